/*
 * Keeps one process-wide registry of live hall cards and timeline points and tracks which card has
 * focus. Both are held through weak references, so views that are collected drop out. Cards report
 * focus changes here, which updates the current card and forwards the change to a single listener.
 * The four getNext methods turn a direction key into a target item by reading the adapter's
 * section lists, keyed by each card's date, and the recommend list; the caller then finds the card
 * through getViewByHashCode.
 */
package com.zalnera.androidxl.view.live;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.model.live.LiveAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Focus of the live hall cards: the cards by their item's hashCode (LiveAdapter registers each bound
 * card), the section time points, the focused card, and the card a direction key moves to. The list
 * is two columns per section (LiveAdapter: even positions in a section left, odd right); the
 * recommend cards (date -3) form one row above the list.
 */
public class ShowCaseFocusManager {

    public interface ShowCaseFocusListener {
        void onShowCaseFocused(ShowCase newCase, boolean gainFocus);
    }

    /**
     * Created lazily under the class lock by getInstance; the same instance serves every caller.
     */
    private static ShowCaseFocusManager sInstance;

    /**
     * Keyed by the item's hashCode; a lookup yields null once a card is collected, so callers must
     * handle a missing view.
     */
    public SparseArray<WeakReference<ShowCase>> mCaseList = new SparseArray<WeakReference<ShowCase>>();
    public List<WeakReference<TimePoint>> mTimePointList = new ArrayList<WeakReference<TimePoint>>();

    private WeakReference<ShowCase> mCurrent;
    private ShowCaseFocusListener mListener;

