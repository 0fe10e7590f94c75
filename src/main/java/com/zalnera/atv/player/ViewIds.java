/*
 * Mirrors Android view ids under the name ViewIds: each field is a public static final int set
 * from the R.id field with the same name, so ViewIds.x and R.id.x hold the same int. Callers use
 * these fields wherever a view id int is expected. There are no methods and no mutable state, and
 * no call order is required. The first fields are grouped by blank lines, and the fields from
 * action0 onward form one long run.
 */
package com.zalnera.atv.player;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one, but every member is static and is read through the class name. R appears
 * without an import or qualifier, so it must resolve from this package, com.zalnera.atv.player.
 * Moving the class to another package without importing the matching R stops every initializer
 * below from compiling.
 */
public final class ViewIds {

    /**
     * Each field copies the R.id field with exactly the same name. For example, ViewIds.title_bar
     * holds the same int as R.id.title_bar, so passing either one to findViewById finds the same
     * view. Keep that one-to-one naming when adding entries. The compiler rejects a reference to
     * an R.id name that no longer exists, which turns a removed layout id into a build error here.
     * It cannot catch a field that points at a differently named id.
     */
    public static final int title_bar = R.id.title_bar;
    public static final int title_bar_image = R.id.title_bar_image;
    public static final int tips_loading_key = R.id.tips_loading_key;
    public static final int video_name = R.id.video_name;
    public static final int video_title = R.id.video_title;
    public static final int guide_image = R.id.guide_image;
    public static final int img_loading = R.id.img_loading;

    /**
     * Entries sit in a group only by their position in the source, and blank lines mean nothing to
     * the compiler. Entries can be moved between groups or reordered without changing any value.
     */
    public static final int number_recyclerview = R.id.number_recyclerview;
    public static final int left_right_img = R.id.left_right_img;
    public static final int number_relativelayout = R.id.number_relativelayout;
    public static final int number_name = R.id.number_name;
    public static final int number_id = R.id.number_id;
    public static final int category_name = R.id.category_name;
    /**
     * class_recyclerview, channel_recyclerview and program_recyclerview each copy a separate R.id
     * entry, so two of them are equal only if their R.id sources are equal. Code that tells these
     * lists apart by comparing a view's getId() against these fields depends on that.
     */
    public static final int class_recyclerview = R.id.class_recyclerview;
    public static final int channel_recyclerview = R.id.channel_recyclerview;
    public static final int program_recyclerview = R.id.program_recyclerview;
    public static final int program_error_text = R.id.program_error_text;
    public static final int channel_error_text = R.id.channel_error_text;
    public static final int browse_grid = R.id.browse_grid;

    /**
     * Names such as playe_icon and playe_icon_play must match R.id character for character. To
     * rename one, change the resource id in the layouts and every ViewIds caller at the same time,
     * or the initializer stops compiling.
     */
    public static final int playe_icon = R.id.playe_icon;
    public static final int tag_type = R.id.tag_type;
    public static final int icon_group = R.id.icon_group;
    public static final int up_head = R.id.up_head;
    public static final int up_name = R.id.up_name;
    public static final int icon_vip_bottom = R.id.icon_vip_bottom;
    public static final int icon_svip = R.id.icon_svip;
    public static final int icon_vip_top = R.id.icon_vip_top;
    public static final int live_list_view = R.id.live_list_view;
    public static final int playe_icon_play = R.id.playe_icon_play;
    /**
     * text is declared here, far from text2 in the sorted list further down. Java forbids two
     * fields with the same name in one class, so search the whole class before adding an id. A
     * second text or title declaration would not compile.
     */
    public static final int text = R.id.text;

