/*
 * Wraps the custom order listing layout in typed fields: a new-order button and its container, a
 * search field with a close icon, a status list, a past custom order list, a SwipeRefreshLayout, a
 * no-data panel with error text and a title. inflate passes the built tree to bind, which checks
 * the required children by id in order and stops with an exception naming the first one absent.
 * The root LinearLayout can be reached both through getRoot and through llKamListMain, which are
 * the same object.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

public final class ActivityCustomOrderListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNeworder;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearchClose;

  /**
   * Refers to the root view, not a child.
   */
  @NonNull
  public final LinearLayout llKamListMain;

  @NonNull
  public final LinearLayout llNeworderActionBtn;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RecyclerView recyclerViewStatus;

  @NonNull
  public final RecyclerView rvPastCustomOrder;

  /**
   * Only held here; refresh listeners and the spinner state are left to whoever uses the binding.
   */
  @NonNull
  public final SwipeRefreshLayout srReloadList;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after every required child has been found.
   */
  private ActivityCustomOrderListingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNeworder, @NonNull EditText etSearch, @NonNull ImageView ivSearchClose,
      @NonNull LinearLayout llKamListMain, @NonNull LinearLayout llNeworderActionBtn,
      @NonNull LinearLayout llNoData, @NonNull RelativeLayout llSearch,
      @NonNull LinearLayout llStatus, @NonNull RecyclerView recyclerViewStatus,
      @NonNull RecyclerView rvPastCustomOrder, @NonNull SwipeRefreshLayout srReloadList,
      @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNeworder = btnNeworder;
    this.etSearch = etSearch;
    this.ivSearchClose = ivSearchClose;
    this.llKamListMain = llKamListMain;
    this.llNeworderActionBtn = llNeworderActionBtn;
    this.llNoData = llNoData;
    this.llSearch = llSearch;
    this.llStatus = llStatus;
    this.recyclerViewStatus = recyclerViewStatus;
    this.rvPastCustomOrder = rvPastCustomOrder;
    this.srReloadList = srReloadList;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomOrderListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomOrderListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView below attaches the root,
    // which requires a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_custom_order_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomOrderListingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id on the first view missing.
    // For example, a layout without llStatus passes the first six lookups and reports llStatus.
    missingId: {
      id = R.id.btn_neworder;
      Button btnNeworder = ViewBindings.findChildViewById(rootView, id);
      if (btnNeworder == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearchClose;
      ImageView ivSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClose == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, because this field names the root view; a root of
      // another type throws ClassCastException here.
      LinearLayout llKamListMain = (LinearLayout) rootView;

      id = R.id.ll_neworder_action_btn;
      LinearLayout llNeworderActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (llNeworderActionBtn == null) {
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

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view_status;
      RecyclerView recyclerViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStatus == null) {
        break missingId;
      }

      id = R.id.rv_past_custom_order;
      RecyclerView rvPastCustomOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvPastCustomOrder == null) {
        break missingId;
      }

      id = R.id.sr_reload_list;
      SwipeRefreshLayout srReloadList = ViewBindings.findChildViewById(rootView, id);
      if (srReloadList == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again, so the root and llKamListMain are the same instance.
      return new ActivityCustomOrderListingBinding((LinearLayout) rootView, btnNeworder, etSearch,
          ivSearchClose, llKamListMain, llNeworderActionBtn, llNoData, llSearch, llStatus,
          recyclerViewStatus, rvPastCustomOrder, srReloadList, tvError, tvTitle);
    }
    // Reached only after a break; getResourceName resolves the failing id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
