package com.GalriRen.safehouse;

/**
 * Every live object is held in gameObjectsArray; init adds it and destroy removes it, so an object
 * that never runs init is never updated, rendered or hit-tested through the array.
 */
class GameObject implements c_ISortable, c_ITimerListener
{	
	//static global methods and variables
	
	static GameObject[] gameObjectsArray;
	static c_SortableList sortedGameObjects;
	
	public static int add(GameObject go)
	{
		// The array grows by exactly one slot per add, so adding n objects copies the array n
		// times.
		gameObjectsArray = (GameObject[])bb_std_lang.resizeArray(gameObjectsArray, gameObjectsArray.length + 1);
		gameObjectsArray[gameObjectsArray.length - 1] = go;
		return 0;
	}
	public static int remove(GameObject go)
	{
		// Rebuilding the array drops every entry equal to go, so an object added twice is removed
		// completely in one call.
		c_List6 outList = new c_List6().m_List_new();
		
		for (GameObject otherGO : gameObjectsArray)
		{
			if (otherGO != go)
			{
				outList.p_AddLast7(otherGO);
			}
		}
		
		gameObjectsArray = outList.p_ToArray();
		
		//loop through all characters and cancel pending orders for the character if they were moving towards the now-removed item
		if (go.asItem() != null)
		{
			// This runs after the array is rebuilt, so the removed item itself is never visited
			// here.
			for (GameObject other : gameObjectsArray)
			{
				if (other.asCharacter() != null)
				{
					if (other.asCharacter().m_InteractTarget == go.asItem())
					{
						other.asCharacter().m_InteractTarget = null;
						// Clearing the path along with the target stops a character from walking
						// on to a spot whose item is gone.
						other.asCharacter().p_Path(null);
					}
				}
			}
		}

		return 0;
	}
	public static int clear()
	{
		gameObjectsArray = new GameObject[0];
		// The sorted list is emptied here but add and remove never touch it, so it must be filled
		// elsewhere.
		sortedGameObjects.clear();
		return 0;
	}
	public static int sort()
	{
		sortedGameObjects.sort(1);
		return 0;
	}
	
	//Global variables
	static int moneyCount;
	
	//Methods
	public final GameObject init(float x, float y)
	{
		// The position is set before add so that the object is already placed when the array first
		// holds it.
		position.x = x;
		position.y = y;
		add(this);
		
		return this;
	}
	
	public GameObject init2(){return this;}
	
	//default implementations, overridden by subclasses
	public int destroy()
	{
		// The cursor reference is dropped first so that hover handling never points at a removed
		// object.
		if (c_ACC.m_ObjectUnderCursor == this)
		{
			c_ACC.m_ObjectUnderCursor = null;
		}
		// Pending timers for this object are cleared before it leaves the array, so none of them
		// can fire on a removed object.
		EventTimer.clear(this);
		remove(this);
		return 0;
	}
	public CharacterPlayer asPlayer(){return null;}
	public Character asCharacter(){return null;}
	public Item asItem(){return null;}
	public CharacterZombie asZombie() {return null;}
	public c_Layer asLayer(){return null;}
	public int onUpdate()
	{
		// A destroy timer must belong to this object; a shared timer would let one object's
		// countdown destroy another.
		if (destroyTimer != null && destroyTimer.source != this)
		{
			throw new MageException().create("THIS OBJECT USES A DIFFERENT DESTROY TIMER");
		}
		
		//only destroy once the timer ran out and no one-time effects are left
		if (destroyTimer != null && destroyTimer.expired() && oneTimeEffects.length() == 0)
		{
			destroy();
		}
		return 0;
	}
	public int onRender()
	{
		// The layer is recomputed every frame because the position can move the object into a
		// different layer polygon.
		refreshZBufferLayer();
		
		if (destroyTimer != null)
		{
			bb_functions2.g_SetAlpha(1.0f - destroyTimer.progress());
		}
		
		if (image() != null)
		{
			// The position is turned into text and parsed back, which yields a whole pixel
			// coordinate for drawing.
			image().p_Draw(bb_functions2.g_ParseInt(String.valueOf(position.x)), bb_functions2.g_ParseInt(String.valueOf(position.y)), 0);
		}
		
		bb_functions2.g_SetAlpha(1.0f);
		return 0;
	}
	public c_SImage image(){return null;}
	public int zBufferOffset(){return (int)position.y;}
	public int centerX(){return (int)position.x;} 
	/**
	 * The centre is taken 24 pixels above the position, so icons are drawn over the object rather
	 * than at its base.
	 */
	public int centerY(){return (int)(position.y - 24);}
	public boolean isFloorObject(){return false;} //will this game object follow the floor when z-sorting?
	public boolean isHazard() {return false;}
	public boolean isActive() {return true;}
	
