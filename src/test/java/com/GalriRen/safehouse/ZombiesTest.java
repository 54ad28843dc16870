package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 13, J27 in the level 5 pack: one 6x6 room, dad on cell (5,0), the toy on (2,3), a crate on (4,0) (a zombie
 * script), a mine on (1,2), a bucket on (5,3) and, from the intro, a spawn point on (0,5) for spawner.csv's one
 * granzombie (start 4 s after the intro, ready at 2 s). The 3 s intro walks an intro grampzombie out and back to
 * the spawn point, where it is removed about 210 frames after START; with no zombie alive the "nozombies" message
 * then opens, and while it is open the level cannot end and the remaining-zombie count is not updated: one tap
 * (from 12 frames after it opens) closes it. The spawned zombie heads for the crate, the nearest target, and its
 * way crosses the toy. The spawn comes about 407 frames after the note closes (347 after START).
 */
class ZombiesTest{
	// Level select with level 5 unlocked, level 5, the intro's back button, the objectives note's back button.
	static final String[] START={"wait 300","tap 1024 796","wait 120","tap 1824 600","wait 400","tap 1856 1344","wait 120","tap 1856 1344","wait 60"};

	@TempDir
	Path dir;

	@BeforeEach
	void save() throws Exception{
		Path state=dir.resolve("state.txt");
		// A fresh save is written before every test. Level 5 is reachable only because
		// maximumlevel is 5, and no test sees another test's progress.
		Files.writeString(state,"version:4\nmaximumlevel:5\n");
		System.setProperty("safehouse.state",state.toString());
	}

	private static String play(String... more){
		// Every call starts from START and then runs the given commands. The waits in `more` count
		// from the end of START.
		return Host.run(Stream.concat(Stream.of(START),Stream.of(more)).toArray(String[]::new));
	}

	/** Level 5 in a host the test keeps, so rules can be tried between commands. */
	private static Host level5(){
		Host h=new Host();
		run(h,START);
		return h;
	}

