/*
 * Shows VIP packages as rows of logo and title and reports clicks and background loads through
 * OnItemListener. Every position reports the single view type held in mDataType, which the
 * constructor, addList and updateList set from the data they receive. onCreateViewHolder builds a
 * CompetitionHolder only for the type -1000. On the first bind of position 0, a focus request for
 * that row is scheduled 200 ms later through TimerRunnable, which holds the adapter weakly.
 * clear() cancels any such pending request.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.vip.VIPPackagesBean;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VIPTeamAdapter extends BaseRecyclerAdapter {
    /**
     * getFocusedPosition clamps this to the last index. For example, a stored 7 with 5 items
     * returns 4, and with no items it returns -1.
     */
    private int mFocusedPosition = -1;
    private int mFocusedColor;
    private int mUnfocusedColor;
    private List<VIPPackagesBean.DataBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * The one view type returned for every position. The constructor sets -1002 for an empty list;
     * updateList sets -1003 for null, -1001 for empty and -1000 otherwise.
     */
    private int mDataType = -1000;
    private OnItemListener mOnItemListener;
    private Context mContext;
    private String mVipTypeName;
    /**
     * Created on the constructing thread's Looper; it only carries the delayed first-focus
     * runnable.
     */
    private final Handler timerHandler = new Handler();
    /**
     * Row view of position 0, kept so the delayed runnable can request focus on it.
     */
    private View focusView = null;
    private boolean initFocus = false; //只有第一次的时候才需要设置焦点

    public void setmVipTypeName(String mVipTypeName) {
        this.mVipTypeName = mVipTypeName;
    }

    /**
     * A null list is replaced with an empty one, so the size checks elsewhere never see null.
     */
    public VIPTeamAdapter(Context context, List<VIPPackagesBean.DataBean> datas, ItemEventListener onItemListener) {
        super(context,onItemListener);
        this.mContext = context;
        mFocusedColor = context.getResources().getColor(R.color.white_f2f2f2);
        mUnfocusedColor = context.getResources().getColor(R.color.white_f2f2f2);
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        if(this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }

        if (getDataSize() == 0) {
            mDataType = -1002;
        } else {
            mDataType = -1000;
        }
    }

    //添加数据
    public void addList(List<VIPPackagesBean.DataBean> datas) {
        // Appends without notifying the RecyclerView, and sets the type to -1000 even when the
        // added list is empty. Callers must pass a non-null list because addAll throws on null.
        mDataType = -1000;
        this.mDatas.addAll(datas);
    }

    //更新数据
    public void updateList(List<VIPPackagesBean.DataBean> datas) {
        // The list is cleared first, so null or empty input leaves no rows and only the view type
        // records which case it was.
        mDatas.clear();
        if (datas == null) {
            mDataType = -1003;
        } else if (datas != null && datas.size() == 0) {
            mDataType = -1001;
        } else {
            mDataType = -1000;
            this.mDatas.addAll(datas);
        }
    }

    public void setFocusedPosition(int position) {
        this.mFocusedPosition = position;
    }

    public int getFocusedPosition() {
        return Math.min(mFocusedPosition, getItemCount() - 1);
    }

    public List<VIPPackagesBean.DataBean> getItems() {
        return this.mDatas;
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public synchronized Object getItem(int position) {
        // Returns null instead of throwing for any position outside 0 to size minus one.
        return getItemCount() > 0 && position >= 0 && position < getItemCount() ? (this.mDatas.get(position)) : null;
    }

    private int getDataSize() {
        return this.mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataType;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        //只有这一种情况
        if (viewType == -1000) {
            View rootViwe = mInflater.inflate(R.layout.vip_package_item_competition, parent, false);
            holder = new CompetitionHolder(rootViwe);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, final List payloads) {
        if (holder instanceof CompetitionHolder) {
            CompetitionHolder cHolder = (CompetitionHolder) holder;
            VIPPackagesBean.DataBean item = mDatas.get(position);
            // The position is tagged under the base adapter's key, and the adapter itself is
            // registered as the click listener.
            cHolder.itemView.setTag(R.id.base_adpater_postion, position);
            cHolder.itemView.setFocusable(true);
            String url = item.getLogo_url();
            cHolder.itemLogo.setImageUrl(url, R.drawable.default_bg);
            cHolder.itemTitle.setText(item.getPackage_name());/* set title */
            cHolder.itemView.setOnClickListener(this);
            // The base class's stored item listener is passed to the holder only while it is still
            // present.
            if (listenerRef != null && listenerRef.get() != null) {
                cHolder.setItemListener((ItemEventListener) listenerRef.get());
            }
            // Called with a null object, so the holder's onBindData sets only the default
            // background and ignores the item.
            cHolder.bindData(null, position, null);
            if (mOnItemListener != null) {
                mOnItemListener.loadBg(item.getBackground_img(),position);
            }

            // initFocus is set on the first bind of position 0, so later rebinds of that position
            // don't schedule focus again. The 200 ms delay gives the row time to attach before
            // requestFocus.
            if(position == 0 && !initFocus) {
                initFocus = true;
                focusView = holder.itemView;
                timerHandler.postDelayed(new TimerRunnable(VIPTeamAdapter.this),200);
            }

        } else {
            TLog.d("onCreateViewHolder-holder="+holder);
        }
    }

    /**
     * 延时让第一个item获取焦点
     */
    private static class TimerRunnable implements Runnable {
        private final WeakReference<VIPTeamAdapter> adapterReference;

        public TimerRunnable(VIPTeamAdapter adapter) {
            this.adapterReference = new WeakReference<>(adapter);
        }

        @Override
        public void run() {

            // Holding the adapter weakly keeps a pending post from keeping it alive; once the
            // adapter is collected, the runnable does nothing.
            if(adapterReference == null || adapterReference.get() == null) {
                return;
            }

            if(adapterReference.get().focusView != null)
                adapterReference.get().focusView.requestFocus();
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The plain bind delegates with null payloads, so both bind paths share one
        // implementation.
        onBindViewHolder(holder, position, null);
    }

    @Override
    protected void onItemClick(View v, int position) {
        // The item is looked up by position here, and the listener receives the data object rather
        // than the index.
        VIPPackagesBean.DataBean item = mDatas.get(position);
        if (mOnItemListener != null) {
            mOnItemListener.onItemClick(v, item);
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        // Dropping every pending message on this handler cancels a first-focus request that has
        // not run yet.
        timerHandler.removeCallbacksAndMessages(null);
    }

    public void setOnItemLitener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public interface OnItemListener {
        void onItemClick(View view, VIPPackagesBean.DataBean data);
        void onFocusChange(View view, boolean hasFocus, int position);
        void loadBg(String bg,int position);
    }

    //焦点事件
    public class CompetitionHolder extends BaseRecyclerViewHolder {
        View itemBg;
        AsyncImageView itemLogo;
        TextView itemTitle;
        ShimmerView shimmerView;

        public CompetitionHolder(View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.vip_package_item_bg);
            itemLogo = (AsyncImageView) itemView.findViewById(R.id.vip_package_item_logo);
            itemTitle = (TextView) itemView.findViewById(R.id.vip_package_item_title);
            mFocusBorder = itemView.findViewById(R.id.focus_border);
            shimmerView = (ShimmerView)itemView.findViewById(R.id.item_shimmer);
        }

        @Override
        public void onBindData(Object obj, int position) {
            // The background comes from the base class's getDefaultBg with fixed arguments, so it
            // is the same for every position.
            itemBg.setBackgroundResource(getDefaultBg(
                    6,
                    1));
        }

        @Override
        public void onFocusChange(View itemView, boolean isFocused) {
            // Delegates entirely to the base holder's focus handling.
            super.onFocusChange(itemView,isFocused);
        }

        @Override
        public ShimmerView getShimmerView() {
            return shimmerView;
        }

        @Override
        public void recycle() {

        }
    }
}
