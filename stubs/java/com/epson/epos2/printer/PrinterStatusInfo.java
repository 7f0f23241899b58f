/*
 * Stand-in for Epson's ePOS2 SDK (not served by the registries here): a printer's status as the
 * stand-in Printer reports it.
 */
package com.epson.epos2.printer;

public class PrinterStatusInfo {
    int connection = Printer.FALSE;
    int online = Printer.FALSE;
    int coverOpen = Printer.FALSE;
    int paper = Printer.PAPER_OK;
    int paperFeed = Printer.FALSE;
    int panelSwitch = Printer.SWITCH_OFF;
    int errorStatus = Printer.NO_ERR;
    int autoRecoverError = Printer.UNKNOWN;
    int batteryLevel = Printer.UNKNOWN;

    public int getConnection() { return connection; }

    public int getOnline() { return online; }

    public int getCoverOpen() { return coverOpen; }

    public int getPaper() { return paper; }

    public int getPaperFeed() { return paperFeed; }

    public int getPanelSwitch() { return panelSwitch; }

    public int getErrorStatus() { return errorStatus; }

    public int getAutoRecoverError() { return autoRecoverError; }

    public int getBatteryLevel() { return batteryLevel; }
}
