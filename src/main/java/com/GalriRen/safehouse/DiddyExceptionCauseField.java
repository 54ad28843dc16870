/*
 * Describes the cause field, whose declared type is g__classes[1].
 */
package com.GalriRen.safehouse;

class DiddyExceptionCauseField extends FieldInfo{
	public final DiddyExceptionCauseField init(){
		super.init("cause",2,bb_reflection.g__classes[1]);
		return this;
	}
}
