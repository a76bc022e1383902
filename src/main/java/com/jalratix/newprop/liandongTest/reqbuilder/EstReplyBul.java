/*
 * Builds the POST to the EstReply path that submits a reply on an estate. It uses fields set
 * through setters plus the logged-in staff, read from UserInfoPrf when getParams runs. EstId,
 * ReplyType and both reply-to codes are always present, while the thread ids, content, image ids
 * and scores are added only when set. getBean names EstReplyBean.
 */
package com.jalratix.newprop.liandongTest.reqbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.requestbuilder.RequestBuilder;
import com.jalratix.newprop.liandongTest.bean.EstReplyBean;
import com.jalratix.newprop.liandongTest.bean.Score;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstReplyBul extends BaseReqBul {
    private String EstId;
    /**
     * Defaults to "1" unless setReplyType is called.
     */
    private String ReplyType = "1";
    private String ReplyContent;
    private String RootId;
    private String ReplyToId;
    private String ReplyToCityCode;
    private String ReplyToStaffNo;
    private List<Integer> ImgIds;
    private List<Score> scoreList;

    public EstReplyBul(Context context, RequestBuilder.ResponseListener listener) {
        super(context, listener);
    }

    public void setEstId(String estId) {
        this.EstId = estId;
    }

    public void setReplyType(String replyType) {
        ReplyType = replyType;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public void setRootId(String rootId) {
        RootId = rootId;
    }

    public void setReplyToId(String replyToId) {
        ReplyToId = replyToId;
    }

    public void setReplyToCityCode(String replyToCityCode) {
        ReplyToCityCode = replyToCityCode;
    }

    public void setReplyToStaffNo(String replyToStaffNo) {
        ReplyToStaffNo = replyToStaffNo;
    }

    public void setImgIds(List<Integer> imgIds) {
        ImgIds = imgIds;
    }

    public void setScoreList(List<Score> scoreList) {
        this.scoreList = scoreList;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "EstReply";
    }

    @Override
    public Map<String, Object> getParams() {
        // The stored user is read on each call and used directly without a check, so getParams
        // needs a saved login user.
        Staff loginStaff = UserInfoPrf.getUserInfo(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("EstId", EstId);
        map.put("ReplyType", ReplyType);
        // These defaults from the logged-in staff are replaced further down when
        // setReplyToCityCode or setReplyToStaffNo gave a non-empty value, because HashMap.put
        // overwrites the entry. For example, staff city "A" with ReplyToCityCode "B" sends "B".
        map.put("ReplyToCityCode", loginStaff.getCityCode());
        map.put("ReplyToStaffNo", loginStaff.getStaffNo());
        if (!TextUtils.isEmpty(RootId)) {
            map.put("RootId", RootId);
        }
        if (!TextUtils.isEmpty(ReplyToId)) {
            map.put("ReplyToId", ReplyToId);
        }
        if (!TextUtils.isEmpty(ReplyContent)) {
            map.put("ReplyContent", ReplyContent);
        }
        if (!TextUtils.isEmpty(ReplyToCityCode)) {
            map.put("ReplyToCityCode", ReplyToCityCode);
        }
        if (!TextUtils.isEmpty(ReplyToStaffNo)) {
            map.put("ReplyToStaffNo", ReplyToStaffNo);
        }
        // Image ids and scores are put as List objects, not strings, under the keys ReplyImgIds
        // and Scores. A null list omits the key, while an empty list is still sent.
        if (ImgIds != null) {
            map.put("ReplyImgIds", ImgIds);
        }
        if (scoreList != null) {
            map.put("Scores", scoreList);
        }
        return map;
    }

    @Override
    public Class<?> getBean() {
        return EstReplyBean.class;
    }
}
