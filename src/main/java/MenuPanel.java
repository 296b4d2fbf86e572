/*
 * Keeps a vertical list of MenuLine rows for a small screen and tracks a selected row and a
 * visible window of rows, first_displayed_index through last_displayed_index inclusive. The
 * constructor measures the canvas and picks fonts. addItem recomputes how many rows fit and resets
 * the selection; stepUp and stepDown move the selection and scroll the window; handleKey passes
 * keys to a row; paint draws the window. When a byte array is given, the panel instead edits three
 * bytes of that array in place.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuPanel
{

	/**
	 * A non-null theArray switches on name-entry mode; paint and the step methods then read
	 * indices 0 to 2, so it needs at least three bytes.
	 */
	public MenuPanel(String someTitle, Micro theParent, MenuPanel goBack, byte[] theArray)
	{
		this.title = someTitle;
		// -1 means no selection, and handleKey ignores keys until updateSelection sets an index.
		this.selected_index = -1;
		this.m_vec = new Vector();
		this.m_newMicro = theParent;
		this.back = goBack;

		screen_width = this.m_newMicro.m_canvas.getWidth();
		screen_height = this.m_newMicro.m_canvas.getHeight();

		titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		if (screen_width >= 128)
		{
			boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		}
		else
		{
			boldFont = font;
		}
		// These TextLine setters are static, so each new panel resets them for every TextLine.
		TextLine.setDefaultFont(font);
		TextLine.setBounds(screen_width, screen_height);
		border_space = 1;

		// Зависит от размеров экрана.
		if (screen_width <= 100)
		{
			indent = 6;
		}
		else
		{
			indent = 9;
		}

		if (screen_height <= 100)
		{
			// Clearing the title here also makes possibleLines below use the formula without a
			// title.
			title = "";
		}
		// boldText is the x position passed to MenuLine.draw, 7 pixels right of the cursor column
		// at indent.
		boldText = indent + 7;
		//مابين الأسطر
		line_space = 2;
		currState = 0;

		//عدد الأسطر الممكنة
		if (!this.title.equals(""))
		{
			// Example: height 160, border 1, title baseline 16, bold baseline 12, line_space 2
			// gives (160 - 2 - 10 - 16) / 14 = 9 rows.
			this.possibleLines = (screen_height - (border_space << 1) - 10 - titleFont.getBaselinePosition()) / (boldFont.getBaselinePosition() + line_space);
		}
		else
		{
			this.possibleLines = (screen_height - (border_space << 1) - 10) / (boldFont.getBaselinePosition() + line_space);
		}

		if (theArray != null)
		{
			this.enter_name = true;
			this.selected_letter = 0;
			indent = 8;
			this.m_nameBytes = theArray;
		}
		else
		{
			this.enter_name = false;
		}

		if (possibleLines > 13)
		{
			possibleLines = 13;
		}
	}

	public void setLineSpacing(int SpaceSize)
	{
		line_space = SpaceSize;
	}

	/**
	 * A new title changes row capacity only when addItem next recomputes possibleLines.
	 */
	public void setTitle(String someTitle)
	{
		this.title = someTitle;
	}

	/**
	 * Selects the first selectable row among the first possibleLines rows, or row 0 if none is
	 * selectable, and scrolls back to the top.
	 */
	public void updateSelection()
	{
		if (enter_name)
		{
			selected_letter = 0;
			return;
		}

		if (this.m_vec != null)
		{
			this.selected_index = 0;
			for (int i = 0; i < this.m_vec.size() && i < possibleLines; i++)
			{
				if (((MenuLine)this.m_vec.elementAt(i)).isSelectable())
				{
					selected_index = i;
					break;
				}
			}
			last_displayed_index = this.m_vec.size() - 1;
			first_displayed_index = 0;
			if (last_displayed_index > possibleLines - 1)
			{
				last_displayed_index = possibleLines - 1;
			}
		}
		return;
	}

	/**
	 * The loop stops before index 0, so row 0 is never tested; with no selectable row the last row
	 * stays selected. Example: 20 rows, 9 fit, giving a window of 11 to 19.
	 */
	public void selectLast()
	{
		this.selected_index = this.m_vec.size() - 1;
		for (int i = this.m_vec.size() - 1; i > 0; i--)
		{
			if (((MenuLine)this.m_vec.elementAt(i)).isSelectable())
			{
				selected_index = i;
				break;
			}
		}
		first_displayed_index = this.m_vec.size() - possibleLines;
		if (first_displayed_index < 0)
		{
			first_displayed_index = 0;
		}
		last_displayed_index = this.m_vec.size() - 1;
		if (last_displayed_index > selected_index + possibleLines)
		{
			last_displayed_index = selected_index + possibleLines;
		}
		return;
	}

	/**
	 * Counts how many rows fit by adding each earlier row's height to a running y until it passes
	 * screen_height minus the borders and 10. It then calls updateSelection, so each add moves the
	 * selection back to the top.
	 */
	public void addItem(MenuLine newItem)
	{
		int possibleLastY = border_space;
		this.possibleLines = 1;

		m_vec.addElement(newItem);

		if (!this.title.equals(""))
		{
			possibleLastY = titleFont.getBaselinePosition() + 2 /* margin */;
		}

		possibleLastY += ((screen_height < 100) ? 1 : 4);

		for (int index = 0; index < this.m_vec.size() - 1; index++)
		{

			if (((MenuLine)m_vec.elementAt(index)).isSelectable())
			{
				possibleLastY += boldFont.getBaselinePosition() + line_space;
			}
			else
			{
				// Non-selectable rows are as tall as the larger of the TextLine baseline and
				// sprite 5.
				possibleLastY += (((TextLine.getBaseline() >= MenuCanvas.m_spriteHeights[5]) ? TextLine.getBaseline() : MenuCanvas.m_spriteHeights[5]) + line_space);
			}

			if (possibleLastY > screen_height - (border_space << 1) - 10)
			{
				break;
			}

			possibleLines++;
		}

		if (possibleLines > 13)
		{
			possibleLines = 13;
		}

		updateSelection();
		return;
	}

	/**
	 * In name mode the byte steps down: 65 becomes 64, which is below 65, so it becomes 32; 32
	 * then wraps to 90.
	 */
	public void stepDown()
	{
		if (enter_name)
		{
			if (m_nameBytes[selected_letter] == 32)
			{
				m_nameBytes[selected_letter] = 90;
			}
			else
			{
				m_nameBytes[selected_letter]--;

				if (m_nameBytes[selected_letter] < 65)
				{
					m_nameBytes[selected_letter] = 32;
				}
			}
			return;
		}

		if (this.m_vec.size() == 0)
		{
			return;
		}

		if (((MenuLine)m_vec.elementAt(selected_index)).isSelectable())
		{
			selected_index++;
			// Stepping past the last row wraps to the top.
			if (selected_index > m_vec.size() - 1)
			{
				updateSelection();
				return;
			}

			int i = selected_index;
			boolean found = false;
			// The search goes at most one row beyond the window, so one step scrolls by at most
			// one row.
			while (i <= last_displayed_index + 1 && i < m_vec.size())
			{
				if (((MenuLine)m_vec.elementAt(i)).isSelectable())
				{
					found = true;
					break;
				}

				i++;
			}
			if (found)
			{
				selected_index = i;
			}
			else
			{
				// With no selectable row in reach, the window scrolls one row, or the selection
				// goes back if the list is already at its end.
				if (last_displayed_index < m_vec.size() - 1)
				{
					last_displayed_index++;
					first_displayed_index++;
				}
				else
				{
					selected_index--;
				}
			}
			// A selection just below the window scrolls it by one and is clamped to the last row.
			if (selected_index > last_displayed_index)
			{
				first_displayed_index++;
				last_displayed_index++;
				if (last_displayed_index > m_vec.size() - 1)
				{
					last_displayed_index = m_vec.size() - 1;
				}
				selected_index = last_displayed_index;
			}
			return;
		}
		else
		{
			// From a non-selectable row, the window scrolls and the new bottom row is selected.
			if (last_displayed_index < m_vec.size() - 1)
			{
				last_displayed_index++;
				selected_index = last_displayed_index;
				first_displayed_index++;
			}
		}
		return;

	}

	/**
	 * Mirrors stepDown: in name mode 32 becomes 65, and going past 90 wraps to 32.
	 */
	public void stepUp()
	{
		if (enter_name)
		{
			if (m_nameBytes[selected_letter] == 32)
			{
				m_nameBytes[selected_letter] = 65;
			}
			else
			{
				m_nameBytes[selected_letter]++;
				if (m_nameBytes[selected_letter] > 90)
				{
					m_nameBytes[selected_letter] = 32;
				}
			}
			return;
		}

		if (this.m_vec.size() == 0)
		{
			return;
		}

		selected_index--;
		if (selected_index < 0)
		{
			// Stepping above row 0 wraps to the bottom through selectLast.
			selectLast();
			return;
		}

		int i = selected_index;
		boolean found = false;
		while (i >= first_displayed_index)
		{
			if (((MenuLine)m_vec.elementAt(i)).isSelectable())
			{
				found = true;
				break;
			}

			i--;
		}

		if (found)
		{
			selected_index = i;

			if (selected_index < first_displayed_index)
			{
				first_displayed_index--;
				if (first_displayed_index < 0)
				{
					selected_index = 0;
					first_displayed_index = 0;
				}
				// The bottom index shrinks only when the list has at least possibleLines rows.
				if (m_vec.size() > possibleLines - 1)
				{
					last_displayed_index--;
				}
			}

			return;
		}
		else /* не нашли */
		{
			if (first_displayed_index > 0)
			{
				first_displayed_index--;
				if (m_vec.size() > possibleLines - 1)
				{
					last_displayed_index--;
				}
			}
			else
			{
				// With the window already at the top and nothing selectable above, the selection
				// wraps to the bottom.
				selectLast();
			}

			return;
		}
	}

	/**
	 * In name mode, status 1 moves to the next letter and on the third letter shows the back
	 * panel. Status 2 moves right and stops at 2; status 3 moves left and stops at 0.
	 */
	public void handleKey(int status)
	{

		if (enter_name)
		{

			switch (status)
			{

			case 1:
				if (selected_letter != 2)
				{
					selected_letter++;
				}
				else
				{
					this.m_newMicro.m_manager.showMenu(this.back, false);
				}
				break;
			case 2:
				selected_letter++;
				if (selected_letter > 2)
				{
					selected_letter = 2;
				}
				break;
			case 3:
				selected_letter--;
				if (selected_letter < 0)
				{
					selected_letter = 0;
				}
				break;

			default:
				break;

			}

			return;
		}

		if (this.selected_index == -1)
		{
			return;
		}

		MenuLine temp;

		// Passes the key to the first non-null selectable row at or after the selection.
		for (int i = this.selected_index; i < m_vec.size(); i++)
		{
			temp = ((MenuLine)m_vec.elementAt(i));
			if (temp != null)
			{
				if (temp.isSelectable())
				{
					temp.doAction(status);
					return;
				}
			}
		}

		return;
	}

	/**
	 * Name mode draws the fixed prompt and three characters spaced by the width of 'W', with a
	 * caret under the current one. List mode draws the title, sprite 2 when scrolled down, the
	 * rows, and sprite 3 when rows remain below.
	 */
	protected void paint(Graphics grt)
	{
		if (enter_name)
		{
			grt.setColor(0, 0, 20);
			grt.setFont(titleFont);
			int currHeight = border_space;
			grt.drawString("Введите Имя", indent, currHeight, Graphics.TOP | Graphics.LEFT);
			currHeight += titleFont.getHeight() + (line_space << 2);
			grt.setFont(boldFont);
			for (int index = 0; index < 3; index++)
			{
				// The characters come straight from the edited bytes, so 32 draws a space.
				grt.drawChar((char)m_nameBytes[index], indent + (index * (boldFont.charWidth('W')) + 1), currHeight, Graphics.TOP | Graphics.HCENTER);
				if (index == selected_letter)
				{
					grt.drawChar('^', indent + (index * (boldFont.charWidth('W')) + 1), currHeight + boldFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
				}
			}
			return;
		}

		grt.setColor(0, 0, 0);
		int currHeight = border_space;
		if (!this.title.equals(""))
		{
			grt.setFont(titleFont);
			grt.drawString(this.title, indent, currHeight, Graphics.TOP | Graphics.LEFT);

			currHeight += titleFont.getBaselinePosition() + 2 /* margin */;
		}

		if (first_displayed_index > 0)
		{
			m_newMicro.m_canvas.drawSprite(grt, 2, indent - 3, currHeight);
		}

		//---------------------- items
		if (screen_height < 100)
		{
			currHeight += 1;
		}
		else
		{
			currHeight += 4;
		}
		grt.setFont(boldFont);
		MenuLine temp;

		for (int index = first_displayed_index; index < last_displayed_index + 1; index++)
		{
			temp = (MenuLine)m_vec.elementAt(index);
			grt.setColor(0, 0, 0);
			temp.draw(grt, currHeight, boldText);
			if (index == selected_index)
			{
				if (temp.isSelectable())
				{
					int offsetX = indent - m_newMicro.m_canvas.m_cursorWidth / 2;
					int offsetY = currHeight + boldFont.getBaselinePosition() / 2 - m_newMicro.m_canvas.m_cursorHeight / 2;
					grt.setClip(offsetX, offsetY, m_newMicro.m_canvas.m_cursorWidth, m_newMicro.m_canvas.m_cursorHeight);
					// The cursor image holds frames 6 per row, and currState picks one: for
					// example, 8 gives column 2 of row 1. The clip shows that single frame.
					grt.drawImage(m_newMicro.m_canvas.m_cursorImage, offsetX - m_newMicro.m_canvas.m_cursorWidth * (currState % 6),
								  offsetY - m_newMicro.m_canvas.m_cursorHeight * (currState / 6), Graphics.TOP | Graphics.LEFT);
					// Resets the clip so the rows drawn next are not cut off.
					grt.setClip(0, 0, screen_width, screen_height);
					currState++;
					if (currState > 30)
					{
						currState = 0;
					}
				}
			}

			if (temp.isSelectable())
			{
				currHeight += (boldFont.getBaselinePosition() + line_space);
			}
			else
			{
				currHeight += (((TextLine.getBaseline() >= MenuCanvas.m_spriteHeights[5]) ? TextLine.getBaseline() : MenuCanvas.m_spriteHeights[5]) + line_space);
			}
		}

		if (m_vec.size() > last_displayed_index && last_displayed_index != (m_vec.size() - 1))
		{
			// The lower marker is pinned to the bottom edge when it would not fit under the last
			// row.
			if (currHeight + MenuCanvas.m_spriteHeights[3] > screen_height)
			{
				m_newMicro.m_canvas.drawSprite(grt, 3, indent - 3, screen_height - MenuCanvas.m_spriteHeights[3]);
			}
			else
			{
				m_newMicro.m_canvas.drawSprite(grt, 3, indent - 3, currHeight - 2);
			}
		}
		return;
	}

	public void setParent(MenuPanel newParent)
	{
		this.back = newParent;
	}

	public MenuPanel getParent()
	{
		return this.back;
	}

	public int getSelectedIndex()
	{
		return this.selected_index;
	}

	/**
	 * possibleLines is kept, and handleKey ignores keys until rows are added again.
	 */
	public void clear()
	{
		this.m_vec.setSize(0);
		this.first_displayed_index = 0;
		this.last_displayed_index = 0;
		this.selected_index = -1;
	}

	/**
	 * Builds the string from the edited bytes using the platform default charset.
	 */
	public String getNameString()
	{
		return new String(this.m_nameBytes);
	}

	public byte[] getNameBytes()
	{
		// Returns the array the panel edits in place, so later step calls change it.
		return this.m_nameBytes;
	}

	/**
	 * Starts from updateSelection, then moves one row at a time, scrolling when it passes the
	 * bottom. It does not check selectability or the list's size.
	 */
	public void selectIndex(int index)
	{
		updateSelection();
		while (this.selected_index < index)
		{
			this.selected_index++;
			if (this.selected_index > this.last_displayed_index)
			{
				this.first_displayed_index++;
				this.last_displayed_index++;
			}
		}
	}

	protected Micro m_newMicro;
	private Font font;
	protected Font boldFont;
	protected Font titleFont;
	protected MenuPanel back;
	protected String title;
	protected int selected_index;
	/**
	 * Rows that fit on screen, capped at 13.
	 */
	private int possibleLines;
	private int boldText;
	public int indent;
	protected int border_space;
	protected int line_space;
	private int screen_height;
	private int screen_width;
	/**
	 * Cursor frame from 0 to 30; each paint with a selectable row selected advances it.
	 */
	private int currState;
	private boolean enter_name;
	private int selected_letter;
	private byte[] m_nameBytes = null;

	private Vector m_vec;

	/**
	 * Visible rows, both ends inclusive; paint draws every index between them.
	 */
	private int first_displayed_index;
	private int last_displayed_index;

}
