/*
 * Holds static int copies of layout resource ids, one per layout. Each field takes the same name
 * as the R.layout entry it reads, spelled exactly as the resource is, so a layout id can be found
 * under its resource name here. The class has no methods or state beyond these constants.
 */
package com.zalnera.atv.common;

/**
 * Each field copies the id of the layout resource of the same name from R (as DrawableIds does),
 * so the values follow the current build.
 */
public final class LayoutRes2 {

    /**
     * Every initializer names an R.layout entry directly. If a layout resource is renamed or
     * removed, its entry leaves R and this class no longer compiles until the matching field is
     * changed or dropped.
     */
    public static final int acitivity_match_data = R.layout.acitivity_match_data;

    /**
     * The fields are listed in ASCII order of their names, with an underscore sorting before
     * letters, so a new layout's field belongs at its sorted place.
     */
    public static final int activity_all_competition = R.layout.activity_all_competition;

    public static final int activity_base_list = R.layout.activity_base_list;

    public static final int activity_check_validate = R.layout.activity_check_validate;

    public static final int activity_competition_detail = R.layout.activity_competition_detail;

    public static final int activity_detail_layout = R.layout.activity_detail_layout;

    public static final int activity_diy = R.layout.activity_diy;

    public static final int activity_event_video_play = R.layout.activity_event_video_play;

    public static final int activity_exempt = R.layout.activity_exempt;

    public static final int activity_filter = R.layout.activity_filter;

    public static final int activity_filter_part = R.layout.activity_filter_part;

    public static final int activity_goods_pay = R.layout.activity_goods_pay;

    public static final int activity_monthly_cancle = R.layout.activity_monthly_cancle;

    public static final int activity_monthly_records = R.layout.activity_monthly_records;

    public static final int activity_player = R.layout.activity_player;

    public static final int activity_ppugs = R.layout.activity_ppugs;

    public static final int activity_purchase_records = R.layout.activity_purchase_records;

    public static final int activity_qrcode_show = R.layout.activity_qrcode_show;

    public static final int activity_qrcodebuy = R.layout.activity_qrcodebuy;

    public static final int activity_schedule_all = R.layout.activity_schedule_all;

    public static final int activity_schedule_specific = R.layout.activity_schedule_specific;

    public static final int activity_schedule_tab = R.layout.activity_schedule_tab;

    public static final int activity_special = R.layout.activity_special;

    public static final int activity_team_and_player = R.layout.activity_team_and_player;

    public static final int activity_top_list = R.layout.activity_top_list;

    public static final int activity_topic = R.layout.activity_topic;

    public static final int activity_uper = R.layout.activity_uper;

    public static final int activity_user_rights = R.layout.activity_user_rights;

    public static final int activity_vip_buy = R.layout.activity_vip_buy;

    public static final int activity_vip_competition = R.layout.activity_vip_competition;

    public static final int activity_vip_team = R.layout.activity_vip_team;

    public static final int activity_vip_validity = R.layout.activity_vip_validity;

    public static final int activity_webview = R.layout.activity_webview;

    public static final int buy_vip_hint_layout = R.layout.buy_vip_hint_layout;

    public static final int common_bottom_menu = R.layout.common_bottom_menu;

    public static final int common_dialog_feedback_suc = R.layout.common_dialog_feedback_suc;

    public static final int common_dialog_subscriber = R.layout.common_dialog_subscriber;

    public static final int common_layout_loading = R.layout.common_layout_loading;

    public static final int common_layout_toast = R.layout.common_layout_toast;

    public static final int common_menu_dialog = R.layout.common_menu_dialog;

    public static final int common_menu_dialog_item = R.layout.common_menu_dialog_item;

    public static final int common_row_header = R.layout.common_row_header;

    public static final int common_view_statusbar = R.layout.common_view_statusbar;

    public static final int common_view_title = R.layout.common_view_title;

    public static final int common_with_arrow_list_row = R.layout.common_with_arrow_list_row;

    public static final int confrontation_list_item = R.layout.confrontation_list_item;

    public static final int detail_toast = R.layout.detail_toast;

