package com.brasanor;

import com.google.android.gms.ads.a_2;

/**
 * Set by the back key on the interstitial it reloads: once that loads, it is shown and the
 * activity finishes.
 */
class ExitAdListener extends a_2 {
    final MainActivity activity;

    ExitAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a() {
    	activity.interstitialAd.b();
    	activity.finish();
    }
}
