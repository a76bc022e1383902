/*
 * Shows the current user's name, department, staff number, mobile and photo, and lets them change
 * the mobile number. onStart reads the user again each time the screen becomes visible. The
 * editmobile label also holds the edit state: "编辑" means display mode, "取消" means the editor is
 * open and empty, and "保存" means the editor holds text. The text watcher switches between "取消" and
 * "保存" as the user types. A click reads the label to decide whether to open, close or save. Saving
 * asks for confirmation, then sends ApproveBul; success and error both return to display mode.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.ApproveBean;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.db.resovler.UserInfoResolver;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.ApproveBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

public class PersonalInfoActivity extends BaseFragAct implements View.OnClickListener {
    private TextView topTitle;
    private ImageButton back;
    private TextView name, department, employee_id, phonenum, editmobile;
    private ImageView photo;
    private EditText phonenumEdit;
    /**
     * Created on the first save only and reused after that.
     */
    private ApproveBul approveBul;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        initView();
    }


    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("个人信息");
        back = (ImageButton) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        photo = (ImageView) findViewById(R.id.photo);
        department = (TextView) findViewById(R.id.department);
        employee_id = (TextView) findViewById(R.id.employee_id);
        phonenum = (TextView) findViewById(R.id.phonenum);
        phonenumEdit = (EditText) findViewById(R.id.phonenumEdit);
        editmobile = (TextView) findViewById(R.id.editmobile);
        editmobile.setOnClickListener(this);
        phonenumEdit.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    // Only an open editor may relabel the button; this
                                                    // keeps "编辑" in place when success or error clears
                                                    // the field while it is hidden.
                                                    if (phonenumEdit.getVisibility() == View.VISIBLE) {
                                                        if (s.length() == 0) {
                                                            editmobile.setText("取消");

                                                        } else {
                                                            editmobile.setText("保存");

                                                        }
                                                    }
                                                }
                                            }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running this in onStart rather than onCreate refreshes the profile each time the user
        // comes back to this screen.
        Staff staff = UserInfoResolver.getCurrentUser(this);
        name.setText(staff.getCnName());
        department.setText(staff.getDepartment());
        employee_id.setText(staff.getStaffNo());
        phonenum.setText(staff.getMobile());
        UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), photo, R.drawable.img_head);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.editmobile:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before any branch runs, so it also closes when a
                // validation toast stops the save.
                imm.hideSoftInputFromWindow(phonenumEdit.getWindowToken(), 0);
                // The label tells apart the open editor with text (save), the open editor while
                // empty (close), and a hidden editor (open).
                if (phonenumEdit.getVisibility() == View.VISIBLE && "保存".equals(editmobile.getText().toString())) {
                    String moblie = phonenumEdit.getText().toString().trim();
                    // The number is trimmed first, so input made only of spaces counts as empty.
                    if (TextUtils.isEmpty(moblie)) {
                        showToast("请输入手机号");
                        return;
                    }
                    if (!CustomUtil.isMoblie(moblie)) {
                        showToast("您输入的手机号码不正确，请重新输入");
                        return;
                    }
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("\n确定修改手机号？\n")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    editMobile();
                                }
                            }).setNegativeButton("取消", null).show();


                } else if (phonenumEdit.getVisibility() == View.VISIBLE && "取消".equals(editmobile.getText().toString())) {
                    phonenumEdit.setVisibility(View.GONE);
                    phonenum.setVisibility(View.VISIBLE);
                    editmobile.setText("编辑");
                } else {
                    // Opening the editor starts with the "取消" label, so a click before typing
                    // closes it again.
                    phonenumEdit.setVisibility(View.VISIBLE);
                    phonenum.setVisibility(View.GONE);
                    editmobile.setText("取消");
                }
                break;
        }

    }

    private void editMobile() {
        if (approveBul == null) {
            approveBul = new ApproveBul(this, this);
        }
        // The trimmed number entered in the field is sent, e.g. " 13800000000 " goes out as
        // "13800000000".
        approveBul.setMobile(phonenumEdit.getText().toString().trim());
        request(approveBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        // The screen returns to display mode for any successful reply, not only an ApproveBean.
        editmobile.setText("编辑");
        phonenumEdit.setVisibility(View.GONE);
        phonenumEdit.setText("");
        phonenum.setVisibility(View.VISIBLE);
        if (obj instanceof ApproveBean) {
            ApproveBean approveBean = (ApproveBean) obj;
            // The stored mobile and the shown number both come from the staff record in the reply,
            // not from the text the user typed.
            UserInfoPrf.setMobile(this, approveBean.getStaff().getMobile());
            phonenum.setText(approveBean.getStaff().getMobile());
        }
    }

    @Override
    public void responseError(VolleyError error) {
        super.responseError(error);
        // On failure the editor is cleared and closed too, but phonenum keeps the number it showed
        // before.
        editmobile.setText("编辑");
        phonenumEdit.setVisibility(View.GONE);
        phonenumEdit.setText("");
        phonenum.setVisibility(View.VISIBLE);
    }
}
