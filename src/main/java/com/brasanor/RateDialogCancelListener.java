/*
 * Cancels the dialog and leaves rateCounter as RateCounterCallback set it, so a dialog shown at
 * count 1 still comes back at 3.
 */
package com.brasanor;

import android.content.DialogInterface;

class RateDialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateDialogCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    
   	public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }
}
