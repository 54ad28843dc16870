/*
 * Fills a string map of images from single image files or from a texture atlas, keying every entry
 * by its path in upper case so that p_GetTexture lookups ignore letter case.
 */
package com.GalriRen.safehouse;

/**
 * The images of a MonkeySpriter, keyed by their path upper-cased.
 */
class c_SpriterTextures extends c_StringMap16{
	public final c_SpriterTextures m_SpriterTextures_new(){
		super.m_StringMap_new();
		return this;
	}
	public final int p_Load(String t_path){
		// Only a non-null image is stored; a failed load leaves the map unchanged.
		c_Image t_image=bb_graphics.g_LoadImage(t_path,1,c_Image.m_DefaultFlags);
		if(t_image!=null){
			p_Set13(t_path.toUpperCase(),t_image);
		}
		return 0;
	}
	/**
	 * Reads a TexturePacker atlas <parent>/<atlas> and keeps each SubTexture under <parent>/<name>.
	 */
	public final int p_LoadAtlas(String t_parent,String t_atlas){
		c_XMLParser t_parser=new c_XMLParser().m_XMLParser_new();
		t_parser.m_str=bb_functions2.g_SafeLoadString(t_parent+"/"+t_atlas);
		c_XMLElement t_root=t_parser.p_ParseString().p_Root();
		// The atlas root's imagePath is resolved against t_parent; if that image does not load,
		// the method returns before adding any entries.
		c_Image t_source=bb_graphics.g_LoadImage(t_parent+"/"+t_root.p_GetAttribute("imagePath",""),1,c_Image.m_DefaultFlags);
		if(t_source==null){
			return 0;
		}
		c_IEnumerator t_=t_root.p_GetChildrenByName("SubTexture","","","","","","","","","","").p_ObjectEnumerator();
		while(t_.p_HasNext()){
			c_XMLElement t_node=t_.p_NextObject();
			// Each SubTexture needs numeric x, y, width and height attributes; a missing one
			// yields "" and Integer.parseInt throws NumberFormatException.
			int t_x=Integer.parseInt(t_node.p_GetAttribute("x","").trim());
			int t_y=Integer.parseInt(t_node.p_GetAttribute("y","").trim());
			int t_width=Integer.parseInt(t_node.p_GetAttribute("width","").trim());
			int t_height=Integer.parseInt(t_node.p_GetAttribute("height","").trim());
			String t_name=t_node.p_GetAttribute("name","").trim();
			// Key example: parent "sprites" and name "arm.png" give "SPRITES/ARM.PNG".
			p_Set13((t_parent+"/"+t_name).toUpperCase(),t_source.p_GrabImage(t_x,t_y,t_width,t_height,1,c_Image.m_DefaultFlags));
		}
		return 0;
	}
	public final c_Image p_GetTexture(String t_path){
		return p_Get(t_path.toUpperCase());
	}
}
