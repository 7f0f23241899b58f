package com.evravan.jewelflowpro.common.models;

import java.util.ArrayList;

public class OrderHelper {
    public String id, voucher_no, random_string, order_date, order_url, product_count, client_id, status_id, status_name,
            can_cancel_order, status_bg_color, status_fg_color, client_name, session_name, voucher_type, cri_number, person_name;
    // The order list leaves these unset when the server omits them; the order card compares them with "".
    public String distributor = "";
    public String retailer = "";
    public ArrayList<FinalizeData> finalizeDataList = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<String> values = new ArrayList<>();

    public static class FinalizeData {
        public String visible_allorder_list = "";
        public String key, value, retailer, distributor;
    }
}
