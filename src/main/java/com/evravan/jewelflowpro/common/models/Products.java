/*
 * Describes one catalogue product as a mutable set of public fields, most of them Strings, with
 * nested static types for its sub-records such as materials, labour, taxes, karat rates and
 * per-size or per-karat values. Code elsewhere fills these fields and reads them directly; inCart
 * and inWishList are the only fields with setters. The product and its Labour entries implement
 * Parcelable so they can travel in a Bundle or Intent, but only a subset of fields crosses a
 * Parcel: the code, label, image and design fields, the option lists, the default ids, inWishList,
 * catStoryPath and multiLabour. After unparcelling, every other field holds its initializer value,
 * or null if it has none.
 */
package com.evravan.jewelflowpro.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

public class Products implements Parcelable {

    //region familiar class
    public static class MoqData {
        public String moq_value;
        public String weight_variant;
    }

    /**
     * One color or clarity option; the same type fills multiDiamondArr, multiDiamondColorArr,
     * multiDiamondClarityArr and each Material's selection catalogues.
     */
    public static class Diamond {
        public String color_id, color_name;
        public String clarity_id, clarity_name, group_name;
    }

    public static class KaratFinePercent {
        public String karat, percent;
    }



    /**
     * One material line of a product, held in materialList, changeMaterialList or
     * groupedMaterialList; counts, weights, rates and totals are all strings, so callers parse
     * them before doing arithmetic.
     */
    public static class Material {
        public String id;
        public String material_master_id;
        public String mat_type_id;
        public String mat_name, mat_calc_type, mat_unit, mat_affects_wt;
        public String shape_id, shape_name, exColor_id, exClarity_id;
        /**
         * color_id, clarity_id and the fields on the next lines that have initializers start as
         * empty strings rather than null, so they can be compared or shown before anything is
         * chosen.
         */
        public String color_id = "", clarity_id = "", type;
        public String sieve_size_id, seive_size;
        public String color_name = "", clarity_name = "";
        public String setting_id = "", setting_name = "";
        public String seive_size_name, pieces, weight, cts, rate;
        public String cut_id, cut_name;
        public String subtotal, other_charges, total, amount;
        public String slab_id;
        public String selectedDiamond;
        /**
         * Both positions start at 0 because int fields default to zero, so an untouched Material
         * reports the first position.
         */
        public int selectedDiamondColorPosi;
        public int selectedDiamondClarityPosi;
        public String selectedDiamondColor, selectedDiamondClarity, individual_selected_color, individual_selected_clarity;

        /**
         * Each catalogue keeps Diamond objects while its companion list keeps plain strings; all
         * four start empty, not null, so entries can be added without a null check.
         */
        public ArrayList<Diamond> selection_diamond_color_catalogue = new ArrayList<>();
        public ArrayList<String> selection_diamond_color_list = new ArrayList<>();

        public ArrayList<Diamond> selection_diamond_clarity_catalogue = new ArrayList<>();
        public ArrayList<String> selection_diamond_clarity_list = new ArrayList<>();

        /**
         * Has no initializer, so it is null until assigned, unlike the selection lists above.
         */
        public ArrayList<DiamondRates> multiDiamondRates;

        /**
         * A separate type from Products.DiamondRates even though the fields match, so values of
         * one cannot be put in a list typed for the other.
         */
        public static class DiamondRates {
            public String name;
            public String rate;
        }
    }

    /**
     * catalguePosiList starts at 0 and selectedCustomCatalgueValue at an empty string, while
     * catalgueList and defaultValue stay null until assigned.
     */
    public static class CustomCatalogue {
        public String name;
        public String shortCode;
        public ArrayList<String> catalgueList;
        public int catalguePosiList = 0;
        public String selectedCustomCatalgueValue = "";
        public String defaultValue;
    }

    public static class DiamondRates {
        public String name;
        public String rate;
    }