	public int focus()
	{
		// Focusing does nothing while an item is held, so the view does not jump away during a
		// drag.
		if (c_ACC.m_HeldItem == null)
		{
			c_ACC.m_ScrollSpeedX = 0;
			c_ACC.m_ScrollSpeedY = 0;
			c_ACC.m_PanTo(position.x, position.y);
		}
		return 0;
	}
	
	public final int spawnMoney() //spawns one of three money items at this object's position
	{
		// The money item names run "Money 1" to "Money 3" in turn; moneyCount 0, 1, 2 gives 1, 2,
		// 3, and then it wraps back.
		new Item().init("Money " + (moneyCount + 1), (int)position.x, (int)position.y, 0, -1);
		
		moneyCount = (moneyCount + 1) % 3;
		
		return 0;
	}
	

	EventTimer destroyTimer = null;
	public final int refreshZBufferLayer()
	{
		if (position != null)
		{
			// 1.1 is the layer value outside every polygon; inside layer index i the value is i +
			// 1.1, so index 0 gives 2.1.
			zBufferLayer = 1.1f;
			
			// Layers are scanned from the highest index down, so where polygons overlap the
			// highest layer wins.
			for (int layerIndex = c_Layer.m_Layers.length - 1; layerIndex >= 0; layerIndex--)
			{
				c_Layer layer = c_Layer.m_Layers[layerIndex];
				
				if (layer.m_Polygon.p_Contains6(position.x, position.y))
				{
					zBufferLayer = layerIndex + 1.1f;
					break;
				}
			}
		}
		
		return 0;
	}
	
	public final boolean adjacentToItem(Item item) //checks every cell bordering the item's footprint
	{
		boolean result = false;

		if (item != null)
		{
			if (cell != null && item.cell != null)
			{
				if (cell == item.cell)
				{
					result = true;
				}
				else //not in the same cell
				{
					int width = item.width();
					int depth = item.depth();
					
					// The loop runs from one cell before the footprint to one cell past it: for a
					// 2-wide item at x = 5 it checks x = 4 to 7.
					for (int a = item.cell.indexX - 1; a <= item.cell.indexX + width; a++)
					{
						for (int b = item.cell.indexY - 1; b <= item.cell.indexY + depth; b++)
						{
							Cell targetCell = item.cell.room.getCell(a, b);
							
							if (targetCell != null)
							{
								if (targetCell == cell || targetCell.connections.contains(cell))
								{
									result = true;
									// The break leaves only the inner loop; the outer loop keeps
									// going, but result stays true.
									break;
								}
							}
						}
					}
				}
			}			
		}
		
		return result;
	}
	public final boolean adjacentTo(GameObject other)
	{
		boolean result = false;
		
		//complete a reasonably fast check to determine if these two game objects are adjacent
		//the two cells are adjacent if they are connected, or if they are neighbouring cells of the same room
		
		if (other != null)
		{
			if (this.cell != null && other.cell != null)
			{
				// A connection counts as adjacent even across rooms; grid neighbours count only
				// within the same room, diagonals included.
				if (this.cell.connections.contains(other.cell))
				{
					result = true;
				}
				else if (this.cell.room == other.cell.room)
				{
					if (bb_math.g_Abs(this.cell.indexX - other.cell.indexX) <= 1 && bb_math.g_Abs(this.cell.indexY - other.cell.indexY) <= 1)
					{
						result = true;
					}
				}
			}
		}
		
		return result;
	}

	public final PathList findPath(float destinationX, float destinationY, boolean mustFindMatch)
	{
		Room room = null;
		
		if (cell != null)
		{
			room = cell.room;
		}
		
		PathList path = Room.findPath(position.x, position.y, destinationX, destinationY, room, mustFindMatch);
		
		if(path == null)
		{
			path = null;
		}
		else
		{
			// When the first waypoint lies in the cell the object already stands in, it is dropped
			// so the walk does not begin by stepping in place.
			if (path.count() > 0 && Room.cellUnderPoint(position.x, position.y, true, -1, 1, 1, false, null) == 
					Room.cellUnderPoint(path.p_First().x, path.p_First().y, true, -1, 1, 1, false, null))
			{
				path.p_RemoveFirst();
			}
			
			// An empty path is returned as null, so callers only need one check for "no path".
			if (path.count() == 0)
			{
				path = null;
			}
		}
		
		return path;
	}
	
