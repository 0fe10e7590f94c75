/*
 * Shows membership products as cards: ProductAdapter feeds each AllVipBgBean to an
 * ItemProductHolder, which loads the cover image, fills the subtitle and title views, and attaches
 * a click handler. The product's bg_img_type string decides both how the title is split and where
 * a click leads. Types 1 and 2 open the SVIP page, type 3 opens sports payment, and any other
 * value opens the video package page with the goods code.
 */
package com.zalnera.atv.usercenter.page.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.analytics.action.UserCenterAction;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import java.util.List;

public class ProductAdapter extends BaseProductAdapter<SVIPImgResponse.AllVipBgBean, ProductAdapter.ItemProductHolder> {

    public ProductAdapter(Context context, List<SVIPImgResponse.AllVipBgBean> items) {
        super(context, items);
    }

    @Override
    int getLayoutId() {
        return LayoutRes2.usercenter_item_product;
    }

    @Override
    ItemProductHolder createHolder(Context context, View view) {
        // The context argument and this.context are the same object, since the base adapter passes
        // its own field.
        return new ItemProductHolder(this.context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemProductHolder holder, int position) {
        // The base implementation is empty; all binding happens in bindData.
        super.onBindViewHolder(holder, position);
        holder.bindData(items.get(position), position);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its view fields
     * are filled by ButterKnife.bind in the constructor.
     */
    public class ItemProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_productTitle)
        TextView tv_productTitle;
        @BindView(R.id.tv_productMember)
        TextView tv_productMember;
        @BindView(R.id.tv_productSubtitle)
        TextView tv_productSubtitle;
        @BindView(R.id.iv_productBg)
        ImageView iv_productBg;

        IUserCenterService userCenterService;

        public ItemProductHolder(Context context, @NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The user-center service is looked up through ARouter once per holder and is used by
            // the type 1 and type 2 click paths.
            userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        }

        public void bindData(SVIPImgResponse.AllVipBgBean product, int position) {

            String bgImgType = product.getBg_img_type();///2 为直播4K，///1 为 SVIP 点播，///3 为体育
            String title = product.getTitle();
            String goodsCode = product.getGoods_code();
            String sub_title = product.getSub_title();
            String cover_pic = product.getCover_pic();

            GlideImageLoader.loadImage(cover_pic, iv_productBg);

            // A non-empty subtitle is shown wrapped in parentheses, so "yearly" becomes
            // "(yearly)"; otherwise the view is hidden.
            if (!TextUtils.isEmpty(sub_title)) {
                tv_productSubtitle.setText("(" + sub_title + ")");
                tv_productSubtitle.setVisibility(View.VISIBLE);
            } else {
                tv_productSubtitle.setVisibility(View.GONE);
            }
            String[] titleArry;
            int typeIndex;
            // bgImgType must not be null, because a switch on a null String throws
            // NullPointerException. typeIndex only records whether the type is 1 to 4, with -1 for
            // anything else.
            switch (bgImgType) {
                case "1":
                    typeIndex = 0;
                    break;
                case "2":
                    typeIndex = 1;
                    break;
                case "3":
                    typeIndex = 2;
                    break;
                case "4":
                    typeIndex = 3;
                    break;
                default:
                    typeIndex = -1;
                    break;
            }
            if (typeIndex == 0 || typeIndex == 1 || typeIndex == 2 || typeIndex == 3 ) {
                // 类型 1~4 按 2 拆分标题
                titleArry = UserCenterUtil.splitTail(title, 2);
            } else {
                // 其他类型按 3 拆分标题
                titleArry = UserCenterUtil.splitTail(title, 3);
            }

            // Titles ending in 会员 or 会员包 are shown in two parts, element 0 in the title view and
            // element 1 in the member view, so splitTail's result needs at least two elements. A
            // null result hides both views.
            if (!TextUtils.isEmpty(title) && (title.endsWith("会员") || title.endsWith("会员包"))) {
                tv_productTitle.setText(titleArry == null ? "" : titleArry[0]);
                tv_productMember.setText(titleArry == null ? "" : titleArry[1]);
                tv_productTitle.setVisibility(titleArry == null ? View.GONE : View.VISIBLE);
                tv_productMember.setVisibility(titleArry == null ? View.GONE : View.VISIBLE);
            } else {
                // Any other non-empty title is shown whole with the member view hidden; an empty
                // or null title hides both views.
                if (!TextUtils.isEmpty(title)) {
                    tv_productTitle.setText(title);
                    tv_productTitle.setVisibility(View.VISIBLE);
                    tv_productMember.setVisibility(View.GONE);
                } else {
                    tv_productTitle.setVisibility(View.GONE);
                    tv_productMember.setVisibility(View.GONE);
                }
            }

            // The listener captures this bind's type, title and goods code, and replaces the
            // listener from any earlier bind of this recycled holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The click is reported with the title before navigating.
                    UserCenterAction.clickButton(context, title);
                    switch (bgImgType) {
                        case "1":
                            bundle.putString("fromLocation", "common_atv_centerSVIP");
                            userCenterService.openPageWithExtras("/usercenter/svip_activity", bundle);
                            break;
                        case "2":
                            // Type 2 reuses the SVIP page and marks it as 4K through svip_type.
                            bundle.putString("svip_type", "type_4k");
                            bundle.putString("fromLocation", "common_atv_icenter_4K");
                            userCenterService.openPageWithExtras("/usercenter/svip_activity", bundle);
                            break;
                        case "3":
                            bundle.putString("fromLocation", "common_atv_icenter_sport");
                            // Requires the adapter's context to be an Activity, or the cast throws
                            // ClassCastException.
                            UserCenterUtil.openSportsPayWithExtras((Activity) context, bundle, 0);
                            break;
                        // Type 4 and any unknown type land here and open the video package page
                        // keyed by goods code. This path looks up the service through ARouter
                        // again instead of using userCenterService.
                        default:
                            Bundle b = new Bundle();
                            b.putString("package_id", goodsCode);
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class)
                                    .openPageWithExtras("/usercenter/video_package_activity", b);
                            break;
                    }
                }
            });
        }
    }
}
