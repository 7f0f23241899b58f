/*
 * One sort option, made of public string fields that are not parsed here.
 */
package com.evravan.jewelflowpro.common.models;

public class SortSettings {
    public String sort, short_code, label, type, value;
}
