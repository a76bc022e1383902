/*
 * Keeps a short history of chosen estates in search_est4finger_history. insert adds an estate, or,
 * if its EstId already has a row, updates that row's name and timestamp. checkExsit makes that
 * choice by looking the id up. getHistoryList returns the three most recently touched entries, and
 * clearAll empties the table.
 */
package com.jalratix.newprop.liandongTest.db.resovler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.bean.SearchEstateBean;
import com.jalratix.newprop.liandongTest.db.UserDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryEst4ReplyResolver {

    public static final String TABLE_NAME = "search_est4finger_history";

    public static final String ID = "_id";
    public static final String EstId = "EstId";
    public static final String EstName = "EstName";
    public static final String ModDate = "ModDate";

    private static SQLiteDatabase db;
    private static UserDBHelper publicDBHelper;

    // 建表SQL语句
    public static final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + ID + " INTEGER primary key autoincrement, "
            + EstId + " text, "
            + EstName + " text, "
            + ModDate + " text"
            + ");";

    private static void init(Context context) {
        if (publicDBHelper == null) {
            publicDBHelper = UserDBHelper.getInstance(context);
        }
    }

    /**
     * 插入操作，已存在时更新时间
     */
    public static void insert(Context context, String estid, String estName) {
        init(context);
        db = publicDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EstId, estid);
        values.put(EstName, estName);
        // The time in milliseconds is stored as text. Sorting by ModDate therefore compares
        // strings, which matches numeric order while all values have the same number of digits.
        values.put(ModDate, String.valueOf(System.currentTimeMillis()));
        // Updating an existing EstId instead of inserting keeps an estate written only through
        // this method to a single row, with its timestamp refreshed.
        if (checkExsit(context, estid)) {
            db.update(TABLE_NAME, values, "EstId = ?", new String[]{estid});
        } else {
            db.insert(TABLE_NAME, null, values);
        }
    }

    public static boolean checkExsit(Context context, String estId) {
        String result = null;
        init(context);
        db = publicDBHelper.getReadableDatabase();
        String str_sql = "select EstId from " + TABLE_NAME + " where EstId = ?";
        // String.valueOf turns a null id into the text "null", so a null lookup matches only rows
        // that store that text.
        Cursor cursor = db.rawQuery(str_sql, new String[]{String.valueOf(estId)});
        // Keeps the last matching EstId. Any non-empty match means the estate is already recorded.
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex(EstId));
        }
        cursor.close();
        // A stored EstId that is an empty string counts as not existing.
        return !TextUtils.isEmpty(result);
    }

    public static List<SearchEstateBean> getHistoryList(Context context) {
        List<SearchEstateBean> result = new ArrayList<>();
        init(context);
        db = publicDBHelper.getReadableDatabase();
        // Returns the newest three by ModDate. Older rows stay in the table but are never returned
        // by this query.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by " + ModDate + " DESC LIMIT " + 3, null);
        while (cursor.moveToNext()) {
            SearchEstateBean searchEstateBean = new SearchEstateBean();
            searchEstateBean.setEstId(cursor.getString(cursor.getColumnIndex(EstId)));
            searchEstateBean.setEstName(cursor.getString(cursor.getColumnIndex(EstName)));
            result.add(searchEstateBean);
        }
        cursor.close();
        return result;
    }

    public static void clearAll(Context context) {
        init(context);
        db = publicDBHelper.getWritableDatabase();
        // Empties only the history table. The other tables in the shared database are untouched.
        db.execSQL("delete from " + TABLE_NAME);
    }
}
