/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.types;

public class CGSize
{
	public float width, height;
	
	public static CGSize make(float width, float height)
	{
		CGSize size = new CGSize();
		size.width = width;
		size.height = height;
		return size;
	}
}
