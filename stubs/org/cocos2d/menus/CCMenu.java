/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

/**
 * Holds menu items; the director gives them their touches.
 */
public class CCMenu extends CCNode
{
	public static CCMenu menu(CCMenuItemImage... items)
	{
		CCMenu menu = new CCMenu();
		for(CCMenuItemImage item : items)
			menu.addChild(item);
		return menu;
	}
}
