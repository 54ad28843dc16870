/*
 * Describes the IllegalArgumentException class, which extends g__classes[2]; initMembers registers
 * its one constructor and then calls initR.
 */
package com.GalriRen.safehouse;

class IllegalArgumentExceptionClassInfo extends ClassInfo{
	public final IllegalArgumentExceptionClassInfo init(){
		super.init("diddy.exception.IllegalArgumentException",32,bb_reflection.g__classes[2],new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		ctors=new FunctionInfo[1];
		ctors[0]=new IllegalArgumentExceptionConstructor().init();
		initR();
		return 0;
	}
}
