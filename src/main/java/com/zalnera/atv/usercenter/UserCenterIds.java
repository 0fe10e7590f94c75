/*
 * Declares a flat table of named int constants, one public static final field per name, with no
 * methods and no state beyond those fixed values. Every initialiser is an int literal, so each
 * field is a compile-time constant that javac copies into any class that reads it; callers keep
 * their own copy of the number rather than a link back to this class. The fields fall into several
 * runs. The first reads roughly alphabetically with rising values. Later runs restart the alphabet
 * and interleave their values with earlier ones, so a field's position in the file says little
 * about its number.
 */
package com.zalnera.atv.usercenter;

/**
 * Marked final, so no subclass can add fields or hide these ones. It declares no constructor, so
 * the compiler supplies the default one, and it has no instance members, so all use goes through
 * the static fields. Because the fields are constant variables, reading one does not trigger
 * initialisation of this class at run time.
 */
public final class UserCenterIds {

    /**
     * Each field here is a constant expression, so it can serve as a switch case label. If two
     * fields used as labels in one switch hold the same number, that switch fails to compile.
     * Changing a number here does nothing to callers that are already compiled until they are
     * rebuilt, since they hold the inlined literal. Reflection on this class would see the new
     * value, so stale callers and reflective readers could disagree. All values are positive and
     * fit in int: 2147483647 minus 2131296275 leaves 16187372 of headroom above this first one.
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

    public static final int activated = 2131296295;

    public static final int activity_chooser_view_content = 2131296297;

    public static final int agreement_text = 2131296312;

    public static final int agreement_title = 2131296313;

    public static final int alertTitle = 2131296314;

    public static final int always = 2131296325;

    public static final int async = 2131296331;

    public static final int avatar_bg = 2131296335;

    public static final int base_container = 2131296346;

    public static final int base_fragment_container = 2131296347;

    public static final int blocking = 2131296366;

    public static final int bottom = 2131296372;

    public static final int bottom_line = 2131296374;

    public static final int browse_grid = 2131296376;

    public static final int btn_msg_container = 2131296398;

    public static final int btn_negative = 2131296399;

    public static final int btn_positive = 2131296403;

    public static final int btn_single = 2131296409;

    public static final int buttonPanel = 2131296415;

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

    public static final int center = 2131296448;

    public static final int center_img = 2131296451;

    public static final int checkbox = 2131296460;

    public static final int checknet = 2131296461;

    public static final int chronometer = 2131296463;

    public static final int cl_moreSport = 2131296471;

    public static final int cl_setting = 2131296476;

    public static final int close_btn = 2131296486;

    public static final int common_bottom_all_class = 2131296497;

    public static final int common_bottom_return_to_top = 2131296498;

    public static final int common_bottom_search = 2131296499;

    public static final int container_avatar = 2131296528;

    public static final int container_vip_logo = 2131296541;

    public static final int contentPanel = 2131296543;

    public static final int content_input = 2131296545;

    public static final int content_text = 2131296547;

    public static final int custom = 2131296562;

    public static final int customPanel = 2131296563;

    public static final int decor_content_parent = 2131296583;

    public static final int default_activity_button = 2131296584;

    public static final int dial_container = 2131296614;

    public static final int dial_delete = 2131296615;

    public static final int dialog_btn_cancel = 2131296617;

    /**
     * These three confirm fields are consecutive: 2131296618, 2131296619 and 2131296620. As the
     * numbers stand, dialog_btn_confirm + 2 equals dialog_btn_confirm2. That arithmetic holds only
     * while nothing is renumbered between them.
     */
    public static final int dialog_btn_confirm = 2131296618;

    public static final int dialog_btn_confirm1 = 2131296619;

    public static final int dialog_btn_confirm2 = 2131296620;

    public static final int dialog_content = 2131296621;

    public static final int dialog_layout = 2131296622;

    public static final int dialog_title1 = 2131296624;

    public static final int dialog_title2 = 2131296625;

    public static final int dialog_view = 2131296626;

    /**
     * The ten digit fields run without a gap from 2131296628 to 2131296637. For example, digital_0
     * + 7 gives 2131296635, the value of digital_7. Any code that maps a digit to a field by
     * adding an offset depends on this run staying contiguous and in this order.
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

    public static final int edit_query = 2131296662;

    /**
     * The five edittext fields are consecutive from 2131296663 to 2131296667, but the numeric
     * suffixes are not offsets. edittext_1_tips sits at 2131296664 between them, so edittext_1 + 1
     * is the tips field and edittext_1 + 2 is edittext_2 (2131296665).
     */
    public static final int edittext_1 = 2131296663;

    public static final int edittext_1_tips = 2131296664;

