/* Stand-in for AndEngine (obfuscated names): acceleration data: x, y and accuracy. */
package org.andengine.input.sensor.a;

public class a {
    private final float x, y;
    public int accuracy;

    public a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void a(int accuracy) {
        this.accuracy = accuracy;
    }

    public float a() {
        return x;
    }

    public float b() {
        return y;
    }
}
