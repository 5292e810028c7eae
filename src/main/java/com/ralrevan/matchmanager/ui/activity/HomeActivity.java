/*
 * Hosts FirstFragment, replaces it with SecondFragment when a race is chosen, and loads an AdView
 * ad. FirstFragment's listener receives a Pair of index and race: null goes back, otherwise
 * SecondFragment starts with both in its arguments. SecondFragment's listener only goes back on
 * null. Ads are initialized and requested in onCreate, and the ad callbacks only log.
 */
package com.ralrevan.matchmanager.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.ralrevan.matchmanager.FirstFragment;
import com.ralrevan.matchmanager.R;
import com.ralrevan.matchmanager.SecondFragment;
import com.ralrevan.matchmanager.been.RaceResponse;
import com.ralrevan.matchmanager.ui.fragment.BaseFragment;
import com.ralrevan.matchmanager.ui.fragment.OnFragmentLifeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class HomeActivity extends BaseActivtiy {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        gotoFirstFragment();

        // Initialization runs asynchronously and the callback is empty, so the ad request below
        // goes out without waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Set an AdListener.
        mAdView.setAdListener(new AdListener() {
            // Each callback below only logs; getClass() here refers to this anonymous AdListener,
            // not to HomeActivity.
            @Override
            public void onAdLoaded() {
                Log.d(getClass().getSimpleName(), "====~ onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(getClass().getSimpleName(), ("====~ onAdFailedToLoad(errorCode : "+ errorCode + ")"));
            }

            @Override
            public void onAdOpened() {
                Log.d(getClass().getSimpleName(), "====~ onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d(getClass().getSimpleName(), "====~ onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(getClass().getSimpleName(), "====~ onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d(getClass().getSimpleName(), "====~ onAdClosed");
            }
        });

    }

    /**
     * onResume, onPause, onDestroy and onConfigurationChanged add nothing beyond the base class
     * behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Fragment container id reported to the base activity; StartActivity reports 0 instead.
     */
    @Override
    protected int getFragmentContainerResId() {
        return R.id.layout_container;
    }

    /**
     * Wires the listener before startFragment, so it is already attached when the fragment is
     * started.
     */
    private void gotoFirstFragment() {
        FirstFragment homeFragment = new FirstFragment();
        homeFragment.setOnFragmentLifeListener(new OnFragmentLifeListener<Pair<Integer, RaceResponse.RaceBeen>>() {
            @Override
            public void onChanged(Pair<Integer, RaceResponse.RaceBeen> pair) {
                if(pair == null){
                    backFragment();
                }else{
                    gotoSecondFragment(pair.first, pair.second);
                }
            }
        });

        startFragment(homeFragment);
    }

    private void gotoSecondFragment(int index, RaceResponse.RaceBeen race) {
        BaseFragment secondFragment = new SecondFragment();
        Bundle bundle = new Bundle();
        // Intent's standard extra keys serve as bundle keys here: EXTRA_INDEX for the index and
        // EXTRA_DATA_REMOVED for the race. The fragment has to read them back under those same
        // keys.
        bundle.putInt(Intent.EXTRA_INDEX, index);
        bundle.putParcelable(Intent.EXTRA_DATA_REMOVED, race);
        secondFragment.setArguments(bundle);
        // Raw listener type: non-null data is ignored and only null goes back to the previous
        // fragment.
        secondFragment.setOnFragmentLifeListener(new OnFragmentLifeListener() {
            @Override
            public void onChanged(Object data) {
                if(data == null){
                    backFragment();
                }
            }
        });
        startFragment(secondFragment);
    }


}
