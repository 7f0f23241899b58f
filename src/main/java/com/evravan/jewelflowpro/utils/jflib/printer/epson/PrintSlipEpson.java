/*
 * Prints estimate slips for one SlipData on an Epson printer through the ePOS2 SDK, and the work
 * starts as soon as an instance is built. The constructor buffers the whole job with
 * createReceiptData. Then connectPrinter opens the link and a transaction, isPrintable checks the
 * status, and sendData hands the buffer over. The printed result arrives later in onPtrReceive,
 * which reports to the OnPrintReceivedListener on the UI thread and disconnects on a background
 * thread. Every path shares the mPrinter field: disconnectPrinter and clearPrinter set it to null,
 * after which later connect or cleanup calls do nothing. The static builders metalRow, makingRow
 * and materialRow turn SlipData entries into column texts for EPH.printColumnsString.
 */
package com.evravan.jewelflowpro.utils.jflib.printer.epson;

import android.app.Activity;
import android.content.Context;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnPrintReceivedListener;
import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.printer.utils.EPH;
import com.evravan.jewelflowpro.utils.jflib.printer.utils.SPH;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The class is its own ReceiveListener, so the SDK reports the job result to onPtrReceive on the
 * same instance that owns mPrinter. One instance serves one print job: runPrintReceiptSequence is
 * private and is called only from the constructor, so a cleared printer is never created again.
 */
public class PrintSlipEpson implements ReceiveListener {
    /**
     * Must be an Activity. disconnectPrinter and onPtrReceive cast it to post work to the UI
     * thread, and the alerts and the string resources are taken from it.
     */
    private Context mContext;
    /**
     * The SDK printer for the current job. It is null until runPrintReceiptSequence creates it,
     * and null again after clearPrinter, including when buffering failed. Each cleanup and connect
     * method checks for null first.
     */
    private Printer mPrinter = null;
    /**
     * Connection target passed unchanged to Printer.connect; the constructor takes it from its
     * mSimpleDiscoveredDevice argument.
     */
    private String printerIP;
    /**
     * Printer series constant given to the Printer constructor together with Printer.MODEL_ANK.
     */
    private int modelConstant;
    private SlipData slipData;
    /**
     * When false, an itemised slip and a bill details slip come before the last slip, and the last
     * slip is titled FINAL ESTIMATE ONLY. When true, only the last slip prints, titled ESTIMATE
     * ONLY.
     */
    private boolean is_estimate_2;
    /**
     * Hears true with any warning text after onPtrReceive reports success. Hears false when
     * connecting, the status check or sendData fails.
     */
    private OnPrintReceivedListener listener;

    /**
     * Printing is a side effect of construction. Buffering, connect, getStatus and sendData all
     * run on the constructing thread before the constructor returns; only the final job result
     * comes back later through onPtrReceive.
     */
    public PrintSlipEpson(Context context,
                          String mSimpleDiscoveredDevice,
                          int mModelName_IntVal,
                          SlipData slipData,
                          boolean is_estimate_2,
                          OnPrintReceivedListener listener) {
        mContext = context;
        printerIP = mSimpleDiscoveredDevice;
        this.listener = listener;
        this.modelConstant = mModelName_IntVal;
        this.slipData = slipData;
        this.is_estimate_2 = is_estimate_2;
        // Called last so that every field the sequence reads, above all listener and slipData, is
        // already set.
        runPrintReceiptSequence();
    }

