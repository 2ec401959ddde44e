package org.fenberex.BitmapOperator;

public final class R {
    public static final class anim {
        public static final int scale_in=0x7f040000;
        public static final int scale_out=0x7f040001;
    }
    public static final class attr {
        public static final int colorKeyBorder=0x7f01001e;
        public static final int colorKeyFontBig=0x7f010023;
        public static final int colorKeyFontSmall=0x7f010024;
        public static final int colorKeyNormalCenter=0x7f01001f;
        public static final int colorKeyNormalSide=0x7f010020;
        public static final int colorKeyPressedCenter=0x7f010021;
        public static final int colorKeyPressedSide=0x7f010022;
        public static final int colorKeyboard=0x7f01001c;
        public static final int colorKeyboard2=0x7f01001d;
        public static final int colorMinikey=0x7f010025;
        public static final int colorMinikeyBg=0x7f010026;
        public static final int colorMinikeyHigh=0x7f010029;
        public static final int colorPrevFont=0x7f010027;
        public static final int colorPrevHigh=0x7f010028;
        public static final int coordinatorLayoutStyle=0x7f010000;
        public static final int fastScrollEnabled=0x7f010016;
        public static final int fastScrollHorizontalThumbDrawable=0x7f010019;
        public static final int fastScrollHorizontalTrackDrawable=0x7f01001a;
        public static final int fastScrollVerticalThumbDrawable=0x7f010017;
        public static final int fastScrollVerticalTrackDrawable=0x7f010018;
        public static final int font=0x7f010010;
        public static final int fontProviderAuthority=0x7f010009;
        public static final int fontProviderCerts=0x7f01000c;
        public static final int fontProviderFetchStrategy=0x7f01000d;
        public static final int fontProviderFetchTimeout=0x7f01000e;
        public static final int fontProviderPackage=0x7f01000a;
        public static final int fontProviderQuery=0x7f01000b;
        public static final int fontStyle=0x7f01000f;
        public static final int fontWeight=0x7f010011;
        public static final int keyWidth=0x7f01002b;
        public static final int keyboardHeight=0x7f01001b;
        public static final int keylines=0x7f010001;
        public static final int layoutManager=0x7f010012;
        public static final int layout_anchor=0x7f010004;
        public static final int layout_anchorGravity=0x7f010006;
        public static final int layout_behavior=0x7f010003;
        public static final int layout_dodgeInsetEdges=0x7f010008;
        public static final int layout_insetEdge=0x7f010007;
        public static final int layout_keyline=0x7f010005;
        public static final int reverseLayout=0x7f010014;
        public static final int selectedColor=0x7f01002a;
        public static final int spanCount=0x7f010013;
        public static final int stackFromEnd=0x7f010015;
        public static final int statusBarBackground=0x7f010002;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f0b0000;
    }
    public static final class color {
        public static final int notification_action_color_filter=0x7f080003;
        public static final int notification_icon_bg_color=0x7f080004;
        public static final int notification_material_background_media_default_color=0x7f080000;
        public static final int primary_text_default_material_dark=0x7f080001;
        public static final int ripple_material_light=0x7f080005;
        public static final int secondary_text_default_material_dark=0x7f080002;
        public static final int secondary_text_default_material_light=0x7f080006;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=0x7f0c0004;
        public static final int compat_button_inset_vertical_material=0x7f0c0005;
        public static final int compat_button_padding_horizontal_material=0x7f0c0006;
        public static final int compat_button_padding_vertical_material=0x7f0c0007;
        public static final int compat_control_corner_material=0x7f0c0008;
        public static final int fastscroll_default_thickness=0x7f0c0014;
        public static final int fastscroll_margin=0x7f0c0015;
        public static final int fastscroll_minimum_range=0x7f0c0016;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0c0017;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0c0018;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f0c0019;
        public static final int notification_action_icon_size=0x7f0c0009;
        public static final int notification_action_text_size=0x7f0c000a;
        public static final int notification_big_circle_margin=0x7f0c000b;
        public static final int notification_content_margin_start=0x7f0c0001;
        public static final int notification_large_icon_height=0x7f0c000c;
        public static final int notification_large_icon_width=0x7f0c000d;
        public static final int notification_main_column_padding_top=0x7f0c0002;
        public static final int notification_media_narrow_margin=0x7f0c0003;
        public static final int notification_right_icon_size=0x7f0c000e;
        public static final int notification_right_side_padding_top=0x7f0c0000;
        public static final int notification_small_icon_background_padding=0x7f0c000f;
        public static final int notification_small_icon_size_as_large=0x7f0c0010;
        public static final int notification_subtext_size=0x7f0c0011;
        public static final int notification_top_pad=0x7f0c0012;
        public static final int notification_top_pad_large_text=0x7f0c0013;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bakckground_set_edittext=0x7f020001;
        public static final int bgbtncancel=0x7f020002;
        public static final int bgbtnok=0x7f020003;
        public static final int chilun=0x7f020004;
        public static final int colorpicker_alpha_slider=0x7f020005;
        public static final int colorpicker_alpha_thumb=0x7f020006;
        public static final int colorpicker_blue_slider=0x7f020007;
        public static final int colorpicker_blue_thumb=0x7f020008;
        public static final int colorpicker_green_slider=0x7f020009;
        public static final int colorpicker_green_thumb=0x7f02000a;
        public static final int colorpicker_red_slider=0x7f02000b;
        public static final int colorpicker_red_thumb=0x7f02000c;
        public static final int dialogbackground=0x7f02000d;
        public static final int flags=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int notification_action_background=0x7f020010;
        public static final int notification_bg=0x7f020011;
        public static final int notification_bg_low=0x7f020012;
        public static final int notification_bg_low_normal=0x7f020013;
        public static final int notification_bg_low_pressed=0x7f020014;
        public static final int notification_bg_normal=0x7f020015;
        public static final int notification_bg_normal_pressed=0x7f020016;
        public static final int notification_icon_background=0x7f020017;
        public static final int notification_template_icon_bg=0x7f02001a;
        public static final int notification_template_icon_low_bg=0x7f02001b;
        public static final int notification_tile_bg=0x7f020018;
        public static final int notify_panel_notification_icon_bg=0x7f020019;
    }
    public static final class id {
        public static final int action0=0x7f0d0044;
        public static final int actionBarViewButton=0x7f0d001c;
        public static final int action_container=0x7f0d0041;
        public static final int action_divider=0x7f0d0048;
        public static final int action_image=0x7f0d0042;
        public static final int action_text=0x7f0d0043;
        public static final int actions=0x7f0d0052;
        public static final int activityprivacyButtonCancel=0x7f0d001f;
        public static final int activityprivacyButtonOk=0x7f0d0020;
        public static final int activityprivacyCheckBox=0x7f0d001e;
        public static final int activityprivacyWebView=0x7f0d001d;
        public static final int all=0x7f0d0016;
        public static final int async=0x7f0d0017;
        public static final int blocking=0x7f0d0018;
        public static final int bottom=0x7f0d0007;
        public static final int cancel_action=0x7f0d0045;
        public static final int candidateviewCyclerview=0x7f0d0035;
        public static final int candidateviewImageView=0x7f0d003a;
        public static final int candidateviewImageView2=0x7f0d0034;
        public static final int candidateviewLinearLayout1=0x7f0d0030;
        public static final int candidateviewLinearLayout2=0x7f0d0032;
        public static final int candidateviewTextView1=0x7f0d0031;
        public static final int center=0x7f0d0008;
        public static final int center_horizontal=0x7f0d0009;
        public static final int center_vertical=0x7f0d000a;
        public static final int chronometer=0x7f0d004d;
        public static final int clip_horizontal=0x7f0d000b;
        public static final int clip_vertical=0x7f0d000c;
        public static final int colorpickerLinearLayoutSeekbars=0x7f0d0026;
        public static final int colorpickerSeekBarAlpha=0x7f0d002d;
        public static final int colorpickerSeekBarBlue=0x7f0d002b;
        public static final int colorpickerSeekBarGreen=0x7f0d0029;
        public static final int colorpickerSeekBarRed=0x7f0d0027;
        public static final int colorpickerTextViewAlpha=0x7f0d002e;
        public static final int colorpickerTextViewBlue=0x7f0d002c;
        public static final int colorpickerTextViewGreen=0x7f0d002a;
        public static final int colorpickerTextViewRed=0x7f0d0028;
        public static final int contentWebView=0x7f0d002f;
        public static final int end=0x7f0d000d;
        public static final int end_padder=0x7f0d0054;
        public static final int fill=0x7f0d000e;
        public static final int fill_horizontal=0x7f0d000f;
        public static final int fill_vertical=0x7f0d0010;
        public static final int fontpickerLinearLayoutCopyright=0x7f0d0037;
        public static final int fontpickerLinearLayoutFill=0x7f0d0036;
        public static final int fontpickerTextViewAppTitle=0x7f0d0038;
        public static final int fontpickerTextViewCopyright=0x7f0d0039;
        public static final int fontpickerTextViewTips=0x7f0d0033;
        public static final int forever=0x7f0d0019;
        public static final int icon=0x7f0d004f;
        public static final int icon_group=0x7f0d0053;
        public static final int idKeyboardView=0x7f0d003b;
        public static final int info=0x7f0d004e;
        public static final int italic=0x7f0d001a;
        public static final int item_touch_helper_previous_elevation=0x7f0d0006;
        public static final int left=0x7f0d0011;
        public static final int line1=0x7f0d0000;
        public static final int line3=0x7f0d0001;
        public static final int mainButtonAgree=0x7f0d003f;
        public static final int mainButtonCancel=0x7f0d005e;
        public static final int mainButtonOK=0x7f0d005d;
        public static final int mainCheckBoxAgree=0x7f0d003e;
        public static final int mainImageView=0x7f0d0062;
        public static final int mainImageViewAlpha=0x7f0d0024;
        public static final int mainImageViewBar=0x7f0d0023;
        public static final int mainImageViewColor=0x7f0d0025;
        public static final int mainImageViewIcon=0x7f0d005b;
        public static final int mainImageViewPad=0x7f0d0022;
        public static final int mainLinearLayout=0x7f0d0021;
        public static final int mainLinearLayout1=0x7f0d003d;
        public static final int mainLinearLayoutOutter=0x7f0d0059;
        public static final int mainTextView=0x7f0d003c;
        public static final int mainTextViewContent=0x7f0d005c;
        public static final int mainTextViewTitle=0x7f0d005a;
        public static final int mainandroid_ViewPager=0x7f0d0063;
        public static final int media_actions=0x7f0d0047;
        public static final int none=0x7f0d0015;
        public static final int normal=0x7f0d001b;
        public static final int notification_background=0x7f0d0051;
        public static final int notification_main_column=0x7f0d004a;
        public static final int notification_main_column_container=0x7f0d0049;
        public static final int popupViewMinikeyboard=0x7f0d0040;
        public static final int privacyButton=0x7f0d0057;
        public static final int privacyButton2=0x7f0d0058;
        public static final int privacyCheckBox=0x7f0d0056;
        public static final int privacyWebView=0x7f0d0055;
        public static final int recyclerviewitemLinearLayout=0x7f0d005f;
        public static final int recyclerviewitemTextView1=0x7f0d0060;
        public static final int right=0x7f0d0012;
        public static final int right_icon=0x7f0d0050;
        public static final int right_side=0x7f0d004b;
        public static final int settingLinearLayout=0x7f0d0061;
        public static final int settinggridviewitemImageView=0x7f0d0065;
        public static final int settinggridviewitemTextView=0x7f0d0064;
        public static final int start=0x7f0d0013;
        public static final int status_bar_latest_event_content=0x7f0d0046;
        public static final int tag_transition_group=0x7f0d0002;
        public static final int text=0x7f0d0003;
        public static final int text2=0x7f0d0004;
        public static final int textfieldactivityEditText=0x7f0d0066;
        public static final int time=0x7f0d004c;
        public static final int title=0x7f0d0005;
        public static final int top=0x7f0d0014;
        public static final int view_edit_wordsButtonAdd=0x7f0d0067;
        public static final int view_edit_wordsButtonDelete=0x7f0d0068;
        public static final int view_edit_wordsEditText=0x7f0d0069;
        public static final int view_edit_wordsEditText2=0x7f0d006a;
        public static final int view_get_codeButton=0x7f0d006b;
        public static final int view_get_codeEditText=0x7f0d006c;
        public static final int view_get_codeEditTextResult=0x7f0d006d;
        public static final int viewthemeButton1=0x7f0d0070;
        public static final int viewthemeGridView=0x7f0d0071;
        public static final int viewthemeImageButton1=0x7f0d0074;
        public static final int viewthemeImageButton2=0x7f0d0075;
        public static final int viewthemeImageButton3=0x7f0d0076;
        public static final int viewthemeLinearLayout=0x7f0d006f;
        public static final int viewthemeRelativeLayout=0x7f0d006e;
        public static final int viewthemeSpinner1=0x7f0d0073;
        public static final int viewthemekeyboardheight=0x7f0d0072;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha=0x7f090000;
        public static final int status_bar_notification_info_maxnum=0x7f090001;
    }
    public static final class layout {
        public static final int actionBarView=0x7f030000;
        public static final int activityprivacy=0x7f030001;
        public static final int colorpicker=0x7f030002;
        public static final int content=0x7f030003;
        public static final int fontpicker=0x7f030004;
        public static final int keyboardview=0x7f030005;
        public static final int main=0x7f030006;
        public static final int minikeyboard=0x7f030007;
        public static final int notification_action=0x7f030008;
        public static final int notification_action_tombstone=0x7f030009;
        public static final int notification_media_action=0x7f03000a;
        public static final int notification_media_cancel_action=0x7f03000b;
        public static final int notification_template_big_media=0x7f03000c;
        public static final int notification_template_big_media_custom=0x7f03000d;
        public static final int notification_template_big_media_narrow=0x7f03000e;
        public static final int notification_template_big_media_narrow_custom=0x7f03000f;
        public static final int notification_template_custom_big=0x7f030010;
        public static final int notification_template_icon_group=0x7f030011;
        public static final int notification_template_lines_media=0x7f030012;
        public static final int notification_template_media=0x7f030013;
        public static final int notification_template_media_custom=0x7f030014;
        public static final int notification_template_part_chronometer=0x7f030015;
        public static final int notification_template_part_time=0x7f030016;
        public static final int popupview=0x7f030017;
        public static final int privacy=0x7f030018;
        public static final int privacyDialog=0x7f030019;
        public static final int recyclerviewitem=0x7f03001a;
        public static final int setting=0x7f03001b;
        public static final int settinggridviewitem=0x7f03001c;
        public static final int test=0x7f03001d;
        public static final int textfieldactivity=0x7f03001e;
        public static final int view_edit_words=0x7f03001f;
        public static final int view_get_code=0x7f030020;
        public static final int view_theme=0x7f030021;
    }
    public static final class string {
        public static final int app_name=0x7f0a0000;
        public static final int hello_world=0x7f0a0001;
        public static final int notice_agree=0x7f0a0003;
        public static final int status_bar_notification_info_overflow=0x7f0a0002;
    }
    public static final class style {
        public static final int AppTheme=0x7f070005;
        public static final int DialogActivity=0x7f070007;
        public static final int TextAppearance_Compat_Notification=0x7f07000a;
        public static final int TextAppearance_Compat_Notification_Info=0x7f07000b;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f070000;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f070010;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f070004;
        public static final int TextAppearance_Compat_Notification_Media=0x7f070001;
        public static final int TextAppearance_Compat_Notification_Time=0x7f07000c;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f070002;
        public static final int TextAppearance_Compat_Notification_Title=0x7f07000d;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f070003;
        public static final int TransparentActivity=0x7f070006;
        public static final int Widget_Compat_NotificationActionContainer=0x7f07000e;
        public static final int Widget_Compat_NotificationActionText=0x7f07000f;
        public static final int Widget_Support_CoordinatorLayout=0x7f070009;
        public static final int animation=0x7f070008;
    }
    public static final class transition {
        public static final int explode=0x7f050000;
    }
    public static final class xml {
        public static final int chKeyboard=0x7f060000;
        public static final int input_method=0x7f060001;
        public static final int keyboard=0x7f060002;
        public static final int nullKeyboard=0x7f060003;
        public static final int signKeyboard=0x7f060004;
    }
    public static final class styleable {
        public static final int[] CoordinatorLayout=new int[]{
                0x7f010001, 0x7f010002
        };
        public static final int CoordinatorLayout_keylines=0;
        public static final int CoordinatorLayout_statusBarBackground=1;
        public static final int[] CoordinatorLayout_Layout=new int[]{
                0x010100b3, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity=0;
        public static final int CoordinatorLayout_Layout_layout_anchor=2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity=4;
        public static final int CoordinatorLayout_Layout_layout_behavior=1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge=5;
        public static final int CoordinatorLayout_Layout_layout_keyline=3;
        public static final int[] FontFamily=new int[]{
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
                0x7f01000d, 0x7f01000e
        };
        public static final int FontFamily_fontProviderAuthority=0;
        public static final int FontFamily_fontProviderCerts=3;
        public static final int FontFamily_fontProviderFetchStrategy=4;
        public static final int FontFamily_fontProviderFetchTimeout=5;
        public static final int FontFamily_fontProviderPackage=1;
        public static final int FontFamily_fontProviderQuery=2;
        public static final int[] FontFamilyFont=new int[]{
                0x01010532, 0x01010533, 0x0101053f, 0x7f01000f,
                0x7f010010, 0x7f010011
        };
        public static final int FontFamilyFont_android_font=0;
        public static final int FontFamilyFont_android_fontStyle=2;
        public static final int FontFamilyFont_android_fontWeight=1;
        public static final int FontFamilyFont_font=4;
        public static final int FontFamilyFont_fontStyle=3;
        public static final int FontFamilyFont_fontWeight=5;
        public static final int[] RecyclerView=new int[]{
                0x010100c4, 0x010100f1, 0x7f010012, 0x7f010013,
                0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
                0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_fastScrollEnabled=6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable=9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable=10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable=7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable=8;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_stackFromEnd=5;
        public static final int[] keyboard=new int[]{
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
                0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
                0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
                0x7f010027, 0x7f010028, 0x7f010029
        };
        public static final int keyboard_colorKeyBorder=3;
        public static final int keyboard_colorKeyFontBig=8;
        public static final int keyboard_colorKeyFontSmall=9;
        public static final int keyboard_colorKeyNormalCenter=4;
        public static final int keyboard_colorKeyNormalSide=5;
        public static final int keyboard_colorKeyPressedCenter=6;
        public static final int keyboard_colorKeyPressedSide=7;
        public static final int keyboard_colorKeyboard=1;
        public static final int keyboard_colorKeyboard2=2;
        public static final int keyboard_colorMinikey=10;
        public static final int keyboard_colorMinikeyBg=11;
        public static final int keyboard_colorMinikeyHigh=14;
        public static final int keyboard_colorPrevFont=12;
        public static final int keyboard_colorPrevHigh=13;
        public static final int keyboard_keyboardHeight=0;
        public static final int[] miniKeyboard=new int[]{
                0x7f01002a, 0x7f01002b
        };
        public static final int miniKeyboard_selectedColor=0;
        public static final int miniKeyboard_keyWidth=1;
    }
}
