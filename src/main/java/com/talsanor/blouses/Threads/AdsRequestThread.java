/*
 * Fetches ad limits and server indexes from the ads ping URL and stores them in default shared
 * preferences and in the AdsUtil and NetworkUtils setters. run() gives up at once when offline or
 * unreachable, then posts the saved ads version, retrying up to NetworkUtils.MaxPingRequest times
 * until a reply is parsed. A changed reply replaces the stored version, limits and network type,
 * while a NO_CHANGE reply leaves them alone. Either way the image and ping server indexes are
 * saved when they differ, and a failed call switches the ping URL before the next try.
 */
package com.talsanor.blouses.Threads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.talsanor.blouses.Utils.AdsUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsRequestThread implements Runnable
{
  Context  mCtx = null;

  private OkHttpClient m_httpClient = null;

  public AdsRequestThread(Context ctx)
  {
    mCtx        = ctx;
    m_httpClient = new OkHttpClient();
  }

  @Override
  public void run() {
    /*
     * Check if internet is connected
     */
    if (!NetworkUtils.isConnected(mCtx))
      return;

    /*
     * check network connection reachability
     */
    if (!NetworkUtils.connectionReachable())
      return;

    /*
     * Server Request for ads related attributes
     * 1. Check if the version is same as saved one
     *     ** If version is same the don't have to process further
     * 1. Otherwise get the
     *    Scroll click limit
     *    Swipe click limit
     *    Zoom click limit
     *    Ads Show Time limit
     */
    boolean bSuccess = false;
    // bSuccessAdsDetails becomes true only on a changed reply, so a NO_CHANGE reply ends the loop
    // without rewriting the ad settings.
    boolean bSuccessAdsDetails = false, bExcep = true;
    int adsServerVersion = 0;

    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mCtx);
    // The version is sent as text, so a first run with nothing stored sends "0", and after a reply
    // carrying version "6" the next run sends "6".
    int savedAdsServerVersion = pref.getInt(AdsUtil.prefAdsServerVersion, 0);
    String strAdsServerVersion = String.valueOf(savedAdsServerVersion);
    int tempImgPrefUrl = 0;
    int tempPingPrefUrl = 0;
    // These indexes are read once, before the loop, and each reply's ImgServer and PingServer
    // values are compared against them.
    int savedImgPrefUrl = pref.getInt(NetworkUtils.sFetchUrlPrefID, 0);
    int savedPingPrefUrl = pref.getInt(NetworkUtils.sFetchPingPrefID, 0);

    /*
     * internal loop --> max 3 times
     */
    for (int tries = NetworkUtils.MaxPingRequest; tries > 0 && bSuccess == false; --tries) {
      RequestBody requestBody = new MultipartBody.Builder()
              .setType(MultipartBody.FORM)
              .addFormDataPart("Type", NetworkUtils.getRequestBodyMainFromNavCatg(MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_BLOUSE)) + "aptell")
              .addFormDataPart("Version", strAdsServerVersion)
              .build();

      Request bRequest = new Request.Builder()
              .url(NetworkUtils.getAdsPingUrl())
              .post(requestBody)
              .build();

      int swipeCounterLimit = 0;
      int scrollCounterLimit = 0;
      int clickCounterLimit = 0;
      int timeCounterLimit = 0;
      int adsNetwkType = 1;
      // This is reset on each try, so the URL switch below follows only a failure of this try.
      bExcep = false;

      try {
        Response response = m_httpClient.newCall(bRequest).execute();

        // A failure in execute, in reading the body, in parsing or from a missing key lands in the
        // catch. bSuccess is set only after every key its branch needs has been read, so a
        // half-read reply writes nothing.
        String jsonData = response.body().string();
        JSONArray Jarray = new JSONArray(jsonData); // this will contain ads details

        if (Jarray.length() == 1) {
          JSONObject object = Jarray.getJSONObject(0);
          String statusString = object.getString("STATUS");
          //Check the status for ok
          if (statusString.equals("OK")) {
            if (object.has("DATA")) {
              Jarray = object.getJSONArray("DATA"); // now this array will contain ads details
              if (Jarray.length() == 1) {
                JSONObject temp = Jarray.getJSONObject(0);

                tempImgPrefUrl = temp.getInt("ImgServer");
                tempPingPrefUrl = temp.getInt("PingServer");

                String isChange = temp.getString("IsChange");

                if (isChange.equals("NO_CHANGE")) {
                  bSuccess = true;
                } else {
                  adsServerVersion = Integer.parseInt(temp.getString("version"));

                  // The numbered keys map 1Click to swipe, 2Click to scroll, 3Click to the click
                  // limit handed to the zoom setter, and 4Click to time.
                  swipeCounterLimit = temp.getInt("1Click");
                  scrollCounterLimit = temp.getInt("2Click");
                  clickCounterLimit = temp.getInt("3Click");
                  timeCounterLimit = temp.getInt("4Click");

                  adsNetwkType = temp.getInt("AdNwType");

                  bSuccessAdsDetails = true;
                  bSuccess = true;
                }
              } // if ads json array size 1 check
            }// if check for "DATA" or not
          }// if json arr first obj status "OK"
        } // if json array size 1
      } // try
      catch (Exception e) {
        bExcep = true;
      }

      if (bSuccess && bSuccessAdsDetails) {

        // commit() stores the values before the AdsUtil setters run, so the stored limits and the
        // limits in memory agree after this block.
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(AdsUtil.prefAdsServerVersion, adsServerVersion);
        editor.putInt(AdsUtil.prefScrollLimit, scrollCounterLimit);
        editor.putInt(AdsUtil.prefSwipeLimit, swipeCounterLimit);
        editor.putInt(AdsUtil.prefClickLimit, clickCounterLimit);
        editor.putInt(AdsUtil.prefTimeLimit, timeCounterLimit);

        editor.putInt(AdsUtil.prefAdsNetwkType, adsNetwkType);
        editor.commit();

        AdsUtil.setScrollCounterLimit(scrollCounterLimit);
        AdsUtil.setSwipeCounterLimit(swipeCounterLimit);
        AdsUtil.setZoomClickCounterLimit(clickCounterLimit);
        AdsUtil.setTimeCounterLimit(timeCounterLimit);

        AdsUtil.setAdsNetwkType(adsNetwkType);
      } // if set to saved version

      // This also runs for NO_CHANGE replies, so a changed server index is picked up even when the
      // ad settings stay the same.
      if (bSuccess == true) {
        if (tempImgPrefUrl != savedImgPrefUrl) {
          SharedPreferences.Editor editor = pref.edit();
          editor.putInt(NetworkUtils.sFetchUrlPrefID, tempImgPrefUrl);
          editor.commit();
          NetworkUtils.setImgFetchUrl(tempImgPrefUrl);
        }

        if (tempPingPrefUrl != savedPingPrefUrl) {
          SharedPreferences.Editor editor = pref.edit();
          editor.putInt(NetworkUtils.sFetchPingPrefID, tempPingPrefUrl);
          editor.commit();
          NetworkUtils.setPingFetchUrl(tempPingPrefUrl);
        }
      }

      if(bExcep == true) {
        NetworkUtils.changePingFetchUrlDueToException();
      }
    } // for
  }
  ////////////////////////////////////////////////////////////////////////////////////////////////


}
