package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs J18, J19, J20, J34 and J35 in level 1, reached as a user reaches it: title Play, the intro,
 * its back button, the objectives note's back button. The shipped level image is as big as the
 * 2048x1536 device, so the view stays at scale 1 centred on the level and world coordinates are
 * screen coordinates; J34 uses a 1024x768 device, where the house is bigger than the screen.
 */
class PlayJobsTest{
	@TempDir
	Path dir;

	/** Fresh save, title Play, close the intro, close the objectives note; taps given in 2048x1536 units. */
	private String play(float guiScale,String... more){
		// Every call in one test shares the same temp save file.
		System.setProperty("safehouse.state",dir.resolve("state.txt").toString());
		// Title wait, Play, level load, back on the intro, fade, back on the objectives note, then
		// a short settle.
		String[] start={"wait 300",tap(1024,796,guiScale),"wait 400",tap(1856,1344,guiScale),"wait 120",tap(1856,1344,guiScale),"wait 60"};
		return Host.run(Stream.concat(Stream.of(start),Stream.of(more)).toArray(String[]::new));
	}

	private static String tap(int x,int y,float guiScale){
		// Rounded after scaling: at 0.5, (1856,1344) becomes (928,672) and (127,671) becomes
		// (64,336).
		return "tap "+Math.round(x*guiScale)+" "+Math.round(y*guiScale);
	}

	private static Cell cell(int room,int x,int y){
		for(Room r:Room.roomArray){
			if(r.id==room){
				return r.getCell(x,y);
			}
		}
		// Fails loudly instead of returning null, which sameCell would only report as a mismatch.
		throw new AssertionError("no room "+room);
	}

	private static boolean sameCell(Cell a,Cell b){
		// Compared by room id and indices rather than identity; a null on either side never
		// matches.
		return a!=null && b!=null && a.room.id==b.room.id && a.indexX==b.indexX && a.indexY==b.indexY;
	}

	@Test
	void j18HudButtonSelectsDad(){
		// The intro's end selects the first member once; the HUD portrait selects him again.
		String out=play(1,"tap 127 671","wait 10","screen");
		assertNull(c_ACC.m_CurrentPopup,"play runs");
		assertNotNull(CharacterPlayer.dad,"the intro spawned dad");
		assertSame(CharacterPlayer.dad,CharacterPlayer.getSelected(false));
		assertEquals("dad",CharacterPlayer.dad.m_Source.name);
		// Any of the three select-sound variants counts as one request.
		Matcher m=Pattern.compile("sound/dad_select[123]\\.ogg").matcher(out);
		int asked=0;
		while(m.find()){
			asked++;
		}
		assertEquals(2,asked,"select sound asked for by the auto-select and by the HUD tap\n"+out);
		assertTrue(out.contains("image ui/hud/ui_hud_selected_player_halo.png"),"halo drawn under him");
	}

	@Test
	void j19TapOnFloorSendsDadThroughTheDoorToThatCell(){
		// Room 2 is reached only through the cells.txt connection room 1 (2,5) - room 2 (2,0).
		// (1234,860) is the centre of room 2 cell (2,1), 24 px above its bottom corner (Cell.java:61).
		String out=play(1,"tap 1234 860","wait 200");
		Cell target=cell(2,2,1);
		CharacterPlayer dad=CharacterPlayer.dad;
		assertTrue(sameCell(target,dad.cell),"dad stands on room 2 cell (2,1)\n"+out);
		// A member standing on a cell is drawn at its screen x and 24 px above its screen y.
		assertEquals(target.screenX(),dad.position.x,0.01f);
		assertEquals(target.screenY()-24,dad.position.y,0.01f);
		assertNull(dad.p_Path2(),"walk finished");
		assertTrue(c_ACC.m_LevelData.firstMoveMade);
	}

	@Test
	void j19TapOutsideEveryRoomWalksToTheNearestEdgeCell(){
		// Measured in whole cells along the room axes (Room.closestCell), room 2 (5,2) is 20 cells
		// away from (300,300) and room 1's nearest edge cell (5,5) a little more.
		play(1,"tap 300 300","wait 250");
		CharacterPlayer dad=CharacterPlayer.dad;
		Cell nearest=cell(2,5,2);
		assertTrue(sameCell(nearest,dad.cell),"on the edge cell nearest the tap");
		assertEquals(nearest.screenX(),dad.position.x,0.01f);
		assertEquals(nearest.screenY()-24,dad.position.y,0.01f);
	}

