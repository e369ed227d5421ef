/*
 * Receives the Boolean result of a BackgroundCheckTask once it completes.
 */
package com.brasanor;

public interface BooleanCallback {
	void onCheckResult(Boolean isAllowed);
}
