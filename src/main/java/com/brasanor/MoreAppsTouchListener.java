/*
 * Makes the main screen's more-apps button act on touch: a press swaps its background, and a
 * release restores it and opens a publisher search for moreLWPsChannelName, trying market: first,
 * then the web URL, then a gp_error toast.
 */
package com.brasanor;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Cute.Live.Wallpapers.Strawberry.R;

class MoreAppsTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MoreAppsTouchListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for ACTION_DOWN consumes the gesture so ACTION_UP reaches this listener;
        // every other action returns false.
        boolean handled = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	activity.moreButton.setBackgroundResource(R.drawable.setsel);
                break;
            case MotionEvent.ACTION_UP:
            	activity.moreButton.setBackgroundResource(R.drawable.set);
            	// The intent is kept in activity.intent, replacing whatever it held.
            	activity.intent = new Intent(Intent.ACTION_VIEW);
            	activity.intent.setData(Uri.parse("market://search?q=pub:" + activity.getString(R.string.moreLWPsChannelName)));
            	try {
            		activity.startActivity(activity.intent);
            	} catch (Exception e) {
            		// Any exception from the first start, not just a missing market app, leads to
            		// the web fallback.
            		try {
            			activity.intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + activity.getString(R.string.moreLWPsChannelName)));
            			activity.startActivity(activity.intent);
            		} catch (Exception f) {
            			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
            		};
            		
            	}
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
