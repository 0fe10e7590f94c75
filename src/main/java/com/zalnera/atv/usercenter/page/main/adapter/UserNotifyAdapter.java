/*
 * Lists user notifications, each shown as a CenterItemNormalHolder built from one layout.
 * updateData replaces the contents of the adapter's list in place and redraws every row.
 */
package com.zalnera.atv.usercenter.page.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.NotifyUtils;
import com.zalnera.atv.usercenter.page.main.holder.CenterItemNormalHolder;
import com.zalnera.atv.usercenter.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class UserNotifyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UserNotifyBean> notifications;

    public UserNotifyAdapter(Context context, List<UserNotifyBean> notifications){
        // A null list becomes an empty one so that updateData can clear and fill it. A non-null
        // list is used as given, so updateData changes the caller's list too.
        this.notifications = notifications == null ? new ArrayList<>(0) : notifications;
        this.context = context;
    }

    public void updateData(List<UserNotifyBean> dataList) {

        // Null data clears every row.
        if(dataList == null) {
            notifications.clear();
            notifyDataSetChanged();
            return ;
        }
        DiffUtil.calculateDiff(new NotifyUtils.UserNotifyDiffCallback(notifications, dataList));
        notifications.clear();
        notifications.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all rows, matching the only case onCreateViewHolder builds.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(position > notifications.size()){
            return ;
        }

        UserNotifyBean notifyBean = notifications.get(position);
        // Holders of any other class are left unbound.
        if(holder instanceof CenterItemNormalHolder) {
            CenterItemNormalHolder notifyHolder = (CenterItemNormalHolder) holder;
            notifyHolder.bindNotify(context, position, notifyBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CenterItemNormalHolder holder = null;

        if(viewType == 1){
            View v = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_bg_messge_center_normal, parent, false);
            SizeUtil.getInstance(context).scaleView(v);
            holder = new CenterItemNormalHolder(viewType, v);
        }
        // Null for any view type other than 1, which getItemViewType never returns.
        return holder;
    }
}
