/*
 * Holds one helper message with its optional tutorial image, pointer and button, and draws it.
 * init filters a new message, then either registers it in Auntie.eventMessages under an event id
 * or pushes it onto Auntie.messages. It rejects the message for a missing barricade, an already
 * seen tutorial, another player, empty text or a duplicate. onRender draws the speech bubble and
 * text when _tutorialImages is false, and the tutorial image and pointer when it is true. The
 * static offsets and clamps tune where the bubble and text land.
 */
package com.GalriRen.safehouse;

class AuntieMessage {
    /**
     * tutorialButton values already accepted; init never shows the same one twice.
     */
    static StringSet previousTutorials;
    static float yClamp;
    static float xClamp;
    static int speechYUpsideDownOffset;
    static int speechYOffset;
    static int speechXOffset;
    static int speechXInvertedOffset;
    static int widthOffset;
    String tutorialButton;
    /**
     * Last scroll seen by a "drag" tutorial; -1 means none recorded yet.
     */
    float scrollX;
    float scrollY;
    /**
     * Text substituted for "%%" when drawn; set by Auntie.triggerEvent.
     */
    String parameter;
    String message;
    ActionList actions;
    c_Image image;
    float imageX;
    float imageY;
    /**
     * A pointerX of 0 means no pointer is drawn.
     */
    float pointerX;
    float pointerY;

    public AuntieMessage() {
        this.tutorialButton = "";
        this.scrollX = -1.0f;
        this.scrollY = -1.0f;
        this.parameter = "";
        this.message = "";
        this.actions = null;
        this.image = null;
        this.imageX = 0.0f;
        this.imageY = 0.0f;
        this.pointerX = 0.0f;
        this.pointerY = 0.0f;
    }

    public final AuntieMessage init(CharacterPlayer _player, String _message, c_Image _image, int _imageX, int _imageY, int _pointerX, int _pointerY, String _tutorialButton, String _id, ActionList _actions) {
        // A tutorial whose button mentions "barricade" is skipped unless some item's source name
        // contains "barricade".
        if (_tutorialButton.toLowerCase().indexOf("barricade", 0) != -1) {
            boolean hasBarricade = false;
            for (GameObject go : GameObject.gameObjectsArray) {
                if (go.asItem() != null && go.asItem().source.name.toLowerCase().indexOf("barricade", 0) != -1) {
                    hasBarricade = true;
                    break;
                }
            }
            if (!hasBarricade) {
                return this;
            }
        }

        // The button is marked seen before the player check, so a tutorial rejected for another
        // player is still never shown later.
        if (_tutorialButton.length() != 0) {
            if (AuntieMessage.previousTutorials.p_Contains(_tutorialButton)) {
                return this;
            }
            AuntieMessage.previousTutorials.p_Insert7(_tutorialButton);
        }
        if (_player != null && _player != CharacterPlayer.getSelected(false)) {
            return this;
        }

        // message is set before the remaining checks, so even a rejected instance carries the
        // text, with semicolons turned into commas.
        this.message = bb_std_lang.replace(_message, ";", ",");
        if (_message.length() == 0 && _tutorialButton.length() == 0) {
            return this;
        }
        // Text already queued is not added again.
        AuntieMessageEnumerator i2 = Auntie.messages.objectEnumerator();
        while (i2.hasNext()) {
            if (i2.nextObject().message.compareTo(this.message) == 0) {
                return this;
            }
        }

        this.image = _image;
        this.imageX = _imageX;
        this.imageY = _imageY;
        this.pointerX = _pointerX;
        this.pointerY = _pointerY;
        this.tutorialButton = _tutorialButton;
        if (this.tutorialButton.length() != 0) {
            // Any tutorial restarts the shared pointer effect's animation. Only a button equal to
            // "barricade", ignoring case, attaches that effect to each barricade item.
            Effect.list.get("pointer").animation.m_timer.start();
            Effect.list.get("pointer").animation.setAnimation("First Animation", 1, 0);
            if (this.tutorialButton.toLowerCase().compareTo("barricade") == 0) {
                for (GameObject go2 : GameObject.gameObjectsArray) {
                    if (go2.asItem() != null && go2.asItem().source.name.toLowerCase().indexOf("barricade", 0) != -1) {
                        go2.asItem().effects.addLast(Effect.list.get("pointer"));
                    }
                }
            }
        }
        this.actions = _actions;
        // With an id, the message waits under the lower-cased id until triggered and is not queued
        // now.
        if (_id.compareTo("") != 0) {
            Auntie.eventMessages.set(_id.toLowerCase(), this);
            return this;
        }
        Auntie.messages.push(this);
        return this;
    }

    public final AuntieMessage init2() {
        return this;
    }

    /**
     * Places the shared pointer sprite at the given point, 64 units lower in a shop popup. In the
     * top half of the screen, the negative y scale flips it vertically.
     */
    public static int drawPointer(float _x, float _y, boolean _shop) {
        float scale = 1.0f;
        MonkeySpriter pointer = Effect.list.get("pointer").animation;
        pointer.x = _x;
        pointer.y = _y;
        if (_shop) {
            pointer.y += 64.0f;
        }
        if (_y < 0.5f * bb_functions2.g_NativeY) {
            pointer.p_SetScale(2.5f * scale, -2.5f * scale);
        } else {
            pointer.p_SetScale(2.5f * scale, 2.5f * scale);
        }
        pointer.draw(true, false, 16, new String[]{""}, null, new String[]{""}, null);
        return 0;
    }

