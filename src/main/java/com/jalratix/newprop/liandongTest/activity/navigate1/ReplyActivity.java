/*
 * Edits and posts a comment on an estate, or a reply to another staff member's comment. The intent
 * extras set the mode: COMMENT_TYPE 0 or absent means a comment with reply type "22", and any
 * other value means a reply with type "23" headed with the staff name from the passed
 * ReplySerializable. COMEFROM only chooses which analytics event is logged. A checkbox switches
 * between the soft keyboard and an expression panel fragment, whose taps insert image-backed tags
 * or delete them whole at the cursor. Posting disables the button until a success or an error, a
 * 200 code closes the page with RESULT_OK, and leaving with text present first asks for
 * confirmation.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.EstReplyBean;
import com.jalratix.newprop.liandongTest.bean.ReplySerializable;
import com.jalratix.newprop.liandongTest.expression.ExpressionFragment;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyBul;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 点评回复
 */
public class ReplyActivity extends BaseFragAct implements View.OnClickListener, com.jalratix.newprop.liandongTest.expression.ExpressionFragment.OnItemClick {

	public static final String COMEFROM = "COMEFROM";
	public final static String COMMENT_TYPE = "comment_type";
	public static final String DATA_REPLY = "data_reply";

	private InputMethodManager imm;

	private ImageButton back;
	private TextView topTitle;
	private Button right;

	private CheckBox inputState;
	private TextView inputNoti;

	private LinearLayout linearLayout;
	private EditText content;
	private com.jalratix.newprop.liandongTest.expression.ExpressionFragment editFragment;
	private AlertDialog alertDialog;

	/**
	 * Filled once in initView; it is both the field hint and the toast shown when the content is
	 * blank.
	 */
	private StringBuffer input_hint = new StringBuffer(20);

	private EstReplyBul estReplyBul;

	private ReplySerializable replySerializable;

	// 是否从列表界面跳转过来的，默认是，如果为false,则从新的界面点评跳入
	private boolean fromList = true;

