/*
 * Covers level 2's happiness, quests, Auntie's tutorial messages, cutscenes and notes in two ways.
 * Full runs go through Host.run on a route into level 2 from a save that unlocks it. Direct tests
 * assign static game state (the current level, the object list, quest lists, player fields and the
 * game clock's milliseconds) and then call the quest, criteria, Auntie or happiness logic. Helpers
 * build the route, scale taps to the device, read back text drawn with a font sheet, and split a
 * run's output into one frame per "screen" command. State is static and shared, so direct tests
 * that need a running game and clock call Host.run before overriding fields.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 14: happiness (J29), quests (J31), Auntie (J30), cutscenes (J32) and notes (J17), played on level 2. */
class QuestsAuntieTest{
	// 2048x1536 taps: Son's HUD portrait, the toy (then the money it leaves), the HUD objectives button, the floor
	// (which only closes an open message).
	static final String SON="tap 127 879", TOY="tap 1024 934", OBJECTIVES="tap 1888 96", INTRO_ENDS="wait 110", CLOSE="tap 1000 300";
	// Son is selected (close "Tap the toy to pick it up."), picks up the toy (close "Son has the Toy."), then the
	// money it leaves: $60 meets "Have $60", whose script runs.
	static final String[] MONEY={INTRO_ENDS,SON,"wait 30",CLOSE,"wait 30",TOY,"wait 150",CLOSE,"wait 30",TOY,"wait 100"};

	/**
	 * JUnit makes a new folder per test, so each test's save is written fresh.
	 */
	@TempDir
	Path dir;

	/** Level 2 from a save unlocking it: Play, level 2, the intro's back, the objectives note's back. */
	private String level2(float scale,String[]... more) throws IOException{
		Path state=dir.resolve("state.txt");
		// Unlocks level 2, so Play opens level select rather than going straight to level 1.
		Files.writeString(state,"version:4\nmaximumlevel:2\n");
		System.setProperty("safehouse.state",state.toString());
		// The route: wait for the title, Play, the level 2 tile, a long wait for the level to
		// load, then the intro's back button and the note's back button, with every tap scaled to
		// the device.
		Stream<String> start=Stream.of("wait 300",tap(1024,796,scale),"wait 120",tap(624,600,scale),"wait 720",tap(1856,1344,scale),"wait 120",tap(1856,1344,scale));
		// Extra arrays are flattened in order, so a caller can pass MONEY followed by its own
		// steps.
		return Host.run(Stream.concat(start,Stream.of(more).flatMap(Stream::of)).toArray(String[]::new));
	}

	private static String tap(int x,int y,float scale){
		// Rounds scaled coordinates; at scale 0.5, 1856,1344 becomes 928,672.
		return "tap "+Math.round(x*scale)+" "+Math.round(y*scale);
	}

	/** The text drawn with a font sheet (16 columns of 24x48 glyphs from the space on). */
	private static String text(String screen,String sheet){
		// The sheet is named without "fonts/" and ".png", for example "cambria/cambria".
		Matcher m=Pattern.compile("image fonts/"+sheet+".png (\\d+),(\\d+),24,48 ").matcher(screen);
		StringBuilder s=new StringBuilder();
		while(m.find()){
			// Row * 16 + column from the space character: a cell at 24,0 is index 1, which is '!'.
			s.append((char)(32+Integer.parseInt(m.group(2))/48*16+Integer.parseInt(m.group(1))/24));
		}
		// Trimming drops space glyphs drawn before or after the text.
		return s.toString().trim();
	}

	/** The frames printed by each `screen` command. */
	private static String[] screens(String out){
		// Cuts the output at the first draw of level 2's background and splits just before each
		// later draw, keeping that line in its frame; text printed before the first frame is
		// dropped. With no background line, indexOf returns -1 and substring throws.
		return out.substring(out.indexOf("image levels/2/layer_01.jpg")).split("(?=image levels/2/layer_01\\.jpg)");
	}

