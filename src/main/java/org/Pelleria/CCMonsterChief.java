/*
 * Drives the boss enemy of floors 1 to 4 as a pose state machine. The layer constructor loads the
 * floor's pose textures into actionShot, adds the weapon and life-bar sprites to the layer, and
 * places the chief. Each chiefAction call then runs that floor's step, which picks the next nStyle
 * pose, moves the chief or its weapon and damages the hero, and finally shows actionShot[nStyle].
 * hit and reduceHealth can switch to the fall pose, after which each floor's step only calls down.
 * releaseMonsterChief removes the cached textures and detaches the sprite.
 */
package org.Pelleria;

import android.graphics.Bitmap;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

//堡垒运动类

public class CCMonsterChief extends Monster {

	/**
	 * Direction flag for the stick and master walks: walkSticker steps to lower x when it is true,
	 * while walkMaster steps to higher x when it is true.
	 */
	private boolean isForeward;
	/**
	 * Strikes per stick attack burst, set from difficulty only on floor 1.
	 */
	private int nAttackCnt;
	/**
	 * Strikes already repeated in the current burst; set back to 0 when the burst ends.
	 */
	private int nCurAttackCnt = 0;
	/**
	 * Per-call fireball step for the wizard, set only on floor 3.
	 */
	private float weaponSpeed;
	
	/**
	 * Master's chosen move, read by the switch at the end of masterAction; punchMaster can also
	 * set it to a kick.
	 */
	private int monsterAct;
	/**
	 * Distance retreated since the master last landed a hit; it is an int, so each float step
	 * added is truncated.
	 */
	private int movingDist;
	
	/**
	 * One sprite per life point; reduceHealth hides them starting from index 0.
	 */
	private CCSprite lifeBar[] = new CCSprite[GameConfig.M_LIFE_CNT];

	public CCMonsterChief(Bitmap image, String key) {
		super(image, key);
		
	}

	public CCMonsterChief(String filepath) {
		super(filepath);
	}

	public CCMonsterChief(String filepath, CGRect rect) {
		super(filepath, rect);
	}

	public CCMonsterChief(String spriteFrameName, boolean isFrame) {
		super(spriteFrameName, isFrame);
	}

	public CCMonsterChief(CCLayer layer)
	{
		// actionShot[i] is loaded from file i and later shown as actionShot[nStyle], so each file
		// array must follow the order of that floor's pose constants.
		switch(GameConfig.g_stGameConfig.nFloor)
		{
		// 攻防1的动作
		case 1:
			{
				String strStickerFiles[] = {"stick-fall.png","stick-stand.png","stick-walk.png","stick-attack-hi1.png",
						"stick-attack-hi2.png","stick-attack-lo1.png","stick-attack-lo2.png"};
				
				this.sprite(strStickerFiles[stick_stand]);
				nType = GameStruct.MonsterTypeStick;
				nStyle = stick_stand;
				nStyleCnt = GameConfig.M_STICK_CNT;
				bIsLeft = true;
				bHasWeapon = false;
				speed = GameConfig.M_MONSTER_SPEED;

				// Any level other than easy and normal gets three strikes per burst.
				if(GameConfig.g_nGameLevel == GameConfig.easy_level)
					nAttackCnt = 1;
				else if(GameConfig.g_nGameLevel == GameConfig.normal_level)
					nAttackCnt = 2;
				else
					nAttackCnt = 3;

				for(int i = 0 ; i < GameConfig.M_STICK_CNT ; ++i)
				{
					actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strStickerFiles[i]);
				}
				
				// Reach is the scaled width of the extended high-attack frame; stickerAction walks
				// in while farther than this and drops its cooldown beyond twice this.
				attackDist = actionShot[stick_attack_hi2].getWidth() * GameConfig.fx1;
				
				// -1 means no cooldown is running; attackSticker sets it to 0 when a burst ends.
				nReadyTime = -1;
				
			}
			break;

			// 攻防2的动作
		case 2:
			{
				String strBoomerangFiles[] = {"boomerang-fall.png","boomerang-stand.png","boomerang-throw-hi-1.png",
						"boomerang-throw-hi-2.png","boomerang-throw-lo-1.png","boomerang-throw-lo-2.png","boomerang-walk.png"};
				
				this.sprite(strBoomerangFiles[boomerang_stand]);
				nType = GameStruct.MonsterTypeBoomerang;
				nStyle = boomerang_stand;
				bIsLeft = false;
				speed = GameConfig.M_MONSTER_SPEED;
				nStyleCnt = GameConfig.M_BOOMERANG_CNT;

				for(int i = 0 ; i < GameConfig.M_BOOMERANG_CNT ; ++i)
				{
					actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strBoomerangFiles[i]);
				}

				weapon = CCSprite.sprite("boomerang1.png");
				bHasWeapon = true;
			}
			break;
			// 攻防3的动作
		case 3:
			{
				String strWizardFiles[] = {"wizard-attack.png","wizard-fall.png","wizard-levitate.png","wizard-stand.png",
						"wizard-walk.png"};
				
				this.sprite(strWizardFiles[wizard_stand]);
				nType = GameStruct.MonsterTypeWizard;
				nStyle = wizard_stand;
				speed = GameConfig.M_WIZARD_SPEED;
				weaponSpeed = GameConfig.M_FIREBALL_SPEED;
				bIsLeft = true;

				nStyleCnt = GameConfig.M_WIZARD_CNT;
				
				for(int i = 0 ; i < GameConfig.M_WIZARD_CNT ; ++i)
				{
					actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strWizardFiles[i]);
				}

