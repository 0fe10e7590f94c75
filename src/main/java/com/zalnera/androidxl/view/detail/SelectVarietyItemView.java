/*
 * Shows one playlink as a focusable card with an image, a title, a summary and an optional badge.
 * ButterKnife binds the child views in onFinishInflate, which also sizes them from the screen.
 * fillViewData fills a new card, and updateView refreshes it and sets the title color from the
 * view tag. A click sends the playlink and its 1-based position to the TabItemClickListener. A
 * focus change sends this card's tabText to the tab row's VarietyItemListener and is passed to the
 * SelectNumberMasterView three parents up, so both listeners must be set before the card can be
 * focused or clicked.
 */
package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.atv.epg.detail.VodDetailObj;
import com.ixraren.common.atv.utils.DnsUtil;
import com.ixraren.launcher.view.AsyncImageView;

import java.util.List;

public class SelectVarietyItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAG = "SelectVarietyItemView";
    private PlaylinkObj mPlaylinkObj;
    private VodDetailObj mVideoInfo;
    private SelectItemView.TabItemClickListener mTabItemClickListener;
    private SelectTabView.VarietyItemListener mVarietyItemListener;
    @BindView(R.id.iv_variety)
    AsyncImageView mImage;
    @BindView(R.id.rl_variety)
    RelativeLayout mItemRL;
    @BindView(R.id.title_variety)
    TextView mTitle;
    @BindView(R.id.summary_variety)
    TextView mSummary;
    @BindView(R.id.select_item_iv)
    ImageView mIvVip;

    /**
     * Tracks focus, not the View selected state; the isSelected override below returns this flag.
     */
    private boolean isSelected;
    private SelectNumberMasterView mSelectNumberMasterView;

    public void setmTabItemClickListener(SelectItemView.TabItemClickListener mTabItemClickListener) {
        this.mTabItemClickListener = mTabItemClickListener;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setmVarietyItemListener(SelectTabView.VarietyItemListener mVarietyItemListener) {
        this.mVarietyItemListener = mVarietyItemListener;
    }

    /**
     * Type 1 splits the title into a formatted heading and a summary; any other value shows the
     * whole title on up to three lines.
     */
    private int type = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Label of the tab this card belongs to, sent on focus so the tab row can highlight the
     * matching tab.
     */
    private String tabText = "";
    private int index = -1;

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SelectVarietyItemView(Context context) {
        super(context);
    }

    /**
     * Only this constructor makes the card focusable and registers its click and focus listeners;
     * the other two do not.
     */
    public SelectVarietyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnClickListener(this);
        setOnFocusChangeListener(this);

    }

    public SelectVarietyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        LayoutParams imageLp = (LayoutParams) mImage.getLayoutParams();
        imageLp.width = (int) (TvApplication.pixelWidth * 0.12);
        imageLp.height = (int) (TvApplication.pixelHeight * 0.12);

        int marginLeft = (int) (TvApplication.pixelWidth / 96.0f);
        int marginRight = (int) (TvApplication.pixelWidth / 128.0f);
        int marginTopTitle = (int) (TvApplication.pixelHeight / 108.0f);
        int marginTopSummary = (int) (TvApplication.pixelHeight / 216.0f);

        int titleTextSize = (int) (TvApplication.pixelWidth / 64.0f);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        LayoutParams titleLp = (LayoutParams) mTitle.getLayoutParams();
        titleLp.setMargins(marginLeft, marginTopTitle, marginRight, 0);

        int summaryTextSize = (int) (TvApplication.pixelWidth / 73.8f);
        mSummary.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryTextSize);
        LayoutParams summaryLp = (LayoutParams) mSummary.getLayoutParams();
        summaryLp.setMargins(marginLeft, marginTopSummary, marginRight, 0);

    }

    /**
     * The image URL goes through DnsUtil.checkUrl with a default drawable. For type 1 the title is
     * split at its first '-': "12-Guest night" gives a heading formatted with "12" and the summary
     * "Guest night". A title without '-' is formatted whole, and the summary is cleared.
     */
    public void fillViewData(VodDetailObj vodInfo, PlaylinkObj playlinkObj, boolean haveWatched) {
        mVideoInfo = vodInfo;
        mPlaylinkObj = playlinkObj;
        mImage.setImageUrl(DnsUtil.checkUrl(playlinkObj.getSloturl()), R.drawable.ic_detail_variety_default);

        String title = playlinkObj.getTitle();
        if (type == 1) {
            if (title.contains("-")) {
                int index = title.indexOf("-");
                mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title), title.substring(0, index)));
                mSummary.setText(title.substring(index + 1));
            } else {
                mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title), title));
                mSummary.setText("");
            }
        } else {
            mTitle.setMaxLines(3);
            mTitle.setText(title);
        }
        if (haveWatched) {
            mItemRL.setBackgroundResource(R.drawable.detail_variety_selection_item_bg_watch);
            mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
        } else {
            mItemRL.setBackgroundResource(R.drawable.detail_variety_selection_item_bg);
            mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
        }

        // Local shadowing the type field; here it holds the content type string.
        String type = mPlaylinkObj.getContentType();
        String icon = mPlaylinkObj.getIcon();
        // The icon checks run before the content type check, so an icon match decides the badge.
        // With no match the badge is INVISIBLE and keeps its space.
        if ("8".equals(icon)) {
            mIvVip.setImageResource(R.drawable.detail_item_vip_common);
            mIvVip.setVisibility(VISIBLE);
        } else if ("7".equals(icon)) {
            mIvVip.setImageResource(R.drawable.detail_item_pay_common);
            mIvVip.setVisibility(VISIBLE);
        } else if ("1".equals(type)) {
            mIvVip.setImageResource(R.drawable.detail_item_per_common);
            mIvVip.setVisibility(VISIBLE);
        } else {
            mIvVip.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // mTabItemClickListener must be set; the position comes from getSelectedIndext.
        mTabItemClickListener.itemClicked(mPlaylinkObj, getSelectedIndext());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain notifies the tab row; focus loss just clears the flag.
        if (hasFocus) {
            isSelected = true;
            mVarietyItemListener.setTabView(tabText);
        } else {
            isSelected = false;

        }
        if (mSelectNumberMasterView == null)
            mSelectNumberMasterView = (SelectNumberMasterView) getParent().getParent().getParent();
        mSelectNumberMasterView.setFocusForVariety(hasFocus, v);
    }

    /**
     * The parent must be a SelectNumberMetroView. Returns the 1-based position of the first
     * playlink whose id matches this card's: a match at index 3 gives 4. An empty list, a null
     * list or no match gives 0.
     */
    public int getSelectedIndext() {
        SelectNumberMetroView view = (SelectNumberMetroView) getParent();
        List<PlaylinkObj> playlinks = view.getItemData();
        if (playlinks == null || playlinks.size() == 0)
            return 0;
        int position = 0;
        for (int index = 0; index < playlinks.size(); index++) {
            PlaylinkObj obj = playlinks.get(index);
            if (obj.getId() == mPlaylinkObj.getId()) {
                position = index + 1;
                break;
            }
        }
        return position;
    }

    /**
     * Refills the card only when isRefreshPlaylink is true. For type 1, split("-", -1) uses only
     * the part after the first '-' and before any second one: "12-a-b" gives summary "a". A title
     * without '-' keeps the old summary. The title color is set on every call.
     */
    public void updateView(VodDetailObj vodInfo, PlaylinkObj playlinkObj, boolean haveWatched, boolean isRefreshPlaylink) {
        if (isRefreshPlaylink) {
            mVideoInfo = vodInfo;
            mPlaylinkObj = playlinkObj;

            String title = playlinkObj.getTitle();
            if (type == 1) {
                if (title.contains("-")) {
                    String[] strs = title.split("-", -1);
                    mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title), strs[0]));
                    mSummary.setText(strs[1]);
                } else {
                    mTitle.setText(String.format(getResources().getString(R.string.detail_selection_variety_title), title));
                }
            } else {
                mTitle.setMaxLines(3);
                mTitle.setText(title);
            }
            mImage.setImageUrl(DnsUtil.checkUrl(playlinkObj.getSloturl()), R.drawable.ic_detail_variety_default);

            if (haveWatched) {
                mItemRL.setBackgroundResource(R.drawable.detail_variety_selection_item_bg_watch);
                mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_watch));
            } else {
                mItemRL.setBackgroundResource(R.drawable.detail_variety_selection_item_bg);
                mSummary.setTextColor(getResources().getColor(R.color.detail_variety_item_summary_txt_not_watch));
            }
            String type = mPlaylinkObj.getContentType();
            String icon = mPlaylinkObj.getIcon();
            if ("8".equals(icon)) {
                mIvVip.setImageResource(R.drawable.detail_item_vip_common);
                mIvVip.setVisibility(VISIBLE);
            } else if ("7".equals(icon)) {
                mIvVip.setImageResource(R.drawable.detail_item_pay_common);
                mIvVip.setVisibility(VISIBLE);
            } else if ("1".equals(type)) {
                mIvVip.setImageResource(R.drawable.detail_item_per_common);
                mIvVip.setVisibility(VISIBLE);
            } else {
                mIvVip.setVisibility(INVISIBLE);
            }
        }

        // A tag equal to the string "1" gives the selected tab color; any other tag, or none,
        // gives white.
        if (getTag() != null && "1".equals(getTag())) {
            mTitle.setTextColor(getResources().getColor(R.color.detail_selections_tab_text_selected));
        } else {
            mTitle.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
