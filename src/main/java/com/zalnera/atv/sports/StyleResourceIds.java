/*
 * Holds named int ids as public static final fields for other code to read; there are no methods
 * and no mutable state. Most fields are set inline, which makes them compile-time constants, while
 * five are blank finals assigned once in the static initializer at the end. Fields are declared in
 * ASCII order of their names, so every upper-case name comes before every lower-case one. Values
 * mostly rise in that same order but not strictly and not without jumps, so no id can be safely
 * computed from another by adding or subtracting.
 */
package com.zalnera.atv.sports;

/**
 * Being final, the class cannot be subclassed, and callers reach every id statically. Reading an
 * inline field does not initialize this class, because javac has already copied the value into the
 * reader. Reading any of the five blank finals does initialize it, which runs the static block
 * before the value is returned.
 */
public final class StyleResourceIds {
    /**
     * The smallest value here is 2131623937, and the run climbs by exactly one per field, for
     * example 2131623938 next. Because inline values are copied into callers when they compile,
     * changing one of these numbers only reaches other classes after they are recompiled too.
     */
    public static final int AlertDialog_AppCompat = 2131623937;
    public static final int AlertDialog_AppCompat_Light = 2131623938;
    public static final int AnimFocusButton = 2131623939;
    public static final int AnimFocusButtonBorder = 2131623940;
    public static final int Animation = 2131623941;
    public static final int Animation_AppCompat_Dialog = 2131623942;
    public static final int Animation_AppCompat_DropDownUp = 2131623943;
    public static final int Animation_AppCompat_Tooltip = 2131623944;
    /**
     * AppBaseTheme takes 2131623945 and AppTheme takes 2131623946. The next declared field then
     * jumps to 2131623953, and no field in this class holds 2131623947 through 2131623952. A table
     * indexed by (id minus 2131623937) would therefore have empty slots.
     */
    public static final int AppBaseTheme = 2131623945;
    public static final int AppTheme = 2131623946;
    /**
     * The Base_ block restarts the one-step climb at 2131623953 and continues upward from there.
     */
    public static final int Base_AlertDialog_AppCompat = 2131623953;
    public static final int Base_AlertDialog_AppCompat_Light = 2131623954;
    public static final int Base_Animation_AppCompat_Dialog = 2131623955;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131623956;
    public static final int Base_Animation_AppCompat_Tooltip = 2131623957;
    public static final int Base_CardView = 2131623958;
    /**
     * This field is declared before Base_DialogWindowTitle_AppCompat yet holds the larger value,
     * 2131623960 against 2131623959. In ASCII, 'B' (66) sorts before '_' (95), which fixes the
     * declaration order. The values instead rank the underscore-extended name first, so a nearby
     * value is not always on the line next to it.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131623960;
    public static final int Base_DialogWindowTitle_AppCompat = 2131623959;
    /**
     * The TextAppearance sub-block runs from 2131623961 here up to 2131624008 at its Toolbar_Title
     * entry, one step per declared line.
     */
    public static final int Base_TextAppearance_AppCompat = 2131623961;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131623962;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131623963;
    public static final int Base_TextAppearance_AppCompat_Button = 2131623964;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131623965;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131623966;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131623967;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131623968;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131623969;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131623970;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131623971;
    public static final int Base_TextAppearance_AppCompat_Large = 2131623972;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131623973;
    /**
     * Light_Widget_PopupMenu_Large (2131623974) follows Large_Inverse (2131623973) because 'a'
     * sorts before 'i'. Here the declaration order and the value order agree.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131623974;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131623975;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131623976;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131623977;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131623978;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131623979;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131623980;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131623981;
    public static final int Base_TextAppearance_AppCompat_Small = 2131623982;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131623983;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131623984;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131623985;
    public static final int Base_TextAppearance_AppCompat_Title = 2131623986;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131623987;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131623988;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131623989;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131623990;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131623991;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131623992;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131623993;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131623994;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131623995;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131623996;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131623997;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131623998;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131623999;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131624000;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131624001;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131624002;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131624003;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131624004;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131624005;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131624006;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131624007;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131624008;
    /**
     * ThemeOverlay sorts before Theme_ in the text because 'O' (79) is less than '_' (95). Its
     * values, 2131624023 through 2131624029, still come after the whole Base_Theme_ run, which
     * spans 2131624009 to 2131624022.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131624023;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131624024;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131624025;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131624026;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131624027;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131624028;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131624029;
    /**
     * Base_Theme_AppCompat opens at 2131624009, one above the last Base_TextAppearance_Widget
     * value of 2131624008.
     */
    public static final int Base_Theme_AppCompat = 2131624009;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131624010;
    public static final int Base_Theme_AppCompat_Dialog = 2131624011;
    /**
     * DialogWhenLarge is declared above the Dialog_ entries but holds 2131624015. The three
     * underscore names beneath it take 2131624012, 2131624013 and 2131624014 first. The same split
     * repeats for the Light variants, where Light_DialogWhenLarge is 2131624022 after 2131624019
     * to 2131624021.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131624015;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131624012;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131624013;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131624014;
    public static final int Base_Theme_AppCompat_Light = 2131624016;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131624017;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131624018;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131624022;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131624019;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131624020;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131624021;
    /**
     * This is the same ThemeOverlay effect on a smaller scale. The ThemeOverlay entry holds
     * 2131624034, above the four Theme_ entries under it, which run from 2131624030 to 2131624033.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131624034;
    public static final int Base_V21_Theme_AppCompat = 2131624030;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131624031;
    public static final int Base_V21_Theme_AppCompat_Light = 2131624032;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131624033;
    public static final int Base_V22_Theme_AppCompat = 2131624035;
    public static final int Base_V22_Theme_AppCompat_Light = 2131624036;
    public static final int Base_V23_Theme_AppCompat = 2131624037;
    public static final int Base_V23_Theme_AppCompat_Light = 2131624038;
    public static final int Base_V26_Theme_AppCompat = 2131624039;
    public static final int Base_V26_Theme_AppCompat_Light = 2131624040;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131624041;
    public static final int Base_V28_Theme_AppCompat = 2131624042;
    public static final int Base_V28_Theme_AppCompat_Light = 2131624043;
    /**
     * The overlay again holds 2131624048, above the 2131624044 to 2131624047 run declared after
     * it. The next Widget entry then resumes at 2131624049.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131624048;
    public static final int Base_V7_Theme_AppCompat = 2131624044;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131624045;
    public static final int Base_V7_Theme_AppCompat_Light = 2131624046;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131624047;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131624049;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131624050;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131624051;
    /**
     * The Base_Widget_AppCompat block starts at 2131624052, directly after 2131624051 on the line
     * above, with no jump.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131624052;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131624053;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131624054;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131624055;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131624056;
    public static final int Base_Widget_AppCompat_ActionButton = 2131624057;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131624058;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131624059;
    public static final int Base_Widget_AppCompat_ActionMode = 2131624060;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131624061;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131624062;
    public static final int Base_Widget_AppCompat_Button = 2131624063;
    /**
     * ButtonBar is declared before Button_ because 'B' sorts before '_'. It holds 2131624069 and
     * 2131624070, while the five Button_ variants below take 2131624064 through 2131624068.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 2131624069;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131624070;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131624064;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131624065;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131624066;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131624067;
    public static final int Base_Widget_AppCompat_Button_Small = 2131624068;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131624071;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131624072;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131624073;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131624074;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131624075;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131624076;
    public static final int Base_Widget_AppCompat_EditText = 2131624077;
    public static final int Base_Widget_AppCompat_ImageButton = 2131624078;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131624079;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131624080;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131624081;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131624082;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131624083;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131624084;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131624085;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131624086;
    public static final int Base_Widget_AppCompat_ListMenuView = 2131624087;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131624088;
    public static final int Base_Widget_AppCompat_ListView = 2131624089;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131624090;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131624091;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131624092;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131624093;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131624094;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131624095;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131624096;
    public static final int Base_Widget_AppCompat_RatingBar = 2131624097;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131624098;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131624099;
    public static final int Base_Widget_AppCompat_SearchView = 2131624100;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131624101;
    public static final int Base_Widget_AppCompat_SeekBar = 2131624102;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131624103;
    public static final int Base_Widget_AppCompat_Spinner = 2131624104;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131624105;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131624106;
    public static final int Base_Widget_AppCompat_Toolbar = 2131624107;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131624108;
    /**
     * ButtonUC2 continues at 2131624109, one above the last Base_Widget value. CardView and its
     * Dark and Light variants then take 2131624110 to 2131624112.
     */
    public static final int ButtonUC2 = 2131624109;
    public static final int CardView = 2131624110;
    public static final int CardView_Dark = 2131624111;
    public static final int CardView_Light = 2131624112;
    /**
     * The Common-prefixed groups that follow share one layout. A base name comes first, then its
     * underscore-suffixed parts, then a name ending in Theme, which is declared right after the
     * base.
     */
    public static final int CommonATVTheme = 2131624113;
    public static final int CommonActorTB6Card = 2131624114;
    /**
     * The Theme variant is declared second but numbered last, at 2131624117. Its two underscore
     * parts below it take 2131624115 and 2131624116, since the values rank '_' ahead of the letter
     * 'T' while ASCII ranks 'T' (84) ahead of '_' (95).
     */
    public static final int CommonActorTB6CardTheme = 2131624117;
    public static final int CommonActorTB6Card_ImageStyle = 2131624115;
    public static final int CommonActorTB6Card_TitleStyle = 2131624116;
    public static final int CommonBaseCard = 2131624118;
    /**
     * CommonCardTheme (2131624119) and CommonHomeTheme (2131624120) sit between card groups and
     * follow the one-step climb.
     */
    public static final int CommonCardTheme = 2131624119;
    public static final int CommonHomeTheme = 2131624120;
    public static final int CommonImageCard = 2131624121;
    public static final int CommonImageCard_BadgeStyle = 2131624122;
    public static final int CommonImageCard_ContentStyle = 2131624123;
    public static final int CommonImageCard_IconSelectedStyle = 2131624124;
    public static final int CommonImageCard_ImageStyle = 2131624125;
    public static final int CommonImageCard_InfoAreaStyle = 2131624126;
    public static final int CommonImageCard_TitleStyle = 2131624127;
    public static final int CommonLR3Card = 2131624128;
    /**
     * The same rule holds here. CommonLR3CardTheme is 2131624133, after the four underscore parts
     * numbered 2131624129 to 2131624132.
     */
    public static final int CommonLR3CardTheme = 2131624133;
    public static final int CommonLR3Card_BadgeStyle = 2131624129;
    public static final int CommonLR3Card_ContentStyle = 2131624130;
    public static final int CommonLR3Card_ImageStyle = 2131624131;
    public static final int CommonLR3Card_TitleStyle = 2131624132;
    public static final int CommonLRSportsCard = 2131624134;
    /**
     * This group has only two underscore parts, 2131624135 and 2131624136, so its Theme value
     * lands at 2131624137.
     */
    public static final int CommonLRSportsCardTheme = 2131624137;
    public static final int CommonLRSportsCard_ContentStyle = 2131624135;
    public static final int CommonLRSportsCard_ImageStyle = 2131624136;
    public static final int CommonSeriesCenter10Card = 2131624138;
    public static final int CommonSeriesCenter10CardTheme = 2131624143;
    public static final int CommonSeriesCenter10Card_BadgeStyle = 2131624139;
    public static final int CommonSeriesCenter10Card_ContentStyle = 2131624140;
    public static final int CommonSeriesCenter10Card_ImageStyle = 2131624141;
    public static final int CommonSeriesCenter10Card_TitleStyle = 2131624142;
    public static final int CommonSeriesGroupCenter10Card = 2131624144;
    /**
     * This Theme value, 2131624148, follows the three underscore parts numbered 2131624145 to
     * 2131624147. The next group, CommonTB3Card, then starts at 2131624149.
     */
    public static final int CommonSeriesGroupCenter10CardTheme = 2131624148;
    public static final int CommonSeriesGroupCenter10Card_ContentStyle = 2131624145;
    public static final int CommonSeriesGroupCenter10Card_ImageStyle = 2131624146;
    public static final int CommonSeriesGroupCenter10Card_TitleStyle = 2131624147;
    public static final int CommonTB3Card = 2131624149;
    public static final int CommonTB3CardTheme = 2131624152;
    public static final int CommonTB3Card_ImageStyle = 2131624150;
    public static final int CommonTB3Card_TitleStyle = 2131624151;
    public static final int CommonTB6Card = 2131624153;
    public static final int CommonTB6CardTheme = 2131624158;
    public static final int CommonTB6Card_ContentStyle = 2131624154;
    public static final int CommonTB6Card_ImageStyle = 2131624155;
    public static final int CommonTB6Card_InfoAreaStyle = 2131624156;
    public static final int CommonTB6Card_TitleStyle = 2131624157;
    public static final int CommonTransparentTheme = 2131624159;
    /**
     * This is a blank final, given 2131624160 in the static block, which fits between the
     * neighbouring values 2131624159 and 2131624161. Because it is not a constant expression, it
     * cannot serve as a switch case label, and each read goes through this class at run time.
     */
    public static final int DefaultTheme;
    public static final int DialogBtnTextStyle = 2131624161;
    public static final int DialogButton = 2131624162;
    /**
     * The names Dialog_FullScreen and Dialog_Fullscreen differ only in the case of one letter.
     * Java treats them as separate fields with separate ids, 2131624163 and 2131624164, so mixing
     * up the spelling silently selects the other value.
     */
    public static final int Dialog_FullScreen = 2131624163;
    public static final int Dialog_Fullscreen = 2131624164;
    public static final int EditTextUC = 2131624165;
    public static final int ErrPromptView = 2131624166;
    public static final int FocusStyle = 2131624167;
    public static final int Fullscreen_dialog = 2131624168;
    public static final int ImgCodeView = 2131624169;
    /**
     * After ImgCodeView at 2131624169 the values jump to 2131624171, and no field in this class
     * holds 2131624170.
     */
    public static final int MenuDialog_Fullscreen = 2131624171;
    public static final int NoDisplay = 2131624172;
    /**
     * The Platform_ run covers 2131624173 to 2131624182 in strict one-step order, since none of
     * its names sets '_' against a letter at the same position.
     */
    public static final int Platform_AppCompat = 2131624173;
    public static final int Platform_AppCompat_Light = 2131624174;
    public static final int Platform_ThemeOverlay_AppCompat = 2131624175;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131624176;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131624177;
    public static final int Platform_V21_AppCompat = 2131624178;
    public static final int Platform_V21_AppCompat_Light = 2131624179;
    public static final int Platform_V25_AppCompat = 2131624180;
    public static final int Platform_V25_AppCompat_Light = 2131624181;
    public static final int Platform_Widget_AppCompat_Spinner = 2131624182;
    public static final int PlayerAppTheme_AppBarOverlay = 2131624183;
    public static final int PlayerAppTheme_PopupOverlay = 2131624184;
    public static final int PlayerTheme = 2131624185;
    /**
     * The RtlOverlay entries take 2131624186 to 2131624200, and the two RtlUnderlay entries follow
     * at 2131624201 and 2131624202.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131624186;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131624187;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131624188;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131624189;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131624190;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131624191;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131624192;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131624193;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131624194;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131624195;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131624196;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131624197;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131624198;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131624199;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131624200;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131624201;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131624202;
    /**
     * SettingBar is 2131624203 and StartActivityTheme is 2131624205, so no field in this class
     * holds 2131624204.
     */
    public static final int SettingBar = 2131624203;
    public static final int StartActivityTheme = 2131624205;
    /**
     * The TextAppearance_AppCompat run begins at 2131624206 and rises by one per line through the
     * notification entries, ending at 2131624263.
     */
    public static final int TextAppearance_AppCompat = 2131624206;
    public static final int TextAppearance_AppCompat_Body1 = 2131624207;
    public static final int TextAppearance_AppCompat_Body2 = 2131624208;
    public static final int TextAppearance_AppCompat_Button = 2131624209;
    public static final int TextAppearance_AppCompat_Caption = 2131624210;
    public static final int TextAppearance_AppCompat_Display1 = 2131624211;
    public static final int TextAppearance_AppCompat_Display2 = 2131624212;
    public static final int TextAppearance_AppCompat_Display3 = 2131624213;
    public static final int TextAppearance_AppCompat_Display4 = 2131624214;
    public static final int TextAppearance_AppCompat_Headline = 2131624215;
    public static final int TextAppearance_AppCompat_Inverse = 2131624216;
    public static final int TextAppearance_AppCompat_Large = 2131624217;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131624218;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131624219;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131624220;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131624221;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131624222;
    public static final int TextAppearance_AppCompat_Medium = 2131624223;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131624224;
    public static final int TextAppearance_AppCompat_Menu = 2131624225;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131624226;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131624227;
    public static final int TextAppearance_AppCompat_Small = 2131624228;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131624229;
    public static final int TextAppearance_AppCompat_Subhead = 2131624230;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131624231;
    public static final int TextAppearance_AppCompat_Title = 2131624232;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131624233;
    public static final int TextAppearance_AppCompat_Tooltip = 2131624234;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131624235;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131624236;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131624237;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131624238;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131624239;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131624240;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131624241;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131624242;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131624243;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131624244;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131624245;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131624246;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131624247;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131624248;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131624249;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131624250;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131624251;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131624252;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131624253;
    public static final int TextAppearance_Compat_Notification = 2131624254;
    public static final int TextAppearance_Compat_Notification_Info = 2131624255;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131624256;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131624257;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624258;
    public static final int TextAppearance_Compat_Notification_Media = 2131624259;
    public static final int TextAppearance_Compat_Notification_Time = 2131624260;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131624261;
    public static final int TextAppearance_Compat_Notification_Title = 2131624262;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131624263;
    public static final int TextAppearance_Leanback = 2131624264;
    /**
     * LeanbackBase is declared second but holds 2131624272, because the seven Leanback_ entries
     * below it take 2131624265 to 2131624271 first.
     */
    public static final int TextAppearance_LeanbackBase = 2131624272;
    public static final int TextAppearance_Leanback_Header = 2131624265;
    public static final int TextAppearance_Leanback_Header_Section = 2131624266;
    public static final int TextAppearance_Leanback_ImageCardView = 2131624267;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2131624268;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2131624269;
    public static final int TextAppearance_Leanback_Row_Header = 2131624270;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2131624271;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131624273;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131624274;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131624275;
    /**
     * Theme holds 2131624276. The ThemeOverlay_ lines that follow it carry 2131624298 to
     * 2131624304, after the entire Theme_ run from 2131624277 to 2131624297, again because 'O'
     * sorts before '_'.
     */
    public static final int Theme = 2131624276;
    public static final int ThemeOverlay_AppCompat = 2131624298;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131624299;
    public static final int ThemeOverlay_AppCompat_Dark = 2131624300;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131624301;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131624302;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131624303;
    public static final int ThemeOverlay_AppCompat_Light = 2131624304;
    public static final int Theme_AppCompat = 2131624277;
    public static final int Theme_AppCompat_CompactMenu = 2131624278;
    public static final int Theme_AppCompat_DayNight = 2131624279;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131624280;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131624281;
    /**
     * The DayNight DialogWhenLarge entry holds 2131624284, above Dialog_Alert (2131624282) and
     * Dialog_MinWidth (2131624283) declared after it. The plain and Light families repeat this
     * ordering.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131624284;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131624282;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131624283;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131624285;
    public static final int Theme_AppCompat_Dialog = 2131624286;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131624289;
    public static final int Theme_AppCompat_Dialog_Alert = 2131624287;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131624288;
    public static final int Theme_AppCompat_Light = 2131624290;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131624291;
    public static final int Theme_AppCompat_Light_Dialog = 2131624292;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131624295;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131624293;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131624294;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131624296;
    public static final int Theme_AppCompat_NoActionBar = 2131624297;
    /**
     * The count resumes at 2131624305, one above the highest value before it, 2131624304 for
     * ThemeOverlay_AppCompat_Light. It does not follow 2131624297, the value on the line just
     * above.
     */
    public static final int TransparentTheme = 2131624305;
    public static final int UpdateTheme = 2131624306;
    public static final int VersionDetaildialog = 2131624307;
    /**
     * The Widget_AppCompat block starts at 2131624308, following VersionDetaildialog at
     * 2131624307.
     */
    public static final int Widget_AppCompat_ActionBar = 2131624308;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131624309;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131624310;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131624311;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131624312;
    public static final int Widget_AppCompat_ActionButton = 2131624313;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131624314;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131624315;
    public static final int Widget_AppCompat_ActionMode = 2131624316;
    public static final int Widget_AppCompat_ActivityChooserView = 2131624317;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131624318;
    public static final int Widget_AppCompat_Button = 2131624319;
    /**
     * ButtonBar again outranks Button_ in the text. It holds 2131624325 and 2131624326, while the
     * Button_ variants take 2131624320 to 2131624324.
     */
    public static final int Widget_AppCompat_ButtonBar = 2131624325;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131624326;
    public static final int Widget_AppCompat_Button_Borderless = 2131624320;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131624321;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131624322;
    public static final int Widget_AppCompat_Button_Colored = 2131624323;
    public static final int Widget_AppCompat_Button_Small = 2131624324;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131624327;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131624328;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131624329;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131624330;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131624331;
    public static final int Widget_AppCompat_EditText = 2131624332;
    public static final int Widget_AppCompat_ImageButton = 2131624333;
    public static final int Widget_AppCompat_Light_ActionBar = 2131624334;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131624335;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131624336;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131624337;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131624338;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131624339;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131624340;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131624341;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131624342;
    public static final int Widget_AppCompat_Light_ActionButton = 2131624343;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131624344;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131624345;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131624346;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131624347;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131624348;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131624349;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131624350;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131624351;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131624352;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131624353;
    public static final int Widget_AppCompat_Light_SearchView = 2131624354;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131624355;
    public static final int Widget_AppCompat_ListMenuView = 2131624356;
    public static final int Widget_AppCompat_ListPopupWindow = 2131624357;
    public static final int Widget_AppCompat_ListView = 2131624358;
    public static final int Widget_AppCompat_ListView_DropDown = 2131624359;
    public static final int Widget_AppCompat_ListView_Menu = 2131624360;
    public static final int Widget_AppCompat_PopupMenu = 2131624361;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131624362;
    public static final int Widget_AppCompat_PopupWindow = 2131624363;
    public static final int Widget_AppCompat_ProgressBar = 2131624364;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131624365;
    public static final int Widget_AppCompat_RatingBar = 2131624366;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2131624367;
    public static final int Widget_AppCompat_RatingBar_Small = 2131624368;
    public static final int Widget_AppCompat_SearchView = 2131624369;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131624370;
    public static final int Widget_AppCompat_SeekBar = 2131624371;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2131624372;
    public static final int Widget_AppCompat_Spinner = 2131624373;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131624374;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131624375;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131624376;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131624377;
    public static final int Widget_AppCompat_Toolbar = 2131624378;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131624379;
    public static final int Widget_Compat_NotificationActionContainer = 2131624380;
    public static final int Widget_Compat_NotificationActionText = 2131624381;
    public static final int Widget_Leanback = 2131624382;
    /**
     * LeanbackBase is declared second but is numbered 2131624405, after every Widget_Leanback_
     * entry, the highest of which is TitleView at 2131624404.
     */
    public static final int Widget_LeanbackBase = 2131624405;
    public static final int Widget_Leanback_BaseCardViewStyle = 2131624383;
    public static final int Widget_Leanback_GridItems = 2131624384;
    public static final int Widget_Leanback_Header = 2131624385;
    public static final int Widget_Leanback_Headers = 2131624386;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2131624387;
    public static final int Widget_Leanback_ImageCardView = 2131624388;
    /**
     * ImageCardViewStyle holds 2131624395, after the six ImageCardView_ parts below it, which run
     * from 2131624389 to 2131624394.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 2131624395;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2131624389;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2131624390;
    public static final int Widget_Leanback_ImageCardView_IconSelectedStyle = 2131624391;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2131624392;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2131624393;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2131624394;
    public static final int Widget_Leanback_Row = 2131624396;
    public static final int Widget_Leanback_Row_Header = 2131624397;
    /**
     * HeaderDock is 2131624399, yet Header_Description, declared below it, is 2131624398. This is
     * the same '_' against letter ordering at a deeper level of the name.
     */
    public static final int Widget_Leanback_Row_HeaderDock = 2131624399;
    public static final int Widget_Leanback_Row_Header_Description = 2131624398;
    public static final int Widget_Leanback_Rows = 2131624400;
    public static final int Widget_Leanback_Title = 2131624401;
    /**
     * TitleView is 2131624404, while Title_Icon and Title_Text below it are 2131624402 and
     * 2131624403.
     */
    public static final int Widget_Leanback_TitleView = 2131624404;
    public static final int Widget_Leanback_Title_Icon = 2131624402;
    public static final int Widget_Leanback_Title_Text = 2131624403;
    /**
     * At 2131624406 this is the last upper-case name. Every lower-case name sorts after it in
     * ASCII, since 'a' (97) is greater than 'Z' (90).
     */
    public static final int Widget_Support_CoordinatorLayout = 2131624406;
    /**
     * Lower-case names pick up at 2131624407, so the value order crosses the case boundary without
     * a jump.
     */
    public static final int common_dialog = 2131624407;
    public static final int common_feedback_dialog = 2131624408;
    public static final int common_no_animation = 2131624409;
    public static final int common_statusbar_light_text = 2131624410;
    public static final int common_statusbar_text = 2131624411;
    /**
     * This is a blank final, assigned 2131624412 in the static block, which sits between
     * 2131624411 above and the 2131624413 given to dialog.
     */
    public static final int custom_animation_toast;
    public static final int dialog;
    public static final int dialog_anim = 2131624414;
    /**
     * This is a blank final, assigned 2131624415. The inline dialog_anim (2131624414) falls
     * between the two blank finals dialog and dialog_filter.
     */
    public static final int dialog_filter;
    public static final int home_team_name = 2131624416;
    public static final int home_team_name_semi = 2131624417;
    public static final int home_team_round = 2131624418;
    /**
     * This is a blank final, assigned 2131624419. The next field jumps to 2131624436, and no field
     * in this class holds 2131624420 through 2131624435.
     */
    public static final int loading_dialog;
    public static final int recyclerview_item_header_nums = 2131624436;
    public static final int recyclerview_item_header_title = 2131624437;
    public static final int recyclerview_type_competition_title = 2131624438;
    public static final int scrollbar_shape_style = 2131624439;
    public static final int sports_item_common_subtitle = 2131624440;
    public static final int sports_item_common_title = 2131624441;
    public static final int sports_item_common_title_container = 2131624442;
    public static final int sports_item_common_title_focus = 2131624443;
    public static final int textMarquee = 2131624444;
    public static final int transparentactivity = 2131624445;
    public static final int user_agreement = 2131624446;
    /**
     * At 2131624447 this is the largest value among the fields here, so the ids span 2131623937 to
     * 2131624447.
     */
    public static final int user_agreement_title = 2131624447;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Each blank final must be assigned exactly once here. javac rejects a second assignment,
        // and it also rejects the class if any of the five is left unassigned at the end of this
        // block. None of these lines reads another field, so their order does not matter.
        DefaultTheme = 2131624160;
        // The value 2131624412 keeps the lower-case run rising by one from common_statusbar_text
        // at 2131624411.
        custom_animation_toast = 2131624412;
        // The value 2131624413 sits directly below dialog_anim, which is inline at 2131624414.
        dialog = 2131624413;
        // The value 2131624415 sits directly above dialog_anim (2131624414) and below
        // home_team_name (2131624416).
        dialog_filter = 2131624415;
        // The value 2131624419 follows home_team_round at 2131624418 and is the last value before
        // the jump to 2131624436.
        loading_dialog = 2131624419;
    }
}
