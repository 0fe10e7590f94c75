/*
 * Shows a match's teams, a horizontal row of event videos, and a vertical list of events that
 * follows whichever video has focus. bindData pairs each event with a video of the same event id,
 * records the pairing in eventIndexMap, and refreshes both adapters. When a video gains focus, the
 * handler waits 400 ms, smoothly scrolls the event list to the matching event, and refreshes that
 * item 200 ms later. Each focus change cancels pending steps first, so fast moves act only on the
 * last one. Clicks go to the EventViewCallback given to bindData.
 */
package com.zalnera.atv.sports.suspenddata.event.view;

import com.zalnera.atv.sports.ViewIdConstants;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.GsonHelper;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.GridLayoutManager;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.suspenddata.event.adapter.EventItemAdapterV;
import com.zalnera.atv.sports.suspenddata.event.adapter.EventVideoAdapter;
import com.zalnera.atv.sports.suspenddata.event.adapter.EventVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventViewV extends FrameLayout {
	@BindView(ViewIdConstants.iv_homeIcon)
	AsyncImageView iv_homeIcon;
	@BindView(R.id.tv_homeName)
	TextView tv_homeName;
	@BindView(R.id.rv_content)
	VerticalGridView rv_content;
	@BindView(R.id.rv_contentVideo)
	VerticalGridView rv_contentVideo;
	@BindView(ViewIdConstants.iv_guestIcon)
	AsyncImageView iv_guestIcon;
	@BindView(R.id.tv_guestName)
	TextView tv_guestName;
	@BindView(R.id.tv_no_data)
	TextView tv_no_data;

	private EventItemAdapterV itemAdapter;
	private EventVideoAdapter videoAdapter;
	private EventViewCallback callback;
	/**
	 * Runs scrollRunnable and refreshRunnable on the thread that created the view.
	 */
	private Handler handler = new Handler();

	// 事件列表中要选中的位置
	private int selectedPosition = 0;
	// 事件列表的数据
	private List<SuspendEventBean.EventListBean> eventList = new ArrayList<>();
	// 视频列表的数据
	private List<SuspendEventBean.VideoListBean> videoList = new ArrayList<>();
	// 视频列表中获得焦点的位置
	private int focusIndex = -1;

	// 事件 id 到事件列表下标的映射
	private Map<String, String> eventIndexMap = new HashMap<>();

	public EventViewV(Context context) {
		this(context, null);
	}

	public EventViewV(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EventViewV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = inflate(context, LayoutRes2.sports_suspend_event_v, this);
		SizeUtil.getInstance(SportsApplication.application).adaptView(this);
		unbinder = ButterKnife.bind(this, view);
		setupLists();
	}

	/**
	 * bean must be non-null, and callback is kept for later clicks. With no videos, both lists are
	 * emptied and the no-data text is shown. focusIndex is also set to 0, so isFocusOnFirst then
	 * returns true.
	 */
	public void bindData(SuspendEventBean bean, EventViewCallback callback) {
		this.callback = callback;
		SuspenTeamInfo info = bean.getInfo();
		if (info != null) {
			String homeName = info.getHomeTeamName();
			String homeUrl = info.getHomeTeamLogo();
			bindTeams(homeName, info.getGuestTeamName(), homeUrl, info.getGuestTeamLogo());
		}
		List<SuspendEventBean.VideoListBean> videos = bean.getVideoList();
		if (videos != null && videos.size() > 0) {
			tv_no_data.setVisibility(GONE);
			videoList.clear();

			eventList.clear();
			List<SuspendEventBean.EventListBean> events = bean.getEventList();
			List<SuspendEventBean.VideoListBean> tempVideoList = new ArrayList<>();

			// Events of type 29, 30 or 39 are kept without a video. Any other event is kept only
			// if a video with its id exists. Example: events [A type 29, B id 5, C id 7] with
			// videos [v5, v7] give eventList [A, B, C], videoList [v5, v7], and map entries 5->1
			// and 7->2.
			for (int i = 0; events != null && i < events.size(); i++) {
				SuspendEventBean.EventListBean event = events.get(i);
				int eventType = event.getEventType();
				int eventId = event.getEventId();
				if (eventType == 29 || eventType == 30 || eventType == 39) {
					eventList.add(event);
				} else {
					// Each such event appends the remaining videos to tempVideoList, which is not
					// cleared between events. The scan takes the first entry whose event id
					// matches.
					tempVideoList.addAll(videos);
					for (int r = 0; r < tempVideoList.size(); r++) {
						SuspendEventBean.VideoListBean video = tempVideoList.get(r);
						if (video.getEventId() == eventId) {
							// Removes the matched video from the bean's own list, so later events
							// append only videos not yet matched.
							videos.remove(video);
							eventList.add(event);
							int index = eventList.indexOf(event);
							eventIndexMap.put(String.valueOf(eventId), String.valueOf(index));
							videoList.add(video);
							break;
						}
					}
				}
			}

			videoAdapter.notifyDataSetChanged();
			itemAdapter.notifyDataSetChanged();
		} else {
			tv_no_data.setVisibility(VISIBLE);
			videoList.clear();
			eventList.clear();
			videoAdapter.notifyDataSetChanged();
			itemAdapter.notifyDataSetChanged();
			focusIndex = 0;
		}
	}

	private void bindTeams(String homeName, String guestName, String homeLogo, String guestLogo) {
		tv_guestName.setText(guestName);
		tv_homeName.setText(homeName);
		iv_guestIcon.setImageUrlWithPlaceholder(
				guestLogo, SportsDrawables.default_team_icon);
		iv_homeIcon.setImageUrlWithPlaceholder(
				homeLogo, SportsDrawables.default_team_icon);
	}

	private Unbinder unbinder;

	/**
	 * Must run after binding. The event list is not focusable; it only moves when the video row's
	 * focus listener scrolls it.
	 */
	private void setupLists() {
		itemAdapter = new EventItemAdapterV(eventList);
		rv_content.setFocusable(false);
		rv_content.setAdapter(itemAdapter);

		// 0 为水平方向
		((GridLayoutManager) rv_contentVideo.getLayoutManager()).setOrientation(0);
		videoAdapter = new EventVideoAdapter(videoList);
		videoAdapter.setListener(new EventVideoListener() {
			@Override
			public void onItemFocusChange(int position, boolean focused) {
				handler.removeCallbacksAndMessages(null);
				focusIndex = position;
				SuspendEventBean.VideoListBean video = videoList.get(position);
				int eventId = video.getEventId();
				// A video with no mapped event keeps its own position as the event index.
				String indexValue = eventIndexMap.get(String.valueOf(eventId));
				if (indexValue != null) {
					position = Integer.valueOf(indexValue);
				}
				selectedPosition = position;

				if (focused) {
					handler.postDelayed(scrollRunnable, 400);
				}

				// On focus loss the event item is notified at once with payload false. Leaving the
				// first video also scrolls the event list to its event.
				if (!focused) {
					itemAdapter.notifyItemChanged(position, false);
					if (focusIndex == 0) {
						rv_content.setSelectedPositionSmooth(position);
					}
				}

			}

			@Override
			public void onItemClick(int position) {
				// callback is null until bindData runs. The whole video list goes along as JSON
				// with the clicked position.
				callback.onVideoSelected(position, GsonHelper.getInstance().toJson(videoList));
			}
		});
		rv_contentVideo.setFocusable(true);
		rv_contentVideo.setAdapter(videoAdapter);
	}

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			rv_content.setSelectedPositionSmooth(selectedPosition);
			handler.postDelayed(refreshRunnable, 200);
		}
	};

	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			itemAdapter.notifyItemChanged(selectedPosition, true);
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 拦截向上方向键
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending runnables are dropped before unbinding, since they would otherwise run after
		// rv_content is set to null.
		handler.removeCallbacksAndMessages(null);
		unbinder.unbind();
		super.onDetachedFromWindow();
	}

	/**
	 * focusIndex is set on both focus gain and loss, so this is true while or right after the
	 * first video holds focus, and after an empty bind. It is false before any focus change (-1).
	 */
	public boolean isFocusOnFirst() {
		return focusIndex == 0;
	}
}
