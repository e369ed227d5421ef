/* Stand-in for AndEngine (obfuscated names): a rectangle particle emitter, which keeps its centre and size. */
package org.andengine.c.b.a;

public class d {
    public final float centerX, centerY, width, height;

    public d(float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }
}
