package com.evravan.jewelflowpro.utils;

import java.util.ArrayList;

/**
 * Keeps the lists of product ids that are in the cart or the shortlist.
 */
public class CartUtil {

    public static void addItemInCartWishList(ArrayList<String> ids, String id) {
        if (ids != null && !ids.contains(id))
            ids.add(id);
    }

    public static void removeItemFromInCartWishList(ArrayList<String> ids, String id) {
        if (ids != null)
            while (ids.remove(id)) ;
    }
}
