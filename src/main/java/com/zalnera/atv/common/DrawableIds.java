/*
 * Re-exports drawable resource ids from this package's R class as public static final int fields,
 * one field per drawable, so other code can name a drawable through DrawableIds instead of
 * R.drawable. Every field is set by reading the R.drawable field of the same name; no value is
 * computed, combined or changed afterwards. There are no methods and no mutable state, so no call
 * order is needed. The only sequencing is Java class initialization, which reads R.drawable when
 * DrawableIds is first initialized, or never for fields that compile to constants.
 */
package com.zalnera.atv.common;

/**
 * Declared final with no constructor written, so it gets the implicit public no-argument
 * constructor. It can be instantiated, though an instance carries nothing, and it cannot be
 * subclassed. Use goes through the static fields: for example, DrawableIds.common_play can be
 * passed wherever an int drawable resource id is expected, such as ImageView.setImageResource or
 * ContextCompat.getDrawable.
 */
public final class DrawableIds {

    /**
     * R is not imported, so it resolves to com.zalnera.atv.common.R. Moving this class to another
     * package needs an import of that R, or every line here fails to compile.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;

    /**
     * Each value is exactly the int in the R.drawable field of the same name. So an id read from
     * here compares equal with == to one taken from R.drawable, or to an id read back from a view
     * whose drawable was set by that resource.
     */
    public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;

    /**
     * If R.drawable's fields are constant variables (static final with constant initializers),
     * each field here is also a compile-time constant and is inlined into every class that reads
     * it. If they are not final, each field is assigned during class initialization and is not a
     * constant expression.
     */
    public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;

    /**
     * That difference decides whether switch works. A case label such as case
     * DrawableIds.abc_btn_check_material compiles only when the field is a constant expression.
     * Where the R fields are non-final, compare the id with if and == instead.
     */
    public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;

    /**
     * The Android build derives the R.drawable field name from the drawable's resource name.
     * Renaming or deleting that resource removes the R field, and this line then fails at compile
     * time rather than at run time.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;

    public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;

    /**
     * Where these fields are not constants, the first read of any one of them initializes
     * DrawableIds. That initialization reads every R.drawable field named here, in source order.
     * The JVM runs it once and makes other threads that touch the class wait until it completes.
     */
    public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;

    public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;

    public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;

    public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;

    /**
     * The build assigns resource ids, and they can change when resources are added or removed.
     * These values therefore suit in-process use. An id written to preferences, a file or the
     * network and read back after an update can point at a different drawable or at none.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;

    public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;

    public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;

    public static final int abc_control_background_material = R.drawable.abc_control_background_material;

    public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;

    public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;

    /**
     * The abc_ entries fill the top of the file. They compile only while a drawable of each name
     * is present in the resources merged into this module's R. If the merged resources stop
     * containing one of them, that line no longer compiles.
     */
    public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;

    public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;

    public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;

    public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;

    public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;

    public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;

    public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;

    /**
     * The 16dp, 36dp and 48dp star fields, and the half-star fields below, are independent ints.
     * No lookup in this class goes from a size to an id, so code that picks one by size must
     * choose the field itself.
     */
    public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;

    public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;

    public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;

    public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;

    public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;

    public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;

    public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;

    /**
     * A holo_dark field and its holo_light counterpart are two distinct resources with distinct
     * ids. This class makes no choice by theme or any other condition, so the caller decides which
     * id to use.
     */
    public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;

    public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;

    public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;

    public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;

    public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;

    public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;

    public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;

    public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;

    public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;

    public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;

    public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;

    public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;

    public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;

    public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;

    public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;

    public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;

    public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;

    public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;

    public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;

    public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;

    public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;

    public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;

    public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;

    /**
     * Only the id is stored. Getting the actual drawable needs a Context, for example
     * ContextCompat.getDrawable(context, DrawableIds.abc_text_cursor_material). This class keeps
     * no Drawable objects and holds no reference to any Context.
     */
    public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl_dark = R.drawable.abc_text_select_handle_left_mtrl_dark;

    public static final int abc_text_select_handle_left_mtrl_light = R.drawable.abc_text_select_handle_left_mtrl_light;

    public static final int abc_text_select_handle_middle_mtrl_dark = R.drawable.abc_text_select_handle_middle_mtrl_dark;

    public static final int abc_text_select_handle_middle_mtrl_light = R.drawable.abc_text_select_handle_middle_mtrl_light;

