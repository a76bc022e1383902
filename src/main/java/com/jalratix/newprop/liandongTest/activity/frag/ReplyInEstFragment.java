/*
 * Shows a single reply card, or an empty state, for the id given through notify, and links to
 * ReplyEstList4DetailActivity or ReportActivity. notify keeps retrying every 100 ms until initView
 * has created the views, then configures an EstReplyListBul and sends it. success fills the card
 * from the first reply of the returned EstReplyListBean, while an error or an empty result shows
 * the empty state. Returning with RESULT_OK repeats the same request, so the card is reloaded.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReportActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ReplyEstList4DetailActivity;
import com.jalratix.newprop.liandongTest.bean.EstReply;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.expression.PullParseUtil;
import com.jalratix.newprop.liandongTest.layout.EstReplyImg1;
import com.jalratix.newprop.liandongTest.layout.FEstImg4;
import com.jalratix.newprop.liandongTest.layout.FEstImg9;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyListBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

/**
 * 楼盘-点评
 * 每次只显示一条点评
 */
public class ReplyInEstFragment extends BaseFrag implements View.OnClickListener {

	public final static int REQUEST_DETAIL = 101;
	public final static int REPORT = 100;

	private ProgressBar loading;
	private TextView num;
	private RelativeLayout nullDate;
	private LinearLayout visDate;
	private ImageView head;
	private TextView staffName;
	private ImageView vState;
	private RatingBar ratingbar;
	private TextView content;
	private FrameLayout img_lay;
	private TextView date;
	private TextView more;
	/**
	 * Replaced on each non-empty id and reused by the no-argument request(), so reloads use the id
	 * that was set last.
	 */
	private EstReplyListBul estReplyListBul;
	private String estName;
	private String estId;
	private List<ExpressionBean> expressionBeanList;

