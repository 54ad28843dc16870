/*
 * A c_Map17 ordered by float keys in ascending order; a NaN key compares as equal to any key.
 */
package com.GalriRen.safehouse;

class FloatMap extends c_Map17 {
	public final FloatMap init() {
		super.m_Map_new();
		return this;
	}
	
	@Override // c_Map17
	public final int p_Compare9(float lhs, float rhs) {
		return lhs < rhs ? -1 : lhs > rhs ? 1 : 0;
	}
}
