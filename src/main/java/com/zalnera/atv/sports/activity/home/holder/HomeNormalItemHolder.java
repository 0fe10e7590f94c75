/*
 * Draws one recommended home card from the first element of a HomeSingleWrapper's block: a poster,
 * an optional second image, a corner badge and a title line. bindItem fills these views and
 * reports the block unless its content type is 639 or 640. onFocusChanged then swaps between the
 * plain subtitle line and a title container whose text can scroll as a marquee while focused. The
 * subtitle text that bindItem sets is what onFocusChanged checks later, so the two methods depend
 * on each other. getBadgeView and getTrackView return the second image and the badge view.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeSingleWrapper;

import java.util.List;

public class HomeNormalItemHolder extends HomeBaseHolder<HomeSingleWrapper> {

    @BindView(2131428180)
    TextView recommend_title_focus;
    @BindView(2131428178)
    TextView recommend_sub_title;
    @BindView(2131428177)
    AsyncImageView recommend_img_2;
    @BindView(2131428176)
    AsyncImageView recommend_img;
    @BindView(2131428066)
    AsyncImageView pay_badge_image_view;
    @BindView(2131428411)
    View title_container;

    public HomeNormalItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getBadgeView() {
        return recommend_img_2;
    }

    @Override
    public View getTrackView() {
        return pay_badge_image_view;
    }

    /**
     * When the card is recycled, passes the image views to clearImage.
     */
    @Override
    public void onRecycled() {
        clearImage(recommend_img);
        clearImage(pay_badge_image_view);
        clearImage(recommend_img);
        clearImage(recommend_img_2);
    }

    @Override
    public void bindItem(HomeSingleWrapper data, int position) {
        Context context = itemView.getContext();
        HomeNavigationScreenItemDataBean block = data.getData();

        if (block != null) {
            List<HomeNavigationScreenItemDetailDataBean> list_block_element = block.getList_block_element();
            if (list_block_element != null && !list_block_element.isEmpty()) {
                HomeNavigationScreenItemDetailDataBean detail = list_block_element.get(0);

                String contentType = detail.getContent_type();
                context.getResources();
                String element_title = detail.getElement_title();
                String element_sub_title = detail.getElement_sub_title();
                // If title and subtitle are both empty, the subtitle line is hidden and
                // element_title takes the (also empty) subtitle value. Otherwise the subtitle line
                // and the focus title both show element_title. element_sub_title only decides
                // which branch runs; its own text is not displayed.
                if (TextUtils.isEmpty(element_title) && TextUtils.isEmpty(element_sub_title)) {
                    recommend_sub_title.setVisibility(View.GONE);
                    recommend_sub_title.setText(element_title);
                    element_title = element_sub_title;
                } else {
                    recommend_sub_title.setVisibility(View.VISIBLE);
                    recommend_sub_title.setText(element_title);
                    recommend_title_focus.setText(element_title);
                }

                String recommend_h_pic = detail.getRecommend_h_pic();
                // The second image is shown only for a non-empty URL. Otherwise it is hidden, so a
                // reused card does not keep the previous image.
                if (!TextUtils.isEmpty(recommend_h_pic)) {
                    recommend_img_2.setVisibility(View.VISIBLE);
                    recommend_img_2.setImageUrl(recommend_h_pic);
                } else {
                    recommend_img_2.setVisibility(View.GONE);
                }

                recommend_img.setImageUrlWithDrawable(detail.getRecommend_pic(),getDefaultBackground());
                String pay_badge = detail.getCorner_marks();
                if (!TextUtils.isEmpty(pay_badge)) {
                    // Corner marks form a ';'-separated list, and only the first entry is loaded.
                    // For example, "a;b" loads a, while ";b" yields an empty first entry.
                    String[] pay_badge_split = pay_badge.split(";");
                    pay_badge_image_view.setVisibility(View.VISIBLE);
                    pay_badge_image_view.setImageUrl(pay_badge_split[0]);
                } else {
                    pay_badge_image_view.setVisibility(View.GONE);
                }

                // The subtitle line's final visibility follows element_title as it stands after
                // the branch above. In the all-empty case that value is the empty subtitle, so the
                // line stays hidden.
                if (TextUtils.isEmpty(element_title)) {
                    recommend_sub_title.setVisibility(View.GONE);
                } else {
                    recommend_sub_title.setVisibility(View.VISIBLE);
                }

                // Content types 639 and 640 bind without calling reportBlockClick. All other types
                // report with the first detail bean, the block id and the element's content type.
                if (!"639".equalsIgnoreCase(contentType) && !"640".equalsIgnoreCase(contentType)) {
                    reportBlockClick(data, data.getDetailBean(0),
                            block.getBlock_id(),
                            contentType
                    );
                }
            } else {
                // With no element, only the subtitle line is emptied and hidden and the second
                // image hidden. The poster, badge and focus title are left as they were.
                recommend_sub_title.setVisibility(View.GONE);
                recommend_sub_title.setVisibility(View.GONE);
                recommend_sub_title.setText("");
                recommend_img_2.setVisibility(View.GONE);
            }
        } else {
            recommend_sub_title.setVisibility(View.GONE);
            recommend_sub_title.setVisibility(View.GONE);
            recommend_sub_title.setText("");
            recommend_img_2.setVisibility(View.GONE);
        }

    }

    /**
     * Acts only when the subtitle line has text. Gaining focus hides that line and shows
     * title_container with a marquee title. Losing focus restores the line and ellipsizes the
     * title at its end.
     */
    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            //聚焦的时候如果没有副标题，则不需要多出来一个title
            if (!TextUtils.isEmpty(recommend_sub_title.getText())) {
                recommend_sub_title.setVisibility(View.GONE);
                title_container.setVisibility(View.VISIBLE);
                recommend_title_focus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        } else {
            if (!TextUtils.isEmpty(recommend_sub_title.getText())) {
                recommend_sub_title.setVisibility(View.VISIBLE);
                title_container.setVisibility(View.GONE);
                recommend_title_focus.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }
}
