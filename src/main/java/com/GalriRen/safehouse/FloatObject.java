/*
 * Boxes a float with conversion and comparison helpers; equalsBox and compareBox read box.value,
 * so a null box throws.
 */
package com.GalriRen.safehouse;

class FloatObject {
	float value = 0.0f;
	
	public final FloatObject init(int value) {
		this.value = (float) value;
		return this;
	}
	
	public final FloatObject init(float value) {
		this.value = value;
		return this;
	}
	
	public final int toInt() {
		// Truncates toward zero, so -2.7 gives -2.
		return (int) value;
	}
	
	public final float toFloat() {
		return value;
	}
	
	public final String toStringValue() {
		// Uses Java's float text, so a value of 3 gives "3.0".
		return String.valueOf(value);
	}
	
	public final boolean equalsBox(FloatObject box) {
		return value == box.value;
	}
	
	public final int compareBox(FloatObject box) {
		return value < box.value ? -1 : value > box.value ? 1 : 0;
	}
	
	public final FloatObject init() {
		return this;
	}
}
