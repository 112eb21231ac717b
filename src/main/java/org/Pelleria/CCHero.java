/*
 * Player sprite that turns button codes into timed poses, moves the hero or scrolls the
 * background, and tracks lives. On each call, heroAction takes a movement code in nStyle[0] and an
 * attack code in nStyle[1], with matching touch flags. A new press loads nActCnt with a step
 * count, and the call goes to walk, up, jump, crouch, attack or crouchPunch, each of which maps
 * the current nActCnt to a pose in nType and a position; heroAction then shows the texture for
 * nType. Horizontal moves go through isMonsterStandFace, which blocks stepping into a facing
 * ground monster, and heroMove, which either lets the hero step or scrolls bgSky, the monsters and
 * the chief the other way. matchWithWeapon and the pose tests judge hits from nType, and
 * reduceHealth spends lives and hides life-bar sprites.
 */
package org.Pelleria;

import android.graphics.Bitmap;

import java.util.ArrayList;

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

/**
 * The monster list and chief are read from FullVersionScene statics. bgSky is read unconditionally
 * by heroMove, so it must be assigned before any move.
 */
public class CCHero extends CCSprite {

	/**
	 * Direction codes passed to up and jump: left gives a negative x offset, right a positive one,
	 * center none.
	 */
	public static final int move_left = 0;
	public static final int move_center = 1;
	public static final int move_right = 2;
	/**
	 * Current pose, used directly as the index into actionShot; heroAction falls back to stand
	 * when it is outside 0..M_HERO_STYLE-1.
	 */
	public int nType;
	public boolean bIsLeft;// Left
	/**
	 * Wide background that heroMove slides horizontally while the hero stays near mid-screen.
	 */
	public CCSprite bgSky;
	/**
	 * One texture per pose, filled in the order of strHeroStyle, so a pose constant picks its
	 * image by position.
	 */
	private CCTexture2D actionShot[] = new CCTexture2D[GameStruct.M_HERO_STYLE];
	private CCSprite lifeBar[] = new CCSprite[GameConfig.M_LIFE_CNT];
	/**
	 * Latch for an attack or combo press, so that a held button starts nActCnt only once until the
	 * count reaches 0.
	 */
	private boolean bIsAttached;
	/**
	 * Latch for a movement press, working like bIsAttached for the move-only branch of heroAction.
	 */
	private boolean bIsActed;
	public int nLife;
	/**
	 * Set once the background can scroll no further in the current direction, so heroMove lets the
	 * hero walk instead; cleared whenever the facing flips.
	 */
	private boolean bIsSkyFlag;
	/**
	 * Step counter of the current action; each action method turns its value into a pose, and
	 * values below 1 make them return early.
	 */
	public int nActCnt;

	// 주인공동작을 표시하는 값들

	public static final int nullBtn = 0;

	/**
	 * Button codes as stored in nStyle: 1..6 are movement, 7..10 are attacks, and 11 and 12 belong
	 * to neither group.
	 */
	public static final int JumpLeftBtn = 1;
	public static final int JumpRightBtn = 2;
	public static final int JumpUpBtn = 3;
	public static final int WalkLeftBtn = 4;
	public static final int WalkRightBtn = 5;
	public static final int CrouchBtn = 6;
	public static final int AttackHighLeftBtn = 7;
	public static final int AttackHighRightBtn = 8;
	public static final int AttackLowLeftBtn = 9;
	public static final int AttackLowRightBtn = 10;
	public static final int PauseBtn = 11;
	public static final int ReplayStyle = 12;

	public static int BtnStyle;
	public float attackDist;

	public CCHero(Bitmap image, String key) {
		super(image, key);
	}

	public CCHero(String filepath) {
		super(filepath);
	}

	public CCHero(String filepath, CGRect rect) {
		super(filepath, rect);
	}

	public CCHero(String spriteFrameName, boolean isFrame) {
		super(spriteFrameName, isFrame);
	}

