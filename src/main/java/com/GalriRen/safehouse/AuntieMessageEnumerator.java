package com.GalriRen.safehouse;

/**
 * Single-pass walk over stack in push order; it needs init(stack) before any hasNext call.
 */
class AuntieMessageEnumerator {
	c_Stack9 stack = null;
	int index = 0;
	
	public final AuntieMessageEnumerator init(c_Stack9 stack) {
		this.stack = stack;
		return this;
	}
	
	public final AuntieMessageEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.p_Length2();
	}
	
	public final c_AuntieMessage nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
