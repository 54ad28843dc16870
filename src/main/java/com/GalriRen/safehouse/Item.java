/*
 * Represents a placed world object whose size, images, timers, effects and actions all come from
 * its DataItem `source`. `setSource` swaps in a data record and rebuilds timers and effects, but
 * defers the swap while a non-idle animation plays; `onUpdate` retries it each frame.
 * `onTimerExpired` routes each expiring EventTimer back by identity to the field that owns it, so
 * each timer field must hold the exact object it created. `onRender` and `onRenderOverlay` draw
 * the item, its highlight, stored items, any sitter and effects. `interact` lets a character
 * collect money, start or put out fire, run data actions and take stored items.
 */
package com.GalriRen.safehouse;

class Item extends GameObject{ 
	/**
	 * Nearly every method reads this record, so it must be set (`init` does it through
	 * `setSource`) before any other call.
	 */
	DataItem source =null;
	/**
	 * Set only by `tryPlaceUpright` when an overhead item finds a roof item under its footprint;
	 * it makes `onWall` true and `blocksMovement` false.
	 */
	boolean ladderUpright=false;//used for ladders
	/**
	 * Non-null while the item burns; created repeating, and each expiry spreads fire to adjacent
	 * flammable items.
	 */
	EventTimer fireTimer=null;
	int damageCounter=0;
	CharacterPlayer sitter=null;		//who, if anyone, is sitting on this object?
	EventTimer heartChargeTimer=null;		//interval for adding hearts to a sitting character (bed)
	CharacterPlayer carrier=null;		//character currently carrying this item
	/**
	 * Kept in the range 0 to `source.angles()-1` by `setRotation`. Rotations 1 and 2 swap width
	 * and depth, and odd rotations mirror the drawing.
	 */
	int rotation=0;
	/**
	 * These two wall flags are read only by `onWall`, and only matter when the source has a wall
	 * image.
	 */
	boolean isOnLeftWall=false;
	boolean isOnRightWall=false;
	EffectList effects =new EffectList();
	/**
	 * `destroy` spawns money for items carrying this flag.
	 */
	boolean isInitialHazard=false;
	MonkeySpriter animation=null;		//used to hold animations
	/**
	 * Source change held back by `setSource` while a non-idle animation plays; `onUpdate`
	 * reapplies it each frame until it goes through.
	 */
	DataItem nextSource=null;
	/**
	 * Money waiting to be collected. It is filled from the source when `moneyChargeTimer` expires
	 * and is paid out and zeroed by `interact`. While it is positive and no heart charge runs,
	 * `onRenderOverlay` shows the sell icon.
	 */
	int moneyChargeAmount=0;
	/**
	 * Started by `setSource` when `moneyChargeTime` is positive, restarted by `interact` after
	 * collection, and nulled on expiry.
	 */
	EventTimer moneyChargeTimer=null;
	/**
	 * On expiry the item turns into the item named by `source.changeTo`.
	 */
	EventTimer changeTimer=null;
	/**
	 * One-second cooldown after proximity actions run; while it is set, `onUpdate` checks no
	 * zombies.
	 */
	EventTimer zombieProximityTimer=null;
	int spawnerId=-1;
	/**
	 * `interact` takes from the front of this list; `onRender` draws the items only when the
	 * source's `sitMode` is nonzero.
	 */
	ItemList storedItems=new ItemList();	//items stored inside this one
	EventTimer appearTimer=null;
	
	public final CharacterPlayer sitter(){
		return sitter;
	}
	
	/**
	 * Unsubscribes the timer, removes it from the global timer list and nulls the field; does
	 * nothing when no heart charge is running.
	 */
	public final int stopHeartCharge(){
		if (heartChargeTimer!=null){
			heartChargeTimer.unsubscribe();
			EventTimer.timerList.p_RemoveEach3(heartChargeTimer);
			heartChargeTimer=null;
		}
		return 0;
	}
	
	/**
	 * Decides whether a sitter keeps gaining hearts. Charging stops when there is no character,
	 * when the source has a zero charge time, or when the character already has its data maximum
	 * of lives. Otherwise a one-shot timer starts; `onTimerExpired` calls this again after each
	 * heart, so charging repeats until lives reach the maximum.
	 */
	public final int  startHeartCharge(CharacterPlayer p_chara){
		//enable life charge
		if (p_chara==null){
			stopHeartCharge();
			
		}else if (source.heartChargeTime==0){
			stopHeartCharge();
			
		}else if (p_chara.p_Lives()>=p_chara.m_Source.lives){
			//don't heal if character is at max lives
			stopHeartCharge();
			
		}else{
			heartChargeTimer=new EventTimer(this,source.heartChargeTime,false);
			
		}
		return 0;
	}
	
	/**
	 * The charge decision is made before the field changes; passing null stops charging.
	 */
	public final void  setSitter(CharacterPlayer p_Value){
		startHeartCharge(p_Value);
		sitter=p_Value;
	}
	
