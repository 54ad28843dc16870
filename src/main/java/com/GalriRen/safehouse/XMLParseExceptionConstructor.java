/*
 * Describes a constructor named new that returns g__classes[7] and takes a string, then a
 * g__classes[1] argument.
 */
package com.GalriRen.safehouse;

class XMLParseExceptionConstructor extends FunctionInfo{
	public final XMLParseExceptionConstructor init(){
		super.init("new",0,bb_reflection.g__classes[7],new ClassInfo[]{  bb_reflection.g__stringClass,bb_reflection.g__classes[1]});
		return this;
	}
}
