/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction
{
	public static CCFadeOut action(float duration)
	{
		CCFadeOut fade = new CCFadeOut();
		fade.duration = duration;
		return fade;
	}
	
	@Override
	protected void update(float t)
	{
		((CCSprite)target).setOpacity((int)(255 * (1 - t)));
	}
}
