/* Stand-in for AndEngine (obfuscated names): a particle modifier, which keeps its constructor values. */
package org.andengine.c.b.c;

public abstract class d extends org.andengine.c.b.b.d {
    protected d(float... values) {
        super(values);
    }
}
