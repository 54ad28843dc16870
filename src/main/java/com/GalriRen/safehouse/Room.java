/*
 * Models one rectangular grid of isometric floor cells anchored at a screen position, plus a
 * static registry of every room that init appends to. generateRelativeCoordinates maps a screen
 * point back to cell indices by writing the shared coordX/coordY fields, so each caller reads them
 * right after the call. cellUnderPoint and closestCell build on that mapping to resolve points to
 * cells. findPath runs a best-first search over neighbouring cells and over cross-room connections
 * made by createConnection. updateCellInfo rebuilds each cell's occupant, item and zombie
 * references from the game objects, and getEveryClearCellRandomised calls it first so its
 * emptiness checks use fresh data.
 */
package com.GalriRen.safehouse;

class Room {
	/**
	 * Placement category: 0 means nothing may be placed or spawned here, and canPlaceHere and the
	 * spawnable filters test it.
	 */
	int placeable = 0;
	/**
	 * Screen anchor of the corner of cell (0,0); cellX/cellY and the inverse mapping are both
	 * measured from it.
	 */
	Vector2 position = new Vector2().init();
	/**
	 * Output slots of generateRelativeCoordinates; every call overwrites them, so read them before
	 * the next call on this room.
	 */
	int coordX = 0;
	int coordY = 0;
	int width = 1;
	
	/**
	 * Indexed cells[x][y], sized width by depth by resizeCells.
	 */
	Cell[][] cells = new Cell[0][];
	int depth = 1;
	/**
	 * Set by updateCellInfo to the last zombie standing in this room; hasZombie and getEveryCell
	 * rely on it being current.
	 */
	CharacterZombie zombie = null;
	int id = 0;
	/**
	 * Next id handed out when init is given id 0; kept above every id registered so far.
	 */
	static int minRoomId = 0;
	
	/**
	 * Rooms keyed by id; findPath and getEveryCell walk this map.
	 */
	static c_IntMap2 rooms;
	/**
	 * Rooms in creation order; closestCell, cellUnderPoint and updateCellInfo walk this array, so
	 * earlier rooms win when points overlap.
	 */
	static Room[] roomArray;
	
	//Converts a screen point into cell coordinates relative to this room (or to the given cell), stored in coordX/coordY.
	public final int generateRelativeCoordinates(float x,float y,
			int indexXOffset,int indexYOffset,boolean roundResult){
		// Inverts cellX/cellY: x index grows towards screen up-left and y towards up-right, each
		// step moving 42 pixels across and 24 up.
		float coordXf = 0.0f;
		float coordYf = 0.0f;
		// With an offset the origin becomes that cell's corner, so the result is relative to that
		// cell rather than the room.
		if(indexXOffset > -1){
			coordXf = (x - (position.x - (indexXOffset * 42) + (indexYOffset * 42))) / 42.0f * 24.0f;
			coordYf = position.y - (indexXOffset * 24) - (indexYOffset * 24) - y;
		}else{
			coordXf = (x - position.x) / 42.0f * 24.0f;
			coordYf = position.y - y;
		}
		// Example: a point at cellX(2,1), cellY(2,1) gives coordXf = -42/42*24 = -24 and coordYf =
		// 72, so newCoordX = (24+72)/48 = 2 and newCoordY = (-24+72)/48 = 1.
		float newCoordX = (-coordXf + coordYf) / 48.0f;
		float newCoordY = (coordXf + coordYf) / 48.0f;
		if(roundResult){
			coordX = (int)newCoordX;
			coordY = (int)newCoordY;
			// Casting truncates towards zero, so negatives are stepped down to floor them: -0.5
			// becomes -1, marking the point outside the room instead of in cell 0.
			if(newCoordX < 0 && newCoordX != coordX){
				coordX -= 1;
			}
			if(newCoordY < 0 && newCoordY != coordY){
				coordY -= 1;
			}
		}else{
			// Plain truncation here: anything within one cell of the origin in either direction
			// reads as 0.
			coordX = (int)newCoordX;
			coordY = (int)newCoordY;
		}
		return 0;
	}
	
	public final int getWidth(){
		return width;
	}
	
	public final int getDepth(){
		return depth;
	}

	public final int setDepth(int newDepth){
		// Depth is clamped to at least 1, so a room never has an empty grid.
		depth = bb_math.g_Max(newDepth,1);
		resizeCells();
		return 0;
	}
	
	/**
	 * Screen corner of grid point (x,y); passing width or depth as an index gives the far edges of
	 * the room.
	 */
	public final float cellX(int x,int y){
		return position.x - (x * 42) + (y * 42);
	}
	
