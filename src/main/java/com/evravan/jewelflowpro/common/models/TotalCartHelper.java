package com.evravan.jewelflowpro.common.models;

import java.util.ArrayList;

/**
 * The running cart totals shown while scanning: labels and their values, position by position.
 */
public class TotalCartHelper {
    public ArrayList<String> labels, values;
}
