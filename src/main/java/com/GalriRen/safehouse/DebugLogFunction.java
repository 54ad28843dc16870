/*
 * Describes DebugLog, which takes one string and declares g__intClass as its return type.
 */
package com.GalriRen.safehouse;

class DebugLogFunction extends FunctionInfo{
	public final DebugLogFunction init(){
		super.init("monkey.lang.DebugLog",1,bb_reflection.g__intClass,new ClassInfo[]{ bb_reflection.g__stringClass });
		return this;
	}
}