				weapon = CCSprite.sprite("fireball.png");
				bHasWeapon = true;
			}
			break;

			// 攻防4的动作
		case 4:
			{
				String strMasterFiles[] = {"master-advance.png","master-block-hi.png","master-duck.png","master-duckpunch.png",
						"master-fall.png","master-hurt.png","master-kick1.png","master-kick2.png","master-punch1.png",
						"master-punch2.png","master-ready.png","master-stand.png","master-sweep1.png","master-sweep2.png",
						"master-walk.png"};

				this.sprite(strMasterFiles[master_stand]);
				nType = GameStruct.MonsterTypeMaster;
				nStyle = master_stand;
				bIsLeft = false;
				bHasWeapon = false;

				nStyleCnt = GameConfig.M_MASTER_CNT;

				for(int i = 0 ; i < GameConfig.M_MASTER_CNT ; ++i)
				{
					actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strMasterFiles[i]);
				}

				// -1 makes masterAction pick a move by distance on each call; a positive value
				// would make it walk that many calls instead.
				nActCnt = -1;
				monsterAct = master_act_walk;
				movingDist = 0;
				
			}
			break;

		default:
			break;
		}
		
		// WeaponSprite 初始化
		if(bHasWeapon)
		{
			// The weapon starts hidden; the throw or cast code shows it when launching.
			weapon.setScale(GameConfig.fx1);
			weapon.setScaleY(GameConfig.fy1);
			weapon.setVisible(false);
			layer.addChild(weapon, 2);
		}
		
		nLife = GameConfig.M_LIFE_CNT;
		for(int i = 0; i < nLife; ++i)
		{
			lifeBar[i] = CCSprite.sprite("lifeUnit.png");
			lifeBar[i].setScale(GameConfig.fx1);
			lifeBar[i].setScaleY(GameConfig.fy1);
			// Bars start at 620 scaled units, and each next bar sits one scaled bar width further
			// right.
			lifeBar[i].setPosition(620*GameConfig.fx1 * GameConfig.rx + lifeBar[i].getContentSize().width*GameConfig.fx1*i, GameConfig.M_LIFE_BAR_Y);
			lifeBar[i].setFlipX(true);
			// Z-order 5 keeps the bars above the chief and weapon, which are added at 2.
			layer.addChild(lifeBar[i], 5);
		}
		

		// A chief that is not flipped starts 150 scaled units from the left edge, a flipped one
		// the same distance from the right edge; the bottom-centre anchor puts its feet at roof
		// height.
		if(!this.bIsLeft)
		{
			this.setPosition(150 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_ROOF_HEIGHT);
			this.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		}
		else
		{
			this.setPosition(GameConfig.phoneSize.width-150 * GameConfig.fx1 * GameConfig.rx , GameConfig.M_ROOF_HEIGHT);
			this.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		}
		this.setScale(GameConfig.fx1);
		this.setScaleY(GameConfig.fy1);
		this.setFlipX(bIsLeft);

		layer.addChild(this, 2);
		
		// For the chainer type the weapon is shown at once, 20 scaled units right of the chief's
		// feet and 210 up.
		if(nType == GameStruct.MonsterTypeChainer)
		{
			this.weapon.setVisible(true);
			this.weapon.setPosition(this.getPosition().x + 20 * GameConfig.fx1 * GameConfig.rx,
									this.getPosition().y + 210 * GameConfig.fy1 * GameConfig.ry);
		}
	}
	
	public CCMonsterChief(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	public CCMonsterChief(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

	public CCMonsterChief(CCTexture2D texture) {
		super(texture);
	}

	public CCMonsterChief(CCTexture2D texture, CGRect rect) {
		super(texture, rect);
	}

	// 堡垒造型

	public void chiefAction(CCHero hero)
	{
		// The floor is read again here, so it must match the one the constructor used, or nStyle
		// would index another texture set.
		switch(GameConfig.g_stGameConfig.nFloor)
		{
			// 1攻防的堡垒
		case 1:
			{
				stickerAction(hero);
			}break;

			// 2攻防的堡垒
		case 2:
			{
				boomerangerAction(hero);
			}break;

			// 3攻防的堡垒
		case 3:
			{
				wizardAction(hero);
			}break;

			// 4攻防的堡垒
		case 4:
			{
				masterAction(hero);
			}break;
		default:
			break;
		}
		
		this.setFlipX(bIsLeft);
		this.setTexture(actionShot[nStyle]);
		// The rect is reset to the full size of the new texture because the pose images differ in
		// size; nStyle must be a loaded index below nStyleCnt.
		this.setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));

	}

	// 攻防1堡垒

	private void stickerAction(CCHero hero)
	{
		if(nStyle == stick_fall)
		{
			super.down();
		}
		else
		{
			// Signed, and positive when the chief is right of the hero. With the ready limit L =
			// M_STICK_READY_TIME - level*5, say L = 20, the cooldown moves it to higher x for
			// ticks 0 to 10, back in for 11 to 20, then attacks from 21 wherever the hero is.
			float dist = this.getPosition().x - hero.getPosition().x;

			if(nReadyTime <= (GameConfig.M_STICK_READY_TIME-GameConfig.g_nGameLevel*5)/2 && nReadyTime != -1)
				isForeward = false;
			else
				isForeward = true;
			
			// Once the hero is more than twice the reach away, the cooldown is dropped and the
			// chief simply walks in.
			if(dist > attackDist * 2)
				nReadyTime = -1;
			
			
			// Walking in is checked first, then the cooldown walk; every other case attacks,
			// including a hero to the chief's right, where dist is negative.
			if(dist > attackDist && nReadyTime == -1)
			{
				walkSticker(hero);
			}
			else if(nReadyTime <= GameConfig.M_STICK_READY_TIME-GameConfig.g_nGameLevel*5 && nReadyTime != -1)
			{
				walkSticker(hero);
			}
			else
			{
				attackSticker(hero);
			}

			// The counter only runs while a cooldown is active.
			if(nReadyTime != -1)
				nReadyTime++;
		}
	}

	// 攻防1行走的敌人
	private void walkSticker(CCHero hero)
	{
		// Toggling stand and walk gives a two-frame walk cycle; other poses are left as they are.
		if(nStyle == stick_stand)
			nStyle = stick_walk;
		else if(nStyle == stick_walk)
			nStyle = stick_stand;

		if(isForeward)
			this.setPosition(this.getPosition().x - speed, GameConfig.M_ROOF_HEIGHT);
		else
			this.setPosition(this.getPosition().x + speed, GameConfig.M_ROOF_HEIGHT);
	}

	// 攻防1攻击的敌人
	private void attackSticker(CCHero hero)
	{
		// A burst starts from stand, walk or fall with a coin flip between high and low; the chain
		// below advances it in the same call, so the first pose shown is hi2 or lo2.
		if(nStyle == stick_stand || nStyle == stick_walk || nStyle == stick_fall)
		{
			boolean bIsUp;
			int nRand = (int)(Math.random()*100) % 2;
			if(nRand == 1)
				bIsUp = true;
			else
				bIsUp = false;

			// 选择动作：上段攻击或下段攻击。
			if(bIsUp)
				nStyle = stick_attack_hi1;
			else
				nStyle = stick_attack_lo1;
		}
		

		if(nStyle == stick_attack_hi1)
		{
			nStyle = stick_attack_hi2;
		}
		else if(nStyle == stick_attack_hi2)
		{
			// Worked example for nAttackCnt 2: high bursts repeat while nCurAttackCnt < 1, giving
			// two hi2 frames, and low bursts repeat while nCurAttackCnt < 2, giving three lo2
			// frames, before stand and the cooldown.
			if(nCurAttackCnt < nAttackCnt-1)
			{
				nStyle = stick_attack_hi1;
				nCurAttackCnt++;
			}
			else
			{
				nStyle = stick_stand;
				nReadyTime = 0;
				nCurAttackCnt = 0;
			}
			
			float dist = Math.abs(hero.getPosition().x - this.getPosition().x);
			// A high strike lands only when the two facing flags differ, the hero is within 100
			// scaled units and not crouching; the low strike below is dodged by jumping instead.
			if((hero.bIsLeft != this.bIsLeft) && (GameConfig.fx1*100 * GameConfig.rx) > dist && !hero.isCrouch())
			{
				hero.reduceHealth(1);
			}
		}
		else if(nStyle == stick_attack_lo1)
		{
			nStyle = stick_attack_lo2;
		}
		else if(nStyle == stick_attack_lo2)
		{
			if(nCurAttackCnt < nAttackCnt)
			{
				nStyle = stick_attack_lo1;
				nCurAttackCnt++;
			}
			else
			{
				nStyle = stick_stand;
				nReadyTime = 0;
				nCurAttackCnt = 0;
			}
			
			float dist = Math.abs(hero.getPosition().x - this.getPosition().x);
			if((hero.bIsLeft != this.bIsLeft) && (GameConfig.fx1*100 * GameConfig.rx) > dist && !hero.isJump())
			{
				hero.reduceHealth(1);
			}
		}
		else
		{
			// Any other pose restarts the burst with a low attack.
			nStyle = stick_attack_lo1;
		}
	}


	// 攻防行走的敌人
	private void walkBoomeranger(CCHero hero)
	{
		// Unlike walkSticker, any pose other than stand turns into stand here.
		if(nStyle == boomerang_stand)
			nStyle = boomerang_walk;
		else
			nStyle = boomerang_stand;

		// The boomerang chief starts unflipped at the left side, so this walks it to higher x.
		if(!bIsLeft)
			this.setPosition(this.getPosition().x + speed, this.getPosition().y);
		else
			this.setPosition(this.getPosition().x - speed, this.getPosition().y);

		this.setFlipX(bIsLeft);
	}

	// 攻防2堡垒

	private void boomerangerAction(CCHero hero)
	{

		// Cancels a throw back to stand when the hero is more than a third of the screen width
		// away and hero.nActCnt is 0; the fall, walk and stand poses are kept.
		if(Math.abs(this.getPosition().x - hero.getPosition().x) > GameConfig.phoneSize.width/3
		   && hero.nActCnt == 0 && nStyle!=boomerang_walk && nStyle!=boomerang_stand && nStyle!=boomerang_fall)
		{
			nStyle = boomerang_stand;
		}

		if(nStyle == boomerang_fall)
		{
			super.down();
		}
		else
		{
			// nDbgTime only advances during the second throw frames. After 30 such ticks a new
			// high or low throw is forced.
			if(nDbgTime == GameConfig.M_BOOMERANG_TIME)
			{
				boolean bIsUp;
				// (int)(Math.random()*100) % 2 gives 0 or 1 with equal odds, as in the other coin
				// flips in this class.
				int nRand = (int)(Math.random()*100) % 2;
				if(nRand == 1)
					bIsUp = true;
				else
					bIsUp = false;

				if(bIsUp)
					nStyle = boomerang_throw_hi1;
				else
					nStyle = boomerang_throw_lo1;

				nDbgTime = 0;
			}
			else
			{
				// From stand or walk the chief closes in until it is within a third of the screen
				// width, then starts a throw.
				if(nStyle == boomerang_stand || nStyle == boomerang_walk)
				{
					if(Math.abs(this.getPosition().x - hero.getPosition().x) > GameConfig.phoneSize.width/3)
					{
						walkBoomeranger(hero);
					}
					else
					{
						boolean bIsUp;
						int nRand = (int)(Math.random()*100) % 2;
						if(nRand == 1)
							bIsUp = true;
						else
							bIsUp = false;

						if(bIsUp)
							nStyle = boomerang_throw_hi1;
						else
							nStyle = boomerang_throw_lo1;
					}
				}
				else
				{
					if(nStyle == boomerang_throw_hi1)
					{		
						// The throw sound plays only on the high wind-up, and only when music is
						// on.
						if(GameConfig.g_stGameConfig.bIsMusic==1)					
							GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.boomerang);
						nStyle = boomerang_throw_hi2;
					}
					else if(nStyle == boomerang_throw_lo1)
					{
						nStyle = boomerang_throw_lo2;
					}
					else if(nStyle == boomerang_throw_hi2 || nStyle == boomerang_throw_lo2)
					{
						// On the first throw tick the weapon appears at the chief at high or low
						// height, which weaponHeight keeps (0 high, 1 low) for matchWithWeapon.
						// Later ticks move it and spin it 60 degrees, one full turn every 6 ticks.
						if(nDbgTime == 0)
						{
							this.weapon.setVisible(true);
							float y;

							if(nStyle == boomerang_throw_hi2)
								y =  GameConfig.M_MONSTER_HI_Y;
							else
								y = GameConfig.M_MONSTER_LO_Y;
							weaponHeight = (nStyle == boomerang_throw_hi2) ? GameStruct.height_high : GameStruct.height_low;

							this.weapon.setPosition(this.getPosition().x, y);
						}
						else
						{
							// 旋转武器（飞旋镖）运动
							if(bIsLeft)
								this.weapon.setPosition(this.weapon.getPosition().x - GameConfig.M_BOOMERANG_SPEED, this.weapon.getPosition().y);
							else
								this.weapon.setPosition(this.weapon.getPosition().x + GameConfig.M_BOOMERANG_SPEED, this.weapon.getPosition().y);

							this.weapon.setRotation(this.weapon.getRotation() + 60.0f);

							// Collision uses only the x distance, under 40 scaled units. A hit
							// costs 1 health, a block shows hitStar at the weapon, and any other
							// result lets the weapon fly on, so it can be matched again on the
							// next tick.
							float dist = Math.abs(this.weapon.getPosition().x - hero.getPosition().x);
							if(dist < 40.0f * GameConfig.fx1 * GameConfig.rx)
							{
								GameStruct.MatchResult nMR = hero.matchWithWeapon(weaponHeight);
								if(nMR == GameStruct.MatchResult.match_hit || nMR == GameStruct.MatchResult.match_attack)
								{
									if(nMR == GameStruct.MatchResult.match_hit)
										hero.reduceHealth(1);
									else
									{
										hitStar.setVisible(true);
										hitStar.setPosition(this.weapon.getPosition().x, this.weapon.getPosition().y);
									}
								}
							}
						}
						// bHasWeapon is cleared on every flight tick, and nDbgTime counts those
						// ticks.
						bHasWeapon = false;
						nDbgTime++;
					}
				}
			}
		}
	}

	// 攻防3堡垒
	private void wizardAction(CCHero hero)
	{
		if(nStyle == wizard_fall)
		{
			super.down();
		}
		else
		{
			// Walking toggles stand and walk and steps at roof height; it stops once the cast sets
			// the attack pose.
			if(nStyle == wizard_stand || nStyle == wizard_walk)
			{
				if(nStyle == wizard_stand) nStyle = wizard_walk;
				else nStyle = wizard_stand;

				if(bIsLeft)
					this.setPosition(this.getPosition().x - speed, GameConfig.M_ROOF_HEIGHT);
				else
					this.setPosition(this.getPosition().x + speed, GameConfig.M_ROOF_HEIGHT);
			}

			// The cycle is: tick 10 casts, ticks 11 to 49 move the fireball, ticks 51 to 69
			// levitate greyed out, and tick 70 lands. Walking only continues while it stands or
			// walks.
			if(nDbgTime == 10)
			{
				nStyle  = wizard_attack;
				weapon.setVisible(true);
				weapon.setFlipX(bIsLeft);

				float x;
				// The fireball starts one scaled sprite width ahead of the wizard, on the side it
				// faces, at medium height.
				if(!this.bIsLeft)
					x = this.getPosition().x + this.getContentSize().width *GameConfig.fx1*GameConfig.rx;
				else
					x = this.getPosition().x - this.getContentSize().width *GameConfig.fx1*GameConfig.rx;
				float y = GameConfig.M_MONSTER_MED_Y;

				weapon.setPosition(x, y);
				
				if(GameConfig.g_stGameConfig.bIsMusic==1)					
					GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.magic1);

			}

			if(nDbgTime > 10 && nDbgTime < 50)
			{
				if(bIsLeft)
					weapon.setPosition(weapon.getPosition().x - weaponSpeed, GameConfig.M_MONSTER_MED_Y);
				else
					weapon.setPosition(weapon.getPosition().x + weaponSpeed, GameConfig.M_MONSTER_MED_Y);

				// 魔法攻击判断
				float dist = Math.abs(weapon.getPosition().x - hero.getPosition().x);
				// Damage is checked on every flight tick, so a hero within 150 scaled units loses
				// 1 health per tick until the fireball has passed.
				if(dist < GameConfig.fx1 * 150.0f * GameConfig.rx)
				{
					hero.reduceHealth(1);
				}
			}

			if(nDbgTime > 50 && nDbgTime < 70)
			{
				
				// 堡垒消失
				this.opacity = 255;
				// The grey tint marks levitation; each of the 19 ticks raises the wizard 6 scaled
				// units, 114 in total, and tick 70 drops it back to the roof.
				this.setColor(new ccColor3B(128,128,128));
				
				nStyle = wizard_levitate;
				this.setPosition(this.getPosition().x, this.getPosition().y + 6*GameConfig.fy1 * GameConfig.ry);
			}

			if(nDbgTime == 70)
			{
				
				boolean bPrevLeft = bIsLeft;
				nStyle = wizard_stand;
				// The new side is a coin flip. Keeping the side leaves x as it is; switching sides
				// moves the wizard to 150 scaled units from the edge it now stands at.
				bIsLeft = ((int)(Math.random()*100) % 2 == 1);
				
				if(bIsLeft==bPrevLeft)
					this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
				else if(bIsLeft)
					this.setPosition(GameConfig.phoneSize.width-GameConfig.fx1*150*GameConfig.rx, GameConfig.M_ROOF_HEIGHT);
				else
				{
					this.setPosition(GameConfig.fx1*150*GameConfig.rx, GameConfig.M_ROOF_HEIGHT);
				}
				
				weapon.setVisible(false);
				nDbgTime = 0;
				
				this.opacity = 255;
				this.setColor(new ccColor3B(255, 255, 255));
			}
			// The reset to 0 is followed by this increment, so the next cycle starts counting at
			// 1.
			nDbgTime++;
		}
	}
	
	// 攻防4行进
	
	public void walkMaster(CCHero hero)
	{
		// Turns around at 150 scaled units from either screen edge, which also ends a retreat at
		// the border; each call steps 8 scaled units.
		if(this.getPosition().x < GameConfig.fx1*150.0f*GameConfig.rx)
		{
			isForeward = true;
		}
		
		if(this.getPosition().x > GameConfig.phoneSize.width-GameConfig.fx1*150.0f*GameConfig.rx)
		{
			isForeward = false;
		}
		
		
		float step;
		if(isForeward)
			step = 8*GameConfig.fx1*GameConfig.rx;
		else
			step = -8*GameConfig.fx1*GameConfig.rx;
		
		if(nStyle == master_stand)
			nStyle = master_walk;
		else
			nStyle = master_stand;
		
		this.setPosition(this.getPosition().x + step, GameConfig.M_ROOF_HEIGHT);
	}
	
	// 攻防4 碰撞攻击
	public void punchMaster(CCHero hero)
	{
		if(nStyle == master_punch1)
		{
			nStyle = master_punch2;
		}
		else if(nStyle == master_punch2)
		{
			// Within 80 scaled units a punch lands unless the hero crouches. From 80 to 120 it
			// sets monsterAct to a kick and leaves the pose at punch2. Otherwise it returns to
			// ready.
			float dist = Math.abs(hero.getPosition().x - this.getPosition().x);
			if(dist < 80*GameConfig.fx1*GameConfig.rx && !hero.isCrouch())
			{
				hero.reduceHealth(1);
				// bIsHit makes masterAction back off on the following calls.
				bIsHit = true;
			}
			else if(dist > 80*GameConfig.fx1*GameConfig.rx && dist < 120*GameConfig.fx1*GameConfig.rx)
			{
				monsterAct = master_act_kick;
			}
			else
			{
				nStyle = master_ready;
			}
		}
		else
		{
			nStyle = master_punch1;
		}
	}
	
	// 攻防4 回旋踢
	public void sweepMaster(CCHero hero)
	{
		if(nStyle == master_sweep1)
		{
			nStyle = master_sweep2;
		}
		else if(nStyle == master_sweep2)
		{
			float dist = Math.abs(hero.getPosition().x - this.getPosition().x);
			// The sweep does 2 damage within 100 scaled units and is dodged by jumping; hit or
			// miss, the pose returns to ready.
			if(dist < 100*GameConfig.fx1*GameConfig.rx && !hero.isJump())
			{
				hero.reduceHealth(2);
				bIsHit = true;
			}
			nStyle = master_ready;
		}
		else
		{
			nStyle = master_sweep1;
		}
	}
	
	// 攻防4 蹲下碰撞
	public void duckMaster(CCHero hero)
	{
		if(nStyle == master_duck)
		{
			nStyle = master_duckpunch;
		}
		else if(nStyle == master_duckpunch)
		{
			float dist = Math.abs(hero.getPosition().x - this.getPosition().x);
			// Same reach and jump dodge as the sweep, but only 1 damage.
			if(dist < 100*GameConfig.fx1*GameConfig.rx && !hero.isJump())
			{
				hero.reduceHealth(1);
				bIsHit = true;
			}
			nStyle = master_ready;
		}
		else
		{
			nStyle = master_duck;
		}
	}
	
	// 攻防4 回旋斩击
	public void kickMaster(CCHero hero)
	{
		if(nStyle == master_kick1)
		{
			nStyle = master_kick2;
		}
		else if(nStyle == master_kick2)
		{
			float dist = Math.abs(hero.getPosition().x - this.getPosition().x);
			// Longest reach at 120 scaled units, 2 damage, dodged by crouching.
			if(dist < 120*GameConfig.fx1*GameConfig.rx && !hero.isCrouch())
			{
				hero.reduceHealth(2);
				bIsHit = true;
			}
			nStyle = master_ready;
		}
		else
		{
			nStyle = master_kick1;
		}
	}
	
	// 攻防4堡垒
	
	private void masterAction(CCHero hero)
	{
		// Signed, and positive when the hero is right of the master.
		float dist = hero.getPosition().x - this.getPosition().x;

		// Once knocked down it only falls; the floor ends when the fall count reaches 0.
		if(nStyle == master_fall)
		{
			super.down();
			return;
		}
		
		if(bIsHit)
		{
			// After a hit, the master backs off while the hero is within 250 scaled units, adding
			// 10 scaled units to movingDist per call. With fx1*rx = 1 it takes 8 calls to reach
			// 80. Then it resets and walks forward again.
			if(dist < 250*GameConfig.fx1*GameConfig.rx && movingDist < GameConfig.fx1*80.0f*GameConfig.rx)
			{
				monsterAct = master_act_walk;
				isForeward = false;
				movingDist += 10*GameConfig.fx1*GameConfig.rx;
			}
			else
			{
				bIsHit = false;
				isForeward = true;
				movingDist = 0;
			}
		}
		else
		{
			if(nActCnt == -1)
			{
				// Distance bands: over 300 walks, but only if hero.nActCnt is 0; 100 to 120 kicks;
				// 80 to 100 is a coin flip between duck and sweep. Exact boundary values, negative
				// distances and far distances while hero.nActCnt is nonzero all end in punch.
				if(dist > 300*GameConfig.fx1*GameConfig.rx && hero.nActCnt == 0)
				{
					monsterAct = master_act_walk;
				}
				else if(dist < 300*GameConfig.fx1*GameConfig.rx && dist > 120*GameConfig.fx1*GameConfig.rx)
				{
					monsterAct = 10;
				}
				else if(dist > GameConfig.fx1*100.0f*GameConfig.rx && dist < 120*GameConfig.fx1*GameConfig.rx)
				{
					monsterAct = master_act_kick;
				}
				else if(dist > GameConfig.fx1*80.0f*GameConfig.rx && dist < GameConfig.fx1*100.0f*GameConfig.rx)
				{
					int bRand = 0;
					if((int)(Math.random()*100) % 2 == 1) bRand = 1;

					if(bRand == 0)
						monsterAct = master_act_duck;
					else
						monsterAct = master_act_sweep;
				}
				else
				{
					monsterAct = master_act_punch;
				}
			}
			else
			{
				// A positive nActCnt walks that many calls and then sets ready; the switch below
				// still runs with the last monsterAct, so a walk move can step twice in one call.
				if(nActCnt > 0)
				{
					walkMaster(hero);
					nActCnt--;
				}
				if(nActCnt == 0)
				{
					nStyle = master_ready;
				}
			}
		}
		
		// Runs on every non-fall call, so during a retreat walkMaster is called here with
		// isForeward false.
		switch(monsterAct)
		{
		case master_act_walk:
			{
				walkMaster(hero);
			}
			break;
		case master_act_kick:
			{
				kickMaster(hero);
			}
			break;
		case master_act_sweep:
			{
				sweepMaster(hero);
			}
			break;
		case master_act_punch:
			{
				punchMaster(hero);
			}
			break;
		case master_act_duck:
			{
				duckMaster(hero);
			}
			break;
		// Any other monsterAct shows the ready pose.
		default:
			{
				nStyle = master_ready;
			}
			break;
		}
	}
	
	// 堡垒被击
	public void hit()
	{
		// Switches straight to the floor's fall pose without touching nLife; an unlisted type is
		// left unchanged.
		switch(nType)
		{
		case GameStruct.MonsterTypeStick:
			{
				nStyle = stick_fall;
			}
			break;

		case GameStruct.MonsterTypeBoomerang:
			{
				nStyle = boomerang_fall;
			}
			break;
		case GameStruct.MonsterTypeWizard:
			{
				nStyle = wizard_fall;
			}
			break;
		case GameStruct.MonsterTypeMaster:
			{
				nStyle = master_fall;
			}
			break;
		}
	}
	
	public void reduceHealth()
	{
		// Flashes red and then back to white, 0.6 seconds in total.
		CCFiniteTimeAction red = CCTintTo.action(0.3f, new ccColor3B(255,0,0));
		CCFiniteTimeAction white = CCTintTo.action(0.3f, new ccColor3B(255,255,255));
		this.runAction(CCSequence.actions(red,white));
		
		// 判断堡垒的生命值
		if(nLife < 0) nLife = 0;
		// A count above M_LIFE_CNT is treated as 0, like the negative clamp just before it.
		if(nLife > GameConfig.M_LIFE_CNT)
			nLife = 0;
		
		// The fall starts on the call that finds nLife already 0. With nLife 1, a call hides bar
		// M_LIFE_CNT-1 and leaves 0, and the next call starts the fall.
		if(nLife == 0)
		{
			switch(nType)
			{
			case GameStruct.MonsterTypeStick:
				{
					this.nStyle = stick_fall;
				}
				break;

			case GameStruct.MonsterTypeBoomerang:
				{
					this.nStyle = boomerang_fall;
				}
				break;
			case GameStruct.MonsterTypeWizard:
				{
					this.nStyle = wizard_fall;
				}
				break;
			case GameStruct.MonsterTypeMaster:
				{
					this.nStyle = master_fall;
				}
				break;
			}
		}
		
		// Index M_LIFE_CNT - nLife hides the leftmost visible bar, which is index 0 at full life.
		if(nLife > 0)
			this.lifeBar[GameConfig.M_LIFE_CNT-nLife].setVisible(false);
		nLife--;
		
		// Both hit sounds play only when music is on.
		if(GameConfig.g_stGameConfig.bIsMusic==1){					
			GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.block5);
			GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.oof1);
		}
	}
	
	public void releaseMonsterChief()
	{
		// Fifteen slots matches the master's texture set, the largest one loaded here.
		for(int i = 0; i < 15; ++i)
		{
			CCTextureCache.sharedTextureCache().removeTexture(actionShot[i]);
		}
	    
		// Detaches the chief from its layer; the weapon and life bars were added to the layer
		// separately.
		this.removeFromParentAndCleanup(true);
	}

}
