/*
 * Bridges the platform's game callbacks to the app object in AppModule.g__app. StartGame must run
 * first: it creates and registers the graphics, audio and input devices, then calls OnCreate, and
 * later callbacks use those fields. Input events are forwarded to the input device, and UpdateGame
 * brackets the app's update with the device's begin and end calls.
 */
package com.GalriRen.safehouse;

class GameDelegate extends BBGameDelegate {
	gxtkGraphics graphics = null;
	gxtkAudio audio = null;
	c_InputDevice input = null;

	public final GameDelegate init() {
		return this;
	}
	
	@Override // BBGameDelegate
	public final void StartGame() {
		graphics = new gxtkGraphics();
		bb_graphics.g_SetGraphicsDevice(graphics);
		bb_graphics.g_SetFont(null, 32);
		audio = new gxtkAudio();
		AudioModule.g_SetAudioDevice(audio);
		input = new c_InputDevice().m_InputDevice_new();
		bb_input.g_SetInputDevice(input);
		// The devices are registered before OnCreate, so they are in place when it runs.
		AppModule.g__app.p_OnCreate();
	}
	
	@Override // BBGameDelegate
	public final void SuspendGame() {
		// The app hears of suspension before audio stops; on resume, audio restarts before the app
		// is told.
		AppModule.g__app.p_OnSuspend();
		audio.Suspend();
	}
	
	@Override // BBGameDelegate
	public final void ResumeGame() {
		audio.Resume();
		AppModule.g__app.p_OnResume();
	}

	@Override // BBGameDelegate
	public final void UpdateGame() {
		input.p_BeginUpdate();
		AppModule.g__app.p_OnUpdate();
		input.p_EndUpdate();
	}

	@Override // BBGameDelegate
	public final void RenderGame() {
		// Mode 0 calls OnRender without the bb_graphics begin and end calls, mode 2 calls
		// OnLoading inside them, and any other mode calls OnRender inside them.
		int mode = graphics.BeginRender();
		if (mode != 0) {
			bb_graphics.g_BeginRender();
		}
		if (mode == 2) {
			AppModule.g__app.p_OnLoading();
		} else {
			AppModule.g__app.p_OnRender();
		}
		if (mode != 0) {
			bb_graphics.g_EndRender();
		}
		graphics.EndRender();
	}
	
	@Override // BBGameDelegate
	public final void KeyEvent(int event, int data) {
		// Every event goes to input first; only KeyDown is then checked for the two special keys.
		input.p_KeyEvent(event, data);
		if (event == BBGameEvent.KeyDown) {
			if (data == 432) {
				AppModule.g__app.p_OnClose();
			} else if (data == 416) {
				AppModule.g__app.p_OnBack();
			}
		}
	}
	
	@Override // BBGameDelegate
	public final void MouseEvent(int event, int data, float x, float y) {
		input.p_MouseEvent(event, data, x, y);
	}
	
	@Override // BBGameDelegate
	public final void TouchEvent(int event, int data, float x, float y) {
		input.p_TouchEvent(event, data, x, y);
	}
	
	@Override // BBGameDelegate
	public final void MotionEvent(int event, int data, float x, float y, float z) {
		input.p_MotionEvent(event, data, x, y, z);
	}

	@Override // BBGameDelegate
	public final void DiscardGraphics() {
		graphics.DiscardGraphics();
	}
}