    public static final int edittext_2 = 2131296665;

    public static final int edittext_password = 2131296666;

    public static final int edittext_username = 2131296667;

    public static final int end = 2131296672;

    public static final int end_padder = 2131296673;

    public static final int expand_activities_button = 2131296710;

    public static final int expanded_menu = 2131296711;

    public static final int extra = 2131296713;

    public static final int extra_badge = 2131296714;

    public static final int feedback_id_tv = 2131296715;

    public static final int forever = 2131296755;

    public static final int glide_custom_view_target_tag = 2131296774;

    public static final int go = 2131296775;

    public static final int gone = 2131296786;

    public static final int group_divider = 2131296792;

    public static final int home = 2131296825;

    public static final int icon_group = 2131296847;

    public static final int icon_selected = 2131296848;

    public static final int icon_sports_vip = 2131296849;

    public static final int icon_vip_bottom = 2131296853;

    public static final int icon_vip_top = 2131296854;

    public static final int image = 2131296857;

    public static final int imageView = 2131296858;

    public static final int image_tip = 2131296862;

    public static final int img_ad = 2131296864;

    public static final int img_avatar = 2131296867;

    public static final int img_loading = 2131296880;

    public static final int img_my = 2131296883;

    public static final int img_qr_bg = 2131296888;

    public static final int img_rights = 2131296891;

    public static final int info = 2131296900;

    public static final int infoOver = 2131296901;

    public static final int infoUnder = 2131296902;

    public static final int infoUnderWithExtra = 2131296903;

    public static final int info_field = 2131296904;

    public static final int invisible = 2131296907;

    public static final int italic = 2131296908;

    public static final int item_touch_helper_previous_elevation = 2131296944;

    public static final int iv_ad_icon = 2131296951;

    public static final int iv_bg_top = 2131296956;

    public static final int iv_buyed = 2131296957;

    public static final int iv_card = 2131296958;

    public static final int iv_defalutIcon = 2131296967;

    public static final int iv_favorite = 2131296978;

    public static final int iv_history = 2131296982;

    public static final int iv_indicator = 2131296992;

    public static final int iv_privacy = 2131297006;

    public static final int iv_record = 2131297012;

    public static final int iv_setting = 2131297024;

    public static final int iv_subscribe = 2131297031;

    public static final int iv_ticket = 2131297033;

    public static final int iv_update = 2131297034;

    public static final int iv_user_agreement = 2131297035;

    public static final int iv_vs = 2131297038;

    public static final int layout_dialog = 2131297066;

    public static final int layout_return = 2131297079;

    public static final int lb_focus_animator = 2131297089;

    public static final int lb_row_container_header_dock = 2131297090;

    public static final int lb_shadow_impl = 2131297091;

    public static final int left = 2131297094;

    public static final int line1 = 2131297112;

    public static final int line3 = 2131297113;

    public static final int listMode = 2131297116;

    public static final int list_item = 2131297118;

    public static final int ll_info = 2131297268;

    public static final int login = 2131297311;

    public static final int main = 2131297320;

    public static final int mainOnly = 2131297321;

    public static final int main_image = 2131297328;

    public static final int media_actions = 2131297346;

    public static final int menu_dialog_bottom_layout = 2131297348;

    public static final int menu_item_content = 2131297350;

    public static final int menu_item_img = 2131297351;

    public static final int menu_item_img_container = 2131297352;

    public static final int menu_item_no_border_img = 2131297353;

    public static final int message = 2131297358;

    public static final int multiply = 2131297367;

    public static final int no_data_icon = 2131297381;

    public static final int no_data_title = 2131297384;

    public static final int none = 2131297387;

    public static final int notification_background = 2131297392;

    public static final int notification_main_column = 2131297393;

    public static final int notification_main_column_container = 2131297394;

    public static final int packed = 2131297423;

    public static final int parent = 2131297428;

    public static final int parentPanel = 2131297429;

    public static final int pay_image = 2131297437;

    public static final int pay_menu_tip = 2131297440;

    public static final int pay_price_layout = 2131297441;

    public static final int pay_qrcode = 2131297442;

    public static final int pay_text = 2131297444;

    public static final int pay_tip_prefix = 2131297445;

    public static final int pay_tip_suffix = 2131297446;

    public static final int pay_tip_tel = 2131297447;

    public static final int percent = 2131297463;

    public static final int privacy_policy = 2131297504;

    public static final int progressBar = 2131297509;

    public static final int progressBar1 = 2131297510;

    public static final int progress_circular = 2131297513;

    public static final int progress_horizontal = 2131297514;

    public static final int pwd_forget = 2131297520;

    public static final int pwd_tips = 2131297521;

