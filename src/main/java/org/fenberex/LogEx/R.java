package org.fenberex.LogEx;

public final class R {

    public static final class anim {
        public static final int scale_in = 2130968576;
        public static final int scale_out = 2130968577;
    }

    public static final class attr {
        public static final int colorKeyBorder = 2130771998;
        public static final int colorKeyFontBig = 2130772003;
        public static final int colorKeyFontSmall = 2130772004;
        public static final int colorKeyNormalCenter = 2130771999;
        public static final int colorKeyNormalSide = 2130772000;
        public static final int colorKeyPressedCenter = 2130772001;
        public static final int colorKeyPressedSide = 2130772002;
        public static final int colorKeyboard = 2130771996;
        public static final int colorKeyboard2 = 2130771997;
        public static final int colorMinikey = 2130772005;
        public static final int colorMinikeyBg = 2130772006;
        public static final int colorMinikeyHigh = 2130772009;
        public static final int colorPrevFont = 2130772007;
        public static final int colorPrevHigh = 2130772008;
        public static final int coordinatorLayoutStyle = 2130771968;
        public static final int fastScrollEnabled = 2130771990;
        public static final int fastScrollHorizontalThumbDrawable = 2130771993;
        public static final int fastScrollHorizontalTrackDrawable = 2130771994;
        public static final int fastScrollVerticalThumbDrawable = 2130771991;
        public static final int fastScrollVerticalTrackDrawable = 2130771992;
        public static final int font = 2130771984;
        public static final int fontProviderAuthority = 2130771977;
        public static final int fontProviderCerts = 2130771980;
        public static final int fontProviderFetchStrategy = 2130771981;
        public static final int fontProviderFetchTimeout = 2130771982;
        public static final int fontProviderPackage = 2130771978;
        public static final int fontProviderQuery = 2130771979;
        public static final int fontStyle = 2130771983;
        public static final int fontWeight = 2130771985;
        public static final int keyWidth = 2130772011;
        public static final int keyboardHeight = 2130771995;
        public static final int keylines = 2130771969;
        public static final int layoutManager = 2130771986;
        public static final int layout_anchor = 2130771972;
        public static final int layout_anchorGravity = 2130771974;
        public static final int layout_behavior = 2130771971;
        public static final int layout_dodgeInsetEdges = 2130771976;
        public static final int layout_insetEdge = 2130771975;
        public static final int layout_keyline = 2130771973;
        public static final int reverseLayout = 2130771988;
        public static final int selectedColor = 2130772010;
        public static final int spanCount = 2130771987;
        public static final int stackFromEnd = 2130771989;
        public static final int statusBarBackground = 2130771970;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131230723;
        public static final int notification_icon_bg_color = 2131230724;
        public static final int notification_material_background_media_default_color = 2131230720;
        public static final int primary_text_default_material_dark = 2131230721;
        public static final int ripple_material_light = 2131230725;
        public static final int secondary_text_default_material_dark = 2131230722;
        public static final int secondary_text_default_material_light = 2131230726;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131492868;
        public static final int compat_button_inset_vertical_material = 2131492869;
        public static final int compat_button_padding_horizontal_material = 2131492870;
        public static final int compat_button_padding_vertical_material = 2131492871;
        public static final int compat_control_corner_material = 2131492872;
        public static final int fastscroll_default_thickness = 2131492884;
        public static final int fastscroll_margin = 2131492885;
        public static final int fastscroll_minimum_range = 2131492886;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131492887;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131492888;
        public static final int item_touch_helper_swipe_escape_velocity = 2131492889;
        public static final int notification_action_icon_size = 2131492873;
        public static final int notification_action_text_size = 2131492874;
        public static final int notification_big_circle_margin = 2131492875;
        public static final int notification_content_margin_start = 2131492865;
        public static final int notification_large_icon_height = 2131492876;
        public static final int notification_large_icon_width = 2131492877;
        public static final int notification_main_column_padding_top = 2131492866;
        public static final int notification_media_narrow_margin = 2131492867;
        public static final int notification_right_icon_size = 2131492878;
        public static final int notification_right_side_padding_top = 2131492864;
        public static final int notification_small_icon_background_padding = 2131492879;
        public static final int notification_small_icon_size_as_large = 2131492880;
        public static final int notification_subtext_size = 2131492881;
        public static final int notification_top_pad = 2131492882;
        public static final int notification_top_pad_large_text = 2131492883;
    }

