/*
 * Fills a program-guide row for a PlayProgram with its title and either the live label with an
 * icon or a start time. A row counts as live when it is the list's checked item or when the
 * current clock falls inside its window from begin to begin plus duration. Otherwise getShowTime
 * turns the begin time into a day label plus the hour and minute.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.view.SimpleBinder;
import com.ixraren.wallpaperplayer.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EpgItemBinder extends
		SimpleBinder<PlayProgram, EpgItemBinder.Holder> {
	
	private static final String TAG = EpgItemBinder.class.getSimpleName();

	public EpgItemBinder(Context context) {
		super(context, R.layout.player_item_epg);
	}

	@Override
	protected Holder getHolder(View view) {
		return new Holder(view);
	}

	@Override
    @SuppressLint("NewApi")
	protected void updateView(Holder holder, PlayProgram object,
			ViewGroup parent) {

		// Both values default to 0 when absent; begin 0 with duration 0 gives an empty window, so
		// such a row is never current by time.
		long begin = object.getPropDef(PlayProgram.PROP_LIVE_TIME, 0l);
		int duration = object.getPropDef(PlayProgram.PROP_DURATION, 0);
		
		long now = System.currentTimeMillis();
		
		/**
		 * 判断是否是当前正在播放的节目
		 */
		
            boolean isCurrent = false;
            // The window is half-open and compared as long: begin 1000 with duration 500 is
            // current for now 1000 to 1499, but not at 1500.
            if(begin <= now && now < begin + duration) {

			isCurrent = true;
		}

		ListView list = (ListView) parent;
		Object checkedObject = list.getItemAtPosition(list
				.getCheckedItemPosition());
		// Either condition alone marks the row live, so the checked row shows the live label even
		// outside its time window.
		if (checkedObject == object || isCurrent) {
			holder.mTimeTxt.setText(mContext.getString(R.string.player_live));
			holder.mIconImg.setVisibility(View.VISIBLE);
		} else {
			holder.mTimeTxt.setText(getShowTime(begin));
			holder.mIconImg.setVisibility(View.GONE);
		}
		Object selectedObject = list.getItemAtPosition(list
				.getSelectedItemPosition());

		holder.mTitleTxt.setText(object.getPropDef(PlayProgram.PROP_TITLE, ""));

		if (selectedObject == object) {
			holder.mTitleTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		} else {
			holder.mTitleTxt.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	/**
	 * 获取显示的时间与日期
	 * 
	 * @param begin start time in milliseconds
	 * @return the text to show
	 */
	private CharSequence getShowTime(long begin) {

		StringBuilder result = new StringBuilder("");

		Date curDate = new Date(begin);

		SimpleDateFormat format = null;

		// Today, yesterday and tomorrow get a label plus a time-only pattern with a leading space,
		// for example the today label followed by " 20:30". Any other day gets "MM-dd HH:mm" with
		// no label. Both formats use the default locale and time zone.
		if (DateUtils.isToday(begin)) {

			result.append(mContext.getString(R.string.player_list_today));

		} else if (DateUtils.isYestoday(begin)) {

			result.append(mContext.getString(R.string.player_list_yestday));

		} else if (DateUtils.isTomorrow(begin)) {

			result.append(mContext.getString(R.string.player_list_tomorrow));

		} else {

			format = new SimpleDateFormat("MM-dd HH:mm");
		}

		if (format == null) {

			format = new SimpleDateFormat(" HH:mm");
		}

		result.append(format.format(curDate));

		return result.toString();

	}

	static class Holder {
		TextView mTitleTxt;
		TextView mTimeTxt;
		ImageView mIconImg;

		public Holder(View view) {
			mTitleTxt = (TextView) view
					.findViewById(R.id.txt_player_list_live_title);
			mTimeTxt = (TextView) view
					.findViewById(R.id.txt_player_list_live_time);
			mIconImg = (ImageView) view
					.findViewById(R.id.img_player_list_live_icon);

		}

	}

}
