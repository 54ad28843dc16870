/*
 * Describes the AssertException class to the reflection tables, with g__classes[2] as superclass
 * and one constructor registered by initMembers before initR.
 */
package com.GalriRen.safehouse;

class AssertExceptionClassInfo extends ClassInfo{
	public final AssertExceptionClassInfo init(){
		super.init("diddy.exception.AssertException",32,bb_reflection.g__classes[2],new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		ctors=new FunctionInfo[1];
		ctors[0]=new AssertExceptionConstructor().init();
		initR();
		return 0;
	}
}
