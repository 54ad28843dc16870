/*
 * Describes the message field, declared with type g__stringClass.
 */
package com.GalriRen.safehouse;

class DiddyExceptionMessageField extends FieldInfo{
	public final DiddyExceptionMessageField init(){
		super.init("message",2,bb_reflection.g__stringClass);
		return this;
	}
}
