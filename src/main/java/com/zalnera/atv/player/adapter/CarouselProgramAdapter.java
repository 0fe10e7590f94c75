/*
 * Backs a RecyclerView of carousel programme rows built from SimpleVideoBean items. Each row shows
 * a title, a start time, an optional episode label and a status label that TimeUtils.getPlayStatus
 * computes from the bean's begin and end times. A row is drawn as playing only when its url string
 * equals currentCid and its status is 2; that row then takes the seek bar max and progress last
 * set on the adapter. The seek bar setters and setCurrentCid therefore need to run before the rows
 * are rebound. Clicking a row notifies the optional listener and opens the detail route with
 * request code 5, so the context must be an Activity.
 */
package com.zalnera.atv.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.view.widget.CarouselIteamProgramView;
import com.zalnera.atv.player.viewholder.BaseHolder;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.List;
import java.util.regex.Pattern;

public class CarouselProgramAdapter extends RecyclerView.Adapter<CarouselProgramAdapter.MyHolder> {
    private CarouselProgramClickListener carouselProgramClickListener;
    private Context context;
    private List<SimpleVideoBean> beans;
    /**
     * Compared with each bean's url string; while it is null no row matches, so no row is drawn as
     * playing.
     */
    private String currentCid;
    /**
     * Copied into the playing row's seek bar only during binding, so a new value shows only after
     * that row is rebound.
     */
    private int seekBarMax,seekBarProgress;
    /**
     * Set as the tag of every row view on bind.
     */
    private int type;
    /**
     * Passed to each row on bind. It starts as true, and a change appears only after the rows are
     * rebound.
     */
    private boolean isHighLight = true;

    public CarouselProgramAdapter(Context context, List<SimpleVideoBean> bean, int type) {
        this.context = context;
        beans = bean;
        this.type = type;
    }

    public void setCarouselProgramClickListener(CarouselProgramClickListener carouselProgramClickListener) {
        this.carouselProgramClickListener = carouselProgramClickListener;
    }

    public void setSeekBarMax(int seekBarMax) {
        this.seekBarMax = seekBarMax;
    }