	public final float cellY(int x,int y){
		return position.y - (x * 24) - (y * 24);
	}
	
	public final int resizeCells(){
		// Existing cells keep their positions; shrinking drops the outer rows and columns.
		cells = (Cell[][])bb_std_lang.resizeArrayArray(cells,getWidth());
		for(int a = 0; a <= getWidth() - 1; a++){
			cells[a] = (Cell[])bb_std_lang.resizeArray(cells[a], getDepth());
		}
		for(int a = 0; a <= getWidth() - 1; a++){
			for(int b = 0; b <= getDepth() - 1; b++){
				// Only new slots get fresh cells, so cells that survive a resize keep their state
				// and connections.
				if(cells[a][b] == null){
					cells[a][b] = new Cell().init(this,a,b);
				}
			}
		}
		return 0;
	}

	public final int setWidth(int newWidth){
		width = bb_math.g_Max(newWidth, 1);
		resizeCells();
		return 0;
	}
	
	public final Cell getCell(int x,int y){
		Cell returnedCell = null;
		// Out-of-range indices yield null, which neighbour and footprint lookups use as their edge
		// test.
		if(x >= 0 && y >= 0 && x < width && y < depth){
			returnedCell = cells[x][y];
		}
		return returnedCell;
	}
	
	/**
	 * Finds the room-edge cell nearest to a point, with distance in cells from
	 * generateRelativeCoordinates measured relative to each candidate. A positive maximumDistance
	 * rejects anything farther, and a non-null thisRoom limits the search to that room.
	 */
	public static Cell closestCell(float xCoord,float yCoord,float maximumDistance,
			int width,int height,boolean spawnablePlacesOnly,Room thisRoom){
		width = bb_math.g_Max(width,1);
		height = bb_math.g_Max(height,1);
		Cell thisClosestCell = null;
		float thisClosestDistance = 0.0f;
		for(Room room:roomArray){
			if(spawnablePlacesOnly && room.placeable == 0){
				continue;
			}
			if(thisRoom != null && thisRoom != room){
				continue;
			}
			// a and b range over top-left corners where a width-by-height footprint fits; a room
			// smaller than the footprint contributes nothing.
			for(int a = 0; a <= room.width - width; a++){
				for(int b = 0; b <= room.depth - height; b++){
					//Skip cells that aren't on the edge of the room.
					if(a > 0 && a < room.width - width && b > 0 && b < room.depth - height){
						continue;
					}
					Cell thisCell = room.getCell(a,b);
					// Distance uses truncated offsets, so a point less than one cell away in both
					// directions scores 0.
					room.generateRelativeCoordinates(xCoord,yCoord,thisCell.indexX,thisCell.indexY,false);
					float thisDistance = (float)Math.sqrt(
							(float)Math.pow(room.coordX,2) + 
							(float)Math.pow(room.coordY,2)
							);
					if(thisClosestCell == null || thisClosestDistance > thisDistance){
						// A strictly smaller distance is needed to replace the current best, so on
						// ties the first room and cell scanned win.
						if(maximumDistance <= 0 || !(thisDistance > maximumDistance) ){
							thisClosestCell = thisCell;
							thisClosestDistance = thisDistance;
						}
					}
				}
			}
		}
		return thisClosestCell;
	}
	
	/**
	 * Returns the cell whose index lies under the point and where a width-by-height footprint
	 * starting there still fits the room. thisRoom is tried first; then the other rooms are tried
	 * in array order. If all fail and getClosestIfNone is set, it falls back to closestCell.
	 */
	public static Cell cellUnderPoint(float xCoord,float yCoord,boolean getClosestIfNone,
			int maximumDistance,int width,int height,boolean spawnablePlacesOnly,Room thisRoom){
		width = bb_math.g_Max(width,1);
		height = bb_math.g_Max(height,1);
		if(thisRoom != null){
			if(!spawnablePlacesOnly || thisRoom.placeable != 0){
				thisRoom.generateRelativeCoordinates(xCoord,yCoord,-1,-1,true);
				// Upper bounds subtract the footprint: in a 5-wide room a 2-wide footprint may
				// start at x 0 to 3.
				if(thisRoom.coordX >= 0 && thisRoom.coordY >= 0 && 
						thisRoom.coordX <= thisRoom.getWidth() - width && thisRoom.coordY <= thisRoom.getDepth() - height){
					return thisRoom.cells[thisRoom.coordX][thisRoom.coordY];
				}
			}
		}
		Cell thisCell = null;
		// The first matching room in array order is taken, even if several overlap the point.
		for(Room room:roomArray){
			if(room == thisRoom || (spawnablePlacesOnly && room.placeable == 0)){
				continue;
			}
			room.generateRelativeCoordinates(xCoord,yCoord,-1,-1,true);
			if(room.coordX >= 0 && room.coordY >= 0 && 
					room.coordX <= room.getWidth() - width && room.coordY <= room.getDepth() - height){
				thisCell = room.cells[room.coordX][room.coordY];
				break;
			}
		}
		// The fallback keeps thisRoom as a filter, so with a room given it only looks at that
		// room's edges.
		if(thisCell == null){
			if(getClosestIfNone){
				thisCell = closestCell(xCoord,yCoord,maximumDistance,width,height,spawnablePlacesOnly,thisRoom);
			}
		}
		return thisCell;
	}
	
