/*
 * Binds the va_item layout, whose root LinearLayout also serves as the llVaItem field, plus a
 * label TextView and a value TextView. Both inflate overloads end in bind. bind takes llVaItem
 * straight from the root without a lookup, then finds tvVaLabel and tvVaValue and throws with the
 * name of the first missing ID.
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

public final class VaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind casts the root itself instead of searching for a child, so
   * this field can never be missing.
   */
  @NonNull
  public final LinearLayout llVaItem;

  @NonNull
  public final TextView tvVaLabel;

  @NonNull
  public final TextView tvVaValue;

  private VaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llVaItem,
      @NonNull TextView tvVaLabel,
      @NonNull TextView tvVaValue) {
    this.rootView = rootView;
    this.llVaItem = llVaItem;
    this.tvVaLabel = tvVaLabel;
    this.tvVaValue = tvVaValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static VaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.va_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No null check is needed because the root passed in is the view itself; the cast fails with
      // ClassCastException if it is not a LinearLayout.
      LinearLayout llVaItem = (LinearLayout) rootView;

      id = R.id.tvVaLabel;
      TextView tvVaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVaLabel == null) {
        break missingId;
      }

      id = R.id.tvVaValue;
      TextView tvVaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVaValue == null) {
        break missingId;
      }

      // rootView and llVaItem are passed as the same object.
      return new VaItemBinding((LinearLayout) rootView, llVaItem, tvVaLabel, tvVaValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
