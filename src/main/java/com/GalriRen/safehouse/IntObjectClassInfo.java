/*
 * Describes the IntObject box class and publishes itself as g__intClass; initMembers then lists
 * one value field, five methods and three constructors before initR.
 */
package com.GalriRen.safehouse;

class IntObjectClassInfo extends ClassInfo{
	public final IntObjectClassInfo init(){
		super.init("monkey.boxes.IntObject",0,bb_reflection.g__classes[0],new ClassInfo[]{  });
		// Must run before initMembers, because the value field, ToInt and int-constructor
		// descriptors read g__intClass.
		bb_reflection.g__intClass=this;
		return this;
	}
	@Override
	public final int initMembers(){
		fields=new FieldInfo[1];
		fields[0]=new IntObjectValueField().init();
		methods=new c_MethodInfo[5];
		methods[0]=new IntObjectToIntMethod().init();
		methods[1]=new IntObjectToFloatMethod().init();
		methods[2]=new IntObjectToStringMethod().init();
		methods[3]=new IntObjectEqualsMethod().init();
		methods[4]=new CompareIntMethodInfo().init();
		ctors=new FunctionInfo[3];
		ctors[0]=new IntObjectIntConstructor().init();
		ctors[1]=new IntObjectFloatConstructor().init();
		ctors[2]=new IntObjectDefaultCtorInfo().m_IntObjectDefaultCtorInfo_new();
		initR();
		return 0;
	}
}
