/*
 * Runs an AndEngine live wallpaper that loads 25 background images and three particle textures,
 * builds a scene around a background sprite chosen from a stored preference, and turns
 * accelerometer readings into values passed to TiltParallaxBackground.setParallaxValue. The
 * engine-options method a() picks a 1000x560 or 560x1000 camera from the screen shape and records
 * orientationMode, which onConfigurationChanged reads later to re-place the layers when the device
 * turns. The callbacks must run in order: options, resources, scene creation, then scene
 * population, because population hands its layers to the scene field rather than to its parameter.
 * Each b() call rereads the preferences, switches the sensor registration and lets
 * applyParticleConfig rebuild the three emitters when speed, density or direction has changed.
 */
package com.brasanor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.math.BigDecimal;

import org.andengine.c.a_2;

import com.Cute.Live.Wallpapers.Strawberry.R;

/**
 * Holds all wallpaper state in instance fields shared by the engine callbacks, the sensor
 * callbacks and the configuration handler; orientationMode is the one static field those methods
 * read.
 */
public class WallpaperActivity extends LiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, TouchEventHandler, org.andengine.input.sensor.a.h
{

    /**
     * Rounds through the decimal text of the float rather than the binary value, so 0.125f becomes
     * "0.125" and rounds half-down to 0.12, while 0.126f becomes 0.13. A null value throws
     * NullPointerException when it is unboxed for Float.toString.
     */
    public static Float roundFloat(int places, Float value)
    {
        // The result is converted back to float, so the rounded decimal may again carry a tiny
        // binary error; callers compare it only against 0.15 thresholds.
        return new BigDecimal(Float.toString(value)).setScale(places, BigDecimal.ROUND_HALF_DOWN).floatValue();
    }

    /**
     * Besides returning the name, this also writes the same string into the orientation field, so
     * each call updates that field.
     */
    public String getOrientationName(Context context)
    {
        String orientationName;
        // Uses the context passed in, not this service, to reach the window manager.
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The rotation is relative to the display's natural orientation, so a device whose natural
        // orientation is landscape reports "portrait" while it is held wide.
        switch (display.getOrientation())
        {
            case Surface.ROTATION_0:
                orientationName = "portrait";
                orientation = "portrait";
                break;
            case Surface.ROTATION_90:
                orientationName = "landscape";
                orientation = "landscape";
                break;
            case Surface.ROTATION_180:
                orientationName = "reverse portrait";
                orientation = "reverse portrait";
                break;
            // The default covers Surface.ROTATION_270 and any other value, so every rotation maps
            // to one of four names.
            default:
                orientationName = "reverse landscape";
                orientation = "reverse landscape";
                break;
        }
        return orientationName;
    }

    /**
     * Set in a() to 1000 when the screen is wider than tall, otherwise 560; cameraHeight takes the
     * other value.
     */
    private int cameraWidth;

    private int cameraHeight;

    /**
     * Rebound on each scene creation and each b() call to the file named by
     * MainActivity.prefsName; b(AccelerationData) reads it on every sensor event, so it must be
     * set before the sensor delivers data.
     */
    private SharedPreferences preferences;

    /**
     * Recreated on each call to a(); its offset is 220 along the short axis, the difference
     * between 1000 and 560 split in half.
     */
    private org.andengine.b.a.a_2 camera;
    /**
     * Created in the scene-creation callback and then used by the population callback, which
     * passes the particle layers to this field and not to its own parameter.
     */
    private org.andengine.c.c.e scene;

    /**
     * Both the min and max rate are 1 and 3 for every density level; only maxParticles and the
     * life range change.
     */
    private float emitRateMin;
    private float emitRateMax;

    private float particleLifeMin;
    private float particleLifeMax;

    /**
     * Set from the density preference to 3, 10 or 20 and passed to each new emitter; stays 0 until
     * a recognised density is applied.
     */
    private int maxParticles;
    private int particleDensityMax;

    /**
     * The first of three layers created in the population callback; it receives emitter1 and
     * emitter2.
     */
    a_2 particleLayer1;

    // background texture
    private org.andengine.opengl.c.c.b defaultBackgroundTexture;

    /**
     * All 25 background regions are placed at 0,0 in the same 1100x1100 backgroundAtlas, so they
     * share one origin.
     */
    private org.andengine.opengl.c.c.b backgroundTexture1;
    private org.andengine.opengl.c.c.b backgroundTexture2;
    private org.andengine.opengl.c.c.b backgroundTexture3;
    private org.andengine.opengl.c.c.b backgroundTexture4;
    private org.andengine.opengl.c.c.b backgroundTexture5;
    private org.andengine.opengl.c.c.b backgroundTexture6;
    private org.andengine.opengl.c.c.b backgroundTexture7;
    private org.andengine.opengl.c.c.b backgroundTexture8;
    private org.andengine.opengl.c.c.b backgroundTexture9;
    private org.andengine.opengl.c.c.b backgroundTexture10;
    private org.andengine.opengl.c.c.b backgroundTexture11;
    private org.andengine.opengl.c.c.b backgroundTexture12;
    private org.andengine.opengl.c.c.b backgroundTexture13;
    private org.andengine.opengl.c.c.b backgroundTexture14;
    private org.andengine.opengl.c.c.b backgroundTexture15;
    private org.andengine.opengl.c.c.b backgroundTexture16;
    private org.andengine.opengl.c.c.b backgroundTexture17;
    private org.andengine.opengl.c.c.b backgroundTexture18;
    private org.andengine.opengl.c.c.b backgroundTexture19;
    private org.andengine.opengl.c.c.b backgroundTexture20;
    private org.andengine.opengl.c.c.b backgroundTexture21;
    private org.andengine.opengl.c.c.b backgroundTexture22;
    private org.andengine.opengl.c.c.b backgroundTexture23;
    private org.andengine.opengl.c.c.b backgroundTexture24;
    private org.andengine.opengl.c.c.b backgroundTexture25;


