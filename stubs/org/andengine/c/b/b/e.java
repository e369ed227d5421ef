/* Stand-in for AndEngine (obfuscated names): an initializer without values. */
package org.andengine.c.b.b;

public class e extends d {
    public e() {
        super();
    }
}
