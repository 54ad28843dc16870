package com.GalriRen.safehouse;

class StringObjectClassInfo extends ClassInfo{
	public final StringObjectClassInfo m_StringObjectClassInfo_new(){
		super.m_ClassInfo_new("monkey.boxes.StringObject", 0,bb_reflection.g__classes[0],new ClassInfo[0]);
		// Must be set before any info that reads g__stringClass is built.
		bb_reflection.g__stringClass=this;
		return this;
	}	
	
	/**
	 * Three methods and four ctors; array sizes must match the slots filled.
	 */
	@Override public final int p_Init(){
		m__fields=new FieldInfo[1];
		m__fields[0]=new StringValueFieldInfo().m_StringValueFieldInfo_new();
		m__methods=new c_MethodInfo[3];
		m__methods[0]=new StringToStringMethodInfo().m_StringToStringMethodInfo_new();
		m__methods[1]=new StringEqualsMethodInfo().m_StringEqualsMethodInfo_new();
		m__methods[2]=new StringCompareMethodInfo().m_StringCompareMethodInfo_new();
		m__ctors=new FunctionInfo[4];
		m__ctors[0]=new StringFromIntCtorInfo().m_StringFromIntCtorInfo_new();
		m__ctors[1]=new StringFromFloatCtorInfo().m_StringFromFloatCtorInfo_new();
		m__ctors[2]=new StringFromStringCtorInfo().m_StringFromStringCtorInfo_new();
		m__ctors[3]=new StringDefaultCtorInfo().m_StringDefaultCtorInfo_new();
		// Called after every slot is filled, so no slot is null then.
		p_InitR();
		return 0;
	}
}
