/*
 * Works out, for a TV screen, which focusable child lies just past the visible area in a given
 * direction and how far to scroll to reach it. It also numbers the fully visible focusable
 * children in reading order, either by showing number badges on them or by returning them with
 * their positions. getInstance hands each thread its own finder, because every call reuses the
 * scratch rects and the mTempList list held in fields. Every public method fills that list from
 * root.addFocusables, maps each child's focused rect into root coordinates, and clears the list
 * again in finally.
 */
package com.ixraren.tvsports.common.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;

import java.util.ArrayList;

public class FlipPageFocusFinder {
    /**
     * One finder per thread, so the shared scratch fields are never used by two threads at once.
     */
    private static final ThreadLocal<FlipPageFocusFinder> tlFocusFinder =
            new ThreadLocal<FlipPageFocusFinder>() {
                @Override
                protected FlipPageFocusFinder initialValue() {
                    return new FlipPageFocusFinder();
                }
            };

    /**
     * Get the focus finder for this thread.
     */
    public static FlipPageFocusFinder getInstance() {
        return tlFocusFinder.get();
    }

    /**
     * Scratch rect that holds each candidate's focused rect in root coordinates; it is overwritten
     * for every child.
     */
    final Rect mOtherRect = new Rect();
    /**
     * Best rect so far; a zero height marks "no candidate yet" for isBetterCandidate.
     */
    final Rect mBestCandidateRect = new Rect();

    private final ArrayList<View> mTempList = new ArrayList<View>();

