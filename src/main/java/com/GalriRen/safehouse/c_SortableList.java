/*
 * List of GameObject items that orders them through each item's own compare method.
 */
package com.GalriRen.safehouse;

class c_SortableList extends c_List6 {
	public final c_SortableList m_SortableList_new() {
		super.m_List_new();
		return this;
	}
	
	@Override
	public final int p_Compare7(GameObject lhs, GameObject rhs) {
		return lhs.compare(rhs);
	}

}
