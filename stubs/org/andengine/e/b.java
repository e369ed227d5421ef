/* Stand-in for AndEngine (obfuscated names): the callback for created resources. */
package org.andengine.e;

public interface b {
    void a();
}
