/* Stand-in for AndEngine (obfuscated names): an initializer of a range. */
package org.andengine.c.b.b;

public class b extends d {
    public b(float v0, float v1) {
        super(v0, v1);
    }
}
