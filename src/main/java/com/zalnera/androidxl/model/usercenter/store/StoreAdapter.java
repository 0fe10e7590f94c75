/*
 * Binds a list of stored channel entries to the item views of a horizontal list and acts on clicks
 * on the selected entry. getView reuses item views through a holder kept in each view's tag and
 * shows or hides each remove icon from the shared isEdit flag. onItemClick works from the list's
 * selected position: in edit mode it deletes that entry from the database and the list, refreshes,
 * and switches to the empty view once nothing is left; otherwise it opens the channel detail
 * screen for it.
 */
package com.zalnera.androidxl.model.usercenter.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.usercenter.store.StoreHorizontalListView;
import com.zalnera.androidxl.view.usercenter.store.StoreItemClickListener;
import com.zalnera.androidxl.view.usercenter.store.StoreItemView;
import com.zalnera.androidxl.view.usercenter.store.StoreMasterLayout;
import com.ixraren.common.data.dac.DacStatics;
import com.ixraren.common.atv.db.store.StoreChannelInfo;
import com.ixraren.common.atv.db.store.VodStoreFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter implements StoreItemClickListener {
    /**
     * Held by reference, so clearStore and the removals in onItemClick change the caller's list as
     * well.
     */
    private ArrayList<StoreChannelInfo> mDatas;
    private Context mContext;
    private StoreHorizontalListView mListView;

    /**
     * Holds the remove icon of each item view this adapter inflates; an icon is added only when a
     * new view is created, so recycled views are not added twice.
     */
    public ArrayList<ImageView> mEditViews = new ArrayList<ImageView>();
    /**
     * Read on every bind in getView; a change shows on screen only after the list is bound again,
     * for example through notifyDataSetChanged.
     */
    public boolean isEdit = false;

    public StoreAdapter(Context context, ArrayList<StoreChannelInfo> datas, StoreHorizontalListView listView) {
        mContext = context;
        mDatas = datas;
        mListView = listView;
    }

    @Override
	public int getCount() {
        return mDatas.size();
    }

    @Override
	public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
	public long getItemId(int position) {
        // The position doubles as the id, so an entry's id shifts when an earlier entry is
        // removed.
        return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup group) {
        StoreViewHolder holder = null;
        if (convertView == null) {
        	holder = new StoreViewHolder();
            if (holder.itemView == null) {
                holder.itemView = (StoreItemView) LayoutInflater.from(mContext).inflate(R.layout.store_item, null);
                holder.removeView = (ImageView) holder.itemView.findViewById(R.id.iv_remove);
            }
            convertView = holder.itemView;
            // The tag carries the holder, which the recycled branch reads back.
            convertView.setTag(holder);
            
            mEditViews.add(holder.removeView);
            // Each item view reports clicks to this adapter, which then acts on the list's current
            // selection rather than on the view that was clicked.
            holder.itemView.setItemClickListener(this);
        } else {
        	holder = (StoreViewHolder) convertView.getTag();
        	// release the previously bound item before rebinding
        	holder.itemView.destroy();
        }

        StoreChannelInfo data = mDatas.get(position);
        boolean showRemove = isEdit;

        holder.info = data;
        holder.itemView.initView(data);

        if (showRemove) {
            holder.removeView.setVisibility(View.VISIBLE);
        } else {
            holder.removeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void clearStore() {
        mDatas.clear();
        isEdit = false;
    }

    @Override
    public void onItemClick() {
        if (isEdit) {
            VodStoreFactory factory = new VodStoreFactory(mContext);
		    // The database delete and the list removal both read the selected position, so the
		    // list must not change between the two calls or they would hit different entries.
		    factory.deleteByChannelId(mDatas.get(mListView.getSelectedItemPosition()).vid);
            mDatas.remove(mListView.getSelectedItemPosition());
            mListView.requestRefresh();
            notifyDataSetChanged();
            // When the last entry is removed, edit mode is left and the parent, which must be a
            // StoreMasterLayout for the cast to hold, shows its empty view.
            if (getCount() == 0) {
                isEdit = false;
                StoreMasterLayout layout = (StoreMasterLayout)mListView.getParent();
                layout.showEmptyView();
            }
            MobclickAgent.onEvent(mContext, "FavouriteDel");
            LogUtils.i("UMengUtils", "FavouriteDel");
        } else {
            Intent intent = new Intent(mContext, ChannelDetailActivity.class);
            StoreChannelInfo item = (StoreChannelInfo) mListView.getSelectedItem();
            // The detail screen receives the channel's vid under DETAIL_ID_EXTRA.
            intent.putExtra("DETAIL_ID_EXTRA", item.vid);
            mContext.startActivity(intent);
            UMengUtils.onEvent(mContext, "DetailClick", "source", "favourite");
            DacStatics.setSource(6);
            DacStatics.clearThridSource();
        }
    }
}
