/*
 * Collects static helpers for mouse input, screen scaling, random numbers, image caching and text
 * drawing, which share state through static fields. g_UpdateMouse is meant to run once per update:
 * it advances the mouse state machine and refreshes the position and anchor fields. The scaling
 * helpers all divide c_ACC's screen size by g_NativeX and g_NativeY, so those should be set first
 * or the ratios become infinite. g_SetAlpha and g_SetBlend remember the last value sent and skip
 * repeats, which stays correct only if alpha and blend are changed through them. The font helpers
 * halve sizes in half-resolution mode, and g_DrawFont undoes the halving of positions.
 */
package com.GalriRen.safehouse;

class bb_functions2 {
    //fields
    static float g_MX;
    static float g_MY;
    static float g_LastMouseX;
    static float g_LastMouseY;
    /**
     * When false, g_DebugKeyHit and g_DebugKeyDown report 0 whatever the keyboard state.
     */
    static boolean g_debugKeysOn;
    static boolean g_NoHover;
    static float g_NativeX;
    static float g_NativeY;
    static float g_MouseDownX;
    static float g_MouseDownY;
    /**
     * Millisecond time of the last press, compared with clickTime to tell a click from a hold or a
     * drag.
     */
    static int g_LastMouseDown;
    static int g_MouseState;
    static int g_LastMouseState;
    /**
     * Last blend mode and alpha sent to bb_graphics; both start at 0, so a first g_SetAlpha(0) or
     * g_SetBlend(0) sends nothing.
     */
    static int g__blendMode;    
    static float g__alpha;
    /**
     * Cache keyed by slash-normalised path and filled by g_SafeLoadImage; failed loads are not
     * stored.
     */
    static c_StringMap16 g_LoadedImages;

    public static String g_SafeLoadString(String path) {
        return AppModule.g_LoadString(path);
    }
    
    public static boolean g_IsNAN(float num){
        return num != num; //this will only evaluate to true if num is NaN
    }
    
    /**
     * Only the exactly empty string returns 0; text that is blank or non-numeric after the cut
     * reaches Integer.parseInt and throws NumberFormatException. For example " 12.7" is cut to "
     * 12" and trimmed to 12, so the value is truncated, not rounded, and "-3.9" gives -3.
     */
    public static int g_ParseInt(String str) {        
        if (str.compareTo("") != 0) {
            //drop everything from the decimal point on
            if (str.indexOf(".") != -1) {
                str = bb_std_lang.slice(str, 0, str.indexOf(".", 0));
            }
            //strip surrounding whitespace
            str = str.trim();            
            return Integer.parseInt(str);
        } else {
            return 0;
        }
    }

//MENU FUNCTIONS
    public static float g_ScaledX() {
        // Screen-to-native ratios; e.g. a 1600x900 screen over a native 800x600 gives 2 for x and
        // 1.5 for y.
        return c_ACC.m_ScreenWidth / g_NativeX;
    }

    public static float g_ScaledY() {
        return c_ACC.m_ScreenHeight / g_NativeY;
    }

    /**
     * With the 1600x900 example the result is 2 / 1.5, about 1.333; a screen that is narrower than
     * the native aspect gives 1.
     */
    public static float g_CorrectedXScale() {
        if (g_ScaledX() > g_ScaledY()) { //is the screen wider than the native aspect ratio?
            return g_ScaledX() / g_ScaledY(); //the extra scale to apply
        } else {
            return 1;
        }
    }

    //scales the GUI to the screen height, never wider than the height allows
    public static int g_PushGUIMatrix() {
        bb_graphics.g_PushMatrix();
        // Y always uses the height ratio, and X takes the smaller ratio, so on a wide screen both
        // axes scale equally. The spare width this leaves is what g_WidescreenXOffset measures,
        // and the pushed matrix is left for the caller to pop.
        bb_graphics.g_Scale(bb_math.g_Min2(g_ScaledX(), g_ScaledY()), g_ScaledY());
        return 0;
    }

    public static int g_WidescreenXOffset() {
        // Half the spare width in native units: for 1.333 and a native width of 800, 0.333 * 0.5 *
        // 800 truncates to 133. That matches half of 1600 / 1.5 - 800, so it centres native-width
        // content.
        return (int) ((g_CorrectedXScale() - 1f) * .5f * g_NativeX);
    }

