package com.talsanor.blouses.Threads;

import android.content.Context;

import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.db.BaseDBHelper;
import com.talsanor.blouses.download.Item;
import com.talsanor.blouses.support.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Syncs one category with its server, stores the new items, and posts event_success, event_fail or
 * event_nw_fail under mMssgIdentifier.
 */
public class GetDataFromNetwThread implements Runnable
{
  Context                     mCtx              = null;
  DbUtil.DbHelperType        mDbType           = null;
  String                      mMssgIdentifier   = "";

  private ArrayList<Item>      mServerList       = null; // List from Server
  private ArrayList<Item>      mDataList         = null; // List to return
  private ArrayList<Item>      mDbList           = null; // List from DB
  private boolean             mIsUnlimitedCatg  = false;

  int                         mSubCategory   = -1;
  private int                 mErrorCode        = 0;

  public GetDataFromNetwThread(Context ctx, DbUtil.DbHelperType dbType, int category, String mssgIdentifier)
  {
    mCtx = ctx;
    mDbType = dbType;
    mMssgIdentifier = mssgIdentifier;
    mSubCategory = category;
    mDataList = new ArrayList<>();
    mDbList = new ArrayList<>();
    mServerList = new ArrayList<>();

    // Unlimited categories use AppothoneServer, the others TalsanorServer. This also decides
    // how an empty result is reported.
    mIsUnlimitedCatg = MainUtil.isUnlimitedCategory(MainUtil.getNavCatgToID(DbUtil.getNavIDFromDBType(mDbType)), mSubCategory);
  }

  public ArrayList<Item> getDataList()
  {
    return mDataList;
  }

  private void callServer()
  {
    MainUtil.NavCatGId mainCategory = DbUtil.getNavIDFromDBType(mDbType);

    if(mIsUnlimitedCatg) {
      AppothoneServer as = new AppothoneServer(mCtx, MainUtil.getNavCatgToID(mainCategory), mSubCategory, mDbList);
      as.execute();
      // The lists are replaced by the server object's own, so the next clear() empties those.
      mServerList  = as.getFinalItems();
    }
    else {
      TalsanorServer as = new TalsanorServer(mCtx, mDbType, MainUtil.getNavCatgToID(mainCategory), mSubCategory, mDbList);
      as.execute();
      mServerList = as.getFinalItems();
      // Only the limited path reports an error code. The unlimited path keeps mErrorCode at 0.
      mErrorCode = as.getErrorCode();
    }
  }

  private void clear(){
    mDataList.clear();
    mDbList.clear();
    mServerList.clear();
  }
  private void sendEventBus(String message)
  {
    EventBus.getDefault().post(new MessageEvent(mMssgIdentifier, message, message));
  }

  @Override
  public void run() {

    clear(); // clear prev data

    String returnMssg = MainUtil.sEventMssgSuccess; // start with this message

    if(!NetworkUtils.isConnected(mCtx)) {
      returnMssg = MainUtil.sEventMssgNwFail;
      sendEventBus(returnMssg);
      return;
    }

    if(!NetworkUtils.connectionReachable()) {
      returnMssg = MainUtil.sEventMssgNwFail;
      sendEventBus(returnMssg);
      return;
    }

    /* internet fine; read all the Items from DB of category --> mSubCategory
     * *** mDbList will have all the Items/saved Items in DB of specific category
     */
    BaseDBHelper dbType = DbUtil.getDBHelperObject(mCtx, mDbType);
    // mDbList must be filled before callServer, because the servers use it to skip or delete known
    // items.
    dbType.getGivenCategoryItems(mDbList, mSubCategory, mIsUnlimitedCatg, false);
    DbUtil.FreeHelperObject(mDbType);

    /*
     * Call the server for items --> mServerList --> will have the items from server
     */
    callServer();

    /*
     * Check if a list got from server that we will store in db
     */
    if(!mServerList.isEmpty()) {

      BaseDBHelper db = DbUtil.getDBHelperObject(mCtx, mDbType);

      /*
       * call the insert query for all the items
       *
       * Add the inserted items to the final list to show in recycler view
       */
      for (int index = 0; index < mServerList.size(); index++) {

        Item item = mServerList.get(index);
        long rowID = db.insertItem(item);         // store the item in DB
        // Only rows that were actually inserted are returned. A negative row id means the insert
        // failed.
        if(rowID >= 0L)
          mDataList.add(item);                      //Store data of model to gallery item list
      }

      DbUtil.FreeHelperObject(mDbType);
      returnMssg = MainUtil.sEventMssgSuccess;

      sendEventBus(returnMssg);
    }
    else if(!mIsUnlimitedCatg) { // server is blank & category is limited one
      // For a limited category, an empty list with code 0 means the server had nothing new, so it
      // is still a success.
      if(mErrorCode == 0) {
        returnMssg = MainUtil.sEventMssgSuccess; // this means no new item need to be add in recycler view - server data is same
        sendEventBus(returnMssg);
      }
      else {
        returnMssg = MainUtil.sEventMssgFail; // this means error(exception/parsing) occured
        sendEventBus(returnMssg);
      }
    }
    else {    // server is blank & category is Unlimited one
      // For an unlimited category, an empty result cannot be told apart from an error, so it is
      // reported as a failure.
      returnMssg = MainUtil.sEventMssgFail; // this means error(exception/parsing) occured
      sendEventBus(returnMssg);
    }
  }
}