    public static final int abc_text_select_handle_right_mtrl_dark = R.drawable.abc_text_select_handle_right_mtrl_dark;

    public static final int abc_text_select_handle_right_mtrl_light = R.drawable.abc_text_select_handle_right_mtrl_light;

    public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;

    public static final int abc_vector_test = R.drawable.abc_vector_test;

    /**
     * The common_ entries start here. They resolve through the same R class in the same way as the
     * abc_ entries above, so both groups behave identically for callers.
     */
    public static final int common_actor_img_selector = R.drawable.common_actor_img_selector;

    public static final int common_album_content_bg = R.drawable.common_album_content_bg;

    public static final int common_album_content_bg_product = R.drawable.common_album_content_bg_product;

    public static final int common_album_content_top_bg = R.drawable.common_album_content_top_bg;

    public static final int common_album_default_bg = R.drawable.common_album_default_bg;

    public static final int common_album_default_bg_big = R.drawable.common_album_default_bg_big;

    /**
     * common_anim_loading and the other loading-named fields further down (ic_loading,
     * loading_anim, loading_rotate, new_loading) are independent ids. No field here refers to
     * another, so removing one affects only the readers of that field.
     */
    public static final int common_anim_loading = R.drawable.common_anim_loading;

    public static final int common_arrow_left = R.drawable.common_arrow_left;

    public static final int common_arrow_right = R.drawable.common_arrow_right;

    public static final int common_arrow_up = R.drawable.common_arrow_up;

    public static final int common_auto_charge_click_pic_test = R.drawable.common_auto_charge_click_pic_test;

    /**
     * Entries run mostly in name order, but common_background_back comes before common_background
     * here. Find a field by searching for its name rather than relying on its position.
     */
    public static final int common_background_back = R.drawable.common_background_back;

    public static final int common_background = R.drawable.common_background;

    public static final int common_background_pic = R.drawable.common_background_pic;

    /**
     * A focus field and its unfocus counterpart, such as this pair, are two unrelated ints. No
     * field here links them, so code that swaps backgrounds when focus changes must reference both
     * fields by name.
     */
    public static final int common_bg_bottom_button_focus = R.drawable.common_bg_bottom_button_focus;

    public static final int common_bg_bottom_button_unfocus = R.drawable.common_bg_bottom_button_unfocus;

    public static final int common_bg_btn_feedback = R.drawable.common_bg_btn_feedback;

    public static final int common_bg_btn_focus = R.drawable.common_bg_btn_focus;

    public static final int common_bg_btn_normal = R.drawable.common_bg_btn_normal;

    public static final int common_bg_button_footer = R.drawable.common_bg_button_footer;

    public static final int common_bg_button_light_statusbar = R.drawable.common_bg_button_light_statusbar;

    public static final int common_bg_button_statusbar = R.drawable.common_bg_button_statusbar;

    public static final int common_bg_data_analy_title = R.drawable.common_bg_data_analy_title;

    public static final int common_bg_discount = R.drawable.common_bg_discount;

    public static final int common_bg_exit_focus = R.drawable.common_bg_exit_focus;

    public static final int common_bg_exit_normal = R.drawable.common_bg_exit_normal;

    public static final int common_bg_feedback = R.drawable.common_bg_feedback;

    public static final int common_bg_item_avatar = R.drawable.common_bg_item_avatar;

    public static final int common_bg_item_focus_history = R.drawable.common_bg_item_focus_history;

    public static final int common_bg_item_more_focus = R.drawable.common_bg_item_more_focus;

    public static final int common_bg_item_more_unfocus = R.drawable.common_bg_item_more_unfocus;

    public static final int common_bg_item_svip = R.drawable.common_bg_item_svip;

    public static final int common_bg_linear = R.drawable.common_bg_linear;

    public static final int common_bg_round_rect = R.drawable.common_bg_round_rect;

    public static final int common_bg_sport_detail = R.drawable.common_bg_sport_detail;

    public static final int common_bg_statusbar_button_focus = R.drawable.common_bg_statusbar_button_focus;

    public static final int common_bg_statusbar_button_unfocus = R.drawable.common_bg_statusbar_button_unfocus;

    public static final int common_bg_statusbar_light_button_focus = R.drawable.common_bg_statusbar_light_button_focus;

    public static final int common_bg_statusbar_light_button_unfocus = R.drawable.common_bg_statusbar_light_button_unfocus;

