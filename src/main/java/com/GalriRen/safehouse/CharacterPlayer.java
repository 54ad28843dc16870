/*
 * Implements a player-controlled family character. It holds one item in hand, keeps a stack of
 * stashed items, can sit on furniture, tracks a happiness score, and drives that character's HUD
 * buttons. receiveCommand chooses a destination and an interact or ladder target and sets a path.
 * onUpdate then climbs, interacts, repairs or uses the carried item once the path is finished and
 * the character is adjacent. fall lowers happiness, sends analytics and records level damage
 * stats; on the last life it starts a kill timer, and onTimerExpired handles its expiry. The
 * static fields keep one instance per family role plus the current selection; init and select set
 * them and destroy clears them.
 */
package com.GalriRen.safehouse;

/**
 * Implements the button listener so that clicking the role's inventory menu button reaches
 * onButtonClick, which drops the carried item.
 */
class CharacterPlayer extends Character implements c_IButtonListener{
	/**
	 * The item in hand. Its carrier field points back to this player while it is carried.
	 */
	Item   			carriedItem = null;
	/**
	 * A last-in, first-out stack of items stashed by pickup when the current item could not be
	 * dropped. They are removed from the game object list while stashed, and drop puts them back
	 * one at a time.
	 */
	ItemList        heldItems = new ItemList().init();
	/**
	 * Set in init when an ending cutscene is ready. Such players get no role registration or
	 * buttons, select ignores them, coordinateOverObject never reports a hit, and updateGUI does
	 * nothing.
	 */
	boolean         notControllable = false;
	Item   			satOn = null;
	float           happiness = 0;
	/**
	 * Set to 0, 1 or 2 from the sign of the last happiness change (fell, unchanged, rose).
	 * updateGUI shows it only while happinessTimer is running.
	 */
	int             tempHappinessState = 0;
	/**
	 * Started by setHappiness when a state update is asked for, and cleared to null in
	 * onTimerExpired when it expires.
	 */
	EventTimer      happinessTimer = null;
	/**
	 * Millisecond timestamp of the last fall. onRenderOverlay uses it to time Dad's swear image
	 * over 1500 ms.
	 */
	int             swearTime = 0;
	/**
	 * Cause label of the fatal fall, passed to the game-over popup when the kill timer expires.
	 */
	String			lastTripCause = "";
	Item            lastHappinessItem = null;
	Button          buttonInventoryMenu = null;
	Button          button = null;
	/**
	 * Injured overlay images for this role, indexed 0 to 2 by updateGUI.
	 */
	c_SImage[] imgDamageStates = new c_SImage[0];
	Button          buttonInventory = null;
	c_List3 buttons = new c_List3().init();
	/**
	 * Role references assigned in init by source name and cleared in destroy. updateGUI and
	 * destroy compare against them to find this player's role.
	 */
	static CharacterPlayer dad;
	static CharacterPlayer daughter;
	static CharacterPlayer mum;
	static CharacterPlayer selected;
	static CharacterPlayer son;	
	
	/**
	 * With force set, the selection is replaced by the first object in gameObjectsArray that is a
	 * player. If no player exists, the old selection is returned unchanged. Without force, the
	 * stored selection is returned as is.
	 */
	public static CharacterPlayer getSelected( boolean force){
		if(force){
			for(GameObject t : GameObject.gameObjectsArray){
				if(t.asPlayer() != null){
					return CharacterPlayer.selected = t.asPlayer();
				}
			}
			return CharacterPlayer.selected;
		}else{
			return CharacterPlayer.selected;
		}
	}

	/**
	 * Returns false only while there is no kill timer and the trip timer has not yet expired. When
	 * the trip timer has expired, it is cleared and a dizzy timer of 4 starts. With a kill timer
	 * present, the method returns true and leaves the timers alone.
	 */
	public final boolean tryWakeUp(){
		boolean success = true;
		if(m_KillTimer == null){
			if( m_TripTimer != null){
				if(  m_TripTimer.expired() ){
					m_TripTimer = null;
					m_DizzyTimer = new EventTimer().init( this, 4, false);
				}else{
					success = false;
				}
			}
		}
		return success;
	}
	
	public final float happiness(){
		return happiness;
	}

	/**
	 * Does nothing while tripped. Sgn gives -1, 0 or 1, so the state is 0, 1 or 2. Example:
	 * happiness 60 and value 30 give state 0. The result is clamped to 0..100, so a value of 130
	 * stores 100. Always returns 0.
	 */
	public final int setHappiness( float value, boolean updateState){
		if( m_TripTimer == null){
			if(updateState){
				tempHappinessState = 1 + (int)bb_math.g_Sgn2(value - happiness);
				happinessTimer = new EventTimer().init( this, 1, false);
			}
			happiness = bb_math.g_Max2(bb_math.g_Min2(value, 100), 0);
		}
		return 0;
	}

