/*
 * Screen for adding one customer, with a name, a mobile number, an optional title, an optional
 * estate, an optional remark and an optional photo. A photo comes from the album or the camera,
 * goes through CropImageActivity, and the cropped file's path is kept in strPhoto. The estate
 * comes back from Est4ReplyActivity as a name and an id. Saving checks the name and phone, fills
 * the single PostCustomer, puts it on PostCustomerBul and sends the request. success closes the
 * screen with RESULT_OK when the reply's data flag is true.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.navigate1.Est4ReplyActivity;
import com.jalratix.newprop.liandongTest.activity.photo.CropImageActivity;
import com.jalratix.newprop.liandongTest.bean.PostCustomer;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.PostCustomerBul;
import com.jalratix.newprop.liandongTest.util.CameraUtil;
import com.jalratix.newprop.liandongTest.util.CropUtil;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.UploadUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddClientActivity extends BaseFragAct implements View.OnClickListener {


    private ImageButton back;
    private TextView topTitle;
    private Button right;
    private ImageView addPhoto;
    private EditText cName;
    private EditText cPhone;
    private RelativeLayout sexLay;
    private TextView sex;
    private RelativeLayout estLay;
    private TextView estName;
    private EditText remark;
    private PostCustomerBul postCustomerBul;
    private List<PostCustomer> list = new ArrayList<PostCustomer>();
    /**
     * Created once in initView and changed in place by checkAndReq and setEstData. Head icon,
     * gender and remark are set only when non-empty, so a value set during a save that failed on
     * the server stays on the object for the next try.
     */
    private PostCustomer postCustomer;

    private static final int REQEST_CODE_ALBUM = 101;    //相册
    /**
     * Despite its name, this code starts the camera intent; the crop step itself uses
     * REQEST_CODE_CROP_RESULT.
     */
    private static final int REQEST_CODE_CROP = 102;     //拍照
    private static final int REQEST_CODE_CROP_RESULT = 103;     //裁剪结果

    /**
     * Path of the cropped photo. It stays null until a crop result file exists, and while it is
     * null no head icon is sent.
     */
    private String strPhoto;


    public static final int REQEST_CODE_EST = 104;    //物业
    /**
     * Extra key read for the estate's display name; the estate id is read under the literal key
     * "ESTID".
     */
    public static final String NAME_EST = "name_est";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclient);
        initView();
    }


    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("添加客户");

        right = (Button) findViewById(R.id.right);
        right.setOnClickListener(this);
        right.setText("保存");

        addPhoto = (ImageView) findViewById(R.id.addPhoto);
        addPhoto.setOnClickListener(this);

        cName = (EditText) findViewById(R.id.cName);
        cPhone = (EditText) findViewById(R.id.cPhone);
        sexLay = (RelativeLayout) findViewById(R.id.sexLay);
        sexLay.setOnClickListener(this);
        sex = (TextView) findViewById(R.id.sex);


        estLay = (RelativeLayout) findViewById(R.id.estLay);
        estLay.setOnClickListener(this);
        estName = (TextView) findViewById(R.id.estName);

        remark = (EditText) findViewById(R.id.remark);


        // Built once and reused for every save; checkAndReq replaces its list before each request.
        postCustomerBul = new PostCustomerBul(this, this);
        postCustomer = new PostCustomer();
    }


    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any click is handled, using cName's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cName.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.right:
                checkAndReq();
                break;
            case R.id.addPhoto:
                // Position 0 opens the album and position 1 the camera; any other position does
                // nothing. Both results arrive in onActivityResult.
                MultipleDialog.show(this, new String[]{"相册", "拍照"}, new ActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                startActivityForResult(CameraUtil.getAlbumIntent(), REQEST_CODE_ALBUM);
                                break;
                            case 1:
                                startActivityForResult(CameraUtil.getCameraIntent(), REQEST_CODE_CROP);
                                break;
                        }
                    }
                });
                break;
            case R.id.sexLay:
                // The shown text is set from fixed literals by position (0 gives 先生, 1 gives 女士),
                // not from the array entries. checkAndReq later sends this text as the gender.
                MultipleDialog.show(this, getResources().getStringArray(R.array.sex_select), new ActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                sex.setText("先生");
                                break;
                            case 1:
                                sex.setText("女士");
                                break;
                        }
                    }
                });
                break;
            case R.id.estLay:
                // The picked estate comes back under REQEST_CODE_EST and is applied by setEstData.
                startActivityForResult(new Intent(this, Est4ReplyActivity.class), REQEST_CODE_EST);
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * The checks run in order, and the first one that fails shows its toast and stops. For
     * example, an empty name reports only the name even when the phone is also wrong, and no
     * request is sent.
     */
    private void checkAndReq() {
        String strName = cName.getText().toString().trim();
        String strPhone = cPhone.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            showToast("请填写客户姓名");
        } else if (TextUtils.isEmpty(strPhone)) {
            showToast("请输入手机号");
        } else if (!CustomUtil.isMoblie(strPhone)) {
            showToast("您输入的手机号码不正确，请重新输入");
        } else {
            // The loading dialog opened here is closed in success.
            showLoadingDiloag("正在保存...");
            Event.event(this,"customer-add-comfirm");
            if (!TextUtils.isEmpty(strPhoto)) {
                // The photo is optional. UploadUtil turns the local path into the form the request
                // carries.
                postCustomer.setHeadIcon(UploadUtil.getUploadString(strPhoto));
            }
            postCustomer.setUserName(strName);
            postCustomer.setMobile(strPhone);
            // Read without trimming. It is empty until a choice is made in the sheet, and then no
            // gender is set.
            String strSex = sex.getText().toString();
            if (!TextUtils.isEmpty(strSex)) {
                postCustomer.setGender(strSex);
            }
            String strRemark = remark.getText().toString().trim();
            if (!TextUtils.isEmpty(strRemark)) {
                postCustomer.setRemark(strRemark);
            }
            // the request carries only the single customer being edited
            list.clear();
            list.add(postCustomer);
            postCustomerBul.setList(list);
            request(postCustomerBul);
        }
    }


    @Override
    public void success(Object obj) {
        // Only a SimpleBean reply is handled. When isData is false, the server message is shown
        // and the screen stays open so the user can save again.
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof SimpleBean) {
            SimpleBean simpleBean = (SimpleBean) obj;
            if (simpleBean.isData()) {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(simpleBean.getRMessage());
            }
        }
    }

    private void setEstData(Intent intent) {
        // A null intent is ignored. Missing extras come back as null and are passed to the view
        // and the customer as they are.
        if (intent != null) {
            estName.setText(intent.getStringExtra(NAME_EST));
            postCustomer.setEstId(intent.getStringExtra("ESTID"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String fileName;
        // Cancelled or failed results of any request code are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQEST_CODE_ALBUM:
                    if (data != null) {
                        Uri originalUri = data.getData();
                        ContentResolver cr = this.getContentResolver();
                        // The picked content URI is queried for its "_data" column to get a file
                        // path that the cropper can open.
                        Cursor cursor = cr.query(originalUri, null, null, null, null);
                        fileName = null;
                        // A provider may give no cursor or no file path; the cropper then gets none.
                        if (cursor != null && cursor.getColumnIndex("_data") >= 0 && cursor.moveToFirst()) {
                            // If several rows come back, the path from the last row is the one
                            // kept.
                            do {
                                fileName = cursor.getString(cursor.getColumnIndex("_data"));
                            }
                            while (cursor.moveToNext());
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The album path goes straight to cropping. Unlike the camera branch, no
                        // preview is shown here.
                        Intent intent = new Intent(AddClientActivity.this, CropImageActivity.class);
                        intent.putExtra("PATH", "file://" + fileName);
                        startActivityForResult(intent, REQEST_CODE_CROP_RESULT);
                    }
                    break;
                case REQEST_CODE_CROP:
                    // The camera writes to the path CameraUtil gives out. The image is previewed
                    // and cropped only if that file was really created.
                    fileName = CameraUtil.getRealFilePath();
                    if (new File(fileName).exists()) {
                        UniversalImageLoadTool.disPlay("file://" + fileName, addPhoto, R.drawable.ic_client_photo);
                        Intent intent = new Intent(AddClientActivity.this, CropImageActivity.class);
                        intent.putExtra("PATH", "file://" + fileName);
                        startActivityForResult(intent, REQEST_CODE_CROP_RESULT);
                    }
                    break;
                case REQEST_CODE_CROP_RESULT:
                    // The cropper writes its output to CropUtil's path. Only an existing file
                    // replaces the preview and strPhoto.
                    fileName = CropUtil.getRealFilePath();
                    // strPhoto is set only when the cropped file exists, so checkAndReq never
                    // uploads a missing path.
                    if (new File(fileName).exists()) {
                        strPhoto = fileName;
                        UniversalImageLoadTool.disPlay("file://" + fileName, addPhoto, R.drawable.ic_client_photo);
                    }
                    break;
                case REQEST_CODE_EST://物业
                    // Fills the estate name and id from the returned extras.
                    setEstData(data);
                    break;
            }
        }
    }
}
