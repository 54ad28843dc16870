/*
 * Describes a reflected no-argument ToFloat method whose result is the float class.
 */
package com.GalriRen.safehouse;

class FloatToFloatMethodInfo extends c_MethodInfo{
	public final FloatToFloatMethodInfo m_FloatToFloatMethodInfo_new(){
		super.init("ToFloat", 0,bb_reflection.g__floatClass,new ClassInfo[0]);
		return this;
	}
}
