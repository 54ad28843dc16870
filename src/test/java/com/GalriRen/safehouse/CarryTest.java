package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 9 (J20): get, carry, store and drop, in level 3, where the toy stays on the floor so the
 * level does not end. Level 3 room 1 cell (i,j) lies at (1024-42i+42j, 1100-24i-24j); Dad starts on
 * (2,2), the toolbox lies on (2,4) and the toy box (script `store`) stands on (3,4).
 */
class CarryTest{
	/**
	 * By the formula above, (2,4) lies at 1108,956 and (3,4) at 1066,932, so TOOLBOX taps 26 px
	 * and TOY_BOX 32 px above their cells' points. HUD_DROP is the centre of the 64 px icon drawn
	 * at 256,640.
	 */
	static final String DAD="tap 127 671", TOOLBOX="tap 1108 930", TOY_BOX="tap 1066 900", HUD_DROP="tap 288 672";

	/**
	 * JUnit gives each test method a new directory, so each test gets its own state.txt.
	 */
	@TempDir
	Path dir;

	/** Level 3 unlocked in the save: Play, level 3 on level select, close the intro and the note. */
	String level3(String... more) throws Exception{
		Path state=dir.resolve("state.txt");
		// Rewritten on every call, so every run starts from the same save.
		Files.writeString(state,"version:4\nmaximumlevel:3\n");
		System.setProperty("safehouse.state",state.toString());
		String[] start={"wait 300","tap 1024 796","wait 120","tap 1024 600","wait 600","tap 1856 1344","wait 120","tap 1856 1344","wait 60"};
		return Host.run(Stream.concat(Stream.of(start),Stream.of(more)).toArray(String[]::new));
	}

	/** The first item of that name lying in the house (not carried). */
	static Item item(String name){
		// The carrier==null check excludes carried items; stored items are missed too, since they
		// leave gameObjectsArray.
		return Arrays.stream(GameObject.gameObjectsArray).map(GameObject::asItem)
				.filter(i->i!=null && i.carrier==null && i.source.name.equals(name)).findFirst().orElse(null);
	}

	static boolean inWorld(GameObject go){
		return Arrays.asList(GameObject.gameObjectsArray).contains(go);
	}

	static Cell cell(int i,int j){
		return Room.roomArray[0].getCell(i,j);
	}

	/** Runs a script as Item.interact does, stopping at the first action that returns false. */
	static boolean act(String script,Character who,Item target){
		// Chained scripts such as "get|get:Radio" depend on this: a false first action keeps the
		// second from running.
		for(Action a:Action.parse(script)){
			if(!a.execute(who,target)){
				return false;
			}
		}
		return true;
	}

	static Item make(String name,Cell at){
		// updateCellInfo is needed before .cell reflects the new item, as getRules also shows.
		Item i=new Item().init(name,(int)at.screenX(),(int)at.screenY(),0,-1);
		Room.updateCellInfo();
		return i;
	}

	@Test
	void j18TwoMembersAreSelectedInTurnByTheirPortraits() throws Exception{
		String out=level3("tap 127 463","wait 10");
		assertEquals("mum",CharacterPlayer.getSelected(false).m_Source.name);
		// The select sound has three variants, so the match allows 1 to 3.
		assertTrue(out.lines().anyMatch(l->l.matches("sound sound/mum_select[123]\\.ogg")),out);
		// A second run selects Mum first and then Dad, so the portrait switches the selection
		// rather than keeping it.
		level3("tap 127 463","wait 10",DAD,"wait 10");
		assertEquals("dad",CharacterPlayer.getSelected(false).m_Source.name);
	}

