// Stand-in for the engine's native gxtkAudio (the audio device): plays nothing and prints one line per sound or
// music it is asked to play, and when it is suspended and resumed; the music state is 1 between PlayMusic and StopMusic.
package com.GalriRen.safehouse;

import java.io.IOException;
import java.io.InputStream;

class gxtkAudio{
	int musicState;

	boolean LoadSample__UNSAFE__(gxtkSample sample,String path){
		try(InputStream in=BBGame.Game().OpenInputStream(path)){
			if(in==null){
				return false;
			}
		}catch(IOException ex){
			return false;
		}
		sample.path=path.replace("monkey://data/","");
		return true;
	}
	int PlaySample(gxtkSample sample,int channel,int flags){
		System.out.println("sound "+sample.path);
		return 0;
	}
	int SetVolume(int channel,float volume){
		return 0;
	}
	int PlayMusic(String path,int flags){
		System.out.println("music "+path.replace("monkey://data/",""));
		musicState=1;
		return 0;
	}
	int StopMusic(){
		musicState=0;
		return 0;
	}
	int MusicState(){
		return musicState;
	}
	int SetMusicVolume(float volume){
		return 0;
	}
	int Suspend(){
		System.out.println("audio suspended");
		return 0;
	}
	int Resume(){
		System.out.println("audio resumed");
		return 0;
	}
}
