/* Stand-in for AndEngine (obfuscated names): a background of one colour. */
package org.andengine.c.c.a;

public class a {
    public final float red, green, blue;

    public a(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