	/**
	 * True for a comment and false for a reply; it sets the title, the hint, the reply type and
	 * the analytics event.
	 */
	private boolean type_reply = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
	}

	private void initView() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		topTitle = (TextView) findViewById(R.id.topTitle);
		back = (ImageButton) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		right = (Button) findViewById(R.id.right);
		right.setVisibility(View.VISIBLE);
		right.setText("发布");
		right.setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		linearLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					editFragment.setVisiable(false);
				}
				return false;
			}
		});
		inputNoti = (TextView) findViewById(R.id.inputNoti);
		inputState = (CheckBox) findViewById(R.id.inputState);
		// Checked shows the expression panel and hides the keyboard; unchecked forces the keyboard
		// up and hides the panel.
		inputState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					editFragment.setVisiable(true);
				} else {
					imm.showSoftInput(content, InputMethodManager.SHOW_FORCED);
					editFragment.setVisiable(false);
				}
			}
		});
		content = (EditText) findViewById(R.id.content);

		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the characters left out of 140, with each expression tag counted by its
				// full text length; for example, 130 characters shows "10". Typing is not limited
				// here; only inserting an expression checks the limit.
				inputNoti.setText(String.valueOf(140 - content.getText().toString().length()));

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Unchecking the box runs the listener above, so touching the text brings the
					// keyboard back and hides the panel.
					inputState.setChecked(false);
				}
				return false;
			}
		});

		editFragment = new com.jalratix.newprop.liandongTest.expression.ExpressionFragment();
		editFragment.setOnItemClickListener(this);
		getSupportFragmentManager().beginTransaction().add(R.id.container, editFragment).commit();

		// 列表传值
		replySerializable = (ReplySerializable) getIntent().getSerializableExtra(DATA_REPLY);
		fromList = getIntent().getBooleanExtra(COMEFROM, true);
		// A missing extra defaults to 0, which means comment mode.
		type_reply = getIntent().getIntExtra(COMMENT_TYPE, 0) == 0 ? true : false;
		estReplyBul = new EstReplyBul(this, this);

		if (type_reply) {
			topTitle.setText("点评");
			input_hint.append("请输入您的点评内容...");
			content.setHint(input_hint.toString());
			estReplyBul.setReplyType("22");
		} else {
			// Reply mode needs the passed data for the staff name; both modes read it again when
			// posting.
			String staffName = replySerializable.getStaffName();
			topTitle.setText("回复[" + staffName + "]");
			input_hint.append("请输入您的回复内容...");
			content.setHint(input_hint.toString());
			estReplyBul.setReplyType("23");

		}
	}

	@Override
	public void onClick(View v) {

		// Every click first hides the keyboard and the expression panel.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		editFragment.setVisiable(false);

		switch (v.getId()) {

		case R.id.right:

			reply();

			break;
		case R.id.back:

			if (!checkFinish()) {
				finish();
			}
			break;
		}
	}

	private void reply() {
		// Whitespace-only content counts as empty: the hint is shown as a toast and nothing is
		// sent.
		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			showToast(input_hint.toString());
		} else {

			// Disabled so the same text cannot be posted twice; it is enabled again when offline,
			// on success, or in responseError.
			right.setEnabled(false);

			if (SystemInfo.isOnline(this)) {
				showLoadingDiloag("发布中...");

				// The target fields are copied from the passed data, and the content is sent
				// untrimmed with its tags as plain text.
				estReplyBul.setEstId(replySerializable.getEstId());
				estReplyBul.setReplyContent(content.getText().toString());
				estReplyBul.setReplyToCityCode(replySerializable.getReplyToCityCode());
				estReplyBul.setReplyToStaffNo(replySerializable.getReplyToStaffNo());
				estReplyBul.setRootId(replySerializable.getRootId());
				estReplyBul.setReplyToId(replySerializable.getReplyToId());

				request(estReplyBul);

				if (type_reply) {

					// 点评
					if (fromList) {
						// 列表
						Event.event(this, "Comment01_04_01", replySerializable.getEstId());
					} else {
						// 点评列表--楼盘点评的点评
						Event.event(this, "EstComment01_03_06", replySerializable.getRootId() + "," + replySerializable.getEstId());
					}

				} else {
					// 回复
					if (fromList) {
						// 列表
						Event.event(this, "Comment01_03_10", replySerializable.getReplyToId());
					} else {
						// 点评列表--楼盘点评的回复
						Event.event(this, "EstComment01_03_10", replySerializable.getReplyToId() + "," + replySerializable.getEstId());
					}

				}

			} else {
				showToast("暂无网络");
				right.setEnabled(true);
			}
		}

	}

	@Override
	public void success(Object obj) {
		super.success(obj);
		right.setEnabled(true);
		cancelLoadingDiloag();
		if (obj instanceof EstReplyBean) {
			EstReplyBean estReplyBean = (EstReplyBean) obj;
			// Any other code leaves the page open with the text kept, while the button is already
			// enabled again.
			if (200 == estReplyBean.getRCode()) {
				showToast("发布成功");
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void responseError(VolleyError error) {
		super.responseError(error);
		right.setEnabled(true);
	}

	@Override
	public void onItemClick(String text, int res, boolean isDelete) {

		// get index
		int selectionStart = content.getSelectionStart();

		if (isDelete) {
			// With the cursor at 0, a delete tap does nothing.
			if (selectionStart > 0) {
				String str_content = content.getText().toString();
				if (!TextUtils.isEmpty(str_content)) {

					String tempC = str_content.substring(0, selectionStart);

					// the last expression tag before the cursor, e.g. "[/xx]"
					Pattern patten = Pattern.compile("\\[/[\u4e00-\u9fff]{1,3}\\]", Pattern.CASE_INSENSITIVE);
					Matcher matcher = patten.matcher(tempC);

					StringBuilder sb = new StringBuilder(10);
					// Keeps only the last tag found before the cursor; for "hi[/好]" that is
					// "[/好]".
					while (matcher.find()) {
						sb.setLength(0);
						sb.append(matcher.group());
					}

					if (TextUtils.isEmpty(sb.toString())) {
						// With no tag anywhere before the cursor, one character is removed.
						content.getEditableText().delete(selectionStart - 1, selectionStart);
						return;
					}
					// A tag is removed whole only if it ends right at the cursor; otherwise
					// one character is deleted.
					if (tempC.endsWith(sb.toString())) {
						content.getEditableText().delete(tempC.lastIndexOf(sb.toString()), selectionStart);
					} else {
						content.getEditableText().delete(selectionStart - 1, selectionStart);
					}
				}
			}
		} else {// add new expression

			// The tag is inserted only if the total stays within 140; for example, 137 characters
			// plus a 5-character tag are silently rejected.
			if (content.getText().toString().length() + text.length() <= 140) {

				Drawable d = getResources().getDrawable(res);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				// The image only covers the tag text, so the text still holds the tag string,
				// which is what gets sent and what the delete regex finds.
				ImageSpan imageSpan = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
				SpannableString spannableString = new SpannableString(text);
				spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				content.getEditableText().insert(selectionStart, spannableString);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The back key is consumed while the discard dialog is shown; otherwise the normal
			// handling closes the page.
			if (checkFinish()) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * check exit this page
	 */
	private boolean checkFinish() {
		// Returns true when it shows the dialog, so callers do not finish; the dialog is built
		// once and reused, and whitespace-only text also counts as input here.
		if (!TextUtils.isEmpty(content.getText().toString())) {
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

			return true;
		}
		return false;
	}
}
