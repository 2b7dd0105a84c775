package mozilla.components.browser.errorpages;

public final class R {
    private R() {
    }

    public static final class string {
        public static int mozac_browser_errorpages_connection_failure_message = 2131886268;
        public static int mozac_browser_errorpages_connection_failure_title = 2131886269;
        public static int mozac_browser_errorpages_content_crashed_message = 2131886270;
        public static int mozac_browser_errorpages_content_crashed_title = 2131886271;
        public static int mozac_browser_errorpages_corrupted_content_message = 2131886272;
        public static int mozac_browser_errorpages_corrupted_content_title = 2131886273;
        public static int mozac_browser_errorpages_file_access_denied_message = 2131886274;
        public static int mozac_browser_errorpages_file_access_denied_title = 2131886275;
        public static int mozac_browser_errorpages_file_not_found_message = 2131886276;
        public static int mozac_browser_errorpages_file_not_found_title = 2131886277;
        public static int mozac_browser_errorpages_generic_message = 2131886278;
        public static int mozac_browser_errorpages_generic_title = 2131886279;
        public static int mozac_browser_errorpages_httpsonly_button = 2131886280;
        public static int mozac_browser_errorpages_httpsonly_message = 2131886281;
        public static int mozac_browser_errorpages_httpsonly_title = 2131886282;
        public static int mozac_browser_errorpages_invalid_content_encoding_message = 2131886283;
        public static int mozac_browser_errorpages_invalid_content_encoding_title = 2131886284;
        public static int mozac_browser_errorpages_malformed_uri_message = 2131886285;
        public static int mozac_browser_errorpages_malformed_uri_message_alternative = 2131886286;
        public static int mozac_browser_errorpages_malformed_uri_title = 2131886287;
        public static int mozac_browser_errorpages_malformed_uri_title_alternative = 2131886288;
        public static int mozac_browser_errorpages_net_interrupt_message = 2131886289;
        public static int mozac_browser_errorpages_net_interrupt_title = 2131886290;
        public static int mozac_browser_errorpages_net_reset_message = 2131886291;
        public static int mozac_browser_errorpages_net_reset_title = 2131886292;
        public static int mozac_browser_errorpages_net_timeout_message = 2131886293;
        public static int mozac_browser_errorpages_net_timeout_title = 2131886294;
        public static int mozac_browser_errorpages_no_internet_message = 2131886295;
        public static int mozac_browser_errorpages_no_internet_refresh_button = 2131886296;
        public static int mozac_browser_errorpages_no_internet_title = 2131886297;
        public static int mozac_browser_errorpages_offline_message = 2131886298;
        public static int mozac_browser_errorpages_offline_title = 2131886299;
        public static int mozac_browser_errorpages_page_refresh = 2131886300;
        public static int mozac_browser_errorpages_port_blocked_message = 2131886301;
        public static int mozac_browser_errorpages_port_blocked_title = 2131886302;
        public static int mozac_browser_errorpages_proxy_connection_refused_message = 2131886303;
        public static int mozac_browser_errorpages_proxy_connection_refused_title = 2131886304;
        public static int mozac_browser_errorpages_redirect_loop_message = 2131886305;
        public static int mozac_browser_errorpages_redirect_loop_title = 2131886306;
        public static int mozac_browser_errorpages_safe_browsing_malware_uri_message = 2131886307;
        public static int mozac_browser_errorpages_safe_browsing_malware_uri_title = 2131886308;
        public static int mozac_browser_errorpages_safe_browsing_unwanted_uri_message = 2131886309;
        public static int mozac_browser_errorpages_safe_browsing_unwanted_uri_title = 2131886310;
        public static int mozac_browser_errorpages_safe_harmful_uri_message = 2131886311;
        public static int mozac_browser_errorpages_safe_harmful_uri_title = 2131886312;
        public static int mozac_browser_errorpages_safe_phishing_uri_message = 2131886313;
        public static int mozac_browser_errorpages_safe_phishing_uri_title = 2131886314;
        public static int mozac_browser_errorpages_security_bad_cert_accept_temporary = 2131886315;
        public static int mozac_browser_errorpages_security_bad_cert_advanced = 2131886316;
        public static int mozac_browser_errorpages_security_bad_cert_back = 2131886317;
        public static int mozac_browser_errorpages_security_bad_cert_message = 2131886318;
        public static int mozac_browser_errorpages_security_bad_cert_techInfo = 2131886319;
        public static int mozac_browser_errorpages_security_bad_cert_title = 2131886320;
        public static int mozac_browser_errorpages_security_bad_hsts_cert_advanced = 2131886321;
        public static int mozac_browser_errorpages_security_bad_hsts_cert_back = 2131886322;
        public static int mozac_browser_errorpages_security_bad_hsts_cert_message = 2131886323;
        public static int mozac_browser_errorpages_security_bad_hsts_cert_techInfo2 = 2131886324;
        public static int mozac_browser_errorpages_security_bad_hsts_cert_title = 2131886325;
        public static int mozac_browser_errorpages_security_ssl_message = 2131886326;
        public static int mozac_browser_errorpages_security_ssl_title = 2131886327;
        public static int mozac_browser_errorpages_unknown_host_message = 2131886328;
        public static int mozac_browser_errorpages_unknown_host_title = 2131886329;
        public static int mozac_browser_errorpages_unknown_protocol_message = 2131886330;
        public static int mozac_browser_errorpages_unknown_protocol_title = 2131886331;
        public static int mozac_browser_errorpages_unknown_proxy_host_message = 2131886332;
        public static int mozac_browser_errorpages_unknown_proxy_host_title = 2131886333;
        public static int mozac_browser_errorpages_unknown_socket_type_message = 2131886334;
        public static int mozac_browser_errorpages_unknown_socket_type_title = 2131886335;
        public static int mozac_browser_errorpages_unsafe_content_type_message = 2131886336;
        public static int mozac_browser_errorpages_unsafe_content_type_title = 2131886337;

        private string() {
        }
    }
}
