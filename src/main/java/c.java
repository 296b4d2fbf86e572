// listener of menu lines
public interface c
{
	// a line acted
	public void _ajV( final j node );

	// show this menu
	public void _aevV( final MenuPanel menu, final boolean showMenu );
}
