package com.brirolix;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040009;
        public static final int blue=0x7f040000;
        public static final int blue_press=0x7f040001;
        public static final int colorselector=0x7f04000a;
        public static final int password_edit=0x7f040005;
        public static final int password_text=0x7f040004;
        public static final int ssl_text_label=0x7f040006;
        public static final int ssl_text_value=0x7f040007;
        public static final int username_edit=0x7f040003;
        public static final int username_text=0x7f040002;
        public static final int white=0x7f040008;
    }
    public static final class dimen {
        public static final int user_name_txt=0x7f050000;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int back=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int btn_back=0x7f020003;
        public static final int btn_req_mem_selector=0x7f020004;
        public static final int btn_submit_selector=0x7f020005;
        public static final int but_bg=0x7f020006;
        public static final int but_fwd_1=0x7f020007;
        public static final int but_fwd_2=0x7f020008;
        public static final int but_pause_1=0x7f020009;
        public static final int but_pause_2=0x7f02000a;
        public static final int but_ply=0x7f02000b;
        public static final int but_ply_pressed=0x7f02000c;
        public static final int but_reset=0x7f02000d;
        public static final int but_reset_pressed=0x7f02000e;
        public static final int but_rwd_1=0x7f02000f;
        public static final int but_rwd_2=0x7f020010;
        public static final int default_video_poster=0x7f020011;
        public static final int ic_action_search=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int img_logo=0x7f020014;
        public static final int img_logo_nav=0x7f020015;
        public static final int logo=0x7f020016;
        public static final int nav_bar=0x7f020017;
        public static final int next=0x7f020018;
        public static final int progress_style=0x7f020019;
        public static final int request_button=0x7f02001a;
        public static final int request_button_press=0x7f02001b;
        public static final int submit_button=0x7f02001c;
        public static final int submit_button_press=0x7f02001d;
        public static final int text_field_border=0x7f02001e;
    }
    public static final class id {
        public static final int annot_combo=0x7f080021;
        public static final int annot_text=0x7f080022;
        public static final int btn_forward=0x7f08001d;
        public static final int btn_next=0x7f08001e;
        public static final int btn_play=0x7f08001b;
        public static final int btn_previous=0x7f080019;
        public static final int btn_request_membership=0x7f080006;
        public static final int btn_reverse=0x7f08001a;
        public static final int btn_rewind=0x7f08001c;
        public static final int btn_submit=0x7f080003;
        public static final int error_console=0x7f080012;
        public static final int et_password=0x7f080002;
        public static final int et_username=0x7f080001;
        public static final int fullscreen_custom_content=0x7f080011;
        public static final int img_back_btn=0x7f08000a;
        public static final int img_navigation=0x7f080009;
        public static final int iv_app_logo=0x7f080000;
        public static final int iv_arrow=0x7f080007;
        public static final int iv_temp=0x7f080008;
        public static final int ln_layout_btn_panel=0x7f080018;
        public static final int ln_layout_webview_container=0x7f08000f;
        public static final int main_content=0x7f080013;
        public static final int main_layout=0x7f080015;
        public static final int pb_loading=0x7f080014;
        public static final int pb_progress_loading=0x7f08000b;
        public static final int progress_indicator=0x7f080023;
        public static final int rlt_layout_footer=0x7f080017;
        public static final int sb_video_payer=0x7f08001f;
        public static final int surface=0x7f080016;
        public static final int thumbs=0x7f08000e;
        public static final int txt_cant_access_acc=0x7f080004;
        public static final int txt_forgot_password=0x7f080005;
        public static final int txt_loading=0x7f08000d;
        public static final int txt_total_duration=0x7f080020;
        public static final int view=0x7f08000c;
        public static final int vv_player=0x7f080010;
    }
    public static final class layout {
        public static final int activity_login=0x7f030000;
        public static final int activity_openpdf=0x7f030001;
        public static final int activity_openulr=0x7f030002;
        public static final int activity_other_links=0x7f030003;
        public static final int activity_splash_screen=0x7f030004;
        public static final int activity_video_player=0x7f030005;
        public static final int custom_screen=0x7f030006;
        public static final int dialog_loading=0x7f030007;
        public static final int play_video=0x7f030008;
        public static final int pop_combo=0x7f030009;
        public static final int pop_edit=0x7f03000a;
        public static final int video_loading_progress=0x7f03000b;
    }
    public static final class string {
        public static final int _5_30=0x7f06000b;
        public static final int app_name=0x7f060000;
        public static final int cant_access_my_account=0x7f060006;
        public static final int forgot_your_password=0x7f060007;
        public static final int hello_world=0x7f060001;
        public static final int hint_username_email=0x7f060004;
        public static final int loading_video=0x7f06000a;
        public static final int menu_settings=0x7f060002;
        public static final int password=0x7f060005;
        public static final int please_wait_while_loading_=0x7f06000c;
        public static final int request_membership=0x7f060009;
        public static final int submit=0x7f060008;
        public static final int title_activity_splash_screen=0x7f060003;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
