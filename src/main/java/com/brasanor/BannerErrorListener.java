/*
 * Logs, under the tag BANNER_ERROR, the text WallpaperSettings.getErrorMessage returns for the int
 * code passed to a.
 */
package com.brasanor;

import android.util.Log;

import com.google.android.gms.ads.a_2;

class BannerErrorListener extends a_2 {
    final WallpaperSettings settings;

    BannerErrorListener(WallpaperSettings settings) {
    	this.settings = settings;
    }
    
    @Override
    public void a(int i) {
        Log.d("BANNER_ERROR", settings.getErrorMessage(i));
    }
}
