/*
 * Shows the rate dialog on the allowed checks where rateCounter reads 1 or 3, counting up to 4 and
 * then stopping; stored values 0, 1, 2 and 3 give no dialog, a dialog, none and a dialog.
 */
package com.brasanor;

class RateCounterCallback implements BooleanCallback {
    final MainActivity activity;

    RateCounterCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    public void onCheckResult(Boolean isAllowed) {
    	
    	if(isAllowed){
    		
    		// Read rate counter from shared preferences  
        	activity.rateCounter = activity.prefs.getInt("rateCounter", 0); 
        	// A value of 100 from a successful rating, or anything above 3, skips all of this.
        	if(activity.rateCounter <= 3){
        		
        		if(activity.rateCounter == 1){
        			activity.showRateDialog();
        		} else if(activity.rateCounter == 3){  
        			activity.showRateDialog();
        		} //END if
        		
            	activity.prefsEditor = activity.prefs.edit();
            	activity.prefsEditor.putInt("rateCounter", ++activity.rateCounter);
            	activity.prefsEditor.commit();

        	} // END if
    		
    	}
    }
}
