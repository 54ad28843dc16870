/*
 * Tests the engine layer under the game directly, without a game script: the graphics matrix
 * stack, the input device as read through GameDelegate updates, and HTTP requests completed by the
 * async event pump. Every test but the last first calls freshGlobals to set up new engine globals.
 * The last runs a short Host script and then checks that no signup request is left among the
 * pump's sources.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The translated engine modules the game rests on: matrix stack, input device, HTTP through the async pump. */
class EngineTest{

	/**
	 * Creates a new BBGame and reruns startup init, so each test works on newly set globals rather
	 * than on those left by an earlier test.
	 */
	private static void freshGlobals(){
		new BBGame();
		Startup.bbInit();
	}

	@Test
	void invTransformUndoesPushedScaleAndTranslationAndPopRestores(){
		freshGlobals();
		bb_graphics.g_SetMatrix(1,0,0,1,0,0);
		bb_graphics.g_Translate(10,20);
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Translate(100,50);
		bb_graphics.g_Scale(2,4);
		// screen = (10,20) + (100,50) + (2x,4y)
		assertArrayEquals(new float[]{110,55,-50,-12.5f},bb_graphics.g_InvTransform(new float[]{330,290,10,20}),1e-4f);
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Rotate(90);
		// rotated 90 degrees: local (1,0) points up the y axis, which the outer scale stretches by 4
		float[] back=bb_graphics.g_InvTransform(new float[]{110,66});
		assertEquals(1,back[0],1e-4f);
		assertEquals(0,back[1],1e-4f);
		bb_graphics.g_PopMatrix();
		bb_graphics.g_PopMatrix();
		// Both pops are back at the matrix set before the first push, that is identity plus the
		// 10,20 translation.
		assertArrayEquals(new float[]{1,0,0,1,10,20},bb_graphics.g_GetMatrix());
		assertArrayEquals(new float[]{320,270},bb_graphics.g_InvTransform(new float[]{330,290}),1e-4f);
		// more pushes than the stack first holds still pop back in order
		for(int i=1;i<=40;i++){
			bb_graphics.g_PushMatrix();
			bb_graphics.g_Translate(1,0);
		}
		for(int i=1;i<=40;i++){
			bb_graphics.g_PopMatrix();
		}
		assertArrayEquals(new float[]{1,0,0,1,10,20},bb_graphics.g_GetMatrix());
	}

	@Test
	void touchBetweenUpdatesIsHitInNextUpdateAndKeyHitCountsOnce(){
		freshGlobals();
		List<float[]> seen=new ArrayList<>();
		// The app is replaced so that each update records the input values as they read at that
		// moment.
		AppModule.g__app=new GameApp(){
			@Override
			public int p_OnUpdate(){
				seen.add(new float[]{bb_input.g_KeyHit(c_InputDevice.m_KEY_TOUCH0),bb_input.g_MouseHit(0),
					bb_input.g_TouchDown(0),bb_input.g_KeyHit(65),bb_input.g_TouchX(0),bb_input.g_MouseY(),bb_input.g_GetChar()});
				return 0;
			}
		};
		GameDelegate delegate=new GameDelegate().init();
		delegate.StartGame();
		// Touch down and up both arrive before any update, but the first update must still see the
		// hit.
		delegate.TouchEvent(BBGameEvent.TouchDown,0,300,400);
		delegate.TouchEvent(BBGameEvent.TouchUp,0,300,400);
		// Key 65 goes down twice before it goes up, yet KeyHit has to report 1 in the next update.
		delegate.KeyEvent(BBGameEvent.KeyDown,65);
		delegate.KeyEvent(BBGameEvent.KeyDown,65);
		delegate.KeyEvent(BBGameEvent.KeyUp,65);
		delegate.KeyEvent(BBGameEvent.KeyChar,'a');
		delegate.UpdateGame();
		delegate.UpdateGame();
		// In the first update the touch counts as hit but not as down, and MouseY reads the
		// touch's 400.
		assertArrayEquals(new float[]{1,1,0,1,300,400,'a'},seen.get(0));
		// Hits and the character are cleared after one update, while the positions remain.
		assertArrayEquals(new float[]{0,0,0,0,300,400,0},seen.get(1));
	}

	@Test
	void httpCompletionReachesListenerThroughAsyncPump(){
		freshGlobals();
		List<c_HttpRequest> done=new ArrayList<>();
		List<String> replies=new ArrayList<>();
		c_IOnHttpRequestComplete listener=req->{
			done.add(req);
			replies.add(req.p_ResponseText());
		};
		// .example hosts are used, so these requests never reach a real server.
		c_HttpRequest get=new c_HttpRequest().m_HttpRequest_new2("GET","http://evaluation.example/signup",listener);
		c_HttpRequest post=new c_HttpRequest().m_HttpRequest_new2("POST","http://mailinglist.example/signup",listener);
		get.p_Send();
		post.p_Send2("a@b.c","application/x-www-form-urlencoded","utf8");
		assertTrue(done.isEmpty(),"completion waits for the pump");
		AsyncEventModule.g_UpdateAsyncEvents();
		// the first source removing itself must not make the pump skip the second
		assertEquals(List.of(get,post),done);
		// No reply is "true".
		assertFalse(replies.contains("true"));
		AsyncEventModule.g_UpdateAsyncEvents();
		assertEquals(2,done.size(),"a completed request reports once");
		// The pump's source list is empty once both requests have reported.
		assertEquals(0,AsyncEventModule.g__sources.p_Length2());
	}

	@Test
	void evaluationStaysExpiredAfterTheSignupReplyArrives(@TempDir Path dir){
		System.setProperty("safehouse.state",dir.resolve("state.txt").toString());
		Host.run("wait 5");
		// Fails if any HttpRequest is still among the pump's sources after five frames.
		for(int i=0;i<AsyncEventModule.g__sources.p_Length2();i++){
			assertFalse(AsyncEventModule.g__sources.p_Get2(i) instanceof c_HttpRequest,"signup reply still pending");
		}
		assertTrue(Startup.g_ACCGame.m_EvaulationExpired);
	}
}
