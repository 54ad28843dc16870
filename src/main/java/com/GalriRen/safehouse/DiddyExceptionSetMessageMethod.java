/*
 * Describes the Message setter, which takes one string and has a null return type.
 */
package com.GalriRen.safehouse;

class DiddyExceptionSetMessageMethod extends c_MethodInfo{
	public final DiddyExceptionSetMessageMethod init(){
		super.init("Message",8,null,new ClassInfo[]{ bb_reflection.g__stringClass });
		return this;
	}
}
