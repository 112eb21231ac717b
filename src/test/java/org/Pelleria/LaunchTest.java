/*
 * Launches the game through GameHost and checks that the logo layer still runs after 0.9 s of game
 * time, then gives way to FirstScene, which starts its music.
 */
package org.Pelleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	private final GameHost host = new GameHost();
	
	@After
	public void close()
	{
		host.close();
	}
	
	@Test
	public void logoGivesWayToTitleWithItsMusic()
	{
		assertTrue(host.layer() instanceof LogoScene);
		host.run(0.9);
		assertTrue(host.layer() instanceof LogoScene);
		// By 0.9 + 1.3 = 2.2 s the title has come, and host.music() answers first only while that
		// player is started.
		host.run(1.3);
		assertTrue(host.layer() instanceof FirstScene);
		assertEquals(R.raw.first, host.music());
	}
}