    public static final int detail_video_view_layout = R.layout.detail_video_view_layout;

    public static final int dialog_choose = R.layout.dialog_choose;

    public static final int dialog_qrcode_detail = R.layout.dialog_qrcode_detail;

    public static final int dialog_receive_mac_vip = R.layout.dialog_receive_mac_vip;

    public static final int dialog_receive_mac_vip_fail = R.layout.dialog_receive_mac_vip_fail;

    public static final int empty_view = R.layout.empty_view;

    public static final int fragment_detail_competition_info = R.layout.fragment_detail_competition_info;

    public static final int fragment_detail_confrontation = R.layout.fragment_detail_confrontation;

    public static final int fragment_detail_layout = R.layout.fragment_detail_layout;

    public static final int fragment_detail_tab = R.layout.fragment_detail_tab;

    public static final int fragment_diygame = R.layout.fragment_diygame;

    public static final int fragment_home_base = R.layout.fragment_home_base;

    public static final int fragment_list_competition = R.layout.fragment_list_competition;

    public static final int fragment_list_detail_layout = R.layout.fragment_list_detail_layout;

    public static final int fragment_list_schedule = R.layout.fragment_list_schedule;

    public static final int fragment_parallel_screen_layout = R.layout.fragment_parallel_screen_layout;

    public static final int fragment_schedule_all = R.layout.fragment_schedule_all;

    public static final int fragment_schedule_season = R.layout.fragment_schedule_season;

    public static final int fragment_subscribelist = R.layout.fragment_subscribelist;

    public static final int fragment_uper_category = R.layout.fragment_uper_category;

    public static final int fragment_uper_info = R.layout.fragment_uper_info;

    public static final int header_category_item = R.layout.header_category_item;

    public static final int history_event_content_layout_suspend = R.layout.history_event_content_layout_suspend;

    public static final int history_event_content_layout_suspend_v = R.layout.history_event_content_layout_suspend_v;

    public static final int history_event_end_layout_suspend = R.layout.history_event_end_layout_suspend;

    public static final int history_event_middle_layout_suspend = R.layout.history_event_middle_layout_suspend;

    public static final int history_event_start_layout_suspend = R.layout.history_event_start_layout_suspend;

    public static final int history_event_title_layout_suspend_v = R.layout.history_event_title_layout_suspend_v;

    public static final int history_event_view = R.layout.history_event_view;

    public static final int history_event_view_layout = R.layout.history_event_view_layout;

    public static final int home_video_operation_image_layout = R.layout.home_video_operation_image_layout;

    public static final int home_video_title_layout = R.layout.home_video_title_layout;

    public static final int item_channel_layout = R.layout.item_channel_layout;

    public static final int item_club = R.layout.item_club;

    public static final int item_club_rank = R.layout.item_club_rank;

    public static final int item_comanddiy_title = R.layout.item_comanddiy_title;

    public static final int item_commentator = R.layout.item_commentator;

    public static final int item_date_subscribe = R.layout.item_date_subscribe;

    public static final int item_detail_all_schedule_game = R.layout.item_detail_all_schedule_game;

    public static final int item_detail_all_schedule_game_list = R.layout.item_detail_all_schedule_game_list;

    public static final int item_detail_competition = R.layout.item_detail_competition;

    public static final int item_detail_current_report_after = R.layout.item_detail_current_report_after;

    public static final int item_detail_current_report_before = R.layout.item_detail_current_report_before;

    public static final int item_detail_lives_new = R.layout.item_detail_lives_new;

    public static final int item_detail_schedule_game = R.layout.item_detail_schedule_game;

    public static final int item_detail_title = R.layout.item_detail_title;

    public static final int item_diy_layout = R.layout.item_diy_layout;

    public static final int item_history_battle = R.layout.item_history_battle;

    public static final int item_home_type_knockout_empty = R.layout.item_home_type_knockout_empty;

    public static final int item_home_type_quarter_final = R.layout.item_home_type_quarter_final;

    public static final int item_home_type_semi_final = R.layout.item_home_type_semi_final;

