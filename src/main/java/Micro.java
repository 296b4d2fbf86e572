import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet that the phone starts.
public class Micro extends MIDlet
{

	protected void startApp()
	{
		// startApp runs again after every pause; the canvas and menus are built once so their
		// state is kept.
		if (m_canvas == null)
		{
			// the canvas first: each menu reads the screen size from it
			m_canvas = new MenuCanvas(this);
			m_manager = new MenuManager(this);
		}
		Display.getDisplay(this).setCurrent(m_canvas);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public MenuCanvas m_canvas;
	public MenuManager m_manager;

}
