/*
 * Plain data holder for one grid entry, read and written through its public fields; the full
 * constructor sets every field, and the id-only constructor sets just the id.
 */
package com.talsanor.blouses.download;

public class Item {
    public  String  id;
    public  String  img_url;
    public  String  truncated_id;
    public  String  img_ext;
    public  String  folder_name;
    public  boolean available;
    public  int     img_pos;
    public  boolean liked;
    public  boolean is_local_item;
    public  int     mSubCategory;
    public Item(String id, String url, String t_id, String ext, String folder, int pos, boolean liked,
                boolean is_local_item, boolean available, int subCategory) {
        this.id = id;
        this.img_url = url;
        this.truncated_id = t_id;
        this.img_ext = ext;
        this.folder_name = folder;
        this.available = available;
        this.img_pos = pos;
        this.liked = liked;
        this.is_local_item = is_local_item;
        this.mSubCategory    = subCategory;
    }

    /**
     * Only id is set here, so the strings stay null, the booleans false and the ints zero; an item
     * built this way counts as not local in the grid adapter.
     */
    public Item(String id) {
        this.id = id;
    }

}
