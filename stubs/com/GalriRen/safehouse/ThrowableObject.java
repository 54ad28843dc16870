// Stand-in for the engine's native ThrowableObject (the language's Throwable base class): an unchecked exception.
package com.GalriRen.safehouse;

class ThrowableObject extends RuntimeException{
	public ThrowableObject(){
		super("Uncaught Monkey Exception");
	}
}
