package org.Pelleria;

import android.media.MediaPlayer;

import org.cocos2d.nodes.CCDirector;

/**
 * Background music, one raw resource at a time, played with the director's activity.
 */
public class MediaGlobal
{
	private static MediaGlobal _sharedMedia;
	private MediaPlayer mPlayer;
	
	public static MediaGlobal _shared()
	{
		if(_sharedMedia == null)
			_sharedMedia = new MediaGlobal();
		return _sharedMedia;
	}
	
	/**
	 * Stops what plays, then plays the raw resource resId.
	 */
	public void playMusic(int resId, boolean loop)
	{
		stopMusic();
		mPlayer = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), resId);
		mPlayer.setLooping(loop);
		mPlayer.start();
	}
	
	public void stopMusic()
	{
		if(mPlayer != null)
		{
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
}
