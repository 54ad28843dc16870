/*
 * Describes a reflected no-argument ToString method whose result is the string class.
 */
package com.GalriRen.safehouse;

class StringToStringMethodInfo extends c_MethodInfo{
	public final StringToStringMethodInfo m_StringToStringMethodInfo_new(){
		super.init("ToString", 0,bb_reflection.g__stringClass,new ClassInfo[0]);
		return this;
	}
}
