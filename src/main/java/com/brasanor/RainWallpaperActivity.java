/*
 * Runs a layered rain scene as a LiveWallpaperService. It loads nine particle images and ten
 * background images, then builds three rain layers, three drop layers, three splash layers and a
 * tilt-driven parallax background, and attaches them to the scene in a fixed order. Settings come
 * from the SharedPreferences file named by MainActivity.prefsName, read once when the scene is
 * built and again on every call to b(). In b() the density and speed options rebuild or retune the
 * layers, and the background option picks which image is reloaded into the shared atlas. When
 * parallax is on, each accelerometer reading becomes a rounded tilt pair whose sum with the
 * previous accepted pair, times a factor from the parallax-effect option, sets the background
 * offset. The screen shape seen in a() fixes the game size and baseOrientation, and
 * onConfigurationChanged later uses these to either reset or stretch the layers when the device
 * turns.
 */
package com.brasanor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.math.BigDecimal;

import org.andengine.c.b.a_2;

import com.Cute.Live.Wallpapers.Strawberry.R;

/**
 * The class passes itself as the preference listener to registerOnSharedPreferenceChangeListener
 * and as the acceleration listener to enableAccelerationSensor and mEngine.a, so sensor readings
 * arrive in b(pAccelerationData). Nearly all state lives in fields shared between the lifecycle
 * methods below, so the order in which those methods run decides which fields are set when each
 * one reads them.
 */
public class RainWallpaperActivity extends LiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener, TouchEventHandler, org.andengine.input.sensor.a.h {

	/**
	 * These nine fields are first assigned in the scene-building method. updateRainDensity and
	 * updateDropsDensity later replace the rain and drop ones with new objects, so any code
	 * holding a reference to an earlier object will not see later settings. The three splash
	 * layers are built once and never replaced.
	 */
	a_2 rainLayer1;
	a_2 rainLayer2;
	a_2 rainLayer3;
	a_2 dropLayer1;
	a_2 dropLayer2;
	a_2 dropLayer3;
	a_2 splashLayer1;
	a_2 splashLayer2;
	a_2 splashLayer3;


	/**
	 * Written by updateRainSpeed on every call, even when the option matches none of slow, normal
	 * or fast.
	 */
	String currentRainSpeed = "";
	/**
	 * Density last applied by updateRainDensity. The rain layers are rebuilt only when
	 * rainDensityOption differs from this value ignoring case, so repeated calls to b() with an
	 * unchanged option keep the existing layer objects.
	 */
	String lastRainDensity = "";
	String unusedText = "";
	/**
	 * Same role as lastRainDensity, for the drop layers in updateDropsDensity.
	 */
	String lastDropsDensity = "";
	/**
	 * Set by a(): 1 when the display was wider than tall, 0 otherwise. onConfigurationChanged
	 * reads it to decide which new orientation counts as the native one. It is static, so every
	 * instance of this class shares it.
	 */
	private static int baseOrientation;
	float unusedOffsetM = 0;

	/**
	 * Tilt pair from the last reading that passed the threshold in b(pAccelerationData). The next
	 * accepted reading is added to it before being scaled, so the offset depends on two
	 * consecutive readings, not one.
	 */
	float lastTiltX = 0;
	float lastTiltY = 0;
	float unusedOffsetT = 0;
	float unusedOffsetU = 0;
	float[] sampleX = new float[10];
	float[] sampleY = new float[10];



	public static boolean wallpaperActive = false;




	/**
	 * These starting sizes and counts for the three rain layers equal the values in the normal
	 * branch of updateRainDensity. A rebuild overwrites them, so after a switch to low or high
	 * these fields hold that density's numbers.
	 */
	private float rainLayer1Width = 45;
	private float rainLayer1Height = 50;
	private int rainLayer1Count = 600;

	private float rainLayer2Width = 20;
	private float rainLayer2Height = 30;
	private int rainLayer2Count = 400;

	private float rainLayer3Width = 10;
	private float rainLayer3Height = 20;
	private int rainLayer3Count = 200;

	/**
	 * These drop layer defaults likewise match the normal branch of updateDropsDensity, and each
	 * drop density rebuild overwrites them.
	 */
	private float dropLayer1Width = 2;
	private float dropLayer1Height = 4;
	private int dropLayer1Count = 12;

	private float dropLayer2Width = 2;
	private float dropLayer2Height = 3;
	private int dropLayer2Count = 12;

	private float dropLayer3Width = 1;
	private float dropLayer3Height = 3;
	private int dropLayer3Count = 12;

	/**
	 * Like the other layer rect fields, this holds the rect object last handed to its layer. It
	 * starts unassigned and is only set by updateDropsSpeed.
	 */
	private org.andengine.c.b.b.h dropLayer3Rect;

	boolean unusedFlag = false;

	/**
	 * Tracks which of the Slow, Normal or Fast rects rainLayer1 was last given. updateRainSpeed
	 * passes this current value to b before overwriting the field, so the field has to stay in
	 * step with what the layer actually received.
	 */
	private org.andengine.c.b.b.h rainLayer1Rect;

	//store rects for layers here
	// rain layer 1
	private org.andengine.c.b.b.h rainLayer1SlowRect = new org.andengine.c.b.b.h(0, 0, 300, 350);
	private org.andengine.c.b.b.h rainLayer1NormalRect = new org.andengine.c.b.b.h(0, 0, 400, 450);
	private org.andengine.c.b.b.h rainLayer1FastRect = new org.andengine.c.b.b.h(0, 0, 500, 550);

	// rain layer 2
	private org.andengine.c.b.b.h rainLayer2Rect;
	private org.andengine.c.b.b.h rainLayer2SlowRect = new org.andengine.c.b.b.h(0, 0, 600, 700);
	private org.andengine.c.b.b.h rainLayer2NormalRect = new org.andengine.c.b.b.h(0, 0, 800, 900);
	private org.andengine.c.b.b.h rainLayer2FastRect = new org.andengine.c.b.b.h(0, 0, 1000, 1100);

	// rain layer 3
	private org.andengine.c.b.b.h rainLayer3Rect;
	private org.andengine.c.b.b.h rainLayer3SlowRect = new org.andengine.c.b.b.h(0, 0, 1400, 1500);
	private org.andengine.c.b.b.h rainLayer3NormalRect = new org.andengine.c.b.b.h(0, 0, 1600, 1700);
	private org.andengine.c.b.b.h rainLayer3FastRect = new org.andengine.c.b.b.h(0, 0, 1800, 1900);

