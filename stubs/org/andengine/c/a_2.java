/* Stand-in for AndEngine (obfuscated names): an entity. It draws nothing; it keeps its children, position,
 * scale and visibility. */
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<a_2> children = new ArrayList<>();
    public float x, y;
    public float scaleX = 1, scaleY = 1;
    public boolean visible = true;

    /** Attaches a child. */
    public void b(a_2 child) {
        children.add(child);
    }

    /** Detaches a child; false when it was not attached. */
    public boolean c(a_2 child) {
        return children.remove(child);
    }

    /** Detaches all children. */
    public void q() {
        children.clear();
    }

    /** Sets both scales. */
    public void e(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void d(float scaleX) {
        this.scaleX = scaleX;
    }

    public void c(float scaleY) {
        this.scaleY = scaleY;
    }

    /** Sets the position. */
    public void a_(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void a(boolean visible) {
        this.visible = visible;
    }
}
