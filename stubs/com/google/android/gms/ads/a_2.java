/* Stand-in for Google Play services ads (obfuscated names): the ad listener. The ad network calls
 * a() when an ad has loaded and a(int) with the error code when it failed; both do nothing unless
 * overridden. */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
