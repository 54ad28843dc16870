/*
 * Single-pass cursor over a Stack10 of DataCutscene: index starts at zero and never resets, and
 * nextObject must follow a true hasNext.
 */
package com.GalriRen.safehouse;

class DataCutsceneEnumerator {
	Stack10 stack = null;
	int index = 0;
	
	public final DataCutsceneEnumerator init(Stack10 stack) {
		this.stack = stack;
		return this;
	}
	
	public final DataCutsceneEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.length();
	}
	
	public final DataCutscene nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
