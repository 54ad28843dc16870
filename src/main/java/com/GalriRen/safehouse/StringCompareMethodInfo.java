/*
 * Describes a reflected Compare method returning the int class, with one parameter of class
 * g__classes[11].
 */
package com.GalriRen.safehouse;

class StringCompareMethodInfo extends c_MethodInfo{
	public final StringCompareMethodInfo m_StringCompareMethodInfo_new(){
		super.init("Compare", 0,bb_reflection.g__intClass,new ClassInfo[]{ bb_reflection.g__classes[11] });
		return this;
	}
}
