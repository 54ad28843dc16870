/*
 * Describes the XMLParseException class, which extends g__classes[2] and registers its one
 * constructor before initR finishes setup.
 */
package com.GalriRen.safehouse;

class XMLParseExceptionClassInfo extends ClassInfo{
	public final XMLParseExceptionClassInfo init(){
		super.init("diddy.exception.XMLParseException",32,bb_reflection.g__classes[2],new ClassInfo[]{  });
		return this;
	}
	@Override
	public final int initMembers(){
		ctors=new FunctionInfo[1];
		ctors[0]=new XMLParseExceptionConstructor().init();
		initR();
		return 0;
	}
}
