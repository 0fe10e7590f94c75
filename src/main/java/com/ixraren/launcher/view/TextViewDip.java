/*
 * Sizes its text from custom styled attributes. A positive design size is applied in pixels
 * through DisplayUtil.heightOf. Otherwise a base size, picked from TvApplication statics, is
 * scaled by a percentage, or the screen height is divided by a given value, and the result is
 * applied in dip. The one-argument setTextSize is redirected to dip units, so every later plain
 * call, including setForcePercentage, is read as dip.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;

public class TextViewDip extends TextView{
	private float baseTextSize;

	public TextViewDip(Context context) {
		this(context, null, 0);
	}

	public TextViewDip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewDip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TextViewDip, defStyle, 0);
		
		// Attribute slots are read by index. Slot 4 is the design size, 0 selects the base, 1 is
		// the percentage and 2 is the screen-height divisor.
		int designSize = a.getInt(4, 0);
		if(designSize > 0){
			setDesignTextSize(designSize);
		}else{
			int index = a.getInt(0, 0);
			if(index == 0){
				// A slot-0 value of 0 picks the master size, and any other value picks the float
				// size.
				baseTextSize = TvApplication.sTvMasterTextSize;
			}else{
				baseTextSize = TvApplication.sTvFloatTextSize;
			}
			LogUtils.v("TextViewDip", "baseTextSize------------------------->" + baseTextSize);
			float percentage = a.getFloat(1, 1.0f);
			
			float screenHeightPercentage = a.getFloat(2, 0);
			boolean useScreenHeight = (screenHeightPercentage > 0);
			if (useScreenHeight){
				// For example, a screen height of 1080 with a divisor of 20 gives 54 dip. This
				// path ignores the percentage.
				setTextSize(ScreenUtils.getScreenHeight() / screenHeightPercentage);
			} else{
				setTextSize(baseTextSize * percentage);
			}
		}
		a.recycle();
		// setFlags replaces every paint flag with anti-aliasing alone.
		getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
	}
	
	public void setForcePercentage(float percent){
		// baseTextSize is only set when no design size was given. Otherwise it stays 0 and this
		// call yields size 0.
		setTextSize(this.baseTextSize * percent);
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
	
	public void setDesignTextSize(int size){
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(size));
	}
	
	@Override
	public boolean isInEditMode() {
		return true;
	}
}
