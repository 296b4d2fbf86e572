import javax.microedition.lcdui.Graphics;

/**
 * A menu line that is a plain leaf label or a value line: a two-value toggle, or an option list
 * with a child menu of one leaf per option. It listens to its own leaves.
 */
public class MenuItem implements MenuLine, MenuListener
{
	private boolean m_showIcon;
	private boolean m_iconAlt;
	// index of the selected option
	protected int m_selected; 
	private int m_maxIndex;
	private boolean m_isLeaf;  // we have no children, it's like a normal label
	private MenuListener m_listener;
	private MenuPanel m_childMenu = null;
	private MenuItem[] m_children = null;
	protected String m_label;
	private boolean m_isToggle;
	private String[] m_options;
	private String m_valueText;
	private boolean m_actionPending = false;
	private MenuPanel m_menuRef = null;  // parent menu of this item
	private Micro m_micro = null;
	
	public MenuItem( final String label, final int selectedIndex,
			         MenuListener listener, final String[] options, final boolean isToggle,
			         Micro mic, MenuPanel menu, final boolean isLeaf )
	{
		m_micro = mic;
		
		// Option trees have two nodes : parent nodes
		// which have no icon but have a submenu, and child
		// nodes with no submenus and have icons
		// Create the child menu for parent nodes
		if( isLeaf ){
			m_isLeaf = true;
			m_label = label;
			m_listener = listener;
			m_iconAlt = true;
			m_showIcon = false;
				return;
		}
		
		m_isLeaf = false;
		m_label = label + ":";
		m_selected = selectedIndex;
		m_listener = listener;
		m_options = options; 
		if( m_options == null && isToggle ){
			// Index 0 is on and 1 is off; the value texts set below and in doAction rely on this
			// order.
			m_options = new String[] { "Вкл.", "Выкл." };
		}
		if( m_options == null ){
			// A single empty option keeps m_options[m_selected] valid for updateValueText.
			m_options = new String[ 1 ];
			m_options[ 0 ] = "";
		}
		// Starts at the last option, so no child starts marked disabled.
		m_maxIndex = m_options.length - 1;
		
		m_isToggle = isToggle;
		// Wraps out-of-range values: with three options, 3 becomes 0 and -1 becomes 2.
		setSelectedIndex( selectedIndex );
		if( isToggle ){
			// toggle supports only two options, on and
			// off
			if( selectedIndex == 1 ){
				m_valueText = "Выкл.";
			}
			else{
					m_valueText = "Вкл.";
			}
		}
		else{ // this is parent node with child menu and icons
			// Set before buildChildren, because the child menu takes this as its parent.
			m_menuRef = menu;
			updateValueText();
			buildChildren();
		}
	}
	
	public void setIconState( final boolean showIcon,
			                      final boolean altIcon )
	{
		m_showIcon = showIcon;
		m_iconAlt = altIcon;
	}
	
	public void setOptions( final String[] options )
	{
		m_options = options;
		// Clamps to the new length so updateValueText stays in range.
		if( m_selected > m_options.length - 1 ){
			m_selected = m_options.length - 1;
		}
		if( m_maxIndex > m_options.length - 1 ){
			m_maxIndex = m_options.length - 1;
		}
		updateValueText();
		buildChildren();
	}
	
	public void buildChildren()
	{
		// one child leaf per option; children beyond the
		// max index are shown with the disabled icon
		m_childMenu = new MenuPanel( m_label, m_micro, m_menuRef,
                       null );
		m_children = new MenuItem[ m_options.length ]; 
		for( int i = 0; i < m_children.length; ++i ){
			if( i > m_maxIndex ){
				m_children[ i ] = new MenuItem( m_options[ i ], 0, this,
						null, false, m_micro, m_menuRef, true );
				m_children[ i ].setIconState( true, true );
			}
			else{
				m_children[ i ] = new MenuItem( m_options[ i ], 0, this,
						                       null, false, m_micro, m_menuRef, true );
			}
			m_childMenu.addItem( m_children[ i ] );
		}
	}
	
	public void setMenuRef( MenuPanel menu )
	{
		m_menuRef = menu;
	}
	
	public void setLabel( final String label )
	{
		if( m_isLeaf ){
			m_label = label;
		}
		else{
			m_label = label + ":";
		}
	}
	
	public boolean isSelectable()
	{
		return true;
	}
	
