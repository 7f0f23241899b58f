/*
 * Holds a cart grouped under a header: the outer object carries the group's totals as strings plus
 * its CartProduct rows, and each row carries its own weights, selectable Params, nested
 * Cart.Product lists and materials. There is no logic; every field is public and mutable, and each
 * list starts empty rather than null, so callers can add to it without a null check.
 */
package com.evravan.jewelflowpro.common.models;

import java.util.ArrayList;

public class CartGroupHelper {

    /**
     * Group totals are kept as text, so any arithmetic on them needs parsing first.
     */
    public String cart_count, total_quantity,
            total_net_wt,
            labour_type,
            labour_type_name,
            total_gross_wt,
            wastage;
    public long headerCode;
    public ArrayList<CartProduct> productList = new ArrayList<>();

    public static class CartProduct {

        public String id;
        public String image_path;
        public String product_name;
        public String product_current_quantity;
        public String quantity;
        public String gross_wt;
        public String nwt_wt;
        public String dia_wt;
        public String mfg_code;
        public String search_item_code;
        public String status;
        public String user_expired;
        public String user_expired_popup_txt;
        public String total_less_amount;
        public String remarks;
        public String total_fine_wt;
        public String design_master_id;
        public String cat_name,
                which_master,
                parent_id;
        /**
         * Order limits are strings that default to "0" when no value is assigned.
         */
        public String min_order_quantity = "0";
        public String max_order_quantity = "0";
        /**
         * Unlike the string weights above, stone weight and amount are doubles that start at 0.
         */
        public double stone_wt = 0;
        public double stone_amt = 0;
        public String background_color;
        public String foreground_color;
        /**
         * Every list starts empty, so an unset row has no keys, params or materials rather than
         * null lists.
         */
        public ArrayList<String> paramsKeys = new ArrayList<>();
        public String design_files;
        public ArrayList<Params> paramsList = new ArrayList<>();
        public ArrayList<Cart.Product> checkboxes = new ArrayList<>();
        public ArrayList<Cart.Product> productList = new ArrayList<>();
        public ArrayList<Cart.Material> allMaterials = new ArrayList<>();
        public ArrayList<String> materialTypes = new ArrayList<>();
        public long headerCode;
    }

    public static class Params {
        public String selected_value;
        public String short_code;
        public String label;
        public String display_width;
        /**
         * This flag is the string "0" by default and the placeholder is empty until set.
         */
        public String show_custom_input = "0";
        public String custom_input_placeholder = "";
        public ArrayList<String> catalogue = new ArrayList<>();
    }
}
