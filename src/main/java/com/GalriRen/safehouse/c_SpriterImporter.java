/*
 * Loads an animation XML file and builds a MonkeySpriter from it. The folder elements come first;
 * each holds file entries whose textures are loaded. Then come entities, whose animations each
 * hold a mainline of keys with bone and object references, and timelines of keys with bone and
 * object states. Results are cached in a static map keyed by the .xml path, and with cloneit set a
 * cached path returns a copy instead of being parsed again. Each nesting level of elements has its
 * own loop, and integer ids read from attributes decide where each item is stored in its parent's
 * array or map.
 */
package com.GalriRen.safehouse;

class c_SpriterImporter {
	/**
	 * Parsed files keyed by .xml path; every fresh parse stores its result here under that path.
	 */
	static c_StringMap17 m_SpriterAnimations;
	
	public c_SpriterImporter() {
	}
	
	
	/**
	 * parent is the directory for the XML and the textures. A non-empty atlas switches texture
	 * loading to that atlas. debug prints each parsed item, and cloneit allows a cached entry to
	 * be reused.
	 */
	static public MonkeySpriter m_ImportFile(String parent, String file, String atlas,
		boolean debug, boolean cloneit) {
		
		// Joins parent and file with "/", so parent "anim" and file "hero.scml" give
		// "anim/hero.scml".
		String xmlFile = parent + "/" + file;
		String strData = "";
		
		// Swaps ".scml" for ".xml", so the example becomes "anim/hero.xml"; this string is both
		// the load path and the cache key.
		xmlFile = bb_std_lang.replace(xmlFile, ".scml", ".xml");
		MonkeySpriter spriterFile = null;
		
		// Parsing is skipped only when cloneit is set and the path is already cached; the caller
		// then gets p_Copy of the cached instance. Without cloneit the file is parsed again and
		// its cache entry is set anew.
		if (cloneit && m_SpriterAnimations.p_Contains(xmlFile)) {
			spriterFile = m_SpriterAnimations.p_Get(xmlFile).p_Copy();
		} else {
			c_XMLParser xmlReader = new c_XMLParser().m_XMLParser_new();
			xmlReader.m_str = bb_functions2.g_SafeLoadString(xmlFile);
			// An empty result from the loader is reported as a load error naming the path as
			// given, still ending in ".scml".
			if (xmlReader.m_str.compareTo("") == 0) {
				bb_std_lang.error("Error loading file..." + parent + "/" + file);
			}
			c_XMLDocument cXMLDocument = xmlReader.p_ParseString();
			c_XMLElement rootElement = cXMLDocument.p_Root();
			
			spriterFile = new MonkeySpriter().m_MonkeySpriter_new();
			// The instance is cached before it is filled, so the cache holds the very object the
			// loops below populate.
			m_SpriterAnimations.p_Set14(xmlFile, spriterFile);
			
			// p_getTexture later prefixes texture names with this directory.
			spriterFile.m_mainPath = parent;
			// Each "a" child of the root becomes a folder, with attribute "l" as its integer id
			// and "m" as its name.
			c_IEnumerator imagesIterator = rootElement.p_GetChildrenByName("a", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
			while (imagesIterator .p_HasNext()) {
				c_XMLElement folder_element = imagesIterator.p_NextObject();
				c_SpriterFolder folder = new c_SpriterFolder().m_SpriterFolder_new();
				
				strData = folder_element.p_GetAttribute("l", "");
				// Attributes read with an empty default throw NumberFormatException when missing,
				// because Integer.parseInt rejects "".
				folder.m_id = Integer.parseInt(strData.trim());
				strData = folder_element.p_GetAttribute("m", "");
				folder.m_name = strData;
				
				if (debug)
					bb_std_lang.print("folder = " + String.valueOf(folder.m_id) + " " + folder.m_name);
				
				// Each "b" child of a folder becomes a file entry with id "l", name "m", width "n"
				// and height "o".
				c_IEnumerator filesIterator = folder_element.p_GetChildrenByName("b", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
				while (filesIterator.p_HasNext()) {
					c_XMLElement file_element = filesIterator.p_NextObject();
					c_SpriterFile sfile = new c_SpriterFile().m_SpriterFile_new();
					
					strData = file_element.p_GetAttribute("l", "");
					sfile.m_id = Integer.parseInt(strData.trim());
	
					strData = file_element.p_GetAttribute("m", "");
					sfile.m_name = strData;
	
					strData = file_element.p_GetAttribute("n", "");
					sfile.m_width = Integer.parseInt(strData.trim());
					strData = file_element.p_GetAttribute("o", "");
					sfile.m_height = Integer.parseInt(strData.trim());
					
					if (debug) {
						bb_std_lang.print("file = " + String.valueOf(sfile.m_id) + " " + sfile.m_name);
					}
										
					// A non-empty atlas loads the atlas from parent; otherwise the image at parent
					// plus the file name is loaded.
					if (atlas.length() != 0) {
						spriterFile.m_textures.p_LoadAtlas(parent, atlas);
					} else {
						spriterFile.m_textures.p_Load(parent + "/" + sfile.m_name);
					}
					// Files are keyed by their parsed id, and the folder is stored by id only
					// after all its files are read.
					folder.m_files.p_Add9(sfile.m_id, sfile);
				}
				spriterFile.m_folders.p_Add8(folder.m_id, folder);		
			}
			
			// Each "c" child of the root becomes an entity keyed by id "l"; its name "m" is used
			// only in debug output.
			c_IEnumerator entityIterator = rootElement.p_GetChildrenByName("c", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
			while (entityIterator.p_HasNext()) {
				c_XMLElement entity_element = entityIterator.p_NextObject();
				c_SpriterEntity entity = new c_SpriterEntity().m_SpriterEntity_new();
				
				String entityId = entity_element.p_GetAttribute("l", "");
				entity.m_id = Integer.parseInt(entityId.trim());
				String entityName = entity_element.p_GetAttribute("m", "");

				if (debug)
					bb_std_lang.print("entity = " + entityId + " " + entityName);
				
				// Each "d" child of an entity becomes an animation with id "l", name "m" and
				// integer length "p".
				c_IEnumerator animationsIterator = entity_element.p_GetChildrenByName("d", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
				while (animationsIterator.p_HasNext()) {
					c_XMLElement animation_element = animationsIterator.p_NextObject();
					c_SpriterAnimation animation = new c_SpriterAnimation().m_SpriterAnimation_new();
					
					strData = animation_element.p_GetAttribute("l", "");
					animation.m_id = Integer.parseInt(strData.trim());
	
					strData = animation_element.p_GetAttribute("m", "");
					animation.m_name = strData;
	
					strData = animation_element.p_GetAttribute("p", "");
					animation.m_length = Integer.parseInt(strData.trim());
	
					// 0 = no loop, 1 = loop, 2 = ping pong
					strData = animation_element.p_GetAttribute("q", "0");
					// Any other value leaves m_looping at 0. This includes a missing attribute,
					// since its default "0" matches none of the three strings.
					if (strData.compareTo("true") == 0) {
						animation.m_looping = 1;
					} else if (strData.compareTo("false") == 0) {
						animation.m_looping = 0;
					} else if (strData.compareTo("ping_pong") == 0) {
						animation.m_looping = 2;
					}
					
					if (debug) {
						bb_std_lang.print("animation = " + String.valueOf(animation.m_id) + " " + animation.m_name);
					}
					
					// Mainline keys sit two levels down. Each "f" under each "e" child becomes a
					// key with id "l" and time "s", which defaults to 0.
					c_IEnumerator mainlineKeysIterator = animation_element.p_GetChildrenByName("e", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
					
					
					while (mainlineKeysIterator.p_HasNext()) {
						c_XMLElement mainline_element = mainlineKeysIterator.p_NextObject();
						c_IEnumerator mainlineKeysIterator2 = mainline_element.p_GetChildrenByName("f", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
						
						while (mainlineKeysIterator2.p_HasNext()) {
							c_XMLElement mainline_key_element = mainlineKeysIterator2.p_NextObject();
							c_SpriterKey mainline_key = new c_SpriterKey().m_SpriterKey_new();
							
							strData = mainline_key_element.p_GetAttribute("l", "");
							mainline_key.m_id = Integer.parseInt(strData.trim());
							strData = mainline_key_element.p_GetAttribute("s", "0");
							mainline_key.m_time = Integer.parseInt(strData.trim());
							
							if (debug) {
								bb_std_lang.print("key = " + String.valueOf(mainline_key.m_id) + " " + String.valueOf(mainline_key.m_time));
							}
							
							// add in here all of the bone_ref
							c_IEnumerator bone_refIterator = mainline_key_element.p_GetChildrenByName("g", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
							// Each "g" child of a mainline key becomes a bone ref with id "l",
							// timeline "t" and key "u". Its parent "r" defaults to -1 when absent.
							while (bone_refIterator.p_HasNext()) {
								c_XMLElement bone_ref_element = bone_refIterator.p_NextObject();
								c_SpriterBoneRef bone_ref = new c_SpriterBoneRef().m_SpriterBoneRef_new();
								
								strData = bone_ref_element.p_GetAttribute("l", "");
								bone_ref.m_id = Integer.parseInt(strData.trim());
								
								strData = bone_ref_element.p_GetAttribute("r", "-1");
								bone_ref.m_parent = Integer.parseInt(strData.trim());
								
								strData = bone_ref_element.p_GetAttribute("t", "");
								bone_ref.m_timeline = Integer.parseInt(strData.trim());
								
								strData = bone_ref_element.p_GetAttribute("u", "");
								bone_ref.m_key = Integer.parseInt(strData.trim());
	
								if (debug) {
									bb_std_lang.print("bone_ref = " + String.valueOf(bone_ref.m_id) + " " + String.valueOf(bone_ref.m_timeline));
								}
								if (mainline_key.m_boneRefs.length <= bone_ref.m_id) {
									mainline_key.m_boneRefs = (c_SpriterBoneRef[]) bb_std_lang.resizeArray(mainline_key.m_boneRefs, mainline_key.m_boneRefs.length + 1);
								}
								// Bone refs are stored at the index equal to their id.
								mainline_key.m_boneRefs[bone_ref.m_id] = bone_ref;
							}
						
							// Each "h" child becomes an object ref with id "l", timeline "t", key
							// "u", z-index "v" and parent "r", which defaults to -1.
							c_IEnumerator object_refIterator = mainline_key_element.p_GetChildrenByName("h", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
							while (object_refIterator.p_HasNext()) {
								c_XMLElement object_ref_element = object_refIterator.p_NextObject();
								c_SpriterObjectRef object_ref = new c_SpriterObjectRef().m_SpriterObjectRef_new();
								
								strData = object_ref_element.p_GetAttribute("l", "");
								object_ref.m_id = Integer.parseInt(strData.trim());
	
								strData = object_ref_element.p_GetAttribute("t", "");
								object_ref.m_timeline = Integer.parseInt(strData.trim());
								
								strData = object_ref_element.p_GetAttribute("u", "");
								object_ref.m_key = Integer.parseInt(strData.trim());
								
								strData = object_ref_element.p_GetAttribute("v", "");
								object_ref.m_zIndex = Integer.parseInt(strData.trim());
								
								strData = object_ref_element.p_GetAttribute("r", "-1");
								object_ref.m_parent = Integer.parseInt(strData.trim());
								
								if (debug) {
									bb_std_lang.print("object_ref = " + String.valueOf(object_ref.m_id) + " " + String.valueOf(object_ref.m_timeline) + " " + String.valueOf(object_ref.m_parent));
								}
								
								if (mainline_key.m_objectRefs.length <= object_ref.m_id) {
									// Grows the array to id + 1 so the ref lands at index id. For
									// example, id 3 in a one-slot array gives four slots, with
									// slots 1 and 2 left null until filled.
									mainline_key.m_objectRefs = (c_SpriterObjectRef[]) bb_std_lang.resizeArray(mainline_key.m_objectRefs, object_ref.m_id + 1);
								}
								mainline_key.m_objectRefs[object_ref.m_id] = object_ref;
							}
							// Mainline keys are also placed by id, growing the array to id + 1
							// when needed.
							if (animation.m_mainline.m_keys.length <= mainline_key.m_id) {
								// Resize the array of keys
								animation.m_mainline.m_keys = (c_SpriterKey[]) bb_std_lang.resizeArray(animation.m_mainline.m_keys, mainline_key.m_id + 1);
							}
							animation.m_mainline.m_keys[mainline_key.m_id] = mainline_key;	
							// Ends as the id of the last mainline key parsed in document order.
							animation.m_maxKey = mainline_key.m_id;
						}
					}
					
					// Timeline stuff
					c_IEnumerator timelineIterator = animation_element.p_GetChildrenByName("i", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
					// Each "i" child becomes a timeline with id "l". Its "f" children are keys
					// with id "l", time "s" (default 0) and spin "w" (default 1).
					while (timelineIterator.p_HasNext()) {
						c_XMLElement timeline_element = timelineIterator.p_NextObject();
						c_SpriterTimeline timeline = new c_SpriterTimeline().m_SpriterTimeline_new();
						
						strData = timeline_element.p_GetAttribute("l", "");
						timeline.m_id = Integer.parseInt(strData.trim());
											
						c_IEnumerator timelineKeysIterator = timeline_element.p_GetChildrenByName("f", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
						while (timelineKeysIterator.p_HasNext()) {
							// Loop here for the keys
							c_XMLElement timeline_key_element = timelineKeysIterator.p_NextObject();
							c_SpriterKey timeline_key = new c_SpriterKey().m_SpriterKey_new();
									
							strData = timeline_key_element.p_GetAttribute("l", "");
							timeline_key.m_id = Integer.parseInt(strData.trim());
							strData = timeline_key_element.p_GetAttribute("s", "0");
							timeline_key.m_time = Integer.parseInt(strData.trim());
							strData = timeline_key_element.p_GetAttribute("w", "1");
							timeline_key.m_spin = Integer.parseInt(strData.trim());
	
							if (debug) {
								bb_std_lang.print("key = " + String.valueOf(timeline_key.m_id) + " " + String.valueOf(timeline_key.m_time) + " " + String.valueOf(timeline_key.m_spin));
							}
							// Now loop for the bones
							c_IEnumerator boneIterator = timeline_key_element.p_GetChildrenByName("j", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
							// Each "j" child appends a bone. x, y and angle default to 0, both
							// scales default to 1, and all are parsed as floats.
							while (boneIterator.p_HasNext()) {
								c_XMLElement bone_element = boneIterator.p_NextObject();			
								c_SpriterBone bone = new c_SpriterBone().m_SpriterBone_new();
											
								strData = bone_element.p_GetAttribute("x", "0");
								bone.m_x = Float.parseFloat(strData.trim());
								strData = bone_element.p_GetAttribute("y", "0");
								bone.m_y = Float.parseFloat(strData.trim());
								strData = bone_element.p_GetAttribute("z", "0");
								bone.m_angle = Float.parseFloat(strData.trim());
								strData = bone_element.p_GetAttribute("b", "1");
								bone.m_scaleX = Float.parseFloat(strData.trim());
								strData = bone_element.p_GetAttribute("c", "1");
								bone.m_scaleY = Float.parseFloat(strData.trim());
								
								if (debug) {
									bb_std_lang.print("bone = " + String.valueOf(bone.m_x) + " " + String.valueOf(bone.m_y) + " " + String.valueOf(bone.m_angle));
								}
	
								// Growing by one slot per element keeps bones in document order,
								// and m_lastBone always points at the newest one.
								timeline_key.m_bones = (c_SpriterBone[]) bb_std_lang.resizeArray(timeline_key.m_bones, timeline_key.m_bones.length + 1);
								timeline_key.m_bones[timeline_key.m_bones.length - 1] = bone;
								timeline_key.m_lastBone = bone;
							}
							// and now loop for the objects
							c_IEnumerator objectIterator = timeline_key_element.p_GetChildrenByName("k", "", "", "", "", "", "", "", "", "", "").p_ObjectEnumerator();
							// Each "k" child appends an object with folder "f" and file "g", which
							// p_getTexture later turns into an image. Pivot x defaults to 0 and
							// pivot y to 1, while scales and alpha default to 1.
							while (objectIterator.p_HasNext()) {
								c_XMLElement object_element = objectIterator.p_NextObject();			
								c_SpriterObject object = new c_SpriterObject().m_SpriterObject_new();
	
								strData = object_element.p_GetAttribute("f", "");
								object.m_folder = Integer.parseInt(strData.trim());
								strData = object_element.p_GetAttribute("g", "");
								object.m_file = Integer.parseInt(strData.trim());
	
								strData = object_element.p_GetAttribute("x", "0");
								object.m_x = Float.parseFloat(strData.trim());
								strData = object_element.p_GetAttribute("y", "0");
								object.m_y = Float.parseFloat(strData.trim());
								strData = object_element.p_GetAttribute("d", "0");
								object.m_pivotX = Float.parseFloat(strData.trim());
								strData = object_element.p_GetAttribute("e", "1");
								object.m_pivotY = Float.parseFloat(strData.trim());
								strData = object_element.p_GetAttribute("z", "0");
								object.m_angle = Float.parseFloat(strData.trim());
								strData = object_element.p_GetAttribute("b", "1");
								object.m_scaleX = Float.parseFloat(strData.trim());
								strData = object_element.p_GetAttribute("c", "1");
								object.m_scaleY = Float.parseFloat(strData.trim());
								strData = object_element.p_GetAttribute("a", "1");
								object.m_alpha = Float.parseFloat(strData.trim());
								
								if (debug) {
									bb_std_lang.print("object = " + String.valueOf(object.m_folder) + " " + String.valueOf(object.m_file) + " " + String.valueOf(object.m_angle));
								}
								
								// Objects are appended in document order just like bones, and
								// m_lastObject tracks the newest.
								timeline_key.m_objects = (c_SpriterObject[]) bb_std_lang.resizeArray(timeline_key.m_objects, timeline_key.m_objects.length + 1);
								timeline_key.m_objects[timeline_key.m_objects.length - 1] = object;
								timeline_key.m_lastObject = object;
							}
							
							// Timeline keys are placed by id, growing the array to id + 1 when
							// needed.
							if (timeline.m_keys.length <= timeline_key.m_id) {
								timeline.m_keys = (c_SpriterKey[]) bb_std_lang.resizeArray(timeline.m_keys, timeline_key.m_id + 1);
							}
							timeline.m_keys[timeline_key.m_id] = timeline_key;	
						}
						if (animation.m_timelines.length <= timeline.m_id) {
							animation.m_timelines = (c_SpriterTimeline[]) bb_std_lang.resizeArray(animation.m_timelines, animation.m_timelines.length + 1);
						}
						// Timelines are stored at the index equal to their id.
						animation.m_timelines[timeline.m_id] = timeline;	
					}
	
					// An animation is registered on the entity by name only after its mainline and
					// timelines are complete.
					entity.m_animations.p_Add5(animation.m_name, animation);
					
				}
			
				// The entity is stored by id after all its animations are added.
				spriterFile.m_entities.p_Add4(entity.m_id, entity);
			}			
		}
		return spriterFile;
	}

}
