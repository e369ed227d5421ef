/* Stand-in for AndEngine (obfuscated names): the texture manager, which keeps the loaded textures. */
package org.andengine.opengl.c;

import java.util.ArrayList;
import java.util.List;

public class e {
    public final List<a_2> loaded = new ArrayList<>();
}
