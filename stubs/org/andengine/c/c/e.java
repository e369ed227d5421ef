/* Stand-in for AndEngine (obfuscated names): a scene: an entity with a background. */
package org.andengine.c.c;

public class e extends org.andengine.c.a_2 {
    public org.andengine.c.c.a.a background;
    public boolean backgroundEnabled = true;

    public void a(org.andengine.c.c.a.a background) {
        this.background = background;
    }

    public void b(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }
}
