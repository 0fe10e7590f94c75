/*
 * Backs a RecyclerView of carousel channels, each row showing title, channel number and the title
 * of the programme airing now. updateItems swaps in a new list through DiffUtil, comparing rows by
 * id and contents by programme title. Each bind starts a job on the io scheduler that picks the
 * current programme from the channel's play bill and writes its title to the bean and the row on
 * the main thread. These jobs are collected in disposables and cleared on each update. A click
 * records the chosen item, position and view in public fields, notifies the listener and rebinds
 * all rows.
 */
package com.zalnera.atv.player.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselCategoryBean.DataBeanX.RollCataBean.DataBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.view.widget.CarouselteamChanleView;
import com.zalnera.atv.player.viewholder.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CarouselChannelAdapter extends RecyclerView.Adapter<CarouselChannelAdapter.ChannelViewHolder> {
    private List<DataBean> items;
    private Context context;
    private boolean highLight;
    private OnChannelClickListener listener;
    private int tag;
    private String currentId;//当前播放节目
    private int selectedPosition;
    public String categoryKey;
    private List<DataBean> oldItems = new ArrayList<>();

    public boolean clickable = true;//控制当前是否可以点击

    public DataBean selectedItem;
    public CarouselteamChanleView selectedView;

    private int tempPosition;

    public CarouselChannelAdapter(Context context, List<DataBean> items, int tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
    }


    /**
     * Only moves selectedPosition; no row is repainted here. An unknown or null id selects
     * position 0.
     */
    public void selectById(String id) {
        selectedPosition = findPositionById(id);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getCurrentId() {
        return currentId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 查找当前节目位置
     */
    public int findCurrentPosition() {
        // Result is 0 when no item has currentId, and the last match wins when ids repeat;
        // currentId must be non-null before this is called, since equals is invoked on it.
        tempPosition = 0;

        for (int i = 0; i < items.size(); i++) {
            if (currentId.equals("" + items.get(i).getId())) {
                tempPosition = i;
            }
        }
        return tempPosition;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarouselteamChanleView view = new CarouselteamChanleView(context);
        SizeUtil.getInstance(context).adaptView(view);
        return new ChannelViewHolder(view);
    }

    /**
     * 更新数据
     */
    public void updateItems(List<DataBean> newItems, String categoryKey) {
        this.categoryKey = categoryKey;
        // Snapshot of the current rows for the diff callback, because items is refilled in place
        // below and would otherwise already hold the new data.
        oldItems.clear();
        oldItems.addAll(this.items);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).getId() == newItems.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

                return oldItems.get(oldItemPosition).getVideoTitle().equals(newItems.get(newItemPosition).getVideoTitle());
            }
        }, true);
        // The list is emptied and refilled rather than replaced, so the List object given to the
        // constructor changes too; the diff is dispatched only after the new contents are in
        // place, as RecyclerView rebinds from items.
        this.items.clear();
        this.items.addAll(newItems);
        // Disposes the subtitle jobs started by earlier binds so none of them writes a title into
        // a row of the old list.
        if (disposables != null)
            disposables.clear();
        diffResult.dispatchUpdatesTo(this);
        // Emptied so the snapshot does not keep the old beans until the next update.
        oldItems.clear();

    }


    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public int findPositionById(String liveCateId) {
        tempPosition = 0;

        // Unlike findCurrentPosition this accepts a null id or list, returning 0; an id not in the
        // list also yields 0.
        if (liveCateId == null || items == null)
            return tempPosition;
        for (int i = 0; i < items.size(); i++) {
            if (liveCateId.equals("" + items.get(i).getId())) {
                tempPosition = i;
            }
        }

        return tempPosition;
    }

    /**
     * 是否高亮当前选中的频道
     *
     * @param b
     */
    public void setHighLight(boolean b) {
        // Stored only; rows pick it up at their next bind.
        highLight = b;
        if (b) {
            return;
        }
        this.highLight = b;
    }

    public void setListener(OnChannelClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        holder.rootView.setTag(tag);
        holder.rootView.setHighLight(highLight);
        holder.numberView.setText(items.get(position).getRchannel());
        holder.rootView.setCurrentId(items.get(position).getId() + "");
        holder.rootView.setPosition(position);
        // Shows the stored programme title at once; the job below may replace it when it finishes.
        holder.subtitleView.setText(items.get(position).getVideoTitle());


        final List<CarouselCategoryBean.DataBeanX.RollCataBean.VideoTitleBean> playBill = items.get(position).getPlayBill();
        //节目单解析异步处理
        Disposable disposable = Observable.create((ObservableOnSubscribe<String>) emitter ->
        {
            //判断当前播放时间是否位于该节目单的时间内
            boolean hasSelected = false;
            String temp = "";

            // Scans in play-bill order and stops at the first entry for which getPlayStatus
            // returns 2. If none does, the last entry's title is used, and an empty bill emits an
            // empty string. Example: three entries where only the second returns 2 give the second
            // entry's title.
            for (int i = 0; i < playBill.size(); i++) {

                //判断是否在播放时间内
                int status = TimeUtils.getPlayStatus(playBill.get(i).getStart_on(), playBill.get(i).getEnd_on());
                if (status == 2) {

                    //标识查询到结果
                    hasSelected = true;
                    temp = playBill.get(i).getVideoTitle();
                    break;
                }

            }
            //如果当前频道没有找到对应节目单,则展示最后一个节目单
            if (!hasSelected && !playBill.isEmpty()) {
                temp = playBill.get(playBill.size() - 1).getVideoTitle();
            }
            emitter.onNext(temp);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String temp) throws Exception {
                        // Writing the title back to the bean means later binds, and the content
                        // comparison in updateItems, see the computed title.
                        items.get(position).setVideoTitle(temp);
                        holder.subtitleView.setText(temp);
                    }
                });
        // Kept so updateItems can cancel it; a job that is already disposed needs no tracking.
        if (!disposable.isDisposed()) {
            disposables.add(disposable);
        }


        //当前播放的频道，保持选中状态；
        if ((items.get(position).getId() + "").equals(currentId)) {
            holder.rootView.setPlaying(true);
        } else {
            holder.rootView.setPlaying(false);
        }

        // Reads getAdapterPosition at click time rather than the bound position, since rows can
        // move after DiffUtil updates; stale or out-of-range positions are ignored.
        holder.rootView.setOnClickListener(v -> {
            if (!clickable)
                return;
            if (items.isEmpty())
                return;
            int adapterPos = holder.getAdapterPosition();
            if (adapterPos == RecyclerView.NO_POSITION || items.size() <= adapterPos)
                return;
            selectedItem = items.get(adapterPos);
            selectedPosition = adapterPos;
            holder.rootView.setPlaying(true);
            selectedView = (CarouselteamChanleView) v;
            if (listener != null) {
                listener.onChannelClick(v);
            }
            // Rebinds every row, and binding sets the playing state from currentId, so the clicked
            // row stays marked only if currentId now matches it, for example after the listener
            // calls setCurrentId.
            notifyDataSetChanged();
        });

    }

    /**
     * Holds the subtitle jobs of all binds since the last updateItems.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    public interface OnChannelClickListener {
        void onChannelClick(View v);
    }


    public class ChannelViewHolder extends BaseViewHolder {

        TextView titleView;
        TextView numberView;
        TextView subtitleView;
        CarouselteamChanleView rootView;


        public ChannelViewHolder(CarouselteamChanleView itemView) {
            super(itemView);
            titleView = itemView.getTitleTv();
            rootView = itemView.getViewRoot();
            itemView.getViewSelectIcon();
            numberView = itemView.getNumberId();
            subtitleView = itemView.getSubtitleTv();
            itemView.getSelectBackTv();
        }
    }
}
