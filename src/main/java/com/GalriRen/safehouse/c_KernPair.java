/*
 * Holds a pair of int codes stored as decimal strings, so 65 becomes "65", plus an int amount.
 */
package com.GalriRen.safehouse;

class c_KernPair{
	String m_first="";
	String m_second="";
	int m_amount=0;
	public final c_KernPair m_KernPair_new(int t_first,int t_second,int t_amount){
		this.m_first=String.valueOf(t_first);
		this.m_second=String.valueOf(t_second);
		this.m_amount=t_amount;
		return this;
	}
	public final c_KernPair m_KernPair_new2(){
		return this;
	}
}
