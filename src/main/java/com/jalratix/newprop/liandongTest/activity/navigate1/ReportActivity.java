/*
 * Lets the user write a review of one estate with text, emoji, photos and four sub-ratings, then
 * sends it. Publishing first checks the text and the estate id. If any photo in `list` has no
 * server id yet, `ImgRelease` uploads photos one per request, and `success` adds each returned id
 * to `imgIds` until the two lists are the same size. `reply` then sends the text, the ids and the
 * non-zero scores through `estReplyBul`. Each rating bar keeps values of 2 or less in secondary
 * progress and larger values in progress. The overall bar shows the average of the sub-ratings
 * that are set.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.AddImageFragment;
import com.jalratix.newprop.liandongTest.activity.photo.SelectPhotoActivity;
import com.jalratix.newprop.liandongTest.activity.photo.SingleImageActivity;
import com.jalratix.newprop.liandongTest.bean.EstReplyBean;
import com.jalratix.newprop.liandongTest.bean.PhotoInfo;
import com.jalratix.newprop.liandongTest.bean.PhotoSerializable;
import com.jalratix.newprop.liandongTest.bean.ReplyImgBean;
import com.jalratix.newprop.liandongTest.bean.Score;
import com.jalratix.newprop.liandongTest.expression.ExpressionFragment;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyBul;
import com.jalratix.newprop.liandongTest.reqbuilder.PostReplyImgBul;
import com.jalratix.newprop.liandongTest.util.UploadUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for clicks, photo add/delete, rating changes and emoji taps; request
 * outcomes come back through the inherited `success` and `responseError` hooks.
 */
public class ReportActivity extends BaseFragAct implements View.OnClickListener, AddImageFragment.PhototSelectListener,AddImageFragment.PhototDeleteListener, RatingBar.OnRatingBarChangeListener, ExpressionFragment.OnItemClick {

    //评论类型21-楼盘评论
    private EstReplyBul estReplyBul;
    /**
     * Carries one photo per request; `ImgRelease` resets its image data before each send, so the
     * same builder is reused for every upload.
     */
    private PostReplyImgBul postReplyImgBul;

    //请求码
    public static final int REQEST_CODE_ALBUM=100;
    /**
     * Request codes, matched against `requestCode` in `onActivityResult`.
     */
    public static final int REQEST_CODE_CAMERA=101;
    public static final int REQEST_CODE_EST=102;

    /**
     * Intent extra: value 1 shows the estate picker row; any other value, or a missing extra (read
     * as 0), makes `setEstData` read the estate id and name from the intent.
     */
    public static final String PAGE_FROM = "page_from";

    public static final String NAME_EST="name_est";

    private TextView topTitle;
    private Button right;
    private ImageButton back;
    private LinearLayout linearLayout;

    private EditText content;
    private TextView inputNoti;
    private CheckBox inputState;

    /**
     * Shown and hidden together with `l_star` by `visitView` and `goneView`.
     */
    private ImageView starState;

    //楼盘ID
    private String estId_str;

    //楼盘名称
    private String estName_str;

    //布局
    private RelativeLayout est_lay;
    private TextView estName;

    //布局2
    private RelativeLayout star_lay;
    private LinearLayout l_star;
    private RatingBar ratingbar;

    /**
     * The four sub-rating bars. `onRatingChanged` expects each one's tag to parse to 1–4 so it can
     * pick the matching label.
     */
    private RatingBar jieyong;
    private RatingBar fuwu;
    private RatingBar chengjiao;
    private RatingBar ziliao;

    //fragment
    private AddImageFragment addImageFragment;
    private ExpressionFragment editFragment;

    private InputMethodManager imm;

    //文字
    private TextView text_jieyong;
    private TextView text_fuwu;
    private TextView text_chengjiao;
    private TextView text_ziliao;

    //文字显示
    public static final String[] RATINGTEXT={"差评","中评","好评"};

