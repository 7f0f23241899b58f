/*
 * Prints an estimate slip on a Sunmi built-in printer from the fields of a SlipData. printEstimate
 * stores the context and listener, builds an InnerPrinterCallback, resets the command counter and
 * calls connectPrinter. connectPrinter binds the Sunmi printer service, and once it is bound,
 * onConnected sends the whole slip as an ordered series of service calls. Each call gets a result
 * callback numbered from commandCount, so a printer error can name the command that failed.
 * Afterwards the service is unbound through disConnectPrinter using the same callback object, and
 * the listener is told the job ended. The fields are overwritten by every printEstimate call, so
 * two overlapping prints on one instance share the same counter, context and listener.
 */
package com.evravan.jewelflowpro.utils.jflib.printer.sunmi;

import android.content.Context;
import android.os.RemoteException;
import android.widget.Toast;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.evravan.jewelflowpro.common.models.SlipData;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.printer.utils.SPH;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrintEstimateSunmi {


    /**
     * Set by printEstimate and read later by connectPrinter, disConnectPrinter and every error
     * alert, so printEstimate must run before either of the other two.
     */
    protected Context ctx;
    /**
     * Running command number. It is pre-incremented for each service call, so the first command of
     * a slip is 1, and it is reset to 0 before each connection.
     */
    protected int commandCount=0;
    /**
     * The exact instance bound in connectPrinter must be passed to unBindService. While it is
     * still null, disConnectPrinter does nothing.
     */
    protected InnerPrinterCallback inner_printl_callback=null;
    /**
     * Notified after the commands are sent, after a RemoteException, or when binding returns
     * false. It is not notified when bindService throws InnerPrinterException.
     */
    protected OnPrintCompleteListener listener;
    public interface OnPrintCompleteListener{
        public void onPrintComplete();
    }

    public PrintEstimateSunmi(){}


    /**
     * Printing is asynchronous: this method only prepares the callback and binds, and all output
     * happens in onConnected after the service connects.
     */
    public void printEstimate(final Context ctx, final SlipData slipData, final OnPrintCompleteListener listener){
        this.ctx=ctx;
        this.listener=listener;
        // Each optional row is printed only when its visible flag equals "1", ignoring case. Any
        // other value hides the row.
        final SlipData.ModelVisibleSettings vsSetting= slipData.visibleSettings;
        inner_printl_callback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                try{
                    //printer header

                        service.setFontSize(36.0F, getCallBack( ++commandCount));
                        service.sendRAWData(SPH.FontStyle.BOLD, getCallBack( ++commandCount));
                        service.setAlignment(SPH.Alignment.CENTER, getCallBack( ++commandCount));
                        service.printText("FINAL ESTIMATE ONLY", getCallBack( ++commandCount));
                        service.lineWrap(2, getCallBack( ++commandCount));


                    // Back to 24-point, left-aligned, non-bold text for the detail rows.
                    service.setFontSize(24.0F, getCallBack( ++commandCount));
                    service.setAlignment(SPH.Alignment.LEFT, getCallBack( ++commandCount));
                    service.sendRAWData(SPH.FontStyle.NON_BOLD, getCallBack( ++commandCount));

                    // Formatted when the printer connects, not when printEstimate is called, as
                    // day-month-year plus 12-hour time with an AM/PM marker in the default locale.
                    String date = new SimpleDateFormat("dd-MM-yyyy, hh:mm a", Locale.getDefault()).format(new Date());

                        if (vsSetting.date.visible.equalsIgnoreCase("1")){
                            // Label and value rows use weights three and seven, with the label
                            // right-aligned so its " : " sits next to the left-aligned value.
                            String[] columnsString = {vsSetting.date.custom_label + " : ", date};
                            int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                            int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                            service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                        }
                        if (vsSetting.category.visible.equalsIgnoreCase("1")){
                            String[] columnsString = {vsSetting.category.custom_label + " : ", slipData.category};
                            int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                            int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                            service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                        }
                        if (vsSetting.stock_no.visible.equalsIgnoreCase("1")){
                            String[] columnsString = {vsSetting.stock_no.custom_label + " : ", slipData.stock_no};
                            int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                            int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                            service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                        }
                        if (vsSetting.desc.visible.equalsIgnoreCase("1")){
                            String[] columnsString = {vsSetting.desc.custom_label + " : ", slipData.desc};
                            int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                            int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                            service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                        }
                        // The separator is centered, and alignment returns to left for the weight
                        // rows that follow.
                        service.setAlignment(SPH.Alignment.CENTER, getCallBack( ++commandCount));
                        service.printText("-----------------------------------------------\n", getCallBack( ++commandCount));
                        service.setAlignment(SPH.Alignment.LEFT, getCallBack( ++commandCount));


                    if (vsSetting.gross_wt.visible.equalsIgnoreCase("1")){
                        String[] columnsString = {vsSetting.gross_wt.custom_label + " : ", slipData.gross_wt};
                        int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                        int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                        service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                    }
                    if (vsSetting.net_wt.visible.equalsIgnoreCase("1")){
                        String[] columnsString = {vsSetting.net_wt.custom_label + " : ", slipData.net_wt};
                        int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                        int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                        service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                    }

                    service.lineWrap(1, getCallBack( ++commandCount));


                    // An empty metal list prints two blank lines in place of the metal block. A
                    // non-empty list with metals hidden prints nothing here.
                    if (slipData.metalList.size()>0){
                        if (vsSetting.metals.visible.equalsIgnoreCase("1")){
                            for (int ii=0; ii<slipData.metalList.size(); ii++){
                                SlipData.MetalDetails metal = slipData.metalList.get(ii);
                                // For example, change_rate "5000", weight "2.5", change_amount
                                // "12500" and change_va_amount "500" give "5000 * 2.5 = 13000.0".
                                // The sum is a Double, so it keeps a ".0".
                                String rate = metal.change_rate + " * " + metal.weight + " = " + (toDouble(metal.change_amount) + toDouble(metal.change_va_amount)) ;
                                String[] columnsString = {metal.label, rate};
                                int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                                int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                                service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                            }
                            // After the rows, exactly one metal adds one extra blank line. Two or
                            // more metals add none.
                            if (slipData.metalList.size()==0){
                                service.lineWrap(2, getCallBack( ++commandCount));
                            }
                            else if(slipData.metalList.size()==1){
                                service.lineWrap(1, getCallBack( ++commandCount));
                            }
                        }
                    }
                    else{
                        service.lineWrap(2, getCallBack( ++commandCount));
                    }


                    // When making is visible but absent, a blank line takes the place of its row.
                    if (vsSetting.making.visible.equalsIgnoreCase("1")){
                    if (slipData.making!=null){
                        String[] columnsString = {vsSetting.making.custom_label + " : ", slipData.making.display_string};
                        int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                        int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                        service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                    }
                    else {
                        service.lineWrap(1, getCallBack( ++commandCount));
                    }
                    }

                    service.lineWrap(1, getCallBack( ++commandCount));
                    // This row's label comes from lumsum.display_string in upper case rather than
                    // a custom label. Its amount is formatted by JfNumberFormatter.formatMoney.
                    if(vsSetting.lumsum.visible.equalsIgnoreCase("1")){
                    if(slipData.lumsum!=null){
                        String lumsum = JfNumberFormatter.formatMoney(slipData.lumsum.change_amount);
                        String[] columnsString = {slipData.lumsum.display_string.toUpperCase() + " : ", lumsum};
                        int[] columnsWidth = {SPH.WidthWeight.THREE, SPH.WidthWeight.SEVEN};
                        int[] columnsAlign = {SPH.Alignment.RIGHT, SPH.Alignment.LEFT};
                        service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                    }
                    }


                    // Materials print in 22-point centered text, one printText per entry, each
                    // ending in a newline.
                    service.setFontSize(22.0F, getCallBack( ++commandCount));
                    service.setAlignment(SPH.Alignment.CENTER, getCallBack( ++commandCount));

                    // materials section is padded to a fixed height of 12 lines
                    if (slipData.materialList.size()>0) {
                        if (vsSetting.mats.visible.equalsIgnoreCase("1")){
                        for (int ii = 0; ii < slipData.materialList.size(); ii++) {
                            String mat = slipData.materialList.get(ii).display_string + "\n";
                            service.printText(mat, getCallBack(++commandCount));
                        }
                        // For example, 3 materials print 3 lines plus lineWrap(9), giving 12
                        // lines. With 12 or more materials nothing is added. An empty list prints
                        // 12 blank lines, but a hidden non-empty list prints nothing.
                        int remaining_lines = 12 - slipData.materialList.size();
                        if (remaining_lines > 0) {
                            service.lineWrap(remaining_lines, getCallBack(++commandCount));
                        }
                        }
                    }
                    else{
                        service.lineWrap(12,getCallBack(++commandCount));
                    }


                    service.setAlignment(SPH.Alignment.LEFT, getCallBack( ++commandCount));



                    // Four blank lines at 24-point separate the materials from the totals.
                    service.setFontSize(24.0F, getCallBack( ++commandCount));
                    service.lineWrap(4,getCallBack(++commandCount));


                    // Totals print bold at 36-point with weights six and four, so the label sits
                    // at the left and the amount at the right.
                    service.setFontSize(36.0F, getCallBack( ++commandCount));
                    service.sendRAWData(SPH.FontStyle.BOLD, getCallBack( ++commandCount));


                    if (vsSetting.subtotal.visible.equalsIgnoreCase("1")){
                        String[] columnsString = {vsSetting.subtotal.custom_label + " : ", slipData.change_subtotal};
                        int[] columnsWidth = {SPH.WidthWeight.SIX, SPH.WidthWeight.FOUR};
                        int[] columnsAlign = {SPH.Alignment.LEFT, SPH.Alignment.RIGHT};
                        service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                    }
                    if (vsSetting.tax.visible.equalsIgnoreCase("1")){
                        String label = "";
                        // This is a string comparison: only the exact text "0" drops the
                        // percentage. For example, label "GST" with percent "3" becomes "GST (3%)
                        // : ", while "0.0" still gets the percentage form.
                        if (slipData.change_tax_percent.equalsIgnoreCase("0")){
                            label = vsSetting.tax.custom_label;
                        }
                        else {
                            label = vsSetting.tax.custom_label + " (" + slipData.change_tax_percent+"%) : ";
                        }
                        String[] columnsString = {label, slipData.change_tax};
                        int[] columnsWidth = {SPH.WidthWeight.SIX, SPH.WidthWeight.FOUR};
                        int[] columnsAlign = {SPH.Alignment.LEFT, SPH.Alignment.RIGHT};
                        service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                    }
                    if (vsSetting.grand_total.visible.equalsIgnoreCase("1")){
                        String[] columnsString = {vsSetting.grand_total.custom_label + " : ", slipData.change_grand_total};
                        int[] columnsWidth = {SPH.WidthWeight.SIX, SPH.WidthWeight.FOUR};
                        int[] columnsAlign = {SPH.Alignment.LEFT, SPH.Alignment.RIGHT};
                        service.printColumnsString(columnsString, columnsWidth, columnsAlign, getCallBack( ++commandCount));
                    }


                    // Bold is cleared here because the style persists, and the separator and terms
                    // after it should print plain.
                    service.sendRAWData(SPH.FontStyle.NON_BOLD, getCallBack( ++commandCount));

                    service.setFontSize(24.0F, getCallBack( ++commandCount));
                    service.setAlignment(SPH.Alignment.CENTER, getCallBack( ++commandCount));
                    service.printText("-----------------------------------------------\n", getCallBack( ++commandCount));
                    service.setAlignment(SPH.Alignment.LEFT, getCallBack( ++commandCount));

                    // Terms print at 20-point from app settings.
                    service.setFontSize(20.0F, getCallBack( ++commandCount));

                    // The count setting is parsed with Integer.parseInt, so non-numeric text
                    // throws NumberFormatException, which the RemoteException handler does not
                    // catch. Line keys are numbered from 1: a count of 2 reads ..._line_1 and
                    // ..._line_2, and a missing key prints "null".
                    if (SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines")!=null){
                        int lines = Integer.parseInt(SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_lines"));
                        for (int jj=0; jj<lines; jj++){
                            String tnc_line = SingletonClass.getinstance().settings.get("estimate_print_epson_tnc_line_"+(jj+1)) + "\n";
                            service.printText(tnc_line, getCallBack( ++commandCount));
                        }
                    }


                    // Two blank lines feed the terms past the cutter before the cut.
                    service.lineWrap(2, getCallBack( ++commandCount));



                    // The service calls are not awaited, and the result callbacks do nothing on
                    // success. So unbinding and the listener run as soon as the last command is
                    // queued, not when the printer reports completion.
                    service.cutPaper( getCallBack( ++commandCount));
                    disConnectPrinter();
                    if (listener!=null){
                        listener.onPrintComplete();
                    }

                }
                catch (RemoteException re){
                    // On a RemoteException the service is unbound, an alert shows the message, and
                    // the listener is still notified, so callers see an end for both outcomes.
                    re.printStackTrace();
                    disConnectPrinter();
                    JfAlerts.with(ctx).setAlertType(2)
                            .setTitle(true, "PRINTING EXCEPTION")
                            .setMessage(true, re.getLocalizedMessage())
                            .setPrimaryButton(true, "dismiss")
                            .show();

                    if (listener!=null){
                        listener.onPrintComplete();
                    }
                }

            }

            // Nothing happens on disconnect; cleanup is done explicitly through disConnectPrinter.
            @Override
            protected void onDisconnected() {

            }
        };
        // Resetting here restarts numbering at 1 for every slip, including repeat prints on the
        // same instance.
        commandCount=0;
        connectPrinter();
    }

    /**
     * bindService returns false when the device has no Sunmi printer service; the listener is then
     * notified before the toast. An InnerPrinterException shows an alert only, so the listener is
     * not called on that path.
     */
    protected void connectPrinter() {
        try {
            if (!InnerPrinterManager.getInstance().bindService(ctx, inner_printl_callback)) {
                if (listener!=null){
                    listener.onPrintComplete();
                }
                Toast.makeText(ctx,"SUNMI PRINTER NOT FOUND",Toast.LENGTH_LONG).show();
            }
        } catch (InnerPrinterException e) {
            JfAlerts.with(ctx).setAlertType(2)
                    .setTitle(true, "ERROR IN CONNECT")
                    .setMessage(true, e.getLocalizedMessage())
                    .setPrimaryButton(true, "dismiss")
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Unbinds the callback stored by printEstimate. Unbind failures are reported through an alert
     * and a stack trace rather than thrown.
     */
    protected void disConnectPrinter() {
        if (inner_printl_callback!=null){
            try {
                InnerPrinterManager.getInstance().unBindService(ctx, inner_printl_callback);
            } catch (InnerPrinterException e) {
                JfAlerts.with(ctx).setAlertType(2)
                        .setTitle(true, "ERROR IN DISCONNECT")
                        .setMessage(true, e.getLocalizedMessage())
                        .setPrimaryButton(true, "dismiss")
                        .show();
                e.printStackTrace();
            }
        }

    }

    /**
     * Each command gets its own callback that captures its command number. Only onRaiseException
     * acts: a failure in the first command shows "Error at line (1)", with the message followed by
     * the code in parentheses.
     */
    protected InnerResultCallback getCallBack(final int printCommandNumber){
        return new InnerResultCallback() {
            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {

            }

            @Override
            public void onReturnString(String result) throws RemoteException {

            }

            @Override
            public void onRaiseException(int code, final String msg) throws RemoteException {
                JfAlerts.with(ctx).setAlertType(2)
                        .setTitle(true, "Error at line (" + printCommandNumber + ")")
                        .setMessage(true, msg+"("+code+")")
                        .setPrimaryButton(true, "dismiss")
                        .show();
            }

            @Override
            public void onPrintResult(int code, String msg) throws RemoteException {

            }
        };
    }

    /**
     * Reduces the text with TextUtil.getNumericString before parsing. If the result cannot be
     * parsed, Double.parseDouble throws NumberFormatException out of onConnected.
     */
    private Double toDouble(String val){
        val = TextUtil.getNumericString(val);
        return Double.parseDouble(val);
    }
}
