/*
 * Handles the rate dialog's positive button: opens this app's store page via market:, then the web
 * URL, and records the outcome in rateCounter.
 */
package com.brasanor;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.Cute.Live.Wallpapers.Strawberry.R;

class RateDialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateDialogOkListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    
   	public void onClick(DialogInterface dialog, int which) {
    	
       	try {
       		activity.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
       		activity.startActivity(activity.intent);
       		// 100 is written only after startActivity returns, and it lands after
       		// RateCounterCallback's increment, so no later check shows the dialog again.
       		activity.prefsEditor.putInt("rateCounter", 100);
       		activity.prefsEditor.commit();
       	} catch (ActivityNotFoundException e) {
			// Reached only on ActivityNotFoundException from the market: start.
			try {
				activity.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
				activity.startActivity(activity.intent);
				activity.prefsEditor.putInt("rateCounter", 100);
				activity.prefsEditor.commit();
			} catch (Exception f) {
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
				// Resetting to 1 makes the next allowed check show the dialog again.
				activity.prefsEditor.putInt("rateCounter", 1);
				activity.prefsEditor.commit();
			}
       	
   		}
    }

}
