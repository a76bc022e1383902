/*
 * Shows the settings screen: app version, an image cache clear, a manual update check and three
 * push-notification switches kept in step with the server. On start it requests the stored push
 * config, fills the boxes from the reply, and only then lets box changes send saves. The all-info
 * and my-info boxes are kept mutually exclusive: checking one sends it as true and the other as
 * false, both boxes are disabled while the save is pending, and a success unchecks the other box
 * locally. setType records which box started the last save, so a refused save can flip just that
 * box back.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.bean.StaffAppConfig;
import com.jalratix.newprop.liandongTest.bean.StaffAppConfigBean;
import com.jalratix.newprop.liandongTest.interfaces.UpdateCallBack;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.pref.VersionPfr;
import com.jalratix.newprop.liandongTest.reqbuilder.AppConfigBul;
import com.jalratix.newprop.liandongTest.reqbuilder.SetAppConfigBul;
import com.jalratix.newprop.liandongTest.version.UpdateType;
import com.jalratix.newprop.liandongTest.version.VersionHelper;

/**
 * 设置
 */
public class SettingActivity extends BaseFragAct implements View.OnClickListener {


    private TextView topTitle;
    private ImageButton back;

    private TextView updateTips;

    private TextView text_clear;
    private TextView ver_notify;
    private RelativeLayout ver_lay;
    private CheckBox check_allinfo, check_estinfo, check_reply;
    private AppConfigBul appConfigBul;
    private SetAppConfigBul setAppConfigBul;
    /**
     * Which switch started the last save: 0 for all-info, 1 for the my-info box, 2 for the reply
     * box. It is static, so it is shared by every instance of this screen.
     */
    private static int setType = 0;
    /**
     * Stays true until the server config arrives, and while a refused save is undone, so the
     * setChecked calls made then don't send save requests back.
     */
    private boolean initWeb = true;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("设置");
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        text_clear = (TextView) findViewById(R.id.text_clear);
        text_clear.setOnClickListener(this);
        ver_lay = (RelativeLayout) findViewById(R.id.ver_lay);
        ver_lay.setOnClickListener(this);
        ver_notify = (TextView) findViewById(R.id.ver_notify);
        updateTips = (TextView) findViewById(R.id.updateTips);
        check_allinfo = (CheckBox) findViewById(R.id.check_allinfo);
        check_estinfo = (CheckBox) findViewById(R.id.check_estinfo);
        check_reply = (CheckBox) findViewById(R.id.check_reply);
        check_reply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The reply box sends the other two boxes' current states unchanged, tagged with
                // type 2.
                if(!initWeb)
                    setSetStaffAppConfig(check_allinfo.isChecked(), check_estinfo.isChecked(), 2);
            }
        });
        check_allinfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!initWeb) {
                    // Checking all-info asks for all-info on and my-info off; unchecking it sends
                    // both off only when the my-info box is also unchecked, and otherwise sends
                    // nothing.
                    if (isChecked) {
                        check_allinfo.setEnabled(false);
                        check_estinfo.setEnabled(false);
                        setSetStaffAppConfig(true, false, 0);
                    } else if (!isChecked && !check_estinfo.isChecked()) {
                        check_allinfo.setEnabled(false);
                        check_estinfo.setEnabled(false);
                        setSetStaffAppConfig(false, false, 0);
                    }
                }
            }
        });
        check_estinfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!initWeb) {
                    // Mirrors the all-info listener, with type 1 and the roles of the two boxes
                    // swapped.
                    if (isChecked) {
                        check_allinfo.setEnabled(false);
                        check_estinfo.setEnabled(false);
                        setSetStaffAppConfig(false, true, 1);
                    } else if (!isChecked && !check_allinfo.isChecked())
                    {
                        check_allinfo.setEnabled(false);
                        check_estinfo.setEnabled(false);
                        setSetStaffAppConfig(false, false, 1);
                    }
                }
            }
        });
        version = (TextView) findViewById(R.id.version);
        version.setText("版本：" + SystemInfo.getVersion(this));
        version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A diagnostic dialog on long press; returning false leaves the long press
                // unconsumed.
                int versionCode = SystemInfo.getVersionCode(SettingActivity.this);
                String alias = UserInfoPrf.getAlias(SettingActivity.this);
                String packageName = SystemInfo.getPackageName(SettingActivity.this);
                new AlertDialog.Builder(SettingActivity.this)
                        .setTitle("提示")
                        .setMessage("versionCode:" + versionCode + "\n推送别设置：" + alias+ "\n包名：" + packageName)
                        .setPositiveButton("确定", null)
                        .show();
                return false;
            }
        });

        // VersionPfr.isLast decides which of the two update indicators is visible.
        if(VersionPfr.isLast(this)) {
            ver_notify.setVisibility(View.GONE);
            updateTips.setVisibility(View.VISIBLE);
        }
        else {
            ver_notify.setVisibility(View.VISIBLE);
            updateTips.setVisibility(View.GONE);
        }

        //设置获取信息
        appConfigBul = new AppConfigBul(this,this);
        // The reply arrives in success() as a StaffAppConfigBean.
        request(appConfigBul);

        //设置设置信息
        setAppConfigBul = new SetAppConfigBul(this,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_clear:
                UniversalImageLoadTool.clear();
                showToast("缓存数据已清空。");
                break;
            case R.id.ver_lay:
                checkUpdate();
                break;
            default:
                break;
        }
    }

    private void setSetStaffAppConfig(boolean AllInfoPush, boolean MyInfoPush, int type) {
        // The type is recorded before the request so that success() knows which box to revert.
        setType = type;
        showLoadingDiloag("正在设置...");
        setAppConfigBul.setAllInfoPush(String.valueOf(AllInfoPush));
        setAppConfigBul.setMyInfoPush(String.valueOf(MyInfoPush));
        // The comment flag is read from the reply box, which already holds its new state when the
        // reply listener calls this.
        setAppConfigBul.setCommentPush(String.valueOf(check_reply.isChecked()));
        request(setAppConfigBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        // Every reply, config or save, closes the loader and re-enables the two exclusive boxes
        // that a pending save disabled.
        cancelLoadingDiloag();
        check_allinfo.setEnabled(true);
        check_estinfo.setEnabled(true);
        if(obj instanceof StaffAppConfigBean) {
            StaffAppConfigBean staffAppConfigBean = (StaffAppConfigBean) obj;
            // The boxes are set while initWeb is still true, so these setChecked calls send
            // nothing. initWeb turns false only after a config with data arrives, so a reply
            // without one leaves every switch unable to save.
            if(staffAppConfigBean != null && staffAppConfigBean.getStaffAppConfig() != null) {
                StaffAppConfig staffAppConfig = staffAppConfigBean.getStaffAppConfig();
                check_allinfo.setChecked(staffAppConfig.isAllInfoPush());
                check_estinfo.setChecked(staffAppConfig.isMyInfoPush());
                check_reply.setChecked(staffAppConfig.isCommentPush());
                initWeb = false;
            }
        }
        else if(obj instanceof SimpleBean) {
            SimpleBean simpleBean = (SimpleBean) obj;
            if(simpleBean != null && simpleBean.isData())
            {
                // After a successful exclusive save the other box is unchecked. For example, with
                // setType 0, unchecking my-info fires its listener, but all-info is checked, so
                // neither branch sends a request.
                if(check_allinfo.isChecked() && setType == 0)
                    check_estinfo.setChecked(false);
                else if(check_estinfo.isChecked() && setType == 1)
                    check_allinfo.setChecked(false);

                showToast("设置成功");
            }
            else
            {
                // On failure the changed box is flipped back.
                initWeb = true;
                // With initWeb true these flips are ignored by the listeners. For example, a
                // refused check of all-info (setType 0) sets it back to unchecked without a new
                // request.
                if(setType == 0)
                    check_allinfo.setChecked(check_allinfo.isChecked() ? false : true);
                else if(setType == 1)
                    check_estinfo.setChecked(check_estinfo.isChecked() ? false : true);
                else
                    check_reply.setChecked(check_reply.isChecked() ? false : true);
                initWeb = false;

                showToast("设置失败");
            }
        }
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        showLoadingDiloag("检查新版本...");
        // The loader is closed for every result, but only UpdateType.NONE gets a message here.
        new VersionHelper(this).check(new UpdateCallBack() {
            @Override
            public void callBack(UpdateType updateType) {
                cancelLoadingDiloag();
                if (updateType == UpdateType.NONE) {
                    showToast("当前为最新版本");
                }
            }
        });
    }

}