	@Override
	public final int fall( GameObject cause, boolean electrocute, boolean costLife){
		// A zombie that caused the fall is sent into its random action, with safe mode on.
		if( cause != null && cause.asZombie() != null){
			cause.asZombie().randomAction( true);
		}

		// The pending interaction and path are cancelled so the fallen character does not carry on
		// with its old command.
		m_InteractTarget = null;
		p_Path( null);
		if( cause != null && cause.asItem() != null && cause.asItem().source.isSlime){
			m_IsSlimed = true;
		}
		// Halves happiness before super.fall; for example 80 becomes 40 with state 0. If a trip
		// timer is already running, setHappiness ignores this.
		setHappiness( happiness() / 2, true);
		swearTime = AppModule.g_Millisecs();
		super.fall( cause, electrocute, costLife);
		// track information for analytics
		String tripCause = "household hazard";
		if(cause != null && cause.asZombie() != null){
			tripCause = "Zombie";
		}
		if(cause != null && cause.asItem() != null){
			tripCause = cause.asItem().source.friendlyName;
		}
		Analytics.GoogleAnalyticsEvent( "Injuries", m_Source.name  +  " injured", tripCause, c_ACC.m_LevelData.id);
		//level data stuff
		if( p_Lives() == 0 || ( bb_std_lang.as(CharacterZombie.class, cause) != null && DataLevel.apocalypseMode)){
			lastTripCause = tripCause;
			m_KillTimer = new EventTimer().init( this, 4, false); // destroyed or game over when it expires
			//Analytics stuff 		
			Analytics.GoogleAnalyticsEvent( "Injuries", m_Source.name  +  " died", tripCause, c_ACC.m_LevelData.id);
			//Level Out of lives event
			Analytics.GoogleAnalyticsEvent( "Level", "Game Over", "Game Over:" + String.valueOf(c_ACC.m_LevelData.id), c_ACC.m_LevelData.currentTime());
		}

		if( electrocute){
			c_Media.m_Play( "electrocute", 1.0f);
		}else{
			c_Media.m_Play( "fall" + String.valueOf( bb_functions2.g_RndInt2( 1,4)), 1.0f);
		}
		// Damage stats are kept only for falls that have a cause and that happened outside a
		// scripted command. The fall count stops once the finish is reached. Zombie icons are
		// added only while fewer than 5 causes are listed.
		if( !m_CommandFromScript && cause != null){
			if( !c_ACC.m_LevelData.finishReached){
				c_ACC.m_LevelData.currentFalls++;
			}
			if( cause.asItem() != null){
				DataLevel.appendItem( c_ACC.m_LevelData.iconCausesOfDamage, cause.asItem().source);
			}
			if( bb_std_lang.as(PowerCord.class, cause) != null){
				DataLevel.appendItem( c_ACC.m_LevelData.iconCausesOfDamage, bb_std_lang.as(PowerCord.class, cause));
			}
			if( cause.asZombie() != null){
				if( c_ACC.m_LevelData.iconCausesOfDamage.p_Count() < 5){
					DataLevel.appendItem( c_ACC.m_LevelData.iconCausesOfDamage, cause.asZombie().m_Source);
				}
			}
		}
		return 0;
	}

	@Override
	public final int teeter( GameObject cause, boolean electrocute){
		// A slime item hit during a scripted command turns the teeter into a full fall that costs
		// no life. Every other case uses the base teeter.
		if( m_CommandFromScript && cause != null && cause.asItem() != null && cause.asItem().source.isSlime){
			fall( cause, electrocute, false);
		}else{
			super.teeter( cause, electrocute);
		}
		return 0;
	}

	public final int stand(){
		// The character moves to a clear spot next to the seat, and the seat's effects and sitter
		// are cleared. The landing cell is then checked, and a hazard item there causes a teeter.
		if( satOn != null){
			position = new Vector2( satOn.findClearAdjacentPosition( position));
			satOn.effects.clear();
			satOn.setSitter(null);
			satOn = null;
			//test whether standing up will make the character slip
			Cell t_cell = Room.closestCell( position.x, position.y, -1, 1, 1, false, null);
			if( t_cell.item != null && t_cell.item.isHazard()){
				teeter( t_cell.item, false);
			}
			p_SetAnimation2( "idle", true, true, false);
		}
		return 0;
	}

	public static int select( CharacterPlayer selection){
		// A null selection still fires the event and clears the selection. A non-controllable
		// character is ignored entirely.
		if( selection == null || (!selection.notControllable)){
			Auntie.triggerEvent( "selected", true, "");
			CharacterPlayer.selected = selection;
			if( selection != null){
				Analytics.GoogleAnalyticsEvent( "Gameplay", "Selected", selection.m_Source.name, c_ACC.m_LevelData.id);
				// Selecting wakes the character if its trip has expired and stands it up. It then
				// plays a random numbered selection clip named after the role.
				selection.focus();
				selection.tryWakeUp();
				selection.stand();
				c_Media.m_Play( selection.m_Source.name.toLowerCase() + "_select" + String.valueOf( bb_functions2.g_RndInt2( 1, 3)), 1.0f);
			}
		}
		return 0;
	}

