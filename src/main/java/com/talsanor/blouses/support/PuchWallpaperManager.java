/*
 * Sets the device wallpaper from a bitmap, resizing it first. The constructor records the screen
 * size and loads a stored desired wallpaper size from default shared preferences; when none is
 * stored, the first wallpaper call asks WallpaperManager for its minimum desired size and stores
 * it. Portrait images are sized to the screen, others to the larger of screen and desired size,
 * and the resulting bitmap is handed to WallpaperManager.
 */
package com.talsanor.blouses.support;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import androidx.preference.PreferenceManager;

import com.talsanor.blouses.Utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PuchWallpaperManager {

    public static final String TAG = PuchWallpaperManager.class.getName();
    /**
     * Display size in pixels from the default display, read once in the constructor.
     */
    int screen_x = 0;
    int screen_y = 0;
    /**
     * -1 means not yet known, which makes SetWallpaperInternal query and store the size.
     */
    public int desiredWidth = -1;
    public int desiredHeight = -1;
    Context mCtx;

    public PuchWallpaperManager(Context ctx) {
        mCtx = ctx;
        WindowManager wm = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_x = size.x;
        screen_y = size.y;
        loadPrefInfo();
    }


    public boolean SetWallpaper(Bitmap bitmap) {
        return SetWallpaperInternal(bitmap);
    }

    private boolean SetWallpaperInternal(ByteArrayOutputStream bytearray) {
        boolean result = false;
        if (bytearray != null) {
            byte[] b = bytearray.toByteArray();
            Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
            result = SetWallpaperInternal(bm);
        }
        return result;
    }

    /**
     * Returns true only when setBitmap completes; a null bitmap or an IOException gives false. The
     * input bitmap is recycled whenever setBitmap succeeds, so callers must not draw it
     * afterwards.
     */
    private boolean SetWallpaperInternal(Bitmap bitmap) {
        boolean portraitImage = false;
        boolean result = false;
        if (bitmap != null) {

            WallpaperManager wm = WallpaperManager.getInstance(mCtx);
            Bitmap autoSize = null;

            if (desiredWidth == -1 || desiredHeight == -1) {//If default size
                desiredWidth = wm.getDesiredMinimumWidth();
                desiredHeight = wm.getDesiredMinimumHeight();
                storePrefInfo();
            }
            int tx = bitmap.getWidth();
            int ty = bitmap.getHeight();
            int xx = screen_x;
            int yy = screen_y;
            // Taller-than-wide images target the screen size; others target at least the desired
            // size, e.g. screen 1080x1920 with desired 2160x1920 gives a target of 2160x1920.
            if (ty > tx) {
                autoSize = Utils.getAutoSetBitmap(bitmap, xx, yy);
                // The original is recycled only once a resized copy exists, because a null result
                // falls back to setting the original itself.
                if (autoSize != null)
                    bitmap.recycle();
                portraitImage = true;
            } else {
                if (desiredWidth > xx)
                    xx = desiredWidth;
                if (desiredHeight > yy)
                    yy = desiredHeight;
                autoSize = Utils.getAutoSetBitmap(bitmap, xx, yy);
                if (autoSize != null)
                    bitmap.recycle();
            }
            try {
                // Portrait images suggest the plain screen size to WallpaperManager, others the
                // widened target.
                if (autoSize != null) {
                    if (portraitImage)
                        wm.suggestDesiredDimensions(screen_x, screen_y);//Hack for landscape to portrait screen
                    else
                        wm.suggestDesiredDimensions(xx, yy);
                    wm.setBitmap(autoSize);
                    autoSize.recycle();
                } else {
                    wm.suggestDesiredDimensions(xx, yy);
                    wm.setBitmap(bitmap);
                    bitmap.recycle();
                }
                result = true;
            } catch (IOException e) {
            }
        }
        return result;
    }


    public boolean storePrefInfo() {
        boolean result = false;
        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putInt("screen_xx", desiredWidth);
        editor.putInt("screen_yy", desiredHeight);
        // commit writes synchronously, so the size is saved before the wallpaper is set.
        editor.commit();
        return result;
    }

    public boolean loadPrefInfo() {
        boolean result = false;
        // While a "wallreset" file exists the stored size is ignored and desiredWidth/desiredHeight
        // stay -1, forcing a fresh query.
        boolean fileExist = Utils.IsFileExist(mCtx, "wallreset");
        if (!fileExist) {
            SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
            // Missing keys fall back to -1, leaving the size to be queried on the next wallpaper
            // set.
            desiredWidth = appPreferences.getInt("screen_xx", -1);
            desiredHeight = appPreferences.getInt("screen_yy", -1);
        }
        return result;
    }

}
