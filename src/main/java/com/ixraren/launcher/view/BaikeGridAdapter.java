/*
 * Binds ChannelBean items into BaseGridHolder cells for a baike grid. A per-adapter isOther flag,
 * fixed at construction, picks one of two looks for every cell.
 */
package com.ixraren.launcher.view;

import android.content.Context;

import com.ixraren.common.data.epg.actors.ChannelBean;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.baike.BaseGridHolder;
import com.ixraren.launcher.model.baike.BaseGridViewAdapter;

import java.util.ArrayList;

public class BaikeGridAdapter extends BaseGridViewAdapter<ChannelBean> {

	private boolean isOther;

	public BaikeGridAdapter(Context context,
			ArrayList<ChannelBean> datas,boolean isOther) {
		super(context, datas);
		this.isOther = isOther;
	}


	@Override
	public void initViews(ChannelBean channelBean, BaseGridHolder holder) {
		// The isOther look uses the shot picture and the landscape placeholder, with no corner
		// mark or score. The default look uses the cover picture, the portrait placeholder, the
		// payment corner mark and the score.
		if (isOther) {
			holder.initViews(channelBean.getTitle(), 0.75f, channelBean.getShotPic(),
					R.drawable.ic_baike_item_default_list_land, true, null, null, null, null);
		}else{
			holder.initViews(channelBean.getTitle(), 0.75f, channelBean.getCoverPic(),
					R.drawable.ic_baike_item_default_list, true, channelBean.getImg_payment_cornermark_url(),
					channelBean.getScore(), null, null);
		}
	}

	/**
	 * 默认是两种。{@link this#getViewTypeCount()}
	 */
	public int getItemViewType(int position) {
		return isOther ? 1 : 0;
	}

	public int getViewTypeCount() {
		return 2;
	}

}
