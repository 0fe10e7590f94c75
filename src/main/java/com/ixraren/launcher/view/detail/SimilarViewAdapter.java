/*
 * Turns a VodDetailCms into one flat list for the detail page's recommendation area. The list
 * holds up to three groups (clips, star works, "guess you like"), and each group is a title item
 * followed by its videos. OnSimilarDataChanged rebuilds that list and gives SimilarRecyclerView
 * three row tables: the height of each row, the number of views in each row, and a map from each
 * group index to its title row. It then notifies the adapter. The view type picks a title holder,
 * a clip holder or a VideoListHolder. Clicking a clip starts it on the DetailMasterView; clicking
 * any other video opens it and logs a BIP click event.
 */
package com.ixraren.launcher.view.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AnimationUtils;
import com.ixraren.launcher.view.list.VideoListHolder;

import java.util.ArrayList;
import java.util.List;

public class SimilarViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "SimilarViewAdapter";

    public static int COLUMN_COUNT = 6;//设置相关列表每行6个
    public static int COLUMN_COUNT_CLIP = 3;//设置花絮列表每行3个
    public static int TYPE_TITLE = 0;
    public static int TYPE_CLIP = 1;
    public static int TYPE_STAR = 2;
    public static int TYPE_RELATIVE = 3;
    /**
     * Title height, scaled from 96 px on a 1080-high screen. Both the title view and the
     * row-height table use this value, so the two always agree.
     */
    public static int TITLE_HEIGHT = ScreenUtils.getPxBy1080HeightPxScale(96);
    /**
     * The flat adapter list. Adapter positions index straight into it, and it is rebuilt only by
     * OnSimilarDataChanged.
     */
    private ArrayList<SimilarData> similarDatas = new ArrayList<SimilarData>();
    private Context mContext;
    private DetailMasterView mDetailMasterView;
    /**
     * Holds the clip id passed to updateCurrentClip and read through getCurrentClipId. It is "-1"
     * until the first update.
     */
    private String mCurrentClipId = "-1";
    /**
     * Receives VST start messages from video clicks. While it is null, a VST click only logs the
     * BIP event.
     */
    private Handler handler;
    /**
     * Chooses which startDetailActivity overload a non-VST video click without jump params uses.
     */
    private Boolean isOttEpg;

    public SimilarViewAdapter(Context context, boolean isOttEpg) {
        mContext = context;
        this.isOttEpg = isOttEpg;
    }

    /**
     * data init.
     */
    public void OnSimilarDataChanged(VodDetailCms vodDetailCms, SimilarRecyclerView similarRecyclerView) {
        // The list is cleared and the three tables are built fresh, so calling this again replaces
        // the previous contents completely.
        similarDatas.clear();
        // The three tables use consecutive integer keys starting at 0, so size() always equals the
        // next free row index; the later sections rely on this.
        SparseArray<Integer> mNavRowMapping = new SparseArray<>();
        SparseArray<Integer> mEachRowViewCount = new SparseArray<>();
        SparseArray<Integer> mEachRowHeightCount = new SparseArray<>();
        List<VideoBaseInfo> clipList = vodDetailCms.getClipList();
        List<VideoBaseInfo> relative = vodDetailCms.getRelativeList();
        List<VideoBaseInfo> starList = vodDetailCms.getStarList();
        // Starts at -1 and is pre-incremented for each non-empty section, so group numbers are 0,
        // 1, 2 in the order present. If the clip list is empty, star works become group 0.
        int group = -1;

        //花絮和相关花絮列表（每行3个）
        if (clipList.size() > 0) {
            Log.d(TAG, "==zy clipList size=" + clipList.size());
            int maxClip = clipList.size();
            if (maxClip > 0) {
                SimilarData similarData;
                similarData = new SimilarData(TYPE_TITLE, "相关花絮", null, ++group, false, false);
                similarDatas.add(similarData);
                for (int i = 0; i < maxClip; i++) {
                    // An item is on the last row when its row index (i / 3) equals the row of the
                    // final item. With 7 clips, (7 - 1) / 3 = 2, so only index 6 is flagged as
                    // last line.
                    boolean lastline = i / COLUMN_COUNT_CLIP == (maxClip - 1) / COLUMN_COUNT_CLIP;
                    boolean firstline = i / COLUMN_COUNT_CLIP == 0;
                    similarData = new SimilarData(TYPE_CLIP, "相关花絮", clipList.get(i), group, firstline, lastline);
                    similarDatas.add(similarData);
                }
                // The clip section, when present, always starts at row 0, so group 0 maps to row 0
                // and that row is its one-view title row.
                mNavRowMapping.put(0, 0);
                mEachRowHeightCount.put(0, TITLE_HEIGHT);
                mEachRowViewCount.put(0, 1);
                // The rows are computed as a ceiling division. For 7 clips: lastitems = 1, so rows
                // = 7 / 3 + 1 = 3.
                int lastitems = maxClip % COLUMN_COUNT_CLIP;
                int rows;
                if (lastitems > 0) {
                    rows = (maxClip / COLUMN_COUNT_CLIP + 1);
                } else {
                    rows = maxClip / COLUMN_COUNT_CLIP;
                }
                // Row 0 is the title, so the clip rows are 1..rows. For 7 clips, rows 1 and 2 hold
                // 3 views and row 3 holds the single leftover.
                for (int i = 1; i <= rows; i++) {
                    // Each clip row is as tall as one clip item plus its top and bottom margins,
                    // scaled to screen height.
                    mEachRowHeightCount.put(i, ScreenUtils.getPxBy1080HeightPxScale(DetailClipItemView.CLIP_HEIGHT + DetailClipItemView.MARGIN * 2));
                    if (i == rows && lastitems > 0) {
                        mEachRowViewCount.put(i, lastitems);
                    } else {
                        mEachRowViewCount.put(i, COLUMN_COUNT_CLIP);
                    }
                }
            }
        }

        //明星作品推荐列表（每行6个）
        if (starList.size() > 0) {
            Log.d(TAG, "==zy starList size=" + starList.size());
            int maxStar = starList.size();
            if (maxStar > 0) {
                SimilarData similarData;
                similarData = new SimilarData(TYPE_TITLE, "明星作品推荐", null, ++group, false, false);
                similarDatas.add(similarData);
                for (int i = 0; i < maxStar; i++) {
                    boolean firstline = i / COLUMN_COUNT == 0;
                    boolean lastline = i / COLUMN_COUNT == (maxStar - 1) / COLUMN_COUNT;
                    similarData = new SimilarData(TYPE_STAR, "明星作品推荐", starList.get(i), group, firstline, lastline);
                    similarDatas.add(similarData);
                }
                // The star section starts right after the rows already written. After 7 clips
                // (title plus 3 rows) firstRow is 4; with no clips it is 0.
                int firstRow = mEachRowViewCount.size();
                // The key is the next group index, which matches the group number assigned above
                // because the two advance together.
                mNavRowMapping.put(mNavRowMapping.size(), firstRow);
                mEachRowHeightCount.put(firstRow, TITLE_HEIGHT);
                mEachRowViewCount.put(firstRow, 1);
                // With 8 star items: lastitems = 2 and rows = 2, so row 5 gets 6 views and row 6
                // gets 2.
                int lastitems = maxStar % COLUMN_COUNT;
                int rows;
                if (lastitems > 0) {
                    rows = (maxStar / COLUMN_COUNT + 1);
                } else {
                    rows = maxStar / COLUMN_COUNT;
                }
                // Star rows use a fixed scaled height of 372 rather than a value derived from an
                // item view.
                for (int i = firstRow + 1; i <= firstRow + rows; i++) {
                    mEachRowHeightCount.put(i, ScreenUtils.getPxBy1080HeightPxScale(372));
                    if (i == firstRow + rows && lastitems > 0) {
                        mEachRowViewCount.put(i, lastitems);
                    } else {
                        mEachRowViewCount.put(i, COLUMN_COUNT);
                    }
                }
            }
        }

        //相关推荐列表(每行6个)
        if (relative.size() > 0) {
            Log.d(TAG, "==zy relative size=" + relative.size());
            int maxRelative = relative.size();
            if (maxRelative > 0) {
                SimilarData similarData;
                similarData = new SimilarData(TYPE_TITLE, "猜你喜欢", null, ++group, false, false);
                similarDatas.add(similarData);
                for (int i = 0; i < maxRelative; i++) {
                    boolean firstline = i / COLUMN_COUNT == 0;
                    boolean lastline = i / COLUMN_COUNT == (maxRelative - 1) / COLUMN_COUNT;
                    similarData = new SimilarData(TYPE_RELATIVE, "猜你喜欢", relative.get(i), group, firstline, lastline);
                    similarDatas.add(similarData);
                }
                // firstRow again equals the count of rows written so far, so this group's title
                // follows directly after the previous group's last row.
                int firstRow = mEachRowViewCount.size();
                mNavRowMapping.put(mNavRowMapping.size(), firstRow);
                mEachRowHeightCount.put(firstRow, TITLE_HEIGHT);
                mEachRowViewCount.put(firstRow, 1);
                int lastitems = maxRelative % COLUMN_COUNT;
                int rows;
                if (lastitems > 0) {
                    rows = (maxRelative / COLUMN_COUNT + 1);
                } else {
                    rows = maxRelative / COLUMN_COUNT;
                }
                for (int i = firstRow + 1; i <= firstRow + rows; i++) {
                    mEachRowHeightCount.put(i, ScreenUtils.getPxBy1080HeightPxScale(372));
                    if (i == firstRow + rows && lastitems > 0) {
                        mEachRowViewCount.put(i, lastitems);
                    } else {
                        mEachRowViewCount.put(i, COLUMN_COUNT);
                    }
                }
            }
        }
        // The row tables are handed over before notifyDataSetChanged, so the recycler view has the
        // new layout data when it rebinds.
        similarRecyclerView.setEachRowHeightCount(mEachRowHeightCount);
        similarRecyclerView.setmEachRowViewCount(mEachRowViewCount);
        similarRecyclerView.setNavRowMapping(mNavRowMapping);
        notifyDataSetChanged();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public SimilarData getItem(int position) {
        if (position >= 0 && position < similarDatas.size())
            return similarDatas.get(position);
        else
            return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // Unlike getItem, this does not check bounds; the position must be valid.
        return similarDatas.get(position).type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the SimilarData.type value. Anything other than title or clip, meaning
        // star or relative, falls through to the video holder.
        Log.d(TAG, "==zy onCreateViewHolder viewType =" + viewType);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TITLE) {
            LayoutInflater inflate = LayoutInflater.from(mContext);
            LinearLayout titleLL = (LinearLayout) inflate.inflate(R.layout.similar_title, null);
            TitleHolder titleHolder = new TitleHolder(titleLL);
            holder = titleHolder;
            // The title view is forced to TITLE_HEIGHT with a top padding, so it matches the
            // height recorded for title rows in the row table.
            titleHolder.getTitle().getLayoutParams().height = TITLE_HEIGHT;
            titleHolder.getTitle().setPadding(0, TitleHolder.PADDING_TOP, 0, 0);
            ((LinearLayout.LayoutParams) titleHolder.getTitle().getLayoutParams()).leftMargin = ScreenUtils.getPxBy1920WidthPxScale(18);
            // Each kind of view gets its own list_view_size tag: 6 for titles, 2 for clips and 1
            // for videos.
            titleLL.setTag(R.id.list_view_size, 6);
        } else if (viewType == TYPE_CLIP) {
            LayoutInflater inflate = LayoutInflater.from(mContext);
            DetailClipItemView detailClipItemView;
            // Constants.is40 chooses the simpler item layout for both clips and videos.
            if (Constants.is40) {
                detailClipItemView = (DetailClipItemView) inflate.inflate(R.layout.detail_clip_item_simple, null);
            } else {
                detailClipItemView = (DetailClipItemView) inflate.inflate(R.layout.detail_clip_item, null);
            }
            // The clip view keeps a reference back to this adapter.
            detailClipItemView.setAdapter(this);
            ClipHolder clipHolder = new ClipHolder(detailClipItemView);
            detailClipItemView.setTag(R.id.list_view_size, 2);
            holder = clipHolder;
        } else {
            View view;
            if (Constants.is40) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_common_video, parent, false);
            }
            VideoListHolder videoHolder = new VideoListHolder(view);
            videoHolder.setmContext(mContext);
            videoHolder.initVideoView();
            // The holder's size and offset values are passed as fixed arguments.
            videoHolder.setWidth(234, 312, 258, 84, -48, -53, 0, 0, 30, 18, 18, 30, 83);
            videoHolder.itemView.setTag(R.id.list_view_size, 1);
            videoHolder.setHasBlack(false);
            view.setTag(R.id.list_view_size, 1);
            holder = videoHolder;
        }
        return holder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "==zy onBindViewHolder position =" + position);
        if (holder == null) {
            return;
        }
        // The position is stored both as the plain tag and under list_view_position; the group is
        // stored under list_view_section.
        holder.itemView.setTag(position);
        final SimilarData similarData = similarDatas.get(position);
        if (similarData.type == TYPE_TITLE) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.setTitle(similarData.title);
            holder.itemView.setTag(R.id.list_view_position, position);
            holder.itemView.setTag(R.id.list_view_section, getGroup(position));
        } else if (similarData.type == TYPE_CLIP) {
            ClipHolder videoHolder = (ClipHolder) holder;
            videoHolder.initData(similarData.videoBaseInfo, position);
            holder.itemView.setTag(R.id.list_view_position, position);
            holder.itemView.setTag(R.id.list_view_section, getGroup(position));
            // The clip action runs at the end of the click animation. It plays the clip's uuid on
            // the master view if one has been set. Any exception is printed and swallowed, so a
            // failed start does not crash the click handler.
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mDetailMasterView != null) {
                        try {
                            mDetailMasterView.startPlayClip(similarData.videoBaseInfo.getUuid());//点击跳转花絮播放id (uuid)
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            final View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without is40, the click plays a scale animation and the action runs when it
                    // ends. With is40, the action runs at once with a null animator, which the
                    // listener never reads.
                    if (!Constants.is40) {
                        AnimationUtils.startAnimatorEnter(v, listener, null, 0.8333333F, 0);
                    } else {
                        listener.onAnimationEnd(null);
                    }
                }
            };
            holder.itemView.setOnClickListener(onClickListener);
        } else {
            VideoListHolder videoHolder = (VideoListHolder) holder;
            final VideoBaseInfo videoBaseInfo = similarData.videoBaseInfo;
            videoHolder.setVideoBaseInfo(videoBaseInfo, position);
            holder.itemView.setTag(R.id.list_view_position, position);
            holder.itemView.setTag(R.id.list_view_section, getGroup(position));
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // VST items go to the handler as a message carrying the video. Other items use
                    // jump params when present, and otherwise open the detail page by vid.
                    if (videoBaseInfo.isVST()) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST_LOADING, videoBaseInfo));
                        }
                    } else {
                        if (videoBaseInfo.getJumpPrams() != null) {
                            CommonUtils.startActivityWithJumpPrams(videoBaseInfo.getJumpPrams(), "28");
                        } else {
                            if (isOttEpg) {
                                CommonUtils.startDetailActivity(TvApplication.getContext(), videoBaseInfo.getVid(), 0,
                                        AtvUtils.sContext.getResources().getString(R.string.bip_list_activity), "2");
                            } else {
                                CommonUtils.startDetailActivity(TvApplication.getContext(), videoBaseInfo.getVid(), 0,
                                        AtvUtils.sContext.getResources().getString(R.string.bip_list_activity), "2", 0);
                            }
                        }
                    }
                    //BIP
                    BipManager.getInstance().onCommonEvent(null, "page_detail_recommend", null, "clickrecommend",
                            BipManager.EventType.tk.name(), "clk", null, null, null, videoBaseInfo.getTitle(),
                            videoBaseInfo.getVid() + "", null, null, -1);
                }
            };
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Constants.is40) {
                        AnimationUtils.startAnimatorEnter(v, listener, null, 0.8333333F, 0);
                    } else {
                        listener.onAnimationEnd(null);
                    }
                }
            };
            videoHolder.itemView.setOnClickListener(onClickListener);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return similarDatas.size();
    }

    /**
     * Needed before clip clicks can start playback; until it is set, those clicks do nothing.
     */
    public void setDetailMasterView(DetailMasterView detailMsterView) {
        mDetailMasterView = detailMsterView;
    }

    public void updateCurrentClip(String clipId) {
        mCurrentClipId = clipId;
    }

    public String getCurrentClipId() {
        return mCurrentClipId;
    }

    /**
     * Returns false for positions outside the list. Title items also return false, since they are
     * built with firstLine false.
     */
    public boolean isFirstLineInGroup(int position) {
        if (position >= 0 && position < similarDatas.size()) {
            return similarDatas.get(position).firstLine;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 out of range. Valid groups start at 0 because the counter is pre-incremented.
     */
    public int getGroup(int position) {
        if (position >= 0 && position < similarDatas.size()) {
            return similarDatas.get(position).group;
        } else {
            return -1;
        }
    }

    /**
     * The item view itself must be a DetailClipItemView; the constructor casts it directly.
     */
    public static class ClipHolder extends RecyclerView.ViewHolder {
        DetailClipItemView detailClipItemView;

        public ClipHolder(View itemView) {
            super(itemView);
            detailClipItemView = (DetailClipItemView) itemView;
        }

        public void initData(VideoBaseInfo videoBaseInfo, int position) {
            detailClipItemView.initView(videoBaseInfo, position);
        }
    }

    /**
     * similarDatas item
     */
    public static class SimilarData {
        public int group;
        public int type;
        public VideoBaseInfo videoBaseInfo;
        public String title;
        public boolean lastLine;
        public boolean firstLine;

        public SimilarData(int type, String title, VideoBaseInfo videoBaseInfo, int group, boolean firstLine, boolean lastLine) {
            this.type = type;
            this.title = title;
            this.videoBaseInfo = videoBaseInfo;
            this.lastLine = lastLine;
            this.group = group;
            this.firstLine = firstLine;
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        /**
         * Top padding of the title text, scaled from 34 px on a 1080-high screen.
         */
        public static int PADDING_TOP = ScreenUtils.getPxBy1080HeightPxScale(34);
        private TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            // The title text view is found by id inside the inflated title layout, which must
            // contain detail_similar_text.
            title = (TextView) itemView.findViewById(R.id.detail_similar_text);
        }

        public TextView getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }
    }
}
