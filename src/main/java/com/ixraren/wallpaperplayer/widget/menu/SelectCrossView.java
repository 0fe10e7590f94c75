/*
 * Runs a two-axis menu: a horizontal strip of top-level items and a vertical list of sub-items for
 * the selected item, under a border frame centered on the screen. createView fills both strips
 * from a list of top-level items and a map from each item's title to its sub-item list. Up and
 * down keys move the vertical list and left and right move the horizontal strip. On key up the
 * vertical list is shown or hidden and rebuilt for the new page. mSelectIndexMap keeps, per
 * horizontal page, the vertical index confirmed with center or enter, and is read back when the
 * menu is restored. onFinishInflate must run before createView, since it finds both strips and
 * adds the border.
 */
package com.ixraren.wallpaperplayer.widget.menu;

import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.ixraren.launcher.base.cross.BaseCrossViewHor;
import com.zalnera.androidxl.view.cross.CrossBorderView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixraren.wallpaperplayer.R;
import com.ixraren.wallpaperplayer.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCrossView extends RelativeLayout {
	/**
	 * Called by onClick when center or enter is released, with the selected view and page index of
	 * each strip.
	 */
	public interface onItemSelectedListener {
		public void onItemSelected(BaseCrossItemView horSelItem, int horIdx, BaseCrossItemView verSelItem, int verIdx);
	}

	protected BaseCrossViewHor mBaseCrossViewHor;
	protected BaseCrossViewVerLimit mBaseCrossViewVer;
	protected CrossBorderView mBorderLayout; // 边缘的边框

	/**
	 * Top margin of the horizontal strip, read in onFinishInflate; it places the border frame and
	 * the vertical strip's animation.
	 */
	protected int mTopMargin;

	protected Rect mBorderRect = new Rect(); // 边框的大小
	protected int mUnitWidth; // 控件单元格的宽度
	protected int mUnitHeight; // 单元格的高度
	protected Drawable mBorderDrawable; // 绘制边框

	// 水平的数据集合
	private ArrayList<BaseCrossItemData> mHorDataList;
	// 上次选中的水平页 默认-1 表示没有选中
	private int mLastHorIdx = -1;

	protected onItemSelectedListener mCallback;

	/**
	 * Maps a horizontal item's title to its vertical sub-item list; createView replaces the whole
	 * map and updateView replaces single entries.
	 */
	public Map<String, ArrayList<BaseCrossItemData>> mMap = new HashMap<String, ArrayList<BaseCrossItemData>>();
	/**
	 * Keys are horizontal page indices; a missing key means no saved choice for that page.
	 */
	public SparseIntArray mSelectIndexMap = new SparseIntArray(); // 保存子项选的索引

	public SelectCrossView(Context context) {
		this(context, null);
	}

	public SelectCrossView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectCrossView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Focusable, so key events reach onKeyDown and onKeyUp.
		setFocusable(true);

		// 从布局文件夹获取边框 并且获取相关尺寸数据
		mBorderDrawable = getResources().getDrawable(R.drawable.player_menu_item_border);
		// The drawable's padding becomes mBorderRect, the insets by which the border frame is
		// larger than one unit cell.
		mBorderDrawable.getPadding(mBorderRect);
		mUnitHeight = getResources().getDimensionPixelSize(R.dimen.default_cross_menu_item_height);
		mUnitWidth = getResources().getDimensionPixelSize(R.dimen.default_cross_menu_item_width);
	}

	/**
	 * Needs onFinishInflate to have run, since mBaseCrossViewHor is used directly; an empty
	 * itemsHor returns with nothing changed.
	 */
	public void createView(ArrayList<BaseCrossItemData> itemsHor, Map<String, ArrayList<BaseCrossItemData>> map) {// 默认选中移交给控件
		if (itemsHor.isEmpty())
			return;

		mMap = map;

		// 取当前的选中项
		ArrayList<BaseCrossItemData> listVer = map.get(itemsHor.get(mBaseCrossViewHor.mDefaultSelectedPage).mTitle);
		// If the default page has no sub-items, the horizontal strip is told to select without
		// animation, and this flag is set before the strip is built.
		if (listVer == null || listVer.size() == 0) {
			mBaseCrossViewHor.isSelectedWithoutAnim = true;
		}

		// 横向
		mBaseCrossViewHor.reset();
		// Kept so syncHorItemsInfo can map a child index to its title.
		mHorDataList = itemsHor;
		mBaseCrossViewHor.createView(mHorDataList);

		// 纵向 当作横向默认选中项的子选项
		mBaseCrossViewVer.reset();
		// listVer may be null or empty here; the vertical strip is still reset and built with it.
		mBaseCrossViewVer.createView(listVer);

		syncShow();

		// Records the shown page, so restoreVerSelByHor does not rebuild the vertical list again
		// until the page changes.
		mLastHorIdx = mBaseCrossViewHor.getCurrentPage();

		final String curTitle = mBaseCrossViewHor.getSelectedItemView().mData.mTitle;
		final ArrayList<BaseCrossItemData> list = mMap.get(curTitle);
		// 加载完成后根据需求更新子选项缓存的内容
		final int vSelIdx = mSelectIndexMap.get(mBaseCrossViewHor.getCurrentPage(), -1);
		if (vSelIdx >= 0) {
			mBaseCrossViewHor.updateCrossViewVer(list, vSelIdx);
		}
		mBorderLayout.setTopTip(curTitle);
		invalidate();
	}

	/**
	 * 更新纵向view
	 * 
	 * @param verItemDatas
	 */
	public void updateView(String title, ArrayList<BaseCrossItemData> verItemDatas) {
		// Only the map entry changes; the vertical strip shows the new list when
		// restoreVerSelByHor next rebuilds for this title.
		mMap.put(title, verItemDatas);
		invalidate();
	}

	// 获取边框
	protected CrossBorderView getBorderView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		CrossBorderView contentView = (CrossBorderView) inflater.inflate(R.layout.view_cross_border, this, false);
		// The frame is one unit cell plus the drawable's padding; for example, a 200x60 cell with
		// padding 10 on each side gives a 220x80 frame.
		final int width = mUnitWidth + mBorderRect.left + mBorderRect.right;
		final int height = mUnitHeight + mBorderRect.top + mBorderRect.bottom;
		LayoutParams params = new LayoutParams(width, height);
		// Centered on the screen width, not this view's width; the top is raised by the top
		// padding so the cell sits inside the frame at the strip's top margin.
		params.leftMargin = ScreenUtils.getScreenW(getContext()) / 2 - width / 2;
		params.topMargin = mTopMargin - mBorderRect.top;
		contentView.setLayoutParams(params);
		return contentView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBaseCrossViewHor = (BaseCrossViewHor) findViewById(R.id.list_cross_view_layout_hor);
		mBaseCrossViewVer = (BaseCrossViewVerLimit) findViewById(R.id.list_cross_view_layout_ver);

		LayoutParams params = (LayoutParams) mBaseCrossViewHor.getLayoutParams();
		// Read before addBorderView, because getBorderView uses mTopMargin.
		mTopMargin = params.topMargin;
		// The vertical strip listens for page changes of the horizontal strip.
		mBaseCrossViewHor.setOnCrossViewPageChangedListener(mBaseCrossViewVer);
		// The animation offset is the top margin plus a third of the unit height; for example, 100
		// + 60 / 3 = 120.
		mBaseCrossViewVer.initAnimation(mTopMargin + mUnitHeight / 3, 0.23f);
		// The border is added after inflation, so it is the last child and is drawn over both
		// strips.
		addBorderView();
	}

	private void addBorderView() {
		// A frame is created only when none exists or the old one is detached, so repeated calls
		// do not stack frames.
		if (mBorderLayout == null || mBorderLayout.getParent() == null) {
			mBorderLayout = this.getBorderView();
			this.addView(mBorderLayout);
		}
	}

	/**
	 * Always true here; subclasses may override it.
	 */
	public boolean needShowArrow() {
		return true;
	}

	public boolean needUpdateHorItemSubTitle() {
		return true;
	}

	public void syncShow() {
		if (!needShowArrow()) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key counts as handled except those passed to super.
		boolean handled = true;
		boolean showVTip = false;
		boolean showTopTip = false;
		// Before the move, showVTip is set if the current page has sub-items and showTopTip if the
		// page the key leads to has them; both go to moveLeft or moveRight.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			// 取出当前列表
			final String curTitle = mBaseCrossViewHor.getSelectedItemView().mData.mTitle;
			final ArrayList<BaseCrossItemData> currentList = mMap.get(curTitle);

			// 下一个列表
			final String nextTitle = mBaseCrossViewHor.getNextItemTitle(keyCode);
			final ArrayList<BaseCrossItemData> nextList = mMap.get(nextTitle);
			// 当前和下一个列表是否有子选项
			if (currentList != null && currentList.size() > 0)
				showVTip = true;
			if (nextList != null && nextList.size() > 0)
				showTopTip = true;
			// Only the first press, not auto-repeats, copies the vertical selection into the
			// horizontal item's subtitle.
			if (event.getRepeatCount() == 0 && needUpdateHorItemSubTitle()) {
				mBaseCrossViewHor.updateItemView(mBaseCrossViewVer.getSelectedItemView());
			}
			// The border's top tip switches to the next title before the move happens.
			if (!TextUtils.isEmpty(nextTitle)) {
				mBorderLayout.setTopTip(nextTitle);
			}
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			mBaseCrossViewVer.moveUp();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			mBaseCrossViewVer.moveDown();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			mBaseCrossViewHor.moveLeft(showVTip, showTopTip);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			mBaseCrossViewHor.moveRight(showVTip, showTopTip);
		} else {
			// Center and enter fall through to super here and are acted on in onKeyUp.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void syncHorItemsInfo() {
		// Child i is assumed to match mHorDataList entry i; for example, a saved index 2 for page
		// 1 shows the third sub-item of page 1's list as that item's subtitle.
		for (int i = 0; i < mBaseCrossViewHor.getChildCount(); i++) {
			final int vSelIdx = mSelectIndexMap.get(i, -1);

			if (vSelIdx >= 0) {
				final BaseCrossItemView horView = (BaseCrossItemView) mBaseCrossViewHor.getChildAt(i);
				final BaseCrossItemData data = mMap.get(mHorDataList.get(i).mTitle).get(vSelIdx);
				mBaseCrossViewHor.updateItemView(horView, data);
			}
		}

		// Then the vertical list is forced to rebuild for the current page.
		resetVerSelByHor();
	}

	public void syncCrossViewAfterHide() {
		syncShow();
		syncHorItemsInfo();
	}

	// 根据横向选择更新 纵向选择
	private void restoreVerSelByHor() {
		if (mBaseCrossViewHor != null) {
			final BaseCrossItemView itemView = mBaseCrossViewHor.getSelectedItemView();
			if (itemView != null) {
				final BaseCrossItemData data = itemView.mData;
				if (data != null) {
					final String title = data.mTitle;
					final ArrayList<BaseCrossItemData> list = mMap.get(title);
					if (list != null) {
						// Falls back to 0 when nothing is saved, unlike createView, which uses -1
						// and skips.
						final int vSelIdx = mSelectIndexMap.get(mBaseCrossViewHor.getCurrentPage(), 0);

						// Rebuilds only when the page changed since the last rebuild;
						// resetVerSelByHor sets mLastHorIdx to -1 to force it.
						if (mBaseCrossViewHor.getCurrentPage() != mLastHorIdx) {
							mLastHorIdx = mBaseCrossViewHor.getCurrentPage();
							mBaseCrossViewHor.updateCrossViewVer(list, vSelIdx);
						}
					}
				}
			}
		}
	}

	/**
	 * 强制按横向选择刷新纵向选择项 (未保存时为位置0)
	 */
	public void resetVerSelByHor() {
		mLastHorIdx = -1;
		restoreVerSelByHor();
	}

	/** 保存水平和垂直的子项节点 索引 **/
	public void saveSelectInfo(int h, int v) {
		// Overwrites any index saved earlier for page h.
		mSelectIndexMap.put(h, v);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// With no sub-item data, left and right are consumed and nothing else happens.
			if (mMap == null || mMap.size() == 0) {
				return true;
			}
			final ArrayList<BaseCrossItemData> list = mMap.get(mBaseCrossViewHor.getSelectedItemView().mData.mTitle);
			// Pages without sub-items hide the vertical strip.
			if (list == null || list.size() == 0) {
				mBaseCrossViewVer.hide();
			} else {
				mBaseCrossViewVer.show();
			}
			restoreVerSelByHor();
			syncShow();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			// The listener runs first, then the choice is saved for this page.
			onClick(mBaseCrossViewHor.getSelectedItemView(), mBaseCrossViewHor.getCurrentPage(), mBaseCrossViewVer.getSelectedItemView(),
					mBaseCrossViewVer.getCurrentPage());
			saveSelectInfo(mBaseCrossViewHor.getCurrentPage(), mBaseCrossViewVer.getCurrentPage());
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	public void onClick(BaseCrossItemView horItem, int horIdx, BaseCrossItemView verItem, int verIdx) {
		if (mCallback != null) {
			mCallback.onItemSelected(horItem, horIdx, verItem, verIdx);
		}
	}

	/**
	 * @param mCallback
	 *            the mCallback to set
	 */
	public void setOnItemSelectedListener(onItemSelectedListener mCallback) {
		this.mCallback = mCallback;
	}

	public BaseCrossViewHor getmBaseCrossViewHor() {
		return mBaseCrossViewHor;
	}

}
