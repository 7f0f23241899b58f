package com.evravan.jewelflowpro.common.interfaces;

/**
 * Told when a scanned code in a code list is tapped.
 */
public interface OnCodeClickListener {
    void OnCodeClicked(int pos, String codename);
}
