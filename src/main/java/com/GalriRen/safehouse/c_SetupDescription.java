/*
 * Holds one setup entry, made of a type code, a parameter string and a quantity, and parses a
 * pipe-separated setup string into a list of such entries.
 */
package com.GalriRen.safehouse;

class c_SetupDescription {
	int m_Type;
	String m_Parameter;
	int m_Quantity;
	
	public c_SetupDescription() {
		m_Type = 0;
		m_Parameter = "";
		m_Quantity = 1;
	}
	
			
	public final c_SetupDescription m_SetupDescription_new() {
		return this;
	}
	
	/**
	 * Splits the input on "|" and skips any piece without ":". The name "make" maps to type 0 and
	 * "character" to type 1; any other name keeps type 0. An optional "*count" sets the quantity,
	 * which otherwise stays 1. For example, "make:crate*3|character:bob" gives (0, crate, 3) and
	 * (1, bob, 1). A non-numeric count throws NumberFormatException.
	 */
	static public c_List14 m_Parse(String parameters) {
		c_List14 _list = new c_List14().m_List_new();
		if (parameters.compareTo("") != 0) {
			String[] strArray = bb_std_lang.split(parameters,"|");
			int n;
			for (int i = 0; i < strArray.length; i = i + 1) {
				String s = strArray[i];
				n = s.indexOf(":");
				if (n != -1) {
					c_SetupDescription setupDescription = new c_SetupDescription().m_SetupDescription_new();
					String[] typeAndParameter = bb_std_lang.split(s, ":");
					String typeName = typeAndParameter[0].toLowerCase().trim();
					if (typeName.compareTo("make") == 0) {
						setupDescription.m_Type = 0;
					} else if (typeName.compareTo("character") == 0) {
						setupDescription.m_Type = 1;
					}
					String[] parameterAndCount = bb_std_lang.split(typeAndParameter[1], "*");
					setupDescription.m_Parameter = parameterAndCount[0];
					if (parameterAndCount.length > 1) {
						setupDescription.m_Quantity = Integer.parseInt(parameterAndCount[1].trim());
					}
					_list.p_AddLast15(setupDescription);
				}
			}		
		}
		return _list;
	}
	
}