    public static final int item_injury_view = R.layout.item_injury_view;

    public static final int item_lineup_tab_view = R.layout.item_lineup_tab_view;

    public static final int item_lineup_view = R.layout.item_lineup_view;

    public static final int item_list_comment = R.layout.item_list_comment;

    public static final int item_list_competition = R.layout.item_list_competition;

    public static final int item_list_goods_new = R.layout.item_list_goods_new;

    public static final int item_list_parallel_screen = R.layout.item_list_parallel_screen;

    public static final int item_list_schedule = R.layout.item_list_schedule;

    public static final int item_list_schedule_content = R.layout.item_list_schedule_content;

    public static final int item_list_schedule_date = R.layout.item_list_schedule_date;

    public static final int item_list_special = R.layout.item_list_special;

    public static final int item_list_specific = R.layout.item_list_specific;

    public static final int item_list_specific_schedule = R.layout.item_list_specific_schedule;

    public static final int item_list_sub_topic = R.layout.item_list_sub_topic;

    public static final int item_list_subscribe = R.layout.item_list_subscribe;

    public static final int item_list_team_player = R.layout.item_list_team_player;

    public static final int item_list_topic_type_2 = R.layout.item_list_topic_type_2;

    public static final int item_list_topic_type_3 = R.layout.item_list_topic_type_3;

    public static final int item_list_topic_type_4 = R.layout.item_list_topic_type_4;

    public static final int item_list_topic_type_5 = R.layout.item_list_topic_type_5;

    public static final int item_list_vip_date = R.layout.item_list_vip_date;

    public static final int item_list_vip_schedule = R.layout.item_list_vip_schedule;

    public static final int item_map_player_view = R.layout.item_map_player_view;

    public static final int item_matchdata_tab = R.layout.item_matchdata_tab;

    public static final int item_matchdata_tab_fragment = R.layout.item_matchdata_tab_fragment;

    public static final int item_matchdata_tab_title = R.layout.item_matchdata_tab_title;

    public static final int item_null_view = R.layout.item_null_view;

    public static final int item_player_tab_view = R.layout.item_player_tab_view;

    public static final int item_player_view = R.layout.item_player_view;

    public static final int item_rv_header = R.layout.item_rv_header;

    public static final int item_schedule_competition = R.layout.item_schedule_competition;

    public static final int item_statistics_layout = R.layout.item_statistics_layout;

    public static final int item_statistics_more_layout = R.layout.item_statistics_more_layout;

    public static final int item_uper_category = R.layout.item_uper_category;

    public static final int knockout_list_item = R.layout.knockout_list_item;

    public static final int knockout_list_title = R.layout.knockout_list_title;

    public static final int kuran_one_item = R.layout.kuran_one_item;

    public static final int layout_all_schedule_game_view = R.layout.layout_all_schedule_game_view;

    public static final int layout_detail_highlight = R.layout.layout_detail_highlight;

    public static final int layout_detail_list_highlight = R.layout.layout_detail_list_highlight;

    public static final int layout_lineup_map_view = R.layout.layout_lineup_map_view;

    public static final int layout_lineup_tab_map_view = R.layout.layout_lineup_tab_map_view;

    public static final int layout_lineup_tab_view = R.layout.layout_lineup_tab_view;

    public static final int layout_lineup_view = R.layout.layout_lineup_view;

    public static final int layout_navigation_bar = R.layout.layout_navigation_bar;

    public static final int layout_player_info = R.layout.layout_player_info;

    public static final int layout_player_list = R.layout.layout_player_list;

    public static final int layout_tab_player_list = R.layout.layout_tab_player_list;

    public static final int layout_team_info = R.layout.layout_team_info;

    public static final int layout_volume_adjustment = R.layout.layout_volume_adjustment;

    public static final int livecenter_fragment_layout = R.layout.livecenter_fragment_layout;

    public static final int livecenter_fragment_layout2 = R.layout.livecenter_fragment_layout2;

    public static final int livecenter_item_commentator = R.layout.livecenter_item_commentator;

