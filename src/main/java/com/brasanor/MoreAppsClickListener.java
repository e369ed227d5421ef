/*
 * On a preference click in WallpaperSettings, opens a Play Store publisher search for
 * moreLWPsChannelName through the market: scheme, falls back to the web URL, and shows gp_error if
 * both starts throw.
 */
package com.brasanor;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.Cute.Live.Wallpapers.Strawberry.R;

class MoreAppsClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    MoreAppsClickListener(WallpaperSettings settings) {    	
        this.settings = settings;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setData(Uri.parse("market://search?q=pub:" + settings.getString(R.string.moreLWPsChannelName)));
    	try {
    		settings.startActivity(intent);
    	} catch (Exception e) {
    		// Any exception from the first start, not only a missing handler, triggers the
    		// fallback.
    		try {
    			intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + settings.getString(R.string.moreLWPsChannelName)));
    			settings.startActivity(intent);
    		} catch (Exception f) {
    			Toast.makeText(settings.getApplicationContext(), settings.getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
    		};
    		
    	}
        // Returning true marks the click as handled.
        return true;
    }
}
