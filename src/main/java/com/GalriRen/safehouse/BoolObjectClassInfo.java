/*
 * Describes the BoolObject box class and publishes itself as g__boolClass, then initMembers lists
 * its value field, two methods and two constructors before calling initR.
 */
package com.GalriRen.safehouse;

class BoolObjectClassInfo extends ClassInfo{
	public final BoolObjectClassInfo init(){
		super.init("monkey.boxes.BoolObject",0,bb_reflection.g__classes[0],new ClassInfo[]{  });
		// Set in init so the descriptors that initMembers builds afterwards find g__boolClass
		// already filled in.
		bb_reflection.g__boolClass=this;
		return this;
	}
	@Override
	public final int initMembers(){
		fields=new FieldInfo[1];
		fields[0]=new BoolObjectValueField().init();
		methods=new c_MethodInfo[2];
		methods[0]=new BoolObjectToBoolMethod().init();
		methods[1]=new BoolObjectEqualsMethod().init();
		ctors=new FunctionInfo[2];
		ctors[0]=new BoolObjectConstructor().init();
		ctors[1]=new BoolObjectDefaultConstructor().init();
		initR();
		return 0;
	}
}
