/*
 * Drives the title, credits, level-select, level-intro and objectives-note menus by giving
 * Host.run a script of typed commands (waits, taps in 2048x1536 device pixels, and "screen" to
 * capture a draw listing), then checking the returned text and the static game state that the run
 * leaves behind. Before each test, the safehouse.state property points the game at a save path in
 * a per-test temporary folder, so a test that writes that file first decides which levels are
 * unlocked. Helpers join command scripts and read drawn text back from font-sheet glyph
 * rectangles. Checks on static fields such as c_ACC.m_CurrentPopup describe only the most recent
 * Host.run.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 8: the menu jobs J2, J3, J5, J6 and J7, each driven from a fresh start through typed commands. */
class MenuJobsTest {
	// Tap targets in device pixels (2048x1536), from buttons.csv.
	static final String PLAY = "tap 1024 796", CREDITS = "tap 1024 1036", BACK = "tap 1856 1344",
			QUIT = "tap 192 1344", OBJECTIVES = "tap 1888 96", LEVEL1 = "tap 224 600", LEVEL3 = "tap 1024 600",
			YES = "tap 768 864", NO = "tap 1344 864";
	// Title after loading; popup fades (0.4 s out + 0.4 s in, or 0.5 s close); level load.
	static final String START = "wait 300", FADE = "wait 120", LOAD = "wait 600";
	/**
	 * Shared route to the objectives note on a fresh save: the title, Play (which goes straight to
	 * level 1 when only one level is unlocked), the level load, the intro's back button and its
	 * fade; tests extend it with then().
	 */
	static final String[] NOTE = {START, PLAY, LOAD, BACK, FADE};

	/**
	 * JUnit gives each test its own new folder, so a save written by one test is never read by
	 * another.
	 */
	@TempDir
	Path dir;
	/**
	 * Path of the save file; the file exists only once a test or the game writes it.
	 */
	Path state;

	@BeforeEach
	void freshSave() {
		state = dir.resolve("state.txt");
		// The property is never cleared here, so it keeps pointing at this test's folder until the
		// next test sets it again.
		System.setProperty("safehouse.state", state.toString());
	}

	static c_PopUp popup() {
		// Shared static state, so this returns whatever the last Host.run left open, or null when
		// no popup is up.
		return c_ACC.m_CurrentPopup;
	}

	/**
	 * Returns a new array of first followed by more; Arrays.copyOf leaves first untouched, so NOTE
	 * can be reused. For example, then(NOTE, BACK, FADE) gives seven commands.
	 */
	static String[] then(String[] first, String... more) {
		String[] all = Arrays.copyOf(first, first.length + more.length);
		System.arraycopy(more, 0, all, first.length, more.length);
		return all;
	}

	/** The text a `screen` listing draws with one font sheet (a 16-column grid of 24x48 glyphs from space on). */
	static String drawnText(String screen, String fontSheet) {
		// Captures the source x and y of each 24x48 cell taken from this sheet; Pattern.quote
		// makes the dots in the path literal.
		Matcher m = Pattern.compile("image " + Pattern.quote(fontSheet) + " (\\d+),(\\d+),24,48 ").matcher(screen);
		StringBuilder text = new StringBuilder();
		while (m.find()) {
			// The glyph index is row * 16 + column, counted from the space character (32). A cell
			// at 48,96 is row 2, column 2, index 34, and 32 + 34 = 66 gives 'B'.
			text.append((char) (32 + Integer.parseInt(m.group(2)) / 48 * 16 + Integer.parseInt(m.group(1)) / 24));
		}
		// Glyphs from separate draws run together, so two labels read as "Level 1Level 2".
		return text.toString();
	}

