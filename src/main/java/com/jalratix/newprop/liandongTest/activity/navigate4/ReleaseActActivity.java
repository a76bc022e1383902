/*
 * Screen for composing and publishing an activity for an estate: title, content, start and end
 * dates from a picker, a type picked from five fixed tags, optional prize fields revealed by a
 * checkbox, and photos from the album or camera. Publishing first validates the fields. It then
 * uploads pending photos one at a time, each through an AsyncTask that builds the upload string
 * off the UI thread and a PostActImgBul request. Every returned image id is collected in imgIds,
 * and once the id count matches the photo count the activity itself is posted with PostActBul. The
 * list, imgIds and currentUpload fields are shared by the upload loop, the result callback and
 * photo deletion. Leaving with anything entered asks for confirmation first.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.AddImageFragment;
import com.jalratix.newprop.liandongTest.activity.photo.SelectPhotoActivity;
import com.jalratix.newprop.liandongTest.activity.photo.SingleImageActivity;
import com.jalratix.newprop.liandongTest.bean.ActDetailBean;
import com.jalratix.newprop.liandongTest.bean.PhotoInfo;
import com.jalratix.newprop.liandongTest.bean.PhotoSerializable;
import com.jalratix.newprop.liandongTest.bean.ReleaseInfoImgBean;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.PostActBul;
import com.jalratix.newprop.liandongTest.reqbuilder.PostActImgBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.UploadUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.jalratix.newprop.liandongTest.widget.pickview.OnPickListener;
import com.jalratix.newprop.liandongTest.widget.pickview.ReleaseActPickView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseActActivity extends BaseFragAct implements
		View.OnClickListener,AddImageFragment.PhototSelectListener,AddImageFragment.PhototDeleteListener,OnPickListener{

	private RelativeLayout root_lay;
	private TextView topTitle;
	private ImageButton back;
	private Button right;
	private EditText eTitle;
	private EditText eContent;
	private TextView text_start,text_end;
	private RelativeLayout start_lay,end_lay,actTypeLay;
	private TextView actType;
	private LinearLayout prizes_lay;
	private CheckBox check_act;
	private EditText cash,otherPrizes;

	private static final int DURATION = 500;
	
	/**
	 * Photos chosen so far, in display order; the upload loop and onDelete index into it by
	 * position.
	 */
	private List<PhotoInfo> list=new ArrayList<PhotoInfo>();
	private AddImageFragment addImageFragment;
	
	public static final String EVENTID="eventId";
    public static final String PAGEID="pageId";
    public static final int REQEST_CODE_ALBUM=100;
    public static final int REQEST_CODE_CAMERA=101;
    /**
     * Each tag is four characters long, which checkRelease relies on to tell a chosen tag from the
     * unchosen label.
     */
    private static final String[] ITEM={"购房优惠","暖场活动","带看有奖","成交有奖","其他活动"};
	
	private AlertDialog alertDialog;
	/**
	 * Position in list of the photo being uploaded; it is advanced by success() and by the skip
	 * loop in ImgRelease.
	 */
	private int currentUpload=0;
	/**
	 * Image ids returned by the server, appended in upload order so that position i lines up with
	 * photo i in list.
	 */
	private List<Integer> imgIds=new ArrayList<Integer>();
	
	public static final String COMEFROM="COMEFROM";
	/**
	 * Set from the COMEFROM extra; only when true does a successful post report RESULT_OK to the
	 * caller.
	 */
	private boolean from=false;
	private String estId;
	
	private ReleaseActPickView releaseActPickView;
	/**
	 * 0 when the start date row opened the picker, 1 for the end date row; onPickListener reads it
	 * to pick the target field.
	 */
	private int datePositon;
	
	private PostActBul postActBul;
	private PostActImgBul postActImgBul;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_releaseact);
		
		initView();
		initFrag(arg0);
	}


	private void initView() {
		
		root_lay=(RelativeLayout)findViewById(R.id.root_lay);
		topTitle=(TextView)findViewById(R.id.topTitle);
		topTitle.setText("发布活动");
		back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(this);
		right=(Button)findViewById(R.id.right);
		right.setText("发布");
		right.setOnClickListener(this);

		eTitle=(EditText)findViewById(R.id.eTitle);
		eContent=(EditText)findViewById(R.id.eContent);
		
		start_lay=(RelativeLayout)findViewById(R.id.start_lay);
		start_lay.setOnClickListener(this);
		end_lay=(RelativeLayout)findViewById(R.id.end_lay);
		end_lay.setOnClickListener(this);
		text_start=(TextView)findViewById(R.id.text_start);
		text_end=(TextView)findViewById(R.id.text_end);
		
		actTypeLay=(RelativeLayout)findViewById(R.id.actTypeLay);
		actTypeLay.setOnClickListener(this);
		actType=(TextView)findViewById(R.id.actType);
		
		prizes_lay=(LinearLayout)findViewById(R.id.prizes_lay);
		
		check_act=(CheckBox)findViewById(R.id.check_act);
		check_act.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					visitView();
				}else {
					goneView();
				}
				
			}
		});
		
		cash=(EditText)findViewById(R.id.cash);
		otherPrizes=(EditText)findViewById(R.id.otherPrizes);

		releaseActPickView=new ReleaseActPickView(this);
		releaseActPickView.setOnPickListener(this);

		// Both extras are read once here and kept for the whole screen; estId goes into every
		// activity post.
		estId=getIntent().getStringExtra("ESTID");
		from=getIntent().getBooleanExtra(COMEFROM, false);
		
		postActBul=new PostActBul(this, this);
		postActImgBul = new PostActImgBul(this, this);
		
	}
	
	private void initFrag(Bundle bundle){
		// The fragment is looked up and its listeners are set on first creation and after a state
		// restore.
		addImageFragment =(AddImageFragment)getSupportFragmentManager().findFragmentById(R.id.addImage);
		addImageFragment.setPhototSelectListener(this);
		addImageFragment.setPhototDeleteListener(this);
	}

	@Override
	public void onClick(View v) {
		
		//取消软键盘
		InputMethodManager imm = (InputMethodManager)getSystemService(
				 Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(eTitle.getWindowToken(),0);
		
		// The keyboard is hidden before any click is handled, so the picker and dialogs are not
		// covered by it.
		switch (v.getId()) {
		case R.id.right:
			checkRelease();
			break;
		case R.id.back:
			
			// chechFinish shows the discard prompt itself when something was entered; the screen
			// closes at once only when it returns false.
			if (!chechFinish()) {
				finish();
			}

			break;
		case R.id.start_lay:
			
			datePositon=0;
			releaseActPickView.show(root_lay);
			
			break;
		case R.id.end_lay:
			
			datePositon=1;
			releaseActPickView.show(root_lay);
			
			break;
		case R.id.actTypeLay:
			
			MultipleDialog.show(this, ITEM, new ActionSheetDialog.OnItemClick() {
				
				@Override
				public void onItemClick(int position) {
					
					setActTag(position);
				}
			});

			break;
			
		default:
			break;
		}
	}
	
	private void setActTag(int position){
		
		// position comes from the sheet built on ITEM, so it indexes that same array.
		actType.setText(ITEM[position]);
	}
	
	private void checkRelease(){
		InputMethodManager imm = (InputMethodManager)getSystemService(
				 Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(eTitle.getWindowToken(),0);
		
		String title=eTitle.getText().toString().trim();
		String content=eContent.getText().toString().trim();
		String time_start=text_start.getText().toString().trim();
		String time_end=text_end.getText().toString().trim();
		String actTypeStr=actType.getText().toString();

		if (TextUtils.isEmpty(title)) {
			showToast("活动标题不能为空");
		}else if (TextUtils.isEmpty(content)) {
			showToast("活动内容不能为空");
		}else if (TextUtils.isEmpty(time_start)) {
			showToast("请选择开始时间");
		}else if (TextUtils.isEmpty(time_end)) {
			showToast("请选择结束时间");
		}else if (actTypeStr.length()>4) {
			showToast("请选择活动分类");
		}else {
   
			if (SystemInfo.isOnline(this)) {
				
                // Disabled to block a second submit while requests are running; only the failure
                // paths below and in success() enable it again.
                right.setEnabled(false);
			    Event.event(this, getIntent().getStringExtra(EVENTID), estId);
			    
			    showLoadingDiloag("发布中...");
			    
			    // With photos still to send, each one is uploaded first and the activity post is sent
			    // from success() once every image id is back; otherwise the post goes out at once.
			    if (imgIds.size()<list.size()) {
			    	currentUpload=0;
			    	releaseImg();
				}else {
			        release();
				}
			}else {
				showToast("暂无网络");
			}
		}
	}
	
	private void release(){
		
		// Both dates are converted by CustomUtil.getReleaseDate from the picker's display text
		// before being sent.
		postActBul.setEstId(estId);
		postActBul.setActTitle(eTitle.getText().toString().trim());
		postActBul.setActContent(eContent.getText().toString().trim());
		postActBul.setValidBegin(CustomUtil.getReleaseDate(text_start.getText().toString().trim()));
		postActBul.setValidEnd(CustomUtil.getReleaseDate(text_end.getText().toString().trim()));
		postActBul.setActTags(actType.getText().toString());
		// Prize values are sent only while the checkbox is on, so text left in hidden fields is
		// ignored.
		if (check_act.isChecked()) {
			postActBul.setCashPrizes(cash.getText().toString().trim());
			postActBul.setOtherPrizes(otherPrizes.getText().toString().trim());
		}
		// Ids are attached only when at least one photo was uploaded, which leaves a post without
		// photos free of an empty id list.
		if (imgIds!=null&&imgIds.size()>0) {
			postActBul.setActImgIds(imgIds);
		}
		
		request(postActBul);
	}
	
	private void releaseImg(){
	
		new ImgRelease().execute();
	}
	
	/**
	 * One instance handles a single photo: the string is built off the UI thread, and the request
	 * is issued back on it.
	 */
	class ImgRelease extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			
			// Photos already flagged uploaded are skipped, so a retry picks up at the first unsent
			// one. For example, flags true, true, false move currentUpload from 0 to 2.
			while(currentUpload<list.size()&&list.get(currentUpload).isUpload()){
				currentUpload++;
			}

			
			PhotoInfo photoInfo=list.get(currentUpload);
			String path=photoInfo.getPath_absolute();
			// The photo's absolute file path is turned into the string sent as the image data.
			return UploadUtil.getUploadString(path);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The same request builder is reused for every photo, and only its image data is
			// replaced each time.
			postActImgBul.setImgData(result);
			request(postActImgBul);
		}
	}
	
	@Override
	public void success(Object object) {
		super.success(object);
		
		if (object instanceof ReleaseInfoImgBean) {
			ReleaseInfoImgBean releaseInfoImgBean = (ReleaseInfoImgBean) object;
			// An image counts as uploaded only with code 200 and a non-null infoimg; anything else
			// goes to the retry dialog.
			if (200==releaseInfoImgBean.getRCode()&&releaseInfoImgBean.getInfoimg()!=null) {
				imgIds.add(releaseInfoImgBean.getInfoimg().getImgId());
				// This guards the index against a list that shrank through deletion while the
				// upload was in flight.
				if (list.size()>=currentUpload+1) {
					list.get(currentUpload).setUpload(true);
					// With three photos, the second id makes imgIds size 2, which is not 3, so
					// currentUpload goes from 1 to 2 and the third upload starts. The third id
					// then triggers the activity post.
					if (imgIds.size()==list.size()) {
						release();
					}else {
						currentUpload++;
						releaseImg();
					}
				}
			}else {
				right.setEnabled(true);
				cancelLoadingDiloag();
				// The retry starts the index at 0 again, and doInBackground skips forward past the
				// photos already flagged uploaded.
				currentUpload=0;
				new AlertDialog.Builder(this).setTitle("失败")
				.setMessage("上传失败，请重试").setPositiveButton("重试", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						loadingDlg();
						releaseImg();
					}
				}).setNegativeButton("取消", null).show();
			}
		} else if (object instanceof ActDetailBean) {
			// This is the response to the activity post itself. On success the screen closes;
			// otherwise the server message is shown and the button works again.
			cancelLoadingDiloag();
			ActDetailBean actDetailBean = (ActDetailBean) object;
			if (200==actDetailBean.getRCode()) {
				showToast("发布成功");
				if (from) {
					setResult(RESULT_OK);
				}
				finish();
			}else {
				showToast(actDetailBean.getRMessage());
				right.setEnabled(true);
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQEST_CODE_ALBUM:
				// Album results add every returned photo. A null payload returns early, so the
				// fragment is not refreshed.
				PhotoSerializable photoSerializable = (PhotoSerializable) data.getSerializableExtra("photoList");
				if (photoSerializable != null) {
					list.addAll(photoSerializable.getList());
				}else {
					return;
				}
				break;
			case REQEST_CODE_CAMERA:
				String filePath = data.getStringExtra("imagePath");
				File file = new File(filePath);
				if (file.exists()) {
					PhotoInfo photoInfo = new PhotoInfo();
					photoInfo.setPath_file("file://"+filePath);
					photoInfo.setPath_absolute(filePath);
					list.add(photoInfo);
				}else {
					showToast("获取失败，请重新拍摄");
					return;
				}
				break;

			default:
				break;
			}
			// This is reached only after a photo was added, and the fragment receives the whole
			// list rather than just the new items.
			addImageFragment.newData(list);
		}
	}

	@Override
	public void onSelect(int arg0) {
		
		// 0 opens the album and 1 the camera. The literal request codes 100 and 101 equal
		// REQEST_CODE_ALBUM and REQEST_CODE_CAMERA, which onActivityResult matches.
		switch (arg0) {
		case 0:
			Intent intent = new Intent(this, SelectPhotoActivity.class);
			intent.putExtra("count_selected",list.size());//传入已选的数量
			startActivityForResult(intent, 100);
			break;
		case 1:
			Intent intent1 = new Intent(this, SingleImageActivity.class);
			// A static field on the camera screen is set just before it is started.
			SingleImageActivity.FROM = 0;
			startActivityForResult(intent1, 101);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDelete(PhotoInfo arg0) {
		// The id at the same index is removed, on the basis that ids were appended in photo order.
		// For example, with photos A and B uploaded as ids 7 and 9, deleting B at index 1 drops 9.
		if (list.contains(arg0)) {
			int index=list.indexOf(arg0);
			if (arg0.isUpload()&&index<imgIds.size()) {
				imgIds.remove(index);
			}
			list.remove(arg0);
		}
		
		// When the last photo is gone, the fragment is told to clear its grid.
		if (list.size()==0) {
			addImageFragment.removeAll();
		}
	}

	@Override
	public void onPickListener(String result) {
		
		// The picker result goes to the field chosen by the last row tapped. Any other value is
		// ignored.
		switch (datePositon) {
		case 0:
			text_start.setText(result);
			break;
		case 1:
			text_end.setText(result);
			break;

		default:
			break;
		}
	}
	
	private void visitView() {
		// The view must be visible before it is measured. UNSPECIFIED specs give its natural
		// height regardless of the current layout params.
		prizes_lay.setVisibility(View.VISIBLE);
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		prizes_lay.measure(w, h);
		int height = prizes_lay.getMeasuredHeight();
        
		// Three evenly spaced values make the height rise from 0 during the first half of DURATION
		// and then hold. For a height of 200, it reaches 200 at 250 ms and stays there until 500
		// ms.
		ValueAnimator animator = ValueAnimator.ofInt(0, height,height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {   
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams lp=prizes_lay.getLayoutParams();
                lp.height = value;
                prizes_lay.setLayoutParams(lp);
            }
        });
        
        AnimatorSet set=new AnimatorSet();
        set.playTogether(animator);
        set.setDuration(DURATION).start();
		
	}
	 
	private void goneView() {
		// The current laid-out height is used as the start, so the collapse begins from what is on
		// screen.
		int height = prizes_lay.getHeight();
        
		// The height holds for the first half of DURATION and then shrinks to 0 over the second
		// half.
		ValueAnimator animator = ValueAnimator.ofInt(height,height, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {   
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams lp=prizes_lay.getLayoutParams();
                lp.height = value;
                prizes_lay.setLayoutParams(lp);
            }
        });
        
        animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				
				// The view is marked GONE only after the height reaches 0, so the shrink stays
				// visible for the whole animation.
				prizes_lay.setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
        
        AnimatorSet set=new AnimatorSet();
        set.playTogether(animator);
        set.setDuration(DURATION).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// When chechFinish shows the discard prompt, the back key is consumed by returning true.
		// Any other key, or back with nothing entered, gets default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK&&chechFinish()) {
			
		}else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}
	
	private boolean chechFinish(){
	

		// Any non-empty text field or any photo counts as unsaved input. The type label and the
		// prize checkbox are not considered.
		if (!TextUtils.isEmpty(eTitle.getText().toString().trim())
				||!TextUtils.isEmpty(eContent.getText().toString().trim())
				||!TextUtils.isEmpty(text_start.getText().toString().trim())
				||!TextUtils.isEmpty(text_end.getText().toString().trim())
				||!TextUtils.isEmpty(cash.getText().toString().trim())
				||!TextUtils.isEmpty(otherPrizes.getText().toString().trim())
				||list.size()>0) {
			// The dialog is built once and shown again on later calls; only "是" closes the screen.
			if (alertDialog==null) {
				
				alertDialog=new AlertDialog.Builder(this)
				.setMessage("取消发布活动?").setPositiveButton("是",
			     		new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								finish();
							}
						}).setNegativeButton("否", null)
			     		.show();
			}else {
				alertDialog.show();
			}
			
			return true;
		}
		
		return false;
	}

}
