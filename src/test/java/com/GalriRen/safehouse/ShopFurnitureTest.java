package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 10: move furniture (J21), the shop (J8), trade-in and cancel (J9) and money (J28), driven
 * through typed commands in level 3 (reached from level select) and level 1. Both level images are
 * as big as the 2048x1536 device, so world and screen coordinates are the same. Level 3 cells:
 * room 1 cell (i,j) lies at (1024-42i+42j, 1100-24i-24j).
 */
class ShopFurnitureTest {
	/**
	 * SHOP is the HUD shop button, NEXT and PREVIOUS are the page arrows at the right and left
	 * edges, and SHOP_BACK is the shop's back button.
	 */
	static final String SHOP = "tap 1920 1408", NEXT = "tap 1920 768", PREVIOUS = "tap 128 768", SHOP_BACK = "tap 1856 1344";
	// Dining chair on cell (0,4), Sofa (2x1, four angles), Crate (no price), Piggy bank on cell (0,1).
	static final String[] LIFT_CHAIR = longPress(1192, 960);

	@TempDir
	Path dir;
	Path state;

	@BeforeEach
	void freshSave() {
		state = dir.resolve("state.txt");
		System.setProperty("safehouse.state", state.toString());
	}

	static String[] cat(String[] first, String... more) {
		return Stream.concat(Arrays.stream(first), Arrays.stream(more)).toArray(String[]::new);
	}

	String level1(String... more) {
		return Host.run(cat(new String[] {"wait 300", "tap 1024 796", "wait 400", "tap 1856 1344", "wait 120", "tap 1856 1344", "wait 60"}, more));
	}

	/** Level 3 unlocked in the save: Play, level 3 on level select, close the intro and the note. */
	String level3(String... more) throws Exception {
		// The save is written before the run so that level 3 is unlocked; the level select tap at
		// (1024,600) picks it.
		Files.writeString(state, "version:4\nmaximumlevel:3\n");
		return Host.run(cat(new String[] {"wait 300", "tap 1024 796", "wait 120", "tap 1024 600", "wait 600", "tap 1856 1344", "wait 120", "tap 1856 1344", "wait 60"}, more));
	}

	/** Level 3 after the first lift: the move message allows only OK, which puts the chair back and closes it. */
	String level3Moved(String... more) throws Exception {
		return level3(cat(cat(LIFT_CHAIR, "tap 1128 1036", "wait 10"), more));
	}

	/**
	 * A 30-frame hold without moving counts as a long press and lifts the item under it.
	 */
	static String[] longPress(int x, int y) {
		return new String[] {"down " + x + " " + y, "wait 30", "up " + x + " " + y, "wait 10"};
	}

	/** Hold past the click time, then move (dx,dy) in three steps and lift: a drag, not a click. */
	static String[] drag(int x, int y, int dx, int dy) {
		// Integer division truncates. drag(1192,960,-126,72) passes (1150,984) and (1108,1008) and
		// ends at (1066,1032).
		return new String[] {"down " + x + " " + y, "wait 14", "move " + (x + dx / 3) + " " + (y + dy / 3), "wait 1",
				"move " + (x + dx * 2 / 3) + " " + (y + dy * 2 / 3), "wait 1", "move " + (x + dx) + " " + (y + dy), "wait 1",
				"up " + (x + dx) + " " + (y + dy), "wait 10"};
	}

	/**
	 * This returns null when no item of that name is in the house, which is how the tests prove a
	 * lifted or trashed item is gone.
	 */
	static Item item(String name) {
		return Arrays.stream(GameObject.gameObjectsArray).map(GameObject::asItem)
				.filter(i -> i != null && i.source.name.equals(name)).findFirst().orElse(null);
	}

	/**
	 * This only checks that the sound was asked for at least once.
	 */
	static boolean asked(String out, String sound) {
		return out.contains("sound/" + sound + ".ogg");
	}

	/** The shop's items in the order it lists them (price order); slot i is at (424+400(i%4), 400+400(i/4)) on its page. */
	static List<DataItem> shopList() {
		List<DataItem> all = new ArrayList<>();
		DataItemEnumerator e = DataItem.shopItemsArray.objectEnumerator();
		while (e.hasNext()) {
			all.add(e.nextObject());
		}
		// The sort is stable, so items of equal price keep their enumeration order. slot() relies
		// on this order matching the shop's own.
		all.sort(Comparator.comparingInt(i -> i.shopPrice));
		return all;
	}

