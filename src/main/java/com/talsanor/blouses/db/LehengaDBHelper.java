/*
 * Keeps one shared SQLite database, "lehenga_main.db", with a single items table keyed by a text
 * id. GetInstance lazily creates one instance and counts its users, and FreeInstance closes the
 * database once the count drops to zero. All reads and writes go through the db handle opened in
 * the constructor, so callers must stop using the instance after their FreeInstance. Query rows
 * become Item objects, and each write runs in its own transaction and gives -1 when it throws.
 */
package com.talsanor.blouses.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talsanor.blouses.download.Item;

import java.util.ArrayList;

public class LehengaDBHelper extends BaseDBHelper {

	private static final String DATABASE_NAME = "lehenga_main.db";
	/**
	 * Version 1 is the only schema level, and onUpgrade does nothing, so changing this number
	 * alone alters no table.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Opened in the constructor and shared by all queries and writes; close sets it to null.
	 */
	private SQLiteDatabase db = null;
	private Context context = null;
	private OpenHelper openHelper = null;
	
	/**
	 * The one live instance, created when first asked for and released when instanceCount hits
	 * zero.
	 */
	private static LehengaDBHelper instance = null;
	private static int instanceCount = 0;
	
	/**
	 * Opening the writable database here makes sure onCreate has built the items table before any
	 * method runs.
	 */
	private LehengaDBHelper(Context context) {
		this.context = context;
		this.openHelper = new OpenHelper(this.context);
		this.db = this.openHelper.getWritableDatabase();
	}

