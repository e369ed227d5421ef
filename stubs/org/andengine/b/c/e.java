/* Stand-in for AndEngine (obfuscated names): the screen orientations. */
package org.andengine.b.c;

public enum e {
    LANDSCAPE_SENSOR, PORTRAIT_SENSOR
}
