/*
 * Scrollable statistics page for one match, with the two team names at the top and a container
 * whose contents MatchDetailViewBinder builds according to the match status. Instead of the
 * platform scroll bar, it moves a custom bar view. onMeasure works out how far the content
 * overflows and how far the bar can travel, onScrollChanged turns the scroll offset into a bar
 * position, and onFocusChanged swaps the bar's background. The page takes focus only while its
 * content is taller than itself, and it jumps back to the top whenever the binder reports a layout
 * change.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.DetailPageDataBean;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;
import com.zalnera.atv.sports.model.GameDetailBean;

public class DetailPageDataView extends ScrollView {
    private TextView homeTeamNameView;
    private TextView guestTeamNameView;
    private LinearLayout containerLayout;
    private View scrollBarView;
    /**
     * Content height minus the view's own height, in pixels. Zero or less means there is nothing
     * to scroll.
     */
    private float maxScrollRange;
    /**
     * Distance the bar can travel: the view's own height minus the bar's height.
     */
    private float scrollBarTrackHeight;
    /**
     * Set once the team names have been written from real game info. After that, setBaseData
     * returns at once.
     */
    private boolean baseDataSet;
    private MatchDetailViewBinder contentManager;

    public DetailPageDataView(Context context) {
        super(context);
        init();
    }

    public DetailPageDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailPageDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data, this, true);
        homeTeamNameView = rootView.findViewById(ViewIdConstants.tv_home_team_name);
        guestTeamNameView = rootView.findViewById(ViewIdConstants.tv_guest_team_name);
        containerLayout = rootView.findViewById(ViewIdConstants.ll_container);
        scrollBarView = rootView.findViewById(ViewIdConstants.v_scroll_bar);
        // The platform scroll bar is turned off because the custom bar view takes its place.
        setVerticalScrollBarEnabled(false);
        // Scaling runs after inflation so that it reaches every inflated child.
        SizeUtil.getInstance(getContext()).scaleViewTree(this);

        contentManager = new MatchDetailViewBinder(getContext(), containerLayout);
        contentManager.setLayoutListener(new MatchDetailViewBinder.OnLayoutChangedListener() {
            @Override
            public void onLayoutChanged() {
                // Rebuilt content starts at the top rather than at the old scroll offset.
                scrollTo(0, 0);
            }
        });
    }

    // Team names are filled in only once, as soon as game info is available
    private void setBaseData(GameDetailBean.GameInfo gameInfo) {
        if (baseDataSet) {
            return;
        }
        if (gameInfo != null && gameInfo.teamInfo != null && gameInfo.teamInfo.homeTeam != null
                && gameInfo.teamInfo.homeTeam.teamName != null) {
            String homeName = gameInfo.teamInfo.homeTeam.teamName;
            homeTeamNameView.setText(homeName);
        } else {
            homeTeamNameView.setText("-");
        }
        if (gameInfo != null && gameInfo.teamInfo != null && gameInfo.teamInfo.guestTeam != null
                && gameInfo.teamInfo.guestTeam.teamName != null) {
            String guestName = gameInfo.teamInfo.guestTeam.teamName;
            guestTeamNameView.setText(guestName);
        } else {
            guestTeamNameView.setText("-");
        }

        // A null gameInfo writes "-" placeholders but leaves the flag unset, so a later call with
        // real info can still fill in the names. A non-null gameInfo with a missing name locks in
        // the "-".
        if (gameInfo != null) {
            baseDataSet = true;
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (scrollBarView != null) {
                scrollBarView.setBackgroundResource(SportsDrawables.detail_page_data_bg_scrollbar_vertical);
            }
        } else {
            if (scrollBarView != null) {
                scrollBarView.setBackgroundResource(SportsDrawables.detail_page_data_bg_scrollbar);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This must follow super.onMeasure, which measures the container. Example: a container
        // measured at 1500 px inside a 1000 px view gives a range of 500.
        maxScrollRange = containerLayout.getMeasuredHeight() - getMeasuredHeight();
        scrollBarTrackHeight = getMeasuredHeight() - scrollBarView.getMeasuredHeight();

        // Without overflow, the bar is hidden and reset to the top, and the page stops taking
        // focus so that focus navigation passes over it.
        if (maxScrollRange > 0) {
            scrollBarView.setVisibility(VISIBLE);
            setFocusable(true);
        } else {
            scrollBarView.setTop(0);
            scrollBarView.setVisibility(GONE);
            setFocusable(false);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Move the custom scroll bar in proportion to the scroll position
        if (maxScrollRange > 0 && scrollBarView.getVisibility() == View.VISIBLE) {
            float currentScrollPositionY = getScrollY();
            // Example: scrollY 250 with a range of 500 and a track of 800 gives 400. scrollY is
            // added because the bar sits inside the scrolled content; without it, the bar would
            // scroll away with the page.
            float newScrollBarTranslationY = (currentScrollPositionY / maxScrollRange * scrollBarTrackHeight);
            scrollBarView.setY(currentScrollPositionY + newScrollBarTranslationY);
        }
    }

    /**
     * Team names are set before the null check, so they update even when no statistics arrive.
     * Status "0", "1" and "2" call bindFinishedMatch, bindLiveMatch and bindUpcomingMatch. Any
     * other status, including null, leaves the container as it was. The live call is the only one
     * not given gameInfo.
     */
    public void bindData(DetailPageDataBean dataBean, String matchStatus, GameDetailBean.GameInfo gameInfo) {
        setBaseData(gameInfo);
        if (dataBean == null) {
            return;
        }

        DetailPageDataResponseBean responseData = dataBean.responseData;
        if("0".equals(matchStatus)) {
            contentManager.bindFinishedMatch(matchStatus, responseData, gameInfo);
        } else if ("1".equals(matchStatus)) {
            contentManager.bindLiveMatch(matchStatus, responseData);
        } else if ("2".equals(matchStatus)) {
            contentManager.bindUpcomingMatch(matchStatus, responseData, gameInfo);
        }
    }
}
