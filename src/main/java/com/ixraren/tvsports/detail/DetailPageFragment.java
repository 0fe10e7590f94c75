/*
 * Base page for the vertically paged detail screen. As the pager's OnMoveFocusListener, moveFocus
 * chooses which view inside container gets focus. It first keeps the edge row that matches the
 * travel direction and then picks one view in that row by focusType. Candidates come from a
 * depth-first walk of container that does not enter StandCarouseVideoView. The other hooks are
 * no-op defaults for subclasses, and moveFocus does nothing until a subclass sets container.
 */
package com.ixraren.tvsports.detail;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.ottplayer.standardui.ui.StandCarouseVideoView;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.GameDetailBean;
import com.zalnera.atv.sports.view.VerticalViewPager;

import java.util.ArrayList;

public class DetailPageFragment extends Fragment implements VerticalViewPager.OnMoveFocusListener {
    public DetailCallback callback;
    /**
     * Only recorded by setSelected here, for subclasses to read.
     */
    protected boolean selected;
    private final String tag = getClass().getSimpleName();
    /**
     * Root of the focus search; moveFocus returns at once while it is null.
     */
    protected ViewGroup container;


    @Override
    public void moveFocus(int direction, View currentFocused, int focusType) {
        if (container == null) {
            return;
        }
        if (currentFocused == null) {
            return;
        }
        ArrayList<View> current = collectFocusable(container);
        if (current.size() == 0) {
            return;
        }

        ArrayList<View> focusable = new ArrayList<>();
        int[] location;

        switch (direction) {
            case View.FOCUS_UP:
                // 取底边最靠下的一排
                location = new int[2];
                current.get(0).getLocationOnScreen(location);
                // Example: with bottoms at 300, 500 and 500 px, maxY becomes 500 and both views at
                // 500 are kept.
                int maxTop = location[1];
                int maxY = current.get(0).getHeight() + maxTop;
                for (View view : current) {
                    int[] center = new int[2];
                    view.getLocationOnScreen(center);
                    int top = center[1];
                    int y = top + view.getHeight();
                    if (y > maxY) {
                        maxY = y;
                    }
                }
                for (View view : current) {
                    int[] center = new int[2];
                    view.getLocationOnScreen(center);
                    int y = center[1] + view.getHeight();
                    if (y == maxY) {
                        focusable.add(view);
                    }
                }
                break;
            case View.FOCUS_DOWN:
                // 取顶边最靠上的一排
                location = new int[2];
                current.get(0).getLocationOnScreen(location);
                int minTop = location[1];
                // Starts from the first view's top and lowers it for any view found higher; every
                // view at that top is kept.
                int minY = minTop;
                for (View view : current) {
                    int[] center = new int[2];
                    view.getLocationOnScreen(center);
                    int top = center[1];
                    if (top < minY) {
                        minY = top;
                    }
                }
                for (View view : current) {
                    int[] center = new int[2];
                    view.getLocationOnScreen(center);
                    int top = center[1];
                    if (top == minY) {
                        focusable.add(view);
                    }
                }
                break;
        }
        // In cases 1 and 2, location is updated together with lastFocusedView as the loop runs.
        View first = focusable.get(0);
        location = new int[2];
        View lastFocusedView = first;
        lastFocusedView.getLocationOnScreen(location);
        switch (focusType) {
            case 1:
                for (View view : focusable) {
                    int[] center = new int[2];
                    view.getLocationOnScreen(center);
                    int x = center[0] + view.getWidth();
                    // The comparison is strict, so on a tie the earlier view in walk order stays
                    // chosen.
                    if (x < location[0] + lastFocusedView.getWidth()) {
                        lastFocusedView = view;
                        location = center;
                    }
                }
                break;
            case 2:
                for (View view : focusable) {
                    int[] center = new int[2];
                    view.getLocationOnScreen(center);
                    int x = center[0] + view.getWidth();
                    if (x > location[0] + lastFocusedView.getWidth()) {
                        lastFocusedView = view;
                        location = center;
                    }
                }
                break;
            default:
                // 选水平中心离当前焦点最近的一个
                View focused = currentFocused;
                int[] focusedLocation = new int[2];
                focused.getLocationOnScreen(focusedLocation);
                // Example: a focused view at x 100 with width 200 has its centre at 200.
                // Candidates centred at 150 and 260 are 50 and 60 away, so the first wins; equal
                // distances keep the earlier view.
                float lastHorizontalLocation = ((float) focusedLocation[0] + (float) focused.getWidth() / 2);
                float nearestHorizontalLocation = ((float) location[0] + (float) lastFocusedView.getWidth() / 2);
                for (View view : focusable) {
                    int[] center = new int[2];
                    view.getLocationOnScreen(center);
                    float horizontalLocation = ((float) center[0] + (float) view.getWidth() / 2);
                    TLog.d("lastHorizontalLocation = " + lastHorizontalLocation + "horizontalLocation = " + horizontalLocation);
                    if (Math.abs(lastHorizontalLocation - nearestHorizontalLocation) > Math.abs(lastHorizontalLocation - horizontalLocation)) {
                        nearestHorizontalLocation = horizontalLocation;
                        lastFocusedView = view;
                    }
                }
                break;
        }

        if (lastFocusedView != null) {
            lastFocusedView.requestFocus();
        }
    }

    /**
     * Walks children in order, depth first: a focusable group is added before its focusable
     * descendants. A focusable StandCarouseVideoView is itself added, but its children are not
     * searched.
     */
    protected ArrayList<View> collectFocusable(ViewGroup parent) {
        ArrayList<View> adjacentViews = new ArrayList<>();
        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = parent.getChildAt(i);
            if (child.isFocusable()) {
                adjacentViews.add(child);
            }
            if (child instanceof ViewGroup &&
                    !(child instanceof StandCarouseVideoView)) {
                ArrayList<View> views = collectFocusable((ViewGroup) child);
                adjacentViews.addAll(views);

            }
        }
        return adjacentViews;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void onPageShow() {

    }

    public void onPageHide() {

    }

    public boolean scrollToTop() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp2(int keyCode, KeyEvent event) {
        return false;
    }

    public void onEnter() {

    }

    public void onExit() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseState(false);
    }

    // 子类可重写，onPause 时以 false 调用
    public void onPauseState(boolean isBackground) {

    }


    public interface DetailCallback {
        void onGameLoaded(GameDetailBean.GameInfo game, GameDetailBean.MatchData matchData);

        void onLoading(boolean loading);

        void onRefresh();
    }
}
