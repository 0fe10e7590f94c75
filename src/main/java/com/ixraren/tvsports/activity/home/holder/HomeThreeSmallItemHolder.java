/*
 * Binds a home-page row of three recommendation tiles from a HomeCoupleItemsWrapper, shows or
 * hides each tile according to how many entries the wrapper holds, and reacts to focus and clicks
 * on the tiles. The constructor looks up every tile's child views once. It keeps them both in
 * numbered fields, used for focus effects, and in itemViewLists, used by onBindData, so binding
 * does no per-call view lookups. onFocusChange passes the focused tile's border, badge, title and
 * shimmer to the base holder's onFocus. onClick takes the tile's detail bean from the wrapper and
 * hands it, with one shared timestamp, to clickItem and the click log.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeCoupleItemsWrapper;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页三个小item的容器
 */

public class HomeThreeSmallItemHolder extends HomeBipBaseHolder<HomeCoupleItemsWrapper> implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Tile views assigned by HomeThreeSmallItemHolder_ViewBinding. The constructor uses them right
     * after super(itemView), so they must already be bound by the time that call returns.
     */
    @BindView(R.id.item_recommend_1)
    View item_recommend_1;
    @BindView(R.id.item_recommend_2)
    View item_recommend_2;
    @BindView(R.id.item_recommend_3)
    View item_recommend_3;

    /**
     * Per-tile focus border. It is passed to configFocusBorder on every bind and to onFocus when
     * that tile's focus changes.
     */
    protected View focusBorder1;
    protected View focusBorder2;
    protected View focusBorder3;

    protected ShimmerView shimmerView1;
    protected ShimmerView shimmerView2;
    protected ShimmerView shimmerView3;

    protected AsyncImageView payBadgeImageView1;
    protected AsyncImageView payBadgeImageView2;
    protected AsyncImageView payBadgeImageView3;

    protected TextView recommendTitle1;
    protected TextView recommendTitle2;
    protected TextView recommendTitle3;

    /**
     * One list per tile, indexed like itemViews, each holding the tile's poster image, title text
     * and pay badge at positions 0, 1 and 2. onBindData casts by these positions, so the order
     * must match the adds in the constructor loop.
     */
    private List<List<View>> itemViewLists;
    private View[] itemViews;

    public HomeThreeSmallItemHolder(View itemView) {
        super(itemView);

        // Only the first item carries FIRST_TAG; items 2 and 3 get the same listeners but no tag.
        item_recommend_1.setTag(FIRST_TAG);
        item_recommend_1.setOnFocusChangeListener(this);
        item_recommend_1.setOnClickListener(this);
        item_recommend_2.setOnFocusChangeListener(this);
        item_recommend_2.setOnClickListener(this);
        item_recommend_3.setOnFocusChangeListener(this);
        item_recommend_3.setOnClickListener(this);

        focusBorder1 = item_recommend_1.findViewById(R.id.focus_border);
        focusBorder2 = item_recommend_2.findViewById(R.id.focus_border);
        focusBorder3 = item_recommend_3.findViewById(R.id.focus_border);

        shimmerView1 = (ShimmerView) item_recommend_1.findViewById(R.id.item_shimmer);
        shimmerView2 = (ShimmerView) item_recommend_2.findViewById(R.id.item_shimmer);
        shimmerView3 = (ShimmerView) item_recommend_3.findViewById(R.id.item_shimmer);

        payBadgeImageView1 = (AsyncImageView) item_recommend_1.findViewById(R.id.pay_badge_image_view);
        payBadgeImageView2 = (AsyncImageView) item_recommend_2.findViewById(R.id.pay_badge_image_view);
        payBadgeImageView3 = (AsyncImageView) item_recommend_3.findViewById(R.id.pay_badge_image_view);

        recommendTitle1 = (TextView) item_recommend_1.findViewById(R.id.recommend_title);
        recommendTitle2 = (TextView) item_recommend_2.findViewById(R.id.recommend_title);
        recommendTitle3 = (TextView) item_recommend_3.findViewById(R.id.recommend_title);

        // Index i here matches data index i, so this order decides which entry each tile shows and
        // which tiles get hidden.
        itemViews = new View[]{
                item_recommend_1, item_recommend_2, item_recommend_3
        };
        itemViewLists = new ArrayList<>(3);
        for (int i = 0; i < itemViews.length; ++i) {
            View item = itemViews[i];
            List<View> childViews = new ArrayList<View>(3);
            childViews.add((AsyncImageView) item.findViewById(R.id.recommend_img));
            childViews.add((TextView) item.findViewById(R.id.recommend_title));
            childViews.add((AsyncImageView) item.findViewById(R.id.pay_badge_image_view));
            itemViewLists.add(childViews);
        }

        // With focus disabled on the device, the tiles keep their click listeners but can no
        // longer take focus, so onFocusChange is not triggered by them.
        if (DeviceUtil.isFocusDisabled()) {
            item_recommend_1.setFocusable(false);
            item_recommend_2.setFocusable(false);
            item_recommend_3.setFocusable(false);
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onBindData(HomeCoupleItemsWrapper dataWrapper, int position) {
        // Borders are configured before the null/empty check, so they are set up even when nothing
        // else gets bound.
        configFocusBorder(focusBorder1);
        configFocusBorder(focusBorder2);
        configFocusBorder(focusBorder3);
        // A null wrapper or empty data returns early and leaves tile visibility and content as
        // they were.
        if (dataWrapper == null || dataWrapper.getData().isEmpty()) {
            return;
        }

        List<HomeNavigationScreenItemDataBean> dataList = (List) dataWrapper.getData();
        // Caps the tile count at three. Five entries bind tiles 0 to 2; two entries bind tiles 0
        // and 1, and the loop at the end hides tile 2.
        int size = dataList.size() < 3 ? dataList.size() : 3;
        for (int i = 0; i < size; ++i) {
            itemViews[i].setVisibility(View.VISIBLE);

            HomeNavigationScreenItemDataBean screenItem = dataList.get(i);
            List<HomeNavigationScreenItemDetailDataBean> beans = screenItem.getList_block_element();
            // An entry with no block elements keeps its tile visible but skips binding its
            // children. Only the first element of each entry is ever shown.
            if (beans == null || beans.isEmpty()) {
                continue;
            }
            HomeNavigationScreenItemDetailDataBean bean = beans.get(0);

            List<View> childViews = itemViewLists.get(i);
            AsyncImageView titleImage = (AsyncImageView)childViews.get(0);
            TextView textView = (TextView) childViews.get(1);
            AsyncImageView payImage = (AsyncImageView)childViews.get(2);

            // A text background id of zero or less leaves the title's current background in place.
            if (dataWrapper.getTextBgResId() > 0) {
                textView.setBackgroundResource(dataWrapper.getTextBgResId());
            }
            titleImage.setImageUrl(bean.getRecommend_pic(), getDefaultBg());
            String text = bean.getElement_title();
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            String cornerMarks = bean.getCorner_marks();
            if (!TextUtils.isEmpty(cornerMarks)) {
                // Only the part before the first semicolon is used as the badge URL, so "a;b"
                // loads "a".
                cornerMarks = cornerMarks.split(";")[0];
                payImage.setVisibility(View.VISIBLE);
                payImage.setImageUrl(cornerMarks);
            } else {
                payImage.setVisibility(View.GONE);
            }
        }
        // Tiles past the data count are set GONE, so the row shows only the tiles that were bound.
        if (size != 3) {
            for (int i = size; i < 3; i++) {
                itemViews[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Matching by view id gives each tile its own border, badge, title and shimmer effects.
        // The second argument is passed as null for all three tiles.
        if (v.getId() == R.id.item_recommend_1) {
            onFocus(v, focusBorder1, null, payBadgeImageView1, recommendTitle1, shimmerView1, hasFocus);
        } else if (v.getId() == R.id.item_recommend_2) {
            onFocus(v, focusBorder2, null, payBadgeImageView2, recommendTitle2, shimmerView2, hasFocus);
        } else if (v.getId() == R.id.item_recommend_3) {
            onFocus(v, focusBorder3, null, payBadgeImageView3, recommendTitle3, shimmerView3, hasFocus);
        }

        // After any focus change, whether gained or lost, only the tile whose id matches v is
        // marked selected.
        this.item_recommend_1.setSelected(v.getId() == R.id.item_recommend_1);
        this.item_recommend_2.setSelected(v.getId() == R.id.item_recommend_2);
        this.item_recommend_3.setSelected(v.getId() == R.id.item_recommend_3);
    }

    @Override
    public void onClick(View v) {
        // Each branch checks the data size before calling getDetailBean. A click on a tile with no
        // matching entry therefore passes a null bean to clickItem and the log.
        HomeCoupleItemsWrapper wrapper = getItemData();
        HomeNavigationScreenItemDetailDataBean bean = null;
        if (v.getId() == R.id.item_recommend_1) {
            if (wrapper.getData() != null && wrapper.getData().size() > 0) {
                bean = wrapper.getDetailBean(0);
            }
        } else if (v.getId() == R.id.item_recommend_2) {
            if (wrapper.getData() != null && wrapper.getData().size() > 1) {
                bean = wrapper.getDetailBean(1);
            }
        } else if (v.getId() == R.id.item_recommend_3) {
            if (wrapper.getData() != null && wrapper.getData().size() > 2) {
                bean = wrapper.getDetailBean(2);
            }
        }
        // The click handler and the click log share one timestamp, so both record the same moment.
        long currentTime = System.currentTimeMillis();
        clickItem(v.getContext(), bean, currentTime);
        onSendItemClikBipLog(v, wrapper.getScreenIndex(), bean, currentTime);
    }
}
