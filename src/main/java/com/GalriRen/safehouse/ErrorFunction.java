/*
 * Describes the Error function, which takes one string and declares g__intClass as its return
 * type.
 */
package com.GalriRen.safehouse;

class ErrorFunction extends FunctionInfo{
	public final ErrorFunction init(){
		super.init("monkey.lang.Error",1,bb_reflection.g__intClass,new ClassInfo[]{ bb_reflection.g__stringClass });
		return this;
	}
}
