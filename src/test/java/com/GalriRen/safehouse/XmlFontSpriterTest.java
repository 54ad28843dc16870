/*
 * Tests three engine parts after booting the game once through Host: the XML parser on inline
 * strings, AngelFont text measuring on loaded font files, and the Spriter importer with its play
 * timer. The boot in startGame must run before any test, because font and Spriter loading rely on
 * the running host, and the default font comes from the game's first render. All tests share the
 * game state that boot leaves behind.
 */
package com.GalriRen.safehouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The XML parser, AngelFont text width and the Spriter play clock, on the shipped data. */
class XmlFontSpriterTest{
	@TempDir
	static Path dir;

	/**
	 * The property is set before Host.run so the game writes its state file into the temporary
	 * directory; the 300-frame wait lets it render and load its fonts.
	 */
	@BeforeAll
	static void startGame(){
		// Loading fonts and Spriter files needs the host (LoadString) and the graphics device.
		System.setProperty("safehouse.state",dir.resolve("state.txt").toString());
		Host.run("wait 300");
	}

	/**
	 * m_str must be set before p_ParseString, which parses that field and throws XMLParseException
	 * on malformed input.
	 */
	private static c_XMLDocument parse(String xml){
		c_XMLParser parser=new c_XMLParser().m_XMLParser_new();
		parser.m_str=xml;
		return parser.p_ParseString();
	}

	/**
	 * Only the first name/key/value slot is used; the test passes the other eight as empty
	 * strings.
	 */
	private static c_IList children(c_XMLElement e,String name,String key,String value){
		return e.p_GetChildrenByName(name,key,value,"","","","","","","","");
	}

	@Test
	void xmlReadsNestedElementsAndEscapedAttributes(){
		c_XMLElement root=parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- atlas -->\n"
			+"<TextureAtlas imagePath=\"a&amp;b.png\">\n"
			+" <SubTexture name=\"x\" x=\"1\" y=\"2\" width=\"3\" height=\"4\"/>\n"
			+" <!-- <SubTexture name=\"hidden\"/> -->\n"
			+" <Group name='g'>text<SubTexture name=\"&lt;in&gt;\" note='&quot;q&quot; &apos;'/></Group>\n"
			+" <SubTexture name=\"y\" x=\"6\"></SubTexture>\n"
			+"</TextureAtlas>\n").p_Root();
		assertEquals("TextureAtlas",root.m_name);
		assertEquals("a&b.png",root.p_GetAttribute("imagePath",""));
		c_IList subs=children(root,"SubTexture","","");
		assertEquals(2,subs.p_Size(),"direct children only, the commented one skipped");
		c_XMLElement first=subs.p_Get2(0);
		assertEquals("x",first.p_GetAttribute("name",""));
		assertEquals("4",first.p_GetAttribute("height",""));
		assertEquals("dflt",first.p_GetAttribute("frameX","dflt"));
		assertEquals(0,first.m_children.p_Size());
		assertEquals("y",subs.p_Get2(1).p_GetAttribute("name",""));
		// Filtering on x="6" leaves only "y", because "x" has x="1".
		c_IList byKey=children(root,"SubTexture","x","6");
		assertEquals(1,byKey.p_Size());
		assertEquals("y",byKey.p_Get2(0).p_GetAttribute("name",""));
		c_XMLElement nested=children(children(root,"Group","name","g").p_Get2(0),"SubTexture","","").p_Get2(0);
		assertEquals("<in>",nested.p_GetAttribute("name",""));
		assertEquals("\"q\" '",nested.p_GetAttribute("note",""));

