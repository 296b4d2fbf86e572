/*
 * Runs the menu MIDlet in a headless emulator and drives it by keys: start launches it once,
 * backToMain shows the main menu with its first line selected before each test, and press turns
 * game actions into key codes for the canvas. Reflection helpers read private fields of menus,
 * items and text lines to check their state. All tests share one MIDlet and its menus, so a level,
 * sound value or name set in one test stays for the later ones.
 */
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

// Starts the MIDlet once, as the phone does, and presses its keys.
// The exit ends the MIDlet, so it runs last: the tests run in name order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	static Micro s_micro;
	static MenuPanel s_main;

	@BeforeClass
	public static void start()
	{
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "Micro" });
		// s_main keeps the main menu, since m_menu changes as menus are shown.
		s_micro = (Micro)org.microemu.MIDletBridge.getCurrentMIDlet();
		s_main = s_micro.m_manager.m_menu;
	}

	@Before
	public void backToMain()
	{
		s_micro.m_manager.showMenu(s_main, true);
		s_main.updateSelection();
	}

	static void press(int gameAction, int times)
	{
		for (int n = 0; n < times; n++)
		{
			// getKeyCode gives a code that getGameAction in keyPressed maps back to the same
			// action.
			s_micro.m_canvas.keyPressed(s_micro.m_canvas.getKeyCode(gameAction));
		}
	}

	static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField finds only fields declared on the owner's own class, not inherited
		// ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static Object line(MenuPanel menu, int index) throws Exception
	{
		return ((Vector)field(menu, "m_vec")).elementAt(index);
	}

	static MenuPanel shown()
	{
		return s_micro.m_manager.m_menu;
	}

	@Test
	public void a_startShowsMainMenu()
	{
		assertEquals("Меню", shown().title);
		assertEquals(0, shown().getSelectedIndex());
		Image img = Image.createImage(s_micro.m_canvas.getWidth(), s_micro.m_canvas.getHeight());
		// Painting into an offscreen image checks that it runs without throwing.
		s_micro.m_canvas.paint(img.getGraphics());
	}

	@Test
	public void navigationWrapsAndHelpScrollsToBack() throws Exception
	{
		// Five lines, so index 4 is the last; DOWN from 4 wraps to 0 and UP from 0 back to 4.
		press(Canvas.DOWN, 4);
		assertEquals(4, s_main.getSelectedIndex());
		press(Canvas.DOWN, 1);
		assertEquals(0, s_main.getSelectedIndex());
		press(Canvas.UP, 1);
		assertEquals(4, s_main.getSelectedIndex());

		// From the exit line at 4, UP selects help at 3.
		press(Canvas.UP, 1);
		press(Canvas.FIRE, 1);
		MenuPanel help = shown();
		assertEquals("Помощь", help.title);
		// At most 30 steps, so the test ends rather than loops if no MenuItem is ever reached.
		for (int n = 0; n < 30 && !(line(help, help.getSelectedIndex()) instanceof MenuItem); n++)
		{
			press(Canvas.DOWN, 1);
		}
		assertEquals("Назад", ((MenuItem)line(help, help.getSelectedIndex())).m_label);
		// A first shown index above 0 proves the page scrolled to reach its last line.
		assertTrue("scrolled", ((Integer)field(help, "first_displayed_index")).intValue() > 0);
		press(Canvas.FIRE, 1);
		assertSame(s_main, shown());

		// a page of text alone: stepping down stays within it
		MenuPanel page = new MenuPanel("Текст", s_micro, s_main, null);
		page.addItem(new TextLine("Строка", s_micro));
		page.stepDown();
		page.paint(Image.createImage(176, 176).getGraphics());
	}

	@Test
	public void optionListStepsAndChildMenuSets() throws Exception
	{
		MenuItem level = (MenuItem)line(s_main, 0);
		// Values stop at the ends: from Лёгкий three RIGHT presses end on Сложный, with one to
		// spare, and three LEFT presses return to Лёгкий.
		press(Canvas.RIGHT, 3);
		assertEquals("Сложный", field(level, "m_valueText"));
		press(Canvas.LEFT, 3);
		assertEquals("Лёгкий", field(level, "m_valueText"));

		press(Canvas.FIRE, 1);
		assertSame(level.getChildMenu(), shown());
		// Two steps down select the third option; FIRE sets it and returns to the main menu.
		press(Canvas.DOWN, 2);
		press(Canvas.FIRE, 1);
		assertSame(s_main, shown());
		assertEquals("Сложный", field(level, "m_valueText"));
	}

	@Test
	public void toggleFlips() throws Exception
	{
		MenuItem sound = (MenuItem)line(s_main, 1);
		press(Canvas.DOWN, 1);
		// FIRE, RIGHT and LEFT each flip the toggle.
		press(Canvas.FIRE, 1);
		assertEquals("Выкл.", field(sound, "m_valueText"));
		press(Canvas.RIGHT, 1);
		assertEquals("Вкл.", field(sound, "m_valueText"));
		press(Canvas.LEFT, 1);
		assertEquals("Выкл.", field(sound, "m_valueText"));

		// made off, a toggle holds index 1 and steps back on
		MenuItem off = new MenuItem("Звук", 1, s_micro.m_manager, null, true, s_micro, s_main, false);
		assertEquals(1, off.getSelectedIndex());
		off.doAction(2);
		assertEquals("Вкл.", field(off, "m_valueText"));
	}

	@Test
	public void nameEntryTakesThreeLetters()
	{
		// Two steps down select the name line at index 2.
		press(Canvas.DOWN, 2);
		press(Canvas.FIRE, 1);
		MenuPanel name = shown();
		// the caret stays within the three letters; the letters go round A..Z and space
		press(Canvas.LEFT, 1);
		press(Canvas.UP, 1);
		press(Canvas.RIGHT, 4);
		press(Canvas.UP, 26);
		press(Canvas.LEFT, 1);
		press(Canvas.DOWN, 2);
		// One FIRE leaves the name panel shown; the next returns to the main menu.
		press(Canvas.FIRE, 1);
		assertSame(name, shown());
		press(Canvas.FIRE, 1);
		assertEquals("BZ ", name.getNameString());
		assertSame(s_main, shown());
		// opened again, the caret starts at the first letter
		press(Canvas.FIRE, 2);
		assertSame(name, shown());
	}

	@Test
	public void wrapTextLinesFitAndJoinBack() throws Exception
	{
		// the second text starts with a word wider than the screen: it is broken at the width
		String[] texts = { "Длинный текст, который не поместится в одну строку экрана телефона",
				"ОченьДлинноеСловоКотороеНеПоместитсяВСтрокуЭкрана и ещё" };
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		for (int t = 0; t < texts.length; t++)
		{
			TextLine[] lines = TextLine.wrapText(texts[t], s_micro);
			// Each text must split into two to four lines.
			assertTrue(lines.length > 1 && lines.length < 5);
			String joined = "";
			for (int n = 0; n < lines.length; n++)
			{
				String part = (String)field(lines[n], "m_text");
				// Each part is measured in the small proportional font against the canvas width.
				assertTrue(part, part.length() > 0 && font.stringWidth(part) <= s_micro.m_canvas.getWidth());
				joined += part;
			}
			// Joining the parts gives the text back, so wrapping drops no characters.
			assertEquals(texts[t], joined);
		}
	}

	@Test
	public void z_exitEndsMidlet()
	{
		// UP from the first line wraps to the exit line.
		press(Canvas.UP, 1);
		press(Canvas.FIRE, 1);
		assertNotSame(s_micro, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