	/**
	 * Returns false only when a normal drop finds no clear spot. With nothing carried or no
	 * current cell, it returns true without doing anything.
	 */
	public final boolean drop( Cell backupCell, boolean destroy, boolean swap){
		if( cell != null && carriedItem != null ){
			Cell t_targetCell = cell;
			//try to find the nearest empty cell if it is not obtained already
			if( destroy || swap){

				// When destroying or swapping, the item goes on the current cell. The backup cell
				// is used only when the current cell is occupied and a backup is given.
				if( t_targetCell.item != null && backupCell != null){
					t_targetCell = backupCell;
				}
			}else{
				t_targetCell = null;
				// Tries every placement whose footprint still covers the current cell, and the
				// last clear one found wins. Example: width 2 and depth 1 at (5,3) tries x = 4 and
				// 5 at y = 3, so (5,3) is used if both are clear.
				for( int t_x = cell.indexX - ( carriedItem.width() - 1); t_x <= cell.indexX; t_x++){
					for( int t_y = cell.indexY - ( carriedItem.depth() - 1); t_y <= cell.indexY; t_y++){
						if( cell.room.isClear( t_x, t_y, carriedItem.width(), carriedItem.depth(), false, false, true, null)){
							t_targetCell = cell.room.getCell( t_x, t_y);
						}
					}
				}
				if( t_targetCell == null){
					return false;
				}
			}
			// Clears the front and back carry transforms that pickup applied.
			p_ApplyAnimationImageTransform( true, "", "");
			p_ApplyAnimationImageTransform( false, "", "");
			carriedItem.position = new Vector2().init( t_targetCell.screenX(), t_targetCell.screenY());
			carriedItem.carrier = null;

			if( destroy){
				carriedItem.destroy();
			}else{
				carriedItem.fixLocation( true);
				//items with a negative height are placed upright
				if (carriedItem.source.height < 0){
					// Cell info is refreshed after fixLocation, before tryPlaceUpright is called.
					Room.updateCellInfo();
					carriedItem.tryPlaceUpright();
				}
			}

			carriedItem = null;
			// The most recently stashed item goes back into the game object list and into the
			// hand.
			if( heldItems.count() > 0){
				GameObject.add( heldItems.last());
				carriedItem = heldItems.last();
				carriedItem.carrier = this;
				heldItems.removeLast();
			}

			// The pickup animation is not played while tripped.
			if( m_TripTimer == null){
				p_SetAnimation2( "pickup", true, false, false);
			}
		}
		return true;
	}

	public final int pickup( Item item){
		if( carriedItem != null){
			// Picking up while already carrying first tries to drop the current item near the new
			// item's cell. If that drop fails, the old item is held on the body, as the hold
			// action does, and comes back when the new one is dropped.
			if( !drop( item.cell, false, false)){
				heldItems.addLast( carriedItem);
				GameObject.remove( carriedItem);
				carriedItem.carrier = null;
			}
		}
		// The new item is detached from its cell so that the cell reads as empty while the item is
		// carried.
		Auntie.triggerEvent( "gotitem", true, item.source.friendlyName);
		c_Media.m_Play( "pickup", 1.0f);
		carriedItem = item;
		carriedItem.carrier = this;
		if( carriedItem.cell != null){
			carriedItem.cell.item = null;
			carriedItem.cell = null;
		}
		// Each carry transform is applied only when the item defines a non-empty one.
		if( item.source.frontImageTransform.compareTo("") != 0){
			p_ApplyAnimationImageTransform( true, item.source.frontImageTransformTarget, item.source.frontImageTransform);
		}
		if( item.source.backImageTransform.compareTo("") != 0){
			p_ApplyAnimationImageTransform( false, item.source.backImageTransformTarget, item.source.backImageTransform);
		}
		p_SetAnimation2( "pickup", true, false, false);
		return 0;
	}

	public final int sit( Item furniture){
		// Example: an item with sitMode 2 and rotation 2 is refused; any other sitMode accepts
		// every rotation.
		if( furniture.rotation() <= 1 || furniture.source.sitMode != 2){ //only sit on item if it is not rotated unless it is designed for flipping
			satOn = furniture;
			satOn.effects.clear();
			satOn.setSitter(this);
		}
		return 0;
	}

