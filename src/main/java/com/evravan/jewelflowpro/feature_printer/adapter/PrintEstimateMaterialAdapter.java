/*
 * Binds estimate rows to a name, an amount formatted as Indian rupees and a checkbox visible only
 * on checkable rows. One click handler serves both the row and its checkbox: on a checkable row it
 * flips the model's checked flag and mirrors it on the box; on a row that is not checkable it
 * reports position 0 to the OnSlipMetalClickListener, and only for the first row. Models are
 * changed in place, so the owner reads the checks from its own list.
 */
package com.evravan.jewelflowpro.feature_printer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnSlipMetalClickListener;
import com.evravan.jewelflowpro.common.models.PrintEstimateCurrentValueModel;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;

import java.util.ArrayList;

/**
 * The estimate's rows: name and current amount. A checkable row toggles its check, which the
 * selective increase and decrease read. The first row, the metals' total, hands its position to
 * the listener, which edits the metal rate; other rows that are not checkable do nothing.
 */
public class PrintEstimateMaterialAdapter extends RecyclerView.Adapter<PrintEstimateMaterialAdapter.ViewMaker> {
    private ArrayList<PrintEstimateCurrentValueModel> list;
    private OnSlipMetalClickListener listener;

    public PrintEstimateMaterialAdapter(ArrayList<PrintEstimateCurrentValueModel> list, OnSlipMetalClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewMaker onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_estimate_list_item, parent, false);
        return new ViewMaker(view);
    }

    @Override
    public void onBindViewHolder(ViewMaker holder, int position) {
        PrintEstimateCurrentValueModel model = list.get(position);
        holder.tvLabel.setText(model.getMaterialName());
        holder.tvValue.setText(JfNumberFormatter.formatMoneyInr(model.getMaterialValue()));
        // INVISIBLE rather than GONE keeps the checkbox's space, so rows line up whether or not
        // they can be checked.
        holder.cbSelect.setVisibility(model.isCheckable() ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind, because a recycled box keeps the checked state of the row it showed
        // before.
        holder.cbSelect.setChecked(model.isChecked());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewMaker extends RecyclerView.ViewHolder {
        private TextView tvLabel, tvValue;
        private CheckBox cbSelect;
        private LinearLayout ll_main;

        ViewMaker(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cbSelect);
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);

            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, since the handler is made once per holder and must act
                    // on whatever row the holder shows now.
                    int position = getBindingAdapterPosition();
                    PrintEstimateCurrentValueModel model = list.get(position);
                    if (model.isCheckable()) {
                        // The model is the source of truth and the box is set from it; when the
                        // box itself was tapped it has already toggled, and this line sets it to
                        // that same state.
                        model.setChecked(!model.isChecked());
                        cbSelect.setChecked(model.isChecked());
                    } else if (listener != null && position == 0) {
                        listener.slipMetalClickedListener(position);
                    }
                }
            };
            ll_main.setOnClickListener(click);
            // The same handler goes on the checkbox as well, because the checkbox handles its own
            // taps and the row's handler does not receive them.
            cbSelect.setOnClickListener(click);
        }
    }
}
