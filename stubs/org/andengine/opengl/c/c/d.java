/* Stand-in for AndEngine (obfuscated names): the texture region factory. */
package org.andengine.opengl.c.c;

public class d {
    /** The region covering the whole texture. */
    public static b a(org.andengine.opengl.c.a_2 texture) {
        return new b(texture, 0, 0, texture.width, texture.height, texture.path);
    }
}
