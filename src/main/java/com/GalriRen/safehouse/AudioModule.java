/*
 * Static facade over one gxtkAudio device kept in g_device. Startup.bbInit sets it to null, and
 * g_SetAudioDevice must install one before the other calls run, because they use g_device
 * directly. Music paths pass through bb_data.g_FixDataPath first.
 */
package com.GalriRen.safehouse;

class AudioModule{

	// Global Variables
	static gxtkAudio g_device;
	
	// Functions
	
	public static int g_SetAudioDevice( gxtkAudio t_dev ){
		AudioModule.g_device=t_dev;
		return 0;
	}
	
	public static gxtkAudio g_GetAudioDevice(){
		return AudioModule.g_device;
	}
	
	public static int g_PlaySound( c_Sound t_sound,int t_channel,int t_flags ){
		// A missing sound or sample is skipped silently, and 0 is returned either way.
		if( t_sound!=null && t_sound.m_sample!=null ){
			AudioModule.g_device.PlaySample( t_sound.m_sample,t_channel,t_flags );
		}
		return 0;
	}
	
	public static int g_SetChannelVolume( int t_channel,float t_volume ){
		AudioModule.g_device.SetVolume( t_channel,t_volume );
		return 0;
	}
	
	public static int g_MusicState(){
		return AudioModule.g_device.MusicState();
	}
	
	public static int g_StopMusic(){
		AudioModule.g_device.StopMusic();
		return 0;
	}
	
	public static int g_SetMusicVolume( float t_volume ){
		AudioModule.g_device.SetMusicVolume( t_volume );
		return 0;
	}
	
	public static int g_PlayMusic( String t_path,int t_flags ){
		return AudioModule.g_device.PlayMusic( bb_data.g_FixDataPath( t_path ),t_flags );
	}
	
}
