/*
 * Frame layout that logs each focus change in its window's view tree while attached, writing hex
 * ids of the views losing and gaining focus. The listener is built once in the constructor,
 * registered on attach and removed on detach.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class FocusFrameLayout extends FrameLayout {
    /**
     * Final so the same instance is added and removed, letting the removal match.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusListener;

    public FocusFrameLayout(Context context) {
        // Every constructor chains to the three-argument one, so the listener is always created.
        this(context, null);
    }

    public FocusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        if (oldFocus != null) {
                            // A view without an id prints ffffffff, the hex form of -1.
                            LogUtils.d("Focus--", "oldFocus:" + Integer.toHexString(oldFocus.getId()));
                        }

                        if (newFocus != null) {
                            LogUtils.d("Focus--", "--newFocus:" + Integer.toHexString(newFocus.getId()));
                        }
                    }
                };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered at attach because the tree observer can differ between attachments.
        getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super while the observer still belongs to this window.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusListener);
        super.onDetachedFromWindow();
    }
}
