/*
 * Base StatusBar that turns most framework status bar requests into no-ops and tracks whether the
 * device has finished user setup. start() fetches the WindowManager, reads the secure
 * user_setup_complete setting once, registers an observer for later changes, and only then runs
 * the superclass start. The observer compares the setting with the cached flag and calls the
 * abstract onProvisionChanged only when the flag flips, so subclasses hear about provisioning both
 * at start and afterwards. Subclasses supply the boot, provisioning and expanded-panel hooks.
 */
package com.ixraren.launcher.systemui;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

import pptv.support.systemui.PPBarIcon;
import pptv.support.systemui.StatusBar;

public abstract class BaseStatusBar extends StatusBar {

    /**
     * 用户是否初始化
     */
    public static final String USER_SETUP_COMPLETE = "user_setup_complete";

    public WindowManager mWindowManager;

    /**
     * Cached result of the last observer run; it starts false, so a device that is already set up
     * reports a change to true on the first read in start().
     */
    private boolean mDeviceProvisioned = false;

    /**
     * 用于检测用户是否初始化系统
     */
    private ContentObserver mProvisioningObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Any nonzero value counts as set up; a missing setting defaults to 0, which counts as
            // not set up.
            final boolean provisioned = 0 != Settings.Secure.getInt(
                    mContext.getContentResolver(), USER_SETUP_COMPLETE, 0);
            if (provisioned != mDeviceProvisioned) {
                mDeviceProvisioned = provisioned;
                onProvisionChanged(mDeviceProvisioned);
            }
        }
    };

    public BaseStatusBar() {

    }

    /**
     * 系统是否完成初始化
     */
    public boolean isDeviceProvisioned(){
        return mDeviceProvisioned;
    }

    /**
     * 系统初始化状态已改变
     * @param deviceProvisioned 是否已初始化
     */
    public abstract void onProvisionChanged(boolean deviceProvisioned);

    /**
     * 启动完成
     */
    @Override
    public abstract void onBootCompleted();

    @Override
    public void start() {
        mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);

        // Runs the observer by hand so the flag and onProvisionChanged reflect the current
        // setting; registering alone would only report later changes. This happens before
        // super.start(), so the flag is already set when the superclass start runs.
        mProvisioningObserver.onChange(false); // set up
        // Passing true also delivers changes to descendant URIs of the setting.
        mContext.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(USER_SETUP_COMPLETE), true,
                mProvisioningObserver);
        super.start();
    }

    /**
     * 刷新状态条布局
     * @param layoutDirection
     */
    @Override
    protected void refreshLayout(int layoutDirection){
    }

    /**
     * This and the other empty overrides make the matching framework status bar requests do
     * nothing here.
     */
    @Override
    public void setSystemUiVisibility(int status, int visibility) {
        return;
    }

    @Override
    public void disable(int arg0, int arg1, boolean arg2) {
        return;
    }

    @Override
    public void topAppWindowChanged(boolean isShown) {
        return;
    }

    @Override
    public void preloadRecentTasksList() {
        return;
    }

    @Override
    public void cancelPreloadingRecentTasksList() {
        return;
    }

    @Override
    public void closeRecents() {
        return;
    }

    @Override
    public void showScreenPinningRequest() {
        return;
    }

    @Override
    public void resetHeadsUpDecayTimer() {
        return;
    }

    @Override
    public void onShowSearchPanel() {
        return;
    }

    @Override
    public void onHideSearchPanel() {
        return;
    }

    @Override
    public void setWindowState(int window, int state) {
        return;
    }

    /**
     * 更新展开的子panel的位置
     */
    protected abstract void updateExpandedViewPos(int expandedPos);

    @Override
    public void animateExpandNotificationsPanel() {
        // Expanding notifications is redirected to the sub-panel hook, which does nothing unless a
        // subclass overrides animateExpandStatusBarSubPanel.
        animateExpandStatusBarSubPanel();
    }

    public void animateExpandStatusBarSubPanel(){};

    @Override
    public void animateCollapsePanels(int flags) {
        return;
    }

    @Override
    public void animateExpandSettingsPanel() {
        return;
    }

    @Override
    public void toggleRecentsActivity() {
        return;
    }

    @Override
    public void setHardKeyboardStatus(boolean arg0, boolean arg1) {
        return;
    }

    @Override
    public void addIcon(String arg0, int arg1, int arg2, PPBarIcon arg3) {
        return;
    }

    @Override
    public void updateIcon(String arg0, int arg1, int arg2, PPBarIcon arg3, PPBarIcon arg4) {
        return;
    }

    @Override
    public void removeIcon(String arg0, int arg1, int arg2) {
        return;
    }

    @Override
    public void appTransitionPending() {
        return;
    }

    @Override
    public void appTransitionCancelled() {
        return;
    }

    @Override
    public void appTransitionStarting(long arg0, long arg1) {
        return;
    }

    @Override
    public void showAssistDisclosure() {
    }

    @Override
    public void startAssist(Bundle args) {
    }

    @Override
    protected void createAndAddWindows() {

    }


}
