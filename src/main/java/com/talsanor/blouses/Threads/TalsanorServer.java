package com.talsanor.blouses.Threads;

import android.content.Context;

import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.db.BaseDBHelper;
import com.talsanor.blouses.download.Item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Syncs a limited category with the server. It collects new or changed images into mFinalList,
 * deletes local rows that the server dropped or whose availability changed, and stores the server's
 * new position of rows it moved.
 */
public class TalsanorServer
{
  int        mSubCategory     = -1;
  int        mNavCategory     = -1;
  DbUtil.DbHelperType mDbType = null;
  Context    mCtx             = null;

  private OkHttpClient m_httpClient    = new OkHttpClient();
  private ArrayList<String>   mTruncatedList    = null;
  private ArrayList<LocalData>   mLocalDataList    = null;
  private ArrayList<LocalData>   mDeletedList    = null;
  private ArrayList<LocalData>   mUpdateList     = null;
  private Set<String>     mResultSet        = null;
  private Set<String>     mTruncatedSet     = null;
  private ArrayList<Item> mDbList           = null;
  private ArrayList<Item> mFinalList        = null;

  private boolean             mIsPingSuccess    = false;

  TalsanorServer(Context ctx, DbUtil.DbHelperType dbType, int mainCategory, int category, ArrayList<Item> itemList)
  {
    mCtx = ctx;
    mDbList = itemList;
    mSubCategory = category;
    mNavCategory = mainCategory;
    mDbType     = dbType;
    mFinalList = new ArrayList<Item>();
  }

  /**
   * Returns 0 only if a reply with STATUS OK and DATA was fully parsed, otherwise -1.
   */
  public int getErrorCode()
  {
    if(mIsPingSuccess)
      return 0;

    return -1;
  }
  public ArrayList<Item> getFinalItems()
  {
    return mFinalList;
  }

  public void execute()
  {
    mIsPingSuccess = false;
    server();
    // Deletion runs only after a fully successful ping. Otherwise an empty or partial mResultSet
    // would mark every local row for deletion.
    if(mIsPingSuccess) {
      checkAnyEntryToBeDeleted();
      deleteExistingEntries();
      checkAnyEntryToBeUpdated();
    }
  }

  private void checkAnyEntryToBeUpdated()
  {
    if(!mUpdateList.isEmpty()) {
      BaseDBHelper db = DbUtil.getDBHelperObject(mCtx, mDbType);
      for(int index=0; index<mUpdateList.size(); index++) {
        LocalData ld = mUpdateList.get(index);

        db.updatePosition(ld.position, ld.uniqueId);
      }

      DbUtil.FreeHelperObject(mDbType);
    }
  }

  private void checkAnyEntryToBeDeleted()
  {
      // What remains after removal is the local ids the server no longer lists. This mutates
      // mTruncatedSet, so execute must not run this twice on the same data.
      mTruncatedSet.removeAll(mResultSet);

      if(!mTruncatedSet.isEmpty()) {
        for(String temp : mTruncatedSet) {
          // mTruncatedList and mLocalDataList are filled in the same order, so the same index
          // finds the LocalData.
          int index = mTruncatedList.indexOf(temp);

          if(index>-1){
             mDeletedList.add(mLocalDataList.get(index));
          }
        }
      }
  }

  void deleteExistingEntries()
  {
    if(!mDeletedList.isEmpty()) {
      BaseDBHelper dbType = DbUtil.getDBHelperObject(mCtx, mDbType);
      BaseDBHelper dbSaved = DbUtil.getDBHelperObject(mCtx, DbUtil.DbHelperType.SAVED_DB_HELPER);

      for(int index=0; index<mDeletedList.size(); index++) {
        LocalData ld = mDeletedList.get(index);
        dbType.deleteItem(ld.uniqueId);
        // Saved copies live in a separate database and are removed along with the main row.
        if(ld.isSaved)
          dbSaved.deleteItem(ld.uniqueId);
      }

      DbUtil.FreeHelperObject(mDbType);
      DbUtil.FreeHelperObject(DbUtil.DbHelperType.SAVED_DB_HELPER);
    }
  }

  /**
   * Resets all working lists and builds three collections in step: the set, the list and
   * LocalData, all with the same index order. Items with an empty truncated id are skipped.
   */
  private void getTruncatedList()
  {
    mTruncatedSet = new HashSet<String>();
    mTruncatedList = new ArrayList<String>();
    mLocalDataList = new ArrayList<LocalData>();
    mDeletedList   = new ArrayList<LocalData>();
    mUpdateList    = new ArrayList<LocalData>();

    for(int ii=0; ii<mDbList.size(); ii++){
      Item gi = mDbList.get(ii);
    
      String truncatedId = gi.truncated_id;

      if(truncatedId!= null && !truncatedId.isEmpty()) {
        mTruncatedSet.add(truncatedId);
        mTruncatedList.add(truncatedId);
        // Availability is stored as 0 or 1. The server value is compared with it as an Integer.
        LocalData ld = new LocalData(gi.id, gi.available==false ? 0 : 1, gi.liked, gi.img_pos);
        mLocalDataList.add(ld);
      }
    }
  }

