/*
 * Holds drawing state: fonts, a 2D transform kept as ix, iy, jx, jy, tx, ty, colour, alpha, blend
 * mode and scissor box; validate sends the global context's matrix to the render device only while
 * matDirty is set.
 */
package com.GalriRen.safehouse;

class GraphicsContext
{
	c_Image defaultFont = null;
	c_Image font = null;
	int firstChar = 0;
	int matrixSp = 0;
	float ix = 1.0f;
	float iy = 0.0f;
	float jx = 0.0f;
	float jy = 1.0f;
	float tx = 0.0f;
	float ty = 0.0f;
	int tformed = 0;
	int matDirty = 0;
	float colorR = 0.0f;
	float colorG = 0.0f;
	float colorB = 0.0f;
	float alpha = 0.0f;
	int blend = 0;
	float scissorX = 0.0f;
	float scissorY = 0.0f;
	float scissorWidth = 0.0f;
	float scissorHeight = 0.0f;
	float[] matrixStack = new float[192];
	
	public final GraphicsContext m_GraphicsContext_new()
	{
		return this;
	}
	public final int validate()
	{
		if(matDirty != 0)
		{
			bb_graphics.g_renderDevice.SetMatrix(bb_graphics.g_context.ix,bb_graphics.g_context.iy,bb_graphics.g_context.jx,bb_graphics.g_context.jy,bb_graphics.g_context.tx,bb_graphics.g_context.ty);
			// Clearing the flag stops later validate calls from resending an unchanged matrix.
			matDirty = 0;
		}
		return 0;
	}
}
