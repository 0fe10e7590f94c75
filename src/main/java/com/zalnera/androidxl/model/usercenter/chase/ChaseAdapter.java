/*
 * Shows followed channels and, while isEdit is set, turns taps into deletions instead of opening a
 * channel. getView inflates rows that hold a ChaseItemView and an edit icon, records each new icon
 * in mEditViews, and makes this adapter the row's click listener. onItemClick therefore acts on
 * whatever item the ChaseHorizontalListView has selected. A deletion removes the record from
 * VodChaseFactory and from the in-memory list together, and edit mode ends once the list is empty.
 */
package com.zalnera.androidxl.model.usercenter.chase;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.usercenter.chase.ChaseHorizontalListView;
import com.zalnera.androidxl.view.usercenter.chase.ChaseItemClickListener;
import com.zalnera.androidxl.view.usercenter.chase.ChaseItemView;
import com.zalnera.androidxl.view.usercenter.chase.ChaseMasterLayout;
import com.ixraren.common.data.dac.DacStatics;
import com.ixraren.common.data.db.chase.ChaseChannelInfo;
import com.ixraren.common.data.db.chase.VodChaseFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChaseAdapter extends BaseAdapter implements ChaseItemClickListener{
    
    private ArrayList<ChaseChannelInfo> mDatas;
    private ChaseHorizontalListView mListView;
    private Context mContext;
    /**
     * Grows by one icon for each inflated row; nothing in this class removes entries.
     */
    public ArrayList<ImageView> mEditViews = new ArrayList<ImageView>();
    public boolean isEdit = false;

    
    public ChaseAdapter(Context context, ArrayList<ChaseChannelInfo> datas,ChaseHorizontalListView listView){
        mContext = context;
        mDatas = datas;
        mListView = listView;
    }
    
    /**
     * Clears the caller's list in place, since mDatas is held by reference, and leaves edit mode.
     */
    public void clearChase(){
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
        ChaseViewHolder holder = null;
        if(convertView == null){
            holder = new ChaseViewHolder();
            if (holder.itemView == null) {
                holder.itemView = (ChaseItemView) LayoutInflater.from(mContext).inflate(2130903060, null);
                holder.editView = (ImageView) holder.itemView.findViewById(2131230851);
            }
            convertView = holder.itemView;
            convertView.setTag(holder);
            
            mEditViews.add(holder.editView);
            holder.itemView.setItemClickListener(this);
        } else {
            holder = (ChaseViewHolder)convertView.getTag();
            // A recycled row is destroyed before initView binds the new channel; its click
            // listener and its mEditViews entry remain from when it was created.
            holder.itemView.destroy();
        }
        ChaseChannelInfo info = mDatas.get(position);
        
        boolean isEdit = this.isEdit;
        holder.channelInfo = info;
        holder.itemView.initView(info);
        // Each bind sets the edit icon from isEdit, so after isEdit changes, rows that are bound
        // again show the new state whether they are recycled or new.
        if (isEdit) {
            holder.editView.setVisibility(View.VISIBLE);
        } else {
            holder.editView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onItemClick() {
        if(isEdit){
            VodChaseFactory vodChaseFactory = new VodChaseFactory(mContext);
            // The record is deleted before the list entry is removed, because both use the
            // selected position and removing the entry shifts later items down.
            vodChaseFactory.deleteByChannelId( (mDatas.get(mListView.getSelectedItemPosition()).vid));
            mDatas.remove(mListView.getSelectedItemPosition());
            mListView.markPendingLoad();
            notifyDataSetChanged();
            if(getCount() == 0) {
                isEdit = false;
                ((ChaseMasterLayout)mListView.getParent()).showEmptyView();
            }
            MobclickAgent.onEvent(mContext, "FollowDel");
            LogUtils.i("UMengUtils", "FollowDel");
        }else{
            Intent intent = new Intent(mContext, ChannelDetailActivity.class);
            // Opens the channel detail screen with the selected channel's vid under
            // DETAIL_ID_EXTRA, then records the analytics event and source.
            intent.putExtra("DETAIL_ID_EXTRA", ((ChaseChannelInfo) mListView.getSelectedItem()).vid);
            mContext.startActivity(intent);
            UMengUtils.onEvent(mContext, "DetailClick", "source", "follow");
            DacStatics.setSource(7);
            DacStatics.clearThridSource();
        }
    }
}
