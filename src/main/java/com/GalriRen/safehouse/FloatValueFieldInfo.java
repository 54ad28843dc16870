/*
 * Describes a reflected field named value whose type is the float class.
 */
package com.GalriRen.safehouse;

class FloatValueFieldInfo extends FieldInfo{
	public final FloatValueFieldInfo m_FloatValueFieldInfo_new(){
		super.init("value", 0,bb_reflection.g__floatClass);
		return this;
	}
}
