/*
 * Application subclass whose only member is a static session counter starting at zero.
 */
package com.brasanor;

import android.app.Application;

public class UIApplication extends Application {
	public static int sessionCounter = 0;
	
}
