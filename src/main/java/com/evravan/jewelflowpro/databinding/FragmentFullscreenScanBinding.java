/*
 * Holds typed references to every view that bind needs from the fragment_fullscreen_scan layout,
 * so callers reach them as fields instead of repeating id lookups. Callers get an instance in one
 * of two ways: through either inflate overload, which inflates the layout and passes its root to
 * bind, or by calling bind directly on a root that is already inflated. bind looks up each id in a
 * fixed order, and it calls the private constructor only when all of them are found. The
 * constructor stores the views in public final fields. A missing id stops the process with a
 * NullPointerException that names the id, so a returned binding never holds a null view. The root
 * must be a RelativeLayout, because it is cast to one.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.jfview.InkPageIndicatorForViewPager2;
import com.evravan.jewelflowpro.utils.jfview.JfScrollView;
import com.evravan.jewelflowpro.utils.jfview.JfViewPager;

/**
 * Implements ViewBinding, whose only method here is getRoot. An instance keeps the root view
 * reachable, and so the whole tree under it, for as long as the binding itself is held.
 */
public final class FragmentFullscreenScanBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as fullscreenMain, because bind casts the one root
   * view into both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.Fullscreen. The field keeps the capital first letter because each field name
   * follows the spelling of its id.
   */
  @NonNull
  public final NestedScrollView Fullscreen;

  /**
   * Bound to R.id.btn_addtocart_secoundry. Each underscore is dropped and the next letter is
   * upper-cased, giving btnAddtocartSecoundry. Most snake_case ids in bind map to their fields
   * this way; tv_product_code is the exception, exposed as tvProductCode1.
   */
  @NonNull
  public final Button btnAddtocartSecoundry;

  @NonNull
  public final LinearLayout btnCart;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnTryOn;

  @NonNull
  public final LinearLayout btnUpdate;

  @NonNull
  public final Button btnUpdatecartSecoundry;

  @NonNull
  public final LinearLayout btnWishList;

  @NonNull
  public final JfScrollView csTabScroll;

  /**
   * Typed and looked up as TextView rather than EditText, unlike etrefNo and etremark. Only
   * TextView methods are reachable through this field without a further cast.
   */
  @NonNull
  public final TextView etQuantity;

  @NonNull
  public final EditText etrefNo;

  @NonNull
  public final EditText etremark;

  @NonNull
  public final ImageView fabNext;

  @NonNull
  public final ImageView fabPrev;

  @NonNull
  public final LinearLayout fslvCheckbox;

  @NonNull
  public final LinearLayout fslvProductCode;

  @NonNull
  public final LinearLayout fslvProductName;

  @NonNull
  public final LinearLayout fslvProductVendorMfgCode;

  @NonNull
  public final LinearLayout fslvQuantity;

  @NonNull
  public final LinearLayout fslvRefNo;

  @NonNull
  public final LinearLayout fslvRemark;

  @NonNull
  public final LinearLayout fslvTotalDiamondCts;

  @NonNull
  public final LinearLayout fslvTotalGrossWt;

  @NonNull
  public final LinearLayout fslvTotalNetWt;

  /**
   * Not found by id. bind sets it to the root view itself, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fullscreenMain;

  @NonNull
  public final HorizontalScrollView hsThumbView;

  @NonNull
  public final ImageView imgDec;

  @NonNull
  public final ImageView imgInc;

  @NonNull
  public final InkPageIndicatorForViewPager2 indicator;

  @NonNull
  public final ImageView ivBtnCart;

  @NonNull
  public final ImageView ivBtnUpdate;

  @NonNull
  public final ImageView ivBtnWishlist;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivInCart;

  @NonNull
  public final LinearLayout ivInCartWishlistView;

  @NonNull
  public final ImageView ivInWishList;

  @NonNull
  public final ImageView ivTapToZoom;

  @NonNull
  public final RelativeLayout layVarientTotal;

  @NonNull
  public final LinearLayout llActionBtn;

  @NonNull
  public final LinearLayout llActionView;

  @NonNull
  public final RelativeLayout llHeaderValue;

  @NonNull
  public final LinearLayout llImageTone;

  @NonNull
  public final LinearLayout llProductDetailsMain;

  @NonNull
  public final LinearLayout llRecommendedProducts;

  @NonNull
  public final LinearLayout llScrollToTop;

  @NonNull
  public final LinearLayout llSubProductCheckBox;

  @NonNull
  public final LinearLayout llTapToZoom;

  @NonNull
  public final LinearLayout llToneList;

  @NonNull
  public final LinearLayout llUsp;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final ProgressBar loaderProgress;

  @NonNull
  public final TextView loaderText;

  @NonNull
  public final BottomSheetLayout mainHolder;

  /**
   * An androidx ViewPager2 bound from R.id.pager. It is a separate view from pagerProductDetails,
   * which is a JfViewPager bound from its own id.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final JfViewPager pagerProductDetails;

  @NonNull
  public final RelativeLayout rlProductImage;

  /**
   * Typed only as View, so only View methods are reachable through this field, and bind accepts
   * any view class under this id.
   */
  @NonNull
  public final View rowThumbTop;

  @NonNull
  public final ImageView scrollUpArrow;

  @NonNull
  public final TextView scrollUpText;

  /**
   * ShimmerFrameLayout, like BottomSheetLayout and SmartTabLayout, is a library type that bind
   * matches exactly as it matches platform widgets.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final SmartTabLayout subProductTabLayout;

  @NonNull
  public final TextView textRemarks;

  @NonNull
  public final LinearLayout thumbnails;

  @NonNull
  public final TextView tvAvlQty;

  @NonNull
  public final TextView tvBtnCart;

  @NonNull
  public final TextView tvBtnRemove;

  @NonNull
  public final TextView tvBtnTryOn;

  @NonNull
  public final TextView tvBtnUpdate;

  @NonNull
  public final TextView tvBtnWishlist;

  @NonNull
  public final TextView tvCatHeader;

  @NonNull
  public final TextView tvFslvTotalGwtLabel;

  @NonNull
  public final TextView tvFslvTotalNwtLabel;

  @NonNull
  public final TextView tvGoldTons;

  /**
   * Bound to R.id.tvProductCode, not to R.id.tv_product_code. Both ids fold to the same camel-case
   * name, so the snake_case one is exposed as tvProductCode1.
   */
  @NonNull
  public final TextView tvProductCode;

  /**
   * Bound to R.id.tv_product_code. The trailing 1 only keeps it apart from tvProductCode. The two
   * fields come from different ids and so refer to different views.
   */
  @NonNull
  public final TextView tvProductCode1;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSimmerView;

  @NonNull
  public final TextView tvSkuHeader;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTapToZoom;

  @NonNull
  public final TextView tvTotalDiamondCts;

  @NonNull
  public final TextView tvTotalGrossWt;

  @NonNull
  public final TextView tvTotalHeader;

  @NonNull
  public final TextView tvTotalNetWt;

  @NonNull
  public final TextView tvTotalWt;

  @NonNull
  public final TextView tvVarient;

  @NonNull
  public final TextView tvVendorMfgCode;

  @NonNull
  public final TextView tvquantityName;

  private FragmentFullscreenScanBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView Fullscreen, @NonNull Button btnAddtocartSecoundry,
      @NonNull LinearLayout btnCart, @NonNull LinearLayout btnRemove,
      @NonNull LinearLayout btnTryOn, @NonNull LinearLayout btnUpdate,
      @NonNull Button btnUpdatecartSecoundry, @NonNull LinearLayout btnWishList,
      @NonNull JfScrollView csTabScroll, @NonNull TextView etQuantity, @NonNull EditText etrefNo,
      @NonNull EditText etremark, @NonNull ImageView fabNext, @NonNull ImageView fabPrev,
      @NonNull LinearLayout fslvCheckbox, @NonNull LinearLayout fslvProductCode,
      @NonNull LinearLayout fslvProductName, @NonNull LinearLayout fslvProductVendorMfgCode,
      @NonNull LinearLayout fslvQuantity, @NonNull LinearLayout fslvRefNo,
      @NonNull LinearLayout fslvRemark, @NonNull LinearLayout fslvTotalDiamondCts,
      @NonNull LinearLayout fslvTotalGrossWt, @NonNull LinearLayout fslvTotalNetWt,
      @NonNull RelativeLayout fullscreenMain, @NonNull HorizontalScrollView hsThumbView,
      @NonNull ImageView imgDec, @NonNull ImageView imgInc,
      @NonNull InkPageIndicatorForViewPager2 indicator, @NonNull ImageView ivBtnCart,
      @NonNull ImageView ivBtnUpdate, @NonNull ImageView ivBtnWishlist, @NonNull ImageView ivDot,
      @NonNull ImageView ivInCart, @NonNull LinearLayout ivInCartWishlistView,
      @NonNull ImageView ivInWishList, @NonNull ImageView ivTapToZoom,
      @NonNull RelativeLayout layVarientTotal, @NonNull LinearLayout llActionBtn,
      @NonNull LinearLayout llActionView, @NonNull RelativeLayout llHeaderValue,
      @NonNull LinearLayout llImageTone, @NonNull LinearLayout llProductDetailsMain,
      @NonNull LinearLayout llRecommendedProducts, @NonNull LinearLayout llScrollToTop,
      @NonNull LinearLayout llSubProductCheckBox, @NonNull LinearLayout llTapToZoom,
      @NonNull LinearLayout llToneList, @NonNull LinearLayout llUsp, @NonNull LinearLayout loader,
      @NonNull ProgressBar loaderProgress, @NonNull TextView loaderText,
      @NonNull BottomSheetLayout mainHolder, @NonNull ViewPager2 pager,
      @NonNull JfViewPager pagerProductDetails, @NonNull RelativeLayout rlProductImage,
      @NonNull View rowThumbTop, @NonNull ImageView scrollUpArrow, @NonNull TextView scrollUpText,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull SmartTabLayout subProductTabLayout,
      @NonNull TextView textRemarks, @NonNull LinearLayout thumbnails, @NonNull TextView tvAvlQty,
      @NonNull TextView tvBtnCart, @NonNull TextView tvBtnRemove, @NonNull TextView tvBtnTryOn,
      @NonNull TextView tvBtnUpdate, @NonNull TextView tvBtnWishlist, @NonNull TextView tvCatHeader,
      @NonNull TextView tvFslvTotalGwtLabel, @NonNull TextView tvFslvTotalNwtLabel,
      @NonNull TextView tvGoldTons, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductCode1, @NonNull TextView tvProductName, @NonNull TextView tvSelect,
      @NonNull TextView tvSimmerView, @NonNull TextView tvSkuHeader, @NonNull TextView tvStatus,
      @NonNull TextView tvTapToZoom, @NonNull TextView tvTotalDiamondCts,
      @NonNull TextView tvTotalGrossWt, @NonNull TextView tvTotalHeader,
      @NonNull TextView tvTotalNetWt, @NonNull TextView tvTotalWt, @NonNull TextView tvVarient,
      @NonNull TextView tvVendorMfgCode, @NonNull TextView tvquantityName) {
    // Stores references only and runs no checks. The views stay owned by their parent tree, and
    // nothing here detaches or configures them.
    this.rootView = rootView;
    this.Fullscreen = Fullscreen;
    this.btnAddtocartSecoundry = btnAddtocartSecoundry;
    this.btnCart = btnCart;
    this.btnRemove = btnRemove;
    this.btnTryOn = btnTryOn;
    this.btnUpdate = btnUpdate;
    this.btnUpdatecartSecoundry = btnUpdatecartSecoundry;
    this.btnWishList = btnWishList;
    this.csTabScroll = csTabScroll;
    this.etQuantity = etQuantity;
    this.etrefNo = etrefNo;
    this.etremark = etremark;
    this.fabNext = fabNext;
    this.fabPrev = fabPrev;
    this.fslvCheckbox = fslvCheckbox;
    this.fslvProductCode = fslvProductCode;
    this.fslvProductName = fslvProductName;
    this.fslvProductVendorMfgCode = fslvProductVendorMfgCode;
    this.fslvQuantity = fslvQuantity;
    this.fslvRefNo = fslvRefNo;
    this.fslvRemark = fslvRemark;
    this.fslvTotalDiamondCts = fslvTotalDiamondCts;
    this.fslvTotalGrossWt = fslvTotalGrossWt;
    this.fslvTotalNetWt = fslvTotalNetWt;
    this.fullscreenMain = fullscreenMain;
    this.hsThumbView = hsThumbView;
    this.imgDec = imgDec;
    this.imgInc = imgInc;
    this.indicator = indicator;
    this.ivBtnCart = ivBtnCart;
    this.ivBtnUpdate = ivBtnUpdate;
    this.ivBtnWishlist = ivBtnWishlist;
    this.ivDot = ivDot;
    this.ivInCart = ivInCart;
    this.ivInCartWishlistView = ivInCartWishlistView;
    this.ivInWishList = ivInWishList;
    this.ivTapToZoom = ivTapToZoom;
    this.layVarientTotal = layVarientTotal;
    this.llActionBtn = llActionBtn;
    this.llActionView = llActionView;
    this.llHeaderValue = llHeaderValue;
    this.llImageTone = llImageTone;
    this.llProductDetailsMain = llProductDetailsMain;
    this.llRecommendedProducts = llRecommendedProducts;
    this.llScrollToTop = llScrollToTop;
    this.llSubProductCheckBox = llSubProductCheckBox;
    this.llTapToZoom = llTapToZoom;
    this.llToneList = llToneList;
    this.llUsp = llUsp;
    this.loader = loader;
    this.loaderProgress = loaderProgress;
    this.loaderText = loaderText;
    this.mainHolder = mainHolder;
    this.pager = pager;
    this.pagerProductDetails = pagerProductDetails;
    this.rlProductImage = rlProductImage;
    this.rowThumbTop = rowThumbTop;
    this.scrollUpArrow = scrollUpArrow;
    this.scrollUpText = scrollUpText;
    this.shimmerViewContainer = shimmerViewContainer;
    this.subProductTabLayout = subProductTabLayout;
    this.textRemarks = textRemarks;
    this.thumbnails = thumbnails;
    this.tvAvlQty = tvAvlQty;
    this.tvBtnCart = tvBtnCart;
    this.tvBtnRemove = tvBtnRemove;
    this.tvBtnTryOn = tvBtnTryOn;
    this.tvBtnUpdate = tvBtnUpdate;
    this.tvBtnWishlist = tvBtnWishlist;
    this.tvCatHeader = tvCatHeader;
    this.tvFslvTotalGwtLabel = tvFslvTotalGwtLabel;
    this.tvFslvTotalNwtLabel = tvFslvTotalNwtLabel;
    this.tvGoldTons = tvGoldTons;
    this.tvProductCode = tvProductCode;
    this.tvProductCode1 = tvProductCode1;
    this.tvProductName = tvProductName;
    this.tvSelect = tvSelect;
    this.tvSimmerView = tvSimmerView;
    this.tvSkuHeader = tvSkuHeader;
    this.tvStatus = tvStatus;
    this.tvTapToZoom = tvTapToZoom;
    this.tvTotalDiamondCts = tvTotalDiamondCts;
    this.tvTotalGrossWt = tvTotalGrossWt;
    this.tvTotalHeader = tvTotalHeader;
    this.tvTotalNetWt = tvTotalNetWt;
    this.tvTotalWt = tvTotalWt;
    this.tvVarient = tvVarient;
    this.tvVendorMfgCode = tvVendorMfgCode;
    this.tvquantityName = tvquantityName;
  }

  /**
   * Satisfies ViewBinding with the stored root. The cast in bind is what lets the return type be
   * RelativeLayout instead of plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and LayoutInflater builds no layout
   * params for it from a container. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentFullscreenScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent together with false, so the null parent never reaches addView in the
    // three-argument overload.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because a true flag calls parent.addView directly.
   */
  @NonNull
  public static FragmentFullscreenScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when the caller asks to attach. The parent is supplied
    // only so LayoutInflater can build layout params for the root. With false, inflate returns the
    // inflated root rather than the parent, and bind needs that root to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_fullscreen_scan, parent, false);
    if (attachToParent) {
      // Adding the root after inflation builds the same tree as inflating with attachToRoot true.
      // This runs before bind, so if a view turns out to be missing, the root is already inside
      // parent when the exception is thrown.
      parent.addView(root);
    }
    // Both inflate overloads end here, so the lookup and the missing-view check live only in bind.
    return bind(root);
  }

  /**
   * Does no inflation, so it can wrap any root whose subtree holds all the required ids. The root
   * must be a RelativeLayout, or the casts below fail.
   */
  @NonNull
  public static FragmentFullscreenScanBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // The labeled block is the single failure exit. Each failed lookup breaks out, which skips the
    // constructor, and control falls to the throw after the block. The return inside the block is
    // the only path that does not throw.
    missingId: {
      id = R.id.Fullscreen;
      // findChildViewById is generic, so its result is cast to the declared local type. If the
      // layout gives this id a view of a type that does not fit, bind throws ClassCastException
      // here, not the NullPointerException below.
      NestedScrollView Fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (Fullscreen == null) {
        break missingId;
      }

      // Worked case: if btn_addtocart_secoundry is absent, id still holds that value at the break.
      // The message then reads "Missing required view with ID: " followed by the full resource
      // name from getResourceName, in package:type/entry form.
      id = R.id.btn_addtocart_secoundry;
      Button btnAddtocartSecoundry = ViewBindings.findChildViewById(rootView, id);
      if (btnAddtocartSecoundry == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several ids are missing, only the first one in
      // the sequence is reported. Adding it to the layout can then expose the next one.
      id = R.id.btnCart;
      LinearLayout btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnTryOn;
      LinearLayout btnTryOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTryOn == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      LinearLayout btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btn_updatecart_secoundry;
      Button btnUpdatecartSecoundry = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatecartSecoundry == null) {
        break missingId;
      }

      id = R.id.btnWishList;
      LinearLayout btnWishList = ViewBindings.findChildViewById(rootView, id);
      if (btnWishList == null) {
        break missingId;
      }

      id = R.id.cs_tab_scroll;
      JfScrollView csTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (csTabScroll == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      TextView etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.etref_no;
      EditText etrefNo = ViewBindings.findChildViewById(rootView, id);
      if (etrefNo == null) {
        break missingId;
      }

      id = R.id.etremark;
      EditText etremark = ViewBindings.findChildViewById(rootView, id);
      if (etremark == null) {
        break missingId;
      }

      id = R.id.fab_next;
      ImageView fabNext = ViewBindings.findChildViewById(rootView, id);
      if (fabNext == null) {
        break missingId;
      }

      id = R.id.fab_prev;
      ImageView fabPrev = ViewBindings.findChildViewById(rootView, id);
      if (fabPrev == null) {
        break missingId;
      }

      id = R.id.fslv_Checkbox;
      LinearLayout fslvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fslvCheckbox == null) {
        break missingId;
      }

      id = R.id.fslv_product_code;
      LinearLayout fslvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (fslvProductCode == null) {
        break missingId;
      }

      id = R.id.fslv_product_name;
      LinearLayout fslvProductName = ViewBindings.findChildViewById(rootView, id);
      if (fslvProductName == null) {
        break missingId;
      }

      id = R.id.fslv_product_vendor_mfg_code;
      LinearLayout fslvProductVendorMfgCode = ViewBindings.findChildViewById(rootView, id);
      if (fslvProductVendorMfgCode == null) {
        break missingId;
      }

      id = R.id.fslv_quantity;
      LinearLayout fslvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (fslvQuantity == null) {
        break missingId;
      }

      id = R.id.fslv_ref_no;
      LinearLayout fslvRefNo = ViewBindings.findChildViewById(rootView, id);
      if (fslvRefNo == null) {
        break missingId;
      }

      id = R.id.fslv_remark;
      LinearLayout fslvRemark = ViewBindings.findChildViewById(rootView, id);
      if (fslvRemark == null) {
        break missingId;
      }

      id = R.id.fslv_total_diamond_cts;
      LinearLayout fslvTotalDiamondCts = ViewBindings.findChildViewById(rootView, id);
      if (fslvTotalDiamondCts == null) {
        break missingId;
      }

      id = R.id.fslv_total_gross_wt;
      LinearLayout fslvTotalGrossWt = ViewBindings.findChildViewById(rootView, id);
      if (fslvTotalGrossWt == null) {
        break missingId;
      }

      id = R.id.fslv_total_net_wt;
      LinearLayout fslvTotalNetWt = ViewBindings.findChildViewById(rootView, id);
      if (fslvTotalNetWt == null) {
        break missingId;
      }

      // Takes the root directly instead of searching for it, using a plain cast that throws
      // ClassCastException if the root is not a RelativeLayout. Because this cast comes after the
      // fslv lookups, a missing id among those is reported before any cast failure.
      RelativeLayout fullscreenMain = (RelativeLayout) rootView;

      id = R.id.hs_thumb_view;
      HorizontalScrollView hsThumbView = ViewBindings.findChildViewById(rootView, id);
      if (hsThumbView == null) {
        break missingId;
      }

      id = R.id.img_dec;
      ImageView imgDec = ViewBindings.findChildViewById(rootView, id);
      if (imgDec == null) {
        break missingId;
      }

      id = R.id.img_inc;
      ImageView imgInc = ViewBindings.findChildViewById(rootView, id);
      if (imgInc == null) {
        break missingId;
      }

      // InkPageIndicatorForViewPager2 is checked by cast like any other type, so the layout must
      // declare that class or a subclass of it under this id.
      id = R.id.indicator;
      InkPageIndicatorForViewPager2 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBtnCart;
      ImageView ivBtnCart = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCart == null) {
        break missingId;
      }

      id = R.id.ivBtnUpdate;
      ImageView ivBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnUpdate == null) {
        break missingId;
      }

      id = R.id.ivBtnWishlist;
      ImageView ivBtnWishlist = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnWishlist == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivInCart;
      ImageView ivInCart = ViewBindings.findChildViewById(rootView, id);
      if (ivInCart == null) {
        break missingId;
      }

      id = R.id.ivInCartWishlistView;
      LinearLayout ivInCartWishlistView = ViewBindings.findChildViewById(rootView, id);
      if (ivInCartWishlistView == null) {
        break missingId;
      }

      id = R.id.ivInWishList;
      ImageView ivInWishList = ViewBindings.findChildViewById(rootView, id);
      if (ivInWishList == null) {
        break missingId;
      }

      id = R.id.iv_tap_to_zoom;
      ImageView ivTapToZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivTapToZoom == null) {
        break missingId;
      }

      id = R.id.layVarientTotal;
      RelativeLayout layVarientTotal = ViewBindings.findChildViewById(rootView, id);
      if (layVarientTotal == null) {
        break missingId;
      }

      id = R.id.ll_action_btn;
      LinearLayout llActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (llActionBtn == null) {
        break missingId;
      }

      id = R.id.ll_action_View;
      LinearLayout llActionView = ViewBindings.findChildViewById(rootView, id);
      if (llActionView == null) {
        break missingId;
      }

      // Looked up as a RelativeLayout, like layVarientTotal and rlProductImage. The declared type,
      // not the field name, decides what bind accepts.
      id = R.id.ll_header_value;
      RelativeLayout llHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderValue == null) {
        break missingId;
      }

      id = R.id.ll_image_tone;
      LinearLayout llImageTone = ViewBindings.findChildViewById(rootView, id);
      if (llImageTone == null) {
        break missingId;
      }

      id = R.id.ll_product_details_main;
      LinearLayout llProductDetailsMain = ViewBindings.findChildViewById(rootView, id);
      if (llProductDetailsMain == null) {
        break missingId;
      }

      id = R.id.ll_recommended_products;
      LinearLayout llRecommendedProducts = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendedProducts == null) {
        break missingId;
      }

      id = R.id.llScrollToTop;
      LinearLayout llScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (llScrollToTop == null) {
        break missingId;
      }

      id = R.id.llSubProductCheckBox;
      LinearLayout llSubProductCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (llSubProductCheckBox == null) {
        break missingId;
      }

      id = R.id.ll_tap_to_zoom;
      LinearLayout llTapToZoom = ViewBindings.findChildViewById(rootView, id);
      if (llTapToZoom == null) {
        break missingId;
      }

      id = R.id.ll_tone_list;
      LinearLayout llToneList = ViewBindings.findChildViewById(rootView, id);
      if (llToneList == null) {
        break missingId;
      }

      id = R.id.llUsp;
      LinearLayout llUsp = ViewBindings.findChildViewById(rootView, id);
      if (llUsp == null) {
        break missingId;
      }

      // loader, loaderProgress and loaderText are three separate lookups, each of them required.
      // Removing any one of them from the layout makes bind throw.
      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loader_progress;
      ProgressBar loaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (loaderProgress == null) {
        break missingId;
      }

      id = R.id.loader_text;
      TextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText == null) {
        break missingId;
      }

      // mainHolder must be a BottomSheetLayout or a subclass of it. Any other view class under
      // this id fails the cast on assignment.
      id = R.id.main_holder;
      BottomSheetLayout mainHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainHolder == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerProductDetails;
      JfViewPager pagerProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (pagerProductDetails == null) {
        break missingId;
      }

      id = R.id.rl_product_image;
      RelativeLayout rlProductImage = ViewBindings.findChildViewById(rootView, id);
      if (rlProductImage == null) {
        break missingId;
      }

      // Declared as plain View, so this check only proves that the id exists somewhere under the
      // root.
      id = R.id.row_thumb_top;
      View rowThumbTop = ViewBindings.findChildViewById(rootView, id);
      if (rowThumbTop == null) {
        break missingId;
      }

      id = R.id.scroll_up_arrow;
      ImageView scrollUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (scrollUpArrow == null) {
        break missingId;
      }

      id = R.id.scroll_up_text;
      TextView scrollUpText = ViewBindings.findChildViewById(rootView, id);
      if (scrollUpText == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.subProductTabLayout;
      SmartTabLayout subProductTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (subProductTabLayout == null) {
        break missingId;
      }

      id = R.id.text_remarks;
      TextView textRemarks = ViewBindings.findChildViewById(rootView, id);
      if (textRemarks == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      LinearLayout thumbnails = ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      id = R.id.tv_avl_qty;
      TextView tvAvlQty = ViewBindings.findChildViewById(rootView, id);
      if (tvAvlQty == null) {
        break missingId;
      }

      id = R.id.tvBtnCart;
      TextView tvBtnCart = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCart == null) {
        break missingId;
      }

      id = R.id.tvBtnRemove;
      TextView tvBtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRemove == null) {
        break missingId;
      }

      id = R.id.tvBtnTryOn;
      TextView tvBtnTryOn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTryOn == null) {
        break missingId;
      }

      id = R.id.tvBtnUpdate;
      TextView tvBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnUpdate == null) {
        break missingId;
      }

      id = R.id.tvBtnWishlist;
      TextView tvBtnWishlist = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnWishlist == null) {
        break missingId;
      }

      id = R.id.tvCatHeader;
      TextView tvCatHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCatHeader == null) {
        break missingId;
      }

      id = R.id.tv_fslv_total_gwt_label;
      TextView tvFslvTotalGwtLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFslvTotalGwtLabel == null) {
        break missingId;
      }

      id = R.id.tv_fslv_total_nwt_label;
      TextView tvFslvTotalNwtLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFslvTotalNwtLabel == null) {
        break missingId;
      }

      id = R.id.tv_gold_tons;
      TextView tvGoldTons = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldTons == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      // Looks up tv_product_code into tvProductCode1, separately from the tvProductCode lookup
      // just above. Both ids must be present.
      id = R.id.tv_product_code;
      TextView tvProductCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode1 == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_simmerView;
      TextView tvSimmerView = ViewBindings.findChildViewById(rootView, id);
      if (tvSimmerView == null) {
        break missingId;
      }

      id = R.id.tvSkuHeader;
      TextView tvSkuHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuHeader == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tap_to_zoom;
      TextView tvTapToZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToZoom == null) {
        break missingId;
      }

      id = R.id.tv_total_diamond_cts;
      TextView tvTotalDiamondCts = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiamondCts == null) {
        break missingId;
      }

      id = R.id.tv_total_gross_wt;
      TextView tvTotalGrossWt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalGrossWt == null) {
        break missingId;
      }

      id = R.id.tvTotalHeader;
      TextView tvTotalHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHeader == null) {
        break missingId;
      }

      id = R.id.tv_total_net_wt;
      TextView tvTotalNetWt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNetWt == null) {
        break missingId;
      }

      id = R.id.tvTotalWt;
      TextView tvTotalWt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWt == null) {
        break missingId;
      }

      id = R.id.tvVarient;
      TextView tvVarient = ViewBindings.findChildViewById(rootView, id);
      if (tvVarient == null) {
        break missingId;
      }

      id = R.id.tv_vendor_mfg_code;
      TextView tvVendorMfgCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorMfgCode == null) {
        break missingId;
      }

      // Last lookup in the chain. Getting past it means every required view was found.
      id = R.id.tvquantity_name;
      TextView tvquantityName = ViewBindings.findChildViewById(rootView, id);
      if (tvquantityName == null) {
        break missingId;
      }

      // Every local is non-null at this point. The first argument and fullscreenMain are the same
      // root object, cast twice, and the argument order must match the constructor's parameter
      // order exactly.
      return new FragmentFullscreenScanBinding((RelativeLayout) rootView, Fullscreen,
          btnAddtocartSecoundry, btnCart, btnRemove, btnTryOn, btnUpdate, btnUpdatecartSecoundry,
          btnWishList, csTabScroll, etQuantity, etrefNo, etremark, fabNext, fabPrev, fslvCheckbox,
          fslvProductCode, fslvProductName, fslvProductVendorMfgCode, fslvQuantity, fslvRefNo,
          fslvRemark, fslvTotalDiamondCts, fslvTotalGrossWt, fslvTotalNetWt, fullscreenMain,
          hsThumbView, imgDec, imgInc, indicator, ivBtnCart, ivBtnUpdate, ivBtnWishlist, ivDot,
          ivInCart, ivInCartWishlistView, ivInWishList, ivTapToZoom, layVarientTotal, llActionBtn,
          llActionView, llHeaderValue, llImageTone, llProductDetailsMain, llRecommendedProducts,
          llScrollToTop, llSubProductCheckBox, llTapToZoom, llToneList, llUsp, loader, loaderProgress,
          loaderText, mainHolder, pager, pagerProductDetails, rlProductImage, rowThumbTop,
          scrollUpArrow, scrollUpText, shimmerViewContainer, subProductTabLayout, textRemarks,
          thumbnails, tvAvlQty, tvBtnCart, tvBtnRemove, tvBtnTryOn, tvBtnUpdate, tvBtnWishlist,
          tvCatHeader, tvFslvTotalGwtLabel, tvFslvTotalNwtLabel, tvGoldTons, tvProductCode,
          tvProductCode1, tvProductName, tvSelect, tvSimmerView, tvSkuHeader, tvStatus, tvTapToZoom,
          tvTotalDiamondCts, tvTotalGrossWt, tvTotalHeader, tvTotalNetWt, tvTotalWt, tvVarient,
          tvVendorMfgCode, tvquantityName);
    }
    // Reached only through a break, with id holding the view that was not found. getResourceName
    // turns that integer into a readable name for the message. The exception type is
    // NullPointerException, so a caller that wants to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
