/*
 * Binds the views of the itemcard_orders_mainnew layout to typed fields in one pass. The two
 * inflate methods create the view tree and hand it to bind; bind also accepts a root built
 * elsewhere. bind searches the root for twelve descendants by id. The itemCard field is not
 * searched for: it is the root itself, cast to CardView. The constructor runs only when all twelve
 * lookups succeed. Otherwise bind throws a NullPointerException that names the first id it could
 * not find.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

/**
 * Original file: res/layout/itemcard_orders_mainnew.xml
 */
public final class ItemcardOrdersMainnewBinding implements ViewBinding {
  /**
   * Same object as itemCard; both are set from the root passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final TextView crinumText;

  @NonNull
  public final TextView distributor;

  /**
   * No lookup backs this field, so it can never be the cause of a missing-view error. Changing the
   * root tag in the layout breaks this cast.
   */
  @NonNull
  public final CardView itemCard;

  @NonNull
  public final LinearLayout llLabelValues;

  @NonNull
  public final LinearLayout llLabelValuesfiliize;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView retailer;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView statusText;

  /**
   * Reachable only from bind, which guarantees each argument was found. rootView and itemCard
   * receive the same reference.
   */
  private ItemcardOrdersMainnewBinding(@NonNull CardView rootView, @NonNull CardView cardStatus,
      @NonNull TextView crinumText, @NonNull TextView distributor, @NonNull CardView itemCard,
      @NonNull LinearLayout llLabelValues, @NonNull LinearLayout llLabelValuesfiliize,
      @NonNull TextView orderDate, @NonNull TextView orderName, @NonNull TextView orderNo,
      @NonNull TextView personName, @NonNull TextView retailer, @NonNull TextView sessionName,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.cardStatus = cardStatus;
    this.crinumText = crinumText;
    this.distributor = distributor;
    this.itemCard = itemCard;
    this.llLabelValues = llLabelValues;
    this.llLabelValuesfiliize = llLabelValuesfiliize;
    this.orderDate = orderDate;
    this.orderName = orderName;
    this.orderNo = orderNo;
    this.personName = personName;
    this.retailer = retailer;
    this.sessionName = sessionName;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemcardOrdersMainnewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout_* attributes are therefore ignored until it is
    // added to a container with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemcardOrdersMainnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater only borrows parent for layout params; the explicit
    // addView below does the attaching. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.itemcard_orders_mainnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemcardOrdersMainnewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. Because id is updated before each
    // lookup, the error names exactly that view. For example, if order_no is absent, the report
    // names order_no, even if later views such as retailer are also absent.
    missingId: {
      id = R.id.card_status;
      CardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.crinum_text;
      TextView crinumText = ViewBindings.findChildViewById(rootView, id);
      if (crinumText == null) {
        break missingId;
      }

      id = R.id.distributor;
      TextView distributor = ViewBindings.findChildViewById(rootView, id);
      if (distributor == null) {
        break missingId;
      }

      // Taken straight from the root, so this needs no null check, and id still holds the previous
      // lookup's value.
      CardView itemCard = (CardView) rootView;

      id = R.id.llLabelValues;
      LinearLayout llLabelValues = ViewBindings.findChildViewById(rootView, id);
      if (llLabelValues == null) {
        break missingId;
      }

      id = R.id.llLabelValuesfiliize;
      LinearLayout llLabelValuesfiliize = ViewBindings.findChildViewById(rootView, id);
      if (llLabelValuesfiliize == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.order_no;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.retailer;
      TextView retailer = ViewBindings.findChildViewById(rootView, id);
      if (retailer == null) {
        break missingId;
      }

      id = R.id.session_name;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Both the first and fifth arguments are the root cast to CardView.
      return new ItemcardOrdersMainnewBinding((CardView) rootView, cardStatus, crinumText,
          distributor, itemCard, llLabelValues, llLabelValuesfiliize, orderDate, orderName, orderNo,
          personName, retailer, sessionName, statusText);
    }
    // Reached only by a break, so id is always one of the looked-up ids, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
