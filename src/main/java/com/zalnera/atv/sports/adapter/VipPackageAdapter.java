/*
 * Lists VIP packages as focusable cards and reports clicks and background changes to an
 * OnPackageClickListener. The row count is the size of the package list. One adapter-wide view
 * type is picked by the constructor and by the replace and append calls, and only type -1000 gets
 * a card holder. Binding fills the logo and title, reports the package's background image, and on
 * the first bind of position 0 posts a delayed focus request through a shared Handler. release
 * clears that Handler. Clicks are routed back by position to the listener with the matching
 * package.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.vip.VIPPackagesBean;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VipPackageAdapter extends BaseRecyclerAdapter {
    /**
     * Shared by every row, not decided per position; only -1000 leads to a real card in
     * onCreateViewHolder.
     */
    private int viewType = -1000;//默认数据项

    //计时任务
    private final Handler handler = new Handler();
    //需要获取焦点的View
    private View focusedView = null;
    //焦点是否已经请求过
    private boolean focusRequested = false;

    //套餐列表
    private List<VIPPackagesBean.DataBean> packages;

    private LayoutInflater layoutInflater;

    private OnPackageClickListener itemListener;

    public VipPackageAdapter(Context context, List<VIPPackagesBean.DataBean> packages, OnItemEventListener listener) {
        super(context, listener);
        context.getResources().getColor(com.zalnera.atv.sports.R.color.white_f2f2f2);
        context.getResources().getColor(com.zalnera.atv.sports.R.color.white_f2f2f2);
        layoutInflater = LayoutInflater.from(context);
        this.packages = packages;
        // A null list becomes an empty one, so getDataSize and packages.get never run on null.
        if (this.packages == null) {
            this.packages = new ArrayList<>();
        }
        //增加无数据布局
        if (getDataSize() == 0) {
            viewType = -1002;
        } else {
            viewType = -1000;
        }
    }

    //追加套餐到列表
    public void appendPackages(List<VIPPackagesBean.DataBean> packages) {
        // The type is reset to the card type whatever it was before, because appended data always
        // means real rows.
        this.viewType = -1000;
        this.packages.addAll(packages);
    }

    //设置套餐
    public void replacePackages(List<VIPPackagesBean.DataBean> packages) {
        // Cleared first, so after a null or empty call the list is empty and getItemCount returns
        // 0.
        this.packages.clear();
        if(packages == null){
            this.viewType = -1003;
        } else if (packages != null && packages.size() == 0) {
            this.viewType = -1001;
        } else {
            this.viewType = -1000;
            this.packages.addAll(packages);
        }
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    private int getDataSize() {
        return packages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both bind entry points go through the payload version, which ignores payloads and always
        // rebinds fully.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        if(holder instanceof PackageViewHolder){

            final PackageViewHolder vipViewHolder = (PackageViewHolder) holder;
            VIPPackagesBean.DataBean info = packages.get(position);

            // Stores the position on the view so the click handling in the base adapter can map a
            // click back to a package.
            vipViewHolder.itemView.setTag(ViewIdConstants.base_adpater_postion,position);
            vipViewHolder.itemView.setFocusable(true);
            vipViewHolder.logo.setImageUrlWithPlaceholder(info.getLogo_url(), SportsDrawables.default_bg);
            vipViewHolder.title.setText(info.getPackage_name());
            // The adapter itself handles clicks; onItemClick below looks up the package at the
            // clicked position.
            vipViewHolder.itemView.setOnClickListener(this);
            // The base adapter holds its listener weakly, so the holder only gets it while it is
            // still reachable.
            if (listenerRef != null && listenerRef.get() != null) {
                vipViewHolder.setListener((OnItemEventListener) listenerRef.get());
            }
            // Passes no data; bindItem only sets the default background.
            vipViewHolder.bindData(null,position,null);

            if (itemListener != null) {
                // Runs on every bind, including when a row is bound again, so the listener may get
                // the same URL and position more than once.
                itemListener.onBackgroundChanged(info.getBackground_img(), position);
            }
            if (position == 0 && !focusRequested) {
                focusRequested = true;
                focusedView = holder.itemView;
                // The 200 ms delay gives the view time to be attached before requestFocus.
                // FocusRunnable holds the adapter weakly so the pending post does not keep it
                // alive.
                handler.postDelayed(new FocusRunnable(this), 200);
            }
        }else{
            LogUtils2.logDebug("onCreateViewHolder-holder="+holder);
        }
       
    }


    private static class FocusRunnable implements Runnable {
        private final WeakReference<VipPackageAdapter> adapterRef;

        public FocusRunnable(final VipPackageAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void run() {
            // The adapter may be gone or already released when the delayed post runs; then the
            // focus request is skipped.
            if (adapterRef == null || adapterRef.get() == null) {
                return;
            }

            if (adapterRef.get().focusedView != null) {
                adapterRef.get().focusedView.requestFocus();
            }
        }
    }


    @Override
    protected void onItemClick(View v, int position) {
        // The position is used as an index into the current packages list, so it must still be
        // valid when the click arrives.
        VIPPackagesBean.DataBean info = packages.get(position);
        if (itemListener != null) {
            itemListener.onItemClick(v, info);
        }
    }

    public void onMessage(String url) {

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the card type builds a holder; every other type returns null.
        if(viewType == -1000){
            View view = layoutInflater.inflate(LayoutRes2.vip_package_item_competition, parent,
                    false);
            return new PackageViewHolder(view);
        }else {
            return null;
        }
    }

    public class PackageViewHolder extends ItemViewHolder{
        AsyncImageView logo;
        TextView title;
        View background;

        public PackageViewHolder(View view) {
            super(view);
            background = view.findViewById(ViewIdConstants.vip_package_item_bg);
            logo = view.findViewById(ViewIdConstants.vip_package_item_logo);
            title = view.findViewById(ViewIdConstants.vip_package_item_title);
            // Fills the base holder's focus view with the focus border from the layout.
            focusView = view.findViewById(ViewIdConstants.focus_border);
            ShimmerView mLoadingView = view.findViewById(ViewIdConstants.item_shimmer);
        }

        @Override
        public void bindItem(Object data, int position) {
            background.setBackgroundResource(getDefaultBgRes(6,1));
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
        }

        @Override
        public void onRecycled() {

        }
    }

    @Override
    public synchronized void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
    }

    public void setItemListener(OnPackageClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * onItemClick gets the clicked package. onBackgroundChanged gets the background image URL of
     * each package as it is bound, with its position.
     */
    public interface OnPackageClickListener {
        void onItemClick(View view, VIPPackagesBean.DataBean proinfos);

        void onBackgroundChanged(String url, int position);
    }

}
