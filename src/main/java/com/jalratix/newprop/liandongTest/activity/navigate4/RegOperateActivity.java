/*
 * Shows a customer registration passed in the launching Intent and lets the user pass or reject it
 * at its current stage (status 13, 21, 31, 41 or 51), or change its follower. onCreate reads
 * screen metrics, then initView binds the views, reads the extras and, when they are valid, has
 * initData fill the title and customer fields and seed the request builder. checkYes, checkNo and
 * the follower dialog in onActivityResult all set fields on the one shared PostEstRegStatusBul and
 * send it through request(). success then uses editGenjin to choose between reporting a follower
 * change and showing a result dialog that finishes with result code 200 or 201. The arrival-type
 * picker for visits slides open and closed through playanimation and closeanimation, toggled by
 * the open flag.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.CunstomerRegist;
import com.jalratix.newprop.liandongTest.bean.PostEstRegistBean;
import com.jalratix.newprop.liandongTest.interfaces.OnExchangeClickListener;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.PostEstRegStatusBul;
import com.jalratix.newprop.liandongTest.widget.RegResultDlg;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Activity - 报备/来访/认筹/认购/成交 的确认操作
 */
public class RegOperateActivity extends BaseFragAct implements View.OnClickListener{
	public static final String REGSTATUS = "REGSTATUS";
	public static final String REGTITLE = "REGTITLE";
	public static final String REGISTINFO = "registInfo";
	/**
	 * Request code for StaffSearchActivity, matched again in onActivityResult to handle the chosen
	 * follower.
	 */
	public static final int REQFOLLOW = 0x64;
	/**
	 * Length in milliseconds of both the open and the close animator sets.
	 */
	private static final int DURATION = 500;

	/**
	 * Shared by every request this screen sends, so each path sets the fields it needs before
	 * request(). It is created only when the Intent data is valid.
	 */
	private PostEstRegStatusBul postEstRegStatusBul;
	private TextView client_mobile;
	private TextView client_name;
	private RelativeLayout followLay;
	private TextView followName;
	private EditText reason;
	private LinearLayout daochangLay;
	private RelativeLayout type_select_lay;
	private TextView staff_name;
	private Button yes;
	private Button no;
	private TextView topTitle;
	private ImageButton back;
	/*** 登记的客户信息**/
	private CunstomerRegist cunstomerRegist;
	/*** 经纪人登记进来的状态**/
	private int regStatus;

	/**
	 * 到场方式的控件
	 */
	private ImageView field_type;

	private LinearLayout hiddenview;
	private LinearLayout v1;
	private LinearLayout v2;
	private TextView text_type;
	private TextView item01;
	private TextView item02;

	/*** 是否展开到场类型 **/
	private boolean open = false;

	/**获取屏幕密度**/
	private DisplayMetrics dm = new DisplayMetrics();

	/**
	 * Pivot values for v1 and v2: 50 dp in pixels and half the screen width. For example, at
	 * density 2.0 on a 1080-pixel-wide screen they are 100 and 540.
	 */
	private int height_cell;
	private int width_half;

