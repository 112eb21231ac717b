package org.Pelleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Leaving the game and coming back, in a JVM of its own, as from a new process.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
	private final GameHost host = new GameHost();
	
	@After
	public void close()
	{
		host.close();
	}
	
	@Test
	public void leavingEndsTheGameAndComingBackStartsFromTheLogo()
	{
		// Left during the logo, before the settings are made there.
		host.controller.pause().stop();
		assertNull(CCDirector.sharedDirector().getRunningScene());
		host.controller.restart().resume();
		host.runUntil(FirstScene.class, 3);
		assertEquals(R.raw.first, host.music());
		
		host.controller.pause();
		assertEquals(0, host.music());
		assertNull(CCDirector.sharedDirector().getRunningScene());
		host.controller.stop().restart().resume();
		assertTrue(host.layer() instanceof LogoScene);
		assertTrue(host.runUntil(FirstScene.class, 3) != null);
		
		// Paused and resumed without a stop, as under a dialog, it starts again from the logo too.
		host.controller.pause().resume();
		assertTrue(host.layer() instanceof LogoScene);
		assertTrue(host.runUntil(FirstScene.class, 3) != null);
	}
}
