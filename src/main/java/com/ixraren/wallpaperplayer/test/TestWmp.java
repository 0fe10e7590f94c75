/*
 * Provides two play logics for exercising the wallpaper media player directly. The first opens the
 * URL in a standalone WallpaperMediaPlayer on a new thread, logs its play_xml metadata and
 * releases it. The second plays the URL through the normal player with a package config that
 * selects the @wplayer engine.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.player.WallpaperMediaPlayer;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;

public class TestWmp implements Dumpable
{
	private PlayPackage mWmpConfig = new PlayPackage();
	ModeSet.PlayLogic mLogic1 = new ModeSet.PlayLogic("WMP测试1")
	{
		@Override
		public void play(final WallpaperPlayer player, final String url)
		{
			// The work runs on its own thread, so play returns at once; any exception, including
			// one from release, is only logged.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						WallpaperMediaPlayer mp = new WallpaperMediaPlayer(player);
						try {
							mp.setDataSource(url);
							Log.d("TestBed", "play_xml", mp.getMetaData("play_xml"));
						} finally {
							mp.release();
						}
					} catch (Exception e) {
						Log.d("TestBed", "mLogic1", e);
					}
				}
			}).start();
		}
	};
	ModeSet.PlayLogic mLogic2 = new ModeSet.PlayLogic("WMP测试2")
	{
		@Override
		public void play(WallpaperPlayer player, String url)
		{
			player.play(url, mWmpConfig);
		}
	};

	public TestWmp() {
		mWmpConfig.setProp(PlayPackage.PROP_ENGINE, "@wplayer");
	}

	@Override
	public void dump(Dumpper dumpper) {
		dumpper.dump("mWmpConfig", mWmpConfig);
	}
}
