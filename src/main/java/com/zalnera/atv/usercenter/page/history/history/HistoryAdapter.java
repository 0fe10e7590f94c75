/*
 * Feeds a RecyclerView with watch-history entries that mix time-header rows and video rows,
 * picking the row kind from each entry's type field. Video rows are filled from the entry, its
 * JSON detail string and the stored playback record, and they draw their own focus and delete-mode
 * states. Every video row reads and writes state held by the adapter: the delete-mode flag, which
 * callers set and then rebind to show, and selectedPosition, which focus changes and deletions
 * update so that the highlighted row is restored when it is bound again. Focus changes are
 * reported to the optional OnPositionSelectedListener.
 */
package com.zalnera.atv.usercenter.page.history.history;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.HistoryDetailInfoBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.util.UserCenterUtil;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.LayoutRes;
import com.zalnera.atv.usercenter.sync.HistorySyncManager;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the adapter position of a video row each time that row's root gains focus.
     */
    interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    /**
     * When true, clicking a row deletes it instead of opening it, and rows show their delete
     * markers. setDeleteMode does not notify the RecyclerView, so the change appears only on rows
     * bound afterwards.
     */
    private boolean deleteMode = false;
    /**
     * Adapter position of the row to draw as focused on bind; -1 matches no position, so no row is
     * highlighted until one gains focus or a position is set here.
     */
    private int selectedPosition = -1;
    private View focusedView;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    OnPositionSelectedListener listener;

    Context context;
    /**
     * The adapter keeps the caller's list reference; getItemCount treats null as empty, but the
     * click handler reads historyList.size() directly.
     */
    List<HistoryChannelBean> historyList;
    public HistoryAdapter(Context context, List<HistoryChannelBean> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type doubles as the view type, so onCreateViewHolder sees -2222 for headers
        // and some other value for video rows; this is only called for positions below
        // getItemCount, so a null list never reaches it.
        return historyList.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("HistoryAdapter", "onBindViewHolder: bind position=" + position);
        HistoryChannelBean channelBean = historyList.get(position);
        // type -2222 marks a time header row
        if (channelBean.type != -2222){
            ((HistoryHolder)holder).bind(channelBean, deleteMode, position, listener);
        } else {
            ((HistoryTimeHolder)holder).bind(channelBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type other than -2222 gets the video row layout, so all non-header types share one
        // holder class.
        if(viewType != -2222){
            View root=  LayoutInflater.from(context).inflate(LayoutRes.common_item_history, viewGroup,false);
            SizeUtil.getInstance(context).resize(root);
            holder = new HistoryHolder(context, root);
        }else{
            View root=  LayoutInflater.from(context).inflate(LayoutRes.common_item_history_time, viewGroup,false);
            SizeUtil.getInstance(context).resize(root);
            holder = new HistoryTimeHolder(root);
        }
        return holder;
    }

    public void onViewAttached(View view){

    }

    /**
     * Static because header rows need no adapter state; they show only the entry's title as the
     * time label.
     */
    public static class HistoryTimeHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_timeHistory)
        TextView tv_timeHistory;
        public HistoryTimeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HistoryChannelBean bean) {
            tv_timeHistory.setText(bean.title);
        }
    }
    /**
     * Inner (non-static) so its listeners can read historyList and update selectedPosition and
     * focusedView on the adapter.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_focusHistory)
        View v_focusHistory;

        @BindView(R.id.cl_rootHistory)
        ConstraintLayout cl_rootHistory;

        @BindView(R.id. iv_coverHistoryIcon)
        ImageView iv_coverHistoryIcon;

        @BindView(R.id.tv_desHistory)
        TextView tv_desHistory;

        @BindView(R.id.tv_titleHistory)
        TextView tv_titleHistory;

        @BindView(R.id.tv_recordHistory)
        TextView tv_recordHistory;

        @BindView(R.id.iv_coverHistory)
        AsyncImageView iv_coverHistory;

        @BindView(R.id.fl_delete)
        FrameLayout fl_delete;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        @BindView(R.id.tv_desHistoryFocus)
        TextView tv_desHistoryFocus;

        @BindView(R.id.tv_titleHistoryFocus)
        TextView tv_titleHistoryFocus;

        @BindView(R.id.tv_recordHistoryFocus)
        TextView tv_recordHistoryFocus;

        @BindView(R.id.iv_playHistory)
        ImageView iv_playHistory;

        @BindView(R.id.ll_deleteFocus)
        LinearLayout ll_deleteFocus;

        Context context;
        /**
         * One Gson instance per holder, reused for every detailInfo string this holder parses.
         */
        private Gson gson = new Gson();

        public HistoryHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * special is the adapter's delete-mode flag, passed in by onBindViewHolder. The focus and
         * click listeners set here capture this position and flag and are replaced on each bind,
         * so a row rebound at another position reports the new one.
         */
        public void bind(HistoryChannelBean bean, boolean special, int position, OnPositionSelectedListener listener) {
            String picUrl = bean.sloturl;
            String title;
            // A non-empty subtitle is shown in place of the title, on both the normal and the
            // focused title views.
            if (!TextUtils.isEmpty(bean.subtitle)) {
                title = bean.subtitle;
            } else {
                title = bean.title;
            }
            int type = bean.channelid;
            String userCenterUrl = UserCenterUtil.buildDetailUri(type, bean.partner);
            String detailInfo = bean.detailInfo;
            HistoryDetailInfoBean historyDetailInfoBean = null;
            if (!TextUtils.isEmpty(detailInfo)) {
                // Parsed only when non-empty; a null or empty string leaves historyDetailInfoBean
                // null and the description area blank.
                historyDetailInfoBean = gson.fromJson(detailInfo, HistoryDetailInfoBean.class);
            }
            // Looks up the stored playback record by channel id and video id, both as strings;
            // when none exists the progress text stays empty.
            HistoryChannelBean historyChannelBean = WatchHistoryDB.getInstance(BaseApplication.sContext).getHistory(String.valueOf(bean.channelid), String.valueOf(bean.vid));
            String recordTime = "";
            if(historyChannelBean != null){
                recordTime = AtvUtils.watchProgressText(historyChannelBean.playposition,historyChannelBean.duration);
            }
            // Recycled holders keep their last contents, so both descriptions and the corner icon
            // are cleared before the new entry fills them.
            tv_desHistoryFocus.setText("");
            tv_desHistory.setText("");
            iv_coverHistoryIcon.setImageDrawable(null);
            if (historyDetailInfoBean != null) {
                int version = historyDetailInfoBean.getVersion();
                // Only version 1 of the detail JSON is rendered; any other version is just logged,
                // which leaves the description and icon cleared.
                if (version == 1) {
                    //版本一
                    String icon = historyDetailInfoBean.getIcon();
                    String episode = historyDetailInfoBean.getEpisode();
                    String score = historyDetailInfoBean.getScore();
                    int videoStatus = historyDetailInfoBean.getVideoStatus();
                    String vsTitle = historyDetailInfoBean.getVsTitle();
                    int vt = historyDetailInfoBean.getVt();
                    tv_desHistoryFocus.setVisibility(View.VISIBLE);
                    tv_desHistory.setVisibility(View.VISIBLE);
                    CornerIconLoader.loadCornerIcon(iv_coverHistoryIcon,icon);
                    UiUtils.setDescription(tv_desHistory, episode, vsTitle, vt, videoStatus, score);
                    UiUtils.setDescription(tv_desHistoryFocus,episode, vsTitle, vt, videoStatus, score);
                } else {
                    LogUtil.log("version="+version);
                }
            } else {
                tv_desHistoryFocus.setText("");
                tv_desHistory.setText("");
            }
            GlideImageLoader.load(picUrl,iv_coverHistory);
            tv_titleHistory.setText(title);
            tv_titleHistoryFocus.setText(title);
            tv_recordHistory.setText(recordTime);
            tv_recordHistoryFocus.setText(recordTime);
            // Delete markers follow delete mode on every row; the focused case below may hide
            // iv_delete again in favour of ll_deleteFocus.
            if (special) {
                fl_delete.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                fl_delete.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
            }
            // Restores the focused look without waiting for a focus event, so the selected row is
            // highlighted as soon as it is bound again.
            if (selectedPosition == position) {
                focusedView = itemView;
                v_focusHistory.setVisibility(View.VISIBLE);
                tv_desHistory.setVisibility(View.INVISIBLE);
                if (special) {
                    ll_deleteFocus.setVisibility(View.VISIBLE);
                    iv_playHistory.setVisibility(View.INVISIBLE);
                    iv_delete.setVisibility(View.GONE);
                } else {
                    ll_deleteFocus.setVisibility(View.GONE);
                    iv_playHistory.setVisibility(View.VISIBLE);
                }
            } else {
                tv_desHistory.setVisibility(View.VISIBLE);
                v_focusHistory.setVisibility(View.GONE);
            }
            // Repeats the bind-time focused and unfocused looks when focus actually moves, and
            // records the position so that later binds restore it.
            cl_rootHistory.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    selectedPosition  = position;
                    Log.e("HistoryAdapter", "selected: position=" + position);
                    if(listener!=null) {
                        listener.onPositionSelected(position);
                    }
                    v_focusHistory.setVisibility(View.VISIBLE);
                    tv_desHistory.setVisibility(View.INVISIBLE);
                    tv_titleHistoryFocus.setSelected(true);
                    if (special) {
                        ll_deleteFocus.setVisibility(View.VISIBLE);
                        iv_playHistory.setVisibility(View.INVISIBLE);
                        iv_delete.setVisibility(View.GONE);
                    } else {
                        ll_deleteFocus.setVisibility(View.GONE);
                        iv_playHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_titleHistoryFocus.setSelected(false);
                    tv_desHistory.setVisibility(View.VISIBLE);
                    v_focusHistory.setVisibility(View.GONE);
                    // Unfocused rows in delete mode show iv_delete again, because gaining focus
                    // hid it.
                    if (special) {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                }
            });
            cl_rootHistory.setOnClickListener(view -> {
                // Picks the row to highlight after the removal, then asks the sync manager to
                // delete the entry.
                if (special) {
                    int focuspos = position;
                    // Worked example: with a list of 4 entries and position 4, focuspos becomes 3;
                    // if entry 3 is a time header it drops to 2, and selectedPosition becomes 2.
                    // Index 0 is never chosen, and when no index above 0 remains, selectedPosition
                    // keeps its old value.
                    if (focuspos >= historyList.size()) {
                        focuspos = position - 1;
                    }
                    if (focuspos > 0) {
                        boolean superTime = historyList.get(focuspos).type == -2222;
                        if (superTime) {
                            focuspos--;
                        }
                        if (focuspos > 0) {
                            selectedPosition = focuspos;
                        }
                    }
                    // The removal goes through HistorySyncManager with a DeleteEventCallback built
                    // from this holder and the clicked position.
                    HistorySyncManager.getInstance(context).removeItem(bean, new DeleteEventCallback(this, position));
                } else {
                    // Outside delete mode, the click opens the detail for the URI built from
                    // channelid and partner.
                    UserCenterUtil.openDetailOrUri(context, userCenterUrl, type);
                }
            });
        }
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * The listener is passed into each bind, so rows bound before this call keep the old listener
     * until they are rebound.
     */
    public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }
}
