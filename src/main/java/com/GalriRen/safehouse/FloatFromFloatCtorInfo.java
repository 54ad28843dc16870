/*
 * Describes a reflected constructor named new that yields class g__classes[10] from one
 * float-class argument.
 */
package com.GalriRen.safehouse;

class FloatFromFloatCtorInfo extends FunctionInfo{
	public final FloatFromFloatCtorInfo m_FloatFromFloatCtorInfo_new(){
		super.init("new", 0,bb_reflection.g__classes[10],new ClassInfo[]{ bb_reflection.g__floatClass });
		return this;
	}
}
