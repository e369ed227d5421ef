/* Stand-in for Google Play services ads (obfuscated names): a banner view. It shows nothing and
 * never fills, so like an empty banner it is an empty view group that takes no room; it keeps its
 * requests, its listener and whether it is paused or destroyed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdView extends FrameLayout {
    public final List<b> requests = new ArrayList<>();
    public a_2 listener;
    public boolean paused, destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a request. */
    public void a(b request) {
        requests.add(request);
    }

    /** Destroys the banner. */
    public void a() {
        destroyed = true;
    }

    /** Pauses the banner. */
    public void b() {
        paused = true;
    }

    /** Resumes the banner. */
    public void c() {
        paused = false;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }
}
