/*
 * Forward cursor over a ButtonListStack yielding c_List3 elements; hasNext checks length(), and
 * nextObject advances and then reads m_data in a single pass.
 */
package com.GalriRen.safehouse;

class ListStackEnumerator {
	ButtonListStack stack = null;
	int index = 0;
	
	public final ListStackEnumerator init(ButtonListStack stack) {
		this.stack = stack;
		return this;
	}
	
	public final ListStackEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.length();
	}
	
	public final c_List3 nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