    public static final int common_bg_toast = R.drawable.common_bg_toast;

    public static final int common_btn_icon_focus = R.drawable.common_btn_icon_focus;

    public static final int common_btn_icon_normal = R.drawable.common_btn_icon_normal;

    public static final int common_btn_single = R.drawable.common_btn_single;

    public static final int common_card_title_bg = R.drawable.common_card_title_bg;

    public static final int common_card_title_bg_selected_color = R.drawable.common_card_title_bg_selected_color;

    public static final int common_card_title_bg_unselected_color = R.drawable.common_card_title_bg_unselected_color;

    public static final int common_card_title_bg_white = R.drawable.common_card_title_bg_white;

    public static final int common_circle = R.drawable.common_circle;

    public static final int common_circle_dot_60  = R.drawable.common_circle_dot_60;

    public static final int common_circle_dot_blue = R.drawable.common_circle_dot_blue;

    public static final int common_circle_white = R.drawable.common_circle_white;

    public static final int common_dot_gray = R.drawable.common_dot_gray;

    public static final int common_empty_tips = R.drawable.common_empty_tips;

    public static final int common_history_delete_bg = R.drawable.common_history_delete_bg;

    public static final int common_home_cibn = R.drawable.common_home_cibn;

    /** 4K标签*/
    public static final int common_icon_4k_vip = R.drawable.common_icon_4k_vip;

    public static final int common_icon_blue_light = R.drawable.common_icon_blue_light;

    /**童锁模式标签*/
    public static final int common_icon_children = R.drawable.common_icon_children;

    public static final int common_icon_cinema = R.drawable.common_icon_cinema;

    public static final int common_icon_commentary = R.drawable.common_icon_commentary;

    public static final int common_icon_delete_focus_history = R.drawable.common_icon_delete_focus_history;

    public static final int common_icon_delete_history = R.drawable.common_icon_delete_history;

    public static final int common_icon_gift = R.drawable.common_icon_gift;

    public static final int common_icon_gift_focus = R.drawable.common_icon_gift_focus;

    public static final int common_icon_gift_unfocus = R.drawable.common_icon_gift_unfocus;

    /**
     * The 21 fields common_icon_loading_01 through common_icon_loading_21 are not gathered into an
     * array or list here. Code that steps through them by index must build its own sequence, for
     * example an int[] of all 21 in suffix order. Adding a 22nd resource needs both a new field
     * here and an update to that sequence.
     */
    public static final int common_icon_loading_01 = R.drawable.common_icon_loading_01;

    public static final int common_icon_loading_02 = R.drawable.common_icon_loading_02;

    public static final int common_icon_loading_03 = R.drawable.common_icon_loading_03;

    public static final int common_icon_loading_04 = R.drawable.common_icon_loading_04;

    public static final int common_icon_loading_05 = R.drawable.common_icon_loading_05;

    public static final int common_icon_loading_06 = R.drawable.common_icon_loading_06;

    public static final int common_icon_loading_07 = R.drawable.common_icon_loading_07;

    public static final int common_icon_loading_08 = R.drawable.common_icon_loading_08;

    public static final int common_icon_loading_09 = R.drawable.common_icon_loading_09;

    public static final int common_icon_loading_10 = R.drawable.common_icon_loading_10;

    public static final int common_icon_loading_11 = R.drawable.common_icon_loading_11;

    public static final int common_icon_loading_12 = R.drawable.common_icon_loading_12;

    public static final int common_icon_loading_13 = R.drawable.common_icon_loading_13;

    public static final int common_icon_loading_14 = R.drawable.common_icon_loading_14;

    public static final int common_icon_loading_15 = R.drawable.common_icon_loading_15;

    public static final int common_icon_loading_16 = R.drawable.common_icon_loading_16;

    public static final int common_icon_loading_17 = R.drawable.common_icon_loading_17;

    public static final int common_icon_loading_18 = R.drawable.common_icon_loading_18;

    public static final int common_icon_loading_19 = R.drawable.common_icon_loading_19;

    /**
     * The two-digit suffixes keep 01 to 21 in numeric order when the names are sorted as text.
     * With plain 1 to 21, text order would put 10 right after 1 and before 2.
     */
    public static final int common_icon_loading_20 = R.drawable.common_icon_loading_20;

    public static final int common_icon_loading_21 = R.drawable.common_icon_loading_21;

    public static final int common_icon_more = R.drawable.common_icon_more;

