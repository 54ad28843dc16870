/*
 * Describes a reflected Compare method returning the int class, with one parameter of class
 * g__classes[9].
 */
package com.GalriRen.safehouse;

class CompareIntMethodInfo extends c_MethodInfo{
	public final CompareIntMethodInfo init(){
		super.init("Compare", 0,bb_reflection.g__intClass,new ClassInfo[]{ bb_reflection.g__classes[9] });
		return this;
	}
}
