/*
 * Shows a row of avatar items inside a RecyclerView, each with a cover image and a title. setData
 * replaces the list and the row's column index, then reloads every item. onBindViewHolder fills
 * each item, marks the first and last positions on the item view's layer, and wires click and
 * focus handlers. A click reports the stored column and the bound position to the listener.
 * Gaining focus sends a tracking event tagged with the page name and source.
 */
package com.zalnera.atv.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeAvatarLinearLayout;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {

    /**
     * Held by reference from setData and null until then, which getItemCount reports as zero
     * items.
     */
    private List<HomeItemBean> items;

    /**
     * Index passed to every click callback so the listener can tell which row the item came from.
     */
    private int column;

    private ItemSelectedListener clickListener;

    /**
     * When true, the last position also gets a more-edge marker in onBindViewHolder.
     */
    private boolean hasMore;

    private String source;

    private String pageName;

    public AvatarAdapter(String pageName) {
        this.pageName = pageName;
    }

    public void setData(List<HomeItemBean> data, int column, boolean hasMore, String source) {
        this.items = data;
        this.column = column;
        this.hasMore = hasMore;
        this.source = source;

        // Reloads every item, because no diff is computed between the old list and the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.main_item_holder_avatar, parent, false);
        SizeUtil.getInstance(view.getContext()).scaleView(view);
        return new AvatarViewHolder(view);
    }

    public void setOnItemClickListener(ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final AvatarViewHolder holder, final int position) {
        final HomeItemBean item = items.get(position);
        holder.image.setImageUrlWithPlaceholder(item.getDp_coverPic(), DrawableResourceIds.common_bg_item_avatar);
        holder.name.setText(item.getTitle());

        // Only the ends get a nonzero boundary value: position 0 gives 1, the last position gives
        // 4 and the rest give 0. With a single item, position 0 takes the first branch and gets 1.
        int decorSide = 0;
        if (position == 0) {
            decorSide = 1;
        } else if (position == getItemCount() - 1) {
            decorSide = 4;
        }

        ((HomeAvatarLinearLayout)holder.itemView).getViewLayer().setBoundaryEdge(decorSide);
        // Applied after the boundary value, so when more items exist the last item carries both
        // markers.
        if (hasMore && position == getItemCount() - 1) {
            ((HomeAvatarLinearLayout)holder.itemView).getViewLayer().setMoreEdge(4);
        }
        // The lambda captures the position as it was bound, not the holder's current position.
        holder.itemView.setOnClickListener(v -> clickListener.onItemSelected(v, column, position));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Reads getLayoutPosition when focus arrives rather than the bound position, so
                // the event reflects where the holder sits at that moment.
                SAMatchAction.trackMatchBegin(BaseApplication.sContext, pageName,
                        item.getCid() + "", 18, holder.getLayoutPosition(), source);
            }
        });
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {
        private AsyncImageView image;
        private TextView name;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (AsyncImageView) itemView.findViewById(ViewIds.img_avatar);
            name = (TextView) itemView.findViewById(ViewIds.tv_name);
        }
    }
}