    public static final int radio = 2131297537;

    public static final int real_money = 2131297552;

    public static final int recyclerview = 2131297571;

    public static final int register = 2131297582;

    public static final int reload = 2131297584;

    public static final int right = 2131297592;

    public static final int right_icon = 2131297593;

    public static final int right_side = 2131297602;

    public static final int rl_qrcode = 2131297622;

    public static final int rl_report = 2131297624;

    public static final int rl_update = 2131297630;

    public static final int rl_user = 2131297631;

    public static final int row_common_container = 2131297640;

    public static final int row_content = 2131297641;

    public static final int row_header = 2131297642;

    public static final int row_header_description = 2131297643;

    public static final int row_left_arrow = 2131297644;

    public static final int row_right_arrow = 2131297645;

    public static final int screen = 2131297693;

    public static final int scrollIndicatorDown = 2131297694;

    public static final int scrollIndicatorUp = 2131297695;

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

    public static final int select_dialog_listview = 2131297726;

    public static final int selected = 2131297729;

    public static final int service_policy = 2131297731;

    public static final int setting_subtitle = 2131297733;

    public static final int setting_title = 2131297734;

    public static final int shortcut = 2131297740;

    /**
     * This is the only sign_ field in the first run. Its value 2131297751 fills the slot between
     * sign_desc_bg (2131297750) and sign_list_view (2131297752), which are declared much further
     * down. Fields that belong together by value can therefore sit far apart in the file.
     */
    public static final int sign_list_bg = 2131297751;

    public static final int spacer = 2131297760;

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

    public static final int tabMode = 2131297802;

    public static final int tab_icon = 2131297803;

    public static final int tab_layout = 2131297807;

    public static final int tab_title = 2131297808;

    public static final int tag_transition_group = 2131297812;

    public static final int tag_unhandled_key_event_manager = 2131297814;

    public static final int tag_unhandled_key_listeners = 2131297815;

    public static final int text = 2131297839;

    public static final int text2 = 2131297840;

    public static final int textSpacerNoButtons = 2131297841;

    public static final int textSpacerNoTitle = 2131297842;

    public static final int textView1 = 2131297843;

    public static final int text_content = 2131297844;

    public static final int text_title = 2131297846;

    public static final int time = 2131297850;

    public static final int titleDividerNoCustom = 2131297858;

    public static final int title_template = 2131297870;

    public static final int title_text = 2131297871;

    public static final int toast_normal_text = 2131297883;

    public static final int top = 2131297887;

    public static final int topPanel = 2131297888;

    /**
     * The tv_ numbered fields do not follow their suffixes. Their values go in text order of the
     * names: tv_1 is 2131297895, and tv_10 to tv_13 take 2131297896 to 2131297899. Then tv_2 is
     * 2131297900. So tv_1 + 1 is tv_10, not tv_2.
     */
    public static final int tv_1 = 2131297895;

    public static final int tv_10 = 2131297896;

    public static final int tv_11 = 2131297897;

    public static final int tv_12 = 2131297898;

    public static final int tv_13 = 2131297899;

    public static final int tv_2 = 2131297900;

    public static final int tv_3 = 2131297901;

    public static final int tv_4 = 2131297902;

    /**
     * tv_4k takes 2131297903. The next two numbers, 2131297904 and 2131297905, belong to
     * tv_4kValidate and tv_4kValidateTime in the second run. That is why tv_5 jumps to 2131297906.
     */
    public static final int tv_4k = 2131297903;

    public static final int tv_5 = 2131297906;

    public static final int tv_6 = 2131297907;

    public static final int tv_7 = 2131297908;

    public static final int tv_8 = 2131297909;

    public static final int tv_9 = 2131297910;

    public static final int tv_ad = 2131297912;

    public static final int tv_buyed = 2131297922;

    public static final int tv_card = 2131297924;

    public static final int tv_desMore = 2131297949;

    public static final int tv_expl = 2131298021;

    public static final int tv_favorite = 2131298023;

    public static final int tv_grade = 2131298043;

    public static final int tv_iconTop = 2131298069;

    public static final int tv_info = 2131298071;

    public static final int tv_log = 2131298092;

    /**
     * Declaration order and numeric order part here. tv_movieTicketsTitle, declared after this
     * field, holds 2131298101, one less than this one's 2131298102. Even the first run is not
     * strictly ascending, so nothing should assume the file order matches the numeric order.
     */
    public static final int tv_msg = 2131298102;

    public static final int tv_movieTicketsTitle = 2131298101;

    public static final int tv_pwd = 2131298140;

    public static final int tv_record = 2131298144;

    public static final int tv_setting = 2131298164;

