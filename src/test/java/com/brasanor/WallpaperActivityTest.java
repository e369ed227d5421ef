/*
 * Checks the particle wallpaper service on a Robolectric device. It covers the scene and emitters
 * built from the options, the landscape camera and the scaling on rotation, and which preference
 * changes rebuild the emitters on the next show. It also checks how the particle type picks
 * textures or hides layers, how tilt moves the background through its parallax values, and when
 * the sensor listener is held. Tests write the shared preferences, then start or resume through
 * the inherited host.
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
import android.opengl.GLES20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest extends WallpaperHost {

    WallpaperActivity start() {
        return start(WallpaperActivity.class);
    }

    @Test
    public void particleWallpaperShowsTheChosenBackgroundAndThreeEmitters() {
        prefs.edit().putString("optionBackground", "bg7").commit();
        WallpaperActivity wallpaper = start();

        assertTrue(wallpaper.mEngine.running);
        assertEquals(org.andengine.b.c.e.PORTRAIT_SENSOR, wallpaper.mEngine.options.orientation);
        assertEquals(560, wallpaper.mEngine.options.camera.width, 0);
        org.andengine.c.c.e scene = wallpaper.mEngine.scene;
        assertSame(wallpaper.colorBackground, scene.background);
        // The sprite is reached through the first parallax entity of the scene background, not as
        // a scene child.
        assertSame(wallpaper.backgroundSprite, wallpaper.colorBackground.parallaxEntities.get(0).shape);
        assertEquals("gfx/bg7.jpg", wallpaper.backgroundSprite.region.path);
        // These are the portrait offsets. The land test expects the same two numbers swapped, -50
        // and -270.
        assertEquals(-270, wallpaper.backgroundSprite.x, 0);
        assertEquals(-50, wallpaper.backgroundSprite.y, 0);

        // The children are in attach order, and layer 3 sits between 1 and 2 with no emitter.
        // Layer 1 carries emitters 1 and 2, and layer 2 carries emitter 3.
        assertEquals(java.util.Arrays.asList(wallpaper.particleLayer1, wallpaper.particleLayer3, wallpaper.particleLayer2), scene.children);
        assertEquals(java.util.Arrays.asList(wallpaper.emitter1, wallpaper.emitter2), wallpaper.particleLayer1.children);
        assertEquals(java.util.Arrays.asList(wallpaper.emitter3), wallpaper.particleLayer2.children);
        assertTrue(wallpaper.particleLayer3.children.isEmpty());

        // Defaults: type1, normal speed and density, falling down.
        org.andengine.c.b.a_2 emitter = wallpaper.emitter1;
        assertSame(wallpaper.bottomBoundary, emitter.emitter);
        // Texture paths put the type digit first and the emitter digit second. For type1, emitter
        // 1 reads e11 and emitter 3 reads e13; later steps expect e31, e33 and e22.
        assertEquals("gfx/e11.png", emitter.region.path);
        assertEquals("gfx/e13.png", wallpaper.emitter3.region.path);
        assertEquals(10, emitter.maxParticles);
        // Source alpha with destination one is additive blending, so overlapping particles
        // brighten.
        assertEquals(GLES20.GL_SRC_ALPHA, emitter.blendSource);
        assertEquals(GLES20.GL_ONE, emitter.blendDestination);
        // When falling down, the first pair stays at -10..10 and the second pair carries the
        // 160..200 range. Other directions move or negate the range, as the resume test shows.
        assertArrayEquals(new float[] {-10, 10, 160, 200}, initializer(emitter, org.andengine.c.b.b.h.class), 0);
        assertArrayEquals(new float[] {7}, emitter.modifiers.get(0).values, 0);
    }

    /**
     * The land qualifier makes Robolectric start this test on a landscape screen.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenGetsTheWideCameraAndTurnsToPortraitStretched() {
        WallpaperActivity wallpaper = start();
        // Started in landscape, the camera y is 220 and the background offsets are the portrait
        // ones swapped.
        assertEquals(org.andengine.b.c.e.LANDSCAPE_SENSOR, wallpaper.mEngine.options.orientation);
        assertEquals(220, wallpaper.mEngine.options.camera.y, 0);
        assertEquals(-50, wallpaper.backgroundSprite.x, 0);
        assertEquals(-270, wallpaper.backgroundSprite.y, 0);

        // Landscape to portrait applies the reverse stretch, 0.56 across and 1.79 down, and moves
        // the layer to -400, 220.
        wallpaper.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_PORTRAIT));
        assertEquals(0.56f, wallpaper.particleLayer2.scaleX, 0);
        assertEquals(1.79f, wallpaper.particleLayer2.scaleY, 0);
        assertEquals(-400, wallpaper.particleLayer2.x, 0);
        assertEquals(220, wallpaper.particleLayer2.y, 0);
        assertEquals(1.79f, wallpaper.backgroundSprite.scaleY, 0);

        // Back in the starting orientation, scale and offset return exactly to 1 and 0.
        wallpaper.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_LANDSCAPE));
        assertEquals(1, wallpaper.particleLayer2.scaleX, 0);
        assertEquals(0, wallpaper.particleLayer2.x, 0);
        assertEquals(1, wallpaper.backgroundSprite.scaleY, 0);
    }

    @Test
    public void rotationStretchesTheLayersAndTurningBackRestoresThem() {
        WallpaperActivity wallpaper = start();

        // Every scene child gets the same scale and offset, including the empty third layer, and
        // the background sprite takes both scale factors.
        wallpaper.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_LANDSCAPE));
        for (org.andengine.c.a_2 layer : wallpaper.mEngine.scene.children) {
            assertEquals(1.79f, layer.scaleX, 0);
            assertEquals(0.56f, layer.scaleY, 0);
            assertEquals(220, layer.x, 0);
            assertEquals(-340, layer.y, 0);
        }
        assertEquals(1.79f, wallpaper.backgroundSprite.scaleX, 0);
        assertEquals(0.56f, wallpaper.backgroundSprite.scaleY, 0);

        wallpaper.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_PORTRAIT));
        for (org.andengine.c.a_2 layer : wallpaper.mEngine.scene.children) {
            assertEquals(1, layer.scaleX, 0);
            assertEquals(1, layer.scaleY, 0);
            assertEquals(0, layer.x, 0);
            assertEquals(0, layer.y, 0);
        }
        assertEquals(1, wallpaper.backgroundSprite.scaleX, 0);
    }

    @Test
    public void resumeRebuildsTheEmittersOnlyWhenSpeedDensityOrDirectionChanged() {
        WallpaperActivity wallpaper = start();
        // Kept to test identity. A rebuild replaces the emitter objects, while a plain hide and
        // show keeps them.
        org.andengine.c.b.a_2 first = wallpaper.emitter1;
        resume();
        assertSame(first, wallpaper.emitter1);

        // Moving left, the emitter sits on the right boundary and the speed range moves to the
        // first pair, negated to -160..-200.
        prefs.edit().putString("optionParticleDirection", "left").commit();
        resume();
        assertNotSame(first, wallpaper.emitter1);
        assertSame(wallpaper.rightBoundary, wallpaper.emitter1.emitter);
        assertArrayEquals(new float[] {-160, -200, -10, 10}, initializer(wallpaper.emitter1, org.andengine.c.b.b.h.class), 0);
        // The rebuilt emitters are attached to layer 1 again in the same order, and the old ones
        // are gone.
        assertEquals(java.util.Arrays.asList(wallpaper.emitter1, wallpaper.emitter2), wallpaper.particleLayer1.children);

        // Fast speed widens emitter 2's leftward range to -290..-330, its first modifier holds 4,
        // and high density gives it 20 particles.
        prefs.edit().putString("optionParticleSpeed", "fast").putString("optionParticleDensity", "high").commit();
        resume();
        assertArrayEquals(new float[] {-290, -330, -10, 10}, initializer(wallpaper.emitter2, org.andengine.c.b.b.h.class), 0);
        assertArrayEquals(new float[] {4}, wallpaper.emitter2.modifiers.get(0).values, 0);
        assertEquals(20, wallpaper.emitter2.maxParticles);

        // Moving up and slow, emitter 3 starts on the top boundary. The range returns to the
        // second pair as -120..-200, and low density leaves 3 particles.
        prefs.edit().putString("optionParticleDirection", "up").putString("optionParticleSpeed", "slow").putString("optionParticleDensity", "low").commit();
        resume();
        assertSame(wallpaper.topBoundary, wallpaper.emitter3.emitter);
        assertArrayEquals(new float[] {-10, 10, -120, -200}, initializer(wallpaper.emitter3, org.andengine.c.b.b.h.class), 0);
        assertEquals(3, wallpaper.emitter3.maxParticles);

        // Only the direction changes here, so the slow speed from the previous step still applies.
        // The emitter moves right from the left boundary at a positive 60..100.
        prefs.edit().putString("optionParticleDirection", "right").commit();
        resume();
        assertSame(wallpaper.leftBoundary, wallpaper.emitter1.emitter);
        assertArrayEquals(new float[] {60, 100, -10, 10}, initializer(wallpaper.emitter1, org.andengine.c.b.b.h.class), 0);
    }

    @Test
    public void particleTypePicksTheTexturesAndNoneHidesTheLayers() {
        WallpaperActivity wallpaper = start();
        org.andengine.c.b.a_2 first = wallpaper.emitter1;

        // A new type alone reloads the textures but keeps the emitters.
        prefs.edit().putString("optionParticleType", "type3").commit();
        resume();
        assertSame(first, wallpaper.emitter1);
        // A direction change forces the rebuild, so the new emitters show the type3 textures.
        prefs.edit().putString("optionParticleDirection", "up").commit();
        resume();
        assertEquals("gfx/e31.png", wallpaper.emitter1.region.path);
        assertEquals("gfx/e33.png", wallpaper.emitter3.region.path);

        // none hides particle layers 1 and 2 rather than removing them. The next step brings layer
        // 1 back visible with type2 and a direction change.
        prefs.edit().putString("optionParticleType", "none").commit();
        resume();
        assertFalse(wallpaper.particleLayer1.visible);
        assertFalse(wallpaper.particleLayer2.visible);

        prefs.edit().putString("optionParticleType", "type2").putString("optionParticleDirection", "down").commit();
        resume();
        assertTrue(wallpaper.particleLayer1.visible);
        assertEquals("gfx/e22.png", wallpaper.emitter2.region.path);
    }

    @Test
    public void tiltMovesTheBackgroundBeyondTheDeadZone() {
        prefs.edit().putBoolean("optionParallax", true).commit();
        WallpaperActivity wallpaper = start();

        // The expected values fit (last accepted tilt + current tilt) × 20 for the default effect:
        // 0.3 × 20 = 6 and 0.4 × 20 = 8. The sprite moves a tenth of that, to -270 + 0.6 and -50 +
        // 0.8.
        tilt(0.3f, 0.4f);
        assertEquals(6, wallpaper.colorBackground.parallaxValueX, 1e-4);
        assertEquals(8, wallpaper.colorBackground.parallaxValueY, 1e-4);
        assertEquals(-269.4f, wallpaper.backgroundSprite.x, 1e-4);
        assertEquals(-49.2f, wallpaper.backgroundSprite.y, 1e-4);

        // Inside the dead zone on one axis: nothing moves.
        tilt(0.15f, 0.9f);
        // A large reading on the other axis does not help. -0.1 on y rejects this event, just as
        // 0.15 on x rejected the one before.
        tilt(-0.9f, -0.1f);
        assertEquals(-269.4f, wallpaper.backgroundSprite.x, 1e-4);

        // Last and current tilt add up.
        tilt(-0.2f, 0.2f);
        // The sum uses the last accepted tilt (0.3, 0.4), not the rejected ones: (0.3 - 0.2) × 20
        // = 2 and (0.4 + 0.2) × 20 = 12. So x ends at -269.8 and y at -48.8. Since -0.2 passes,
        // the dead zone ends at or below 0.2.
        assertEquals(2, wallpaper.colorBackground.parallaxValueX, 1e-4);
        assertEquals(12, wallpaper.colorBackground.parallaxValueY, 1e-4);
        assertEquals(-269.8f, wallpaper.backgroundSprite.x, 1e-4);
        assertEquals(-48.8f, wallpaper.backgroundSprite.y, 1e-4);
    }

    @Test
    public void parallaxStrengthFollowsTheEffectOption() {
        // The small effect gives a strength of 12, so the first tilt yields 0.5 × 12 = 6.
        prefs.edit().putBoolean("optionParallax", true).putString("optionParallaxEffect", "small").commit();
        WallpaperActivity wallpaper = start();
        tilt(0.5f, 0.5f);
        assertEquals(12, wallpaper.parallaxStrength);
        assertEquals(6, wallpaper.colorBackground.parallaxValueX, 1e-4);

        // This change comes without a resume, yet the next tilt already uses 28. The sum (0.5 +
        // 0.5) × 28 = 28 shows the stored last tilt is scaled by the new strength too.
        prefs.edit().putString("optionParallaxEffect", "large").commit();
        tilt(-0.5f, 0.5f);
        assertEquals(28, wallpaper.parallaxStrength);
        assertEquals(28, wallpaper.colorBackground.parallaxValueY, 1e-4);
    }

    @Test
    public void theSensorIsHeldOnlyWhileParallaxIsOnAndShown() {
        WallpaperActivity wallpaper = start();
        assertFalse(shadowOf(sensors).hasListener(wallpaper.mEngine));

        // Parallax is off by default, so no listener is held at start. Turning it on takes effect
        // on the next show, and hiding then drops the listener and stops the engine.
        prefs.edit().putBoolean("optionParallax", true).commit();
        resume();
        assertTrue(shadowOf(sensors).hasListener(wallpaper.mEngine));

        host.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(wallpaper.mEngine));
        assertFalse(wallpaper.mEngine.running);
    }
}
