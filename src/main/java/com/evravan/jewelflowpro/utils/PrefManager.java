/*
 * Wraps Android SharedPreferences for the app, spreading values over several named preference
 * files: a login file read through getSp, plus separate files for guides, blocked popups, personal
 * details, global server settings and app view style. Most methods are a one-key getter or setter
 * that opens its file, then reads with a fallback default or writes through an editor. The
 * push-notification setters commit synchronously, while most other setters apply. savePushMode
 * blanks the shared push payload fields, so it must run before the save*PushData call that fills
 * them. logoutUser wipes the whole login file, resets many SingletonClass fields and restarts
 * navigation, while the other files survive it.
 */
package com.evravan.jewelflowpro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.feature_home.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds only static members and no state of its own. Every call reopens its preference file from
 * the given Context, so any Context of this app reads the same data.
 */
public class PrefManager {
    // Shared Preferences
    public static final String KEY_SERVER ="key_server";
    /**
     * KEY_SERVER, this folder key and the company-code key live in the global file, not the login
     * file. logoutUser therefore leaves them in place, and getGlobalData supplies a fallback for
     * each.
     */
    public static final String KEY_FOLDER ="key_folder";
    public static final String KEY_COMPANY_CODE ="key_company_code";
    public static final String KEY_FEEDBACKTYPE ="feedback_type";

    public static final String KEY_Session ="session";
    public static final String KEY_SessionName ="sessionname";
    public static final String KEY_Random ="randomid";
    /**
     * KEY_LOGIN_FLAG and KEY_FLAG share the key string "0", so both name one entry in whichever
     * file they are used with. logoutUser writes "0" under that entry after clearing the login
     * file.
     */
    public static final String KEY_LOGIN_FLAG ="0";
    public static final String KEY_FLAG ="0";
    public static final String KEY_USER_ID ="user_id";
    public static final String KEY_USERTYPE ="usertype";
    public static final String KEY_VIEW_STYLE="key_view_style";


    public static final String KEY_CURRENCY_LOCALE="locale";

    public static final String KEY_USER_EXPIRE="user_expire";

    public static final String KEY_KARAT="defaultkarat";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_LENGTH_PREF = "lengthpref";

    public static final String KEY_FIRST_LOGIN = "firstlogin";
    public static final String KEY_FEEDBACKOPEN = "feedback_open";
    public static final String KEY_CURRENCY_OPEN = "currency_opened";
    public static final String KEY_APPBLOCK = "app_block";
    public static final String KEY_APPBLOCKTITLE = "app_block_title";

    public static final String KEY_KEY_APPBLOCKSUB = "app_block_subtitle";
    public static final String KEY_CURRENCY_POSI = "currency";
    /**
     * This constant and the jewelpos URL key below are the preference key names used by
     * saveSessionData and its getters, not the stored values. Readers must use the same constants
     * to find the data.
     */
    public static final String KEY_sb_jewelpos_mode = "No";
    public static final String KEY_sb_jewelpos_server_url = "";
    /**
     * Not final, unlike its neighbours, so reassigning it at runtime changes the key that
     * saveSessionData writes and getSessionEnabled reads.
     */
    public static String KEY_JEWELPOS_ENABLED = "jewelpos_enabled";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASS = "pass";
    public static final String KEY_OTP = "otp";
    public static final String KEY_USER_LOCATION = "location_id";
    public static final String KEY_PUSH_ID = "push_id";
    public static final String KEY_PUSH_NAME = "push_name";
    public static final String KEY_PUSH_PRODUCT_COUNT = "push_product_count";
    public static final String KEY_PUSH_DEFAULT_SORT = "push_default_sort";
    public static final String KEY_PUSH_WHICH_MASTER = "push_which_master";

