/*
 * Binds up to two recommendation tiles of a home row from a HomeCoupleItemsWrapper and handles
 * focus and clicks on them. The constructor caches each tile's border, title and badge, and groups
 * image, title and badge per tile in itemChildViews, which bindItem reads by index. bindItem fills
 * tiles from the first two list entries and hides the tile that has no entry. Clicks resolve the
 * tile index against getData2() to open and report a detail page, and focus changes restyle one
 * tile and move the selected state to it.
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
 * item_recommend_1 and item_recommend_2 are assigned by HomeTwoSmallItemHolder_ViewBinding and
 * used right after super(rootView), so they must be bound by then.
 */
public class HomeTwoSmallItemHolder extends HomeBaseHolder<HomeCoupleItemsWrapper>
        implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(ViewIdConstants.item_recommend_1)
    View item_recommend_1;
    @BindView(ViewIdConstants.item_recommend_2)
    View item_recommend_2;
    /**
     * Index i here matches index i of itemChildViews and entry i of the bound list.
     */
    private View[] itemViews;
    private boolean dataBound;
    protected View focusBorder1;
    protected View focusBorder2;
    protected TextView recommendTitle1;
    protected TextView recommendTitle2;
    protected AsyncImageView payBadgeImage1;
    protected AsyncImageView payBadgeImage2;

    /**
     * Per tile: image, title and badge at positions 0, 1 and 2, which bindItem casts back by
     * position.
     */
    private List<List<View>> itemChildViews;

    public HomeTwoSmallItemHolder(View rootView) {
        super(rootView);
        // Only the first tile carries HomeBaseHolder.firstFlag; both tiles share this holder as
        // their listener and are told apart by view id.
        item_recommend_1.setTag(HomeBaseHolder.firstFlag);
        item_recommend_1.setOnFocusChangeListener(this);
        item_recommend_1.setOnClickListener(this);
        item_recommend_2.setOnFocusChangeListener(this);
        item_recommend_2.setOnClickListener(this);
        focusBorder1 = item_recommend_1.findViewById(ViewIdConstants.focus_border);
        focusBorder2 = item_recommend_2.findViewById(ViewIdConstants.focus_border);
        payBadgeImage1 = (AsyncImageView) item_recommend_1.findViewById(ViewIdConstants.pay_badge_image_view);
        payBadgeImage2 = (AsyncImageView) item_recommend_2.findViewById(ViewIdConstants.pay_badge_image_view);
        recommendTitle1 = (TextView) item_recommend_1.findViewById(ViewIdConstants.recommend_title);
        recommendTitle2 = (TextView) item_recommend_2.findViewById(ViewIdConstants.recommend_title);

        itemViews = new View[]{item_recommend_1, item_recommend_2};

        itemChildViews = new ArrayList<>(2);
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
        // When SportIds.isPlatform157() is true neither tile can take focus.
        if (SportIds.isPlatform157()) {
            item_recommend_1.setFocusable(false);
            item_recommend_2.setFocusable(false);
        }
    }

    @Override
    public void onClick(View view) {

        HomeItemDataBaseWrapper<List<HomeNavigationScreenItemDataBean>> diser = getData2();
        HomeNavigationScreenItemDetailDataBean detailBean = null;
        int id = view.getId();

        // Index checks keep getDetailBean within the list; for example, a click on tile 2 with a
        // one-entry list leaves detailBean null, and it is still passed to both calls below.
        if (id == ViewIdConstants.item_recommend_1) {
            if (diser.getData() != null && diser.getData().size() > 0) {
                detailBean = diser.getDetailBean(0);
            }
        } else if (id == ViewIdConstants.item_recommend_2) {
            if (diser.getData() != null && diser.getData().size() > 1) {
                detailBean = diser.getDetailBean(1);
            }
        }

        // One timestamp is shared by the page opening and the click report.
        long startTime = System.currentTimeMillis();
        openDetailPage(view.getContext(), detailBean, startTime);
        reportItemClick(view, diser.getScreenIndex(), detailBean, startTime);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Any view other than tile 1 is treated as tile 2 here.
        if (view.getId() == ViewIdConstants.item_recommend_1) {
            updateFocusStyle(view, focusBorder1, null, payBadgeImage1, recommendTitle1, null, b);
        } else {
            updateFocusStyle(view, focusBorder2, null, payBadgeImage2, recommendTitle2, null, b);
        }
        // The view that reported the change becomes the selected tile, whether it gained or lost
        // focus.
        item_recommend_1.setSelected(view.getId() == ViewIdConstants.item_recommend_1);
        item_recommend_2.setSelected(view.getId() == ViewIdConstants.item_recommend_2);
    }

    @Override
    public void bindItem(HomeCoupleItemsWrapper data, int position) {
        dataBound = true;
        // Both focus borders are reset before any content is set; a null wrapper or an empty list
        // leaves the tiles as the previous bind left them.
        onBindFocus(focusBorder1);
        onBindFocus(focusBorder2);
        if (data != null && !data.getData().isEmpty()) {
            List<HomeNavigationScreenItemDataBean> beanList = data.getData();
            // Caps the count at two: a list of 4 fills tiles 0 and 1, and a list of 1 fills tile 0
            // only.
            int size = beanList.size() < 2 ? beanList.size() : 2;
            for (int i = 0; i < size; i++) {
                // Shown again because an earlier bind with a one-entry list may have hidden it.
                itemViews[i].setVisibility(View.VISIBLE);
                HomeNavigationScreenItemDataBean bean = beanList.get(i);
                List<HomeNavigationScreenItemDetailDataBean> list = bean.getList_block_element();
                // An entry without block elements keeps its tile visible with the previous image,
                // title and badge.
                if (list != null && !list.isEmpty()) {
                    HomeNavigationScreenItemDetailDataBean itemDetailDataBean = list.get(0);
                    List<View> childViews = itemChildViews.get(i);
                    AsyncImageView recommendImg = (AsyncImageView) childViews.get(0);
                    TextView recommendTitle = (TextView) childViews.get(1);
                    AsyncImageView badgeImage = (AsyncImageView) childViews.get(2);
                    // An id of 0 or less keeps the title's current background.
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
                    // Only the first ';'-separated corner mark is loaded, for example "a;b" loads
                    // "a"; a null or empty value hides the badge.
                    String icons = itemDetailDataBean.getCorner_marks();
                    if (!TextUtils.isEmpty(icons)) {
                        String[] cors = icons.split(";");
                        badgeImage.setVisibility(View.VISIBLE);
                        badgeImage.setImageUrl(cors[0]);
                    } else {
                        badgeImage.setVisibility(View.GONE);
                    }
                }
                // Runs for each filled tile on every bind, with the wrapper's detail bean at the
                // same index.
                reportBlockClick(data, data.getDetailBean(i), bean.getBlock_id(), bean.getContentType());
            }
            // With size 1, tile 1 is hidden so content from an earlier two-entry bind does not
            // remain.
            if (size != 2) {
                for (int i = size; i < 2; i++) {
                    itemViews[i].setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onRecycled() {

    }

}
