/*
 * Calls WallpaperSettings.showInterstitialAd on each change of the preference it is attached to.
 */
package com.brasanor;

import android.preference.Preference;

class DirectionChangeListener implements Preference.OnPreferenceChangeListener {
    final WallpaperSettings settings;

    DirectionChangeListener(WallpaperSettings settings) {
        this.settings = settings;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
    	
        settings.showInterstitialAd();
        
        // Returning true lets the new value be stored.
        return true;
    }
}