    public static final class drawable {
        public static final int back = 2130837504;
        public static final int bakckground_set_edittext = 2130837505;
        public static final int bgbtncancel = 2130837506;
        public static final int bgbtnok = 2130837507;
        public static final int chilun = 2130837508;
        public static final int colorpicker_alpha_slider = 2130837509;
        public static final int colorpicker_alpha_thumb = 2130837510;
        public static final int colorpicker_blue_slider = 2130837511;
        public static final int colorpicker_blue_thumb = 2130837512;
        public static final int colorpicker_green_slider = 2130837513;
        public static final int colorpicker_green_thumb = 2130837514;
        public static final int colorpicker_red_slider = 2130837515;
        public static final int colorpicker_red_thumb = 2130837516;
        public static final int dialogbackground = 2130837517;
        public static final int flags = 2130837518;
        public static final int ic_launcher = 2130837519;
        public static final int notification_action_background = 2130837520;
        public static final int notification_bg = 2130837521;
        public static final int notification_bg_low = 2130837522;
        public static final int notification_bg_low_normal = 2130837523;
        public static final int notification_bg_low_pressed = 2130837524;
        public static final int notification_bg_normal = 2130837525;
        public static final int notification_bg_normal_pressed = 2130837526;
        public static final int notification_icon_background = 2130837527;
        public static final int notification_template_icon_bg = 2130837530;
        public static final int notification_template_icon_low_bg = 2130837531;
        public static final int notification_tile_bg = 2130837528;
        public static final int notify_panel_notification_icon_bg = 2130837529;
    }

