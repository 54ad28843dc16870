package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Issue 10 on level 1 (title Play from a fresh save): buy the Box and place it, buy the Bucket and
 * cancel it, lift the Box, turn it, drag it into room 2 and place it, sell it, and tap an item too
 * dear. The level image is as big as the device: world and screen coordinates are the same. Room 1
 * cell (i,j) has its bottom corner at (1024-42i+42j, 1100-24i-24j), room 2 at (1276-42i+42j, 956-24i-24j).
 */
class Level1ShopTest {
	static final String SHOP = "tap 1920 1408";

	@TempDir
	Path dir;
	/**
	 * Every run replays this whole list from a fresh save, so steps accumulate; these first seven
	 * open level 1 and close its intro and note, as LevelEndTest.LEVEL1 does.
	 */
	final List<String> typed = new ArrayList<>(List.of("wait 300", "tap 1024 796", "wait 400", "tap 1856 1344", "wait 120", "tap 1856 1344", "wait 60"));

	/** Types more after all that was typed before, from a fresh game and save; ends with `screen`. */
	String then(String... more) throws Exception {
		typed.addAll(List.of(more));
		Path state = dir.resolve("state.txt");
		// Deleted before each replay so the run starts from a fresh save; otherwise what the
		// previous replay saved would carry into this one.
		Files.deleteIfExists(state);
		System.setProperty("safehouse.state", state.toString());
		// A copy, so `screen` is asked only at the end of this run and is never kept in the
		// history.
		List<String> all = new ArrayList<>(typed);
		all.add("screen");
		return Host.run(all.toArray(String[]::new));
	}

	/**
	 * Press, hold 14, move halfway and then to the end, release; the halves use integer division.
	 * drag(1024,724,-126,212) moves to (961,830), then (898,936), and lifts there.
	 */
	static String[] drag(int x, int y, int dx, int dy) {
		return new String[] {"down " + x + " " + y, "wait 14", "move " + (x + dx / 2) + " " + (y + dy / 2), "wait 1",
				"move " + (x + dx) + " " + (y + dy), "wait 1", "up " + (x + dx) + " " + (y + dy), "wait 10"};
	}

	static String tap(Button b) {
		return "tap " + (int) b.position.x + " " + (int) b.position.y;
	}

	/** The shop button of the item with this name (or the first too dear for the balance). */
	static Button shopButton(String name) {
		// Only the first page is searched. Since && binds tighter than ||, a null name never
		// matches by name and picks the first item priced above the balance.
		for (c_Enumerator3 e = ((PopUpShop) c_ACC.m_CurrentPopup).itemButtons.get(0).p_ObjectEnumerator(); e.p_HasNext();) {
			Button b = e.p_NextObject();
			DataItem item = (DataItem) b.tag;
			if (item != null && (item.name.equals(name) || name == null && item.shopPrice > c_ACC.m_Dollars2())) {
				return b;
			}
		}
		throw new AssertionError("not on the shop's first page: " + name);
	}

	/**
	 * Null when no game object is a Box item; the test reads that as lifted or sold.
	 */
	static Item box() {
		for (GameObject g : GameObject.gameObjectsArray) {
			if (g.asItem() != null && g.asItem().source.name.equals("Box")) {
				return g.asItem();
			}
		}
		return null;
	}

