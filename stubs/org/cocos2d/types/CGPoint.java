/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.types;

public class CGPoint
{
	public float x, y;
	
	public static CGPoint ccp(float x, float y)
	{
		CGPoint point = new CGPoint();
		point.x = x;
		point.y = y;
		return point;
	}
	
	public static CGPoint make(float x, float y)
	{
		return ccp(x, y);
	}
}
