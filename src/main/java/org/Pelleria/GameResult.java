/*
 * Shows the end-of-floor tally and animates turning remaining health and time into score, then
 * leads to the next floor or to the winner scene. init builds the score, time and floor HUD and
 * the bonus labels from GameConfig.g_stGameConfig, draws one life unit per health point, stops the
 * music and schedules scoreCount every 0.1 s. scoreCount pays out health and then time, one tick
 * at a time, into the shared nScore. When both run out, floors under 4 go on to doneSecondGame and
 * higher floors go straight to WinnerScene. doneSecondGame reuses m_nDbgCnt as its tick counter to
 * play a short walking animation, then advances the run state and opens FullVersionScene.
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

public class GameResult extends CCLayer {

	
	/**
	 * Working copies counted down by scoreCount, leaving the shared heroHealth and nTime
	 * untouched.
	 */
	private int nHeroHealth, nTime;

	private CCSprite bgGame;
	private CCSprite scoreSprt, timeSprt, floorSprt;
	/**
	 * Sized from heroHealth when the layer is built, which init then indexes by heroHealth again.
	 */
	private CCSprite[] lifeBar = new CCSprite[GameConfig.g_stGameConfig.heroHealth];
	private CCLabel	lblScore, lblTime, lblFloor;
	private CCLabel time, health, clear, lives;
	private CCSprite princess, princessSay, heroSay;
	/**
	 * Walk frames, created only when doneSecondGame builds the ending.
	 */
	private CCSprite[] hero = new CCSprite[4];
	
	/**
	 * Tick counter shared by scoreCount and doneSecondGame; it is reset to 0 before the second one
	 * starts.
	 */
	private int m_nDbgCnt;
	
	public GameResult(){
		init();
	}
	
	private void init(){

		bgGame = CCSprite.sprite ("gamebg.png");
		bgGame.setScaleX(GameConfig.fx1);
		bgGame.setScaleY(GameConfig.fy1);
		bgGame.setPosition(GameConfig.phoneSize.width / 2, GameConfig.phoneSize.height / 2);
		addChild (bgGame);
		
		int nFontSize = (int)(60 * GameConfig.fx1 * GameConfig.rx);
		scoreSprt = CCSprite.sprite ("text_score.png");
		scoreSprt.setScaleX(GameConfig.fx1);
		scoreSprt.setScaleY(GameConfig.fy1);
		scoreSprt.setPosition(120 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild (scoreSprt);

		// Padded to four digits: a score of 75 shows as 0075, while 12345 still shows all five
		// digits.
		String	strSocre = String.format("%04d", GameConfig.g_stGameConfig.nScore);
		lblScore = CCLabel.makeLabel(strSocre, "American Typewriter", nFontSize);
		lblScore.setColor(new ccColor3B(255,255,0));
		lblScore.setPosition(300 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild(lblScore);
		
		timeSprt = CCSprite.sprite ("text_time.png");
		timeSprt.setScaleX(GameConfig.fx1);
		timeSprt.setScaleY(GameConfig.fy1);
		timeSprt.setPosition(500 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild (timeSprt);

		String	strTime = String.format("%d:%02d", GameConfig.g_stGameConfig.nTime / 60, GameConfig.g_stGameConfig.nTime % 60);
		lblTime = CCLabel.makeLabel(strTime, "American Typewriter", nFontSize);
		lblTime.setColor(new ccColor3B(255,255,0));
		lblTime.setPosition(650 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild(lblTime);
		
		floorSprt = CCSprite.sprite ("text_floor.png");
		floorSprt.setScaleX(GameConfig.fx1);
		floorSprt.setScaleY(GameConfig.fy1);
		floorSprt.setPosition(850 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild (floorSprt);

		String	strFloor = String.format("%d", GameConfig.g_stGameConfig.nFloor);
		lblFloor = CCLabel.makeLabel(strFloor, "American Typewriter", nFontSize);
		lblFloor.setColor(new ccColor3B(255,255,0));
		lblFloor.setPosition(970 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild(lblFloor);

		nFontSize = (int)(50 * GameConfig.fx1 * GameConfig.rx);
		String	strClear = String.format(" Clear Bonus: %d", GameConfig.g_stGameConfig.nFloor * 100);
		clear = CCLabel.makeLabel(strClear, "American Typewriter", nFontSize);
		clear.setPosition(GameConfig.phoneSize.width / 2, 550 * GameConfig.fy1 * GameConfig.ry);
		addChild(clear);
		clear.setColor(new ccColor3B(255,0,0));

		// The health and time bonus labels match what scoreCount adds. Each health unit pays 10.
		// Time pays 5 for each of the nTime + 1 steps from nTime down to 0, so nTime 30 yields
		// 155.
		String	strHealth = String.format("Health Bonus: %03d", GameConfig.g_stGameConfig.heroHealth * 10);
		health = CCLabel.makeLabel(strHealth, "American Typewriter", nFontSize);
		health.setPosition(GameConfig.phoneSize.width / 2, 450 * GameConfig.fy1 * GameConfig.ry);
		addChild(health);
		health.setColor(new ccColor3B(255,0,0));

		strTime = String.format("  Time Bonus: %03d", (GameConfig.g_stGameConfig.nTime + 1) * 5);
		time = CCLabel.makeLabel(strTime, "American Typewriter", nFontSize);
		time.setPosition(GameConfig.phoneSize.width / 2, 350 * GameConfig.fy1 * GameConfig.ry);
		addChild(time);
		time.setColor(new ccColor3B( 255, 0, 0));

		lives = CCLabel.makeLabel("Lives +1", "American Typewriter", nFontSize);
		lives.setPosition(700 * GameConfig.fx1 * GameConfig.rx, 250 * GameConfig.fy1 * GameConfig.ry);
		addChild(lives);
		lives.setColor(new ccColor3B(255,0,0));

		// Units sit one scaled sprite width apart starting from 20 * fx1 * rx, so a higher index
		// sits further right.
		for( int i = 0; i < GameConfig.g_stGameConfig.heroHealth; i++ )
		{
			lifeBar[i] = CCSprite.sprite ("lifeUnit.png");
			lifeBar[i].setScaleX(GameConfig.fx1);
			lifeBar[i].setScaleY(GameConfig.fy1);
			lifeBar[i].setPosition(20 * GameConfig.fx1 * GameConfig.rx + 
								lifeBar[i].getContentSize().width * GameConfig.fx1 * GameConfig.rx * i, 
								GameConfig.M_LIFE_BAR_Y);
			addChild (lifeBar[i], 1);
		}
	
		m_nDbgCnt = 0;
		
		nHeroHealth = GameConfig.g_stGameConfig.heroHealth;
		nTime = GameConfig.g_stGameConfig.nTime;
		
		if( GameConfig.g_stGameConfig.bIsMusic == 1)
		{
			MediaGlobal._shared().stopMusic();
		}
		
		// 0.1 s ticks drive the whole payout.
		schedule("scoreCount",0.1f);
	}

	// Converts remaining health, then remaining time, into score one tick at a time
	public void scoreCount(float dt) {

		// The first 20 ticks, about 2 s, only wait so the tally can be read.
		if( m_nDbgCnt < 20 )
		{
			m_nDbgCnt++;
		} else {
			// Decrementing before indexing hides the rightmost visible unit, so the bar empties
			// from right to left.
			if( nHeroHealth > 0 )
			{
				nHeroHealth--;
				lifeBar[nHeroHealth].setVisible(false);
				GameConfig.g_stGameConfig.nScore += 10;
				if( GameConfig.g_stGameConfig.bIsMusic == 1)
				{
					GameConfig.sound_engine.playEffect( CCDirector.sharedDirector().getActivity(), R.raw.bonus5);
				}

				String	strTmp = String.format("%04d", GameConfig.g_stGameConfig.nScore);
				lblScore.setString(strTmp);
			}
			// This also runs on the tick health reaches 0, and the time shown is the value before
			// the decrement, so the last label reads 0:00. With health 3 and nTime 2 the payout
			// takes five ticks: two health-only ticks, one that pays the last health unit and
			// shows 0:02, then 0:01 and 0:00. After that nTime is -1 and the check below ends it.
			if( nHeroHealth == 0 && nTime > -1 )
			{
				GameConfig.g_stGameConfig.nScore += 5;
				if( GameConfig.g_stGameConfig.bIsMusic == 1)
				{
					GameConfig.sound_engine.playEffect( CCDirector.sharedDirector().getActivity(), R.raw.bonus5);
				}

				String	strTmp = String.format("%04d", GameConfig.g_stGameConfig.nScore);
				lblScore.setString(strTmp);
				strTmp = String.format("%d:%02d", nTime / 60, nTime % 60);
				lblTime.setString(strTmp);
				
				nTime--;
			}
			
			if( nHeroHealth == 0 && nTime < 0 )
			{
				// Stopping the schedule here keeps scoreCount from firing again once nTime has
				// passed -1.
				unschedule("scoreCount");
				if( GameConfig.g_stGameConfig.nFloor < 4 )
				{
					m_nDbgCnt = 0;
					schedule("doneSecondGame",0.1f);
				} else {
					// Every cached texture is dropped before the winner scene, not just this
					// layer's.
					CCTextureCache.sharedTextureCache().removeAllTextures();
					System.gc();

					CCScene pScene = CCScene.node();
					pScene.addChild(new WinnerScene());
					CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, pScene));
				}
			} else {
				m_nDbgCnt++;
			}
		}
	}
	
	public void doneSecondGame(float dt) {
		if( m_nDbgCnt < 10 )
		{
			m_nDbgCnt++;
		} else {
			// The ending is built exactly once, on the tick the counter equals 10; the tally
			// labels are hidden rather than removed.
			if( m_nDbgCnt == 10 )
			{
				scoreSprt.setVisible(false);
				timeSprt.setVisible(false);
				floorSprt.setVisible(false);
				clear.setVisible(false);
				health.setVisible(false);
				time.setVisible(false);
				lblScore.setVisible(false);
				lblFloor.setVisible(false);
				lblTime.setVisible(false);
				lives.setVisible(false);
				
				princess = CCSprite.sprite ("princess.png");			
				princess.setScaleX(GameConfig.fx1);
				princess.setScaleY(GameConfig.fy1);		
				princess.setPosition(300 * GameConfig.fx1 * GameConfig.rx, GameConfig.fy1 * 400 * GameConfig.ry);
				addChild (princess, 2);
		
				princessSay = CCSprite.sprite ("speechbubble-princess.png");			
				princessSay.setScaleX(GameConfig.fx1);
				princessSay.setScaleY(GameConfig.fy1);		
				princessSay.setPosition(330 * GameConfig.fx1 * GameConfig.rx, 600 * GameConfig.fy1 * GameConfig.ry);
				addChild (princessSay, 2);

				heroSay = CCSprite.sprite ("speechbubble-hero.png");			
				heroSay.setScaleX(GameConfig.fx1);
				heroSay.setScaleY(GameConfig.fy1);		
				heroSay.setPosition(750 * GameConfig.fx1 * GameConfig.rx, 600 * GameConfig.fy1 * GameConfig.ry);
				addChild (heroSay, 2);

				String[] strHero = {"hero-walk1.png", "hero-walk2.png", "hero-walk3.png", "hero-walk4.png"};

				for( int i = 0; i < 4; i++ )
				{
					hero[i] = CCSprite.sprite (strHero[i]);			
					hero[i].setScaleX(GameConfig.fx1);
					hero[i].setScaleY(GameConfig.fy1);	
					hero[i].setVisible(false);
					hero[i].setFlipX(true);
					hero[i].setPosition(800 * GameConfig.fx1 * GameConfig.rx, GameConfig.fy1 * 400 * GameConfig.ry);
					addChild (hero[i], 1);
				}
				// With the counter at 10 this shows frame 2, which the lines below at once swap
				// for frame 3.
				hero[m_nDbgCnt % 4].setVisible(true);

			} 
			// Each tick hides the current frame and shows the next, cycling 2, 3, 0, 1 as the
			// counter climbs.
			hero[m_nDbgCnt % 4].setVisible(false);
			m_nDbgCnt++;
			hero[m_nDbgCnt % 4].setVisible(true);
			
			// After the sprite tick the counter is 11, so 70 comes 59 ticks later, about 6 s.
			if( m_nDbgCnt == 70 )
			{
				unschedule("doneSecondGame");
				// The floor is capped at 4. Time is reset to M_FLOOR_TIME, 120 seconds, and one
				// hero is added, matching the Lives +1 label.
				if( GameConfig.g_stGameConfig.nFloor < 4 )
				{
					GameConfig.g_stGameConfig.nFloor++;
				}
				GameConfig.g_stGameConfig.nTime = GameConfig.M_FLOOR_TIME;
				GameConfig.g_stGameConfig.heroCnt++;
				System.gc();
				CCScene pScene = CCScene.node();
				pScene.addChild(new FullVersionScene());
				CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, pScene));
			}
		}
	}

	/**
	 * Textures of every sprite this layer made are evicted from the shared cache before the
	 * children are removed.
	 */
	public void onExit() {
		removeSpriteUsedTexture (bgGame);
		removeSpriteUsedTexture (scoreSprt);
		removeSpriteUsedTexture (timeSprt);
		removeSpriteUsedTexture (floorSprt);
		removeSpriteUsedTexture (princess);
		removeSpriteUsedTexture (princessSay);
		removeSpriteUsedTexture (heroSay);
		
		for( int i = 0; i < 4; i++ )
			removeSpriteUsedTexture (hero[i]);

		// The next floor, made before this scene exits, has already reset heroHealth.
		for( int i = 0; i < lifeBar.length; i++ )
			removeSpriteUsedTexture (lifeBar[i]);
		
		removeAllChildren(true);
		removeSelf();
	}	

	private void removeSpriteUsedTexture (CCSprite sprite){
		// The ending sprites only exist once doneSecondGame has run
		if (sprite == null)
			return;
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
}
