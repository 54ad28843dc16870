// Stand-in for the platform host (the native activity and its main loop): starts the game, then alternates
// UpdateGame and RenderGame, driven by typed commands, one a line:
// tap X Y, down X Y [FINGER], move X Y [FINGER], up X Y [FINGER], wheel N, suspend, resume, key CODE, keydown CODE, keyup CODE, char TEXT, wait N, screen, quit.
package com.GalriRen.safehouse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class Host{
	final BBGame game;

	Host(){
		game=new BBGame();
		try{
			Startup.bbInit();
			Startup.bbMain();
		}catch(RuntimeException ex){
			game.Die(ex);
		}
		if(game.Delegate()==null){
			game._ended=true;
		}
		game.StartGame();
	}

	public static void main(String[] args) throws IOException{
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in,StandardCharsets.UTF_8));
		Host host=new Host();
		String line;
		while(!host.game.Ended() && (line=in.readLine())!=null){
			try{
				host.Command(line);
			}catch(IllegalArgumentException | IndexOutOfBoundsException ex){
				System.err.println("bad command: "+line);
			}
		}
		System.out.flush();
		if(host.game._error!=null){
			System.exit(1);
		}
	}

	/** Runs a new game through the given command lines and returns what it printed; a game error is thrown. */
	public static String run(String... lines){
		PrintStream old=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		Host host;
		System.setOut(new PrintStream(buf,true,StandardCharsets.UTF_8));
		try{
			host=new Host();
			for(String line:lines){
				if(host.game.Ended()){
					break;
				}
				host.Command(line);
			}
		}finally{
			System.setOut(old);
		}
		if(host.game._error!=null){
			throw new RuntimeException("game error: "+host.game._error.getMessage()+"\n"+buf.toString(StandardCharsets.UTF_8),host.game._error);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	void Frames(int n){
		for(int i=0;i<n && !game.Ended();i++){
			game.UpdateGame();
			game.RenderGame();
		}
	}

	/** The finger number after X Y, 0 when left out. */
	static int Finger(String[] w){
		return w.length>3 ? Integer.parseInt(w[3]) : 0;
	}

	void Command(String line){
		String[] w=line.trim().split("\\s+");
		switch(w[0]){
		case "":
			break;
		case "tap":
			game.TouchEvent(BBGameEvent.TouchDown,0,Float.parseFloat(w[1]),Float.parseFloat(w[2]));
			Frames(2);
			game.TouchEvent(BBGameEvent.TouchUp,0,Float.parseFloat(w[1]),Float.parseFloat(w[2]));
			Frames(1);
			break;
		case "down":
			game.TouchEvent(BBGameEvent.TouchDown,Finger(w),Float.parseFloat(w[1]),Float.parseFloat(w[2]));
			break;
		case "move":
			game.TouchEvent(BBGameEvent.TouchMove,Finger(w),Float.parseFloat(w[1]),Float.parseFloat(w[2]));
			break;
		case "up":
			game.TouchEvent(BBGameEvent.TouchUp,Finger(w),Float.parseFloat(w[1]),Float.parseFloat(w[2]));
			break;
		case "wheel":
			diddy.wheel+=Float.parseFloat(w[1]);
			break;
		case "suspend":
			game.SuspendGame();
			break;
		case "resume":
			game.ResumeGame();
			break;
		case "key":
			game.KeyEvent(BBGameEvent.KeyDown,Integer.parseInt(w[1]));
			game.KeyEvent(BBGameEvent.KeyUp,Integer.parseInt(w[1]));
			break;
		case "keydown":
			game.KeyEvent(BBGameEvent.KeyDown,Integer.parseInt(w[1]));
			break;
		case "keyup":
			game.KeyEvent(BBGameEvent.KeyUp,Integer.parseInt(w[1]));
			break;
		case "char":
			String text=line.trim().substring(4);
			text=text.isEmpty() ? text : text.substring(1);
			for(int i=0;i<text.length();i++){
				game.KeyEvent(BBGameEvent.KeyChar,text.charAt(i));
				Frames(1);
			}
			break;
		case "wait":
			Frames(Integer.parseInt(w[1]));
			break;
		case "screen":
			for(String drawn:gxtkGraphics.LastFrame){
				System.out.println(drawn);
			}
			break;
		case "quit":
			game._ended=true;
			break;
		default:
			throw new IllegalArgumentException("unknown command: "+line);
		}
	}
}
