/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/**
 * Hands the director a scene to switch to once the fade's duration has passed.
 */
public class CCFadeTransition extends CCScene
{
	public final float duration;
	public final CCScene inScene;
	
	private CCFadeTransition(float duration, CCScene inScene)
	{
		this.duration = duration;
		this.inScene = inScene;
	}
	
	public static CCFadeTransition transition(float duration, CCScene scene)
	{
		return new CCFadeTransition(duration, scene);
	}
}
