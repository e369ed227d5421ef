/* Stand-in for AndEngine (obfuscated names): the acceleration listener; b gets each reading. */
package org.andengine.input.sensor.a;

public interface h {
    void a(a data);

    void b(a data);
}
