/*
 * Pops up a small 3x3 letter picker over a pressed nine-key key and turns a D-pad choice into a
 * keyword callback. NineKeyboardBaseView calls showSequence with the key's content description and
 * a padding offset. The label's length picks one of three fixed shapes, each with focus links that
 * keep D-pad moves inside the popup. Center or enter on a letter passes it to the HistoryCallback,
 * hides the popup and returns focus to the key through NineKeyboardBaseView.restoreFocus; back
 * does the same without the callback. setNineKeyboardView must be called before keys arrive, while
 * the input listener is optional.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.GridLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.history.HistoryCallback;

/**
 * 字母选择面板
 */

public class ChoiceView extends GridLayout {

    /**
     * Set by NineKeyboardView after inflation; restoreFocus on it shows the hidden key again and
     * refocuses it.
     */
    private NineKeyboardBaseView nineKeyboardView;
    /**
     * Side of each letter cell, scaled once at class load from the application context, so every
     * popup shares it.
     */
    public static int itemSize = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(76);
    public static int itemMargin = SizeUtil.getInstance(BaseApplication.sContext).scaleSize(2);

    public ChoiceView(Context context) {
        this(context, null);
    }

    public ChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // The grid is a fixed 3x3, and clipping is off so children can draw outside their cells
        // and the padding.
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(false);
        setColumnCount(3);
        setRowCount(3);
        setOrientation(GridLayout.HORIZONTAL);
    }

    /**
     * Optional: when null, a chosen letter still closes the popup but is reported to no one.
     */
    private HistoryCallback inputListener;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only while focus is on a popup letter; presses that reach this view with focus
        // elsewhere fall through to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode()
                == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (findFocus() instanceof ChoiceItemView) {
                if (inputListener != null) {
                    String keyword = findFocus().getContentDescription().toString();
                    inputListener.onKeywordSelected(keyword);
                }
                // Hiding happens after the callback, and the event is not consumed here, so it
                // still goes on to super.dispatchKeyEvent.
                setVisibility(GONE);
                nineKeyboardView.restoreFocus();
            }
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            // Back is consumed only while a letter has focus; otherwise it goes on to the default
            // dispatch and the parents.
            if (findFocus() instanceof ChoiceItemView) {
                setVisibility(GONE);
                nineKeyboardView.restoreFocus();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * loc is the left/top padding that places the grid relative to the pressed key, from
     * NineKeyboardBaseView.computeOffset. The lengths match the key labels: 2 for "01", 4 for
     * three-letter keys such as "2ABC", and 5 for "7PQRS" and "9WXYZ". Any other length leaves the
     * popup empty.
     */
    public void showSequence(CharSequence sequence, int[] loc) {
        setPadding(loc[0], loc[1], 0, 0);
        // Clears the previous key's letters so each call starts from an empty grid.
        removeAllViews();
        switch (sequence.length()) {

            case 2:
                layoutTwoItems(sequence);
                break;

            case 4:
                layoutFourItems(sequence);
                break;

            case 5:
                layoutFiveItems(sequence);
                break;

            default:
                break;
        }
        LogUtil.debug("loc[0]=" + loc[0] + "    loc[1]=" + loc[1]);
    }

    @SuppressLint("ResourceType")
    private void layoutTwoItems(CharSequence sequence) {
        for (int i = 0; i < 2; i++) {
            ChoiceItemView view = new ChoiceItemView(getContext());
            view.bindText(Character.toString(sequence.charAt(i)), true);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = params.width = itemSize;
            params.setGravity(Gravity.CENTER);
            params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);

            if (i == 0) {
                view.requestFocus();
            }
            view.setId(i);
            params.rowSpec = GridLayout.spec(0);
            params.columnSpec = GridLayout.spec(i);
            addView(view, params);
        }
        findViewById(0).setNextFocusDownId(0);
        findViewById(1).setNextFocusDownId(1);
        findViewById(0).setNextFocusUpId(0);
        findViewById(1).setNextFocusUpId(1);
        findViewById(0).setNextFocusLeftId(0);
        findViewById(1).setNextFocusRightId(1);
        // Replaces the offset padding set by showSequence with a fixed scaled 60, 45, so this
        // two-item popup does not follow the pressed key's position.
        setPadding(SizeUtil.getInstance(BaseApplication.sContext).scaleSize(60), SizeUtil.getInstance(BaseApplication.sContext).scaleSize(45), 0, 0);
    }

    @SuppressLint("ResourceType")
    private void layoutFourItems(CharSequence sequence) {
        for (int i = 0; i < 4; i++) {
            ChoiceItemView view = new ChoiceItemView(getContext());
            view.bindText(Character.toString(sequence.charAt(i)), true);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = params.width = itemSize;
            params.setGravity(Gravity.CENTER);
            params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);

            switch (i) {
                case 0:
                    view.setId(1);
                    params.rowSpec = GridLayout.spec(0);
                    params.columnSpec = GridLayout.spec(1);
                    break;
                // Case 2 falls through to default, which sets its id again to i + 2 = 4 and puts
                // it in row 1, column 1.
                case 2:
                    view.setId(4);
                    view.requestFocus();
                default:
                    view.setId(i + 2);
                    params.rowSpec = GridLayout.spec(1);
                    params.columnSpec = GridLayout.spec(i - 1);
                    break;
            }
            addView(view, params);
        }
        setNextFocusLinks();
        // There is no row below, so down from each letter stays on the same item.
        findViewById(3).setNextFocusDownId(3);
        findViewById(4).setNextFocusDownId(4);
        findViewById(5).setNextFocusDownId(5);
    }

    @SuppressLint("ResourceType")
    private void layoutFiveItems(CharSequence sequence) {
        for (int i = 0; i < 5; i++) {
            ChoiceItemView view = new ChoiceItemView(getContext());
            view.bindText(Character.toString(sequence.charAt(i)), true);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = params.width = itemSize;
            params.setGravity(Gravity.CENTER);
            params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);

            switch (i) {
                case 0:
                    view.setId(1);
                    params.rowSpec = GridLayout.spec(0);
                    params.columnSpec = GridLayout.spec(1);
                    break;
                // Falls through so the middle letter (i = 2) also takes id 4 in row 1, column 1.
                case 2:
                    view.requestFocus();
                default:
                    if (i == 4) {
                        view.setId(7);
                        params.rowSpec = GridLayout.spec(2);
                        params.columnSpec = GridLayout.spec(1);
                    } else {
                        view.setId(i + 2);
                        params.rowSpec = GridLayout.spec(1);
                        params.columnSpec = GridLayout.spec(i - 1);
                    }
                    break;
            }
            addView(view, params);
        }
        setNextFocusLinks();
        // Down from any middle-row letter goes to the bottom letter, and from there left and right
        // lead back to the row ends.
        findViewById(3).setNextFocusDownId(7);
        findViewById(4).setNextFocusDownId(7);
        findViewById(5).setNextFocusDownId(7);
        findViewById(7).setNextFocusDownId(7);
        findViewById(7).setNextFocusLeftId(3);
        findViewById(7).setNextFocusRightId(5);
    }

    @SuppressLint("ResourceType")
    private void setNextFocusLinks() {
        //1
        findViewById(1).setNextFocusUpId(1);
        // Up from the middle row reaches the digit, and the outer edges point at the item itself
        // so focus cannot leave the popup sideways.
        findViewById(1).setNextFocusRightId(5);
        findViewById(1).setNextFocusLeftId(3);
        //3
        findViewById(3).setNextFocusUpId(1);
        findViewById(3).setNextFocusLeftId(3);
        //5
        findViewById(5).setNextFocusUpId(1);
        findViewById(5).setNextFocusRightId(5);
    }

    public void setInputListener(HistoryCallback mInputListener) {
        this.inputListener = mInputListener;
    }

    public void setNineKeyboardView(NineKeyboardBaseView nineKeyboardView) {
        this.nineKeyboardView = nineKeyboardView;
    }
}
