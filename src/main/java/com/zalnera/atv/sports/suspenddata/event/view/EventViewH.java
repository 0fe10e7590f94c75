/*
 * Shows a match's home and guest teams above a horizontal, focusable list of past events, or a
 * no-data message when the bean has no events. The constructor inflates the layout, scales it,
 * binds the view fields and only then configures the list, which needs rv_content to be bound.
 * bindData fills the views from a SuspendEventBean and records in noData whether the list is
 * empty, and isEmpty reads that flag. Detaching from the window releases the bindings, so the
 * views must not be used afterwards.
 */
package com.zalnera.atv.sports.suspenddata.event.view;

import com.zalnera.atv.sports.ViewIdConstants;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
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
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.RecyclerViewUtils;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.view.HistoryEventRecyclerView;
import com.zalnera.atv.sports.suspenddata.event.adapter.HistoryEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventViewH extends FrameLayout {
	@BindView(ViewIdConstants.iv_homeIcon)
	AsyncImageView iv_homeIcon;
	@BindView(R.id.tv_homeName)
	TextView      tv_homeName;
	@BindView(R.id.rv_content)
	HistoryEventRecyclerView  rv_content;
	@BindView(ViewIdConstants.iv_guestIcon)
	AsyncImageView iv_guestIcon;
	@BindView(R.id.tv_guestName)
	TextView      tv_guestName;
	@BindView(R.id.tv_no_data)
	TextView      tv_no_data;

	/**
	 * Backing list handed to the adapter in setupRecycler; bindData refills this same instance
	 * instead of replacing it.
	 */
	private List<SuspendEventBean.EventListBean> events = new ArrayList<>();
	private HistoryEventAdapter adapter;

	Context context;
	/**
	 * True after the last bindData saw a null or empty event list; read by isEmpty.
	 */
	boolean noData = false;

	public EventViewH(Context context) {
		this(context, null);
	}

	public EventViewH(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EventViewH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		View view = inflate(context, LayoutRes2.sports_fragment_suspend_event, this);
		SizeUtil.getInstance(SportsApplication.application).adaptView(this);
		unbinder = ButterKnife.bind(this, view);
		setupRecycler();
	}

	/**
	 * bean must be non-null. A null info leaves the team names and logos from the previous call in
	 * place. Non-empty events replace the list contents and refresh the adapter. Otherwise the
	 * list is only hidden, and its old contents stay in events.
	 */
	public void bindData(SuspendEventBean bean) {
		SuspenTeamInfo info = bean.getInfo();
		if (info != null) {
			String homeName = info.getHomeTeamName();
			String homeUrl = info.getHomeTeamLogo();
			bindTeams(homeName, info.getGuestTeamName(), homeUrl, info.getGuestTeamLogo());
		}
		List<SuspendEventBean.EventListBean> events = bean.getEventList();
		if (events != null && events.size() > 0) {
			tv_no_data.setVisibility(GONE);
			rv_content.setVisibility(VISIBLE);
			noData = false;
			this.events.clear();
			this.events.addAll(events);
			adapter.notifyDataSetChanged();
		} else {
			noData = true;
			tv_no_data.setVisibility(VISIBLE);
			rv_content.setVisibility(GONE);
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

	Unbinder unbinder;

	/**
	 * Uses context and rv_content, so it must run after they are set and bound in the constructor.
	 */
	private void setupRecycler(){
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_content.setLayoutManager(mLayoutManager);
		adapter = new HistoryEventAdapter(events);
		rv_content.setFocusable(true);
		rv_content.setInterceptLeft(false);
		rv_content.setAdapter(adapter);
		// Keeps the scrollbar's focused state in step with the list's own focus.
		rv_content.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					rv_content.setScrollbarFocused(true);
				} else {
					rv_content.setScrollbarFocused(false);
				}
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		// The bound fields become null here, and this Unbinder throws if it is released a second
		// time.
		unbinder.unbind();
		super.onDetachedFromWindow();
	}

	/**
	 * True when there is no data, or when RecyclerViewUtils reports the list's first item as
	 * visible.
	 */
	public boolean isEmpty(){
		return noData || RecyclerViewUtils.isFirstItemVisible(rv_content);
	}
}
