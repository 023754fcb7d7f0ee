/*
 * Builds the SQL for the items table and maps Item fields to columns, leaving execution to a
 * subclass. Each query method fills the caller's list, or a new one when null is passed, through
 * processGetItemQuery and returns that list. updateItem, updatePosition and insertItem fill
 * ContentValues with column names and call the protected abstract overloads. Boolean fields are
 * written as 1 or 0, and the timestamp as the current milliseconds in string form.
 */
package com.talsanor.blouses.db;

import android.content.ContentValues;

import com.talsanor.blouses.download.Item;

import java.util.ArrayList;

public abstract class BaseDBHelper {
	public abstract int updateLike(Item item, boolean like);
	protected abstract int updateItem(ContentValues values, String id);
	protected abstract long insertItem(ContentValues values);
	public abstract int deleteItem(String id);
	/**
	 * Rows are appended to dataList, so entries already in a passed list are kept.
	 */
	protected abstract void processGetItemQuery(String queryString, ArrayList<Item> dataList);
	
	public ArrayList<Item> getAllItems(ArrayList<Item> data_list) {
		if (data_list == null) {
			data_list = new ArrayList<Item>();
		}
		String query = "SELECT * FROM items WHERE available = 1 ORDER BY timestamp ASC";
		processGetItemQuery(query, data_list);
		return data_list;
	}
	
	/**
	 * Without available, every row is returned in timestamp order whatever latest is; with it,
	 * latest picks timestamp order and otherwise img_pos order.
	 */
	public ArrayList<Item> getAllItems(ArrayList<Item> data_list, boolean latest, boolean available) {
		String query = "SELECT * FROM items ORDER BY timestamp ASC";
		if (latest) {
			if (available) {
				query = "SELECT * FROM items WHERE available = 1 ORDER BY timestamp ASC";
			}
		} else {
			if (available) {
				query = "SELECT * FROM items WHERE available = 1 ORDER BY img_pos ASC";		
			}
		}
		if (data_list == null) {
			data_list = new ArrayList<Item>();
		}
		processGetItemQuery(query, data_list);
		return data_list;
	}
	
	/**
	 * Unlike the overload above, all four flag combinations differ: latest selects timestamp
	 * versus img_pos order, available adds the available = 1 filter.
	 */
	public ArrayList<Item> getGivenCategoryItems(ArrayList<Item> data_list, int categoryId, boolean latest, boolean available) {
		String query = "SELECT * FROM items WHERE SubCatg = " + categoryId + " ORDER BY timestamp ASC";
		if (latest) {
			if (available) {
				query = "SELECT * FROM items WHERE available = 1 and SubCatg = " + categoryId + " ORDER BY timestamp ASC";
			}
		} else {
			if (available) {
				query = "SELECT * FROM items WHERE available = 1 and SubCatg = " + categoryId + " ORDER BY img_pos ASC";		
			} else {
				query = "SELECT * FROM items WHERE SubCatg = " + categoryId + " ORDER BY img_pos ASC";
			}
		}
		if (data_list == null) {
			data_list = new ArrayList<Item>();
		}
		processGetItemQuery(query, data_list);
		return data_list;
	}
	
	public ArrayList<Item> getAllLocalItems(ArrayList<Item> data_list) {
		String query = "SELECT * FROM items WHERE available = 1 and is_local = 1 ORDER BY id";
		if (data_list == null) {
			data_list = new ArrayList<Item>();
		}
		processGetItemQuery(query, data_list);
		return data_list;
	}
	
	public ArrayList<Item> getAllNonLocalItems(ArrayList<Item> data_list) {
		String query = "SELECT * FROM items WHERE available = 1 and is_local = 0 ORDER BY id";
		if (data_list == null) {
			data_list = new ArrayList<Item>();
		}
		processGetItemQuery(query, data_list);
		return data_list;
	}
	
	public ArrayList<Item> getAllLikedItems(ArrayList<Item> data_list) {
		String query = "SELECT * FROM items WHERE is_liked = 1 ORDER BY id";
		if (data_list == null) {
			data_list = new ArrayList<Item>();
		}
		processGetItemQuery(query, data_list);
		return data_list;
	}
	
	/**
	 * A null item_id becomes the text "null" through String.valueOf, so it matches only a row
	 * whose id is that text.
	 */
	public ArrayList<Item> getItem(ArrayList<Item> data_list, String item_id) {
		// quotes are doubled so the id stays a single SQL string literal
		String query = "SELECT * FROM items WHERE id = '" + String.valueOf(item_id).replace("'", "''") + "'";
		if (data_list == null) {
			data_list = new ArrayList<Item>();
		}
		processGetItemQuery(query, data_list);
		return data_list;
	}
	
	/**
	 * id and is_liked are not written, so the like state is kept; the timestamp is refreshed,
	 * moving the item later in timestamp ordering.
	 */
	public int updateItem(Item item) {
		ContentValues args = new ContentValues();
		args.put("img_url", item.img_url);
		args.put("truncated_id", item.truncated_id);
		args.put("img_ext", item.img_ext);
		args.put("folder_name", item.folder_name);
		args.put("available", (item.available)?1:0);
		args.put("img_pos", item.img_pos);
		args.put("is_local", (item.is_local_item)?1:0);
		args.put("timestamp", "" + System.currentTimeMillis());
		args.put("SubCatg", item.mSubCategory);
		return updateItem(args, item.id);
	}
	
	/**
	 * Only img_pos changes; the timestamp stays as it was.
	 */
	public int updatePosition(Integer pos, String id) {
		ContentValues args = new ContentValues();
		args.put("img_pos", pos);
		return updateItem(args, id);
	}

	/**
	 * Returns the value of the subclass insertItem, which in BlouseDBHelper is the new row id or
	 * -1.
	 */
	public long insertItem(Item item) {
		ContentValues args = new ContentValues();
		args.put("id", item.id);
		args.put("img_url", item.img_url);
		args.put("truncated_id", item.truncated_id);
		args.put("img_ext", item.img_ext);
		args.put("folder_name", item.folder_name);
		args.put("available", (item.available)?1:0);
		args.put("img_pos", item.img_pos);
		args.put("is_liked", (item.liked)?1:0);
		args.put("is_local", (item.is_local_item)?1:0);
		args.put("timestamp", "" + System.currentTimeMillis());
		args.put("SubCatg", item.mSubCategory);
		return insertItem(args);
	}
}
