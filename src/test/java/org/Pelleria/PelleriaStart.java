package org.Pelleria;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start here: launches the activity Pelleria, runs the main loop for some seconds of
 * game time and prints each layer that comes up, with the labels it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PelleriaStart
{
	@Test
	public void start()
	{
		GameHost host = new GameHost();
		System.out.println("window " + CCDirector.sharedDirector().winSize().width + "x" + CCDirector.sharedDirector().winSize().height);
		CCLayer shown = null;
		for(int i = 0; i < 60; i++)
		{
			if(host.layer() != shown)
			{
				shown = host.layer();
				System.out.println(shown.getClass().getSimpleName() + " " + host.labels());
			}
			host.run(0.1);
		}
		host.close();
	}
}