	public final CharacterPlayer init( float x, float y, DataCharacter source){
		super.m_Character_new( (int)x, (int)y, source);
		// A character created while the ending cutscene is ready is not counted as controllable
		// and gets no HUD wiring.
		if( DataCutscene.endingCutScene != null && DataCutscene.endingCutScene.isReady){
			notControllable = true;
		}else{
			c_ACC.m_LevelData.controllableCharacters++;

			// The name is trimmed and lowercased before matching. Each of the four role names
			// wires that role's shared buttons and injured images.
			String t_name = this.m_Source.name.trim().toLowerCase();
			if(t_name.compareTo("daughter") == 0){
				daughter = this;
				buttonInventoryMenu = c_ACC.m_ButtonInvDaughter;
				button = c_ACC.m_ButtonDaughter;
				imgDamageStates = c_ACC.m_ImgDaughterInjured;
			}else if(t_name.compareTo("mum") == 0){
				mum = this;
				buttonInventoryMenu = c_ACC.m_ButtonInvMum;
				button = c_ACC.m_ButtonMum;
				imgDamageStates = c_ACC.m_ImgMumInjured;
			}else if(t_name.compareTo("dad") == 0){
				dad = this;
				buttonInventoryMenu = c_ACC.m_ButtonInvDad;
				button = c_ACC.m_ButtonDad;
				imgDamageStates = c_ACC.m_ImgDadInjured;
			}else if(t_name.compareTo("son") == 0){
				son = this;
				buttonInventoryMenu = c_ACC.m_ButtonInvSon;
				button = c_ACC.m_ButtonSon;
				imgDamageStates = c_ACC.m_ImgSonInjured;
			}

			buttonInventoryMenu.listener = this;
			buttonInventory = new Button().init( "player", "inventory", this);
			// In half-resolution mode the inventory button's scale is doubled.
			if( DataConfiguration.halfResolutionMode){
				buttonInventory.xScale *= 2;
				buttonInventory.yScale *= 2;
			}
		}

		// Cell info is refreshed before the adjacency checks. sit is called for every adjacent
		// item with a non-zero sitMode, so the last one in array order becomes the seat.
		Room.updateCellInfo();

		//Auto sit if adjacent to furniture whose start state is sitable
		for(GameObject t_obj : GameObject.gameObjectsArray){
			if( t_obj.asItem() != null){
				if( adjacentToItem( t_obj.asItem()) && t_obj.asItem().source.sitMode != 0){
					sit( t_obj.asItem());
				}
			}
		}
		return this;
	}

	public final CharacterPlayer init2(){
		super.init2();
		return this;
	}

	@Override
	public final int receiveCommand( float x, float y, Item item, boolean fromMouse, boolean fromScript){
		Cell t_startCell;

		// Commanding the item the character sits on just stands it up.
		if( satOn != null && satOn == item){
			stand();
		}else if( (m_TripTimer == null || fromMouse) && (fromMouse || fromScript || c_ACC.m_LevelData.firstMoveMade) &&
				tryWakeUp()
				){
			//other commands are ignored until the first move has been made

			if( fromMouse){
				c_ACC.m_LevelData.firstMoveMade = true;
			}
			m_CommandFromPlayer = fromMouse || fromScript;
			m_CommandFromScript = fromScript;

			m_IdleTimer.reset();
			if( satOn != null){
				stand();
			}
			m_InteractTarget = null;
			m_LadderTarget = null;
			int t_destx = (int)x;
			int t_desty = (int)y;
			// An item that is being destroyed is treated as no target.
			if( item != null && item.destroyTimer != null){
				item = null;
			}
			// AI commands target only AI-usable items, and only while the hand is empty.
			if( item != null && ( fromMouse || fromScript || ( item.source.isAIUsable && carriedItem == null))){
				m_InteractTarget = item;
				// For a raised target (positive height), the destination switches to the first
				// active negative-height item touching it, and that item becomes the one walked
				// to.
				if( m_InteractTarget.source.height > 0){
					for( GameObject t_go : GameObject.gameObjectsArray){
						if( t_go.isActive()  && t_go.asItem() != null && t_go.asItem().source.height < 0){
							if( m_InteractTarget.adjacentToItem( t_go.asItem()) || t_go.adjacentToItem( m_InteractTarget)){
								t_destx = t_go.centerX();
								t_desty = t_go.centerY();
								item = t_go.asItem();
								break;
							}
						}
					}
				}
				// track ladder target
				if( item.source.height < 0){
					m_LadderTarget = item;
				}
				// set destination to the closest cell of the item
				Cell t_closestCell = null;
				float t_closestDistance = 0;
				t_startCell = item.cell;
				if( t_startCell != null){
					for( int t_x = 0; t_x <= item.width() - 1; t_x++){
						for( int t_y = 0; t_y <= item.depth() - 1; t_y++){
							Cell t_cell = t_startCell.room.getCell( t_startCell.indexX + t_x, t_startCell.indexY + t_y);
							if( t_cell != null){
								float t_distance;
								t_startCell.room.generateRelativeCoordinates( position.x, position.y, t_cell.indexX, t_cell.indexY, false);
								t_distance = bb_functions2.g_Distance( 0, 0, t_startCell.room.coordX, t_startCell.room.coordY);
								if( t_closestCell == null || t_distance < t_closestDistance){
									t_closestDistance = t_distance;
									t_closestCell = t_cell;
								}
							}
						}
					}
				}
				if( t_closestCell != null){
					t_destx = (int)t_closestCell.screenX();
					t_desty = (int)t_closestCell.screenY();
				}
			}
			p_Path( findPath( t_destx, t_desty, false));
			// stop short of the cell occupied by the interact target
			if( m_InteractTarget != null && p_Path2() != null && p_Path2().count() > 0){
				Cell t_cell = Room.cellUnderPoint( p_Path2().p_Last().x, p_Path2().p_Last().y, true, -1, 1, 1, false, null);
				if( t_cell.item == m_InteractTarget){
					p_Path2().removeLast();
				}
			}
		}
		return 0;
	}