    public static final String KEY_PUSH_FEATURED_BASED_ON = "push_featured_based_on";
    public static final String KEY_PUSH_UDID = "push_udid";
    public static final String KEY_PUSH_MODE = "push_mode";
    public static final String KEY_PUSH_TITLE = "push_title";
    public static final String KEY_PUSH_TEXT = "push_text";
    public static final String KEY_PUSH_IMG = "push_img";
    public static final String KEY_PUSH_ROOM_CODE = "push_room_code";
    /**
     * The guide file is separate from the login file, so guide flags persist through logoutUser
     * and are wiped only by enableGuideAgain.
     */
    public static final String PREF_NAME_GUIDE="jewelflowSettings";
    public static final String KEY_HOME_GUIDE="home";
    public static final String KEY_STCM_STATUS="status_stcm";

    /**
     * Stored in the HSP file as one comma-separated string of popup codes, not as a set.
     */
    public static final String KEY_BLOCKED_POPUP_CODES="block_popup_codes";
    /**
     * Name of the main preference file that getSp opens. Most keys above, including session, push
     * and feedback data, live here and are erased together by logoutUser.
     */
    public static final String PREF_NAME_LOGIN = "jewelflow";
    public static final String PREF_NAME_PERSONAL = "jewelflow_personal_data";
    public static final String PREF_NAME_GLOBAL = "jewelflow_global_data";
    public static final String PREF_NAME_HSP = "jewelflow_hsp";
    public static final String PREF_NAME_CURRENCY = "jewelflow_currency_data";
    public static final String PREF_NAME_APP = "jewelflow_App_data";
    public static final String KEY_PRESENTOR= "is_vc_presentor";
    public static final String KEY_BANNER_VIDEO_MUTE= "banner_video_mute";

    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_RETAILER_ID = "retailer_id";
    public static final String KEY_RETAILER_NAME = "retailer_name";
    public static final String KEY_KAM_COMPANYCODE = "kam_companycode";

    public static final String KEY_KAM_ORDERID="kam_feedback_order";
    public static final String KEY_VOUCHERID="kam_feedback_Voucher";
    public static final String KEY_PUSH_KAM_ORDER_ID="push_kam_order_id";

    // Personal Data
    public static final String KEY_PERSONAL_DATA_NAME = "personal_name";
    public static final String KEY_PERSONAL_DATA_NNUMBER = "personal_mobile_no";
    public static final String KEY_PERSONAL_DATA_CC = "personal_company_code";

    //POS Key
    public static final String KEY_INT_DES_SCAN_PROD = "intDesScanProd";
    public static final String KEY_CAMERA_INPUT = "cameraInput";
    public static final String KEY_AUTO_ADD = "autoAdd";

    public static final String KEY_KAM_TYPELOGIN = "kam_typelogin";
    public static final String KEY_KAM_BASEDON_USER = "kam_basedon_user";
    public static final String KEY_CLIENT_TYPE = "client_type";
    public static final String KEY_DEFAULT_PRICE_VISIBLE = "default_price_visible";


