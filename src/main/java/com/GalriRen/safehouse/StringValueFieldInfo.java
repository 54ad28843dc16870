package com.GalriRen.safehouse;

class StringValueFieldInfo extends FieldInfo{
	public final StringValueFieldInfo m_StringValueFieldInfo_new(){
		// Reads g__stringClass, so StringObjectClassInfo's constructor must run first.
		super.m_FieldInfo_new("value", 0,bb_reflection.g__stringClass);
		return this;
	}
}
