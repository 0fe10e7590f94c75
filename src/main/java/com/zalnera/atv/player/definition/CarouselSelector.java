/*
 * Tracks carousel item views through one shared singleton. Each selected view is indexed by its
 * integer position tag, and the most recently selected view is held under the single key "View".
 * select compares the old and new positions to set checked states, and findByTag and findNeighbor
 * look views up by position.
 */
package com.zalnera.atv.player.definition;

import android.view.View;

import com.zalnera.atv.player.view.widget.CarouselIteamBaseView;

import java.util.WeakHashMap;

public class CarouselSelector {
    public WeakHashMap<Object, CarouselIteamBaseView> viewsByView;
    public WeakHashMap<Object, CarouselIteamBaseView> viewsByTag;
    private static final CarouselSelector INSTANCE = new CarouselSelector();

    private CarouselSelector() {
        viewsByView = new WeakHashMap();
        viewsByTag = new WeakHashMap();
    }

    public static CarouselSelector getInstance() {
        return INSTANCE;
    }

    /**
     * Tags must be Integers, since a null tag or a tag of another type fails the int cast.
     * Example: with the old view at 3 and the new view at 1, the new view is checked; with the old
     * view at 1 and the new view at 3, the old view is checked instead.
     */
    public void select(CarouselIteamBaseView newSelectView) {
        viewsByTag.put(newSelectView.getTag(), newSelectView);
        CarouselIteamBaseView oldSelectView = viewsByView.put("View", newSelectView);
        if (oldSelectView != null) {
            int oldPosition = (int) oldSelectView.getTag();
            int newPosition = (int) newSelectView.getTag();
            if (oldPosition > newPosition) {
                oldSelectView.setChecked(false);
                newSelectView.setChecked(true);
            } else if (oldPosition < newPosition) {
                oldSelectView.setChecked(true);
                newSelectView.setChecked(false);
            } else if (oldPosition == newPosition) {
                oldSelectView.setChecked(false);
            }
        }
    }

    public void clear() {
        viewsByView.clear();
        viewsByTag.clear();
    }

    /**
     * Only the view registered at position 2 is unchecked.
     */
    public void clearChecked() {
        View View2 = findByTag(2);
        if (View2 != null) {
            CarouselIteamBaseView itemView2 = (CarouselIteamBaseView) View2;
            itemView2.setChecked(false);
        }
    }


    public View findByTag(int pos) {
        return viewsByTag.get(pos);
    }

    /**
     * With isReverse the next position is returned; otherwise the previous one is returned, and
     * position 1 or lower has none, so tag 1 gives null.
     */
    public View findNeighbor(View view, boolean isReverse) {
        View result = null;
        if (view != null && view.getTag()!=null) {
            int pos = (int) view.getTag();
            if (isReverse) {
                result = viewsByTag.get(pos + 1);
            } else if (pos > 1) {
                result = viewsByTag.get(pos - 1);
            }
        }
        return result;
    }

    public void clearTags() {
        this.viewsByTag.clear();
    }
}
