package com.evravan.jewelflowpro.common.models;

import com.google.gson.annotations.SerializedName;

/** The visiting-card upload's answer, read by Gson. */
public class ModelVisitingCardRes {
    @SerializedName("ack")
    private String ack;

    public String getAck() {
        return ack;
    }
}