	/**
	 * 0 means no arrival type chosen yet, and checkYes refuses status 21 until setRegist2FieldType
	 * sets 1 or 2.
	 */
	private int regType = 0; //1 客户单独  2 中介陪同
	/**
	 * Marks that the outstanding request is a follower change, so success reports that instead of
	 * showing the result dialog. It is cleared when the response arrives.
	 */
	private boolean editGenjin = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regoperate);
		// Metrics are read once here because the animations later use them for pivot positions.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		height_cell = (int) (50*dm.density);
		width_half = dm.widthPixels / 2;
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		client_mobile = (TextView) findViewById(R.id.client_mobile);
		client_name = (TextView) findViewById(R.id.client_name);
		staff_name = (TextView) findViewById(R.id.staff_name);
		/**跟进人**/
		followLay = (RelativeLayout) findViewById(R.id.followLay);
		followLay.setOnClickListener(this);
		followName = (TextView) findViewById(R.id.followName);
		reason = (EditText) findViewById(R.id.reason);
		/**到场选择**/
		daochangLay = (LinearLayout) findViewById(R.id.daochangLay);
		type_select_lay = (RelativeLayout) findViewById(R.id.type_select_lay);
		type_select_lay.setOnClickListener(this);
		field_type = (ImageView) findViewById(R.id.field_type);
		hiddenview = (LinearLayout) findViewById(R.id.hiddenview);
		v1 = (LinearLayout) findViewById(R.id.v1);
		v1.setOnClickListener(this);
		v2 = (LinearLayout) findViewById(R.id.v2);
		v2.setOnClickListener(this);
		text_type = (TextView) findViewById(R.id.text_type);
		item01 = (TextView) findViewById(R.id.item01);
		item02 = (TextView) findViewById(R.id.item02);
		yes = (Button) findViewById(R.id.yes);
		yes.setOnClickListener(this);
		no = (Button) findViewById(R.id.no);
		no.setOnClickListener(this);
		/**获取数据**/
		cunstomerRegist = (CunstomerRegist) getIntent().getSerializableExtra(REGISTINFO);
		// A missing extra gives 0, which the check below treats as invalid data.
		regStatus = getIntent().getIntExtra(REGSTATUS,0);
		lastPageName = getIntent().getStringExtra(REGTITLE);
		// Without a registration or a status the builder is never created, and the screen shows an
		// error toast and closes after 500 ms.
		if (cunstomerRegist!=null && regStatus!=0){
			postEstRegStatusBul = new PostEstRegStatusBul(this,this);
			postEstRegStatusBul.setRegId(cunstomerRegist.getRegId());
			initData();
		}else{
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					showToast("数据出错!");
					RegOperateActivity.this.finish();
				}
			},500);
		}
	}



	/**获取数据展示到此页面**/
	private void initData(){
		/**request 相关数据  其他数据需要在点击事件中添加**/
		StringBuilder sbtitle = new StringBuilder(10);
		// Only a visit confirmation (21) shows the arrival-type section, and an unknown status
		// leaves the title empty.
		switch (regStatus){
			case 13:
				sbtitle.append("报备确认");
				break;
			case 21:
				sbtitle.append("来访确认");
				daochangLay.setVisibility(View.VISIBLE);
				break;
			case 31:
				sbtitle.append("认筹确认");
				break;
			case 41:
				sbtitle.append("认购确认");
				break;
			case 51:
				sbtitle.append("成交确认");
				break;
		}
		topTitle.setText(sbtitle.toString());

		// An 11-character mobile flagged as hidden has indices 3 to 6 replaced, for example
		// 12345678901 becomes 123****8901. Other lengths are shown as they are.
		StringBuilder sb = new StringBuilder(cunstomerRegist.getCustomerMobile());
		if (cunstomerRegist.isMobileIsHidden() && sb.length() == 11)
			sb.replace(3, 7, "****");
		client_mobile.setText(sb.toString());
		client_name.setText(cunstomerRegist.getCustomerName());
		if (cunstomerRegist.getStaff()!=null){
			staff_name.setText(cunstomerRegist.getStaff().getCnName());
		}else{
			staff_name.setText("业务员信息不存在");
		}
		// An existing follower is copied into the builder so that status requests carry it along.
		if (cunstomerRegist.getFollowStaff()!=null){
			followName.setText(cunstomerRegist.getFollowStaff().getCnName());
			postEstRegStatusBul.setFollowStaffNo(cunstomerRegist.getFollowStaffNo());
			postEstRegStatusBul.setFollowCompanyCode(cunstomerRegist.getFollowCompanyCode());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Result 203 tells the caller the follower was changed on this screen.
				if(isRefrsh)
					setResult(203);
				finish();
				break;
			case R.id.type_select_lay: //展开
				if (open) {
					open = false;
					closeanimation();
				} else {
					open = true;
					playanimation();
				}
				break;
			// v1 maps to type 0 and so regType 2, while v2 maps to type 1 and so regType 1.
			case R.id.v1: //选择中介陪同
				setRegist2FieldType(0);
				break;
			case R.id.v2://选择客户单独
				setRegist2FieldType(1);
				break;
			case R.id.followLay://选择跟进人
				Intent intent = new Intent(this,StaffSearchActivity.class);
				startActivityForResult(intent,REQFOLLOW);
				break;
			case R.id.yes://同意  通过
				checkYes();
				break;
			case R.id.no://不通过
				checkNo();
				break;
		}
	}

	/**
	 * Records the status actually sent so success can derive its dialog: the tens digit gives the
	 * stage and a units digit of 2 means rejected.
	 */
	private int postStatus; // 用于修改状态
	/*** 同意时按当前状态处理**/
	private void checkYes(){
		StringBuilder eventId = new StringBuilder();
		switch (regStatus){
			case 13:    //报备
				eventId.append("my-est-baobei-pass");
				postStatus = regStatus;
				postEstRegStatusBul.setStatus(regStatus);
				request();
				break;
			case 21:    //来访
				// With no arrival type chosen only a toast is shown and nothing is sent. The
				// analytics call after the switch still runs, because it sits outside the switch.
				if(regType==0){
					showToast("请选择到场方式");
					break;
				}
				eventId.append("my-est-laifang-pass");
				postStatus = regStatus;
				postEstRegStatusBul.setStatus(regStatus);
				// Only the visit stage sends the arrival mode: 1 for the customer alone, 2 for an
				// agent accompanying.
				postEstRegStatusBul.setRegMode(regType);
				request();
				break;
			case 31:    //认筹
				eventId.append("my-est-renchou-pass");
				postStatus = regStatus;
				postEstRegStatusBul.setStatus(regStatus);
				request();
				break;
			case 41:    //认购
				eventId.append("my-est-rengou-pass");
				postStatus = regStatus;
				postEstRegStatusBul.setStatus(regStatus);
				request();
				break;
			case 51:    //成交
				eventId.append("my-est-chengjiao-pass");
				postStatus = regStatus;
				postEstRegStatusBul.setStatus(regStatus);
				request();
				break;
		}
		Event.event(this,eventId.toString(),cunstomerRegist.getEstId());
	}

	/*** 不同意时按当前状态处理**/
	private void checkNo(){
		// A rejection needs a non-blank reason. Each known stage maps to a code with the same tens
		// digit ending in 2, for example 21 becomes 22 and 13 becomes 12. An unknown stage sends
		// 0.
		if(checkReason()){
			StringBuilder eventId = new StringBuilder();
			int status = 0;
			switch (regStatus){
				case 13:    //报备
					status = 12;
					eventId.append("my-est-baobei-notpass");
					break;
				case 21:    //来访
					status = 22;
					eventId.append("my-est-laifang-notpass");
					break;
				case 31:    //认筹
					status = 32;
					eventId.append("my-est-renchou-notpass");
					break;
				case 41:    //认购
					status = 42;
					eventId.append("my-est-rengou-notpass");
					break;
				case 51:    //成交
					status = 52;
					eventId.append("my-est-chengjiao-notpass");
					break;
			}
			postStatus = status;
			// The trimmed reason is set only on this path and stays in the builder afterwards.
			postEstRegStatusBul.setContent(reason.getText().toString().trim());
			postEstRegStatusBul.setStatus(status);
			request();
			// The analytics value joins the estate id and the reason with a comma.
			Event.event(this,eventId.toString(),cunstomerRegist.getEstId()+","+reason.getText().toString().trim());
		}
	}

	private void request(){
		// The loading dialog shown here is dismissed at the start of success.
		showLoadingDiloag("操作中...");
		request(postEstRegStatusBul);
	}

	/**记录要前往的管理页状态**/
	private StringBuilder result = new StringBuilder();
	private boolean isRefrsh = false;

	@Override
	public void success(Object obj) {
		super.success(obj);
		cancelLoadingDiloag();
		// Any response that is not a PostEstRegistBean gets the generic retry toast.
		if (obj instanceof PostEstRegistBean) {
			PostEstRegistBean postEstRegistBean = (PostEstRegistBean) obj;

			if(editGenjin){
				editGenjin = false;
				// A code of 200 means success. isRefrsh then makes both back paths return 203.
				if(200==postEstRegistBean.getRCode()){
					showToast("修改跟进人成功！");
					isRefrsh = true;
				}else{
					showToast(postEstRegistBean.getRMessage());
				}
			}else {
				if(200==postEstRegistBean.getRCode()){
					StringBuilder dlgText = new StringBuilder();
					StringBuilder dlgButton01 = new StringBuilder();
					StringBuilder dlgButton02 = new StringBuilder();
					// Example: postStatus 21 gives resultFlag 2, the second button "前往来访管理" and
					// result "21". postStatus 42 gives resultFlag 4, but the units-digit check
					// below replaces the button with "前往全部管理" and empties result.
					int resultFlag = postStatus / 10;
					dlgButton01.append("返回");
					dlgButton01.append(lastPageName);
					/**resultFlag : 1报备 2来访 3认筹 4认购 5成交   */
					switch (resultFlag){
						case 1://报备
							dlgText.append("报备");
							// A passed filing has no second button text and adds nothing to
							// result.
							dlgButton02.setLength(0);
							break;
						case 2://来访
							dlgText.append("来访");
							dlgButton02.append("前往来访管理");
							result.append("21");
							break;
						case 3://认筹
							dlgText.append("认筹");
							dlgButton02.append("前往认筹管理");
							result.append("31");
							break;
						case 4://认购
							dlgText.append("认购");
							dlgButton02.append("前往认购管理");
							result.append("41");
							break;
						case 5://成交
							dlgText.append("成交");
							dlgButton02.append("前往成交管理");
							result.append("51");
							break;
					}
					/**个位为2表示没通过，前往全部管理 */
					if(postStatus%10 == 2) {
						dlgButton02.setLength(0);
						dlgButton02.append("前往全部管理");
						result.setLength(0);
					}

					// Position 0 finishes with 200. Position 1 finishes with 201 and puts result
					// into the REGSTATUS extra as a String, while this screen reads that key as an
					// int when launched.
					new RegResultDlg(this).show(dlgText.toString(),dlgButton01.toString(),dlgButton02.toString(), new OnExchangeClickListener() {
						@Override
						public void onclick(int position) {
							switch (position){
								case 0:
									Event.event(RegOperateActivity.this,"my-est-back",regStatus+"");
									RegOperateActivity.this.setResult(200);
									RegOperateActivity.this.finish();
									break;
								case 1:
									Event.event(RegOperateActivity.this,"my-est-forward",result.toString()+"");
									Intent intent = new Intent();
									intent.putExtra(REGSTATUS,result.toString());
									RegOperateActivity.this.setResult(201,intent);
									RegOperateActivity.this.finish();
									break;
							}
						}
					});
				}else {
					showToast(postEstRegistBean.getRMessage());
				}
			}
		} else {
			showToast("操作失败，请重试！");
		}
	}

	private boolean checkReason(){
		// Whitespace alone counts as empty because the text is trimmed first.
		if (TextUtils.isEmpty(reason.getText().toString().trim())){
			showToast("请填写不通过的原因！");
			return false;
		}
		return true;
	}

	private String lastPageName;
	private void setRegist2FieldType(int type) {
		// Both items are reset to the normal colour first, so only the chosen one ends up
		// highlighted.
		item01.setTextColor(getResources().getColor(R.color.less_black));
		item02.setTextColor(getResources().getColor(R.color.less_black));
		switch (type) {
			case 0:
				regType = 2;
				item01.setTextColor(getResources().getColor(R.color.yellow));
				text_type.setText("中介陪同到场");
				break;
			case 1:
				regType = 1;
				item02.setTextColor(getResources().getColor(R.color.yellow));
				text_type.setText("客户单独到场");
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled staff search leaves the follower unchanged.
		if (RESULT_OK==resultCode){
			switch (requestCode) {
				case REQFOLLOW:
					// The name, staff number and company code are taken from ARG0, ARG1 and ARG2.
					// They are stored in the builder only when the dialog is confirmed.
					final String newFollowName = data.getStringExtra("ARG0");
					final String newFollowStaffNo = data.getStringExtra("ARG1");
					final String newFollowCompanyCode = data.getStringExtra("ARG2");

					// Confirming shows the new name, stores the staff number and company code, and
					// sends a request with status 0 flagged by editGenjin. Cancelling leaves both
					// the label and the builder unchanged. The builder keeps status 0 until
					// checkYes or checkNo sets it again.
					new AlertDialog.Builder(this)
							.setMessage("\n确定修改跟进人？\n")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									followName.setText(newFollowName);
									postEstRegStatusBul.setFollowStaffNo(newFollowStaffNo);
									postEstRegStatusBul.setFollowCompanyCode(newFollowCompanyCode);
									editGenjin = true;
									postEstRegStatusBul.setStatus(0);
									request();
								}
							}).setNegativeButton("取消",null).show();
					break;
			}
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key also returns 203 after a follower change. Otherwise it keeps the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isRefrsh) {
			setResult(203);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 下拉动画效果
	 */
	private void playanimation() {
		// The view is made visible and measured with UNSPECIFIED specs to get its natural height.
		// The ValueAnimator then grows the layout height from 0 through half to full on each
		// frame.
		hiddenview.setVisibility(View.VISIBLE);
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		hiddenview.measure(w, h);
		int hiddenh = hiddenview.getMeasuredHeight();

		ValueAnimator va = ValueAnimator.ofInt(0, hiddenh / 2, hiddenh);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = hiddenview
						.getLayoutParams();
				layoutParams.height = value;
				hiddenview.setLayoutParams(layoutParams);
			}
		});

		// v1 pivots on its bottom edge (height_cell) and v2 on its top edge. Together with
		// rotationX going from -90 to -10 and from 90 to 10, the two rows unfold from the line
		// between them.
		ViewHelper.setPivotX(v1, width_half);
		ViewHelper.setPivotY(v1, height_cell);
		ViewHelper.setPivotX(v2, width_half);
		ViewHelper.setPivotY(v2, 0);

		AnimatorSet set = new AnimatorSet();
		// The arrow rotates from 0 to 180 degrees alongside the height and row animators, all over
		// DURATION.
		set.playTogether(ObjectAnimator.ofFloat(field_type, "rotation", 0,
						180), va,
				ObjectAnimator.ofFloat(v1, "scaleX", 0.75f, 0.97f),
				ObjectAnimator.ofFloat(v1, "scaleY", 0f, 1f),
				ObjectAnimator.ofFloat(v1, "rotationX", -90f, -10f),
				ObjectAnimator.ofFloat(v2, "scaleX", 0.75f, 0.97f),
				ObjectAnimator.ofFloat(v2, "scaleY", 0f, 1f),
				ObjectAnimator.ofFloat(v2, "rotationX", 90f, 10f)
		);
		set.setDuration(DURATION).start();
	}

	/**
	 * 收缩动画效果
	 */
	private void closeanimation() {
		// The current laid-out height is used instead of remeasuring. The layout height is driven
		// back to 0, and the view becomes GONE only when the animation ends, so it takes no space
		// once closed.
		int i = hiddenview.getHeight();

		ValueAnimator va = ValueAnimator.ofInt(i, i / 2, 0);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = hiddenview
						.getLayoutParams();
				layoutParams.height = value;
				hiddenview.setLayoutParams(layoutParams);
			}
		});
		va.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				hiddenview.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		// v1 now pivots on its actual height rather than height_cell. The values below reverse
		// those used for opening.
		ViewHelper.setPivotX(v1, width_half);
		ViewHelper.setPivotY(v1, v1.getHeight());
		ViewHelper.setPivotX(v2, width_half);
		ViewHelper.setPivotY(v2, 0);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(field_type, "rotation", 180,
						0), va,
				ObjectAnimator.ofFloat(v1, "scaleX", 0.97f, 0.75f),
				ObjectAnimator.ofFloat(v1, "scaleY", 1f, 0f),
				ObjectAnimator.ofFloat(v1, "rotationX", -10f, -90f),
				ObjectAnimator.ofFloat(v2, "scaleX", 0.97f, 0.75f),
				ObjectAnimator.ofFloat(v2, "scaleY", 1f, 0f),
				ObjectAnimator.ofFloat(v2, "rotationX", 10f, 90f)

		);
		set.setDuration(DURATION).start();
	}
}
