/*
 * Holds app-wide configuration: server base URLs, feature flags, layout style choices and service
 * ids, read as static fields with no instance. Most are final constants, but a few (such as
 * is_unified_project, demoMode, company_code, status_bar_style and jewelpos_enabled) are plain
 * statics that other code can reassign while running. getCompanyCode reads company_code at call
 * time, so it returns the encoding of whatever value is set when it is called.
 */
package com.evravan.jewelflowpro;

import android.graphics.Color;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Constants {
    /**
     * These three flags are not final, so any code can flip them at runtime and every later reader
     * sees the new value.
     */
    public static boolean is_unified_project = true;
    public static boolean demoMode = false;
    public static boolean isFireBaseConfigured = true;
    /**
     * Mutable, and getCompanyCode encodes its current value rather than a copy fixed at load time.
     */
    public static String company_code = "WINJEWELLERY";
    public static final String SERVER = "http://api-server.example/";
    public static final String FOLDER = "online_api/2.0/";


    /**
     * parseColor runs when the class is first loaded, and a malformed colour string would throw
     * and fail the class's initialisation.
     */
    public static final int SPLASH_BG = Color.parseColor("#ffffff");
    public static final String ONE_SIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    public static final String HOTLINE_APP_ID = "";
    public static final String HOTLINE_APP_KEY = "";
    public static final boolean HOTLINE_ENABLE = true;
    public static final boolean has_video_call_banner = false;
    public static final boolean has_splash_bottom_logo = false;
    public static final boolean SHOW_GUIDE = false;
    public static final boolean has_video_calling = false;
    public static final String chat_mode = "whatsapp";
    public static final boolean show_tabbar_badges = false;
    /**
     * Not final, unlike the neighbouring style flags, so the status bar style can be changed at
     * runtime.
     */
    public static String status_bar_style = "dark";
    public static final boolean has_custom_splash_bg = false;
    public static final boolean has_light_nav_fg_color = false;
    public static final boolean has_vc_nav_logo = false;
    public static final boolean has_nav_logo = false;
    public static final boolean show_addToCart_bottom = false;
    public static final boolean order_has_light_tabbar = true;
    public static final boolean split_cart_shortlist = false;
    public static final boolean has_review_order = false;
    public static final boolean has_login_logo = true;
    public static final boolean set_watermark = false;
    public static final String set_watermark_position = "above";
    public static final boolean has_home_default = true;
    public static final boolean has_progressive_cat = false;
    public static final boolean show_empty_state_image = false;
    public static final boolean HAS_SPLASH_VIDEO = false;
    public static final String sb_jewelpos_server_url = "http://pos-server.example/";
    /**
     * Mutable, while the related server URL and mode string are fixed.
     */
    public static boolean jewelpos_enabled = false;
    public static final String sb_jewelpos_mode = "No";
    public static final boolean HAS_MIXED_HOMESCREEN_STYLE = true;
    public static final String splash_loader_style = "dark";
    public static final String home_screen_category_expand = "no_accordion";


    /**
     * Encodes company_code as UTF-8 bytes in Base64, and trim strips the trailing newline that the
     * DEFAULT flag appends.
     */
    public static String getCompanyCode() {
        return Base64.encodeToString((Constants.company_code).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim();
    }
}
