/*
 * Builds the option lists for a filter bar as TopFilterBean entries, where key, value and
 * keyParent identify a choice and an optional child list forms a second level. Each builder keeps
 * its result in a public static field, creates it on first use, then clears and refills that same
 * object, so a list handed out earlier changes when its builder runs again. getList01 reads
 * departments and districts through the resolvers and nests the getDistance list under its first
 * entry. getList02 reads estate types, and the sort and radius lists are fixed.
 */
package com.jalratix.newprop.liandongTest.util;

import android.content.Context;

import com.jalratix.newprop.liandongTest.bean.Department;
import com.jalratix.newprop.liandongTest.bean.District;
import com.jalratix.newprop.liandongTest.bean.GScope;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.db.resovler.DeptResolver;
import com.jalratix.newprop.liandongTest.db.resovler.DistrictResolver;
import com.jalratix.newprop.liandongTest.db.resovler.EstTypeResolver;

import java.util.ArrayList;
import java.util.List;

public class CommonFilterList {
    public static List<TopFilterBean> quyu;
    public static List<TopFilterBean> wuye;
    public static List<TopFilterBean> paixu;
    /**
     * Backs getDistance and is also the child list of getList01's first entry, so calling either
     * one refills what both hold.
     */
    public static List<TopFilterBean> distance;
    public static List<TopFilterBean> department;
    public static List<TopFilterBean> paixu02;

    /**
     * Entry order is fixed: the nearby entry, the no-limit entry, one entry per department, then
     * one per district. The department block is skipped when its resolver returns null.
     */
    public static List<TopFilterBean> getList01(Context aContext) {
        if (quyu == null)
            quyu = new ArrayList<>();
        quyu.clear();
        TopFilterBean bean = new TopFilterBean();
        bean.setKey("near");
        bean.setValue("附近");
        // The nearby entry's second level is the radius list, so choosing it means picking 3000,
        // 5000 or 8000 metres.
        bean.setList(getDistance());
        quyu.add(bean);
        bean = new TopFilterBean();
        bean.setKey("none");
        bean.setValue("不限");
        quyu.add(bean);

        List<Department> dept = DeptResolver.getDepartments(aContext);
        if (dept != null) {
            for (Department tp : dept) {
                bean = new TopFilterBean();
                // Every department parent shares the key "dept" and uses the company name as its
                // label; each child takes the company code as its key, with one child per string
                // in the department's list.
                bean.setKey("dept");
                bean.setValue(tp.getCompanyName());
                List<TopFilterBean> temp1 = new ArrayList<>();
                for (String temp : tp.getList()) {
                    TopFilterBean tbean = new TopFilterBean();
                    tbean.setKey(tp.getCompanyCode());
                    tbean.setValue(temp);
                    tbean.setKeyParent("dept");
                    temp1.add(tbean);
                }
                bean.setList(temp1);
                quyu.add(bean);

            }
        }

        List<District> list = DistrictResolver.getCitys(aContext);
        if (list.size() > 0) {
            for (District dis : list) {
                bean = new TopFilterBean();
                // District parents are keyed by district id; each GScope child copies that id into
                // superKey so a selection can be traced back to its district.
                bean.setKey(dis.getDistrictId());
                bean.setValue(dis.getDistrictName());
                bean.setKeyParent("District");
                List<TopFilterBean> temps = new ArrayList<>();
                List<GScope> glist = dis.getGScopes();
                if (glist.size() > 0) {
                    for (GScope gs : glist) {
                        TopFilterBean temp = new TopFilterBean();
                        temp.setKey(String.valueOf(gs.getGScopeId()));
                        temp.setValue(gs.getGScopeName());
                        temp.setKeyParent("District");
                        temp.setSuperKey(dis.getDistrictId());
                        temps.add(temp);
                    }
                    // A district with no GScopes never gets a child list set here.
                    bean.setList(temps);
                }

                quyu.add(bean);


            }
        }

        return quyu;

    }

    /**
     * Adds a leading no-limit entry and then one entry per type. Every entry uses the key
     * "EstType", so only the label tells them apart, and a null resolver result leaves just the
     * no-limit entry.
     */
    public static List<TopFilterBean> getList02(Context aContext) {
        if (wuye == null)
            wuye = new ArrayList<>();
        wuye.clear();
        TopFilterBean bean = new TopFilterBean();
        bean.setKey("EstType");
        bean.setValue("不限");
        wuye.add(bean);
        List<String> list = EstTypeResolver.getLists(aContext);
        if (list != null) {
            for (String temp : list) {
                bean = new TopFilterBean();
                bean.setKey("EstType");
                bean.setValue(temp);
                wuye.add(bean);
            }
        }

        return wuye;

    }

    public static List<TopFilterBean> getList03() {
        if (paixu == null)
            paixu = new ArrayList<>();
        paixu.clear();

        // The default sort is the only option with an empty key, which sets it apart from the
        // named sort fields that follow.
        TopFilterBean bean = new TopFilterBean();
        bean.setKey("");
        bean.setValue("默认排序");
        paixu.add(bean);
        bean = new TopFilterBean();
        bean.setKey("geoDistance");
        bean.setValue("距离最近");
        paixu.add(bean);
        bean = new TopFilterBean();
        bean.setKey("Commission");
        bean.setValue("佣金最高");
        paixu.add(bean);
        bean = new TopFilterBean();
        bean.setKey("hasCashPrize");
        bean.setValue("只看现金奖");
        paixu.add(bean);
        bean = new TopFilterBean();
        bean.setKey("AllComment");
        bean.setValue("总体评价高");
        paixu.add(bean);
        bean = new TopFilterBean();
        bean.setKey("Comment_Jieyong");
        bean.setValue("结佣速度快");
        paixu.add(bean);


        return paixu;

    }

    /**
     * Unlike getList03, the default here is keyed "ModDate", and one extra choice sorts by the
     * activity's remaining time.
     */
    public static List<TopFilterBean> getList03ForAct() {
        if (paixu02 == null)
            paixu02 = new ArrayList<>();
        paixu02.clear();

        TopFilterBean bean = new TopFilterBean();
        bean.setKey("ModDate");
        bean.setValue("默认排序");
        paixu02.add(bean);
        bean = new TopFilterBean();
        bean.setKey("hasCashPrize");
        bean.setValue("只看现金奖");
        paixu02.add(bean);
        bean = new TopFilterBean();
        bean.setKey("geoDistance");
        bean.setValue("距离最近");
        paixu02.add(bean);
        bean = new TopFilterBean();
        bean.setKey("remainTime");
        bean.setValue("活动剩余时间最长");
        paixu02.add(bean);


        return paixu02;

    }


    /**
     * Builds three fixed radii. Each key is the metre count as a string and each keyParent is
     * "GeoDistance", e.g. key "5000" with label 5000米.
     */
    public static List<TopFilterBean> getDistance() {
        if (distance == null)
            distance = new ArrayList<>();
        distance.clear();
        TopFilterBean bean = new TopFilterBean();
        bean.setKey("3000");
        bean.setValue("3000米");
        bean.setKeyParent("GeoDistance");
        distance.add(bean);
        bean = new TopFilterBean();
        bean.setKey("5000");
        bean.setValue("5000米");
        bean.setKeyParent("GeoDistance");
        distance.add(bean);
        bean = new TopFilterBean();
        bean.setKey("8000");
        bean.setValue("8000米");
        bean.setKeyParent("GeoDistance");
        distance.add(bean);
        return distance;

    }
}