	public final PathList fleePath(GameObject fleeingFrom)
	{
		int deltaX = (int)(fleeingFrom.position.x - position.x);
		int deltaY = (int)(fleeingFrom.position.y - position.y);
		Cell bestCell = null;
		float bestDistance = 0;
		
		//pick the cell in the opposite direction that is furthest away from the threat
		for (CellEnumerator enumerator = Room.getEveryCell(false, true).objectEnumerator(); enumerator.hasNext();)
		{
			Cell candidate = enumerator.nextObject();
			int cellDeltaX = (int)(candidate.screenX() - position.x);
			
			// A zero delta has sign 0, so cells in line with the object on either axis are never
			// picked.
			if (bb_math.g_Sgn(cellDeltaX) != bb_math.g_Sgn(deltaX))
			{
				int cellDeltaY = (int)(candidate.screenY() - position.y);
				
				if (bb_math.g_Sgn(cellDeltaY) != bb_math.g_Sgn(deltaY))
				{
					float distance = fleeingFrom.position.p_Distance(candidate.screenX(), candidate.screenY());
					
					if (bestCell == null || distance > bestDistance)
					{
						bestDistance = distance;
						bestCell = candidate;
					}
				}
			}
		}
		
		return bestCell != null ? findPath(bestCell.screenX(), bestCell.screenY(), false) : null;
	}
	
	EventTimer highlightTimer = null;
	EventTimer createTimer = null;
	
	@Override
	public int onTimerExpired(EventTimer timer)
	{
		return 0;
	}
	
	float zBufferLayer;
	
	Vector2 position = new Vector2().init();
	Cell cell = null;
	Room currentRoom = null;
	
	c_Stack12 oneTimeEffects = new c_Stack12().m_Stack_new(); //one-time effects that are active on the object
	public int onRenderOverlay()
	{
		for (EffectEnumerator enumerator = oneTimeEffects.objectEnumerator(); enumerator.hasNext();)
		{
			Effect fx = enumerator.nextObject();
			fx.animation.x = position.x;
			fx.animation.y = position.y;
			fx.animation.draw(true, false, 16, new String[]{""}, null, new String[]{""}, null);
		}
		return 0;
	}
	
	public final int renderIcon(c_SImage icon)
	{
		float scale = 0.5f;
		
		if (DataConfiguration.halfResolutionMode)
		{
			scale = 1.0f;
		}
		
		icon.p_Draw2(centerX(), centerY(), 0.0f, scale, scale, 0);
		return 0;
	}
	
	float forceX;
	float forceY;
	
	int flashTime = 0;
	public final int compare(GameObject other) //orders game objects by layer, then floor objects first, then by z-buffer offset
	{
		int result;
		
		// This check has no effect on the result; ordering always uses the layer and offset tests
		// below.
		if (currentRoom != null && other.currentRoom != null && currentRoom == other.currentRoom && this.asLayer() == null && other.asLayer() == null)
		{
			//objects in the same room get no special ordering
		}
		
		if (zBufferLayer < other.zBufferLayer)
		{
			result = -1;
		}
		else if (zBufferLayer > other.zBufferLayer)
		{
			result = 1;
		}
		else if (isFloorObject() != other.isFloorObject())
		{
			// Within the same layer, floor objects sort before others (-1), so they are drawn
			// underneath.
			result = 1;
			
			if (isFloorObject())
			{
				result = -1;
			}
		}
		else
		{
			if (zBufferOffset() >= other.zBufferOffset())
			{
				result = 0;
				
				if (zBufferOffset() > other.zBufferOffset())
					result = 1;
			}
			else 
			{
				result = -1;
			}
		}
		
		return result;
	}
	