    /**
     * The order matters: centre on the screen, scale, then shift by minus the scroll, so world
     * point (ScrollX, ScrollY) lands at the screen centre. The pushed matrix is left for the
     * caller to pop.
     */
    public static int g_PushGameMatrix() {
        bb_graphics.g_PushMatrix();
        bb_graphics.g_Translate(c_ACC.m_ScreenWidth * .5f, c_ACC.m_ScreenHeight * .5f);
        bb_graphics.g_Scale(DataConfiguration.gameScale(), DataConfiguration.gameScale());
        bb_graphics.g_Translate(-c_ACC.m_ScrollX(), -c_ACC.m_ScrollY());
        return 0;
    }

//MISC FUNCTIONS
    public static float g_Distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(((float) Math.pow(x1 - x2, 2) + (float) Math.pow(y1 - y2, 2)));
    }

    /**
     * Gating by g_debugKeysOn makes debug shortcuts read as not pressed when it is off.
     */
    public static int g_DebugKeyHit(int key) {
        if (g_debugKeysOn) {
            return bb_input.g_KeyHit(key);
        }
        return 0;
    }

    public static int g_DebugKeyDown(int key) {
        if (g_debugKeysOn) {
            return bb_input.g_KeyDown(key);
        }
        return 0;
    }

//RANDOM NUMBER FUNCTIONS
    public static int g_RndInt(int max) {
        return (int) (float) Math.floor(bb_random.g_Rnd3(max + 1));
    }

    public static int g_RndInt2(int min, int max) {
        // Shifts a draw over the span max - min by min; e.g. min 3 and max 7 call g_RndInt(4) and
        // add 3.
        return g_RndInt(max - min) + min;
    }

    /**
     * Steps n times from the pair (0, 1), so n=0 gives 0, n=1 gives 1 and n=5 gives 5. A negative
     * n skips the loop and gives 0, and results for n above 46 overflow int and wrap.
     */
    public static int g_Fib(int n) {
        int curr = 0;
        int next = 1;
        int i = 0;
        while (i <= n - 1) {
            int temp = curr;
            curr = next;
            next += temp;
            i++;
        }

        return curr;
    }

    //loaded images are cached by path
    public static c_Image g_SafeLoadImage(String path, int frameCount, int flags, boolean preferJPG, boolean noError) {
        // Normalising backslashes before the lookup lets both separator styles share one cache
        // entry.
        path = bb_std_lang.replace(path, "\\", "/");
        c_Image img;
        // The key is only the path, so a later call with different frameCount or flags gets the
        // first cached image unchanged.
        if (g_LoadedImages.p_Contains(path)) {
            img = g_LoadedImages.p_Get(path);
        } else {
            img = bb_graphics.g_LoadImage(path, frameCount, flags);
            // With noError true, a missing image returns null and is not cached, so every later
            // call tries the load again.
            if (img == null) {
                if (!noError) {
                    throw new MageException().create("Cannot find image: " + path);
                }
            } else {
                g_LoadedImages.p_Set13(path, img);
            }
        }
        return img;
    }

    public static c_Image g_SetBottomHandle2(c_Image img) {
        // Puts the handle at the bottom centre, so drawing at (x, y) stands the image on y.
        img.p_SetHandle((float) (img.p_Width() / 2), (float) img.p_Height());
        return img;
    }

    public static c_SImage g_SetBottomHandle(c_SImage img) {
        img.p_SetBottomHandle();
        return img;
    }

