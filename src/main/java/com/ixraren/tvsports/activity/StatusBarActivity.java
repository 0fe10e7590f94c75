/*
 * Base activity that pairs each screen with a StatusBarFragment. Both View-based setContentView
 * overloads reuse the fragment tagged "status_bar_tag" or add a new one to
 * R.id.statusbar_container. The activity is then registered as the fragment's update listener, and
 * also as its focus interceptor when fragmentListenerEnabled was set beforehand. Window focus
 * changes are passed to the fragment. Per-tab caches hold group-match and knockout schedules; a
 * knockout entry is dropped once read after it is too old.
 */
package com.ixraren.tvsports.activity;

import android.view.View;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.fragment.StatusBarFragment;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;
import com.ixraren.tvsports.model.schedule.KnockoutSchedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatusBarActivity extends BaseActivity implements StatusBarFragment.UpdateListener, StatusBarFragment
        .FocusInterceptor {

    /**
     * ConcurrentHashMap allows access from several threads but rejects null keys and values, so a
     * null tab code or schedule throws.
     */
    private Map<String, GroupMatchSchedule> groupMatchCache = new ConcurrentHashMap<>();
    private Map<String, KnockoutSchedule> knockoutCache = new ConcurrentHashMap<>();
    protected StatusBarFragment statusBarFragment;
    /**
     * Read only inside bindStatusBarFragment, so it must be set before setContentView for the
     * interceptor to be registered.
     */
    protected boolean fragmentListenerEnabled;

    @Override
    public void setContentView(View layoutResID) {
        super.setContentView(layoutResID);

        bindStatusBarFragment();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        bindStatusBarFragment();
    }

    public void bindStatusBarFragment() {
        // Looking up the tag first keeps a recreated activity or a repeated setContentView from
        // adding a second status bar fragment.
        statusBarFragment = (StatusBarFragment) getSupportFragmentManager().findFragmentByTag("status_bar_tag");
        if (statusBarFragment == null) {
            statusBarFragment = StatusBarFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.statusbar_container, statusBarFragment, "status_bar_tag")
                    .commit();
        }
        if (fragmentListenerEnabled) {
            statusBarFragment.setFocusInterceptor(this);
        }
        statusBarFragment.setUpdateListener(this);
    }

    public void setStatusBarVisible(boolean visible) {
        if (statusBarFragment != null) {
            // Visible means focus is unblocked; hidden blocks focus on the status bar.
            statusBarFragment.setFocusBlocked(!visible);
        }
    }

    public void setStatusBarAfterLayout(final ViewGroup rootView) {
        if (rootView == null) {
            return;
        }
        // Waits for the first layout in which rootView has children, then removes itself and
        // unblocks the status bar; if rootView never gets children it stays registered.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int
                    oldTop, int oldRight, int oldBottom) {
                TLog.d("v -> " + v + ", left -> " + left + ", top -> " + top + ", " +
                        "right -> " + right + ", bottom -> " + bottom + ", oldLeft -> " + oldLeft + ", oldTop -> " +
                        oldTop + ", " + "oldRight -> " + oldRight + ", oldBottom -> " + oldBottom + ", ChildCount -> " +
                        rootView.getChildCount());
                if (rootView.getChildCount() > 0) {
                    rootView.removeOnLayoutChangeListener(this);
                    setStatusBarVisible(true);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TLog.d("hasFocus -> " + hasFocus);
        if (statusBarFragment != null) {
            if (hasFocus) {
                // Gaining focus marks the focus time; losing it reports the focused view.
                statusBarFragment.markFocusTime();
            } else {
                statusBarFragment.reportFocusedView();
            }
        }
    }

    @Override
    public boolean canMoveFocusDown() {
        // The status bar may not pass focus down unless a subclass overrides this.
        return false;
    }

    public void setFragmentListenerEnabled(boolean enabled) {
        this.fragmentListenerEnabled = enabled;
    }

    @Override
    public void onUserStateChanged() {
        TLog.d("onUserInfoChanged>>>User info has changed!");
    }

    public void putKnockoutSchedule(String tabCode, KnockoutSchedule knockoutSchedule) {
        // Replaces any earlier entry for the same tab.
        knockoutCache.put(tabCode, knockoutSchedule);
    }

    public KnockoutSchedule getKnockoutSchedule(String tabCode) {
        KnockoutSchedule knockoutSchedule = knockoutCache.get(tabCode);
        if (knockoutSchedule != null) {
            long currentTime = System.currentTimeMillis();
            // An entry is stale when its update time is unset (zero or less) or its age has
            // reached REFRESH_TIME minus REFRESH_OFFSET_TIME. An entry exactly at that age counts
            // as stale because the test is >=. Stale entries are removed and null is returned so
            // the caller fetches again.
            if (knockoutSchedule.getUpdateTime() <= 0 || (currentTime - knockoutSchedule.getUpdateTime()) >=
                    (GameScheduleUtil.REFRESH_TIME - GameScheduleUtil.REFRESH_OFFSET_TIME)) {
                knockoutCache.remove(tabCode);
                knockoutSchedule = null;
            }
        }
        return knockoutSchedule;
    }
}
