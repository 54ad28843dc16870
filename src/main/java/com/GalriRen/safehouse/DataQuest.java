package com.GalriRen.safehouse;

class DataQuest{
	/**
	 * Quests are built by load, keyed on the id in CSV column 1.
	 */
	static QuestStack list;
	static int lastUpdate=0;
	ObjectiveList objectives=new ObjectiveList().create();
	boolean isComplete=false;
	ActionList completionScript=new ActionList().initList();
	static StringMap itemCounts;
	static StringMap catCounts;
	static StringMap charCounts;
	static int uncoveredPowerCords=0;
	String briefing="";
	c_List14 setup=new c_List14().m_List_new();
	String levelCompletionCriteria="";
	public static int increaseHappiness(float amount){
		GameObject[] gameObjects=GameObject.gameObjectsArray;
		for(GameObject go : gameObjects){
			// Only player characters gain happiness.
			CharacterPlayer p=bb_std_lang.as(CharacterPlayer.class,go);
			if(p!=null){
				p.setHappiness(p.happiness()+amount,true);
			}
		}
		return 0;
	}
	/**
	 * Counts objectives across all quests, so 3 complete out of 4 gives 0.75.
	 */
	public static float percentageQuestsComplete(){
		int complete=0;
		float totalComplete=0.0f;
		DataQuestEnumerator questEnumerator=list.objectEnumerator();
while(questEnumerator.hasNext()){
 DataQuest obj=questEnumerator.nextObject();
ObjectiveEnumerator objectiveEnumerator=obj.objectives.objectEnumerator();
while(objectiveEnumerator.hasNext()){
 DataObjective obj2=objectiveEnumerator.nextObject();
if(obj2.isComplete){
complete+=1;
}
totalComplete+=1.0f;
}
}
return ((float)(complete))/totalComplete;
	}
	public DataQuest create(){
return this;
	}
	public int checkComplete(){
		// Once complete, the completion script is not run again.
		if(this.isComplete){
			return 0;
		}
		this.isComplete=true;
		ObjectiveEnumerator objectiveEnumerator=objectives.objectEnumerator();
while(objectiveEnumerator.hasNext()){
 DataObjective obj=objectiveEnumerator.nextObject();
// Every objective is checked even after a failure, so each one's activation and reward logic runs
// on each pass.
if(!obj.checkComplete()){
this.isComplete=false;
}
}
if(isComplete){
ActionEnumerator actionEnumerator=completionScript.objectEnumerator();
while(actionEnumerator.hasNext()){
 Action obj2=actionEnumerator.nextObject();
obj2.execute(CharacterPlayer.getSelected(false),null);
}
c_ACC.m_FXTodo.setAnimation("First Animation",0,0);
c_ACC.m_FXTodo.m_timer.start();
}
return 0;
	}
	// Recounts objects and rechecks quests at most once a second
	public static int update(){
		// The null test forces a recount before the first update; otherwise a recount at 5000 ms
		// waits until 6000 ms.
		if(lastUpdate<=0 || AppModule.g_Millisecs()>=lastUpdate+1000 || itemCounts==null){
			lastUpdate=AppModule.g_Millisecs();
			itemCounts=GameObject.getItemCounts();
			catCounts=GameObject.getCatCounts();
			charCounts=GameObject.getCharCounts();
			uncoveredPowerCords=0;
			GameObject[] gameObjects=GameObject.gameObjectsArray;
			for(GameObject go : gameObjects){
				if(bb_std_lang.as(PowerCord.class,go)!=null){
					if(bb_std_lang.as(PowerCord.class,go).isHazard()){
						uncoveredPowerCords+=1;
					}
				}
			}
			DataQuestEnumerator questEnumerator=list.objectEnumerator();
			while(questEnumerator.hasNext()){
				DataQuest quest=questEnumerator.nextObject();
				quest.checkComplete();
			}
		}
		return 0;
	}
	public static int load(int levelID){
		list=new QuestStack().m_Stack_new();
		// In apocalypse mode the list stays empty.
		if(!DataLevel.apocalypseMode){
			// Carriage returns become line breaks before splitting, and row 0, the header, is
			// skipped.
			String[] text=bb_std_lang.split(bb_std_lang.replace(bb_functions2.g_SafeLoadString("levels/"+String.valueOf(levelID)+"/objectives.csv"),"\r","\n"),"\n");
			for(int a=1;a<=text.length-1;a=a+1){
				String[] cols=bb_std_lang.split(text[a],",");
				if(cols.length>=2){
					int id=bb_functions2.g_ParseInt(cols[1]);
					// A row whose id is at or past the stack length creates the quest from columns
					// 2, 5 and optional 7 and 8. Column 8 also makes it the level's completion
					// quest; later rows with that id only add objectives.
					if(list.length()<=id){
						DataQuest dq=new DataQuest().create();
						list.insert(id,dq);
						dq.briefing=cols[2];
						dq.setup=c_SetupDescription.m_Parse(cols[5]);
						if(cols.length>7){
							dq.completionScript=Action.parse(cols[7]);
						}
						if(cols.length>8){
							dq.levelCompletionCriteria=cols[8];
							c_ACC.m_LevelData.completionQuest=dq;
						}
					}
					DataObjective objective=new DataObjective().create();
					objective.objectiveInfo=cols[3].trim();
					objective.criteria=CriteriaDescription.parse(cols[6]);
					// Each row adds one objective, with its info from column 3 and its criteria
					// from column 6.
					list.get(id).objectives.addLast(objective);
				}
			}
			// Drops any null slots left in the stack.
			list.removeEach(null);
		}
		return 0;
	}
}
