/*
 * Builds an estimate slip from SlipData and prints it on an Epson network printer through the
 * ePOS2 SDK, reporting the outcome to an OnPrintReceivedListener. Constructing the object starts
 * the whole run at once: a Printer is created, the slip is queued into its command buffer, then
 * the class connects to printerIP, opens a transaction, checks the status and sends. Sending is
 * asynchronous, so the result arrives later in onPtrReceive, which notifies the listener or shows
 * an alert and then disconnects on a background thread. The mPrinter field is shared by every step
 * and set to null by clearPrinter once a session ends or fails, which makes later steps return
 * early.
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
import java.util.Date;
import java.util.Locale;

/**
 * Each instance handles one print job, and the job starts inside the constructor. The Context must
 * be an Activity, because onPtrReceive and disconnectPrinter cast it to post work to the UI
 * thread.
 */
public class PrintEstimateEpson implements ReceiveListener {
    private Context mContext;
    /**
     * Holds the live SDK printer only between runPrintReceiptSequence and clearPrinter. Null means
     * there is no session, and connectPrinter, disconnectPrinter and clearPrinter all return early
     * when it is null.
     */
    private Printer mPrinter = null;
    private OnPrintReceivedListener listener;
    private SlipData slipData;
    private String printerIP;
    /**
     * Passed as the first argument of the Printer constructor, which is the printer series in the
     * ePOS2 API.
     */
    private int modelConstant;

    /**
     * Fields are assigned before runPrintReceiptSequence is called because every later step reads
     * them. Any failure is reported through an alert or the listener, never by an exception from
     * the constructor.
     */
    public PrintEstimateEpson(Context mContext, String printerIP, int modelConstant, SlipData slipData, OnPrintReceivedListener listener) {
        this.mContext = mContext;
        this.printerIP = printerIP;
        this.listener = listener;
        this.modelConstant = modelConstant;
        this.slipData = slipData;
        runPrintReceiptSequence();
    }

