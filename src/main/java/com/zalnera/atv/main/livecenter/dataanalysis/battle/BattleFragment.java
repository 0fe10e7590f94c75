/*
 * Shows a match lineup across two vertically paged screens: a first page that receives a
 * LineupView, and a second page whose list pairs home and guest substitutes row by row. bindData
 * splits the lineup's players into lists by player type and team. The home and guest lists are the
 * same objects handed to DataAdapter, so they are cleared and refilled rather than replaced. A
 * page change, by swiping or by D-pad keys on the indicator, updates currentPage, reports enter
 * and leave events, records pageKey and switches the host activity's title. Data passed in before
 * initViews runs is kept in info and lineup and bound once the views exist.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.dataanalysis.DataAnalysisActivity;
import com.zalnera.atv.main.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 对阵界面
 */

public class BattleFragment extends CommonBaseFragment {
	@BindView(R.id.vp_content)
	VerticalViewPager vp_content;
	@BindView(R.id.iv_indicate)
	ImageView iv_indicate;

	/**
	 * Root of page 0; bindData adds a LineupView to it when it is a ViewGroup.
	 */
	View firstPageView;
	RecyclerView recyclerView;
	LineupPagerAdapter pagerAdapter;
	DataAdapter dataAdapter;

	DataAnalysisActivity activity;

	/**
	 * Filled by bindData. homePlayers and guestPlayers are the exact lists DataAdapter reads, so
	 * they must be changed in place, never reassigned.
	 */
	List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> starterPlayers = new ArrayList<>();
	List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> homePlayers = new ArrayList<>();
	List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> guestPlayers = new ArrayList<>();
	List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> reservePlayers = new ArrayList<>();
	DataAnalyzeBean.DataBean.InfoBean info;
	DataAnalyzeBean.DataBean.LineupBean lineup;
	/**
	 * Id sent with every tracking call; savePageState replaces an empty or null value with "-1"
	 * and keeps the replacement.
	 */
	private String playerId;
	/**
	 * Index of the page shown, 0 or 1; the key listener reads it to decide which D-pad direction
	 * acts.
	 */
	private int currentPage = 0;
	/**
	 * Key reported by onVisible; null until a page change or onInvisible sets it.
	 */
	private String pageKey;

	// Reports the page switch and remembers the key of the page now shown
	private void savePageState(int position) {

		if (TextUtils.isEmpty(playerId)) {
			playerId = "-1";
		}

		// Only positions 0 and 1 are handled; any other value reports nothing and leaves pageKey
		// unchanged.
		switch (position) {
		case 0:
			SAMatchAction.SAMatchIdAction.trackMatchEnter("page_reserve_player", playerId);
			SAMatchAction.SAMatchIdAction.trackMatchLeave("page_starting_player", playerId);
			pageKey = "page_starting_player";
			break;
		case 1:
			SAMatchAction.SAMatchIdAction.trackMatchEnter("page_starting_player", playerId);
			SAMatchAction.SAMatchIdAction.trackMatchLeave("page_reserve_player", playerId);
			pageKey = "page_reserve_player";
			break;
		}

	}
	@Override
	protected int getLayoutId() {
		return LayoutRes2.main_livecenter_dataanalysis_battle;
	}

	@Override
	protected void initViews() {
		// Both pages are inflated without a parent and handed to LineupPagerAdapter in this order,
		// so index 0 is the lineup page and index 1 the substitutes list.
		firstPageView = LayoutInflater.from(context).inflate(LayoutRes2.main_livecenter_dataanalysis_battle_one,null,false);
		View secondPageView =LayoutInflater.from(context).inflate(LayoutRes2.main_livecenter_dataanalysis_battle_two,null,false);

		List<View> viewPagerContent = new ArrayList<>();
		viewPagerContent.add(firstPageView);
		viewPagerContent.add(secondPageView);

		recyclerView = secondPageView.findViewById(ViewIds.rv_beanch);
		pagerAdapter = new LineupPagerAdapter(viewPagerContent);
		vp_content.setAdapter(pagerAdapter);
		vp_content.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.e("DataFragment", "onPageScrolled: onPageScrolled="+position +" positionOffset="+positionOffset +" positionOffsetPixels="+positionOffsetPixels );
			}

