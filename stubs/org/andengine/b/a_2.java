/* Stand-in for AndEngine (obfuscated names): the engine. It draws nothing; it keeps its options, scene,
 * update handlers and whether it runs, and passes the host's accelerometer events on. */
package org.andengine.b;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements SensorEventListener {
    public final org.andengine.b.c.b options;
    public final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
    public final org.andengine.opengl.d.a vertexBufferObjectManager = new org.andengine.opengl.d.a();
    public final List<org.andengine.c.f.c> updateHandlers = new ArrayList<>();
    public org.andengine.c.c.e scene;
    public boolean running;
    private SensorManager sensorManager;
    private org.andengine.input.sensor.a.h accelerationListener;

    public a_2(org.andengine.b.c.b options) {
        this.options = options;
    }

    /** Registers an update handler. */
    public void a(org.andengine.c.f.c handler) {
        updateHandlers.add(handler);
    }

    /** Sets the scene. */
    public void a(org.andengine.c.c.e scene) {
        this.scene = scene;
    }

    /** Starts the engine. */
    public void b() {
        running = true;
    }

    /** Stops the engine. */
    public void c() {
        running = false;
    }

    /** Enables the acceleration sensor; false where the device has no accelerometer. */
    public boolean a(Context context, org.andengine.input.sensor.a.h listener) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        a(context);
        sensorManager = manager;
        accelerationListener = listener;
        return manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Disables the acceleration sensor; false when it was not enabled. */
    public boolean a(Context context) {
        if (sensorManager == null) {
            return false;
        }
        sensorManager.unregisterListener(this);
        sensorManager = null;
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        accelerationListener.b(new org.andengine.input.sensor.a.a(event.values[0], event.values[1]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
