/*
 * Handles the server's reply to a login request. A reply carrying "full_name" counts as a
 * successful login and anything else as a failure. On success the reply's fields are copied first
 * into LoginUtil's shared fields and then into the SingletonClass instance, a subset is persisted
 * to the given SharedPreferences, and the OnLoginCompleteListener is told the outcome as a status
 * string (SUCCESS, ACTION_EXPIRED, API_ERROR, API_CRASH or VOLLEY_ERROR) plus a message. Several
 * values are read back after being written, such as LoginUtil.userId, the singleton's
 * userPassword, vc_presentor and location_id, so the order of assignments in onSuccess matters.
 */
package com.evravan.jewelflowpro.utils

import android.app.Activity
import android.widget.Toast
import android.content.SharedPreferences

import com.android.volley.VolleyError
import com.facebook.FacebookSdk
import com.evravan.jewelflowpro.Constants
import com.evravan.jewelflowpro.common.interfaces.OnLoginCompleteListener
import com.evravan.jewelflowpro.utils.jflib.JfServer
import com.evravan.jewelflowpro.utils.jflib.JfToast

import org.json.JSONException
import org.json.JSONObject

/**
 * Receives the callbacks of a JfServer request. pass, mobile, kamLoginType and companyCode come
 * from the constructor, not from the reply. util supplies the password conversion and the settings
 * fetch. activity may be null, but every fetchSetting call dereferences it with !!, so those paths
 * throw NullPointerException, which the JSONException catch below does not handle.
 */
