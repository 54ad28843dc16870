/*
 * Mutable boxed int with helpers for conversion, equality and difference-based comparison.
 */
package com.GalriRen.safehouse;

class c_IntObject{
	int m_value=0;
	
	public final c_IntObject m_IntObject_new(int t_value){
		this.m_value=t_value;
		return this;
	}
	
	/**
	 * The cast truncates toward zero, so 2.9f stores 2 and -2.9f stores -2.
	 */
	public final c_IntObject m_IntObject_new2(float t_value){
		this.m_value=(int)t_value;
		return this;
	}
	
	public final int p_ToInt(){
		return this.m_value;
	}
	
	public final float p_ToFloat(){
		return (float)this.m_value;
	}
	
	public final String p_ToString2(){
		return String.valueOf(this.m_value);
	}
	
	public final boolean p_Equals2(c_IntObject t_box){
		return this.m_value==t_box.m_value;
	}
	
	/**
	 * Returns the signed difference; for example, 3 against 5 gives -2, so a negative result means
	 * this value sorts first.
	 */
	public final int p_Compare2(c_IntObject t_box){
		return this.m_value-t_box.m_value;
	}
	public final c_IntObject m_IntObject_new3(){
		return this;
	}
}
