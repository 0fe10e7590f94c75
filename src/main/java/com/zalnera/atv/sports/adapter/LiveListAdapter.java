/*
 * Shows one card per GameDetailBean.Live in a horizontal RecyclerView, sizing each card from the
 * screen width and the number of streams. For every card, bindItem runs a fixed sequence: width,
 * commentator row, commentator count text, pay badge, time or status label, selection marks, then
 * the focus and key listeners. The adapter's selectedPosition is the shared state: onItemClick
 * changes it when the optional OnItemSelectListener agrees, and bindSelection reads it on the next
 * bind. On focus a card may swap its static commentator row for a scrolling marquee list. D-pad
 * left and right presses are rate-limited per card, with a bounce effect at the ends of the list.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.view.MarqueeLinearLayout;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.HashMap;

public class LiveListAdapter extends BaseRecyclerAdapter<GameDetailBean.Live, LiveListAdapter.LiveViewHolder> {

    private static final String logTag = LiveListAdapter.class.getSimpleName();

    private OnItemSelectListener itemSelectListener;
    /**
     * -1 means no card is selected yet; onItemClick sets it and bindSelection compares each bound
     * position against it.
     */
    private int selectedPosition = -1;
    /**
     * Stays null in this class and is passed as-is to every exposure report in bindItem.
     */
    private HashMap<String, String> extraParams = null;
    public LiveListAdapter(Context context) {
        super(context);

    }

    @Override
    protected void onItemClick(View v, int position) {
        // The listener may veto the selection by returning false; with no listener set, every
        // click selects.
        super.onItemClick(v, position);
        boolean select = true;
        if (itemSelectListener != null) {
            select = itemSelectListener.onItemSelect(v, position);
        }
        if (select) {
            // Both the previous and the new row must rebind so one clears its selection marks and
            // the other shows them; RecyclerView rebinds on a later layout pass, so setting
            // selectedPosition after these calls still lets both rows read the new value.
            notifyItemChanged(getSelectedPosition());
            notifyItemChanged(position);
            setSelectedPosition(position);
        }
    }


    /**
     * Returning true lets onItemClick move the selection to the clicked position; returning false
     * leaves the current selection unchanged.
     */
    public interface OnItemSelectListener {
        boolean onItemSelect(View v, int position);
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    public int getLiveCount() {
        return getItemCount();
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card
        // RecyclerView.LayoutParams, which adjustWidth later casts and resizes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sports_item_detail_lives, parent, false);
        LiveViewHolder holder = new LiveViewHolder(view, LiveListAdapter.this);
        return holder;
    }

    public class LiveViewHolder extends ItemViewHolder<GameDetailBean.Live> {

        /**
         * Back-reference used to read the live count and the selected position while binding.
         */
        private LiveListAdapter adapter = null;

        public LiveViewHolder(View view, LiveListAdapter adapter) {
            super(view);
            this.adapter = adapter;
            this.itemView = view;
            this.shadowBorder = view.findViewById(R.id.layout_shadow_border);
            this.focusBorder = view.findViewById(R.id.layout_focus_border);
            this.contentLayout = view.findViewById(R.id.content_layout);
            this.commentatorLayout = view.findViewById(R.id.commentator_linearlayout_unfocus);
            this.focusView = view.findViewById(R.id.focus_border);
            ShimmerView shimmerView = view.findViewById(R.id.item_shimmer);
            this.personIcon = view.findViewById(R.id.mutiview_icon_person);
            this.selectedIcon = view.findViewById(R.id.mutiview_icon_sel);
            this.payImage = view.findViewById(R.id.pay_image);
            this.commentatorText = view.findViewById(R.id.commentator_text);
            this.timeText = view.findViewById(R.id.time);
            this.statusText = view.findViewById(R.id.status);
            this.selectSign = view.findViewById(R.id.select_sign);
            this.officialText = view.findViewById(R.id.official);
            this.marqueeView = view.findViewById(R.id.marquee_view);
            // The fading edge softens the marquee's left and right ends while it scrolls.
            marqueeView.setHorizontalFadingEdgeEnabled(true);
            marqueeView.setFadingEdgeLength(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(60));
        }

        /**
         * Splits the usable width, which is the screen minus a scaled 102 on each side, into equal
         * card slots separated by a scaled 48 gap. One stream takes half the width, more than four
         * stream counts as four, and two to four streams split it evenly. For example, if scaling
         * leaves values unchanged on a 1920-pixel screen, usable width is 1716, and three cards
         * get (1716 + 48) / 3 - 48 = 540, so 3 × 540 + 2 × 48 = 1716 fills the row exactly.
         */
        private void adjustWidth(int position) {
            SizeUtil sizeUti = SizeUtil.getInstance(SportsApplication.application);
            int screenWidthPx = sizeUti.screenWidth - sizeUti.scaleWidthPx(102) * 2;

            int distanceLayout;
            if (adapter.getLiveCount() == 1) {
                distanceLayout = ((screenWidthPx + sizeUti.scaleWidthPx(48)) / 2) - sizeUti.scaleWidthPx(48);
            } else if (adapter.getLiveCount() > 4) {
                distanceLayout = ((screenWidthPx + sizeUti.scaleWidthPx(48)) / 4) - sizeUti.scaleWidthPx(48);
            } else {
                distanceLayout = ((screenWidthPx + sizeUti.scaleWidthPx(48)) / adapter.getLiveCount()) - sizeUti.scaleWidthPx(48);
            }


            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Only the last card has no right gap, which keeps the slot arithmetic above exact.
            if (position != adapter.getLiveCount() - 1) {
                lp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(48);
            } else {
                lp.rightMargin = 0;
            }
            lp.width = distanceLayout;
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) shadowBorder.getLayoutParams();
            flp.width = distanceLayout;
            flp = (FrameLayout.LayoutParams) focusBorder.getLayoutParams();
            // The focus border is 12 pixels wider than the card so it can surround the content.
            flp.width = distanceLayout + 12;
            flp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            flp.width = distanceLayout;
        }

        /**
         * Time of the last D-pad left or right press that was let through. It is shared by both
         * directions, so a left press and then a right press within 500 ms count as one burst.
         */
        long lastKeyDownTime = 0;

        /**
         * 绑定监听器
         *
         * @param position 列表角标
         */
        private void bindListeners(int position) {
            // 走马灯
            Runnable scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    // Asks the marquee to scroll toward the far end of its list; it runs only
                    // after the one-second delay posted on focus.
                    marqueeView.smoothScrollToPosition(Integer.MAX_VALUE);
                }
            };

            // 装饰器, 设置走马灯条目的左侧间距
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // itemCount actually holds the child's adapter position. Position 0 is offset
                    // by the static row's left edge so the marquee starts where the static row
                    // began. Positions that are multiples of the commentator count, such as 3, 6
                    // and 9 for three commentators, get a scaled 130 gap before them.
                    int itemCount = parent.getChildAdapterPosition(view);
                    int len = 0;
                    if (itemCount == 0) {
                        len = commentatorLayout.getLeft();
                    } else if (live != null && live.commentatorList != null && itemCount % live.commentatorList.size() == 0) {
                        len = SizeUtil.getInstance(context).scaleWidthPx(130);
                    }
                    outRect.set(len, 0, 0, 0);
                }
            };
            //焦点变化监听
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Lets ItemViewHolder run its own focus handling before this card swaps its
                    // views.
                    LiveListAdapter.LiveViewHolder.this.onFocusChange(v, hasFocus);
                    View focusBorder = v.findViewById(R.id.focus_border);
                    if (hasFocus) {
                        focusBorder.setAlpha(1f);
                        // 判断是否为官方解说
                        if (officialText.getVisibility() == View.GONE) {
                            // The marquee only replaces the static row when it holds fewer views
                            // than there are commentators. bindCommentators adds at most two, so
                            // for a non-official card this usually means three or more
                            // commentators.
                            if (live != null && live.commentatorList != null && commentatorLayout != null) {
                                if (live.commentatorList.size() > commentatorLayout.getChildCount()) {
                                    commentatorLayout.setVisibility(View.GONE);
                                    marqueeView.setVisibility(View.VISIBLE);
                                    // A new commentator adapter and layout manager are built on
                                    // every focus gain, so the marquee always shows this card's
                                    // current live.
                                    LiveCommentatorAdapter adapter = new LiveCommentatorAdapter(LiveViewHolder.this.adapter, live);
                                    MarqueeLinearLayout layoutManager = new MarqueeLinearLayout(SportsApplication.application, RecyclerView.HORIZONTAL, false);
                                    marqueeView.setLayoutManager(layoutManager);
                                    marqueeView.setAdapter(adapter);
                                    // The check keeps repeated focus gains from stacking
                                    // decorations and multiplying the offsets.
                                    if (marqueeView.getItemDecorationCount() == 0) {
                                        marqueeView.addItemDecoration(itemDecoration);
                                    }
                                    // The one-second delay gives the newly attached list time to
                                    // lay out before the scroll starts.
                                    marqueeView.postDelayed(scrollRunnable, 1000);
                                }
                            }
                        } else {
                            commentatorLayout.setVisibility(View.GONE);
                            marqueeView.setVisibility(View.GONE);
                        }
                    } else {
                        focusBorder.setAlpha(0f);
                        // On focus loss, a non-official card goes back to its static row, and the
                        // pending scroll and the decoration are removed from the marquee; an
                        // official card keeps both rows hidden.
                        if (officialText.getVisibility() == View.GONE) {
                            commentatorLayout.setVisibility(View.VISIBLE);
                            marqueeView.removeItemDecoration(itemDecoration);
                            marqueeView.removeCallbacks(scrollRunnable);
                            marqueeView.setVisibility(View.GONE);
                        } else {
                            commentatorLayout.setVisibility(View.GONE);
                            marqueeView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            //设置按键的处理
            itemView.setOnKeyListener(new View.OnKeyListener() {

                // True from an ACTION_DOWN until the matching ACTION_UP at a list end, so the
                // bounce animation gets the whole press, including key repeats.
                private boolean feedBack = false;

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning true consumes the key, so focus does not move; returning false
                    // lets RecyclerView move focus to the neighbouring card.
                    boolean dispatch = false;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // On the first card a left press cannot move focus. Instead it drives
                            // the bounce animation with direction code 4 and resets the press
                            // count on release, while the event itself is still returned
                            // unconsumed.
                            if (position == 0) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    feedBack = true;
                                }
                                if (feedBack) {
                                    BounceAnimHelper.getInstance().handleKeyEvent(event, 4, itemView, focusView);
                                }
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    BounceAnimHelper.getInstance().resetPressCount();
                                    feedBack = false;
                                }
                            } else {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    final long now = System.currentTimeMillis();
                                    LogUtils2.logDebugTagged(logTag,"left System.currentTimeMillis(): " + now + " mLastKeyDownTime: " + lastKeyDownTime);
                                    LogUtils2.logDebugTagged(logTag,"left current - mLastKeyDownTime: " + (now - lastKeyDownTime));
                                    // A press within 500 ms of the last accepted one is swallowed
                                    // and does not refresh the timestamp. With presses at 0, 300
                                    // and 600 ms, the 300 ms press is swallowed and the 600 ms
                                    // press is accepted, so focus moves at most once per 500 ms.
                                    if (now - lastKeyDownTime < 500) {
                                        dispatch = true;
                                    } else {
                                        lastKeyDownTime = System.currentTimeMillis();
                                    }
                                }
                                LogUtils2.logDebugTagged(logTag,"left dispatch: " + dispatch);
                            }
                            // With a single card there is nowhere to move, so every left or right
                            // key is consumed.
                            if (items != null && items.size() == 1) {
                                dispatch = true;
                            }
                            return dispatch;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Mirrors the left case for the last card, using direction code 2 for
                            // the bounce.
                            if (items != null && position == items.size() - 1) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    feedBack = true;
                                }
                                if (feedBack) {
                                    BounceAnimHelper.getInstance().handleKeyEvent(event, 2, itemView, focusView);
                                }
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    BounceAnimHelper.getInstance().resetPressCount();
                                    feedBack = false;
                                }
                            } else {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    final long now = System.currentTimeMillis();
                                    LogUtils2.logDebugTagged(logTag,"right System.currentTimeMillis(): " + now + " mLastKeyDownTime: " + lastKeyDownTime);
                                    LogUtils2.logDebugTagged(logTag,"right current - mLastKeyDownTime: " + (now - lastKeyDownTime));
                                    if (now - lastKeyDownTime < 500) {
                                        dispatch = true;
                                    } else {
                                        lastKeyDownTime = System.currentTimeMillis();
                                    }
                                }
                                LogUtils2.logDebugTagged(logTag,"right dispatch: " + dispatch);
                            }
                            if (items != null && items.size() == 1) {
                                dispatch = true;
                            }
                            return dispatch;
                    }
                    // Keys other than left and right are never consumed here.
                    return false;
                }
            });
        }

        /**
         * 获取解说员数目, 0到11转换成中文表述, 其余返回空串
         *
         * @return 返回解说员数目-中文表述
         */
        private String getCommentatorDesc() {
            // Counts from 0 to 11 map to fixed phrases; any larger count, a null live or a null
            // list gives the empty string. It is only called when there are more than two
            // commentators.
            String desc = "";
            if (null == live || null == live.commentatorList) {
                return desc;
            }
            switch (live.commentatorList.size()) {
                case 0:
                    desc = "没有解说";
                    break;
                case 1:
                    desc = "一人解说";
                    break;
                case 2:
                    desc = "二人解说";
                    break;
                case 3:
                    desc = "三人解说";
                    break;
                case 4:
                    desc = "四人解说";
                    break;
                case 5:
                    desc = "五人解说";
                    break;
                case 6:
                    desc = "六人解说";
                    break;
                case 7:
                    desc = "七人解说";
                    break;
                case 8:
                    desc = "八人解说";
                    break;
                case 9:
                    desc = "九人解说";
                    break;
                case 10:
                    desc = "十人解说";
                    break;
                case 11:
                    desc = "十一人解说";
                    break;
            }
            return desc;
        }


        /**
         * View references found once in the constructor and reused on every bind of this holder.
         */
        TextView officialText;
        View selectSign;
        ImageView payImage;
        TextView commentatorText;
        TextView timeText;
        TextView statusText;
        RecyclerView marqueeView;
        View itemView;
        View shadowBorder;
        View focusBorder;
        RelativeLayout contentLayout;
        LinearLayout commentatorLayout;
        View personIcon;
        View selectedIcon;

        /**
         * The live most recently passed to bindItem; every binder and listener reads it.
         */
        GameDetailBean.Live live;

        /**
         * 绑定解说员视图
         */
        private void bindCommentators() {
            // A missing list, an empty list, or a single commentator whose name is null or blank
            // all fall back to the official-commentary label with both commentator rows hidden.
            if (null == live ||
                    null == live.commentatorList||
                live.commentatorList.isEmpty() || (
                    live.commentatorList.size() == 1 &&
                            (live.commentatorList.get(0).name == null ||
                                    live.commentatorList.get(0).name.length() == 0 ||
                                    live.commentatorList.get(0).name.trim().isEmpty())
                )) {
                commentatorLayout.setVisibility(View.GONE);
                marqueeView.setVisibility(View.GONE);
                officialText.setVisibility(View.VISIBLE);
                officialText.setTextSize(DensityUtil.scaleTextSize(SportsApplication.application, 30f));
            } else {
                officialText.setVisibility(View.GONE);
                commentatorLayout.setVisibility(View.VISIBLE);
                marqueeView.setVisibility(View.GONE);
                // The row is cleared first because a recycled holder still has the previous live's
                // commentator views.
                commentatorLayout.removeAllViews();
                for (GameDetailBean.commentatorItem commentatorItem : live.commentatorList) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only the first two commentators are added. With three or more streams the
                    // cards are narrower, so the margins shrink from a scaled 21 to a scaled 10.
                    if (adapter.getLiveCount() >= 3) {
                        if (live.commentatorList.indexOf(commentatorItem) > 1) {
                            break;
                        } else {
                            layoutParams.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(10);
                            layoutParams.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(10);
                        }
                    } else {
                        if (live.commentatorList.indexOf(commentatorItem) > 1) {
                            break;
                        } else {
                            layoutParams.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(21);
                            layoutParams.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(21);
                        }
                    }
                    addCommentatorView(commentatorLayout, commentatorItem, layoutParams);
                }
            }
        }

        /**
         * 如果解说大于2, 则直接显示解说数, 否则隐藏
         */
        private void bindCommentatorText() {
            // The count text and person icon appear only for more than two commentators, which is
            // when the static row cannot show everyone.
            if (null != live && null != live.commentatorList && live.commentatorList.size() > 2) {
                commentatorText.setVisibility(View.VISIBLE);
                personIcon.setVisibility(View.VISIBLE);
                commentatorText.setText(getCommentatorDesc());
            } else {
                commentatorText.setVisibility(View.GONE);
                personIcon.setVisibility(View.GONE);
            }
        }

        /**
         * The badge needs both a non-empty programPayType and a non-empty iconUrl; otherwise it
         * stays hidden.
         */
        private void bindPayImage() {
            if (TextUtils.isEmpty(live.programPayType)) {
                payImage.setVisibility(View.GONE);
                return;
            }
            if (null != live && null != live.iconUrl && !TextUtils.isEmpty(live.iconUrl)) {
                ImageLoader.loadImage(context, live.iconUrl, payImage, 0);
                payImage.setVisibility(View.VISIBLE);
            } else {
                payImage.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定状态
         */
        private void bindStatus() {
            // 获取服务器时间
            long time_started = CacheUtil.getServerTime();
            // All three times start at the server clock, and only start and end are replaced from
            // the live's strings. A missing bound is therefore treated as the current time, so a
            // live with no start time is never shown as upcoming.
            long time_play = CacheUtil.getServerTime();
            long time_completed = CacheUtil.getServerTime();
            if (null != live) {
                if (null != live.startTime) {
                    time_started = DateTimeUtils.parseDateTimeMillis(live.startTime);
                }
                if (null != live.endTime) {
                    time_completed = DateTimeUtils.parseDateTimeMillis(live.endTime);
                }
            }

            // Before the start the card shows the start time, and the label is only made visible
            // when PlaybackFlags.testingMode is set.
            if (time_play < time_started) {
                //待播状态
                if (PlaybackFlags.testingMode) {
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.GONE);
                }

                statusText.setVisibility(View.GONE);
                if (null != live && null != live.startTime && !live.startTime.trim().isEmpty()) {
                    String startTime = DateTimeUtils.formatMonthDayHourMinute(time_started);
                    String currentDate = DateTimeUtils.formatMonthDayChinese(time_play);
                    // Any text matching the current day, as formatted by formatMonthDayChinese, is
                    // removed from the start string, so a start on the current day shows only the
                    // time. replaceAll treats that text as a regular expression.
                    startTime = startTime.replaceAll(currentDate, "");
                    timeText.setText(startTime);
                }

            } else if (time_play <= time_completed && time_play >= time_started) {
                //进行中状态
                timeText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                if (PlaybackFlags.testingMode) {
                    statusText.setText("进行中");
                } else {
                    statusText.setText("播放中");
                }
                statusText.setBackgroundResource(R.drawable.bg_shape_green);
            } else {
                //已结束状态
                timeText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("已结束");
                statusText.setBackgroundResource(R.drawable.bg_shape_gray);
            }
        }

        /**
         * 绑定选中状态
         *
         * @param position
         */
        private void bindSelection(int position) {
            // A selected card shows the select sign and selected icon and hides the person icon.
            // Otherwise bindCommentatorText sets the person icon again, which is why this runs
            // after bindCommentatorText in bindItem.
            if (null != adapter && adapter.getSelectedPosition() == position) {
                selectSign.setVisibility(View.VISIBLE);
                personIcon.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectSign.setVisibility(View.GONE);
                bindCommentatorText();
                selectedIcon.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定item数据
         *
         * @param live     ui数据
         * @param position item角标
         */
        @Override
        public void bindItem(GameDetailBean.Live live, int position) {
            // Live is stored first because every binder below reads this field rather than taking
            // it as an argument.
            this.live = live;

            // The tag holds the previously bound live, so an exposure is reported only the first
            // time this holder shows a given cid. Rebinding the same live, for example after a
            // selection change, does not report it again.
            if (this.itemView.getTag() == null || ((GameDetailBean.Live) this.itemView.getTag()).cid != live.cid) {
                StatisticsReporter.reportSectionExposure(itemView.getContext(), 5, live.cid, extraParams);
            }
            this.itemView.setTag(live);

            // Order matters: width comes before the commentator row whose margins depend on it,
            // and bindSelection must follow bindCommentatorText so the selection icons win.
            adjustWidth(position);
            bindCommentators();
            bindCommentatorText();
            bindPayImage();
            bindStatus();
            bindSelection(position);
            bindListeners(position);

            // Background colours repeat every four cards, and positions 1 and 3 use the same
            // value.
            switch (position % 4) {
                case 0:
                    itemView.setBackgroundColor(Color.parseColor("#3e4e63"));
                    break;
                case 1:
                    itemView.setBackgroundColor(Color.parseColor("#38485b"));
                    break;
                case 2:
                    itemView.setBackgroundColor(Color.parseColor("#45556a"));
                    break;
                case 3:
                    itemView.setBackgroundColor(Color.parseColor("#38485b"));
                    break;

                default:
                    break;
            }
        }

        /**
         * 添加解说控件
         *
         * @param parent            容器
         * @param commentatorItem   包含的数据
         * @param layoutParams      布局参数
         */
        private void addCommentatorView(LinearLayout parent, GameDetailBean.commentatorItem commentatorItem, LinearLayout.LayoutParams layoutParams) {
            // Builds one avatar-and-name view and adds it to parent with the given margins. The
            // avatar is scaled to 54 by 54, centre-cropped, clipped to a circle, and uses the
            // default portrait drawable while loading and on error.
            LayoutInflater inflater = LayoutInflater.from(SportsApplication.application);
            View view = inflater.inflate(R.layout.sports_item_commentator, null, false);
            ImageView imageView = view.findViewById(R.id.head_portrait);
            LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageViewParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54);
            imageViewParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54);
            {
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.i_head_portrait2)
                        .error(R.drawable.i_head_portrait2);
                options = options.centerCrop();
                ImageLoader.loadImageWithOptions(context, commentatorItem.avatar, imageView,
                        options.transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()));
            }


            TextView textView = view.findViewById(R.id.commentator_name);
            textView.setTextSize(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(DensityUtil.scaleTextSize(SportsApplication.application, 30f)));
            // A commentator without a usable name is labelled as official commentary.
            if (null == commentatorItem.name || commentatorItem.name.trim().isEmpty() || commentatorItem.name.length() == 0) {
                textView.setText("官方解说");
            } else {
                textView.setText(commentatorItem.name);
            }

            int maxEms = 6;
            // The name width limit depends on whether the row holds two or more commentators and
            // on how many streams share the screen. For example, with three streams it is 6 ems
            // for two or more commentators and 12 ems for one; a count of 0, 4 or more gives 4 or
            // 6.
            if (null == live || null == live.commentatorList || live.commentatorList.size() >= 2) {
                int liveCount = adapter != null ? adapter.getLiveCount() : 0;
                switch (liveCount) {
                    case 0:
                    case 4:
                    default:
                        maxEms = 4;
                        break;
                    case 1:
                    case 2:
                        maxEms = 10;
                        break;
                    case 3:
                        maxEms = 6;
                        break;
                }
            } else {
                int liveCount = adapter != null ? adapter.getLiveCount() : 0;
                switch (liveCount) {
                    case 0:
                    case 4:
                    default:
                        maxEms = 6;
                        break;
                    case 1:
                    case 2:
                        maxEms = 20;
                        break;
                    case 3:
                        maxEms = 12;
                        break;
                }
            }

            // Names shorter than the limit keep it, and longer or missing names get one em less.
            // For example, with a limit of 6, a 5-character name keeps 6 and an 8-character name
            // gets 5.
            if (commentatorItem != null && commentatorItem.name != null && commentatorItem.name.length() < maxEms) {
                textView.setMaxEms(maxEms);
            } else {
                textView.setMaxEms(maxEms - 1);
            }
            parent.addView(view, layoutParams);
        }

        @Override
        public View getFocusView() {
            return focusView;
        }

        /**
         * item回收
         */
        @Override
        public void onRecycled() {

        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the adapter positions, so an id follows the slot rather than the
        // live it shows.
        return position;
    }
}
