/*
 * Fixed int values under public static final names, laid out the same way as IdRes: most are set
 * in their declarations and the rest are blank finals assigned once in the static block at the
 * end. Names appear in sorted text order and values rise strictly down the list, so each value
 * belongs to exactly one field, and gaps in the sequence are left unused here. The blank finals,
 * unlike the rest, are not constant expressions, so reading one initializes StringRes and runs the
 * static block, and none of them can serve as a switch case label.
 */
package com.q1.sdk.res;

/** 字符串资源ID常量 */
public final class StringRes {
    /**
     * The abc_ entries take consecutive values from home_description through
     * toolbar_collapse_description, with no gaps.
     */
    public static final int abc_action_bar_home_description = 2131492874;
    public static final int abc_action_bar_up_description = 2131492875;
    public static final int abc_action_menu_overflow_description = 2131492876;
    public static final int abc_action_mode_done = 2131492877;
    public static final int abc_activity_chooser_view_see_all = 2131492878;
    public static final int abc_activitychooserview_choose_application = 2131492879;
    public static final int abc_capital_off = 2131492880;
    public static final int abc_capital_on = 2131492881;
    public static final int abc_menu_alt_shortcut_label = 2131492882;
    public static final int abc_menu_ctrl_shortcut_label = 2131492883;
    public static final int abc_menu_delete_shortcut_label = 2131492884;
    public static final int abc_menu_enter_shortcut_label = 2131492885;
    public static final int abc_menu_function_shortcut_label = 2131492886;
    public static final int abc_menu_meta_shortcut_label = 2131492887;
    public static final int abc_menu_shift_shortcut_label = 2131492888;
    public static final int abc_menu_space_shortcut_label = 2131492889;
    public static final int abc_menu_sym_shortcut_label = 2131492890;
    public static final int abc_prepend_shortcut_label = 2131492891;
    public static final int abc_search_hint = 2131492892;
    public static final int abc_searchview_description_clear = 2131492893;
    public static final int abc_searchview_description_query = 2131492894;
    public static final int abc_searchview_description_search = 2131492895;
    public static final int abc_searchview_description_submit = 2131492896;
    public static final int abc_searchview_description_voice = 2131492897;
    public static final int abc_shareactionprovider_share_with = 2131492898;
    public static final int abc_shareactionprovider_share_with_application = 2131492899;
    public static final int abc_toolbar_collapse_description = 2131492900;
    /**
     * binding_response_1 is a blank final; its static value is one below binding_response_4, and
     * this class declares no binding_response_2 or binding_response_3.
     */
    public static final int binding_response_1;
    public static final int binding_response_4 = 2131492903;
    public static final int binding_response_5 = 2131492904;
    public static final int binding_response_6 = 2131492905;
    public static final int binding_response_7 = 2131492906;
    public static final int binding_response_8 = 2131492907;
    /**
     * binding_response_failure is a blank final set one above binding_response_8, since "failure"
     * sorts after "8" as text.
     */
    public static final int binding_response_failure;
    public static final int com_facebook_device_auth_instructions = 2131492909;
    public static final int com_facebook_image_download_unknown_error = 2131492910;
    public static final int com_facebook_internet_permission_error_message = 2131492911;
    public static final int com_facebook_internet_permission_error_title = 2131492912;
    public static final int com_facebook_like_button_liked = 2131492913;
    public static final int com_facebook_like_button_not_liked = 2131492914;
    public static final int com_facebook_loading = 2131492915;
    public static final int com_facebook_loginview_cancel_action = 2131492916;
    public static final int com_facebook_loginview_log_in_button = 2131492917;
    public static final int com_facebook_loginview_log_in_button_continue = 2131492918;
    public static final int com_facebook_loginview_log_in_button_long = 2131492919;
    public static final int com_facebook_loginview_log_out_action = 2131492920;
    public static final int com_facebook_loginview_log_out_button = 2131492921;
    public static final int com_facebook_loginview_logged_in_as = 2131492922;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131492923;
    public static final int com_facebook_send_button_text = 2131492924;
    public static final int com_facebook_share_button_text = 2131492925;
    public static final int com_facebook_smart_device_instructions = 2131492926;
    public static final int com_facebook_smart_device_instructions_or = 2131492927;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131492928;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131492929;
    public static final int com_facebook_smart_login_confirmation_title = 2131492930;
    public static final int com_facebook_tooltip_default = 2131492931;
    public static final int common_google_play_services_enable_button = 2131492932;
    public static final int common_google_play_services_enable_text = 2131492933;
    public static final int common_google_play_services_enable_title = 2131492934;
    public static final int common_google_play_services_install_button = 2131492935;
    public static final int common_google_play_services_install_text = 2131492936;
    public static final int common_google_play_services_install_title = 2131492937;
    public static final int common_google_play_services_notification_channel_name = 2131492938;
    public static final int common_google_play_services_notification_ticker = 2131492939;
    public static final int common_google_play_services_unknown_issue = 2131492940;
    public static final int common_google_play_services_unsupported_text = 2131492941;
    public static final int common_google_play_services_update_button = 2131492942;
    public static final int common_google_play_services_update_text = 2131492943;
    public static final int common_google_play_services_update_title = 2131492944;
    public static final int common_google_play_services_updating_text = 2131492945;
    public static final int common_google_play_services_wear_update_text = 2131492946;
    public static final int common_open_on_phone = 2131492947;
    public static final int common_signin_button_text = 2131492948;
    public static final int common_signin_button_text_long = 2131492949;
    /**
     * fb_response_failure and every google_ field below it through google_response_timeout are
     * blank finals; the value between fb_response_failure and google_pay_billing_unavailable, and
     * the two just above common_signin_button_text_long, are unused.
     */
    public static final int fb_response_failure;
    /**
     * The google_pay_ values run consecutively in name order, e.g. google_pay_success is one below
     * google_pay_timeout.
     */
    public static final int google_pay_billing_unavailable;
    public static final int google_pay_cancel;
    public static final int google_pay_developer_error;
    public static final int google_pay_error;
    public static final int google_pay_goods_not_exists;
    public static final int google_pay_inner_error;
    public static final int google_pay_item_already_owned;
    public static final int google_pay_item_not_owned;
    public static final int google_pay_item_unavailable;
    public static final int google_pay_not_support;
    public static final int google_pay_service_disconnected;
    public static final int google_pay_service_unavailable;
    public static final int google_pay_success;
    public static final int google_pay_timeout;
    public static final int google_response_api_not_cannected;
    public static final int google_response_developer_error;
    public static final int google_response_failure;
    public static final int google_response_invalid_account;
    public static final int google_response_network_error;
    public static final int google_response_timeout;
    /**
     * hint_choose_login_way and hint_connect_google_service_error are blank finals, while
     * hint_force_binding just below is set in place, so one prefix can mix both styles.
     */
    public static final int hint_choose_login_way;
    public static final int hint_connect_google_service_error;
    public static final int hint_force_binding = 2131492976;
    public static final int hint_force_binding_confirm = 2131492977;
    public static final int hint_invalid_verify_code;
    public static final int hint_network_unconnected;
    public static final int hint_visitor_login = 2131492980;
    public static final int hint_visitor_pay = 2131492981;
    public static final int hint_without_this_type_goods;
    /**
     * The login_response_ names sort as text, so login_response_10 through 14 come between 0 and
     * 2; for example login_response_10 = 2131492985 is lower than login_response_2 = 2131492990.
     * No login_response_1 is declared.
     */
    public static final int login_response_0 = 2131492984;
    public static final int login_response_10 = 2131492985;
    public static final int login_response_11 = 2131492986;
    public static final int login_response_12 = 2131492987;
    public static final int login_response_13 = 2131492988;
    public static final int login_response_14 = 2131492989;
    public static final int login_response_2 = 2131492990;
    public static final int login_response_3 = 2131492991;
    public static final int login_response_4 = 2131492992;
    public static final int login_response_5 = 2131492993;
    public static final int login_response_6 = 2131492994;
    public static final int login_response_7 = 2131492995;
    public static final int login_response_8 = 2131492996;
    public static final int login_response_9 = 2131492997;
    /**
     * login_response_cancel, failure and success are blank finals with consecutive static values
     * following login_response_9.
     */
    public static final int login_response_cancel;
    public static final int login_response_failure;
    public static final int login_response_success;
    public static final int mycard_pay_failure = 2131493001;
    public static final int mycard_pay_success = 2131493002;
    /**
     * Two values between mycard_pay_success and order_response_4 are unused in this class.
     */
    public static final int order_response_4 = 2131493005;
    public static final int order_response_error = 2131493006;
    /**
     * placeholder_welcome is a blank final whose value sits between order_response_error and
     * rationale_ask.
     */
    public static final int placeholder_welcome;
    public static final int rationale_ask = 2131493008;
    public static final int rationale_ask_again = 2131493009;
    public static final int search_menu_title = 2131493010;
    /**
     * The eighteen values between search_menu_title and this field are unused here.
     */
    public static final int status_bar_notification_info_overflow = 2131493029;
    public static final int str_auto_login_label = 2131493030;
    public static final int str_binding = 2131493031;
    /**
     * str_change_account_format is a blank final placed between str_binding and str_confirm in the
     * sequence.
     */
    public static final int str_change_account_format;
    public static final int str_confirm = 2131493033;
    public static final int str_direct_pay = 2131493034;
    public static final int str_facebook_login = 2131493035;
    public static final int str_google_login = 2131493036;
    public static final int str_guest_login = 2131493037;
    public static final int str_next_time = 2131493038;
    /**
     * str_reminder is a blank final, set one below str_user_agreement.
     */
    public static final int str_reminder;
    public static final int str_user_agreement = 2131493040;
    /**
     * Eleven values between str_user_agreement and third_login_response_4 are unused here.
     */
    public static final int third_login_response_4 = 2131493052;
    public static final int third_login_response_5 = 2131493053;
    /**
     * third_login_response_failure is a blank final set one above third_login_response_5.
     */
    public static final int third_login_response_failure;
    /**
     * title_settings_dialog holds the largest value; the two just below it are unused.
     */
    public static final int title_settings_dialog = 2131493057;

