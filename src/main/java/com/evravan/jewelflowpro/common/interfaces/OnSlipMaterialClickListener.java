/*
 * Callback told the list position of a tapped slip material row.
 */
package com.evravan.jewelflowpro.common.interfaces;

public interface OnSlipMaterialClickListener {
    void slipMaterialClickedListener(int pos);
}
