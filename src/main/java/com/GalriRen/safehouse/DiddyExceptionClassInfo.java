/*
 * Describes the DiddyException class with g__classes[1] as superclass; initMembers fills four
 * field descriptors, seven method descriptors and one constructor descriptor, then calls initR.
 */
package com.GalriRen.safehouse;

class DiddyExceptionClassInfo extends ClassInfo{
	public final DiddyExceptionClassInfo init(){
		super.init("diddy.exception.DiddyException",32,bb_reflection.g__classes[1],new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		fields=new FieldInfo[4];
		fields[0]=new DiddyExceptionMessageField().init();
		fields[1]=new DiddyExceptionCauseField().init();
		fields[2]=new DiddyExceptionTypeField().init();
		fields[3]=new DiddyExceptionFullTypeField().init();
		// Cause and Message each appear twice, as a getter with no parameters and a setter with
		// one, so a lookup by name alone matches two entries.
		methods=new c_MethodInfo[7];
		methods[0]=new DiddyExceptionGetMessageMethod().init();
		methods[1]=new DiddyExceptionSetMessageMethod().init();
		methods[2]=new DiddyExceptionGetCauseMethod().init();
		methods[3]=new DiddyExceptionSetCauseMethod().init();
		methods[4]=new DiddyExceptionGetTypeMethod().init();
		methods[5]=new DiddyExceptionGetFullTypeMethod().init();
		methods[6]=new DiddyExceptionToStringMethod().init();
		ctors=new FunctionInfo[1];
		ctors[0]=new DiddyExceptionConstructor().init();
		initR();
		return 0;
	}
}
