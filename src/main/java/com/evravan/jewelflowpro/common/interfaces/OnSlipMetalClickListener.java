/*
 * Callback told the list position of a tapped slip metal row.
 */
package com.evravan.jewelflowpro.common.interfaces;

public interface OnSlipMetalClickListener {
    void slipMetalClickedListener(int pos);
}
