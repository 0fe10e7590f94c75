/*
 * Callbacks for a tab becoming selected and for focus moving between tab indexes.
 */
package com.ixraren.tvsports.widget.navigationbar;

public interface OnTabSelectListener {
    public void onTabSelected(int currentIndex);
    public void onTabFocusMove(boolean focus, int originIndex, int targetIndex);
}
