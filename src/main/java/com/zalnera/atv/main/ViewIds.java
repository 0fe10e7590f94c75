/*
 * Declares a flat table of named int constants with no methods, state or logic, so other code can
 * refer to each number by a readable name. Every field is public, static and final with a literal
 * initializer, which makes it a compile-time constant: the compiler copies the number into each
 * class that reads it, so editing a value here only reaches callers that are recompiled too. The
 * class is final but declares no constructor, so Java's default public one exists; an instance
 * would hold no fields of its own. Declaration order departs from numeric order in several places,
 * so the next unused number cannot be read off the last line.
 */
package com.zalnera.atv.main;

/**
 * Reading one of these fields from another class does not load or initialize ViewIds, because a
 * static final primitive field with a constant initializer is a constant variable whose value is
 * written straight into the reading class. There is therefore no static initialization step tied
 * to this class for callers to order their code around.
 */
public final class ViewIds {

    /**
     * action0 holds the smallest value declared here, 2131296275, and wrap_content at the end
     * holds the largest, 2131298458. Every other field falls between them, a span of 2131298458 -
     * 2131296275 = 2183, and all values are positive signed ints.
     */
    public static final int action0 = 2131296275;

    /**
     * From action0 down to activated the values rise by exactly one per field, so action_bar =
     * action0 + 1 = 2131296276 and action_text = action0 + 18 = 2131296293. This holds only
     * because each literal was written that way; Java enforces no link between neighbouring
     * fields.
     */
    public static final int action_bar = 2131296276;

    public static final int action_bar_activity_content = 2131296277;

    public static final int action_bar_container = 2131296278;

    public static final int action_bar_root = 2131296279;

    public static final int action_bar_spinner = 2131296280;

    public static final int action_bar_subtitle = 2131296281;

    public static final int action_bar_title = 2131296282;

    public static final int action_container = 2131296283;

    public static final int action_context_bar = 2131296284;

    public static final int action_decript = 2131296285;

    public static final int action_divider = 2131296286;

    public static final int action_image = 2131296287;

    public static final int action_menu_divider = 2131296288;

    public static final int action_menu_presenter = 2131296289;

    public static final int action_mode_bar = 2131296290;

    public static final int action_mode_bar_stub = 2131296291;

    public static final int action_mode_close_button = 2131296292;

    public static final int action_text = 2131296293;

    public static final int actions = 2131296294;

    public static final int activated = 2131296295;

    /**
     * This value skips 2131296296, which no field in this class uses, so adjacent names do not
     * always mean adjacent numbers and a value should be taken by name, not computed from a
     * neighbour.
     */
    public static final int activity_chooser_view_content = 2131296297;

    public static final int ad_label_iv_mouth_ok = 2131296299;

    public static final int ad_label_tx = 2131296300;

    public static final int ad_label_tx_mouth_first = 2131296301;

    public static final int ad_label_tx_mouth_last = 2131296302;

    public static final int ad_last_text = 2131296303;

    /**
     * ad_line (2131296305) and ad_tips_tx (2131296307) each sit two above the field declared
     * before them, so offsets inside the ad_ names are uneven.
     */
    public static final int ad_line = 2131296305;

    public static final int ad_tips_tx = 2131296307;

    /**
     * The three watermark fields form a run of consecutive values, 2131296308 to 2131296310, and
     * add follows directly at 2131296311.
     */
    public static final int ad_watermark_bottom_left = 2131296308;

    public static final int ad_watermark_bottom_right = 2131296309;

    public static final int ad_watermark_top_left = 2131296310;

    public static final int add = 2131296311;

    public static final int agreement_text = 2131296312;

    public static final int agreement_title = 2131296313;

    public static final int alertTitle = 2131296314;

    public static final int all_rank_data_entrance_text = 2131296320;

    /**
     * Because the initializer is a constant expression, the field can serve as a case label in a
     * switch; replacing the literal with a value computed at run time would make every such case
     * label a compile error.
     */
    public static final int always = 2131296325;

    public static final int anime_loding_view = 2131296327;

    public static final int arrow_left = 2131296328;

    public static final int async = 2131296331;

    public static final int auth_failed_button_layout = 2131296332;

    public static final int auth_failed_layout = 2131296333;

    public static final int back_view_seekbar = 2131296337;

    public static final int base_container = 2131296346;

    public static final int base_fragment_container = 2131296347;

    /**
     * bg and bg_head are written as a pair with no blank line between them, yet 2131296361 -
     * 2131296356 = 5, so grouping in the text says nothing about numeric adjacency.
     */
    public static final int bg = 2131296356;
    public static final int bg_head = 2131296361;

    /**
     * border_left and border_right are consecutive (2131296370 and 2131296371), and border_right +
     * 1 = 2131296372 is bottom, declared several lines further down.
     */
    public static final int border_left = 2131296370;
    public static final int border_right = 2131296371;

    /**
     * The bt_ fields step unevenly: 2131296377, 2131296379, 2131296383, 2131296387, 2131296388, so
     * bt_vip is bt_all_game + 11, not + 4.
     */
    public static final int bt_all_game = 2131296377;
    public static final int bt_data_statistics = 2131296379;
    public static final int bt_media = 2131296383;
    public static final int bt_top = 2131296387;
    public static final int bt_vip = 2131296388;

    /**
     * blocking (2131296366) is smaller than border_left and every bt_ value declared above it, so
     * the text is not sorted by value here; finding the highest value in use requires scanning the
     * whole class rather than the preceding lines.
     */
    public static final int blocking = 2131296366;

    public static final int bottom = 2131296372;

    /**
     * browse_grid is one below bt_all_game (2131296376 versus 2131296377) even though the two are
     * declared apart.
     */
    public static final int browse_grid = 2131296376;

    /**
     * The btn_ fields run from 2131296390 to 2131296412 with gaps, and btn_svip + 1 = 2131296413
     * is buffering_linearlayout.
     */
    public static final int btn_cancel = 2131296390;

    public static final int btn_close_pause_ad = 2131296392;

    public static final int btn_confirm = 2131296393;

    public static final int btn_follow = 2131296396;

    public static final int btn_msg_container = 2131296398;

    public static final int btn_negative = 2131296399;

    public static final int btn_positive = 2131296403;

    public static final int btn_single = 2131296409;

    public static final int btn_sportsvip = 2131296411;

    public static final int btn_svip = 2131296412;

    /**
     * From buffering_linearlayout through button_vipad the values form an unbroken run of
     * 2131296425 - 2131296413 + 1 = 13 numbers, one per field.
     */
    public static final int buffering_linearlayout = 2131296413;

