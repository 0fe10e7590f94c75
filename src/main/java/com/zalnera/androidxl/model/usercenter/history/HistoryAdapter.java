package com.zalnera.androidxl.model.usercenter.history;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.usercenter.history.HistoryHorizontalListView;
import com.zalnera.androidxl.view.usercenter.history.HistoryItemClickListener;
import com.zalnera.androidxl.view.usercenter.history.HistoryItemView;
import com.zalnera.androidxl.view.usercenter.history.HistoryMasterLayout;
import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;

import java.util.ArrayList;

/**
 * History list adapter of the older history page (same form as the chase list's ChaseAdapter). A
 * click on an item deletes it in edit mode and opens the channel detail page otherwise.
 */
public class HistoryAdapter extends BaseAdapter implements HistoryItemClickListener {

    private ArrayList<HistoryChannelInfo> mDatas;
    private HistoryHorizontalListView mListView;
    private Context mContext;
    /** The delete icon of every item view created, shown and hidden by the list's edit mode. */
    public ArrayList<ImageView> mEditViews = new ArrayList<ImageView>();
    public boolean isEdit = false;

    public HistoryAdapter(Context context, ArrayList<HistoryChannelInfo> datas, HistoryHorizontalListView listView) {
        mContext = context;
        mDatas = datas;
        mListView = listView;
    }

    /** Empties the list and leaves edit mode; the caller refreshes the view. */
    public void clearHistory() {
        mDatas.clear();
        isEdit = false;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        if (convertView == null) {
            holder = new HistoryViewHolder();
            holder.itemView = (HistoryItemView) LayoutInflater.from(mContext).inflate(R.layout.history_item_androidxl, null);
            holder.editView = (ImageView) holder.itemView.findViewById(R.id.iv_remove);
            convertView = holder.itemView;
            convertView.setTag(holder);

            mEditViews.add(holder.editView);
            holder.itemView.setItemClickListener(this);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
            holder.itemView.destroy();
        }
        HistoryChannelInfo info = mDatas.get(position);
        holder.channelInfo = info;
        holder.itemView.initView(info);
        holder.editView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void onItemClick() {
        if (isEdit) {
            // The record is deleted before the list entry at the same selected position is removed.
            new VodHistoryFactory(mContext).deleteByChannelId(mDatas.get(mListView.getSelectedItemPosition()).channelid);
            mDatas.remove(mListView.getSelectedItemPosition());
            mListView.markPendingLoad();
            notifyDataSetChanged();
            if (getCount() == 0) {
                isEdit = false;
                ((HistoryMasterLayout) mListView.getParent()).showEmptyView();
            }
        } else {
            Intent intent = new Intent(mContext, ChannelDetailActivity.class);
            intent.putExtra("DETAIL_ID_EXTRA", ((HistoryChannelInfo) mListView.getSelectedItem()).vid);
            mContext.startActivity(intent);
        }
    }
}
