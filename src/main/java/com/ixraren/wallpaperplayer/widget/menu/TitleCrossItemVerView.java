package com.ixraren.wallpaperplayer.widget.menu;

import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixraren.wallpaperplayer.R;

/**
 * Vertical-strip cell that shows one title and grows taller with larger text while selected.
 * onFinishInflate must find mTitle before initView or setSelected use it. Text sizes are resource
 * pixel values, so they are set with COMPLEX_UNIT_PX. The focus height matches the unit height
 * that SelectCrossView uses for its border frame.
 */
public class TitleCrossItemVerView extends BaseCrossItemView {
	public TextView mTitle;

	/** 选中时的高度 从资源文件获取 **/
	protected int mFocusHeight;

	/**
	 * Read once per instance when fields are initialized, in pixels.
	 */
	private int SELECTED_SIZE = getResources().getDimensionPixelSize(R.dimen.player_menu_ver_item_sel_text_size);;
	private int NORMAL_SIZE = getResources().getDimensionPixelSize(R.dimen.player_menu_ver_item_unsel_text_size);

	public TitleCrossItemVerView(Context context) {
		this(context, null);
	}

	public TitleCrossItemVerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleCrossItemVerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initAnimation() {

	}

	@Override
	public void initView(BaseCrossItemData itemData) {
		super.initView(itemData);

		// Each bind starts at the normal size; setSelected switches it.
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_SIZE);
		mTitle.setText(itemData.mTitle);
		mFocusHeight = getResources().getDimensionPixelSize(R.dimen.default_cross_menu_item_height);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitle = (TextView) findViewById(R.id.list_cross_item_ver_title);
	}

	@Override
	public void setSelected(boolean selected) {
		// Changes the existing layout params in place, so the view must already have params from
		// its parent; requestLayout makes the parent measure it again.
		super.setSelected(selected);
		if (selected) {
			this.getLayoutParams().height = mFocusHeight;
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SELECTED_SIZE);
		} else {
			this.getLayoutParams().height = mCellHeight;
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_SIZE);
		}
		this.requestLayout();
	}

	@Override
	public int getCellHeight() {
		// Unselected height; a separate resource from the focus height set in initView.
		return getResources().getDimensionPixelSize(R.dimen.normal_title_cross_menu_v_item_height);
	}

	@Override
	public int getCellWidth() {
		return getResources().getDimensionPixelSize(R.dimen.normal_title_cross_menu_unit_width);
	}

}
