/*
 * Frame with left and right arrow images and a background image, whose arrows are toggled
 * together. Children are bound only in onFinishInflate, so each toggle checks for null and does
 * nothing before inflation completes. Hiding one side also makes the other side visible, while
 * hideAll and showAll change both sides.
 */
package com.zalnera.androidxl.view.cross;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;

public class CrossBorderView extends RelativeLayout {


	@BindView(R.id.cross_border_left)
    ImageView mLeftView;
	@BindView(R.id.cross_border_Right)
    ImageView mRightView;
	@BindView(R.id.cross_border_bg)
	ImageView mBorderView;
	
	private Rect mBorderRect = new Rect();
	private Drawable mBorderDrawable;
    
	public CrossBorderView(Context context) {
    	this(context,null);
    }
    
    public CrossBorderView(Context context, AttributeSet attrs) {
    	this(context,attrs,0);
    }
    
    public CrossBorderView(Context context, AttributeSet attrs, int defStyle) {
    	super(context,attrs,defStyle);
		// Reads the border drawable's padding insets into mBorderRect once, at construction.
		mBorderDrawable = (getResources().getDrawable(R.drawable.cross_item_border_2));
		mBorderDrawable.getPadding(mBorderRect);
    }
    
    /**
     * hideLeft and hideRight each make the opposite arrow visible, so after either call exactly
     * one arrow is showing.
     */
    public void hideLeft() {
    	if(mLeftView != null) {
        	mLeftView.setVisibility(View.GONE);
    	}

		showRight();
    }

    public void hideAll(){
    	if(mLeftView != null) {
        	mLeftView.setVisibility(View.GONE);
    	}
    	if(mRightView != null){
    		mRightView.setVisibility(View.GONE);
    	}
    }

    public void showLeft() {
    	if(mLeftView != null) {
        	mLeftView.setVisibility(View.VISIBLE);
    	}
    }
    
    public void hideRight() {
    	if(mRightView != null) {
        	mRightView.setVisibility(View.GONE);
    	}

		showLeft();
    }

    public void showRight() {
    	if(mRightView != null) {
        	mRightView.setVisibility(View.VISIBLE);
    	}
    }
    
    public void showAll() {
    	showLeft();
    	showRight();
    }

    
    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        ButterKnife.bind(this);
	}
}
