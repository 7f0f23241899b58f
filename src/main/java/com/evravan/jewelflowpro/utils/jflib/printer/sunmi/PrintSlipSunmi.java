/*
 * Prints the slip through the Sunmi printer service. printSlip stores the context, listener and
 * connection callback, then resets the inherited counter and connects. Once connected, the
 * callback sends every row, cuts the paper and disconnects. Every command sent in printRows, row
 * and dashes is tagged with the next number from commandCount. printRows prints, in order: a bold
 * centred heading, the optional label/value rows, metal and making rows, the lump sum, materials,
 * bold totals and the configured terms lines.
 */
package com.evravan.jewelflowpro.utils.jflib.printer.sunmi;

import android.content.Context;
import android.os.RemoteException;

import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.printer.epson.PrintSlipEpson;
import com.evravan.jewelflowpro.utils.jflib.printer.utils.SPH;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Prints the edited price slip on the built-in Sunmi printer: the rows of the Epson itemised slip
 * ("FINAL ESTIMATE ONLY"), with the texts PrintSlipEpson makes for its metal, making and material
 * rows, laid out on 48 columns (font size 16 on the 384-dot line) as the Epson slip lays them out.
 * Binding, command numbering and unbinding are those of PrintEstimateSunmi.
 */
public class PrintSlipSunmi extends PrintEstimateSunmi {

    public interface OnPrintCompleteListener extends PrintEstimateSunmi.OnPrintCompleteListener {
    }

    public PrintSlipSunmi() {
    }

    public void printSlip(Context ctx, final SlipData slipData, final OnPrintCompleteListener listener) {
        // These fields are inherited from PrintEstimateSunmi; the connection callback and the
        // error alert read ctx through them.
        this.ctx = ctx;
        this.listener = listener;
        inner_printl_callback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                try {
                    printRows(service, slipData);
                    // The cut comes after all rows so the slip leaves the printer whole, and the
                    // disconnect follows it.
                    service.cutPaper(getCallBack(++commandCount));
                    disConnectPrinter();
                } catch (RemoteException re) {
                    re.printStackTrace();
                    disConnectPrinter();
                    // The alert uses the stored ctx, because the callback has no context of its
                    // own.
                    JfAlerts.with(PrintSlipSunmi.this.ctx).setAlertType(2)
                            .setTitle(true, "PRINTING EXCEPTION")
                            .setMessage(true, re.getLocalizedMessage())
                            .setPrimaryButton(true, "dismiss")
                            .show();
                }
                // The listener is called after success and after a RemoteException alike.
                listener.onPrintComplete();
            }

