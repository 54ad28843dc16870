/*
 * Yes/no dialog that passes the answer to the popup that opened it by calling that popup's yes()
 * or no().
 */
package com.GalriRen.safehouse;

class PopUpQuestion extends c_PopUp{
	Button background=null;
	Button header=null;
	Button buttonYes=null;
	Button buttonNo=null;

	public final PopUpQuestion initPopUpQuestion(c_PopUp parent){
		super.m_PopUp_new();
		// Both buttons call through m_Parent, so it must be set; initPopUpQuestion2 does not set
		// it.
		this.m_Parent=parent;
		this.background=new Button().init("question","background",this);
		this.header=new Button().init("question","text",this);
		this.buttonYes=new Button().init("question","yes",this);
		this.buttonNo=new Button().init("question","no",this);
		this.header.openTime=-1000;
		this.buttonYes.openTime=-1000;
		this.buttonNo.openTime=-1000;
		this.background.openTime=-1000;
		// Background and header are disabled so that only the yes and no buttons react to clicks.
		this.background.disabled=true;
		this.header.disabled=true;
		return this;
	}
	public final PopUpQuestion initPopUpQuestion2(){
		super.m_PopUp_new();
		return this;
	}
	@Override public int onRender(){
		super.onRender();
		return 0;
	}
	@Override public int onButtonClick(Button button){
				if(button==this.buttonYes){
					this.m_Parent.yes();}
			else {
				if(button==this.buttonNo){
					m_Parent.no();}}
		return 0;
	}
}