    public static final int common_icon_my = R.drawable.common_icon_my;

    public static final int common_icon_search = R.drawable.common_icon_search;

    public static final int common_icon_sports_vip = R.drawable.common_icon_sports_vip;

    public static final int common_icon_status_history = R.drawable.common_icon_status_history;

    public static final int common_icon_statusbar_message = R.drawable.common_icon_statusbar_message;

    public static final int common_icon_subscribe_sport_vs = R.drawable.common_icon_subscribe_sport_vs;

    /** SVIP标签 */
    public static final int common_icon_svip = R.drawable.common_icon_svip;

    public static final int common_icon_svip_new = R.drawable.common_icon_svip_new;

    public static final int common_icon_svip_scan = R.drawable.common_icon_svip_scan;

    public static final int common_icon_ticket = R.drawable.common_icon_ticket;

    public static final int common_icon_to_svip = R.drawable.common_icon_to_svip;

    public static final int common_icon_watch_ticket = R.drawable.common_icon_watch_ticket;

    /**
     * common_img_atv_start and the five suffixed variants below make six separate ids. Nothing in
     * this class selects among them, so any choice between them happens in the code that reads
     * these fields.
     */
    public static final int common_img_atv_start = R.drawable.common_img_atv_start;

    public static final int common_img_atv_start_chuangwei = R.drawable.common_img_atv_start_chuangwei;

    public static final int common_img_atv_start_common = R.drawable.common_img_atv_start_common;

    public static final int common_img_atv_start_haixin = R.drawable.common_img_atv_start_haixin;

    public static final int common_img_atv_start_kangjia = R.drawable.common_img_atv_start_kangjia;

    public static final int common_img_atv_start_tcl = R.drawable.common_img_atv_start_tcl;

    public static final int common_item_bg_head = R.drawable.common_item_bg_head;

    public static final int common_item_bg_title = R.drawable.common_item_bg_title;

    public static final int common_item_focus_fillet = R.drawable.common_item_focus_fillet;

    public static final int common_line_dialog_top = R.drawable.common_line_dialog_top;

    public static final int common_lr3_card_content_n = R.drawable.common_lr3_card_content_n;

    public static final int common_lr3_card_item_n = R.drawable.common_lr3_card_item_n;

    public static final int common_lr3_card_item_p = R.drawable.common_lr3_card_item_p;

    public static final int common_lr3_card_item_selector = R.drawable.common_lr3_card_item_selector;

    public static final int common_mask_qr_code = R.drawable.common_mask_qr_code;
    /** 侧边栏背景色 */
    public static final int common_menu_button_bg_n = R.drawable.common_menu_button_bg_n;

    public static final int common_menu_button_bg_p = R.drawable.common_menu_button_bg_p;

    /** 侧边栏底色 */
    public static final int common_menu_dialog_container_bg = R.drawable.common_menu_dialog_container_bg;

    /** 侧边栏item选中态 */
    public static final int common_menu_dialog_item_selector = R.drawable.common_menu_dialog_item_selector;
    /**
     * These three lines lack the blank separators used elsewhere. The spacing has no effect, and
     * these fields behave like every other entry.
     */
    public static final int common_menu_login = R.drawable.common_menu_login;
    public static final int common_menu_search = R.drawable.common_menu_search;
    public static final int common_menu_update_log = R.drawable.common_menu_update_log;

    public static final int common_movie_bg = R.drawable.common_movie_bg;

    public static final int common_play = R.drawable.common_play;

    public static final int common_play_vip = R.drawable.common_play_vip;

    public static final int common_playing_anim_blue = R.drawable.common_playing_anim_blue;

    public static final int common_playing_anim_white = R.drawable.common_playing_anim_white;

    /**
     * common_playing_state1 to common_playing_state4 are four independent fields with no grouping.
     * Code that cycles through them by index has to list all four itself, in the order it wants.
     */
    public static final int common_playing_state1 = R.drawable.common_playing_state1;

    public static final int common_playing_state2 = R.drawable.common_playing_state2;

    public static final int common_playing_state3 = R.drawable.common_playing_state3;

    public static final int common_playing_state4 = R.drawable.common_playing_state4;

    /**
     * Each field holds only an id, not any state. Which of two ids, such as the failed and the
     * loading image, is shown at a given moment is decided entirely by the caller.
     */
    public static final int common_qr_code_failed = R.drawable.common_qr_code_failed;

