/*
 * Describes a reflected constructor named new that yields class g__classes[11] from one int-class
 * argument.
 */
package com.GalriRen.safehouse;

class StringFromIntCtorInfo extends FunctionInfo{
	public final StringFromIntCtorInfo m_StringFromIntCtorInfo_new(){
		super.init("new", 0,bb_reflection.g__classes[11],new ClassInfo[]{ bb_reflection.g__intClass });
		return this;
	}
}