    /**
     * The four statusbar fields are consecutive, 2131298179 to 2131298182, in the same order as
     * declared here.
     */
    public static final int tv_statusbar_history = 2131298179;

    public static final int tv_statusbar_search = 2131298180;

    public static final int tv_statusbar_sign = 2131298181;

    public static final int tv_statusbar_update = 2131298182;

    public static final int tv_svipSport = 2131298191;

    public static final int tv_ticketNumTitle = 2131298205;

    public static final int tv_tools_support = 2131298220;

    public static final int tv_user_agreement = 2131298236;

    public static final int uniform = 2131298269;

    public static final int up = 2131298270;

    public static final int user_bg = 2131298289;

    public static final int usercenterLinearlayoutcompat = 2131298299;

    public static final int usercenterTextview = 2131298300;

    public static final int usercenterTextview2 = 2131298301;

    /**
     * The six scan-mode fields run without a gap from 2131298306 to 2131298311 in declaration
     * order. The _tip field of each pair is one above its base: for example,
     * v_baseqrcode_scanmode_alipay_tip is 2131298307, one above v_baseqrcode_scanmode_alipay at
     * 2131298306.
     */
    public static final int v_baseqrcode_scanmode_alipay = 2131298306;

    public static final int v_baseqrcode_scanmode_alipay_tip = 2131298307;

    public static final int v_baseqrcode_scanmode_line = 2131298308;

    public static final int v_baseqrcode_scanmode_line2 = 2131298309;

    public static final int v_baseqrcode_scanmode_wechat = 2131298310;

    public static final int v_baseqrcode_scanmode_wechat_tip = 2131298311;

    public static final int v_dash_line = 2131298316;

    public static final int v_more = 2131298330;

    public static final int v_splite = 2131298342;

    public static final int v_spliteBottom = 2131298343;

    public static final int v_spliteTop = 2131298344;

    public static final int view = 2131298385;

    public static final int vip_name = 2131298423;

    public static final int vip_tips = 2131298433;

    public static final int web_layout = 2131298449;

    public static final int wrap = 2131298457;

    /**
     * This holds the largest value in the class, 2131298458. The smallest is 2131296274, held by
     * _level_reward_bg_img in the next run. The spread is 2131298458 − 2131296274 = 2184, so the
     * difference of any two fields here stays far inside int range and cannot overflow.
     */
    public static final int wrap_content = 2131298458;

    /**
     * A second run begins here and restarts the alphabet. Its first field holds 2131296274, one
     * below action0 (2131296275) at the top of the file. Values in this run interleave with those
     * of the first run rather than following them.
     */
    public static final int _level_reward_bg_img = 2131296274;

    public static final int add = 2131296311;

    public static final int ad_layout = 2131296304;

    public static final int bottom_layout = 2131296373;

    public static final int buyed_content = 2131296435;

    public static final int buyed_tab = 2131296436;

    public static final int cl_img = 2131296469;

    public static final int cl_login = 2131296470;

    public static final int cl_notLogin = 2131296472;

    public static final int cl_rootHistory = 2131296474;

    public static final int cl_sport = 2131296477;

    public static final int cl_sportTwo = 2131296478;

    public static final int cl_update = 2131296480;

    public static final int content = 2131296542;

    public static final int create_time = 2131296559;

    public static final int dialog_bg = 2131296616;

    public static final int dialog_title = 2131296623;

    public static final int empty = 2131296668;

    public static final int et_pwd = 2131296691;

    public static final int expire = 2131296712;

    public static final int guideline_w = 2131296807;

    public static final int icon = 2131296846;

    public static final int icon_svip = 2131296850;

    public static final int image_down = 2131296860;

    public static final int img_background = 2131296869;

    public static final int img_bg = 2131296870;

    public static final int img_border = 2131296871;

    public static final int img_content = 2131296872;

    public static final int img_cover = 2131296873;

    public static final int img_discount = 2131296875;

    public static final int img_icon = 2131296879;

    public static final int img_play = 2131296886;

    public static final int img_selected = 2131296894;

    public static final int indicator = 2131296899;

    public static final int iv_children = 2131296960;

    public static final int iv_guest = 2131296979;

    public static final int iv_icon = 2131296988;

    public static final int iv_img = 2131296989;

    public static final int iv_productBg = 2131297007;

    public static final int iv_sport = 2131297029;

    public static final int iv_svip = 2131297032;

    public static final int layout_content = 2131297064;

    public static final int level_desc = 2131297106;

    public static final int level_reward_bg_stroke = 2131297107;

    public static final int level_reward_list = 2131297108;

    public static final int level_reward_title = 2131297109;

    public static final int list_content = 2131297117;

