/* Stand-in for AndEngine (obfuscated names): the policy that keeps a width to height ratio. */
package org.andengine.b.c.a;

public class d extends a {
    public final float width, height;

    public d(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
