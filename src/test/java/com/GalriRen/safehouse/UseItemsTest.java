package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs J22 (use an item on another, repair, fire), J23 (sit or lie) and J24 (ladders) in the level 4
 * pack, reached as a user reaches it: a save with level 4 unlocked, title Play, level select, level 4,
 * the intro's back button, the objectives note's back button. Dad is selected and stands in room cell
 * (1,1), Mum in (1,3). Room 1 cell (i,j) has its bottom corner at (1024-42i+42j, 1100-24i-24j); the
 * taps below hit the middle of each item's image.
 */
class UseItemsTest{
	/**
	 * Each tap hits the middle of an item's image. FLASHLIGHT_ON taps the same point as FLASHLIGHT
	 * because the changed item stays in its cell.
	 */
	static final String TOOLBOX="tap 1108 1020", BROKEN_CHAIR="tap 1192 956", BATTERY="tap 940 1020", FLASHLIGHT="tap 856 972",
			LIGHTER="tap 982 948", PAPERS_A="tap 814 900", PAPERS_B="tap 856 876", EXTINGUISHER="tap 982 884",
			ROCKING_CHAIR="tap 1150 836", BED="tap 1276 860", HIGH_BOX="tap 898 788", SMOKE_ALARM="tap 1150 804",
			MUM="tap 127 463", DAD="tap 127 671", LOW_ALARM="tap 1024 972", FLASHLIGHT_ON="tap 856 972", CLOSE="tap 1000 300";

	@TempDir
	Path dir;

	private String play(String... more) throws Exception{
		Path state=dir.resolve("state.txt");
		// The save is written and its path set before Host.run, so every call starts with level 4
		// unlocked.
		Files.writeString(state,"version:4\nmaximumlevel:4\n");
		System.setProperty("safehouse.state",state.toString());
		// The level select tap at (1424,600) picks level 4.
		String[] start={"wait 300","tap 1024 796","wait 120","tap 1424 600","wait 600","tap 1856 1344","wait 120","tap 1856 1344","wait 60"};
		String out=Host.run(Stream.concat(Stream.of(start),Stream.of(more)).toArray(String[]::new));
		// This guards every test against running in the wrong level.
		assertEquals(4,c_ACC.m_LevelData.id,"level 4 is played");
		return out;
	}

	/** The items in room cell (i,j), in load order. */
	private static Item[] at(int i,int j){
		// Items come in load order, so [0] is the first item loaded on that cell.
		return Arrays.stream(GameObject.gameObjectsArray).filter(g->g.asItem()!=null && g.cell!=null
				&& g.cell.indexX==i && g.cell.indexY==j).map(GameObject::asItem).toArray(Item[]::new);
	}

	/** An item of that name lies in the level (not carried). */
	private static boolean exists(String name){
		// Carried items are excluded, so a picked-up item no longer counts as lying in the level.
		return Arrays.stream(GameObject.gameObjectsArray).anyMatch(g->g.asItem()!=null && g.asItem().carrier==null && g.asItem().source.name.equals(name));
	}

