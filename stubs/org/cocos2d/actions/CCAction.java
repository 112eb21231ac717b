/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;

/**
 * Something a node runs over time, one frame after another.
 */
public abstract class CCAction
{
	protected CCNode target;
	
	public void start(CCNode node)
	{
		target = node;
	}
	
	/** Runs dt more seconds. Answers the seconds left over once the action is done, else -1. */
	public abstract float step(float dt);
}