	/**
	 * True only if the whole rectangle lies inside the room and every cell passes. A zero-sized
	 * rectangle inside the room counts as clear.
	 */
	public final boolean isClear(int xCoord,int yCoord,int width,int height,boolean allowLiquids,
			boolean allowHazards,boolean allowBodies,GameObject ignoreItem){
		boolean returnedValue = false;
		if(xCoord >= 0 && yCoord >= 0 && 
				xCoord + width <= getWidth() && yCoord + height <= getDepth()){
			returnedValue = true;
			for(int a = xCoord; a <= xCoord + width - 1; a++){
				for(int b = yCoord; b <= yCoord + height - 1; b++){
					Cell thisCell = getCell(a,b);
					if(!thisCell.isDead){
						// An occupant blocks unless bodies are allowed or its destroyTimer is set.
						if(allowBodies || (thisCell.occupant == null || thisCell.occupant.destroyTimer != null)){
							// An item blocks unless it is ignoreItem, a conductor while liquids
							// are allowed, or a hazard while hazards are allowed.
							if(thisCell.item != null && 
									thisCell.item != ignoreItem && 
									(!allowLiquids || !thisCell.item.source.isConductor) &&
									(!allowHazards || !thisCell.item.isHazard())
									){
								returnedValue = false;
								break;
							}
						}else{
							returnedValue = false;
							break;
						}
					}else{
						// A dead cell passes only when liquids are allowed, the level id is 1 and
						// this room's placeable is 1.
						if(!allowLiquids || c_ACC.m_LevelData.id != 1 || thisCell.room.placeable != 1){
							returnedValue = false;
							break;
						}
					}
				}
			}
		}
		return returnedValue;
	}

