package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Rules of the language-library code the game rests on: list order and removal, map order, lookup
 * and removal, stack insert/remove, the seeded random sequence, Clamp, and exception names.
 */
class LibraryTest {

	/**
	 * Only layer and y are set; they are the two sort keys.
	 */
	private static GameObject obj(float layer, float y) {
		GameObject g = new GameObject();
		g.zBufferLayer = layer;
		g.position.y = y;
		return g;
	}

	private static List<GameObject> walk(c_List6 list) {
		List<GameObject> out = new ArrayList<>();
		for (c_Enumerator7 it = list.p_ObjectEnumerator(); it.p_HasNext();) {
			out.add(it.p_NextObject());
		}
		return out;
	}

	private static List<c_IDataIcon> walk(c_List10 list) {
		List<c_IDataIcon> out = new ArrayList<>();
		for (c_Enumerator23 it = list.p_ObjectEnumerator(); it.hasNext();) {
			out.add(it.nextObject());
		}
		return out;
	}

	private static String keys(c_StringMap4 map) {
		StringBuilder sb = new StringBuilder();
		for (c_KeyEnumerator3 it = map.p_Keys().p_ObjectEnumerator(); it.p_HasNext();) {
			sb.append(it.p_NextObject()).append(',');
		}
		return sb.toString();
	}

	private static List<Room> values(c_IntMap2 map) {
		List<Room> out = new ArrayList<>();
		for (c_ValueEnumerator it = map.p_Values().p_ObjectEnumerator(); it.p_HasNext();) {
			out.add(it.p_NextObject());
		}
		return out;
	}

	@Test
	void sortableListSortsByGameObjectCompareBothWaysAndKeepsTiesInOrder() {
		// GameObject.sort draws in this order: layer first, then z offset (position.y).
		GameObject a = obj(2, 10), b = obj(1, 50), c = obj(1, 20), d = obj(1, 20), e = obj(2, 5);
		c_SortableList list = new c_SortableList().m_SortableList_new();
		for (GameObject g : new GameObject[] {a, b, c, d, e}) {
			list.p_AddLast7(g);
		}
		// Ascending: layer 1 by y (20, 20, 50), then layer 2 (5, 10); c stays ahead of d, its
		// equal.
		list.sort(1);
		// The walk reads the back links too, so it also checks that sort left them whole.
		assertEquals(List.of(c, d, b, e, a), walk(list));
		// Descending reverses the keys but not the ties: c still comes before d.
		list.sort(0);
		assertEquals(List.of(a, e, b, c, d), walk(list));
		assertEquals(5, list.p_Count());
	}

	@Test
	void itemListTakesFromBothEndsAndItsWalkSkipsItemsRemovedDuringIt() {
		Item a = new Item(), b = new Item(), c = new Item(), d = new Item();
		ItemList list = new ItemList().init();
		for (Item i : new Item[] {a, b, c, d}) {
			list.addLast(i);
		}
		// Containers and held items work as a stack through last/removeLast.
		assertSame(a, list.first());
		assertSame(d, list.last());
		assertSame(d, list.removeLast());
		assertSame(a, list.removeFirst());
		assertEquals(2, list.count());
		// The list is now b, c, a, d.
		list.addLast(a);
		list.addLast(d);
		ItemEnumerator it = list.objectEnumerator();
		List<Item> seen = new ArrayList<>();
		assertTrue(it.hasNext());
		seen.add(it.nextObject());
		list.removeFirst(); // b, just returned
		list.removeFirst(); // c, the walk's next item
		while (it.hasNext()) {
			seen.add(it.nextObject());
		}
		// c, removed before the walk reached it, is skipped; b counts as already handed out.
		assertEquals(List.of(b, a, d), seen);
		assertArrayEquals(new Item[] {a, d}, list.p_ToArray());
	}

