/*
 * Holds an atlas sheet image and the sub-images cut from it. Discarding removes each sub-image
 * from c_SImage's maps without freeing it, then frees the sheet.
 */
package com.GalriRen.safehouse;

class c_SAtlas{
	c_Image m_Source=null;
	c_List m_Images=new c_List().m_List_new();
	public final c_SAtlas m_SAtlas_new(){
		return this;
	}
	public final int p_Discard(){
		c_Enumerator16 t_=m_Images.p_ObjectEnumerator();
		while(t_.p_HasNext()){
			c_SImage t_img=t_.p_NextObject();
			c_SImage.m_RemoveImage(t_img,false);
		}
		m_Source.p_Discard();
		return 0;
	}
}
