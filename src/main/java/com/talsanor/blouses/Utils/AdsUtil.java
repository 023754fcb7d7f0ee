/*
 * Holds one interstitial ad and decides when to show it from counters of user activity. initAds
 * creates the ad, installs a listener and requests the first load. Four counters track zoom
 * clicks, swipes, scrolls and accumulated time; each one shows the ad and resets when it reaches
 * its limit. Closing an ad requests the next one, and failed loads are counted so that showAds
 * stops asking for reloads. All state is static and shared by every caller, and nothing is shown
 * until initAds has run.
 */
package com.talsanor.blouses.Utils;

import android.content.Context;
import android.util.Log;

import com.talsanor.blouses.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtil {

    /**
     * Preference key names, public so other code can store and read ad settings under them.
     */
    public static String prefAdsServerVersion = "prefAdsServVersion";
    public static String prefAdsNetwkType     = "prefAdsNetwkType";
    public static String prefClickLimit       = "prefAdsClickLimit";
    public static String prefSwipeLimit       = "prefAdsSwipeLimit";
    public static String prefScrollLimit      = "prefAdsScrollLimit";
    public static String prefTimeLimit        = "prefAdsTimeLimit";

    /**
     * Null until initAds runs; requestNewInterstitial and showAds check for that.
     */
    private static InterstitialAd sInterstitial;

    // limit on failed loads after which no reload is requested
    private static int sReloadFailedAdsCount = 4;
    /**
     * Only ever increased in this class. Once it passes the limit, showAds stops requesting loads:
     * with a limit of 4, requests continue through four failures and stop after the fifth.
     */
    private static int sAdFailedToLoadCount  = 0;

    private static int sAdsNetwkType = 1;

    private static int sZoomClickLimit = 3; // zoom clicks before an ad is shown
    private static int sCurrentClickCounter = 0; // current zoom click count

    private static int sScrollLimit = 6; // scrolls before an ad is shown
    private static int sCurrentScrollCounter = 0; // current scroll count

    private static int sSwipeLimit = 5; // swipes before an ad is shown
    private static int sCurrentSwipeCounter = 0; // current swipe count

    private static int sTimeLimit = 15; // accumulated time before an ad is shown
    private static int sCurrentTimeCounter = 0; // current accumulated time

    public static void initAds(Context ctx)
    {
        //get ads id
        String ads_id = ctx.getResources().getString(R.string.ads_id);
        sInterstitial = new InterstitialAd(ctx);
        sInterstitial.setAdUnitId(ads_id);

        sInterstitial.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded()
            {
                Log.e("ddd", "loaded succedd");
            }

            @Override
            public void onAdClosed()
            {
                // Load the next interstitial.
                requestNewInterstitial();
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                Log.e("ddd", "loading failed" + errorCode);
                // Each failed load adds one, and showAds compares this count with
                // sReloadFailedAdsCount.
                sAdFailedToLoadCount++;
            }
        });

        requestNewInterstitial();
    }
    public static void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        if(adRequest != null && sInterstitial != null)
        {
            sInterstitial.loadAd(adRequest);
            Log.e("ddd", "loading ads");
        }
    }

    // returns true if a loaded interstitial was shown
    public static boolean showAds()
    {

        boolean isDisplayed = false;

        // isLoaded is false while a load is in flight or after a failure, so in that case the call
        // only asks for another load.
        if (sInterstitial != null && sInterstitial.isLoaded())
        {
            isDisplayed = true;
            sInterstitial.show();
        }
        else {

            if (sAdFailedToLoadCount <= sReloadFailedAdsCount)
                requestNewInterstitial();
        }
        return isDisplayed;
    }

    public static void increaseZoomClickCounter()
    {
        sCurrentClickCounter++;
        // The counter resets whether or not an ad was actually shown: with a limit of 3, the third
        // click triggers showAds and counting starts over.
        if (sCurrentClickCounter >= sZoomClickLimit) {
            sCurrentClickCounter = 0;
            showAds();
        }
    }

    public static void increaseSwipeCounter()
    {
        sCurrentSwipeCounter++;
        if (sCurrentSwipeCounter >= sSwipeLimit) {
            sCurrentSwipeCounter = 0;
            showAds();
        }
    }

    public static void increaseScrollCounter()
    {
        sCurrentScrollCounter++;
        if (sCurrentScrollCounter >= sScrollLimit) {
            sCurrentScrollCounter = 0;
            showAds();
        }
    }

    public static void increaseTimeCounter(int increaseTime)
    {
        sCurrentTimeCounter += increaseTime;
        // Any overshoot is dropped: with a limit of 15, a count of 10 plus 7 reaches 17, shows an
        // ad and resets to 0, not 2.
        if (sCurrentTimeCounter >= sTimeLimit) {
            sCurrentTimeCounter = 0;
            showAds();
        }
    }

    /**
     * The setters change only the threshold and keep the running counter, so a lowered limit takes
     * effect at the next increment.
     */
    public static void setSwipeCounterLimit(int count)
    {
        sSwipeLimit = count;
    }

    public static void setScrollCounterLimit(int count)
    {
        sScrollLimit = count;
    }

    public static void setZoomClickCounterLimit(int count)
    {
        sZoomClickLimit = count;
    }

    public static void setTimeCounterLimit(int count)
    {
        sTimeLimit = count;
    }

    public static void setAdsNetwkType(int networkType)
    {
        sAdsNetwkType = networkType;
    }
}
