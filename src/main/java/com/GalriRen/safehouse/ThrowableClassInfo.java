/*
 * Describes the Throwable class, which extends g__classes[0] and has no members of its own before
 * initR.
 */
package com.GalriRen.safehouse;

class ThrowableClassInfo extends ClassInfo{
	public final ThrowableClassInfo init(){
		super.init("monkey.lang.Throwable",33,bb_reflection.g__classes[0],new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		initR();
		return 0;
	}
}
