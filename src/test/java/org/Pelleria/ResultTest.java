/*
 * Reaches the floor result, winner, blank and game-over screens in two ways: by setting GameConfig
 * fields and showing GameResult as a finished floor would, or by letting a floor run untouched for
 * up to 130 s of game time. It then checks the labels shown, the score, floor, time and hero count
 * that follow, and the music. The game-over test also checks that a return to the title puts the
 * score back to 0 and the hero count to 3.
 */
package org.Pelleria;

import static org.Pelleria.GameHost.x;
import static org.Pelleria.GameHost.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A floor's result, winning, a life lost and the game lost.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest
{
	private final GameHost host = new GameHost();
	
	@After
	public void close()
	{
		host.close();
	}
	
	@Test
	public void aFloorResultCountsHealthAndTimeThenTheNextFloorStarts()
	{
		result(1, 3, 2);
		// With score 100, floor 1, 3 bars and 2 s left, the labels show the score as 0100, the
		// time as 0:02, and bonuses of 030 for health and 015 for time.
		assertEquals(Arrays.asList("0100", "0:02", "1", " Clear Bonus: 100", "Health Bonus: 030", "  Time Bonus: 015", "Lives +1"), host.labels());
		host.run(2.5);
		// 10 for each of 3 bars, then 5 for each of 2 seconds and one more.
		assertEquals(145, GameConfig.g_stGameConfig.nScore);
		// The ending's hero walks in one frame at a time.
		for(int i = 0; i < 30 && heroFrames() == 0; i++)
			host.run(0.05);
		// Only one frame of the walking hero is visible at a time at the place heroFrames()
		// counts.
		assertEquals(1, heroFrames());
		// After floor 1 comes floor 2, with the clock back at 120 and heroCnt at 4, as the Lives
		// +1 label announced.
		host.runUntil(FullVersionScene.class, 9);
		assertEquals(2, GameConfig.g_stGameConfig.nFloor);
		assertEquals(120, GameConfig.g_stGameConfig.nTime);
		assertEquals(4, GameConfig.g_stGameConfig.heroCnt);
	}
	
	@Test
	public void theLastFloorsResultLeadsToTheWinnerThenToTheTitle()
	{
		result(4, 0, 0);
		// On floor 4 the result leads to WinnerScene with victory music; the winner still runs 7.5
		// s later and gives way to the title, with first music, by 9.5 s.
		host.runUntil(WinnerScene.class, 5);
		assertEquals(R.raw.victory, host.music());
		host.run(7.5);
		assertTrue(host.layer() instanceof WinnerScene);
		host.run(2);
		assertTrue(host.layer() instanceof FirstScene);
		assertEquals(R.raw.first, host.music());
	}
	
	@Test
	public void withMusicOffTheWinnerPlaysNoMusic()
	{
		host.settings();
		// y(400) turns music off and y(100) leaves the options, so no player has started by the
		// time the winner shows.
		host.tap(240, y(400));
		host.tap(240, y(100));
		// Floor 4 is set so that GameResult leads to WinnerScene, as in the test above.
		GameConfig.g_stGameConfig.nFloor = 4;
		GameConfig.g_stGameConfig.nTime = 0;
		host.show(new GameResult());
		host.runUntil(WinnerScene.class, 5);
		assertEquals(0, host.music());
	}
	
	@Test
	public void aLifeLostWithBloodOnSpendsAHeroAndPlaysTheFloorAgain()
	{
		host.floor(0);
		// Left untouched at level 0, the floor ends in a BlankScene within 130 s; its labels
		// include the floor and the current score.
		BlankScene blank = host.runUntil(BlankScene.class, 130);
		assertEquals(Arrays.asList("°— 2", "F l o o r 1", "Your Score:  " + GameConfig.g_stGameConfig.nScore), host.labels());
		// The same blank still runs 3.8 s later; the floor then comes back with the hero's life at
		// 20 and the clock at 120.
		host.run(3.8);
		assertTrue(host.layer() == blank);
		host.runUntil(FullVersionScene.class, 2);
		assertEquals(20, host.hero().nLife);
		assertEquals(120, GameConfig.g_stGameConfig.nTime);
	}
	
	@Test
	public void withBloodOffTheHeroFallsAndTheGameIsOver()
	{
		host.settings();
		// Blood is turned off by y(500) before any floor starts; level 0 is then picked by y(550).
		host.tap(240, y(500));
		host.tap(240, y(100));
		host.runUntil(SecondScene.class, 2);
		host.tap(x(500), y(300));
		host.runUntil(PrincessOne.class, 2);
		host.tap(240, y(550));
		host.runUntil(FullVersionScene.class, 8);
		// A nonzero score is set so that the game over's return to 0 can be seen.
		GameConfig.g_stGameConfig.nScore = 50;
		host.runUntil(GameOverScene.class, 130);
		// The game-over screen plays second music, and its tap at y(150) goes back to the title.
		assertEquals(R.raw.second, host.music());
		host.tap(240, y(150));
		host.runUntil(FirstScene.class, 2);
		assertEquals(0, GameConfig.g_stGameConfig.nScore);
		assertEquals(3, GameConfig.g_stGameConfig.heroCnt);
	}
	
	/** The visible frames of the ending's walking hero. */
	private int heroFrames()
	{
		int frames = 0;
		// Counts visible children that sit exactly at (x(800), y(400)).
		for(CCNode node : host.layer().getChildren())
			if(node.getVisible() && node.getPosition().x == x(800) && node.getPosition().y == y(400))
				frames++;
		return frames;
	}
	
	/** Shows the result of the floor as the floor does: score 100, the hero's health and time left. */
	private void result(int floor, int health, int time)
	{
		// The fields are set once the title runs, and only then is a new GameResult shown with
		// them in place.
		host.runUntil(FirstScene.class, 3);
		GameConfig.g_stGameConfig.nScore = 100;
		GameConfig.g_stGameConfig.nFloor = floor;
		GameConfig.g_stGameConfig.heroHealth = health;
		GameConfig.g_stGameConfig.nTime = time;
		host.show(new GameResult());
		host.runUntil(GameResult.class, 2);
	}
}
