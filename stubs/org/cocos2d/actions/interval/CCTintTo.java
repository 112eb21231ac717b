/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class CCTintTo extends CCIntervalAction
{
	private ccColor3B from_;
	private ccColor3B to_;
	
	public static CCTintTo action(float duration, ccColor3B color)
	{
		CCTintTo tint = new CCTintTo();
		tint.duration = duration;
		tint.to_ = new ccColor3B(color.r, color.g, color.b);
		return tint;
	}
	
	@Override
	public void start(CCNode node)
	{
		super.start(node);
		from_ = ((CCSprite)node).getColor();
	}
	
	@Override
	protected void update(float t)
	{
		((CCSprite)target).setColor(new ccColor3B((int)(from_.r + (to_.r - from_.r) * t),
				(int)(from_.g + (to_.g - from_.g) * t), (int)(from_.b + (to_.b - from_.b) * t)));
	}
}
