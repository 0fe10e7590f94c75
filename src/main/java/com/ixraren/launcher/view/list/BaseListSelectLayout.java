/*
 * Builds a two-panel TV menu: a left column with a search entry and an order entry, and a right
 * column of three order options that appears only after the order entry is clicked. createView
 * fills both item lists and wires the left click handler. showOrHideRight and a reused,
 * zero-duration ObjectAnimator toggle the right panel and move focus into it, and D-pad left
 * closes it. Sizes and margins are scaled from a 1920x1080 layout using TvApplication's pixel
 * dimensions. onFinishInflate must run before any other method because it looks up the child views
 * the rest depend on.
 */
package com.ixraren.launcher.view.list;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.SearchActivity;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;

import java.util.ArrayList;

public class BaseListSelectLayout extends RelativeLayout
{
	/**
	 * Items of the right panel, the order options; each item's select flag is what setSelect and
	 * reset carry into the rebuilt panel.
	 */
	ArrayList<ListMenuItemData> right = new ArrayList<ListMenuItemData>();
	/**
	 * Items of the left panel: search first, then order.
	 */
	ArrayList<ListMenuItemData> left = new ArrayList<ListMenuItemData>();
	
	private ImageView list_menu_right_border, list_menu_left_border;

	public ListMenuCrossLeftView list_menu_select_left;
	public ListMenuCrossRightView list_menu_select_right_layout;
	private ImageView list_menu_select_right_icon;

