/* Stand-in for AndEngine (obfuscated names): a texture. It uploads nothing; it keeps its size, options and
 * whether it is loaded. */
package org.andengine.opengl.c;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public abstract class a_2 {
    public final e textureManager;
    public final f options;
    public String path;
    public int width, height;
    public boolean loaded;

    protected a_2(e textureManager, f options) {
        this.textureManager = textureManager;
        this.options = options;
    }

    /** Loads the texture. */
    public void f() {
        loaded = true;
        textureManager.loaded.add(this);
    }

    /** Opens an asset and reads its pixel size; a missing asset throws. */
    public static BitmapFactory.Options size(AssetManager assets, String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = assets.open(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return bounds;
    }
}
