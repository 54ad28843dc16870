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
 * Issue 13, J27 in the level 5 pack: one 6x6 room, dad on cell (5,0), the toy on (2,3) and, from the intro, a
 * spawn point on (0,5) for spawner.csv's one granzombie (start 4 s, ready at 2 s). All three lie on screen row
 * y 980, so the zombie's way to dad crosses the toy. The spawn comes about 282 frames after the note closes.
 */
class ZombiesTest{
	// Level select with level 5 unlocked, level 5, the intro's back button, the objectives note's back button.
	static final String[] START={"wait 300","tap 1024 796","wait 120","tap 1824 600","wait 400","tap 1856 1344","wait 120","tap 1856 1344","wait 60"};

	@TempDir
	Path dir;

	@BeforeEach
	void save() throws Exception{
		Path state=dir.resolve("state.txt");
		Files.writeString(state,"version:4\nmaximumlevel:5\n");
		System.setProperty("safehouse.state",state.toString());
	}

	private static String play(String... more){
		return Host.run(Stream.concat(Stream.of(START),Stream.of(more)).toArray(String[]::new));
	}

	/** Level 5 in a host the test keeps, so rules can be tried between commands. */
	private static Host level5(){
		Host h=new Host();
		run(h,START);
		return h;
	}

	private static String run(Host h,String... commands){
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
		return CharacterZombie.zombies.p_Length2()==0 ? null : CharacterZombie.zombies.m_data[0];
	}

	/** The one-glyph zombie counter: gabriola sheet column = digit, row 1 (see MenuJobsTest.drawnText). */
	private static String counter(int digit){
		return "image fonts/gabriola/gabriola0.png "+digit*24+",48,24,48 at 815,1408 ";
	}

	@Test
	void j27SpawnerTurnsTheSpawnPointIntoAZombieAfterTheIntro(){
		String out=play("wait 200","screen");
		Item point=item("spawn");
		assertNotNull(point,"the intro's spawner: action made the spawn point");
		assertEquals(1,point.spawnerId);
		assertSame(cell(0,5),point.cell);
		assertNull(zombie(),"not yet: the start time is 4 s after the intro");
		assertEquals(1,c_DataSpawner.m_List.p_Count());
		assertEquals(1,c_ACC.m_LevelData.zombiesRemaining,"the unspawned quota counts");
		assertTrue(out.contains(counter(1)),"counter 1");

		out=play("wait 240","screen");
		CharacterZombie z=zombie();
		assertNotNull(z,"spawned");
		assertEquals("granzombie",z.m_Source.name);
		assertEquals(1234,z.position.x,0.01f);
		assertEquals(980-42,z.position.y,0.01f,"42 px above the spawn point");
		assertTrue(out.contains("sound/zombie14.ogg") && out.contains("sound/bookshelf.ogg"),"spawn sounds");
		assertTrue(out.contains("images/fx/dirt/"),"dirt effect drawn on the spawn point");
		assertEquals(0,c_DataSpawner.m_List.p_Count(),"its one zombie spawned: the spawner is finished");
		assertNotNull(item("spawn").destroyTimer,"and its spawn point goes a second later");
		assertTrue(out.contains(counter(1)),"alive zombies count now");

		play("wait 340");
		assertNull(item("spawn"));
	}

	@Test
	void j27ZombieFallsOnTheToyAndDiesLeavingSlimeAndMoney(){
		String out=play("wait 900","screen");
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
		// Dad takes the toy off its cell (2,3) first and stops on (3,2), so the zombie reaches him.
		String out=play("tap 1066 950","wait 700");
		CharacterPlayer dad=CharacterPlayer.dad;
		assertEquals("Toy",dad.carriedItem.source.name);
		assertTrue(out.contains("sound/zombieclawing.ogg") && out.contains("sound/teeter.ogg"),"claw and teeter sounds");
		assertEquals(1,dad.m_HitPoints,"a claw costs a hit point");
		assertEquals(4,dad.p_Lives());
		assertSame(cell(5,0),dad.cell,"he fled to the far corner");
		assertNotNull(zombie());

		play("tap 1066 950","wait 1050");
		dad=CharacterPlayer.dad;
		assertEquals(3,dad.p_Lives(),"the second claw at one hit point makes him fall");
		assertNotNull(dad.m_TripTimer);
		assertTrue(zombie().safeMode,"the zombie backs off in safe mode");
	}

