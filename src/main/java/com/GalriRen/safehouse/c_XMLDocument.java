/*
 * Result of c_XMLParser.p_ParseString; m_root stays null until the parser sets it.
 */
package com.GalriRen.safehouse;

class c_XMLDocument{
	c_XMLElement m_root=null;
	public final c_XMLDocument m_XMLDocument_new(){
		return this;
	}
	public final c_XMLElement p_Root(){
		return m_root;
	}
}
