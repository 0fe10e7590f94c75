/*
 * Maps names to int identifiers for views and similar items, stored as public static final fields,
 * with no methods and no state that changes after the class is initialized. Most fields get their
 * value on the declaration line, so they are constant variables that the compiler copies into
 * every class that reads them. The other 51 are blank finals, each assigned once in the static
 * block at the end and fetched from this class at run time. Across both kinds the values rise
 * strictly in declaration order, so no two fields share a value.
 */
package com.zalnera.atv.common;

/**
 * Final and made only of static fields, so code refers to ViewIds.name without an instance.
 * Several names, such as cancel and checknet, also exist in StringIds with other values, so the
 * class prefix decides which one is meant.
 */
public final class ViewIds {
    /**
     * The lowest value in the class, 2131296275; the fields through activated add one each,
     * reaching 2131296295, before a skip to 2131296297.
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
    /**
     * add jumps to 2131296311 after 2131296297, so no field here holds 2131296298 to 2131296310;
     * such gaps recur, and a value cannot be worked out from a field's position.
     */
    public static final int add = 2131296311;
    public static final int agreement_text = 2131296312;
    public static final int agreement_title = 2131296313;
    public static final int alertTitle = 2131296314;
    public static final int always = 2131296325;
    public static final int async = 2131296331;
    public static final int base_container = 2131296346;
    public static final int base_fragment_container = 2131296347;
    public static final int blocking = 2131296366;
    public static final int bottom = 2131296372;
    public static final int browse_grid = 2131296376;
    /**
     * Blank final that gets 2131296398 from the static block. Because it is not a constant
     * expression, using it as a case label in a switch fails to compile, and the static block must
     * assign it exactly once or this class fails to compile.
     */
    public static final int btn_msg_container;
    public static final int btn_negative;
    public static final int btn_positive;
    public static final int btn_single;
    /**
     * buttonPanel through button_vipad hold eleven consecutive values, 2131296415 to 2131296425,
     * but only buttonPanel, button_1, button_2 and button_gift are set on their own lines; the
     * other seven come from the static block.
     */
    public static final int buttonPanel = 2131296415;
    public static final int button_1 = 2131296416;
    public static final int button_2 = 2131296417;
    public static final int button_check_update;
    /**
     * After button_2, this is the only button_ field that is a constant variable, so it can serve
     * as a case label where button_history or button_user cannot.
     */
    public static final int button_gift = 2131296419;
    public static final int button_history;
    public static final int button_message;
    public static final int button_search;
    public static final int button_sign;
    public static final int button_user;
    public static final int button_vipad;
    /**
     * Gets 2131296438 from the static block, one below cancel_action; StringIds.cancel is
     * 2131558465, so the two fields with the same name are not interchangeable.
     */
    public static final int cancel;
    public static final int cancel_action = 2131296439;
    public static final int center = 2131296448;
    public static final int center_img;
    public static final int checkbox = 2131296460;
    /**
     * 2131296461 here, while StringIds.checknet is 2131558469.
     */
    public static final int checknet = 2131296461;
    public static final int chronometer = 2131296463;
    public static final int cl_rootHistory = 2131296474;
    public static final int close_btn;
    /**
     * The three common_bottom_ fields get 2131296497 to 2131296499 from the static block, in the
     * order they are declared.
     */
    public static final int common_bottom_all_class;
    public static final int common_bottom_return_to_top;
    public static final int common_bottom_search;
    public static final int container_avatar;
    public static final int container_vip_logo = 2131296541;
    public static final int content = 2131296542;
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
     * digital_0 to digital_9 hold the consecutive values 2131296628 to 2131296637, so for these
     * ten fields digital_0 plus n equals digital_n; for example, 2131296628 + 7 = 2131296635,
     * which is digital_7.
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
    public static final int feedback_id_tv;
    public static final int fl_delete = 2131296742;
    public static final int forever = 2131296755;
    public static final int glide_custom_view_target_tag = 2131296774;
    /**
     * Blank final that gets 2131296775 from the static block, one above
     * glide_custom_view_target_tag at 2131296774.
     */
    public static final int go;
    public static final int gone = 2131296786;
    public static final int group_divider = 2131296792;
    public static final int home = 2131296825;
    public static final int icon = 2131296846;
    public static final int icon_group = 2131296847;
    public static final int icon_selected = 2131296848;
    /**
     * icon_sports_vip, icon_svip and icon_vip_bottom get 2131296849, 2131296850 and 2131296853
     * from the static block, while icon_vip_top, declared right after them, is a constant at
     * 2131296854.
     */
    public static final int icon_sports_vip;
    public static final int icon_svip;
    public static final int icon_vip_bottom;
    public static final int icon_vip_top = 2131296854;
    public static final int image = 2131296857;
    public static final int imageView = 2131296858;
    public static final int image_tip = 2131296862;
    /**
     * The four img_ fields get the static-block values 2131296864, 2131296867, 2131296880 and
     * 2131296883; they are spaced unevenly, so none can be derived from another.
     */
    public static final int img_ad;
    public static final int img_avatar;
    public static final int img_loading;
    public static final int img_my;
    public static final int indicator = 2131296899;
    /**
     * info gets 2131296900 from the static block, and infoOver, infoUnder, infoUnderWithExtra and
     * info_field continue from it one by one up to 2131296904.
     */
    public static final int info;
    public static final int infoOver = 2131296901;
    public static final int infoUnder = 2131296902;
    public static final int infoUnderWithExtra = 2131296903;
    public static final int info_field = 2131296904;
    public static final int invisible = 2131296907;
    public static final int italic = 2131296908;
    public static final int item_touch_helper_previous_elevation = 2131296944;
    public static final int iv_ad_icon;
    public static final int iv_coverHistory = 2131296963;
    public static final int iv_coverHistoryIcon = 2131296964;
    public static final int iv_delete = 2131296968;
    public static final int iv_indicator;
    public static final int iv_playHistory = 2131297004;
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
    /**
     * ll_bg is 2131297240, which is 122 above list_item at 2131297118.
     */
    public static final int ll_bg = 2131297240;
    public static final int ll_deleteFocus = 2131297248;
    public static final int login = 2131297311;
    public static final int main = 2131297320;
    public static final int mainOnly = 2131297321;
    public static final int main_image = 2131297328;
    public static final int media_actions = 2131297346;
    /**
     * menu_dialog_bottom_layout is 2131297348 and the four menu_item_ fields run from 2131297350
     * to 2131297353, all assigned in the static block; message follows as a constant at
     * 2131297358.
     */
    public static final int menu_dialog_bottom_layout;
    public static final int menu_item_content;
    public static final int menu_item_img;
    public static final int menu_item_img_container;
    public static final int menu_item_no_border_img;
    public static final int message = 2131297358;
    public static final int multiply = 2131297367;
    public static final int no_data_icon = 2131297381;
    public static final int no_data_title = 2131297384;
    public static final int none = 2131297387;
    public static final int normal = 2131297388;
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
    /**
     * Gets 2131297571 from the static block, between real_money at 2131297552 and register at
     * 2131297582.
     */
    public static final int recyclerview;
    public static final int register = 2131297582;
    public static final int reload = 2131297584;
    public static final int right = 2131297592;
    public static final int right_icon = 2131297593;
    public static final int right_side = 2131297602;
    public static final int root_bg = 2131297637;
    /**
     * row_common_container and row_content (2131297640, 2131297641) and the two arrow fields
     * (2131297644, 2131297645) come from the static block. The constants row_header and
     * row_header_description sit between them at 2131297642 and 2131297643, giving six consecutive
     * values in all.
     */
    public static final int row_common_container;
    public static final int row_content;
    public static final int row_header = 2131297642;
    public static final int row_header_description = 2131297643;
    public static final int row_left_arrow;
    public static final int row_right_arrow;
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
    public static final int select_dialog_listview = 2131297726;
    public static final int selected = 2131297729;
    public static final int service_policy = 2131297731;
    public static final int setting_subtitle = 2131297733;
    public static final int setting_title = 2131297734;
    public static final int shortcut = 2131297740;
    public static final int spacer = 2131297760;
    public static final int split_action_bar = 2131297768;
    public static final int spread = 2131297770;
    public static final int spread_inside = 2131297771;
    public static final int src_atop = 2131297773;
    public static final int src_in = 2131297774;
    public static final int src_over = 2131297775;
    public static final int start = 2131297778;
    public static final int status_bar_latest_event_content = 2131297781;
    /**
     * Static-block value 2131297782, between status_bar_latest_event_content at 2131297781 and
     * stub at 2131297784.
     */
    public static final int statusbar_license;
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
    public static final int time = 2131297850;
    public static final int title = 2131297857;
    public static final int titleDividerNoCustom = 2131297858;
    public static final int title_template = 2131297870;
    public static final int title_text = 2131297871;
    /**
     * Static-block value 2131297883, twelve above title_text at 2131297871.
     */
    public static final int toast_normal_text;
    public static final int top = 2131297887;
    public static final int topPanel = 2131297888;
    public static final int tv_ad;
    public static final int tv_desHistory = 2131297947;
    public static final int tv_desHistoryFocus = 2131297948;
    /**
     * Gets 2131298071 from the static block, 123 above tv_desHistoryFocus at 2131297948, one of
     * the wider gaps in the class.
     */
    public static final int tv_info;
    public static final int tv_msg = 2131298102;
    public static final int tv_name;
    public static final int tv_recordHistory = 2131298145;
    public static final int tv_recordHistoryFocus = 2131298146;
    /**
     * The four tv_statusbar_ fields get 2131298179 to 2131298182 from the static block, in
     * declaration order.
     */
    public static final int tv_statusbar_history;
    public static final int tv_statusbar_search;
    public static final int tv_statusbar_sign;
    public static final int tv_statusbar_update;
    public static final int tv_timeHistory = 2131298209;
    public static final int tv_title;
    public static final int tv_titleHistory = 2131298216;
    public static final int tv_titleHistoryFocus = 2131298217;
    public static final int uniform = 2131298269;
    public static final int up = 2131298270;
    public static final int usercenterLinearlayoutcompat = 2131298299;
    public static final int usercenterTextview = 2131298300;
    public static final int usercenterTextview2 = 2131298301;
    public static final int v_focusHistory = 2131298324;
    /**
     * Static-block value 2131298449, 125 above v_focusHistory at 2131298324; it is the last blank
     * final declared in the class.
     */
    public static final int web_layout;
    public static final int wrap = 2131298457;
    /**
     * The highest value in the class, 2131298458, so the 284 fields are spread over a range of
     * 2131298458 − 2131296275 = 2183.
     */
    public static final int wrap_content = 2131298458;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The assignments run once, top to bottom, when the class is first initialized. Under the
        // Java rules, reading a declaration-line constant such as action0 from another class does
        // not trigger that initialization, but reading btn_msg_container does. If a value here
        // changes, only this class needs recompiling for callers to see it. Callers that copied a
        // constant variable keep the old value until they are recompiled too.
        btn_msg_container = 2131296398;
        btn_negative = 2131296399;
        btn_positive = 2131296403;
        btn_single = 2131296409;
        button_check_update = 2131296418;
        button_history = 2131296420;
        button_message = 2131296421;
        button_search = 2131296422;
        button_sign = 2131296423;
        button_user = 2131296424;
        button_vipad = 2131296425;
        cancel = 2131296438;
        center_img = 2131296451;
        close_btn = 2131296486;
        common_bottom_all_class = 2131296497;
        common_bottom_return_to_top = 2131296498;
        common_bottom_search = 2131296499;
        container_avatar = 2131296528;
        feedback_id_tv = 2131296715;
        go = 2131296775;
        icon_sports_vip = 2131296849;
        icon_svip = 2131296850;
        icon_vip_bottom = 2131296853;
        img_ad = 2131296864;
        img_avatar = 2131296867;
        img_loading = 2131296880;
        img_my = 2131296883;
        info = 2131296900;
        iv_ad_icon = 2131296951;
        iv_indicator = 2131296992;
        menu_dialog_bottom_layout = 2131297348;
        menu_item_content = 2131297350;
        menu_item_img = 2131297351;
        menu_item_img_container = 2131297352;
        menu_item_no_border_img = 2131297353;
        recyclerview = 2131297571;
        row_common_container = 2131297640;
        row_content = 2131297641;
        row_left_arrow = 2131297644;
        row_right_arrow = 2131297645;
        statusbar_license = 2131297782;
        toast_normal_text = 2131297883;
        tv_ad = 2131297912;
        tv_info = 2131298071;
        tv_name = 2131298103;
        tv_statusbar_history = 2131298179;
        tv_statusbar_search = 2131298180;
        tv_statusbar_sign = 2131298181;
        tv_statusbar_update = 2131298182;
        tv_title = 2131298215;
        web_layout = 2131298449;
    }
}
