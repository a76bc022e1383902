/*
 * Covers the signed-in user with two stores: session token and push alias sit in the USERINFO
 * preferences, while the Staff record goes through UserInfoResolver. getStaffNo supplies the user
 * part of the keys built by ListModPref and NotificationPrf. logout empties the session and alias
 * but leaves the Staff record in place.
 */
package com.jalratix.newprop.liandongTest.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.db.resovler.UserInfoResolver;

import java.util.List;

public class UserInfoPrf {

    private static final String        USERINFO = "USERINFO";
    private static SharedPreferences sp;

    private static void init(Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
    }

    public static final String SESSION = "SESSION";

    public static void setSession(Context context, String session) {
        init(context);
        sp.edit().putString(SESSION, session).commit();
    }

    public static String getSession(Context context) {
        init(context);
        return sp.getString(SESSION, "");
    }

    public static void setUserInfo(Context context, Staff user) {
        init(context);
        // A null user is skipped, so the previously stored record stays.
        if (user != null)
            UserInfoResolver.insert(context, user);
    }

    public static Staff getUserInfo(Context context) {
        List<Staff> list = UserInfoResolver.getLastUser(context);
        // Takes the first entry from getLastUser and returns null when the list is empty.
        return list.size() == 0 ? null : list.get(0);
    }

    public static String getStaffNo(Context context) {
        // getUserInfo is queried twice here; with no user the staff number is "", so dependent
        // keys shrink to the constant plus the city id.
        return getUserInfo(context) == null ? "" : getUserInfo(context)
                .getStaffNo();
    }

    public static void setMobile(Context context, String mobile) {
        UserInfoResolver.setMobile(context, mobile);
    }

    public static final String ALIAS = "alias";

    public static void setAlias(Context context, String alias) {
        init(context);
        sp.edit().putString(ALIAS, alias).commit();
    }

    public static String getAlias(Context context) {
        init(context);
        // A fixed message string is returned in place of an alias until setAlias stores one.
        return sp.getString(ALIAS, "JPush推送设置包名失败");
    }

    public static void logout(Context context) {
        setSession(context, "");
        setAlias(context, "");
    }
}
