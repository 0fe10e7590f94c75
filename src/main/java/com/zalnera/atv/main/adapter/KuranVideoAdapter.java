/*
 * Shows one actor's videos as cards inflated from uper_video_content. setHomeItem takes the actor
 * entry, fills in placeholders when it has no videos, and passes the list to updateVideos, which
 * applies a DiffUtil result. Binding reads the header from the shared homeItem and the title and
 * cover from each KuranVideoBean. setFocusedView stores the owning view and a shifted column
 * index, which clicks pack through IntPacker and which focus tracking shifts back. Because bind
 * reads homeItem, setHomeItem must run before any row is bound.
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
import com.zalnera.atv.common.bean.home.KuranVideoBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes;
import com.zalnera.atv.main.data.KuranVideoDiffCallback;
import com.zalnera.atv.main.kuran.util.IntPacker;
import com.zalnera.atv.main.listener.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class KuranVideoAdapter extends RecyclerView.Adapter<KuranVideoAdapter.KuranVideoViewHolder> {
    /**
     * The actor entry shared by every row. Each bind reads its picture and name for the card
     * header.
     */
    HomeItemBean homeItem;
    private List<KuranVideoBean> videos = new ArrayList<>();
    private int column;
    private View focusedView;
    private ItemSelectedListener itemClickListener;
    private boolean hasMore;
    private String pageId;
    private String sourceTag;
    /**
     * Stored one higher than the value given to setFocusedView. It is 0 until that call.
     */
    private int columnIndex;

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * Unlike HomeVideoAdapter, the column index is not set here; it comes from setFocusedView.
     */
    public void setSourceInfo(String pageId, String sourceTag) {
        this.pageId = pageId;
        this.sourceTag = sourceTag;
    }

    @NonNull
    @Override
    public KuranVideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.uper_video_content, viewGroup, false);
        SizeUtil.getInstance(inflate.getContext()).scaleView(inflate);
        return new KuranVideoViewHolder(inflate);
    }

    public void setHomeItem(HomeItemBean homeItem, int column, boolean hasMore) {
        this.homeItem = homeItem;
        List<KuranVideoBean> videos = homeItem.getVideos();

        // Without videos, show twelve empty placeholders
        if (videos == null || videos.isEmpty()) {
            videos = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                videos.add(new KuranVideoBean());
            }
        }
        updateVideos(videos, column, hasMore);
    }

    public void setFocusedView(View focusedView, int columnIndex) {
        this.focusedView = focusedView;
        // Example: setFocusedView(v, 2) stores 3. Clicks pack 3, and focus tracking reports 3 - 1
        // = 2.
        this.columnIndex = columnIndex + 1;
    }

    public void updateVideos(List<KuranVideoBean> newItems, int column, boolean hasMore) {
        this.column = column;
        this.hasMore = hasMore;
        // column and hasMore are already updated when a null list returns here, but the rows are
        // left as they were.
        if (newItems == null) {
            return;
        }
        // The diff is computed against this.videos before the clear, because clearing first would
        // leave the callback an empty old list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new KuranVideoDiffCallback(this.videos, newItems));
        this.videos.clear();
        this.videos.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public void setItemClickListener(ItemSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull KuranVideoViewHolder mVideoViewHolder, int i) {
        mVideoViewHolder.bind(videos.get(i), i);
        // 1 for the first item, 4 for the last one
        int cornerType = 0;
        // Example with 12 placeholder rows: row 0 gets 1, row 11 gets 4, and rows 1 to 10 get 0. A
        // single row gets 1.
        if (i == 0) {
            cornerType = 1;
        } else if (i == getItemCount() - 1) {
            cornerType = 4;
        }
        ((DecorFrameLayout) mVideoViewHolder.itemView).getViewLayer().setCornerType(cornerType);

        // The edge type is raised only here and reset to 0 in onViewRecycled, so it stays on the
        // last row only.
        if (hasMore && i == getItemCount() - 1) {
            ((DecorFrameLayout) mVideoViewHolder.itemView).getViewLayer().setEdgeType(4);
        }
    }

    @Override
    public void onViewRecycled(@NonNull KuranVideoViewHolder holder) {
        super.onViewRecycled(holder);
        ((DecorFrameLayout) holder.itemView).getViewLayer().setEdgeType(0);
        holder.unbind();
    }

    class KuranVideoViewHolder extends RecyclerView.ViewHolder  {
        AsyncImageView videoImage;
        AsyncImageView headerIcon;
        TextView headerName;
        TextView videoName;
        TextView videoDesc;
        View headerLayout;
        AsyncImageView playIcon;

        /**
         * Holds the row position passed in by onBindViewHolder.
         */
        int column;

        public KuranVideoViewHolder(@NonNull View itemView) {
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
                    // Instead of the bare row, the second index is whatever IntPacker.pack builds
                    // from the stored column index and this holder's row.
                    itemClickListener.onItemSelected(view, KuranVideoAdapter.this.column, IntPacker.pack(columnIndex, KuranVideoViewHolder.this.column));
                }
            };
        }

        private View.OnFocusChangeListener createFocusListener () {
            return (v, hasFocus) -> {
                // The title is selected while focused, which a MARQUEE ellipsize needs before it
                // will scroll.
                videoName.setSelected(hasFocus);
                if (hasFocus) {
                    if (focusedView != null) {
                        focusedView.findViewById(ViewIds.item_uper_name_bg).setSelected(true);
                    }

                    videoName.setPadding(paddingLarge, 0, paddingLarge, 0);
                    playIcon.setVisibility(View.VISIBLE);
                    videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(v.getContext()).scaleSize(28));
                    videoName.setBackgroundResource(DrawableResourceIds.common_card_title_bg_selected_color);
                    videoName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                    // Reports the focused video's cid, the adapter position and the column index
                    // shifted back down by one, with the fixed value 37 passed as given.
                    KuranVideoBean video = videos.get(getAdapterPosition());
                    SAMatchAction.trackMatchTitle(BaseApplication.sContext,
                            pageId, String.valueOf(video.getCid()), 37, getAdapterPosition(), columnIndex - 1, sourceTag);

                } else {
                    // Losing focus hides the play icon and restores the small padding, END
                    // ellipsize, size 22 and no background.
                    playIcon.setVisibility(View.INVISIBLE);
                    videoName.setPadding(paddingSmall, 0, paddingSmall, 0);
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

        public void bind(KuranVideoBean item, int column) {
            this.column = column;

            // The header always shows the same actor, taken from homeItem rather than from the
            // bound video.
            headerIcon.setImageUrl(homeItem.getActorPicture());
            String name = homeItem.getActorName();
            if (!TextUtils.isEmpty(name)) {
                headerName.setText(name);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
            videoImage.setImageUrl(item.getDp_coverPic());
            videoName.setText(item.getTitle());
            String videoStatus = item.getDp_epg_videoStatusContents();
            // A present status goes into the episode label. Otherwise the label is cleared so a
            // reused view does not keep old text.
            if (!TextUtils.isEmpty(videoStatus)) {
                videoDesc.setText(String.format("第 %s期", videoStatus));
            } else {
                videoDesc.setText("");
            }
        }

        public void unbind() {
            videoImage.setBackground(null);
            headerIcon.setBackground(null);
        }
    }

    /**
     * Both paddings are computed at class initialisation from BaseApplication.sContext, which must
     * be set before this class first loads.
     */
    public static final int paddingSmall = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(15);
    public static final int paddingLarge = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(20);
}
