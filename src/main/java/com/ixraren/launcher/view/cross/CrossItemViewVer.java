/*
 * A cell view that binds its title from BaseCrossItemData and reports its cell size from dimension
 * resources. It builds zoom-in and zoom-out animators that scale the title between 1 and 1.2 over
 * 300 ms. The title is found in onFinishInflate, so initView and initAnimation rely on inflation
 * from a layout holding that id. showSelf fades the whole view in, and cancleAnim stops that fade.
 */
package com.ixraren.launcher.view.cross;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

public class CrossItemViewVer extends BaseCrossItemView{
	public CrossItemViewVer(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
	}

	public CrossItemViewVer(Context context) {
		this(context, null);
	}

	public CrossItemViewVer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public TextView mTitle;
	private float mAlpha = 1f;
	protected int mFocusHeight;

	@Override
	public void initView(BaseCrossItemData data) {
		super.initView(data);
		mTitle.setText(data.mTitle);
		mFocusHeight = getResources().getDimensionPixelSize(R.dimen.cross_border_height);

	}

	protected void initAnimation(){
		// The pivot sits at the horizontal centre and 15% down, measured from this view's layout
		// params, so the params must be set first. For example, 200×300 gives a pivot of (100,
		// 45).
		mTitle.setPivotX(getLayoutParams().width * 0.5F);
		mTitle.setPivotY(getLayoutParams().height *0.15F);
		PropertyValuesHolder pivX = PropertyValuesHolder.ofFloat("scaleX", 1F, 1.2F);
		PropertyValuesHolder pivY = PropertyValuesHolder.ofFloat("scaleY", 1F, 1.2F);
		
		// Assigned to inherited animator fields.
		mZoomInAnimation = new ObjectAnimator();
		mZoomInAnimation.setTarget(mTitle);
		mZoomInAnimation.setValues(pivX,pivY);
		mZoomInAnimation.setDuration(300);
		
		PropertyValuesHolder pivX1 = PropertyValuesHolder.ofFloat("scaleX", 1.2F, 1F);
		PropertyValuesHolder pivY1 = PropertyValuesHolder.ofFloat("scaleY", 1.2F, 1F);
		
		mZoomOutAnimation = new ObjectAnimator();
		mZoomOutAnimation.setTarget(mTitle);
		mZoomOutAnimation.setValues(pivX1,pivY1);
		mZoomOutAnimation.setDuration(300);
	}

	/**
	 * Selection changes are swallowed and not passed to super, so the selected state never changes
	 * here.
	 */
	@Override
	public void setSelected(boolean arg0) {
	}
	
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitle = (TextView) findViewById(R.id.cross_item_ver_title);
	}

	@Override
	public int getCellHeight() {
		return getResources().getDimensionPixelSize(R.dimen.cross_cell_height_ver);
	}

	@Override
	public int getCellWidth() {
		return getResources().getDimensionPixelSize(R.dimen.cross_cell_width_ver);
	}

	private ObjectAnimator mSelfAnimation;

	public void showSelf(int time, float alpha) {
		mAlpha = alpha;
		// Each call creates a new animator and overwrites the field, so cancleAnim only stops the
		// latest fade. The fade starts from 0.01 rather than 0.
		mSelfAnimation = new ObjectAnimator();
		PropertyValuesHolder pivX = PropertyValuesHolder.ofFloat("alpha", 0.01f, alpha);
		mSelfAnimation.setValues(pivX);
		mSelfAnimation.setTarget(this);
		mSelfAnimation.setDuration(time);
		mSelfAnimation.start();
	}

	public void cancleAnim() {
		// The field is null until showSelf has run once.
		if (mSelfAnimation != null) {
			mSelfAnimation.cancel();
		}
	}
}
