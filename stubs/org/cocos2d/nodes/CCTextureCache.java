/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Textures by file name. An image is read from the app's assets, and its size from the PNG header.
 */
public class CCTextureCache
{
	private static CCTextureCache sharedTextureCache_;
	private final HashMap<String, CCTexture2D> textures_ = new HashMap<String, CCTexture2D>();
	
	public static CCTextureCache sharedTextureCache()
	{
		if(sharedTextureCache_ == null)
			sharedTextureCache_ = new CCTextureCache();
		return sharedTextureCache_;
	}
	
	public CCTexture2D addImage(String path)
	{
		CCTexture2D texture = textures_.get(path);
		if(texture == null)
		{
			try(DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(path)))
			{
				// The 8-byte signature, the IHDR chunk's length and type, then width and height.
				in.skipBytes(16);
				texture = new CCTexture2D(in.readInt(), in.readInt());
			}
			catch(IOException e)
			{
				throw new RuntimeException("cannot read image " + path, e);
			}
			textures_.put(path, texture);
		}
		return texture;
	}
	
	public void removeTexture(CCTexture2D texture)
	{
		textures_.values().remove(texture);
	}
	
	public void removeAllTextures()
	{
		textures_.clear();
	}
}
