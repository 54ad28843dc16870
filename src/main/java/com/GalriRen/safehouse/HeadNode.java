/*
 * Builds a sentinel node whose successor and predecessor start as itself.
 */
package com.GalriRen.safehouse;

class HeadNode extends c_Node5
{
	public final HeadNode m_HeadNode_new()
	{
		super.m_Node_new2();
		this.m__succ = this;
		this.m__pred = this;
		return this;
	}
}