	@Test
	void j27Level5EndsOnceTheZombieIsDeadAndTheFloorIsClear(){
		// Money, the toy, the money its removal leaves, the slime: all on cell (2,3).
		play("wait 900","tap 1066 960","wait 180","tap 1066 960","wait 180","tap 1066 960","wait 180","tap 1066 960","wait 180");
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup);
		assertEquals(0,c_ACC.m_LevelData.hazardsRemaining);
		assertEquals(50+10+10+200,c_ACC.m_Dollars2(),"two money pickups and the 200 kill bonus");
	}

	private static Cell pathEnd(Character c){
		return Room.cellUnderPoint(c.p_Path2().p_Last().x,c.p_Path2().p_Last().y,true,-1,1,1,false,null);
	}

	@Test
	void zombiesTargetPlayersOccupiedFurnitureAndScriptedItems(){
		Host h=level5();
		run(h,"wait 240");
		CharacterZombie z=zombie();
		CharacterPlayer dad=CharacterPlayer.dad;
		// A plain box two cells from the zombie is no target: dad is.
		Item box=new Item().init("Box",(int)cell(2,5).screenX(),(int)cell(2,5).screenY(),0,-1);
		z.randomAction(false);
		assertSame(dad.cell,pathEnd(z));

		box.sitter=dad;
		z.randomAction(false);
		assertSame(cell(2,5),pathEnd(z),"occupied furniture is, and it is nearer");
		assertNull(z.m_InteractTarget,"walked to, not interacted with");

		box.sitter=null;
		ActionList none=box.source.zombieInteract;
		box.source.zombieInteract=Action.parse("damage");
		z.randomAction(false);
		assertSame(box,z.m_InteractTarget,"an item with a zombie script is");
		String out=run(h,"wait 150","screen");
		assertEquals(1,box.damageCounter,"its zombie script ran");
		assertTrue(out.contains("sound/zombieclawing.ogg") && out.contains("images/fx/shred"),"clawed and shredded");

		z.randomAction(false);
		assertNull(z.m_InteractTarget,"the last item is skipped once");
		assertSame(dad.cell,pathEnd(z));

		box.source.zombieInteract=none;
		z.randomAction(true);
		assertTrue(z.safeMode);
		assertNull(z.lastInteractTarget,"safe mode: players are no target, so none at all, only a random cell");
	}

	@Test
	void fallsCountKillsExceptOnSlime(){
		Host h=level5();
		run(h,"wait 240");
		CharacterZombie z=zombie();
		Item slime=new Item().init("zombie slime small",(int)cell(0,0).screenX(),(int)cell(0,0).screenY(),0,-1);
		z.fall(slime,false,true);
		assertEquals(1,z.p_Lives(),"slime does not hurt zombies");
		assertNull(z.m_KillTimer);

		Character.m_NewCharacter("granzombie",(int)cell(5,5).screenX(),(int)cell(5,5).screenY());
		CharacterZombie other=CharacterZombie.zombies.m_data[1];
		String out=run(h,"wait 1");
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
		assertEquals(1+1,count("zombie slime"),"slime only where a hazard tripped one (and the test's own)");
	}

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
		run(h,"wait 200");
		Item point=null;
		for(GameObject go:GameObject.gameObjectsArray){
			if(go.asItem()!=null && go.asItem().spawnerId==1){
				point=go.asItem();
			}
		}
		assertEquals("Box",point.source.name,"the ready timer swapped in the zombie type's spawn object");
		run(h,"wait 40");
		assertEquals("spawn",point.source.name,"back after the spawn");
		assertEquals(1,CharacterZombie.zombies.p_Length2());

		assertNotNull(point.destroyTimer,"the level's spawner finished");

		// Spawners for every spawn point (id 0): one at most one alive at once, one endless.
		c_DataSpawner s=spawner(gran,3,1);
		c_DataSpawner endless=spawner(gran,0,0);
		EventTimer tick=new EventTimer().init(s,100,false);
		s.onTimerExpired(tick);
		s.onTimerExpired(tick);
		assertEquals(1,s.m_SpawnCount,"the second waits for the first to die");
		assertEquals(2,CharacterZombie.zombies.p_Length2());
		assertSame(s,CharacterZombie.zombies.m_data[1].spawner);
		point.destroyTimer=null;
		s.m_MaxSpawned=1;
		s.p_CheckFinished();
		assertEquals(1,c_DataSpawner.m_List.p_Count(),"finished: removed");
		assertNull(point.destroyTimer,"another spawner still uses the points");
		endless.p_CheckFinished();
		assertEquals(1,c_DataSpawner.m_List.p_Count(),"0 = never finishes");
		endless.m_MaxSpawned=1;
		endless.m_SpawnCount=1;
		endless.p_CheckFinished();
		assertNotNull(point.destroyTimer,"the last one takes its spawn points along");
	}
}
