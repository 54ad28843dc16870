/*
 * Contract for drawing an icon at a position with an offset, returning an int.
 */
package com.GalriRen.safehouse;

interface c_IDataIcon{
	
	public int drawIcon(float t_x,float t_y,float t_offx,float t_offy);
}