	/**
	 * Waits until initView has run by polling every 100 ms on a new Handler; with an empty id it
	 * then shows the empty state.
	 */
	private void request(final String id) {
		if (!TextUtils.isEmpty(id) || loading == null) {
			if (loading == null) {
				// view not created yet, retry later
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						request(id);
					}
				}, 100);
			} else {
				// estId is kept for onClick and the click event. The builder is set to reply type
				// "21" and set_rCnt(1), and success reads only the first reply of the response.
				estId = id;
				estReplyListBul = new EstReplyListBul(getActivity(), this);
				estReplyListBul.setEstId(estId);
				estReplyListBul.setReplyType("21");
				estReplyListBul.set_rCnt(1);
				request();
			}
		} else {
			// This branch is reached only once the view exists, so loading is set here.
			loading.setVisibility(View.GONE);
			nullDate.setVisibility(View.VISIBLE);
			visDate.setVisibility(View.GONE);
		}

	}

	private void request() {
		request(estReplyListBul);
	}

	@Override
	protected void setLayout(Bundle savedInstanceState) {
		setLayoutId(R.layout.fragment_replyinest);
	}

	@Override
	protected void initView() {
		loading = (ProgressBar) view.findViewById(R.id.loading);
		nullDate = (RelativeLayout) view.findViewById(R.id.nullDate);
		nullDate.setOnClickListener(this);
		visDate = (LinearLayout) view.findViewById(R.id.visDate);
		visDate.setOnClickListener(this);
		num = (TextView) view.findViewById(R.id.num);
		head = (ImageView) view.findViewById(R.id.head);
		vState = (ImageView) view.findViewById(R.id.vState);
		ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
		content = (TextView) view.findViewById(R.id.content);
		img_lay = (FrameLayout) view.findViewById(R.id.img_lay);
		staffName = (TextView) view.findViewById(R.id.staffName);
		date = (TextView) view.findViewById(R.id.date);
		more = (TextView) view.findViewById(R.id.more);
		more.setOnClickListener(this);
		expressionBeanList = PullParseUtil.getList(getActivity(), "faceMap_ch.xml");
	}

	@Override
	public void notify(Object obj) {
		super.notify(obj);
		// Each notify with a non-empty id builds and sends a new request, even when the id is
		// unchanged.
		request(obj.toString());
	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		// The spinner is hidden for any response, but the card changes only when obj is an
		// EstReplyListBean; any other object leaves both the card and the empty state as they
		// were.
		loading.setVisibility(View.GONE);
		if (obj instanceof EstReplyListBean) {
			EstReplyListBean replyBean = (EstReplyListBean) obj;
			if (replyBean.getList() != null && replyBean.getList().size() != 0) {
				EstReply reply = replyBean.getList().get(0);
				estName = reply.getEstName();
				nullDate.setVisibility(View.GONE);
				visDate.setVisibility(View.VISIBLE);
				// The bracketed count comes from the page data via getRAllCnt rather than from the
				// list size, giving text such as "(23)".
				num.setText("(" + replyBean.getPage().getRAllCnt() + ")");
				// Without a reply staff, the head image, name and badge keep whatever they showed
				// before.
				if (reply.getReplyStaff() != null) {
					UniversalImageLoadTool.disPlay(reply.getReplyStaff().getStaffImgUrl(), head, R.drawable.img_head);
					staffName.setText(reply.getReplyStaff().getCnName());
					// Any vip value above 0 shows the badge; 0 or a negative value hides it.
					if (reply.getReplyStaff().getVip() > 0) {
						vState.setVisibility(View.VISIBLE);
					} else {
						vState.setVisibility(View.GONE);
					}
				}
				setRatingBar(ratingbar, reply.getScore());
				String content_str = reply.getReplyContent();
				if (TextUtils.isEmpty(content_str)) {
					content.setText("");
				} else {
					try {
						// Tokens made of "[/", one to three CJK Unified Ideographs and "]" are
						// passed, with expressionBeanList, to getExpressionString. If one of the
						// caught exceptions is thrown, it is printed and the text view keeps its
						// previous text.
						SpannableString spannableString = PullParseUtil.getExpressionString(getActivity(),
								content_str, "\\[/[\u4e00-\u9fff]{1,3}\\]", expressionBeanList);
						content.setText(spannableString);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				date.setText(CustomUtil.replymodDate(reply.getModDate()));
				// Called even when there are no images, so the image area is still cleared.
				loadImg(reply.getReplyImages());
			} else {
				nullDate.setVisibility(View.VISIBLE);
				visDate.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Picks a layout by image count: exactly 1 uses EstReplyImg1, exactly 4 uses FEstImg4, and any
	 * other non-zero count, such as 2, 3 or 9, uses FEstImg9. A null or empty list maps to 0, so
	 * nothing is added after the clear.
	 */
	private void loadImg(List<ReplyImg> replyImgs) {
		int size = 0;
		if (replyImgs != null && replyImgs.size() != 0) {
			if(replyImgs.size() == 1){
				size = 1;
			}else if(replyImgs.size() == 4){
				size = 2;
			}else{
				size = 3;
			}
		} else {
			size = 0;
		}
		img_lay.removeAllViews();
		switch (size) {
		case 1:
			EstReplyImg1 estReplyImg1 = new EstReplyImg1(getActivity());
			estReplyImg1.setList(replyImgs);
			img_lay.addView(estReplyImg1.getView(getActivity().getLayoutInflater()));
			break;
		case 2:
			FEstImg4 fEstImg4 = new FEstImg4(getActivity());
			fEstImg4.setList(replyImgs);
			img_lay.addView(fEstImg4.getView(getActivity().getLayoutInflater()));
			break;
		case 3:
			FEstImg9 fEstImg9 = new FEstImg9(getActivity());
			fEstImg9.setList(replyImgs);
			img_lay.addView(fEstImg9.getView(getActivity().getLayoutInflater()));
			break;

		default:
			break;
		}
	}

	@Override
	public void responseError(VolleyError error) {
		super.responseError(error);
		loading.setVisibility(View.GONE);
		nullDate.setVisibility(View.VISIBLE);
		visDate.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visDate:
		case R.id.more:
			// The card and the more link open the list only when an id has been set; without one,
			// the tap still reaches the event below.
			if (!TextUtils.isEmpty(estId)) {
				Intent intent = new Intent(getActivity(), ReplyEstList4DetailActivity.class);
				intent.putExtra("ESTID", estId);
				intent.putExtra("name_est", estName);
				startActivityForResult(intent, REPORT);
			}
			break;
		case R.id.nullDate:
			// page_from 0 is sent along with whatever estId and estName hold at that moment, and a
			// RESULT_OK from this screen also triggers a reload.
			Intent intent = new Intent(getActivity(), ReportActivity.class);
			intent.putExtra("page_from", 0);
			intent.putExtra("ESTID", estId);
			intent.putExtra("name_est", estName);
			startActivityForResult(intent, REPORT);
			break;
		}
		// Sent after the switch, so a click on any of the three views is tracked with the current
		// estId.
		Event.event(getActivity(), "EstComment01", estId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Both request codes reload through request(), which reuses estReplyListBul, so a
			// notify with a non-empty id must have run first.
			case REPORT:
				request();
				break;
			case REQUEST_DETAIL:
				request();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Ratings outside 1 to 5 hide the bar. A rating of 3 to 5 becomes primary progress with
	 * secondary cleared, while 1 or 2 becomes secondary progress with primary at 0. For example, 4
	 * sets progress 4, and 2 sets progress 0 and secondary 2.
	 */
	private void setRatingBar(RatingBar ratingbar, int rating) {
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
	}
}
