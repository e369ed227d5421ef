/*
 * Shared base for the wallpaper tests. It adds an accelerometer, starts a service and keeps its
 * engine in host for the later visibility calls, sensor events and rotated configurations. Tests
 * and wallpaper meet through one preference file, so options are written before start or resume.
 */
package com.brasanor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Test helper: the host of a wallpaper service, a device with an accelerometer that shows,
 * hides, tilts and turns the wallpaper.
 */
abstract class WallpaperHost {

    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences(MainActivity.prefsName, 0);
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    WallpaperService.Engine host;

    @Before
    public void deviceHasAnAccelerometer() {
        // Runs before each test body, so the sensor exists by the time a test starts a wallpaper.
        shadowOf(sensors).addSensor(accelerometer);
    }

    /** Creates the service and shows its wallpaper. */
    <T extends LiveWallpaperService> T start(Class<T> type) {
        T wallpaper = Robolectric.buildService(type).create().get();
        // Kept for resume and the tests' own visibility calls, which fail on a null host if start
        // was never called.
        host = wallpaper.onCreateEngine();
        host.onVisibilityChanged(true);
        return wallpaper;
    }

    /** Hides the wallpaper and shows it again. */
    void resume() {
        host.onVisibilityChanged(false);
        host.onVisibilityChanged(true);
    }

    void tilt(float x, float y) {
        // z is standard gravity, and tests vary only x and y. The event goes to every listener
        // registered for the sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, 9.8f}).build());
    }

    Configuration turnedTo(int orientation) {
        // A copy of the current configuration, so only the orientation differs.
        Configuration configuration = new Configuration(app.getResources().getConfiguration());
        configuration.orientation = orientation;
        return configuration;
    }

    static float[] initializer(org.andengine.c.b.a_2 particles, Class<?> type) {
        // The first match wins, subclasses count as matches, and null comes back when no
        // initializer fits.
        for (org.andengine.c.b.b.d initializer : particles.initializers) {
            if (type.isInstance(initializer)) {
                return initializer.values;
            }
        }
        return null;
    }
}
