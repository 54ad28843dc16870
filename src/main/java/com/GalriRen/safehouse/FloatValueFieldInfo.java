package com.GalriRen.safehouse;

class FloatValueFieldInfo extends FieldInfo{
	public final FloatValueFieldInfo m_FloatValueFieldInfo_new(){
		// Reads g__floatClass, so FloatObjectClassInfo's constructor must run first.
		super.m_FieldInfo_new("value", 0,bb_reflection.g__floatClass);
		return this;
	}
}