    public static final int buffering_title = 2131296414;

    public static final int buttonPanel = 2131296415;

    /**
     * The trailing digit in button_1 is not an offset from anything: button_1 is 2131296416 and
     * button_2 is button_1 + 1 only because the two literals were written adjacent.
     */
    public static final int button_1 = 2131296416;

    public static final int button_2 = 2131296417;

    public static final int button_check_update = 2131296418;

    public static final int button_gift = 2131296419;

    public static final int button_history = 2131296420;

    public static final int button_message = 2131296421;

    public static final int button_search = 2131296422;

    public static final int button_sign = 2131296423;

    public static final int button_user = 2131296424;

    public static final int button_vipad = 2131296425;

    public static final int cancel = 2131296438;

    public static final int cancel_action = 2131296439;

    public static final int capture = 2131296440;

    public static final int category_name = 2131296445;

    public static final int center = 2131296448;

    public static final int center_img = 2131296451;

    public static final int chanle_name = 2131296455;

    public static final int channel_error_text = 2131296456;

    public static final int channel_recyclerview = 2131296457;

    public static final int checkbox = 2131296460;

    public static final int checknet = 2131296461;

    public static final int chronometer = 2131296463;

    public static final int cl_rootHistory = 2131296474;

    public static final int class_recyclerview = 2131296481;

    public static final int close_btn = 2131296486;

    public static final int common_bottom_all_class = 2131296497;

    public static final int common_bottom_return_to_top = 2131296498;

    public static final int common_bottom_search = 2131296499;

    public static final int common_dot_view = 2131296500;

    public static final int common_head_view = 2131296501;

    public static final int common_radiogroup_view = 2131296503;

    public static final int common_title_view = 2131296506;

    /**
     * These fields are final, so any assignment to one outside its declaration is a compile error.
     * The container_ values run from 2131296527 to 2131296541 and skip only 2131296536, between
     * container_match_special and container_sports.
     */
    public static final int container = 2131296527;

    public static final int container_avatar = 2131296528;

    public static final int container_content = 2131296529;

    public static final int container_head = 2131296530;

    public static final int container_list = 2131296531;

    public static final int container_login = 2131296532;

    public static final int container_logout = 2131296533;

    public static final int container_match = 2131296534;

    public static final int container_match_special = 2131296535;

    public static final int container_sports = 2131296537;

    public static final int container_title = 2131296538;

    public static final int container_title_focus = 2131296539;

    public static final int container_userinfo = 2131296540;

    public static final int container_vip_logo = 2131296541;

    /**
     * content, contentPanel and content_input are 2131296542, 2131296543 and 2131296545;
     * contentPanel sorts before content_input because the upper-case letter has a lower character
     * code than the underscore, and the values follow that order.
     */
    public static final int content = 2131296542;

    public static final int contentPanel = 2131296543;

    public static final int content_input = 2131296545;

    public static final int content_text = 2131296547;

    public static final int countdown_right_empty_view = 2131296553;

    public static final int countdown_view = 2131296554;

    public static final int countdown_view_mouth = 2131296555;

    public static final int cover_img = 2131296556;

    public static final int custom = 2131296562;

    public static final int customPanel = 2131296563;

    /**
     * data_title_1 to data_title_4 are consecutive, so data_title_k = 2131296573 + (k - 1), e.g.
     * data_title_3 = 2131296575; data_type_score_cup then skips 2131296577.
     */
    public static final int data_title_1 = 2131296573;
    public static final int data_title_2 = 2131296574;
    public static final int data_title_3 = 2131296575;
    public static final int data_title_4 = 2131296576;

    public static final int data_type_score_cup = 2131296578;
    public static final int data_type_score_rank = 2131296579;
    public static final int data_warning_tip = 2131296580;

    public static final int decor_content_parent = 2131296583;

    public static final int default_activity_button = 2131296584;

    /**
     * The three detail_overview_pay_bg fields are consecutive (2131296600 to 2131296602), but
     * detail_overview_video_partner_tip jumps eight further to 2131296610.
     */
    public static final int detail_overview_pay_bg = 2131296600;

    public static final int detail_overview_pay_bg_center = 2131296601;

    public static final int detail_overview_pay_bg_center_content = 2131296602;

    public static final int detail_overview_video_partner_tip = 2131296610;

    public static final int dial_container = 2131296614;

    public static final int dial_delete = 2131296615;

    /**
     * The ten dialog_ fields cover every number from 2131296617 to 2131296626. dialog_btn_confirm1
     * and dialog_btn_confirm2 sit right after dialog_btn_confirm, and dialog_title1 and
     * dialog_title2 right after dialog_title, so the numbered names do not open separate ranges.
     */
    public static final int dialog_btn_cancel = 2131296617;
    public static final int dialog_btn_confirm = 2131296618;
    public static final int dialog_btn_confirm1 = 2131296619;
    public static final int dialog_btn_confirm2 = 2131296620;
    public static final int dialog_content = 2131296621;
    public static final int dialog_layout = 2131296622;

    public static final int dialog_title = 2131296623;
    public static final int dialog_title1 = 2131296624;
    public static final int dialog_title2 = 2131296625;
    public static final int dialog_view = 2131296626;

    /**
     * digital_0 to digital_9 are consecutive, so digital_k = 2131296628 + k for k from 0 to 9; for
     * example digital_7 = 2131296628 + 7 = 2131296635. Changing any one literal would break that
     * relation without a compile error.
     */
    public static final int digital_0 = 2131296628;

    public static final int digital_1 = 2131296629;

    public static final int digital_2 = 2131296630;

    public static final int digital_3 = 2131296631;

    public static final int digital_4 = 2131296632;

    public static final int digital_5 = 2131296633;

    public static final int digital_6 = 2131296634;

    public static final int digital_7 = 2131296635;

    public static final int digital_8 = 2131296636;

    public static final int digital_9 = 2131296637;

    public static final int down_img = 2131296648;

    public static final int down_info = 2131296649;

    public static final int duration_time = 2131296661;

    public static final int edit_query = 2131296662;

    /**
     * edittext_1_tips lies between edittext_1 and edittext_2 in value (2131296663, 2131296664,
     * 2131296665), so edittext_2 = edittext_1 + 2, not + 1.
     */
    public static final int edittext_1 = 2131296663;

    public static final int edittext_1_tips = 2131296664;

    public static final int edittext_2 = 2131296665;

    public static final int edittext_password = 2131296666;

    public static final int edittext_username = 2131296667;

    public static final int end = 2131296672;

    public static final int end_padder = 2131296673;

    public static final int error_code = 2131296681;

