/*
 * Fills a grid of square tiles with the sub-categories of one navigation category. Each entry,
 * from MainUtil.getNavCategoryAdapterData, pairs a sub-category id with a label and an image
 * resource. A tile click passes the navigation category and that id to the listener supplied
 * through CommonFragment. The tile side is the screen width divided by the column count.
 */
package com.talsanor.blouses.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.MainUtil;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays the sub categories of a navigation category and makes a call to the
 * specified {@link CommonFragment.OnCommonFragmentInteractionListener}.
 */
public class CommonRecyclerViewAdapter extends RecyclerView.Adapter<CommonRecyclerViewAdapter.ViewHolder> {

    Context mCtx;
    /**
     * For each entry, first is the sub-category id sent on click, second.first the label text and
     * second.second the image resource id.
     */
    List<Pair<Integer, Pair<String, Integer>>> mGridData;
    int mWidth;
    int mNavCategory;
    private final CommonFragment.OnCommonFragmentInteractionListener mListener;

    public CommonRecyclerViewAdapter(Context ctx, int columnCount, int navCategory,
                                     CommonFragment.OnCommonFragmentInteractionListener listener) {
        mCtx = ctx;
        // A zero column count falls back to 2 to avoid dividing by zero; the division is integer,
        // so a 1080 px width gives 540 px tiles with 2 columns and 154 px with 7.
        if (columnCount != 0)
            mWidth = MainUtil.getScreenXSize()/ columnCount;
        else {
            columnCount = 2;
            mWidth = MainUtil.getScreenXSize()/ columnCount;
        }

        // The grid data is fetched once here for this category, and getItemCount reads its size.
        mNavCategory = navCategory;
        // fetch the resources and store in Pair
        mGridData = MainUtil.getNavCategoryAdapterData(mCtx, mNavCategory);
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_grid_adapter_layout, parent, false);
        view.setLayoutParams(new AbsListView.LayoutParams(mWidth, mWidth));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mImgView.setImageResource(mGridData.get(position).second.second);
        holder.mTextView.setText(mGridData.get(position).second.first);
        // A new click listener is set on every bind and keeps the position it was bound with,
        // which stays valid because the data list is never changed.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener was passed in, clicks do nothing.
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onCommonFragmentInteraction(mNavCategory, mGridData.get(position).first);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImgView;
        public final TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImgView = view.findViewById(R.id.gridAdapterImg);
            mTextView = view.findViewById(R.id.gridAdapterTxt);
        }

        @Override
        public String toString() {
            // Adds the tile's label in quotes to the default holder text.
            return super.toString() + " '" + mTextView.getText() + "'";
        }
    }
}
