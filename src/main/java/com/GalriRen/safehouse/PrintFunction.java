/*
 * Describes the Print function, which takes one string and declares g__intClass as its return
 * type.
 */
package com.GalriRen.safehouse;

class PrintFunction extends FunctionInfo{
	public final PrintFunction init(){
		super.init("monkey.lang.Print",1,bb_reflection.g__intClass,new ClassInfo[]{ bb_reflection.g__stringClass });
		return this;
	}
}