	static int index(String name) {
		// The result is -1 for a name that is not sold.
		return shopList().stream().map(i -> i.name).toList().indexOf(name);
	}

	static String slot(int i) {
		// Slot 5, for example, is column 1 and row 1: tap 824 800.
		return "tap " + (424 + 400 * (i % 4)) + " " + (400 + 400 * (i / 4));
	}

	/** The text a `screen` listing draws with a font sheet (16 columns of 24x48 glyphs from space) at height y. */
	static String drawnText(String out, String sheet, int y) {
		// Only 24x48 glyphs drawn at exactly height y are collected, in output order, so other
		// rows on the same sheet are ignored.
		Matcher m = Pattern.compile("image " + Pattern.quote(sheet) + " (\\d+),(\\d+),24,48 at -?\\d+," + y + " ").matcher(out);
		StringBuilder s = new StringBuilder();
		while (m.find()) {
			// Sheet cell (96,48) is row 1, column 4: 32+16+4 = 52, the digit '4'.
			s.append((char) (32 + Integer.parseInt(m.group(2)) / 48 * 16 + Integer.parseInt(m.group(1)) / 24));
		}
		return s.toString();
	}

	@Test
	void j21LongPressLiftsChairDragShowsCellsAndOkPlacesItOnlyWhereItFits() throws Exception {
		String out = level3(cat(LIFT_CHAIR, "screen"));
		assertEquals("Dining chair", c_ACC.m_HeldItem.name, out);
		assertNull(item("Dining chair"), "the lifted chair leaves the house");
		// Cell (0,4) has its bottom corner at (1192,1004), so its 84x48 box starts at (1150,956).
		assertTrue(out.contains("poly at 1150,956 size 84,48 color 0,0,255"), "its free cell shows blue\n" + out);
		assertTrue(out.contains("image ui/buttons/ui_button_ok.png"), out);

		// Onto the piggy bank's cell: red cell, tinted chair, and OK does nothing.
		String[] onPiggy = cat(LIFT_CHAIR, drag(1192, 960, -126, 72));
		// (-126,72) moves the chair three cells down j, from (0,4) to the piggy bank's cell (0,1).
		out = level3(cat(onPiggy, "screen", "tap 980 1108", "wait 10"));
		assertTrue(out.contains("poly at 1024,1028 size 84,48 color 255,0,0"), out);
		assertTrue(out.contains("image images/props/dining_chair.png at 1024,980 size 84,96 color 255,128,128"), out);
		assertEquals("Dining chair", c_ACC.m_HeldItem.name, "cannot be placed there");

		// One cell on, to the free cell (0,2), and OK places it there.
		out = level3(cat(cat(onPiggy, drag(1066, 1032, 42, -24)), "screen", "tap 1044 1084", "wait 10"));
		// Cell (0,2) has its bottom corner at (1108,1052), so its box starts at (1066,1004).
		assertTrue(out.contains("poly at 1066,1004 size 84,48 color 0,0,255"), out);
		assertNull(c_ACC.m_HeldItem);
		// A placed item's position is its cell's bottom corner.
		assertEquals(1108, item("Dining chair").position.x, 0.01f);
		assertEquals(1052, item("Dining chair").position.y, 0.01f);
		// 50 is the starting balance.
		assertEquals(50, c_ACC.m_Dollars2(), "moving is free");
	}

