package com.brasanor;

/**
 * A shape of a TiltParallaxBackground with its parallax factors.
 */
public class TiltParallaxEntity {
	final float factorX;
	final float factorY;
	final org.andengine.c.a_2 shape;
	float shiftX;
	float shiftY;

	public TiltParallaxEntity(float factorX, float factorY, org.andengine.c.a_2 shape) {
		this.factorX = factorX;
		this.factorY = factorY;
		this.shape = shape;
	}

	/**
	 * Moves the shape from its own place by the factors times the parallax value, replacing the
	 * previous shift.
	 */
	void shift(float parallaxValueX, float parallaxValueY) {
		float x = factorX * parallaxValueX;
		float y = factorY * parallaxValueY;
		shape.a_(shape.x - shiftX + x, shape.y - shiftY + y);
		shiftX = x;
		shiftY = y;
	}
}
