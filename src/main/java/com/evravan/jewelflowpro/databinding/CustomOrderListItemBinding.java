/*
 * Gives typed access to the views of the custom_order_list_item layout, whose root is a CardView.
 * Callers either call inflate, which inflates the layout and hands the result to bind, or call
 * bind directly on a view they already inflated. bind looks up each required child by ID and
 * passes all of them to the private constructor, which stores them in final fields. If any child
 * is missing, bind throws instead of returning a partial object. The object keeps no other state,
 * and getRoot returns the card for the caller to place in its hierarchy.
 */
package com.evravan.jewelflowpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

/**
 * Each field is assigned once in the constructor and never changes. Every field is non-null
 * because bind only builds an instance after every lookup has succeeded.
 */
public final class CustomOrderListItemBinding implements ViewBinding {
    /**
     * This is the same object as itemCard, because bind passes the one root view, cast to
     * CardView, for both.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView distributor;

    @NonNull
    public final RelativeLayout imgLayout;

    /**
     * This is not found by ID like the other fields; it is the root view itself.
     */
    @NonNull
    public final CardView itemCard;

    @NonNull
    public final ImageView ivOrderImages;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final LinearLayout llDetails;

    @NonNull
    public final LinearLayout llRefNo;

    @NonNull
    public final TextView orderNo;

    @NonNull
    public final TextView retailer;

    @NonNull
    public final TextView tvCompmayname;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDeliveryDate;

    @NonNull
    public final TextView tvDetails;

    @NonNull
    public final TextView tvImageCount;

    @NonNull
    public final TextView tvPersonName;

    @NonNull
    public final TextView tvRefNo;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvcompletedDate;

    @NonNull
    public final TextView tvkarigar;

    @NonNull
    public final TextView tvkarigarDate;

    @NonNull
    public final TextView tvplaceby;

    /**
     * The constructor is private, so the only way to create an instance is through bind, after it
     * has checked every view.
     */
    private CustomOrderListItemBinding(@NonNull CardView rootView, @NonNull TextView distributor,
            @NonNull RelativeLayout imgLayout, @NonNull CardView itemCard,
            @NonNull ImageView ivOrderImages, @NonNull LinearLayout layout,
            @NonNull LinearLayout llDetails, @NonNull LinearLayout llRefNo,
            @NonNull TextView orderNo, @NonNull TextView retailer, @NonNull TextView tvCompmayname,
            @NonNull TextView tvDate, @NonNull TextView tvDeliveryDate, @NonNull TextView tvDetails,
            @NonNull TextView tvImageCount, @NonNull TextView tvPersonName,
            @NonNull TextView tvRefNo, @NonNull TextView tvStatus,
            @NonNull TextView tvcompletedDate, @NonNull TextView tvkarigar,
            @NonNull TextView tvkarigarDate, @NonNull TextView tvplaceby) {
        this.rootView = rootView;
        this.distributor = distributor;
        this.imgLayout = imgLayout;
        this.itemCard = itemCard;
        this.ivOrderImages = ivOrderImages;
        this.layout = layout;
        this.llDetails = llDetails;
        this.llRefNo = llRefNo;
        this.orderNo = orderNo;
        this.retailer = retailer;
        this.tvCompmayname = tvCompmayname;
        this.tvDate = tvDate;
        this.tvDeliveryDate = tvDeliveryDate;
        this.tvDetails = tvDetails;
        this.tvImageCount = tvImageCount;
        this.tvPersonName = tvPersonName;
        this.tvRefNo = tvRefNo;
        this.tvStatus = tvStatus;
        this.tvcompletedDate = tvcompletedDate;
        this.tvkarigar = tvkarigar;
        this.tvkarigarDate = tvkarigarDate;
        this.tvplaceby = tvplaceby;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the exact view that bind received, so callers can add it to a parent or set it
        // as content.
        return rootView;
    }

