/*
 * A television-style list item for the variety layout that shows one play link as a title line and
 * a summary line, with a corner badge image, and recolours both lines from three states: watched,
 * selected and the view's tag. When type is 1, a title such as "12-Guest night" is split at its
 * first hyphen: "12" goes through the detail_selection_variety_title format string and "Guest
 * night" becomes the summary. Other type values show the raw title. The row height is fixed in
 * onFinishInflate, so the layout must contain the four child ids it looks up. Item data comes from
 * fillViewData, or later from updateView; selection colours come from setSelected.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.util.List;

public class SelectItemItemViewVariety extends SelectItemViewBase {
    public static final String TAG = "SelectVarietyItemView";
    private RelativeLayout mItemRL;
    private AsyncImageView mIvVip;
    private TextViewDip mTitle;
    private TextViewDip mSummary;
    /**
     * Shadows the View selected state so that the colour logic in setSelected and updateView can
     * read it back through isSelected().
     */
    private boolean isSelected;
    /**
     * Called with tabText each time this item becomes selected, so it must be set before the first
     * setSelected(true).
     */
    private SelectTabView.VarietyItemListener mVarietyItemListener;
    private VodDetailCms mVideoInfo;
    private PlayLinkObjCms mPlaylinkObj;
    private boolean isWatched;
    private String tabText = "";
    /**
     * Stays -1 until setIndex is called; this class only stores it and returns it through
     * getIndex.
     */
    private int index = -1;
    /**
     * A value of 1 enables the hyphen split of the title into title and summary; the default 2
     * shows the title as given.
     */
    private int type = 2;

    public SelectItemItemViewVariety(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setFocusableInTouchMode(true);
    }

    public SelectItemItemViewVariety(Context context) {
        super(context);
    }

    public SelectItemItemViewVariety(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setmVarietyItemListener(SelectTabView.VarietyItemListener mVarietyItemListener) {
        this.mVarietyItemListener = mVarietyItemListener;
    }

    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public String getTabText() {
        return tabText;
    }

    @Override
    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItemRL = (RelativeLayout) findViewById(R.id.rl_variety);
        mIvVip = (AsyncImageView) findViewById(R.id.select_variety_item_iv);
        // Horizontal margins are scaled by ScreenUtils from 60 and 84 reference pixels, so the
        // spacing follows the screen size.
        int marginLeftRight = ScreenUtils.getPxBy1080HeightPxScale(60);
        int marginRight = ScreenUtils.getPxBy1920WidthPxScale(84);
        // The row height is TvApplication.pixelHeight divided by 9, truncated to an int; for
        // example, 1080 gives 120 px per row.
        int childCount = 9;
        int height = (int) (TvApplication.pixelHeight / (childCount + 0.0f));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        mItemRL.setLayoutParams(lp);
        mTitle = (TextViewDip) findViewById(R.id.title_variety);
        // The margins are set on the existing params objects, which the next layout pass picks up,
        // rather than on new params objects.
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        titleLp.setMargins(marginLeftRight, 0, marginRight, 0);
        mSummary = (TextViewDip) findViewById(R.id.summary_variety);
        RelativeLayout.LayoutParams summaryLp = (RelativeLayout.LayoutParams) mSummary.getLayoutParams();
        summaryLp.setMargins(0, 0, marginLeftRight, 0);
    }

    @Override
    public void fillViewData(VodDetailCms vodInfo, PlayLinkObjCms playlinkObj, boolean watched) {
        isWatched = watched;
        mVideoInfo = vodInfo;
        mPlaylinkObj = playlinkObj;
        String title = playlinkObj.getTitle();

        // indexOf finds the first hyphen, so "3-A-B" shows "3" in the formatted title and "A-B" in
        // the summary.
        if (type == 1) {
            if (title.contains("-")) {
                int index = title.indexOf("-");
                mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title),
                                title.substring(0, index)));
                mSummary.setText(title.substring(index + 1));
            } else {
                mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title), title));
                mSummary.setText("");
            }
        } else {
            mTitle.setText(title);
        }

        // The watched state picks the text colour here; setSelected later replaces it with the
        // selected colour while the item is focused.
        if (watched) {
            mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
            mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
            mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
        }
        initItemView(playlinkObj, watched);

    }

    /**
     * Both images come from the stored mPlaylinkObj, so fillViewData and updateView assign that
     * field before they call this method. The payment corner mark wins over the icon URL, and the
     * badge is hidden only when both are null.
     */
    private void initItemView(PlayLinkObjCms playlinkObj, boolean watched) {
        String type = mPlaylinkObj.getImg_icon_url();
        String icon = mPlaylinkObj.getImg_payment_cornermark_url();
        if (icon != null) {
            mIvVip.setImageUrl(icon, 0);
            mIvVip.setVisibility(VISIBLE);
        } else {
            if (type != null) {
                mIvVip.setImageUrl(type, 0);
                mIvVip.setVisibility(VISIBLE);
            } else {
                mIvVip.setVisibility(GONE);
            }

        }
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        mSummary.setSelected(isSelected);
        // The summary's selected state and the MARQUEE ellipsize are set together, so a long
        // summary scrolls only on the selected item and goes back to END truncation when the item
        // is deselected.
        if (isSelected) {
            isSelected = true;
            mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt__color_selected));
            mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt__color_selected));
            mSummary.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            mVarietyItemListener.setTabView(tabText);
        } else {
            isSelected = false;
            // A null tag or a tag of "1" always gets the watched colour on deselect; any other tag
            // restores the colour that matches isWatched.
            if (getTag() != null && !"1".equals(getTag())) {
                if (isWatched) {
                    mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
                    mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
                } else {
                    mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
                    mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
                }
            } else {
                mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
                mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
            }
            mSummary.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }

    }

    /**
     * Returns the 1-based position of this item's play link in the list held by the grandparent
     * view, matched by third_id, or 0 when the list is empty or has no match. The cast needs this
     * view's parent's parent to be a SelectNumberMetroView.
     */
    public int getSelectedIndext() {
        int selectedIndex = 0;
        List<PlayLinkObjCms> playlinkObjs = ((SelectNumberMetroView) SelectItemItemViewVariety.this
                .getParent().getParent()).getItemData();
        if (playlinkObjs != null && playlinkObjs.size() > 0) {
            for (int i = 0; i < playlinkObjs.size(); i++) {
                if (playlinkObjs.get(i).getThird_id().equals(mPlaylinkObj.getThird_id())) {
                    selectedIndex = i + 1;
                    break;
                }
            }
        }
        return selectedIndex;
    }

    @Override
    public void updateView(VodDetailCms videoInfo, PlayLinkObjCms playlinkObj, boolean watched, boolean refresh) {
        isWatched = watched;
        // With refresh false, only the watched flag and the colours change, and the shown text and
        // badge stay as they were.
        if (refresh) {
            mVideoInfo = videoInfo;
            mPlaylinkObj = playlinkObj;
            String title = playlinkObj.getTitle();
            if (title == null) {
                title = "";
            }

            if (type == 1) {
                // A limit of 2 keeps everything after the first hyphen, and "12-" yields an empty
                // second part, which shows no summary.
                String[] splitStr = title.split("-", 2);
                if (splitStr.length == 2 && !"".equals(splitStr[1])) {
                    mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title),
                            splitStr[0]));
                    mSummary.setText(splitStr[1]);
                } else {
                    mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title), splitStr[0]));
                    mSummary.setText("");
                }
            } else {

                mTitle.setText(title);
                mSummary.setText("");
            }
            initItemView(playlinkObj, watched);
        }

        if (watched) {
            mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
            mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
            mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
        }
        // For a tag of "1", this overrides the watched colours chosen above: an unselected watched
        // item keeps the watched colour, and every other case gets the selected colour.
        if (getTag() != null && "1".equals(getTag())) {
            if (!isSelected() && watched) {
                mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
                mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
            } else {
                mTitle.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt__color_selected));
                mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt__color_selected));
            }
        }
    }

}
