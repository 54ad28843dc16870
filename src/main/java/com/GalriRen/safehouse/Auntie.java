/*
 * Runs the on-screen helper's message queue. messages holds the pending AuntieMessage objects, and
 * index 0 is the one on screen. openTime, transitionTime and closeTime time the 200 ms fade-in,
 * cross-fade and fade-out phases, and 0 means a phase is inactive. onUpdate advances these phases
 * each frame and calls close when the required input arrives. close either cross-fades to the next
 * message or starts the fade-out. triggerEvent puts a registered event message at the front, and
 * onRender draws the head while blending from lastMessage during a cross-fade.
 */
package com.GalriRen.safehouse;

class Auntie {
    static int closeTime;
    static AuntieMessageStack messages;
    static AuntieMessage pastMessage;
    /**
     * Messages registered under an event id by AuntieMessage.init; triggerEvent copies them into
     * the queue.
     */
    static AuntieMessageMap eventMessages;
    static int openTime;
    static int transitionTime;
    /**
     * Outgoing message drawn during a cross-fade; onUpdate clears it when the transition ends.
     */
    static AuntieMessage lastMessage;
    static int lastTalkTime;

    public static boolean hasMessage() {
        return Auntie.messages.length() > 0;
    }

    public static boolean hasTutorialMessage() {
        return Auntie.messages.length() > 0 && Auntie.messages.get(0).tutorialButton.length() != 0;
    }

    /**
     * True while a tutorial is showing and the lower-cased name lacks its tutorialButton text,
     * e.g. button "axe" blocks "Plank" but allows "Rusty Axe".
     */
    public static boolean preventPickup(String _name) {
        return Auntie.hasTutorialMessage() && _name.toLowerCase().indexOf(Auntie.messages.get(0).tutorialButton) == -1;
    }

    public static int talk() {
        // Records the time at most once per 3000 ms; a call within 3 s of the recorded time
        // changes nothing.
        if (AppModule.g_Millisecs() > Auntie.lastTalkTime + 3000) {
            Auntie.lastTalkTime = AppModule.g_Millisecs();
        }
        return 0;
    }

    public static boolean tutorialRedundant(AuntieMessage _m) {
        return false;
    }

    public static int close() {
        // Ignored unless a message is open and no fade-out has started, so repeated clicks during
        // the fade-out do nothing.
        if (Auntie.openTime == 0 || Auntie.closeTime > 0) {
            return 0;
        }
        if (Auntie.messages.length() > 1) {
            AuntieMessageStack outstack = new AuntieMessageStack().m_Stack_new();
            AuntieMessageEnumerator i = Auntie.messages.objectEnumerator();
            while (i.hasNext()) {
                AuntieMessage _m = i.nextObject();
                // The head is always kept, so index 0 stays the message currently on screen.
                if (_m == Auntie.messages.get(0) || !Auntie.tutorialRedundant(_m)) {
                    outstack.push(_m);
                }
            }
            Auntie.messages = outstack;
        }
        // With a follow-up message the head is dropped at once and a cross-fade starts. With only
        // one message, a fade-out starts instead, and onUpdate removes that message 200 ms later.
        if (Auntie.messages.length() > 1) {
            Auntie.talk();
            Auntie.lastMessage = Auntie.messages.get(0);
            Auntie.messages.remove(0);
            Auntie.transitionTime = AppModule.g_Millisecs();
        } else {
            Auntie.closeTime = AppModule.g_Millisecs();
        }
        return 0;
    }

    public static int onUpdate() {
        // Pauses the helper behind a popup unless the head is a tutorial, which may be about that
        // popup.
        if (c_ACC.m_CurrentPopup != null && !Auntie.hasTutorialMessage()) {
            return 0;
        }
        // Null entries are purged before any get(0) below.
        Auntie.messages.removeEach(null);
        if (Auntie.messages.length() > 0) {
            Auntie.pastMessage = Auntie.messages.get(0);
        }
        // Fade-out finished: every timer resets so the next queued message opens on a later frame.
        if (Auntie.closeTime > 0) {
            if (AppModule.g_Millisecs() > Auntie.closeTime + 200.0f) {
                Auntie.openTime = 0;
                Auntie.transitionTime = 0;
                Auntie.closeTime = 0;
                if (Auntie.messages.length() > 0) {
                    Auntie.messages.remove(0);
                }
            }
        } else if (Auntie.messages.length() > 0 && Auntie.openTime == 0) {
            Auntie.talk();
            Auntie.openTime = AppModule.g_Millisecs();
            Auntie.transitionTime = 0;
            Auntie.closeTime = 0;
        } else if (Auntie.transitionTime > 0 && AppModule.g_Millisecs() > Auntie.transitionTime + 200.0f) {
            // Back-dating openTime by 200 ms makes onRender's fade-in alpha 1 at once, so the new
            // head is not faded in again after the cross-fade.
            Auntie.openTime = (int) (AppModule.g_Millisecs() - 200.0f);
            Auntie.lastMessage = null;
            Auntie.transitionTime = 0;
        } else {
            // A press counts only once the 200 ms fade-in is over.
            boolean clickDetected = Auntie.closeTime == 0 && bb_functions2.g_MouseState == 2 && AppModule.g_Millisecs() > Auntie.openTime + 200.0f;
            boolean dragDetected = false;
            if (Auntie.messages.length() > 0 && Auntie.messages.get(0).tutorialButton.compareTo("drag") == 0) {
                AuntieMessage _m = Auntie.messages.get(0);
                // A scrollX of -1 means no baseline yet, so the first frame only records the
                // scroll. Later frames count a drag when the scroll moved while MouseState is 4.
                if (_m.scrollX > -1.0f) {
                    dragDetected = bb_functions2.g_MouseState == 4 && (_m.scrollX != c_ACC.m_ScrollX() || _m.scrollY != c_ACC.m_ScrollY());
                }
                _m.scrollX = c_ACC.m_ScrollX();
                _m.scrollY = c_ACC.m_ScrollY();
            }
            if (c_ACC.m_HeldItem != null && !Auntie.preventPickup(c_ACC.m_HeldItem.name.toLowerCase())) {
                dragDetected = true;
            }
            boolean tutorialRedundant = Auntie.messages.length() > 0 && Auntie.tutorialRedundant(Auntie.messages.get(0));
            // Any trigger closes the message, but a click counts only on the button whose handle
            // equals tutorialButton, or on no button when tutorialButton is empty. Drags and
            // pickups skip that check.
            if ((clickDetected || dragDetected || tutorialRedundant) && (!clickDetected || Auntie.messages.length() <= 0 || (Button.hoveredButton == null ? Auntie.messages.get(0).tutorialButton.compareTo("") == 0 : Auntie.messages.get(0).tutorialButton.compareTo(Button.hoveredButton.source.handle) == 0))) {
                Auntie.close();
            }
        }
        return 0;
    }

