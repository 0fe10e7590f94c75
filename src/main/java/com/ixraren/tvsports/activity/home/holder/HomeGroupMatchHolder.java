/*
 * Renders a home-screen block that shows up to four rows of a group-stage standings table, or a
 * warning tip when no ranks are available. The constructor collects the four row views and their
 * four text cells into a 4×4 grid of TextViews, and onBindData fills that grid from the wrapper's
 * GroupMatchSchedule, then reports an exposure. In this class only the score-rank frame gets click
 * and focus listeners. A click opens the block's first element and logs it. Focus changes drive
 * the shimmer, the focus border and the adapter-level focus listener through updateFocusState.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.ixraren.tvsports.model.schedule.GroupMatchItem;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组赛积分榜实现类
 */

public class HomeGroupMatchHolder extends HomeBipBaseHolder<HomeGroupMatchDataWrapper> implements View.OnClickListener, View.OnFocusChangeListener {
    @BindView(R.id.data_type_score_rank)
    FrameLayout data_type_score_rank;
    /**
     * Bound from the item_special_sub_view id, not an id matching its name; this is the view
     * handed to FocusManager when focus changes.
     */
    @BindView(R.id.item_special_sub_view)
    View all_rank_data_entrance;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.all_rank_data_entrance_text)
    TextView all_rank_data_entrance_text;
    @BindView(R.id.data_title_1)
    TextView data_title_1;
    @BindView(R.id.data_title_2)
    TextView data_title_2;
    @BindView(R.id.data_title_3)
    TextView data_title_3;
    @BindView(R.id.data_title_4)
    TextView data_title_4;
    @BindView(R.id.rank_data_item_title)
    View rank_data_item_title;
    @BindView(R.id.rank_data_item_1)
    View rank_data_item_1;
    @BindView(R.id.rank_data_item_2)
    View rank_data_item_2;
    @BindView(R.id.rank_data_item_3)
    View rank_data_item_3;
    @BindView(R.id.rank_data_item_4)
    View rank_data_item_4;
    @BindView(R.id.data_warning_tip)
    View data_warning_tip;
    @BindView(R.id.score_line)
    View score_line;
    /**
     * Hidden on every bind; this holder always shows the score-rank frame instead.
     */
    @BindView(R.id.data_type_score_cup)
    FrameLayout data_type_score_cup;
    @BindView(R.id.recommend_img)
    AsyncImageView recommend_img;
    @BindView(R.id.recommend_title)
    TextView recommend_title;
    @BindView(R.id.pay_badge_image_view)
    AsyncImageView pay_badge_image_view;

    /**
     * mFocusBorder and shimmerView are looked up inside the score-rank frame, not on the whole
     * item, so they belong to that frame's focus effect.
     */
    protected View mFocusBorder;
    protected ShimmerView shimmerView;
    /**
     * Row-major grid built once in the constructor and reused on every bind: the outer index is
     * the row (rank_data_item_1..4), and the inner index is the column (rank, team name,
     * win/draw/loss text, score).
     */
    private List<List<TextView>> rankTextViews;

    public HomeGroupMatchHolder(View itemView) {
        super(itemView);
        // The logo is hidden once at construction, and nothing in this class shows it again.
        img_logo.setVisibility(View.GONE);
        mFocusBorder = data_type_score_rank.findViewById(R.id.focus_border);
        shimmerView = (ShimmerView) data_type_score_rank.findViewById(R.id.item_shimmer);
        data_type_score_rank.setOnFocusChangeListener(this);
        data_type_score_rank.setOnClickListener(this);
        rankTextViews = new ArrayList<>(4);
        List<View> rankItemViews = new ArrayList<>(4);
        rankItemViews.add(rank_data_item_1);
        rankItemViews.add(rank_data_item_2);
        rankItemViews.add(rank_data_item_3);
        rankItemViews.add(rank_data_item_4);

        // Each row layout must contain race_data_1..4, and the order they are added here fixes the
        // column meaning used in onBindData.
        for (View view : rankItemViews) {
            List<TextView> list = new ArrayList<>(4);
            TextView data_1 = (TextView) view.findViewById(R.id.race_data_1);
            TextView data_2 = (TextView) view.findViewById(R.id.race_data_2);
            TextView data_3 = (TextView) view.findViewById(R.id.race_data_3);
            TextView data_4 = (TextView) view.findViewById(R.id.race_data_4);
            list.add(data_1);
            list.add(data_2);
            list.add(data_3);
            list.add(data_4);
            rankTextViews.add(list);
        }

        // When focus is disabled the frame cannot gain focus, so onFocusChange is not driven by
        // it; the click listener stays registered.
        if (DeviceUtil.isFocusDisabled()) {
            data_type_score_rank.setFocusable(false);
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onClick(View v) {
        // Taken before any work so that clickItem and the click log share the same press time.
        long down_time = System.currentTimeMillis();
        HomeGroupMatchDataWrapper dataWrapper = getItemData();
        // Nothing happens unless the block has at least one element, and only the first element is
        // used as the click target.
        if (dataWrapper != null && dataWrapper.getData() != null && dataWrapper.getData().getList_block_element() != null && !dataWrapper.getData().getList_block_element().isEmpty()) {
            HomeNavigationScreenItemDetailDataBean dataBean = dataWrapper.getData().getList_block_element().get(0);

            // The screen and block fields are copied onto the bean after clickItem and before the
            // log call, so the log sees this wrapper's values, while clickItem sees whatever the
            // bean already held.
            clickItem(v.getContext(), dataBean, down_time);
            dataBean.setScreen_name(dataWrapper.getScreenName());
            dataBean.setBlock_name(dataWrapper.getData().getBlock_name());
            dataBean.setBlock_id(dataWrapper.getData().getBlock_id());
            onSendItemClikBipLog(this.itemView, dataWrapper.getScreenIndex(), dataBean, down_time);
        }
    }

    @Override
    public void onBindData(HomeGroupMatchDataWrapper homeGroupMatchDataWrapper, int position) {
        // These visibilities are set whatever the data, so a recycled view never keeps the cup
        // frame.
        data_type_score_rank.setVisibility(View.VISIBLE);
        data_type_score_cup.setVisibility(View.GONE);

        Resources resources = itemView.getContext().getResources();
        // Default entrance title, replaced by the first element's title when the block has a
        // non-null first element.
        String title = resources.getString(R.string.home_item_racedata_entrance_title_all);
        HomeNavigationScreenItemDataBean itemDataBean = homeGroupMatchDataWrapper.getData();
        if (itemDataBean != null && itemDataBean.getList_block_element() != null && !itemDataBean.getList_block_element().isEmpty() && itemDataBean.getList_block_element().get(0) != null) {
            title = itemDataBean.getList_block_element().get(0).getElement_title();
        }
        all_rank_data_entrance_text.setText(title);

        // The ranked branch needs the schedule, both nested data levels and a non-empty ranks
        // list; any gap falls through to the empty state at the end of the method.
        if (homeGroupMatchDataWrapper.getGroupMatchSchedule() != null) {
            GroupMatchSchedule groupMatchSchedule = homeGroupMatchDataWrapper.getGroupMatchSchedule();
            if (groupMatchSchedule.getData() != null && groupMatchSchedule.getData().getData() != null) {
                List<GroupMatchItem> ranklist = groupMatchSchedule.getData().getData().getRanks();
                if (ranklist != null && ranklist.size() > 0) {
                    int color1 = resources.getColor(R.color.white_f2f2f2_80);
                    int color2 = resources.getColor(R.color.race_data_1_text_color);
                    data_warning_tip.setVisibility(View.GONE);
                    score_line.setVisibility(View.VISIBLE);
                    rank_data_item_title.setVisibility(View.VISIBLE);
                    rank_data_item_1.setVisibility(View.VISIBLE);
                    // Unused rows are INVISIBLE rather than GONE, so the table keeps its height;
                    // with 2 ranks, rows 3 and 4 keep their space but show nothing.
                    rank_data_item_2.setVisibility(ranklist.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    rank_data_item_3.setVisibility(ranklist.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                    rank_data_item_4.setVisibility(ranklist.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                    data_title_1.setText(R.string.home_item_racedata_rank_title);
                    data_title_2.setText(R.string.home_item_racedata_score_title_2);
                    data_title_3.setText(R.string.home_item_racedata_score_title_3);
                    data_title_4.setText(R.string.home_item_racedata_score_title_4);
                    // Stops at the shorter of the ranks list and the four rows, so with 6 ranks
                    // only the first 4 are drawn.
                    for (int i = 0; i < ranklist.size() && i < rankTextViews.size(); i++) {
                        GroupMatchItem groupMatchItem = ranklist.get(i);
                        List<TextView> viewList = rankTextViews.get(i);

                        TextView textView = viewList.get(0);
                        String rank = String.valueOf(groupMatchItem.getRank());
                        textView.setText(rank);
                        // The colour follows the row position, not the rank value: the fourth row
                        // uses white_f2f2f2_80, and rows one to three use race_data_1_text_color.
                        if (i == 3) {
                            textView.setTextColor(color1);
                        } else {
                            textView.setTextColor(color2);
                        }

                        viewList.get(1).setText(groupMatchItem.getTeam_name());
                        // Win, draw and loss counts are passed in that order to the
                        // format_race_data_3 resource.
                        String data_3 = String.format(itemView.getResources().getString(R.string.format_race_data_3),
                                groupMatchItem.getWin_num(), groupMatchItem.getDram_num(), groupMatchItem.getLose_num());

                        viewList.get(2).setText(data_3);

                        String s = String.valueOf(groupMatchItem.getScore());
                        viewList.get(3).setText(s);
                    }

                    // Exposure is sent only when rank rows were drawn, and the return skips the
                    // empty-state settings below.
                    sendHomeExposure(homeGroupMatchDataWrapper, homeGroupMatchDataWrapper.getDetailBean(0), homeGroupMatchDataWrapper.getData().getBlock_id(), homeGroupMatchDataWrapper.getData().getContentType());
                    return;
                }
            }
        }
        // Empty state: the header and all rows are INVISIBLE so the frame keeps its size, the
        // divider stays visible and the warning tip is shown; no exposure is sent.
        score_line.setVisibility(View.VISIBLE);
        rank_data_item_title.setVisibility(View.INVISIBLE);
        rank_data_item_1.setVisibility(View.INVISIBLE);
        rank_data_item_2.setVisibility(View.INVISIBLE);
        rank_data_item_3.setVisibility(View.INVISIBLE);
        rank_data_item_4.setVisibility(View.INVISIBLE);
        data_warning_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Null side borders mean FocusManager only gets the border view found inside the
        // score-rank frame.
        updateFocusState(data_type_score_rank, all_rank_data_entrance, mFocusBorder, null, null, null, shimmerView, hasFocus);
    }

    /**
     * Starts or stops the shimmer and shows or hides the focus border to match hasFocus, skipping
     * either one when it is null. It then forwards the change with this holder's adapter position.
     * The itemView parameter shadows the holder's own itemView field and is the view given to
     * FocusManager.
     */
    public void updateFocusState(View itemRoot, View itemView, View focusView, View leftBorder, View rightBorder, View topBorder, ShimmerView shimmerView, boolean hasFocus) {
        if (hasFocus) {
            if (shimmerView != null) {
                shimmerView.startShimmer();
            }
            if (focusView != null) {
                FocusManager.getInstance().showFocus(itemView, focusView, leftBorder, rightBorder, topBorder);
            }

        } else {
            if (shimmerView != null) {
                shimmerView.stopShimmer();
            }
            if (focusView != null) {
                FocusManager.getInstance().hideFocus(itemView, focusView, leftBorder, rightBorder, topBorder);
            }
        }
        // Both the reference and the object it returns are checked, because get() may yield null.
        if (mListenerReference != null && mListenerReference.get() != null) {
            mListenerReference.get().onItemFocusChange(itemRoot, focusView, hasFocus, this.getAdapterPosition(), false);
        }
    }


}
