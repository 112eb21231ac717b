/*
 * Holds the game's shared settings and layout values as statics that every scene reads and writes.
 * The mutable run state lives in the single SGameConfig instance g_stGameConfig: floor, time,
 * score, kills, hero health and count, and the on/off option flags. fx1 and fy1 are read from the
 * director's window size when the class is first loaded. Every scaled constant multiplies a design
 * value by fx1 or fy1 and by rx or ry at that same moment, so a later window size change does not
 * reach them. The button tables are parallel arrays indexed by the same button number.
 */
package org.Pelleria;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class GameConfig 
{
	public static class SGameConfig {
		/**
		 * Option flags use 1 for on; the scenes test bIsMusic == 1, so any other value counts as
		 * off.
		 */
		int bIsCtrlLeft			= 1;
		int	bIsMusic			= 1;
		int bIsBlood			= 1;
		
		/**
		 * nTime holds seconds: the scenes print it as nTime / 60 minutes and nTime % 60 seconds.
		 */
		int nFloor, nTime, nScore, nKills;
		int heroHealth, heroCnt;
	}	

	public static final int easy_level		= 0;
	public static final int normal_level	= 1;
	public static final int expert_level	= 2;
	
	public static int g_nGameLevel;
	public static SGameConfig g_stGameConfig = new SGameConfig();
	
	public static SoundEngine sound_engine;
	
	/**
	 * Not set here; scenes center their backgrounds on half of phoneSize, so it must be assigned
	 * before any of them is constructed.
	 */
	public static CGSize phoneSize;
	/**
	 * Window size over 480 by 320; an 800 by 480 window gives fx1 about 1.667 and fy1 1.5.
	 */
	public static float fx1 = CCDirector.sharedDirector().winSize().width / 480;
	public static float fy1 = CCDirector.sharedDirector().winSize().height / 320;
	
	/**
	 * Applied together with fx1 and fy1: on a 480 wide window M_HERO_RIGHT_X is 950 * 1 * 0.46875,
	 * about 445 pixels.
	 */
	public static float rx = 0.46875f;
	public static float ry = 0.41666666f;
	
	public static final int M_MAX_HERO_HEAD		= 10;
	public static final int M_LIFE_CNT			= 20;
	public static final float M_ROOF_HEIGHT		= 270 * fy1 * ry;

	public static final int M_BIRD_CNT			= 3;
	public static final int M_DOG_CNT			= 4;
	public static final int M_SHRAPNEL_CNT		= 5;
	public static final int M_KNIFE_CNT			= 7;
	public static final int M_KNIFE_TIME		= 30;

	public static final int M_AXE_CNT			= 6;
	public static final int M_BOOMERANG_CNT		= 7;
	public static final int M_BOOMERANG_TIME	= 30;
	public static final int M_CHAIN_CNT			= 5;

	public static final int M_GIANT_CNT			= 10;
	public static final int M_WIZARD_CNT		= 5;
	public static final int M_WIZARD_TIME		= 20;

	public static final int M_STICK_CNT			= 7;
	public static final int M_STICK_READY_TIME	= 30;
	public static final int M_MASTER_CNT		= 15;

	public static final int M_DRAGON_CNT		= 4;
	public static final int M_SNAKE_CNT			= 2;

	public static final int M_FULL_VER_FLOOR		= 100;

	public static final int M_FLOOR_TIME		= 120;					//	Time per Floor
	public static final int M_GRIPPER_CNT		= 6;

	public static final float M_HERO_ATTACK_DIST= 90 * fx1 * rx;		//	Hero attacking Distance
	public static final float M_BIRD_ATTACK_DIST= 70 * fx1 * rx;
	public static final float M_DOG_ATTACK_DIST	= 70 * fx1 * rx;
	public static final float M_HERO_SPEED 		= 20 * fx1 * rx;
	public static final float M_MONSTER_SPEED	= 20 * fx1 * rx;
	public static final float M_SNAKE_SPEED 	= 20 * fx1 * rx;
	public static final float M_SNAKE_DOWN_SPEED= 40 * fx1 * rx;
	public static final float M_DRAGON_DOWN_SPEED	= 60 * fx1 * rx;
	public static final float M_DOG_FLY_X 		= 30 * fx1 * rx;
	public static final float M_DOG_FLY_Y 		= 40 * fx1 * rx;
	public static final float M_DOG_SPEED 		= 40 * fx1 * rx;
	public static final float M_BOMB_Y 			= 550 * fy1 * ry;
	public static final float M_BIRD_SPEED 		= 30 * fx1 * rx;
	public static final float M_BG_UNIT 		= 10 * fx1 * rx;		//	Background unit moving speed
	public static final float M_MONSTER_HI_Y	= 420 * fy1 * ry;
	public static final float M_MONSTER_MED_Y	= 410 * fy1 * ry;
	public static final float M_MONSTER_LO_Y	= 330 * fy1 * ry;
	public static final float M_HERO_LEFT_X		= 0 * fx1 * rx;	
	public static final float M_HERO_RIGHT_X	= 950 * fx1 * rx;	

	public static final float M_KNIFE_SPEED 		= 40 * fx1 * rx;
	public static final float M_STICKER_SPEED 	= 5 * fx1 * rx;
	public static final float M_BOOMERANG_SPEED 	= 40 * fx1 * rx;
	public static final float M_WIZARD_SPEED 	= 10 * fx1 * rx;
	public static final float M_FIREBALL_SPEED 	= 80 * fx1 * rx;

	//	Button Y Position
	public static final float M_DOWN_BTN_Y		= 70 * fy1 * ry;
	public static final float M_UP_BTN_Y		= 190 * fy1 * ry;
	public static final float M_LIFE_BAR_Y		= 680 * fy1 * ry;
	public static final float M_LABEL_Y			= 730 * fy1 * ry;

	public static final float M_C_DOWN_BTN_Y	= 70;
	public static final float M_C_UP_BTN_Y		= 190;
	/**
	 * Unscaled, unlike the M_ values above; entry i of ny, g_nLeftX, g_nRightX, strFixedBtn and
	 * fixedBtn all describe the same button.
	 */
	public static final float[] ny = {
		   M_C_UP_BTN_Y,   M_C_UP_BTN_Y,		M_C_UP_BTN_Y,   M_C_DOWN_BTN_Y,
		   M_C_DOWN_BTN_Y, M_C_DOWN_BTN_Y,		M_C_UP_BTN_Y,   M_C_UP_BTN_Y,
		   M_C_DOWN_BTN_Y, M_C_DOWN_BTN_Y,
		};
	public static final float g_nLeftX[] = {
			80, 320, 200, 80, 320, 200, 830, 950, 830, 950,
		};
	public static final float g_nRightX[] = {
			710, 950, 830, 710, 950, 830, 80, 200, 80, 200,
		};
	public static final String strFixedBtn[] = {
			"btn_jumpleft.png",
			"btn_jumpright.png",
			"btn_jumpup.png",
			"btn_walkleft.png",
			"btn_walkright.png",
			"btn_crouch.png",
			"btn_attackhigh_left.png", 
			"btn_attackhigh_right.png",
			"btn_attacklow_left.png", 
			"btn_attacklow_right.png"
			};
		
	/**
	 * Must equal the length of the ten-entry button tables, since fixedBtn is sized from it.
	 */
	public static  final	int M_FIXED_BTN_CNT = 10;
		
	public static boolean touch_ = false;	
	/**
	 * Slots stay null until filled with sprites.
	 */
	public static  CCSprite fixedBtn[] = new CCSprite[M_FIXED_BTN_CNT];
}
