/*
 * Supplies full-screen image pages to a ViewPager, one per Item in a list shared with the caller.
 * instantiateItem inflates a page, loads the item's image with Picasso, tags the page with its
 * Item and adds it to the container. getItemPosition uses that tag to find the item's current
 * index after the list changes, and destroyItem removes the page. Local items load from a resource
 * id. Items in the unlimited folder load from their stored URL, and all others from a URL built
 * from folder, id and extension.
 */
package com.talsanor.blouses.swipe;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.support.ImageViewTouch;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private static final String TAG = FullScreenImageAdapter.class.getSimpleName();
    private Activity _activity;
    /**
     * The constructor stores the caller's list reference directly, so the caller's changes show up
     * in getCount and getItemPosition.
     */
    ArrayList<Item> mItemsList;
    private LayoutInflater inflater;

    public FullScreenImageAdapter(Activity activity, ArrayList<Item> list) {
        this._activity = activity;
        mItemsList = list;
    }

    @Override
    public int getItemPosition(Object object) {
        // A page whose item is no longer in the list yields POSITION_NONE, making the pager destroy
        // it; a found item reports its current index.
        if (mItemsList.contains(((View) object).getTag())) {
            return mItemsList.indexOf(((View) object).getTag());
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public int getCount() {
        return mItemsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageViewTouch imgDisplay;
        inflater = (LayoutInflater) _activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container, false);

        imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        Item itemObj = mItemsList.get(position);
        String imgUrl;
        if (itemObj.is_local_item) {
            // For local items, img_url holds a resource id written as decimal text; non-numeric
            // text makes parseInt throw NumberFormatException.
            int resId = Integer.parseInt(itemObj.img_url);
            Picasso.get()
                    .load(resId)
                    .placeholder(R.mipmap.loading_256)
                    .error(R.mipmap.no_internet_mid_256)
                    .into(imgDisplay);
            imgDisplay.setImageResource(Utils.getResourceCode(resId));
        } else {
            // Items in the unlimited-category folder already carry a complete URL; for other items
            // the URL is assembled from the folder name, truncated id and extension.
            if (itemObj.folder_name.equals(DbUtil.UnlimitedCatgFolderName)) {
                imgUrl = itemObj.img_url;
            } else {
                imgUrl = NetworkUtils.getFullImgUrlFormed(itemObj.folder_name, itemObj.truncated_id, itemObj.img_ext);
            }
            Picasso.get()
                    .load(imgUrl)
                    .placeholder(R.mipmap.loading_256)
                    .error(R.mipmap.no_internet_mid_256)
                    .into(imgDisplay);
        }
        // getItemPosition reads this tag to match the page to its Item, so it has to be set before
        // the page is returned.
        viewLayout.setTag(itemObj);
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view returned by instantiateItem, so it can be cast and
        // removed directly.
        container.removeView((View) object);
    }
}