    public static int triggerEvent(String _event, boolean _runOnce, String _parameter) {
        if (!DataLevel.apocalypseMode && Auntie.eventMessages.contains(_event)) {
            Auntie.eventMessages.get(_event).parameter = _parameter;
            // Skips the event when the same text is already at the head, so repeats don't rerun
            // actions or reshuffle the queue.
            if (Auntie.messages.length() <= 0 || Auntie.messages.get(0).message.compareTo(Auntie.eventMessages.get(_event).message) != 0) {
                if (Auntie.eventMessages.get(_event).actions != null) {
                    ActionEnumerator i = Auntie.eventMessages.get(_event).actions.objectEnumerator();
                    while (i.hasNext()) {
                        i.nextObject().execute(null, null);
                    }
                }
                // Cancelling a pending fade-out also empties the queue, so the message being
                // closed does not come back.
                if (Auntie.closeTime > 0) {
                    Auntie.closeTime = 0;
                    Auntie.messages.clear();
                }
                if (Auntie.messages.length() > 0) {
                    Auntie.lastMessage = Auntie.messages.get(0);
                    Auntie.transitionTime = AppModule.g_Millisecs();
                    // If the pointer is already on the button the current tutorial asks for, that
                    // tutorial is dropped instead of staying behind the new message.
                    if (Button.hoveredButton != null && Button.hoveredButton.source.handle.compareTo(Auntie.messages.get(0).tutorialButton) == 0) {
                        Auntie.messages.remove(0);
                    }
                }
                Auntie.messages.insert(0, Auntie.eventMessages.get(_event));
                // Removing the entry makes later triggers of this event find nothing.
                if (_runOnce) {
                    Auntie.eventMessages.remove(_event);
                }
            }
        }
        return 0;
    }

    public static int clear() {
        Auntie.openTime = 0;
        Auntie.messages.clear();
        Auntie.eventMessages.p_Clear();
        Auntie.lastMessage = null;
        return 0;
    }

    public static int onRender(boolean _tutorialImages) {
        if (c_ACC.m_CurrentPopup != null && !Auntie.hasTutorialMessage()) {
            return 0;
        }
        float oldAlpha = bb_graphics.g_GetAlpha();
        if (Auntie.openTime != 0 && Auntie.messages.length() != 0) {
            // Fade-in rises over 200 ms from openTime; e.g. 100 ms after opening, alpha is 0.5.
            // During fade-out, alpha falls from 1 to 0 over the 200 ms after closeTime.
            float alpha = bb_math.g_Min2(1.0f, ((float) (AppModule.g_Millisecs() - Auntie.openTime)) / 200.0f);
            if (Auntie.closeTime > 0) {
                alpha = bb_math.g_Max2(0.0f, ((((float) Auntie.closeTime) + 200.0f) - ((float) AppModule.g_Millisecs())) / 200.0f);
            }
            float alpha2 = alpha * oldAlpha;
            bb_functions2.g_SetAlpha(alpha2);
            float alphaTransition = 0.0f;
            if (Auntie.transitionTime > 0) {
                // Goes from 1 to 0 over 200 ms. lastMessage is drawn at this value and the head at
                // its complement, e.g. 0.75 and 0.25 at 50 ms.
                alphaTransition = bb_math.g_Max2(0.0f, ((((float) Auntie.transitionTime) + 200.0f) - ((float) AppModule.g_Millisecs())) / 200.0f);
            }
            bb_graphics.g_PushMatrix();
            bb_functions2.g_SetAlpha(alphaTransition * alpha2);
            if (Auntie.lastMessage != null) {
                Auntie.lastMessage.onRender(_tutorialImages, alpha2);
            }
            bb_functions2.g_SetAlpha((1.0f - alphaTransition) * alpha2);
            // alpha2 is passed as well, and AuntieMessage.onRender uses it as a draw scale.
            Auntie.messages.get(0).onRender(_tutorialImages, alpha2);
            bb_graphics.g_PopMatrix();
            // Restores the caller's alpha, which the fades above multiplied into.
            bb_functions2.g_SetAlpha(oldAlpha);
        }
        return 0;
    }
}
