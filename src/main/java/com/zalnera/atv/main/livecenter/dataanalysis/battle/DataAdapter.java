/*
 * Fills a fixed seven-row list in which row n shows the nth home substitute on one side and the
 * nth guest substitute on the other. It reads the same list objects BattleFragment refills in
 * bindData, so data changes arrive by notifyDataSetChanged rather than by new lists. Each bound
 * row gets its number, name and one icon per recognised event, and even rows get a tinted
 * background. DataHolder carries the row's views, bound through ButterKnife when it is created.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataHolder> {

	private Context context;

	/**
	 * Shared with BattleFragment and not copied here, so changes made there show after a refresh.
	 */
	List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> homePlayers ;
	List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> guestPlayers ;

	public DataAdapter(Context context,List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> homePlayers, List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> guestPlayers) {
		this.context = context;
		this.homePlayers = homePlayers;
		this.guestPlayers = guestPlayers;
	}
	@Override
	public void onBindViewHolder(@NonNull DataHolder holder, int position) {
		// Holders are reused, so icons left from the previous player are removed before new ones
		// are added.
		holder.ll_events.removeAllViews();
		holder.ll_eventsGuest.removeAllViews();
		// A missing home player hides the number with INVISIBLE, which keeps its space, and blanks
		// the name.
		if(position<homePlayers.size()){
			holder.tv_homeNum.setVisibility(View.VISIBLE);
			DataAnalyzeBean.DataBean.LineupBean.PlayersBean homePlayer = homePlayers.get(position);
			String playerNum = homePlayer.getPlayerNum();
			String playerName = homePlayer.getPlayerName();
			String position1 = homePlayer.getPosition();
			List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> event = homePlayer.getEvents();
			holder.tv_homeNum.setText(playerNum);
			holder.tv_homeMemberName.setText(playerName);


			if(event!=null){
				for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean e : event ) {

					String eventType = e.getEvent();
					LinearLayout.LayoutParams layoutParams;
					ImageView img = new ImageView(context);

					int reSource = 0;
					// Event codes 1, 5, 6, 7 and 4 pick the goal, yellow card, red card, second
					// yellow and entry icons; any other code leaves reSource at 0 and adds no
					// icon.
					switch (eventType) {
						case "1":
							reSource = DrawableResourceIds.livecenter_event_goal;
							break;
						case "5":
							reSource = DrawableResourceIds.livecenter_event_yellow_card;
							break;
						case "6":
							reSource = DrawableResourceIds.livecenter_event_red_card;
							break;
						case "7":
							reSource = DrawableResourceIds.livecenter_event_two_yellow_card;
							break;
						case "4":
							reSource = DrawableResourceIds.livecenter_event_enter;
							break;
						default:
							break;
					}
					if(reSource!=0){
						layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// A 20-pixel right margin separates consecutive icons.
						layoutParams.rightMargin = 20;
						img.setBackgroundResource(reSource);
						img.setLayoutParams(layoutParams);
						holder.ll_events.addView(img);
					}

				}
			}

		}else {
			holder.tv_homeNum.setVisibility(View.INVISIBLE);
			holder.tv_homeMemberName.setText("");
		}

		// Unlike the home side, a missing guest player's number uses GONE, so it takes no space.
		if(position<guestPlayers.size()){
			holder.tv_guestNum.setVisibility(View.VISIBLE);
			DataAnalyzeBean.DataBean.LineupBean.PlayersBean homePlayer = guestPlayers.get(position);
			String playerNum = homePlayer.getPlayerNum();
			String playerName = homePlayer.getPlayerName();
			String position1 = homePlayer.getPosition();
			List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> event = homePlayer.getEvents();
			holder.tv_guestNum.setText( playerNum);
			holder.tv_guestMemberName.setText(playerName);


			if(event!=null){
				for ( int i = 0; i <event.size() ; i++) {
					DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean events = event.get(i);
					String eventType = events.getEvent();
					LinearLayout.LayoutParams layoutParams;
					ImageView img = new ImageView(context);
					int reSource = 0;
					// Same code-to-icon choice as the home side, with the icons placed in
					// ll_eventsGuest.
					switch (eventType) {
						case "1":
							reSource = DrawableResourceIds.livecenter_event_goal;
							break;
						case "5":
							reSource = DrawableResourceIds.livecenter_event_yellow_card;
							break;
						case "6":
							reSource = DrawableResourceIds.livecenter_event_red_card;
							break;
						case "7":
							reSource = DrawableResourceIds.livecenter_event_two_yellow_card;
							break;
						case "4":
							reSource = DrawableResourceIds.livecenter_event_enter;
							break;
						default:
							break;
					}
					if(reSource!=0){
						layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.rightMargin = 20;
						img.setBackgroundResource(reSource);
						img.setLayoutParams(layoutParams);
						holder.ll_eventsGuest.addView(img);
					}
				}
			}

		}else {
			holder.tv_guestNum.setVisibility(View.GONE);
			holder.tv_guestMemberName.setText("");
		}


		// Even rows get the #12FFFFFF background and odd rows clear it, which recycled holders
		// need so a stripe does not stay on the wrong row; rows 0, 2, 4 and 6 are striped.
		if(position%2 == 0){
			holder.iv_homeBg.setBackgroundColor(Color.parseColor("#12FFFFFF"));
			holder.iv_guestBg.setBackgroundColor(Color.parseColor("#12FFFFFF"));
		}else {
			holder.iv_homeBg.setBackground(null);
			holder.iv_guestBg.setBackground(null);
		}
	}

	@NonNull
	@Override
	public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(LayoutRes2.livecenter_item_dataanalysis_battle,parent,false);
		// Scales the inflated row through SizeUtil before the holder is made.
		SizeUtil.getInstance(context).adaptView(view);
		return new DataHolder(context,view);
	}

	/**
	 * Always seven rows. With 3 home and 5 guest players, rows 3 and 4 show only a guest, rows 5
	 * and 6 are empty on both sides, and any player past the seventh is not shown.
	 */
	@Override
	public int getItemCount() {
		return 7;
	}

/**
 * Holds one row's views, bound by ButterKnife in the constructor.
 */
public class DataHolder extends  RecyclerView.ViewHolder{
	@BindView(R.id.iv_homeBg)
	ImageView iv_homeBg;

	@BindView(R.id.tv_homeNum)
	TextView tv_homeNum;


	@BindView(R.id.tv_homeMemberName)
	TextView tv_homeMemberName;

	@BindView(R.id.tv_homeMember)
	TextView tv_homeMember;


	@BindView(R.id.iv_guestBg)
	ImageView iv_guestBg;

	@BindView(R.id.tv_guestNum)
	TextView tv_guestNum;

	@BindView(R.id.tv_guestMemberName)
	TextView tv_guestMemberName;

	@BindView(R.id.tv_guestMember)
	TextView tv_guestMember;

	@BindView(R.id.ll_eventsGuest)
	LinearLayout ll_eventsGuest;

	@BindView(R.id.ll_events)
	LinearLayout ll_events;

	public DataHolder(Context context ,View  view) {
		super(view);
		ButterKnife.bind(this,view);
	}
}
}
