/* Stand-in for AndEngine (obfuscated names): the vertex buffer object manager. */
package org.andengine.opengl.d;

public class a {
}
