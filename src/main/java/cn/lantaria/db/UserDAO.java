/*
 * Reads and writes saved logins in LantariaDB's user table for the account list and LoginActivity.
 * Every method opens its own database handle and closes it before returning. insert reports
 * failure as false, while delete and selectAll let database errors propagate.
 */
package cn.lantaria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.lantaria.pojo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved logins. A row is keyed by user name and type, so logging in again replaces it.
 */
public class UserDAO {
	private LantariaDB dbc = null;

	public UserDAO(LantariaDB dbc){
		this.dbc = dbc;
	}

	/**
	 * Returns false on any exception, and also when replace reports -1.
	 */
	public boolean insert(User user){
		SQLiteDatabase db = null;
		try{
			ContentValues cv = new ContentValues();
			cv.put("username", user.getUserName());
			cv.put("userpass", user.getUserPass());
			cv.put("usertype", user.getUserType());
			cv.put("servername", user.getServerName());
			cv.put("serverid", user.getServerId());
			cv.put("serverip", user.getServerIp());
			// The handle is opened only after the values are built; the finally closes it only
			// when it was opened.
			db = dbc.getWritableDatabase();
			return db.replace(LantariaDB.TABLE_NAME_USER, null, cv) != -1;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null)
				db.close();
		}
		return false;
	}

	/**
	 * Returns true when at least one row matched both the name and the type.
	 */
	public boolean delete(String userName, int userType){
		SQLiteDatabase db = dbc.getWritableDatabase();
		try{
			String where = "username = ? and usertype = ?";
			// The type is bound as text, e.g. 0 becomes "0".
			String[] wherevalues = {userName, userType+""};
			return db.delete(LantariaDB.TABLE_NAME_USER, where, wherevalues) > 0;
		}finally{
			db.close();
		}
	}

	/**
	 * Returns every saved login across all servers in table order, or an empty list when none are
	 * saved.
	 */
	public List<User> selectAll(){
		List<User> allUsers = new ArrayList<User>();
		SQLiteDatabase db = dbc.getReadableDatabase();
		Cursor cursor = db.query(LantariaDB.TABLE_NAME_USER, null, null, null, null, null, null);
		while(cursor.moveToNext()){
			User user = new User();
			user.setUserName(cursor.getString(cursor.getColumnIndex("username")));
			user.setUserPass(cursor.getString(cursor.getColumnIndex("userpass")));
			user.setUserType(cursor.getInt(cursor.getColumnIndex("usertype")));
			user.setServerName(cursor.getString(cursor.getColumnIndex("servername")));
			user.setServerId(cursor.getString(cursor.getColumnIndex("serverid")));
			user.setServerIp(cursor.getString(cursor.getColumnIndex("serverip")));
			allUsers.add(user);
		}
		cursor.close();
		db.close();
		return allUsers;
	}
}