    public static final int list_parent = 2131297119;

    public static final int ll_sport = 2131297283;

    public static final int ll_sportOne = 2131297284;

    public static final int ll_sportTitle = 2131297285;

    public static final int ll_subscribe = 2131297286;

    public static final int member_rights_view = 2131297347;

    public static final int new_icon = 2131297378;

    public static final int normal = 2131297388;

    public static final int now_diff_value_text = 2131297395;

    public static final int now_tag_text = 2131297396;

    public static final int package_container = 2131297419;

    public static final int package_title = 2131297422;

    public static final int play = 2131297464;

    public static final int pp_value = 2131297499;

    public static final int pp_value_progress = 2131297500;

    public static final int pp_value_text = 2131297501;

    public static final int select_tag = 2131297728;

    public static final int status = 2131297780;

    public static final int svip_4k_member_view = 2131297797;

    public static final int svip_icon = 2131297798;

    public static final int title = 2131297857;

    public static final int title_container = 2131297862;

    public static final int title_package = 2131297869;

    public static final int title_video = 2131297876;

    public static final int tv_4kValidate = 2131297904;

    public static final int tv_4kValidateTime = 2131297905;

    public static final int tv_childrenVip = 2131297926;

    public static final int tv_childrenVipValidateTime = 2131297927;

    public static final int tv_clearCache = 2131297928;

    public static final int tv_collect = 2131297930;

    public static final int tv_contactUs = 2131297937;

    /**
     * tv_date holds 2131297940. The two fields tv_dateOne and tv_dateTwo, declared much later,
     * take the next two numbers, 2131297941 and 2131297942.
     */
    public static final int tv_date = 2131297940;

    public static final int tv_deleteAll = 2131297944;

    public static final int tv_deletePrompt = 2131297945;

    public static final int tv_des = 2131297946;

    public static final int tv_description = 2131297956;

    public static final int tv_discount = 2131298012;

    public static final int tv_goods_name = 2131298040;

    public static final int tv_goods_price = 2131298041;

    public static final int tv_guestName = 2131298049;

    public static final int tv_homeName = 2131298060;

    public static final int tv_logoff = 2131298093;

    public static final int tv_name = 2131298103;

    public static final int tv_noVipPrompt = 2131298107;

    public static final int tv_order_list = 2131298119;

    public static final int tv_order_list_select = 2131298120;

    public static final int tv_origin_price = 2131298121;

    public static final int tv_privacy = 2131298133;

    public static final int tv_prize = 2131298134;

    public static final int tv_productMember = 2131298135;

    public static final int tv_productSubtitle = 2131298136;

    public static final int tv_productTitle = 2131298137;

    /**
     * tv_price is declared after tv_productTitle but holds 2131298128, nine below that field's
     * 2131298137. tv_price_select (2131298129) follows it directly, and tv_price_unselect
     * (2131298132) comes three above.
     */
    public static final int tv_price = 2131298128;

    public static final int tv_price_select = 2131298129;

    public static final int tv_price_unselect = 2131298132;

    public static final int tv_prompt = 2131298138;

    public static final int tv_report = 2131298148;

    public static final int tv_right = 2131298149;

    public static final int tv_sport = 2131298169;

    public static final int tv_status = 2131298174;

    public static final int tv_sub_prompt = 2131298183;

    public static final int tv_title = 2131298215;

    /**
     * These two fields keep their names as written. They hold 2131298213 and 2131298214, just
     * below tv_title (2131298215), which is declared above them. tv_titleHistory (2131298216)
     * comes next, from a later run.
     */
    public static final int tv_titlOne = 2131298213;

    public static final int tv_titlTwo = 2131298214;

    public static final int tv_titleP = 2131298218;

    public static final int tv_upload = 2131298232;

    public static final int tv_user_name = 2131298239;

    public static final int tv_video_name = 2131298243;

    public static final int tv_vip = 2131298244;

    public static final int user_head = 2131298290;

    public static final int user_head_stoke = 2131298291;

    public static final int user_level_bg = 2131298292;

    public static final int user_level_pager = 2131298293;

    public static final int user_level_text = 2131298294;

    public static final int user_name = 2131298295;

    public static final int user_vip = 2131298298;

    public static final int usercenter_register_prize_img = 2131298304;

    public static final int usercenter_title = 2131298305;

    public static final int view_stroke_img = 2131298410;

    public static final int vip_info = 2131298419;

    public static final int vip_info_button = 2131298420;

    public static final int vip_info_button_layout = 2131298421;

    public static final int vip_info_status = 2131298422;

    public static final int vs_score = 2131298446;

    public static final int week_pp_value = 2131298452;

