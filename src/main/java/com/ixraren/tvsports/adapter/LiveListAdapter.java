/*
 * Binds a list of live streams for one game into equal-width TV cards, each showing up to two
 * commentators or an official label, a corner badge and a time or status tag worked out from the
 * clock. setLives stores the items and the count that the holder reads for card width, margins and
 * name limits, and the holder also reads selectedPosition while binding. A click asks the optional
 * OnItemClickListener2 whether to select, then redraws the old and new selected cards. Focusing a
 * card recolors the titleView given through setTitleView and, when commentators overflow, swaps
 * the static row for a scrolling marquee. D-pad keys at the list ends go to FocusManager.
 */
package com.ixraren.tvsports.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.tvsports.R;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.AppConfig2;
import com.ixraren.tvsports.common.utils.DateFormatUtil;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.view.MarqueeLinearLayout;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.HashMap;
import java.util.List;

/*
 * This class is for playing list.
 */
public class LiveListAdapter extends BaseRecyclerAdapter {
    /**
     * Stream count recorded by setLives; updateItemWidth, bindCommentators and addCommentatorView
     * read it through the owner reference rather than items.size().
     */
    private int liveCount = 0;
    /**
     * Position of the selected card, -1 when none; onItemClick moves it and updateSelectSign
     * compares every bound position against it.
     */
    private int selectedPosition = -1;
    /**
     * Optional; when null every click moves the selection.
     */
    private OnItemClickListener2 clickListener;
    /**
     * Extra parameters passed with each exposure event sent from onBindData.
     */
    private HashMap<String, String> statsParams;
    /**
     * Title outside the list whose color follows card focus; the focus listener uses it without a
     * null check, so it must be set before any card can take focus.
     */
    private TextView titleView;

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position1) {
        // The second argument is the view type despite its name; every type gets the same layout.
        return createItemHolder(parent, position1);
    }

    public LiveListAdapter(Context context) {
        super(context);
    }

    public LiveListAdapter(Context context, OnItemClickListener2 clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView attaches the item itself; the
        // holder gets this adapter so it can read the count and selection.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_detail_lives, parent, false);
        return new LiveViewHolder(layoutView, this);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id follows the slot, not the stream.
        return position;
    }

    public void setLives(List<GameDetailBean.Live> lives) {
        // Replaces the shared items list and records its size; lives must not be null because
        // size() is called, and no change notification is sent here.
        this.items = lives;
        setLiveCount(lives.size());
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int count) {
        // Can make the count differ from items; layout rules use this value while key handling
        // uses items.size().
        this.liveCount = count;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition){
        // Only stores the value; redrawing the affected cards is left to the caller, as
        // onItemClick does.
        this.selectedPosition = selectedPosition;
    }

    public void setStatsParams(HashMap<String, String> statsParams) {
        this.statsParams = statsParams;
    }


    /**
     * selected is or not.
     * @param view item view.
     * @param position position of a viewgroup.
     */
    @Override
    protected void onItemClick(View view, int position) {
        // Base click handling runs before the listener decides on selection.
        super.onItemClick(view, position);
        // Defaults to true so the selection still moves when no listener is set.
        boolean result = true;
        if (clickListener != null){
            result = clickListener.onItemClick(view, position);
        }

        if (result){
            // The old and new cards are only scheduled for rebinding, so the new position is
            // stored before updateSelectSign runs for either of them.
            notifyItemChanged(getSelectedPosition());
            notifyItemChanged(position);
            setSelectedPosition(position);
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /*
     * ViewHolder for viewgroup live.
     */
    public class LiveViewHolder extends BaseRecyclerViewHolder<GameDetailBean.Live> {

        /**
         * Root card view; its tag keeps the last bound Live so onBindData can tell when the card
         * now shows a different stream.
         */
        View itemLayout;
        View shadowBorder;
        View focusBorderLayout;
        RelativeLayout contentLayout;
        LinearLayout commentatorLayout;
        ShimmerView shimmerView;
        View personIcon;
        View selectIcon;
        View selectSign;
        ImageView payImage;
        TextView commentatorText;
        RecyclerView marqueeView;
        TextView timeText;
        TextView statusText;
        TextView officialText;
        /**
         * Stream currently bound; the helpers and the focus listener read it instead of taking it
         * as a parameter.
         */
        GameDetailBean.Live live;
        /**
         * Decoration made by the latest bindFocusListeners call, kept so the next bind can remove
         * it from the marquee.
         */
        private RecyclerView.ItemDecoration marqueeDecoration;
        /**
         * Adapter whose live count and selection drive layout and the select sign.
         */
        private LiveListAdapter owner = null;

        public LiveViewHolder(View itemView, LiveListAdapter owner) {
            super(itemView);
            this.owner = owner;
            itemLayout = itemView;
            shadowBorder = itemView.findViewById(R.id.layout_shadow_border);
            focusBorderLayout = itemView.findViewById(R.id.layout_focus_border);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            commentatorLayout = (LinearLayout) itemView.findViewById(R.id.commentator_linearlayout_unfocus);
            // mFocusBorder is a base-class field; it is returned by getFocusBorder and passed to
            // FocusManager for edge keys.
            mFocusBorder = itemView.findViewById(R.id.focus_border);
            shimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
            personIcon = itemView.findViewById(R.id.mutiview_icon_person);
            selectIcon = itemView.findViewById(R.id.mutiview_icon_sel);
            payImage = (ImageView) itemView.findViewById(R.id.pay_image);
            commentatorText = (TextView) itemView.findViewById(R.id.commentator_text);
            timeText = (TextView) itemView.findViewById(R.id.time);
            statusText = (TextView) itemView.findViewById(R.id.status);
            selectSign = itemView.findViewById(R.id.select_sign);
            officialText = (TextView) itemView.findViewById(R.id.official);
            marqueeView = (RecyclerView) itemView.findViewById(R.id.marquee_view);
            marqueeView.setHorizontalFadingEdgeEnabled(true);
            // The marquee fades at its left and right edges over a length scaled from 60 design
            // units.
            marqueeView.setFadingEdgeLength(SizeUtil.getInstance(CommonApplication.mContext).scale(60));
        }

        @Override
        public void onBindData(final GameDetailBean.Live live, final int position1) {
            this.live = live;
            // An exposure event goes out only for a fresh card or one that showed another cid, so
            // rebinding the same stream after a selection change sends nothing.
            if (itemLayout.getTag() == null
                    || ((GameDetailBean.Live) itemLayout.getTag()).cid != live.cid) {
                SaUtils.sendDetailExposure(itemLayout.getContext(), 5, live.cid, statsParams);
            }
            // The tag is set after the check so the next bind compares against this stream.
            itemLayout.setTag(live);

            // Order matters: bindCommentators decides visibility that the focus listener tests
            // later, and updateSelectSign runs after updateCommentatorCount because it hides the
            // person icon on the selected card.
            updateItemWidth(position1);
            bindCommentators();
            updateCommentatorCount();
            updateCornerIcon();
            updateTimeStatus();
            updateSelectSign(position1);
            bindFocusListeners(position1);
            // Background follows position modulo 4; cases 1 and 3 share a color, giving a
            // repeating pattern of three colors over four cards.
            switch (position1 % 4) {
                case 0:
                    itemLayout.setBackgroundColor(Color.parseColor("#3e4e63"));
                    break;
                case 1:
                    itemLayout.setBackgroundColor(Color.parseColor("#38485b"));
                    break;
                case 2:
                    itemLayout.setBackgroundColor(Color.parseColor("#45556a"));
                    break;
                case 3:
                    itemLayout.setBackgroundColor(Color.parseColor("#38485b"));
                    break;
                default:
            }
        }

        /**
         * update size of item.
         * @param index index of item.
         */
        private void updateItemWidth(int index) {
            int itemWidth;
            SizeUtil sizeUtil = SizeUtil.getInstance(CommonApplication.mContext);
            // Usable row width is the screen width minus 102 scaled units of padding on each side.
            int rmWidth = sizeUtil.screenWidth - sizeUtil.scale(102) * 2;

            // Each card plus one 48-unit gap takes an equal share of rmWidth plus one gap. One
            // stream uses half a row so the single card is not stretched, and more than four use a
            // quarter so the rest scroll. For example, with scale as identity, rmWidth 1716 and
            // three streams: 1764 / 3 - 48 = 540, and 3 × 540 + 2 × 48 = 1716.
            if (owner.getLiveCount() == 1) {
                itemWidth = (rmWidth + sizeUtil.scale(48))/2 - sizeUtil.scale(48);
            } else if (owner.getLiveCount() > 4) {
                itemWidth = (rmWidth + sizeUtil.scale(48)) / 4 - sizeUtil.scale(48);
            } else {
                itemWidth = (rmWidth + sizeUtil.scale(48)) / owner.getLiveCount() - sizeUtil.scale(48);
            }
            RecyclerView.LayoutParams contentLayoutParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();

            // Only the last card drops its right margin, which is why n widths plus n - 1 gaps
            // fill rmWidth exactly.
            if (index != owner.getLiveCount() -1) {
                contentLayoutParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(48);
            } else {
                contentLayoutParams.rightMargin = 0;
            }
            contentLayoutParams.width = itemWidth;
            // The shadow, focus border and content layers get the same width as the card so they
            // line up.
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) shadowBorder.getLayoutParams();
            layoutParams1.width = itemWidth;

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) focusBorderLayout.getLayoutParams();
            layoutParams2.width = itemWidth;

            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            layoutParams3.width = itemWidth;
        }

        /**
         * add commentator item to LinearLayout.
         */
        private void bindCommentators() {
            // A null or empty list, or a single entry with a null or blank name, counts as having
            // no named commentator; the official label shows in place of the row.
            if (live.commentatorList == null || live.commentatorList.isEmpty()
                    || (live.commentatorList.size() == 1 && ((live.commentatorList.get(0).name == null)
                    || (live.commentatorList.get(0).name.length() == 0)
                    || (live.commentatorList.get(0).name.trim().isEmpty())))) {
                commentatorLayout.setVisibility(View.GONE);
                marqueeView.setVisibility(View.GONE);
                officialText.setVisibility(View.VISIBLE);
                officialText.setTextSize(DensityUtil.scaleTextSize(CommonApplication.mContext, 30.0F));
            } else {
                officialText.setVisibility(View.GONE);
                commentatorLayout.setVisibility(View.VISIBLE);
                // The marquee stays hidden until focus; removeAllViews clears commentators left on
                // a recycled card.
                marqueeView.setVisibility(View.GONE);
                commentatorLayout.removeAllViews();
                for (GameDetailBean.commentatorItem item : live.commentatorList) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The loop returns as soon as indexOf passes 1, so at most the first two
                    // commentators are added; margins are 10 scaled units on each side with three
                    // or more streams and 21 otherwise.
                    if (owner.getLiveCount() >= 3) {
                        if (live.commentatorList.indexOf(item) > 1) {
                            return;
                        }
                        layoutParams.leftMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(10);
                        layoutParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(10);
                    } else {
                        if (live.commentatorList.indexOf(item) > 1) {
                            return;
                        }
                        layoutParams.leftMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(21);
                        layoutParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(21);
                    }
                    addCommentatorView(commentatorLayout, item, layoutParams);
                }
            }
        }

        private void addCommentatorView(LinearLayout commentatorLayout, GameDetailBean.commentatorItem item, LinearLayout.LayoutParams layoutParams) {
            // Inflated with no parent; the caller's LinearLayout.LayoutParams are applied by
            // addView.
            View view = LayoutInflater.from(CommonApplication.mContext).inflate(R.layout.item_commentator, null, false);
            ImageView headPortraitImage = (ImageView) view.findViewById(R.id.head_portrait);
            LinearLayout.LayoutParams headPortraitLayout = (LinearLayout.LayoutParams) headPortraitImage.getLayoutParams();
            //头像宽高都为 54
            headPortraitLayout.width = SizeUtil.getInstance(CommonApplication.mContext).scale(54);
            headPortraitLayout.height = SizeUtil.getInstance(CommonApplication.mContext).scale(54);
            // A non-blank avatar URL loads through Glide, cropped to a circle, with the default
            // portrait as placeholder and error image; otherwise the default is set directly,
            // which also replaces any picture left from a recycled view.
            if (item.avatar != null && !item.avatar.trim().isEmpty()) {
                RequestOptions headPhotoMedium = new RequestOptions()
                        .placeholder(R.drawable.i_head_portrait2).error(R.drawable.i_head_portrait2)
                        .transform(new CircleCrop());
                Glide.with(context).load(item.avatar)
                        .apply(headPhotoMedium).into(headPortraitImage);
            } else {
                headPortraitImage.setImageResource(R.drawable.i_head_portrait2);
            }
            TextView commentatorName = (TextView) view.findViewById(R.id.commentator_name);
            // The size is scaled twice, first by DensityUtil from 30 and then by SizeUtil.
            commentatorName.setTextSize(SizeUtil.getInstance(CommonApplication.mContext)
                    .scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 30.0F)));
            // A null or blank name shows a fixed fallback label.
            if (item.name != null && !item.name.trim().isEmpty() && item.name.length() != 0) {
                commentatorName.setText(item.name);
            } else {
                commentatorName.setText("官方解说");
            }
            //限定名字显示个数宽度
            int nameSize;
            // The width limit in ems grows when there is a single commentator and when fewer
            // streams make cards wider. For example, two streams with one commentator give 20,
            // while five streams with two or more give 4; a count of 0 or above 3 takes the
            // default.
            if ((live.commentatorList != null) && (live.commentatorList.size() < 2)) {
                switch (owner.getLiveCount()) {
                    case 3:
                        nameSize = 12;
                        break;
                    case 2:
                        nameSize = 20;
                        break;
                    case 1:
                        nameSize = 20;
                        break;
                    default:
                        nameSize = 6;
                }
            } else {
                switch (owner.getLiveCount()) {
                    case 3:
                        nameSize = 6;
                        break;
                    case 2:
                        nameSize = 10;
                        break;
                    case 1:
                        nameSize = 10;
                        break;
                    default:
                        nameSize = 4;
                }
            }
            // Names at least nameSize characters long get one em less, so with nameSize 6 a
            // seven-character name is limited to 5 ems.
            if (item.name == null || item.name.length() < nameSize) {
                commentatorName.setMaxEms(nameSize);
            } else {
                commentatorName.setMaxEms(nameSize - 1);
            }
            commentatorLayout.addView(view, layoutParams);
        }

        private void updateCommentatorCount() {
            // The count label and person icon appear only with more than two commentators, which
            // is when the static row cannot show them all.
            if (live.commentatorList != null && live.commentatorList.size() > 2) {
                commentatorText.setVisibility(View.VISIBLE);
                personIcon.setVisibility(View.VISIBLE);
                commentatorText.setText(getCommentatorSummary());
            } else {
                commentatorText.setVisibility(View.GONE);
                personIcon.setVisibility(View.GONE);
            }
        }

        //更新角标图片
        private void updateCornerIcon() {
            // When programPayType is empty the badge is hidden. If it is set, live.icon
            // must not be null, because a switch on a null String throws NullPointerException.
            if (!TextUtils.isEmpty(live.programPayType)) {
                // Only codes "1", "2" and "13" map to a badge; any other code hides it.
                switch (live.icon) {
                    case "1":
                        payImage.setImageResource(R.drawable.common_corner_pvp);
                        payImage.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        payImage.setImageResource(R.drawable.common_corner_pay);
                        payImage.setVisibility(View.VISIBLE);
                        break;
                    case "13":
                        payImage.setImageResource(R.drawable.common_corner_yuan);
                        payImage.setVisibility(View.VISIBLE);
                        break;
                    default:
                        payImage.setVisibility(View.GONE);
                }
            } else {
                payImage.setVisibility(View.GONE);
            }
        }

        private void updateTimeStatus() {
            // Start and end strings are turned into milliseconds by DateFormatUtil and compared
            // with the current clock to pick one of three states.
            long startTime = DateFormatUtil.getMilliseconds(live.startTime);
            long currentTime = System.currentTimeMillis();
            long endTime = DateFormatUtil.getMilliseconds(live.endTime);
            if (currentTime < startTime) {
                // Before the start, the start time is shown only in match mode and the status tag
                // is hidden.
                if (AppConfig2.matchMode) {
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.GONE);
                }

                statusText.setVisibility(View.GONE);
                if (live.startTime == null || live.startTime.trim().isEmpty()) {
                    // A blank start time returns early and leaves whatever text the view already
                    // had.
                    return;
                }
                String startTimeStr = DateFormatUtil.getTimeInChineseShowText2(startTime);
                String currentTimeStr = DateFormatUtil.getTimeInChineseShowText(currentTime);
                // The current-time text is removed from the start-time text, so only the part that
                // differs from now is shown; replaceAll treats currentTimeStr as a regular
                // expression.
                timeText.setText(startTimeStr.replaceAll(currentTimeStr, ""));

            } else if (currentTime <= endTime && currentTime >= startTime) {
                timeText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                if (AppConfig2.matchMode) {
                    statusText.setText("进行中");
                } else {
                    statusText.setText("播放中");
                }
                statusText.setBackgroundResource(R.drawable.bg_shape_green);
            } else {
                // Any other case, including a clock past the end, shows the ended label on a gray
                // shape.
                timeText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("已结束");
                statusText.setBackgroundResource(R.drawable.bg_shape_gray);
            }
        }

        private String getCommentatorSummary() {
            String summary;
            // Sizes 0 to 11 map to fixed labels; a null list or more than eleven commentators
            // gives an empty string. It is called only for lists longer than two.
            if (null == live.commentatorList) {
                summary = "";
            } else {
                switch (live.commentatorList.size()) {
                    case 0:
                        summary = "没有解说";
                        break;
                    case 1:
                        summary = "一人解说";
                        break;
                    case 2:
                        summary = "二人解说";
                        break;
                    case 3:
                        summary = "三人解说";
                        break;
                    case 4:
                        summary = "四人解说";
                        break;
                    case 5:
                        summary = "五人解说";
                        break;
                    case 6:
                        summary = "六人解说";
                        break;
                    case 7:
                        summary = "七人解说";
                        break;
                    case 8:
                        summary = "八人解说";
                        break;
                    case 9:
                        summary = "九人解说";
                        break;
                    case 10:
                        summary = "十人解说";
                        break;
                    case 11:
                        summary = "十一人解说";
                        break;
                    default:
                        summary = "";
                }
            }
            return summary;
        }

        private void updateSelectSign(int position) {
            // The selected card shows the sign and select icon and hides the person icon; other
            // cards get the person icon back through updateCommentatorCount.
            if (owner.getSelectedPosition() == position) {
                selectSign.setVisibility(View.VISIBLE);
                personIcon.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectSign.setVisibility(View.GONE);
                updateCommentatorCount();
                selectIcon.setVisibility(View.GONE);
            }
        }

        private void bindFocusListeners(final int position) {
            // Runs in the marquee, asking it to scroll toward the largest position; how far it
            // moves depends on the marquee adapter and MarqueeLinearLayout.
            final Runnable scrollTask = new Runnable() {
                @Override
                public void run() {
                    marqueeView.smoothScrollToPosition(Integer.MAX_VALUE);
                }
            };
            // The first marquee item is offset by the static row's left edge so the scroll starts
            // where the row stood; later items at multiples of the list size get a 130-unit gap.
            // With three commentators, positions 3, 6 and 9 get that gap.
            final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    int leftSpace = 0;
                    if (itemPosition == 0) {
                        leftSpace = commentatorLayout.getLeft();
                    } else {
                        if (itemPosition % live.commentatorList.size() == 0) {
                            leftSpace = SizeUtil.getInstance(context).scale(130);
                        }
                    }
                    outRect.set(leftSpace, 0, 0, 0);
                }
            };
            // The previous bind's decoration is removed before the reference is replaced, so
            // rebinding never leaves an old one attached.
            if (marqueeDecoration != null) {
                marqueeView.removeItemDecoration(marqueeDecoration);
            }
            marqueeDecoration = decoration;
            // Listeners are replaced on every bind so their closures hold this bind's position,
            // decoration and scroll task.
            itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The shared title is brightened while any card has focus and dimmed when
                        // it loses it.
                        titleView.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white));
                    } else {
                        titleView.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_ffffff_60));
                    }
                    // Base holder focus handling runs alongside this card's own changes.
                    LiveViewHolder.this.onFocusChange(v, hasFocus);
                    View focusBorder = v.findViewById(R.id.focus_border);
                    if (hasFocus) {
                        focusBorder.setAlpha(1);
                        // A hidden official label means named commentators were bound.
                        if (officialText.getVisibility() == View.GONE) {
                            // The marquee takes over only when there are more commentators than
                            // the static row holds; each focus builds a new adapter and layout
                            // manager for it.
                            if (live != null && live.commentatorList != null && commentatorLayout != null
                                    && live.commentatorList.size() > commentatorLayout.getChildCount()) {
                                commentatorLayout.setVisibility(View.GONE);
                                marqueeView.setVisibility(View.VISIBLE);
                                MarqueeViewAdapter adapter = new MarqueeViewAdapter(owner, live);
                                MarqueeLinearLayout layoutManager = new MarqueeLinearLayout(CommonApplication.mContext,
                                        LinearLayout.HORIZONTAL, false);

                                marqueeView.setLayoutManager(layoutManager);
                                marqueeView.setAdapter(adapter);
                                // Removing before adding keeps the decoration from being attached
                                // twice on repeated focus.
                                marqueeView.removeItemDecoration(decoration);
                                marqueeView.addItemDecoration(decoration);
                                // Scrolling starts one second after focus.
                                marqueeView.postDelayed(scrollTask, 1000);
                            }
                        } else {
                            commentatorLayout.setVisibility(View.GONE);
                            marqueeView.setVisibility(View.GONE);
                        }
                    } else {
                        focusBorder.setAlpha(0);
                        if (officialText.getVisibility() == View.GONE) {
                            commentatorLayout.setVisibility(View.VISIBLE);
                            // On blur the static row returns, and the decoration and any pending
                            // scroll task are removed so no scroll runs after focus has left.
                            marqueeView.removeItemDecoration(decoration);
                            marqueeView.removeCallbacks(scrollTask);
                            marqueeView.setVisibility(View.GONE);
                        } else {
                            commentatorLayout.setVisibility(View.GONE);
                            marqueeView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            itemLayout.setOnKeyListener(new View.OnKeyListener() {
                // Records whether a key-down was seen, so an edge key-up with no matching down is
                // not passed to FocusManager; it is cleared on key-up.
                boolean pressed = false;
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left on the first card goes to FocusManager with the edge view and
                            // focus border; a key-up releases the edge key.
                            if (position == 0) {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    pressed = true;
                                }
                                if (pressed) {
                                    FocusManager.getInstance().handleEdgeKey(keyEvent, 4, itemLayout, mFocusBorder);
                                }
                                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                    FocusManager.getInstance().releaseEdgeKey();
                                    pressed = false;
                                }
                            }

                            // With a single item, left and right are consumed so focus stays on
                            // it; otherwise false lets default focus search run.
                            if((items != null) && (items.size() == 1)){
                                return true;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right on the last card is handled like left on the first, with a
                            // different direction code.
                            if (items != null && (position == items.size() - 1)) {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    pressed = true;
                                }
                                if (pressed) {
                                    FocusManager.getInstance().handleEdgeKey(keyEvent, 2, itemLayout, mFocusBorder);
                                }
                                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                    FocusManager.getInstance().releaseEdgeKey();
                                    pressed = false;
                                }
                            }

                            if((items != null) && (items.size() == 1)){
                                return true;
                            }
                            break;
                        default:
                    }
                    return false;
                }
            });
        }

        @Override
        public View getFocusBorder() {
            // Border view found in the constructor, used by the base holder and FocusManager.
            return mFocusBorder;
        }

        @Override
        public ShimmerView getShimmerView() {
            return shimmerView;
        }

        @Override
        public void recycleImageView(ImageView mImage) {
            // Clears the drawable only when a view is given; the holder keeps no other image state
            // to release.
            if (mImage != null) {
                mImage.setImageDrawable(null);
            }
        }

        @Override
        public void recycle() {
        }
    }
    /**
     * Lets the screen decide on each click whether the card becomes selected.
     */
    public interface OnItemClickListener2 {

        /**
         * Called when the view is clicked.
         *
         * @param view     the view that was clicked.
         * @param position the position of that item in the data set.
         * @return whether the item should become the selected one
         */
        boolean onItemClick(View view, int position);
    }
}
