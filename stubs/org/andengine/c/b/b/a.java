/* Stand-in for AndEngine (obfuscated names): an initializer of four values. */
package org.andengine.c.b.b;

public class a extends d {
    public a(float v0, float v1, float v2, float v3) {
        super(v0, v1, v2, v3);
    }
}