	/**
	 * Limit -1 keeps trailing empty parts, so a match at the very end still counts: "a.b." split
	 * on "." gives three parts, two matches.
	 */
	static int count(String out, String text) {
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	/** The balance the HUD counter draws (dollars font, 24x48 glyphs from space, at y 32). */
	static String counter(String out) {
		Matcher m = Pattern.compile("image fonts/dollars/dollars0.png (\\d+),(\\d+),24,48 at -?\\d+,32 ").matcher(out);
		StringBuilder s = new StringBuilder();
		while (m.find()) {
			// Glyphs sit 16 to a row from space (32): x/24 is the column, y/48 the row. Rect 96,0
			// gives 32+4, '$'; rect 72,48 gives 32+16+3, '3'.
			s.append((char) (32 + Integer.parseInt(m.group(2)) / 48 * 16 + Integer.parseInt(m.group(1)) / 24));
		}
		return s.toString();
	}

	/**
	 * Sound counts cover the whole replay, so tills is the running total of till sounds since the
	 * fresh save.
	 */
	void balance(String out, int dollars, int tills) {
		assertEquals(dollars, c_ACC.m_Dollars2());
		assertEquals("$" + dollars, counter(out), out);
		assertEquals(tills, count(out, "sound/cashier.ogg"), "till sounds so far\n" + out);
	}

	@Test
	void level1ShopAndFurnitureRoundTrip() throws Exception {
		then(SHOP, "wait 60");
		// Read while the shop is open and before any purchase; the same taps are replayed in every
		// later run.
		String buyBox = tap(shopButton("Box")), buyBucket = tap(shopButton("Bucket"));

		// The Box (a tool) comes into the hand at the view centre (1024,768), over room 2's nearest cell.
		String out = then(buyBox, "wait 60");
		balance(out, 30, 1);
		assertEquals("Box", c_ACC.m_HeldItem.name);
		// Drawn 42 left of and 96 above the view centre: 1024-42 = 982, 768-96 = 672.
		assertTrue(out.contains("image images/props/box.png at 982,672 size 84,96"), out);
		assertTrue(out.contains("image ui/buttons/cancel.png"), out);
		// Dragged onto room 1 cell (4,1): its cell shows blue; OK places it there.
		out = then(drag(1024, 724, -126, 212));
		// Cell (4,1) has its bottom corner at (1024-168+42, 1100-96-24) = (898,980); the 84x48
		// poly starts 42 left and 48 up, at (856,932).
		assertTrue(out.contains("poly at 856,932 size 84,48 color 0,0,255"), out);
		// The held item's buttons sit 76 below the pointer (898,936): OK 64 left, rotate under it,
		// cancel or sell 64 right.
		out = then("tap 834 1012", "wait 60");
		assertNull(c_ACC.m_HeldItem);
		assertEquals(1, box().cell.room.id);
		assertEquals(List.of(4, 1), List.of(box().cell.indexX, box().cell.indexY));
		balance(out, 30, 1);

		// A second purchase, then cancel (right of rotate): the whole price comes back.
		out = then(SHOP, "wait 60", buyBucket, "wait 60");
		assertEquals("Bucket", c_ACC.m_HeldItem.name);
		balance(out, 0, 2);
		// The pointer is still at 1024,724: cancel is at 1024+64, 724+76.
		out = then("tap 1088 800", "wait 60");
		assertNull(c_ACC.m_HeldItem);
		balance(out, 30, 3);

		// A long press lifts the placed Box: a placed item shows sell, not cancel.
		out = then("down 898 936", "wait 30", "up 898 936", "wait 10");
		assertEquals("Box", c_ACC.m_HeldItem.name);
		assertNull(box(), "lifted out of the house");
		assertTrue(out.contains("image ui/buttons/sell.png") && !out.contains("image ui/buttons/cancel.png"), out);
		// Rotate (mid button), drag to room 2 cell (1,2) and place it with OK.
		then("tap 898 1012", "wait 10");
		assertEquals(1, c_ACC.m_HeldItemRotation, "no back image: two angles");
		// Ends at (1318,840). Room 2 cell (1,2) has its corner at (1276-42+84, 956-24-48) =
		// (1318,884), so the poly is at (1276,836).
		out = then(drag(898, 936, 420, -96));
		assertTrue(out.contains("poly at 1276,836 size 84,48 color 0,0,255"), out);
		out = then("tap 1254 916", "wait 60");
		assertNull(c_ACC.m_HeldItem);
		assertEquals(2, box().cell.room.id, "now in the other room");
		assertEquals(List.of(1, 2), List.of(box().cell.indexX, box().cell.indexY));
		assertEquals(1, box().rotation(), "placed as turned");
		// The corner less 42 and 96: (1276,788).
		assertTrue(out.contains("image images/props/box.png at 1276,788 size 84,96"), out);
		balance(out, 30, 3);

		// Lift it again; sell (right of rotate) opens the shop's sell mode; its sell button pays half.
		then("down 1318 840", "wait 30", "up 1318 840", "wait 10", "tap 1382 916", "wait 60");
		PopUpShop sellMode = (PopUpShop) c_ACC.m_CurrentPopup;
		assertSame(DataItem.get("Box"), sellMode.replaceItem);
		out = then(tap(sellMode.buttonSell), "wait 60");
		assertNull(c_ACC.m_CurrentPopup);
		assertNull(c_ACC.m_HeldItem);
		assertNull(box(), "sold");
		// Sell pays half: 30 + 10 = 40, so the Box cost 20 out of a starting 50.
		balance(out, 40, 4);

		// An item dearer than the balance: its tap changes nothing.
		then(SHOP, "wait 60");
		// With the balance at 40, this is the first item on the first page priced above 40.
		String dear = tap(shopButton(null));
		out = then(dear, "wait 60");
		assertTrue(out.contains("fonts/gabriola/gabriola0red.png"), "too dear: its price in red\n" + out);
		assertInstanceOf(PopUpShop.class, c_ACC.m_CurrentPopup, "the shop stays open");
		assertNull(c_ACC.m_HeldItem);
		assertEquals(40, c_ACC.m_Dollars2());
		assertEquals(4, count(out, "sound/cashier.ogg"));
		// Two confirms, from the Box and Bucket purchases; the dear tap adds none.
		assertEquals(2, count(out, "sound/confirm.ogg"), "no purchase confirmed");
	}
}
