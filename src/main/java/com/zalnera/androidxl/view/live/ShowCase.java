/*
 * A clickable, focusable tile for one live-hall program. setContentInfo stores the program item
 * and the recommendation and list data it came from. Focus changes are passed to
 * ShowCaseFocusManager and switch the tile's text views between marquee scrolling and middle
 * ellipsis. getProgramState compares a program's start and end with DateFormatUtil's server time
 * to decide whether it is live, finished or still to come. onClick uses that state to play the
 * live channel, play the recorded video or show a not-ready toast. The static current item,
 * position and merged list are shared by every tile.
 */
package com.zalnera.androidxl.view.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.model.live.DateFormatUtil;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.atv.epg.detail.VodDetailObj;
import com.ixraren.common.data.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShowCase extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "ShowCase";
	public static final int POSITION_RECOMMEND = -1;
	public static final int POSITION_LEFT = 0;
	public static final int POSITION_RIGHT = 1;
	public static final int PROGRAM_STATE_LIVING = 1;// 直播中
	public static final int PROGRAM_STATE_LOOKBACK = 2;// 可观看
	public static final int PROGRAM_STATE_APPOINT = 3; // 预约
	private static boolean isLiveBackState = false; // 是否进入直播回看
	private static boolean isLiveHallLivePlay = false; //判断直播厅列表上有没有直播节目播放

	public ShowCase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor makes the tile its own click listener, so every click reaches onClick.
		setOnClickListener(this);
	}

	public ShowCase(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public ShowCase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public int itemHashCode;
	public int date;
	public int sectionIndex;
	public int position;
	public int positionDescription;

	public int positionWithSection;
	public LiveHallItem mItem;
	public List<LiveHallItem> recommendData;
	public List<LiveHallItem> listData;

	/**
	 * Values and lists are stored as given; mergeListTotal later reads recommendData and listData,
	 * and onClick reads mItem.
	 */
	public void setContentInfo(int itemHashCode, int date, int sectionIndex,
			int position, int positionDescription, int positionWithSection,
			LiveHallItem itemData, List<LiveHallItem> datas,
			List<LiveHallItem> listDatas) {
		this.itemHashCode = itemHashCode;
		this.date = date;
		this.sectionIndex = sectionIndex;
		this.position = position;
		this.positionDescription = positionDescription;
		this.positionWithSection = positionWithSection;
		this.mItem = itemData;
		recommendData = datas;
		listData = listDatas;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		ShowCaseFocusManager.getInstance().notifyShowCaseFocusChanged(this,
				gainFocus, direction, previouslyFocusedRect);
		// The text views are looked up on every focus change, and any view the layout lacks is
		// skipped.
		TextViewDip titleTV = (TextViewDip) findViewById(R.id.title);
		TextViewDip leftText = (TextViewDip) findViewById(R.id.left_text);
		TextViewDip righttText = (TextViewDip) findViewById(R.id.right_text);
		TextViewDip subTitleTV = (TextViewDip) findViewById(R.id.subtitle);
		TextViewDip defaultTV = (TextViewDip) findViewById(R.id.match_content);

		if (gainFocus) {
			if (titleTV != null) {
				// A marquee only scrolls while its view is selected, hence the setSelected(true)
				// after each switch.
				titleTV.setEllipsize(TruncateAt.MARQUEE);
				titleTV.setSelected(true);
			}
			if (leftText != null) {
				leftText.setEllipsize(TruncateAt.MARQUEE);
				leftText.setSelected(true);
			}
			if (righttText != null) {
				righttText.setEllipsize(TruncateAt.MARQUEE);
				righttText.setSelected(true);
			}
			if (subTitleTV != null) {
				subTitleTV.setEllipsize(TruncateAt.MARQUEE);
				subTitleTV.setSelected(true);
			}
			if (defaultTV != null) {
				defaultTV.setEllipsize(TruncateAt.MARQUEE);
				defaultTV.setSelected(true);
			}
		} else {
			if (titleTV != null) {
				// Losing focus stops the marquee and shortens long text in the middle.
				titleTV.setEllipsize(TruncateAt.MIDDLE);
				titleTV.setSelected(false);
			}
			if (leftText != null) {
				leftText.setEllipsize(TruncateAt.MIDDLE);
				leftText.setSelected(false);
			}
			if (righttText != null) {
				righttText.setEllipsize(TruncateAt.MIDDLE);
				righttText.setSelected(false);
			}
			if (subTitleTV != null) {
				subTitleTV.setEllipsize(TruncateAt.MIDDLE);
				subTitleTV.setSelected(false);
			}
			if (defaultTV != null) {
				defaultTV.setEllipsize(TruncateAt.MIDDLE);
				defaultTV.setSelected(false);
			}

		}

	}

	/**
	 * Yields one of the three PROGRAM_STATE constants, or -1 when either time is null, empty or
	 * does not parse.
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getProgramState(String time_start, String time_end) {
		if (time_start == null || time_end == null) {
			return -1;
		} else if (time_start.equals("") || time_end.equals("")) {
			return -1;
		}
		boolean isDurationTime = true; // 时长格式
		// An end value as long as the 19-character date-time pattern is parsed as a date; any
		// other length is taken as a duration in milliseconds added to the start.
		if (time_end.length() == new String("yyyy-MM-dd HH:mm:ss").length()) {
			isDurationTime = false;
		}
		Calendar.getInstance().getTime();
		// Parse failures are printed and leave the dates null, which falls through to -1.
		SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date Date_start = null;
		Date Date_end = null;
		try {
			Date_start = smp.parse(time_start);
			if (!isDurationTime) {
				Date_end = smp.parse(time_end);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (Date_start != null && (isDurationTime || Date_end != null)) {
			long start_time = Date_start.getTime();
			long end_time = 0;
			if (!isDurationTime) {
				end_time = Date_end.getTime();
			} else {
				end_time = start_time
						+ Integer.valueOf(time_end);
			}
			long cur_time = DateFormatUtil.getServerTimeMillis();
			
			// Comparisons are strict: start before now and end after now means live, start after
			// now means upcoming, and end before now means finished. A current time exactly equal
			// to the start or the end matches none of these and gives -1.
			if (start_time - cur_time < 0 && end_time - cur_time > 0) {
				return ShowCase.PROGRAM_STATE_LIVING;
			} else if (start_time - cur_time > 0) {
				return ShowCase.PROGRAM_STATE_APPOINT;
			} else if (end_time - cur_time < 0) {
				return ShowCase.PROGRAM_STATE_LOOKBACK;
			}
		}
		return -1;
	}

	public static boolean getLiveBackState() {
		return isLiveBackState;
	}

	public static void setLiveBackState(boolean isLiveBack) {
	}

	/**
	 * These statics are shared by every tile, so the last played item and position stay readable
	 * from any tile.
	 */
	public static LiveHallItem currentPosItem = null;
	public static int currentPos = -1;//ListView pos
	private static List<LiveHallItem> listTotal = null;
	
	public static void setCurrentPosItem(LiveHallItem item){
		// A null item is ignored and the previous one is kept.
		if (item != null){
			currentPosItem = item;
		}
	}


	public static LiveHallItem getCurrentPosItem() {
		return currentPosItem;
	}


	public static int getCurrentPos(){
		return currentPos;
	}
	public static void setCurrentPos(int pos) {
		currentPos = pos;
	}
	
	public static List<LiveHallItem> getListTotal(){
		return listTotal;
	}

	/**
	 * Rebuilds the single shared list from this tile's data, recommendations first, so a list
	 * item's index is offset by the recommendation count. Example: 3 recommendations and 10 list
	 * items put list item 2 at index 5.
	 */
	public List<LiveHallItem> mergeListTotal(){
		if (listTotal == null){
			listTotal = new ArrayList<LiveHallItem>();
		}
		listTotal.clear();

		if(recommendData != null){
			listTotal.addAll(recommendData);
		}
		if(listData != null){
			listTotal.addAll(listData);
		}
		return listTotal;

	}
	/**
	 * Empties the shared list but keeps the instance, so a later mergeListTotal reuses it.
	 */
	public static void clearData(){
		if(listTotal != null){
			listTotal.clear();
		}
	}
	
	@Override
	public void onClick(View v) {

		// Nothing plays without an item, a startTimeShowStr and an endTimeStr; each missing case
		// shows its own toast.
		if (mItem == null) {
			CommonUtils.showToast(
					getContext(),
					getContext().getResources().getString(
							R.string.livehall_program_item_is_null));
			return;

		} else if (mItem.startTimeShowStr == null
				|| mItem.endTimeStr == null) {
			CommonUtils.showToast(getContext(),
					getContext().getResources().getString(R.string.livehall_program_is_null));
			return;
		}

		VodDetailObj videoInfoBase = new VodDetailObj();
		// Only the VIP flag is set on the detail object, as the inverse of isFree.
		videoInfoBase.setVip(!mItem.isFree);
		boolean debug = false;
		
		if (debug) {
			TvUtils.playVideo(getContext(), 300163, null, null,
					null, false, mItem.title,
					"2");
		} else {

			// The state is worked out from startTimeStr and endTimeStr, not from the
			// startTimeShowStr checked above.
			int state = ShowCase.getProgramState(mItem.startTimeStr,
					mItem.endTimeStr);
			if (state == ShowCase.PROGRAM_STATE_LIVING) { // 播放直播
                if (mItem.programType != null && mItem.programType.equals("0")) {
				}
				
				if (mItem.liveChannel != null && !mItem.liveChannel.equals("")) {
					// The merged list is rebuilt first so that indexOf finds mItem by equals among
					// recommendations and list items; -1 is stored when it is absent.
					mergeListTotal();
					LogUtils.d(TAG,"live playVideo start");
					int tt = listTotal.indexOf(mItem);
					setCurrentPos(tt);
					
					// The channel is passed both parsed as a long and as its string, together with
					// the "liveback" tag.
					TvUtils.playVideo(getContext(),
							Long.parseLong(mItem.liveChannel),
							mItem.liveChannel, null, videoInfoBase,
							!mItem.isFree, mItem.title,
							"liveback");
				} else {
					CommonUtils.showToast(getContext(),
							getContext().getResources().getString(
									R.string.livehall_program_livechannel_is_null));
				}
			} else if (state == ShowCase.PROGRAM_STATE_LOOKBACK) {// 可观看

				LogUtils.d(TAG,"livehall lookback playVideo start");
				// A finished program plays by its vid, which must be non-empty.
				if (mItem.vid != null && !mItem.vid.equals("")) {

					TvUtils.playVideo(getContext(), Long.parseLong(mItem.vid),
							mItem.vid, null, videoInfoBase, !mItem.isFree,
							mItem.title, "liveback");
				} else {
					Log.d(TAG, ">>>>> mItem.vid=null");
					CommonUtils.showToast(getContext(),
							getContext().getResources().getString(
									R.string.livehall_program_vod_is_null));
				}
			} else {
				// Upcoming programs and the -1 state both end here with the not-ready toast.
				LogUtils.d(TAG, "livehall appoint toast");
				CommonUtils.showToast(getContext(),
						getContext().getResources().getString(
								R.string.livehall_program_not_ready));
			}
		}
	}

}
