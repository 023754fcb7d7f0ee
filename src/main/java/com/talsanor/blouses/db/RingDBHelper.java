/*
 * Keeps one shared, reference-counted connection to the "ring_main.db" SQLite database and
 * converts rows of its items table to and from Item objects. Callers get the object from
 * GetInstance and must pair each such call with FreeInstance; the private constructor opens the
 * database, and it is closed only when the count falls to zero. processGetItemQuery turns each row
 * of a caller-supplied query into an Item. deleteItem, updateLike, updateItem and insertItem each
 * run one statement in its own transaction and return -1 if it throws.
 */
package com.talsanor.blouses.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talsanor.blouses.download.Item;

import java.util.ArrayList;

public class RingDBHelper extends BaseDBHelper {
	
	private static RingDBHelper instance;
    /**
     * Counts GetInstance calls not yet matched by FreeInstance.
     */
    private static int instanceCount;
    
    /**
     * The first call creates the helper and resets the count before raising it, so two calls
     * return the same object with a count of 2; synchronized so concurrent callers cannot create
     * two helpers.
     */
    public static synchronized RingDBHelper GetInstance (Context context){
    	if(instance == null){
    		instance = new RingDBHelper(context);
    		instanceCount = 0;
    	}
    	instanceCount++;    	
    	return instance;    	
    }
    
    /**
     * After two GetInstance calls, the first FreeInstance leaves the database open and the second
     * closes it and clears the instance, so the next GetInstance reopens the file.
     */
    public static synchronized void FreeInstance(){
    	instanceCount --;
    	if(instanceCount <= 0){
    		instance.close();
    		instance = null;
    		instanceCount = 0;
    	}    		    	
    }
    
	private Context context;
	
	private static final String DATABASE_NAME = "ring_main.db";
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase db;
    private OpenHelper openHelper;
	
	/**
	 * Opening writable here runs OpenHelper.onCreate on first use, so the items table exists
	 * before any query.
	 */
	private RingDBHelper(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
		db = openHelper.getWritableDatabase();		
	}
	
	/**
	 * Once db is null, a second call does nothing.
	 */
	private void close() {
		if(db != null){
			db.close();
			openHelper.close();		
			db = null;
			openHelper = null;
			SQLiteDatabase.releaseMemory();
		}		
	}
	
	/**
	 * Appends one Item per result row, leaving itemList unchanged when there are no rows; a null
	 * list returns before the query runs. Columns are found by name, so the query must select id,
	 * img_url, truncated_id, img_ext, folder_name, img_pos, is_liked, is_local, SubCatg and
	 * available. Flags become true only for the value 1.
	 */
	@Override
	protected void processGetItemQuery(String query, ArrayList<Item> itemList) {		
		if(itemList == null)
			return;
		
		Cursor c = db.rawQuery(query, null);
		
		// current Item object
		Item myItem;
		
		// Read the first row, then the rest
		if (c.moveToFirst()) {
			// An exception stops reading; Items already added stay in the list.
			try {
				myItem = new Item(c.getString(c
					.getColumnIndex("id")));
				myItem.img_url = c.getString(c.getColumnIndex("img_url"));
				myItem.truncated_id = c.getString(c.getColumnIndex("truncated_id"));
				myItem.img_ext =  c.getString(c.getColumnIndex("img_ext"));
				myItem.folder_name = c.getString(c.getColumnIndex("folder_name"));
				myItem.img_pos = c.getInt(c.getColumnIndex("img_pos"));
				myItem.liked = (c.getInt(c.getColumnIndex("is_liked")) == 1 ? true : false);
				myItem.is_local_item = (c.getInt(c.getColumnIndex("is_local")) == 1 ? true : false);
				myItem.mSubCategory =  c.getInt(c.getColumnIndex("SubCatg"));
				myItem.available = c.getInt(c.getColumnIndex("available")) == 1 ? true : false;				
				// adding item to list
				itemList.add(myItem);
				
				// Loop through all rows and add to list
				while (c.moveToNext()) {
					myItem = new Item(
							c.getString(c
									.getColumnIndex("id")));
					myItem.img_url = c.getString(c.getColumnIndex("img_url"));
					myItem.truncated_id = c.getString(c.getColumnIndex("truncated_id"));
					myItem.img_ext =  c.getString(c.getColumnIndex("img_ext"));	
					myItem.folder_name = c.getString(c.getColumnIndex("folder_name"));
					myItem.img_pos = c.getInt(c.getColumnIndex("img_pos"));
					myItem.liked = (c.getInt(c.getColumnIndex("is_liked")) == 1 ? true : false);
					myItem.is_local_item = (c.getInt(c.getColumnIndex("is_local")) == 1 ? true : false);
					myItem.mSubCategory =  c.getInt(c.getColumnIndex("SubCatg"));
					myItem.available = c.getInt(c.getColumnIndex("available")) == 1 ? true : false;
					itemList.add(myItem);
				}
				
			} catch(Exception e){
				c.close();
			}
		}
		
		c.close();
	}
	
