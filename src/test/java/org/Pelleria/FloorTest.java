package org.Pelleria;

import static org.Pelleria.GameHost.x;
import static org.Pelleria.GameHost.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a floor and its boss by the control buttons, and the rules they rest on. Buttons by
 * index: 3 walk left, 4 walk right, 6 attack high left, 7 attack high right.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorTest
{
	private final GameHost host = new GameHost();
	
	@After
	public void close()
	{
		host.close();
	}
	
	@Test
	public void walkingScrollsTheFloorWhileMonstersComeAndTimeRuns()
	{
		FullVersionScene floor = host.floor(0);
		CCHero hero = host.hero();
		assertEquals(R.raw.kung_fu_main, host.music());
		host.press(4);
		host.run(2);
		assertTrue(hero.getPosition().x > x(300));
		assertEquals(0, hero.bgSky.getPosition().x, 0);
		host.run(1.5);
		host.release(4);
		assertEquals(240 + GameConfig.M_HERO_SPEED / 2, hero.getPosition().x, GameConfig.M_HERO_SPEED / 2);
		assertTrue(hero.bgSky.getPosition().x < 0);
		// Level 0 brings a monster every 26 ticks of 0.1 s.
		assertEquals(1, FullVersionScene.sharedMonster().size());
		assertEquals(116, GameConfig.g_stGameConfig.nTime);
		CCLabel time = null;
		for(CCNode node : floor.getChildren())
			if(node instanceof CCLabel && ((CCLabel)node).getString().contains(":"))
				time = (CCLabel)node;
		assertEquals("1:56", time.getString());
		
		host.tap(240, y(130));
		host.run(3);
		assertEquals(116, GameConfig.g_stGameConfig.nTime);
		host.tap(240, y(130));
		host.run(1.1);
		assertEquals(115, GameConfig.g_stGameConfig.nTime);
	}
	
	@Test
	public void aMonsterKnockedDownAddsItsScore()
	{
		host.floor(0);
		CCHero hero = host.hero();
		host.run(3);
		Monster monster = FullVersionScene.sharedMonster().get(0);
		int score = monster.nType == 0 ? 10 : 20;
		// Just in front of the hero, who faces right.
		monster.setPosition(hero.getPosition().x + x(60), GameConfig.M_ROOF_HEIGHT);
		host.hold(7, 0.3);
		assertEquals(Monster.gripper_fall, monster.nStyle);
		host.run(1);
		assertTrue(monster.bIsRemove);
		assertEquals(score, GameConfig.g_stGameConfig.nScore);
		assertTrue(shadowOf(GameConfig.sound_engine.getSoundPool()).wasResourcePlayed(R.raw.swing));
	}
	
	@Test
	public void weaponsHurtTheHeroUnlessHisFrameDodgesThem()
	{
		host.floor(0);
		CCHero hero = host.hero();
		int[][] frames = {{0, 1}, {6, 0}, {8, 2}, {13, 2}, {7, 2}};
		GameStruct.MatchResult[][] expected = {
			{GameStruct.MatchResult.match_hit, GameStruct.MatchResult.match_hit},
			{GameStruct.MatchResult.match_continue, GameStruct.MatchResult.match_hit},
			{GameStruct.MatchResult.match_attack, GameStruct.MatchResult.match_hit},
			{GameStruct.MatchResult.match_attack, GameStruct.MatchResult.match_continue},
			{GameStruct.MatchResult.match_continue, GameStruct.MatchResult.match_attack},
		};
		for(int i = 0; i < frames.length; i++)
		{
			hero.nType = frames[i][0];
			assertEquals(expected[i][0], hero.matchWithWeapon(GameStruct.height_high));
			assertEquals(expected[i][1], hero.matchWithWeapon(GameStruct.height_low));
		}
		
		hero.reduceHealth(3);
		assertEquals(17, hero.nLife);
		assertEquals(17, bars(0) - bars(x(620)));
	}
	
	@Test
	public void theBossComesAtTheFarEndAttacksAndItsFallEndsTheFloor()
	{
		host.floor(0);
		CCHero hero = host.hero();
		// The far end is 960 away on floor 1; most of it is behind already.
		hero.bgSky.setPosition(-960 + x(60), 0);
		host.press(4);
		for(int i = 0; i < 40 && FullVersionScene.sharedMonsterChief() == null; i++)
			host.run(0.1);
		host.release(4);
		CCMonsterChief chief = FullVersionScene.sharedMonsterChief();
		assertNotNull(chief);
		assertEquals(R.raw.boss, host.music());
		assertEquals(20, bars(x(620)));
		int life = hero.nLife;
		for(int i = 0; i < 40 && hero.nLife == life; i++)
			host.run(0.1);
		assertTrue(hero.nLife < life);
		
		fight(hero, chief, 19);
		assertEquals(chief.nLife, bars(x(620)));
		// As if the rest of a long fight had landed: one bar left.
		chief.nLife = 1;
		fight(hero, chief, 0);
		assertTrue(host.runUntil(GameResult.class, 2) != null);
		// The boss went with its floor, so the next floor's hero finds none in his way.
		assertNull(FullVersionScene.sharedMonsterChief());
	}
	
	@Test
	public void onlyAMonsterInFrontBlocksTheHeroAndNoneDriftsWhileHeStandsAtTheCentre()
	{
		host.floor(0);
		host.run(3);
		CCHero hero = host.hero();
		Monster monster = FullVersionScene.sharedMonster().get(0);
		// A jump straight up at the centre moves nothing: neither the floor nor a monster.
		hero.setPosition(240, GameConfig.M_ROOF_HEIGHT);
		monster.setPosition(x(100), GameConfig.M_ROOF_HEIGHT);
		hero.heroMove(0);
		assertEquals(0, hero.bgSky.getPosition().x, 0);
		assertEquals(x(100), monster.getPosition().x, 0);
		
		// Behind the hero, who faces right, and facing away from him.
		hero.setPosition(x(400), GameConfig.M_ROOF_HEIGHT);
		monster.setPosition(x(200), GameConfig.M_ROOF_HEIGHT);
		monster.bIsLeft = true;
		host.hold(4, 0.3);
		assertTrue(hero.getPosition().x > x(400));
	}
	
	@Test
	public void theMasterKnockedDownAtNoLifeFallsAndEndsTheLastFloor()
	{
		CCMonsterChief master = boss(4);
		CCHero hero = host.hero();
		master.nLife = 0;
		master.setPosition(hero.getPosition().x - x(60), GameConfig.M_ROOF_HEIGHT);
		host.hold(6, 0.3);
		host.run(0.2);
		assertEquals(Monster.master_fall, master.nStyle);
		assertTrue(host.runUntil(GameResult.class, 2) != null);
	}
	
	@Test
	public void theWizardWalksAgainOnceItHasLanded()
	{
		CCMonsterChief wizard = boss(3);
		host.run(7.5);
		assertTrue(wizard.nStyle == Monster.wizard_stand || wizard.nStyle == Monster.wizard_walk);
	}
	
	@Test
	public void aLowBoomerangHitsACrouchingHero()
	{
		CCMonsterChief boomeranger = boss(2);
		CCHero hero = host.hero();
		host.press(5);
		host.run(0.2);
		boomeranger.nStyle = Monster.boomerang_throw_lo1;
		host.run(3);
		assertTrue(hero.nLife < 20);
	}
	
	@Test
	public void aBombOfFloorTwoShowsAndIsKnockedDownForItsScore()
	{
		host.floor(0);
		GameConfig.g_stGameConfig.nFloor = 2;
		Monster bomb = new Monster();
		while(bomb.nType != GameStruct.MonsterTypeBomb)
			bomb = new Monster();
		assertNotNull(bomb.getTexture());
		assertTrue(bomb.getContentSize().width > 0);
		bomb.fall();
		assertFalse(bomb.getVisible());
		assertTrue(bomb.bIsRemove);
		assertEquals(30, GameConfig.g_stGameConfig.nScore);
	}
	
	/** Shows the given floor as a floor result does, its background scrolled to where the boss comes. */
	private CCMonsterChief boss(int floor)
	{
		host.runUntil(FirstScene.class, 3);
		GameConfig.g_stGameConfig.nFloor = floor;
		host.show(new FullVersionScene());
		host.runUntil(FullVersionScene.class, 2);
		host.hero().bgSky.setPosition(floor % 2 == 1 ? -960 : 0, 0);
		host.run(0.1);
		return FullVersionScene.sharedMonsterChief();
	}
	
	/** Crouch punches at the boss whenever it is near, until its life is down to the given one. */
	private void fight(CCHero hero, CCMonsterChief chief, int life)
	{
		for(int i = 0; i < 600 && chief.nLife > life && hero.nLife > 0; i++)
		{
			boolean left = chief.getPosition().x < hero.getPosition().x;
			if(Math.abs(chief.getPosition().x - hero.getPosition().x) < x(110))
				host.hold(left ? 8 : 9, 0.4);
			else
				host.run(0.1);
		}
	}
	
	/** The visible life bars from x on, rightwards. */
	private int bars(float x)
	{
		int bars = 0;
		for(CCNode node : host.layer().getChildren())
			if(node.getPosition().y == GameConfig.M_LIFE_BAR_Y && node.getPosition().x >= x && node.getVisible())
				bars++;
		return bars;
	}
}
