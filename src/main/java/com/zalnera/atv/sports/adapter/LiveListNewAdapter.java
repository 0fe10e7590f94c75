/*
 * Binds a row of live streams, one Live per item, showing a status, the commentator and an
 * optional pay icon. The status comes from comparing server time with the stream's start and end.
 * A click is first offered to OnItemSelectListener, which can veto it. An accepted click rebinds
 * the old and new positions so that the selected one gets the yellow colour set. Each holder
 * installs a key listener that bounces the first and last items when left or right is pressed
 * against the edge, and elsewhere consumes repeated left or right presses within 500 ms. Focus
 * scales an item up by five percent.
 */
package com.zalnera.atv.sports.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.model.GameDetailBean.Live;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

import java.util.HashMap;
import java.util.List;

/**
 * 直播
 */
public class LiveListNewAdapter extends BaseRecyclerAdapter {

    private static final String TAG = LiveListNewAdapter.class.getSimpleName();

    /**
     * Index of the item drawn in the selected colours, or -1 for none.
     */
    private int mSelectedPosition = -1;
    private OnItemSelectListener mListener;
    /**
     * Extra parameters sent with each exposure report from bindItem.
     */
    private HashMap<String, String> statParams;

    public void setStatParams(HashMap<String, String> statParams) {
        this.statParams = statParams;
    }

    public LiveListNewAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then calls the onDataSetChanged hook with
     * its size. lives must not be null.
     */
    public void setLives(List<Live> lives) {
        items = lives;
        onDataSetChanged(lives.size());
    }

    public LiveListNewAdapter(Context context, OnItemSelectListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Defaults to accepting, so a click without a listener still moves the selection.
        boolean accept = true;
        if (mListener != null) {
            accept = mListener.onItemSelect(view, position);        // 当返回false，表示当前点击无效，不更新选中项。
        }
        if (accept) {
            // Both the old and the new position are rebound. The stored position is updated right
            // after, before those rebinds run at the next layout pass, so bindItem sees the new
            // value.
            notifyItemChanged(getSelectedPosition());
            notifyItemChanged(position);
            setSelectedPosition(position);
        }
    }

