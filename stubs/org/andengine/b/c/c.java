/* Stand-in for AndEngine (obfuscated names): a group of engine options with one switch, kept as set. */
package org.andengine.b.c;

public class c {
    public boolean enabled;

    public c a(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
