/*
 * Inflates the nine-key panel layout and wires its two children together. NineKeyboardBaseView
 * gets the ChoiceView it shows on a key press, and ChoiceView gets the base view it returns focus
 * to. centerFocus exposes the pad's middle key.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.SearchLayouts;

/**
 * 九键键盘面板。
 */

public class NineKeyboardView extends FrameLayout{

    public View centerFocus;

    public NineKeyboardView(@NonNull Context context) {
        this(context, null);
    }

    public NineKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        initViews();
    }

    private void initViews() {
        // The layout must hold views with ids choice_view and nine_base_view of these types, or
        // the casts or the calls below fail.
        inflate(getContext(), SearchLayouts.search_nine_keyboard,this);
        ChoiceView choiceView = (ChoiceView) findViewById(SearchViewIds.choice_view);
        NineKeyboardBaseView nineBaseView = (NineKeyboardBaseView) findViewById(SearchViewIds.nine_base_view);

        nineBaseView.setChoiceView(choiceView);
        choiceView.setNineKeyboardView(nineBaseView);
        // centerItem is already set, because NineKeyboardBaseView builds its keys in its own
        // constructor during inflation.
        centerFocus = nineBaseView.centerItem;
        LogUtil.debug("mCenterFocus = "+centerFocus);
        // No layout pass has run in the constructor yet, so both sizes print as 0.
        LogUtil.debug("getWidth() = "+getWidth()+"    getHeight()="+getHeight());
    }

}
