/*
 * Wires a timing test into the player: the play logic attaches a fresh TestStatSpeed to the
 * player, then plays the URL with a package config whose visitor property holds the menu group's
 * sampler. The menu group exposes the statistician settings that all statisticians share.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.PropertySetMenuGroup;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;

public class TestSpeed implements Dumpable
{
	private PlayPackage mTestConfig = new PlayPackage();
	ModeSet.PlayLogic mLogic = new ModeSet.PlayLogic("耗时测试")
	{
		@Override
		public void play(WallpaperPlayer player, String url)
		{
			// The instance is not kept; its constructor registers it as a play listener, so it
			// reports when the package returns to FREE.
			new TestStatSpeed(player);
			player.play(url, mTestConfig);
		}
	};
	MenuGroupTest mTestGroup = new MenuGroupTest();

	public TestSpeed() {
		// This relies on field order: mTestGroup is initialized before this body runs, so its
		// sampler is non-null here.
		mTestConfig.setProp(PlayPackage.PROP_PLAY_VISITOR, mTestGroup.mTestSampler);
	}
	
	static class MenuGroupTest extends MenuGroup {
		TestSampler mTestSampler;

		MenuGroupTest() {
			super("speed_test", "耗时测试");
			mTestSampler = new TestSampler();
			add(new PropertySetMenuGroup("statistician", "统计", TestStatSpeed.sConfig));
		}
	}

	@Override
	public void dump(Dumpper dumpper) {
		dumpper.dump("mTestGroup", mTestGroup);
	}
}
