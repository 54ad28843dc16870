package com.GalriRen.safehouse;

class HeadNode extends c_Node5
{
	public final HeadNode init()
	{
		super.init2();
		// The head node points at itself both ways, so an empty circular list needs no null
		// checks.
		this.succ = this;
		this.pred = this;
		return this;
	}
}
