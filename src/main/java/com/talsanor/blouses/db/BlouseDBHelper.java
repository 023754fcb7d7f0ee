/*
 * SQLite implementation of BaseDBHelper over one items table in blouse_main.db. A
 * reference-counted singleton: GetInstance creates the helper and opens the writable database on
 * the first call, then counts each caller. FreeInstance decrements the count and closes everything
 * at zero, so each GetInstance must be matched by one FreeInstance. Every write runs in its own
 * transaction and returns -1 if it throws.
 */
package com.talsanor.blouses.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talsanor.blouses.download.Item;

import java.util.ArrayList;

public class BlouseDBHelper extends BaseDBHelper {
	
	private static final String DATABASE_NAME = "blouse_main.db";
	private static final int DATABASE_VERSION = 1;
	
	private OpenHelper openHelper;
	private Context context;
	private SQLiteDatabase db;
	
	private static BlouseDBHelper instance = null;
	private static int instanceCount = 0;
	
	/**
	 * Synchronized on the class, the same lock as FreeInstance; only the first caller's context is
	 * kept for the instance's life.
	 */
	public synchronized static BlouseDBHelper GetInstance(Context context) {
		if (instance == null) {
			instance = new BlouseDBHelper(context);
			instanceCount = 0;
		}
		instanceCount ++;
		return instance;
	}
	
	public synchronized static void FreeInstance() {
		// Example: two GetInstance calls give a count of 2; the first FreeInstance leaves 1, the
		// second reaches 0, closes the database, and the next GetInstance reopens it.
		if (--instanceCount <= 0) {
			instance.close();
			instance = null;
			instanceCount = 0;
		}
	}
	
	private BlouseDBHelper(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
		// Opening here runs OpenHelper.onCreate on first use and happens inside GetInstance's
		// lock.
		db = openHelper.getWritableDatabase();
	}
	
	private void close() {
		if (db != null) {
			db.close();
			openHelper.close();
			db = null;
			openHelper = null;
			// Asks SQLite to free memory it does not need now that the database is closed.
			SQLiteDatabase.releaseMemory();
		}
	}
	
	@Override
	protected void processGetItemQuery(String queryString, ArrayList<Item> dataList) {
		
		if (dataList == null) {
			return;
		}
		
		// No selection arguments; the query text comes whole from the BaseDBHelper builders.
		Cursor cursor = db.rawQuery(queryString, null);
		
		if (cursor.moveToFirst()) {
			try {
				// Columns are looked up by name, so schema column order does not matter; for each
				// flag only the value 1 maps to true.
				Item item = new Item(cursor.getString(cursor.getColumnIndex("id")));
				
				item.img_url = cursor.getString(cursor.getColumnIndex("img_url"));
				item.truncated_id = cursor.getString(cursor.getColumnIndex("truncated_id"));
				item.img_ext = cursor.getString(cursor.getColumnIndex("img_ext"));
				item.folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				item.img_pos = cursor.getInt(cursor.getColumnIndex("img_pos"));
				
				int is_liked = cursor.getInt(cursor.getColumnIndex("is_liked"));
				item.liked = (is_liked == 1) ? true : false;
				
				int is_local = cursor.getInt(cursor.getColumnIndex("is_local"));
				item.is_local_item = (is_local == 1) ? true : false;
				
				item.mSubCategory = cursor.getInt(cursor.getColumnIndex("SubCatg"));
				
				int available = cursor.getInt(cursor.getColumnIndex("available"));
				item.available = (available == 1) ? true : false;
				
				dataList.add(item);
				
				// Remaining rows use the same column mapping as the first.
				while (cursor.moveToNext()) {
					item = new Item(cursor.getString(cursor.getColumnIndex("id")));
					
					item.img_url = cursor.getString(cursor.getColumnIndex("img_url"));
					item.truncated_id = cursor.getString(cursor.getColumnIndex("truncated_id"));
					item.img_ext = cursor.getString(cursor.getColumnIndex("img_ext"));
					item.folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
					item.img_pos = cursor.getInt(cursor.getColumnIndex("img_pos"));
					
					is_liked = cursor.getInt(cursor.getColumnIndex("is_liked"));
					item.liked = (is_liked == 1) ? true : false;
					
					is_local = cursor.getInt(cursor.getColumnIndex("is_local"));
					item.is_local_item = (is_local == 1) ? true : false;

					item.mSubCategory = cursor.getInt(cursor.getColumnIndex("SubCatg"));
					
					available = cursor.getInt(cursor.getColumnIndex("available"));
					item.available = (available == 1) ? true : false;
					
					dataList.add(item);
				}
			} catch (Exception tex) {
				cursor.close();
			}
		}
		cursor.close();
	}
	
	@Override
	public int deleteItem(String id) {
		// Stays -1 if delete throws; 0 means no row had this id.
		int rowsAffected = -1;
		String whereClause = "id = ?";
		String[] args = {id};
		// setTransactionSuccessful runs only after the delete succeeds; endTransaction in finally
		// commits or rolls back.
		db.beginTransaction();
		try {
			rowsAffected = db.delete("items", whereClause, args);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
		return rowsAffected;
	}

	@Override
	public int updateLike(Item item, boolean like) {
		ContentValues values = new ContentValues();
		if (like) {
			values.put("is_liked", 1);
		} else {
			values.put("is_liked", 0);
		}
		String whereClaue = "id = ?";
		String[] args = {item.id};
		int rowsAffected = -1;
		db.beginTransaction();
		try {
			rowsAffected = db.update("items", values, whereClaue, args);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
		return rowsAffected;
	}
	
	@Override
	protected int updateItem(ContentValues values, String id) {
		String whereClaue = "id = ?";
		String[] args = {id};
		int rowsAffected = -1;
		db.beginTransaction();
		try {
			rowsAffected = db.update("items", values, whereClaue, args);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
		return rowsAffected;
	}
	
	@Override
	protected long insertItem(ContentValues values) {
		
		long id = -1;
		db.beginTransaction();
		try {
			// SQLiteDatabase.insert returns -1 on an error such as a duplicate id primary key.
			id = db.insert("items", null, values);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
		return id;
	}
	
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public synchronized void close() {
			super.close();
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			// Flags are INTEGER 0/1 and timestamp is TEXT holding milliseconds; only runs when the
			// database file is first created.
			db.execSQL("CREATE TABLE IF NOT EXISTS items (" +
					"id TEXT PRIMARY KEY, " +
					"img_url TEXT, " +
					"truncated_id TEXT, " +
					"img_ext TEXT, " +
					"folder_name TEXT, " +
					"available INTEGER, " +
					"img_pos INTEGER, " +
					"is_liked INTEGER, " +
					"is_local INTEGER, " +
					"timestamp TEXT, " +
					"SubCatg INTEGER)");
		}

		/**
		 * Empty, so raising DATABASE_VERSION would call this and leave the schema unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
