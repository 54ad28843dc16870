/*
 * Base popup that holds a list of buttons and an optional child popup. The listener callbacks, yes
 * and no all return 0 and do nothing here. onUpdate forwards to the buttons and then to the child
 * only while m_CloseTime is not positive. p_Close sets m_CloseTime and calls close on each button.
 * m_PopUp_new records the start time, which the constructor does not.
 */
package com.GalriRen.safehouse;

class c_PopUp extends Object implements c_IButtonListener,c_ITimerListener,c_IOnHttpRequestComplete{
	int m_CloseTime;
	int m_StartTime;
	c_List3 m__buttons;
	c_PopUp m_Parent;
	c_PopUp m__child;
	public c_PopUp(){
		this.m_CloseTime=0;
		this.m_StartTime=0;
		this.m__buttons=new c_List3().init();
		this.m_Parent=null;
		this.m__child=null;
	}
	public final c_PopUp m_PopUp_new(){
		this.m_StartTime=AppModule.g_Millisecs();
		return this;
	}
	public final c_List3 buttons(){
		return this.m__buttons;
	}
	public final int p_Child(c_PopUp t_value){
		// Setting null clears the child but leaves the old child's m_Parent pointing here.
		if((t_value)!=null){
			t_value.m_Parent=this;
		}
		this.m__child=t_value;
		return 0;
	}
	public final c_PopUp p_Child2(){
		return this.m__child;
	}
	public int onUpdate(){
		if(this.m_CloseTime<=0){
			c_Enumerator3 t_buttonEnumerator=buttons().p_ObjectEnumerator();
			while(t_buttonEnumerator.p_HasNext()){
				Button t_button=t_buttonEnumerator.p_NextObject();
				t_button.onUpdate();
			}
			if(p_Child2()!=null){
				p_Child2().onUpdate();
			}
		}
		return 0;
	}
	public int onRender(){
		c_Enumerator3 t_buttonEnumerator=buttons().p_ObjectEnumerator();
		while(t_buttonEnumerator.p_HasNext()){
			Button t_button=t_buttonEnumerator.p_NextObject();
			// Each button receives true only while this popup has no child.
			t_button.onRender(p_Child2()==null);
		}
		return 0;
	}
	public int onButtonClick(Button t_button){
		return 0;
	}
	public int onButtonClose(Button t_button){
		return 0;
	}
	public int onTimerExpired(EventTimer t_timer){
		return 0;
	}
	public final void p_OnHttpRequestComplete(c_HttpRequest t_request){
	}
	public final int p_Close(){
		// A nonzero close time marks the popup as closed for onUpdate.
		this.m_CloseTime=AppModule.g_Millisecs();
		c_Enumerator3 t_buttonEnumerator=buttons().p_ObjectEnumerator();
		while(t_buttonEnumerator.p_HasNext()){
			Button t_button=t_buttonEnumerator.p_NextObject();
			t_button.close();
		}
		return 0;
	}
	public int yes(){
		return 0;
	}
	public int no(){
		return 0;
	}
}
