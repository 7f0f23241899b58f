package com.evravan.jewelflowpro.common.interfaces;

/**
 * target is the ePOS2 target of the chosen printer ("TCP:<ip>"), series its Printer series constant.
 */
public interface OnPrinterSelectedListener {
    void onPrinterSelect(String printerType, String target, int series);
}