    public static final class id {
        public static final int action0 = 2131558468;
        public static final int actionBarViewButton = 2131558428;
        public static final int action_container = 2131558465;
        public static final int action_divider = 2131558472;
        public static final int action_image = 2131558466;
        public static final int action_text = 2131558467;
        public static final int actions = 2131558482;
        public static final int activityprivacyButtonCancel = 2131558431;
        public static final int activityprivacyButtonOk = 2131558432;
        public static final int activityprivacyCheckBox = 2131558430;
        public static final int activityprivacyWebView = 2131558429;
        public static final int all = 2131558422;
        public static final int async = 2131558423;
        public static final int blocking = 2131558424;
        public static final int bottom = 2131558407;
        public static final int cancel_action = 2131558469;
        public static final int candidateviewCyclerview = 2131558453;
        public static final int candidateviewImageView = 2131558458;
        public static final int candidateviewImageView2 = 2131558452;
        public static final int candidateviewLinearLayout1 = 2131558448;
        public static final int candidateviewLinearLayout2 = 2131558450;
        public static final int candidateviewTextView1 = 2131558449;
        public static final int center = 2131558408;
        public static final int center_horizontal = 2131558409;
        public static final int center_vertical = 2131558410;
        public static final int chronometer = 2131558477;
        public static final int clip_horizontal = 2131558411;
        public static final int clip_vertical = 2131558412;
        public static final int colorpickerLinearLayoutSeekbars = 2131558438;
        public static final int colorpickerSeekBarAlpha = 2131558445;
        public static final int colorpickerSeekBarBlue = 2131558443;
        public static final int colorpickerSeekBarGreen = 2131558441;
        public static final int colorpickerSeekBarRed = 2131558439;
        public static final int colorpickerTextViewAlpha = 2131558446;
        public static final int colorpickerTextViewBlue = 2131558444;
        public static final int colorpickerTextViewGreen = 2131558442;
        public static final int colorpickerTextViewRed = 2131558440;
        public static final int contentWebView = 2131558447;
        public static final int end = 2131558413;
        public static final int end_padder = 2131558484;
        public static final int fill = 2131558414;
        public static final int fill_horizontal = 2131558415;
        public static final int fill_vertical = 2131558416;
        public static final int fontpickerLinearLayoutCopyright = 2131558455;
        public static final int fontpickerLinearLayoutFill = 2131558454;
        public static final int fontpickerTextViewAppTitle = 2131558456;
        public static final int fontpickerTextViewCopyright = 2131558457;
        public static final int fontpickerTextViewTips = 2131558451;
        public static final int forever = 2131558425;
        public static final int icon = 2131558479;
        public static final int icon_group = 2131558483;
        public static final int idKeyboardView = 2131558459;
        public static final int info = 2131558478;
        public static final int italic = 2131558426;
        public static final int item_touch_helper_previous_elevation = 2131558406;
        public static final int left = 2131558417;
        public static final int line1 = 2131558400;
        public static final int line3 = 2131558401;
        public static final int mainButtonAgree = 2131558463;
        public static final int mainButtonCancel = 2131558494;
        public static final int mainButtonOK = 2131558493;
        public static final int mainCheckBoxAgree = 2131558462;
        public static final int mainImageView = 2131558498;
        public static final int mainImageViewAlpha = 2131558436;
        public static final int mainImageViewBar = 2131558435;
        public static final int mainImageViewColor = 2131558437;
        public static final int mainImageViewIcon = 2131558491;
        public static final int mainImageViewPad = 2131558434;
        public static final int mainLinearLayout = 2131558433;
        public static final int mainLinearLayout1 = 2131558461;
        public static final int mainLinearLayoutOutter = 2131558489;
        public static final int mainTextView = 2131558460;
        public static final int mainTextViewContent = 2131558492;
        public static final int mainTextViewTitle = 2131558490;
        public static final int mainandroid_ViewPager = 2131558499;
        public static final int media_actions = 2131558471;
        public static final int none = 2131558421;
        public static final int normal = 2131558427;
        public static final int notification_background = 2131558481;
        public static final int notification_main_column = 2131558474;
        public static final int notification_main_column_container = 2131558473;
        public static final int popupViewMinikeyboard = 2131558464;
        public static final int privacyButton = 2131558487;
        public static final int privacyButton2 = 2131558488;
        public static final int privacyCheckBox = 2131558486;
        public static final int privacyWebView = 2131558485;
        public static final int recyclerviewitemLinearLayout = 2131558495;
        public static final int recyclerviewitemTextView1 = 2131558496;
        public static final int right = 2131558418;
        public static final int right_icon = 2131558480;
        public static final int right_side = 2131558475;
        public static final int settingLinearLayout = 2131558497;
        public static final int settinggridviewitemImageView = 2131558501;
        public static final int settinggridviewitemTextView = 2131558500;
        public static final int start = 2131558419;
        public static final int status_bar_latest_event_content = 2131558470;
        public static final int tag_transition_group = 2131558402;
        public static final int text = 2131558403;
        public static final int text2 = 2131558404;
        public static final int textfieldactivityEditText = 2131558502;
        public static final int time = 2131558476;
        public static final int title = 2131558405;
        public static final int top = 2131558420;
        public static final int view_edit_wordsButtonAdd = 2131558503;
        public static final int view_edit_wordsButtonDelete = 2131558504;
        public static final int view_edit_wordsEditText = 2131558505;
        public static final int view_edit_wordsEditText2 = 2131558506;
        public static final int view_get_codeButton = 2131558507;
        public static final int view_get_codeEditText = 2131558508;
        public static final int view_get_codeEditTextResult = 2131558509;
        public static final int viewthemeButton1 = 2131558512;
        public static final int viewthemeGridView = 2131558513;
        public static final int viewthemeImageButton1 = 2131558516;
        public static final int viewthemeImageButton2 = 2131558517;
        public static final int viewthemeImageButton3 = 2131558518;
        public static final int viewthemeLinearLayout = 2131558511;
        public static final int viewthemeRelativeLayout = 2131558510;
        public static final int viewthemeSpinner1 = 2131558515;
        public static final int viewthemekeyboardheight = 2131558514;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296256;
        public static final int status_bar_notification_info_maxnum = 2131296257;
    }

    public static final class layout {
        public static final int actionBarView = 2130903040;
        public static final int activityprivacy = 2130903041;
        public static final int colorpicker = 2130903042;
        public static final int content = 2130903043;
        public static final int fontpicker = 2130903044;
        public static final int keyboardview = 2130903045;
        public static final int main = 2130903046;
        public static final int minikeyboard = 2130903047;
        public static final int notification_action = 2130903048;
        public static final int notification_action_tombstone = 2130903049;
        public static final int notification_media_action = 2130903050;
        public static final int notification_media_cancel_action = 2130903051;
        public static final int notification_template_big_media = 2130903052;
        public static final int notification_template_big_media_custom = 2130903053;
        public static final int notification_template_big_media_narrow = 2130903054;
        public static final int notification_template_big_media_narrow_custom = 2130903055;
        public static final int notification_template_custom_big = 2130903056;
        public static final int notification_template_icon_group = 2130903057;
        public static final int notification_template_lines_media = 2130903058;
        public static final int notification_template_media = 2130903059;
        public static final int notification_template_media_custom = 2130903060;
        public static final int notification_template_part_chronometer = 2130903061;
        public static final int notification_template_part_time = 2130903062;
        public static final int popupview = 2130903063;
        public static final int privacy = 2130903064;
        public static final int privacyDialog = 2130903065;
        public static final int recyclerviewitem = 2130903066;
        public static final int setting = 2130903067;
        public static final int settinggridviewitem = 2130903068;
        public static final int test = 2130903069;
        public static final int textfieldactivity = 2130903070;
        public static final int view_edit_words = 2130903071;
        public static final int view_get_code = 2130903072;
        public static final int view_theme = 2130903073;
    }