	@Test
	void j21RotateTurnsThroughTheAnglesAndTrashDiscards() throws Exception {
		// The sofa has a back image: four angles; rotations 1 and 2 turn its 2x1 footprint.
		String rotate = "tap 1150 916";
		// level3Moved closes the move message first, so the rotate taps reach the held sofa.
		String out = level3Moved(cat(longPress(1150, 840), rotate, "wait 5", rotate, "wait 5", "screen"));
		assertEquals(2, c_ACC.m_HeldItemRotation);
		assertTrue(out.contains("image images/props/sofa_back.png"), "angle 2 shows the back\n" + out);
		level3Moved(cat(longPress(1150, 840), rotate, "wait 5", rotate, "wait 5", rotate, "wait 5", rotate, "wait 5"));
		assertEquals(0, c_ACC.m_HeldItemRotation, "after four turns it faces as before");
		level3Moved(cat(longPress(1150, 840), rotate, "wait 5", "tap 1086 916", "wait 10"));
		// Rotation 1 swaps the footprint: the 2x1 sofa becomes 1 wide and 2 deep.
		assertEquals(1, item("Sofa").rotation(), "placed as turned");
		assertEquals(1, item("Sofa").width());
		assertEquals(2, item("Sofa").depth());
		// The crate has no back image: two angles. It has no price: trash (right of rotate) throws it away.
		String turnCrate = "tap 940 940";
		// With only two angles, two turns bring the crate back to rotation 0.
		out = level3Moved(cat(longPress(940, 870), turnCrate, "wait 5", turnCrate, "wait 5", "screen", "tap 1004 940", "wait 10"));
		assertTrue(out.contains("image ui/buttons/trash.png"), out);
		assertEquals(0, c_ACC.m_HeldItemRotation);
		assertNull(c_ACC.m_HeldItem);
		assertNull(item("Crate"));
		assertEquals(50, c_ACC.m_Dollars2());
	}

	@Test
	void j21ASeatSomeoneSitsOnIsNotLifted() throws Exception {
		// Mum spawns next to the armchair and sits on it.
		level3("down 960 900", "wait 30");
		// The long press lands on the armchair Mum sits on, so nothing may be lifted.
		assertNull(c_ACC.m_HeldItem);
		assertNotNull(item("Armchair"));
		assertSame(CharacterPlayer.mum, item("Armchair").sitter());
	}

	@Test
	void j8ShopListsByPriceAcrossPagesAndBuysIntoHandThenCancelRefunds() {
		String out = level1(SHOP, "wait 60", "screen");
		List<DataItem> shop = shopList();
		// A page holds eleven items, so at least twelve are needed for a second page.
		assertTrue(shop.size() > 11, "enough shop items for two pages");
		assertInstanceOf(PopUpShop.class, c_ACC.m_CurrentPopup);
		PopUpShop popup = (PopUpShop) c_ACC.m_CurrentPopup;
		List<Integer> prices = new ArrayList<>();
		for (int page = 0; page < popup.itemButtons.length(); page++) {
			for (c_Enumerator3 e = popup.itemButtons.get(page).p_ObjectEnumerator(); e.p_HasNext();) {
				DataItem item = (DataItem) e.p_NextObject().tag;
				prices.add(item.shopPrice);
				// A Spriter item (the radio) is drawn with its texture.
				String path = item.imageString.startsWith("/") ? "images" + item.imageString : item.imageString.replace(".scml", ".png");
				// The 10 skips "image " (6 characters) and " at " (4 characters) to reach the x
				// coordinate.
				int x = out.indexOf("image " + path + " at ") + 10 + path.length();
				// Items on later pages are drawn at x 2048 or more, past the right edge of the
				// device.
				assertEquals(page == 0, Integer.parseInt(out.substring(x, out.indexOf(',', x))) < 2048, "only page 1 on screen");
			}
			// This is the running total after each page: 11, then 22, capped at the list size.
			assertEquals(Math.min(11 * page + 11, shop.size()), prices.size(), "eleven a page");
		}
		assertEquals(shop.stream().map(i -> i.shopPrice).toList(), prices, "cheapest first");
		// Inside the shop the balance is drawn at height 64; in play it is drawn at 32.
		assertEquals("$50", drawnText(out, "fonts/dollars/dollars0.png", 64));

		level1(SHOP, "wait 60", NEXT, "wait 10");
		assertEquals(1, PopUpShop.currentPage);
		level1(SHOP, "wait 60", NEXT, "wait 10", PREVIOUS, "wait 10");
		assertEquals(0, PopUpShop.currentPage);
		// A swipe to the left, ending on an item, turns the page and buys nothing.
		String[] swipe = {"down 1600 800"};
		// The swipe makes 20 moves of 40 px, one frame each, from 1560 to 800.
		for (int x = 1560; x >= 800; x -= 40) {
			swipe = cat(swipe, "move " + x + " 800", "wait 1");
		}
		level1(cat(cat(new String[] {SHOP, "wait 60"}, swipe), "up 800 800", "wait 30"));
		assertEquals(1, PopUpShop.currentPage);
		assertEquals(50, c_ACC.m_Dollars2());

		// Buying the box (a tool: it goes into the hand at the view centre).
		String buyBox = slot(index("Box"));
		// The box costs 20. After 5 frames the counter is part-way down; after 60 it has reached
		// 30.
		out = level1(SHOP, "wait 60", buyBox, "wait 5", "screen");
		assertTrue(asked(out, "confirm") && asked(out, "cashier"), out);
		int shown = Integer.parseInt(drawnText(out, "fonts/dollars/dollars0.png", 32).substring(1));
		assertTrue(shown > 30 && shown < 50, "the counter rolls down: " + shown);
		out = level1(SHOP, "wait 60", buyBox, "wait 60", "screen");
		assertEquals(30, c_ACC.m_Dollars2());
		assertEquals("$30", drawnText(out, "fonts/dollars/dollars0.png", 32), "and stops at the balance");
		assertEquals("Box", c_ACC.m_HeldItem.name);
		assertTrue(c_ACC.m_HeldItemFromShop);
		assertEquals(1024, c_ACC.m_HeldItemX);
		assertTrue(out.contains("image ui/buttons/cancel.png"), out);
		// Cancel (right of rotate) gives the whole price back.
		out = level1(SHOP, "wait 60", buyBox, "wait 60", "tap 1088 800", "wait 10");
		assertNull(c_ACC.m_HeldItem);
		assertEquals(50, c_ACC.m_Dollars2());
		// A last occurrence after the first proves the till sound was asked for at least twice.
		assertTrue(out.lastIndexOf("sound/cashier.ogg") > out.indexOf("sound/cashier.ogg"), "till sound again");
	}