//GRAPHICS FUNCTIONS
    public static float g_DrawFontHeight(c_AngelFont font) {
        float h = font.p_TextHeight("(");
        
        if (h == 0) {
            h = font.p_TextHeight("X");
        }        

        // Halving matches the 0.5 scale g_DrawFont applies, so the measurement is the size on
        // screen.
        if (DataConfiguration.halfResolutionMode) {
            h *= 0.5f;
        }

        return h;
    }

    public static float g_DrawFontWidth(c_AngelFont font, String text) {
        float w = font.p_TextWidth(text);

        if (DataConfiguration.halfResolutionMode) {
            w *= 0.5f;
        }

        return w;
    }

    public static int g_DrawFont(c_AngelFont f, String text, float x, float y, int justification) {
        // Positions are doubled to cancel the 0.5 scale, so the text still lands at (x, y) but at
        // half size; e.g. x 100 becomes 200, which the matrix maps back to 100. Positions are
        // truncated to int before drawing.
        if (DataConfiguration.halfResolutionMode) {
            bb_graphics.g_PushMatrix(); 
            bb_graphics.g_Scale(0.5f, 0.5f);
            x /= 0.5f;
            y /= 0.5f;
        }

        f.p_DrawHTML2(text, (int) (x), (int) (y), justification);

        if (DataConfiguration.halfResolutionMode) {
            bb_graphics.g_PopMatrix();            
        }

        return 0;
    }

    public static int g_DrawFont2(c_AngelFont f, String text, float x, float y, int justification, float sx, float sy, int rot) {
        bb_graphics.g_PushMatrix();        
        bb_graphics.g_Scale(sx, sy);
        bb_graphics.g_Rotate(rot);
        // With rot 0, dividing by sx and sy maps back to the given point; e.g. x 50 with sx 2
        // draws at 25, which scales back to 50.
        g_DrawFont(f, text, x / sx, y / sy, justification);
        bb_graphics.g_PopMatrix();
        return 0;
    }

    public static int g_SetAlpha(float al) {        
        // Skips the graphics call when the value has not changed, which saves redundant state
        // changes every frame.
        if (g__alpha != al) {
            g__alpha = al;
            bb_graphics.g_SetAlpha(al);
        }
        return 0;
    }

    public static int g_SetBlend(int blendMode2) {
        if (g__blendMode != blendMode2) {
            g__blendMode = blendMode2;
            bb_graphics.g_SetBlend(blendMode2);
        }
        return 0;
    }

    //Draw a background image
    public static int g_DrawBackgroundImage(c_SImage b, float xoffset, boolean scaleTo1to1) {
        if (b.p_Loaded()) {
            // Saves the current matrix and resets to identity, so the background covers the screen
            // whatever GUI or game transform is active; the saved matrix is restored at the end.
            float[] matrix = bb_graphics.g_GetMatrix();
            bb_graphics.g_SetMatrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            b.p_SetHandle(b.p_Width() / (b.m_Scale * 2.0f), b.p_Height() / (b.m_Scale * 2.0f));
            // Cover scaling takes the larger of the height and width ratios, each using the screen
            // size plus 2, so the image fills the screen slightly oversized. E.g. a 1000x500 image
            // on 1600x900 gives 902/500 = 1.804 and 1602/1000 = 1.602, and uses 1.804.
            float scale = (float) (2 + c_ACC.m_ScreenHeight) / (float) b.p_Height();
            float wScale = (float) (2 + c_ACC.m_ScreenWidth) / (float) b.p_Width();

            scale = bb_math.g_Max2(scale, wScale);

            // This replaces the cover scale with the screen-to-native width ratio, so the image
            // need not fill the screen.
            if (scaleTo1to1) {
                scale = (float) c_ACC.m_ScreenWidth / g_NativeX;
            }

            // xoffset is measured in screen widths: 0 centres the image and 1 shifts it one full
            // screen to the right.
            bb_graphics.g_Translate((float) (c_ACC.m_ScreenWidth / 2) + (float) c_ACC.m_ScreenWidth * xoffset, (float) (c_ACC.m_ScreenHeight / 2));
            bb_graphics.g_Scale(scale, scale);
            b.p_Draw(0.0f, 0.0f, 0);
            bb_graphics.g_SetMatrix2(matrix);
        }
        return 0;
    }

    /**
     * Word-wraps text into lines narrower than width, draws each line with g_DrawFont, and returns
     * how many lines it started.
     */
    public static int g_DrawTextBox(String text, float x, float y, float width, c_AngelFont font, float sc) {
        //Scaling is also automatically performed for half resolution mode
        int line = 1;

        // Together with g_DrawFont doubling positions, this puts the whole box at half its
        // coordinates on screen. Width halves to match the halved results of g_DrawFontWidth:
        // width 400 accepts text whose unscaled width is under 400, which is drawn under 200 on
        // screen.
        if (DataConfiguration.halfResolutionMode) {
            x *= 0.5f;
            y *= 0.5f;
            width *= 0.5f;
        }

        // Dividing position and width by sc keeps the box at the same screen place while the text
        // scales, so the text measures under width on screen.
        if (sc != 1.0f) {
            bb_graphics.g_PushMatrix();
            bb_graphics.g_Scale(sc, sc);
            x /= sc;
            y /= sc;
            width /= sc;
        }

        String linetext = "";
        String word = "";
                      
        float lineheight = 1.1f * g_DrawFontHeight(font);

        // Padding newline and <br> with spaces makes the split return them as separate tokens.
        text = bb_std_lang.replace(text, "\n", " \n ");
        text = bb_std_lang.replace(text, "<br>", " <br> ");

        String[] wrd = bb_std_lang.split(text, " ");

        for (int i2 = 0; i2 < wrd.length; i2++) {
            word = wrd[i2];

            if (word.compareTo("\n") == 0 || word.compareTo("<br>") == 0) {
                //New line immediately If we get a new line character
                g_DrawFont(font, linetext, x, y, 0);
                line += 1;
                y += lineheight;
                linetext = "";
            } else {
                //Otherwise carry on adding the words to the line until the max line length is reached
                if (g_DrawFontWidth(font, linetext + word) < width) {
                    //By adding the word
                    linetext += word +" ";
                } else {
                    //Print the line to the screen and start the next one
                    g_DrawFont(font, linetext, x, y, 0);
                    line += 1;
                    y += lineheight;
                    linetext = word  +" ";
                    //Add this word to the next line
                }
            }
        }

        //Print any remaining text 
        g_DrawFont(font, linetext, x, y, 0);

        if (sc != 1.0f) {
            bb_graphics.g_PopMatrix();
        }

        // The count starts at 1 and rises with every break, so text ending in a newline counts an
        // empty last line.
        return line;
    }

    //mouse states: 0 up, 1 pressed, 2 clicked, 3 held, 4 dragging
    public static int g_UpdateMouse() {
        //anchor position
        g_LastMouseX = g_MX;
        g_LastMouseY = g_MY;

        g_MX = bb_input.g_MouseX();
        g_MY = bb_input.g_MouseY();

        g_LastMouseState = g_MouseState;
        g_NoHover = false;

        // Only mobile clears the position; on desktop the pointer keeps hovering while no button
        // is down.
        if (bb_dataConfiguration.g_IsMobile) {
            if (g_MouseState == 0 && bb_input.g_TouchDown(0) == 0) {
                //Remove hover if we are not touching anything.
                g_LastMouseX = -1;
                g_LastMouseY = -1;
                g_MX = -1;
                g_MY = -1;
                g_NoHover = true;
            } else {
                //don't allow anchor to ever be holding at -1, as this is a mode when touch up        
                if (g_LastMouseX == -1) {
                    g_LastMouseX = g_MX;
                }
                if (g_LastMouseY == -1) {
                    g_LastMouseY = g_MY;
                }
            }
        }

        switch (g_MouseState) {
            case 0:
                if (bb_input.g_TouchDown(0) != 0) {
                    g_MouseState = 1;
                    // Records the press time and position as the reference for the hold and drag
                    // tests in state 1.
                    g_LastMouseDown = AppModule.g_Millisecs();
                    g_MouseDownX = g_MX;
                    g_MouseDownY = g_MY;
                }
                break;
            case 2:
                //a click only lasts one update
                g_MouseState = 0;
                break;
            case 3:
                // On mobile, releasing a hold still yields one click (state 2); on desktop it goes
                // straight back to up.
                if (bb_input.g_TouchDown(0) == 0) {
                    if (bb_dataConfiguration.g_IsMobile) {
                        g_MouseState = 2;
                    } else {
                        g_MouseState = 0;
                    }
                }
                break;
            case 4:
                // Releasing a drag never yields a click.
                if (bb_input.g_TouchDown(0) == 0) {
                    g_MouseState = 0;
                }
                break;
            default: //the mouse is pressed
                // The later checks override the earlier ones. Moving more than 16 after clickTime
                // starts a drag; staying pressed past twice clickTime becomes a hold, even after a
                // drag was set in this same update; a release in the same update wins as a click.
                // With clickTime 200: a 20-unit move at 300 ms drags, no move until 401 ms holds,
                // and a release at 150 ms clicks.
                if (AppModule.g_Millisecs() > g_LastMouseDown + DataConfiguration.clickTime &&
                        bb_functions2.g_Distance(g_MX, g_MY, g_MouseDownX, g_MouseDownY) > 16) {

                    g_MouseState = 4;

                }

                if (AppModule.g_Millisecs() > g_LastMouseDown + (DataConfiguration.clickTime * 2)) {
                    g_MouseState = 3;
                }

                if (bb_input.g_TouchDown(0) == 0) {
                    g_MouseState = 2;
                }

                break;
        }

        return 0;
    }
}
