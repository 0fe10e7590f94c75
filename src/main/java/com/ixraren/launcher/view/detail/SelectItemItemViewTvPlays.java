/*
 * A focusable episode cell in the selection list that shows an episode title and, when a url is
 * present, a corner image. It recolours the title for watched, unwatched and selected states.
 * fillViewData and updateView both bind a PlayLinkObjCms, but updateView rebinds the title and
 * image only when refresh is true. A view tag of "1" changes the colour rules. Selecting the cell
 * scrolls the title as a marquee and reports tabText to the variety listener. getSelectedIndext
 * gives the cell's 1-based position among the item data of the SelectNumberMetroView two levels
 * up.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.launcher.R;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.util.List;

/**
 * 选集列表中的单个剧集Item
 */
public class SelectItemItemViewTvPlays extends SelectItemViewBase {
    private TextViewDip mTvTitle;

    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;
    private AsyncImageView mIvVip;
    private SelectTabView.VarietyItemListener mVarietyItemListener;
    private String tabText = "";
    private PlayLinkObjCms mPlaylinkObj;
    /**
     * Backs isSelected() and setSelected() in place of the View's own selected state, which
     * setSelected never passes to super.
     */
    private boolean isSelected = false;
    /**
     * Kept from the last bind so that setSelected(false) can restore the watched or unwatched
     * colour.
     */
    private boolean isWatched;

    public SelectItemItemViewTvPlays(Context context) {
        this(context, null);
    }

    public SelectItemItemViewTvPlays(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setFocusable(true);
    }

    public void setmVarietyItemListener(SelectTabView.VarietyItemListener varietyItemListener) {
        this.mVarietyItemListener = varietyItemListener;
    }

    public void setType(int type) {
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These views exist only after inflation, so data must not be bound before this runs.
        mTvTitle = (TextViewDip) findViewById(R.id.select_item_title);
        mIvVip = (AsyncImageView) findViewById(R.id.select_item_iv);
    }

    @Override
    public void fillViewData(VodDetailCms vodInfo, PlayLinkObjCms data, boolean watched) {
        initItemView(data,watched);
        if(watched){
            setTextColor(getResources().getColor(R.color.detail_selection_item_title_watch));
        }else{
            setTextColor(getResources().getColor(R.color.detail_selection_item_title_not_watch));
        }
    }

    private void setText(String str) {
        mTvTitle.setText(str);
    }


    private void setTextColor(int color) {
        mTvTitle.setTextColor(color);
    }

    private void setEllipsize(TextUtils.TruncateAt att) {
        // The title view's selected state follows this cell's flag; a TextView runs a marquee only
        // while it is selected or focused.
        mTvTitle.setSelected(isSelected);
        mTvTitle.setEllipsize(att);
    }

    public TextPaint getPaint() {
        return mTvTitle.getPaint();
    }

    @Override
    public void updateView(VodDetailCms videoInfo, PlayLinkObjCms data, boolean watched,boolean refresh) {
        isWatched = watched;
        if(refresh){
            initItemView(data,watched);
        }
        if(watched){
            setTextColor(getResources().getColor(R.color.detail_selection_item_title_watch));
        }else{
            setTextColor(getResources().getColor(R.color.detail_selection_item_title_not_watch));
        }
        // With tag "1", the title keeps the unwatched colour while the title view is selected,
        // even for a watched episode.
        if (getTag() != null && "1".equals(getTag())) {
            if (mTvTitle.isSelected() || !watched) {
                setTextColor(getResources().getColor(R.color.detail_selection_item_title_not_watch));
            } else {
                setTextColor(getResources().getColor(R.color.detail_selection_item_title_watch));
            }
        }
    }

    private void initItemView(PlayLinkObjCms data,boolean watched) {
        isWatched = watched;
        String title = data.getEp_title();
        mPlaylinkObj = data;
        String iconurl = mPlaylinkObj.getImg_icon_url();
        String imgurl = mPlaylinkObj.getImg_payment_cornermark_url();
        // 付费角标优先，其次为普通图标
        if(imgurl!=null){
            mIvVip.setImageUrl(imgurl, 0);
            mIvVip.setVisibility(View.VISIBLE);
        }else if(iconurl!=null){
            mIvVip.setImageUrl(iconurl, 0);
            mIvVip.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a cell with no image gives the image no space.
            mIvVip.setVisibility(View.GONE);
        }
        setText(title);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        if (this.isSelected) {
            this.isSelected = true;
            setTextColor(getResources().getColor(R.color.detail_selections_tab_item_text_selected));
            setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            // Reports this cell's tab text, so setmVarietyItemListener must be called before the
            // first setSelected(true).
            mVarietyItemListener.setTabView(this.tabText);
        } else {
            this.isSelected = false;

            // A tag other than "1" restores the watched or unwatched colour. A null tag or tag "1"
            // always gets the watched colour.
            if (getTag() != null && !"1".equals(getTag())) {
                if (isWatched) {
                    this.setTextColor(this.getResources().getColor(R.color.detail_selection_item_title_watch));
                } else {
                    this.setTextColor(this.getResources().getColor(R.color.detail_selection_item_title_not_watch));
                }
            } else {
                this.setTextColor(this.getResources().getColor(R.color.detail_selection_item_title_watch));
            }
            setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        }
    }

    public int getSelectedIndext() {
        int SelectedIndext = 0;
        // The match is by third id and returns i + 1. For example, a match at list position 2
        // gives 3, while no match or an empty list gives 0.
        SelectNumberMetroView parent = (SelectNumberMetroView) this.getParent().getParent();
        List<PlayLinkObjCms> itemdatas = parent.getItemData();
        if (itemdatas != null && itemdatas.size() > 0) {
            for (int i = 0; i < itemdatas.size(); i++) {
                if (itemdatas.get(i).getThird_id().equals(mPlaylinkObj.getThird_id())) {
                    SelectedIndext = i + 1;
                    break;
                }
            }
        }
        return SelectedIndext;
    }
}
