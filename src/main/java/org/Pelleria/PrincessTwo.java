/*
 * Timed intro driven by a 0.1-second tick. At tick 20 the princess sprite slides from design x
 * 1500 to x 700. At tick 50 the tick stops, the music PrincessOne started is stopped, and the
 * scene fades to FullVersionScene.
 */
package org.Pelleria;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PrincessTwo extends CCLayer
{
	@SuppressWarnings("unused")
	private String LOG_TAG = this.getClass().getSimpleName();
	/**
	 * Field initializers run before the constructor body, so size and bgSprite are ready there.
	 */
	private CGSize size = CCDirector.sharedDirector().winSize();
	private CCSprite bgSprite = CCSprite.sprite("intro.png");
	private CCSprite princess; 
	private int nTimeCount;
	
	public PrincessTwo()
	{
		bgSprite.setScaleX(GameConfig.fx1);
		bgSprite.setScaleY(GameConfig.fy1);
		bgSprite.setPosition(size.width/2, size.height/2);
		addChild(bgSprite, 0);
		
		princess = CCSprite.sprite("intro2.png");
		princess.setScaleX(GameConfig.fx1);
		princess.setScaleY(GameConfig.fy1);
		princess.setPosition(1500*GameConfig.fx1*GameConfig.rx, size.height/2);
		addChild(princess, 1);
		
		nTimeCount = 0;
		schedule("episode", 0.1f);
	}
	
	public void episode(float dt)
	{
		// With 0.1 seconds per tick, tick 20 comes about 2 seconds in and tick 50 about 5 seconds
		// in; the slide itself takes 0.5 seconds.
		nTimeCount++;
		if(nTimeCount == 20)
		{
			CCIntervalAction action = CCMoveTo.action(0.5f, CGPoint.make(700*GameConfig.fx1*GameConfig.rx, size.height/2));
			princess.runAction(action);
		}
		
		if(nTimeCount == 50)
		{
			// Unscheduled first so the scene change happens only once.
			unschedule("episode");
			if(GameConfig.g_stGameConfig.bIsMusic == 1)
			{
				MediaGlobal._shared().stopMusic();
			}
			CCScene scene = CCScene.node();
			scene.addChild(new FullVersionScene());
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
		}
	}
	
	/**
	 * Evicts both sprite textures from the shared cache before removing the children and
	 * detaching.
	 */
	public void onExit()
	{
		removeSpriteUsedTexture(bgSprite);
		removeSpriteUsedTexture(princess);
		
		removeAllChildren(true);
		removeSelf();
	}
	
	private void removeSpriteUsedTexture(CCSprite sprite)
	{
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
}
