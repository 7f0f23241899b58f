package com.evravan.jewelflowpro.common.models;

/**
 * One saved catalogue of the user's list.
 */
public class DrawerItem {
    public String catalogueName;
    public String catalogueProductCount;
}
