/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Calls a public method without arguments of its target, at once.
 */
public class CCCallFunc extends CCFiniteTimeAction
{
	private Object target_;
	private String selector_;
	
	public static CCCallFunc action(Object target, String selector)
	{
		CCCallFunc call = new CCCallFunc();
		call.target_ = target;
		call.selector_ = selector;
		return call;
	}
	
	@Override
	public float step(float dt)
	{
		CCNode.perform(target_, selector_, null, null);
		return dt;
	}
}