			@Override
			public void onPageSelected(int position) {
				Log.e("DataFragment", "onPageSelected: position="+position );
				// activity is assigned only in onActivityCreated, so a page must not be selected
				// before then or the title calls below fail.
				currentPage = position;
				savePageState(currentPage);

				if(currentPage==0){
					activity.showStartersTitle();
				}else if(currentPage == 1){
					activity.showSubstitutesTitle();
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.e("DataFragment", "onPageSelected: state="+state);

			}
		});

		// The adapter keeps references to homePlayers and guestPlayers, so later bindData calls
		// need only notifyDataSetChanged.
		dataAdapter = new DataAdapter(context,homePlayers,guestPlayers);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL );
		recyclerView.setAdapter(dataAdapter);
		recyclerView.setLayoutManager(layoutManager);

		// D-pad down/up on the indicator switches between the two pages
		iv_indicate.setOnKeyListener((v,keyCode,event)->{
			int keyCode1 = event.getKeyCode();
			int action = event.getAction();

			// Only the key press (ACTION_DOWN) acts, so the matching key release does nothing.
			// Going down scrolls the parent FrameLayout by scale(-350) and going up scrolls it by
			// scale(350), so the two offsets cancel. Returning true consumes the key; any other
			// key or page returns false for normal focus handling.
			if(currentPage == 0&&keyCode1 == KeyEvent.KEYCODE_DPAD_DOWN&& action == KeyEvent.ACTION_DOWN){
				((FrameLayout)iv_indicate.getParent()).scrollBy(0,SizeUtil.getInstance(context).scale(-350));

				vp_content.setCurrentItem(1);
				return true;
			}else if(currentPage == 1&&keyCode1 == KeyEvent.KEYCODE_DPAD_UP&& action == KeyEvent.ACTION_DOWN){
				((FrameLayout)iv_indicate.getParent()).scrollBy(0,SizeUtil.getInstance(context).scale(350));
				vp_content.setCurrentItem(0);
				return true;
			}
			return false;
		});

		// Replays data that arrived through bindData before the views were built.
		if(info!=null&&lineup!=null){
			bindData(info,lineup);
		}

	}

	/**
	 * Reports entering whichever page was last recorded in pageKey.
	 */
	@Override
	public void onVisible() {
		SAMatchAction.SAMatchIdAction.trackMatchEnter(pageKey, playerId);
	}

	/**
	 * Resets pageKey to the starting page and reports leaving it, so the next onVisible reports
	 * that key.
	 */
	@Override
	public void onInvisible() {
		Log.d("BattleFragment", "onResumeFragment");
		pageKey = "page_starting_player";
		SAMatchAction.SAMatchIdAction.trackMatchLeave(pageKey, playerId);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a DataAnalysisActivity, otherwise this cast throws ClassCastException.
		activity = (DataAnalysisActivity)context;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * Stores the data, rebuilds the player lists and refreshes the substitutes list.
	 */
	public void bindData(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.LineupBean lineup) {

		this.lineup = lineup;
		this.info = info;

		starterPlayers.clear();
		homePlayers.clear();
		guestPlayers.clear();

		// Each call adds another LineupView to the first page; earlier ones are not removed here.
		if( firstPageView instanceof ViewGroup){
			ViewGroup viewGroup =  (ViewGroup)firstPageView;
			LineupView lineupView = new LineupView(getContext());
			lineupView.setLineupData(lineup);
			viewGroup.addView(lineupView);
		}

		// With no info or no players the second page has nothing to show, so the indicator that
		// leads to it is hidden.
		if (info == null|| lineup == null||lineup.getPlayers()==null||lineup.getPlayers().size() == 0) {

			iv_indicate.setVisibility(View.GONE);

		} else {

			int homeTotemId = info.getHomeTeamId();

			List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> players = lineup.getPlayers();
			if(players == null) return ;
			for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean bean:players) {
				int type = bean.getPlayerType();
				//0 默认 1 首发 2 替补 3 后备

				if(1==type){
					starterPlayers.add(bean);
				}else if(2 == type){
					if(homeTotemId == bean.getTeamId()){
						homePlayers.add(bean);
					}else {
						guestPlayers.add(bean);
					}

				}else if(3 == type){
					reservePlayers.add(bean);
				}
			}
			// Redraws the rows from the refilled shared lists.
			dataAdapter.notifyDataSetChanged();
		}


	}
}
