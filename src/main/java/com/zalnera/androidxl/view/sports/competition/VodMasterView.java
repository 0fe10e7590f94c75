/*
 * Fills the detail panel for one fixture. It sets a title built from the group, round and both
 * teams, then gathers the fixture's VOD items followed by the items of each live info, in order.
 * The combined list goes to the grid, which replaces what it showed before.
 */
package com.zalnera.androidxl.view.sports.competition;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TitleView;
import com.ixraren.common.data.livecenter.competition.CompItemInfo;
import com.ixraren.common.data.livecenter.competition.ItemInfo;
import com.ixraren.common.data.livecenter.competition.LiveInfo;

import java.util.ArrayList;
import java.util.List;

public class VodMasterView extends RelativeLayout {
	
	private VodGridView mGridView;
	
	private TitleView mTitle;

	public VodMasterView(Context context) {
		this(context, null);
	}

	public VodMasterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mGridView=(VodGridView) findViewById(R.id.vod_grid_view);
		mTitle=(TitleView) findViewById(R.id.vod_title);
	}
	
	public void createView(CompItemInfo info){
		// Groups "A", round "R1" and teams X and Y give the title "AR1  X VS Y". getTeam needs two
		// entries.
		mTitle.setText(String.format("%s%s  %s VS %s",info.getGroups(),info.getRound(),info.getTeam()[0],info.getTeam()[1]));
		List<ItemInfo> items=new ArrayList<ItemInfo>();
		// There is no null check, so getVodInfo, its items and getLiveInfos must all be non-null.
		// Live items come after the VOD items.
		items.addAll(info.getVodInfo().getItems());
		List<LiveInfo> liveInfos=info.getLiveInfos();
		for(LiveInfo liveInfo:liveInfos){
			items.addAll(liveInfo.getItems());
		}
		mGridView.updateItems(items);
	}
	
}