	@Test
	void j2j3TitleCreditsShowsCreditsTextThenLevelSelect() throws IOException {
		String out = Host.run(START, CREDITS, FADE, "screen");
		assertInstanceOf(PopUpText.class, popup(), out);
		assertTrue(out.contains("music sound/intromusic.ogg"), out);
		// The credits resource is decoded with the default charset and trimmed, so a trailing
		// newline in the file does not stop the contains check.
		String credits = new String(MenuJobsTest.class.getResourceAsStream("/data/credits.txt").readAllBytes()).trim();
		assertTrue(drawnText(out, "fonts/exposition/exposition.png").contains(credits), out);
		assertTrue(out.contains("image ui/buttons/back.png"), out);

		// A second run from the title, this time pressing back on the credits popup.
		Host.run(START, CREDITS, FADE, BACK, FADE);
		assertInstanceOf(PopUpLevelSelect.class, popup(), "the credits button leads to level select");
	}

	@Test
	void j5LevelSelectShowsUnlockedLevelsSavesAndOpensIntro() throws IOException {
		// Unlocks levels 1 and 2 and records two stars on level 1.
		Files.writeString(state, "version:4\nmaximumlevel:2\nstarsearned1:2\n");
		String out = Host.run(START, PLAY, FADE, "screen");
		assertInstanceOf(PopUpLevelSelect.class, popup(), out);
		// One level.png tile is drawn for each unlocked level.
		assertEquals(2, out.lines().filter(l -> l.startsWith("image ui/menus/level.png")).count(), out);
		assertEquals("Level 1Level 2", drawnText(out, "fonts/exposition/exposition.png"), "level 3 and above hidden");
		// Two stars earned on level 1, none on level 2: earned ones "idle", the rest "black", each row under its button.
		assertTrue(out.contains("image images/ui/stars/star.png at 32,736 ") && out.contains("image images/ui/stars/star.png at 160,736 ")
				&& out.contains("image images/ui/stars/star_black.png at 288,736 ") && out.contains("image images/ui/stars/star_black.png at 432,736 "), out);
		// Exactly two earned stars, matching starsearned1:2.
		assertEquals(2, out.lines().filter(l -> l.startsWith("image images/ui/stars/star.png")).count(), out);
		String saved = Files.readString(state);
		// The rewritten save holds fields the test never wrote, such as dollarsearned6, so the
		// game saved its full state.
		assertTrue(saved.contains("maximumlevel:2") && saved.contains("starsearned1:2") && saved.contains("dollarsearned6:0"),
				"opening level select writes the save: " + saved);

		Host.run(START, PLAY, FADE, LEVEL1, FADE);
		assertInstanceOf(PopUpStartLevel.class, popup(), "level 1 opens the level intro");
		assertEquals("Level 1", PopUpStartLevel.shortTitle);
	}

	@Test
	void j6PlayFromFreshSaveLoadsLevelOneAndOpensObjectives() {
		// LOAD rather than FADE, because Play on a fresh save loads level 1 directly.
		String out = Host.run(START, PLAY, LOAD, "screen");
		assertInstanceOf(PopUpStartLevel.class, popup(), "one level unlocked: Play skips level select");
		assertTrue(drawnText(out, "fonts/exposition/exposition.png").contains("Pick up the toy."), out);
		assertEquals(1, c_ACC.m_LevelData.id);
		// Both rooms can be looked up by id once the level's room data has been read.
		assertTrue(Room.rooms.p_Get2(1) != null && Room.rooms.p_Get2(2) != null, "rooms.txt parsed");
		assertNotNull(((PopUpStartLevel) popup()).back, "back button appears once loaded");
		assertTrue(out.contains("image ui/buttons/back.png"), out);

		// Replays the whole route from the start; the popup that remains is the one the intro
		// opened on closing.
		Host.run(NOTE);
		assertInstanceOf(PopUpPause.class, popup(), "closing the intro opens the objectives note");
		// The intro cutscene, started once the intro closes, spawns the family.
		out = Host.run(then(NOTE, BACK, FADE, "screen"));
		assertTrue(out.contains("image images/characters/dad/front.png"), "Dad is drawn, not hidden by a zap: " + out);
		// Looks for Dad among the live objects by his source name, not through a static field.
		assertTrue(Arrays.stream(GameObject.gameObjectsArray).anyMatch(g -> g instanceof CharacterPlayer
				&& ((CharacterPlayer) g).m_Source.name.equals("dad")), "the intro cutscene spawned Dad");
	}