	@Test
	void appendItemKeepsTheSixNewestIconsFirstWithoutRepeats() {
		DataItem[] it = new DataItem[8];
		for (int i = 0; i < it.length; i++) {
			it[i] = new DataItem(); // all alike in content: matching is by identity
		}
		c_List10 list = new c_List10().m_List_new();
		// Seven appends: the oldest, it[0], falls off the six.
		for (int i = 0; i < 7; i++) {
			DataLevel.appendItem(list, it[i]);
		}
		assertEquals(List.of(it[6], it[5], it[4], it[3], it[2], it[1]), walk(list));
		// A repeat moves to the front; the length stays six.
		DataLevel.appendItem(list, it[3]);
		assertEquals(List.of(it[3], it[6], it[5], it[4], it[2], it[1]), walk(list));
		// RemoveLast4 drops only the last copy, RemoveEach6 every copy.
		list.p_AddLast11(it[6]);
		list.p_AddLast11(it[7]);
		// The copy just added at the end goes; the earlier it[6] stays.
		list.p_RemoveLast4(it[6]);
		assertEquals(List.of(it[3], it[6], it[5], it[4], it[2], it[1], it[7]), walk(list));
		list.p_AddLast11(it[5]);
		list.p_RemoveEach6(it[5]);
		assertEquals(List.of(it[3], it[6], it[4], it[2], it[1], it[7]), walk(list));
		assertNull(list.p_FindLast6(it[0]));
		// RemoveLast hands back the last item, it[7].
		assertSame(it[7], list.p_RemoveLast());
		// A walk goes on past an item removed ahead of it.
		c_Enumerator23 e = list.p_ObjectEnumerator();
		assertTrue(e.hasNext());
		assertSame(it[3], e.nextObject());
		// it[6] is the item after it[3]; the walk goes straight on to it[4].
		list.p_RemoveEach6(it[6]);
		List<c_IDataIcon> rest = new ArrayList<>();
		while (e.hasNext()) {
			rest.add(e.nextObject());
		}
		assertEquals(List.of(it[4], it[2], it[1]), rest);
	}

	@Test
	void stringMapsWalkKeysInOrderFindAndRemoveWithoutBreakingTheWalk() {
		c_StringMap4 map = new c_StringMap4().m_StringMap_new();
		String[] k = {"m", "d", "t", "b", "f", "p", "w", "e", "B", "a"};
		c_SImage[] v = new c_SImage[k.length];
		for (int i = 0; i < k.length; i++) {
			v[i] = new c_SImage();
			assertTrue(map.p_Add2(k[i], v[i]));
		}
		// A taken key is refused and the old value kept.
		assertFalse(map.p_Add2("d", new c_SImage()));
		assertSame(v[1], map.p_Get("d"));
		assertFalse(map.p_Contains("z"));
		assertNull(map.p_Get("z"));
		// Keys walk in String order, capitals before lower case: B ahead of a.
		assertEquals("B,a,b,d,e,f,m,p,t,w,", keys(map));
		// d has two children, m is the root, w a leaf.
		assertEquals(1, map.p_Remove("d"));
		assertEquals(1, map.p_Remove("m"));
		assertEquals(1, map.p_Remove("w"));
		// Removing an absent key returns 0.
		assertEquals(0, map.p_Remove("d"));
		assertEquals("B,a,b,e,f,p,t,", keys(map));
		assertSame(v[7], map.p_Get("e"));
		assertSame(v[5], map.p_Get("p"));
		// Removing each key as the walk hands it out still visits every key once.
		StringBuilder seen = new StringBuilder();
		for (c_KeyEnumerator3 it = map.p_Keys().p_ObjectEnumerator(); it.p_HasNext();) {
			String key = it.p_NextObject();
			seen.append(key).append(',');
			assertEquals(1, map.p_Remove(key));
		}
		assertEquals("B,a,b,e,f,p,t,", seen.toString());
		assertEquals("", keys(map));
		// StringMap.set (the item counts) replaces an existing value.
		StringMap counts = new StringMap().m_StringMap_new();
		// set answers true for a new key and false when it replaces; keys are case-sensitive.
		assertTrue(counts.set("toy", new c_IntObject().m_IntObject_new(1)));
		assertFalse(counts.set("toy", new c_IntObject().m_IntObject_new(2)));
		assertEquals(2, counts.get("toy").p_ToInt());
		assertNull(counts.get("Toy"));
	}

	@Test
	void numberMapsWalkValuesByKeyAndFloatMapAddRefusesATakenKey() {
		c_IntMap2 rooms = new c_IntMap2().m_IntMap_new();
		int[] ids = {5, 2, 8, 1, 3, 7, 9, -4};
		Room[] r = new Room[ids.length];
		for (int i = 0; i < ids.length; i++) {
			r[i] = new Room();
			assertTrue(rooms.add(ids[i], r[i]));
		}
		assertFalse(rooms.add(3, new Room()));
		assertSame(r[4], rooms.p_Get2(3));
		assertNull(rooms.p_Get2(4));
		// Values come in key order -4, 1, 2, 3, 5, 7, 8, 9, whatever the insert order.
		assertEquals(List.of(r[7], r[3], r[1], r[4], r[0], r[5], r[2], r[6]), values(rooms));
		assertEquals(1, rooms.p_Remove3(5)); // the root, with two children
		assertEquals(0, rooms.p_Remove3(5));
		assertEquals(List.of(r[7], r[3], r[1], r[4], r[5], r[2], r[6]), values(rooms));
		assertSame(r[5], rooms.p_Get2(7));
		rooms.p_Clear();
		assertTrue(values(rooms).isEmpty());
		// Room.getEveryClearCellRandomised retries until add stores the cell: a taken key is refused.
		FloatMap sorter = new FloatMap().init();
		Cell c1 = new Cell(), c2 = new Cell(), c3 = new Cell(), c4 = new Cell();
		assertTrue(sorter.add(0.5f, c1));
		assertFalse(sorter.add(0.5f, c2));
		assertTrue(sorter.add(0.25f, c3));
		assertTrue(sorter.add(0.75f, c4));
		List<Cell> cells = new ArrayList<>();
		for (c_ValueEnumerator2 it = sorter.values().p_ObjectEnumerator(); it.hasNext();) {
			cells.add(it.nextObject());
		}
		// Values by key: 0.25, 0.5, 0.75; the refused c2 is absent.
		assertEquals(List.of(c3, c1, c4), cells);
	}