    public static final int livecenter_item_competition_list = R.layout.livecenter_item_competition_list;

    public static final int livecenter_item_dataanalysis_battle = R.layout.livecenter_item_dataanalysis_battle;

    public static final int livecenter_item_event_guest = R.layout.livecenter_item_event_guest;

    public static final int livecenter_item_event_home = R.layout.livecenter_item_event_home;

    public static final int livecenter_item_large_score_analysis = R.layout.livecenter_item_large_score_analysis;

    public static final int livecenter_item_schedule_double_team_match = R.layout.livecenter_item_schedule_double_team_match;

    public static final int livecenter_item_schedule_list = R.layout.livecenter_item_schedule_list;

    public static final int livecenter_item_schedule_singe_team_match = R.layout.livecenter_item_schedule_singe_team_match;

    public static final int livecenter_item_schedule_time = R.layout.livecenter_item_schedule_time;

    public static final int livecenter_item_score_analysis = R.layout.livecenter_item_score_analysis;

    public static final int livecenter_layout_competition_list = R.layout.livecenter_layout_competition_list;

    public static final int livecenter_layout_lineup = R.layout.livecenter_layout_lineup;

    public static final int livecenter_layout_lineup_player = R.layout.livecenter_layout_lineup_player;

    public static final int livecenter_layout_match_info_default = R.layout.livecenter_layout_match_info_default;

    public static final int livecenter_layout_match_info_default_extra_team = R.layout.livecenter_layout_match_info_default_extra_team;

    public static final int livecenter_layout_match_info_event = R.layout.livecenter_layout_match_info_event;

    public static final int livecenter_layout_match_info_last_five_match = R.layout.livecenter_layout_match_info_last_five_match;

    public static final int livecenter_layout_match_info_score_analysis = R.layout.livecenter_layout_match_info_score_analysis;

    public static final int livecenter_layout_match_info_small_header = R.layout.livecenter_layout_match_info_small_header;

    public static final int main_activity_analysis = R.layout.main_activity_analysis;

    public static final int main_activity_topic = R.layout.main_activity_topic;

    public static final int main_exit_dialog_item = R.layout.main_exit_dialog_item;

    public static final int main_fragment_analysis_rank = R.layout.main_fragment_analysis_rank;

    public static final int main_fragment_carousel = R.layout.main_fragment_carousel;

    public static final int main_fragment_home_page = R.layout.main_fragment_home_page;

    public static final int main_fragment_topic_three = R.layout.main_fragment_topic_three;

    public static final int main_fragment_topic_two = R.layout.main_fragment_topic_two;

    public static final int main_item_activity = R.layout.main_item_activity;

    public static final int main_item_ai_comic = R.layout.main_item_ai_comic;

    public static final int main_item_ai_kids = R.layout.main_item_ai_kids;

    public static final int main_item_ai_movie = R.layout.main_item_ai_movie;

    public static final int main_item_ai_tv = R.layout.main_item_ai_tv;

    public static final int main_item_ai_variety = R.layout.main_item_ai_variety;

    public static final int main_item_ai_zonghe = R.layout.main_item_ai_zonghe;

    public static final int main_item_analysis_rank = R.layout.main_item_analysis_rank;

    public static final int main_item_avatar = R.layout.main_item_avatar;

    public static final int main_item_children_six = R.layout.main_item_children_six;

    public static final int main_item_collection = R.layout.main_item_collection;

    public static final int main_item_common_bottom = R.layout.main_item_common_bottom;

    public static final int main_item_five = R.layout.main_item_five;

    public static final int main_item_five_21111 = R.layout.main_item_five_21111;

    public static final int main_item_four = R.layout.main_item_four;

    public static final int main_item_four_3111 = R.layout.main_item_four_3111;

    public static final int main_item_four_history = R.layout.main_item_four_history;

    public static final int main_item_four_more = R.layout.main_item_four_more;

    public static final int main_item_four_pictures = R.layout.main_item_four_pictures;

    public static final int main_item_holder_avatar = R.layout.main_item_holder_avatar;

    public static final int main_item_kids = R.layout.main_item_kids;

