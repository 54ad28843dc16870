/*
 * Checks the start-up path: bbMain joins the app and its delegate to the host game, a first run
 * reaches the title and writes a version 4 save with only level 1 open, and a later run reads that
 * save unless its version differs, in which case progress is reset and rewritten.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the App joins the host, the first run reaches the title and saves, a later run reads the save. */
class StartTest{

	/**
	 * Points the game's save at state.txt in the given directory; the file itself is not created
	 * here.
	 */
	private static Path useState(Path dir){
		Path state=dir.resolve("state.txt");
		System.setProperty("safehouse.state",state.toString());
		return state;
	}

	@Test
	void bbMainRegistersTheAppAndItsDelegateWithTheHost(){
		BBGame game=new BBGame();
		Startup.bbInit();
		Startup.bbMain();
		assertNotNull(Startup.g_ACCGame);
		assertSame(Startup.g_ACCGame,AppModule.g__app);
		assertSame(game,AppModule.g__game);
		assertNotNull(AppModule.g__delegate);
		assertSame(AppModule.g__delegate,game.Delegate());
		// Only one App may exist; building another after bbMain throws.
		assertThrows(RuntimeException.class,()->new c_ACC().m_ACC_new(),"a second App is refused");
	}

	@Test
	void startReachesTitleWithMusicAndWritesFirstSave(@TempDir Path dir) throws IOException{
		Path state=useState(dir);
		String out=Host.run("wait 300","screen");
		assertInstanceOf(PopUpStart.class,c_ACC.m_CurrentPopup);
		assertTrue(out.contains("music sound/intromusic.ogg"),out);
		assertTrue(out.contains("image fullscreen/ui_title_4x3_sd.jpg at"),out);
		assertTrue(out.contains("image ui/menus/play.png at"),out);
		assertTrue(out.contains("image ui/menus/credits.png at"),out);
		List<String> saved=Files.readAllLines(state);
		assertTrue(saved.contains("version:4"),saved.toString());
		assertTrue(saved.contains("maximumlevel:1"),saved.toString());
	}

	@Test
	void secondStartReadsSavedProgressAndDiscardsAnOldVersion(@TempDir Path dir) throws IOException{
		Path state=useState(dir);
		// Keys are 1-based while the arrays are 0-based: dollarsearned1 fills dollarsEarned[0]. A
		// last line with no colon still leaves the earlier values loaded.
		Files.writeString(state,"version:4\nmaximumlevel:3\ndollarsearned1:150\nstarsearned2:2\nevaluation");
		Host.run("wait 1");
		assertEquals(3,DataSave.maximumLevel);
		assertEquals(150,DataSave.dollarsEarned[0]);
		assertEquals(2,DataSave.starsEarned[1]);

		// A version 3 save is dropped: level 3 and the stars are lost, and the file is rewritten
		// as a fresh version 4 save.
		Files.writeString(state,"version:3\nmaximumlevel:3\nstarsearned2:2");
		Host.run("wait 1");
		assertEquals(1,DataSave.maximumLevel);
		assertEquals(0,DataSave.starsEarned[1]);
		List<String> saved=Files.readAllLines(state);
		assertTrue(saved.contains("version:4") && saved.contains("maximumlevel:1"),saved.toString());
	}
}
