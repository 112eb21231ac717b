/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Runs one scene at a time: a frame about every 1/60 s on the main looper steps the scheduled
 * selectors and the actions of the running scene, and the view's touches go to its menus first,
 * then to its touch-enabled layers.
 */
public class CCDirector
{
	private static CCDirector sharedDirector_;
	
	private View view_;
	private Handler handler_;
	private long lastFrame_;
	private boolean paused_;
	private CCScene runningScene_;
	private CCScene nextScene_;
	private float transitionLeft_;
	private CCMenuItemImage touchedItem_;
	
	private final Runnable frame_ = new Runnable()
	{
		public void run()
		{
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame_) / 1000.0f;
			lastFrame_ = now;
			handler_.postDelayed(this, 16);
			drawFrame(dt);
		}
	};
	
	public static CCDirector sharedDirector()
	{
		if(sharedDirector_ == null)
			sharedDirector_ = new CCDirector();
		return sharedDirector_;
	}
	
	/** Takes the view and its activity, and starts the frames. */
	public void attachInView(View view)
	{
		view_ = view;
		if(handler_ != null)
			handler_.removeCallbacks(frame_);
		handler_ = new Handler(Looper.getMainLooper());
		lastFrame_ = SystemClock.uptimeMillis();
		handler_.postDelayed(frame_, 16);
	}
	
	public Activity getActivity()
	{
		return (Activity)view_.getContext();
	}
	
	public CGSize winSize()
	{
		DisplayMetrics metrics = view_.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}
	
	/** A point of the view, whose y grows downwards, in the scene's upward y. */
	public CGPoint convertToGL(CGPoint point)
	{
		return CGPoint.ccp(point.x, winSize().height - point.y);
	}
	
	public CCScene getRunningScene()
	{
		return runningScene_;
	}
	
	public void runWithScene(CCScene scene)
	{
		replaceScene(scene);
	}
	
	/**
	 * Switches to the scene. Through a fade the old scene runs on for the fade's duration first.
	 * The old scene then gets onExit.
	 */
	public void replaceScene(CCScene scene)
	{
		float duration = 0;
		if(scene instanceof CCFadeTransition)
		{
			duration = ((CCFadeTransition)scene).duration;
			scene = ((CCFadeTransition)scene).inScene;
		}
		if(runningScene_ == null || duration <= 0)
			setScene(scene);
		else
		{
			nextScene_ = scene;
			transitionLeft_ = duration;
		}
	}
	
	private void setScene(CCScene scene)
	{
		CCScene oldScene = runningScene_;
		runningScene_ = scene;
		nextScene_ = null;
		if(oldScene != null)
			oldScene.onExit();
	}
	
	public void pause()
	{
		paused_ = true;
	}
	
	public void resume()
	{
		paused_ = false;
	}
	
	public void onResume()
	{
		paused_ = false;
	}
	
	/** Stops the frames and drops the scenes. */
	public void end()
	{
		if(handler_ != null)
			handler_.removeCallbacks(frame_);
		runningScene_ = null;
		nextScene_ = null;
		touchedItem_ = null;
	}
	
	private void drawFrame(float dt)
	{
		if(paused_ || runningScene_ == null)
			return;
		if(nextScene_ != null)
		{
			transitionLeft_ -= dt;
			if(transitionLeft_ <= 0)
				setScene(nextScene_);
		}
		for(CCNode node : nodes())
			if(node.isRunning())
				node.step(dt);
	}
	
	private ArrayList<CCNode> nodes()
	{
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		if(runningScene_ != null)
			((CCNode)runningScene_).collect(nodes);
		return nodes;
	}
	
	/**
	 * A touch that begins on a visible menu item belongs to it, and its selector runs when the
	 * touch ends; any other touch goes to the touch-enabled layers. Touches work while paused.
	 */
	public void onTouchEvent(MotionEvent event)
	{
		CGPoint point = convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		int action = event.getActionMasked();
		ArrayList<CCNode> nodes = nodes();
		if(action == MotionEvent.ACTION_DOWN)
		{
			touchedItem_ = null;
			for(CCNode node : nodes)
				if(node instanceof CCMenuItemImage && node.isShown() && ((CCMenuItemImage)node).containsPoint(point))
					touchedItem_ = (CCMenuItemImage)node;
		}
		if(touchedItem_ != null)
		{
			if(action == MotionEvent.ACTION_UP)
			{
				CCMenuItemImage item = touchedItem_;
				touchedItem_ = null;
				item.activate();
			}
			else if(action == MotionEvent.ACTION_CANCEL)
				touchedItem_ = null;
			return;
		}
		for(CCNode node : nodes)
		{
			if(!(node instanceof CCLayer) || !((CCLayer)node).isTouchEnabled())
				continue;
			CCLayer layer = (CCLayer)node;
			switch(action)
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				layer.ccTouchesEnded(event);
				break;
			}
		}
	}
}
