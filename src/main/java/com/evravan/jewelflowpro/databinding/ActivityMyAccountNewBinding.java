/*
 * Gives typed, non-null access to the views of the activity_my_account_new layout, so callers need
 * no per-view lookups or casts. Either inflate overload builds a view tree from that layout and
 * hands its root to bind, or a caller passes an existing root to bind directly. bind resolves each
 * required id under that root in a fixed order and stops at the first id it cannot find. Otherwise
 * it passes all the found views to the private constructor, which stores them in final fields.
 * getRoot then returns the same root LinearLayout that was bound, and each binding only references
 * views of the one tree it was built from.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

/**
 * Instances come only from bind, because the constructor is private. Once built, every field is
 * fixed and points into the tree passed to bind. The class adds no listeners and sets no text, so
 * all behaviour of these views is up to whoever holds the binding.
 */
public final class ActivityMyAccountNewBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, cast to LinearLayout. getRoot returns it, and mainLayout refers
   * to the very same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first view bind looks up. If it is absent, the error names devoption_cardlayout
   * even when later views are missing too.
   */
  @NonNull
  public final CardView devoptionCardlayout;

  @NonNull
  public final TextView editprofileText;

  @NonNull
  public final CardView firstLayout;

  /**
   * The ImageView fields from here through ivRunningStyle each hold the view bind found under the
   * matching iv_ id. A view of another class under one of those ids makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ImageView ivAllOrder;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEditProfile;

  @NonNull
  public final ImageView ivIconCurrency;

  @NonNull
  public final ImageView ivIconDefPref;

  @NonNull
  public final ImageView ivIconDelaccount;

  @NonNull
  public final ImageView ivIconFeedback;

  @NonNull
  public final ImageView ivIconGuide;

  @NonNull
  public final ImageView ivIconLang;

  @NonNull
  public final ImageView ivIconLogView;

  @NonNull
  public final ImageView ivIconPassword;

  @NonNull
  public final ImageView ivIconPolicy;

  @NonNull
  public final ImageView ivIconPos;

  @NonNull
  public final ImageView ivIconShareApp;

  @NonNull
  public final ImageView ivIconSpSession;

  @NonNull
  public final ImageView ivIconStwc;

  @NonNull
  public final ImageView ivIconTerm;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivRegister;

  @NonNull
  public final ImageView ivRunningStyle;

  /**
   * The ll_btn_ and ll_op_ containers below are held as LinearLayout, so code using them can rely
   * only on LinearLayout behaviour. llOpPricing is the one ll_op_ field with a different type.
   */
  @NonNull
  public final LinearLayout llBtnAllOrder;

  @NonNull
  public final LinearLayout llBtnEditProfile;

  @NonNull
  public final LinearLayout llBtnLogin;

  @NonNull
  public final LinearLayout llBtnLogout;

  @NonNull
  public final LinearLayout llBtnRegister;

  @NonNull
  public final LinearLayout llBtnRunningStyle;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llOpChangeCurrency;

  @NonNull
  public final LinearLayout llOpChangePassword;

  @NonNull
  public final LinearLayout llOpChangeServer;

  @NonNull
  public final LinearLayout llOpCustomerMode;

  @NonNull
  public final LinearLayout llOpDefaultPref;

  @NonNull
  public final LinearLayout llOpDeleteAccount;

  @NonNull
  public final LinearLayout llOpFeedback;

  @NonNull
  public final LinearLayout llOpGuide;

  @NonNull
  public final LinearLayout llOpLogView;

  @NonNull
  public final LinearLayout llOpOfflinePos;

  @NonNull
  public final LinearLayout llOpPolicy;

  /**
   * Typed RelativeLayout despite its ll prefix. Changing the view class of ll_op_pricing means
   * changing this field, the constructor parameter and the local in bind together, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llOpPricing;

  @NonNull
  public final LinearLayout llOpShareApp;

  @NonNull
  public final LinearLayout llOpSpSession;

  @NonNull
  public final LinearLayout llOpTerm;

  @NonNull
  public final LinearLayout llSectionMyAccount;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final TextView logoutText;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by an id lookup, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CardView moreCardlayout;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView myaccountText;

  @NonNull
  public final CardView myaccoutCardlayout;

  @NonNull
  public final TextView regiText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final CardView shareCardlayout;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView signText;

  /**
   * A SwitchCompat rather than a TextView or ImageView. This class neither reads nor sets its
   * checked state.
   */
  @NonNull
  public final SwitchCompat switchStcw;

  @NonNull
  public final TextView tvAllOrderLabel;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvChnageserver;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDefaultPref;

  @NonNull
  public final TextView tvDelaccount;

  @NonNull
  public final TextView tvEneableguide;

  @NonNull
  public final TextView tvFeedbackNew;

  @NonNull
  public final TextView tvHeadingDeveloperOption;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLogview;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvPosValue;

  @NonNull
  public final TextView tvPricingLabel;

  @NonNull
  public final TextView tvPricingValue;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRunningStyle;

  @NonNull
  public final TextView tvSession;

  @NonNull
  public final TextView tvShareapp;

  @NonNull
  public final TextView tvTermcondition;

  @NonNull
  public final TextView tvToolbarSubtitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * The last field, and the last view bind looks up. bind reaches the constructor only after this
   * lookup succeeds.
   */
  @NonNull
  public final TextView tvVersion;

  /**
   * Receives one view per field, in field order. Many parameters share a type, so swapping two
   * TextView arguments in the call from bind would still compile but wire the wrong views. The
   * call and this list must stay in the same order.
   */
  private ActivityMyAccountNewBinding(@NonNull LinearLayout rootView,
      @NonNull CardView devoptionCardlayout, @NonNull TextView editprofileText,
      @NonNull CardView firstLayout, @NonNull ImageView ivAllOrder, @NonNull ImageView ivClose,
      @NonNull ImageView ivEditProfile, @NonNull ImageView ivIconCurrency,
      @NonNull ImageView ivIconDefPref, @NonNull ImageView ivIconDelaccount,
      @NonNull ImageView ivIconFeedback, @NonNull ImageView ivIconGuide,
      @NonNull ImageView ivIconLang, @NonNull ImageView ivIconLogView,
      @NonNull ImageView ivIconPassword, @NonNull ImageView ivIconPolicy,
      @NonNull ImageView ivIconPos, @NonNull ImageView ivIconShareApp,
      @NonNull ImageView ivIconSpSession, @NonNull ImageView ivIconStwc,
      @NonNull ImageView ivIconTerm, @NonNull ImageView ivLogin, @NonNull ImageView ivLogout,
      @NonNull ImageView ivRegister, @NonNull ImageView ivRunningStyle,
      @NonNull LinearLayout llBtnAllOrder, @NonNull LinearLayout llBtnEditProfile,
      @NonNull LinearLayout llBtnLogin, @NonNull LinearLayout llBtnLogout,
      @NonNull LinearLayout llBtnRegister, @NonNull LinearLayout llBtnRunningStyle,
      @NonNull LinearLayout llLanguage, @NonNull LinearLayout llOpChangeCurrency,
      @NonNull LinearLayout llOpChangePassword, @NonNull LinearLayout llOpChangeServer,
      @NonNull LinearLayout llOpCustomerMode, @NonNull LinearLayout llOpDefaultPref,
      @NonNull LinearLayout llOpDeleteAccount, @NonNull LinearLayout llOpFeedback,
      @NonNull LinearLayout llOpGuide, @NonNull LinearLayout llOpLogView,
      @NonNull LinearLayout llOpOfflinePos, @NonNull LinearLayout llOpPolicy,
      @NonNull RelativeLayout llOpPricing, @NonNull LinearLayout llOpShareApp,
      @NonNull LinearLayout llOpSpSession, @NonNull LinearLayout llOpTerm,
      @NonNull LinearLayout llSectionMyAccount, @NonNull LinearLayout llToolbar,
      @NonNull TextView logoutText, @NonNull LinearLayout mainLayout,
      @NonNull CardView moreCardlayout, @NonNull TextView moreText,
      @NonNull TextView myaccountText, @NonNull CardView myaccoutCardlayout,
      @NonNull TextView regiText, @NonNull LinearLayout secondLayout,
      @NonNull CardView shareCardlayout, @NonNull TextView shareText,
      @NonNull TextView signText, @NonNull SwitchCompat switchStcw,
      @NonNull TextView tvAllOrderLabel, @NonNull TextView tvChangePassword,
      @NonNull TextView tvChnageserver, @NonNull TextView tvCurrency,
      @NonNull TextView tvDefaultPref, @NonNull TextView tvDelaccount,
      @NonNull TextView tvEneableguide, @NonNull TextView tvFeedbackNew,
      @NonNull TextView tvHeadingDeveloperOption, @NonNull TextView tvLanguage,
      @NonNull TextView tvLogview, @NonNull TextView tvPos, @NonNull TextView tvPosValue,
      @NonNull TextView tvPricingLabel, @NonNull TextView tvPricingValue,
      @NonNull TextView tvPrivacy, @NonNull TextView tvRunningStyle, @NonNull TextView tvSession,
      @NonNull TextView tvShareapp, @NonNull TextView tvTermcondition,
      @NonNull TextView tvToolbarSubtitle, @NonNull TextView tvToolbarTitle,
      @NonNull TextView tvVersion) {
    // These are plain assignments with no null checks. The non-null promise on every field rests
    // on bind having rejected any missing view before this constructor runs.
    this.rootView = rootView;
    this.devoptionCardlayout = devoptionCardlayout;
    this.editprofileText = editprofileText;
    this.firstLayout = firstLayout;
    this.ivAllOrder = ivAllOrder;
    this.ivClose = ivClose;
    this.ivEditProfile = ivEditProfile;
    this.ivIconCurrency = ivIconCurrency;
    this.ivIconDefPref = ivIconDefPref;
    this.ivIconDelaccount = ivIconDelaccount;
    this.ivIconFeedback = ivIconFeedback;
    this.ivIconGuide = ivIconGuide;
    this.ivIconLang = ivIconLang;
    this.ivIconLogView = ivIconLogView;
    this.ivIconPassword = ivIconPassword;
    this.ivIconPolicy = ivIconPolicy;
    this.ivIconPos = ivIconPos;
    this.ivIconShareApp = ivIconShareApp;
    this.ivIconSpSession = ivIconSpSession;
    this.ivIconStwc = ivIconStwc;
    this.ivIconTerm = ivIconTerm;
    this.ivLogin = ivLogin;
    this.ivLogout = ivLogout;
    this.ivRegister = ivRegister;
    this.ivRunningStyle = ivRunningStyle;
    this.llBtnAllOrder = llBtnAllOrder;
    this.llBtnEditProfile = llBtnEditProfile;
    this.llBtnLogin = llBtnLogin;
    this.llBtnLogout = llBtnLogout;
    this.llBtnRegister = llBtnRegister;
    this.llBtnRunningStyle = llBtnRunningStyle;
    this.llLanguage = llLanguage;
    this.llOpChangeCurrency = llOpChangeCurrency;
    this.llOpChangePassword = llOpChangePassword;
    this.llOpChangeServer = llOpChangeServer;
    this.llOpCustomerMode = llOpCustomerMode;
    this.llOpDefaultPref = llOpDefaultPref;
    this.llOpDeleteAccount = llOpDeleteAccount;
    this.llOpFeedback = llOpFeedback;
    this.llOpGuide = llOpGuide;
    this.llOpLogView = llOpLogView;
    this.llOpOfflinePos = llOpOfflinePos;
    this.llOpPolicy = llOpPolicy;
    this.llOpPricing = llOpPricing;
    this.llOpShareApp = llOpShareApp;
    this.llOpSpSession = llOpSpSession;
    this.llOpTerm = llOpTerm;
    this.llSectionMyAccount = llSectionMyAccount;
    this.llToolbar = llToolbar;
    this.logoutText = logoutText;
    // Gets the cast root from bind, so mainLayout and rootView are two references to one
    // LinearLayout.
    this.mainLayout = mainLayout;
    this.moreCardlayout = moreCardlayout;
    this.moreText = moreText;
    this.myaccountText = myaccountText;
    this.myaccoutCardlayout = myaccoutCardlayout;
    this.regiText = regiText;
    this.secondLayout = secondLayout;
    this.shareCardlayout = shareCardlayout;
    this.shareText = shareText;
    this.signText = signText;
    this.switchStcw = switchStcw;
    this.tvAllOrderLabel = tvAllOrderLabel;
    this.tvChangePassword = tvChangePassword;
    this.tvChnageserver = tvChnageserver;
    this.tvCurrency = tvCurrency;
    this.tvDefaultPref = tvDefaultPref;
    this.tvDelaccount = tvDelaccount;
    this.tvEneableguide = tvEneableguide;
    this.tvFeedbackNew = tvFeedbackNew;
    this.tvHeadingDeveloperOption = tvHeadingDeveloperOption;
    this.tvLanguage = tvLanguage;
    this.tvLogview = tvLogview;
    this.tvPos = tvPos;
    this.tvPosValue = tvPosValue;
    this.tvPricingLabel = tvPricingLabel;
    this.tvPricingValue = tvPricingValue;
    this.tvPrivacy = tvPrivacy;
    this.tvRunningStyle = tvRunningStyle;
    this.tvSession = tvSession;
    this.tvShareapp = tvShareapp;
    this.tvTermcondition = tvTermcondition;
    this.tvToolbarSubtitle = tvToolbarSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvVersion = tvVersion;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference rather than doing a lookup, so every call yields the same
    // instance.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater has no container to
   * build layout params from, so layout_ attributes on the root element are not applied until the
   * root is added to some parent.
   */
  @NonNull
  public static ActivityMyAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds a fresh tree from activity_my_account_new and binds it. Each call yields a new tree and
   * a new binding. Missing views surface as the NullPointerException thrown by bind.
   */
  @NonNull
  public static ActivityMyAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned View is the layout root rather than
    // parent. When parent is given, it still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_my_account_new, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    if (attachToParent) {
      // addView with no explicit params keeps the params the inflater already set on the root from
      // parent.
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws for a missing view, the inflated tree
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Binds an existing tree. Its root must be a LinearLayout, and every id looked up below must
   * exist somewhere beneath it. On success it returns a new binding. Otherwise it throws
   * NullPointerException naming the first absent id, or ClassCastException if a found view or the
   * root has the wrong class.
   */
  @NonNull
  public static ActivityMyAccountNewBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    // id is written before each lookup, so after a break it still holds the id whose lookup came
    // back empty. For example, if the first four views are found and iv_close is not, id equals
    // R.id.iv_close when control leaves this block.
    missingId: {
      // Lookups run in the same order as the fields. When several views are missing, only the
      // first of them in this order is reported.
      id = R.id.devoption_cardlayout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the local's type, so a view of the wrong class fails
      // here as ClassCastException.
      CardView devoptionCardlayout = ViewBindings.findChildViewById(rootView, id);
      if (devoptionCardlayout == null) {
        break missingId;
      }

      id = R.id.editprofile_text;
      TextView editprofileText = ViewBindings.findChildViewById(rootView, id);
      if (editprofileText == null) {
        break missingId;
      }

      id = R.id.first_layout;
      CardView firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.iv_all_order;
      ImageView ivAllOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivAllOrder == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_edit_profile;
      ImageView ivEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProfile == null) {
        break missingId;
      }

      id = R.id.iv_icon_currency;
      ImageView ivIconCurrency = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCurrency == null) {
        break missingId;
      }

      id = R.id.iv_icon_def_pref;
      ImageView ivIconDefPref = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDefPref == null) {
        break missingId;
      }

      id = R.id.iv_icon_delaccount;
      ImageView ivIconDelaccount = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDelaccount == null) {
        break missingId;
      }

      id = R.id.iv_icon_feedback;
      ImageView ivIconFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFeedback == null) {
        break missingId;
      }

      id = R.id.iv_icon_guide;
      ImageView ivIconGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivIconGuide == null) {
        break missingId;
      }

      id = R.id.iv_icon_lang;
      ImageView ivIconLang = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLang == null) {
        break missingId;
      }

      id = R.id.iv_icon_log_view;
      ImageView ivIconLogView = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLogView == null) {
        break missingId;
      }

      id = R.id.iv_icon_password;
      ImageView ivIconPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPassword == null) {
        break missingId;
      }

      id = R.id.iv_icon_policy;
      ImageView ivIconPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPolicy == null) {
        break missingId;
      }

      id = R.id.iv_icon_pos;
      ImageView ivIconPos = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPos == null) {
        break missingId;
      }

      id = R.id.iv_icon_share_app;
      ImageView ivIconShareApp = ViewBindings.findChildViewById(rootView, id);
      if (ivIconShareApp == null) {
        break missingId;
      }

      id = R.id.iv_icon_sp_session;
      ImageView ivIconSpSession = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSpSession == null) {
        break missingId;
      }

      id = R.id.iv_icon_stwc;
      ImageView ivIconStwc = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStwc == null) {
        break missingId;
      }

      id = R.id.iv_icon_term;
      ImageView ivIconTerm = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTerm == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_register;
      ImageView ivRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivRegister == null) {
        break missingId;
      }

      id = R.id.iv_running_style;
      ImageView ivRunningStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivRunningStyle == null) {
        break missingId;
      }

      id = R.id.ll_btn_all_order;
      LinearLayout llBtnAllOrder = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAllOrder == null) {
        break missingId;
      }

      id = R.id.ll_btn_edit_profile;
      LinearLayout llBtnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (llBtnEditProfile == null) {
        break missingId;
      }

      id = R.id.ll_btn_login;
      LinearLayout llBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (llBtnLogin == null) {
        break missingId;
      }

      id = R.id.ll_btn_logout;
      LinearLayout llBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (llBtnLogout == null) {
        break missingId;
      }

      id = R.id.ll_btn_register;
      LinearLayout llBtnRegister = ViewBindings.findChildViewById(rootView, id);
      if (llBtnRegister == null) {
        break missingId;
      }

      id = R.id.ll_btn_running_style;
      LinearLayout llBtnRunningStyle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnRunningStyle == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_op_change_currency;
      LinearLayout llOpChangeCurrency = ViewBindings.findChildViewById(rootView, id);
      if (llOpChangeCurrency == null) {
        break missingId;
      }

      id = R.id.ll_op_change_password;
      LinearLayout llOpChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llOpChangePassword == null) {
        break missingId;
      }

      id = R.id.ll_op_change_server;
      LinearLayout llOpChangeServer = ViewBindings.findChildViewById(rootView, id);
      if (llOpChangeServer == null) {
        break missingId;
      }

      id = R.id.ll_op_customer_mode;
      LinearLayout llOpCustomerMode = ViewBindings.findChildViewById(rootView, id);
      if (llOpCustomerMode == null) {
        break missingId;
      }

      id = R.id.ll_op_default_pref;
      LinearLayout llOpDefaultPref = ViewBindings.findChildViewById(rootView, id);
      if (llOpDefaultPref == null) {
        break missingId;
      }

      id = R.id.ll_op_delete_account;
      LinearLayout llOpDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llOpDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_op_feedback;
      LinearLayout llOpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llOpFeedback == null) {
        break missingId;
      }

      id = R.id.ll_op_guide;
      LinearLayout llOpGuide = ViewBindings.findChildViewById(rootView, id);
      if (llOpGuide == null) {
        break missingId;
      }

      id = R.id.ll_op_log_view;
      LinearLayout llOpLogView = ViewBindings.findChildViewById(rootView, id);
      if (llOpLogView == null) {
        break missingId;
      }

      id = R.id.ll_op_offline_pos;
      LinearLayout llOpOfflinePos = ViewBindings.findChildViewById(rootView, id);
      if (llOpOfflinePos == null) {
        break missingId;
      }

      id = R.id.ll_op_policy;
      LinearLayout llOpPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llOpPolicy == null) {
        break missingId;
      }

      id = R.id.ll_op_pricing;
      // A LinearLayout or any other non-RelativeLayout under ll_op_pricing throws
      // ClassCastException at this assignment. That happens before any later id is checked.
      RelativeLayout llOpPricing = ViewBindings.findChildViewById(rootView, id);
      if (llOpPricing == null) {
        break missingId;
      }

      id = R.id.ll_op_share_app;
      LinearLayout llOpShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llOpShareApp == null) {
        break missingId;
      }

      id = R.id.ll_op_sp_session;
      LinearLayout llOpSpSession = ViewBindings.findChildViewById(rootView, id);
      if (llOpSpSession == null) {
        break missingId;
      }

      id = R.id.ll_op_term;
      LinearLayout llOpTerm = ViewBindings.findChildViewById(rootView, id);
      if (llOpTerm == null) {
        break missingId;
      }

      id = R.id.ll_section_my_account;
      LinearLayout llSectionMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (llSectionMyAccount == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.logout_text;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      // The root itself supplies mainLayout, with no id lookup and no null check. If the root is
      // not a LinearLayout, this cast throws ClassCastException, but only after every lookup above
      // it has succeeded.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.more_cardlayout;
      CardView moreCardlayout = ViewBindings.findChildViewById(rootView, id);
      if (moreCardlayout == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.myaccount_text;
      TextView myaccountText = ViewBindings.findChildViewById(rootView, id);
      if (myaccountText == null) {
        break missingId;
      }

      id = R.id.myaccout_cardlayout;
      CardView myaccoutCardlayout = ViewBindings.findChildViewById(rootView, id);
      if (myaccoutCardlayout == null) {
        break missingId;
      }

      id = R.id.regi_text;
      TextView regiText = ViewBindings.findChildViewById(rootView, id);
      if (regiText == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.share_cardlayout;
      CardView shareCardlayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCardlayout == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.sign_text;
      TextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.switch_stcw;
      // Needs a SwitchCompat or a subclass of it under switch_stcw. A platform Switch there would
      // fail the cast, since it does not extend SwitchCompat.
      SwitchCompat switchStcw = ViewBindings.findChildViewById(rootView, id);
      if (switchStcw == null) {
        break missingId;
      }

      id = R.id.tv_all_order_label;
      TextView tvAllOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOrderLabel == null) {
        break missingId;
      }

      id = R.id.tv_changePassword;
      TextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_chnageserver;
      TextView tvChnageserver = ViewBindings.findChildViewById(rootView, id);
      if (tvChnageserver == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_default_pref;
      TextView tvDefaultPref = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPref == null) {
        break missingId;
      }

      id = R.id.tv_delaccount;
      TextView tvDelaccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDelaccount == null) {
        break missingId;
      }

      id = R.id.tv_eneableguide;
      TextView tvEneableguide = ViewBindings.findChildViewById(rootView, id);
      if (tvEneableguide == null) {
        break missingId;
      }

      id = R.id.tv_feedback_new;
      TextView tvFeedbackNew = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackNew == null) {
        break missingId;
      }

      id = R.id.tv_heading_developer_option;
      TextView tvHeadingDeveloperOption = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadingDeveloperOption == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_logview;
      TextView tvLogview = ViewBindings.findChildViewById(rootView, id);
      if (tvLogview == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      // Uses the camelCase id R.id.tvPosValue, whereas most views here use snake_case ids.
      // tvPricingLabel, tvPricingValue and tvSession follow the same camelCase pattern, so their
      // R.id names match the field names exactly.
      id = R.id.tvPosValue;
      TextView tvPosValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPosValue == null) {
        break missingId;
      }

      id = R.id.tvPricingLabel;
      TextView tvPricingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPricingLabel == null) {
        break missingId;
      }

      id = R.id.tvPricingValue;
      TextView tvPricingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPricingValue == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_running_style;
      TextView tvRunningStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningStyle == null) {
        break missingId;
      }

      id = R.id.tvSession;
      TextView tvSession = ViewBindings.findChildViewById(rootView, id);
      if (tvSession == null) {
        break missingId;
      }

      id = R.id.tv_shareapp;
      TextView tvShareapp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareapp == null) {
        break missingId;
      }

      id = R.id.tv_termcondition;
      TextView tvTermcondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermcondition == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_subtitle;
      TextView tvToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // This is the last lookup. Falling through to the return means none of the checks above took
      // the break.
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list. rootView is cast again here,
      // which cannot fail because the same cast already succeeded for mainLayout.
      return new ActivityMyAccountNewBinding((LinearLayout) rootView, devoptionCardlayout,
          editprofileText, firstLayout, ivAllOrder, ivClose, ivEditProfile, ivIconCurrency,
          ivIconDefPref, ivIconDelaccount, ivIconFeedback, ivIconGuide, ivIconLang, ivIconLogView,
          ivIconPassword, ivIconPolicy, ivIconPos, ivIconShareApp, ivIconSpSession, ivIconStwc,
          ivIconTerm, ivLogin, ivLogout, ivRegister, ivRunningStyle, llBtnAllOrder, llBtnEditProfile,
          llBtnLogin, llBtnLogout, llBtnRegister, llBtnRunningStyle, llLanguage, llOpChangeCurrency,
          llOpChangePassword, llOpChangeServer, llOpCustomerMode, llOpDefaultPref, llOpDeleteAccount,
          llOpFeedback, llOpGuide, llOpLogView, llOpOfflinePos, llOpPolicy, llOpPricing,
          llOpShareApp, llOpSpSession, llOpTerm, llSectionMyAccount, llToolbar, logoutText,
          mainLayout, moreCardlayout, moreText, myaccountText, myaccoutCardlayout, regiText,
          secondLayout, shareCardlayout, shareText, signText, switchStcw, tvAllOrderLabel,
          tvChangePassword, tvChnageserver, tvCurrency, tvDefaultPref, tvDelaccount, tvEneableguide,
          tvFeedbackNew, tvHeadingDeveloperOption, tvLanguage, tvLogview, tvPos, tvPosValue,
          tvPricingLabel, tvPricingValue, tvPrivacy, tvRunningStyle, tvSession, tvShareapp,
          tvTermcondition, tvToolbarSubtitle, tvToolbarTitle, tvVersion);
    }
    // Reached only through a break, since the block otherwise ends in a return. getResourceName
    // turns the numeric id into its package:type/entry name, so in the iv_close case the text ends
    // in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is appended to the message so the stack trace shows which id the tree lacks.
    // Nothing is returned, and no binding with missing views is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
