/*
 * Backs a grid of saved designs, drawing each Item in the shared list as a square tile. getView
 * inflates a tile only when it has no view to recycle. A ViewHolder stored in the view's tag keeps
 * the image view, so each inflated view is looked up only once. The tile side comes from
 * MainUtil.getSavedDesignViewTileWidth, read once in the constructor. Images load through Picasso
 * from three sources: a resource id for local items, the stored URL for the unlimited folder, or a
 * shortened URL built from folder, id and extension.
 */
package com.talsanor.blouses.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.download.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SavedDesignImageAdapter extends BaseAdapter {

    ArrayList<Item> mItemsList;
    private Context _ctx;
    /**
     * Tile side in pixels, used as both width and height, so every tile is square.
     */
    private int mWidth;

    // Constructor
    public SavedDesignImageAdapter(Context context, ArrayList<Item> itemsList) {
        _ctx = context;
        mItemsList = itemsList;
        mWidth = MainUtil.getSavedDesignViewTileWidth();
    }

    @Override
    public int getCount() {
        return mItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only newly inflated views get the fixed size and a holder; recycled views already carry
        // both, so the else branch only reads the holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)_ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without a parent, so its layout params are set explicitly just
            // below.
            convertView = inflater.inflate(R.layout.saved_design_adapter_layout, null);
            AbsListView.LayoutParams parms = new AbsListView.LayoutParams(mWidth, mWidth);
            convertView.setLayoutParams(parms);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Item itemObj = mItemsList.get(position);
        if (itemObj.is_local_item) {

            // For local items, img_url holds a resource id written as decimal text.
            int resId = Integer.parseInt(itemObj.img_url);
            holder.imgDisplay.setImageResource(Utils.getResourceCode(resId));
            Picasso.get()
                    .load(resId)
                    .placeholder(R.mipmap.loading_125)
                    .error(R.mipmap.no_internet_125)
                    .fit()
                    .centerCrop()
                    .into(holder.imgDisplay);
        } else {

            if (itemObj.folder_name.equals(DbUtil.UnlimitedCatgFolderName)) {
                String shortenImgUrl = itemObj.img_url;
                // With onlyScaleDown, the image is resized to 250×320 only if it is larger: a
                // 500×640 image becomes 250×320, and a 200×256 image is left as it is.
                Picasso.get()
                        .load(shortenImgUrl)
                        .placeholder(R.mipmap.loading_125)
                        .error(R.mipmap.no_internet_125)
                        .resize(250 , 320)
                        .onlyScaleDown()
                        .into(holder.imgDisplay);
            } else {
                // Other folders load a shortened-image URL built from folder, id and extension,
                // scaled and cropped to fill the tile.
                String shortenImgUrl = NetworkUtils.getShortenImgUrlFormed(itemObj.folder_name, itemObj.truncated_id, itemObj.img_ext);
                Picasso.get()
                        .load(shortenImgUrl)
                        .placeholder(R.mipmap.loading_125)
                        .error(R.mipmap.no_internet_125)
                        .fit()
                        .centerCrop()
                        .into(holder.imgDisplay);
            }

        }
        return convertView;
    }

    class ViewHolder {
        ImageView imgDisplay;

        public ViewHolder(View convertView) {
            // The id looked up here must exist in saved_design_adapter_layout, otherwise
            // imgDisplay is null when getView first loads an image into it.
            imgDisplay = convertView.findViewById(R.id.savedDesignImageView);
        }
    }
}
