/*
 * Sets the device wallpaper from either a bundled resource or a remote image, working in the
 * background, and shows a progress dialog and a result toast. setMyWallPaper shows the dialog and
 * starts the task. doInBackground loads the bitmap and hands it to the wallpaper manager.
 * onPostExecute dismisses the dialog and maps the result to one of three messages.
 */
package com.talsanor.blouses.Threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.NetworkUtils;
import com.talsanor.blouses.Utils.Utils;
import com.talsanor.blouses.support.PuchWallpaperManager;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class SetWallTask extends AsyncTask<String, Void, SetWallTask.ReturnType>
{
    /**
     * Static so the launcher can create the dialog and the task can dismiss it; a second launch
     * before the first finishes replaces the reference.
     */
    private static ProgressDialog mProgressDialog;
    Context mCtx = null;
    String path = null;
    boolean mLocalItem = false;

    public SetWallTask(Context ctx, String filepath, boolean localItem)
    {
        path = filepath;
        mLocalItem = localItem;
        mCtx = ctx;
    }

    protected ReturnType doInBackground(String... urls)
    {
        ReturnType result = ReturnType.ERR;
        try {
            // The connectivity check also runs for local resource items, so when offline both
            // kinds report NETW_FAIL.
            if(NetworkUtils.isConnected(mCtx) == false || NetworkUtils.connectionReachable() == false) //check online
            {
                return ReturnType.NETW_FAIL;
            }

            Bitmap bm = null;
            if(mLocalItem)
            {
                // For local items, path holds a number, which Utils.getResourceCode turns into a
                // drawable id.
                int resource_id = Integer.parseInt(path);
                bm = BitmapFactory.decodeResource(mCtx.getResources(), Utils.getResourceCode(resource_id));
            }
            else {
                // Picasso's get() loads synchronously, which works here because doInBackground
                // runs off the main thread.
                bm = Picasso.get().load(path).get();
            }

            PuchWallpaperManager puchWallpaperManager = new PuchWallpaperManager(mCtx);
            if(puchWallpaperManager.SetWallpaper(bm)) {
                result = ReturnType.PASS;
            } else {
                result = ReturnType.ERR;
            }
        } catch (IOException e) {
            // An IOException leaves result at ERR.
            e.printStackTrace();
        }

        return result;
    }

    protected void onPostExecute(ReturnType result)
    {
        if(mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if(result == ReturnType.PASS)
        {
            Toast.makeText(mCtx, mCtx.getString(R.string.wallpaper_set_success), Toast.LENGTH_SHORT).show();
        }
        else if(result == ReturnType.ERR)
        {
            Toast.makeText(mCtx, mCtx.getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show();
        } else
        {
            // Only NETW_FAIL reaches this branch.
            Toast.makeText(mCtx, mCtx.getString(R.string.wallpaper_set_netw_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public static void setMyWallPaper(Context ctx, String data, boolean localItem)
    {
        mProgressDialog = ProgressDialog.show(ctx, "", ctx.getString(R.string.setting_wallpaper), true);
        new SetWallTask(ctx, data, localItem).execute("nothing..");
    }

    public enum ReturnType
    {
        PASS,
        NETW_FAIL,
        ERR;
    }
}
