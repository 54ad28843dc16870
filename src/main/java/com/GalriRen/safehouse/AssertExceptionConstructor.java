/*
 * Describes a constructor named new that returns g__classes[3] and takes a string, then a
 * g__classes[1] argument.
 */
package com.GalriRen.safehouse;

class AssertExceptionConstructor extends FunctionInfo{
	public final AssertExceptionConstructor init(){
		super.init("new",0,bb_reflection.g__classes[3],new ClassInfo[]{  bb_reflection.g__stringClass,bb_reflection.g__classes[1]});
		return this;
	}
}
