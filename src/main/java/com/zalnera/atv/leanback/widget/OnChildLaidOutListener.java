/*
 * Callback that hands over the parent, the child view, its adapter position and its id once that
 * child is laid out.
 */
package com.zalnera.atv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildLaidOutListener {
    /**
     * item view的layout已经结束的回调.
     */
    public void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
