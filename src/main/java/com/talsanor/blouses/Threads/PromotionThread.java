/*
 * Polls a promotion server for a newer broadcast message and caches it in default shared
 * preferences for the broadcast code to use later. The constructor builds one HTTP client. run()
 * posts the category type and the locally stored server version, and retries until the server
 * answers OK with one data entry or answers NO_CHANGE. It then records the ping time and, when
 * there is new data, the version, timing thresholds, texts, package name and a downloaded icon.
 * getStatus() tells whether that run stored new data, so it is only meaningful after run() has
 * finished.
 */
package com.talsanor.blouses.Threads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.preference.PreferenceManager;

import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.broadcast.BroadcastRcvrUtil;

import java.io.InputStream;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionThread implements Runnable
{
    Context mCtx = null;
    /**
     * Set only when run() writes a new promotion; it stays false for NO_CHANGE or for pings that
     * all fail.
     */
    private boolean m_isUpdated = false;

    // Http member
    private OkHttpClient m_httpClient = null;

    public PromotionThread(Context ctx)
    {
        mCtx = ctx;
        m_isUpdated = false;
        // Timeouts come from the broadcast ping settings. If building fails, the client stays null
        // and run() returns without sending a request.
        try {
            m_httpClient = new OkHttpClient.Builder()
                    .connectTimeout(NetworkUtils.MaxBrdCstPingConnTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(NetworkUtils.MaxBrdCstPingRWTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(NetworkUtils.MaxBrdCstPingRWTimeOut, TimeUnit.MILLISECONDS)
                    .build();
        }catch(Exception e)
        {
            m_httpClient = null;
        }
    }

    // getter method
    public boolean getStatus()
    {
        return m_isUpdated;
    }

    @Override
    public void run()
    {
        // Offline, or without a client, nothing is requested and preferences are left untouched.
        if(!NetworkUtils.isConnected(mCtx))
            return;

        if(m_httpClient == null)
            return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // The stored version is sent so the server can answer NO_CHANGE; with nothing stored yet
        // the value sent is "0".
        String currentPromVer = String.valueOf(prefs.getInt(BroadcastRcvrUtil.sBrdCstServerVersion, 0));

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Type",NetworkUtils.getRequestBodyMainFromNavCatg(MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_BLOUSE)))
                .addFormDataPart("Version",currentPromVer)
                .build();

        Request request = new Request.Builder()
                .url(NetworkUtils.getPromotionPingUrl())
                .post(body)
                .build();

        boolean status_flag = false;
        // Every pass counts as one attempt, whether it ends by exception, wrong shape or unknown
        // status: with a limit of 3 and two malformed replies, the third reply is the last chance.
        int    retry_count  = NetworkUtils.MaxBrdCstPingRequest;
        String msg = "";
        boolean newDataflag = false;
        long   nxtPingTimeThrshld = 0;
        String msgTitle="";
        String promPkgName = "";
        int newVersion = 0;
        String iconString = "";
        long   nxtNotifTimeThrshld = 0;
        // The loop stops at the first accepted answer, because that answer sets status_flag to
        // true.
        for(; retry_count > 0 && status_flag == false; retry_count--)
        {
            try {
                Response response = m_httpClient.newCall(request).execute();
                try {

                    String responseData = response.body().string();
                    JSONArray jRespArray = new JSONArray(responseData);

                    // Only a one-element array is accepted. The continue still uses up this
                    // attempt, because the for-loop decrement runs.
                    if(jRespArray.length() != 1)
                        continue;

                    JSONObject jLvl0Obj = jRespArray.getJSONObject(0);
                    String responseStatus = jLvl0Obj.getString("STATUS");
                    //check status is ok
                    if(responseStatus.equals("OK"))
                    {

                        //check data is available, otherwise jump to next retry
                        if(jLvl0Obj.has("DATA"))
                        {
                            JSONArray jsonArray = jLvl0Obj.getJSONArray("DATA");
                            if (jsonArray.length() == 1)
                            {
                                // A missing or mistyped field throws here and leaves status_flag
                                // false, so the next attempt runs. Values already assigned remain,
                                // but they are written only when newDataflag is set.
                                try {
                                    JSONObject lvl0_obj = jsonArray.getJSONObject(0);

                                    newVersion = Integer.parseInt(lvl0_obj.getString("version"));
                                    // The server gives seconds. They are stored as milliseconds,
                                    // so 3600 becomes 3600000.
                                    nxtPingTimeThrshld = lvl0_obj.getLong("NextPing")*1000;
                                    nxtNotifTimeThrshld = lvl0_obj.getLong("NextNotif")*1000;
                                    msg = lvl0_obj.getString("Mssg");
                                    iconString = lvl0_obj.getString("ImgAddr");
                                    msgTitle = lvl0_obj.getString("Title");
                                    promPkgName = lvl0_obj.getString("PromPkgName");
                                    status_flag = true;
                                    newDataflag = true;
                                } catch (Exception e) {

                                }
                            }
                        }
                    }else if(responseStatus.equals("NO_CHANGE"))
                    {
                        // NO_CHANGE counts as success: the ping time is refreshed but no promotion
                        // data is written.
                        status_flag = true;
                    }

                } catch(Exception e) {
                    // unexpected parsing
                }
            }catch (Exception e){
            }
        }

        // update shared pref values
        if(status_flag == true) {

            // The time is read after the retry loop, so it marks when the attempts ended, in
            // milliseconds since the epoch.
            Calendar cal = Calendar.getInstance();

            SharedPreferences.Editor prefEditor = prefs.edit();

            //set last ping sync  time
            prefEditor.putLong(BroadcastRcvrUtil.sBrdCstLastPingTime, cal.getTimeInMillis());

            //set new data
            if(newDataflag) {
                //set newData with latest sync  time
                prefEditor.putInt(BroadcastRcvrUtil.sBrdCstServerVersion, newVersion);
                prefEditor.putLong(BroadcastRcvrUtil.sBrdCstNxtPingTimeThrshld, nxtPingTimeThrshld);
                prefEditor.putLong(BroadcastRcvrUtil.sBrdCstNxtNotifThrshld, nxtNotifTimeThrshld);
                prefEditor.putString(BroadcastRcvrUtil.sBrdCstContentData, msg);
                prefEditor.putString(BroadcastRcvrUtil.sBrdCstTitleData, msgTitle);
                prefEditor.putString(BroadcastRcvrUtil.sBrdCstPackageName, promPkgName);
                // The icon is downloaded only when the server sent something other than the
                // default marker, compared ignoring case; otherwise the marker itself is stored.
                String finalIconString = BroadcastRcvrUtil.sBrdCstDefaultString;
                if(!iconString.equalsIgnoreCase(BroadcastRcvrUtil.sBrdCstDefaultString)) {
                    // This download blocks the thread running run(), and it finishes before
                    // anything is committed.
                    finalIconString = fetchIconImage(iconString);
                }
                prefEditor.putString(BroadcastRcvrUtil.sBrdCstIconString, finalIconString);
                m_isUpdated = true;
            }

            // commit() writes synchronously, so the new values are persisted by the time run()
            // returns.
            prefEditor.commit();
        }
    }

    /**
     * Downloads and decodes the icon with up to two attempts. Returns the encoded bitmap string,
     * or "NO" for an empty or non-http(s) address, a failed download, an undecodable image or an
     * empty encoding.
     */
    private String fetchIconImage(String address)
    {
        String str_bitMap = BroadcastRcvrUtil.sBrdCstDefaultString;
        // HttpUrl.parse returns null for anything that is not an http or https URL, so such
        // addresses never reach the network.
        if(address.isEmpty() || HttpUrl.parse(address) == null)
            return str_bitMap;
        Bitmap bitMap = null;
        Request iconReq = new Request.Builder()
                           .url(address)
                           .build();
        boolean status_flag = false;
        int    retry_count  = 2;
        // status_flag turns true once a body was read, even if decoding gave null, so a second
        // attempt follows only an exception.
        while(retry_count > 0 && status_flag == false)
        {
            // try-with-resources closes each response, failed attempts included.
            try (Response response = m_httpClient.newCall(iconReq).execute()) {
                InputStream inputStream = response.body().byteStream();
                bitMap = BitmapFactory.decodeStream(inputStream);

                status_flag = true;
            }catch (Exception e){
            }
            retry_count--;
        }

        // A null bitmap or an encoding exception leaves the default marker as the result.
        if(status_flag == true && bitMap != null)
        {
            try {
                str_bitMap = Utils.getStringFromBitmap(bitMap);
                if(str_bitMap.isEmpty())
                    return BroadcastRcvrUtil.sBrdCstDefaultString;
            }catch(Exception e)
            {

            }
        }
        return str_bitMap;
    }

}
