/* Stand-in for AndEngine (obfuscated names): a resolution policy. */
package org.andengine.b.c.a;

public abstract class a {
}
