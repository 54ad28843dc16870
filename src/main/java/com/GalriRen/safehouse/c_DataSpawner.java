/*
 * Reads a level's spawner rows into the shared static m_List, arms their timers, and spawns
 * zombies at spawn-point items when the timers fire. m_Load must run before m_Start, because
 * m_Start builds the one-shot start and ready timers for each listed spawner. Every timer callback
 * first runs p_CheckFinished. The ready timer only retextures spawn points, while the start timer
 * and the repeating spawn timer place a zombie. Spawn points are matched by spawnerId, and a
 * spawner with ID 0 matches every point whose spawnerId is above zero.
 */
package com.GalriRen.safehouse;

/**
 * One row of a level's spawner.csv. The start timer fires the first spawn. A repeating spawn timer
 * then fires the later ones. Ahead of the first two spawns, a one-shot ready timer swaps the spawn
 * point items to the zombie type's spawn object.
 */
class c_DataSpawner implements c_ITimerListener{
	float m_StartTime;
	EventTimer m_StartTimer;
	EventTimer m_ReadyToSpawnTimer;
	int m_MaxSpawned;
	int m_SpawnCount;
	int m_SpawnerID;
	DataCharacter m_ZombieType;
	float m_SpawnEvery;
	int m_MaxSimultaneous;
	EventTimer m_SpawnTimer;
	/**
	 * Resets every field to its zero value and returns this, so the call can chain after new as
	 * m_Load does.
	 */
	public final c_DataSpawner m_DataSpawner_new(){
		m_StartTime=.0F;
		m_StartTimer=null;
		m_ReadyToSpawnTimer=null;
		m_MaxSpawned=0;
		m_SpawnCount=0;
		m_SpawnerID=0;
		m_ZombieType=null;
		m_SpawnEvery=.0F;
		m_MaxSimultaneous=0;
		m_SpawnTimer=null;
		return this;
	}
	/**
	 * Shared by m_Load, m_Start and p_CheckFinished. Finished spawners are removed from it, so it
	 * also decides whether any spawner still uses a given set of spawn points.
	 */
	static c_List11 m_List;
	public static int m_Start(){
		c_Enumerator11 t_spawners=m_List.p_ObjectEnumerator();
		while(t_spawners.p_HasNext()){
			c_DataSpawner t_spawner=t_spawners.p_NextObject();
			t_spawner.m_StartTimer=(new EventTimer()).init(t_spawner,t_spawner.m_StartTime,false);
			// Spawn points get ready 10 seconds ahead, or halfway through when the start is sooner
			float t_time=t_spawner.m_StartTime-10.0F;
			if(t_time<0.0F){
				t_time=t_spawner.m_StartTime/2.0F;
			}
			t_spawner.m_ReadyToSpawnTimer=(new EventTimer()).init(t_spawner,t_time,false);
		}
		return 0;
	}
	@Override
	public final int onTimerExpired(EventTimer t_source){
		// A spawner that has reached its cap is cleaned up inside this check and then ignores the
		// timer.
		if(!p_CheckFinished()){
			// The ready timer is told apart from the others by identity, so any other source is
			// treated as a spawn tick.
			if(t_source==m_ReadyToSpawnTimer){
				m_ReadyToSpawnTimer=null;
				GameObject[] t_objects=GameObject.gameObjectsArray;
				int t_index=0;
				while(t_index<t_objects.length){
					GameObject t_obj=t_objects[t_index];
					t_index=t_index+1;
					if(t_obj.asItem()!=null && t_obj.asItem().spawnerId>0){
						if(m_SpawnerID==0 || t_obj.asItem().spawnerId==m_SpawnerID){
							t_obj.asItem().setSource(DataItem.get(m_ZombieType.spawnObject));
						}
					}
				}
			}else{
				m_StartTimer=null;
				// Only the first spawn tick, which comes from the start timer, finds no repeating
				// timer. It creates that timer and arms a second ready timer, timed from this
				// moment.
				if(m_SpawnTimer==null){
					m_SpawnTimer=(new EventTimer()).init(this,m_SpawnEvery,true);
					// With m_SpawnEvery 30 the points get ready at 20 seconds, 10 before the
					// second spawn. With 6 they get ready at 3.
					float t_time2=m_SpawnEvery-10.0F;
					if(t_time2<0.0F){
						t_time2=m_SpawnEvery/2.0F;
					}
					m_ReadyToSpawnTimer=(new EventTimer()).init(this,t_time2,false);
				}
				// A cap of 0 means no limit. Otherwise the zombies in CharacterZombie.zombies
				// whose spawner is this one are counted, and when the cap is met the tick is
				// skipped without raising m_SpawnCount.
				if(m_MaxSimultaneous>0){
					int t_count=0;
					CharacterZombieEnumerator t_zombies=CharacterZombie.zombies.objectEnumerator();
					while(t_zombies.hasNext()){
						CharacterZombie t_z=t_zombies.nextObject();
						if(t_z.spawner==this){
							t_count+=1;
						}
					}
					if(t_count>=m_MaxSimultaneous){
						return 0;
					}
				}
				ItemList t_SpawnerOptions=(new ItemList()).init();
				GameObject[] t_optionObjects=GameObject.gameObjectsArray;
				int t_optionIndex=0;
				while(t_optionIndex<t_optionObjects.length){
					GameObject t_obj2=t_optionObjects[t_optionIndex];
					t_optionIndex=t_optionIndex+1;
					if(t_obj2.asItem()!=null && t_obj2.asItem().spawnerId>0){
						if(m_SpawnerID==0 || t_obj2.asItem().spawnerId==m_SpawnerID){
							t_SpawnerOptions.addLast(t_obj2.asItem());
						}
					}
				}
				// With no matching spawn point the tick does nothing and is not counted.
				if(t_SpawnerOptions.count()==0){
					return 0;
				}
				Item t_Chosen=t_SpawnerOptions.p_ToArray()[bb_functions2.g_RndInt(t_SpawnerOptions.count()-1)];
				// The zombie is placed 42 units above the chosen point and is linked back to this
				// spawner, which is the link the simultaneous count checks.
				c_Media.m_Play("zombie14",1.0F);
				c_Media.m_Play("bookshelf",1.0F);
				(new Effect()).init("dirt",t_Chosen,1,0.0F,false,0.5F);
				(new CharacterZombie()).init((int)t_Chosen.position.x,(int)(t_Chosen.position.y-42.0F),m_ZombieType,this);
				// The count rises only after a zombie is created, and p_CheckFinished compares it
				// to m_MaxSpawned on the next timer callback.
				this.m_SpawnCount+=1;
				// After each spawn, all matching points go back to the plain "spawn" item. They
				// show the zombie's spawn object again only if a ready timer fires later.
				GameObject[] t_markObjects=GameObject.gameObjectsArray;
				int t_markIndex=0;
				while(t_markIndex<t_markObjects.length){
					GameObject t_obj3=t_markObjects[t_markIndex];
					t_markIndex=t_markIndex+1;
					if(t_obj3.asItem()!=null && t_obj3.asItem().spawnerId>0){
						if(m_SpawnerID==0 || t_obj3.asItem().spawnerId==m_SpawnerID){
							t_obj3.asItem().setSource(DataItem.get("spawn"));
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Returns true once m_MaxSpawned is positive and reached. For example, a cap of 3 ends when
	 * the first timer fires after the third spawn, while a cap of 0 never finishes.
	 */
	public final boolean p_CheckFinished(){
		boolean t_stop=false;
		if(m_MaxSpawned>0 && this.m_SpawnCount>=m_MaxSpawned){
			t_stop=true;
			// Clearing the timers and leaving m_List before the scan below means the scan only
			// sees other spawners.
			EventTimer.clear(this);
			m_List.p_RemoveEach9(this);
			boolean t_noOtherSpawner=true;
			c_Enumerator11 t_spawners=m_List.p_ObjectEnumerator();
			while(t_spawners.p_HasNext()){
				c_DataSpawner t_spawner=t_spawners.p_NextObject();
				if(m_SpawnerID==t_spawner.m_SpawnerID){
					t_noOtherSpawner=false;
					break;
				}
			}
			// No other spawner uses these spawn points, so they get removed
			if(t_noOtherSpawner){
				GameObject[] t_objects=GameObject.gameObjectsArray;
				int t_index=0;
				while(t_index<t_objects.length){
					GameObject t_obj=t_objects[t_index];
					t_index=t_index+1;
					if(t_obj.asItem()!=null && t_obj.asItem().spawnerId>0){
						if(m_SpawnerID==0 || t_obj.asItem().spawnerId==m_SpawnerID){
							// Each matching point gets a one-second destroy timer instead of being
							// removed inside this loop.
							t_obj.destroyTimer=(new EventTimer()).init(t_obj,1.0F,false);
						}
					}
				}
			}
			return t_stop;
		}
		return t_stop;
	}
	/**
	 * Column order is: zombie type, spawn interval, start time, max spawned, max simultaneous,
	 * spawner ID. Row 0 is a header. Empty or missing fields keep the default of 0. A missing or
	 * empty file leaves m_List empty.
	 */
	public static int m_Load(int t_levelID){
		// Clearing first means a level with no file keeps no spawners from the previous level.
		m_List.p_Clear();
		String t_data=bb_functions2.g_SafeLoadString("levels/"+String.valueOf(t_levelID)+"/spawner.csv");
		if(t_data.compareTo("")==0){
			return 0;
		}
		// Turning carriage returns into newlines lets a single split handle either line ending.
		t_data=bb_std_lang.replace(t_data,"\r","\n");
		String[] t_lines=bb_std_lang.split(t_data,"\n");
		for(int t_row=1;t_row<=t_lines.length-1;t_row=t_row+1){
			String[] t_rowData=bb_std_lang.split(t_lines[t_row],",");
			// Rows with fewer than two fields are skipped, since the interval column is read
			// without a length check.
			if(t_rowData.length>=2){
				c_DataSpawner t_spawner=(new c_DataSpawner()).m_DataSpawner_new();
				t_spawner.m_ZombieType=DataCharacter.get(t_rowData[0].toLowerCase());
				// The zombie type is queued for loading, and its spawn object's images are loaded
				// now, before any ready timer can swap points to it.
				c_ACC.m_QueueLoad.p_Push22(t_spawner.m_ZombieType);
				DataItem.get(t_spawner.m_ZombieType.spawnObject).loadImages();
				if(t_rowData[1].compareTo("")!=0){
					t_spawner.m_SpawnEvery=Float.parseFloat(t_rowData[1].trim());
				}
				if(t_rowData.length>2 && t_rowData[2].compareTo("")!=0){
					t_spawner.m_StartTime=Float.parseFloat(t_rowData[2].trim());
				}
				if(t_rowData.length>3 && t_rowData[3].compareTo("")!=0){
					// The value is parsed as a float and truncated, so "3.0" and "3.7" both give
					// 3.
					t_spawner.m_MaxSpawned=(int)Float.parseFloat(t_rowData[3].trim());
				}
				if(t_rowData.length>4 && t_rowData[4].compareTo("")!=0){
					t_spawner.m_MaxSimultaneous=bb_functions2.g_ParseInt(t_rowData[4]);
				}
				if(t_rowData.length>5 && t_rowData[5].compareTo("")!=0){
					t_spawner.m_SpawnerID=bb_functions2.g_ParseInt(t_rowData[5]);
				}
				m_List.p_AddLast12(t_spawner);
			}
		}
		return 0;
	}
}
