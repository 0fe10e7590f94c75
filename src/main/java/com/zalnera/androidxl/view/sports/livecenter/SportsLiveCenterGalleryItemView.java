/*
 * Shows one day's page: a date label above a horizontal scroller of that day's items. Its child
 * views are looked up in onFinishInflate, so clear, initView, isEmpty and the getters only work on
 * an inflated instance. initView writes the date text and hands the day's item list to the scroll
 * view. clear hides the date and empties the scroller.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.DateTextUtils;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterBaseInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * *****************************************************************************************************
 *  日期时间View
 * *****************************************************************************************************
 */
@SuppressLint("SimpleDateFormat")
public class SportsLiveCenterGalleryItemView extends FrameLayout {

	private TextViewDip dateView;
	private SportsLiveCenterHorizonScrollView lcHorizonScrollView;
	public SportsLiveCenterGalleryItemView(Context context) {
		this(context,null);
	}

	public SportsLiveCenterGalleryItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SportsLiveCenterGalleryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Children are offered focus first; the frame takes focus itself only if none of them want
		// it.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	public void clear(){
		// The date is hidden through alpha rather than visibility, so it still takes up its layout
		// space.
		dateView.setAlpha(0);
		lcHorizonScrollView.clear();
	}


	public TextViewDip getDateView(){
		return dateView;
	}

	public  SportsLiveCenterHorizonScrollView getScrollView(){
		return lcHorizonScrollView;
	}

	public void initView(SportsLiveCenterBaseInfo baseInfo){
		setDateText(baseInfo);
		lcHorizonScrollView.initView(baseInfo.mDatas);
	}

	public boolean isEmpty(){
		return  lcHorizonScrollView.isEmpty();
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dateView = (TextViewDip) findViewById(R.id.item_gallery_date);
		dateView.setTextSize((float) (TvApplication.largeTextSize /1.3));
		// The default left padding is half sideMargin plus half itemSpacing. The gallery's
		// adjustItemPadding widens it for the first page only.
		int paddingLeft = TvApplication.sideMargin / 2 + TvApplication.itemSpacing / 2;
		int paddingTop = (int) (TvApplication.headerHeight * 0.85);
		dateView.setPadding(paddingLeft, paddingTop,0,0);
		lcHorizonScrollView = (SportsLiveCenterHorizonScrollView) findViewById(R.id.lc_horizon_scroll);
	}
	/**
	 * Parses the yyyyMMdd date, formats it with the pattern from the liveDateFormatString resource
	 * and appends the weekday after a space. One leading zero is cut, so output starting "05"
	 * becomes "5". If parsing fails, the label keeps its previous text.
	 */
	public  void setDateText(SportsLiveCenterBaseInfo baseInfo){
		String date = baseInfo.date;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf2 = new SimpleDateFormat(getContext().getString(R.string.liveDateFormatString));
		try {
			Date newDate = sdf.parse(date);
			String week = DateTextUtils.getWeekDayText(newDate);
			String dateText = sdf2.format(newDate);
			if(dateText.startsWith("0")){ //头上如果有0 则去掉。
				dateText = dateText.substring(1);
			}
			dateView.setText(dateText + " " + week);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}



}
