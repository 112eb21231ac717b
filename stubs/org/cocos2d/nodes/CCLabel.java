/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.nodes;

/**
 * A line of text. The text is kept; no font is loaded, since nothing is drawn.
 */
public class CCLabel extends CCSprite
{
	private String string_;
	
	public static CCLabel makeLabel(String string, String fontName, float fontSize)
	{
		CCLabel label = new CCLabel();
		label.string_ = string;
		return label;
	}
	
	public void setString(String string)
	{
		string_ = string;
	}
	
	public String getString()
	{
		return string_;
	}
}
