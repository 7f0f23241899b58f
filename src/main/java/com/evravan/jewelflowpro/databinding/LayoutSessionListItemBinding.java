/*
 * Wraps the layout_session_list_item layout: a LinearLayout root holding a view with id divider
 * and a TextView with id text_view_title. bind finds both and builds the object only if each
 * exists. Otherwise it throws and names the missing id. Both inflate methods delegate to bind.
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

/**
 * Original file: res/layout/layout_session_list_item.xml
 */
public final class LayoutSessionListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a LinearLayout, or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textViewTitle;

  private LayoutSessionListItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSessionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; attaching is done separately. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_session_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSessionListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // divider is looked up first, so if both views are missing, the error names divider.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A wrong root type therefore surfaces only
      // when its children are present.
      return new LayoutSessionListItemBinding((LinearLayout) rootView, divider, textViewTitle);
    }
    // Turns the failing numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
