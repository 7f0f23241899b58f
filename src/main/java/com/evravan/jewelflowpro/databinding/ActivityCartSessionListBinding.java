/*
 * Binds the cart session list layout, whose root is a LinearLayout, to typed fields: add and reset
 * buttons, a search field with a close icon, a session RecyclerView inside a NestedScrollView, a
 * no-data panel with error text, and a toolbar. Both inflate overloads end in bind, which finds
 * the fourteen child views one after another by id and throws as soon as one is absent. An
 * instance therefore exists only when every field is non-null. No field aliases the root, so
 * getRoot is the only way to reach it.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

public final class ActivityCartSessionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddSession;

  @NonNull
  public final Button btnResetSession;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton imgBackBtn;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llNoData;

  /**
   * Declared as a RelativeLayout, so the view with this id must be one; the assignment in bind
   * casts the generic lookup result and throws ClassCastException otherwise.
   */
  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final RecyclerView recycleSessionList;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so only bind creates instances, and it does so only after all fourteen lookups have
   * succeeded.
   */
  private ActivityCartSessionListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddSession, @NonNull Button btnResetSession, @NonNull EditText etSearch,
      @NonNull ImageButton imgBackBtn, @NonNull ImageView ivSearchClose, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llNoData, @NonNull RelativeLayout llSearch, @NonNull LinearLayout menu,
      @NonNull NestedScrollView nestedScrollview, @NonNull RecyclerView recycleSessionList,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnAddSession = btnAddSession;
    this.btnResetSession = btnResetSession;
    this.etSearch = etSearch;
    this.imgBackBtn = imgBackBtn;
    this.ivSearchClose = ivSearchClose;
    this.llBtn = llBtn;
    this.llNoData = llNoData;
    this.llSearch = llSearch;
    this.menu = menu;
    this.nestedScrollview = nestedScrollview;
    this.recycleSessionList = recycleSessionList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvError = tvError;
  }

  /**
   * Returns the LinearLayout that was passed to bind, for callers that need the top-level view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent may be given so the inflater can build layout params, but attaching happens only
    // through addView below; attachToParent true with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_cart_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartSessionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order written. A layout missing only tvError passes thirteen lookups and
    // then reports tvError; one missing both etSearch and menu reports etSearch, because it is
    // checked first.
    missingId: {
      id = R.id.btn_add_session;
      Button btnAddSession = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSession == null) {
        break missingId;
      }

      id = R.id.btn_reset_session;
      Button btnResetSession = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSession == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.img_back_btn;
      ImageButton imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.ivSearchClose;
      ImageView ivSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClose == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.llSearch;
      RelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.recycle_sessionList;
      RecyclerView recycleSessionList = ViewBindings.findChildViewById(rootView, id);
      if (recycleSessionList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root that is not a LinearLayout
      // throws ClassCastException at this point instead of the missing-view error.
      return new ActivityCartSessionListBinding((LinearLayout) rootView, btnAddSession,
          btnResetSession, etSearch, imgBackBtn, ivSearchClose, llBtn, llNoData, llSearch, menu,
          nestedScrollview, recycleSessionList, toolbar, toolbarTitle, tvError);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the package:id/name
    // form appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