	public BaseListSelectLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setClipChildren(false);
		setClipToPadding(false);
	}

	public BaseListSelectLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BaseListSelectLayout(Context context)
	{
		this(context, null, 0);
	} 
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Design values are for a 1920-wide screen and scaled by the real width, e.g. on a
		// 1280-pixel screen 1280 * 207 / 1920 gives a 138-pixel right border.
		rightBorderWidth = (int) (TvApplication.pixelWidth * 207f / 1920f);
		rightBorderMargin = getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_margin_bottom);
		list_menu_select_left = (ListMenuCrossLeftView) findViewById(R.id.list_menu_select_left);
		list_menu_select_right_layout = (ListMenuCrossRightView) findViewById(R.id.list_menu_select_right_layout);
		list_menu_right_border = (ImageView) findViewById(R.id.list_menu_right_border);
		list_menu_left_border = (ImageView) findViewById(R.id.list_menu_left_border);
		list_menu_select_right_icon = (ImageView) findViewById(R.id.list_menu_select_right_icon);
		
		list_menu_right_border.getLayoutParams().width = rightBorderWidth;
		list_menu_left_border.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_width);
		list_menu_left_border.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_height);
		
		((RelativeLayout.LayoutParams) list_menu_select_left.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight * 283f / 1080f);
		((RelativeLayout.LayoutParams) list_menu_select_right_layout.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight * 215f / 1080f);
		
		// One row pitch is the item height plus the gap below it; the left column is offset by one
		// pitch and the right column by one extra item height on top of that.
		int dimens = getResources().getDimensionPixelOffset(R.dimen.list_menu_select_item_height) + getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_margin_bottom);
		
		LogUtils.d("ListMenuSelectLayout", "dimens:" + dimens);
		list_menu_select_left.setOffset(dimens);
		list_menu_select_right_layout.setOffset(getResources().getDimensionPixelOffset(R.dimen.list_menu_select_item_height) + dimens);
		
		((RelativeLayout.LayoutParams) list_menu_left_border.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight * 351f / 1080f) + getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_margin_bottom);
		((RelativeLayout.LayoutParams) list_menu_left_border.getLayoutParams()).leftMargin = list_menu_select_left.mCellWidth / 2 - list_menu_left_border.getLayoutParams().width / 2;
		((RelativeLayout.LayoutParams) list_menu_right_border.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight * 351f / 1080f) + getResources().getDimensionPixelSize(R.dimen.list_menu_select_item_margin_bottom);
		((RelativeLayout.LayoutParams) list_menu_right_border.getLayoutParams()).leftMargin = list_menu_select_left.mCellWidth - (int) (TvApplication.pixelWidth * 20f / 1920f);
		((RelativeLayout.LayoutParams) list_menu_right_border.getLayoutParams()).rightMargin = rightBorderMargin;
	}

	private int rightBorderWidth;
	private int rightBorderMargin;
	
	public void showRight(String rightSelect)
	{
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		LogUtils.d("BaseListSelectLayout", "event:" + event.toString());
		boolean dispatch = false;
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
		{
			showOrHideRight(false);
			dispatch = true;
		}
		else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			dispatch = true;
		}
		else {
			dispatch =  super.dispatchKeyEvent(event);
		}
		return dispatch;
	}

	// 是否展示右边
	public void showOrHideRight(boolean isShow)
	{
		// Opening happens only from GONE: the right items are rebuilt from the current list, then
		// the animator's start callback makes the panel visible and its end callback gives it
		// focus.
		if ((isShow) && list_menu_select_right_layout.getVisibility() == View.GONE)
		{
			list_menu_select_right_icon.setVisibility(View.VISIBLE);
			list_menu_left_border.setVisibility(View.GONE);
			list_menu_right_border.setVisibility(View.VISIBLE);
			list_menu_select_right_layout.reset();
			list_menu_select_right_layout.createView(right);
			handleMenuKey();
		} else if (!isShow && list_menu_select_right_layout.getVisibility() == View.VISIBLE)
		{
			// Cancelling first stops the pending focus request; the cancel callback also hides the
			// panel, the same as the explicit GONE below.
			if (animator != null)
			{
				animator.cancel();
			}
			list_menu_select_right_icon.setVisibility(View.GONE);
			list_menu_left_border.setVisibility(View.VISIBLE);
			list_menu_right_border.setVisibility(View.GONE);
			list_menu_select_right_layout.setVisibility(View.GONE);
			list_menu_select_right_layout.reset();
		}
	}

	private ObjectAnimator animator;

	/**
	 * Creates the animator on first use and reuses it afterwards. Returns true when it started the
	 * show animation; if the panel is already visible it cancels instead, which hides the panel.
	 */
	private boolean handleMenuKey()
	{
		boolean isMoved = false;
		if (animator == null)
		{
			animator = new ObjectAnimator();
			// The slide ends one border width plus one margin to the right of x = 0.
			int X = rightBorderMargin + rightBorderWidth;
			PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("x", 0, X);
			PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);

			animator.setValues(holderX, holderAlpha);
			// Zero duration makes the slide and fade jump straight to their end values, while the
			// listener callbacks still run, so visibility and focus change at once.
			animator.setDuration(0);
			Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					list_menu_select_right_layout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					list_menu_select_right_layout.requestFocus();
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{
					list_menu_select_right_layout.setVisibility(View.GONE);
				}
			};
			animator.addListener(animatorListener);
			animator.setTarget(list_menu_select_right_layout);
		}

		if (list_menu_select_right_layout.getVisibility() != View.VISIBLE)
		{
			animator.start();
			isMoved = true;
		} else
		{
			animator.cancel();
		}
		return isMoved;
	}

	/**
	 * Rebuilds both item lists from string resources, dropping earlier items and any selection,
	 * and marks the first order option as selected by default.
	 */
	public void createView(int type)
	{
		left.clear();
		ListMenuItemData itemDataSearch = new ListMenuItemData(getResources().getString(R.string.list_tag_search));
		ListMenuItemData itemDataOrder = new ListMenuItemData(getResources().getString(R.string.list_tag_order));
		left.add(itemDataSearch);
		left.add(itemDataOrder);
		list_menu_select_left.reset();
		list_menu_select_left.createView(left);

		right.clear();
		ListMenuItemData item1 = new ListMenuItemData(getResources().getString(R.string.list_tag_order1));
		ListMenuItemData item2 = new ListMenuItemData(getResources().getString(R.string.list_tag_order2));
		ListMenuItemData item3 = new ListMenuItemData(getResources().getString(R.string.list_tag_order3));
		item1.setSelect(true);
		right.add(item1);
		right.add(item2);
		right.add(item3);
		list_menu_select_right_layout.reset();
		list_menu_select_right_layout.createView(right);
		item1.setSelect(true);
		list_menu_select_left.setOnCrossItemClickListener(new ListMenuCrossLeftView.onCrossItemClickListener() {

			@Override
			public void onCrossItemClick(BaseCrossItemView view) {
				// Any left item whose title is not the order title is handled as search.
				if(view.mData.mTitle.equals(getResources().getString(R.string.list_tag_order))){
					BipManager.getInstance().onCommonEvent(null,getResources().getString(R.string.bip_list_activity),
    						null,getResources().getString(R.string.list_tag_order_all),null,null,null,null,null,null,null,null,null,-1);
					showOrHideRight(true);	
				}
				else {
					BipManager.getInstance().onCommonEvent(null,getResources().getString(R.string.bip_list_activity),
							getResources().getString(R.string.bip_search_activity),null,null,null,null,null,null,null,null,null,null,-1);
					startSearch();
				}
			}
		});
	}
	
	private void startSearch(){
		// setClass makes the intent explicit, so it always goes to SearchActivity whatever the
		// action string.
		Intent intent = new Intent("pptv.action.search");
		intent.setClass(getContext(), SearchActivity.class);
		CommonUtils.startActivitySafely(getContext(), intent);
	}
	
	public void changeBorderWidth(ListMenuItemData focusItem)
	{
		if(focusItem.isSelect())
		{
			list_menu_right_border.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0 / 1920);
		}else {
			list_menu_right_border.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0 / 1920);
		}
	}

	/**
	 * Closes the right panel and rebuilds both columns from the current lists, so selection flags
	 * already set on the items are kept.
	 */
	public void reset()
	{
		showOrHideRight(false);
		list_menu_select_left.reset();
		list_menu_select_left.createView(left);
		list_menu_select_right_layout.reset();
		list_menu_select_right_layout.createView(right);
	}

	/**
	 * Clears every option's flag and selects each option whose title equals the tag exactly. An
	 * empty or null tag selects the first option, and a tag that matches nothing leaves none
	 * selected. The right panel is then rebuilt to show the change.
	 */
	public void setSelect(String tag)
	{
		if(TextUtils.isEmpty(tag))
		{
			tag = getResources().getString(R.string.list_tag_order1);
		}
		for (int i = 0; i < right.size(); i++) {
			right.get(i).setSelect(false);
			if(tag.equals(right.get(i).mTitle))
			{
				right.get(i).setSelect(true);
			}
		}
		list_menu_select_right_layout.reset();
		list_menu_select_right_layout.createView(right);
	}
}