	public final int updateGUI(){
		if(!notControllable){
			if( p_Lives() < 4){
				// Lives 3 gives state 1 and image 0. Lives 1 or fewer gives min(3 or more, 3) = 3
				// and image 2.
				int t_damageState = bb_math.g_Min( 4 - p_Lives(), 3);
				button.overlayImage = imgDamageStates[t_damageState - 1];

			}else{
				button.overlayImage = null;
			}

			// Without a running happiness timer: 0 up to half the target, 1 above half, 2 above
			// the target. Example with a target of 50: 20 gives 0, 30 gives 1, 60 gives 2.
			int t_happinessState = 0;
			if( happinessTimer != null){
				t_happinessState = tempHappinessState;
			}else{
				if( happiness > DataConfiguration.happinessTarget / 2){
					t_happinessState = 1;
				}
				if( happiness > DataConfiguration.happinessTarget){
					t_happinessState = 2;
				}
			}
			if( this == mum){
				c_ACC.m_ButtonMum.image = c_ACC.m_ImgButtonMum[t_happinessState];
			}else if( this == dad){
				c_ACC.m_ButtonDad.image = c_ACC.m_ImgButtonDad[t_happinessState];
			}else if( this == son){
				c_ACC.m_ButtonSon.image = c_ACC.m_ImgButtonSon[t_happinessState];
			}else if( this == daughter){
				c_ACC.m_ButtonDaughter.image = c_ACC.m_ImgButtonDaughter[t_happinessState];
			}
		}
		return 0;
	}

	@Override
	public final CharacterPlayer asPlayer(){
		return this;
	}

	@Override
	public final boolean isHazard(){
		// True only while carrying an item with a positive hazardCost and also holding at least
		// one stashed item.
		return carriedItem != null && carriedItem.source.hazardCost > 0 && heldItems.count() > 0;
	}

	@Override
	public final c_List3 buttons(){
		return buttons;
	}

	@Override
	public final int onButtonClose( Button button)
	{
		return 0;
	}

	@Override
	public final int onButtonClick( Button button){
		if( carriedItem != null){
			// drop can bring a stashed item into the hand, so failure is detected by the same item
			// still being held rather than by null.
			Item t_oldItem = carriedItem;
			drop( null, false, false);
			if( carriedItem == t_oldItem){
				Auntie.triggerEvent( "cantplace", false, carriedItem.source.friendlyName);
				bb_functions2.g_MouseState = 0;
			}
		}
		return 0;
	}


	@Override
	public final int destroy(){
		// A swap drop with no backup cell puts the item on the current cell.
		drop( null, false, true);
		if( this == dad){
			CharacterPlayer.dad = null;
		}else if( this == mum){
			CharacterPlayer.mum = null;
		}else if( this == son){
			CharacterPlayer.son = null;
		}else if( this == daughter){
			CharacterPlayer.daughter = null;
		}
		// Unseats any seat held by this player and removes items it still carries. Every player,
		// this one included, has happiness set to 0.
		for( GameObject t_go : GameObject.gameObjectsArray){
			if( t_go.asItem() != null){
				if( t_go.asItem().sitter() == this){
					t_go.asItem().setSitter(null);
				}
				if( t_go.asItem().carrier == this){
					GameObject.remove( t_go);
				}
			}
			if( bb_std_lang.as(CharacterPlayer.class, t_go) != null){
                bb_std_lang.as(CharacterPlayer.class, t_go).setHappiness( 0, true);
			}
		}
		GameObject.remove( this);
		return 0;
	}

	@Override
	public final int onTimerExpired( EventTimer source){
		// When the kill timer expires, apocalypse mode destroys the character; otherwise the
		// game-over story popup is shown.
		if( source == m_KillTimer){
			if( DataLevel.apocalypseMode){
				destroy();
			}
			if( !DataLevel.apocalypseMode){
				Startup.g_ACCGame.p_TransitionPopUp( new PopUpGameOverStory().init(this.m_Source.name, lastTripCause));
			}
		}else{
			// The happiness timer is cleared so updateGUI goes back to the threshold-based states.
			// All other timers go to the base class.
			if( source == happinessTimer){
				happinessTimer = null;
			}
			super.onTimerExpired( source);
		}
		return 0;
	}

