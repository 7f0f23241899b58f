/*
 * One currency entry with its locale, rate and default flag, all stored as strings.
 */
package com.evravan.jewelflowpro.common.models;

public class Currency {
    public String id;
    public String currency;
    public String locale;
    public String rate;
    public String isDefault;
}
