package com.GalriRen.safehouse;

/**
 * Bitmap font read from data/<name>.txt (AngelCode BMFont text: "char id=.. x=.. y=.. width=..
 * height=.. xoffset=.. yoffset=.. xadvance=.." and "kerning first=.. second=.. amount=.." lines,
 * other lines ignored) with its glyphs in data/<name>.png.
 */
class c_AngelFont{
	static StringMap7 m__list;
	static String m_error;
	static c_AngelFont m_current;
	String m_name="";
	c_Image m_image=null;
	Char[] m_chars=new Char[0];
	c_KernPair[] m_kernPairs=new c_KernPair[0];
	public final c_AngelFont m_AngelFont_new(String t_url){
		m_name=t_url;
		String t_text=AppModule.g_LoadString(t_url+".txt");
		m_image=bb_graphics.g_LoadImage(t_url+".png",1,c_Image.m_DefaultFlags);
		// A failed load only sets m_error. The font is still built and registered, and with no
		// text or no image it draws nothing.
		if(t_text.compareTo("")==0 || m_image==null){
			m_error="Cannot load font: "+t_url;
		}
		String[] t_lines=t_text.split("\n");
		for(int t_l=0;t_l<t_lines.length;t_l++){
			// Trimming drops a trailing \r. A blank line splits to one empty token, so t_parts[0]
			// always exists.
			String[] t_parts=t_lines[t_l].trim().split("\\s+");
			if(t_parts[0].equals("char")){
				int t_id=p_Field(t_parts,"id");
				if(t_id>=m_chars.length){
					// Sized to the highest id plus one. Ids never listed stay null and count as
					// missing glyphs.
					m_chars=java.util.Arrays.copyOf(m_chars,t_id+1);
				}
				m_chars[t_id]=(new Char()).init(p_Field(t_parts,"x"),p_Field(t_parts,"y"),p_Field(t_parts,"width"),p_Field(t_parts,"height"),p_Field(t_parts,"xoffset"),p_Field(t_parts,"yoffset"),p_Field(t_parts,"xadvance"));
			}else if(t_parts[0].equals("kerning")){
				m_kernPairs=java.util.Arrays.copyOf(m_kernPairs,m_kernPairs.length+1);
				m_kernPairs[m_kernPairs.length-1]=(new c_KernPair()).m_KernPair_new(p_Field(t_parts,"first"),p_Field(t_parts,"second"),p_Field(t_parts,"amount"));
			}
		}
		m__list.p_Set(t_url,this);
		return this;
	}
	private static int p_Field(String[] t_parts,String t_key){
		for(int t_p=1;t_p<t_parts.length;t_p++){
			if(t_parts[t_p].startsWith(t_key+"=")){
				// The "=" in the prefix keeps "x" from matching "xoffset" or "xadvance". A missing
				// key gives 0, and a non-numeric value throws NumberFormatException.
				return Integer.parseInt(t_parts[t_p].substring(t_key.length()+1));
			}
		}
		return 0;
	}
	/**
	 * A name already loaded returns the same font. The result becomes m_current.
	 */
	public static c_AngelFont m_Create(String t_url){
		// Fonts are cached by name, so a second load of the same name reuses the first.
		if(m__list.p_Contains(t_url)){
			m_current=m__list.p_Get(t_url);
		}else{
			m_current=(new c_AngelFont()).m_AngelFont_new(t_url);
		}
		return m_current;
	}
	private Char p_Glyph(int t_c){
		if(t_c<m_chars.length){
			return m_chars[t_c];
		}
		return null;
	}
	private int p_Kerning(int t_first,int t_second){
		String t_f=String.valueOf(t_first);
		String t_s=String.valueOf(t_second);
		for(int t_i=0;t_i<m_kernPairs.length;t_i++){
			if(m_kernPairs[t_i].m_first.equals(t_f) && m_kernPairs[t_i].m_second.equals(t_s)){
				return m_kernPairs[t_i].m_amount;
			}
		}
		return 0;
	}
	/**
	 * The sum of the advances plus kerning; characters without a glyph take no space.
	 */
	public final int p_TextWidth(String t_txt){
		int t_w=0;
		int t_prev=-1;
		for(int t_i=0;t_i<t_txt.length();t_i++){
			int t_c=t_txt.charAt(t_i);
			Char t_g=p_Glyph(t_c);
			if(t_g!=null){
				// t_prev is the last character that had a glyph, so characters without one don't
				// break a kerning pair.
				t_w+=p_Kerning(t_prev,t_c)+t_g.xAdvance;
				t_prev=t_c;
			}
		}
		return t_w;
	}
	/**
	 * The lowest glyph bottom (yoffset+height) of the text; 0 if no character has a glyph.
	 */
	public final int p_TextHeight(String t_txt){
		int t_h=0;
		for(int t_i=0;t_i<t_txt.length();t_i++){
			Char t_g=p_Glyph(t_txt.charAt(t_i));
			if(t_g!=null){
				t_h=java.lang.Math.max(t_h,t_g.yOffset+t_g.height);
			}
		}
		return t_h;
	}
	/**
	 * Draws the text with its left edge at x and glyph tops at y.
	 */
	public final int p_DrawText2(String t_txt,int t_x,int t_y){
		int t_prev=-1;
		for(int t_i=0;t_i<t_txt.length();t_i++){
			int t_c=t_txt.charAt(t_i);
			Char t_g=p_Glyph(t_c);
			if(t_g!=null){
				t_x+=p_Kerning(t_prev,t_c);
				if(m_image!=null){
					t_g.draw(m_image,t_x,t_y);
				}
				t_x+=t_g.xAdvance;
				t_prev=t_c;
			}
		}
		return 0;
	}
	/**
	 * Like p_DrawText2, but skips markup tags ("<b>", "</i>" ...) and aligns the text on x: 0 left
	 * edge, 1 centre, 2 right edge.
	 */
	public final int p_DrawHTML2(String t_txt,int t_x,int t_y,int t_align){
		// Removes any <...> with no angle bracket inside. A lone "<" is kept as text.
		String t_plain=t_txt.replaceAll("<[^<>]*>","");
		if(t_align==1){
			// Integer halving: a width of 101 shifts left by 50.
			t_x-=p_TextWidth(t_plain)/2;
		}else if(t_align==2){
			t_x-=p_TextWidth(t_plain);
		}
		return p_DrawText2(t_plain,t_x,t_y);
	}
}
