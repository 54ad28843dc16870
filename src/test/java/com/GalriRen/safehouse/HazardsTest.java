package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 12: hazards and falls (J25), the HUD counters (J26) and game over (J14) in level 2: one room
 * (cell (i,j) at 1024-42i+42j, 1100-24i-24j), a lamp at (1,1) whose cord runs over (2,1)..(5,1), the
 * toy at (3,3), a broken chair at (0,5), and the son (4 lives, 2 hit points) at (3,0).
 */
class HazardsTest{
	@TempDir
	Path dir;

	// Level select, level 2, close the intro and the objectives note, let the cutscene end, tap the son's portrait
	// (the tutorial asks for it), close the "Tap the toy to pick it up." message that selecting him opens.
	static final String[] LEVEL2={"wait 300","tap 1024 796","wait 120","tap 624 600","wait 600","tap 1856 1344","wait 120","tap 1856 1344","wait 180",
			"tap 128 880","wait 30","tap 1000 300","wait 30"};
	// Cell centres: (3,5) lies past the cord cell (3,1) and the toy (3,3); (3,0) is the start; (3,2) is between.
	static final String PAST_TOY="tap 1108 884", HOME="tap 898 1004", LAMP="tap 1024 1000";

	private String play(String... more) throws Exception{
		Path state=dir.resolve("state.txt");
		// Each run writes a save with level 2 unlocked, so level select offers it and the run
		// starts from scratch.
		Files.writeString(state,"version:4\nmaximumlevel:2\n");
		System.setProperty("safehouse.state",state.toString());
		return Host.run(Stream.concat(Stream.of(LEVEL2),Stream.of(more)).toArray(String[]::new));
	}

	/** The fall sounds asked for, in order. */
	private static List<String> fallSounds(String out){
		List<String> s=new ArrayList<>();
		// Sounds that fail to load still count, so the order is checked without the sound files.
		Matcher m=Pattern.compile("(?m)^(?:sound |Cannot load sound: )sound/(teeter|fall\\d|electrocute)\\.ogg").matcher(out);
		while(m.find()){
			s.add(m.group(1));
		}
		return s;
	}

	/** Text drawn with a font sheet laid out as 16 columns of 24x48 glyphs from the space on. */
	private static String drawnText(String out,String sheet){
		Matcher m=Pattern.compile("image "+Pattern.quote(sheet)+" (\\d+),(\\d+),24,48 ").matcher(out);
		StringBuilder t=new StringBuilder();
		while(m.find()){
			// Glyph = 32 + row*16 + column, row = y/48 and column = x/24; source 24,48 is 32+16+1,
			// the digit 1.
			t.append((char)(32+Integer.parseInt(m.group(2))/48*16+Integer.parseInt(m.group(1))/24));
		}
		return t.toString();
	}

	private static Cell cell(int x,int y){
		return Room.roomArray[0].getCell(x,y);
	}

	private static String liveCords(){
		StringBuilder s=new StringBuilder();
		for(GameObject g:GameObject.gameObjectsArray){
			if(g instanceof PowerCord && g.isHazard()){
				s.append(((PowerCord)g).powerCordCell.indexX).append(',').append(((PowerCord)g).powerCordCell.indexY).append(' ');
			}
		}
		return s.toString().trim();
	}

	private static List<c_IDataIcon> icons(){
		List<c_IDataIcon> l=new ArrayList<>();
		c_Enumerator23 e=c_ACC.m_LevelData.iconCausesOfDamage.p_ObjectEnumerator();
		while(e.hasNext()){
			l.add(e.nextObject());
		}
		return l;
	}

