/* Stand-in for AndEngine (obfuscated names): the engine options, kept as given. */
package org.andengine.b.c;

/**
 * Keeps the four arguments as given, plus one option group.
 */
public class b {
    public final boolean fullscreen;
    public final e orientation;
    public final org.andengine.b.c.a.a resolutionPolicy;
    public final org.andengine.b.a.a_2 camera;
    public final c flags = new c();

    public b(boolean fullscreen, e orientation, org.andengine.b.c.a.a resolutionPolicy, org.andengine.b.a.a_2 camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public c e() {
        return flags;
    }
}
