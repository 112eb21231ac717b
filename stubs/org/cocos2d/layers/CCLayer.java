/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * A node the size of the window. When touch-enabled it gets the touches that no menu item takes.
 */
public class CCLayer extends CCNode
{
	protected boolean isTouchEnabled_;
	
	public CCLayer()
	{
		contentSize_ = CCDirector.sharedDirector().winSize();
	}
	
	public void setIsTouchEnabled(boolean enabled)
	{
		isTouchEnabled_ = enabled;
	}
	
	public boolean isTouchEnabled()
	{
		return isTouchEnabled_;
	}
	
	public boolean ccTouchesBegan(MotionEvent event)
	{
		return false;
	}
	
	public boolean ccTouchesMoved(MotionEvent event)
	{
		return false;
	}
	
	public boolean ccTouchesEnded(MotionEvent event)
	{
		return false;
	}
}
