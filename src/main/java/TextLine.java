/*
 * Draws one non-selectable line of text and splits a long string into such lines sized to a shared
 * width. The fonts, width and height are static, so they are shared by every line. setDefaultFont
 * must be called before getBaseline or wrapText, which read the default font. wrapText adds
 * space-separated words greedily while they fit, and breaks a word by characters when it alone is
 * too wide.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextLine implements MenuLine
{
	// text of this line
	private String m_text;
	private static Font m_defaultFont;
	private Font m_font; //overrides default font
	private int m_indent = 0;
	private static int m_width = 100;
	private static int m_height = 100;
	private boolean m_hasMark;
	private int m_markIndex;
	private Micro m_micro;
	
	public TextLine( final String text, Micro mic )
	{
		m_text = text;
		m_micro = mic;
		m_hasMark = false;
		m_markIndex = 0;
		m_font = null;
	}
	
	public static int getBaseline()
	{
		return m_defaultFont.getBaselinePosition();
	}
	
	public void setFont( final Font f )
	{
		m_font = f;
	}
	
	public static void setDefaultFont( final Font f )
	{
		m_defaultFont = f;
	}
	
	public static void setBounds( final int width, final int height )
	{
		m_width = width;
		m_height = height;
	}
	
	public void setText( final String text )
	{
		m_text = text;
	}
	
	public boolean isSelectable()
	{
		return false;
	}

	public void doAction( final int action )
	{
	}
	
	public void draw( final Graphics g, final int y, final int x )
	{
		Font tmp = g.getFont();
		// The default font goes on first, and a per-line font set by setFont replaces it.
		g.setFont( m_defaultFont );
		if( m_font != null ){
			g.setFont( m_font );
		}
		g.drawString( m_text, x + m_indent, y, Graphics.TOP | Graphics.LEFT );
		if( m_hasMark ){
			// The mark sprite sits at x, so setIndent is what keeps the text clear of it.
			m_micro.m_canvas.drawSprite( g, m_markIndex, x, y );
		}
		// This restores the caller's font so that later drawing is not affected.
		g.setFont( tmp );
	}

	public static TextLine[] wrapText( final String s, Micro mic )
	{
		int start = 0;
		int length = 0;
		int finish = 0;
		int delta = 25; // margin subtracted from the wrap width
		Vector lines = new Vector();
		while( length < s.length() ){
			finish = s.indexOf( " ", start );
			if( finish == -1 ){
				finish = s.length();
				length = finish;
			}
			// This grows the line word by word while the text from start to finish is narrower
			// than m_width - delta, which is 75 at the default width of 100.
			while( length < s.length() && m_defaultFont.substringWidth( s, start, finish - start ) < m_width - delta ){
				length = finish + 1;
				finish = s.indexOf( " ", finish + 1 );
				if( finish == -1 ){
					if( m_defaultFont.substringWidth( s, start, s.length() - 1 - start ) <= m_width - delta ){
						length = s.length();
					}
					break;
				}
			}
			if( length <= start + 1 ){
				// the first word is wider than the line: break it at the width
				length = start + 1;
				while( length < s.length() && m_defaultFont.substringWidth( s, start, length + 1 - start ) < m_width - delta ){
					++length;
				}
			}
			lines.addElement( new TextLine( s.substring( start, length ), mic ) );
			++length;
			// Taken with the increment above, the next line begins exactly where this substring
			// ended.
			start = length - 1;
		}
		TextLine[] lines2 = new TextLine[ lines.size() ];
		lines.copyInto( lines2 );
		return lines2;
	}
	
	public void setIndent( final int indent )
	{
		m_indent = indent;
	}

	public void setMark( final boolean enable, final int index )
	{
		m_hasMark = enable;
		m_markIndex = index;
	}
}
