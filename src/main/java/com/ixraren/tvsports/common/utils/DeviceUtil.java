package com.ixraren.tvsports.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.common.CommonApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Device and channel checks of the sports module. The channel decides: the touch-sports channel is a
 * touch device, the Sony channel the one model with its own exemption and logo; every other build
 * is a plain TV box.
 */
public class DeviceUtil {

    /** Touch devices: the touch-sports channel. */
    public static boolean isTouchDevice() {
        return ChannelUtil.getChannelIsTouchSports();
    }

    public static boolean isTouchMode() {
        return isTouchDevice();
    }

    public static boolean isTouchScreen() {
        return isTouchDevice();
    }

    /** Touch layout of the schedule filter (shown instead of the menu tip). */
    public static boolean isTvMode() {
        return isTouchDevice();
    }

    public static boolean isTv() {
        return !isTouchDevice();
    }

    public static boolean isTvDevice() {
        return !isTouchDevice();
    }

    /** The home page scrolls as one list (the video window collapses) on touch devices. */
    public static boolean isScrollHomeMode() {
        return isTouchDevice();
    }

    public static boolean isScrollPreloadEnabled() {
        return isScrollHomeMode();
    }

    public static boolean needResetPage() {
        return isScrollHomeMode();
    }

    public static boolean isNewHome() {
        return true;
    }

    /** Focus frames and focus moves are off on touch devices. */
    public static boolean isFocusDisabled() {
        return isTouchDevice();
    }

    public static boolean isFocusRestricted() {
        return isTouchDevice();
    }

    public static boolean isGuideEnabled() {
        return !isTouchDevice();
    }

    public static boolean isSupported() {
        return !isTouchDevice();
    }

    public static boolean isBackExitFullScreenEnabled() {
        return !isTouchDevice();
    }

    public static boolean isCancelSubscribeShown() {
        return isTouchDevice();
    }

    public static boolean isAlwaysMarquee() {
        return SwitchConstants.SHOW_MARQUEE_EFFECT;
    }

    public static boolean isMarqueeAlwaysOn() {
        return SwitchConstants.SHOW_MARQUEE_EFFECT;
    }

    public static boolean isSpecialModel() {
        return ChannelUtil.getChannelIsSony();
    }

    public static boolean isExemptModel() {
        return ChannelUtil.getChannelIsSony();
    }

    public static boolean isPureEdition() {
        return ChannelUtil.getChannelIsSony();
    }

    public static boolean isCustomLogoDevice() {
        return ChannelUtil.getChannelIsSony();
    }

    public static boolean isAboutTextHidden() {
        return ChannelUtil.getChannelIsSony();
    }

    public static boolean isRestrictedDevice() {
        return false;
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    public static boolean isLowEndDevice() {
        return false;
    }

    public static boolean isLaunchBlocked() {
        return false;
    }

    public static boolean isLoginRestricted() {
        return false;
    }

    public static boolean isSpecialDevice(Context context) {
        return false;
    }

    public static boolean isPayDisabled(Context context) {
        return isSpecialDevice(context);
    }

    public static boolean isPayHidden(Context context) {
        return isSpecialDevice(context);
    }

    public static boolean isInternalDevice(Context context) {
        return CommonApplication.isInternal();
    }

    public static boolean isEPLChannel(String channel) {
        return ChannelUtil.checkShowEPLPrograms(channel);
    }

    public static boolean hasEthernet() {
        return new File("/sys/class/net/eth0/address").exists();
    }

    /** The exit tip is shown when the home page is the first page of the task. */
    public static boolean shouldShowExitTip(Context context) {
        return !isHomeActivityCreated(context);
    }

    /** Another activity of this module sits below the current one. */
    public static boolean hasPreviousActivity(Activity activity) {
        return com.ixraren.tvsports.common.ActivityManager.size() > 1;
    }

    public static boolean isHomeActivityCreated(Context context) {
        for (WeakReference<Activity> ref : com.ixraren.tvsports.common.ActivityManager.getActivityStack()) {
            Activity a = ref.get();
            if (a instanceof HomeActivity && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHomeActivityRunning(Context context) {
        return isHomeActivityCreated(context);
    }

    /** Started from the home screen: this task's root is not one of our screens. */
    public static boolean isLaunchedFromLauncher(Activity activity) {
        android.app.ActivityManager am = (android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).baseActivity != null
                && TextUtils.equals(tasks.get(0).baseActivity.getClassName(), activity.getClass().getName());
    }
}
