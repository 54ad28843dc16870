/*
 * A clickable on-screen button whose image, animation, tooltip, text, scales and position are
 * copied from a DataButton record looked up by category and handle. open and close store
 * millisecond timestamps. onRender turns them into a 500 ms fade in or fade out and hit-tests the
 * mouse. onUpdate turns them into a delayed onButtonClose callback and into click handling.
 * onRender marks the hovered button in the shared static newHoveredButton, while onUpdate reacts
 * only when the static hoveredButton is this button. A quarter-second highlight timer rises while
 * hovered and falls otherwise, and its progress enlarges the image and adds a glow pass.
 */
package com.GalriRen.safehouse;

class Button implements c_ITimerListener {
    /**
     * Runs over 0.25 s; its progress, from 0 to 1, drives hover growth and glow strength.
     */
    EventTimer highlightTimer = null;
    DataButton source = null;
    String toolTip = "";
    c_SImage image = null;
    MonkeySpriter animation = null;
    boolean isScreenSpace = false;
    float xScale = 1.0F;
    float yScale = 1.0F;
    Vector2 position = new Vector2().init(0.0F, 0.0F);
    String text = "";
    c_IButtonListener listener = null;
    boolean disabled = false;
    /**
     * Millisecond time the button was opened; 0 means it is not open.
     */
    int openTime = 0;
    /**
     * When true, onUpdate stops recomputing a screen-space position, and text is drawn at position
     * instead of at the data record's layout.
     */
    boolean overridePosition = false;
    /**
     * Scale passed to the data record when onUpdate recomputes a screen-space position.
     */
    float scaleUp = 1.0F;
    /**
     * Millisecond time closing began; 0 means not closing. The negative value set by close marks a
     * close of a never-opened button, which skips both the fade and onButtonClose because those
     * need a value above 0.
     */
    int closeTime = 0;
    /**
     * When non-empty, replaces the data record's handle in handle().
     */
    String handleOverride = "";
    c_SImage overlayImage = null;
    boolean pixelPerfect = true;
    /**
     * Skips the normal draw so only the hover glow pass is drawn.
     */
    boolean isHighlightOnly = false;
    c_SImage subImage = null;
    c_SImage subImage2 = null;
    boolean isMouseOver = false;
    boolean alwaysHighlight = false;
    Object tag = null;
    static Button hoveredButton = null;
    static Button newHoveredButton = null;

    /**
     * Throws if no data record exists for category and handle. Position is first computed at scale
     * 1. When a listener is given, it is stored and the button is appended to that listener's
     * button list.
     */
    public final Button init(String category, String handle, c_IButtonListener listener) {
        DataButton data = DataButton.get(category, handle);
        if (data == null) {
            throw new MageException().create("Cannot find button " + category + ":" + handle);
        } else {
            // Direction -1 from the start keeps progress at 0 until the button is hovered.
            this.highlightTimer = new EventTimer().init(this, 0.25F, false);
            this.highlightTimer.persistentTimer = true;
            this.highlightTimer.setDirection(-1);
            this.source = data;
            this.toolTip = data.toolTip;
            this.image = data.image;
            if (data.animation != null) {
                this.animation = data.animation;
            }

            this.isScreenSpace = data.gui;
            this.xScale = data.xScale();
            this.yScale = data.yScale();
            this.position.x = this.source.x(1.0F);
            this.position.y = this.source.y(1.0F);
            this.text = data.defaultText;
            if (listener != null) {
                this.listener = listener;
                this.listener.buttons().addLast(this);
            }

            return this;
        }
    }

    public final Button init() {
        return this;
    }

    public final String handle() {
        return this.handleOverride.length() != 0 ? this.handleOverride : this.source.handle;
    }

    public final int setHandle(String handle) {
        this.handleOverride = handle;
        return 0;
    }

