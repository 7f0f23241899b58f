package com.evravan.jewelflowpro.feature_kam;

/** One status tab of the KAM order list: its name, order count and badge colours. */
public class StatusData {
    public final String name, count, badgeBgColor, badgeFgColor;
    public boolean selected;

    public StatusData(String name, String count, boolean selected, String badgeBgColor, String badgeFgColor) {
        this.name = name;
        this.count = count;
        this.selected = selected;
        this.badgeBgColor = badgeBgColor;
        this.badgeFgColor = badgeFgColor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
