/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that
 * HomeActivity calls. There is no ad network behind it; see stubs/ads in the README.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
