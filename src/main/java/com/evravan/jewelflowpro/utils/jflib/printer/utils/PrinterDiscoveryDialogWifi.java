/*
 * Shows a list dialog whose adapter fills as the Epson SDK reports devices; discovery starts only
 * after the dialog is shown. Each device found is added on the UI thread to both the printers list
 * and the adapter. A tapped row's index is therefore that printer's index. Tapping a row or
 * dismissing the dialog stops discovery. If discovery cannot start, the dialog closes and a toast
 * is shown.
 */
package com.evravan.jewelflowpro.utils.jflib.printer.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;
import com.epson.epos2.printer.Printer;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnPrinterSelectedListener;

import java.util.ArrayList;

/**
 * Searches the network for Epson printers and lists them in a dialog. Choosing one stops the
 * search and hands its name, ePOS2 target and series to the listener.
 */
public class PrinterDiscoveryDialogWifi {
    /**
     * This list is kept index-aligned with the names adapter, so the position a tap delivers picks
     * the matching DeviceInfo.
     */
    private final ArrayList<DeviceInfo> printers = new ArrayList<>();

    public PrinterDiscoveryDialogWifi(final Activity activity, final OnPrinterSelectedListener listener) {
        final ArrayAdapter<String> names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.select_printer)
                .setAdapter(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        stopDiscovery();
                        DeviceInfo printer = printers.get(which);
                        // The series passed on is TM_T82 for every device found.
                        listener.onPrinterSelect(printer.getDeviceName(), printer.getTarget(), Printer.TM_T82);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Dismissal covers cancel and back as well as a tap, so discovery is stopped here too;
        // after a tap this is a second stop, and any exception from it is only logged.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                stopDiscovery();
            }
        });
        dialog.show();
        try {
            // An unchanged FilterOption keeps the SDK's default search settings.
            Discovery.start(activity, new FilterOption(), new DiscoveryListener() {
                @Override
                public void onDiscovery(final DeviceInfo deviceInfo) {
                    // Both collections are changed together on the UI thread, which the adapter
                    // requires and which keeps their indexes aligned.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            printers.add(deviceInfo);
                            names.add(deviceInfo.getDeviceName() + " (" + deviceInfo.getIpAddress() + ")");
                        }
                    });
                }
            });
        } catch (Epos2Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(activity, "Printer search could not be started", Toast.LENGTH_LONG).show();
        }
    }

    private void stopDiscovery() {
        try {
            Discovery.stop();
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }
    }
}
