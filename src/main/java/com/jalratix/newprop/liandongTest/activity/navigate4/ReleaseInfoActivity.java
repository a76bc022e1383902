/*
 * Lets the user compose a message with a title, content, a category picked from a fixed list and
 * optional photos, then posts it. Photos come back from the album or camera screens into list and
 * are shown by AddImageFragment, whose select and delete callbacks land here. On submit, photos
 * not yet uploaded are sent one at a time: ImgRelease encodes a file off the main thread, and the
 * image request's reply arrives in success(). success() records the returned id and either starts
 * the next upload or, after the last one, sends the message with all collected ids. The counters
 * currentUpload and imgIds carry this chain across callbacks, and a failed photo upload offers a
 * retry that resumes at the first photo not marked uploaded.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.AddImageFragment;
import com.jalratix.newprop.liandongTest.activity.photo.SelectPhotoActivity;
import com.jalratix.newprop.liandongTest.activity.photo.SingleImageActivity;
import com.jalratix.newprop.liandongTest.bean.PhotoInfo;
import com.jalratix.newprop.liandongTest.bean.PhotoSerializable;
import com.jalratix.newprop.liandongTest.bean.ReleaseInfoBean;
import com.jalratix.newprop.liandongTest.bean.ReleaseInfoImgBean;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.PostInfoBul;
import com.jalratix.newprop.liandongTest.reqbuilder.PostInfoImgBul;
import com.jalratix.newprop.liandongTest.util.UploadUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布消息页面
 */
public class ReleaseInfoActivity extends BaseFragAct implements View.OnClickListener, AddImageFragment.PhototSelectListener, AddImageFragment.PhototDeleteListener {

    private TextView topTitle;
    private ImageButton back;
    private Button right;

    private EditText eTitle;                                    //消息标题
    private EditText eContent;                                  //消息内容
    private RelativeLayout type_lay;                            //消息类型选择
    private TextView type;                                      //消息类别

    private AddImageFragment addImageFragment;                  //添加图片的Fragment

    private PostInfoBul postInfoBul;                            //发布消息
    private PostInfoImgBul postInfoImgBul;                      //发布消息 图片

    public static final String COMEFROM = "COMEFROM";
    public static final int REQEST_CODE_ALBUM  = 100;           //相册
    public static final int REQEST_CODE_CAMERA = 101;           //拍照
    public static final String EVENTID = "eventId";             //发布
    /**
     * Read from the "ESTID" extra and sent both with the analytics event and with the message.
     */
    private String estId;
    /**
     * Photos attached so far, in display order; each is marked uploaded once the server returns an
     * id for it.
     */
    private List<PhotoInfo> list = new ArrayList<PhotoInfo>();

