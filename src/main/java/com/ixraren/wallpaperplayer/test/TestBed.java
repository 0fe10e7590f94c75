package com.ixraren.wallpaperplayer.test;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ixraren.base.debug.Console;
import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.menu.MenuCommand;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.PropertySetMenuGroup;
import com.ixraren.base.prop.PropValue;
import com.ixraren.base.view.ViewUtils;
import com.ixraren.base.widget.TreeAdapter;
import com.ixraren.base.widget.TreeView;
import com.ixraren.player.PlaySpotsTask;
import com.ixraren.player.WallpaperFetcher;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.WallpaperPlayerManager;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.wallpaperplayer.widget.WallpaperVideoView;
import com.ixraren.wallpaperplayer.R;
import com.ixraren.wallpaperplayer.TestWallpaperActivity;
import com.ixraren.wallpaperplayer.view.menu.MenuSuperGroupAdapter;
import com.ixraren.wallpaperplayer.view.menu.MenuUIFactory;

import java.util.Map;
import java.util.TreeMap;

public class TestBed implements Dumpable
{
	Activity mActivity;
	
	TestLayout mTestLayout;
	
	View mMenuView;
	
	TreeView<TreeAdapter> mMenuTree;
	
	TreeAdapter mMenuAdpater;

	MenuGroup mMenuRootGroup;
	
	MenuGroupEpg mMenuEpg;
	
	MenuGroupAssist mMenuAssist;
	
	MenuGroupConfig mMenuConfig;
	
	MenuGroupInfo mMenuInfo;
	
	MenuGroupProc mMenuProc;
	
	MiscSet mMiscSet;
	
	WallpaperPlayer mWallpaperPlayer;
	
	WallpaperVideoView mVideoView;
	
	/**
	 * Keyed by title in a TreeMap, so the stack list shown by ModeSet.getPropValues comes out
	 * sorted.
	 */
	Map<String, WallpaperVideoView> mPlayStacks;
	
	Map<String, WallpaperFetcher> mFetchStacks;

	PlaySpotsTask mSpotsTask;

	static final String TAG = "TestBed";

	@SuppressWarnings("unchecked")
	public TestBed(Activity activity, TestLayout layout)
	{
		mActivity = activity;
		mTestLayout = layout;
		mVideoView = layout.getVideoView();
		mMenuView = layout.getMenuView();
		// The menu view must be a TreeView, because the cast is unchecked.
		mMenuTree = (TreeView<TreeAdapter>) mMenuView;
		
		// 注册测试队列
		(new TestPlayProvider.Factory()).registerWith("test://");
		
		// 注册错误队列
		(new ErrorPlayProvider.Factory()).registerWith("error://");

		// 设置播放堆栈
		mPlayStacks = new TreeMap<String, WallpaperVideoView>();
		mPlayStacks.put("主栈", mVideoView);
		
		// 设置下载堆栈
		mFetchStacks = new TreeMap<String, WallpaperFetcher>();

		// 创建广告插播器
		mWallpaperPlayer = mVideoView.getPlayer();
		mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_CAN_RESUME, true);
		mSpotsTask = new PlaySpotsTask(activity);
		mWallpaperPlayer.setSpotsTask(mSpotsTask);
		
		// The menu groups, including mMenuAssist whose ad spots are read on the next line, exist
		// only when the layout supplies a menu view.
		if (mMenuView != null)
		{
			setupMenu();

			// 设置广告
			mSpotsTask.setPlayerConfig(PlayPackage.PROP_AD_SPOTS, mMenuAssist.mAdSpots);
		}
		
		Console.getInstance().registerModule("testbed", this);
		
