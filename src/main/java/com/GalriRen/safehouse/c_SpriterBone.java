/*
 * Position, angle and x/y scale of one bone in a timeline key, which the importer reads as floats.
 */
package com.GalriRen.safehouse;

class c_SpriterBone {
	float m_x;
	float m_y;
	float m_angle;
	float m_scaleX;
	float m_scaleY;
	
	public c_SpriterBone() {
		m_x = 0.0f;
		m_y = 0.0f;
		m_angle = 0.0f;
		m_scaleX = 0.0f;
		m_scaleY = 0.0f;
	}
	
	public final c_SpriterBone m_SpriterBone_new() {
		return this;
	}
}
