/*
 * Stores districts and their sub-scopes in the flat District table and rebuilds them as District
 * objects that each hold a list of GScope entries. insert writes one row per scope, repeating the
 * district columns, or a single row with empty scope columns when a district has no scopes.
 * getCitys groups the rows back by DistrictId. Each rebuilt district starts with a synthetic scope
 * whose id is 0 and whose name is a fixed prefix plus the district name. Stored scopes reading as
 * 0 are skipped, so only that synthetic entry carries 0.
 */
package com.jalratix.newprop.liandongTest.db.resovler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalratix.newprop.liandongTest.bean.District;
import com.jalratix.newprop.liandongTest.bean.GScope;
import com.jalratix.newprop.liandongTest.db.UserDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictResolver {

    public static final String TABLE_NAME = "District";

    public static final String ID = "_id";
    public static final String DistrictId = "DistrictId";
    public static final String DistrictName = "DistrictName";
    public static final String GScopeId = "GScopeId";
    public static final String GScopeName = "GScopeName";
    public static final String CityId = "CityId";

    private static UserDBHelper dBHelper;
    private static SQLiteDatabase db;


    // 建表SQL语句
    public static final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" + ID
            + " INTEGER primary key autoincrement, " + DistrictId
            + " text, " + DistrictName + " text, " + GScopeId
            + " text, " + GScopeName + " text, " + CityId + " text);";

    private static void init(Context context) {
        if (dBHelper == null) {
            dBHelper = UserDBHelper.getInstance(context);
        }
    }

    /**
     * 添加区域信息，每个片区一行
     */
    public static void insert(Context context, List<District> lists) {
        init(context);
        // Runs before the empty check, so a null or empty list clears the table.
        deleteAll(context);
        if (lists == null || lists.size() == 0) {
            return;
        }
        db = dBHelper.getWritableDatabase();
        for (District district : lists
                ) {
            // A new ContentValues per district keeps one district's scope columns from reaching
            // the next district. Within a district, each scope overwrites GScopeId and GScopeName
            // before its insert.
            ContentValues values = new ContentValues();
            values.put(DistrictId, district.getDistrictId());
            values.put(DistrictName, district.getDistrictName());
            values.put(CityId, district.getCityId());
            List<GScope> gScope = district.getGScopes();
            if (gScope != null && gScope.size() > 0) {
                for (GScope scope : gScope
                        ) {
                    values.put(GScopeId, scope.getGScopeId());
                    values.put(GScopeName, scope.getGScopeName());
                    db.insert(TABLE_NAME, null, values);
                }
            } else {
                // A district without scopes still gets one row, with NULL scope columns, so it
                // reappears in getCitys with only the synthetic scope.
                db.insert(TABLE_NAME, null, values);
            }
        }
    }

    public static List<District> getCitys(Context context) {
        Map<String, District> maps = new HashMap<>();
        List<District> districts = new ArrayList<>();
        String disId;
        init(context);
        db = dBHelper.getReadableDatabase();
        // There is no ORDER BY, so districts come back in whatever order SQLite returns the rows.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            District district;
            disId = cursor.getString(cursor.getColumnIndex(DistrictId));
            List<GScope> gScopes = new ArrayList<>();
            // A repeated DistrictId adds the row's scope to the district already built. Rows
            // (1,East,5), (1,East,6) and (2,West,NULL) give East with [synthetic, 5, 6] and West
            // with [synthetic].
            if (maps.containsKey(disId)) {
                int index = 0;
                district = maps.remove(disId);
                if (districts.contains(district)) {
                    index = districts.indexOf(district);
                }
                // Scope ids are stored as text and read with getInt. A row whose id reads as 0,
                // such as the NULL written for a scopeless district, adds nothing.
                if (cursor.getInt(cursor.getColumnIndex(GScopeId)) != 0) {
                    GScope gScope = new GScope();
                    gScope.setGScopeId(cursor.getInt(cursor.getColumnIndex(GScopeId)));
                    gScope.setGScopeName(cursor.getString(cursor.getColumnIndex(GScopeName)));
                    district.getGScopes().add(gScope);
                }
                districts.set(index, district);
                maps.put(disId, district);
            } else {
                district = new District();
                district.setDistrictId(disId);
                String disName = cursor.getString(cursor.getColumnIndex(DistrictName));
                district.setDistrictName(disName);
                district.setCityId(cursor.getString(cursor.getColumnIndex(CityId)));
                gScopes.clear();
                // Added first for every district, so each scope list begins with the id 0 entry
                // named from the prefix and the district name.
                GScope allGScope = new GScope();
                allGScope.setGScopeId(0);
                allGScope.setGScopeName("全部" + disName);
                gScopes.add(allGScope);
                if (cursor.getInt(cursor.getColumnIndex(GScopeId)) != 0) {
                    GScope gScope = new GScope();
                    gScope.setGScopeId(cursor.getInt(cursor.getColumnIndex(GScopeId)));
                    gScope.setGScopeName(cursor.getString(cursor.getColumnIndex(GScopeName)));
                    gScopes.add(gScope);
                }
                district.setGScopes(gScopes);
                districts.add(district);
                maps.put(disId, district);
            }
        }
        cursor.close();
        return districts;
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