    /**
     * Empty hook called by setLives with the new item count. Subclasses can override it.
     */
    public void onDataSetChanged(int count) {}

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_detail_lives_new, parent, false);
        return new LiveViewHolder(view, this);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return position;
    }

    public class LiveViewHolder extends ItemViewHolder<Live> {

        TextView statusText;
        TextView commentatorText;
        Live live;
        View itemView;
        ImageView buyIcon;

        public LiveViewHolder(View itemView, LiveListNewAdapter adapter) {
            super(itemView);
            this.itemView = itemView;
            statusText = itemView.findViewById(ViewIdConstants.tv_item_detail_lives_status);
            commentatorText = itemView.findViewById(ViewIdConstants.tv_item_detail_lives_commentator);
            buyIcon = itemView.findViewById(ViewIdConstants.iv_item_detail_lives_buy);
        }

        /**
         * Time of the last left or right key-down let through on this holder. Both directions
         * share it, so a left press followed within 500 ms by a right press is also consumed.
         */
        long lastKeyDownTime = 0L;

        /**
         * Every bind installs a new listener that replaces the previous one and captures that
         * bind's position. The listener's is_press flag records that a key-down arrived, so a
         * key-up with no earlier key-down is not animated.
         */
        private void bindKeyListener(final int position) {
            itemView.setOnKeyListener(new View.OnKeyListener() {

                boolean is_press = false;

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean dispatch = false;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // At the first item, left cannot move focus further. Events from
                            // key-down through key-up go to BounceAnimHelper with the value 4, the
                            // press count is reset on key-up, and the event is not consumed here.
                            if (position == 0) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    is_press = true;
                                }
                                if (is_press) {
                                    BounceAnimHelper.getInstance().handleKeyEvent(event, 4, itemView, focusView);
                                }
                                // KeyUp时重置按键状态
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    BounceAnimHelper.getInstance().resetPressCount();
                                    is_press = false;
                                }
                            } else {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // 处理按键连续点击——忽略在500ms内的多次点击。
                                    long currentTimeMillis = System.currentTimeMillis();
                                    LogUtils2.logDebugTagged(TAG, "left System.currentTimeMillis(): " + currentTimeMillis + " mLastKeyDownTime: " + lastKeyDownTime);
                                    LogUtils2.logDebugTagged(TAG, "left current - mLastKeyDownTime: " + (currentTimeMillis - lastKeyDownTime));
                                    // Example: a key-down accepted at 1000 ms sets the mark. One
                                    // at 1300 ms is 300 ms later and is consumed. One at 1600 ms
                                    // is 600 ms after the mark, so it passes and becomes the new
                                    // mark. Only presses that pass move the mark, so a steady run
                                    // of repeats lets roughly one through every 500 ms.
                                    if (currentTimeMillis - lastKeyDownTime < 500) {
                                        dispatch = true;
                                    } else {
                                        lastKeyDownTime = System.currentTimeMillis();
                                    }
                                }
                                LogUtils2.logDebugTagged(TAG, "left dispatch: " + dispatch);
                            }

                            // With a single item, left and right are always consumed after any
                            // bounce above, so focus stays on it.
                            if (items != null && items.size() == 1) {
                                dispatch = true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Mirrors the left case at the last item, passing the value 2 to
                            // BounceAnimHelper. items is checked for null because the comparison
                            // reads its size.
                            if (items != null && position == items.size() - 1) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    is_press = true;
                                }
                                if (is_press) {
                                    BounceAnimHelper.getInstance().handleKeyEvent(event, 2, itemView, focusView);
                                }
                                // KeyUp时重置按键状态
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    BounceAnimHelper.getInstance().resetPressCount();
                                    is_press = false;
                                }
                            } else {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // 处理按键连续点击——忽略在500ms内的多次点击。
                                    long currentTimeMillis = System.currentTimeMillis();
                                    LogUtils2.logDebugTagged(TAG, "right System.currentTimeMillis(): " + currentTimeMillis + " mLastKeyDownTime: " + lastKeyDownTime);
                                    LogUtils2.logDebugTagged(TAG, "right current - mLastKeyDownTime: " + (currentTimeMillis - lastKeyDownTime));
                                    if (currentTimeMillis - lastKeyDownTime < 500) {
                                        dispatch = true;
                                    } else {
                                        lastKeyDownTime = System.currentTimeMillis();
                                    }
                                }
                                LogUtils2.logDebugTagged(TAG, "right dispatch: " + dispatch);
                            }
                            if (items != null && items.size() == 1) {
                                dispatch = true;
                            }
                            break;
                    }
                    // true consumes the event so focus does not move. false lets normal handling
                    // go on.
                    return dispatch;

                }
            });
        }

        /**
         * When the pay type is empty, the icon is hidden.
         */
        private void updateBuyIcon() {
            String payType = live.programPayType;

            if (TextUtils.isEmpty(payType)) {
                buyIcon.setVisibility(View.GONE);
                return;
            }

            // When a pay type is set, the icon is shown only if iconUrl is non-empty, and it is
            // loaded from that URL. Otherwise it is hidden as well.
            if (live == null || live.iconUrl == null || TextUtils.isEmpty(live.iconUrl)) {
                buyIcon.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImage(context, live.iconUrl, buyIcon, 0);
                buyIcon.setVisibility(View.VISIBLE);
            }
        }


        private void updateStatus() {
            // All three times start at the server time. A missing start or end keeps that default,
            // so the comparisons below fall back to the current time on that side.
            long startTime = CacheUtil.getServerTime();
            long current = CacheUtil.getServerTime();
            long endTime = CacheUtil.getServerTime();
            if (live != null) {
                if (live.startTime != null) {
                    startTime = DateTimeUtils.parseDateTimeMillis(live.startTime);
                }
                if (live.endTime != null) {
                    endTime = DateTimeUtils.parseDateTimeMillis(live.endTime);
                }
            }
            // Example: with start 10:00 and end 12:00, a current time of 09:00 means not started,
            // 13:00 means ended, and 11:00 means playing. In testing mode, a stream that has not
            // started shows its start time with any match of the formatted current date removed.
            // replaceAll treats that text as a regular expression.
            if (current < startTime) {
                if (PlaybackFlags.testingMode) {
                    if (live != null && live.startTime != null && !live.startTime.trim().isEmpty()) {
                        String startString = DateTimeUtils.formatMonthDayHourMinute(startTime);
                        String currentString = DateTimeUtils.formatMonthDayChinese(current);
                        statusText.setText(startString.replaceAll(currentString, ""));
                    }
                } else {
                    statusText.setText("未开始");
                }
            } else if (current > endTime || current < startTime) {
                statusText.setText("已结束");
            } else {
                // Testing mode only changes the wording of the in-progress label.
                if (PlaybackFlags.testingMode) {
                    statusText.setText("进行中");
                } else {
                    statusText.setText("播放中");
                }
            }
        }

        @Override
        public void bindItem(Live data, int position) {
            live = data;
            // Exposure is reported only when the tag is empty or its cid differs by != from the
            // new data, so rebinding the same live does not report it again. The tag set below
            // holds the previous Live.
            if (itemView.getTag() == null || ((Live) itemView.getTag()).cid != data.cid) {
                StatisticsReporter.reportSectionExposure(itemView.getContext(), 5, data.cid, statParams);
            }
            itemView.setTag(live);
            // Colour sets are chosen by position, so the selected item keeps its yellow set after
            // onItemClick rebinds it.
            if (position == mSelectedPosition) {
                statusText.setTextColor(context.getResources().getColorStateList(ColorRes.detail_text_color_yellow_sel));
                commentatorText.setTextColor(context.getResources().getColorStateList(ColorRes.detail_text_color_yellow_sel));
            } else {
                statusText.setTextColor(context.getResources().getColorStateList(ColorRes.detail_report_text_color_sel));
                commentatorText.setTextColor(context.getResources().getColorStateList(ColorRes.detail_text_color_sel));
            }
            commentatorText.setText("解说:" + data.commentator);
            updateBuyIcon();
            updateStatus();
            // Installed last and on every bind, so the listener always carries this bind's
            // position.
            bindKeyListener(position);
        }

        @Override
        public View getFocusView() {
            return focusView;
        }

        @Override
        public void onFocusChanged(View v, boolean hasFocus) {
            // Besides the base handling, focus scales the item and marks the commentator text view
            // selected to match.
            super.onFocusChanged(v, hasFocus);
            animateScale(v, hasFocus);
            v.findViewById(ViewIdConstants.tv_item_detail_lives_commentator).setSelected(hasFocus);

        }

        @Override
        public void onRecycled() {

        }

        /**
         * 执行聚焦时缩放的动画
         *
         * @param target   聚焦的view
         * @param hasFocus 范围：true-目标获得了焦点，false-目标丧失了焦点
         */
        protected void animateScale(final View target, final boolean hasFocus) {
            // Scale goes to 1.05 on focus and back to 1.0 on loss. X and Y are animated together
            // over 300 ms.
            float scale = 1.0f;
            if (hasFocus) {             // 获得焦点时，放大View
                // The parent's relayout and a redraw go with bringToFront, so the enlarged view is
                // drawn above its neighbours.
                target.getParent().requestLayout();
                target.invalidate();
                target.bringToFront();
                scale = 1.05f;
            }
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(target, "scaleY", scale);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(target, "scaleX", scale);
            final AnimatorSet as = new AnimatorSet();
            as.play(oa1).with(oa2);
            as.setDuration(300);
            as.start();
        }
    }


    public interface OnItemSelectListener {
        /**
         * 当ItemView被点击后回调该函数
         *
         * @param view     被点击的View
         * @param position 被点击item对应的数据的索引
         * @return false 表示本次点击无效
         */
        boolean onItemSelect(View view, int position);
    }
}
