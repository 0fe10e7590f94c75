/*
 * Shows VIP package cards, or a single full-width status placeholder when there are no packages.
 * mDataType holds one view type for all positions: -1000 for package cards, -1001 for the empty
 * layout, -1002 for the loading layout (built when the adapter starts empty), and -1003 for the
 * error layout (built when updateList gets null). getItemCount never drops below 1, so the
 * placeholder always has a row. A bound package row reports focus, clicks and its background image
 * URL to the OnItemListener, and takes focus once if it matches the pending focus position.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.InflateLayoutUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.vip.VIPPackagesBean;
import com.ixraren.tvsports.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowVipPackageAdapter extends RecyclerView.Adapter {
    private int mFocusedColor;
    private int mUnfocusedColor;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<VIPPackagesBean.DataBean> mDatas;
    private int mFocusedPosition = -1;
    private OnItemListener mOnItemListener;
    /**
     * Single view type applied to every position; its value picks which layout onCreateViewHolder
     * inflates.
     */
    private int mDataType = -1000;
    private String mVipTypeName;

    public void setmVipTypeName(String sport) {
        mVipTypeName = sport;
    }


    public ShowVipPackageAdapter(Context context, List<VIPPackagesBean.DataBean> items) {
        mContext = context;
        mFocusedColor = context.getResources().getColor(R.color.white_f2f2f2);
        mUnfocusedColor = context.getResources().getColor(R.color.white_f2f2f2);
        mInflater = LayoutInflater.from(context);
        mDatas = items;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (getDataSize() == 0) {
            mDataType = -1002;
        } else {
            mDataType = -1000;
        }
    }

    // 加载更多数据
    public void addList(List<VIPPackagesBean.DataBean> items) {
        mDatas.addAll(items);
        if (getDataSize() > 0) {
            mDataType = -1000;
        }
    }

    /**
     * Decides the status from the argument: null gives the error type, an empty list gives the
     * empty type, and anything else gives package cards. Like addList, it leaves notifying to the
     * caller.
     */
    public void updateList(List<VIPPackagesBean.DataBean> items) {
        mDatas.clear();
        if (items == null) {
            mDataType = -1003;
        } else if (items != null && items.size() == 0) {
            mDataType = -1001;
        } else {
            mDataType = -1000;
            mDatas.addAll(items);
        }
    }

    public void setFocusedPosition(int focusedPosition) {
        mFocusedPosition = focusedPosition;
    }

    /**
     * Clamps to the last row; for example, 7 with 3 items gives 2, and with no data it gives at
     * most 0, the placeholder row. The default -1 stays -1 and matches no row.
     */
    public int getFocusedPosition() {
        return Math.min(mFocusedPosition, getItemCount() - 1);
    }

    public List<VIPPackagesBean.DataBean> getItems() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // Keeps one row for the placeholder when there is no data; with 4 packages it returns 4.
        return Math.max(getDataSize(), 1);
    }

    private int getDataSize() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == -1001) {
            // Drops a trailing two-character "会员" suffix from the type name before it is shown in
            // the empty layout.
            String vipTypeName_no_vip = mVipTypeName;
            if (vipTypeName_no_vip != null && vipTypeName_no_vip.endsWith("会员")) {
                vipTypeName_no_vip = vipTypeName_no_vip.substring(0, vipTypeName_no_vip.length() - 2);
            }
            View view = InflateLayoutUtils.inflateLayoutData_none(mContext, mInflater, parent, vipTypeName_no_vip, 1794, 790);
            // Clears the inflated placeholder's own background.
            view.setBackgroundResource(0);
            holder = new NoDataHolder(view);
        } else if (viewType == -1002) {
            View view = InflateLayoutUtils.inflateLayoutData_loading(mContext, mInflater, parent, null, 1794, 880);
            view.setBackgroundResource(0);
            holder = new NoDataHolder(view);
        } else if (viewType == -1003) {
            View view = InflateLayoutUtils.inflateLayoutData_error(mContext, mInflater, parent, "无法获取到数据", 1794, 880);
            view.setBackgroundResource(0);
            holder = new NoDataHolder(view);
        } else if (viewType == -1000) {
            View view = mInflater.inflate(R.layout.vip_package_item_competition, parent, false);
            SizeUtil.getInstance(mContext).resetViewWithScale(view);
            holder = new CompetitionHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CompetitionHolder) {
            final CompetitionHolder cHolder = (CompetitionHolder) holder;
            // Only package cards reach here, and their type is set only when mDatas is non-empty,
            // so position is within mDatas.
            final VIPPackagesBean.DataBean data = mDatas.get(position);
            cHolder.itemView.setFocusable(true);
            cHolder.itemLogo.setImageUrl(data.getLogo_url(), R.drawable.default_bg);
            cHolder.itemTitle.setText(data.getPackage_name());

            cHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    cHolder.itemTitle.setSelected(hasFocus);
                    cHolder.itemTitle.setTextColor(hasFocus ? mFocusedColor : mUnfocusedColor);
                    // The position reported is the one captured at bind time, not a live adapter
                    // position.
                    if (mOnItemListener != null) mOnItemListener.onFocusChange(v, hasFocus, position);
                }
            });
            cHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null)
                        mOnItemListener.onItemClick(holder.itemView, data);
                }
            });

            // Runs on every bind, so the listener receives each row's background URL as rows are
            // bound.
            if (mOnItemListener != null) mOnItemListener.loadBg(data.getBackground_img(), position);

            // One-shot focus: after the matching row requests focus, the pending position is reset
            // to -1 so later rebinds do not pull focus back.
            if (position == getFocusedPosition()) {
                cHolder.itemView.requestFocus();
                mFocusedPosition = -1;
            }
        } else {
            // Placeholder holders need no binding; this branch only logs.
            TLog.d("onCreateViewHolder" + "-holder=" + holder);
        }
    }

    public void setOnItemLitener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public interface OnItemListener {
        void onItemClick(View view, VIPPackagesBean.DataBean data);

        void onFocusChange(View view, boolean focused, int position);

        void loadBg(String bgUrl, int position);
    }

    public class CompetitionHolder extends RecyclerView.ViewHolder {
        AsyncImageView itemLogo;
        TextView itemTitle;

        public CompetitionHolder(View itemView) {
            super(itemView);
            itemLogo = (AsyncImageView) itemView.findViewById(R.id.vip_package_item_logo);
            itemTitle = (TextView) itemView.findViewById(R.id.vip_package_item_title);
        }
    }

    public class NoDataHolder extends RecyclerView.ViewHolder {

        public NoDataHolder(View itemView) {
            super(itemView);
        }
    }
}
