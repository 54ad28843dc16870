/*
 * Keeps key, mouse, touch and motion state that the event methods write and the query methods
 * read. Key codes index 512-entry arrays: mouse button n maps to key KEY_LMB+n and finger n to
 * KEY_TOUCH0+n, and the left button and first finger mirror each other. Each new press bumps a
 * counter in m__keyHit and records the key in m__keyHitQueue so p_EndUpdate can zero just those
 * counters. Typed characters wait in m__charQueue for p_GetChar.
 */
package com.GalriRen.safehouse;

/**
 * The input device: key, mouse and touch state fed by the delegate's events. Hits and typed characters
 * collect between updates and are cleared when an update ends.
 */
class c_InputDevice{
	static final int m_KEY_LMB=1;
	static final int m_KEY_TOUCH0=384;
	boolean[] m__keyDown=new boolean[512];
	int[] m__keyHit=new int[512];
	/**
	 * Holds up to 33 keys pressed since the last p_EndUpdate; p_PutKeyHit drops hits beyond that.
	 */
	int[] m__keyHitQueue=new int[33];
	int m__keyHitPut=0;
	int[] m__charQueue=new int[32];
	int m__charPut=0;
	int m__charGet=0;
	float m__mouseX=0.0f;
	float m__mouseY=0.0f;
	float[] m__touchX=new float[32];
	float[] m__touchY=new float[32];
	float m__accelX=0.0f;
	float m__accelY=0.0f;
	float m__accelZ=0.0f;

	public final c_InputDevice m_InputDevice_new(){
		return this;
	}
	public final int p_SetKeyboardEnabled(boolean t_enabled){
		BBGame.Game().SetKeyboardEnabled(t_enabled);
		return 0;
	}
	public final boolean p_KeyDown(int t_key){
		// Key 0 and anything outside 1..511 read as not down rather than throwing.
		if(t_key>0 && t_key<512){
			return m__keyDown[t_key];
		}
		return false;
	}
	public final int p_KeyHit(int t_key){
		if(t_key>0 && t_key<512){
			return m__keyHit[t_key];
		}
		return 0;
	}
	public final int p_GetChar(){
		// Reads in arrival order; 0 means no character is left.
		if(m__charGet==m__charPut){
			return 0;
		}
		int t_chr=m__charQueue[m__charGet];
		m__charGet+=1;
		return t_chr;
	}
	public final float p_MouseX(){
		return m__mouseX;
	}
	public final float p_MouseY(){
		return m__mouseY;
	}
	public final float p_TouchX(int t_index){
		if(t_index>=0 && t_index<32){
			return m__touchX[t_index];
		}
		return 0.0f;
	}
	public final float p_TouchY(int t_index){
		if(t_index>=0 && t_index<32){
			return m__touchY[t_index];
		}
		return 0.0f;
	}
	public final int p_BeginUpdate(){
		return 0;
	}
	public final int p_EndUpdate(){
		// Resetting only the queued counters covers every nonzero one, because p_PutKeyHit
		// increments a counter only when it also queues the key.
		for(int t_i=0;t_i<m__keyHitPut;t_i=t_i+1){
			m__keyHit[m__keyHitQueue[t_i]]=0;
		}
		m__keyHitPut=0;
		// Characters not yet read by p_GetChar are discarded here.
		m__charGet=0;
		m__charPut=0;
		return 0;
	}
	public final int p_KeyEvent(int t_event,int t_data){
		switch(t_event){
		case BBGameEvent.KeyDown:
			// A hit counts only on the change from up to down, so repeated KeyDown events for a
			// held key add nothing; t_data indexes the arrays unchecked and must lie in 0..511.
			if(!m__keyDown[t_data]){
				m__keyDown[t_data]=true;
				p_PutKeyHit(t_data);
				// Pressing the left button also presses touch 0 and the reverse, so either input
				// can be read as the other.
				if(t_data==m_KEY_LMB){
					m__keyDown[m_KEY_TOUCH0]=true;
					p_PutKeyHit(m_KEY_TOUCH0);
				}else if(t_data==m_KEY_TOUCH0){
					m__keyDown[m_KEY_LMB]=true;
					p_PutKeyHit(m_KEY_LMB);
				}
			}
			break;
		case BBGameEvent.KeyUp:
			if(m__keyDown[t_data]){
				m__keyDown[t_data]=false;
				if(t_data==m_KEY_LMB){
					m__keyDown[m_KEY_TOUCH0]=false;
				}else if(t_data==m_KEY_TOUCH0){
					m__keyDown[m_KEY_LMB]=false;
				}
			}
			break;
		case BBGameEvent.KeyChar:
			// Characters beyond the 32-slot queue are dropped until p_EndUpdate resets it.
			if(m__charPut<m__charQueue.length){
				m__charQueue[m__charPut]=t_data;
				m__charPut+=1;
			}
			break;
		}
		return 0;
	}
	public final int p_MouseEvent(int t_event,int t_data,float t_x,float t_y){
		switch(t_event){
		case BBGameEvent.MouseDown:
			// Button t_data becomes key KEY_LMB+t_data, so button 0 is key 1.
			p_KeyEvent(BBGameEvent.KeyDown,m_KEY_LMB+t_data);
			break;
		case BBGameEvent.MouseUp:
			p_KeyEvent(BBGameEvent.KeyUp,m_KEY_LMB+t_data);
			break;
		}
		m__mouseX=t_x;
		m__mouseY=t_y;
		// The pointer position also stands in for finger 0.
		m__touchX[0]=t_x;
		m__touchY[0]=t_y;
		return 0;
	}
	public final int p_TouchEvent(int t_event,int t_data,float t_x,float t_y){
		switch(t_event){
		case BBGameEvent.TouchDown:
			p_KeyEvent(BBGameEvent.KeyDown,m_KEY_TOUCH0+t_data);
			break;
		case BBGameEvent.TouchUp:
			p_KeyEvent(BBGameEvent.KeyUp,m_KEY_TOUCH0+t_data);
			break;
		}
		// t_data indexes the 32-entry touch arrays directly, so it must be 0..31; finger 0 also
		// moves the mouse position.
		m__touchX[t_data]=t_x;
		m__touchY[t_data]=t_y;
		if(t_data==0){
			m__mouseX=t_x;
			m__mouseY=t_y;
		}
		return 0;
	}
	public final int p_MotionEvent(int t_event,int t_data,float t_x,float t_y,float t_z){
		m__accelX=t_x;
		m__accelY=t_y;
		m__accelZ=t_z;
		return 0;
	}
	public final int p_PutKeyHit(int t_key){
		// When the queue is full the counter is left alone too, so every nonzero counter stays
		// listed for p_EndUpdate.
		if(m__keyHitPut==m__keyHitQueue.length){
			return 0;
		}
		m__keyHit[t_key]+=1;
		m__keyHitQueue[m__keyHitPut]=t_key;
		m__keyHitPut+=1;
		return 0;
	}
}
