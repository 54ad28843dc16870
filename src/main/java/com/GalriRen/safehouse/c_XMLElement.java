/*
 * One parsed XML element: its name, its attributes as two parallel arrays in which index i pairs a
 * name with its value, and its child elements in the order added; every lookup is a linear scan.
 */
package com.GalriRen.safehouse;

class c_XMLElement{
	String m_name="";
	String[] m_attributeNames=new String[0];
	String[] m_attributeValues=new String[0];
	c_ArrayList m_children=(new c_ArrayList()).m_ArrayList_new();
	public final c_XMLElement m_XMLElement_new(String t_name){
		m_name=t_name;
		return this;
	}
	/**
	 * Names match case-sensitively, and the first match wins; the default, which may be null, is
	 * returned when no name matches.
	 */
	public final String p_GetAttribute(String t_name,String t_defaultValue){
		for(int t_i=0;t_i<m_attributeNames.length;t_i++){
			if(m_attributeNames[t_i].equals(t_name)){
				return m_attributeValues[t_i];
			}
		}
		return t_defaultValue;
	}
	/**
	 * Always appends and never replaces: each call grows both arrays by one, so a repeated name is
	 * stored twice and p_GetAttribute returns the first.
	 */
	public final void p_SetAttribute(String t_name,String t_value){
		int t_n=m_attributeNames.length;
		m_attributeNames=java.util.Arrays.copyOf(m_attributeNames,t_n+1);
		m_attributeValues=java.util.Arrays.copyOf(m_attributeValues,t_n+1);
		m_attributeNames[t_n]=t_name;
		m_attributeValues[t_n]=t_value;
	}
	/**
	 * Children named t_name, in document order. Each non-empty key must also have an attribute
	 * equal to its value; an absent attribute counts as "".
	 */
	public final c_IList p_GetChildrenByName(String t_name,String t_key1,String t_value1,String t_key2,String t_value2,String t_key3,String t_value3,String t_key4,String t_value4,String t_key5,String t_value5){
		String[] t_keys=new String[]{t_key1,t_key2,t_key3,t_key4,t_key5};
		String[] t_values=new String[]{t_value1,t_value2,t_value3,t_value4,t_value5};
		c_ArrayList t_result=(new c_ArrayList()).m_ArrayList_new();
		for(int t_i=0;t_i<m_children.p_Size();t_i++){
			c_XMLElement t_child=m_children.p_Get2(t_i);
			boolean t_match=t_child.m_name.equals(t_name);
			for(int t_k=0;t_match && t_k<5;t_k++){
				// Empty keys are skipped, so passing only t_name, as p_LoadAtlas does with
				// "SubTexture", returns every direct child of that name; grandchildren are never
				// searched.
				if(t_keys[t_k].length()!=0 && !t_child.p_GetAttribute(t_keys[t_k],"").equals(t_values[t_k])){
					t_match=false;
				}
			}
			if(t_match){
				t_result.p_AddLast(t_child);
			}
		}
		return t_result;
	}
}
