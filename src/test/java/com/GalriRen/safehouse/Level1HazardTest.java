package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 12 in level 1 from the start command: Dad (4 lives, 2 hit points) starts on room 1 cell (2,2), the
 * toy lies on (1,1). Walking between (2,2) and (0,0) crosses the toy: the first crossing costs a hit
 * point (teeter), the next trips him (a life lost, hit points refilled); he lies on the toy until a tap
 * after the 2 s trip wakes him and sends him on (the selected member waits while a message shows, so the
 * first such walk starts once the toy's fall message is closed).
 */
class Level1HazardTest{
	@TempDir
	Path dir;

	// Title Play, close the intro, close the objectives note (PlayJobsTest).
	static final String[] START={"wait 300","tap 1024 796","wait 400","tap 1856 1344","wait 120","tap 1856 1344","wait 60"};
	// Centres of (2,2) (taken 20 px high: a tap on the cell's centre picks the toy just below it) and (0,0),
	// and (2,0) beside the toy.
	static final String A="tap 1024 960", B="tap 1024 1076", SIDE="tap 940 1028", W="wait 200";
	/**
	 * Each screen dump draws this background once, so splitting on it gives one part per screen.
	 */
	static final String LAYER="image levels/1/layer_01.jpg";

	private String play(String... more){
		System.setProperty("safehouse.state",dir.resolve("state.txt").toString());
		return Host.run(Stream.concat(Stream.of(START),Stream.of(more)).toArray(String[]::new));
	}

	/** The teeter and fall sounds asked for, in order. */
	private static List<String> fallSounds(String out){
		List<String> s=new ArrayList<>();
		Matcher m=Pattern.compile("(?m)^(?:sound |Cannot load sound: )sound/(teeter|fall)\\d?\\.ogg").matcher(out);
		while(m.find()){
			s.add(m.group(1));
		}
		return s;
	}

	private static Cell cell(int x,int y){
		return Room.roomArray[0].getCell(x,y);
	}

	@Test
	void level1WalkingOverTheToyTripsDadUntilTheGravestone(){
		String out=play(B,W,A,W,"screen",
				// The hazards counter: the toy flashes.
				"tap 96 1440","wait 1","screen",
				// Woken and sent off the toy; close the toy's fall message (he then walks); teeter, fall.
				B,W,"tap 1500 300","wait 60",A,W,B,W,"screen",
				A,W,B,W,A,W,"screen",
				B,W,A,W,B,"wait 120","screen","wait 200","screen","tap 1856 1344","wait 120");
		String[] s=out.split(Pattern.quote(LAYER));
		// Six screens split the output into seven parts; s[0] is everything before the first.
		assertEquals(7,s.length,out);
		List<String> teeterFall=List.of("teeter","fall");
		assertEquals(teeterFall,fallSounds(s[0]),"first crossing teeters, the second trips him");
		assertTrue(s[1].contains("image images/fx/stars/stars.png"),"lying dazed");
		assertTrue(s[1].contains("image ui/hud/ui_button_objectives_dad_injured1.png"),"3 lives left");
		String toy="image images/props/toy.png at 992,988 size 64,64";
		// The alpha variant of the toy draw is the flash.
		assertFalse(s[1].contains(toy+" alpha"));
		assertTrue(s[2].contains(toy+" alpha"),"the hazards counter flashes the toy");
		// Source 24,48 is glyph 32+16+1 on the gabriola sheet, the digit 1.
		assertTrue(s[2].contains("image fonts/gabriola/gabriola0.png 24,48,24,48 at 176,1408"),"the counter shows 1");
		assertEquals(teeterFall,fallSounds(s[2]),"walking off the toy costs nothing, crossing again does");
		assertTrue(s[3].contains("image ui/hud/ui_button_objectives_dad_injured2.png"),"2 lives left");
		assertEquals(teeterFall,fallSounds(s[3]));
		assertTrue(s[4].contains("image ui/hud/ui_button_objectives_dad_injured3.png"),"1 life left");
		assertEquals(teeterFall,fallSounds(s[4]));
		assertFalse(s[5].contains("fullscreen/rip"),"the kill timer runs first");
		assertTrue(s[6].contains("image fullscreen/rip_4x3_sd.jpg"),"the gravestone");
		CharacterPlayer dad=CharacterPlayer.dad;
		assertEquals(0,dad.p_Lives());
		assertSame(cell(1,1),dad.cell,"fell on the toy");
		// Four falls take all four lives.
		assertEquals(4,c_ACC.m_LevelData.currentFalls,"every fall counted");
		assertEquals("Toy",dad.lastTripCause);
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup,"back goes to level select");
	}

	@Test
	void level1PathAroundTheToyDoesNotTrip(){
		// Beside the toy, then past it to (0,0): the far side of the toy without crossing it.
		String out=play(SIDE,W,B,W);
		CharacterPlayer dad=CharacterPlayer.dad;
		assertSame(cell(0,0),dad.cell,"reached the far side");
		assertEquals(List.of(),fallSounds(out),out);
		assertEquals(4,dad.p_Lives());
		assertEquals(2,dad.m_HitPoints);
		assertEquals(0,c_ACC.m_LevelData.currentFalls);
		assertNull(dad.m_TripTimer);
		// No game-over or end pop-up has opened.
		assertNull(c_ACC.m_CurrentPopup,"still playing: the toy is still there");
		assertEquals(1,c_ACC.m_LevelData.hazardsRemaining);
	}
}
