/*
 * Describes the type field, declared with type g__stringClass.
 */
package com.GalriRen.safehouse;

class DiddyExceptionTypeField extends FieldInfo{
	public final DiddyExceptionTypeField init(){
		super.init("type",2,bb_reflection.g__stringClass);
		return this;
	}
}
