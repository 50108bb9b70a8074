/*
 * Reads and writes rows of the marker table, and every read, update and delete is scoped to the
 * uid given at construction. insert works as an upsert: it looks the id up through select and
 * hands off to update when a row already exists. Each method opens its own database from the
 * shared helper and closes it before returning, and select runs and closes before the writing
 * methods open theirs. Failures are printed and turned into a false result rather than thrown.
 */
package cn.lantaria.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.lantaria.pojo.Marker;

import java.util.ArrayList;
import java.util.List;

public class MarkAllDAO {
	private LantariaDB dbc = null;
	/**
	 * Written into each where clause as text through uid+"". A null uid becomes the string "null",
	 * which matches no integer uid.
	 */
	private Integer uid = null;
	
	public MarkAllDAO(LantariaDB dbc,Integer uid){
		this.dbc = dbc;
		this.uid = uid;
	}
	
	/**
	 * Returns true after a new row is inserted or an existing one is updated, and false when an
	 * exception is caught. update's own result is passed straight back.
	 */
	public boolean insert(Marker marker){
		SQLiteDatabase db = null;
		try{
			
			Marker opt = select(marker.getId());
			
			if(opt!=null){
				return update(marker);
			}
			
			ContentValues cv = new ContentValues();
			
				cv.put("uid",uid);
				cv.put("id", marker.getId());
				cv.put("name", marker.getName());
				cv.put("lat", marker.getLat());
				cv.put("lng", marker.getLng());
				cv.put("remark", marker.getRemark());
				
				// A gid of zero or less is left out, so the column stays NULL for ungrouped
				// markers.
				if(marker.getGid()>0)
				cv.put("gid", marker.getGid());
				
			db = dbc.getWritableDatabase();
			// insertOrThrow throws on a key conflict, for example the same (id, name) under
			// another uid. That exception is caught below and the method returns false.
			long st = db.insertOrThrow(LantariaDB.TABLE_NAME_MARK, null, cv);
			if(st>0){
				return true;
			}
			
			return true;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// db is still null when the method returns through update or fails before opening, so
			// the close here only runs once a database was actually opened.
			if(db!=null)
				db.close();
		}
		return false;
		
	}
	
	public boolean delete(int id){
		System.out.println("---------------删除标注ALL信息----------------");
		System.out.println("id:"+id);
		System.out.println("name:"+uid);
		System.out.println("-------------------------------");
		 boolean result = true;
		 // Opened before the try so that the finally block can always close it.
		 SQLiteDatabase db = dbc.getWritableDatabase();
		 try{
		 String where = "id = ? and uid = ?";
		 String[] wherevalues = {id+"",uid+""};
		 int row = db.delete(LantariaDB.TABLE_NAME_MARK, where, wherevalues);
		 // Zero deleted rows, meaning no marker with this id for this uid, gives false.
		 if(row<=0){
			 result = false;
		 }else{
			 System.out.println("删除标注ALL成功");
		 }
		 }catch(Exception  e){
			 e.printStackTrace();
			 return false;
		 }finally{
			 db.close();
		 }
		 return result;
	}
	
	
	
	/**
	 * Only rows already owned by this uid are changed. uid is not in the values, so the owner is
	 * kept. Unlike insert, gid is written even when it is zero.
	 */
	public boolean update(Marker marker){
		boolean result = false;
		
		Marker opt = select(marker.getId());
		
		if(opt!=null){
			int id = marker.getId();
			String where = "id = ? and uid = ?";
			String[] wherevalues = {id+"",uid+""};
			
			
			ContentValues cv = new ContentValues();
			
			cv.put("id", marker.getId());
			cv.put("name", marker.getName());
			cv.put("lat", marker.getLat());
			cv.put("lng", marker.getLng());
			cv.put("gid", marker.getGid());
			cv.put("remark", marker.getRemark());
			
			 try{
				
		     SQLiteDatabase db = dbc.getWritableDatabase();
		      int row = db.update(LantariaDB.TABLE_NAME_MARK, cv, where, wherevalues);
		      db.close();
		      if(row>0){
		    	  result = true; 
		      }
			 }catch(Exception e){
				e.printStackTrace(); 
			 }
		}
		
		return result;
	}
	
	/**
	 * Returns null rather than an empty list when this uid has no markers, because the list is
	 * only created on the first row. Callers must check for null.
	 */
	public List<Marker> selectAll(){
		System.out.println("******正在执行全部标注查询*****");
		List<Marker> allMarkers = null;
		SQLiteDatabase db = this.dbc.getReadableDatabase();
		String where = "uid = ?";
		String[] wherevalues = {uid+""};
		// Passing null for the columns selects all of them, and the rows come back in no set
		// order.
		Cursor cursor = db.query(LantariaDB.TABLE_NAME_MARK,null, where, wherevalues, null, null, null);
		while(cursor.moveToNext()){
			if(allMarkers==null)
				allMarkers = new ArrayList<Marker>();
			
			Marker marker = new Marker();
			marker.setId(cursor.getInt(cursor.getColumnIndex("id")));
			marker.setName(cursor.getString(cursor.getColumnIndex("name")));
			marker.setLat(cursor.getFloat(cursor.getColumnIndex("lat")));
			marker.setLng(cursor.getFloat(cursor.getColumnIndex("lng")));
			marker.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
			marker.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			
			allMarkers.add(marker);
		}
		cursor.close();
		db.close();
		return allMarkers;
	}
	
	/**
	 * Returns the first row matching both id and this uid, or null when there is none. The id is
	 * copied from the argument rather than read from the row.
	 */
	public Marker select(int id){
		SQLiteDatabase db = this.dbc.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "+LantariaDB.TABLE_NAME_MARK+" where id = ? and uid = ?", new String[]{id+"",uid+""});
		Marker marker = null;
		if(cursor.moveToNext()){
			marker = new Marker();
			marker.setId(id);
			marker.setName(cursor.getString(cursor.getColumnIndex("name")));
			marker.setLat(cursor.getFloat(cursor.getColumnIndex("lat")));
			marker.setLng(cursor.getFloat(cursor.getColumnIndex("lng")));
			marker.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
			marker.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
		}
		cursor.close();
		db.close();
		return marker;
	}
}
