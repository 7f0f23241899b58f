/*
 * Callbacks fired for a catalogue row the user acts on; each receives that row's DrawerItem to
 * send, copy, manage, open or edit.
 */
package com.evravan.jewelflowpro.common.interfaces;

import com.evravan.jewelflowpro.common.models.DrawerItem;

public interface MyCatalogueListItemClickListener {

    void sendCatalogue(DrawerItem selectedItem);

    void copyCatalogue(DrawerItem selectedItem);

    void manageCatalogue(DrawerItem selectedItem);

    void openCatalogue(DrawerItem selectedItem);

    void editCatalogue(DrawerItem drawerItem);
}
