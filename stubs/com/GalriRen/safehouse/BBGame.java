// Stand-in for the engine's native BBGame (the host game object): data and state files, a virtual clock,
// the update rate, and the dispatch of host events to the game delegate.
package com.GalriRen.safehouse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

class BBGame{
	static BBGame _game;
	BBGameDelegate _delegate;
	int _updateRate;
	double _millisecs;
	boolean _started;
	boolean _ended;
	RuntimeException _error;

	BBGame(){
		_game=this;
	}
	static BBGame Game(){
		return _game;
	}
	void SetDelegate(BBGameDelegate delegate){
		_delegate=delegate;
	}
	BBGameDelegate Delegate(){
		return _delegate;
	}
	void SetUpdateRate(int hertz){
		_updateRate=hertz;
	}
	/**
	 * Unlike the engine's real elapsed time, this clock moves only when UpdateGame runs, by
	 * 1000/rate ms each: at 50 Hz two updates give 40, and at rate 0 it never moves.
	 */
	int Millisecs(){
		return (int)_millisecs;
	}
	/**
	 * Empty here, so no on-screen keyboard appears as it would in the engine.
	 */
	void SetKeyboardEnabled(boolean enabled){
	}
	InputStream OpenInputStream(String path){
		if(!path.startsWith("monkey://data/")){
			return null;
		}
		return BBGame.class.getClassLoader().getResourceAsStream("data/"+path.substring(14));
	}
	String LoadString(String path){
		try(InputStream in=OpenInputStream(path)){
			if(in==null){
				return "";
			}
			ByteArrayOutputStream buf=new ByteArrayOutputStream();
			in.transferTo(buf);
			String str=buf.toString(StandardCharsets.UTF_8);
			return str.startsWith("\uFEFF") ? str.substring(1) : str;
		}catch(IOException ex){
			return "";
		}
	}
	String LoadState(){
		try{
			return Files.readString(Paths.get(System.getProperty("safehouse.state","state.txt")),StandardCharsets.UTF_8);
		}catch(IOException ex){
			return "";
		}
	}
	int SaveState(String state){
		try{
			Files.writeString(Paths.get(System.getProperty("safehouse.state","state.txt")),state,StandardCharsets.UTF_8);
			return 0;
		}catch(IOException ex){
			return -1;
		}
	}
	void Die(RuntimeException ex){
		_ended=true;
		if("".equals(ex.getMessage())){
			return;
		}
		_error=ex;
		System.err.println("Monkey Runtime Error : "+ex);
		ex.printStackTrace();
	}
	boolean Ended(){
		return _ended;
	}
	void StartGame(){
		if(_started || _ended){
			return;
		}
		_started=true;
		try{
			_delegate.StartGame();
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
	void SuspendGame(){
		if(!_started || _ended){
			return;
		}
		try{
			_delegate.SuspendGame();
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
	void ResumeGame(){
		if(!_started || _ended){
			return;
		}
		try{
			_delegate.ResumeGame();
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
	void UpdateGame(){
		if(!_started || _ended){
			return;
		}
		if(_updateRate>0){
			_millisecs+=1000.0/_updateRate;
		}
		try{
			_delegate.UpdateGame();
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
	void RenderGame(){
		if(!_started || _ended){
			return;
		}
		try{
			_delegate.RenderGame();
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
	void KeyEvent(int event,int data){
		if(!_started || _ended){
			return;
		}
		try{
			_delegate.KeyEvent(event,data);
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
	void MouseEvent(int event,int data,float x,float y){
		if(!_started || _ended){
			return;
		}
		try{
			_delegate.MouseEvent(event,data,x,y);
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
	void TouchEvent(int event,int data,float x,float y){
		if(!_started || _ended){
			return;
		}
		try{
			_delegate.TouchEvent(event,data,x,y);
		}catch(RuntimeException ex){
			Die(ex);
		}
	}
}
