/*
 * Holds typed references to the views of the item_multi_size_qty_dialog layout so callers can
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also take a
 * root that was inflated elsewhere. bind looks up eight descendant views by id in a fixed order.
 * It calls the private constructor only after every lookup has found a view, so each public field
 * of a returned object is non-null. A layout missing any of those ids makes bind throw rather than
 * return a partial object.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

/**
 * Original file: res/layout/item_multi_size_qty_dialog.xml
 */
public final class ItemMultiSizeQtyDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts whatever root it receives to CardView, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView subProductEtQuantity;

  @NonNull
  public final ImageView subProductImgDec;

  @NonNull
  public final ImageView subProductImgInc;

  @NonNull
  public final LinearLayout subProductQuantity;

  @NonNull
  public final TextView tvAvlQty;

  @NonNull
  public final TextView tvTitalWeight;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvquantityName;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ItemMultiSizeQtyDialogBinding(@NonNull CardView rootView,
      @NonNull TextView subProductEtQuantity, @NonNull ImageView subProductImgDec,
      @NonNull ImageView subProductImgInc, @NonNull LinearLayout subProductQuantity,
      @NonNull TextView tvAvlQty, @NonNull TextView tvTitalWeight, @NonNull TextView tvWeight,
      @NonNull TextView tvquantityName) {
    this.rootView = rootView;
    this.subProductEtQuantity = subProductEtQuantity;
    this.subProductImgDec = subProductImgDec;
    this.subProductImgInc = subProductImgInc;
    this.subProductQuantity = subProductQuantity;
    this.tvAvlQty = tvAvlQty;
    this.tvTitalWeight = tvTitalWeight;
    this.tvWeight = tvWeight;
    this.tvquantityName = tvquantityName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSizeQtyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiSizeQtyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a fixed false lets the inflater size the root for that parent without
    // attaching it; attaching happens below only on request. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_multi_size_qty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSizeQtyDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found,
    // and no later lookups run.
    missingId: {
      id = R.id.subProduct_etQuantity;
      TextView subProductEtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (subProductEtQuantity == null) {
        break missingId;
      }

      id = R.id.subProduct_img_dec;
      ImageView subProductImgDec = ViewBindings.findChildViewById(rootView, id);
      if (subProductImgDec == null) {
        break missingId;
      }

      id = R.id.subProduct_img_inc;
      ImageView subProductImgInc = ViewBindings.findChildViewById(rootView, id);
      if (subProductImgInc == null) {
        break missingId;
      }

      id = R.id.subProduct_quantity;
      LinearLayout subProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (subProductQuantity == null) {
        break missingId;
      }

      id = R.id.tv_avl_qty;
      TextView tvAvlQty = ViewBindings.findChildViewById(rootView, id);
      if (tvAvlQty == null) {
        break missingId;
      }

      id = R.id.tvTitalWeight;
      TextView tvTitalWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitalWeight == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvquantity_name;
      TextView tvquantityName = ViewBindings.findChildViewById(rootView, id);
      if (tvquantityName == null) {
        break missingId;
      }

      // The root is not searched for; it is cast directly, which is why a non-CardView root fails
      // here and not at a lookup.
      return new ItemMultiSizeQtyDialogBinding((CardView) rootView, subProductEtQuantity,
          subProductImgDec, subProductImgInc, subProductQuantity, tvAvlQty, tvTitalWeight, tvWeight,
          tvquantityName);
    }
    // getResourceName gives the package-qualified name, so a missing tvWeight reports as something
    // like "<package>:id/tvWeight".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
