package com.GalriRen.safehouse;

class StringDefaultCtorInfo extends FunctionInfo{
	public final StringDefaultCtorInfo m_StringDefaultCtorInfo_new(){
		// The no-argument overload, stored last in ctors.
		super.init("new", 0,bb_reflection.g__classes[11],new ClassInfo[0]);
		return this;
	}
}