	private static String run(Host h,String... commands){
		// Frames, sounds and music are read from what the host prints. The stream is restored in
		// finally, so a failing command cannot leave System.out redirected.
		PrintStream old=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf,true,StandardCharsets.UTF_8));
		try{
			for(String c:commands){
				h.Command(c);
			}
		}finally{
			System.setOut(old);
		}
		// Errors the game records instead of throwing would otherwise go unnoticed.
		assertNull(h.game._error);
		return buf.toString(StandardCharsets.UTF_8);
	}

	private static Cell cell(int x,int y){
		return Room.roomArray[0].getCell(x,y);
	}

	private static Item item(String name){
		for(GameObject go:GameObject.gameObjectsArray){
			if(go.asItem()!=null && go.asItem().source.name.equals(name)){
				return go.asItem();
			}
		}
		return null;
	}

	private static int count(String prefix){
		int n=0;
		for(GameObject go:GameObject.gameObjectsArray){
			if(go.asItem()!=null && go.asItem().source.name.startsWith(prefix)){
				n++;
			}
		}
		return n;
	}

	private static CharacterZombie zombie(){
		// Only the first zombie in the list is checked. The result is null when none is alive.
		return CharacterZombie.zombies.p_Length2()==0 ? null : CharacterZombie.zombies.m_data[0];
	}

	/** The one-glyph zombie counter: gabriola sheet column = digit, row 1 (see MenuJobsTest.drawnText). */
	private static String counter(int digit){
		// Each digit glyph is 24 px wide on the row at y = 48. For example, digit 1 is the
		// rectangle 24,48,24,48.
		return "image fonts/gabriola/gabriola0.png "+digit*24+",48,24,48 at 816,1408 ";
	}

	@Test
	void j27SpawnerTurnsTheSpawnPointIntoAZombieAfterTheIntro(){
		String out=play("wait 230","tap 1000 300","wait 30","screen");
		Item point=item("spawn");
		assertNotNull(point,"the intro's spawner: action made the spawn point");
		assertEquals(1,point.spawnerId);
		assertSame(cell(0,5),point.cell);
		assertNull(zombie(),"not yet: the start time is 4 s after the intro");
		assertEquals(1,c_DataSpawner.m_List.p_Count());
		// No zombie is alive yet, but the count is 1 because the spawner's unspawned zombie is
		// included.
		assertEquals(1,c_ACC.m_LevelData.zombiesRemaining,"the unspawned quota counts");
		assertTrue(out.contains(counter(1)),"counter 1");

		out=play("wait 230","tap 1000 300","wait 130","screen");
		CharacterZombie z=zombie();
		assertNotNull(z,"spawned");
		assertEquals("granzombie",z.m_Source.name);
		assertEquals(1234,z.position.x,0.01f);
		// The zombie is placed 42 px above the point: 980 - 42 = 938.
		assertEquals(980-42,z.position.y,0.01f,"42 px above the spawn point");
		assertTrue(out.contains("sound/zombie14.ogg") && out.contains("sound/bookshelf.ogg"),"spawn sounds");
		assertTrue(out.contains("images/fx/dirt/"),"dirt effect drawn on the spawn point");
		assertEquals(0,c_DataSpawner.m_List.p_Count(),"its one zombie spawned: the spawner is finished");
		assertNotNull(item("spawn").destroyTimer,"and its spawn point goes a second later");
		assertTrue(out.contains(counter(1)),"alive zombies count now");

		play("wait 230","tap 1000 300","wait 250");
		assertNull(item("spawn"));
	}

	@Test
	void j27ZombieFallsOnTheToyAndDiesLeavingSlimeAndMoney(){
		// On its way to the crate; the message is closed so the zombie counter is updated.
		String out=play("wait 230","tap 1000 300","wait 700","screen");
		assertNull(zombie(),"destroyed 4 s after its fall");
		assertEquals(1,c_ACC.m_LevelData.zombieKills);
		assertTrue(c_ACC.m_LevelData.zombieKillTypes.p_Contains("Toy"),"the toy's friendly name is the kill type");
		assertNotNull(c_ACC.m_LevelData.iconZombieKills.p_FindLast6(DataCharacter.get("granzombie")),"its icon for the stats");
		Item toy=item("Toy");
		assertSame(cell(2,3),item("zombie slime").cell,"a 2x2 puddle where it died");
		assertNotNull(item("Money 1"),"and money");
		assertSame(cell(2,3),toy.cell,"the toy stays");
		assertTrue(out.matches("(?s).*sound/zombiefall[123]\\.ogg.*sound/zombiefallyell[1-4]\\.ogg.*sound/zombiedie\\.ogg.*"),"fall, yell and die sounds");
		assertEquals(0,c_ACC.m_LevelData.zombiesRemaining);
		assertTrue(out.contains(counter(0)),"the zombie counter fell to 0");
		assertEquals(2,c_ACC.m_LevelData.hazardsRemaining,"toy and slime");
		assertEquals(4,CharacterPlayer.dad.p_Lives());
	}

	@Test
	void j27ZombieClawsDadWhoTeetersAndFleesThenFalls(){
		// After the intro dad takes the toy off its cell (2,3) and stops on (3,3); with the nozombies message closed,
		// the zombie reaches him.
		Host h=level5();
		String out=run(h,"wait 100","tap 1066 950","wait 120","tap 1000 300","wait 460");
		CharacterPlayer dad=CharacterPlayer.dad;
		assertEquals("Toy",dad.carriedItem.source.name);
		assertTrue(out.contains("sound/zombieclawing.ogg") && out.contains("sound/teeter.ogg"),"claw and teeter sounds");
		assertEquals(1,dad.m_HitPoints,"a claw costs a hit point");
		assertEquals(4,dad.p_Lives());
		assertEquals("Keep away from the zombie!",Auntie.messages.get(0).message,"clawing the selected dad opens the zombie message");
		assertSame(cell(3,3),dad.cell,"which holds him still");

		run(h,"tap 1000 300","wait 100");
		assertSame(cell(5,2),dad.cell,"closed: he fled to the far side");
		assertNotNull(zombie());

		run(h,"wait 350");
		assertEquals(3,dad.p_Lives(),"the second claw at one hit point makes him fall");
		assertNotNull(dad.m_TripTimer);
		assertTrue(zombie().safeMode,"the zombie backs off in safe mode");
	}

	@Test
	void j27Level5EndsOnceTheZombieIsDeadAndTheFloorIsClear(){
		// Money, the toy, the money its removal leaves, the slime: all on cell (2,3).
		play("wait 230","tap 1000 300","wait 700","tap 1066 960","wait 180","tap 1066 960","wait 180","tap 1066 960","wait 180","tap 1066 960","wait 180");
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup);
		assertEquals(0,c_ACC.m_LevelData.hazardsRemaining);
		assertEquals(50+10+10+200,c_ACC.m_Dollars2(),"two money pickups and the 200 kill bonus");
	}

	@Test
	void level5IntroZombieLeavesNothingAndTheEndingPlaysOnceTheZombieDies(){
		Host h=level5();
		CharacterZombie intro=zombie();
		assertEquals("grampzombie",intro.m_Source.name,"the intro's zombie");
		assertEquals(2,c_ACC.m_LevelData.zombiesRemaining,"counted with the spawner's quota while it lives");
		run(h,"wait 40");
		assertTrue(intro.m_IsMovingToDestroy,"moveanddestroy: back to the spawn point");
		run(h,"wait 190");
		assertEquals(0,CharacterZombie.zombies.p_Length2(),"removed a second after arriving");
		assertEquals(0,count("zombie slime")+count("Money "),"leaving no slime or money");
		assertEquals(0,c_ACC.m_LevelData.zombieKills);
		assertEquals("Watch out - a zombie is coming.",Auntie.messages.get(0).message,"no zombie alive: the nozombies message");

		String out=run(h,"tap 1000 300","wait 730");
		assertFalse(Auntie.hasMessage(),"one tap closed it");
		assertNull(zombie(),"the spawned zombie is dead");
		assertEquals(0,c_ACC.m_LevelData.zombiesRemaining);
		out+=run(h,"wait 130");
		assertTrue(out.matches("(?s).*music sound/ending\\.ogg.*music sound/ambiance-mansion\\.ogg.*"),"the ending cutscene's music, then the level's again");
		assertEquals(2,DataQuest.list.length());
		assertTrue(DataQuest.list.get(0).isComplete && DataQuest.list.get(1).isComplete,"Stop the zombie, No zombies left");
		assertEquals("Clear remaining hazards to complete the level",c_ACC.m_ToolTip,"after the ending's 2 s: toy and slime are left");
	}

	@Test
	void shippedCrateAndMineZombieScripts(){
		Host h=level5();
		// Two zombies on the mine's cell (1,2), after the intro's one.
		Character.m_NewCharacter("granzombie",(int)cell(1,2).screenX(),(int)cell(1,2).screenY());
		Character.m_NewCharacter("granzombie",(int)cell(1,2).screenX(),(int)cell(1,2).screenY());
		// Index 0 is the zombie already alive, so index 1 is the first new one and index 2 the
		// second.
		CharacterZombie z=CharacterZombie.zombies.m_data[1];
		Item crate=item("Crate");
		crate.interact(z);
		crate.interact(z);
		assertEquals(2,crate.damageCounter,"each claw damages the crate");
		assertNull(crate.destroyTimer);
		// The crate breaks on its third claw, not before.
		crate.interact(z);
		assertNotNull(crate.destroyTimer,"the third destroys it");

		Item mine=item("Mine");
		// Two frames let the mine act on the zombies standing on its cell.
		String out=run(h,"wait 2","screen");
		assertEquals(0,z.p_Lives(),"the mine makes it fall");
		// The second zombie on the mine keeps its life, so a single trigger handles only one
		// zombie.
		assertEquals(1,CharacterZombie.zombies.m_data[2].p_Lives(),"its actions run for one zombie at a time");
		assertNotNull(z.m_TripTimer);
		assertNotNull(z.m_KillTimer);
		assertTrue(out.contains("images/fx/explosion/"),"and explode");
		assertNotNull(mine.destroyTimer,"the mine goes too");
		assertTrue(out.contains("sound/mine.ogg"));
		assertTrue(c_ACC.m_LevelData.zombieKillTypes.p_Contains("Mine"));
		run(h,"wait 70");
		assertNull(item("Crate"));
		assertNull(item("Money 1"),"a zombie's claws find no money in it");
	}

	@Test
	void shippedSlimeSlipsDadWhoIsDrawnSlimedTillTheBucketWashesItOff(){
		// The zombie's puddle covers (2..3,3..4); dad goes to (0,3), then back past it and slips on (3,3).
		Host h=level5();
		String out=run(h,"wait 230","tap 1000 300","wait 700","tap 1150 1028","wait 300","tap 898 884","wait 300","screen");
		assertTrue(CharacterPlayer.dad.m_IsSlimed);
		assertTrue(out.contains("image images/characters/dad/head_slimed.png")&&out.contains("image images/characters/dad/hair_slimed.png"),out);
		assertFalse(out.contains("dad/head.png"),out);
		// A tap gets him up, the next closes "Slipped on slime!", then the bucket.
		out=run(h,"tap 1000 300","wait 30","tap 1000 300","wait 30","tap 940 908","wait 200","screen");
		assertFalse(CharacterPlayer.dad.m_IsSlimed,"clean");
		assertEquals("Wash the slime off here.",Auntie.messages.get(0).message,"its tooltip");
		assertFalse(out.contains("_slimed.png"),out);
	}

	private static Cell pathEnd(Character c){
		return Room.cellUnderPoint(c.p_Path2().p_Last().x,c.p_Path2().p_Last().y,true,-1,1,1,false,null);
	}

	@Test
	void zombiesTargetPlayersOccupiedFurnitureAndScriptedItems(){
		Host h=level5();
		run(h,"wait 370");
		CharacterZombie z=zombie();
		CharacterPlayer dad=CharacterPlayer.dad;
		Item crate=item("Crate");
		// A plain box two cells from the zombie is no target; the crate, with its zombie script, is, nearer than dad.
		Item box=new Item().init("Box",(int)cell(2,5).screenX(),(int)cell(2,5).screenY(),0,-1);
		z.randomAction(false);
		assertSame(crate,z.m_InteractTarget);
		z.randomAction(false);
		// The same target is never picked twice in a row.
		assertNull(z.m_InteractTarget,"the last item is skipped once");
		assertSame(dad.cell,pathEnd(z),"so dad is next");

		box.sitter=dad;
		z.randomAction(false);
		assertSame(cell(2,5),pathEnd(z),"occupied furniture is, and it is nearer");
		assertNull(z.m_InteractTarget,"walked to, not interacted with");

		box.sitter=null;
		// The Box type's original script is saved here and put back below, so the data change does
		// not outlive this check.
		ActionList none=box.source.zombieInteract;
		box.source.zombieInteract=Action.parse("damage");
		z.randomAction(false);
		assertSame(box,z.m_InteractTarget,"an item with a zombie script is");
		String out=run(h,"wait 150","screen");
		assertEquals(1,box.damageCounter,"its zombie script ran");
		assertTrue(out.contains("sound/zombieclawing.ogg") && out.contains("images/fx/shred"),"clawed and shredded");
		Effect late=new Effect().init("shred3",box,2,0.1f,false,1f);
		Effect.update();
		Effect.update();
		Effect.update();
		// Three steps of 16 ms make 48 ms, which is still less than the 100 ms delay.
		assertTrue(late.delay>0,"a 0.1 s delay outlasts three 16 ms steps");

		z.randomAction(false);
		// Skipping the box leaves the crate as the nearest scripted item.
		assertSame(crate,z.m_InteractTarget,"the box, the last item, is skipped: the crate again");

		box.source.zombieInteract=none;
		z.randomAction(true);
		assertTrue(z.safeMode);
		assertNull(z.lastInteractTarget,"safe mode: players are no target and the crate was the last item, so none at all, only a random cell");
	}

	@Test
	void fallsCountKillsExceptOnSlime(){
		Host h=level5();
		run(h,"wait 370");
		CharacterZombie z=zombie();
		Item slime=new Item().init("zombie slime small",(int)cell(0,0).screenX(),(int)cell(0,0).screenY(),0,-1);
		// A fall on slime leaves a zombie's life and kill timer alone.
		z.fall(slime,false,true);
		assertEquals(1,z.p_Lives(),"slime does not hurt zombies");
		assertNull(z.m_KillTimer);

		Character.m_NewCharacter("granzombie",(int)cell(5,5).screenX(),(int)cell(5,5).screenY());
		CharacterZombie other=CharacterZombie.zombies.m_data[1];
		String out=run(h,"wait 1");
		// With no item and the second flag set, the kill type recorded is " (Electrocution)", with
		// its leading space.
		other.fall(null,true,true);
		z.fall(item("Toy"),false,true);
		assertEquals(0,z.p_Lives());
		assertEquals(2,c_ACC.m_LevelData.zombieKills);
		assertTrue(c_ACC.m_LevelData.zombieKillTypes.p_Contains(" (Electrocution)"));
		assertTrue(c_ACC.m_LevelData.zombieKillTypes.p_Contains("Toy"));
		out=run(h,"wait 250");
		assertTrue(out.contains("sound/electrocute.ogg"),"electrocution sound");
		assertEquals(0,CharacterZombie.zombies.p_Length2());
		assertEquals(2,count("Money "),"money from each");
		// The two slimes are the one from the toy fall and the small one this test placed. The
		// electrocuted zombie leaves money but no slime.
		assertEquals(1+1,count("zombie slime"),"slime only where a hazard tripped one (and the test's own)");
	}

	/**
	 * A maximum of 0 means no limit, for both caps. SpawnEvery is fixed, and the spawner is added
	 * to the global list so that m_Start and p_CheckFinished see it.
	 */
	private static c_DataSpawner spawner(DataCharacter type,int maxSpawned,int maxSimultaneous){
		c_DataSpawner s=new c_DataSpawner().m_DataSpawner_new();
		s.m_ZombieType=type;
		s.m_MaxSpawned=maxSpawned;
		s.m_MaxSimultaneous=maxSimultaneous;
		s.m_SpawnEvery=30;
		c_DataSpawner.m_List.p_AddLast12(s);
		return s;
	}

	@Test
	void spawnerReadiesItsSpawnObjectAndKeepsItsCaps(){
		Host h=level5();
		DataCharacter gran=DataCharacter.get("granzombie");
		gran.spawnObject="Box";
		run(h,"wait 320");
		Item point=null;
		for(GameObject go:GameObject.gameObjectsArray){
			if(go.asItem()!=null && go.asItem().spawnerId==1){
				point=go.asItem();
			}
		}
		assertEquals("Box",point.source.name,"the ready timer swapped in the zombie type's spawn object");
		run(h,"wait 40");
		assertEquals("spawn",point.source.name,"back after the spawn");
		assertEquals(1,CharacterZombie.zombies.p_Length2(),"the intro zombie is long gone");

		assertNotNull(point.destroyTimer,"the level's spawner finished");

		// Spawners for every spawn point (id 0): one at most one alive at once, one endless.
		c_DataSpawner s=spawner(gran,3,1);
		c_DataSpawner endless=spawner(gran,0,0);
		EventTimer tick=new EventTimer().init(s,100,false);
		s.onTimerExpired(tick);
		s.onTimerExpired(tick);
		// With at most one zombie alive at once, the second tick spawns nothing while the first
		// zombie lives.
		assertEquals(1,s.m_SpawnCount,"the second waits for the first to die");
		assertEquals(2,CharacterZombie.zombies.p_Length2());
		assertSame(s,CharacterZombie.zombies.m_data[1].spawner);
		// The timer is cleared so the next check shows whether finishing sets it again.
		point.destroyTimer=null;
		// A cap of 1 with one zombie already spawned makes the spawner finished.
		s.m_MaxSpawned=1;
		s.p_CheckFinished();
		assertEquals(1,c_DataSpawner.m_List.p_Count(),"finished: removed");
		assertNull(point.destroyTimer,"another spawner still uses the points");
		endless.p_CheckFinished();
		assertEquals(1,c_DataSpawner.m_List.p_Count(),"0 = never finishes");
		endless.m_MaxSpawned=1;
		endless.m_SpawnCount=1;
		endless.p_CheckFinished();
		// Spawn points are removed only when no spawner is left in the list.
		assertNotNull(point.destroyTimer,"the last one takes its spawn points along");
		int alive=CharacterZombie.zombies.p_Length2();
		endless.onTimerExpired(tick);
		assertEquals(alive,CharacterZombie.zombies.p_Length2(),"a finished spawner spawns no more");

		// From the start the ready timer readies the points once, and the start timer spawns one zombie.
		point.destroyTimer=null;
		c_DataSpawner timed=spawner(gran,0,0);
		timed.m_StartTime=4;
		c_DataSpawner.m_Start();
		// Two 2000 ms steps reach the 4 s start time. The first crosses the 2 s ready point, where
		// the spawn object is swapped in.
		EventTimer.update(2000);
		assertEquals("Box",point.source.name);
		EventTimer.update(2000);
		assertEquals(alive+1,CharacterZombie.zombies.p_Length2());

		// A row cut short keeps the defaults of its missing columns.
		c_DataSpawner.m_Load(9);
		c_DataSpawner row=c_DataSpawner.m_List.p_ToArray()[0];
		assertEquals(4,row.m_StartTime);
		assertEquals(0,row.m_MaxSpawned);
	}
}
