/*
 * Gives typed access to the views of R.layout.activity_full_screen_scan, including a barcode
 * scanner view, a ViewPager2, a RecyclerView, an edit text, two switches and several buttons.
 * Either inflate overload inflates the layout and passes the root to bind. bind looks up thirteen
 * required children and one optional button, then calls the private constructor. A missing
 * required child makes bind throw with that child's resource name; the optional button only leaves
 * its field null. The root RelativeLayout is reachable both through getRoot and as the parent
 * field.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.jfview.widget.materialedittext.MaterialEditText;

public final class ActivityFullScreenScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only nullable field: it is null whenever the inflated layout lacks this button, so callers
   * must check it before every use.
   */
  @Nullable
  public final Button btnViewProduct;

  @NonNull
  public final MaterialEditText etSearch;

  /**
   * Typed as a plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View layLeft;

  @NonNull
  public final LinearLayout layTotal;

  @NonNull
  public final LinearLayout llCodeList;

  @NonNull
  public final LinearLayout llDesignInventoryTabsScan;

  @NonNull
  public final Button navDesignBtn;

  @NonNull
  public final Button navInventoryBtn;

  @NonNull
  public final ViewPager2 pages;

  /**
   * Same instance as rootView; bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final DecoratedBarcodeView qrScanner;

  @NonNull
  public final RecyclerView rcyTotal;

  @NonNull
  public final SwitchMaterial switchAutoAdd;

  @NonNull
  public final SwitchMaterial switchCamera;

  @NonNull
  public final View viewDivider;

  /**
   * Private so that instances come only from bind; btnViewProduct is the one argument allowed to
   * be null.
   */
  private ActivityFullScreenScanBinding(@NonNull RelativeLayout rootView,
      @Nullable Button btnViewProduct, @NonNull MaterialEditText etSearch, @NonNull View layLeft,
      @NonNull LinearLayout layTotal, @NonNull LinearLayout llCodeList,
      @NonNull LinearLayout llDesignInventoryTabsScan, @NonNull Button navDesignBtn,
      @NonNull Button navInventoryBtn, @NonNull ViewPager2 pages, @NonNull RelativeLayout parent,
      @NonNull DecoratedBarcodeView qrScanner, @NonNull RecyclerView rcyTotal,
      @NonNull SwitchMaterial switchAutoAdd, @NonNull SwitchMaterial switchCamera,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnViewProduct = btnViewProduct;
    this.etSearch = etSearch;
    this.layLeft = layLeft;
    this.layTotal = layTotal;
    this.llCodeList = llCodeList;
    this.llDesignInventoryTabsScan = llDesignInventoryTabsScan;
    this.navDesignBtn = navDesignBtn;
    this.navInventoryBtn = navInventoryBtn;
    this.pages = pages;
    this.parent = parent;
    this.qrScanner = qrScanner;
    this.rcyTotal = rcyTotal;
    this.switchAutoAdd = switchAutoAdd;
    this.switchCamera = switchCamera;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root instead of the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_full_screen_scan, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves id holding the first required child that was not found, and falling out of
    // the block reaches the throw. Required lookups run in field order: with both layTotal and
    // qrScanner absent, only layTotal is named.
    missingId: {
      // Optional view: not present in every layout variant.
      Button btnViewProduct = ViewBindings.findChildViewById(rootView, R.id.btnViewProduct);

      // The optional lookup above never assigns id, so this is the first value that can reach the
      // throw. Without this assignment the throw would read an id that Java does not consider
      // assigned, and the method would not build.
      id = R.id.et_search;
      MaterialEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layLeft;
      View layLeft = ViewBindings.findChildViewById(rootView, id);
      if (layLeft == null) {
        break missingId;
      }

      id = R.id.layTotal;
      LinearLayout layTotal = ViewBindings.findChildViewById(rootView, id);
      if (layTotal == null) {
        break missingId;
      }

      id = R.id.ll_code_list;
      LinearLayout llCodeList = ViewBindings.findChildViewById(rootView, id);
      if (llCodeList == null) {
        break missingId;
      }

      id = R.id.ll_design_inventory_tabs_scan;
      LinearLayout llDesignInventoryTabsScan = ViewBindings.findChildViewById(rootView, id);
      if (llDesignInventoryTabsScan == null) {
        break missingId;
      }

      id = R.id.nav_design_btn;
      Button navDesignBtn = ViewBindings.findChildViewById(rootView, id);
      if (navDesignBtn == null) {
        break missingId;
      }

      id = R.id.nav_inventory_btn;
      Button navInventoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (navInventoryBtn == null) {
        break missingId;
      }

      id = R.id.pages;
      ViewPager2 pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a RelativeLayout, but only after
      // the eight lookups above have succeeded.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.qr_scanner;
      DecoratedBarcodeView qrScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrScanner == null) {
        break missingId;
      }

      id = R.id.rcyTotal;
      RecyclerView rcyTotal = ViewBindings.findChildViewById(rootView, id);
      if (rcyTotal == null) {
        break missingId;
      }

      id = R.id.switchAutoAdd;
      SwitchMaterial switchAutoAdd = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoAdd == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      SwitchMaterial switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field; it is the same object already held in
      // parent.
      return new ActivityFullScreenScanBinding((RelativeLayout) rootView, btnViewProduct, etSearch,
          layLeft, layTotal, llCodeList, llDesignInventoryTabsScan, navDesignBtn, navInventoryBtn,
          pages, parent, qrScanner, rcyTotal, switchAutoAdd, switchCamera, viewDivider);
    }
    // Converts the recorded id to its full resource name so the message identifies the view, for
    // example one ending in id/qr_scanner when the scanner view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
