/*
 * Drives the game through Host.run scripts of taps, key presses, held keys and waits, then reads
 * the game's static state and its printed draw and sound output. The checks show that the debug
 * keys act only after the ~ toggle, and that the level editor changes rooms, cells and the layer
 * polygon. Before any run, freshSave points the save at a file in the test's own temporary
 * directory. The helpers play and run add the title and intro steps in front of each script. The
 * helpers count, lines, room and points read the results back.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 17: the debug keys (J38) and the level editor (J39) in level 1, behind the ~ key (192).
 * Held keys and mouse buttons use the host's `keydown`/`keyup` (2 right, 3 middle mouse button).
 * Level 1: room 1 (6x6) at 1024,1100, room 2 (6x3) at 1276,956, the toy at 1024,1052, dad at 1024,1004.
 */
class DebugEditorTest{
	/**
	 * A second press turns the debug keys off again, as the last check of the gate test shows, so
	 * a script that needs them sends this exactly once.
	 */
	static final String TILDE="key 192";
	/**
	 * Stops after Play with the intro still open, for tests that must act while the intro or the
	 * objectives note is showing.
	 */
	static final String[] START={"wait 300","tap 1024 796","wait 400"};

	/**
	 * JUnit gives each test a new empty directory, so saves never leak from one test into the
	 * next.
	 */
	@TempDir
	Path dir;
	Path state;

	/**
	 * Has to run before any Host.run, because the game takes its save path from this property.
	 */
	@BeforeEach
	void freshSave(){
		state=dir.resolve("state.txt");
		System.setProperty("safehouse.state",state.toString());
	}

	/**
	 * Joins the fixed opening steps and the test's own steps into one script for Host.run and
	 * returns the output it printed; the tests expect each call to start again from the level's
	 * start values, for example $50.
	 */
	static String run(String[] first,String... more){
		return Host.run(Stream.concat(Stream.of(first),Stream.of(more)).toArray(String[]::new));
	}

	/** Title Play, close the intro and the objectives note: dad stands in room 1, selected. */
	static String play(String... more){
		// Tapping 1856,1344 twice closes first the intro and then the objectives note.
		return run(new String[]{"wait 300","tap 1024 796","wait 400","tap 1856 1344","wait 120","tap 1856 1344","wait 60"},more);
	}

	/**
	 * With a null name, counts every live object of the type; with a name, each match goes through
	 * asItem, so the type must be an item type, for example count(Item.class,"Toy").
	 */
	static long count(Class<?> type,String itemName){
		return Arrays.stream(GameObject.gameObjectsArray).filter(g->type.isInstance(g)
				&& (itemName==null || g.asItem().source.name.equals(itemName))).count();
	}

	/**
	 * Counts output lines that begin with the prefix, such as "line " for drawn hit boxes or "poly
	 * " for editor room outlines.
	 */
	static long lines(String out,String prefix){
		return out.lines().filter(l->l.startsWith(prefix)).count();
	}

	/**
	 * Looks a room up by its id rather than its array position, so it returns null for a deleted
	 * room, and room 3 is the one C creates.
	 */
	static Room room(int id){
		return Room.rooms.p_Get2(id);
	}

	@Test
	void j38GateWithoutTildeNothingWithTildeTheKeysAct(){
		// M, Z, F12, 0 and a long press with Space held, all without ~; none of them may change
		// anything.
		play("key 77","key 90","key 123","key 48","keydown 32","down 1024 1030","wait 40","up 1024 1030","wait 2");
		// Level 1 starts with $50, so any debug money would show here.
		assertEquals(50,c_ACC.m_Dollars2(),"M without ~ gives no money");
		assertEquals(0,count(CharacterZombie.class,null),"Z without ~ spawns nothing");
		assertFalse(c_Editor.m_EditMode,"F12 without ~ opens no editor");
		assertNull(c_ACC.m_HeldItem,"Space without ~ lifts no fixed item");

		play(TILDE,"key 77","wait 2");
		assertEquals(1050,c_ACC.m_Dollars2(),"~ then M gives $1000");
		play(TILDE,"wait 1",TILDE,"key 77","wait 2");
		assertEquals(50,c_ACC.m_Dollars2(),"a second ~ turns the keys off again");
	}

