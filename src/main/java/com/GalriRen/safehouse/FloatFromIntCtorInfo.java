/*
 * Describes a reflected constructor named new that yields class g__classes[10] from one int-class
 * argument.
 */
package com.GalriRen.safehouse;

class FloatFromIntCtorInfo extends FunctionInfo{
	public final FloatFromIntCtorInfo m_FloatFromIntCtorInfo_new(){
		super.init("new", 0,bb_reflection.g__classes[10],new ClassInfo[]{ bb_reflection.g__intClass });
		return this;
	}
}
