/*
 * Holds a flat table of named int identifiers that other code reads as DetailIds.name; it has no
 * methods and no mutable state. Most entries get their value where they are declared, which makes
 * them compile-time constants that the Java compiler copies into each class that reads them. The
 * rest are declared blank and assigned in the static block at the end, so they are ordinary static
 * fields read at run time, and the first read of one runs the class initialization that fills in
 * that whole group. Values rise strictly down the list and no two entries share a value, but the
 * sequence has gaps.
 */
package com.zalnera.atv.detail;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed, yet the implicit public
 * constructor still permits new DetailIds(). Such an instance carries nothing, because every field
 * is static. Callers reach the fields through the class name alone.
 */
public final class DetailIds {
    /**
     * action0 holds the smallest value in the table, 2131296275, and wrap_content at the end holds
     * the largest, 2131298458. Both are positive and below Integer.MAX_VALUE (2147483647), so no
     * entry overflows an int. Because this and the other initialized entries are constant
     * variables, a switch may use them as case labels and an annotation may use them as element
     * values. If one of these values changed, classes compiled against the old value would keep
     * the old number until they were recompiled, since the compiler copied it into them.
     */
    public static final int action0 = 2131296275;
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
    /**
     * The sequence skips a value here: activated is 2131296295 and activity_chooser_view_content
     * is 2131296297, and no field holds 2131296296. Adding one to a neighbour therefore does not
     * reliably give the next entry; only the named field gives the right value.
     */
    public static final int activated = 2131296295;
    public static final int activity_chooser_view_content = 2131296297;
    public static final int ad_label_iv_mouth_ok = 2131296299;
    public static final int ad_label_tx = 2131296300;
    public static final int ad_label_tx_mouth_first = 2131296301;
    public static final int ad_label_tx_mouth_last = 2131296302;
    public static final int ad_last_text = 2131296303;
    public static final int ad_line = 2131296305;
    public static final int ad_tips_tx = 2131296307;
    public static final int ad_watermark_bottom_left = 2131296308;
    public static final int ad_watermark_bottom_right = 2131296309;
    public static final int ad_watermark_top_left = 2131296310;
    public static final int add = 2131296311;
    public static final int agreement_text = 2131296312;
    public static final int agreement_title = 2131296313;
    public static final int alertTitle = 2131296314;
    public static final int always = 2131296325;
    public static final int anime_loding_view = 2131296327;
    public static final int async = 2131296331;
    public static final int back_view_seekbar = 2131296337;
    public static final int base_container = 2131296346;
    public static final int base_fragment_container = 2131296347;
    public static final int blocking = 2131296366;
    public static final int bottom = 2131296372;
    public static final int browse_grid = 2131296376;
    public static final int btn_close_pause_ad = 2131296392;
    public static final int btn_msg_container = 2131296398;
    public static final int btn_negative = 2131296399;
    public static final int btn_positive = 2131296403;
    public static final int btn_single = 2131296409;
    public static final int buffering_linearlayout = 2131296413;
    public static final int buffering_title = 2131296414;
    public static final int buttonPanel = 2131296415;
    public static final int button_1 = 2131296416;
    public static final int button_2 = 2131296417;
    public static final int button_check_update = 2131296418;
    public static final int button_gift = 2131296419;
    public static final int button_history = 2131296420;
    public static final int button_message = 2131296421;
    /**
     * button_search is a blank final. It has no initializer and gets 2131296422 in the static
     * block, which places it between button_message (2131296421) and button_sign (2131296423) in
     * the rising order. Because it is not a constant variable, it cannot appear as a switch case
     * label. A class that reads it fetches the value from this class at run time instead of
     * holding a copy fixed when that class was compiled.
     */
    public static final int button_search;
    public static final int button_sign = 2131296423;
    public static final int button_user = 2131296424;
    public static final int button_vipad = 2131296425;
    public static final int cancel = 2131296438;
    public static final int cancel_action = 2131296439;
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
    /**
     * common_recyclerview is also blank and is set to 2131296504 in the static block. Its
     * neighbours are common_radiogroup_view at 2131296503 and common_title_view at 2131296506, so
     * 2131296505 belongs to no field.
     */
    public static final int common_recyclerview;
    public static final int common_title_view = 2131296506;
    public static final int container = 2131296527;
    public static final int container_avatar = 2131296528;
    public static final int container_vip_logo = 2131296541;
    public static final int content = 2131296542;
    public static final int contentPanel = 2131296543;
    public static final int content_input = 2131296545;
    public static final int content_text = 2131296547;
    public static final int countdown_right_empty_view = 2131296553;
    public static final int countdown_view = 2131296554;
    public static final int countdown_view_mouth = 2131296555;
    public static final int custom = 2131296562;
    public static final int customPanel = 2131296563;
    public static final int decor_content_parent = 2131296583;
    public static final int default_activity_button = 2131296584;
    /**
     * detail_grid_loading starts a run of 23 blank finals, all with the detail prefix and all
     * assigned in the static block. Their values are 2131296588, then 2131296590 through
     * 2131296610 with no break, then 2131296612 for detail_root_view, so 2131296589 and 2131296611
     * belong to no field. None of this group can be a case label, so code that branches on one of
     * these ids must compare with if statements.
     */
    public static final int detail_grid_loading;
    public static final int detail_overview;
    public static final int detail_overview_actors;
    public static final int detail_overview_buy_package;
    public static final int detail_overview_buy_vip;
    public static final int detail_overview_category;
    public static final int detail_overview_collect;
    public static final int detail_overview_directors;
    public static final int detail_overview_introduction;
    public static final int detail_overview_introduction_more;
    public static final int detail_overview_left_space;
    public static final int detail_overview_pay_bg;
    public static final int detail_overview_pay_bg_center;
    public static final int detail_overview_pay_bg_center_content;
    public static final int detail_overview_play;
    public static final int detail_overview_price;
    public static final int detail_overview_recommend;
    public static final int detail_overview_right_barrier;
    public static final int detail_overview_score;
    public static final int detail_overview_title;
    public static final int detail_overview_video;
    public static final int detail_overview_video_partner_tip;
    public static final int detail_root_view;
    /**
     * From dial_container on, entries are initialized inline again and are constants. The value
     * jumps from detail_root_view (2131296612) to 2131296614, leaving 2131296613 unused.
     */
    public static final int dial_container = 2131296614;
    public static final int dial_delete = 2131296615;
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
     * digital_0 through digital_9 take ten consecutive values, 2131296628 to 2131296637. Within
     * this run, digital_0 + 5 gives 2131296633, which equals digital_5. That arithmetic holds only
     * inside the run as written: dialog_view, just before it, is 2131296626, two below digital_0.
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
    public static final int edit_query = 2131296662;
    public static final int edittext_1 = 2131296663;
    public static final int edittext_1_tips = 2131296664;
    public static final int edittext_2 = 2131296665;
    public static final int edittext_password = 2131296666;
    public static final int edittext_username = 2131296667;
    public static final int end = 2131296672;
    public static final int end_padder = 2131296673;
    public static final int error_code_tx = 2131296683;
    public static final int expand_activities_button = 2131296710;
    public static final int expanded_menu = 2131296711;
    public static final int extra = 2131296713;
    public static final int extra_badge = 2131296714;
    public static final int feedback_id_tv = 2131296715;
    public static final int fl_delete = 2131296742;
    public static final int forever = 2131296755;
    public static final int glide_custom_view_target_tag = 2131296774;
    public static final int go = 2131296775;
    public static final int go_left_icon = 2131296777;
    public static final int go_right_icon = 2131296778;
    public static final int gone = 2131296786;
    public static final int group_divider = 2131296792;
    public static final int guide_image = 2131296804;
    public static final int guide_view = 2131296805;
    public static final int h265_text = 2131296809;
    public static final int home = 2131296825;
    public static final int icon = 2131296846;
    public static final int icon_group = 2131296847;
    public static final int icon_selected = 2131296848;
    public static final int icon_sports_vip = 2131296849;
    public static final int icon_svip = 2131296850;
    public static final int icon_view = 2131296851;
    public static final int icon_vip_bottom = 2131296853;
    public static final int icon_vip_top = 2131296854;
    public static final int image = 2131296857;
    public static final int imageView = 2131296858;
    /**
     * image_header is blank and gets 2131296861 in the static block, between the inline imageView
     * (2131296858) and image_tip (2131296862). The blank img_content, img_icon, img_loading and
     * img_play below are mixed in with inline entries rather than grouped, so only the presence or
     * absence of an initializer at the declaration shows which kind a field is.
     */
    public static final int image_header;
    public static final int image_tip = 2131296862;
    public static final int img_ad = 2131296864;
    public static final int img_avatar = 2131296867;
    public static final int img_content;
    public static final int img_icon;
    public static final int img_loading;
    public static final int img_my = 2131296883;
    public static final int img_play;
    public static final int indicator = 2131296899;
    public static final int info = 2131296900;
    public static final int infoOver = 2131296901;
    public static final int infoUnder = 2131296902;
    public static final int infoUnderWithExtra = 2131296903;
    public static final int info_field = 2131296904;
    public static final int invisible = 2131296907;
    public static final int italic = 2131296908;
    public static final int item_touch_helper_previous_elevation = 2131296944;
    public static final int iv_ad_icon = 2131296951;
    public static final int iv_coverHistory = 2131296963;
    public static final int iv_coverHistoryIcon = 2131296964;
    public static final int iv_delete = 2131296968;
    public static final int iv_indicator = 2131296992;
    public static final int iv_playHistory = 2131297004;
    /**
     * layout_content, layout_describe and layout_return are blank and are assigned 2131297064,
     * 2131297065 and 2131297079. The inline layout_dialog, 2131297066, falls between them, so a
     * constant and a non-constant can hold neighbouring values. Two ids that are equal in value
     * can still behave differently at compile time.
     */
    public static final int layout_content;
    public static final int layout_describe;
    public static final int layout_dialog = 2131297066;
    public static final int layout_return;
    public static final int lb_focus_animator = 2131297089;
    public static final int lb_row_container_header_dock = 2131297090;
    public static final int lb_shadow_impl = 2131297091;
    public static final int left = 2131297094;
    public static final int left_right_img = 2131297104;
    public static final int left_right_info = 2131297105;
    /**
     * licenseNoView is blank and gets 2131297110, which sits between left_right_info (2131297105)
     * and line1 (2131297112). registrationNoView further down is handled the same way.
     */
    public static final int licenseNoView;
    public static final int line1 = 2131297112;
    public static final int line3 = 2131297113;
    public static final int line_view = 2131297114;
    public static final int listMode = 2131297116;
    public static final int list_item = 2131297118;
    public static final int live_data_view = 2131297120;
    public static final int live_list_view = 2131297121;
    public static final int ll_bg = 2131297240;
    public static final int ll_deleteFocus = 2131297248;
    public static final int loading_progress = 2131297304;
    public static final int loading_progress_view = 2131297305;
    public static final int loading_title = 2131297307;
    public static final int login = 2131297311;
    public static final int login_tip_title = 2131297312;
    public static final int look_back_view = 2131297316;
    public static final int main = 2131297320;
    public static final int mainOnly = 2131297321;
    public static final int main_controller = 2131297322;
    public static final int main_image = 2131297328;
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
    public static final int multiply = 2131297367;
    /**
     * multispringview_tag_focuschild and the other tag-style names nearby are plain int constants
     * like the rest. Nothing in this class ties them to any behaviour; their meaning comes only
     * from the code that reads them.
     */
    public static final int multispringview_tag_focuschild = 2131297368;
    public static final int mutiview_icon_sel = 2131297370;
    public static final int no_data_icon = 2131297381;
    public static final int no_data_title = 2131297384;
    public static final int no_play_view = 2131297385;
    public static final int none = 2131297387;
    public static final int normal = 2131297388;
    public static final int notification_background = 2131297392;
    public static final int notification_main_column = 2131297393;
    public static final int notification_main_column_container = 2131297394;
    public static final int number_id = 2131297397;
    public static final int number_name = 2131297398;
    public static final int number_recyclerview = 2131297399;
    public static final int number_relativelayout = 2131297400;
    public static final int ok_text_info = 2131297405;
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
    public static final int pay_image = 2131297437;
    public static final int pay_menu_tip = 2131297440;
    public static final int pay_price_layout = 2131297441;
    public static final int pay_qrcode = 2131297442;
    public static final int pay_text = 2131297444;
    public static final int pay_tip_prefix = 2131297445;
    public static final int pay_tip_suffix = 2131297446;
    public static final int pay_tip_tel = 2131297447;
    public static final int percent = 2131297463;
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
    public static final int player_toast_switch_tx = 2131297495;
    public static final int privacy_policy = 2131297504;
    public static final int program_error_text = 2131297505;
    public static final int program_recyclerview = 2131297506;
    public static final int progressBar = 2131297509;
    public static final int progressBar1 = 2131297510;
    public static final int progress_circular = 2131297513;
    public static final int progress_horizontal = 2131297514;
    public static final int pwd_forget = 2131297520;
    public static final int pwd_tips = 2131297521;
    public static final int radio = 2131297537;
    public static final int real_money = 2131297552;
    /**
     * recycler_content and recycler_item are blank and are set to 2131297567 and 2131297568. The
     * inline recyclerview that follows is 2131297571, so 2131297569 and 2131297570 are held by no
     * field.
     */
    public static final int recycler_content;
    public static final int recycler_item;
    public static final int recyclerview = 2131297571;
    public static final int register = 2131297582;
    /**
     * registrationNoView is blank and gets 2131297583 in the static block, one above register
     * (2131297582) and one below reload (2131297584). The ordering therefore holds across both
     * kinds of field.
     */
    public static final int registrationNoView;
    public static final int reload = 2131297584;
    public static final int right = 2131297592;
    public static final int right_icon = 2131297593;
    public static final int right_side = 2131297602;
    public static final int rootView = 2131297636;
    public static final int root_bg = 2131297637;
    public static final int root_view = 2131297639;
    public static final int row_common_container = 2131297640;
    public static final int row_content = 2131297641;
    public static final int row_header = 2131297642;
    public static final int row_header_description = 2131297643;
    public static final int row_left_arrow = 2131297644;
    public static final int row_right_arrow = 2131297645;
    public static final int screen = 2131297693;
    public static final int scrollIndicatorDown = 2131297694;
    public static final int scrollIndicatorUp = 2131297695;
    public static final int scrollView = 2131297697;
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
    public static final int shortcut = 2131297740;
    public static final int spacer = 2131297760;
    public static final int speed_view = 2131297767;
    public static final int split_action_bar = 2131297768;
    public static final int spread = 2131297770;
    public static final int spread_inside = 2131297771;
    public static final int src_atop = 2131297773;
    public static final int src_in = 2131297774;
    public static final int src_over = 2131297775;
    public static final int start = 2131297778;
    public static final int status_bar_latest_event_content = 2131297781;
    public static final int statusbar_license = 2131297782;
    public static final int stub = 2131297784;
    public static final int submenuarrow = 2131297791;
    public static final int submit_area = 2131297792;
    public static final int subtitle_tv = 2131297793;
    public static final int tabMode = 2131297802;
    public static final int tab_icon = 2131297803;
    public static final int tab_layout = 2131297807;
    public static final int tab_title = 2131297808;
    public static final int tag_transition_group = 2131297812;
    public static final int tag_type = 2131297813;
    public static final int tag_unhandled_key_event_manager = 2131297814;
    public static final int tag_unhandled_key_listeners = 2131297815;
    public static final int text = 2131297839;
    public static final int text2 = 2131297840;
    public static final int textSpacerNoButtons = 2131297841;
    public static final int textSpacerNoTitle = 2131297842;
    public static final int textView1 = 2131297843;
    public static final int tidbit_imageview = 2131297849;
    public static final int time = 2131297850;
    public static final int time_tv = 2131297851;
    public static final int tips_loading_key = 2131297856;
    public static final int title = 2131297857;
    public static final int titleDividerNoCustom = 2131297858;
    public static final int title_bar = 2131297859;
    public static final int title_bar_image = 2131297860;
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
    public static final int tv_ad = 2131297912;
    /**
     * tv_data starts the blank finals among the tv_ names. tv_describe, tv_describe_pop, tv_name,
     * tv_name_pop and tv_type_name follow, each assigned in the static block and each placed in
     * order between inline neighbours. For example, tv_name (2131298103) comes right after tv_msg
     * (2131298102).
     */
    public static final int tv_data;
    public static final int tv_desHistory = 2131297947;
    public static final int tv_desHistoryFocus = 2131297948;
    public static final int tv_describe;
    public static final int tv_describe_pop;
    public static final int tv_info = 2131298071;
    public static final int tv_msg = 2131298102;
    public static final int tv_name;
    public static final int tv_name_pop;
    public static final int tv_recordHistory = 2131298145;
    public static final int tv_recordHistoryFocus = 2131298146;
    public static final int tv_statusbar_history = 2131298179;
    public static final int tv_statusbar_search = 2131298180;
    public static final int tv_statusbar_sign = 2131298181;
    public static final int tv_statusbar_update = 2131298182;
    public static final int tv_timeHistory = 2131298209;
    public static final int tv_title = 2131298215;
    public static final int tv_titleHistory = 2131298216;
    public static final int tv_titleHistoryFocus = 2131298217;
    public static final int tv_type_name;
    public static final int two_line = 2131298254;
    public static final int uniform = 2131298269;
    public static final int up = 2131298270;
    public static final int up_head = 2131298271;
    public static final int up_info_view = 2131298272;
    public static final int up_name = 2131298273;
    public static final int usercenterLinearlayoutcompat = 2131298299;
    public static final int usercenterTextview = 2131298300;
    public static final int usercenterTextview2 = 2131298301;
    public static final int v_focusHistory = 2131298324;
    public static final int video_code = 2131298364;
    public static final int video_name = 2131298372;
    public static final int video_name_tv = 2131298373;
    public static final int video_time = 2131298375;
    public static final int video_time_tv = 2131298376;
    public static final int video_title = 2131298377;
    public static final int view_back_one = 2131298399;
    public static final int view_back_two = 2131298400;
    public static final int view_root = 2131298407;
    public static final int view_select_icon = 2131298408;
    /**
     * view_statusbar (2131298409) and vs_name (2131298445) are the last blank finals declared. The
     * inline web_layout that follows is 2131298449, so the rising order continues past the final
     * blank entry.
     */
    public static final int view_statusbar;
    public static final int vs_name;
    public static final int web_layout = 2131298449;
    public static final int wrap = 2131298457;
    /**
     * wrap_content holds the largest value, 2131298458, exactly one above wrap at 2131298457.
     */
    public static final int wrap_content = 2131298458;

