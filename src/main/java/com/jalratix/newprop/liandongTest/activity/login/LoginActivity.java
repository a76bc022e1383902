/*
 * Runs the login screen in one of two modes, decided in onStart from whether a staff profile is
 * stored: a remembered-user header with avatar and staff number that needs only a password, or a
 * form with account and password. checkLogin validates the fields, fills the shared LoginBul and
 * sends it through the inherited request(), with replies arriving in success(). The first reply, a
 * LoginBean, stores the staff profile and session, resumes push and sets the push alias, then
 * either asks authenticated staff for the city list or shows an authentication notice. The city
 * reply is saved, its first entry becomes the current city, and MainActivity replaces this screen.
 * An intent flag can also trigger a one-time notice that the session ended elsewhere.
 */
package com.jalratix.newprop.liandongTest.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.MainActivity;
import com.jalratix.newprop.liandongTest.bean.EstCity;
import com.jalratix.newprop.liandongTest.bean.EstCityBean;
import com.jalratix.newprop.liandongTest.bean.Login;
import com.jalratix.newprop.liandongTest.bean.LoginBean;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.db.resovler.EstCityResolver;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.CityBul;
import com.jalratix.newprop.liandongTest.reqbuilder.LoginBul;
import com.jalratix.newprop.liandongTest.util.JPushExampleUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.CircleImageView;

import java.util.List;

public class LoginActivity extends BaseFragAct  implements View.OnClickListener {

	/**
	 * Intent extra key; when the extra is true, onStart shows the session-conflict notice.
	 */
	public static final String SESSIONERROR = "SESSIONERROR";

	private Button login,get_psd,change_account;

	private CircleImageView head;

	private EditText username,psd;
	private TextView staffNo;
	private LinearLayout lay_input;
	private RelativeLayout lay_head;

	private LoginBul loginBul;

	/**
	 * True when a stored profile exists, and checkLogin then takes the account from that profile
	 * instead of the username field; the change-account button clears it.
	 */
	private boolean showLogin = true;

	private boolean sessionError = false;

