/*
 * Shows a price estimate for one product, lets the user reshape it, and sends it to a Wi-Fi
 * receipt printer. getEstimateData posts the product id, table name and company code to the
 * PrintSlip endpoint. It parses the reply into a SlipData, whose plain fields keep the server
 * figures and whose change_* fields hold editable copies, and passes it to setDataInUi. Each
 * accepted edit (overall or selective percentage, metal rate, tax) writes only change_* fields and
 * then calls setDataInUi. That call re-sums subtotal, tax and grand total, refreshes the summary
 * rows and stores the object in slipData4Print, which the print button hands to the Epson printing
 * class.
 */
package com.evravan.jewelflowpro.feature_printer;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnPrintReceivedListener;
import com.evravan.jewelflowpro.common.interfaces.OnPrinterSelectedListener;
import com.evravan.jewelflowpro.common.interfaces.OnSlipMetalClickListener;
import com.evravan.jewelflowpro.common.models.PrintEstimateCurrentValueModel;
import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.databinding.ActivityPrintEstimateBinding;
import com.evravan.jewelflowpro.feature_printer.adapter.PrintEstimateMaterialAdapter;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.JsonHelper;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.jflib.printer.epson.PrintEstimateEpson;
import com.evravan.jewelflowpro.utils.jflib.printer.utils.PrinterDiscoveryDialogWifi;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintEstimateActivity extends AppCompatActivity {

    private ActivityPrintEstimateBinding binding;
    /**
     * Rows of the summary list, built on the first setDataInUi call and afterwards updated in
     * place; their checked flags decide which parts selectiveInc and selectiveDec change.
     */
    private ArrayList<PrintEstimateCurrentValueModel> materialList = new ArrayList<>();
    /**
     * Request parameters: productId comes from the intent, and whichMaster from the intent or,
     * when that extra is absent, from SingletonClass.
     */
    private String productId,whichMaster;
    /**
     * The parsed estimate; it stays null until a reply with ack "1" arrives, and each such reply
     * replaces it with a fresh object.
     */
    private SlipData slipData;

    /**
     * The estimate as last rendered by setDataInUi, which the print button sends; it stays null
     * until the first load has been rendered.
     */
    private SlipData slipData4Print;

    /**
     * Last accepted percentages, used to prefill their dialogs; a zero or negative entry leaves
     * the matching field at 0.
     */
    private Double incValue=0d,decValue=0d,selectiveIncValue=0d,selectiveDecValue=0d;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtil.init().adjustFontScale(this);
        super.onCreate(savedInstanceState);
        binding=ActivityPrintEstimateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
       // Without the extra, productId stays null and goes into the request map as null.
       if (getIntent() != null && getIntent().hasExtra("product_id")){
           productId = getIntent().getStringExtra("product_id");
       }
        if (getIntent() != null && getIntent().hasExtra("whichMaster")) {
            whichMaster = getIntent().getStringExtra("whichMaster");
        } else {
            whichMaster = SingletonClass.getinstance().whichMaster;
        }



        new JfToolbar().setUp(this,null,getString(R.string.print_estimate));
        binding.rvMaterialList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.rvMaterialList.setLayoutManager(llm);
        // Overall increase: the entered percentage scales making, lump sum, VA and the subtotal,
        // and incDecValue then resizes the materials to fill what is left.
        binding.llInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                JfAlerts.with(PrintEstimateActivity.this)
                        .setTitle(true,getString(R.string.Enter_increase_percentage))
                        .setMessage(false,"")
                        .setEdittext(true, getString(R.string.increase_percentage),""+incValue)
                        .setPrimaryButton(true,getString(R.string.SUMBIT))
                        .setCancelable(false)
                        .setAlertType(5)
                        .setShowCancelBtn(true)
                        .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                            @Override
                            public void onPrimaryButtonClick(String newValue) {
                               // A zero entry clears the label but still recalculates, which puts
                               // making, lump sum and VA back at their server amounts; a negative
                               // entry only clears the label and value and leaves earlier changes
                               // in place.
                               if (Double.parseDouble(TextUtil.getNumericString(newValue))>=0) {
                                   incValue=Double.parseDouble(TextUtil.getNumericString(newValue));
                                   binding.tvIncValue.setText(newValue+"%");
                                   if (Double.parseDouble(TextUtil.getNumericString(newValue))==0){
                                       binding.tvIncValue.setText("");
                                       incValue=0d;

                                   }
                                   incDecValue(true);
                               } else {
                                   binding.tvIncValue.setText("");
                                   incValue=0d;
                               }
                            }

                            @Override
                            public void onSecondaryButtonClick(String value) {

                            }
                        }).show();
            }
        });
        // Same flow as the increase button, driven by decValue and ending in incDecValue(false);
        // the two percentages are kept apart, and whichever ran last decides the change amounts.
        binding.llDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JfAlerts.with(PrintEstimateActivity.this)
                        .setTitle(true,getString(R.string.enter_decrease_percentage))
                        .setMessage(false,"")
                        .setEdittext(true, getString(R.string.decrease_percentage),""+decValue)
                        .setPrimaryButton(true,getString(R.string.SUMBIT))
                        .setCancelable(false)
                        .setAlertType(5)
                        .setShowCancelBtn(true)
                        .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                            @Override
                            public void onPrimaryButtonClick(String newValue) {
                                if (Double.parseDouble(TextUtil.getNumericString(newValue))>=0) {
                                    decValue = Double.parseDouble(TextUtil.getNumericString(newValue));
                                    binding.tvDecValue.setText(newValue + "%");
                                    if (Double.parseDouble(TextUtil.getNumericString(newValue))==0){
                                        binding.tvDecValue.setText("");
                                        decValue=0d;
                                    }
                                    incDecValue(false);
                                } else {
                                    binding.tvDecValue.setText("");
                                    decValue=0d;
                                }
                            }

                            @Override
                            public void onSecondaryButtonClick(String value) {

                            }
                        }).show();
            }
        });

        // Selective changes need at least one checked row; with none checked a toast asks for a
        // selection and no dialog opens.
        binding.llSelectiveInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (getSelectedCount()>0) {

                    JfAlerts.with(PrintEstimateActivity.this)
                            .setTitle(true, getString(R.string.Enter_increase_percentage))
                            .setMessage(false, "")
                            .setEdittext(true, getString(R.string.increase_percentage), "" + selectiveIncValue)
                            .setPrimaryButton(true, getString(R.string.SUMBIT))
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String newValue) {
                                    if (Double.parseDouble(TextUtil.getNumericString(newValue)) >= 0) {
                                        selectiveIncValue = Double.parseDouble(TextUtil.getNumericString(newValue));
                                        binding.tvSelectiveIncValue.setText(newValue + "%");
                                        // A zero entry still runs selectiveInc, which sets the
                                        // checked parts back to their server figures.
                                        if (Double.parseDouble(TextUtil.getNumericString(newValue)) == 0) {
                                            binding.tvSelectiveIncValue.setText("");
                                            selectiveIncValue = 0d;
                                        }
                                        selectiveInc();
                                    } else {
                                        binding.tvSelectiveIncValue.setText("");
                                        selectiveIncValue = 0d;
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {

                                }
                            }).show();
                } else {
                    Toast.makeText(PrintEstimateActivity.this, getString(R.string.please_select_one_material), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Mirror of the selective increase, using selectiveDecValue and ending in selectiveDec.
        binding.llSelectiveDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSelectedCount()>0) {

                    JfAlerts.with(PrintEstimateActivity.this)
                            .setTitle(true, getString(R.string.enter_decrease_percentage))
                            .setMessage(false, "")
                            .setEdittext(true, getString(R.string.decrease_percentage), "" + selectiveDecValue)
                            .setPrimaryButton(true, getString(R.string.SUMBIT))
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String newValue) {
                                    if (Double.parseDouble(TextUtil.getNumericString(newValue)) >= 0) {
                                        selectiveDecValue = Double.parseDouble(TextUtil.getNumericString(newValue));
                                        binding.tvSelectiveDecValue.setText(newValue + "%");
                                        if (Double.parseDouble(TextUtil.getNumericString(newValue)) == 0) {
                                            binding.tvSelectiveDecValue.setText("");
                                            selectiveDecValue = 0d;
                                        }
                                        selectiveDec();
                                    } else {
                                        binding.tvSelectiveDecValue.setText("");
                                        selectiveDecValue = 0d;
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {

                                }
                            }).show();
                } else {
                    Toast.makeText(PrintEstimateActivity.this, getString(R.string.please_select_one_material), Toast.LENGTH_LONG).show();
                }
            }
        });


        // Bottom bar and print button take their colours from JfColors by key; SRC_IN tints the
        // button's existing background drawable.
        binding.llBtn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));
        binding.btnPrint.setTextColor(JfColors.get("btn_primary_foreground_color"));
        binding.btnPrint.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        binding.btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing starts with Wi-Fi printer discovery; the chosen printer's address and
                // port go to PrintEstimateEpson together with slipData4Print. Only a successful
                // print shows a toast, and a failure shows nothing here.
                new PrinterDiscoveryDialogWifi(PrintEstimateActivity.this, new OnPrinterSelectedListener() {
                    @Override
                    public void onPrinterSelect(String printerName, String ipAddress, int Port) {
                        new PrintEstimateEpson(PrintEstimateActivity.this, ipAddress, Port, slipData4Print, new OnPrintReceivedListener() {
                            @Override
                            public void onPrintReceived(boolean isSuccess, String message) {
                                if (isSuccess)
                                    Toast.makeText(PrintEstimateActivity.this,getString(R.string.estimate_printed_sucessfully),Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                });



            }
        });
        // The estimate is requested once per onCreate, after all listeners are attached.
        getEstimateData(productId);

    }

    /**
     * Applies one percentage to the whole estimate while holding the metals fixed. Making, lump
     * sum and each VA entry are scaled from their server rate and amount, so a new entry replaces
     * the previous one instead of compounding. The server subtotal is scaled the same way to give
     * a target, and whatever the target leaves after metals and charges is shared among the
     * materials. Example: subtotal 10000 (metals 6000, making 1000, materials 3000) at 10% gives a
     * target of 11000 and a making amount of 1100.
     */
    private void incDecValue(boolean isIncrement) {


        double making_amount=0, lumsum_amount=0,va_amount=0;
        double remaining_amount = 0;
        // Each optional part counts as 0 in the later subtraction when it is absent.
        if (this.slipData.making!=null){
            double making_rate = pd(this.slipData.making.rate);
            double making_total = pd(this.slipData.making.amount);

            if (isIncrement){
                making_amount = (making_total + ((incValue * making_total)/100));
                making_rate = making_rate +((incValue * making_rate)/100);

            }else {
                making_amount = making_total - ((decValue * making_total)/100);
                making_rate = making_rate - ((decValue * making_rate)/100);
            }

            // Results are stored as strings by concatenation, so they carry Double.toString
            // formatting such as 1100.0.
            this.slipData.making.change_rate = making_rate + "";
            this.slipData.making.change_amount = making_amount + "";

        }


        if (this.slipData.lumsum!=null){
            double lumsum_rate =  pd(this.slipData.lumsum.rate);
            double lumsum_total =  pd(this.slipData.lumsum.amount);

            if (isIncrement){
                lumsum_amount = (lumsum_total + ((incValue * lumsum_total)/100));
                lumsum_rate = lumsum_rate + ((incValue * lumsum_rate)/100);

            }else {
                lumsum_amount = lumsum_total - ((decValue * lumsum_total)/100);
                lumsum_rate = lumsum_rate - ((decValue * lumsum_rate)/100);
            }
            this.slipData.lumsum.change_rate = lumsum_rate+ "";
            this.slipData.lumsum.change_amount = lumsum_amount + "";


        }




        // Each VA entry is also copied to the metal at the same index through onVaRateChange.
        if (this.slipData.vaList!=null && this.slipData.vaList.size()>0){
            for (SlipData.VA va:this.slipData.vaList){
                double va_rate =  pd(va.rate);
                double va_total = pd(va.amount);

                if (isIncrement){
                    va_amount = (va_total + ((incValue * va_total)/100));
                    va_rate =  va_rate + ((incValue * va_rate)/100);

                }else {
                    va_amount = (va_total - ((decValue * va_total)/100));
                    va_rate = va_rate - ((decValue * va_rate)/100);
                }
                va.change_rate = va_rate + "";
                va.change_amount = va_amount + "";
                onVaRateChange(va);
            }
        }

        // Scaled from the server subtotal rather than change_subtotal, so the target starts from
        // the same figure on every call.
        double subtotal = pd(this.slipData.subtotal);
        double adjusted_subtotal;
        if (isIncrement){
            adjusted_subtotal = subtotal + ((incValue * subtotal)/100);
        }else {
            adjusted_subtotal = subtotal - ((decValue * subtotal)/100);
        }

        // Metals contribute their current change_amount, so a metal rate set through its dialog
        // stays as set and the materials absorb the difference.
        double metalTotal = 0;

        if (this.slipData.metalList.size()>0) {
            for (SlipData.MetalDetails md : this.slipData.metalList) {
                metalTotal = metalTotal + pd(md.change_amount);
            }
        }

        double vaTotal = 0;

        if (this.slipData.vaList!=null && this.slipData.vaList.size()>0) {
                for (SlipData.VA va1:this.slipData.vaList){
                    vaTotal = vaTotal + pd(va1.change_amount);
                }
        }

        // With the example figures and no VA or lump sum: 11000 - 6000 - 1100 = 3900.
        remaining_amount = adjusted_subtotal - metalTotal - making_amount - vaTotal - lumsum_amount;

        // The proportional split is based on every material's server amount, read from the flat
        // materialList that shares its objects with the groups.
        double materialTotal = 0;
        for (int i = 0; i < this.slipData.materialList.size(); i++) {
            SlipData.MaterialDetails md = this.slipData.materialList.get(i);
            materialTotal = materialTotal + pd(md.amount);
        }

        // The gap keeps its sign: materials go down when the metals and charges already take
        // more than the target leaves. Continuing the example: materials originally total 3000,
        // so the gap is 900.
        Double calc_val = remaining_amount - materialTotal;

        // spread the remaining difference over the materials in proportion to their amounts
        if (this.slipData.materialList.size()>0){
            for (int i=0; i < this.slipData.materialList.size(); i++){

                SlipData.MaterialDetails md = this.slipData.materialList.get(i);
                Double md_amount = pd(md.amount);

                Double md_individual_rate = 0.0;

                // The new rate is worked back from the new amount using the unit that calc_type
                // names; a lump-sum material uses 1, so its rate equals its amount, and a
                // calc_type matching none of the four leaves the unit at 0.0.
                if (md.calc_type.equalsIgnoreCase("Carat")){
                    md_individual_rate = pd(md.cts);
                } else if (md.calc_type.equalsIgnoreCase("Weight")){
                    md_individual_rate = pd(md.wt);
                } else if (md.calc_type.equalsIgnoreCase("Pieces")){
                    md_individual_rate = pd(md.piece);
                } else if (md.calc_type.equalsIgnoreCase("Lumsum")){
                    md_individual_rate = 1.0;
                }

                // Each material takes a share of the gap in proportion to its amount; in the
                // example a 1200 stone out of 3000 gains 1200/3000 × 900 = 360. A zero material
                // total skips the split and keeps each amount.
                double percentAmount = materialTotal == 0 ? 0 : (md_amount/materialTotal)*calc_val;

                double md_new_amount = md_amount + percentAmount;

                // Continuing the example, 1560 over 2.0 carats gives a rate of 780.
                md.change_rate = md_new_amount/md_individual_rate + "";
                md.change_amount = md_new_amount+"";

            }

        }

        setDataInUi(this.slipData);

    }

    /**
     * Raises only the rows that are checked, each from its original rate and amount, so repeating
     * the action does not compound. Rows are matched by name: "making", "Va", the lump sum's display_string, and
     * otherwise a material group with the same name.
     */
    private void selectiveInc() {

        for (PrintEstimateCurrentValueModel model:materialList){
            if (model.isChecked()){

                // The lumsum row is listed under lumsum.display_string. The "Gold" row changes
                // nothing unless a material group has the same name.
                if (model.getMaterialName().equalsIgnoreCase("making")){

                    if (slipData.making!=null) {

                        double making_rate = pd(this.slipData.making.rate);
                        double making_amount = pd(this.slipData.making.amount);

                        // Example at 10%: rate 500 and amount 2000 become 550 and 2200.
                        slipData.making.change_rate = (making_rate + (pd(this.slipData.making.rate) * (this.selectiveIncValue / 100))) + "";
                        slipData.making.change_amount = (making_amount + (pd(this.slipData.making.amount) * (this.selectiveIncValue / 100))) + "";
                    }
                }
                else if (model.getMaterialName().equalsIgnoreCase("Va")){

                    // A checked "Va" row scales every VA entry together and copies each one to its
                    // paired metal.
                    if (this.slipData.vaList!=null && this.slipData.vaList.size()>0){
                        for (SlipData.VA va:this.slipData.vaList){
                            double va_rate = pd(va.rate);
                            double va_amount = pd(va.amount);

                            va.change_rate = (va_rate + (pd(va.rate) * (this.selectiveIncValue / 100))) + "";
                            va.change_amount = (va_amount + (pd(va.amount) * (this.selectiveIncValue / 100))) + "";
                            onVaRateChange(va);
                        }
                    }
                } else if (this.slipData.lumsum!=null && model.getMaterialName().equalsIgnoreCase(this.slipData.lumsum.display_string)){


                    if (this.slipData.lumsum!=null){

                        double lumsum_rate = pd(this.slipData.lumsum.rate);
                        double lumsum_amount = pd(this.slipData.lumsum.amount);

                        this.slipData.lumsum.change_rate = (lumsum_rate + (pd(this.slipData.lumsum.rate) * (this.selectiveIncValue / 100))) + "";
                        this.slipData.lumsum.change_amount = (lumsum_amount + (pd(this.slipData.lumsum.amount) * (this.selectiveIncValue / 100))) + "";
                    }


                } else {

                    // A group whose name matches the row has each of its materials scaled; these
                    // are the same objects held in materialList, and the new amounts reach the
                    // totals through getMaterialListTotal.
                    if (this.slipData.materialGroupList.size()>0){
                        for (SlipData.MaterialGroup mg:this.slipData.materialGroupList){
                            if (mg.name.equalsIgnoreCase(model.getMaterialName())){
                                for (SlipData.MaterialDetails md:mg.mdl){
                                    double after_change_rate = (pd(md.rate) + (pd(md.rate) * (this.selectiveIncValue / 100)));
                                    double final_amount = (pd(md.amount) + (pd(md.amount) * (this.selectiveIncValue / 100)));
                                    md.change_rate = after_change_rate + "";
                                    md.change_amount = final_amount + "";
                                }
                            }
                        }
                    }


                }


            }
        }

        setDataInUi(this.slipData);

    }

    /**
     * Counterpart of selectiveInc that subtracts selectiveDecValue percent from each checked
     * part's server rate and amount; at 10%, rate 500 and amount 2000 become 450 and 1800. A
     * percentage above 100 yields negative figures, as nothing here limits them.
     */
    private void selectiveDec() {

        for (PrintEstimateCurrentValueModel model:materialList){
            if (model.isChecked()){

                if (model.getMaterialName().equalsIgnoreCase("making")){

                    if (slipData.making!=null) {

                        double making_rate = pd(this.slipData.making.rate);
                        double making_amount = pd(this.slipData.making.amount);

                        slipData.making.change_rate = (making_rate -  (pd(this.slipData.making.rate) * (this.selectiveDecValue / 100))) + "";
                        slipData.making.change_amount = (making_amount -  (pd(this.slipData.making.amount) * (this.selectiveDecValue / 100))) + "";
                    }

                } else if (model.getMaterialName().equalsIgnoreCase("Va")){

                    if (this.slipData.vaList!=null && this.slipData.vaList.size()>0){
                        for (SlipData.VA va:this.slipData.vaList){
                            double va_rate = pd(va.rate);
                            double va_amount = pd(va.amount);

                            va.change_rate = (va_rate -  (pd(va.rate) * (this.selectiveDecValue / 100))) + "";
                            va.change_amount = (va_amount - (pd(va.amount) * (this.selectiveDecValue / 100))) + "";
                            onVaRateChange(va);
                        }
                    }

                } else if (this.slipData.lumsum!=null && model.getMaterialName().equalsIgnoreCase(this.slipData.lumsum.display_string)){

                    if (this.slipData.lumsum!=null){

                        double lumsum_rate = pd(this.slipData.lumsum.rate);
                        double lumsum_amount = pd(this.slipData.lumsum.amount);

                        this.slipData.lumsum.change_rate = (lumsum_rate -  (pd(this.slipData.lumsum.rate) * (this.selectiveDecValue / 100))) + "";
                        this.slipData.lumsum.change_amount = (lumsum_amount - (pd(this.slipData.lumsum.amount) * (this.selectiveDecValue / 100))) + "";
                    }


                } else {

                    // A checked row whose name matches no part and no group changes nothing.
                    if (this.slipData.materialGroupList.size()>0){
                        for (SlipData.MaterialGroup mg:this.slipData.materialGroupList){
                            if (mg.name.equalsIgnoreCase(model.getMaterialName())){
                                for (SlipData.MaterialDetails md:mg.mdl){

                                    double after_change_rate = (pd(md.rate) -  (pd(md.rate) * (this.selectiveDecValue / 100)));
                                    double final_amount = (pd(md.amount) - (pd(md.amount) * (this.selectiveDecValue / 100)));
                                    md.change_rate = after_change_rate + "";
                                    md.change_amount = final_amount + "";
                                }
                            }
                        }
                    }


                }


            }
        }

        setDataInUi(this.slipData);


    }

    /**
     * Fetches the estimate and rebuilds slipData from the reply. A failed request, or any
     * exception while parsing or rendering, closes the screen with finish().
     */
    private void getEstimateData(String product_id) {
        NetworkCommunication NC = new NetworkCommunication(PrintEstimateActivity.this);
        String estimate_url = NC.Server + NC.Folder + "PrintSlip";
        HashMap<String, String> request_object = new HashMap<>();
        request_object.put("product_id", product_id);
        request_object.put("table", whichMaster);
        request_object.put("company_code", Constants.getCompanyCode());
        JfServer.request(this, estimate_url, request_object, "PrintSlipActivity", "Estimate", new JfServer.onJfSResponse() {
            @Override
            public void onSuccess(String response) {

                try {

                    JSONObject jsonObject_estimate = new JSONObject(response);


                    // Only an ack of "1" builds new data; the change subtotal, tax and grand total
                    // start as copies of the server values, while change_tax_percent is read from
                    // its own key.
                    if (jsonObject_estimate.getString("ack").equalsIgnoreCase("1")){
                        slipData = new SlipData();
                        slipData.ack = jsonObject_estimate.getString("ack");
                        slipData.category = jsonObject_estimate.getString("category");
                        slipData.stock_no = jsonObject_estimate.getString("stock_no");
                        slipData.desc = jsonObject_estimate.getString("desc");
                        slipData.gross_wt = jsonObject_estimate.getString("gross_wt");
                        slipData.net_wt = jsonObject_estimate.getString("net_wt");
                        slipData.subtotal = jsonObject_estimate.getString("subtotal");
                        slipData.tax = jsonObject_estimate.getString("tax");
                        slipData.tax_percent = jsonObject_estimate.getString("tax_percent");
                        slipData.change_tax_percent = jsonObject_estimate.getString("change_tax_percent");
                        slipData.grand_total = jsonObject_estimate.getString("grand_total");
                        slipData.change_subtotal = jsonObject_estimate.getString("subtotal");
                        slipData.change_tax = jsonObject_estimate.getString("tax");
                        slipData.change_grand_total = jsonObject_estimate.getString("grand_total");

                        // making, visible_settings, lumsum and va are optional keys. metals and
                        // mats are read with getJSONArray and getJSONObject, which throw
                        // JSONException when the key is missing and send control to the catch
                        // block.
                        if (jsonObject_estimate.has("making")) {
                            SlipData.MakingDetail making_obj = new SlipData.MakingDetail();
                            JSONObject jsonObject_making_obj = jsonObject_estimate.getJSONObject("making");
                            making_obj.display_string = jsonObject_making_obj.getString("display_string");
                            making_obj.rate = jsonObject_making_obj.getString("rate");
                            making_obj.weight = jsonObject_making_obj.getString("weight");
                            making_obj.amount = jsonObject_making_obj.getString("amount");
                            making_obj.change_rate = jsonObject_making_obj.getString("change_rate");
                            making_obj.change_amount = jsonObject_making_obj.getString("change_amount");
                            slipData.making = making_obj;

                        }
                        if (jsonObject_estimate.has("visible_settings")){



                            // visible_settings is mapped by Gson after turning the org.json object
                            // back into a string, unlike the sections copied field by field.
                            Gson gson = new Gson();
                            JSONObject jsonObjectVisibleSettings = jsonObject_estimate.getJSONObject("visible_settings");
                            String jsonStringModel =  String.valueOf(jsonObjectVisibleSettings);
                            SlipData.ModelVisibleSettings modelVisibleSettings = gson.fromJson(jsonStringModel, SlipData.ModelVisibleSettings.class);
                            slipData.visibleSettings = modelVisibleSettings;
                        }


                        if (jsonObject_estimate.has("lumsum")) {
                            SlipData.Lumsum lumsum_obj = new SlipData.Lumsum();
                            JSONObject jsonObject_lumsum_obj = jsonObject_estimate.getJSONObject("lumsum");
                            lumsum_obj.display_string = jsonObject_lumsum_obj.getString("display_string");
                            lumsum_obj.rate = jsonObject_lumsum_obj.getString("rate");
                            lumsum_obj.amount = jsonObject_lumsum_obj.getString("amount");
                            lumsum_obj.change_rate = jsonObject_lumsum_obj.getString("change_rate");
                            lumsum_obj.change_amount = jsonObject_lumsum_obj.getString("change_amount");
                            slipData.lumsum = lumsum_obj;
                        }

                        if (jsonObject_estimate.has("va")){
                            JSONArray jsonArray_va = jsonObject_estimate.getJSONArray("va");
                            slipData.vaList.clear();
                            for (int j=0; j<jsonArray_va.length(); j++){
                                JSONObject jsonObject_va = jsonArray_va.getJSONObject(j);

                                SlipData.VA va_obj = new SlipData.VA();
                                va_obj.display_string = jsonObject_va.getString("display_string");
                                va_obj.rate = jsonObject_va.getString("rate");
                                va_obj.metal_rate = jsonObject_va.getString("metal_rate");
                                va_obj.change_metal_rate = jsonObject_va.getString("change_metal_rate");
                                va_obj.weight = jsonObject_va.getString("weight");
                                va_obj.amount = jsonObject_va.getString("amount");
                                va_obj.change_rate = jsonObject_va.getString("change_rate");
                                va_obj.change_amount = jsonObject_va.getString("change_amount");

                                slipData.vaList.add(va_obj);
                            }
                        }

                        JSONArray jsonArray_metalList = jsonObject_estimate.getJSONArray("metals");
                        slipData.metalList.clear();
                        for (int k = 0; k < jsonArray_metalList.length(); k++) {

                            JSONObject jsonObject_metal = jsonArray_metalList.getJSONObject(k);

                            SlipData.MetalDetails metalDetails_obj = new SlipData.MetalDetails();
                            metalDetails_obj.label = jsonObject_metal.getString("label");
                            metalDetails_obj.value = jsonObject_metal.getString("value");
                            metalDetails_obj.rate = jsonObject_metal.getString("rate");
                            metalDetails_obj.weight = jsonObject_metal.getString("weight");
                            metalDetails_obj.total_amount = jsonObject_metal.getString("total_amount");
                            metalDetails_obj.change_rate = jsonObject_metal.getString("change_rate");
                            metalDetails_obj.change_amount = jsonObject_metal.getString("change_amount");
                            metalDetails_obj.va_rate = jsonObject_metal.getString("va_rate");
                            metalDetails_obj.va_amount = jsonObject_metal.getString("va_amount");
                            metalDetails_obj.change_va_rate = jsonObject_metal.getString("change_va_rate");
                            metalDetails_obj.change_va_amount = jsonObject_metal.getString("change_va_amount");
                            slipData.metalList.add(metalDetails_obj);


                        }


                        // mats maps each group name to an array of materials. Each MaterialDetails
                        // goes into both the flat materialList and its group's mdl as the same
                        // object, so incDecValue can edit through the flat list while setDataInUi
                        // sums by group.
                        JSONObject jsonObject_mats = jsonObject_estimate.getJSONObject("mats");

                        slipData.materialList.clear();
                        slipData.materialNameList.clear();
                        slipData.materialGroupList.clear();
                        if (jsonObject_mats.length() > 0) {
                            // Groups, and so the summary rows, follow the key order that
                            // JsonHelper.getKeyList returns.
                            slipData.materialNameList.addAll(JsonHelper.getKeyList(jsonObject_mats));
                            for (String mat_key : slipData.materialNameList) {

                                SlipData.MaterialGroup mg = new SlipData.MaterialGroup();
                                mg.name = mat_key;

                                JSONArray jsonArray_materialList = jsonObject_mats.getJSONArray(mat_key);
                                for (int m = 0; m < jsonArray_materialList.length(); m++) {

                                    JSONObject jsonObject_materials = jsonArray_materialList.getJSONObject(m);

                                    SlipData.MaterialDetails materialDetails = new SlipData.MaterialDetails();
                                    materialDetails.display_string = jsonObject_materials.getString("display_string");
                                    materialDetails.material_name = jsonObject_materials.getString("material_name");
                                    materialDetails.piece = jsonObject_materials.getString("piece");
                                    materialDetails.cts = jsonObject_materials.getString("cts");
                                    materialDetails.calc_type = jsonObject_materials.getString("calc_type");
                                    materialDetails.wt = jsonObject_materials.getString("wt");
                                    materialDetails.rate = jsonObject_materials.getString("rate");
                                    materialDetails.amount = jsonObject_materials.getString("amount");
                                    materialDetails.change_rate = jsonObject_materials.getString("change_rate");
                                    materialDetails.change_amount = jsonObject_materials.getString("change_amount");
                                    slipData.materialList.add(materialDetails);
                                    mg.mdl.add(materialDetails);
                                }

                                slipData.materialGroupList.add(mg);

                            }
                        }
                    }

                    // This call sits inside the try, so an exception thrown while rendering also
                    // ends in finish().
                    setDataInUi(slipData);


                } catch (Exception e){
                    e.printStackTrace();
                    finish();
                }

            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onError(VolleyError e) {
                // Any network error closes the screen.
                finish();
            }
        });
    }

    /**
     * Recomputes change_subtotal as the sum of current change amounts: all metals, making, lump
     * sum, every VA entry and every material group, whose total is also stored in groupTotal. The
     * first call builds the summary rows and adapter, and later calls update row values by name.
     * Sums read this.slipData while display reads sd; each call in this class passes slipData
     * itself or the sd captured from it.
     */
    private void setDataInUi(final SlipData sd) {
        double change_subtotal = 0;
        double change_tax = 0;
        double total_Metal_Amount = 0;
        double va_total_amount = 0;

        if (this.slipData.metalList.size() > 0){
            for (SlipData.MetalDetails md : this.slipData.metalList){
                total_Metal_Amount  = total_Metal_Amount + pd(md.change_amount);
            }
            change_subtotal = change_subtotal + total_Metal_Amount;
        }

        double makingAmount = 0;
        if (this.slipData.making!=null){
            makingAmount = pd(this.slipData.making.change_amount);
            change_subtotal = change_subtotal + makingAmount;
        }

        double lumsumAmount = 0;
        if (this.slipData.lumsum!=null){
            lumsumAmount = pd(this.slipData.lumsum.change_amount);
            change_subtotal = change_subtotal + lumsumAmount;
        }

        if (this.slipData.vaList!=null && this.slipData.vaList.size()>0){
            for (SlipData.VA va:this.slipData.vaList){
                va_total_amount = va_total_amount + pd(va.change_amount);
            }
            change_subtotal = change_subtotal + va_total_amount;
        }

        if (this.slipData.materialGroupList.size()>0){

            for (SlipData.MaterialGroup mg:this.slipData.materialGroupList){
                double studded_total = getMaterialListTotal(mg.mdl);
                mg.groupTotal = studded_total+"";
                change_subtotal = change_subtotal + studded_total;
            }

        }




        // An attached adapter means the rows already exist, so only their values are refreshed by
        // name and each row's checked state is kept.
        if (binding.rvMaterialList.getAdapter()!=null){

            for (PrintEstimateCurrentValueModel model:materialList){

                if (model.getMaterialName().equalsIgnoreCase("gold")){
                    model.setMaterialValue(total_Metal_Amount+"");
                } else if (model.getMaterialName().equalsIgnoreCase("Making")){
                    model.setMaterialValue(makingAmount+"");
                } else if (model.getMaterialName().equalsIgnoreCase("Va")){
                    model.setMaterialValue(va_total_amount+"");
                } else if (this.slipData.lumsum!=null && model.getMaterialName().equalsIgnoreCase(this.slipData.lumsum.display_string)){
                    model.setMaterialValue(lumsumAmount+"");
                } else if (this.slipData.materialGroupList.size()>0){
                    for (SlipData.MaterialGroup mg:this.slipData.materialGroupList){
                        if (mg.name.equalsIgnoreCase(model.getMaterialName())){
                            model.setMaterialValue(mg.groupTotal);
                        }


                    }
                }

            }

            binding.rvMaterialList.getAdapter().notifyDataSetChanged();
        } else {


            // Row order is Gold, then one row per material group, then Making and the lump-sum row
            // only when their amount is above zero, with Va always present. The third constructor
            // flag is true exactly when the row's amount is above zero, and Gold always gets
            // false.
            materialList.clear();

            materialList.add(new PrintEstimateCurrentValueModel("Gold",total_Metal_Amount+"",false,false));

            if (this.slipData.materialGroupList.size()>0){
                for (SlipData.MaterialGroup materialGroup:this.slipData.materialGroupList){


                    materialList.add(new PrintEstimateCurrentValueModel(materialGroup.name,materialGroup.groupTotal,pd(materialGroup.groupTotal)>0,false));
                }
            }

            if (makingAmount>0) {
                materialList.add(new PrintEstimateCurrentValueModel("Making", makingAmount + "", makingAmount > 0, false));
            }
            materialList.add(new PrintEstimateCurrentValueModel("Va",va_total_amount+"",va_total_amount>0,false));

            if (lumsumAmount>0) {
                materialList.add(new PrintEstimateCurrentValueModel(this.slipData.lumsum.display_string, lumsumAmount + "", lumsumAmount > 0, false));
            }

            // The position the adapter reports indexes sd.metalList directly; an accepted rate
            // reprices that metal and its paired VA entry, then re-renders.
            binding.rvMaterialList.setAdapter(new PrintEstimateMaterialAdapter(materialList, new OnSlipMetalClickListener() {
                @Override
                public void slipMetalClickedListener(int position) {

                    JfAlerts.with(PrintEstimateActivity.this)
                            .setTitle(true,sd.metalList.get(position).label+" Rate")
                            .setMessage(false,"")
                            .setEdittext(true,"",sd.metalList.get(position).change_rate)
                            .setPrimaryButton(true,"SUBMIT")
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String newValue) {
                                    if (pd(newValue)>=0){
                                        onMetalRateChange(position,pd(newValue));
                                        setDataInUi(sd);
                                    } else {
                                        Toast.makeText(PrintEstimateActivity.this,"Value should be equal to or grater then Zero",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {

                                }
                            })
                            .show();
                }
            }));
        }

        this.slipData.change_subtotal = change_subtotal+"";
        // Tax is change_tax_percent of the new subtotal; for example 11000 at 3% gives 330 and a
        // grand total of 11330.
        change_tax = (pd(this.slipData.change_tax_percent)/100)*change_subtotal;
        this.slipData.change_tax = change_tax+"";
        this.slipData.change_grand_total = change_subtotal + change_tax + "";


        binding.tvSubtotalValue.setText(JfNumberFormatter.formatMoneyInr(sd.change_subtotal));
        binding.tvTaxLabel.setText("TAX ("+sd.change_tax_percent+"%)");
        binding.tvTaxValue.setText(JfNumberFormatter.formatTaxMoneyInr(sd.change_tax));


        // The tax listener is attached again on each render; it stores the typed text unchanged as
        // change_tax_percent and re-renders.
        binding.llTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JfAlerts.with(PrintEstimateActivity.this)
                        .setTitle(true,"Tax %")
                        .setMessage(false,"")
                        .setEdittext(true,"",sd.change_tax_percent)
                        .setPrimaryButton(true,"SUBMIT")
                        .setCancelable(false)
                        .setAlertType(5)
                        .setShowCancelBtn(true)
                        .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                            @Override
                            public void onPrimaryButtonClick(String newValue) {
                                if (pd(newValue)>=0){
                                    sd.change_tax_percent = newValue;
                                    setDataInUi(sd);
                                } else {
                                    Toast.makeText(PrintEstimateActivity.this,"Value should be equal to or grater then Zero",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onSecondaryButtonClick(String value) {

                            }
                        })
                        .show();
            }
        });

        binding.tvtotalValue.setText(JfNumberFormatter.formatGtMoneyInr(sd.change_grand_total));


        // The print button receives the same object that was just rendered, so the printer gets
        // the figures last shown.
        slipData4Print = sd;
    }

    /**
     * Sums change_amount rather than amount, so a group total follows every edit; an empty list
     * gives 0.
     */
    private double getMaterialListTotal(ArrayList<SlipData.MaterialDetails> mdl) {
        double material_total = 0;
        for (SlipData.MaterialDetails md : mdl) {

            material_total = material_total + pd(md.change_amount);

        }

        return material_total;
    }

    /**
     * Hands a VA entry's new rate and amount to the metal at its own position, as
     * onMetalRateChange pairs them, so each printed metal row carries its own VA.
     */
    private void onVaRateChange(SlipData.VA va) {

        int pos = this.slipData.vaList.indexOf(va);
        // Pairing is by list position only; VA entries beyond the number of metals reach no metal.
        if (this.slipData.metalList.size()>pos){
            SlipData.MetalDetails md = this.slipData.metalList.get(pos);
            md.change_va_rate=va.change_rate;
            md.change_va_amount = va.change_amount;

        }
    }

    /**
     * Parses the text returned by TextUtil.getNumericString; Double.parseDouble throws
     * NumberFormatException when that text is not a number.
     */
    private Double pd(String string) {
        String CleanString = TextUtil.getNumericString(string);
        return Double.parseDouble(CleanString);
    }

    /**
     * Counts checked summary rows; a null or empty list gives 0.
     */
    private int getSelectedCount() {
        int selected = 0;
        if (materialList!=null && materialList.size()>0) {
            for (PrintEstimateCurrentValueModel md : materialList) {
                if (md.isChecked())
                    selected++;
            }
        }

        return selected;

    }

    /**
     * Sets a metal's rate and reprices it from its weight, then reprices the VA entry at the same
     * index as its own change_rate percent of weight times the new metal rate. Example: rate 6000
     * on 10 g gives 60000, and a VA of 12% on 10 g gives 0.12 × 10 × 6000 = 7200, which is also
     * copied to the metal's change_va_amount.
     */
    private void onMetalRateChange(int pos, double newValue) {



        this.slipData.metalList.get(pos).change_rate = newValue+"";
        this.slipData.metalList.get(pos).change_amount = newValue * pd(this.slipData.metalList.get(pos).weight) +"";

        if (this.slipData.vaList.size()>pos){
            double va_amount = (pd(this.slipData.vaList.get(pos).change_rate)/100) * pd(this.slipData.vaList.get(pos).weight) * newValue;
            this.slipData.vaList.get(pos).change_metal_rate = newValue+"";
            this.slipData.vaList.get(pos).change_amount = va_amount+"";
            this.slipData.metalList.get(pos).change_va_amount = va_amount+"";

        }



    }
}
