package org.Pelleria;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.transitions.CCFadeTransition;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts Pelleria under Robolectric as a player starts it, then plays it only by letting game
 * time pass and by touching the game's view.
 */
class GameHost
{
	private static MediaPlayer music;
	final ActivityController<Pelleria> controller;
	
	GameHost()
	{
		// The host's part: Robolectric plays media only when told what the media is. An hour
		// long, since its looping of short media stalls the looper.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		music = null;
		controller = Robolectric.buildActivity(Pelleria.class).setup();
	}
	
	void run(double seconds)
	{
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis((long)(seconds * 1000)));
	}
	
	/** The layer of the running scene. */
	CCLayer layer()
	{
		return (CCLayer)CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}
	
	/** Runs until the running layer is of the given class, for at most limit seconds. */
	<T extends CCLayer> T runUntil(Class<T> layerClass, double limit)
	{
		for(double t = 0; t < limit && !layerClass.isInstance(layer()); t += 0.1)
			run(0.1);
		return layerClass.cast(layer());
	}
	
	/** Scene coordinates from the game's 1024x768 layout units. */
	static float x(float units)
	{
		return units * GameConfig.fx1 * GameConfig.rx;
	}
	
	static float y(float units)
	{
		return units * GameConfig.fy1 * GameConfig.ry;
	}
	
	/** From the start to SecondScene, by a tap on the title. */
	SecondScene menu()
	{
		runUntil(FirstScene.class, 3);
		tap(240, 160);
		return runUntil(SecondScene.class, 2);
	}
	
	/** From the start through "game options" to GameSettingScene. */
	GameSettingScene settings()
	{
		menu();
		tap(x(500), y(450));
		return runUntil(GameSettingScene.class, 2);
	}
	
	/** From the start through "rescue princess" to PrincessOne. */
	PrincessOne difficulty()
	{
		menu();
		tap(x(500), y(300));
		return runUntil(PrincessOne.class, 2);
	}
	
	/** From the start to the first floor, played at the given level. */
	FullVersionScene floor(int level)
	{
		difficulty();
		tap(x(512), y(550 - 200 * level));
		return runUntil(FullVersionScene.class, 8);
	}
	
	/** The texts of the visible labels of the running layer. */
	List<String> labels()
	{
		List<String> labels = new ArrayList<String>();
		for(CCNode node : layer().getChildren())
			if(node instanceof CCLabel && node.getVisible())
				labels.add(((CCLabel)node).getString());
		return labels;
	}
	
	/** Shows the layer as the game shows its next screens: in a new scene, through a fade. */
	void show(CCLayer layer)
	{
		CCScene scene = CCScene.node();
		scene.addChild(layer);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
	}
	
	/** The hero of the running floor. */
	CCHero hero()
	{
		for(CCNode node : layer().getChildren())
			if(node instanceof CCHero)
				return (CCHero)node;
		return null;
	}
	
	/** Puts a finger down on, or lifts it from, the control button of index i. */
	void press(int i)
	{
		touch(MotionEvent.ACTION_DOWN, GameConfig.fixedBtn[i].getPosition().x, GameConfig.fixedBtn[i].getPosition().y);
	}
	
	void release(int i)
	{
		touch(MotionEvent.ACTION_UP, GameConfig.fixedBtn[i].getPosition().x, GameConfig.fixedBtn[i].getPosition().y);
	}
	
	/** Holds the button of index i for the given seconds. */
	void hold(int i, double seconds)
	{
		press(i);
		run(seconds);
		release(i);
	}
	
	/** The raw resource of the music that plays, or 0. */
	int music()
	{
		return music != null && shadowOf(music).getState() == ShadowMediaPlayer.State.STARTED ? shadowOf(music).getSourceResId() : 0;
	}
	
	/** A tap at x, y in the scene's coordinates, whose y grows upwards. */
	void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
	
	void touch(int action, float x, float y)
	{
		View view = ((ViewGroup)controller.get().findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getResources().getDisplayMetrics().heightPixels - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
	
	void close()
	{
		controller.pause().stop().destroy();
	}
}
