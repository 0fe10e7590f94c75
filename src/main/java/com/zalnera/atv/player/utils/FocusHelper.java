/*
 * Tracks carousel item views by their Integer tag so focus can step to the neighbouring tag, and
 * remembers the last focused view so checked states can be swapped between the old and new item.
 * setFocus fills both maps, while getFocus and getNextView look views up by tag number. clear and
 * clearAll reset the maps, and one shared instance holds this state for every caller.
 */
package com.zalnera.atv.player.utils;

import android.view.View;

import com.zalnera.atv.player.view.widget.CarouselIteamBaseView;

import java.util.WeakHashMap;

public class FocusHelper {
    private static final FocusHelper ourInstance = new FocusHelper();
    public WeakHashMap focusMap;
    public WeakHashMap preMap;

    private FocusHelper() {
        this.focusMap = new WeakHashMap();
        this.preMap = new WeakHashMap();
    }

    public static FocusHelper getInstance() {
        return ourInstance;
    }

    public void clearCheck() {
        // Tag 2 is looked up directly, so this only unchecks the view registered under tag 2, if
        // there is one.
        View focus = getFocus(2);
        if (focus != null) {
            ((CarouselIteamBaseView) focus).setChecked(false);
        }
    }

    public void setFocus(CarouselIteamBaseView carouselIteamBaseView) {
        this.focusMap.put(carouselIteamBaseView.getTag(), carouselIteamBaseView);
        // put returns the view stored earlier under the fixed "View" key, which lets the previous
        // focus be compared with the new one. Example: going from tag 3 to tag 2 (moving back)
        // unchecks 3 and checks 2, and going from 2 to 3 checks 2 and unchecks 3.
        CarouselIteamBaseView carouselIteamBaseView2 = (CarouselIteamBaseView) this.preMap.put("View", carouselIteamBaseView);
        if (carouselIteamBaseView2 != null) {
            int intValue = ((Integer) carouselIteamBaseView2.getTag()).intValue();
            int intValue2 = ((Integer) carouselIteamBaseView.getTag()).intValue();
            if (intValue > intValue2) {
                carouselIteamBaseView2.setChecked(false);
                carouselIteamBaseView.setChecked(true);
            } else if (intValue < intValue2) {
                carouselIteamBaseView2.setChecked(true);
                carouselIteamBaseView.setChecked(false);
            } else if (intValue == intValue2) {
                carouselIteamBaseView2.setChecked(false);
            }
        }
    }

    public View getFocus(int i) {
        return (View) this.focusMap.get(Integer.valueOf(i));
    }

    public View getNextView(View view, boolean forward) {
        if (!(view == null || view.getTag() == null)) {
            int intValue = ((Integer) view.getTag()).intValue();
            if (forward) {
                return (View) this.focusMap.get(Integer.valueOf(intValue + 1));
            } else if (intValue > 1) {
                return (View) this.focusMap.get(Integer.valueOf(intValue - 1));
            }
        }
        return null;
    }

    public void clear() {
        // preMap is kept, so the next setFocus still compares against the last focused view.
        this.focusMap.clear();
    }

    public void clearAll() {
        this.preMap.clear();
        this.focusMap.clear();
    }
}
