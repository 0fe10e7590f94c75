/*
 * Draws a border drawable around the focused view and slides it over from the previously focused
 * view when focus moves. setFocusView records the old and new views and restarts a 200 ms animator
 * that drives mCurTransRatio from 0 to 1. Each frame invalidates, and onDraw interpolates between
 * the two views' window rects by that ratio, then converts the result into this view's
 * coordinates. No border is drawn until a drawable is supplied, either by the borderCursor
 * attribute or by setBorder.
 */
package com.ixraren.tv.ui.cursor;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.tv.ui.ViewUtil;

/**
 * the cursor style, which is a move border drawable to indicate that the item was selected.
 * 
 */
public class BorderCursorView extends AbsCursorView implements
		ValueAnimator.AnimatorUpdateListener {
	private ObjectAnimator mFocusBorderTransAni;
	private static final String TRANS_PROPERTY = "transRatio";

	private Drawable mBorderDrawable;// bordrer drawable
	private View mLastFocusView;// last to view
	private Rect mBGPadding;
	private float mCurTransRatio;

	private int mBorderLocation[] = new int[2];// location array of border
	private Rect mFromRect = new Rect(), mToRect = new Rect(),
			mTmpRect = new Rect();// location array of drawBorder

	private boolean isShowAlpha;

	public BorderCursorView(Context context) {
		this(context, null);
	}

	public BorderCursorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BorderCursorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final PropertyValuesHolder propertyBorderTrans = PropertyValuesHolder
				.ofFloat(TRANS_PROPERTY, 0.0f, 1.0f);
		mFocusBorderTransAni = new ObjectAnimator();
		mFocusBorderTransAni.setValues(propertyBorderTrans);
		mFocusBorderTransAni.setDuration(200);
		mFocusBorderTransAni.setTarget(this);
		mFocusBorderTransAni.addUpdateListener(this);
	}

	/**
	 * Fills base with the view's window bounds at its unscaled size: with width 100 and scaleX
	 * 1.1, (int)(100 / 1.1) is 90 and (90 - 100) >> 1 is -5, so left lands 5 px right of the
	 * reported location and the width stays 100.
	 */
	private void getViewPosition(View v, Rect base) {
		if (mLocation == null) {
			mLocation = new int[2];
		}
		v.getLocationInWindow(mLocation);
		final int width = v.getWidth();
		final int hight = v.getHeight();
		final float sx = v.getScaleX();
		final float sy = v.getScaleY();
		base.left = mLocation[0] - (((int) (width / sx) - width) >> 1);
		base.top = mLocation[1] - (((int) (hight / sy) - hight) >> 1);
		base.right = base.left + width;
		base.bottom = base.top + hight;
	}

	/**
	 * Runs from the AbsCursorView constructor, before this class's field initializers and before
	 * the animator is built, so it sets only fields without initializers, such as the border
	 * drawable.
	 */
	@Override
	protected void init(Context context, AttributeSet attrs) {
		TypedArray a = null;
		int[] arrayID = null;
		if (null != (arrayID = (int[]) ViewUtil.getFieldFromStyleable(context,
				ATTR_TAG))) {
			a = context.obtainStyledAttributes(attrs, arrayID, 0, 0);
		}
		if (a != null) {
			Drawable d = a
					.getDrawable(ViewUtil.getAttributeIndex(context, ATTR_TAG,
							"borderCursor"));
			if (d != null) {
				setBorder(d);
			}
			a.recycle();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (animation == mFocusBorderTransAni) {
			mCurTransRatio = (Float) animation.getAnimatedValue(TRANS_PROPERTY);
			invalidate();
		}
	}

	/*
	 * draw the border around the focused view. When there is a last focused view, the border
	 * moves from its bounds to the focused view's bounds as the animation runs.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mFocusView == null) {
			return;
		}

		if (mBorderDrawable != null) {
			canvas.save();
			// get border locaiton
			getLocationInWindow(mBorderLocation);
			getViewPosition(mFocusView, mToRect);

			// no last view, will not draw border animation
			if (mLastFocusView == null) {
				// With no previous view the border snaps straight to the focused view; subtracting
				// this view's own window location turns window coordinates into drawing
				// coordinates.
				mTmpRect.left = mToRect.left - mBorderLocation[0];
				mTmpRect.top = mToRect.top - mBorderLocation[1];
				mTmpRect.right = mTmpRect.left + mToRect.width();
				mTmpRect.bottom = mTmpRect.top + mToRect.height();
			} else {
				getViewPosition(mLastFocusView, mFromRect);
				// Each edge moves linearly with the ratio: a left edge going from 100 to 300 sits
				// at 100 + 200 * 0.5 = 200 at ratio 0.5, less this view's window x.
				mTmpRect.left = mFromRect.left
						+ (int) ((mToRect.left - mFromRect.left) * mCurTransRatio)
						- mBorderLocation[0];
				mTmpRect.top = mFromRect.top
						+ (int) ((mToRect.top - mFromRect.top) * mCurTransRatio)
						- mBorderLocation[1];
				mTmpRect.right = mTmpRect.left
						+ mFromRect.width()
						+ (int) ((mToRect.width() - mFromRect.width()) * mCurTransRatio);
				mTmpRect.bottom = mTmpRect.top
						+ mFromRect.height()
						+ (int) ((mToRect.height() - mFromRect.height()) * mCurTransRatio);
			}

			// need to add padding
			mTmpRect.left -= mCursorPaddingLeft;
			mTmpRect.top -= mCursorPaddingTop;
			mTmpRect.right += mCursorPaddingRight;
			mTmpRect.bottom += mCursorPaddingBottom;

			mBorderDrawable.setBounds(mTmpRect);
			// With alpha enabled the border stays invisible until the ratio reaches 0.8 and then
			// follows it, so 0.9 gives (int)(0.9 * 255) = 229.
			if (isShowAlpha) {
				mBorderDrawable
						.setAlpha((int) ((mCurTransRatio < 0.8f ? 0
								: mCurTransRatio) * 0xFF));
			}
			mBorderDrawable.draw(canvas);

			canvas.restore();
		}
	}

	public void setBorder(Drawable border) {
		mBorderDrawable = border;
		if (mBGPadding == null) {
			mBGPadding = new Rect();
		}
		// border must not be null, since its padding is read at once into mBGPadding, which is
		// allocated once and reused.
		mBorderDrawable.getPadding(mBGPadding);
	}

	public void setBorderAlpha(boolean misnot) {
		isShowAlpha = misnot;
	}

	public void setDuration(long time) {
		mFocusBorderTransAni.setDuration(time);
	}

	@Override
	public boolean setFocusView(View view) {
		// Re-focusing the current view returns true without restarting the animation, and a null
		// view hides the cursor and clears both views.
		if (super.setFocusView(view)) {
			return true;
		}
		if (view == null) {
			setVisibility(View.INVISIBLE);
			mFocusView = null;
			mLastFocusView = null;
		} else {
			setVisibility(View.VISIBLE);
			// The old focus becomes the start rect and the animator restarts from 0; on the first
			// focus there is no old view, so the border appears in place.
			mLastFocusView = mFocusView;
			mFocusView = view;
			mFocusBorderTransAni.start();
		}
		return true;
	}

	@Override
	public void setUnFocusView(View view) {
	}
}