    /**
     * Runs a fixed order: create the Printer, register this as the receive listener, buffer all
     * commands, connect and begin a transaction, check status, then send. Buffering comes first,
     * so a layout exception clears mPrinter before any connection is opened. After a successful
     * sendData the method returns with the connection still open, and onPtrReceive closes it
     * later. An exception that reaches the outer catch shows a Printer error alert but calls no
     * listener.
     */
    private void runPrintReceiptSequence() {
        try {
            mPrinter = new Printer(modelConstant, Printer.MODEL_ANK, mContext);
            // Registered before sendData so the callback for this job reaches onPtrReceive;
            // clearPrinter removes the listener again.
            mPrinter.setReceiveEventListener(this);
            // When buffering fails, this leaves mPrinter null, which makes connectPrinter return
            // false straight away.
            createReceiptData();
            // connectPrinter has already shown its own alert for a failed connect or transaction.
            // Here the buffer is dropped and the listener is told false with an empty warning.
            if (!connectPrinter()) {
                clearPrinter();
                listener.onPrintReceived(false, "");
                return;
            }
            // Read after beginTransaction, so the status belongs to the connected printer before
            // anything is sent.
            PrinterStatusInfo status = mPrinter.getStatus();
            // An offline or unconnected printer ends the attempt without an alert; the listener
            // hears that nothing was printed.
            if (!isPrintable(status)) {
                // printReceivedWithWarning returns before calling the listener when status is
                // null, so only a non-null status reaches the listener here.
                printReceivedWithWarning(status, false);
                try {
                    // Ends the transaction, disconnects and clears mPrinter. Errors from those SDK
                    // calls are logged inside disconnectPrinter itself.
                    disconnectPrinter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                // sendData only hands the buffered job to the SDK. The printed result, success or
                // error, comes to onPtrReceive through the listener registered above.
                mPrinter.sendData(Printer.PARAM_DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                // Closes the transaction and connection opened by connectPrinter and clears
                // mPrinter before the alert and the false report.
                disconnectPrinter();
                throughErrorMessage(mContext, "Printer error", e.getMessage());
                listener.onPrintReceived(false, "");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for exceptions outside the inner catches, such as a failing Printer
            // constructor or getStatus, or a null slipData read at the top of createReceiptData.
            // It ends any open transaction and drops mPrinter.
            disconnectPrinter();
            clearPrinter();
            throughErrorMessage(mContext, "Printer error", e.getMessage());
        }
    }

    /**
     * Buffers every command before any connection is made. When is_estimate_2 is false, the buffer
     * holds an itemised "ESTIMATE ONLY" slip and a "BILL DETAILS" summary slip, each ending in a
     * cut. One more slip always follows, titled by is_estimate_2. Any exception stops the
     * buffering where it is and shows a "Printing Error" alert without rethrowing. The printer is
     * then cleared, so the caller connects to nothing and sends nothing.
     */
    private void createReceiptData() {
        // Read before the try, so a null slipData throws out to runPrintReceiptSequence rather
        // than to the catch below. Each section prints only when its setting's visible field
        // equals "1", ignoring case. A null setting or visible value throws and ends buffering
        // through the catch.
        final SlipData.ModelVisibleSettings visibleSettings = slipData.visibleSettings;

        try {
            // One timestamp is formatted once, so every slip of the job shows the same time. The
            // pattern gives day-month-year, a 12-hour clock and an AM/PM marker in the device's
            // default locale.
            Date myDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy, hh:mm a", Locale.getDefault());
            String date_string = simpleDateFormat.format(myDate);

            if (!is_estimate_2) {
                // elements from top
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                mPrinter.addTextSize(2, 2);
                mPrinter.addCommand(EPH.FontStyle.BOLD);
                mPrinter.addTextSmooth(Printer.TRUE);
                mPrinter.addText("ESTIMATE ONLY\n");
                mPrinter.addFeedLine(2);

                mPrinter.addTextSize(1, 1);
                mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                mPrinter.addCommand(EPH.FontStyle.NON_BOLD);

                // Header rows have two columns: the label with " : " appended, aligned right with
                // weight FOUR, and the value aligned left with weight SIX.
                if (visibleSettings.date.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.date.custom_label + " : ", date_string},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                if (visibleSettings.category.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.category.custom_label + " : ", slipData.category},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                if (visibleSettings.stock_no.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.stock_no.custom_label + " : ", slipData.stock_no},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                if (visibleSettings.desc.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.desc.custom_label + " : ", slipData.desc},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                // A full-width dashed rule separates the header rows from the weights.
                mPrinter.addTextAlign(EPH.Alignment.CENTER);
                mPrinter.addText("-----------------------------------------------\n");
                mPrinter.addTextAlign(EPH.Alignment.LEFT);

                if (visibleSettings.gross_wt.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.gross_wt.custom_label + " : ", slipData.gross_wt},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                if (visibleSettings.net_wt.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.net_wt.custom_label + " : ", slipData.net_wt},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                mPrinter.addFeedLine(1);

                // One row per metal, built by metalRow: the label, the rounded rate times the
                // weight, and the metal plus VA amount. metalList must not be null, even when it
                // is empty.
                if (visibleSettings.metals.visible.equalsIgnoreCase("1"))
                    if (slipData.metalList.size() > 0) {
                        for (int i = 0; i < slipData.metalList.size(); i++) {
                            EPH.printColumnsString(mPrinter,
                                    metalRow(slipData.metalList.get(i)),
                                    new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.FOUR, SPH.WidthWeight.TWO},
                                    new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT, SPH.Alignment.RIGHT},
                                    new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                        }
                    }

                // Left out when making is null, even if its setting is visible.
                if (visibleSettings.making.visible.equalsIgnoreCase("1"))
                    if (slipData.making != null) {
                        EPH.printColumnsString(mPrinter,
                                makingRow(visibleSettings.making.custom_label, slipData.making),
                                new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.FOUR, SPH.WidthWeight.TWO},
                                new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT, SPH.Alignment.RIGHT},
                                new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                    }

                mPrinter.addFeedLine(1);

                // The label comes from display_string in upper case, not from a custom label. The
                // feed after the row depends only on the visibility setting, so it is added even
                // when lumsum is null.
                if (visibleSettings.lumsum.visible.equalsIgnoreCase("1")) {
                    if (slipData.lumsum != null) {
                        String amount = JfNumberFormatter.formatMoney(slipData.lumsum.change_amount);
                        EPH.printColumnsString(mPrinter,
                                new String[]{slipData.lumsum.display_string.toUpperCase() + " : ", amount},
                                new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.SIX},
                                new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT},
                                new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                    }
                    mPrinter.addFeedLine(1);
                }


                // Five columns per material with fractional width weights, hence
                // printColumnsStringDouble; materialList must not be null.
                if (visibleSettings.mats.visible.equalsIgnoreCase("1"))
                    if (slipData.materialList.size() > 0) {
                        for (int i = 0; i < slipData.materialList.size(); i++) {
                            EPH.printColumnsStringDouble(mPrinter,
                                    materialRow(slipData.materialList.get(i)),
                                    new double[]{SPH.WidthWeight.TWOPFIVE, SPH.WidthWeight.ONEPFIVE, SPH.WidthWeight.TWOPFIVE, SPH.WidthWeight.ONEPFIVE, SPH.WidthWeight.TWO},
                                    new int[]{SPH.Alignment.LEFT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT},
                                    new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                        }
                    }

                mPrinter.addCommand(new byte[]{0x1b, 0x21, 0x00});
                mPrinter.addTextAlign(EPH.Alignment.LEFT);
                mPrinter.addFeedLine(2);
                mPrinter.addTextSize(1, 1);

                // On the itemised slips the totals use equal FIVE weights, with the label on the
                // left and the amount on the right, both bold.
                if (visibleSettings.subtotal.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.subtotal.custom_label + " : ", JfNumberFormatter.formatMoney(slipData.change_subtotal)},
                            new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                            new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});

                if (visibleSettings.tax.visible.equalsIgnoreCase("1")) {
                    String tax_label = "";

                    // A percent of exactly "0" drops both the percentage and the " : " suffix from
                    // the label. Otherwise label "Tax" and percent "18" give "Tax (18%) : ".
                    // change_tax_percent must not be null.
                    if (slipData.change_tax_percent.equalsIgnoreCase("0")) {
                        tax_label = visibleSettings.tax.custom_label;
                    } else {
                        tax_label = visibleSettings.tax.custom_label + " (" + slipData.change_tax_percent + "%) : ";
                    }

                    // Tax is formatted with formatTaxMoney and the grand total with formatGtMoney,
                    // while the other amounts use formatMoney.
                    EPH.printColumnsString(mPrinter,
                            new String[]{tax_label, JfNumberFormatter.formatTaxMoney(slipData.change_tax)},
                            new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                            new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});
                }

                if (visibleSettings.grand_total.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.grand_total.custom_label + " : ", JfNumberFormatter.formatGtMoney(slipData.change_grand_total)},
                            new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                            new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});

                mPrinter.addTextSize(1, 1);
                mPrinter.addTextAlign(EPH.Alignment.CENTER);
                mPrinter.addText("-----------------------------------------------\n");
                mPrinter.addTextAlign(EPH.Alignment.LEFT);

                // Terms lines come from the shared settings map. The count key gives n, and the
                // keys ending _line_1 to _line_n give the texts, each on its own line. A count
                // that is not an integer throws NumberFormatException, which ends buffering
                // through the catch below. Zero or a negative count prints no lines.
                if ((SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines") != null)) {
                    int tnc_lines = Integer.parseInt(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines"));
                    for (int i = 0; i < tnc_lines; i++) {
                        String line = SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_line_" + (i + 1));
                        mPrinter.addText(line + "\n");
                    }
                }
                mPrinter.addFeedLine(2);
                // A cut with feed ends the itemised slip; the bill details slip follows in the
                // same buffer.
                mPrinter.addCut(Printer.CUT_FEED);

                // The bill details slip repeats the header rows. In place of the itemised lines it
                // prints one amount per section, with both columns aligned right.
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                mPrinter.addTextSize(2, 2);
                mPrinter.addCommand(EPH.FontStyle.BOLD);
                mPrinter.addTextSmooth(Printer.TRUE);
                mPrinter.addText("BILL DETAILS\n");
                mPrinter.addFeedLine(2);

                mPrinter.addTextSize(1, 1);
                mPrinter.addTextAlign(Printer.ALIGN_LEFT);
                mPrinter.addCommand(EPH.FontStyle.NON_BOLD);


                if (visibleSettings.date.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.date.custom_label + " : ", date_string},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                if (visibleSettings.category.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.category.custom_label + " : ", slipData.category},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                if (visibleSettings.stock_no.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.stock_no.custom_label + " : ", slipData.stock_no},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                if (visibleSettings.desc.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.desc.custom_label + " : ", slipData.desc},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

                mPrinter.addTextAlign(EPH.Alignment.CENTER);
                mPrinter.addText("-----------------------------------------------\n");
                mPrinter.addTextAlign(EPH.Alignment.LEFT);
                mPrinter.addTextSize(1, 1);

                /* MATERIALS */
                if (visibleSettings.metals.visible.equalsIgnoreCase("1")) {
                    // The metal total sums change_amount only, without the change_va_amount that
                    // metalRow adds; VA appears in its own row below. For example, "52000" and
                    // "31000" give 83000.0, passed to formatMoney as "83000.0". The row prints
                    // whenever metals is visible, showing zero when the list is empty.
                    double m_total = 0;
                    if (slipData.metalList.size() > 0) {
                        for (SlipData.MetalDetails mdl : slipData.metalList) {
                            m_total += pd(mdl.change_amount);
                        }
                    }
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.metals.custom_label + " : ", JfNumberFormatter.formatMoney(m_total + "")},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                }

                // Every material group prints, with no visibility check, and materialGroupList
                // must not be null. Each group total is recomputed here and written back into the
                // SlipData as a string such as "1500.0", replacing any earlier value.
                for (SlipData.MaterialGroup group : slipData.materialGroupList) {
                    group.groupTotal = "" + getMaterialListTotal(group.mdl);

                    EPH.printColumnsString(mPrinter,
                            new String[]{group.name + " : ", JfNumberFormatter.formatMoney(group.groupTotal)},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                }

                if (visibleSettings.making.visible.equalsIgnoreCase("1"))
                    if (slipData.making != null) {
                        EPH.printColumnsString(mPrinter,
                                new String[]{visibleSettings.making.custom_label + " : ", JfNumberFormatter.formatMoney(slipData.making.change_amount)},
                                new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                                new int[]{EPH.Alignment.RIGHT, EPH.Alignment.RIGHT},
                                new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                    }

                // Unlike the other lists, vaList is checked for null. The VA row is left out when
                // the list is null or empty, and the amounts of all entries are summed into one
                // figure.
                if (visibleSettings.va.visible.equalsIgnoreCase("1"))
                    if (slipData.vaList != null && slipData.vaList.size() > 0) {
                        double v_total = 0;
                        for (SlipData.VA va : slipData.vaList) {
                            v_total += pd(va.change_amount);
                        }
                        EPH.printColumnsString(mPrinter,
                                new String[]{visibleSettings.va.custom_label + " : ", JfNumberFormatter.formatMoney(v_total + "")},
                                new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                                new int[]{EPH.Alignment.RIGHT, EPH.Alignment.RIGHT},
                                new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                    }

                // Unlike the itemised slips, no feed line follows the lump-sum row here.
                if (visibleSettings.lumsum.visible.equalsIgnoreCase("1")) {
                    if (slipData.lumsum != null) {
                        String amount = JfNumberFormatter.formatMoney(slipData.lumsum.change_amount);
                        EPH.printColumnsString(mPrinter,
                                new String[]{slipData.lumsum.display_string.toUpperCase() + " : ", amount},
                                new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.SIX},
                                new int[]{SPH.Alignment.RIGHT, SPH.Alignment.RIGHT},
                                new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                    }
                }

                // On this slip the totals use FOUR and SIX weights with both columns aligned
                // right, matching the section rows above.
                if (visibleSettings.subtotal.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.subtotal.custom_label + " : ", JfNumberFormatter.formatMoney(slipData.change_subtotal)},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});

                if (visibleSettings.tax.visible.equalsIgnoreCase("1")) {
                    String tax_label = "";

                    if (slipData.change_tax_percent.equalsIgnoreCase("0")) {
                        tax_label = visibleSettings.tax.custom_label;
                    } else {
                        tax_label = visibleSettings.tax.custom_label + " (" + slipData.change_tax_percent + "%) : ";
                    }

                    EPH.printColumnsString(mPrinter,
                            new String[]{tax_label, JfNumberFormatter.formatTaxMoney(slipData.change_tax)},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});
                }

                if (visibleSettings.grand_total.visible.equalsIgnoreCase("1"))
                    EPH.printColumnsString(mPrinter,
                            new String[]{visibleSettings.grand_total.custom_label + " : ", JfNumberFormatter.formatGtMoney(slipData.change_grand_total)},
                            new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                            new int[]{EPH.Alignment.RIGHT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});

                mPrinter.addTextSize(1, 1);
                mPrinter.addTextAlign(EPH.Alignment.CENTER);
                mPrinter.addText("-----------------------------------------------\n");
                mPrinter.addTextAlign(EPH.Alignment.LEFT);


                if ((SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines") != null)) {
                    int tnc_lines = Integer.parseInt(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines"));
                    for (int i = 0; i < tnc_lines; i++) {
                        String line = SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_line_" + (i + 1));
                        mPrinter.addText(line + "\n");
                    }
                }

                // Only the bill details slip adds a second rule after the terms.
                mPrinter.addTextAlign(EPH.Alignment.CENTER);
                mPrinter.addText("-----------------------------------------------\n");
                mPrinter.addTextAlign(EPH.Alignment.LEFT);
                mPrinter.addFeedLine(2);
                mPrinter.addCut(Printer.CUT_FEED);
            }

            // This last slip is built whatever is_estimate_2 holds. Only its title changes, and
            // its rows repeat the layout of the itemised slip.
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            mPrinter.addTextSize(2, 2);
            mPrinter.addCommand(EPH.FontStyle.BOLD);
            mPrinter.addTextSmooth(Printer.TRUE);

            if (is_estimate_2) {
                mPrinter.addText("ESTIMATE ONLY\n");
            } else {
                mPrinter.addText("FINAL ESTIMATE ONLY\n");
            }

            mPrinter.addFeedLine(2);

            mPrinter.addTextSize(1, 1);
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            mPrinter.addCommand(EPH.FontStyle.NON_BOLD);


            if (visibleSettings.date.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.date.custom_label + " : ", date_string},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

            if (visibleSettings.category.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.category.custom_label + " : ", slipData.category},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

            if (visibleSettings.stock_no.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.stock_no.custom_label + " : ", slipData.stock_no},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

            if (visibleSettings.desc.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.desc.custom_label + " : ", slipData.desc},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

            mPrinter.addTextAlign(EPH.Alignment.CENTER);
            mPrinter.addText("-----------------------------------------------\n");
            mPrinter.addTextAlign(EPH.Alignment.LEFT);

            if (visibleSettings.gross_wt.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.gross_wt.custom_label + " : ", slipData.gross_wt},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

            if (visibleSettings.net_wt.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.net_wt.custom_label + " : ", slipData.net_wt},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});

            mPrinter.addFeedLine(1);

            if (visibleSettings.metals.visible.equalsIgnoreCase("1"))
                if (slipData.metalList.size() > 0) {
                    for (int i = 0; i < slipData.metalList.size(); i++) {
                        EPH.printColumnsString(mPrinter,
                                metalRow(slipData.metalList.get(i)),
                                new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.FOUR, SPH.WidthWeight.TWO},
                                new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT, SPH.Alignment.RIGHT},
                                new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                    }
                }

            if (visibleSettings.making.visible.equalsIgnoreCase("1"))
                if (slipData.making != null) {
                    EPH.printColumnsString(mPrinter,
                            makingRow(visibleSettings.making.custom_label, slipData.making),
                            new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.FOUR, SPH.WidthWeight.TWO},
                            new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT, SPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                }

            mPrinter.addFeedLine(1);

            if (visibleSettings.lumsum.visible.equalsIgnoreCase("1")) {
                if (slipData.lumsum != null) {
                    String amount = JfNumberFormatter.formatMoney(slipData.lumsum.change_amount);
                    EPH.printColumnsString(mPrinter,
                            new String[]{slipData.lumsum.display_string.toUpperCase() + " : ", amount},
                            new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.SIX},
                            new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                }

                mPrinter.addFeedLine(1);
            }


            if (visibleSettings.mats.visible.equalsIgnoreCase("1"))
                if (slipData.materialList.size() > 0) {
                    for (int i = 0; i < slipData.materialList.size(); i++) {
                        EPH.printColumnsStringDouble(mPrinter,
                                materialRow(slipData.materialList.get(i)),
                                new double[]{SPH.WidthWeight.TWOPFIVE, SPH.WidthWeight.ONEPFIVE, SPH.WidthWeight.TWOPFIVE, SPH.WidthWeight.ONEPFIVE, SPH.WidthWeight.TWO},
                                new int[]{SPH.Alignment.LEFT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT},
                                new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                    }
                }

            mPrinter.addFeedLine(2);
            mPrinter.addTextSize(1, 1);

            if (visibleSettings.subtotal.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.subtotal.custom_label + " : ", JfNumberFormatter.formatMoney(slipData.change_subtotal)},
                        new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                        new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                        new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});

            if (visibleSettings.tax.visible.equalsIgnoreCase("1")) {
                String tax_label = "";

                if (slipData.change_tax_percent.equalsIgnoreCase("0")) {
                    tax_label = visibleSettings.tax.custom_label;
                } else {
                    tax_label = visibleSettings.tax.custom_label + " (" + slipData.change_tax_percent + "%) : ";
                }

                EPH.printColumnsString(mPrinter,
                        new String[]{tax_label, JfNumberFormatter.formatTaxMoney(slipData.change_tax)},
                        new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                        new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                        new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});
            }

            if (visibleSettings.grand_total.visible.equalsIgnoreCase("1"))
                EPH.printColumnsString(mPrinter,
                        new String[]{visibleSettings.grand_total.custom_label + " : ", JfNumberFormatter.formatGtMoney(slipData.change_grand_total)},
                        new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                        new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                        new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});

            mPrinter.addTextSize(1, 1);
            mPrinter.addTextAlign(EPH.Alignment.CENTER);
            mPrinter.addText("-----------------------------------------------\n");
            mPrinter.addTextAlign(EPH.Alignment.LEFT);


            // The same numbered terms lines as on the earlier slips, with the same parsing rules
            // for the count.
            if ((SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines") != null)) {
                int tnc_lines = Integer.parseInt(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines"));
                for (int i = 0; i < tnc_lines; i++) {
                    String line = SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_line_" + (i + 1));
                    mPrinter.addText(line + "\n");
                }
            }

            mPrinter.addFeedLine(2);
            // After this cut the buffer holds the whole job. Nothing reaches the printer until
            // runPrintReceiptSequence calls sendData.
            mPrinter.addCut(Printer.CUT_FEED);

        } catch (Exception e) {
            e.printStackTrace();
            throughErrorMessage(mContext, "Printing Error", e.getLocalizedMessage());
            clearPrinter();
        }

    }

    /**
     * Drops the command buffer, detaches the receive listener and forgets the printer. Because of
     * the null check, a second call does nothing, and several failure paths do call it after
     * disconnectPrinter has already cleared the printer.
     */
    private void clearPrinter() {
        if (mPrinter == null) return;
        mPrinter.clearCommandBuffer();
        mPrinter.setReceiveEventListener(null);
        mPrinter = null;
    }


    /**
     * Opens the connection and then begins a transaction. Both steps show a "Printer not
     * connected" alert when they throw. Returns false when there is no printer, connect throws or
     * the transaction cannot begin.
     */
    private boolean connectPrinter() {
        if (mPrinter == null) return false;
        try {
            // PARAM_DEFAULT leaves the connect timeout to the SDK default.
            mPrinter.connect(printerIP, Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            throughErrorMessage(mContext, "Printer not connected", e.getMessage());
            e.printStackTrace();
            return false;
        }

        // Records whether the transaction opened, so that a failure can close the connection that
        // connect just made.
        boolean isBeginTransaction = false;
        try {
            mPrinter.beginTransaction();
            isBeginTransaction = true;
        } catch (Exception e) {
            throughErrorMessage(mContext, "Printer not connected", e.getMessage());
            e.printStackTrace();
        }

        // Both outcomes of disconnect return false; its catch only adds a second alert to the one
        // already shown.
        if (!isBeginTransaction) {
            try {
                mPrinter.disconnect();
            } catch (Epos2Exception e) {
                e.printStackTrace();
                throughErrorMessage(mContext, "Printer not connected", e.getMessage());
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Ends the transaction, then disconnects, each in its own try so that a failed endTransaction
     * still lets disconnect run; then clears mPrinter. Errors are only logged, through posts to
     * the UI thread, so mContext must be an Activity. It runs on the constructing thread on
     * failure paths and on a new thread after onPtrReceive.
     */
    private void disconnectPrinter() {
        if (mPrinter == null) return;

        try {
            mPrinter.endTransaction();
        } catch (final Exception e) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    e.printStackTrace();
                }
            });
        }

        try {
            mPrinter.disconnect();
        } catch (final Exception e) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    e.printStackTrace();
                }
            });
        }

        clearPrinter();
    }

    /**
     * Printable means the status exists and neither the connection flag nor the online flag is
     * FALSE. Other conditions, such as an open cover or missing paper, are not checked here.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            return false;
        }

        if (status.getConnection() == Printer.FALSE) {
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            return false;
        }

        return true;
    }

    /**
     * Called by the SDK when the sent job finishes. The alerts and the listener call are posted to
     * the UI thread, and disconnecting is then moved to a new thread so that endTransaction and
     * disconnect don't run on it. On any code other than success, only the status alert is shown
     * and the listener is not called.
     */
    @Override
    public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
                if (code == Epos2CallbackCode.CODE_SUCCESS) {
                    printReceivedWithWarning(status, true);
                } else {
                    throughErrorMessage(mContext, status);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        disconnectPrinter();
                    }
                }).start();
            }
        });
    }

    /**
     * Builds the alert text by adding a localized message for each problem found in status, in a
     * fixed order and with no separator between them. Autocutter and need-recover texts are added
     * together, and each overheat cause adds the overheat text followed by the part that
     * overheated. When no check matches, the alert shows an empty message. Strings come from
     * mContext, while the alert uses ctx.
     */
    private void throughErrorMessage(Context ctx, PrinterStatusInfo status) {
        String msg = "";

        if (status.getOnline() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg += mContext.getString(R.string.handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg += mContext.getString(R.string.handlingmsg_err_receipt_end);
        }
        // Paper feed in progress and the panel switch being on share one message.
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg += mContext.getString(R.string.handlingmsg_err_paper_feed);
        }
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_autocutter);
            msg += mContext.getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_unrecover);
        }

        // Auto-recover causes are read only when the error status is AUTORECOVER_ERR.
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                msg += mContext.getString(R.string.handlingmsg_err_wrong_paper);
            }
        }

        // Only BATTERY_LEVEL_0 counts as an error here; BATTERY_LEVEL_1 is reported as a warning
        // by printReceivedWithWarning.
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg += mContext.getString(R.string.handlingmsg_err_battery_real_end);
        }

        // Same alert type and single dismiss button as the titled variant below, with a fixed
        // PRINTER ERROR title.
        JfAlerts.with(ctx)
                .setAlertType(2)
                .setTitle(true, "PRINTER ERROR")
                .setMessage(true, msg)
                .setPrimaryButton(true, "dismiss")
                .show();
    }



    /**
     * Alert with a title chosen by the caller, used for connect, send and buffering failures. msg
     * is usually an exception's message.
     */
    private void throughErrorMessage(Context ctx, String title, String msg) {
        JfAlerts.with(ctx)
                .setAlertType(2)
                .setTitle(true, title)
                .setMessage(true, msg)
                .setPrimaryButton(true, "dismiss")
                .show();
    }


    /**
     * Both warnings are joined with no separator, and the title stays empty when neither applies.
     * The listener hears whether the job was printed.
     */
    private void printReceivedWithWarning(PrinterStatusInfo status, boolean isSuccess) {
        // A null status returns here, so the listener is not called.
        if (status == null) {
            return;
        }
        String title = "";
        // Example: paper near end together with BATTERY_LEVEL_1 gives the two texts run together
        // in one title.
        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            title += "Paper going to be end";
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            title += "please connect charger battery is low";
        }

        listener.onPrintReceived(isSuccess, title);
    }

    /**
     * Parses an amount after TextUtil.getNumericString has processed it. If the result does not
     * parse, Double.parseDouble throws NumberFormatException, which inside createReceiptData ends
     * buffering through its catch.
     */
    private static Double pd(String s) {
        return Double.parseDouble(TextUtil.getNumericString(s));
    }

    /**
     * The texts of a metal row of the itemised slip, which the Sunmi slip prints too. The rate is
     * rounded to a whole number with Math.round, where halves go up, and the weight is printed
     * exactly as stored: change_rate "5423.6" with weight "10.5" prints "5424 * 10.5". The amount
     * is metal amount plus VA amount, added as doubles and then turned back into a string: 52000 +
     * 3000 is passed to formatMoney as "55000.0".
     */
    public static String[] metalRow(SlipData.MetalDetails mdl) {
        // Math.round of a double returns a long, so the rate prints without decimals.
        String rate = "" + Math.round(pd(mdl.change_rate)) + " * " + mdl.weight;
        String amount = JfNumberFormatter.formatMoney("" + (pd(mdl.change_amount) + pd(mdl.change_va_amount)));
        return new String[]{mdl.label + " : ", rate, amount};
    }

    /** The making row of the itemised slip under its label: rounded rate * weight, and the amount. */
    public static String[] makingRow(String label, SlipData.MakingDetail making) {
        // Same rate rounding as metalRow, but the amount is change_amount alone, with no VA added.
        String rate = "" + Math.round(pd(making.change_rate)) + " * " + making.weight;
        return new String[]{label + " : ", rate, JfNumberFormatter.formatMoney(making.change_amount)};
    }

    /**
     * The texts of a material row of the itemised slip: the name cut to round(TWOPFIVE * 4.8)
     * characters for its column (the SlipData keeps the whole name); the pieces as "3pc", left
     * empty when blank or "0" (piece must not be null); cts with "ct" for "Carat" in any case, else
     * wt with "gm"; the rounded rate; the amount.
     */
    public static String[] materialRow(SlipData.MaterialDetails mdl) {
        // calc_type compared ignoring case picks cts or wt for the weight column, so "CARAT" also
        // prints in carats.
        String piece = mdl.piece.trim().length() <= 0 || mdl.piece.trim().equalsIgnoreCase("0") ? "" : mdl.piece + "pc";
        String weight = mdl.calc_type.equalsIgnoreCase("Carat") ? mdl.cts + "ct" : mdl.wt + "gm";
        String material_name = mdl.material_name;
        if (material_name.length() > (int) Math.round(SPH.WidthWeight.TWOPFIVE * 4.8)) {
            material_name = material_name.substring(0, (int) Math.round(SPH.WidthWeight.TWOPFIVE * 4.8));
        }
        // The rate column is the rounded change_rate with no unit, and the amount is change_amount
        // formatted as money.
        return new String[]{material_name, piece, weight, "" + Math.round(pd(mdl.change_rate)), JfNumberFormatter.formatMoney(mdl.change_amount)};
    }

    /**
     * Sums change_amount over one group's materials through pd; an empty list gives 0.0. Only the
     * bill details slip calls it, and it stores the result as that group's total.
     */
    private double getMaterialListTotal(ArrayList<SlipData.MaterialDetails> m_list) {
        double ret = 0d;
        for (SlipData.MaterialDetails mdl : m_list) {
            ret += pd(mdl.change_amount);
        }
        return ret;
    }
}
