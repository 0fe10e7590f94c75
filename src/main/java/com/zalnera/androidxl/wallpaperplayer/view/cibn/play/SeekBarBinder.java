/*
 * Shows the play position and duration and lets the user drag the seek bar, committing the new
 * position to the player when the drag ends. Time ticks refresh the bar from the bound info unless
 * a seek is in progress. While seeking, inner-info changes update only the position text. The
 * dragged value lives in mInnerInfo as seeking state plus a seek position, and onStopTrackingTouch
 * clears that state and calls seekTo.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.play;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.base.view.BaseBinder;
import com.ixraren.player.view.InlineBinder;
import com.ixraren.player.view.PlayInfoForUI;
import com.ixraren.player.view.PlayInnerInfo;
import com.ixraren.wallpaperplayer.view.standard.FormatHelper;
import com.ixraren.wallpaperplayer.widget.TVPlayerSeekBar;

/**
 * 显示进度条，以及拖动事件<br>
 * 
 */
public class SeekBarBinder extends InlineBinder<PlayInfoForUI, SeekBarBinder.Holder>implements SeekBar.OnSeekBarChangeListener {
	private final static String TAG = "SeekBarBinder";
	/** 进度条步进大小 */
	private final static int SEEK_INC = 30 * 1000;

	static class Holder {
		TextView mPositionText;
		TextView mDurationText;
		TVPlayerSeekBar mSeekBar;

		public Holder(View v) {
			mPositionText = (TextView) v.findViewById(R.id.txt_player_control_pos);
			mDurationText = (TextView) v.findViewById(R.id.txt_player_control_dur);
			mSeekBar = (TVPlayerSeekBar) v.findViewById(R.id.seekbar_player_control);
		}
	}

	private PlayInfoForUI mBigInfo;
	private Holder mHolder;

	private PlayInfoForUI.IListener mListener = new PlayInfoForUI.Listener() {

		@Override
		public void onTimeTick(long time) {
			// Ticks are ignored while seeking, so the periodic refresh does not overwrite the
			// position being dragged.
			if (FormatHelper.isViewVisible(mHolder.mSeekBar) && !mBigInfo.mInnerInfo.isSeeking()) {
				updateTime();
			}
		}

		@Override
		public void onInnerInfoChange(PlayInnerInfo old, PlayInnerInfo current) {
			// 如果在拖动时滑动速度非常快，则会在手指move的过程中move事件无效。于是这里进行过滤，拖动进度getSeekPosition
			// current:seekdir-->-1<0
			// old:seekDir-->0==0
			if (current.getSeekPosition() != 0 || (old.getSeekDirection() == 0)) {
				// The update goes through when the new seek position is non-zero, or when the
				// previous direction was 0.
				updateInnerInfo(current);
			}
		}
	};

	public SeekBarBinder() {
		super(R.id.rlayout_player_control);
		// 重设时，不立刻更新数据
		super.setDelayUpdate();
	}

	@Override
	protected void bindObject(PlayInfoForUI object) {
		mBigInfo = object;
		mBigInfo.addListener(mListener);
	}

	@Override
	protected Holder getHolder(View view) {
		Holder holder = new Holder(view);
		// The binder itself handles drag callbacks for the bar.
		holder.mSeekBar.setOnSeekBarChangeListener(this);
		mHolder = holder;
		return holder;
	}

	@Override
	protected void updateView(Holder holder, PlayInfoForUI object) {
		if (object.mInfo != null) {
			// A missing duration reads as 0, and a negative one is clamped to 0 for the bar's max.
			int duration = object.getInfoProp(PlayInfo.PROP_DURATION, 0);
			String durText = " / " + FormatHelper.timeStrHMS(duration, true);
			holder.mDurationText.setText(durText);
			holder.mSeekBar.setMax(duration > 0 ? duration : 0);

			int pos = object.getProgramPosition();
			BaseBinder.Log.e(TAG, "duration->" + durText + " position=" + pos);
			// During a seek, the position text and bar are left as the user set them.
			if (!object.mInnerInfo.isSeeking()) {
				holder.mPositionText.setText(FormatHelper.timeStrHMS(pos, true));
				holder.mSeekBar.setProgress(pos > 0 ? pos : 0);
			}

			// Reapplied on every redraw, after setMax.
			holder.mSeekBar.setKeyProgressIncrement(SEEK_INC);
		}
	}

	private void updateTime() {
		updateView(mHolder, mBigInfo);
	}

	private void updateInnerInfo(PlayInnerInfo object) {
		// Only the text changes here; the bar already shows the dragged progress.
		if (object.isSeeking()) {
			mHolder.mPositionText.setText(FormatHelper.timeStrHMS(object.getSeekPosition(), true));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The setProgress call in updateView reports fromUser as false, so refreshes do not start
		// a seek.
		if (fromUser) {
			if (!mBigInfo.mInnerInfo.isSeeking()) {
				onStartTrackingTouch(seekBar);
			}
			// Progress strictly between 0 and max is stored as the seek position. Reaching either
			// end stops tracking at once. For example, with max 600000, progress 600000 seeks to
			// the end and progress 0 seeks to the start.
			if (seekBar.getProgress() < seekBar.getMax()) {
				if (seekBar.getProgress() > 0) {
					mBigInfo.mInnerInfo.setSeekPosition(seekBar.getProgress());
				} else {
					onStopTrackingTouch(seekBar);
				}
			} else {
				onStopTrackingTouch(seekBar);
			}

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		android.util.Log.d(TAG, "onStartTrackingTouch: ");
		// Seeking state is recorded with the progress at the moment the drag began.
		mBigInfo.mInnerInfo.setSeeking(true, seekBar.getProgress());
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		android.util.Log.d(TAG, "onStopTrackingTouch: ");
		// Seeking is cleared before the player seeks, so the next tick redraws from real playback
		// again.
		mBigInfo.mInnerInfo.setSeeking(false, seekBar.getProgress());
		if (mBigInfo.mPlayer != null) {
			mBigInfo.mPlayer.seekTo(-1, seekBar.getProgress());
		}
	}

}