class JewelKamLoginResponseHandler(
    private val pass: String?,
    private val util: LoginUtil,
    private val pref: SharedPreferences,
    private val mobile: String?,
    private val kamLoginType: String?,
    private val companyCode: String?,
    private val activity: Activity?,
    private val listener: OnLoginCompleteListener
) : JfServer.onJfSResponse {

    /**
     * The reply is parsed once, and the presence of a "full_name" key alone decides between the
     * success and failure branches. Any JSONException jumps to the catch and reports API_CRASH;
     * this covers unparsable text and a getString or getJSONArray on a missing or mistyped key.
     * Fields assigned before the failing read stay assigned.
     */
    override fun onSuccess(response: String) {
        try {
            val jsonResponse = JSONObject(response)
            if (jsonResponse.has("full_name")) {
                LoginUtil.name = jsonResponse.getString("full_name")
                // user_id and mobile_no are read without a has() check, so a success reply lacking
                // either one ends as API_CRASH.
                LoginUtil.userId = jsonResponse.getString("user_id")
                LoginUtil.mobileNo = jsonResponse.getString("mobile_no")
                if (jsonResponse.has("password")) LoginUtil.password = jsonResponse.getString("password")
                if (jsonResponse.has("user_type")) LoginUtil.usertype = jsonResponse.getString("user_type")
                // Both keys write LoginUtil.usertype and user_role is read second, so it wins when
                // both are present: user_type "2" with user_role "5" leaves "5".
                if (jsonResponse.has("user_role")) LoginUtil.usertype = jsonResponse.getString("user_role")
                if (jsonResponse.has("user_role_name"))
                    SingletonClass.getinstance().userRole = jsonResponse.getString("user_role_name")
                if (jsonResponse.has("referral_code"))
                    SingletonClass.getinstance().referralCode = jsonResponse.getString("referral_code")
                if (jsonResponse.has("vc_presentor"))
                    SingletonClass.getinstance().vc_presentor = jsonResponse.getString("vc_presentor")
                if (jsonResponse.has("minimum_order_wt"))
                    SingletonClass.getinstance().minimum_order_wt = jsonResponse.getString("minimum_order_wt")
                if (jsonResponse.has("show_past_order"))
                    SingletonClass.getinstance().show_past_order = jsonResponse.getString("show_past_order")
                if (jsonResponse.has("show_wastage"))
                    SingletonClass.getinstance().show_wastage = jsonResponse.getString("show_wastage")
                if (jsonResponse.has("show_material"))
                    SingletonClass.getinstance().show_material = jsonResponse.getString("show_material")
                if (jsonResponse.has("show_total_amt"))
                    SingletonClass.getinstance().show_total_amt = jsonResponse.getString("show_total_amt")
                // The vendor list is reset whenever the key is present and then gets at most one
                // entry: "12" gives ["12"], while an empty string leaves the list empty. Without
                // the key the previous list is kept.
                if (jsonResponse.has("vendor_id")) {
                    SingletonClass.getinstance().selected_vendors_list.clear()
                    if (jsonResponse.getString("vendor_id").length > 0)
                        SingletonClass.getinstance().selected_vendors_list
                            .add(jsonResponse.getString("vendor_id"))
                }
                if (jsonResponse.has("is_cat_allocated"))
                    SingletonClass.getinstance().is_cat_allocated = jsonResponse.getString("is_cat_allocated")
                if (jsonResponse.has("company_name"))
                    SingletonClass.getinstance().company_name = jsonResponse.getString("company_name")
                if (jsonResponse.has("is_verified"))
                    SingletonClass.getinstance().is_verified_user = jsonResponse.getString("is_verified")

                // Flags of this kind become true only for the text "1" in any case; "0", "true" or
                // "yes" all give false. An absent key leaves the singleton's current value
                // unchanged.
                if (jsonResponse.has("show_view_style_option_matrix"))
                    SingletonClass.getinstance().show_view_style_option_matrix =
                        jsonResponse.getString("show_view_style_option_matrix")
                            .equals("1", ignoreCase = true)

                if (jsonResponse.has("allow_mycatalogue"))
                    SingletonClass.getinstance().isAllowMyCatalogue =
                        jsonResponse.getString("allow_mycatalogue")
                            .equals("1", ignoreCase = true)
                if (jsonResponse.has("show_email_option_on_app"))
                    SingletonClass.getinstance().show_email_option_on_app =
                        jsonResponse.getString("show_email_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonResponse.has("show_sms_option_on_app"))
                    SingletonClass.getinstance().show_sms_option_on_app =
                        jsonResponse.getString("show_sms_option_on_app").equals("1", ignoreCase = true)
                if (jsonResponse.has("show_push_option_on_app"))
                    SingletonClass.getinstance().show_push_option_on_app =
                        jsonResponse.getString("show_push_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonResponse.has("show_shareurl_option_on_app"))
                    SingletonClass.getinstance().show_shareurl_option_on_app =
                        jsonResponse.getString("show_shareurl_option_on_app")
                            .equals("1", ignoreCase = true)
                if (jsonResponse.has("show_shareimages_option_on_app"))
                    SingletonClass.getinstance().show_shareimages_option_on_app =
                        jsonResponse.getString("show_shareimages_option_on_app")
                            .equals(
                                "1",
                                ignoreCase = true
                            )
                if (jsonResponse.has("show_sharepdf_option_on_app"))
                    SingletonClass.getinstance().show_sharepdf_option_on_app =
                        jsonResponse.getString("show_sharepdf_option_on_app")
                            .equals(
                                "1",
                                ignoreCase = true
                            )
                if (jsonResponse.has("is_pos_sunmi"))
                    SingletonClass.getinstance().is_pos_sunmi =
                        jsonResponse.getString("is_pos_sunmi")
                            .equals("1", ignoreCase = true)
                if (jsonResponse.has("show_estimate_slip"))
                    SingletonClass.getinstance().show_estimate_slip =
                        jsonResponse.getString("show_estimate_slip")
                            .equals("1", ignoreCase = true)
                // These two values go into the singleton's settings map under the same key names
                // as in the reply, not into dedicated fields.
                if (jsonResponse.has("selected_design_status_master"))
                    SingletonClass.getinstance().settings["selected_design_status_master"] =
                        jsonResponse.getString("selected_design_status_master")
                if (jsonResponse.has("selected_inventory_status_master"))
                    SingletonClass.getinstance().settings["selected_inventory_status_master"] =
                        jsonResponse.getString("selected_inventory_status_master")

                if (jsonResponse.has("user_slab_id"))
                    SingletonClass.getinstance().user_slab_id = jsonResponse.getString("user_slab_id")
                if (jsonResponse.has("user_invite_retailer"))
                    SingletonClass.getinstance()
                        .user_invite_retailer = jsonResponse.getString("user_invite_retailer")
                if (jsonResponse.has("dia_mark_up_per"))
                    SingletonClass.getinstance()
                        .dia_mark_up_per = jsonResponse.getString("dia_mark_up_per")
                if (jsonResponse.has("labour_mark_up_per"))
                    SingletonClass.getinstance()
                        .labour_mark_up_per = jsonResponse.getString("labour_mark_up_per")
                if (jsonResponse.has("mrp_mark_up_per"))
                    SingletonClass.getinstance()
                        .mrp_mark_up_per = jsonResponse.getString("mrp_mark_up_per")
                if (jsonResponse.has("display_type"))
                    SingletonClass.getinstance()
                        .display_type = jsonResponse.getString("display_type")
                if (jsonResponse.has("show_other_charges_details"))
                    SingletonClass.getinstance()
                        .show_other_charges_details = jsonResponse.getString("show_other_charges_details")
                if (jsonResponse.has("show_distributor_banner"))
                    SingletonClass.getinstance()
                        .show_distributor_banner = jsonResponse.getString("show_distributor_banner")
                if (jsonResponse.has("distributor_name"))
                    SingletonClass.getinstance()
                        .distributor_name = jsonResponse.getString("distributor_name")
                if (jsonResponse.has("direct_retailer"))
                    SingletonClass.getinstance()
                        .direct_retailer = jsonResponse.getString("direct_retailer")

                if (jsonResponse.has("show_lead"))
                    SingletonClass.getinstance().show_lead =
                        jsonResponse.getString("show_lead")
                            .equals("1", ignoreCase = true)
                // Unlike the share and lead flags, these fields are stored as the raw text and are
                // not converted to booleans.
                if (jsonResponse.has("show_watermark"))
                    SingletonClass.getinstance()
                        .show_watermark = jsonResponse.getString("show_watermark")
                if (jsonResponse.has("watermark_style"))
                    SingletonClass.getinstance()
                        .watermark_style = jsonResponse.getString("watermark_style")
                if (jsonResponse.has("user_expired"))
                    SingletonClass.getinstance().userIsExpired = jsonResponse.getString("user_expired")

                // Each id list is cleared and refilled from its JSON array, so the reply replaces
                // the earlier contents rather than merging with them. A key that is absent keeps
                // the old list. A value that is not an array throws, and the login ends as
                // API_CRASH.
                if (jsonResponse.has("in_cart_id_dm")) {
                    SingletonClass.getinstance().in_cart_id_list_design.clear()
                    val in_cart_id_dm = jsonResponse.getJSONArray("in_cart_id_dm")
                    for (i in 0 until in_cart_id_dm.length()) {
                        SingletonClass.getinstance()
                            .in_cart_id_list_design
                            .add(in_cart_id_dm.getString(i))
                    }
                }
                if (jsonResponse.has("in_cart_id_im")) {
                    SingletonClass.getinstance().in_cart_id_list_inventory.clear()
                    val in_cart_id_im = jsonResponse.getJSONArray("in_cart_id_im")
                    for (i in 0 until in_cart_id_im.length()) {
                        SingletonClass.getinstance()
                            .in_cart_id_list_inventory
                            .add(in_cart_id_im.getString(i))
                    }
                }
                if (jsonResponse.has("in_wishlist_id_dm")) {
                    SingletonClass.getinstance().in_wishList_id_list_design.clear()
                    val in_wishlist_id_dm = jsonResponse.getJSONArray("in_wishlist_id_dm")
                    for (i in 0 until in_wishlist_id_dm.length()) {
                        SingletonClass.getinstance()
                            .in_wishList_id_list_design
                            .add(in_wishlist_id_dm.getString(i))
                    }
                }
                if (jsonResponse.has("in_wishlist_id_im")) {
                    SingletonClass.getinstance().in_wishList_id_list_inventory.clear()
                    val in_wishlist_id_im = jsonResponse.getJSONArray("in_wishlist_id_im")
                    for (i in 0 until in_wishlist_id_im.length()) {
                        SingletonClass.getinstance()
                            .in_wishList_id_list_inventory
                            .add(in_wishlist_id_im.getString(i))
                    }
                }


                // Defaults to "0" when absent. It is persisted only under the has_user_preferences
                // setting or under the application-id check further down.
                var FirstLogin = if (jsonResponse.has("first_login")) jsonResponse.getString("first_login") else "0"

                // Both stay empty strings unless the check below holds. They are persisted as
                // defaultkarat and lengthpref under the same check.
                var karat = ""
                var length_preference = ""
                // The build's application id is compared against the ids of specific app flavours
                if ("com.example.catalogapp.main"
                        .equals("com.example.catalogapp.variant_a", ignoreCase = true)
                ) {
                    karat = if (jsonResponse.has("karat")) jsonResponse.getString("karat") else ""
                    length_preference =
                        if (jsonResponse.has("length_preference")) jsonResponse.getString("length_preference") else ""
                }


                // From here the singleton's user fields are filled, partly from LoginUtil values
                // set above, so those assignments must come first.
                SingletonClass.getinstance().userId = LoginUtil.userId
                // email_id, and offline_status below, are required keys. Without them getString
                // throws and the login reports API_CRASH, even though many fields are already set.
                SingletonClass.getinstance().userEmail = jsonResponse.getString("email_id")
                // Missing keys fall back to fixed defaults: country code "+91", city "Mumbai", and
                // "Yes" for both show_design and show_inventory.
                SingletonClass.getinstance().userCountryCode =
                    if (jsonResponse.has("country_code")) jsonResponse.getString("country_code") else "+91"
                SingletonClass.getinstance().userCity =
                    if (jsonResponse.has("city")) jsonResponse.getString("city") else "Mumbai"
                SingletonClass.getinstance().show_design =
                    if (jsonResponse.has("show_design")) jsonResponse.getString("show_design") else "Yes"
                SingletonClass.getinstance().show_inventory =
                    if (jsonResponse.has("show_inventory")) jsonResponse.getString("show_inventory") else "Yes"
                SingletonClass.getinstance().offline_status =
                    jsonResponse.getString("offline_status")
                // loginFlag is set to "1" on every success reply that gets this far.
                SingletonClass.getinstance().loginFlag = "1"
                SingletonClass.getinstance().userMobile = LoginUtil.mobileNo
                SingletonClass.getinstance().userId = LoginUtil.userId


                // userPassword is either the pass given to the constructor or util.getPasswordCode
                // applied to the reply's password. It is an empty string when the reply has no
                // password. The result is what gets saved under "pass" below.
                if ("com.example.catalogapp.main"
                        .equals("com.example.catalogapp.variant_b", ignoreCase = true)
                )
                    SingletonClass.getinstance().userPassword = pass
                else
                    SingletonClass.getinstance().userPassword =
                        if (jsonResponse.has("password")) util.getPasswordCode(jsonResponse.getString("password")) else ""

                SingletonClass.getinstance().userFullName = LoginUtil.name
                SingletonClass.getinstance().userType = LoginUtil.usertype
                // location_id falls back to "0" and is read back from the singleton when the
                // preferences are saved.
                SingletonClass.getinstance().location_id =
                    if (jsonResponse.has("location_id")) jsonResponse.getString("location_id") else "0"

                // The Facebook SDK's application context is passed here rather than activity,
                // which is nullable.
                FreshChatUtil.createUpdateHotlineUser(FacebookSdk.getApplicationContext())

                // All preferences are written through this one editor and committed at the end of
                // the block.
                val editor = pref.edit()
                if (editor != null) {
                    editor.putString("user_id", LoginUtil.userId)
                    // The "name" key receives the mobile string passed to the constructor, not the
                    // full name from the reply.
                    editor.putString("name", mobile)
                    if ("com.example.catalogapp.main"
                            .equals("com.example.catalogapp.variant_b", ignoreCase = true)
                    ) {
                        editor.putString("pass", pass)
                    } else {
                        editor.putString(
                            "pass",
                            SingletonClass.getinstance().userPassword
                        )
                    }
                    // This reply does not set login_otp, so whatever value the singleton already
                    // holds is saved.
                    editor.putString("otp", SingletonClass.getinstance().login_otp)
                    editor.putString("0", "1")
                    editor.putString("usertype", LoginUtil.usertype)
                    editor.putString(
                        "is_vc_presentor",
                        SingletonClass.getinstance().vc_presentor
                    )
                    editor.putString("location_id", SingletonClass.getinstance().location_id)

                    // When the reply lacks a key, the preference falls back as follows:
                    // client_type "1"; client_id, app_block, app_block_title and
                    // app_block_subtitle empty; kam_basedon_user "No". The stored key names differ
                    // from the reply's, so show_app_block_status is saved as app_block.
                    editor.putString(
                        "client_type",
                        if (jsonResponse.has("client_type")) jsonResponse.getString("client_type") else "1"
                    )
                    editor.putString(
                        "client_id",
                        if (jsonResponse.has("client_id")) jsonResponse.getString("client_id") else ""
                    )

                    editor.putString(
                        "app_block",
                        if (jsonResponse.has("show_app_block_status")) jsonResponse.getString("show_app_block_status") else ""
                    )
                    editor.putString(
                        "app_block_title",
                        if (jsonResponse.has("app_block_title")) jsonResponse.getString("app_block_title") else ""
                    )
                    editor.putString(
                        "app_block_subtitle",
                        if (jsonResponse.has("app_block_desc")) jsonResponse.getString("app_block_desc") else ""
                    )
                    editor.putString(
                        "kam_basedon_user",
                        if (jsonResponse.has("show_kam_based_on_user")) jsonResponse.getString("show_kam_based_on_user") else "No"
                    )


                    // settings[...] is nullable, and Kotlin's nullable String.equals returns false
                    // for a null receiver, so a missing has_user_preferences setting counts as not
                    // "1".
                    if (SingletonClass.getinstance().settings["has_user_preferences"].equals("1")) {
                        editor.putString("firstlogin", FirstLogin)
                    }

                    if ("com.example.catalogapp.main"
                            .equals("com.example.catalogapp.variant_a", ignoreCase = true)
                    ) {
                        editor.putString("firstlogin", FirstLogin)
                        editor.putString("defaultkarat", karat)
                        editor.putString("lengthpref", length_preference)
                    }

                    // && binds tighter than ||, so this reads as (only_kam is "1" and
                    // login_on_startup_online is "yes" in any case) or the application-id check.
                    // With only_kam "1" but login_on_startup_online "No", only the application-id
                    // check can make it true.
                    if ((SingletonClass.getinstance().settings.containsKey("only_kam") &&
                                SingletonClass.getinstance().settings["only_kam"]
                                    .equals("1")) &&
                        SingletonClass.getinstance().settings["login_on_startup_online"]
                            .equals("yes", ignoreCase = true)
                        ||
                        "com.example.catalogapp.main"
                            .equals("com.example.catalogapp.variant_c", ignoreCase = true)
                    ) {
                        editor.putString("kam_typelogin", kamLoginType)
                        editor.putString("kam_companycode", companyCode)
                        editor.putString("kam_companycode", companyCode)
                        // The company code is also placed in the global Constants.company_code,
                        // not only in preferences.
                        Constants.company_code = companyCode
                    }
                    // commit() writes synchronously, so these values are stored before the toast,
                    // setUpWhichMaster and the listener calls that follow.
                    editor.commit()
                }

                if (!"com.example.catalogapp.main"
                        .equals("com.example.catalogapp.variant_b", ignoreCase = true)
                )
                    JfToast.makeText(activity, "Welcome " + LoginUtil.name, Toast.LENGTH_LONG)

                // setUpWhichMaster runs on every completed success reply, after the singleton and
                // the preferences are filled.
                Common.init().setUpWhichMaster(activity)



                // This is the same condition as the preference block above. When it holds,
                // util.fetchSetting receives the non-null activity and the listener.
                if ((SingletonClass.getinstance().settings.containsKey("only_kam") &&
                            SingletonClass.getinstance().settings["only_kam"]
                                .equals("1")) &&
                    SingletonClass.getinstance().settings["login_on_startup_online"]
                        .equals("yes", ignoreCase = true)
                    ||
                    "com.example.catalogapp.main"
                        .equals("com.example.catalogapp.variant_c", ignoreCase = true)
                ) {
                    if (kamLoginType.equals("admin", ignoreCase = true)) {
                        util.fetchSetting(activity!!, listener)
                    } else {
                        util.fetchSetting(activity!!, listener)
                    }
                }

                // SUCCESS is sent from here unless this check holds. If the fetchSetting condition
                // above was also met, the listener has been handed to fetchSetting and is also
                // called directly here.
                if (!"com.example.catalogapp.main"
                        .equals("com.example.catalogapp.variant_c", ignoreCase = true)
                ) {
                    listener.onComplete("SUCCESS", "")
                }

            } else {
                // In the failure branch, an "action" of "expired" in any case reports
                // ACTION_EXPIRED with the reply's "error" text and returns. That read is
                // unchecked, so an expired reply without "error" ends as API_CRASH instead.
                if (jsonResponse.has("action")) if (jsonResponse.getString("action").equals(
                        "expired",
                        ignoreCase = true
                    )
                ) {
                    listener.onComplete("ACTION_EXPIRED", jsonResponse.getString("error"))
                    return
                }

                // Without an "error" key, the failure is reported with this fixed message.
                var err = "Server error, Please try after some time"
                if (jsonResponse.has("error")) err = jsonResponse.getString("error")

                // Under this check the error text goes to util.fetchSetting together with the
                // listener, instead of being reported as API_ERROR here.
                if ("com.example.catalogapp.main"
                        .equals("com.example.catalogapp.variant_c", ignoreCase = true)
                )
                    util.fetchSetting(activity!!, err, listener)
                else listener.onComplete("API_ERROR", err)
            }
        } catch (e: JSONException) {
            // Only JSONException is caught here. The stack trace is printed and the listener gets
            // API_CRASH with a generic message.
            e.printStackTrace()
            listener.onComplete("API_CRASH", "Something went wrong")
        }
    }

    /**
     * Every Volley failure, whatever its kind or status code, is reported as VOLLEY_ERROR with the
     * same fixed message. The error object itself is not examined.
     */
    override fun onError(error: VolleyError) {
        listener.onComplete("VOLLEY_ERROR", "oop! can't load your data, network too slow.")
    }

    /**
     * Nothing happens when the request starts, so the listener hears only the outcome.
     */
    override fun onRequestStart() {

    }
}