	@Test
	void stacksInsertRemoveAndRemoveEachKeepOrderAndLength() {
		// Auntie's queue: insert(0) puts an event message first, remove(0) drops the head, and
		// removeEach(null) packs out empty slots.
		AuntieMessage a = new AuntieMessage(), b = new AuntieMessage(), c = new AuntieMessage(), d = new AuntieMessage();
		AuntieMessageStack s = new AuntieMessageStack().m_Stack_new();
		for (AuntieMessage m : new AuntieMessage[] {a, null, null, b, null, null, null, c, null, null}) {
			s.push(m);
		}
		// Three messages are left at the front; the seven vacated slots are nulled.
		s.removeEach(null);
		assertEquals(3, s.length());
		assertArrayEquals(new AuntieMessage[] {a, b, c, null, null, null, null, null, null, null}, java.util.Arrays.copyOf(s.m_data, 10));
		// Insert shifts later entries right: d,a,b,c, then d,a,d,b,c.
		s.insert(0, d);
		s.insert(2, d);
		assertArrayEquals(new AuntieMessage[] {d, a, d, b, c}, java.util.Arrays.copyOf(s.m_data, s.length()));
		s.removeEach(d);
		// After removeEach(d) the stack is a,b,c; remove(0) leaves b,c and clears the freed slot.
		s.remove(0);
		assertEquals(2, s.length());
		assertSame(b, s.get(0));
		assertSame(c, s.get(1));
		assertFalse(s.contains(a));
		assertNull(s.m_data[2]);
		// Polygon points: insert at a full stack grows it; RemoveEach matches by identity.
		c_Stack14 pts = new c_Stack14().m_Stack_new();
		Vector2[] p = new Vector2[10];
		for (int i = 0; i < 10; i++) {
			p[i] = new Vector2().init(i, 0);
			pts.p_Push40(p[i]);
		}
		Vector2 twin = new Vector2().init(3, 0);
		pts.p_Insert9(0, p[3]);
		// The index counts in the already shifted list: p3,p0,p1,p2,p3,twin,p4,... twelve in all.
		pts.p_Insert9(5, twin);
		assertEquals(12, pts.p_Length2());
		assertSame(p[3], pts.p_Get2(0));
		assertSame(twin, pts.p_Get2(5));
		assertSame(p[4], pts.p_Get2(6));
		// Both p[3] entries go; twin, equal in value, stays.
		pts.p_RemoveEach10(p[3]);
		Vector2[] left = pts.p_ToArray();
		assertArrayEquals(new Vector2[] {p[0], p[1], p[2], twin, p[4], p[5], p[6], p[7], p[8], p[9]}, left);
		int n = 0;
		for (c_Enumerator12 it = pts.p_ObjectEnumerator(); it.p_HasNext(); it.p_NextObject()) {
			n++;
		}
		assertEquals(10, n);
		// DataItemStack grows past its first capacity; its walk stops at the length.
		DataItemStack items = new DataItemStack().m_Stack_new();
		DataItem[] di = new DataItem[11];
		for (int i = 0; i < di.length; i++) {
			di[i] = new DataItem();
			items.push(di[i]);
		}
		assertEquals(11, items.p_Length2());
		List<DataItem> walked = new ArrayList<>();
		for (DataItemEnumerator it = items.objectEnumerator(); it.hasNext();) {
			walked.add(it.nextObject());
		}
		assertEquals(List.of(di), walked);
	}