	@Test
	void j25CordMakesHimTeeterAndTheToyTripsHim() throws Exception{
		play();
		float happiness=CharacterPlayer.son.happiness();
		assertTrue(happiness>0,"objectives seen undone cheered him up");
		// The screen falls while he lies on the toy; HOME is the tap that wakes him.
		String out=play(PAST_TOY,"wait 300","screen",HOME,"wait 2");
		CharacterPlayer son=CharacterPlayer.son;
		assertEquals(2,fallSounds(out).size(),out);
		assertEquals("teeter",fallSounds(out).get(0),"the cord costs a hit point");
		assertTrue(fallSounds(out).get(1).matches("fall[1-4]"),"the toy trips him");
		assertSame(cell(3,3),son.cell,"fell on the toy");
		assertEquals(3,son.p_Lives(),"a life lost");
		assertEquals(2,son.m_HitPoints,"hit points refilled by the fall");
		// Halved from a value read in an earlier run, so both runs must start alike.
		assertEquals(happiness/2,son.happiness(),0.001f,"happiness halved");
		assertEquals(1,c_ACC.m_LevelData.currentFalls,"fall counted for the stars");
		assertEquals(List.of(DataItem.get("toy")),icons(),"cause icon recorded");
		assertTrue(out.contains("image images/fx/stars/stars.png"),"lying dazed");
		assertTrue(out.contains("image ui/hud/ui_button_objectives_son_injured1.png"),"injured portrait, first of three");
		// The tap that wakes him lets the toy's first-time fall message appear.
		assertTrue(Auntie.hasMessage());
		assertEquals("Careful - toys on the floor!",Auntie.messages.get(0).message);
		assertNull(son.m_TripTimer);
	}

	@Test
	void j25ShockFromTheLampElectrocutes() throws Exception{
		String out=play(LAMP,"wait 200",LAMP,"wait 200");
		assertEquals(List.of("teeter","electrocute"),fallSounds(out),"zapped, then electrocuted");
		assertEquals(3,CharacterPlayer.son.p_Lives());
		assertEquals(List.of(DataItem.get("lamp")),icons());
	}

	@Test
	void j25MovingTheLampMovesItsCord() throws Exception{
		// Hold the lamp to lift it, drag it to (2,3), place it with OK.
		String out=play("down 1024 1000","wait 30","up 1024 1000","wait 5","screen","down 1024 1000","wait 2",
				"move 1038 976","wait 1","move 1052 952","wait 1","move 1066 928","wait 1","up 1066 928","wait 5","tap 1002 1012","wait 5","screen");
		// Everything before the last background draw is the first screen, taken while the lamp is
		// lifted.
		String lifted=out.substring(0,out.lastIndexOf("image levels/2/layer_01.jpg"));
		assertFalse(lifted.contains("image atlas.1.png"),"lifted: no cord drawn");
		// One digit per counter: 1 hazard, 1 repair, 0 zombies.
		assertEquals("110",drawnText(lifted,"fonts/gabriola/gabriola0.png"),"only the toy left as a hazard");
		assertNull(c_ACC.m_HeldItem);
		assertEquals("Lamp",cell(2,3).item.source.name);
		assertEquals("2,4 2,5",liveCords(),"the cord now runs to the nearer room edge");
		assertEquals(2,c_ACC.m_LevelData.hazardsRemaining);
	}

	@Test
	void j26CountersShowCountsAndFocusAMatchingObject() throws Exception{
		String out=play("screen","down 96 1440","wait 10","screen","up 96 1440","wait 1","tap 416 1440","wait 1");
		// Two screens, each showing 2, 1 and 0.
		assertEquals("210210",drawnText(out,"fonts/gabriola/gabriola0.png"),"2 hazards (all cords are one), 1 repair, 0 zombies");
		// The -1 limit keeps trailing empty parts, so the part count minus one is the number of
		// markers.
		assertEquals(5,out.split("image ui/buttons/hazard.png",-1).length-1,"hovering marks the toy and the 4 cord cells");
		List<String> flashed=new ArrayList<>();
		for(GameObject g:GameObject.gameObjectsArray){
			if(g.flashTime>0){
				flashed.add(g.isHazard() ? "a hazard" : ((Item)g).source.name);
			}
		}
		// Sorted so the order of the objects array does not matter.
		flashed.sort(null);
		assertEquals(List.of("Broken chair","a hazard"),flashed,"one hazard, then the broken chair, focused");

		// A zombie (debug Z under the finger) is marked while the zombies button is held and focused on release.
		out=play("key 192","down 736 1440","wait 2","key 90","wait 5","screen","up 736 1440","wait 1");
		CharacterZombie z=CharacterZombie.zombies.objectEnumerator().nextObject();
		// The marker is 64x64 with its top left at the zombie's position minus (32,56).
		assertTrue(out.contains("image ui/hud/zombies.png at "+(int)(z.position.x-32)+","+(int)(z.position.y-56)+" size 64,64"),out);
		// The expected pan is 0.9 of the zombie's offset from the scroll position, within a pixel.
		assertEquals(0.9f*(z.position.x-c_ACC.m_ScrollX()),c_ACC.m_MoveX,1.0f,"camera pans to the zombie");
		assertEquals(0.9f*(z.position.y-c_ACC.m_ScrollY()),c_ACC.m_MoveY,1.0f);
	}

