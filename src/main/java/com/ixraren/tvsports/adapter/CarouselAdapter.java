/*
 * Feeds a focusable list of carousel programs. Each row shows a title, a playing marker on
 * playingPosition, and a three-shade stripe background that turns blue while focused. Binding
 * reports an exposure for each row newly bound to a position, and the first bind of the playing
 * row past the top requests focus on it after 200 ms. D-pad keys that leave the list at its bottom
 * or left edge go through forwardKeyEvent to FocusManager, with keyRepeatCount shared by all rows.
 * Clicks and focus changes reach the ItemEventListener through CarouselHolder.
 */
package com.ixraren.tvsports.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.ixraren.protocols.databean.epg.bean.CarouselProgramListBean;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.listener.ItemEventListener;
import com.ixraren.tvsports.widget.AutoMarqueeTextView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter {

    private List<CarouselProgramListBean.DataBean> dataList;
    private ItemEventListener itemListener;


    /**
     * Row marked as playing. It is set from outside by setPlayingPosition and read on every bind.
     */
    private int playingPosition = 0;
    private int focusedPosition = 0;
    /**
     * Station of the playing item, -1 until resolved. It is filled on the first bind and replaced
     * by the clicked item's station.
     */
    private int playingStationId = -1;
    /**
     * Number of edge-key calls since the last key release, shared by every row.
     */
    private int keyRepeatCount;
    /**
     * Set once the playing row has asked for focus, so later binds never repeat the request.
     */
    private boolean focusRequested;


    public CarouselAdapter(List<CarouselProgramListBean.DataBean> data) {
        // Stable ids let RecyclerView keep rows matched to their items across
        // notifyDataSetChanged.
        setHasStableIds(true);
        // A null list becomes an empty one, so getItemCount and getItem never see null.
        if (data == null) {
            dataList = new ArrayList<>();
        } else {
            dataList = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((CarouselHolder) holder, position);
    }

    public CarouselHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_carousel, parent, false);
        SizeUtil sizeUtil = SizeUtil.getInstance(parent.getContext());
        sizeUtil.scaleView(view);
        return new CarouselHolder(view);
    }



    public void bindHolder(CarouselHolder holder, int position) {
        CarouselProgramListBean.DataBean item = dataList.get(position);
        if (item != null) {
            String name = item.getTitle();
            holder.mTitle.setText(name);
            // The marker depends only on playingPosition, so a change to it shows up when rows are
            // bound again.
            holder.mPlayingStatus.setVisibility(playingPosition == position? View.VISIBLE : View.GONE);
            if (playingStationId == -1) {
                playingStationId = getPlayingStationId();
            }
            // report only when the holder is bound to a new position
            if (holder.itemView.getTag() == null || position != (Integer) holder.itemView.getTag()) {
                SaUtils.sendCarouselListExposure(holder.itemView.getContext(), playingStationId, "90000092", item.getStation_id());
            }
            holder.itemView.setTag(position);
        }
        // The stripe colour is applied even for a null item. The highlight below then overrides it
        // if this is the focused row, so binding again does not wipe the blue.
        applyItemColor(holder, position);

        if(position == focusedPosition && holder.itemView.hasFocus()){
            holder.itemBackground.setBackgroundColor(Color.parseColor("#338eff"));
        }

        // Position 0 is excluded. The 200 ms delay lets the row be laid out before it requests
        // focus.
        if (!focusRequested && position > 0 && position == playingPosition) {
            focusRequested = true;
            Handler handler = new Handler();
            Runnable delay = new Runnable() {
                @Override
                public void run() {
                    holder.itemView.requestFocus();
                    TLog.d("CarouselActivity>>>mPlayingItemPosition=" + playingPosition);
                }
            };
            handler.postDelayed(delay, 200);
        }

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down is forwarded only from the last row, where no row lies below,
                            // with direction 1. Left is forwarded from any row with direction 4.
                            if (position == dataList.size() - 1) {
                                forwardKeyEvent(event, 1,
                                        holder.itemView, holder.focusView);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            forwardKeyEvent(event, 4,
                                    holder.itemView, holder.focusView);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Every key release is reported to FocusManager before the edge handling
                    // below.
                    FocusManager.getInstance().onKeyReleased();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (position == dataList.size() - 1) {
                                forwardKeyEvent(event, 1,
                                        holder.itemView, holder.focusView);
                                // Resetting on release makes the next press count from zero. A
                                // single tap therefore forwards only its release: the down is
                                // skipped at count 0, and the up is forwarded at count 1.
                                keyRepeatCount = 0;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            forwardKeyEvent(event, 4,
                                    holder.itemView, holder.focusView);
                            keyRepeatCount = 0;
                    }
                }
                // Returning false keeps the default focus movement running after this listener.
                return false;
            }
        });
    }

    // the first event after each key release is not forwarded
    private void forwardKeyEvent(KeyEvent event, int direction, View item, View focusView) {
        // While a key is held, the first down is skipped, and each repeated down and the final up
        // reach onEdgeKey.
        if (keyRepeatCount > 0) {
            FocusManager.getInstance().onEdgeKey(event, direction, item, focusView);
        }
        keyRepeatCount++;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        CarouselProgramListBean.DataBean data = getItem(position);
        // Out-of-range positions and null entries get id -1; every other id is the item's
        // hashCode.
        return data != null? data.hashCode() : -1;
    }

    public CarouselProgramListBean.DataBean getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * Replaces the list reference without copying it, then redraws all rows.
     */
    public void setData(List<CarouselProgramListBean.DataBean> data) {
        if (data == null) {
            dataList = new ArrayList<>();
        } else {
            dataList = data;
        }
        notifyDataSetChanged();
    }

    public void setItemListener(ItemEventListener listener) {
        itemListener = listener;
    }

    public void setPlayingPosition(int position) {
        // Negative positions are ignored, leaving the previous playing row.
        if (position >= 0) {
            playingPosition = position;
        }
    }

    public int getPlayingStationId() {
        // Returns -1 when playingPosition is outside the current list.
        CarouselProgramListBean.DataBean data = getItem(playingPosition);
        return data == null? -1 : data.getStation_id();
    }

    class CarouselHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playing_status)
        ImageView mPlayingStatus;
        @BindView(R.id.title)
        AutoMarqueeTextView mTitle;
        @BindView(R.id.item_ll_bg)
        LinearLayout itemBackground;
        @BindView(R.id.focus_border)
        View focusView;
        @BindView(R.id.item_shimmer)
        ShimmerView shimmer;


        public CarouselHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setFocusable(true);
        }

        @OnClick
        void OnClick(View view) {
            // With no listener set, clicks are ignored entirely, including the station update.
            if (itemListener != null) {
                int position = getLayoutPosition();
                CarouselProgramListBean.DataBean data = getItem(position);
                if (data != null) {
                    // The clicked item's station becomes the one that later exposure reports name
                    // as playing.
                    playingStationId = data.getStation_id();
                }
                itemListener.onItemClick(view, getLayoutPosition());
            }
        }

        @OnFocusChange
        void OnFocusChange(View view, boolean hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocusChange(view, hasFocus, getLayoutPosition());
            }
            if (hasFocus) {
                // On gaining focus the row records its position, starts the title marquee and
                // shimmer, and paints the blue highlight before showing the focus border.
                focusedPosition = getLayoutPosition();
                mTitle.startMarquee();
                itemBackground.setBackgroundColor(Color.parseColor("#338eff"));

                FocusManager.getInstance().showFocus(view, focusView);
                shimmer.startShimmer();
            } else {
                mTitle.stopMarquee();
                // On losing focus the stripe colour is recomputed from focusedPosition, the last
                // row that gained focus.
                applyItemColor(this, getFocusedPosition());
                FocusManager.getInstance().hideFocus(view, focusView);
                shimmer.stopShimmer();
            }
        }

    }

    private void applyItemColor(CarouselHolder holder, int position) {

        // Rows cycle through three shades by position modulo 3: remainder 0 uses #37475b, 1 uses
        // #3e4e63, and 2 keeps the default #45556b. For example, row 7 gives 7 % 3 = 1, so it uses
        // #3e4e63.
        int spacing = 3;
        int offSet= position % spacing;

        int initColor = Color.parseColor("#45556b");

        switch (offSet) {
            case 0:
                initColor = Color.parseColor("#37475b");
                break;
            case 1:
                initColor = Color.parseColor("#3e4e63");
                break;
        }
        holder.itemBackground.setBackgroundColor(initColor);
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }
}
