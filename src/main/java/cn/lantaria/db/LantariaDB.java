/*
 * Builds the SQLite schema for the app's local store. The helper creates five tables: saved login
 * accounts, vehicle groups, vehicles, marker groups and markers. Each table's name is held in a
 * public constant so that DAO classes can query it. SQLiteOpenHelper calls onCreate once, when the
 * database file is first made. It calls onUpgrade when DATABASE_VERSION is raised above the stored
 * version, and that method drops the tables and builds them again.
 */
package cn.lantaria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LantariaDB extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "cn.lantaria.db";
	/**
	 * The version is stored in the database file. Raising this number is what makes onUpgrade run
	 * on devices that already hold a database.
	 */
	private static final Integer DATABASE_VERSION = 1;
	public static final String TABLE_NAME_USER = "user_log";		//用户登陆用户名、密码、类型
	public static final String TABLE_NAME_GROUP = "vhc_group";	//车辆分组
	public static final String TABLE_NAME_ALL = "vhc_all";		//全部车辆信息
	public static final String TABLE_NAME_SEL = "vhc_sel";		//保存用户勾选的车辆
	public static final String TABLE_NAME_MARK_GROUP = "mark_group";//标注分组
	public static final String TABLE_NAME_MARK = "mark_all";			//标注信息保存
	public LantariaDB(Context context) {
		// The null cursor factory makes every query return the default SQLite cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file does not yet exist, so changes to these statements reach
	 * existing installs only through onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/******用户登录表*******/
		String[] sql={"CREATE TABLE "+TABLE_NAME_USER+"("+
				"username VARCHAR(100),"+
				"userpass VARCHAR(100),"+
				"usertype int(1),"+
				"servername VARCHAR(100),"+
				"serverid VARCHAR(20),"+
				"serverip VARCHAR(20)," +
				"CONSTRAINT pk_name_type PRIMARY KEY(username,usertype)"+
				")"};
		System.out.println("create table ################# "+TABLE_NAME_USER);
		System.out.println("create table ################# "+TABLE_NAME_USER);
		System.out.println("create table ################# "+TABLE_NAME_USER);
		// The composite key (username, usertype) lets the same user name be saved once for each
		// user type. SQLite treats VARCHAR(n) and int(1) only as type affinities, so the stated
		// lengths are not enforced.
		db.execSQL(sql[0]);
		System.out.println("----------------------------------------------");
		/******车辆分组表*******/
		String[] sqlsss={"CREATE TABLE "+TABLE_NAME_GROUP+"("+
				"uid int,"+
				"id INT,"+
				"name VARCHAR(50),"+
				"onlines INT,"+
				"total INT,"+
				"CONSTRAINT pk_gid_gname PRIMARY KEY(id,name)"+
				")"};
		System.out.println("create table ################## "+TABLE_NAME_GROUP);
		System.out.println("create table ################## "+TABLE_NAME_GROUP);
		System.out.println("create table ################## "+TABLE_NAME_GROUP);
		// Groups are keyed by (id, name). The uid column takes no part in uniqueness, so two rows
		// with the same id and name conflict whatever their uid.
		db.execSQL(sqlsss[0]);
		System.out.println("----------------------------------------------");
		/******车辆表******/
		String[] sqls={"CREATE TABLE "+TABLE_NAME_ALL+"("+
				"uid int,"+
				"gid INT,"+
				"id INT,"+
				"name VARCHAR(50),"+
				"lat FLOAT,"+
				"lat_xz FLOAT,"+
				"lng FLOAT, "+
				"lng_xz FLOAT,"+
				"speed FLOAT,"+
				"direct INT,"+
				"distance FLOAT,"+
				"totalDistance FLOAT,"+
				"mobile VARCHAR(50),"+
				"temp FLOAT,"+
				"recvtime DATETIME,"+
				"gpstime DATETIME,"+
				"gname VARCHAR(30)," +
				"oil DOUBLE," +
				"state VARCHAR(50)," +
				"info VARCHAR(100)," +
				"CONSTRAINT pk_id_name PRIMARY KEY(id,name)"+
				")"};
		System.out.println("create table ################## "+TABLE_NAME_ALL);
		System.out.println("create table ################## "+TABLE_NAME_ALL);
		System.out.println("create table ################## "+TABLE_NAME_ALL);
		// Vehicles are also keyed by (id, name) alone. FLOAT and DOUBLE both take REAL affinity,
		// and the DATETIME columns store whatever text or number is written into them.
		db.execSQL(sqls[0]);
		System.out.println("----------------------------------------------");
		/****标注分组表*****/
		String[] sql_mark={
			"CREATE TABLE "+TABLE_NAME_MARK_GROUP+"("+
			 "uid int,"+
			 "id INT,"+
			 "name VARCHAR(50),"+
			 "CONSTRAINT pk_mkgid_mkgname PRIMARY KEY(id)"+
			 ")"
		};
		System.out.println("create table ################## "+TABLE_NAME_MARK_GROUP);
		System.out.println("create table ################## "+TABLE_NAME_MARK_GROUP);
		System.out.println("create table ################## "+TABLE_NAME_MARK_GROUP);
		// Marker groups are keyed by id alone, unlike the other tables, so a second group with an
		// existing id fails to insert even if its name differs.
		db.execSQL(sql_mark[0]);
		System.out.println("----------------------------------------------");
		/***标注表***/
		String[] sqlss={"CREATE TABLE "+TABLE_NAME_MARK+"("+
				"uid int,"+
				"id INT,"+
				"name VARCHAR(50),"+
				"lat FLOAT,"+
				"lng FLOAT,"+
				"gid INT,"+
				"remark VARCHAR(50)," +
				"CONSTRAINT pk_mid_mname PRIMARY KEY(id,name)"+
				")"};
		System.out.println("create table ################## "+TABLE_NAME_MARK);
		System.out.println("create table ################## "+TABLE_NAME_MARK);
		System.out.println("create table ################## "+TABLE_NAME_MARK);
		// Markers are keyed by (id, name). MarkAllDAO also filters on uid, but uid is not part of
		// this key.
		db.execSQL(sqlss[0]);
		
	}
	/**
	 * Neither version argument is read. Every upgrade discards all rows in the five tables,
	 * whatever the old and new versions are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// The CREATE statements have no IF NOT EXISTS, so the old tables are dropped before they
		// are built again with the new layout.
		for (String table : new String[] { TABLE_NAME_USER, TABLE_NAME_GROUP, TABLE_NAME_ALL,
				TABLE_NAME_MARK_GROUP, TABLE_NAME_MARK }) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		// Reusing onCreate keeps the rebuilt layout identical to a fresh install.
		onCreate(db);
	}
	
}