    /**
     * Returns the chosen view paired with a scroll offset, or null if nothing qualifies, the
     * direction is not one of the four arrows, or an exception is caught and printed.
     */
    public Pair<View, Integer> findFocusHold(
            ViewGroup root, Rect rootRect, int direction, int itemGap) {
        Pair<View, Integer> result = null;
        // The reset is needed because the zero-height test in isBetterCandidate is what lets the
        // first candidate in.
        mBestCandidateRect.set(0, 0, 0, 0);
        View bestTemp = null;

        final ArrayList<View> focusables = mTempList;
        try {
            focusables.clear();
            root.addFocusables(focusables, direction);
            if (!focusables.isEmpty()) {
                // check each candidate, update the best candidate
                final int N = focusables.size();
                for (int i = 0; i < N; i++) {
                    View focusable = focusables.get(i);
                    focusable.getFocusedRect(mOtherRect);
                    // Candidates must share root's coordinate space with rootRect before any
                    // comparison.
                    root.offsetDescendantRectToMyCoords(focusable, mOtherRect);
                    if (isBetterCandidate(direction, rootRect, mOtherRect, mBestCandidateRect)) {
                        mBestCandidateRect.set(mOtherRect);
                        bestTemp = focusable;
                    }
                }
            }
            if (bestTemp == null)
                return result;

            if (direction == View.FOCUS_UP) {
                // Offset that puts the candidate's bottom at the root's bottom, plus the gap; e.g.
                // bottom 400, root bottom 1080, gap 20 gives 400-1080+20 = -660.
                result = new Pair<>(bestTemp, mBestCandidateRect.bottom - rootRect.bottom + itemGap);
            } else if (direction == View.FOCUS_DOWN) {
                // Offset that puts the candidate's top at the root's top, minus the gap; e.g. top
                // 1200, root top 0, gap 20 gives 1180.
                result = new Pair<>(bestTemp, mBestCandidateRect.top - rootRect.top - itemGap);
            }
            else if(direction == View.FOCUS_LEFT){
                result = new Pair<>(bestTemp, mBestCandidateRect.right - rootRect.right + itemGap);
            }
            else if(direction == View.FOCUS_RIGHT){
                result = new Pair<>(bestTemp, mBestCandidateRect.left - rootRect.left - itemGap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            focusables.clear();
        }

        return result;
    }

    /**
     * Is rect1 a better candidate than the current best rect2 for a page flip
     * in a particular direction?
     * @param direction the direction (up, down, left, right)
     * @param rootRect The visible rect of the root
     * @param rect1 The candidate rectangle
     * @param rect2 The current best candidate rectangle
     * @return Whether rect1 is a better candidate than rect2.
     */
    boolean isBetterCandidate(int direction, Rect rootRect, Rect rect1, Rect rect2) {
        // With no best yet, any candidate whose bottom is not above the root's origin wins.
        if (rect2.bottom - rect2.top == 0) {
            if (rect1.bottom < 0) {
                return false;
            }
            return true;
        } else {
            // For vertical flips the leftmost column wins outright, and within the same left edge
            // the tie is settled by isCandidate on the current best rect2.
            if (direction == View.FOCUS_UP) {
                if (rect1.bottom < 0) {
                    return false;
                }
                if (rect1.left < rect2.left) {
                    return true;
                } else if(rect1.left == rect2.left) {
                    if (rect1.top < rect2.top) {
                        return isCandidate(rootRect, rect2, direction);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (direction == View.FOCUS_DOWN) { // 向下翻
                if (rect1.left < rect2.left) {
                    return true;
                } else if(rect1.left == rect2.left) {
                    if (rect1.top > rect2.top) {
                        return isCandidate(rootRect, rect2, direction);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            else if(direction == View.FOCUS_LEFT){
                // For horizontal flips the topmost row wins, and within the same top edge the tie
                // is settled by isCandidate on rect2.
                if (rect1.top < rect2.top) {
                    return true;
                } else if(rect1.top == rect2.top) {
                    if (rect1.left < rect2.left) {
                        return isCandidate(rootRect, rect2, direction);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            else if(direction == View.FOCUS_RIGHT) {
                if (rect1.top < rect2.top) {
                    return true;
                } else if(rect1.top == rect2.top) {
                    if (rect1.left > rect2.left) {
                        return isCandidate(rootRect, rect2, direction);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Returns false when destRect straddles one of srcRect's edges; UP checks all four edges, DOWN
     * checks bottom, left and right, LEFT checks left and right, and RIGHT checks only the right
     * edge.
     */
    boolean isCandidate(Rect srcRect, Rect destRect, int direction) {
        // a rect straddling the checked edge is no candidate; cases fall through
        switch (direction) {
            case View.FOCUS_UP:
                if ((destRect.top < srcRect.top) && (destRect.bottom > srcRect.top)) {
                    return false;
                }
                // falls through
            case View.FOCUS_DOWN:
                if ((destRect.bottom > srcRect.bottom) && (destRect.top < srcRect.bottom)) {
                    return false;
                }
                // falls through
            case View.FOCUS_LEFT:
                if ((destRect.left < srcRect.left) && (destRect.right > srcRect.left)) {
                    return false;
                }
                // falls through
            case View.FOCUS_RIGHT:
                if ((destRect.right > srcRect.right) && (destRect.left < srcRect.right)) {
                    return false;
                }
        }
        return true;
    }

    /**
     * Result of the position-returning findBadgeHold: the views keyed from 1 in reading order,
     * with their top-left corners in the same order.
     */
    public static class BadgeHold {
        public SparseArray<View> location;
        public ArrayList<Point> points;

        public BadgeHold(SparseArray<View> locationsArray, ArrayList<Point> points) {
            this.location = locationsArray;
            this.points = points;
        }
    }

    /**
     * With isMoized false it hides every badge and returns an empty array; otherwise it hides the
     * badges of off-screen views and numbers the on-screen ones from 1. It returns null if nothing
     * is focusable or an exception is caught.
     */
    public SparseArray<View> findBadgeHold(ViewGroup root, Rect rootRect, int orientation,
                                           int preEdge, int nextEdge, boolean isMoized) {
        SparseArray<View> result = null;
        final ArrayList<View> focusables = mTempList;
        try {
            focusables.clear();
            root.addFocusables(focusables, View.FOCUS_FORWARD);
            if (!focusables.isEmpty()) {
                final int N = focusables.size();
                int count = 0;
                // Arrays are sized for every focusable, but only the first count slots are filled;
                // the rest keep zero coordinates and null views.
                int[] x = new int[N];
                int[] y = new int[N];
                View[] views = new View[N];
                for (int i = 0; i < N; i++) {
                    View focusable = focusables.get(i);
                    if (!isMoized) {
                        TextView badge = (TextView) focusable.findViewById(R.id.item_badge);
                        if (badge != null) {
                            badge.setVisibility(View.GONE);
                        }
                    } else {
                        focusable.getFocusedRect(mOtherRect);
                        root.offsetDescendantRectToMyCoords(focusable, mOtherRect);
                        if (isOnScreen(rootRect, mOtherRect, orientation, preEdge, nextEdge)) {
                            x[count] = mOtherRect.left;
                            y[count] = mOtherRect.top;
                            views[count] = focusable;
                            count++;
                        } else {
                            TextView badge = (TextView) focusable.findViewById(R.id.item_badge);
                            if (badge != null) {
                                badge.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                if (x == null || x.length <= 0) {
                    return result;
                }
                result = new SparseArray<>(x.length);
                // Sorting moves each view together with its coordinates, so the three arrays stay
                // aligned.
                sortView(x, y, views);
                int index = 0;
                for (int i = 0; i < x.length; i++) {
                    // Null slots left over from filtering get no number, so the indexes stay
                    // consecutive.
                    if (views[i] != null) {
                        index++;
                        result.put(index, views[i]);
                        TextView badge = (TextView) views[i].findViewById(R.id.item_badge);
                        if (badge != null) {
                            badge.setVisibility(View.VISIBLE);
                            badge.setText(Integer.toString(index));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            focusables.clear();
        }
        return result;
    }

    /**
     * Same filtering and ordering as the badge variant, but no badge is touched; the visible views
     * and their top-left points come back in a BadgeHold, or null if nothing is focusable or an
     * exception is caught.
     */
    public BadgeHold findBadgeHold(ViewGroup root, Rect rootRect, int orientation,
                                   int preEdge, int nextEdge) {
        BadgeHold result = null;
        final ArrayList<View> focusables = mTempList;
        try {
            focusables.clear();
            root.addFocusables(focusables, View.FOCUS_FORWARD);
            if (!focusables.isEmpty()) {
                final int N = focusables.size();
                int count = 0;
                int[] x = new int[N];
                int[] y = new int[N];
                View[] views = new View[N];
                for (int i = 0; i < N; i++) {
                    View focusable = focusables.get(i);
                    focusable.getFocusedRect(mOtherRect);
                    root.offsetDescendantRectToMyCoords(focusable, mOtherRect);
                    if (isOnScreen(rootRect, mOtherRect, orientation, preEdge, nextEdge)) {
                        x[count] = mOtherRect.left;
                        y[count] = mOtherRect.top;
                        views[count] = focusable;
                        count++;
                    }
                }
                if (x == null || x.length <= 0) {
                    return result;
                }
                ArrayList<Point> points = new ArrayList<>(x.length);
                SparseArray<View> locations = new SparseArray<>(x.length);
                sortView(x, y, views);
                Point point = new Point();
                int index = 0;
                for (int i = 0; i < x.length; i++) {
                    if (views[i] != null) {
                        index++;
                        locations.put(index, views[i]);
                        // A fresh Point for each entry keeps the list items from sharing one
                        // object.
                        Point this_point = new Point(point);
                        this_point.set(x[i], y[i]);
                        points.add(this_point);
                    }
                }
                result = new BadgeHold(locations, points);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            focusables.clear();
        }
        return result;
    }

    /**
     * Orientation 1 tests the vertical span and any other value the horizontal one; the edges
     * widen the window, e.g. root bottom 1080 with nextEdge 50 still accepts an item whose bottom
     * is 1130.
     */
    private boolean isOnScreen(Rect rootRect, Rect destRect,
                               int orientation, int preEdge, int nextEdge) {
        if (orientation == 1) { // vertical
            return (destRect.bottom - nextEdge <= rootRect.bottom)
                    && (destRect.top + preEdge >= rootRect.top);
        } else {
            return (destRect.right - nextEdge <= rootRect.right)
                    && (destRect.left + preEdge >= rootRect.left);
        }
    }

    /**
     * Bubble sort over whole arrays that swaps neighbours whenever SortRule says the left one
     * comes later.
     */
    private void sortView(int[] x, int[] y, View[] views) {
        int length = x.length;
        for (int i = 0; i < length - 1; i++) {
            for (int j = 0; j < length - 1 - i; j++) {
                if (SortRule(x[j], y[j], x[j + 1], y[j + 1])) {
                    int tx = x[j];
                    x[j] = x[j + 1];
                    x[j + 1] = tx;
                    int ty = y[j];
                    y[j] = y[j + 1];
                    y[j + 1] = ty;
                    View view = views[j];
                    views[j] = views[j + 1];
                    views[j + 1] = view;
                }
            }
        }
    }

    /**
     * True when the first point comes after the second in reading order: lower down, or on the
     * same row and further right; e.g. (300,0) against (100,0) is true, so they swap.
     */
    private boolean SortRule(int x1, int y1, int x2, int y2) {
        return y1 > y2 || (y1 == y2 && x1 > x2);
    }
}