    public static synchronized ShowCaseFocusManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShowCaseFocusManager();
        }
        return sInstance;
    }

    public void setShowCaseFocusListener(ShowCaseFocusListener listener) {
        mListener = listener;
    }

    /**
     * A loss of focus clears the current card only when it is the card being lost, so a late loss
     * event from the old card, arriving after the new card's gain, leaves the new card current.
     * The listener hears both gains and losses.
     */
    public void notifyShowCaseFocusChanged(ShowCase showCase, boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            mCurrent = new WeakReference<ShowCase>(showCase);
        } else if (getCurrentFocusedShowCase() == showCase) {
            mCurrent = null;
        }
        if (mListener != null) {
            mListener.onShowCaseFocused(showCase, gainFocus);
        }
    }

    public ShowCase getCurrentFocusedShowCase() {
        return mCurrent != null ? mCurrent.get() : null;
    }

    public ShowCase getViewByHashCode(int hashCode) {
        WeakReference<ShowCase> ref = mCaseList.get(hashCode);
        return ref != null ? ref.get() : null;
    }

    /** Highlights the time point of the focused card's section only. */
    public void updateTimePoint(int sectionIndex) {
        for (WeakReference<TimePoint> ref : mTimePointList) {
            TimePoint point = ref.get();
            if (point != null) {
                point.setHover(point.sectionIndex == sectionIndex);
            }
        }
    }

    /** Focuses the first recommend card when the recommend row shows, else the first list card. */
    public void initDefaultFocus(LiveAdapter adapter, final RecyclerView recyclerView) {
        LiveHallItem first = null;
        List<LiveHallItem> recommend = adapter.getRecommendData();
        if (!adapter.isRecommendLayerHided() && recommend != null && !recommend.isEmpty()) {
            first = recommend.get(0);
        } else if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            first = adapter.getData().get(0);
        }
        if (first == null) {
            return;
        }
        // The hashCode is captured before posting, so the runnable looks up whichever card is
        // bound to that item once the scroll has laid out and registered it; if none is registered
        // by then, nothing gets focus.
        final int hashCode = first.hashCode();
        recyclerView.scrollToPosition(0);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ShowCase view = getViewByHashCode(hashCode);
                if (view != null) {
                    view.requestFocus();
                }
            }
        });
    }

    public LiveHallItem getNextUpItem(ShowCase current, LiveAdapter adapter) {
        // The recommend row is the top row, so nothing lies above it.
        if (current.date == LiveHallItem.SECTION_RECOMMEND) {
            return null;
        }
        List<LiveHallItem> section = sectionOf(current, adapter);
        int index = section != null ? section.indexOf(current.mItem) : -1;
        if (index < 0) {
            return null;
        }
        // With two columns per row, index - 2 is the same column one row up; for example, index 3
        // goes to 1.
        if (index >= 2) {
            return section.get(index - 2);
        }
        List<LiveHallItem> previous = neighbourSection(current, adapter, -1);
        if (previous != null) {
            // Example: a previous section of 6 cards (last 5) sends the left column to 4 and the
            // right column to 5; a section of 5 cards (last 4) has one card in its last row, so
            // both columns go to 4.
            int column = index % 2;
            int last = previous.size() - 1;
            // the previous section's last row, same column when that row has it
            if (last % 2 == column || last == 0) {
                return previous.get(last);
            }
            return previous.get(last - 1 + column);
        }
        // From the first row of the first section, the target is the recommend row's first card,
        // but only while that row is shown.
        List<LiveHallItem> recommend = adapter.getRecommendData();
        if (!adapter.isRecommendLayerHided() && recommend != null && !recommend.isEmpty()) {
            return recommend.get(0);
        }
        return null;
    }

    public LiveHallItem getNextDownItem(ShowCase current, LiveAdapter adapter) {
        if (current.date == LiveHallItem.SECTION_RECOMMEND) {
            List<LiveHallItem> list = adapter.getData();
            return list != null && !list.isEmpty() ? list.get(0) : null;
        }
        List<LiveHallItem> section = sectionOf(current, adapter);
        int index = section != null ? section.indexOf(current.mItem) : -1;
        if (index < 0) {
            return null;
        }
        // Example: in a section of 5, index 2 goes down to 4, while index 3 has no card below it
        // in its section and moves to the next section.
        if (index + 2 < section.size()) {
            return section.get(index + 2);
        }
        List<LiveHallItem> next = neighbourSection(current, adapter, 1);
        if (next != null) {
            int column = index % 2;
            // Keeps the column in the next section's first row; a right-column card above a
            // section of one card goes to that one card.
            return column < next.size() ? next.get(column) : next.get(0);
        }
        return null;
    }

    public LiveHallItem getNextLeftItem(ShowCase current, LiveAdapter adapter) {
        if (current.date == LiveHallItem.SECTION_RECOMMEND) {
            List<LiveHallItem> recommend = adapter.getRecommendData();
            int index = recommend.indexOf(current.mItem);
            return index > 0 ? recommend.get(index - 1) : null;
        }
        List<LiveHallItem> section = sectionOf(current, adapter);
        int index = section != null ? section.indexOf(current.mItem) : -1;
        // Only a right-column (odd) card has a left neighbour inside its section; left moves never
        // cross into another section.
        if (index > 0 && index % 2 == 1) {
            return section.get(index - 1);
        }
        return null;
    }

    public LiveHallItem getNextRightItem(ShowCase current, LiveAdapter adapter) {
        if (current.date == LiveHallItem.SECTION_RECOMMEND) {
            List<LiveHallItem> recommend = adapter.getRecommendData();
            int index = recommend.indexOf(current.mItem);
            return index >= 0 && index + 1 < recommend.size() ? recommend.get(index + 1) : null;
        }
        List<LiveHallItem> section = sectionOf(current, adapter);
        int index = section != null ? section.indexOf(current.mItem) : -1;
        // Only a left-column (even) card with a card after it has a right neighbour.
        if (index >= 0 && index % 2 == 0 && index + 1 < section.size()) {
            return section.get(index + 1);
        }
        return null;
    }

    private List<LiveHallItem> sectionOf(ShowCase current, LiveAdapter adapter) {
        SparseArray<List<LiveHallItem>> sections = adapter.getSectionData();
        return sections != null ? sections.get(current.date) : null;
    }

    /** The non-empty section before (step -1) or after (step 1) the card's section, or null. */
    private List<LiveHallItem> neighbourSection(ShowCase current, LiveAdapter adapter, int step) {
        SparseArray<List<LiveHallItem>> sections = adapter.getSectionData();
        if (sections == null) {
            return null;
        }
        // SparseArray indices run in ascending key order, so step -1 reaches the section with the
        // next lower date key; empty sections are skipped.
        int i = sections.indexOfKey(current.date);
        if (i < 0) {
            return null;
        }
        for (i += step; i >= 0 && i < sections.size(); i += step) {
            List<LiveHallItem> list = sections.valueAt(i);
            if (list != null && !list.isEmpty()) {
                return list;
            }
        }
        return null;
    }
}
