/*
 * Plays the game headless through Host.run with scripted input lines (taps, waits, debug keys,
 * "screen") and then checks the popup left in c_ACC, the DataSave fields, the save file and the
 * draw and sound log the run returns. Before each test the save path is pointed at a file in a
 * temporary directory, and some tests write that file first to set the unlocked level, stars or
 * dollars. Scripts are built by joining fixed prefixes (LEVEL1, endLevel, fall) with further
 * steps, so each later run repeats the earlier steps instead of going on from where the last run
 * stopped. drawn turns font draw calls back into text, and star reads a stats star's animation
 * name.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 15: level complete (J10), end-of-level stats (J11), the sign-up prompt kept behind its check (J12),
 * the info question (J13) and the end game (J16). Level 1 ends when Dad picks up the toy; other levels are
 * opened from level select with a save at the right maximumlevel and ended with the debug keys ~ then 0.
 */
class LevelEndTest{
	// Device pixels (2048x1536), from buttons.csv. NEXT is popup/leveladvance, at popup/back's place.
	static final String PLAY="tap 1024 796",BACK="tap 1856 1344",NEXT=BACK,REPLAY="tap 192 1344",ANY="tap 1024 768",
			YES="tap 768 864",NO="tap 1344 864",TOY="tap 1024 1030";
	/**
	 * Every level-1 script starts with these steps: a start wait, Play, then the back-button place
	 * tapped twice with waits between.
	 */
	static final String[] LEVEL1={"wait 300",PLAY,"wait 400",BACK,"wait 120",BACK,"wait 60"};

	@TempDir
	Path dir;
	Path state;

	@BeforeEach
	void freshSave(){
		// Set before each test so that every Host.run in that test reads and writes this one save
		// file.
		state=dir.resolve("state.txt");
		System.setProperty("safehouse.state",state.toString());
	}

	/**
	 * Keeps the prefix first because Host.run plays the steps in order; for example
	 * then(LEVEL1,TOY) gives LEVEL1's seven steps and then TOY.
	 */
	static String[] then(String[] first,String... more){
		return Stream.concat(Stream.of(first),Stream.of(more)).toArray(String[]::new);
	}

	/** Level N from level select, its intro and note closed, then ended with the debug keys. */
	String[] endLevel(int n){
		// The level button's x is 224+400*(n-1), so level 2 is tapped at 624 and level 5 at 1824,
		// all at y 600; after the two back taps, the debug key pair ends the level.
		return new String[]{"wait 300",PLAY,"wait 120","tap "+(224+400*(n-1))+" 600","wait 600",BACK,"wait 120",BACK,"wait 120",
				"key 192","key 48","wait 60"};
	}

	/** The text drawn with one font, read back from the font's glyph rectangles. */
	static String drawn(String out,String font) throws Exception{
		// Maps each glyph's "x,y" place on the font sheet to its character, read from the font's
		// descriptor under /data.
		Map<String,String> glyphs=new HashMap<>();
		try(InputStream in=LevelEndTest.class.getResourceAsStream("/data/"+font+".txt")){
			Matcher m=Pattern.compile("char id=(\\d+) x=(\\d+) y=(\\d+)").matcher(new String(in.readAllBytes(),StandardCharsets.UTF_8));
			while(m.find()){
				glyphs.put(m.group(2)+","+m.group(3),String.valueOf((char)Integer.parseInt(m.group(1))));
			}
		}
		StringBuilder s=new StringBuilder();
		// Takes the x,y of each source rectangle drawn from this font's png, in draw order;
		// quoting the font keeps its dots and slashes literal. A rectangle missing from the map
		// adds the text "null".
		Matcher m=Pattern.compile("image "+Pattern.quote(font)+"\\.png (\\d+),(\\d+),").matcher(out);
		while(m.find()){
			s.append(glyphs.get(m.group(1)+","+m.group(2)));
		}
		return s.toString();
	}

	static String star(PopUpEndLevelStats stats,int n){
		// Any n other than 1 or 2 reads the third star.
		Button b=n==1?stats.star1:n==2?stats.star2:stats.star3;
		// The name is what the tests compare, such as "pop" or "black".
		return b.animation.m_currentAnimation.m_name;
	}

