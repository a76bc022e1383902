/*
 * Shows one property review with its author, text, score, images and like count in a list header,
 * and a swipeable, paged list of replies below it. initView reads the review id from the intent
 * and sends the detail request; success() then dispatches on the result type. A detail result
 * fills the header and, for an online review, calls reset() to load the first reply page. Reply
 * pages go through loadReplies, which appends rows and drives further scroll-triggered paging.
 * Delete results depend on type_delete and pos_dismiss, which must be set before delete() is
 * called; hasChanged decides whether leaving returns REPLYID, TYPE_PRELY and COUNT_REPLY to the
 * caller.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.ReplyAdapter;
import com.jalratix.newprop.liandongTest.bean.DeleteReplyBean;
import com.jalratix.newprop.liandongTest.bean.EstReply;
import com.jalratix.newprop.liandongTest.bean.EstReplyDetailBean;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;
import com.jalratix.newprop.liandongTest.bean.ReceiverBean;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.bean.ReplySerializable;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.expression.PullParseUtil;
import com.jalratix.newprop.liandongTest.interfaces.ReplyDeleteListener;
import com.jalratix.newprop.liandongTest.interfaces.ReplyStaffClickListener;
import com.jalratix.newprop.liandongTest.layout.FEstImg1;
import com.jalratix.newprop.liandongTest.layout.FEstImg4;
import com.jalratix.newprop.liandongTest.layout.FEstImg9;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.DelReplyBul;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyDtlBul;
import com.jalratix.newprop.liandongTest.reqbuilder.ReplyListBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.ContactsDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class ReplyDetailActivity extends BaseFragAct implements View.OnClickListener {

	/**
	 * Left offset for an opened swipe row: screen width minus 80dp, e.g. 1080px at density 3 gives
	 * 1080 - 240 = 840.
	 */
	private int swipeOffsetLeft;
	private DisplayMetrics dm = new DisplayMetrics();

	private SwipeListView listView;
	private ReplyAdapter adapter;
	private List<EstReply> list = new ArrayList<EstReply>();

	private LayoutInflater inflater;

	private ImageButton back;
	private TextView topTitle;
	private ImageView right;

	private RelativeLayout lay_result, report, lay_contacts, lay_est;
	private RelativeLayout outOfTime;
	private FrameLayout lay_img;

	// 底部分页加载
	private LinearLayout mFooterView;
	private ProgressBar footerProgressBar;
	private TextView footerTipsTextView;

	private ReceiverBean receiverBean;

	// 点评详情
	private ImageView head, vState;
	private TextView staffName, date, estName, content;

	private TextView tZan;
	private ImageView imgZan;
	private LinearLayout zanLay;
	private RatingBar ratingbar;

	private ReplyListBul replyListBul;
	private EstReplyDtlBul estReplyDtlBul;
	private DelReplyBul delReplyBul;

	private EstReply estReply;

	/**
	 * Read in success() when a DeleteReplyBean arrives, so it must be set before delete() sends
	 * the request: 0 finishes the screen, 1 removes one reply row.
	 */
	private int type_delete = 0;// 0:点评，1：回复

	public static final String PUSH = "PUSH";
	public static final String VISIABLE_EST = "visiable_est";
	/**
	 * Request code for ReplyActivity; a RESULT_OK answer to it marks the data changed and reloads
	 * the replies from the first page.
	 */
	public static final int REPLY = 100;

	/**
	 * Stays 0 when the intent has no "REPLYID" extra; initView then only shows an error toast and
	 * sends no request.
	 */
	private int replyId;// 点评id
	/**
	 * Index into list, not a list view position; the header row makes the view position one
	 * higher, hence pos_dismiss + 1 when closing the row.
	 */
	private int pos_dismiss = -1; // 删除回复的位置
	private List<ExpressionBean> expressionBeanList;
	private boolean hasChanged = false;// 用于标记回复列表是否改变
	/**
	 * True only while the last page came back full (10 items); onScroll ignores scrolling when it
	 * is false.
	 */
	private boolean loadingMore = false;
	/**
	 * 表示上次加载更多成功
	 */
	private boolean loadSuccess = true;
	/**
	 * Filled from the "visiable_est" extra; it picks the "Comment..." or "EstComment..." event
	 * names and decides whether the property row is shown.
	 */
	private boolean visiable_est = true; // true：楼盘可见；flase:楼盘不可见

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replydetail);

		initView();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Binds the top bar, the header (review) view and the footer (paging) view, configures the
		// swipe list and its listeners, then reads the intent extras and starts the detail
		// request.
		outOfTime = (RelativeLayout) findViewById(R.id.outOfTime);

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		inflater = LayoutInflater.from(this);
		swipeOffsetLeft = dm.widthPixels
				- (int) (80 * dm.density);

		// 顶栏
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("楼盘评论");
		back = (ImageButton) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		right = (ImageView) findViewById(R.id.right);
		right.setImageResource(R.drawable.ic_fdetail_g);
		right.setOnClickListener(this);

		lay_result = (RelativeLayout) findViewById(R.id.lay_result);

		View headView = LayoutInflater.from(this).inflate(
				R.layout.layout_replytop, null);

		lay_contacts = (RelativeLayout) headView
				.findViewById(R.id.lay_contacts);
		lay_contacts.setOnClickListener(this);

		head = (ImageView) headView.findViewById(R.id.head);
		staffName = (TextView) headView.findViewById(R.id.staffName);
		vState = (ImageView) headView.findViewById(R.id.vState);
		date = (TextView) headView.findViewById(R.id.date);
		lay_est = (RelativeLayout) headView.findViewById(R.id.lay_est);
		lay_est.setOnClickListener(this);
		
		estName = (TextView) headView.findViewById(R.id.estName);
		content = (TextView) headView.findViewById(R.id.content);
		ratingbar = (RatingBar) headView.findViewById(R.id.ratingbar);
		lay_img = (FrameLayout) headView.findViewById(R.id.lay_img);

		report = (RelativeLayout) findViewById(R.id.report);
		report.setOnClickListener(this);

		zanLay = (LinearLayout) findViewById(R.id.zanLay);
		zanLay.setOnClickListener(this);
		imgZan = (ImageView) findViewById(R.id.imgZan);
		tZan = (TextView) findViewById(R.id.tZan);

		// 加载更多的控件
		View footView = LayoutInflater.from(this).inflate(
				R.layout.replylist_footer, null);
		mFooterView = (LinearLayout) footView.findViewById(R.id.mFooterView);
		footerProgressBar = (ProgressBar) footView
				.findViewById(R.id.footerProgressBar);
		footerTipsTextView = (TextView) footView
				.findViewById(R.id.footerTipsTextView);

		listView = (SwipeListView) findViewById(R.id.swipelv);
		listView.setOffsetLeft(swipeOffsetLeft);
		listView.setItem2move(5);
		listView.setSwipeOpenOnLongPress(false);
		// The header is the list's position 0, so positions reported by the swipe listener are
		// shifted by one; they use position - 1 to index list.
		listView.addHeaderView(headView);

		// Loaded once and shared by the adapter and by the header text parsing in success().
		expressionBeanList = PullParseUtil.getList(this, "faceMap_ch.xml");// 表情加载
		adapter = new ReplyAdapter(this, list, expressionBeanList);
		adapter.setReplyDeleteListener(new ReplyDeleteListener() {

			@Override
			public void onDelete(int position) {
				// Remembered here because the delete result arrives later in success(), which
				// needs both the reply path and the row to remove.
				type_delete = 1;
				pos_dismiss = position;

				// Reply type "22" is logged with the _08 event and every other type with _09; when
				// the property is hidden the event value also carries the property id.
				if ("22".equals(list.get(position).getReplyType())) {
					if (visiable_est) {
						Event.event(ReplyDetailActivity.this,
								"Comment01_03_08",
								String.valueOf(estReply.getReplyId()) + ","
										+ String.valueOf(list.get(position)
												.getReplyId()));

					} else {
						Event.event(ReplyDetailActivity.this,
								"EstComment01_03_08",
								String.valueOf(estReply.getReplyId()) + ","
										+ String.valueOf(list.get(position)
												.getReplyId()) + ","+estReply.getEstId());
					}

				} else {
					if (visiable_est) {
						Event.event(ReplyDetailActivity.this,
								"Comment01_03_09",
								String.valueOf(estReply.getReplyId()) + ","
										+ String.valueOf(list.get(position)
												.getReplyId()));

					} else {
						Event.event(ReplyDetailActivity.this,
								"EstComment01_03_09",
								String.valueOf(estReply.getReplyId()) + ","
										+ String.valueOf(list.get(position)
												.getReplyId()) + "," + estReply.getEstId() );
					}
				}

				// The event is logged for any type, but only reply types "22" and "23" send a
				// delete request.
				if ("22".equals(list.get(position).getReplyType())
						|| "23".equals(list.get(position).getReplyType())) {
					delete(list.get(position).getReplyId());
				}
			}
		});
		adapter.setReplyStaffClickListener(new ReplyStaffClickListener() {

			@Override
			public void show(Staff staff) {
				contactsDialog(staff);
			}
		});
		listView.setAdapter(adapter);
		listView.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onOpened(int position, boolean toRight) {
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				// Only the current user's own replies may swipe open: the logged-in staff number
				// is compared with the author's, using position - 1 because of the header row.
				if (UserInfoPrf.getUserInfo(ReplyDetailActivity.this)
						.getStaffNo()
						.equals(list.get(position - 1).getReplyStaff()
								.getStaffNo())) {
					listView.setItemCanMoved(true);
				} else {
					listView.setItemCanMoved(false);
				}
			}

			@Override
			public void onStartClose(int position, boolean right) {
				Log.d("swipe", String.format("onStartClose %d", position));
			}

			@Override
			public void onClickFrontView(int position) {
				Log.d("swipe", String.format("onClickFrontView %d", position));

				// Tapping a reply opens ReplyActivity as a reply to that reply: the root stays the
				// main review, while the target staff, city and id come from the tapped row.
				EstReply cuurent_estReply = list.get(position - 1);

				ReplySerializable replySerializable = new ReplySerializable();
				replySerializable.setEstId(estReply.getEstId());
				replySerializable.setRootId(String.valueOf(estReply
						.getReplyId()));
				replySerializable.setStaffName(cuurent_estReply.getReplyStaff()
						.getCnName());
				replySerializable.setReplyToStaffNo(cuurent_estReply
						.getStaffNo());
				replySerializable.setReplyToCityCode(cuurent_estReply
						.getCityCode());
				replySerializable.setReplyToId(String.valueOf(cuurent_estReply
						.getReplyId()));

				Intent intent = new Intent(ReplyDetailActivity.this,
						ReplyActivity.class);
				// comment_type 1 marks a reply to a reply; the "report" button sends 0 for a reply
				// to the main review.
				intent.putExtra("comment_type", 1);
				intent.putExtra("data_reply", replySerializable);
				intent.putExtra("COMEFROM", visiable_est);

				startActivityForResult(intent, REPLY);
			}

			@Override
			public void onClickBackView(int position) {
				Log.d("swipe", String.format("onClickBackView %d", position));
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				// Positions arrive in descending order, so removing the later rows first keeps the
				// indexes of earlier ones valid; each is shifted by one for the header.
				for (int position : reverseSortedPositions) {
					list.remove(position - 1);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onChoiceEnded() {
				super.onChoiceEnded();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// 还有更多数据时才处理滑动事件
				if (loadingMore) {
					int realTotalItemCount = totalItemCount - 2;

					// 判断是否滚动到最后一行
					if (firstVisibleItem + visibleItemCount == realTotalItemCount
							&& realTotalItemCount > 0 && loadSuccess) {
						reqMore();
					}
				}
			}
		});

		// Set only when the screen was opened from a push message; success() uses it to log which
		// push kind was opened.
		receiverBean = (ReceiverBean) getIntent().getSerializableExtra(PUSH);// 推送接收

		replyId = getIntent().getIntExtra("REPLYID", 0);
		visiable_est = getIntent().getBooleanExtra("visiable_est", true);
		// The property row is hidden in the layout unless this flag is set, so it is only ever
		// made visible here.
		if (visiable_est) {
			lay_est.setVisibility(View.VISIBLE);
		}

		// Without a review id nothing loads and the screen stays empty after the toast.
		if (replyId == 0) {
			showToast("请求条件出错");
		} else {
			estReplyDtlBul = new EstReplyDtlBul(this, this);
			estReplyDtlBul.setReplyId(String.valueOf(replyId));
			request();
		}
		
		//长按复制
		content.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Copies the trimmed review text to the clipboard when it is not blank; returning
				// true consumes the long press either way.
				if(!TextUtils.isEmpty(content.getText().toString().trim())){
					 ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					 cmb.setText(content.getText().toString().trim());
					 showToast("复制成功");
				}			
			  return true;
			}
		});
	}

	/**
	 * 执行请求
	 */
	private void request() {
		// The loading dialog opened here is closed at the start of success(), whatever result type
		// arrives.
		loadingDlg();
		request(estReplyDtlBul);
	}
	
	/**
	 * 重置,初始化回复列表数据
	 */
	private void reset(){
		// Starts replies from scratch: clears the rows, creates the list builder once for this
		// review id, and resets index and cursor so the first page is fetched.
		list.clear();
		adapter.notifyDataSetChanged();
		if (replyListBul == null) {
			replyListBul = new ReplyListBul(this, this);
			replyListBul.setReplyId(String.valueOf(replyId));			
		}
		replyListBul.set_index(0);
        replyListBul.setLastqueryId(null);
		reqList();
	}

	/**
	 * 请求更多
	 */
	private void reqMore() {
		// Pages by cursor: the id of the last loaded reply is sent as lastqueryId, so the next
		// page follows it; with an empty list the previous cursor is kept.
		loadSuccess = false;// 请求更多时,设置为false
		if (list.size() > 0) {
			replyListBul.setLastqueryId(String.valueOf(list.get(list.size() - 1).getReplyId()));
		}
		reqList();
	}

	/**
	 * 请求回复列表
	 */
	private void reqList() {
		// Both the first page and later pages share one builder; its index and cursor decide which
		// page is returned.
		request(replyListBul);		
	}

	/**
	 * Results come back here by type: review detail, a reply page, or a delete answer.
	 */
	@Override
	public void success(Object object) {
		super.success(object);
		// 先关闭加载
		cancelLoadingDiloag();

		if (object instanceof EstReplyDetailBean) {
			EstReplyDetailBean estReplyDetailBean = (EstReplyDetailBean) object;
			if (estReplyDetailBean != null) {
				lay_result.setVisibility(View.VISIBLE);
				estReply = estReplyDetailBean.getEstReply();

				// Only an online review loads its replies; otherwise the out-of-time notice is
				// shown and the reply list is left as it was.
				if (estReply.isIsOnline()) {
					outOfTime.setVisibility(View.GONE);
					reset();
				} else {
					outOfTime.setVisibility(View.VISIBLE);

				}
				
				// 统计接收推送
				if (receiverBean != null) {
					StringBuilder sb = new StringBuilder();
					// Push statistics are logged only for review pushes; the review flag wins over
					// the comment flag, e.g. both flags set gives "push_07".
					if (receiverBean.getEstReply() > 0) {
						if (receiverBean.getIsDianPing() > 0) {
							sb.append("push_07");
						} else if (receiverBean.getIsPingLun() > 0) {
							sb.append("push_08");
						} else {
							sb.append("push_09");
						}
						Event.event(ReplyDetailActivity.this,
								sb.toString(),
								String.valueOf(estReply.getReplyId()) + ","
										+ String.valueOf(estReply.getEstId()));
					}
				}
				
				// The delete icon is shown only to the review's author and is never hidden again
				// on a later result.
				if (estReply.getStaffNo().equals(
						UserInfoPrf.getUserInfo(ReplyDetailActivity.this).getStaffNo())) {
					right.setVisibility(View.VISIBLE);
				}
				UniversalImageLoadTool.disPlay(estReply.getReplyStaff().getStaffImgUrl(), head,
						R.drawable.img_head);
				staffName.setText(estReply.getReplyStaff().getCnName());
				if(estReply.getReplyStaff().getVip() > 0){
					vState.setVisibility(View.VISIBLE);
				} else {
					vState.setVisibility(View.GONE);
				}
				date.setText(CustomUtil.replymodDate(estReply.getModDate()));
				estName.setText(estReply.getEstName());
				String content_str = estReply.getReplyContent();
				if(TextUtils.isEmpty(content_str)){
					content.setText("");
				} else {
					SpannableString spannableString = null;
					try {
						// Tokens of the form "[/" plus one to three CJK characters plus "]" are
						// replaced using expressionBeanList; if parsing throws, the exception is
						// printed and the view keeps its former text.
						spannableString = PullParseUtil.getExpressionString(this, content_str, "\\[/[\u4e00-\u9fff]{1,3}\\]", expressionBeanList);
						content.setText(spannableString);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}		
				}

			
				int rating = estReply.getScore();
				// Scores outside 1 to 5 hide the bar. Above 2 the score goes to the primary
				// progress, e.g. 4 gives progress 4 and secondary 0; at 1 or 2 it goes to the
				// secondary progress instead, e.g. 2 gives progress 0 and secondary 2.
				if (rating < 1 || rating > 5) {
					ratingbar.setVisibility(View.GONE);
				} else {
					ratingbar.setVisibility(View.VISIBLE);
					if (rating > 2) {
						ratingbar.setProgress(rating);
						ratingbar.setSecondaryProgress(0);
					} else {
						ratingbar.setProgress(0);
						ratingbar.setSecondaryProgress(rating);
					}
				}

				setZanNum(tZan, estReply.getReplyAgreeCount());

				// 图片加载
				loadImg(estReply.getReplyImages());
			}
		} else if (object instanceof EstReplyListBean) {
			EstReplyListBean estReplyListBean = (EstReplyListBean) object;
			if(estReplyListBean != null){
				loadReplies(estReplyListBean.getList());
			}
		} else if (object instanceof DeleteReplyBean) {
			DeleteReplyBean deleteReplyBean = (DeleteReplyBean) object;
			// 200 is the success code. Deleting the review returns TYPE_PRELY 0 and closes the
			// screen; deleting a reply removes that row in place. Any other code shows the
			// server's message.
			if (200 == deleteReplyBean.getRCode()) {
				setChanged();
				if (type_delete == 0) {
					showToast("删除点评成功");
					Intent intent = new Intent();
					intent.putExtra("REPLYID", replyId);
					intent.putExtra("TYPE_PRELY", 0);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					if (pos_dismiss >= 0) {
						// The row is closed at its view position (index + 1 for the header) before
						// the backing item is removed.
						listView.closeAnimate(pos_dismiss + 1);
						list.remove(pos_dismiss);
						adapter.notifyDataSetChanged();
						listView.closeOpenedItems();
					}
					showToast("删除回复成功");
				}
			} else {
				showToast(deleteReplyBean.getRMessage());
			}
		}
	}

	/**
	 * 图片加载
	 * 
	 * @param replyImgs
	 */
	private void loadImg(List<ReplyImg> replyImgs) {

		// Picks a layout by image count: none adds nothing, 1 uses FEstImg1, exactly 4 uses
		// FEstImg4, and any other count (2, 3, 5 and up) uses FEstImg9. The view is added to
		// lay_img on each call.
		int type = 0;
		if (replyImgs == null || replyImgs.size() == 0) {
			type = 0;
		} else if (replyImgs.size() == 1) {
			type = 1;
		} else if (replyImgs.size() == 4) {
			type = 2;
		} else {
			type = 3;
		}

		switch (type) {
		case 0:
			break;
		case 1:
			FEstImg1 fEstImg1 = new FEstImg1(this);
			fEstImg1.setList(replyImgs);
			fEstImg1.setVisiable(visiable_est);
			fEstImg1.setEstId(estReply.getEstId());
			lay_img.addView(fEstImg1.getView(inflater));
			break;
		case 2:
			FEstImg4 fEstImg4 = new FEstImg4(this);
			fEstImg4.setList(replyImgs);
			fEstImg4.setVisiable(visiable_est);
			fEstImg4.setEstId(estReply.getEstId());
			lay_img.addView(fEstImg4.getView(inflater));
			break;
		case 3:
			FEstImg9 fEstImg9 = new FEstImg9(this);
			fEstImg9.setList(replyImgs);
			fEstImg9.setVisiable(visiable_est);
			fEstImg9.setEstId(estReply.getEstId());
			lay_img.addView(fEstImg9.getView(inflater));
			break;
		default:
			break;
		}
	}

	/**
	 * 加载回复
	 * 
	 * @param estReplys
	 */
	private void loadReplies(List<EstReply> estReplys) {
		// 移除目前已有的FooterView
		listView.removeFooterView(mFooterView); 
		// The footer was removed first so that adding it again here never leaves two copies. Pages
		// hold 10 items: an empty page stops paging and shows "no more" only if rows exist; a
		// short page stops paging and shows "no more" only once 10 or more rows are loaded; a full
		// page keeps paging with a spinner. E.g. 10 then 3 items gives 13 rows and "no more".
		loadSuccess = true;// 重置参数
		
		if(estReplys == null || estReplys.size() == 0){
			loadingMore = false;	
			if(list.size() > 0){
				listView.addFooterView(mFooterView);
				mFooterView.setVisibility(View.VISIBLE);
				footerProgressBar.setVisibility(View.GONE);
				footerTipsTextView.setText("没有更多了");
			}
		} else {
			list.addAll(estReplys);

			// 根据具体业务,判断是否显示没有更多
			if (estReplys.size() < 10) {
				loadingMore = false;		
				if(list.size() < 10){
					listView.removeFooterView(mFooterView);
				} else {
					listView.addFooterView(mFooterView);	
					mFooterView.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.GONE);
					footerTipsTextView.setText("没有更多了");
				}
				
			} else {
				loadingMore = true;
				listView.addFooterView(mFooterView);
				mFooterView.setVisibility(View.VISIBLE);
				footerProgressBar.setVisibility(View.VISIBLE);
				footerTipsTextView.setText("加载中...");
			}

			adapter.notifyDataSetChanged();
			// After a change, such as a new reply, the list scrolls to position 1, the first reply
			// below the header.
			if(hasChanged){
				listView.smoothScrollToPosition(1);
			}
		}
	}

	/**
	 * The "right" icon deletes the whole review after confirmation; "report" writes a reply to the
	 * review; the property row opens its detail screen; the like area hands the like to
	 * ZanOperate, which updates imgZan and tZan.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:// 删除本条点评
			MultipleDialog.show(this, "是否确认删除该楼盘评论？", new String[] {"确定"},
					new ActionSheetDialog.OnItemClick() {

						@Override
						public void onItemClick(int position) {
							// 删除点评
							type_delete = 0;
							
							if (visiable_est) {
								Event.event(ReplyDetailActivity.this, "Comment01_03_07",
										String.valueOf(estReply.getReplyId()));
								
							} else {
								Event.event(ReplyDetailActivity.this, "EstComment01_03_07",
										String.valueOf(estReply.getReplyId()));
							}
							
							
							delete(estReply.getReplyId());
						}
					});
			break;
		case R.id.lay_contacts:
			contactsDialog(estReply.getReplyStaff());
			break;

		case R.id.back:
			// Only a changed reply list returns a result; TYPE_PRELY 1 means replies changed, and
			// COUNT_REPLY is the number of loaded rows.
			if (hasChanged) {
				Intent intent = new Intent();
				intent.putExtra("REPLYID", replyId);
				intent.putExtra("TYPE_PRELY", 1);
				intent.putExtra("COUNT_REPLY", getReplyCount());
				setResult(RESULT_OK, intent);
			}
			finish();
			break;

		case R.id.lay_est:
			// The property detail opens in both modes, but an event is logged only when the
			// property row is visible.
			if (visiable_est) {
				Event.event(ReplyDetailActivity.this, "Comment01_03_02",
						estReply.getEstId());
			}
			
			Intent intent = new Intent(this, EstDetailActivity.class);
			intent.putExtra("ESTID", estReply.getEstId());
			startActivity(intent);
			
			break;

		case R.id.report:
			if (visiable_est) {
				Event.event(ReplyDetailActivity.this, "Comment01_03_06",
						String.valueOf(estReply.getReplyId()));

			} else {
				Event.event(ReplyDetailActivity.this, "EstComment01_03_06",
						String.valueOf(estReply.getReplyId()) + ","
								+ estReply.getEstId());
			}
			
			ReplySerializable replySerializable = new ReplySerializable();
			replySerializable.setEstId(estReply.getEstId());
			replySerializable.setRootId(String.valueOf(estReply.getReplyId()));
			replySerializable.setStaffName(estReply.getReplyStaff().getCnName());
			replySerializable.setReplyToStaffNo(estReply.getStaffNo());
			replySerializable.setReplyToId(String.valueOf(estReply.getReplyId()));
			replySerializable.setReplyToCityCode(estReply.getCityCode());
					

				Intent intent1 = new Intent(this, ReplyActivity.class);
				intent1.putExtra("comment_type", 0);
				intent1.putExtra("data_reply", replySerializable);
				intent1.putExtra("COMEFROM", visiable_est);

				startActivityForResult(intent1, REPLY);					
			break;
		case R.id.zanLay:
			ZanOperate zanOperate = new ZanOperate(this);
			zanOperate
					.replyZan(estReply.getEstId(), String.valueOf(estReply.getReplyId()), imgZan,
							tZan);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, such as a cancelled reply, leaves the list untouched.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REPLY:
				setChanged();
				reset();
				break;
			}
		}
	}	

	// 监听返回键，返回前设置结果
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button: the result is set before super handles the key, which usually
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hasChanged) {
				Intent intent = new Intent();
				intent.putExtra("REPLYID", replyId);
				intent.putExtra("TYPE_PRELY", 1);
				intent.putExtra("COUNT_REPLY", getReplyCount());
				setResult(RESULT_OK, intent);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 删除点评
	 * 
	 * @param replyId
	 */
	private void delete(int replyId) {
		// One builder is created on first use and reused; the caller sets type_delete (and
		// pos_dismiss for replies) beforehand so success() can handle the answer.
		if (delReplyBul == null) {
			delReplyBul = new DelReplyBul(this, this);
		}
		delReplyBul.setReplyId(replyId);
		request(delReplyBul);

	}
	
	/**
	 * Created on first use and kept, so each staff tap reuses the same sheet.
	 */
	private ContactsDialog contactsDialog;
	private void contactsDialog(final Staff staff) {
		// The event value is the review id, not the tapped staff's number, whichever staff is
		// shown.
		if (visiable_est) {
			Event.event(ReplyDetailActivity.this, "Comment01_03_01",
					String.valueOf(replyId));
		} else {
			Event.event(ReplyDetailActivity.this, "EstComment01_03_01",
					String.valueOf(replyId) + "," + estReply.getEstId());
		}

		if(contactsDialog == null){
			contactsDialog = new ContactsDialog(this);
		}
		contactsDialog.showSheet(staff,
				new ContactsDialog.OnItemClick() {
					@Override
					public void onItemClick(int position) {
						// Item 0 saves the staff as a contact through StaffOperate; item 1 dials
						// the staff's mobile, or only shows a toast when no number is stored.
						switch (position) {
						case 0:
							if (visiable_est) {
								Event.event(ReplyDetailActivity.this,
										"Comment01_03_04",
										staff.getStaffNo());
							} else {
								Event.event(ReplyDetailActivity.this,
										"EstComment01_03_04",
										staff.getStaffNo()+","+estReply.getEstId());
							}
							
							StaffOperate staffOperate = new StaffOperate();
							staffOperate.add(ReplyDetailActivity.this,staff);
							break;
						case 1:
							if(TextUtils.isEmpty(staff.getMobile())){
								showToast("该联系人暂未添加手机号");
							} else {
								if(visiable_est){
									Event.event(ReplyDetailActivity.this,
											"Comment01_03_05",
											staff.getStaffNo());
								} else {
									Event.event(ReplyDetailActivity.this,
											"EstComment01_03_05",
											staff.getStaffNo()+","+estReply.getEstId());
								}
								
								CustomUtil.call_dial(ReplyDetailActivity.this,
										staff.getMobile());
								
							}
							break;
						}
					}
				});
	}

	/**
	 * 标记数据已被改变
	 */
	private void setChanged() {
		hasChanged = true;
	}

	/**
	 * Counts only the replies loaded so far, which can be fewer than the review's total if later
	 * pages were never fetched.
	 */
	private int getReplyCount() {
		return list != null ? list.size() : 0;
	}

	/**
	 * A positive count is shown as the number; zero or less shows the "赞" label instead.
	 */
	protected void setZanNum(TextView textView, int num) {
		StringBuilder sb = new StringBuilder(10);
		if (num > 0) {
			sb.append(num);
		} else {
			sb.append("赞");
		}
		textView.setText(sb.toString());
	}
}
