/*
 * Walks a CellStack forward once; hasNext compares index with p_Length2, and nextObject advances
 * index and then reads m_data, so call hasNext first.
 */
package com.GalriRen.safehouse;

class CellEnumerator {
	CellStack stack = null;
	int index = 0;
	
	public final CellEnumerator init(CellStack stack) {
		this.stack = stack;
		return this;
	}
	
	public final CellEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.p_Length2();
	}
	
	public final Cell nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
