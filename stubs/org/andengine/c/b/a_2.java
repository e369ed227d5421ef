/* Stand-in for AndEngine (obfuscated names): a particle system. It emits nothing; it keeps its emitter,
 * rates, maximum count, texture region, blend function, initializers and modifiers. */
package org.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends org.andengine.c.a_2 {
    public final org.andengine.c.b.a.d emitter;
    public final float rateMin, rateMax;
    public final int maxParticles;
    public final org.andengine.opengl.c.c.b region;
    public int blendSource, blendDestination;
    public final List<org.andengine.c.b.b.d> initializers = new ArrayList<>();
    public final List<org.andengine.c.b.c.d> modifiers = new ArrayList<>();

    public a_2(org.andengine.c.b.a.d emitter, float rateMin, float rateMax, int maxParticles,
            org.andengine.opengl.c.c.b region, org.andengine.opengl.d.a vertexBufferObjectManager) {
        this.emitter = emitter;
        this.rateMin = rateMin;
        this.rateMax = rateMax;
        this.maxParticles = maxParticles;
        this.region = region;
    }

    /** Sets the blend function. */
    public void a(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    public void a(org.andengine.c.b.b.d initializer) {
        initializers.add(initializer);
    }

    public void a(org.andengine.c.b.c.d modifier) {
        modifiers.add(modifier);
    }

    /** Removes an initializer; null changes nothing. */
    public void b(org.andengine.c.b.b.d initializer) {
        initializers.remove(initializer);
    }
}
