/*
 * Shows the rows of a special topic in a RecyclerView, with one header slot before the rows and
 * one footer slot after them. Adapter positions are offset by one: position 0 is the header,
 * positions 1..n map to list indexes 0..n-1, and position n+1 is the footer. Binding a normal row
 * fills its title, cover and pay badge and reports an exposure event using the topic id and flag
 * set through setSpecialInfo. Click, long-click and focus callbacks are attached to a row only if
 * their listeners were set before that row was bound.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.special.SpecialDetailItem;
import com.ixraren.tvsports.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailListAdapter extends RecyclerView.Adapter<SpecialDetailListAdapter.SpecialDetailHolder>{

    /**
     * View type codes are 1, 2 and 3; they only need to differ from one another, because
     * onCreateViewHolder and the holder compare against them.
     */
    private static final int IS_NORMAL = 1;
    private static final int IS_HEADER = 1 << 1;
    private static final int IS_FOOTER = 1 << 1 | 1;

    private List<SpecialDetailItem> mSpecialList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusListener mOnFocusChangeListener;

    /**
     * Both values are only passed along to exposure reporting; from_diy counts as true when it
     * equals "true", ignoring case.
     */
    String special_id;
    String from_diy;

    public SpecialDetailListAdapter(Context context, List<SpecialDetailItem> specialItemList) {
        this.mSpecialList = new ArrayList<>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mSpecialList = specialItemList;
    }

    /**
     * Call this before rows are bound, or the exposures sent during binding carry null for both
     * values.
     */
    public void setSpecialInfo(String special_id,String from_diy){
        this.special_id = special_id;
        this.from_diy = from_diy;
    }

    public void refreshSpecialList(List<SpecialDetailItem> list) {
        // The old size must be read before the swap, because the removal notice needs the old row
        // count; the new list must not be null.
        int preListSize = mSpecialList.size();
        this.mSpecialList = list;
        // The rows follow the header at position 0: the old ones leave and the new ones come in there.
        this.notifyItemRangeRemoved(1,preListSize);
        this.notifyItemRangeInserted(1,mSpecialList.size());
    }

    @Override
    public SpecialDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer both use the item_rv_header layout; only normal rows use
        // item_list_special, and any other type returns a null holder.
        SpecialDetailHolder holder = null;
        if (viewType == IS_HEADER) {
            View view = mInflater.inflate(R.layout.item_rv_header,parent,false);
            SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
            holder = new SpecialDetailHolder(view, viewType);
        } else if (viewType == IS_FOOTER) {
            View view = mInflater.inflate(R.layout.item_rv_header,parent,false);
            SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
            holder = new SpecialDetailHolder(view, viewType);
        } else if (viewType == IS_NORMAL) {
            View view = mInflater.inflate(R.layout.item_list_special,parent,false);
            SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
            holder = new SpecialDetailHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final SpecialDetailHolder holder, int pos) {

        // Only rows between the header and the footer are filled. For example, with 3 items,
        // position 2 binds list index 1, while positions 0 and 4 are skipped here.
        if (pos != 0 && pos != (mSpecialList.size() + 1) && holder.viewType == IS_NORMAL) {
            if (mSpecialList.size() == 0 ){
                return;
            }
            int i;
            if (pos-1>= 0) {
                i = pos-1;
            } else {
                i = 0;
            }
            final SpecialDetailItem mItem = mSpecialList.get(i);

            // This runs on every bind, so a row that scrolls out of view and back reports another
            // exposure.
            SaUtils.sendTopicExposure(holder.itemView.getContext(),mItem,special_id,"true".equalsIgnoreCase(from_diy));
            holder.content_tv.setText(mItem.getVideo_name());
            holder.coverImg.setImageUrl(mItem.getCover_img().replace("sp121", "sp300"), R.drawable.default_bg);
            holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.getPayBadge()));
            // Listeners set after a row was bound reach it only when it is bound again.
            if (mOnItemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it follows later inserts and removals; subtracting one gives the list
                        // index.
                        int pos = holder.getLayoutPosition();

                        mOnItemClickListener.onItemClick(holder.itemView,pos-1);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Unlike the click, this passes the raw layout position, header included.
                        // Returning false leaves the long press marked as not handled.
                        int pos = holder.getLayoutPosition();

                        mOnItemClickListener.onItemLongClick(holder.itemView,pos);
                        return false;
                    }
                });
            }

            if (mOnFocusChangeListener != null){
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The focus callback also receives the raw layout position, so position 1
                        // is the first item.
                        int pos = holder.getLayoutPosition();
                        mOnFocusChangeListener.onFocusChange(holder.itemView,hasFocus,pos);
                    }
                });
            }
        }

        if (pos == 0 && holder.viewType == IS_HEADER) {
        }

        if (pos == (mSpecialList.size() + 1) && holder.viewType == IS_FOOTER) {
        }

    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the header and footer, so a null list still yields those two.
        return mSpecialList == null ? 2 : mSpecialList.size() + 2;

    }


    @Override
    public int getItemViewType(int position) {
        // With 3 items: position 0 is header, 1 to 3 are normal, and 4 is footer.
        return position == 0 ? IS_HEADER
                : position == (mSpecialList.size() + 1) ? IS_FOOTER
                : IS_NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


    public void setOnFocusChangeListener(OnItemFocusListener mOnFocusChangeListener) {
        this.mOnFocusChangeListener = mOnFocusChangeListener;
    }

    public interface OnItemFocusListener {
        void onFocusChange(View view, boolean isFocus, int position);
    }

    public class SpecialDetailHolder extends RecyclerView.ViewHolder {
        int viewType;
        View mView;
        AsyncImageView coverImg;
        TextView content_tv;
        ImageView payBadgeView;

        /**
         * Child views are looked up only for normal rows; header and footer holders keep them
         * null, which is why binding checks viewType first.
         */
        public SpecialDetailHolder(View itemView,int viewType) {
            super(itemView);
            this.mView = itemView;
            this.viewType = viewType;
            if (viewType == IS_NORMAL) {
                mView.setFocusable(true);
                coverImg = (AsyncImageView) itemView.findViewById(R.id.cover_special);
                content_tv = (TextView) itemView.findViewById(R.id.content_tv);
                payBadgeView = (ImageView) itemView.findViewById(R.id.pay_badge_image_view);
            }

        }

    }

}
