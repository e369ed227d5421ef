/*
 * Makes the share button act on touch: a press swaps its background, and a release restores it and
 * sends a text/plain intent carrying this app's Play Store link through a chooser titled Share
 * Text.
 */
package com.brasanor;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Cute.Live.Wallpapers.Strawberry.R;

class ShareTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    ShareTouchListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        // Only ACTION_DOWN and ACTION_UP are consumed; returning true on press keeps the release
        // coming here.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	activity.shareButton.setBackgroundResource(R.drawable.setsel);
                break;
                
            case MotionEvent.ACTION_UP:
            	activity.shareButton.setBackgroundResource(R.drawable.set);
            	
            	Intent share = new Intent(android.content.Intent.ACTION_SEND); 
            	share.setType("text/plain");  
            	 
            	// Add data to the intent, the receiving app will decide  
            	// what to do with it.  
            	
            	share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName()); 
            	 
            	try { 
            		// createChooser makes the picker appear even when the user has set a default
            		// app; if the start throws, share_error is shown as a toast.
            		activity.startActivity(Intent.createChooser(share, "Share Text")); 
            	} catch (Exception e) {
            		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            	}
            	
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
