/*
 * Lists one row per size with an editable quantity, the per-piece weight and the line's total
 * weight (weight times quantity), and writes each quantity change straight into the ModelSizeQty
 * objects it was given. Plus and minus buttons step the quantity, with the minus floor chosen by
 * the allow_lessthan_moq setting and default_min_quantity, while tapping the quantity opens a
 * numeric bottom sheet for direct entry. After each change the row's total is recomputed with the
 * gwt_decimal_count setting and the onQtyChange listener is called so the owner can re-read the
 * list that getItem returns.
 */
package com.evravan.jewelflowpro.feature_fsv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.databinding.ItemMultiSizeQtyDialogBinding;
import com.evravan.jewelflowpro.feature_fsv.ModelSizeQty;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfInputBottomSheet;

import java.util.ArrayList;

public class AdpMultiSizeQtyDialog extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    ArrayList<ModelSizeQty> sizeQtyList = new ArrayList<>();
    /**
     * Floor for the minus button when allow_lessthan_moq is not Yes; a quantity already at or
     * below it is left unchanged.
     */
    int default_min_quantity = 0;
    onQtyChange qtyChangeListner;
    String grossWeight;

    public AdpMultiSizeQtyDialog(Context mContext, ArrayList<ModelSizeQty> sizeQtyList, int default_min_quantity, String grossWeight, onQtyChange qtyChangeListner){
        this.mContext = mContext;
        this.sizeQtyList = sizeQtyList;
        this.default_min_quantity = default_min_quantity;
        this.grossWeight = grossWeight;
        this.qtyChangeListner = qtyChangeListner;
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                ItemMultiSizeQtyDialogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The row model is changed in place by the listeners below, so the list returned by
        // getItem reflects edits without any separate sync step.
        final ModelSizeQty obj = sizeQtyList.get(position);
        String sizeName = sizeQtyList.get(position).getSizeText();
        int qty = sizeQtyList.get(position).getQty();
        viewHolder.binding.subProductEtQuantity.setTextColor(JfColors.get("matrix_fsv_textfield_fg_color"));
        viewHolder.binding.subProductEtQuantity.setText(String.valueOf(qty));

        viewHolder.binding.tvquantityName.setText("Size: "+sizeName);
        viewHolder.binding.tvWeight.setText("Weight: "+obj.getWeight());

        // The field was just set from qty, so this is weight times qty; for example weight "2.5"
        // and qty 3 give 7.5, shown with gwt_decimal_count decimals. The weight must parse as a
        // double or Double.parseDouble throws during binding.
        String totalWeight = JfNumberFormatter.decimalFormat(Double.parseDouble(obj.getWeight()) * Integer.parseInt(viewHolder.binding.subProductEtQuantity.getText().toString()), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
        viewHolder.binding.tvTitalWeight.setText("Total Weight: "+totalWeight);

        // Listeners are reassigned on every bind and capture this row's obj, so a recycled row's
        // buttons act on the model for its current position.
        viewHolder.binding.subProductImgInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = obj.getQty();
                obj.setQty(qty + 1);
                viewHolder.binding.subProductEtQuantity.setText(String.valueOf(obj.getQty()));

                String totalWeight = JfNumberFormatter.decimalFormat(Double.parseDouble(obj.getWeight()) * Integer.parseInt(viewHolder.binding.subProductEtQuantity.getText().toString()), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                viewHolder.binding.tvTitalWeight.setText("Total Weight: "+totalWeight);
                qtyChangeListner.qtyChange();
            }
        });

        viewHolder.binding.subProductImgDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Yes the quantity can drop to 1, since only values of 2 or more are
                // decremented; otherwise it stops at default_min_quantity, so with a minimum of 3
                // a quantity of 4 becomes 3 and a quantity of 3 stays 3.
                if(SingletonClass.getinstance().settings.get("allow_lessthan_moq").equalsIgnoreCase("Yes")) {
                    if(obj.getQty() >= 2) {
                        int qty = obj.getQty();
                        obj.setQty(qty - 1);
                    }
                }
                else {
                    if (obj.getQty() >= default_min_quantity + 1) {
                        int qty = obj.getQty();
                        obj.setQty(qty - 1);
                    }
                }
                // The text, the total and the listener call all run even when no decrement
                // happened.
                viewHolder.binding.subProductEtQuantity.setText(String.valueOf(obj.getQty()));

                String totalWeight = JfNumberFormatter.decimalFormat(Double.parseDouble(obj.getWeight()) * Integer.parseInt(viewHolder.binding.subProductEtQuantity.getText().toString()), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                viewHolder.binding.tvTitalWeight.setText("Total Weight: "+totalWeight);
                qtyChangeListner.qtyChange();
            }
        });



        viewHolder.binding.subProductEtQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs mContext to be an Activity; the sheet opens with the field's
                // current text as its starting input.
                JfInputBottomSheet.with((Activity) mContext)
                        .setInput(viewHolder.binding.subProductEtQuantity.getText().toString())
                        .setKeyboardType(JfInputBottomSheet.KeyboardType.NUMBER)
                        .setListener(new JfInputBottomSheet.OnInputSubmitListener() {
                            @Override
                            public void onInputSubmit(String input) {
                                // Null or blank input falls back to a quantity of 1.
                                if (input != null && input.length() != 0)
                                    viewHolder.binding.subProductEtQuantity.setText("" + input);
                                else
                                    viewHolder.binding.subProductEtQuantity.setText("1");

                                // Input that is not an integer is still shown in the field, but
                                // the parse failure is only printed and the model's quantity stays
                                // as it was.
                                try {
                                    obj.setQty(Integer.parseInt(viewHolder.binding.subProductEtQuantity.getText().toString()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Uses the stored quantity rather than the field text, so the
                                // total follows obj.getQty even when the typed text did not parse.
                                String totalWeight = JfNumberFormatter.decimalFormat(Double.parseDouble(obj.getWeight()) * obj.getQty(), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                                viewHolder.binding.tvTitalWeight.setText("Total Weight: "+totalWeight);
                                qtyChangeListner.qtyChange();
                            }
                        })
                        .openBs();
            }
        });
    }

    @Override public int getItemCount() {
        return sizeQtyList.size();
    }

    public ArrayList<ModelSizeQty> getItem(){
        return sizeQtyList;
    }

    public void refreshList(ArrayList<ModelSizeQty> sizeQtyList) {
        // The passed list itself is kept and all rows are rebound.
        this.sizeQtyList = sizeQtyList;
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemMultiSizeQtyDialogBinding binding;

        ViewHolder(ItemMultiSizeQtyDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Fired after every plus, minus or typed change; it carries no data, so the receiver reads the
     * quantities from the list.
     */
    public interface onQtyChange{
        void qtyChange();
    }
}