    //上传index/0开始
    private int currentUpload=0;


    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);

        setContentView(R.layout.activity_report);

        // `initView` binds every view and builds the request builders, including applying the
        // intent extras; the fragments are looked up only after `setContentView` has inflated
        // them.
        initView();

        initFrag(arg0);
    }

    /**
     * `estReplyBul` is built before `setEstData` runs at the end, because that call writes the
     * estate id into it.
     */
    private void initView(){
        imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        topTitle= (TextView) findViewById(R.id.topTitle);
        topTitle.setText("楼盘评论");

        back= (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        right= (Button) findViewById(R.id.right);
        right.setText("发布");
        right.setOnClickListener(this);

        linearLayout= (LinearLayout) findViewById(R.id.linearLayout);
        // Pressing on the background hides both the keyboard and the emoji panel; returning false
        // lets the touch continue to child views.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
                    editFragment.setVisiable(false);
                }

                return false;
            }
        });

        inputNoti= (TextView)findViewById(R.id.inputNoti);

        inputState= (CheckBox) findViewById(R.id.inputState);
        // Switches between the emoji panel (checked) and the soft keyboard (unchecked), so only
        // one of them is shown at a time.
        inputState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    //强制隐藏键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    //显示表情布局
                    editFragment.setVisiable(true);

                }else{
                    // 强制开启键盘
                    imm.showSoftInput(content, InputMethodManager.SHOW_FORCED);
                    //隐藏表情布局
                    editFragment.setVisiable(false);
                }
            }
        });

        content= (EditText) findViewById(R.id.content);
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Remaining characters out of 140, recomputed from the full text on every change;
                // for example, 25 characters shows "115".
                inputNoti.setText(String.valueOf(140 - ReportActivity.this.content.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Touching the text field unchecks the box, and the checkbox listener above then opens the
        // keyboard and hides the emoji panel.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    inputState.setChecked(false);
                }

                return false;
            }
        });

        est_lay= (RelativeLayout) findViewById(R.id.est_lay);
        est_lay.setOnClickListener(this);

        estName= (TextView) findViewById(R.id.estName);

        star_lay= (RelativeLayout) findViewById(R.id.star_lay);
        star_lay.setOnClickListener(this);

        l_star= (LinearLayout) findViewById(R.id.l_star);
        starState= (ImageView) findViewById(R.id.starState);
        ratingbar= (RatingBar) findViewById(R.id.ratingbar);

        jieyong= (RatingBar) findViewById(R.id.jieyong);
        jieyong.setOnRatingBarChangeListener(this);

        fuwu= (RatingBar) findViewById(R.id.fuwu);
        fuwu.setOnRatingBarChangeListener(this);
        chengjiao= (RatingBar) findViewById(R.id.chengjiao);
        chengjiao.setOnRatingBarChangeListener(this);

        //楼盘资料
        ziliao= (RatingBar) findViewById(R.id.ziliao);
        ziliao.setOnRatingBarChangeListener(this);

        // When the finger lifts, the label is rebuilt from the value the bar holds, read as
        // progress plus secondary progress.
        jieyong.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_UP){
                    onActionBarTouch(jieyong,text_jieyong);
                }
                return false;
            }
        });
        fuwu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_UP){
                    onActionBarTouch(fuwu,text_fuwu);
                }
                return false;
            }
        });
        chengjiao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_UP){
                    onActionBarTouch(chengjiao,text_chengjiao);
                }
                return false;
            }
        });
        //资料
        ziliao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction()==MotionEvent.ACTION_UP){
                    onActionBarTouch(ziliao,text_ziliao);
                }
                return false;
            }
        });


        // The label fields are assigned after the touch listeners that use them; this is fine
        // because those listeners read the fields only when a touch happens, after `initView` has
        // returned.
        text_jieyong= (TextView) findViewById(R.id.text_jieyong);
        text_fuwu= (TextView) findViewById(R.id.text_fuwu);
        text_chengjiao= (TextView) findViewById(R.id.text_chengjiao);
        text_ziliao= (TextView)findViewById(R.id.text_ziliao);

        estReplyBul=new EstReplyBul(this,this);
        estReplyBul.setReplyType("21");

        //上传图片
        postReplyImgBul=new PostReplyImgBul(this,this);


        // Must come after `estReplyBul` is created, since the non-picker branch calls `setEstId`
        // on it.
        setEstData(getIntent());

    }

    private void initFrag(Bundle savedInstanceState){

        // The fragments are looked up and given listeners on every start, including after a
        // restore, when they are recreated from saved state.
        addImageFragment= (AddImageFragment) getSupportFragmentManager().findFragmentById(R.id.addImage);
        addImageFragment.setPhototSelectListener(this);
        addImageFragment.setPhototDeleteListener(this);

        editFragment= (ExpressionFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        editFragment.setOnItemClickListener(this);
    }

    /**
     * Used both at start-up and for the result from the estate picker. The picker's result has no
     * PAGE_FROM extra, so it reads as 0 and takes the branch that stores the id and name. In
     * picker mode `estId_str` stays null, so `checkReply` blocks publishing until an estate is
     * chosen.
     */
    private void setEstData(Intent intent){
        if(intent!=null){

            //判断页面来源
            if(intent.getIntExtra(PAGE_FROM,0)==1){
                est_lay.setVisibility(View.VISIBLE);
            }else{
                estId_str=intent.getStringExtra("ESTID");
                estName_str=intent.getStringExtra(NAME_EST);
                estName.setText(estName_str);

                estReplyBul.setEstId(estId_str);
            }
        }
    }

    //拿图片数据
    private List<Integer> imgIds=new ArrayList<Integer>();

    /**
     * Every click first hides the keyboard and the emoji panel, then acts on the view that was
     * clicked.
     */
    @Override
    public void onClick(View v) {

        //强制隐藏键盘
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        editFragment.setVisiable(false);

        switch (v.getId()){
            case R.id.right:
                // Publish is turned off before validation to block repeat taps. Every early
                // return, the upload-failure branch, the reply response and `responseError` turn
                // it back on.
                right.setEnabled(false);
                checkReply();
                break;
            case R.id.back:
            //停止返回
                if(!checkFinish()){
                    finish();
                }
                break;
            case R.id.est_lay:
                //选择楼盘返回楼盘ID
                Intent intent=new Intent(this,Est4ReplyActivity.class);
                startActivityForResult(intent,REQEST_CODE_EST);
                break;
            case R.id.star_lay:

                // Tapping the star row collapses the sub-rating panel if it is visible, otherwise
                // expands it.
                if(l_star.getVisibility()==View.VISIBLE){
                    goneView();
                }else{
                    visitView();
                }
                break;

        }

    }

    /**
     * Checks are done in order: non-blank text, then a chosen estate, then network. More photos
     * than ids means at least one photo is not uploaded yet. For example, 3 photos with 1 id
     * starts uploading; with 0 photos, `reply` is sent at once.
     */
    private void checkReply() {

        if(TextUtils.isEmpty(content.getText().toString().trim())){
            showToast("还未输入您的感想哦");
            right.setEnabled(true);
            return;
        }

        if(TextUtils.isEmpty(estId_str)){
            showToast("还未选择楼盘哦");
            right.setEnabled(true);
            return;
        }

        if(SystemInfo.isOnline(this)){
            Event.event(this,"Comment01_04_01",estId_str);
            showLoadingDiloag("发布中...", false);

            //有图片..
            if(list.size()>imgIds.size()){
                releaseImg();
            }else {
                reply();
            }
        }else{
            right.setEnabled(true);
            showToast("暂无网络");
        }

    }

    /**
     * Image ids and the score list are set on the builder only when they are non-empty. A bar
     * whose combined value is 0 adds no score, so an unrated item is left out instead of being
     * sent as zero.
     */
    private void reply() {

        //图片id
        if(imgIds.size()>0){
            estReplyBul.setImgIds(imgIds);
        }

        estReplyBul.setReplyContent(content.getText().toString());

        // A `Score` object is made for every bar, but only those with a value above 0 are added.
        // Items use ids 11 to 14 in bar order.
        List<Score> scoreList=new ArrayList<Score>();

        Score score=new Score();
        if(getScore(jieyong)>0){
            score.setItemId(11);
            score.setItemName("结拥速度");
            score.setScoreValue(getScore(jieyong));
            scoreList.add(score);
        }

        //服务
        Score score2=new Score();
        if(getScore(fuwu)>0){
            score2.setItemId(12);
            score2.setItemName("案场服务");
            score2.setScoreValue(getScore(fuwu));
            scoreList.add(score2);
        }

        Score score3=new Score();
        if(getScore(chengjiao)>0){
            score3.setItemId(13);
            score3.setItemName("易成交");
            score3.setScoreValue(getScore(chengjiao));
            scoreList.add(score3);
        }

        Score score4=new Score();
        if(getScore(ziliao)>0){
            score4.setItemId(14);
            score4.setItemName("楼盘资料");
            score4.setScoreValue(getScore(ziliao));
            scoreList.add(score4);
        }

        if(scoreList.size()>0){
            estReplyBul.setScoreList(scoreList);
        }

        request(estReplyBul);

    }

    /**
     * Adds progress and secondary progress. `onRatingChanged` stores each value in only one of the
     * two and zeroes the other, so the sum is the rating. For example, 2 is stored as (0, 2) and 4
     * as (4, 0). A null bar counts as 0.
     */
    private int getScore(RatingBar ratingBar){
        return ratingBar==null?0:ratingBar.getProgress()+ratingBar.getSecondaryProgress();
    }

    //先上传图片
    private void releaseImg(){

        new ImgRelease().execute();

    }

    /**
     * The file encoding runs on a worker thread. `onPostExecute` runs on the main thread, where it
     * sets the encoded data and sends the request; the reply comes back through `success`.
     */
    class ImgRelease extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {
            // Moves the cursor past photos already marked as uploaded. After a failed upload
            // resets the cursor to 0, a retry skips the photos that already succeeded.
            while(currentUpload<list.size()
                    &&list.get(currentUpload).isUpload()){
                currentUpload++;
            }

            PhotoInfo item=list.get(currentUpload);
            String sss=UploadUtil.getUploadString(item.getPath_absolute());
            return sss;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            postReplyImgBul.setImgData(s);
            request(postReplyImgBul);
        }
    }

    /**
     * Dispatches on the response type: image responses drive the upload loop, and reply responses
     * end the flow.
     */
    @Override
    public void success(Object obj) {
        super.success(obj);

        if(obj instanceof ReplyImgBean){
            ReplyImgBean bean= (ReplyImgBean) obj;

            if(200==bean.getRCode()&&bean.getReplyImg()!=null){

                // Ids are added in upload order, so `imgIds` grows one entry per successful
                // upload.
                imgIds.add(bean.getReplyImg().getImgId());

                if(list.size()>=(currentUpload+1)){
                    //标记为已经上传
                    list.get(currentUpload).setUpload(true);

                    //判断是否全部上传
                    if(imgIds.size()==list.size()){

                        reply();
                    }else{
                        currentUpload++;
                        releaseImg();
                    }
                }

            }else{

                right.setEnabled(true);

                cancelLoadingDiloag();

                // The cursor is reset but the ids already collected are kept. Retry scans from the
                // start and skips uploaded photos through their upload flag.
                currentUpload=0;
                new AlertDialog.Builder(ReportActivity.this)
                        .setTitle("失败")
                        .setMessage("上传失败，请重试")
                        .setPositiveButton("重试",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                releaseImg();
                            }
                        }).setNegativeButton("取消",null)
                        .show();
            }

        }else if(obj instanceof EstReplyBean){
            // Code 200 returns RESULT_OK to the caller and closes. Any other code leaves the form
            // open with publish turned back on.
            cancelLoadingDiloag();
            right.setEnabled(true);
            EstReplyBean replyBean= (EstReplyBean) obj;
            if(200==replyBean.getRCode()){
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    /**
     * Turns publish back on so the user can try again after a network error.
     */
    @Override
    public void responseError(VolleyError error) {
        super.responseError(error);
        right.setEnabled(true);
    }

    /**
     * Photos picked from the album or taken with the camera, in the order they were added; the
     * whole list is passed to the image fragment after each change.
     */
    private List<PhotoInfo> list=new ArrayList<PhotoInfo>();

    /**
     * Treats a photo's position in `list` as the position of its id in `imgIds`. The id is removed
     * only when the photo was marked uploaded; a photo not in the list changes nothing.
     */
    @Override
    public void onDelete(PhotoInfo arg0) {

        int index=list.indexOf(arg0);
        if(index>=0){
            if(arg0.isUpload()){
                imgIds.remove(index);
            }
            list.remove(index);
        }

        // Once the last photo is gone, the fragment is told to clear itself as well.
        if(list.size()==0){
            addImageFragment.removeAll();
        }
    }

    /**
     * Choice 0 opens the album picker and passes how many photos are already selected. Choice 1
     * sets the static `FROM` field before opening the camera screen.
     */
    @Override
    public void onSelect(int arg0) {
        switch(arg0){
            case 0:
                Intent intent=new Intent(this,SelectPhotoActivity.class);
                intent.putExtra("count_selected",list.size());
                startActivityForResult(intent,REQEST_CODE_ALBUM);
                break;
            case 1:
                //选择照相
                intent=new Intent(this,SingleImageActivity.class);
                SingleImageActivity.FROM=0;
                startActivityForResult(intent,REQEST_CODE_CAMERA);
                break;
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQEST_CODE_EST:
                    setEstData(data);
                    break;
                case REQEST_CODE_ALBUM:

                    PhotoSerializable myList=(PhotoSerializable) data.getSerializableExtra("photoList");

                    if(myList!=null){
                        //合并
                        list.addAll(myList.getList());

                        addImageFragment.newData(list);

                    }
                    break;
                case REQEST_CODE_CAMERA:
                    String imgPath=data.getStringExtra("imagePath");

                    if(new File(imgPath).exists()){
                        PhotoInfo photoInfo=new PhotoInfo();
                        photoInfo.setPath_file("file://"+imgPath);
                        photoInfo.setPath_absolute(imgPath);

                        list.add(photoInfo);

                        addImageFragment.newData(list);

                    }else{

                        showToast("获取失败，请重新拍摄");

                    }
                    break;
            }
        }
    }

    /**
     * Only changes made by the user are handled, so the `setProgress` calls below do not trigger
     * this work again. Thresholds: above 3 gives label 2, above 2 gives 1, above 0 gives 0, and 0
     * gives -1, which clears the label. For example, 4.0 is stored as progress 4 with secondary 0,
     * and 2.0 as progress 0 with secondary 2.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        //判定结果
        if(fromUser){
            int index= Integer.parseInt(ratingBar.getTag().toString().trim());
            int eva=-1;

            if(rating>3){
                eva=2;
            }else if(rating>2){
                eva=1;
            }else if (rating>0){
                eva=0;
            }

            int result= (int) rating;
            if(result>2){
                ratingBar.setProgress(result);
                ratingBar.setSecondaryProgress(0);
            }else{
                ratingBar.setProgress(0);
                ratingBar.setSecondaryProgress(result);
            }

            //设置评级
            switch (index) {
                case 1:

                    setRatingText(text_jieyong, eva);

                    break;
                case 2:
                    setRatingText(text_fuwu, eva);
                    break;
                case 3:
                    setRatingText(text_chengjiao, eva);
                    break;
                case 4:
                    setRatingText(text_ziliao, eva);
                    break;
            }

        }
    }

    /**
     * Uses the same thresholds as `onRatingChanged`, applied to the stored combined value; for
     * example, a stored 3 gives label index 1.
     */
    private void onActionBarTouch(RatingBar ratingBar,TextView textView){
        int result=ratingBar.getProgress() + ratingBar.getSecondaryProgress();
        int eva = result > 3 ? 2 : (result > 2 ? 1 : (result > 0 ? 0 : -1));

        setRatingText(textView, eva);

    }

    /**
     * Sets the label (index -1 blanks it), then sets the overall bar to the truncated mean of the
     * sub-bars that are non-zero. For example, 4 and 2 with the rest unset gives 6/2 = 3, stored
     * in progress. Values 2 and 1 give 1.5, truncated to 1, stored in secondary progress.
     */
    private void setRatingText(TextView textView,int eva){
        if(eva>=0){
            textView.setText(RATINGTEXT[eva]);
        }else{
            textView.setText("");
        }

        //总评
        float result=0;
        int count=0;
        if(jieyong.getProgress()>0||jieyong.getSecondaryProgress()>0){
            count++;
            result+=jieyong.getProgress();
            result+=jieyong.getSecondaryProgress();
        }
        if(fuwu.getProgress()>0|| fuwu.getSecondaryProgress()>0){
            count++;
            result+=fuwu.getProgress();
            result+=fuwu.getSecondaryProgress();
        }
        if(chengjiao.getProgress()>0 ||chengjiao.getSecondaryProgress()>0){
            count++;
            result+=chengjiao.getProgress();
            result+=chengjiao.getSecondaryProgress();
        }
        if(ziliao.getProgress()>0||ziliao.getSecondaryProgress()>0){
            count++;
            result+=ziliao.getProgress();
            result+=ziliao.getSecondaryProgress();
        }
        // When no bar is set, `count` is 0; skipping the division leaves the result at 0 instead
        // of dividing by zero.
        if(result>0){
            result/=count;
        }

        int resultInt= (int) result;
        if(resultInt>2){
            ratingbar.setProgress(resultInt);
            ratingbar.setSecondaryProgress(0);
        }else{
            ratingbar.setProgress(0);
            ratingbar.setSecondaryProgress(resultInt);
        }

    }

    /**
     * The delete key removes the character or emoji token just before the cursor. Any other item
     * inserts its key text at the cursor.
     */
    @Override
    public void onItemClick(String key, int resId, boolean delete) {

        int index=content.getSelectionStart();

        if(delete){

            // At cursor position 0 there is nothing before the cursor to delete.
            if(index>0){

                String temp=content.getText().toString();

                if(!TextUtils.isEmpty(temp)){

                    String tempC=temp.substring(0,index);

                    // Finds the last emoji token of the form [/ followed by one to three CJK
                    // characters and ] in the text before the cursor. If that token ends exactly
                    // at the cursor, the whole token is deleted at once. Otherwise a single
                    // character before the cursor is deleted.
                    Pattern patten=Pattern.compile("\\[/[\u4e00-\u9fff]{1,3}\\]", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = patten.matcher(tempC);
                    StringBuilder sb =new StringBuilder(10);
                    while(matcher.find()){
                        sb.setLength(0);
                        sb.append(matcher.group());
                    }

                    // No token before the cursor means an ordinary single-character delete.
                    if(TextUtils.isEmpty(sb.toString())){
                        content.getEditableText().delete(index-1, index);
                    }else{
                        //至少包含如[/微笑]
                        if(tempC.endsWith(sb.toString())){
                            // A token of two CJK characters is 5 characters long. If the text
                            // before a cursor at 7 ends with it, the range 2–7 is removed in one
                            // step; `lastIndexOf` finds that final occurrence.
                            content.getEditableText().delete(tempC.lastIndexOf(sb.toString()), index);
                        }else{
                            content.getEditableText().delete(index-1, index);
                        }
                    }
                }
            }
        }else{

            // The key text itself goes into the field with an image span drawn over it. So the
            // key's characters count toward the 140 limit and the counter, and they are part of
            // the text that is sent. An emoji that would go past 140 is not inserted.
            if(content.getText().toString().length()+key.length()<=140){
                Drawable drawable=getResources().getDrawable(resId);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                ImageSpan span=new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                SpannableString string=new SpannableString(key);
                string.setSpan(span,0,key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.getEditableText().insert(index, string);
            }
        }
    }

    /**
     * 动画效果
     * 时间
     */
    private static final int DURATION=500;
    /**
     * Measures the panel with unspecified specs to get its natural height, then animates the
     * height from 0 to that height. The repeated end value means it reaches full height at the
     * halfway point and holds there for the rest of the duration.
     */
    private void visitView() {

        starState.setVisibility(View.VISIBLE);
        l_star.setVisibility(View.VISIBLE);

        int readyWidthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int readyHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        l_star.measure(readyWidthSpec, readyHeightSpec);

        final int originalHeight =l_star.getMeasuredHeight();

        ValueAnimator mAnimator = ValueAnimator.ofInt(0, originalHeight, originalHeight);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = l_star.getLayoutParams();
                layoutParams.height=value;
                l_star.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator);
        mAnimatorSet.setDuration(DURATION).start();
    }

    /**
     * Starts from the current height, holds for the first half, shrinks to 0 in the second, and
     * only sets the views to GONE when the animation ends.
     */
    private void goneView() {

        final int originalHeight =l_star.getHeight();

        ValueAnimator mAnimator = ValueAnimator.ofInt(originalHeight, originalHeight, 0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = l_star.getLayoutParams();
                layoutParams.height=value;
                l_star.setLayoutParams(layoutParams);
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                l_star.setVisibility(View.GONE);
                starState.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator);
        mAnimatorSet.setDuration(DURATION).start();
    }

    /**
     * Built once on the first back press with unsaved input, then shown again on later presses.
     */
    private AlertDialog alertDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the discard dialog is shown; otherwise it falls through
        // to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(checkFinish()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false (leaving is allowed) only when the text is empty, there are no photos, the
     * overall rating is 0, and there is no estate id or the picker row is GONE. Any other state
     * shows the discard dialog, whose "yes" button closes the activity, and returns true.
     */
    private boolean checkFinish(){

        int result=ratingbar.getProgress()+ratingbar.getSecondaryProgress();
        boolean bili=true;

        if(TextUtils.isEmpty(content.getText().toString())
                &&(TextUtils.isEmpty(estId_str)||est_lay.getVisibility()==View.GONE)
                &&result==0
                &&list.size()==0){
            bili=false;
        }else{

            if(alertDialog!=null){
                alertDialog.show();
            }else{
                alertDialog=new AlertDialog.Builder(this)
                        .setMessage("尚未发布，确认放弃所输入的内容？")
                        .setPositiveButton("是",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton("否",null)
                        .show();
            }

            bili=true;
        }

        return bili;
    }


}
