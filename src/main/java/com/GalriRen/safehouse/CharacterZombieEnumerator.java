/*
 * Single-pass forward cursor over a c_Stack13 of CharacterZombie; init binds the stack, hasNext
 * checks p_Length2, and nextObject advances and reads m_data.
 */
package com.GalriRen.safehouse;

class CharacterZombieEnumerator {
	c_Stack13 stack = null;
	int index = 0;
	
	public final CharacterZombieEnumerator init(c_Stack13 stack) {
		this.stack = stack;
		return this;
	}
	
	public final CharacterZombieEnumerator init() {
		return this;
	}
	
	public final boolean hasNext() {
		return index < stack.p_Length2();
	}

	public final CharacterZombie nextObject() {
		++index;
		return stack.m_data[index - 1];
	}
}