	@Override
	public final boolean isActive(){
		return satOn == null && super.isActive();
	}

	@Override
	public final int onUpdate(){

		// Keeps focus on a dying character.
		if( m_KillTimer != null){
			focus();
		}
		// While the selected player has a HUD held item, its movement and interaction are
		// cancelled every update.
		if(getSelected(false) == this && c_ACC.m_HeldItem != null){
			p_Path(null);
			m_InteractTarget = null;
		}
		// An unselected player that is not under a player command flees a zombie in its room. The
		// flag is then set so the escape path is planned only once.
		if( getSelected(false) != this && cell != null && cell.room != null && cell.room.zombie != null && !m_CommandFromPlayer){
			p_Path( fleePath( cell.room.zombie));
			m_CommandFromPlayer = true;
		}
		if( buttonInventory != null){
			//show the drop buttons while an item is carried
			if( carriedItem != null){
				buttonInventory.open();
				buttonInventory.toolTip = "Drop " + carriedItem.source.friendlyName;
				if( !DataLevel.apocalypseMode){
					buttonInventoryMenu.open();
					buttonInventoryMenu.toolTip = "Drop " + carriedItem.source.friendlyName;
					buttonInventoryMenu.subImage = carriedItem.source.image;
				}else{
					buttonInventoryMenu.close();
				}
				buttonInventory.position.x = position.x + p_LadderXOffset();
				// The button sits 11 * 16 = 176 pixels above the character, adjusted for ladders
				// and kept on screen with a margin of 32.
				buttonInventory.position.y = position.y - 11 * 16 + p_LadderYOffset();
				buttonInventory.position.x = c_ACC.m_ClampToScreenX( buttonInventory.position.x, 32);
				buttonInventory.position.y = c_ACC.m_ClampToScreenY( buttonInventory.position.y, 32);
				carriedItem.source.loadImages();
				buttonInventory.subImage = carriedItem.source.image;
			}else{
				if(buttonInventory != null){
					buttonInventory.close();
				}
				if(buttonInventoryMenu != null){
					buttonInventoryMenu.subImage = null;
				}
			}
			if(buttonInventory != null){
				buttonInventory.onUpdate();
			}
			if(buttonInventoryMenu != null){
				buttonInventoryMenu.onUpdate();
			}
		}
		super.onUpdate();
		// Runs after the base update, only when not tripped. A raised character with no target
		// climbs onto its cell's item. An idle character on an upright ladder snaps to it and
		// plays the climb animation. Otherwise, once the path is finished next to a target, the
		// interaction runs.
		if( m_TripTimer == null){
			if( p_Height() > 0 && m_InteractTarget == null){
				cell.item.climbOn(this, false);
			}else if( p_Path2() == null && m_InteractTarget == null && p_Height() == 0 && cell != null && cell.item != null && cell.item.ladderUpright){
				p_SetAnimation2( "climb_up", true, true, false);
				cell.item.matchRotation( this);
				position = new Vector2( cell.item.position);
			}else if( p_Path2() == null && ( adjacentToItem( m_InteractTarget) || adjacentToItem( m_LadderTarget))){
				if( adjacentToItem( m_LadderTarget) && ( position.x != m_LadderTarget.position.x || position.y != m_LadderTarget.position.y)){
					// if player has just rested on ladder and not reached the ladder cell coordinates move player to those coordinates
					position.x = m_LadderTarget.position.x;
					position.y = m_LadderTarget.position.y;
				}else if( m_InteractTarget != null){
					//otherwise interact
					p_Face( m_InteractTarget);
					if( m_InteractTarget.source.height > 0){
						// Reaching a raised target requires standing on an upright ladder. A
						// carried negative-height item gets one more drop attempt near the target.
						if( cell.item == null || (!cell.item.ladderUpright)){
							if(carriedItem != null && carriedItem.source.height < 0){
								drop( m_InteractTarget.cell, false, false); //try again to drop the item in a different cell
								if(carriedItem != null){
									m_InteractTarget = null;
									Auntie.triggerEvent( "cantplace", false, carriedItem.source.friendlyName);
								}
								return 0;
							}else{
								Auntie.triggerEvent( "cantreach", false, m_InteractTarget.source.friendlyName);
								m_InteractTarget = null;
								return 0;
							}
						}
						if( p_Height() == 0){
							// At ground level, the ladder cell item's interact actions with a
							// non-zero type run in order. The first one that returns false ends
							// the interaction.
							for(Action t_action : cell.item.source.interact){
								if( t_action.type != 0 ){
									if( !t_action.execute( this, cell.item)){ //if false is returned no more actions should be run
										m_InteractTarget = null;
										return 0;
									}
								}
							}
						}
						// Standing higher than 0.5 on an item of height -99 makes the character
						// fall and lose a life.
						if( cell.item.source.height == -99 && p_Height() > 0.5f){
							fall( cell.item, false, true);
							return 0;
						}
						// For targets higher than 1, the nearest other player is sent to the
						// ladder as a mouse command and its own interaction is cleared.
						if( m_InteractTarget.source.height > 1){
						CharacterPlayer t_bestPlayer = null;
						float t_bestDistance = 0;
							for( GameObject t_go : GameObject.gameObjectsArray){
								if( t_go != this && bb_std_lang.as(CharacterPlayer.class, t_go) != null &&
										( t_bestPlayer == null || t_bestDistance > position.distance2( t_go.position) )){
									t_bestPlayer = bb_std_lang.as(CharacterPlayer.class, t_go);
									t_bestDistance = position.distance2( t_go.position);
								}
							}
							if( t_bestPlayer != null && t_bestPlayer.m_LadderTarget != cell.item){
								t_bestPlayer.receiveCommand( cell.screenX(), cell.screenY(), cell.item, true, false);
								t_bestPlayer.m_InteractTarget = null;
							}
						}
						// Climbs one step per update until height reaches the ladder's negated
						// height; for example, ladder height -2 means climbing while height is
						// below 2.
						if( p_Height() < -cell.item.source.height){
							cell.item.climbOn( this, true);
							return 0;
						}
						boolean t_ladderHeld;
						// The ladder counts as held when the target is lower than 2 or another
						// character stands on the same cell. An unheld ladder makes the climber
						// fall.
						if( m_InteractTarget.source.height < 2){
							t_ladderHeld = true;
						}else{
							t_ladderHeld = false;
						}
						for( GameObject t_c : GameObject.gameObjectsArray){
							if(t_c != this && t_c.asCharacter() != null && t_c.asCharacter().cell == cell)
								t_ladderHeld = true;
						}
						// The interaction ends when the target is the ladder itself or when the
						// ladder is shorter than the target's height.
						if( cell.item == m_InteractTarget || - cell.item.source.height < m_InteractTarget.source.height){
							m_InteractTarget = null;
							return 0;
						}else if( !t_ladderHeld){
							m_InteractTarget = null;
							fall( cell.item, false, true);
							return 0;
						}
					}
					p_SetAnimation2( "pickup", true, false, false);
					// Repair needs a carried repairer and a target with a repair item. In
					// apocalypse mode it also costs $50, and below that a message is shown
					// instead.
					if( carriedItem != null && carriedItem.source.isRepairer && m_InteractTarget.source.repairItem.compareTo("") != 0){
						//try to repair the object
						if( DataLevel.apocalypseMode){ //check if the player has enough money
							if(c_ACC.m_Dollars2() < 50){
								new AuntieMessage().init( this, "I need at least $50 to repair", null, 0, 0, 0, 0, "", "", null);
								m_InteractTarget = null;
								return 0;
							}else{
								c_ACC.m_Dollars( c_ACC.m_Dollars2() - 50, true);
							}
						}
						c_Media.m_Play( "fix", 1.0f);
						new Effect().init( "repair", m_InteractTarget, 1, 0, false, 1);
						m_InteractTarget.setSource(DataItem.get( m_InteractTarget.source.repairItem));
					}else if( carriedItem != null && carriedItem.source.useOn.contains( m_InteractTarget.source.name.toLowerCase())){
						//check for any actions needed to be performed
                        for(Action t_action : carriedItem.source.useOn.get(m_InteractTarget.source.name.toLowerCase())){
                            if(!t_action.execute(this,m_InteractTarget)){
                                //If false is returned it signals that no further actions are necessary.
                                break;
                            }
                        }
					}else{
						if( m_InteractTarget.source.toolTip.compareTo("") != 0){
							new AuntieMessage().init( this, m_InteractTarget.source.toolTip, null, 0, 0, 0, 0, "", "", null);
						}
						m_InteractTarget.interact( this);
					} 
					m_InteractTarget = null;
				}
			}
		}
		return 0;
	}

