/*
 * Builds a six-column grid of 36 StandandKeyboardItemView keys, the letters A to Z and then the
 * digits 1 to 9 and 0. Each key gets its index as its id, so the id rules in
 * StandandKeyboardItemView apply. Centre or Enter on a focused key passes that key's content
 * description to the HistoryCallback. A right press on the rightmost column hands focus to
 * SearchActivity.focusZeroToOne.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.search.full.view.SearchActivity;
import com.zalnera.atv.search.history.HistoryCallback;

/**
 * The three size fields are public static, so changing one affects every grid built afterwards but
 * not grids that already exist.
 */
public class StandardKeyboardView extends GridLayout {
    //每个按键尺寸
    public static int keySize=88;
    //每个按键水平间距
    public static int keyMarginH=8;
    //每个按键竖直间距
    public static int keyMarginV=3;

    /**
     * Index i of this array becomes key i's id, so the order here fixes which key each row and
     * column check refers to.
     */
    private static final String[] keyLabels = {
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "0"
    };

    public StandardKeyboardView(Context context) {
        this(context, null);
    }

    public StandardKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeys();
    }

    @SuppressLint("ResourceType")
    private void initKeys() {
        // Six columns in HORIZONTAL orientation fill row by row, so index i sits at row i/6,
        // column i%6; for example, 14 is row 2, column 2.
        setColumnCount(6);
        setOrientation(HORIZONTAL);
        // Children are not clipped, so a focused key scaled to 1.1 can draw beyond its cell and
        // the padding.
        setClipChildren(false);
        setClipToPadding(false);
        // The grid itself never takes focus; only its keys do.
        setFocusable(false);
        for (int i = 0; i < keyLabels.length; i++) {
            KeyboardItemView item = new StandandKeyboardItemView(getContext());
            item.bindText(keyLabels[i], false);
            // Through the override in StandandKeyboardItemView, this call also sets the next-down
            // target, the column tag and the initial focus request.
            item.setId(i);
            // the sizes are design pixels (a 1920 px wide screen), scaled to this screen as the
            // key's text is
            SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = sizeUtil.scale(keySize);
            lp.setGravity(Gravity.CENTER);
            lp.setMargins(sizeUtil.scale(keyMarginH), sizeUtil.scale(keyMarginV), sizeUtil.scale(keyMarginH), sizeUtil.scale(keyMarginV));
            // Index -1 appends the key, and preventRequestLayout true avoids a relayout request
            // for each of the 36 keys during construction.
            addViewInLayout(item, -1, lp, true);
        }
        // Public for callers; because ids equal indexes, id 14 is the key labelled O.
        defaultFocusView = findViewById(14);
    }

    public View defaultFocusView;

    private HistoryCallback inputListener;

    public void setInputListener(HistoryCallback inputListener) {
        this.inputListener = inputListener;
    }

    @SuppressLint("ResourceType")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The press is consumed only when a key holds focus, and it is still consumed when no
        // listener is set.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN
                && findFocus() instanceof KeyboardItemView) {
            if (inputListener != null) {
                // The keyword comes from the focused key's content description, not from a text
                // field.
                String keyword = findFocus().getContentDescription().toString();
                inputListener.onKeywordSelected(keyword);
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.log("TAG00", findFocus().toString());
            LogUtil.log("TAG00","findFocus().getCid():" + findFocus().getId());
            if (findFocus() instanceof KeyboardItemView) {
                // Only the rightmost column (ids 5, 11 up to 35) is handled here; other right
                // presses fall through, so GridLayout moves focus within the row.
                if ((findFocus().getId() - 5) % 6 == 0) {
                    ((SearchActivity) getContext()).focusZeroToOne(findFocus());
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }




}
