/*
 * One glyph of a bitmap font: its source rectangle in the font image, its draw offsets and its
 * advance. draw copies that rectangle to the given point shifted by the offsets. The advance is
 * stored here but not used.
 */
package com.GalriRen.safehouse;

class Char {
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0;
    int xOffset = 0;
    int yOffset = 0;
    int xAdvance = 0;

    public final Char init(int x, int y, int width, int height, int xOffset, int yOffset, int xAdvance) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.xAdvance = xAdvance;
        return this;
    }

    public final Char init2() {
        return this;
    }

    public final int draw(c_Image fontImage, int x, int y) {
        bb_graphics.g_DrawImageRect(fontImage, (float)(this.xOffset + x), (float)(this.yOffset + y), this.x, this.y, this.width, this.height, 0);
        return 0;
    }
}
