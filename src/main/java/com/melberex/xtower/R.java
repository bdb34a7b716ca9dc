package com.melberex.xtower;

public final class R {
    public static final class array {
        public static final int sl_dialog_del_items=0x7f060001;
        public static final int sl_game_modes=0x7f060000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int sl_color_background=0x7f050000;
        public static final int sl_color_background_clickable=0x7f050001;
        public static final int sl_color_divider=0x7f050005;
        public static final int sl_color_foreground=0x7f050002;
        public static final int sl_color_foreground_lite=0x7f050003;
        public static final int sl_color_sl=0x7f050004;
        public static final int sl_selector_button_text_color=0x7f050006;
        public static final int sl_selector_tab_text_color=0x7f050007;
    }
    public static final class dimen {
        public static final int sl_clickable_height=0x7f090001;
        public static final int sl_edit_text_height=0x7f090000;
        public static final int sl_list_item_height=0x7f090003;
        public static final int sl_medium_height=0x7f090002;
    }
    public static final class drawable {
        public static final int clouds=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int icon_seekbar=0x7f020002;
        public static final int logo=0x7f020003;
        public static final int pattern8_pattern_43a=0x7f020004;
        public static final int sl_addressbook=0x7f020005;
        public static final int sl_button_background=0x7f020006;
        public static final int sl_button_background_disabled=0x7f020007;
        public static final int sl_button_background_selector=0x7f020008;
        public static final int sl_checkbox_checked=0x7f020009;
        public static final int sl_checkbox_checked_disabled=0x7f02000a;
        public static final int sl_checkbox_selector=0x7f02000b;
        public static final int sl_checkbox_unchecked=0x7f02000c;
        public static final int sl_divider=0x7f02000d;
        public static final int sl_facebook=0x7f02000e;
        public static final int sl_heading_background=0x7f02000f;
        public static final int sl_list_background_selector=0x7f020010;
        public static final int sl_login=0x7f020011;
        public static final int sl_logo=0x7f020012;
        public static final int sl_low_background=0x7f020013;
        public static final int sl_menu_highscores=0x7f020014;
        public static final int sl_menu_profile=0x7f020015;
        public static final int sl_myspace=0x7f020016;
        public static final int sl_progress=0x7f020017;
        public static final int sl_progress_1=0x7f020018;
        public static final int sl_progress_2=0x7f020019;
        public static final int sl_progress_3=0x7f02001a;
        public static final int sl_spinner_background=0x7f02001b;
        public static final int sl_spinner_background_pressed=0x7f02001c;
        public static final int sl_spinner_selector=0x7f02001d;
        public static final int sl_status_bar_background=0x7f02001e;
        public static final int sl_tab_background=0x7f02001f;
        public static final int sl_tab_background_disabled=0x7f020020;
        public static final int sl_tab_background_selector=0x7f020021;
        public static final int sl_twitter=0x7f020022;
        public static final int sl_user=0x7f020023;
        public static final int sl_user_new=0x7f020024;
        public static final int xstudios320x480=0x7f020025;
    }
    public static final class id {
        public static final int activity_container=0x7f0a0021;
        public static final int button_add=0x7f0a0008;
        public static final int button_mode=0x7f0a0011;
        public static final int button_ok=0x7f0a000c;
        public static final int button_update=0x7f0a0007;
        public static final int cancel_button=0x7f0a001e;
        public static final int divider=0x7f0a0013;
        public static final int edit_login=0x7f0a000b;
        public static final int email_edit=0x7f0a0006;
        public static final int facebook_checkbox=0x7f0a001a;
        public static final int heading_text=0x7f0a000d;
        public static final int highscores_list_item=0x7f0a0015;
        public static final int icon_image=0x7f0a000e;
        public static final int image=0x7f0a0017;
        public static final int layout_mode=0x7f0a000f;
        public static final int list_view=0x7f0a0009;
        public static final int login=0x7f0a0018;
        public static final int login_edit=0x7f0a0005;
        public static final int login_text=0x7f0a0023;
        public static final int message=0x7f0a000a;
        public static final int message_edittext=0x7f0a001d;
        public static final int mode_text=0x7f0a0010;
        public static final int myscore_view=0x7f0a0014;
        public static final int myspace_checkbox=0x7f0a001b;
        public static final int ok_button=0x7f0a001f;
        public static final int progress_indicator=0x7f0a0022;
        public static final int rank=0x7f0a0016;
        public static final int result=0x7f0a0019;
        public static final int search_list_segments=0x7f0a0012;
        public static final int seekbar=0x7f0a0004;
        public static final int seekbar_icon=0x7f0a0002;
        public static final int seekbar_value=0x7f0a0003;
        public static final int segmented_view=0x7f0a0020;
        public static final int twitter_checkbox=0x7f0a001c;
        public static final int username_edit=0x7f0a0001;
        public static final int username_view=0x7f0a0000;
    }
    public static final class layout {
        public static final int alert_dialog_text_entry=0x7f030000;
        public static final int seekbar_dialog=0x7f030001;
        public static final int sl_account=0x7f030002;
        public static final int sl_buddies=0x7f030003;
        public static final int sl_buddies_add=0x7f030004;
        public static final int sl_dialog_custom=0x7f030005;
        public static final int sl_dialog_login=0x7f030006;
        public static final int sl_heading=0x7f030007;
        public static final int sl_highscores=0x7f030008;
        public static final int sl_list_item=0x7f030009;
        public static final int sl_post_score=0x7f03000a;
        public static final int sl_profile=0x7f03000b;
        public static final int sl_status_bar=0x7f03000c;
    }
    public static final class raw {
        public static final int collide=0x7f040000;
        public static final int create=0x7f040001;
        public static final int destroyed=0x7f040002;
        public static final int error=0x7f040003;
    }
    public static final class string {
        public static final int alert_dialog_username=0x7f07002f;
        public static final int app_description=0x7f070026;
        public static final int app_name=0x7f070025;
        public static final int game_over=0x7f07002e;
        public static final int game_type_00=0x7f070028;
        public static final int game_type_00_desc=0x7f07002b;
        public static final int game_type_01=0x7f070029;
        public static final int game_type_01_desc=0x7f07002c;
        public static final int game_type_02=0x7f07002a;
        public static final int game_type_02_desc=0x7f07002d;
        public static final int main_no_items=0x7f070030;
        public static final int mainmenu_name=0x7f070027;
        public static final int menu=0x7f070031;
        public static final int options=0x7f070033;
        public static final int play=0x7f070032;
        public static final int sl_account=0x7f070008;
        public static final int sl_addressbook=0x7f07001a;
        public static final int sl_buddies_add=0x7f070012;
        public static final int sl_buddies_added_one_format=0x7f070010;
        public static final int sl_buddies_added_other_format=0x7f070011;
        public static final int sl_email=0x7f070004;
        public static final int sl_error_message_connect_failed=0x7f070023;
        public static final int sl_error_message_email_already_taken=0x7f070020;
        public static final int sl_error_message_invalid_email=0x7f070021;
        public static final int sl_error_message_name_already_taken=0x7f07001f;
        public static final int sl_error_message_network=0x7f07001e;
        public static final int sl_error_message_user_cancel=0x7f070022;
        public static final int sl_error_message_user_invalid=0x7f070024;
        public static final int sl_facebook=0x7f070017;
        public static final int sl_find=0x7f07001b;
        public static final int sl_found_many_users_format=0x7f07000e;
        public static final int sl_found_no_user=0x7f07000d;
        public static final int sl_found_too_many_users=0x7f07000f;
        public static final int sl_friends=0x7f070009;
        public static final int sl_global=0x7f07000a;
        public static final int sl_highscores=0x7f070001;
        public static final int sl_loading=0x7f07001d;
        public static final int sl_login=0x7f070003;
        public static final int sl_myspace=0x7f070018;
        public static final int sl_next=0x7f070006;
        public static final int sl_no_thanks=0x7f070016;
        public static final int sl_not_on_highscore_list=0x7f07000c;
        public static final int sl_post=0x7f070015;
        public static final int sl_post_success=0x7f07001c;
        public static final int sl_prev=0x7f070005;
        public static final int sl_profile=0x7f070000;
        public static final int sl_share_score=0x7f070014;
        public static final int sl_sl_login=0x7f070013;
        public static final int sl_top=0x7f070007;
        public static final int sl_twentyfour=0x7f07000b;
        public static final int sl_twitter=0x7f070019;
        public static final int sl_update_profile=0x7f070002;
        public static final int submit=0x7f070034;
    }
    public static final class style {
        public static final int TransparentDialog=0x7f080000;
        public static final int sl_heading=0x7f080001;
        public static final int sl_list_item=0x7f080004;
        public static final int sl_non_clickable=0x7f080005;
        public static final int sl_normal=0x7f080003;
        public static final int sl_title_bar=0x7f080002;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
