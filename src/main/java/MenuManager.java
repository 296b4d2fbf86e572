// The menu manager: builds the menus, holds the one shown and
// acts on the lines it listens to.
public class MenuManager implements MenuListener
{
	// the menu shown
	protected MenuPanel m_menu;
	/**
	 * Panels reached only through lineActed: the name entry, built over the three letters of
	 * "AAA", and the help page; both get the main menu as parent.
	 */
	private MenuPanel m_name;
	private MenuPanel m_help;
	private Micro m_micro;
	
	public MenuManager( Micro mic )
	{
		m_micro = mic;
		MenuPanel main = new MenuPanel( "Меню", mic, null, null );
		main.addItem( new MenuItem( "Уровень", 0, this,
				new String[] { "Лёгкий", "Средний", "Сложный" }, false, mic, main, false ) );
		main.addItem( new MenuItem( "Звук", 0, this, null, true, mic, main, false ) );
		main.addItem( new MenuItem( "Имя", 0, this, null, false, mic, main, true ) );
		main.addItem( new MenuItem( "Помощь", 0, this, null, false, mic, main, true ) );
		main.addItem( new MenuItem( "Выход", 0, this, null, false, mic, main, true ) );
		
		m_name = new MenuPanel( "Имя", mic, main, "AAA".getBytes() );
		
		m_help = new MenuPanel( "Помощь", mic, main, null );
		// The help text is wrapped through mic, so Micro must create the canvas before this
		// manager.
		TextLine[] lines = TextLine.wrapText( "Кнопки ВВЕРХ и ВНИЗ выбирают строку меню, ОГОНЬ "
				+ "подтверждает выбор, ВЛЕВО и ВПРАВО меняют значение. При вводе "
				+ "имени ВВЕРХ и ВНИЗ меняют букву, а ВЛЕВО и ВПРАВО переходят "
				+ "от одной буквы к другой. Уровень задаёт сложность игры: ОГОНЬ "
				+ "открывает список уровней. Звук включается и выключается "
				+ "кнопкой ОГОНЬ.", mic );
		for( int i = 0; i < lines.length; ++i ){
			m_help.addItem( lines[ i ] );
		}
		m_help.addItem( new MenuItem( "Назад", 0, this, null, false, mic, m_help, true ) );
		
		// Set last so the main menu is the one shown at start.
		m_menu = main;
	}
	
	/**
	 * The boolean is not read: every call replaces the shown menu and repaints.
	 */
	public void showMenu( final MenuPanel menu, final boolean showMenu )
	{
		m_menu = menu;
		m_micro.m_canvas.repaint();
	}
	
	public void lineActed( final MenuLine node )
	{
		// Every line that reports here must be a MenuItem, as the cast requires.
		MenuItem item = (MenuItem)node;
		// A true result shows the item's child menu, and no label is compared.
		if( item.consumeAction() ){
			showMenu( item.getChildMenu(), true );
		}
		else if( item.m_label.equals( "Имя" ) ){
			// a new name starts at the first letter
			m_name.updateSelection();
			showMenu( m_name, true );
		}
		else if( item.m_label.equals( "Помощь" ) ){
			showMenu( m_help, true );
		}
		else if( item.m_label.equals( "Назад" ) ){
			// Goes to the parent of the menu shown now, so this holds only while the item's own
			// panel is shown, as for the help page's last line.
			showMenu( m_menu.getParent(), true );
		}
		else if( item.m_label.equals( "Выход" ) ){
			m_micro.destroyApp( true );
			m_micro.notifyDestroyed();
		}
		else{
			// Other items, such as level or sound, only need the screen redrawn.
			m_micro.m_canvas.repaint();
		}
	}
}
