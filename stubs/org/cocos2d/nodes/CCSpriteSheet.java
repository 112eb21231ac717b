/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/**
 * A texture shared by many sprites. The game only names this type in constructors it never calls.
 */
public class CCSpriteSheet
{
	public CCTexture2D texture;
}
