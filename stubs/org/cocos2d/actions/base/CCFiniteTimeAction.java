/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.base;

import org.cocos2d.actions.CCAction;

/**
 * An action that ends after its duration.
 */
public abstract class CCFiniteTimeAction extends CCAction
{
	protected float duration;
	
	public float getDuration()
	{
		return duration;
	}
}
