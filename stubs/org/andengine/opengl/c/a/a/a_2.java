/* Stand-in for AndEngine (obfuscated names): a bitmap texture atlas, which keeps its placed regions. */
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends org.andengine.opengl.c.a_2 {
    public final List<org.andengine.opengl.c.c.b> regions = new ArrayList<>();

    public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
        super(textureManager, options);
        this.width = width;
        this.height = height;
    }

    /** Clears the placed regions. */
    public void l() {
        regions.clear();
    }
}
