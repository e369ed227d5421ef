/* Stand-in for AndEngine (obfuscated names): a modifier from time to time and from value to value. */
package org.andengine.c.b.c;

public class a extends d {
    public a(float v0, float v1, float v2, float v3) {
        super(v0, v1, v2, v3);
    }
}
