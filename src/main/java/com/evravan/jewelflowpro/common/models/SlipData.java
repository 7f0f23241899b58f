/*
 * Carries the figures of one slip as strings: header values, metal, material, VA, making and
 * lumsum rows, and totals, each paired with change_ fields kept beside the original values. The
 * lists start empty and are filled by callers, while making, lumsum and visibleSettings stay null
 * until assigned, so readers must check them first. Only ModelVisibleSettings is annotated for
 * Gson; each of its fields maps one JSON key to a visible and custom_label pair for one section of
 * the slip.
 */
package com.evravan.jewelflowpro.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlipData {

    /**
     * Weights, amounts and percentages are strings, so any arithmetic needs parsing first.
     */
    public String stock_no, category, desc, gross_wt, net_wt, subtotal, tax;
    public String grand_total, tax_percent, ack;
    /**
     * Each change_ field sits beside its base field (subtotal, tax, grand_total, tax_percent), so
     * a second set of values can be held without overwriting the first.
     */
    public String change_subtotal, change_tax, change_grand_total, change_tax_percent;
    /**
     * null by default, unlike the lists below, so a slip without making or lumsum data keeps these
     * as null.
     */
    public MakingDetail making = null;
    public Lumsum lumsum = null;

    /**
     * Lists start empty rather than null, so callers can add to them or loop over them without a
     * null check.
     */
    public ArrayList<VA> vaList = new ArrayList<>();
    public ArrayList<MetalDetails> metalList = new ArrayList<>();
    public ArrayList<MaterialDetails> materialList = new ArrayList<>();
    /**
     * Holds MaterialGroup entries, each with its own MaterialDetails list, separate from the flat
     * materialList; nothing in this class keeps the two in step.
     */
    public ArrayList<MaterialGroup> materialGroupList = new ArrayList<>();
    public ArrayList<String> materialNameList = new ArrayList<>();
    public ModelVisibleSettings visibleSettings = null;

    /**
     * Gson fills each field from the JSON key named in its SerializedName; the Expose marks matter
     * only when the Gson instance is built to skip fields without them. A key missing from the
     * JSON leaves its field null.
     */
    public static class ModelVisibleSettings {
        @Expose
        @SerializedName("date")
        public Date date;

        @Expose
        @SerializedName("category")
        public Category category;

        @Expose
        @SerializedName("stock_no")
        public Stock_no stock_no;

        @Expose
        @SerializedName("desc")
        public Desc desc;

        @Expose
        @SerializedName("gross_wt")
        public Gross_wt gross_wt;

        @Expose
        @SerializedName("net_wt")
        public Net_wt net_wt;

        @Expose
        @SerializedName("metals")
        public Metals metals;

        @Expose
        @SerializedName("mats")
        public Mats mats;

        @Expose
        @SerializedName("va")
        public Va va;

        @Expose
        @SerializedName("making")
        public Making making;

        /**
         * Inside this class the name Lumsum resolves to the nested ModelVisibleSettings.Lumsum
         * pair, not to the outer SlipData.Lumsum that holds amounts.
         */
        @Expose
        @SerializedName("lumsum")
        public Lumsum lumsum;

        @Expose
        @SerializedName("subtotal")
        public Subtotal subtotal;

        @Expose
        @SerializedName("tax")
        public Tax tax;

        @Expose
        @SerializedName("tax_percent")
        public Tax_percent tax_percent;

        @Expose
        @SerializedName("grand_total")
        public Grand_total grand_total;


        /**
         * This Date is the nested class declared here, not java.util.Date; it and each section
         * class below hold the same two strings, read from the JSON keys visible and custom_label.
         */
        public class Date {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Category {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Stock_no {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Desc {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Gross_wt {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Net_wt {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Metals {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Va {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Making {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Lumsum {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Mats {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Subtotal {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Tax {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Tax_percent {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }

        public class Grand_total {
            @Expose
            @SerializedName("visible")
            public String visible;

            @Expose
            @SerializedName("custom_label")
            public String custom_label;
        }
    }

    /**
     * display_string holds text beside the numbers, and the change_ fields sit parallel to amount,
     * metal_rate and rate.
     */
    public static class VA {
        public String weight, rate;
        public String metal_rate, amount;
        public String change_amount, change_metal_rate, change_rate, display_string;
    }

    /**
     * change_va_rate, change_va_amount, change_rate and change_amount sit parallel to their base
     * fields, so a metal row can carry both sets of figures.
     */
    public static class MetalDetails {
        public String label;
        public String weight;
        public String rate;
        public String value;
        public String va_rate, va_amount;
        public String change_va_rate, change_va_amount;
        public String total_amount;
        public String change_rate, change_amount;
    }

    /**
     * calc_type is kept as a string next to cts, piece and wt; this class does no calculation with
     * it.
     */
    public static class MaterialDetails {
        public String cts;
        public String piece;
        public String wt;
        public String rate, type, display_string, amount;
        public String change_amount, change_rate;
        public String material_name, calc_type;
    }

    public static class MakingDetail {
        public String weight;
        public String amount, rate;
        public String display_string, change_amount, change_rate;
    }

    /**
     * The amount holder behind SlipData.lumsum, separate from ModelVisibleSettings.Lumsum, which
     * only holds visibility and a label.
     */
    public static class Lumsum {
        public String amount, rate, change_rate, change_amount, display_string;
    }

    /**
     * mdl starts empty, and groupTotal is a string set by callers; it is not computed from mdl in
     * this class.
     */
    public static class MaterialGroup {
        public String name, groupTotal;
        public ArrayList<MaterialDetails> mdl = new ArrayList<>();
    }
}