    // particle specs
    private org.andengine.opengl.c.c.b particleTexture1;
    /**
     * Replaced in applyParticleConfig when particleType is type1, type2 or type3; new emitters
     * take whichever texture these fields hold at build time.
     */
    private org.andengine.opengl.c.c.b particleTexture2;
    private org.andengine.opengl.c.c.b particleTexture3;

    /**
     * Rebuilt together with emitter2 and emitter3 whenever applyParticleConfig sees a change in
     * speed, density or direction.
     */
    org.andengine.c.b.a_2 emitter1;
    org.andengine.c.b.a_2 emitter2;
    org.andengine.c.b.a_2 emitter3;

    /**
     * particleLayer2 receives emitter3; particleLayer3 is handed to the scene and re-placed on
     * rotation but receives no emitter in this class.
     */
    a_2 particleLayer2, particleLayer3;

    public static boolean active = false;
    /**
     * 1 when a() last saw a screen wider than tall, 0 otherwise; onConfigurationChanged compares
     * the new orientation against this to choose between resetting and re-placing the layers.
     */
    private static int orientationMode;


    /**
     * Written by getOrientationName as a side effect; b(AccelerationData) tests it for "portrait"
     * to decide which sensor axis becomes tiltX.
     */
    String orientation;

    /**
     * Built once in scene creation from backgroundName; its position depends on whether the screen
     * was taller than wide at that moment.
     */
    org.andengine.c.e.a_2 backgroundSprite;
    /**
     * Holds a preference value such as "bg7"; matching is case-insensitive against bg1 to bg25.
     */
    String backgroundName;
    /**
     * Passed to the scene in scene creation and given new values on each qualifying tilt event.
     */
    TiltParallaxBackground colorBackground;

    /**
     * Filled per speed level in applyParticleConfig; within one level the values rise from
     * emitter1 to emitter3, e.g. slow gives 60/100, 90/130 and 120/200.
     */
    float speedX1, speedY1, speedX2, speedY2, speedX3, speedY3;
    /**
     * Sizes fall from emitter1 to emitter3 in every speed level, so the slowest emitter gets the
     * largest size, e.g. slow uses 18, 13 and 9.3.
     */
    float particleSize1, particleSize2, particleSize3;

    /**
     * Sized 1100x1100 in the resources callback; b() calls l() on it before loading the selected
     * image again at 0,0.
     */
    private org.andengine.opengl.c.a.a.a_2 backgroundAtlas;

    /**
     * Each particle atlas is a square whose side comes from the particle_dim string resource.
     */
    private org.andengine.opengl.c.a.a.a_2 particleAtlas1;
    private org.andengine.opengl.c.a.a.a_2 particleAtlas2;
    private org.andengine.opengl.c.a.a.a_2 particleAtlas3;

    String parallaxEffect;
    String particleSpeed;
    String particleDensity;
    float unusedOffset = 0;

    String particleDirection;
    String particleType;
    /**
     * Remember the speed, density and direction that the current emitters were built with; all
     * start empty, so the first applyParticleConfig with a known direction always builds emitters.
     */
    String lastDirection = "", lastDensity = "", lastSpeed = "", placeholderText = "", flagOption = "";

    /**
     * Measured from DisplayMetrics in a(), scene creation, b() and after each handled rotation;
     * pixel values, unlike the fixed camera sizes.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Rounded to two decimals before use, and swapped with tiltY when the display is not in the
     * "portrait" rotation.
     */
    float tiltX;
    float tiltY;
    /**
     * Hold the previous accepted tilt pair; both start at 0 and change only when a reading passes
     * the 0.15 dead zone.
     */
    float lastTiltX,lastTiltY;
    float defaultDamping = 7f;
    float defaultStiffness = 9f;
    float defaultAlpha = 0.8f;
    /**
     * Multiplier for tilt sums: 12 for "small", 20 for "medium" and 28 for any other parallax
     * setting.
     */
    int parallaxStrength;
    int tiltMin = -15;
    int tiltMax = 15;
    int defaultParallaxLow = 2;
    int defaultParallaxHigh = 4;
    /**
     * Boxed Boolean read in b() with a default of false, so the comparison with true in b() cannot
     * meet a null from preferences.
     */
    Boolean parallaxEnabled;

    /**
     * Arguments are centre x, centre y, width and height in that order in each of these five
     * fields; centerArea spans the full 1000x1000 box.
     */
    org.andengine.c.b.a.d centerArea = new org.andengine.c.b.a.d(500,500,1000,1000);
    /**
     * rightBoundary and leftBoundary sit 100 units outside the 0 to 1000 range on x, each 10 wide
     * and 1000 tall.
     */
    org.andengine.c.b.a.d rightBoundary = new org.andengine.c.b.a.d(1100,500,10,1000);
    org.andengine.c.b.a.d leftBoundary = new org.andengine.c.b.a.d(-100,500,10,1000);
    /**
     * bottomBoundary and topBoundary sit 100 units outside the range on y, each 1000 wide and 10
     * tall.
     */
    org.andengine.c.b.a.d bottomBoundary = new org.andengine.c.b.a.d(500,-100,1000,10);
    org.andengine.c.b.a.d topBoundary = new org.andengine.c.b.a.d(500,1100,1000,10);

    float offsetX = 0, offsetY = 0;

    /**
     * Overwritten with a fresh object on each measurement; scene creation uses its own local
     * DisplayMetrics instead.
     */
    DisplayMetrics displayMetrics;


    /**
     * Sets e().a(true) on the options passed in before handing them to the engine constructor.
     */
    @Override
    public org.andengine.b.a_2 a(final org.andengine.b.c.b pEngineOptions) {
        pEngineOptions.e().a(true);
        return new org.andengine.b.a_2(pEngineOptions);
    }

    // region ENGINE OPTIONS //////////////////////////////////////////////////////////////////////