    /**
     * Built once by chechFinish and shown again on later back presses.
     */
    private AlertDialog alertDialog;
    /**
     * Index into list of the photo whose upload is in flight; reset to 0 on an upload failure,
     * after which ImgRelease skips forward past photos already marked uploaded.
     */
    private int currentUpload = 0;
    /**
     * Server ids of uploaded photos, appended in upload order; checkRelease and success compare
     * its size with list's size to decide whether any photo still needs uploading.
     */
    private List<Integer> imgIds = new ArrayList<Integer>();
    /**
     * Taken from the COMEFROM extra; when true, a successful post returns RESULT_OK to the caller.
     */
    private boolean from = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releaseinfo);

        initView();
        initFrag(savedInstanceState);
    }

    /**
     * 初始化View
     */
    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("发布消息");

        back = (ImageButton) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        right = (Button) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText("发布");
        right.setOnClickListener(this);

        eTitle = (EditText) findViewById(R.id.eTitle);
        eContent = (EditText) findViewById(R.id.eContent);

        type_lay = (RelativeLayout) findViewById(R.id.type_lay);
        type_lay.setOnClickListener(this);
        type = (TextView) findViewById(R.id.type);

        estId = getIntent().getStringExtra("ESTID");
        from = getIntent().getBooleanExtra(COMEFROM, false);

        /** BUL初始化 **/
        postInfoBul = new PostInfoBul(this,this);
        postInfoImgBul = new PostInfoImgBul(this,this);
    }

    /**
     * 初始化Fragment
     * @param savedInstanceState
     */
    private void initFrag(Bundle savedInstanceState) {
        // The fragment is looked up and the listeners attached on every start, including after
        // recreation.
        addImageFragment = (AddImageFragment) getSupportFragmentManager().findFragmentById(R.id.addImage);
        addImageFragment.setPhototSelectListener(this);
        addImageFragment.setPhototDeleteListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                checkRelease();
                break;
            case R.id.back:
                // chechFinish returns true when there is unsent input and it has shown the confirm
                // dialog, so only an empty form finishes at once.
                if(!chechFinish())
                    finish();
                break;
            case R.id.type_lay:

                // The chosen label replaces the placeholder text in type, which checkRelease then
                // accepts as a picked category.
                MultipleDialog.show(this, items, new ActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        setType(items[position]);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * 检查参数，然后选择发布方式
     */
    private void checkRelease()
    {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(eTitle.getWindowToken(), 0);

        String title = eTitle.getText().toString().trim();
        String content = eContent.getText().toString().trim();
        String type_info = type.getText().toString();
        // Checks run in the order title, content, category, network; the first that fails shows
        // its toast and leaves the button enabled. The category counts as unpicked while type
        // still shows the R.string.type_info placeholder.
        if(TextUtils.isEmpty(title)) {
            showToast("消息标题不能为空");
            return;
        }
        else if(TextUtils.isEmpty(content)) {
            showToast("消息内容不能为空");
            return;
        }
        else if(getResources().getString(R.string.type_info).equals(type_info)){
            showToast("请选择消息分类");
            return;
        }
        else if(!SystemInfo.isOnline(this))
        {
            showToast("暂无网络");
            return;
        }

        //防止重复点击
        right.setEnabled(false);

        // Logs the event named by the EVENTID extra, tagged with estId, before any request goes
        // out.
        Event.event(this, getIntent().getStringExtra(EVENTID), estId);
        showLoadingDiloag("发布中...");
        // With photos, each one is uploaded in turn and release() runs after the last; without
        // photos left to upload the post goes straight out.
        if(imgIds.size() < list.size())
            releaseImg();
        else
            release();
    }

    /** 全部PostInfo **/
    private void release() {
        postInfoBul.setEstId(estId);
        postInfoBul.setInfoTitle(eTitle.getText().toString().trim());
        postInfoBul.setInfoContent(eContent.getText().toString().trim());
        postInfoBul.setInfoType(type.getText().toString());
        // The id list is attached only when at least one photo was uploaded, so a text-only post
        // sends no image ids.
        if(imgIds != null && imgIds.size() > 0)
            postInfoBul.setInfoImgIds(imgIds);

        request(postInfoBul);
    }

    /** 图片上传 **/
    private void releaseImg() {
        // Each call starts a fresh task, since an AsyncTask instance can be executed only once.
        new ImgRelease().execute();
    }

    private void setType(String text){
        type.setText(text);
    }

    @Override
    public void success(Object object) {
        super.success(object);

        if(object instanceof ReleaseInfoImgBean) {
            ReleaseInfoImgBean releaseInfoImgBean = (ReleaseInfoImgBean) object;
            // Only a 200 code with a non-null image object counts as success; anything else drops
            // to the retry dialog.
            if (200 == releaseInfoImgBean.getRCode() && releaseInfoImgBean.getInfoimg() != null) {
                imgIds.add(releaseInfoImgBean.getInfoimg().getImgId());
                // Guards against currentUpload pointing past the end: with 2 photos and
                // currentUpload at 2, the check 2 < 3 returns without touching list.
                if(list.size() < currentUpload+1)
                    return;
                list.get(currentUpload).setUpload(true);
                // Example: with 3 photos, after the second id imgIds holds 2, so currentUpload
                // moves from 1 to 2 and the third upload starts; after the third, 3 == 3 and the
                // message goes out.
                if(imgIds.size() == list.size())
                    release();
                else {
                    currentUpload++;
                    releaseImg();
                }
            }
            else
            {
                right.setEnabled(true);
                cancelLoadingDiloag();
                // Resetting to 0 does not resend finished photos on retry, because ImgRelease
                // skips every leading photo already marked uploaded.
                currentUpload = 0;

                new AlertDialog.Builder(this).setTitle("失败")
                        .setMessage("上传失败，请重试")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingDlg();
                                releaseImg();
                            }
                        }).setNegativeButton("取消",null).show();
            }
        }
        else if(object instanceof ReleaseInfoBean)
        {
            cancelLoadingDiloag();
            ReleaseInfoBean releaseInfoBean = (ReleaseInfoBean)object;
            if(200 == releaseInfoBean.getRCode()){
                showToast("发布成功");
                // Only callers that set COMEFROM get RESULT_OK back.
                if(from)
                    setResult(RESULT_OK);
                finish();
            }
            else
            {
                // On refusal the server's message is shown and the button is unlocked; uploaded
                // ids stay in imgIds, so a resend with every photo already uploaded skips the
                // photo step and calls release() directly.
                showToast(releaseInfoBean.getRMessage());
                //解锁
                right.setEnabled(true);
            }
        }
    }

    @Override
    public void responseError(VolleyError error) {
        // Besides the base handling, unlocks the publish button after a network error so the user
        // can try again.
        super.responseError(error);

        //解锁
        right.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results from the picker or camera change nothing.
        if(resultCode != RESULT_OK)
            return;	// 此处的 RESULT_OK 是系统自定义得一个常量

        switch(requestCode)
        {
            case REQEST_CODE_ALBUM:
                // The album screen returns the chosen photos wrapped under the "photoList" extra;
                // they are appended after those already attached.
                PhotoSerializable photoSerializable = (PhotoSerializable) data.getSerializableExtra("photoList");
                if (photoSerializable != null)
                    list.addAll(photoSerializable.getList());
                else return;
                break;
            case REQEST_CODE_CAMERA:
                String camera = data.getStringExtra("imagePath");
                File file = new File(camera);
                if(file.exists()) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPath_file("file://" + camera);
                    photo.setPath_absolute(camera);
                    list.add(photo);
                }
                else {
                    showToast("获取失败，请重新拍摄");
                    return;
                }
                break;
        }

        // Reached only when a photo was added; pushes the full list to the fragment for display.
        addImageFragment.newData(list);
    }

    /**
     * Labels offered by the category picker; the chosen text is sent as the message type.
     */
    private static final String[] items = { "楼盘信息","佣金政策", "中原专场", "到账结佣", "战报"};
    @Override
    public void onSelect(int position)
    {
        Intent in = null;
        // Position 0 opens the album and 1 the camera; other positions do nothing.
        switch (position)
        {
            case 0:
                in = new Intent(this, SelectPhotoActivity.class);
                // Tells the album screen how many photos are already attached.
                in.putExtra("count_selected", list.size());
                startActivityForResult(in, REQEST_CODE_ALBUM);
                break;
            case 1:
                in = new Intent(this, SingleImageActivity.class);
                // A static field set on the class before launch, not passed in the Intent.
                SingleImageActivity.FROM = 0;
                startActivityForResult(in, REQEST_CODE_CAMERA);
                break;
        }
    }

    @Override
    public void onDelete(PhotoInfo photoInfo)
    {
        // indexOf relies on PhotoInfo equality, and a photo that is not found is ignored.
        int index = list.indexOf(photoInfo);
        if(index >= 0) {
            // imgIds is treated as parallel to list; because index is an int, remove(int) drops
            // the id at that position rather than an id equal to that value.
            if(list.get(index).isUpload())
                imgIds.remove(index);
            list.remove(index);
        }

        // Once the last photo is gone, the fragment is told to clear itself.
        if(list.size() == 0)
            addImageFragment.removeAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the back key when chechFinish shows its confirm dialog; otherwise the default
        // back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && chechFinish())
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean chechFinish()
    {
        boolean bl = false;
        // Any non-blank title or content, or any attached photo, counts as unsent input.
        if(!TextUtils.isEmpty(eTitle.getText().toString().trim()) || !TextUtils.isEmpty(eContent.getText().toString().trim()) || list.size() > 0) {
            bl = true;
            if(alertDialog == null)
            {
                alertDialog = new AlertDialog.Builder(this).setMessage("取消发布消息?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("否", null).show();

            }else
                alertDialog.show();
        }
        return bl;
    }

    class ImgRelease extends AsyncTask<Void,Void,String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            // 跳过已上传的图片
            for(;currentUpload < list.size() && list.get(currentUpload).isUpload();currentUpload++);
            // Runs on a background thread; after the skip loop, currentUpload names the first
            // photo not yet uploaded. For example, with the first two uploaded it advances from 0
            // to 2.
            PhotoInfo photoInfo = list.get(currentUpload);

            // The encoded file content becomes the image request payload in onPostExecute.
            return UploadUtil.getUploadString(photoInfo.getPath_absolute());
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Back on the main thread, the same postInfoImgBul is reused for every photo, with its
            // image data replaced before each request.
            postInfoImgBul.setImgData(result);
            request(postInfoImgBul);
        }
    }
}