	@Override
	public final int randomAction( boolean enterSafeMode){
		// Acts only outside apocalypse mode, after the first move, for an unselected empty-handed
		// player whose seat has no heart-charge timer.
		if( !DataLevel.apocalypseMode && c_ACC.m_LevelData.firstMoveMade && this != getSelected( false) && carriedItem == null
				&& ( satOn == null || satOn.heartChargeTimer == null)){
			super.randomAction( false);
			// Half the time the player walks to a random active AI-usable item in a room with no
			// zombie. Otherwise, or when there is no such item, it walks to a random cell.
			if( bb_random.g_Rnd() > 0.5){  //move to a random item
				ItemList t_options = new ItemList().init();
				for(GameObject t_go : GameObject.gameObjectsArray){
					Item t_item = bb_std_lang.as(Item.class, t_go);
					if(t_item != null && t_item.isActive() && t_item.source.isAIUsable && t_item.cell != null && !t_item.cell.room.hasZombie()){
						t_options.addLast(t_item);
					}
				}
				if(t_options.count() > 0){
					int t_index = bb_functions2.g_RndInt( t_options.count() - 1);
					Item t_selectedOption = (t_options.p_ToArray())[t_index];
					receiveCommand( t_selectedOption.position.x, t_selectedOption.position.y, t_selectedOption, false, false);
					return 0;
				}
			}

			Cell[] t_cells = Room.getEveryCell(true, true ).toArray();

			//If there is a cell to walk to.
			if(t_cells.length > 0){  //move to a random cell
				Cell t_destinationCell = t_cells[ bb_functions2.g_RndInt( t_cells.length - 1)];
				receiveCommand( t_destinationCell.screenX(), t_destinationCell.screenY(), null, false, false);
			}
		}
		return 0;
	}