    static {
        // Assignments follow declaration order; each blank final must be assigned exactly once
        // here or the class does not compile, and the values take effect when StringRes is first
        // initialized.
        binding_response_1 = 2131492902;
        binding_response_failure = 2131492908;
        fb_response_failure = 2131492952;
        google_pay_billing_unavailable = 2131492954;
        google_pay_cancel = 2131492955;
        google_pay_developer_error = 2131492956;
        google_pay_error = 2131492957;
        google_pay_goods_not_exists = 2131492958;
        google_pay_inner_error = 2131492959;
        google_pay_item_already_owned = 2131492960;
        google_pay_item_not_owned = 2131492961;
        google_pay_item_unavailable = 2131492962;
        google_pay_not_support = 2131492963;
        google_pay_service_disconnected = 2131492964;
        google_pay_service_unavailable = 2131492965;
        google_pay_success = 2131492966;
        google_pay_timeout = 2131492967;
        // The field name is used here as declared, so renaming it means changing both the
        // declaration and this assignment.
        google_response_api_not_cannected = 2131492968;
        google_response_developer_error = 2131492969;
        google_response_failure = 2131492970;
        google_response_invalid_account = 2131492971;
        google_response_network_error = 2131492972;
        google_response_timeout = 2131492973;
        hint_choose_login_way = 2131492974;
        hint_connect_google_service_error = 2131492975;
        hint_invalid_verify_code = 2131492978;
        hint_network_unconnected = 2131492979;
        hint_without_this_type_goods = 2131492982;
        login_response_cancel = 2131492998;
        login_response_failure = 2131492999;
        login_response_success = 2131493000;
        placeholder_welcome = 2131493007;
        str_change_account_format = 2131493032;
        str_reminder = 2131493039;
        third_login_response_failure = 2131493054;
    }

}
