package com.brasanor;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Starts a wallpaper built on the game engine and joins it to its host. The subclass gives the
 * engine options, the engine, the resources, the scene and what fills it; the wallpaper's
 * visibility resumes (b) and pauses (d) it.
 */
public abstract class LiveWallpaperService extends WallpaperService {

	protected org.andengine.b.a_2 mEngine;

	public abstract org.andengine.b.c.b a();

	public abstract org.andengine.b.a_2 a(org.andengine.b.c.b pEngineOptions);

	public abstract void a(org.andengine.e.b pOnCreateResourcesCallback);

	public abstract void a(org.andengine.e.c pOnCreateSceneCallback);

	public abstract void a(org.andengine.c.c.e pScene, org.andengine.e.d pOnPopulateSceneCallback);

	/**
	 * Makes the engine, then creates the game in order: resources, scene, populated scene, which
	 * the engine then shows.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = a(a());
		a(new org.andengine.e.b() {
			@Override
			public void a() {
				LiveWallpaperService.this.a(new org.andengine.e.c() {
					@Override
					public void a(final org.andengine.c.c.e pScene) {
						LiveWallpaperService.this.a(pScene, new org.andengine.e.d() {
							@Override
							public void a() {
								mEngine.a(pScene);
							}
						});
					}
				});
			}
		});
	}

	@Override
	public Engine onCreateEngine() {
		return new Engine() {
			@Override
			public void onCreate(SurfaceHolder surfaceHolder) {
				super.onCreate(surfaceHolder);
				setTouchEventsEnabled(LiveWallpaperService.this instanceof TouchEventHandler);
			}

			@Override
			public void onVisibilityChanged(boolean visible) {
				if (visible) {
					LiveWallpaperService.this.b();
				} else {
					LiveWallpaperService.this.d();
				}
			}

			@Override
			public void onTouchEvent(MotionEvent event) {
				if (LiveWallpaperService.this instanceof TouchEventHandler) {
					((TouchEventHandler) LiveWallpaperService.this).handleTouch(event);
				}
			}
		};
	}

	/**
	 * Resumes the game: the engine runs.
	 */
	public void b() {
		mEngine.b();
	}

	/**
	 * Pauses the game: the engine stops.
	 */
	public void d() {
		mEngine.c();
	}

	public org.andengine.opengl.c.e getTextureManager() {
		return mEngine.textureManager;
	}

	public org.andengine.opengl.d.a getVertexBufferObjectManager() {
		return mEngine.vertexBufferObjectManager;
	}

	/**
	 * Answers false where the device has no accelerometer.
	 */
	public boolean enableAccelerationSensor(org.andengine.input.sensor.a.h listener) {
		return mEngine.a(this, listener);
	}
}