		Console.getInstance().registerCommand("testmenu", new MenuCommand(mMenuRootGroup));
	}
	
	void setupMenu()
	{
		// 构建菜单
		mMenuEpg = new MenuGroupEpg(this);
		mMenuAssist = new MenuGroupAssist(this);
		mMenuConfig = new MenuGroupConfig(this);
		mMenuInfo = new MenuGroupInfo(this);
		mMenuProc = new MenuGroupProc(this);
		mMiscSet = new MiscSet(this);

		// 组装菜单
		mMenuRootGroup = new MenuGroup("");
		mMenuRootGroup.add(mMenuEpg);
		mMenuRootGroup.add(mMenuAssist);
		mMenuRootGroup.add(mMenuConfig);
		mMenuRootGroup.add(mMenuInfo);
		mMenuRootGroup.add(mMenuProc);
		mMenuRootGroup.add(new PropertySetMenuGroup("misc", "杂项", mMiscSet));
		
		// 显示选择项
		mMenuTree.setSelector(new int[] { R.drawable.player_item_focus_bak });

		// 设置菜单适配器
		mMenuAdpater = new MenuSuperGroupAdapter(new MenuUIFactory(mActivity), mMenuRootGroup);
		mMenuTree.setAdapter(mMenuAdpater);
		
		mMenuTree.setOnItemSelectedListener(new TreeView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(TreeView<?> tree, View view, int[] position, long id)
			{
				int[] newPosition = mMenuRootGroup.getSelection(position);
				// Compares references, so the tree is reselected only when getSelection hands back
				// a different array.
				if (newPosition != position)
				{
					tree.setSelection(newPosition);
					tree.setItemChecked(newPosition, true);
				}
			}
		});

		mMenuTree.setOnItemClickListener(new TreeView.OnItemClickListener() {
			@Override
			public void onItemClick(TreeView<?> tree, View view, int[] position, long id)
			{
				mMenuRootGroup.setSelection(position);
				tree.setItemChecked(position, true);
			}
		});
	}
	
	String createPlayStack()
	{
		int count = mPlayStacks.size();
		// With only "主栈" present, this is the first secondary stack, so the main view is switched
		// to the same control type 2 that new views get.
		if (count == 1)
		{
			mVideoView.setUICtrlType(2);
		}
		
		// 创建新堆栈
		WallpaperVideoView videoView = new WallpaperVideoView(mActivity);
		videoView.setUICtrlType(2);
		videoView.setPlayStack("stack " + count);
		
		// Titles are numbered by the map size before insertion. The first call makes "次栈 1" with
		// play stack "stack 1", because "主栈" is already in the map.
		String title = "次栈 " + count;
		mPlayStacks.put(title, videoView);
		
		// Each window is 320×180 and placed on a grid with a 400×225 pitch. For example, a width
		// of 1920 gives (1920−120)/400 = 4 columns, so count 5 lands at column 0, row 1, offset by
		// (0, 225).
		Rect rect = new Rect(100, 100, 420, 280);
		int cols = (mTestLayout.getWidth() - 120) / 400;
		int c = (count - 1) % cols;
		int r = (count - 1) / cols;
		rect.offset(c * 400, r * 225);

		// 移动主视频
		mTestLayout.removeView(mVideoView);
		// Once the new view is in the map, size−2 equals count−1 and size−1 equals count, so the
		// current view is re-added one child index after the new one.
		mTestLayout.addView(videoView, mPlayStacks.size() - 2);
		ViewUtils.setPosition(videoView, rect);
		mTestLayout.addView(mVideoView, mPlayStacks.size() - 1);
		
		// 切换播放器
		mVideoView = videoView;
		setWallpaperPlayer(mVideoView.getPlayer());
		
		return title;
	}
	
	void switchPlayStack(String title)
	{
		WallpaperVideoView videoView = mPlayStacks.get(title);
		
		// Choosing the current stack only makes sure its player is the target. Views are neither
		// moved nor resized.
		if (videoView == mVideoView)
		{
			setWallpaperPlayer(mVideoView.getPlayer());
		}
		else
		{
			Rect rectOld = new Rect(), rectNew = new Rect();
			WallpaperVideoView oldView = mVideoView;
			// The index is read before any view is removed, so the old view takes the chosen
			// view's former slot, and the two views swap their positions.
			int indexNew = mTestLayout.indexOfChild(videoView);
			
			//  得到新老视频位置
			ViewUtils.getPosition(oldView, rectOld);
			ViewUtils.getPosition(videoView, rectNew);
			
			// 移动视频
			mTestLayout.removeView(oldView);
			mTestLayout.removeView(videoView);
			mTestLayout.addView(oldView, indexNew);
			mTestLayout.addView(videoView, mPlayStacks.size() - 1);
			ViewUtils.setPosition(oldView, rectNew);
			ViewUtils.setPosition(videoView, rectOld);

			// 切换播放器
			mVideoView = videoView;
			setWallpaperPlayer(mVideoView.getPlayer());
		}
	}

	String createFetchStack()
	{
		int count = mFetchStacks.size();
		
		// 创建新堆栈
		WallpaperFetcher fetcher = new WallpaperFetcher(mActivity);
		
		// The fetch map starts empty, so the first fetcher is titled "次栈 0".
		String title = "次栈 " + count;
		mFetchStacks.put(title, fetcher);
		
		// 切换播放器
		switchFetchStack(title);
		
		return title;
	}

	void switchFetchStack(String title)
	{
		WallpaperFetcher fetcher = mFetchStacks.get(title);
		
		// A fetcher becomes the play target just as a video view's player does, but it never joins
		// the layout.
		setWallpaperPlayer(fetcher);
	}

	void setWallpaperPlayer(WallpaperPlayer player)
	{
		// Does nothing when the player is unchanged, so repeated switches to the same stack cause
		// no write-back.
		if (mWallpaperPlayer != player)
		{
			mWallpaperPlayer = player;
			
			// 回写
			WallpaperPlayerManager.getInstance().setPropValue("mainview", "config", "PLAY_STACK", PropValue.wrap(player.getPlayerConfig(PlayPackage.PROP_PLAY_STACK)));
		}
	}

	void setSpots(String url)
	{
		// Replays the current EPG selection with the given spots source.
		play((String) mMenuEpg.object, url);
	}
	
	public void play(String url)
	{
		// Uses the spots group currently selected in the assist menu.
		play(url, (String) mMenuAssist.mSpotsGroup.object);
	}
	
 	public void play(String url, String spots)
	{
        // A null or empty URL is ignored as a whole: even the spots mapping is left unchanged.
        if (!TextUtils.isEmpty(url))
        {
			// 设置广告映射
			mSpotsTask.set(spots);

			// 播放视频
			if (!mMenuAssist.mModeSet.getProp(ModeSet.PROP_NEW_WINDOW, false))
			{
				ModeSet.IPlayLogic logic = mMenuAssist.mModeSet.getProp(ModeSet.PROP_PLAY_LOGIC);
				if (logic == null)
				{
					mWallpaperPlayer.play(url, mMenuConfig.mVideoSetting);
				}
				else
				{
					logic.play(mWallpaperPlayer, url);
				}
			}
			else
			{
				((TestWallpaperActivity) mActivity).playNewWindow(url, spots);
			}
		}
	}

 	public void remove()
	{
		mWallpaperPlayer.remove();
	}
 	
 	public void setConfig(String type, String prop, String value)
 	{
 		Log.d(TAG, "setConfig(" + type + ", " + prop + ", " + value + ")");
 		if ("default".equals(type))
 		{
 			mMenuConfig.mGlobalConfig.setProp(prop, value);
 		}
 		else if ("".equals(type) || "package".equals(type) || type == null)
 		{
 			mMenuConfig.mUserConfig.setProp(prop, value);
 		}
 		else if ("menu".equals(type))
 		{
 			// Joins prop and value into a menu path. For example, "mode" and "PLAY_STACK" become
 			// {"mode", "PLAY_STACK"}, and a value that contains "/" adds more segments. Any other
 			// type is ignored.
 			mMenuRootGroup.setSelection((prop + "/" + value).split("/"));
 		}
 	}

 	void editSmallWindow()
	{
		mMenuView.setVisibility(View.INVISIBLE);
		// The menu is hidden first so that only the layout's edit mode is visible.
		mTestLayout.editEnter();
	}
 	
	public void toggleMenu()
	{
		// Focus follows whichever view ends up visible: the menu when it is shown, otherwise the
		// current video view.
		if (mMenuView.getVisibility() != View.VISIBLE)
		{
			mMenuView.setVisibility(View.VISIBLE);
			mMenuView.requestFocus();
		}
		else
		{
			mMenuView.setVisibility(View.INVISIBLE);
			mVideoView.requestFocus();
		}
	}

	@Override
	public void dump(Dumpper dumpper)
	{
		dumpper.dump("mVideoView", mVideoView);
		dumpper.dump("mMenuView", mMenuView);
		dumpper.dump("mMenuRootGroup", mMenuRootGroup);
		dumpper.dump("mMenuAdpater", mMenuAdpater);
		dumpper.dump("mWallpaperPlayer", mWallpaperPlayer);
		dumpper.dump("mPlayStacks", mPlayStacks);
		dumpper.dump("mSpotsTask", mSpotsTask);
		
		dumpper.dump("mMenuEpg", mMenuEpg);
		dumpper.dump("mMenuAssist", mMenuAssist);
		dumpper.dump("mMenuConfig", mMenuConfig);
		dumpper.dump("mMenuInfo", mMenuInfo);
		dumpper.dump("mMiscSet", mMiscSet);
	}
}
