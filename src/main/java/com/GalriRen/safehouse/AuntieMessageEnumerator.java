/*
 * Walks an AuntieMessageStack forward once: hasNext checks index against the stack's current
 * length, and nextObject advances and returns an element, so call it only after hasNext is true.
 */
package com.GalriRen.safehouse;

class AuntieMessageEnumerator {
	AuntieMessageStack stack = null;
	int index = 0;
	
	public final AuntieMessageEnumerator init(AuntieMessageStack stack) {
		this.stack = stack;
		return this;
	}
	
	public final AuntieMessageEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.length();
	}
	
	public final AuntieMessage nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
