/*
 * Holds fixed int values under public static final names so that other code can refer to each one
 * by name. Most fields get their value in the declaration; a smaller group is declared blank and
 * given its value in the static block at the end, which runs once when the class is initialized.
 * Read top to bottom, the names are in sorted text order and the values rise strictly, so no two
 * fields share a value, and every value set in the static block fits into that rising sequence at
 * the spot where its field is declared.
 */
package com.q1.sdk.res;

/** 视图资源ID常量 */
public final class IdRes {
    /**
     * This value starts the sequence; each field below holds a larger value than the one above it.
     */
    public static final int action0 = 2131165223;
    public static final int action_bar = 2131165224;
    public static final int action_bar_activity_content = 2131165225;
    public static final int action_bar_container = 2131165226;
    public static final int action_bar_root = 2131165227;
    public static final int action_bar_spinner = 2131165228;
    public static final int action_bar_subtitle = 2131165229;
    public static final int action_bar_title = 2131165230;
    public static final int action_container = 2131165231;
    public static final int action_context_bar = 2131165232;
    public static final int action_divider = 2131165233;
    public static final int action_image = 2131165234;
    public static final int action_menu_divider = 2131165235;
    public static final int action_menu_presenter = 2131165236;
    public static final int action_mode_bar = 2131165237;
    public static final int action_mode_bar_stub = 2131165238;
    public static final int action_mode_close_button = 2131165239;
    public static final int action_text = 2131165240;
    public static final int actions = 2131165241;
    public static final int activity_chooser_view_content = 2131165242;
    public static final int add = 2131165243;
    public static final int adjust_height = 2131165244;
    public static final int adjust_width = 2131165245;
    public static final int alertTitle = 2131165246;
    /**
     * The sequence skips here: none of the four values between alertTitle and async is used in
     * this class.
     */
    public static final int async = 2131165251;
    public static final int auto = 2131165252;
    public static final int automatic = 2131165253;
    public static final int blocking = 2131165256;
    public static final int bottom = 2131165257;
    public static final int box_count = 2131165258;
    /**
     * btn_cancel, btn_confirm and btn_switch are blank finals, so the static block must assign
     * each exactly once; dropping or repeating an assignment there fails to compile. Because they
     * are not constant expressions, they cannot be switch case labels, and reading one makes IdRes
     * initialize first.
     */
    public static final int btn_cancel;
    public static final int btn_confirm;
    public static final int btn_switch;
    /**
     * button is one above the value the static block gives btn_switch, which keeps the rising
     * order intact across the blank finals.
     */
    public static final int button = 2131165268;
    public static final int buttonPanel = 2131165269;
    public static final int cancel_action = 2131165275;
    public static final int cancel_button = 2131165276;
    public static final int cb_tos = 2131165277;
    public static final int center = 2131165278;
    public static final int checkbox = 2131165282;
    public static final int chronometer = 2131165284;
    /**
     * The com_facebook_ entries take consecutive values, one apart from body_frame down to
     * top_pointer.
     */
    public static final int com_facebook_body_frame = 2131165290;
    public static final int com_facebook_button_xout = 2131165291;
    public static final int com_facebook_device_auth_instructions = 2131165292;
    public static final int com_facebook_fragment_container = 2131165293;
    public static final int com_facebook_login_fragment_progress_bar = 2131165294;
    public static final int com_facebook_smart_instructions_0 = 2131165295;
    public static final int com_facebook_smart_instructions_or = 2131165296;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131165297;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131165298;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131165299;
    public static final int confirmation_code = 2131165300;
    public static final int content = 2131165301;
    public static final int contentPanel = 2131165302;
    public static final int custom = 2131165304;
    public static final int customPanel = 2131165305;
    public static final int dark = 2131165306;
    public static final int decor_content_parent = 2131165307;
    public static final int default_activity_button = 2131165308;
    public static final int display_always = 2131165314;
    public static final int edit_query = 2131165316;
    public static final int end = 2131165317;
    public static final int end_padder = 2131165318;
    public static final int expand_activities_button = 2131165319;

