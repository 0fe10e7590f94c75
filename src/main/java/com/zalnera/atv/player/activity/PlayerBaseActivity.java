/*
 * Ties the play manager, reached through playView, to the activity lifecycle. The BaseState from
 * getLifeCycleCallback is removed from SonyServiceFacade in onCreate and added back in onDestroy,
 * and its enabled flag is true between onResume and onStop. resumePlayback decides whether
 * onResume calls onPlayEnd. On channel "150164", onPause clears resumePlayback without pausing,
 * and onStop pauses instead, then resets the flag to true.
 */
package com.zalnera.atv.player.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.arouter.util.SonyServiceFacade;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.state.core.BaseState;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.view.playview.PlayVideoView;

import com.alibaba.android.arouter.launcher.ARouter;

public class PlayerBaseActivity extends CommonBaseActivity {

	private String logTag = "PlayerBaseActivityLifeCycle";

	public PlayVideoView playView;
	protected BaseState lifeCycleCallback;
	protected boolean autoPlay = true;
	protected boolean resumePlayback = true;
	protected boolean keepPlaying;

	/**
	 * Returns null while playView is unset, and again after onDestroy clears it.
	 */
	public HistoryPlayManager getPlayManager() {
		if (playView != null) {
			return playView.getPlayManager();
		}
		return null;
	}

	public BaseState getLifeCycleCallback() {
			// Because the callback is created only once, the same object is removed in onCreate
			// and added back in onDestroy.
			if (lifeCycleCallback == null) {
				lifeCycleCallback = new BaseState() {};
			}
		return lifeCycleCallback;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SonyServiceFacade.getInstance().removeListener(getLifeCycleCallback());
	}

	@Override
	protected void onDestroy() {
		LogUtil.i(logTag, "onDestroy");
		if (playView != null) {
			// The pause must come before playView is cleared, since getPlayManager returns null
			// afterwards.
			getPlayManager().onPlayPause();
			playView = null;
		}
		SonyServiceFacade.getInstance().addListener(getLifeCycleCallback());
		IThrowScreenService service = ARouter.getInstance().navigation(IThrowScreenService.class);
		if (service != null) {
			service.startThrowService(BaseApplication.sContext);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LogUtil.i(logTag, "onPause");

		if (ChannelUtils2.isChannel("150164")) {
			resumePlayback = false;
		} else {
			resumePlayback = true;
			if (playView != null && !keepPlaying) {
				getPlayManager().pause();
			}
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		LogUtil.i(logTag, "onRestart");
		if (playView != null) {
			getPlayManager().restart();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		LogUtil.i(logTag, "onResume");
		getLifeCycleCallback().enabled = true;
		// When playback is not resumed, for example after onPause on channel "150164", an ad that
		// is still playing has its countdown finished instead.
		if (playView != null && autoPlay && resumePlayback) {
			getPlayManager().onPlayEnd();
		} else if (getPlayManager() != null && getPlayManager().isAdPlaying) {
			getPlayManager().adCountDownFinish();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		LogUtil.i(logTag, "onStop");
		getLifeCycleCallback().enabled = false;
		resumePlayback = true;
		if (playView != null) {
			if (ChannelUtils2.isChannel("150164")) {
				getPlayManager().pause();
			}
			getPlayManager().onPlayReset();
		}
		super.onStop();
	}

}
