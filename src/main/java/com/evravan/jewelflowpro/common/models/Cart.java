/*
 * Groups two data holders. One is a material pick of type, color and clarity ids. The other is a
 * product line whose strings and material list move between screens by Java serialization or as a
 * Parcel.
 */
package com.evravan.jewelflowpro.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cart or shortlist line as the cart screens hand it to the full-screen view: the options chosen
 * for one product (json holds the line's own JSON) and its materials.
 */
public class Cart {

    /**
     * Must stay Serializable, because Product writes materialList with writeSerializable, which
     * fails on a non-serializable element.
     */
    public static class Material implements Serializable {
        public String material_type, colorId, clarityId;
    }

    public static class Product implements Parcelable, Serializable {
        public String product_id, grossWt, netWt, sizee, karat, diamond, certi, tone, piece, quantity, remarks, hallmark,
                random, json, variant, in_cart, ref_no;
        public ArrayList<Material> materialList = new ArrayList<>();

        public Product() {
        }

        /**
         * Reads the seventeen strings by index, in exactly the order writeToParcel writes them;
         * for example, values[13] is json. A new field must go at the same index in both arrays,
         * or every later value shifts.
         */
        @SuppressWarnings("unchecked")
        protected Product(Parcel in) {
            String[] values = in.createStringArray();
            product_id = values[0]; grossWt = values[1]; netWt = values[2]; sizee = values[3]; karat = values[4];
            diamond = values[5]; certi = values[6]; tone = values[7]; piece = values[8]; quantity = values[9];
            remarks = values[10]; hallmark = values[11]; random = values[12]; json = values[13]; variant = values[14];
            in_cart = values[15]; ref_no = values[16];
            // The cast is unchecked because readSerializable returns a plain Serializable. A list
            // written as null comes back null.
            materialList = (ArrayList<Material>) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are allowed in the array and are restored as null.
            dest.writeStringArray(new String[]{product_id, grossWt, netWt, sizee, karat, diamond, certi, tone, piece, quantity,
                    remarks, hallmark, random, json, variant, in_cart, ref_no});
            dest.writeSerializable(materialList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Product> CREATOR = new Creator<Product>() {
            @Override
            public Product createFromParcel(Parcel in) {
                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };
    }
}