	@Test
	void j20TapOnToyWalksDadThereAndPicksItUp(){
		// Send him into room 2 first, then tap the toy (cell (1,1) of room 1, image 992..1056 x 988..1052).
		String out=play(1,"tap 1234 860","wait 200","tap 1024 1030","wait 200");
		CharacterPlayer dad=CharacterPlayer.dad;
		assertNotNull(dad.carriedItem,"dad carries an item\n"+out);
		assertEquals("Toy",dad.carriedItem.source.name);
		assertSame(dad,dad.carriedItem.carrier);
		Cell toyCell=cell(1,1,1);
		assertEquals(1,dad.cell.room.id,"walked back into room 1");
		// Stops on a neighbouring cell, diagonals included, never on the toy's own cell.
		assertTrue(Math.abs(dad.cell.indexX-1)<=1 && Math.abs(dad.cell.indexY-1)<=1 && !sameCell(toyCell,dad.cell),"stopped next to the toy");
		assertTrue(out.contains("sound/pickup.ogg"),"pickup sound asked for");
		assertEquals(0,c_ACC.m_LevelData.hazardsRemaining,"hazard counter fell from 1");
		assertNotNull(toyCell.item,"the toy was a level-start hazard: money appears where it lay");
		assertTrue(toyCell.item.source.isMoney);
		// "The hazards are all gone." stays up until a tap closes it; then the level is complete.
		assertEquals("The hazards are all gone.",Auntie.messages.get(0).message);
		assertNull(c_ACC.m_CurrentPopup);
		// Same run plus one tap anywhere to close the message; the level only completes after
		// that.
		play(1,"tap 1234 860","wait 200","tap 1024 1030","wait 200","tap 1024 768","wait 100");
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup,"no hazards and no zombies left: level complete");
	}

	private String smallDevice(String... more){
		// Cleared in finally so a failed assertion does not leave the small device for later
		// tests.
		System.setProperty("safehouse.width","1024");
		System.setProperty("safehouse.height","768");
		try{
			// The intro's last keyframe ends 1 s after the note closes and queues the drag hint.
			String[] wait=Stream.concat(Stream.of("wait 60"),Stream.of(more)).toArray(String[]::new);
			return play(0.5f,wait);
		}finally{
			System.clearProperty("safehouse.width");
			System.clearProperty("safehouse.height");
		}
	}

	/** Touch down, wait past the 200 ms click time, move in steps of (dx,dy), lift, let the glide end. */
	private static String[] drag(int x,int y,int dx,int dy,int steps){
		// Layout is down, wait, steps (move, wait) pairs, up, wait. With steps = 4 that is 4 * 2 +
		// 4 = 12 commands.
		String[] c=new String[steps*2+4];
		c[0]="down "+x+" "+y;
		c[1]="wait 14";
		for(int i=1;i<=steps;i++){
			c[i*2]="move "+(x+dx*i)+" "+(y+dy*i);
			c[i*2+1]="wait 1";
		}
		// Lifted where the last move ended, so the lift adds no motion of its own.
		c[steps*2+2]="up "+(x+dx*steps)+" "+(y+dy*steps);
		c[steps*2+3]="wait 60";
		return c;
	}

	@Test
	void j34DragScrollsTheView(){
		smallDevice(drag(600,500,-50,-50,4));
		assertEquals(2048,c_ACC.m_LevelWidth);
		assertEquals(1.0f,DataConfiguration.gameScale());
		// The load puts the view in the top-left corner (512,384); the fingers moved 200 px up-left.
		assertTrue(c_ACC.m_ScrollX()>=512+200 && c_ACC.m_ScrollX()<=1536,"x scrolled: "+c_ACC.m_ScrollX());
		assertTrue(c_ACC.m_ScrollY()>=384+200 && c_ACC.m_ScrollY()<=1152,"y scrolled: "+c_ACC.m_ScrollY());
		assertTrue(sameCell(cell(1,2,2),CharacterPlayer.dad.cell),"a drag is no move command");
		for(int i=0;i<Auntie.messages.length();i++){
			assertNotEquals("drag",Auntie.messages.get(i).tutorialButton,"the drag closed the drag hint");
		}
	}

	@Test
	void j34ScrollStopsAtTheLevelEdgeAndSelectingFocusesTheMember(){
		smallDevice(drag(1000,740,-100,-80,9));
		// 9 steps of (-100,-80) would move 900 x 720 px, more than the room left, so both axes
		// stop at the clamp.
		assertEquals(2048-512,c_ACC.m_ScrollX(),0.001f,"clamped to the right edge");
		assertEquals(1536-384,c_ACC.m_ScrollY(),0.001f,"clamped to the bottom edge");
		// Scroll away, close the pinch hint with one tap, then the HUD portrait pans to dad.
		smallDevice(Stream.concat(Stream.of(drag(600,500,-50,-50,4)),Stream.of("tap 64 336","wait 30","tap 64 336","wait 120")).toArray(String[]::new));
		CharacterPlayer dad=CharacterPlayer.dad;
		assertEquals(dad.position.x,c_ACC.m_ScrollX(),1.0f);
		assertEquals(dad.position.y,c_ACC.m_ScrollY(),1.0f);
	}

	@Test
	void j34WheelAndPinchZoomWithinTheClampAndADragScrollsTheLargerView(){
		String out=play(1,"wheel 3","wait 1","screen","wheel 20","wait 1","suspend","resume","wait 1");
		// 2048 * 1.3 is about 2662 and 1536 * 1.3 is about 1997. The negative offset centres the
		// larger image on the device.
		assertTrue(out.contains("image levels/1/layer_01.jpg at -307,-232 size 2662,1997"),"three steps draw the level 1.3 times as large\n"+out);
		assertEquals(2.0f,DataConfiguration.gameScale(),"twenty more steps stop at the clamp");
		assertTrue(out.contains("audio suspended\naudio resumed"),"suspend and resume reach the audio device, and the game goes on\n"+out);
		// At 1.3, two fingers 200 px apart pinched to 100 px would halve the scale, but it stops at the level's size.
		String[] pinch={"wheel 3","wait 1","down 900 700","wait 2","down 1100 700 1","wait 2","move 950 700","move 1050 700 1","wait 2","up 950 700","up 1050 700 1","wait 2"};
		play(1,pinch);
		assertEquals(1.0f,DataConfiguration.gameScale());
		play(1,Stream.concat(Stream.of("wheel 3","wait 1"),Stream.of(drag(1000,700,-50,-50,3))).toArray(String[]::new));
		assertEquals(1.3f,DataConfiguration.gameScale(),0.001f);
		// At 1.3 the view starts centred, so scrolling past the device centre on both axes shows
		// the drag moved it.
		assertTrue(c_ACC.m_ScrollX()>1024 && c_ACC.m_ScrollY()>768,"the drag scrolled the larger view: "+c_ACC.m_ScrollX()+","+c_ACC.m_ScrollY());
	}

	/** The text drawn with the tooltip font on the tooltip line (y 128), from the font's glyph rectangles. */
	private static String tooltipDrawn(String out) throws Exception{
		Map<String,String> glyphs=new HashMap<>();
		try(InputStream in=PlayJobsTest.class.getResourceAsStream("/data/fonts/exposition/exposition_inverted.txt")){
			// Maps each glyph's source rectangle corner "x,y" to its character, using the font's
			// char id lines.
			Matcher m=Pattern.compile("char id=(\\d+) x=(\\d+) y=(\\d+)").matcher(new String(in.readAllBytes(),StandardCharsets.UTF_8));
			while(m.find()){
				glyphs.put(m.group(2)+","+m.group(3),String.valueOf((char)Integer.parseInt(m.group(1))));
			}
		}
		StringBuilder s=new StringBuilder();
		// Only glyphs drawn at y 128 count, and x may be negative.
		Matcher m=Pattern.compile("image fonts/exposition/exposition_inverted\\.png (\\d+),(\\d+),\\d+,\\d+ at -?\\d+,128 ").matcher(out);
		while(m.find()){
			// A rectangle the font file lacks appends "null", which fails the comparison.
			s.append(glyphs.get(m.group(1)+","+m.group(2)));
		}
		return s.toString();
	}

	@Test
	void j35HoveringTheToyShowsItsName() throws Exception{
		// A touch screen hovers only while touched; the toy does not move, so holding does nothing else.
		String out=play(1,"down 1024 1030","wait 15","screen");
		assertEquals("Toy",c_ACC.m_ToolTip);
		assertEquals("Toy",tooltipDrawn(out));
	}

	@Test
	void j35TooltipFollowsWhatIsUnderTheFinger() throws Exception{
		String out=play(1,"down 127 671","wait 15","screen");
		assertEquals("Dad",tooltipDrawn(out),"a HUD button shows its buttons.csv tooltip");
		// No touch at all, so the tooltip falls back to the level's status line.
		out=play(1,"wait 15","screen");
		assertEquals("Clear remaining hazards to complete the level",c_ACC.m_ToolTip,"nothing touched: the level's status line");
		assertTrue(tooltipDrawn(out).startsWith("Clear"));
	}
}
