/*
 * Sends like requests and updates the on-screen like counter when the server accepts one. zan and
 * replyZan each play a short scale bounce on the button, store the counter TextView, reuse a
 * builder created on first use with the new ids, and queue it through request. This object is the
 * listener for every builder, so response later works on whichever counter the most recent call
 * stored. The request queue is taken from MyVolley once, in the constructor.
 */
package com.jalratix.newprop.liandongTest.oprate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.cyrotor.lib.util.WLog;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.ZanBean;
import com.jalratix.newprop.liandongTest.reqbuilder.ActZanBul;
import com.jalratix.newprop.liandongTest.reqbuilder.EstZanBul;
import com.jalratix.newprop.liandongTest.reqbuilder.InfoZanBul;
import com.jalratix.newprop.liandongTest.reqbuilder.ReplyZanBul;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZanOperate implements RequestBuilder.ResponseListener {

    public enum ZanType {
        INFO, EST, ACT, REPLY
    }

    private Context mContext;
    private InfoZanBul infoZanBul;
    private EstZanBul estZanBul;
    private ActZanBul actZanBul;
    private ReplyZanBul replyZanBul;
    // 网络请求队列
    private RequestQueue mQueue;
    /**
     * Counter view from the latest zan or replyZan call; success reads it when a reply arrives and
     * does nothing if it is null.
     */
    private TextView mTextView;

    public ZanOperate(Context context) {
        this.mContext = context;
        this.mQueue = MyVolley.getRequestQueue();
    }

    /**
     * 点赞操作
     * 
     * @param id   楼盘id,活动id,信息id
     * @param type 点赞类型
     * @param zan  赞按钮,增加动画
     * @param nums 赞显示Tv 前端++
     */
    public void zan(String id, ZanType type, ImageView zan, TextView nums) {
        // Keyframes 1.0, 1.1, 0.8, 1.0 on both axes over 500 ms give a bounce that runs whatever
        // the request's outcome.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(zan, "scaleX", 1.0f, 1.1f, 0.8f, 1.0f),
                ObjectAnimator.ofFloat(zan, "scaleY", 1.0f, 1.1f, 0.8f, 1.0f));
        animatorSet.setDuration(500).start();
        this.mTextView = nums;
        // REPLY has no case here and falls to default, which only logs; reply likes go through
        // replyZan because they need both an estate id and a reply id.
        switch (type) {
        case INFO:
            // Each builder is created once per instance and reused, so setId replaces the id left
            // from the previous like of the same type.
            if (null == infoZanBul) {
                infoZanBul = new InfoZanBul(mContext, this);
            }
            infoZanBul.setId(id);
            request(infoZanBul);
            break;
        case EST:
            if (null == estZanBul) {
                estZanBul = new EstZanBul(mContext, this);
            }
            estZanBul.setId(id);
            request(estZanBul);
            break;
        case ACT:
            if (null == actZanBul) {
                actZanBul = new ActZanBul(mContext, this);
            }
            actZanBul.setId(id);
            request(actZanBul);
            break;
        default:
            WLog.p("no ZanType");
            break;
        }

    }

    /**
     * 回复赞
     * 
     * @param estId   楼盘id
     * @param replyId 回复id
     * @param zan     赞按钮,增加动画
     * @param nums    赞显示Tv 前端++
     */
    public void replyZan(String estId, String replyId, ImageView zan,
            TextView nums) {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(zan, "scaleX", 1.0f, 1.1f, 0.8f, 1.0f),
                ObjectAnimator.ofFloat(zan, "scaleY", 1.0f, 1.1f, 0.8f, 1.0f));
        animatorSet.setDuration(500).start();
        this.mTextView = nums;
        // The reply builder is reused the same way, so both ids are set again before every
        // request.
        if (null == replyZanBul) {
            replyZanBul = new ReplyZanBul(mContext, this);
        }
        replyZanBul.setEstId(estId);
        replyZanBul.setReplyId(replyId);
        request(replyZanBul);
    }

    private void request(RequestBuilder builder) {
        mQueue.add(new GsonRequest(builder));
    }

    @Override
    public void response(Object response) {
        if (response instanceof ZanBean) {
            ZanBean zanBean = (ZanBean) response;
            // Codes 304 and 201 show the server's message as a toast and leave the counter alone;
            // only 200 counts the like, and other codes or non-ZanBean responses are ignored.
            if (304 == zanBean.getRCode() || 201 == zanBean.getRCode()) {
                message(zanBean.getRMessage());
            } else if (200 == zanBean.getRCode()) {
                success();
            }
        }
    }

    @Override
    public void responseError(VolleyError error) {

    }

    private void message(String msg) {
        ToastUtil.show(mContext, msg);
    }

    private void success() {
        if (null != mTextView) {
            String lastSrt = mTextView.getText().toString();
            mTextView.setVisibility(View.VISIBLE);
            // Empty text or the placeholder "赞" means no count yet, so it becomes "1"; a digit
            // string such as "12" becomes "13"; any other text is left unchanged.
            if (TextUtils.isEmpty(lastSrt) || "赞".equals(lastSrt)) {
                mTextView.setText(String.valueOf(1));
            } else {
                if (null != lastSrt && TextUtils.isDigitsOnly(lastSrt)) {
                    int lastNum = Integer.parseInt(lastSrt);
                    lastNum++;
                    mTextView.setText(String.valueOf(lastNum));
                }
            }

        }
    }

}
