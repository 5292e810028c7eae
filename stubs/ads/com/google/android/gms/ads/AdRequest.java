/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that
 * HomeActivity calls. There is no ad network behind it; see stubs/ads in the README.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The code AdView reports when no ad can be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