	/**
	 * Best-first search from the start point's cell to the end point's cell, scoring each cell by
	 * steps taken plus screen distance to the target in cell widths. Each cell is reached once and
	 * its parent is never revised. When the target is unreachable it may return a partial path or
	 * null, as chosen at the dead end below.
	 */
	public static PathList findPath(float startX,float startY,float endX,float endY,Room desiredRoom,
			boolean useDesiredRoomIfNoPath){
		//Clear out old search data.
		{
			c_ValueEnumerator it = rooms.p_Values().p_ObjectEnumerator();
			while(it.p_HasNext()){
				Room room = it.p_NextObject();
				for(int a = 0; a <= room.getWidth() - 1; a++){
					for(int b = 0; b <= room.getDepth() - 1; b++){
						Cell thisCell = room.getCell(a,b);
						// isSearched marks both blocked cells (dead or occupied) and cells already
						// queued, so the search skips both.
						thisCell.isSearched = thisCell.isDead || thisCell.isOccupied();
						thisCell.searchParent = null;
						thisCell.searchDistance = 0;
						thisCell.searchRemainingDistance = 0;
						thisCell.searchDirection = -1;
					}
				}
			}
		}
		//Prepare the search variables.
		Cell currentCell = cellUnderPoint(startX,startY,true,-1,1,1,false,desiredRoom);
		// The start comes from desiredRoom first, or the nearest edge cell of that room if the
		// point is outside every room.
		if(currentCell == null){
			//Can't find a path without having somewhere to start.
			return null;
		}
		// The target may be in any room.
		Cell targetCell = cellUnderPoint(endX,endY,true,-1,1,1,false,null);
		if(targetCell == null){
			//If we can't find the destination, we obviously can't have a path to it.
			return null;
		}
		Cell bestTarget = null;
		float bestTargetDistance = 0;
		//If the target cell is already blocked, use the nearest unblocked cell in its room, or a connected cell.
		if(targetCell.isSearched){
			{
				// For a blocked target, the unblocked cell of its room closest by index distance
				// is chosen, the first found on ties.
				Cell[][] matrix = targetCell.room.cells;
				for(Cell[] items:matrix){
					for(Cell subject:items){
						if(!subject.isSearched){
							float subjectDistance = (float)Math.sqrt(
									Math.pow(subject.indexX - targetCell.indexX,2) + 
									Math.pow(subject.indexY - targetCell.indexY,2)
									);
							if(bestTarget == null || subjectDistance < bestTargetDistance){
								bestTarget = subject;
								bestTargetDistance = subjectDistance;
							}
						}
					}
				}
			}
			{
				// Connected cells are used only when no unblocked cell exists in the target's
				// room; the first unblocked one is taken.
				c_Enumerator8 it = targetCell.connections.objectEnumerator();
				while(it.hasNext()){
					Cell connection = it.nextObject();
					if(bestTarget == null && !connection.isSearched){
						bestTarget = connection;
					}
				}
			}
			if(bestTarget != null){
				targetCell = bestTarget;
			}
		}
		//Set up basic varaibles.
		currentCell.searchRemainingDistance = 
				(float)Math.sqrt(
						(float)Math.pow(currentCell.screenX() - targetCell.screenX(),2) + 
						(float)Math.pow(currentCell.screenY() - targetCell.screenY(),2)
						) / 42.0f;
		// Only discovered cells enter this list; the start is searched but never listed.
		CellList searchList = new CellList().init();
		// Tracks the reached cell nearest the target, used for a partial path when the search
		// fails.
		Cell bestStart = currentCell;
		// Tracks a reached cell directly connected to the target, used when the target's room
		// cannot be entered on foot.
		Cell bestDestination = null;
		currentCell.isSearched = true;
		// Ends only once the target itself becomes the cell being expanded.
		while(currentCell != targetCell){
			//Prepare a list of the cells we adjacent to.
			for(int direction = 0; direction <= 7; direction++){
				int newX = currentCell.indexX;
				int newY = currentCell.indexY;
				boolean isDiag = false;
				if(direction == 0){
					newX += -1;
					newY += -1;
					isDiag = true;
				}else if(direction == 1){
					newX += 1;
					newY += 1;
					isDiag = true;
				}else if(direction == 2){
					newX += 1;
					newY += -1;
					isDiag = true;
				}else if(direction == 3){
					newX += -1;
					newY += 1;
					isDiag = true;
				}else if(direction == 4){
					newX += -1;
				}else if(direction == 5){
					newX += 1;
				}else if(direction == 6){
					newY += -1;
				}else if(direction == 7){
					newY += 1;
				}
				//Skip the cell if it's around a corner.
				if(isDiag){
					// isSearched also covers queued cells, so a diagonal is refused once either
					// side cell has been queued, not only when it is blocked.
					Cell nearValidNeighbour = currentCell.room.getCell(currentCell.indexX,newY);
					Cell farValidNeighbour = currentCell.room.getCell(newX,currentCell.indexY);
					//Both neighbours must exist for a diagonal move.
					if(nearValidNeighbour != null && farValidNeighbour != null){
						//If either neighbour is searched, then the corner is closed off.
						if(nearValidNeighbour.isSearched || farValidNeighbour.isSearched){
							continue;
						}
					}else{
						continue;
					}
				}
				//Get the cell itself now, and if it's valid and not yet searched then add it to the searchable list.
				Cell thisCell = currentCell.room.getCell(newX,newY);
				// Marking on discovery, not on expansion, keeps a cell from entering the list
				// twice.
				if(thisCell != null && !thisCell.isSearched){
					thisCell.isSearched = true;
					thisCell.searchParent = currentCell;
					thisCell.searchDistance = currentCell.searchDistance + 1.0f;
					// Steps cost 1; an occupant with zero height adds 50 so routes avoid it, and
					// diagonals add 0.5.
					if(thisCell.occupant != null && thisCell.occupant.p_Height() == 0){
						thisCell.searchDistance += 50.0f;
					}
					thisCell.searchDirection = direction;
					if(isDiag){
						thisCell.searchDistance += 0.5f;
					}
					thisCell.searchRemainingDistance = 
						(float)Math.sqrt(
								(float)Math.pow(thisCell.screenX() - targetCell.screenX(),2) + 
								(float)Math.pow(thisCell.screenY() - targetCell.screenY(),2)
								) / 42.0f;
					searchList.addLast(thisCell);
				}
			}
			{
				// Cross-room connections cost one step and have no corner rule.
				c_Enumerator8 it = currentCell.connections.objectEnumerator();
				while(it.hasNext()){
					Cell nextCell = it.nextObject();
					if(!nextCell.isSearched){
						nextCell.isSearched = true;
						nextCell.searchParent = currentCell;
						nextCell.searchDistance = currentCell.searchDistance + 1.0f;
						nextCell.searchRemainingDistance = 
								(float)Math.sqrt(
										(float)Math.pow(nextCell.screenX() - targetCell.screenX(),2) + 
										(float)Math.pow(nextCell.screenY() - targetCell.screenY(),2)
										) / 42.0f;
						searchList.addLast(nextCell);
					}
				}
			}
			// The expanded cell leaves the list; an empty list means every reachable cell has been
			// tried.
			searchList.p_RemoveEach5(currentCell);
			// Prefers a cell connected to the target when the closest reached cell is in another
			// room; otherwise it returns the closest cell's path, or null when
			// useDesiredRoomIfNoPath is set.
			if(searchList.count() <= 0){
				if(bestStart.room != targetCell.room && bestDestination != null){
					return bestDestination.getSearchPath(false);
				}
				return useDesiredRoomIfNoPath ? null : bestStart.getSearchPath(false);
			}
			currentCell = null;
			{
				c_Enumerator8 it = searchList.objectEnumerator();
				while(it.hasNext()){
					Cell subject = it.nextObject();
					// Picks the lowest steps-plus-estimate; strict comparison keeps the earliest
					// listed cell on ties.
					if(currentCell == null || 
							currentCell.searchDistance + currentCell.searchRemainingDistance > 
							subject.searchDistance + subject.searchRemainingDistance
							){
						currentCell = subject;
					}
					if(
							bestStart.searchRemainingDistance > 
							subject.searchRemainingDistance
							){
						bestStart = subject;
					}
					// The last listed cell connected to the target wins.
					if(subject.connections.contains(targetCell)){
						bestDestination = subject;
					}
				}
			}
		}
		// The loop exits only with currentCell equal to the target, so this is the full path.
		return currentCell.getSearchPath(false);
	}
	
