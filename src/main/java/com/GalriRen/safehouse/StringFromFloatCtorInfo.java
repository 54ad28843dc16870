/*
 * Describes a reflected constructor named new that yields class g__classes[11] from one
 * float-class argument.
 */
package com.GalriRen.safehouse;

class StringFromFloatCtorInfo extends FunctionInfo{
	public final StringFromFloatCtorInfo m_StringFromFloatCtorInfo_new(){
		super.init("new", 0,bb_reflection.g__classes[11],new ClassInfo[]{ bb_reflection.g__floatClass });
		return this;
	}
}