            @Override
            protected void onDisconnected() {

            }
        };
        // The counter is reset before connecting so that this print's numbering starts at 1.
        commandCount = 0;
        connectPrinter();
    }

    private void printRows(SunmiPrinterService service, SlipData slipData) throws RemoteException {
        SlipData.ModelVisibleSettings vs = slipData.visibleSettings;
        // The print time uses a 12-hour clock with an AM/PM marker in the device locale.
        String date = new SimpleDateFormat("dd-MM-yyyy, hh:mm a", Locale.getDefault()).format(new Date());
        // Column weights out of 10: label/value rows split 4 and 6, rate rows split 4, 4 and 2.
        int[] labelValue = {SPH.WidthWeight.FOUR, SPH.WidthWeight.SIX};
        int[] rateRow = {SPH.WidthWeight.FOUR, SPH.WidthWeight.FOUR, SPH.WidthWeight.TWO};

        // The heading is printed at size 32, bold and centred, followed by two blank lines; size
        // 16, left alignment and non-bold are then set for the body.
        service.setFontSize(32.0F, getCallBack(++commandCount));
        service.sendRAWData(SPH.FontStyle.BOLD, getCallBack(++commandCount));
        service.setAlignment(SPH.Alignment.CENTER, getCallBack(++commandCount));
        service.printText("FINAL ESTIMATE ONLY\n", getCallBack(++commandCount));
        service.lineWrap(2, getCallBack(++commandCount));
        service.setFontSize(16.0F, getCallBack(++commandCount));
        service.setAlignment(SPH.Alignment.LEFT, getCallBack(++commandCount));
        service.sendRAWData(SPH.FontStyle.NON_BOLD, getCallBack(++commandCount));

        // Visible flag, label and value of each heading row; null stands for the separator.
        String[][] heads = {{vs.date.visible, vs.date.custom_label, date},
                {vs.category.visible, vs.category.custom_label, slipData.category},
                {vs.stock_no.visible, vs.stock_no.custom_label, slipData.stock_no},
                {vs.desc.visible, vs.desc.custom_label, slipData.desc}, null,
                {vs.gross_wt.visible, vs.gross_wt.custom_label, slipData.gross_wt},
                {vs.net_wt.visible, vs.net_wt.custom_label, slipData.net_wt}};
        // A row prints only when its visible flag equals "1" (case ignored); the null entry always
        // prints the dash line between the description and the weights.
        for (String[] head : heads) {
            if (head == null) {
                dashes(service);
            } else if (head[0].equalsIgnoreCase("1")) {
                // The label is right-aligned and ends in " : " so the colons line up against the
                // left-aligned values.
                row(service, new String[]{head[1] + " : ", head[2]}, labelValue, SPH.Alignment.RIGHT, SPH.Alignment.LEFT);
            }
        }
        service.lineWrap(1, getCallBack(++commandCount));

        // Each metal's amount carries its VA, as on the Epson slip.
        if (vs.metals.visible.equalsIgnoreCase("1")) {
            // metalList is read without a null check, so it must be non-null whenever metals are
            // visible.
            for (SlipData.MetalDetails metal : slipData.metalList) {
                row(service, PrintSlipEpson.metalRow(metal), rateRow, SPH.Alignment.RIGHT, SPH.Alignment.LEFT, SPH.Alignment.RIGHT);
            }
        }
        // The making row needs both its visible flag and making data.
        if (vs.making.visible.equalsIgnoreCase("1") && slipData.making != null) {
            row(service, PrintSlipEpson.makingRow(vs.making.custom_label, slipData.making), rateRow, SPH.Alignment.RIGHT, SPH.Alignment.LEFT, SPH.Alignment.RIGHT);
        }
        service.lineWrap(1, getCallBack(++commandCount));
        // The blank line in this block prints whenever the lump sum is visible, even with no
        // lumsum data.
        if (vs.lumsum.visible.equalsIgnoreCase("1")) {
            if (slipData.lumsum != null) {
                // The lump-sum label is its display string upper-cased, followed by the
                // money-formatted change amount.
                String[] lumsum = {slipData.lumsum.display_string.toUpperCase() + " : ", JfNumberFormatter.formatMoney(slipData.lumsum.change_amount)};
                row(service, lumsum, labelValue, SPH.Alignment.RIGHT, SPH.Alignment.LEFT);
            }
            service.lineWrap(1, getCallBack(++commandCount));
        }
        if (vs.mats.visible.equalsIgnoreCase("1")) {
            // The Epson weights 2.5, 1.5, 2.5, 1.5 and 2, doubled to whole numbers.
            int[] widths = {5, 3, 5, 3, 4};
            // The five widths and alignments expect five texts from materialRow: the first is
            // left-aligned and the rest right-aligned.
            for (SlipData.MaterialDetails material : slipData.materialList) {
                row(service, PrintSlipEpson.materialRow(material), widths,
                        SPH.Alignment.LEFT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT, SPH.Alignment.RIGHT);
            }
        }
        service.lineWrap(2, getCallBack(++commandCount));

        // Totals split the row evenly (5 and 5), with the label on the left and the amount on the
        // right.
        int[] total = {5, 5};
        // Bold is on only for the three total rows and is switched off at the end of the block.
        service.sendRAWData(SPH.FontStyle.BOLD, getCallBack(++commandCount));
        if (vs.subtotal.visible.equalsIgnoreCase("1")) {
            row(service, new String[]{vs.subtotal.custom_label + " : ", JfNumberFormatter.formatMoney(slipData.change_subtotal)}, total, SPH.Alignment.LEFT, SPH.Alignment.RIGHT);
        }
        if (vs.tax.visible.equalsIgnoreCase("1")) {
            // Only the exact percent "0" gives the bare label.
            String label = slipData.change_tax_percent.equalsIgnoreCase("0") ? vs.tax.custom_label
                    : vs.tax.custom_label + " (" + slipData.change_tax_percent + "%) : ";
            row(service, new String[]{label, JfNumberFormatter.formatTaxMoney(slipData.change_tax)}, total, SPH.Alignment.LEFT, SPH.Alignment.RIGHT);
        }
        if (vs.grand_total.visible.equalsIgnoreCase("1")) {
            row(service, new String[]{vs.grand_total.custom_label + " : ", JfNumberFormatter.formatGtMoney(slipData.change_grand_total)}, total, SPH.Alignment.LEFT, SPH.Alignment.RIGHT);
        }
        service.sendRAWData(SPH.FontStyle.NON_BOLD, getCallBack(++commandCount));
        dashes(service);

        // The terms come from settings: a count under estimate_print_epson_tnc_lines, then lines
        // under keys ending _1 to _n; a count that is not an integer makes parseInt throw
        // NumberFormatException.
        if (SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines") != null) {
            int lines = Integer.parseInt(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines"));
            for (int i = 0; i < lines; i++) {
                service.printText(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_line_" + (i + 1)) + "\n", getCallBack(++commandCount));
            }
        }
        service.lineWrap(2, getCallBack(++commandCount));
    }

    /**
     * This sends one columns row and takes the next command number, so callers never touch
     * commandCount for rows.
     */
    private void row(SunmiPrinterService service, String[] texts, int[] widths, int... aligns) throws RemoteException {
        service.printColumnsString(texts, widths, aligns, getCallBack(++commandCount));
    }

    /**
     * The dash line is centred and then left alignment is restored, which the rows after it rely
     * on.
     */
    private void dashes(SunmiPrinterService service) throws RemoteException {
        service.setAlignment(SPH.Alignment.CENTER, getCallBack(++commandCount));
        service.printText("-----------------------------------------------\n", getCallBack(++commandCount));
        service.setAlignment(SPH.Alignment.LEFT, getCallBack(++commandCount));
    }
}