    public static final int week_pp_value_progress = 2131298453;

    /**
     * A third run starts here, once more from the start of the alphabet. Its values run from
     * 2131296334 upward, so they again interleave with both runs above.
     */
    public static final int auto_charge_pic = 2131296334;

    public static final int avatar_img = 2131296336;

    public static final int bt_backToTop = 2131296378;

    public static final int bt_login = 2131296380;

    public static final int bt_logout = 2131296381;

    public static final int bt_search = 2131296384;

    public static final int bt_submit = 2131296385;

    public static final int bt_subscribe = 2131296386;

    public static final int btn_agreement = 2131296389;

    public static final int btn_cancel = 2131296390;

    public static final int btn_confirm = 2131296393;

    public static final int btn_exchange = 2131296395;

    public static final int btn_open = 2131296400;

    public static final int btn_open_4k = 2131296401;

    public static final int btn_order_list = 2131296402;

    public static final int btn_single_buy = 2131296410;

    public static final int cb_filterEnd = 2131296447;

    public static final int content_layout = 2131296546;

    public static final int cover_img = 2131296556;

    public static final int diff_value_text = 2131296627;

    public static final int dl_img = 2131296645;

    public static final int fl_content = 2131296739;

    public static final int fl_contentList = 2131296740;

    public static final int fl_delete = 2131296742;

    public static final int img_none = 2131296884;

    public static final int img_qr = 2131296887;

    public static final int img_qr_cover = 2131296890;

    public static final int img_scan = 2131296892;

    public static final int img_scanned = 2131296893;

    public static final int iv_4k = 2131296950;

    public static final int iv_bg = 2131296955;

    public static final int iv_check = 2131296959;

    public static final int iv_home = 2131296983;

    public static final int iv_homeOne = 2131296986;

    public static final int iv_play = 2131297003;

    public static final int iv_qr = 2131297008;

    public static final int iv_report = 2131297013;

    public static final int iv_right = 2131297014;

    public static final int ll_movie = 2131297274;

    public static final int ll_movieTitle = 2131297275;

    public static final int ll_out = 2131297277;

    public static final int ll_prompt = 2131297278;

    public static final int ll_ticket = 2131297288;

    public static final int ll_type = 2131297291;

    public static final int ll_useable = 2131297292;

    public static final int ll_used = 2131297293;

    public static final int reward_list_view = 2131297590;

    public static final int rv_content = 2131297650;

    public static final int scrollView = 2131297697;

    public static final int tv_number = 2131298112;

    /**
     * The six normal fields are consecutive, 2131298332 to 2131298337. So v_normal1 + 5 gives
     * 2131298337, the value of v_normal6. Indexing by offset from v_normal1 works only while the
     * run stays unbroken.
     */
    public static final int v_normal1 = 2131298332;

    public static final int v_normal2 = 2131298333;

    public static final int v_normal3 = 2131298334;

    public static final int v_normal4 = 2131298335;

    public static final int v_normal5 = 2131298336;

    public static final int v_normal6 = 2131298337;

    /**
     * From here fields are added in small, unsorted groups. For example, ll_bg (2131297240) is
     * declared after ll_qq (2131297279), so neither names nor values rise steadily through the
     * rest of the class.
     */
    public static final int ll_call = 2131297242;

    public static final int ll_container = 2131297244;

    public static final int ll_content = 2131297245;

    public static final int ll_qq = 2131297279;

    public static final int ll_bg = 2131297240;

    public static final int layout_agreement = 2131297061;

    public static final int rl_record = 2131297623;

    public static final int rl_setting = 2131297626;

    public static final int rl_subscribe = 2131297628;

    public static final int rl_privacy_policy = 2131297621;

    public static final int rl_user_agreement = 2131297632;

    public static final int rl_card = 2131297606;

    public static final int rl_buyed = 2131297605;

    public static final int ll_root = 2131297281;

    public static final int rl_root = 2131297625;

    /**
     * tv_num_first (2131298110) and tv_num_second (2131298111) sit right below tv_number
     * (2131298112). tv_numberOne (2131298113) and tv_numberTwo (2131298114), declared further
     * down, come directly after it. These five fields form one unbroken span of numbers spread
     * over three places in the file.
     */
    public static final int tv_num_first = 2131298110;

    public static final int tv_num_second = 2131298111;

    /**
     * The sign_ fields declared here and just below take 2131297745 to 2131297756. sign_list_view
     * (2131297752) is declared first, even though sign_btn (2131297745) is the lowest.
     * sign_list_bg (2131297751) comes from the first run. sign_reward_state_btn (2131297755) is
     * declared after reward_text but still falls between sign_reward_img and sign_state_text.
     */
    public static final int sign_list_view = 2131297752;

