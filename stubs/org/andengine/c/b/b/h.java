/* Stand-in for AndEngine (obfuscated names): the velocity initializer: min x, max x, min y, max y. */
package org.andengine.c.b.b;

public class h extends d {
    public h(float v0, float v1, float v2, float v3) {
        super(v0, v1, v2, v3);
    }
}
