/* Stand-in for AndEngine (obfuscated names): a texture region: its texture, place, size and asset. */
package org.andengine.opengl.c.c;

public class b {
    public final org.andengine.opengl.c.a_2 texture;
    public final int x, y, width, height;
    public final String path;

    public b(org.andengine.opengl.c.a_2 texture, int x, int y, int width, int height, String path) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.path = path;
    }
}
