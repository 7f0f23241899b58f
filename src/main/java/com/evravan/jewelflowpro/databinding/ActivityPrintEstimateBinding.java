/*
 * Looks up the sixteen child views of the activity_print_estimate layout once and keeps them as
 * typed final fields, so the screen can use them without repeated findViewById calls. Each inflate
 * overload builds the layout and passes its root to bind. bind finds each view by ID in a fixed
 * order, stops at the first one that is absent and throws an exception naming it. It calls the
 * private constructor only when every view was found, so a binding object never exists with a null
 * field. The root must be a LinearLayout, because bind casts it to one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evravan.jewelflowpro.R;

public final class ActivityPrintEstimateBinding implements ViewBinding {
  /**
   * Kept private; callers reach the top of the hierarchy only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is set once by bind and is never null, because bind throws before
   * construction if any view is missing.
   */
  @NonNull
  public final Button btnPrint;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llDec;

  @NonNull
  public final LinearLayout llInc;

  @NonNull
  public final LinearLayout llSelectiveDec;

  @NonNull
  public final LinearLayout llSelectiveInc;

  @NonNull
  public final LinearLayout llTax;

  @NonNull
  public final RecyclerView rvMaterialList;

  @NonNull
  public final TextView tvDecValue;

  @NonNull
  public final TextView tvIncValue;

  @NonNull
  public final TextView tvSelectiveDecValue;

  @NonNull
  public final TextView tvSelectiveIncValue;

  @NonNull
  public final TextView tvSubtotalValue;

  @NonNull
  public final TextView tvTaxLabel;

  @NonNull
  public final TextView tvTaxValue;

  @NonNull
  public final TextView tvtotalValue;

  /**
   * Private, so bind is the only way in; the constructor stores views that bind has already
   * checked and does no lookups of its own.
   */
  private ActivityPrintEstimateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPrint,
      @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llDec,
      @NonNull LinearLayout llInc,
      @NonNull LinearLayout llSelectiveDec,
      @NonNull LinearLayout llSelectiveInc,
      @NonNull LinearLayout llTax,
      @NonNull RecyclerView rvMaterialList,
      @NonNull TextView tvDecValue,
      @NonNull TextView tvIncValue,
      @NonNull TextView tvSelectiveDecValue,
      @NonNull TextView tvSelectiveIncValue,
      @NonNull TextView tvSubtotalValue,
      @NonNull TextView tvTaxLabel,
      @NonNull TextView tvTaxValue,
      @NonNull TextView tvtotalValue) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.llBtn = llBtn;
    this.llDec = llDec;
    this.llInc = llInc;
    this.llSelectiveDec = llSelectiveDec;
    this.llSelectiveInc = llSelectiveInc;
    this.llTax = llTax;
    this.rvMaterialList = rvMaterialList;
    this.tvDecValue = tvDecValue;
    this.tvIncValue = tvIncValue;
    this.tvSelectiveDecValue = tvSelectiveDecValue;
    this.tvSelectiveIncValue = tvSelectiveIncValue;
    this.tvSubtotalValue = tvSubtotalValue;
    this.tvTaxLabel = tvTaxLabel;
    this.tvTaxValue = tvTaxValue;
    this.tvtotalValue = tvtotalValue;
  }

  /**
   * Returns the same LinearLayout that bind was given, the top of the inflated hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent layout params until
   * something adds it to a view group.
   */
  @NonNull
  public static ActivityPrintEstimateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityPrintEstimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here. Giving parent still lets the root take the parent's
    // layout params, while the explicit add below means bind receives the layout root and not the
    // parent that LayoutInflater returns when it attaches itself.
    View root = inflater.inflate(R.layout.activity_print_estimate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintEstimateBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the first view that was not
    // found, and the error message reports it.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor; the block
    // can only be left normally through its return.
    missingId: {
      // The lookups run in this order, so if several views are missing only the first one is
      // reported: btn_print before ll_btn, and so on down the list.
      id = R.id.btn_print;
      // findChildViewById searches the descendants of rootView by ID; null means no view with this
      // ID exists under it.
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_dec;
      LinearLayout llDec = ViewBindings.findChildViewById(rootView, id);
      if (llDec == null) {
        break missingId;
      }

      id = R.id.ll_inc;
      LinearLayout llInc = ViewBindings.findChildViewById(rootView, id);
      if (llInc == null) {
        break missingId;
      }

      id = R.id.ll_selective_dec;
      LinearLayout llSelectiveDec = ViewBindings.findChildViewById(rootView, id);
      if (llSelectiveDec == null) {
        break missingId;
      }

      id = R.id.ll_selective_inc;
      LinearLayout llSelectiveInc = ViewBindings.findChildViewById(rootView, id);
      if (llSelectiveInc == null) {
        break missingId;
      }

      id = R.id.ll_tax;
      LinearLayout llTax = ViewBindings.findChildViewById(rootView, id);
      if (llTax == null) {
        break missingId;
      }

      id = R.id.rv_material_list;
      RecyclerView rvMaterialList = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterialList == null) {
        break missingId;
      }

      id = R.id.tvDecValue;
      TextView tvDecValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDecValue == null) {
        break missingId;
      }

      id = R.id.tvIncValue;
      TextView tvIncValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIncValue == null) {
        break missingId;
      }

      id = R.id.tvSelectiveDecValue;
      TextView tvSelectiveDecValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectiveDecValue == null) {
        break missingId;
      }

      id = R.id.tvSelectiveIncValue;
      TextView tvSelectiveIncValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectiveIncValue == null) {
        break missingId;
      }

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

      id = R.id.tvtotalValue;
      TextView tvtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvtotalValue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityPrintEstimateBinding((LinearLayout) rootView, btnPrint, llBtn, llDec, llInc, llSelectiveDec, llSelectiveInc, llTax, rvMaterialList, tvDecValue, tvIncValue, tvSelectiveDecValue, tvSelectiveIncValue, tvSubtotalValue, tvTaxLabel, tvTaxValue, tvtotalValue);
    }
    // getResourceName turns the numeric ID into its package:type/name form, e.g.
    // com.evravan.jewelflowpro:id/ll_tax when ll_tax is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch; there is no partial binding to fall
    // back on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
