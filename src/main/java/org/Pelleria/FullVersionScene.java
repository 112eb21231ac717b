/*
 * Runs one round of play on a single layer. init resets time and health, builds the background,
 * hero, fixed buttons and labels, empties the shared monster list and schedules doneGame every 0.1
 * s. Each doneGame tick spawns monsters, updates the labels, moves the hero from the touch slots,
 * runs monsterAction and then verifyState, and decides when the boss appears and how the round
 * ends. The touch handlers only write m_nTouched and bIsTouched, which doneGame reads and resets.
 * On the M_FULL_VER_FLOOR floor the clock counts up, a kill count replaces the floor number, and
 * no boss is ever created.
 */
package org.Pelleria;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/*
 * 游戏场景类
 * 显示： 
 * 1。各种怪兽,集中ArrayList来管理。细节由Monster类来维护，控制，画。
 * 2. 角色 详细由CCHero来维护， 画。
 * 3。背景
 * 4。各种按钮，音乐等
 */
public class FullVersionScene extends CCLayer  
{  
	/**
	 * Static, so it outlives a single scene; sharedMonster creates it on first use and init
	 * empties it at the start of each round.
	 */
	private static ArrayList<Monster> g_monsters = null;
	private CCSprite bgSky;
	private CCHero oHero;
	/**
	 * Static as well. doneGame sets it when the boss appears, and onExit nulls it.
	 */
	private static CCMonsterChief monsterChief; 
	private ArrayList<Monster> monsters;

	/**
	 * Slot 0 holds the moving-button id and slot 1 the attack-button id, both as returned by
	 * isBtnTouched; 0 means no button.
	 */
	private int[] m_nTouched = new int[2];
	/**
	 * Tells whether the button in the matching m_nTouched slot is still held; ccTouchesEnded
	 * clears it.
	 */
	private boolean[] bIsTouched = new boolean[2];
	/**
	 * Set by ccTouchesEnded so that the next ccTouchesMoved stops its pointer scan once and resets
	 * the flag.
	 */
	private boolean touchend_ = false;

	/**
	 * Pixels by which the scaled background is wider than the screen; for example a 1600-wide
	 * image with fx1 = 1 on an 800-wide screen gives 800.
	 */
	private int nViewSize;
	private CCSprite hitStar;
	private CCLabel lblTime;
	private CCLabel lblScore;
	private CCLabel lblThird;

	/**
	 * Tick counter, raised once per doneGame call. It drives the spawn cadence and the one-second
	 * clock.
	 */
	private int m_nDebugCnt;
	/**
	 * True while ordinary monsters spawn. Once it turns false, monsterChief has been created and
	 * the boss checks in verifyState and monsterAction run.
	 */
	private boolean bIsMonsterGen;
	/**
	 * Spawn interval in ticks of 0.1 s.
	 */
	private int genTime;
	private CCSprite scoreSprt;
	private CCSprite heroHeadi;
	private CCSprite timeSprt;
	private CCSprite thirdSprt;
	private CCMenuItemImage pauseBtn;
	private CCMenuItemImage replayBtn;