	@Test
	void j10PickingUpTheToyCompletesLevelOne(){
		String out=Host.run(then(LEVEL1,TOY,"wait 100",ANY,"wait 200","screen"));
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup,out);
		assertTrue(out.contains("image ui/menus/ui_congrats.png"),"congratulations drawn\n"+out);
		assertTrue(out.contains("sound/winlevel.ogg"),"win sound asked for\n"+out);
		assertTrue(c_ACC.m_LevelData.finishReached);
		assertEquals(2,DataSave.maximumLevel,"level 2 unlocked");
		assertEquals(50,DataSave.dollarsEarned[0],"the level's dollars recorded");
	}

	@Test
	void j11PerfectLevelStatsPopStarsInTurnAndNextSavesProgress() throws Exception{
		// The short final wait stops the run while the stars are still appearing in turn.
		String out=Host.run(then(LEVEL1,TOY,"wait 100",ANY,"wait 200",ANY,"wait 70","screen"));
		PopUpEndLevelStats stats=assertInstanceOf(PopUpEndLevelStats.class,c_ACC.m_CurrentPopup,out);
		assertEquals("pop",star(stats,1),"the first star pops after 0.75 s");
		assertEquals("black",star(stats,2),"the second waits its turn");
		assertTrue(out.contains("image ui/hud/ui_button_objectives_dad_1.png at 1024,1000"),"Dad's portrait\n"+out);
		String text=drawn(out,"fonts/exposition/exposition");
		assertTrue(text.contains("Falls:Nothing!"),text);
		assertTrue(text.contains("You completed 1 out of 1 ToDo list tasks."),text);
		assertTrue(text.contains("Level complete."),"the end message of text.txt: "+text);
		assertEquals("Level Complete",drawn(out,"fonts/exposition/exposition_header"));
		assertEquals(0,stats.buttonBack.openTime,"no replay after a perfect run");

		// Deleted so the saved values checked below come from the second run alone.
		Files.delete(state);
		// The longer wait lets all three stars pop; five frames after NEXT the stats popup is
		// still there, fading.
		out=Host.run(then(LEVEL1,TOY,"wait 100",ANY,"wait 200",ANY,"wait 200","screen",NEXT,"wait 5"));
		stats=assertInstanceOf(PopUpEndLevelStats.class,c_ACC.m_CurrentPopup,"fading out");
		assertEquals("pop",star(stats,3),"all three stars popped");
		assertTrue(out.contains("image ui/hud/ui_button_objectives_dad_3.png at 1024,1000"),"portrait follows the stars\n"+out);
		String saved=Files.readString(state);
		assertTrue(saved.contains("maximumlevel:2") && saved.contains("starsearned1:3") && saved.contains("dollarsearned1:50"),saved);
	}

	/** Level 1 with $1000 from debug M; Dad teeters over the toy going to cell (0,0), falls coming back to (3,3); debug 0. */
	String fall(String... more) throws Exception{
		// The save already holds three stars for level 1, so the lower rating earned by this run
		// must not replace it.
		Files.writeString(state,"version:4\nmaximumlevel:1\nstarsearned1:3\n");
		return Host.run(then(then(LEVEL1,"key 192","key 77","tap 1024 1076","wait 200","tap 1024 932","wait 300","key 48","wait 60",ANY),more));
	}

	@Test
	void j11FallsCostStarsAndBonusReplayReloadsTheLevel() throws Exception{
		String out=fall("wait 200","screen");
		PopUpEndLevelStats stats=assertInstanceOf(PopUpEndLevelStats.class,c_ACC.m_CurrentPopup,out);
		assertEquals(1,c_ACC.m_LevelData.currentFalls);
		// 1050 less 200 and 50 gives 800, the same figure that is recorded as the level's dollars.
		assertEquals(1050-200-50,c_ACC.m_Dollars2(),"end bonus: -200 for the hazard left, -50 for the fall");
		assertEquals(800,DataSave.dollarsEarned[0]);
		assertEquals(1,stats.stars,"one fall by the one member: two stars");
		assertEquals("pop",star(stats,2));
		assertEquals("black",star(stats,3));
		assertEquals(3,DataSave.starsEarned[0],"the best rating is kept");
		String text=drawn(out,"fonts/exposition/exposition");
		assertTrue(text.contains("Falls:1x") && text.contains("You completed 0 out of 1 ToDo list tasks."),text);
		assertTrue(out.contains("image images/props/toy.png at 1296,556"),"the toy drawn as a cause of the fall\n"+out);
		assertTrue(out.contains("image ui/buttons/replay.png"),out);

		// Each fall call rewrites the save and replays the whole run, so both REPLAY runs start
		// alike: the short wait catches the intro, the long one the reloaded level.
		fall("wait 60",REPLAY,"wait 60");
		assertInstanceOf(PopUpStartLevel.class,c_ACC.m_CurrentPopup,"replay opens level 1's intro");
		String saved=Files.readString(state);
		// The newline stops a longer value such as starsearned1:30 from matching.
		assertTrue(saved.contains("maximumlevel:2") && saved.contains("starsearned1:3\n") && saved.contains("dollarsearned1:800"),saved);
		fall("wait 60",REPLAY,"wait 600");
		assertEquals(1,c_ACC.m_LevelData.id);
		assertEquals(0,c_ACC.m_LevelData.currentFalls,"level 1 loaded anew");
		// Back at 50, not the 800 of the ended run, which shows the level was loaded again.
		assertEquals(50,c_ACC.m_Dollars2());
	}

	@Test
	void j12NextAfterLevelOneGoesToLevelSelectPastTheSignUpCheck(){
		// The output is not needed here; only the popup and the save fields are checked.
		Host.run(then(LEVEL1,TOY,"wait 100",ANY,"wait 200",ANY,"wait 60",NEXT,"wait 120"));
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup,"the prompt stays behind its check");
		assertTrue(Startup.g_ACCGame.m_EvaulationExpired,"the HTTP stand-in never answers true");
		assertFalse(DataSave.evaluationQuestion);
		// The prompt's code is joined: its buttons are found in buttons.csv.
		for(String handle:new String[]{"evaluation","submit","nothanks","evaluation_thanks","ok"}){
			assertNotNull(DataButton.get("question",handle),handle);
		}
	}

	@Test
	void j13InfoQuestionAfterLevelTwoLeadsToLevelSelect() throws Exception{
		// Level 2 must be unlocked for its button to open it.
		Files.writeString(state,"version:4\nmaximumlevel:2\n");
		// Shared by the next two runs; the second adds YES.
		String[] info=then(endLevel(2),ANY,"wait 60",NEXT,"wait 60");
		String out=Host.run(then(info,"screen"));
		assertInstanceOf(PopUpInfo.class,c_ACC.m_CurrentPopup.p_Child2(),out);
		assertTrue(out.contains("image ui/menus/question.png") && out.contains("image ui/buttons/yes.png"),out);
		// NEXT saves the unlock before the question is answered.
		assertTrue(Files.readString(state).contains("maximumlevel:3"),"Next saved the unlock");
		Host.run(then(info,YES,"wait 120"));
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup,"yes");
		// The same path from level 4, answered NO; ending it unlocks level 5.
		Files.writeString(state,"version:4\nmaximumlevel:4\n");
		Host.run(then(endLevel(4),ANY,"wait 60",NEXT,"wait 60",NO,"wait 120"));
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup,"no");
		assertEquals(5,DataSave.maximumLevel);
	}

	@Test
	void j16AfterLevelFiveTheEndGameShowsBothTextsThenStats() throws Exception{
		// The preset 7 for level 5 shows that ending it adds nothing; index 4 is level 5, since
		// index 0 holds level 1.
		Files.writeString(state,"version:4\nmaximumlevel:5\ndollarsearned5:7\n");
		// Three runs share this prefix, each going one screen further.
		String[] end=then(endLevel(5),ANY,"wait 150");
		String out=Host.run(then(end,"screen"));
		assertInstanceOf(c_PopUpEndGame.class,c_ACC.m_CurrentPopup,out);
		assertTrue(out.contains("image fullscreen/gameover_4x3_sd.jpg"),out);
		assertEquals("The End",drawn(out,"fonts/exposition/exposition_inverted").trim());
		assertEquals(5,DataSave.maximumLevel,"no level 6");
		assertEquals(7,DataSave.dollarsEarned[4],"level 5 records no dollars");

		out=Host.run(then(end,ANY,"wait 150","screen"));
		assertInstanceOf(c_PopUpEndGame2.class,c_ACC.m_CurrentPopup,out);
		assertTrue(out.contains("image fullscreen/rip_4x3_sd.jpg"),out);
		assertEquals("Thank you for playing.",drawn(out,"fonts/exposition/exposition").trim());

		Host.run(then(end,ANY,"wait 150",ANY,"wait 60"));
		assertInstanceOf(PopUpEndLevelStats.class,c_ACC.m_CurrentPopup);
	}

	@Test
	void levelEndRules(){
		// After loading level 1, the level's methods are called directly, without more input.
		Host.run(LEVEL1);
		DataLevel level=c_ACC.m_LevelData;
		// A held item blocks the end.
		c_ACC.m_HeldItem=DataItem.get("Box");
		level.endLevel();
		assertFalse(level.finishReached);
		assertNull(c_ACC.m_CurrentPopup);
		// Cleared before the quest steps, since a held item would block the end there too.
		c_ACC.m_HeldItem=null;
		// A completion quest replaces the hazard rule: its criteria text shows until it is complete.
		level.completionQuest=DataQuest.list.get(0);
		level.completionQuest.levelCompletionCriteria="Do the quest";
		assertEquals("Do the quest",level.timerText());
		assertNull(c_ACC.m_CurrentPopup);
		level.completionQuest.isComplete=true;
		level.timerText();
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup);
		assertTrue(level.finishReached);
	}
}
