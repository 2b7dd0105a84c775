package md.elway.webapp;

public final class R {

    public static final class array {
        public static int settings_app_view_mode = 2130903042;
        public static int settings_dark_mode = 2130903043;
        public static int settings_external_links = 2130903044;
        public static int settings_play_in_background = 2130903045;

        private array() {
        }
    }

    public static final class color {
        public static int app_bg = 2131099677;
        public static int app_icon_bg = 2131099678;
        public static int app_icon_fg = 2131099679;
        public static int app_logo_color = 2131099680;
        public static int black = 2131099685;
        public static int floating_button_bg = 2131099759;
        public static int green = 2131099762;
        public static int group_header_bg = 2131099763;
        public static int ic_launcher_background = 2131099766;
        public static int md_theme_dark_background = 2131100336;
        public static int md_theme_dark_error = 2131100337;
        public static int md_theme_dark_errorContainer = 2131100338;
        public static int md_theme_dark_inverseOnSurface = 2131100339;
        public static int md_theme_dark_inversePrimary = 2131100340;
        public static int md_theme_dark_inverseSurface = 2131100341;
        public static int md_theme_dark_onBackground = 2131100342;
        public static int md_theme_dark_onError = 2131100343;
        public static int md_theme_dark_onErrorContainer = 2131100344;
        public static int md_theme_dark_onPrimary = 2131100345;
        public static int md_theme_dark_onPrimaryContainer = 2131100346;
        public static int md_theme_dark_onSecondary = 2131100347;
        public static int md_theme_dark_onSecondaryContainer = 2131100348;
        public static int md_theme_dark_onSurface = 2131100349;
        public static int md_theme_dark_onSurfaceVariant = 2131100350;
        public static int md_theme_dark_onTertiary = 2131100351;
        public static int md_theme_dark_onTertiaryContainer = 2131100352;
        public static int md_theme_dark_outline = 2131100353;
        public static int md_theme_dark_outlineVariant = 2131100354;
        public static int md_theme_dark_primary = 2131100355;
        public static int md_theme_dark_primaryContainer = 2131100356;
        public static int md_theme_dark_scrim = 2131100357;
        public static int md_theme_dark_secondary = 2131100358;
        public static int md_theme_dark_secondaryContainer = 2131100359;
        public static int md_theme_dark_shadow = 2131100360;
        public static int md_theme_dark_surface = 2131100361;
        public static int md_theme_dark_surfaceTint = 2131100362;
        public static int md_theme_dark_surfaceVariant = 2131100363;
        public static int md_theme_dark_tertiary = 2131100364;
        public static int md_theme_dark_tertiaryContainer = 2131100365;
        public static int md_theme_light_background = 2131100366;
        public static int md_theme_light_error = 2131100367;
        public static int md_theme_light_errorContainer = 2131100368;
        public static int md_theme_light_inverseOnSurface = 2131100369;
        public static int md_theme_light_inversePrimary = 2131100370;
        public static int md_theme_light_inverseSurface = 2131100371;
        public static int md_theme_light_onBackground = 2131100372;
        public static int md_theme_light_onError = 2131100373;
        public static int md_theme_light_onErrorContainer = 2131100374;
        public static int md_theme_light_onPrimary = 2131100375;
        public static int md_theme_light_onPrimaryContainer = 2131100376;
        public static int md_theme_light_onSecondary = 2131100377;
        public static int md_theme_light_onSecondaryContainer = 2131100378;
        public static int md_theme_light_onSurface = 2131100379;
        public static int md_theme_light_onSurfaceVariant = 2131100380;
        public static int md_theme_light_onTertiary = 2131100381;
        public static int md_theme_light_onTertiaryContainer = 2131100382;
        public static int md_theme_light_outline = 2131100383;
        public static int md_theme_light_outlineVariant = 2131100384;
        public static int md_theme_light_primary = 2131100385;
        public static int md_theme_light_primaryContainer = 2131100386;
        public static int md_theme_light_scrim = 2131100387;
        public static int md_theme_light_secondary = 2131100388;
        public static int md_theme_light_secondaryContainer = 2131100389;
        public static int md_theme_light_shadow = 2131100390;
        public static int md_theme_light_surface = 2131100391;
        public static int md_theme_light_surfaceTint = 2131100392;
        public static int md_theme_light_surfaceVariant = 2131100393;
        public static int md_theme_light_tertiary = 2131100394;
        public static int md_theme_light_tertiaryContainer = 2131100395;
        public static int seed = 2131100474;
        public static int white = 2131100485;

