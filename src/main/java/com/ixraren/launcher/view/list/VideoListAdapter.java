/*
 * Feeds a RecyclerView with VideoBaseInfo rows, chooses a layout and a cell size for each row, and
 * turns a click into navigation. The constructor, addAll and clearAndReload end the list with a
 * blank VideoBaseInfo, which the views show as an invisible spacer row. getItemViewType recognises
 * the spacer by its last position, so every other row keeps the type that matches its own layout.
 * onCreateViewHolder sizes holders by type, onBindViewHolder attaches the click handling, and
 * addRecommend puts converted recommendation blocks at the front. Every mutator works on the same
 * list field, which may still be the very list object that was passed to the constructor.
 */
package com.ixraren.launcher.view.list;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.gson.ottepg.HomeItemBlockCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListHolder> {

    /**
     * View type codes: 0 for ordinary rows, 1 for the trailing spacer, and 2 and 3 for rows whose
     * list_layout_type is 6 or 2.
     */
    private final int VIEW_TYPE_BOTTOM_ONE_LINE = 1;
    private final int VIEW_TYPE_COMMON = 0;
    private final int VIEW_TYPE_RECOMMEND_FOUR = 2;
    private final int VIEW_TYPE_RECOMMEND_TWO = 3;

    private final String TAG = "VideoListAdapter";
    /**
     * After the constructor or the add and reload methods run on a non-null list, its last element
     * is the blank spacer.
     */
    private List<VideoBaseInfo> list;
    /**
     * Both this field and parent are overwritten by every onCreateViewHolder call with the latest
     * parent and that parent's context.
     */
    private Context context;
    private ViewGroup parent;
    /**
     * Receives MSG_HANDLE_START_VST_LOADING messages for VST items; while it is unset, a click on
     * a VST item does nothing.
     */
    private Handler handler;
    /**
     * Passed to startDetailActivity as its last argument: true sends 0 and false sends 1.
     */
    private boolean isOldVersion=false;

    /**
     * Appends the spacer to the passed list itself, so the caller's list grows by one element; a
     * null list gives zero items until addAll or clearAndReload creates a list.
     */
    public VideoListAdapter(List<VideoBaseInfo> list) {
        this.list = list;
        if (list != null) {
            list.add(new VideoBaseInfo());
        }
    }

    /**
     * The last-position test comes first, so the spacer is never classified by its layout type.
     * Otherwise list_layout_type 6 gives the four-unit type and 2 gives the two-unit type, while
     * any other value, a null row or a null list stays common. Example: rows of types 6, 1 and 2
     * plus the spacer give view types 2, 0, 3 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_COMMON;
        if(list != null){
            if (position == (list.size() - 1)) {
                viewType = VIEW_TYPE_BOTTOM_ONE_LINE;
            } else {
                if (null != getItem(position)) {
                    if ("6".equals(String.valueOf(getItem(position).getList_layout_type()))) {
                        viewType = VIEW_TYPE_RECOMMEND_FOUR;
                    } else if ("2".equals(String.valueOf(getItem(position).getList_layout_type()))) {
                        viewType = VIEW_TYPE_RECOMMEND_TWO;
                    }
                }
            }
        }
        return viewType;
    }

    @Override
    public void onViewRecycled(VideoListHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Inflates one of three layouts: the common type chooses between two layouts according to
     * Constants.is40, while the spacer and both recommend types share item_common_video. Each
     * itemView is tagged under list_view_size with the number of units it fills: 0 for the spacer,
     * 1 for common, and 4 and 2 for the recommend types, the same weights that addRecommend adds
     * up.
     */
    @Override
    public VideoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(TAG, "onCreateViewHolder is40 = " + Constants.is40 + "viewType = " + viewType);
        VideoListHolder holder;
        context = parent.getContext();
        View view;
        if (viewType == VIEW_TYPE_COMMON) {
            if (Constants.is40) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_new, parent, false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.item_list_video_one, parent, false);
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_common_video, parent, false);
        }
        holder = new VideoListHolder(view);
        holder.setmContext(context);
        holder.initVideoView();
        this.parent = parent;
        // The spacer keeps a fixed scaled height of 252 but shows nothing.
        if (viewType == VIEW_TYPE_BOTTOM_ONE_LINE) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setTag(R.id.list_view_size, 0);
            holder.itemView.getLayoutParams().height = DisplayUtil.heightOf(252);
        }
        if (viewType == VIEW_TYPE_COMMON) {
            if (Constants.is40) {
                holder.setWidth(234, 312, 258, 84, -48, -53, 0, 0, 30, 18, 18, 30,83);
            }
            holder.itemView.setTag(R.id.list_view_size, 1);
        }
        if (viewType == VIEW_TYPE_RECOMMEND_FOUR) {
            holder.setWidth(1044, 312, 420, 84, -48, -143, 0, 0, 30, 18, 18, 30,83);
            holder.itemView.setTag(R.id.list_view_size, 4);
        }
        if (viewType == VIEW_TYPE_RECOMMEND_TWO) {
            holder.setWidth(504, 312, 420, 84, -48, -83, 0, 0, 30, 18, 18, 30,83);
            holder.itemView.setTag(R.id.list_view_size, 2);
        }
        holder.setHasBlack(false);
        LogUtils.d(TAG, "holder item111:" + holder.itemView.hashCode());
        return holder;
    }

    /**
     * Spacer positions get no data and no click listener. For every other row the listener is
     * replaced on each bind, so a recycled holder acts on the item now at its position.
     */
    @Override
    public void onBindViewHolder(VideoListHolder holder, int position) {
        LogUtils.d(TAG, "holder item:" + holder.itemView.hashCode());
        int viewType = getItemViewType(position);
        if (viewType != VIEW_TYPE_BOTTOM_ONE_LINE) {
            final VideoBaseInfo videoBaseInfo = list.get(position);
            holder.setVideoBaseInfo(videoBaseInfo, position);
            // The tag holds the position at bind time; rows later inserted in front, as
            // addRecommend does, leave it out of date until the row is bound again.
            holder.itemView.setTag(R.id.list_view_position, position);
            // Used only on the non-is40 path, where navigation runs in onAnimationEnd after the
            // enter animation finishes rather than on the click itself.
            final Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Order of checks: a VST item goes to the handler even when it also has jump
                    // params; otherwise jump params take priority over opening the detail page,
                    // and only the jump-params path logs a click event.
                    if (videoBaseInfo.isVST()) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST_LOADING, videoBaseInfo));
                        }
                    } else if(videoBaseInfo.getJumpPrams() != null){
                        BipManager.getInstance().onCommonEvent(null, "page_list", "content_type_" + videoBaseInfo.getContent_type()
                                , null, BipManager.EventType.mv.name(), "clk", null
                                , GridCataActivity.title, null, videoBaseInfo.getTitle(), null, null
                                , null, -1);
                        CommonUtils.startActivityWithJumpPrams(videoBaseInfo.getJumpPrams(), "2");
                    }else {
                        CommonUtils.startDetailActivity(TvApplication.getContext(), videoBaseInfo.getVid(), 0, AtvUtils.sContext.getResources().getString(R.string.bip_list_activity), "2", isOldVersion?0:1);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With is40 the same three-way dispatch runs at once without animation;
                    // otherwise the view plays the enter animation and the listener dispatches
                    // when it ends.
                    if (Constants.is40) {
                        if (videoBaseInfo.isVST()) {
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST_LOADING, videoBaseInfo));
                            }
                        } else if(videoBaseInfo.getJumpPrams() != null){
                            BipManager.getInstance().onCommonEvent(null, "page_list", "content_type_" + videoBaseInfo.getContent_type()
                                    , null, BipManager.EventType.mv.name(), "clk", null
                                    , GridCataActivity.title, null, videoBaseInfo.getTitle(), null, null
                                    , null, -1);
                            CommonUtils.startActivityWithJumpPrams(videoBaseInfo.getJumpPrams(), "2");
                        } else {
                            CommonUtils.startDetailActivity(TvApplication.getContext(), videoBaseInfo.getVid(), 0, AtvUtils.sContext.getResources().getString(R.string.bip_list_activity), "2", isOldVersion?0:1);
                        }
                    }else{
                        AnimationUtils.startAnimatorEnter(v, listener, null, 0.8333333f, 0);
                    }
                }
            };
            holder.itemView.setOnClickListener(onClickListener);
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the spacer row.
        return list == null ? 0 : list.size();
    }

    /**
     * Takes the spacer off, appends the new page, then adds a fresh spacer. For example, with 10
     * rows including the spacer and 5 added, row 9 is removed, 6 rows are inserted from 9 and the
     * total is 15. Null input does nothing, and after clear() there is no spacer to remove.
     */
    public void addAll(List<VideoBaseInfo> list) {
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<VideoBaseInfo>(10000);
            } else if (!this.list.isEmpty()) {
                // drop the trailing placeholder item before appending
                this.list.remove(this.list.size() - 1);
                notifyItemRemoved(this.list.size());
            }
            int positionStart = this.list.size();
            int addSize = list.size();
            this.list.addAll(list);
            this.list.add(new VideoBaseInfo());
            // The extra one is the fresh spacer.
            notifyItemRangeInserted(positionStart, addSize + 1);
        }
    }
    private ArrayList<HomeItemBlockCms> listRecommendALL;
    /**
     * Replaces all rows with the given ones plus a new spacer and redraws everything; null input
     * changes nothing. The clear acts on whatever list object the field holds, which can be the
     * one the constructor received.
     */
    public void clearAndReload(List<VideoBaseInfo> list) {
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<VideoBaseInfo>(10000);
            }
            this.list.clear();
            this.list.addAll(list);
            this.list.add(new VideoBaseInfo());
            notifyDataSetChanged();
        }
    }
    /**
     * Converts each block with toVideo, inserts them all at the front in their original order, and
     * returns their total width in units: 4 for list_layout_type 6, 2 for type 2 and 1 otherwise.
     * Example: types 6, 2 and 5 return 7. No change notification is sent here, and null input
     * returns 0 and leaves the rows alone.
     */
    public int addRecommend(ArrayList<HomeItemBlockCms> listRecommendAll){
        this.listRecommendALL = listRecommendAll;
        int num = 0 ;
        if(listRecommendAll != null){
            List<VideoBaseInfo> recommendList=new ArrayList<>();
            for(int i=0;i<listRecommendAll.size();i++){
                HomeItemBlockCms blockCms = listRecommendAll.get(i);
                VideoBaseInfo recommendVideo = blockCms.toVideo();
                if("6".equals(Integer.toString(recommendVideo.getList_layout_type()))){
                    num+=4;
                }else if("2".equals(Integer.toString(recommendVideo.getList_layout_type()))){
                    num+=2;
                }else{
                    num+=1;
                }
                recommendList.add(recommendVideo);
            }
            // A list created here has no spacer after the recommendation rows.
            if(list == null){
                list = new ArrayList<>();
            }
            list.addAll(0,recommendList);
        }
        return num;
    }

    /**
     * Leaves the adapter with zero rows and no spacer; the add and reload methods put a new spacer
     * back.
     */
    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null only when no list exists; List.get throws for a position out of range.
     */
    public VideoBaseInfo getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isOldVersion() {
        return isOldVersion;
    }

    public void setOldVersion(boolean oldVersion) {
        isOldVersion = oldVersion;
    }
}