    /**
     * detail_overview_pay_bg_center and detail_overview_pay_bg_center_content are separate ids.
     * detail_overview_pay_bg itself is declared further down in the sorted part, so the three
     * related names are not next to each other.
     */
    public static final int detail_overview_pay_bg_center = R.id.detail_overview_pay_bg_center;
    public static final int detail_overview_pay_bg_center_content = R.id.detail_overview_pay_bg_center_content;
    public static final int info_field = R.id.info_field;
    public static final int left_right_info = R.id.left_right_info;
    public static final int center_img = R.id.center_img;
    public static final int speed_view = R.id.speed_view;
    public static final int real_money = R.id.real_money;
    public static final int detail_overview_video_partner_tip = R.id.detail_overview_video_partner_tip;

    /**
     * Because these fields are static, reading ViewIds.player_menu needs no instance. Because they
     * are final, no caller can reassign an id at run time and make a later lookup find a different
     * view.
     */
    public static final int player_menu = R.id.player_menu;
    public static final int player_state_image = R.id.player_state_image;
    public static final int buffering_title = R.id.buffering_title;
    public static final int player_lastwatch = R.id.player_lastwatch;
    public static final int subtitle_tv = R.id.subtitle_tv;
    public static final int time_tv = R.id.time_tv;
    public static final int title_tv = R.id.title_tv;

    /**
     * A field only names an id. Whether findViewById returns a view for it depends on which layout
     * is inflated, and the call returns null when the current view hierarchy has no view with that
     * id.
     */
    public static final int no_play_view = R.id.no_play_view;
    public static final int look_back_view = R.id.look_back_view;
    public static final int agreement_title = R.id.agreement_title;
    public static final int agreement_text = R.id.agreement_text;
    public static final int ok_text_info = R.id.ok_text_info;

    /**
     * usercenterLinearlayoutcompat mixes camel case into mostly underscore-separated names because
     * each field name follows its resource name exactly, not a Java naming style. The same holds
     * for the History fields below.
     */
    public static final int edittext_username = R.id.edittext_username;
    public static final int edittext_password = R.id.edittext_password;
    public static final int button_sign = R.id.button_sign;
    public static final int usercenterLinearlayoutcompat = R.id.usercenterLinearlayoutcompat;
    public static final int button_user = R.id.button_user;
    public static final int button_vipad = R.id.button_vipad;
    public static final int button_message = R.id.button_message;
    public static final int button_history = R.id.button_history;
    public static final int button_gift = R.id.button_gift;
    public static final int button_search = R.id.button_search;
    public static final int login_tip_title = R.id.login_tip_title;
    public static final int statusbar_license = R.id.statusbar_license;
    public static final int common_head_view = R.id.common_head_view;
    public static final int common_dot_view = R.id.common_dot_view;
    public static final int player_current_time_tv = R.id.player_current_time_tv;
    public static final int player_all_time_tv = R.id.player_all_time_tv;
    public static final int player_seekbar = R.id.player_seekbar;
    public static final int progress_circular = R.id.progress_circular;
    public static final int ottplayer_buffering_loading_tx = R.id.ottplayer_buffering_loading_tx;
    public static final int error_code_tx = R.id.error_code_tx;

    /**
     * loading_progress, title_view and common_title_view are separate from loading_progress_view,
     * title and title_text in the sorted list below. Similar names do not mean shared values,
     * because each field reads only its own namesake.
     */
    public static final int loading_progress = R.id.loading_progress;
    public static final int title_view = R.id.title_view;
    public static final int common_title_view = R.id.common_title_view;

    /**
     * The four tv_statusbar_ ids differ only in their suffix. Nothing here groups them or exposes
     * them as a set, so when comparing a clicked view's getId() against them, each comparison must
     * use the matching field.
     */
    public static final int tv_statusbar_history = R.id.tv_statusbar_history;
    public static final int tv_statusbar_sign = R.id.tv_statusbar_sign;
    public static final int tv_statusbar_search = R.id.tv_statusbar_search;
    public static final int tv_statusbar_update = R.id.tv_statusbar_update;
    public static final int buffering_linearlayout = R.id.buffering_linearlayout;
    public static final int tidbit_imageview = R.id.tidbit_imageview;

