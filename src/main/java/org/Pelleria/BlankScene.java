/*
 * Shows an interstitial layer with a scaled background, a hero sprite and three yellow labels that
 * read the hero count, floor and score from the shared game config. After four seconds it fades
 * into a new scene that holds a FullVersionScene. Every position and font size is a design-space
 * number multiplied by the config's scale factors. On exit it removes the two sprite textures from
 * the shared cache and detaches all children.
 */
package org.Pelleria;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor3B;

public class BlankScene extends CCLayer {
	
	private CCSprite bgSprite;
	private CCSprite heroUnit;
	
	public BlankScene()
	{
		init();
	}
	
	private void init()
	{
		bgSprite = CCSprite.sprite("gamebg.png");
		bgSprite.setScaleX(GameConfig.fx1);
		bgSprite.setScaleY(GameConfig.fy1);
		bgSprite.setPosition(GameConfig.phoneSize.width / 2, GameConfig.phoneSize.height / 2);
		addChild(bgSprite, 0);
		
		heroUnit = CCSprite.sprite("humanUnit.png");
		heroUnit.setScaleX(GameConfig.fx1);
		heroUnit.setScaleY(GameConfig.fy1);
		// For example, with fx1 and rx both 1 the hero sits at x 480, and with fx1 at 0.5 it moves
		// to x 240.
		heroUnit.setPosition(480 * GameConfig.fx1 * GameConfig.rx, 500 * GameConfig.fy1 * GameConfig.ry);
		addChild(heroUnit, 1);
		
		// The cast truncates, so a scale of 0.33 gives 50 * 0.33 = 16.5 and a font size of 16.
		int nFontSize = (int)(50 * GameConfig.fx1 * GameConfig.rx);
		String strNum = String.format("°— %d", GameConfig.g_stGameConfig.heroCnt);
		CCLabel mLabel = CCLabel.makeLabel(strNum, "American Typewriter", nFontSize);
		mLabel.setColor(new ccColor3B(255, 255, 0));
		mLabel.setPosition(600 * GameConfig.fx1 * GameConfig.rx, 500 * GameConfig.fy1 * GameConfig.ry);
		addChild(mLabel);
		
		nFontSize = (int)(70 * GameConfig.fx1 * GameConfig.rx);
		strNum = String.format("F l o o r %d", GameConfig.g_stGameConfig.nFloor);
		mLabel = CCLabel.makeLabel(strNum, "American Typewriter", nFontSize);
		mLabel.setColor(new ccColor3B(255, 255, 0));
		mLabel.setPosition(550 * GameConfig.fx1 * GameConfig.rx, 600 * GameConfig.fy1 * GameConfig.ry);
		addChild(mLabel);
		
		nFontSize = (int)(40 * GameConfig.fx1 * GameConfig.rx);
		strNum = String.format("Your Score:  %d", GameConfig.g_stGameConfig.nScore);
		mLabel = CCLabel.makeLabel(strNum, "American Typewriter", nFontSize);
		mLabel.setColor(new ccColor3B(255, 255, 0));
		mLabel.setPosition(200 * GameConfig.fx1 * GameConfig.rx,700 * GameConfig.fy1 * GameConfig.ry);
		addChild(mLabel);
		
		// Move on to the next scene after a short pause
		schedule("episode", 4.0f);
	}
	
	public void episode(float dt){
		// Unscheduling first stops the selector from firing again and replacing the scene a second
		// time.
		unschedule("episode");
		System.gc();
		
		CCScene newScene = CCScene.node();
		newScene.addChild(new FullVersionScene());
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, newScene));
	}
	
	@Override
	public void onExit()
	{
		// Only the background and hero textures are evicted from the cache. The label textures are
		// left in place, and the removals happen before the children are detached.
		removeSpriteUsedTexture(bgSprite);
		removeSpriteUsedTexture(heroUnit);
		removeAllChildren(true);
		removeSelf();
	}
	
	private void removeSpriteUsedTexture(CCSprite sprite)
	{
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	
}
