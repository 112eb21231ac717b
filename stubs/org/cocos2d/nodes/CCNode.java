/* Stand-in for the cocos2d engine for Android: it keeps the game running here and renders nothing. */
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A node of the scene graph: children with z order and tag, position, anchor, scale, rotation,
 * visibility, the selectors scheduled on it and the actions it runs.
 */
public class CCNode
{
	public CGSize contentSize_ = CGSize.make(0, 0);
	
	private CCNode parent_;
	private final ArrayList<CCNode> children_ = new ArrayList<CCNode>();
	private int zOrder_;
	private int tag_;
	private float x_, y_;
	private float scaleX_ = 1, scaleY_ = 1;
	private float rotation_;
	private CGPoint anchorPoint_ = CGPoint.ccp(0.5f, 0.5f);
	private boolean visible_ = true;
	private final ArrayList<Timer> timers_ = new ArrayList<Timer>();
	private final ArrayList<CCAction> actions_ = new ArrayList<CCAction>();
	
	/** A selector scheduled by name, called as name(float dt) every interval seconds. */
	private static class Timer
	{
		final String selector;
		final float interval;
		float elapsed;
		
		Timer(String selector, float interval)
		{
			this.selector = selector;
			this.interval = interval;
		}
	}
	
	public void addChild(CCNode child)
	{
		addChild(child, 0, 0);
	}
	
	public void addChild(CCNode child, int z)
	{
		addChild(child, z, 0);
	}
	
	public void addChild(CCNode child, int z, int tag)
	{
		int i = 0;
		while(i < children_.size() && children_.get(i).zOrder_ <= z)
			i++;
		children_.add(i, child);
		child.zOrder_ = z;
		child.tag_ = tag;
		child.parent_ = this;
	}
	
	public void removeChild(CCNode child, boolean cleanup)
	{
		if(children_.remove(child))
		{
			child.parent_ = null;
			if(cleanup)
				child.cleanup();
		}
	}
	
	public void removeAllChildren(boolean cleanup)
	{
		for(CCNode child : new ArrayList<CCNode>(children_))
			removeChild(child, cleanup);
	}
	
	public void removeFromParentAndCleanup(boolean cleanup)
	{
		if(parent_ != null)
			parent_.removeChild(this, cleanup);
	}
	
	public void removeSelf()
	{
		removeFromParentAndCleanup(true);
	}
	
	/** Stops the node's selectors and actions, and those of its children. */
	private void cleanup()
	{
		timers_.clear();
		actions_.clear();
		for(CCNode child : children_)
			child.cleanup();
	}
	
	/** Called when the scene that holds the node goes away: passed on to each child. */
	public void onExit()
	{
		for(CCNode child : new ArrayList<CCNode>(children_))
			child.onExit();
	}
	
	public CCNode getParent()
	{
		return parent_;
	}
	
	public List<CCNode> getChildren()
	{
		return new ArrayList<CCNode>(children_);
	}
	
	public void setPosition(float x, float y)
	{
		x_ = x;
		y_ = y;
	}
	
	public CGPoint getPosition()
	{
		return CGPoint.ccp(x_, y_);
	}
	
	public void setAnchorPoint(CGPoint anchorPoint)
	{
		anchorPoint_ = CGPoint.ccp(anchorPoint.x, anchorPoint.y);
	}
	
	public CGPoint getAnchorPoint()
	{
		return CGPoint.ccp(anchorPoint_.x, anchorPoint_.y);
	}
	
	public CGSize getContentSize()
	{
		return CGSize.make(contentSize_.width, contentSize_.height);
	}
	
	public void setScale(float scale)
	{
		scaleX_ = scale;
		scaleY_ = scale;
	}
	
	public void setScaleX(float scaleX)
	{
		scaleX_ = scaleX;
	}
	
	public float getScaleX()
	{
		return scaleX_;
	}
	
	public void setScaleY(float scaleY)
	{
		scaleY_ = scaleY;
	}
	
	public float getScaleY()
	{
		return scaleY_;
	}
	
	public void setRotation(float rotation)
	{
		rotation_ = rotation;
	}
	
	public float getRotation()
	{
		return rotation_;
	}
	
	public void setVisible(boolean visible)
	{
		visible_ = visible;
	}
	
	public boolean getVisible()
	{
		return visible_;
	}
	
	/** True when the node and every node above it are visible. */
	public boolean isShown()
	{
		for(CCNode node = this; node != null; node = node.parent_)
			if(!node.visible_)
				return false;
		return true;
	}
	
	/** True when the node hangs in the scene that the director runs. */
	public boolean isRunning()
	{
		CCNode root = this;
		while(root.parent_ != null)
			root = root.parent_;
		return root == CCDirector.sharedDirector().getRunningScene();
	}
	
	public void schedule(String selector, float interval)
	{
		unschedule(selector);
		timers_.add(new Timer(selector, interval));
	}
	
	public void unschedule(String selector)
	{
		for(Timer timer : new ArrayList<Timer>(timers_))
			if(timer.selector.equals(selector))
				timers_.remove(timer);
	}
	
	public void runAction(CCAction action)
	{
		action.start(this);
		actions_.add(action);
	}
	
	/** One frame of dt seconds: the due selectors, then the running actions. */
	void step(float dt)
	{
		for(Timer timer : new ArrayList<Timer>(timers_))
		{
			if(!timers_.contains(timer))
				continue;
			timer.elapsed += dt;
			if(timer.elapsed >= timer.interval)
			{
				timer.elapsed -= timer.interval;
				perform(this, timer.selector, float.class, timer.interval);
			}
		}
		for(CCAction action : new ArrayList<CCAction>(actions_))
			if(actions_.contains(action) && action.step(dt) >= 0)
				actions_.remove(action);
	}
	
	/** Adds this node and every node below it to list, parents first. */
	void collect(List<CCNode> list)
	{
		list.add(this);
		for(CCNode child : children_)
			child.collect(list);
	}
	
	/**
	 * Calls the target's public method selector, with one argument of the given type, or with
	 * none when type is null. What the method throws is thrown on.
	 */
	public static void perform(Object target, String selector, Class<?> type, Object argument)
	{
		try
		{
			if(type == null)
				target.getClass().getMethod(selector).invoke(target);
			else
			{
				Method method = target.getClass().getMethod(selector, type);
				method.invoke(target, argument);
			}
		}
		catch(InvocationTargetException e)
		{
			if(e.getCause() instanceof RuntimeException)
				throw (RuntimeException)e.getCause();
			if(e.getCause() instanceof Error)
				throw (Error)e.getCause();
			throw new RuntimeException(e.getCause());
		}
		catch(ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
