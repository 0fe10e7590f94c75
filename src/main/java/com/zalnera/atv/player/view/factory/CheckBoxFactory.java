/*
 * Creates a checkbox widget from an integer type code. Each of the five constants maps to its own
 * ICheckBox view, and any other value yields a plain ICheckBox. Every view is built with the
 * caller's Context.
 */
package com.zalnera.atv.player.view.factory;

import android.content.Context;

import com.zalnera.atv.player.view.widget.CheckBokShameView;
import com.zalnera.atv.player.view.widget.CheckBoxEngView;
import com.zalnera.atv.player.view.widget.CheckBoxFtView;
import com.zalnera.atv.player.view.widget.CheckBoxScaleView;
import com.zalnera.atv.player.view.widget.CheckBoxSkipView;
import com.zalnera.atv.player.view.widget.ICheckBox;

public class CheckBoxFactory {

    // 缩放
    public final static int CHECKBOX_SCALE = 1;
    public final static int CHECKBOX_FT = 2;
    public final static int CHECKBOX_ENG = 3;
    /**
     * 略过本段
     */
    public final static int CHECKBOX_SKIP = 4;
    public final static int CHECKBOX_SHAME = 5;

    /**
     * A new view is built on every call and nothing is cached, so a caller that asks twice for the
     * same type gets two separate views.
     */
    public static ICheckBox createNoodles(int type, Context context) {
        ICheckBox mCheckView;
        switch (type) {
            case CHECKBOX_SCALE:
                mCheckView = new CheckBoxScaleView(context);
                break;
            case CHECKBOX_FT:
                mCheckView = new CheckBoxFtView(context);
                break;
            case CHECKBOX_ENG:
                mCheckView = new CheckBoxEngView(context);
                break;
            case CHECKBOX_SKIP:
                mCheckView = new CheckBoxSkipView(context);
                break;
            case CHECKBOX_SHAME:
                mCheckView = new CheckBokShameView(context);
                break;
            // Codes outside 1 to 5, such as 0 or 6, fall back to a base ICheckBox rather than
            // failing.
            default:
                mCheckView = new ICheckBox(context);
                break;
        }
        return mCheckView;
    }
}
