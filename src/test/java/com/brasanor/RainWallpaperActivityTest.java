/*
 * Checks the rain wallpaper service on a Robolectric device. It covers the layers built from the
 * stored options, how density and speed changes apply when the wallpaper is hidden and shown
 * again, how tilt moves the background and when the accelerometer is let go, and how rotation
 * rescales the entity layer. Each test writes the shared preferences first and then starts the
 * service or calls resume, so the new values are read.
 */
package com.brasanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RainWallpaperActivityTest extends WallpaperHost {

    /**
     * Narrows the host's generic start to this service type so tests can read its fields directly.
     */
    RainWallpaperActivity start() {
        return start(RainWallpaperActivity.class);
    }

    @Test
    public void rainWallpaperBuildsNineLayersFromTheOptions() {
        prefs.edit().putString("optionBackground", "bg10").commit();
        RainWallpaperActivity rain = start();

        assertTrue(rain.mEngine.running);
        // The scene holds only the entity layer, and the nine particle layers hang under it. The
        // set comparison ignores order, and the size check of 9 rules out duplicates or extra
        // children.
        assertEquals(Arrays.asList(rain.entityLayer), rain.mEngine.scene.children);
        assertEquals(new HashSet<>(Arrays.asList(rain.rainLayer1, rain.rainLayer2, rain.rainLayer3, rain.dropLayer1, rain.dropLayer2,
                rain.dropLayer3, rain.splashLayer1, rain.splashLayer2, rain.splashLayer3)), new HashSet<>(rain.entityLayer.children));
        assertEquals(9, rain.entityLayer.children.size());
        assertEquals("gfx/bg10.jpg", rain.backgroundSprite.region.path);
        assertEquals(-270, rain.backgroundSprite.x, 0);
        assertSame(rain.parallaxBackground, rain.mEngine.scene.background);

        // Normal rain and drops.
        assertEquals(600, rain.rainLayer1.maxParticles);
        assertEquals(400, rain.rainLayer2.maxParticles);
        assertEquals(12, rain.dropLayer3.maxParticles);
        assertEquals("gfx/e1.png", rain.rainLayer1.region.path);
        assertEquals("gfx/e9.png", rain.splashLayer3.region.path);
        assertSame(rain.rainSpawnArea, rain.rainLayer3.emitter);
        assertSame(rain.dropsSpawnArea, rain.splashLayer1.emitter);
        // Values of the first initializer of that class on each layer. Rain layers and drop layers
        // get different ranges, 400..450 against 90..120.
        assertArrayEquals(new float[] {0, 0, 400, 450}, initializer(rain.rainLayer1, org.andengine.c.b.b.h.class), 0);
        assertArrayEquals(new float[] {0, 0, 90, 120}, initializer(rain.dropLayer2, org.andengine.c.b.b.h.class), 0);
    }

    @Test
    public void densityRebuildsTheLayersOnlyWhenItChanged() {
        RainWallpaperActivity rain = start();
        org.andengine.c.b.a_2 first = rain.rainLayer1;
        resume();
        assertSame(first, rain.rainLayer1);

        // The expected counts show that low halves the normal value and high multiplies it by 1.5:
        // rain 600 → 300 and 400 → 200, drops 12 → 18.
        prefs.edit().putString("optionRainDensity", "low").putString("optionDropsDensity", "high").commit();
        resume();
        assertNotSame(first, rain.rainLayer1);
        // The old layer must be detached as well as replaced in the field, or the entity layer
        // would grow past nine children.
        assertFalse(rain.entityLayer.children.contains(first));
        assertEquals(9, rain.entityLayer.children.size());
        assertEquals(300, rain.rainLayer1.maxParticles);
        assertEquals(200, rain.rainLayer2.maxParticles);
        assertEquals(100, rain.rainLayer3.maxParticles);
        assertEquals(18, rain.dropLayer1.maxParticles);
        assertEquals(18, rain.dropLayer3.maxParticles);
        assertTrue(rain.entityLayer.children.contains(rain.dropLayer2));
        // The rebuilt layers get the current speed too.
        assertArrayEquals(new float[] {0, 0, 800, 900}, initializer(rain.rainLayer2, org.andengine.c.b.b.h.class), 0);

        // High rain density from here: 600 × 1.5 = 900 for the first layer, and 300 for the third
        // layer against its low-density 100.
        prefs.edit().putString("optionRainDensity", "high").commit();
        resume();
        assertEquals(900, rain.rainLayer1.maxParticles);
        assertEquals(300, rain.rainLayer3.maxParticles);
    }

    @Test
    public void speedHandsBackThePreviousRectAndAddsTheNew() {
        RainWallpaperActivity rain = start();
        // The initializer count before the speed change. An equal count afterwards means the old
        // rect was removed when the new one was added, not stacked on it.
        int before = rain.rainLayer1.initializers.size();

        prefs.edit().putString("optionRainSpeed", "fast").putString("optionDropsSpeed", "slow").commit();
        resume();
        assertEquals(before, rain.rainLayer1.initializers.size());
        assertArrayEquals(new float[] {0, 0, 500, 550}, initializer(rain.rainLayer1, org.andengine.c.b.b.h.class), 0);
        assertArrayEquals(new float[] {0, 0, 1800, 1900}, initializer(rain.rainLayer3, org.andengine.c.b.b.h.class), 0);
        assertArrayEquals(new float[] {0, 0, 15, 30}, initializer(rain.dropLayer1, org.andengine.c.b.b.h.class), 0);
        assertArrayEquals(new float[] {0, 0, 5, 8}, initializer(rain.dropLayer3, org.andengine.c.b.b.h.class), 0);

        // An unknown speed keeps the rect.
        prefs.edit().putString("optionRainSpeed", "warp").commit();
        resume();
        assertArrayEquals(new float[] {0, 0, 500, 550}, initializer(rain.rainLayer1, org.andengine.c.b.b.h.class), 0);
    }

    @Test
    public void tiltMovesTheBackgroundAndHidingReleasesTheSensor() {
        prefs.edit().putBoolean("optionParallax", true).putString("optionParallaxEffect", "small").commit();
        RainWallpaperActivity rain = start();

        // The expected moves fit a tenth of tilt × factor: 0.5 × 12 = 6, so x goes from -270 to
        // -269.4, and y, tilted by -0.5, goes from -50 to -50.6.
        tilt(0.5f, -0.5f);
        assertEquals(12, rain.parallaxFactor);
        assertEquals(-269.4f, rain.backgroundSprite.x, 1e-4);
        assertEquals(-50.6f, rain.backgroundSprite.y, 1e-4);
        // 0.15 on x lies inside the dead zone, so the whole reading is dropped and x stays put
        // even though y is large.
        tilt(0.15f, 0.9f);
        assertEquals(-269.4f, rain.backgroundSprite.x, 1e-4);

        // Hiding releases the sensor. With parallax then turned off, showing the wallpaper again
        // must not register the sensor anew.
        host.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(rain.mEngine));
        prefs.edit().putBoolean("optionParallax", false).commit();
        host.onVisibilityChanged(true);
        assertFalse(shadowOf(sensors).hasListener(rain.mEngine));
    }

    @Test
    public void rotationStretchesTheLayersAndTurningBackRestoresThem() {
        RainWallpaperActivity rain = start();

        // Portrait to landscape stretches width by 1.79 and squeezes height by 0.56, roughly
        // reciprocals (1.79 × 0.56 ≈ 1). The layer moves to 220, -340, and the background sprite
        // gets the same 0.56 vertical scale.
        rain.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_LANDSCAPE));
        assertEquals(1.79f, rain.entityLayer.scaleX, 0);
        assertEquals(0.56f, rain.entityLayer.scaleY, 0);
        assertEquals(220, rain.entityLayer.x, 0);
        assertEquals(-340, rain.entityLayer.y, 0);
        assertEquals(0.56f, rain.backgroundSprite.scaleY, 0);

        // The checks use a zero delta, so turning back must set scale and offset exactly back to 1
        // and 0, not multiply by the inverse factors.
        rain.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_PORTRAIT));
        assertEquals(1, rain.entityLayer.scaleX, 0);
        assertEquals(1, rain.entityLayer.scaleY, 0);
        assertEquals(0, rain.entityLayer.x, 0);
        assertEquals(1, rain.backgroundSprite.scaleY, 0);
    }
}
