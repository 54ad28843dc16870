/*
 * Describes the fullType field, declared with type g__stringClass.
 */
package com.GalriRen.safehouse;

class DiddyExceptionFullTypeField extends FieldInfo{
	public final DiddyExceptionFullTypeField init(){
		super.init("fullType",2,bb_reflection.g__stringClass);
		return this;
	}
}
