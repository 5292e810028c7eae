/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that
 * HomeActivity calls. There is no ad network behind it; see stubs/ads in the README.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
