/*
 * Renders one selectable episode entry on a TV detail screen: a title plus an optional badge, with
 * text color and background switched between focused, watched, unwatched and tab-tagged states.
 * Callers fill it through fillViewData or updateView, which store the playlink and watched flag
 * that focus and click handling read back later. Gaining focus applies the highlighted style and
 * passes tabText to the variety listener, and losing focus restores the resting style. A click
 * reports the stored playlink with its 1-based position, taken from a SelectNumberMetroView
 * parent.
 */
package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.atv.epg.detail.VodDetailObj;

import java.util.List;

public class SelectItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private PlaylinkObj mPlaylinkObj;
    private TabItemClickListener tabItemClickListener;
    private SelectTabView.VarietyItemListener mVarietyItemListener;
    private String tabText = "";

    private int index = -1;

    private boolean isSelected = false;

    /**
     * Field initializers run after the RelativeLayout constructor returns, so getResources() is
     * already usable here. mItemBg marks the focused state, and updateView compares the current
     * background against it by reference.
     */
    private Drawable mItemBg = getResources().getDrawable(R.drawable.ic_bg_detail_operation_selected);
    /**
     * mItemUnSelectedBg is the resting background for unwatched items, and mItemUnSelectedBgWatch
     * is the one for watched items and for items tagged "1".
     */
    private Drawable mItemUnSelectedBg = getResources().getDrawable(R.drawable.ic_bg_detail_operation_selections_selected);
    private Drawable mItemUnSelectedBgWatch = getResources().getDrawable(R.drawable.ic_bg_detail_operation_selections_selected);

    /**
     * Set by initItemView and read in onFocusChange to pick the resting style once focus is lost.
     */
    private boolean isWatched;


    public void setTabItemClickListener(TabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    public void setmVarietyItemListener(SelectTabView.VarietyItemListener mVarietyItemListener) {
        this.mVarietyItemListener = mVarietyItemListener;
    }

    public interface TabItemClickListener {
        void itemClicked(PlaylinkObj playlinkObj, int index);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    @BindView(R.id.select_item_iv)
    ImageView mIvVip;
    @BindView(R.id.select_item_title)
    TextViewDip mTvTitle;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Scale the VIP badge height from a 1080p design to the actual screen height
        RelativeLayout.LayoutParams vipParams = (RelativeLayout.LayoutParams) mIvVip.getLayoutParams();
        // The float cast keeps the ratio from truncating to 0 under integer division. On a
        // 720-pixel-high screen this gives 24 * (720 / 1080f) = 16.0, which intValue turns into
        // 16.
        vipParams.height = Float.valueOf(24
                * (TvApplication.pixelHeight / (float) 1080)).intValue();
    }

    public SelectItemView(Context context) {
        this(context, null);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable so that D-pad navigation can land on the item. The view is its own click and
        // focus listener.
        setFocusable(true);
        setOnClickListener(this);
        setOnFocusChangeListener(this);

    }


    /**
     * Initial bind: stores the playlink and watched flag, sets the badge and title, then applies
     * the resting style without checking whether the item has focus.
     */
    public void fillViewData(VodDetailObj videoInfo, PlaylinkObj playlinkObj, boolean isWatched) {
        initItemView(playlinkObj, isWatched);
        if (isWatched) {
            setTextColor(getResources().getColor(R.color.detail_selection_item_title_watch));
            setBackgroundDrawable(mItemUnSelectedBgWatch);
        } else {
            setTextColor(getResources().getColor(R.color.detail_selection_item_title_not_watch));
            setBackgroundDrawable(mItemUnSelectedBg);
        }
    }

    /**
     * The older program's unnumbered episodes (SelectNotNumberMetroView): the Video's title, shown
     * as not watched.
     */
    public void fillViewData(com.ixraren.common.data.epg.detail.VodDetailObj videoInfo,
                             com.ixraren.common.data.epg.detail.Video video) {
        mIvVip.setVisibility(View.INVISIBLE);
        setText(video.getTitle());
        setTextColor(getResources().getColor(R.color.detail_selection_item_title_not_watch));
        setBackgroundDrawable(mItemUnSelectedBg);
    }

    private void setText(String title) {
        mTvTitle.setText(title);
    }

    private void setTextColor(int color) {
        mTvTitle.setTextColor(color);
    }

    /**
     * The title is marked selected before the ellipsize mode changes, because a TextView scrolls a
     * marquee only while it is selected.
     */
    private void setEllipsize(TextUtils.TruncateAt ta) {
        mTvTitle.setSelected(isSelected);
        mTvTitle.setEllipsize(ta);
    }

    /**
     * Exposes the title's paint so callers can measure text in the title's font.
     */
    public TextPaint getPaint() {
        return mTvTitle.getPaint();
    }

    /**
     * Refreshes the item without wiping the focused look. In grid mode the data is rebound, but
     * the resting style is applied only when mItemBg is not the current background. Outside grid
     * mode only the tag check below runs.
     */
    public void updateView(VodDetailObj videoInfo, PlaylinkObj playlinkObj, boolean isWatched, boolean isGirdView) {
        if (isGirdView) {
            initItemView(playlinkObj, isWatched);
            if (this.mItemBg != this.getBackground()) {
                if (isWatched) {
                    setTextColor(getResources().getColor(R.color.detail_selection_item_title_watch));
                    setBackgroundDrawable(mItemUnSelectedBgWatch);
                } else {
                    setTextColor(getResources().getColor(R.color.detail_selection_item_title_not_watch));
                    setBackgroundDrawable(mItemUnSelectedBg);

                }
            }
        }

        // A "1" tag overrides either path with the selected-tab color, whatever the value of
        // isGirdView.
        if (getTag() != null && "1".equals(getTag())) {
            setTextColor(getResources().getColor(R.color.detail_selections_tab_text_selected));
            setBackgroundDrawable(mItemUnSelectedBgWatch);
        }
    }

    /**
     * Shared by fillViewData and updateView, and playlinkObj must be non-null. Badge precedence is
     * icon "8", then icon "7", then content type "1". For example, icon "7" with type "1" shows
     * the pay badge because the icon checks come first. INVISIBLE keeps the badge's layout space.
     */
    private void initItemView(PlaylinkObj playlinkObj, boolean isWatched) {
        this.isWatched = isWatched;

        String title = playlinkObj.getTitle();

        mPlaylinkObj = playlinkObj;

        String type = mPlaylinkObj.getContentType();
        String icon = mPlaylinkObj.getIcon();

        if ("8".equals(icon)) {
            mIvVip.setImageResource(R.drawable.detail_item_vip_common);
            mIvVip.setVisibility(View.VISIBLE);
        } else if ("7".equals(icon)) {
            mIvVip.setImageResource(R.drawable.detail_item_pay_common);
            mIvVip.setVisibility(View.VISIBLE);
        } else if ("1".equals(type)) {
            mIvVip.setImageResource(R.drawable.detail_item_per_common);
            mIvVip.setVisibility(View.VISIBLE);
        } else {
            mIvVip.setVisibility(View.INVISIBLE);
        }
        setText(title);
    }


    /**
     * Returns this view's own focus-driven flag instead of View's selected state. onFocusChange
     * sets it, and setEllipsize forwards it to the title.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }


    @Override
    public void onClick(View view) {
        // Requires setTabItemClickListener to have been called before the first click.
        // Items filled from a Video carry no playlink and report nothing.
        if (mPlaylinkObj == null) {
            return;
        }
        tabItemClickListener.itemClicked(mPlaylinkObj, getSelectedIndext());
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // Requires setmVarietyItemListener to have been called before the first focus gain.
        // tabText, empty unless setTabText was called, is passed on every gain.
        if (isFocus) {
            isSelected = true;
            setTextColor(getResources().getColor(R.color.detail_selections_tab_item_text_selected));
            setBackgroundDrawable(mItemBg);
            setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            mVarietyItemListener.setTabView(tabText);
        } else {
            isSelected = false;
            // Only a "1" tag gets the selected-tab styling. Other tags and a null tag fall back to
            // watched/unwatched colors.
            if (getTag() != null && "1".equals(getTag())) {
                setTextColor(getResources().getColor(R.color.detail_selections_tab_text_selected));
                setBackgroundDrawable(mItemUnSelectedBgWatch);
            } else {
                if (isWatched) {
                    setTextColor(getResources().getColor(R.color.detail_selection_item_title_watch));
                    setBackgroundDrawable(mItemUnSelectedBgWatch);
                } else {
                    setTextColor(getResources().getColor(R.color.detail_selection_item_title_not_watch));
                    setBackgroundDrawable(mItemUnSelectedBg);
                }
            }
            setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }

    }


    // Returns the 1-based position of this item's playlink in the parent's data, or 0 if not found
    public int getSelectedIndext() {
        int selectedIndxt = 0;

        // Only a SelectNumberMetroView parent holds playlink data. Any other parent returns 0.
        if (!(getParent() instanceof SelectNumberMetroView)) {
            return selectedIndxt;
        }
        SelectNumberMetroView selectNumberMetroView = (SelectNumberMetroView) getParent();
        List<PlaylinkObj> playlinkObjList = selectNumberMetroView.getItemData();
        if (null == playlinkObjList || playlinkObjList.size() == 0) {
            return selectedIndxt;
        }
        // Matches by id and stops at the first hit. For example, with items A, B and C where this
        // item's id equals B's, the result is 2. mPlaylinkObj must be set, which holds for items
        // bound through initItemView.
        for (int i = 0; i < playlinkObjList.size(); i++) {
            if ((playlinkObjList.get(i)).getId() == mPlaylinkObj.getId()) {
                selectedIndxt = i + 1;
                break;
            }
        }
        return selectedIndxt;
    }
}
