/*
 * Describes Equals, which returns g__boolClass and takes one g__classes[8] argument.
 */
package com.GalriRen.safehouse;

class BoolObjectEqualsMethod extends c_MethodInfo{
	public final BoolObjectEqualsMethod init(){
		super.init("Equals",0,bb_reflection.g__boolClass,new ClassInfo[]{ bb_reflection.g__classes[8] });
		return this;
	}
}
