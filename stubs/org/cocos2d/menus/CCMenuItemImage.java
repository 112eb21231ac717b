/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A button of two images. A tap on it calls the target's public selector(Object sender), with the
 * item as sender.
 */
public class CCMenuItemImage extends CCNode
{
	private CCSprite normalImage_;
	private CCSprite selectedImage_;
	private Object target_;
	private String selector_;
	
	public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector)
	{
		CCMenuItemImage item = new CCMenuItemImage();
		item.normalImage_ = CCSprite.sprite(normalImage);
		item.selectedImage_ = CCSprite.sprite(selectedImage);
		item.target_ = target;
		item.selector_ = selector;
		item.contentSize_ = item.normalImage_.getContentSize();
		return item;
	}
	
	public CCNode getNormalImage()
	{
		return normalImage_;
	}
	
	public CCNode getSelectedImage()
	{
		return selectedImage_;
	}
	
	/** True when the point, in window coordinates, is on the scaled item. */
	public boolean containsPoint(CGPoint point)
	{
		float x = 0, y = 0;
		for(CCNode node = this; node != null; node = node.getParent())
		{
			x += node.getPosition().x;
			y += node.getPosition().y;
		}
		float width = contentSize_.width * Math.abs(getScaleX());
		float height = contentSize_.height * Math.abs(getScaleY());
		return CGRect.containsPoint(CGRect.make(x - getAnchorPoint().x * width, y - getAnchorPoint().y * height, width, height), point);
	}
	
	public void activate()
	{
		perform(target_, selector_, Object.class, this);
	}
}