    public static final int error_code_mac = 2131296682;

    public static final int error_code_tx = 2131296683;

    /**
     * es_view1 to es_view4 are consecutive, 2131296686 to 2131296689, and expand_activities_button
     * then jumps 21 to 2131296710.
     */
    public static final int es_view1 = 2131296686;
    public static final int es_view2 = 2131296687;
    public static final int es_view3 = 2131296688;
    public static final int es_view4 = 2131296689;

    public static final int expand_activities_button = 2131296710;

    public static final int expanded_menu = 2131296711;

    public static final int extra = 2131296713;

    public static final int extra_badge = 2131296714;

    public static final int feedback_id_tv = 2131296715;

    public static final int fl_content = 2131296739;

    public static final int fl_delete = 2131296742;

    public static final int fl_indicate = 2131296745;

    public static final int focus_border = 2131296753;

    public static final int forever = 2131296755;

    public static final int forever_scroll_view = 2131296756;

    public static final int fragment_upercategory = 2131296761;

    public static final int fragment_uperinfo = 2131296762;

    public static final int frame_head = 2131296764;

    public static final int full_cover_container = 2131296765;

    public static final int full_video_view = 2131296768;

    /**
     * game_view1 to game_view3 are consecutive, 2131296770 to 2131296772.
     */
    public static final int game_view1 = 2131296770;
    public static final int game_view2 = 2131296771;
    public static final int game_view3 = 2131296772;

    public static final int glide_custom_view_target_tag = 2131296774;

    public static final int go = 2131296775;

    public static final int go_left_icon = 2131296777;

    public static final int go_right_icon = 2131296778;

    public static final int gone = 2131296786;

    public static final int group_divider = 2131296792;

    /**
     * No single offset maps a guest_ field to its home_ counterpart: guest_team_logo to
     * home_team_logo is 2131296836 - 2131296798 = 38, as is guest_team_name to home_team_name, but
     * guest_weight_in_guest to home_weight_in_guest is 2131296842 - 2131296802 = 40.
     */
    public static final int guest_contrast = 2131296794;

    public static final int guest_data = 2131296795;

    public static final int guest_team_logo = 2131296798;
    public static final int guest_team_name = 2131296799;

    public static final int guest_weight_in_guest = 2131296802;

    public static final int guest_weight_in_home = 2131296803;

    public static final int guide_image = 2131296804;

    public static final int guide_view = 2131296805;

    public static final int gv_category_uper = 2131296808;

    public static final int h265_text = 2131296809;

    public static final int header = 2131296811;

    public static final int header_desc = 2131296812;

    public static final int header_icon = 2131296813;

    public static final int header_name = 2131296814;

    /**
     * home_contrast through home_tab form a run from 2131296829 to 2131296833, and home_team_logo
     * resumes at 2131296836 after a two-value gap.
     */
    public static final int home_contrast = 2131296829;
    public static final int home_data = 2131296830;
    public static final int home_new_message = 2131296831;
    public static final int home_recyclerview = 2131296832;
    public static final int home_tab = 2131296833;

    public static final int home_team_logo = 2131296836;
    public static final int home_team_name = 2131296837;
    public static final int home_viewpager = 2131296841;
    public static final int home_weight_in_guest = 2131296842;
    public static final int home_weight_in_home = 2131296843;

    /**
     * ll_guest and ll_home (2131297266 and 2131297267) are declared among the home_ fields but lie
     * 2131297266 - 2131296843 = 423 above home_weight_in_home; numerically they follow
     * ll_eventsGuest, declared much later.
     */
    public static final int ll_guest = 2131297266;
    public static final int ll_home = 2131297267;

    /**
     * icon through icon_vip_top cover every number from 2131296846 to 2131296854. Values above 127
     * are outside the range Integer.valueOf is guaranteed to cache, so two boxed Integer objects
     * holding one of these ids may be different objects; compare them with equals or as unboxed
     * ints, not with ==.
     */
    public static final int icon = 2131296846;

    public static final int icon_group = 2131296847;

    public static final int icon_selected = 2131296848;

    public static final int icon_sports_vip = 2131296849;

    public static final int icon_svip = 2131296850;

    public static final int icon_view = 2131296851;

    public static final int icon_vip = 2131296852;

    public static final int icon_vip_bottom = 2131296853;

    public static final int icon_vip_top = 2131296854;

    /**
     * image, imageView and image_circle are consecutive (2131296857 to 2131296859), while
     * image_tip skips two values to 2131296862.
     */
    public static final int image = 2131296857;

    public static final int imageView = 2131296858;

    public static final int image_circle = 2131296859;

    public static final int image_tip = 2131296862;

    public static final int img_ad = 2131296864;

    public static final int img_ad_tips = 2131296865;

    public static final int img_arrow = 2131296866;

    public static final int img_avatar = 2131296867;

    public static final int img_avatar_default = 2131296868;

    public static final int img_content = 2131296872;

    public static final int img_cover = 2131296873;

    public static final int img_default = 2131296874;

    public static final int img_dot = 2131296876;

    public static final int img_loading = 2131296880;

    public static final int img_logo = 2131296881;

    public static final int img_marker = 2131296882;

    public static final int img_my = 2131296883;

    public static final int img_pay_badge = 2131296885;

    public static final int img_play = 2131296886;

    public static final int img_qr = 2131296887;

    public static final int img_qr_bg = 2131296888;

    public static final int img_qr_container = 2131296889;

    public static final int img_scan = 2131296892;

    public static final int img_thumb = 2131296895;

    public static final int img_watch_ticket_icon = 2131296897;

    public static final int indicator = 2131296899;

    /**
     * info, infoOver, infoUnder, infoUnderWithExtra and info_field are consecutive, 2131296900 to
     * 2131296904.
     */
    public static final int info = 2131296900;
    public static final int infoOver = 2131296901;
    public static final int infoUnder = 2131296902;
    public static final int infoUnderWithExtra = 2131296903;
    public static final int info_field = 2131296904;

    public static final int invisible = 2131296907;

    public static final int italic = 2131296908;

    public static final int item_content = 2131296913;

    public static final int item_mask = 2131296922;

    /**
     * item_special_sub_view and item_touch_helper_previous_elevation are written without a blank
     * line but are three apart, 2131296941 and 2131296944.
     */
    public static final int item_special_sub_view = 2131296941;
    public static final int item_touch_helper_previous_elevation = 2131296944;

    public static final int item_uper_name = 2131296945;

    public static final int item_uper_name_bg = 2131296946;

    public static final int item_uper_rank = 2131296947;

    public static final int item_uper_rank_bg = 2131296948;

