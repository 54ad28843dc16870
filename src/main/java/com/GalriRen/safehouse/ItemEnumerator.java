package com.GalriRen.safehouse;

class ItemEnumerator{
	ItemList list=null;
	c_Node15 curr=null;
	public final ItemEnumerator init(ItemList list){
		this.list=list;
		curr=list.m__head.m__succ;
		return this;
	}
	public final boolean hasNext(){
		// Skips nodes removed during the walk: a removed node is no longer its successor's
		// predecessor.
		while(curr.m__succ.m__pred!=curr){
			curr=curr.m__succ;
		}
		// Ends back at the head sentinel, so an empty list yields no items.
		return curr!=list.m__head;
	}
	public final Item nextObject(){
		Item t_data=curr.m__data;
		curr=curr.m__succ;
		return t_data;
	}
}
