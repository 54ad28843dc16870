/*
 * An objective is complete when every criterion holds, and it stays complete once set. Its first
 * failing check activates it and grants happiness; an active objective that completes logs its
 * info to analytics.
 */
package com.GalriRen.safehouse;

class DataObjective{
	boolean isComplete=false;
	CriteriaList criteria=new CriteriaList().create();
	boolean isActive=false;
	String objectiveInfo="";
	boolean firstComplete=true;
	public boolean checkComplete(){
		if(this.isComplete){
			return this.isComplete;
		}
		this.isComplete=true;
		CriteriaEnumerator criteriaEnumerator=criteria.objectEnumerator();
while(criteriaEnumerator.hasNext()){
 CriteriaDescription obj=criteriaEnumerator.nextObject();
if(!obj.checkComplete()){
this.isComplete=false;
}
}
if(isComplete){
// Criteria already met on the very first check do not count, because the objective was never
// active.
if(!isActive){
isComplete=false;
return false;
} else if(objectiveInfo.length()!=0){
Analytics.GoogleAnalyticsEvent("Todo","Todo:"+String.valueOf(c_ACC.m_LevelData.id),objectiveInfo,c_ACC.m_LevelData.currentTime());
}
} else{
isActive=true;
if(firstComplete){
firstComplete=false;
DataQuest.increaseHappiness(DataConfiguration.objectiveHappinessReward);
}
}
return isComplete;
	}
	public DataObjective create(){
return this;
	}
}