    /**
     * Meant to be called each frame. The close callback and click handling both call the listener,
     * so they rely on init having been given one.
     */
    public final int onUpdate() {
        if (this.isScreenSpace && !this.overridePosition) {
            this.position.x = this.source.x(this.scaleUp);
            this.position.y = this.source.y(this.scaleUp);
        }

        // Fires onButtonClose once, 500 ms after close(), when the fade has ended; resetting
        // closeTime stops it from repeating.
        if (this.closeTime > 0 && AppModule.g_Millisecs() > this.closeTime + 500) {
            this.closeTime = 0;
            this.listener.onButtonClose(this);
        }

        // A click needs the button to be open, to be the hovered button, and the shared mouse
        // state to equal 2.
        if (this.openTime != 0 && this.openTime <= AppModule.g_Millisecs() + 500 && hoveredButton == this && bb_functions2.g_MouseState == 2) {
            // Drops the front tutorial message when it names this button, so the tutorial moves
            // on.
            if (Auntie.messages.length() > 0 && Auntie.messages.get(0).tutorialButton.compareTo(this.handle()) == 0) {
                Auntie.messages.remove(0);
            }

            // Moves the game mouse far off-screen and clears the mouse state, so this press is
            // used up and not acted on again.
            c_ACC.m_GameMouseX = -1000.0F;
            c_ACC.m_GameMouseY = -1000.0F;
            bb_functions2.g_MouseState = 0;
            c_Media.m_Play("click", 1.0F);
            Auntie.onUpdate();
            // A button with a URL logs an analytics event and opens the link instead of telling
            // the listener.
            if (this.source.url.length() != 0) {
                Analytics.GoogleAnalyticsEvent("Social Media", "Opened Link", this.source.url);
                diddy.launchBrowser(this.source.url, "_blank");
            } else {
                this.listener.onButtonClick(this);
            }
        }

        return 0;
    }

    public final Button open() {
        // Only a button that is not already open gets a new timestamp, so calling open repeatedly
        // does not restart the fade-in. It also cancels any close in progress.
        if (this.openTime <= 0) {
            this.openTime = AppModule.g_Millisecs();
            this.closeTime = 0;
        }

        return this;
    }

    public final Button open(int x, int y) {
        this.position.x = (float)x;
        this.position.y = (float)y;
        return this.open();
    }

    public final int close() {
        // Ignored while a close is already running. A button that was never opened gets -1000, so
        // it is never drawn or reported as closed.
        if (this.closeTime <= 0) {
            if (this.openTime == 0) {
                this.closeTime = -1000;
            } else {
                this.closeTime = AppModule.g_Millisecs();
            }

            this.openTime = 0;
        }

        return 0;
    }

    /**
     * Draws subImage centred on the button and scaled uniformly to cover the button image, then
     * clips it to the button's rectangle. Example: source 100x50, sub-image 50x50, scale 1 gives
     * factors 2 and 1. Both become 2, so a 100x100 draw is cut to 100x50. A null sub-image draws
     * nothing.
     */
    public final int drawSubImage(c_SImage imageSource, c_SImage subImage, float xScale, float yScale) {
        if (subImage != null) {
            int oldHandleX = subImage.p_HandleX();
            int oldHandleY = subImage.p_HandleY();
            float subScaleX = (float)imageSource.p_Width() / (float)subImage.p_Width() * xScale;
            float subScaleY = (float)imageSource.p_Height() / (float)subImage.p_Height() * yScale;
            if (subScaleX > subScaleY) {
                subScaleY = subScaleX;
            }

            if (subScaleY > subScaleX) {
                subScaleX = subScaleY;
            }

            boolean trimToEdge = true;
            // Caps the scale so that, under the current matrix, the sub-image is never enlarged
            // past one screen pixel per texel.
            if (bb_graphics.g_GetMatrix()[0] * subScaleX > 1.0F) {
                subScaleX = 1.0F / bb_graphics.g_GetMatrix()[0];
                subScaleY = 1.0F / bb_graphics.g_GetMatrix()[3];
            }

            float[] oldScissor = new float[0];
            if (trimToEdge) {
                oldScissor = bb_graphics.g_GetScissor();
                float[] matrix = bb_graphics.g_GetMatrix();
                // The clip rectangle comes from this.image and not from imageSource. It is
                // converted to screen space with the matrix scales in elements 0 and 3 and the
                // offsets in elements 4 and 5.
                float x = (this.position.x - (float)this.image.p_HandleX() * xScale * this.image.m_Scale) * matrix[0];
                float y = (this.position.y - (float)this.image.p_HandleY() * yScale * this.image.m_Scale) * matrix[3];
                float width = (float)this.image.p_Width() * xScale * matrix[0];
                float height = (float)this.image.p_Height() * yScale * matrix[3];
                bb_graphics.g_SetScissor(matrix[4] + x, matrix[5] + y, width, height);
            }

            // Centres the handle for the draw, then restores it, because the image object may be
            // shared.
            subImage.p_SetHandle(subImage.p_Width() / 2, subImage.p_Height() / 2);
            subImage.p_Draw2(this.position.x, this.position.y, 0.0F, subScaleX, subScaleY, 0);
            subImage.p_SetHandle(oldHandleX, oldHandleY);
            if (trimToEdge) {
                bb_graphics.g_SetScissor(oldScissor[0], oldScissor[1], oldScissor[2], oldScissor[3]);
            }
        }

        return 0;
    }

