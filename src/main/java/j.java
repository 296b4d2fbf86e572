import javax.microedition.lcdui.Graphics;

// a line of a menu
public interface j
{
	// can the line be selected
	public boolean _dovZ();

	// key action: 1 fire, 2 right, 3 left
	public void _aIV( final int action );

	public void _aGraphicsIV( final Graphics g, final int y, final int x );
}
