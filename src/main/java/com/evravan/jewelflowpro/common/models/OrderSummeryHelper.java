/*
 * Holds a summary row's title, piece count, and gross, net and stone weights, all as strings
 * behind plain accessors. No totals are computed here, so each value is kept exactly as the caller
 * passes it, including null or empty text.
 */
package com.evravan.jewelflowpro.common.models;

/** One summary row of the review screen: the totals of one master's cart lines. */
public class OrderSummeryHelper {
    private String title, pcs, grossWt, netWt, stoneWt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPcs() {
        return pcs;
    }

    public void setPcs(String pcs) {
        this.pcs = pcs;
    }

    public String getGrossWt() {
        return grossWt;
    }

    public void setGrossWt(String grossWt) {
        this.grossWt = grossWt;
    }

    public String getNetWt() {
        return netWt;
    }

    public void setNetWt(String netWt) {
        this.netWt = netWt;
    }

    public String getStoneWt() {
        return stoneWt;
    }

    public void setStoneWt(String stoneWt) {
        this.stoneWt = stoneWt;
    }
}
