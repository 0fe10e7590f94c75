/*
 * Groups R ids into nested classes by resource type, and each field copies one id. AnimRes repeats
 * the fly_down and fly_up ids that PlayerAnims also exposes, so both classes yield the same
 * values.
 */
package com.zalnera.atv.player;

/**
 * Resource ids of the player menus and dialogs, grouped by type, taken from R.
 */
public final class ResourceIds {

    /**
     * These nested class names match the android.support.annotation annotations of the same names,
     * so a file importing both must qualify one of them.
     */
    public static final class AnimRes {
        public static final int fly_down = R.anim.fly_down;
        public static final int fly_up = R.anim.fly_up;
    }

    /**
     * Every id here is a view or tag id from R.id, whatever the layout it belongs to.
     */
    public static final class IdRes {
        public static final int boot_up_cb = R.id.boot_up_cb;
        public static final int btn_negative = R.id.btn_negative;
        public static final int btn_positive = R.id.btn_positive;
        public static final int btn_single = R.id.btn_single;
        public static final int details_bt = R.id.details_bt;
        public static final int eng_radiogroup = R.id.eng_radiogroup;
        public static final int ft_radiogroup = R.id.ft_radiogroup;
        public static final int go_left_icon = R.id.go_left_icon;
        public static final int go_right_icon = R.id.go_right_icon;
        public static final int image_select = R.id.image_select;
        public static final int menu_control_edgetransparentview = R.id.menu_control_edgetransparentview;
        public static final int menu_sc = R.id.menu_sc;
        public static final int no_play_view = R.id.no_play_view;
        public static final int number_view = R.id.number_view;
        public static final int scheme_radiogroup = R.id.scheme_radiogroup;
        public static final int set_number_recyclerview = R.id.set_number_recyclerview;
        /**
         * Comes from R.id like the view ids, but its name marks it as a tag key.
         */
        public static final int tag_type = R.id.tag_type;
        public static final int tv_title = R.id.tv_title;
    }

    public static final class LayoutRes {
        public static final int layout_menu_carousel = R.layout.layout_menu_carousel;
        public static final int layout_menu_fk = R.layout.layout_menu_fk;
        public static final int player_contrller_scroller = R.layout.player_contrller_scroller;
    }

    public static final class StringRes {
        /**
         * The only string id, kept under its resource name in capitals.
         */
        public static final int TO_VOD = R.string.TO_VOD;
    }

    /**
     * The select and unselect boxes each come in a blue and a white variant, kept side by side.
     */
    public static final class DrawableRes {
        public static final int player_select_box_blue = R.drawable.player_select_box_blue;
        public static final int player_select_box_white = R.drawable.player_select_box_white;
        public static final int unselect_box_blue = R.drawable.unselect_box_blue;
        public static final int unselect_box_white = R.drawable.unselect_box_white;
    }

    public static final class BackgroundRes {
        /**
         * Despite the group name, this is a colour id from R.color, not a drawable.
         */
        public static final int common_transparent = R.color.common_transparent;
    }

    public static final class StyleRes {
        /**
         * A style id, used where a dialog theme is required.
         */
        public static final int common_dialog = R.style.common_dialog;
    }
}