	public static GameObject findObjectUnderCoordinate(float x, float y, boolean itemsOnly)
	{
		GameObject result = null;
		Cell topCell = Room.cellUnderPoint(x, y, false, -1, 1, 1, false, null);
		// The second probe, 42 pixels lower, lets a click on the upper part of a standing item
		// still find the item in its footprint cell.
		Cell bottomCell = Room.cellUnderPoint(x, y + 42, false, -1, 1, 1, false, null);

		//find the object over (x,y) whose image centre is nearest to it
		for (GameObject object : gameObjectsArray)
		{
			// Objects with a destroy timer are already on their way out and are never picked.
			if (object.destroyTimer == null)
			{
				if (itemsOnly == false || object.asItem() != null)
				{
					if (object.isActive())
					{
						if (object.coordinateOverObject((int)x, (int)y) || (topCell != null && topCell.item == object) || 
								(object.isFloorObject() == false && bottomCell != null && bottomCell.item == object))
						{
							if (object != null && object.asItem() != null && object.asItem().source.isMoney == true) //money always wins, even if it appears underneath another object
							{
								result = object;
								break;
							}
							
							// Upright ladders give way: one already chosen is dropped, and a new
							// one is skipped while something else is chosen.
							if (result != null && result.asItem() != null && result.asItem().ladderUpright == true)
							{
								//an upright ladder gives way to any other object
								result = null;
							}

							if (result != null && object.asItem() != null && object.asItem().ladderUpright == true)
							{
								//an upright ladder is only picked when nothing else is found
								continue;
							}
							else
							{
								boolean replaceResult = true;
								
								if (result != null && result.image() != null && object.image() != null)
								{
									float distance1;
									float distance2;

									distance1 = bb_functions2.g_Distance(result.position.x - result.image().p_HandleX() + (result.image().p_Width() / 2), 
											result.position.y - result.image().p_HandleY() + (result.image().p_Height() / 2), 
											x, y);
									
									distance2 = bb_functions2.g_Distance(object.position.x - object.image().p_HandleX() + (object.image().p_Width() / 2), 
											object.position.y - object.image().p_HandleY() + (object.image().p_Height() / 2), 
											x, y);

									// Of two hits, the one whose image centre is nearer the point
									// is kept; on a tie the later object replaces the earlier one.
									if (distance2 > distance1)
									{
										replaceResult = false;
									}
								}
								
								if (replaceResult == true)
								{
									result = object;
								}
							}
							
						}

					}					
				}				
			}
		}
		
		return result;
	}
	public static int load(int levelID)
	{
		String buffer;
		String[] lines; // the text file, broken into lines.
		String[] data; // the line, broken into pipes.
		
		// Layers are reset before objects are loaded, so the item layers computed while loading
		// start from an empty layer list.
		c_Layer.m_Layers = new c_Layer[0];
		
		buffer = bb_functions2.g_SafeLoadString("levels/" + levelID + "/gameobjects.txt");
		lines = bb_std_lang.split(buffer, "\n");
		
		//Load full list of game objects
		for (String line : lines)
		{
			if (line.compareTo("") != 0)
			{
				data = bb_std_lang.split(line, "|");
				
				if (data[0].toLowerCase().compareTo("item") == 0)
				{
					// Item lines are "item|name|x|y|n"; the position is then snapped to the cell
					// under it when there is one.
					Item item = new Item().init(data[1], bb_functions2.g_ParseInt(data[2]), bb_functions2.g_ParseInt(data[3]), bb_functions2.g_ParseInt(data[4]), -1);
					
					//If there is a cell under the item, automatically round its position to the cell's screen coordinates
					Cell closestCell = Room.cellUnderPoint(item.position.x, item.position.y, true, -1, 1, 1, false, null);
					if (closestCell != null)
					{
						item.position.x = closestCell.screenX();
						item.position.y = closestCell.screenY();
					}
					
					if (item.isHazard() == true)
					{
						item.isInitialHazard = true;

					}
					
					if (item.source.isFurnishing == true)
					{
						c_ACC.m_LevelData.basePropertyValue += item.source.shopPrice;
					}
				}
			}
		}
		
		//Load layer dimensions
		buffer = bb_functions2.g_SafeLoadString("levels/" + levelID + "/layers.txt");
		lines = bb_std_lang.split(buffer, "\n");
		
		for (String line : lines)
		{
			if (line.compareTo("") != 0)
			{
				data = bb_std_lang.split(line, "|");
				
				if (data[0].toLowerCase().compareTo("layer") == 0)
				{
					c_Layer layer = new c_Layer().m_Layer_new(bb_functions2.g_ParseInt(data[1]),
							bb_functions2.g_ParseInt(data[2]),
							bb_functions2.g_ParseInt(data[3]),
							bb_functions2.g_ParseInt(data[4]),
							bb_functions2.g_ParseInt(data[5]));
					
					// Fields from index 6 onward are "x:y" polygon points, each trimmed before it
					// is parsed.
					for (int a = 6; a <= data.length - 1; a++)
					{
						String[] coordinateData = bb_std_lang.split(data[a], ":");
						layer.m_Polygon.p_AddPoint(Float.parseFloat(coordinateData[0].trim()), Float.parseFloat(coordinateData[1].trim()), false);
					}
					
				}
				
			}
		}
		
		//HACK: add a default layer, covering the native screen size, for every image layer that has none
		for (int b = 0; b <= c_ACC.m_ImgLayer.length - 1; b++)
		{
			// Every image layer without a loaded Layer gets one sized to the native screen; the
			// new Layer is not assigned, so its init must register it.
			if (c_Layer.m_Layers.length <= b)
			{
				new c_Layer().m_Layer_new(b + 1, 0, (int)bb_functions2.g_NativeX, 0, (int)bb_functions2.g_NativeY);
			}
		}

		DataCutscene.startAnimation();
		
		// Cell info is refreshed only after all items and layers exist, and before the pass below
		// that updates and renders every object once.
		Room.updateCellInfo();
		
		//Update and render every game object once
		for (GameObject go : gameObjectsArray)
		{
			go.onUpdate();
			go.onRender();
			
			if (go.asItem() != null)
			{
				go.asItem().tryPlaceUpright();
			}
		}
		

		return 0;
	}
	
