/*
 * A plain pair of integers, x and y; init(x, y) sets both and returns this.
 */
package com.GalriRen.safehouse;

class Frame {
	int x = 0;
	int y = 0;
	
	public final Frame init(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public final Frame init() {
		return this;
	}
}