    public static final int common_qr_code_loading = R.drawable.common_qr_code_loading;

    public static final int common_rect_blue = R.drawable.common_rect_blue;

    public static final int common_rect_white = R.drawable.common_rect_white;

    public static final int common_rect_white_alpha = R.drawable.common_rect_white_alpha;

    public static final int common_return_to_top_btn_p = R.drawable.common_return_to_top_btn_p;

    public static final int common_return_to_top_n = R.drawable.common_return_to_top_n;

    public static final int common_return_to_top_selector = R.drawable.common_return_to_top_selector;

    public static final int common_search_button_selector = R.drawable.common_search_button_selector;

    public static final int common_search_button_shape_seleted_gradual = R.drawable.common_search_button_shape_seleted_gradual;

    public static final int common_search_button_shape_unseleted = R.drawable.common_search_button_shape_unseleted;

    public static final int common_search_empty = R.drawable.common_search_empty;

    public static final int common_selector_btn = R.drawable.common_selector_btn;

    public static final int common_selector_btn_dialog = R.drawable.common_selector_btn_dialog;

    public static final int common_selector_btn_exit = R.drawable.common_selector_btn_exit;

    public static final int common_selector_btn_no_png = R.drawable.common_selector_btn_no_png;

    public static final int common_series_bottom_button_p = R.drawable.common_series_bottom_button_p;

    public static final int common_series_group_item_p = R.drawable.common_series_group_item_p;

    public static final int common_series_item_n = R.drawable.common_series_item_n;

    public static final int common_series_item_p = R.drawable.common_series_item_p;

    public static final int common_shape_corner_toast_bg = R.drawable.common_shape_corner_toast_bg;

    public static final int common_shape_indicator = R.drawable.common_shape_indicator;

    public static final int common_status_update = R.drawable.common_status_update;

    public static final int common_subscribe_bg = R.drawable.common_subscribe_bg;

    public static final int common_subscribe_btn_seleted = R.drawable.common_subscribe_btn_seleted;

    public static final int common_subscribe_btn_seletor = R.drawable.common_subscribe_btn_seletor;

    public static final int common_subscribe_btn_unseleted = R.drawable.common_subscribe_btn_unseleted;

    public static final int common_subscribe_textcolor_seletor = R.drawable.common_subscribe_textcolor_seletor;

    public static final int common_svip_qr_bg = R.drawable.common_svip_qr_bg;

    public static final int common_tab_indicator_bg_p = R.drawable.common_tab_indicator_bg_p;

    public static final int common_video_float_bg = R.drawable.common_video_float_bg;

    public static final int common_video_play = R.drawable.common_video_play;

    /**
     * Each field name matches the resource name exactly, including spellings such as conner_mark,
     * because the initializer names R.drawable with the same identifier. Renaming only the field
     * breaks every caller that uses the old name. Renaming the resource means changing the
     * right-hand side as well.
     */
    public static final int conner_mark = R.drawable.conner_mark;

    public static final int editbox_focused_bg = R.drawable.editbox_focused_bg;

    public static final int empty_data_btn_bg = R.drawable.empty_data_btn_bg;

    public static final int empty_data_focus_btn = R.drawable.empty_data_focus_btn;

    public static final int empty_data_unfocus_btn = R.drawable.empty_data_unfocus_btn;

    public static final int fun_dialog_bg = R.drawable.fun_dialog_bg;

    public static final int i_scanmode_alipay = R.drawable.i_scanmode_alipay;

    public static final int i_scanmode_wechat = R.drawable.i_scanmode_wechat;

    public static final int ic_loading = R.drawable.ic_loading;

    public static final int ic_loading_buffer = R.drawable.ic_loading_buffer;

    public static final int ic_vistor = R.drawable.ic_vistor;

    public static final int icon_sign = R.drawable.icon_sign;

    public static final int icon_signed = R.drawable.icon_signed;

    public static final int indicator_focus = R.drawable.indicator_focus;

    public static final int item_focus_shadow = R.drawable.item_focus_shadow;

    /**
     * Short names such as left, right and privilege can collide after import static
     * com.zalnera.atv.common.DrawableIds.*. A local variable or field with the same name hides the
     * imported one, so inside that scope left no longer means this id.
     */
    public static final int left = R.drawable.left;

    /**
     * livecenter_match_playing_1 to livecenter_match_playing_4 use single-digit suffixes, unlike
     * the zero-padded loading fields. They are four separate ints with no array, so callers list
     * them explicitly.
     */
    public static final int livecenter_match_playing_1 = R.drawable.livecenter_match_playing_1;

