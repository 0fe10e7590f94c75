package com.ixraren.wallpaperplayer.widget.menu;

import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixraren.wallpaperplayer.R;

/**
 * Horizontal-strip cell showing a title and a subtitle. updateView writes a chosen sub-item's
 * title into both the subtitle text and the bound data. When selected the cell takes the focused
 * width and is hidden in setSelected, while updateLayout uses the same widths but always shows it.
 */
public class TitleCrossMenuItemViewHor extends BaseCrossItemView {
	private TextView mTitle;

	/**
	 * A different resource from getCellWidth, so the selected width can differ from the normal
	 * cell width.
	 */
	private int mFocusedWidth = getResources().getDimensionPixelSize(R.dimen.normal_title_cross_menu_unit_width);

	public TitleCrossMenuItemViewHor(Context context) {
		this(context, null);
	}

	public TitleCrossMenuItemViewHor(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleCrossMenuItemViewHor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void initAnimation() {
	}

	private TextView mSubTitle;

	@Override
	public void initView(BaseCrossItemData itemData) {
		super.initView(itemData);
		mTitle.setText(itemData.mTitle);
		mSubTitle.setText(itemData.mSubTitle);
	}

	@Override
	public void updateView(BaseCrossItemData itemData) {
		// The sub-item's title becomes the subtitle, and it is also stored in mData so the next
		// initView from that data shows it again.
		mSubTitle.setText(itemData.mTitle);
		mData.mSubTitle = itemData.mTitle;
	}

	@Override
	public void updateLayout(boolean selected) {
		// Unlike setSelected, this always makes the cell visible.
		setVisibility(VISIBLE);
		if (selected) {
			this.getLayoutParams().width = mFocusedWidth;
		} else {
			this.getLayoutParams().width = mCellWidth;
		}
		this.requestLayout();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitle = (TextView) findViewById(R.id.list_cross_item_title);
		mSubTitle = (TextView) findViewById(R.id.list_cross_item_cata);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// The selected cell keeps its focused width but is invisible; unselected cells are visible
		// at cell width. No requestLayout is called here.
		if (selected) {
			this.getLayoutParams().width = mFocusedWidth;
			setVisibility(INVISIBLE);
		} else {
			this.getLayoutParams().width = mCellWidth;
			setVisibility(VISIBLE);
		}
	}

	@Override
	public int getCellHeight() {
		return getResources().getDimensionPixelSize(R.dimen.default_cross_menu_item_height);
	}

	@Override
	public int getCellWidth() {
		return getResources().getDimensionPixelSize(R.dimen.normal_title_cross_menu_h_item_width);
	}

}
