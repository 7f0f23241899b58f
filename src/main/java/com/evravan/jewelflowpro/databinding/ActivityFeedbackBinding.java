/*
 * Gives typed access to the views of R.layout.activity_feedback, so callers never look them up by
 * id themselves. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds thirteen required children, wraps the app-bar child in its own AppBarMainBinding and
 * passes everything to the private constructor. If a required child is absent, bind throws instead
 * of returning a partly filled object, so every field refers to a view under the same root.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evravan.jewelflowpro.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppBarMainBinding appbar;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnViewPdf;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layViewPdf;

  @NonNull
  public final LinearLayout linerlayout;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Not found by id lookup: bind casts the root, so this is the same instance as rootView.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llfeedback;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvFontHolder;

  @NonNull
  public final TextView tvMsgLabel;

  @NonNull
  public final TextView tvMsgSubtest;

  /**
   * Private so that instances come only from bind, after every required view has been found.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppBarMainBinding appbar,
      @NonNull Button btnSubmit, @NonNull Button btnViewPdf, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout layViewPdf, @NonNull LinearLayout linerlayout,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llParent, @NonNull LinearLayout llfeedback,
      @NonNull ScrollView scrollview, @NonNull TextView tvFontHolder, @NonNull TextView tvMsgLabel,
      @NonNull TextView tvMsgSubtest) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.appbar = appbar;
    this.btnSubmit = btnSubmit;
    this.btnViewPdf = btnViewPdf;
    this.ivQrCode = ivQrCode;
    this.layViewPdf = layViewPdf;
    this.linerlayout = linerlayout;
    this.llBtn = llBtn;
    this.llParent = llParent;
    this.llfeedback = llfeedback;
    this.scrollview = scrollview;
    this.tvFontHolder = tvFontHolder;
    this.tvMsgLabel = tvMsgLabel;
    this.tvMsgSubtest = tvMsgSubtest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root gets no parent-derived layout params
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately below, because
    // inflating with attach set to true would return the parent rather than the inflated root.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this block leaves id set to the child that was not found, and control falls
    // through to the throw below; a full run returns from inside the block. Lookups run in field
    // order, so only the first missing id is reported: with btnViewPdf and ivQrCode both absent,
    // the message names btnViewPdf.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs only after the app-bar view was found; anything thrown by the nested bind propagates
      // out of this method uncaught.
      AppBarMainBinding binding_appbar = AppBarMainBinding.bind(appbar);

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnViewPdf;
      Button btnViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPdf == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layViewPdf;
      LinearLayout layViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (layViewPdf == null) {
        break missingId;
      }

      id = R.id.linerlayout;
      LinearLayout linerlayout = ViewBindings.findChildViewById(rootView, id);
      if (linerlayout == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If it is not a LinearLayout, this throws
      // ClassCastException, but only once the eight lookups above have succeeded.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.llfeedback;
      LinearLayout llfeedback = ViewBindings.findChildViewById(rootView, id);
      if (llfeedback == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_font_holder;
      TextView tvFontHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFontHolder == null) {
        break missingId;
      }

      id = R.id.tv_msg_label;
      TextView tvMsgLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgLabel == null) {
        break missingId;
      }

      id = R.id.tv_msg_subtest;
      TextView tvMsgSubtest = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgSubtest == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, animationView, binding_appbar,
          btnSubmit, btnViewPdf, ivQrCode, layViewPdf, linerlayout, llBtn, llParent, llfeedback,
          scrollview, tvFontHolder, tvMsgLabel, tvMsgSubtest);
    }
    // Turns the numeric id into its full package:id/entry resource name so the exception
    // identifies the view, for example a name ending in id/ll_btn when that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
