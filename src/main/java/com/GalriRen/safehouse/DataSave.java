/*
 * Persists progress as "key:value" lines through the app's save state: a version, the maximum
 * level, six dollars-earned slots, six stars-earned slots and an optional evaluation flag. load
 * matches keys regardless of case and fills the static fields. reset zeroes everything and saves
 * at once, and load calls it for saves older than version 4.
 */
package com.GalriRen.safehouse;

class DataSave{
	static int[] starsEarned;
	static int[] dollarsEarned;
	static int thisVersion;
	static int maximumLevel;
	static boolean evaluationQuestion=false;
	public static int save(){
		String saveText="";
		// Writing version 4 matches the threshold in load, so saves made here are kept.
		saveText+="version:4";
		saveText+="\nmaximumlevel:"+String.valueOf(maximumLevel);
		for(int a=0;a<=5;a+=1){
			// Slots 0 to 5 are written as keys numbered 1 to 6, so index 2 becomes dollarsearned3.
			saveText+="\ndollarsearned"+String.valueOf(a+1)+":"+String.valueOf(dollarsEarned[a]);
		}
		for(int a2=0;a2<=5;a2+=1){
			saveText+="\nstarsearned"+String.valueOf(a2+1)+":"+String.valueOf(starsEarned[a2]);
		}
		if(evaluationQuestion){
			// The flag is written as a bare key with no value.
			saveText+="\nevaluation";
		}
		AppModule.g_SaveState(saveText);
		return 0;
	}
	public static int reset(){
		for(int a=0;a<=5;a+=1){
			dollarsEarned[a]=0;
		}
		for(int a2=0;a2<=5;a2+=1){
			starsEarned[a2]=0;
		}
		// Level 1 stays unlocked after a reset.
		maximumLevel=1;
		evaluationQuestion=false;
		save();
		return 0;
	}
	public static int load(){
		String[] lines=bb_std_lang.split(AppModule.g_LoadState(),"\n");
		for(String s : lines){
			String[] parts=bb_std_lang.split(s,":");
			String option=parts[0].toLowerCase();
			// The money key sets the global dollars, although save never writes it.
			if(option.compareTo("money")==0){
				c_ACC.m_Dollars(Integer.parseInt(parts[1].trim()),false);
			} else if(option.compareTo("maximumlevel")==0){
				maximumLevel=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("version")==0){
				thisVersion=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("dollarsearned1")==0){
				dollarsEarned[0]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("dollarsearned2")==0){
				dollarsEarned[1]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("dollarsearned3")==0){
				dollarsEarned[2]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("dollarsearned4")==0){
				dollarsEarned[3]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("dollarsearned5")==0){
				dollarsEarned[4]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("dollarsearned6")==0){
				dollarsEarned[5]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("starsearned1")==0){
				starsEarned[0]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("starsearned2")==0){
				starsEarned[1]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("starsearned3")==0){
				starsEarned[2]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("starsearned4")==0){
				starsEarned[3]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("starsearned5")==0){
				starsEarned[4]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("starsearned6")==0){
				starsEarned[5]=Integer.parseInt(parts[1].trim());
			} else if(option.compareTo("evaluation")==0){
			}
		}
		// Saves from older versions are discarded
		if(thisVersion<4){
			// With no version line, thisVersion keeps its earlier value, 0 on a first load, which
			// also triggers a reset.
			reset();
		}
		return 0;
	}
}