	@Override
	public final boolean coordinateOverObject( int otherPositionX, int otherPositionY){
		boolean t_success = false;
		// Hit test for unselected controllable players. Standing, x lies within ±width and y
		// between the head and the feet. When tripped the box is turned, so x lies within
		// ±height/2 and y within ±width. Edges are excluded. Example: width 16, height 48 at
		// (100,200) gives x in 84..116 and y in 152..200.
		if( !notControllable && this != getSelected( false)){
			int t_maxY = (int)position.y;
			int t_minY = (int)( position.y - m_Source.height);
			int t_maxX = (int)( position.x + m_Source.width);
			int t_minX = (int)( position.x - m_Source.width);
			if( m_TripTimer != null){
				t_maxY = (int)( position.y + m_Source.width);
				t_minY = (int)( position.y - m_Source.width);
				t_maxX = (int)( position.x + m_Source.height / 2);
				t_minX = (int)( position.x - m_Source.height / 2);
			}
			if( otherPositionY < t_maxY && otherPositionY > t_minY && otherPositionX > t_minX && otherPositionX < t_maxX){
				t_success = true;
			}
		}
		return t_success;
	}

	@Override
	public final int onRender(){
		// A seated character is not drawn. The selected player's halo is drawn at scale 2 in
		// half-resolution mode, and colour and alpha are reset after the base render.
		if( satOn == null){
			int t_scale = 1;
			if( DataConfiguration.halfResolutionMode){
				t_scale = 2;
			}
			if( getSelected( false) == this){
				c_ACC.m_ImgHudSelectedPlayerHalo.p_Draw2( position.x, position.y, 0, t_scale, t_scale, 0);
			}

			super.onRender();
			bb_graphics.g_SetColor( 255,255,255);
			bb_functions2.g_SetAlpha( 1);
		}
		return 0;
	}

	@Override
	public final int onRenderOverlay(){
		super.onRenderOverlay();
		//draw stars while tripped or dizzy
		if( m_TripTimer != null){
			MonkeySpriter t_stars = Effect.list.get("stars").animation;
			t_stars.x = position.x - ( p_XScale() * 3 * 16);
			t_stars.y = position.y - 16;
			t_stars.draw(true,false,1*16,new String[]{""},null,new String[]{""},null);
		}else if( m_DizzyTimer != null){
			MonkeySpriter t_stars = Effect.list.get("stars").animation;
			t_stars.x = position.x;
			t_stars.y = position.y - m_Source.height;
			t_stars.draw(true,false,1*16,new String[]{""},null,new String[]{""},null);
		}

		//swear image shown briefly after Dad falls
		int t_swearTime = AppModule.g_Millisecs() - swearTime;
		if( t_swearTime < 1500 && this == dad){
			float t_swearScale = 1;
			float t_swearAlpha = 1;
			float t_oldAlpha = bb_graphics.g_GetAlpha();
			if( t_swearTime < 250){
				t_swearScale = t_swearTime / 250.0f;
			}else if( t_swearTime > 1250){
				t_swearAlpha = ( 1500 - t_swearTime) / 250.0f;
			}
			t_swearScale = t_swearScale * bb_math.g_Min2( bb_functions2.g_ScaledX(), bb_functions2.g_ScaledY());
			bb_functions2.g_SetAlpha( t_swearAlpha * t_oldAlpha);
			float t_scale = 1f;
			if( DataConfiguration.halfResolutionMode){
				t_scale = 0.5f;
			}
			c_ACC.m_ImgSwear.p_Draw2( position.x + m_Source.width * 1.5f * t_scale, position.y - m_Source.height * 1.25f * t_scale, 0, t_swearScale * t_scale, t_swearScale * t_scale, 0);
			bb_functions2.g_SetAlpha( t_oldAlpha);
		}
		// The floating inventory button is drawn in the overlay pass so it appears above the
		// characters.
		if( buttonInventory != null){
			buttonInventory.onRender( true);
		}
		return 0;
	}

}
