package com.evravan.jewelflowpro.common.interfaces;

/**
 * A page that can fetch its data again when its host asks.
 */
public interface OnReloadListener {
    void onReload();
}
