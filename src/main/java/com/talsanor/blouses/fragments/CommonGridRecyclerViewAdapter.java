/*
 * Shows a shared list of Item as square grid tiles and loads each tile's picture with Picasso. A
 * local item's picture comes from a bundled resource, and any other item's from a URL built from
 * its folder, truncated id and extension. The list is held by reference, so the owner appends to
 * it and then calls notifyDataSetChanged. Every tile forwards clicks to one listener from the
 * owner, which must work out the position itself.
 */
package com.talsanor.blouses.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.download.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommonGridRecyclerViewAdapter extends RecyclerView.Adapter<CommonGridRecyclerViewAdapter.ViewHolder> {
    /**
     * Tile side in pixels, read once when the adapter is created and used for both width and
     * height.
     */
    int mWidth = MainUtil.getCommonGridViewTileWidth();
    ArrayList<Item> mDataList;
    View.OnClickListener mClickListener;
    Context mCtx;


    public CommonGridRecyclerViewAdapter(Context ctx, ArrayList<Item> dataList, View.OnClickListener clickListener) {
        mDataList = dataList;
        mClickListener = clickListener;
        mCtx = ctx;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_grid_recycler_layout, parent, false);
        // Width and height get the same value so each tile is square.
        view.setLayoutParams(new AbsListView.LayoutParams(mWidth, mWidth));
        // The listener receives the tile view rather than a position, so it has to look the
        // position up through the RecyclerView.
        view.setOnClickListener(mClickListener);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Item item = mDataList.get(position);
        String imgUrl;
        if (item.is_local_item) {
            // For local items img_url holds a number as text, and parseInt throws
            // NumberFormatException if it is not one.
            int resCode = Integer.parseInt(item.img_url);
            // The placeholder shows while loading and the error image on failure. fit() waits
            // until the ImageView is measured and scales to its size, and centerCrop then fills
            // the square tile.
            Picasso.get()
                    .load(Utils.getResourceCode(resCode))
                    .placeholder(R.mipmap.loading_125)
                    .error(R.mipmap.no_internet_125)
                    .fit()
                    .centerCrop()
                    .into(holder.mImgView);
        } else {
            imgUrl = NetworkUtils.getShortenImgUrlFormed(item.folder_name, item.truncated_id, item.img_ext);
            Picasso.get()
                    .load(imgUrl)
                    .placeholder(R.mipmap.loading_125)
                    .error(R.mipmap.no_internet_125)
                    .fit()
                    .centerCrop()
                    .into(holder.mImgView);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImgView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // The image view is looked up once per inflated tile and reused on every bind.
            mImgView = view.findViewById(R.id.gridRecyclerImg);
        }
    }

}
