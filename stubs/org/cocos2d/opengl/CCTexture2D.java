/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

/**
 * A loaded image: only its size is kept, since nothing is drawn.
 */
public class CCTexture2D
{
	private final CGSize size_;
	
	public CCTexture2D(float width, float height)
	{
		size_ = CGSize.make(width, height);
	}
	
	public float getWidth()
	{
		return size_.width;
	}
	
	public CGSize getContentSize()
	{
		return CGSize.make(size_.width, size_.height);
	}
}
