/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * An action that changes its node gradually over its duration.
 */
public abstract class CCIntervalAction extends CCFiniteTimeAction
{
	private float elapsed_;
	
	@Override
	public void start(CCNode node)
	{
		super.start(node);
		elapsed_ = 0;
	}
	
	@Override
	public float step(float dt)
	{
		elapsed_ += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed_ / duration));
		return elapsed_ >= duration ? elapsed_ - duration : -1;
	}
	
	/** Sets the node as it is when the part t, from 0 to 1, of the duration has passed. */
	protected abstract void update(float t);
}
