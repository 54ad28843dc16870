/*
 * Tracks one play-through of a level: money, hazard, repair, zombie, fall and purchase counts,
 * plus icon lists for the end summary. timerText is the polled driver. It ends the level when the
 * completion quest is done, and totals zombies still to come from the live count and each
 * spawner's unspawned capacity. Once none remain and nothing is held, it starts levelEndTimer,
 * sized to the ending cutscene. After that timer expires it shows the completion criteria, a
 * hazard prompt, or calls endLevel. endLevel collects leftover hazards and repairs, opens the end
 * popup, adds the bonus to the global dollars and records progress in DataSave.
 */
package com.GalriRen.safehouse;

class DataLevel implements c_ITimerListener{
	int id=0;
	int dollars=50;
	int dollarsOffset=0;
	int hazardsRemaining=0;
	boolean finishReached=false;
	int currentFalls=0;
	c_List10 iconCausesOfDamage=new c_List10().m_List_new();
	int hazardsCleared=0;
	int controllableCharacters=0;
	boolean firstMoveMade=false;
	int currentPropertyValue=0;
	int repairsRemaining=0;
	int zombiesCount=0;
	int zombieSpares=0;
	int level1Count=0;
	int level2Count=0;
	boolean level3Spawned=false;
	int zombieWave=0;
	int zombiesRemaining=0;
	EventTimer levelEndTimer=null;
	c_List10 iconHazardsLeft=new c_List10().m_List_new();
	c_List10 iconRepairsLeft=new c_List10().m_List_new();
	int zombieKills=0;
	int boughtFurniture=0;
	DataQuest completionQuest=null;
	public int currentTime(){
		// Milliseconds since the level started become float seconds and are truncated, so 2500 ms
		// gives 2.
		return (int)((float)((AppModule.g_Millisecs()-c_ACC.m_LevelStartTime))/1000.0f);
	}
	static boolean apocalypseMode=false;
	public DataLevel create(int id){
		this.id=id;
		// Apocalypse mode starts the level with 200 dollars instead of the default 50.
		if(apocalypseMode){
			dollars=200;
		}
		return this;
	}
	public DataLevel create(){
		return this;
	}
	// Keeps the icon list at most six entries long, newest first, without duplicates
	public static int appendItem(c_List10 list,c_IDataIcon item){
		// Removing the item first means a re-added item only moves to the front instead of pushing
		// an older entry out.
		list.p_RemoveEach6(item);
		while(list.p_Count()>5){
			list.p_RemoveLast();
		}
		list.p_AddFirst2(item);
		return 0;
	}
	int basePropertyValue=0;
	boolean playClicked=false;
	StringSet zombieKillTypes=new StringSet().m_StringSet_new();
	c_List10 iconZombieKills=new c_List10().m_List_new();
	c_List10 iconFurnitureBought=new c_List10().m_List_new();
	public int spawnZombieByName(String zombieName,int offset){
		// Each offset step shifts the spawn point 50 left and 50 down, so offset 2 spawns at
		// (-100, LevelHeight+100).
		Character.m_NewCharacter(zombieName,-(offset*50),c_ACC.m_LevelHeight+(offset*50));
		return 0;
	}
	// Cycles through the zombie types in a fixed order across successive calls
	public int spawnNextZombie(int offset){
		// Traced from zero: granzombie, grampzombie, SheilaZombie, then granzombie, grampzombie,
		// micro, then again with fluff, then munta. Every third call reaches the second tier, and
		// every fourth of those reaches the third tier, which alternates munta and MegaZombie.
		if(level1Count==0){
			level1Count=1;
			return (spawnZombieByName("granzombie",offset));
		}else{
			if(level1Count==1){
				level1Count=2;
				return (spawnZombieByName("grampzombie",offset));
			}else{
				if(level1Count==2){
					level1Count=0;
				}
				if(level2Count==0){
					level2Count=1;
					return (spawnZombieByName("SheilaZombie",offset));
				}else{
					if(level2Count==1){
						level2Count=2;
						return (spawnZombieByName("micro",offset));
					}else{
						if(level2Count==2){
							level2Count=3;
							return (spawnZombieByName("fluff",offset));
						}else{
							if(level2Count==3){
								level2Count=0;
							}
							if(!level3Spawned){
								level3Spawned=true;
								return (spawnZombieByName("munta",offset));
							}else{
								level3Spawned=false;
								return (spawnZombieByName("MegaZombie",offset));
							}
						}
					}
				}
			}
		}
	}
	public int bonusZombies(){
		return (zombieKills*200);
	}
	public int bonusRepairs(){
		return (repairsRemaining*-200);
	}
	public int bonusFurniture(){
		return (boughtFurniture*200);
	}
	public int bonusHazards(){
		return (hazardsRemaining*-200);
	}
	public int bonusHospital(){
		return (currentFalls*-50);
	}
	/**
	 * Rewards 200 per zombie kill and per furniture bought, and subtracts 200 per repair and per
	 * hazard left and 50 per fall; for example 3 kills, 1 hazard and 2 falls give 600-200-100=300.
	 */
	public int calculateTotalBonus(){
		int bonus=0;
		bonus+=bonusZombies();
		bonus+=bonusRepairs();
		bonus+=bonusFurniture();
		bonus+=bonusHazards();
		bonus+=bonusHospital();
		return bonus;
	}
	public int endLevel(){
		// Nothing happens while an item is held, so the level cannot end mid-drag.
		if(c_ACC.m_HeldItem==null){
			Auntie.clear();
			// Dropping the timer stops timerText from treating the level as still waiting to
			// finish.
			if(levelEndTimer!=null){
				levelEndTimer.unsubscribe();
			}
			levelEndTimer=null;
			GameObject[] gameObjects=GameObject.gameObjectsArray;
			// An item can be counted in both lists if it is a hazard and also has a repair item.
			for(GameObject go : gameObjects){
				if(go.asItem()!=null){
					if(go.asItem().isHazard()){
						appendItem(iconHazardsLeft,go.asItem().source);
					}
					if(go.asItem().source.repairItem.length()!=0){
						appendItem(iconRepairsLeft,go.asItem().source);
					}
				}
			}
			finishReached=true;
			c_ACC.m_CurrentPopup=new c_PopUpEnd().m_PopUpEnd_new();
			c_Media.m_Play("winlevel",1.0f);
			// The bonus can be negative and is added to the global total, not to this level's
			// dollars field.
			c_ACC.m_Dollars(c_ACC.m_Dollars2()+calculateTotalBonus(),false);
			if(id>0 && id<5){
				// Only ids 1 to 4 are recorded, into slots 0 to 3, using this level's own dollars
				// field.
				DataSave.dollarsEarned[id-1]=dollars;
			}
			// Finishing level n unlocks n+1, capped at 5, so finishing level 5 sets 6 and then
			// clamps back to 5.
			if(DataSave.maximumLevel<id+1){
				DataSave.maximumLevel=id+1;
			}
			if(DataSave.maximumLevel>5){
				DataSave.maximumLevel=5;
			}
		}
		return 0;
	}
	@Override
	public int onTimerExpired(EventTimer timer){
		return 0;
	}
	public String timerText(){
		c_DataSpawner nextSpawner=null;
		// Returns no text while a popup or an Auntie message is showing.
		if(c_ACC.m_CurrentPopup!=null || Auntie.hasMessage()){
			return "";
		}
		if(completionQuest!=null && completionQuest.isComplete){
			endLevel();
		}
		// While a cutscene animation plays, control falls through to the zombie count below.
		// Otherwise it returns empty text until the timer expires and then picks the message or
		// ends the level.
		if(levelEndTimer!=null){
			if(!DataCutscene.animationPlaying()){
				if(levelEndTimer.expired()){
					if(completionQuest!=null){
						return (completionQuest.levelCompletionCriteria);
					}else{
						if(hazardsRemaining>0){
							return ("Clear remaining hazards to complete the level");
						}else{
							endLevel();
						}
					}
				}
				return "";
			}
		}
		// For example, 2 live zombies and a spawner with max 5 that has spawned 3 leave 4
		// remaining.
		zombiesRemaining=zombiesCount;
		c_Enumerator11 spawnerEnumerator=c_DataSpawner.m_List.p_ObjectEnumerator();
		while(spawnerEnumerator.p_HasNext()){
			c_DataSpawner spawner=spawnerEnumerator.p_NextObject();
			zombiesRemaining+=spawner.m_MaxSpawned-spawner.m_SpawnCount;
		}
		if(zombiesRemaining==0){
			// The timer is created only once, because levelEndTimer is non-null afterwards.
			if(c_ACC.m_HeldItem==null && levelEndTimer==null){
				// The level ends once the ending cutscene's last keyframe has played
				float endTime=0.0f;
				if(DataCutscene.endingCutScene!=null){
					DataCutsceneEnumerator keyframeEnumerator=DataCutscene.endingCutScene.keyframes.objectEnumerator();
					while(keyframeEnumerator.hasNext()){
						DataCutscene cut=keyframeEnumerator.nextObject();
						// Keyframe times are in milliseconds; keyframes at 1500 and 4000 give a
						// 4.0 second timer, and it is 0 without an ending cutscene.
						endTime=bb_math.g_Max2(endTime,((float)(cut.time))/1000.0f);
					}
				}
				levelEndTimer=new EventTimer().init(this,endTime,false);
				if(DataCutscene.endingCutScene!=null){
					DataCutscene.endingCutScene.isReady=true;
				}
			}
		}
		c_Enumerator11 nextSpawnerEnumerator=c_DataSpawner.m_List.p_ObjectEnumerator();
		while(nextSpawnerEnumerator.p_HasNext()){
			c_DataSpawner spawner2=nextSpawnerEnumerator.p_NextObject();
			if(spawner2.m_StartTimer!=null){
				if(nextSpawner==null || nextSpawner.m_StartTimer.timeLeft>spawner2.m_StartTimer.timeLeft){
					nextSpawner=spawner2;
				}
			}
		}
		return "";
	}
}
