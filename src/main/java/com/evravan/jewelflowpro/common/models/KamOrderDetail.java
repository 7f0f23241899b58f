/*
 * Holds one order as dozens of string fields filled through setters. It also has lists of image
 * references, chosen form values and status history, plus two nested records for client and vendor
 * contact data. The class implements Serializable so the whole order can be passed as one object.
 * That works only because every nested type it holds implements Serializable too. Nothing is
 * parsed or checked here: dates, weights, quantities and colors stay as the strings the caller
 * sets. Many fields have a setter but no getter.
 */
package com.evravan.jewelflowpro.common.models;

import java.io.Serializable;
import java.util.ArrayList;

/** One KAM (custom) order of the order listing, handed whole to the tracking screen. */
public class KamOrderDetail implements Serializable {
    /**
     * Every field starts null, and each setter accepts null or empty text. A getter returns null
     * until its setter has been called.
     */
    private String id, order_no_prefix, order_no, order_no_suffix, cat_id, cat_name, order_date, client_due_date, client_due_date_days_left, karigar_due_date, karigarName, vendorId, client_master_id, order_status_id, karigar_status_id, reference_no, quantity, unit_of_measurement, narration, from_wt, to_wt, device_type, is_in_Order_Default_status, is_in_karigar_Default_status, order_status_name, karigar_status_name, show_share_button, show_default_order, user_name, company_name, place_by_whom, karigar_completion_date, wt_variation_percent_lower, wt_variation_percent_upper, retailer_company_name, distributor_company_name, statusBgColor, statusFgColor;
    /**
     * Public and created empty at construction. Callers append to it directly, and it is null only
     * if someone assigns null to it.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Each element must stay Serializable for the order to serialize. selectedValues implements
     * it, so the list travels with the order.
     */
    public ArrayList<selectedValues> selectedValuesList = new ArrayList<>();
    /**
     * Status history kept in the order the caller appends entries. Nothing here sorts the entries
     * by created_date.
     */
    public ArrayList<statusLog> logList = new ArrayList<>();
    /**
     * Final and built with the order, so getClientDetails never returns null. Callers fill it
     * through its setters rather than replacing it.
     */
    private final ClientDetails clientDetails = new ClientDetails();
    /**
     * Works like clientDetails: one VendorDetails per order, created up front and changed only
     * through its setters.
     */
    private final VendorDetails vendorDetails = new VendorDetails();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The order number is stored as three separate parts. This class never joins prefix, number
     * and suffix, so any combined display text must be built by the caller.
     */
    public String getOrder_no_prefix() {
        return order_no_prefix;
    }