	/**
	 * Builds the hero on the given layer: picks the start side from the floor, loads all pose
	 * textures and adds the life bar.
	 */
	public CCHero(CCLayer layer) {
		super("hero-stand.png");
		// The order of these names must match the GameStruct pose constants, since actionShot is
		// indexed by them.
		String strHeroStyle[] = { "hero-stand.png", "hero-walk1.png",
				"hero-walk2.png", "hero-walk3.png", "hero-walk4.png",
				"hero-fall.png", "hero-crouch.png", "hero-crouchpunch.png",
				"hero-hikick1.png", "hero-hikick2.png", "hero-jump1-new.png",
				"hero-jump1.png", "hero-jump2.png", "hero-jumpkick.png",
				"hero-stance.png" };
		this.bIsAttached = false;
		this.bIsActed = false;
		setScaleX(GameConfig.fx1);
		setScaleY(GameConfig.fy1);

		// Odd floors and the full-version floor start at the left edge facing right; floors 2, 4,
		// 6 and 7 start at the right edge facing left. Any other floor keeps the default position,
		// and bIsLeft stays false.
		switch (GameConfig.g_stGameConfig.nFloor) {
		case 1:
		case 3:
		case 5:
		case GameConfig.M_FULL_VER_FLOOR:
			bIsLeft = false;
			setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
			this.setPosition(GameConfig.M_HERO_LEFT_X,
					GameConfig.M_ROOF_HEIGHT);
			break;
		case 2:
		case 4:
		case 6:
		case 7:
			bIsLeft = true;
			setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
			this.setPosition(GameConfig.M_HERO_RIGHT_X,
					GameConfig.M_ROOF_HEIGHT);
			break;
		default:
			break;
		}

		// Sprites face right by default, so flipping on bIsLeft turns the hero toward the left.
		setFlipX(bIsLeft);
		for (int i = 0; i < GameStruct.M_HERO_STYLE; i++) {
			this.actionShot[i] = CCTextureCache.sharedTextureCache().addImage(
					strHeroStyle[i]);
		}
		// The hero sits at z 1 and the life units at z 5, so the bar draws above him.
		layer.addChild(this, 1);
		this.nLife = GameConfig.M_LIFE_CNT;
		// One sprite per life, laid out left to right; lifeBar[i] is hidden when nLife drops to i.
		for (int i = 0; i < GameConfig.M_LIFE_CNT; i++) {
			lifeBar[i] = CCSprite.sprite("lifeUnit.png");
			lifeBar[i].setScaleX(GameConfig.fx1);
			lifeBar[i].setScaleY(GameConfig.fy1);
			// x = 20*fx1*rx + width*fx1*i; with fx1 = rx = 1 and a 16-wide unit, the units sit at
			// 20, 36, 52 and so on.
			lifeBar[i].setPosition(20 * GameConfig.fx1
					* GameConfig.rx
					+ lifeBar[i].getContentSize().width * GameConfig.fx1 * i,
					GameConfig.M_LIFE_BAR_Y);
			layer.addChild(lifeBar[i], 5);
		}
		this.bIsSkyFlag = false;
		this.attackDist = GameConfig.M_HERO_ATTACK_DIST;
	}

