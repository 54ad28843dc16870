/*
 * Registers reflection metadata for monkey.boxes.StringObject, whose superclass is g__classes[0]
 * and which has no interfaces. The instance is stored in bb_reflection.g__stringClass when it is
 * built. initMembers then creates one value field, three methods and four constructors, and
 * several of those descriptors read that global.
 */
package com.GalriRen.safehouse;

class StringObjectClassInfo extends ClassInfo{
	public final StringObjectClassInfo m_StringObjectClassInfo_new(){
		super.init("monkey.boxes.StringObject", 0,bb_reflection.g__classes[0],new ClassInfo[0]);
		// This must be set before initMembers runs, because the value field and ToString
		// descriptors take their type from it.
		bb_reflection.g__stringClass=this;
		return this;
	}	
	
	@Override public final int initMembers(){
		fields=new FieldInfo[1];
		fields[0]=new StringValueFieldInfo().m_StringValueFieldInfo_new();
		methods=new c_MethodInfo[3];
		methods[0]=new StringToStringMethodInfo().m_StringToStringMethodInfo_new();
		methods[1]=new StringEqualsMethodInfo().m_StringEqualsMethodInfo_new();
		methods[2]=new StringCompareMethodInfo().m_StringCompareMethodInfo_new();
		// Constructor indexes follow array order: int, float, string, then the no-argument
		// overload.
		ctors=new FunctionInfo[4];
		ctors[0]=new StringFromIntCtorInfo().m_StringFromIntCtorInfo_new();
		ctors[1]=new StringFromFloatCtorInfo().m_StringFromFloatCtorInfo_new();
		ctors[2]=new StringFromStringCtorInfo().m_StringFromStringCtorInfo_new();
		ctors[3]=new StringDefaultCtorInfo().m_StringDefaultCtorInfo_new();
		initR();
		return 0;
	}
}
