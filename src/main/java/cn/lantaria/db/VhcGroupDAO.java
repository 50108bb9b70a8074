/*
 * Stores one user's vehicle groups in LantariaDB's group table. LoginActivity inserts each group
 * parsed from the login XML, and selectAll reads back only rows with this instance's uid. Each
 * method opens and closes its own database handle.
 */
package cn.lantaria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.lantaria.pojo.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Vehicle groups of one user. Inserting a group whose id the user already has replaces that row.
 */
public class VhcGroupDAO {
	private LantariaDB dbc = null;
	/**
	 * User id written into each row and used to filter selectAll.
	 */
	private int uid;

	public VhcGroupDAO(LantariaDB dbc, int uid){
		this.dbc = dbc;
		this.uid = uid;
	}

	public boolean insert(Group group){
		SQLiteDatabase db = null;
		try{
			ContentValues cv = new ContentValues();
			cv.put("uid", uid);
			cv.put("id", group.getId());
			cv.put("name", group.getName());
			cv.put("onlines", group.getOnlines());
			cv.put("total", group.getTotal());
			db = dbc.getWritableDatabase();
			// The delete removes any row with the same group id and uid first, so the replace that
			// follows leaves one row per group and user, whatever keys the table has.
			db.delete(LantariaDB.TABLE_NAME_GROUP, "id = ? and uid = ?", new String[]{group.getId()+"", uid+""});
			return db.replace(LantariaDB.TABLE_NAME_GROUP, null, cv) != -1;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null)
				db.close();
		}
		// Reached only after an exception, which is printed and reported as false.
		return false;
	}

	public List<Group> selectAll(){
		List<Group> allGroups = new ArrayList<Group>();
		SQLiteDatabase db = dbc.getReadableDatabase();
		// Only this user's groups, in table order; an empty list when none are saved.
		Cursor cursor = db.query(LantariaDB.TABLE_NAME_GROUP, null, "uid = ?", new String[]{uid+""}, null, null, null);
		while(cursor.moveToNext()){
			Group group = new Group();
			group.setId(cursor.getInt(cursor.getColumnIndex("id")));
			group.setName(cursor.getString(cursor.getColumnIndex("name")));
			group.setOnlines(cursor.getInt(cursor.getColumnIndex("onlines")));
			group.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
			allGroups.add(group);
		}
		cursor.close();
		db.close();
		return allGroups;
	}
}
