/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short effects by raw resource id, on Android's SoundPool.
 */
public class SoundEngine
{
	private static SoundEngine sharedEngine_;
	private SoundPool soundPool_;
	private final HashMap<Integer, Integer> soundIds_ = new HashMap<Integer, Integer>();
	
	public static SoundEngine sharedEngine()
	{
		if(sharedEngine_ == null)
			sharedEngine_ = new SoundEngine();
		return sharedEngine_;
	}
	
	/** Releases the shared engine's effects; the next sharedEngine() is a new engine. */
	public static void purgeSharedEngine()
	{
		if(sharedEngine_ != null)
			sharedEngine_.realesAllEffects();
		sharedEngine_ = null;
	}
	
	public void preloadEffect(Context context, int resId)
	{
		if(soundPool_ == null)
			soundPool_ = new SoundPool.Builder().setMaxStreams(8).build();
		if(!soundIds_.containsKey(resId))
			soundIds_.put(resId, soundPool_.load(context, resId, 1));
	}
	
	public void playEffect(Context context, int resId)
	{
		preloadEffect(context, resId);
		soundPool_.play(soundIds_.get(resId), 1.0f, 1.0f, 1, 0, 1.0f);
	}
	
	public SoundPool getSoundPool()
	{
		return soundPool_;
	}
	
	public void realesAllEffects()
	{
		if(soundPool_ != null)
			soundPool_.release();
		soundPool_ = null;
		soundIds_.clear();
	}
}