	public final int  rotation(){
		return rotation;
	}
	
	/**
	 * `source.angles()` must be nonzero or Java throws `ArithmeticException`. For example, with 4
	 * angles a value of 5 becomes 1.
	 */
	public final int  setRotation(int p_value){
		rotation=p_value % source.angles();
		return 0;
	}	
	
	/**
	 * Rotations 1 and 2 swap the footprint axes. For example, a 2x1 item at rotation 1 reports
	 * width 1 and depth 2; `depth()` mirrors this.
	 */
	public final int  width(){
		if (rotation()==1 || rotation()==2){
			return source.depth;
		}else{
			return source.width;
		}
		
		
	}
	
	public final int  depth(){
		if (rotation()==1 || rotation()==2){
			return source.width;
		}else{
			return source.depth;
		}
		
	}

	/**
	 * Overhead items (negative height) count as on the wall only when hung upright. Other items
	 * need both a wall image and one of the wall flags.
	 */
	public final boolean  onWall(){
		
		if (source.height<0){
			//overhead items - are they hung?
			return ladderUpright;
			
		}else if (source.wallImage!=null && (isOnLeftWall || isOnRightWall)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Only floor-level items (height 0) with a positive hazard cost count as hazards, and only
	 * while neither on a wall nor carried.
	 */
	@Override
	public final boolean  isHazard(){
		if (onWall()==false && carrier==null && source.hazardCost>0 && source.height==0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * An upright overhead item never blocks; otherwise the data flag decides.
	 */
	public final boolean  blocksMovement(){
		if (ladderUpright){
			return false;
		}else{
			return source.blocksMovement;
		}
	}
	
	/**
	 * Tries the hint's cell first, then the cell just left of the item at the middle of its width,
	 * then scans a rectangle one cell larger than the footprint on each side. It returns the
	 * screen position of the first unoccupied cell, or a copy of the item's position. Example: an
	 * item at cell (5,3), 2 wide and 1 deep, checks (4,4) and then scans x 4..7, y 2..4.
	 */
	public final Vector2  findClearAdjacentPosition(Vector2 locationHint){
		Cell adjCell=null;
		
		if (locationHint!=null){
			Cell pickedCell=Room.cellUnderPoint(locationHint.x,locationHint.y,false,-1,1,1,false,null);
			
			if (pickedCell!=null && pickedCell.isOccupied()==false){
				return locationHint;
			}
		}
		
		if (cell==null){
			return new Vector2(position);
		}
		
		adjCell=cell.room.getCell(cell.indexX-1,cell.indexY+width()/2);
		
		if (adjCell==null || adjCell.isOccupied()){
			// The loop bounds are inclusive, so the scan reaches one cell beyond the footprint on
			// each side.
			for(int x=cell.indexX-1;x<=cell.indexX+width();x+=+1){
				for(int y=cell.indexY-1;y<=cell.indexY+depth();y+=+1){
					adjCell=cell.room.getCell(x,y);
					
					if (adjCell!=null && adjCell.isOccupied()==false){
						return new Vector2().init(adjCell.screenX(),adjCell.screenY());
					}
				}
			}
		}else{
			return new Vector2().init(adjCell.screenX(),adjCell.screenY());
		}
		
		return new Vector2(position);
	}
	
	/**
	 * Single-cell items use `position` directly. Larger ones shift by half the depth minus half
	 * the width in 42-pixel steps. Example: 2 wide, 1 deep gives 21 - 42, so `position.x - 21`.
	 */
	@Override
	public final int  centerX(){
		
		if (depth()==1 && width()==1){
			return(int) (position.x);
		}else{
			return(int) (position.x+depth()*42*0.5f-width()*42*0.5f);
		}
	}
	
	/**
	 * Example: 2 wide and 1 deep subtracts 24*0.4*1 + 24*0.4*2 = 28.8 from `position.y`, truncated
	 * to an int.
	 */
	@Override
	public final int  centerY(){
		
		if (depth()==1 && width()==1){
			return(int) position.y;
		}else{
			return(int) (position.y-depth()*24*0.4f-width()*24*0.4f);
		}
	}
	
	/**
	 * While an animation other than the idle one or "back" plays, only `nextSource` is recorded
	 * and nothing else changes. The deferral check reads the current source, so the current source
	 * must be set whenever an animation exists.
	 */
	public final void  setSource(DataItem p_value){
		//if the item currently has a non-idle animation playing, defer the change
		if (animation!=null && animation.m_currentAnimation!=null){
			if (animation.m_currentAnimation.m_name.compareTo(source.idleAnimation)!=0 && animation.m_currentAnimation.m_name.compareTo("back")!=0){
				nextSource=p_value;
				return;
			}
		}
		
		// From here the item is reset for the new data: a fresh animation copy, cleared effects
		// and timers, zeroed money, and new money and change timers when the data asks for them.
		nextSource=null;		
		source=p_value;
		//animation resets
		animation=null;
		
		source.loadImages();
		if (source.animation!=null){
			animation=source.animation.p_Copy();
		}
		
		effects.clear();
		EventTimer.clear(this);
		moneyChargeAmount=0;
		
		// The heart charge is dropped here without removing the timer from the global list, unlike
		// `stopHeartCharge`.
		if (heartChargeTimer!=null){
			heartChargeTimer.unsubscribe();
			heartChargeTimer=null;
		}
		if (source.moneyChargeTime>0){
			moneyChargeTimer=new EventTimer(this,source.moneyChargeTime,false);
		}
		if (changeTimer!=null){
			changeTimer.unsubscribe();
			changeTimer=null;
		}
		if (source.changeTime>0){
			changeTimer=new EventTimer(this,source.changeTime,false);
		}
		
		//flash timer
		highlightTimer=new EventTimer(this,0.25f,false);
		highlightTimer.persistentTimer=true;
		// Each data effect is appended to the item's own effect list, which `onRender` draws.
		EffectListEnumerator obj_enum=source.effects.objectEnumerator();
		
		while (obj_enum.hasNext()){
			Effect eff=obj_enum.nextObject();
			
			effects.addLast(eff);
		}
		
		zombieProximityTimer=null;
	}
	
	/**
	 * Rotation is set after the source because `setRotation` divides by `source.angles()`.
	 * Example: in apocalypse mode "chair_lvl1" is looked up as "chair".
	 */
	public final Item init(String p_name,int p_x,int p_y,int p_rotation,int p_spawnerId){
		super.init(p_x,p_y);
		//apocalypse mode uses the base item names
		setSource(DataItem.get(DataLevel.apocalypseMode ? bb_std_lang.replace(p_name,"_lvl1","") : p_name));
		setRotation(p_rotation);
		spawnerId=p_spawnerId;
		Room.updatePowerCords();
		// Conductors, slime and money get a half-second create timer, which `onRender` uses to
		// scale the item up from nothing.
		if (source.isConductor || source.isSlime || source.isMoney){
			createTimer=new EventTimer(this,0.5f,false);
		}
		return this;
	}
	
	public Item(){
		super();
	}
	
	/**
	 * Runs after the base destroy: initial hazards spawn money, remaining hazards count toward
	 * `hazardsCleared`, and every character targeting this item loses its path and target. Power
	 * cords are refreshed last.
	 */
	@Override
	public final int  destroy(){
		super.destroy();
		if (isInitialHazard){
			spawnMoney();
		}
		if (isHazard()){
			c_ACC.m_LevelData.hazardsCleared+=1;
		}
		
		GameObject[] go_obj_arr=GameObject.gameObjectsArray;
		
		for(int go_idx=0;go_idx<=go_obj_arr.length-1;go_idx=go_idx+1){
			GameObject go=go_obj_arr[go_idx];
			if (bb_std_lang.as(Character.class,go)!=null){
				Character chara=bb_std_lang.as(Character.class,go);
				if (chara.m_InteractTarget==this){
					chara.p_Path(null);
					chara.m_InteractTarget=null;
				}
			}
		}
		
		Room.updatePowerCords();
		return 0;
	}
	
	//some items need to snap to a world location
	
	public final int  fixLocation(boolean p_placeAnywhere){
		Cell closestCell=Room.cellUnderPoint(position.x,position.y,true,64,width(),depth(),!p_placeAnywhere,null);
		closestCell.room.clearCells(closestCell.indexX,closestCell.indexY,width(),depth());
		position.x=closestCell.screenX();
		position.y=closestCell.screenY();
		return 0;
	}
	
	/**
	 * Resets the upright flag, then, for overhead items that have a cell, scans the footprint for
	 * a cell holding a roof item. On the first hit the item hangs upright and copies that roof
	 * item's rotation.
	 */
	public final int  tryPlaceUpright(){
		//check for overhead items (attach to ladders)
		int x=0;
		int y=0;
		Cell tileCell=null;
		ladderUpright=false;
		if (source.height>=0 || cell==null){
			return 0;
		}
		x=cell.indexX;
		while(x<=cell.indexX+width()-1){
			y=cell.indexY;
			while(y<=cell.indexY+depth()-1){
				tileCell=cell.room.getCell(x,y);
				if (tileCell!=null){
					if (tileCell.roofItem!=null){
						ladderUpright=true;
						setRotation(tileCell.roofItem.rotation());
						return 0;
						
					}
				}
				y=y+1;
			}
			x=x+1;
		}
		return 0;
	}
	
	/**
	 * Timers are matched by identity; each branch clears or reacts to its own field, and the base
	 * handler always runs afterward.
	 */
	@Override
	public final int  onTimerExpired(EventTimer p_timer){
		GameObject go=null;
		
		if (p_timer==createTimer){
			createTimer=null;
			
		}else if (p_timer==appearTimer){
			appearTimer=null;
			
		}else if (p_timer==zombieProximityTimer){
			zombieProximityTimer=null;
			
		}else if (p_timer==fireTimer){
			//spread fire
			GameObject[] go_obj_arr=GameObject.gameObjectsArray;
			
			for(int go_idx=0;go_idx<=go_obj_arr.length-1;go_idx=go_idx+1){
				go=go_obj_arr[go_idx];
				if (go.asItem()!=null){
					if (go.asItem().fireTimer==null && go.asItem().source.flammability==1 && adjacentToItem(go.asItem())){
						go.asItem().fireTimer=new EventTimer(go,2,true);
					}
				}
			}
			
		}else if (p_timer==heartChargeTimer){
			//increase sitter health/happiness/lives
			if (sitter()!=null){
				sitter().p_Lives2(sitter().p_Lives()+1);
				sitter().setHappiness(sitter().happiness()+10,true);
			}
			//start another timer
			startHeartCharge(sitter());
			
		}else if (p_timer==moneyChargeTimer){
			// The money becomes collectable and the timer is nulled; `interact` restarts it after
			// payment.
			moneyChargeAmount=source.moneyChargeAmount;
			moneyChargeTimer=null;
			
			
		}else if (p_timer==changeTimer){
			// The lowercased `changeTo` name is looked up; `setSource` may defer this change until
			// the animation goes idle.
			setSource(DataItem.get(source.changeTo.toLowerCase()));
		}
		super.onTimerExpired(p_timer);
		return 0;
	}
	
	@Override
	public final int  focus(){
		super.focus();
		// Records the focus time in milliseconds.
		flashTime=AppModule.g_Millisecs();
		return 0;
	}
	
	@Override
	public final Item  asItem(){
		return this;
	}
	
	@Override
	public final boolean  isFloorObject(){
		// A negative data `zBufferOffset` marks an upright floor object; `zBufferOffset()` uses
		// the same sign.
		if (source.zBufferOffset<0){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public final c_SImage  image(){
		if (onWall() && source.wallImage!=null){
			return source.wallImage;
		}else{
			return source.image;
		}
	}
	
	@Override
	public final int  onUpdate(){
		GameObject go=null;
		ActionEnumerator actionRun_enum=null;
		Action actionRun=null;
		// The deferred source is retried every frame; `setSource` may defer it again if the
		// animation is still busy.
		if (nextSource!=null){
			//apply a source change that was deferred
			setSource(nextSource);
		}
		// While the item is being destroyed, any character targeting it is released every frame.
		if (destroyTimer!=null){
			//if destroyed, clear character interactions
			GameObject[] go_obj_arr=GameObject.gameObjectsArray;
			
			for(int go_idx=0;go_idx<=go_obj_arr.length-1;go_idx=go_idx+1){
				go=go_obj_arr[go_idx];
				if (go.asCharacter()!=null){
					if (go.asCharacter().m_InteractTarget==this){
						go.asCharacter().m_InteractTarget=null;
						go.asCharacter().p_Path(null);
					}
				}
			}
		}
		//slimed effects
		if (source.isSlime && cell!=null){
			GameObject[] go_obj_arr=GameObject.gameObjectsArray;
			
			for(int go_idx=0;go_idx<=go_obj_arr.length-1;go_idx=go_idx+1){
				go=go_obj_arr[go_idx];
				if (go.cell!=null){
					if (go.cell.room==cell.room){
						if (go.asItem()!=null && go.destroyTimer==null){
							if (go.asItem().source.isConductor && go.asItem().source.isSlime==false){
								
								if (go.cell.indexX>=cell.indexX && go.cell.indexY>=cell.indexY && go.cell.indexX<cell.indexX+width() && go.cell.indexY<cell.indexY+depth()){
									go.destroyTimer=new EventTimer(go,1,false);
								}
							}
						}
					}
				}
			}
		}
		// At most one zombie triggers per check; after the actions run, a one-second cooldown
		// starts and the loop breaks.
		if (destroyTimer==null && zombieProximityTimer==null && source.zombieProximity!=null){
			CharacterZombieEnumerator zombie_enum=CharacterZombie.zombies.objectEnumerator();
			
			while (zombie_enum.hasNext()){
				GameObject zombie=zombie_enum.nextObject();
				
				if (zombie.destroyTimer==null){
					//is this zombie colliding with us?
					if (source.isRanged){
						
						
						//convert the zombie's position to relative room coordinates and skip it if it is out of range
						if (cell==null){
							continue;
						}
						// The room writes the zombie's coordinates relative to the item's cell
						// into `coordX` and `coordY`, which the next lines read back.
						cell.room.generateRelativeCoordinates(zombie.position.x,zombie.position.y,cell.indexX,cell.indexY,false);
						int cx=cell.room.coordX;
						int cy=cell.room.coordY;
						
						// Range in cells is the larger footprint side. Odd rotations accept cx
						// 0..range and cy -range..0. Even rotations accept cx -range..-1 and cy
						// 0..range. Example: range 2 at rotation 0 triggers on (-1,2) but skips
						// (0,1).
						int roomRange=bb_math.g_Max(depth(),width());
						if (rotation()%2==1){
							//vertical range
							if (cx<0 || cx>roomRange || cy>0 || cy<-roomRange){
								
								continue;
							}
						}else{
							if (cx>=0 || cx<-roomRange || cy<0 || cy>roomRange){
								
								continue;
							}
						}
					}else if (bb_functions2.g_Distance(zombie.position.x,zombie.position.y,position.x,position.y)>24){
						continue;
					}
					
					
					//If so, execute the zombieProximity actions
					actionRun_enum=source.zombieProximity.objectEnumerator();
					
					while (actionRun_enum.hasNext()){
						actionRun=actionRun_enum.nextObject();
						
						actionRun.execute(zombie.asZombie(),this);
					}
					
					zombieProximityTimer=new EventTimer(this,1,false);
					break;
				}
			}
		}
		super.onUpdate();
		return 0;
	}
	
	/**
	 * Characters face with x-scale 1, mirrored to -1 on odd rotations.
	 */
	public final int  matchRotation(Character chara){
		//match the rotation for an "in-bed" animation
		chara.p_XScale2(1);
		if (rotation()%2==1){
			chara.p_XScale2(-1);
		}
		return 0;
	}
	
	/**
	 * Animated items are drawn around `position`; static ones offset by the image handle. Example:
	 * width 64 and handle 10 give `position.x + 22`.
	 */
	public final float  imageCenterX(){
		if (source.animation!=null){
			return position.x;
		}else{
			return position.x-image().p_HandleX()+image().p_Width()/2;
		}
	}
	
	public final float  imageCenterY(){
		if (source.animation!=null){
			return position.y-image().p_Height()/2;
		}else{
			return position.y-image().p_HandleY()+image().p_Height()/2;
		}
	}
	
	/**
	 * Returns 0 until all images are loaded. Upright items are lifted by their image height plus
	 * their negative data offset. Single-cell items sit 24 above their y. Otherwise the footprint
	 * sum is scaled: 0.66 for 1x2 or 2x1, 0.75 else. Example: 2x2 gives `result - 72`.
	 */
	@Override
	public final int  zBufferOffset(){
		float zOffset=0.0f;
		if (source.allImagesLoaded==false){
			return 0;
		}
		
		int result=(int)(position.y);
		
		//clamp upright items
		if (source.zBufferOffset<0){
			result-=image().p_Height();
			result+=source.zBufferOffset;
		}
		if (width()==1 && depth()==1){
			return result-24;
		}else{
			zOffset=0.75f;
			// `&&` binds tighter than `||`, so this reads as (1 wide and 2 deep) or (1 deep and 2
			// wide).
			if (width()==1 && depth()==2 || depth()==1 && width()==2){
				zOffset=0.66f;
			}
			
			return (int)(result-(width()+depth())*zOffset*24);
			
		}
	}
	
	@Override
	public final int  onRender(){
		
		refreshZBufferLayer();
		// Alpha falls from 1 to 0 as destruction progresses and is reset to 1 after the highlight
		// pass.
		if (destroyTimer!=null){
			//fade item out when destroying
			bb_functions2.g_SetAlpha(1.0f-destroyTimer.progress());
		}
		
		// Translating to the image centre, scaling by progress and translating back makes the item
		// grow from its middle; the pop below uses the same condition to balance this push.
		if (createTimer!=null){
			if (image()!=null){
				
				bb_graphics.g_PushMatrix();
				bb_graphics.g_Translate(position.x,position.y-image().p_Height()/2);
				bb_graphics.g_Scale(createTimer.progress(),createTimer.progress());
				bb_graphics.g_Translate(-position.x,-(position.y-image().p_Height()/2));
			}
		}
		//Draw the item
		boolean xFlip=false;
		// Overhead items on a wall flip on odd rotations; wall items in the room's last column
		// flip as well.
		if (onWall()==true){
			if (source.height<0){
				if (rotation()%2==1){
					xFlip=true;
				}else{
					xFlip=false;
				}
			}else if (cell!=null && cell.indexX==cell.room.getWidth()-1){
				xFlip=true;
			}else{
				xFlip=false;
			}
		}
		source.draw((int)(position.x),(int)(position.y),rotation(),onWall(),xFlip,1,1,animation);
		
		//draw flashing highlight over item
		if (this==c_ACC.m_ObjectUnderCursor){
			highlightTimer.setDirection(1);
		}else{
			highlightTimer.setDirection(-1);
		}
		
		// A second draw of the same item in blend mode 1, at up to a quarter alpha, forms the
		// highlight.
		if (highlightTimer.progress()>0){
			bb_functions2.g_SetBlend(1);
			bb_functions2.g_SetAlpha(0.25f*highlightTimer.progress());
			source.draw((int)(position.x),(int)(position.y),rotation(),onWall(),xFlip,1,1,animation);
			bb_functions2.g_SetBlend(0);
		}
		
		bb_functions2.g_SetAlpha(1);
		
		if (createTimer!=null){
			if (image()!=null){
				bb_graphics.g_PopMatrix();
			}
		}
		
		//render effects at the action point for this item
		if (source.actionPointX==0){
			source.actionPointX=image().p_Width()/2;
		}
		if (source.actionPointY==0){
			source.actionPointY=image().p_Height()/2;
		}
		// Effects default to the image centre; the action point replaces it only when nobody sits,
		// so while a sitter is present effects and stored items draw at the centre.
		int effectPointX=source.image.p_Width()/2;
		int effectPointY=source.image.p_Height()/2;
		int ax=source.actionPointX;
		int ay=source.actionPointY;
		
		if (ax==0 && ay==0){
			//no action point set, use center
			ax=effectPointX;
			ay=effectPointY;
		}
		
		if (sitter()==null){
			
			effectPointX=ax;
			effectPointY=ay;
		}
		
		EffectListEnumerator effects_enum=effects.objectEnumerator();
		
		while (effects_enum.hasNext()){
			Effect effectRun=effects_enum.nextObject();
			
			// Only effects with a secondary animation are drawn here.
			if (effectRun.secondaryLength>0){
				effectRun.animationSecondary.x=position.x-image().p_HandleX()+effectPointX;
				effectRun.animationSecondary.y=position.y-image().p_HandleY()+effectPointY;
				effectRun.animationSecondary.draw(true,false,16,new String[]{""},null,new String[]{""},null);
				
			}
		}
		//draw the items stored in this item
		if (source.sitMode!=0){
			ItemEnumerator items_enum=storedItems.objectEnumerator();
			
			while (items_enum.hasNext()){
				Item itemRun=items_enum.nextObject();
				
				// Stored items are drawn unrotated at the effect point.
				itemRun.source.draw((int)(position.x-image().p_HandleX()+effectPointX),(int)(position.y-image().p_HandleY()+effectPointY),0,false,false,1,1,null);
				
			}
		}
		//flip sitting characters to face a certain direction
		if (sitter()!=null){
			//flip the character based on their intended sit direction
			sitter().m_FacingBackwards=false;
			sitter().p_XScale2(-1);
		
			int sitPointX=-image().p_HandleX()+source.actionPointX;
			int sitPointY=-image().p_HandleY()+source.actionPointY;
			if (rotation() % 2==1){
				sitter().p_XScale2(1);
				sitPointX*=-1;
			}
			
			if (rotation()>1){
				sitPointY-=32;
				sitPointX-=32*bb_math.g_Sgn(sitPointX);
			}
			
			Vector2 characterPoint=new Vector2().init(position.x+sitPointX,position.y+sitPointY);
			//update character animation so we can snap
			if (sitter().p_Animation()!=null){
				sitter().p_Animation().p_Update(16);
			}
			switch (source.sitMode){
				// Only the sit image is drawn here; the character itself is not drawn in this
				// mode.
				case 3:
					//draw the sit image at the character
					if (source.sitImage!=null){
						int curtainOffsetX=0;
						int curtainScale=1;
						if (rotation()%2==1){
							curtainScale=-1;
						}
						source.sitImage.p_Draw2(characterPoint.x+curtainOffsetX,characterPoint.y,0,curtainScale,1,0);
					}
					break;
				case 1:
					//bed
					//does our character have a lie_down animation?
					StringSet animations=sitter().m_FrontAnimationNames;
					// Beds use back animations at rotations 0 and 1, falling back to "fall"
					// without "lie_down". A snore effect, or a healing effect while charging, is
					// drawn 64 above the action point.
					if (rotation()<2){
						animations=sitter().m_BackAnimationNames;
						sitter().m_FacingBackwards=true;
					}else{
						sitter().m_FacingBackwards=false;
					}
					
					
					if (animations.p_Contains("lie_down")){
						sitter().p_SetAnimation2("lie_down",false,false,false);
					}else{
						sitter().p_SetAnimation2("fall",false,false,false);
					}
					sitter().p_DrawAnimatedObject(characterPoint);
					
					//render snore effect
					Effect snores=Effect.list.get("snores");
					if (heartChargeTimer!=null){
						snores=Effect.list.get("healing");
					}
					
					snores.animation.x=position.x+sitPointX;
					snores.animation.y=position.y-image().p_HandleY()+source.actionPointY-64;
					snores.animation.draw(true,false,16,new String[]{""},null,new String[]{""},null);
					
					break;
				case 2:
					//sitmode=2 - chair
					//does our character have a sit animation?
					animations=sitter().m_FrontAnimationNames;
					// Chairs use back animations at rotations 2 and 3, the reverse of beds.
					if (rotation()>1){
						animations=sitter().m_BackAnimationNames;
						sitter().m_FacingBackwards=true;
						
					}else{
						sitter().m_FacingBackwards=false;
					}
					
					
					if (animations.p_Contains("sit")){
						sitter().p_SetAnimation2("sit",false,false,true);
					}else{
						sitter().p_SetAnimation2("fall",false,false,false);
					}
					sitter().p_DrawAnimatedObject(characterPoint);
					break;
			}
		}
		
		//DEBUG
		if (bb_functions2.g_DebugKeyDown(32)!=0){
			//draw item anchor point
			
			bb_graphics.g_DrawCircle(imageCenterX(),imageCenterY(),32);
			bb_graphics.g_DrawLine(centerX()-32,zBufferOffset(),centerX()+32,zBufferOffset());
		}
		//END DEBUG
		EffectEnumerator oneTimeEffect_enum=oneTimeEffects.objectEnumerator();
		while (oneTimeEffect_enum.hasNext()){
			Effect eff=oneTimeEffect_enum.nextObject();
			
			eff.animation.x=position.x-image().p_HandleX()+effectPointX;
			eff.animation.y=position.y-image().p_HandleY()+effectPointY;
			eff.animation.draw(true,false,16,new String[]{""},null,new String[]{""},null);
		}
		return 0;
	}
	
	@Override
	public final int  onRenderOverlay(){
		// Unlike `onRender`, each axis of the action point falls back to the image centre on its
		// own.
		int effectPointX=source.image.p_Width()/2;
		int effectPointY=source.image.p_Height()/2;
		int ax=source.actionPointX;
		if (ax==0){
			ax=effectPointX;
		}
		int ay=source.actionPointY;
		if (ay==0){
			ay=effectPointY;
		}
		// While burning, fire and smoke are drawn at the action point.
		if (fireTimer!=null){
			Effect e=Effect.list.get("fire");
			e.animationSecondary.x=position.x-image().p_HandleX()+ax;
			e.animationSecondary.y=position.y-image().p_HandleY()+ay;
			e.animationSecondary.draw(true,false,16,new String[]{""},null,new String[]{""},null);
			e=Effect.list.get("smoke");
			e.animationSecondary.x=position.x-image().p_HandleX()+ax;
			e.animationSecondary.y=position.y-image().p_HandleY()+ay;
			e.animationSecondary.draw(true,false,16,new String[]{""},null,new String[]{""},null);
		}
		// The tutorial pointer shows only when the first tutorial message targets barricades and
		// this item's name contains "barricade". Animated items get the pointer 64 above their
		// position.
		if (Auntie.hasTutorialMessage() && Auntie.messages.get(0).tutorialButton.compareTo("barricade")==0 && source.name.toLowerCase().indexOf("barricade")!=-1){
			Effect pointer=Effect.list.get("pointer");
			int itemX=(int)(position.x-image().p_HandleX()+ax+32);
			int itemY=(int)(position.y-image().p_HandleY()+ay+32);
			
			if (source.animation!=null){
				itemX=(int)(position.x);
				itemY=(int)(position.y-64);
			}
			
			pointer.animation.x=itemX;
			pointer.animation.y=itemY;
			pointer.animation.p_SetScale(1,1);
			pointer.animation.draw(true,false,16,new String[]{""},null,new String[]{""},null);
			
		}
		//if this item has a drawn icon to render.. render it.
		if (heartChargeTimer==null && moneyChargeAmount>0){
			renderIcon(c_ACC.m_ImgSell);
		}
		return 0;
	}
	
	@Override
	public final boolean  isActive(){
		// Carried items are never active.
		if (carrier==null){
			return super.isActive();
		}else{
			return false;
		}
	}
	
	
	@Override
	public final boolean  coordinateOverObject(int x, int y){
		float offsetX=0;
		float offsetY=0;
		float maxDist=0;
		// Floor-level items (height 0) are hit within 40 pixels of their image centre; beyond
		// that, items with an empty friendly name never count as hit.
		if (image()==null){
			return false;
		}
		
		//circle radius
		maxDist=40.0f;
		if (source.height==0 && bb_functions2.g_Distance(x,y,imageCenterX(),imageCenterY())<maxDist){
			return true;
		}
		if (source.friendlyName.compareTo("")==0){
			return false;
		}
		
		//get absolute bounds for image
		int left=0;
		int top=0;
		int right=0;
		int bottom=0;
		// The handle is refreshed for the current rotation and wall state before it is read.
		source.refreshImageHandle(rotation(),onWall());
		Vector2 thisPos=new Vector2(position);
		int offx=image().p_HandleX();
		
		// Odd rotations mirror the horizontal handle. Example: width 100 and handle 30 give an
		// offset of 70.
		if (rotation()%2==1){
			offx=image().p_Width()-image().p_HandleX();
		}
		
		if (image()!=null){
			left=(int)(thisPos.x-offx);
			right=(int)(thisPos.x+(image().p_Width()-offx));
			top=(int)(thisPos.y-image().p_HandleY());
			bottom=(int)(thisPos.y+(image().p_Height()-image().p_HandleY()));
		}
		//adjust bounds for draw offset
		left+=source.drawXOffset(rotation());
		right+=source.drawXOffset(rotation());
		top+=source.drawYOffset();
		bottom+=source.drawYOffset();
		
		// On non-mobile builds, items at or below floor height use a per-pixel test; otherwise a
		// box test with strict edges is used.
		if (bb_dataConfiguration.g_IsMobile==false && source.height<=0){
			//check pixel if image is loaded
			offsetX=position.x-offx;
			offsetY=position.y-image().p_HandleY();
			return image().p_GetCollisionPixel((int)(x-offsetX),(int)(y-offsetY));
		}else{
			if (x>left && x<right && y>top && y<bottom){
				return true;
			}else{
				return false;
			}
		}
	}
	
	/**
	 * Works only while upright: the character snaps to the item, plays the climb animation and
	 * changes height by 0.04 per call.
	 */
	public final int  climbOn(CharacterPlayer p_chara,boolean p_up){
		if (ladderUpright){
			p_chara.position=new Vector2(position);
			if (p_up){
				p_chara.p_SetAnimation2("climb_up",true,false,false);
				p_chara.p_Height2(p_chara.p_Height()+0.04f);
			}else{
				p_chara.p_SetAnimation2("climb_down",true,false,false);
				p_chara.p_Height2(p_chara.p_Height()-0.04f);
			}
			
			
			matchRotation(p_chara);
		}
		return 0;
	}
	
	/**
	 * Does nothing while someone sits on the item.
	 */
	public final int  interact(Character chara){
		if (sitter()==null){
			
			if (chara.asPlayer()!=null){
				// Pays the waiting money, restarts the charge timer and shows the data message.
				if (moneyChargeAmount>0){
					c_ACC.m_Dollars(c_ACC.m_Dollars2()+moneyChargeAmount,true);
					moneyChargeAmount=0;
					moneyChargeTimer=new EventTimer(this,source.moneyChargeTime,false);
					new AuntieMessage().init(chara.asPlayer(),source.moneyChargeMessage,null,0,0,0,0,"","",null);
					
				}
				
			}
			
			if (chara.asPlayer()!=null){
				// A flammable item is set burning by a carried item with flammability 2 and put
				// out by one with flammability 3; either ends the interaction after the pickup
				// animation.
				if (source.flammability==1 && chara.asPlayer().carriedItem!=null){
					switch (chara.asPlayer().carriedItem.source.flammability){
						case 2:
							//burns
							fireTimer=new EventTimer(this,2,true);
							chara.p_SetAnimation2("pickup",true,false,false);
							return 0;
						case 3:
							//extinguishes
							if (fireTimer!=null){
								fireTimer=fireTimer.unsubscribe();
							}
							chara.p_SetAnimation2("pickup",true,false,false);
							return 0;
					}
						
				}
			}
			
			
			// Non-players get no pickup animation, no stored-item retrieval and the zombie action
			// list.
			boolean playPickupAnim=true;
			if (chara.asPlayer()==null){
				playPickupAnim=false;
			}
			
			boolean retrieveItem=true;
			if (chara.asPlayer()==null){
				retrieveItem=false;
			}
			Action actionRun=null;
			ActionEnumerator actionRun_enum=null;
			ActionList actions=source.interact;
			if (chara.asPlayer()==null){
				actions=source.zombieInteract;
			}
			if (actions.count()>0){
				actionRun_enum=actions.objectEnumerator();
				
				while (actionRun_enum.hasNext()){
					actionRun=actionRun_enum.nextObject();
					
					// A failing action ends the interaction, skipping later actions, retrieval and
					// the animation. Action types 0, 3 and 10 block retrieval.
					if (actionRun.execute(chara,this)==false){
						return 0;
						
					}else if (actionRun.type==8){
						//no pickup animation for this action
						playPickupAnim=false;
						
					}else if (actionRun.type==0){
						retrieveItem=false;
					}else if (actionRun.type==3){
						retrieveItem=false;
						
					}else if (actionRun.type==10){
						retrieveItem=false;
					}
				}
				
			}
			
			// The first stored item is taken off the list, added back to the game objects and
			// handed to the player; retrieval and the pickup animation never both happen.
			if (chara.asPlayer()!=null && storedItems.count()>0 && retrieveItem){
				//retrieve the first item on the stack from the object
				Item item=storedItems.first();
				storedItems.removeFirst();
				
				GameObject.add(item);
				
				chara.asPlayer().pickup(item);
			}else if ((playPickupAnim)){
				chara.p_SetAnimation2("pickup",true,false,false);
			}
			
		}
		
		return 0;
	}
}
