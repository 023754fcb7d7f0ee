/*
 * Binds the list of Items it shares with SwipeActivity to card views, loading each image with
 * Picasso from an app resource for local items or from a URL otherwise. Each bound image and like
 * icon is recorded against its position, so the activity can fill a card's like icon through
 * setLikeFromOutside, and images sSwipeCurrentWindowDiff positions behind or ahead of the card
 * being bound are cleared.
 */
package com.talsanor.blouses.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.download.Item;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeDeckAdapter extends BaseAdapter {

    public static String TAG = SwipeDeckAdapter.class.getSimpleName();
    /**
     * Both maps are keyed by adapter position and hold the last views created for it. A recycled
     * view is taken off its earlier key, so it sits under one key only.
     */
    Map<Integer, View> likedViewMap = null;
    Map<Integer, View> imgViewMap = null;

    /**
     * Holds the caller's list itself, so items the activity adds show up after
     * notifyDataSetChanged.
     */
    private List<Item> data;
    private Context context;
    View.OnClickListener mClickListener = null;


    public SwipeDeckAdapter(List<Item> dataList, Context context, View.OnClickListener onClickListener) {
        this.data = dataList;
        this.context = context;
        mClickListener = onClickListener;

        likedViewMap = new HashMap<>();
        imgViewMap = new HashMap<>();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, since items carry no stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The click listener is attached only at inflation; a recycled view already has it.
        if(null == convertView){// if it's not recycled, inflate it from xml
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.swipe_adpater_card_layout, parent, false);
            convertView.setOnClickListener(mClickListener);
        }

        Item data = this.data.get(position);
        ImageView displayImage = convertView.findViewById(R.id.swipeCardViewImageView);
        if(data.is_local_item)
        {
            // For local items img_url holds a resource id as a decimal string, which is parsed to
            // an int.
            int resId = Integer.parseInt(data.img_url);
            Picasso.get()
                    .load(Utils.getResourceCode(resId))
                    .placeholder(R.mipmap.loading_256)
                    .error(R.mipmap.no_internet_mid_256)
                    .fit().centerCrop()
                    .into(displayImage);

        }
        else
        {
            String image_path = null;
            // The same URL rule as SwipeActivity.setOnMyWall, so both load the same image for an
            // item.
            if(data.folder_name.equals(DbUtil.UnlimitedCatgFolderName))
                image_path =  data.img_url;
            else
                image_path = NetworkUtils.getFullImgUrlFormed(data.folder_name, data.truncated_id, data.img_ext);

            Picasso.get()
                    .load(image_path)
                    .placeholder(R.mipmap.loading_256)
                    .error(R.mipmap.no_internet_mid_256)
                    .fit().centerCrop()
                    .into(displayImage);
        }


        ImageView likeImgView = convertView.findViewById(R.id.swipeCardViewLikeImgView);
        // Both states are set, as a recycled view still shows the icon of its earlier item.
        if(data.liked)
            likeImgView.setImageResource(R.mipmap.like_icon_fill);
        else
            likeImgView.setImageResource(R.mipmap.like_icon);

        // values().remove drops only the first entry holding this view, which is enough because a
        // view sits under one key.
        likedViewMap.values().remove(likeImgView);
        imgViewMap.values().remove(displayImage);
        likedViewMap.put(position, likeImgView);
        imgViewMap.put(position,displayImage);

        // With a window diff of 3, binding position 10 clears the images recorded at 7 and 13;
        // positions outside the list have no entry, so those calls do nothing.
        int bmpFreePos = position - MainUtil.sSwipeCurrentWindowDiff;
        int bmpFreeNextPos = position + MainUtil.sSwipeCurrentWindowDiff;

        cleanBitmapAtPosition(bmpFreePos);
        cleanBitmapAtPosition(bmpFreeNextPos);

        return convertView;
    }


    /**
     * Clears only the image and its map entry; the like icon entry for that position stays.
     */
    void cleanBitmapAtPosition(int position)
    {
        if(imgViewMap.containsKey(position))
        {
            ImageView vw = (ImageView) imgViewMap.get(position);
            if(vw != null)
            {
                vw.setImageDrawable(null);
                imgViewMap.remove(position);
            }
        }
    }



    /**
     * Nothing happens when no card view is recorded for the position.
     */
    public void setLikeFromOutside(int position)
    {
        if(!likedViewMap.containsKey(position))
            return;

        ImageView imgvw = (ImageView) likedViewMap.get(position);
        imgvw.setImageResource(R.mipmap.like_icon_fill);
    }

}