	@Test
	void rndRepeatsItsSequenceForASeedAndRnd2StaysInItsRange() {
		int saved = bb_random.g_Seed;
		// The seed is global: it is restored in finally so other tests see their own sequence.
		try {
			bb_random.g_Seed = 1234; // the seed Startup.bbInit sets
			// These three follow seed 1234; each is an integer over 16777216 (2^24).
			assertEquals(11984094 / 16777216f, bb_random.g_Rnd());
			assertEquals(3473103 / 16777216f, bb_random.g_Rnd());
			assertEquals(12575225 / 16777216f, bb_random.g_Rnd());
			float[] first = new float[40];
			bb_random.g_Seed = 99;
			for (int i = 0; i < first.length; i++) {
				first[i] = bb_random.g_Rnd();
			}
			bb_random.g_Seed = 99;
			for (float f : first) {
				assertEquals(f, bb_random.g_Rnd());
			}
			float lo = 9, hi = 0;
			for (int i = 0; i < 3000; i++) {
				float f = bb_random.g_Rnd2(3f, 5f);
				// The lower bound is inclusive, the upper exclusive.
				assertTrue(f >= 3f && f < 5f, "Rnd2(3,5) gave " + f);
				lo = Math.min(lo, f);
				hi = Math.max(hi, f);
			}
			// 3000 draws should come within 0.05 of both ends.
			assertTrue(lo < 3.05f && hi > 4.95f, "Rnd2 spread " + lo + ".." + hi);
		} finally {
			bb_random.g_Seed = saved;
		}
	}

	@Test
	void clampHoldsValuesInsideTheBounds() {
		// Character lives use the int form, the scroll and game scale the float form.
		assertEquals(0, bb_math.g_Clamp(-3, 0, 5));
		assertEquals(5, bb_math.g_Clamp(9, 0, 5));
		assertEquals(3, bb_math.g_Clamp(3, 0, 5));
		assertEquals(5, bb_math.g_Clamp(5, 0, 5));
		assertEquals(0.5f, bb_math.g_Clamp2(-1f, 0.5f, 2f));
		assertEquals(2f, bb_math.g_Clamp2(3f, 0.5f, 2f));
		assertEquals(1.25f, bb_math.g_Clamp2(1.25f, 0.5f, 2f));
		assertEquals(0.5f, bb_math.g_Clamp2(0.5f, 0.5f, 2f));
	}

	@Test
	void exceptionsNameTheirFullTypeAfterStartupAndEachCauseLineItsOwnType() {
		Startup.bbInit(); // rebuilds the reflection tables before anything can throw
		c_XMLParser parser = new c_XMLParser().m_XMLParser_new();
		parser.m_str = "no xml";
		XMLParseException x = assertThrows(XMLParseException.class, parser::p_ParseString);
		assertEquals("diddy.exception.XMLParseException", x.p_FullType());
		assertEquals("XMLParseException", x.p_Type());
		// true asks for the causes too; this exception has none yet.
		assertEquals("XMLParseException: XMLParser: root element expected at offset 0", x.p_ToString(true));
		c_ArrayList list = new c_ArrayList().m_ArrayList_new();
		c_IndexOutOfBoundsException ix = assertThrows(c_IndexOutOfBoundsException.class, () -> list.p_Get2(0));
		assertEquals("diddy.exception.IndexOutOfBoundsException", ix.p_FullType());
		assertEquals("IndexOutOfBoundsException: IList.RangeCheck: Index out of bounds: 0 is not 0<=index<0", ix.p_ToString(false));
		// Each "Caused by" line names the cause's own type; a non-Diddy cause ends the chain.
		c_IllegalArgumentException top = new c_IllegalArgumentException().m_IllegalArgumentException_new("bad level", x);
		// x gets its cause after top was built: causes are read when printed.
		x.p_Cause2(new ThrowableObject());
		assertEquals("IllegalArgumentException: bad level\nCaused by XMLParseException: XMLParser: root element expected at offset 0"
				+ "\nCaused by a non-Diddy exception.", top.p_ToString(true));
		assertEquals("IllegalArgumentException: bad level", top.p_ToString(false));
		// A self-cause is dropped; a loop of causes is cut after ten lines.
		ConcurrentModificationException cm = new ConcurrentModificationException().init("loop", null);
		assertEquals("diddy.exception.ConcurrentModificationException", cm.p_FullType());
		cm.p_Cause2(cm);
		assertNull(cm.p_Cause());
		c_DiddyException base = new c_DiddyException().m_DiddyException_new("base", cm);
		assertEquals("diddy.exception.DiddyException", base.p_FullType());
		cm.p_Cause2(base);
		String[] lines = base.p_ToString(true).split("\n");
		assertEquals(11, lines.length);
		assertEquals("DiddyException: base", lines[0]);
		assertEquals("Caused by ConcurrentModificationException: loop", lines[1]);
		assertEquals("Caused by DiddyException: base", lines[2]);
		assertEquals("Caused by DiddyException: base", lines[10]);
	}
}