    public static final int main_item_kuran_one = R.layout.main_item_kuran_one;

    public static final int main_item_kuran_three = R.layout.main_item_kuran_three;

    public static final int main_item_kuran_two = R.layout.main_item_kuran_two;

    public static final int main_item_movie_brief = R.layout.main_item_movie_brief;

    public static final int main_item_moview_summary = R.layout.main_item_moview_summary;

    public static final int main_item_multi_category_four = R.layout.main_item_multi_category_four;

    public static final int main_item_multi_category_four_content = R.layout.main_item_multi_category_four_content;

    public static final int main_item_multi_category_six = R.layout.main_item_multi_category_six;

    public static final int main_item_multi_category_six_content = R.layout.main_item_multi_category_six_content;

    public static final int main_item_multi_category_title = R.layout.main_item_multi_category_title;

    public static final int main_item_none = R.layout.main_item_none;

    public static final int main_item_old_people = R.layout.main_item_old_people;

    public static final int main_item_one_four = R.layout.main_item_one_four;

    public static final int main_item_one_high = R.layout.main_item_one_high;

    public static final int main_item_one_normal = R.layout.main_item_one_normal;

    public static final int main_item_ranking = R.layout.main_item_ranking;

    public static final int main_item_six = R.layout.main_item_six;

    public static final int main_item_six_class = R.layout.main_item_six_class;

    public static final int main_item_six_more = R.layout.main_item_six_more;

    public static final int main_item_six_text = R.layout.main_item_six_text;

    public static final int main_item_sports_game = R.layout.main_item_sports_game;

    public static final int main_item_sports_game_four = R.layout.main_item_sports_game_four;

    public static final int main_item_sports_ranking = R.layout.main_item_sports_ranking;

    public static final int main_item_sports_six = R.layout.main_item_sports_six;

    public static final int main_item_three = R.layout.main_item_three;

    public static final int main_item_three_211 = R.layout.main_item_three_211;

    public static final int main_item_three_high_211 = R.layout.main_item_three_high_211;

    public static final int main_item_three_new = R.layout.main_item_three_new;

    public static final int main_item_timeline = R.layout.main_item_timeline;

    public static final int main_item_title = R.layout.main_item_title;

    public static final int main_item_tv = R.layout.main_item_tv;

    public static final int main_item_two = R.layout.main_item_two;

    public static final int main_item_two_21 = R.layout.main_item_two_21;

    public static final int main_item_vip_user = R.layout.main_item_vip_user;

    public static final int main_layout_exit = R.layout.main_layout_exit;

    public static final int main_layout_forever_scroll_view = R.layout.main_layout_forever_scroll_view;

    public static final int main_livecenter_dataanalysis_battle = R.layout.main_livecenter_dataanalysis_battle;

    public static final int main_livecenter_dataanalysis_battle_one = R.layout.main_livecenter_dataanalysis_battle_one;

    public static final int main_livecenter_dataanalysis_battle_two = R.layout.main_livecenter_dataanalysis_battle_two;

    public static final int main_livecenter_dataanalysis_data = R.layout.main_livecenter_dataanalysis_data;

    public static final int main_tab_layout = R.layout.main_tab_layout;

    public static final int main_topic_item = R.layout.main_topic_item;

    public static final int main_topic_more = R.layout.main_topic_more;

    public static final int main_topic_one_item = R.layout.main_topic_one_item;

    public static final int main_topic_three_title = R.layout.main_topic_three_title;

    public static final int main_topic_two_item = R.layout.main_topic_two_item;

    public static final int main_topic_type_pic = R.layout.main_topic_type_pic;

    public static final int main_topic_type_two = R.layout.main_topic_type_two;

    public static final int main_video_cover = R.layout.main_video_cover;

    public static final int monthly_record_item_layout = R.layout.monthly_record_item_layout;

    public static final int multi_commentator = R.layout.multi_commentator;

    public static final int package_card_view_big_content = R.layout.package_card_view_big_content;

    public static final int package_card_view_content = R.layout.package_card_view_content;

    public static final int play_error_layout = R.layout.play_error_layout;

