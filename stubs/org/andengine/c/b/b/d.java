/* Stand-in for AndEngine (obfuscated names): a particle initializer, which keeps its constructor values. */
package org.andengine.c.b.b;

public abstract class d {
    public final float[] values;

    protected d(float... values) {
        this.values = values;
    }
}
