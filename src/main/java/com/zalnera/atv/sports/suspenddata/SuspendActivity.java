/*
 * A match-detail screen with three focusable title tabs for data, lineup and event, which swap
 * fragments into one content frame as each tab gains focus. onCreate reads the match id and status
 * from the launching intent and hides all tabs. initTabs then shows the tabs that apply to that
 * status and focuses the data tab, which triggers the first fragment switch. Key events go first
 * to the fragment behind the focused tab and then to default handling. EventBus messages finish
 * the screen or fade its content, and SwitchFlag posts report leaving the screen or coming back to
 * it.
 */
package com.zalnera.atv.sports.suspenddata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.base.FragmentSwitcher;
import com.zalnera.atv.common.view.TitleView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.k.EmptyHolder;
import com.zalnera.atv.sports.k.SwitchFlag;
import com.zalnera.atv.sports.k.ToggleFlag;
import com.zalnera.atv.sports.suspenddata.data.DataFragment;
import com.zalnera.atv.sports.suspenddata.event.EventFragment;
import com.zalnera.atv.sports.suspenddata.lineup.LineUpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuspendActivity extends CommonBaseActivity {
    @BindView(ViewIdConstants.fl_root)
    FrameLayout fl_root;
    @BindView(ViewIdConstants.v_data)
    TitleView v_data;

    @BindView(ViewIdConstants.v_event)
    TitleView v_event;
    @BindView(ViewIdConstants.v_lineup)
    TitleView v_lineup;
    //头部标题栏tab
    @BindView(ViewIdConstants.v_tab)
    LinearLayout v_tab;
    @BindView(ViewIdConstants.fl_content)
    FrameLayout fl_content;
    /**
     * Created in initTabs and shared by the three focus handlers, so one fragment at a time is
     * shown in fl_content.
     */
    FragmentSwitcher fragmentSwitcher;

    /**
     * Each fragment is created on its tab's first focus and then kept, so coming back to a tab
     * reuses the same instance and match id.
     */
    DataFragment dataFragment;
    LineUpFragment lineUpFragment;
    EventFragment eventFragment;

    private String matchStatus = "";
    /**
     * The tab whose fragment is showing. The focus handlers set it, and dispatchKeyEvent and
     * restoreFocus read it.
     */
    private View currentFocusView;
    Unbinder unbinder;
    String sectionId = "";
    String matchId = "";

    /**
     * Puts the match id and status under the keys that onCreate reads back.
     */
    public static void start(Context context,String matchId,String matchStatus){
        Intent intent = new Intent();
        intent.putExtra("sdspmatch_id",matchId);
        intent.putExtra("match_status",matchStatus);
        intent.setClass(context,SuspendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.sports_activity_suspend_data);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent !=null){
            sectionId = intent.getStringExtra("section_id");
            matchId = intent.getStringExtra("sdspmatch_id");
            matchStatus = intent.getStringExtra("match_status");
        }
        Log.e(TAG, " sectionId=" + sectionId + " sdspMatchId=" + matchId + " mMatchStatus=" + matchStatus);

        // All tabs start hidden, so none shows before initTabs has decided which ones apply to the
        // match status.
        v_data.setVisibility(View.INVISIBLE);
        v_lineup.setVisibility(View.INVISIBLE);
        v_event.setVisibility(View.INVISIBLE);


        initTabs();
    }

    private void disableTabFocus() {
        v_data.setFocusable(false);
        v_lineup.setFocusable(false);
        v_event.setFocusable(false);
    }

    private void enableTabFocus() {
        v_data.setFocusable(true);
        v_lineup.setFocusable(true);
        v_event.setFocusable(true);

    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    private void initTabs() {
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager());

        // Maps the status string to a state: "0" gives 0, "1" gives 1, "2" gives 2 and anything
        // else gives -1. For -1 no case below runs, so all three tabs stay INVISIBLE.
        int curState =
                matchStatus.equals("0") ? 0 :
                        matchStatus.equals("1") ? 1 :
                                matchStatus.equals("2") ? 2 : -1;

        switch (curState) {
            case 0:
            // State 0 shows only data and lineup. GONE removes the event tab from the row instead
            // of leaving an empty slot.
            v_event.setVisibility(View.GONE);
            v_lineup.setVisibility(View.VISIBLE);
            v_data.setVisibility(View.VISIBLE);
            break;
            case 1:
            case 2:
            v_data.setVisibility(View.VISIBLE);
            v_lineup.setVisibility(View.VISIBLE);
            v_event.setVisibility(View.VISIBLE);
            break;
        }
        // If the data tab gains focus, onDataFocusChange runs, which creates and shows the first
        // fragment through the fragmentSwitcher created above.
        v_data.requestFocus();
    }

    /**
     * The check skips redundant setVisibility calls. INVISIBLE keeps the row's space, so the
     * content below does not shift.
     */
    public void hideTabs() {
        if (v_tab.getVisibility() != View.INVISIBLE)
            v_tab.setVisibility(View.INVISIBLE);
    }

    public void showTabs() {
        if (v_tab.getVisibility() != View.VISIBLE)
            v_tab.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Every right-key release turns off focus on the tabs, even when a fragment then consumes
        // the key. This keeps focus in the content until restoreFocus turns tab focus back on.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && action == KeyEvent.ACTION_UP) {
            disableTabFocus();
        }
        // Only the fragment behind the current tab sees the key. If it returns true dispatch stops
        // here; otherwise default dispatch handles it and can move focus.
        if (currentFocusView==v_lineup&&lineUpFragment!=null&&lineUpFragment.handleKeyEvent(event)){
            return true;
        }
        if (currentFocusView==v_data&&dataFragment!=null&&dataFragment.handleKeyEvent(event)){
            return true;
        }
        if (currentFocusView==v_event&&eventFragment!=null&&eventFragment.handleKeyEvent(event)){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The listener forwards every focus change, and losses are ignored here. The data fragment is
     * switched in again on each gain, including the one requested in initTabs.
     */
    @OnFocusChange(ViewIdConstants.v_data)
    public void onDataFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            currentFocusView = v;
            enableTabFocus();
            if (dataFragment == null) {
                dataFragment = new DataFragment();
                dataFragment.setMatchId(matchId);
            }
            fragmentSwitcher.switchFragment(dataFragment, ViewIdConstants.fl_content);
        }
    }


    @OnFocusChange(ViewIdConstants.v_lineup)
    public void onLineupFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            enableTabFocus();
            if (lineUpFragment == null) {
                lineUpFragment = new LineUpFragment();
                lineUpFragment.setMatchId(matchId);
            }
            // Unlike the data and event handlers, this one skips the switch when lineup is already
            // the current tab, which is why currentFocusView is updated only after the comparison.
            if (currentFocusView!=v) {
                fragmentSwitcher.switchFragment(lineUpFragment, ViewIdConstants.fl_content);
            }
            currentFocusView = v;
        }
    }

    @OnFocusChange(ViewIdConstants.v_event)
    public void onEventFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            currentFocusView = v;
            enableTabFocus();
            if (eventFragment == null) {
                eventFragment = new EventFragment();
                // The match id is passed as the event id.
                eventFragment.setEventId(matchId);
            }
            fragmentSwitcher.switchFragment(eventFragment, ViewIdConstants.fl_content);
        }
    }

    /**
     * Hiding uses GONE, the same way initTabs drops the event tab for state 0.
     */
    public void setEventTabVisible(boolean visibility) {
        v_event.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Any EmptyHolder posted on the bus closes this screen; ThreadMode.MAIN delivers it on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestoryEvent(EmptyHolder holder) {
        Log.i(TAG, "onDestoryEvent: ");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Posts SwitchFlag(false) before the default back handling finishes the activity.
        EventBus.getDefault().post(new SwitchFlag(false));
        super.onBackPressed();
    }

    /**
     * Turns tab focus back on first, since a right-key release may have switched it off. Returns
     * false if no tab has been focused yet or if the focus request fails.
     */
    public boolean restoreFocus() {
        enableTabFocus();
        if (currentFocusView != null) {
            return currentFocusView.requestFocus();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields and tab focus listeners, and unregistering stops bus
        // events from reaching this destroyed activity. schedule(null, 0) cancels any pending tick
        // and drops its listener.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        TickScheduler.getInstance().schedule(null,0);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(ToggleFlag toggleFlag) {
        // When enabled, the content and tab row become fully transparent but stay laid out and
        // focusable; when disabled, both return to full opacity.
        if (toggleFlag.enabled) {
            fl_content.setAlpha(0);
            v_tab.setAlpha(0);
        } else {
            fl_content.setAlpha(1);
            v_tab.setAlpha(1);
        }
    }

    /**
     * Counts onResume calls so that only resumes after the first one post SwitchFlag(true).
     * resetResumeCount makes the next resume act as the first again.
     */
    private int resumeCount =0 ;

    public void resetResumeCount(){
        resumeCount = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ...mCount="+resumeCount);
        // For example, the resume right after onCreate sees 0 and posts nothing, while coming back
        // from another screen sees 1 and posts SwitchFlag(true).
        if (resumeCount>0){
            EventBus.getDefault().post(new SwitchFlag(true));
        }
        resumeCount++;
    }
}