	@Test
	void j32IntroSpawnsSonSetsHisAnimationPansAndHoldsInputTillItEnds() throws IOException{
		// This wait ends while the intro is still running, so the TOY tap reaches a running
		// cutscene.
		level2(1,new String[]{"wait 45",TOY,"wait 2"});
		CharacterPlayer son=CharacterPlayer.son;
		assertNotNull(son,"the time-0 spawn: action created him");
		assertNotNull(DataCutscene.startingCutscene,"the intro still runs");
		assertEquals("pickup",son.p_Animation().m_animationName,"the 1 s keyframe's animation");
		assertNull(son.p_Path2(),"a tap during the intro is no command");
		assertFalse(c_ACC.m_LevelData.firstMoveMade);
		// On a 1024x768 screen the house is bigger than the view, which the load puts at (512,384).
		System.setProperty("safehouse.width","1024");
		System.setProperty("safehouse.height","768");
		String out;
		try{
			out=level2(0.5f,new String[]{"wait 150"});
		}finally{
			System.clearProperty("safehouse.width");
			System.clearProperty("safehouse.height");
		}
		assertNull(DataCutscene.startingCutscene,"the intro ended");
		// Accepts a difference of up to 1 pixel from the keyframe's x.
		assertEquals(1024,c_ACC.m_ScrollX(),1,"the last keyframe panned to its x");
		assertEquals(768,c_ACC.m_ScrollY(),1);
		assertTrue(out.contains("music sound/ambiance-urban.ogg"),out);
		boolean queued=false;
		// Scans the whole queue, because the son row need not be first.
		for(int i=0;i<Auntie.messages.length();i++){
			queued|=Auntie.messages.get(i).tutorialButton.equals("son");
		}
		assertTrue(queued,"its end queued the tutorial rows");
	}

	@Test
	void j30TutorialLetsOnlyItsButtonActAndClosesWhenItIsTapped() throws IOException{
		// The TOY tap comes while the "select him" tutorial is open.
		String out=level2(1,new String[]{INTRO_ENDS,"screen",TOY,"wait 30"});
		assertEquals("Tap Son's picture to select him.",text(out,"cambria/cambria"),"the bubble");
		assertTrue(out.contains("image images/fx/pointer/"),"the pointer at his portrait");
		assertEquals("son",Auntie.messages.get(0).tutorialButton,"a tap elsewhere leaves it open");
		assertNull(CharacterPlayer.son.p_Path2(),"and sends nobody");

		// A tap on the shop button while the tutorial is open, then Son's portrait, then a floor
		// tap that closes the "selected" message, then the toy.
		level2(1,new String[]{INTRO_ENDS,"tap 1920 1408","wait 30",SON,"wait 30",CLOSE,"wait 30",TOY,"wait 10"});
		assertNull(c_ACC.m_CurrentPopup,"the shop button did not act");
		assertEquals(0,Auntie.messages.length(),"the named button closed it (and the floor the \"selected\" message it led to)");
		assertNotNull(CharacterPlayer.son.p_Path2(),"now a tap sends him");
	}

	@Test
	void j17QuestScriptNoteOpensAndAnyTapClosesIt() throws IOException{
		String out=level2(1,MONEY,new String[]{"screen","tap 400 400","wait 40","screen"});
		// s[0] shows the open note and s[1] the frame after the tap.
		String[] s=screens(out);
		assertTrue(s[0].contains("image ui/menus/note.png at 224,168"),s[0]);
		assertEquals("Money",text(s[0],"exposition/exposition_header"));
		assertEquals("You have $60.",text(s[0],"exposition/exposition"));
		assertNull(c_ACC.m_CurrentPopup,"the tap closed it");
		assertFalse(s[1].contains("note.png"));
	}

