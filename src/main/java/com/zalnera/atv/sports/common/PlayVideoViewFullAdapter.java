/*
 * Full-screen adapter: dismissal first updates the view's statistics source and leaves full
 * screen, then runs the base dismiss and afterDismiss.
 */
package com.zalnera.atv.sports.common;

import com.zalnera.atv.sports.view.PlayVideoView;

public class PlayVideoViewFullAdapter extends PlayVideoViewAdapter {
    public PlayVideoViewFullAdapter(PlayVideoView view) {
        super(view);
    }

    @Override
    public void onDismiss() {
        if (view != null && view instanceof PlayVideoView) {
            ((PlayVideoView)view).updateStatisticsSource();
            ((PlayVideoView)view).dismissFull();
        }
        super.onDismiss();
    }
}
