/*
 * Shows a splash image for one second, then creates a fresh shared config with blood, music and
 * left-hand controls all set to 1 and fades to FirstScene.
 */
package org.Pelleria;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;

public class LogoScene extends CCLayer
{
	private CCSprite bg;
	
	public LogoScene()
	{
		init();
	}
	
	private void init()
	{
		bg = CCSprite.sprite("Default.png");
		bg.setScaleX(GameConfig.fx1);
		bg.setScaleY(GameConfig.fy1);
		// Centred on the layer's own content size rather than on winSize.
		bg.setPosition(this.contentSize_.width/2, this.contentSize_.height/2);
		addChild(bg);
		
		schedule("goFirstScene", 1.0f);
	}
	
	public void goFirstScene(float dt)
	{
		// Unscheduling first makes this run once; otherwise it would fire again every second.
		unschedule("goFirstScene");
		
		// A new config object replaces any earlier one, so the settings reset to these defaults
		// every time this scene runs, including when onResume restarts from the logo.
		GameConfig.g_stGameConfig = new GameConfig.SGameConfig();
		GameConfig.g_stGameConfig.bIsBlood = 1;
		GameConfig.g_stGameConfig.bIsMusic = 1;
		GameConfig.g_stGameConfig.bIsCtrlLeft = 1;
		
		CCScene scene = CCScene.node();
		scene.addChild(new FirstScene());
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
	}
	
	public void onExit()
	{
		removeSpriteUsedTexture(bg);
		
		removeAllChildren(true);
		removeSelf();
	}
	
	private void removeSpriteUsedTexture(CCSprite sprite)
	{
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
}
