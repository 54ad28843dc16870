/*
 * Describes a constructor named new that returns g__classes[2] and takes a string, then a
 * g__classes[1] argument.
 */
package com.GalriRen.safehouse;

class DiddyExceptionConstructor extends FunctionInfo{
	public final DiddyExceptionConstructor init(){
		super.init("new",0,bb_reflection.g__classes[2],new ClassInfo[]{ bb_reflection.g__stringClass,bb_reflection.g__classes[1] });
		return this;
	}
}
