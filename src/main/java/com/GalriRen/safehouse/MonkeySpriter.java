/*
 * Holds one Spriter character's loaded data and play state and draws it through the graphics
 * matrix stack. setAnimation picks an animation from an entity, and p_Update moves the timer
 * through it according to the looping mode. draw reads the mainline key at the timer's time,
 * tweens each bone and object between timeline keys, composes them with their parents, and draws
 * the objects in z order. The static m_boneMap is scratch space shared by every sprite, so draw
 * swaps it out while it draws a buddy sprite.
 */
package com.GalriRen.safehouse;

/**
 * A Spriter sprite: the data c_SpriterImporter reads (folders of files, entities of animations,
 * textures) and its play state. Spriter space has y up and angles counter-clockwise in degrees.
 */
class MonkeySpriter{
	/**
	 * Bone results for the key being drawn, indexed like that key's bone refs; the array is grown
	 * when needed, never shrunk, and its bones are reused in place.
	 */
	static c_SpriterBone[] m_boneMap;
	String m_mainPath="";
	c_IntMap3 m_folders=new c_IntMap3().m_IntMap_new();
	c_IntMap m_entities=new c_IntMap().m_IntMap_new();
	c_SpriterTextures m_textures=new c_SpriterTextures().m_SpriterTextures_new();
	c_SpriterTimer m_timer=new c_SpriterTimer().m_SpriterTimer_new();
	c_SpriterAnimation m_currentAnimation;
	String m_animationName="";
	boolean m_currentAnimationFinished;
	/**
	 * 1 loops, 2 ping-pongs, and any other value plays once; p_Update and p_NextKey both branch on
	 * this value.
	 */
	int m_looping;
	float x;
	float y;
	float m_angle;
	float m_scaleX=1.0f;
	float m_scaleY=1.0f;
	boolean m_flipX;
	boolean m_flipY;
	public final MonkeySpriter m_MonkeySpriter_new(){
		return this;
	}
	/**
	 * A t_loop of 0 keeps the looping mode the file gives the animation (0 once, 1 loop, 2 ping
	 * pong). An unknown name leaves no current animation.
	 */
	public final int setAnimation(String t_name,int t_loop,int t_entity){
		m_animationName=t_name;
		m_currentAnimation=m_entities.p_Get2(t_entity).m_animations.p_Get(t_name);
		// The timer is not reset here, so a new animation starts from the old count and direction.
		m_currentAnimationFinished=false;
		if(t_loop!=0){
			m_looping=t_loop;
		}else if(m_currentAnimation!=null){
			m_looping=m_currentAnimation.m_looping;
		}
		return 0;
	}
	public final c_SpriterAnimation p_GetAnimation(String t_name){
		// Looks only in entity 0.
		return m_entities.p_Get2(0).m_animations.p_Get(t_name);
	}
	public final int p_SetScale(float t_x,float t_y){
		m_scaleX=t_x;
		m_scaleY=t_y;
		return 0;
	}
	public final int p_FlipX(){
		m_flipX=!m_flipX;
		return 0;
	}
	/**
	 * Advances the timer by t_ms in its direction. A looping animation wraps, a ping-pong one turns
	 * at its ends, any other stops at its end and sets m_currentAnimationFinished.
	 */
	public final int p_Update(int t_ms){
		if(m_currentAnimation==null){
			return 0;
		}
		int t_length=m_currentAnimation.m_length;
		c_SpriterTimer t_timer=m_timer;
		// Direction is 1 forward and -1 backward; only the ping-pong branch changes it.
		t_timer.m_count+=t_ms*t_timer.m_direction;
		if(m_looping==1){
			if(t_length>0){
				// Java's % keeps the dividend's sign, so a negative count is lifted by one length.
				// With length 1000, a count of -200 stays -200 after % and becomes 800; a count of
				// 1250 becomes 250.
				t_timer.m_count%=t_length;
				if(t_timer.m_count<0){
					t_timer.m_count+=t_length;
				}
			}else{
				// A zero-length looping animation stays at time 0.
				t_timer.m_count=0;
			}
		}else if(m_looping==2){
			// Reflects an overshoot back from the end it passed. With length 1000, a count of 1100
			// becomes 900 and the timer runs backward; a count of -50 becomes 50 and the timer
			// runs forward.
			if(t_timer.m_count>t_length){
				t_timer.m_count=2*t_length-t_timer.m_count;
				t_timer.m_direction=-1;
			}else if(t_timer.m_count<0){
				t_timer.m_count=-t_timer.m_count;
				t_timer.m_direction=1;
			}
		}else if(t_timer.m_count>=t_length){
			t_timer.m_count=t_length;
			m_currentAnimationFinished=true;
		}else if(t_timer.m_count<=0 && t_timer.m_direction<0){
			t_timer.m_count=0;
			m_currentAnimationFinished=true;
		}
		return 0;
	}
	/**
	 * The copy shares the entities and textures but has its own folders and files, so renaming a
	 * file (a texture swap) changes only this copy. The copy plays nothing until setAnimation:
	 * callers test m_currentAnimation (a character's zap, Character.m_Zap) to see whether it runs.
	 */
	public final MonkeySpriter p_Copy(){
		MonkeySpriter t_copy=new MonkeySpriter().m_MonkeySpriter_new();
		t_copy.m_mainPath=m_mainPath;
		t_copy.m_entities=m_entities;
		t_copy.m_textures=m_textures;
		// Rebuilds every folder and file into new maps under the same ids, copying only id, name
		// and size.
		SpriterFolderEnumerator t_folders=m_folders.p_Values().p_ObjectEnumerator();
		while(t_folders.p_HasNext()){
			c_SpriterFolder t_source=t_folders.p_NextObject();
			c_SpriterFolder t_folder=new c_SpriterFolder().m_SpriterFolder_new();
			t_folder.m_id=t_source.m_id;
			t_folder.m_name=t_source.m_name;
			SpriterFileEnumerator t_files=t_source.m_files.p_Values().p_ObjectEnumerator();
			while(t_files.p_HasNext()){
				c_SpriterFile t_sourceFile=t_files.p_NextObject();
				c_SpriterFile t_file=new c_SpriterFile().m_SpriterFile_new();
				t_file.m_id=t_sourceFile.m_id;
				t_file.m_name=t_sourceFile.m_name;
				t_file.m_width=t_sourceFile.m_width;
				t_file.m_height=t_sourceFile.m_height;
				t_folder.m_files.p_Add9(t_file.m_id,t_file);
			}
			t_copy.m_folders.p_Add8(t_folder.m_id,t_folder);
		}
		t_copy.m_currentAnimation=null;
		t_copy.m_animationName=m_animationName;
		t_copy.m_currentAnimationFinished=m_currentAnimationFinished;
		t_copy.m_looping=m_looping;
		// Count and direction carry over, so after setAnimation the copy resumes from the source's
		// time.
		t_copy.m_timer.m_count=m_timer.m_count;
		t_copy.m_timer.m_direction=m_timer.m_direction;
		t_copy.x=x;
		t_copy.y=y;
		t_copy.m_angle=m_angle;
		t_copy.m_scaleX=m_scaleX;
		t_copy.m_scaleY=m_scaleY;
		t_copy.m_flipX=m_flipX;
		t_copy.m_flipY=m_flipY;
		return t_copy;
	}
	/**
	 * Draws the objects of the mainline key at the timer's time in z order at (x,y), tweened
	 * towards the next timeline key when t_tween is set. Object names are their file names without
	 * folder and extension, lower-cased: t_swapBones holds pairs (name, name of the file drawn
	 * instead), t_excludeBones the names not drawn, and t_buddy is drawn on each object named in
	 * t_buddyBones.
	 */
	public final int draw(boolean t_tween,boolean t_debug,int t_frameTime,String[] t_swapBones,MonkeySpriter t_buddy,String[] t_buddyBones,StringSet t_excludeBones){
		// Nothing is drawn without an animation or when its mainline has no keys.
		if(m_currentAnimation==null || m_currentAnimation.m_mainline.m_keys.length==0){
			return 0;
		}
		c_SpriterKey t_mainKey=m_currentAnimation.m_mainline.p_GetKeyViaTime((float)m_timer.m_count);
		c_SpriterBoneRef[] t_boneRefs=t_mainKey.m_boneRefs;
		// Grows the shared bone buffer to fit this key's bones.
		if(m_boneMap.length<t_boneRefs.length){
			m_boneMap=java.util.Arrays.copyOf(m_boneMap,t_boneRefs.length);
		}
		// Bones are computed in ref order, and each one reads its parent from m_boneMap, so a
		// parent must come before its children in the key for its world values to be ready.
		for(int t_i=0;t_i<t_boneRefs.length;t_i=t_i+1){
			c_SpriterBoneRef t_ref=t_boneRefs[t_i];
			c_SpriterKey[] t_keys=m_currentAnimation.m_timelines[t_ref.m_timeline].m_keys;
			c_SpriterKey t_key=t_keys[t_ref.m_key];
			c_SpriterKey t_next=p_NextKey(t_tween,t_keys,t_ref.m_key);
			// Without tweening or a next key, t_f is 0 and the bone takes the key's values
			// unchanged.
			float t_f=p_Fraction(t_key,t_next);
			c_SpriterBone t_a=t_key.m_lastBone;
			c_SpriterBone t_b=t_a;
			if(t_next!=null){
				t_b=t_next.m_lastBone;
			}
			if(m_boneMap[t_i]==null){
				m_boneMap[t_i]=new c_SpriterBone().m_SpriterBone_new();
			}
			c_SpriterBone t_bone=m_boneMap[t_i];
			// Linear tween: x 10 in this key, x 30 in the next and t_f 0.25 give 15.
			t_bone.m_x=t_a.m_x+(t_b.m_x-t_a.m_x)*t_f;
			t_bone.m_y=t_a.m_y+(t_b.m_y-t_a.m_y)*t_f;
			t_bone.m_angle=p_TweenAngle(t_a.m_angle,t_b.m_angle,t_key.m_spin,t_f);
			t_bone.m_scaleX=t_a.m_scaleX+(t_b.m_scaleX-t_a.m_scaleX)*t_f;
			t_bone.m_scaleY=t_a.m_scaleY+(t_b.m_scaleY-t_a.m_scaleY)*t_f;
			// A negative parent index leaves the bone in sprite space.
			if(t_ref.m_parent>=0){
				p_ApplyParent(m_boneMap[t_ref.m_parent],t_bone);
			}
		}
		// Insertion sort of the object refs by z index that skips null refs; only strictly greater
		// entries move, so equal z values keep key order. Z values 2, 0, 1 come out as 0, 1, 2.
		c_SpriterObjectRef[] t_refs=new c_SpriterObjectRef[t_mainKey.m_objectRefs.length];
		int t_count=0;
		for(c_SpriterObjectRef t_ref : t_mainKey.m_objectRefs){
			if(t_ref==null){
				continue;
			}
			int t_j=t_count;
			while(t_j>0 && t_refs[t_j-1].m_zIndex>t_ref.m_zIndex){
				t_refs[t_j]=t_refs[t_j-1];
				t_j-=1;
			}
			t_refs[t_j]=t_ref;
			t_count+=1;
		}
		// The alpha in force scales each object's alpha and is restored after each object is
		// drawn.
		float t_alpha=bb_graphics.g_GetAlpha();
		float t_scaleX=m_scaleX;
		float t_scaleY=m_scaleY;
		// Flips are negative scales applied after the translate and rotate, so they mirror the
		// sprite about its own origin.
		if(m_flipX){
			t_scaleX=-t_scaleX;
		}
		if(m_flipY){
			t_scaleY=-t_scaleY;
		}
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Translate(x,y);
		bb_graphics.g_Rotate(m_angle);
		bb_graphics.g_Scale(t_scaleX,t_scaleY);
		// One spare object carries each object's folder and file into p_getTexture, and its image
		// is cleared before every lookup; t_w is likewise a single bone reused for every object.
		c_SpriterObject t_o=c_SpriterObject.m_SpareObject;
		c_SpriterBone t_w=new c_SpriterBone().m_SpriterBone_new();
		for(int t_i=0;t_i<t_count;t_i=t_i+1){
			c_SpriterObjectRef t_ref=t_refs[t_i];
			c_SpriterKey[] t_keys=m_currentAnimation.m_timelines[t_ref.m_timeline].m_keys;
			c_SpriterKey t_key=t_keys[t_ref.m_key];
			c_SpriterKey t_next=p_NextKey(t_tween,t_keys,t_ref.m_key);
			float t_f=p_Fraction(t_key,t_next);
			c_SpriterObject t_a=t_key.m_lastObject;
			c_SpriterObject t_b=t_a;
			if(t_next!=null){
				t_b=t_next.m_lastObject;
			}
			t_o.m_folder=t_a.m_folder;
			t_o.m_file=t_a.m_file;
			t_o.m__image=null;
			c_Image t_image=t_o.p_getTexture(this);
			// Keeps what follows the last slash; when there is no slash, lastIndexOf gives -1 and
			// the whole name is kept.
			String t_name=t_o.m_name.substring(t_o.m_name.lastIndexOf("/")+1);
			// Excluded objects are skipped before their matrix is pushed, so the stack stays
			// balanced.
			if(t_excludeBones!=null && t_excludeBones.p_Contains(t_name)){
				continue;
			}
			// Reads the pairs two at a time: an odd trailing entry is ignored, a later matching
			// pair overrides an earlier one, and an unmatched swap name keeps the current image.
			for(int t_s=0;t_s+1<t_swapBones.length;t_s=t_s+2){
				if(t_swapBones[t_s].compareTo(t_name)==0){
					t_image=p_FileTexture(t_a.m_folder,t_swapBones[t_s+1],t_image);
				}
			}
			t_w.m_x=t_a.m_x+(t_b.m_x-t_a.m_x)*t_f;
			t_w.m_y=t_a.m_y+(t_b.m_y-t_a.m_y)*t_f;
			t_w.m_angle=p_TweenAngle(t_a.m_angle,t_b.m_angle,t_key.m_spin,t_f);
			t_w.m_scaleX=t_a.m_scaleX+(t_b.m_scaleX-t_a.m_scaleX)*t_f;
			t_w.m_scaleY=t_a.m_scaleY+(t_b.m_scaleY-t_a.m_scaleY)*t_f;
			if(t_ref.m_parent>=0){
				p_ApplyParent(m_boneMap[t_ref.m_parent],t_w);
			}
			bb_graphics.g_PushMatrix();
			// y is negated to turn Spriter's upward y into screen y.
			bb_graphics.g_Translate(t_w.m_x,-t_w.m_y);
			bb_graphics.g_Rotate(t_w.m_angle);
			bb_graphics.g_Scale(t_w.m_scaleX,t_w.m_scaleY);
			if(t_image!=null){
				// The object's tweened alpha is multiplied by the alpha in force: a global 0.5 and
				// an object 0.8 give 0.4.
				bb_graphics.g_SetAlpha(t_alpha*(t_a.m_alpha+(t_b.m_alpha-t_a.m_alpha)*t_f));
				// Shifts the image so its pivot lands on the object's position: pivotX 0.5 on a
				// 64-wide image moves it left 32 from the handle. pivotY counts from the bottom,
				// so 1-pivotY is used.
				bb_graphics.g_DrawImage(t_image,t_image.p_HandleX()-t_a.m_pivotX*t_image.p_Width(),t_image.p_HandleY()-(1.0f-t_a.m_pivotY)*t_image.p_Height(),0);
				bb_graphics.g_SetAlpha(t_alpha);
			}
			// The buddy is drawn inside this object's pushed matrix with its position zeroed, so
			// it follows the object's transform. m_boneMap is swapped for an empty array
			// meanwhile, so the buddy's bones cannot overwrite the ones this sprite still needs
			// for its remaining objects.
			if(t_buddy!=null && p_Listed(t_buddyBones,t_name)){
				c_SpriterBone[] t_bones=m_boneMap;
				m_boneMap=new c_SpriterBone[0];
				float t_bx=t_buddy.x;
				float t_by=t_buddy.y;
				t_buddy.x=0.0f;
				t_buddy.y=0.0f;
				t_buddy.draw(t_tween,t_debug,t_frameTime,new String[]{""},null,new String[]{""},null);
				t_buddy.x=t_bx;
				t_buddy.y=t_by;
				m_boneMap=t_bones;
			}
			// Balances the per-object push; the pop after the loop balances the push made before
			// the loop.
			bb_graphics.g_PopMatrix();
		}
		bb_graphics.g_PopMatrix();
		return 0;
	}
	/**
	 * Returns the key to tween toward: the following key, or, when a looping timeline has more
	 * than one key, the first key after the last one. Otherwise it returns null, which holds the
	 * pose.
	 */
	private c_SpriterKey p_NextKey(boolean t_tween,c_SpriterKey[] t_keys,int t_index){
		if(!t_tween){
			return null;
		}
		if(t_index+1<t_keys.length){
			return t_keys[t_index+1];
		}
		if(m_looping==1 && t_keys.length>1){
			return t_keys[0];
		}
		return null;
	}
	/**
	 * Gives how far the timer is from t_key to t_next, clamped to 0..1. When the next key wraps to
	 * the start, its time moves on by one length: with key 900, next 100, length 1000 and count
	 * 950, the result is (950-900)/(1100-900)=0.25.
	 */
	private float p_Fraction(c_SpriterKey t_key,c_SpriterKey t_next){
		if(t_next==null){
			return 0.0f;
		}
		float t_end=(float)t_next.m_time;
		if(t_end<=t_key.m_time){
			t_end+=m_currentAnimation.m_length;
		}
		// With a zero length or equal key times there is no span, so the result is 0 and nothing
		// is divided by zero.
		if(t_end<=t_key.m_time){
			return 0.0f;
		}
		float t_f=((float)m_timer.m_count-t_key.m_time)/(t_end-t_key.m_time);
		return Math.max(0.0f,Math.min(1.0f,t_f));
	}
	/**
	 * t_spin 1 turns counter-clockwise, -1 clockwise, 0 keeps the first angle.
	 */
	private static float p_TweenAngle(float t_a,float t_b,int t_spin,float t_f){
		if(t_spin==0){
			return t_a;
		}
		// Unwraps b so the turn goes the chosen way: a 350, b 10 and spin 1 make b 370, and t_f
		// 0.5 then gives 360.
		if(t_spin>0 && t_b<t_a){
			t_b+=360.0f;
		}else if(t_spin<0 && t_b>t_a){
			t_b-=360.0f;
		}
		return t_a+(t_b-t_a)*t_f;
	}
	/**
	 * Moves a child bone into its parent's space. The local offset is scaled by the parent's
	 * scale, rotated by the parent's angle and added to the parent's position; then the angles add
	 * and the scales multiply. A parent at (10,0) with angle 90 and scale 1 moves a child at (5,0)
	 * to (10,5).
	 */
	private static void p_ApplyParent(c_SpriterBone t_parent,c_SpriterBone t_child){
		double t_r=Math.toRadians(t_parent.m_angle);
		float t_cos=(float)Math.cos(t_r);
		float t_sin=(float)Math.sin(t_r);
		float t_x=t_child.m_x*t_parent.m_scaleX;
		float t_y=t_child.m_y*t_parent.m_scaleY;
		t_child.m_x=t_parent.m_x+t_x*t_cos-t_y*t_sin;
		t_child.m_y=t_parent.m_y+t_x*t_sin+t_y*t_cos;
		t_child.m_angle+=t_parent.m_angle;
		t_child.m_scaleX*=t_parent.m_scaleX;
		t_child.m_scaleY*=t_parent.m_scaleY;
	}
	private c_Image p_FileTexture(int t_folder,String t_name,c_Image t_default){
		// Looks for a file whose name, lower-cased, less its last four characters and cut after
		// the last slash, equals t_name. The texture is fetched by the main path plus the
		// upper-cased file name, and t_default is returned when no file matches.
		SpriterFileEnumerator t_files=m_folders.p_Get2(t_folder).m_files.p_Values().p_ObjectEnumerator();
		while(t_files.p_HasNext()){
			c_SpriterFile t_file=t_files.p_NextObject();
			String t_fileName=bb_std_lang.slice(t_file.m_name.toLowerCase(),0,-4);
			if(t_fileName.substring(t_fileName.lastIndexOf("/")+1).compareTo(t_name)==0){
				return m_textures.p_GetTexture(m_mainPath+"/"+t_file.m_name.toUpperCase());
			}
		}
		return t_default;
	}
	private static boolean p_Listed(String[] t_names,String t_name){
		// Exact, case-sensitive match by compareTo.
		for(String t_n : t_names){
			if(t_n.compareTo(t_name)==0){
				return true;
			}
		}
		return false;
	}
}
