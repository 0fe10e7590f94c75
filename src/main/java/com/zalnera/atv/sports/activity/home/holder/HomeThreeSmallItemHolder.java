/*
 * Binds up to three recommendation tiles of a home row from a HomeCoupleItemsWrapper and handles
 * focus and clicks on those tiles. The constructor looks up each tile's focus border, title and
 * badge once, and groups image, title and badge per tile in itemChildViews, which bindItem later
 * reads by tile index. bindItem fills tiles from the first three entries of the wrapper's list and
 * hides tiles that have no entry. onClick maps the clicked tile to the same index in getData2() to
 * open and report a detail page. onFocusChange restyles the tile that changed focus and moves the
 * selected state to it.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.v4.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeCoupleItemsWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeItemDataBaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The three tile fields are assigned by HomeThreeSmallItemHolder_ViewBinding, and the constructor
 * uses them right after super(rootView), so they must already be bound by then.
 */
public class HomeThreeSmallItemHolder extends HomeBaseHolder<HomeCoupleItemsWrapper>
        implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(ViewIdConstants.item_recommend_1)
    View item_recommend_1;
    @BindView(ViewIdConstants.item_recommend_2)
    View item_recommend_2;
    @BindView(ViewIdConstants.item_recommend_3)
    View item_recommend_3;
    /**
     * Tiles in display order; index i here matches index i of itemChildViews and entry i of the
     * bound list.
     */
    private View[] itemViews;
    /**
     * Per-tile views cached once by the constructor so onFocusChange can hand them to
     * updateFocusStyle without looking them up on every focus event.
     */
    protected View focusBorder1;
    protected View focusBorder2;
    protected View focusBorder3;
    protected TextView recommendTitle1;
    protected TextView recommendTitle2;
    protected TextView recommendTitle3;
    protected AsyncImageView payBadgeImage1;
    protected AsyncImageView payBadgeImage2;
    protected AsyncImageView payBadgeImage3;

    /**
     * For each tile, its image, title and badge views in that fixed order; bindItem casts
     * positions 0, 1 and 2 back to AsyncImageView, TextView and AsyncImageView, so reordering the
     * adds breaks those casts.
     */
    private List<List<View>> itemChildViews;

    public HomeThreeSmallItemHolder(View rootView) {
        super(rootView);
        // Only the first tile is tagged with HomeBaseHolder.firstFlag; all three share this holder
        // as their focus and click listener, so both handlers tell the tiles apart by view id.
        item_recommend_1.setTag(HomeBaseHolder.firstFlag);
        item_recommend_1.setOnFocusChangeListener(this);
        item_recommend_1.setOnClickListener(this);
        item_recommend_2.setOnFocusChangeListener(this);
        item_recommend_2.setOnClickListener(this);
        item_recommend_3.setOnFocusChangeListener(this);
        item_recommend_3.setOnClickListener(this);
        // Every tile contains the same child ids, so each lookup goes through its own tile view
        // rather than the root to get that tile's border, badge and title.
        focusBorder1 = item_recommend_1.findViewById(ViewIdConstants.focus_border);
        focusBorder2 = item_recommend_2.findViewById(ViewIdConstants.focus_border);
        focusBorder3 = item_recommend_3.findViewById(ViewIdConstants.focus_border);

        payBadgeImage1 = (AsyncImageView) item_recommend_1.findViewById(ViewIdConstants.pay_badge_image_view);
        payBadgeImage2 = (AsyncImageView) item_recommend_2.findViewById(ViewIdConstants.pay_badge_image_view);
        payBadgeImage3 = (AsyncImageView) item_recommend_3.findViewById(ViewIdConstants.pay_badge_image_view);

        recommendTitle1 = (TextView) item_recommend_1.findViewById(ViewIdConstants.recommend_title);
        recommendTitle2 = (TextView) item_recommend_2.findViewById(ViewIdConstants.recommend_title);
        recommendTitle3 = (TextView) item_recommend_3.findViewById(ViewIdConstants.recommend_title);

        itemViews = new View[]{item_recommend_1, item_recommend_2, item_recommend_3};

        // The loop looks up recommend_title and pay_badge_image_view again, which yields the same
        // views already held in recommendTitleN and payBadgeImageN.
        itemChildViews = new ArrayList<>(3);
        for (int i = 0; i < itemViews.length; i++) {
            View itemView = itemViews[i];
            List<View> childViews = new ArrayList<>(3);
            AsyncImageView recommendImg = (AsyncImageView) itemView.findViewById(ViewIdConstants.recommend_img);
            TextView recommendTitle = (TextView) itemView.findViewById(ViewIdConstants.recommend_title);
            AsyncImageView badgeImage = (AsyncImageView) itemView.findViewById(ViewIdConstants.pay_badge_image_view);
            childViews.add(recommendImg);
            childViews.add(recommendTitle);
            childViews.add(badgeImage);
            itemChildViews.add(childViews);
        }
        // When SportIds.isPlatform157() is true no tile can take focus, so focus-driven calls to
        // onFocusChange do not happen for them.
        if (SportIds.isPlatform157()) {
            item_recommend_1.setFocusable(false);
            item_recommend_2.setFocusable(false);
            item_recommend_3.setFocusable(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked tile's index is checked against the list size before getDetailBean is
        // called; for example, a click on tile 3 with a two-entry list leaves detailBean null.
        HomeItemDataBaseWrapper<List<HomeNavigationScreenItemDataBean>> diser = getData2();
        HomeNavigationScreenItemDetailDataBean detailBean = null;
        int id = view.getId();

        if (id == ViewIdConstants.item_recommend_1) {
            if (diser.getData() != null && diser.getData().size() > 0) {
                detailBean = diser.getDetailBean(0);
            }
        } else if (id == ViewIdConstants.item_recommend_2) {
            if (diser.getData() != null && diser.getData().size() > 1) {
                detailBean = diser.getDetailBean(1);
            }
        } else if (id == ViewIdConstants.item_recommend_3) {
            if (diser.getData() != null && diser.getData().size() > 2) {
                detailBean = diser.getDetailBean(2);
            }
        }
        // One timestamp is shared by both calls, so the page opening and the click report carry
        // the same start time; both calls still run when detailBean is null.
        long startTime = System.currentTimeMillis();
        openDetailPage(view.getContext(), detailBean, startTime);
        reportItemClick(view, diser.getScreenIndex(), detailBean, startTime);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (view.getId() == ViewIdConstants.item_recommend_1) {
            updateFocusStyle(view, focusBorder1, null, payBadgeImage1, recommendTitle1, null, b);
        } else if (view.getId() == ViewIdConstants.item_recommend_2) {
            updateFocusStyle(view, focusBorder2, null, payBadgeImage2, recommendTitle2, null, b);
        } else if (view.getId() == ViewIdConstants.item_recommend_3) {
            updateFocusStyle(view, focusBorder3, null, payBadgeImage3, recommendTitle3, null, b);
        }
        // Selection follows the view that reported the change, whether it gained or lost focus, so
        // after each call that one tile is selected and the other two are cleared.
        item_recommend_1.setSelected(view.getId() == ViewIdConstants.item_recommend_1);
        item_recommend_2.setSelected(view.getId() == ViewIdConstants.item_recommend_2);
        item_recommend_3.setSelected(view.getId() == ViewIdConstants.item_recommend_3);
    }

    /**
     * All three focus borders are reset through onBindFocus before any content is set; a null
     * wrapper or an empty list leaves every tile's content and visibility as the previous bind
     * left them.
     */
    @Override
    public void bindItem(HomeCoupleItemsWrapper data, int position) {
        onBindFocus(focusBorder1);
        onBindFocus(focusBorder2);
        onBindFocus(focusBorder3);
        if (data != null && !data.getData().isEmpty()) {
            List<HomeNavigationScreenItemDataBean> beanList = data.getData();
            // Caps the count at three: a list of 5 fills tiles 0 to 2, and a list of 2 fills tiles
            // 0 and 1.
            int size = beanList.size() < 3 ? beanList.size() : 3;
            for (int i = 0; i < size; i++) {
                // Shown again on every bind because an earlier bind with a shorter list may have
                // set it to GONE.
                itemViews[i].setVisibility(View.VISIBLE);
                HomeNavigationScreenItemDataBean bean = beanList.get(i);
                List<HomeNavigationScreenItemDetailDataBean> list = bean.getList_block_element();
                // Only the first block element of an entry is shown; an entry with a null or empty
                // element list keeps its tile visible but leaves its image, title and badge as
                // they were.
                if (list != null && !list.isEmpty()) {
                    HomeNavigationScreenItemDetailDataBean itemDetailDataBean = list.get(0);
                    List<View> childViews = itemChildViews.get(i);
                    AsyncImageView recommendImg = (AsyncImageView) childViews.get(0);
                    TextView recommendTitle = (TextView) childViews.get(1);
                    AsyncImageView badgeImage = (AsyncImageView) childViews.get(2);
                    // A text background id of 0 or less leaves the title's current background
                    // unchanged.
                    if (data.getTextBgResId() > 0){
                        recommendTitle.setBackgroundResource(data.getTextBgResId());
                    }
                    recommendImg.setImageUrlWithDrawable(itemDetailDataBean.getRecommend_pic(), getDefaultBackground());
                    String title = itemDetailDataBean.getElement_title();
                    if (!TextUtils.isEmpty(title)) {
                        recommendTitle.setText(title);
                        recommendTitle.setVisibility(View.VISIBLE);
                    } else {
                        recommendTitle.setVisibility(View.GONE);
                    }
                    // Corner marks may hold several values separated by ';' and only the first is
                    // loaded, for example "a;b" gives cors[0] = "a"; a null or empty string hides
                    // the badge.
                    String icons = itemDetailDataBean.getCorner_marks();
                    if (!TextUtils.isEmpty(icons)) {
                        String[] cors = icons.split(";");
                        badgeImage.setVisibility(View.VISIBLE);
                        badgeImage.setImageUrl(cors[0]);
                    } else {
                        badgeImage.setVisibility(View.GONE);
                    }
                }
                // Runs for each filled tile on every bind, including entries with no block
                // elements, and passes the wrapper's detail bean at the same index.
                reportBlockClick(data, data.getDetailBean(i), bean.getBlock_id(), bean.getContentType());
            }
            // Hides the tiles past the list, for example size 1 hides tiles 1 and 2, so tiles from
            // an earlier, longer bind do not stay on screen.
            if (size != 3) {
                for (int i = size; i < 3; i++) {
                    itemViews[i].setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Nothing is released when the holder is recycled.
     */
    @Override
    public void onRecycled() {

    }

}
