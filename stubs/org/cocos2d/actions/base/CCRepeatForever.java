/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.base;

import org.cocos2d.actions.CCAction;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/**
 * Starts its action again each time it ends, until the node is cleaned up.
 */
public class CCRepeatForever extends CCAction
{
	private CCIntervalAction other_;
	
	public static CCRepeatForever action(CCIntervalAction action)
	{
		CCRepeatForever repeat = new CCRepeatForever();
		repeat.other_ = action;
		return repeat;
	}
	
	@Override
	public void start(CCNode node)
	{
		super.start(node);
		other_.start(node);
	}
	
	@Override
	public float step(float dt)
	{
		// Each time the action ends it starts again, with the time left over, if it takes any.
		for(float left = other_.step(dt); left >= 0; left = other_.step(left))
		{
			other_.start(target);
			if(left == 0 || other_.getDuration() <= 0)
				break;
		}
		return -1;
	}
}
