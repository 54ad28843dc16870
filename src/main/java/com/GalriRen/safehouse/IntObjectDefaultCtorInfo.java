/*
 * Describes a reflected no-argument constructor named new that yields class g__classes[9].
 */
package com.GalriRen.safehouse;

class IntObjectDefaultCtorInfo extends FunctionInfo{
	public final IntObjectDefaultCtorInfo m_IntObjectDefaultCtorInfo_new(){
		super.init("new", 0,bb_reflection.g__classes[9],new ClassInfo[0]);
		return this;
	}
}
