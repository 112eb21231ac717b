/*
 * Defines a game enemy sprite whose no-argument constructor picks a monster type at random, from a
 * per-floor table or from seven values on the full-version floor. It loads that type's pose
 * textures into actionShot and places the sprite at its spawn point. The game then calls the
 * matching per-frame action method (gripperAction, kniferActoin, snakeAction, bombAction,
 * dragonAction, dogAction or birdAction) with the hero; these advance nStyle and the frame
 * counters nDbgTime and nActCnt, move the sprite, and hurt the hero directly or through
 * verifyState. fall() switches a struck monster to its falling state, after which down() or an
 * immediate hide sets bIsRemove and adds the score once; releaseMonster() frees the textures and
 * detaches the node.
 */
package org.Pelleria;

import android.graphics.Bitmap;

import org.Pelleria.GameStruct.MatchResult;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Monster extends CCSprite {
	
	/**
	 * Texture per pose, indexed by the current type's pose constant held in nStyle; fifteen slots
	 * cover the largest pose set, master_advance to master_walk (0 to 14).
	 */
	protected CCTexture2D[] actionShot = new CCTexture2D[15];
	
	protected int nLife;
	protected int nStyle;
	/**
	 * Number of pose textures the constructor loaded into actionShot for this type; zero for the
	 * bomb, which fills slot 0 directly.
	 */
	protected int nStyleCnt;  
	public int nType;
	/**
	 * Set once the monster is finished (fall arc done, hit and hidden, or bomb expired); every
	 * place that sets it while scoring guards against adding the score twice.
	 */
	public boolean bIsRemove;
	public boolean bHasWeapon;
	/**
	 * True means the monster spawned at the right screen edge and moves toward smaller x; it is
	 * also passed to setFlipX so the sprite faces its direction of travel.
	 */
	public boolean bIsLeft;
	/**
	 * Horizontal step in pixels applied on each action call that walks.
	 */
	protected float speed;
	/**
	 * One-shot guard: once a hit or a kill has been counted it stays set, so hero.reduceHealth or
	 * the score is not applied again for the same event.
	 */
	protected boolean bIsHit; 
	public float attackDist;
	/**
	 * Written only at the bomb's explosion.
	 */
	protected int opacity;

	/*
	 * dog image define
	 */
	public static final int dog_fall = 0;
	public static final int dog_walk1 = 1;
	public static final int dog_walk2 = 2;
	public static final int dog_fly = 3;
	
	/*
	 * Monster status define
	 */
	protected int nActCnt;
	/**
	 * Frame counter used as a timeline by the bomb, the dragon and the knife thrower; each action
	 * method increments it and resets it at its own points.
	 */
	protected int nDbgTime;
	
	/*
	 * stick image define
	 */
	public static final int stick_fall = 0;
	public static final int stick_stand = 1;
	public static final int stick_walk = 2;
	public static final int stick_attack_hi1 = 3;
	public static final int stick_attack_hi2 = 4;
	public static final int stick_attack_lo1 = 5;
	public static final int stick_attack_lo2 = 6;
	
	/*
	 * level console
	 */
	private int nScore;
	/**
	 * Hidden "+N" sprites created per type; nScore is the value added to the global score when the
	 * monster is killed.
	 */
	private CCSprite scoreSprt;
	private CCSprite weaponScoreSprt;
	/**
	 * Star sprite repositioned onto a thrown knife when the hero blocks or counters it.
	 */
	public CCSprite hitStar;
		
	/*
	 * Bomb 
	 */
	protected int nReadyTime;
	
	/*
	 * bird image define
	 */
	public static final int bird_fall = 0;
	public static final int bird_walk1 = 1;
	public static final int bird_walk2 = 2;

	/*
	 * knife image define 
	 */
	public int nShrapnelCnt;
	public static final int knife_fall = 0;
	public static final int knife_stand = 1;
	public static final int knife_throw_hi_1 = 2;
	public static final int knife_throw_hi_2 = 3;
	public static final int knife_throw_lo_1 = 4;
	public static final int knife_throw_lo_2 = 5;
	public static final int knife_walk = 6;
	/**
	 * Thrown knife sprite; it exists only for the knife type, and every access to it assumes that
	 * type.
	 */
	public CCSprite weapon;	
	/*
	 * Gripper image define
	 */
	public static final int gripper_fall = 0;
	public static final int gripper_grab = 1;
	public static final int gripper_hipunch = 2;
	public static final int gripper_kneehop = 3;
	public static final int gripper_stand = 4;
	public static final int gripper_walk = 5;
	public static final int gripper_walk1 = 6;

	/*
	 * Attack status for knife and stick
	 */
	protected int weaponHeight;

	/*
	 * wizard image define
	 */
	public static final int wizard_attack = 0;
	public static final int wizard_fall = 1;
	public static final int wizard_levitate = 2;
	public static final int wizard_stand = 3;
	public static final int wizard_walk = 4;

	/*
	 * Monster Master status define
	 */
	public static final int master_advance = 0;
	public static final int master_block_hi = 1;
	public static final int master_duck = 2;
	public static final int master_duckpunch = 3;
	public static final int master_fall = 4;
	public static final int master_hurt = 5;
	public static final int master_kick1 = 6;
	public static final int master_kick2 = 7;
	public static final int master_punch1 = 8;
	public static final int master_punch2 = 9;
	public static final int master_ready = 10;
	public static final int master_stand = 11;
	public static final int master_sweep1 = 12;
	public static final int master_sweep2 = 13;
	public static final int master_walk = 14;	
	
	public static final int master_act_walk = 0;
	public static final int master_act_kick = 1;
	public static final int master_act_sweep = 2;
	public static final int master_act_punch = 3;
	public static final int master_act_duck = 4;
	public static final int master_act_ready = 5;	
	
	
	/*
	 * snake image define
	 */
	public static final int snake_stand = 0;
	public static final int snake_walk1 = 1;

	/*
	 * boomerang image define
	 */
	public static final int boomerang_fall = 0;
	public static final int boomerang_stand = 1;
	public static final int boomerang_throw_hi1 = 2;
	public static final int boomerang_throw_hi2 = 3;
	public static final int boomerang_throw_lo1 = 4;
	public static final int boomerang_throw_lo2 = 5;
	public static final int boomerang_walk = 6;

	/*
	 * Dragon image define
	 */
	public static final int dragon = 0;
	public static final int dragon_flame = 1;
	public static final int dragon_flame2 = 2;
	public static final int dragon_flame3 = 3;
	
	private CCSprite[] shrapnel = new CCSprite[GameConfig.M_SHRAPNEL_CNT]; // Max 5 shrapnels
	/**
	 * Frames the dragon keeps breathing fire after nReadyTime has passed.
	 */
	private int nAttackTime;  
	
	public Monster() {
		super();
		
		int nMonsterType ;
		// Row nFloor-1 lists the monster types allowed on that floor; only the first
		// nFloorMonsterCnt entries of a row are ever read, so the -1 padding is never chosen.
		int[] nFloorMonsterCnt = {2, 3, 3, 4};
		int[][] nFloorMonsterInfo = {{0, 1, -1, -1},
									{4, 5, 6, -1},
									{0, 2, 3, -1},
									{2, 2, 2, 2}};
		
		
		if(GameConfig.g_stGameConfig.nFloor != GameConfig.M_FULL_VER_FLOOR) {
			// The floating-point remainder is truncated to an index below the floor's count; for
			// example on floor 2 a random 0.537 gives 53.7 % 3 = 2.7, index 2, which picks type 6
			// from row {4, 5, 6}.
			nMonsterType = (int)(100 * Math.random() % nFloorMonsterCnt[GameConfig.g_stGameConfig.nFloor - 1]);
			
			nMonsterType = nFloorMonsterInfo[GameConfig.g_stGameConfig.nFloor - 1][nMonsterType];
			
		} else {
			// Draws 0 to 6 and folds 6 onto 4 and 5 onto 3, so types 3 and 4 each come up twice as
			// often as types 0, 1 and 2.
			nMonsterType = (int)(100 * Math.random() % 7);
			if(nMonsterType == 6) nMonsterType = 4;
			if(nMonsterType == 5) nMonsterType = 3;
		}
		
		// Every case loads its textures in the same order as its pose constants, because nStyle
		// indexes actionShot directly; a file list out of order would show the wrong pose.
		switch (nMonsterType) {
		case GameStruct.MonsterTypeGripper:
			String[] strGripperFiles = { "gripper-fall.png", "gripper-grab.png",
					"gripper-hipunch.png", "gripper-kneehop.png",
					"gripper-stand.png", "gripper-walk1.png" };
			
			CCSprite.sprite(strGripperFiles[gripper_stand]);
			nType = GameStruct.MonsterTypeGripper;
			nStyle = gripper_stand;
			speed = GameConfig.M_MONSTER_SPEED;
			bHasWeapon = false;
			if (GameConfig.g_stGameConfig.bIsMusic == 1) {
				GameConfig.sound_engine.playEffect(
						CCDirector.sharedDirector().getActivity(),
						R.raw.samurai_03);
			}
			nStyleCnt = GameConfig.M_GRIPPER_CNT;
			for (int i = 0; i < GameConfig.M_GRIPPER_CNT; i++) {
				actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strGripperFiles[i]);
			}

			// Coin flip for the entry side: bIsLeft false spawns at x = 0 walking right, true
			// spawns at the right edge walking left.
			bIsLeft = ((int) (100 * Math.random()) % 2 == 1) ? true : false;
			if (!bIsLeft) {
				setPosition(0, GameConfig.M_ROOF_HEIGHT);
			} else {
				setPosition(GameConfig.phoneSize.width, GameConfig.M_ROOF_HEIGHT);
			}
			
			// The score sprite starts hidden and is scaled like the monster; nScore is the amount
			// added on the kill.
			scoreSprt = CCSprite.sprite("+10.png");
			scoreSprt.setScaleX(GameConfig.fx1);
			scoreSprt.setScaleY(GameConfig.fy1);
			scoreSprt.setVisible(false);
			nScore = 10;
			
			break;

		case GameStruct.MonsterTypeKnife:
			String[] strKnifeFiles = { "knife-fall.png", "knife-stand.png",
					"knife-throw-hi-1.png", "knife-throw-hi-2.png",
					"knife-throw-lo-1.png", "knife-throw-lo-2.png",
					"knife-walk.png" };

			// The knife thrower's textures are loaded before its sprite is set up, in knife_fall
			// to knife_walk order.
			nStyleCnt = GameConfig.M_KNIFE_CNT;
			for (int i = 0; i < GameConfig.M_KNIFE_CNT; i++) {
				actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strKnifeFiles[i]);
			}
			
			CCSprite.sprite(strKnifeFiles[knife_stand]);
			nType = GameStruct.MonsterTypeKnife;
			nStyle = knife_stand;
			speed = GameConfig.M_MONSTER_SPEED;
			
			bIsLeft = ((int) (100 * Math.random()) % 2 == 1) ? true : false;
			if (!bIsLeft) {
				setPosition(0, GameConfig.M_ROOF_HEIGHT);
			} else {
				setPosition(GameConfig.phoneSize.width, GameConfig.M_ROOF_HEIGHT);
			}
			bHasWeapon = true;
			// The knife sprite is scaled and hidden further down, under the bHasWeapon check,
			// together with its "+5" score sprite.
			weapon = CCSprite.sprite("knife.png");
			scoreSprt = CCSprite.sprite("+20.png");
			scoreSprt.setScaleX(GameConfig.fx1);
			scoreSprt.setScaleY(GameConfig.fy1);
			scoreSprt.setVisible(false);
			nScore = 20;
			
			
			break;
		case GameStruct.MonsterTypeDog:
			String[] strDogMonster = { "dog-fly.png", "dog-walk1.png",
					"dog-walk2.png" , "dog-fly.png"};
			CCSprite.sprite(strDogMonster[dog_walk1]);
			nType = GameStruct.MonsterTypeDog;
			nStyle = dog_walk1;
			// Dogs and birds get faster with the level, 5 pixels per step for each level; at level
			// 2 a dog moves M_DOG_SPEED + 10 per frame.
			speed = GameConfig.M_DOG_SPEED + GameConfig.g_nGameLevel * 5;
			nStyleCnt = GameConfig.M_DOG_CNT;
			for (int i = 0; i < GameConfig.M_DOG_CNT; i++) {
				actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strDogMonster[i]);
			}
			
			bIsLeft = ((int) (100 * Math.random()) % 2 == 1) ? true : false;
			bHasWeapon = false;
			attackDist = GameConfig.M_DOG_ATTACK_DIST;
			if (!bIsLeft) {
				setPosition(0, GameConfig.M_ROOF_HEIGHT);
			} else {
				setPosition(GameConfig.phoneSize.width, GameConfig.M_ROOF_HEIGHT);
			}
			scoreSprt = CCSprite.sprite("+30.png");
			scoreSprt.setScaleX(GameConfig.fx1);
			scoreSprt.setScaleY(GameConfig.fy1);
			scoreSprt.setVisible(false);
			nScore = 30;
			
			break;
		case GameStruct.MonsterTypeBird:
			//fly bird
			String[] strBirdMonster = { "bird-walk1.png", "bird-walk1.png",
					"bird-walk2.png" };
			CCSprite.sprite(strBirdMonster[bird_walk1]);
			if (GameConfig.g_stGameConfig.bIsMusic == 1) {
				GameConfig.sound_engine.playEffect(
						CCDirector.sharedDirector().getActivity(),
						R.raw.birds030);
			}
			nType = GameStruct.MonsterTypeBird;
			nStyle = bird_walk1;
			attackDist = GameConfig.M_BIRD_ATTACK_DIST;
			speed = GameConfig.M_BIRD_SPEED + GameConfig.g_nGameLevel * 5;
			nStyleCnt = GameConfig.M_BIRD_CNT;
			for (int i = 0; i < GameConfig.M_BIRD_CNT; i++) {
				actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strBirdMonster[i]);
			}
			
			bIsLeft = ((int) (100 * Math.random()) % 2 == 1) ? true : false;
			bHasWeapon = false;
			
			// The altitude is drawn from 0 to the game level, so more altitudes become possible at
			// higher levels and at level 0 the value is always 0; any value other than height_low
			// or height_medium flies at the high y.
			height = (int) (100 * Math.random()) % (GameConfig.g_nGameLevel + 1);
			float y;
			if (height == GameStruct.height_low) {
				y = GameConfig.M_MONSTER_LO_Y;
			} else if (height == GameStruct.height_medium) {
				y = GameConfig.M_MONSTER_MED_Y;
			} else {
				y = GameConfig.M_MONSTER_HI_Y;
			}
			if (bIsLeft == false) {
				setPosition(0, y);
			} else {
				setPosition(GameConfig.phoneSize.width, y);
			}
			scoreSprt = CCSprite.sprite("+20.png");
			scoreSprt.setScaleX(GameConfig.fx1);
			scoreSprt.setScaleY(GameConfig.fy1);
			scoreSprt.setVisible(false);
			nScore = 20;
			
			
			
			
			break;
		case GameStruct.MonsterTypeSnake:
			String[] strSnakeMonster = { "snake-stand.png", "snake-walk1.png",
					};
			
			CCSprite.sprite(strSnakeMonster[snake_stand]);
			nType = GameStruct.MonsterTypeSnake;
			nStyle = snake_stand;
			// A snake always counts as low, so matchHeight lets a jumping hero avoid it.
			height = GameStruct.height_low;
			speed = GameConfig.M_SNAKE_SPEED;
			nStyleCnt = GameConfig.M_SNAKE_CNT;
			for (int i = 0; i < GameConfig.M_SNAKE_CNT; i++) {
				actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strSnakeMonster[i]);
			}
			bHasWeapon = false;
			scoreSprt = CCSprite.sprite("+20.png");
			scoreSprt.setScaleX(GameConfig.fx1);
			scoreSprt.setScaleY(GameConfig.fy1);
			scoreSprt.setVisible(false);
			nScore = 20;
			
			
			float x;
				// The x position keeps a margin of 150 scaled pixels on the left and adds a random
				// remainder below the screen width minus 300; for example, with width 800 and all
				// scale factors 1 the snake appears between 150 and just under 650.
				x = (float) (150 * GameConfig.fx1 * GameConfig.rx
						+ (10000 * Math.random()
						    % (int)(GameConfig.phoneSize.width - 300 * GameConfig.fx1)));
			
			
			
			// The snake starts high at y = 750 (scaled); snakeAction lowers it to the roof before
			// it starts walking.
			setPosition(x, 750 * GameConfig.fy1 * GameConfig.ry);
			break;
		case GameStruct.MonsterTypeBomb:
			// The bomb has a single texture, so it is set on the sprite directly instead of
			// through a pose index.
			actionShot[0] = CCTextureCache.sharedTextureCache().addImage("Bomb.png");
			setTexture(actionShot[0]);
			setTextureRect(CGRect.make(0, 0, actionShot[0].getContentSize().width, actionShot[0].getContentSize().height));
			nType = GameStruct.MonsterTypeBomb;
			height = 0;  // Low height
			nStyleCnt = 0;
			nShrapnelCnt = GameConfig.M_SHRAPNEL_CNT;
			if (GameConfig.g_nGameLevel == GameConfig.easy_level
					|| GameConfig.g_nGameLevel == GameConfig.normal_level) {
				// Expert level therefore keeps every shrapnel slot; bombAction also moves slots 3
				// and 4 only on expert.
				nShrapnelCnt -= 2;  // For easy & medium numbers of shrapnels are reduced.
			}
			
			x = (float) (150 * GameConfig.fx1 * GameConfig.rx
			+ (10000 * Math.random()
			    % (int)(GameConfig.phoneSize.width - 300 * GameConfig.fx1 * GameConfig.rx)));
			// Seeds prevX with the spawn x, because bombAction's even-frame branch snaps back to
			// prevX and runs first at nDbgTime 0.
			prevX = x;
			setPosition(x, GameConfig.M_BOMB_Y);
			nReadyTime = 30 - (GameConfig.g_nGameLevel * 5); // Easy - 30 frames, Medium - 25 frames, Hard - 20 frames
			nDbgTime = 0;
			// All shrapnel start hidden at the bomb's spawn point and become visible at the
			// explosion frame.
			for (int i = 0; i < nShrapnelCnt; i++) {
				shrapnel[i] = CCSprite.sprite("shrapnel.png");
				shrapnel[i].setVisible(false);
				shrapnel[i].setScaleX(GameConfig.fx1);
				shrapnel[i].setScaleY(GameConfig.fy1);
				shrapnel[i].setPosition(getPosition().x, getPosition().y);		
			}
			scoreSprt = CCSprite.sprite("+30.png");
			scoreSprt.setScaleX(GameConfig.fx1);
			scoreSprt.setScaleY(GameConfig.fy1);
			scoreSprt.setVisible(false);
			nScore = 30;
			
			bIsHit = false;
			
			break;

        case GameStruct.MonsterTypeDragon:
			
			String[] strDragonMonster = {"dragon.png", "dragon-flame.png", 
					"dragon-flame2.png", "dragon-flame3.png"};
			CCSprite.sprite(strDragonMonster[dragon]);
			bHasWeapon = false;
			nType = GameStruct.MonsterTypeDragon;
			nStyle = dragon;
			speed = GameConfig.M_MONSTER_SPEED;
			nStyleCnt = GameConfig.M_DRAGON_CNT;
			for (int i = 0; i < GameConfig.M_DRAGON_CNT; i++) {
				actionShot[i] = CCTextureCache.sharedTextureCache().addImage(strDragonMonster[i]);
			}
			nDbgTime = 0;
			nReadyTime = 20 - (GameConfig.g_nGameLevel * 5); // Easy - 20 frames, Medium - 15 frames, Hard - 10 frames
			nAttackTime = GameConfig.g_nGameLevel * 10 + 10; // Easy - 10 frames, Medium - 20 frames, Hard - 30 frames
			
			// Same random horizontal spawn band as the snake; the dragon also starts at y = 750
			// and descends in dragonAction.
			x = (float) (150 * GameConfig.fx1 * GameConfig.rx
			+ (10000 * Math.random() % (int)(GameConfig.phoneSize.width - 300 * GameConfig.fx1)));
			
			setPosition(x, 750 * GameConfig.fy1 * GameConfig.ry);
			scoreSprt = CCSprite.sprite("+20.png");
			scoreSprt.setScaleX(GameConfig.fx1);
			scoreSprt.setScaleY(GameConfig.fy1);
			scoreSprt.setVisible(false);
			nScore = 20;
			
			bIsHit = false;
            break; 
           
		}

		// Every type gets a hidden hit star, although only the knife path moves it.
		hitStar = CCSprite.sprite("hitstar.png");
		hitStar.setScaleX(GameConfig.fx1);
		hitStar.setScaleY(GameConfig.fy1);
		hitStar.setVisible(false);
		
        // The weapon's score sprite and its scaling are set up only for types that start armed,
        // which in this constructor is only the knife thrower.
        if (bHasWeapon) {
	        weaponScoreSprt = CCSprite.sprite("+5.png");
	        weaponScoreSprt.setScaleX(GameConfig.fx1);
	        weaponScoreSprt.setScaleY(GameConfig.fy1);
	        weaponScoreSprt.setVisible(false);
	        
	        weapon.setScaleX(GameConfig.fx1);
		    weapon.setScaleY(GameConfig.fy1);
		    weapon.setVisible(false);
        }
        
		// Anchoring at bottom-centre makes the position the monster's feet, which is why ground
		// moves pin y to M_ROOF_HEIGHT.
		nLife = 1;
		if (bIsLeft) {
			setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		} else {
			setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		}
		
		setScaleX(GameConfig.fx1);
        setScaleY(GameConfig.fy1);
        bIsRemove = false;
        // Cleared for every type after the switch, so the one-shot hit and kill checks start
        // fresh.
        bIsHit = false;
	}

	/**
	 * True for the seven types the random constructor can create; takes no argument and tests this
	 * monster's own nType.
	 */
	public boolean isCommonMonster() {
		return  
		 (nType == GameStruct.MonsterTypeGripper || nType == GameStruct.MonsterTypeDragon ||
		 nType == GameStruct.MonsterTypeBomb || nType == GameStruct.MonsterTypeSnake ||
		 nType == GameStruct.MonsterTypeKnife || nType == GameStruct.MonsterTypeBird ||
		 nType == GameStruct.MonsterTypeDog);
	}

	/**
	 * Plays the knocked-back arc set up by fall(): with nActCnt starting at 5, calls at 5 and 4
	 * lift the sprite 50 scaled pixels, calls at 3 and 2 drop it 450, and the call at 1 marks it
	 * removed and adds the score; x moves 30 scaled pixels on every call, toward larger x when
	 * bIsLeft is true and toward smaller x otherwise.
	 */
	public void down() {
		float x;
		if (bIsLeft) {
			x = 30 * GameConfig.fx1 * GameConfig.rx;
		} else {
			x = -30 * GameConfig.fx1 * GameConfig.rx;
		}
		if (nActCnt > 3) {
			setPosition(getPosition().x + x, getPosition().y + 50 * GameConfig.fy1 * GameConfig.ry);
		} else if(nActCnt == 3 || nActCnt == 2){
			setPosition(getPosition().x + x, getPosition().y - 450 * GameConfig.fy1 * GameConfig.ry);
		} else {
			// Later calls keep reaching this branch as nActCnt goes negative; the bIsRemove check
			// makes sure the score and kill are counted only once.
			if(!bIsRemove) {
				bIsRemove = true;
				GameConfig.g_stGameConfig.nScore += nScore;
				if(GameConfig.g_stGameConfig.nFloor == GameConfig.M_FULL_VER_FLOOR) {
				    GameConfig.g_stGameConfig.nKills ++;
				}
			}
			
		}
		nActCnt--;
	}

	/**
	 * Dragon, bomb and snake disappear at once and score immediately, guarded by bIsHit; every
	 * other type switches to its fall pose with nActCnt = 5 so its action method hands over to
	 * down().
	 */
	public void fall() {
		switch (nType) {
		case GameStruct.MonsterTypeDragon:
			if (!bIsHit) {
				setVisible(false);
				bIsRemove = true;
				GameConfig.g_stGameConfig.nScore += nScore;
				GameConfig.g_stGameConfig.nKills ++;
				bIsHit = true;
			}
			break;
		case GameStruct.MonsterTypeBomb:
			if (!bIsHit) {
				setVisible(false);
				bIsRemove = true;
				bIsHit = true;
				// Unlike the dragon and the snake, a destroyed bomb adds score but does not count
				// a kill.
				GameConfig.g_stGameConfig.nScore += nScore;
			}
			break;
		case GameStruct.MonsterTypeSnake:
			if (!bIsHit) {
				setVisible(false);
				bIsRemove = true;
				GameConfig.g_stGameConfig.nScore += nScore;
				GameConfig.g_stGameConfig.nKills ++;
				bIsHit = true;
			}
			break;
		case GameStruct.MonsterTypeGripper:
			if (nStyle != gripper_fall) {
				nStyle = gripper_fall;
				nActCnt = 5;
			}
			break;
		case GameStruct.MonsterTypeKnife:
			// The flying knife is hidden as soon as its thrower is hit.
			weapon.setVisible(false);
			if (nStyle != knife_fall) {
				nStyle = knife_fall;
				nActCnt = 5;
			}
			break;
		case GameStruct.MonsterTypeBoomerang:
			if (nStyle != boomerang_fall) {
				nStyle = boomerang_fall;
				nActCnt = 5;
			}
			break;
		case GameStruct.MonsterTypeMaster:
			if (nStyle != master_fall) {
				nStyle = master_fall;
				nActCnt = 5;
			}
			break;
		case GameStruct.MonsterTypeBird:
			if (nStyle != bird_fall) {
				nStyle = bird_fall;
				nActCnt = 5;
			}
			break;
		case GameStruct.MonsterTypeDog:
			if (nStyle != dog_fall) {
				nStyle = dog_fall;
				nActCnt = 5; // For only rendering purpose !_!
			}
			break;
		case GameStruct.MonsterTypeWizard:
			if (nStyle != wizard_fall) {
				nStyle = wizard_fall;
				nActCnt = 5;
			}
			break;
		case GameStruct.MonsterTypeStick:
			if (nStyle != stick_fall) {
				nStyle = stick_fall;
				nActCnt = 5;
			}
			break;

		}
		// nActCnt is 5 only between fall() and the first down() call, so the growl plays when the
		// fall starts, and only for grippers and knife throwers.
		if (nActCnt == 5) {
			if (GameConfig.g_stGameConfig.bIsMusic == 1 && (nType == GameStruct.MonsterTypeGripper ||
					nType == GameStruct.MonsterTypeKnife)) {
				GameConfig.sound_engine.playEffect(
						CCDirector.sharedDirector().getActivity(),
						R.raw.grr);
			}
		}
		
		// Whatever the type, the sprite's texture is refreshed from actionShot[nStyle]; for the
		// bomb nStyle stays 0, which is its single texture.
		setFlipX(bIsLeft);
		setTexture(actionShot[nStyle]);
		setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));
	}
	
	/**
	 * Once the hero is within one scaled sprite width, each call steps through the grab, hipunch
	 * and stand poses, and the hero loses health on every call that lands in the grab pose;
	 * farther away the gripper walks.
	 */
	public void gripperAction(CCHero xHero) {
		if (nStyle == gripper_fall) {
			down();
		} else {
			
			float dist = Math.abs(xHero.getPosition().x
					- getPosition().x);
			float objWidth = getContentSize().width
					* GameConfig.fx1;
			if (dist < objWidth) {
				grabGripper();
				if (nStyle == gripper_grab) {
					xHero.reduceHealth(1);
				}
			} else {
				// A gripper leaving the grab pose moves twice in this call: it first switches to
				// stand, and then the next check sees stand and walks again, ending in the walk
				// pose.
				if (dist > GameConfig.phoneSize.width / 4 && nStyle == gripper_grab) {
					walkGripper();
				}

				if (nStyle == gripper_stand || nStyle == gripper_walk) {
					walkGripper();
				}
			}
		}
	}

	/**
	 * Cycles grab to hipunch to stand; any other pose, stand included, goes to grab.
	 */
	private void grabGripper() {
		if (nStyle == gripper_grab) {
			nStyle = gripper_hipunch;
		} else if (nStyle == gripper_hipunch) {
			nStyle = gripper_stand;
		} else {
			nStyle = gripper_grab;
		}
		setTexture(actionShot[nStyle]);
		setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));
	}

	/**
	 * Alternates the stand and walk poses for a two-frame walk cycle, moves speed pixels toward
	 * the far side and keeps the feet on the roof line.
	 */
	private void walkGripper() {
		if (nStyle == gripper_stand) {
			nStyle = gripper_walk;
		} else {
			nStyle = gripper_stand;
		}
		
		if(!bIsLeft) {
			setPosition(getPosition().x + speed, GameConfig.M_ROOF_HEIGHT);
		} else {
			setPosition(getPosition().x - speed, GameConfig.M_ROOF_HEIGHT);
		}
		
		setFlipX(bIsLeft);
		setTexture(actionShot[nStyle]);
		
		setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));
	}

	/**
	 * Walks toward the hero until within a third of the screen width, then picks a high or low
	 * throw; a throw runs as pose 1 (sound, bIsHit cleared) and then pose 2, where the knife flies
	 * on every call while nDbgTime counts up to M_KNIFE_TIME and a new throw is chosen.
	 */
	public void kniferActoin(CCHero hero) {
		if (nStyle == knife_fall) {
			down();
		} else {
			if (nDbgTime == GameConfig.M_KNIFE_TIME) {
				// Throw high or low at random
				boolean bIsUp = (((int) (100 * Math.random()) % 2 == 1) ? true : false);
				if (bIsUp) {
					nStyle = knife_throw_hi_1; 
				} else {
					nStyle = knife_throw_lo_1;
				}
				// Restarting nDbgTime at 0 means the next pass through the second throw pose
				// spawns the knife again at the thrower.
				nDbgTime = 0;
				
			} else if (nStyle == knife_stand || nStyle == knife_walk) {
				// Current style is walking or standing. Check if close enough
				// to hero, if not walk a little more
				if (Math.abs(getPosition().x - hero.getPosition().x) > GameConfig.phoneSize.width / 3) {
					walkKnifer();
				} else {
					boolean bIsUp = (((int) (100 * Math.random()) % 2) == 1) ? true : false;
					if (bIsUp) {
						nStyle = knife_throw_hi_1;
					} else {
						nStyle = knife_throw_lo_1;
					}
				}
			} else if (nStyle == knife_throw_hi_1) {
				bIsHit = false;
				if (GameConfig.g_stGameConfig.bIsMusic == 1) {
					GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.knife);
				}
				nStyle = knife_throw_hi_2;
			} else if (nStyle == knife_throw_lo_1) {
				bIsHit = false;
				if (GameConfig.g_stGameConfig.bIsMusic == 1) {
					GameConfig.sound_engine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.knife);
				}
				nStyle = knife_throw_lo_2;
			} else if (nStyle == knife_throw_hi_2 || nStyle == knife_throw_lo_2) {
				float x, y;
				float dist;
				if(weapon.getFlipX() != getFlipX()) {
					weapon.setFlipX(getFlipX());
				}
				// nDbgTime is 0 only on the first call in the second throw pose, so the knife is
				// placed just once per throw; on later calls it only travels.
				if (nDbgTime == 0) {
					// First time throwing weapon
					weapon.setVisible(true);
					if (nStyle == knife_throw_hi_2) {
						y = GameConfig.M_MONSTER_HI_Y;
						weaponHeight = GameStruct.height_high;
					} else {
						y = GameConfig.M_MONSTER_LO_Y;
						weaponHeight = GameStruct.height_low;
					}
					
					
					if (!bIsLeft) {
						x = getPosition().x;
					} else {
						// When facing left, the knife starts one scaled sprite width to the
						// thrower's left so it leaves from its front.
						x = getPosition().x - getContentSize().width * GameConfig.fx1;
					}
					weapon.setPosition(x, y);
				} else {
					if (bIsLeft) {
						dist = weapon.getPosition().x - GameConfig.M_KNIFE_SPEED;
						weapon.setPosition(dist, weapon.getPosition().y);
					} else {
						dist = weapon.getPosition().x + GameConfig.M_KNIFE_SPEED;
						weapon.setPosition(dist, weapon.getPosition().y);

					}
					dist = Math.abs(weapon.getPosition().x - hero.getPosition().x);
					// Checks the hero only when the knife is within 40 scaled pixels; match_hit
					// costs one health, once per throw through bIsHit, while a block (or a
					// repeated hit) only moves the hit star onto the knife.
					if (dist < 40 * GameConfig.fx1 * GameConfig.rx) {
						GameStruct.MatchResult nMR = hero
								.matchWithWeapon(weaponHeight);
						if (nMR == GameStruct.MatchResult.match_hit
								|| nMR == GameStruct.MatchResult.match_attack) {
							if (nMR == GameStruct.MatchResult.match_hit
									&& !bIsHit) {
								hero.reduceHealth(1);
								bIsHit = true;
							} else {
								hitStar.setPosition(weapon.getPosition().x, weapon.getPosition().y);
							}
						}
					}

				}
				// While a knife is in flight the thrower counts as unarmed; the early return skips
				// the texture update so the second throw pose stays on screen.
				bHasWeapon = false;
				nDbgTime++;
				return;
			}
			// Reached by the stand, walk and first-throw poses, and by the call that picks a new
			// throw; it restores the armed flag and shows the current pose.
			bHasWeapon = true;
			setPosition(getPosition().x, GameConfig.M_ROOF_HEIGHT);
			setTexture(actionShot[nStyle]);
			setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));
			
		}
	}

	/**
	 * Same two-frame stand/walk cycle as walkGripper, stepping speed pixels per call.
	 */
	private void walkKnifer() {
		if (nStyle == knife_stand) {
			nStyle = knife_walk;
		} else {
			nStyle = knife_stand;
		}
		if (!bIsLeft) {
			setPosition(getPosition().x + speed, GameConfig.M_ROOF_HEIGHT);
		} else {
			setPosition(getPosition().x - speed, getPosition().y);
		}
		setFlipX(bIsLeft);
		setTexture(actionShot[nStyle]);
		setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));
	}

	/**
	 * While above the roof the snake only sinks by M_SNAKE_DOWN_SPEED per call and is clamped
	 * exactly onto the roof; after that it slithers, alternating two poses.
	 */
	public void snakeAction(CCHero hero) {
		
		if(getPosition().y > GameConfig.M_ROOF_HEIGHT) {
			setPosition(getPosition().x, getPosition().y - GameConfig.M_SNAKE_DOWN_SPEED);
			if(getPosition().y < GameConfig.M_ROOF_HEIGHT ) {
				setPosition(getPosition().x, GameConfig.M_ROOF_HEIGHT);
				setFlipX(bIsLeft);
			}
		} else {
		
			if (nStyle == snake_stand) {
				nStyle = snake_walk1;
			} else {
				nStyle = snake_stand;
			}
			if (bIsLeft) {
				setPosition(getPosition().x - speed, GameConfig.M_ROOF_HEIGHT);
			} else {
				setPosition(getPosition().x + speed, GameConfig.M_ROOF_HEIGHT);
			}
			setFlipX(bIsLeft);
			// Bites within 30 scaled pixels, but only while the hero's y equals the roof height,
			// so a hero at any other height is not hurt; bIsHit limits the snake to one bite.
			if (Math.abs(getPosition().x - hero.getPosition().x) < 30 * GameConfig.fx1 * GameConfig.rx
					&& hero.getPosition().y == GameConfig.M_ROOF_HEIGHT
					&& !bIsHit) {
				hero.reduceHealth(1);
				bIsHit = true;
			}
			setTexture(actionShot[nStyle]);
			setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));
		}	
	}

	/**
	 * X position before the bomb's odd-frame jitter; even frames return to it, so the bomb shakes
	 * around a fixed point instead of drifting.
	 */
	private float prevX;

	/**
	 * Runs the bomb timeline on nDbgTime: jitter until nReadyTime, explode at nReadyTime, move
	 * shrapnel and test the hero for the next 29 frames, and at nReadyTime + 40 hide everything
	 * and mark the bomb removed; with nReadyTime 25 the explosion comes at frame 25, shrapnel move
	 * from 26 to 54 and removal happens at 65.
	 */
	public void bombAction(CCHero hero) {

		int i;
		boolean bIsMoveLeft;
		
		setPosition(getPosition().x, GameConfig.M_BOMB_Y);
		if (nDbgTime == nReadyTime) {  // After ready time, exploded and generated shrapnels
			if (GameConfig.g_stGameConfig.bIsMusic == 1) {
				GameConfig.sound_engine.playEffect(CCDirector.sharedDirector()
						.getActivity(), R.raw.bomb);
			}
			opacity = 0;
			for (i = 0; i < nShrapnelCnt; i++) {
				shrapnel[i].setVisible(true);
			}
		} else if (nDbgTime > nReadyTime && nDbgTime < nReadyTime + 30) {
			   // Shrapnels fly for 30 frames after the explosion
			   shrapnel[0].setPosition(
					   shrapnel[0].getPosition().x - 40 * GameConfig.fx1 * GameConfig.rx, 
					   shrapnel[0].getPosition().y - 20 * GameConfig.fy1 * GameConfig.ry);
			   shrapnel[1].setPosition(
					   shrapnel[1].getPosition().x + 40 * GameConfig.fx1 * GameConfig.rx,
					   shrapnel[1].getPosition().y - 30 * GameConfig.fy1 * GameConfig.ry);
			   shrapnel[2].setPosition(
					   shrapnel[2].getPosition().x,
					   shrapnel[2].getPosition().y - 40 * GameConfig.fy1 * GameConfig.ry);
			   
			   // For hard mode
			   if (GameConfig.g_nGameLevel == GameConfig.expert_level) {
				   shrapnel[3].setPosition(
						   shrapnel[3].getPosition().x - 20 * GameConfig.fx1 * GameConfig.rx, 
						   shrapnel[3].getPosition().y - 25 * GameConfig.fy1 * GameConfig.ry);
				   shrapnel[4].setPosition(
						   shrapnel[4].getPosition().x + 20 * GameConfig.fx1 * GameConfig.rx, 
						   shrapnel[4].getPosition().y - 35 * GameConfig.fy1 * GameConfig.ry);
			    }
			   
			   // Builds the hero's box from the bottom-centre anchor: left edge at x minus half
			   // the scaled width, bottom at y, with scaled width and height.
			   CGRect rtHero = CGRect.make(0, 0, 0, 0);
			   rtHero.origin.x = hero.getPosition().x - hero.getContentSize().width * GameConfig.fx1 / 2;
			   rtHero.origin.y = hero.getPosition().y;
			   rtHero.size.width = hero.getContentSize().width * GameConfig.fx1;
			   rtHero.size.height = hero.getContentSize().height * GameConfig.fy1;
			   // Check if hero hitted by shrapnels
			   for (i = 0; i < nShrapnelCnt; i++) { 
				   if (shrapnel[i].getVisible()) {
					   if (CGRect.containsPoint(rtHero, shrapnel[i].getPosition())) {
						   hero.reduceHealth(1);
						   // Hiding the shrapnel that struck means each piece can cost at most one
						   // health, and later frames skip it through the visibility check.
						   shrapnel[i].setVisible(false); // Disappear after hitting hero
					   }
				   }
			   }
			  
		} else if (nDbgTime == nReadyTime + 40) {
			    // Hide all shrapnels and remove the bomb
				for (i = 0; i < nShrapnelCnt; i++) {
					shrapnel[i].setVisible(false);
				}
				bIsRemove = true;
		} else {
			// The Bomb will move randomly [left/right] on odd frames
			if(nDbgTime % 2 == 1) {
			    prevX = getPosition().x;
			    
			    bIsMoveLeft = ((int)(Math.random() * 100) % 2 == 1 ? true : false);
			    if(bIsMoveLeft) {
			    	setPosition(getPosition().x-10 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_BOMB_Y);
			    } else {
			    	setPosition(getPosition().x+10 * GameConfig.fx1 * GameConfig.rx, GameConfig.M_BOMB_Y);
			    }
			} else {
				setPosition(prevX, GameConfig.M_BOMB_Y);
			}
			
			// There is no weapon for Bomb Monster
			// No matching with hero needed
		}
		nDbgTime++;
	}

	/**
	 * Gives callers a shrapnel sprite for a bomb, or null for other types or an index outside 0 to
	 * nShrapnelCnt-1; for example with nShrapnelCnt 3, getShrapnel(3) returns null.
	 */
	public CCSprite getShrapnel(int i) {
		
		if (nType == GameStruct.MonsterTypeBomb && i >= 0 && i <= (nShrapnelCnt - 1)) {
			return shrapnel[i];
		} else {
			return null;
		}
		
	}

	/**
	 * After landing, the dragon waits nReadyTime frames, then breathes fire for nAttackTime
	 * frames, then goes back to its idle pose and restarts the count at 0.
	 */
	public void dragonAction(CCHero hero) {
		
		if(getPosition().y > GameConfig.M_ROOF_HEIGHT) {
			setPosition(getPosition().x, getPosition().y - GameConfig.M_DRAGON_DOWN_SPEED);
			if(getPosition().y  < GameConfig.M_ROOF_HEIGHT){
				setPosition(getPosition().x, GameConfig.M_ROOF_HEIGHT);
			    setFlipX(bIsLeft);
			    // The landing call does not increment nDbgTime, so the first call on the ground
			    // sees 0.
			    nDbgTime = 0;   // Reset timer for flying ready
			}
		} else {
			if(nDbgTime == nReadyTime) {  // Finish fly and ready for attack for a while
				if (GameConfig.g_stGameConfig.bIsMusic == 1) {
					GameConfig.sound_engine.playEffect(CCDirector.sharedDirector()
							.getActivity(), R.raw.fire_fireball01);
				}
			    // The first flame pose is set here but switched in this same call to flame2 and
			    // then to flame3 by the checks below, so it is never shown; the fire then
			    // alternates flame2 and flame3 on each call.
			    nStyle = dragon_flame;
			} 
			if(nDbgTime == nReadyTime + nAttackTime) { // Ready time + duration for attacking finished.
				nStyle = dragon;
				nDbgTime = 0;      // Reset timer
				
			}
			if(nStyle == dragon_flame) {
				nStyle = dragon_flame2;
			}
			if(nStyle == dragon_flame3) {
				nStyle = dragon_flame2;	 // Alternate flame frames
			} else if(nStyle == dragon_flame2) {
				nStyle = dragon_flame3;
			}
			
			// Flames hurt the hero when close enough
			float dist  = getPosition().x - hero.getPosition().x;
			float attackDist1 = (actionShot[dragon_flame2].getWidth() + hero.getContentSize().width) * GameConfig.fx1/2;
			
			// Hitting hero only happens during really attacking with fire/fame
			if((nStyle == dragon_flame2 || nStyle == dragon_flame3) && (nDbgTime%4 == 0)) {
				if(bIsLeft) {
					// Example, facing left with flame width 100, hero width 40 and fx1 1:
					// attackDist1 is 70; a hero 10 pixels to the left gives 10 + 50 = 60, a hit,
					// while one 40 pixels away gives 90, a miss.
					dist = dist + actionShot[dragon_flame2].getWidth()*GameConfig.fx1/2;
					if(dist > 0 && dist < attackDist1) {
						hero.reduceHealth(1);
					}
				} else {
					dist = dist - actionShot[dragon_flame2].getWidth()*GameConfig.fx1/2;
					if(dist < 0 && Math.abs(dist) < attackDist1) 
						hero.reduceHealth(1);
				}
			}

			nDbgTime++;
			setPosition(getPosition().x, GameConfig.M_ROOF_HEIGHT);
			setTexture(actionShot[nStyle]);
			setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));
			
		}
	}

	/**
	 * Walks with two poses (barking when entering the second) until the hero is ahead within a
	 * fifth of the screen width, then leaps for seven calls before walking again.
	 */
	public void dogAction(CCHero hero) {

		if (nStyle == dog_fall) {
			down();
		} else {
			if(nStyle == dog_walk1 || nStyle == dog_walk2 ) {
				
				if(nStyle == dog_walk1) {
					nStyle = dog_walk2;
					if (GameConfig.g_stGameConfig.bIsMusic == 1) {
						GameConfig.sound_engine.playEffect(CCDirector
								.sharedDirector().getActivity(), R.raw.bark);
					}
				} else {
					nStyle = dog_walk1;
				}
				
				if (bIsLeft) {
					setPosition(getPosition().x - speed, GameConfig.M_ROOF_HEIGHT);
					
					// The difference must be positive, so the dog leaps only at a hero in front of
					// it, never at one already behind.
					if(getPosition().x - hero.getPosition().x < GameConfig.phoneSize.width/5
					&& (getPosition().x - hero.getPosition().x) > 0 ) {
						nStyle = dog_fly;
						nActCnt = 7;
					}
				} else {
					setPosition(getPosition().x + speed, GameConfig.M_ROOF_HEIGHT);
					if((hero.getPosition().x - getPosition().x) < GameConfig.phoneSize.width/5
							&& (hero.getPosition().x - getPosition().x) > 0 ) {
						nStyle = dog_fly;
						nActCnt = 7;
					}
				}
				
			} else {  // dog_fly
				
				if(bIsLeft) {
					// With nActCnt starting at 7, calls at 7, 6, 5 and 4 rise and calls at 3, 2
					// and 1 sink, one more step up than down; snapping to the roof at 0 removes
					// that offset.
					if(this.nActCnt > 3) {
						this.setPosition(getPosition().x - GameConfig.M_DOG_FLY_X,
										 getPosition().y + GameConfig.M_DOG_FLY_Y);
					} else {
						this.setPosition(getPosition().x - GameConfig.M_DOG_FLY_X,
								         getPosition().y - GameConfig.M_DOG_FLY_Y);
					}
				} else {
					if(this.nActCnt > 3) {
						this.setPosition(getPosition().x + GameConfig.M_DOG_FLY_X,
								         getPosition().y + GameConfig.M_DOG_FLY_Y);					
					} else {					
						this.setPosition(getPosition().x + GameConfig.M_DOG_FLY_X,
								         getPosition().y - GameConfig.M_DOG_FLY_Y);
					}
				}
				this.nActCnt--;
			    if(this.nActCnt == 0) {
			    	this.setPosition(getPosition().x, GameConfig.M_ROOF_HEIGHT);
			    	this.nStyle = dog_walk1;
			    }
			}
			
			setTexture(actionShot[nStyle]);
			setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));	
		}
	}

	/**
	 * Flaps between two poses and moves speed pixels per call at its fixed altitude; the hit test
	 * is done separately in verifyState.
	 */
	public void birdAction(CCHero hero) {
		
		if(nStyle == bird_fall) {
			down();
		} else {
			
			if(nStyle == bird_walk2) {
				nStyle = bird_walk1;
			} else {
				nStyle = bird_walk2;
			}
			if (bIsLeft) {
				setPosition(getPosition().x - speed, getPosition().y);
			} else {
				setPosition(getPosition().x + speed, getPosition().y);
			}
			setTexture(actionShot[nStyle]);
			setTextureRect(CGRect.make(0, 0, actionShot[nStyle].getContentSize().width, actionShot[nStyle].getContentSize().height));	
			
		}
	}

	/**
	 * Tests the given type code, not this monster's nType, against the seven chief types.
	 */
	public boolean isChiefMonster(int nMT) {
		return (
			nMT == GameStruct.MonsterTypeAxe ||
			nMT == GameStruct.MonsterTypeStick || 
			nMT == GameStruct.MonsterTypeChainer ||
			nMT == GameStruct.MonsterTypeWizard || 
			nMT == GameStruct.MonsterTypeGiant ||
			nMT == GameStruct.MonsterTypeMaster || 
			nMT == GameStruct.MonsterTypeBoomerang);
	}

	
	/**
	 * Altitude class (GameStruct height value) used by matchHeight; set for birds, snakes and
	 * bombs.
	 */
	private int height;
	public MatchResult matchHeight(CCHero hero) {
		
		// A high monster misses a crouching hero and a low one misses a jumping hero; every other
		// combination, including any medium height, counts as an attack.
		return (
			height == GameStruct.height_high && hero.isCrouch() ? MatchResult.match_continue :
			height == GameStruct.height_low && hero.isJump() ? MatchResult.match_continue :
		    MatchResult.match_attack); 
		
	}

	  
	/**
	 * Only dogs and birds are checked here; every other type returns match_continue. dogAction and
	 * birdAction never clear bIsHit, so after its first match_attack a dog or bird returns only
	 * match_continue.
	 */
	public MatchResult verifyState(CCHero hero) {
		float dist;
		switch (nType) {
		case GameStruct.MonsterTypeDog:
			// Matching with dog
			// Dog could only harm your hero while it is flying.
			dist = Math.abs(getPosition().x
					- hero.getPosition().x);
			if (nStyle == dog_fly && dist < attackDist
					&& !bIsHit) {
				bIsHit = true;
				return MatchResult.match_attack;
			}
			break;
		case GameStruct.MonsterTypeBird:
			// Matching with fly bird
			// Flybird has 3 altitudes (y) and matching will be needed
			// if the altitudes is matching with hero's state
			// return true, otherwise return false
			dist = Math.abs(getPosition().x
					- hero.getPosition().x);
			if (nStyle != bird_fall // Flybird is not falling
					&& dist < attackDist	// Distance from hero is close enough
					&& !bIsHit // Flybird did not hit hero
					&& matchHeight(hero) == MatchResult.match_attack) {
			   bIsHit = true;
			   return MatchResult.match_attack;
			}
			break;
		}
		return MatchResult.match_continue;
	}

	public void releaseMonster() {
		
		// Removes every texture slot from the shared cache before detaching the node with cleanup.
		for (int i = 0; i < 15; i++) {
			CCTextureCache.sharedTextureCache().removeTexture(actionShot[i]);
		}
		this.removeFromParentAndCleanup(true);
	}

	
	
	/**
	 * These constructors only pass through to CCSprite; none of the random type setup runs, so
	 * nType, nLife, actionShot and the score, star and weapon sprites stay at their Java defaults.
	 */
	public Monster(String filepath) {
		super(filepath);
	}
	
	public Monster(Bitmap image, String key) {
		super(image, key);
	}
	
	public Monster(String filepath, CGRect rect) {
		super(filepath, rect);
	}
	
	public Monster(CCTexture2D texture) {
		super(texture);
	}
	
	public Monster(CCTexture2D texture, CGRect rect) {
		super(texture, rect);
	}
	
	public Monster(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}
	
	public Monster(String spriteFrameName, boolean isFrame) {
		super(spriteFrameName, isFrame);
	}
	
	public Monster(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

}