    /**
     * Zero is the value of Context.MODE_PRIVATE, so every file opened here is private to this app.
     */
    public static final int PRIVATE_MODE = 0;
    /**
     * Single entry point to the login file. Methods that call it share state with the methods that
     * open PREF_NAME_LOGIN directly, since both resolve to the same file.
     */
    public static SharedPreferences getSp(Context mContext){
        return mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
    }
    /**
     * Generic getter for any string key in the login file. A missing key yields "", so callers
     * cannot tell an unset value from one saved as empty. A key stored as a boolean, such as
     * KEY_USER_EXPIRE, makes getString throw ClassCastException.
     */
    public static String getLoginData(Context mContext,String key) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(key, "");
    }
    /**
     * apply updates the in-memory map at once and writes to disk in the background. A following
     * getLoginData therefore sees the value even before the write finishes.
     */
    public static void saveLoginData(Context mContext,String key, String value) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(key, value);
            editor.apply();
        }
    }
    /**
     * Returns "0" when no user id is stored, such as right after logoutUser clears the file,
     * whereas getLoginData would return "".
     */
    public static String getUserId(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_USER_ID, "0");
    }
    public static String getUserType(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_USERTYPE, "16");
    }
    public static String getUserLocation(Context mContext) {
        SharedPreferences prefs = getSp(mContext);
        return prefs.getString(KEY_USER_LOCATION, "0");
    }
    /**
     * Syncs the stored expiry flag with a server status string and returns true only when nothing
     * changed. With the flag false and status "y", it sets the flag true, restarts MainActivity in
     * a fresh task and returns false. With the flag true and "N", it clears the flag, restarts and
     * returns false. Flag false with "N", flag true with "Y", or any other status returns true.
     * status must be non-null, since equalsIgnoreCase is called on it.
     */
    public static boolean ChangeUserStatus(Context mContext,String status) {
        SharedPreferences prefs=getSp(mContext);
        if(!prefs.getBoolean(KEY_USER_EXPIRE, false)&&status.equalsIgnoreCase("Y")) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean(KEY_USER_EXPIRE, true);
                editor.apply();
                Intent i = new Intent(mContext, MainActivity.class);
                // CLEAR_TASK with NEW_TASK drops the existing back stack, so the app restarts from
                // MainActivity under the new expiry state. NEW_TASK also lets a non-Activity
                // Context start it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
            return false;
        }
        else  if(prefs.getBoolean(KEY_USER_EXPIRE, false)&&status.equalsIgnoreCase("N")) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean(KEY_USER_EXPIRE, false);
                editor.apply();
                Intent i = new Intent(mContext, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
            return false;
        }
        return true;
    }
    /**
     * Ends the session in a fixed order: wipe the login file, reset the in-memory SingletonClass
     * state, clear chat user data, then navigate. The personal, global, guide, popup and app files
     * are left untouched.
     */
    public static void logoutUser(Context mContext) {
        // Clearing all user data from Shared Preferences
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            // On write, the editor always performs clear before the puts in the same batch, so the
            // KEY_FLAG entry survives even though it is added alongside the clear.
            editor.clear();
            editor.putString(KEY_FLAG, "0");
            editor.apply();
        }
        // The singleton holds in-memory copies of session values. Each is set back to its
        // logged-out value here, because clearing the file alone does not touch them.
        SingletonClass.getinstance().loginFlag="0";
        SingletonClass.getinstance().userId="";
        SingletonClass.getinstance().session_id="0";
        SingletonClass.getinstance().session_name="";
        SingletonClass.getinstance().userType="";
        SingletonClass.getinstance().show_design = "Yes";
        SingletonClass.getinstance().show_inventory = "Yes";
        SingletonClass.getinstance().in_cart_id_list_design.clear();
        SingletonClass.getinstance().in_cart_id_list_inventory.clear();
        SingletonClass.getinstance().in_wishList_id_list_design.clear();
        SingletonClass.getinstance().in_wishList_id_list_inventory.clear();
        SingletonClass.getinstance().in_cart_id_list_design_session.clear();
        SingletonClass.getinstance().in_cart_id_list_inventory_session.clear();
        SingletonClass.getinstance().in_wishList_id_list_design_session.clear();
        SingletonClass.getinstance().in_wishList_id_list_inventory_session.clear();
        SingletonClass.getinstance().totalWt = "";
        SingletonClass.getinstance().is_verified_user = "No";
        SingletonClass.getinstance().user_slab_id = "";
        SingletonClass.getinstance().user_invite_retailer = "No";
        SingletonClass.getinstance().dia_mark_up_per = "";
        SingletonClass.getinstance().labour_mark_up_per = "";
        SingletonClass.getinstance().mrp_mark_up_per = "";
        SingletonClass.getinstance().display_type = "";
        SingletonClass.getinstance().show_distributor_banner = "No";
        SingletonClass.getinstance().distributor_name = "";
        SingletonClass.getinstance().show_other_charges_details = "0";
        SingletonClass.getinstance().direct_retailer = "No";
        SingletonClass.getinstance().show_lead = false;
        SingletonClass.getinstance().show_material = "1";
        Common.init().setUpWhichMaster(mContext);
        SingletonClass.getinstance().cartCount=0;
        SingletonClass.getinstance().shortlistCount=0;

        // These lists may be null, so each is cleared only after a null check, unlike the cart and
        // wishlist lists above, which are cleared directly.
        if (SingletonClass.getinstance().designMasterCategoryList != null) {
            SingletonClass.getinstance().designMasterCategoryList.clear();
        }
        if (SingletonClass.getinstance().inventoryMasterCategoryList != null) {
            SingletonClass.getinstance().inventoryMasterCategoryList.clear();
        }
        if (SingletonClass.getinstance().selected_vendors_list != null) {
            SingletonClass.getinstance().selected_vendors_list.clear();
        }

        // Any exception while clearing chat data is printed and swallowed, so a chat failure never
        // stops the navigation below.
        try {
            Context context = mContext.getApplicationContext();
            FreshChatUtil.clearHotlineUserData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Chooses the restart target from a server setting: "yes" in any case sends the user to
        // LoginActivity, and anything else goes back to MainActivity. The settings map must hold
        // this key, since equalsIgnoreCase is called on the looked-up value directly.
        if (SingletonClass.getinstance().settings.get("login_on_startup_online").equalsIgnoreCase("yes")) {
            Intent i = new Intent(mContext, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(i);
            ((AppCompatActivity)mContext).finish();
        } else {
            Intent i = new Intent(mContext, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }
    /**
     * Stores the value later returned by getLastPushUdid. It lives in the login file, so
     * logoutUser forgets it.
     */
    public static void savePushUdid(Context mContext,String value) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_UDID, value);
            editor.apply();
        }
    }
    public static String getLastPushUdid(Context mContext) {
        return getSp(mContext).getString(KEY_PUSH_UDID, "");
    }
    /**
     * Starts a new push payload: sets the mode and blanks title, text, room code and the catalogue
     * fields, so values from an earlier push cannot carry into this one. The image, news id and
     * KAM order id are not blanked here and keep their last values. commit writes synchronously
     * before returning.
     */
    public static void savePushMode(Context mContext,String value) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_MODE, value);

            editor.putString(KEY_PUSH_TITLE, "");
            editor.putString(KEY_PUSH_TEXT, "");
            editor.putString(KEY_PUSH_ROOM_CODE, "");
            editor.putString(KEY_PUSH_ID, "");
            editor.putString(KEY_PUSH_NAME, "");
            editor.putString(KEY_PUSH_PRODUCT_COUNT, "");
            editor.putString(KEY_PUSH_DEFAULT_SORT, "");
            editor.putString(KEY_PUSH_WHICH_MASTER, "");
            editor.putString(KEY_PUSH_FEATURED_BASED_ON, "");

            editor.commit();
        }
    }
    /**
     * Fills the catalogue fields after savePushMode has blanked them; KEY_PUSH_FEATURED_BASED_ON
     * stays as savePushMode left it. count must be non-null, because Log.d throws on a null
     * message.
     */
    public static void saveMycPushData(Context mContext,String title, String text, String id, String name, String count, String defaultSort,String whichMaster) {
        Log.d("count",count);
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_TITLE, title);
            editor.putString(KEY_PUSH_TEXT, text);
            editor.putString(KEY_PUSH_ID, id);
            editor.putString(KEY_PUSH_NAME, name);
            editor.putString(KEY_PUSH_PRODUCT_COUNT, count);
            editor.putString(KEY_PUSH_DEFAULT_SORT, defaultSort);
            editor.putString(KEY_PUSH_WHICH_MASTER, whichMaster);
            editor.commit();
        }
    }
    /**
     * Writes the same fields as saveMycPushData plus the featured basis in one commit, so the
     * whole featured payload lands together.
     */
    public static void saveFeaturedPushData(Context mContext,String title, String text, String id, String name, String count, String defaultSort,String whichMaster,String featuredBasesOn) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_TITLE, title);
            editor.putString(KEY_PUSH_TEXT, text);
            editor.putString(KEY_PUSH_ID, id);
            editor.putString(KEY_PUSH_NAME, name);
            editor.putString(KEY_PUSH_PRODUCT_COUNT, count);
            editor.putString(KEY_PUSH_DEFAULT_SORT, defaultSort);
            editor.putString(KEY_PUSH_WHICH_MASTER, whichMaster);
            editor.putString(KEY_PUSH_FEATURED_BASED_ON, featuredBasesOn);
            editor.commit();
        }
    }
    /**
     * Falls back to "simple" when no mode was ever saved, including after logoutUser clears the
     * file.
     */
    public static String getPushMode(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_MODE, "simple");
    }
    /**
     * Reads KEY_PUSH_ID, the field the catalogue push setters write from their id argument.
     */
    public static String getCatalogueId(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_ID, "");
    }
    public static String getPushName(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_NAME, "");
    }
    public static String getPushProductCount(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_PRODUCT_COUNT, "");
    }
    public static String getPushDefaultSort(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_DEFAULT_SORT, "");
    }
    public static String getPushWhichMaster(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_WHICH_MASTER, "");
    }
    public static String getPushFeaturedBasedOn(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_FEATURED_BASED_ON, "");
    }

    /**
     * Writes only title, text and room code, so the catalogue fields keep whatever savePushMode
     * set. The myc_id argument is stored under the room-code key.
     */
    public static void saveVcPushData(Context mContext,String title, String text, String myc_id) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_TITLE, title);
            editor.putString(KEY_PUSH_TEXT, text);
            editor.putString(KEY_PUSH_ROOM_CODE, myc_id);

            editor.commit();
        }
    }
    public static String getRoomCode(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_ROOM_CODE, "");
    }

    /**
     * Stores img under KEY_PUSH_IMG. savePushMode does not blank that key, so the value written
     * here replaces the image from any earlier info push.
     */
    public static void saveInfoPushData(Context mContext,String title, String text, String img) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_TITLE, title);
            editor.putString(KEY_PUSH_TEXT, text);
            editor.putString(KEY_PUSH_IMG, img);

            editor.commit();
        }
    }
    /**
     * "title" and "text" appear only when the key was never written. After savePushMode, these
     * getters return "" instead.
     */
    public static String getPushTitle(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_TITLE, "title");
    }
    public static String getPushBody(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_TEXT, "text");
    }
    public static String getPushImage(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_IMG, "");
    }
    public static final String KEY_PUSH_NEWS_ID = "push_news_id";

    /**
     * The news id is not blanked by savePushMode, so it holds the last news push until another one
     * overwrites it or logoutUser clears the file.
     */
    public static void saveNewsUpdatePushData(Context mContext,String title, String text, String news_update_id) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_TITLE, title);
            editor.putString(KEY_PUSH_TEXT, text);
            editor.putString(KEY_PUSH_NEWS_ID, news_update_id);
            editor.commit();
        }
    }
    public static String getPushNewsId(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_NEWS_ID, "");
    }
    /**
     * Writes the KAM order id under its own push key. Title and text overwrite those of any
     * earlier push, since all push kinds share those two keys.
     */
    public static void saveKamOrderPushData(Context mContext,String title, String text, String kam_order_id) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_PUSH_TITLE, title);
            editor.putString(KEY_PUSH_TEXT, text);
            editor.putString(KEY_PUSH_KAM_ORDER_ID, kam_order_id);
            editor.commit();
        }
    }
    public static String getKamPushOrderId(Context mContext) {
        SharedPreferences prefs=getSp(mContext);
        return prefs.getString(KEY_PUSH_KAM_ORDER_ID, "");
    }


    /**
     * Missing keys read as false, so each guide shows until setGuideDisplayed marks its key.
     */
    public static boolean isGuideDisplayed(Context mContext,String key) {
        SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_GUIDE, PRIVATE_MODE);
        return prefs.getBoolean(key, false);
    }
    public static void setGuideDisplayed(Context mContext,String key) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_GUIDE, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.putBoolean(key, true);
            editor.apply();
        }
    }
    /**
     * Clears the whole guide file, so every guide is shown again, not just one key.
     */
    public static void enableGuideAgain(Context mContext) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_GUIDE, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Wraps both the stored list and the code in commas so only whole entries match. For example,
     * stored "5,12" becomes ",5,12,": code "12" matches ",12,", but code "1" does not, because
     * ",1," is absent. An empty store gives ",,", which matches only an empty code.
     */
    public static boolean isThisPopupBlocked(Context mContext,String code) {
        SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_HSP, PRIVATE_MODE);
        String csv=","+prefs.getString(KEY_BLOCKED_POPUP_CODES,"")+",";
        return csv.contains(","+code+",");
    }
    /**
     * Appends to the comma-separated string without checking for an existing entry, so blocking
     * the same code twice stores it twice; isThisPopupBlocked still works. For example, stored "5"
     * plus code "12" becomes "5,12", while the first block stores the code alone with no leading
     * comma.
     */
    public static void blockPopup(Context mContext,String code) {
        SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_HSP, PRIVATE_MODE);
        String csv=prefs.getString(KEY_BLOCKED_POPUP_CODES,"");
        if(!csv.equalsIgnoreCase(""))
            code=csv+","+code;
        SharedPreferences.Editor editor = prefs.edit();
        if(editor!=null) {
            editor.putString(KEY_BLOCKED_POPUP_CODES, code);
            editor.apply();
        }
    }
    /**
     * String.split drops trailing empty strings, but an empty store still yields one element. When
     * nothing is blocked, this returns a list holding "" rather than an empty list. A new
     * ArrayList is built so callers can add or remove items, which the fixed-size Arrays.asList
     * view would not allow.
     */
    public static ArrayList<String> getBlockPopupList(Context mContext) {
        SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_HSP, PRIVATE_MODE);
        String csv=prefs.getString(KEY_BLOCKED_POPUP_CODES,"");
        return new ArrayList<>(Arrays.asList(csv.split(",")));
    }
    /**
     * Writes "" rather than removing the key. Readers treat it the same as a missing key, because
     * their default is also "".
     */
    public static void clearBlockPopupList(Context mContext) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_HSP, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.putString(KEY_BLOCKED_POPUP_CODES, "");
            editor.apply();
        }
    }
    /**
     * Returns the boolean stored by setMuteState under the banner mute key. It is true when never
     * set, and also after logoutUser clears the login file.
     */
    public static boolean isAudioOn(Context context) {
        SharedPreferences loginPref=getSp(context);
        boolean isPresentor =getLoginData(context, KEY_PRESENTOR).equalsIgnoreCase("1");
        boolean isAudioOn=loginPref.getBoolean(KEY_BANNER_VIDEO_MUTE, true);
        return isAudioOn;
    }
    /**
     * Stores the given flag unchanged under the same key that isAudioOn reads.
     */
    public static void setMuteState(Context context, boolean isMuteAudio) {
        SharedPreferences loginPref=getSp(context);
        SharedPreferences.Editor loginEditor = loginPref.edit();
        if(loginEditor!=null){
            loginEditor.putBoolean(KEY_BANNER_VIDEO_MUTE, isMuteAudio);
            loginEditor.apply();
        }
    }

    /**
     * Personal details go to their own file, so they survive logoutUser and are removed only by
     * deletePersonalCData.
     */
    public static void savePersonalData(Context context, String name, String ccode, String mno) {
        SharedPreferences prefs=context.getSharedPreferences(PREF_NAME_PERSONAL, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        if(editor!=null) {
            editor.putString(KEY_PERSONAL_DATA_NAME, name);
            editor.putString(KEY_PERSONAL_DATA_CC, ccode);
            editor.putString(KEY_PERSONAL_DATA_NNUMBER, mno);
            editor.apply();
        }
    }
    public static String getPersonalName(Context context) {
        SharedPreferences prefs=context.getSharedPreferences(PREF_NAME_PERSONAL, PRIVATE_MODE);
        return prefs.getString(KEY_PERSONAL_DATA_NAME, "");
    }
    public static String getPersonalNumber(Context context) {
        SharedPreferences prefs=context.getSharedPreferences(PREF_NAME_PERSONAL, PRIVATE_MODE);
        return prefs.getString(KEY_PERSONAL_DATA_NNUMBER, "");
    }
    /**
     * Falls back to "IN" when no code was saved, unlike the name and number getters, which fall
     * back to "".
     */
    public static String getPersonalCCN(Context context) {
        SharedPreferences prefs=context.getSharedPreferences(PREF_NAME_PERSONAL, PRIVATE_MODE);
        return prefs.getString(KEY_PERSONAL_DATA_CC, "IN");
    }
    public static void deletePersonalCData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME_PERSONAL, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.clear();
            editor.apply();
        }
    }
    /**
     * Stored in the login file, so logoutUser also drops the default retailer.
     */
    public static void saveDefaultRetailer(Context mContext,String retailerId, String retailerName) {
        SharedPreferences.Editor editor = getSp(mContext).edit();
        if(editor!=null) {
            editor.putString(KEY_RETAILER_ID, retailerId);
            editor.putString(KEY_RETAILER_NAME, retailerName);
            editor.apply();
        }
    }

    /**
     * Trims each value before a synchronous commit, so stray spaces never reach the stored values.
     * A null argument throws before commit, so nothing from that call is written.
     */
    public static void saveGlobalData(Context mContext, String server, String folder, String company) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_GLOBAL, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.putString(KEY_SERVER, server.trim());
            editor.putString(KEY_FOLDER, folder.trim());
            editor.putString(KEY_COMPANY_CODE, company.trim());
            editor.commit();
        }
    }
    /**
     * Kept apart from KEY_SERVER and KEY_FOLDER in the same global file, so saveGlobalData and
     * storeServerUrl do not overwrite each other, yet resetGlobalData erases both sets.
     */
    private static final String KEY_SERVER_URL_FIREBASE = "jewel.flow.server.url.firebase";
    private static final String KEY_FOLDER_URL_FIREBASE = "jewel.flow.folder.url.firebase";
    public static void storeServerUrl(Context mContext,String serverUrl, String folderUrl0) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_GLOBAL, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.putString(KEY_SERVER_URL_FIREBASE, serverUrl.trim());
            editor.putString(KEY_FOLDER_URL_FIREBASE, folderUrl0.trim());
            editor.commit();
        }
    }
    /**
     * Returns "" when storeServerUrl has not run; unlike getGlobalData, there is no built-in
     * fallback.
     */
    public static String getFirebaseServerUrl( Context mContext) {
        SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_GLOBAL, PRIVATE_MODE);
        return prefs.getString(KEY_SERVER_URL_FIREBASE, "");
    }
    public static String getFirebaseFolderUrl( Context mContext) {
        SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_GLOBAL, PRIVATE_MODE);
        return prefs.getString(KEY_FOLDER_URL_FIREBASE, "");
    }
    /**
     * commit finishes the wipe before returning. It removes the stored URLs too, so getGlobalData
     * falls back to its built-in defaults afterwards.
     */
    public static void resetGlobalData(Context mContext) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_GLOBAL, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.clear();
            editor.commit();
        }
    }
    /**
     * Matches the key case-insensitively and treats any key other than server or folder as the
     * company code. For example, "KEY_FOLDER" returns the folder, while "language" returns the
     * stored company code or Constants.company_code. Fallbacks apply only when an entry is
     * missing, not when it was saved as "". A null key throws.
     */
    public static String getGlobalData(Context mContext, String key) {
        SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_GLOBAL, PRIVATE_MODE);
        return (key.equalsIgnoreCase(KEY_SERVER)) ? prefs.getString(KEY_SERVER, "http://catalog-server.example/"):
                (key.equalsIgnoreCase(KEY_FOLDER)) ? prefs.getString(KEY_FOLDER, "online_api/2.0/"):
                        prefs.getString(KEY_COMPANY_CODE, Constants.company_code);
    }

    /**
     * The caller supplies the fallback, so each screen can choose its own default. The app file is
     * not cleared by logoutUser.
     */
    public static String getViewStyle(Context mContext, String defaultStyle) {
       SharedPreferences prefs=mContext.getSharedPreferences(PREF_NAME_APP, PRIVATE_MODE);
        return prefs.getString(KEY_VIEW_STYLE, defaultStyle);
    }
    public static void setViewStyle(Context mContext,String style) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_APP, PRIVATE_MODE).edit();
        if(editor!=null) {
            editor.putString(KEY_VIEW_STYLE, style);
            editor.apply();
        }
    }

    /**
     * The feedback accessors take the key from the caller and use the login file, so whatever keys
     * they write are erased by logoutUser.
     */
    public static void saveFeedBackFromState(Context mContext,String key, boolean value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE).edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static boolean getFeedbackFromState(Context mContext,String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getBoolean(key, false);
    }

    public static void saveFeedBackorderid(Context mContext,String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE).edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }
    /**
     * Returns "0" when the key is missing, the same default as the voucher and type getters below.
     */
    public static String getFeedbackorderId(Context mContext,String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getString(key, "0");
    }
    public static void saveFeedBackvoucherid(Context mContext,String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE).edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }
    public static String getFeedbackvoucheId(Context mContext,String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getString(key, "0");
    }
    public static void saveFeedBackType(Context mContext,String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE).edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }
    public static String getFeedbackType(Context mContext,String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getString(key, "0");
    }
    public static void saveIntDesScanMode(Context mContext,String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE).edit();
        if (editor != null) {
            editor.putString(KEY_INT_DES_SCAN_PROD, value);
            editor.apply();
        }
    }
    public static String getIntDesScanMode(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getString(KEY_INT_DES_SCAN_PROD, "0");
    }
    public static void saveCameraInputScanMode(Context mContext,boolean value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE).edit();
        if (editor != null) {
            editor.putBoolean(KEY_CAMERA_INPUT, value);
            editor.apply();
        }
    }
    /**
     * Camera input defaults to on when it was never saved or after logoutUser, while auto-add
     * below defaults to off.
     */
    public static boolean getCameraInputScanMode(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getBoolean(KEY_CAMERA_INPUT, true);
    }
    public static void saveAutoAddScanMode(Context mContext, boolean value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE).edit();
        if (editor != null) {
            editor.putBoolean(KEY_AUTO_ADD, value);
            editor.apply();
        }
    }
    public static boolean getAutoAddScanMode(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getBoolean(KEY_AUTO_ADD, false);
    }

    /**
     * Writes all three values in one synchronous commit, so the getters below see them together. A
     * null Boolean throws when unboxed for putBoolean.
     */
    public static void saveSessionData(Context context, Boolean b, String mode, String url){
        SharedPreferences.Editor editor = getSp(context).edit();
        if(editor!=null) {
            editor.putBoolean(KEY_JEWELPOS_ENABLED,b);
            editor.putString(KEY_sb_jewelpos_mode,mode);
            editor.putString(KEY_sb_jewelpos_server_url,url);
            editor.commit();
        }
    }
    /**
     * Opens PREF_NAME_LOGIN directly, the same file that getSp returns, so these getters see what
     * saveSessionData wrote.
     */
    public static String getSessionMode(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getString(KEY_sb_jewelpos_mode, "");
    }
    public static String getSessionUrl(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getString(KEY_sb_jewelpos_server_url, "");
    }
    /**
     * Defaults to false, so after logoutUser clears the login file this reports the mode as
     * disabled.
     */
    public static boolean getSessionEnabled(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME_LOGIN, PRIVATE_MODE);
        return prefs.getBoolean(KEY_JEWELPOS_ENABLED, false);
    }
}
