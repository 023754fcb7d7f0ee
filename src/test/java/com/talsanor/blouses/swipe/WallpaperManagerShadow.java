package com.talsanor.blouses.swipe;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper service: Robolectric 4.18.1's own shadow of WallpaperManager refers to a
 * class that SDK 35 lacks, so it can't be loaded there. This one keeps the wallpaper it is given.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    /**
     * Static, so it outlives each test; tests set it to null before use.
     */
    static Bitmap sWallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        // A copy, so the test can still read its size if the caller recycles the original
        // afterwards.
        sWallpaper = fullImage.copy(fullImage.getConfig(), false);
        // A nonzero result, which the app receives as a successful set.
        return 1;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return 0;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return 0;
    }

    @Implementation
    protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
    }
}
