/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * A node showing a texture, or the part of it set by setTextureRect, which is its content size.
 */
public class CCSprite extends CCNode
{
	private CCTexture2D texture_;
	private boolean flipX_;
	private ccColor3B color_ = new ccColor3B(255, 255, 255);
	private int opacity_ = 255;
	
	public static CCSprite sprite(String filepath)
	{
		return new CCSprite(filepath);
	}
	
	public CCSprite()
	{
	}
	
	public CCSprite(String filepath)
	{
		this(CCTextureCache.sharedTextureCache().addImage(filepath));
	}
	
	public CCSprite(String filepath, CGRect rect)
	{
		this(CCTextureCache.sharedTextureCache().addImage(filepath), rect);
	}
	
	/** Frames are not cached here, so the frame name is taken as the image's file name. */
	public CCSprite(String spriteFrameName, boolean isFrame)
	{
		this(spriteFrameName);
	}
	
	public CCSprite(Bitmap image, String key)
	{
		this(new CCTexture2D(image.getWidth(), image.getHeight()));
	}
	
	public CCSprite(CCSpriteFrame spriteFrame)
	{
		this(spriteFrame.texture, spriteFrame.rect);
	}
	
	public CCSprite(CCSpriteSheet spritesheet, CGRect rect)
	{
		this(spritesheet.texture, rect);
	}
	
	public CCSprite(CCTexture2D texture)
	{
		this(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height));
	}
	
	public CCSprite(CCTexture2D texture, CGRect rect)
	{
		setTexture(texture);
		setTextureRect(rect);
	}
	
	public void setTexture(CCTexture2D texture)
	{
		texture_ = texture;
	}
	
	public CCTexture2D getTexture()
	{
		return texture_;
	}
	
	public void setTextureRect(CGRect rect)
	{
		contentSize_.width = rect.size.width;
		contentSize_.height = rect.size.height;
	}
	
	public void setFlipX(boolean flipX)
	{
		flipX_ = flipX;
	}
	
	public boolean getFlipX()
	{
		return flipX_;
	}
	
	public void setColor(ccColor3B color)
	{
		color_ = new ccColor3B(color.r, color.g, color.b);
	}
	
	public ccColor3B getColor()
	{
		return new ccColor3B(color_.r, color_.g, color_.b);
	}
	
	public void setOpacity(int opacity)
	{
		opacity_ = opacity;
	}
}
