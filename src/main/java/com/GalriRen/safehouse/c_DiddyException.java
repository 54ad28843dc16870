/*
 * Exception type that holds a message, an optional cause, and a short and a full type name taken
 * from the reflected class name. p_ToString can append the cause chain.
 */
package com.GalriRen.safehouse;

class c_DiddyException extends ThrowableObject{
	String m_message;
	ThrowableObject m_cause;
	String m_type;
	String m_fullType;
	public final String p_Message(){
		return m_message;
	}
	public final void p_Message2(String t_message){
		this.m_message=t_message;
	}
	public final ThrowableObject p_Cause(){
		return m_cause;
	}
	public final void p_Cause2(ThrowableObject t_cause){
		this.m_cause=t_cause;
		// A throwable set as its own cause is dropped, so the chain printed by p_ToString cannot
		// loop on itself.
		if(m_cause==this){
			m_cause=null;
		}
	}
	public final String p_Type(){
		return m_type;
	}
	public final String p_FullType(){
		return m_fullType;
	}
	public final String p_ToString(boolean t_recurse){
		String t_result=m_type+": "+m_message;
		if(t_recurse){
			// At most ten Diddy causes are printed, which also bounds longer cycles.
			int t_count=10;
			ThrowableObject t_e=m_cause;
			while(t_e!=null && t_count>0){
				if(bb_std_lang.as(c_DiddyException.class, t_e)!=null){
					t_result=t_result+("\n"+"Caused by "+bb_std_lang.as(c_DiddyException.class, t_e).m_type+": "+bb_std_lang.as(c_DiddyException.class, t_e).m_message);
					t_e=bb_std_lang.as(c_DiddyException.class, t_e).m_cause;
					t_count-=1;
				}else{
					// Causes of other types expose no message here, so the walk stops at the first
					// one.
					t_result=t_result+("\n"+"Caused by a non-Diddy exception.");
					t_e=null;
				}
			}
		}
		return t_result;
	}
	public c_DiddyException(){
		super();
		m_message="";
		m_cause=null;
		m_type="";
		m_fullType="";
	}
	public final c_DiddyException m_DiddyException_new(String t_message,ThrowableObject t_cause){
		m_message=t_message;
		m_cause=t_cause;
		// Falls back to a fixed name when reflection gives no class info.
		ClassInfo t_info=bb_reflection.g_GetClass2(this);
		if(t_info!=null){
			m_fullType=t_info.name();
		}else{
			m_fullType="diddy.exception.DiddyException";
		}
		// The short type is the text after the last dot, so "diddy.exception.DiddyException" gives
		// "DiddyException". A name without a dot is used whole.
		if(m_fullType.indexOf(".")!=-1){
			m_type=bb_std_lang.slice(m_fullType,m_fullType.lastIndexOf(".")+1);
		}else{
			m_type=m_fullType;
		}
		return this;
	}
}
