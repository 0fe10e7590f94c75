/*
 * Supplies the rows of a RecyclerView list of carousel programs: each row shows a title, a playing
 * marker on the row at playingPosition, a background cycling through three colors, and focus
 * effects. Binding reports an exposure statistic when a row view shows a new position, schedules a
 * one-time delayed focus request on the playing row, and installs a key listener that passes some
 * DPAD events to BounceAnimHelper. The holder's click and focus callbacks update selectedProgramId
 * and focusedPosition and notify the CarouselItemListener. keyRepeatCount and the focus flag are
 * shared by every row, not kept per row.
 */
package com.zalnera.atv.sports.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.AppLog;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.listener.CarouselItemListener;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.widget.AutoMarqueeTextView;
import com.zalnera.atv.sports.widget.ShimmerView;
import com.ixraren.protocols.databean.epg.bean.CarouselProgramListBean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter {

    private List<DataBean> carousels;
    private int playingPosition = 0;
    private CarouselItemListener listener;
    /**
     * Latch for the automatic focus request in bindCarouselHolder; nothing in this class sets it
     * back to false, so the request happens at most once per adapter.
     */
    private boolean playingFocusRequested = false; // 是否已请求焦点的标志
    /**
     * Initialised from playingPosition's field default, so it starts at 0, not at any later
     * setPlayingPosition value.
     */
    private int focusedPosition = playingPosition;//选中的位置
    /**
     * -1 means not yet known; bindCarouselHolder fills it lazily and OnClick overwrites it with
     * the clicked row's station id.
     */
    private int selectedProgramId = -1;//选择的节目单信息Id
    /**
     * Counts forwarded key events since the last key-up reset; shared by all rows.
     */
    private int keyRepeatCount = 0;

    /**
     * Stable ids require getItemId below; a null list becomes an empty one, otherwise the caller's
     * list is held directly rather than copied.
     */
    public CarouselAdapter(List<DataBean> carousels) {
        setHasStableIds(true);
        if(carousels == null){
            this.carousels = new ArrayList<>();
        } else {
            this.carousels = carousels;
        }
    }

    /**
     * Replaces the whole list and redraws every row, which also reruns exposure checks and
     * rebuilds key listeners.
     */
    public void setCarousels(List<DataBean> carousels) {
        if(carousels == null){
            this.carousels = new ArrayList<>();
        } else {
            this.carousels = carousels;
        }
        notifyDataSetChanged();
    }

    public void setItemListener(CarouselItemListener listener) {
        this.listener = listener;
    }

    /**
     * Negative positions are ignored; no notify is issued, so the playing marker moves only when
     * rows are bound again.
     */
    public void setPlayingPosition(int position) {
        if (position >= 0) {
            this.playingPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return carousels.size();
    }

    @Override
    public long getItemId(int position) {
        DataBean carousel = getCarousel(position);
        // Ids come from the bean's hashCode; an out-of-range position gives -1.
        return carousel != null ? carousel.hashCode() : -1;
    }

    @Nullable
    public DataBean getCarousel(int position) {
        // Bounds-checked lookup: returns null instead of throwing for a position outside
        // 0..size-1.
        return position >= 0 && position < getItemCount() ? carousels.get(position) : null;
    }

    /**
     * Reads the station id of the row at playingPosition, or -1 when that position has no row.
     */
    public int getSelectedProgramId() {
        DataBean carousel = getCarousel(playingPosition);
        return (carousel == null)?-1:carousel.getStation_id();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCarouselHolder((CarouselHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarouselHolder(parent, viewType);
    }

    public CarouselHolder createCarouselHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sports_item_list_carousel, parent, false);
        // The row is inflated without attaching to parent, then scaled to the screen by SizeUtil
        // before the holder binds its views.
        SizeUtil.getInstance(parent.getContext()).adaptView(view);
        return new CarouselHolder(view);
    }

    public void bindCarouselHolder(CarouselHolder holder, int position) {
        // Direct get, so a position outside the list throws here; a null element skips title,
        // marker and exposure but still gets a background.
        DataBean carousel = carousels.get(position);
        if (carousel != null) {
            String title = carousel.getTitle();
            holder.mTitle.setText(title);
            holder.mPlayingStatus.setVisibility(playingPosition == position
                    ? View.VISIBLE : View.GONE);
            if (selectedProgramId == -1) {
                selectedProgramId = getSelectedProgramId();
            }
            // The view's tag holds the position it last showed, so one exposure is sent per new
            // position: rebinding position 3 into the view that last showed 3 sends nothing, while
            // a recycled view moving from 3 to 9 sends one report.
            if (holder.itemView.getTag() == null ||
                    position != (Integer) holder.itemView.getTag()) {
                StatisticsReporter.sendCarouselListExposure(holder.itemView.getContext(), selectedProgramId, "", carousel.getStation_id());
            }
            holder.itemView.setTag(position);
        }
        // 应用背景颜色
        applyItemBackground(holder, position);
        // 如果是选中项且获得焦点，确保背景色正确
        if (position == focusedPosition && holder.itemView.hasFocus()) {
            holder.itemBackground.setBackgroundColor(Color.parseColor(""));
        }
        // 设置默认焦点 - 只在播放位置大于0时跳过第0个
        if (!playingFocusRequested && position > 0 && position == playingPosition) {
            playingFocusRequested = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.requestFocus();
                    AppLog.log("CarouselActivity>>>mPlayingItemPosition=" + playingPosition);
                }
            }, 200);
        }
        // A fresh listener is set on every bind so it captures the current position; it always
        // returns false so normal focus navigation still runs after it.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // 最后一项向下：处理焦点移动
                            if (position == carousels.size() - 1) {
                                forwardKeyEvent(event, 1,holder.itemView,holder.focusView);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            forwardKeyEvent(event, 4,holder.itemView,holder.focusView);
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // On every key-up the helper's press count is reset, and the forwarded keys
                    // also reset keyRepeatCount so the next press starts counting again.
                    BounceAnimHelper.getInstance().resetPressCount();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // 最后一项向下：处理焦点移动
                            if (position == carousels.size() - 1) {
                                forwardKeyEvent(event, 1,holder.itemView,holder.focusView);
                                keyRepeatCount = 0;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            forwardKeyEvent(event, 4,holder.itemView,holder.focusView);
                            keyRepeatCount = 0;
                            break;
                    }
                }
                return false;
            }
        });
    }


    // 第一次调用只计数，之后才交给焦点管理器处理
    private void forwardKeyEvent(KeyEvent event, int direction, View itemView, View focusView) {
        // Example: a single Left tap sends a key-down with count 0, which is only counted, then a
        // key-up with count 1, which is forwarded before the count returns to 0; holding Left
        // forwards each repeated key-down.
        if(keyRepeatCount > 0){
            BounceAnimHelper.getInstance().handleKeyEvent(event, direction, itemView, focusView);
        }
        keyRepeatCount++;
    }

    /**
     * Colors cycle by position modulo 3: index 0 and 1 get their own colors, and index 2 keeps the
     * default set before the switch, e.g. position 7 gives index 1.
     */
    private void applyItemBackground(CarouselHolder holder, int position) {
        int typeCount = 3;
        int typeIndex = position % typeCount;
        int backgroundColor = Color.parseColor("");
        switch (typeIndex) {
            case 0:
                backgroundColor = Color.parseColor("");
                break;
            case 1:
                backgroundColor = Color.parseColor("");
                break;
        }
        holder.itemBackground.setBackgroundColor(backgroundColor);
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Inner, not static, so its callbacks can read and write the adapter's listener,
     * selectedProgramId and focusedPosition.
     */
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
            // Rows must be focusable for DPAD navigation and the OnFocusChange callback to fire.
            itemView.setFocusable(true);
        }

        @OnClick
        void OnClick(View v) {
            // With no listener set, a click does nothing, not even updating selectedProgramId.
            if (listener != null) {
                DataBean carousel = getCarousel(getLayoutPosition());
                if (carousel != null) {
                    selectedProgramId = carousel.getStation_id();
                }
                listener.onItemClick(v, getLayoutPosition());
            }
        }

        @OnFocusChange
        void OnFocusChange(View v, boolean focused) {
            if (listener != null) {
                listener.onItemFocusChange(v, focused, getLayoutPosition());
            }
            if (focused) {
                focusedPosition = getLayoutPosition();
                mTitle.startMarquee();
                itemBackground.setBackgroundColor(Color.parseColor(""));
                BounceAnimHelper.getInstance().playFocusBounceAnimation(v, focusView);
                shimmer.startShimmer();
            } else {
                mTitle.stopMarquee();
                applyItemBackground(this, getFocusedPosition());
                BounceAnimHelper.getInstance().playFocusInAnimation(v, focusView);
                shimmer.stopShimmer();
            }
        }
    }

}
