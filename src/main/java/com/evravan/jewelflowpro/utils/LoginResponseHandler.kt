/*
 * Turns the JSON reply of the login request into app-wide session state: user fields on
 * LoginUtil's static fields, feature flags and id lists on the SingletonClass instance, and a set
 * of keys committed to the given SharedPreferences. The server call reports back through onSuccess
 * with the raw body or through onError with a VolleyError. A reply counts as a login only when it
 * carries "full_name"; otherwise its "action" and "error" fields decide what is reported. Each
 * path either reports a status string through OnLoginCompleteListener.onComplete or hands the
 * listener to util.fetchSetting. Settings such as cart_operation_based_on_session,
 * has_user_preferences, only_kam and login_on_startup_online are read here but never set, so they
 * must already be in SingletonClass.settings for their branches to apply.
 */
package com.evravan.jewelflowpro.utils

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast

import com.android.volley.VolleyError
import com.facebook.FacebookSdk
import com.evravan.jewelflowpro.Constants
import com.evravan.jewelflowpro.common.interfaces.OnLoginCompleteListener
import com.evravan.jewelflowpro.utils.jflib.JfServer
import com.evravan.jewelflowpro.utils.jflib.JfToast

import org.json.JSONException
import org.json.JSONObject

/**
 * Handles one login reply. The constructor values are kept for the preference write and the
 * application-id branches: mobile is saved under the "name" key, pass is used only on the vkjewels
 * branch, and kamLoginType and companyCode are saved only when the KAM condition holds. activity
 * is used for the welcome toast and the follow-up setup calls, and listener receives the outcome
 * code.
 */
