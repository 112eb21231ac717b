/*
 * Builds a title menu layer with a centered, scaled background and two image buttons stacked in
 * one column, each calling a handler that fades to a new scene over one second. The buttons find
 * their handlers by method name. The rescue handler stops music before it opens PrincessOne. On
 * exit, the layer removes the background and button textures from the shared cache, then detaches
 * its children and itself.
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

public class SecondScene extends CCLayer {

	private CCMenuItemImage option;
	private CCMenuItemImage rescue;
	private CCSprite bgSprite;
	
	/**
	 * Shared x for both buttons so they line up in one column: 500 design units scaled by fx1 and
	 * rx (500 when both are 1).
	 */
	private final float M_BTN_X = (500.0f * GameConfig.fx1 * GameConfig.rx);
	private String   LOG_TAG    = this.getClass().getSimpleName();
	
	public SecondScene(){
		init();
		// The layer takes no touches itself; taps reach the buttons through the CCMenu child.
		isTouchEnabled_ = false;
	}
	
	private void init(){
		
		CGSize size = CCDirector.sharedDirector().winSize();
		
		bgSprite = CCSprite.sprite("title.png");
		bgSprite.setScaleX(GameConfig.fx1);
		bgSprite.setScaleY(GameConfig.fy1);
		bgSprite.setPosition(size.width / 2, size.height / 2);
		addChild(bgSprite,0);
		
		// The last argument names the handler method. It must match a public method on this layer
		// that takes an Object sender, or the tap finds nothing to call.
		option = CCMenuItemImage.item("game_options.png"
				, "game_options.png"
				, this
				, "GameOptionScene");
		option.setPosition(M_BTN_X, 450.0f * GameConfig.fy1 * GameConfig.ry);
		option.setScaleX(GameConfig.fx1);
		option.setScaleY(GameConfig.fy1);

		rescue = CCMenuItemImage.item("rescue_princess.png"
				, "rescue_princess.png"
				, this
				, "rescuePrincessScene");
		rescue.setPosition(M_BTN_X, 300.0f * GameConfig.fy1 * GameConfig.ry);
		rescue.setScaleX(GameConfig.fx1);
		rescue.setScaleY(GameConfig.fy1);

		CCMenu menu = CCMenu.menu(option, rescue);
		// With the menu at the origin, each item's position is in layer coordinates.
		menu.setPosition(0, 0);

		addChild(menu);
	}
	
	public void GameOptionScene(Object sender){
		CCScene scene = CCScene.node();
		scene.addChild(new GameSettingScene());
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
	}
	
	public void rescuePrincessScene(Object sender){
		MediaGlobal._shared().stopMusic();
		
		CCScene scene = CCScene.node();
		scene.addChild(new PrincessOne());
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
	}
	
	/** 離開場景 */
	@Override
	public void onExit(){
		// Textures leave the shared cache before the children are removed, while the sprites still
		// hold them.
		removeSpriteUsedTexture(bgSprite);
		
		removeItemUsedTexture(option);
		removeItemUsedTexture(rescue);
		
		removeAllChildren(true);
		
		removeSelf();	// 釋放自身物件
	}
	
	/** 移除場景Sprite所使用的Texture資源*/
	private void removeSpriteUsedTexture(CCSprite sprite){
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	
	/** 移除場景CCMenuItemImage所使用的Texture資源*/
	private void removeItemUsedTexture(CCMenuItemImage item){
		// The normal image is cast to CCSprite and detached with cleanup. The selected image only
		// has its texture dropped.
		CCSprite sprite = (CCSprite)item.getNormalImage();
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		sprite.removeFromParentAndCleanup(true);
		
		sprite = (CCSprite)item.getSelectedImage();
		tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
}