  // For an entry already exist, but if its availability changed, then we need to delete the entry in DB
  // If a saved entry is also present, we should delete that too
  private boolean isImgIdAndAvailablityAlreadySaved(String imgId, Integer availability, Integer pos)
  {
    boolean bSame = true;
    boolean bFound = false;

    int index = mTruncatedList.indexOf(imgId);

    if(index > -1)
    {
       bFound = true;

       LocalData ld = mLocalDataList.get(index);

      // This uses != on Integer objects, so it compares references. It only behaves as a value
      // comparison for values Integer caches, such as 0 and 1.
      if(availability != ld.availability) {
        mDeletedList.add(ld);           ///// delete the entry we got but availability of the entry is changed / don't add the same in list
      } else if(!pos.equals(ld.position)) {
        ld.position = pos;              ///// same entry moved on the server, store its new position
        mUpdateList.add(ld);
      }
    }

    // Returns false, meaning the item should be added, only for an available image not found
    // locally. Unavailable images are never added.
    if(availability > 0)  // if not available and present in local DB also, we just fill delete list, no entry to fill final data list
      bSame = bFound;

    return bSame;
  }

  private void server()
  {
    getTruncatedList();
    mResultSet = new HashSet<String>();

    /*
     * internal loop --> max 3 times
     */
    for(int tries = NetworkUtils.MaxPingRequest; tries > 0 && mIsPingSuccess==false; --tries) {
      // a try that failed part way must not leave its items behind for the next one
      mFinalList.clear();
      mDeletedList.clear();
      RequestBody requestBody = new MultipartBody.Builder()
          .setType(MultipartBody.FORM)
          .addFormDataPart("Type", NetworkUtils.getRequestBodyMainFromNavCatg(mNavCategory))
          .addFormDataPart("SubType", NetworkUtils.getRequestBodySubFromNavCatg(mNavCategory, mSubCategory))
          .build();

      Request bRequest = new Request.Builder()
              .url(NetworkUtils.getMainPingUrl(mNavCategory))
              .post(requestBody)
              .build();

      boolean bExcep = true;  
      try {
        Response response = m_httpClient.newCall(bRequest).execute();
        
        String jsonData = response.body().string();

        JSONArray Jarray = new JSONArray(jsonData); // this will contain arrays

        if(Jarray.length() == 1) {
          JSONObject object = Jarray.getJSONObject(0);

          //Check the status for ok
          if(object.has("STATUS") && object.getString("STATUS").equals("OK")) {
            if(object.has("DATA")) {

              Jarray = object.getJSONArray("DATA");

              String ImgId;
              Integer availability, pos;
              for(int i = 0; i < Jarray.length(); i++) {
                JSONObject temp = Jarray.getJSONObject(i);
                ImgId   = temp.getString("ImgId");
                // Every id the server lists is recorded before the filter, so existing rows are
                // not treated as removed.
                mResultSet.add(ImgId);
                availability = temp.getInt("Available");
                pos =  temp.getInt("ImgPosition");
                if(!isImgIdAndAvailablityAlreadySaved(ImgId, availability, pos)) {  // db list for active images
                  String ext =  temp.getString("ImgExt");
                  String folderName = temp.getString("FolderName");
                  String imgUrl = NetworkUtils.getFullImgUrlFormed(folderName, ImgId, ext);

                  String uniqueId = Utils.getUniqueId();

                  Item item = new Item(uniqueId, imgUrl, ImgId, ext, folderName, pos, false, false, (availability <= 0 ? false : true), mSubCategory);

                  mFinalList.add(item);
                }// if not already saved
              }// for

              mIsPingSuccess = true;
            }
          }
        }
        // Reached only if no exception was thrown. A reply with a bad status is a failure without
        // switching the URL.
        bExcep = false;
      } catch (Exception e) {
      } // catch

      if(bExcep){
        NetworkUtils.changePingFetchUrlDueToException();
      }
    }// for

  }// function

  private class LocalData
  {
    public String  uniqueId=null;
    public Integer availability=null;
    public boolean isSaved=false;
    public Integer position = null;

    LocalData(String id, Integer avail, boolean save, Integer pos)
    {
      uniqueId      = id;
      availability  = avail;
      isSaved       = save;
      position      = pos;
    }
  }
}