        private color() {
        }
    }

    public static final class dimen {
        public static int material_component_dialogs_padding_around_content_area = 2131165738;
        public static int material_component_text_fields_padding_above_and_below_label = 2131165739;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int add_24px = 2131230849;
        public static int add_40px = 2131230850;
        public static int add_to_home_screen_24px = 2131230851;
        public static int add_to_home_screen_48px = 2131230852;
        public static int app_chat_openai_com_ic = 2131230856;
        public static int app_discord_com_ic = 2131230857;
        public static int app_instagram_com_ic = 2131230858;
        public static int app_launcher_bg = 2131230859;
        public static int app_m_facebook_com_ic = 2131230860;
        public static int app_m_youtube_com_ic = 2131230861;
        public static int app_mail_google_com_ic = 2131230862;
        public static int app_paypal_com_ic = 2131230863;
        public static int app_teams_microsoft_com_ic = 2131230864;
        public static int app_twitter_com_ic = 2131230865;
        public static int app_web_skype_com_ic = 2131230866;
        public static int app_web_telegram_org_ic = 2131230867;
        public static int app_web_whatsapp_com_ic = 2131230868;
        public static int app_youtube_com_ic = 2131230869;
        public static int apps_24px = 2131230870;
        public static int apps_40px = 2131230871;
        public static int apps_48px = 2131230872;
        public static int arrow_back_48px = 2131230873;
        public static int arrow_downward_24px = 2131230874;
        public static int arrow_downward_48px = 2131230875;
        public static int arrow_forward_48px = 2131230876;
        public static int arrow_upward_24px = 2131230877;
        public static int arrow_upward_48px = 2131230878;
        public static int block_48px = 2131230881;
        public static int bookmark_24px = 2131230882;
        public static int bookmark_40px = 2131230883;
        public static int bookmark_48px = 2131230884;
        public static int bookmark_add_24px = 2131230885;
        public static int bookmarks_24px = 2131230886;
        public static int bookmarks_40px = 2131230887;
        public static int bookmarks_48px = 2131230888;
        public static int close_24px = 2131230897;
        public static int close_40px = 2131230898;
        public static int close_48px = 2131230899;
        public static int computer_48px = 2131230919;
        public static int content_copy_24px = 2131230920;
        public static int content_copy_48px = 2131230921;
        public static int dark_mode_48px = 2131230922;
        public static int dark_mode_filled_48px = 2131230923;
        public static int delete_24px = 2131230924;
        public static int edit_24px = 2131230930;
        public static int edit_48px = 2131230931;
        public static int expand_more_48px = 2131230932;
        public static int history_48px = 2131230935;
        public static int home_24px = 2131230936;
        public static int home_40px = 2131230937;
        public static int home_48px = 2131230938;
        public static int ic_launcher_foreground = 2131230960;
        public static int language_48px = 2131230969;
        public static int leave_feedback_img = 2131230970;
        public static int more_horiz_48px = 2131230993;
        public static int more_vert_48px = 2131230994;
        public static int move_group_24px = 2131230995;
        public static int move_group_48px = 2131230996;
        public static int open_in_browser_24px = 2131231233;
        public static int open_in_full_24px = 2131231234;
        public static int open_in_full_48px = 2131231235;
        public static int print_48px = 2131231237;
        public static int refresh_24px = 2131231238;
        public static int refresh_40px = 2131231239;
        public static int refresh_48px = 2131231240;
        public static int remove_48px = 2131231241;
        public static int settings_48px = 2131231242;
        public static int share_48px = 2131231243;
        public static int smartphone_48px = 2131231244;
        public static int top_panel_close_48px = 2131231248;
        public static int tune_24px = 2131231249;
        public static int tune_48px = 2131231250;
        public static int tv_icon = 2131231251;
        public static int visibility_48px = 2131231252;
        public static int visibility_off_48px = 2131231253;
        public static int volume_off_48px = 2131231254;
        public static int volume_up_48px = 2131231255;
        public static int web_app_floating_button = 2131231256;
        public static int web_asset_48px = 2131231257;
        public static int web_asset_off_48px = 2131231258;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_add_shortcut = 2131296308;
        public static int action_bar = 2131296309;
        public static int action_button = 2131296316;
        public static int action_clone = 2131296317;
        public static int action_close = 2131296318;
        public static int action_create_app = 2131296321;
        public static int action_create_group = 2131296322;
        public static int action_edit_url = 2131296324;
        public static int action_exit_full_screen = 2131296325;
        public static int action_full_screen = 2131296326;
        public static int action_go_back = 2131296327;
        public static int action_go_home = 2131296328;
        public static int action_move_down = 2131296335;
        public static int action_move_to_group = 2131296336;
        public static int action_move_up = 2131296337;
        public static int action_open_in_browser = 2131296338;
        public static int action_reload = 2131296339;
        public static int action_remove = 2131296340;
        public static int action_rename = 2131296341;
        public static int action_settings = 2131296342;
        public static int action_tune = 2131296344;
        public static int appBarLayout = 2131296361;
        public static int appNameField = 2131296362;
        public static int appUrlField = 2131296363;
        public static int app_list_view = 2131296364;
        public static int app_settings_btn = 2131296365;
        public static int bookmarks_menu_btn = 2131296379;
        public static int bottom_ad_view = 2131296381;
        public static int clearDataBtn = 2131296409;
        public static int container = 2131296422;
        public static int content = 2131296423;
        public static int content_copy_url_btn = 2131296425;
        public static int content_edit_url_btn = 2131296426;
        public static int content_mute_btn = 2131296427;
        public static int content_open_in_browser_btn = 2131296428;
        public static int content_play_in_background_btn = 2131296429;
        public static int content_share_page_btn = 2131296430;
        public static int create_app_btn = 2131296437;
        public static int create_group_btn = 2131296438;
        public static int dark_mode_btn = 2131296444;
        public static int desktop_mode_btn = 2131296457;
        public static int drawerLayout = 2131296474;
        public static int floating_toolbar_brn = 2131296506;
        public static int go_back_btn = 2131296513;
        public static int hint = 2131296524;
        public static int home_btn = 2131296527;
        public static int icon = 2131296530;
        public static int icons_list_view = 2131296534;
        public static int linearLayout = 2131296560;
        public static int load_icon_btn = 2131296563;
        public static int loader_view = 2131296564;
        public static int logoImg = 2131296566;
        public static int name = 2131296631;
        public static int navigation_back_btn = 2131296632;
        public static int navigation_home_btn = 2131296640;
        public static int navigation_refresh_btn = 2131296641;
        public static int navigation_stop_btn = 2131296642;
        public static int navigation_view = 2131296643;
        public static int open_launcher_btn = 2131296670;
        public static int privacy_block_pop_up_btn = 2131296707;
        public static int privacy_private_mode_btn = 2131296708;
        public static int progress_bar = 2131296709;
        public static int rate_app_btn = 2131296713;
        public static int refresh_btn = 2131296717;
        public static int saveBtn = 2131296727;
        public static int settings_btn = 2131296754;
        public static int stop_btn = 2131296791;
        public static int title = 2131296828;
        public static int toolbar = 2131296832;
        public static int uninstallBtn = 2131296846;
        public static int view_hide_system_bar_btn = 2131296851;
        public static int view_hide_toolbar_btn = 2131296852;
        public static int web_view = 2131296861;

