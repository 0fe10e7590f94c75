/*
 * Callback run when an activity finishes, letting implementations trim the activity stack.
 */
package com.zalnera.atv.common.utils.p1;

import android.app.Activity;

public interface ActivityFinishStrategy {
    void onActivityFinish(Activity activity);
}
