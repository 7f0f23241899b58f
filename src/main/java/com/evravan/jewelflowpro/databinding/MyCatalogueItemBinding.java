/*
 * Binds the views of the my_catalogue_item layout to fields so callers can update a catalogue card
 * without calling findViewById. inflate builds the tree and passes it to bind, which may also be
 * given a root directly. bind looks up thirteen descendants in declaration order and stops at the
 * first one that is absent. It reports that id in a NullPointerException. itemCard takes no lookup
 * and aliases the CardView root. All fields of a constructed object are therefore non-null, and
 * two of them share one reference.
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
 * Original file: res/layout/my_catalogue_item.xml
 */
public final class MyCatalogueItemBinding implements ViewBinding {
  /**
   * Shares its reference with itemCard. Callers may use either to reach the root card.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnduplicate;

  @NonNull
  public final TextView btnmanage;

  @NonNull
  public final TextView btnsend;

  @NonNull
  public final TextView catCount;

  @NonNull
  public final TextView catName;

  @NonNull
  public final ImageView copyImg;

  @NonNull
  public final View horizontalline;

  /**
   * Set from the root, not found by id, so it is present whenever bind succeeds.
   */
  @NonNull
  public final CardView itemCard;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View lineEdit;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final LinearLayout llAdminOption;

  /**
   * Private, so each instance has passed bind's checks. rootView and itemCard both receive the
   * cast root.
   */
  private MyCatalogueItemBinding(@NonNull CardView rootView, @NonNull TextView btnEdit,
      @NonNull TextView btnduplicate, @NonNull TextView btnmanage, @NonNull TextView btnsend,
      @NonNull TextView catCount, @NonNull TextView catName, @NonNull ImageView copyImg,
      @NonNull View horizontalline, @NonNull CardView itemCard, @NonNull ImageView ivImage,
      @NonNull View lineEdit, @NonNull View lineOne, @NonNull View lineTwo,
      @NonNull LinearLayout llAdminOption) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnduplicate = btnduplicate;
    this.btnmanage = btnmanage;
    this.btnsend = btnsend;
    this.catCount = catCount;
    this.catName = catName;
    this.copyImg = copyImg;
    this.horizontalline = horizontalline;
    this.itemCard = itemCard;
    this.ivImage = ivImage;
    this.lineEdit = lineEdit;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.llAdminOption = llAdminOption;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCatalogueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCatalogueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own here. Passing parent only shapes the root's layout
    // params, and the addView below attaches on request. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.my_catalogue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCatalogueItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each id is assigned before its lookup. On a break, id is the first missing view in the order
    // shown; later lookups never run. For example, if both copy_img and line_two are missing, the
    // error names copy_img.
    missingId: {
      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnduplicate;
      TextView btnduplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnduplicate == null) {
        break missingId;
      }

      id = R.id.btnmanage;
      TextView btnmanage = ViewBindings.findChildViewById(rootView, id);
      if (btnmanage == null) {
        break missingId;
      }

      id = R.id.btnsend;
      TextView btnsend = ViewBindings.findChildViewById(rootView, id);
      if (btnsend == null) {
        break missingId;
      }

      id = R.id.cat_count;
      TextView catCount = ViewBindings.findChildViewById(rootView, id);
      if (catCount == null) {
        break missingId;
      }

      id = R.id.cat_name;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      id = R.id.copy_img;
      ImageView copyImg = ViewBindings.findChildViewById(rootView, id);
      if (copyImg == null) {
        break missingId;
      }

      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      // No id is assigned for this step, since the root cannot be missing. A non-CardView root
      // fails here with ClassCastException before the remaining lookups.
      CardView itemCard = (CardView) rootView;

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.line_edit;
      View lineEdit = ViewBindings.findChildViewById(rootView, id);
      if (lineEdit == null) {
        break missingId;
      }

      id = R.id.line_one;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.ll_admin_option;
      LinearLayout llAdminOption = ViewBindings.findChildViewById(rootView, id);
      if (llAdminOption == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument. It is the same object already held
      // in itemCard.
      return new MyCatalogueItemBinding((CardView) rootView, btnEdit, btnduplicate, btnmanage,
          btnsend, catCount, catName, copyImg, horizontalline, itemCard, ivImage, lineEdit, lineOne,
          lineTwo, llAdminOption);
    }
    // Runs only after a break. It converts the id left by the failed step into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
