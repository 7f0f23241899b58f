/*
 * Binds the item_cart_total_scan layout: a detail LinearLayout plus a label and value TextView
 * pair. The only entry points are the three-argument inflate and bind; there is no single-argument
 * inflate, so callers always supply the parent and the attach choice. inflate builds the layout
 * and hands its root to bind. bind finds llDetail, tvLabel and tvValue in that order and throws
 * with the name of the first one missing.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

public final class ItemCartTotalScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  private ItemCartTotalScanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDetail,
      @NonNull TextView tvLabel, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.llDetail = llDetail;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToParent false gives the root the parent's layout params without
   * adding it; passing true requires a non-null parent.
   */
  @NonNull
  public static ItemCartTotalScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cart_total_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartTotalScanBinding bind(@NonNull View rootView) {
    // After a break, this still holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.llDetail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new ItemCartTotalScanBinding((LinearLayout) rootView, llDetail, tvLabel, tvValue);
    }
    // getResourceName puts the missing ID's full name in the message, for example
    // com.evravan.jewelflowpro:id/tvLabel.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
