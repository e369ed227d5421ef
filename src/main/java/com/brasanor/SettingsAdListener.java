/*
 * Overrides a() to call b() on the interstitialAd field of its WallpaperSettings.
 */
package com.brasanor;

import com.google.android.gms.ads.a_2;

class SettingsAdListener extends a_2 {
    final WallpaperSettings settings;

    SettingsAdListener(WallpaperSettings settings) {
        this.settings = settings;
    }
    
    @Override
    public void a() {
    	settings.interstitialAd.b();
    }
};
