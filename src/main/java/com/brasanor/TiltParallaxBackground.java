package com.brasanor;

import java.util.ArrayList;

/**
 * A colour background whose entities follow the device tilt: each entity's shape is shifted by
 * its factors times the parallax value.
 */
public class TiltParallaxBackground extends org.andengine.c.c.a.a {
	final ArrayList<TiltParallaxEntity> parallaxEntities = new ArrayList<TiltParallaxEntity>();
	float parallaxValueX;
	float parallaxValueY;

	public TiltParallaxBackground(float red, float green, float blue) {
		super(red, green, blue);
	}

	public void attachParallaxEntity(TiltParallaxEntity entity) {
		parallaxEntities.add(entity);
	}

	public void setParallaxValue(float x, float y) {
		parallaxValueX = x;
		parallaxValueY = y;
		for (TiltParallaxEntity entity : parallaxEntities) {
			entity.shift(x, y);
		}
	}
}
