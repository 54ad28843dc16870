/*
 * Describes the IndexOutOfBoundsException class, which extends g__classes[2]; initMembers
 * registers its one constructor and then calls initR.
 */
package com.GalriRen.safehouse;

class IndexOutOfBoundsExceptionClassInfo extends ClassInfo{
	public final IndexOutOfBoundsExceptionClassInfo init(){
		super.init("diddy.exception.IndexOutOfBoundsException",32,bb_reflection.g__classes[2],new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		ctors=new FunctionInfo[1];
		ctors[0]=new IndexOutOfBoundsExceptionConstructor().init();
		initR();
		return 0;
	}
}