    public static final int play_state_layout = R.layout.play_state_layout;

    public static final int player_info_view = R.layout.player_info_view;

    public static final int player_mark_view = R.layout.player_mark_view;

    public static final int popup_detail_tab_guide = R.layout.popup_detail_tab_guide;

    public static final int popup_live_narrator_select = R.layout.popup_live_narrator_select;

    public static final int ppugs_item_ad = R.layout.ppugs_item_ad;

    public static final int ppugs_item_bottom = R.layout.ppugs_item_bottom;

    public static final int ppugs_item_level_reward = R.layout.ppugs_item_level_reward;

    public static final int ppugs_item_level_viewpager = R.layout.ppugs_item_level_viewpager;

    public static final int ppugs_item_reward_item = R.layout.ppugs_item_reward_item;

    public static final int ppugs_item_task = R.layout.ppugs_item_task;

    public static final int ppugs_item_top_user = R.layout.ppugs_item_top_user;

    public static final int ppugs_item_user_level = R.layout.ppugs_item_user_level;

    public static final int ppugs_task_item = R.layout.ppugs_task_item;

    public static final int protation_hint_view = R.layout.protation_hint_view;

    public static final int purchase_record_item_layout = R.layout.purchase_record_item_layout;

    public static final int recyclerview_item_header = R.layout.recyclerview_item_header;

    public static final int recyclerview_item_vip_competition = R.layout.recyclerview_item_vip_competition;

    public static final int schedule_list_item = R.layout.schedule_list_item;

    public static final int score_list_item = R.layout.score_list_item;

    public static final int score_list_title = R.layout.score_list_title;

    public static final int sign_activity_main = R.layout.sign_activity_main;

    public static final int sign_dialog_desc = R.layout.sign_dialog_desc;

    public static final int sign_list_days_img_item = R.layout.sign_list_days_img_item;

    public static final int sign_list_days_item = R.layout.sign_list_days_item;

    public static final int sign_list_reward_item = R.layout.sign_list_reward_item;

    public static final int sport_item_event_video = R.layout.sport_item_event_video;

    public static final int sports_activity_suspend_data = R.layout.sports_activity_suspend_data;

    public static final int sports_compared_progress_view = R.layout.sports_compared_progress_view;

    public static final int sports_compared_progress_with_title_view = R.layout.sports_compared_progress_with_title_view;

    public static final int sports_fragment_suspend_event = R.layout.sports_fragment_suspend_event;

    public static final int sports_fragment_suspenddata = R.layout.sports_fragment_suspenddata;

    public static final int sports_framelayout_history_battle_view = R.layout.sports_framelayout_history_battle_view;

    public static final int sports_framelayout_other_player_view = R.layout.sports_framelayout_other_player_view;

    public static final int sports_framelayout_season_list_view = R.layout.sports_framelayout_season_list_view;

    public static final int sports_framelayout_season_view = R.layout.sports_framelayout_season_view;

    public static final int sports_framelayout_team_map_view = R.layout.sports_framelayout_team_map_view;

    public static final int sports_framelayout_this_field_list_view = R.layout.sports_framelayout_this_field_list_view;

    public static final int sports_suspend_event_v = R.layout.sports_suspend_event_v;

    public static final int sports_suspend_event_video = R.layout.sports_suspend_event_video;

    public static final int tech_static_view = R.layout.tech_static_view;

    public static final int toast_normal_reminder = R.layout.toast_normal_reminder;

    public static final int topic_videoview_tag = R.layout.topic_videoview_tag;

    public static final int uper_row = R.layout.uper_row;

    public static final int uper_scroll_video_content = R.layout.uper_scroll_video_content;

    public static final int uper_video_content = R.layout.uper_video_content;

    public static final int usercenter_activity_card = R.layout.usercenter_activity_card;

    public static final int usercenter_activity_contact_us = R.layout.usercenter_activity_contact_us;

    public static final int usercenter_activity_history = R.layout.usercenter_activity_history;

    public static final int usercenter_activity_jjc_name = R.layout.usercenter_activity_jjc_name;

