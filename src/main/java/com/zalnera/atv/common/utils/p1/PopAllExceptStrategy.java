/*
 * Whenever notified, finishes each live activity below the top whose class name contains none of
 * the given names; the activity passed in is ignored.
 */
package com.zalnera.atv.common.utils.p1;

import android.app.Activity;

public class PopAllExceptStrategy extends BaseFinishStrategy {
    String[] targetNames;

    public PopAllExceptStrategy(String[] targetNames) {
        this.targetNames = targetNames;
    }

    @Override
    public void onActivityFinish(Activity activity) {
        popAllExcept(targetNames, true);
    }
}