	private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
			// Running this against an existing table does nothing because of IF NOT EXISTS; the
			// primary key keeps each id unique.
			String sqlString = "CREATE TABLE IF NOT EXISTS items (" + 
					"id 			TEXT PRIMARY KEY, " +
					"img_url		TEXT, " +
					"truncated_id	TEXT, " +
					"img_ext 		TEXT, " +
					"folder_name 	TEXT, " +
					"available 		INTEGER, " +
					"img_pos        INTEGER, " + 
					"is_liked       INTEGER, " +
					"is_local	    INTEGER, " + 
					"timestamp      TEXT, " +
					"SubCatg 		INTEGER)";
			db.execSQL(sqlString);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        
        @Override
        public synchronized void close() {
        	super.close();
        }
    } 
	
	public static synchronized LehengaDBHelper GetInstance(Context context){ 
		if( instance == null )
		{
			instance = new LehengaDBHelper(context);
			instanceCount = 0;
		}
		instanceCount++;
		return instance;
	}
	
	public static synchronized void FreeInstance(){
		// For example, with two GetInstance calls the count is 2. The first FreeInstance leaves 1
		// and keeps the database open, and the second reaches 0 and closes it.
		if( --instanceCount <= 0 ){
			instance.close();
			instance = null;
			instanceCount = 0;
		}
	}
	
	private void close() 
	{
		// After the handles are cleared, a repeated close skips all of this.
		if( db != null )
		{
			db.close();
			openHelper.close();
			db = null;
			openHelper = null;
			// Asks SQLite to release memory it no longer needs once this database is closed.
			SQLiteDatabase.releaseMemory();
		}
	}

	@Override
	protected void processGetItemQuery( String query, ArrayList<Item> list ) {
		// With a null list the method returns before querying.
		if( list == null )
			return;
		Item item;
		// The query gets no bind arguments, so its text must be complete and must select each
		// column read below.
		Cursor cursor = db.rawQuery( query, null );
		if (cursor.moveToFirst()) 
		{
			try 
			{
				item = new Item( cursor.getString( cursor.getColumnIndex( "id" ) ) );
				item.img_url = cursor.getString( cursor.getColumnIndex( "img_url" ) );
				item.truncated_id = cursor.getString( cursor.getColumnIndex( "truncated_id" ) );
				item.img_ext = cursor.getString( cursor.getColumnIndex( "img_ext" ) );
				item.folder_name = cursor.getString( cursor.getColumnIndex( "folder_name" ) );
				item.img_pos = cursor.getInt( cursor.getColumnIndex( "img_pos" ) );
				// Only 1 maps to true; 0, null or other numbers map to false, which fits the 1 and
				// 0 that updateLike stores.
				item.liked = ( cursor.getInt( cursor.getColumnIndex( "is_liked" ) ) == 1);
				item.is_local_item = ( cursor.getInt( cursor.getColumnIndex( "is_local" ) ) == 1);
				item.mSubCategory = cursor.getInt( cursor.getColumnIndex( "SubCatg" ) );
				item.available = ( cursor.getInt( cursor.getColumnIndex( "available" ) ) == 1 );
				list.add( item );
				// The loop starts from the second row because the first was read just above.
				while (cursor.moveToNext()) 
				{
					item = new Item( cursor.getString( cursor.getColumnIndex( "id" ) ) );
					item.img_url = cursor.getString( cursor.getColumnIndex( "img_url" ) );
					item.truncated_id = cursor.getString( cursor.getColumnIndex( "truncated_id" ) );
					item.img_ext = cursor.getString( cursor.getColumnIndex( "img_ext" ) );
					item.folder_name = cursor.getString( cursor.getColumnIndex( "folder_name" ) );
					item.img_pos = cursor.getInt( cursor.getColumnIndex( "img_pos" ) );
					item.liked = ( cursor.getInt( cursor.getColumnIndex( "is_liked" ) ) == 1);
					item.is_local_item = ( cursor.getInt( cursor.getColumnIndex( "is_local" ) ) == 1);
					item.mSubCategory = cursor.getInt( cursor.getColumnIndex( "SubCatg" ) );
					item.available = ( cursor.getInt( cursor.getColumnIndex( "available" ) ) == 1 );
					list.add( item );
				}
			} 
			catch (Exception e) 
			{
				// A failure while reading a row ends the loop; items already added remain in the
				// list.
				cursor.close();
			}
		}
		cursor.close();
	}

	@Override
	public int deleteItem(String id) 
	{
		// Holds the number of rows deleted, 0 when the id is absent, and stays -1 only if delete
		// throws.
		int rows = -1;
		String whereClause = "id = ?";
		String[] whereArgs={ id };
		db.beginTransaction();
		try
		{
			rows = db.delete("items", whereClause, whereArgs);  
			// The delete is committed only when this line is reached; otherwise the finally block
			// rolls it back.
			db.setTransactionSuccessful();
		}
		catch( Exception exception )
		{
			rows = -1;
		}
		finally
		{
			db.endTransaction();
		}
		return rows;
	}
	
	@Override
	public int updateLike(Item item, boolean isLiked) 
	{
		int rows = -1;
		ContentValues values = new ContentValues();
		// Kept as 1 or 0 so that processGetItemQuery's == 1 check reads it back.
		if( isLiked )
		{
			values.put( "is_liked", 1 );
		}
		else
		{
			values.put( "is_liked", 0 );
		}
		String where = "id = ?";
		// The row is found by the item's id alone, and only is_liked is written.
		String[] whereArgs={ item.id };
		db.beginTransaction();
		try
		{
			// Changes at most one row, since id is the primary key.
			rows = db.update( "items", values, where, whereArgs );
			db.setTransactionSuccessful();
		}
		catch( Exception exception )
		{
			rows = -1;
		}
		finally
		{
			db.endTransaction();
		}
		return rows;
	}
	
	@Override
	protected int updateItem( ContentValues values, String id ) 
	{
		int rows = -1;
		String where = "id = ?";
		String[] whereArgs = { id };
		db.beginTransaction();
		try
		{
			// Each key in values must name a column of items, and only those columns are updated.
			rows = db.update( "items", values, where, whereArgs );
			db.setTransactionSuccessful();
		}
		catch( Exception exception )
		{
			rows = -1;
		}
		finally
		{
			db.endTransaction();
		}
		return rows;
	}
	
	@Override
	protected long insertItem( ContentValues values ) 
	{
		long rows = -1;
		db.beginTransaction();
		try
		{
			// insert gives the new row ID, not a count, and -1 on failure, for example when values
			// repeats an existing id.
			rows = db.insert( "items", null, values );
			db.setTransactionSuccessful();
		}
		catch( Exception exception )
		{
			rows = -1;
		}
		finally
		{
			db.endTransaction();
		}
		return rows;
	}
}
