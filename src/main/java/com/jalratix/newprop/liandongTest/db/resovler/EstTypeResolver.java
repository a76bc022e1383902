/*
 * Keeps a list of estate type names in the EstType table. The names arrive as one delimited string
 * and are read back as a list of strings. insert replaces the stored names, getLists returns them,
 * and deleteAll empties the table. Each method gets the shared helper through init.
 */
package com.jalratix.newprop.liandongTest.db.resovler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.db.UserDBHelper;

import java.util.ArrayList;
import java.util.List;

public class EstTypeResolver {

    public static final String TABLE_NAME = "EstType";

    public static final String ID = "_id";
    public static final String EstTypeName = "EstTypeName";

    private static UserDBHelper dBHelper;
    private static SQLiteDatabase db;


    // 建表SQL语句
    public static final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + ID
            + " INTEGER primary key autoincrement, " + EstTypeName
            + " text);";

    private static void init(Context context) {
        if (dBHelper == null) {
            dBHelper = UserDBHelper.getInstance(context);
        }
    }

    /**
     * 添加楼盘类型，内容以“、”分隔
     */
    public static void insert(Context context, String content) {
        // A null or empty string returns before deleteAll, so the previously stored types stay. In
        // the other resolvers shown, empty input clears the table instead.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        init(context);
        deleteAll(context);
        db = dBHelper.getWritableDatabase();
        String[] strings;
        // One row per type; "a、b" stores two rows and "a" one.
        strings = content.split("、");
        // String.split drops trailing empty pieces but keeps inner ones. "a、、b" stores an empty
        // name between a and b, while "a、" stores only a.
        for (String string : strings
                ) {
            ContentValues values = new ContentValues();
            values.put(EstTypeName, string);
            db.insert(TABLE_NAME, null, values);
        }

    }

    public static List<String> getLists(Context context) {
        List<String> strings = new ArrayList<>();

        init(context);
        db = dBHelper.getReadableDatabase();
        // There is no ORDER BY, so names come back in whatever order SQLite returns the rows.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            strings.add(cursor.getString(cursor.getColumnIndex(EstTypeName)));
        }
        cursor.close();
        return strings;
    }

    /**
     * 删除所有
     */
    public static void deleteAll(Context context) {
        init(context);
        db = dBHelper.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
    }
}
