/*
 * Registers reflection metadata for monkey.boxes.FloatObject, whose superclass is g__classes[0]
 * and which has no interfaces. The constructor method stores this instance in
 * bb_reflection.g__floatClass. initMembers later fills one value field, five methods and three
 * constructors, and several of those descriptors read that global. The constructor method must
 * therefore run before initMembers.
 */
package com.GalriRen.safehouse;

class FloatObjectClassInfo extends ClassInfo{
	public final FloatObjectClassInfo m_FloatObjectClassInfo_new(){
		super.init("monkey.boxes.FloatObject", 0,bb_reflection.g__classes[0],new ClassInfo[0]);
		// Published here so the member infos built later in initMembers can read it.
		bb_reflection.g__floatClass=this;
		return this;
	}	
	
	@Override public final int initMembers(){
		fields=new FieldInfo[1];
		fields[0]=new FloatValueFieldInfo().m_FloatValueFieldInfo_new();
		methods=new c_MethodInfo[5];
		methods[0]=new FloatToIntMethodInfo().m_FloatToIntMethodInfo_new();
		methods[1]=new FloatToFloatMethodInfo().m_FloatToFloatMethodInfo_new();
		methods[2]=new FloatToStringMethodInfo().m_FloatToStringMethodInfo_new();
		methods[3]=new FloatEqualsMethodInfo().m_FloatEqualsMethodInfo_new();
		methods[4]=new FloatCompareMethodInfo().m_FloatCompareMethodInfo_new();
		// Array position fixes each constructor's index: the int overload is 0, the float overload
		// is 1, and the no-argument overload is 2.
		ctors=new FunctionInfo[3];
		ctors[0]=new FloatFromIntCtorInfo().m_FloatFromIntCtorInfo_new();
		ctors[1]=new FloatFromFloatCtorInfo().m_FloatFromFloatCtorInfo_new();
		ctors[2]=new FloatDefaultCtorInfo().m_FloatDefaultCtorInfo_new();
		// initR is called only after fields, methods and ctors are all assigned.
		initR();
		return 0;
	}
}
