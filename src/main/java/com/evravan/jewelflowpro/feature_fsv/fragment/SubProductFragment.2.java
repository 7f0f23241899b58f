package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfInputBottomSheet;
import java.util.ArrayList;

/**
 * Sub-product section of the full-screen product view, hosted inside a FullScreenFragment parent.
 * It shows product, labour, material and tax details and, in some settings, per-sub-product
 * checkboxes with quantity, remark and cart controls.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {

    public Products product;
    public String mode;
    public ArrayList<Cart.Product> cartProductList;
    /**
     * Updated only by the quantity watcher, which exists only when change_wt_based_on_qty is
     * "Yes".
     */
    public int current_qty;
    private Activity activity;
    LinearLayout layQtySize;
    RecyclerView rcySize;

    public TextView headerProductDetails, headerLabourDetails, headerMaterialDetails, headerTaxDetails, totalWeight, totalAmount, tvNotes, tvNotesDesc, tvKaratLabel;
    TextView tvQty;
    public LinearLayout productDetails, quantity_rmk_view, labourDetails, matDetails, taxDetails, llShowVideo, llSelectionCatalogues, ll_fullSelection, llGrossWt, llKarat, llDiamond, llDiamondColor,
            llTotal_weight, llSize, llPiece, llTone, llVariant, llCerti, llHallmark, llTotal, llDiamondClarity, llLabour, llTax, llMaterial, line_total_weight, line_grand_total, layout_main, ll_subProduct_remark, layout_detils;
    public RelativeLayout rlKaratDropDown, rlGrossWtDropdown, rlPieceDropDown, rlDiamondDropDown, rlDiamondColorDropDown, rvDiamondClarityDropDown, rlSizeDropDown, rlToneDropDown, rlVariantDropDown, rlCertiDropDown, rlHallmarkDropDown;
    public String from_where;

    public TextView tvSelectedGrossWt, tvSelectedKarat, tvSelectedDiamond, tvSelectedDiamondColor, tvSelectedDiamondClarity, tvSelectedSize, tvSelectedTone, tvSelectedVariant, tvSelectedCerti, tvSelectedHallmark;
    TextView tvMinOrderWt;
    public TextView tvGrossLabel, tvDiamondLabel, tvDiamondColorLabel, tvDiamondClarityLabel, tvSizeLabel, tvCretiLabel, tvHallmarkLabel;
    public ImageView iv_gross, iv_piece, iv_karat, iv_diamond, iv_diamond_color, iv_clarity, iv_size, iv_tone, iv_variant, iv_certification, iv_hallmark;
    public LinearLayout llGrossWtButtons, llPieceButtons, llKaratButtons, llDiamondButtons, llDiamondColorButtons, llDiamondClarityButton, llSizeButton, llToneButton, llVariantButton, llCertiButton, llHallmarkButton;
    public ImageButton grossWtInfo;
    public ImageView iv_material_info;

    public EditText etSelectedGrossWt;
    public LinearLayout subProduct_btnWishList, subProduct_btnCart, subProduct_btnUpdate;
    public LinearLayout subProduct_btns, ll_subProduct_quantity;
    public LinearLayout subproduct_Checkbox, llSubProductCheckBox;
    /**
     * One entry per checkbox, indexed by the checkbox tag. Listeners keep at least one entry true.
     */
    public ArrayList<Boolean> subProductCheckedList;
    public ImageView subProduct_img_dec, subProduct_img_inc;
    public EditText subProduct_etremark;
    public TextView subProduct_etQuantity, subProduct_tvBtnUpdate, tvPieceLabel;
    public TextView tvSelectedPiece;
    /**
     * Lower bound for the decrement button and the default starting quantity. It is 0 when the
     * product has no minimum.
     */
    public int subProduct_default_min_quantity;
    public View bsMaterialInfo;
    public BottomSheetBehavior<View> mBehavior;
    public View mBottomSheet;
    public BottomSheetLayout materialBottomSheetHolder;

    private FullScreenFragment fullScreenFragment;

    /**
     * Binds every view, applies JfColors tints and toggles sections by settings. The settings
     * compared with equalsIgnoreCase must be non-null, or the comparison throws. product and
     * activity must already be set when the checkbox row is built.
     */
    private void initialize(View rootView) {

        // The parent must be a FullScreenFragment, or this cast throws. Its main_holder and
        // onQuantityChangeListerer_oro are read later, so the parent must be set when this runs.
        fullScreenFragment = (FullScreenFragment) getParentFragment();

        headerProductDetails = rootView.findViewById(R.id.header_productdetails);

        LinearLayout ll_product_details_shadow = (LinearLayout) rootView.findViewById(R.id.ll_product_details_shadow);

        if (SingletonClass.getinstance().settings.get("show_productdetails_bar_fsv").equalsIgnoreCase("No")) {
            headerProductDetails.setVisibility(View.GONE);
            ll_product_details_shadow.setVisibility(View.GONE);
        }

        CoordinatorLayout cl_sub_product = rootView.findViewById(R.id.cl_sub_product);
        cl_sub_product.setBackgroundColor(JfColors.get("fullscreen_bg_color"));

        layout_main = rootView.findViewById(R.id.layout_main);
        productDetails = rootView.findViewById(R.id.prodetails);
        // Both fields point at the same view, so a visibility change through either shows on the
        // other.
        layout_detils = rootView.findViewById(R.id.prodetails);
        headerLabourDetails = rootView.findViewById(R.id.header_labourdetails);
        headerMaterialDetails = rootView.findViewById(R.id.header_materialdetails);
        headerTaxDetails = rootView.findViewById(R.id.header_taxdetails);
        labourDetails = rootView.findViewById(R.id.labourdetails);
        matDetails = rootView.findViewById(R.id.matdetails);
        taxDetails = rootView.findViewById(R.id.taxdetails);
        llShowVideo = rootView.findViewById(R.id.llShowVideo);
        llSelectionCatalogues = rootView.findViewById(R.id.llSelectionCatalogues);
        ll_fullSelection = rootView.findViewById(R.id.ll_fullSelection);
        llGrossWt = rootView.findViewById(R.id.llGrossWt);
        llKarat = rootView.findViewById(R.id.llKarat);
        llDiamond = rootView.findViewById(R.id.llDiamond);
        llDiamondColor = rootView.findViewById(R.id.llDiamondColor);
        llDiamondClarity = rootView.findViewById(R.id.llDiamondClarity);
        llSize = rootView.findViewById(R.id.llSize);
        llPiece = rootView.findViewById(R.id.llPiece);
        llTone = rootView.findViewById(R.id.llTone);
        llVariant = rootView.findViewById(R.id.llVariant);
        llCerti = rootView.findViewById(R.id.llCerti);
        llHallmark = rootView.findViewById(R.id.llHallmark);
        llLabour = rootView.findViewById(R.id.llLabour);
        llMaterial = rootView.findViewById(R.id.llMaterial);
        llTax = rootView.findViewById(R.id.llTax);
        llTotal_weight = rootView.findViewById(R.id.llTotal_weight);
        line_grand_total = rootView.findViewById(R.id.line_grand_total);
        line_total_weight = rootView.findViewById(R.id.line_total_weight);

        tvTotalweight = rootView.findViewById(R.id.tvTotalweight);
        totalWeight = rootView.findViewById(R.id.totalWeight);
        tvNotes = rootView.findViewById(R.id.tvNotesLabel);
        tvNotesDesc = rootView.findViewById(R.id.tvNotesDecs);

        LinearLayout ll_material_detail_header = rootView.findViewById(R.id.ll_material_detail_header);
        tv_avl_qty = rootView.findViewById(R.id.tv_avl_qty);

        // SRC_IN paints the background's shape with the tab color while keeping its transparency.
        headerProductDetails.getBackground().setColorFilter(JfColors.get("fullscreen_tab_color"), PorterDuff.Mode.SRC_IN);

        ll_material_detail_header.getBackground().setColorFilter(JfColors.get("fullscreen_tab_color"), PorterDuff.Mode.SRC_IN);

        headerLabourDetails.getBackground().setColorFilter(JfColors.get("fullscreen_tab_color"), PorterDuff.Mode.SRC_IN);
        headerTaxDetails.getBackground().setColorFilter(JfColors.get("fullscreen_tab_color"), PorterDuff.Mode.SRC_IN);

        headerProductDetails.setTextColor(JfColors.get("fullscreen_title_color"));
        headerMaterialDetails.setTextColor(JfColors.get("fullscreen_title_color"));
        headerLabourDetails.setTextColor(JfColors.get("fullscreen_title_color"));
        headerTaxDetails.setTextColor(JfColors.get("fullscreen_title_color"));
        headerProductDetails.setText(SingletonClass.getinstance().settings.get("fsv_product_details_title"));
        // Stepper mode hides the product details header. The null check keeps an unset value from
        // throwing.
        if (isMultiEnableStepper != null && isMultiEnableStepper.equalsIgnoreCase("Yes")) {
            headerProductDetails.setVisibility(View.GONE);
        }
        headerTaxDetails.setText(SingletonClass.getinstance().settings.get("fsv_other_charges_details_title"));

        quantity_rmk_view = rootView.findViewById(R.id.quantity_rmk_view);
        subProduct_btnWishList = rootView.findViewById(R.id.subProduct_btnWishList);
        subProduct_btns = rootView.findViewById(R.id.subProduct_btns);
        subProduct_btnCart = rootView.findViewById(R.id.subProduct_btnCart);
        subProduct_btnUpdate = rootView.findViewById(R.id.subProduct_btnUpdate);

        subProduct_tvBtnUpdate = rootView.findViewById(R.id.subProduct_tvBtnUpdate);
        subProduct_img_dec = rootView.findViewById(R.id.subProduct_img_dec);
        subProduct_img_inc = rootView.findViewById(R.id.subProduct_img_inc);
        subProduct_etQuantity = rootView.findViewById(R.id.subProduct_etQuantity);
        subProduct_etremark = rootView.findViewById(R.id.subProduct_etremark);

        subproduct_Checkbox = rootView.findViewById(R.id.subproduct_Checkbox);
        llSubProductCheckBox = rootView.findViewById(R.id.llSubProductCheckBox);
        ll_subProduct_quantity = rootView.findViewById(R.id.subProduct_quantity);
        ll_subProduct_remark = rootView.findViewById(R.id.subProduct_remark);

        tvquantity_name = rootView.findViewById(R.id.tvquantity_name);
        tvGrossLabel = rootView.findViewById(R.id.tvGrossLabel);
        tvPieceLabel = rootView.findViewById(R.id.tvPieceLabel);

        tvKaratLabel = rootView.findViewById(R.id.tvKaratLabel);
        tvDiamondLabel = rootView.findViewById(R.id.tvDiamondLabel);
        tvDiamondColorLabel = rootView.findViewById(R.id.tvDiamondColorLabel);
        tvDiamondClarityLabel = rootView.findViewById(R.id.tvDiamondClarityLabel);
        tvSizeLabel = rootView.findViewById(R.id.tvSizeLabel);
        tvToneLabel = rootView.findViewById(R.id.tvToneLabel);
        tvVariantLabel = rootView.findViewById(R.id.tvVariantLabel);
        tvCretiLabel = rootView.findViewById(R.id.tvCretiLabel);
        tvHallmarkLabel = rootView.findViewById(R.id.tvHallmarkLabel);

        tvGrossLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvPieceLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvKaratLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvDiamondLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvDiamondColorLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvDiamondClarityLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvSizeLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvToneLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvVariantLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvCretiLabel.setTextColor(JfColors.get("fullscreen_label_color"));
        tvHallmarkLabel.setTextColor(JfColors.get("fullscreen_label_color"));

        rlGrossWtDropdown = rootView.findViewById(R.id.rlGrossWtDropdown);
        rlPieceDropDown = rootView.findViewById(R.id.rlPieceDropDown);

        rlKaratDropDown = rootView.findViewById(R.id.rlKaratDropDown);
        rlDiamondDropDown = rootView.findViewById(R.id.rlDiamondDropDown);
        rlDiamondColorDropDown = rootView.findViewById(R.id.rlDiamondColorDropDown);
        rvDiamondClarityDropDown = rootView.findViewById(R.id.rvDiamondClarityDropDown);
        rlSizeDropDown = rootView.findViewById(R.id.rlSizeDropDown);
        rlToneDropDown = rootView.findViewById(R.id.rlToneDropDown);
        rlVariantDropDown = rootView.findViewById(R.id.rlVariantDropDown);
        rlCertiDropDown = rootView.findViewById(R.id.rlCertiDropDown);
        rlHallmarkDropDown = rootView.findViewById(R.id.rlHallmarkDropDown);

        grossWtInfo = rootView.findViewById(R.id.grossWtInfo);
        llGrossWtButtons = rootView.findViewById(R.id.llGrossWtButtons);
        llPieceButtons = rootView.findViewById(R.id.llPieceButtons);
        llKaratButtons = rootView.findViewById(R.id.llKaratButton);
        llDiamondButtons = rootView.findViewById(R.id.llDiamondButtons);
        llDiamondColorButtons = rootView.findViewById(R.id.llDiamondColorButtons);
        llDiamondClarityButton = rootView.findViewById(R.id.llDiamondClarityButton);
        llSizeButton = rootView.findViewById(R.id.llSizeButton);
        llToneButton = rootView.findViewById(R.id.llToneButton);
        llVariantButton = rootView.findViewById(R.id.llVariantButton);
        llCertiButton = rootView.findViewById(R.id.llCertiButton);
        llHallmarkButton = rootView.findViewById(R.id.llHallmarkButton);
        rcySize = rootView.findViewById(R.id.rcySize);
        layQtySize = rootView.findViewById(R.id.layQtySize);
        tvQty = rootView.findViewById(R.id.tvQtyLbl);
        tvQty.setTextColor(JfColors.get("btn_primary_color"));


        llTotal = rootView.findViewById(R.id.llTotal);
        tvTotalAmount = rootView.findViewById(R.id.tvTotalAmount);
        totalAmount = rootView.findViewById(R.id.totalAmount);

        // The note is shown only when custom notes are on and product_note is non-null and
        // non-empty; in every other case the visibility is left unchanged here.
        if (SingletonClass.getinstance().settings.get("custom_product_note").equalsIgnoreCase("Yes")) {
            if (SingletonClass.getinstance().settings.get("product_note") == null) {
                tvNotes.setVisibility(View.GONE);
                tvNotesDesc.setVisibility(View.GONE);
            } else if (SingletonClass.getinstance().settings.get("product_note").equalsIgnoreCase("") || SingletonClass.getinstance().settings.get("product_note").isEmpty()) {
                tvNotes.setVisibility(View.GONE);
                tvNotesDesc.setVisibility(View.GONE);
            } else {
                tvNotes.setVisibility(View.VISIBLE);
                tvNotesDesc.setVisibility(View.VISIBLE);
                tvNotesDesc.setText(SingletonClass.getinstance().settings.get("product_note"));
                tvNotes.setTextColor(JfColors.get("fullscreen_label_color"));
                tvNotesDesc.setTextColor(JfColors.get("fullscreen_label_color"));
            }
        }

        tvSelectedGrossWt = rootView.findViewById(R.id.selectedGrossWt);
        etSelectedGrossWt = rootView.findViewById(R.id.selectedgrosswtedit);
        tvSelectedPiece = rootView.findViewById(R.id.selectedPiece);
        tvSelectedKarat = rootView.findViewById(R.id.selectedKarat);
        tvSelectedDiamond = rootView.findViewById(R.id.selectedDiamond);
        tvSelectedDiamondColor = rootView.findViewById(R.id.selectedDiamondColor);
        tvSelectedDiamondClarity = rootView.findViewById(R.id.selectedDiamondClarity);
        tvSelectedSize = rootView.findViewById(R.id.selectedSize);
        tvSelectedTone = rootView.findViewById(R.id.selectedTone);
        tvSelectedVariant = rootView.findViewById(R.id.selectedVariant);
        tvSelectedCerti = rootView.findViewById(R.id.selectedCerti);
        tvSelectedHallmark = rootView.findViewById(R.id.selectedHallmark);

        iv_gross = rootView.findViewById(R.id.iv_gross);
        iv_piece = rootView.findViewById(R.id.iv_piece);
        iv_karat = rootView.findViewById(R.id.iv_karat);
        iv_diamond = rootView.findViewById(R.id.iv_diamond);
        iv_diamond_color = rootView.findViewById(R.id.iv_dcolor);
        iv_clarity = rootView.findViewById(R.id.iv_clarity);
        iv_size = rootView.findViewById(R.id.iv_size);
        iv_tone = rootView.findViewById(R.id.iv_tone);
        iv_variant = rootView.findViewById(R.id.iv_variant);
        iv_certification = rootView.findViewById(R.id.iv_certification);
        iv_hallmark = rootView.findViewById(R.id.iv_hallmark);
        iv_material_info = rootView.findViewById(R.id.iv_material_info);
        view_details_btn = rootView.findViewById(R.id.view_details_btn);


        tvMinOrderWt = rootView.findViewById(R.id.tvMinOrderWt);
        // The minimum order weight label is made visible only in stepper mode; otherwise it keeps
        // whatever visibility it already has.
        if (isMultiEnableStepper != null && isMultiEnableStepper.equalsIgnoreCase("Yes")) {
            tvMinOrderWt.setVisibility(View.VISIBLE);
        }
        tvMinOrderWt.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        view_details_btn.getBackground().setColorFilter(Color.parseColor("#707070"), PorterDuff.Mode.SRC_IN);
        view_details_btn.setTextColor(Color.parseColor("#707070"));

        iv_gross.setColorFilter(Color.DKGRAY);
        iv_piece.setColorFilter(Color.DKGRAY);
        iv_karat.setColorFilter(Color.DKGRAY);
        iv_diamond.setColorFilter(Color.DKGRAY);
        iv_diamond_color.setColorFilter(Color.DKGRAY);
        iv_clarity.setColorFilter(Color.DKGRAY);
        iv_size.setColorFilter(Color.DKGRAY);
        iv_tone.setColorFilter(Color.DKGRAY);
        iv_variant.setColorFilter(Color.DKGRAY);
        iv_certification.setColorFilter(Color.DKGRAY);
        iv_hallmark.setColorFilter(Color.DKGRAY);

        // This button row is always hidden here, whatever the settings below say.
        subProduct_btns.setVisibility(View.GONE);
        // Checkboxes, quantity buttons, the quantity field and the cart, wishlist and update
        // buttons are wired only in this mode. Otherwise none of their listeners are set and
        // subProductCheckedList stays null.
        if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")) {

            if (SingletonClass.getinstance().settings.get("enable_shortlist").equalsIgnoreCase("no")) {
                subProduct_btnWishList.setVisibility(View.GONE);
            }

            // The checkbox list is created only here, so subProductCheckedList is null whenever
            // this setting is not "Yes".
            if (SingletonClass.getinstance().settings.get("fsv_checkbox_visible").equalsIgnoreCase("Yes")) {
                // Entries match checkboxes by the index stored in each tag. Index 0 is the main
                // product, and index i (1..subProductCount) is product.subProductList.get(i - 1),
                // so that list needs at least subProductCount entries.
                subProductCheckedList = new ArrayList<>();

                subproduct_Checkbox.setVisibility(View.VISIBLE);
                // Clears boxes from an earlier run so a second initialize does not stack
                // duplicates.
                llSubProductCheckBox.removeAllViews();

                // A single enabled-state entry tints every enabled box with highlight_color.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled} // enabled
                };

                int[] colors = new int[]{
                        JfColors.get("highlight_color")
                };

                ColorStateList myColorStateList = new ColorStateList(states, colors);

                llSubProductCheckBox.setVisibility(View.VISIBLE);
                // Runs subProductCount + 1 times: one box for the main product, then one per sub
                // product.
                for (int i = 0; i < product.subProductCount + 1; i++) {
                    CheckBox checkbox = new CheckBox(activity);
                    // Ids are i * 1000 + 1, so boxes 0, 1 and 2 get ids 1, 1001 and 2001. The
                    // listener finds its entry through the tag, not the id.
                    checkbox.setId((i * 1000) + 1);
                    checkbox.setTag("" + i);
                    checkbox.setAllCaps(true);
                    // Every box starts checked, so every list entry starts true.
                    checkbox.setChecked(true);
                    checkbox.setButtonTintList(myColorStateList);
                    subProductCheckedList.add(checkbox.isChecked());
                    if (i != 0) {
                        String shortCatCode = "";
                        if (!SingletonClass.getinstance().settings.get("show_short_code_in_category").equalsIgnoreCase("no")) {
                            if (product.subProductList.get(i - 1).cat_alias.contains("(")) {
                                // Cuts at one character before the first '(', dropping the
                                // separator before it. For example, "Ring (RG)" becomes "Ring". If
                                // '(' is the first character, the end index is -1 and substring
                                // throws.
                                shortCatCode = product.subProductList.get(i - 1).cat_alias.substring(0, product.subProductList.get(i - 1).cat_alias.indexOf('(') - 1);
                            } else {
                                shortCatCode = product.subProductList.get(i - 1).cat_alias;
                            }
                        } else {
                            shortCatCode = product.subProductList.get(i - 1).cat_alias;
                        }

                        // Label formats: subcat_search_item_code gives "alias (search code)";
                        // productname_mfg_code gives the name, plus " (mfg code)" when non-empty;
                        // subcat gives the alias alone; any other value gives the alias with the
                        // mfg code appended.
                        if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
                            checkbox.setText(shortCatCode + " (" + product.subProductList.get(i - 1).search_item_code + ")");
                        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
                            String Subproduct_name = product.subProductList.get(i - 1).Product_name;
                            if (!product.subProductList.get(i - 1).mfg_code.isEmpty()) {
                                Subproduct_name = Subproduct_name + " (" + product.subProductList.get(i - 1).mfg_code + ")";
                            }
                            checkbox.setText(Subproduct_name);
                        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat")) {
                            if (shortCatCode.isEmpty()) {
                                shortCatCode = "";
                            }
                            checkbox.setText(shortCatCode);
                        } else {
                            if (!product.mfg_code.isEmpty()) {
                                shortCatCode = shortCatCode + " (" + product.subProductList.get(i - 1).mfg_code + ")";
                            }
                            checkbox.setText(shortCatCode);
                        }

                    } else {
                        // Index 0 labels the main product with the same format rules, reading the
                        // product's own fields.
                        String shortCatCode = "";
                        if (!SingletonClass.getinstance().settings.get("show_short_code_in_category").equalsIgnoreCase("no")) {
                            if (product.cat_alias.contains("(")) {
                                shortCatCode = product.cat_alias.substring(0, product.cat_alias.indexOf('(') - 1);
                            } else {
                                shortCatCode = product.cat_alias;
                            }
                        } else {
                            shortCatCode = product.cat_alias;
                        }
                        if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
                            checkbox.setText(shortCatCode + " (" + product.search_item_code + ")");
                        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
                            String Subproduct_name = product.Product_name;
                            if (!product.mfg_code.isEmpty()) {
                                Subproduct_name = Subproduct_name + " (" + product.mfg_code + ")";
                            }
                            checkbox.setText(Subproduct_name);
                        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat")) {
                            if (shortCatCode.isEmpty()) {
                                shortCatCode = "";
                            }
                            checkbox.setText(shortCatCode);
                        } else {
                            if (!product.mfg_code.isEmpty()) {
                                shortCatCode = shortCatCode + " (" + product.mfg_code + ")";
                            }
                            checkbox.setText(shortCatCode);
                        }
                    }

                    // At least one sub product must stay checked
                    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Checking a box only records it. Unchecking is kept only when more
                            // than one box is checked at that moment. Otherwise the box is checked
                            // again, which re-enters this listener with b true and leaves the
                            // entry true. For example, with two boxes checked, unchecking one is
                            // kept; with one checked, it snaps back.
                            if (b) {
                                int position = Integer.parseInt(compoundButton.getTag().toString());
                                subProductCheckedList.set(position, b);
                            } else {
                                // The count is taken before this box's entry is cleared, so it
                                // still includes the box being unchecked.
                                int selectedSubProductCount = 0;
                                for (int j = 0; j < subProductCheckedList.size(); j++) {
                                    if (subProductCheckedList.get(j)) {
                                        selectedSubProductCount = selectedSubProductCount + 1;
                                    }
                                }
                                if (selectedSubProductCount > 1) {
                                    int position = Integer.parseInt(compoundButton.getTag().toString());
                                    subProductCheckedList.set(position, b);
                                } else {
                                    compoundButton.setChecked(true);
                                }
                            }
                        }
                    });

                    llSubProductCheckBox.addView(checkbox);
                }
            }

            subProduct_img_dec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!subProduct_etQuantity.getText().toString().isEmpty()) {
                        subProduct_quantity = Integer.parseInt(subProduct_etQuantity.getText().toString());
                    } else {
                        subProduct_quantity = subProduct_default_min_quantity;
                    }
                    // The quantity only drops when it is at least one above the minimum, so it
                    // never goes below it. With a minimum of 2, 3 becomes 2 and 2 stays 2. Empty
                    // text counts as the minimum. Text parseInt cannot read throws here, since
                    // nothing catches it.
                    if (subProduct_quantity >= (subProduct_default_min_quantity + 1))
                        subProduct_quantity = subProduct_quantity - 1;
                    subProduct_etQuantity.setText("" + subProduct_quantity);
                }
            });

            subProduct_img_inc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!subProduct_etQuantity.getText().toString().isEmpty()) {
                        subProduct_quantity = Integer.parseInt(subProduct_etQuantity.getText().toString());
                    } else {
                        subProduct_quantity = subProduct_default_min_quantity;
                    }
                    // Empty text starts from the minimum before adding one, so with a minimum of 2
                    // an empty field becomes 3.
                    subProduct_quantity = subProduct_quantity + 1;

                    int avlCount = getAvlCount(selectedGross, selectedKarat, selectedSize, selectedTone);

                    // A count of zero or less leaves the quantity uncapped. With 5 available, 5
                    // would become 6 and is pulled back to 5.
                    if (avlCount > 0 && subProduct_quantity > avlCount) {
                        subProduct_quantity = avlCount;
                    }

                    subProduct_etQuantity.setText("" + subProduct_quantity);
                }
            });

            // Made clickable and focusable so a tap reaches the listener below and opens the
            // numeric input sheet instead of typing in place.
            subProduct_etQuantity.setClickable(true);
            subProduct_etQuantity.setFocusable(true);

            subProduct_etQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JfInputBottomSheet.with(activity)
                            .setInput(subProduct_etQuantity.getText().toString())
                            .setKeyboardType(JfInputBottomSheet.KeyboardType.NUMBER)
                            .setListener(new JfInputBottomSheet.OnInputSubmitListener() {
                                @Override
                                public void onInputSubmit(String data) {
                                    // The submitted text is set as-is, with no range or minimum
                                    // check. When change_wt_based_on_qty is on, the text watcher
                                    // still sees it.
                                    subProduct_etQuantity.setText("" + data);
                                }
                            }).openBs();
                }
            });

            // When on, the quantity label reads "Pcs:" and every quantity edit is forwarded to the
            // parent.
            boolean isChangeWtBasedOnQty = SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes");
            if (isChangeWtBasedOnQty) {
                tvquantity_name.setText("Pcs:");
                // Registered before the quantity field gets its starting text further down, so
                // that first setText also fires this watcher and pushes the starting quantity to
                // the parent listener.
                subProduct_etQuantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Empty or non-integer text throws inside parseInt and is swallowed, so
                        // current_qty and the parent listener keep the last whole number.
                        try {
                            current_qty = Integer.parseInt(charSequence.toString());
                            // The parent listener is optional; when unset, only current_qty
                            // changes.
                            if (fullScreenFragment.onQuantityChangeListerer_oro != null) {
                                fullScreenFragment.onQuantityChangeListerer_oro.OnQuantityChange(Integer.parseInt(charSequence.toString()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }

            subProduct_tvBtnUpdate.setText(from_where);

            // A null minimum becomes 0. A non-integer value makes parseInt throw here.
            if (product.min_order_quantity != null)
                subProduct_default_min_quantity = Integer.parseInt(product.min_order_quantity);
            else {
                subProduct_default_min_quantity = 0;
                subProduct_default_min_quantity = 0;
            }

            // In UpdateCart mode the first cart entry fills quantity and remarks; a null quantity
            // shows "1", a null remark shows empty text. An empty or null cart list leaves both
            // fields as they are.
            if (mode != null && mode.equals("UpdateCart")) {
                if (cartProductList != null && cartProductList.size() > 0) {
                    Cart.Product existingProduct = cartProductList.get(0);
                    if (existingProduct.quantity == null)
                        subProduct_etQuantity.setText("1");
                    else
                        subProduct_etQuantity.setText("" + existingProduct.quantity);

                    if (existingProduct.remarks == null)
                        subProduct_etremark.setText("");
                    else
                        subProduct_etremark.setText("" + existingProduct.remarks);
                }

            } else {
                // Outside UpdateCart, a positive minimum is the starting quantity; otherwise it
                // starts at 1.
                if (subProduct_default_min_quantity > 0) {
                    subProduct_etQuantity.setText("" + subProduct_default_min_quantity);
                } else {
                    subProduct_etQuantity.setText("1");
                }
            }

            subProduct_btnCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subProduct_addToCart();
                }
            });

            subProduct_btnWishList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subProduct_addToWishlist();
                }
            });

            subProduct_btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subProduct_updateCart();
                }
            });



        }

        // Borrowed from the parent. It can be null, which the click handler checks before use.
        materialBottomSheetHolder = fullScreenFragment.main_holder;

        llMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any open sheet is dismissed first so the material sheet replaces it.
                // bsMaterialInfo must already be assigned by then.
                if (materialBottomSheetHolder != null) {
                    materialBottomSheetHolder.dismissSheet();
                    materialBottomSheetHolder.showWithSheetView(bsMaterialInfo);
                }
            }
        });

        mBottomSheet = rootView.findViewById(R.id.bottomSheet);
        // BottomSheetBehavior.from throws unless this view sits in a CoordinatorLayout with a
        // BottomSheetBehavior attached.
        mBehavior = BottomSheetBehavior.from(mBottomSheet);

    }
}
