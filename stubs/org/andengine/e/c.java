/* Stand-in for AndEngine (obfuscated names): the callback for a created scene. */
package org.andengine.e;

public interface c {
    void a(org.andengine.c.c.e scene);
}
