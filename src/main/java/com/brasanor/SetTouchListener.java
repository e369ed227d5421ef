/*
 * Turns touches on the Set button into press feedback and, on release, into starting a wallpaper
 * screen in two steps, with a toast when neither step starts. Each release builds a new intent
 * into the activity's intent field, replacing the last one.
 */
package com.brasanor;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Cute.Live.Wallpapers.Strawberry.R;

/**
 * Same press feedback as the other buttons. Release opens the live-wallpaper picker on the active
 * wallpaper, or else the list of live wallpapers.
 */
class SetTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    SetTouchListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        // getAction is compared unmasked, so moves, cancels and any other action reach the default
        // branch.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	activity.setButton.setBackgroundResource(R.drawable.setsel);
                break;
            case MotionEvent.ACTION_UP:
            	activity.setButton.setBackgroundResource(R.drawable.set);
            	activity.intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            	activity.intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, activity.activeComponent);
            	// Any exception from starting the picker, such as no activity resolving it, leads
            	// to the chooser; a second failure ends in the set_error toast.
            	try {
            		activity.startActivity(activity.intent);
            	} catch (Exception e) {
            		try {
            			activity.intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            			activity.startActivity(activity.intent);
            		} catch (Exception f) {
            			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.set_error), Toast.LENGTH_SHORT).show();
            		}
            	}
                break;
            default:
                // Down and up return true, so the view's own onTouchEvent does not run for them;
                // other actions return false and pass on.
                handled = false;
        }

        return handled;
    }
}
