/*
 * RelativeLayout that logs each key dispatch and each focus search. Every override calls super
 * with the same arguments and returns its result, so behaviour is unchanged.
 */
package com.zalnera.atv.sports.activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.atv.sports.common.utils.LogUtils2;

public class MyView extends RelativeLayout{


    public MyView(Context context) {
        super(context);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils2.logDebug( "MyView dispatchKeyEvent");

        return super.dispatchKeyEvent(event);
    }


    /**
     * This is the two-argument search that children call on their parent when focus leaves them.
     */
    @Override
    public View focusSearch(View focused,int direction){

        LogUtils2.logDebug( "MyView focusSearch2");
        return super.focusSearch(focused,direction);
    }
    /**
     * This is the one-argument search called on this view itself.
     */
    @Override
    public View focusSearch(int direction){

        LogUtils2.logDebug( "MyView focusSearch1");


        return super.focusSearch(direction);
    }


}