	public FullVersionScene()
	{
		init();
		setIsTouchEnabled(true);
	}
	static public ArrayList<Monster> sharedMonster()
    {
        if (g_monsters == null)
            g_monsters = new ArrayList<Monster>();
        
        return g_monsters;
    }
	/**
	 * This stays null until the boss appears, and again once the scene exits.
	 */
	static public CCMonsterChief sharedMonsterChief()
	{
		return monsterChief;
	}
	private void init()
	{
		// Ordinary floors start with a full countdown and full health. The kills floor starts its
		// upward clock at 1 and keeps heroHealth as it is.
		if(GameConfig.g_stGameConfig.nFloor != GameConfig.M_FULL_VER_FLOOR)
		{
			GameConfig.g_stGameConfig.nTime = GameConfig.M_FLOOR_TIME;
			GameConfig.g_stGameConfig.heroHealth = GameConfig.M_LIFE_CNT;
		}
		else
			GameConfig.g_stGameConfig.nTime = 1;
		loadBackground();
		oHero = new CCHero(this);
		// The hero is given the background sprite, so it must be built after loadBackground.
		oHero.bgSky = this.bgSky;
		//左右按钮,子弹按钮
		loadFixedButton();
		this.m_nTouched[0] = 0;
		this.m_nTouched[1] = 0;
		hitStar = CCSprite.sprite("hitstar.png");
		hitStar.setScaleX(GameConfig.fx1);
		hitStar.setScaleY(GameConfig.fy1);
		hitStar.setVisible(false);
		addChild(hitStar,5);
		this.m_nDebugCnt = 0;
		this.bIsMonsterGen=true;
		// The list may still hold monsters from an earlier round. They are hidden and detached,
		// and the clear() below leaves the list empty in every case.
		monsters = sharedMonster();
		for(int i = 0;i<monsters.size();i++)
		{
			Monster tmp = monsters.get(i);
			if(tmp.bHasWeapon)tmp.weapon.setVisible(false);
			monsters.remove(tmp);
			removeChild(tmp, true);
		}
		monsters.clear();
		if(GameConfig.g_stGameConfig.bIsMusic==1)
			MediaGlobal._shared().playMusic(R.raw.kung_fu_main,true);
		// Integer arithmetic: level 1 gives (40-10)/3 = 10, times 2 = 20 ticks, a spawn every 2 s;
		// level 2 gives 20/3 = 6, times 2 = 12 ticks.
		genTime = (40 - GameConfig.g_nGameLevel*10) / 3*2;
		// Every game rule runs from this 0.1 s callback, so ten calls make one clock second.
		this.schedule("doneGame", 0.1f);
	}
	private void loadBackground()
	{
		// The kills floor, floor 4 and all other floors each use their own background image.
		if(GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR)
			bgSky = CCSprite.sprite("sky.png");
		else if(GameConfig.g_stGameConfig.nFloor == 4)
			bgSky = CCSprite.sprite("princess_sky.png");
		else
			bgSky = CCSprite.sprite("room.png");
		bgSky.setScaleX(GameConfig.fx1);  
		bgSky.setScaleY(GameConfig.fy1);  
		bgSky.setAnchorPoint(CGPoint.ccp(0,0));
		nViewSize = (int)((bgSky.getContentSize().width*GameConfig.fx1 -GameConfig.phoneSize.width));
		// The kills floor and floors 1, 3 and 5 start at the image's left edge. The rest start
		// scrolled fully to -nViewSize. This matches the boss trigger in doneGame, which waits for
		// odd floors to reach the right end and even floors to return to the left end.
		if(GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR || GameConfig.g_stGameConfig.nFloor==1 ||  GameConfig.g_stGameConfig.nFloor == 3 || GameConfig.g_stGameConfig.nFloor == 5)
			bgSky.setPosition(0,0);
		else
			bgSky.setPosition(-nViewSize, 0);
		//在回合情况下 回合数用特殊记号
		if(GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR) 
			GameConfig.g_stGameConfig.nKills = 0 ;
		addChild(bgSky,0);
	}
	/**
	 * Pause and replay items share one position, so swapping their visibility makes one toggle
	 * button. The director pause stops the scheduled ticks too.
	 */
	public void onPause(Object sender)
	{ 
		pauseBtn.setVisible(false);
		replayBtn.setVisible(true);
		CCDirector.sharedDirector().pause();
	}
	public void onResume(Object sender)
	{
		replayBtn.setVisible(false);
		pauseBtn.setVisible(true);
		CCDirector.sharedDirector().resume();
	}
	private void loadFixedButton()
	{
		int i;
		// Each button is stored in GameConfig.fixedBtn with tag i+1, the same id that isBtnTouched
		// returns. bIsCtrlLeft selects the left-handed or right-handed x table.
		for(i=0;i< GameConfig.M_FIXED_BTN_CNT;i++)
		{
			GameConfig.fixedBtn[i] = CCSprite.sprite(GameConfig.strFixedBtn[i]);  
			GameConfig.fixedBtn[i].setScaleX(GameConfig.fx1);  
			GameConfig.fixedBtn[i].setScaleY(GameConfig.fy1);
			if(GameConfig.g_stGameConfig.bIsCtrlLeft==1)
				GameConfig.fixedBtn[i].setPosition(GameConfig.g_nLeftX[i] * GameConfig.fx1 * GameConfig.rx, GameConfig.ny[i] *  GameConfig.fy1 * GameConfig.ry);
			else
				GameConfig.fixedBtn[i].setPosition(GameConfig.g_nRightX[i] * GameConfig.fx1*GameConfig.rx, GameConfig.ny[i] *  GameConfig.fy1* GameConfig.ry);
			addChild(GameConfig.fixedBtn[i],5,i+1);
		}
		this.pauseBtn= CCMenuItemImage.item("pause.png", "pause.png", this ,"onPause");  
		pauseBtn.setPosition(GameConfig.phoneSize.width/2,  130.0f * GameConfig.fy1 * GameConfig.ry); 
		pauseBtn.setScaleX(GameConfig.fx1);
		pauseBtn.setScaleY(GameConfig.fx1);
		this.replayBtn = CCMenuItemImage.item("replay.png", "replay.png", this ,"onResume");
		replayBtn.setPosition(GameConfig.phoneSize.width/2,  130.0f * GameConfig.fy1 * GameConfig.ry); 
		replayBtn.setScaleX(GameConfig.fx1);
		replayBtn.setScaleY(GameConfig.fx1);
		replayBtn.setVisible(false);
		CCMenu menu = CCMenu.menu(pauseBtn, replayBtn);
		menu.setPosition(0,0);
		addChild(menu);

		// One red-tinted life icon per remaining hero, 60 scaled units apart; heroHeadi ends up
		// referring only to the last one.
		if(GameConfig.g_stGameConfig.nFloor != GameConfig.M_FULL_VER_FLOOR )
			for( i = 0;i<GameConfig.g_stGameConfig.heroCnt;i++)
			{
				heroHeadi = CCSprite.sprite("humanUnit.png");
				heroHeadi.setScaleX(GameConfig.fx1);
				heroHeadi.setScaleY(GameConfig.fy1);
				heroHeadi.setPosition((40+i*60) * GameConfig.fx1 * GameConfig.rx, 630.0f * GameConfig.fy1* GameConfig.ry);
				heroHeadi.setColor(new ccColor3B(255,0,0));
				addChild(heroHeadi,2);
			}
		int nFontSize = (int)(60.0f * GameConfig.fx1 * GameConfig.rx);
		String thridStr ;
		// The third label shows kills, reset to 0, on the kills floor, and the floor number
		// elsewhere.
		if(GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR)
		{
			GameConfig.g_stGameConfig.nKills = 0;
			thirdSprt = CCSprite.sprite("text_kills.png");
			thridStr = String.format("%d",GameConfig.g_stGameConfig.nKills);
		}else
		{
			thirdSprt = CCSprite.sprite("text_floor.png");
			thridStr = String.format("%d",GameConfig.g_stGameConfig.nFloor);
		}
		scoreSprt = CCSprite.sprite("text_score.png");
		scoreSprt.setScaleX(GameConfig.fx1);
		scoreSprt.setScaleY(GameConfig.fy1);
		scoreSprt.setPosition((120)*GameConfig.fx1*GameConfig.rx,GameConfig.M_LABEL_Y);
		addChild(scoreSprt);
		// Zero-padded to four digits, so a score of 42 shows as "0042".
		String strSocre = String.format("%04d",GameConfig.g_stGameConfig.nScore);
		lblScore= CCLabel.makeLabel(strSocre,"American Typewriter", nFontSize);
		lblScore.setColor(new ccColor3B(255,255,0));//yellow
		lblScore.setPosition(300 * GameConfig.fx1*GameConfig.rx , GameConfig.M_LABEL_Y );
		addChild(lblScore);

		timeSprt = CCSprite.sprite("text_time.png");
		timeSprt.setScaleX(GameConfig.fx1);
		timeSprt.setScaleY(GameConfig.fy1);
		timeSprt.setPosition((500)*GameConfig.fx1*GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild(timeSprt);
		// Minutes and two-digit seconds; 75 seconds shows as "1:15".
		String strTime = String.format("%d:%02d", (GameConfig.g_stGameConfig.nTime/60),(GameConfig.g_stGameConfig.nTime%60));
		lblTime = CCLabel.makeLabel(strTime,"American Typewriter", nFontSize);
		lblTime.setColor(new ccColor3B(255,255,0));//yellow
		lblTime.setPosition( 650* GameConfig.fx1*GameConfig.rx ,GameConfig.M_LABEL_Y );
		addChild(lblTime);

		thirdSprt.setScaleX(GameConfig.fx1);
		thirdSprt.setScaleY(GameConfig.fy1);
		thirdSprt.setPosition(800*GameConfig.fx1*GameConfig.rx, GameConfig.M_LABEL_Y);
		addChild(thirdSprt);
		lblThird = CCLabel.makeLabel(thridStr,"American Typewriter", nFontSize);
		lblThird.setColor(new ccColor3B(255,255,0));//yellow
		lblThird.setPosition( 970 * GameConfig.fx1*GameConfig.rx, GameConfig.M_LABEL_Y );
		addChild(lblThird);
	}
	/**
	 * Resolves contact each tick after everything has moved. A monster within the hero's
	 * attackDist while the hero is in its attacking state and can kill at that x falls. Otherwise
	 * the monster judges the contact itself, and match_attack costs the hero one health.
	 */
	private void verifyState()
	{
		for(int i=0;i<monsters.size();i++)
		{
			Monster tmpMonster = monsters.get(i);
			float dist = Math.abs(oHero.getPosition().x - tmpMonster.getPosition().x);
			if(dist < oHero.attackDist && oHero.isKnickHeroType() && oHero.isKillableMonster(tmpMonster.getPosition().x))
			{
				if(GameConfig.g_stGameConfig.bIsMusic == 1)
					GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.block5); 
				tmpMonster.fall();
			}
			else
			{
				if(tmpMonster.verifyState(oHero) ==  GameStruct.MatchResult.match_attack) 
				{
					oHero.reduceHealth(1);
				}
			}
		}
		// boss has appeared
		if(!bIsMonsterGen) 
		{
			// The boss test uses the fixed M_HERO_ATTACK_DIST, not the hero's own attackDist.
			float dist = Math.abs(oHero.getPosition().x - monsterChief.getPosition().x);
			if(dist < GameConfig.M_HERO_ATTACK_DIST  && oHero.isKnickHeroType() && oHero.isKillableMonster(monsterChief.getPosition().x) )
			{
				// A levitating wizard cannot be hit. Touching it costs one health and
				// knocks the hero 10 scaled units back onto the roof height.
				if(monsterChief.nType == GameStruct.MonsterTypeWizard && monsterChief.nStyle == Monster.wizard_levitate)
				{
					oHero.reduceHealth(1);
					oHero.nType = GameStruct.hero_fall;
					if(oHero.bIsLeft)
						oHero.setPosition(oHero.getPosition().x + 10*GameConfig.fx1*GameConfig.rx, GameConfig.M_ROOF_HEIGHT);
					else
						oHero.setPosition(oHero.getPosition().x - 10*GameConfig.fx1*GameConfig.rx, GameConfig.M_ROOF_HEIGHT);
				}
				else if(monsterChief.nLife > 0)
				{
					monsterChief.reduceHealth();
					if(!monsterChief.bIsHit)
					{
					    monsterChief.bIsHit=true;
					}
				}else {
					monsterChief.fall();
				}
			}
		}
	}
	/**
	 * Runs each monster's behaviour by type; a type not listed in the switch gets no action that
	 * tick. Monsters more than 100 scaled units off either screen edge, or flagged bIsRemove, are
	 * then detached and their textures evicted.
	 */
	private void monsterAction()
	{
		for(int i = 0;i<monsters.size();i++)
		{
			Monster tmp = monsters.get(i);
			switch(tmp.nType)
			{
				case GameStruct.MonsterTypeGripper: tmp.gripperAction(oHero);break;
				case GameStruct.MonsterTypeKnife: tmp.kniferActoin(oHero);break;
				case GameStruct.MonsterTypeDog: tmp.dogAction(oHero);break;
				case GameStruct.MonsterTypeBird: tmp.birdAction(oHero);break;
				case GameStruct.MonsterTypeSnake: tmp.snakeAction(oHero);break;
				case GameStruct.MonsterTypeBomb: tmp.bombAction(oHero);break;
				case GameStruct.MonsterTypeDragon: tmp.dragonAction(oHero);break;
			}
			//超过定点范围以外被动remove掉
			//或者死んだ
			if(tmp.getPosition().x < -100*GameConfig.fx1*GameConfig.rx || tmp.getPosition().x > GameConfig.phoneSize.width+100*GameConfig.fx1*GameConfig.rx || tmp.bIsRemove)
			{
				// A knife monster stays in the list while its weapon is still inside the band, so
				// a thrown weapon keeps flying after its owner leaves.
				if(tmp.nType == GameStruct.MonsterTypeKnife && tmp.weapon.getPosition().x > -100 && tmp.weapon.getPosition().x < GameConfig.phoneSize.width+100*GameConfig.fx1*GameConfig.rx ) continue;
				if(tmp.bHasWeapon)tmp.weapon.setVisible(false);
				monsters.remove(tmp);
				this.removeChild(tmp, true); 
				tmp.releaseMonster();
				removeSpriteUsedTexture(tmp); 
				// The later monsters moved down one slot, so the same index is read again.
				i--;
			} 
			else{
				// A hit star shown on a live monster is hidden on the next tick, so it stays up
				// about 0.1 s.
				if(tmp.hitStar.getVisible())tmp.hitStar.setVisible(false);
			}
			
		}
		// The boss acts after the ordinary monsters, using the same hero.
		if(!bIsMonsterGen)
		{
			monsterChief.chiefAction(oHero);
		}
	}
	public void doneGame(float dt)
	{
		String strTime;
		// Spawns on nonzero multiples of genTime and only before the boss. With genTime 20 that is
		// ticks 20, 40, 60 and so on.
		if(m_nDebugCnt != 0 && m_nDebugCnt%genTime == 0 && bIsMonsterGen)
		{
			Monster newMonster = new Monster();
			// Dragons and snakes face the hero: one spawned left of the hero gets bIsLeft false.
			if(newMonster.nType == GameStruct.MonsterTypeDragon || newMonster.nType == GameStruct.MonsterTypeSnake)
			{
				if(newMonster.getPosition().x <oHero.getPosition().x)newMonster.bIsLeft = false;
				else newMonster.bIsLeft = true;
			}
			// Bomb shrapnel sprites must join the layer to be drawn.
			if(newMonster.nType == GameStruct.MonsterTypeBomb)
				for(int i = 0;i<newMonster.nShrapnelCnt;i++)
				{
					CCSprite tmpSprt = newMonster.getShrapnel(i);
					addChild(tmpSprt,2);
				}
			newMonster.setFlipX(newMonster.bIsLeft);
			monsters.add(newMonster);
			addChild(newMonster,2);
			if(newMonster.bHasWeapon)addChild(newMonster.weapon,2);
			addChild(newMonster.hitStar,2);
		}
		strTime = String.format("%04d",GameConfig.g_stGameConfig.nScore);
		lblScore.setString(strTime);
		// Every tenth tick, one second, including tick 0. The kills floor counts up and other
		// floors count down.
		if((m_nDebugCnt%10) == 0)
		{
			if(GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR)GameConfig.g_stGameConfig.nTime++;
			else GameConfig.g_stGameConfig.nTime--;
			// Under 20 seconds the label turns red on odd seconds and yellow on even ones, so it
			// blinks.
			if(GameConfig.g_stGameConfig.nTime < 20 && GameConfig.g_stGameConfig.nFloor != GameConfig.M_FULL_VER_FLOOR)
			{
				if((GameConfig.g_stGameConfig.nTime %2) == 1)lblTime.setColor(new ccColor3B(255,0,0));//red
				else lblTime.setColor(new ccColor3B(255,255,0));//yellow
			}
			strTime = String.format("%d:%02d", (GameConfig.g_stGameConfig.nTime/60),(GameConfig.g_stGameConfig.nTime%60));
			lblTime.setString(strTime);
		}

		// The order matters: the hero acts on the input first, then monsters move, then contacts
		// are judged on the new positions.
		oHero.heroAction(m_nTouched,bIsTouched);
		monsterAction();
		verifyState();
		// The walk buttons clear as soon as they are released. Otherwise the attack id in slot
		// 1 is held until the hero's nActCnt counts down to zero.
		if((m_nTouched[0] == CCHero.WalkLeftBtn || m_nTouched[0] ==CCHero.WalkRightBtn)&&(!bIsTouched[0])) m_nTouched[0] = 0;
		else
		{
			if(oHero.nActCnt>0) oHero.nActCnt--;
			else this.m_nTouched[1] = 0;
		}
		this.m_nDebugCnt++;
		// Ordinary floors summon the boss once the background is within 20 scaled units of its far
		// end; the tick it turns false creates monsterChief and swaps the music.
		if(this.bIsMonsterGen && GameConfig.g_stGameConfig.nFloor != GameConfig.M_FULL_VER_FLOOR)
		{
			if((GameConfig.g_stGameConfig.nFloor % 2)==1 && bgSky.getPosition().x < -nViewSize+20*GameConfig.fx1*GameConfig.rx)this.bIsMonsterGen = false;
			else if((GameConfig.g_stGameConfig.nFloor % 2)==0 && bgSky.getPosition().x > -20*GameConfig.fx1*GameConfig.rx)this.bIsMonsterGen = false;
			if(!bIsMonsterGen)//boss动场
			{
				monsterChief  = new CCMonsterChief(this);
				if(GameConfig.g_stGameConfig.bIsMusic==1)
				{
					MediaGlobal._shared().stopMusic();
					MediaGlobal._shared().playMusic(R.raw.boss, true);
				}
			}
		}
		if(GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR) 
		{
			strTime = String.format("%d",GameConfig.g_stGameConfig.nKills);
			lblThird.setString(strTime);
		}
		// The round ends when the hero has no life or the countdown reaches zero.
		if(oHero.nLife == 0 || GameConfig.g_stGameConfig.nTime == 0)
		{
			if(GameConfig.g_stGameConfig.bIsMusic == 1)
			{
				GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.evil11126301);  
				GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.oof4);
			}
			// With blood mode on, off the kills floor and with at least two heroes, one hero is
			// used up and a blank scene fades in over 3 s. Otherwise GameOver runs its falling
			// animation.
			if(GameConfig.g_stGameConfig.bIsBlood!=0 && GameConfig.g_stGameConfig.nFloor != GameConfig.M_FULL_VER_FLOOR &&GameConfig.g_stGameConfig.heroCnt>=2)
			{
				this.unschedule("doneGame");
				GameConfig.g_stGameConfig.heroCnt--;
				CCScene pScene = CCScene.node();
				BlankScene sceneWind = new BlankScene();
				pScene.addChild(sceneWind);
				CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(3.0f,pScene));
			}
			else{
				GameOver();
			}
		}

		//boss死んだ リザルトを表示
		if(!bIsMonsterGen && monsterChief.nLife == 0 && monsterChief.nActCnt == 0)
		{
			this.unschedule("doneGame");
			GameConfig.g_stGameConfig.heroHealth = oHero.nLife;
			CCScene pScene = CCScene.node();
			GameResult sceneResult = new GameResult();
			pScene.addChild(sceneResult);
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f,pScene));
		}
	}
	/**
	 * Returns the 1-based index of the first fixed button whose rectangle holds the point, or 0
	 * when none does.
	 */
	private int isBtnTouched(CGPoint pt)
	{
		CGRect rc=CGRect.make(0,0,0,0);
		for(int i=0;i< GameConfig.M_FIXED_BTN_CNT;i++)
		{
			MakeRect(rc, GameConfig.fixedBtn[i]);
			if(CGRect.containsPoint(rc, pt))
			{
				return i+1;
			}
		}
		return 0;
	}
	@Override 
	public boolean ccTouchesBegan(MotionEvent event)
	{
		this.m_nTouched[1] = 0;
		CGPoint touchPoint = CGPoint.ccp(event.getX(),event.getY());
		// Touch coordinates have y going down, so they are converted to GL space, as the button
		// rectangles are.
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
		int btn = isBtnTouched(touchPoint);

		// An attack press goes to slot 1 and a movement press to slot 0, so both can be held at
		// once.
		if(CCHero.isAttackBtn(btn)==true) {
			this.m_nTouched[1] = btn;
			this.bIsTouched[1] = true;
		}
		else if(CCHero.isMovingBtn(btn)==true)
		{
			this.m_nTouched[0] = btn;
			this.bIsTouched[0] = true;
		}
		return true;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		// Slot 1 is cleared first so it stays set only while some pointer is still on an attack
		// button.
		this.m_nTouched[1] = 0;
		for(int i = 0; i<event.getPointerCount(); i++)
		{
			if(touchend_) {
				touchend_ = false;
				break;
			}	
			CGPoint touchPoint = CGPoint.ccp(event.getX(i),event.getY(i));
			touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
			int btn = isBtnTouched(touchPoint);
			if(CCHero.isAttackBtn(btn)==true) {
				this.m_nTouched[1] =  btn;
				this.bIsTouched[1] = true;
			}
			else if(CCHero.isMovingBtn(btn)==true)
			{
				this.m_nTouched[0] =  btn;
				this.bIsTouched[0] = true;
			}
		}
		// Returning false leaves the event for the pause menu.
		return false;  // false to menu can touch
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// Only the pointer that lifted is tested, so a finger still down on another button stays
		// held.
		CGPoint touchPoint = CGPoint.ccp(event.getX(event.getActionIndex()),event.getY(event.getActionIndex()));
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
		int btn = isBtnTouched(touchPoint);
		if(CCHero.isAttackBtn(btn)==true) this.bIsTouched[1] = false;
		else if(CCHero.isMovingBtn(btn)==true) this.bIsTouched[0]= false;
		touchend_ = true;
		return false;  // false to menu can touch
	}
	/**
	 * Detaches the boss first and nulls the static reference, then every monster; i-- rereads the
	 * index the next monster moved into. The textures are evicted from the shared cache before the
	 * children are removed and the layer detached.
	 */
	@Override
	public void onExit()
	{
		if( monsterChief != null){
			removeChild(monsterChief, true);
			removeSpriteUsedTexture(monsterChief); 
			monsterChief = null;
		} 

		for(int i = 0;i<monsters.size();i++)
		{
			Monster tmp = monsters.get(i);
			if(tmp.bHasWeapon)tmp.weapon.setVisible(false);
			monsters.remove(tmp);
			this.removeChild(tmp, true); 
			tmp.releaseMonster();
			removeSpriteUsedTexture(tmp); 
			i--;
		}
		monsters.clear();
		this.removeChild(oHero, true);
		oHero.releaseHero(); 
		removeSpriteUsedTexture(oHero);    
        removeSpriteUsedTexture(bgSky);  
		removeSpriteUsedTexture(hitStar);  
		removeSpriteUsedTexture(thirdSprt);  
		removeSpriteUsedTexture(scoreSprt);  
		removeSpriteUsedTexture(timeSprt);  
		// Only the last life icon is referenced here. All of them use the same image, so removing
		// its texture covers every icon. Kills mode has none.
		if(heroHeadi != null)
			removeSpriteUsedTexture(heroHeadi); 
		
		removeItemUsedTexture(pauseBtn);
		removeItemUsedTexture(replayBtn); 

		this.removeAllChildren(true);
		this.removeSelf();
		System.gc();
		super.onExit();
	}
	/**
	 * Evicts the sprite's texture from the shared cache, so any other sprite loaded from the same
	 * image needs it reloaded.
	 */
	private void removeSpriteUsedTexture(CCSprite sprite)
	{
		CCTexture2D tex =sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	/**
	 * Both the normal and selected images are cast to CCSprite, since only a sprite exposes the
	 * texture; here both come from one file.
	 */
	private void removeItemUsedTexture(CCMenuItemImage item)
	{
		CCSprite sprite=(CCSprite)item.getNormalImage();
		CCTexture2D tex =sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		
		sprite=(CCSprite)item.getSelectedImage();
		tex =sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
	}
	/**
	 * Called by the CCCallFunc at the end of the GameOver sequence, so it runs after the fall
	 * animation.
	 */
	public void displayGameOver()
	{
		CCScene pScene = CCScene.node();
		GameOverScene sceneResult = new GameOverScene();
		pScene.addChild(sceneResult);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f,pScene));
	}
	private void GameOver()
	{
		// Unscheduling first stops any further tick from ending the round a second time.
		this.unschedule("doneGame");
		oHero.fall();
		// The hero rises 100 scaled units in 0.5 s, drops to y = -600 scaled over 2 s, then the
		// game-over scene loads. Both targets use the position at call time.
		oHero.runAction(CCSequence.actions(
				CCMoveTo.action(0.5f, CGPoint.ccp(oHero.getPosition().x,oHero.getPosition().y +100*GameConfig.fy1* GameConfig.ry)),
				CCMoveTo.action(2.0f, CGPoint.ccp(oHero.getPosition().x, -600*GameConfig.fy1*GameConfig.ry)),
				CCCallFunc.action(this, "displayGameOver")  
				));     
	}
	/**
	 * Builds a rectangle centred on the sprite's position and sized by content size times fx1 and
	 * fy1. A 100x80 sprite at (200,150) with both factors 1 gives origin (150,110), size 100x80.
	 */
	void MakeRect(CGRect rt,CCSprite sprt)
	{
		rt.origin.x = sprt.getPosition().x - sprt.getContentSize().width / 2 *GameConfig.fx1;
		rt.origin.y = sprt.getPosition().y - sprt.getContentSize().height / 2*GameConfig.fy1;
		rt.size.width = sprt.getContentSize().width *GameConfig.fx1;
		rt.size.height =sprt.getContentSize().height *GameConfig.fy1;
	}
}