class LoginResponseHandler(
    private val pass: String,
    private val util: LoginUtil,
    private val pref: SharedPreferences,
    private val mobile: String,
    private val kamLoginType: String,
    private val companyCode: String,
    private val activity: Activity,
    private val listener: OnLoginCompleteListener
) : JfServer.onJfSResponse {

    /**
     * Nothing is prepared when the request starts; no state or UI changes until a reply or an
     * error arrives.
     */
    override fun onRequestStart() {
        // Do Nothing
    }

    /**
     * The listener receives one of these status codes: SUCCESS, ACTION_EXPIRED, API_ERROR or
     * API_CRASH from here, or VOLLEY_ERROR from onError. Callers branch on these exact strings.
     */
    override fun onSuccess(response: String) {
        // Any JSONException below jumps to the catch and is reported as API_CRASH. This covers an
        // unparsable body, a required key that is missing, and a value that is not an array or
        // object where one is read. Fields already written to LoginUtil and SingletonClass before
        // the throw keep their new values.
        try {
            val jsonObject = JSONObject(response)
            // "full_name" is the marker of a successful login; a reply without it goes to the
            // error branch at the end.
            if (jsonObject.has("full_name")) {
                LoginUtil.name = jsonObject.getString("full_name")
                // user_id and mobile_no are read without a has() check, so a reply that has
                // full_name but lacks either one throws and ends as API_CRASH.
                LoginUtil.userId = jsonObject.getString("user_id")
                LoginUtil.mobileNo = jsonObject.getString("mobile_no")
                // Optional keys follow. Each is copied only when present, so a missing key leaves
                // whatever value the singleton already held, for example one set by an earlier
                // login in the same process.
                if (jsonObject.has("show_vc_finalise_fields"))
                    SingletonClass.getinstance().show_vc_finalise_fields =
                        jsonObject.getString("show_vc_finalise_fields")
                if (jsonObject.has("vc_finalise_fields_required"))
                    SingletonClass.getinstance().vc_finalise_fields_required =
                        jsonObject.getString("vc_finalise_fields_required")
                if (jsonObject.has("password"))
                    LoginUtil.password = jsonObject.getString("password")
                if (jsonObject.has("user_type"))
                    LoginUtil.usertype = jsonObject.getString("user_type")
                // Both keys write LoginUtil.usertype, and user_role is assigned second. A reply
                // with user_type "2" and user_role "5" therefore leaves usertype as "5".
                if (jsonObject.has("user_role"))
                    LoginUtil.usertype = jsonObject.getString("user_role")
                if (jsonObject.has("user_role_name"))
                    SingletonClass.getinstance().userRole = jsonObject.getString("user_role_name")
                if (jsonObject.has("referral_code"))
                    SingletonClass.getinstance().referralCode = jsonObject.getString("referral_code")
                if (jsonObject.has("vc_presentor"))
                    SingletonClass.getinstance().vc_presentor = jsonObject.getString("vc_presentor")
                if (jsonObject.has("minimum_order_wt"))
                    SingletonClass.getinstance().minimum_order_wt =
                        jsonObject.getString("minimum_order_wt")
                if (jsonObject.has("show_past_order"))
                    SingletonClass.getinstance().show_past_order =
                        jsonObject.getString("show_past_order")
                if (jsonObject.has("show_wastage"))
                    SingletonClass.getinstance().show_wastage = jsonObject.getString("show_wastage")
                if (jsonObject.has("show_material"))
                    SingletonClass.getinstance().show_material = jsonObject.getString("show_material")
                if (jsonObject.has("show_total_amt"))
                    SingletonClass.getinstance().show_total_amt =
                        jsonObject.getString("show_total_amt")
                // A non-empty vendor id replaces the contents of selected_vendors_list when the
                // key is present.
                if (jsonObject.has("vendor_id")) {
                    // The list is cleared as soon as the key is present, so an empty vendor_id
                    // leaves it empty instead of keeping older vendors.
                    SingletonClass.getinstance().selected_vendors_list.clear()
                    val vendor = jsonObject.getString("vendor_id")
                    if (vendor.isNotEmpty())
                        SingletonClass.getinstance().selected_vendors_list
                            .add(jsonObject.getString("vendor_id"))
                }
                if (jsonObject.has("is_cat_allocated"))
                    SingletonClass.getinstance().is_cat_allocated =
                        jsonObject.getString("is_cat_allocated")
                if (jsonObject.has("company_name"))
                    SingletonClass.getinstance().company_name =
                        jsonObject.getString("company_name")
                if (jsonObject.has("is_verified"))
                    SingletonClass.getinstance().is_verified_user =
                        jsonObject.getString("is_verified")
                // From here the flags are stored as Booleans. Only the text "1" gives true, so
                // "0", "", "yes" or "true" all give false.
                if (jsonObject.has("show_view_style_option_matrix"))
                    SingletonClass.getinstance().show_view_style_option_matrix =
                        jsonObject.getString("show_view_style_option_matrix")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("allow_mycatalogue"))
                    SingletonClass.getinstance().isAllowMyCatalogue =
                        jsonObject.getString("allow_mycatalogue")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("show_email_option_on_app"))
                    SingletonClass.getinstance().show_email_option_on_app =
                        jsonObject.getString("show_email_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("show_sms_option_on_app"))
                    SingletonClass.getinstance().show_sms_option_on_app =
                        jsonObject.getString("show_sms_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("show_push_option_on_app"))
                    SingletonClass.getinstance().show_push_option_on_app =
                        jsonObject.getString("show_push_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("show_shareurl_option_on_app"))
                    SingletonClass.getinstance().show_shareurl_option_on_app =
                        jsonObject.getString("show_shareurl_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("show_shareimages_option_on_app"))
                    SingletonClass.getinstance().show_shareimages_option_on_app =
                        jsonObject.getString("show_shareimages_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("show_sharepdf_option_on_app"))
                    SingletonClass.getinstance().show_sharepdf_option_on_app =
                        jsonObject.getString("show_sharepdf_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonObject.has("is_pos_sunmi"))
                    SingletonClass.getinstance().is_pos_sunmi =
                        jsonObject.getString("is_pos_sunmi").equals("1", ignoreCase = true)
                if (jsonObject.has("show_estimate_slip"))
                    SingletonClass.getinstance().show_estimate_slip =
                        jsonObject.getString("show_estimate_slip").equals("1", ignoreCase = true)
                // These two values go into the shared settings map under the same key names, not
                // into dedicated fields.
                if (jsonObject.has("selected_design_status_master"))
                    SingletonClass.getinstance().settings.put(
                        "selected_design_status_master",
                        jsonObject.getString("selected_design_status_master")
                    )
                if (jsonObject.has("selected_inventory_status_master"))
                    SingletonClass.getinstance().settings.put(
                        "selected_inventory_status_master",
                        jsonObject.getString("selected_inventory_status_master")
                    )
                // The markup percentages and the fields after them are stored as raw strings. No
                // number parsing happens here, so any text is accepted.
                if (jsonObject.has("user_slab_id"))
                    SingletonClass.getinstance().user_slab_id =
                        jsonObject.getString("user_slab_id")
                if (jsonObject.has("user_invite_retailer"))
                    SingletonClass.getinstance().user_invite_retailer =
                        jsonObject.getString("user_invite_retailer")
                if (jsonObject.has("dia_mark_up_per"))
                    SingletonClass.getinstance().dia_mark_up_per =
                        jsonObject.getString("dia_mark_up_per")
                if (jsonObject.has("labour_mark_up_per"))
                    SingletonClass.getinstance().labour_mark_up_per =
                        jsonObject.getString("labour_mark_up_per")
                if (jsonObject.has("mrp_mark_up_per"))
                    SingletonClass.getinstance().mrp_mark_up_per =
                        jsonObject.getString("mrp_mark_up_per")
                if (jsonObject.has("display_type"))
                    SingletonClass.getinstance().display_type = jsonObject.getString("display_type")
                if (jsonObject.has("show_other_charges_details"))
                    SingletonClass.getinstance().show_other_charges_details =
                        jsonObject.getString("show_other_charges_details")
                if (jsonObject.has("show_distributor_banner"))
                    SingletonClass.getinstance().show_distributor_banner =
                        jsonObject.getString("show_distributor_banner")
                if (jsonObject.has("distributor_name"))
                    SingletonClass.getinstance().distributor_name =
                        jsonObject.getString("distributor_name")
                if (jsonObject.has("direct_retailer"))
                    SingletonClass.getinstance().direct_retailer =
                        jsonObject.getString("direct_retailer")
                // show_lead is the one Boolean in this run of string fields; as with the flags
                // above, only "1" sets it true.
                if (jsonObject.has("show_lead"))
                    SingletonClass.getinstance().show_lead =
                        jsonObject.getString("show_lead").equals("1", ignoreCase = true)
                if (jsonObject.has("show_watermark"))
                    SingletonClass.getinstance().show_watermark =
                        jsonObject.getString("show_watermark")
                if (jsonObject.has("watermark_style"))
                    SingletonClass.getinstance().watermark_style =
                        jsonObject.getString("watermark_style")
                if (jsonObject.has("user_expired"))
                    SingletonClass.getinstance().userIsExpired = jsonObject.getString("user_expired")
                // Each of the four id arrays rebuilds its list: it clears the list, then appends
                // every element in order as a String. A present but empty array therefore empties
                // the list, while an absent key leaves the old list untouched. For example,
                // in_cart_id_dm ["12","40"] leaves in_cart_id_list_design as ["12","40"].
                if (jsonObject.has("in_cart_id_dm")) {
                    SingletonClass.getinstance().in_cart_id_list_design.clear()
                    val ids = jsonObject.getJSONArray("in_cart_id_dm")
                    for (i in 0 until ids.length())
                        SingletonClass.getinstance().in_cart_id_list_design.add(ids.getString(i))
                }
                if (jsonObject.has("in_cart_id_im")) {
                    SingletonClass.getinstance().in_cart_id_list_inventory.clear()
                    val ids = jsonObject.getJSONArray("in_cart_id_im")
                    for (i in 0 until ids.length())
                        SingletonClass.getinstance().in_cart_id_list_inventory.add(ids.getString(i))
                }
                if (jsonObject.has("in_wishlist_id_dm")) {
                    SingletonClass.getinstance().in_wishList_id_list_design.clear()
                    val ids = jsonObject.getJSONArray("in_wishlist_id_dm")
                    for (i in 0 until ids.length())
                        SingletonClass.getinstance().in_wishList_id_list_design.add(ids.getString(i))
                }
                if (jsonObject.has("in_wishlist_id_im")) {
                    SingletonClass.getinstance().in_wishList_id_list_inventory.clear()
                    val ids = jsonObject.getJSONArray("in_wishlist_id_im")
                    for (i in 0 until ids.length())
                        SingletonClass.getinstance().in_wishList_id_list_inventory.add(ids.getString(i))
                }
                // The session variants carry an object keyed by session id, with each key mapping
                // to an array of ids. The whole object is kept in the _object field. The flat list
                // is filled only when settings has cart_operation_based_on_session exactly "Yes"
                // (case-sensitive, so "yes" fails) and the object has the current session_id. For
                // example, session_id 42 and {"42":["a","b"],"7":["c"]} give ["a","b"].
                if (jsonObject.has("in_cart_id_dm_session")) {
                    // The list is cleared before the check, so when the setting is off or the
                    // session is absent it ends empty, even if the object holds ids for other
                    // sessions.
                    SingletonClass.getinstance().in_cart_id_list_design_session.clear()
                    val jOFirstLevel =
                        jsonObject.getJSONObject("in_cart_id_dm_session")
                    SingletonClass.getinstance().in_cart_id_list_design_session_object =
                        jOFirstLevel
                    Log.d("cartdmsession", "" + jOFirstLevel)
                    if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session")
                            .equals("Yes", ignoreCase = false)
                    ) {
                        if (jOFirstLevel.has(SingletonClass.getinstance().session_id)) {
                            val jaCartDetails =
                                jOFirstLevel.getJSONArray(
                                    SingletonClass.getinstance().session_id.toString()
                                )
                            // Elements are taken with get and toString, so a numeric id such as 15
                            // ends up as "15".
                            for (k in 0 until jaCartDetails.length())
                                SingletonClass.getinstance().in_cart_id_list_design_session.add(
                                    jaCartDetails[k].toString()
                                )
                        }
                    }
                    Log.d(
                        "cartsession",
                        "" + SingletonClass.getinstance().in_cart_id_list_design_session
                    )
                }
                // Same handling as the design cart block, applied to inventory cart ids and their
                // session object.
                if (jsonObject.has("in_cart_id_im_session")) {
                    SingletonClass.getinstance().in_cart_id_list_inventory_session.clear()
                    val jOFirstLevel =
                        jsonObject.getJSONObject("in_cart_id_im_session")
                    SingletonClass.getinstance()
                        .in_cart_id_list_inventory_session_object = jOFirstLevel
                    Log.d("cartimsession", "" + jOFirstLevel)
                    if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session")
                            .equals("Yes", ignoreCase = false)
                    ) {
                        if (jOFirstLevel.has(SingletonClass.getinstance().session_id)) {
                            val jaCartDetails =
                                jOFirstLevel.getJSONArray(
                                    SingletonClass.getinstance().session_id.toString()
                                )
                            for (k in 0 until jaCartDetails.length())
                                SingletonClass.getinstance().in_cart_id_list_inventory_session.add(
                                    jaCartDetails[k].toString()
                                )
                        }
                    }
                    Log.d(
                        "cartimsession",
                        "" + SingletonClass.getinstance().in_cart_id_list_inventory_session
                    )
                }
                // Same handling, applied to design wishlist ids and their session object.
                if (jsonObject.has("in_wishlist_id_dm_session")) {
                    SingletonClass.getinstance().in_wishList_id_list_design_session.clear()
                    val jOFirstLevel =
                        jsonObject.getJSONObject("in_wishlist_id_dm_session")
                    SingletonClass.getinstance().in_wishList_id_list_design_session_object =
                        jOFirstLevel
                    Log.d("whishlistdmsession", "" + jOFirstLevel)
                    if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session")
                            .equals("Yes", ignoreCase = false)
                    ) {
                        if (jOFirstLevel.has(SingletonClass.getinstance().session_id)) {
                            val jaCartDetails =
                                jOFirstLevel.getJSONArray(
                                    SingletonClass.getinstance().session_id.toString()
                                )
                            for (k in 0 until jaCartDetails.length())
                                SingletonClass.getinstance().in_wishList_id_list_design_session.add(
                                    jaCartDetails[k].toString()
                                )
                        }
                    }
                    Log.d(
                        "whishlistdmsession", ""
                                + SingletonClass.getinstance().in_wishList_id_list_design_session
                    )
                }
                // Same handling, applied to inventory wishlist ids and their session object.
                if (jsonObject.has("in_wishlist_id_im_session")) {
                    SingletonClass.getinstance()
                        .in_wishList_id_list_inventory_session.clear()
                    val jOFirstLevel =
                        jsonObject.getJSONObject("in_wishlist_id_im_session")
                    SingletonClass.getinstance()
                        .in_wishList_id_list_inventory_session_object = jOFirstLevel
                    Log.d("whishlistdmsession", "" + jOFirstLevel)
                    if (SingletonClass.getinstance().settings.get("cart_operation_based_on_session")
                            .equals("Yes", ignoreCase = false)
                    ) {
                        if (jOFirstLevel.has(SingletonClass.getinstance().session_id)) {
                            val jaCartDetails =
                                jOFirstLevel.getJSONArray(
                                    SingletonClass.getinstance().session_id.toString()
                                )
                            for (k in 0 until jaCartDetails.length())
                                SingletonClass.getinstance()
                                    .in_wishList_id_list_inventory_session.add(
                                        jaCartDetails[k].toString()
                                    )
                        }
                    }
                    Log.d(
                        "whishlistimsession", ""
                                + SingletonClass.getinstance()
                            .in_wishList_id_list_inventory_session
                    )
                }
                // first_login falls back to "0" when absent. It is saved to preferences only under
                // the conditions checked in the editor block below.
                val firstlogin: String =
                    if (jsonObject.has("first_login")) jsonObject.getString("first_login")
                    else "0"
                // Both values are assigned on either branch. They stay empty unless the
                // application-id comparison matches, and they are written to preferences only
                // under that same comparison.
                val defaultkarat: String
                val lengthpref: String
                // Flavour-specific behaviour keyed on the application id
                if ("com.evravan.jewelflowpro.winjewellery".equals("com.evravan.jewelflowpro.rohtakchain", true)) {
                    defaultkarat =
                        if (jsonObject.has("karat")) jsonObject.getString("karat") else ""
                    lengthpref =
                        if (jsonObject.has("length_preference")) jsonObject.getString("length_preference") else ""
                } else {
                    defaultkarat = ""
                    lengthpref = ""
                }
                // From here the core profile is copied into SingletonClass. email_id and
                // offline_status are read without a has() check, so they are required. Country
                // code, city and the two show_ switches fall back to "+91", "Mumbai" and "Yes".
                SingletonClass.getinstance().userId = LoginUtil.userId
                SingletonClass.getinstance().userEmail = jsonObject.getString("email_id")
                SingletonClass.getinstance().userCountryCode =
                    if (jsonObject.has("country_code")) jsonObject.getString("country_code") else "+91"
                SingletonClass.getinstance().userCity =
                    if (jsonObject.has("city")) jsonObject.getString("city") else "Mumbai"
                SingletonClass.getinstance().show_design =
                    if (jsonObject.has("show_design")) jsonObject.getString("show_design") else "Yes"
                SingletonClass.getinstance().show_inventory =
                    if (jsonObject.has("show_inventory")) jsonObject.getString("show_inventory") else "Yes"
                SingletonClass.getinstance().offline_status =
                    jsonObject.getString("offline_status")
                // loginFlag is set to "1" only on this path, after the required fields above have
                // been read. A reply that throws earlier leaves it unchanged.
                SingletonClass.getinstance().loginFlag = "1"
                SingletonClass.getinstance().userMobile = LoginUtil.mobileNo
                SingletonClass.getinstance().userId = LoginUtil.userId
                // The stored password depends on the application id. It is either pass as given to
                // the constructor, or the reply's "password" passed through util.getPasswordCode,
                // or "" when the reply has no password.
                if ("com.evravan.jewelflowpro.winjewellery".equals("com.evravan.jewelflowpro.vkjewels", true))
                    SingletonClass.getinstance().userPassword = pass
                else
                    SingletonClass.getinstance().userPassword =
                        if (jsonObject.has("password")) util.getPasswordCode(jsonObject.getString("password")) else ""
                SingletonClass.getinstance().userFullName = LoginUtil.name
                SingletonClass.getinstance().userType = LoginUtil.usertype
                // location_id falls back to "0"; the same value is saved to preferences below.
                SingletonClass.getinstance().location_id =
                    if (jsonObject.has("location_id")) jsonObject.getString("location_id") else "0"
                // Called after the singleton profile is filled for this reply. It is given the
                // application context from FacebookSdk, not the activity.
                FreshChatUtil.createUpdateHotlineUser(FacebookSdk.getApplicationContext())
                // All login keys go through one editor. Nothing is saved until commit() at the
                // end, which writes them synchronously on the calling thread.
                with(pref.edit()) {
                    if (this != null) {
                        // The login mobile is stored under "name". "pass" gets the same value
                        // chosen for userPassword above, unless the vkjewels id matches, in which
                        // case pass itself is stored.
                        putString("user_id", LoginUtil.userId)
                        putString("name", mobile)
                        if ("com.evravan.jewelflowpro.winjewellery".equals("com.evravan.jewelflowpro.vkjewels", true))
                            putString("pass", pass)
                        else
                            putString("pass", SingletonClass.getinstance().userPassword)
                        // login_otp is saved as it currently stands in the singleton; this handler
                        // never sets it.
                        putString("otp", SingletonClass.getinstance().login_otp)
                        putString("0", "1")
                        putString("usertype", LoginUtil.usertype)
                        putString("is_vc_presentor", SingletonClass.getinstance().vc_presentor)
                        putString("location_id", SingletonClass.getinstance().location_id)
                        // client_type falls back to "1", client_id and the app-block texts fall
                        // back to "", and kam_basedon_user falls back to "No". The preference keys
                        // app_block and app_block_subtitle differ from the reply keys
                        // show_app_block_status and app_block_desc.
                        putString(
                            "client_type",
                            if (jsonObject.has("client_type")) jsonObject.getString("client_type") else "1"
                        )
                        putString(
                            "client_id",
                            if (jsonObject.has("client_id")) jsonObject.getString("client_id") else ""
                        )
                        putString(
                            "app_block",
                            if (jsonObject.has("show_app_block_status")) {
                                jsonObject.getString("show_app_block_status")
                            } else {
                                ""
                            }
                        )
                        putString(
                            "app_block_title",
                            if (jsonObject.has("app_block_title")) {
                                jsonObject.getString("app_block_title")
                            } else {
                                ""
                            }
                        )
                        putString(
                            "app_block_subtitle",
                            if (jsonObject.has("app_block_desc")) {
                                jsonObject.getString("app_block_desc")
                            } else {
                                ""
                            }
                        )
                        putString(
                            "kam_basedon_user",
                            if (jsonObject.has("show_kam_based_on_user")) {
                                jsonObject.getString("show_kam_based_on_user")
                            } else {
                                "No"
                            }
                        )
                        putString(
                            "default_price_visible",
                            if (jsonObject.has("default_price_visible")) {
                                jsonObject.getString("default_price_visible")
                            } else {
                                ""
                            }
                        )
                        // firstlogin is saved only when has_user_preferences is "1" (any case);
                        // otherwise the stored preference keeps its old value. The next branch may
                        // write it again with the same value.
                        if (SingletonClass.getinstance().settings
                                .get("has_user_preferences").equals("1", true)
                        )
                            putString("firstlogin", firstlogin)
                        if ("com.evravan.jewelflowpro.winjewellery".equals("com.evravan.jewelflowpro.rohtakchain", true)) {
                            putString("firstlogin", firstlogin)
                            putString("defaultkarat", defaultkarat)
                            putString("lengthpref", lengthpref)
                        }
                        // && binds tighter than ||, so this reads as (only_kam present and "1" and
                        // login_on_startup_online "yes") or a jewelkam application-id match. For
                        // example, only_kam "1" with login_on_startup_online "no" is false unless
                        // the id matches.
                        if (SingletonClass.getinstance().settings.containsKey("only_kam") &&
                            SingletonClass.getinstance().settings.get("only_kam")
                                .equals("1", true) &&
                            SingletonClass.getinstance().settings["login_on_startup_online"]
                                .equals("yes", true) ||
                            "com.evravan.jewelflowpro.winjewellery".equals("com.evravan.jewelflowpro.jewelkam", true)
                        ) {
                            putString("kam_typelogin", kamLoginType)
                            putString("kam_companycode", companyCode)
                            // kam_companycode was already written just above. For admin logins the
                            // code is also copied into the static Constants.company_code.
                            if (kamLoginType.equals("admin", true)) {
                                putString("kam_companycode", companyCode)
                                Constants.company_code = companyCode
                            }
                        }
                        commit()
                    }
                }
                // The welcome toast uses the full_name held in LoginUtil.name and is skipped only
                // when the vkjewels id matches.
                if (!"com.evravan.jewelflowpro.winjewellery"
                        .equals("com.evravan.jewelflowpro.vkjewels", ignoreCase = true)
                ) JfToast.makeText(
                    activity,
                    "Welcome " + LoginUtil.name,
                    Toast.LENGTH_LONG
                )
                // Runs on every successful login, after the preference commit above.
                Common.init().setUpWhichMaster(activity)
                // Same condition as in the editor block, except only_kam is compared
                // case-sensitively here; for "1" the two comparisons agree. When it holds,
                // settings are fetched and the listener is passed along.
                if (SingletonClass.getinstance().settings.containsKey("only_kam") &&
                    SingletonClass.getinstance().settings.get("only_kam").equals("1", false) &&
                    SingletonClass.getinstance()
                        .settings["login_on_startup_online"].equals("yes", true) ||
                    "com.evravan.jewelflowpro.winjewellery"
                        .equals("com.evravan.jewelflowpro.jewelkam", ignoreCase = true)
                ) util.fetchSetting(activity, listener)
                // Outside the jewelkam id, SUCCESS is reported here whether or not fetchSetting
                // was started just above.
                if (!"com.evravan.jewelflowpro.winjewellery"
                        .equals("com.evravan.jewelflowpro.jewelkam", ignoreCase = true)
                ) {
                    listener.onComplete("SUCCESS", "")
                }
            } else {
                // A reply whose action is "expired" (any case) stops here with ACTION_EXPIRED. Its
                // "error" is read with getString, so a missing error key turns the result into
                // API_CRASH instead.
                if (jsonObject.has("action") &&
                    jsonObject.getString("action").equals("expired", ignoreCase = true)
                ) {
                    listener.onComplete("ACTION_EXPIRED", jsonObject.getString("error"))
                    return
                }
                // This fallback text is used only when the reply has neither full_name nor an
                // error; otherwise the server's error text is passed on unchanged.
                var error = "Server error, Please try after some time"
                if (jsonObject.has("error")) error = jsonObject.getString("error")
                // For the jewelkam id the error goes to fetchSetting together with the listener,
                // instead of straight to onComplete as API_ERROR.
                if ("com.evravan.jewelflowpro.winjewellery".equals("com.evravan.jewelflowpro.jewelkam", ignoreCase = true))
                    util.fetchSetting(activity, error, listener)
                else
                    listener.onComplete("API_ERROR", error)
            }
        } catch (e: JSONException) {
            // Only JSONException is caught. The stack trace goes to the log, and the listener gets
            // a fixed message rather than the exception text.
            e.printStackTrace()
            listener.onComplete("API_CRASH", "Something went wrong")
        }
    }

    /**
     * Every Volley failure, whatever its cause, is reported as VOLLEY_ERROR with one fixed
     * message. The VolleyError itself is not inspected or passed on.
     */
    override fun onError(error: VolleyError) {
        listener.onComplete("VOLLEY_ERROR", "oop! can't load your data, network too slow.")
    }

}
