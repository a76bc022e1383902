/*
 * Shared binding helpers for a reply list item: staff avatar, name and VIP badge, rating,
 * expression-parsed content, date, counts and images. A subclass sets estReply and visiable_est
 * before binding. The click helpers contactsDialog, ImageBrower and clickZan read estReply for
 * their statistics events and requests. visiable_est chooses between the Comment and EstComment
 * event id families. Every image goes through UniversalImageLoadTool with a placeholder drawable.
 */
package com.jalratix.newprop.liandongTest.interfaces;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyImageBrowserActivity;
import com.jalratix.newprop.liandongTest.bean.EstReply;
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.expression.PullParseUtil;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.ContactsDialog;

import java.util.List;

/**
 * note : 手指item所用到的所有的办法抽取
 */
public abstract class AbsFingerItem implements MultItem {
    protected EstReply estReply;
    protected Context context;
    protected DisplayMetrics dm = new DisplayMetrics();
    /**
     * Created on the first contactsDialog call and reused for later taps handled by the same
     * helper.
     */
    protected ContactsDialog contactsDialog;
    protected List<ExpressionBean> expressionBeanList;//表情列表
    /**
     * True selects the Comment… event ids; false selects the EstComment… ids, which also carry the
     * estate id.
     */
    protected boolean visiable_est;//楼盘评论
    protected AbsFingerItem(Context context, List<ExpressionBean> expressionBeanList) {
        this.context = context;
        this.expressionBeanList = expressionBeanList;
    }

    public void setEstReply(EstReply estReply){
        this.estReply = estReply;
    }

    public void setVisiable_est(boolean visiable_est){
        this.visiable_est = visiable_est;
    }

    protected void setStaff(ImageView img_staff,String url){
        UniversalImageLoadTool.disPlay(url, img_staff, R.drawable.img_head);
    }

    //经纪人姓名
    protected void setStaffName(TextView tName,ImageView img_vip,Staff staff){
        //带V字的
        if(staff.getVip() > 0){
            // Any positive vip value shows the badge; zero or a negative value hides it.
            img_vip.setVisibility(View.VISIBLE);
        }else{
            img_vip.setVisibility(View.GONE);
        }
        setTextView(tName,staff.getCnName());
    }

    protected void setTextView(TextView tView,String content){
        // Null and empty both clear the view, so text left over from a recycled row is not kept.
        if(TextUtils.isEmpty(content) ) {
            tView.setText("");
        } else{
            tView.setText(content);
        }
    }

    /**
     * 经纪人 评论评分
     * @param ratingBar 控件0**5
     * @param score 分数1*5
     */
    protected void setRatingBar(RatingBar ratingBar,int score){
        // Only scores 1 to 5 show the bar. Scores 3 to 5 go to primary progress with secondary
        // cleared. Scores 1 and 2 go to secondary progress with primary at 0, so score 2 gives
        // progress 0 and secondary 2.
        if(score < 6 && score >0) {
            ratingBar.setVisibility(View.VISIBLE);
            if (score > 2) {
                ratingBar.setProgress(score);
                ratingBar.setSecondaryProgress(0);;
            } else {
                ratingBar.setProgress(0);
                ratingBar.setSecondaryProgress(score);
            }
        }else{//评分不在1到5之间时,不显示该控件
            ratingBar.setVisibility(View.GONE);
        }
    }

