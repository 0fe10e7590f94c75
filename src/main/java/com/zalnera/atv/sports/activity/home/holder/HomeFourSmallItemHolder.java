/*
 * Fills a row of four recommendation tiles from a HomeCoupleItemsWrapper, with slot i showing
 * entry i of the wrapper's data. The constructor looks up each slot's focus border, pay badge and
 * title. It also builds itemViews and itemViewLists in slot order, so bindItem can address a slot
 * by index. bindItem draws each slot from the first element of its entry's block element list and
 * hides the slots beyond the data. Focus and click events are dispatched by the tile's view id:
 * focus goes to updateFocusStyle for that slot, and a click resolves the slot's detail bean and
 * hands it to openDetailPage and reportItemClick.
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

import java.util.ArrayList;
import java.util.List;

public class HomeFourSmallItemHolder extends HomeBaseHolder<HomeCoupleItemsWrapper> implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(ViewIdConstants.item_recommend_1)
    View item_recommend_1;

    @BindView(ViewIdConstants.item_recommend_2)
    View item_recommend_2;

    @BindView(ViewIdConstants.item_recommend_3)
    View item_recommend_3;

    @BindView(ViewIdConstants.item_recommend_4)
    View item_recommend_4;

    /**
     * Focus border child of each slot, found by id in the constructor and reset through
     * onBindFocus on every bind.
     */
    protected View focusBorder1;
    protected View focusBorder2;
    protected View focusBorder3;
    protected View focusBorder4;

    /**
     * Pay badge image of each slot; the same views are also reached through itemViewLists, where
     * bindItem sets their URL and visibility.
     */
    protected AsyncImageView payBadgeImage1;

    protected AsyncImageView payBadgeImage2;

    protected AsyncImageView payBadgeImage3;

    protected AsyncImageView payBadgeImage4;

    /**
     * Title of each slot, passed to updateFocusStyle on focus changes; bindItem writes the text
     * through itemViewLists instead.
     */
    protected TextView recommendTitle1;

    protected TextView recommendTitle2;

    protected TextView recommendTitle3;

    protected TextView recommendTitle4;

    /**
     * The four slot views; indexes 0 to 3 match the data index used by bindItem.
     */
    private View[] itemViews;

    /**
     * One list per slot, always holding image, title and badge at positions 0, 1 and 2; bindItem
     * casts by these positions, so the add order in the constructor must not change.
     */
    private List<List<View>> itemViewLists;

    public HomeFourSmallItemHolder(View itemView) {
        super(itemView);
        // Only the first slot carries firstFlag as its tag; the other three stay untagged.
        item_recommend_1.setTag(firstFlag);
        item_recommend_1.setOnFocusChangeListener(this);
        item_recommend_1.setOnClickListener(this);
        item_recommend_2.setOnFocusChangeListener(this);
        item_recommend_2.setOnClickListener(this);
        item_recommend_3.setOnFocusChangeListener(this);
        item_recommend_3.setOnClickListener(this);
        item_recommend_4.setOnFocusChangeListener(this);
        item_recommend_4.setOnClickListener(this);

        focusBorder1 = item_recommend_1.findViewById(ViewIdConstants.focus_border);
        focusBorder2 = item_recommend_2.findViewById(ViewIdConstants.focus_border);
        focusBorder3 = item_recommend_3.findViewById(ViewIdConstants.focus_border);
        focusBorder4 = item_recommend_4.findViewById(ViewIdConstants.focus_border);

        payBadgeImage1 = item_recommend_1.findViewById(ViewIdConstants.pay_badge_image_view);
        payBadgeImage2 = item_recommend_2.findViewById(ViewIdConstants.pay_badge_image_view);
        payBadgeImage3 = item_recommend_3.findViewById(ViewIdConstants.pay_badge_image_view);
        payBadgeImage4 = item_recommend_4.findViewById(ViewIdConstants.pay_badge_image_view);

        recommendTitle1 = item_recommend_1.findViewById(ViewIdConstants.recommend_title);
        recommendTitle2 = item_recommend_2.findViewById(ViewIdConstants.recommend_title);
        recommendTitle3 = item_recommend_3.findViewById(ViewIdConstants.recommend_title);
        recommendTitle4 = item_recommend_4.findViewById(ViewIdConstants.recommend_title);

        itemViews = new View[]{item_recommend_1, item_recommend_2, item_recommend_3, item_recommend_4};

        itemViewLists = new ArrayList<>(4);

        // Per item: image, title, pay badge
        for (int i = 0; i < itemViews.length; i++) {
            View tileView = itemViews[i];
            List<View> viewList = new ArrayList<>(3);
            viewList.add((AsyncImageView) tileView.findViewById(ViewIdConstants.recommend_img));
            viewList.add((TextView) tileView.findViewById(ViewIdConstants.recommend_title));
            viewList.add((AsyncImageView) tileView.findViewById(ViewIdConstants.pay_badge_image_view));
            itemViewLists.add(viewList);
        }
        // When SportIds.isPlatform157() is true no tile can take focus, so the tiles do not drive
        // onFocusChange, while their click listeners stay in place.
        if (SportIds.isPlatform157()) {
            item_recommend_1.setFocusable(false);
            item_recommend_2.setFocusable(false);
            item_recommend_3.setFocusable(false);
            item_recommend_4.setFocusable(false);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The event's view id picks which slot's border, badge and title get the focus style; an
        // id outside the four slots updates nothing here.
        if (view.getId() == ViewIdConstants.item_recommend_1) {
            updateFocusStyle(view, focusBorder1, null, payBadgeImage1, recommendTitle1, null, hasFocus);
        } else if (view.getId() == ViewIdConstants.item_recommend_2) {
            updateFocusStyle(view, focusBorder2, null, payBadgeImage2, recommendTitle2, null, hasFocus);
        } else if (view.getId() == ViewIdConstants.item_recommend_3) {
            updateFocusStyle(view, focusBorder3, null, payBadgeImage3, recommendTitle3, null, hasFocus);
        } else if (view.getId() == ViewIdConstants.item_recommend_4) {
            updateFocusStyle(view, focusBorder4, null, payBadgeImage4, recommendTitle4, null, hasFocus);
        }

        // Selection follows the id of the view that reported the change, whether it gained or lost
        // focus: that slot becomes selected and the other three are cleared.
        item_recommend_1.setSelected(view.getId() == ViewIdConstants.item_recommend_1);
        item_recommend_2.setSelected(view.getId() == ViewIdConstants.item_recommend_2);
        item_recommend_3.setSelected(view.getId() == ViewIdConstants.item_recommend_3);
        item_recommend_4.setSelected(view.getId() == ViewIdConstants.item_recommend_4);
    }

    @Override
    public void onClick(final View view) {
        // Each slot maps to a data index and takes a detail bean only when the list is long
        // enough. For example, with two entries a click on slot 3 fails size() > 2, so detailData
        // stays null and is still passed on.
        final HomeCoupleItemsWrapper couleItem = getData2();
        int id = view.getId();

        HomeNavigationScreenItemDetailDataBean detailData = null;
        if (id == ViewIdConstants.item_recommend_1) {
            if (couleItem.getData() != null && couleItem.getData().size() > 0) {
                detailData = couleItem.getDetailBean(0);
            }
        } else if (id == ViewIdConstants.item_recommend_2) {
            if (couleItem.getData() != null && couleItem.getData().size() > 1) {
                detailData = couleItem.getDetailBean(1);
            }
        } else if (id == ViewIdConstants.item_recommend_3) {
            if (couleItem.getData() != null && couleItem.getData().size() > 2) {
                detailData = couleItem.getDetailBean(2);
            }
        } else if (id == ViewIdConstants.item_recommend_4) {
            if (couleItem.getData() != null && couleItem.getData().size() > 3) {
                detailData = couleItem.getDetailBean(3);
            }
        }

        // One timestamp is shared by the page open and the click report, so both refer to the same
        // click.
        long clickTimestamp = System.currentTimeMillis();
        openDetailPage(view.getContext(), detailData, clickTimestamp);
        reportItemClick(view, couleItem.getScreenIndex(), detailData, clickTimestamp);
    }

    @Override
    public void bindItem(HomeCoupleItemsWrapper wrapper, int position) {
        // Borders are reset first, before the empty check, so even a null or empty wrapper clears
        // leftover focus state; slot visibility is then left as it was.
        onBindFocus(focusBorder1);
        onBindFocus(focusBorder2);
        onBindFocus(focusBorder3);
        onBindFocus(focusBorder4);
        if (wrapper == null || wrapper.getData().isEmpty()) {
            return;
        }
        List<HomeNavigationScreenItemDataBean> dataBeans = wrapper.getData();
        // At most four entries are shown: six entries give dataSize 4, while two entries give 2
        // and slots 3 and 4 are hidden below.
        int dataSize = dataBeans.size() < 4 ? dataBeans.size() : 4;
        for (int i = 0; i < dataSize; i++) {
            itemViews[i].setVisibility(View.VISIBLE);
            HomeNavigationScreenItemDataBean itemDataBean = dataBeans.get(i);
            List<HomeNavigationScreenItemDetailDataBean> data = itemDataBean.getList_block_element();
            // With no block elements the slot is still made visible and reported, but its image,
            // title and badge are not touched.
            if (null != data && !data.isEmpty()) {
                HomeNavigationScreenItemDetailDataBean firstChildDetailData = data.get(0);
                List<View> viewLists = itemViewLists.get(i);
                AsyncImageView recommend_img = (AsyncImageView) viewLists.get(0);
                TextView recommend_title = (TextView) viewLists.get(1);
                AsyncImageView pay_badge_image_view = (AsyncImageView) viewLists.get(2);

                // A text background is applied only for a positive resource id; otherwise the
                // title keeps its current background.
                if (wrapper.getTextBgResId() > 0) {
                    recommend_title.setBackgroundResource(wrapper.getTextBgResId());
                }

                recommend_img.setImageUrlWithDrawable(firstChildDetailData.getRecommend_pic(), getDefaultBackground());
                String title = firstChildDetailData.getElement_title();
                if (!TextUtils.isEmpty(title)) {
                    recommend_title.setText(title);
                    recommend_title.setVisibility(View.VISIBLE);
                } else {
                    recommend_title.setVisibility(View.GONE);
                }
                // Corner marks are a semicolon-separated string and only the first part is loaded,
                // so "a;b" shows "a".
                String badge = firstChildDetailData.getCorner_marks();
                if (!TextUtils.isEmpty(badge)) {
                    String[] corner_marks = badge.split(";");
                    pay_badge_image_view.setVisibility(View.VISIBLE);
                    pay_badge_image_view.setImageUrl(corner_marks[0]);
                } else {
                    pay_badge_image_view.setVisibility(View.GONE);
                }
            }
            // Block reporting runs for every slot within dataSize, including slots whose element
            // list was empty.
            final HomeNavigationScreenItemDetailDataBean detailData = wrapper.getDetailBean(i);
            reportBlockClick(wrapper, detailData, itemDataBean.getBlock_id(), itemDataBean.getContentType());
        }

        // Hide the slots that have no data
        if (dataSize != 4) {
            // Slots from dataSize up to index 3 are set to GONE, so a reused holder drops tiles
            // left from an earlier, longer bind.
            for (int i = dataSize; i < 4; i++) {
                itemViews[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRecycled() {

    }
}
