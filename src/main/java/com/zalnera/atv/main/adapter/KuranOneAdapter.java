/*
 * Lists video cards in a row owned by a HomeKuranOneHolder; each card shows an actor avatar and
 * name, a cover image, a title and a formatted duration. setData diffs the old list against the
 * new one and dispatches only the changes. Binding position 0 registers that card's view with the
 * owning holder as its default selected view. Each view holder installs its click, focus and key
 * listeners once, at creation. Those listeners read the adapter's listener fields when an event
 * fires, so listeners set later still take effect, and they report the row column together with
 * the position stored at the last bind.
 */
package com.zalnera.atv.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.data.HomeItemDiffCallback;
import com.zalnera.atv.main.holder.HomeKuranOneHolder;
import com.zalnera.atv.main.listener.ItemFocusListener;
import com.zalnera.atv.main.listener.ItemKeyListener;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.player.definition.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class KuranOneAdapter extends RecyclerView.Adapter<KuranOneAdapter.VideoViewHolder>  {

    /**
     * The adapter owns this list: setData copies into it, so later changes to the caller's list do
     * not reach the adapter.
     */
    private List<HomeItemBean> items = new ArrayList<>();

    private int column;

    private ItemSelectedListener clickListener;

    private ItemFocusListener focusListener;

    private ItemKeyListener keyListener;

    private boolean hasMore;

    /**
     * The owning row holder, which receives the first card's view as its default selected view.
     */
    HomeKuranOneHolder holder;

    public KuranOneAdapter(HomeKuranOneHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List<HomeItemBean> itemBeans, int column, boolean hasMore) {
        this.column = column;
        this.hasMore = hasMore;
        // calculateDiff runs immediately against the current contents, which is why the list is
        // replaced only afterwards.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HomeItemDiffCallback(this.items, itemBeans));

        this.items.clear();
        // itemBeans must be non-null, because addAll rejects null.
        this.items.addAll(itemBeans);
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.kuran_one_item, parent, false);
        SizeUtil.getInstance(view.getContext()).scaleView(view);
        return new VideoViewHolder(view);
    }

    public void setOnItemClickListener(ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemFocusListener(ItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setOnItemKeyListener(ItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, final int position) {
        holder.bind(items.get(position), position);

        // Only position 0 updates the default. Rebinding position 0 into a different recycled view
        // replaces the registered view.
        if (position == 0) {
            this.holder.setDefaultSelectedView(holder.itemView);
        }

        ((DecorFrameLayout)holder.itemView).getViewLayer().setBoundaryEdge(4);

        // Every card gets boundary value 4, not just the last one, and when hasMore is set every
        // card also gets more-edge 4.
        if (hasMore) {
            ((DecorFrameLayout)holder.itemView).getViewLayer().setMoreEdge(4);
        }
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView headerIcon;
        TextView headerName;
        AsyncImageView videoImage;
        TextView videoName;
        TextView durationText;
        /**
         * Holds the position from the last bind, not the adapter's column; the click and focus
         * callbacks pass it as their second index.
         */
        int column;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoImage = (AsyncImageView) itemView.findViewById(ViewIds.video_img);
            videoName = (TextView) itemView.findViewById(ViewIds.video_name);
            headerIcon = (AsyncImageView) itemView.findViewById(ViewIds.header_icon);
            headerName = (TextView) itemView.findViewById(ViewIds.header_name);
            durationText = (TextView) itemView.findViewById(ViewIds.duration_time);
            AsyncImageView playIcon = (AsyncImageView) itemView.findViewById(ViewIds.play);

            // Listeners are attached once per holder and read the adapter fields and this column
            // when they fire, so a recycled holder needs no rewiring.
            bindListeners();

            LogUtil.log("mColumn="+column);
        }

        private View.OnClickListener createClickListener() {
            return new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemSelected(v, KuranOneAdapter.this.column, VideoViewHolder.this.column);
                    }
                }
            };
        }

        private View.OnFocusChangeListener createFocusListener() {
            return new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (focusListener != null) {
                        focusListener.onItemFocusChanged(v, KuranOneAdapter.this.column, VideoViewHolder.this.column, hasFocus);
                    }
                }
            };
        }

        private View.OnKeyListener createKeyListener() {
            return new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Without a key listener the event is not consumed, so default key handling
                    // continues.
                    if (keyListener != null) {
                        return keyListener.onItemKey(v, keyCode, event);
                    }
                    return false;
                }
            };
        }

        private void bindListeners() {
            itemView.setOnFocusChangeListener(createFocusListener());
            itemView.setOnClickListener(createClickListener());
            itemView.setOnKeyListener(createKeyListener());
        }

        public void bind(HomeItemBean item, int column) {
            this.column = column;

            headerIcon.setImageUrl(item.getActorPicture());
            headerName.setText(item.getActorName());

            videoImage.setImageUrl(item.getDp_coverPic());
            videoName.setText(item.getTitle());

            // A null or empty value gives 0. Any other value must parse as an int or parseInt
            // throws; for example, "125" becomes 125 before formatting.
            int duration = TextUtils.isEmpty(item.getDp_durationSeconds()) ? 0
                    : Integer.parseInt(item.getDp_durationSeconds());
            String time = TimeUtils.formatDuration(duration);
            durationText.setText(time);
        }
    }
}
