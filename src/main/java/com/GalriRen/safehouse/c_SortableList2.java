/*
 * List of DataItem items that orders them through each item's own compare method.
 */
package com.GalriRen.safehouse;

class c_SortableList2 extends c_List15 {
	public final c_SortableList2 m_SortableList_new() {
		super.m_List_new();
		return this;
	}
	
	@Override
	public final int p_Compare10(DataItem lhs, DataItem rhs) {
		return lhs.compare(rhs);
	}
}
