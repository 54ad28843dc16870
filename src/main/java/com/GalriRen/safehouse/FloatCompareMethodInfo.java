/*
 * Describes a reflected Compare method returning the int class, with one parameter of class
 * g__classes[10].
 */
package com.GalriRen.safehouse;

class FloatCompareMethodInfo extends c_MethodInfo{
	public final FloatCompareMethodInfo m_FloatCompareMethodInfo_new(){
		super.init("Compare", 0,bb_reflection.g__intClass,new ClassInfo[]{ bb_reflection.g__classes[10] });
		return this;
	}
}
