/*
 * Shows a victory screen with a title and a score label, plays the victory track when music is
 * enabled, and runs a timed cutscene. init creates hidden hero, princess and four monster sprites,
 * then schedules episode every 0.1 s. Each episode call advances a tick counter and shows or moves
 * sprites in phases of 20 ticks. At tick 80 it resets the hero count and floor, stops the timer
 * and music, and fades to FirstScene. onExit drops the hero and monster textures from the shared
 * cache and detaches the children.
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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class WinnerScene extends CCLayer {

	/**
	 * Tick counter: episode adds one per call, so 20 ticks take about 2 s at the 0.1 s interval.
	 */
	private int nTimeCount;
	private CCSprite hero1;
	private CCSprite hero2;
	private CCSprite hero3;
	private CCSprite princess;
	private CCSprite[] monster = new CCSprite[4];
	
	public WinnerScene(){
		init();
	}
	
	private void init() {
		float x;
		float y;
		int nFontSize;
		String strSocre;
		
		x = 550.0f * GameConfig.fx1 * GameConfig.rx;
		y = 600.0f * GameConfig.fy1 * GameConfig.ry;
		// Font size follows the horizontal scale; with fx1 and rx both 1 it is 50.
		nFontSize = (int)(50.0f * GameConfig.fx1 * GameConfig.rx);
		strSocre	= String.format("CONGRATULATION PRINCE!", GameConfig.g_stGameConfig.nFloor);
		CCLabel lblScore = CCLabel.makeLabel(strSocre, "American Typewriter", nFontSize);
		lblScore.setColor(new ccColor3B(255, 255, 0));
		lblScore.setPosition(x, y);
		addChild(lblScore);
		
		x = 200.0f * GameConfig.fx1 * GameConfig.rx;
		y = 700.0f * GameConfig.fy1 * GameConfig.ry;
		nFontSize = (int)(40.0f * GameConfig.fx1 * GameConfig.rx);
		strSocre	= String.format("Your Score:  %d", GameConfig.g_stGameConfig.nScore);
		lblScore = CCLabel.makeLabel(strSocre, "American Typewriter", nFontSize);
		lblScore.setColor(new ccColor3B(255, 255, 0));
		lblScore.setPosition(x, y);
		addChild(lblScore);
		
		hero1 = CCSprite.sprite("hero-hikick2.png");
		hero1.setScaleX(GameConfig.fx1);
		hero1.setScaleY(GameConfig.fy1);
		hero1.setVisible(false);
		// A bottom-center anchor makes the y given in episode the line the sprite's feet stand on.
		hero1.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		addChild(hero1, 1);
		
		hero2 = CCSprite.sprite("hero-jumpkick.png");
		hero2.setScaleX(GameConfig.fx1);
		hero2.setScaleY(GameConfig.fy1);
		hero2.setVisible(false);
		hero2.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		addChild(hero2, 1);
		
		hero3 = CCSprite.sprite("hero-stand.png");
		hero3.setScaleX(GameConfig.fx1);
		hero3.setScaleY(GameConfig.fy1);
		hero3.setVisible(false);
		hero3.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		addChild(hero3, 1);
		
		princess = CCSprite.sprite("princess.png");
		princess.setScaleX(GameConfig.fx1);
		princess.setScaleY(GameConfig.fy1);
		princess.setVisible(false);
		princess.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		addChild(princess, 2);
		
		// The order sets which monster each phase shows: monster[0] in the first phase through
		// monster[3] in the fourth.
		String[] strMonster = {"stick-fall.png", "boomerang-fall.png", "wizard-fall.png", "master-fall.png"};
		for(int i=0; i < 4; i++){
			monster[i] = CCSprite.sprite(strMonster[i]);
			monster[i].setScaleX(GameConfig.fx1);
			monster[i].setScaleY(GameConfig.fy1);
			monster[i].setVisible(false);
			monster[i].setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
			addChild(monster[i], 1);
		}
		
		nTimeCount = 0;
		if(GameConfig.g_stGameConfig.bIsMusic == 1)
			MediaGlobal._shared().playMusic(R.raw.victory,  true);
		// Starts the timeline; the name must match the public episode(float) method.
		schedule("episode", 0.1f);
	}
	
	public void episode(float dt)
	{
		final int nShotUnit = 20;
		float x;
		int y;
		
		nTimeCount++;
		// One shared ground line for every sprite: 100 design units scaled by fy1 and ry.
		y = (int) (100.0f * GameConfig.fy1 * GameConfig.ry);
		
		// Phases cover ticks 1–19, 21–39, 41–59 and 61–79 with strict bounds. On ticks 20, 40 and
		// 60 no branch runs, so the previous frame stays on screen.
		if(nTimeCount < nShotUnit){
			x = 700.0f * GameConfig.fx1 * GameConfig.rx;
			hero1.setPosition(x, y);
			hero1.setVisible(true);
			
			monster[0].setVisible(true);
			x = 800.0f * GameConfig.fx1 * GameConfig.rx;
			monster[0].setPosition(x, y);
			monster[0].setFlipX(true);
		}else if(nTimeCount > nShotUnit && nTimeCount < nShotUnit*2){
			// From here the hero faces the other way and monster[1] replaces monster[0], placed at
			// x 600 on the hero's other side.
			hero1.setFlipX(true);
			x = 700.0f * GameConfig.fx1 * GameConfig.rx;
			hero1.setPosition(x, y);
			monster[0].setVisible(false);
			monster[1].setVisible(true);
			x = GameConfig.fx1 * 600.0f * GameConfig.rx;
			monster[1].setPosition(x, y);
		}else if(nTimeCount > nShotUnit*2 && nTimeCount < nShotUnit*3){
			// The hero swaps to the jump-kick sprite at x 500 while monster[2] appears.
			hero1.setVisible(false);
			x = 500.0f * GameConfig.fx1 * GameConfig.rx;
			hero2.setPosition(x, y);
			hero2.setVisible(true);
			
			monster[1].setVisible(false);
			monster[2].setVisible(true);
			x = GameConfig.fx1 * 600.0f * GameConfig.rx;
			monster[2].setPosition(x, y);
			monster[2].setFlipX(true);
		}else if(nTimeCount > nShotUnit*3 && nTimeCount < nShotUnit*4){
			monster[2].setVisible(false);
			monster[3].setVisible(true);
			
			x = 700.0f * GameConfig.fx1 * GameConfig.rx;
			hero2.setPosition(x, y);
			x = GameConfig.fx1 * 600.0f * GameConfig.rx;
			monster[3].setPosition(x, y);
			hero2.setFlipX(true);
			
		}
		
		// Matches once only, because unschedule below stops further ticks. Heroes return to 3 and
		// the floor to 1 before the first scene loads.
		if(nTimeCount == nShotUnit*4){
			monster[3].setVisible(false);
			hero2.setVisible(false);
			
			// Reset the game state and return to the first scene
			GameConfig.g_stGameConfig.heroCnt	= 3;
			GameConfig.g_stGameConfig.nFloor		= 1;
			unschedule("episode");
			if(GameConfig.g_stGameConfig.bIsMusic == 1){
				MediaGlobal._shared().stopMusic();
			}
			
			System.gc();
			
			CCScene scene = CCScene.node();
	    		scene.addChild(new FirstScene());
	    		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
			
		}
		
	}
	
	@Override
	public void onExit(){
		removeSpriteUsedTexture(hero1);
		removeSpriteUsedTexture(hero2);
		removeSpriteUsedTexture(hero3);
		
		// Releases all four monster textures; the index range matches the array size set at
		// construction.
		for(int i=0; i < 4; i++){
			removeSpriteUsedTexture(monster[i]);
		}
		removeAllChildren(true);
		removeSelf();
	}
	
	private void removeSpriteUsedTexture(CCSprite sprite){
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
}
