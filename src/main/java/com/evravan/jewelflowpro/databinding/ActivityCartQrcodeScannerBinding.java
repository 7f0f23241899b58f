/*
 * Gives the cart QR scanner screen typed access to its views: the barcode scanner, search field,
 * back button, toolbar, design and inventory buttons, camera switch and code list. inflate builds
 * the tree and passes it to bind, which looks up each required view in a fixed order and throws at
 * the first one missing. A returned instance therefore has every field filled except tvCodelist,
 * which may be null. The root RelativeLayout is exposed both through getRoot and through the
 * parent field.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.jfview.widget.materialedittext.MaterialEditText;

public final class ActivityCartQrcodeScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialEditText etSearch;

  @NonNull
  public final ImageButton imgBackBtn;

  @NonNull
  public final LinearLayout llCodeList;

  @NonNull
  public final LinearLayout llDesignInventoryTabsScan;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final Button navDesignBtn;

  @NonNull
  public final Button navInventoryBtn;

  /**
   * The same object as the root view, not a separate child.
   */
  @NonNull
  public final RelativeLayout parent;

  /**
   * The scanner view is only held here; nothing in this class starts, pauses or configures it.
   */
  @NonNull
  public final DecoratedBarcodeView qrScanner;

  @NonNull
  public final RecyclerView rvCodeList;

  @NonNull
  public final SwitchMaterial switchCamera;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * May be null even on a successful bind, so callers must check it before use.
   */
  @Nullable
  public final TextView tvCodelist;

  /**
   * Private, so instances come only from bind, which has already found every required argument;
   * the constructor itself checks nothing.
   */
  private ActivityCartQrcodeScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialEditText etSearch, @NonNull ImageButton imgBackBtn,
      @NonNull LinearLayout llCodeList, @NonNull LinearLayout llDesignInventoryTabsScan,
      @NonNull LinearLayout menu, @NonNull Button navDesignBtn, @NonNull Button navInventoryBtn,
      @NonNull RelativeLayout parent, @NonNull DecoratedBarcodeView qrScanner,
      @NonNull RecyclerView rvCodeList, @NonNull SwitchMaterial switchCamera,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle,
      @Nullable TextView tvCodelist) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imgBackBtn = imgBackBtn;
    this.llCodeList = llCodeList;
    this.llDesignInventoryTabsScan = llDesignInventoryTabsScan;
    this.menu = menu;
    this.navDesignBtn = navDesignBtn;
    this.navInventoryBtn = navInventoryBtn;
    this.parent = parent;
    this.qrScanner = qrScanner;
    this.rvCodeList = rvCodeList;
    this.switchCamera = switchCamera;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCodelist = tvCodelist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching it and added by hand below; attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_cart_qrcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartQrcodeScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, so when several views are absent the error names the
    // earliest one checked; a tree missing both menu and toolbar, for example, reports menu.
    missingId: {
      id = R.id.et_search;
      MaterialEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.img_back_btn;
      ImageButton imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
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

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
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

      // Taken from the root rather than looked up, because this field names the root view; a root
      // of another type throws ClassCastException here.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.qr_scanner;
      DecoratedBarcodeView qrScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrScanner == null) {
        break missingId;
      }

      id = R.id.rv_code_list;
      RecyclerView rvCodeList = ViewBindings.findChildViewById(rootView, id);
      if (rvCodeList == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      SwitchMaterial switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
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

      // Optional view, may be absent from some layout variants.
      TextView tvCodelist = ViewBindings.findChildViewById(rootView, R.id.tv_codelist);

      // tvCodelist is passed in as found, null or not; its lookup never assigns id, so its absence
      // can never reach the error path.
      return new ActivityCartQrcodeScannerBinding((RelativeLayout) rootView, etSearch, imgBackBtn,
          llCodeList, llDesignInventoryTabsScan, menu, navDesignBtn, navInventoryBtn, parent,
          qrScanner, rvCodeList, switchCamera, toolbar, toolbarTitle, tvCodelist);
    }
    // After a break, id holds the first required view that was not found, and getResourceName
    // turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
