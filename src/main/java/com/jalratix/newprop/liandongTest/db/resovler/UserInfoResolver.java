/*
 * Persists the signed-in staff profile in a SQLite table obtained from the shared UserDBHelper,
 * and treats the most recently written row as the current user. insert upserts a Staff keyed by
 * staff number, using check to choose update or insert, and stamps DATE_MODIFIED so that
 * getLastUser, which returns every row newest first, puts it at the front. getCurrentUser and
 * getCurrentStaffNo take the head of that list, and setMobile edits the mobile of that same row.
 * Each method calls init before touching the database and reassigns the shared static db field.
 */
package com.jalratix.newprop.liandongTest.db.resovler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.db.UserDBHelper;

import java.util.ArrayList;
import java.util.List;

public class UserInfoResolver {

    public static final String TABLE_NAME = "user_info";
    private static final String ID = "_id";
    private static final String USERID = "USERID";
    private static final String DATE_MODIFIED = "date_modified";


    private static final String CityCode = "CityCode";
    private static final String StaffNo = "StaffNo";
    private static final String DomainAccount = "DomainAccount";
    private static final String CnName = "CnName";
    private static final String EnName = "EnName";
    private static final String PyName = "PyName";
    private static final String Title = "Title";
    private static final String Gender = "Gender";
    private static final String Department = "Department";
    private static final String Email = "Email";
    private static final String Mobile = "Mobile";
    private static final String MobileImport = "MobileImport";
    private static final String Status = "Status";
    private static final String EmployDate = "EmployDate";
    private static final String ResignDate = "ResignDate";
    private static final String IsImported = "IsImported";
    private static final String Remarks = "Remarks";
    private static final String ModDate = "ModDate";
    private static final String IsAuth = "IsAuth";
    private static final String StaffImgUrl = "StaffImgUrl";

    private static UserDBHelper userDBHelper;
    private static SQLiteDatabase db;


    /**
     * Schema for the user table; IsImported and IsAuth hold the booleans as 1 or 0, and
     * DATE_MODIFIED holds epoch milliseconds used only for ordering.
     */
    public static final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + ID + " INTEGER primary key autoincrement, "
            + USERID + " text, "
            + CityCode + " text, "
            + StaffNo + " text, "
            + DomainAccount + " text, "
            + CnName + " text, "
            + EnName + " text, "
            + PyName + " text, "
            + Title + " text, "
            + Gender + " text, "
            + Department + " text, "
            + Email + " text, "
            + Mobile + " text, "
            + MobileImport + " text, "
            + Status + " text, "
            + EmployDate + " text, "
            + ResignDate + " text, "
            + IsImported + " INTEGER, "
            + Remarks + " text, "
            + ModDate + " text, "
            + IsAuth + " INTEGER, "
            + StaffImgUrl + " text, "
            + DATE_MODIFIED + " INTEGER);";

    private static void init(Context context) {
        if (userDBHelper == null)
            userDBHelper = UserDBHelper.getInstance(context);
    }


    public static void insert(Context context, Staff user) {
        init(context);
        db = userDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        // USERID is filled with the staff number, so USERID and StaffNo carry the same value in
        // rows written here; USERID is the key used by check and by the update below.
        values.put(USERID, user.getStaffNo());
        values.put(CityCode, user.getCityCode());
        values.put(StaffNo, user.getStaffNo());
        values.put(DomainAccount, user.getDomainAccount());
        values.put(CnName, user.getCnName());
        values.put(EnName, user.getEnName());
        values.put(PyName, user.getPyName());
        values.put(Title, user.getTitle());
        values.put(Gender, user.getGender());
        values.put(Department, user.getDepartment());
        values.put(Email, user.getEmail());
        values.put(Mobile, user.getMobile());
        values.put(MobileImport, user.getMobileImport());
        values.put(Status, user.getStatus());
        values.put(EmployDate, user.getEmployDate());
        values.put(ResignDate, user.getResignDate());
        // Booleans become 1 or 0 because SQLite has no boolean column type; getLastUser reads them
        // back by comparing with 1.
        if (user.isIsImported())
            values.put(IsImported, 1);
        else
            values.put(IsImported, 0);
        values.put(Remarks, user.getRemarks());
        values.put(ModDate, user.getModDate());
        if (user.isIsAuth())
            values.put(IsAuth, 1);
        else
            values.put(IsAuth, 0);
        values.put(StaffImgUrl, user.getStaffImgUrl());

        // Refreshed on every insert or update, so the staff saved last is the one getLastUser
        // returns first, and therefore the current user.
        values.put(DATE_MODIFIED, System.currentTimeMillis());

        // Chooses update over insert when a row with this staff number already exists, keeping one
        // row per staff member written through this path.
        if (check(context, user.getStaffNo()))
            db.update(TABLE_NAME, values, USERID + " = ?", new String[] {user.getStaffNo()});
        else
            db.insert(TABLE_NAME, null, values);
    }


