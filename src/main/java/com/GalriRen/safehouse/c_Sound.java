/*
 * Wraps one platform audio sample; m_Sound_new stores it, while m_Sound_new2 leaves it null.
 */
package com.GalriRen.safehouse;

class c_Sound {
	gxtkSample m_sample;

	public c_Sound() {
		m_sample=null;
	}
	
	public final c_Sound m_Sound_new(gxtkSample sample) {
		m_sample=sample;
		return this;
	}
	
	public final c_Sound m_Sound_new2() {
		return this;
	}
}