    public static final int usercenter_activity_login = R.layout.usercenter_activity_login;

    public static final int usercenter_activity_month_manager = R.layout.usercenter_activity_month_manager;

    public static final int usercenter_activity_month_manger_garden = R.layout.usercenter_activity_month_manger_garden;

    public static final int usercenter_activity_month_manger_svip = R.layout.usercenter_activity_month_manger_svip;

    public static final int usercenter_activity_new_order = R.layout.usercenter_activity_new_order;

    public static final int usercenter_activity_order_history = R.layout.usercenter_activity_order_history;

    public static final int usercenter_activity_order_sign_order = R.layout.usercenter_activity_order_sign_order;

    public static final int usercenter_activity_order_sign_sports_order = R.layout.usercenter_activity_order_sign_sports_order;

    public static final int usercenter_activity_order_sports_order = R.layout.usercenter_activity_order_sports_order;

    public static final int usercenter_activity_package_default = R.layout.usercenter_activity_package_default;

    public static final int usercenter_activity_package_third = R.layout.usercenter_activity_package_third;

    public static final int usercenter_activity_report = R.layout.usercenter_activity_report;

    public static final int usercenter_activity_setting = R.layout.usercenter_activity_setting;

    public static final int usercenter_activity_single_default = R.layout.usercenter_activity_single_default;

    public static final int usercenter_activity_single_third = R.layout.usercenter_activity_single_third;

    public static final int usercenter_activity_svip_third = R.layout.usercenter_activity_svip_third;

    public static final int usercenter_activity_svip_video = R.layout.usercenter_activity_svip_video;

    public static final int usercenter_activity_ticket = R.layout.usercenter_activity_ticket;

    public static final int usercenter_activity_user_agreement = R.layout.usercenter_activity_user_agreement;

    public static final int usercenter_buyed_package = R.layout.usercenter_buyed_package;

    public static final int usercenter_buyed_single = R.layout.usercenter_buyed_single;

    public static final int usercenter_buyed_tab = R.layout.usercenter_buyed_tab;

    public static final int usercenter_fragment_buyed = R.layout.usercenter_fragment_buyed;

    public static final int usercenter_fragment_history = R.layout.usercenter_fragment_history;

    public static final int usercenter_item_bg_messge_center_normal = R.layout.usercenter_item_bg_messge_center_normal;

    public static final int usercenter_item_cash = R.layout.usercenter_item_cash;

    public static final int usercenter_item_discount = R.layout.usercenter_item_discount;

    public static final int usercenter_item_mine_bottom = R.layout.usercenter_item_mine_bottom;

    public static final int usercenter_item_mine_entry = R.layout.usercenter_item_mine_entry;

    public static final int usercenter_item_mine_entry_privacy_protocal = R.layout.usercenter_item_mine_entry_privacy_protocal;

    public static final int usercenter_item_mine_history = R.layout.usercenter_item_mine_history;

    public static final int usercenter_item_mine_history_subscribe_sport = R.layout.usercenter_item_mine_history_subscribe_sport;

    public static final int usercenter_item_mine_member = R.layout.usercenter_item_mine_member;

    public static final int usercenter_item_mine_more = R.layout.usercenter_item_mine_more;

    public static final int usercenter_item_mine_normal_subscribe = R.layout.usercenter_item_mine_normal_subscribe;

    public static final int usercenter_item_mine_normal_svip = R.layout.usercenter_item_mine_normal_svip;

    public static final int usercenter_item_mine_normal_topic = R.layout.usercenter_item_mine_normal_topic;

    public static final int usercenter_item_mine_normal_upcomming = R.layout.usercenter_item_mine_normal_upcomming;

    public static final int usercenter_item_mine_top_new = R.layout.usercenter_item_mine_top_new;

    public static final int usercenter_item_month_video = R.layout.usercenter_item_month_video;

    public static final int usercenter_item_more_sport = R.layout.usercenter_item_more_sport;

    public static final int usercenter_item_order = R.layout.usercenter_item_order;

    public static final int usercenter_item_package_footer = R.layout.usercenter_item_package_footer;