    /**
     * Returns the staff number of the newest row, or null when the table is empty.
     */
    public static String getCurrentStaffNo(Context context) {
        List<Staff> list = new ArrayList<>();
        list.addAll(getLastUser(context));

        if (list.size() > 0)
            return list.get(0).getStaffNo();
        else
            return null;
    }

    public static Staff getCurrentUser(Context context) {
        List<Staff> list = new ArrayList<>();
        list.addAll(getLastUser(context));

        if (list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     * Despite the name, returns every stored user, newest DATE_MODIFIED first; callers wanting the
     * current user take element 0.
     */
    public static List<Staff> getLastUser(Context context) {

        List<Staff> list = new ArrayList<>();

        init(context);
        db = userDBHelper.getReadableDatabase();

        String sqlString = "select * from " + TABLE_NAME + " order by " + DATE_MODIFIED + " DESC";
        Cursor cursor = db.rawQuery(sqlString, null);
        while (cursor.moveToNext()) {
            Staff user = new Staff();

            // USERID and DATE_MODIFIED are not read back; the staff number comes from the StaffNo
            // column.
            user.setCityCode(cursor.getString(cursor.getColumnIndex(CityCode)));
            user.setStaffNo(cursor.getString(cursor.getColumnIndex(StaffNo)));
            user.setDomainAccount(cursor.getString(cursor.getColumnIndex(DomainAccount)));
            user.setCnName(cursor.getString(cursor.getColumnIndex(CnName)));
            user.setEnName(cursor.getString(cursor.getColumnIndex(EnName)));
            user.setPyName(cursor.getString(cursor.getColumnIndex(PyName)));
            user.setTitle(cursor.getString(cursor.getColumnIndex(Title)));
            user.setGender(cursor.getString(cursor.getColumnIndex(Gender)));
            user.setDepartment(cursor.getString(cursor.getColumnIndex(Department)));
            user.setEmail(cursor.getString(cursor.getColumnIndex(Email)));
            user.setMobile(cursor.getString(cursor.getColumnIndex(Mobile)));
            user.setMobileImport(cursor.getString(cursor.getColumnIndex(MobileImport)));
            user.setStatus(cursor.getString(cursor.getColumnIndex(Status)));
            user.setEmployDate(cursor.getString(cursor.getColumnIndex(EmployDate)));
            user.setResignDate(cursor.getString(cursor.getColumnIndex(ResignDate)));
            // Any stored value other than 1 reads as false.
            if (cursor.getInt(cursor.getColumnIndex(IsImported)) == 1)
                user.setIsImported(true);
            else
                user.setIsImported(false);
            user.setRemarks(cursor.getString(cursor.getColumnIndex(Remarks)));
            user.setModDate(cursor.getString(cursor.getColumnIndex(ModDate)));
            if (cursor.getInt(cursor.getColumnIndex(IsAuth)) == 1)
                user.setIsAuth(true);
            else
                user.setIsAuth(false);
            user.setStaffImgUrl(cursor.getString(cursor.getColumnIndex(StaffImgUrl)));


            list.add(user);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns true when the last row whose USERID equals userid has a non-empty USERID; a null
     * userid is bound as the text "null" by String.valueOf.
     */
    public static boolean check(Context context, String userid) {

        init(context);
        String resarray = null;
        db = userDBHelper.getReadableDatabase();
        String str_sql = "select " + USERID + " from " + TABLE_NAME + " where " + USERID + " = ?";
        Cursor cursor = db.rawQuery(str_sql, new String[] {String.valueOf(userid)});

        while (cursor.moveToNext()) {
            resarray = cursor.getString(cursor.getColumnIndex(USERID));
        }
        cursor.close();

        return !TextUtils.isEmpty(resarray);
    }

    /**
     * Looks up the current user first and updates only that row's Mobile; with no stored user
     * nothing is written unless a row keyed by the text "null" exists.
     */
    public static void setMobile(Context context, String mobile) {
        init(context);
        String userid = getCurrentStaffNo(context);
        db = userDBHelper.getWritableDatabase();
        if (check(context, userid)) {
            String str_sql = "update " + TABLE_NAME + " set " + Mobile + " = ? where " + USERID + " = ?";
            // Goes through execSQL rather than insert, so DATE_MODIFIED is left unchanged and the
            // current-user order stays the same; a null mobile is written as the text "null".
            db.execSQL(str_sql, new Object[] {String.valueOf(mobile), String.valueOf(userid)});
        }
    }

}