	/**
	 * Returns the number of rows removed, 0 when no row has that id, or -1 if the delete throws.
	 */
	@Override
	public int deleteItem(String id) {
				
		int ret = -1;
		String[] args = {id};
		
		db.beginTransaction();		
		try {
			ret = db.delete("items", "id = ?", args);
			db.setTransactionSuccessful();
		} catch(Exception e) {		
			ret = -1;
		} finally {
			// endTransaction commits only when setTransactionSuccessful was reached; otherwise the
			// change is rolled back.
			db.endTransaction();
		}
		
		return ret;		
	}
	
	/**
	 * Stores 1 or 0 in is_liked for the row with item.id and returns the count of rows changed, or
	 * -1 on an exception.
	 */
	@Override
	public int updateLike(Item item, boolean like){
		ContentValues cv = new ContentValues();
		
		if (like)
			cv.put("is_liked", 1);
		else
			cv.put("is_liked", 0);
		
		String[] args = {item.id};
		
		int ret = -1;
		
		db.beginTransaction();		
		try {
			ret = db.update("items", cv, "id = ?", args);
			db.setTransactionSuccessful();
		} catch(Exception e) {		
			ret = -1;
		} finally {
			db.endTransaction();
		}
		
		return ret;		
	}
	
	/**
	 * Writes only the columns present in args to the row with the matching id.
	 */
	@Override
	protected int updateItem(ContentValues args, String id) {
		String[] table_args = {id};
		
		int ret = -1;
		
		db.beginTransaction();		
		try {
			ret = db.update("items", args, "id = ?", table_args);			
			db.setTransactionSuccessful();
		} catch(Exception e) {		
			ret = -1;
		} finally {
			db.endTransaction();
		}
		
		return ret;
	}

	/**
	 * SQLiteDatabase.insert returns the new row ID, or -1 itself when the insert fails, for
	 * example on an id that already exists.
	 */
	@Override
	protected long insertItem(ContentValues args) {		
		long ret = -1;
		
		db.beginTransaction();
		try {
			ret = db.insert("items", null, args);
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			ret = -1;
		} finally {
			db.endTransaction();
		}		
			
		return ret;
	}
	
	/**
	 * Opens the database at version 1 and creates the items table on first open.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DATABASE_NAME,
					null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Because id is the primary key, a second row with the same id cannot be inserted.
			db.execSQL("CREATE TABLE IF NOT EXISTS items (id TEXT PRIMARY KEY, img_url TEXT, truncated_id TEXT, img_ext TEXT, folder_name TEXT, available INTEGER, img_pos INTEGER, is_liked INTEGER, is_local INTEGER, timestamp TEXT, SubCatg INTEGER)");
		}

		@Override
		public synchronized void close() {
			super.close();
		}

		/**
		 * Empty, so raising DATABASE_VERSION leaves the existing table unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			
		}
	}

}
