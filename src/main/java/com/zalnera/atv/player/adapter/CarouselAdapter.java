/*
 * Shows programme schedule entries in a RecyclerView carousel, one CarouselIteamProgramView per
 * row. Each bind gets the row's status from its begin and end times through
 * TimeUtils.getPlayStatus, and fills in the status label, the start time and an optional episode
 * subtitle. A row is marked playing when its url matches playingUrl and its status is 2; that
 * row's SeekBar then takes the shared progress and progressMax values. The caller pushes state
 * through setters, and only setVideoList and setPlayingUrl(…, true) refresh the rows themselves. A
 * click first notifies ItemClickListener; rows that are neither playing nor in status 2 then open
 * the detail screen through ARouter.
 */
package com.zalnera.atv.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.player.PlayerStrings;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.view.widget.CarouselIteamProgramView;
import com.zalnera.atv.player.viewholder.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 轮播的adapter
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ProgramViewHolder> {
    /**
     * Held by reference and never copied; getItemCount reads its size, so it must be non-null
     * before the adapter is attached.
     */
    private List<SimpleVideoBean> videoList;
    private Context context;
    /**
     * Focus id given to the constructor; every bind sets it as the tag of the row's programView.
     */
    private int tag;
    /**
     * Compared against String.valueOf of each row's url during bind.
     */
    private String playingUrl;//正在播放的url
    /**
     * progressMax and progress reach only the playing row's SeekBar. Their setters do not notify,
     * so new values appear on the next bind.
     */
    private int progressMax;
    private int progress;
    private ItemClickListener itemClickListener;
    /**
     * Applied to every row at bind time. setHighLight does not notify, so visible rows change only
     * when they are rebound.
     */
    private boolean highLight = true;//默认高亮
    public class ProgramViewHolder extends BaseViewHolder {
        SeekBar seekBar;
        TextView titleText;
        TextView lookText;
        CarouselIteamProgramView programView;
        TextView numberText;
        TextView subtitleText;

        /**
         * Caches the sub-views exposed by the custom item view so that bind does not look them up
         * again.
         */
        public ProgramViewHolder(CarouselIteamProgramView itemView) {
            super(itemView);
            lookText = itemView.getLookView();
            titleText = itemView.getTitleTv();
            seekBar=itemView.getSeekBar();
            programView=itemView.getViewRoot();
            numberText=itemView.getNumberId();
            subtitleText=itemView.getSubtitleTv();
            itemView.getSelectBackTv();
        }
    }

    public CarouselAdapter(Context context, List<SimpleVideoBean> mockVideoList, int lastFocusId) {
        this.context = context;
        this.videoList = mockVideoList;
        this.tag = lastFocusId;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void setHighLight(boolean higjhighLight) {
        this.highLight = higjhighLight;
        if(higjhighLight){
            return;
        }
        this.highLight = higjhighLight;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item views are built in code instead of inflated, then scaled by SizeUtil to fit the
        // screen.
        CarouselIteamProgramView layout =  new CarouselIteamProgramView(context);
        SizeUtil.getInstance(context).resizeView(layout);
        ProgramViewHolder holder = new ProgramViewHolder(layout);
        return holder;
    }

    /**
     * 查找当前播放的视频
     */
    public int findPlayingIndex() {
        // Scans every entry and keeps the last index whose status is 2. For example, statuses
        // [0,2,2,1] give 2. It returns 0 both when nothing matches and for an empty list, so 0
        // alone does not show that a row is playing.
        int index = 0;
        for (int i = 0;i < videoList.size(); i++) {
            if (TimeUtils.getPlayStatus(videoList.get(i).beginTime, videoList.get(i).endTime) == 2) {
                index = i;
            }
        }
        return index;
    }

    public void setVideoList(List<SimpleVideoBean> mockVideoList) {
        this.videoList = mockVideoList;
        notifyDataSetChanged();
    }

    /**
     * With notifyData false only the url is stored, and rows pick it up on their next bind. With
     * true, every row is rebound so the playing mark moves.
     */
    public void setPlayingUrl(String url, boolean notifyData) {
        playingUrl = url;
        if (!notifyData) {
            return;
        }
        //更改播放状态图标
        notifyItemRangeChanged(0, videoList.size());
    }

    /**
     * The pattern allows zero or more digits, so "12" passes, "1a" fails and the empty string also
     * passes; onBindViewHolder checks the length first.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        holder.titleText.setText(videoList.get(position).title);
        holder.programView.setTag(tag);
        if(highLight)
            holder.programView.setHighLight(true);
        else
            holder.programView.setHighLight(false);

        // url must be non-null here, because toString is called on it directly.
        holder.programView.setCurrentId(videoList.get(position).url.toString());
        holder.programView.setPosition(position);

        // Computed once per bind and reused for the label, the playing check and the click
        // handler.
        int status = TimeUtils.getPlayStatus(videoList.get(position).beginTime, videoList.get(position).endTime);
        String statusText = getStatusText(status);
        holder.lookText.setText(statusText);
        // The subtitle is shown only when extra[1] is non-empty and all digits. For example, "12"
        // is wrapped into the episode text, while "SP" or an empty value hides the subtitle.
        if(videoList.get(position).extra[1] !=null && videoList.get(position).extra[1].length()>0){
            if(isNumeric(videoList.get(position).extra[1])){
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText("第"+videoList.get(position).extra[1]+"集");
            }else{
                holder.subtitleText.setVisibility(View.GONE);
            }
        }else{
            holder.subtitleText.setVisibility(View.GONE);
        }
        holder.numberText.setText(TimeUtils.parseToHourMinute(videoList.get(position).beginTime));

        // Both conditions are needed: a row with the playing url but a status other than 2 is not
        // marked playing.
        boolean isPlaying = String.valueOf(videoList.get(position).url).equals(playingUrl) && status == 2;
        if (isPlaying) {
            holder.programView.setPlaying(true);
            holder.seekBar.setMax(progressMax);
            holder.seekBar.setProgress(progress);
            // Replaces the status label set above, so only the matching row shows the playing text
            // together with the progress bar.
            holder.lookText.setText("正在播放");
        } else {
            holder.programView.setPlaying(false);
        }

        // The lambda captures position, status and isPlaying as they were at bind time; the values
        // stay fixed until the row is rebound.
        holder.programView.setOnClickListener(v -> {
            // The listener is notified for every click, before the checks below decide whether to
            // navigate.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(status, videoList.get(position), isPlaying);
            }
            if (isPlaying) {
                return;
            }
            // Status 2 rows stop here even when not marked playing, so only other statuses open
            // the detail screen.
            if (status == 2) {
                return;
            }
            // When extra[4] has more than one character, it is sent as cid and the url as vid;
            // otherwise the url itself is sent as cid. The context is cast to Activity for the
            // result request code 5, so a non-Activity context fails here.
            if(videoList.get(position).extra[4]!=null && videoList.get(position).extra[4].length()>1){
                ARouter.getInstance()
                        .build("/detail/detail_activity")
                        .withString("cid", videoList.get(position).extra[4])
                        .withString("vid", videoList.get(position).url.toString())
                        .navigation((Activity) context,5);
                ToastManager.getInstance().show2(context.getResources().getString(PlayerStrings.TO_VOD),2000);
            }else{
                ARouter.getInstance()
                        .build("/detail/detail_activity")
                        .withString("cid", videoList.get(position).url.toString())
                        .navigation((Activity) context, 5);
                ToastManager.getInstance().show2(context.getResources().getString(PlayerStrings.TO_VOD),2000);
            }


        });
    }

    /**
     * Status 0 and 1 each have their own label. Any other value, including 2, gets the same label
     * that playing rows show.
     */
    public String getStatusText(int status) {
        if (status == 0) {
            return "回顾";
        } else if (status == 1) {
            return "抢先看";
        } else {
            return "正在播放";
        }
    }

    /**
     * Callback reporting the clicked row's status, its bean and whether it was marked playing at
     * bind time.
     */
    public interface ItemClickListener {
        public void onItemClick(int status, SimpleVideoBean video, boolean isPlaying);
    }
}