	@Test
	void j29ObjectiveRewardsAndActionRaiseSonsHappinessAndPortrait() throws IOException{
		// s[0] is captured just after selecting Son, before the money; s[1] after the money note
		// is closed.
		String out=level2(1,new String[]{INTRO_ENDS,SON,"wait 30","screen"},MONEY,new String[]{"tap 400 400","wait 40","screen"});
		String[] s=screens(out);
		// Five objectives first seen incomplete: 5 x 5 = 25, not over half the target of 75.
		assertTrue(s[0].contains("image ui/hud/ui_button_objectives_son_1.png"),s[0]);
		// "Have $60" runs happiness:30: 55 shows the middle face.
		assertEquals(55,CharacterPlayer.son.happiness(),0.001f);
		// 55 is over half of the target of 75 (37.5) but not over 75, so the middle portrait is
		// shown.
		assertTrue(s[1].contains("image ui/hud/ui_button_objectives_son_2.png"),s[1]);
		assertFalse(s[1].contains("son_1.png"));
	}

	@Test
	void j31MetObjectivesAreTickedInTheNoteTheEventTutorialPointsTo() throws IOException{
		// Two taps close the money note and then the tutorial bubble; s[0] shows the bubble that
		// points to the objectives button, and s[1] the note it opens.
		String[] s=screens(level2(1,MONEY,new String[]{"tap 400 400","wait 40","tap 400 400","wait 30","screen",OBJECTIVES,"wait 60","screen"}));
		assertEquals("Tap here to see your jobs.",text(s[0],"cambria/cambria"),"event:money opened its tutorial");
		assertInstanceOf(PopUpPause.class,c_ACC.m_CurrentPopup,"its button opened the note");
		assertEquals(0,Auntie.messages.length());
		assertEquals(60,c_ACC.m_LevelData.dollars);
		// Ticked: the toy (count), $60 (money) and Son's happiness; open: the chair and the hazards.
		assertEquals(5,s[1].split("image ui/menus/checkbox.png",-1).length-1,s[1]);
		assertEquals(3,s[1].split("image ui/buttons/ui_button_ok.png",-1).length-1,s[1]);
	}

	@Test
	void j31CompletionQuestEndsTheLevelOnceTheHeldLampIsTrashed() throws IOException{
		// The toy gone, the lamp is lifted: no hazard is left, but cords are not counted as covered
		// while an item is held; trashing it meets "Clear the hazards". (A held item closes any plain Auntie message, so
		// "Son has the Toy." needs no tap.)
		level2(1,new String[]{INTRO_ENDS,SON,"wait 30",CLOSE,"wait 30",TOY,"wait 150","down 1024 1000","wait 40","up 1024 1000","wait 5","tap 1088 1084","wait 70"});
		// Trashing the held lamp meets the quest, which ends the level.
		assertTrue(c_ACC.m_LevelData.completionQuest.isComplete);
		assertInstanceOf(c_PopUpEnd.class,c_ACC.m_CurrentPopup);
	}

	@Test
	void j30EventTutorialsOpenOnSelectingAndPickingUp() throws IOException{
		String[] s=screens(level2(1,new String[]{INTRO_ENDS,SON,"wait 30","screen",CLOSE,"wait 30",TOY,"wait 150","screen"}));
		assertEquals("Tap the toy to pick it up.",text(s[0],"cambria/cambria"),"tutorial:selected");
		assertEquals("Son has the Toy.",text(s[1],"cambria/cambria"),"tutorial:gotitem, %% the friendly name");
	}

	private static boolean met(String criteria){
		// &= does not short-circuit, so every section is checked, which matters for checks that
		// stay met once met; an empty list returns true.
		boolean all=true;
		CriteriaEnumerator e=CriteriaDescription.parse(criteria).objectEnumerator();
		while(e.hasNext()){
			all&=e.nextObject().checkComplete();
		}
		return all;
	}

	private static StringMap counts(String a,int na,String b,int nb){
		// Two named counts boxed as IntObject, the form that DataQuest's count tables hold.
		StringMap m=new StringMap().m_StringMap_new();
		m.set(a,new c_IntObject().m_IntObject_new(na));
		m.set(b,new c_IntObject().m_IntObject_new(nb));
		return m;
	}

	private static CharacterPlayer player(String name){
		// A bare member with only a source name; it takes part in checks only once a test puts it
		// into gameObjectsArray or a static field.
		CharacterPlayer p=new CharacterPlayer();
		p.m_Source=new DataCharacter();
		p.m_Source.name=name;
		return p;
	}

