package com.evravan.jewelflowpro.common.interfaces;

/**
 * Told when a toolbar menu item built in code is tapped.
 */
public interface CustomMenuItemClickListener {
    void CustomMenuItemClicked();
}
