/*
 * Shows one customer's detail screen: a header with name, gender and avatar, a swipeable pager of
 * registration cards, and two tabbed fragments below. initView reads the intent, builds a detail
 * request and a delete request, and sends the detail request. success() handles both responses:
 * detail data fills the header through loadCustomer and the pager through load, and a delete
 * result closes the screen. cPos, the index of the card being shown, is shared by the page
 * listener, setEstName, setCurrentId and the estate click. Results from the follow-up,
 * registration and edit screens either refresh a fragment or re-request details, and regFresh
 * makes leaving return RESULT_OK.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ClientFragment01;
import com.jalratix.newprop.liandongTest.activity.frag.ClientFragment02;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.bean.CustomerDetailBean;
import com.jalratix.newprop.liandongTest.bean.CustomerRegist;
import com.jalratix.newprop.liandongTest.bean.IntBean;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.CustomerDetBul;
import com.jalratix.newprop.liandongTest.reqbuilder.DelCustomerBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.ContactsDialog;
import com.jalratix.newprop.liandongTest.widget.CustomCirlcleView;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class ClientDetailActivity extends BaseFragAct implements View.OnClickListener {
	private ImageButton back;
	private TextView topTitle;
	private ImageView right;
	private ImageView imgHead;
	private TextView tUserName;
	private ImageView imgSex;
	private ImageView imgMsm;
	private ImageView imgCall;
	private TextView estName;
	private ViewPager viewPager;
	/**
	 * Cards shown by the pager. load clears and refills this same object rather than replacing it,
	 * so getCount and the click handlers always read the current data.
	 */
	private List<CustomerRegist> list = new ArrayList<CustomerRegist>();
	private DisplayMetrics displayMetrics;
	private ImageView poImg;
	private TextView tTab01;
	private TextView tTab02;
	private TextView addText01;
	private TextView addText02;
	private CustomerDetBul customerDetBul;
	private Customer customer;
	private LinearLayout circleLay;
	private ClientFragment01 clientFragment01;
	private ClientFragment02 clientFragment02;
	private RelativeLayout lay_est;
	private DelCustomerBul delCustomerBul;
	private int cPos = 0;// 当前报备案件的位置
	/**
	 * Set once a registration or edit screen returns OK. After that, both the back button and the
	 * back key report RESULT_OK before the screen closes.
	 */
	private boolean regFresh = false;

	/**
	 * GROUPLIST carries the serialized Customer, both into this screen and out to
	 * EditClientActivity; POS is the starting card index.
	 */
	public static final String GROUPLIST = "GROUPLIST";
	public static final String POS = "POS";
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	public final static int ADDGENJIN = 100;
	public final static int ADDBAOBEI = 101;
	public static final int EDIT = 102;
	private ContactsDialog contactsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clientdetail);

		initView();
	}

	private void initView() {
		displayMetrics = SystemInfo.getDisplayMetrics(this);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("客户详情");
		right = (ImageView) findViewById(R.id.right);
		right.setOnClickListener(this);
		imgHead = (ImageView) findViewById(R.id.imgHead);
		tUserName = (TextView) findViewById(R.id.tUserName);
		imgSex = (ImageView) findViewById(R.id.imgSex);
		imgMsm = (ImageView) findViewById(R.id.imgMsm);
		imgMsm.setOnClickListener(this);
		imgCall = (ImageView) findViewById(R.id.imgCall);
		imgCall.setOnClickListener(this);
		lay_est = (RelativeLayout) findViewById(R.id.lay_est);
		lay_est.setOnClickListener(this);
		estName = (TextView) findViewById(R.id.estName);
		circleLay = (LinearLayout) findViewById(R.id.circleLay);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		poImg = (ImageView) findViewById(R.id.poImg);
		tTab01 = (TextView) findViewById(R.id.tTab01);
		tTab01.setOnClickListener(this);
		tTab02 = (TextView) findViewById(R.id.tTab02);
		tTab02.setOnClickListener(this);
		clientFragment01 = (ClientFragment01) getSupportFragmentManager()
				.findFragmentById(R.id.clientFragment01);
		clientFragment02 = (ClientFragment02) getSupportFragmentManager()
				.findFragmentById(R.id.clientFragment02);
		addText01 = (TextView) findViewById(R.id.addText01);
		addText01.setOnClickListener(this);
		addText02 = (TextView) findViewById(R.id.addText02);
		addText02.setOnClickListener(this);

		// On a page change the order matters: setEstName stores the new cPos, setCurrentId hands
		// that card's regId to fragment 01, the notify then lets the fragment reload with it, and
		// finally the dots are redrawn.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setEstName(position);
				setCurrentId(position);
				scrollViewPager();
				point(list.size(), position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// customer is null when the extra is absent. If neither extra is present, no request is
		// sent and both request builders stay null.
		customer = (Customer) getIntent().getSerializableExtra(GROUPLIST);
		// A CUSID extra takes priority over a passed Customer. On that path cPos stays 0.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("CUSID"))) {
			String cusId = getIntent().getStringExtra("CUSID");
			// Integer.valueOf throws NumberFormatException if CUSID is not a decimal number.
			clientFragment02.setId(Integer.valueOf(cusId));
			customerDetBul = new CustomerDetBul(this, this);
			customerDetBul.setCusId(Integer.valueOf(cusId));
			delCustomerBul = new DelCustomerBul(this, this);
			delCustomerBul.setId(cusId);
			// The loading state started here is ended by cancelLoadingDiloag, either inside load
			// or in the failed-code branch of success.
			loadingDlg();
			request(customerDetBul);
			Event.event(this, "info-customer-detail",cusId);
		} else if (customer != null) {
			cPos = getIntent().getIntExtra(POS, 0);
			clientFragment02.setId(customer.getId());
			customerDetBul = new CustomerDetBul(this, this);
			customerDetBul.setCusId(customer.getId());
			loadingDlg();
			request(customerDetBul);

			delCustomerBul = new DelCustomerBul(this, this);
			delCustomerBul.setId(String.valueOf(customer.getId()));
			Event.event(this, "info-customer-detail", String.valueOf(customer.getId()));
		}
	}

	@Override
	public void success(Object obj) {

		super.success(obj);
		if (obj instanceof CustomerDetailBean) {
			CustomerDetailBean customerDetailBean = (CustomerDetailBean) obj;
			// A code of 200 means success. customer is replaced with the server's copy, so the
			// header and the edit screen use fresh data.
			if (200 == customerDetailBean.getRCode()) {
				customer = customerDetailBean.getCustomer();
				loadCustomer();
				// With no registrations, a single placeholder card is built: display status 0, an
				// empty display name, a "new customer" status label and the customer's update
				// time. Fragment 01 is then told "NULLDATA".
				if ((customer.getCustomerRegists() == null)
						|| (customer.getCustomerRegists().size() == 0)) {
					List<CustomerRegist> temp = new ArrayList<CustomerRegist>();
					CustomerRegist customerRegist = new CustomerRegist();
					customerRegist.setDisplayStatus(0);
					customerRegist.setDisplayStatusName("");
					customerRegist.setRegistStatusName("新建客户");
					customerRegist.setLastUpdateTime(customer.getUpdateTime());
					temp.add(customerRegist);
					load(temp);
					clientFragment01.setCustomer(customer);
					clientFragment01.notify("NULLDATA");
				} else {
					load(customerDetailBean.getCustomer().getCustomerRegists());
				}
				// Runs after load has filled list, so the estate row matches the card at cPos.
				setEstName(cPos);

			} else {
				cancelLoadingDiloag();
				// On an error code the card area is hidden and the server message is shown.
				circleLay.setVisibility(View.GONE);
				showToast(customerDetailBean.getRMessage());
			}
		} else if (obj instanceof IntBean) {
			cancelLoadingDiloag();
			// IntBean is handled as the delete result. On code 200 the screen returns RESULT_OK
			// and closes; otherwise only the message is shown.
			IntBean iBean = (IntBean) obj;
			if (200 == iBean.getRCode()) {
				showToast("删除成功");
				setResult(RESULT_OK);
				finish();
			} else {
				showToast(iBean.getRMessage());
			}
		}
	}

	/**
	 * 刷新客戶信息
	 */
	private void loadCustomer() {
		tUserName.setText(customer.getUserName());
		// Gender strings map to icons; any other value, including null, clears the icon with
		// resource 0.
		if ("先生".equals(customer.getGender())) {
			imgSex.setImageResource(R.drawable.ic_man);
		} else if ("女士".equals(customer.getGender())) {
			imgSex.setImageResource(R.drawable.ic_women);
		} else {
			imgSex.setImageResource(0);
		}

		// img_head is the placeholder used for the avatar.
		UniversalImageLoadTool.disPlay(customer.getHeadIcon(), imgHead,
				R.drawable.img_head);
	}

	/**
	 * 刷新报备案件信息
	 */
	private void load(List<CustomerRegist> temp) {
		// A null list hides the card area and leaves the previous cards in place.
		if (temp == null) {
			cancelLoadingDiloag();
			circleLay.setVisibility(View.GONE);
		} else {
			list.clear();
			list.addAll(temp);
			cancelLoadingDiloag();
			circleLay.setVisibility(View.VISIBLE);
			// Called before the adapter is set, so fragment 01 gets the regId of the card at cPos.
			// If cPos is out of range, for example POS 3 with 2 cards, nothing is passed.
			setCurrentId(cPos);
			clientFragment01.setCustomer(customer);
			// Every refresh switches back to the first tab.
			tabSelect(0);
			// The pager zooms in from scale 0 to 1 on both axes over 500 ms.
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					ObjectAnimator.ofFloat(viewPager, "scaleX", 0.0f, 1)
					, ObjectAnimator.ofFloat(viewPager, "scaleY", 0.0f, 1)
			);
			set.setDuration(500).start();
			// A new adapter is set on each load, so every page is rebuilt from the refilled list.
			viewPager.setAdapter(new CustomerAdapter());
			viewPager.setCurrentItem(cPos);
			// Dots appear only when there is more than one card.
			if (list.size() > 1) {
				poImg.setVisibility(View.VISIBLE);
				// The page dots are drawn for cPos; onPageSelected redraws them only when the page
				// actually changes.
				point(list.size(), cPos);
			} else {
				poImg.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right:
				// Action sheet: index 0 opens the edit screen, index 1 tries to delete.
				MultipleDialog.show(this, new String[]{"编辑", "删除"}, new ActionSheetDialog.OnItemClick() {
					@Override
					public void onItemClick(int position) {
						switch (position) {
							case 0:
								Event.event(ClientDetailActivity.this, "customer-detail-edit");
								Intent intent2 = new Intent(ClientDetailActivity.this, EditClientActivity.class);
								intent2.putExtra(GROUPLIST, customer);
								startActivityForResult(intent2, EDIT);
								break;
							case 1:
								boolean canDelect = false;
								for (int i = 0; i < list.size(); i++) {
									// One qualifying card is enough to allow deletion: a status
									// ending in 2 (status % 10 == 2, such as 12 or 32), exactly
									// 51, or exactly 0. For statuses [11, 32], 32 % 10 is 2, so
									// deletion is allowed.
									if (((list.get(i).getRegistStatus() % 10) == 2) || (list.get(i).getRegistStatus() == 51) || (list.get(i).getRegistStatus() == 0)) {
										canDelect = true;
										break;
									}
								}
								if (canDelect) {
									new AlertDialog.Builder(ClientDetailActivity.this)
											.setMessage("\n是否确认删除？\n")
											.setNegativeButton("确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															deletCustomer();
														}
													})
											.setPositiveButton("取消",
													null)
											.show();

								} else {
									new AlertDialog.Builder(ClientDetailActivity.this)
											.setMessage("\n案件未失败，无法删除\n")

											.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {

														}
													}).show();
								}
								break;
						}
					}
				});
				break;
			case R.id.back:
				// Mirrors onKeyDown, so leaving by either route reports the same result.
				if (regFresh) {
					setResult(RESULT_OK);
				}
				finish();
				break;
			case R.id.imgMsm:
				if ((customer != null)
						&& (!TextUtils.isEmpty(customer.getMobile())))
					CustomUtil.msgInterface(this, customer.getMobile());
				break;
			case R.id.imgCall:
				if ((customer != null)
						&& (!TextUtils.isEmpty(customer.getMobile()))) {
					Event.event(this, "customer-detail-call");
					CustomUtil.call_dial(this, customer.getMobile());
				}
				break;
			case R.id.lay_est:
				// Uses cPos with a bounds check and opens the estate only when the card has an
				// estate id.
				if ((list != null)
						&& (list.size() > cPos && (!TextUtils.isEmpty(list.get(cPos).getEstId())))) {
					Intent intent = new Intent(this, EstDetailActivity.class);
					intent.putExtra("ESTID", list.get(cPos).getEstId());
					startActivity(intent);
				}
				break;
			case R.id.tTab01:
				tabSelect(0);
				break;
			case R.id.tTab02:
				tabSelect(1);
				break;
			case R.id.addText01:
				// customer is null-checked here, like the message and call buttons.
				if (customer == null) {
					break;
				}
				// Passes the customer id. An OK result under ADDGENJIN refreshes fragment 02.
				Intent intent = new Intent(this, GenJinActivity.class);
				intent.putExtra("ID", customer.getId());
				startActivityForResult(intent, ADDGENJIN);
				break;
			case R.id.addText02:
				// The registration screen opens even without a customer, just without DATAFROM. An
				// OK result reloads all details.
				Intent intent1 = new Intent(this, RegistActivity.class);
				if (customer != null) {
					intent1.putExtra("DATAFROM", customer);
				}
				intent1.putExtra("EVENTID", "customer-detail-baobei");
				startActivityForResult(intent1, ADDBAOBEI);
				break;

		}
	}

	/**
	 * 刪除客戶
	 */
	private void deletCustomer() {
		Event.event(this, "customer-detail-del");
		// The delete response comes back through success as an IntBean.
		showLoadingDiloag("删除中...");
		request(delCustomerBul);
	}

	/**
	 * 显示项目名来源
	 */
	private void setEstName(int pos) {
		// Apart from initView and onActivityResult, this is the only place cPos changes, so every
		// page change goes through here.
		cPos = pos;
		if ((list != null) && (list.size() > cPos && !TextUtils.isEmpty(list.get(cPos).getEstName()))) {
			lay_est.setVisibility(View.VISIBLE);
			estName.setText(list.get(cPos).getEstName());
		} else {
			lay_est.setVisibility(View.GONE);
		}
	}

	private void point(int pagerNum, int pos) {
		// Draws pagerNum dots with the one at pos in yellow and the rest in gray. The last
		// argument is 10 dp converted to pixels, for example 20 at density 2.0.
		Bitmap bm = CustomUtil.drawPoint(pagerNum, pos, this, R.drawable.dian_gray, R.drawable.dian_yellow, (int) (10 * displayMetrics.density));
		poImg.setImageBitmap(bm);
	}

	/**
	 * 设置当前案件
	 */
	private void setCurrentId(int pos) {
		// Does nothing when pos is outside the list.
		if ((list != null) && (list.size() > pos)) {
			int regId = list.get(pos).getRegId();
			clientFragment01.setRegId(regId);
		}
	}

	private void scrollViewPager() {
		// Called after setCurrentId, so fragment 01 reacts with the new regId already set.
		clientFragment01.notify("click");
	}

	/**
	 * The selected tab's label turns yellow and the other light black. Its fragment is shown and
	 * the other hidden, each in its own transaction.
	 */
	private void tabSelect(int pos) {
		switch (pos) {
			case 0:
				tTab01.setTextColor(getResources().getColor(R.color.yellow));
				tTab02.setTextColor(getResources().getColor(
						R.color.light_black));
				showFrag(clientFragment01);
				hideFrag(clientFragment02);
				break;
			case 1:
				tTab01.setTextColor(getResources()
						.getColor(R.color.light_black));
				tTab02.setTextColor(getResources().getColor(R.color.yellow));
				hideFrag(clientFragment01);
				showFrag(clientFragment02);
				break;
		}

	}

	private void hideFrag(BaseFrag frag) {
		getSupportFragmentManager().beginTransaction().hide(frag).commit();
	}

	private void showFrag(BaseFrag frag) {
		// The fragment is notified before it is shown, so it refreshes its content on every tab
		// switch.
		frag.notify("click");
		getSupportFragmentManager().beginTransaction().show(frag).commit();
	}

	/**
	 * 跟进、报备、编辑返回后刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored, so nothing reloads and regFresh stays unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case ADDGENJIN:
					clientFragment02.notify("click");

					break;
				case ADDBAOBEI:
					// A new registration resets cPos to 0, so the reloaded pager opens on the
					// first card.
					cPos = 0;
					regFresh = true;
					loadingDlg();
					request(customerDetBul);
					break;
				case EDIT:
					// An edit keeps cPos, so the pager reopens on the same card after reloading.
					regFresh = true;
					loadingDlg();
					request(customerDetBul);

					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key still runs the default handling, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && regFresh) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds one card view per registration from list, on demand.
	 */
	class CustomerAdapter extends PagerAdapter {
		/**
		 * Overwritten on every instantiateItem, so it only holds the most recently built card's
		 * view.
		 */
		private CustomCirlcleView cirlcleView;

		public CustomerAdapter() {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own view, as returned from instantiateItem.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(ClientDetailActivity.this).inflate(
					R.layout.item_customer, null);
			cirlcleView = (CustomCirlcleView) view
					.findViewById(R.id.cirlcleView);
			TextView text01 = (TextView) view.findViewById(R.id.text01);
			TextView text02 = (TextView) view.findViewById(R.id.text02);
			TextView text03 = (TextView) view.findViewById(R.id.text03);
			TextView text04 = (TextView) view.findViewById(R.id.text04);
			TextView text05 = (TextView) view.findViewById(R.id.text05);
			ImageView imgArraw = (ImageView) view
					.findViewById(R.id.imgArraw);
			// final so the click listeners below can read this card's staff and estate id.
			final CustomerRegist customerRegist = list.get(position);
			cirlcleView.setStepCount(customerRegist.getDisplayStatus());
			setText(text01, customerRegist.getDisplayStatusName());
			setText(text02, customerRegist.getRegistStatusName());
			// staffShowMode 1 shows the follow-up staff and 2 the confirming staff. Either one
			// makes text03 open the contact sheet; any other mode blanks the text and hides the
			// arrow.
			if (1 == customerRegist.getStaffShowMode()
					&& customerRegist.getFollowStaff() != null) {
				setText(text03,
						"案场跟进人：" + customerRegist.getFollowStaff().getCnName());
				imgArraw.setVisibility(View.VISIBLE);
				text03.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Event.event(ClientDetailActivity.this, "customer-detail-call-agency", customerRegist.getEstId());
						contactsDialog(customerRegist.getFollowStaff());
					}
				});
			} else if (2 == customerRegist.getStaffShowMode()
					&& customerRegist.getStaff() != null) {
				setText(text03, "确认人：" + customerRegist.getStaff().getCnName());
				imgArraw.setVisibility(View.VISIBLE);
				text03.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						contactsDialog(customerRegist.getStaff());
					}
				});
			} else {
				setText(text03, "");
				imgArraw.setVisibility(View.GONE);
			}
			// showdtOrLog 1 shows the expiration time followed by a countdown, 2 shows log
			// content, and any other value shows nothing.
			if (1 == customerRegist.getShowdtOrLog()) {
				setText(text04, customerRegist.getExpirationTime());
				long exTime = CustomUtil.Format4Date(customerRegist
						.getExpirationTime());// 保护期截止时间
				// Milliseconds left until expiration. Over 3 days shows whole days only, for
				// example 4.5 days becomes 4天.
				long tempTime = exTime - System.currentTimeMillis();
				if (tempTime > 0) {
					StringBuilder result = new StringBuilder();
					result.append("保护期倒计时：");
					if (tempTime > (3 * 24 * 60 * 60 * 1000)) {
						result.append("<font color=#ff7c12>")
								.append(tempTime / (24 * 60 * 60 * 1000))
								.append("</font>");
						result.append("天");
					} else if (tempTime > (24 * 60 * 60 * 1000)) {
						result.append("<font color=#ff7c12>")
								.append(tempTime / (24 * 60 * 60 * 1000))
								.append("</font>");
						result.append("天");
						result.append("<font color=#ff7c12>")
								.append((tempTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000))
								.append("</font>");
						result.append("小时");
						result.append("<font color=#ff7c12>")
								.append(((tempTime % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000))
								.append("</font>");
						result.append("分");
					} else if (tempTime > (60 * 60 * 1000)) {
						result.append("<font color=#ff7c12>")
								.append(tempTime / (60 * 60 * 1000))
								.append("</font>");
						result.append("小时");
						result.append("<font color=#ff7c12>")
								.append(((tempTime % (60 * 60 * 1000))) / (60 * 1000))
								.append("</font>");
						result.append("分");
					} else if (tempTime > (60 * 1000)) {
						result.append("<font color=#ff7c12>")
								.append((tempTime) / (60 * 1000))
								.append("</font>");
						result.append("分");
						result.append("<font color=#ff7c12>")
								.append(((tempTime % (60 * 1000))) / (1000))
								.append("</font>");
						result.append("秒");
					} else {
						result.append("<font color=#ff7c12>")
								.append((tempTime) / 1000)
								.append("</font>");
						result.append("秒");
					}
					// The numbers are wrapped in font tags, so Html.fromHtml renders them in
					// color. This replaces the expiration time set above.
					text04.setText(Html.fromHtml(result.toString()));
				} else {
					// Once the time has passed, the expiration time written above is cleared as
					// well.
					setText(text04, "");
				}
			} else if (2 == customerRegist.getShowdtOrLog()) {
				setText(text04, customerRegist.getLogContent());
			} else {
				setText(text04, "");
			}
			// Last update time formatted as year-month-day hour:minute.
			setText(text05, CustomUtil.Format4Date(
					customerRegist.getLastUpdateTime(), "yyyy-MM-dd HH:mm"));
			// The view is added to the pager and also returned as the page key.
			container.addView(view);
			return view;
		}

		private void setText(TextView textView, String text) {
			// Turns null or empty text into an empty string.
			if (TextUtils.isEmpty(text)) {
				textView.setText("");
			} else {
				textView.setText(text);
			}
		}

	}

	/**
	 * 各种联系方式
	 */
	private void contactsDialog(final Staff staff) {
		// The dialog is created on first use and reused; each call passes the current staff and a
		// new listener.
		if (null == contactsDialog) {
			contactsDialog = new ContactsDialog(this);
		}
		contactsDialog.showSheet(staff, new ContactsDialog.OnItemClick() {
			@Override
			public void onItemClick(int position) {
				// Item 0 saves the staff through StaffOperate. Item 1 dials the staff's mobile, or
				// shows a toast if there is no number.
				switch (position) {
					case 0:
						StaffOperate operate = new StaffOperate();
						operate.add(ClientDetailActivity.this, staff);
						break;
					case 1:
						if (TextUtils.isEmpty(staff.getMobile())) {
							ToastUtil.show(ClientDetailActivity.this, "该联系人暂未添加手机号");
						} else {
							CustomUtil.call_dial(ClientDetailActivity.this, staff.getMobile());
						}
						break;
				}
			}
		});
	}
}
