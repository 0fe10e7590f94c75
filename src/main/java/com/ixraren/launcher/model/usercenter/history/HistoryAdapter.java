/*
 * Backs a list of viewing-history entries. setHisInfo wraps each HistoryChannelInfo in a
 * HistoryItem with a relative-day title, then marks where each run of equal titles starts and
 * ends. setUpdateInfo then attaches matching VideoUpdateInfo records by channel id. getView hands
 * each item to a HistoryItemView, and getItemWidth gives a different width to items that close a
 * group. Call setHisInfo before setUpdateInfo, because a refresh replaces every item and drops any
 * update info already attached.
 */
package com.ixraren.launcher.model.usercenter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.dp.videoUpdateinfo.VideoUpdateInfo;
import com.ixraren.launcher.R;
import com.ixraren.launcher.view.usercenter.history.HistoryItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Null until the first refresh or setHisItems; getCount reports zero items while it is null.
	 */
	private List<HistoryItem> hisItems = null;
	/**
	 * 86,400,000 ms, used by getTimeTitle to step back whole days.
	 */
	private static final long A_DAY_MILLIS = 24l * 60 * 60 * 1000;

	public HistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return hisItems != null ? hisItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return hisItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryItem hisItem = hisItems.get(position);
		// Rows are recycled: a layout is inflated only when no old row is given, but the
		// HistoryItemView inside is refilled for every position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.history_item_common, null);
		}
		HistoryItemView historyItemView = (HistoryItemView) convertView.findViewById(R.id.history_item_view);
		historyItemView.updateView(hisItem);
		return convertView;
	}

	/**
	 * 获取该点的历史记录数据子项的宽度
	 */
	public int getItemWidth(int nextSelectItem) {
		int result = 0;
		HistoryItem historyItem  = hisItems.get(nextSelectItem);
		// Footer items, the last of each title group, get the empty-view layout width; all other
		// items get the picture-border width.
		if(historyItem.isFooter()){
			result = HistoryItemView.layoutWithEmptyViewWidth(context);
		}else{
			result = HistoryItemView.picBordarBgWidth(context);
		}
		return result;
	}

	/**
	 * Rebuilds the items in input order and reuses the same list object, so null input leaves an
	 * empty list rather than null.
	 */
	private void refreshHistoryInfos(List<HistoryChannelInfo> hisInfos) {
		if (hisItems == null) {
			hisItems = new ArrayList<HistoryAdapter.HistoryItem>();
		}
		hisItems.clear();
		if (hisInfos != null) {
			for (HistoryChannelInfo info : hisInfos) {
				String timeTitle = getTimeTitle(info.ctime);
				hisItems.add(new HistoryItem(timeTitle, info));
			}
			//batch to set historyitem header,footer info
			int size = hisItems.size();
			// Groups are found from neighbours only, so equal titles that are not adjacent start
			// separate groups. For example, the titles today, today, yesterday make item 0 a
			// header, item 1 a footer, and item 2 both.
			for (int i = 0; i < size; i++) {
				HistoryItem curItem = hisItems.get(i);
				HistoryItem preItem = null;
				if(i - 1 >= 0){
					preItem = hisItems.get(i - 1);
				}
				if(preItem == null || (! curItem.getTimeTitle().equals(preItem.getTimeTitle()))){
					curItem.setHeader(true);
				}else{
					curItem.setHeader(false);
				}
				
				HistoryItem floItem = null;
				if(i + 1 < size){
					floItem = hisItems.get(i + 1);
				}
				if(floItem == null || (! curItem.getTimeTitle().equals(floItem.getTimeTitle()))){
					curItem.setFooter(true);
				}else{
					curItem.setFooter(false);
				}
				
			}
		}
	}
	
	private void attachUpdateInfo(List<VideoUpdateInfo> updateInfos){
		// Does nothing before the first refresh. Each update record goes to every item whose
		// channelid, as a string, equals its pid, and a later record with the same pid overwrites
		// an earlier one.
		if(updateInfos != null && hisItems != null){
			for(VideoUpdateInfo info : updateInfos){
				String id = info.getPid();
				for(HistoryItem item : hisItems){
					if(String.valueOf(item.getHisInfo().channelid).equals(id)){
						item.setUpdateInfo(info);
					}
				}
			}
		}
			
	}

	/**
	 * ctime is compared with calendar millis, so it must be epoch milliseconds; day boundaries
	 * come from the current clock in the default time zone.
	 */
	private String getTimeTitle(long ctime) {
		// 今天
		final GregorianCalendar calendar = new GregorianCalendar();
		Calendar toadyBegCalendar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				0, 0, 0);
		Calendar toadyEndCalendar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				23, 59, 59);
		long todayBeg = toadyBegCalendar.getTimeInMillis();
		long toadyEnd = toadyEndCalendar.getTimeInMillis();
		// 昨天
		long yesterdayBeg = todayBeg - A_DAY_MILLIS;
		long yesterdayEnd = toadyEnd - A_DAY_MILLIS;
		// 最近一周
		long aWeekBeg = yesterdayBeg - 7l * 24 * 60 * 60 * 1000;
		// The week range runs from the start of the day eight days back to the end of the day
		// before yesterday, which is the seven days before yesterday. With today the 10th, it
		// covers the 2nd through the 8th.
		long aWeekEnd = yesterdayEnd - A_DAY_MILLIS;
		// The ranges are tested in order: today, yesterday, week. Any other time, including one
		// after today, maps to long_ago.
		return (ctime >= todayBeg && ctime <= toadyEnd) ? context.getString(R.string.today) : (ctime >= yesterdayBeg && ctime <= yesterdayEnd) ? context.getString(R.string.yesterday) : (ctime >= aWeekBeg && ctime <= aWeekEnd) ? context.getString(R.string.one_week) : context.getString(R.string.long_ago);
	}

	public void setHisInfo(List<HistoryChannelInfo> hisInfos) {
		refreshHistoryInfos(hisInfos);
		notifyDataSetChanged();
	}
	
	public void setUpdateInfo(List<VideoUpdateInfo> updateInfos) {
		attachUpdateInfo(updateInfos);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<HistoryItem> getHisItems() {
		return hisItems;
	}

	/**
	 * Installs the list as it is: titles, header and footer flags are not recomputed, and no
	 * change is notified.
	 */
	public void setHisItems(List<HistoryItem> hisItems) {
		this.hisItems = hisItems;
	}

	/** history item */
	public class HistoryItem {
		private HistoryChannelInfo hisInfo;
		private VideoUpdateInfo updateInfo;
		private String timeTitle;
		/**
		 * Header marks the first item of a title group and footer marks the last;
		 * refreshHistoryInfos sets both.
		 */
		private boolean isHeader;
		private boolean isFooter;

		/**
		 * Both flags stay false until the refresh pass sets them.
		 */
		public HistoryItem(String timeTitle, HistoryChannelInfo hisInfo) {
			this.timeTitle = timeTitle;
			this.hisInfo = hisInfo;
		}

		public HistoryItem(boolean isHeader, boolean isFooter, String timeTitle, HistoryChannelInfo hisInfo, VideoUpdateInfo updateInfo) {
			this.isHeader = isHeader;
			this.isFooter = isFooter;
			this.timeTitle = timeTitle;
			this.hisInfo = hisInfo;
			this.updateInfo = updateInfo;
		}
		
		public VideoUpdateInfo getUpdateInfo() {
			return updateInfo;
		}

		public void setUpdateInfo(VideoUpdateInfo updateInfo) {
			this.updateInfo = updateInfo;
		}

		public boolean isHeader() {
			return isHeader;
		}

		public void setHeader(boolean isHeader) {
			this.isHeader = isHeader;
		}

		public boolean isFooter() {
			return isFooter;
		}

		public void setFooter(boolean isFooter) {
			this.isFooter = isFooter;
		}

		public String getTimeTitle() {
			return timeTitle;
		}

		public void setTimeTitle(String timeTitle) {
			this.timeTitle = timeTitle;
		}

		public HistoryChannelInfo getHisInfo() {
			return hisInfo;
		}

		public void setHisInfo(HistoryChannelInfo hisInfo) {
			this.hisInfo = hisInfo;
		}

	}
}
