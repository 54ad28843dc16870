/*
 * Describes the Cause setter, which takes one g__classes[1] argument and has a null return type.
 */
package com.GalriRen.safehouse;

class DiddyExceptionSetCauseMethod extends c_MethodInfo{
	public final DiddyExceptionSetCauseMethod init(){
		super.init("Cause",8,null,new ClassInfo[]{ bb_reflection.g__classes[1] });
		return this;
	}
}
