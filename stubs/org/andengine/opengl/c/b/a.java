/* Stand-in for AndEngine (obfuscated names): a texture of one asset bitmap. */
package org.andengine.opengl.c.b;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Takes its size from the asset; missing assets throw.
 */
public class a extends org.andengine.opengl.c.a_2 {
    public a(org.andengine.opengl.c.e textureManager, AssetManager assets, String path, org.andengine.opengl.c.f options) throws IOException {
        super(textureManager, options);
        BitmapFactory.Options bounds = size(assets, path);
        this.path = path;
        width = bounds.outWidth;
        height = bounds.outHeight;
    }
}
