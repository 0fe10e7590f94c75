/*
 * Wraps a HorizontalGridView that fills the frame and lays cursor views over it to highlight the
 * focused item. The cursor types come from a '|'-separated string, read from the cursorType XML
 * attribute or passed to setCursorType. The grid blocks focus to its children, so it holds focus
 * itself. An internal selection listener and a focus-state listener move every cursor to the new
 * view or hide it, and then pass selection events on to the caller's listener. Most setters
 * delegate to the inner grid and return this for chaining.
 */
package com.ixraren.tv.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.ixraren.tv.ui.cursor.AbsCursorView;
import com.ixraren.tv.ui.cursor.BorderCursorView;
import com.ixraren.tv.ui.cursor.CursorFactory;
import com.ixraren.tv.ui.listview.AbsHorizontalListView.OnScrollListener;
import com.ixraren.tv.ui.listview.AdapterView;
import com.ixraren.tv.ui.listview.AdapterView.OnItemClickListener;
import com.ixraren.tv.ui.listview.AdapterView.OnItemSelectedListener;
import com.ixraren.tv.ui.listview.HorizontalGridView;
import com.ixraren.tv.ui.listview.HorizontalGridView.onFocusStateChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 支持焦点光标的水平gridview
 */
public class HoriGridView extends FrameLayout implements
    ViewTreeObserver.OnGlobalFocusChangeListener {
  /**
   * Serves both as the log tag and as the styleable name that ViewUtil looks up.
   */
  private static final String ATTR_TAG = "UIHoriGridView";
  /**
   * Cursors in the order their types appear in the type string, each added full-size above the
   * grid.
   */
  private ArrayList<AbsCursorView> mCursorViews = null;
  private HorizontalGridView mHGridView;
  /**
   * Internal listener, registered on the grid once and never replaced, so cursor tracking survives
   * caller changes.
   */
  private OnItemSelectedListener mOnItemSelectedListener;
  /**
   * Caller's listener; it is only forwarded to, so setting it never replaces the internal one.
   */
  private OnItemSelectedListener mOutOnItemSelectedListener;

  public HoriGridView(Context paramContext) {
    this(paramContext, null);
  }

  public HoriGridView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public HoriGridView(Context paramContext, AttributeSet attrs,
                      int defStyle) {
    super(paramContext, attrs, defStyle);
    setFocusable(false);
    mCursorViews = new ArrayList<AbsCursorView>();
    // The grid is built with the same attrs and defStyle so its own XML attributes apply; it is
    // added first so cursors added later draw above it.
    mHGridView = new HorizontalGridView(paramContext, attrs, defStyle);
    addView(mHGridView, new ViewGroup.LayoutParams(-1, -1));
    // Children never take focus, so the grid keeps it and the cursor overlays are what show the
    // selection.
    mHGridView
        .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    mOnItemSelectedListener = new OnItemSelectedListener() {
      public void onItemSelected(AdapterView<?> parent, View focusView,
                                 int position, long id) {
        // The cursor moves only while the grid or one of its children has focus, so a selection
        // change made while unfocused, such as selectItem, leaves the cursor hidden.
        if (parent.isFocused() || parent.getFocusedChild() != null) {
          setFocusView(focusView);
        }
        if (mOutOnItemSelectedListener != null) {
          mOutOnItemSelectedListener.onItemSelected(parent, focusView,
              position, id);
        }
      }

      public void onNothingSelected(AdapterView<?> parent) {
        setFocusView(null);
        if (mOutOnItemSelectedListener != null) {
          mOutOnItemSelectedListener.onNothingSelected(parent);
        }
      }

    };
    mHGridView.setOnItemSelectedListener(mOnItemSelectedListener);
    // Losing focus hides all cursors; gaining focus moves them to the newly focused view.
    mHGridView.setFocusStateChangeListener(new onFocusStateChangeListener() {
      @Override
      public void onFocusStateChange(boolean hasFocused, View newFocusedView) {
        if (!hasFocused) {
          setFocusView(null);
        } else {
          setFocusView(newFocusedView);
        }
      }
    });
    // If the styleable lookup or the TypedArray is null, no cursors are created from XML; a
    // missing cursorType reads as null, and setCursorType returns early on it.
    int[] ints = (int[]) ViewUtil.getFieldFromStyleable(paramContext, ATTR_TAG);
    if (ints != null) {
      TypedArray localTypedArray = paramContext.obtainStyledAttributes(
          attrs, ints, defStyle, 0);
      if (localTypedArray != null) {
        String str = localTypedArray.getString(ViewUtil.getAttributeIndex(
            paramContext, ATTR_TAG, "cursorType"));
        setCursorType(str, attrs, defStyle);
        localTypedArray.recycle();
      }
    }
  }

  /**
   * Passing null hides the cursors; null entries in the list are skipped.
   */
  private void setFocusView(View value) {
    Iterator<AbsCursorView> it = mCursorViews.iterator();
    while (it.hasNext()) {
      AbsCursorView localAbsCursorView = (AbsCursorView) it.next();
      if (localAbsCursorView != null) {
        localAbsCursorView.setFocusView(value);
      }
    }
  }

  public ListAdapter getAdapter() {
    return mHGridView.getAdapter();
  }

  public HorizontalGridView getGridView() {
    return mHGridView;
  }

  public int getNumRows() {
    return mHGridView.getNumRows();
  }

  public HoriGridView hideFocusView() {
    setFocusView(null);
    return this;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The focus listener is registered only while attached and removed on detach; its callback
    // just logs the focus change.
    getViewTreeObserver().addOnGlobalFocusChangeListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    super.onDetachedFromWindow();
  }

  @Override
  public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    Log.i(ATTR_TAG, "--onGlobalFocusChanged--from--" + oldFocus + "--to--"
        + newFocus);
  }

  /**
   * Moving the selection triggers the internal listener, but the cursor follows only if the grid
   * has focus.
   */
  public void selectItem(int position) {
    mHGridView.setSelection(position);
  }

  public HoriGridView setAdapter(ListAdapter paramListAdapter) {
    mHGridView.setAdapter(paramListAdapter);
    return this;
  }

  public HoriGridView setChildBottomPadding(int paramInt) {
    mHGridView.setChildBottomPadding(paramInt);
    return this;
  }

  public HoriGridView setChildTopPadding(int paramInt) {
    mHGridView.setChildTopPadding(paramInt);
    return this;
  }

  /**
   * setCursorType must have added at least one cursor, otherwise this throws; only
   * BorderCursorView instances receive the drawable, and other cursor types ignore it.
   */
  public HoriGridView setCursorBorderDrawable(Drawable paramDrawable) {
    if (mCursorViews.isEmpty()) {
      throw new RuntimeException(
          "cursor view is null,you should call setCursorType firstly");
    }
    Iterator<AbsCursorView> it = mCursorViews.iterator();
    while (it.hasNext()) {
      AbsCursorView localAbsCursorView = (AbsCursorView) it.next();
      if (localAbsCursorView instanceof BorderCursorView) {
        ((BorderCursorView) localAbsCursorView)
            .setBorder(paramDrawable);
      }
    }
    return this;
  }

  public HoriGridView setCursorPadding(int paramInt) {
    // Uses one value on all four sides, so setCursorPadding(10) gives every cursor 10, 10, 10, 10
    // and the grid a top padding of 10.
    return setCursorPadding(paramInt, paramInt, paramInt, paramInt);
  }

  public HoriGridView setCursorPadding(int paramInt1, int paramInt2,
                                       int paramInt3, int paramInt4) {
    if (!mCursorViews.isEmpty()) {
      Iterator<AbsCursorView> it = mCursorViews.iterator();
      while (it.hasNext()) {
        AbsCursorView localAbsCursorView = (AbsCursorView) it.next();
        localAbsCursorView.setCursorPadding(paramInt1, paramInt2,
            paramInt3, paramInt4);
      }
      // The grid gets only the second argument as its top padding, and its other sides are zeroed;
      // this is skipped when no cursors exist.
      mHGridView.setPadding(0, paramInt2, 0, 0);
    }
    return this;
  }

  public HoriGridView setCursorType(String paramString) {
    return setCursorType(paramString, null, 0);
  }

  public HoriGridView setCursorType(String paramString, AttributeSet attrs,
                                    int defStyle) {
    // A null or empty string adds no cursors and, returning early, does not hide the existing
    // ones.
    if (TextUtils.isEmpty(paramString)) {
      return this;
    }
    // cursor types are separated by '|'
    String[] arrayOfString = paramString.split("\\|");
    // For example, "a||b" splits into "a", "" and "b": the empty token is skipped, and a token
    // that CursorFactory returns null for adds nothing.
    for (String str : arrayOfString) {
      Object localObject = null;
      if (!TextUtils.isEmpty(str)) {
        localObject = CursorFactory.createCursor(str, getContext(),
            attrs, defStyle);
      }
      if (localObject != null) {
        // Repeated calls append more cursors instead of replacing the existing ones.
        mCursorViews.add((AbsCursorView) localObject);
        addView((View) localObject, new ViewGroup.LayoutParams(-1, -1));
      }
    }
    // New cursors start hidden until the grid gains focus or a focused selection occurs.
    hideFocusView();
    return this;
  }

  public HoriGridView setFillLeft(int paramInt1, int paramInt2) {
    mHGridView.fillLeft(paramInt1, paramInt2);
    return this;
  }

  public HoriGridView setFillRight(int paramInt1, int paramInt2) {
    mHGridView.fillRight(paramInt1, paramInt2);
    return this;
  }

  public HoriGridView setHorizontalSpacing(int paramInt) {
    mHGridView.setHorizontalSpacing(paramInt);
    return this;
  }

  public HoriGridView setListSelector(int resId) {
    mHGridView.setSelector(resId);
    return this;
  }

  public HoriGridView setListSelector(Drawable paramDrawable) {
    mHGridView.setSelector(paramDrawable);
    return this;
  }

  /**
   * Passes the six arguments straight through to the grid's makeAndAddView.
   */
  public HoriGridView setMakeAndAddView(int paramInt1, int paramInt2,
                                        boolean paramBoolean1, int paramInt3, boolean paramBoolean2,
                                        int paramInt4) {
    mHGridView.makeAndAddView(paramInt1, paramInt2, paramBoolean1,
        paramInt3, paramBoolean2, paramInt4);
    return this;
  }

  public HoriGridView setNumRows(int paramInt) {
    mHGridView.setNumRows(paramInt);
    return this;
  }

  public HoriGridView setOnItemClickListener(OnItemClickListener paramOnItemClickListener) {
    mHGridView.setOnItemClickListener(paramOnItemClickListener);
    return this;
  }

  /**
   * Stores the listener without touching the grid, so the internal listener keeps driving the
   * cursors and calls this one after them.
   */
  public HoriGridView setOnItemSelectedListener(
      OnItemSelectedListener paramOnItemSelectedListener) {
    mOutOnItemSelectedListener = paramOnItemSelectedListener;
    return this;
  }

  public HoriGridView setOnScrollListener(OnScrollListener paramOnScrollListener) {
    mHGridView.setOnScrollListener(paramOnScrollListener);
    return this;
  }

  public HoriGridView setOverScrollEffectPadding(int paramInt1, int paramInt2) {
    mHGridView.setOverScrollEffectPadding(paramInt1, paramInt2);
    return this;
  }

  public HoriGridView setPaddingTop(int paramInt) {
    mHGridView.setPaddingTop(paramInt);
    return this;
  }

  public HoriGridView setRowHeight(int paramInt) {
    mHGridView.setRowHeight(paramInt);
    return this;
  }

  public HoriGridView setScrollOffWidth(int paramInt) {
    mHGridView.setScrollOffWidth(paramInt);
    return this;
  }

  public HoriGridView setSpaceWidth(int paramInt1, int paramInt2) {
    mHGridView.setSpaceWidth(paramInt1, paramInt2);
    return this;
  }

  public HoriGridView setStretchMode(int paramInt) {
    mHGridView.setStretchMode(paramInt);
    return this;
  }

  public HoriGridView setVerticalSpacing(int paramInt) {
    mHGridView.setVerticalSpacing(paramInt);
    return this;
  }
}
