/*
 * RecyclerView adapter for carousel channel rows. Each row is a CarouselteamChanleView showing the
 * title, the channel number and the rolling video title, and is marked as playing when its id
 * matches currentCid. setData replaces the list through DiffUtil, matching items by id and
 * comparing content by rolling video title. Lookup helpers turn a string cid into a position or
 * the next id by linear scan. A row click stores the chosen item and position, notifies the
 * external listener and rebinds every row.
 */
package com.zalnera.atv.player.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.view.widget.CarouselteamChanleView;
import com.zalnera.atv.player.viewholder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class CarouselChanleAdapter extends RecyclerView.Adapter<CarouselChanleAdapter.MyHolder> {
    private Context context;
    /**
     * The constructor swaps in the caller's list, so setData's clear and addAll change that same
     * list object. setData therefore needs a list other than this one, because clear() runs before
     * addAll.
     */
    private List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> data = new ArrayList<>();
    /**
     * Holds the old rows only while setData runs and is cleared again afterwards.
     */
    private List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> mOldItems = new ArrayList<>();


    private int type;
    private String currentCid;
    private int position;
    private boolean isHighLight;
    /**
     * Set by setCurrentPostionById and by row clicks.
     */
    private int currentPostion;

    public int getCurrentPostion() {
        return currentPostion;
    }

    /**
     * An unknown or null cid gives 0, through getPositionById.
     */
    public void setCurrentPostionById(String cid) {
        this.currentPostion = getPositionById(cid);
    }


    public String getCurrentCid() {
        return currentCid;
    }

    public void setCurrentCid(String currentCid) {
        this.currentCid = currentCid;
    }


    public void setData(final List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> data, String CategoryID) {
        categoryID = CategoryID;
        mOldItems.clear();
        // This copy of the current rows is the old list the diff compares against.
        mOldItems.addAll(this.data);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mOldItems.size();
            }

            @Override
            public int getNewListSize() {
                return data.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                long oldId = mOldItems.get(oldItemPosition).getId();
                long newId = data.get(newItemPosition).getId();
                return oldId == newId;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                String oldName = mOldItems.get(oldItemPosition).getRollVideoTitle();
                String newName = data.get(newItemPosition).getRollVideoTitle();
                // equals is called on the old title, so every old item needs a non-null rolling
                // video title.
                return oldName.equals(newName);
            }
        }, true);
        this.data.clear();
        this.data.addAll(data);
        // Dispatched after data is swapped, so the item count already matches the new list when
        // RecyclerView applies the updates.
        diffResult.dispatchUpdatesTo(this);

        mOldItems.clear();
    }

    public String categoryID;

    /**
     * The last match wins, and 0 is returned when nothing matches; with ids [7, 9, 7] and
     * currentCid "7" the result is 2. currentCid must be non-null.
     */
    public int getPosition() {
        position = 0;

        for (int i = 0; i < data.size(); i++) {
            if (currentCid.equals(data.get(i).getId() + "")) {
                position = i;
            }
        }
        return position;
    }


    /**
     * Same scan as getPosition, but a null id gives 0 instead of a dereference.
     */
    public int getPositionById(String id) {
        position = 0;
        if (id == null || data == null)
            return position;
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getId() + "")) {
                position = i;
            }
        }
        return position;
    }


    /**
     * An id that is not found leaves position at 0, so the second row's id is returned. With ids
     * [3, 5, 8]: "5" gives "8", "8" gives null and "4" gives "5". An empty list gives null.
     */
    public String getNextId(String currentId) {
        if (currentId == null) {
            return null;
        }
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            if (currentId.equals(data.get(i).getId() + "")) {
                position = i;
            }
        }
        if (data.size() > (position + 1)) {
            return data.get(position + 1).getId() + "";
        } else {
            return null;
        }
    }

    /**
     * Only stores the flag; rows pick it up when they are next bound.
     */
    public void setHighLight(boolean highLight) {
        this.isHighLight = highLight;
        if (!highLight) {
            this.isHighLight = highLight;
        }
    }


    public CarouselChanleAdapter(Context context, List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public CarouselChanleAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarouselteamChanleView chanleView = new CarouselteamChanleView(context);
        SizeUtil.getInstance(context).resetViewWithScale(chanleView);
        return new CarouselChanleAdapter.MyHolder(chanleView);
    }


    public class MyHolder extends BaseHolder {
        // 布局控件 标题
        TextView titleTv;
        // 根布局
        CarouselteamChanleView viewRoot;
        // 是否正在播放
        View viewSelectIcon;
        TextView numberId;
        // 副标题
        TextView subtitleTv;

        TextView selectBackTv;

        public MyHolder(CarouselteamChanleView itemView) {
            super(itemView);
            // 标题
            titleTv = itemView.getTitleTv();
            // 布局
            viewRoot = itemView.getViewRoot();
            // 是否正在播放的icon
            viewSelectIcon = itemView.getViewSelectIcon();
            numberId = itemView.getNumberId();
            //副标题
            subtitleTv = itemView.getSubtitleTv();
            selectBackTv = itemView.getSelectBackTv();

        }
    }

    /**
     * Set by the click handler to the clicked view and item so the listener can read them.
     */
    public CarouselteamChanleView carouselteamChanleView;
    public CarouselCategoryBean.DataBeanX.RollCataBean.DataBean dataBeanX;
    /**
     * When false, row clicks are ignored.
     */
    public boolean isCanplay = true;

    public void setCarouselChanleClickListener(CarouselChanleClickListener carouselChanleClickListener) {
        this.carouselChanleClickListener = carouselChanleClickListener;
    }

    private CarouselChanleClickListener carouselChanleClickListener;

    public interface CarouselChanleClickListener {
        public void onClickChanle(View view);
    }

    @Override
    public void onBindViewHolder(CarouselChanleAdapter.MyHolder holder, final int position) {
        holder.titleTv.setText(data.get(position).getTitle());
        holder.viewRoot.setTag(type);
        holder.viewRoot.setHighLight(isHighLight);
        holder.numberId.setText(data.get(position).getRchannel());

        holder.subtitleTv.setText(data.get(position).getRollVideoTitle());

        holder.viewRoot.setCurrentId(data.get(position).getId() + "");

        // Ids are compared as strings; a null currentCid marks no row as playing.
        if ((data.get(position).getId() + "").equals(currentCid)) {
            holder.viewRoot.setPlaying(true);
        } else {
            holder.viewRoot.setPlaying(false);
        }

        holder.viewRoot.setOnClickListener(view -> {
            // The live adapter position is read instead of the bound position, because DiffUtil
            // moves can change it. NO_POSITION means the row is being removed.
            int adapterPos = holder.getAdapterPosition();
            if (isCanplay && adapterPos != RecyclerView.NO_POSITION) {
                dataBeanX = data.get(adapterPos);
                currentPostion = adapterPos;
                // notifyDataSetChanged then rebinds, and the playing state is set again from
                // currentCid, which this handler does not change.
                holder.viewRoot.setPlaying(true);
                carouselteamChanleView = (CarouselteamChanleView) view;
                if (carouselChanleClickListener != null) {
                    carouselChanleClickListener.onClickChanle(view);
                }
                notifyDataSetChanged();
            }

        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
