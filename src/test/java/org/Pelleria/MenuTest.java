/*
 * Drives the title, menu, options, difficulty and princess screens only by taps through GameHost,
 * and checks which layer runs, which music plays and which GameConfig flags each tap changes. Tap
 * positions mostly pass through x() and y(), which turn the game's layout units into scene
 * coordinates; the bare 240 used for many taps is a scene x left unscaled.
 */
package org.Pelleria;

import static org.Pelleria.GameHost.x;
import static org.Pelleria.GameHost.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Title, menu, settings, difficulty and the princess intro, driven by taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private final GameHost host = new GameHost();
	
	@After
	public void close()
	{
		host.close();
	}
	
	@Test
	public void aTapOnTheTitleLeadsToTheMenuOnce()
	{
		host.runUntil(FirstScene.class, 3);
		host.tap(100, 100);
		host.run(0.5);
		// A second tap during the fade starts no second switch, so the first ends on time.
		host.tap(300, 200);
		assertTrue(host.layer() instanceof FirstScene);
		// The switch ends by 0.5 + 0.6 = 1.1 s after the first tap.
		host.run(0.6);
		assertTrue(host.layer() instanceof SecondScene);
	}
	
	@Test
	public void theMenuLeadsToOptionsAndToThePrincess()
	{
		host.settings();
		// y(100) leaves the options for the menu, whose music stays first; the rescue princess tap
		// switches to second at once, before its fade has ended.
		host.tap(240, y(100));
		host.runUntil(SecondScene.class, 2);
		assertEquals(R.raw.first, host.music());
		host.tap(x(500), y(300));
		assertEquals(R.raw.second, host.music());
		assertTrue(host.runUntil(PrincessOne.class, 2) != null);
	}
	
	@Test
	public void settingsFlipTheirFlagsAndShowTheOtherItem()
	{
		GameSettingScene settings = host.settings();
		CCNode menu = null;
		for(CCNode node : settings.getChildren())
			if(node instanceof CCMenu)
				menu = node;
		// The test relies on the menu's first two children being the blood on and blood off items,
		// in that order.
		CCNode bloodOn = menu.getChildren().get(0), bloodOff = menu.getChildren().get(1);
		
		host.tap(240, y(500));
		assertEquals(0, GameConfig.g_stGameConfig.bIsBlood);
		assertFalse(bloodOn.getVisible());
		assertTrue(bloodOff.getVisible());
		host.tap(240, y(500));
		assertEquals(1, GameConfig.g_stGameConfig.bIsBlood);
		assertTrue(bloodOn.getVisible());
		
		// y(300) flips the control side; with bIsCtrlLeft at 0, each of the 10 buttons sits at its
		// g_nRightX layout x, scaled by x().
		host.tap(240, y(300));
		assertEquals(0, GameConfig.g_stGameConfig.bIsCtrlLeft);
		for(int i = 0; i < 10; i++)
			assertEquals(x(GameConfig.g_nRightX[i]), GameConfig.fixedBtn[i].getPosition().x, 0.01f);
		
		host.tap(240, y(400));
		assertEquals(0, GameConfig.g_stGameConfig.bIsMusic);
		// Once music is off, going back to the menu leaves no player started, so host.music()
		// answers 0.
		host.tap(240, y(100));
		assertEquals(0, host.music());
		host.runUntil(SecondScene.class, 2);
	}
	
	@Test
	public void eachDifficultySetsItsLevel()
	{
		host.difficulty();
		assertEquals(0, GameConfig.g_nGameLevel);
		// No game time passes between these taps, and each one sets the level at once: y(350)
		// gives 1, y(150) gives 2, y(550) gives 0.
		host.tap(240, y(350));
		assertEquals(1, GameConfig.g_nGameLevel);
		host.tap(240, y(150));
		assertEquals(2, GameConfig.g_nGameLevel);
		host.tap(240, y(550));
		assertEquals(0, GameConfig.g_nGameLevel);
		assertTrue(host.runUntil(PrincessTwo.class, 2) != null);
	}
	
	@Test
	public void thePrincessSlidesInThenTheFloorStarts()
	{
		host.difficulty();
		host.tap(240, y(350));
		PrincessTwo intro = host.runUntil(PrincessTwo.class, 2);
		// The princess is taken as the intro's child at index 1.
		CCNode princess = intro.getChildren().get(1);
		host.run(1.8);
		// At 1.8 s it is still at x(1500); 0.8 s later it has reached x(700).
		assertEquals(x(1500), princess.getPosition().x, 0.01f);
		host.run(0.8);
		assertEquals(x(700), princess.getPosition().x, 0.01f);
		// PrincessTwo still runs at 1.8 + 0.8 + 2 = 4.6 s, and by 6.3 s the floor has started.
		host.run(2);
		assertTrue(host.layer() instanceof PrincessTwo);
		host.run(1.7);
		assertTrue(host.layer() instanceof FullVersionScene);
	}
}
