package com.vallaria.droneattack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): the game starts in its host and prints each scene it reaches with
 * the ids of the buttons on it, until the main menu has shown for a while.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		GameHost host = GameHost.start();
		int shown = -1;
		int menuFrames = 0;
		while (menuFrames < 30) {
			host.frame();
			if (Commons.CURRENT_SCENE != shown) {
				shown = Commons.CURRENT_SCENE;
				System.out.println("scene " + shown + " buttons " + host.buttonIds());
			}
			if (Commons.CURRENT_SCENE == 1)
				menuFrames++;
		}
		System.out.println("scene " + shown + " buttons " + host.buttonIds());
	}
}