    public static final int iv_ad_icon = 2131296951;

    public static final int iv_anim = 2131296952;

    public static final int iv_animDefault = 2131296953;

    public static final int iv_background = 2131296954;
    public static final int iv_bg = 2131296955;

    public static final int iv_cover = 2131296962;

    public static final int iv_coverHistory = 2131296963;
    public static final int iv_coverHistoryIcon = 2131296964;

    public static final int iv_delete = 2131296968;

    public static final int iv_guestBg = 2131296980;
    public static final int iv_guestIcon = 2131296981;

    public static final int iv_homeBg = 2131296984;
    public static final int iv_hostIcon = 2131296987;
    public static final int iv_icon = 2131296988;

    public static final int iv_img = 2131296989;

    public static final int iv_indicate = 2131296991;

    public static final int iv_indicator = 2131296992;

    public static final int iv_play = 2131297003;
    public static final int iv_playHistory = 2131297004;

    /**
     * layout_container (2131297063) is declared above iv_video (2131297037) and the lay_ fields
     * (2131297046 to 2131297055), all smaller; numerically it sits directly below layout_content
     * at 2131297064.
     */
    public static final int layout_container = 2131297063;

    public static final int iv_video = 2131297037;

    public static final int lay_data_loading = 2131297046;

    public static final int lay_net_error = 2131297054;

    public static final int lay_no_data = 2131297055;

    public static final int layout_content = 2131297064;

    public static final int layout_dialog = 2131297066;

    public static final int layout_main = 2131297070;

    public static final int layout_return = 2131297079;

    public static final int layout_title = 2131297086;

    public static final int lb_focus_animator = 2131297089;

    public static final int lb_row_container_header_dock = 2131297090;

    public static final int lb_shadow_impl = 2131297091;

    public static final int left = 2131297094;

    public static final int left_right_img = 2131297104;

    public static final int left_right_info = 2131297105;

    /**
     * line1 and line3 are adjacent values (2131297112 and 2131297113), so line3 - line1 = 1 and
     * the digit in a name cannot be used to compute a value.
     */
    public static final int line1 = 2131297112;

    public static final int line3 = 2131297113;

    public static final int line_view = 2131297114;

    public static final int listMode = 2131297116;

    public static final int list_item = 2131297118;

    /**
     * live_data_view and live_list_view (2131297120 and 2131297121) come immediately before the
     * first livecenter_ value.
     */
    public static final int live_data_view = 2131297120;

    public static final int live_list_view = 2131297121;

    /**
     * The livecenter_ fields use every integer from 2131297122 to livecenter_view_bg at
     * 2131297236, a run of 2131297236 - 2131297122 + 1 = 115 values with one field each. The
     * fields declared between them in the text, layout_guest, layout_host and home, lie outside
     * that run.
     */
    public static final int livecenter_asv_icon = 2131297122;

    public static final int livecenter_commentator_item_iv_anim = 2131297123;

    public static final int livecenter_commentator_item_tv_name = 2131297124;

    public static final int livecenter_commentator_item_tv_vip = 2131297125;

    public static final int livecenter_competition_rl_content = 2131297126;

    public static final int livecenter_competition_rv_list = 2131297127;

    public static final int livecenter_competition_view_flip_over_down = 2131297128;

    public static final int livecenter_competition_view_flip_over_up = 2131297129;

    public static final int livecenter_event_aiv_guest = 2131297130;

    public static final int livecenter_event_aiv_home = 2131297131;

    public static final int livecenter_event_rl_progress_bar = 2131297132;
    public static final int livecenter_event_rl_progress_bar_container = 2131297133;

    public static final int livecenter_event_rv_guest = 2131297134;

    public static final int livecenter_event_rv_home = 2131297135;

    public static final int livecenter_event_tv_empty = 2131297136;

    public static final int livecenter_event_tv_play_time = 2131297137;

    public static final int livecenter_fragment_background = 2131297138;

    public static final int livecenter_fragment_btn_data = 2131297139;

    public static final int livecenter_fragment_btn_home = 2131297140;

    /**
     * layout_guest and layout_host (2131297068 and 2131297069) fall numerically between
     * layout_dialog (2131297066) and layout_main (2131297070); placing them here in the text does
     * not change their values.
     */
    public static final int layout_guest = 2131297068;
    public static final int layout_host = 2131297069;
    public static final int livecenter_fragment_btn_subscribe = 2131297141;

    public static final int livecenter_fragment_hgv_commentator_list = 2131297142;

    public static final int livecenter_fragment_left_arrow = 2131297143;
    /**
     * home is 2131296825, four below home_contrast at 2131296829, though it is declared among the
     * livecenter_ fields.
     */
    public static final int home = 2131296825;

    public static final int livecenter_fragment_left_line = 2131297144;

    public static final int livecenter_fragment_ll_button = 2131297145;

    public static final int livecenter_fragment_ll_container = 2131297146;

    public static final int livecenter_fragment_ll_data_container = 2131297147;

    public static final int livecenter_fragment_loading = 2131297148;

    public static final int livecenter_fragment_loading_progress = 2131297149;

    public static final int livecenter_fragment_match_info_all = 2131297150;

    public static final int livecenter_fragment_no_data = 2131297151;

    public static final int livecenter_fragment_rv_play_list = 2131297152;
    public static final int livecenter_fragment_rv_schedule = 2131297153;
    public static final int livecenter_fragment_time = 2131297154;

    public static final int livecenter_info_default_extra_tv_match_info = 2131297155;

    public static final int livecenter_info_default_tv_competition_round_sit = 2131297156;

    public static final int livecenter_info_default_tv_guest_name = 2131297157;

    public static final int livecenter_info_default_tv_home_name = 2131297158;

    public static final int livecenter_info_default_tv_score = 2131297159;

    public static final int livecenter_info_simple_tv_score = 2131297160;

    public static final int livecenter_info_small_header_aiv_guest_icon = 2131297161;

    public static final int livecenter_info_small_header_aiv_home_icon = 2131297162;

    public static final int livecenter_info_small_header_tv_competition_round_sit = 2131297163;

    public static final int livecenter_info_small_header_tv_guest_name = 2131297164;

    public static final int livecenter_info_small_header_tv_home_name = 2131297165;

    public static final int livecenter_info_small_header_tv_score = 2131297166;

    public static final int livecenter_item_competition_tv_name = 2131297167;
    public static final int livecenter_item_double_aiv_image_guest = 2131297168;
    public static final int livecenter_item_double_aiv_image_home = 2131297169;

    public static final int livecenter_item_double_rl_content = 2131297170;

