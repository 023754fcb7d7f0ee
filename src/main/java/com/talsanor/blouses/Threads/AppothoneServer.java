/*
 * Asks a fixed app-data URL for image URLs of one navigation category and turns the URLs not yet
 * stored locally into new Item objects. execute() must run server() before createFinalList(),
 * because server() creates mResultList and the truncated ids it filters on. server() builds those
 * ids from the caller's DB items, posts the category's key, and keeps at most
 * NetworkUtils.sMaxImgDownloadAppothone unseen URLs. getFinalItems() then returns the items made
 * from them.
 */
package com.talsanor.blouses.Threads;

import android.content.Context;

import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.download.Item;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AppothoneServer
{
  int        mSubCategory     = -1;
  int        mNavCategory     = -1;
  Context    mCtx             = null;

  private OkHttpClient       m_httpClient    = new OkHttpClient();
  private ArrayList<String>   mTruncatedList = null;
  private ArrayList<String>   mResultList    = null;
  private ArrayList<Item>       mDbList = null;
  private ArrayList<Item>      mFinalList = null;

  AppothoneServer(Context ctx, int mainCategory, int category, ArrayList<Item> itemList)
  {
    mCtx = ctx;
    // The caller's list is kept rather than copied, and it is read in getTruncatedList().
    mDbList = itemList;
    mNavCategory = mainCategory;
    mSubCategory = category;
    mFinalList = new ArrayList<>();
  }

  public void execute()
  {
    server();
    createFinalList();
  }

  public ArrayList<Item> getFinalItems()
  {
    return mFinalList;
  }

  private void createFinalList()
  {
    if(!mResultList.isEmpty()) {
      for(int index=0; index<mResultList.size(); index++) {

        String imgUrl = mResultList.get(index);
        String uniqueId = Utils.getUniqueId();
        // The last path segment becomes the item name, so ".../x/pic.jpg" gives "pic.jpg", the
        // same form isURLAlreadySaved() matches against stored truncated ids. ext stays empty and
        // the position is 0.
        String name = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
        String ext = "";
        String imgFolderPath = DbUtil.UnlimitedCatgFolderName;

        Item item = new Item(uniqueId, imgUrl, name, ext, imgFolderPath, 0, false, false, true, mSubCategory);

        mFinalList.add(item);
      }
    }
  }

  private void getTruncatedList()
  {
    mTruncatedList = new ArrayList<String>();

    for(int ii = 0; ii < mDbList.size(); ii++) {
      Item gi = mDbList.get(ii);
      String truncatedId = gi.truncated_id;

      // Rows with a null or empty truncated id are skipped, so a URL ending in '/' (which yields
      // an empty name) never counts as saved.
      if(truncatedId != null && !truncatedId.isEmpty())
        mTruncatedList.add(truncatedId);
    }
  }

  private boolean isURLAlreadySaved(String imgUrl)
  {
    // A URL with no slash gives lastIndexOf -1, so the whole URL is compared.
    String name = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
    if(mTruncatedList.contains(name))
      return true;
    return false;
  }

  private void server()
  {
    RequestBody requestBody = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("key_id", NetworkUtils.getAppothoneAppIDFromNavCatg(mNavCategory))
        .build();

    Request bRequest = new Request.Builder()
        .url("http://appdata.example/getAppData.php")
        .post(requestBody)
        .build();

    getTruncatedList();
    mResultList = new ArrayList<String>();
    boolean bSuccess = false;
    /*
     * internal loop --> max 3 times
     */
    for(int tries = NetworkUtils.MaxPingRequest; tries > 0 && bSuccess==false; --tries) {
      // Any failure in the call or in parsing is swallowed by the catch. If every try fails,
      // mResultList stays empty and no items are produced.
      try {

        Response response = m_httpClient.newCall(bRequest).execute();
        String status = "";
        String jsonData = response.body().string();

        final JSONObject json = new JSONObject(jsonData);

        if (json.has("status")) {
          status = json.getString("status");

          if (status.equals("ok")) {
            final JSONObject data = json.getJSONObject("data");

            Iterator<String> keys = data.keys();
            int lentoBreak = NetworkUtils.sMaxImgDownloadAppothone;
            String key = "";
            // lentoBreak counts only new URLs, so skipped duplicates do not use up the limit.
            while(keys.hasNext() && lentoBreak>0) {
              key = keys.next();

              JSONObject picData = data.getJSONObject(key);
              String imgUrl = picData.getString("img_url");

              if(!isURLAlreadySaved(imgUrl)) {
                if(bSuccess==false)
                  bSuccess = true;
                mResultList.add(imgUrl);
                lentoBreak--;
              }
            }
          }// status check
        }
      } catch (Exception e) {
        // just ignoring
      }
    } // for
  } // function

}// public class
