/*
 * Makes the rate button act on touch: a press swaps its background, and a release restores it and
 * opens this app's store page via market:, falling back to the web URL on
 * ActivityNotFoundException.
 */
package com.brasanor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Cute.Live.Wallpapers.Strawberry.R;

class RateTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    RateTouchListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for ACTION_DOWN keeps ACTION_UP coming to this listener; other actions
        // return false.
        boolean handled = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	activity.rateButton.setBackgroundResource(R.drawable.setsel);
                break;
                
            case MotionEvent.ACTION_UP:
            	activity.rateButton.setBackgroundResource(R.drawable.set);
            	try {
            		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            		// 100 is stored only after a start that doesn't throw, and RateCounterCallback
            		// skips any value above 3, so the dialog never returns.
            		activity.prefsEditor.putInt("rateCounter", 100);
            		activity.prefsEditor.commit();
            	} catch (ActivityNotFoundException e) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
						activity.startActivity(intent);
						activity.prefsEditor.putInt("rateCounter", 100);
						activity.prefsEditor.commit();
					} catch (Exception f) {
						Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
						// If neither page can be opened, the counter drops to 1 so the next
						// allowed check shows the dialog.
						activity.prefsEditor.putInt("rateCounter", 1);
						activity.prefsEditor.commit();
					}
            	
        		}
        		
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
