package com.ixraren.tv.ui.cursor;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base for a non-focusable overlay that marks the focused item. Subclasses supply init() and
 * decide what setFocusView() does with the view.
 */
public abstract class AbsCursorView extends View {

    /*
     * focused view
     */
    protected View mFocusView;

    /*
     * focused view' location
     */
    protected int[]  mFocusLocation   = new int[2];

    /*
     * the location location to indicator view
     */
    protected int[]  mLocation        = new int[2];

    /*
     * the padding of cursor view ,default value = 0
     */
    protected int    mCursorPaddingLeft, mCursorPaddingTop, mCursorPaddingRight, mCursorPaddingBottom;

    /*
     * Default paint.
     */
    protected Paint  mPaint           = new Paint();
    protected Rect   mRect            = new Rect();
    protected final String ATTR_TAG = "UICursorView";

    /**
     * @param context
     *            current context that holds resources.
     */
    public AbsCursorView(Context context) {
        this(context, null);
    }

    /**
     * @param context
     *            current context that holds resources.
     * @param attrs
     *            the attribute set
     */
    public AbsCursorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     *            current context that holds resources.
     * @param attrs
     *            the attribute set
     * @param defStyle
     *            the default style
     */
    public AbsCursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cursor only marks another view, so it must never take focus itself, in touch mode as
        // well.
        setFocusable(false);
        setFocusableInTouchMode(false);
        // init() runs before the subclass's field initializers and constructor body. A subclass
        // field that has an initializer is reset after init() and must not be read inside it.
        init(context, attrs);
    }

    /**
     * initialization.
     * 
     * @param context
     *            current context that holds resources.
     * @param attrs
     *            the attribute set
     */
    protected abstract void init(Context context, AttributeSet attrs);

    /**
     * view gain focus
     * @param view
     * @return true if the view is already the focused view else false
     */
    public boolean setFocusView(View view) {
        // Stores nothing. Subclasses call this first and return early when the view is already
        // current.
        return mFocusView == view;
    }

    /**
     * set padding for cursor area
     * 
     * @param l
     *            left
     * @param t
     *            top
     * @param r
     *            right
     * @param b
     *            bottom
     * @return this.
     */
    public AbsCursorView setCursorPadding(int l, int t, int r, int b) {
        // Only stored. Subclasses that use them read the values on the next draw, and no redraw is
        // requested here.
        mCursorPaddingLeft = l;
        mCursorPaddingRight = r;
        mCursorPaddingTop = t;
        mCursorPaddingBottom = b;
        return this;
    }

    /**
     * set same padding for cursor area
     * 
     * @param padding
     *            padding
     * @return this
     */
    public AbsCursorView setCursorPadding(int padding) {
        return setCursorPadding(padding, padding, padding, padding);
    }

    /**
     * 释放焦点
     */
    public abstract void setUnFocusView(View view);
}