    public void setOrder_no_prefix(String order_no_prefix) {
        this.order_no_prefix = order_no_prefix;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no_suffix() {
        return order_no_suffix;
    }

    public void setOrder_no_suffix(String order_no_suffix) {
        this.order_no_suffix = order_no_suffix;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    /**
     * Dates are kept as raw strings with no enforced format, so comparing or sorting them requires
     * parsing first.
     */
    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getClient_due_date() {
        return client_due_date;
    }

    public void setClient_due_date(String client_due_date) {
        this.client_due_date = client_due_date;
    }

    /**
     * Days left is stored as text and not computed from client_due_date, so the two can disagree
     * if only one is set.
     */
    public void setClient_due_date_days_left(String client_due_date_days_left) {
        this.client_due_date_days_left = client_due_date_days_left;
    }

    public String getKarigar_due_date() {
        return karigar_due_date;
    }

    public void setKarigar_due_date(String karigar_due_date) {
        this.karigar_due_date = karigar_due_date;
    }

    public String getKarigarName() {
        return karigarName;
    }

    public void setKarigarName(String karigarName) {
        this.karigarName = karigarName;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setClient_master_id(String client_master_id) {
        this.client_master_id = client_master_id;
    }

    public void setOrder_status_id(String order_status_id) {
        this.order_status_id = order_status_id;
    }

    public void setKarigar_status_id(String karigar_status_id) {
        this.karigar_status_id = karigar_status_id;
    }

    public String getReference_no() {
        return reference_no;
    }

    public void setReference_no(String reference_no) {
        this.reference_no = reference_no;
    }

    /**
     * Quantity and its unit are separate strings. Text such as "0", or any non-number, is accepted
     * as it is.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit_of_measurement() {
        return unit_of_measurement;
    }

    public void setUnit_of_measurement(String unit_of_measurement) {
        this.unit_of_measurement = unit_of_measurement;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    /**
     * No check ensures from_wt is at most to_wt; both are stored exactly as given.
     */
    public void setFrom_wt(String from_wt) {
        this.from_wt = from_wt;
    }

    public void setTo_wt(String to_wt) {
        this.to_wt = to_wt;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * The default-status flags are strings, not booleans, so callers compare the text they set.
     */
    public void setIs_in_Order_Default_status(String is_in_Order_Default_status) {
        this.is_in_Order_Default_status = is_in_Order_Default_status;
    }

    public void setIs_in_karigar_Default_status(String is_in_karigar_Default_status) {
        this.is_in_karigar_Default_status = is_in_karigar_Default_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public void setKarigar_status_name(String karigar_status_name) {
        this.karigar_status_name = karigar_status_name;
    }

    public void setShow_share_button(String show_share_button) {
        this.show_share_button = show_share_button;
    }

    public void setShow_default_order(String show_default_order) {
        this.show_default_order = show_default_order;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPlace_by_whom() {
        return place_by_whom;
    }

    public void setPlace_by_whom(String place_by_whom) {
        this.place_by_whom = place_by_whom;
    }

    public String getKarigar_completion_date() {
        return karigar_completion_date;
    }

    public void setKarigar_completion_date(String karigar_completion_date) {
        this.karigar_completion_date = karigar_completion_date;
    }

    /**
     * The lower and upper variation percentages are stored independently, with no range or order
     * check.
     */
    public void setWt_variation_percent_lower(String wt_variation_percent_lower) {
        this.wt_variation_percent_lower = wt_variation_percent_lower;
    }

    public void setWt_variation_percent_upper(String wt_variation_percent_upper) {
        this.wt_variation_percent_upper = wt_variation_percent_upper;
    }

    public String getRetailer_company_name() {
        return retailer_company_name;
    }

    public void setRetailer_company_name(String retailer_company_name) {
        this.retailer_company_name = retailer_company_name;
    }

    public String getDistributor_company_name() {
        return distributor_company_name;
    }

    public void setDistributor_company_name(String distributor_company_name) {
        this.distributor_company_name = distributor_company_name;
    }

    /**
     * Status colors are stored as given text, with no parsing or validation in this class.
     */
    public String getStatusBgColor() {
        return statusBgColor;
    }

    public void setStatusBgColor(String statusBgColor) {
        this.statusBgColor = statusBgColor;
    }

    public String getStatusFgColor() {
        return statusFgColor;
    }

    public void setStatusFgColor(String statusFgColor) {
        this.statusFgColor = statusFgColor;
    }

    /**
     * Returns the live nested object, not a copy, so changes made through it alter this order.
     */
    public ClientDetails getClientDetails() {
        return clientDetails;
    }

    public VendorDetails getVendorDetails() {
        return vendorDetails;
    }

    /** A value chosen in the order form. */
    public static class selectedValues implements Serializable {
        /**
         * The fields are private with setters only, so this type gives no way to read the values
         * back.
         */
        private String field_id, field_name, field_value, short_code;

        public void setField_id(String field_id) {
            this.field_id = field_id;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public void setField_value(String field_value) {
            this.field_value = field_value;
        }

        public void setShort_code(String short_code) {
            this.short_code = short_code;
        }
    }

    /** One status change of the order. */
    public static class statusLog implements Serializable {
        /**
         * created_date is raw text. The log's order is simply the order rows were appended to
         * logList.
         */
        private String created_date, order_status, status_id, type;

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class ClientDetails implements Serializable {
        /**
         * The country code and mobile number are stored apart and never combined here.
         */
        private String id, companyName, mobileNo, countryCode, emailId;

        public void setId(String id) {
            this.id = id;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }
    }

    public static class VendorDetails implements Serializable {
        /**
         * The id set here is not tied by any code to the outer order's vendorId field.
         */
        private String id, vendorCode, vendorCompanyName, vendorName, countryCode, vendorMobileNo, vendorEmailId;

        public void setId(String id) {
            this.id = id;
        }

        public void setVendorCode(String vendorCode) {
            this.vendorCode = vendorCode;
        }

        public void setVendorCompanyName(String vendorCompanyName) {
            this.vendorCompanyName = vendorCompanyName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setVendorMobileNo(String vendorMobileNo) {
            this.vendorMobileNo = vendorMobileNo;
        }

        public void setVendorEmailId(String vendorEmailId) {
            this.vendorEmailId = vendorEmailId;
        }
    }
}
