/*
 * Shows a ranked list of actor avatars from HomeItemBean entries, using cards inflated from
 * main_item_kuran_holder_avatar. updateItems replaces the whole list and triggers a full rebind.
 * onBindViewHolder fills each holder, adds a rank badge to the first three rows, and sets corner
 * and edge types on the KuranAvatarFrameLayout. The holder forwards clicks to the
 * ItemSelectedListener and focus gains to the ItemFocusListener, each with the adapter column and
 * the row position.
 */
package com.zalnera.atv.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes;
import com.zalnera.atv.main.listener.ItemFocusListener;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.KuranAvatarFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KuranAvatarAdapter extends RecyclerView.Adapter<KuranAvatarAdapter.AvatarViewHolder> {

    private List<HomeItemBean> items = new ArrayList<>();
    private int column;
    private ItemSelectedListener itemClickListener;
    private boolean hasMore;
    /**
     * Is told only when a card gains focus, never when it loses it.
     */
    private ItemFocusListener avatarClickListener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<HomeItemBean> getItems() {
        // Returns the adapter's own list, so callers see any later updateItems changes.
        return items;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.main_item_kuran_holder_avatar, viewGroup, false);
        SizeUtil.getInstance(inflate.getContext()).scaleView(inflate);
        return new AvatarViewHolder(inflate);
    }

    public void updateItems(List<HomeItemBean> newItems, int column, boolean hasMore) {
        // The list is replaced in place with no diff, so notifyDataSetChanged has every visible
        // row rebound.
        this.items.clear();
        this.items.addAll(newItems);
        this.column = column;
        this.hasMore = hasMore;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener (ItemSelectedListener listener) {
        this.itemClickListener = listener;
    }

    public void setAvatarClickListener (ItemFocusListener listener) {
        this.avatarClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder avatarViewHolder, int i) {
        avatarViewHolder.bind(items.get(i), i);

        // 1 for the first item, 4 for the last one
        int cornerType = 0;
        // Example with 4 rows: row 0 gets 1, row 3 gets 4, and the others get 0. A single row gets
        // 1.
        if (i == 0) {
            cornerType = 1;
        } else if (i == getItemCount() - 1) {
            cornerType = 4;
        }
        ((KuranAvatarFrameLayout) avatarViewHolder.itemView).getViewLayer().setCornerType(cornerType);

        // The edge type is set only when more data is available. Nothing here resets it when a
        // view is reused.
        if (hasMore && i == getItemCount() - 1) {
            ((KuranAvatarFrameLayout) avatarViewHolder.itemView).getViewLayer().setEdgeType(4);
        }
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder  {
        private AsyncImageView avatarImage;
        private TextView nameText;
        private TextView rankText;
        private FrameLayout rankBg;
        /**
         * The row position from the last bind, used in both the click and the focus callbacks.
         */
        private int position;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(ViewIds.uper_avatar);
            nameText = itemView.findViewById(ViewIds.item_uper_name);
            AsyncImageView nameBg = itemView.findViewById(ViewIds.item_uper_name_bg);
            rankText = itemView.findViewById(ViewIds.item_uper_rank);
            rankBg = itemView.findViewById(ViewIds.item_uper_rank_bg);
            bindListeners();
        }

        private void bindListeners() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(v, column, position);
                    }
                }
            });
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus is ignored, so the listener only ever receives true.
                    if (avatarClickListener != null && hasFocus) {
                        avatarClickListener.onItemFocusChanged(v, column, position, true);
                    }
                }
            });
        }

        public void bind(HomeItemBean item, int position) {
            // Only the top three get a rank badge
            if (position < 3) {
                rankText.setText(position + 1 + "");
                rankBg.setVisibility(View.VISIBLE);
            } else {
                if (rankBg.getVisibility() == View.VISIBLE) {
                    rankBg.setVisibility(View.GONE);
                }
            }
            this.position = position;
            // A placeholder drawable is shown while the picture loads or when no URL is given.
            avatarImage.setImageUrlWithPlaceholder(item.getActorPicture(), DrawableResourceIds.common_bg_item_avatar);
            nameText.setText(item.getActorName());
        }
    }
}