	@Test
	void j7ObjectivesNoteListsTasksClosesReopensAndQuits() {
		String out = Host.run(then(NOTE, "screen"));
		assertInstanceOf(PopUpPause.class, popup());
		assertTrue(drawnText(out, "fonts/exposition/exposition.png").contains("Pick up the toy"), out);
		assertTrue(out.contains("image ui/menus/checkbox.png"), out);

		Host.run(then(NOTE, BACK, FADE));
		assertNull(popup(), "back closes the note");
		// Set once the player has closed the note and play begins.
		assertTrue(c_ACC.m_LevelData.playClicked);
		Host.run(then(NOTE, BACK, FADE, OBJECTIVES, FADE));
		assertInstanceOf(PopUpPause.class, popup(), "the HUD objectives button reopens the note");

		Host.run(then(NOTE, QUIT, FADE));
		// The question is a child of the pause popup, so the current popup itself stays the note.
		assertInstanceOf(PopUpQuestion.class, popup().p_Child2(), "quit asks first");
		Host.run(then(NOTE, QUIT, FADE, YES, FADE));
		assertInstanceOf(PopUpLevelSelect.class, popup(), "yes goes to level select");
		// Leaving the level for level select clears the object list to length 0.
		assertEquals(0, GameObject.gameObjectsArray.length, "level select empties the level's objects");
	}

	@Test
	void refusedChoicesLeaveTheScreenAsItWas() throws IOException {
		// Only levels 1 and 2 are unlocked, so the LEVEL3 tap hits a locked tile.
		Files.writeString(state, "version:4\nmaximumlevel:2\n");
		Host.run(START, PLAY, FADE, LEVEL3, FADE);
		assertInstanceOf(PopUpLevelSelect.class, popup(), "a locked level cannot be opened");
		// An id of 0 means no level was loaded.
		assertEquals(0, c_ACC.m_LevelData.id);

		// With no save, the next run starts fresh, Play opens level 1 directly and NOTE can be
		// used.
		Files.delete(state);
		Host.run(then(NOTE, QUIT, FADE, NO, FADE));
		assertInstanceOf(PopUpPause.class, popup(), "no keeps the level and its note");
		assertNull(popup().p_Child2(), "no removes the question");
	}

	@Test
	void expositionSplitsTitleShortTitleBodyAndEndMessage() {
		// The first line is the title; a "2:" prefix gives the short title after the colon; the
		// lines up to '#' form the body, and the text after it is the end message.
		PopUpStartLevel.exposition("2:Combine\nMake a tool.\nThen use it.#Well done.");
		assertEquals("2:Combine", PopUpStartLevel.title);
		assertEquals("Combine", PopUpStartLevel.shortTitle);
		assertEquals("Make a tool.\nThen use it.", PopUpStartLevel.text);
		assertEquals("Well done.", PopUpStartLevel.endMessage);

		// Without a number prefix the short title is empty, and without '#' there is no end
		// message.
		PopUpStartLevel.exposition("Plain title\nBody");
		assertEquals("", PopUpStartLevel.shortTitle);
		assertEquals("Body", PopUpStartLevel.text);
		assertEquals("", PopUpStartLevel.endMessage);

		// A single line with no body leaves all four fields empty, including the title.
		PopUpStartLevel.exposition("Only one line");
		assertEquals("", PopUpStartLevel.title + PopUpStartLevel.text + PopUpStartLevel.shortTitle + PopUpStartLevel.endMessage);
	}
}
