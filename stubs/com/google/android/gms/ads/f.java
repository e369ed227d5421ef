/* Stand-in for Google Play services ads (obfuscated names): an interstitial. It never fills by
 * itself: only a test sets loaded. It keeps its unit id, requests and listener, and counts the
 * times it was shown. */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class f {
    public String unitId;
    public final List<b> requests = new ArrayList<>();
    public a_2 listener;
    public boolean loaded;
    public int shown;

    public f(Context context) {
    }

    /** Sets the unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Loads a request. */
    public void a(b request) {
        requests.add(request);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which is then used up; nothing while none is loaded. */
    public void b() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
