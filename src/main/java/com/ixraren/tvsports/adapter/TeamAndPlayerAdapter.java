/*
 * Binds a search result list of team and player videos as striped text rows with a marker on the
 * row that is playing. The first time row 0 binds, it takes initial focus. Each bind may send an
 * exposure report built from the page info set by setPageInfo. It then calls the footer listener
 * with the bound position. A focused row is drawn in a highlight color that replaces its stripe,
 * and rebinding a row that still has focus puts the highlight back.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.SearchResultBean;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

/**
 * Description:球队和球员列表
 */

public class TeamAndPlayerAdapter extends BaseRecyclerAdapter<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean, TeamAndPlayerAdapter.TeamPlayerHolder> {
    /**
     * Page type and search keywords, used only in the exposure report. They should be set before
     * rows bind.
     */
    private String mType, mKeywords;
    /**
     * Starts at 0, so row 0 shows the playing marker until setCurrentPlayingPosition is called.
     */
    private int currentPlayingPosition;
    private View focusView = null;
    private int currentFocusPosition;
    /**
     * Makes the initial focus request happen once per adapter instance.
     */
    private boolean initFocus = false;

    public TeamAndPlayerAdapter(Context context, ItemEventListener onItemListener) {
        super(context, onItemListener);
    }

    public void setPageInfo(String type, String keywords) {
        mType = type;
        mKeywords = keywords;
    }

    @Override
    public TeamPlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_team_player, parent, false);
        return new TeamPlayerHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamPlayerHolder holder, int position, List<Object> payloads) {
        TLog.d("position==================" + position);
        SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean data = items.get(position);
        // Reports exposure only when this holder was unbound or was last bound at another
        // position. For example, a holder tagged 3 and rebound at 3 sends nothing, while one
        // rebound at 7 sends a report.
        if (holder.itemView.getTag(R.id.base_adpater_postion) == null || position != (int) (holder.itemView.getTag(R.id.base_adpater_postion))) {
            SaUtils.sendTeamAndPlayerExposure(holder.itemView.getContext(), mType, mKeywords, "90000099", String.valueOf(data.getId()));
        }

        // Written after the check so the next bind of this holder compares against this position.
        holder.itemView.setTag(R.id.base_adpater_postion, position);


        // The item listener is attached only while the reference still returns one.
        if (null != listenerRef && null != listenerRef.get()) {
            holder.setItemListener(listenerRef.get());
        }
        // Routes row clicks to the adapter's own onClick.
        holder.itemView.setOnClickListener(this);
        holder.bindData(data, position, payloads);
        holder.setPlayStatus(currentPlayingPosition == position);
        // bindData has just reset the stripe color, so a row that keeps focus across a rebind gets
        // its highlight back here.
        if (currentFocusPosition == position && holder.itemView.hasFocus()) {
            holder.mVideoName.setBackgroundColor(Color.parseColor("#338eff"));
        }
        // The first time row 0 binds, it requests focus and keeps a reference to its view.
        if (position == 0 && !initFocus) {
            initFocus = true;
            focusView = holder.itemView;
            focusView.requestFocus();
        }
        // Called on every bind, with the bound position.
        if (null != mListener) {
            mListener.onFootItemChange(position);
        }
    }

    public class TeamPlayerHolder extends BaseRecyclerViewHolder<SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean> {
        public TextView mVideoName;
        public ImageView mVideoStatus;

        protected ShimmerView mShimmerView;

        public TeamPlayerHolder(View itemView) {
            super(itemView);
            mVideoName = (TextView) itemView.findViewById(R.id.video_name);
            mVideoStatus = (ImageView) itemView.findViewById(R.id.video_status);
            mFocusBorder = itemView.findViewById(R.id.focus_border);
            mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
        }

        @Override
        public void onBindData(SearchResultBean.ResultBean.VideoResultBean.ScopedVideosListBean.VideosBean itemData, int position) {
            // Set before setText so the filter cuts titles to 19 characters.
            mVideoName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            mVideoName.setText(itemData.getTitle());
            setBackgroundColor(position);
        }

        /**
         * On focus gain, records the row and highlights it. On loss, it restores the stripe color
         * for the current layout position.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                currentFocusPosition = getLayoutPosition();
                mVideoName.setBackgroundColor(Color.parseColor("#338eff"));
            } else {
                setBackgroundColor(getLayoutPosition());
            }
        }

        @Override
        public void recycle() {
        }

        /**
         * Gives the base holder this row's shimmer view, which may be null if the layout lacks
         * one.
         */
        @Override
        public ShimmerView getShimmerView() {
            return mShimmerView;
        }

        /**
         * Shows the playing marker for the current row and removes it from the layout otherwise.
         */
        public void setPlayStatus(boolean play) {
            mVideoStatus.setVisibility(play ? View.VISIBLE : View.GONE);
        }

        /**
         * Stripes rows in a 3-row cycle. Remainder 0 and 1 get their own colors, and remainder 2
         * keeps the initial color. For example, position 4 has remainder 1 and gets the second
         * color.
         */
        private void setBackgroundColor(int position) {
            int i = position % 3;
            int bgColor = Color.parseColor("#45556b");
            switch (i) {
                case 0:
                    bgColor = Color.parseColor("#37475b");
                    break;
                case 1:
                    bgColor = Color.parseColor("#3e4e63");
                    break;
                default:
                    break;
            }
            mVideoName.setBackgroundColor(bgColor);
        }
    }

    private TeamAndPlayerAdapter.OnFootItemChangeListener mListener;

    public interface OnFootItemChangeListener {
        void onFootItemChange(int pos);
    }

    public void setOnFootItemChangeListener(TeamAndPlayerAdapter.OnFootItemChangeListener listener) {
        mListener = listener;
    }

    /**
     * Does not refresh the rows. The marker moves when rows are bound again.
     */
    public void setCurrentPlayingPosition(int position) {
        this.currentPlayingPosition = position;
    }

    /**
     * Synchronized, and otherwise just delegates to the base clear.
     */
    @Override
    public synchronized void clear() {
        super.clear();
    }
}
