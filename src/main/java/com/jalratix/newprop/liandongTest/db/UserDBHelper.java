/*
 * Opens the app's local SQLite database through one shared helper and defines its schema. It
 * creates a user_info table and a search_est_history table here, plus tables whose CREATE
 * statements come from the resolver classes' sql constants. The resolvers shown get the helper
 * through getInstance, so they all read and write the same database file. On a version change it
 * drops a fixed list of tables and reruns onCreate. Every CREATE uses IF NOT EXISTS, so tables
 * left out of the drop list keep their rows and their existing columns.
 */
package com.jalratix.newprop.liandongTest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalratix.newprop.liandongTest.db.resovler.DeptResolver;
import com.jalratix.newprop.liandongTest.db.resovler.DistrictResolver;
import com.jalratix.newprop.liandongTest.db.resovler.EstCityHelper;
import com.jalratix.newprop.liandongTest.db.resovler.EstTypeResolver;
import com.jalratix.newprop.liandongTest.db.resovler.HistoryEst4ReplyResolver;

public class UserDBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
	 * opened.
	 */
	private static final int DATABASE_VERSION = 7;
	private static String DATABASE_NAME = "db_user_liandong";

	private static UserDBHelper userDBHelper;

	private UserDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * After the first call the same helper is returned, so the context passed on that first call
	 * is the one the helper was built with.
	 */
	public static UserDBHelper getInstance(Context context) {
		if(userDBHelper == null) {
			userDBHelper = new UserDBHelper(context);
		}
		return userDBHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String user = "CREATE TABLE IF NOT EXISTS user_info (_id INTEGER primary key autoincrement, "
				+ "USERID text, "
				+ "CityCode text, "
				+ "StaffNo text, "
				+ "DomainAccount text, "
				+ "CnName text, "
				+ "EnName text, "
				+ "PyName text, "
				+ "Title text, "
				+ "Gender text, "
				+ "Department text, "
				+ "Email text, "
				+ "Mobile text, "
				+ "MobileImport text, "
				+ "Status text, "
				+ "EmployDate text, "
				+ "ResignDate text, "
				+ "IsImported INTEGER, "
				+ "Remarks text, "
				+ "ModDate text, "
				+ "IsAuth INTEGER, "
				+ "StaffImgUrl text, "
				+ "date_modified INTEGER"
				+ ");";
        db.execSQL(user);

        // Each resolver's sql string is run as it stands, so changing a resolver's column
        // constants changes the table created here for new installs.
        String citysql = EstCityHelper.sql;
        db.execSQL(citysql);
        String deptSql = DeptResolver.sql;
        db.execSQL(deptSql);
        String districtSql = DistrictResolver.sql;
        db.execSQL(districtSql);
        String estType = EstTypeResolver.sql;
        db.execSQL(estType);
        String history = "CREATE TABLE IF NOT EXISTS search_est_history (_id INTEGER primary key autoincrement, EstId text, EstName text, ModDate text);";
        db.execSQL(history);
        String history4finger = HistoryEst4ReplyResolver.sql;
        db.execSQL(history4finger);
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// IF EXISTS lets these drops succeed even when the table was never created, for example
		// when upgrading from a version that lacked it.
		db.execSQL("DROP TABLE IF EXISTS t_news");
		db.execSQL("DROP TABLE IF EXISTS allEstate");
		db.execSQL("DROP TABLE IF EXISTS act");
		db.execSQL("DROP TABLE IF EXISTS contacts_info");
		db.execSQL("DROP TABLE IF EXISTS regist");
		db.execSQL("DROP TABLE IF EXISTS followEstate");
		
		db.execSQL("DROP TABLE IF EXISTS login_info");

        db.execSQL("DROP TABLE IF EXISTS District");
        db.execSQL("DROP TABLE IF EXISTS Department");
        db.execSQL("DROP TABLE IF EXISTS EstType");
        db.execSQL("DROP TABLE IF EXISTS EstCityHelper");
		
		// Recreates the four dropped resolver tables empty. user_info and both history tables are
		// not dropped, so they keep their data and schema across upgrades.
		onCreate(db);
		
	}
}