    public final int onRender(boolean _tutorialImages, float _alpha) {
        // Draws nothing when no character is selected, since the bubble is anchored to one.
        if (CharacterPlayer.getSelected(false) == null) {
            return 0;
        }
        float xdrawscale;
        float drawscale;
        int yoffset;
        if (!_tutorialImages) {
            float scale2 = 1.0f;
            DataButton speech = DataButton.get("main", "auntybubble");
            speech.image.p_SetHandle(223.0f / (1.4285f * scale2), 156.0f / (1.4285f * scale2));
            // Anchors the bubble above the selected character's head, or above the seat centre
            // when the character is sitting.
            int xorigin = (int) CharacterPlayer.getSelected(false).position.x;
            int yorigin = (int) ((CharacterPlayer.getSelected(false).position.y - CharacterPlayer.getSelected(false).p_Height()) - (speech.image.p_Height() * 0.6f * scale2));
            if (CharacterPlayer.getSelected(false).satOn != null) {
                xorigin = CharacterPlayer.getSelected(false).satOn.centerX();
                yorigin = (int) (((float) CharacterPlayer.getSelected(false).satOn.centerY()) - (speech.image.p_Height() * 0.66f * scale2));
            }
            int oldxorigin2 = xorigin;
            // The first clamp keeps half a bubble width clear on the left and a full width on the
            // right. If that pulled the bubble left, it is re-clamped with half a width each side
            // and mirrored by a negative x scale.
            xorigin = (int) c_ACC.m_ClampToScreenX2(xorigin, (speech.image.p_Width() * AuntieMessage.xClamp) * 0.5f, speech.image.p_Width() * AuntieMessage.xClamp);
            xdrawscale = 0.5f;
            if (xorigin < oldxorigin2) {
                xorigin = (int) c_ACC.m_ClampToScreenX2(oldxorigin2, (speech.image.p_Width() * AuntieMessage.xClamp) * 0.5f, (speech.image.p_Width() * AuntieMessage.xClamp) * 0.5f);
                xdrawscale = -0.5f;
            }
            int oldyorigin = yorigin;
            yorigin = (int) c_ACC.m_ClampToScreenY(yorigin, speech.image.p_Height() * AuntieMessage.yClamp);
            drawscale = 0.5f;
            // If clamping pushed the bubble down, it is flipped upside down and placed 0.6 bubble
            // heights below the original anchor.
            if (yorigin > oldyorigin) {
                drawscale = -0.5f;
                yorigin = (int) c_ACC.m_ClampToScreenY((speech.image.p_Height() * 0.6f) + ((float) oldyorigin), (speech.image.p_Height() * AuntieMessage.yClamp) * 0.5f);
            }
            float width = (speech.image.p_Width() * scale2) - ((float) AuntieMessage.widthOffset);
            // Text offsets come from the image handle; flipped or mirrored bubbles get the extra
            // static offsets below.
            int xoffset = (int) (((0.25f * ((speech.image.p_HandleX() * scale2) * 1.4285f)) - ((float) AuntieMessage.speechXOffset)));
            yoffset = (int) (((0.5f * ((speech.image.p_HandleY() * scale2) * 1.4285f)) - ((float) AuntieMessage.speechYOffset)));
            if (drawscale < 0.0f) {
                yoffset -= AuntieMessage.speechYUpsideDownOffset;
            }
            if (xdrawscale < 0.0f) {
                xoffset -= AuntieMessage.speechXInvertedOffset;
            }
            bb_graphics.g_PushMatrix();
            bb_graphics.g_Translate((float) xorigin, (float) yorigin);
            // Scaling by _alpha makes the bubble grow as well as fade during Auntie's transitions.
            bb_graphics.g_Scale(_alpha, _alpha);
            // The bubble image is skipped for empty text, but the text box is still drawn, with
            // "%%" replaced by parameter.
            if (message.compareTo("") != 0) {
                speech.image.p_Draw2(0.0f, 0.0f, 0.0f, (xdrawscale * scale2) / DataConfiguration.gameScale(), (drawscale * scale2) / DataConfiguration.gameScale(), 0);
            }
            // Offsets are divided by gameScale, matching the divided image and text scales, so
            // text stays aligned with the bubble.
            xoffset = (int) (((float) xoffset) / DataConfiguration.gameScale());
            yoffset = (int) (((float) yoffset) / DataConfiguration.gameScale());
            xoffset = (int) (((float) xoffset) * scale2);
            yoffset = (int) (((float) yoffset) * scale2);
            bb_functions2.g_DrawTextBox(bb_std_lang.replace(message, "%%", parameter), 0 - xoffset, 0 - yoffset, width / DataConfiguration.gameScale(), c_ACC.m_FontAunty, (0.5f * scale2) / DataConfiguration.gameScale());
            bb_graphics.g_PopMatrix();
        } else {
            float scale = 1.0f;
            // Image coordinates are halved in half-resolution mode.
            if (DataConfiguration.halfResolutionMode) {
                scale = 0.5f;
            }
            if (image != null) {
                bb_graphics.g_DrawImage2(image, imageX * scale, imageY * scale, 0.0f, 2.14275f, 2.14275f, 0);
            }
            if (pointerX != 0.0f) {
                // The pointer is shifted for the shop only when the current popup is a PopUpShop.
                AuntieMessage.drawPointer(pointerX, pointerY, bb_std_lang.as(PopUpShop.class, c_ACC.m_CurrentPopup) != null);
            }
        }
        return 0;
    }
}