        private id() {
        }
    }

    public static final class integer {
        public static int apps_grid_columns = 2131361795;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_app_settings = 2131492892;
        public static int activity_launcher = 2131492893;
        public static int activity_loader = 2131492894;
        public static int activity_settings = 2131492895;
        public static int activity_web_app = 2131492896;
        public static int list_popup_window_item = 2131492920;
        public static int rate_app_fragment = 2131493008;
        public static int view_app_launcher_app_group_list_item = 2131493013;
        public static int view_app_launcher_list_item = 2131493014;
        public static int view_native_review_item = 2131493015;
        public static int view_native_webapp_pro_item = 2131493016;

        private layout() {
        }
    }

    public static final class menu {
        public static int launcher_app_context_menu = 2131623936;
        public static int launcher_create_menu = 2131623937;
        public static int launcher_group_context_menu = 2131623938;
        public static int web_app_context_menu = 2131623939;
        public static int web_app_full_screen_context_menu = 2131623940;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class string {
        public static int add_bookmark = 2131886107;
        public static int add_shortcut = 2131886108;
        public static int alert_network_error = 2131886109;
        public static int alert_unknown_error = 2131886110;
        public static int alert_wrong_value = 2131886111;
        public static int app = 2131886113;
        public static int app_name = 2131886114;
        public static int apps = 2131886116;
        public static int before_unload_leave_page = 2131886117;
        public static int before_unload_message = 2131886118;
        public static int before_unload_stay = 2131886119;
        public static int before_unload_title = 2131886120;
        public static int blob_short = 2131886121;
        public static int block_pop_ups = 2131886122;
        public static int bookmarks = 2131886123;
        public static int browser = 2131886130;
        public static int cancel = 2131886138;
        public static int cant_load_page = 2131886139;
        public static int clear_data = 2131886143;
        public static int clear_field = 2131886144;
        public static int clone = 2131886146;
        public static int close = 2131886147;
        public static int close_app = 2131886148;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886151;
        public static int copy_url = 2131886172;
        public static int create = 2131886173;
        public static int create_app = 2131886174;
        public static int create_bookmark = 2131886175;
        public static int create_group = 2131886176;
        public static int dark_mode = 2131886177;
        public static int default_web_client_id = 2131886180;
        public static int disabled = 2131886181;
        public static int download = 2131886182;
        public static int edit_url = 2131886184;
        public static int enabled = 2131886185;
        public static int exit_full_screen = 2131886188;
        public static int external_links = 2131886191;
        public static int file_download = 2131886197;
        public static int from_phone = 2131886198;
        public static int from_url = 2131886199;
        public static int full_screen = 2131886200;
        public static int gcm_defaultSenderId = 2131886201;
        public static int go_back = 2131886202;
        public static int go_home = 2131886203;
        public static int google_api_key = 2131886204;
        public static int google_app_id = 2131886205;
        public static int google_crash_reporting_api_key = 2131886206;
        public static int google_storage_bucket = 2131886207;
        public static int group = 2131886208;
        public static int hide_toolbar = 2131886210;
        public static int icon = 2131886211;
        public static int install = 2131886215;
        public static int language = 2131886218;
        public static int launch = 2131886219;
        public static int launcher_screen_app_list_my_group = 2131886220;
        public static int launcher_screen_app_list_popular_group = 2131886221;
        public static int launcher_screen_clean_data_dialog_msg = 2131886222;
        public static int launcher_screen_install_app_dialog_msg = 2131886223;
        public static int launcher_screen_no_apps_msg = 2131886224;
        public static int launcher_screen_uninstall_app_dialog_msg = 2131886225;
        public static int launcher_screen_uninstall_group_dialog_msg = 2131886226;
        public static int move_down = 2131886265;
        public static int move_to_group = 2131886266;
        public static int move_up = 2131886267;
        public static int mute = 2131886419;
        public static int name = 2131886420;
        public static int no = 2131886425;
        public static int ok = 2131886440;
        public static int open = 2131886442;
        public static int open_in_browser = 2131886443;
        public static int password = 2131886444;
        public static int play_in_background = 2131886450;
        public static int pop_up = 2131886451;
        public static int private_mode = 2131886453;
        public static int project_id = 2131886454;
        public static int reload = 2131886457;
        public static int remove = 2131886458;
        public static int remove_from_bookmarks = 2131886459;
        public static int rename = 2131886460;
        public static int repost_confirm_cancel = 2131886461;
        public static int repost_confirm_message = 2131886462;
        public static int repost_confirm_resend = 2131886463;
        public static int repost_confirm_title = 2131886464;
        public static int save = 2131886472;
        public static int settings = 2131886478;
        public static int settings_app_adblock_enabled_summary = 2131886479;
        public static int settings_app_adblock_enabled_title = 2131886480;
        public static int settings_app_dark_theme_summary = 2131886481;
        public static int settings_app_dark_theme_title = 2131886482;
        public static int settings_app_external_links_summary = 2131886483;
        public static int settings_app_external_links_title = 2131886484;
        public static int settings_app_full_screen_mode_summary = 2131886485;
        public static int settings_app_full_screen_mode_title = 2131886486;
        public static int settings_app_view_mode = 2131886487;
        public static int settings_app_view_mode_desktop = 2131886488;
        public static int settings_app_view_mode_mobile = 2131886489;
        public static int share = 2131886490;
        public static int stop = 2131886494;
        public static int uninstall = 2131886501;
        public static int url = 2131886502;
        public static int username = 2131886503;
        public static int view_mode = 2131886506;
        public static int wait = 2131886507;
        public static int yes = 2131886509;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_WebApp = 2131951736;
        public static int Theme_WebApp_App = 2131952284;
        public static int webAppIconShape = 2131952775;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132082692;
        public static int preferences = 2132082693;

        private xml() {
        }
    }

    private R() {
    }
}
