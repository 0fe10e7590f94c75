/*
 * Collects the ids the pay pages use into nested classes by resource type, so a caller writes
 * ResourceIds.ViewIds.tv_price and the like. Most values are copies of constants in UserCenterIds,
 * UserCenterDrawableIds and AnimRes2; the unqualified R here resolves to
 * com.zalnera.atv.usercenter.R, the class in this same package, because no R is imported, unlike
 * the alias classes that read com.zalnera.androidxl.R.
 */
package com.zalnera.atv.usercenter;

/**
 * Resource ids grouped by type for the pay pages; view and drawable ids are those of
 * UserCenterIds and UserCenterDrawableIds, layouts those of R.layout, animations those of AnimRes2.
 */
public final class ResourceIds {

    /**
     * A single animation id, forwarded from AnimRes2.
     */
    public static final class AnimIds {
        public static final int common_anim_svip_scan = AnimRes2.common_anim_svip_scan;
    }

    /**
     * Each drawable id is forwarded unchanged from UserCenterDrawableIds under the same name.
     */
    public static final class DrawableIds {
        public static final int common_album_default_bg = UserCenterDrawableIds.common_album_default_bg;
        public static final int common_icon_4k_vip = UserCenterDrawableIds.common_icon_4k_vip;
        public static final int common_icon_sports_vip = UserCenterDrawableIds.common_icon_sports_vip;
        public static final int common_icon_svip = UserCenterDrawableIds.common_icon_svip;
        public static final int common_qr_code_failed = UserCenterDrawableIds.common_qr_code_failed;
        public static final int common_qr_code_loading = UserCenterDrawableIds.common_qr_code_loading;
        public static final int icon_monthly_effected = UserCenterDrawableIds.icon_monthly_effected;
        public static final int icon_svip_4k_tips = UserCenterDrawableIds.icon_svip_4k_tips;
    }

    /**
     * Read from this package's R.layout; usercenter_activity_svip_third here comes from a
     * different R class than the constants of the same name in LayoutRes and LayoutRes2.
     */
    public static final class LayoutIds {
        public static final int usercenter_activity_single_third = R.layout.usercenter_activity_single_third;
        public static final int usercenter_activity_svip_default = R.layout.usercenter_activity_svip_default;
        public static final int usercenter_activity_svip_third = R.layout.usercenter_activity_svip_third;
        public static final int view_mine_item = R.layout.view_mine_item;
        public static final int view_svip_item = R.layout.view_svip_item;
    }

    /**
     * View ids, mostly forwarded from UserCenterIds under the same names.
     */
    public static final class ViewIds {
        /**
         * Each name matches its source field, so a rename in UserCenterIds needs the matching line
         * here changed.
         */
        public static final int bt_submit = UserCenterIds.bt_submit;
        public static final int btn_agreement = UserCenterIds.btn_agreement;
        public static final int btn_cancel = UserCenterIds.btn_cancel;
        public static final int btn_exchange = UserCenterIds.btn_exchange;
        public static final int btn_open = UserCenterIds.btn_open;
        public static final int btn_single_buy = UserCenterIds.btn_single_buy;
        public static final int et_pwd = UserCenterIds.et_pwd;
        public static final int img_bg = UserCenterIds.img_bg;
        public static final int img_content = UserCenterIds.img_content;
        public static final int img_qr = UserCenterIds.img_qr;
        public static final int img_rights = UserCenterIds.img_rights;
        public static final int img_scan = UserCenterIds.img_scan;
        public static final int iv_bg = UserCenterIds.iv_bg;
        /**
         * Taken from R.id directly rather than UserCenterIds, as are tv_originPrice, tv_priceDay,
         * tv_sports_validity and tv_svip_validity below.
         */
        public static final int iv_corner = R.id.iv_corner;
        public static final int iv_icon = UserCenterIds.iv_icon;
        public static final int iv_qr = UserCenterIds.iv_qr;
        public static final int layout_agreement = UserCenterIds.layout_agreement;
        public static final int layout_content = UserCenterIds.layout_content;
        public static final int layout_nosvip = UserCenterIds.layout_nosvip;
        public static final int layout_svip = UserCenterIds.layout_svip;
        public static final int layout_ticket = UserCenterIds.layout_ticket;
        public static final int list_content = UserCenterIds.list_content;
        public static final int recycler_content = UserCenterIds.recycler_content;
        public static final int rl_qrcode = UserCenterIds.rl_qrcode;
        public static final int rv_content = UserCenterIds.rv_content;
        public static final int tv_agreement_select = UserCenterIds.tv_agreement_select;
        public static final int tv_agreement_unselect = UserCenterIds.tv_agreement_unselect;
        public static final int tv_date = UserCenterIds.tv_date;
        public static final int tv_goods_name = UserCenterIds.tv_goods_name;
        public static final int tv_goods_price = UserCenterIds.tv_goods_price;
        public static final int tv_one = UserCenterIds.tv_one;
        public static final int tv_originPrice = R.id.tv_originPrice;
        public static final int tv_price = UserCenterIds.tv_price;
        public static final int tv_priceDay = R.id.tv_priceDay;
        public static final int tv_prompt = UserCenterIds.tv_prompt;
        public static final int tv_sports_validity = R.id.tv_sports_validity;
        public static final int tv_subtitle = UserCenterIds.tv_subtitle;
        public static final int tv_svip_validity = R.id.tv_svip_validity;
        public static final int tv_three = UserCenterIds.tv_three;
        public static final int tv_ticket_num = UserCenterIds.tv_ticket_num;
        public static final int tv_title = UserCenterIds.tv_title;
        public static final int tv_two = UserCenterIds.tv_two;
        public static final int tv_userName = UserCenterIds.tv_userName;
        public static final int tv_video_name = UserCenterIds.tv_video_name;
    }

    /**
     * Styleable data for the MineItemView custom attributes: the array lists the attribute ids,
     * and each MineItemView_ int is an index into a TypedArray obtained with that array.
     */
    public static final class StyleableIds {
        public static final int[] MineItemView = R.styleable.MineItemView;
        /**
         * These indices only mean something for a TypedArray obtained with the MineItemView array
         * above; used with another array they point at the wrong attribute.
         */
        public static final int MineItemView_oneText = R.styleable.MineItemView_oneText;
        public static final int MineItemView_space = R.styleable.MineItemView_space;
        public static final int MineItemView_twoText = R.styleable.MineItemView_twoText;
    }
}
