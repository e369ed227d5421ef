/* Stand-in for Google Play services ads (obfuscated names): an ad request. */
package com.google.android.gms.ads;

public class b {
}
