package com.evravan.jewelflowpro.common.models;

import android.widget.Spinner;

/** The two spinners of a from-to (range) dropdown. */
public class FinalizedMinMaxDropDownHolder {
    public Spinner min;
    public Spinner max;

    public FinalizedMinMaxDropDownHolder(Spinner min, Spinner max) {
        this.min = min;
        this.max = max;
    }
}
