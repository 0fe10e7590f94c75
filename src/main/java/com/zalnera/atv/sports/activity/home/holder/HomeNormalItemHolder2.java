/*
 * Draws one recommended home card from the first element of a HomeSingleWrapper's block, with a
 * static title and a separate marquee title that trade places on focus. bindItem gives both titles
 * the same text and sets the subtitle, the poster, an optional second image and a corner badge. It
 * reports the block unless the block's content type is 639 or 640. onFocusChanged switches
 * visibility between recommend_title and titleContainer. Using INVISIBLE rather than GONE keeps
 * the layout the same size when the two swap.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeSingleWrapper;
import com.zalnera.atv.sports.widget.MarqueeTextView;

import java.util.List;

public class HomeNormalItemHolder2 extends HomeBaseHolder<HomeSingleWrapper> {
    @BindView(2131428179)
    TextView recommend_title;
    @BindView(2131428180)
    MarqueeTextView recommend_title_focus;
    /**
     * Has no annotation, so the constructor looks it up. onFocusChanged dereferences it, so the
     * layout must contain title_container.
     */
    View titleContainer;
    @BindView(2131428178)
    TextView recommend_sub_title;
    @BindView(2131428177)
    AsyncImageView recommend_img_2;
    @BindView(2131428176)
    AsyncImageView recommend_img;
    @BindView(2131428066)
    AsyncImageView pay_badge_image_view;

    public HomeNormalItemHolder2(View itemView) {
        super(itemView);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
        titleContainer = itemView.findViewById(ViewIdConstants.title_container);
    }

    @Override
    public View getBadgeView() {
        return recommend_img_2;
    }

    @Override
    public View getTrackView() {
        return pay_badge_image_view;
    }

    @Override
    public void onRecycled() {
        clearImage(recommend_img);
        clearImage(pay_badge_image_view);
        clearImage(recommend_img);
        clearImage(recommend_img_2);
    }

    @Override
    public void bindItem(HomeSingleWrapper data, int position) {
        // Focus setup runs first on every bind, including binds that have no data.
        onBindFocus(focusView);
        HomeNavigationScreenItemDataBean block = data.getData();
        if (block != null) {
            List<HomeNavigationScreenItemDetailDataBean> list_block_element = block.getList_block_element();
            if (list_block_element != null && !list_block_element.isEmpty()) {
                HomeNavigationScreenItemDetailDataBean detail = list_block_element.get(0);
                // Both title views get the same text, so the wording does not change when
                // onFocusChanged swaps them.
                recommend_title.setText(detail.getElement_title());
                recommend_title_focus.setText(detail.getElement_title());
                recommend_sub_title.setText(detail.getElement_sub_title());

                // The poster loads with the default background as its drawable.
                recommend_img.setImageUrlWithDrawable(detail.getRecommend_pic(), getDefaultBackground());

                String recommend_h_pic = detail.getRecommend_h_pic();
                if (!TextUtils.isEmpty(recommend_h_pic)) {
                    recommend_img_2.setVisibility(View.VISIBLE);
                    recommend_img_2.setImageUrl(recommend_h_pic);
                } else {
                    recommend_img_2.setVisibility(View.GONE);
                }

                String pay_badge = detail.getCorner_marks();
                if (!TextUtils.isEmpty(pay_badge)) {
                    // Only the first ';'-separated corner mark is loaded; for example, "a;b" loads
                    // a.
                    String[] pay_badge_split = pay_badge.split(";");
                    pay_badge_image_view.setVisibility(View.VISIBLE);
                    pay_badge_image_view.setImageUrl(pay_badge_split[0]);
                } else {
                    pay_badge_image_view.setVisibility(View.GONE);
                }
                // Unlike HomeNormalItemHolder, this check reads the content type from the block
                // itself, not from the first element.
                if (!"639".equalsIgnoreCase(data.getData().getContentType())
                        && !"640".equalsIgnoreCase(data.getData().getContentType())) {
                    reportBlockClick(data, data.getDetailBean(0),
                            data.getData().getBlock_id(),
                            data.getData().getContentType()
                    );
                }
            } else {
                // Empty data clears all three texts and hides the second image. The poster and
                // badge are not reset here.
                recommend_title.setText("");
                recommend_title_focus.setText("");
                recommend_sub_title.setText("");
                recommend_img_2.setVisibility(View.GONE);
            }
        } else {
            recommend_title.setText("");
            recommend_title_focus.setText("");
            recommend_sub_title.setText("");
            recommend_img_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            recommend_title_focus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 makes the marquee repeat without end while the card stays focused.
            recommend_title_focus.setMarqueeRepeatLimit(-1);
            recommend_title.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
        } else {
            // Losing focus stops the marquee by switching to end ellipsis and brings back the
            // static title.
            recommend_title_focus.setEllipsize(TextUtils.TruncateAt.END);
            recommend_title.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public View getFocusView() {
        return focusView;
    }
}
