/*
 * A base fragment for pages in a vertical pager. It gives subclasses empty lifecycle, scroll and
 * key hooks with default answers. It also implements the pager's focus-move listener by searching
 * the focusable views under rootView. moveFocus gathers them with collectFocusableViews, keeps
 * those sharing the topmost top edge or the lowest bottom edge, picks one by horizontal position
 * and requests focus on it. rootView is never assigned in this class, so moveFocus does nothing
 * until something else sets it.
 */
package com.zalnera.atv.sports.detail;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.view.VerticalViewPager;

import java.util.ArrayList;

public class DetailPageFragment extends Fragment implements VerticalViewPager.OnMoveFocusListener {
    /**
     * Not set here; holders of this field receive back presses, loading changes and match
     * selections through PageCallback.
     */
    public PageCallback callback;
    protected ViewGroup rootView;
    /**
     * Written only by setVisible in this class.
     */
    protected boolean visible;

    public DetailPageFragment() {
        getClass().getSimpleName();
    }

    /**
     * Focuses a view in the top row (type 130) or bottom row (type 33) of this page.
     * Direction 1 picks the view whose right edge is leftmost, 2 the one whose right edge is
     * rightmost, anything else the view horizontally closest to the given view.
     */
    @Override
    public void moveFocus(int type, View view, int direction) {
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null && view != null) {
            // The views come in depth-first child order, so viewList.get(0) is the first focusable
            // in layout order and seeds the min/max searches below.
            ArrayList<View> viewList = collectFocusableViews(viewGroup);
            if (viewList.size() == 0) {
                return;
            }
            ArrayList<View> xList = new ArrayList<>();
            if (type != 33) {
                if (type == 130) {
                    int[] firstLocation = new int[2];
                    viewList.get(0).getLocationOnScreen(firstLocation);
                    // yTemp ends as the smallest screen top among all focusables, and only views
                    // whose top equals it exactly join xList; for tops 100, 100 and 300 the first
                    // two are kept.
                    int yTemp = firstLocation[1];
                    for (View currentView : viewList) {
                        int[] contentLocation = new int[2];
                        currentView.getLocationOnScreen(contentLocation);
                        if (contentLocation[1] < yTemp) {
                            yTemp = contentLocation[1];
                        }
                    }
                    for (View currentView : viewList) {
                        int[] contentLocation = new int[2];
                        currentView.getLocationOnScreen(contentLocation);
                        if (contentLocation[1] == yTemp) {
                            xList.add(currentView);
                        }
                    }
                }
            } else {
                int[] firstLocation = new int[2];
                viewList.get(0).getLocationOnScreen(firstLocation);
                // The bottom edge is the screen top plus height; the loop keeps the largest, and
                // views ending exactly there form the bottom row.
                int yTemp = firstLocation[1] + viewList.get(0).getHeight();
                for (View currentView : viewList) {
                    int[] contentLocation = new int[2];
                    currentView.getLocationOnScreen(contentLocation);
                    if (contentLocation[1] + currentView.getHeight() > yTemp) {
                        yTemp = contentLocation[1] + currentView.getHeight();
                    }
                }
                for (View currentView : viewList) {
                    int[] contentLocation = new int[2];
                    currentView.getLocationOnScreen(contentLocation);
                    if (contentLocation[1] + currentView.getHeight() == yTemp) {
                        xList.add(currentView);
                    }
                }
            }
            // For type 33 or 130, xList holds at least the view that set yTemp, so get(0) always
            // has an element.
            View nextFocus = xList.get(0);
            int[] nextLocation = new int[2];
            nextFocus.getLocationOnScreen(nextLocation);
            if (direction != 1) {
                if (direction != 2) {
                    int[] viewLocation = new int[2];
                    view.getLocationOnScreen(viewLocation);
                    // Distances compare horizontal centers. With the current view centered at
                    // x=250 and candidates centered at 100 and 300, the second wins because 50 <
                    // 150. The test is strict, so on a tie the earlier view in xList stays.
                    float lastHorizontalLocation = viewLocation[0] + view.getWidth() / 2.0f;
                    float temp = nextLocation[0] + nextFocus.getWidth() / 2.0f;
                    for (View currentView : xList) {
                        int[] contentLocation = new int[2];
                        currentView.getLocationOnScreen(contentLocation);
                        float horizontalLocation = contentLocation[0] + currentView.getWidth() / 2.0f;
                        LogUtils2.logDebug("lastHorizontalLocation = " + lastHorizontalLocation + "horizontalLocation = " + horizontalLocation);
                        if (Math.abs(lastHorizontalLocation - temp) > Math.abs(lastHorizontalLocation - horizontalLocation)) {
                            nextFocus = currentView;
                            temp = horizontalLocation;
                        }
                    }
                } else {
                    for (View currentView : xList) {
                        int[] contentLocation = new int[2];
                        currentView.getLocationOnScreen(contentLocation);
                        // nextLocation moves along with nextFocus so each comparison is against
                        // the best right edge so far; the strict test keeps the earlier view on
                        // ties.
                        if (contentLocation[0] + currentView.getWidth() > nextLocation[0] + nextFocus.getWidth()) {
                            nextFocus = currentView;
                            nextLocation = contentLocation;
                        }
                    }
                }
            } else {
                for (View currentView : xList) {
                    int[] contentLocation = new int[2];
                    currentView.getLocationOnScreen(contentLocation);
                    if (contentLocation[0] + currentView.getWidth() < nextLocation[0] + nextFocus.getWidth()) {
                        nextFocus = currentView;
                        nextLocation = contentLocation;
                    }
                }
            }
            if (nextFocus != null) {
                nextFocus.requestFocus();
            }
        }
    }

    /**
     * This class never calls these hooks itself; they are empty so subclasses override only what
     * they need.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void onPageReset() {
    }

    public boolean canScrollDown() {
        return false;
    }

    /**
     * Both key handlers return false by default, leaving the event unhandled by this page.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp2(int keyCode, KeyEvent event) {
        return false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActive(boolean active) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing deactivates the page through the overridable setActive, but onResume does not
        // reactivate it, so that is left to callers.
        setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onNetworkConnected() {
    }

    /** Collects focusable descendants, without descending into the player view. */
    protected ArrayList<View> collectFocusableViews(ViewGroup vg) {
        ArrayList<View> result = new ArrayList<>();
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = vg.getChildAt(i);
            // A focusable ViewGroup is added itself and then searched too, so a container and its
            // children can both appear.
            if (view.isFocusable()) {
                result.add(view);
            }
            // A PlayVideoView is still added when focusable; only its children are skipped.
            if ((view instanceof ViewGroup) && !(view instanceof PlayVideoView)) {
                result.addAll(collectFocusableViews((ViewGroup) view));
            }
        }
        return result;
    }

    public interface PageCallback {
        void onBack();

        void onLoadingChanged(boolean loading);

        void onMatchSelected(String matchId, GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData);
    }
}
