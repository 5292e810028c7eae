/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that
 * HomeActivity calls. There is no ad network behind it; see stubs/ads in the README.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain grey banner placeholder. With no ad network, every load is answered with
 * onAdFailedToLoad(ERROR_CODE_NO_FILL), posted on the main thread so that a listener set right
 * after loadAd receives it.
 */
public class AdView extends View {

    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
