/*
 * Holds the test "mode" properties and turns each change into an action on the TestBed it is built
 * with. Its setProp override first stores the value and then acts on it: it flips the activity's
 * wallpaper flag, sets the video view's UI control type, installs or clears extra menus, forwards
 * the engine name to the current player, or creates or switches play and fetch stacks.
 * getPropValues builds the choice lists for the stack and play-logic keys from the TestBed's live
 * stack maps and the test objects held here, so those lists change as stacks are added.
 */
package com.ixraren.wallpaperplayer.test;

import android.view.WindowManager;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;

import java.util.Arrays;

public class ModeSet extends PropertySet
{
	/**
	 * A custom way to start playback, which TestBed.play calls in place of the plain player.play
	 * when a logic is chosen under PROP_PLAY_LOGIC.
	 */
	interface IPlayLogic
	{
		void play(WallpaperPlayer player, String url);
	}
	
	static abstract class PlayLogic implements IPlayLogic
	{
		String mName;
		
		PlayLogic(String name)
		{
			mName = name;
		}
		
		/**
		 * Returns the name given to the constructor, so converting a logic choice to a string
		 * yields that name.
		 */
		@Override
		public String toString()
		{
			return mName;
		}
	}
	
	public static final PropKey<Boolean> PROP_NEW_WINDOW = new PropKey<Boolean>("新窗口");

	public static final PropKey<IPlayLogic> PROP_PLAY_LOGIC = new PropKey<IPlayLogic>("播放逻辑");
	
	public static final PropKey<Boolean> PROP_TEST_MENU = new PropKey<Boolean>("测试菜单");
	
	/**
	 * The engine choice is not kept: setProp clears it right after passing it on to the player as
	 * PlayPackage.PROP_ENGINE.
	 */
	public static final PropKey<String> PROP_TEST_ENGINE = new PropKey<String>("隐式引擎",
			new String[] { "@image", "@gstreamer", "@wplayer" },
			new String[] { "图片引擎", "Gst引擎", "虚拟引擎" });
	
	/**
	 * The integers are passed unchanged to WallpaperVideoView.setUICtrlType.
	 */
	public static final PropKey<Integer> PROP_UI_CTRL_TYPE = new PropKey<Integer>("交互模式",
			new Integer[] { 0, 1, 2, 3 },
			new String[] { "无", "服务端", "客户端", "两端" });

	public static final PropKey<String> PROP_PLAY_STACK = new PropKey<String>("播放栈");

	public static final PropKey<String> PROP_FETCH_STACK = new PropKey<String>("下载栈");
	
	public static final PropKey<Boolean> PROP_WALLPAPER = new PropKey<Boolean>("壁纸");

	private TestBed mTestBed;

	TestReject mTestReject = new TestReject();
	
	TestSpeed mTestSpeed = new TestSpeed();
	
	private TestWmp mTestWmp = new TestWmp();
	
	public ModeSet(TestBed bed)
	{
		super();
		// Calls super.setProp to skip this class's override, whose play-stack branch reads
		// mTestBed, which is still unassigned at this point.
		super.setProp(PROP_PLAY_STACK, "主栈");
		mTestBed = bed;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public synchronized <T> void setProp(PropKey<T> key, T value)
	{
		// The value is stored before the side effects run, so the branches below can overwrite it
		// with super.setProp.
		super.setProp(key, value);

		if (key == PROP_WALLPAPER)
		{
			// The mask limits setFlags to FLAG_SHOW_WALLPAPER: true sets only that bit and false
			// clears only that bit.
			mTestBed.mActivity.getWindow().setFlags(
					((Boolean) value ? WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER : 0), WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		}
		else if (key == PROP_UI_CTRL_TYPE)
		{
			mTestBed.mVideoView.setUICtrlType((Integer) value);
		}
		else if (key == PROP_TEST_MENU)
		{
			mTestBed.mMenuConfig.mVideoSetting.setProp(PlayPackage.PROP_EXTEND_MENUS,
					((Boolean) value == Boolean.TRUE ? (new ExtendMenu(mTestBed.mActivity)).make() : null));
		}
		else if (key == PROP_TEST_ENGINE)
		{
			// Clears the stored value so the set keeps no engine, and the key works as a one-shot
			// command.
			super.setProp((PropKey<T>) PROP_TEST_ENGINE, null);
			mTestBed.mWallpaperPlayer.setConfig(PlayPackage.PROP_ENGINE, (String) value);
		}
		else if (key == PROP_PLAY_STACK)
		{
			// A title that is not in the map, such as the "[增加]" entry that getPropValues appends,
			// means a new stack is wanted.
			if (mTestBed.mPlayStacks.get(value) == null)
			{
				String title = mTestBed.createPlayStack();
				
				// Stores the generated title in place of the value that was picked, so the
				// property names a stack that really exists.
				super.setProp((PropKey<T>) PROP_PLAY_STACK, (T) title);

				mTestBed.mMenuAssist.getItem(new String[] { "mode", "PLAY_STACK" }).update(true);
				
				int[] position = mTestBed.mMenuTree.getSelectItemPosition();
				// Drops the last index of the selected position, which refreshes the parent item
				// in the menu tree.
				mTestBed.mMenuTree.updateItem(Arrays.copyOf(position, position.length - 1));
			}
			else
			{
				mTestBed.switchPlayStack((String) value);
			}
		}
		else if (key == PROP_FETCH_STACK)
		{
			if (mTestBed.mFetchStacks.get(value) == null)
			{
				String title = mTestBed.createFetchStack();
				
				super.setProp((PropKey<T>) PROP_FETCH_STACK, (T) title);

				mTestBed.mMenuAssist.getItem(new String[] { "mode", "FETCH_STACK" }).update(true);
				
				int[] position = mTestBed.mMenuTree.getSelectItemPosition();
				mTestBed.mMenuTree.updateItem(Arrays.copyOf(position, position.length - 1));
			}
			else
			{
				mTestBed.switchFetchStack((String) value);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getPropValues(PropKey<T> key)
	{
		T[] values;
		if (key == PROP_PLAY_STACK)
		{
			// The array is one slot larger than the key set, so the slot after the keys is left
			// free for the add entry. With keys {"主栈"}, the result is {"主栈", "[增加]"}, in the
			// TreeMap's sorted order.
			String[] stacks = mTestBed.mPlayStacks.keySet().toArray(new String[mTestBed.mPlayStacks.size() + 1]);
			stacks[stacks.length - 1] = "[增加]";
			values = (T[]) stacks;
		}
		else if (key == PROP_FETCH_STACK)
		{
			String[] stacks = mTestBed.mFetchStacks.keySet().toArray(new String[mTestBed.mFetchStacks.size() + 1]);
			stacks[stacks.length - 1] = "[增加]";
			values = (T[]) stacks;
		}
		else if (key == PROP_PLAY_LOGIC)
		{
			// The null first entry makes TestBed.play fall back to the plain player.play with the
			// video settings.
			values = (T[]) new PlayLogic[] { null, mTestReject.mLogic, mTestSpeed.mLogic, mTestWmp.mLogic1, mTestWmp.mLogic2 };
		}
		else
		{
			values = super.getPropValues(key);
		}
		return values;
	}
	
	@Override
	public void dump(Dumpper dumpper)
	{
		super.dump(dumpper);
		
		dumpper.dump("mTestAuto", mTestReject);
		dumpper.dump("mTestSpeed", mTestSpeed);
		dumpper.dump("mTestWmp", mTestWmp);
	}

}