	@Test
	void j20DadGetsTheToolboxDropsItWithTheInventoryButtonsAndStoresItInTheToyBox() throws Exception{
		// Select Dad, tap the toolbox: he walks next to it and takes it.
		String out=level3(DAD,"wait 10",TOOLBOX,"wait 60","screen");
		CharacterPlayer dad=CharacterPlayer.dad;
		assertSame(dad,CharacterPlayer.getSelected(false));
		assertEquals("Toolbox",dad.carriedItem.source.name,out);
		assertNull(item("Toolbox"),"it left the floor");
		assertTrue(out.contains("sound sound/pickup.ogg"));
		// The toy on the floor keeps the count at 1, so the level does not end.
		assertEquals(1,c_ACC.m_LevelData.hazardsRemaining,"the toy still lies there");
		// The drop button floats 176 px above him and the HUD one shows it too, both with the toolbox.
		int x=(int)dad.position.x, y=(int)dad.position.y-176;
		assertTrue(out.contains("image ui/buttons/drop.png at "+(x-48)+","+(y-48)+" "),out);
		assertTrue(out.contains("image images/props/toolbox.png at "+(x-32)+","+(y-32)+" size 64,64"),out);
		// Drawn at 256,640 with size 64, the icon centres at 288,672, which is HUD_DROP.
		assertTrue(out.contains("image images/props/toolbox.png at 256,640 size 64,64"),"on Dad's HUD drop button\n"+out);
		assertEquals("Drop Toolbox",dad.buttonInventory.toolTip);

		// The floating button puts it down on his cell; the buttons lose it.
		String drop="tap "+x+" "+y;
		out=level3(DAD,"wait 10",TOOLBOX,"wait 60",drop,"wait 40","screen");
		// Fetched again after each run; the earlier reference belongs to the previous run.
		dad=CharacterPlayer.dad;
		assertNull(dad.carriedItem);
		Item toolbox=item("Toolbox");
		assertSame(dad.cell,toolbox.cell,"dropped where he stands");
		assertFalse(out.contains("image ui/buttons/drop.png"),out);
		assertFalse(out.contains("image images/props/toolbox.png at 256,640"),out);

		// Take it again, then tap the toy box: it goes in and stays there.
		String again="tap "+x+" "+(int)(toolbox.position.y-30);
		out=level3(DAD,"wait 10",TOOLBOX,"wait 60",drop,"wait 10",again,"wait 30",TOY_BOX,"wait 40");
		dad=CharacterPlayer.dad;
		Item box=item("Toy box");
		assertNull(dad.carriedItem,"his hands are free");
		assertEquals(1,box.storedItems.count());
		assertEquals("Toolbox",box.storedItems.first().source.name);
		assertFalse(inWorld(box.storedItems.first()),"stored items leave the house");
		assertNull(item("Toolbox"));
		// split with limit -1 keeps trailing empties, so the piece count minus one counts every
		// occurrence.
		assertEquals(2,out.split("sound/pickup.ogg",-1).length-1,"picked up twice, not handed back by the box");

		// The HUD button drops as well.
		level3(DAD,"wait 10",TOOLBOX,"wait 60",HUD_DROP,"wait 10");
		assertNull(CharacterPlayer.dad.carriedItem);
		assertSame(CharacterPlayer.dad.cell,item("Toolbox").cell);
	}

	@Test
	void getRules() throws Exception{
		level3();
		CharacterPlayer dad=CharacterPlayer.dad;
		// A plain get removes the floor item and hands over a fresh one of the same kind.
		Item toolbox=item("Toolbox");
		assertTrue(act("get",dad,toolbox));
		assertFalse(inWorld(toolbox));
		assertNotSame(toolbox,dad.carriedItem);
		assertEquals("Toolbox",dad.carriedItem.source.name);
		assertSame(dad,dad.carriedItem.carrier);
		// get:<item> gives that item and leaves the target; the carried one is set down on his cell.
		Item box=item("Toy box");
		assertTrue(act("get:Lighter",dad,box));
		assertEquals("Lighter",dad.carriedItem.source.name);
		assertTrue(inWorld(box));
		Room.updateCellInfo();
		// Dad stands on (2,2), so the Toolbox he carried lands there.
		assertSame(cell(2,2),item("Toolbox").cell);
		// Refused: a seat someone sits on, an item on fire.
		Item armchair=item("Armchair");
		assertSame(CharacterPlayer.mum,armchair.sitter());
		assertFalse(act("get",dad,armchair));
		Item crate=item("Crate");
		// A running fire timer is what marks the crate as burning here.
		crate.fireTimer=new EventTimer().init(crate,60,false);
		assertFalse(act("get",dad,crate));
		assertTrue(inWorld(armchair) && inWorld(crate));
		assertEquals("Lighter",dad.carriedItem.source.name);
		// A container hands out its last stored item instead of itself, and stops the script.
		Item a=make("Plant",cell(1,1)), b=make("Vase",cell(1,2));
		assertTrue(act("store",dad,box));
		act("get",dad,a);
		assertTrue(act("store",dad,box));
		act("get",dad,b);
		assertTrue(act("store",dad,box));
		// The box holds the Lighter, Plant and Vase; get hands out the Vase and returns false, so
		// get:Radio never runs and 2 items remain.
		assertFalse(act("get|get:Radio",dad,box));
		assertEquals("Vase",dad.carriedItem.source.name);
		assertEquals(2,box.storedItems.count());
		assertTrue(inWorld(box));
		// A hazard placed at the level start leaves money where it lay.
		Item toy=item("Toy");
		assertTrue(toy.isInitialHazard);
		act("get",dad,toy);
		assertFalse(inWorld(toy));
		assertEquals("Toy",dad.carriedItem.source.name);
		assertTrue(Arrays.stream(GameObject.gameObjectsArray).anyMatch(g->g.asItem()!=null && g.asItem().source.isMoney
				&& g.position.x==toy.position.x && g.position.y==toy.position.y),"money where the toy lay");
	}

