/* Stand-in for AndEngine (obfuscated names): the frames-per-second logger, an update handler. */
package org.andengine.c.f;

public class c {
}
