package com.brasanor;

import android.os.CountDownTimer;

/**
 * Started by the back key: the activity finishes when the time runs out, whether or not the
 * interstitial has loaded.
 */
class ExitCountdownTimer extends CountDownTimer {
    final MainActivity activity;

    ExitCountdownTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = mainActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    	activity.finish();
    }
}
