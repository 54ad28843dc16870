/*
 * Drives the game through Host.run command scripts and checks saved progress, sound and music
 * requests, title links, and the keys that end the program. Each test points the safehouse.state
 * property at a fresh temporary file, so saves never carry over between tests. Host.run returns
 * the printed output, which the asserts search for sound, music, browser and image lines. The
 * audio tests run one frame, then install a Recorder as the audio device and call c_Media
 * directly.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 16: save during play (J36), sounds and music (J37), web links (J4), the back and close keys (J40). */
class SaveSoundKeysTest{
	// Title, Play, intro back, note back; Dad walks to room 2, then to the toy; a tap closes "The hazards are all gone.":
	// the level ends; any tap opens the stats.
	static final String[] LEVEL_END={"wait 300","tap 1024 796","wait 400","tap 1856 1344","wait 120","tap 1856 1344","wait 60",
			"tap 1234 860","wait 200","tap 1024 1030","wait 200","tap 1024 768","wait 100"};
	/**
	 * STATS is the tap that opens the stats once the level has ended; NEXT taps the same point
	 * that closes the intro and the note in LEVEL_END.
	 */
	static final String STATS="tap 1024 768", NEXT="tap 1856 1344";

	@TempDir
	Path dir;
	Path state;

	@BeforeEach
	void freshSave(){
		state=dir.resolve("state.txt");
		// Set before any Host.run, so the game reads and writes its save in this test's own
		// directory.
		System.setProperty("safehouse.state",state.toString());
	}

	static String[] then(String[] first,String... more){
		return Stream.concat(Stream.of(first),Stream.of(more)).toArray(String[]::new);
	}

	/** Records what the game asks of the audio device. */
	static class Recorder extends gxtkAudio{
		final List<String> log=new ArrayList<>();

		@Override
		int PlaySample(gxtkSample sample,int channel,int flags){
			log.add("sound "+sample.path+" on "+channel);
			return 0;
		}
		@Override
		int SetVolume(int channel,float volume){
			log.add("volume "+channel+" "+volume);
			return 0;
		}
		@Override
		int PlayMusic(String path,int flags){
			// The prefix is cut so the logged path reads like the other sound paths, for example
			// music sound/intromusic.ogg loop 1.
			log.add("music "+path.replace("monkey://data/","")+" loop "+flags);
			// c_Media.m_OnUpdate reads musicState; a test later sets it to 0 to act as a track
			// that has ended.
			musicState=1;
			return 0;
		}
		@Override
		int StopMusic(){
			log.add("stop");
			musicState=0;
			return 0;
		}
		@Override
		int SetMusicVolume(float volume){
			log.add("music volume "+volume);
			return 0;
		}
	}

	static Recorder record(){
		Recorder rec=new Recorder();
		// Called after Host.run, so this recorder is the device that the test's later direct
		// c_Media calls reach.
		AudioModule.g_SetAudioDevice(rec);
		return rec;
	}