    public void setSeekBarProgress(int seekBarProgress) {
        this.seekBarProgress = seekBarProgress;
    }
    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
        if(!highLight){
            isHighLight = highLight;
        }
    }

    /**
     * Keeps overwriting position, so the last bean with status 2 wins. For statuses [0,2,1] it
     * returns 1; with none airing it returns 0, the same as the first item.
     */
    public int getPositionByTime() {
        int position = 0;
        for (int i = 0; i < beans.size(); i++) {
            int state = TimeUtils.getPlayStatus(beans.get(i).beginTime, beans.get(i).endTime);
            //2表示正在播，1表示预告，0表示回放
            if (state == 2) {
                position = i;
            }

        }
        return position;
    }

    /**
     * Returns the last index whose url string equals currentCid, or -1 when nothing matches or
     * currentCid is null.
     */
    public int getPositionById() {
        int position = -1;
        for (int i = 0; i < beans.size(); i++) {
           if(currentCid!=null){
               if (currentCid.equals(beans.get(i).url.toString())) {
                   position = i;
               }
           }

        }
        return position;
    }

    public void setBeans(List<SimpleVideoBean> bean) {
        beans = bean;
        notifyDataSetChanged();
    }
    /**
     * When isChangeStateNow is false, only the id is stored, and rows pick it up on their next
     * bind.
     */
    public void setCurrentCid(String currentCid,boolean isChangeStateNow) {
        this.currentCid = currentCid;
        if(isChangeStateNow){
            // Rebinds every row so that the old playing row and the new one both refresh their
            // playing state.
            notifyItemRangeChanged(0,beans.size());
        }

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarouselIteamProgramView _view = new CarouselIteamProgramView(context);
        SizeUtil.getInstance(context).resetViewWithScale(_view);
        return new MyHolder(_view);
    }


    /**
     * The pattern allows zero digits, so an empty string also matches. The caller checks the
     * length first.
     */
    public boolean isNumeric(String str) {

        Pattern pattern = Pattern.compile("[0-9]*");

        return pattern.matcher(str).matches();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.titleTv.setText(beans.get(position).title);
        holder.viewRoot.setTag(type);
        holder.viewRoot.setHighLight(isHighLight);
        holder.viewRoot.setCurrentId(beans.get(position).url.toString());
        int state = TimeUtils.getPlayStatus(beans.get(position).beginTime, beans.get(position).endTime);
        //2表示正在播，1表示预告，0表示回放
        String stateStr = getName(state);
        holder.lookView.setText(stateStr);
        // Treats extra[1] as an episode number, which requires extra to be non-null with at least
        // two entries. "12" shows as "第12集", while "12a" or an empty value hides the subtitle.
        if (beans.get(position).extra[1] != null && beans.get(position).extra[1].length() > 0) {
            if (isNumeric(beans.get(position).extra[1])) {
                holder.subtitleTv.setVisibility(View.VISIBLE);
                holder.subtitleTv.setText("第" + beans.get(position).extra[1] + "集");
            } else {
                holder.subtitleTv.setVisibility(View.GONE);
            }

        } else {
            holder.subtitleTv.setVisibility(View.GONE);
        }


        holder.timeTv.setText(TimeUtils.parseToHourMinute(beans.get(position).beginTime));
        Log.e(beans.get(position).url + "---state---"+currentCid, state + "");
        // Both checks are needed: a row whose id matches but is not airing by time keeps its
        // status label and is not drawn as playing. The playing branch also overrides the label
        // set above.
        if((""+beans.get(position).url).equals(currentCid)&&state == 2){
            holder.viewRoot.setPlaying(true);
            holder.seekBar.setMax(seekBarMax);
            holder.seekBar.setProgress(seekBarProgress);
            holder.lookView.setText("正在播放");
        }else{
            holder.viewRoot.setPlaying(false);
        }
        // The lambda uses the position given at bind time, and every later click on this row reads
        // beans at that index.
        holder.viewRoot.setOnClickListener(v -> {
            if (carouselProgramClickListener!=null){
                carouselProgramClickListener.onClickProgram();
            }
            // An extra[4] longer than one character is sent as cid with the url as vid; otherwise
            // the url itself is sent as cid. Both branches show the same toast for 2000.
            if (beans.get(position).extra[4] != null && beans.get(position).extra[4].length() > 1) {
                ARouter.getInstance().build("/detail/detail_activity").withString("cid", beans.get(position).extra[4]).withString("vid", beans.get(position).url.toString()).navigation((Activity) context ,5);
                ToastManager.getInstance().showToast(context.getResources().getString(R.string.TO_VOD), 2000);
            } else {
                ARouter.getInstance().build("/detail/detail_activity").withString("cid", beans.get(position).url.toString()).navigation((Activity) context,5);
                ToastManager.getInstance().showToast(context.getResources().getString(R.string.TO_VOD), 2000);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Caches the subviews exposed by the row view so binding needs no view lookups.
     */
    public class MyHolder extends BaseHolder {
        TextView lookView;
        TextView titleTv;
        TextView timeTv;
        SeekBar seekBar;
        CarouselIteamProgramView viewRoot;
        TextView subtitleTv;
        TextView selectBackTv;


        public MyHolder(CarouselIteamProgramView itemView) {
            super(itemView);
            lookView = itemView.getLookView();
            titleTv = itemView.getTitleTv();
            seekBar = itemView.getSeekBar();
            viewRoot = itemView.getViewRoot();
            timeTv = itemView.getNumberId();
            subtitleTv = itemView.getSubtitleTv();
            selectBackTv = itemView.getSelectBackTv();

        }
    }

    /**
     * State 0 maps to the replay label and 1 to the preview label. Any other value, including
     * unexpected ones, falls through to the now-playing label.
     */
    public String getName(int state) {
        String timeStr = "";
        //返回的结果，2表示正在播，1表示预告，0表示回放
        if (state == 0) {
            timeStr = "回顾";
        } else if (state == 1) {
            timeStr = "抢先看";
        } else {
            timeStr = "正在播放";
        }
        return timeStr;
    }

    public interface CarouselProgramClickListener {
        void onClickProgram();
    }

}
