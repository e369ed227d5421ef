package com.brasanor;

import android.view.MotionEvent;

/**
 * Interface for classes that handle touch events.
 */
public interface TouchEventHandler {
    /**
     * Handle the touch event motion.
     *
     * @param motionEvent Motion event.
     */
    public void handleTouch(MotionEvent motionEvent);
}