    /**
     * Runs the steps in a fixed order: create the printer, register this object as the receive
     * listener, fill the buffer, connect, check the status, then send. The listener is registered
     * before the send so that the asynchronous result reaches onPtrReceive.
     */
    private void runPrintReceiptSequence() {
        try {
            // MODEL_ANK selects the alphanumeric language model. If this constructor throws,
            // control goes to the outer catch, where mPrinter is still null, so the cleanup calls
            // there do nothing.
            mPrinter = new Printer(modelConstant, Printer.MODEL_ANK, mContext);
            mPrinter.setReceiveEventListener(this);
            createReceiptData();
            // A false result covers two cases: a refused connection, or a buffer already cleared
            // by createReceiptData, which leaves mPrinter null. In both cases the listener hears
            // failure with an empty message.
            if (connectPrinter()) {
                PrinterStatusInfo status = mPrinter.getStatus();
                // Only the connection and online flags gate the send. Paper or cover problems are
                // not checked here and would surface later through onPtrReceive.
                if (isPrintable(status)) {
                    // On success nothing is disconnected here, because onPtrReceive does that once
                    // the printer reports the job. Only a failed send ends the session at this
                    // point.
                    try {
                        //do print here
                        mPrinter.sendData(Printer.PARAM_DEFAULT);
                    } catch (Exception  e) {
                        e.printStackTrace();
                        throughErrorMessage(mContext, "Printer error", e.getMessage());
                        printReceivedWithWarning(status, false);
                        disconnectPrinter();
                    }
                } else {
                    // printReceivedWithWarning returns without calling the listener when status is
                    // null, so on this path a null status produces no notification.
                    printReceivedWithWarning(status, false);
                    try {
                        disconnectPrinter();
                    } catch (Exception  e) {
                        e.printStackTrace();
                    }
                }
            } else {
                clearPrinter();
                listener.onPrintReceived(false, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            disconnectPrinter();
            clearPrinter();
            throughErrorMessage(mContext, "Printer error", e.getMessage());
        }
    }

    /**
     * Any exception here is caught and shown as an alert without being rethrown. The buffer is
     * then dropped and the printer released, so runPrintReceiptSequence neither connects nor sends.
     */
    private void createReceiptData() {
        // Each section of the slip is printed only when its visible setting equals "1", ignoring
        // case. Any other value hides the section. A null settings object or a null field throws,
        // and the catch below handles it.
        SlipData.ModelVisibleSettings to=slipData.visibleSettings;
        try {
            // The title is printed centred at double width and height in bold, then the size,
            // alignment and weight are reset before the detail rows.
            mPrinter.addTextAlign(EPH.Alignment.CENTER);
            mPrinter.addTextSize(2,2);
            mPrinter.addCommand(EPH.FontStyle.BOLD);
            mPrinter.addTextSmooth(Printer.TRUE);
            mPrinter.addText("ESTIMATE ONLY\n");
            mPrinter.addFeedLine(2);
            mPrinter.addTextSize(1,1);
            mPrinter.addTextAlign(EPH.Alignment.LEFT);
            mPrinter.addCommand(EPH.FontStyle.NON_BOLD);
            // The slip shows the time it was built, not a time from SlipData. For example, it
            // might show 05-03-2024, 02:15 PM, with the AM/PM marker following the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, hh:mm a", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            if(to.date.visible.equalsIgnoreCase("1")){
            // Label/value rows share one layout: the label is right-aligned in the FOUR-weight
            // column and the value is left-aligned in the SIX-weight column, so the colons line
            // up.
            EPH.printColumnsString(mPrinter, new String[] {to.date.custom_label+" : ",
                            currentDateandTime},
                    new int[] {EPH.WidthWeight.FOUR,EPH.WidthWeight.SIX},
                    new int[] {EPH.Alignment.RIGHT,EPH.Alignment.LEFT},
                    new int[] {EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});}
            if(to.category.visible.equalsIgnoreCase("1")) {

                EPH.printColumnsString(mPrinter, new String[]{to.category.custom_label + " : ",
                                slipData.category},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
            }
            if(to.stock_no.visible.equalsIgnoreCase("1")){
            EPH.printColumnsString(mPrinter, new String[] {to.stock_no.custom_label+" : ",
                            slipData.stock_no},
                    new int[] {EPH.WidthWeight.FOUR,EPH.WidthWeight.SIX},
                    new int[] {EPH.Alignment.RIGHT,EPH.Alignment.LEFT},
                    new int[] {EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});}
            if (to.desc.visible.equalsIgnoreCase("1")) {
                EPH.printColumnsString(mPrinter, new String[]{to.desc.custom_label + " : ",
                                slipData.desc},
                        new int[]{EPH.WidthWeight.FOUR, EPH.WidthWeight.SIX},
                        new int[]{EPH.Alignment.RIGHT, EPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
            }
            // The dashed rule separates the identification rows above it from the weight rows
            // below it.
            mPrinter.addTextAlign(EPH.Alignment.CENTER);
            mPrinter.addText("-----------------------------------------------\n");
            mPrinter.addTextAlign(EPH.Alignment.LEFT);
            if(to.gross_wt.visible.equalsIgnoreCase("1")){
            EPH.printColumnsString(mPrinter, new String[] {to.gross_wt.custom_label+" : ",
                            slipData.gross_wt},
                    new int[] {EPH.WidthWeight.FOUR,EPH.WidthWeight.SIX},
                    new int[] {EPH.Alignment.RIGHT,EPH.Alignment.LEFT},
                    new int[] {EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});}
            if(to.net_wt.visible.equalsIgnoreCase("1")){
            EPH.printColumnsString(mPrinter, new String[] {to.net_wt.custom_label+" : ",
                            slipData.net_wt},
                    new int[] {EPH.WidthWeight.FOUR,EPH.WidthWeight.SIX},
                    new int[] {EPH.Alignment.RIGHT,EPH.Alignment.LEFT},
                    new int[] {EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});}
            //metal details and making charge
            mPrinter.addFeedLine(1);
            // A null metalList throws here. The size check only skips the loop for an empty list.
            if(to.metals.visible.equalsIgnoreCase("1")&&slipData.metalList.size()>0) {
                for (int i = 0; i < slipData.metalList.size(); i++) {
                    SlipData.MetalDetails m = slipData.metalList.get(i);
                    // The rate is rounded to a whole number and joined with the weight as plain
                    // text. For example, a rate parsed as 5432.6 with weight 10.5 prints as 5433 *
                    // 10.5.
                    String rate = ""+Math.round(pd(m.change_rate));
                    rate += " * "+m.weight;
                    // The value column adds the metal amount and the VA amount before formatting.
                    // For example, 57000 and 3000 become the string 60000.0, which is then passed
                    // to formatMoney.
                    String value = JfNumberFormatter.formatMoney(""+(pd(m.change_amount)+pd(m.change_va_amount)));
                    // Three-column row: the label on the right in a FOUR-weight column, the rate
                    // expression on the left in a FOUR-weight column, and the amount on the right
                    // in a TWO-weight column.
                    EPH.printColumnsString(mPrinter, new String[]{m.label+" : ",rate,value},
                            new int[]{SPH.WidthWeight.FOUR,SPH.WidthWeight.FOUR ,SPH.WidthWeight.TWO },
                            new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT ,SPH.Alignment.RIGHT },
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
                }
            }
            // Uses the same rate-times-weight layout as a metal row, but the amount is
            // change_amount alone, with no VA added.
            if(to.making.visible.equalsIgnoreCase("1")&&!(slipData.making==null)){
                String rate = ""+Math.round(pd(slipData.making.change_rate));
                rate += " * "+slipData.making.weight;
                String value = JfNumberFormatter.formatMoney(slipData.making.change_amount);
                EPH.printColumnsString(mPrinter, new String[]{to.making.custom_label+" : ",rate,value},
                        new int[]{SPH.WidthWeight.FOUR,SPH.WidthWeight.FOUR ,SPH.WidthWeight.TWO },
                        new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT ,SPH.Alignment.RIGHT },
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
            }
            mPrinter.addFeedLine(1);
            //lumsum
            if(to.lumsum.visible.equalsIgnoreCase("1")&&!(slipData.lumsum==null)) {
                String value = JfNumberFormatter.formatMoney(slipData.lumsum.change_amount);
                EPH.printColumnsString(mPrinter, new String[]{slipData.lumsum.display_string.toUpperCase() + " : ",
                                value},
                        new int[]{SPH.WidthWeight.FOUR, SPH.WidthWeight.SIX},
                        new int[]{SPH.Alignment.RIGHT, SPH.Alignment.LEFT},
                        new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD});
            }
            mPrinter.addFeedLine(1);
        /*Materials*/
            if(to.mats.visible.equalsIgnoreCase("1")&&slipData.materialList.size()>0) {
                for (int i = 0; i < slipData.materialList.size(); i++) {
                    SlipData.MaterialDetails mt = slipData.materialList.get(i);
                    String tp = "";
                    // The piece column stays empty when the piece count is blank or "0". Otherwise
                    // a count of 2 prints as 2pc. A null piece throws here.
                    if (mt.piece.trim().length() > 0 && !mt.piece.trim().equalsIgnoreCase("0")) {
                        tp = mt.piece + "pc";
                    }
                    String wt = "";
                    // The weight unit depends on calc_type. For example, "Carat" with cts 0.5
                    // prints 0.5ct, and any other type with wt 1.2 prints 1.2gm.
                    if (mt.calc_type.equalsIgnoreCase("Carat")) {
                        wt = mt.cts + "ct";
                    } else {
                        wt = mt.wt + "gm";
                    }
                    // The name limit is derived from the TWOPFIVE column weight scaled by 4.8
                    // characters per weight unit and rounded.
                    int namesize = (int) Math.round(SPH.WidthWeight.TWOPFIVE * 4.8);
                    if (mt.material_name.length() > namesize) {
                        // The shortened name is written back into the MaterialDetails object, so
                        // the caller's SlipData keeps the truncated name after printing.
                        mt.material_name = mt.material_name.substring(0, (int) Math.round(SPH.WidthWeight.TWOPFIVE * 4.8));
                    }
                    String rate = "";
                    if (tp != "") {
                        rate = String.valueOf(Math.round(pd(mt.change_rate)));
                    } else {
                        rate = String.valueOf(Math.round(pd(mt.change_rate)));
                    }
                    // Five columns per material: name, pieces, weight with unit, rounded rate and
                    // formatted amount. The name is left-aligned and the rest are right-aligned.
                    // The rate is recomputed inline from change_rate.
                    EPH.printColumnsStringDouble(mPrinter, new String[]{mt.material_name, tp, wt, String.valueOf(Math.round(pd(mt.change_rate))),JfNumberFormatter.formatMoney(mt.change_amount)},
                            new double[]{SPH.WidthWeight.TWOPFIVE, SPH.WidthWeight.ONEPFIVE, SPH.WidthWeight.TWOPFIVE, SPH.WidthWeight.ONEPFIVE,SPH.WidthWeight.TWO},
                            new int[]{SPH.Alignment.LEFT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT,SPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD, EPH.FontType.NON_BOLD,EPH.FontType.NON_BOLD});
                }
            }
            byte[] font_normsize = {27, 33,0};
            // A raw command sent to the printer before the totals. The alignment and size calls
            // that follow reset the layout explicitly.
            mPrinter.addCommand(font_normsize);
            mPrinter.addTextAlign(EPH.Alignment.LEFT);

            mPrinter.addFeedLine(2);
            mPrinter.addTextSize(1,1);
            // Totals use equal FIVE-weight columns in bold, with the label on the left and the
            // amount on the right, unlike the detail rows above.
            if(to.subtotal.visible.equalsIgnoreCase("1")) {
                EPH.printColumnsString(mPrinter, new String[]{to.subtotal.custom_label+" : ",
                                JfNumberFormatter.formatMoney(slipData.change_subtotal)},
                        new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                        new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                        new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});
            }

            if(to.tax.visible.equalsIgnoreCase("1")) {
                    String tax_label="";
                    // A percentage of exactly "0" prints the bare custom label with no colon.
                    // Otherwise, for example, a label GST with 3 gives GST (3%) : in front of the
                    // amount.
                    if(slipData.change_tax_percent.equalsIgnoreCase("0"))
                    {
                        tax_label = to.tax.custom_label;
                    }
                    else
                    {
                        tax_label = to.tax.custom_label+" ("+slipData.change_tax_percent+"%) : ";
                    }
                    EPH.printColumnsString(mPrinter, new String[]{tax_label,
                                    JfNumberFormatter.formatTaxMoney(slipData.change_tax)},
                            new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                            new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                            new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});
            }
            if (to.grand_total.visible.equalsIgnoreCase("1")) {
                EPH.printColumnsString(mPrinter, new String[]{to.grand_total.custom_label + " : ",
                                JfNumberFormatter.formatGtMoney(slipData.change_grand_total)},
                        new int[]{EPH.WidthWeight.FIVE, EPH.WidthWeight.FIVE},
                        new int[]{EPH.Alignment.LEFT, EPH.Alignment.RIGHT},
                        new int[]{EPH.FontType.BOLD, EPH.FontType.BOLD});
            }
            mPrinter.addTextSize(1, 1);
            mPrinter.addTextAlign(EPH.Alignment.CENTER);
            mPrinter.addText("-----------------------------------------------\n");
            mPrinter.addTextAlign(EPH.Alignment.LEFT);

            //////TERMS & CONDITIONS//////
                if (SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines")!=null){
                    int tnc_lines=Integer.parseInt(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines"));
                    for (int k=0;k<tnc_lines;k++) {
                        String tnc=SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_line_"+(k+1));
                        mPrinter.addText(tnc+"\n");
                    }

                }

            mPrinter.addFeedLine(2);
            // CUT_FEED feeds the paper to the cutter before cutting, so the last lines are not cut
            // off.
            mPrinter.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            // After clearPrinter, mPrinter is null, so runPrintReceiptSequence sees connectPrinter
            // fail and reports failure to the listener.
            e.printStackTrace();
            throughErrorMessage(mContext, "Printing Error", e.getLocalizedMessage());
            clearPrinter();
        }
    }

    /**
     * Drops queued commands, unregisters this listener and releases the reference. It does not
     * disconnect, so callers with an open connection use disconnectPrinter, which ends by calling
     * this method.
     */
    private void clearPrinter() {
        if (mPrinter == null) {
            return;
        }

        mPrinter.clearCommandBuffer();

        mPrinter.setReceiveEventListener(null);

        mPrinter = null;
    }

    /**
     * Returns true only when both connect and beginTransaction succeed. Each failure shows a
     * "Printer not connected" alert before returning false.
     */
    private boolean connectPrinter() {
        boolean isBeginTransaction = false;

        if (mPrinter == null) {
            return false;
        }

        try {
            mPrinter.connect(printerIP, Printer.PARAM_DEFAULT);
        }
        catch (Exception e) {
            // Nothing is open yet, so no disconnect is needed before returning.
            throughErrorMessage(mContext,"Printer not connected",e.getMessage());
            e.printStackTrace();
            return false;
        }

        try {
            mPrinter.beginTransaction();
            isBeginTransaction = true;
        }
        catch (Exception e) {
            throughErrorMessage(mContext,"Printer not connected",e.getMessage());
            e.printStackTrace();
        }

        // A failed beginTransaction leads to a disconnect here, and the printer counts as not
        // connected.
        if (isBeginTransaction == false) {
            try {
                // The connection succeeded but the transaction did not, so the connection is
                // closed to avoid leaving the printer held. If this disconnect also fails, a
                // second alert appears. The result is false either way.
                mPrinter.disconnect();
            }
            catch (Epos2Exception e) {
                e.printStackTrace();
                throughErrorMessage(mContext,"Printer not connected",e.getMessage());
                return false;
            }
            return false;
        }

        return true;
    }

    /**
     * Ends the transaction and then disconnects, in that order. A failure in either step is only
     * logged on the UI thread and does not stop the next step. The method always finishes with
     * clearPrinter when mPrinter was set.
     */
    private void disconnectPrinter() {
        if (mPrinter == null) {
            return;
        }

        try {
            mPrinter.endTransaction();
        }
        catch (final Exception e) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    e.printStackTrace();
                }
            });
        }

        try {
            mPrinter.disconnect();
        }
        catch (final Exception e) {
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
     * A null status counts as not printable, as does a status reporting no connection or offline.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            return false;
        }

        if (status.getConnection() == Printer.FALSE) {
            return false;
        }
        if (status.getOnline() == Printer.FALSE) {
            return false;
        }
        return true;
    }

    @Override
    public void onPtrReceive(Printer printerObj, final int code, final PrinterStatusInfo status, String printJobId) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
                if (code == Epos2CallbackCode.CODE_SUCCESS) {
                    // On success the listener gets true, plus any paper or battery warning.
                    printReceivedWithWarning(status, true);
                } else {
                    // On failure only an alert built from the status is shown. The listener is not
                    // called on this path.
                    throughErrorMessage(mContext,status);
                }

                // The disconnect runs on a new background thread so that endTransaction and
                // disconnect do not block the UI thread.
                Thread t=new Thread(new Runnable() {
                    @Override public void run() {

                        disconnectPrinter();
                    }
                });
                t.start();
            }
        });
    }

    /**
     * Builds the message by appending one string resource for each fault found in the status, so
     * several faults add up in the order checked. If none match, the alert appears with an empty
     * message.
     */
    private void throughErrorMessage(Context context, PrinterStatusInfo status) {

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
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg += mContext.getString(R.string.handlingmsg_err_paper_feed);
        }
        // A mechanical or autocutter error adds the cutter message and then the recovery message.
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_autocutter);
            msg += mContext.getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_unrecover);
        }
        // Auto-recoverable errors are split by their sub-code. Each overheat case pairs the
        // generic overheat text with the part concerned.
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
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg += mContext.getString(R.string.handlingmsg_err_battery_real_end);
        }
        JfAlerts.with(context)
                .setAlertType(2)
                .setTitle(true,"PRINTER ERROR")
                .setMessage(true,msg)
                .setPrimaryButton(true,"dismiss")
                .show();
    }

    /**
     * Shows a plain alert with the given title and message, using the same alert type and dismiss
     * button as the status-based variant.
     */
    private void throughErrorMessage(Context context, String title, String msg) {
        JfAlerts.with(context)
                .setAlertType(2)
                .setTitle(true,title)
                .setMessage(true,msg)
                .setPrimaryButton(true,"dismiss")
                .show();
    }

    /**
     * The listener hears whether the job was printed, with any warning in msg. With a null status
     * it is not called at all.
     */
    private void printReceivedWithWarning(PrinterStatusInfo status, boolean isSuccess) {

        // The message stays empty when there is no warning. When both warnings apply, the paper
        // text comes first and the battery text is appended directly after it.
        String msg = "";

        if (status == null) {
            return;
        }
        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            msg += "Paper going to be end";
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            msg += "please connect charger battery is low";
        }
        listener.onPrintReceived(isSuccess,msg);
    }

    /**
     * Parses after passing the text through TextUtil.getNumericString. A result that is not a
     * number throws NumberFormatException, which createReceiptData's catch handles, since every
     * caller is there.
     */
    private Double pd(String from) {
        return Double.parseDouble(TextUtil.getNumericString(from));
    }
}