    /**
     * Multiplies the given alpha into the current alpha and restores the current alpha at the end.
     * World-space buttons are divided by the game scale.
     */
    public final int drawImages(c_SImage imageSource, float alpha) {
        float oldAlpha = bb_graphics.g_GetAlpha();
        bb_functions2.g_SetAlpha(alpha * oldAlpha);
        float xScale = this.xScale;
        float yScale = this.yScale;
        if (!this.isScreenSpace) {
            xScale /= DataConfiguration.gameScale();
            yScale /= DataConfiguration.gameScale();
        }

        // Hover growth, for example hoverScale 0.2 at progress 0.5, adds 0.1 to both scales.
        xScale += this.highlightTimer.progress() * this.source.hoverScale;
        yScale += this.highlightTimer.progress() * this.source.hoverScale;
        // During the first 500 ms after opening, buttons that grow on hover start 0.1 smaller. At
        // 250 ms the offset is 0.5, so the scales are reduced by 0.05.
        if (this.source.hoverScale > 0.0F && this.openTime + 500 > AppModule.g_Millisecs()) {
            float offset = (float)(this.openTime + 500 - AppModule.g_Millisecs()) / 500.0F;
            xScale -= offset * 0.1F;
            yScale -= offset * 0.1F;
        }

        imageSource.p_Draw2(this.position.x, this.position.y, 0.0F, xScale, yScale, 0);
        this.drawSubImage(imageSource, this.subImage, xScale, yScale);
        this.drawSubImage(imageSource, this.subImage2, xScale, yScale);
        bb_functions2.g_SetAlpha(oldAlpha);
        return 0;
    }

    /**
     * Animated buttons place the sprite's top-left from this.image's size, so they still need an
     * image. They advance the sprite by a fixed 16 ms on each call. Other buttons draw the image,
     * then the overlay on top.
     */
    public final int tryDraw(float alpha) {
        if (this.animation != null) {
            float oldAlpha = bb_graphics.g_GetAlpha();
            bb_functions2.g_SetAlpha(alpha * oldAlpha);
            if (this.animation.m_currentAnimation != null) {
                this.animation.x = this.position.x - (float)this.image.p_Width() * 0.5F * this.xScale;
                this.animation.y = this.position.y - (float)this.image.p_Height() * 0.5F * this.yScale;
                this.animation.p_SetScale(this.xScale, this.yScale);
                this.animation.p_Update(16);
                this.animation.draw(true, false, 16, new String[]{""}, null, new String[]{""}, null);
            }

            bb_functions2.g_SetAlpha(1.0F);
        } else {
            this.drawImages(this.image, alpha);
            if (this.overlayImage != null) {
                this.drawImages(this.overlayImage, alpha);
            }
        }

        return 0;
    }

