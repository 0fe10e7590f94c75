/*
 * A vertical home recommendation list built on HomeMainRecyclerView that corrects its scroll
 * positions and section targets for a cover-flow row at the top. The scroll listener forwards
 * state changes to scrollStateChangeListener and shows the cover-flow pager's points only while
 * the list rests at section 0's target. getCurrentPosition and getyTargetPosition add the same
 * cover-flow offsets, and setCoverFlowRelativeOffset feeds both, so positions and targets stay
 * comparable. Focus entry and the reported section are also adjusted for that first row.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.launcher.R;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.coverflow.VelocityViewPager;

public class HomeRecommendRecylerView extends HomeMainRecyclerView {
    public final static String TAG = "HomeRecommendRecylerView";

    /**
     * Extra height for the cover-flow row used in getCurrentPosition; it is 0 on the platform that
     * UrlValue.isMSTARPlatform648_938 reports.
     */
    private final int offset40CoverFlow;
    /**
     * Set from outside through setCoverFlowRelativeOffset and added, in the units passed to
     * DisplayUtil.heightOf, to both the current position and the targets of sections after 0.
     */
    private int coverFlowRelativeOffset = 0;

    public HomeRecommendRecylerView(Context context) {
        this(context, null);
    }


    public HomeRecommendRecylerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        offset40CoverFlow = UrlValue.isMSTARPlatform648_938() ? 0 : ScreenUtils.getLauncherItemMarginTopBottom();

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (scrollStateChangeListener != null) {
                    scrollStateChangeListener.onRecyclerViewStateChanged(newState);
                }

                int currentPosition = getCurrentPosition();
                VelocityViewPager vp = (VelocityViewPager) findViewById(R.id.view_pager_cover_flow);
                // The double minus compares the current position with section 0's target
                // (-getPaddingTop()). Within 2 pixels of it, the list counts as resting at the top
                // and the pager points are shown; any other position hides them.
                if (Math.abs(currentPosition - -getPaddingTop()) <= 2 && vp != null) {
                    vp.setPointVisibility(true);
                } else if (vp != null) {
                    vp.setPointVisibility(false);
                }

            }
        });

        // The top padding set here is what section 0's target and the focus and section checks
        // compare against.
        setPadding(DisplayUtil.widthOf(332), DisplayUtil.heightOf(10), DisplayUtil.widthOf(114), 0);
    }

    @Override
    protected int getCurrentPosition() {
        int yPosition = super.getCurrentPosition();
        int firstVisibleRow = getFirstVisibleRow();
        // Only after the first row has scrolled off are the cover-flow offset, minus one
        // heightOf(48), and one full row height added, matching the terms getyTargetPosition uses
        // for later sections.
        if (firstVisibleRow > 0) {
            yPosition += DisplayUtil.heightOf(coverFlowRelativeOffset + offset40CoverFlow);
            yPosition -= DisplayUtil.heightOf(48);
            yPosition = yPosition + DisplayUtil.heightOf(offset40 + 372);
        }
        return yPosition;
    }

    @Override
    public int getyTargetPosition(int section) {
        int mDeltaY;
        if (section == 0) {
            mDeltaY = -getPaddingTop();
        } else {
            // For section 1 mapped to row 1, the row term becomes one row height. The heightOf(48)
            // added here is then removed two lines down, so the target is one row height plus the
            // cover-flow offset, minus the top padding.
            mDeltaY = DisplayUtil.heightOf(48) * section + ((mNavRowMapping.get(section) - (section - 1)) * DisplayUtil.heightOf(offset40 + 372)) - getPaddingTop();
            mDeltaY += DisplayUtil.heightOf(coverFlowRelativeOffset);
            mDeltaY -= DisplayUtil.heightOf(48);
        }
        return mDeltaY;
    }

    public void setCoverFlowRelativeOffset(int coverFlowRelativeOffset) {
        this.coverFlowRelativeOffset = coverFlowRelativeOffset;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        boolean isRequestFocus = false;//是否 Request焦点成功
        int position = getCurrentPosition();
        // When focus enters going forward and the list sits exactly at heightOf(464), the second
        // child gets focus directly. Otherwise, or if that child refuses focus, the default search
        // runs.
        if (direction == View.FOCUS_FORWARD && position == DisplayUtil.heightOf(464)) {
            isRequestFocus = getChildAt(1).requestFocus();
        }
        if (!isRequestFocus) {
            isRequestFocus = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        return isRequestFocus;
    }

    @Override
    public int getCurrentSelectedSection() {
        int currentSelectedSection = super.getCurrentSelectedSection();
        // The superclass may report section 0 while the first child has already moved away from
        // the top padding. In that case the next section is reported instead.
        if (getChildAt(0) != null && (currentSelectedSection == 0 && getChildAt(0).getTop() != getPaddingTop())) {
            currentSelectedSection = currentSelectedSection + 1;
        }
        return currentSelectedSection;
    }
}