    public static final int checknet = R.id.checknet;

    /**
     * The ad-related ids are not gathered into any array or list. Code that shows or hides them
     * together has to name each one, and a new id added to this group does nothing for such code
     * until that code references it.
     */
    public static final int live_data_view = R.id.live_data_view;
    public static final int line_view = R.id.line_view;
    public static final int ad_label_tx = R.id.ad_label_tx;
    public static final int ad_label_iv_mouth_ok = R.id.ad_label_iv_mouth_ok;
    public static final int countdown_view = R.id.countdown_view;
    public static final int countdown_view_mouth = R.id.countdown_view_mouth;
    public static final int player_ad = R.id.player_ad;
    public static final int btn_close_pause_ad = R.id.btn_close_pause_ad;
    public static final int ad_watermark_top_left = R.id.ad_watermark_top_left;
    public static final int ad_watermark_bottom_right = R.id.ad_watermark_bottom_right;
    public static final int go_left_icon = R.id.go_left_icon;
    public static final int go_right_icon = R.id.go_right_icon;
    public static final int paster_imageView = R.id.paster_imageView;
    public static final int ad_label_tx_mouth_first = R.id.ad_label_tx_mouth_first;
    public static final int ad_label_tx_mouth_last = R.id.ad_label_tx_mouth_last;
    public static final int ad_watermark_bottom_left = R.id.ad_watermark_bottom_left;
    public static final int player_ad_count_and_skip = R.id.player_ad_count_and_skip;
    public static final int ad_tips_tx = R.id.ad_tips_tx;
    public static final int ottplayer_protation_tv = R.id.ottplayer_protation_tv;

    public static final int mutiview_icon_sel = R.id.mutiview_icon_sel;

    public static final int image_tip = R.id.image_tip;
    public static final int fl_delete = R.id.fl_delete;

    /**
     * The fields ending in History come in plain and Focus pairs, such as tv_desHistory and
     * tv_desHistoryFocus. Each variant is its own R.id entry, so a lookup with one will not find
     * the view that carries the other.
     */
    public static final int cl_rootHistory = R.id.cl_rootHistory;
    public static final int tv_timeHistory = R.id.tv_timeHistory;
    public static final int iv_coverHistory = R.id.iv_coverHistory;
    public static final int iv_coverHistoryIcon = R.id.iv_coverHistoryIcon;
    public static final int v_focusHistory = R.id.v_focusHistory;
    public static final int tv_desHistory = R.id.tv_desHistory;
    public static final int tv_desHistoryFocus = R.id.tv_desHistoryFocus;

    public static final int view_back_one = R.id.view_back_one;
    public static final int view_back_two = R.id.view_back_two;
    public static final int iv_playHistory = R.id.iv_playHistory;

    public static final int iv_delete = R.id.iv_delete;
    public static final int ll_deleteFocus = R.id.ll_deleteFocus;
    public static final int tv_titleHistory = R.id.tv_titleHistory;
    public static final int tv_titleHistoryFocus = R.id.tv_titleHistoryFocus;
    public static final int tv_recordHistory = R.id.tv_recordHistory;
    public static final int tv_recordHistoryFocus = R.id.tv_recordHistoryFocus;

    public static final int iv_ad_icon = R.id.iv_ad_icon;
    public static final int tv_ad = R.id.tv_ad;

    public static final int back_view_seekbar = R.id.back_view_seekbar;

