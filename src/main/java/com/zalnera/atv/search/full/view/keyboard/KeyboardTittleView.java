/*
 * A focusable tab title for choosing a keyboard, with an indicator bar under its text. Its title
 * and whether right may leave it come from XML attributes. Gaining focus asks SearchActivity to
 * switch to the keyboard named by the title text, unless the title is in its selected color. Up
 * marks it selected first, so focus that comes back after up only clears the mark. Right on a
 * scrollable title hands focus to SearchActivity.focusZeroToOne.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.full.view.SearchActivity;
import com.zalnera.atv.search.SearchStyleables;

public class KeyboardTittleView extends FrameLayout implements View.OnFocusChangeListener {

    private View indicatorView;
    private TextView titleView;
    /**
     * Comes from the can_scroll attribute and defaults to false; only when true does right leave
     * through the activity.
     */
    private boolean scrollable;
    private String title;

    public KeyboardTittleView(Context context) {
        this(context, null);
    }

    public KeyboardTittleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardTittleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews();
        setOnFocusChangeListener(this);
    }

    /**
     * With no attributes, as when built in code, title stays null and scrollable stays false.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    SearchStyleables.KeyboardTittleView);
            title = typedArray.getString(SearchStyleables.KeyboardTittleView_tittle);
            scrollable = typedArray.getBoolean(SearchStyleables.KeyboardTittleView_can_scroll,
                    false);

            // Recycled after both reads, as TypedArray requires.
            typedArray.recycle();

        }
    }

    private void initViews() {
        // readAttributes runs first because initViews needs the title. The layout must contain the
        // tittle TextView and the indicate view.
        inflate(getContext(), SearchLayouts.search_tittle_view, this);
        titleView = (TextView) findViewById(SearchViewIds.tittle);
        indicatorView = findViewById(SearchViewIds.indicate);
        titleView.setText(title);
    }

    public void select() {
        titleView.setTextColor(getResources().getColor(SearchColors.search_item_seleted));
        indicatorView.setBackgroundColor(getResources().getColor(SearchColors.search_item_seleted));
    }

    public void deselect() {
        titleView.setTextColor(getResources().getColor(SearchColors.search_white));
        indicatorView.setBackgroundColor(getResources().getColor(SearchColors.search_transparent));
    }

    /**
     * Selection is kept only as the text color: the title counts as selected exactly when its
     * current color equals the one select sets.
     */
    public boolean isTitleSelected() {
        return titleView.getCurrentTextColor() == getResources().getColor(SearchColors.search_item_seleted);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction()
                == KeyEvent.ACTION_DOWN)
        {
            // Up is not consumed, so the default dispatch still moves focus after the title is
            // marked.
            select();
        } else if (scrollable && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event
                .getAction() == KeyEvent.ACTION_DOWN) {

            LogUtil.debug(findFocus().toString());
            LogUtil.debug("findFocus().getCid():"+findFocus().getId());

            SearchActivity activity = (SearchActivity) getContext();
            activity.focusZeroToOne(findFocus());
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing.
        if (hasFocus) {
            if (isTitleSelected()) {
                deselect();
            } else {
                SearchActivity searchActivity = (SearchActivity) getContext();
                // The title text itself is the name passed to switchKeyboard.
                searchActivity.switchKeyboard(titleView.getText().toString());
            }
        }
    }
}