	// drop layer 1
	private org.andengine.c.b.b.h dropLayer1Rect;
	/**
	 * For each drop layer the last two constructor arguments grow from slow to fast; for layer 1
	 * they go 15,30 then 40,80 then 90,120. The same three instances are reused on every speed
	 * change instead of being rebuilt.
	 */
	private org.andengine.c.b.b.h dropLayer1SlowRect = new org.andengine.c.b.b.h(0, 0, 15, 30);
	private org.andengine.c.b.b.h dropLayer1NormalRect = new org.andengine.c.b.b.h(0, 0, 40, 80);
	private org.andengine.c.b.b.h dropLayer1FastRect = new org.andengine.c.b.b.h(0, 0, 90, 120);

	// drop layer 2
	private org.andengine.c.b.b.h dropLayer2Rect;
	private org.andengine.c.b.b.h dropLayer2SlowRect = new org.andengine.c.b.b.h(0, 0, 45, 60);
	private org.andengine.c.b.b.h dropLayer2NormalRect = new org.andengine.c.b.b.h(0, 0, 90, 120);
	private org.andengine.c.b.b.h dropLayer2FastRect = new org.andengine.c.b.b.h(0, 0, 140, 170);

	// drop layer 3
	private org.andengine.c.b.b.h dropLayer3SlowRect = new org.andengine.c.b.b.h(0, 0, 5, 8);
	private org.andengine.c.b.b.h dropLayer3NormalRect = new org.andengine.c.b.b.h(0, 0, 10, 35);
	private org.andengine.c.b.b.h dropLayer3FastRect = new org.andengine.c.b.b.h(0, 0, 40, 80);

	// Spawn areas for raindrops
	org.andengine.c.b.a.d rainSpawnArea = new org.andengine.c.b.a.d(500, -350, 1000, -320);
	org.andengine.c.b.a.d altSpawnArea = new org.andengine.c.b.a.d(500, -50, 1000, -20);
	/**
	 * This object is passed to all three drop layers and all three splash layers, while
	 * rainSpawnArea feeds the three rain layers, including every layer rebuilt by the density
	 * updates.
	 */
	org.andengine.c.b.a.d dropsSpawnArea = new org.andengine.c.b.a.d(500, 500, 1000, 1000);
	int angleMin = -15;
	int angleMax = 15;

	int spawnIntervalMin = 2;
	int spawnIntervalMax = 4;
	float offsetX = 0;
	float offsetY = 0;
	org.andengine.c.b.a.d dropsSpawnAreaBackup = new org.andengine.c.b.a.d(500, 500, 1000, 1000);

	private org.andengine.opengl.c.a_2 spriteTexture1; // for raindrop layer 1
	private org.andengine.opengl.c.a_2 spriteTexture2; // for raindrop layer 2
	private org.andengine.opengl.c.a_2 spriteTexture3; // for raindrop layer 3
	private org.andengine.opengl.c.a_2 spriteTexture4; // for water drop layer 1
	private org.andengine.opengl.c.a_2 spriteTexture5; // for water drop layer 2
	private org.andengine.opengl.c.a_2 spriteTexture6; // for water drop layer 3
	private org.andengine.opengl.c.a_2 spriteTexture7; // for water drop splash layer 1
	private org.andengine.opengl.c.a_2 spriteTexture8; // for water drop splash layer 2
	private org.andengine.opengl.c.a_2 spriteTexture9; // for water drop splash layer 3

	private org.andengine.opengl.c.c.b spriteRegion1;
	private org.andengine.opengl.c.c.b spriteRegion2;
	private org.andengine.opengl.c.c.b spriteRegion3;
	private org.andengine.opengl.c.c.b spriteRegion4;
	private org.andengine.opengl.c.c.b spriteRegion5;
	private org.andengine.opengl.c.c.b spriteRegion6;
	private org.andengine.opengl.c.c.b spriteRegion7;
	private org.andengine.opengl.c.c.b spriteRegion8;
	private org.andengine.opengl.c.c.b spriteRegion9;

	DisplayMetrics displayMetrics;
	int screenWidth;
	int screenHeight;
	private int gameWidth;
	private int gameHeight;
	/**
	 * This is a boxed Boolean, so it is null until b() reads optionParallax with a false default.
	 * b() assigns it just before unboxing it in its if test.
	 */
	Boolean parallaxEnabled;
	String parallaxEffectOption;
	private SharedPreferences preferences;
	TiltParallaxBackground parallaxBackground;
	String backgroundOption;
	/**
	 * Two sources set this value. b() assigns 10, 20 or 30 from the parallax-effect option, and
	 * each accelerometer reading then reassigns 12, 20 or 28. The per-reading value is the one
	 * used to compute the offset.
	 */
	int parallaxFactor;
	/**
	 * These hold the current reading after it has been rounded to two decimals and swapped to
	 * match the screen orientation.
	 */
	float tiltX, tiltY;
	private org.andengine.c.c.e scene;
	/**
	 * Built in a() from the game size, with a 220 offset on whichever axis the branch chooses.
	 */
	private org.andengine.b.a.a_2 cameraBounds;
	org.andengine.c.e.a_2 backgroundSprite;

	/**
	 * Holds the last string produced by getOrientationName, which rewrites it on every call.
	 */
	String orientationName;

	private org.andengine.opengl.c.c.b backgroundRegionDefault;
	private org.andengine.opengl.c.c.b backgroundRegion1, backgroundRegion2;
	private org.andengine.opengl.c.c.b backgroundRegion3, backgroundRegion4;
	private org.andengine.opengl.c.c.b backgroundRegion5, backgroundRegion6;
	private org.andengine.opengl.c.c.b backgroundRegion7, backgroundRegion8;
	private org.andengine.opengl.c.c.b backgroundRegion9, backgroundRegion10;
	private org.andengine.opengl.c.a.a.a_2 backgroundAtlas;
	/* Engine */
	org.andengine.c.a_2 entityLayer;
	org.andengine.b.c.b engineOptions;

	// Graphical options configured from the settings activity
	String rainSpeedOption;
	String rainDensityOption;
	String dropsSpeedOption;
	String dropsDensityOption;

