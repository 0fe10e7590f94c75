/*
 * Exposes R.layout ids as plain constants under the resource names, so player code refers to this
 * class instead of R. Each field only copies one id and there is no logic. Renaming or removing a
 * layout resource breaks the build at this class rather than at each caller.
 */
package com.zalnera.atv.player;

/**
 * Layout ids inflated by the player screens, views and adapters, taken from R.
 */
public final class PlayerLayoutIds {
    /**
     * The fields are in alphabetical order of resource name, so the place of a new entry follows
     * from its name.
     */
    public static final int activity_carousel_player = R.layout.activity_carousel_player;
    public static final int activity_video_player = R.layout.activity_video_player;
    public static final int bg_player_buffer_view = R.layout.bg_player_buffer_view;
    /**
     * Names are kept exactly as the resources spell them, since each left-hand name must match its
     * right-hand resource for the pairs to stay easy to check.
     */
    public static final int layout_carousel_chanle_item = R.layout.layout_carousel_chanle_item;
    public static final int layout_carousel_control_view = R.layout.layout_carousel_control_view;
    public static final int layout_carousel_guide = R.layout.layout_carousel_guide;
    public static final int layout_carousel_item = R.layout.layout_carousel_item;
    public static final int layout_carousel_program_item = R.layout.layout_carousel_program_item;
    public static final int layout_carousel_program_item_notime = R.layout.layout_carousel_program_item_notime;
    public static final int layout_carousel_title_view = R.layout.layout_carousel_title_view;
    /**
     * Entries with the layout_ prefix continue the alphabetical run from the carousel group, so
     * this entry sits between the carousel and layout_player_ entries.
     */
    public static final int layout_krtidit_item = R.layout.layout_krtidit_item;
    public static final int layout_player_partner_tip = R.layout.layout_player_partner_tip;
    public static final int layout_player_toast = R.layout.layout_player_toast;
    public static final int layout_seek_bar_view = R.layout.layout_seek_bar_view;
    public static final int layout_set_number = R.layout.layout_set_number;
    public static final int layout_text_sports_item = R.layout.layout_text_sports_item;
    public static final int layout_tidbit_item = R.layout.layout_tidbit_item;
    public static final int layout_tidbit_sports_item = R.layout.layout_tidbit_sports_item;
    /**
     * The ottplayer_ entries keep their resource prefix and sort before the player_ entries.
     */
    public static final int ottplayer_ad_tips = R.layout.ottplayer_ad_tips;
    public static final int ottplayer_error_view = R.layout.ottplayer_error_view;
    public static final int ottplayer_marquee_ad_view = R.layout.ottplayer_marquee_ad_view;
    public static final int ottplayer_protation_hint_view = R.layout.ottplayer_protation_hint_view;
    public static final int player_ad_view = R.layout.player_ad_view;
    public static final int player_buffer_view = R.layout.player_buffer_view;
    public static final int player_controller_newmenu = R.layout.player_controller_newmenu;
    public static final int player_fk_toast_view = R.layout.player_fk_toast_view;
    public static final int player_key_toast_view = R.layout.player_key_toast_view;
    public static final int player_loading_view = R.layout.player_loading_view;
    /**
     * The player_menu_ items are kept together by their shared prefix. The *_item and *_view
     * layouts are separate resources even where their names differ by one letter, such as
     * player_menu_gone_view and player_menu_gonel_view.
     */
    public static final int player_menu_click_item = R.layout.player_menu_click_item;
    public static final int player_menu_eng_item = R.layout.player_menu_eng_item;
    public static final int player_menu_fk_item = R.layout.player_menu_fk_item;
    public static final int player_menu_ft_item = R.layout.player_menu_ft_item;
    public static final int player_menu_gone_view = R.layout.player_menu_gone_view;
    public static final int player_menu_gonel_view = R.layout.player_menu_gonel_view;
    public static final int player_menu_live_item = R.layout.player_menu_live_item;
    public static final int player_menu_num_item = R.layout.player_menu_num_item;
    public static final int player_menu_numset_item = R.layout.player_menu_numset_item;
    public static final int player_menu_sportsft_item = R.layout.player_menu_sportsft_item;
    public static final int player_menu_start_item = R.layout.player_menu_start_item;
    public static final int player_pause_ad_view = R.layout.player_pause_ad_view;
    public static final int player_sportsft_item = R.layout.player_sportsft_item;
    /**
     * The toast layouts share the player_toast_ prefix and close the alphabetical list.
     */
    public static final int player_toast_lastplay = R.layout.player_toast_lastplay;
    public static final int player_toast_stucking = R.layout.player_toast_stucking;
    public static final int player_toast_switch = R.layout.player_toast_switch;
}