	@Test
	void j22ToolboxRepairsTheBrokenChair() throws Exception{
		play(TOOLBOX,"wait 150");
		assertEquals("Toolbox",CharacterPlayer.dad.carriedItem.source.name);
		// Picking up the toolbox alone must not change the repair count.
		assertEquals(1,c_ACC.m_LevelData.repairsRemaining,"the broken chair is counted");

		String out=play(TOOLBOX,"wait 150",BROKEN_CHAIR,"wait 80","screen");
		assertEquals(1,at(0,4).length);
		assertEquals("Chair",at(0,4)[0].source.name,"the broken chair became its repaired item");
		assertFalse(exists("Broken chair"));
		assertTrue(out.contains("sound sound/fix.ogg"),out);
		assertTrue(out.contains("image images/fx/repair/repair.png"),"repair effect drawn\n"+out);
		assertEquals(0,c_ACC.m_LevelData.repairsRemaining,"the repairs counter fell");
		assertEquals("Toolbox",CharacterPlayer.dad.carriedItem.source.name,"the tool is kept");
		// The extra wait lets the level end after its only task.
		play(TOOLBOX,"wait 150",BROKEN_CHAIR,"wait 150");
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup,"the level's one task was the repair");
	}

	@Test
	void j22CarriedBatteryRunsItsUseOnScriptOnTheFlashlight() throws Exception{
		play(BATTERY,"wait 150",FLASHLIGHT,"wait 150");
		assertEquals(1,at(4,0).length);
		assertEquals("Flashlight on",at(4,0)[0].source.name,"change:Flashlight on ran on the target");
		assertNull(CharacterPlayer.dad.carriedItem,"drop used up the battery");
		assertFalse(exists("Battery"));
	}

	@Test
	void j22WithoutRepairOrUseOnMatchTheTargetIsLeftAsItIs() throws Exception{
		// The battery has no use-on script for the broken chair and is no repair tool.
		play(BATTERY,"wait 150",BROKEN_CHAIR,"wait 150");
		assertEquals("Broken chair",at(0,4)[0].source.name);
		assertEquals("Battery",CharacterPlayer.dad.carriedItem.source.name);
		// The toolbox repairs only items whose repair column names a result; the lighter burns only flammables.
		play(TOOLBOX,"wait 150",FLASHLIGHT,"wait 150",LIGHTER,"wait 150",FLASHLIGHT,"wait 150");
		assertEquals("Flashlight",at(4,0)[0].source.name);
		assertNull(at(4,0)[0].fireTimer);
		assertEquals(1,c_ACC.m_LevelData.repairsRemaining);
		assertEquals("Lighter",CharacterPlayer.dad.carriedItem.source.name);
	}

	@Test
	void j22LighterSetsNewspapersBurningAndFireSpreadsToTheAdjacentOnesOnly() throws Exception{
		String out=play(LIGHTER,"wait 150",PAPERS_A,"wait 260","screen");
		// (6,2) is next to the lit pile at (6,1); (6,5) is three cells from the nearer one.
		Item a=at(6,1)[0], b=at(6,2)[0], c=at(6,5)[0];
		assertNotNull(a.fireTimer,"lit");
		assertNotNull(b.fireTimer,"the fire spread to the newspapers next to it");
		assertNull(c.fireTimer,"newspapers three cells away do not catch");
		assertEquals("Lighter",CharacterPlayer.dad.carriedItem.source.name);
		assertTrue(out.contains("image images/fx/fire/fire.png") && out.contains("image images/fx/smoke/smoke.png"),out);
	}

	@Test
	void j22ExtinguisherPutsTheFireOut() throws Exception{
		// Each burning pile relights the other every 2 s, so both are put out one after the other.
		String out=play(LIGHTER,"wait 150",PAPERS_A,"wait 200",EXTINGUISHER,"wait 200",PAPERS_A,"wait 45",PAPERS_B,"wait 240","screen");
		assertEquals("Extinguisher",CharacterPlayer.dad.carriedItem.source.name,"the lighter was put down for it");
		for(int j=1;j<=2;j++){
			assertNull(at(6,j)[0].fireTimer,"newspapers at (6,"+j+") put out");
		}
		assertTrue(exists("Lighter"));
		assertFalse(out.contains("image images/fx/fire/fire.png"),out);
	}

	@Test
	void j23DadSitsOnTheRockingChairAndStandsUpWhenSentAgain() throws Exception{
		String out=play(ROCKING_CHAIR,"wait 200","screen");
		CharacterPlayer dad=CharacterPlayer.dad;
		Item chair=at(3,6)[0];
		assertSame(chair,dad.satOn);
		assertSame(dad,chair.sitter());
		assertEquals("sit",dad.m_LastAnimation);
		// A seated character is inactive; the chair draws him.
		assertFalse(dad.isActive(),"a sitter is drawn by the rocking chair, not by himself");
		assertTrue(out.contains("image images/characters/dad/front.png"),out);

		// A second tap on the same chair makes him stand up instead of sitting again.
		play(ROCKING_CHAIR,"wait 200",ROCKING_CHAIR,"wait 30");
		dad=CharacterPlayer.dad;
		chair=at(3,6)[0];
		assertNull(dad.satOn,"sent to the rocking chair again: he stands up");
		assertNull(chair.sitter());
		assertNotSame(chair.cell,dad.cell);
		assertEquals("idle",dad.m_LastAnimation);
	}

	@Test
	void j23BedHealsALifeAndGivesHappinessOnItsHeartChargeTimer() throws Exception{
		// A fall from the wobbly ladder costs a life and halves happiness (5 from each of the two objectives).
		play(SMOKE_ALARM,"wait 330");
		assertEquals(3,CharacterPlayer.dad.p_Lives());
		// Happiness was 10 before the fall.
		assertEquals(5f,CharacterPlayer.dad.happiness(),0.001f);

		String out=play(SMOKE_ALARM,"wait 330",BED,"wait 330","screen");
		Item bed=at(1,7)[0];
		assertSame(bed,CharacterPlayer.dad.satOn);
		assertEquals("lie_down",CharacterPlayer.dad.m_LastAnimation);
		assertNotNull(bed.heartChargeTimer,"charging while a life is missing");
		assertTrue(out.contains("image images/fx/healing/healing.png"),out);

		out=play(SMOKE_ALARM,"wait 330",BED,"wait 480","screen");
		bed=at(1,7)[0];
		assertEquals(4,CharacterPlayer.dad.p_Lives(),"heartcharge:2 gave the life back");
		// 5 + 10 = 15.
		assertEquals(15f,CharacterPlayer.dad.happiness(),0.001f,"+10 happiness with it");
		assertNull(bed.heartChargeTimer,"no charging at full lives");
		assertTrue(out.contains("image images/fx/snores/snores.png"),"asleep, no longer healing\n"+out);
	}

	private static String auntie(){
		// This returns an empty string when no message is shown, so the asserts fail on a value
		// instead of throwing.
		return Auntie.messages.length()==0 ? "" : Auntie.messages.get(0).message;
	}

	@Test
	void level4ScriptRowsConditionsAndEventMessages() throws Exception{
		// Broken chair: (is dad)swear, then error: ends the script.
		play(BROKEN_CHAIR,"wait 150");
		assertTrue(CharacterPlayer.dad.swearTime>0,"dad swore");
		assertEquals("It's broken. Fix it with the toolbox.",auntie());
		// Rocking chair: (isnot dad)error: turns Mum away; Dad sits, and the saton objective runs lives:1.
		play(MUM,"wait 10",ROCKING_CHAIR,"wait 200");
		assertEquals("That's Dad's chair.",auntie());
		assertNull(CharacterPlayer.mum.satOn);
		// The fall leaves him 3 lives; sitting on the rocking chair must bring him back to 4.
		play(SMOKE_ALARM,"wait 330",ROCKING_CHAIR,"wait 330");
		assertTrue(DataQuest.list.get(1).isComplete,"saton:rocking chair>=1");
		assertEquals(4,CharacterPlayer.dad.p_Lives(),"lives:1 gave back the life lost from the wobbly ladder");
		// A raised item with no ladder beside it: the cantreach event.
		play(LOW_ALARM,"wait 200");
		assertEquals("The %% is out of reach. Use a ladder.",auntie());
		assertEquals("Smoke alarm",Auntie.messages.get(0).parameter);
		// Bed: (hasitem)error: while carrying.
		play(TOOLBOX,"wait 150",BED,"wait 200");
		assertEquals("Put it down first.",auntie());
		assertNull(CharacterPlayer.dad.satOn);
		// The lighter's use-on script lights the newspapers; (onfire)error: answers Mum.
		play(LIGHTER,"wait 150",PAPERS_A,"wait 100",MUM,"wait 10",PAPERS_A,"wait 200");
		assertNotNull(at(6,1)[0].fireTimer);
		assertEquals("It's on fire!",auntie());
		// hold keeps the toolbox on the body and the flashlight in hand; a get then raises cantplace.
		play(BATTERY,"wait 150",FLASHLIGHT,"wait 150",TOOLBOX,"wait 150",FLASHLIGHT_ON,"wait 150");
		CharacterPlayer dad=CharacterPlayer.dad;
		assertEquals("Flashlight on",dad.carriedItem.source.name);
		assertEquals("Toolbox",dad.heldItems.first().source.name);
		play(BATTERY,"wait 150",FLASHLIGHT,"wait 150",TOOLBOX,"wait 150",FLASHLIGHT_ON,"wait 150",LIGHTER,"wait 150");
		assertEquals("There is nowhere to put the %%.",auntie());
		assertEquals("Flashlight",Auntie.messages.get(0).parameter);
		assertTrue(exists("Lighter"));
	}

	@Test
	void j24MumHoldsTheLadderWhileDadTakesTheHighBox() throws Exception{
		// Mum waits next to the ladder; Dad is sent to the box (height 2) above it.
		play(MUM,"wait 10","tap 940 836","wait 200",DAD,"wait 10",HIGH_BOX,"wait 330");
		Item ladder=at(7,4)[0];
		assertEquals("Ladder",ladder.source.name);
		CharacterPlayer dad=CharacterPlayer.dad, mum=CharacterPlayer.mum;
		assertEquals("High box",dad.carriedItem.source.name,"taken from the top of the ladder");
		assertFalse(exists("High box"));
		assertSame(ladder.cell,dad.cell);
		// A height of 0 shows that he climbed back down.
		assertEquals(0,dad.p_Height(),0.001f,"climbed back down");
		assertEquals(4,dad.p_Lives());
		assertSame(ladder.cell,mum.cell,"Mum was called to hold the ladder");
		assertSame(ladder,mum.m_LadderTarget);
		assertEquals(0,c_ACC.m_LevelData.currentFalls);
	}

	@Test
	void j24UnheldOrWobblyLadderMakesDadFall() throws Exception{
		// Mum is called from across the room and arrives after Dad has reached the top.
		String out=play(HIGH_BOX,"wait 230");
		CharacterPlayer dad=CharacterPlayer.dad;
		assertNotNull(dad.m_TripTimer,"fell");
		assertEquals(3,dad.p_Lives());
		assertNull(dad.carriedItem);
		assertTrue(exists("High box"),"the box stays up");
		assertEquals("Ladder",dad.m_FallCause.asItem().source.name);
		assertEquals(1,c_ACC.m_LevelData.currentFalls);
		assertTrue(out.matches("(?s).*sound sound/fall[1-4]\\.ogg.*"),out);
		assertNotEquals(dad.cell,CharacterPlayer.mum.cell);

		// Height -99: he falls once he is half-way up, even though the smoke alarm is only 1 high.
		play(SMOKE_ALARM,"wait 210");
		dad=CharacterPlayer.dad;
		assertNotNull(dad.m_TripTimer);
		assertEquals(3,dad.p_Lives());
		assertEquals("Wobbly ladder",((Item)dad.m_FallCause).source.name);
		assertTrue(exists("Smoke alarm"));
	}

	@Test
	void fireSpreadsOnItsTimerOnlyToAdjacentFlammables() throws Exception{
		play();
		Item papers=at(6,1)[0];
		Cell next=Room.roomArray[0].getCell(5,1);
		// The toolbox is created at cell (5,1), next to the papers at (6,1).
		Item toolbox=new Item().init("Toolbox",(int)next.screenX(),(int)next.screenY(),0,-1);
		// The cells are refreshed so the adjacency checks see the new toolbox.
		Room.updateCellInfo();
		assertTrue(papers.adjacentToItem(toolbox),"the toolbox stands next to the burning pile");
		// The timer is built and expired by hand, so the spread runs exactly once without waiting.
		papers.fireTimer=new EventTimer(papers,2,true);
		papers.onTimerExpired(papers.fireTimer);
		assertNotNull(at(6,2)[0].fireTimer,"the adjacent newspapers catch");
		assertNull(toolbox.fireTimer,"a non-flammable neighbour does not");
		assertNull(at(6,5)[0].fireTimer,"flammables further away do not");
	}
}
