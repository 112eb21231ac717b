/*
 * Android activity that hosts the cocos2d GL view and drives the game's lifecycle. onStart
 * attaches the director, preloads the sound effects and starts at LogoScene. onPause stops music
 * and effects, runs the current scene's onExit and ends the director. onResume restarts from
 * LogoScene when no scene is running, and onDestroy also clears the texture cache.
 * GameConfig.sound_engine and g_stGameConfig are shared with the scenes; the pause and destroy
 * paths read g_stGameConfig, which LogoScene creates one second after start.
 */
package org.Pelleria;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class Pelleria extends Activity
{
	private CCGLSurfaceView mGLSurfaceView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView, which is called
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Attached before any scene runs so the director has a view to draw into.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		
		// Set before loadSound, which preloads every effect through this field.
		GameConfig.sound_engine = SoundEngine.sharedEngine();
		loadSound();
		
		CCScene scene = CCScene.node();
		scene.addChild(new LogoScene());
		CCDirector.sharedDirector().runWithScene(scene);
	}
	
	@Override
	protected void onDestroy()
	{
		// Music is stopped only when the music flag is 1; the effects are always released.
		if(GameConfig.g_stGameConfig.bIsMusic == 1)
		{
			MediaGlobal._shared().stopMusic();
		}
		GameConfig.sound_engine.realesAllEffects();
		CCTextureCache.sharedTextureCache().removeAllTextures();
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}
	
	@Override
	protected void onPause()
	{
		if(GameConfig.g_stGameConfig.bIsMusic == 1)
		{
			MediaGlobal._shared().stopMusic();
		}
		GameConfig.sound_engine.realesAllEffects();
		
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		// Calls onExit by hand so the running layers evict their textures before the director
		// ends.
		scene.onExit();
		super.onPause();
		CCDirector.sharedDirector().end();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// A pause without a stop has ended the director as well, so it starts again from the logo
		// as onStart does.
		if(CCDirector.sharedDirector().getRunningScene() == null)
		{
			CCDirector.sharedDirector().attachInView(mGLSurfaceView);
			loadSound();
			CCScene scene = CCScene.node();
			scene.addChild(new LogoScene());
			CCDirector.sharedDirector().runWithScene(scene);
		}
		// Runs on every resume, whether or not the logo scene was just restarted.
		CCDirector.sharedDirector().onResume();
	}
	
	/**
	 * Purges the shared sound engine, then preloads each fight effect into
	 * GameConfig.sound_engine, using the director's activity application as the context.
	 */
	private void loadSound()
	{
		//sound
		SoundEngine.purgeSharedEngine();
		//fight
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.swing);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.jump);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.oof1);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.boomerang);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.magic1);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.block5);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.evil11126301);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.oof4);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.bonus5);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.samurai_03);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.birds030);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.grr);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.knife);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.bomb);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.bark);
		GameConfig.sound_engine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.fire_fireball01);
	}
}