    public static final int sign_btn = 2131297745;

    public static final int sign_days = 2131297746;

    public static final int sign_days_num_text = 2131297747;

    public static final int sign_days_text = 2131297748;

    public static final int sign_desc = 2131297749;

    public static final int sign_desc_bg = 2131297750;

    public static final int sign_reward = 2131297753;

    public static final int sign_reward_img = 2131297754;

    public static final int sign_state_text = 2131297756;

    public static final int reward_text = 2131297591;

    public static final int sign_reward_state_btn = 2131297755;

    public static final int rl_ticket = 2131297629;

    public static final int tv_ticket = 2131298203;

    public static final int tv_userName = 2131298235;

    public static final int layout_add = 2131297060;

    public static final int layout_name = 2131297071;

    public static final int tv_recordHistory = 2131298145;

    public static final int tv_ticket_num = 2131298206;

    public static final int my_order_list_view = 2131297371;

    public static final int tv_update = 2131298226;

    public static final int sports_member_view = 2131297769;

    /**
     * The svip-related numbers from 2131298190 to 2131298196 are spread over the file. This field
     * holds 2131298190 and tv_svipSport holds 2131298191. tv_svipValidate and tv_svipValidateTime
     * hold 2131298192 and 2131298193. tv_svip_date, tv_svip_valid and tv_svip_valid_4k hold
     * 2131298194 to 2131298196.
     */
    public static final int tv_svip = 2131298190;

    public static final int tv_svip_date = 2131298194;

    public static final int tv_sports_date = 2131298172;

    public static final int tv_svip_valid = 2131298195;

    public static final int tv_ugs = 2131298225;

    public static final int ll_title = 2131297290;

    public static final int tv_svip_valid_4k = 2131298196;

    public static final int ll_deleteFocus = 2131297248;

    public static final int rv_productMember = 2131297656;

    public static final int tv_titleHistoryFocus = 2131298217;

    public static final int iv_playHistory = 2131297004;

    public static final int v_empty = 2131298322;

    /**
     * The three filter text fields and the three selected-filter icon fields form two consecutive
     * runs. The text fields run 2131298025 to 2131298027 and the icons run 2131297021 to
     * 2131297023. As the numbers stand, each text field is 1004 above its icon partner: for
     * example, 2131298027 − 2131297023 = 1004 for the yourlike pair.
     */
    public static final int tv_filter_yourlike = 2131298027;

    public static final int iv_selected_filter_yourlike = 2131297023;

    public static final int tv_filter_message_center = 2131298026;

    public static final int iv_selected_filter_message_center = 2131297022;

    public static final int tv_filter4k = 2131298025;

    public static final int iv_selectedFilter4k = 2131297021;

    public static final int rv_contentHistory = 2131297651;

    public static final int iv_coverHistory = 2131296963;

    public static final int iv_coverHistoryIcon = 2131296964;

    public static final int v_out = 2131298338;

    public static final int tv_one = 2131298118;

    public static final int tv_two = 2131298223;

    public static final int tv_three = 2131298202;

    public static final int tv_gameTickets = 2131298031;

    public static final int v_movie = 2131298331;

    public static final int tv_movie = 2131298099;

    public static final int tv_getTickets = 2131298035;

    public static final int tv_gameTicketsTitle = 2131298032;

    public static final int v_useable = 2131298346;

    public static final int tv_useable = 2131298233;

    public static final int tv_used = 2131298234;

    public static final int tv_movieTickets = 2131298100;

  /**
   * The four numbered description fields take 2131297950 to 2131297953. They follow directly after
   * tv_desMore (2131297949) from the first run, so tv_desMore + 1 is tv_des_01.
   */
  public static final int tv_des_01 = 2131297950;

  public static final int tv_des_02 = 2131297951;

  public static final int tv_des_03 = 2131297952;

  public static final int tv_des_04 = 2131297953;

  public static final int v_used = 2131298347;

  public static final int v_dot = 2131298321;

  public static final int v_line = 2131298326;

  /**
   * iv_qrcode, iv_qrcode_help and iv_qrcode_protocol hold 2131297009, 2131297010 and 2131297011.
   * They are consecutive in value even though another field is declared between the help and
   * protocol entries.
   */
  public static final int iv_qrcode = 2131297009;

  public static final int iv_qrcode_help = 2131297010;

  public static final int tv_describe = 2131297954;

  public static final int tv_subscribe = 2131298187;

  public static final int iv_qrcode_protocol = 2131297011;

  public static final int layout_parent = 2131297075;

  public static final int iv_left = 2131296996;