    @Override
    public org.andengine.b.c.b a() {


        // Measures the current display so the camera shape follows how the device is held when
        // this runs.
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // A square screen fails this strict test and takes the portrait branch below.
        if (screenWidth > screenHeight) {

            // Landscape camera is 1000 wide and 560 tall; orientationMode 1 records this for
            // onConfigurationChanged.
            cameraWidth = 1000;
            cameraHeight = 560;
            orientationMode = 1;
            // Offset 220 on y places the 560-tall view in the middle of the 1000 range: (1000 -
            // 560) / 2 = 220.
            camera = new org.andengine.b.a.a_2(0, 220, cameraWidth, cameraHeight);
            engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_SENSOR, new org.andengine.b.c.a.d(cameraWidth, cameraHeight), camera);
        } else {
            // Portrait mirrors the landscape numbers: 560 wide, 1000 tall, orientationMode 0 and a
            // 220 offset on x.
            cameraWidth = 560;
            cameraHeight = 1000;
            orientationMode = 0;
            camera = new org.andengine.b.a.a_2(220, 0, cameraWidth, cameraHeight);
            // The portrait options use a different resolution policy class, constructed without
            // the camera size.
            engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_SENSOR, new org.andengine.b.c.a.b(), camera);
        }

        // The same object is also kept in engineOptions, so callers and later code see identical
        // options.
        return engineOptions;
    }

    /**
     * Replaced each time a() runs, including the calls from onConfigurationChanged.
     */
    org.andengine.b.c.b engineOptions;

    /**
     * Touch input is accepted and ignored.
     */
    @Override
    public void handleTouch(MotionEvent event) {

    }

    /**
     * Builds the three particle layers; needs the scene field to be set already by the
     * scene-creation callback, or scene.b throws NullPointerException.
     */
    @Override
    public void a(final org.andengine.c.c.e pScene, final org.andengine.e.d pCallback) {

        // Fresh layers on each call, so any emitters on the old layers are not carried over.
        particleLayer1 = new a_2();
        particleLayer2 = new a_2();
        particleLayer3 = new a_2();

        // Layers are handed over in the order 1, 3, 2, so particleLayer2 follows particleLayer3 in
        // the scene.
        scene.b(particleLayer1);
        scene.b(particleLayer3);
        scene.b(particleLayer2);
        // Signals the engine that population is done; the emitters are added later by
        // applyParticleConfig.
        pCallback.a();
    }

    @Override
    public void a(final org.andengine.e.b pCallback) {

        // The resource must hold a decimal integer; any other text throws NumberFormatException
        // and stops resource loading.
        int particleDimension = Integer.valueOf(getString(R.string.particle_dim));

        // All three particle atlases use the same square size and texture option.
        particleAtlas1 = new org.andengine.opengl.c.a.a.a_2(getTextureManager(), particleDimension, particleDimension, org.andengine.opengl.c.f.f);
        particleAtlas2 = new org.andengine.opengl.c.a.a.a_2(getTextureManager(), particleDimension, particleDimension, org.andengine.opengl.c.f.f);
        particleAtlas3 = new org.andengine.opengl.c.a.a.a_2(getTextureManager(), particleDimension, particleDimension, org.andengine.opengl.c.f.f);


        // Loads the type1 images by default; applyParticleConfig may replace these regions later.
        particleTexture1 = org.andengine.opengl.c.a.a.b.a(particleAtlas1, this, "gfx/e11.png", 0, 0);
        particleTexture2 = org.andengine.opengl.c.a.a.b.a(particleAtlas2, this, "gfx/e12.png", 0, 0);
        particleTexture3 = org.andengine.opengl.c.a.a.b.a(particleAtlas3, this, "gfx/e13.png", 0, 0);



        // Called on each particle atlas after its region is defined.
        particleAtlas1.f();
        particleAtlas2.f();
        particleAtlas3.f();


        // Fixed 1100x1100, enough for images up to that size placed at 0,0.
        backgroundAtlas = new org.andengine.opengl.c.a.a.a_2(getTextureManager(), 1100, 1100, org.andengine.opengl.c.f.b);

        // background textures
        defaultBackgroundTexture = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
        // backgroundTexture1 and defaultBackgroundTexture both come from bg1.jpg at the same atlas
        // origin.
        backgroundTexture1 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
        backgroundTexture2 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg2.jpg", 0, 0);
        backgroundTexture3 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg3.jpg", 0, 0);
        backgroundTexture4 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg4.jpg", 0, 0);
        backgroundTexture5 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg5.jpg", 0, 0);
        backgroundTexture6 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg6.jpg", 0, 0);
        backgroundTexture7 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg7.jpg", 0, 0);
        backgroundTexture8 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg8.jpg", 0, 0);
        backgroundTexture9 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg9.jpg", 0, 0);
        backgroundTexture10 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg10.jpg", 0, 0);
        backgroundTexture11 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg11.jpg", 0, 0);
        backgroundTexture12 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg12.jpg", 0, 0);
        backgroundTexture13 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg13.jpg", 0, 0);
        backgroundTexture14 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg14.jpg", 0, 0);
        backgroundTexture15 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg15.jpg", 0, 0);
        backgroundTexture16 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg16.jpg", 0, 0);
        backgroundTexture17 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg17.jpg", 0, 0);
        backgroundTexture18 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg18.jpg", 0, 0);
        backgroundTexture19 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg19.jpg", 0, 0);
        backgroundTexture20 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg20.jpg", 0, 0);
        backgroundTexture21 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg21.jpg", 0, 0);
        backgroundTexture22 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg22.jpg", 0, 0);
        backgroundTexture23 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg23.jpg", 0, 0);
        backgroundTexture24 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg24.jpg", 0, 0);
        backgroundTexture25 = org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg25.jpg", 0, 0);





        // Called once, after all 26 regions have been defined on the atlas.
        backgroundAtlas.f();

        // Starts acceleration input here, so tilt events may arrive once resources are loaded.
        enableAccelerationSensor(this);


        // Returns control to the engine after both atlases are set up.
        pCallback.a();
    }

    /**
     * Creates the scene and its background sprite; it must run before the population callback,
     * which uses the scene field set here.
     */
    @Override
    public void a(final org.andengine.e.c pCallback) {
        // Registers a new org.andengine.c.f.c with the engine before the scene is built.
        mEngine.a(new org.andengine.c.f.c());

        // create concrete scene
        scene = new org.andengine.c.c.e();

        // set background color
        colorBackground = new TiltParallaxBackground(0.59607846f, 0.83137256f, 0.8627451f);

        // get preference file
        preferences =  getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
        // Registers the listener and then calls it once with a null key; the handler is empty, so
        // the preferences are read explicitly below.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // A null key would mean no specific preference changed; any future handler body must
        // accept that.
        this.onSharedPreferenceChanged(preferences, null);

        // load initial preferences once to prepare the engine
        backgroundName = preferences.getString("optionBackground", getString(R.string.firstPicture));
        parallaxEffect = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
        particleSpeed = preferences.getString("optionParticleSpeed", getString(R.string.firstParticlesSpeed));
        particleDensity = preferences.getString("optionParticleDensity", getString(R.string.firstParticlesDensity));
        particleDirection = preferences.getString("optionParticleDirection",  getString(R.string.firstParticlesDirection));
        particleType = preferences.getString("optionParticleType",  getString(R.string.firstParticle));



        // Uses a local DisplayMetrics, so the displayMetrics field keeps the value measured in
        // a().
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Strictly taller than wide selects the portrait offsets; a square screen falls to the
        // landscape offsets in the else branch.
        if (screenHeight > screenWidth) {
            if (backgroundName.equalsIgnoreCase("bg1")) {
                // Portrait sprites start at -270, -50; the landscape branch swaps these to -50,
                // -270. The chain has no else, so a name outside bg1 to bg25 leaves
                // backgroundSprite unchanged.
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture1, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg2")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture2, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg3")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture3, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg4")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture4, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg5")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture5, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg6")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture6, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg7")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture7, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg8")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture8, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg9")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture9, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg10")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture10, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg11")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture11, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg12")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture12, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg13")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture13, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg14")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture14, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg15")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture15, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg16")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture16, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg17")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture17, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg18")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture18, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg19")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture19, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg20")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture20, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg21")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture21, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg22")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture22, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg23")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture23, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg24")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture24, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg25")) {
                backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundTexture25, getVertexBufferObjectManager());
            }
        }
        else {
            // Same 25 cases as the portrait branch, with the x and y offsets swapped to match the
            // wide screen.
            if (backgroundName.equalsIgnoreCase("bg1")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture1, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg2")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture2, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg3")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture3, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg4")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture4, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg5")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture5, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg6")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture6, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg7")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture7, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg8")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture8, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg9")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture9, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg10")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture10, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg11")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture11, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg12")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture12, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg13")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture13, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg14")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture14, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg15")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture15, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg16")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture16, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg17")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture17, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg18")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture18, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg19")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture19, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg20")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture20, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg21")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture21, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg22")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture22, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg23")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture23, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg24")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture24, getVertexBufferObjectManager());
            } else if (backgroundName.equalsIgnoreCase("bg25")) {
                backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundTexture25, getVertexBufferObjectManager());
            }
        }



        // set background
        colorBackground.attachParallaxEntity(new TiltParallaxEntity(0.1f, 0.1f, backgroundSprite));

        // Uses the background whose parallax entity was attached just above.
        scene.a(colorBackground);

        // Passes true to scene.b before the scene is returned to the engine.
        scene.b(true);

        // Hands the finished scene to the engine; the particle layers are added afterwards by the
        // population callback.
        pCallback.a(scene);
    }

    /**
     * This acceleration callback ignores its data; tilt handling is in b(AccelerationData).
     */
    @Override
    public void a(org.andengine.input.sensor.a.a pAccelerationData) {
    }

    // region MAIN ACTIVITY LIFECYCLE /////////////////////////////////////////////////////////////

    // re-read the preferences and apply them
    @Override
    public void b() {

        // set the latest preferences
        preferences =  getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
        // Same register-and-call sequence as in scene creation; the empty handler leaves nothing
        // changed by the direct call.
        preferences.registerOnSharedPreferenceChangeListener(this);
        this.onSharedPreferenceChanged(preferences, null);

        // Reads the stored values each time, falling back to string resources when a key is
        // absent.
        backgroundName = preferences.getString("optionBackground", getString(R.string.firstPicture));
        particleSpeed = preferences.getString("optionParticleSpeed", getString(R.string.firstParticlesSpeed));
        particleDensity = preferences.getString("optionParticleDensity", getString(R.string.firstParticlesDensity));
        particleDirection = preferences.getString("optionParticleDirection",  getString(R.string.firstParticlesDirection));
        particleType = preferences.getString("optionParticleType",  getString(R.string.firstParticle));
        // Falls back to the firstParticle resource, the same default used for particleType.
        flagOption = preferences.getString("optionFlag",  getString(R.string.firstParticle));
        parallaxEffect = preferences.getString("optionParallaxEffect",  getString(R.string.firstParallaxEffect));
        // Defaults to false, which selects the registerSensorListener branch below.
        parallaxEnabled = preferences.getBoolean("optionParallax", false);

        // Refreshes the screen size fields before the particle settings are applied.
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        // enable or disable the acceleration sensor
        if (parallaxEnabled == true) {
            // Parallax on: starts acceleration input through the base class helper, as in the
            // resources callback.
            enableAccelerationSensor(this);
        } else {
            // Parallax off: passes this service to mEngine.a through registerSensorListener
            // instead.
            registerSensorListener();
        }
        // set new particle engine properties
        applyParticleConfig();

        // call super
        super.b();

        // Reloads only the named image at 0,0 after calling l() on the atlas; a name outside bg1
        // to bg25 leaves the atlas untouched.
        if (backgroundName.equalsIgnoreCase("bg1")) {
            // l() is called before each load, so every branch clears the atlas first and places
            // one image at its origin.
            backgroundAtlas.l();
            // The region returned here is not stored; the backgroundTexture fields keep their
            // earlier regions.
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg2")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg2.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg3")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg3.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg4")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg4.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg5")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg5.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg6")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg6.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg7")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg7.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg8")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg8.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg9")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg9.jpg", 0, 0);
        } else if (backgroundName.equalsIgnoreCase("bg10")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg10.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg11")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg11.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg12")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg12.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg13")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg13.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg14")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg14.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg15")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg15.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg16")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg16.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg17")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg17.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg18")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg18.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg19")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg19.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg20")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg20.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg21")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg21.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg22")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg22.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg23")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg23.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg24")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg24.jpg", 0, 0);
        }else if (backgroundName.equalsIgnoreCase("bg25")) {
            backgroundAtlas.l();
            org.andengine.opengl.c.a.a.b.a(backgroundAtlas, this, "gfx/bg25.jpg", 0, 0);
        }

    }

    /**
     * Turns each acceleration reading into a parallax offset; reading the preference here means a
     * new parallax level applies from the next event.
     */
    @Override
    public void b(org.andengine.input.sensor.a.a pAccelerationData) {
        // Reads the preferences field on every event, so it must have been set by scene creation
        // or b() first.
        parallaxEffect = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
        // Text match is case-insensitive; "SMALL" also selects 12.
        if (parallaxEffect.equalsIgnoreCase("small")){
            parallaxStrength = 12;
        }
        else if (parallaxEffect.equalsIgnoreCase("medium")){
            parallaxStrength = 20;
        }
        else{
            // Any value other than small or medium, including "large" or an empty string, gives
            // the strongest level, 28.
            parallaxStrength = 28;
        }


        // Calls a(1) on the reading before its axes are read below.
        pAccelerationData.a(1);
        // Queries the display on every event, so a rotation takes effect on the next reading.
        orientation = getOrientationName(this);
        // Only rotation 0 keeps the axes as read; landscape, reverse portrait and reverse
        // landscape all swap them.
        if (orientation.equalsIgnoreCase("portrait")){
            tiltX = roundFloat(2, pAccelerationData.a());
            tiltY = roundFloat(2, pAccelerationData.b());
        }else{
            // Swapping maps a(), the first axis, to tiltY when the display is rotated.
            tiltX = roundFloat(2, pAccelerationData.b());
            tiltY = roundFloat(2, pAccelerationData.a());
        }

        // Dead zone: an update happens only when both components are beyond ±0.15. A reading of
        // 0.154 rounds to 0.15 and fails the strict test, as does any reading with one component
        // near zero.
        if (tiltX > 0.15f && tiltY > 0.15f) {
            // Adds the previous accepted tilt to the current one before scaling; with last 0.2,
            // 0.1, current 0.5, 0.3 and medium strength 20, the values are 14 and 8.
            colorBackground.setParallaxValue((lastTiltX+tiltX) * parallaxStrength, (lastTiltY+tiltY) * parallaxStrength);
            // The last values change only inside an accepted branch, so rejected readings never
            // affect the next sum.
            lastTiltX = tiltX;
            lastTiltY = tiltY;
        }
        else if (tiltX > 0.15f && tiltY < -0.15f) {
            // Same formula for the lower-right quadrant; e.g. last 0.2, 0.1, current 0.5, -0.3 and
            // strength 20 give 14 and -4.
            colorBackground.setParallaxValue((lastTiltX+tiltX) * parallaxStrength, (lastTiltY+tiltY) * parallaxStrength);
            lastTiltX = tiltX;
            lastTiltY = tiltY;
        }
        else if (tiltX < -0.15f && tiltY < -0.15f) {
            // Same formula when both components are below -0.15.
            colorBackground.setParallaxValue((lastTiltX+tiltX) * parallaxStrength, (lastTiltY+tiltY) * parallaxStrength);
            lastTiltX = tiltX;
            lastTiltY = tiltY;
        }
        else if (tiltX < -0.15f && tiltY > 0.15f) {
            // Last of the four quadrant cases; all four run the same code, and together they cover
            // every reading outside the dead zone.
            colorBackground.setParallaxValue((lastTiltX+tiltX) * parallaxStrength, (lastTiltY+tiltY) * parallaxStrength);
            lastTiltX = tiltX;
            lastTiltY = tiltY;
        }
    }

    /**
     * Passes this service to mEngine.a and returns whatever that call returns; used when parallax
     * is off and from d().
     */
    protected boolean registerSensorListener() {
        return mEngine.a(this);
    }

    /**
     * Runs super.d() first and then registerSensorListener, so that registration happens after the
     * base class step.
     */
    @Override
    public void d() {
        super.d();

        // The boolean result is discarded here.
        registerSensorListener();
    }



    /**
     * Applies particle type, speed, density and direction. Textures are swapped on every call, but
     * emitters are rebuilt only when speed, density or direction differs from the last build, so a
     * type change alone leaves the existing emitters in place.
     */
    void applyParticleConfig() {

        // particle config
        if(particleType.equalsIgnoreCase("none")){
            // "none" passes false to a() on layers 1 and 2 and skips texture loading;
            // particleLayer3 is not changed.
            particleLayer1.a(false);
            particleLayer2.a(false);

        }else{
            // Any type other than "none" passes true, even an unknown type that matches no branch
            // below and keeps the current textures.
            particleLayer1.a(true);
            particleLayer2.a(true);

            // Each type branch calls l() on all three particle atlases before loading its three
            // images at 0,0.
            if(particleType.equalsIgnoreCase("type1")) {
                // Clearing comes before loading, so each atlas holds only the new region.
                particleAtlas1.l();
                particleAtlas2.l();
                particleAtlas3.l();
                // Assigning the fields lets the next emitter rebuild pick up these regions.
                particleTexture1 = org.andengine.opengl.c.a.a.b.a(particleAtlas1, this, "gfx/e11.png", 0, 0);
                particleTexture2 = org.andengine.opengl.c.a.a.b.a(particleAtlas2, this, "gfx/e12.png", 0, 0);
                particleTexture3 = org.andengine.opengl.c.a.a.b.a(particleAtlas3, this, "gfx/e13.png", 0, 0);

            }else if(particleType.equalsIgnoreCase("type2")) {
                particleAtlas1.l();
                particleAtlas2.l();
                particleAtlas3.l();
                particleTexture1 = org.andengine.opengl.c.a.a.b.a(particleAtlas1, this, "gfx/e21.png", 0, 0);
                particleTexture2 = org.andengine.opengl.c.a.a.b.a(particleAtlas2, this, "gfx/e22.png", 0, 0);
                particleTexture3 = org.andengine.opengl.c.a.a.b.a(particleAtlas3, this, "gfx/e23.png", 0, 0);

            }else if(particleType.equalsIgnoreCase("type3")) {
                particleAtlas1.l();
                particleAtlas2.l();
                particleAtlas3.l();
                particleTexture1 = org.andengine.opengl.c.a.a.b.a(particleAtlas1, this, "gfx/e31.png", 0, 0);
                particleTexture2 = org.andengine.opengl.c.a.a.b.a(particleAtlas2, this, "gfx/e32.png", 0, 0);
                particleTexture3 = org.andengine.opengl.c.a.a.b.a(particleAtlas3, this, "gfx/e33.png", 0, 0);

            }
        }
        // particle speed and size
        if (particleSpeed.equalsIgnoreCase("slow")) {
            // Slow moves least and draws largest; an unknown speed leaves all six speeds and three
            // sizes at their previous values, 0 before any recognised value.
            speedX1=60.0f; speedY1=100.0f; speedX2=90.0f; speedY2=130.0f; speedX3=120.0f; speedY3=200.0f;
            particleSize1=18.0f; particleSize2=13.0f; particleSize3=9.3f;
        }
        else if (particleSpeed.equalsIgnoreCase("normal")) {
            speedX1=160.0f; speedY1=200.0f; speedX2=190.0f; speedY2=230.0f; speedX3=220.0f; speedY3=300.0f;
            // Normal sits between slow and fast for speed, with sizes 7, 6 and 5.2.
            particleSize1=7.0f; particleSize2=6.0f; particleSize3=5.2f;
        }
        else if (particleSpeed.equalsIgnoreCase("fast")) {
            speedX1=260.0f; speedY1=300.0f; speedX2=290.0f; speedY2=330.0f; speedX3=320.0f; speedY3=400.0f;
            // Fast adds 100 to each normal speed and uses the smallest sizes.
            particleSize1=5.0f; particleSize2=4.0f; particleSize3=3.6f;
        }

        // set emit rate and max particles
        if (particleDensity.equalsIgnoreCase("low")) {
            // Low density caps each emitter at 3 particles; an unknown density leaves all six
            // values as they were.
            emitRateMin = 1f;
            emitRateMax = 3f;
            maxParticles = 3;
            particleLifeMin = 1;
            particleLifeMax = 2;
            particleDensityMax = 10;
        }
        else if (particleDensity.equalsIgnoreCase("normal")) {
            // Normal raises the cap to 10 and the life range to 2 to 4.
            emitRateMin = 1f;
            emitRateMax = 3f;
            maxParticles = 10;
            particleLifeMin = 2;
            particleLifeMax = 4;
            particleDensityMax = 15;

        }
        else if (particleDensity.equalsIgnoreCase("high")) {
            // High caps at 20 with a life range of 4 to 6.
            emitRateMin = 1f;
            emitRateMax = 3f;
            maxParticles = 20;
            particleLifeMin = 4;
            particleLifeMax = 6;
            particleDensityMax = 30;

        }

        // "left" builds emitters at rightBoundary, beyond x = 1000, with negated speeds in the
        // first argument pair; an unknown direction builds nothing and leaves the last values
        // unchanged.
        if (particleDirection.equalsIgnoreCase("left")) {
            // Compares case-insensitively with the values of the last build; if all three match,
            // the existing emitters stay untouched.
            if (lastSpeed.equalsIgnoreCase(particleSpeed) == false || lastDensity.equalsIgnoreCase(particleDensity) == false || lastDirection.equalsIgnoreCase(particleDirection) == false) {
                lastSpeed = particleSpeed;
                lastDensity = particleDensity;
                lastDirection = particleDirection;
                // q() is called on all three layers before any new emitter is added, so old
                // emitters do not pile up across rebuilds.
                particleLayer1.q();
                particleLayer2.q();
                particleLayer3.q();
                // All three emitters share the same position, rate range and particle cap; they
                // differ in texture, size, the 0.4/0.6/0.8 starting ranges passed to g, and speed.
                emitter1 = new org.andengine.c.b.a_2(rightBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture1, getVertexBufferObjectManager());
                // Passes the GL_SRC_ALPHA and GL_ONE factors to a(int, int); every emitter in
                // every direction uses the same pair.
                emitter1.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                // Size comes from the speed level, so emitter1 gets the largest value of the
                // three.
                emitter1.a(new org.andengine.c.b.c.c(particleSize1));
                emitter1.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter1.a(new org.andengine.c.b.b.g(0.4f, 0.6f));
                // For "left" the first pair is -speedX1 and -speedY1 and the second pair is the
                // fixed -10 and 10.
                emitter1.a(new org.andengine.c.b.b.h(-speedX1, -speedY1, -10, 10));
                // emitter1 and emitter2 both go to particleLayer1.
                particleLayer1.b(emitter1);
                emitter2 = new org.andengine.c.b.a_2(rightBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture2, getVertexBufferObjectManager());
                emitter2.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter2.a(new org.andengine.c.b.c.c(particleSize2));
                emitter2.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter2.a(new org.andengine.c.b.b.g(0.6f, 0.8f));
                emitter2.a(new org.andengine.c.b.b.h(-speedX2, -speedY2, -10, 10));
                // Second emitter also on particleLayer1, with the 0.6 to 0.8 range and the middle
                // speed pair.
                particleLayer1.b(emitter2);
                emitter3 = new org.andengine.c.b.a_2(rightBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture3, getVertexBufferObjectManager());
                emitter3.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter3.a(new org.andengine.c.b.c.c(particleSize3));
                emitter3.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter3.a(new org.andengine.c.b.b.g(0.8f, 1f));
                emitter3.a(new org.andengine.c.b.b.h(-speedX3, -speedY3, -10, 10));
                // Only emitter3, with the fastest speeds and smallest size, goes to
                // particleLayer2.
                particleLayer2.b(emitter3);
            }
        }
        else if (particleDirection.equalsIgnoreCase("right")) {
            // "right" repeats the left build with leftBoundary and positive speeds.
            if (lastSpeed.equalsIgnoreCase(particleSpeed) == false || lastDensity.equalsIgnoreCase(particleDensity) == false || lastDirection.equalsIgnoreCase(particleDirection) == false) {
                lastSpeed = particleSpeed;
                lastDensity = particleDensity;
                lastDirection = particleDirection;
                particleLayer1.q();
                particleLayer2.q();
                particleLayer3.q();
                // leftBoundary sits at x = -100, 100 units before the 0 to 1000 range.
                emitter1 = new org.andengine.c.b.a_2(leftBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture1, getVertexBufferObjectManager());
                emitter1.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter1.a(new org.andengine.c.b.c.c(particleSize1));
                emitter1.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter1.a(new org.andengine.c.b.b.g(0.4f, 0.6f));
                // Same argument layout as "left", with the sign of the speed pair flipped.
                emitter1.a(new org.andengine.c.b.b.h(speedX1, speedY1, -10, 10));
                particleLayer1.b(emitter1);
                emitter2 = new org.andengine.c.b.a_2(leftBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture2, getVertexBufferObjectManager());
                emitter2.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter2.a(new org.andengine.c.b.c.c(particleSize2));
                emitter2.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter2.a(new org.andengine.c.b.b.g(0.6f, 0.8f));
                emitter2.a(new org.andengine.c.b.b.h(speedX2, speedY2, -10, 10));
                particleLayer1.b(emitter2);
                emitter3 = new org.andengine.c.b.a_2(leftBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture3, getVertexBufferObjectManager());
                emitter3.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter3.a(new org.andengine.c.b.c.c(particleSize3));
                emitter3.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter3.a(new org.andengine.c.b.b.g(0.8f, 1f));
                emitter3.a(new org.andengine.c.b.b.h(speedX3, speedY3, -10, 10));
                particleLayer2.b(emitter3);
            }
        }
        else if (particleDirection.equalsIgnoreCase("up")) {
            // "up" uses topBoundary and moves the speed pair into the last two arguments.
            if (lastSpeed.equalsIgnoreCase(particleSpeed) == false || lastDensity.equalsIgnoreCase(particleDensity) == false || lastDirection.equalsIgnoreCase(particleDirection) == false) {
                lastSpeed = particleSpeed;
                lastDensity = particleDensity;
                lastDirection = particleDirection;
                particleLayer1.q();
                particleLayer2.q();
                particleLayer3.q();
                // topBoundary sits at y = 1100, 100 units past the 0 to 1000 range.
                emitter1 = new org.andengine.c.b.a_2(topBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture1, getVertexBufferObjectManager());
                emitter1.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter1.a(new org.andengine.c.b.c.c(particleSize1));
                emitter1.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter1.a(new org.andengine.c.b.b.g(0.4f, 0.6f));
                // The fixed -10 and 10 pair comes first here, and the negated speeds come last.
                emitter1.a(new org.andengine.c.b.b.h(-10, 10, -speedX1, -speedY1));
                particleLayer1.b(emitter1);
                emitter2 = new org.andengine.c.b.a_2(topBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture2, getVertexBufferObjectManager());
                emitter2.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter2.a(new org.andengine.c.b.c.c(particleSize2));
                emitter2.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter2.a(new org.andengine.c.b.b.g(0.6f, 0.8f));
                emitter2.a(new org.andengine.c.b.b.h(-10, 10, -speedX2, -speedY2));
                particleLayer1.b(emitter2);
                emitter3 = new org.andengine.c.b.a_2(topBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture3, getVertexBufferObjectManager());
                emitter3.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter3.a(new org.andengine.c.b.c.c(particleSize3));
                emitter3.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter3.a(new org.andengine.c.b.b.g(0.8f, 1f));
                emitter3.a(new org.andengine.c.b.b.h(-10, 10, -speedX3, -speedY3));
                particleLayer2.b(emitter3);
            }
        }
        else if (particleDirection.equalsIgnoreCase("down")) {
            // "down" uses bottomBoundary with positive speeds in the last two arguments.
            if (lastSpeed.equalsIgnoreCase(particleSpeed) == false || lastDensity.equalsIgnoreCase(particleDensity) == false || lastDirection.equalsIgnoreCase(particleDirection) == false) {
                lastSpeed = particleSpeed;
                lastDensity = particleDensity;
                lastDirection = particleDirection;
                particleLayer1.q();
                particleLayer2.q();
                particleLayer3.q();
                // bottomBoundary sits at y = -100.
                emitter1 = new org.andengine.c.b.a_2(bottomBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture1, getVertexBufferObjectManager());
                emitter1.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter1.a(new org.andengine.c.b.c.c(particleSize1));
                emitter1.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter1.a(new org.andengine.c.b.b.g(0.4f, 0.6f));
                // Mirrors the "up" layout with positive speeds.
                emitter1.a(new org.andengine.c.b.b.h(-10, 10, speedX1, speedY1));
                particleLayer1.b(emitter1);
                emitter2 = new org.andengine.c.b.a_2(bottomBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture2, getVertexBufferObjectManager());
                emitter2.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter2.a(new org.andengine.c.b.c.c(particleSize2));
                emitter2.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter2.a(new org.andengine.c.b.b.g(0.6f, 0.8f));
                emitter2.a(new org.andengine.c.b.b.h(-10, 10, speedX2, speedY2));
                particleLayer1.b(emitter2);
                emitter3 = new org.andengine.c.b.a_2(bottomBoundary, emitRateMin, emitRateMax, maxParticles, particleTexture3, getVertexBufferObjectManager());
                emitter3.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                emitter3.a(new org.andengine.c.b.c.c(particleSize3));
                emitter3.a(new org.andengine.c.b.b.b(0.6f, 1f));
                emitter3.a(new org.andengine.c.b.b.g(0.8f, 1f));
                emitter3.a(new org.andengine.c.b.b.h(-10, 10, speedX3, speedY3));
                particleLayer2.b(emitter3);
            }
        }

    }
    // rescale and move the layers to fit the new orientation
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Base handling runs first, before any layer is moved.
        super.onConfigurationChanged(newConfig);

        // orientationMode reflects the screen shape the last time a() ran, not necessarily the
        // shape at start.
        if (orientationMode == 0) {
            // Portrait again after starting in portrait: the layers are reset rather than
            // rescaled.
            if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {

                // Re-running a() replaces camera and engineOptions and may set orientationMode
                // again from the current screen shape.
                a();
                // Uses & rather than &&, so all three null checks are evaluated; they have no side
                // effects, so the result is the same.
                if (particleLayer1 != null & particleLayer2 != null & particleLayer3 != null) {
                    // e(1f) and a_(0, 0) are applied to each layer; the background sprite only
                    // gets e(1f) and keeps its position.
                    particleLayer1.e(1f);
                    particleLayer1.a_(0, 0);
                    particleLayer2.e(1f);
                    particleLayer2.a_(0, 0);
                    particleLayer3.e(1f);
                    particleLayer3.a_(0, 0);
                    backgroundSprite.e(1f);
                    // The screen size fields are refreshed only when the layers exist.
                    displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    screenHeight = displayMetrics.heightPixels;
                }
                else{
                    // If any layer is still null, onCreate() is called instead of moving the
                    // layers.
                    onCreate();
                }


            } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape after starting in portrait: a() is not called here, so camera and
                // orientationMode keep their portrait values.
                if (particleLayer1 != null & particleLayer2 != null & particleLayer3 != null) {
                    // 1.79 and 0.56 match 1000/560 ≈ 1.786 and 560/1000, the ratios between the
                    // two camera sizes; d gets 1.79 and c gets 0.56 here.
                    particleLayer1.d(1.79f);
                    particleLayer1.c(0.56f);
                    // Every layer is moved to 220, -340; the background sprite is passed the
                    // ratios but not moved.
                    particleLayer1.a_(220, -340);
                    particleLayer2.d(1.79f);
                    particleLayer2.c(0.56f);
                    particleLayer2.a_(220, -340);
                    particleLayer3.d(1.79f);
                    particleLayer3.c(0.56f);
                    particleLayer3.a_(220, -340);
                    backgroundSprite.d(1.79f);
                    backgroundSprite.c(0.56f);
                    displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    screenHeight = displayMetrics.heightPixels;
                }
                else{
                    onCreate();
                }
            }
        }
        else if (orientationMode == 1) {
            // Portrait after starting in landscape swaps the ratios: d gets 0.56 and c gets 1.79.
            if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                if (particleLayer1 != null & particleLayer2 != null & particleLayer3 != null) {
                    // Each layer and the background sprite get the same pair of values.
                    particleLayer1.d(0.56f);
                    particleLayer1.c(1.79f);
                    // Layers go to -400, 220, a different position from the portrait-start case.
                    particleLayer1.a_(-400, 220);
                    particleLayer2.d(0.56f);
                    particleLayer2.c(1.79f);
                    particleLayer2.a_(-400, 220);
                    particleLayer3.d(0.56f);
                    particleLayer3.c(1.79f);
                    particleLayer3.a_(-400, 220);
                    backgroundSprite.d(0.56f);
                    backgroundSprite.c(1.79f);
                    displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    screenHeight = displayMetrics.heightPixels;
                }
                else{
                    onCreate();
                }
            } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape again after starting in landscape: a() is re-run and the layers reset
                // as in the portrait case.
                a();
                if (particleLayer1 != null & particleLayer2 != null & particleLayer3 != null) {
                    particleLayer1.e(1f);
                    particleLayer1.a_(0, 0);
                    particleLayer2.e(1f);
                    particleLayer2.a_(0, 0);
                    particleLayer3.e(1f);
                    particleLayer3.a_(0, 0);
                    backgroundSprite.e(1f);
                    displayMetrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    screenHeight = displayMetrics.heightPixels;
                }
                else{
                    onCreate();
                }
            }
        }

    }

    /**
     * Stops the service before passing destruction on to the base class.
     */
    @Override
    public void onDestroy() {

        // stopSelf is called first, then the garbage collector request, then the base class.
        stopSelf();

        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();

        // Base class cleanup runs last, after the service has stopped itself.
        super.onDestroy();
    }

    /**
     * Registered in scene creation and b(), and also called directly there with a null key; with
     * an empty body no preference change does anything here, so changes only take effect when b()
     * rereads them.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // nothing to do
    }



}