	/**
	 * Goes through Float.toString so the decimal text, not the binary value, is rounded. With
	 * ROUND_HALF_DOWN a tie rounds toward zero: 0.125f becomes 0.12, while 0.126f becomes 0.13. A
	 * null argument fails when it is unboxed for Float.toString.
	 */
	public static Float roundFloat(int decimalPlace, Float float_variable) {
		BigDecimal bd = new BigDecimal(Float.toString(float_variable));
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN);
		return bd.floatValue();
	}
	/**
	 * Maps the default display's rotation to a name. ROTATION_0 gives portrait, 90 gives landscape
	 * and 180 gives reverse portrait; every other value, including ROTATION_270, falls to reverse
	 * landscape. It stores the result in the field and also returns it.
	 */
	public String getOrientationName(Context context) {
		final WindowManager wm = (WindowManager)
				context.getSystemService(Context.WINDOW_SERVICE);
		int screenOrientation = wm.getDefaultDisplay().getOrientation();
		final String orientationName;
		if (screenOrientation == Surface.ROTATION_0) {
			orientationName = "portrait";
			this.orientationName = "portrait";
		} else if (screenOrientation == Surface.ROTATION_90) {
			orientationName = "landscape";
			this.orientationName = "landscape";
		} else if (screenOrientation == Surface.ROTATION_180) {
			orientationName = "reverse portrait";
			this.orientationName = "reverse portrait";
		} else {
			orientationName = "reverse landscape";
			this.orientationName = "reverse landscape";
		}
		return orientationName;
	}
	/**
	 * Fixes the game size from the current display. For example, 1080 by 1920 pixels takes the
	 * else branch: gameWidth 560, gameHeight 1000, baseOrientation 0, a 220 x offset and
	 * PORTRAIT_SENSOR. A 1920 by 1080 display swaps the sizes, uses a 220 y offset and picks
	 * LANDSCAPE_SENSOR.
	 */
	@Override
	public org.andengine.b.c.b a() {
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// A square display is not wider than it is tall, so it takes the portrait branch and sets
		// baseOrientation to 0.
		if (screenWidth > screenHeight) {
			gameWidth = 1000;
			gameHeight = 560;
			baseOrientation = 1;
			cameraBounds = new org.andengine.b.a.a_2(0.0f, 220f, gameWidth, gameHeight);
			engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_SENSOR, new org.andengine.b.c.a.d(gameWidth, gameHeight), cameraBounds);
			return engineOptions;
		} else {
			gameWidth = 560;
			gameHeight = 1000;
			baseOrientation = 0;
			cameraBounds = new org.andengine.b.a.a_2(220f, 0.0f, gameWidth, gameHeight);
			engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_SENSOR, new org.andengine.b.c.a.d(gameWidth, gameHeight), cameraBounds);
			return engineOptions;
		}

	}
	/**
	 * The e().a(true) call is made on the options before they reach the engine constructor, so
	 * that setting is already in place when the engine is built from them.
	 */
	@Override
	public org.andengine.b.a_2 a(org.andengine.b.c.b pEngineOptions) {
		pEngineOptions.e().a(true);

		return new org.andengine.b.a_2(pEngineOptions);
	}

	@Override
	public void handleTouch(MotionEvent pSceneTouchEvent) {}

	/**
	 * Requires that all nine layers already exist, since they are created by the method that takes
	 * the scene-creation callback. The layers are added in the order listed here, rain first and
	 * splash last, matching the comment's back-to-front intent.
	 */
	@Override
	public void a(org.andengine.c.c.e pScene,
							  org.andengine.e.d pPopulateSceneCallback) {
		entityLayer = new org.andengine.c.a_2();
		// add layers to scene from back to front
		entityLayer.b(rainLayer1);
		entityLayer.b(rainLayer2);
		entityLayer.b(rainLayer3);
		entityLayer.b(dropLayer1);
		entityLayer.b(dropLayer2);
		entityLayer.b(dropLayer3);
		entityLayer.b(splashLayer1);
		entityLayer.b(splashLayer2);
		entityLayer.b(splashLayer3);
		// Only entityLayer is added to the scene, and the layers reach it through entityLayer.
		// That is why the density updates swap layers on entityLayer rather than on the scene.
		scene.b(entityLayer);
		// The callback is signalled only after every layer and entityLayer are attached.
		pPopulateSceneCallback.a();

	}

	/**
	 * Loads assets in two groups: nine PNG files gfx/e1 to gfx/e9, each wrapped in its own
	 * texture, and ten background JPEGs all placed into one shared atlas. Each group's f() calls
	 * come after the regions have been taken from it.
	 */
	@Override
	public void a(
			org.andengine.e.b pOnCreateResourcesCallback) {
		try {
			this.spriteTexture1 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e1.png", org.andengine.opengl.c.f.f);
			this.spriteTexture2 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e2.png", org.andengine.opengl.c.f.f);
			this.spriteTexture3 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e3.png", org.andengine.opengl.c.f.f);
			this.spriteTexture4 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e4.png", org.andengine.opengl.c.f.f);
			this.spriteTexture5 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e5.png", org.andengine.opengl.c.f.f);
			this.spriteTexture6 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e6.png", org.andengine.opengl.c.f.f);
			this.spriteTexture7 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e7.png", org.andengine.opengl.c.f.f);
			this.spriteTexture8 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e8.png", org.andengine.opengl.c.f.f);
			this.spriteTexture9 = new org.andengine.opengl.c.b.a(getTextureManager(), this.getAssets(), "gfx/e9.png", org.andengine.opengl.c.f.f);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Regions 1 to 9 pair one-to-one with textures 1 to 9, which the field comments map to
		// rain, drop and splash layers 1 to 3 in that order.
		this.spriteRegion1 = org.andengine.opengl.c.c.d.a(this.spriteTexture1);
		this.spriteRegion2 = org.andengine.opengl.c.c.d.a(this.spriteTexture2);
		this.spriteRegion3 = org.andengine.opengl.c.c.d.a(this.spriteTexture3);
		this.spriteRegion4 = org.andengine.opengl.c.c.d.a(this.spriteTexture4);
		this.spriteRegion5 = org.andengine.opengl.c.c.d.a(this.spriteTexture5);
		this.spriteRegion6 = org.andengine.opengl.c.c.d.a(this.spriteTexture6);
		this.spriteRegion7 = org.andengine.opengl.c.c.d.a(this.spriteTexture7);
		this.spriteRegion8 = org.andengine.opengl.c.c.d.a(this.spriteTexture8);
		this.spriteRegion9 = org.andengine.opengl.c.c.d.a(this.spriteTexture9);
		this.spriteTexture1.f();
		this.spriteTexture2.f();
		this.spriteTexture3.f();
		this.spriteTexture4.f();
		this.spriteTexture5.f();
		this.spriteTexture6.f();
		this.spriteTexture7.f();
		this.spriteTexture8.f();
		this.spriteTexture9.f();

		// The atlas is built with getTextureManager() and a size of 1100 by 1100. Every background
		// file is placed at offset 0,0 of this same atlas. backgroundRegionDefault and
		// backgroundRegion1 both come from gfx/bg1.jpg.
		backgroundAtlas = new org.andengine.opengl.c.a.a.a_2(getTextureManager(), 1100, 1100,
				org.andengine.opengl.c.f.b);
		backgroundRegionDefault = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
		backgroundRegion1 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
		backgroundRegion2 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg2.jpg", 0, 0);
		backgroundRegion3 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg3.jpg", 0, 0);
		backgroundRegion4 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg4.jpg", 0, 0);
		backgroundRegion5 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg5.jpg", 0, 0);
		backgroundRegion6 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg6.jpg", 0, 0);
		backgroundRegion7 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg7.jpg", 0, 0);
		backgroundRegion8 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg8.jpg", 0, 0);
		backgroundRegion9 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg9.jpg", 0, 0);
		backgroundRegion10 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg10.jpg", 0, 0);
		// This single f() call runs after all ten files have been placed.
		backgroundAtlas.f();

		// This registration happens regardless of the optionParallax setting. b() later enables or
		// disables the sensor according to that option.
		this.enableAccelerationSensor(this);

		pOnCreateResourcesCallback.a();

	}
	@Override
	public void a(
			org.andengine.e.c pOnCreateSceneCallback) {
		this.mEngine
				.a(new org.andengine.c.f.c());
		this.scene = new org.andengine.c.c.e();

		// Each rain layer is built from rainSpawnArea with its width, height and count fields and
		// its matching sprite region, then given the same four a(...) calls. updateRainDensity
		// repeats exactly this setup, so a change here must be copied into all three of its
		// branches or rebuilt layers will differ from the first ones.
		rainLayer1 = new a_2(rainSpawnArea, rainLayer1Width, rainLayer1Height, rainLayer1Count, spriteRegion1,
				this.getVertexBufferObjectManager());
		rainLayer1.a(770, 1);
		rainLayer1.a(new org.andengine.c.b.b.e());
		rainLayer1.a(new org.andengine.c.b.c.c(2.0f));
		rainLayer1.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));

		rainLayer2 = new a_2(rainSpawnArea, rainLayer2Width, rainLayer2Height, rainLayer2Count, spriteRegion2,
				this.getVertexBufferObjectManager());
		rainLayer2.a(770, 1);
		rainLayer2.a(new org.andengine.c.b.b.e());
		rainLayer2.a(new org.andengine.c.b.c.c(2.0f));
		rainLayer2.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));

		rainLayer3 = new a_2(rainSpawnArea, rainLayer3Width, rainLayer3Height, rainLayer3Count, spriteRegion3,
				this.getVertexBufferObjectManager());
		rainLayer3.a(770, 1);
		rainLayer3.a(new org.andengine.c.b.b.e());
		rainLayer3.a(new org.andengine.c.b.c.c(2.0f));
		rainLayer3.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));

		// The drop layers use dropsSpawnArea and five a(...) calls each. Only dropLayer3 differs,
		// using 0.6F instead of 0.3F in its g(...) argument. updateDropsDensity repeats this setup
		// in each of its branches.
		dropLayer1 = new a_2(dropsSpawnArea, dropLayer1Width, dropLayer1Height, dropLayer1Count, spriteRegion4,
				this.getVertexBufferObjectManager());
		dropLayer1.a(770, 1);
		dropLayer1.a(new org.andengine.c.b.b.e());
		dropLayer1.a(new org.andengine.c.b.c.c(6.0F));
		dropLayer1.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
		dropLayer1.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));

		dropLayer2 = new a_2(dropsSpawnArea, dropLayer2Width, dropLayer2Height, dropLayer2Count, spriteRegion5,
				this.getVertexBufferObjectManager());
		dropLayer2.a(770, 1);
		dropLayer2.a(new org.andengine.c.b.b.e());
		dropLayer2.a(new org.andengine.c.b.c.c(6.0F));
		dropLayer2.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
		dropLayer2.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));

		dropLayer3 = new a_2(dropsSpawnArea, dropLayer3Width, dropLayer3Height, dropLayer3Count, spriteRegion6,
				this.getVertexBufferObjectManager());
		dropLayer3.a(770, 1);
		dropLayer3.a(new org.andengine.c.b.b.e());
		dropLayer3.a(new org.andengine.c.b.c.c(6.0F));
		dropLayer3.a(new org.andengine.c.b.b.g(0.6F, 1.0F));
		dropLayer3.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));

		// The splash layers are built only here, with literal size and count values of (2, 8, 25),
		// (2, 8, 25) and (2, 4, 18). In each layer the c.b.c.c value matches the second c.b.a
		// argument (10, 8 and 6), and unlike the rain and drop layers they get no b.b.e call.
		splashLayer1 = new a_2(dropsSpawnArea, 2, 8, 25, spriteRegion7,
				this.getVertexBufferObjectManager());
		splashLayer1.a(770, 1);
		splashLayer1.a(new org.andengine.c.b.c.c(10.0f));
		splashLayer1.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
		splashLayer1.a(new org.andengine.c.b.c.a(0.0F, 10.0f, 1F, 0.0F));

		splashLayer2 = new a_2(dropsSpawnArea, 2, 8, 25, spriteRegion8,
				this.getVertexBufferObjectManager());
		splashLayer2.a(770, 1);
		splashLayer2.a(new org.andengine.c.b.c.c(8.0f));
		splashLayer2.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
		splashLayer2.a(new org.andengine.c.b.c.a(0.0F, 8.0f, 1F, 0.0F));

		splashLayer3 = new a_2(dropsSpawnArea, 2, 4, 18, spriteRegion9,
				this.getVertexBufferObjectManager());
		splashLayer3.a(770, 1);
		splashLayer3.a(new org.andengine.c.b.c.c(6.0f));
		splashLayer3.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
		splashLayer3.a(new org.andengine.c.b.c.a(0.0F, 6.0f, 1F, 0.0F));

		parallaxBackground = new TiltParallaxBackground(0.59607846F,
				0.83137254F, 0.8627451F);

		// Runs the same preference read as b(). onSharedPreferenceChanged is called directly with
		// a null key after the listener is registered.
		preferences = this.getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);
		this.onSharedPreferenceChanged(preferences, null);

		// When a key is absent, each option falls back to a string resource.
		backgroundOption = preferences.getString("optionBackground", getString(R.string.firstPicture));
		rainSpeedOption = preferences.getString("optionRainSpeed", getString(R.string.firstRainSpeed));
		rainDensityOption = preferences.getString("optionRainDensity", getString(R.string.firstRainDensity));

		dropsSpeedOption = preferences.getString("optionDropsSpeed", getString(R.string.firstDropsSpeed));
		dropsDensityOption = preferences.getString("optionDropsDensity", getString(R.string.firstDropsDensity));
		parallaxEffectOption = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));

		// Fresh metrics decide where the sprite sits. Taller than wide places it at (-270, -50);
		// anything else, including square, places it at (-50, -270).
		displayMetrics = new DisplayMetrics();
		final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		if (screenHeight > screenWidth) {
			// The option is matched ignoring case against bg1 to bg10. A value matching none of
			// these leaves backgroundSprite at its previous value, and that value is what gets
			// wrapped in the TiltParallaxEntity below.
			if(backgroundOption.equalsIgnoreCase("bg1")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion1, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg2")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion2, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg3")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion3, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg4")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion4, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg5")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion5, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg6")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion6, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg7")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion7, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg8")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion8, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg9")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion9, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg10")) {
				backgroundSprite = new org.andengine.c.e.a_2(-270, -50,
						backgroundRegion10, this.getVertexBufferObjectManager());
			}
		} else {
			if(backgroundOption.equalsIgnoreCase("bg1")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion1, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg2")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion2, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg3")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion3, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg4")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion4, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg5")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion5, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg6")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion6, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg7")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion7, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg8")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion8, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg9")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion9, this.getVertexBufferObjectManager());
			} else if(backgroundOption.equalsIgnoreCase("bg10")) {
				backgroundSprite = new org.andengine.c.e.a_2(-50, -270,
						backgroundRegion10, this.getVertexBufferObjectManager());
			}
		}
		// The background sprite is wrapped with 0.1f for both factors, and the parallax background
		// is then set on the scene.
		parallaxBackground.attachParallaxEntity(new TiltParallaxEntity(0.1f, 0.1f, backgroundSprite));
		scene.a(parallaxBackground);



		// The scene is handed to the callback only after scene.b(true) has been called.
		scene.b(true);
		pOnCreateSceneCallback.a(scene);
	}
	@Override
	public void a(org.andengine.input.sensor.a.a pAccelerationData) {
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
	/**
	 * Re-reads every option, applies them to the sensor, the layers and the parallax factor, calls
	 * super.b(), and finally reloads the chosen background file into the atlas. It relies on
	 * entityLayer and all layers already existing, because the density updates use both.
	 */
	@Override
	public void b() {
		preferences = this.getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);
		this.onSharedPreferenceChanged(preferences, null);

		backgroundOption = preferences.getString("optionBackground", getString(R.string.firstPicture));
		rainSpeedOption = preferences.getString("optionRainSpeed", getString(R.string.firstRainSpeed));
		rainDensityOption = preferences.getString("optionRainDensity", getString(R.string.firstRainDensity));

		dropsSpeedOption = preferences.getString("optionDropsSpeed", getString(R.string.firstDropsSpeed));
		dropsDensityOption = preferences.getString("optionDropsDensity", getString(R.string.firstDropsDensity));
		parallaxEffectOption = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
		// With no stored value this defaults to false, which takes the disable branch below.
		parallaxEnabled = preferences.getBoolean("optionParallax", false);

		displayMetrics = new DisplayMetrics();
		final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		if(parallaxEnabled) {
			this.enableAccelerationSensor(this);
		} else {
			this.disableAccelerationSensor();
		}

		// Density must run before speed. The density updates replace the layer objects with new
		// ones that have no rect, and the speed updates then apply the chosen rect to whichever
		// object each field currently holds. If speed ran first, a rebuild would drop the rect
		// just applied.
		updateRainDensity();
		updateRainSpeed();
		updateDropsDensity();
		updateDropsSpeed();
		// An option value matching none of small, medium or large leaves parallaxFactor unchanged.
		if(parallaxEffectOption.equalsIgnoreCase("small")) {
			parallaxFactor = 10;
		} else if(parallaxEffectOption.equalsIgnoreCase("medium")) {
			parallaxFactor= 20;
		} else if(parallaxEffectOption.equalsIgnoreCase("large")) {
			parallaxFactor = 30;
		}
		// super.b() runs after the layers are updated and before the background file is reloaded.
		super.b();
		// For the matched option, l() is called on the atlas and then that one file is placed
		// again at 0,0. An unmatched value skips both steps.
		if(backgroundOption.equalsIgnoreCase("bg1")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg2")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg2.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg3")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg3.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg4")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg4.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg5")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg5.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg6")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg6.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg7")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg7.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg8")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg8.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg9")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg9.jpg", 0, 0);
		} else if(backgroundOption.equalsIgnoreCase("bg10")) {
			backgroundAtlas.l();
			org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg10.jpg", 0, 0);
		}
	}
	/**
	 * Called for each accelerometer reading while the sensor is enabled. It re-reads the
	 * parallax-effect option every time: small gives 12, medium gives 20, and any other value,
	 * large included, gives 28. It then turns the reading into a rounded tilt pair and shifts the
	 * background only when both components are outside the dead zone.
	 */
	@Override
	public void b(org.andengine.input.sensor.a.a pAccelerationData) {
		orientationName = getOrientationName(this);
		parallaxEffectOption = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
		if(parallaxEffectOption.equalsIgnoreCase("small")) {
			parallaxFactor = 12;
		} else if(parallaxEffectOption.equalsIgnoreCase("medium")) {
			parallaxFactor= 20;
		} else {
			parallaxFactor = 28;
		}
		pAccelerationData.a(1);
		// In portrait, reading a() is used as x and b() as y. Every other orientation, reverse
		// portrait included, swaps the two before rounding.
		orientationName = getOrientationName(this);
		//ROTATION_0 Portrait. ROTATION_90 Landscape. ROTATION_180 Upside-down Portrait

		if(orientationName.equalsIgnoreCase("portrait")) {
			tiltX = roundFloat(2, pAccelerationData.a());
			tiltY = roundFloat(2, pAccelerationData.b());
		} else {
			tiltX = roundFloat(2, pAccelerationData.b());
			tiltY = roundFloat(2, pAccelerationData.a());
		}
		// Both components must exceed 0.15 in magnitude, with any combination of signs. For
		// example, (0.30, 0.10) is ignored and the last accepted pair is left as it was, while
		// (0.30, -0.20) passes.
		if(((tiltX > 0.15f && tiltY > 0.15f)
				|| (tiltX > 0.15f && tiltY < -0.15f)
				|| (tiltX < -0.15f && tiltY < -0.15f)
				|| (tiltX < -0.15f && tiltY > 0.15f))) {
			// Example: last pair (0.10, 0.10), new pair (0.30, 0.20) and factor 20 give an offset
			// of (0.40 × 20, 0.30 × 20) = (8, 6). The new pair then becomes the last pair.
			parallaxBackground.setParallaxValue((lastTiltX + tiltX) * parallaxFactor,
					(lastTiltY + tiltY) * parallaxFactor);
			lastTiltX = tiltX;
			lastTiltY = tiltY;
		}

	}

	/**
	 * Returns whatever mEngine.a(this) reports.
	 */
	protected boolean disableAccelerationSensor() {
		return mEngine.a(this);
	}

	@Override
	public void d() {
		// super.d() runs first, and the acceleration listener is dropped afterwards.
		super.d();
		this.disableAccelerationSensor();
	}

	/**
	 * Has no last-value check, so it reapplies the rects on every call. An option other than slow,
	 * normal or fast changes nothing on the layers.
	 */
	void updateRainSpeed() {
		currentRainSpeed = rainSpeedOption;

		if (rainSpeedOption.equalsIgnoreCase("slow")) {

			// Each swap passes the old rect to b, stores the new one, then passes it to a. The old
			// value must be passed before the field is overwritten, because the field is the only
			// place it is kept.
			rainLayer1.b(rainLayer1Rect);
			rainLayer1Rect = rainLayer1SlowRect;
			rainLayer1.a(rainLayer1Rect);

			rainLayer2.b(rainLayer2Rect);
			rainLayer2Rect = rainLayer2SlowRect;
			rainLayer2.a(rainLayer2Rect);

			rainLayer3.b(rainLayer3Rect);
			rainLayer3Rect = rainLayer3SlowRect;
			rainLayer3.a(rainLayer3Rect);
		} else if (rainSpeedOption.equalsIgnoreCase("normal")) {

			rainLayer1.b(rainLayer1Rect);
			rainLayer1Rect = rainLayer1NormalRect;
			rainLayer1.a(rainLayer1Rect);

			rainLayer2.b(rainLayer2Rect);
			rainLayer2Rect = rainLayer2NormalRect;
			rainLayer2.a(rainLayer2Rect);

			rainLayer3.b(rainLayer3Rect);
			rainLayer3Rect = rainLayer3NormalRect;
			rainLayer3.a(rainLayer3Rect);

		} else if (rainSpeedOption.equalsIgnoreCase("fast")) {

			rainLayer1.b(rainLayer1Rect);
			rainLayer1Rect = rainLayer1FastRect;
			rainLayer1.a(rainLayer1Rect);

			rainLayer2.b(rainLayer2Rect);
			rainLayer2Rect = rainLayer2FastRect;
			rainLayer2.a(rainLayer2Rect);

			rainLayer3.b(rainLayer3Rect);
			rainLayer3Rect = rainLayer3FastRect;
			rainLayer3.a(rainLayer3Rect);
		}
	}

	/**
	 * Rebuilds all three rain layers when the option changed. Low uses sizes 20×25, 10×15 and 5×10
	 * with counts 300, 200 and 100. Normal uses 45×50, 20×30 and 10×20 with 600, 400 and 200. High
	 * uses 90×100, 40×60 and 20×40 with 900, 600 and 300. A new option that matches none of these
	 * is still recorded in lastRainDensity.
	 */
	void updateRainDensity() {
		if(!lastRainDensity.equalsIgnoreCase(rainDensityOption)) {
			lastRainDensity = rainDensityOption;

			if (rainDensityOption.equalsIgnoreCase("low")) {
				// The old layer is passed to entityLayer.c while the field still refers to it.
				// After reassignment that reference would be gone.
				entityLayer.c(rainLayer1);

				rainLayer1Width = 20F;
				rainLayer1Height = 25F;
				rainLayer1Count = 300;
				rainLayer1 = new a_2(rainSpawnArea, rainLayer1Width,
						rainLayer1Height, rainLayer1Count, spriteRegion1, this.getVertexBufferObjectManager());
				rainLayer1.a(770, 1);
				rainLayer1.a(new org.andengine.c.b.b.e());
				rainLayer1.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer1
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				// The replacement layer has no rect yet; updateRainSpeed, called next from b(),
				// supplies it.
				entityLayer.b(rainLayer1);

				rainLayer2Width = 10F;
				rainLayer2Height = 15F;
				rainLayer2Count = 200;
				entityLayer.c(rainLayer2);
				rainLayer2 = new a_2(rainSpawnArea, rainLayer2Width,
						rainLayer2Height, rainLayer2Count, spriteRegion2, this.getVertexBufferObjectManager());
				rainLayer2.a(770, 1);
				rainLayer2.a(new org.andengine.c.b.b.e());
				rainLayer2.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer2
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer2);

				rainLayer3Width = 5F;
				rainLayer3Height = 10F;
				rainLayer3Count = 100;
				entityLayer.c(rainLayer3);
				rainLayer3 = new a_2(rainSpawnArea, rainLayer3Width,
						rainLayer3Height, rainLayer3Count, spriteRegion3, this.getVertexBufferObjectManager());
				rainLayer3.a(770, 1);
				rainLayer3.a(new org.andengine.c.b.b.e());
				rainLayer3.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer3
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer3);
			} else if (rainDensityOption.equalsIgnoreCase("normal")) {
				entityLayer.c(rainLayer1);

				rainLayer1Width = 45F;
				rainLayer1Height = 50F;
				rainLayer1Count = 600;
				rainLayer1 = new a_2(rainSpawnArea, rainLayer1Width,
						rainLayer1Height, rainLayer1Count, spriteRegion1, this.getVertexBufferObjectManager());
				rainLayer1.a(770, 1);
				rainLayer1.a(new org.andengine.c.b.b.e());
				rainLayer1.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer1
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer1);

				rainLayer2Width = 20F;
				rainLayer2Height = 30F;
				rainLayer2Count = 400;
				entityLayer.c(rainLayer2);
				rainLayer2 = new a_2(rainSpawnArea, rainLayer2Width,
						rainLayer2Height, rainLayer2Count, spriteRegion2, this.getVertexBufferObjectManager());
				rainLayer2.a(770, 1);
				rainLayer2.a(new org.andengine.c.b.b.e());
				rainLayer2.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer2
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer2);

				rainLayer3Width = 10F;
				rainLayer3Height = 20F;
				rainLayer3Count = 200;
				entityLayer.c(rainLayer3);
				rainLayer3 = new a_2(rainSpawnArea, rainLayer3Width,
						rainLayer3Height, rainLayer3Count, spriteRegion3, this.getVertexBufferObjectManager());
				rainLayer3.a(770, 1);
				rainLayer3.a(new org.andengine.c.b.b.e());
				rainLayer3.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer3
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer3);

			} else if (rainDensityOption.equalsIgnoreCase("high")) {
				entityLayer.c(rainLayer1);

				rainLayer1Width = 90F;
				rainLayer1Height = 100F;
				rainLayer1Count = 900;
				rainLayer1 = new a_2(rainSpawnArea, rainLayer1Width,
						rainLayer1Height, rainLayer1Count, spriteRegion1, this.getVertexBufferObjectManager());
				rainLayer1.a(770, 1);
				rainLayer1.a(new org.andengine.c.b.b.e());
				rainLayer1.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer1
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer1);

				rainLayer2Width = 40F;
				rainLayer2Height = 60F;
				rainLayer2Count = 600;
				entityLayer.c(rainLayer2);
				rainLayer2 = new a_2(rainSpawnArea, rainLayer2Width,
						rainLayer2Height, rainLayer2Count, spriteRegion2, this.getVertexBufferObjectManager());
				rainLayer2.a(770, 1);
				rainLayer2.a(new org.andengine.c.b.b.e());
				rainLayer2.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer2
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer2);

				rainLayer3Width = 20F;
				rainLayer3Height = 40F;
				rainLayer3Count = 300;
				entityLayer.c(rainLayer3);
				rainLayer3 = new a_2(rainSpawnArea, rainLayer3Width,
						rainLayer3Height, rainLayer3Count, spriteRegion3, this.getVertexBufferObjectManager());
				rainLayer3.a(770, 1);
				rainLayer3.a(new org.andengine.c.b.b.e());
				rainLayer3.a(new org.andengine.c.b.c.c(2.0f));
				rainLayer3
						.a(new org.andengine.c.b.b.a(0.0F, 0.0F, 11.0F, 13.0F));
				entityLayer.b(rainLayer3);

			}
		}
	}
	/**
	 * Same swap pattern as updateRainSpeed, run on every call with no last-value check. Unmatched
	 * options leave the drop layers as they are.
	 */
	void updateDropsSpeed() {
		if (dropsSpeedOption.equalsIgnoreCase("slow")) {
			dropLayer1.b(dropLayer1Rect);
			dropLayer1Rect = dropLayer1SlowRect;
			dropLayer1.a(dropLayer1Rect);

			dropLayer2.b(dropLayer2Rect);
			dropLayer2Rect = dropLayer2SlowRect;
			dropLayer2.a(dropLayer2Rect);

			dropLayer3.b(dropLayer3Rect);
			dropLayer3Rect = dropLayer3SlowRect;
			dropLayer3.a(dropLayer3Rect);

		} else if (dropsSpeedOption.equalsIgnoreCase("normal")) {

			dropLayer1.b(dropLayer1Rect);
			dropLayer1Rect = dropLayer1NormalRect;
			dropLayer1.a(dropLayer1Rect);

			dropLayer2.b(dropLayer2Rect);
			dropLayer2Rect = dropLayer2NormalRect;
			dropLayer2.a(dropLayer2Rect);

			dropLayer3.b(dropLayer3Rect);
			dropLayer3Rect = dropLayer3NormalRect;
			dropLayer3.a(dropLayer3Rect);

		} else if (dropsSpeedOption.equalsIgnoreCase("fast")) {

			dropLayer1.b(dropLayer1Rect);
			dropLayer1Rect = dropLayer1FastRect;
			dropLayer1.a(dropLayer1Rect);

			dropLayer2.b(dropLayer2Rect);
			dropLayer2Rect = dropLayer2FastRect;
			dropLayer2.a(dropLayer2Rect);

			dropLayer3.b(dropLayer3Rect);
			dropLayer3Rect = dropLayer3FastRect;
			dropLayer3.a(dropLayer3Rect);

		}
	}

	/**
	 * Rebuilds all three drop layers when the option changed. Low makes every layer 1×2 with count
	 * 6. Normal uses 2×4, 2×3 and 1×3 with count 12. High makes every layer 4×6 with count 18. In
	 * every branch dropLayer3 keeps its 0.6F g(...) value, and an unmatched new option is still
	 * recorded in lastDropsDensity.
	 */
	void updateDropsDensity() {
		if(!lastDropsDensity.equalsIgnoreCase(dropsDensityOption)) {
			lastDropsDensity = dropsDensityOption;

			if (dropsDensityOption.equalsIgnoreCase("low")) {
				entityLayer.c(dropLayer1);

				dropLayer1Width = 1F;
				dropLayer1Height = 2F;
				dropLayer1Count = 6;
				dropLayer1 = new a_2(dropsSpawnArea, dropLayer1Width,
						dropLayer1Height, dropLayer1Count, spriteRegion4,
						this.getVertexBufferObjectManager());
				dropLayer1.a(770, 1);
				dropLayer1.a(new org.andengine.c.b.b.e());
				dropLayer1.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer1.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
				dropLayer1.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				// As with the rain layers, the rebuilt drop layer gets its rect afterwards from
				// updateDropsSpeed.
				entityLayer.b(dropLayer1);

				dropLayer2Width = 1F;
				dropLayer2Height = 2F;
				dropLayer2Count = 6;
				entityLayer.c(dropLayer2);
				dropLayer2 = new a_2(dropsSpawnArea, dropLayer2Width,
						dropLayer2Height, dropLayer2Count, spriteRegion5,
						this.getVertexBufferObjectManager());
				dropLayer2.a(770, 1);
				dropLayer2.a(new org.andengine.c.b.b.e());
				dropLayer2.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer2.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
				dropLayer2.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer2);

				dropLayer3Width = 1F;
				dropLayer3Height = 2F;
				dropLayer3Count = 6;
				entityLayer.c(dropLayer3);
				dropLayer3 = new a_2(dropsSpawnArea, dropLayer3Width,
						dropLayer3Height, dropLayer3Count, spriteRegion6,
						this.getVertexBufferObjectManager());
				dropLayer3.a(770, 1);
				dropLayer3.a(new org.andengine.c.b.b.e());
				dropLayer3.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer3.a(new org.andengine.c.b.b.g(0.6F, 1.0F));
				dropLayer3.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer3);

			} else if (dropsDensityOption.equalsIgnoreCase("normal")) {

				entityLayer.c(dropLayer1);

				dropLayer1Width = 2F;
				dropLayer1Height = 4F;
				dropLayer1Count = 12;
				dropLayer1 = new a_2(dropsSpawnArea, dropLayer1Width,
						dropLayer1Height, dropLayer1Count, spriteRegion4,
						this.getVertexBufferObjectManager());
				dropLayer1.a(770, 1);
				dropLayer1.a(new org.andengine.c.b.b.e());
				dropLayer1.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer1.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
				dropLayer1.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer1);

				dropLayer2Width = 2F;
				dropLayer2Height = 3F;
				dropLayer2Count = 12;
				entityLayer.c(dropLayer2);
				dropLayer2 = new a_2(dropsSpawnArea, dropLayer2Width,
						dropLayer2Height, dropLayer2Count, spriteRegion5,
						this.getVertexBufferObjectManager());
				dropLayer2.a(770, 1);
				dropLayer2.a(new org.andengine.c.b.b.e());
				dropLayer2.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer2.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
				dropLayer2.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer2);

				dropLayer3Width = 1F;
				dropLayer3Height = 3F;
				dropLayer3Count = 12;
				entityLayer.c(dropLayer3);
				dropLayer3 = new a_2(dropsSpawnArea, dropLayer3Width,
						dropLayer3Height, dropLayer3Count, spriteRegion6,
						this.getVertexBufferObjectManager());
				dropLayer3.a(770, 1);
				dropLayer3.a(new org.andengine.c.b.b.e());
				dropLayer3.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer3.a(new org.andengine.c.b.b.g(0.6F, 1.0F));
				dropLayer3.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer3);

			} else if (dropsDensityOption.equalsIgnoreCase("high")) {

				entityLayer.c(dropLayer1);

				dropLayer1Width = 4F;
				dropLayer1Height = 6F;
				dropLayer1Count = 18;
				dropLayer1 = new a_2(dropsSpawnArea, dropLayer1Width,
						dropLayer1Height, dropLayer1Count, spriteRegion4,
						this.getVertexBufferObjectManager());
				dropLayer1.a(770, 1);
				dropLayer1.a(new org.andengine.c.b.b.e());
				dropLayer1.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer1.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
				dropLayer1.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer1);

				dropLayer2Width = 4F;
				dropLayer2Height = 6F;
				dropLayer2Count = 18;
				entityLayer.c(dropLayer2);
				dropLayer2 = new a_2(dropsSpawnArea, dropLayer2Width,
						dropLayer2Height, dropLayer2Count, spriteRegion5,
						this.getVertexBufferObjectManager());
				dropLayer2.a(770, 1);
				dropLayer2.a(new org.andengine.c.b.b.e());
				dropLayer2.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer2.a(new org.andengine.c.b.b.g(0.3F, 1.0F));
				dropLayer2.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer2);

				dropLayer3Width = 4F;
				dropLayer3Height = 6F;
				dropLayer3Count = 18;
				entityLayer.c(dropLayer3);
				dropLayer3 = new a_2(dropsSpawnArea, dropLayer3Width,
						dropLayer3Height, dropLayer3Count, spriteRegion6,
						this.getVertexBufferObjectManager());
				dropLayer3.a(770, 1);
				dropLayer3.a(new org.andengine.c.b.b.e());
				dropLayer3.a(new org.andengine.c.b.c.c(6.0F));
				dropLayer3.a(new org.andengine.c.b.b.g(0.6F, 1.0F));
				dropLayer3.a(new org.andengine.c.b.c.a(0.0F, 6.0F, 1F, 0.0F));
				entityLayer.b(dropLayer3);

			}
		}
	}

	/**
	 * Each of the two baseOrientation branches handles two cases. When the new orientation matches
	 * the native one, it calls a() and resets entityLayer and the background with e(1f) and a_(0f,
	 * 0f). When it does not match, it passes stretch values and an offset to entityLayer and the
	 * background. Either way the display size is re-read afterwards. Orientations other than
	 * portrait or landscape change nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		if(baseOrientation == 0) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// a() is called for the fields it sets, such as the game size and baseOrientation,
				// both recomputed from the current display; its returned options are not used
				// here.
				this.a();
				// Before the scene exists, backgroundSprite or entityLayer is still null, so
				// onCreate() is called instead.
				if (backgroundSprite != null && entityLayer != null) {
					entityLayer.e(1f);
					entityLayer.a_(0f, 0f);
					backgroundSprite.e(1f);
					displayMetrics = new DisplayMetrics();
					final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					screenWidth = displayMetrics.widthPixels;
					screenHeight = displayMetrics.heightPixels;
				} else {
					this.onCreate();
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (backgroundSprite != null && entityLayer != null) {
					// 1.79 and 0.56 match 1000/560 ≈ 1.786 and 560/1000, the ratio of the two game
					// sizes set in a(). Here they are applied with d and c in this order, together
					// with an offset of (220, -340).
					entityLayer.d(1.79f);
					entityLayer.c(0.56f);
					entityLayer.a_(220f, -340f);
					backgroundSprite.d(1.79F);
					backgroundSprite.c(0.56F);
					displayMetrics = new DisplayMetrics();
					final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					screenWidth = displayMetrics.widthPixels;
					screenHeight = displayMetrics.heightPixels;


				} else {
					this.onCreate();
				}
			}
		} else if(baseOrientation == 1) {
			if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (backgroundSprite != null && entityLayer != null) {
					// When the native orientation is landscape, the ratios are passed the other
					// way round (0.56 to d, 1.79 to c), with an offset of (-400, 220).
					entityLayer.d(0.56f);
					entityLayer.c(1.79f);
					entityLayer.a_(-400f, 220f);
					backgroundSprite.d(0.56F);
					backgroundSprite.c(1.79F);
					displayMetrics = new DisplayMetrics();
					final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					screenWidth = displayMetrics.widthPixels;
					screenHeight = displayMetrics.heightPixels;
				} else {
					this.onCreate();
				}
			} else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.a();
				if (backgroundSprite != null && entityLayer != null) {
					entityLayer.e(1f);
					entityLayer.a_(0f, 0f);
					backgroundSprite.e(1f);
					displayMetrics = new DisplayMetrics();
					final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					screenWidth = displayMetrics.widthPixels;
					screenHeight = displayMetrics.heightPixels;
				} else {
					this.onCreate();
				}
			}
		}
	}
	@Override
	public void onDestroy() {
		// stopSelf() and System.gc() run before super.onDestroy().
		this.stopSelf();
		System.gc();
		super.onDestroy();
	}
}
