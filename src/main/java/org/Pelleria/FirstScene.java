/*
 * Title screen layer: building it resets the shared game state in GameConfig, shows a centred
 * background and title, blinks a tap prompt and plays looping music when enabled. The first touch
 * fades to a scene holding SecondScene. On exit it evicts its sprites' textures from the shared
 * cache and detaches itself.
 */
package org.Pelleria;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class FirstScene extends CCLayer {

	private CCSprite bgSprite;
	private CCSprite bgTitle;
	private CCSprite tapBtn;

	public FirstScene() {
		GameConfig.phoneSize = CCDirector.sharedDirector().winSize();
		GameConfig.g_stGameConfig.nScore = 0;
		GameConfig.g_stGameConfig.nFloor = 1;
		GameConfig.g_stGameConfig.nTime = GameConfig.M_FLOOR_TIME;
		GameConfig.g_stGameConfig.heroCnt = 3;

		init();
		// Cleared after init so exactly one later touch can start the transition.
		GameConfig.touch_ = false;
	}

	private void init() {
		CGSize size = CCDirector.sharedDirector().winSize();

		bgSprite = CCSprite.sprite("title.png");
		bgSprite.setScaleX(GameConfig.fx1);
		bgSprite.setScaleY(GameConfig.fy1);
		bgSprite.setPosition(size.width / 2, size.height / 2);
		addChild(bgSprite, 0);

		bgTitle = CCSprite.sprite("title label.png");
		bgTitle.setScaleX(GameConfig.fx1);
		bgTitle.setScaleY(GameConfig.fy1);
		bgTitle.setPosition(size.width / 2, size.height / 2);
		addChild(bgTitle, 0);

		setIsTouchEnabled(true);

		tapBtn = CCSprite.sprite("taptostart.png");
		// Unlike the centred backgrounds, the prompt sits at a fixed coordinate multiplied by both
		// pairs of scale factors.
		tapBtn.setPosition(750.0f * GameConfig.fx1 * GameConfig.rx,
				200.0f * GameConfig.fy1 * GameConfig.ry);
		tapBtn.setScaleX(GameConfig.fx1);
		tapBtn.setScaleY(GameConfig.fy1);
		addChild(tapBtn);

		// A one-second fade-out then one-second fade-in, repeated, gives a two-second blink cycle.
		tapBtn.runAction(CCRepeatForever.action(CCSequence
				.actions(CCFadeOut.action(1), CCFadeIn.action(1))));

		if (GameConfig.g_stGameConfig.bIsMusic == 1) {
			MediaGlobal._shared().playMusic(R.raw.first, true);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches during the one-second fade see touch_ already true, so no second scene
		// replacement is queued.
		if (!GameConfig.touch_) {
			CCScene scene = CCScene.node();
			scene.addChild(new SecondScene());
			CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(1.0f, scene));
			GameConfig.touch_ = true;
		}
		// Every touch is reported as handled, including ignored ones.
		return true;
	}

	@Override
	public void onExit() {
		// Evicting the cached textures means a later sprite from the same image file loads it
		// again.
		removeSpriteUsedTexture(bgSprite);
		removeSpriteUsedTexture(bgTitle);
		removeSpriteUsedTexture(tapBtn);
		removeAllChildren(true);
		removeSelf();
		super.onExit();
	}

	private void removeSpriteUsedTexture(CCSprite sprite) {
		CCTexture2D tex = sprite.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex); // 纹理垃圾回收
	}
}
