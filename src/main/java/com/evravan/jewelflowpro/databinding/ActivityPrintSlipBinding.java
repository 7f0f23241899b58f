/*
 * Gives typed access to the views of R.layout.activity_print_slip: one Button, seven
 * LinearLayouts, a NestedScrollView, two RecyclerViews and fifteen TextViews. Either inflate
 * overload inflates the layout and hands the root to bind. bind looks up these twenty-six required
 * children in field order and passes them, with the root, to the private constructor. No field can
 * be null after construction, because the first missing child makes bind throw with that child's
 * resource name. The root is reachable only through getRoot, with no second field holding it.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

public final class ActivityPrintSlipBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llGoldWt;

  @NonNull
  public final LinearLayout llLumsum;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final LinearLayout llNetWt;

  @NonNull
  public final LinearLayout llTax;

  @NonNull
  public final LinearLayout llVa;

  @NonNull
  public final NestedScrollView mainScrollview;

  @NonNull
  public final RecyclerView rvMaterialList;

  @NonNull
  public final RecyclerView rvMetalRateList;

  @NonNull
  public final TextView tvGrandTotalValue;

  @NonNull
  public final TextView tvGrossWt;

  @NonNull
  public final TextView tvLabourHeader;

  @NonNull
  public final TextView tvLumsumLabel;

  @NonNull
  public final TextView tvLumsumValue;

  @NonNull
  public final TextView tvMakingLabel;

  @NonNull
  public final TextView tvMakingValue;

  @NonNull
  public final TextView tvMaterialHeading;

  @NonNull
  public final TextView tvMetalHeading;

  @NonNull
  public final TextView tvNetWt;

  /**
   * Its id, tvSubTotalLabel, differs only in letter case from the tvSubtotalValue id below. They
   * are two separate resources, so each lookup must use the exact spelling.
   */
  @NonNull
  public final TextView tvSubTotalLabel;

  @NonNull
  public final TextView tvSubtotalValue;

  @NonNull
  public final TextView tvTaxLabel;

  @NonNull
  public final TextView tvTaxValue;

  @NonNull
  public final TextView tvTotalLabel;

  /**
   * Takes twenty-seven arguments by position in field order. Swapping two arguments of the same
   * type, such as two TextViews, still builds but puts views in the wrong fields.
   */
  private ActivityPrintSlipBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrint,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llGoldWt, @NonNull LinearLayout llLumsum,
      @NonNull LinearLayout llMaking, @NonNull LinearLayout llNetWt, @NonNull LinearLayout llTax,
      @NonNull LinearLayout llVa, @NonNull NestedScrollView mainScrollview,
      @NonNull RecyclerView rvMaterialList, @NonNull RecyclerView rvMetalRateList,
      @NonNull TextView tvGrandTotalValue, @NonNull TextView tvGrossWt,
      @NonNull TextView tvLabourHeader, @NonNull TextView tvLumsumLabel,
      @NonNull TextView tvLumsumValue, @NonNull TextView tvMakingLabel,
      @NonNull TextView tvMakingValue, @NonNull TextView tvMaterialHeading,
      @NonNull TextView tvMetalHeading, @NonNull TextView tvNetWt,
      @NonNull TextView tvSubTotalLabel, @NonNull TextView tvSubtotalValue,
      @NonNull TextView tvTaxLabel, @NonNull TextView tvTaxValue, @NonNull TextView tvTotalLabel) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.llBtn = llBtn;
    this.llGoldWt = llGoldWt;
    this.llLumsum = llLumsum;
    this.llMaking = llMaking;
    this.llNetWt = llNetWt;
    this.llTax = llTax;
    this.llVa = llVa;
    this.mainScrollview = mainScrollview;
    this.rvMaterialList = rvMaterialList;
    this.rvMetalRateList = rvMetalRateList;
    this.tvGrandTotalValue = tvGrandTotalValue;
    this.tvGrossWt = tvGrossWt;
    this.tvLabourHeader = tvLabourHeader;
    this.tvLumsumLabel = tvLumsumLabel;
    this.tvLumsumValue = tvLumsumValue;
    this.tvMakingLabel = tvMakingLabel;
    this.tvMakingValue = tvMakingValue;
    this.tvMaterialHeading = tvMaterialHeading;
    this.tvMetalHeading = tvMetalHeading;
    this.tvNetWt = tvNetWt;
    this.tvSubTotalLabel = tvSubTotalLabel;
    this.tvSubtotalValue = tvSubtotalValue;
    this.tvTaxLabel = tvTaxLabel;
    this.tvTaxValue = tvTaxValue;
    this.tvTotalLabel = tvTotalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so it is the view a caller attaches or
    // sets as content.
    return rootView;
  }

  @NonNull
  public static ActivityPrintSlipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root returned by getRoot is detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintSlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root, which bind needs. Passing true
    // would return the parent, and binding the parent would fail its lookups or its cast.
    View root = inflater.inflate(R.layout.activity_print_slip, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintSlipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the lookup that failed and drops to the throw after the block;
    // only a complete run returns from inside. Containers are checked before any TextView, so if
    // ll_tax and tvTaxValue are both absent, the message names ll_tax.
    missingId: {
      // This first assignment comes before any break, so id is set on every path that reaches the
      // throw.
      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_gold_wt;
      LinearLayout llGoldWt = ViewBindings.findChildViewById(rootView, id);
      if (llGoldWt == null) {
        break missingId;
      }

      id = R.id.ll_lumsum;
      LinearLayout llLumsum = ViewBindings.findChildViewById(rootView, id);
      if (llLumsum == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.ll_net_wt;
      LinearLayout llNetWt = ViewBindings.findChildViewById(rootView, id);
      if (llNetWt == null) {
        break missingId;
      }

      id = R.id.ll_tax;
      LinearLayout llTax = ViewBindings.findChildViewById(rootView, id);
      if (llTax == null) {
        break missingId;
      }

      id = R.id.ll_va;
      LinearLayout llVa = ViewBindings.findChildViewById(rootView, id);
      if (llVa == null) {
        break missingId;
      }

      id = R.id.main_scrollview;
      NestedScrollView mainScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollview == null) {
        break missingId;
      }

      id = R.id.rv_material_list;
      RecyclerView rvMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterialList == null) {
        break missingId;
      }

      id = R.id.rv_metal_rate_list;
      RecyclerView rvMetalRateList = ViewBindings.findChildViewById(rootView, id);
      if (rvMetalRateList == null) {
        break missingId;
      }

      // The TextView lookups start here and run in field order, so among missing texts the
      // earliest in that order is the one reported.
      id = R.id.tvGrandTotalValue;
      TextView tvGrandTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotalValue == null) {
        break missingId;
      }

      id = R.id.tvGrossWt;
      TextView tvGrossWt = ViewBindings.findChildViewById(rootView, id);
      if (tvGrossWt == null) {
        break missingId;
      }

      id = R.id.tvLabourHeader;
      TextView tvLabourHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLabourHeader == null) {
        break missingId;
      }

      id = R.id.tvLumsumLabel;
      TextView tvLumsumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLumsumLabel == null) {
        break missingId;
      }

      id = R.id.tvLumsumValue;
      TextView tvLumsumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLumsumValue == null) {
        break missingId;
      }

      id = R.id.tvMakingLabel;
      TextView tvMakingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingLabel == null) {
        break missingId;
      }

      id = R.id.tvMakingValue;
      TextView tvMakingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingValue == null) {
        break missingId;
      }

      id = R.id.tvMaterialHeading;
      TextView tvMaterialHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialHeading == null) {
        break missingId;
      }

      id = R.id.tvMetalHeading;
      TextView tvMetalHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvMetalHeading == null) {
        break missingId;
      }

      id = R.id.tvNetWt;
      TextView tvNetWt = ViewBindings.findChildViewById(rootView, id);
      if (tvNetWt == null) {
        break missingId;
      }

      id = R.id.tvSubTotalLabel;
      TextView tvSubTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotalLabel == null) {
        break missingId;
      }

      // Uses the tvSubtotalValue spelling with a lower-case t in "total", unlike the
      // tvSubTotalLabel id looked up just above.
      id = R.id.tvSubtotalValue;
      TextView tvSubtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalValue == null) {
        break missingId;
      }

      id = R.id.tvTaxLabel;
      TextView tvTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxLabel == null) {
        break missingId;
      }

      id = R.id.tvTaxValue;
      TextView tvTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxValue == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // Here the root is cast last, after all twenty-six lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException only when every child was found;
      // otherwise the missing-view exception comes first.
      return new ActivityPrintSlipBinding((LinearLayout) rootView, btnPrint, llBtn, llGoldWt,
          llLumsum, llMaking, llNetWt, llTax, llVa, mainScrollview, rvMaterialList, rvMetalRateList,
          tvGrandTotalValue, tvGrossWt, tvLabourHeader, tvLumsumLabel, tvLumsumValue, tvMakingLabel,
          tvMakingValue, tvMaterialHeading, tvMetalHeading, tvNetWt, tvSubTotalLabel,
          tvSubtotalValue, tvTaxLabel, tvTaxValue, tvTotalLabel);
    }
    // Turns the recorded id into its full package:id/entry name for the message, so a missing
    // print button gives a name ending in id/btn_print.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