		// The cases are crossed nesting, an unclosed element, an unquoted attribute, a repeated
		// attribute, two roots, an unknown entity, an unterminated comment and empty input.
		for(String bad:new String[]{"<a><b></a></b>","<a><b/>","<a x=1/>","<a x=\"1\" x=\"2\"/>",
			"<a/><b/>","<a x=\"&bogus;\"/>","<!-- open <a/>",""}){
			assertThrows(XMLParseException.class,()->parse(bad),bad);
		}
	}

	@Test
	void fontWidthSumsAdvancesAndAppliesKerning(){
		c_AngelFont font=c_ACC.m_FontNormal;
		assertNotNull(font,"the game loads its fonts on the first render");
		assertSame(font,c_AngelFont.m_Create("fonts/gabriola/gabriola0"),"a loaded font is reused");
		assertNotNull(font.m_image);
		assertEquals(24,font.p_TextWidth("A"));
		assertEquals(46,font.p_TextWidth("AV"),"kerning first=65 second=86 amount=-2");
		assertEquals(48,font.p_TextWidth("VA"),"the pair is ordered");
		// The three ordered pairs are AV, VA and AV, each 24+24, so the width is 4*24 less two
		// kerned pairs of 2: 96-4=92.
		assertEquals(92,font.p_TextWidth("AVAV"));
		assertEquals(0,font.p_TextWidth(""));

		// A font whose fields all differ, so a field read in place of another shows.
		c_AngelFont t=c_AngelFont.m_Create("fonts/test/t3");
		assertEquals(13,t.p_TextWidth("A"));
		// Widths of 13 for "A", 20 for "AV" and 23 for "VA" show that the pair order picks the
		// kerning.
		assertEquals(20,t.p_TextWidth("AV"));
		assertEquals(23,t.p_TextWidth("VA"));
		assertEquals(27,t.p_TextHeight("AV"));
	}

	@Test
	void spriterClockAdvancesLoopsAndEndsAsTheFileSays(){
		// dad/front.xml: "idle" p=1000 q=true, "idle_to_walk" p=250 q=false.
		MonkeySpriter s=c_SpriterImporter.m_ImportFile("images/characters/dad","front.scml","",false,false);
		assertEquals("images/characters/dad",s.m_mainPath);
		c_SpriterFile portrait=s.m_folders.p_Get2(0).m_files.p_Get2(1);
		assertEquals("portrait.png",portrait.m_name);
		assertEquals(64,portrait.m_height);
		assertEquals(1000,s.p_GetAnimation("idle").m_length);

		// The timer is restarted so the counts below start from 0.
		s.m_timer.start();
		s.setAnimation("idle",0,0);
		assertEquals(1,s.m_looping);
		s.p_Update(600);
		assertEquals(600,s.m_timer.p_GetTime());
		// With looping, 600+600=1200 wraps past the 1000 length to 200.
		s.p_Update(600);
		assertEquals(200,s.m_timer.p_GetTime(),"a looping animation wraps");
		assertFalse(s.m_currentAnimationFinished);

		s.m_timer.start();
		s.setAnimation("idle_to_walk",0,0);
		assertEquals(0,s.m_looping);
		s.p_Update(200);
		assertEquals(200,s.m_timer.p_GetTime());
		assertFalse(s.m_currentAnimationFinished);
		// 200+100 would be 300, but a one-shot clamps at its 250 length and is marked finished.
		s.p_Update(100);
		assertEquals(250,s.m_timer.p_GetTime(),"a one-shot animation stops at its end");
		assertTrue(s.m_currentAnimationFinished);

		// Played backwards (Character.p_SetAnimation with reverse): it ends at 0.
		s.setAnimation("idle_to_walk",0,0);
		// Direction -1 with the count at the length makes the clock run from the end toward 0, so
		// 150-200 clamps at 0.
		s.m_timer.m_direction=-1;
		s.m_timer.m_count=250;
		s.p_Update(100);
		assertEquals(150,s.m_timer.p_GetTime());
		assertFalse(s.m_currentAnimationFinished);
		s.p_Update(200);
		assertEquals(0,s.m_timer.p_GetTime());
		assertTrue(s.m_currentAnimationFinished);

		// Each entity is kept under the id its file gives.
		MonkeySpriter two=c_SpriterImporter.m_ImportFile("images/test","two.scml","",false,false);
		assertEquals(1,two.m_entities.p_Get2(1).m_id);
		assertNotSame(two.m_entities.p_Get2(0),two.m_entities.p_Get2(1));

		// A forced loop (as Effect.initAll does) wraps an animation the file plays once.
		s.m_timer.start();
		// Passing 1 forces looping, so 300 wraps past the 250 length to 50 and the animation does
		// not finish.
		s.setAnimation("idle_to_walk",1,0);
		s.p_Update(300);
		assertEquals(50,s.m_timer.p_GetTime());
		assertFalse(s.m_currentAnimationFinished);
	}
}
