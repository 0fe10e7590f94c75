/*
 * Binds a list of HomeItemBean entries to video cards inflated from uper_video_content, and
 * decorates the first and last cards through each card's DecorFrameLayout view layer. updateItems
 * replaces the list and pushes a DiffUtil result to the adapter. onBindViewHolder fills each
 * holder and sets its corner and edge types, and onViewRecycled clears the edge type again. Each
 * holder's focus listener restyles the title and reports a match-begin event built from the values
 * given to setSourceInfo. Clicks go to the ItemSelectedListener with the adapter column and the
 * row position.
 */
package com.zalnera.atv.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes;
import com.zalnera.atv.main.data.HomeItemDiffCallback;
import com.zalnera.atv.main.listener.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.VideoViewHolder> {
    /**
     * Reported as the column in match-begin tracking. It is 0 until setSourceInfo sets it.
     */
    protected int columnIndex = 0;
    private List<HomeItemBean> items = new ArrayList<>();
    /**
     * Holds the value from the latest updateItems call and is sent as the first index of every
     * click.
     */
    private int column;
    private View focusedView;
    private ItemSelectedListener itemClickListener;
    /**
     * When true, the last row gets edge type 4 in onBindViewHolder.
     */
    private boolean hasMore;

    private String pageId;
    private String sourceTag;


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setSourceInfo(String pageId, String sourceTag, int columnIndex) {
        this.pageId = pageId;
        this.sourceTag = sourceTag;
        this.columnIndex = columnIndex;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated with attachToRoot false so RecyclerView can attach it itself.
        // SizeUtil then rescales the new view before the holder looks up its children.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.uper_video_content, viewGroup, false);
        SizeUtil.getInstance(inflate.getContext()).scaleView(inflate);
        return new VideoViewHolder(inflate);
    }

    public void updateItems(List<HomeItemBean> newItems, int column, boolean hasMore) {
        this.column = column;
        this.hasMore = hasMore;
        // The diff must be computed before the clear, because the callback is given this.items
        // itself; clearing first would compare the new data against an empty list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HomeItemDiffCallback(this.items, newItems));
        this.items.clear();
        this.items.addAll(newItems);
        // The changes are dispatched only after the contents are replaced, so rebinding reads the
        // new items.
        diffResult.dispatchUpdatesTo(this);
    }

    public void setItemClickListener(ItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder mVideoViewHolder, int i) {
        mVideoViewHolder.bind(items.get(i), i);
        // 1 for the first item, 4 for the last one
        int cornerType = 0;
        // Example with 5 rows: row 0 gets 1, row 4 gets 4, and rows 1 to 3 get 0. With a single
        // row, only the first branch runs, so that row gets 1.
        if (i == 0) {
            cornerType = 1;
        } else if (i == getItemCount() - 1) {
            cornerType = 4;
        }
        ((DecorFrameLayout) mVideoViewHolder.itemView).getViewLayer().setCornerType(cornerType);

        // The edge type is only ever raised here. onViewRecycled sets it back to 0, so a reused
        // holder does not carry it to a middle row.
        if (hasMore && i == getItemCount() - 1) {
            ((DecorFrameLayout) mVideoViewHolder.itemView).getViewLayer().setEdgeType(4);
        }
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
        ((DecorFrameLayout) holder.itemView).getViewLayer().setEdgeType(0);
        holder.unbind();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder  {
        AsyncImageView videoImage;
        AsyncImageView headerIcon;
        TextView headerName;
        TextView videoName;
        TextView videoDesc;
        View headerLayout;
        AsyncImageView playIcon;

        /**
         * Holds the row position passed in by onBindViewHolder, not the adapter's column.
         */
        int column;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(ViewIds.video_img);
            headerIcon = itemView.findViewById(ViewIds.header_icon);
            headerName = itemView.findViewById(ViewIds.header_name);
            videoName = itemView.findViewById(ViewIds.video_name);
            videoDesc = itemView.findViewById(ViewIds.video_desc);
            playIcon = itemView.findViewById(ViewIds.play);
            headerLayout = itemView.findViewById(ViewIds.header);
            itemView.findViewById(ViewIds.shadow);
            bindListeners();
            LogUtil.log("mColumn=" + column);
        }

        private View.OnClickListener createClickListener () {
            return view -> {
                if (itemClickListener != null) {
                    // Sends the adapter-level column together with this holder's row position.
                    itemClickListener.onItemSelected(view, HomeVideoAdapter.this.column, VideoViewHolder.this.column);
                }
            };
        }

        private View.OnFocusChangeListener createFocusListener () {
            return (v, hasFocus) -> {
                // The title is selected while the card has focus, which a TextView needs before a
                // MARQUEE ellipsize will scroll.
                videoName.setSelected(hasFocus);
                if (hasFocus) {
                    if (focusedView != null) {
                        focusedView.findViewById(ViewIds.item_uper_name_bg).setSelected(true);
                    }
                    playIcon.setVisibility(View.VISIBLE);
                    videoName.setPadding(HomeVideoAdapter.paddingLarge, 0, HomeVideoAdapter.paddingLarge, 0);
                    // A focused title is drawn at scaled size 28 with wider padding and a selected
                    // background. Losing focus restores size 22, the small padding and END
                    // ellipsize.
                    videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(v.getContext()).scaleSize(28));
                    videoName.setBackgroundResource(DrawableResourceIds.common_card_title_bg_selected_color);
                    videoName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                    int adapterPosition = getAdapterPosition();
                    // The holder can lose its position while its row is being removed. Tracking is
                    // skipped then, because items.get would be indexed with NO_POSITION.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        HomeItemBean homeItemBean = items.get(adapterPosition);
                        SAMatchAction.trackMatchBegin(BaseApplication.sContext, pageId, String.valueOf(homeItemBean.getCid()), columnIndex, adapterPosition, sourceTag);
                    }
                } else {
                    playIcon.setVisibility(View.INVISIBLE);
                    videoName.setPadding(HomeVideoAdapter.paddingSmall, 0, HomeVideoAdapter.paddingSmall, 0);
                    videoName.setEllipsize(TextUtils.TruncateAt.END);
                    videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(v.getContext()).scaleSize(22));
                    videoName.setBackground(null);
                }
            };
        }

        private void bindListeners () {
            itemView.setOnFocusChangeListener(createFocusListener());
            itemView.setOnClickListener(createClickListener());
        }

        public void bind(HomeItemBean item, int column) {
            // Each bind overwrites the stored row, so clicks report the row most recently bound to
            // this view.
            this.column = column;

            headerIcon.setImageUrl(item.getActorPicture());
            String name = item.getActorName();
            // The actor header is hidden entirely when the name is null or empty, rather than
            // shown with blank text.
            if (!TextUtils.isEmpty(name)) {
                headerName.setText(name);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
            videoImage.setImageUrl(item.getDp_coverPic());
            videoName.setText(item.getTitle());
            String videoStatus = item.getDp_epg_videoStatusContents();
            // When a status is present it is inserted into the episode label. Otherwise the text
            // is cleared, so a recycled view does not keep the previous row's label.
            if (!TextUtils.isEmpty(videoStatus)) {
                videoDesc.setText(String.format("第 %s期", videoStatus));
            } else {
                videoDesc.setText("");
            }

        }

        public void unbind() {
            // Clears the backgrounds of both image views before reuse.
            videoImage.setBackground(null);
            headerIcon.setBackground(null);
        }
    }

    /**
     * Both paddings are computed once, at class initialisation, from BaseApplication.sContext, so
     * that context must already be set when this class first loads.
     */
    public static final int paddingSmall = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(15);
    public static final int paddingLarge = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(20);
}
