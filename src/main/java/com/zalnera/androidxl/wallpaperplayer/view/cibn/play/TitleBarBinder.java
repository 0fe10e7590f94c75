/*
 * Fills the title bar with the program title, the quality of the selected URL, the buffering speed
 * and a clock. The listener redraws the whole bar on play switch, status change and inner-info
 * change. Time ticks refresh only the clock, and at most once per 30000 tick units. Unlike its
 * sibling binders, this one does not set delayed update.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.play;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayURL;
import com.ixraren.base.view.BaseBinder;
import com.ixraren.player.view.InlineBinder;
import com.ixraren.player.view.PlayInfoForUI;
import com.ixraren.player.view.PlayInnerInfo;
import com.ixraren.wallpaperplayer.view.standard.FormatHelper;

import java.util.Calendar;

/**
 * 显示标题、清晰度、缓冲速度以及系统时间<br>
 *
 */
public class TitleBarBinder extends InlineBinder<PlayInfoForUI, TitleBarBinder.Holder> {

	static class Holder {
		ViewGroup mTitleViewG;
		TextView mTitleText;
		TextView mQualityBtn;
		TextView mSysTimeText;
		ProgressBar mStateProgressAnim;
		TextView mStateSpeedTxt;

		public Holder(View v) {
			mTitleViewG = (ViewGroup) v.findViewById(R.id.llayout_player_title);
			mTitleText = (TextView) v.findViewById(R.id.txt_player_title);
			mQualityBtn = (TextView) v.findViewById(R.id.txt_player_title_quality);
			mSysTimeText = (TextView) v.findViewById(R.id.txt_player_title_time);
			mStateProgressAnim = (ProgressBar) v.findViewById(R.id.pb_player_title_loading);
			mStateSpeedTxt = (TextView) v.findViewById(R.id.txt_player_title_loading_tip);
			// Marquee text scrolls only while the view is selected, hence the setSelected call
			// after it.
			mTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			mTitleText.setSelected(true);
		}
	}

	private PlayInfoForUI mBigInfo;
	private Holder mHolder;
	/**
	 * Tick time of the last clock refresh. It starts at 0, so the first tick above 30000 refreshes
	 * the clock.
	 */
	long updateTime;

	private PlayInfoForUI.IListener mListener = new PlayInfoForUI.Listener() {
		@Override
		public void onPlaySwitch(PlayInfo info) {
			updateView(mHolder, mBigInfo);
		}

		@Override
		public void onTimeTick(long time) {
			// For example, with a last refresh at 30001, ticks up to 60001 are skipped and 60002
			// refreshes.
			if (time - updateTime > 30000) {
				updateTime = time;
				updateTime(mHolder);
				BaseBinder.Log.d("TitleBarBinder", "updateState onTimeTick");
			}
		}

		@Override
		public void onStatusChange(PlayStatus info) {
			android.util.Log.e("player_debug", "TitleBarBinder-->status=" + info.getProgramStatus());
			updateView(mHolder, mBigInfo);
		}

		@Override
		public void onInnerInfoChange(PlayInnerInfo old, PlayInnerInfo current) {
			updateView(mHolder, mBigInfo);
		}
	};

	public TitleBarBinder() {
		super(R.id.llayout_player_title);
	}

	@Override
	protected void bindObject(PlayInfoForUI object) {
		mBigInfo = object;
		mBigInfo.addListener(mListener);
	}

	@Override
	protected Holder getHolder(View view) {
		mHolder = new Holder(view);
		return mHolder;
	}

	@Override
	protected void updateView(Holder holder, PlayInfoForUI object) {
		// 更新标题
		String title = null;
		String quality = null;
		// The defaults leave the spinner hidden and the speed text blank whenever playback is not
		// buffering.
		int speed = -1;
		int visble = View.GONE;
		if (object.mProgram != null) {
			title = FormatHelper.getCurProgramTitle(object);
			// 更新当前清晰度
			PlayURL[] urls = object.mProgram.getProp(PlayProgram.PROP_PLAY_URLS);
			if (urls != null && urls.length > 0) {
				// The URL index comes from the play info and falls back to 0 when there is no
				// info.
				int urlIndex = object.mInfo != null ? object.mInfo.getPropDef(PlayInfo.PROP_URL_SELECT, 0) : 0;
				quality = FormatHelper.getQualityTitle(getContext(),
						urls[urlIndex].getPropDef(PlayURL.PROP_QUALITY, PlayPackage.Quality.ORIGINAL));
			}
		}
		if (object.mInfo != null && object.mInfo.getStatus().isBuffering()) {
			BaseBinder.Log.d("TitleBarBinder", "updateState buffering");
			// A speed of 0 or -1 later prints as blank rather than "0KB/S".
			speed = getSpeed();
			visble = View.VISIBLE;
		} // else 不在缓冲，则不显示速度

		holder.mStateProgressAnim.setVisibility(visble);
		FormatHelper.setText(holder.mStateSpeedTxt, speed > 0 ? speed + "KB/S" : "");
		FormatHelper.setText(holder.mTitleText, title);
		FormatHelper.setText(holder.mQualityBtn, quality);
		// The clock is also refreshed on every full redraw, not just on ticks.
		updateTime(holder);
	}

	private void updateTime(Holder holder) {
		// A fresh Calendar set to the current wall-clock time on each call.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		// "HH:mm" gives a 24-hour clock (00-23) with minutes.
		FormatHelper.setText(holder.mSysTimeText, DateFormat.format("HH:mm", mCalendar));
	}

	/**
	 * Integer division by 1000, so a reported 2500 becomes 2. It returns -1 when there is no info
	 * or no data status.
	 */
	private int getSpeed() {
		return mBigInfo.mInfo != null && mBigInfo.mInfo.getDataStatus() != null
				? mBigInfo.mInfo.getDataStatus().getSpeed() / 1000 : -1;
	}

}
