/*
 * Links a title grid and a content grid, both looked up by id after inflation, so the D-pad moves
 * focus between them. dispatchKeyEvent takes over only key-down presses: up while the content grid
 * holds focus, and down while the title grid holds it. Every other key goes to the default
 * dispatch, and so does every key when either grid is missing. moveFocus offers the same two moves
 * to callers that have no key event.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.atv.main.ViewIds;

public class TemplateMultiCategoryLayout extends LinearLayout {

    private MultiPageTitleGridView titleGrid;
    private SlowHorizontalGridView contentGrid;

    public TemplateMultiCategoryLayout(Context context) {
        super(context);
    }

    public TemplateMultiCategoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveFocus(int direction) {
        switch (direction) {
            case View.FOCUS_DOWN:
                // With no starting view, FocusFinder searches only inside titleGrid for a downward
                // move; when nothing is found, the grid itself is asked to take focus. Both grids
                // must already be set by onFinishInflate.
                View nextTitle = FocusFinder.getInstance().findNextFocus(titleGrid, null, View.FOCUS_DOWN);
                if (nextTitle != null) {
                    nextTitle.requestFocus();
                } else {
                    titleGrid.requestFocus();
                }
                break;
            case View.FOCUS_UP:
                View nextContent = FocusFinder.getInstance().findNextFocus(contentGrid, null, View.FOCUS_UP);
                if (nextContent != null) {
                    nextContent.requestFocus();
                } else {
                    titleGrid.requestFocus();
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (titleGrid == null || contentGrid == null) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View view;
            final int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The key is consumed even when focus falls back to the title grid, so the
                    // default dispatch never sees it.
                    if (contentGrid.hasFocus()) {
                        view = FocusFinder.getInstance().findNextFocus(this, contentGrid.getFocusedChild(), View.FOCUS_UP);
                        if (view != null) {
                            view.requestFocus();
                        } else {
                            titleGrid.requestFocus();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (titleGrid.hasFocus()) {
                        // The focused title is passed to setSelected before focus leaves it. The
                        // search then runs across this whole layout from that title and falls back
                        // to the content grid; the event is consumed either way.
                        titleGrid.setSelected(titleGrid.getFocusedChild());
                        view = FocusFinder.getInstance().findNextFocus(this, titleGrid.getFocusedChild(), View.FOCUS_DOWN);
                        if (view == null) {
                            contentGrid.requestFocus();
                        } else {
                            view.requestFocus();
                        }
                        return true;
                    }
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleGrid = (MultiPageTitleGridView) findViewById(ViewIds.container_title);
        contentGrid = (SlowHorizontalGridView) findViewById(ViewIds.container_content);
    }
}
