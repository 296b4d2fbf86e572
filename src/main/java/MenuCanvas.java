import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The canvas: paints the shown menu and passes the keys to it.
// The sprite and cursor art is missing: blank placeholders of one colour.
public class MenuCanvas extends Canvas
{

	public MenuCanvas(Micro theParent)
	{
		this.m_micro = theParent;
		this.m_sprites = new Image[m_spriteWidths.length];
		for (int index = 0; index < m_sprites.length; index++)
		{
			m_sprites[index] = blankImage(m_spriteWidths[index], m_spriteHeights[index], 0x808080);
		}
		// Field initialisers run before this body, so the cursor sheet is 8*6 by 8*6, 48 by 48 px.
		m_cursorImage = blankImage(m_cursorWidth * 6, m_cursorHeight * 6, 0x0000C0);
	}

	private static Image blankImage(int width, int height, int color)
	{
		Image img = Image.createImage(width, height);
		Graphics grt = img.getGraphics();
		grt.setColor(color);
		grt.fillRect(0, 0, width, height);
		return img;
	}

	public void drawSprite(Graphics grt, int sprite, int x, int y)
	{
		grt.drawImage(m_sprites[sprite], x, y, Graphics.TOP | Graphics.LEFT);
	}

	protected void paint(Graphics grt)
	{
		// Clears the whole canvas to white; the shown menu paints over it.
		grt.setColor(255, 255, 255);
		grt.fillRect(0, 0, getWidth(), getHeight());
		m_micro.m_manager.m_menu.paint(grt);
	}

	protected void keyPressed(int keyCode)
	{
		// Read on each key, because a line's action may swap the shown menu.
		MenuPanel menu = m_micro.m_manager.m_menu;
		// Game actions map each phone's own key codes. Unmapped keys only repaint.
		switch (getGameAction(keyCode))
		{
		case UP:
			menu.stepUp();
			break;
		case DOWN:
			menu.stepDown();
			break;
		case FIRE:
			// 1, 2 and 3 are the MenuLine action codes for fire, right and left.
			menu.handleKey(1);
			break;
		case RIGHT:
			menu.handleKey(2);
			break;
		case LEFT:
			menu.handleKey(3);
			break;
		default:
			break;
		}
		repaint();
	}

	// sprite widths and heights by index: 2, 3 scroll arrows up and down,
	// 5 the least height of a text line, 8, 9 the option marks
	public static int[] m_spriteWidths = { 6, 6, 7, 7, 6, 6, 6, 6, 7, 7 };
	public static int[] m_spriteHeights = { 6, 6, 4, 4, 6, 8, 6, 6, 7, 7 };
	// one cursor frame; the frames stand 6 a row
	public int m_cursorWidth = 8;
	public int m_cursorHeight = 8;
	public Image m_cursorImage;

	private Image[] m_sprites;
	private Micro m_micro;

}
