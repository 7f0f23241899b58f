/*
 * Shows the owner's KamOrderDetail list as order cards, followed by a ProgressBar row while more
 * pages may follow. The owner appends to the shared list and calls updateData with whether the
 * last page has arrived; that one call sets the loader flag and refreshes every row. Each card
 * fills its lines through show, which hides empty values, loads its first image from the cdn, and
 * forwards taps on the photo area and on the card to the OnCustomOrderListItemClickListener.
 */
package com.evravan.jewelflowpro.feature_kam.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnCustomOrderListItemClickListener;
import com.evravan.jewelflowpro.common.models.KamOrderDetail;
import com.evravan.jewelflowpro.databinding.CustomOrderListItemBinding;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

/**
 * The rows of the KAM order list (CustomOrderListItemBinding), and a loading row at the end while
 * more pages may come. The list is the owner's; updateData tells the adapter it has grown.
 */
public class KamOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ORDER = 0, TYPE_LOADER = 1;
    private final Activity activity;
    private final ArrayList<KamOrderDetail> orderList;
    private final OnCustomOrderListItemClickListener listener;
    /**
     * False until the owner reports the last page, so the loader row shows as soon as the list has
     * any order.
     */
    private boolean isLastPageLoaded;

    public KamOrderAdapter(Activity activity, ArrayList<KamOrderDetail> orderList, OnCustomOrderListItemClickListener listener) {
        this.activity = activity;
        this.orderList = orderList;
        this.listener = listener;
    }

    public void updateData(boolean isLastPageLoaded) {
        this.isLastPageLoaded = isLastPageLoaded;
        // A full refresh, because the adapter is not told which rows were appended.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last order is the loader, which only ever sits at index
        // orderList.size().
        return position < orderList.size() ? TYPE_ORDER : TYPE_LOADER;
    }

    @Override
    public int getItemCount() {
        // One extra row for the loader, dropped once the last page is in or while the list is
        // empty; e.g. 20 orders with more to come give 21 rows, row 20 being the loader.
        return orderList.size() + (isLastPageLoaded || orderList.isEmpty() ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADER) {
            // Built in code with no layout; the empty anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            ProgressBar loader = new ProgressBar(activity);
            loader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(loader) {
            };
        }
        return new OrderHolder(CustomOrderListItemBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loader row has nothing to bind.
        if (!(holder instanceof OrderHolder))
            return;
        CustomOrderListItemBinding b = ((OrderHolder) holder).binding;
        KamOrderDetail order = orderList.get(position);
        b.orderNo.setText(order.getOrder_no_prefix() + order.getOrder_no() + order.getOrder_no_suffix());
        b.tvStatus.setText(order.getOrder_status_name());
        if (order.getStatusBgColor() != null && !order.getStatusBgColor().isEmpty()) {
            b.tvStatus.setBackgroundColor(JfColors.getColorFromRgbStr(order.getStatusBgColor()));
            b.tvStatus.setTextColor(JfColors.getColorFromRgbStr(order.getStatusFgColor()));
        }
        show(b.tvCompmayname, "", order.getCompany_name());
        show(b.tvPersonName, "By: ", order.getUser_name());
        show(b.tvplaceby, "Placed by: ", order.getPlace_by_whom());
        show(b.tvDate, "Order date: ", order.getOrder_date());
        show(b.tvDeliveryDate, "Due date: ", order.getClient_due_date());
        show(b.tvkarigar, "Karigar: ", order.getKarigarName());
        show(b.tvkarigarDate, "Karigar due: ", order.getKarigar_due_date());
        show(b.tvcompletedDate, "Completed: ", order.getKarigar_completion_date());
        show(b.tvRefNo, "Ref no: ", order.getReference_no());
        // The ref-no container follows the ref-no line, so the whole block hides when the
        // reference number is empty.
        b.llRefNo.setVisibility(b.tvRefNo.getVisibility());
        show(b.distributor, "Distributor: ", order.getDistributor_company_name());
        show(b.retailer, "Retailer: ", order.getRetailer_company_name());
        // The three parts are joined with spaces before show checks them; after trim the line
        // counts as empty only when every part is empty text.
        show(b.tvDetails, "", order.getCat_name() + " " + order.getQuantity() + " " + order.getUnit_of_measurement());
        // Counts all images, though only the first is drawn.
        b.tvImageCount.setText(String.valueOf(order.images.size()));
        if (order.images.isEmpty())
            b.ivOrderImages.setImageResource(R.drawable.default_img);
        else
            GlideApp.with(activity).load(SingletonClass.getinstance().settings.get("cdn") + order.images.get(0)).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(b.ivOrderImages);
        // Both handlers capture this bind's order, so a recycled card reports the order it now
        // shows.
        b.imgLayout.setOnClickListener(v -> listener.onCustomOrderListItemPhotoClicked(order));
        b.itemCard.setOnClickListener(v -> listener.onCustomOrderListItemClicked(order));
    }

    /** The label and value on the line, or the line hidden when there is no value. */
    private static void show(TextView line, String label, String value) {
        // Whitespace-only counts as missing; e.g. "  " hides the line, while "ABC" for the ref no
        // shows "Ref no: ABC".
        boolean has = value != null && !value.trim().isEmpty();
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        // Text is cleared when hidden, so a recycled line keeps no value from its previous order.
        line.setText(has ? label + value : "");
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        final CustomOrderListItemBinding binding;

        OrderHolder(CustomOrderListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Colours that do not depend on the order are set once per holder instead of on each
            // bind.
            binding.itemCard.setCardBackgroundColor(JfColors.get("all_order_cell_bg_color"));
            binding.orderNo.setTextColor(JfColors.get("kam_cell_title_fg_color"));
        }
    }
}
