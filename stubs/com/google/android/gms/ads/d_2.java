/* Stand-in for Google Play services ads (obfuscated names): the ad request builder. */
package com.google.android.gms.ads;

public class d_2 {
    /** Builds the request. */
    public b a() {
        return new b();
    }
}