    public static final int livecenter_item_double_tv_start_time = 2131297171;
    public static final int livecenter_item_double_tv_title_guest = 2131297172;

    public static final int livecenter_item_double_tv_title_home = 2131297173;

    public static final int livecenter_item_event_guest_tv_name = 2131297174;

    public static final int livecenter_item_event_guest_tv_number = 2131297175;

    public static final int livecenter_item_event_guest_tv_time = 2131297176;

    public static final int livecenter_item_event_guest_tv_type = 2131297177;

    public static final int livecenter_item_event_home_tv_name = 2131297178;

    public static final int livecenter_item_event_home_tv_number = 2131297179;

    public static final int livecenter_item_event_home_tv_time = 2131297180;

    public static final int livecenter_item_event_home_tv_type = 2131297181;

    public static final int livecenter_item_iv_match_status = 2131297182;
    public static final int livecenter_item_iv_play_anim = 2131297183;
    public static final int livecenter_item_iv_play_icon = 2131297184;
    public static final int livecenter_item_single_aiv_image = 2131297185;

    public static final int livecenter_item_single_rl_content = 2131297186;

    public static final int livecenter_item_single_tv_start_time = 2131297187;

    public static final int livecenter_item_single_tv_title = 2131297188;

    public static final int livecenter_item_time_tv_time = 2131297189;

    public static final int livecenter_item_tv_status = 2131297190;

    public static final int livecenter_item_view_indicator = 2131297191;

    /**
     * The six livecenter_layout_analysis_ fields are consecutive, 2131297192 to 2131297197.
     */
    public static final int livecenter_layout_analysis_corner = 2131297192;
    public static final int livecenter_layout_analysis_goal = 2131297193;
    public static final int livecenter_layout_analysis_pass = 2131297194;
    public static final int livecenter_layout_analysis_possession = 2131297195;
    public static final int livecenter_layout_analysis_shoot = 2131297196;

    public static final int livecenter_layout_analysis_shot_on_target = 2131297197;

    public static final int livecenter_layout_match_info_aim_guest_team_icon = 2131297198;

    public static final int livecenter_layout_match_info_aim_home_team_icon = 2131297199;

    /**
     * The livecenter_layout_match_info_last_five_ fields take 2131297200 to 2131297210 in name
     * order, so the guest_ entries (2131297201 to 2131297204) come before the home_ entries
     * (2131297205 to 2131297208).
     */
    public static final int livecenter_layout_match_info_last_five_tv_draw = 2131297200;
    public static final int livecenter_layout_match_info_last_five_tv_guest_grade = 2131297201;
    public static final int livecenter_layout_match_info_last_five_tv_guest_rank = 2131297202;

    public static final int livecenter_layout_match_info_last_five_tv_guest_rank_key = 2131297203;

    public static final int livecenter_layout_match_info_last_five_tv_guest_shooter = 2131297204;

    public static final int livecenter_layout_match_info_last_five_tv_home_grade = 2131297205;

    public static final int livecenter_layout_match_info_last_five_tv_home_rank = 2131297206;

    public static final int livecenter_layout_match_info_last_five_tv_home_rank_key = 2131297207;

    public static final int livecenter_layout_match_info_last_five_tv_home_shooter = 2131297208;

    public static final int livecenter_layout_match_info_last_five_tv_lose = 2131297209;

    public static final int livecenter_layout_match_info_last_five_tv_win = 2131297210;

    public static final int livecenter_layout_match_info_tv_guest_score = 2131297211;

    public static final int livecenter_layout_match_info_tv_guest_team_name = 2131297212;

    public static final int livecenter_layout_match_info_tv_home_score = 2131297213;

    public static final int livecenter_layout_match_info_tv_home_team_name = 2131297214;

    public static final int livecenter_lineup_coach_guest = 2131297215;

    public static final int livecenter_lineup_coach_home = 2131297216;

    public static final int livecenter_lineup_player_event_icon_container = 2131297217;

    public static final int livecenter_lineup_player_goal_icon = 2131297218;

    public static final int livecenter_lineup_player_goal_text = 2131297219;

    public static final int livecenter_lineup_player_icon = 2131297220;

    public static final int livecenter_lineup_player_name = 2131297221;

    public static final int livecenter_lineup_player_number = 2131297222;

    public static final int livecenter_play_list_item_btn_subscribe = 2131297223;
    public static final int livecenter_play_list_item_iv_background = 2131297224;
    public static final int livecenter_play_list_item_iv_guest_logo = 2131297225;

    public static final int livecenter_play_list_item_iv_home_logo = 2131297226;

    public static final int livecenter_play_list_item_tv_content = 2131297227;

    public static final int livecenter_play_list_item_tv_score = 2131297228;

    public static final int livecenter_play_list_item_tv_status = 2131297229;

    public static final int livecenter_play_list_item_tv_status_center = 2131297230;

    public static final int livecenter_play_list_item_tv_title = 2131297231;

    public static final int livecenter_schedule_list_item_tv_content = 2131297232;

    public static final int livecenter_schedule_list_item_tv_date = 2131297233;

    public static final int livecenter_schedule_list_item_tv_status = 2131297234;
    public static final int livecenter_schedule_list_item_tv_title = 2131297235;

    public static final int livecenter_view_bg = 2131297236;
    /**
     * ll_bg follows livecenter_view_bg with no blank line, yet 2131297240 - 2131297236 = 4.
     */
    public static final int ll_bg = 2131297240;

    public static final int ll_brief = 2131297241;
    public static final int ll_deleteFocus = 2131297248;

    public static final int ll_events = 2131297264;

    public static final int ll_eventsGuest = 2131297265;

    public static final int ll_prompt = 2131297278;

    public static final int ll_root = 2131297281;

    public static final int ll_video = 2131297294;

    public static final int loading_progress = 2131297304;

    public static final int loading_progress_view = 2131297305;

    public static final int loading_title = 2131297307;

    public static final int login = 2131297311;
    public static final int login_tip_title = 2131297312;

    public static final int look_back_view = 2131297316;

    public static final int main = 2131297320;

    public static final int mainOnly = 2131297321;

    public static final int main_controller = 2131297322;

    /**
     * main_id_btn_play through main_id_tv_set_num are consecutive (2131297324 to 2131297327);
     * main_id_focus_invisible sorts before main_id_focus_visible and takes the smaller value.
     */
    public static final int main_id_btn_play = 2131297324;

    public static final int main_id_focus_invisible = 2131297325;
    public static final int main_id_focus_visible = 2131297326;

    public static final int main_id_tv_set_num = 2131297327;

