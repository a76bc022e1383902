/*
 * Carries one estate's set of integer counters keyed by EstId, read from a JSON object and listed
 * by EstReportBean. Every counter is a plain int, so a key absent from the response reads as 0,
 * the same as a real zero.
 */
package com.jalratix.newprop.liandongTest.bean;

public class EstReport {

    /**
     * EstId is a String, so matching it against Estate.getEstId needs equals rather than ==.
     */
    private String EstId;
    /**
     * Counter names are the JSON keys as they stand; a value outside int range, or one with a
     * fractional part such as 1.5, makes Gson fail the whole parse with a JsonSyntaxException.
     */
    private int Baobei;
    private int Laifang;
    private int Renchou;
    private int Rengou;
    private int Chengjiao;
    /**
     * RegAll sits among the counters, but nothing here relates it to the others; it is stored
     * exactly as received.
     */
    private int RegAll;
    private int Laidian;
    private int Fenxiang;
    private int Liulan;
    private int Guanzhu;
    private int Zan;
    private int Pinglun;

    public String getEstId() {
        return EstId;
    }

    public void setEstId(String estId) {
        EstId = estId;
    }

    public int getBaobei() {
        return Baobei;
    }

    public void setBaobei(int baobei) {
        Baobei = baobei;
    }

    public int getLaifang() {
        return Laifang;
    }

    public void setLaifang(int laifang) {
        Laifang = laifang;
    }

    public int getRenchou() {
        return Renchou;
    }

    public void setRenchou(int renchou) {
        Renchou = renchou;
    }

    public int getRengou() {
        return Rengou;
    }

    public void setRengou(int rengou) {
        Rengou = rengou;
    }

    public int getChengjiao() {
        return Chengjiao;
    }

    public void setChengjiao(int chengjiao) {
        Chengjiao = chengjiao;
    }

    public int getRegAll() {
        return RegAll;
    }

    public void setRegAll(int regAll) {
        RegAll = regAll;
    }

    public int getLaidian() {
        return Laidian;
    }

    public void setLaidian(int laidian) {
        Laidian = laidian;
    }

    public int getFenxiang() {
        return Fenxiang;
    }

    public void setFenxiang(int fenxiang) {
        Fenxiang = fenxiang;
    }

    public int getLiulan() {
        return Liulan;
    }

    public void setLiulan(int liulan) {
        Liulan = liulan;
    }

    public int getGuanzhu() {
        return Guanzhu;
    }

    public void setGuanzhu(int guanzhu) {
        Guanzhu = guanzhu;
    }

    public int getZan() {
        return Zan;
    }

    public void setZan(int zan) {
        Zan = zan;
    }

    public int getPinglun() {
        return Pinglun;
    }

    public void setPinglun(int pinglun) {
        Pinglun = pinglun;
    }
}
