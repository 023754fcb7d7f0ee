/*
 * Stand-in for the ad SDK's listener (com.google.android.gms.ads): the callbacks AdsUtil overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
