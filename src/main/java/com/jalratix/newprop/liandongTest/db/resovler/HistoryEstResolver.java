/*
 * Stores a short history of searched estates in a SQLite table reached through the shared
 * UserDBHelper. insert writes one row per estate id, first asking checkExsit whether the id exists
 * so it updates instead of duplicating, and stamps ModDate with the current time. getHistoryList
 * reads back the three latest rows, and clearAll empties the table. Every public method calls init
 * first, so the helper is fetched lazily, and then reassigns the static db field.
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

public class HistoryEstResolver {

    public static final String TABLE_NAME = "search_est_history";
    public static final String ID = "_id";
    public static final String EstId = "EstId";
    public static final String EstName = "EstName";
    public static final String ModDate = "ModDate";

    private static UserDBHelper publicDBHelper;
    private static SQLiteDatabase db;

    /**
     * Table schema; ModDate holds epoch milliseconds written as text.
     */
    public static final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + ID + " INTEGER primary key autoincrement, "
            + EstId + " text, "
            + EstName + " text, "
            + ModDate + " text);";

    private static void init(Context context) {
        if (publicDBHelper == null) {
            publicDBHelper = UserDBHelper.getInstance(context);
        }
    }

    public static void insert(Context context, String estid, String estName) {
        init(context);
        db = publicDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EstId, estid);
        values.put(EstName, estName);
        // Stored as text, so the DESC sort in getHistoryList compares strings; that matches time
        // order while all stamps have the same number of digits.
        values.put(ModDate, String.valueOf(System.currentTimeMillis()));
        // An existing estate gets its name and timestamp refreshed, which moves it to the top of
        // the history instead of adding a second row.
        if (checkExsit(context, estid))
            db.update(TABLE_NAME, values, EstId+" = ?", new String[] {estid});
        else
            db.insert(TABLE_NAME, null, values);
    }

    public static boolean checkExsit(Context context, String estid) {
        init(context);
        String id = null;
        db = publicDBHelper.getReadableDatabase();
        String str_sql = "select " + EstId + " from " + TABLE_NAME + " where " + EstId + " = ?";
        Cursor cursor = db.rawQuery(str_sql, new String[] {String.valueOf(estid)});
        while (cursor.moveToNext()) {
            id = cursor.getString(cursor.getColumnIndex(EstId));
        }
        cursor.close();
        // True when the last matching row holds a non-empty EstId; no matching rows gives false.
        return !TextUtils.isEmpty(id);
    }

    public static List<SearchEstateBean> getHistoryList(Context context) {

        List<SearchEstateBean> list = new ArrayList<>();

        init(context);
        db = publicDBHelper.getReadableDatabase();

        // LIMIT 3 caps the returned history at the three most recently touched estates; older rows
        // stay in the table until clearAll.
        String sqlString = "select * from " + TABLE_NAME + " order by " + ModDate + " DESC LIMIT 3";
        Cursor cursor = db.rawQuery(sqlString, null);
        while (cursor.moveToNext()) {
            SearchEstateBean bean = new SearchEstateBean();
            bean.setEstId(cursor.getString(cursor.getColumnIndex(EstId)));
            bean.setEstName(cursor.getString(cursor.getColumnIndex(EstName)));
            list.add(bean);
        }
        cursor.close();

        return list;
    }

    public static void clearAll(Context context) {
        init(context);
        db = publicDBHelper.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
    }

}