    /**
     * Alpha runs from 0 to 1 over the 500 ms after open, and from 1 to 0 over the 500 ms after
     * close; 125 ms into closing gives 0.75. A button that is neither open nor fading draws
     * nothing. Text buttons only draw text and are never hit-tested.
     */
    public final int onRender(boolean clickable) {
        float oldAlpha = bb_graphics.g_GetAlpha();
        float alpha = 1.0F;
        if (this.closeTime > 0) {
            if (this.closeTime + 500 < AppModule.g_Millisecs()) {
                return 0;
            }

            alpha = (float)(this.closeTime + 500 - AppModule.g_Millisecs()) / 500.0F;
        } else {
            if (this.openTime == 0) {
                return 0;
            }

            if (AppModule.g_Millisecs() < this.openTime + 500) {
                alpha = (float)(AppModule.g_Millisecs() - this.openTime) / 500.0F;
            }
        }

        if (this.text.length() != 0) {
            bb_functions2.g_SetAlpha(alpha);
            if (!this.overridePosition) {
                this.source.drawText(this.text, 1.0F, 0);
            } else {
                this.source.drawTextAbsolute(this.text, this.position.x, this.position.y);
            }

            bb_functions2.g_SetAlpha(1.0F);
        } else {
            if (clickable) {
                // While a tutorial message is active, only the button it names (compared in lower
                // case) stays clickable, and the message pointer is moved onto that button.
                if (Auntie.hasTutorialMessage()) {
                    if (Auntie.messages.get(0).tutorialButton.toLowerCase().compareTo(this.handle()) != 0) {
                        clickable = false;
                    } else {
                        Auntie.messages.get(0).pointerX = this.position.x;
                        Auntie.messages.get(0).pointerY = this.position.y;
                    }
                } else if (c_ACC.m_CurrentPopup == null) {
                    if (!Auntie.hasMessage()) {
                        clickable = true;
                    } else {
                        clickable = false;
                    }
                }
            }

            if (this.image != null) {
                // Maps the mouse into the current drawing space, so the hit test matches the
                // transformed image.
                float mousex = bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX, bb_functions2.g_MY})[0];
                float mousey = bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX, bb_functions2.g_MY})[1];
                float xScale = this.xScale;
                float yScale = this.yScale;
                if (!this.isScreenSpace) {
                    xScale /= DataConfiguration.gameScale();
                    yScale /= DataConfiguration.gameScale();
                }

                // Box the size of the scaled image, centred on position.
                int x_low = (int)(this.position.x - (float)this.image.p_Width() * 0.5F * xScale);
                int x_high = (int)(this.position.x + (float)this.image.p_Width() * 0.5F * xScale);
                int y_low = (int)(this.position.y - (float)this.image.p_Height() * 0.5F * yScale);
                int y_high = (int)(this.position.y + (float)this.image.p_Height() * 0.5F * yScale);
                if (bb_functions2.g_DebugKeyDown(80) != 0) {
                    bb_graphics.g_DrawLine((float)x_low, (float)y_low, (float)x_high, (float)y_low);
                    bb_graphics.g_DrawLine((float)x_low, (float)y_high, (float)x_high, (float)y_high);
                }

                float min_x = (float)x_low;
                float max_x = (float)x_high;
                float min_y = (float)y_low;
                float max_y = (float)y_high;
                // Optional trims, in image pixels, that shrink the hit area. Example: width 100,
                // maxX 80, scale 1 pulls max_x in by 20.
                if (this.source.minX != null) {
                    min_x += this.source.minX.p_ToFloat() * xScale;
                }

                if (this.source.minY != null) {
                    min_y += this.source.minY.p_ToFloat() * yScale;
                }

                if (this.source.maxX != null) {
                    max_x -= (float)(this.image.p_Width() - this.source.maxX.p_ToInt()) * xScale;
                }

                if (this.source.maxY != null) {
                    max_y -= (float)(this.image.p_Height() - this.source.maxY.p_ToInt()) * yScale;
                }

                if (bb_functions2.g_DebugKeyDown(79) != 0) {
                    bb_graphics.g_SetColor(255.0F, 0.0F, 0.0F);
                    bb_graphics.g_DrawLine(min_x, min_y, max_x, min_y);
                    bb_graphics.g_SetColor(0.0F, 255.0F, 0.0F);
                    bb_graphics.g_DrawLine(min_x, max_y, max_x, max_y);
                }

                bb_graphics.g_SetColor(255.0F, 255.0F, 255.0F);
                if (!this.isHighlightOnly) {
                    this.tryDraw(alpha);
                }

                this.isMouseOver = false;
                // Hover needs the button to be clickable, open and not closing, with the mouse
                // strictly inside the trimmed box.
                if (clickable && this.openTime != 0 && this.closeTime == 0 && mousex > min_x && mousey > min_y && mousex < max_x && mousey < max_y) {
                    this.isMouseOver = true;
                }

                // A disabled button is never recorded as hovered and shows no tooltip, so it never
                // highlights unless alwaysHighlight is set.
                if (this.isMouseOver && !this.disabled) {
                    newHoveredButton = this;
                    c_ACC.m_ToolTip = this.toolTip;
                }

                if (!this.alwaysHighlight && newHoveredButton != this) {
                    this.highlightTimer.setDirection(-1);
                } else {
                    this.highlightTimer.setDirection(1);
                }

                // Puts the highlight timer back into the global timer list if it is missing, so it
                // keeps advancing.
                if (!EventTimer.timerList.contains(this.highlightTimer)) {
                    EventTimer.timerList.p_AddLast3(this.highlightTimer);
                }

                // Second draw in blend mode 1, at up to a quarter of the outer alpha, scaled by
                // highlight progress. Alpha and blend mode are restored afterwards.
                if (this.highlightTimer.progress() > 0.0F) {
                    bb_functions2.g_SetBlend(1);
                    bb_functions2.g_SetAlpha(this.highlightTimer.progress() * 0.25F * oldAlpha);
                    this.tryDraw(alpha);
                }

                bb_functions2.g_SetAlpha(oldAlpha);
                bb_functions2.g_SetBlend(0);
            }
        }

        return 0;
    }

    @Override
    public final int onTimerExpired(EventTimer sender) {
        return 0;
    }
}
