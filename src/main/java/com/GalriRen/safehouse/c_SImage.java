/*
 * Wraps a c_Image with deferred loading, per-path caching and atlas lookup. m_Create caches one
 * instance per normalized path in m_Map and pushes new instances onto m_Queue. m_LoadImages pops
 * one entry per call, and p_AttemptLoad either copies a sub-image that m_LoadAtlas registered in
 * m_AtlasMap or starts an asynchronous load, counted in m_ImagesToLoad, that ends in
 * p_OnLoadImageComplete. Handle requests made before loading are stored and replayed by
 * p_FixHandle once an image is attached. Until p_Loaded is true, size and handle queries return 0
 * and draws do nothing.
 */
package com.GalriRen.safehouse;

class c_SImage implements c_IOnLoadImageComplete,c_IQueueLoad{
	/**
	 * Cache of instances made by m_Create, keyed by normalized path; m_RemoveImage replaces it
	 * with a rebuilt map rather than editing it.
	 */
	static c_StringMap4 m_Map;
	/**
	 * Sub-images from m_LoadAtlas, keyed by parent prefix plus name plus ".png" with backslashes
	 * turned into slashes.
	 */
	static c_StringMap4 m_AtlasMap;
	/**
	 * Receives each image delivered by a successful asynchronous load.
	 */
	static Stack16 m_DrawQueue;
	c_Image m_Image=null;
	/**
	 * Pixel position of the region inside the atlas sheet; only m_LoadAtlas sets it.
	 */
	int m_SourceX=0;
	int m_SourceY=0;
	/**
	 * Frame offset read from the atlas attributes, 0 when the attribute is absent; it becomes the
	 * grabbed image's handle.
	 */
	int m_FrameX=0;
	int m_FrameY=0;
	/**
	 * Multiplier for reported size and for drawing; at exactly 1.0, p_Draw uses the unscaled draw
	 * call.
	 */
	float m_Scale=1.0f;
	/**
	 * Zero means p_Width and p_Height use the image's own size, and p_FixHandle skips the
	 * frame-centred handle.
	 */
	int m_FrameWidth=0;
	int m_FrameHeight=0;
	String m_Path="";
	int m_Frames=0;
	/**
	 * Passed to the asynchronous loader; the value 1 makes p_FixHandle centre the handle.
	 */
	int m_Flags=0;
	/**
	 * Set true only by m_Create; atlas sub-images keep false.
	 */
	boolean m_IsParent=false;
	boolean m_TransferredPixels=true;
	/**
	 * Pending handle that p_FixHandle applies; null means no handle was requested before loading.
	 */
	FloatObject m__handleX=null;
	FloatObject m__handleY=null;
	/**
	 * Set when a bottom-centre handle was requested before loading.
	 */
	boolean m__setBottomHandle=false;
	FloatObject m__handleXAdjustment=null;
	FloatObject m__handleYAdjustment=null;
	/**
	 * Per-row bounds indexed by y in p_GetCollisionPixel; a pixel counts only when it lies
	 * strictly between the two bounds.
	 */
	int[] m_MinX=new int[0];
	int[] m_MaxX=new int[0];
	/**
	 * Wraps an already grabbed image, as m_LoadAtlas does for each SubTexture.
	 */
	public final c_SImage m_SImage_new(c_Image t_image){
		m_Image=t_image;
		return this;
	}
	/**
	 * Empty instance that m_Create fills in and queues.
	 */
	public final c_SImage m_SImage_new2(){
		return this;
	}
	/**
	 * Parses an XML atlas description and grabs each SubTexture region from one sheet image.
	 * Returns null when the file text is empty or the sheet image fails to load. Each sub-image is
	 * keyed in m_AtlasMap as t_parent + name + ".png", so t_parent must match the prefix later
	 * used by m_Create. Example: parent "images/ui/" and name "btn" give the key
	 * "images/ui/btn.png".
	 */
	public static c_SAtlas m_LoadAtlas(String t_fileName,String t_parent,float t_scale){
		c_SAtlas t_result=new c_SAtlas().m_SAtlas_new();
		c_XMLParser t_parser=new c_XMLParser().m_XMLParser_new();
		t_parser.m_str=bb_functions2.g_SafeLoadString(t_fileName);
		if(t_parser.m_str.compareTo("")==0){
			t_result=null;
		}else{
			c_XMLDocument t_doc=t_parser.p_ParseString();
			c_XMLElement t_rootElement=t_doc.p_Root();
			String t_spriteFileName=t_rootElement.p_GetAttribute("imagePath","");
			// Keeps the atlas file's directory including its trailing slash, so imagePath is
			// resolved against it; "gfx/atlas.xml" gives "gfx/". With no slash, lastIndexOf is -1
			// and the slice is empty.
			String t_path=bb_std_lang.slice(t_fileName,0,t_fileName.lastIndexOf("/")+1);
			c_Image t_pointer=bb_graphics.g_LoadImage(t_path+t_spriteFileName,1,c_Image.m_DefaultFlags);
			if(t_pointer==null){
				t_result=null;
			}else{
				t_result.m_Source=t_pointer;
				c_IEnumerator t_=t_rootElement.p_GetChildrenByName("SubTexture","","","","","","","","","","").p_ObjectEnumerator();
				while(t_.p_HasNext()){
					c_XMLElement t_node=t_.p_NextObject();
					// x, y, width and height are required: an empty or non-numeric value makes
					// Integer.parseInt throw NumberFormatException.
					int t_x=Integer.parseInt(t_node.p_GetAttribute("x","").trim());
					int t_y=Integer.parseInt(t_node.p_GetAttribute("y","").trim());
					int t_width=Integer.parseInt(t_node.p_GetAttribute("width","").trim());
					int t_height=Integer.parseInt(t_node.p_GetAttribute("height","").trim());
					String t_name=t_node.p_GetAttribute("name","").trim();
					c_Image t_i=t_pointer.p_GrabImage(t_x,t_y,t_width,t_height,1,c_Image.m_DefaultFlags);
					c_SImage t_si=new c_SImage().m_SImage_new(t_i);
					// frameX and frameY default to 0 when absent.
					String t_fxString=t_node.p_GetAttribute("frameX","").trim();
					if(t_fxString.compareTo("")==0){
						t_fxString="0";
					}
					String t_fyString=t_node.p_GetAttribute("frameY","").trim();
					if(t_fyString.compareTo("")==0){
						t_fyString="0";
					}
					t_si.m_SourceX=t_x;
					t_si.m_SourceY=t_y;
					t_si.m_FrameX=Integer.parseInt(t_fxString.trim());
					t_si.m_FrameY=Integer.parseInt(t_fyString.trim());
					t_si.m_Scale=t_scale;
					// When frameWidth or frameHeight is absent, the region's own width or height
					// is used.
					String t_fwString=t_node.p_GetAttribute("frameWidth","").trim();
					if(t_fwString.compareTo("")!=0){
						t_si.m_FrameWidth=Integer.parseInt(t_fwString.trim());
					}else{
						t_si.m_FrameWidth=t_width;
					}
					String t_fhString=t_node.p_GetAttribute("frameHeight","").trim();
					if(t_fhString.compareTo("")!=0){
						t_si.m_FrameHeight=Integer.parseInt(t_fhString.trim());
					}else{
						t_si.m_FrameHeight=t_height;
					}
					// The handle equals the frame offset; for example, frameX -3 and frameY -5
					// give the handle (-3,-5).
					t_i.p_SetHandle((float)t_si.m_FrameX,(float)t_si.m_FrameY);
					t_si.m_Path=bb_std_lang.replace(t_parent+t_name+".png","\\","/");
					m_AtlasMap.p_Add2(t_si.m_Path,t_si);
					t_result.m_Images.p_AddLast2(t_si);
				}
			}
		}
		return t_result;
	}
	/**
	 * Returns the cached instance for the normalized path, or creates, queues and caches a new
	 * one. For a cached path only the scale changes, and the frames and flags from the first call
	 * stay. With t_preferJPG the last four characters are replaced first, so "a/b.png" becomes
	 * "a/b.jpg"; backslashes then become slashes, and the rewritten path is the cache key.
	 */
	public static c_SImage m_Create(String t_path,int t_frames,int t_flags,boolean t_preferJPG,float t_scale){
		c_SImage t_result=null;
		if(t_preferJPG){
			t_path=bb_std_lang.slice(t_path,0,-4)+".jpg";
		}
		t_path=bb_std_lang.replace(t_path,"\\","/");
		if(m_Map.p_Contains(t_path)){
			m_Map.p_Get(t_path).m_Scale=t_scale;
			t_result=m_Map.p_Get(t_path);
		}else{
			t_result=new c_SImage().m_SImage_new2();
			t_result.m_Path=t_path;
			t_result.m_Frames=t_frames;
			t_result.m_Flags=t_flags;
			t_result.m_IsParent=true;
			t_result.m_Scale=t_scale;
			// Nothing loads yet; loading starts only when m_LoadImages pops this entry.
			c_SImage.m_Queue.p_Push19(t_result);
			m_Map.p_Add2(t_path,t_result);
		}
		return t_result;
	}
	/**
	 * True only once an image is attached and reports itself loaded; a ThrowableObject raised by
	 * the check counts as not loaded.
	 */
	public final boolean p_Loaded(){
		try {
			return m_Image!=null && m_Image.p_Loaded()!=0;
		} catch (ThrowableObject t) {
			return false;
		}
	}
	/**
	 * Returns the frame width when one is set, otherwise the image width, times the scale and
	 * truncated toward zero; for example, 50 at scale 1.5 gives 75. Returns 0 before loading.
	 */
	public final int p_Width(){
		if(!p_Loaded()){
			return 0;
		}
		if(m_FrameWidth!=0){
			return (int)((float)(m_FrameWidth)*m_Scale);
		}
		return (int)((float)(m_Image.p_Width())*m_Scale);
	}
	/**
	 * Follows the same rule as p_Width, using the frame height or the image height.
	 */
	public final int p_Height(){
		if(!p_Loaded()){
			return 0;
		}
		if(m_FrameHeight!=0){
			return (int)((float)(m_FrameHeight)*m_Scale);
		}
		return (int)((float)(m_Image.p_Height())*m_Scale);
	}
	/**
	 * Returns the image handle truncated to int, without scaling; returns 0 before loading.
	 */
	public final int p_HandleX(){
		if(!p_Loaded()){
			return 0;
		}
		return (int)(m_Image.p_HandleX());
	}
	public final int p_HandleY(){
		if(!p_Loaded()){
			return 0;
		}
		return (int)(m_Image.p_HandleY());
	}
	/**
	 * Does nothing and returns false; every caller ignores the result.
	 */
	public final boolean p_TransferPixels(){
		return false;
	}
	/**
	 * Before loading, the handle is stored for p_FixHandle to apply; after loading, it is set on
	 * the image directly.
	 */
	public final int p_SetHandle(float t_x,float t_y){
		if(!p_Loaded()){
			m__handleX=new FloatObject().init(t_x);
			m__handleY=new FloatObject().init(t_y);
		}else{
			p_TransferPixels();
			m_Image.p_SetHandle(t_x,t_y);
		}
		return 0;
	}
	/**
	 * Sets a bottom-centre handle: x is half the width by integer division and y is the full
	 * height, so 31x20 gives (15,20). Before loading only the flag is set.
	 */
	public final int p_SetBottomHandle(){
		if(!p_Loaded()){
			m__setBottomHandle=true;
		}else{
			p_TransferPixels();
			m_Image.p_SetHandle((float)(m_Image.p_Width()/2),(float)(m_Image.p_Height()));
		}
		return 0;
	}
	/**
	 * Needs m_Image attached. With flags 1, the handle becomes the image centre, or for an atlas
	 * frame the frame offset plus the source position plus half the frame size; frameX 0, sourceX
	 * 64 and frameWidth 32 give 80. Stored handles are then applied, with the bottom handle last
	 * so it wins. If the image does not yet report loaded, p_SetHandle stores the values again
	 * instead of applying them.
	 */
	public final int p_FixHandle(){
		if(m_Flags==1){
			m__handleX=new FloatObject().init((float)(m_Image.p_Width()/2));
			m__handleY=new FloatObject().init((float)(m_Image.p_Height()/2));
			if(m_FrameWidth>0){
				m__handleX=new FloatObject().init(((float)(m_FrameX)+(float)(m_SourceX))+(float)(m_FrameWidth)*0.5f);
				m__handleY=new FloatObject().init(((float)(m_FrameY)+(float)(m_SourceY))+(float)(m_FrameHeight)*0.5f);
			}
		}
		if(m__handleX!=null && m__handleY!=null){
			p_SetHandle(m__handleX.toFloat(),m__handleY.toFloat());
		}
		if(m__setBottomHandle){
			p_SetBottomHandle();
		}
		if(m__handleXAdjustment!=null && m__handleYAdjustment!=null){
		}
		return 0;
	}
	/**
	 * A path starting with "/" gains the prefix "images", so "/ui/btn.png" becomes
	 * "images/ui/btn.png". An atlas match copies the shared image and frame data and queues this
	 * instance on c_ACC.m_QueueLoad. Otherwise an asynchronous load starts and the pending count
	 * rises.
	 */
	public final int p_AttemptLoad(){
		if(m_Path.startsWith("/")){
			m_Path="images"+m_Path;
		}
		if(m_AtlasMap.p_Contains(m_Path)){
			m_TransferredPixels=false;
			m_Scale=m_AtlasMap.p_Get(m_Path).m_Scale;
			// The image reference is shared with the atlas entry; no new image is loaded.
			m_Image=m_AtlasMap.p_Get(m_Path).m_Image;
			m_FrameX=m_AtlasMap.p_Get(m_Path).m_FrameX;
			m_FrameY=m_AtlasMap.p_Get(m_Path).m_FrameY;
			m_FrameWidth=m_AtlasMap.p_Get(m_Path).m_FrameWidth;
			m_FrameHeight=m_AtlasMap.p_Get(m_Path).m_FrameHeight;
			p_FixHandle();
			c_ACC.m_QueueLoad.p_Push22(this);
		}else{
			AsyncLoadersModule.g_LoadImageAsync(m_Path,m_Frames,m_Flags,this);
			c_SImage.m_ImagesToLoad+=1;
		}
		return 0;
	}
	/**
	 * Starts at most one queued load per call by removing one entry with Pop, so callers must keep
	 * calling it until the queue is empty.
	 */
	public static int m_LoadImages(){
		if(c_SImage.m_Queue.p_Length2()>0){
			c_SImage.m_Queue.p_Pop().p_AttemptLoad();
		}
		return 0;
	}
	/**
	 * Interface hook that does no work here.
	 */
	@Override
	public final int queueLoad(){
		return 0;
	}
	/**
	 * Acts only on a loaded image: it frees the image, clears m_Image, and removes the path from
	 * m_Map and from the pending queue. An unloaded instance is left unchanged.
	 */
	public final int p_Discard(){
		if(p_Loaded()){
			m_Image.p_Discard();
			m_Image=null;
			m_Map.p_Remove(m_Path);
			c_SImage.m_Queue.p_RemoveEach2(this);
		}
		return 0;
	}
	static int m_ImagesToLoad;
	static c_Stack7 m_Queue;
	/**
	 * Rebuilds m_Map and m_AtlasMap, leaving out each entry whose value's m_Path equals the
	 * image's path, rather than removing entries while enumerating. Matching uses the stored path,
	 * not the key. With t_discard set, p_Discard runs once per match and acts only while the image
	 * is loaded.
	 */
	public static int m_RemoveImage(c_SImage t_image,boolean t_discard){
		c_StringMap4 t_newmap=new c_StringMap4().m_StringMap_new();
		c_KeyEnumerator3 t_=c_SImage.m_Map.p_Keys().p_ObjectEnumerator();
		while(t_.p_HasNext()){
			String t_key=t_.p_NextObject();
			c_SImage t_value=c_SImage.m_Map.p_Get(t_key);
			if(t_value.m_Path.compareTo(t_image.m_Path)!=0){
				t_newmap.p_Add2(t_key,t_value);
			}else{
				if(t_discard){
					t_image.p_Discard();
				}
			}
		}
		// The map object is replaced, so any reference to the old map still sees the removed
		// entries.
		c_SImage.m_Map=t_newmap;
		t_newmap=new c_StringMap4().m_StringMap_new();
		c_KeyEnumerator3 t_2=c_SImage.m_AtlasMap.p_Keys().p_ObjectEnumerator();
		while(t_2.p_HasNext()){
			String t_key2=t_2.p_NextObject();
			c_SImage t_value2=c_SImage.m_AtlasMap.p_Get(t_key2);
			if(t_value2.m_Path.compareTo(t_image.m_Path)!=0){
				t_newmap.p_Add2(t_key2,t_value2);
			}else{
				if(t_discard){
					t_image.p_Discard();
				}
			}
		}
		c_SImage.m_AtlasMap=t_newmap;
		return 0;
	}
	/**
	 * Draws only when loaded; any scale other than 1.0 goes through the scaled call with rotation
	 * 0.
	 */
	public final int p_Draw(float t_x,float t_y,int t_frame){
		if(p_Loaded()){
			p_TransferPixels();
			if(m_Scale!=1.0f){
				bb_graphics.g_DrawImage2(m_Image,t_x,t_y,0.0f,m_Scale,m_Scale,t_frame);
			}else{
				bb_graphics.g_DrawImage(m_Image,t_x,t_y,t_frame);
			}
		}
		return 0;
	}
	/**
	 * The caller's scales are multiplied by m_Scale; scaleX 2 at m_Scale 0.5 draws at 1.
	 */
	public final int p_Draw2(float t_x,float t_y,float t_rotation,float t_scaleX,float t_scaleY,int t_frame){
		if(p_Loaded()){
			p_TransferPixels();
			bb_graphics.g_DrawImage2(m_Image,t_x,t_y,t_rotation,t_scaleX*m_Scale,t_scaleY*m_Scale,t_frame);
		}
		return 0;
	}
	/**
	 * When loaded, shifts the current handle by (x,y) from its int-truncated value, so 10.7 plus 2
	 * gives 12. Before loading the offsets are only stored.
	 */
	public final int p_SetHandleAdjustment(float t_x,float t_y){
		if(!p_Loaded()){
			m__handleXAdjustment=new FloatObject().init(t_x);
			m__handleYAdjustment=new FloatObject().init(t_y);
		}else{
			p_TransferPixels();
			m_Image.p_SetHandle(p_HandleX()+t_x,p_HandleY()+t_y);
		}
		return 0;
	}
	/**
	 * Returns false with no image or when (x,y) lies outside the image. Otherwise it returns true
	 * only when x lies strictly between m_MinX[y] and m_MaxX[y]. Both arrays start empty and need
	 * at least image-height entries, or an in-bounds call throws ArrayIndexOutOfBoundsException.
	 */
	public final boolean p_GetCollisionPixel(int t_x,int t_y){
		if(m_Image==null){
			return false;
		}
		if(t_x<0 || t_y<0 || t_x>=m_Image.p_Width() || t_y>=m_Image.p_Height()){
			return false;
		}
		if(t_x<=m_MinX[t_y] || t_x>=m_MaxX[t_y]){
			return false;
		}
		return true;
	}
	/**
	 * Runs when an asynchronous load finishes, and decrements the pending count even on failure.
	 * On success it attaches the image and records the loader's path. It then applies stored
	 * handles and queues this instance on c_ACC.m_QueueLoad and the image on m_DrawQueue. A null
	 * image leaves the instance unloaded.
	 */
	@Override
	public final void p_OnLoadImageComplete(c_Image t_image,String t_path,c_IAsyncEventSource t_source){
		c_SImage.m_ImagesToLoad-=1;
		if(t_image!=null){
			m_Image=t_image;
			m_Path=t_path;
			p_FixHandle();
			c_ACC.m_QueueLoad.p_Push22(this);
			c_SImage.m_DrawQueue.p_Push43(t_image);
		}
	}
}
