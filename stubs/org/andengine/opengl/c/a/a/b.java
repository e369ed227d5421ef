/* Stand-in for AndEngine (obfuscated names): the factory that places asset regions in an atlas. */
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class b {
    /** Places the asset at x, y in the atlas; a missing asset throws. */
    public static org.andengine.opengl.c.c.b a(a_2 atlas, Context context, String path, int x, int y) {
        BitmapFactory.Options bounds;
        try {
            bounds = org.andengine.opengl.c.a_2.size(context.getAssets(), path);
        } catch (IOException e) {
            throw new IllegalArgumentException("Missing asset " + path, e);
        }
        org.andengine.opengl.c.c.b region = new org.andengine.opengl.c.c.b(atlas, x, y, bounds.outWidth, bounds.outHeight, path);
        atlas.regions.add(region);
        return region;
    }
}
