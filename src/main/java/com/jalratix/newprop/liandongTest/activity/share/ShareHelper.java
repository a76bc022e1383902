/*
 * Builds ShareBean values for an estate, an info item or an activity. Each has a fixed title, a
 * content line built around the estate name, and image, logo and page URLs taken from the source
 * object. Each method returns null for a null argument.
 */
package com.jalratix.newprop.liandongTest.activity.share;

import com.cyrotor.lib.share.bean.ShareBean;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.ActImg;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.ProductImg;

public class ShareHelper {
    public static ShareBean getEstShare(Estate estate) {
        if (estate == null) return null;
        ShareBean bean = new ShareBean();
        bean.setTitle("楼盘分享");
        // The content gives the estate name in brackets, then the district name and the average
        // price per square metre. It calls getDistrict().getDistrictName() directly, so the estate
        // needs a non-null district.
        bean.setContent("精品楼盘推荐，【" + estate.getEstName() + "】，所在区域：" + estate.getDistrict().getDistrictName() + "；均价"+estate.getAveragePrice()+"元/平米");
        // The icon URL is used as both the image and the logo.
        bean.setImgUrl(estate.getIconUrl());
        bean.setLogoUrl(estate.getIconUrl());
        bean.setPageUrl(estate.getShareUrl());
        return bean;
    }

    public static ShareBean getInfoShare(Info info) {
        if (info == null) return null;
        ShareBean bean = new ShareBean();
        bean.setTitle("消息分享");
        bean.setContent("【" + info.getEstName() + "】" + info.getInfoTitle());
        // Only the first image is used, cast to ProductImg. With a null or empty list, setImgUrl
        // is not called.
        if (info.getImgs() != null && info.getImgs().size() > 0)
            bean.setImgUrl(((ProductImg) info.getImgs().get(0)).getImgUrl());
        // The logo comes from the estate URL of the info item.
        bean.setLogoUrl(info.getEstUrl());
        bean.setPageUrl(info.getShareUrl());
        return bean;
    }

    public static ShareBean getActShare(Act act) {
        if (act == null) return null;
        ShareBean bean = new ShareBean();
        bean.setTitle("活动分享");
        bean.setContent("【" + act.getEstName() + "】" + act.getActTitle());
        // As with info items, only the first activity image is used, here cast to ActImg.
        // Otherwise the image URL is left unset.
        if (act.getActImgs() != null && act.getActImgs().size() > 0)
            bean.setImgUrl(((ActImg) act.getActImgs().get(0)).getImgUrl());
        bean.setLogoUrl(act.getIconUrl());
        bean.setPageUrl(act.getShareUrl());
        return bean;
    }


}