	@Test
	void j36UnlockedLevelIsSavedAndStillOpenAtTheNextStart() throws Exception{
		Host.run(then(LEVEL_END,STATS,"wait 60",NEXT,"wait 120"));
		// Finishing level 1 and going on raised the saved maximum level to 2.
		assertTrue(Files.readAllLines(state).contains("maximumlevel:2"));
		// A second run in the same test reads the same file; with level 2 open, Play leads to
		// level select.
		Host.run("wait 300","tap 1024 796","wait 120");
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup,"level 2 still unlocked: Play opens level select");
	}

	@Test
	void everySlotSavedIsLoadedBack(){
		// A run with no commands only starts the game, which loads the save, so DataSave is ready.
		Host.run();
		DataSave.starsEarned[5]=2;
		DataSave.dollarsEarned[5]=70;
		DataSave.save();
		DataSave.starsEarned[5]=DataSave.dollarsEarned[5]=0;
		DataSave.load();
		assertEquals(2,DataSave.starsEarned[5]);
		assertEquals(70,DataSave.dollarsEarned[5]);
	}

	@Test
	void j37PlayAsksForEachSoundAndChangesMusicFromTitleToLevelAndBack(){
		String out=Host.run(then(LEVEL_END,STATS,"wait 60",NEXT,"wait 120"));
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup);
		assertFalse(out.contains("Cannot load sound"),out);
		// Each entry is a regular expression, so dad_select[123] and dad_good[1-5] accept any of
		// the numbered variants.
		for(String sound:new String[]{"click","dad_select[123]","cashcounter","pickup","dad_good[1-5]","winlevel"}){
			assertTrue(out.lines().anyMatch(l->l.matches("sound sound/"+sound+"\\.ogg")),sound+"\n"+out);
		}
		List<String> music=out.lines().filter(l->l.startsWith("music ")).toList();
		assertEquals(List.of("music sound/intromusic.ogg","music sound/ambiance-urban.ogg","music sound/intromusic.ogg"),music,
				"title music, the level's ambiance after its intro, the title music again in level select");
	}

	@Test
	void soundsLoadOnFirstUseAndCycleChannelsWithSquaredVolume(){
		Host.run("wait 1");
		Recorder rec=record();
		c_Media.m_Channel=2;
		c_Media.m_Play("pickup",0.5f);
		assertEquals(List.of(),rec.log,"the first use only starts the load");
		AsyncEventModule.g_UpdateAsyncEvents();
		// Volume 0.5 is played as 0.5 squared, 0.25.
		assertEquals(List.of("sound sound/pickup.ogg on 2","volume 2 0.25"),rec.log,"played once loaded, volume squared");
		rec.log.clear();
		for(int i=0;i<5;i++){
			c_Media.m_Play("pickup",1);
		}
		// Channels run 2 to 6 and wrap: after channel 2 above, five plays use 3, 4, 5, 6 and then
		// 2 again.
		assertEquals(List.of("sound sound/pickup.ogg on 3","sound sound/pickup.ogg on 4","sound sound/pickup.ogg on 5",
				"sound sound/pickup.ogg on 6","sound sound/pickup.ogg on 2"),rec.log.stream().filter(l->l.startsWith("sound")).toList());

		// A script sound said by a character other than the selected one plays at a quarter volume.
		rec.log.clear();
		CharacterPlayer.selected=new CharacterPlayer();
		Action sound=Action.parse("sound:pickup").objectEnumerator().nextObject();
		sound.execute(null,null);
		sound.execute(CharacterPlayer.selected,null);
		// The channel goes on from 2: the null speaker's play on 3 gets a quarter of volume 1,
		// squared to 0.0625; the selected speaker's play on 4 keeps 1.0.
		assertEquals(List.of("volume 3 0.0625","volume 4 1.0"),rec.log.stream().filter(l->l.startsWith("volume")).toList());

		PrintStream old=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		// The missing-sound message goes to System.out, so output is captured here and restored in
		// finally even if a call throws.
		System.setOut(new PrintStream(buf,true,StandardCharsets.UTF_8));
		try{
			rec.log.clear();
			c_Media.m_Play("nosuch",1);
			AsyncEventModule.g_UpdateAsyncEvents();
		}finally{
			System.setOut(old);
		}
		assertEquals("Cannot load sound: sound/nosuch.ogg",buf.toString(StandardCharsets.UTF_8).trim());
		assertEquals(List.of(),rec.log,"a missing sound is not played");
	}

	@Test
	void musicFadesHalfASecondBeforeTheNextTrackAndRestartsOnceStopped(){
		Host.run("wait 1");
		Recorder rec=record();
		BBGame game=AppModule.g__game;
		c_Media.m_CurrentMusic="";
		c_Media.m_Music("intromusic",1);
		c_Media.m_Music("intromusic",1);
		assertEquals(List.of("music sound/intromusic.ogg loop 1","music volume 1.0"),rec.log,"the same track is not restarted");

		rec.log.clear();
		game._millisecs=10000;
		c_Media.m_Music("ambiance-urban",1);
		// Requesting a new track at 10000 ms only begins the fade; nothing reaches the device yet.
		assertEquals(List.of(),rec.log,"the old track fades first");
		game._millisecs=10250;
		// 250 ms into the half-second fade the music volume is at 0.5.
		c_Media.m_OnUpdate();
		game._millisecs=10501;
		// Past 500 ms the old track is stopped and the new one started at full volume; two updates
		// are run before the whole sequence is checked.
		c_Media.m_OnUpdate();
		c_Media.m_OnUpdate();
		assertEquals(List.of("music volume 0.5","stop","music sound/ambiance-urban.ogg loop 1","music volume 1.0"),rec.log);

		// A track that has ended by itself is forgotten, so asking for it again starts it again.
		rec.log.clear();
		// Acts as the track ending by itself; the next update sees it and clears the current
		// track.
		rec.musicState=0;
		c_Media.m_OnUpdate();
		c_Media.m_Music("ambiance-urban",1);
		assertEquals(List.of("music sound/ambiance-urban.ogg loop 1","music volume 1.0"),rec.log);
	}

	@Test
	void j4TitleLinksOpenTheirAddressesInsteadOfTheListener(){
		String out=Host.run("wait 300","tap 128 1408","wait 30","tap 288 1408","wait 30","tap 448 1408","wait 30");
		assertEquals(List.of("browser https://example.invalid/facebook","browser https://example.invalid/twitter",
				"browser https://example.invalid/acc"),out.lines().filter(l->l.startsWith("browser ")).toList());
		assertTrue(out.contains("sound sound/click.ogg"),out);
		assertInstanceOf(PopUpStart.class,c_ACC.m_CurrentPopup,"the title stays");
		assertNull(Startup.g_ACCGame.m__nextPopUp,"no popup change was started");
	}

	@Test
	void j40CloseAndBackKeysEndTheProgramWithoutAnError(){
		// The screen command after the key would print image lines if it still ran.
		String out=Host.run("wait 300","key 432","wait 10","screen");
		assertTrue(AppModule.g__game.Ended(),"close ends the program at the title");
		assertNull(AppModule.g__game._error,"the end is no error");
		assertFalse(out.contains("image "),"no command runs after the end");

		// A different key, sent after LEVEL_END, also ends the program.
		Host.run(then(LEVEL_END,"key 416","wait 10"));
		assertTrue(AppModule.g__game.Ended(),"back ends the program during play");
		assertNull(AppModule.g__game._error);

		String shown=Host.run("wait 300","key 27","key 415","wait 10","screen");
		assertFalse(AppModule.g__game.Ended(),"other keys do not end it");
		assertTrue(shown.contains("image ui/menus/play.png"),shown);
	}
}