    public static final class string {
        public static final int app_name = 2131361792;
        public static final int hello_world = 2131361793;
        public static final int notice_agree = 2131361795;
        public static final int status_bar_notification_info_overflow = 2131361794;
    }

    public static final class style {
        public static final int AppTheme = 2131165189;
        public static final int DialogActivity = 2131165191;
        public static final int TextAppearance_Compat_Notification = 2131165194;
        public static final int TextAppearance_Compat_Notification_Info = 2131165195;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131165184;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131165200;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131165188;
        public static final int TextAppearance_Compat_Notification_Media = 2131165185;
        public static final int TextAppearance_Compat_Notification_Time = 2131165196;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131165186;
        public static final int TextAppearance_Compat_Notification_Title = 2131165197;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131165187;
        public static final int TransparentActivity = 2131165190;
        public static final int Widget_Compat_NotificationActionContainer = 2131165198;
        public static final int Widget_Compat_NotificationActionText = 2131165199;
        public static final int Widget_Support_CoordinatorLayout = 2131165193;
        public static final int animation = 2131165192;
    }

    public static final class transition {
        public static final int explode = 2131034112;
    }

    public static final class xml {
        public static final int chKeyboard = 2131099648;
        public static final int input_method = 2131099649;
        public static final int keyboard = 2131099650;
        public static final int nullKeyboard = 2131099651;
        public static final int signKeyboard = 2131099652;
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int keyboard_colorKeyBorder = 3;
        public static final int keyboard_colorKeyFontBig = 8;
        public static final int keyboard_colorKeyFontSmall = 9;
        public static final int keyboard_colorKeyNormalCenter = 4;
        public static final int keyboard_colorKeyNormalSide = 5;
        public static final int keyboard_colorKeyPressedCenter = 6;
        public static final int keyboard_colorKeyPressedSide = 7;
        public static final int keyboard_colorKeyboard = 1;
        public static final int keyboard_colorKeyboard2 = 2;
        public static final int keyboard_colorMinikey = 10;
        public static final int keyboard_colorMinikeyBg = 11;
        public static final int keyboard_colorMinikeyHigh = 14;
        public static final int keyboard_colorPrevFont = 12;
        public static final int keyboard_colorPrevHigh = 13;
        public static final int keyboard_keyboardHeight = 0;
        public static final int miniKeyboard_keyWidth = 1;
        public static final int miniKeyboard_selectedColor = 0;
        public static final int[] CoordinatorLayout = {R.attr.keylines, R.attr.statusBarBackground};
        public static final int[] CoordinatorLayout_Layout = {16842931, R.attr.layout_behavior, R.attr.layout_anchor, R.attr.layout_keyline, R.attr.layout_anchorGravity, R.attr.layout_insetEdge, R.attr.layout_dodgeInsetEdges};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
        public static final int[] RecyclerView = {16842948, 16842993, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd, R.attr.fastScrollEnabled, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable};
        public static final int[] keyboard = {R.attr.keyboardHeight, R.attr.colorKeyboard, R.attr.colorKeyboard2, R.attr.colorKeyBorder, R.attr.colorKeyNormalCenter, R.attr.colorKeyNormalSide, R.attr.colorKeyPressedCenter, R.attr.colorKeyPressedSide, R.attr.colorKeyFontBig, R.attr.colorKeyFontSmall, R.attr.colorMinikey, R.attr.colorMinikeyBg, R.attr.colorPrevFont, R.attr.colorPrevHigh, R.attr.colorMinikeyHigh};
        public static final int[] miniKeyboard = {R.attr.selectedColor, R.attr.keyWidth};
    }
}
