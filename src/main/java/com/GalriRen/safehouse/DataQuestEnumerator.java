/*
 * Forward cursor over a QuestStack yielding DataQuest items; it is bounded by length(), reads from
 * m_data, and runs a single pass because index never resets.
 */
package com.GalriRen.safehouse;

class DataQuestEnumerator {
	QuestStack stack = null;
	int index = 0;
	
	public final DataQuestEnumerator init(QuestStack stack) {
		this.stack = stack;
		return this;
	}
	
	public final DataQuestEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.length();
	}

	public final DataQuest nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
