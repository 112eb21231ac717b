/*
 * Builds a settings layer with three on/off toggles (blood, music, control side) and a resume
 * button. Each toggle is two menu items at the same spot, and exactly one of them is visible. The
 * toggle handlers flip a 0/1 flag in the shared GameConfig.g_stGameConfig and swap which item
 * shows, so the choice outlives this layer and other scenes read it. The control toggle also moves
 * the fixed on-screen buttons kept in GameConfig.fixedBtn between the left and right coordinate
 * tables. Resume fades to SecondScene, and onExit evicts the textures this layer loaded before
 * detaching.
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

public class GameSettingScene extends CCLayer
{
	/**
	 * Header sprite; onExit evicts its texture from the shared cache.
	 */
	private CCSprite style;
	/**
	 * Paired with blood_off at the same position and the same handler, so either item flips the
	 * flag; the constructor and bloodChange keep only the one that matches bIsBlood visible.
	 */
	private CCMenuItemImage blood_on;
	private CCMenuItemImage blood_off;
	private CCMenuItemImage music_on;
	private CCMenuItemImage music_off;
	private CCMenuItemImage control_on;
	private CCMenuItemImage control_off;
	private CCMenuItemImage resume;
	
	public GameSettingScene()
	{
		// X is centred from the window width, while each Y is a design coordinate scaled by fy1
		// and ry; with both factors at 1 the header lands at y=600.
		CGSize size = CCDirector.sharedDirector().winSize();
		
		style = CCSprite.sprite("style.png");
		style.setScaleX(GameConfig.fx1);
		style.setScaleY(GameConfig.fy1);
		style.setPosition(size.width/2, 600*GameConfig.fy1*GameConfig.ry);
		addChild(style, 0);
		
		blood_on = CCMenuItemImage.item("blood_on.png", "blood_on.png", this, "bloodChange");
		blood_on.setScaleX(GameConfig.fx1);
		blood_on.setScaleY(GameConfig.fy1);
		blood_on.setPosition(size.width/2, 500*GameConfig.fy1*GameConfig.ry);
		
		blood_off = CCMenuItemImage.item("blood_off.png", "blood_off.png", this, "bloodChange");
		blood_off.setScaleX(GameConfig.fx1);
		blood_off.setScaleY(GameConfig.fy1);
		blood_off.setPosition(size.width/2, 500*GameConfig.fy1*GameConfig.ry);
		// Starts hidden; the flag checks after the menu is built decide which item of each pair
		// actually shows.
		blood_off.setVisible(false);
		
		music_on = CCMenuItemImage.item("music_on.png", "music_on.png", this, "musicChange");
		music_on.setScaleX(GameConfig.fx1);
		music_on.setScaleY(GameConfig.fy1);
		music_on.setPosition(size.width/2, 400*GameConfig.fy1*GameConfig.ry);
		addChild(music_on, 0);
		
		music_off = CCMenuItemImage.item("music_off.png", "music_off.png", this, "musicChange");
		music_off.setScaleX(GameConfig.fx1);
		music_off.setScaleY(GameConfig.fy1);
		music_off.setPosition(size.width/2, 400*GameConfig.fy1*GameConfig.ry);
		music_off.setVisible(false);
		
		control_on = CCMenuItemImage.item("controls_left.png", "controls_left.png", this, "controlChange");
		control_on.setScaleX(GameConfig.fx1);
		control_on.setScaleY(GameConfig.fy1);
		control_on.setPosition(size.width/2, 300*GameConfig.fy1*GameConfig.ry);
		
		control_off = CCMenuItemImage.item("controls_right.png", "controls_right.png", this, "controlChange");
		control_off.setScaleX(GameConfig.fx1);
		control_off.setScaleY(GameConfig.fy1);
		control_off.setPosition(size.width/2, 300*GameConfig.fy1*GameConfig.ry);
		control_off.setVisible(false);
		
		resume = CCMenuItemImage.item("resume.png", "resume.png", this, "resumeBtn");
		resume.setScaleX(GameConfig.fx1);
		resume.setScaleY(GameConfig.fy1);
		resume.setPosition(size.width/2, 100*GameConfig.fy1*GameConfig.ry);
		
		// All items go into one menu placed at zero, so the positions set on the items work as
		// layer coordinates.
		CCMenu menu = CCMenu.menu(blood_on, blood_off, music_on, music_off, control_on, control_off, resume);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu);
		
		// Only the value 0 shows the off item; any other value shows the on item.
		if(GameConfig.g_stGameConfig.bIsBlood == 0)
		{
			blood_on.setVisible(false);
			blood_off.setVisible(true);
		}
		else
		{
			blood_on.setVisible(true);
			blood_off.setVisible(false);
		}
		
		if(GameConfig.g_stGameConfig.bIsMusic == 0)
		{
			music_on.setVisible(false);
			music_off.setVisible(true);
		}
		else
		{
			music_on.setVisible(true);
			music_off.setVisible(false);
		}
		
		if(GameConfig.g_stGameConfig.bIsCtrlLeft == 0)
		{
			control_on.setVisible(false);
			control_off.setVisible(true);
		}
		else
		{
			control_on.setVisible(true);
			control_off.setVisible(false);
		}
		
		// Recreates every fixed button sprite from its file name into the shared
		// GameConfig.fixedBtn array, replacing whatever another layer stored there. Each is placed
		// from g_nLeftX when bIsCtrlLeft is 1 and from g_nRightX otherwise, with a shared ny row.
		// controlChange later moves these same sprites.
		for(int i=0; i<GameConfig.M_FIXED_BTN_CNT; i++)
		{
			GameConfig.fixedBtn[i] = CCSprite.sprite(GameConfig.strFixedBtn[i]);
			GameConfig.fixedBtn[i].setScaleX(GameConfig.fx1);
			GameConfig.fixedBtn[i].setScaleY(GameConfig.fy1);
			
			if(GameConfig.g_stGameConfig.bIsCtrlLeft == 1)
			{
				GameConfig.fixedBtn[i].setPosition(GameConfig.g_nLeftX[i]*GameConfig.fx1*GameConfig.rx, GameConfig.ny[i]*GameConfig.fy1*GameConfig.ry);
			}
			else
			{
				GameConfig.fixedBtn[i].setPosition(GameConfig.g_nRightX[i]*GameConfig.fx1*GameConfig.rx, GameConfig.ny[i]*GameConfig.fy1*GameConfig.ry);
			}
			
			addChild(GameConfig.fixedBtn[i]);
		}
	}
	
	/**
	 * Music is stopped only when the flag is 0, that is when it was switched off here. A new
	 * SecondScene then replaces the running scene under a one-second fade.
	 */
	public void resumeBtn(Object sender)
	{
		if(GameConfig.g_stGameConfig.bIsMusic == 0)
		{
			MediaGlobal._shared().stopMusic();
		}
		CCScene scene = CCScene.node();
		scene.addChild(new SecondScene());
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
	}
	
	public void bloodChange(Object sender)
	{
		// Any value other than 1 becomes 1, so 1 goes to 0, 0 goes to 1, and a stray 2 also goes
		// to 1.
		GameConfig.g_stGameConfig.bIsBlood = (GameConfig.g_stGameConfig.bIsBlood==1) ? 0:1;
		
		if(GameConfig.g_stGameConfig.bIsBlood == 0)
		{
			blood_on.setVisible(false);
			blood_off.setVisible(true);
		}
		else
		{
			blood_on.setVisible(true);
			blood_off.setVisible(false);
		}
	}
	
	public void musicChange(Object sender)
	{
		GameConfig.g_stGameConfig.bIsMusic = (GameConfig.g_stGameConfig.bIsMusic==1) ? 0:1;
		
		if(GameConfig.g_stGameConfig.bIsMusic == 0)
		{
			music_on.setVisible(false);
			music_off.setVisible(true);
		}
		else
		{
			music_on.setVisible(true);
			music_off.setVisible(false);
		}
	}
	
	public void controlChange(Object sender)
	{
		// Same flip as the other toggles: 1 goes to 0 and anything else goes to 1.
		GameConfig.g_stGameConfig.bIsCtrlLeft = (GameConfig.g_stGameConfig.bIsCtrlLeft==1) ? 0:1;
		
		if(GameConfig.g_stGameConfig.bIsCtrlLeft == 0)
		{
			control_on.setVisible(false);
			control_off.setVisible(true);
		}
		else
		{
			control_on.setVisible(true);
			control_off.setVisible(false);
		}
		
		// Repositions the existing sprites rather than creating new ones, so it relies on the
		// constructor having filled GameConfig.fixedBtn first.
		for(int i=0; i<GameConfig.M_FIXED_BTN_CNT; i++)
		{			
			if(GameConfig.g_stGameConfig.bIsCtrlLeft == 1)
			{
				GameConfig.fixedBtn[i].setPosition(GameConfig.g_nLeftX[i]*GameConfig.fx1*GameConfig.rx, GameConfig.ny[i]*GameConfig.fy1*GameConfig.ry);
			}
			else
			{
				GameConfig.fixedBtn[i].setPosition(GameConfig.g_nRightX[i]*GameConfig.fx1*GameConfig.rx, GameConfig.ny[i]*GameConfig.fy1*GameConfig.ry);
			}
		}
	}
	
	/**
	 * Evicts the header and menu item textures from the shared cache, then removes the children
	 * with cleanup and detaches the layer. The fixed button sprites' textures stay cached.
	 */
	public void onExit()
	{
		removeSpriteUsedTexture(style);
		removeItemUsedTexture(blood_on);
		removeItemUsedTexture(blood_off);
		removeItemUsedTexture(music_on);
		removeItemUsedTexture(music_off);
		removeItemUsedTexture(control_on);
		removeItemUsedTexture(control_off);
		removeItemUsedTexture(resume);
		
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
		// The casts to CCSprite hold because every item here is built from image files. Both the
		// normal and selected textures are evicted.
		CCSprite sprite = (CCSprite)item.getNormalImage();
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		
		sprite = (CCSprite)item.getSelectedImage();
		tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		
	}
}