	@Test
	void cutsceneRowsCutShortLeaveTheirMissingColumnsEmpty(){
		System.setProperty("safehouse.state",dir.resolve("state.txt").toString());
		// A run with no commands sets up the game before the cutscene data is loaded.
		Host.run();
		DataCutscene.load(9);
		DataCutscene tutorial=DataCutscene.startingCutscene.tutorials.get(0);
		assertEquals("short",tutorial.event);
		assertEquals("",tutorial.tutorialButton);
		assertEquals("Six fields",DataCutscene.startingCutscene.keyframes.get(0).message);
	}

	@Test
	void countKindsSumTheNamedCountsAndCompareByRelation(){
		DataQuest.itemCounts=counts("toy",2,"lamp",1);
		DataQuest.catCounts=counts("junk",3,"furniture",1);
		DataQuest.charCounts=counts("son",1,"granzombie",2);
		// Toy and LAMP are lower-cased and summed: 2 + 1 = 3.
		assertTrue(met("count:Toy+LAMP=3"),"names lower-cased, counts summed");
		assertTrue(met("count:toy>1") && met("count:toy>=2") && met("count:toy<3") && met("count:toy<=2") && met("count:toy<>0"));
		assertFalse(met("count:toy>2") || met("count:toy<2") || met("count:toy<>2"));
		assertTrue(met("count:chair<1"),"an absent name counts 0");
		assertTrue(met("catcount:junk=3") && met("charcount:son+granzombie>=3"));
		// '|' separates sections that must all hold; toy=2 holds but son is 1, not 2, so the whole
		// fails.
		assertFalse(met("count:toy=2|charcount:son=2"),"every section must hold");
		assertTrue(met("") && met("toy"),"no typed section: nothing to check");
		assertThrows(MageException.class,()->CriteriaDescription.parse("colour:toy=1"));
		// A section without a relation or number fails while parsing, not while checking.
		assertThrows(ArrayIndexOutOfBoundsException.class,()->CriteriaDescription.parse("count:toy"),"no relation, no number");
	}

	@Test
	void levelCounterKindsReadTheLevelAndCordsWaitForTheHeldItem(){
		// The chained assignment makes a fresh level 2 the current level that the counter kinds
		// read.
		DataLevel l=c_ACC.m_LevelData=new DataLevel().create(2);
		l.hazardsRemaining=1;
		l.repairsRemaining=2;
		l.dollars=60;
		// One hazard is left, which is not below 1.
		assertFalse(met("hazardsremaining:<1"));
		assertTrue(met("zombiesremaining:<1") && met("repairsremaining:=2") && met("money:>=60"));
		c_ACC.m_HeldItem=null;
		DataQuest.uncoveredPowerCords=0;
		assertTrue(met("uncoveredpowercords:<1"));
		c_ACC.m_HeldItem=new DataItem();
		assertFalse(met("uncoveredpowercords:<1"),"not while an item is held");
		// Clears the held item so later tests do not see one.
		c_ACC.m_HeldItem=null;
	}

	@Test
	void memberKindsReadSelectionHappinessAndSeats(){
		CharacterPlayer son=player("son"), mum=player("mum");
		GameObject.gameObjectsArray=new GameObject[]{son,mum};
		CharacterPlayer.son=son;
		CharacterPlayer.mum=mum;
		CharacterPlayer.dad=null;
		CharacterPlayer.selected=null;
		// Spaces and the case of the member name are accepted.
		CriteriaList sel=CriteriaDescription.parse("selected: Son =0");
		CriteriaDescription c=sel.objectEnumerator().nextObject();
		assertFalse(c.checkComplete(),"nobody selected");
		CharacterPlayer.selected=son;
		// With "selected" the number after '=' is ignored.
		assertTrue(c.checkComplete(),"the number is not read");
		CharacterPlayer.selected=mum;
		assertTrue(c.checkComplete(),"once met it stays met");
		son.happiness=49.9f;
		mum.happiness=80;
		// Happiness is compared as a whole number, so 49.9 counts as 49.
		assertTrue(met("happiness:son=49") && met("happiness:MUM>75"),"whole numbers");
		assertTrue(met("happiness:dad<1"),"an absent member counts 0");
		Item bed=new Item();
		bed.source=new DataItem();
		bed.source.name="Bed";
		son.satOn=bed;
		// Both members sit on the same bed, so the bed's count is 2; after one gets up it is 1.
		mum.satOn=bed;
		assertTrue(met("saton:bed=2"));
		mum.satOn=null;
		assertTrue(met("saton:bed=1"));
	}

