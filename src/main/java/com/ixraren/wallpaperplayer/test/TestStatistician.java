/*
 * Base for the test statisticians: constructing one registers it as a play listener on the given
 * player. When the package returns to FREE, it shows a dialog on the UI thread whose message is
 * the subclass's sumary text. Subclasses that override onPackageStateChanged must call super to
 * keep the report.
 */
package com.ixraren.wallpaperplayer.test;

import android.app.AlertDialog;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.view.ViewUtils;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.PlayListener;
import com.ixraren.player.core.PlayStatus;

class TestStatistician extends PlayListener implements Dumpable
{
	protected static final String TAG = "TestStatistician";

	static class Config extends PropertySet {
		public static final PropConfigurableKey<String> PROP_REPORT =
				new PropConfigurableKey<String>("报表", new String[] { "简单", "详细" });
	}

	static Config sConfig = new Config();

	protected BasePlayer mPlayer;

	TestStatistician(BasePlayer player)
	{
		mPlayer = player;
		// Registration happens here, so creating an instance is all a caller needs to do to start
		// collecting.
		mPlayer.addPlayListener(this, null, null, BasePlayer.FLAG_FIRST_PROVIDER);
	}

	@Override
	public void onPackageStateChanged(PlayStatus.PackageState state) {
		if (state == PlayStatus.PackageState.FREE) {
			// report creates and shows a dialog, so it is posted to the UI thread rather than run
			// inside the callback.
			ViewUtils.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					report();
				}
			});
		}
	}

	String sumary() {
		return null;
	}

	void report() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mPlayer.getContext(), AlertDialog.THEME_TRADITIONAL);
		builder.setMessage(sumary());
		builder.setTitle("自动测试报告");
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void dump(Dumpper dumpper)
	{
	}
}
