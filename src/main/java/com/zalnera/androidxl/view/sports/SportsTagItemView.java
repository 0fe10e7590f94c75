/*
 * Draws a single sport filter tag: a default background with one centred text view that shows the
 * filter title passed to setData.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.epg.sport.SportFiltersInfo$SportFilterInfo;

public class SportsTagItemView extends RelativeLayout {
	
	private TextViewDip textView;

	public SportsTagItemView(Context context) {
		this(context, null);
	}

	public SportsTagItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SportsTagItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundResource(R.drawable.default_background);

		// The text view is created in code, not inflated, so every constructor path ends up here.
		textView = new TextViewDip(context);
        textView.setTextSize(TvApplication.textSize);
        textView.setGravity(Gravity.CENTER);
		
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Index -1 appends the child. The true flag adds it without asking for a new layout pass
		// while the view is still being built.
		addViewInLayout(textView, -1, param, true);
	}
	
	public void setData(SportFiltersInfo$SportFilterInfo data){
		// Only the title is shown. A null data object throws here.
		textView.setText(data.title);
	}

}