	@Test
	void j8BuyingPlacesAnItemByTheSelectedMemberAndRefusesWhatCostsTooMuch() throws Exception {
		level3();
		List<DataItem> shop = shopList();
		// The first item over 50 is unaffordable and must lie on page 1 (slot under 11) to be
		// tapped.
		DataItem dear = shop.stream().filter(i -> i.shopPrice > 50).findFirst().get();
		int dearSlot = shop.indexOf(dear);
		assertTrue(dearSlot < 11);
		// Tapping (128,464) selects Mum first, so the bought item is placed by her.
		String out = level3("tap 128 464", "wait 10", SHOP, "wait 60", slot(dearSlot), "wait 10", "screen");
		assertInstanceOf(PopUpShop.class, c_ACC.m_CurrentPopup, "too dear: nothing happens");
		assertEquals(50, c_ACC.m_Dollars2());
		// Prices are drawn 8 px below the slot's tap row: 408 + 400 per row.
		int y = 408 + 400 * (dearSlot / 4);
		assertTrue(drawnText(out, "fonts/gabriola/gabriola0red.png", y).startsWith("$" + dear.shopPrice), "its price in red\n" + out);

		out = level3("tap 128 464", "wait 10", SHOP, "wait 60", slot(index("Table lamp")), "wait 60");
		assertNull(c_ACC.m_CurrentPopup);
		assertTrue(asked(out, "cashier"));
		// The table lamp costs 10, so 50 becomes 40.
		assertEquals(40, c_ACC.m_Dollars2());
		assertNull(c_ACC.m_HeldItem, "a fixed item is placed, not held");
		Item placed = item("Table lamp");
		assertSame(CharacterPlayer.mum, CharacterPlayer.getSelected(false));
		assertEquals(CharacterPlayer.mum.position.x, placed.position.x, 0.01f, "where mum stands");
		assertEquals(CharacterPlayer.mum.position.y, placed.position.y, 0.01f);
		// Dad stands at a different y, so this check tells which character placed the lamp.
		assertNotEquals(CharacterPlayer.dad.position.y, placed.position.y, 0.01f);
		assertEquals(1, c_ACC.m_LevelData.boughtFurniture, "a furnishing counts for the end bonus");
	}