	@Test
	void objectiveTicksOnlyAfterBeingSeenIncompleteAndItsQuestScriptRunsOnce(){
		// Starts the game so that the clock at AppModule.g__game exists; the test then moves its
		// milliseconds by hand.
		Host.run("wait 300");
		BBGame clock=AppModule.g__game;
		CharacterPlayer son=player("son");
		GameObject.gameObjectsArray=new GameObject[]{son};
		DataLevel l=c_ACC.m_LevelData=new DataLevel().create(2);
		DataObjective o=new DataObjective().create();
		o.criteria=CriteriaDescription.parse("money:>=60");
		DataQuest q=new DataQuest().create();
		q.objectives.addLast(o);
		q.completionScript=Action.parse("money:5");
		DataQuest.list=new QuestStack().m_Stack_new();
		DataQuest.list.insert(0,q);
		l.dollars=60;
		// Setting lastUpdate to 0 lets the first update run at once.
		DataQuest.lastUpdate=0;
		DataQuest.update();
		assertFalse(o.isComplete || o.isActive,"met when first seen: not ticked");
		l.dollars=50;
		// 999 ms is under a second, so this update is skipped.
		clock._millisecs+=999;
		DataQuest.update();
		assertFalse(o.isActive,"rechecked at most once a second");
		// The total reaches 1000 ms, so the objective is rechecked, now seen incomplete, and
		// becomes active.
		clock._millisecs+=1;
		DataQuest.update();
		assertTrue(o.isActive);
		assertEquals(5,son.happiness(),"the reward for an open objective");
		l.dollars=55;
		clock._millisecs+=1000;
		DataQuest.update();
		assertEquals(5,son.happiness(),"given once");
		l.dollars=60;
		clock._millisecs+=1000;
		DataQuest.update();
		assertTrue(o.isComplete && q.isComplete);
		// The completion script "money:5" adds to the 60: 60 + 5 = 65.
		assertEquals(65,l.dollars,"the completion script ran");
		l.dollars=10;
		clock._millisecs+=1000;
		DataQuest.update();
		assertTrue(o.isComplete);
		assertEquals(10,l.dollars,"and only once");

		// Loading level 2's quests replaces the list and sets the completion quest on the current
		// level l.
		DataQuest.load(2);
		assertEquals("Clear the hazards to finish the level",l.completionQuest.levelCompletionCriteria,"column 8 names the completion quest");
		assertEquals("Pick up the toy",DataQuest.list.get(0).objectives.objectEnumerator().nextObject().objectiveInfo);
		assertEquals("",DataQuest.list.get(0).levelCompletionCriteria);
	}

