package com.evravan.jewelflowpro.common.models;

import com.evravan.jewelflowpro.utils.jfview.widget.materialedittext.MaterialEditText;

/** The two fields of a from-to (range) text field. */
public class FinalizedMinMaxHolder {
    public MaterialEditText min;
    public MaterialEditText max;

    public FinalizedMinMaxHolder(MaterialEditText min, MaterialEditText max) {
        this.min = min;
        this.max = max;
    }
}
