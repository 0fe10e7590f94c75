/*
 * Binds video entries from a search result into a list of titled rows, reporting a play statistics
 * event each time a holder is bound to a new position. Selection and focus are tracked separately:
 * selectedPosition decides which row shows the status icon, while focusedPosition is written by
 * the holder's focus callback and read during binding to keep the focused row's title background.
 * The first bind of position 0 requests focus once, and an optional BindListener hears of every
 * bound position.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.SearchResultBean;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.List;

public class TeamPlayerAdapter
        extends BaseRecyclerAdapter<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean, TeamPlayerAdapter.PlayerViewHolder> {

    /**
     * Row that shows the status icon; defaults to 0 until setSelectedPosition is called, and takes
     * effect on the next bind.
     */
    private int selectedPosition;

    private View focusedView = null;
    private int focusedPosition;
    /**
     * Set on the first bind of position 0 so the initial focus request happens once per adapter.
     */
    private boolean firstFocusDone = false;
    private String pageTag, pageType;
    private BindListener bindListener;

    public TeamPlayerAdapter(Context context, BaseRecyclerAdapter.OnItemEventListener listener) {
        super(context, listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setReportParams(String pageTag, String pageType) {
        this.pageTag = pageTag;
        this.pageType = pageType;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_list_team_player, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position, List<Object> payloads) {
        LogUtils2.logDebug("position==================" + position);
        SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean data = items.get(position);
        // Reports only when the holder's stored position is absent or differs, so a first bind or
        // a recycle to a new row reports, while a rebind of the same row, as with a payload
        // update, does not.
        if (holder.itemView.getTag(ViewIdConstants.base_adpater_postion) == null ||
                position != (Integer) holder.itemView.getTag(ViewIdConstants.base_adpater_postion)) {
            StatisticsReporter.reportPlayEventWithType(holder.itemView.getContext(), pageTag, pageType, "", String.valueOf(data.getId()));
        }
        // Stores the position under a keyed tag for the check above on the next bind.
        holder.itemView.setTag(ViewIdConstants.base_adpater_postion, position);

        // When the base adapter's reference or its referent is null, no listener is passed to the
        // holder.
        if (listenerRef != null && listenerRef.get() != null) {
            holder.setListener(listenerRef.get());
        }
        holder.itemView.setOnClickListener(this);
        holder.bindData(data, position, payloads);
        // Recomputed on every bind so a recycled holder does not keep another row's icon.
        holder.setStatusVisible(selectedPosition == position);

        // Rebinding the focused row while it still holds focus puts back the focused title
        // background instead of the position-based one.
        if (focusedPosition == position && holder.itemView.hasFocus()) {
            holder.titleText.setBackgroundColor(Color.parseColor(""));
        }

        if (position == 0 && !firstFocusDone) {
            firstFocusDone = true;
            focusedView = holder.itemView;
            focusedView.requestFocus();
        }

        if (bindListener != null) {
            bindListener.onPositionBound(position);
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    public class PlayerViewHolder extends ItemViewHolder<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> {
        public ImageView statusIcon;
        public TextView titleText;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(ViewIdConstants.video_name);
            statusIcon = (ImageView) itemView.findViewById(ViewIdConstants.video_status);
            focusView = itemView.findViewById(ViewIdConstants.focus_border);
            ShimmerView shimmerView = (ShimmerView) itemView.findViewById(ViewIdConstants.item_shimmer);
        }

        @Override
        public void onRecycled() {

        }

        private void applyTitleBackground(int position){
            int bg;
            // Backgrounds cycle every three rows: positions 0, 3, 6 take the first, 1, 4, 7 the
            // second, and the rest the third; a position of -1 from a detached holder gives -1 and
            // falls to default.
            switch (position % 3) {
                case 0:
                    bg = Color.parseColor("");
                    break;
                case 1:
                    bg = Color.parseColor("");
                    break;
                case 2:
                default:
                    bg = Color.parseColor("");
                    break;
            }
            titleText.setBackgroundColor(bg);
        }

        public void setStatusVisible(boolean visible) {
            statusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
            if (hasFocus) {
                // Layout position at focus time, read by onBindViewHolder to recognise the focused
                // row.
                focusedPosition = getLayoutPosition();
                titleText.setBackgroundColor(Color.parseColor(""));
            }else {
                applyTitleBackground(getLayoutPosition());
            }
        }

        @Override
        public void bindItem(SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean item, int position) {
            // The length filter caps the displayed title at 19 characters, since TextView applies
            // its filters in setText.
            titleText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            titleText.setText(item.getTitle());
            applyTitleBackground(position);
        }
    }

    /**
     * Called at the end of each onBindViewHolder with the bound position.
     */
    public interface BindListener {
        void onPositionBound(int position);
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }
}