    /**
     * expanded_menu is exactly one above expand_activities_button; the blank line above it does
     * not mark a gap in the values.
     */
    public static final int expanded_menu = 2131165320;
    public static final int forever = 2131165325;
    public static final int group_divider = 2131165328;
    public static final int home = 2131165330;
    public static final int icon = 2131165332;
    public static final int icon_group = 2131165333;
    public static final int icon_only = 2131165334;
    public static final int image = 2131165336;
    public static final int info = 2131165337;
    public static final int inline = 2131165338;
    public static final int italic = 2131165340;
    /**
     * The four iv_ fields are blank finals whose static values are consecutive and fall between
     * italic and large.
     */
    public static final int iv_back;
    public static final int iv_close;
    public static final int iv_facebook;
    public static final int iv_google;
    public static final int large = 2131165345;
    public static final int left = 2131165347;
    public static final int light = 2131165348;
    public static final int line1 = 2131165349;
    public static final int line3 = 2131165350;
    public static final int listMode = 2131165351;
    public static final int list_item = 2131165352;
    /**
     * The three ll_ login fields are blank finals set between list_item and ll_title_view, which
     * shares their prefix but is set in place.
     */
    public static final int ll_fb_login;
    public static final int ll_google_login;
    public static final int ll_guest_login;
    public static final int ll_title_view = 2131165356;
    public static final int media_actions = 2131165357;
    public static final int message = 2131165358;
    public static final int multiply = 2131165360;
    public static final int never_display = 2131165362;
    public static final int none = 2131165363;
    public static final int normal = 2131165364;
    public static final int notification_background = 2131165367;
    public static final int notification_main_column = 2131165368;
    public static final int notification_main_column_container = 2131165369;
    public static final int open_graph = 2131165372;
    public static final int page = 2131165374;
    public static final int parentPanel = 2131165376;
    public static final int progressBar1 = 2131165382;
    public static final int progress_bar = 2131165384;
    public static final int progress_circular = 2131165386;
    public static final int progress_horizontal = 2131165387;
    public static final int q1_ks_relative_all = 2131165389;
    public static final int q1_loading = 2131165390;
    public static final int q1visitorhint_txt_content = 2131165391;
    public static final int radio = 2131165392;
    public static final int right = 2131165398;
    public static final int right_icon = 2131165399;
    public static final int right_side = 2131165400;
    public static final int screen = 2131165401;
    public static final int scrollIndicatorDown = 2131165402;
    public static final int scrollIndicatorUp = 2131165403;
    public static final int scrollView = 2131165404;
    public static final int search_badge = 2131165405;
    public static final int search_bar = 2131165406;
    public static final int search_button = 2131165407;
    public static final int search_close_btn = 2131165408;
    public static final int search_edit_frame = 2131165409;
    public static final int search_go_btn = 2131165410;
    public static final int search_mag_icon = 2131165411;
    public static final int search_plate = 2131165412;
    public static final int search_src_text = 2131165413;
    public static final int search_voice_btn = 2131165414;
    public static final int select_dialog_listview = 2131165415;
    public static final int shortcut = 2131165416;
    public static final int small = 2131165422;
    public static final int spacer = 2131165423;
    public static final int split_action_bar = 2131165424;
    public static final int src_atop = 2131165428;
    public static final int src_in = 2131165429;
    public static final int src_over = 2131165430;
    public static final int standard = 2131165431;
    public static final int start = 2131165432;
    public static final int status_bar_latest_event_content = 2131165434;
    public static final int submenuarrow = 2131165435;
    public static final int submit_area = 2131165437;
    public static final int tabMode = 2131165438;
    public static final int tag_transition_group = 2131165444;
    public static final int tag_unhandled_key_event_manager = 2131165445;
    public static final int tag_unhandled_key_listeners = 2131165446;
    public static final int text = 2131165447;
    public static final int text2 = 2131165448;
    public static final int textSpacerNoButtons = 2131165451;
    public static final int textSpacerNoTitle = 2131165452;
    public static final int time = 2131165453;
    public static final int title = 2131165455;
    public static final int titleDividerNoCustom = 2131165456;
    public static final int title_template = 2131165457;
    /**
     * title_view is a blank final whose static value lies between title_template and top.
     */
    public static final int title_view;
    public static final int top = 2131165459;
    public static final int topPanel = 2131165460;
    /**
     * The tv_ fields mix both styles: tv_account, tv_title, tv_tos and tv_verification_code are
     * set in the static block, tv_hint and tv_label here, and the values still rise in name order.
     */
    public static final int tv_account;
    public static final int tv_hint = 2131165462;
    public static final int tv_label = 2131165463;
    public static final int tv_title;
    public static final int tv_tos;
    public static final int tv_verification_code;
    public static final int uniform = 2131165468;
    public static final int unknown = 2131165469;
    public static final int up = 2131165470;
    /**
     * The value just below view_verification_code's is not used by any field in this class.
     */
    public static final int view_verification_code;
    public static final int web_content;
    public static final int wide = 2131165474;
    /**
     * wrap_content holds the largest value; the three values between wide and it are unused here.
     */
    public static final int wrap_content = 2131165478;

    static {
        // Assignments run in the same order as the declarations, so each one can be checked
        // against its declared neighbours, e.g. btn_cancel must sit above box_count and below
        // button.
        btn_cancel = 2131165265;
        btn_confirm = 2131165266;
        btn_switch = 2131165267;
        iv_back = 2131165341;
        iv_close = 2131165342;
        iv_facebook = 2131165343;
        iv_google = 2131165344;
        ll_fb_login = 2131165353;
        ll_google_login = 2131165354;
        ll_guest_login = 2131165355;
        title_view = 2131165458;
        tv_account = 2131165461;
        tv_title = 2131165464;
        tv_tos = 2131165465;
        tv_verification_code = 2131165466;
        view_verification_code = 2131165472;
        // web_content's value is one below wide, the last in-place entry before wrap_content.
        web_content = 2131165473;
    }

}
