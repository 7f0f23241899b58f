/*
 * Loads one product's price slip from the server, shows its metal, labour, lumsum, material and
 * tax lines, and lets the user override rates and the tax percent before printing. onCreate reads
 * the intent extras and starts getSlipData, whose success callback parses the JSON into a SlipData
 * object and passes it to setDataInUi. Each edit dialog writes the new value into that same
 * SlipData object, and updateAmountAndTotals recomputes the change_* amounts and calls setDataInUi
 * again. The server's original figures stay in the plain fields, and the edited ones live in the
 * change_* fields. The print button sends the latest SlipData to either a Sunmi device printer or
 * an Epson printer reached over WiFi.
 */
package com.evravan.jewelflowpro.feature_printer;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnPrintReceivedListener;
import com.evravan.jewelflowpro.common.interfaces.OnPrinterSelectedListener;
import com.evravan.jewelflowpro.common.interfaces.OnSlipMaterialClickListener;
import com.evravan.jewelflowpro.common.interfaces.OnSlipMetalClickListener;
import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.databinding.ActivityPrintSlipBinding;
import com.evravan.jewelflowpro.databinding.VaItemBinding;
import com.evravan.jewelflowpro.feature_printer.adapter.PrintSlipMaterialAdapter;
import com.evravan.jewelflowpro.feature_printer.adapter.PrintSlipMetalAdapter;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.JsonHelper;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.jflib.printer.epson.PrintSlipEpson;
import com.evravan.jewelflowpro.utils.jflib.printer.sunmi.PrintSlipSunmi;
import com.evravan.jewelflowpro.utils.jflib.printer.utils.PrinterDiscoveryDialogWifi;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for viewing, adjusting and printing a single product slip or estimate.
 */
