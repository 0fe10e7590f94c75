/*
 * Lays out a two-axis filter picker: a horizontal row of column titles, a vertical list of choices
 * under the selected title, and a highlight border centred on screen. The layout must be inflated
 * first, since onFinishInflate finds both child rows and sets their offsets. createView then fills
 * the rows from a title list and mMap, which maps each horizontal title to its vertical items. Up
 * and down move the vertical list and copy its index into the selected horizontal item. Left and
 * right move the row, and releasing them swaps in the new column's list. Releasing centre or enter
 * reports the selection to the listeners, and reLoadView rebuilds the channel choices when the
 * type column changes.
 */
package com.zalnera.androidxl.live;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.ixraren.launcher.base.cross.BaseCrossViewHor;
import com.ixraren.launcher.base.cross.BaseCrossViewVer;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.cross.SelectCrossItemVerData;
import com.zalnera.androidxl.utils.ScreenUtils;
import com.zalnera.androidxl.view.cross.CrossBorderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreeningScrollView extends RelativeLayout {
    /**
     * Called on release of MENU or BACK; when set, the key is consumed.
     */
    public interface onBackKeyListener {
        void onBackKey();
    }

    /**
     * Receives the horizontal row through onClick when centre or enter is released.
     */
    public interface onItemSelectedListener {
        void onItemSelected(BaseCrossViewHor crossHor);
    }

    /**
     * Called after onItemSelected on centre or enter release, with both rows.
     */
    public interface onCrossItemClickListener {
        void onCrossItemClick(BaseCrossViewHor crossHor, BaseCrossViewVer crossVer);
    }

    protected onItemSelectedListener mCallback;
    protected onBackKeyListener mBackCallback;
    protected onCrossItemClickListener mClickListener;

    protected BaseCrossViewHor mBaseCrossViewHor;
    protected BaseCrossViewVer mBaseCrossViewVer;

    private ImageView mBorderView;
    private CrossBorderView mBorderLayout;
    private Drawable mBorderDrawable;
    /**
     * Filled with the border drawable's padding in the constructor; the border is sized and placed
     * by adding this padding around one cell.
     */
    private Rect mBorderRect = new Rect();

    /**
     * Size of one cell in pixels, read from dimensions; the border wraps this size.
     */
    protected int mUnitWidth;
    protected int mUnitHeight;
    protected int mTopMargin;
    /**
     * Horizontal title mapped to its vertical items. createView replaces it and every key event
     * reads it, so an empty map makes the view swallow all key presses.
     */
    public Map<String, ArrayList<BaseCrossItemData>> mMap = new HashMap<String, ArrayList<BaseCrossItemData>>();

    /**
     * Channel choices rebuilt by reLoadView. The same list instance is cleared and put back into
     * mMap each time, so the map entry changes along with it.
     */
    private ArrayList<BaseCrossItemData> mListProgramVer = new ArrayList<BaseCrossItemData>(7);
    
    private List<LiveHallChannelFilterItem> listChannelFilter = null;
    
    /**
     * elapsedRealtime in ms of the last accepted up or down move, used to drop moves less than 300
     * ms apart.
     */
    protected long TmepTime = 0;

    public ScreeningScrollView(Context context) {
        this(context, null);
    }

    public ScreeningScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreeningScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        mBorderDrawable = getResources().getDrawable(R.drawable.select_item_border_1);
        mBorderDrawable.getPadding(mBorderRect);
        mUnitHeight = getResources().getDimensionPixelSize(R.dimen.list_detail_cell_height_hor);
        mUnitWidth = getResources().getDimensionPixelSize(R.dimen.list_detail_cell_width_ver);
    }
    

    /**
     * Requires onFinishInflate to have run, since it uses both child rows. It builds nothing when
     * itemsHor has no entry at the default page index; for example, with mDefaultSelectedPage 0 an
     * empty list leaves the rows untouched. If the default column has no vertical items, the
     * selection is made without animation.
     */
    public void createView(ArrayList<BaseCrossItemData> itemsHor, Map<String, ArrayList<BaseCrossItemData>> map,
            List<LiveHallChannelFilterItem>  mlistChannelFilter) {
    	mMap = map;
    	if(listChannelFilter == null){
    		listChannelFilter = new ArrayList<LiveHallChannelFilterItem>();
    	}
    	listChannelFilter = mlistChannelFilter;
    	if (itemsHor.size() > mBaseCrossViewHor.mDefaultSelectedPage) {
            BaseCrossItemData data = itemsHor.get(mBaseCrossViewHor.mDefaultSelectedPage);
            ArrayList<BaseCrossItemData> listVer = map.get(data.mTitle);
            if (listVer == null || listVer.size() == 0) {
                mBaseCrossViewHor.isSelectedWithoutAnim = true;
            }
            Log.d("ScreeningScrollView", "-jsonObjectRequest--createView");
            mBaseCrossViewHor.reset();
            mBaseCrossViewHor.createView(itemsHor);
            mBaseCrossViewVer.reset();
            mBaseCrossViewVer.createView(listVer);
            showBorder();
        }
    }
    /**
     * Acts only while the selected horizontal title is the literal "类型", and title is the chosen
     * vertical item. For "全部" or "体育" the channel list under "频道" becomes "全部" followed by each
     * competition name, which needs listChannelFilter set by createView. For "音乐" or "游戏" the list
     * shrinks to the "全部" entry alone. Any other title leaves the map unchanged.
     */
    public void reLoadView(Map<String, ArrayList<BaseCrossItemData>> map,String title) {
		if("类型".equals(mBaseCrossViewHor.getSelectedItemView().mData.mTitle)){
			SelectCrossItemVerData data = new SelectCrossItemVerData("全部");
			if("全部".equals(title)||"体育".equals(title)){
	    		if(mListProgramVer.size() > 0 ){
	    			mListProgramVer.clear();
	    		}
	    		mListProgramVer.add(data);
	    		for(int i = 0,j = listChannelFilter.size();i<j;i++){
	    			SelectCrossItemVerData vdata = new SelectCrossItemVerData(listChannelFilter.get(i).competitionname);
	    			mListProgramVer.add(vdata);
	    		}
	    		Log.d("re", "--kestrelss--全部 "+"体育==");
	    		map.put("频道", mListProgramVer);
			}
			if("音乐".equals(title)||"游戏".equals(title)){
				if(mListProgramVer.size() > 0 ){
	    			mListProgramVer.clear();
	    		}
				mListProgramVer.add(data);
	    		map.put("频道", mListProgramVer);
				// The item from getNextItemView gets vertical index 0 and subtitle "全部", which
				// keeps its stored index within the one-entry list.
				BaseCrossItemView itemView = mBaseCrossViewHor.getNextItemView();
				Log.d("SelectCross", "--kestrelss--nextItemVer.mData.mCurrentVerTitle="+(itemView != null ? itemView.mData.mSubTitle+"index="+itemView.mData.mCurrentVerIndex : null));
				if(itemView != null){
					itemView.mData.mCurrentVerIndex = 0;
					itemView.mData.mSubTitle = "全部";
				}
				
			}
		}
	}
    /**
     * Does nothing until onFinishInflate has found the vertical row.
     */
    public void setDefaultIndex(int index) {
        if (mBaseCrossViewVer != null) {
            mBaseCrossViewVer.setDefaultIndex(index);
        }
    }
    public void scrollToDefault(int index){
    	 if (mBaseCrossViewVer != null) {
    		 mBaseCrossViewVer.scrollToDefault(index);
    	 }
    }

    /**
     * Only affects a border layout added through addBorderView; its chosen icon is shown at 110%
     * scale.
     */
    public void showCheckedIcon() {
        if (mBorderLayout != null) {
            View view = mBorderLayout.findViewById(R.id.cross_border_choosed_icon);
            if (view != null) {
                view.setScaleX(1.1f);
                view.setScaleY(1.1f);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The top margin is 40% of screen height, e.g. 1080 px gives 432. It must be set before
        // setBorderParams, which reads it.
        mTopMargin = (int) (TvApplication.pixelHeight * 0.4f);
        mBaseCrossViewHor = (BaseCrossViewHor) findViewById(R.id.select_cross_view_layout_hor);
        mBaseCrossViewVer = (BaseCrossViewVer) findViewById(R.id.select_cross_view_layout_ver);
        mBorderView = (ImageView) findViewById(R.id.select_cross_border_view);

        setBorderParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBaseCrossViewHor.getLayoutParams();
        params.topMargin = mTopMargin;

        // The vertical row is registered to hear the horizontal row's page changes.
        mBaseCrossViewHor.setOnCrossViewPageChangedListener(mBaseCrossViewVer);
        
        int w1 = getResources().getDimensionPixelSize(R.dimen.list_detail_cell_width_hor);
        int w2 = getResources().getDimensionPixelSize(R.dimen.list_detail_cell_width_ver);
        // Worked example: pixelWidth 1920, vertical cell width 300 and horizontal cell width 200
        // give (1920 - 300) / 2 - 200 = 610.
        int offsetX = (int) ((TvApplication.pixelWidth - w2) / 2.0f) - w1;
        mBaseCrossViewHor.setOffset(offsetX);
        mBaseCrossViewVer.setOffset(mTopMargin);
        // The vertical row's animation starts a third of a cell below the top margin.
        mBaseCrossViewVer.initAnimation(mTopMargin + mUnitHeight / 3, 0.23f);
    }

    public void setChildOffset(int offsetX) {
        mBaseCrossViewHor.setOffset(offsetX);
    }

    protected void addBorderView() {
        // Adds a fresh border layout when none exists or the previous one has been detached from
        // its parent.
        if (mBorderLayout == null || (mBorderLayout.getParent() == null)) {
            mBorderLayout = getBorderView();
            addView(mBorderLayout);
        }
    }

    protected CrossBorderView getBorderView() {
        CrossBorderView contentView;
        contentView = (CrossBorderView) LayoutInflater.from(getContext()).inflate(R.layout.cross_border_layout,
                this, false);
        contentView.hideAll();

        // Same geometry as setBorderParams, applied to an inflated border layout instead of the
        // image view.
        int width = mUnitWidth + mBorderRect.left + mBorderRect.right;
        int height = mUnitHeight + mBorderRect.top + mBorderRect.bottom;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = (ScreenUtils.getScreenWidth() / 2) - width / 2;
        params.topMargin = mTopMargin - mBorderRect.top;
        contentView.setLayoutParams(params);
        // Starts invisible until showBorder is called.
        contentView.setVisibility(View.INVISIBLE);
        return contentView;
    }

    private void setBorderParams() {

        // The cell size plus drawable padding, centred horizontally. The top is raised by the top
        // padding, so the inner area lines up with the row at mTopMargin. For example, width 300
        // with 20 px side padding gives 340, and on a 1920 px screen the left margin is 960 - 170
        // = 790.
        int width = mUnitWidth + mBorderRect.left + mBorderRect.right;
        int height = mUnitHeight + mBorderRect.top + mBorderRect.bottom;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = (ScreenUtils.getScreenWidth() / 2) - width / 2;
        params.topMargin = mTopMargin - mBorderRect.top;

        mBorderView.setLayoutParams(params);
    }

    /**
     * Each border is shown only if it exists; mBorderLayout stays null unless addBorderView was
     * called.
     */
    public void showBorder() {
        if (mBorderLayout != null) {
            mBorderLayout.setVisibility(View.VISIBLE);
        }
        if (mBorderView != null) {
            mBorderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no data every key is consumed and nothing moves.
        if(mMap.size() == 0){
        	return true;
        }
        boolean isCurrent = false;
        boolean isNext = false;
        int repeat = event.getRepeatCount();
        // Fetched before any move below, so up and down copy the index of this item; onKeyUp
        // copies again from the item selected after the move.
        BaseCrossItemView itemVer = mBaseCrossViewVer.getSelectedItemView();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // isCurrent and isNext tell the horizontal row whether the current column and the one
            // in the key's direction have any vertical items.
            ArrayList<BaseCrossItemData> current = mMap.get(mBaseCrossViewHor.getSelectedItemView().mData.mTitle);
            ArrayList<BaseCrossItemData> next = mMap.get(mBaseCrossViewHor.getNextItemTitle(keyCode));
            if (current != null && current.size() > 0) {
                isCurrent = true;
            }
            if (next != null && next.size() > 0) {
                isNext = true;
            }
            // Only the first press, not auto-repeat, stores the vertical selection in the
            // horizontal item.
            if (repeat == 0) {
                mBaseCrossViewHor.updateItemView(mBaseCrossViewVer.getSelectedItemView());
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Throttle vertical moves to one every 300 ms
            if ((SystemClock.elapsedRealtime() - TmepTime) < 300)
                return super.onKeyDown(keyCode, event);
            // The timestamp updates only on accepted moves, so holding the key gives at most one
            // move per 300 ms. Throttled events go to the superclass instead of being consumed.
            TmepTime = SystemClock.elapsedRealtime();
            mBaseCrossViewVer.moveUp();
            if (itemVer != null) {
            	// Keeps the horizontal item's remembered vertical index in step, then lets
            	// reLoadView adjust the channel list for a type change.
            	mBaseCrossViewHor.getSelectedItemView().mData.mCurrentVerIndex = itemVer.mData.mCurrentVerIndex;
            	reLoadView(mMap,itemVer.mData.mTitle);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if ((SystemClock.elapsedRealtime() - TmepTime) < 300)
                return super.onKeyDown(keyCode, event);
            TmepTime = SystemClock.elapsedRealtime();
            mBaseCrossViewVer.moveDown();
            if (itemVer != null) {
            	mBaseCrossViewHor.getSelectedItemView().mData.mCurrentVerIndex = itemVer.mData.mCurrentVerIndex;
            	reLoadView(mMap,itemVer.mData.mTitle);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left and right are consumed here; the matching vertical list is swapped in on key
            // release.
            mBaseCrossViewHor.moveLeft(isCurrent, isNext);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            mBaseCrossViewHor.moveRight(isCurrent, isNext);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release, the new column's list decides whether the vertical row is shown. The row is
        // then refilled at the index that column last stored.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (mMap.size() == 0) {
                return true;
            }
            ArrayList<BaseCrossItemData> list = mMap.get(mBaseCrossViewHor.getSelectedItemView().mData.mTitle);

            if (list != null && list.size() != 0) {
                mBaseCrossViewVer.show();
            } else {
                mBaseCrossViewVer.hide();
            }
            mBaseCrossViewHor.updateCrossViewVer(list, mBaseCrossViewHor.getSelectedItemView().mData.mCurrentVerIndex);
            return true;
        }
        // Without a back listener these keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackCallback != null) {
                mBackCallback.onBackKey();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The selection listener runs before the click listener, and the event still reaches
            // the superclass.
            onClick(mBaseCrossViewHor);
            if(mClickListener != null){
                mClickListener.onCrossItemClick(mBaseCrossViewHor, mBaseCrossViewVer);
            }
            return super.onKeyUp(keyCode, event);
        }
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// Reads the selection after the move made in onKeyDown, replacing the index copied
			// there.
			BaseCrossItemView itemVer = mBaseCrossViewVer.getSelectedItemView();
            if (itemVer != null) {
            	mBaseCrossViewHor.getSelectedItemView().mData.mCurrentVerIndex = itemVer.mData.mCurrentVerIndex;
            	reLoadView(mMap,itemVer.mData.mTitle);
            }
            return super.onKeyUp(keyCode, event);
		}
		
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Forwards to the item-selected listener if one is set.
     */
    public void onClick(BaseCrossViewHor crossHor) {
        if (mCallback != null) {
            mCallback.onItemSelected(crossHor);
        }
    }

    public void setOnItemSelectedListener(onItemSelectedListener listener) {
        mCallback = listener;
    }

    public void setOnBackKeyListener(onBackKeyListener listener) {
        mBackCallback = listener;
    }

    public void setOnCrossItemClickListener(onCrossItemClickListener listener) {
        mClickListener = listener;
    }

}
