import javax.microedition.lcdui.Graphics;

// a line of a menu
public interface MenuLine
{
	// can the line be selected
	public boolean isSelectable();

	// key action: 1 fire, 2 right, 3 left
	public void doAction( final int action );

	/**
	 * y comes before x, the reverse of Graphics.drawString.
	 */
	public void draw( final Graphics g, final int y, final int x );
}
