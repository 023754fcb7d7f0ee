/*
 * Reads the stored items of one sub category from the database chosen by the helper type, on a
 * background thread, then announces completion on EventBus under the caller's identifier.
 * doInBackground fills the list that getDataList() returns and always reports sEventMssgSuccess.
 * onPostExecute posts that message as a MessageEvent, so callers should read the list once the
 * event arrives.
 */
package com.talsanor.blouses.Threads;

import android.content.Context;
import android.os.AsyncTask;

import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.db.BaseDBHelper;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.support.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GetDataFromDBThread extends AsyncTask<String, String, String>
{
  Context                     mCtx              = null;
  DbUtil.DbHelperType        mDbType           = null;
  String                      mMssgIdentifier   = "";
  private ArrayList<Item>      mDataList         = null;
  int                         mSubCategory   = -1;

  public GetDataFromDBThread(Context ctx, DbUtil.DbHelperType dbType, int category, String mssgIdentifier)
  {
    mCtx = ctx;
    mDbType = dbType;
    mMssgIdentifier = mssgIdentifier;
    mSubCategory = category;
    mDataList = new ArrayList<>();
  }

  public ArrayList<Item> getDataList()
  {
    return mDataList;
  }

  @Override
  protected String doInBackground(String... strings) {
    String returnMssg = MainUtil.sEventMssgSuccess;

    BaseDBHelper dbType = DbUtil.getDBHelperObject(mCtx, mDbType);

    MainUtil.NavCatGId mainCategory = DbUtil.getNavIDFromDBType(mDbType);
    boolean bUnlimited = MainUtil.isUnlimitedCategory(MainUtil.getNavCatgToID(mainCategory), mSubCategory);
    dbType.getGivenCategoryItems(mDataList, mSubCategory, bUnlimited, true);

    DbUtil.FreeHelperObject(mDbType);

    return returnMssg;
  }

  @Override
  protected void onPostExecute(String strings) {
    super.onPostExecute(strings);
    // This runs on the main thread after doInBackground and puts the result in both message slots
    // of the event.
    EventBus.getDefault().post(new MessageEvent(mMssgIdentifier,strings,strings));
  }
}