	public void doAction( final int action )
	{
		// action 1 confirms a leaf; on a toggle it flips the
		// value, on a parent node it requests the child menu.
		// Actions 2 and 3 step the value.
		if( m_isLeaf ){
			// confirm selection
			if( action == 1 ){
				m_listener.lineActed( this );
			}
			return;
		}
		switch( action ){
			case 1:
				if( m_isToggle ){
					// advance to next value and wrap
					++m_selected;
					if( m_selected > 1 ){
						m_selected = 0;
					}
					if( m_selected == 1 ){
						m_valueText = "Выкл.";
					}
					else{
						m_valueText = "Вкл.";
					}
					m_listener.lineActed( this );
				}
				else{ // request child menu be activated
					// The flag is set before the callback, so the manager's consumeAction sees it
					// and opens the child menu.
					m_actionPending = true;
					m_listener.lineActed( this );
				}
				break;
			case 2:
				if( m_isToggle ){
					// toggle items have two values, like on and off,
					// switch back if we are on second one
					if( m_selected == 1 ){
						m_selected = 0;
						m_valueText = "Вкл.";
						m_listener.lineActed( this );
					}
				}
				else{
					// advance to next option and stop at the last
					++m_selected;
					// Stops at the last option and calls the listener only when the value moved:
					// three options at index 2 stay at 2 with no callback.
					if( m_selected > m_options.length - 1 ){
						m_selected = m_options.length - 1;
					}
					else{
						m_listener.lineActed( this );
					}
					updateValueText();
				}
				break;
			case 3:
				if( m_isToggle ){
					if( m_selected == 0 ){
						m_selected = 1;
						m_valueText = "Выкл.";
						m_listener.lineActed( this );
					}
				}
				else{
					// go to previous option and stop at the first
					--m_selected;
					if( m_selected < 0 ){
						m_selected = 0;
					}
					else{
						updateValueText();
						m_listener.lineActed( this );
					}
					updateValueText();
				}
				break;
			default:
				break;
		}
	}

	
	private void updateValueText()
	{
		// Every caller keeps m_selected within m_options.
		m_valueText = m_options[ m_selected ];
	}
	
	public void draw( final Graphics g, final int y, final int x )
	{
		if( m_isLeaf ){
			// no value text, so just draw label
			if( !m_showIcon ){
				g.drawString( m_label, x, y, Graphics.TOP | Graphics.LEFT );
			}
			else{
				// The label is shifted past the mark for both mark kinds: 7 + 3 = 10 px.
				g.drawString( m_label, x + MenuCanvas.m_spriteWidths[ 8 ] + 3,
											 y, Graphics.TOP | Graphics.LEFT );
				
				if( m_iconAlt ){
					// The mark is centred on the text line: a 7 px mark with a 12 px font is drawn
					// at y - 3 + 6, that is y + 3.
					m_micro.m_canvas.drawSprite( g, 8, x, y - MenuCanvas.m_spriteHeights[ 8 ] / 2 +
												           g.getFont().getHeight() / 2 );
				}
				else{
					m_micro.m_canvas.drawSprite( g, 9, x, y - MenuCanvas.m_spriteHeights[ 9 ] / 2 +
							g.getFont().getHeight() / 2 );
				}
			}
			return;
		}
		
		// non-leaf
		int textX = x;
		
		g.drawString( m_label, x, y, Graphics.TOP | Graphics.LEFT );
		textX += g.getFont().stringWidth( m_label );

		// selected option is beyond the max index,
		// hence this item is marked disabled
		if( m_selected > m_maxIndex && !m_isToggle ){
			m_micro.m_canvas.drawSprite( g, 8,
				textX + 1, y - MenuCanvas.m_spriteHeights[ 8 ] / 2 + g.getFont().getHeight() / 2 );
			textX += MenuCanvas.m_spriteWidths[ 9 ] + 1;
		}
		textX += 2;
		
		g.drawString( m_valueText, textX, y, Graphics.TOP | Graphics.LEFT );
	}
	
	public void setMaxIndex( final int index )
	{
		m_maxIndex = index;
		if( m_maxIndex > m_options.length - 1 ){
			m_maxIndex = m_options.length - 1;
		}
		
		// update children so that those beyond the index
		// are marked disabled
		if( m_childMenu != null ){
			for( int i = 0; i < m_children.length; ++i ){
				if( i > index ){
					m_children[ i ].setIconState( true, true );
				}
				else{
					m_children[ i ].setIconState( false, false );
				}
			}
		}
	}
	
	public int getMaxIndex()
	{
		return m_maxIndex;
	}
	
	public int getLastIndex()
	{
		return m_options.length - 1;
	}
	
	public String[] getOptions()
	{
		return m_options;
	}
	
	public void setSelectedIndex( final int index )
	{
		m_selected = index;
		// out-of-range indices wrap around
		if( m_selected > m_options.length - 1 ){
			m_selected = 0;
		}
		if( m_selected < 0 ){
			m_selected = m_options.length - 1;
		}
		updateValueText();
	}
	
	public int getSelectedIndex()
	{
		return m_selected;
	}
	
	public MenuPanel getChildMenu()
	{
		return m_childMenu;
	}
	
	public void showMenu( final MenuPanel menu, final boolean showMenu )
	{
	}
	
	public void _ifvV()
	{
	}
	
	public void lineActed( final MenuLine node )
	{
		// this callback is received when a parent
		// node's submenu receives an action event
		// from a child node, so here we select the
		// index of that child
		for( int i = 0; i < m_children.length; ++i ){
			if( node == m_children[ i ] ){
				m_selected = i;
				updateValueText();
				break;
			}
		}
		m_listener.showMenu( m_menuRef, true );
		// pass the event along to original listener
		m_listener.lineActed( this );
	}
	
	public MenuItem[] getChildren()
	{
		return m_children;
	}
	
	public boolean consumeAction()
	{
		if( m_actionPending ){
			m_actionPending = false;
			return true;
		}
		// This is always false here, so the flag answers true once per fire.
		return m_actionPending;
	}
}
