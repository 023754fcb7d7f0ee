/*
 * Marks an item as liked in the database chosen by the helper type, then copies it into the
 * saved-designs database, all off the main thread as an AsyncTask.
 */
package com.talsanor.blouses.Threads;

import android.content.Context;
import android.os.AsyncTask;

import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.download.Item;

public class SaveLikedDesignThread extends AsyncTask<String, String, String>
{
    Context mCtx = null;
    Item    mItem = null;
    int mSubCategory = 0;
    DbUtil.DbHelperType mDbType;

    public SaveLikedDesignThread(Context ctx, DbUtil.DbHelperType helperType, int subCategory, Item item)
    {
        mCtx = ctx;
        mDbType = helperType;
        mSubCategory = subCategory;
        mItem = item;
    }

    @Override
    protected String doInBackground(String... strings)
    {
        // Each helper is freed before the next one is obtained. The success message is returned
        // once both calls return.
        DbUtil.getDBHelperObject(mCtx, mDbType).updateLike(mItem, true);
        DbUtil.FreeHelperObject(mDbType);
        DbUtil.getDBHelperObject(mCtx, DbUtil.DbHelperType.SAVED_DB_HELPER).insertItem(mItem);
        DbUtil.FreeHelperObject(DbUtil.DbHelperType.SAVED_DB_HELPER);
        return MainUtil.sEventMssgSuccess;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
    }
}