	@Test
	void storeRules() throws Exception{
		level3();
		CharacterPlayer dad=CharacterPlayer.dad;
		Item box=item("Toy box");
		// Empty hands: nothing to store.
		assertTrue(act("store",dad,box));
		assertEquals(0,box.storedItems.count());
		// The carried item goes in and leaves the house.
		act("get",dad,item("Toy"));
		Item toy=dad.carriedItem;
		assertTrue(act("store",dad,box));
		assertNull(dad.carriedItem);
		assertNull(toy.carrier);
		assertSame(toy,box.storedItems.last());
		assertFalse(inWorld(toy));
		// Tapping a `store` box while carrying stores without handing anything back.
		act("get",dad,item("Toolbox"));
		// interact, not act, so the box's own script runs as a tap would run it.
		box.interact(dad);
		assertNull(dad.carriedItem);
		assertEquals(2,box.storedItems.count());
		// An item without a get, drop or store script hands out its first stored item when tapped.
		Item crate=item("Crate");
		// The Toy moves over first, so it is the crate's first stored item.
		crate.storedItems.addLast(box.storedItems.removeFirst());
		crate.storedItems.addLast(box.storedItems.removeFirst());
		crate.interact(dad);
		assertSame(toy,dad.carriedItem);
		assertTrue(inWorld(toy));
		assertEquals("Toolbox",crate.storedItems.first().source.name);

		// Sitting with a furniture-placeable item leaves it on the seat and takes what was left there before.
		Item armchair=item("Armchair");
		toy.source.isFurniturePlaceable=true;
		// The first sit leaves the toy on the armchair and returns false.
		assertFalse(act("sit",dad,armchair));
		act("get",dad,make("Plant",cell(1,1)));
		Item plant=dad.carriedItem;
		plant.source.isFurniturePlaceable=true;
		// The second sit swaps: the plant goes on the seat and the toy left there comes back, so
		// the seat holds one item.
		assertFalse(act("sit",dad,armchair));
		// Turned off again once both sits are done.
		toy.source.isFurniturePlaceable=plant.source.isFurniturePlaceable=false;
		assertSame(toy,dad.carriedItem);
		assertSame(plant,armchair.storedItems.last());
		assertEquals(1,armchair.storedItems.count());
	}

	@Test
	void holdAndDropRules() throws Exception{
		level3();
		CharacterPlayer dad=CharacterPlayer.dad;
		// hold: the carried item goes on his body and the target is taken in its place.
		act("get",dad,item("Toolbox"));
		Item toolbox=dad.carriedItem;
		Item plant=make("Plant",cell(1,1));
		assertTrue(act("hold",dad,plant));
		assertFalse(inWorld(plant));
		assertEquals("Plant",dad.carriedItem.source.name);
		assertSame(toolbox,dad.heldItems.last());
		assertFalse(inWorld(toolbox));
		// Carrying and holding: nothing more can be got.
		Item carried=dad.carriedItem;
		assertFalse(act("get",dad,item("Crate")));
		assertSame(carried,dad.carriedItem);
		// hold:<item> takes that item and leaves the target.
		Item box=item("Toy box");
		assertTrue(act("hold:Lighter",dad,box));
		assertEquals("Lighter",dad.carriedItem.source.name);
		assertTrue(inWorld(box));
		// The Toolbox and Plant are held now and the Lighter is carried.
		assertEquals(2,dad.heldItems.count());

		// The drop button sets the carried item on his cell and brings the last held one to hand.
		dad.onButtonClick(dad.buttonInventory);
		// Needed before .cell is checked, as in make.
		Room.updateCellInfo();
		assertSame(cell(2,2),item("Lighter").cell);
		assertSame(carried,dad.carriedItem);
		assertTrue(inWorld(carried));
		assertEquals(1,dad.heldItems.count());
		// On an occupied cell the drop fails: he keeps it and the click is used up.
		bb_functions2.g_MouseState=2;
		dad.onButtonClick(dad.buttonInventory);
		assertSame(carried,dad.carriedItem);
		assertEquals(0,bb_functions2.g_MouseState);

		// A drop script throws the carried item away (hearts for a hazard) and brings the held one.
		int effects=box.oneTimeEffects.length();
		assertTrue(act("drop",dad,box));
		assertFalse(inWorld(carried));
		assertSame(toolbox,dad.carriedItem);
		assertEquals(effects,box.oneTimeEffects.length(),"no hearts for a plant");
		// Empties his hands into the box before he picks up the toy.
		act("store",dad,box);
		act("get",dad,item("Toy"));
		assertTrue(act("drop",dad,box));
		assertNull(dad.carriedItem);
		assertNull(item("Toy"),"thrown away");
		assertEquals(effects+1,box.oneTimeEffects.length(),"hearts for the toy");

		// Taking something where the carried item can't be set down holds that one on his body.
		dad.pickup(new Item().init("Plant",0,0,0,-1));
		Item first=dad.carriedItem;
		dad.pickup(new Item().init("Vase",0,0,0,-1));
		assertEquals("Vase",dad.carriedItem.source.name);
		assertSame(first,dad.heldItems.last());
		assertFalse(inWorld(first));
	}
}
