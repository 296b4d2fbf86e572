import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet that the phone starts.
public class Micro extends MIDlet
{

	protected void startApp()
	{
		if (m_di == null)
		{
			// the canvas first: each menu reads the screen size from it
			m_di = new i(this);
			m_trym = new m(this);
		}
		Display.getDisplay(this).setCurrent(m_di);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public i m_di;
	public m m_trym;

}
