/*
 * Shows one navigation tab whose layout provides a title, an indicator and a focus border, and
 * which records its index in the bar. NavigationBar sets the title and type, calls initView to
 * inflate and size it, then drives its look through select, deselect and updateColors, which read
 * the bar's static colors. getTextViewWidth lets the bar measure title widths for its margins.
 */
package com.ixraren.tvsports.widget.navigationbar;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.DeviceUtil;

/**
 * Default tab item for tab titles.
 */
public class NavigationBarTab extends LinearLayout {

    private TextView titleView;
    private ImageView indicatorView;
    private ImageView focusBorder;

    private int indexInContainer;
    private String title;
    private String type;


    public NavigationBarTab(Context context) {
        super(context);
        // Focusable only on non-touch devices; touch devices select tabs by click.
        if (!DeviceUtil.isTouchDevice()) {
            setFocusable(true);
        }
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public TextView getTtitleView() {
        return titleView;
    }

    /**
     * Load layout and draw Tab into this
     */
    void initView() {
        // Inflates into this tab, so the title, indicator and border are its children; the later
        // findViewById calls depend on that.
        inflate(getContext(), R.layout.layout_navigation_bar, this);
        titleView = (TextView) findViewById(R.id.tab_item_title);
        indicatorView = (ImageView) findViewById(R.id.tab_item_indicator);
        focusBorder = (ImageView) findViewById(R.id.focus_border);
        updateTitle();
        // Tabs whose type is "12" get a separate border drawable and start with the vip normal
        // color.
        if (null != focusBorder && "12".equals(type)) {
            focusBorder.setBackgroundResource(R.drawable.bg_home_tab_item_vip_title);

            titleView.setTextColor(NavigationBar.titleTextColorVipNormal);
        }
        SizeUtil.getInstance(getContext()).scaleView(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Get this tab's position/index in parent tab container
     *
     * @return -
     */
    int getIndexInTabContainer() {
        return indexInContainer;
    }

    /**
     * Set tab item's index in container, called by NavigationBar when
     * laying out the tabs.
     *
     * @param indexInContainer -
     */
    void setIndexInContainer(int indexInContainer) {
        this.indexInContainer = indexInContainer;
    }

    void select(boolean hasFocus) {
        // Marking the tab selected and playing the sound happen only on an actual state change, so
        // repeated selects are silent.
        if (!isSelected()) {// 判断状态，避免不必要的声音播放
            setSelected(true);
            playSoundEffect(SoundEffectConstants
                    .getContantForFocusDirection(FOCUS_LEFT));
        }
        updateColors(true, hasFocus);
    }

    void deselect(boolean hasFocus) {
        updateColors(false, hasFocus);
        setSelected(false);
        if (isSelected()) {
            playSoundEffect(SoundEffectConstants
                    .getContantForFocusDirection(FOCUS_LEFT));
        }
    }

    public ImageView getFocusBorder() {
        return focusBorder;
    }

    /**
     * The indicator follows select, while the color follows both flags. select(false) shows the
     * highlight color without the indicator; deselect(true) shows the indicator with the selected
     * color; deselect(false) hides the indicator and uses the normal color. Type "12" swaps in the
     * vip colors.
     */
    void updateColors(boolean gainFocus, boolean select) {
        indicatorView.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        if (titleView != null) {
            if ("12".equals(type)) {
                if (gainFocus) {
                    titleView.setTextColor(NavigationBar.titleTextColorVip);
                } else {
                    titleView.setTextColor(select ? NavigationBar.titleTextColorVip : NavigationBar.titleTextColorVipNormal);
                }
            } else {
                if (gainFocus) {
                    titleView.setTextColor(NavigationBar.titleTextColorSelect);
                } else {
                    titleView.setTextColor(select ? NavigationBar.titleTextColorSelect : NavigationBar.titleTextColorNormal);

                }
            }
        }

    }

    public int getTextViewWidth() {
        if (titleView != null) {
            return measureText(titleView);
        }
        return 0;
    }

    public int measureText(TextView mTextView) {
        int w = 0;
        // Empty text or a missing view gives 0. Only the text size is copied into a fresh Paint,
        // so the result is the pixel width at that size, truncated to int.
        if (mTextView != null && !TextUtils.isEmpty(mTextView.getText().toString())) {
            Paint p = new Paint();
            p.setTextSize(mTextView.getTextSize());
            w = (int) p.measureText(mTextView.getText().toString());
        }

        return w;
    }
}