    public static final int main_image = 2131297328;

    /**
     * main_sports_ranking_view1 to main_sports_ranking_view5 are consecutive, so viewK =
     * 2131297329 + (K - 1); for example view5 = 2131297329 + 4 = 2131297333.
     */
    public static final int main_sports_ranking_view1 = 2131297329;

    public static final int main_sports_ranking_view2 = 2131297330;

    public static final int main_sports_ranking_view3 = 2131297331;

    public static final int main_sports_ranking_view4 = 2131297332;

    public static final int main_sports_ranking_view5 = 2131297333;

    public static final int main_tab_img_title = 2131297334;

    public static final int main_tab_indicator = 2131297335;

    public static final int main_tab_title = 2131297336;

    public static final int marquee_layout = 2131297337;

    public static final int marquee_left_img = 2131297338;

    public static final int marquee_right_text = 2131297339;

    public static final int media_actions = 2131297346;

    public static final int menu_dialog_bottom_layout = 2131297348;

    public static final int menu_info = 2131297349;

    public static final int menu_item_content = 2131297350;

    public static final int menu_item_img = 2131297351;

    public static final int menu_item_img_container = 2131297352;

    public static final int menu_item_no_border_img = 2131297353;

    public static final int menu_text = 2131297354;

    public static final int message = 2131297358;

    /**
     * rl_root (2131297625) is declared between message (2131297358) and more_topic_recycler
     * (2131297366) but is 267 above message; numerically it lies between right_side (2131297602)
     * and root_bg (2131297637).
     */
    public static final int rl_root = 2131297625;

    public static final int more_topic_recycler = 2131297366;

    public static final int multiply = 2131297367;

    public static final int multispringview_tag_focuschild = 2131297368;

    public static final int mutiview_icon_sel = 2131297370;

    public static final int name_category_container = 2131297373;

    public static final int no_data_icon = 2131297381;

    public static final int no_data_title = 2131297384;

    public static final int no_play_view = 2131297385;

    public static final int none = 2131297387;

    public static final int normal = 2131297388;

    public static final int notification_background = 2131297392;

    public static final int notification_main_column = 2131297393;

    public static final int notification_main_column_container = 2131297394;

    /**
     * number_id, number_name, number_recyclerview and number_relativelayout are consecutive,
     * 2131297397 to 2131297400.
     */
    public static final int number_id = 2131297397;

    public static final int number_name = 2131297398;

    public static final int number_recyclerview = 2131297399;

    public static final int number_relativelayout = 2131297400;

    public static final int ok_text_info = 2131297405;

    /**
     * one_img and one_line differ by one (2131297407, 2131297408), as do two_img and two_line
     * (2131298253, 2131298254), but the two pairs are 846 apart, so no fixed offset links one_ to
     * two_.
     */
    public static final int one_img = 2131297407;
    public static final int one_line = 2131297408;

    public static final int open_right_view = 2131297409;

    public static final int ottfixfoucsrv_tag_focus_pos = 2131297413;

    public static final int ottplayer_buffering_loading_tx = 2131297414;

    public static final int ottplayer_error_title = 2131297415;

    public static final int ottplayer_pause_hint = 2131297416;

    public static final int ottplayer_protation_tv = 2131297417;

    public static final int packed = 2131297423;

    public static final int parent = 2131297428;

    public static final int parentPanel = 2131297429;

    public static final int paster_imageView = 2131297434;

    public static final int pay_badge_image_view = 2131297435;

    public static final int pay_image = 2131297437;

    public static final int pay_menu_tip = 2131297440;

    public static final int pay_price_layout = 2131297441;

    public static final int pay_qrcode = 2131297442;

    /**
     * pay_text, pay_tip_prefix, pay_tip_suffix and pay_tip_tel are consecutive, 2131297444 to
     * 2131297447.
     */
    public static final int pay_text = 2131297444;
    public static final int pay_tip_prefix = 2131297445;
    public static final int pay_tip_suffix = 2131297446;
    public static final int pay_tip_tel = 2131297447;

    public static final int percent = 2131297463;
    public static final int play = 2131297464;

    public static final int play_image = 2131297467;

    public static final int play_view = 2131297469;

    public static final int playe_icon = 2131297470;

    public static final int playe_icon_play = 2131297471;

    public static final int player_ad = 2131297473;

    public static final int player_ad_count_and_skip = 2131297474;

    public static final int player_all_time_tv = 2131297475;

    public static final int player_current_time_tv = 2131297476;

    public static final int player_lastwatch = 2131297479;

    public static final int player_menu = 2131297483;

    public static final int player_mian = 2131297484;

    public static final int player_seekbar = 2131297491;

    public static final int player_state_image = 2131297492;

    public static final int player_status = 2131297493;

    public static final int player_toast_switch_tx = 2131297495;

    public static final int privacy_policy = 2131297504;

    public static final int program_error_text = 2131297505;

    public static final int program_recyclerview = 2131297506;

    /**
     * progressBar and progressBar1 are adjacent (2131297509 and 2131297510), while
     * progress_circular skips two values to 2131297513.
     */
    public static final int progressBar = 2131297509;

    public static final int progressBar1 = 2131297510;

    public static final int progress_circular = 2131297513;

    public static final int progress_horizontal = 2131297514;

    public static final int progress_view = 2131297515;

    public static final int pwd_forget = 2131297520;

    public static final int pwd_tips = 2131297521;

    /**
     * race_data_1 through rank_data_item_title form an unbroken run of 2131297543 - 2131297533 + 1
     * = 11 values, with radio and rank taking 2131297537 and 2131297538 between the race_data_ and
     * rank_data_item_ fields.
     */
    public static final int race_data_1 = 2131297533;

    public static final int race_data_2 = 2131297534;

    public static final int race_data_3 = 2131297535;

    public static final int race_data_4 = 2131297536;

    public static final int radio = 2131297537;

    public static final int rank = 2131297538;

    public static final int rank_data_item_1 = 2131297539;

    public static final int rank_data_item_2 = 2131297540;

    public static final int rank_data_item_3 = 2131297541;

    public static final int rank_data_item_4 = 2131297542;

    public static final int rank_data_item_title = 2131297543;

    /**
     * ranking_view1 to ranking_view3 are consecutive, 2131297549 to 2131297551, and real_money
     * follows at 2131297552.
     */
    public static final int ranking_view1 = 2131297549;

    public static final int ranking_view2 = 2131297550;

    public static final int ranking_view3 = 2131297551;

    public static final int real_money = 2131297552;

