/*
 * Recursive-descent parser over m_str with a single cursor, m_pos, that every helper reads and
 * advances. p_ParseString resets the cursor and steps over a leading byte-order mark and any
 * prologue. It then parses one root element through p_ParseElement, which recurses for each child,
 * and after the root it accepts only whitespace, comments or processing instructions. Attribute
 * values pass through p_Unescape, and errors report the cursor offset.
 */
package com.GalriRen.safehouse;

/**
 * Parses m_str into a tree of elements and attributes. The XML declaration, other processing
 * instructions, comments and text are skipped. Malformed input throws XMLParseException.
 */
class c_XMLParser{
	String m_str="";
	int m_pos=0;
	public final c_XMLParser m_XMLParser_new(){
		return this;
	}
	public final c_XMLDocument p_ParseString(){
		c_XMLDocument t_doc=(new c_XMLDocument()).m_XMLDocument_new();
		m_pos=0;
		if(m_str.startsWith("\uFEFF")){
			m_pos=1;
		}
		p_SkipMisc();
		// Empty or whitespace-only input stops here with "root element expected".
		if(!m_str.startsWith("<",m_pos)){
			throw p_Error("root element expected");
		}
		t_doc.m_root=p_ParseElement();
		p_SkipMisc();
		if(m_pos<m_str.length()){
			throw p_Error("content after the root element");
		}
		return t_doc;
	}
	private XMLParseException p_Error(String t_message){
		return (new XMLParseException()).m_XMLParseException_new("XMLParser: "+t_message+" at offset "+String.valueOf(m_pos),null);
	}
	private void p_SkipWhitespace(){
		// Every char at or below space, control characters included, counts as whitespace.
		while(m_pos<m_str.length() && m_str.charAt(m_pos)<=' '){
			m_pos+=1;
		}
	}
	private void p_SkipPast(String t_end,String t_what){
		// Leaves the cursor just past the terminator, so "<!-- x -->a" moves it to the a.
		int t_i=m_str.indexOf(t_end,m_pos);
		if(t_i==-1){
			throw p_Error("unclosed "+t_what);
		}
		m_pos=t_i+t_end.length();
	}
	private void p_SkipMisc(){
		while(true){
			p_SkipWhitespace();
			if(m_str.startsWith("<?",m_pos)){
				p_SkipPast("?>","declaration");
			}else if(m_str.startsWith("<!--",m_pos)){
				p_SkipPast("-->","comment");
			}else{
				return;
			}
		}
	}
	private String p_ParseName(){
		int t_start=m_pos;
		while(m_pos<m_str.length()){
			char t_c=m_str.charAt(m_pos);
			// && binds tighter than ||: letters, '_' and ':' may start a name, while digits, '-'
			// and '.' may only follow, so "a1-b" passes and "1a" fails.
			if(java.lang.Character.isLetter(t_c) || t_c=='_' || t_c==':' || m_pos>t_start && (java.lang.Character.isDigit(t_c) || t_c=='-' || t_c=='.')){
				m_pos+=1;
			}else{
				break;
			}
		}
		if(m_pos==t_start){
			throw p_Error("name expected");
		}
		return m_str.substring(t_start,m_pos);
	}
	private void p_Expect(char t_c){
		if(m_pos>=m_str.length() || m_str.charAt(m_pos)!=t_c){
			throw p_Error("'"+t_c+"' expected");
		}
		m_pos+=1;
	}
	private c_XMLElement p_ParseElement(){
		p_Expect('<');
		c_XMLElement t_element=(new c_XMLElement()).m_XMLElement_new(p_ParseName());
		while(true){
			p_SkipWhitespace();
			if(m_str.startsWith("/>",m_pos)){
				m_pos+=2;
				return t_element;
			}
			if(m_str.startsWith(">",m_pos)){
				m_pos+=1;
				break;
			}
			String t_name=p_ParseName();
			p_SkipWhitespace();
			p_Expect('=');
			p_SkipWhitespace();
			// Either quote may open a value and the same quote closes it, so title='say "hi"'
			// keeps its inner double quotes.
			if(m_pos>=m_str.length() || m_str.charAt(m_pos)!='"' && m_str.charAt(m_pos)!='\''){
				throw p_Error("quoted value expected");
			}
			String t_quote=m_str.substring(m_pos,m_pos+1);
			int t_end=m_str.indexOf(t_quote,m_pos+1);
			if(t_end==-1){
				throw p_Error("unclosed attribute value");
			}
			String t_raw=m_str.substring(m_pos+1,t_end);
			if(t_raw.indexOf("<")!=-1){
				throw p_Error("'<' in attribute value");
			}
			// The null default tells an absent attribute from one present with an empty value, so
			// even x="" given twice counts as a duplicate.
			if(t_element.p_GetAttribute(t_name,null)!=null){
				throw p_Error("duplicate attribute "+t_name);
			}
			t_element.p_SetAttribute(t_name,p_Unescape(t_raw));
			// No whitespace is required between attributes, so a="1"b="2" is accepted.
			m_pos=t_end+1;
		}
		while(true){
			// Jumps to the next '<' and passes over text unread; markup such as CDATA, which is
			// neither a comment, an instruction nor a close tag, reaches p_ParseElement and fails
			// on the name.
			int t_next=m_str.indexOf("<",m_pos);
			if(t_next==-1){
				m_pos=m_str.length();
				throw p_Error("unclosed element <"+t_element.m_name+">");
			}
			m_pos=t_next;
			if(m_str.startsWith("<!--",m_pos)){
				p_SkipPast("-->","comment");
			}else if(m_str.startsWith("<?",m_pos)){
				p_SkipPast("?>","processing instruction");
			}else if(m_str.startsWith("</",m_pos)){
				m_pos+=2;
				String t_name=p_ParseName();
				if(!t_name.equals(t_element.m_name)){
					throw p_Error("</"+t_name+"> closes <"+t_element.m_name+">");
				}
				p_SkipWhitespace();
				p_Expect('>');
				return t_element;
			}else{
				t_element.m_children.p_AddLast(p_ParseElement());
			}
		}
	}
	/**
	 * Decodes only the five named entities: "a &amp; b" becomes "a & b", while a numeric reference
	 * such as &#38; throws as unknown.
	 */
	private String p_Unescape(String t_raw){
		StringBuilder t_out=new StringBuilder();
		int t_i=0;
		while(t_i<t_raw.length()){
			char t_c=t_raw.charAt(t_i);
			if(t_c!='&'){
				t_out.append(t_c);
				t_i+=1;
				continue;
			}
			int t_semi=t_raw.indexOf(";",t_i);
			if(t_semi==-1){
				// m_pos still points at the value's opening quote here, so entity errors report
				// that offset.
				throw p_Error("unterminated entity in attribute value");
			}
			String t_entity=t_raw.substring(t_i+1,t_semi);
			if(t_entity.equals("amp")){
				t_out.append('&');
			}else if(t_entity.equals("lt")){
				t_out.append('<');
			}else if(t_entity.equals("gt")){
				t_out.append('>');
			}else if(t_entity.equals("quot")){
				t_out.append('"');
			}else if(t_entity.equals("apos")){
				t_out.append('\'');
			}else{
				throw p_Error("unknown entity &"+t_entity+";");
			}
			t_i=t_semi+1;
		}
		return t_out.toString();
	}
}
