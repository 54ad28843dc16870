package com.GalriRen.safehouse;

class FloatDefaultCtorInfo extends FunctionInfo{
	public final FloatDefaultCtorInfo m_FloatDefaultCtorInfo_new(){
		// Stored last in ctors, after the int and float overloads.
		super.init("new", 0,bb_reflection.g__classes[10],new ClassInfo[0]);
		return this;
	}
}
