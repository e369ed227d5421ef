/* Stand-in for AndEngine (obfuscated names): a modifier of one value. */
package org.andengine.c.b.c;

public class c extends d {
    public c(float v0) {
        super(v0);
    }
}
