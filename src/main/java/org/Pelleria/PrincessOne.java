/*
 * Difficulty picker: shows a title image with easy, normal and expert buttons, starts background
 * music when the music flag is 1, and sets the shared level to easy by default. All three buttons
 * call firstScene, which tells them apart by the sender, stores the level in
 * GameConfig.g_nGameLevel and fades to PrincessTwo. onExit evicts the textures this layer loaded.
 */
package org.Pelleria;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class PrincessOne extends CCLayer
{
	private CCSprite bgSprite;
	private CCMenuItemImage easyBtn;
	private CCMenuItemImage normalBtn;
	private CCMenuItemImage expertBtn;
	
	public PrincessOne()
	{
		init();
	}
	
	private void init()
	{
		CGSize size = CCDirector.sharedDirector().winSize();
		
		bgSprite = CCSprite.sprite("title.png");
		bgSprite.setScaleX(GameConfig.fx1);
		bgSprite.setScaleY(GameConfig.fy1);
		bgSprite.setPosition(size.width/2, size.height/2);
		addChild(bgSprite, 0);
		
		easyBtn = CCMenuItemImage.item("easy.png", "easy.png", this, "firstScene");
		// The buttons are stacked at design heights 550, 350 and 150, scaled by fy1 and ry and
		// centred horizontally.
		easyBtn.setPosition(size.width/2, 550*GameConfig.fy1*GameConfig.ry);
		easyBtn.setScaleX(GameConfig.fx1);
		easyBtn.setScaleY(GameConfig.fy1);
		
		normalBtn = CCMenuItemImage.item("normal.png", "normal.png", this, "firstScene");
		normalBtn.setPosition(size.width/2, 350*GameConfig.fy1*GameConfig.ry);
		normalBtn.setScaleX(GameConfig.fx1);
		normalBtn.setScaleY(GameConfig.fy1);
		expertBtn = CCMenuItemImage.item("expert.png", "expert.png", this, "firstScene");
		expertBtn.setPosition(size.width/2, 150*GameConfig.fy1*GameConfig.ry);
		expertBtn.setScaleX(GameConfig.fx1);
		expertBtn.setScaleY(GameConfig.fy1);
		
		CCMenu menu = CCMenu.menu(easyBtn, normalBtn, expertBtn);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu);
		
		//background music
		if(GameConfig.g_stGameConfig.bIsMusic == 1)
		{
			// Looping track; PrincessTwo stops it when its intro ends, under the same flag test.
			MediaGlobal._shared().playMusic(R.raw.second, true);
		}
		
		// Set here so a level is defined even if the scene is left without a tap.
		GameConfig.g_nGameLevel = GameConfig.easy_level;
	}
	
	public void firstScene(Object sender)
	{
		// Compares by identity; any sender that is neither the easy nor the normal button falls
		// through to expert.
		if(sender == easyBtn)
		{
			GameConfig.g_nGameLevel = GameConfig.easy_level;
		}
		else if(sender == normalBtn)
		{
			GameConfig.g_nGameLevel = GameConfig.normal_level;
		}
		else
		{
			GameConfig.g_nGameLevel = GameConfig.expert_level;
		}
		
		CCScene scene = CCScene.node();
		scene.addChild(new PrincessTwo());
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f,scene));
	}
	
	/**
	 * Evicts the title and button textures before removing the children with cleanup and
	 * detaching.
	 */
	public void onExit()
	{
		removeSpriteUsedTexture(bgSprite);
		removeItemUsedTexture(easyBtn);
		removeItemUsedTexture(normalBtn);
		removeItemUsedTexture(expertBtn);
		
		removeAllChildren(true);
		removeSelf();
	}
	
	private void removeSpriteUsedTexture(CCSprite sprite)
	{
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	
	private void removeItemUsedTexture(CCMenuItemImage item)
	{
		CCSprite sprite = (CCSprite)item.getNormalImage();
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		
		sprite = (CCSprite)item.getSelectedImage();
		tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	
}