	public boolean coordinateOverObject(int otherPositionX, int otherPositionY)
	{
		//returns true if the given point is within the image boundaries of this object
		
		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;
		
		if (image() != null)
		{
			left = (int)(position.x - image().p_HandleX());
			right = (int)(position.x + image().p_Width() - image().p_HandleX());
			top = (int)(position.y - image().p_HandleY());
			bottom = (int)(position.y + image().p_Height() - image().p_HandleY());
		}

		// The bounds are exclusive, and with no image all four edges are 0, so the test is always
		// false.
		return otherPositionX > left && otherPositionX < right && otherPositionY > top && otherPositionY < bottom;
	}
	
	public static StringMap getItemCounts()
	{
		StringMap result = new StringMap().m_StringMap_new();
		
		for (GameObject go : gameObjectsArray)
		{
			if (go.asItem() != null)
			{
				// Carried items count only when their source is flagged isCountIfCarried; the held
				// item is added to the count separately.
				if (go.asItem().source.isCountIfCarried || go.asItem().carrier == null)
				{			
					c_IntObject oldValue = result.get(go.asItem().source.name.toLowerCase()); //the number that are already in our total.  This could be null.
					
					if (oldValue == null)
					{
						oldValue = new c_IntObject().m_IntObject_new(0);
					}
					
					result.set(go.asItem().source.name.toLowerCase(), new c_IntObject().m_IntObject_new(oldValue.p_ToInt() + 1));
				}
			}
		}
		
		if (c_ACC.m_HeldItem != null)
		{
			c_IntObject oldValue = result.get(c_ACC.m_HeldItem.name.toLowerCase());

			if (oldValue == null)
			{
				oldValue = new c_IntObject().m_IntObject_new(0);
			}
			
			result.set(c_ACC.m_HeldItem.name.toLowerCase(), new c_IntObject().m_IntObject_new(oldValue.p_ToInt() + 1));
		}
		
		return result;
	}
	public static StringMap getCatCounts()
	{
		StringMap result = new StringMap().m_StringMap_new();
		
		for (GameObject go : gameObjectsArray)
		{
			if (go.asItem() != null)
			{
				//"count if carried" is not an issue for categories
				{			
					// Category counts include carried items as well; keys are lower-cased so
					// lookups ignore case.
					c_IntObject oldValue = result.get(go.asItem().source.shopCategory.toLowerCase()); //the number that are already in our total.  This could be null.
					
					if (oldValue == null)
					{
						oldValue = new c_IntObject().m_IntObject_new(0);
					}
					
					result.set(go.asItem().source.shopCategory.toLowerCase(), new c_IntObject().m_IntObject_new(oldValue.p_ToInt() + 1));
				}
			}
		}
		
		if (c_ACC.m_HeldItem != null)
		{
			c_IntObject oldValue = result.get(c_ACC.m_HeldItem.shopCategory.toLowerCase());

			if (oldValue == null)
			{
				oldValue = new c_IntObject().m_IntObject_new(0);
			}
			
			result.set(c_ACC.m_HeldItem.shopCategory.toLowerCase(), new c_IntObject().m_IntObject_new(oldValue.p_ToInt() + 1));
		}
		
		return result;		
	}
	public static StringMap getCharCounts()
	{
		StringMap result = new StringMap().m_StringMap_new();
		
		for (GameObject go : gameObjectsArray)
		{
			if (go.asCharacter() != null)
			{		
				c_IntObject oldValue = result.get(go.asCharacter().m_Source.name.toLowerCase()); //the number that are already in our total.  This could be null.
				
				if (oldValue == null)
				{
					oldValue = new c_IntObject().m_IntObject_new(0);
				}
				
				result.set(go.asCharacter().m_Source.name.toLowerCase(), new c_IntObject().m_IntObject_new(oldValue.p_ToInt() + 1));
			}
		}
		
		return result;
	}
}
