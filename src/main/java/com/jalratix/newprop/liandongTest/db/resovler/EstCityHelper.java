/*
 * Stores the city list in the EstCityHelper table and reads it back as EstCity objects, keeping
 * IsOwn as 1 or 0 and turning it into a boolean on read. insert clears the table first and then
 * uses the writable handle that clear leaves in the shared static db field. clear must therefore
 * run before the inserts for them to have an open database.
 */
package com.jalratix.newprop.liandongTest.db.resovler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalratix.newprop.liandongTest.bean.EstCity;
import com.jalratix.newprop.liandongTest.db.UserDBHelper;

import java.util.ArrayList;
import java.util.List;

public class EstCityHelper {

    public static final String TABLE_NAME = "EstCityHelper";

    public static final String ID = "_id";
    public static final String CityId = "CityId";
    public static final String CityName = "CityName";
    public static final String IsOwn = "IsOwn";
    public static final String ProvincialId = "ProvincialId";

    private static UserDBHelper dBHelper;
    private static SQLiteDatabase db;

    // 建表SQL语句
    public static final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + ID
            + " INTEGER primary key autoincrement, " + CityId
            + " text, " + CityName + " text, " + IsOwn
            + " text, " + ProvincialId + " text);";

    private static void init(Context context) {
        if (dBHelper == null) {
            dBHelper = UserDBHelper.getInstance(context);
        }
    }

    /**
     * 添加城市信息（clear 已打开可写数据库）
     */
    public static void insert(Context context, List<EstCity> lists) {
        init(context);
        // Besides emptying the table, this call assigns db the writable database used by the
        // inserts below. It also runs for an empty list, leaving the table empty.
        clear(context);
        if (lists == null || lists.size() == 0) {
            return;
        }
        for (EstCity city : lists
                ) {
            ContentValues values = new ContentValues();
            values.put(CityId, city.getCityId());
            values.put(CityName, city.getCityName());
            values.put(ProvincialId, city.getProvincialId());
            // Stored as 1 or 0. getList treats only 1 as true.
            if (city.isIsOwn()) {
                values.put(IsOwn, 1);
            } else {
                values.put(IsOwn, 0);
            }
            db.insert(TABLE_NAME, null, values);
        }
    }

    public static List<EstCity> getList(Context context) {
        List<EstCity> strings = new ArrayList<>();

        init(context);
        db = dBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            EstCity estCity = new EstCity();
            // Ids sit in text columns and are converted back with getInt when read.
            estCity.setCityId(cursor.getInt(cursor.getColumnIndex(CityId)));
            estCity.setCityName(cursor.getString(cursor.getColumnIndex(CityName)));
            estCity.setProvincialId(cursor.getInt(cursor.getColumnIndex(ProvincialId)));
            // Any stored value other than 1, including NULL, reads as false.
            estCity.setIsOwn(cursor.getInt(cursor.getColumnIndex(IsOwn)) == 1);
            strings.add(estCity);
        }
        cursor.close();
        return strings;
    }

    /**
     * 删除所有
     */
    public static void clear(Context context) {
        init(context);
        db = dBHelper.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
    }
}
