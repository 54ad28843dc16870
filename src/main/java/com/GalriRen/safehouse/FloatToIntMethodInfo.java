/*
 * Describes a reflected no-argument ToInt method whose result is the int class.
 */
package com.GalriRen.safehouse;

class FloatToIntMethodInfo extends c_MethodInfo{
	public final FloatToIntMethodInfo m_FloatToIntMethodInfo_new(){
		super.init("ToInt", 0,bb_reflection.g__intClass,new ClassInfo[0]);
		return this;
	}
}
