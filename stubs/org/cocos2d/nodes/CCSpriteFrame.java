/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/**
 * A part of a texture. The game only names this type in constructors it never calls.
 */
public class CCSpriteFrame
{
	public CCTexture2D texture;
	public CGRect rect;
}
