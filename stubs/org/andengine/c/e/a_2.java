/* Stand-in for AndEngine (obfuscated names): a sprite, which keeps its position and texture region. */
package org.andengine.c.e;

public class a_2 extends org.andengine.c.a_2 {
    public final org.andengine.opengl.c.c.b region;

    public a_2(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.a vertexBufferObjectManager) {
        a_(x, y);
        this.region = region;
    }
}