    /**
     * recommend_img and recommend_img_2 are adjacent (2131297555, 2131297556), and
     * recommend_title_focus skips one value to 2131297559.
     */
    public static final int recommend_img = 2131297555;

    public static final int recommend_img_2 = 2131297556;

    public static final int recommend_subl_title = 2131297557;

    public static final int recommend_title_focus = 2131297559;

    public static final int recyclerview = 2131297571;

    public static final int recyclerview_avatar = 2131297572;

    public static final int register = 2131297582;

    public static final int reload = 2131297584;

    public static final int right = 2131297592;

    public static final int right_icon = 2131297593;

    public static final int right_side = 2131297602;

    public static final int root_bg = 2131297637;

    public static final int root_layout = 2131297638;

    public static final int root_view = 2131297639;

    public static final int row_common_container = 2131297640;

    public static final int row_content = 2131297641;

    public static final int row_header = 2131297642;

    public static final int row_header_description = 2131297643;

    public static final int row_left_arrow = 2131297644;

    public static final int row_right_arrow = 2131297645;

    public static final int rv_beanch = 2131297647;

    public static final int rv_content = 2131297650;

    public static final int score = 2131297686;

    public static final int score_line = 2131297688;

    public static final int screen = 2131297693;

    public static final int scrollIndicatorDown = 2131297694;

    public static final int scrollIndicatorUp = 2131297695;

    public static final int scrollView = 2131297697;

    public static final int scroll_view = 2131297698;

    /**
     * The search_ fields run from 2131297700 to 2131297712 but skip 2131297704, 2131297707 and
     * 2131297708.
     */
    public static final int search_badge = 2131297700;

    public static final int search_bar = 2131297701;

    public static final int search_button = 2131297702;

    public static final int search_close_btn = 2131297703;

    public static final int search_edit_frame = 2131297705;

    public static final int search_go_btn = 2131297706;

    public static final int search_mag_icon = 2131297709;

    public static final int search_plate = 2131297710;

    public static final int search_src_text = 2131297711;

    public static final int search_voice_btn = 2131297712;

    public static final int seek_bar_view = 2131297723;

    public static final int select_back_tv = 2131297725;

    public static final int select_dialog_listview = 2131297726;

    public static final int selected = 2131297729;

    public static final int service_policy = 2131297731;

    public static final int set_number = 2131297732;

    public static final int setting_subtitle = 2131297733;

    public static final int setting_title = 2131297734;

    public static final int shadow = 2131297735;

    public static final int shortcut = 2131297740;

    public static final int space = 2131297758;

    public static final int space_marker = 2131297759;

    public static final int spacer = 2131297760;

    public static final int speed_view = 2131297767;

    public static final int split_action_bar = 2131297768;

    /**
     * spread and spread_inside are adjacent (2131297770, 2131297771), and src_atop, src_in and
     * src_over follow at 2131297773 to 2131297775.
     */
    public static final int spread = 2131297770;

    public static final int spread_inside = 2131297771;

    public static final int src_atop = 2131297773;

    public static final int src_in = 2131297774;

    public static final int src_over = 2131297775;

    public static final int start = 2131297778;

    public static final int status_bar_latest_event_content = 2131297781;

    public static final int statusbar_license = 2131297782;

    public static final int stub = 2131297784;

    public static final int stub_loading = 2131297785;

    public static final int submenuarrow = 2131297791;

    public static final int submit_area = 2131297792;

    public static final int subtitle_tv = 2131297793;

    public static final int sv_root = 2131297795;

    public static final int tabMode = 2131297802;

    public static final int tab_icon = 2131297803;

    public static final int tab_layout = 2131297807;

    public static final int tab_title = 2131297808;

    /**
     * The four tag_ fields are consecutive, 2131297812 to 2131297815.
     */
    public static final int tag_transition_group = 2131297812;

    public static final int tag_type = 2131297813;

    public static final int tag_unhandled_key_event_manager = 2131297814;

    public static final int tag_unhandled_key_listeners = 2131297815;

    /**
     * text, text2, textSpacerNoButtons, textSpacerNoTitle and textView1 run from 2131297839 to
     * 2131297843 in that order, so textView1 = text + 4.
     */
    public static final int text = 2131297839;

    public static final int text2 = 2131297840;

    public static final int textSpacerNoButtons = 2131297841;

    public static final int textSpacerNoTitle = 2131297842;

    public static final int textView1 = 2131297843;

    public static final int tidbit_imageview = 2131297849;

    public static final int time = 2131297850;

    public static final int time_tv = 2131297851;

    public static final int tip_bg_line_view = 2131297853;

    public static final int tip_title = 2131297854;

    public static final int tip_unnormal = 2131297855;

    public static final int tips_loading_key = 2131297856;

    public static final int title = 2131297857;

    public static final int titleDividerNoCustom = 2131297858;

    public static final int title_bar = 2131297859;

    public static final int title_bar_image = 2131297860;

    public static final int title_container = 2131297862;

    public static final int title_template = 2131297870;

    public static final int title_text = 2131297871;

    public static final int title_tv = 2131297872;

    public static final int title_view = 2131297877;

    public static final int toast_buffering_view = 2131297880;

    public static final int toast_lastwatch_view = 2131297881;

    public static final int toast_normal_text = 2131297883;

    public static final int toast_stucking_down_tx = 2131297884;

    public static final int top = 2131297887;

    public static final int topPanel = 2131297888;

    public static final int topic_one_recyclerview = 2131297892;

    public static final int topic_two_recyclerview = 2131297893;

    /**
     * The tv_ fields span 2131297911 to 2131298248 but jump 63 between tv_desHistoryFocus
     * (2131297948) and tv_directors (2131298011).
     */
    public static final int tv_actors = 2131297911;

    public static final int tv_ad = 2131297912;

    public static final int tv_all = 2131297915;

    public static final int tv_battle = 2131297918;

    public static final int tv_buy_sports_vip = 2131297920;

    public static final int tv_buy_svip = 2131297921;

    public static final int tv_category = 2131297925;

    public static final int tv_data = 2131297939;

    public static final int tv_date = 2131297940;

    public static final int tv_des = 2131297946;

    public static final int tv_desHistory = 2131297947;

    public static final int tv_desHistoryFocus = 2131297948;

    public static final int tv_directors = 2131298011;

    public static final int tv_douban_score = 2131298014;

    public static final int tv_drawPk = 2131298015;

    public static final int tv_error = 2131298018;

    public static final int tv_fail = 2131298022;

    public static final int tv_flat = 2131298028;

    public static final int tv_follow = 2131298029;

    public static final int tv_goods_name = 2131298040;

    public static final int tv_goods_price = 2131298041;

