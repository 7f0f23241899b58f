package com.evravan.jewelflowpro.utils.jflib.printer.sunmi;

import android.content.Context;

import com.evravan.jewelflowpro.common.models.SlipData;

/**
 * Prints the edited price slip on the built-in Sunmi printer, in the layout of the Sunmi estimate.
 */
public class PrintSlipSunmi {

    public interface OnPrintCompleteListener {
        void onPrintComplete();
    }

    public PrintSlipSunmi() {
    }

    public void printSlip(Context ctx, SlipData slipData, final OnPrintCompleteListener listener) {
        new PrintEstimateSunmi().printEstimate(ctx, slipData, new PrintEstimateSunmi.OnPrintCompleteListener() {
            @Override
            public void onPrintComplete() {
                listener.onPrintComplete();
            }
        });
    }
}
