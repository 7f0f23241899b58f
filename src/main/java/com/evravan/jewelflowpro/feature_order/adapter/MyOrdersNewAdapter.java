/*
 * Shows orders as themed cards with a coloured status badge, a reformatted date, and optional rows
 * for client, session, CRI number, placer, distributor and retailer that are hidden when empty.
 * Each card also builds two dynamic sections on every bind: bold "key : value" lines from
 * finalizeDataList, and a two-column grid of the label/value pairs with hairline borders. The
 * adapter and each ViewHolder share the caller's list by reference, and onClick looks up the
 * tapped order by its bound position. A tap stores that order in SingletonClass and opens a detail
 * activity chosen from the cart_style and paging settings.
 */
package com.evravan.jewelflowpro.feature_order.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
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
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

public class MyOrdersNewAdapter extends RecyclerView.Adapter<MyOrdersNewAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy, and it is shared with every ViewHolder for click
     * lookups.
     */
    private final ArrayList<OrderHelper> orderList;
    /**
     * Used for string resources, for creating the dynamic views and density-scaled padding, and
     * for starting activities.
     */
    Context context;

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public MyOrdersNewAdapter(Context context, ArrayList<OrderHelper> orderList) {
        this.context = context;
        this.orderList = orderList;

    }

    @NonNull
    @Override
    public MyOrdersNewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemcard_orders_mainnew, parent, false);
        MyOrdersNewAdapter.ViewHolder viewHolder = new MyOrdersNewAdapter.ViewHolder(v, orderList);
        // The full card is clickable, and the holder resolves the order from its bound position on
        // each tap.
        v.setOnClickListener(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyOrdersNewAdapter.ViewHolder holder, int position) {
        OrderHelper order = orderList.get(position);

        // Drop the alpha channel so the status tint is always an opaque #RRGGBB colour
        int c = JfColors.getColorFromRgbStr(order.status_bg_color);
        // For example, if c is 0x80123456, masking keeps the low 24 bits 0x123456 and the format
        // gives "#123456". Color.parseColor reads a six-digit string as fully opaque.
        String hex = String.format("#%06X", 0xFFFFFF & c);
        Log.e("TAG", "BgStatus = > "+ hex);

        // The status badge is tinted, not given a new background, so its shape drawable is kept.
        holder.card_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(hex)));

        holder.status_text.setText(order.status_name);
        holder.orderNumber.setText(context.getString(R.string.orderno_label) + " " + order.voucher_no);
        holder.contactName.setVisibility(View.VISIBLE);

        // The text and visibility set here are replaced by the client_name check below, which
        // decides the final state.
        holder.contactName.setText(context.getString(R.string.client_label) + " " + order.client_name);
        // order_date is passed with the expected input pattern "yyyy-MM-d hh:mm:ss" and the
        // display pattern "dd-MMM-yyyy".
        holder.date.setText(DateUtil.getFormattedDate("yyyy-MM-d hh:mm:ss","dd-MMM-yyyy",order.order_date));

        if (!order.client_name.isEmpty()) {
            holder.contactName.setVisibility(View.VISIBLE);
            holder.contactName.setText("Client: " + order.client_name);
        } else {
            holder.contactName.setVisibility(View.GONE);
        }
        if (!order.session_name.isEmpty()) {
            holder.session_name.setVisibility(View.VISIBLE);
            holder.session_name.setText(context.getString(R.string.sessionname_label) + " " + order.session_name);
        } else {
            holder.session_name.setVisibility(View.GONE);
        }
        // Each optional row here is shown only for a non-empty value and is otherwise GONE. All of
        // these string fields must not be null.
        if (!order.cri_number.isEmpty()) {
            holder.crinum_text.setVisibility(View.VISIBLE);
            holder.crinum_text.setText(context.getString(R.string.crino_label) + " " + order.cri_number);
        } else {
            holder.crinum_text.setVisibility(View.GONE);
        }
        if (!order.person_name.isEmpty()) {
            holder.person_name.setVisibility(View.VISIBLE);
            holder.person_name.setText("Placed By: " + order.person_name);
        } else {
            holder.person_name.setVisibility(View.GONE);
        }

        // equalsIgnoreCase("") is an emptiness test, the same as isEmpty on the other rows.
        if (order.distributor.equalsIgnoreCase("")) {
            holder.distributor.setVisibility(View.GONE);
        } else {
            holder.distributor.setVisibility(View.VISIBLE);
            holder.distributor.setText(context.getString(R.string.distributor_label) + " " + order.distributor);
        }
        if (order.retailer.equalsIgnoreCase("")) {
            holder.retailer.setVisibility(View.GONE);
        } else {
            holder.retailer.setVisibility(View.VISIBLE);
            holder.retailer.setText(context.getString(R.string.retailer_label) + " " + order.retailer);
        }

        // The status foreground colour is applied as given, alpha included, unlike the background
        // tint above.
        holder.status_text.setTextColor(JfColors.getColorFromRgbStr(order.status_fg_color));
        // Cleared on every bind because holders are reused, so lines from the previously bound
        // order do not remain.
        holder.llLabelValuesfiliize.removeAllViews();
        if (!order.finalizeDataList.isEmpty()) {
            for (int j = 0; j < order.finalizeDataList.size(); j++) {
                // An entry is shown only when visible_allorder_list equals "1" (case-insensitive)
                // and its value is non-empty.
                if (order.finalizeDataList.get(j).visible_allorder_list.equalsIgnoreCase("1")) {

                    if (!order.finalizeDataList.get(j).value.isEmpty()) {
                        TextView textView = new TextView(context);

                        String text = order.finalizeDataList.get(j).key + " : " + order.finalizeDataList.get(j).value;
                        textView.setText(text);
                        textView.setTextSize(14);
                        textView.setTextColor(Color.BLACK);
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD); // Setting bold text
                        holder.llLabelValuesfiliize.addView(textView);
                    }

                }
            }
        }

        // Builds a two-column grid, with each pair of labels sharing one horizontal row. Cleared
        // first for the same recycling reason as above.
        holder.llLabelValues.removeAllViews();
        // Starts as null but is assigned before first use, because j = 0 is even and so creates
        // the first row.
        LinearLayout linearLayout = null;
        for (int j = 0; j < order.labels.size(); j++) {
            // Each even index starts a new row with a bottom hairline border. Indexes 0 and 1 go
            // in row 1, indexes 2 and 3 in row 2, and so on.
            if (j % 2 == 0) {
                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                linearLayout.setBackground(
                        DrawableUtil.init().createBottomBorderDrawable(context,
                                JfColors.get("all_order_cell_bg_color"),
                                JfColors.get("all_order_cell_hairline_color"), 2));
                holder.llLabelValues.addView(linearLayout);
            }

            LinearLayout innerLinearLayout = new LinearLayout(context);
            // A weight of 1 gives each cell an equal share of the row width.
            innerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            innerLinearLayout.setPadding(0,
                    ViewUtil.init().getPixelsInDP(context, 5),
                    0, ViewUtil.init().getPixelsInDP(context, 5));
            innerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            innerLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            innerLinearLayout.removeAllViews();

            TextView labelText = new TextView(context);
            // Width 0 with weight 1 lets the label take whatever space the value leaves inside the
            // cell.
            labelText.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            labelText.setText(order.labels.get(j));
            // A left cell's label has no left padding. A right cell's label gets 10dp of left
            // padding to keep it clear of the separator.
            if (j % 2 == 0) {
                labelText.setPadding(0, 0,
                        ViewUtil.init().getPixelsInDP(context, 10),
                        ViewUtil.init().getPixelsInDP(context, 10));
            } else {
                labelText.setPadding(ViewUtil.init().getPixelsInDP(context, 10),
                        0,
                        ViewUtil.init().getPixelsInDP(context, 10),
                        ViewUtil.init().getPixelsInDP(context, 10));
            }
            labelText.setGravity(Gravity.CENTER_VERTICAL);
            labelText.setTextSize(16);
            labelText.setTextColor(JfColors.get("all_order_cell_subtitle_fg_color"));

            TextView valueText = new TextView(context);
            valueText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            valueText.setText(order.values.get(j));
            valueText.setTextSize(16);
            valueText.setGravity(Gravity.CENTER_VERTICAL);
            // The 20dp right padding keeps the value away from the separator or the card edge.
            valueText.setPadding(0, 0, ViewUtil.init().getPixelsInDP(context, 20),
                    ViewUtil.init().getPixelsInDP(context, 10));
            valueText.setTextColor(JfColors.get("all_order_cell_title_fg_color"));


            View verticalSeparator = new View(context);
            // A 2dp-wide, full-height hairline that divides the left cell from the right cell.
            verticalSeparator.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewUtil.init().getPixelsInDP(context, 2),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            verticalSeparator.setBackgroundColor(
                    JfColors.get("all_order_cell_hairline_color"));

            verticalSeparator.setPadding(
                    ViewUtil.init().getPixelsInDP(context, 10),
                    ViewUtil.init().getPixelsInDP(context, 10),
                    ViewUtil.init().getPixelsInDP(context, 10),
                    ViewUtil.init().getPixelsInDP(context, 10));


            innerLinearLayout.addView(labelText);
            innerLinearLayout.addView(valueText);

            // Only left (even) cells get the separator, placed after their value, so it sits
            // between the two columns.
            if (j % 2 == 0) {
                innerLinearLayout.addView(verticalSeparator);
            }
            linearLayout.addView(innerLinearLayout);
            // The last row loses its bottom border so that the grid does not end with a hairline
            // above the card edge.
            if (j == order.labels.size() - 1) {
                linearLayout.setBackground(null);
                // With an odd count the last row holds one cell. For example, with 3 labels index
                // 2 is alone in row 2. A transparent spacer with weight 1 takes the empty right
                // half, so the lone cell keeps half width instead of stretching.
                if (j % 2 == 0) {
                    View hairLine = new View(context);
                    hairLine.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, -1, 1f));
                    hairLine.setBackgroundColor(Color.TRANSPARENT);
                    hairLine.setPadding(10, 0, 10, 0);
                    linearLayout.addView(hairLine);
                }
            }
        }
    }


    /**
     * Caches the card's views and applies the theme colours once at creation. Per-order values are
     * set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView orderNumber, contactName, session_name, crinum_text, date, distributor, retailer, status_text, person_name;
        protected LinearLayout llLabelValues, llLabelValuesfiliize;
        private final ArrayList<OrderHelper> orderList;
        protected CardView card, card_status;

        public ViewHolder(View itemView, ArrayList<OrderHelper> orderList) {
            super(itemView);
            this.orderList = orderList;
            orderNumber = itemView.findViewById(R.id.order_no);
            contactName = itemView.findViewById(R.id.order_name);
            crinum_text = itemView.findViewById(R.id.crinum_text);
            session_name = itemView.findViewById(R.id.session_name);
            status_text = itemView.findViewById(R.id.status_text);
            llLabelValues = itemView.findViewById(R.id.llLabelValues);
            llLabelValuesfiliize = itemView.findViewById(R.id.llLabelValuesfiliize);
            person_name = itemView.findViewById(R.id.person_name);
            date = itemView.findViewById(R.id.order_date);
            card = itemView.findViewById(R.id.item_card);
            card_status = itemView.findViewById(R.id.card_status);
            retailer = itemView.findViewById(R.id.retailer);
            distributor = itemView.findViewById(R.id.distributor);

            retailer.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            distributor.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            card.setCardBackgroundColor(JfColors.get("all_order_cell_bg_color"));
            // Both the card background colour and the view background are set to the same theme
            // colour.
            card.setBackgroundColor(JfColors.get("all_order_cell_bg_color"));
            orderNumber.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            contactName.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            person_name.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            date.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            session_name.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
            crinum_text.setTextColor(JfColors.get("all_order_cell_title_fg_color"));
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the item was removed or layout is pending. The tap is dropped
            // rather than opening a wrong order.
            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Set before the activity starts so that the detail screen can read the whole selected
            // order.
            SingletonClass.getinstance().selectedOrder = orderList.get(getBindingAdapterPosition());

            // Both settings must be present, or get returns null and the comparison throws. With
            // cart_style "1", a paging setting of "yes" opens OrderV3Activity and anything else
            // opens OrderDetailStyle1Activity.
            if (SingletonClass.getinstance().settings.get("cart_style").equalsIgnoreCase("1")) {
                String orderID = orderList.get(getBindingAdapterPosition()).id;
                Intent i;
                if (SingletonClass.getinstance().settings.get("show_cartVC_with_paging_options").equalsIgnoreCase("yes")) {
                    i = new Intent(MyOrdersNewAdapter.this.context, OrderV3Activity.class);
                } else {
                    i = new Intent(MyOrdersNewAdapter.this.context, OrderDetailStyle1Activity.class);
                }
                i.putExtra("order_id", orderID);
                i.putExtra("voucher_no", orderList.get(getBindingAdapterPosition()).voucher_no);
                i.putExtra("voucher_type", orderList.get(getBindingAdapterPosition()).voucher_type);
                i.putExtra("can_cancel_order", orderList.get(getBindingAdapterPosition()).can_cancel_order);
                i.putExtra("random_string", orderList.get(getBindingAdapterPosition()).random_string);
                i.putExtra("order_url", orderList.get(getBindingAdapterPosition()).order_url);
                context.startActivity(i);
            } else {
                // Other cart_style values open OrderDetailedActivity, which receives every extra
                // except random_string.
                String order_ID = orderList.get(getBindingAdapterPosition()).id;
                Intent i = new Intent(MyOrdersNewAdapter.this.context, OrderDetailedActivity.class);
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
