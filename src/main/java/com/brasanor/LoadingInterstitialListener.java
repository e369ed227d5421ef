package com.brasanor;

import com.google.android.gms.ads.a_2;

/**
 * When the interstitial requested as the settings screen opens has loaded, it is shown.
 */
class LoadingInterstitialListener extends a_2 {
    final WallpaperSettings settings;

    LoadingInterstitialListener(WallpaperSettings settings) {
        this.settings = settings;
    }
    
    @Override
    public void a() {
    	settings.loadingInterstitialAd.b();
    }
}
