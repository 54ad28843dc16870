/*
 * Describes the root Object class, with a null superclass and no members of its own before initR.
 */
package com.GalriRen.safehouse;

class ObjectClassInfo extends ClassInfo{
	public final ObjectClassInfo init(){
		super.init("monkey.lang.Object",1,null,new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		initR();
		return 0;
	}
}
