/*
 * Shows the slip's metals as a RecyclerView list. Each row is inflated from
 * print_slip_mateial_list_item and filled in onBindViewHolder from the MetalDetails at its
 * position. A tap on the row's ll_main reports that position to OnSlipMetalClickListener. The list
 * is read on every bind and size call, so changes to it show only after the adapter is notified.
 */
package com.evravan.jewelflowpro.feature_printer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnSlipMetalClickListener;
import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;

import java.util.ArrayList;

/**
 * One row per metal of the slip: "label @ rate * weight" and its amount. A tap hands the row's
 * position to the listener, which edits that metal's rate.
 */
public class PrintSlipMetalAdapter extends RecyclerView.Adapter<PrintSlipMetalAdapter.ViewMaker> {
    /**
     * Held as given, not copied: each bind reads whatever the caller's list holds at that moment.
     */
    private ArrayList<SlipData.MetalDetails> list;
    private OnSlipMetalClickListener listener;

    public PrintSlipMetalAdapter(ArrayList<SlipData.MetalDetails> list, OnSlipMetalClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewMaker onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_slip_mateial_list_item, parent, false);
        return new ViewMaker(view);
    }

    @Override
    public void onBindViewHolder(ViewMaker holder, int position) {
        SlipData.MetalDetails metal = list.get(position);
        // Rate and weight appear as they stand, for example "22K @ 5600 * 10.5"; only the amount
        // is formatted.
        holder.tvLabel.setText(metal.label + " @ " + metal.change_rate + " * " + metal.weight);
        // formatMoneyInr takes the number out of the text, rounds it half-up to the rupee and
        // groups it the Indian way, so "123456.5" shows as ₹1,23,457.
        holder.tvValue.setText(JfNumberFormatter.formatMoneyInr(metal.change_amount));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewMaker extends RecyclerView.ViewHolder {
        private TextView tvLabel, tvValue;
        private LinearLayout ll_main;

        ViewMaker(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);

            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps do nothing.
                    if (listener != null) {
                        // The position is read at tap time, so it follows rows that moved after
                        // binding. During a removal it can be RecyclerView.NO_POSITION (-1), which
                        // reaches the listener unchanged.
                        listener.slipMetalClickedListener(getBindingAdapterPosition());
                    }
                }
            });
        }
    }
}
