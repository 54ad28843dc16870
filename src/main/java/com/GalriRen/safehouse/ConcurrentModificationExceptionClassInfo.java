/*
 * Describes the ConcurrentModificationException class, which extends g__classes[2]; initMembers
 * registers its single constructor and then calls initR to finish setup.
 */
package com.GalriRen.safehouse;

class ConcurrentModificationExceptionClassInfo extends ClassInfo{
	public final ConcurrentModificationExceptionClassInfo init(){
		super.init("diddy.exception.ConcurrentModificationException",32,bb_reflection.g__classes[2],new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		ctors=new FunctionInfo[1];
		ctors[0]=new ConcurrentModificationExceptionConstructor().init();
		initR();
		return 0;
	}
}