	/**
	 * Kept so the notice is built only once per activity instance, because onStart runs again
	 * every time the screen returns to the foreground.
	 */
	private AlertDialog sessionErrorAlertDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Read only once here, while onStart checks it on every start.
		sessionError = getIntent().getBooleanExtra(SESSIONERROR, false);
		initView();

	}

	private void initView() {

		login = (Button)findViewById(R.id.login);
		login.setOnClickListener(this);
		get_psd = (Button)findViewById(R.id.get_psd);
		get_psd.setOnClickListener(this);
		change_account = (Button)findViewById(R.id.change_account);
		change_account.setOnClickListener(this);

		head = (CircleImageView)findViewById(R.id.head);

		staffNo = (TextView)findViewById(R.id.staffNo);
		username = (EditText)findViewById(R.id.username);
		psd = (EditText)findViewById(R.id.psd);

		lay_input = (LinearLayout)findViewById(R.id.lay_input);
		lay_head = (RelativeLayout)findViewById(R.id.lay_head);


		username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(count>0 && s.toString().endsWith("@")){
					username.setText(username.getText().toString()+"corp.example");
					username.setSelection(username.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		psd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's Done key submits the same way as the login button; returning
				// false leaves the event unconsumed.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					checkLogin();
				}
				return false;
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Re-evaluated on each onStart, so a manual switch made with change-account is undone when
		// the activity is stopped and restarted while a profile is stored.
		showLogin = ( UserInfoPrf.getUserInfo(LoginActivity.this) != null );

		if(showLogin){
			Staff staff = UserInfoPrf.getUserInfo(LoginActivity.this);
			lay_input.setVisibility(View.GONE);
			lay_head.setVisibility(View.VISIBLE);
			UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), head, R.drawable.img_head);
			staffNo.setText(staff.getStaffNo());
		}

		//处理SessionError的情况
		if(sessionError && sessionErrorAlertDialog == null){
			sessionErrorAlertDialog = new AlertDialog
			.Builder(LoginActivity.this)
			.setTitle("提示")
			.setMessage("\n您的帐号已在其他地方登录，请注意账号安全。\n")
			.setPositiveButton("确定", null)
			.show();
		}

		// Rebuilt on every start; checkLogin depends on it, and onStart always runs before any
		// click can reach it.
		loginBul = new LoginBul(LoginActivity.this, this);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.change_account:
			showLogin = false;
			lay_input.setVisibility(View.VISIBLE);
			lay_head.setVisibility(View.GONE);
			username.setText("");
			psd.setText("");
			break;

		case R.id.login:
			checkLogin();
			break;

		case R.id.get_psd:
			new AlertDialog.Builder(LoginActivity.this)
			.setTitle("忘记密码")
			.setMessage("请联系本地IT部门同事")
			.setNegativeButton(R.string.confirm, null)
			.show();

			break;
		}
	}

	private void checkLogin(){

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before validating, so that toasts and the loading dialog are not
		// covered.
		imm.hideSoftInputFromWindow(psd.getWindowToken(), 0);

		String account = "";
		if(showLogin){
			account =  UserInfoPrf.getUserInfo(LoginActivity.this).getStaffNo();
		}else{
			// Checks run in this order: both fields empty, then account empty, then password
			// empty. In remembered mode only the password check applies, so an empty password
			// there shows only the password message.
			if( TextUtils.isEmpty(username.getText().toString()) 
					&& TextUtils.isEmpty(psd.getText().toString()) ){
				ToastUtil.show(LoginActivity.this, "员工编号和邮箱密码不能为空。");
				return;
			}
			if( TextUtils.isEmpty(username.getText().toString())){
				ToastUtil.show(LoginActivity.this, "员工编号不能为空。");
				return;
			}
			account = username.getText().toString();
		}
		if(TextUtils.isEmpty(psd.getText().toString())){
			ToastUtil.show(LoginActivity.this, "邮箱密码不能为空。");
			return;
		}
		// The loading dialog stays open until a later success branch cancels it.
		showLoadingDiloag("登录中...");
		loginBul.setStaffNo(account);
		loginBul.setStaffPwd(psd.getText().toString());
		request(loginBul);
	}

	@Override
	public void success(Object obj) {
		super.success(obj);

		if(obj instanceof LoginBean){
			LoginBean loginBean = (LoginBean)obj;
			Login login = loginBean.getLogin();
			// A LoginBean without a Login object counts as a rejected login, and the server
			// message is shown.
			if(login != null){
				Staff staff = login.getStaff();
				if(staff != null){
					UserInfoPrf.setUserInfo(LoginActivity.this, staff);
					UserInfoPrf.setSession(LoginActivity.this, login.getSession());
					// Push is resumed if it was stopped, so the alias below can take effect. The
					// alias joins city code and staff number, so city "SH" with staff "1234" gives
					// "SH_1234".
					if(JPushInterface.isPushStopped(LoginActivity.this)) {
						JPushInterface.resumePush(LoginActivity.this);
					}
					JPushExampleUtil.setAlias(LoginActivity.this, staff.getCityCode()+"_"+staff.getStaffNo());
					// Only authenticated staff go on to the city request, and the loading dialog
					// stays up through it; others get the dialog, which cancels the loading
					// indicator.
					if(staff.isIsAuth()){
						//已经认证
						request(new CityBul(LoginActivity.this, this));
					}else{
						//未认证
						showAlertDialog();
					}
				}
			}else{
				cancelLoadingDiloag();
				showToast(loginBean.getRMessage());
			}
		}else if(obj instanceof EstCityBean){
			EstCityBean estCityBean = (EstCityBean)obj;
			List<EstCity> clist = estCityBean.getList();
			// The whole list is saved first, and the current city is chosen afterwards.
			EstCityResolver.insert(LoginActivity.this, clist);
			// The first city becomes current. For a null or empty list, id 0, name "NULL" and
			// not-own are stored instead.
			if(clist != null && clist.size()>0){
				EstCity estCity = clist.get(0);
				CityPrf.setCurrent(LoginActivity.this, estCity.getCityId(), estCity.getCityName(), estCity.isIsOwn());
			}else{
				CityPrf.setCurrent(LoginActivity.this, 0, "NULL", false);
			}
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			intent.putExtra("LOGINSUCCESS", true);
			startActivity(intent);
			// Finishing removes the login screen, so Back from the main screen does not return
			// here.
			finish();
		}
	}

	@Override
	public void responseError(VolleyError error) {
		super.responseError(error);
	}

	private void showAlertDialog(){
		cancelLoadingDiloag();
		new AlertDialog.Builder(LoginActivity.this)
		.setTitle("登录失败")
		.setMessage("您的员工编号未经过认证，请点击认证按钮，完成员工认证。")
		.setPositiveButton("认证", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}

}
