package com.evravan.jewelflowpro.common.models;

import java.util.ArrayList;

/**
 * A titled row of products, such as the recommended products of a product.
 */
public class FeaturedProducts {
    public String name;
    public ArrayList<Products> productList = new ArrayList<>();
    public String imageType;
    public String show_title;
}