	@Test
	void j38LevelKeysReloadFastForwardEndAndSkipTheCutscene(){
		// Money and a walk are started first, so that F5 (key 116) visibly puts both back to the
		// level's start.
		play(TILDE,"key 77","tap 1234 860","wait 20","key 116","wait 3");
		assertEquals(50,c_ACC.m_Dollars2(),"F5 reloads the level: the money is as at its start");
		assertEquals(1024,CharacterPlayer.dad.position.x,0.01f,"and dad stands where the intro puts him");
		assertEquals(1004,CharacterPlayer.dad.position.y,0.01f);

		play("tap 1234 860","wait 30");
		// Thirty frames at normal speed leave him short of 1234.
		assertNotEquals(1234,CharacterPlayer.dad.position.x,0.5f,"half a second is not enough for the walk");
		// Holding 9 for the same 30 frames gives 300 update passes, which is enough to finish the
		// walk.
		play(TILDE,"tap 1234 860","keydown 57","wait 30","keyup 57");
		assertEquals(1234,CharacterPlayer.dad.position.x,0.01f,"holding 9 runs ten passes a frame: he is there");
		assertEquals(860,CharacterPlayer.dad.position.y,0.01f);

		String out=play(TILDE,"key 48","wait 3");
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup,"0 ends the level");
		assertTrue(out.contains("winlevel"),out);

