/*
 * Holds one comment on an estate, its author in ReplyStaff, its attached images and the replies
 * beneath it, filled by Gson through the beans that wrap it. Each entry in EstReplies is itself an
 * EstReply, so a thread forms a tree that callers walk recursively. ReplyToId and the ReplyTo*
 * fields tie a reply back to the comment and staff member it answers. Under Gson's default naming
 * the capitalised field names are the JSON keys, and an absent key leaves ints at 0, the boolean
 * false and object fields null.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class EstReply {
    private int ReplyId;
    private int ReplyToId;//被评论的评论的id
    private String EstId;
    private String EstName;
    private String ReplyToCityCode;
    private String ReplyToStaffNo;
    private String ReplyToStaffName;
    private String CityCode;
    private String StaffNo;
    private String ReplyType;
    private String ReplyContent;
    /**
     * Held as a long here, while Estate keeps its ModDate as a String, so code comparing the two
     * must convert one side.
     */
    private long ModDate;
    /**
     * ReplyCount is stored as sent, not counted from EstReplies, so the two can disagree: a count
     * of 5 with only 2 nested replies loaded is kept as is.
     */
    private int ReplyCount;
    private int ReplyAgreeCount;
    private boolean IsOnline;
    private int Score;
    private List<ReplyImg> ReplyImages;
    private Staff ReplyStaff;
    /**
     * The element type is the enclosing class, so nesting can go to any depth; a missing key
     * leaves this null, not an empty list.
     */
    private List<EstReply> EstReplies;

    public int getReplyId() {
        return ReplyId;
    }

    public void setReplyId(int replyId) {
        ReplyId = replyId;
    }

    public int getReplyToId() {
        return ReplyToId;
    }

    public void setReplyToId(int replyToId) {
        ReplyToId = replyToId;
    }

    public String getEstId() {
        return EstId;
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    public String getEstName() {
        return EstName;
    }

    public void setEstName(String estName) {
        EstName = estName;
    }

    public String getReplyToCityCode() {
        return ReplyToCityCode;
    }

    public void setReplyToCityCode(String replyToCityCode) {
        ReplyToCityCode = replyToCityCode;
    }

    public String getReplyToStaffNo() {
        return ReplyToStaffNo;
    }

    public void setReplyToStaffNo(String replyToStaffNo) {
        ReplyToStaffNo = replyToStaffNo;
    }

    public String getReplyToStaffName() {
        return ReplyToStaffName;
    }

    public void setReplyToStaffName(String replyToStaffName) {
        ReplyToStaffName = replyToStaffName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    public String getReplyType() {
        return ReplyType;
    }

    public void setReplyType(String replyType) {
        ReplyType = replyType;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public long getModDate() {
        return ModDate;
    }

    public void setModDate(long modDate) {
        ModDate = modDate;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public List<ReplyImg> getReplyImages() {
        return ReplyImages;
    }

    public void setReplyImages(List<ReplyImg> replyImages) {
        ReplyImages = replyImages;
    }

    public Staff getReplyStaff() {
        return ReplyStaff;
    }

    public void setReplyStaff(Staff replyStaff) {
        ReplyStaff = replyStaff;
    }

    public List<EstReply> getEstReplies() {
        return EstReplies;
    }

    public void setEstReplies(List<EstReply> estReplies) {
        EstReplies = estReplies;
    }

    public int getReplyAgreeCount() {
        return ReplyAgreeCount;
    }

    public void setReplyAgreeCount(int replyAgreeCount) {
        ReplyAgreeCount = replyAgreeCount;
    }

    /**
     * The getter name isIsOnline does not affect Gson, which reads the IsOnline field directly.
     */
    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }
}