    public static final int livecenter_match_playing_2 = R.drawable.livecenter_match_playing_2;

    public static final int livecenter_match_playing_3 = R.drawable.livecenter_match_playing_3;

    public static final int livecenter_match_playing_4 = R.drawable.livecenter_match_playing_4;

    public static final int loading_anim = R.drawable.loading_anim;

    public static final int loading_dialog = R.drawable.loading_dialog;

    public static final int loading_rotate = R.drawable.loading_rotate;

    public static final int login_entry_bg = R.drawable.login_entry_bg;

    public static final int main_ad_default_bg = R.drawable.main_ad_default_bg;

    public static final int new_loading = R.drawable.new_loading;

    public static final int no_data_icon = R.drawable.no_data_icon;

    /**
     * Like the abc_ group, the notification_ group depends on drawables of these names being
     * present in the module's merged resources. Their ids come from the same R class as every
     * other entry.
     */
    public static final int notification_action_background = R.drawable.notification_action_background;

    public static final int notification_bg = R.drawable.notification_bg;

    public static final int notification_bg_low = R.drawable.notification_bg_low;

    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;

    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;

    public static final int notification_bg_normal = R.drawable.notification_bg_normal;

    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;

    public static final int notification_icon_background = R.drawable.notification_icon_background;

    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;

    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;

    public static final int notification_tile_bg = R.drawable.notification_tile_bg;

    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;

    public static final int ottplayer_toast_icon_down = R.drawable.ottplayer_toast_icon_down;

    public static final int ottplayer_toast_icon_left = R.drawable.ottplayer_toast_icon_left;

    public static final int ottplayer_toast_icon_lr = R.drawable.ottplayer_toast_icon_lr;

    public static final int ottplayer_toast_icon_right = R.drawable.ottplayer_toast_icon_right;

    public static final int ottplayer_toast_icon_top_down = R.drawable.ottplayer_toast_icon_top_down;

    public static final int player_toast_down_bg = R.drawable.player_toast_down_bg;

    public static final int player_toast_menu_btn = R.drawable.player_toast_menu_btn;

    public static final int player_toast_ok_bg = R.drawable.player_toast_ok_bg;

    public static final int privilege = R.drawable.privilege;

    public static final int qrcode_ali_logo = R.drawable.qrcode_ali_logo;

    public static final int qrcode_weixin_logo = R.drawable.qrcode_weixin_logo;

    /**
     * right is spelled the same as the left field above but has no tie to it. Each takes its own
     * value from R.drawable, and neither one is derived from the other.
     */
    public static final int right = R.drawable.right;

    public static final int search_sports_tv_seleted = R.drawable.search_sports_tv_seleted;

    public static final int search_sports_tv_seletor = R.drawable.search_sports_tv_seletor;

    public static final int search_sports_tv_unseleted = R.drawable.search_sports_tv_unseleted;

    public static final int selector_bigbtn_bg = R.drawable.selector_bigbtn_bg;

    public static final int selector_btn_color = R.drawable.selector_btn_color;

    public static final int selector_dialog_btn_bg = R.drawable.selector_dialog_btn_bg;

    public static final int selector_editbox_bg = R.drawable.selector_editbox_bg;

    public static final int selector_editbox_hint_textcolor = R.drawable.selector_editbox_hint_textcolor;

    public static final int selector_editbox_textcolor = R.drawable.selector_editbox_textcolor;

    public static final int selector_number_bg = R.drawable.selector_number_bg;

    public static final int selector_smallbtn_bg = R.drawable.selector_smallbtn_bg;

    public static final int shape_qrcode_bg_top = R.drawable.shape_qrcode_bg_top;

    /**
     * Because the fields are static final, none can be reassigned after class initialization.
     * Every reader in the process sees the same value once DrawableIds is initialized.
     */
    public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;

    public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;

    public static final int tv_fun_icon_menu = R.drawable.tv_fun_icon_menu;

    public static final int tv_tab_font_color = R.drawable.tv_tab_font_color;

    public static final int user_default = R.drawable.user_default;

    /**
     * Adding a drawable needs a matching resource, so that R.drawable gains the field, plus a line
     * of the same form here. The new field is usable by callers once both compile.
     */
    public static final int user_default_pic = R.drawable.user_default_pic;

}