	public CCHero(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	public CCHero(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

	public CCHero(CCTexture2D texture) {
		super(texture);
	}

	public CCHero(CCTexture2D texture, CGRect rect) {
		super(texture, rect);
	}

	// ----------Own functions
	public boolean heroMove(float unit) {
		// Returns true when the hero itself may step by unit, and false when he must stay put,
		// either because the scene scrolled instead or because he would pass his edge limit.
		boolean bRet = true;
		// Scroll range: scaled background width minus screen width. For a 960-wide image at fx1
		// 1.0 on a 480-wide screen this is 480, so bgSky.x may go down to -480.
		int nViewSize = (int) ((this.bgSky.getContentSize().width * GameConfig.fx1) - GameConfig.phoneSize.width);

		ArrayList<Monster> monsters = FullVersionScene.sharedMonster();
		CCMonsterChief chief = FullVersionScene.sharedMonsterChief();

		// Facing right: on the left half the hero walks toward M_HERO_RIGHT_X, and from mid-screen
		// on the world scrolls left until its end is reached.
		if (!this.bIsLeft) {
			if (this.getPosition().x < GameConfig.phoneSize.width / 2) {
				if ((this.getPosition().x + unit) < GameConfig.M_HERO_RIGHT_X)
					bRet = true;
				else
					bRet = false;
			}

			if (this.getPosition().x >= GameConfig.phoneSize.width / 2) {
				if (!this.bIsSkyFlag) {
					// The next step would carry the background past its right end, so scrolling
					// stops for this direction and later calls let the hero walk.
					if (((this.bgSky.getPosition().x - GameConfig.M_BG_UNIT) <= -nViewSize)) {
						this.bIsSkyFlag = true;
					} else if (unit != 0.0f) {
						this.bgSky.setPosition(this.bgSky.getPosition().x
								- GameConfig.M_BG_UNIT, 0.0f);
						for (int i = 0; i < monsters.size(); i++) {
							Monster monster = monsters.get(i);
							float nDist = Math.abs(monster.getPosition().x
									- this.getPosition().x);
							float limit = ((this.getContentSize().width + monster
									.getContentSize().width) * GameConfig.fx1) / 2.0f;
							// Monsters already touching the hero keep their screen x, so scrolling
							// does not push them through him; all others shift with the
							// background.
							if (nDist < limit)
								continue;
							monster.setPosition(
									monster.getPosition().x
											- GameConfig.M_BG_UNIT,
									monster.getPosition().y);
						}
						if (chief != null)
							chief.setPosition(chief.getPosition().x
									- GameConfig.M_BG_UNIT, chief.getPosition().y);

					}
					// Both while the scene scrolls and on the call that sets the flag, the hero
					// keeps his x.
					bRet = false;
				} else {
					if ((this.getPosition().x + unit) < GameConfig.M_HERO_RIGHT_X)
						bRet = true;
					else
						bRet = false;
				}
			}
		} else {
			// Facing left mirrors the case above: the limit is M_HERO_LEFT_X, and the background
			// scrolls right until its x reaches 0.
			if (this.getPosition().x > GameConfig.phoneSize.width / 2) {
				if ((this.getPosition().x - unit) > GameConfig.M_HERO_LEFT_X)
					bRet = true;
				else
					bRet = false;
			}

			if (this.getPosition().x <= GameConfig.phoneSize.width / 2) {
				if (!this.bIsSkyFlag) {
					if ((this.bgSky.getPosition().x + GameConfig.M_BG_UNIT) >= 0.0f) {
						this.bIsSkyFlag = true;
					} else if (unit != 0.0f) {
						this.bgSky.setPosition(this.bgSky.getPosition().x
								+ GameConfig.M_BG_UNIT, 0.0f);

						for (int i = 0; i < monsters.size(); i++) {
							Monster monster = monsters.get(i);
							float nDist = Math.abs(this.getPosition().x
									- monster.getPosition().x);
							float limit = ((this.getContentSize().width + monster
									.getContentSize().width) * GameConfig.fx1) / 2.0f;
							if (nDist < limit)
								continue;
							monster.setPosition(
									monster.getPosition().x
											+ GameConfig.M_BG_UNIT,
									monster.getPosition().y);
						}

						if (chief != null)
							chief.setPosition(chief.getPosition().x
									+ GameConfig.M_BG_UNIT, chief.getPosition().y);
					}
					bRet = false;
				} else {
					if ((this.getPosition().x - unit) > GameConfig.M_HERO_LEFT_X)
						bRet = true;
					else
						bRet = false;
				}
			}
		}
		return bRet;
	}

	public void walk(boolean bIsLeftPara) {
		this.bIsLeft = bIsLeftPara;
		boolean bPrevFilpX = this.getFlipX();
		int nNextType;
		// Cycles through the walk frames: each pose from stand to walk3 advances by one, and any
		// other pose resets to index 0.
		if (nType >= GameStruct.stand && nType <= GameStruct.walk3) {
			nNextType = nType + 1;
		} else
			nNextType = 0;

		nType = nNextType;
		this.setFlipX(this.bIsLeft);
		// A facing monster in contact stops the step; the hero only gets pinned to roof height.
		if (isMonsterStandFace())
			this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
		else {
			boolean bMove = this.heroMove(GameConfig.M_HERO_SPEED);
			if (!bMove) {
				this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
			} else {
				if (bIsLeft) {
					this.setPosition(this.getPosition().x
							- GameConfig.M_HERO_SPEED, GameConfig.M_ROOF_HEIGHT);

				} else {
					this.setPosition(this.getPosition().x
							+ GameConfig.M_HERO_SPEED, GameConfig.M_ROOF_HEIGHT);
				}

			}
			// Turning around clears bIsSkyFlag so the background can scroll again in the new
			// direction.
			if (bPrevFilpX != this.bIsLeft) {
				this.bIsSkyFlag = false;
				this.setFlipX(this.bIsLeft);
			}
		}

	}

	// 주인공동작을 둔다.
	public void heroAction(int[] nStyle, boolean bIsTouched[]) {
		// Three cases: an attack button alone, a movement button alone, or both at once. Each may
		// clear entries of the caller's nStyle to end an action.
		if (nStyle[0] == 0 && nStyle[1] != 0) {
			// A fresh attack press gives a four-step swing (4 down to 1) and latches until nActCnt
			// reaches 0.
			if (bIsTouched[1] && !this.bIsAttached) {
				this.bIsAttached = true;
				switch (nStyle[1]) {
				case AttackHighLeftBtn:
				case AttackHighRightBtn:
				case AttackLowLeftBtn:
				case AttackLowRightBtn:
					this.nActCnt = 4;
					break;
				}
			}
			if (this.nActCnt == 0) {
				this.bIsAttached = false;
			}

			// Runs on every call while the attack code is held, including calls where nActCnt is
			// already 0, where the action methods do nothing.
			switch (nStyle[1]) {
			case AttackHighLeftBtn:
				this.attack(true);
				break;
			case AttackHighRightBtn:
				this.attack(false);
				break;
			case AttackLowLeftBtn:
				this.crouchPunch(true);
				break;
			case AttackLowRightBtn:
				this.crouchPunch(false);
				break;
			}

		} else if (nStyle[0] != 0 && nStyle[1] == 0) {
			// Step counts per move: jumps 10, walking 5, crouch 2.
			if (bIsTouched[0] && !this.bIsActed) {
				this.bIsActed = true;
				switch (nStyle[0]) {
				case JumpLeftBtn:
				case JumpRightBtn:
				case JumpUpBtn:
					this.nActCnt = 10;
					break;
				case WalkLeftBtn:
				case WalkRightBtn:
					this.nActCnt = 5;
					break;
				case CrouchBtn:
					this.nActCnt = 2;
					break;
				}
			}

			// When the count runs out, a walk restarts at 5 so it continues while its code stays
			// in nStyle[0]. Any other move clears the code and the latch.
			if (this.nActCnt == 0) {
				switch (nStyle[0]) {
				case WalkLeftBtn:
				case WalkRightBtn:
					this.nActCnt = 5;
					break;
				default:
					nStyle[0] = 0;
					this.bIsActed = false;
					break;
				}
				this.bIsAttached = false;
			}

			switch (nStyle[0]) {
			case JumpLeftBtn:
				this.up(move_left);
				break;
			case JumpRightBtn:
				this.up(move_right);
				break;
			case JumpUpBtn:
				this.up(move_center);
				break;
			case WalkLeftBtn:
				this.walk(true);
				break;
			case WalkRightBtn:
				this.walk(false);
				break;
			case CrouchBtn:
				this.crouch(bIsTouched[0]);
				break;
			}

		} else if (nStyle[1] != 0 && nStyle[0] != 0) {
			// Jump plus high attack gives a ten-step jumping kick through jump. Releasing the
			// attack button before the latch is set drops the attack code.
			if (nStyle[0] == JumpUpBtn && nStyle[1] == AttackHighRightBtn) {
				if (bIsTouched[0] && !this.bIsAttached) {
					this.bIsAttached = true;
					this.nActCnt = 10;
				} else if (!bIsTouched[1]) {
					nStyle[1] = nullBtn;
				}
				// At the end of the jump kick the movement code is cleared, so the jump does not
				// start again.
				if (this.nActCnt == 0) {
					this.bIsAttached = false;
					nStyle[0] = nullBtn;
				}

				this.jump(move_right);
			} else if (nStyle[0] == JumpUpBtn && nStyle[1] == AttackHighLeftBtn) {
				if (bIsTouched[0] && !this.bIsAttached) {
					this.bIsAttached = true;
					this.nActCnt = 10;
				} else if (!bIsTouched[1]) {
					nStyle[1] = nullBtn;
				}
				if (this.nActCnt == 0) {
					this.bIsAttached = false;
					nStyle[0] = nullBtn;
				}
				this.jump(move_left);
			} else if (nStyle[0] == JumpLeftBtn
					&& nStyle[1] == AttackHighLeftBtn) {
				if (bIsTouched[0] && !this.bIsAttached) {
					this.bIsAttached = true;
					this.nActCnt = 10;
				} else if (!bIsTouched[1]) {
					nStyle[1] = nullBtn;
				}
				if (this.nActCnt == 0) {
					this.bIsAttached = false;
					nStyle[0] = nullBtn;
				}

				this.jump(move_left);
			} else if (nStyle[0] == JumpRightBtn
					&& nStyle[1] == AttackHighRightBtn) {
				if (bIsTouched[0] && !this.bIsAttached) {
					this.bIsAttached = true;
					this.nActCnt = 10;
				} else if (!bIsTouched[1]) {
					nStyle[1] = nullBtn;
				}
				if (this.nActCnt == 0) {
					this.bIsAttached = false;
				}

				this.jump(move_right);
			} else if (nStyle[0] == CrouchBtn
					&& nStyle[1] == AttackLowLeftBtn) {
				// Crouch plus a low attack uses the four-step crouch punch but keeps the crouch
				// code, so the next press repeats it.
				if (bIsTouched[1] && !this.bIsAttached) {
					this.bIsAttached = true;
					this.nActCnt = 4;
				}
				if (this.nActCnt == 0) {
					this.bIsAttached = false;
				}
				this.crouchPunch(true);
			} else if (nStyle[0] == CrouchBtn
					&& nStyle[1] == AttackLowRightBtn) {
				if (bIsTouched[1] && !this.bIsAttached) {
					this.bIsAttached = true;
					this.nActCnt = 4;
				}
				if (this.nActCnt == 0) {
					this.bIsAttached = false;
				}
				this.crouchPunch(false);
			} else if (nStyle[1] == AttackLowLeftBtn) {
				// With a different movement code and a single attack, the attack wins; an
				// unpressed attack is dropped before it starts.
				if (!this.bIsAttached) {
					if (bIsTouched[1]) {
						this.bIsAttached = true;
						this.nActCnt = 4;
					} else if (!bIsTouched[1])
						nStyle[1] = nullBtn;
				}
				if (this.nActCnt == 0)
					this.bIsAttached = false;
				this.crouchPunch(true);
			} else if (nStyle[1] == AttackLowRightBtn) {
				if (!this.bIsAttached) {
					if (bIsTouched[1]) {
						this.bIsAttached = true;
						this.nActCnt = 4;
					} else if (!bIsTouched[1])
						nStyle[1] = nullBtn;
				}
				if (this.nActCnt == 0)
					this.bIsAttached = false;
				this.crouchPunch(false);
			} else if (nStyle[1] == AttackHighRightBtn) {
				if (!this.bIsAttached) {
					if (bIsTouched[1]) {
						this.bIsAttached = true;
						this.nActCnt = 4;
					} else if (!bIsTouched[1])
						nStyle[1] = nullBtn;
				}
				if (this.nActCnt == 0)
					this.bIsAttached = false;
				this.attack(false);
			} else if (nStyle[1] == AttackHighLeftBtn) {
				if (!this.bIsAttached) {
					if (bIsTouched[1]) {
						this.bIsAttached = true;
						this.nActCnt = 4;
					} else if (!bIsTouched[1])
						nStyle[1] = nullBtn;
				}
				if (this.nActCnt == 0)
					this.bIsAttached = false;
				this.attack(true);
			}

		}

		// Both facings use the same bottom-centre anchor, so the feet stay on the same y whatever
		// the flip.
		this.setFlipX(bIsLeft);
		if (bIsLeft) {
			this.setAnchorPoint(CGPoint.ccp(0.5f, 0.f));
		} else {
			this.setAnchorPoint(CGPoint.ccp(0.5f, 0.f));
		}
		// Guards the actionShot lookup, since callers and the action arrays can leave nType
		// anywhere.
		if (nType < GameStruct.stand || nType >= GameStruct.M_HERO_STYLE)
			nType = GameStruct.stand;

		// The texture rect is reset to the full new texture because pose images differ in size.
		this.setTexture(this.actionShot[nType]);
		this.setTextureRect(CGRect.make(0, 0,
				this.actionShot[nType].getContentSize().width,
				this.actionShot[nType].getContentSize().height));
	}

	public boolean isCrouch() {
		// True for both crouching poses; matchWithWeapon treats both as ducking under high
		// weapons.
		return nType == GameStruct.crouch || nType == GameStruct.crouchpunch;
	}

	public void attack(boolean bIsLeftPara) {
		// Reached with nActCnt 0 while the attack code is still held; it does nothing then.
		if (this.nActCnt < 1)
			return;

		this.bIsLeft = bIsLeftPara;

		// Pose for each step, indexed by nActCnt: 4 gives hikick1, 3 gives hikick2, 2 gives
		// hikick1 and 1 gives stance.
		int[] arrAnt = { GameStruct.stand, GameStruct.stance,
				GameStruct.hikick1, GameStruct.hikick2, GameStruct.hikick1 };

		// The swing sound plays only on the first step of the four.
		if (nActCnt == 4) {
			if (GameConfig.g_stGameConfig.bIsMusic == 1)
				GameConfig.sound_engine.playEffect(CCDirector.sharedDirector()
						.getActivity(), R.raw.swing);
		}

		this.nType = arrAnt[this.nActCnt];
		this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
	}

	/**
	 * True when a ground-level knifer, sticker, gripper or boomeranger, or the chief, is within
	 * contact distance and faces the other way. Contact distance is half the summed widths scaled
	 * by fx1; for example, widths 60 and 40 at fx1 1.0 give 50. nDist is signed along the hero's facing,
	 * so a monster behind him does not count.
	 */
	public boolean isMonsterStandFace() {
		// Only knife, stick, gripper and boomerang monsters can block; other types let the hero
		// pass.
		ArrayList<Monster> monsters = FullVersionScene.sharedMonster();
		CCMonsterChief chief = FullVersionScene.sharedMonsterChief();

		for (int i = 0; i < monsters.size(); i++) {
			Monster monster = monsters.get(i);
			if (monster.nType == GameStruct.MonsterTypeKnife
					|| monster.nType == GameStruct.MonsterTypeStick
					|| monster.nType == GameStruct.MonsterTypeGripper
					|| monster.nType == GameStruct.MonsterTypeBoomerang) {
				float nDist;
				if (!this.bIsLeft) {
					nDist = monster.getPosition().x - this.getPosition().x;
				} else {
					nDist = this.getPosition().x - monster.getPosition().x;
				}

				float limit = ((this.getContentSize().width + monster
						.getContentSize().width) * GameConfig.fx1) / 2.0f;

				// The y test drops monsters below roof height. Facing must differ, so two figures
				// facing the same way do not block each other.
				if (nDist >= 0 && nDist < limit
						&& monster.getPosition().y >= GameConfig.M_ROOF_HEIGHT) {
					if (this.bIsLeft != monster.bIsLeft)
						return true;
				}
			}
		}

		if (chief != null) {
			float nDist;
			if (!this.bIsLeft) {
				nDist = chief.getPosition().x - this.getPosition().x;
			} else {
				nDist = this.getPosition().x - chief.getPosition().x;
			}

			float limit = ((this.getContentSize().width + chief.getContentSize().width) * GameConfig.fx1) / 2.0f;

			if (nDist >= 0 && nDist < limit
					&& chief.getPosition().y >= GameConfig.M_ROOF_HEIGHT)
				if (this.bIsLeft != chief.bIsLeft)
					return true;
		}

		return false;
	}

	public void up(int nMoveFlag) {
		boolean bPrevFilpX = this.getFlipX();
		float offset;
		// up moves 10*fx1 per step, while jump also scales by rx.
		if (nMoveFlag == move_left) {
			offset = -10.0f * GameConfig.fx1;
			bIsLeft = true;
		} else if (nMoveFlag == move_right) {
			offset = 10.0f * GameConfig.fx1;
			bIsLeft = false;
		} else {
			offset = 0.0f;
		}

		// A blocked or non-scrolling move turns the jump vertical, but the arc still plays.
		if (isMonsterStandFace())
			offset = 0.0f;

		// heroMove runs before the nActCnt check, so the scene may scroll even when the jump has
		// ended.
		boolean bMove = this.heroMove(Math.abs(offset));
		if (!bMove)
			offset = 0.0f;

		if (nActCnt < 1)
			return;

		if (nActCnt == 8) {
			if (GameConfig.g_stGameConfig.bIsMusic == 1)
			;
		}

		// Arc by nActCnt: 10 and 9 crouch for the take-off, 8 to 6 rise, 5 to 3 fall, 2 lands, and
		// below that the hero stands. With fy1 = ry = 1, three rises of 50 and three falls of 50
		// bring him back to his start height.
		if (nActCnt == 10) {
			nType = GameStruct.jump1_new;
		} else if (nActCnt == 9) {
			nType = GameStruct.jump1;
			this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
		} else if (nActCnt == 8) {
			// Facing is applied at lift-off, after bIsLeft was set from the direction code.
			this.setPosition(this.getPosition().x + offset,
					this.getPosition().y + 50 * GameConfig.fy1
							* GameConfig.ry);
			nType = GameStruct.jump2;
			this.setFlipX(bIsLeft);
		} else if (nActCnt == 7 || nActCnt == 6) {// Up
			this.setPosition(this.getPosition().x + offset,
					this.getPosition().y + 50 * GameConfig.fy1
							* GameConfig.ry);
		} else if (nActCnt == 5 || nActCnt == 4 || nActCnt == 3) {// Down
			this.setPosition(this.getPosition().x + offset,
					this.getPosition().y - 50 * GameConfig.fy1
							* GameConfig.ry);
		} else if (nActCnt == 2) {
			nType = GameStruct.jump1;
		} else {
			nType = GameStruct.stand;
			this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
		}

		if (bPrevFilpX != this.bIsLeft) {
			this.bIsSkyFlag = false;
			this.setFlipX(bIsLeft);
		}
	}

	public void crouch(boolean bIsTouched) {
		// Pose by nActCnt: 2 shows the crouch. At 1 a held button sets it back to 2, so the crouch
		// lasts as long as it is held, and a released button returns to stand.
		if (this.nActCnt < 1)
			return;

		if (this.nActCnt == 2)
			this.nType = GameStruct.crouch;
		else if (!bIsTouched) {
			this.nType = GameStruct.stand;
		} else {
			this.nActCnt = 2;
		}

		this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
	}

	public void jump(int nMoveFlag) {
		// Same arc as up, but it uses the jumpkick pose at the top, plays the jump sound on
		// lift-off and ends in stance.
		if (nActCnt < 1)
			return;
		boolean bPrevFilpX = this.getFlipX();
		float offset;
		if (nMoveFlag == move_left) {
			offset = -10.0f * GameConfig.fx1 * GameConfig.rx;
			bIsLeft = true;
		} else if (nMoveFlag == move_right) {
			offset = 10.0f * GameConfig.fx1 * GameConfig.rx;
			bIsLeft = false;
		} else {
			offset = 0.0f;
		}

		if (isMonsterStandFace())
			offset = 0.0f;

		boolean bMove = this.heroMove(Math.abs(offset));
		if (!bMove)
			offset = 0.0f;

		if (nActCnt == 8) {
			if (GameConfig.g_stGameConfig.bIsMusic == 1)
				GameConfig.sound_engine.playEffect(CCDirector.sharedDirector()
						.getActivity(), R.raw.jump);
		}

		// Take-off steps pin the hero to roof height, so the arc always starts from the ground.
		if (nActCnt == 10) {
			nType = GameStruct.jump1_new;
			this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
		} else if (nActCnt == 9) {
			nType = GameStruct.jump1;
			this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
		} else if (nActCnt == 8) {
			this.setPosition(this.getPosition().x + offset,
					this.getPosition().y + 50 * GameConfig.fy1
							* GameConfig.ry);
			nType = GameStruct.jumpkick;
		} else if (nActCnt == 7 || nActCnt == 6) {// Up
			this.setPosition(this.getPosition().x + offset,
					this.getPosition().y + 50 * GameConfig.fy1
							* GameConfig.ry);
		} else if (nActCnt == 5 || nActCnt == 4 || nActCnt == 3) {// Down
			this.setPosition(this.getPosition().x + offset,
					this.getPosition().y - 50 * GameConfig.fy1
							* GameConfig.ry);
		} else if (nActCnt == 2) {
			nType = GameStruct.jump1;
			this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
		} else {
			nType = GameStruct.stance;
		}

		if (bPrevFilpX != this.bIsLeft) {
			this.bIsSkyFlag = false;
			this.setFlipX(bIsLeft);
		}
	}

	public void crouchPunch(boolean bIsLeftPara) {
		// Step 4 plays the swing sound. Poses by nActCnt: 4 crouch, 3 crouchpunch, 2 crouch, 1
		// stance.
		if (this.nActCnt < 1)
			return;

		if (this.nActCnt == 4) {
			if (GameConfig.g_stGameConfig.bIsMusic == 1)
				GameConfig.sound_engine.playEffect(CCDirector.sharedDirector()
						.getActivity(), R.raw.swing);
		}

		this.bIsLeft = bIsLeftPara;

		int[] arrAnt = { GameStruct.stand, GameStruct.stance,
				GameStruct.crouch, GameStruct.crouchpunch, GameStruct.crouch };

		nType = arrAnt[this.nActCnt];
		this.setPosition(this.getPosition().x, GameConfig.M_ROOF_HEIGHT);
	}

	public void reduceHealth(int nCnt) {
		// Flashes red for 0.3 s, then tints back to white, once per call however many lives are
		// lost.
		CCFiniteTimeAction action1 = CCTintTo.action(0.3f, new ccColor3B(255,
				0, 0));
		CCFiniteTimeAction action2 = CCTintTo.action(0.3f, new ccColor3B(255,
				255, 255));

		this.runAction(CCSequence.actions(action1, action2));

		for (int i = 0; i < nCnt; i++) {
			// Each lost life hides the unit at the new nLife index: from 3 lives with nCnt 2,
			// units 2 and 1 go hidden and nLife ends at 1. At 0 lives the decrement gives -1, so
			// nLife is reset to 0 and the loop stops without a sound.
			if (--this.nLife < 0) {
				this.nLife = 0;
				break;
			}

			if (GameConfig.g_stGameConfig.bIsMusic == 1)
				GameConfig.sound_engine.playEffect(CCDirector.sharedDirector()
						.getActivity(), R.raw.oof1);
			lifeBar[this.nLife].setVisible(false);
		}
	}

	// 자기와 무기와의 관계
	public GameStruct.MatchResult matchWithWeapon(int monsterHeight) {
		// A high weapon misses a crouching hero, and a high kick or jump kick beats it.
		if (monsterHeight == GameStruct.height_high) {
			if (this.nType == GameStruct.crouch || this.nType == GameStruct.crouchpunch)
				return GameStruct.MatchResult.match_continue;
			if (this.nType == GameStruct.hikick1 || this.nType == GameStruct.hikick2
					|| this.nType == GameStruct.jumpkick)
				return GameStruct.MatchResult.match_attack;

		} else if (monsterHeight == GameStruct.height_low) {
			// A low weapon loses to the crouch punch, and an airborne hero in jump2 or jumpkick
			// clears it.
			if (this.nType == GameStruct.crouchpunch)
				return GameStruct.MatchResult.match_attack;
			if (this.nType == GameStruct.jump2 || this.nType == GameStruct.jumpkick)
				return GameStruct.MatchResult.match_continue;
		}

		// Any other pose, or any other height value, is a hit on the hero.
		return GameStruct.MatchResult.match_hit;
	}

	public boolean isWorkingHeroType() {
		// Ground poses that neither strike nor dodge: standing, stance and the four walk frames.
		return this.nType == GameStruct.walk1 || this.nType == GameStruct.walk2
				|| this.nType == GameStruct.walk3 || this.nType == GameStruct.walk4
				|| this.nType == GameStruct.stand || this.nType == GameStruct.stance;
	}

	public boolean isKnickHeroType() {
		// Poses that land a blow: the crouch punch, the second high-kick frame and the jump kick.
		return this.nType == GameStruct.crouchpunch || this.nType == GameStruct.hikick2
				|| this.nType == GameStruct.jumpkick;
	}

	public boolean isJump() {
		// Airborne poses; jump1 and jump1_new are take-off and landing frames on the ground.
		return this.nType == GameStruct.jumpkick || this.nType == GameStruct.jump2;
	}

	public boolean isKillableMonster(float xMonster) {
		// A monster counts only on the side the hero faces; equal x counts for both facings.
		return (bIsLeft && xMonster <= this.getPosition().x)
				|| (!bIsLeft && xMonster >= this.getPosition().x);
	}

	public void fall() {
		// Sets the fall texture directly, bypassing nType, so a later heroAction call replaces it
		// with the pose for nType.
		this.setFlipX(this.bIsLeft);
		this.setTexture(this.actionShot[GameStruct.hero_fall]);
		this.setTextureRect(CGRect.make(0, 0,
				this.actionShot[GameStruct.hero_fall].getContentSize().width,
				this.actionShot[GameStruct.hero_fall].getContentSize().height));
	}

	public static boolean isMovingBtn(int nBtn) {
		// Codes that go in nStyle[0]; nullBtn, PauseBtn and ReplayStyle fall in neither group.
		return nBtn == JumpLeftBtn || nBtn == JumpRightBtn
				|| nBtn == JumpUpBtn || nBtn == WalkLeftBtn
				|| nBtn == WalkRightBtn || nBtn == CrouchBtn;
	}

	public static boolean isAttackBtn(int nBtn) {
		return nBtn == AttackHighLeftBtn || nBtn == AttackHighRightBtn
				|| nBtn == AttackLowLeftBtn || nBtn == AttackLowRightBtn;
	}

	public void releaseHero() {
		// Each pose texture is dropped from the shared cache before the sprite leaves its parent.
		for (int i = 0; i < GameStruct.M_HERO_STYLE; i++) {
			CCTextureCache.sharedTextureCache().removeTexture(actionShot[i]);
		}
		this.removeFromParentAndCleanup(true);
	}
}
