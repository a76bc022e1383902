/*
 * Caches department names per company in the Department table, with one row per department name.
 * insert replaces the whole table. getDepartments reads the rows back sorted by CompanyCode and
 * folds rows with the same code into one Department whose list collects the names. The helper and
 * the database handle are static fields shared by all calls, and each method gets them through
 * init first.
 */
package com.jalratix.newprop.liandongTest.db.resovler;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalratix.newprop.liandongTest.bean.Department;
import com.jalratix.newprop.liandongTest.db.UserDBHelper;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeptResolver {

    public static final String TABLE_NAME = "Department";

    public static final String ID = "_id";
    public static final String CompanyCode = "CompanyCode";// 公司对应城市的代码
    public static final String DeptName = "DeptName";
    public static final String CompanyName = "CompanyName";// 公司对应城市代码的中文名称

    /**
     * Set on the first init and reused by every later call in the process.
     */
    private static UserDBHelper dBHelper;
    /**
     * Reassigned by each method before use, so it holds whichever handle the most recent call
     * opened.
     */
    private static SQLiteDatabase db;

    // 建表SQL语句
    public static final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + ID
            + " INTEGER primary key autoincrement, " + CompanyCode
            + " text, " + DeptName + " text, " + CompanyName + " text);";


    private static void init(Context context) {
        if (dBHelper == null) {
            dBHelper = UserDBHelper.getInstance(context);
        }
    }

    /**
     * 添加部门信息
     */
    public static void insert(Context context, List<Department> lists) {
        init(context);
        // Runs before the empty-list check, so passing null or an empty list leaves the table
        // empty.
        deleteAll(context);
        if (lists == null || lists.size() == 0) {
            return;
        }
        db = dBHelper.getWritableDatabase();
        // One ContentValues serves every row, and clear() resets it per row. Each inserted row
        // therefore carries only the current company and name.
        ContentValues values = new ContentValues();
        for (Department department : lists
                ) {
            // A department whose name list is null writes no rows, so it will not come back from
            // getDepartments.
            if (department.getList() != null) {
                for (String temp : department.getList()
                        ) {
                    values.clear();
                    values.put(CompanyCode, department.getCompanyCode());
                    values.put(CompanyName, department.getCompanyName());
                    values.put(DeptName, temp);
                    db.insert(TABLE_NAME, null, values);
                }
            }
        }

    }

    @SuppressLint("UseSparseArrays")
    public static List<Department> getDepartments(Context context) {
        Map<String, Department> maps = new HashMap<>();
        List<Department> lists = new ArrayList<>();

        String comp;
        init(context);
        // The current user's city code. A company whose code equals it gets the fixed label
        // instead of its stored CompanyName.
        String ownCode = UserInfoPrf.getUserInfo(context).getCityCode();
        db = dBHelper.getReadableDatabase();
        // Ordering by CompanyCode groups each company's rows together and fixes the order in which
        // companies appear in the result.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by CompanyCode", null);
        while (cursor.moveToNext()) {
            Department department;
            comp = cursor.getString(cursor.getColumnIndex(CompanyCode));
            List<String> strings = new ArrayList<>();
            // A repeated code appends the name to the existing Department's list and writes it
            // back to its slot. Rows (A,x), (A,y), (B,z) give two Departments: A with [x, y] and B
            // with [z].
            if (maps.containsKey(comp)) {
                int index = 0;
                department = maps.remove(comp);
                if (lists.contains(department)) {
                    index = lists.indexOf(department);
                }
                department.getList().add(cursor.getString(cursor.getColumnIndex(DeptName)));
                lists.set(index, department);
                maps.put(comp, department);
            } else {
                department = new Department();
                department.setCompanyCode(comp);
                if (cursor.getString(cursor.getColumnIndex(CompanyCode)).equals(ownCode)) {
                    department.setCompanyName("所属部门");
                } else {
                    department.setCompanyName(cursor.getString(cursor.getColumnIndex(CompanyName)));
                }
                // strings is created fresh for each row, so every new Department owns a separate
                // list.
                strings.clear();
                strings.add(cursor.getString(cursor.getColumnIndex(DeptName)));
                department.setList(strings);
                lists.add(department);
                maps.put(comp, department);
            }
        }
        cursor.close();
        return lists;
    }

    /**
     * 删除所有
     */
    public static void deleteAll(Context context) {
        init(context);
        db = dBHelper.getWritableDatabase();
        // Deletes every row. AUTOINCREMENT keeps its counter, so later _id values keep rising
        // rather than restarting.
        db.execSQL("delete from " + TABLE_NAME);
    }
}