	/**
	 * Rebuilds all per-cell references from scratch: clears every cell and room zombie, then
	 * replays each active non-layer object. When two objects claim the same cell the later one in
	 * the array wins, except for zombies.
	 */
	public static int updateCellInfo(){
		for(Room room:roomArray){
			for(int a = 0; a <= room.getWidth() - 1; a++){
				for(int b = 0; b <= room.getDepth() - 1; b++){
					Cell cell = room.cells[a][b];
					cell.room.zombie = null;
					cell.occupant = null;
					cell.item = null;
					cell.roofItem = null;
					cell.slime = null;
					cell.zombie = null;
				}
			}
		}
		for(GameObject go:GameObject.gameObjectsArray){
			if(!go.isActive() || go.asLayer() != null){
				continue;
			}
			//Recalculate the cell if the object is no longer inside its current one.
			if(go.cell == null || 
					!go.cell.contains(go.position.x,go.position.y)){
				Room findRoom = null;
				if(go.cell != null){
					findRoom = go.cell.room;
				}
				// Lookup starts in the previous room so objects near overlaps stay where they
				// were.
				go.cell = cellUnderPoint(go.position.x,go.position.y,true,-1,1,1,false,findRoom);
				go.currentRoom = null;
				if(go.cell != null){
					go.currentRoom = go.cell.room;
				}
				if(go.asItem() != null && go.cell != null){
					// Items snap to their cell's screen point after being reassigned.
					go.position = new Vector2().init(go.cell.screenX(),go.cell.screenY());
				}
			}
			if(go.cell == null){
				continue;
			}
			// Characters with a trip timer do not occupy their cell.
			if(go.asCharacter() != null && go.asCharacter().m_TripTimer == null){
				//Set occupant.
				go.cell.occupant = go.asCharacter();
				//Set zombie.
				if(go.asZombie() != null){
					go.cell.room.zombie = go.asZombie();
					// A cell keeps the faster zombie by source speed; on equal speeds the earlier
					// one stays.
					go.cell.zombie = go.cell.zombie == null || 
							go.cell.zombie.m_Source.speed < go.asZombie().m_Source.speed ?
							go.asZombie() : go.cell.zombie;
				}
			}
			//Set any items in the cell.
			Item thisItem = go.asItem();
			if(thisItem != null){
				thisItem.isOnLeftWall = false;
				thisItem.isOnRightWall = false;
				// Items cover width by depth cells from their own cell; parts outside the room are
				// skipped.
				for(int a = 0; a <= thisItem.width() - 1; a++){
					for(int b = 0; b <= thisItem.depth() - 1; b++){
						Cell subject = go.cell.room.getCell(
								go.cell.indexX + a,go.cell.indexY + b
								);
						if(subject != null){
							thisItem.isOnLeftWall = thisItem.isOnLeftWall || subject.leftWall();
							thisItem.isOnRightWall = thisItem.isOnRightWall || subject.rightWall();
							// Items with positive height fill roofItem, so they do not block
							// isClear or clear-cell checks.
							if(thisItem.source.height > 0){
								subject.roofItem = thisItem;
							}else{
								subject.item = thisItem;
								if(subject.item.source.isSlime){
									subject.slime = thisItem;
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	
	public final boolean hasZombie(){
		return zombie != null;
	}
	
	/**
	 * Collects cells from the id map. With ignoreOffScreen, cells whose screen point lies outside
	 * 0 to the level width and height (edges included) are dropped.
	 */
	public static CellStack getEveryCell(boolean ignoreRoomsWithZombies,boolean ignoreOffScreen){
		CellStack returnValue = new CellStack().init();
		c_ValueEnumerator it = rooms.p_Values().p_ObjectEnumerator();
		while(it.p_HasNext()){
			Room room = it.p_NextObject();
			if(ignoreRoomsWithZombies && room.hasZombie()){
				continue;
			}
			for(int a = 0; a <= room.getWidth() - 1; a++){
				for(int b = 0; b <= room.getDepth() - 1; b++){
					Cell checkedCell = room.cells[a][b];
					if(!ignoreOffScreen || 
							!(checkedCell.screenX() < 0 || checkedCell.screenY() < 0 || 
								checkedCell.screenX() > c_ACC.m_LevelWidth || 
								checkedCell.screenY() > c_ACC.m_LevelHeight)
							){
						returnValue.push(checkedCell);
					}
				}
			}
		}
		return returnValue;
	}
	
	public static CellList getEveryClearCellRandomised(){
		// Refreshes cell data first so the emptiness test below sees current positions.
		updateCellInfo();
		CellList outList = new CellList().init();
		//Cells keyed by random values, so reading them back gives a shuffled order.
		FloatMap randomSorter = new FloatMap().init();
		CellStack cells = getEveryCell(false,true);
		CellEnumerator it = cells.objectEnumerator();
		while(it.hasNext()){
			Cell cell = it.nextObject();
			// Only item and occupant are checked; dead cells and roof items do not disqualify a
			// cell.
			if(cell.item == null &&
					cell.occupant == null
					){
				// Retries with a new random key until add succeeds.
				while(!randomSorter.add(bb_random.g_Rnd(),cell)){
				}
			}
		}
		c_ValueEnumerator2 iter = randomSorter.values().p_ObjectEnumerator();
		while(iter.hasNext()){
			Cell cell = iter.nextObject();
			outList.addLast(cell);
		}
		return outList;
	}

	/**
	 * Resets every cell's cord flags, then lays a straight cord from each electric item's cell to
	 * a room edge. Cords from several items add up, since flags are only ever set to true after
	 * the reset.
	 */
	public static int updatePowerCords(){
		{
			CellEnumerator it = getEveryCell(false,false).objectEnumerator();
			while(it.hasNext()){
				Cell cell = it.nextObject();
				cell.powerCord.cordBottomLeft = false;
				cell.powerCord.cordBottomRight = false;
				cell.powerCord.cordTopLeft = false;
				cell.powerCord.cordTopRight = false;
				cell.powerCord.isActive = false;
			}
		}
		for(GameObject go:GameObject.gameObjectsArray){
			if(go.asItem() != null && go.asItem().source.isElectric){
				Cell startingCell = cellUnderPoint(go.centerX(),go.centerY(),true,-1,1,1,false,null);
				// Cells on any room border, or dead, get no cord.
				if(startingCell != null && !startingCell.isDead && 
						startingCell.indexX != 0 && startingCell.indexY != 0 &&
						startingCell.indexX != startingCell.room.getWidth() - 1 &&
						startingCell.indexY != startingCell.room.getDepth() - 1
						){
					//An electrical cell shouldn't be facing any dead cells.
					boolean neighbouringDeadCell = false;
					for(int a = -1; a <= 1; a++){
						for(int b = -1; b <= 1; b++){
							Cell checkedCell = startingCell.room.getCell(
								startingCell.indexX + a,
								startingCell.indexY + b
								);
							if(checkedCell != null && checkedCell.isDead){
								neighbouringDeadCell = true;
							}
						}
					}
					if(!neighbouringDeadCell){
						//Choose a point for the cell to connect to.
						Cell thisOption = null;
						Cell bestOption = null;
						int bestOptionDistance = 0;
						// Candidates are the far-depth edge in the same column and the far-width
						// edge in the same row.
						for(int a = 0; a <= 2; a += 2){
							if(a == 0){
								thisOption = startingCell.room.getCell(startingCell.indexX,startingCell.room.getDepth() - 1);
							}else if(a == 1){
							}else if(a == 2){
								thisOption = startingCell.room.getCell(startingCell.room.getWidth() - 1,startingCell.indexY);
							}
							// Edge cells with cross-room connections are skipped.
							if(thisOption != null && thisOption.connections.count() <= 0){
								int distance = 
										bb_math.g_Abs(startingCell.indexX - thisOption.indexX) + 
										bb_math.g_Abs(startingCell.indexY - thisOption.indexY);
								// Manhattan distance picks the nearer edge; with <= the width edge
								// wins ties. Example: start (2,3) in a 6x5 room gives (2,4) at 1
								// and (5,3) at 3, so (2,4) is used.
								if(bestOption == null || distance <= bestOptionDistance){
									bestOption = thisOption;
									bestOptionDistance = distance;
								}
							}
						}
						//Create the necessary electrical cells.
						if(bestOption != null){
							//Establish the orientation of the cord.
							boolean topBottom = startingCell.indexX == bestOption.indexX;
							// Start and option share a row or column, so these loops trace a
							// straight line, and topBottom is true for the same-column case.
							for(int a = bb_math.g_Min(startingCell.indexX,bestOption.indexX); 
									a <= bb_math.g_Max(startingCell.indexX,bestOption.indexX); a++){
								for(int b = bb_math.g_Min(startingCell.indexY,bestOption.indexY); 
										b <= bb_math.g_Max(startingCell.indexY,bestOption.indexY); b++){
									//Skip the starting cell.
									if(a != startingCell.indexX || b != startingCell.indexY){
										// Dead cells and cells with no cord object in the line are
										// left unmarked.
										Cell powerCell = startingCell.room.getCell(a,b);
										if(powerCell != null && powerCell.powerCord != null && !powerCell.isDead){
											if(topBottom){
												powerCell.powerCord.cordTopRight = true;
												powerCell.powerCord.cordBottomLeft = true;
												powerCell.powerCord.isActive = true;
											}else{
												powerCell.powerCord.cordTopLeft = true;
												powerCell.powerCord.cordBottomRight = true;
												powerCell.powerCord.isActive = true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Removes conductor and slime items from a rectangle, doing nothing unless the whole rectangle
	 * fits the room. Only the cell being visited loses its reference; other cells under the same
	 * item keep it until updateCellInfo runs.
	 */
	public final int clearCells(int xCoord,int yCoord,int width,int height){
		if(xCoord >= 0 && yCoord >= 0 && 
				xCoord + width <= getWidth() && yCoord + height <= getDepth()){
			for(int a = xCoord; a <= xCoord + width - 1; a++){
				for(int b = yCoord; b <= yCoord + height - 1; b++){
					Cell thisCell = getCell(a,b);
					if(thisCell.item != null){
						if(thisCell.item.source.isConductor || thisCell.item.source.isSlime){
							GameObject.remove(thisCell.item);
							thisCell.item = null;
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Registers the room only when both anchor coordinates are non-zero and both sizes positive;
	 * otherwise it returns unregistered with default size. rooms and roomArray must exist
	 * beforehand.
	 */
	public final Room init(int x,int y,int newWidth,int newDepth,int newId){
		if(x == 0 || y == 0 || newWidth <= 0 || newDepth <= 0){
			return this;
		}
		position.x = x;
		position.y = y;
		setWidth(newWidth);
		setDepth(newDepth);
		// Id 0 auto-assigns: with minRoomId 3 the room gets 3 and minRoomId becomes 4; an explicit
		// id 10 moves minRoomId to 11.
		id = newId == 0 ? minRoomId : newId;
		minRoomId = bb_math.g_Max(minRoomId,id + 1);
		resizeCells();
		rooms.add(id,this);
		// Array order follows creation, which sets lookup priority in cellUnderPoint.
		roomArray = (Room[])bb_std_lang.resizeArray(roomArray,roomArray.length + 1);
		roomArray[roomArray.length - 1] = this;
		return this;
	}
	
	/**
	 * Returns a room that is neither placed nor registered.
	 */
	public final Room initEmpty(){
		return this;
	}
	
	/**
	 * Links two cells of different rooms in both directions; null, identical or same-room pairs
	 * and existing links are ignored.
	 */
	public static int createConnection(Cell cellA,Cell cellB){
		if(cellA != null && cellB != null && cellA != cellB && cellA.room != cellB.room){
			if(!cellA.connections.contains(cellB) && !cellB.connections.contains(cellA)){
				cellA.connections.addLast(cellB);
				cellB.connections.addLast(cellA);
			}
		}
		return 0;
	}
	
	/**
	 * Value 0 matches any room with non-zero placeable; other values must equal placeable exactly.
	 */
	public final boolean canPlaceHere(int value){
		if(placeable != 0){
			if(value == 0 || value == placeable){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * In placement mode, draws only rooms that accept ifAllowedMode, tinted blue. In check mode,
	 * draws every room coloured by placeable: 0 red, 2 grey, 3 green, others blue. Both draw the
	 * floor outline plus labels for electrical and dead cells.
	 */
	public final int onEditorRender(boolean justCheckIfAllowed,int ifAllowedMode){
		if(!justCheckIfAllowed && !canPlaceHere(ifAllowedMode)){
			return 0;
		}
		int r = 128;
		int g = 128;
		int b = 255;
		if(justCheckIfAllowed){
			if(placeable == 0){
				r = 255;
				g = 128;
				b = 128;
			}else if(placeable == 1){
			}else if(placeable == 2){
				r = 128;
				g = 128;
				b = 128;
			}else if(placeable == 3){
				r = 128;
				g = 255;
				b = 128;
			}
		}
		bb_graphics.g_SetColor(r,g,b);
		bb_functions2.g_SetAlpha(0.33f);
		// The outline uses the room's four outer corners, at index 0 and at width/depth.
		bb_graphics.g_DrawPoly(new float[]{
			cellX(0,0),cellY(0,0),
			cellX(getWidth(),0),cellY(getWidth(),0),
			cellX(getWidth(),getDepth()),cellY(getWidth(),getDepth()),
			cellX(0,getDepth()),cellY(0,getDepth())
				});
		for(Cell[] items:cells){
			for(Cell cell:items){
				//Render notable features, depending on their presence.
				String str = "";
				if(cell.isElectrical){
					str += "e";
				}
				if(cell.isDead){
					str += "x";
				}
				if(str.compareTo("") != 0){
					bb_graphics.g_DrawText(str,cell.screenX(),cell.screenY() - 42.0f,0.0f,0.0f);
				}
			}
		}
		// Alpha and colour are reset so later drawing is not tinted.
		bb_functions2.g_SetAlpha(1);
		bb_graphics.g_SetColor(255,255,255);
		return 0;
	}
	
	/**
	 * Fills the diamond between grid points (x,y) and (x+1,y+1) in the given colour, then resets
	 * colour to white.
	 */
	public final int renderCell(int x,int y,int r,int g,int b){
		bb_graphics.g_SetColor(r,g,b);
		bb_graphics.g_DrawPoly(
				new float[]{
					cellX(x,y),cellY(x,y),
					cellX(x + 1,y),cellY(x + 1,y),
					cellX(x + 1,y + 1),cellY(x + 1,y + 1),
					cellX(x,y + 1),cellY(x,y + 1)
						});
		bb_graphics.g_SetColor(255,255,255);
		return 0;
	}
	
	/**
	 * Draws a red line for every cross-room connection; each link is drawn from both ends, since
	 * both cells hold it.
	 */
	public final int onRenderConnections(){
		bb_graphics.g_SetColor(255,0,0);
		for(int a = 0; a <= getWidth() - 1; a++){
			for(int b = 0; b <= getDepth() - 1; b++){
				Cell thisCell = cells[a][b];
				{
					c_Enumerator8 it = thisCell.connections.objectEnumerator();
					while(it.hasNext()){
						Cell connectedCell = it.nextObject();
						// Both ends are lifted 24 pixels, one step of cellY.
						bb_graphics.g_DrawLine(
								cells[a][b].screenX(),cells[a][b].screenY() - 24,
								connectedCell.screenX(),connectedCell.screenY() - 24
								);
					}
				}
			}
		}
		bb_graphics.g_SetColor(255,255,255);
		return 0;
	}

	
	/**
	 * Leaves the room with default fields and outside the registry until init is called.
	 */
	Room(){
	}
}