		// Esc on every frame while the intro closes: the cutscene ends before its spawn keyframe.
		List<String> skip=new ArrayList<>(List.of(TILDE,"tap 1856 1344"));
		// Esc goes into every one of 120 frames, so it lands while the cutscene is still before
		// its spawn keyframe, whatever frame the intro closes on.
		for(int i=0;i<120;i++){
			skip.add("key 27");
			skip.add("wait 1");
		}
		// START leaves the intro open, so the tap in skip is the one that closes it.
		out=run(START,skip.toArray(String[]::new));
		assertNull(DataCutscene.startingCutscene,"the intro cutscene is over");
		assertEquals(0,count(CharacterPlayer.class,null),"its spawn never ran");
		assertTrue(out.contains("music sound/ambiance-urban.ogg"),"the cutscene's end started the level music\n"+out);
	}

	@Test
	void j38MoneyHappinessZombieAndKillKeys(){
		play("wait 2");
		// Taken after a fresh start so that H's change can be measured as exactly +10.
		float happiness=CharacterPlayer.dad.happiness();
		play(TILDE,"key 72","wait 2");
		assertEquals(happiness+10,CharacterPlayer.dad.happiness(),0.01f,"H: +10 happiness");

		// The finger is held down while Z is pressed, because Z spawns at the finger's position.
		play(TILDE,"down 1500 900","key 90","wait 2","up 1500 900","wait 1");
		CharacterZombie zombie=(CharacterZombie)Arrays.stream(GameObject.gameObjectsArray).filter(g->g instanceof CharacterZombie).findFirst().orElseThrow();
		assertTrue(List.of("granzombie","grampzombie","megazombie","sheilazombie").contains(zombie.m_Source.name));
		assertEquals(1500,zombie.position.x,0.01f,"Z: a zombie where the finger is");
		assertEquals(900,zombie.position.y,0.01f);
		// A zombie is spawned first so that L has something to remove.
		play(TILDE,"down 1500 900","key 90","wait 2","up 1500 900","key 76","wait 2");
		assertEquals(0,count(CharacterZombie.class,null),"L removes the zombies");

		play(TILDE,"key 74","wait 2");
		assertEquals(0,count(Item.class,"Toy"),"J destroys the hazard");

		play(TILDE,"key 75","wait 2");
		assertEquals(0,CharacterPlayer.dad.p_Lives());
		assertEquals(0,CharacterPlayer.dad.m_HitPoints,"K leaves the family no lives and no hit points");
		// Spawns a zombie next to the toy and dad, then waits 600 frames for it to reach him and
		// strike.
		play(TILDE,"key 75","down 1100 1052","key 90","wait 2","up 1100 1052","wait 600");
		assertInstanceOf(PopUpGameOverStory.class,c_ACC.m_CurrentPopup,"so the zombie's first blow ends the game");
	}

	@Test
	void j38ItemKeysLiftAnyItemNudgeItsAnchorAndFillTheRooms(){
		// The press lasts 40 frames, long enough to count as a long press on the toy at 1024,1030.
		play(TILDE,"keydown 32","down 1024 1030","wait 40","up 1024 1030","wait 2","keyup 32");
		assertNotNull(c_ACC.m_HeldItem,"Space held: the fixed toy is lifted by a long press");
		assertEquals("Toy",c_ACC.m_HeldItem.name);

		// With the finger on the toy, arrow keys 39 (right) and 40 (down) move its bottom anchor
		// one step per press.
		play(TILDE,"down 1024 1030","key 39","key 39","key 40","wait 2");
		assertEquals(2,DataItem.get("Toy").bottomX(),"right arrow twice");
		assertEquals(1,DataItem.get("Toy").bottomY(),"down arrow once");

		play(TILDE,"down 1024 1030","key 9","wait 2");
		// 1 + 36 + 18 = 55: the original toy plus one for each cell of the 6x6 room and the 6x3
		// room.
		assertEquals(1+6*6+6*3,count(Item.class,"Toy"),"Tab: a toy on every cell of both rooms");
	}

	@Test
	void j38DrawingKeysHudHitBoxesInfoZapAndMessage(){
		// A baseline without ~: HUD shown, no hit-box lines, no level text and no zap image.
		String plain=play("wait 2","screen");
		assertTrue(plain.contains("image ui/hud/shop.png"));
		assertEquals(0,lines(plain,"line "));
		assertFalse(plain.contains("Current Level"));
		assertFalse(plain.contains("images/fx/zap/zap.png"));

		assertFalse(play(TILDE,"keydown 86","wait 2","screen").contains("image ui/hud/shop.png"),"V hides the HUD");
		assertTrue(lines(play(TILDE,"keydown 80","keydown 79","wait 2","screen"),"line ")>0,"P/O draw the hit boxes");
		String out=play(TILDE,"keydown 32","wait 2","screen");
		assertTrue(out.contains("text \"Current Level:1\" at 0,16"),out);
		assertTrue(play(TILDE,"key 13","wait 2","screen").contains("image images/fx/zap/zap.png"),"Enter zaps dad");
		play(TILDE,"key 191","wait 2");
		assertEquals("the quick brown fox jumped over the lazy dog",Auntie.messages.get(0).message);
	}

	@Test
	void j38PopUpKeysMoveTheNoteAndShowTheWholeShop(){
		// The note is left open, and ~ is pressed before the number keys move, turn and scale it.
		run(START,"tap 1856 1344","wait 120",TILDE,"key 57","key 57","key 55","keydown 52","keydown 56","wait 3",
				"keyup 52","keyup 56","key 49","wait 1");
		assertInstanceOf(PopUpPause.class,c_ACC.m_CurrentPopup);
		assertEquals(9+1,PopUpNote.rotationOffset,"9 twice, 7 once");
		assertEquals(193+3,PopUpNote.xOffset,"4 held three frames");
		assertEquals(115+3,PopUpNote.yOffset,"8 held three frames");
		assertEquals(1.05f,PopUpNote.scaleOffset,0.001f,"1 once");

		String out=play("tap 1888 1408","wait 60","screen");
		// Without debug keys the shop shows one button image per shop item.
		assertEquals(DataItem.shopItemsArray.p_Length2(),lines(out,"image ui/menus/shop_item.png"));
		out=play(TILDE,"keydown 32","tap 1888 1408","keyup 32","wait 60","screen");
		assertEquals(DataItem.itemsArray.p_Length2(),lines(out,"image ui/menus/shop_item.png"),"Space: every item");
		assertTrue(DataItem.itemsArray.p_Length2()>DataItem.shopItemsArray.p_Length2());

		// Space turns the page; a second page is added by hand (level 1 has too few items).
		PopUpShop shop=(PopUpShop)c_ACC.m_CurrentPopup;
		// Adds an empty list as a second page, so Space has a page to turn to.
		shop.itemButtons.push(new c_List3().init());
		// The flag is set by hand because this step runs outside Host.run, where ~ cannot be sent.
		bb_functions2.g_debugKeysOn=true;
		// The key-down event is fed straight to the input device, and onUpdate is then called once
		// so the shop reads it.
		bb_input.g_device.p_KeyEvent(BBGameEvent.KeyDown,32);
		shop.onUpdate();
		assertEquals(1,PopUpShop.currentPage);
	}

	@Test
	void j38LevelSelectKeysSetTheMaximumLevelAndResetTheSave() throws Exception{
		// A save with maximum level 3 and stars in level 1 gives Esc something visible to reset.
		Files.writeString(state,"version:4\nmaximumlevel:3\nstarsearned1:2\n");
		// Host.run is called directly, because level select is needed rather than play's path into
		// level 1.
		Host.run("wait 300","tap 1024 796","wait 120",TILDE,"key 53","wait 2");
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup);
		assertEquals(5,DataSave.maximumLevel,"5 sets the maximum level to 5");

		Host.run("wait 300","tap 1024 796","wait 120",TILDE,"key 27","wait 2");
		assertEquals(1,DataSave.maximumLevel);
		String saved=Files.readString(state);
		assertTrue(saved.contains("maximumlevel:1") && saved.contains("starsearned1:0"),"Esc resets and writes the save: "+saved);
	}

	@Test
	void j39EditorRoomsMode() throws Exception{
		// The finger rests on 1024,1052, which is room 1 cell (1,1), so the editor draws the cell
		// under it.
		String out=play(TILDE,"key 123","key 32","down 1024 1052","wait 2","screen");
		assertTrue(c_Editor.m_EditMode && c_Editor.m_EditModeType==1,"F12 opens the editor, Space picks rooms");
		assertTrue(out.contains("text \"Edit mode: Rooms (Space)\" at 0,32") && out.contains("text \"Toggle Dead flag: X\" at 0,224"),out);
		// At least three outlines: the two rooms plus the cell under the finger.
		assertTrue(lines(out,"poly ")>=3,"the rooms and the cell under the finger are drawn");
		play(TILDE,"key 123","wait 1","key 123","wait 1");
		assertFalse(c_Editor.m_EditMode,"F12 again closes it");

		// 400,300 lies outside both rooms, and the new room gets id 3 with a single cell.
		play(TILDE,"key 123","key 32","down 400 300","key 67","wait 2");
		assertEquals(3,Room.roomArray.length,"C creates a room");
		assertEquals(400,room(3).position.x,0.01f);
		assertEquals(1,room(3).getWidth()*room(3).getDepth());

		// W and S take the 6x6 room to 7x7; E and X flag cell (1,1) under the finger.
		play(TILDE,"key 123","key 32","down 1024 1052","key 87","key 83","key 80","key 69","key 88","wait 2");
		assertEquals(7,room(1).getWidth(),"W widens");
		assertEquals(7,room(1).getDepth(),"S deepens");
		assertEquals(2,room(1).placeable,"P cycles the placement");
		Cell cell=room(1).getCell(1,1);
		assertTrue(cell.isElectrical && cell.isDead,"E and X flag the cell under the finger");
		// Q and A from a fresh start take the 6x6 room down to 5x5.
		play(TILDE,"key 123","key 32","down 1024 1052","key 81","key 65","wait 2");
		assertEquals(5,room(1).getWidth(),"Q narrows");
		assertEquals(5,room(1).getDepth(),"A makes it shallower");

		play(TILDE,"key 123","key 32","down 1024 1052","key 68","wait 2");
		assertNull(room(1),"D deletes the room");
		assertEquals(1,Room.roomArray.length);

		// Key 2 is the right mouse button; holding it while the finger moves drags the room.
		play(TILDE,"key 123","key 32","down 1024 1052","wait 1","keydown 2","move 1100 1120","wait 2","keyup 2","wait 1");
		assertEquals(1100,room(1).position.x,0.01f,"a right-button drag moves the room");
		assertEquals(1120,room(1).position.y,0.01f);

		// Key 3 is the middle button: the first click picks room 1 cell (1,1), the second picks
		// room 2 cell (2,1) at 1234,860.
		play(TILDE,"key 123","key 32","down 1024 1052","key 3","wait 1","move 1234 860","key 3","wait 1");
		Cell a=room(1).getCell(1,1),b=room(2).getCell(2,1);
		assertTrue(a.connections.contains(b) && b.connections.contains(a),"two middle clicks connect two cells");
		// The finger stays on the second cell, so F clears that cell's connections, and the check
		// after it shows the link gone from the other side as well.
		play(TILDE,"key 123","key 32","down 1024 1052","key 3","wait 1","move 1234 860","key 3","wait 1","key 70","wait 1");
		assertEquals(0,room(2).getCell(2,1).connections.count(),"F drops the cell's connections");
		assertFalse(room(1).getCell(1,1).connections.contains(room(2).getCell(2,1)));

		// F2 and F3 call the empty save stubs: nothing is printed or written.
		out=play(TILDE,"key 123","wait 1","keydown 113","keydown 114","wait 2");
		// Only the music and sound lines of a normal start may appear.
		assertTrue(out.lines().allMatch(l->l.startsWith("music ") || l.contains("sound/")),out);
		// This also passes when the state file was never written, since allMatch is true for an
		// empty listing.
		assertTrue(Files.list(dir).allMatch(state::equals),"no file written");
	}

	@Test
	void j39EditorLayersMode(){
		// Without Space the editor stays in mode 0, layers.
		String out=play(TILDE,"key 123","down 100 100","wait 2","screen");
		assertEquals(0,c_Editor.m_EditModeType);
		assertTrue(out.contains("text \"Edit mode: Layers (Space)\" at 0,32") && out.contains("text \"Current Layer:1(+/-)\" at 0,48"),out);
		// The corner point 2048,1536 is drawn as a 10x10 oval whose top-left corner is 5 px up and
		// left of it: 2043,1531.
		assertTrue(out.contains("line 0,0 to 2048,0") && out.contains("oval at 2043,1531 size 10,10"),"the layer polygon is drawn\n"+out);

		play(TILDE,"key 123","down 100 100","key 3","wait 2");
		// The start polygon is 0,0 2048,0 2048,1536 0,1536; its point nearest to 100,100 is 0,0,
		// and the new point goes in just before it.
		assertEquals("100.0:100.0 0.0:0.0 2048.0:0.0 2048.0:1536.0 0.0:1536.0 ",points(),"a middle click inserts a point before the nearest");
		play(TILDE,"key 123","down 100 100","wait 1","keydown 2","move 300 200","wait 2","keyup 2","wait 1");
		// On a fresh start the nearest point to 100,100 is again 0,0, and it is the one that ends
		// at 300,200.
		assertEquals("300.0:200.0 2048.0:0.0 2048.0:1536.0 0.0:1536.0 ",points(),"a right-button drag moves the nearest point");
		play(TILDE,"key 123","down 100 100","key 68","wait 2");
		assertEquals("2048.0:0.0 2048.0:1536.0 0.0:1536.0 ",points(),"D deletes the nearest point");
		// Q is pressed with the finger at 100,120 and W with it at 1900,1400, so each key sets the
		// corner at the finger.
		play(TILDE,"key 123","down 100 120","key 81","wait 1","move 1900 1400","key 87","wait 1");
		c_Layer layer=c_Layer.m_Layers[0];
		assertArrayEquals(new int[]{100,120,1900,1400},new int[]{layer.m_MinX,layer.m_MinY,layer.m_MaxX,layer.m_MaxY},"Q and W set the corners");
	}

	/**
	 * Writes each point of the first layer's polygon as x:y using float text plus one trailing
	 * space, to match the expected strings above.
	 */
	static String points(){
		StringBuilder s=new StringBuilder();
		for(Vector2 v:c_Layer.m_Layers[0].m_Polygon.m_Points.p_ToArray()){
			s.append(v.x).append(':').append(v.y).append(' ');
		}
		return s.toString();
	}
}