    //评论内容
    protected void setContent(TextView tContent,String content){
        // Empty or null content goes through setTextView, which clears the view.
        if(TextUtils.isEmpty(content)) {
            setTextView(tContent,content);
        }else{
            try{
                // Tags made of "[/", one to three CJK characters and "]" are replaced with images
                // from expressionBeanList. If one of the caught exceptions is thrown, the view
                // keeps whatever text it already had.
                SpannableString str = PullParseUtil.getExpressionString(context,
                        content,"\\[/[\u4e00-\u9fff]{1,3}\\]",expressionBeanList);
                tContent.setText(str);
            }catch(NumberFormatException e){
                e.printStackTrace();
            }catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setImage(ImageView img,String url){
        UniversalImageLoadTool.disPlay(url, img, R.drawable.ic_estrep_def);
    }

    protected void setImages(ImageView img,String url){
        UniversalImageLoadTool.disPlay(url, img, R.drawable.ic_estrep_def);
    }

    //时间
    protected void setDate(TextView tDate,long modDate){
        setTextView(tDate,CustomUtil.replymodDate(modDate));
    }

    protected void setEstVisiable(View view){
        if(visiable_est){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    //评论数
    protected void setCommentNum(TextView tComment,int commentNum){
        // Zero or a negative count shows the label "评论" instead of a number.
        if(commentNum < 1) {
            setTextView(tComment,"评论");
        } else{
            setTextView(tComment,String.valueOf(commentNum));
        }
    }

    //联系人dialog
    protected void contactsDialog(final Staff staff){

        // Needs estReply to be set. The false branch logs the reply id and the estate id joined by
        // a comma.
        if(visiable_est){
            Event.event(context,"Comment01_01",String.valueOf(estReply.getReplyId()));//统计
        }else {
            //楼盘评论首页
            Event.event(context,"EstComment01_01",String.valueOf(estReply.getReplyId() + "," + estReply.getEstId()));//统计
        }
        if(contactsDialog == null){
            contactsDialog = new ContactsDialog(context);
        }
        // Sheet position 0 adds the staff member as a contact and position 1 dials their mobile;
        // any other position does nothing.
        contactsDialog.showSheet(staff, new ContactsDialog.OnItemClick() {
            @Override
            public void onItemClick(final int arg) {
                switch (arg) {
                    case 0://增加联系人
                        if(visiable_est){
                            Event.event(context,"Comment01_01_01",staff.getStaffNo());//统计,楼盘评论
                        }else {
                            //楼盘评论首页
                            Event.event(context,"EstComment01_01_01",staff.getStaffNo() + "," + estReply.getEstId());//统计
                        }
                        StaffOperate staffOper = new StaffOperate();
                        staffOper.add(context, staff);

                        break;
                    case 1://拨打电话
                        // Dials only when a mobile number exists; otherwise a toast says no mobile
                        // number has been added yet.
                        if(!TextUtils.isEmpty(staff.getMobile())){
                            if(visiable_est){
                                Event.event(context,"Comment01_01_02",staff.getStaffNo());//统计
                            }else{
                                Event.event(context,"EstComment01_01_02",staff.getStaffNo()+","+estReply.getEstId());//统计
                            }
                            CustomUtil.call_dial(context,staff.getMobile());
                        } else{

                            ToastUtil.show(context, "该联系人暂未添加手机号");
                        }
                        break;
                }
            }
        });
    }

    //图片浏览
    protected void ImageBrower(int index, List<ReplyImg> list) {
        if(visiable_est){
            Event.event(context,"Comment01_02",String.valueOf(estReply.getReplyId()));//统计
        }else{
            //楼盘评论首页
            Event.event(context,"EstComment01_02",
                    String.valueOf(estReply.getReplyId())+","+estReply.getEstId());//统计
        }
        Intent intent = new Intent(context, ReplyImageBrowserActivity.class);
        // Static hand-off set before startActivity; the Intent carries only the start index.
        ReplyImageBrowserActivity.setImgList(list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    //点赞数
    protected void setZanNum(TextView tZanNum,int zanNum){
        StringBuilder sb = new StringBuilder(10);
        // Zero or a negative count shows "赞", so 0 gives "赞" and 7 gives "7".
        if(zanNum > 0){
            sb.append(zanNum);
        }else{
            sb.append("赞");
        }
        setTextView(tZanNum, sb.toString());
    }

    //点赞
    protected void clickZan(ImageView imgZan,TextView tZanNum){
        // Builds a new ZanOperate on each tap and passes it the estate id, the reply id as a
        // string and both views.
        ZanOperate zanOper = new ZanOperate(context);
        zanOper.replyZan(estReply.getEstId(),
                String.valueOf(estReply.getReplyId()),imgZan, tZanNum);
    }

}