    public static final int usercenter_item_package_multi_header = R.layout.usercenter_item_package_multi_header;

    public static final int usercenter_item_package_single_header = R.layout.usercenter_item_package_single_header;

    public static final int usercenter_item_prize = R.layout.usercenter_item_prize;

    public static final int usercenter_item_product = R.layout.usercenter_item_product;

    public static final int usercenter_item_svip_buy = R.layout.usercenter_item_svip_buy;

    public static final int usercenter_item_svip_third = R.layout.usercenter_item_svip_third;

    public static final int usercenter_layout_pop_cancel = R.layout.usercenter_layout_pop_cancel;

    public static final int usercenter_prize_scan = R.layout.usercenter_prize_scan;

    public static final int usercenter_register_prize_dialog = R.layout.usercenter_register_prize_dialog;

    public static final int usercenter_vip_info_manager_layout = R.layout.usercenter_vip_info_manager_layout;

    public static final int video_view = R.layout.video_view;

    /**
     * As with every field here, the value is an int layout id and can be used wherever a layout
     * resource id is expected, such as an inflater call.
     */
    public static final int view_base_item = R.layout.view_base_item;

    public static final int view_detail_page_data = R.layout.view_detail_page_data;

    public static final int view_detail_page_data_average_data_player_comparison = R.layout.view_detail_page_data_average_data_player_comparison;

    public static final int view_detail_page_data_percent_arc = R.layout.view_detail_page_data_percent_arc;

    public static final int view_detail_page_data_player_average_data = R.layout.view_detail_page_data_player_average_data;

    public static final int view_detail_page_data_player_average_data_bar_chart = R.layout.view_detail_page_data_player_average_data_bar_chart;

    public static final int view_detail_page_data_rank = R.layout.view_detail_page_data_rank;

    public static final int view_detail_page_data_rank_player_comparison = R.layout.view_detail_page_data_rank_player_comparison;

    public static final int view_detail_page_data_score_board = R.layout.view_detail_page_data_score_board;

    public static final int view_detail_page_data_stats = R.layout.view_detail_page_data_stats;

    public static final int view_detail_page_data_stats_bar_chart = R.layout.view_detail_page_data_stats_bar_chart;

    public static final int view_detail_page_data_stats_fouls = R.layout.view_detail_page_data_stats_fouls;

    public static final int view_detail_page_team_average_data_bar_chart = R.layout.view_detail_page_team_average_data_bar_chart;

    public static final int view_detail_page_team_season_avarage_data = R.layout.view_detail_page_team_season_avarage_data;

    public static final int view_edit_text_uc = R.layout.view_edit_text_uc;

    public static final int view_edit_text_uc3 = R.layout.view_edit_text_uc3;

    public static final int view_error = R.layout.view_error;

    public static final int view_img_code = R.layout.view_img_code;

    public static final int view_lcd_time = R.layout.view_lcd_time;

    public static final int view_qr_container = R.layout.view_qr_container;

    public static final int view_qr_layout = R.layout.view_qr_layout;

    public static final int view_qr_pay_layout = R.layout.view_qr_pay_layout;

    public static final int view_qr_text2 = R.layout.view_qr_text2;

    public static final int view_setting_bar = R.layout.view_setting_bar;

    public static final int view_ts_layout = R.layout.view_ts_layout;

    public static final int view_ts_more_layout = R.layout.view_ts_more_layout;

    public static final int view_user_center_card = R.layout.view_user_center_card;

    public static final int view_user_center_login_title = R.layout.view_user_center_login_title;

    public static final int vip_buy_recyclerview_big_item = R.layout.vip_buy_recyclerview_big_item;

    public static final int vip_buy_recyclerview_item = R.layout.vip_buy_recyclerview_item;

    public static final int vip_package_item_competition = R.layout.vip_package_item_competition;

    public static final int vip_validity_recyclerview_big_item = R.layout.vip_validity_recyclerview_big_item;

    public static final int vip_validity_recyclerview_item = R.layout.vip_validity_recyclerview_item;
}