	@Test
	void j9SellGivesHalfSwapChargesTheDifferenceBackKeepsTheChair() throws Exception {
		// Lifted chair: trade in (right of rotate) opens the shop with its kind and the sell button.
		String[] sell = cat(LIFT_CHAIR, "tap 1256 1036", "wait 60");
		String out = level3Moved(cat(sell, "screen"));
		PopUpShop shop = (PopUpShop) c_ACC.m_CurrentPopup;
		List<String> listed = new ArrayList<>();
		for (c_Enumerator3 e = shop.itemButtons.get(0).p_ObjectEnumerator(); e.p_HasNext();) {
			Button b = e.p_NextObject();
			listed.add(b == shop.buttonSell ? "sell" : ((DataItem) b.tag).name);
		}
		// On page 0 the sell button comes after the listed items.
		assertEquals(List.of("Stool", "Armchair", "sell"), listed, "same category and footprint (not the 2x1 sofa), by price");
		// The chair trades in for 20, half its 40. Stool: 30-20 = 10. Sell: 20.
		assertEquals("$10$20", drawnText(out, "fonts/gabriola/gabriola0.png", 408), "stool 30 less 20, sell for 20\n" + out);
		assertEquals("$70", drawnText(out, "fonts/gabriola/gabriola0red.png", 408), "armchair 90 less 20: too dear");
		assertTrue(out.contains("image ui/buttons/sell.png at 1160,336"), "the chair shown with the sell mark\n" + out);

		// (1224,400) is slot 2, the sell button after the stool and the armchair: 50+20 = 70.
		level3Moved(cat(sell, "tap 1224 400", "wait 60"));
		assertEquals(70, c_ACC.m_Dollars2(), "sold for half of 40");
		assertNull(c_ACC.m_HeldItem);
		assertNull(item("Dining chair"));

		// Slot 0 is the stool: 50-10 = 40.
		level3Moved(cat(sell, "tap 424 400", "wait 60"));
		assertEquals(40, c_ACC.m_Dollars2(), "the stool costs 30 less 20 for the chair");
		assertEquals("Stool", c_ACC.m_HeldItem.name, "the swap comes in hand");

		level3Moved(cat(sell, SHOP_BACK, "wait 60"));
		assertEquals("Dining chair", c_ACC.m_HeldItem.name, "back keeps the chair in hand");
		assertEquals(50, c_ACC.m_Dollars2());
	}

	@Test
	void j28MoneyItemsAddToTheBalanceAndTheCounterRollsToIt() throws Exception {
		// Dad walks to the charged piggy bank and takes its 25, then to the money (10).
		String out = level3("tap 1066 1040", "wait 200");
		assertEquals(75, c_ACC.m_Dollars2(), "the charge is added to the balance");
		assertTrue(asked(out, "cashier"));
		assertEquals("Coins saved", Auntie.messages.get(0).message);
		assertEquals(75, c_ACC.m_LevelData.dollarsOffset, "the counter got there");
		// A tap closes her bubble; then Dad fetches the money.
		out = level3("tap 1066 1040", "wait 200", "tap 1024 700", "wait 30", "tap 898 950", "wait 300", "screen");
		assertEquals(85, c_ACC.m_Dollars2());
		assertNull(item("Money 1"));
		assertEquals("$85", drawnText(out, "fonts/dollars/dollars0.png", 32));
	}

	@Test
	void j28TheBalanceNeverGoesBelowZero() throws Exception {
		// Ending with the toy still on the floor: the bonus is -200 on a balance of 50.
		level3("key 192", "key 48", "wait 5");
		// These keys end the level at once. 50-200 would be -150, and the balance is clamped to 0.
		assertInstanceOf(c_PopUpEnd.class, c_ACC.m_CurrentPopup);
		assertEquals(0, c_ACC.m_Dollars2());
		assertEquals(0, c_ACC.m_LevelData.dollarsOffset, "set at once, no till");
	}

