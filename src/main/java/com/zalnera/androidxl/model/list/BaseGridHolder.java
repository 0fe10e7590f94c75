/*
 * Wraps one grid cell: getView inflates an ItemRelativeLayout and keeps it in mConvertView, so
 * getView must run before any other method here, or the setters throw NullPointerException. The
 * plain initViews overloads chain into each other, each adding one more field on top of the
 * shorter one. The StoreEntity and HistoryEntity overloads first derive flags, then call initView,
 * which rewrites the update line from the entity's VideoInfo. For history items, initView also
 * rewrites the watch-history line and the progress bar. Selection events from the cell view are
 * forwarded to an optional OnHolderSelectListener.
 */
package com.zalnera.androidxl.model.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.BaseListItemData;
import com.zalnera.androidxl.fragment.HistoryFragment;
import com.zalnera.androidxl.fragment.StoreFragment;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.ItemRelativeLayout;
import com.ixraren.common.atv.db.history.HistoryHelpInfo;
import com.ixraren.common.atv.epg.usercenter.VideoInfo;

public class BaseGridHolder extends BaseListItemData {
    /**
     * Null until setOnHolderSelectListener is called; the forwarding listener built in getView
     * checks it on every event.
     */
    private OnHolderSelectListener mOnHolderSelectListener;
    private ItemRelativeLayout mConvertView;
    public interface OnHolderSelectListener{
        void onSelect(boolean isSelect);
    }

