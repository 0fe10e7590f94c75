/*
 * When a detail-type activity finishes, finishes the stack activities named in the matching target
 * list, starting from the top and including it. Matching is by substring of the class name, and
 * the activity passed in is only used to choose the list.
 */
package com.zalnera.atv.common.utils.p1;

import android.app.Activity;

import com.zalnera.atv.common.utils.LogUtil;

public class ActivityFinishHandler extends BaseFinishStrategy {
    private static final String[] tvDetailFinishTargets = new String[]{".detail.view.DetailActivity", "SearchActivity", "MediaCenterActivity"};
    private static final String[] detailFinishTargets = new String[]{"TVDetailActivity", "ScheduleActivity", "CompetitionActivity", "ScheduleAllActivity", "ScheduleSpecificActivity", "CompetitionDetailActivity", "AllCompetitionActivity", ".detail.view.DetailActivity"};

    @Override
    public void onActivityFinish(Activity activity) {
        if (activity == null) {
            return;
        }
        String className = activity.getClass().getName();
        LogUtil.debug("ActivityFinishHandler", activity.toString());
        // Checked before the TVDetailActivity case.
        if (className.contains(".detail.view.DetailActivity")) {
            finishMatching(detailFinishTargets, false);
        } else if (className.contains("TVDetailActivity")) {
            finishMatching(tvDetailFinishTargets, false);
        }
    }
}