    /**
     * From action0 to the end, the fields appear in name order by character code, so uppercase
     * letters sort before the underscore. For example, tabMode comes before tab_icon and listMode
     * comes before list_item. Put a new id for this part at its sorted place, which also makes a
     * duplicate name easy to spot.
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_decript = R.id.action_decript;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activated = R.id.activated;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int ad_last_text = R.id.ad_last_text;
    public static final int ad_line = R.id.ad_line;
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    public static final int always = R.id.always;
    public static final int anime_loding_view = R.id.anime_loding_view;
    public static final int async = R.id.async;
    public static final int base_container = R.id.base_container;
    public static final int base_fragment_container = R.id.base_fragment_container;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int btn_msg_container = R.id.btn_msg_container;
    public static final int btn_negative = R.id.btn_negative;
    public static final int btn_positive = R.id.btn_positive;
    public static final int btn_single = R.id.btn_single;
    public static final int buttonPanel = R.id.buttonPanel;
    /**
     * In numbered names such as button_1 and button_2, or dialog_btn_confirm1 and
     * dialog_btn_confirm2 further down, the number is part of the name, not an index. Each is its
     * own field, and there is no way to reach button_2 from button_1 by arithmetic.
     */
    public static final int button_1 = R.id.button_1;
    public static final int button_2 = R.id.button_2;
    public static final int button_check_update = R.id.button_check_update;
    public static final int cancel = R.id.cancel;
    public static final int cancel_action = R.id.cancel_action;
    public static final int center = R.id.center;
    public static final int chanle_name = R.id.chanle_name;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int close_btn = R.id.close_btn;
    public static final int common_bottom_all_class = R.id.common_bottom_all_class;
    public static final int common_bottom_return_to_top = R.id.common_bottom_return_to_top;
    public static final int common_bottom_search = R.id.common_bottom_search;
    public static final int common_radiogroup_view = R.id.common_radiogroup_view;
    public static final int container = R.id.container;
    public static final int container_avatar = R.id.container_avatar;
    public static final int container_vip_logo = R.id.container_vip_logo;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int content_input = R.id.content_input;
    public static final int content_text = R.id.content_text;
    public static final int countdown_right_empty_view = R.id.countdown_right_empty_view;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int detail_overview_pay_bg = R.id.detail_overview_pay_bg;
    public static final int dial_container = R.id.dial_container;
    public static final int dial_delete = R.id.dial_delete;
    public static final int dialog_btn_cancel = R.id.dialog_btn_cancel;
    public static final int dialog_btn_confirm = R.id.dialog_btn_confirm;
    public static final int dialog_btn_confirm1 = R.id.dialog_btn_confirm1;
    public static final int dialog_btn_confirm2 = R.id.dialog_btn_confirm2;
    public static final int dialog_content = R.id.dialog_content;
    public static final int dialog_layout = R.id.dialog_layout;
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_title1 = R.id.dialog_title1;
    public static final int dialog_title2 = R.id.dialog_title2;
    public static final int dialog_view = R.id.dialog_view;
    /**
     * digital_0 through digital_9 give one field for each of the ten digits. Each value comes from
     * R.id independently, so nothing here promises that digital_0 + 3 equals digital_3. To map a
     * digit d to its id, pick the field by name; for example, d = 7 maps to digital_7.
     */
    public static final int digital_0 = R.id.digital_0;
    public static final int digital_1 = R.id.digital_1;
    public static final int digital_2 = R.id.digital_2;
    public static final int digital_3 = R.id.digital_3;
    public static final int digital_4 = R.id.digital_4;
    public static final int digital_5 = R.id.digital_5;
    public static final int digital_6 = R.id.digital_6;
    public static final int digital_7 = R.id.digital_7;
    public static final int digital_8 = R.id.digital_8;
    public static final int digital_9 = R.id.digital_9;
    public static final int down_img = R.id.down_img;
    public static final int down_info = R.id.down_info;
    public static final int edit_query = R.id.edit_query;
    public static final int edittext_1 = R.id.edittext_1;
    public static final int edittext_1_tips = R.id.edittext_1_tips;
    public static final int edittext_2 = R.id.edittext_2;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int extra = R.id.extra;
    public static final int extra_badge = R.id.extra_badge;
    public static final int feedback_id_tv = R.id.feedback_id_tv;
    public static final int forever = R.id.forever;
    /**
     * glide_custom_view_target_tag is mirrored like any other id. Declaring it here registers it
     * with nothing; it only gives a second name for the int from R.id.
     */
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int go = R.id.go;
    /**
     * gone and invisible are view ids, not visibility values. They have nothing to do with
     * View.GONE (8) or View.INVISIBLE (4) and cannot be passed to setVisibility in their place.
     */
    public static final int gone = R.id.gone;
    public static final int group_divider = R.id.group_divider;
    public static final int guide_view = R.id.guide_view;
    public static final int h265_text = R.id.h265_text;
    public static final int home = R.id.home;
    public static final int icon = R.id.icon;
    public static final int icon_selected = R.id.icon_selected;
    public static final int icon_sports_vip = R.id.icon_sports_vip;
    public static final int icon_view = R.id.icon_view;
    public static final int image = R.id.image;
    public static final int imageView = R.id.imageView;
    public static final int img_ad = R.id.img_ad;
    public static final int img_avatar = R.id.img_avatar;
    public static final int img_my = R.id.img_my;
    public static final int indicator = R.id.indicator;
    public static final int info = R.id.info;
    public static final int infoOver = R.id.infoOver;
    public static final int infoUnder = R.id.infoUnder;
    public static final int infoUnderWithExtra = R.id.infoUnderWithExtra;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int iv_indicator = R.id.iv_indicator;
    public static final int layout_dialog = R.id.layout_dialog;
    public static final int layout_return = R.id.layout_return;
    public static final int lb_focus_animator = R.id.lb_focus_animator;
    public static final int lb_row_container_header_dock = R.id.lb_row_container_header_dock;
    public static final int lb_shadow_impl = R.id.lb_shadow_impl;
    /**
     * left, right, top, bottom, center, start and end are view ids, not Gravity flags.
     * Gravity.LEFT is 3 and Gravity.CENTER is 17, and neither value has any link to these fields.
     */
    public static final int left = R.id.left;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int ll_bg = R.id.ll_bg;
    public static final int loading_progress_view = R.id.loading_progress_view;
    public static final int loading_title = R.id.loading_title;
    public static final int login = R.id.login;
    public static final int main = R.id.main;
    public static final int mainOnly = R.id.mainOnly;
    public static final int main_controller = R.id.main_controller;
    public static final int main_image = R.id.main_image;
    public static final int marquee_layout = R.id.marquee_layout;
    public static final int marquee_left_img = R.id.marquee_left_img;
    public static final int marquee_right_text = R.id.marquee_right_text;
    public static final int media_actions = R.id.media_actions;
    public static final int menu_dialog_bottom_layout = R.id.menu_dialog_bottom_layout;
    public static final int menu_info = R.id.menu_info;
    public static final int menu_item_content = R.id.menu_item_content;
    public static final int menu_item_img = R.id.menu_item_img;
    public static final int menu_item_img_container = R.id.menu_item_img_container;
    public static final int menu_item_no_border_img = R.id.menu_item_no_border_img;
    public static final int menu_text = R.id.menu_text;
    public static final int message = R.id.message;
    public static final int multiply = R.id.multiply;
    /**
     * multispringview_tag_focuschild, ottfixfoucsrv_tag_focus_pos and the tag_ entries further
     * down hold resource ids, which is what View.setTag(int, Object) requires as its key. That
     * method throws IllegalArgumentException for a key that is not a resource id, so a literal
     * such as 1 cannot take the place of these fields.
     */
    public static final int multispringview_tag_focuschild = R.id.multispringview_tag_focuschild;
    public static final int no_data_icon = R.id.no_data_icon;
    public static final int no_data_title = R.id.no_data_title;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int one_line = R.id.one_line;
    public static final int open_right_view = R.id.open_right_view;
    public static final int ottfixfoucsrv_tag_focus_pos = R.id.ottfixfoucsrv_tag_focus_pos;
    public static final int ottplayer_error_title = R.id.ottplayer_error_title;
    public static final int ottplayer_pause_hint = R.id.ottplayer_pause_hint;
    public static final int packed = R.id.packed;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int pay_image = R.id.pay_image;
    public static final int pay_menu_tip = R.id.pay_menu_tip;
    public static final int pay_price_layout = R.id.pay_price_layout;
    public static final int pay_qrcode = R.id.pay_qrcode;
    public static final int pay_text = R.id.pay_text;
    public static final int pay_tip_prefix = R.id.pay_tip_prefix;
    public static final int pay_tip_suffix = R.id.pay_tip_suffix;
    public static final int pay_tip_tel = R.id.pay_tip_tel;
    public static final int percent = R.id.percent;
    public static final int play_image = R.id.play_image;
    public static final int play_view = R.id.play_view;
    public static final int player_mian = R.id.player_mian;
    public static final int player_toast_switch_tx = R.id.player_toast_switch_tx;
    public static final int privacy_policy = R.id.privacy_policy;
    public static final int progressBar = R.id.progressBar;
    public static final int progressBar1 = R.id.progressBar1;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int pwd_forget = R.id.pwd_forget;
    public static final int pwd_tips = R.id.pwd_tips;
    public static final int radio = R.id.radio;
    public static final int recyclerview = R.id.recyclerview;
    public static final int register = R.id.register;
    public static final int reload = R.id.reload;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int root_bg = R.id.root_bg;
    public static final int root_view = R.id.root_view;
    public static final int row_common_container = R.id.row_common_container;
    public static final int row_content = R.id.row_content;
    public static final int row_header = R.id.row_header;
    public static final int row_header_description = R.id.row_header_description;
    public static final int row_left_arrow = R.id.row_left_arrow;
    public static final int row_right_arrow = R.id.row_right_arrow;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int seek_bar_view = R.id.seek_bar_view;
    public static final int select_back_tv = R.id.select_back_tv;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int service_policy = R.id.service_policy;
    public static final int set_number = R.id.set_number;
    public static final int setting_subtitle = R.id.setting_subtitle;
    public static final int setting_title = R.id.setting_title;
    public static final int shortcut = R.id.shortcut;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    /**
     * src_atop, src_in, src_over and multiply are plain ints, not PorterDuff.Mode values. The
     * compiler rejects passing them where a mode is expected.
     */
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stub = R.id.stub;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    public static final int tab_icon = R.id.tab_icon;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tab_title = R.id.tab_title;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textView1 = R.id.textView1;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int title_text = R.id.title_text;
    public static final int toast_buffering_view = R.id.toast_buffering_view;
    public static final int toast_lastwatch_view = R.id.toast_lastwatch_view;
    public static final int toast_normal_text = R.id.toast_normal_text;
    public static final int toast_stucking_down_tx = R.id.toast_stucking_down_tx;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int tv_info = R.id.tv_info;
    public static final int tv_msg = R.id.tv_msg;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_title = R.id.tv_title;
    public static final int two_line = R.id.two_line;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    public static final int up_info_view = R.id.up_info_view;
    public static final int usercenterTextview = R.id.usercenterTextview;
    public static final int usercenterTextview2 = R.id.usercenterTextview2;
    public static final int video_code = R.id.video_code;
    public static final int video_name_tv = R.id.video_name_tv;
    public static final int video_time = R.id.video_time;
    public static final int video_time_tv = R.id.video_time_tv;
    public static final int view_root = R.id.view_root;
    public static final int view_select_icon = R.id.view_select_icon;
    public static final int web_layout = R.id.web_layout;
    public static final int wrap = R.id.wrap;
    /**
     * wrap_content is an id field that happens to share its name with the layout size keyword. Its
     * value comes from R.id.wrap_content and has no link to ViewGroup.LayoutParams.WRAP_CONTENT,
     * which is -2, so the two must never be swapped.
     */
    public static final int wrap_content = R.id.wrap_content;
}
