/*
 * Edits one existing customer passed in as "GROUPLIST": the form is filled from it, and saving
 * sends a PostCustomer through UpdateCustomerBul. A new photo goes album or camera, then
 * CropImageActivity, then the crop result, which sets strPhoto for checkAndReq to upload. The
 * estate picker returns a name and an id that replace estId. On a 200 reply the screen returns
 * RESULT_OK and closes; on any other code it shows the server message and stays open.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.bean.CustomerDetailBean;
import com.jalratix.newprop.liandongTest.bean.PostCustomer;
import com.jalratix.newprop.liandongTest.reqbuilder.UpdateCustomerBul;
import com.jalratix.newprop.liandongTest.util.CameraUtil;
import com.jalratix.newprop.liandongTest.util.CropUtil;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.UploadUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;

import java.io.File;

public class EditClientActivity extends BaseFragAct implements View.OnClickListener {

    private ImageButton back;
    private Button right;
    private TextView topTitle, sex, estName;
    private ImageView addPhoto;
    private EditText cName, cPhone, cPhone2, remark;
    private UpdateCustomerBul updateCustomerBul;
    private PostCustomer postCustomer;
    private RelativeLayout sexLay, estLay;
    /**
     * Result extra key for the picked estate's name; the id comes back under "ESTID".
     */
    public static final String NAME_EST = "name_est";
    /**
     * Starts as the customer's estate id and is replaced by setEstData when another estate is
     * picked.
     */
    private String estId;
    private static final int REQEST_CODE_ALBUM = 101; // 从相册选取
    /**
     * Starts the camera; its result is then sent to the cropper under REQEST_CODE_CROP_RESULT.
     */
    private static final int REQEST_CODE_CROP = 102; // 拍照
    private static final int REQEST_CODE_CROP_RESULT = 103; // 裁剪结果
    public static final int REQEST_CODE_EST = 104; // 楼盘

    /**
     * Cropped image path; stays null until a crop succeeds, and then no head icon is sent.
     */
    private String strPhoto;
    /**
     * checkAndReq reads customer.getId() without a null check, so saving relies on the "GROUPLIST"
     * extra being present.
     */
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editclient);
        initView();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("编辑客户");
        right = (Button) findViewById(R.id.right);
        right.setOnClickListener(this);
        right.setText("保存");

        addPhoto = (ImageView) findViewById(R.id.addPhoto);
        addPhoto.setOnClickListener(this);

        cName = (EditText) findViewById(R.id.cName);
        cPhone = (EditText) findViewById(R.id.cPhone);
        cPhone2 = (EditText) findViewById(R.id.cPhone2);
        sexLay = (RelativeLayout) findViewById(R.id.sexLay);
        sexLay.setOnClickListener(this);
        sex = (TextView) findViewById(R.id.sex);
        estLay = (RelativeLayout) findViewById(R.id.estLay);
        estLay.setOnClickListener(this);
        estName = (TextView) findViewById(R.id.estName);

        remark = (EditText) findViewById(R.id.remark);

        updateCustomerBul = new UpdateCustomerBul(this,this);
        postCustomer = new PostCustomer();

        customer = (Customer) getIntent().getSerializableExtra("GROUPLIST");
        if(customer != null) {
            cName.setText(customer.getUserName());
            cPhone.setText(customer.getMobile());
            // The second phone is optional, so the field keeps its layout default when the
            // customer has none.
            if(!TextUtils.isEmpty(customer.getTel())) {
                cPhone2.setText(customer.getTel());
            }
            sex.setText(customer.getGender());
            estId = customer.getEstId();
            estName.setText(customer.getEstName());

            remark.setText(customer.getRemark());

            UniversalImageLoadTool.disPlay(customer.getHeadIcon(), addPhoto, R.drawable.ic_client_photo);

            // Only name, phone, gender and estate are locked; the second phone, remark and photo
            // stay editable whatever the status.
            if(customer.getStatus() != 1) {//客户不是1，通过1才可以编辑
                cName.setEnabled(false);
                cPhone.setEnabled(false);
                sexLay.setEnabled(false);
                estLay.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard for every click before dispatching it.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(cName.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.right:
                checkAndReq();
                break;
            case R.id.addPhoto:
                // Index 0 picks from the album, index 1 takes a photo.
                MultipleDialog.show(this, new String[]{"相册","拍照"}, new ActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position){
                            case 0:
                                startActivityForResult(CameraUtil.getAlbumIntent(), REQEST_CODE_ALBUM);//从相册中获取
                                break;
                            case 1:
                                startActivityForResult(CameraUtil.getCameraIntent(), REQEST_CODE_CROP);// 启动系统的相机
                                break;
                        }
                    }
                });

                break;
            case R.id.sexLay:
                // The gender text is hard-coded per index (0 "先生", 1 "女士") and does not use the
                // array's entries.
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
                startActivityForResult(new Intent(this, Est4ReplyActivity.class),REQEST_CODE_EST);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order (name, phone present, phone format), and only the first failure is
     * shown. When all pass, the trimmed values are copied into postCustomer and sent.
     */
    private void checkAndReq() {
        String strName = cName.getText().toString().trim();
        String strPhone = cPhone.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            showToast("请填写客户姓名");
        } else if(TextUtils.isEmpty(strPhone)) {
            showToast("请输入手机号");
        } else if (!CustomUtil.isMoblie(strPhone)) {
            showToast("您输入的手机号码不正确，请重新输入");
        } else {
            showLoadingDiloag("正在保存...");
            postCustomer.setId(String.valueOf(customer.getId()));
            // Optional fields (photo, second phone, gender, remark, estate) are set only when
            // non-empty.
            if (!TextUtils.isEmpty(strPhoto)) {
                postCustomer.setHeadIcon(UploadUtil.getUploadString(strPhoto));
            }
            if(!TextUtils.isEmpty(cPhone2.getText().toString().trim())) {
                postCustomer.setTel(cPhone2.getText().toString().trim());
            }
            postCustomer.setUserName(strName);
            postCustomer.setMobile(strPhone);
            String strSex = sex.getText().toString();
            if(!TextUtils.isEmpty(strSex)) {
                postCustomer.setGender(strSex);
            }
            String strRemark = remark.getText().toString().trim();
            if(!TextUtils.isEmpty(strRemark)) {
                postCustomer.setRemark(strRemark);
            }
            // The estate id is sent only when an estate name is shown on screen.
            if(!TextUtils.isEmpty(estName.getText().toString())) {
                postCustomer.setEstId(estId);
            }
            postCustomer.setIsOverride(true);
            updateCustomerBul.setPostCustomer(postCustomer);
            request(updateCustomerBul);
        }
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof CustomerDetailBean) {
            CustomerDetailBean customerDetailBean = (CustomerDetailBean) obj;
            if(200 == customerDetailBean.getRCode()) {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(customerDetailBean.getRMessage());
            }
        }
    }

    /**
     * Ignores a null result; otherwise it updates the label, estId and postCustomer together, so
     * the pick is sent even before checkAndReq runs.
     */
    private void setEstData(Intent data) {
        if(data != null) {
            estName.setText(data.getStringExtra(NAME_EST));
            estId = data.getStringExtra("ESTID");
            postCustomer.setEstId(estId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any of the four screens are ignored.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQEST_CODE_ALBUM:
                    // Looks up the file path in the DATA column; if several rows come back, the
                    // last row's path wins.
                    if (data != null) {
                        // 得到图片的全路径
                        Uri uri = data.getData();
                        String pathUri = null;
                        ContentResolver cr = this.getContentResolver();
                        Cursor cursor = cr.query(uri, null, null, null, null);
                        // A provider may give no cursor or no file path; the cropper then gets none.
                        if (cursor != null && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0 && cursor.moveToFirst()) {
                            do {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                pathUri = cursor.getString(columnIndex);
                            } while (cursor.moveToNext());
                        }
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("PATH", "file://" + pathUri);
                        startActivityForResult(intent, REQEST_CODE_CROP_RESULT);
                    }
                    break;
                case REQEST_CODE_CROP:
                    // The camera writes to CameraUtil's file path; the photo is previewed and then
                    // cropped only if that file exists.
                    String picPath = CameraUtil.getRealFilePath();
                    if(new File(picPath).exists()) {
                        UniversalImageLoadTool.disPlay("file://" + picPath, addPhoto, R.drawable.ic_client_photo);
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("PATH", "file://" + picPath);
                        startActivityForResult(intent, REQEST_CODE_CROP_RESULT);
                    }
                    break;
                case REQEST_CODE_CROP_RESULT:
                    // strPhoto is set only when the cropped file exists, so checkAndReq never
                    // uploads a missing path.
                    if(new File(CropUtil.getRealFilePath()).exists()) {
                        strPhoto = CropUtil.getRealFilePath();
                        UniversalImageLoadTool.disPlay("file://" +  strPhoto, addPhoto, R.drawable.ic_client_photo);
                    }
                    break;
                case REQEST_CODE_EST:
                    setEstData(data);
                    break;
            }
        }
    }
}
