/*
 * A focusable button that holds two SelectItemViewBase children, one drawn when selected and one
 * when not, and feeds both the same play link data so that CommonButton can switch between them.
 * Each child is inflated the first time its getter is called, from a layout chosen by the static
 * isTvPlays flag at that moment. setAll wires the click listener and the item metadata, then
 * fillViewData or updateView pushes content into both children and sets the unselected background
 * from the watched flag. setWidthHeight sizes both children after initBackground has captured
 * their layout params.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.CommonButton;

public class SelectItemViewAnim extends CommonButton {
    /**
     * This flag is shared by all instances and is read only when a child is first inflated, so
     * changing it affects only buttons whose children do not exist yet.
     */
    public static boolean isTvPlays = true;
    private SelectItemViewBase selectItemView;
    private SelectItemViewBase unSelectItemView;
    /**
     * The play link reported on click; it is set by fillViewData and updateView.
     */
    PlayLinkObjCms playlinkObj;
    private String TAG = "SelectAnimItemView";

    public SelectItemViewAnim(@NonNull Context context) {
        super(context);
        // Only the one-argument constructor sets these CommonButton fields: scale factors of 1.0
        // and a duration of 0.
        super.scaleX = 1.0f;
        super.scaleY = 1.0f;
        super.duration = 0;
    }

    public SelectItemViewAnim(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectItemViewAnim(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDrawable() {
        Drawable drawableUnSelect = getResources().getDrawable(R.drawable.ic_bg_detail_operation_unselected);
        Drawable drawableSelect = getResources().getDrawable(R.drawable.ic_bg_detail_operation_selected);
        mUnSelectRect = new Rect();
        mSelectRect = new Rect();
        // The padding of each background drawable is stored so that setWidthHeight can grow the
        // child by that padding and keep the content area at the requested size.
        drawableUnSelect.getPadding(mUnSelectRect);
        drawableSelect.getPadding(mSelectRect);
    }

    @Override
    public void initBackground() {
        mUnSelectButton.setBackgroundResource(R.drawable.ic_bg_detail_operation_unselected);
        mUnSelectButton.setAlpha(1.0f);
        mSelectButton.setBackgroundResource(R.drawable.ic_bg_detail_operation_selected);
        // The selected background starts fully transparent, so only the unselected child shows
        // until a selection changes it.
        mSelectButton.setAlpha(0);
        unSelectParams = (FrameLayout.LayoutParams) mUnSelectButton.getLayoutParams();
        selectParams = (FrameLayout.LayoutParams) mSelectButton.getLayoutParams();

    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The tag is copied to both children because the variety item reads its own tag ("1" or
        // other) to choose its text colours.
        getmSelectButton().setTag(tag);
        getmUnSelectButton().setTag(tag);
    }

    @Override
    public SelectItemViewBase getmSelectButton() {
        if (selectItemView == null) {
            selectItemView = (SelectItemViewBase) LayoutInflater.from(getContext())
                    .inflate(isTvPlays ? R.layout.select_item : R.layout.detail_select_item_variety, null);
        }

        return selectItemView;
    }

    @Override
    public SelectItemViewBase getmUnSelectButton() {
        if (unSelectItemView == null) {
            unSelectItemView = (SelectItemViewBase) LayoutInflater.from(getContext())
                    .inflate(isTvPlays ? R.layout.select_item : R.layout.detail_select_item_variety, null);
        }
        return unSelectItemView;
    }

    public void setAll(final SelectItemViewBase.TabItemClickListener tabItemClickListener, SelectTabView.VarietyItemListener mVarietyItemListener, int index,
            String tabText, int type) {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectItemView is non-null here because setAll calls getmSelectButton just
                // below, before any click can occur. The index passed on is the 1-based position
                // from getSelectedIndext.
                tabItemClickListener.itemClicked(playlinkObj, selectItemView.getSelectedIndext());
            }
        });
        getmSelectButton().setmVarietyItemListener(mVarietyItemListener);
        getmSelectButton().setIndex(index);
        getmSelectButton().setTabText(tabText);
        getmSelectButton().setType(type);
        getmUnSelectButton().setIndex(index);
        getmUnSelectButton().setTabText(tabText);
        getmUnSelectButton().setType(type);
        getmUnSelectButton().setmVarietyItemListener(mVarietyItemListener);
    }

    public void fillViewData(VodDetailCms vodInfo, PlayLinkObjCms playlinkObj, boolean watched) {
        this.playlinkObj = playlinkObj;
        getmSelectButton().fillViewData(vodInfo, playlinkObj, watched);
        getmUnSelectButton().fillViewData(vodInfo, playlinkObj, watched);

        if (watched) {
            // Only the unselected child switches between the watched and unselected backgrounds;
            // the selected child keeps its own background.
            getmUnSelectButton().setBackgroundResource(R.drawable.ic_bg_detail_operation_watched);
        } else {
            getmUnSelectButton().setBackgroundResource(R.drawable.ic_bg_detail_operation_unselected);
        }
    }

    public void updateView(VodDetailCms videoInfo, PlayLinkObjCms playlinkObj, boolean watched, boolean refresh) {
        this.playlinkObj = playlinkObj;
        getmUnSelectButton().updateView(videoInfo, playlinkObj, watched, refresh);
        getmSelectButton().updateView(videoInfo, playlinkObj, watched, refresh);

        if (watched) {
            getmUnSelectButton().setBackgroundResource(R.drawable.ic_bg_detail_operation_watched);
        } else {
            getmUnSelectButton().setBackgroundResource(R.drawable.ic_bg_detail_operation_unselected);
        }
    }

    @Override
    protected void setSelectedButton(boolean selected) {
        super.setSelectedButton(selected);
    }

    public void setTabText(String tabText) {
        getmSelectButton().setTabText(tabText);
        getmUnSelectButton().setTabText(tabText);
    }

    public void setIndex(int index) {
        getmSelectButton().setIndex(index);
        getmUnSelectButton().setIndex(index);
    }

    public void setWidthHeight(int width, int height, int marginLeft, int marginRight, int marginBottom, int marginTop) {
        // Returns without change until initBackground has stored both params objects.
        if (unSelectParams == null || selectParams == null) {
            return;
        }
        // The requested size is grown by the drawable padding, and the margins shrink by the same
        // amount. For example, with 10 px left padding, a width of 200 and a left margin of 30
        // give a width of 220 and a left margin of 20.
        unSelectParams.height = mUnSelectRect.top + height + mUnSelectRect.bottom;
        unSelectParams.width = mUnSelectRect.left + width + mUnSelectRect.right;
        unSelectParams.setMargins(marginLeft - mUnSelectRect.left, marginTop - mUnSelectRect.top, marginRight - mUnSelectRect.right,
                marginBottom - mUnSelectRect.bottom);
        selectParams.height = mSelectRect.top + height + mSelectRect.bottom;
        selectParams.width = mSelectRect.left + width + mSelectRect.right;
        selectParams.setMargins(marginLeft - mSelectRect.left, marginTop - mSelectRect.top, marginRight - mSelectRect.right, marginBottom - mSelectRect.bottom);
    }
}