    public static final int tv_guestFormation = 2131298046;

    public static final int tv_guestMember = 2131298047;

    public static final int tv_guestMemberName = 2131298048;

    public static final int tv_guestName = 2131298049;

    public static final int tv_guestNum = 2131298050;

    public static final int tv_homeFormation = 2131298057;

    public static final int tv_homeMember = 2131298058;

    public static final int tv_homeMemberName = 2131298059;

    public static final int tv_homeNum = 2131298062;

    public static final int tv_hostName = 2131298067;

    public static final int tv_info = 2131298071;

    public static final int tv_integral = 2131298072;

    public static final int tv_introduce = 2131298073;

    public static final int tv_losePk = 2131298094;

    public static final int tv_middleTitle = 2131298097;

    public static final int tv_more = 2131298098;

    public static final int tv_msg = 2131298102;

    public static final int tv_name = 2131298103;

    public static final int tv_num_second = 2131298111;

    public static final int tv_number_cinema = 2131298115;

    public static final int tv_number_watch = 2131298116;

    public static final int tv_prompt = 2131298138;

    public static final int tv_rank = 2131298141;

    public static final int tv_ranking = 2131298143;

    public static final int tv_recordHistory = 2131298145;

    public static final int tv_recordHistoryFocus = 2131298146;

    public static final int tv_scope = 2131298159;

    public static final int tv_score = 2131298160;

    public static final int tv_set_num = 2131298162;

    public static final int tv_set_number_focus = 2131298163;

    public static final int tv_sportsvip = 2131298173;

    public static final int tv_status = 2131298174;

    public static final int tv_status_special = 2131298178;

    public static final int tv_statusbar_history = 2131298179;

    public static final int tv_statusbar_search = 2131298180;

    public static final int tv_statusbar_sign = 2131298181;

    public static final int tv_statusbar_update = 2131298182;

    public static final int tv_subtitle_focus = 2131298189;

    public static final int tv_svip = 2131298190;

    public static final int tv_team = 2131298199;

    public static final int tv_tile = 2131298207;

    public static final int tv_time = 2131298208;

    public static final int tv_timeHistory = 2131298209;

    public static final int tv_title = 2131298215;

    public static final int tv_titleHistory = 2131298216;

    public static final int tv_titleHistoryFocus = 2131298217;

    /**
     * tv_titleHistory and tv_titleHistoryFocus (2131298216, 2131298217) lie between tv_title and
     * tv_title_focus, which is 2131298219, so tv_title_focus is tv_title + 4, not + 1.
     */
    public static final int tv_title_focus = 2131298219;

    public static final int tv_topicName = 2131298222;

    public static final int tv_vTitle = 2131298240;

    public static final int tv_videoGrade = 2131298241;

    public static final int tv_win = 2131298247;

    public static final int tv_winPk = 2131298248;

    public static final int two_img = 2131298253;

    public static final int two_line = 2131298254;

    public static final int type = 2131298255;

    public static final int uniform = 2131298269;

    public static final int up = 2131298270;

    /**
     * uper through uper_video_content are consecutive, 2131298278 to 2131298282.
     */
    public static final int uper = 2131298278;

    public static final int uper_avatar = 2131298279;
    public static final int uper_row_content = 2131298280;

    public static final int uper_row_header = 2131298281;

    public static final int uper_video_content = 2131298282;

    /**
     * up_head (2131298271) is declared after uper_video_content (2131298282) but is smaller;
     * numerically it follows up at 2131298270, with up_info_view and up_name at 2131298272 and
     * 2131298273.
     */
    public static final int up_head = 2131298271;

    public static final int up_info_view = 2131298272;

    public static final int up_name = 2131298273;
    /**
     * The three usercenter fields are consecutive, 2131298299 to 2131298301, and follow up_name
     * with no blank line despite a 26-value gap.
     */
    public static final int usercenterLinearlayoutcompat = 2131298299;

    public static final int usercenterTextview = 2131298300;

    public static final int usercenterTextview2 = 2131298301;

    public static final int v_empty = 2131298322;

    public static final int v_focusHistory = 2131298324;

    public static final int v_video = 2131298348;

    public static final int v_videoShade = 2131298349;

    /**
     * The video_ fields run from 2131298363 to 2131298377 with gaps at 2131298366, 2131298367,
     * 2131298371 and 2131298374.
     */
    public static final int video = 2131298363;

    public static final int video_code = 2131298364;

    public static final int video_desc = 2131298365;

    public static final int video_img = 2131298368;

    public static final int video_info = 2131298369;

    public static final int video_loading = 2131298370;

    public static final int video_name = 2131298372;

    public static final int video_name_tv = 2131298373;

    public static final int video_time = 2131298375;

    public static final int video_time_tv = 2131298376;

    public static final int video_title = 2131298377;

    /**
     * The viewN values follow the names' character order, not their numbers: view1 is 2131298386,
     * view10 and view11 come next at 2131298387 and 2131298388, and view2 is 2131298389. So view1
     * + 1 is view10, and view2 = view1 + 3.
     */
    public static final int view1 = 2131298386;

    public static final int view10 = 2131298387;

    public static final int view11 = 2131298388;

    public static final int view2 = 2131298389;

    public static final int view3 = 2131298390;

    public static final int view3_one = 2131298391;

    public static final int view3_two = 2131298392;

    public static final int view4 = 2131298393;

    public static final int view5 = 2131298394;

    public static final int view6 = 2131298395;

    public static final int view7 = 2131298396;

    public static final int view8 = 2131298397;

    public static final int view9 = 2131298398;

    /**
     * view_back_one and view_back_two are adjacent, 2131298399 and 2131298400.
     */
    public static final int view_back_one = 2131298399;

    public static final int view_back_two = 2131298400;

    public static final int view_indicator = 2131298404;

    public static final int view_more = 2131298405;

    public static final int view_root = 2131298407;

    public static final int view_select_icon = 2131298408;

    public static final int view_statusbar = 2131298409;

    public static final int view_stub_common_pay_badge = 2131298411;

    public static final int vip_info_button = 2131298420;

    public static final int vp_content = 2131298442;

    public static final int vs_name = 2131298445;

    public static final int web_layout = 2131298449;

    public static final int win_match = 2131298455;

    /**
     * wrap and wrap_content are adjacent, 2131298457 and 2131298458. wrap_content is the largest
     * value here, leaving 2147483647 - 2131298458 = 16185189 below Integer.MAX_VALUE, so adding a
     * small offset to any value in this class cannot overflow int.
     */
    public static final int wrap = 2131298457;

    public static final int wrap_content = 2131298458;
}
