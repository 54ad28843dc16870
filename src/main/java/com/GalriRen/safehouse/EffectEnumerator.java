/*
 * Forward cursor over a c_Stack12 of Effect; hasNext checks length(), and nextObject advances and
 * reads m_data, so call it only after hasNext.
 */
package com.GalriRen.safehouse;

class EffectEnumerator {
	c_Stack12 stack = null;
	int index = 0;
	
	public final EffectEnumerator init(c_Stack12 stack) {
		this.stack = stack;
		return this;
	}
	
	public final EffectEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.length();
	}
	
	public final Effect nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
