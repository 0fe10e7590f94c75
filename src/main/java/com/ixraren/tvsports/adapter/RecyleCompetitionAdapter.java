/*
 * Shows competition entries as focusable tiles in a RecyclerView, each with a hover icon and a
 * leave icon loaded by URL. When a tile gains or loses focus, its backgrounds swap and the hover
 * image shows or hides, and the tile's current layout position goes to the registered
 * OnItemLitener; a click sends the bound DataBean instead. A position set through
 * setFocusedPosition makes the matching row request focus when it is bound, and that request is
 * then cleared so it fires once. setItems only swaps the list reference and does not notify, so
 * the caller must refresh the adapter afterwards.
 */
package com.ixraren.tvsports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.home.HomeCompetitionModel;
import com.ixraren.tvsports.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class RecyleCompetitionAdapter extends RecyclerView.Adapter<RecyleCompetitionAdapter.CompetitionHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeCompetitionModel.DataBean> items = new ArrayList<HomeCompetitionModel.DataBean>();
    private OnItemLitener mOnItemLitener;
    /**
     * -1 means no focus request is pending.
     */
    private int mFocusedPosition = -1;
    public RecyleCompetitionAdapter(Context context, List<HomeCompetitionModel.DataBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        items = data;
    }
    public void setItems(List<HomeCompetitionModel.DataBean> data) {
        this.items = data;
    }
    public void setFocusedPosition(int position) {
        mFocusedPosition = position;
    }
    public int getFocusedPosition() {
        // Clamps a pending position to the last index: a pending 7 with 5 items gives 4, so a
        // stale position still lands on the final row; with an empty list it gives -1, which
        // matches no bound position.
        return Math.min(mFocusedPosition, getItemCount() - 1);
    }
    public List<HomeCompetitionModel.DataBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CompetitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_competition, parent, false);
        // Passes the inflated view to SizeUtil's scale reset before the holder looks up its child
        // views.
        SizeUtil.getInstance(mContext).resetViewWithScale(view);
        return new CompetitionHolder(view);
    }
    @Override
    public void onBindViewHolder(final CompetitionHolder holder, int position) {
        final HomeCompetitionModel.DataBean mItem = items.get(position);
        holder.itemView.setFocusable(true);
        holder.hasFocusImg.setImageUrl(mItem.getHover_icon());
        holder.noFocusImg.setImageUrl(mItem.getLeave_icon());
        // A new listener replaces the old one on every bind, so a recycled holder reacts only for
        // the item it was last bound to.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onFocusChange(View v, boolean hasFocus) {
                // A focused tile drops its frame background to transparent and puts the focus
                // drawable on the middle view; an unfocused tile gets the reverse.
                holder.bg.setBackgroundDrawable(hasFocus ? new ColorDrawable(mContext.getResources()
                        .getColor(R.color.transparent)) : mContext.getResources().getDrawable(R.drawable
                        .competition_entry_item_bg));
                holder.middleView.setBackgroundDrawable(hasFocus ? mContext.getResources()
                        .getDrawable(R.drawable.focus_sports) : new ColorDrawable(mContext.getResources()
                        .getColor(R.color.transparent)));
                // The alpha is set on every focus change, whether the tile gained or lost focus.
                holder.middleView.setAlpha((float)0.8);
                // Only the hover image toggles here; the leave image keeps its visibility.
                holder.hasFocusImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (mOnItemLitener != null) {
                    // The position is read when the event fires, not captured at bind time, so it
                    // stays correct after items shift.
                    int pos = holder.getLayoutPosition();
                    if (hasFocus) {
                        mOnItemLitener.onFocused(pos);
                    } else {
                        mOnItemLitener.onUnFocused(pos);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemLitener != null) {
                    // Passes the item captured when this holder was bound.
                    mOnItemLitener.onItemClick(holder.itemView, mItem);
                }
            }
        });
        if (position == getFocusedPosition()) {
            holder.itemView.requestFocus();
            // Resetting to -1 makes the focus request one-shot, so later rebinds of this row do
            // not steal focus.
            mFocusedPosition = -1;
        }
    }
    public void setOnItemLitener(OnItemLitener mOnItemLitener) {
        this.mOnItemLitener = mOnItemLitener;
    }
    public interface OnItemLitener {
        void onItemClick(View view, HomeCompetitionModel.DataBean item);
        void onFocused(int position);
        void onUnFocused(int position);
    }

    public class CompetitionHolder extends RecyclerView.ViewHolder {
        AsyncImageView hasFocusImg;
        AsyncImageView noFocusImg;
        FrameLayout bg;
        public View mView;
        View middleView;
        public CompetitionHolder(View view) {
            super(view);
            mView = view;
            noFocusImg = (AsyncImageView)mView.findViewById(R.id.img_nofocus);
            bg = (FrameLayout)mView.findViewById(R.id.frame_parent);
            hasFocusImg = (AsyncImageView)mView.findViewById(R.id.img_hasfocus);
            middleView = mView.findViewById(R.id.frame_middle);
        }
    }
}
