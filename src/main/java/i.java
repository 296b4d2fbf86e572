import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The canvas: paints the shown menu and passes the keys to it.
// The sprite and cursor art is missing: blank placeholders of one colour.
public class i extends Canvas
{

	public i(Micro theParent)
	{
		this.m_micro = theParent;
		this.m_sprites = new Image[m_FaI.length];
		for (int index = 0; index < m_sprites.length; index++)
		{
			m_sprites[index] = blankImage(m_FaI[index], m_tryaI[index], 0x808080);
		}
		m_afImage = blankImage(m_amI * 6, m_nullI * 6, 0x0000C0);
	}

	private static Image blankImage(int width, int height, int color)
	{
		Image img = Image.createImage(width, height);
		Graphics grt = img.getGraphics();
		grt.setColor(color);
		grt.fillRect(0, 0, width, height);
		return img;
	}

	public void _aGraphicsIIV(Graphics grt, int sprite, int x, int y)
	{
		grt.drawImage(m_sprites[sprite], x, y, Graphics.TOP | Graphics.LEFT);
	}

	protected void paint(Graphics grt)
	{
		grt.setColor(255, 255, 255);
		grt.fillRect(0, 0, getWidth(), getHeight());
		m_micro.m_trym.m_menu.paint(grt);
	}

	protected void keyPressed(int keyCode)
	{
		MenuPanel menu = m_micro.m_trym.m_menu;
		switch (getGameAction(keyCode))
		{
		case UP:
			menu.stepUp();
			break;
		case DOWN:
			menu.stepDown();
			break;
		case FIRE:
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
	public static int[] m_FaI = { 6, 6, 7, 7, 6, 6, 6, 6, 7, 7 };
	public static int[] m_tryaI = { 6, 6, 4, 4, 6, 8, 6, 6, 7, 7 };
	// one cursor frame; the frames stand 6 a row
	public int m_amI = 8;
	public int m_nullI = 8;
	public Image m_afImage;

	private Image[] m_sprites;
	private Micro m_micro;

}
