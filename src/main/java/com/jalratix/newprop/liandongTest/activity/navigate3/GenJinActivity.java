/*
 * Lets the user write a follow-up note for the customer whose id arrives in the ID extra, attach
 * photos from the album or camera through AddImageFragment, and publish both. Publishing is a
 * chain: checkReply validates the text, then ImgRelease encodes one photo off the main thread and
 * sends it. success records the returned image name and either starts the next photo or, once
 * every photo has a name, calls reply to post the note with those names. The photo list, the list
 * of returned names and currentUpload are shared across these steps and kept aligned by position.
 * Leaving with unsent text or photos asks for confirmation first.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.AddImageFragment;
import com.jalratix.newprop.liandongTest.activity.photo.SelectPhotoActivity;
import com.jalratix.newprop.liandongTest.activity.photo.SingleImageActivity;
import com.jalratix.newprop.liandongTest.bean.ImgUploadBean;
import com.jalratix.newprop.liandongTest.bean.PhotoInfo;
import com.jalratix.newprop.liandongTest.bean.PhotoSerializable;
import com.jalratix.newprop.liandongTest.bean.PostCustomerFollowBean;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.ImgUploadBul;
import com.jalratix.newprop.liandongTest.reqbuilder.PostCustomerFollowBul;
import com.jalratix.newprop.liandongTest.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GenJinActivity extends BaseFragAct implements View.OnClickListener, AddImageFragment.PhototSelectListener, AddImageFragment.PhototDeleteListener {


    /**
     * Intent extra key for the customer id; 0, which is also the default when the extra is absent,
     * means initView creates no request builders.
     */
    public static final String ID = "ID";

    //标题
    private TextView topTitle;
    //返回
    private ImageButton back;
    //右
    private Button right;
    //输入提示
    private TextView inputNoti;
    //跟进内容
    private EditText content;
    //添加碎片
    private AddImageFragment addImageFragment;
    //上传类
    private ImgUploadBul imgUploadBul;
    //标记
    private int currentUpload = 0;
    //图片名储存列表
    private List<String> imgIds = new ArrayList<>();

    //图片列表
    private List<PhotoInfo> list = new ArrayList<>();
    /**
     * Discard prompt built by checkFinish on first use and shown again on later back presses.
     */
    private AlertDialog alertDialog;
    public static final int REQEST_CODE_ALBUM = 100;// 相册
    public static final int REQEST_CODE_CAMERA = 101;// 拍照
    /**
     * Carries the customer id, trimmed text and image names; reply sends it.
     */
    private PostCustomerFollowBul postCustomerFollowBul;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genjin);
        initView();
        initFrag(savedInstanceState);
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("写跟进");
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        right = (Button) findViewById(R.id.right);
        right.setText("发布");
        right.setOnClickListener(this);
        inputNoti = (TextView) findViewById(R.id.inputNoti);
        content = (EditText) findViewById(R.id.content);
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 140 characters remain: 25 typed characters shows 115, and
                // longer text gives a negative number.
                inputNoti.setText(String.valueOf(140 - content.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both builders are tied to the customer id, so they are made only when the extra is
        // nonzero.
        if (getIntent().getIntExtra(ID, 0) != 0) {
            postCustomerFollowBul = new PostCustomerFollowBul(this, this);
            postCustomerFollowBul.setCustomerId(getIntent().getIntExtra(ID, 0));
            imgUploadBul = new ImgUploadBul(this, this);
        }
    }

    private void initFrag(Bundle savedInstanceState) {
        // The fragment listeners are attached on every create, including after a restore.
        addImageFragment = (AddImageFragment) getSupportFragmentManager().findFragmentById(R.id.addImage);
        addImageFragment.setPhototSelectListener(this);
        addImageFragment.setPhototDeleteListener(this);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before either button is handled.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.right://发布
                checkReply();
                break;
            case R.id.back:
                // checkFinish returns true when it has shown the discard prompt, and that dialog's
                // positive button then finishes instead.
                if (!checkFinish())
                    finish();
                break;
            default:
                break;
        }
    }

    private void checkReply() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToast("还未输入您的跟进记录");
        } else {
            // The text is set before branching, so the upload path and the direct post send the
            // same trimmed content.
            postCustomerFollowBul.setContent(content.getText().toString().trim());
            if (SystemInfo.isOnline(this)) {
                Event.event(this, "customer-detail-follow", String.valueOf(getIntent().getIntExtra(ID, 0)));
                // Stays disabled until a post result, an upload failure or a response error
                // re-enables it, so a second tap cannot start a parallel chain.
                right.setEnabled(false);
                showLoadingDiloag("发布中...", false);
                // With photos still to upload, the images are uploaded first and reply() runs from
                // success() once every photo has a name. Otherwise the note posts immediately.
                if (list.size() > imgIds.size()) {
                    releaseImg();
                } else {
                    reply();
                }
            } else
                showToast("暂无网络");
        }
    }

    private void reply() {
        // Names are attached only when at least one photo was uploaded; their order is upload
        // order, which follows list order.
        if (imgIds.size() > 0) {
            postCustomerFollowBul.setImgs(imgIds);
        }
        request(postCustomerFollowBul);
    }

    /**
     * 上传图片
     */
    private void releaseImg() {
        // Each run uploads a single photo; success calls this again for the next one.
        new ImgRelease().execute();
    }


    @Override
    public void success(Object object) {
        super.success(object);
        if (object instanceof ImgUploadBean) {
            ImgUploadBean imgUploadBean = (ImgUploadBean) object;
            // A name is accepted only with code 200 and a data object; anything else goes to the
            // retry dialog.
            if (200 == imgUploadBean.getRCode() && imgUploadBean.getData() != null) {
                imgIds.add(imgUploadBean.getData().getImgName());
                // Guards list.get against currentUpload pointing past the end of list.
                if (list.size() >= (currentUpload + 1)) {
                    list.get(currentUpload).setUpload(true);
                    // With three photos, after the first and second names the index advances and
                    // the next upload starts; after the third, imgIds.size() is 3, equal to
                    // list.size(), and the note is posted.
                    if (imgIds.size() == list.size()) {
                        reply();
                    } else {
                        ++currentUpload;
                        releaseImg();
                    }
                }
            } else {
                right.setEnabled(true);
                cancelLoadingDiloag();
                // Resetting to 0 still resumes where the chain stopped, because doInBackground
                // skips photos already flagged and their names stay in imgIds.
                currentUpload = 0;
                new AlertDialog.Builder(this).setTitle("失败").setMessage("上传失败，请重试").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reopens the loading dialog and restarts only the upload step,
                        // without going through checkReply again.
                        loadingDlg();
                        releaseImg();
                    }
                }).setNegativeButton("取消", null).show();
            }
        } else if (object instanceof PostCustomerFollowBean) {
            // For a post result the dialog is closed and the button re-enabled whatever the code;
            // only 200 returns RESULT_OK to the caller and closes.
            cancelLoadingDiloag();
            right.setEnabled(true);
            PostCustomerFollowBean postCustomerFollowBean = (PostCustomerFollowBean) object;
            if (200 == postCustomerFollowBean.getRCode()) {
                showToast("添加成功");
                setResult(RESULT_OK);
                finish();
            } else
                showToast(postCustomerFollowBean.getRMessage());
        }
    }

    @Override
    public void responseError(VolleyError error) {
        super.responseError(error);
        // Re-enables publishing so the user can try again after a network failure.
        right.setEnabled(true);
    }


    /**
     * 图片上传类
     */
    class ImgRelease extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {
            // Moves past photos whose upload flag is set: with flags [true, true, false] and
            // currentUpload 0 it stops at 2.
            while (currentUpload < list.size() && list.get(currentUpload).isUpload()) {
                ++currentUpload;
            }
            PhotoInfo photoInfo = list.get(currentUpload);

            // Reads and encodes the file at the plain path off the main thread; the string is
            // handed to onPostExecute.
            return UploadUtil.getUploadString(photoInfo.getPath_absolute());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread; the server's answer comes back through success as an
            // ImgUploadBean.
            imgUploadBul.setImgData(s);
            request(imgUploadBul);
        }
    }

    @Override
    public void onDelete(PhotoInfo photoInfo) {
        if (list.contains(photoInfo)) {
            list.remove(photoInfo);
            // Names are matched to photos only by position, so removing an uploaded photo breaks
            // the mapping; all names and flags are dropped and every remaining photo is sent again
            // on the next publish. Removing a photo not yet uploaded keeps the names.
            if (photoInfo.isUpload()) {
                imgIds.clear();
                for (PhotoInfo info : list) {
                    info.setUpload(false);
                }
            }
            currentUpload = 0;
        }
        // When the last photo goes, the fragment is told to clear everything it shows as well.
        if (list.size() == 0) {
            addImageFragment.removeAll();
        }
    }

    @Override
    public void onSelect(int key) {
        switch (key) {
            case 0://选择图片
                Intent intent = new Intent(this, SelectPhotoActivity.class);
                intent.putExtra("count_selected", list.size());
                startActivityForResult(intent, REQEST_CODE_ALBUM);
                break;
            case 1:
                Intent intent1 = new Intent(this, SingleImageActivity.class);
                SingleImageActivity.FROM = 0;
                startActivityForResult(intent1, REQEST_CODE_CAMERA);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQEST_CODE_ALBUM:// 相册图片
                    PhotoSerializable photoSerializable = (PhotoSerializable) data
                            .getSerializableExtra("photoList");
                    if (photoSerializable != null) {
                        // Album picks are appended to the existing photos, and the fragment
                        // receives the whole list.
                        list.addAll(photoSerializable.getList());
                        addImageFragment.newData(list);
                    }
                    break;
                case REQEST_CODE_CAMERA:// 拍照返回的图片
                    String fileName = data.getStringExtra("imagePath");
                    if (new File(fileName).exists()) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPath_file("file://" + fileName);
                        photoInfo.setPath_absolute(fileName);
                        list.add(photoInfo);
                        addImageFragment.newData(list);
                    } else {
                        showToast("获取失败，请重新拍摄");
                    }

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while the discard
        // prompt is up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!checkFinish()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean checkFinish() {
        boolean isDeal = false;
        // Any typed text, even whitespace since it is not trimmed here, or any attached photo
        // counts as unsent work.
        if (!TextUtils.isEmpty(content.getText().toString()) || list.size() != 0) {
            isDeal = true;
            // The dialog is built once and cached; later calls only show it again.
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(this).setMessage("尚未发布，确认放弃所输入的内容？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("否", null).show();
            } else {
                alertDialog.show();
            }
        }
        return isDeal;
    }
}
