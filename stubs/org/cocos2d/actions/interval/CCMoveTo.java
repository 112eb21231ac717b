/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction
{
	private CGPoint from_;
	private CGPoint to_;
	
	public static CCMoveTo action(float duration, CGPoint position)
	{
		CCMoveTo move = new CCMoveTo();
		move.duration = duration;
		move.to_ = CGPoint.ccp(position.x, position.y);
		return move;
	}
	
	@Override
	public void start(CCNode node)
	{
		super.start(node);
		from_ = node.getPosition();
	}
	
	@Override
	protected void update(float t)
	{
		target.setPosition(from_.x + (to_.x - from_.x) * t, from_.y + (to_.y - from_.y) * t);
	}
}
