/*
 * Shows a list of orders as cards, each with an order number, client, date, an optional session
 * name and a variable list of "label : value" lines. The constructor keeps a reference to the
 * caller's list rather than a copy, and every ViewHolder reads that same list. onCreateViewHolder
 * inflates a card and registers its holder as the card's click listener, and onBindViewHolder
 * fills the card for one position. On a tap, ViewHolder.onClick stores the order in SingletonClass
 * and opens one of three detail screens, chosen by two app settings.
 */
package com.evravan.jewelflowpro.feature_order.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.OrderHelper;
import com.evravan.jewelflowpro.feature_order.OrderDetailStyle1Activity;
import com.evravan.jewelflowpro.feature_order.OrderDetailedActivity;
import com.evravan.jewelflowpro.feature_order_v3.OrderV3Activity;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.ViewHolder> {

    /**
     * The same list object is passed to every ViewHolder, so the adapter and its click handlers
     * always agree on positions after the caller changes the list and notifies the adapter.
     */
    private final ArrayList<OrderHelper> orderList;
    /**
     * Used to read string resources, to create the label TextViews and to start the detail
     * activities.
     */
    Context context;

    @Override
    public int getItemCount() {
        // RecyclerView calls this often during layout, so this line logs on nearly every frame
        // that touches the list.
        Log.e("Check", "total--adapter" + orderList.size());
        return orderList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public MyOrdersAdapter(Context context, ArrayList<OrderHelper> orderList) {
        this.context = context;
        this.orderList = orderList;

    }

    @NonNull
    @Override
    public MyOrdersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemcard_orders_main, parent, false);
        MyOrdersAdapter.ViewHolder viewHolder = new MyOrdersAdapter.ViewHolder(v, orderList);
        // The whole card is the click target, and the holder handles the click using its current
        // bound position.
        v.setOnClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyOrdersAdapter.ViewHolder holder, int position) {
        OrderHelper order = orderList.get(position);
        holder.orderNumber.setText(context.getString(R.string.orderno_label) + order.voucher_no);
        holder.contactName.setVisibility(View.VISIBLE);

        holder.contactName.setText(context.getString(R.string.client_label) + order.client_name);
        holder.date.setText("Date : " + order.order_date);
        // session_name must not be null. When it is empty the row is set to GONE, so it takes no
        // space.
        if (!order.session_name.isEmpty()) {
            holder.session_name.setVisibility(View.VISIBLE);
            holder.session_name.setText(context.getString(R.string.sessionname_label) + order.session_name);
        } else {
            holder.session_name.setVisibility(View.GONE);
        }
        // Holders are recycled, so the dynamic lines from the previously bound order must be
        // cleared. Otherwise an order with 3 labels bound into a holder that last showed 2 would
        // display 5 lines.
        holder.llLabelValues.removeAllViews();
        // labels and values are parallel lists. values needs at least labels.size() entries, and
        // line j pairs labels[j] with values[j].
        for (int j = 0; j < order.labels.size(); j++) {
            TextView textView = new TextView(context);

            String text = order.labels.get(j) + " : " + order.values.get(j);

            textView.setText(text);
            textView.setTextSize(14);
            textView.setTextColor(JfColors.get( "all_order_cell_title_fg_color"));
            holder.llLabelValues.addView(textView);
        }

    }


    /**
     * Caches the card's views and applies theme colours once when the holder is created, not on
     * each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView orderNumber, contactName, session_name, date, distributor, retailer;
        protected LinearLayout llLabelValues, main_layout;
        private final ArrayList<OrderHelper> orderList;
        protected CardView card;

        public ViewHolder(View itemView, ArrayList<OrderHelper> orderList) {
            super(itemView);
            this.orderList = orderList;
            orderNumber = itemView.findViewById(R.id.order_no);
            contactName = itemView.findViewById(R.id.order_name);
            session_name = itemView.findViewById(R.id.session_name);
            llLabelValues = itemView.findViewById(R.id.llLabelValues);
            main_layout = itemView.findViewById(R.id.main_layout);
            date = itemView.findViewById(R.id.order_date);
            card = itemView.findViewById(R.id.item_card);

            main_layout.setBackgroundColor(JfColors.get("all_order_cell_bg_color"));
            orderNumber.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            contactName.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            date.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            session_name.setTextColor(JfColors.get("all_order_cell_title_fg_color"));

        }

        @Override
        public void onClick(View v) {

            // The position is NO_POSITION when the item was removed or the adapter changed and
            // layout has not run yet. Ignoring the tap avoids reading a wrong or missing order.
            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Stored before the activity starts so that the detail screen can read the full order
            // object, not only the extras.
            SingletonClass.getinstance().selectedOrder = orderList.get(getBindingAdapterPosition());

            // Both settings keys must be present, or get returns null and this line throws. With
            // cart_style "1", "yes" for paging opens OrderV3Activity and any other value opens
            // OrderDetailStyle1Activity. Only this branch passes random_string.
            if (SingletonClass.getinstance().settings.get("cart_style").equalsIgnoreCase("1")) {
                String orderID = orderList.get(getBindingAdapterPosition()).id;
                Intent i;
                if (SingletonClass.getinstance().settings.get("show_cartVC_with_paging_options").equalsIgnoreCase("yes")) {
                    i = new Intent(MyOrdersAdapter.this.context, OrderV3Activity.class);
                } else {
                    i = new Intent(MyOrdersAdapter.this.context, OrderDetailStyle1Activity.class);
                }
                i.putExtra("order_id", orderID);
                i.putExtra("voucher_no", orderList.get(getBindingAdapterPosition()).voucher_no);
                i.putExtra("voucher_type", orderList.get(getBindingAdapterPosition()).voucher_type);
                i.putExtra("can_cancel_order", orderList.get(getBindingAdapterPosition()).can_cancel_order);
                i.putExtra("random_string", orderList.get(getBindingAdapterPosition()).random_string);
                i.putExtra("order_url", orderList.get(getBindingAdapterPosition()).order_url);
                context.startActivity(i);

            } else {
                // Any cart_style other than "1" opens OrderDetailedActivity with the same extras
                // minus random_string.
                String order_ID = orderList.get(getBindingAdapterPosition()).id;
                Intent i = new Intent(MyOrdersAdapter.this.context, OrderDetailedActivity.class);
                i.putExtra("order_id", order_ID);
                i.putExtra("voucher_no", orderList.get(getBindingAdapterPosition()).voucher_no);
                i.putExtra("voucher_type", orderList.get(getBindingAdapterPosition()).voucher_type);
                i.putExtra("can_cancel_order", orderList.get(getBindingAdapterPosition()).can_cancel_order);
                i.putExtra("order_url", orderList.get(getBindingAdapterPosition()).order_url);
                context.startActivity(i);
            }
        }
    }
}
