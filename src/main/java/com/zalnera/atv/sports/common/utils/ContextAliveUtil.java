/*
 * Tells whether a Fragment, Context or Activity can still be used. The Fragment and Context checks
 * both end in isActivityAlive. A null argument is never alive, and a Context that is not an
 * Activity always counts as alive.
 */
package com.zalnera.atv.sports.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

public class ContextAliveUtil {

    public static boolean isFragmentAlive(Fragment fragment){
        if(fragment==null){
            return false;
        }
        boolean isFragmentAlive = isActivityAlive(fragment.getActivity());
        return isFragmentAlive;
    }
    public static boolean isContextAlive(Context context){
        if(context == null){
            return false;
        }
        if (!(context instanceof Activity)){
            //not Activity
            return true;
        }
        boolean isContextAlive = isActivityAlive((Activity)context);
        return isContextAlive;
    }
    public static boolean isActivityAlive(Activity activity){
        if(activity == null){
            return false;
        }
        // Despite its name, this holds whether the activity is gone. isDestroyed is read only on
        // API 17 and up, then isFinishing is checked, and the negation is returned.
        boolean isActivityAlive = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 4.2 or later
            isActivityAlive =  activity.isDestroyed();
        } else {
            // 4.2 below
            isActivityAlive = false;
        }
        if(!isActivityAlive){
            isActivityAlive = activity.isFinishing();
        }
        return !isActivityAlive;
    }
}