	@Test
	void j14LastLifeLostShowsTheGravestoneThenLevelSelect() throws Exception{
		// Each hazard cell he walks onto costs a hit point, every second one a life (of 4). Toy fall (3 lives left),
		// close the fall message, walk home over the cord (teeter), onto it (a fall: 2 left), past the toy (teeter),
		// back onto it (a fall: 1 left), home over the cord (teeter), then back onto it.
		String out=play(PAST_TOY,"wait 300",HOME,"wait 2","tap 1500 300","wait 60",HOME,"wait 300",PAST_TOY,"wait 300",PAST_TOY,"wait 300",HOME,"wait 300",
				HOME,"wait 300",PAST_TOY,"wait 120","screen","wait 200","screen",
				"tap 1856 1344","wait 120");
		String early=out.substring(0,out.lastIndexOf("image levels/2/layer_01.jpg"));
		String rip=out.substring(out.lastIndexOf("image levels/2/layer_01.jpg"));
		assertEquals(0,CharacterPlayer.son.p_Lives());
		assertFalse(early.contains("fullscreen/rip"),"the kill timer runs first");
		assertTrue(rip.contains("image fullscreen/rip_4x3_sd.jpg"),out);
		assertEquals("son",drawnText(rip,"fonts/exposition/exposition_header.png"));
		LocalDate d=LocalDate.now();
		assertEquals(d.getDayOfMonth()+"/"+d.getMonthValue()+"/"+d.getYear()+"Rest in peace.hazard.",drawnText(rip,"fonts/exposition/exposition.png"),
				"date, message and the last word of \"household hazard\"");
		assertInstanceOf(PopUpLevelSelect.class,c_ACC.m_CurrentPopup,"back goes to level select");
		String saved=Files.readString(dir.resolve("state.txt"));
		// The newline keeps a maximum level such as 20 from matching.
		assertTrue(saved.contains("maximumlevel:2\n") && saved.contains("dollarsearned2:0") && saved.contains("starsearned2:0"),"no result recorded: "+saved);
	}

	@Test
	void cordRulesAndScriptedSlimeFalls() throws Exception{
		play();
		// Border cells lay no cord; otherwise the cord runs to the nearer far edge, the X edge on a tie.
		new Item().init("Lamp",(int)cell(0,3).screenX(),(int)cell(0,3).screenY(),0,-1);
		assertEquals("2,1 3,1 4,1 5,1",liveCords());
		new Item().init("Lamp",(int)cell(3,4).screenX(),(int)cell(3,4).screenY(),0,-1);
		assertTrue(cell(3,5).powerCord.cordTopRight && cell(3,5).powerCord.cordBottomLeft,"to the Y edge");
		new Item().init("Lamp",(int)cell(4,4).screenX(),(int)cell(4,4).screenY(),0,-1);
		assertTrue(cell(5,4).powerCord.cordTopLeft && cell(5,4).powerCord.cordBottomRight,"tie: to the X edge");
		// An item on a cord cell covers it.
		new Item().init("Box",(int)cell(4,1).screenX(),(int)cell(4,1).screenY(),0,-1);
		// Cell info is recomputed so the box covers the cord cell under it.
		Room.updateCellInfo();
		assertFalse(cell(4,1).powerCord.isHazard());
		assertTrue(cell(3,1).isHazard());

		// Slime under a scripted command: straight to the floor, slimed, no life lost, no fall counted.
		CharacterPlayer son=CharacterPlayer.son;
		// Set directly to take the scripted path without a cutscene.
		son.m_CommandFromScript=true;
		son.teeter(new Item().init("zombie slime small",(int)cell(0,4).screenX(),(int)cell(0,4).screenY(),0,-1),false);
		assertNotNull(son.m_TripTimer);
		assertTrue(son.m_IsSlimed);
		assertEquals(4,son.p_Lives());
		assertEquals(0,c_ACC.m_LevelData.currentFalls);
		assertEquals("Toy",new PopUpGameOverStory().init("son","Toy").tripCause,"an item cause keeps its one word");
	}
}
