// listener of menu lines
public interface MenuListener
{
	// a line acted
	public void lineActed( final MenuLine node );

	// show this menu
	public void showMenu( final MenuPanel menu, final boolean showMenu );
}
