/*
 * Builds the 3x3 nine-key pad and opens ChoiceView for a pressed key. addItems creates keys with
 * ids 0..8 in row order, each bound by its index, and keeps the middle one (id 4) as centerItem.
 * Center or enter on a key hides it, shows the shared ChoiceView and hands it the key's label with
 * the padding from computeOffset. ChoiceView later calls restoreFocus to show and refocus that
 * key. Right on the right column passes focus to SearchActivity, and setChoiceView must be called
 * before any key press.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.full.view.SearchActivity;

/**
 * 九键盘基础控件
 */

public class NineKeyboardBaseView extends GridLayout {

    /**
     * Set by NineKeyboardView after inflation.
     */
    private ChoiceView choiceView;
    /**
     * The id-4 key, exposed through NineKeyboardView.centerFocus.
     */
    public View centerItem;

    /**
     * Design pixels (a 1920 px wide screen), scaled through SizeUtil like ChoiceView's sizes.
     */
    public static int itemSize = 134; //宽高，像素
    public static int itemHorizontalMargin = 33; //item之间的水平间距，像素
    public static int itemVerticalMargin = 16;    //item之间的垂直间距，像素

    public NineKeyboardBaseView(Context context) {
        this(context, null);
    }

    public NineKeyboardBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineKeyboardBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupGrid();
    }

    private void setupGrid() {
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(false);
        setColumnCount(3);
        setOrientation(GridLayout.HORIZONTAL);
        addItems();
    }

    private void addItems() {
        for (int i = 0; i < 9; i++) {
            NineKeyboardItemView itemView = new NineKeyboardItemView(getContext());
            // NineKeyboardItemView.setId also links the bottom row (ids 6..8) down to the t9_kb
            // view.
            itemView.setId(i);
            itemView.bindKey(i);
            SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
            LayoutParams layoutParams = new LayoutParams();
            layoutParams.height = layoutParams.width = sizeUtil.scale(itemSize);
            layoutParams.setGravity(Gravity.CENTER);
            layoutParams.setMargins(sizeUtil.scale(itemHorizontalMargin), sizeUtil.scale(itemVerticalMargin),
                    sizeUtil.scale(itemHorizontalMargin), sizeUtil.scale(itemVerticalMargin));
            if (i == 4) {
                centerItem = itemView;
            }
            // addViewInLayout with preventRequestLayout set adds the key without calling
            // requestLayout.
            addViewInLayout(itemView, -1, layoutParams, true);
        }
    }

    /**
     * Returns the ChoiceView padding: the key's left and top within this grid, moved up and left
     * by a scaled 55 and 30. If scaleSize leaves values unchanged, a key at (233, 182) gives (178,
     * 152).
     */
    public int[] computeOffset(View item) {
        int x = item.getLeft();
        int y = item.getTop();

        int offsetX = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(55);
        int offsetY = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(30);

        LogUtil.debug("x=" + x + "     y=" + y);

        return new int[]{x - offsetX, y - offsetY};
    }

    /**
     * The key hidden while ChoiceView is open; set on each center/enter press and read by
     * restoreFocus.
     */
    public View selectedItem;

    @Override
    @SuppressLint("ResourceType")
    public boolean dispatchKeyEvent(KeyEvent event) {
        //点击按钮时，隐藏当前按键并显示字符选择框
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() ==
                KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            final View selected = findFocus();

            if (selected instanceof NineKeyboardItemView) {
                selectedItem = selected;
                // INVISIBLE rather than GONE keeps the key's grid cell, so the other keys do not
                // shift under the popup.
                selectedItem.setVisibility(INVISIBLE);
                choiceView.setVisibility(VISIBLE);
                choiceView.showSequence(selected.getContentDescription(),
                        computeOffset(selectedItem));
                return true;
            }
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            LogUtil.debugWithTag("NineKeyboardView",findFocus().toString());
            LogUtil.debugWithTag("NineKeyboardView","findFocus().getCid():"+findFocus().getId());
            if(findFocus() instanceof KeyboardItemView)
            {
                // Ids 2, 5 and 8 form the right column: (5 - 2) % 3 is 0, while for id 1 it is -1
                // in Java, so only those three hand off.
                if((findFocus().getId()-2)%3 ==0)
                {
                    SearchActivity activity = (SearchActivity) getContext();
                    activity.focusZeroToOne(findFocus());
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Precondition: a key must have been pressed first, as selectedItem is null until then.
     */
    public void restoreFocus() {
        selectedItem.setVisibility(VISIBLE);
        selectedItem.requestFocus();
    }

    public void setChoiceView(ChoiceView choiceView) {
        this.choiceView = choiceView;
    }
}