public class PrintSlipActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every view access in this class goes through it.
     */
    private ActivityPrintSlipBinding binding;
    /**
     * Product id from the "product_id" extra; it is sent to the server unchanged and stays null
     * when the extra is absent.
     */
    private String productId;

    /**
     * When true, the toolbar title becomes "Estimate" and the flag is passed on to the Epson
     * printer.
     */
    private boolean is_estimate_2 = false;
    /**
     * Sent as the "table" request parameter; taken from the intent when present, otherwise from
     * the shared singleton.
     */
    String whichMaster;

    /**
     * Parsed server response. The metal and VA rate helpers read and write this field directly,
     * not a passed-in copy.
     */
    private SlipData slipData;
    /**
     * The object the print button sends. setDataInUi assigns it, so it points at the same instance
     * that the edits mutate.
     */
    private SlipData slipData4Print;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is inflated, so the adjusted font scale
        // is in place when views are created.
        ViewUtil.init().adjustFontScale(PrintSlipActivity.this);
        super.onCreate(savedInstanceState);
        binding = ActivityPrintSlipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each extra is read only when present, so a missing key leaves the field at its default
        // instead of overwriting it.
        if (getIntent() != null && getIntent().hasExtra("product_id")) {
            productId = getIntent().getStringExtra("product_id");
        }

        if (getIntent() != null && getIntent().hasExtra("is_estimate_2")) {
            is_estimate_2 = getIntent().getBooleanExtra("is_estimate_2", false);
        }
        if (getIntent() != null && getIntent().hasExtra("whichMaster")) {
            whichMaster = getIntent().getStringExtra("whichMaster");
        } else {
            // Falls back to the app-wide value when the caller did not specify which master table
            // to query.
            whichMaster = SingletonClass.getinstance().whichMaster;
        }

        if (is_estimate_2) {
            new JfToolbar().setUp(this, null, "Estimate ");
        } else {
            new JfToolbar().setUp(this, null, getString(R.string.print_slip));
        }


        // The setting keys are numbered from 1, so the loop looks up
        // estimate_print_epson_tnc_line_1 through line_len. Integer.parseInt throws if the count
        // setting is not an integer.
        if (SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines") != null) {
            int len = Integer.parseInt(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines"));
            for (int i = 0; i < len; i++) {
                String message = SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_line_" + (i + 1));
            }
        }

        // Both lists use their own vertical LinearLayoutManager. A layout manager instance can be
        // attached to only one RecyclerView.
        binding.rvMetalRateList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrintSlipActivity.this);
        binding.rvMetalRateList.setLayoutManager(linearLayoutManager);

        binding.rvMaterialList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(PrintSlipActivity.this);
        binding.rvMaterialList.setLayoutManager(linearLayoutManager1);

        // Colors come from JfColors lookups by key rather than from resources.
        binding.llBtn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));

        binding.btnPrint.setTextColor(JfColors.get("btn_primary_foreground_color"));
        // The button's background drawable is tinted in place with SRC_IN, so its shape is kept
        // and only its color is replaced.
        final Drawable folder = binding.btnPrint.getBackground();
        folder.setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);

        binding.btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device flag picks the printer path: the built-in Sunmi printer prints
                // directly, and any other device first opens a WiFi discovery dialog to choose a
                // printer.
                if (SingletonClass.getinstance().is_pos_sunmi) {
                    PrintSlipSunmi printSlipSunmi = new PrintSlipSunmi();
                    printSlipSunmi.printSlip(PrintSlipActivity.this, slipData4Print, new PrintSlipSunmi.OnPrintCompleteListener() {

                        @Override
                        public void onPrintComplete() {
                            Toast.makeText(PrintSlipActivity.this, "Slip Printed Successfully", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Runs after the user picks a printer in the discovery dialog. The chosen IP
                    // and port, the current slip and the estimate flag go to PrintSlipEpson, and a
                    // toast appears only when it reports success.
                    OnPrinterSelectedListener listener = new OnPrinterSelectedListener() {
                        @Override
                        public void onPrinterSelect(String printer_type, final String ip, final int port) {
                            PrintSlipEpson printObject = new PrintSlipEpson(PrintSlipActivity.this, ip, port, slipData4Print, is_estimate_2, new OnPrintReceivedListener() {
                                @Override
                                public void onPrintReceived(boolean isSuccess, String print_msg) {
                                    if (isSuccess)
                                        Toast.makeText(PrintSlipActivity.this, getString(R.string.slip_printed_sucessfully), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    };
                    new PrinterDiscoveryDialogWifi(PrintSlipActivity.this, listener);
                }


            }
        });
        // Starts the network load last, after every view and listener has been set up that the
        // response will drive.
        getSlipData(productId);
    }

    /**
     * Posts product_id, company_code and table to the PrintSlip endpoint and builds SlipData from
     * the reply. On a network error, or on any exception while parsing or binding, the activity
     * closes.
     */
    private void getSlipData(String productId) {
        NetworkCommunication networkCommunication = new NetworkCommunication(this);
        // The URL is built from the server and folder held by NetworkCommunication, with the
        // endpoint name appended.
        String Url = networkCommunication.Server + networkCommunication.Folder + "PrintSlip";
        HashMap<String, String> serverDataMap = new HashMap<>();
        serverDataMap.put("product_id", productId);
        serverDataMap.put("company_code", Constants.getCompanyCode());
        serverDataMap.put("table", whichMaster);

        JfServer.request(PrintSlipActivity.this, Url, serverDataMap, "PrintSlipActivity", "Estimate", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ack = jsonObject.getString("ack");
                    // Only an ack of "1" builds slipData. For any other ack the field keeps its
                    // earlier value, which is null on the first load, so setDataInUi below throws
                    // and the catch closes the screen.
                    if (ack.equalsIgnoreCase("1")) {
                        slipData = new SlipData();
                        slipData.ack = ack;

                        // JSONObject.getString throws JSONException for a missing key, so each of
                        // these top-level fields is required.
                        slipData.category = jsonObject.getString("category");
                        slipData.stock_no = jsonObject.getString("stock_no");
                        slipData.desc = jsonObject.getString("desc");
                        slipData.gross_wt = jsonObject.getString("gross_wt");
                        slipData.net_wt = jsonObject.getString("net_wt");

                        slipData.subtotal = jsonObject.getString("subtotal");
                        slipData.tax = jsonObject.getString("tax");
                        slipData.tax_percent = jsonObject.getString("tax_percent");
                        slipData.change_tax_percent = jsonObject.getString("change_tax_percent");
                        slipData.grand_total = jsonObject.getString("grand_total");

                        // The change_* totals start as copies of the server's figures. The screen
                        // therefore shows the server's values until the first edit, when
                        // updateAmountAndTotals replaces them.
                        slipData.change_subtotal = jsonObject.getString("subtotal");
                        slipData.change_tax = jsonObject.getString("tax");
                        slipData.change_grand_total = jsonObject.getString("grand_total");

                        //making
                        if (jsonObject.has("making")) {
                            SlipData.MakingDetail making = new SlipData.MakingDetail();
                            JSONObject mkMap = jsonObject.getJSONObject("making");
                            making.display_string = mkMap.getString("display_string");
                            making.rate = mkMap.getString("rate");
                            making.weight = mkMap.getString("weight");
                            making.amount = mkMap.getString("amount");

                            making.change_rate = mkMap.getString("change_rate");
                            making.change_amount = mkMap.getString("change_amount");
                            slipData.making = making;
                        }


                        //visibleSettings
                        if (jsonObject.has("visible_settings")) {
                            // Gson maps the visible_settings object straight onto
                            // ModelVisibleSettings. It is handed the object's JSON text, so the
                            // field names must match the JSON keys.
                            Gson gson = new Gson();
                            JSONObject visibleSettingMap = jsonObject.getJSONObject("visible_settings");
                            SlipData.ModelVisibleSettings visibleSettings = gson.fromJson(String.valueOf(visibleSettingMap), SlipData.ModelVisibleSettings.class);
                            slipData.visibleSettings = visibleSettings;
                        }

                        //lumsum
                        if (jsonObject.has("lumsum")) {
                            SlipData.Lumsum lumsum = new SlipData.Lumsum();
                            JSONObject lumsumMap = jsonObject.getJSONObject("lumsum");
                            lumsum.display_string = lumsumMap.getString("display_string");
                            lumsum.rate = lumsumMap.getString("rate");
                            lumsum.amount = lumsumMap.getString("amount");

                            lumsum.change_rate = lumsumMap.getString("change_rate");
                            lumsum.change_amount = lumsumMap.getString("change_amount");
                            slipData.lumsum = lumsum;
                        }

                        //va
                        if (jsonObject.has("va")) {
                            JSONArray vaArray = jsonObject.getJSONArray("va");
                            // The list is cleared before it is filled, so a re-parse into an
                            // existing object would not duplicate entries.
                            slipData.vaList.clear();
                            for (int i = 0; i < vaArray.length(); i++) {
                                JSONObject vaMap = vaArray.getJSONObject(i);
                                SlipData.VA va = new SlipData.VA();
                                va.display_string = vaMap.getString("display_string");
                                va.rate = vaMap.getString("rate");
                                va.metal_rate = vaMap.getString("metal_rate");
                                va.change_metal_rate = vaMap.getString("change_metal_rate");
                                va.weight = vaMap.getString("weight");
                                va.amount = vaMap.getString("amount");

                                va.change_rate = vaMap.getString("change_rate");
                                va.change_amount = vaMap.getString("change_amount");
                                slipData.vaList.add(va);
                            }
                        }

                        //metals
                        JSONArray metalsArray = jsonObject.getJSONArray("metals");
                        slipData.metalList.clear();
                        for (int i = 0; i < metalsArray.length(); i++) {
                            JSONObject metalMap = metalsArray.getJSONObject(i);
                            SlipData.MetalDetails metal = new SlipData.MetalDetails();
                            metal.label = metalMap.getString("label");
                            metal.value = metalMap.getString("value");
                            metal.rate = metalMap.getString("rate");
                            metal.weight = metalMap.getString("weight");
                            metal.total_amount = metalMap.getString("total_amount");

                            metal.change_rate = metalMap.getString("change_rate");
                            metal.change_amount = metalMap.getString("change_amount");

                            // Each metal also carries its own VA rate and amount, which
                            // onVaRateChange and onMetalRateChange update.
                            metal.va_rate = metalMap.getString("va_rate");
                            metal.va_amount = metalMap.getString("va_amount");
                            metal.change_va_rate = metalMap.getString("change_va_rate");
                            metal.change_va_amount = metalMap.getString("change_va_amount");

                            slipData.metalList.add(metal);
                        }

                        //mats
                        JSONObject matsMap = jsonObject.getJSONObject("mats");
                        slipData.materialList.clear();
                        slipData.materialNameList.clear();
                        slipData.materialGroupList.clear();
                        // An empty mats object leaves all three material lists empty, and
                        // setDataInUi then hides the materials section.
                        if (matsMap.length() > 0) {
                            slipData.materialNameList.addAll(JsonHelper.getKeyList(matsMap));
                            for (String name : slipData.materialNameList) {
                                SlipData.MaterialGroup group = new SlipData.MaterialGroup();
                                group.name = name;

                                JSONArray array = matsMap.getJSONArray(name);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject1 = array.getJSONObject(i);

                                    SlipData.MaterialDetails materialDetails = new SlipData.MaterialDetails();
                                    materialDetails.display_string = jsonObject1.getString("display_string");
                                    materialDetails.material_name = jsonObject1.getString("material_name");
                                    materialDetails.piece = jsonObject1.getString("piece");
                                    materialDetails.cts = jsonObject1.getString("cts");
                                    materialDetails.calc_type = jsonObject1.getString("calc_type");
                                    materialDetails.wt = jsonObject1.getString("wt");
                                    materialDetails.rate = jsonObject1.getString("rate");
                                    materialDetails.amount = jsonObject1.getString("amount");

                                    materialDetails.change_rate = jsonObject1.getString("change_rate");
                                    materialDetails.change_amount = jsonObject1.getString("change_amount");

                                    //add all mats
                                    slipData.materialList.add(materialDetails);

                                    //add group mats
                                    group.mdl.add(materialDetails);
                                }
                                //add to group in slipData
                                slipData.materialGroupList.add(group);
                            }
                        }
                    }
                    // Runs for every ack value, not only "1", so the UI binding stays inside the
                    // try block.
                    setDataInUi(slipData);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or binding failure ends the screen instead of leaving a
                    // half-filled slip.
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                finish();
            }
        });

    }

    /**
     * Binds every section from sd and re-registers the click listeners. updateAmountAndTotals
     * calls it again after each edit, so it must rebuild rather than append: adapters are
     * recreated and the VA rows are cleared before being re-added.
     */
    private void setDataInUi(SlipData sd) {
        // The print button reads this field, so printing always uses the most recently bound data.
        slipData4Print = sd;
        binding.tvGrossWt.setText(sd.gross_wt); //gross wt
        binding.tvNetWt.setText(sd.net_wt); //net wt

        //metals
        if (sd.metalList.size() == 0) {
            binding.tvMetalHeading.setVisibility(View.GONE);
            binding.rvMetalRateList.setVisibility(View.GONE);
        } else {
            binding.tvMetalHeading.setVisibility(View.VISIBLE);
            binding.rvMetalRateList.setVisibility(View.VISIBLE);
            // The adapter is rebuilt on each bind, and its click callback reports the tapped row's
            // position in metalList.
            PrintSlipMetalAdapter metalAdapter = new PrintSlipMetalAdapter(sd.metalList, new OnSlipMetalClickListener() {
                @Override
                public void slipMetalClickedListener(int pos) {
                    // The rate dialog is prefilled with the current edited rate, and its title
                    // uses the metal's label.
                    JfAlerts.with(PrintSlipActivity.this)
                            .setTitle(true, sd.metalList.get(pos).label + " Rate")
                            .setMessage(false, "")
                            .setEdittext(true, "", sd.metalList.get(pos).change_rate)
                            .setPrimaryButton(true, "SUBMIT")
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String value) {
                                    // A negative value is rejected with a toast and nothing
                                    // changes. onMetalRateChange runs before the totals because
                                    // updateAmountAndTotals sums each metal's change_amount
                                    // without recomputing it.
                                    if (pd(value) >= 0) {
                                        onMetalRateChange(pos, pd(value));
                                        updateAmountAndTotals(sd);
                                    } else {
                                        Toast.makeText(PrintSlipActivity.this, "Value should be equal to or grater then Zero", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {

                                }
                            }).show();

                }
            });
            binding.rvMetalRateList.setAdapter(metalAdapter);
        }

        //making
        if (sd.making == null && (sd.vaList == null || sd.vaList.size() == 0)) {
            binding.tvLabourHeader.setVisibility(View.GONE);
            binding.llMaking.setVisibility(View.GONE);
            binding.llVa.setVisibility(View.GONE);
        }
        if (sd.making != null) {
            binding.tvLabourHeader.setVisibility(View.VISIBLE);
            binding.llMaking.setVisibility(View.VISIBLE);
            // The label shows the edited rate and the weight, for example "Making @ 500 * 10". The
            // value shows change_amount, which updateAmountAndTotals recomputes as rate times
            // weight.
            binding.tvMakingLabel.setText("Making @ " + sd.making.change_rate + " * " + sd.making.weight); //making
            binding.tvMakingValue.setText(JfNumberFormatter.formatMoneyInr(sd.making.change_amount));

            binding.llMaking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JfAlerts.with(PrintSlipActivity.this)
                            .setTitle(true, getString(R.string.Making))
                            .setMessage(false, "")
                            .setEdittext(true, "", sd.making.change_rate)
                            .setPrimaryButton(true, getString(R.string.SUMBIT))
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String value) {
                                    if (pd(value) >= 0) {
                                        // Stores the typed text itself, not the parsed number.
                                        // Later reads go through pd, so the totals use the numeric
                                        // part.
                                        sd.making.change_rate = value;
                                        updateAmountAndTotals(sd);
                                    } else {
                                        Toast.makeText(PrintSlipActivity.this, getString(R.string.vaule_gretter_equal_zero), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {
                                }
                            }).show();
                }
            });
        }

        //lumsum
        if (sd.lumsum != null) {
            binding.llLumsum.setVisibility(View.VISIBLE);
            // Both the label and the value are built from change_rate. updateAmountAndTotals
            // treats the lumsum rate as its amount.
            binding.tvLumsumLabel.setText(sd.lumsum.display_string + " @ " + JfNumberFormatter.formatMoneyInr(sd.lumsum.change_rate)); //lumsum
            binding.tvLumsumValue.setText(JfNumberFormatter.formatMoneyInr(sd.lumsum.change_rate)); //lumsum

            binding.llLumsum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JfAlerts.with(PrintSlipActivity.this)
                            .setTitle(true, sd.lumsum.display_string)
                            .setMessage(false, "")
                            .setEdittext(true, "", sd.lumsum.change_rate)
                            .setPrimaryButton(true, getString(R.string.SUMBIT))
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String value) {
                                    if (pd(value) >= 0) {
                                        // Same pattern as making: store the raw value, then
                                        // recompute and rebind.
                                        sd.lumsum.change_rate = value;
                                        updateAmountAndTotals(sd);
                                    } else {
                                        Toast.makeText(PrintSlipActivity.this, getString(R.string.vaule_gretter_equal_zero), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {
                                }
                            }).show();
                }
            });
        }

        //va
        if (sd.vaList != null && sd.vaList.size() > 0) {
            binding.tvLabourHeader.setVisibility(View.VISIBLE);
            // Clears the old rows first, because this method runs again after every edit and would
            // otherwise stack duplicate VA rows.
            binding.llVa.removeAllViews();
            binding.llVa.setVisibility(View.VISIBLE);
            binding.llVa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single dialog edits every VA entry at once and is prefilled from the first
                    // entry's rate. The list is known to be non-empty inside this branch.
                    JfAlerts.with(PrintSlipActivity.this)
                            .setTitle(true, getString(R.string.VA))
                            .setMessage(false, "")
                            .setEdittext(true, "", sd.vaList.get(0).change_rate)
                            .setPrimaryButton(true, getString(R.string.SUMBIT))
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String value) {
                                    if (pd(value) >= 0) {
                                        // The new rate is written into every VA before the totals
                                        // run, because updateAmountAndTotals computes each VA
                                        // amount from va.change_rate. onVaRateChange then copies
                                        // the same rate onto each metal's VA fields.
                                        for (SlipData.VA v : sd.vaList) {
                                            v.change_rate = value;
                                        }
                                        onVaRateChange(pd(value));
                                        updateAmountAndTotals(sd);
                                    } else {
                                        Toast.makeText(PrintSlipActivity.this, getString(R.string.vaule_gretter_equal_zero), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {
                                }
                            }).show();
                }
            });

            // One inflated row per VA, showing rate%, weight and metal rate, for example "VA @ 12%
            // * 10 * 6000", followed by its amount.
            for (SlipData.VA va : sd.vaList) {
                VaItemBinding vaItemBinding = VaItemBinding.inflate(getLayoutInflater());
                vaItemBinding.tvVaLabel.setText("VA @ " + va.change_rate + "% * " + va.weight + " * " + va.change_metal_rate); //va
                vaItemBinding.tvVaValue.setText(JfNumberFormatter.formatMoneyInr(va.change_amount)); //va
                binding.llVa.addView(vaItemBinding.llVaItem);
            }
        }

        //materials
        if (sd.materialList.size() == 0) {
            binding.tvMaterialHeading.setVisibility(View.GONE);
            binding.rvMaterialList.setVisibility(View.GONE);
        } else {
            binding.tvMaterialHeading.setVisibility(View.VISIBLE);
            binding.rvMaterialList.setVisibility(View.VISIBLE);
            // The adapter receives the flat materialList, so pos indexes that list and not the
            // groups.
            PrintSlipMaterialAdapter alcAdapter = new PrintSlipMaterialAdapter(sd.materialList, new OnSlipMaterialClickListener() {
                @Override
                public void slipMaterialClickedListener(int pos) {
                    SlipData.MaterialDetails md = sd.materialList.get(pos);
                    String defStr = "";
                    // The dialog title depends on calc_type: Carat shows the carat count, and the
                    // other three known types show the weight in grams. An unknown type gets an
                    // empty title.
                    if (md.calc_type.equalsIgnoreCase("Carat")) {
                        defStr = md.material_name + " " + md.cts + " cts";
                    } else if (md.calc_type.equalsIgnoreCase("Weight")) {
                        defStr = md.material_name + " " + md.wt + " gms";
                    } else if (md.calc_type.equalsIgnoreCase("Pieces")) {
                        defStr = md.material_name + " " + md.wt + " gms";
                    } else if (md.calc_type.equalsIgnoreCase("Lumsum")) {
                        defStr = md.material_name + " " + md.wt + " gms";
                    }

                    JfAlerts.with(PrintSlipActivity.this)
                            .setTitle(true, defStr)
                            .setMessage(false, "")
                            .setEdittext(true, "", md.change_rate)
                            .setPrimaryButton(true, "SUBMIT")
                            .setCancelable(false)
                            .setAlertType(5)
                            .setShowCancelBtn(true)
                            .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                                @Override
                                public void onPrimaryButtonClick(String value) {
                                    if (pd(value) >= 0) {
                                        // Only the rate is edited. The amount is derived again in
                                        // updateAmountAndTotals from calc_type.
                                        md.change_rate = value;
                                        updateAmountAndTotals(sd);
                                    } else {
                                        Toast.makeText(PrintSlipActivity.this, getString(R.string.vaule_gretter_equal_zero), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onSecondaryButtonClick(String value) {

                                }
                            }).show();
                }
            });
            binding.rvMaterialList.setAdapter(alcAdapter);
        }

        //tax
        binding.tvSubtotalValue.setText(JfNumberFormatter.formatMoneyInr(sd.change_subtotal)); //sub total
        // The label shows the edited percent, for example "TAX (3%)".
        binding.tvTaxLabel.setText("TAX" + " (" + sd.change_tax_percent + "%)"); //tax label
        binding.tvTaxValue.setText(JfNumberFormatter.formatTaxMoneyInr(sd.change_tax)); //tax value

        binding.llTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JfAlerts.with(PrintSlipActivity.this)
                        .setTitle(true, "Tax %")
                        .setMessage(false, "")
                        .setEdittext(true, "", sd.change_tax_percent)
                        .setPrimaryButton(true, "SUBMIT")
                        .setCancelable(false)
                        .setAlertType(5)
                        .setShowCancelBtn(true)
                        .setOnButtonClickForValueListener(new JfAlerts.OnButtonClickForValueListener() {
                            @Override
                            public void onPrimaryButtonClick(String value) {
                                if (pd(value) >= 0) {
                                    // Stores the new percent, and the tax and grand total are then
                                    // recalculated from the new subtotal.
                                    sd.change_tax_percent = value;
                                    updateAmountAndTotals(sd);
                                } else {
                                    Toast.makeText(PrintSlipActivity.this, "Value should be equal to or grater then Zero", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onSecondaryButtonClick(String value) {

                            }
                        }).show();
            }
        });

        binding.tvGrandTotalValue.setText(JfNumberFormatter.formatGtMoneyInr(sd.change_grand_total)); //grand total
    }

    /**
     * Rebuilds the subtotal, tax and grand total from the change_* fields and writes every derived
     * amount back as a string, then rebinds the screen. Metal amounts are summed as stored;
     * making, lumsum, VA and material amounts are recomputed here.
     */
    private void updateAmountAndTotals(SlipData data) {
        //metal
        double sub_total = 0;
        double tax_amt = 0;
        double grand_total = 0;
        if (data.metalList.size() > 0) {
            for (SlipData.MetalDetails m : data.metalList) {
                // Metal change_amount is not recomputed here. It changes only through
                // onMetalRateChange, which must run before this method.
                sub_total += pd(m.change_amount);
            }
        }

        //making
        if (data.making != null) {
            // Making amount is rate times weight, for example 500 * 10 = 5000.0, stored as
            // "5000.0" because the double is concatenated with an empty string.
            double mk_amt = pd(data.making.change_rate) * pd(data.making.weight);
            data.making.change_amount = mk_amt + "";
            sub_total += mk_amt;
        }

        //lumsum
        if (data.lumsum != null) {
            // A lumsum line has no quantity, so its amount equals its rate.
            double amt = pd(data.lumsum.change_rate);
            data.lumsum.change_amount = amt + "";
            sub_total += amt;
        }

        //va
        if (data.vaList != null && data.vaList.size() > 0) {
            for (SlipData.VA va : data.vaList) {
                // The VA rate is a percentage of the metal value, for example 12 / 100 * 10 g *
                // 6000 = 7200.0.
                double tmp = pd(va.change_rate) / 100 * pd(va.weight) * pd(va.change_metal_rate);
                va.change_amount = tmp + "";
                sub_total += tmp;
            }
        }

        //materials
        if (data.materialList.size() > 0) {
            for (SlipData.MaterialDetails k : data.materialList) {
                double amt = 0;
                // The quantity multiplied by the rate depends on calc_type. For example, a Carat
                // line at rate 50000 with 0.5 cts gives 25000.0. Lumsum uses the rate alone, and
                // any other calc_type adds 0.
                if (k.calc_type.equalsIgnoreCase("Carat")) {
                    amt = pd(k.change_rate) * pd(k.cts);
                } else if (k.calc_type.equalsIgnoreCase("Weight")) {
                    amt = pd(k.change_rate) * pd(k.wt);
                } else if (k.calc_type.equalsIgnoreCase("Pieces")) {
                    amt = pd(k.change_rate) * pd(k.piece);
                } else if (k.calc_type.equalsIgnoreCase("Lumsum")) {
                    amt = pd(k.change_rate) * 1.0;
                }
                k.change_amount = amt + "";
                sub_total += amt;
            }
        }

        //tax & total
        data.change_subtotal = sub_total + "";
        // Tax is a percent of the subtotal, for example 100000 * (3 / 100) = 3000.0, giving a
        // grand total of 103000.0.
        tax_amt = sub_total * (pd(data.change_tax_percent) / 100);
        data.change_tax = tax_amt + "";

        grand_total = sub_total + tax_amt;
        data.change_grand_total = grand_total + "";

        // Rebinds the whole screen so every label, and the object the print button sends, shows
        // the new figures.
        setDataInUi(data);
    }

    /**
     * Parses a value after TextUtil.getNumericString has filtered it. Double.parseDouble throws
     * NumberFormatException if the filtered text is not a valid number.
     */
    private Double pd(String ob) {
        return Double.parseDouble(TextUtil.getNumericString(ob));
    }

    /**
     * Gives every metal the same VA rate and recomputes its VA amount as rate% of weight times
     * that metal's edited rate. For example, 12% of 10 g at 6000 gives 7200.0.
     */
    private void onVaRateChange(double va_rate) {
        for (SlipData.MetalDetails m : slipData.metalList) {
            m.change_va_rate = va_rate + "";
            m.change_va_amount = (va_rate / 100 * pd(m.weight) * pd(m.change_rate)) + "";
        }
    }

    /**
     * Sets one metal's edited rate and its amount, for example 10 g * 6000 = 60000.0. The metal's
     * VA amount is recomputed only when a VA exists at the same index.
     */
    private void onMetalRateChange(int pos, double metal_rate) {
        slipData.metalList.get(pos).change_rate = metal_rate + "";
        slipData.metalList.get(pos).change_amount = (pd(slipData.metalList.get(pos).weight) * metal_rate) + "";

        // VA entries are paired with metals by list position. The size check prevents an
        // out-of-range lookup when there are fewer VAs than metals.
        if (slipData.vaList.size() > pos) {
            // Uses the new metal rate directly, and also stores it as the VA's change_metal_rate
            // so the VA row label and the later total use the same figure.
            double va_amount = pd(slipData.vaList.get(pos).change_rate) / 100 * pd(slipData.vaList.get(pos).weight) * metal_rate;
            slipData.vaList.get(pos).change_metal_rate = metal_rate + "";
            slipData.vaList.get(pos).change_amount = va_amount + "";

            // Keeps the metal's own VA amount equal to the paired VA entry's amount.
            slipData.metalList.get(pos).change_va_amount = va_amount + "";
        }

    }
}