    static {
        // The static block runs once, when the class is initialized, and assigns each blank final
        // exactly once. The compiler rejects the class if any of them is left unassigned or is
        // assigned twice. No assignment reads another field, so reordering these lines changes no
        // result. The inline constants do not depend on this block, and a class that reads only
        // those does not trigger it, since their values were copied into that class at compile
        // time.
        button_search = 2131296422;
        common_recyclerview = 2131296504;
        detail_grid_loading = 2131296588;
        detail_overview = 2131296590;
        detail_overview_actors = 2131296591;
        detail_overview_buy_package = 2131296592;
        detail_overview_buy_vip = 2131296593;
        detail_overview_category = 2131296594;
        detail_overview_collect = 2131296595;
        detail_overview_directors = 2131296596;
        detail_overview_introduction = 2131296597;
        detail_overview_introduction_more = 2131296598;
        detail_overview_left_space = 2131296599;
        detail_overview_pay_bg = 2131296600;
        detail_overview_pay_bg_center = 2131296601;
        detail_overview_pay_bg_center_content = 2131296602;
        detail_overview_play = 2131296603;
        detail_overview_price = 2131296604;
        detail_overview_recommend = 2131296605;
        detail_overview_right_barrier = 2131296606;
        detail_overview_score = 2131296607;
        detail_overview_title = 2131296608;
        detail_overview_video = 2131296609;
        detail_overview_video_partner_tip = 2131296610;
        detail_root_view = 2131296612;
        image_header = 2131296861;
        img_content = 2131296872;
        img_icon = 2131296879;
        img_loading = 2131296880;
        img_play = 2131296886;
        layout_content = 2131297064;
        layout_describe = 2131297065;
        layout_return = 2131297079;
        licenseNoView = 2131297110;
        recycler_content = 2131297567;
        recycler_item = 2131297568;
        registrationNoView = 2131297583;
        tv_data = 2131297939;
        tv_describe = 2131297954;
        tv_describe_pop = 2131297955;
        tv_name = 2131298103;
        tv_name_pop = 2131298104;
        tv_type_name = 2131298224;
        view_statusbar = 2131298409;
        vs_name = 2131298445;
    }
}
