/*
 * Runs BackgroundChecker.check on a worker thread for the first Context passed to execute and
 * hands the Boolean to a BooleanCallback on the UI thread; any exception yields false.
 */
package com.brasanor;

import android.content.Context;
import android.os.AsyncTask;

public class BackgroundCheckTask extends AsyncTask {	
	private BooleanCallback _callback;
	
	public BackgroundCheckTask (BooleanCallback callback) {
		_callback = callback;
	}
	
	protected Boolean runCheck (Context... params) {
		Boolean result = false;		
		
		try {
			result = BackgroundChecker.check(params[0]);
		} catch (Exception ex) {
			
		}
		
		return result;
	}
	
	protected void onCheckComplete (Boolean isAllowed) {
		if (_callback != null) {
			_callback.onCheckResult(isAllowed);
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds only when execute receives a Context[] array.
		return runCheck((Context[])params); 
	}
	
	@Override
	protected void onPostExecute(Object o) {
		onCheckComplete((Boolean)o);
	}
}
