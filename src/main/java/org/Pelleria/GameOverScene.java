/*
 * Builds the game-over layer: the scaled background, the lose image, a score and time summary, and
 * one button that starts over at FirstScene. The summary appears only after the last floor. It
 * reads run state from GameConfig.g_stGameConfig and needs GameConfig.phoneSize set before
 * construction. onExit evicts the layer's textures from the shared cache and detaches the layer.
 */
package org.Pelleria;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class GameOverScene extends CCLayer {


	private CCSprite bgBack;
	private CCSprite bgSprite;
	private CCMenuItemImage tapBtn;
	
	
	public GameOverScene(){
		init();
	}
	
	private void init(){
	
		CGSize size = CCDirector.sharedDirector().winSize();

		bgBack = CCSprite.sprite ("gamebg.png");
		bgBack.setScaleX(GameConfig.fx1);
		bgBack.setScaleY(GameConfig.fy1);
		bgBack.setPosition(GameConfig.phoneSize.width / 2, GameConfig.phoneSize.height / 2);
		addChild (bgBack, 0);

		// Stopping first makes the game-over track replace whatever was playing; with music off
		// nothing is touched.
		if( GameConfig.g_stGameConfig.bIsMusic == 1)
		{
			MediaGlobal._shared().stopMusic();
			MediaGlobal._shared().playMusic(R.raw.second, true);
		}
		
		bgSprite = CCSprite.sprite ("lose.png");
		bgSprite.setScaleX(GameConfig.fx1);
		bgSprite.setScaleY(GameConfig.fy1);		
		bgSprite.setPosition(size.width / 2, 500 * GameConfig.fy1 * GameConfig.ry);
		addChild (bgSprite, 0);

		// Labels only when nFloor equals M_FULL_VER_FLOOR, 100.
		if( GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR) 
		{
			int nFontSize = (int)(60 * GameConfig.fx1 * GameConfig.rx);
			String strTime = String.format("Score %d, %d kills", 
					GameConfig.g_stGameConfig.nScore, GameConfig.g_stGameConfig.nKills);
			CCLabel lblFirst = CCLabel.makeLabel(strTime, "American Typewriter", nFontSize);
			lblFirst.setPosition(730 * GameConfig.fx1 * GameConfig.rx, 300 * GameConfig.fy1 * GameConfig.ry);
			addChild(lblFirst);
			
			// nTime 125 prints "Time 2:05".
			strTime = String.format("Time %d:%02d", GameConfig.g_stGameConfig.nTime / 60, GameConfig.g_stGameConfig.nTime % 60);
			CCLabel lblSecond = CCLabel.makeLabel(strTime, "American Typewriter", nFontSize);
			lblSecond.setPosition(730 * GameConfig.fx1 * GameConfig.rx, 200 * GameConfig.fy1 * GameConfig.ry);
			addChild(lblSecond);

		}

		// The target method is named by string, so renaming firstScene breaks the button without a
		// compile error.
		tapBtn = CCMenuItemImage.item("btn_attack.png","btn_attack.png",this,"firstScene");
		tapBtn.setPosition(size.width / 2, 150 * GameConfig.fy1 * GameConfig.ry);
		tapBtn.setScaleX(GameConfig.fx1);
		tapBtn.setScaleY(GameConfig.fx1);
		CCMenu menu = CCMenu.menu(tapBtn);
		menu.setPosition(0,0);
		addChild(menu);
		
	}
	
	public void firstScene(Object sender) {
		
		System.gc();
		
		// Only hero count and score are reset here; floor, time, kills and heroHealth keep their
		// values into FirstScene.
		GameConfig.g_stGameConfig.heroCnt = 3;
		GameConfig.g_stGameConfig.nScore = 0;

		CCScene pScene = CCScene.node();
		pScene.addChild(new FirstScene());
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, pScene));
	}
	
	public void onExit() {
		// Textures are dropped from the shared cache, so a later scene using the same image files
		// loads them again.
		removeSpriteUsedTexture (bgBack);
		removeSpriteUsedTexture (bgSprite);
		removeItemUsedTexture (tapBtn);

		removeAllChildren(true);
		removeSelf();
	}	

	private void removeSpriteUsedTexture (CCSprite sprite){
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	
	private void removeItemUsedTexture (CCMenuItemImage item){
		// Both the normal and selected images are assumed to be CCSprite; the cast fails
		// otherwise.
		CCSprite sprite = (CCSprite)item.getNormalImage();
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);

		sprite = (CCSprite)item.getSelectedImage();
		tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	
}
