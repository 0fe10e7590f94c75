/*
 * Plots a list of samples as red dots joined by lines, spaced evenly across the width and scaled
 * so that the largest sample touches the top edge. DrawData stores the list, reruns the size
 * calculation with the current dimensions to refresh the maximum and the spacing, then requests a
 * redraw.
 */
package com.ixraren.base.monitor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class CurveView extends View{

	private float mMaxValue;
	private ArrayList<Float> mListData;
	private int mCircleRadius = 4;
	private int mPadding = 8;
	private int mHeight;
	private int mWidthGap;
	Paint mLinePaint = new Paint();
	Paint mCirclePaint = new Paint();
	
	public CurveView(Context context) {
		super(context);
	}
	
	public CurveView(Context context, AttributeSet attrs) {		
		super(context, attrs);
	}
	
	public void DrawData(ArrayList<Float> listData){
		mListData = listData;
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		invalidate();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mHeight = h;
		mMaxValue = 0;
		if(mListData != null && mListData.size() > 0){
			for(int i = 0; i < mListData.size(); i++){
				if(mMaxValue < mListData.get(i)){
				   mMaxValue = mListData.get(i);
				}
			}
			// The maximum and the gap are computed here, at size-change time and whenever new data is set.
			// mMaxValue is reset on each computation. Integer division: width 216, padding 8, 10
			// points gives (216-16)/10 = 20 px.
			mWidthGap = (w - mPadding * 2)/(mListData.size());
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		float pre_X = 0;
		float pre_Y = 0;
		if(mListData != null){
			mCirclePaint.setColor(Color.parseColor("#ffcc0000"));
			mLinePaint.setColor(Color.parseColor("#ffcc0000"));
			for(int i = 0; i < mListData.size(); i++){
				// pre_X and pre_Y both start at 0, so this branch runs only for the first point,
				// which sits at the left padding; each later point steps right by mWidthGap from
				// the previous one.
				if(pre_X == 0 && pre_Y == 0){
					pre_X = mPadding;
					// Height 100, max 50 and value 25 give y = 100 - 25*100/50 = 50, the vertical
					// middle; a value equal to the maximum maps to y = 0.
					pre_Y = mHeight - mListData.get(i) * mHeight / mMaxValue;
				}
				if(i > 0){
					canvas.drawLine(pre_X, pre_Y, pre_X + mWidthGap , mHeight - mListData.get(i) * mHeight / mMaxValue, mLinePaint);
					pre_X = pre_X + mWidthGap;
					pre_Y = mHeight - mListData.get(i) * mHeight / mMaxValue;
				}
				canvas.drawCircle(pre_X,pre_Y, mCircleRadius, mCirclePaint);
		    }
		}
	}
}