	@Test
	void tradeInPriceAndCounterStepRules() {
		Host.run("wait 300");
		PopUpShop shop = new PopUpShop();
		// No item costs 0.
		assertEquals(0, shop.shopPrice(null));
		assertEquals(20, shop.shopPrice(DataItem.get("Box")), "full price outside trade-in");
		shop.replaceItem = DataItem.get("Safe");
		// The lamp's 10 less the safe's 250 gives -240; a negative price pays out.
		assertEquals(10 - 250, shop.shopPrice(DataItem.get("Table lamp")), "a dear trade-in for a cheap item pays out");

		// The counter moves 1% of the gap a frame (truncated), at least one dollar either way.
		DataLevel level = c_ACC.m_LevelData;
		// The gap is 250, and 1% of it is 2.5, truncated to 2, so 1000 becomes 1002. Each call
		// moves dollarsOffset, so the calls below build on it.
		level.dollars = 1250;
		level.dollarsOffset = 1000;
		assertEquals(1002, c_ACC.m_DisplayDollars());
		// The gap is 38, and 1% of it is 0.38, truncated to 0. The floor of 1 gives 1003.
		level.dollars = 1040;
		assertEquals(1003, c_ACC.m_DisplayDollars());
		// The gap is -43, which truncates to 0 and becomes -1, giving 1002.
		level.dollars = 960;
		assertEquals(1002, c_ACC.m_DisplayDollars());
	}

	@Test
	void level3ScriptRowsObjectivesAndTheMoveMessage() throws Exception {
		// Lifting the dining chair raises the move event, naming it; the message stays while the chair is dragged
		// and closes on OK.
		String[] dragged = cat(LIFT_CHAIR, drag(1192, 960, -84, 48));
		// (-84,48) moves two cells down j, from (0,4) to (0,2). That is why OK places the chair at
		// x 1108.
		level3(dragged);
		assertEquals("Drag the %% to a new place and tap OK.", Auntie.messages.get(0).message);
		assertEquals("Dining chair", Auntie.messages.get(0).parameter);
		level3(cat(dragged, "tap 1044 1084", "wait 10"));
		assertEquals(0, Auntie.messages.length());
		assertEquals(1108, item("Dining chair").position.x, 0.01f);
		// Mum, selected from the HUD (ticking "Select Mum"), is sent away, then to the armchair: while the toy
		// lies on the floor, (remaininghazards)error: keeps her from sitting.
		String[] mumToArmchair = {"tap 127 463", "wait 10", "tap 1234 860", "wait 200", "tap 960 900", "wait 200"};
		// Tapping (127,463) selects Mum from the HUD.
		level3(mumToArmchair);
		assertEquals("Clear the toy away first.", Auntie.messages.get(0).message);
		assertNull(CharacterPlayer.mum.satOn);
		assertTrue(DataQuest.list.get(1).isComplete, "selected:mum");
		// The crate: make:Money 1 with its message, then change:Box.
		level3("tap 940 860", "wait 150");
		assertEquals("There was money in the crate.", Auntie.messages.get(0).message);
		assertEquals("Box", Room.roomArray[0].getCell(5, 3).item.source.name);
		// The count of 2 is the money already on the floor plus the money the crate made.
		assertEquals(2, Arrays.stream(GameObject.gameObjectsArray).filter(g -> g.asItem() != null && g.asItem().source.name.equals("Money 1")).count());
		// Collecting the one money item meets catcount:money<1.
		level3("tap 898 948", "wait 150");
		assertTrue(DataQuest.list.get(0).isComplete, "catcount:money<1");
		// The radio in room 2, tapped where it is drawn: its tooltip, itemanimation:play (drawn with its own image)
		// and sound:radio; then it is back at idle.
		String out = level3("tap 1150 740", "wait 210", "screen", "wait 80", "screen");
		assertEquals("A wind-up radio.", Auntie.messages.get(0).message);
		assertTrue(asked(out, "radio"), out);
		int playing = out.indexOf("image images/props/radio_play.png at 1118,708 size 64,80");
		assertTrue(playing > 0, out);
		// The idle image is searched for after the playing one, so it must come later in the
		// output.
		assertTrue(out.indexOf("image images/props/radio.png at 1118,724 size 64,64", playing) > 0, out);
		// The note: note:Shopping/...
		level3("tap 1360 876", "wait 300");
		assertInstanceOf(PopUpNote.class, c_ACC.m_CurrentPopup);
		assertEquals("Shopping", ((PopUpNote) c_ACC.m_CurrentPopup).noteTitle);
	}
}
