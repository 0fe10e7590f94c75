/*
 * Forwards AdapterCallback lifecycle events to a PlayVideoView stored as a plain Object, and
 * ignores every event while that object is null.
 */
package com.zalnera.atv.sports.common;

import com.zalnera.atv.sports.common.adapter.AdapterCallback;
import com.zalnera.atv.sports.view.PlayVideoView;

public class PlayVideoViewAdapter implements AdapterCallback {

    /**
     * Must be a PlayVideoView or null, because every callback casts it; any other type throws
     * ClassCastException on first use.
     */
    protected final Object view;

    public PlayVideoViewAdapter(Object view) {
        this.view = view;
    }

    @Override
    public void onAttach() {
        if (view != null) {
            ((PlayVideoView) view).attach();
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            // Detach replays onAttach and then onDismiss through virtual calls, so a subclass
            // onDismiss, such as the full-screen one, also runs here.
            onAttach();
            onDismiss();
        }
    }

    @Override
    public void onRefresh() {
        if (view != null) {
            ((PlayVideoView) view).refresh();
        }
    }

    @Override
    public void onSelect() {
        if (view != null) {
            ((PlayVideoView) view).select();
        }
    }

    @Override
    public void onDismiss() {
        if (view != null) {
            ((PlayVideoView) view).dismiss();
            ((PlayVideoView) view).afterDismiss();
        }
    }
}
