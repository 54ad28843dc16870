/*
 * Forward cursor over a DataItemStack, bounded by p_Length2; init must bind a stack before
 * hasNext, and nextObject advances and returns the element it passed.
 */
package com.GalriRen.safehouse;

class DataItemEnumerator {
	DataItemStack stack = null;
	int index = 0;
	
	public final DataItemEnumerator init(DataItemStack stack) {
		this.stack = stack;
		return this;
	}
	
	public final DataItemEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.p_Length2();
	}

	public final DataItem nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