    /**
     * A labour charge row that can cross a Parcel on its own or inside Products.multiLabour.
     */
    public static class Labour implements Parcelable {
        /**
         * Reads the eight strings in exactly the order writeToParcel writes them; adding, removing
         * or reordering a field in one method but not the other shifts every later value into the
         * wrong field.
         */
        protected Labour(Parcel in) {
            karat_type_rate = in.readString();
            rate = in.readString();
            type = in.readString();
            labour_name = in.readString();
            amount = in.readString();
            badgeBgColor = in.readString();
            badgeBorderColor = in.readString();
            visible_on_frontend = in.readString();
        }

        /**
         * Rebuilds a Labour from a Parcel; Parcel.createTypedArrayList in the Products constructor
         * calls it once for each multiLabour entry.
         */
        public static final Creator<Labour> CREATOR = new Creator<Labour>() {
            @Override
            public Labour createFromParcel(Parcel in) {
                return new Labour(in);
            }

            @Override
            public Labour[] newArray(int size) {
                return new Labour[size];
            }
        };

        public String karat_type_rate;

        public String rate, type;
        public String labour_name, amount;
        public String badgeBgColor, badgeBorderColor, visible_on_frontend;

        /**
         * No-argument constructor for building a Labour in code; every field starts null.
         */
        public Labour() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(karat_type_rate);
            parcel.writeString(rate);
            parcel.writeString(type);
            parcel.writeString(labour_name);
            parcel.writeString(amount);
            parcel.writeString(badgeBgColor);
            parcel.writeString(badgeBorderColor);
            parcel.writeString(visible_on_frontend);
        }

    }

    public static class Certifcation {
        public String name;
        public String cts, rate;
        public String certification_calc_type;
    }

    public static class Hallmarking {
        public String name;
        public String rate;
    }

    public static class Tax {
        public String tax_percentage;
        public String tax_name;
        public String final_cost;
        public String id;
        public String total_cost;
    }

    public static class KaratRate {
        public String rate, index, karat_value;
    }

    public static class MRPDiscount {
        public String discount, mrp;
    }

    public static class KaratRateInfo {
        public String karat_name, rate, karat_from_name;
    }

    public static class Total {
        public String material_type_id, material_name, cts, weight, other_charges, pieces, total;
    }

    public static class DiameterForSize {
        public String size, diameter;
    }

    /**
     * One flag per material column, all kept as strings; every flag starts as "0" and changes only
     * when assigned.
     */
    public static class MaterialTotalVisibilitySetting {
        public String material = "0", shape = "0", color = "0", clarity = "0", cut = "0";
        public String cts = "0", weight = "0", pieces = "0", rate = "0", subtotal = "0";
        public String other_charges = "0", total = "0", sieve_size = "0";
    }

    public static class MaterialPosition {
        public String custom_label, short_code, visible;
    }

    public static class MoqSizeVise {
        public String size_name;
        public String moq;
    }

    public static class WeightSizeVise {
        public String size_name;
        public String weight;
    }

    public static class LabourSizeVise {
        public String size_name;
        public String labour;
    }

    public static class WeightKaratVise {
        public String name;
        public String weight;
    }

    public static class ProductVariant {
        public String product_id, variant_name;
    }

    public static class ImageBasedOnTone{
        public String value;
        public String id;
        public String tone_image;
        public ArrayList<String> design_files;
        public String is_selected;
    }

    //endregion

    //region Public
    public String catStoryPath;
    /**
     * Crosses a Parcel through writeTypedList and Labour.CREATOR, so each entry is rebuilt as a
     * new Labour on the receiving side.
     */
    public ArrayList<Labour> multiLabour;
    public String default_diamond_clarity;
    public String default_diamond_color;
    public String video_url;
    public String user_expired;
    public String default_gross_wt;
    public String default_karat_id;
    public String default_tone_id;
    public String default_diamond_id;
    public String default_piece_id;
    public String default_size_id;
    public String user_expired_popup_txt;

    public ArrayList<String> short_code;
    public ArrayList<String> labels;
    public ArrayList<String> values;
    public ArrayList<MaterialPosition> materialPositionArrayList;

    public String designMasterId;
    public String inventory_master_id;
    public String designFiles;
    public String image_path;
    public String design_files;
    public ArrayList<String> multiGross;
    public ArrayList<String> multiKarat;
    public ArrayList<String> multiDiamond;
    public ArrayList<String> multiSize;
    public ArrayList<String> multiTone;
    public ArrayList<String> multiPiece;
    public ArrayList<String> imgArr;

    /**
     * The index fields start as empty strings, not null, so they can be concatenated or compared
     * before they are filled; none of them is parcelled, so an unparcelled product has them empty
     * again.
     */
    public String indexGrossWt = "";
    public String indexNetWt = "";
    public String indexSize = "";
    public String indexKarat = "";
    public String indexKaratRate = "";
    public String indexGoldCharges = "";
    public String indexTotalCost = "";
    public String indexMFGCode = "";
    public String indexSearchItemCode = "";
    public String indexCertification = "";
    public String indexHallmarking = "";
    public String indexLabourCharges = "";

    public String indexLengthPreference = "";
    public String indexLength = "";
    public String designType;
    public String indexWeightVariant = "";

    public String indexMaterialPercent = "";
    public ArrayList<String> Material_name_List = new ArrayList<>();
    /**
     * min_order_quantity defaults to "1", while max_order_quantity stays null until assigned.
     */
    public String min_order_quantity = "1", max_order_quantity;
    public String moq_type = "", inWishList;

    public ArrayList<MoqData> moq_data = new ArrayList<>();

    public String cart_quantity, in_cart_qty;
    public String design_inventory, mirrar_status = "0", show_vendor_mfgcode = "0";
    public String default_certi_id;
    public String default_hallmark_id;
    public String image_height_type;
    public String order_status_bg, order_status_fg, order_status_name;
    public String division_factor;
    public boolean show_info_icon_gwt = false;
    /**
     * Not written to a Parcel, so after unparcelling inCart is null even when it was set before.
     */
    public String inCart;
    public String mfg_code, no_pcs, status, barcode;
    public String vendor_mfg_code;
    public boolean isBrandingTypeProduct = false;
    public String search_item_code;
    public String category_name, mirrar_type;
    public String background_color;
    public String Product_name;
    public String small_image_path;
    public String large_image_path;
    public String zoom_image_path;
    public String default_variant_id;
    public String default_product_bg_color;
    public String foreground_color;
    public ArrayList<ProductVariant> multiVariant;
    public ArrayList<String> otherLabel;
    public ArrayList<String> otherValues;
    public MaterialTotalVisibilitySetting mtvSetting;
    public String cat_alias;

    public ArrayList<String> multiHallmarks;
    public ArrayList<Hallmarking> multiHallmarkingRates;

    public ArrayList<String> multiCertifications;
    public ArrayList<Certifcation> multiCertificationRates;

    public ArrayList<String> multiSizeRates;

    public ArrayList<String> multiDiamondColor;
    public ArrayList<String> multiDiamondClarity;

    public ArrayList<Diamond> multiDiamondArr;
    public ArrayList<Diamond> multiDiamondColorArr;
    public ArrayList<Diamond> multiDiamondClarityArr;

    public ArrayList<Tax> multiTaxes;
    public ArrayList<KaratRate> multiKaratRates;

    public ArrayList<Material> changeMaterialList;
    public ArrayList<String> selectionPosiLabelList;
    public ArrayList<Material> materialList;
    public ArrayList<ArrayList<Material>> groupedMaterialList;
    public ArrayList<String> selectionPosiList;
    public ArrayList<KaratRateInfo> multiKaratChangesRates;

    public ArrayList<MRPDiscount> productMRPDiscount;
    public ArrayList<Total> totalList;
    public String show_labour_details;
    public String custom_input_placeholder_for_size, show_custom_input_for_size;
    public ArrayList<LabourSizeVise> sizeLabourList;
    public ArrayList<MoqSizeVise> sizeMoqList;
    public String sizeCalculationType;
    public String default_net_wt, default_size_divider;

    public ArrayList<WeightSizeVise> sizeWeightList;
    public ArrayList<DiameterForSize> diameterForSizesList;
    public ArrayList<WeightKaratVise> karatWeightList;
    public String product_current_quantity = "";
    public ArrayList<ImageBasedOnTone> imageToneList;

    /**
     * The raw JSONObject is not parcelled and is null after a Parcel round trip.
     */
    public JSONObject JSONData;
    public boolean isCatStory = false;
    public ArrayList<KaratFinePercent> karatFinePercentList = new ArrayList<>();
    /**
     * Nested products are not parcelled, so subProductList is null and subProductCount is 0 after
     * unparcelling.
     */
    public ArrayList<Products> subProductList;
    public int subProductCount;
    public ArrayList<FeaturedProducts> recommended_products;
    //endregion

    public Products() {
    }

    /**
     * Stores the value without checking it; it is lost if the product passes through a Parcel,
     * because inCart is not written there.
     */
    public void setInCart(String inCart) {
        this.inCart = inCart;
    }

    /**
     * inWishList is one of the parcelled fields, so a value set here survives a Parcel round trip.
     */
    public void setInWishList(String inWishList) {
        this.inWishList = inWishList;
    }

    /**
     * Field initializers run before this body, so unparcelled fields keep defaults such as
     * min_order_quantity "1" and the empty index strings. Reads must follow writeToParcel step for
     * step; a list written as null by writeStringList comes back as null here, not as an empty
     * list.
     */
    protected Products(Parcel in) {
        short_code = in.createStringArrayList();
        labels = in.createStringArrayList();
        values = in.createStringArrayList();
        designMasterId = in.readString();
        inventory_master_id = in.readString();
        designFiles = in.readString();
        image_path = in.readString();
        design_files = in.readString();
        multiGross = in.createStringArrayList();
        multiKarat = in.createStringArrayList();
        multiDiamond = in.createStringArrayList();
        multiSize = in.createStringArrayList();
        multiTone = in.createStringArrayList();
        multiPiece = in.createStringArrayList();
        imgArr = in.createStringArrayList();
        default_gross_wt = in.readString();
        default_karat_id = in.readString();
        default_piece_id = in.readString();
        default_size_id = in.readString();
        default_tone_id = in.readString();
        default_diamond_id = in.readString();
        inWishList = in.readString();
        catStoryPath = in.readString();
        multiLabour = in.createTypedArrayList(Labour.CREATOR);
    }

    /**
     * Writes the parcelled subset in a fixed order that the Parcel constructor mirrors.
     * multiLabour goes last through writeTypedList, with each Labour writing its own eight
     * strings, so any new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.short_code);
        dest.writeStringList(this.labels);
        dest.writeStringList(this.values);
        dest.writeString(this.designMasterId);
        dest.writeString(this.inventory_master_id);
        dest.writeString(designFiles);
        dest.writeString(image_path);
        dest.writeString(design_files);
        dest.writeStringList(multiGross);
        dest.writeStringList(multiKarat);
        dest.writeStringList(multiDiamond);
        dest.writeStringList(multiSize);
        dest.writeStringList(multiTone);
        dest.writeStringList(multiPiece);
        dest.writeStringList(imgArr);
        dest.writeString(default_gross_wt);
        dest.writeString(default_karat_id);
        dest.writeString(default_piece_id);
        dest.writeString(default_size_id);
        dest.writeString(default_tone_id);
        dest.writeString(default_diamond_id);
        dest.writeString(inWishList);
        dest.writeString(catStoryPath);
        dest.writeTypedList(multiLabour);
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild a Products from a Parcel, for example when one is read from an
     * Intent extra.
     */
    public static final Creator<Products> CREATOR = new Creator<Products>() {
        @Override
        public Products createFromParcel(Parcel in) {
            return new Products(in);
        }

        @Override
        public Products[] newArray(int size) {
            return new Products[size];
        }
    };

}
