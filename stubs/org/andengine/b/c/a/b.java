/* Stand-in for AndEngine (obfuscated names): the policy that fills the screen. */
package org.andengine.b.c.a;

public class b extends a {
}
