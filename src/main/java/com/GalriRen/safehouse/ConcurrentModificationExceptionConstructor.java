/*
 * Describes a constructor named new that returns g__classes[4] and takes a string, then a
 * g__classes[1] argument.
 */
package com.GalriRen.safehouse;

class ConcurrentModificationExceptionConstructor extends FunctionInfo{
	public final ConcurrentModificationExceptionConstructor init(){
		super.init("new",0,bb_reflection.g__classes[4],new ClassInfo[]{  bb_reflection.g__stringClass,bb_reflection.g__classes[1]});
		return this;
	}
}