    @Override
    public View getView(Context context) {
        // Each call inflates a fresh view and replaces mConvertView, so the holder always drives
        // the most recently created view.
        mConvertView = (ItemRelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_grid_content,null);

        // The field is read when the event fires, not when getView runs, so a listener set later
        // (the adapter sets one on every bind) still receives events.
        mConvertView.setOnSelectListener(new ItemRelativeLayout.OnSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                if(mOnHolderSelectListener != null){
                    mOnHolderSelectListener.onSelect(isSelect);
                }
            }
        });

        return mConvertView;
    }

    public void setEditDrawable(Drawable edit_view){
        mConvertView.setEditDrawable(edit_view);
    }


    public void setShadowDrawable(Drawable shadow){
        mConvertView.setShadowDrawable(shadow);
    }

    /**
     * The edit overlay gets the same posterRatio as the poster, so both keep the same proportions.
     */
    public void initViews(String title, float posterRatio, String posterUrl, int redIndex, boolean isCache, boolean isVip, String score, String update, String history) {
        mConvertView.setTextItemTitle(title);
        mConvertView.setImgItemPoster(posterRatio,posterUrl, redIndex, isCache);
        mConvertView.setImgItemVip(isVip);
        mConvertView.setTextItemScore(score);
        mConvertView.setTextItemUpdate(update);
        mConvertView.setTextItemHistory(history);
        mConvertView.setEditViewRatio(posterRatio);

    }

    public void initViews(String title, float posterRatio, String posterUrl, int redIndex,
                          boolean isCache, boolean isVip, boolean isSinglePay, String score, String update, String history) {
        // The shorter overload sets the VIP badge from isVip alone; the two-argument call right
        // after overrides it to account for single payment.
        initViews( title, posterRatio, posterUrl, redIndex, isCache, isVip, score, update, history);
        mConvertView.setImgItemVip(isVip,isSinglePay);
    }

    public void initViews(final StoreFragment.StoreEntity data, String title, float posterRatio, String posterUrl, int redIndex,
                          boolean isCache, boolean isVip, boolean isSinglePay, String score, String update, String history) {
        initViews( title, posterRatio, posterUrl, redIndex, isCache, isVip, isSinglePay, score, update, history);
        // 设置更新，没有播放记录
        if(data.videoInfo!=null) {
            VideoInfo video = data.videoInfo;
            initView(null,video);
        }
    }

    public void initViews(final HistoryFragment.HistoryEntity data, String title, float posterRatio, String posterUrl, int redIndex,
                          boolean isCache, boolean isVip, String score, String update, String history) {
        boolean isSinglePay = false;
        // When helpInfo is present, its isVip and mark replace the isVip and score arguments.
        // isSinglePay is true only for pay == 1 with a positive vipPrice; for example, pay 1 with
        // price 0.0 gives false.
        if(data.historyHelpInfo!=null){
            HistoryHelpInfo helpInfo = data.historyHelpInfo;
            isVip = helpInfo.isVip;
            score = helpInfo.mark;
            int pay=helpInfo.pay;
            double price = helpInfo.vipPrice;
            isSinglePay =(pay==1 && price>0);
            int type = helpInfo.type;
            Log.d("History", "title: "+title +", vid: "+helpInfo.vid
                            +", isVip: "+helpInfo.isVip
                            +", mark: "+helpInfo.mark
                            +", type: "+type
            );
        }
        initViews( title, posterRatio, posterUrl, redIndex, isCache, isVip, isSinglePay, score, update, history);
        // 设置更新和播放记录
        if(data.videoInfo!=null){
            VideoInfo video = data.videoInfo;
            // Passing data, not null, lets initView also fill in the history text and the
            // progress.
            initView(data, video);
        }
    }

    public void setEditViewVisibility(boolean visivility){
        mConvertView.setEditViewVisibility(visivility);
    }

    public void setOnHolderSelectListener(OnHolderSelectListener listener){
        mOnHolderSelectListener = listener;
    }

    /**
     * updateTitle starts as null and is only assigned in matching cases, so every call replaces
     * the update text set by initViews, possibly with null.
     */
    private void initView(final HistoryFragment.HistoryEntity data,VideoInfo video){
        String updateTitle = null;
        String historyTitle = null;
        int pro=0;

        // 设置更新
        String update = video.getEpg_videoStatusContents();
        int updateType = 1; // 1-无更新内容， 2-集， 4-期

        // Examples of the classification: "" gives 1, "12期" gives 4 because it ends with 期, and
        // "20" gives 2.
        if(update.isEmpty()){
            updateType = 1;
        }else{
            if(update.endsWith("期")){
                updateType = 4;
            }else{
                updateType = 2;
            }
        }

        // 电视剧、综艺更新
        if("4".equals(video.getVideoStatus())){
            if(updateType == 4){
                // All hyphens are stripped before formatting; for example, "05-12期" becomes
                // "0512期".
                String index = video.getEpg_videoStatusContents().replace("-","");
                updateTitle = TvApplication.mContext.getString(R.string.history_update_index_variety, index);
            }else if(updateType == 2){
                String index = video.getEpg_videoStatusContents();
                updateTitle = TvApplication.mContext.getString(R.string.history_update_index_episode, index);
            }

        }else if("3".equals(video.getVideoStatus())){
            // Status "3" only formats episode-type updates; type 1 and type 4 leave updateTitle
            // null.
            if(updateType == 2){
                updateTitle = TvApplication.mContext.getString(R.string.history_update_all,""+video.getEpg_videoStatusContents());
            }
        }

        // 设置播放记录
        if(data!=null ){
            if(updateType==2){
                if(data.playHistory.mStatus!=null) {
                    // The stored index counts from zero, so an index of 4 is shown as episode "5".
                    int id = data.playHistory.mStatus.getIndex() + 1;
                    historyTitle = TvApplication.mContext.getString(R.string.history_watch_index_episode, "" + id);
                }
            }else if(updateType==4){
                HistoryHelpInfo historyHelpInfo = data.historyHelpInfo;
                // The size check keeps get() inside playlinkObjList; an out-of-range index just
                // leaves historyTitle null.
                if(data.playHistory.mStatus!=null && historyHelpInfo!=null && historyHelpInfo.playlinkObjList!=null &&
                        data.playHistory.mStatus.getIndex() < historyHelpInfo.playlinkObjList.size()) {
                    String title = historyHelpInfo.playlinkObjList.get(data.playHistory.mStatus.getIndex()).getTitle();
                    // Only the first 8 characters at most are kept, and the text is used only if
                    // it starts with a digit.
                    title = title.substring(0, Math.min(8, title.length()));
                    if(!title.isEmpty() && title.charAt(0)>='0' &&title.charAt(0)<='9')
                        historyTitle = TvApplication.mContext.getString(R.string.history_watch_index_variety, title);
                }
            }

            // 设置进度
            if(data.playHistory.mStatus!=null && data.historyHelpInfo!=null){
                int duration =   data.historyHelpInfo.durationSecond;
                // The position is in milliseconds and durationSecond is in seconds. For example,
                // 90000 ms gives seek 90, and with a duration of 360 the progress is 90*100/360 =
                // 25 (integer division). A zero duration keeps pro at 0.
                int seek = data.playHistory.mStatus.getPosition() / 1000;
                if (duration != 0) {
                    pro = (seek*100)  / duration;
                }

            }
            // A null historyTitle still overwrites the history text passed to initViews.
            mConvertView.setTextItemHistory(historyTitle );
            mConvertView.setProgress(pro);
        }
        mConvertView.setTextItemUpdate( updateTitle );

    }



}