	@Test
	void auntieQueuesEachTextOnceCrossFadesEventsAndLimitsPickup(){
		Host.run("wait 300");
		c_ACC.m_CurrentPopup=null;
		BBGame clock=AppModule.g__game;
		// Text, an optional member, the tutorial button and the event are the arguments these
		// checks vary.
		AuntieMessage a=new AuntieMessage().init(null,"One;two",null,0,0,0,0,"","",null);
		new AuntieMessage().init(null,"One;two",null,0,0,0,0,"","",null);
		AuntieMessage t=new AuntieMessage().init(null,"Pick it up",null,0,0,0,0,"toy","",null);
		new AuntieMessage().init(null,"Again",null,0,0,0,0,"toy","",null);
		new AuntieMessage().init(player("mum"),"Not selected",null,0,0,0,0,"","",null);
		AuntieMessage e=new AuntieMessage().init(null,"Got %%",null,0,0,0,0,"","GotItem",null);
		// Only a and t stay queued: the repeated text, the reused "toy" button, mum's line with
		// nobody selected and the event message are all refused.
		assertEquals(2,Auntie.messages.length(),"not queued: same text, a used button, another member's line, an event");
		// Semicolons in the text are shown as commas.
		assertEquals("One,two",a.message);
		assertFalse(Auntie.preventPickup("lamp"),"a plain message limits nothing");
		Auntie.onUpdate();
		// Opening records the clock time.
		assertEquals(clock.Millisecs(),Auntie.openTime,"opened");
		Auntie.close();
		assertSame(t,Auntie.messages.get(0),"the next message comes in");
		assertSame(a,Auntie.lastMessage,"while the last fades out");
		// While the toy tutorial shows, every item but the toy is blocked from pickup, so "toy
		// box" counts as a different item.
		assertTrue(Auntie.preventPickup("lamp") && !Auntie.preventPickup("toy box"),"only the tutorial's item can be lifted");
		// 201 ms is past the cross-fade, so the next update clears lastMessage.
		clock._millisecs+=201;
		Auntie.onUpdate();
		assertNull(Auntie.lastMessage,"cross-fade over");
		Auntie.triggerEvent("gotitem",true,"Toy");
		// The event puts e in front of t.
		assertSame(e,Auntie.messages.get(0),"an event jumps the queue");
		assertEquals("Toy",e.parameter);
		assertFalse(Auntie.eventMessages.contains("gotitem"),"run once");
		// Removes t, so closing e leaves the queue empty.
		Auntie.messages.remove(1);
		Auntie.close();
		assertTrue(Auntie.closeTime>0,"the last message fades out");
		clock._millisecs+=201;
		Auntie.onUpdate();
		assertEquals(0,Auntie.messages.length());
		// An empty queue resets openTime to 0.
		assertEquals(0,Auntie.openTime);
	}

	@Test
	void happinessIsClampedHalvedByFallsRaisedByBedsAndPicksThePortrait() throws IOException{
		level2(1,new String[]{INTRO_ENDS});
		CharacterPlayer son=CharacterPlayer.son;
		// 150 is clamped to 100, and the rise starts the timer for the happy face.
		son.setHappiness(150,true);
		son.updateGUI();
		assertEquals(100,son.happiness(),0.001f);
		assertSame(c_ACC.m_ImgButtonSon[2],c_ACC.m_ButtonSon.image,"a rise shows the happy face for a second");
		// Ending the timer lets the next GUI update pick a face from the happiness value.
		son.onTimerExpired(son.happinessTimer);
		son.setHappiness(75,false);
		son.updateGUI();
		assertSame(c_ACC.m_ImgButtonSon[1],c_ACC.m_ButtonSon.image,"over half the target of 75, not over it");
		// A fall halves 75 to 37.5, below half the target, which shows the sad face.
		son.fall(null,false,false);
		son.updateGUI();
		assertEquals(37.5f,son.happiness(),0.001f,"a fall halves it");
		assertSame(c_ACC.m_ImgButtonSon[0],c_ACC.m_ButtonSon.image,"and shows the sad face");
		son.setHappiness(90,true);
		assertEquals(37.5f,son.happiness(),0.001f,"unchanged while tripped");
		// Clearing the trip timer ends the trip so the bed can charge him.
		son.m_TripTimer=null;
		// One life short of full, so the bed has something to restore.
		son.p_Lives2(son.m_Source.lives-1);
		Item bed=new Item();
		bed.source=new DataItem();
		bed.source.heartChargeTime=1;
		bed.setSitter(son);
		// Firing the charge timer adds 10 happiness (37.5 + 10 = 47.5) and restores one life,
		// which brings him back to full.
		bed.onTimerExpired(bed.heartChargeTimer);
		assertEquals(47.5f,son.happiness(),0.001f,"a bed's charge adds 10");
		assertEquals(son.m_Source.lives,son.p_Lives());
		assertNull(bed.heartChargeTimer,"and stops at full lives");
	}
}