    @NonNull
    public static CustomOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout attributes from XML have no parent to be
        // resolved against and are not applied as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here, so parent is used only to build the root's layout params. The
        // root is attached below instead, which lets this call return the inflated card rather
        // than the parent, as an attaching inflate would.
        View root = inflater.inflate(R.layout.custom_order_list_item, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise the addView call throws
        // a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing view still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static CustomOrderListItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out to report its ID.
        int id;
        // Every break out of this labeled block skips the return and falls through to the error
        // path below. At that point id still holds the ID of the lookup that failed, and the
        // checks run in a fixed order, so only the first missing view is reported.
        missingId: {
            // id is assigned before each lookup so that the error path can name the view that was
            // not found.
            id = R.id.distributor;
            TextView distributor = ViewBindings.findChildViewById(rootView, id);
            if (distributor == null) {
                break missingId;
            }

            id = R.id.img_layout;
            RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgLayout == null) {
                break missingId;
            }

            // This is an unchecked cast. If the root of the inflated layout is not a CardView,
            // this throws ClassCastException rather than the missing-view error.
            CardView itemCard = (CardView) rootView;

            id = R.id.iv_order_images;
            ImageView ivOrderImages = ViewBindings.findChildViewById(rootView, id);
            if (ivOrderImages == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.llDetails;
            LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
            if (llDetails == null) {
                break missingId;
            }

            id = R.id.ll_ref_no;
            LinearLayout llRefNo = ViewBindings.findChildViewById(rootView, id);
            if (llRefNo == null) {
                break missingId;
            }

            id = R.id.order_no;
            TextView orderNo = ViewBindings.findChildViewById(rootView, id);
            if (orderNo == null) {
                break missingId;
            }

            id = R.id.retailer;
            TextView retailer = ViewBindings.findChildViewById(rootView, id);
            if (retailer == null) {
                break missingId;
            }

            id = R.id.tv_compmayname;
            TextView tvCompmayname = ViewBindings.findChildViewById(rootView, id);
            if (tvCompmayname == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDeliveryDate;
            TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryDate == null) {
                break missingId;
            }

            id = R.id.tv_details;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }

            id = R.id.tv_image_count;
            TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvImageCount == null) {
                break missingId;
            }

            id = R.id.tvPersonName;
            TextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonName == null) {
                break missingId;
            }

            id = R.id.tv_ref_no;
            TextView tvRefNo = ViewBindings.findChildViewById(rootView, id);
            if (tvRefNo == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvcompletedDate;
            TextView tvcompletedDate = ViewBindings.findChildViewById(rootView, id);
            if (tvcompletedDate == null) {
                break missingId;
            }

            id = R.id.tvkarigar;
            TextView tvkarigar = ViewBindings.findChildViewById(rootView, id);
            if (tvkarigar == null) {
                break missingId;
            }

            id = R.id.tvkarigarDate;
            TextView tvkarigarDate = ViewBindings.findChildViewById(rootView, id);
            if (tvkarigarDate == null) {
                break missingId;
            }

            id = R.id.tvplaceby;
            TextView tvplaceby = ViewBindings.findChildViewById(rootView, id);
            if (tvplaceby == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as itemCard. The order of arguments must
            // match the constructor parameters exactly, because many of them share the TextView
            // type and a swap would still compile.
            return new CustomOrderListItemBinding((CardView) rootView, distributor, imgLayout,
                    itemCard, ivOrderImages, layout, llDetails, llRefNo, orderNo, retailer,
                    tvCompmayname, tvDate, tvDeliveryDate, tvDetails, tvImageCount, tvPersonName,
                    tvRefNo, tvStatus, tvcompletedDate, tvkarigar, tvkarigarDate, tvplaceby);
        }
        // Turns the numeric ID into its full resource name in package:type/entry form. For
        // example, if tvStatus is absent, the message ends in id/tvStatus.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so that the @NonNull contract on bind and on every
        // field holds.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
