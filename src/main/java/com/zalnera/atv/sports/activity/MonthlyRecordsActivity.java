/*
 * Lists the signed-in user's monthly subscriptions and routes each one to its cancellation flow.
 * onCreate inflates the layout, wires the adapter and views in initViews, then calls loadRecords,
 * whose callback switches between list, empty and error states. Clicking a non-APPLE record opens
 * MonthlyCancleActivity with request code 100. onActivityResult then either reloads the list on
 * RESULT_OK or closes this screen too when the account was logged out. A custom layout manager
 * widens the scroll target around the focused row.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.MonthlyRecordAdapter;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.UserMonthlyResultBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.CompetitionDataRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/sports/monthly")
public class MonthlyRecordsActivity extends BaseActivity {
	
	private final String tag = MonthlyRecordsActivity.class.getSimpleName();
	
	/**
	 * Working list of subscriptions; loadRecords clears and refills it with each successful
	 * response, then sets it on the adapter.
	 */
	private List<UserMonthlyResultBean.DataBean> records;
	private MonthlyRecordAdapter adapter;
	private LinearLayoutManager layoutManager;
	
	private CompetitionDataRecyclerView recordsList;
	private View noDataView;
	private View loadingView;
	private View errorView;
	private LinearLayout headLayout;
	private View cancelClickArea;
	
	private Map<String, String> statisticsParams() {
        Map<String, String> statisticsParams = new HashMap<String, String>();
        statisticsParams.put("", "tvsports");
        return statisticsParams;
	}
	
	private void initViews() {
		records = new ArrayList<>();
		
		// init recycler view.
		recordsList = (CompetitionDataRecyclerView) findViewById(ViewIdConstants.monthly_records_list_view);
		adapter = new MonthlyRecordAdapter(new ArrayList<UserMonthlyResultBean.DataBean>(), this);
		// A row gaining focus gets the bounce animation and a layout pass; a row losing focus goes
		// back through the default focus animation.
		adapter.setOnItemFocusListener(new MonthlyRecordAdapter.OnItemFocusListener() {
			@Override
			public void onItemFocusChange(View v, boolean hasFocus, MonthlyRecordAdapter.MonthlyRecordViewHolder holder) {
				if (hasFocus) {
					BounceAnimHelper.getInstance().playFocusBounceAnimation(v, holder.focusView);
					v.requestLayout();
				} else {
					BounceAnimHelper.getInstance().playDefaultFocusInAnimation(v, holder.focusView, null, null, null);
				}
			}
		});

		layoutManager = new MyLinearLayoutManager(this);
		recordsList.setLayoutManager(layoutManager);
		recordsList.setAdapter(adapter);
		adapter.setOnItemClickListener(new MonthlyRecordAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View item, UserMonthlyResultBean.DataBean dataBean) {
				HashMap params = new HashMap();
				ClickStatReporter.sendPageClickEvent(MonthlyRecordsActivity.this, "", "", "", params);
				
				// APPLE subscriptions are not cancelled here; they only get a dialog whose cancel
				// action is reported as a click. Every other type opens MonthlyCancleActivity with
				// its rights number and type.
				if("APPLE".equals(dataBean.monthlyType)) {
					DialogUtils.showAppleCancelDialog(MonthlyRecordsActivity.this, new DialogUtils.OnCancelCallback() {
						@Override
						public void onCancel() {
							HashMap params2 = new HashMap();
							ClickStatReporter.sendPageClickEvent(MonthlyRecordsActivity.this, "", "", "", params2);
						}
					});
				} else {
					Intent intent = new Intent(MonthlyRecordsActivity.this, MonthlyCancleActivity.class);
					intent.putExtra("rightsno", dataBean.rightsNo);
					intent.putExtra("monthlyType", dataBean.monthlyType);
					// Request code 100 is the one onActivityResult checks for the logged-out
					// result.
					startActivityForResult(intent, 100);
				}
			}
		});
		
		noDataView = findViewById(ViewIdConstants.lay_no_data);
		loadingView = findViewById(ViewIdConstants.lay_data_loading);
		errorView = findViewById(ViewIdConstants.lay_net_error);
		headLayout = (LinearLayout) findViewById(ViewIdConstants.lay_head);
		// The header stays hidden until loadRecords succeeds with data or fails.
		headLayout.setVisibility(View.GONE);
		
		cancelClickArea = findViewById(ViewIdConstants.rl_click_cancle);
	}
	
	public void loadRecords() {
		// Username and token are read fresh on each call, so a reload after a cancellation uses
		// the current login.
		String username = AtvUtils.getUserName();
		String token = AtvUtils.getUserToken();

		SenderProvider.getSender().getUserMonthly(new DefaultCallback<UserMonthlyResultBean>() {
			
			@Override
			public void onSuccess(UserMonthlyResultBean result) {
				boolean emptyflag = false;
				
				// Any null link in the result chain, or an empty item list, leads to the empty
				// state below instead of an exception.
				if (isDestroyed ||
						result == null || 
						result.getData() == null || 
						result.getData().getItemList() == null || 
						result.getData().getItemList().isEmpty()) {
					LogUtils2.logDebugTagged(tag, "getUserMonthly onSuccess empty " + result);
					emptyflag = true;
				} else {
					noDataView.setVisibility(View.GONE);
					headLayout.setVisibility(View.VISIBLE);
					recordsList.setVisibility(View.VISIBLE);
					cancelClickArea.setVisibility(View.VISIBLE);
					errorView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					
					List<UserMonthlyResultBean.DataBean> monthlies = result.getData().getItemList();
					// Clearing and refilling keeps the same list object, which the adapter then
					// receives and redraws in full.
					records.clear();
					records.addAll(monthlies);
					
					adapter.setData(records);
					adapter.notifyDataSetChanged();
				}
				
				if(emptyflag) {
					noDataView.setVisibility(View.VISIBLE);
					headLayout.setVisibility(View.GONE);
					recordsList.setVisibility(View.GONE);
					// INVISIBLE rather than GONE, so the cancel area keeps its space in the
					// layout.
					cancelClickArea.setVisibility(View.INVISIBLE);
					errorView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(ErrorResponseModel model) {
				super.onFail(model);
				LogUtils2.logDebugTagged(tag, "getUserMonthly onFail " + (model == null ? "unknown error" : model.message));
				
				// Failure shows the header and error view and hides the empty and loading views;
				// the list's visibility is not changed here.
				noDataView.setVisibility(View.GONE);
				headLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				cancelClickArea.setVisibility(View.INVISIBLE);
			}

		}, username, token, "json");
	}

	@Override
	protected void sendPageAction(boolean onResume) {
		Map<String, String> pageParams = buildPageParams();
		pageParams.put("curl", "");
		LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " onResume: " + onResume + "");
		StatisticsTools.setTypeParams(MonthlyRecordsActivity.this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageParams, statisticsParams());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils2.logDebugTagged(tag, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		// RESULT_OK reloads whatever the request code was. Result 101 matters only for request
		// 100, and MonthlyCancleActivity sets it when the server returns code 101.
		if(resultCode == RESULT_OK) { // reload monthly data
			loadRecords();
		} else if(requestCode == 100 && resultCode == 101) {
			// 100 - cancle vip request code, 101 - account already logged out

			setResult(resultCode); // pass this status on to the caller
			onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(LayoutRes2.activity_monthly_records, null));

		initViews();
		loadRecords();
	}
	
	// keeps an extra margin above and below the focused item when scrolling
	private static class MyLinearLayoutManager extends com.zalnera.atv.sports.view.MyLinearLayoutManager {
		/**
		 * Starts at 100, but the constructor replaces it with 100 scaled to the screen width by
		 * SizeUtil.
		 */
		private int extraMargin = 100;
		
		public MyLinearLayoutManager(Context context) {
			super(context);
			extraMargin = SizeUtil.getInstance(context).scaleWidthPx(100);
		}
		
		@Override
		public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
			// Growing the requested rectangle makes scrolling leave room around the item. For
			// example, with a margin of 150 px, a child rect from 0 to 200 becomes -150 to 350
			// before the base class scrolls it into view.
			rect.top -= extraMargin;
			rect.bottom += extraMargin;
			return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
		}
	}
	
}
