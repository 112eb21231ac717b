/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Runs its actions one after another.
 */
public class CCSequence extends CCIntervalAction
{
	private CCFiniteTimeAction[] actions_;
	private int current_;
	
	public static CCSequence actions(CCFiniteTimeAction... actions)
	{
		CCSequence sequence = new CCSequence();
		sequence.actions_ = actions;
		for(CCFiniteTimeAction action : actions)
			sequence.duration += action.getDuration();
		return sequence;
	}
	
	@Override
	public void start(CCNode node)
	{
		super.start(node);
		current_ = 0;
		actions_[0].start(node);
	}
	
	@Override
	public float step(float dt)
	{
		while(true)
		{
			dt = actions_[current_].step(dt);
			if(dt < 0)
				return -1;
			if(++current_ == actions_.length)
				return dt;
			actions_[current_].start(target);
		}
	}
	
	@Override
	protected void update(float t)
	{
	}
}