    /**
     * The last run starts here and again restarts the alphabet. It runs through to the end of the
     * class with values from 2131296375 up to 2131298341, spread across the whole range used
     * above.
     */
    public static final int bought_single_view = 2131296375;

    public static final int iv_delete = 2131296968;

    public static final int layout_auto_manager = 2131297062;

    public static final int layout_nosvip = 2131297072;

    public static final int layout_number = 2131297073;

    public static final int layout_order_list = 2131297074;

    public static final int layout_price_content = 2131297077;

    public static final int layout_recycler_parent = 2131297078;

    public static final int layout_selected_left = 2131297080;

    public static final int layout_selected_right = 2131297081;

    public static final int layout_single_buy = 2131297083;

    public static final int layout_svip = 2131297084;

    public static final int layout_ticket = 2131297085;

    public static final int layout_title = 2131297086;

    public static final int layout_unselected_left = 2131297087;

    public static final int ll_viewGroup = 2131297295;

    public static final int lock_icon = 2131297310;

    public static final int receive_btn = 2131297553;

    public static final int recycler_content = 2131297567;

    public static final int recycler_recommend = 2131297569;

    public static final int recycler_view = 2131297570;

    public static final int reward_icon = 2131297589;

    public static final int rl_favorite = 2131297616;

    public static final int rl_history = 2131297617;

    public static final int rl_validate = 2131297634;

    public static final int root_bg = 2131297637;

    public static final int sbv_title = 2131297657;

    public static final int selected_right = 2131297730;

    public static final int task_content = 2131297817;

    public static final int task_icon = 2131297818;

    public static final int task_title = 2131297819;

    public static final int tv_agreement_select = 2131297913;

    public static final int tv_agreement_unselect = 2131297914;

    public static final int tv_auto_manager = 2131297916;

    public static final int tv_auto_manager_select = 2131297917;

    public static final int tv_dateOne = 2131297941;

    public static final int tv_dateTwo = 2131297942;

    public static final int tv_desHistory = 2131297947;

    public static final int tv_desHistoryFocus = 2131297948;

    public static final int tv_giveVipInfo = 2131298037;

    public static final int tv_history = 2131298055;

    public static final int tv_homeNameOne = 2131298061;

    public static final int tv_matchStatus = 2131298096;

    public static final int tv_name_select = 2131298105;

    public static final int tv_name_unselect = 2131298106;

    public static final int tv_numberOne = 2131298113;

    public static final int tv_numberTwo = 2131298114;

    public static final int tv_out = 2131298122;

    public static final int tv_param = 2131298123;

    public static final int tv_prompt_third = 2131298139;

    public static final int tv_recordHistoryFocus = 2131298146;

    public static final int tv_sportSvipValidate = 2131298170;

    public static final int tv_sportSvipValidateTime = 2131298171;

    public static final int tv_subtitle = 2131298188;

    public static final int tv_svipValidate = 2131298192;

    public static final int tv_svipValidateTime = 2131298193;

    public static final int tv_ticketNum = 2131298204;

    public static final int tv_time = 2131298208;

    public static final int tv_timeHistory = 2131298209;

    public static final int tv_timeOne = 2131298210;

    public static final int tv_titleHistory = 2131298216;

    public static final int tv_updateIcon = 2131298227;

    public static final int tv_videoTitle = 2131298242;

    /**
     * The twelve ugs_ fields in this block are consecutive, 2131298256 to 2131298267, in
     * declaration order. So ugs_ad_img + 11 gives 2131298267, the value of ugs_task_title.
     */
    public static final int ugs_ad_img = 2131298256;

    public static final int ugs_btn = 2131298257;

    public static final int ugs_desc_btn = 2131298258;

    public static final int ugs_reward_bg1 = 2131298259;

    public static final int ugs_reward_bg2 = 2131298260;

    public static final int ugs_reward_bg_layout1 = 2131298261;

    public static final int ugs_reward_bg_layout2 = 2131298262;

    public static final int ugs_reward_layout = 2131298263;

    public static final int ugs_reward_title = 2131298264;

    public static final int ugs_task_layout = 2131298265;

    public static final int ugs_task_list = 2131298266;

    public static final int ugs_task_title = 2131298267;

    public static final int uplevel_text = 2131298284;

    public static final int user_badge_img = 2131298288;

    public static final int usercenter_clear_all = 2131298302;

    public static final int usercenter_recyclerview = 2131298303;

    public static final int v_focusHistory = 2131298324;

    /**
     * This field is declared last, but its value 2131298341 sits directly below v_splite
     * (2131298342) from the first run. A field appended at the end of the class does not carry the
     * highest number, and its place in the file says nothing about where its value falls.
     */
    public static final int v_soprt = 2131298341;
}
