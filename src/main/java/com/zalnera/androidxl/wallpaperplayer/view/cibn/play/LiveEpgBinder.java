/*
 * Shows the live channel's title plus the current and next entries of its program guide inside the
 * player group layout. The binder keeps the bound PlayInfoForUI and the Holder it builds, so that
 * the listener can redraw with that same pair. The listener redraws when playback switches and
 * when event type 18 arrives. Nothing is drawn unless the program has a guide property.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.play;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.view.InlineBinder;
import com.ixraren.player.view.PlayInfoForUI;

public class LiveEpgBinder extends InlineBinder<PlayInfoForUI, LiveEpgBinder.Holder> {
	private final static String TAG = LiveEpgBinder.class.getSimpleName();

	static class Holder {
		ViewGroup mEpgViewG;
		TextView mProgramTxt;
		TextView mCurtTitle;
		TextView mNextTitle;

		public Holder(View v) {
			mEpgViewG = (ViewGroup) v.findViewById(R.id.llayout_player_group);
			mProgramTxt = (TextView) v.findViewById(R.id.txt_player_program_title);
			mCurtTitle = (TextView) v.findViewById(R.id.txt_player_now_title);
			mNextTitle = (TextView) v.findViewById(R.id.txt_player_next_title);
			// The whole group starts hidden as soon as the views are looked up, whatever data
			// arrives later.
			mEpgViewG.setVisibility(View.GONE);
		}
	}

	private PlayInfoForUI mBigInfo;
	private Holder mHolder;

	/**
	 * Uses the fields set in bindObject and getHolder, so both must have run before any callback
	 * reaches this listener.
	 */
	private PlayInfoForUI.IListener mListener = new PlayInfoForUI.Listener() {
		@Override
		public void onPlaySwitch(PlayInfo info) {
			updateView(mHolder, mBigInfo);
		}

		@Override
		public void onEvent(int type, int arg1) {
			switch (type) {
			// EPG 更新事件
			case 18:
				updateView(mHolder, mBigInfo);
				break;

			default:
				break;
			}
		}
	};

	public LiveEpgBinder() {
		// The id passed up names the layout this binder owns, the same group the Holder hides.
		super(R.id.llayout_player_group);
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
		mHolder = new Holder(view);
		return mHolder;
	}

	@Override
	protected void updateView(Holder holder, PlayInfoForUI object) {
		if (object.mProgram != null) {
			updateEPG(holder, object);
		}
	}

	/**
	 * 显示当前节目标题以及节目单中的当前和下一个节目
	 * 
	 * @param holder
	 * @param object
	 */
	private void updateEPG(Holder holder, PlayInfoForUI object) {
		// A missing index falls back to 0, the first guide entry.
		int posIndex = object.mProgram.getPropDef(PlayProgram.PROP_LIVE_INDEX, 0);
		String nowTitle;
		String nextTitle;
		if (object.mProgram.getProp(PlayProgram.PROP_LIVE_PROGRAMS) != null) {
			PlayProgram[] epgs = object.mProgram.getProp(PlayProgram.PROP_LIVE_PROGRAMS).get();
			String unknown = getContext().getString(R.string.unknown);
			// Both lines default to the localized unknown text, so an empty or out-of-range guide
			// still shows the labels.
			nowTitle = nextTitle = unknown;
			// The index must fall within the array. For example, with 3 entries, an index of 3 or
			// -1 keeps both titles unknown.
			if (epgs != null && epgs.length > 0 && posIndex >= 0 && posIndex < epgs.length) {
				nowTitle = epgs[posIndex].getPropDef(PlayProgram.PROP_TITLE, unknown);
				// A next title is read only when a later entry exists. With 3 entries and index 2,
				// the next title stays unknown.
				if (posIndex >= 0 && posIndex < epgs.length - 1) {
					nextTitle = epgs[posIndex + 1].getProp(PlayProgram.PROP_TITLE);
				}
			}
			// The channel title comes from the program itself, not from a guide entry.
			holder.mProgramTxt.setText(object.mProgram.getPropDef(PlayProgram.PROP_TITLE, unknown));
			holder.mCurtTitle.setText(getContext().getString(R.string.player_loop_content_now) + nowTitle);
			holder.mNextTitle.setText(getContext().getString(R.string.player_loop_content_next) + nextTitle);
		}
	}

}
