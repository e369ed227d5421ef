/* Stand-in for AndEngine (obfuscated names): the callback for a populated scene. */
package org.andengine.e;

public interface d {
    void a();
}
