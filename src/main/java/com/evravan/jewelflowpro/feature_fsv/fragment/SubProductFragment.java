package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.widget.Toast;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnProductVariantChanged;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import java.util.ArrayList;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfInputBottomSheet;
import androidx.annotation.NonNull;
import com.evravan.jewelflowpro.utils.TextUtil;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.helper_classes.ProductQtyInputFilter;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import java.util.HashSet;
import org.json.JSONArray;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.evravan.jewelflowpro.feature_fsv.ModelSizeQty;
import java.util.Collections;
import java.util.Comparator;
import androidx.core.widget.TextViewCompat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import com.evravan.jewelflowpro.utils.Common;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.helper_classes.DiamondDataBaseHelper;
import android.content.DialogInterface;
import com.evravan.jewelflowpro.common.common_adapter.ItemOptionsAdapter;
import java.math.BigDecimal;
import com.evravan.jewelflowpro.common.interfaces.OnQuantityChangeListerer;
import android.content.Context;
import androidx.core.content.ContextCompat;
import com.evravan.jewelflowpro.feature_account.LoginActivity;
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.net.ConnectionDetector;
import android.graphics.drawable.LayerDrawable;
import com.android.volley.VolleyError;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_matrix.ProductViewActivity;
import com.evravan.jewelflowpro.utils.CartTotalUtil;
import com.evravan.jewelflowpro.utils.CartUtil;
import com.evravan.jewelflowpro.utils.LoginUtil;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;
import java.util.HashMap;
import android.annotation.SuppressLint;

/**
 * Page fragment for one sub-product in the full-screen view. It also receives quantity changes
 * from the multi-size quantity adapter.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {

    public String mode;
    public String whichMaster;
    /**
     * Both values are replaced from the settings in onCreate and may become null.
     */
    String isMultiEnableStepper = "";
    String isMuliEnable = "";

    private Activity activity;
    private FullScreenFragment fullScreenFragment;
    public int width = 0, page;
    public Products product;
    public String from_where;
    public int matrix_position = 0;

    public View bsMaterialInfo;
    TextView tvMinOrderWt;
    public TextView tvNotes, tvTotalAmount, tvgrosswt_arihanth, tv_netwt_oro, tv_avl_qty, tvDiamondLabel,
            tvSizeLabel, tvKaratLabel, tvGrossLabel, tvPieceLabel, tvNotesDesc, totalAmount, tvgrosswt_oro;
    public TextView headerTaxDetails, headerLabourDetails, headerProductDetails, headerMaterialDetails;
    public Button view_details_btn;
    public TextView tv_piece, tvHallmarkLabel;
    public TextView subProduct_tvBtnUpdate;
    public TextView totalWeight, subProduct_etQuantity, tvquantity_name;
    public TextView tvSelectedDiamond, tvSelectedSize, tvSelectedKarat, tvSelectedGrossWt, tvSelectedPiece;
    public TextView tvSelectedCerti, tvSelectedHallmark, tvTotalweight;
    public TextView tvToneLabel, tvVariantLabel, tvSelectedTone, tvSelectedVariant, tvCretiLabel;
    public TextView tvDiamondColorLabel, tvDiamondClarityLabel, tvSelectedDiamondClarity, tvSelectedDiamondColor;
    public LinearLayout llDiamond, ll_subProduct_remark, quantity_rmk_view, llKarat, llPiece, llCerti;
    public LinearLayout llSize, ll_fullSelection, llHallmark, llSelectionCatalogues;
    public LinearLayout line_grand_total, line_total_weight, ll_subProduct_quantity, llTone, llVariant;
    public LinearLayout llDiamondColor, llDiamondClarity;
    public LinearLayout llGrossWt, llMaterial, llSubProductCheckBox, llTotal_weight;
    public ImageView iv_diamond, iv_karat, iv_gross, iv_size, iv_piece, iv_certification, iv_hallmark, iv_variant, iv_tone;
    public ImageView iv_diamond_color, iv_clarity;
    public LinearLayout llKaratButtons, llDiamondButtons, llGrossWtButtons, llSizeButton, llToneButton, llPieceButtons;
    public LinearLayout llCertiButton, llHallmarkButton, llVariantButton, llDiamondColorButtons, llDiamondClarityButton;

    public RelativeLayout rlDiamondDropDown, rlSizeDropDown, rlKaratDropDown, rlGrossWtDropdown, rlCertiDropDown, rlHallmarkDropDown, rlToneDropDown, rlPieceDropDown,
            rlVariantDropDown, rlDiamondColorDropDown, rvDiamondClarityDropDown;
    public EditText etSelectedGrossWt;

    public LinearLayout subproduct_Checkbox, layout_main, matDetails, llTax, taxDetails, labourDetails, productDetails, llTotal;
    public LinearLayout subProduct_btns;
    public LinearLayout subProduct_btnWishList, subProduct_btnCart, llLabour, subProduct_btnUpdate;
    public ArrayList<String> catalogue_keys;
    public ArrayList<Cart.Product> cartProductList;

    /*SUB PRODUCT - QUANTITY & REMARK*/
    public EditText subProduct_etremark;
    public ImageView subProduct_img_dec, subProduct_img_inc;
    public int subProduct_default_min_quantity;
    /**
     * The quantity starts at 1. The stored minimum is kept separately in
     * subProduct_default_min_quantity.
     */
    public int subProduct_quantity = 1;
    public ArrayList<Boolean> subProductCheckedList;

    /*BOTTOMSHEET - START*/
    public View mBottomSheet;
    public BottomSheetLayout materialBottomSheetHolder;
    public BottomSheetBehavior<View> mBehavior;
    public BottomSheetDialog mBottomSheetDialog;
    public BottomSheetBehavior<View> mDialogBehavior;
    public ImageView iv_material_info;
    public LinearLayout llMaterialBottomSheet;
    /*BOTTOM SHEET - END*/

    /*BOTTOM SHEET - JEWELFLOW*/
    public ImageButton grossWtInfo;

    RecyclerView rcySize;
    LinearLayout layQtySize;
    AdpMultiSizeQtyDialog adpSizeQtyDialog;
    TextView tvQty;

    //FULLSCREEN - WEIGHT
    public LinearLayout layout_detils;

    /*JFTBG*/
    public JfTBG tbgSize, colorTbg, clarityTbg, toneTbg, varientTbg;

    public JfTBG tbgKarat, tbgGrossWt;

    /*FULLSCREEN - VIDEO*/
    public LinearLayout llShowVideo;
    private OnProductVariantChanged productVariantChangedCallback;

    public SubProductFragment() {
        // Required empty public constructor
    }

    /**
     * Only "UpdateCart" mode carries the cart line's selections, checked list, cart products and
     * catalogue keys. Other modes get just the paging, product and mode values, plus gross_wt when
     * it is non-empty. The mode must not be null here because it is compared without a null check.
     */
    public static SubProductFragment newInstance(String mode,
                                                 String from_where,
                                                 String whichMaster,
                                                 int matrix_position,
                                                 Products product,
                                                 int page,
                                                 int totalSubProduct,
                                                 String product_id,
                                                 String gross_wt,
                                                 String net_wt,
                                                 String karat,
                                                 String diamond,
                                                 String size,
                                                 String piece,
                                                 String quantityy,
                                                 String remarks,
                                                 String tone,
                                                 String certi,
                                                 String hallmark,
                                                 ArrayList<Boolean> productcheckedlist,
                                                 ArrayList<Cart.Product> cartProductList,
                                                 ArrayList<String> catalogue_keys,
                                                 OnProductVariantChanged subproductfragment,
                                                 boolean isRecreate) {
        SubProductFragment fragment = new SubProductFragment();
        Bundle args = new Bundle();

        args.putInt("page", page);
        args.putInt("totalSubProduct", totalSubProduct);
        args.putParcelable("product", product);
        args.putString("mode", mode);
        args.putString("from_where", from_where);
        args.putString("whichMaster", whichMaster);
        args.putInt("matrix_position", matrix_position);
        args.putBoolean("isRecreate", isRecreate);

        // An empty or null gross weight is left out, so getString("gross_wt") returns null rather
        // than "".
        if (gross_wt != null && gross_wt.length() > 0)
            args.putString("gross_wt", gross_wt);

        // The selections of the cart item are passed on when editing it
        if (mode.equals("UpdateCart")) {
            args.putString("product_id", product_id);
            // In "UpdateCart" mode this overwrites the value above unconditionally, so an empty or
            // null cart gross weight is stored as given.
            args.putString("gross_wt", gross_wt);
            args.putString("net_wt", net_wt);
            args.putString("karat", karat);
            args.putString("diamond", diamond);
            args.putString("size", size);
            args.putString("piece", piece);
            args.putString("tone", tone);
            args.putString("quantityy", quantityy);
            args.putString("remarks", remarks);
            args.putString("certi", certi);
            args.putString("hallmark", hallmark);
            args.putSerializable("productcheckedlist", productcheckedlist);
            args.putSerializable("cartProductList", cartProductList);
            args.putStringArrayList("catalogue_keys", catalogue_keys);
        }
        fragment.setArguments(args);
        // The callback is kept in a field, not in the Bundle. After the system rebuilds the
        // fragment through the empty constructor it stays null.
        fragment.productVariantChangedCallback = subproductfragment;

        return fragment;
    }

    /*SAVEDINSTANCE - START*/
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the argument so that onActivityCreated can read it back
        // after recreation.
        outState.putParcelable("product", product);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the product taken from the arguments in onCreate only when there is saved
            // state.
            product = savedInstanceState.getParcelable("product");
        }
    }
    /*SAVEDINSTANCE - END*/

    public boolean isFromCart = false;
    /**
     * These stay "" outside "UpdateCart" mode. In that mode any key missing from the arguments
     * makes the field null.
     */
    public String productId = "", cart_productId = "", cart_gross_wt = "", cart_net_wt = "", cart_karat = "",
            cart_diamond = "", cart_size = "", cart_piece = "", cart_quantity = "", cart_remarks = "", cart_tone = "", cart_certification = "",
            cart_hallmark = "";
    public String random = "";
    public int totalSubProduct;
    /**
     * Stays null unless the fragment was opened to edit a cart line.
     */
    public ArrayList<Boolean> ProductCheckedList = null;
    /*MINMUM SUMMERY*/
    public ArrayList<String> checkedSize = new ArrayList<>();
    /*MINMUMSUMMERY*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Font scaling is adjusted first, before any view is inflated.
        ViewUtil.init().adjustFontScale(getActivity());
        activity = getActivity();
        // Either setting can be null when the key is absent, so every later use checks for null
        // before comparing.
        isMultiEnableStepper = SingletonClass.getinstance().settings.get("show_qty_stepper_in_fsv_incase_multi_select_size_fsv_dm");
        isMuliEnable = SingletonClass.getinstance().settings.get("multi_select_size_fsv_dm");

        // Screen width in pixels, read once per creation.
        width = activity.getResources().getDisplayMetrics().widthPixels;
        page = getArguments().getInt("page");
        totalSubProduct = getArguments().getInt("totalSubProduct");

        product = getArguments().getParcelable("product");
        mode = getArguments().getString("mode");
        from_where = getArguments().getString("from_where");
        whichMaster = getArguments().getString("whichMaster");
        matrix_position = getArguments().getInt("matrix_position");

        // The quantity stepper stays on only for the design master
        if (isMultiEnableStepper != null && isMultiEnableStepper.equalsIgnoreCase("Yes"))
            if (whichMaster != null && whichMaster.equalsIgnoreCase("design_master"))
                isMultiEnableStepper = "Yes";
            else
                isMultiEnableStepper = "No";

        // Editing a cart line always turns multi-size selection off, whatever the setting says,
        // because the stored selections describe a single line.
        if (mode != null && mode.equals("UpdateCart")) {
            isMuliEnable = "No";
            isFromCart = true;
            cart_productId = getArguments().getString("product_id");
            cart_gross_wt = getArguments().getString("gross_wt");
            cart_net_wt = getArguments().getString("net_wt");
            cart_karat = getArguments().getString("karat");
            cart_diamond = getArguments().getString("diamond");
            cart_size = getArguments().getString("size");
            cart_piece = getArguments().getString("piece");
            cart_tone = getArguments().getString("tone");
            cart_certification = getArguments().getString("certi");
            cart_hallmark = getArguments().getString("hallmark");
            cart_quantity = getArguments().getString("quantityy");
            cart_remarks = getArguments().getString("remarks");
            // These are unchecked casts. Each is null when the list was passed as null.
            ProductCheckedList = (ArrayList<Boolean>) getArguments().getSerializable("productcheckedlist");
            cartProductList = (ArrayList<Cart.Product>) getArguments().getSerializable("cartProductList");
            catalogue_keys = getArguments().getStringArrayList("catalogue_keys");
        } else
            isFromCart = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One layout serves every mode; the mode only changes what is filled in later.
        return inflater.inflate(R.layout.fragment_product_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createFragmentwithData(view);
    }

    /**
     * The views must be bound before setData runs. Any exception from setData is only printed, so
     * the page keeps whatever state it had reached.
     */
    private void createFragmentwithData(View view) {
        initialize(view);
        try {
            setData(product, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*INITIALIZE*/
    public int ids = 1;

    /**
     * Weights and charges default to 0.0 until a selection is calculated.
     */
    public double changedGrossWt, defaultNetWt = 0.0, changedNetWt = 0.0, changedLabourCharges, incDescValue;
    public int current_qty;
    public ArrayList<Double> materialTotals;

    public String calculatedGrossWt = "", calculatedNetWt = "", changedAmount = "";

    /**
     * Stays 0 until a weight is calculated.
     */
    double requiredWeight = 0;

    /*TRYON - START*/
    public String selectedKarat = "0", selectedSize = "0", selectedPiece = "0", selectedDiamond = "0",
            selectedTone = "0", selectedCertification = "0", selectedHallmark = "0", selectedWeightVariant = "0",
            selectedGross = "0", selectedNetWt = "", previousSize = "0", selectedDiamondColor = "0", selectedDiamondClarity = "0",
            selectedVariant = "", previousKarat = "0", previousGross = "0", previousNet = "0",
            previousDiamond = "0";
    public boolean isKaratChange = false;

    /**
     * Every index starts at 0, the first option of its selection row.
     */
    public int indexKaratPosi = 0, indexDiamondPosi = 0, indexSizePosi = 0, indexGrossPosi = 0, indexPiecePosi = 0,
            indexCertificationPosi = 0, indexHallmarkPosi = 0, indexVariantPosi = 0, indexTonePosi = 0, indexDiamondColorPosi = 0, indexDiamondClarityPosi = 0;

    /**
     * All of these default to false, so a row counts as available only after it is explicitly
     * enabled.
     */
    public boolean hasKaratSelection, hasDiamondSelection, hasSizeSelection, hasGrossWtSelection, hasPiecesSelection,
            hasCertificationSelection, hasHallmarkingSelection, hasVariantSelection, hasToneSelection,
            hasDiamondColorSelection, hasDiamondClaritySelection;
    /*TRYON - END*/

    public ArrayList<Products.CustomCatalogue> customCatalogueList;

    /**
     * The size-quantity adapter is cleared first so that it is not reused. The pager then rebuilds
     * this page, carrying over the gross weight that is currently selected.
     */
    private void recreateFragment()
    {
        adpSizeQtyDialog = null;
        fullScreenFragment.mSubProductPagerAdapter.recreateFragment(page, selectedGross);
    }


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

    // Refreshes the gross weight, karat and size selectors from the inventory selection data
    private void updateCatalogueList() {
        if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {
            try {
                if (product.JSONData != null && product.JSONData.has("selection_multiple_inventory") && product.JSONData.getJSONObject("selection_multiple_inventory").length() > 0) {
                    // An empty string or "0" means nothing is selected yet, so the product's
                    // defaults are used for each of the three levels.
                    if (selectedGross == null || selectedGross.equalsIgnoreCase("") || selectedGross.equalsIgnoreCase("0")) {
                        selectedGross = product.default_gross_wt;
                    }
                    if (selectedKarat == null || selectedKarat.equalsIgnoreCase("") || selectedKarat.equalsIgnoreCase("0")) {
                        selectedKarat = product.default_karat_id;
                    }
                    if (selectedSize == null || selectedSize.equalsIgnoreCase("") || selectedSize.equalsIgnoreCase("0")) {
                        selectedSize = product.default_size_id;
                    }
                    // The map nests as gross weight, then karat, then size, then karat id. Each
                    // level is read from the key chosen at the level above, so these steps must
                    // stay in this order.
                    JSONObject grossWights = product.JSONData.getJSONObject("selection_multiple_inventory");
                    ArrayList<String> gWList = getKeyList(grossWights);
                    // The product lists are refilled even when no selector view exists.
                    product.multiGross.clear();
                    product.multiGross.addAll(gWList);
                    if (tbgGrossWt != null) {
                        tbgGrossWt.updateItemList(gWList);
                        if(gWList.contains(selectedGross)){
                            tbgGrossWt.updateSelectedItemWithINFSupport(selectedGross);
                        }
                        else {
                            // A selection missing from the new keys falls back to the first key.
                            // Only the gross list is known to be non-empty; an empty karat or size
                            // list makes get(0) throw.
                            selectedGross=gWList.get(0);
                            tbgGrossWt.updateSelectedItemWithINFSupport(selectedGross);
                        }
                    }
                    JSONObject karatType = grossWights.getJSONObject(selectedGross);
                    ArrayList<String> karatList = getKeyList(karatType);
                    product.multiKarat.clear();
                    product.multiKarat.addAll(karatList);
                    if (tbgKarat != null) {
                        tbgKarat.updateItemList(karatList);
                        if(karatList.contains(selectedKarat)){
                            tbgKarat.updateSelectedItemWithINFSupport(selectedKarat);
                        }
                        else {
                            selectedKarat=karatList.get(0);
                            tbgKarat.updateSelectedItemWithINFSupport(selectedKarat);
                        }
                    }
                    JSONObject size = karatType.getJSONObject(selectedKarat);
                    ArrayList<String> sizeList = getKeyList(size);
                    product.multiSize.clear();
                    product.multiSize.addAll(sizeList);
                    if (tbgSize != null) {
                        tbgSize.updateItemList(sizeList);
                        if(sizeList.contains(selectedSize)){
                            tbgSize.updateSelectedItemWithINFSupport(selectedSize);
                        }
                        else {
                            selectedSize=sizeList.get(0);
                            tbgSize.updateSelectedItemWithINFSupport(selectedSize);
                        }
                    }
                    // The karat id passed here is always the product default, not selectedKarat.
                    Onchange_product_detail(product, selectedGross, selectedSize, selectedKarat, product.default_karat_id, selectedDiamond, selectedCertification, selectedHallmark);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys come back in JSONObject.keys() order, each passed through TextUtil.getNumericString. An
     * empty object gives an empty list.
     */
    private ArrayList<String> getKeyList(@NonNull JSONObject jsonObject) {
        ArrayList<String> list = new ArrayList<>();
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            list.add(TextUtil.getNumericString(it.next()));
        }
        return list;
    }

    //region---------------------------Get Count---------------------------
    private int getAvlCount(@NonNull String grossWt, @NonNull String karat, @NonNull String size, @NonNull String karatId) {
        int productQty = 0;
        try {
            if (product.JSONData != null && product.JSONData.has("selection_multiple_inventory") && whichMaster.equalsIgnoreCase("inventory_master")) {
                // A missing key at any level throws JSONException and the count stays 0. A
                // non-numeric quantity throws NumberFormatException, which is not caught here.
                productQty = Integer.parseInt(product.JSONData.getJSONObject("selection_multiple_inventory").getJSONObject(grossWt).getJSONObject(karat).getJSONObject(size).getJSONObject(karatId).getString("available_quantity"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productQty;
    }

    /**
     * Fills the selection rows for product pd. The steps run in this order: product defaults;
     * stepper MOQ values; cart overrides in UpdateCart mode; row visibility and order; custom
     * catalogues; one section per attribute; totals; label values; quantity limits. Later sections
     * read the selected* values left by earlier ones, so the order matters.
     */
    private void setData(Products pd, int currentPosi) {
        productId =  pd.designMasterId;

        JfLogger.logD("In FullScreenFragment",
                "search_item_code = " + pd.search_item_code);
        // A gross_wt fragment argument replaces the product default only when mode is set, is not
        // "UpdateCart", and the argument is non-empty. In UpdateCart mode the cart line's weight
        // is applied further down instead. getArguments() must not be null on this path.
        if (mode!=null && !mode.equals("UpdateCart") && getArguments().getString("gross_wt")!=null && getArguments().getString("gross_wt").toString().length()>0)
        {
            selectedGross = getArguments().getString("gross_wt");
        }
        else{
            selectedGross = pd.default_gross_wt;
        }
        // Every selection starts from the product's default, so each later section only needs to
        // overwrite it when an option matches. When nothing matches, the default stays in place.
        selectedNetWt = pd.default_net_wt;
        selectedKarat = pd.default_karat_id;
        selectedPiece = pd.default_piece_id;
        selectedSize = pd.default_size_id;
        selectedTone = pd.default_tone_id;
        selectedDiamond = pd.default_diamond_id;
        selectedDiamondClarity = pd.default_diamond_clarity;
        selectedDiamondColor = pd.default_diamond_color;
        selectedCertification = pd.default_certi_id;
        selectedHallmark = pd.default_hallmark_id;
        if(isMultiEnableStepper!=null && isMultiEnableStepper.equalsIgnoreCase("Yes"))
        {
            for (int i = 0; i < pd.moq_data.size(); i++) {
                // The MOQ row whose weight_variant is numerically equal to the selected gross
                // weight gives requiredWeight. Comparing as doubles lets "5" and "5.00" match. The
                // loop stops at the first match. If nothing matches, requiredWeight keeps its
                // previous value. Both strings must parse as numbers, or NumberFormatException is
                // thrown.
                if (Double.parseDouble(pd.moq_data.get(i).weight_variant) == Double.parseDouble(selectedGross)) {
                    requiredWeight = Double.parseDouble(pd.moq_data.get(i).moq_value);
                    break;
                }
            }

            if (pd.moq_type.equalsIgnoreCase("product_weight")) {
                // For a product_weight MOQ, requiredWeight is a weight and is formatted with the
                // gwt_decimal_count setting. For a product_piece MOQ the same field holds a piece
                // count, and the int cast cuts off any fraction: 12.9 is shown as 12 pcs.
                tvMinOrderWt.setText("Minimum Order Wt (" + selectedGross + " gms STCB) : " + JfNumberFormatter.decimalFormat(requiredWeight,SingletonClass.getinstance().settings.get("gwt_decimal_count")) + " gms");
            } else if (pd.moq_type.equalsIgnoreCase("product_piece")) {
                tvMinOrderWt.setText("Minimum Order Pcs (" + selectedGross +  " gms SC99) : " +  (int) requiredWeight + " pcs");
            } else {
                // For any other moq_type the minimum-order row is hidden. In this method only the
                // multi-select size listener can show it again.
                tvMinOrderWt.setVisibility(View.GONE);
            }

            // In stepper mode the parent fragment shows one variant line and one total-weight line
            // instead of the gross and net totals. totalWeight starts at the selected gross
            // weight, so selectedGross must be numeric here.
            fullScreenFragment.layVarientTotal.setVisibility(VISIBLE);
            fullScreenFragment.tvVarient.setText("Variant:     " +  selectedGross);
            fullScreenFragment.tvTotalWt.setText("Total Wt:     " +  selectedGross + " gms");
            fullScreenFragment.totalWeight = Double.parseDouble(selectedGross);
            layout_detils.setVisibility(GONE);
            fullScreenFragment.fslv_total_gross_wt.setVisibility(GONE);
            fullScreenFragment.fslv_total_net_wt.setVisibility(GONE);
        }

        if( mode!=null && mode.equals("UpdateCart")) {
            random = cartProductList.get(currentPosi).random;
            // Every cart line is scanned, not only the one at currentPosi. There is no break, so
            // if several lines carry this product_id, the last one supplies the cart values.
            // random, however, always comes from the line at currentPosi.
            for(int i = 0; i < cartProductList.size(); i++)
            {
                if (productId.equals(cartProductList.get(i).product_id)) {
                    // The cart's gross weight is formatted with gwt_decimal_count so that its text
                    // can be compared, as a string, with the entries of pd.multiGross in the gross
                    // weight section.
                    cart_gross_wt = JfNumberFormatter.decimalFormat(cartProductList.get(i).grossWt,SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                    selectedGross = cart_gross_wt;
                    cart_net_wt = cartProductList.get(i).netWt;
                    cart_size = cartProductList.get(i).sizee;
                    selectedSize = cart_size;
                    cart_karat = cartProductList.get(i).karat;
                    selectedKarat = cart_karat;
                    cart_diamond = cartProductList.get(i).diamond;
                    cart_certification = cartProductList.get(i).certi;
                }
            }

        }

        // The video row appears only when pd has a non-empty video_url.
        if (pd.video_url != null && !pd.video_url.isEmpty()) {
            llShowVideo.setVisibility(VISIBLE);
            llShowVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideo(pd.video_url);
                }
            });
        } else {
            llShowVideo.setVisibility(GONE);
        }

        updateCatalogueList();
        // Each attribute row below follows the same rule. A null or empty option list hides the
        // row. Exactly one option shows its value but disables the selector and hides the arrow,
        // so it cannot be changed.
        if (pd.multiGross != null && !pd.multiGross.isEmpty()) {
            llGrossWt.setVisibility(VISIBLE);
            if (pd.multiGross.size()==1)
            {
                tvSelectedGrossWt.setEnabled(false);
                iv_gross.setVisibility(GONE);
            }
        } else {
            llGrossWt.setVisibility(GONE);
        }
        if (pd.multiDiamond != null && !pd.multiDiamond.isEmpty()) {
            llDiamond.setVisibility(VISIBLE);
            if (pd.multiDiamond.size()==1)
            {
                tvSelectedDiamond.setEnabled(false);
                iv_diamond.setVisibility(GONE);
            }
        } else {
            llDiamond.setVisibility(GONE);
        }

        if (pd.multiKarat != null && !pd.multiKarat.isEmpty()) {
            llKarat.setVisibility(VISIBLE);
            if (pd.multiKarat.size()==1)
            {
                tvSelectedKarat.setEnabled(false);
                iv_karat.setVisibility(GONE);
            }
        } else {
            llKarat.setVisibility(GONE);
        }
        if (pd.multiSize != null && !pd.multiSize.isEmpty()) {
            llSize.setVisibility(VISIBLE);
            if (pd.multiSize.size()==1)
            {
                tvSelectedSize.setEnabled(false);
                iv_size.setVisibility(GONE);
            }
        } else {
            llSize.setVisibility(GONE);
        }

        if (pd.multiPiece != null && !pd.multiPiece.isEmpty()) {
            llPiece.setVisibility(VISIBLE);
            if (pd.multiPiece.size()==1)
            {
                tvSelectedPiece.setEnabled(false);
                iv_piece.setVisibility(GONE);
            }
        } else {
            llPiece.setVisibility(GONE);
        }
        if (pd.multiTone != null && !pd.multiTone.isEmpty()) {
            llTone.setVisibility(VISIBLE);
            if (pd.multiTone.size()==1)
            {
                tvSelectedTone.setEnabled(false);
                iv_tone.setVisibility(GONE);
            }
        } else {
            llTone.setVisibility(GONE);
        }

        if (pd.multiVariant != null && !pd.multiVariant.isEmpty()) {
            llVariant.setVisibility(VISIBLE);
            if (pd.multiVariant.size()==1)
            {
                tvSelectedVariant.setEnabled(false);
                iv_variant.setVisibility(GONE);
            }
        } else {
            llVariant.setVisibility(GONE);
        }
        if (pd.multiCertifications != null && !pd.multiCertifications.isEmpty()) {
            llCerti.setVisibility(VISIBLE);
            if (pd.multiCertifications.size()==1)
            {
                tvSelectedCerti.setEnabled(false);
                iv_certification.setVisibility(GONE);
            }
        } else {
            llCerti.setVisibility(GONE);
        }
        if (pd.multiHallmarks != null && !pd.multiHallmarks.isEmpty()) {
            llHallmark.setVisibility(VISIBLE);
            if (pd.multiHallmarks.size()==1)
            {
                tvSelectedHallmark.setEnabled(false);
                iv_hallmark.setVisibility(GONE);
            }
        } else {
            llHallmark.setVisibility(GONE);
        }


        // selectionPosiList sets both which selection rows exist and their order. Each recognised
        // key removes its row and adds it again at the end of llSelectionCatalogues, so the rows
        // end up in list order. The removal has to come first, because ViewGroup.addView throws
        // IllegalStateException for a child that already has a parent. A key is acted on only when
        // pd.JSONData also contains it. selectionPosiLabelList is read with the same index, so the
        // two lists must line up entry for entry.
        if (pd.selectionPosiList != null && pd.selectionPosiList.size() > 0) {
            // Rebuilt on every call, so custom catalogues from an earlier product do not carry
            // over.
            customCatalogueList = new ArrayList<>();
            for (int i = 0; i < pd.selectionPosiList.size(); i++) {
                if (pd.JSONData.has(pd.selectionPosiList.get(i))) {
                    if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_multiple_grosswt")) {
                        hasGrossWtSelection = true;
                        llSelectionCatalogues.removeView(llGrossWt);
                            llSelectionCatalogues.addView(llGrossWt);
                        tvGrossLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_piece_catalogue")) {
                        hasPiecesSelection = true;
                        llSelectionCatalogues.removeView(llPiece);
                            llSelectionCatalogues.addView(llPiece);
                        tvPieceLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_karat_catalogue")) {
                        hasKaratSelection = true;
                        llSelectionCatalogues.removeView(llKarat);
                            llSelectionCatalogues.addView(llKarat);
                        tvKaratLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_size_catalogue")) {
                        hasSizeSelection = true;
                        llSelectionCatalogues.removeView(llSize);
                            llSelectionCatalogues.addView(llSize);
                        tvSizeLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_tone_catalogue")) {
                        hasToneSelection = true;
                        llSelectionCatalogues.removeView(llTone);
                            llSelectionCatalogues.addView(llTone);
                        tvToneLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_variant_catalogue")) {
                        hasVariantSelection = true;
                        llSelectionCatalogues.removeView(llVariant);
                            llSelectionCatalogues.addView(llVariant);
                        tvVariantLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_diamond_catalogue")
                    && SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("diamond_group")) {
                        hasDiamondSelection = true;
                        llSelectionCatalogues.removeView(llDiamond);
                            llSelectionCatalogues.addView(llDiamond);
                        tvDiamondLabel.setText(pd.selectionPosiLabelList.get(i));
                    }  else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_diamond_color_catalogue")
                    && SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                        hasDiamondColorSelection = true;
                        // A multi-diamond product clears the color flag. The row may still be
                        // attached just below, but the cleared flag makes the color section remove
                        // it again.
                        if(isMultiDiamondProduct())hasDiamondColorSelection = false;
                        llSelectionCatalogues.removeView(llDiamondColor);
                        // The color row is attached only when the product has materials. Its label
                        // is set either way.
                        if(pd.materialList!= null && pd.materialList.size()>0){

                        llSelectionCatalogues.addView(llDiamondColor);}
                        tvDiamondColorLabel.setText(pd.selectionPosiLabelList.get(i));
                    }  else if (pd.selectionPosiList.get(i).equalsIgnoreCase("selection_diamond_clarity_catalogue")
                            && SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                        hasDiamondClaritySelection = true;
                        // As with color, a multi-diamond product clears the clarity flag, which
                        // makes the clarity section remove the row again.
                        if(isMultiDiamondProduct())hasDiamondClaritySelection = false;
                        llSelectionCatalogues.removeView(llDiamondClarity);
                        if(pd.materialList!= null && pd.materialList.size()>0){

                            llSelectionCatalogues.addView(llDiamondClarity);}
                        tvDiamondClarityLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("certification_selection_query")) {
                        hasCertificationSelection = true;
                        llSelectionCatalogues.removeView(llCerti);
                            llSelectionCatalogues.addView(llCerti);
                        tvCretiLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else if (pd.selectionPosiList.get(i).equalsIgnoreCase("hallmarking_selection_query")) {
                        hasHallmarkingSelection = true;

                        llSelectionCatalogues.removeView(llHallmark);
                            llSelectionCatalogues.addView(llHallmark);
                        tvHallmarkLabel.setText(pd.selectionPosiLabelList.get(i));
                    } else {
                        try {
                            JSONArray jsonArray = pd.JSONData.optJSONArray(pd.selectionPosiList.get(i));
                            if (jsonArray != null && jsonArray.length() > 0) {
                                Products.CustomCatalogue customCatalogue = new Products.CustomCatalogue();
                                customCatalogue.catalgueList = new ArrayList<>();
                                customCatalogue.name = pd.selectionPosiLabelList.get(i);
                                customCatalogue.shortCode = pd.selectionPosiList.get(i);
                                for (int c = 0; c < jsonArray.length(); c++) {
                                    customCatalogue.catalgueList.add(jsonArray.getString(c));
                                }

                                // A missing "defaults" object makes getJSONObject throw. The outer
                                // catch then drops this catalogue, since it has not yet been added
                                // to customCatalogueList.
                                if(pd.JSONData.getJSONObject("defaults").has(customCatalogue.shortCode)) {
                                    customCatalogue.defaultValue = pd.JSONData.getJSONObject("defaults").getString(customCatalogue.shortCode);
                                }
                                else{
                                    customCatalogue.defaultValue = "";
                                }
                                customCatalogueList.add(customCatalogue);

                                // This loop goes over every catalogue collected so far, not just
                                // the one just added. Each pass re-inflates the views of the
                                // earlier catalogues and applies their cart or default selection
                                // again, which overwrites selectedCustomCatalgueValue for them.
                                if(customCatalogueList!=null && customCatalogueList.size()>0){
                                    LinearLayout linearLayout = null;
                                    for (int d = 0; d < customCatalogueList.size(); d++) {
                                        View customFieldView = getLayoutInflater().inflate(R.layout.extra_custom_field, null, false);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // The bottom margin is in raw pixels. The left margin is
                                        // converted from 16 dp.
                                        params.bottomMargin = 40;
                                        params.leftMargin = ViewUtil.init().getPixelsInDP(activity, 16);
                                        // Anonymous listeners and later lookups need an
                                        // effectively final copy of the loop index. finalD1 is
                                        // that copy for the whole pass over catalogue d.
                                        int finalD1 = d;
                                        linearLayout = customFieldView.findViewById(R.id.llextra);
                                        linearLayout.setLayoutParams(params);

                                        TextView extra_lable = customFieldView.findViewById(R.id.extra_lable);
                                        extra_lable.setText(customCatalogueList.get(d).name);
                                        extra_lable.setTextColor(JfColors.get("fullscreen_label_color"));
                                        // A catalogue with an empty option list gets a label but
                                        // no selector, and no selected value is recorded for it.
                                        if(customCatalogueList.get(d).catalgueList.size()>0) {
                                            // The "button" and "buttonflow" styles show a
                                            // toggle-button group. Any other value of
                                            // catalogue_selection_based_on shows a dropdown text
                                            // that opens a bottom sheet.
                                            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") ||
                                                    SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                                                RelativeLayout rlExtraDropdown = customFieldView.findViewById(R.id.rlExtraDropDown);
                                                rlExtraDropdown.setVisibility(GONE);
                                                LinearLayout layExtraButtons = customFieldView.findViewById(R.id.llextraButton);
                                                layExtraButtons.setVisibility(VISIBLE);
                                                JfTBG jfTBG;
                                                // A catalogue gets a free-text field only when
                                                // show_custom_input_for_<shortCode> equals "1".
                                                // getString then also needs
                                                // custom_input_placeholder_for_<shortCode>, and if
                                                // it is missing the exception drops this catalogue.
                                                boolean isShowCustomField = pd.JSONData.has("show_custom_input_for_" + customCatalogueList.get(d).shortCode);
                                                if (isShowCustomField && pd.JSONData.getString("show_custom_input_for_" + customCatalogueList.get(d).shortCode).equalsIgnoreCase("1")) {
                                                    int finalD = d;
                                                    jfTBG = JfTBG.with(getActivity())
                                                            .setRecyclerViewHeight(48)
                                                            .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                                                            .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                                                            .setDataList(customCatalogueList.get(d).catalgueList)
                                                            .setSelectedIndex(0)
                                                            .setColors(
                                                                    JfColors.get("button_unselected_bg_color"),
                                                                    JfColors.get("btn_primary_color"),
                                                                    JfColors.get("button_unselected_fg_color"),
                                                                    JfColors.get("btn_primary_foreground_color"),
                                                                    JfColors.get("button_unselected_border_color"),
                                                                    JfColors.get("btn_primary_color")
                                                            )
                                                            .setShowCustomField(true,pd.JSONData.getString("custom_input_placeholder_for_" + customCatalogueList.get(d).shortCode),1)
                                                            .setSelectListener(new JfTBG.ItemListener() {
                                                                @Override
                                                                public void onItemClick(String item, int pos) {
                                                                    // An empty item does not clear the value already
                                                                    // stored. The change is reported under the key "cc"
                                                                    // rather than the catalogue name used by the
                                                                    // button-only variant.
                                                                    if(!item.isEmpty()) {
                                                                        customCatalogueList.get(finalD).selectedCustomCatalgueValue = item;
                                                                    }
                                                                    OnCatalogueValueChange("cc",pos,finalD,customCatalogueList.get(finalD).catalgueList,null);
                                                                }
                                                            });
                                                }
                                                else{
                                                    int finalD = d;
                                                    jfTBG = JfTBG.with(getActivity())
                                                            .setRecyclerViewHeight(48)
                                                            .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                                                            .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                                                            .setDataList(customCatalogueList.get(d).catalgueList)
                                                            .setSelectedIndex(0)
                                                            .setColors(
                                                                    JfColors.get("button_unselected_bg_color"),
                                                                    JfColors.get("btn_primary_color"),
                                                                    JfColors.get("button_unselected_fg_color"),
                                                                    JfColors.get("btn_primary_foreground_color"),
                                                                    JfColors.get("button_unselected_border_color"),
                                                                    JfColors.get("btn_primary_color")
                                                            )
                                                            .setSelectListener(new JfTBG.ItemListener() {
                                                                @Override
                                                                public void onItemClick(String item, int pos) {
                                                                    OnCatalogueValueChange(customCatalogueList.get(finalD).name,pos,finalD,customCatalogueList.get(finalD).catalgueList,null);
                                                                }
                                                            });
                                                }
                                                layExtraButtons.addView(jfTBG.createView());

                                                // Restoring a custom catalogue from the cart line's
                                                // JSON has two paths. When cart_style is not "1",
                                                // every key in catalogue_keys is compared
                                                // case-insensitively with every option of this
                                                // catalogue, no matter which catalogue the key
                                                // belongs to. When cart_style is "1", the value is
                                                // read directly under this catalogue's shortCode.
                                                if (mode != null && mode.equals("UpdateCart")) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(cartProductList.get(currentPosi).json);
                                                        boolean isSelected = false;
                                                        if(!SingletonClass.getinstance().settings.get("cart_style").equalsIgnoreCase("1")){
                                                            if(catalogue_keys!=null&&catalogue_keys.size()>0){
                                                            for (int j = 0; j < catalogue_keys.size(); j++) {
                                                                if (jsonObject.has(catalogue_keys.get(j))) {
                                                                    for (int k = 0; k < customCatalogueList.get(finalD1).catalgueList.size(); k++) {


                                                                        if(jsonObject.getString(catalogue_keys.get(j))!=null && !jsonObject.getString(catalogue_keys.get(j)).isEmpty()) {
                                                                            if (isShowCustomField && pd.JSONData.getString("show_custom_input_for_" + customCatalogueList.get(finalD1).shortCode).equalsIgnoreCase("1")) {
                                                                                // With custom input enabled, the first matching
                                                                                // option is used and the inner loop stops. Without
                                                                                // it the loop keeps scanning, so the last matching
                                                                                // option wins.
                                                                                if (customCatalogueList.get(finalD1).catalgueList.get(k).equalsIgnoreCase(jsonObject.getString(catalogue_keys.get(j)))) {
                                                                                    customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).catalgueList.get(k);
                                                                                    jfTBG.setCustomFieldTextValue(jsonObject.getString(catalogue_keys.get(j)));
                                                                                    isSelected = true;
                                                                                    break;
                                                                                }
                                                                            } else {
                                                                                if (customCatalogueList.get(finalD1).catalgueList.get(k).equalsIgnoreCase(jsonObject.getString(catalogue_keys.get(j)))) {
                                                                                    jfTBG.updateSelectedIndex(k);
                                                                                    customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).catalgueList.get(k);
                                                                                    isSelected = true;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            }
                                                        }
                                                        else{
                                                            if (jsonObject.has(customCatalogueList.get(finalD1).shortCode)) {
                                                                if(pd.JSONData.has("show_custom_input_for_" + customCatalogueList.get(finalD1).shortCode)&&pd.JSONData.getString("show_custom_input_for_" + customCatalogueList.get(finalD1).shortCode).equalsIgnoreCase("1")) {
                                                                    // If the stored value is one of the options, it is
                                                                    // selected as a button. Otherwise it is put into the
                                                                    // free-text field.
                                                                    if(customCatalogueList.get(finalD1).catalgueList.contains(jsonObject.getString(customCatalogueList.get(finalD1).shortCode))){
                                                                        jfTBG.updateSelectedIndex(customCatalogueList.get(finalD1).catalgueList.indexOf(jsonObject.getString(customCatalogueList.get(finalD1).shortCode)));
                                                                    }
                                                                    else{
                                                                        jfTBG.setCustomFieldTextValue(jsonObject.getString(customCatalogueList.get(finalD1).shortCode));
                                                                    }
                                                                }
                                                                else{
                                                                    // indexOf returns -1 when the stored value is not
                                                                    // one of the options. Even then, the stored value is
                                                                    // still recorded as the selection.
                                                                    jfTBG.updateSelectedIndex(customCatalogueList.get(finalD1).catalgueList.indexOf(jsonObject.getString(customCatalogueList.get(finalD1).shortCode)));
                                                                }
                                                                customCatalogueList.get(finalD1).selectedCustomCatalgueValue = jsonObject.getString(customCatalogueList.get(finalD1).shortCode);
                                                                isSelected = true;

                                                            }
                                                        }


                                                        // If the cart value matched nothing, the default is
                                                        // used. The loop records the position of the last
                                                        // option equal to the default, or 0 when there is no
                                                        // default. The selected value is the default text
                                                        // itself, whether or not an option matched it.
                                                        if (!isSelected) {
                                                            for (int l = 0; l < customCatalogueList.get(finalD1).catalgueList.size(); l++) {
                                                                if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                                    if (customCatalogueList.get(finalD1).catalgueList.get(l).equalsIgnoreCase(customCatalogueList.get(finalD1).defaultValue)) {
                                                                        customCatalogueList.get(finalD1).catalguePosiList = l;
                                                                    }
                                                                } else {
                                                                    customCatalogueList.get(finalD1).catalguePosiList = 0;
                                                                }

                                                            }

                                                            if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                                jfTBG.updateSelectedIndex(customCatalogueList.get(finalD1).catalguePosiList);
                                                                customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).defaultValue;
                                                            } else {
                                                                jfTBG.updateSelectedIndex(0);
                                                                // catalgueList has at least one entry here, because
                                                                // of the size check on this catalogue above, so
                                                                // get(0) cannot fail.
                                                                customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).catalgueList.get(0);
                                                            }
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {

                                                    for (int m = 0; m < customCatalogueList.get(d).catalgueList.size(); m++) {
                                                        if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                            if (customCatalogueList.get(finalD1).catalgueList.get(m).equalsIgnoreCase(customCatalogueList.get(finalD1).defaultValue)) {
                                                                customCatalogueList.get(finalD1).catalguePosiList = m;
                                                            }
                                                        } else {
                                                            customCatalogueList.get(finalD1).catalguePosiList = 0;
                                                        }

                                                    }
                                                    if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                        jfTBG.updateSelectedIndex(customCatalogueList.get(finalD1).catalguePosiList);
                                                        customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).defaultValue;
                                                    } else {
                                                        jfTBG.updateSelectedIndex(0);
                                                        customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).catalgueList.get(0);
                                                    }
                                                }
                                            } else {
                                                TextView extra = customFieldView.findViewById(R.id.selected_extra);
                                                ImageView ivExtra = customFieldView.findViewById(R.id.iv_extra);
                                                ivExtra.setColorFilter(Color.DKGRAY);
                                                ivExtra.setVisibility(VISIBLE);

                                                boolean isSelected = false;

                                                if (mode != null && mode.equals("UpdateCart")) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(cartProductList.get(currentPosi).json);
                                                        if(catalogue_keys!=null&&catalogue_keys.size()>0){
                                                            for (int j = 0; j < catalogue_keys.size(); j++) {
                                                                if (jsonObject.has(catalogue_keys.get(j))) {
                                                                    for (int k = 0; k < customCatalogueList.get(finalD1).catalgueList.size(); k++) {
                                                                        if(jsonObject.getString(catalogue_keys.get(j))!=null && !jsonObject.getString(catalogue_keys.get(j)).isEmpty()) {
                                                                            if (customCatalogueList.get(finalD1).catalgueList.get(k).equalsIgnoreCase(jsonObject.getString(catalogue_keys.get(j)))) {
                                                                                extra.setText(customCatalogueList.get(finalD1).catalgueList.get(k));
                                                                                customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).catalgueList.get(k);
                                                                                isSelected = true;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // This fallback is outside the try, so a cart JSON
                                                    // that fails to parse still leaves a default or
                                                    // first option selected.
                                                    if (!isSelected) {
                                                        for (int l = 0; l < customCatalogueList.get(finalD1).catalgueList.size(); l++) {
                                                            if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                                if (customCatalogueList.get(finalD1).catalgueList.get(l).equalsIgnoreCase(customCatalogueList.get(finalD1).defaultValue)) {
                                                                    customCatalogueList.get(finalD1).catalguePosiList = l;
                                                                }
                                                            } else {
                                                                customCatalogueList.get(finalD1).catalguePosiList = 0;
                                                            }

                                                        }

                                                        if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                            extra.setText(customCatalogueList.get(finalD1).defaultValue);
                                                            customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).defaultValue;
                                                        } else {
                                                            extra.setText(customCatalogueList.get(finalD1).catalgueList.get(0));
                                                            customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).catalgueList.get(0);
                                                        }
                                                    }
                                                } else {
                                                    for (int m = 0; m < customCatalogueList.get(d).catalgueList.size(); m++) {
                                                        if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                            if (customCatalogueList.get(finalD1).catalgueList.get(m).equalsIgnoreCase(customCatalogueList.get(finalD1).defaultValue)) {
                                                                customCatalogueList.get(finalD1).catalguePosiList = m;
                                                            }
                                                        } else {
                                                            customCatalogueList.get(finalD1).catalguePosiList = 0;
                                                        }

                                                    }
                                                    if (customCatalogueList.get(finalD1).defaultValue != null && !customCatalogueList.get(finalD1).defaultValue.isEmpty()) {
                                                        extra.setText(customCatalogueList.get(finalD1).defaultValue);
                                                        customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).defaultValue;
                                                    } else {
                                                        extra.setText(customCatalogueList.get(finalD1).catalgueList.get(0));
                                                        customCatalogueList.get(finalD1).selectedCustomCatalgueValue = customCatalogueList.get(finalD1).catalgueList.get(0);
                                                    }
                                                }
                                                // The catalogue index is stored as text in the view
                                                // tag, so the shared click handler can find which
                                                // catalogue it belongs to. Integer.parseInt reads it
                                                // back.
                                                extra.setTag("" + finalD1);
                                                extra.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        int posi = Integer.parseInt(v.getTag().toString());
                                                        // catalguePosiList is passed as the preselected
                                                        // position of the bottom sheet, so it must be a
                                                        // valid index into catalgueList.
                                                        showBottomSheetDialog(customCatalogueList.get(posi).name, customCatalogueList.get(posi).catalgueList, customCatalogueList.get(posi).catalguePosiList, (TextView) v, posi);
                                                    }
                                                });

                                            }
                                        }
                                    }
                                    // only the layout of the last custom catalogue is attached
                                    llSelectionCatalogues.addView(linearLayout);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            llSelectionCatalogues.setVisibility(VISIBLE);
        } else {
            llSelectionCatalogues.setVisibility(GONE);
        }

        // The quantity and remarks block is shown inside this fragment only for the
        // "inside_subproduct" setting. For inventory_master, the quantity and remarks parts are
        // each switched by their own setting. For other masters they keep their current
        // visibility. whichMaster must not be null.
        if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")) {

            quantity_rmk_view.setVisibility(VISIBLE);

            if (whichMaster.equalsIgnoreCase("inventory_master")) {
                if (SingletonClass.getinstance().settings.get("show_qty_stepper_in_inventory").equalsIgnoreCase("Yes")) {
                    ll_subProduct_quantity.setVisibility(VISIBLE);
                } else {
                    ll_subProduct_quantity.setVisibility(GONE);
                }

                if (SingletonClass.getinstance().settings.get("show_remarks_in_inventory").equalsIgnoreCase("Yes")) {
                    ll_subProduct_remark.setVisibility(VISIBLE);
                } else {
                    ll_subProduct_remark.setVisibility(GONE);
                }
            }
        }

        //--------GROSS WEIGHT---------//
        if (pd.multiGross != null) {
            // The button group starts with the first option selected. The loop below moves the
            // highlight to the cart, argument or default weight when one matches.
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlGrossWtDropdown.setVisibility(GONE);
                llGrossWtButtons.setVisibility(VISIBLE);
                tbgGrossWt = JfTBG.with(getActivity())
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(pd.multiGross)
                        .setSelectedIndex(0)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setSelectListener(new JfTBG.ItemListener() {
                            @Override
                            public void onItemClick(String item, int pos) {
                                // With a product_weight MOQ, picking a different gross weight
                                // needs confirmation, because Yes rebuilds the fragment and, as
                                // the prompt says, every other selection goes back to its default.
                                // No does not rebuild anything; it only moves the button highlight
                                // back to the weight that was selected before.
                                if(pd.moq_type.equalsIgnoreCase("product_weight") && !selectedGross.equalsIgnoreCase(pd.multiGross.get(pos))) {
                                    JfAlerts.with(getActivity())
                                            .setTitle(false, "")
                                            .setMessage(true, "Are you sure you want to change the weight selection, All other selection will be reset to default")
                                            .setPrimaryButton(true, getString(R.string.YES))
                                            .setSecondaryButton(true, getString(R.string.NO))
                                            .setShowCancelBtn(false)
                                            .setTheme(
                                                    JfColors.get("btn_primary_color"),
                                                    JfColors.get("btn_primary_foreground_color"),
                                                    JfColors.get("btn_primary_color"),
                                                    JfColors.get("btn_primary_foreground_color")
                                            )
                                            .setAlertType(4)
                                            .setOnButtonClickListener(new JfAlerts.OnButtonClickListener() {
                                                @Override
                                                public void onPrimaryButtonClick() {
                                                    selectedGross = pd.multiGross.get(pos);
                                                    recreateFragment();
                                                }

                                                @Override
                                                public void onSecondaryButtonClick() {
                                                    // The previous selection is restored by its value,
                                                    // not by its position, so selectedGross must still
                                                    // hold the earlier weight at this point. It is only
                                                    // overwritten in the Yes branch.
                                                    tbgGrossWt.updateSelectedItemWithINFSupport(selectedGross);
                                                }
                                            }).show();
                                }
                                else {

                                    // The MOQ row is looked up by comparing weight_variant and the
                                    // picked weight as doubles, so "5" and "5.00" count as the
                                    // same weight. If no row matches, requiredWeight keeps
                                    // whatever value it held before. A value that is not a number
                                    // makes Double.parseDouble throw NumberFormatException.
                                    for (int i = 0; i < pd.moq_data.size(); i++) {
                                        if (Double.parseDouble(pd.moq_data.get(i).weight_variant) == Double.parseDouble(pd.multiGross.get(pos))) {
                                            requiredWeight = Double.parseDouble(pd.moq_data.get(i).moq_value);
                                            break;
                                        }
                                    }
                                    if (pd.moq_type.equalsIgnoreCase("product_weight")) {
                                        tvMinOrderWt.setText("Minimum Order Wt (" + pd.multiGross.get(pos) + " gms STCB) : " + JfNumberFormatter.decimalFormat(requiredWeight, SingletonClass.getinstance().settings.get("gwt_decimal_count")) + " gms");
                                    } else if (pd.moq_type.equalsIgnoreCase("product_piece")) {
                                        tvMinOrderWt.setText("Minimum Order Pcs (" + pd.multiGross.get(pos) + " gms SC99) : " + (int) requiredWeight + " pcs");
                                    } else {
                                        tvMinOrderWt.setVisibility(View.GONE);
                                    }

                                    // This is the same "grossWt" key the dropdown path passes to
                                    // showBottomSheetDialog.
                                    OnCatalogueValueChange("grossWt", pos, 0, pd.multiGross, null);
                                }
                            }
                        });
                llGrossWtButtons.addView(tbgGrossWt.createView());
                for (int i = 0; i < pd.multiGross.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            // In the button path, the cart or default weight is found by exact
                            // string equality, so "5.0" and "5.00" do not match here. The dropdown
                            // path compares the values numerically.
                            if (pd.multiGross.get(i).equals(cart_gross_wt)) {
                                indexGrossPosi = i;
                                selectedGross = pd.multiGross.get(i);
                                tbgGrossWt.updateSelectedIndex(indexGrossPosi);
                            }

                        } else {

                            if (pd.multiGross.get(i).equals(pd.default_gross_wt)) {
                                indexGrossPosi = i;
                                selectedGross = pd.multiGross.get(i);
                                tbgGrossWt.updateSelectedIndex(indexGrossPosi);
                            }

                        }

                    }
                    else {
                        // The gross_wt argument is used only when mode is set. With a null mode
                        // this branch falls through to the product default, even if an argument
                        // was passed.
                        if(mode!= null && !mode.equals("UpdateCart") && getArguments().getString("gross_wt")!=null && getArguments().getString("gross_wt").toString().length()>0) {
                            if (pd.multiGross.get(i).equals(getArguments().getString("gross_wt"))) {
                                indexGrossPosi = i;
                                selectedGross = pd.multiGross.get(i);
                                tbgGrossWt.updateSelectedIndex(indexGrossPosi);
                            }
                        }
                        else {
                            if (pd.multiGross.get(i).equals(pd.default_gross_wt)) {
                                indexGrossPosi = i;
                                selectedGross = pd.multiGross.get(i);
                                tbgGrossWt.updateSelectedIndex(indexGrossPosi);
                            }
                        }
                    }
                }
                // The MOQ label is worked out again after the restoring loop, because that loop
                // may have changed selectedGross from the value used at the top of the method.
                for (int i = 0; i < pd.moq_data.size(); i++) {
                    if (Double.parseDouble(pd.moq_data.get(i).weight_variant) == Double.parseDouble(selectedGross)) {
                        requiredWeight = Double.parseDouble(pd.moq_data.get(i).moq_value);
                        break;
                    }
                }
                if (pd.moq_type.equalsIgnoreCase("product_weight")) {
                    tvMinOrderWt.setText("Minimum Order Wt (" + selectedGross + " gms STCB) : " + JfNumberFormatter.decimalFormat(requiredWeight, SingletonClass.getinstance().settings.get("gwt_decimal_count")) + " gms");
                } else if (pd.moq_type.equalsIgnoreCase("product_piece")) {
                    tvMinOrderWt.setText("Minimum Order Pcs (" + selectedGross + " gms SC99) : " + (int) requiredWeight + " pcs");
                } else {
                    tvMinOrderWt.setVisibility(View.GONE);
                }
                tvSelectedGrossWt.setText(selectedGross);
            } else {
                for (int i = 0; i < pd.multiGross.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiGross.get(i).equals(cart_gross_wt)) {
                                indexGrossPosi = i;
                                selectedGross = pd.multiGross.get(i);
                                tvSelectedGrossWt.setText(selectedGross);
                            } else {
                                indexGrossPosi = i;
                                selectedGross = cart_gross_wt;
                                etSelectedGrossWt.setText(selectedGross);
                            }

                        } else {

                            // In the dropdown path, the option and the default weight are compared
                            // as numbers after TextUtil.getNumericString, not as strings.
                            if (Double.parseDouble(TextUtil.getNumericString(pd.multiGross.get(i))) == Double.parseDouble(TextUtil.getNumericString(pd.default_gross_wt))) {
                                indexGrossPosi = i;
                                selectedGross = pd.multiGross.get(i);
                                tvSelectedGrossWt.setText(selectedGross);
                            } else {
                                indexGrossPosi = i;
                                selectedGross = cart_gross_wt;
                                etSelectedGrossWt.setText(selectedGross);
                            }

                        }

                    } else {
                        if (Double.parseDouble(TextUtil.getNumericString(pd.multiGross.get(i))) == Double.parseDouble(TextUtil.getNumericString(pd.default_gross_wt))) {
                            indexGrossPosi = i;
                            selectedGross = pd.multiGross.get(i);
                            tvSelectedGrossWt.setText(selectedGross);
                            etSelectedGrossWt.setText(selectedGross);
                        }
                    }
                }

                tvSelectedGrossWt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFromCart is cleared before the sheet opens, so a change made from here
                        // is not treated as coming from the cart.
                        isFromCart = false;
                        if (pd.multiGross.size() > 0) {
                            showBottomSheetDialog("grossWt", pd.multiGross, indexGrossPosi, tvSelectedGrossWt, 0);
                        }
                    }
                });
            }
        } else {
            llSelectionCatalogues.removeView(llGrossWt);
        }

        // The row is removed when selectionPosiList did not ask for it, even if options exist.
        // removeView on a row that is already detached does nothing, so both removals can run.
        if(!hasGrossWtSelection) {
            llSelectionCatalogues.removeView(llGrossWt);
        }

        //---------KARAT----------//
        if (pd.multiKarat != null) {
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlKaratDropDown.setVisibility(GONE);
                llKaratButtons.setVisibility(VISIBLE);
                tbgKarat = JfTBG.with(getActivity())
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(pd.multiKarat)
                        .setSelectedIndex(0)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setSelectListener(new JfTBG.ItemListener() {
                            @Override
                            public void onItemClick(String item, int pos) {
                                Log.d("karat", item);
                                OnCatalogueValueChange("karat", pos, 0, pd.multiKarat, null);
                            }
                        });
                llKaratButtons.addView(tbgKarat.createView());
                for (int i = 0; i < pd.multiKarat.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            // An option whose text is the literal string "null" is never chosen,
                            // even if the cart or default value is also "null".
                            if (!pd.multiKarat.get(i).equals("null") && pd.multiKarat.get(i).equals(cart_karat)) {
                                indexKaratPosi = i;
                                selectedKarat = pd.multiKarat.get(i);
                                tbgKarat.updateSelectedIndex(indexKaratPosi);
                            }

                        } else {

                            if (!pd.multiKarat.get(i).equals("null") && pd.multiKarat.get(i).equals(pd.default_karat_id)) {
                                indexKaratPosi = i;
                                selectedKarat = pd.multiKarat.get(i);
                                tbgKarat.updateSelectedIndex(indexKaratPosi);
                            }

                        }

                    } else {
                        if (!pd.multiKarat.get(i).equals("null") && pd.multiKarat.get(i).equals(pd.default_karat_id)) {
                            indexKaratPosi = i;
                            selectedKarat = pd.multiKarat.get(i);
                            tbgKarat.updateSelectedIndex(indexKaratPosi);
                        }
                    }
                }

            }
            else {
                for (int i = 0; i < pd.multiKarat.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (!pd.multiKarat.get(i).equals("null") && pd.multiKarat.get(i).equals(cart_karat)) {
                                indexKaratPosi = i;
                                selectedKarat = pd.multiKarat.get(i);
                                tvSelectedKarat.setText(selectedKarat);
                            }

                        } else {

                            if (!pd.multiKarat.get(i).equals("null") && pd.multiKarat.get(i).equals(pd.default_karat_id)) {
                                indexKaratPosi = i;
                                selectedKarat = pd.multiKarat.get(i);
                                tvSelectedKarat.setText(selectedKarat);
                                Log.wtf("!!!! selectedKarat", selectedKarat);
                            }

                        }

                    } else {
                        if (!pd.multiKarat.get(i).equals("null") && pd.multiKarat.get(i).equals(pd.default_karat_id)) {
                            indexKaratPosi = i;
                            selectedKarat = pd.multiKarat.get(i);
                            tvSelectedKarat.setText(selectedKarat);
                        }
                    }
                }

                tvSelectedKarat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pd.multiKarat.size() > 0) {
                            showBottomSheetDialog("karat", pd.multiKarat, indexKaratPosi, tvSelectedKarat, 0);
                        }
                    }
                });
            }
        } else {
            llSelectionCatalogues.removeView(llKarat);
        }

        if(!hasKaratSelection) {
            llSelectionCatalogues.removeView(llKarat);
        }

        //---------SIZE----------//
        if (pd.multiSize != null && pd.multiSize.size() > 0) {
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlSizeDropDown.setVisibility(GONE);
                llSizeButton.setVisibility(VISIBLE);
                // sizeArray holds the sizes shown as selected in the button group. The
                // multi-select listener captures it, so this list lives on after setData returns.
                ArrayList<String> sizeArray=new ArrayList<>();
                tbgSize = JfTBG.with(getActivity());
                tbgSize.setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(pd.multiSize)
                        .setSelectedIndex(0)
                        .setUnSelectable(false)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        );
                // Size switches to multi-select when either isMuliEnable or isMultiEnableStepper
                // is "Yes". Otherwise it uses the single-select listener.
                if((isMuliEnable !=null && isMuliEnable.equalsIgnoreCase("Yes")) || (isMultiEnableStepper!=null && isMultiEnableStepper.equalsIgnoreCase("Yes")))
                {
                    tbgSize.setMultiSelect(true);
                    tbgSize.setMultiSelectListener(new JfTBG.MultiSelectItemListener() {
                        @Override
                        public void onMultiSelectItemClick(ArrayList<String> list,int pos,boolean isReset) {
                            // The list from the button group can hold the same size more than
                            // once, so it is passed through a HashSet first. A HashSet keeps no
                            // order, so the size order in selectedSize below is not fixed. For
                            // example, a list of "7", "8", "7" becomes two entries, which may join
                            // as "7,8" or "8,7". Anything that splits selectedSize must not rely
                            // on that order.
                            HashSet<String> hashSet = new HashSet<>(list);
                            list.clear();
                            list.addAll(hashSet);


                            // The minimum-order line applies to a single size only, so it is
                            // hidden while more than one size is checked.
                            if (list.size()>1)
                                tvMinOrderWt.setVisibility(View.GONE);
                            else
                                tvMinOrderWt.setVisibility(View.VISIBLE);

                            selectedSize = TextUtils.join(",", list);
                            // In stepper mode, if exactly one size was checked before this click
                            // and this is not a reset, that size is put back into sizeArray and
                            // stays highlighted. This means a deselect click cannot leave the
                            // stepper with no size. The contains check keeps sizeArray free of
                            // duplicates.
                            if (checkedSize!=null && checkedSize.size()==1 && !isReset && isMultiEnableStepper!=null && isMultiEnableStepper.equalsIgnoreCase("Yes"))
                            {
                                selectedSize = checkedSize.get(0);
                                for (int i = 0; i < pd.multiSize.size(); i++) {
                                    if (selectedSize.equalsIgnoreCase(pd.multiSize.get(i))) {
                                        indexSizePosi = i;
                                        break;
                                    }
                                }
                                if (!sizeArray.contains(selectedSize))
                                    sizeArray.add(selectedSize);
                                tbgSize.setSelectedItemList(sizeArray);
                                tbgSize.updateSelectedIndex(indexSizePosi);
                            }
                            else if (checkedSize==null && !isReset && isMultiEnableStepper!=null && isMultiEnableStepper.equalsIgnoreCase("Yes"))
                            {
                                selectedSize = pd.default_size_id;
                                for (int i = 0; i < pd.multiSize.size(); i++) {
                                    if (selectedSize.equalsIgnoreCase(pd.multiSize.get(i))) {
                                        indexSizePosi = i;
                                        break;
                                    }
                                }
                                if (!sizeArray.contains(selectedSize))
                                    sizeArray.add(selectedSize);
                                tbgSize.setSelectedItemList(sizeArray);
                                tbgSize.updateSelectedIndex(indexSizePosi);
                            }
                            // checkedSize is replaced with a new list rather than cleared in
                            // place. This breaks the sharing with sizeArray that was set up during
                            // initial selection.
                            checkedSize = new ArrayList<>();
                            checkedSize.addAll(list);
                            int finalPosition = pos;
                            // When exactly one size is left checked, its position in pd.multiSize
                            // is reported rather than the clicked position. For example, clicking
                            // size "8" off while "7" stays checked reports the index of "7".
                            if (checkedSize.size()==1) {
                                for (int i = 0; i < pd.multiSize.size(); i++) {
                                    if ((checkedSize.get(0)).equalsIgnoreCase(pd.multiSize.get(i))) {
                                        finalPosition = i;
                                        break;
                                    }
                                }
                            }
                            // Without the stepper, one size or none is a single-size selection. If
                            // nothing is left checked, size, gross weight and net weight go back
                            // to the product defaults, and the default size's position is
                            // reported.
                            if ((isMultiEnableStepper==null || !isMultiEnableStepper.equalsIgnoreCase("Yes")) && list.size()<=1)
                            {
                                if (checkedSize.size()==0)
                                {
                                    selectedSize = pd.default_size_id;
                                    selectedGross = pd.default_gross_wt;
                                    selectedNetWt = pd.default_net_wt;
                                    for (int i = 0; i < pd.multiSize.size(); i++) {
                                        if (selectedSize.equalsIgnoreCase(pd.multiSize.get(i))) {
                                            finalPosition = i;
                                            break;
                                        }
                                    }
                                }
                                quantity_rmk_view.setVisibility(VISIBLE);
                                OnCatalogueValueChange("selectedSize", finalPosition, 0, pd.multiSize, null);
                            }
                            else {
                                quantity_rmk_view.setVisibility(View.GONE);
                                if (isReset)
                                {
                                    OnCatalogueValueChange("selectedSize", finalPosition, 0, pd.multiSize, null);

                                }
                                else
                                {


                                    OnCatalogueValueChange("selectedSize", finalPosition, 0, pd.multiSize, null);
                                    setupLabelValuesData(pd, "", "", "", "", "", "", "",
                                            "", "");

                                }
                                showQTYLayout(changedGrossWt);

                            }
                        }
                    });
                }
                else
                {
                    tbgSize.setMultiSelect(false);
                    tbgSize.setSelectListener(new JfTBG.ItemListener() {
                        @Override
                        public void onItemClick(String selectedItem, int pos) {

                            // A negative position with non-empty text means the item is not one of
                            // the listed options. The text itself becomes the selected size.
                            if (pos<0 && !selectedItem.isEmpty())
                            {
                                selectedSize = selectedItem;
                            }

                            OnCatalogueValueChange("selectedSize", pos, 0, pd.multiSize, null);
                        }
                    });
                }
                // In stepper mode the default size is selected and highlighted before the group
                // view is created. The per-size quantity layout is shown right away for the
                // selected gross weight, which must therefore parse as a number.
                if (isMultiEnableStepper!=null && isMultiEnableStepper.equalsIgnoreCase("Yes"))
                {
                    selectedSize = pd.default_size_id;
                    for (int i = 0; i < pd.multiSize.size(); i++) {
                        if (selectedSize.equalsIgnoreCase(pd.multiSize.get(i))) {
                            indexSizePosi = i;
                            break;
                        }
                    }
                    sizeArray.add(selectedSize);
                    // sizeArray and checkedSize are now the same list object. Any size added to
                    // sizeArray later in this method also appears in checkedSize, until the
                    // multi-select listener replaces checkedSize with a new list.
                    checkedSize = sizeArray;
                    tbgSize.setSelectedItemList(sizeArray);
                    tbgSize.updateSelectedIndex(indexSizePosi);
                    if (isMultiEnableStepper.equalsIgnoreCase("Yes") && sizeArray.size() > 0)
                    {
                        quantity_rmk_view.setVisibility(View.GONE);
                        showQTYLayout(Double.parseDouble(selectedGross));
                    }
                }
                llSizeButton.addView(tbgSize.createView());

                for (int i = 0; i < pd.multiSize.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (!pd.multiSize.get(i).equals("null") && pd.multiSize.get(i).equals(cart_size)) {
                                indexSizePosi = i;
                                selectedSize = pd.multiSize.get(i);
                                sizeArray.add(selectedSize);
                                tbgSize.setSelectedItemList(sizeArray);
                                tbgSize.updateSelectedIndex(indexSizePosi);
                            }

                        } else {

                            if (!pd.multiSize.get(i).equals("null") && pd.multiSize.get(i).equals(pd.default_size_id)) {
                                indexSizePosi = i;
                                selectedSize = pd.multiSize.get(i);
                                sizeArray.add(selectedSize);
                                tbgSize.setSelectedItemList(sizeArray);
                                tbgSize.updateSelectedIndex(indexSizePosi);
                            }

                        }

                    } else {
                        if (!pd.multiSize.get(i).equals("null") && pd.multiSize.get(i).equals(pd.default_size_id)) {
                            indexSizePosi = i;
                            selectedSize = pd.multiSize.get(i);
                            sizeArray.add(selectedSize);
                            tbgSize.setSelectedItemList(sizeArray);
                            tbgSize.updateSelectedIndex(indexSizePosi);
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < pd.multiSize.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiSize.get(i).equals(cart_size)) {
                                indexSizePosi = i;
                                selectedSize = pd.multiSize.get(i);
                                tvSelectedSize.setText(selectedSize);
                                // With one size or none the arrow is hidden. The click handler
                                // opens the sheet only when there is more than one size.
                                if (pd.multiSize.size() <= 1)
                                    iv_size.setVisibility(GONE);

                            }

                        } else {

                            if (pd.multiSize.get(i).equals(pd.default_size_id)) {
                                indexSizePosi = i;
                                selectedSize = pd.multiSize.get(i);
                                tvSelectedSize.setText(selectedSize);
                                if (pd.multiSize.size() <= 1)
                                    iv_size.setVisibility(GONE);
                            }

                        }

                    } else {
                        if (pd.multiSize.get(i).equals(pd.default_size_id)) {
                            indexSizePosi = i;
                            selectedSize = pd.multiSize.get(i);
                            tvSelectedSize.setText(selectedSize);
                            if (pd.multiSize.size() <= 1)
                                iv_size.setVisibility(GONE);
                        }
                    }
                }

                tvSelectedSize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pd.multiSize.size() > 1) {
                            showBottomSheetDialog("selectedSize", pd.multiSize, indexSizePosi, tvSelectedSize, 0);
                        }
                    }
                });
            }
        } else {
            llSelectionCatalogues.removeView(llSize);
        }

        if(!hasSizeSelection) {
            llSelectionCatalogues.removeView(llSize);
        }

        //---------DIAMOND CATALOGUE---------//
        if (hasDiamondSelection) {
            if(pd.materialList != null) {
                for (int materialPosi = 0; materialPosi < pd.materialList.size(); materialPosi++) {
                    if (pd.multiDiamond != null) {
                        if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                            rlDiamondDropDown.setVisibility(GONE);
                            llDiamondButtons.setVisibility(VISIBLE);
                            JfTBG tbg =  JfTBG.with(getActivity())
                                    .setRecyclerViewHeight(48)
                                    .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                                    .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                                    .setDataList(pd.multiDiamond)
                                    .setSelectedIndex(0)
                                    .setColors(
                                            JfColors.get("button_unselected_bg_color"),
                                            JfColors.get("btn_primary_color"),
                                            JfColors.get("button_unselected_fg_color"),
                                            JfColors.get("btn_primary_foreground_color"),
                                            JfColors.get("button_unselected_border_color"),
                                            JfColors.get("btn_primary_color")
                                    )
                                    .setSelectListener(new JfTBG.ItemListener() {
                                        @Override
                                        public void onItemClick(String item, int pos) {
                                            OnCatalogueValueChange("diamond", pos, 0, pd.multiDiamond, null);
                                        }
                                    });
                            llDiamondButtons.addView(tbg.createView());
                            for (int i = 0; i < pd.multiDiamond.size(); i++) {

                                if (mode != null && mode.equals("UpdateCart")) {

                                    if (ProductCheckedList.get(currentPosi)) {
                                        if(cartProductList.get(currentPosi).materialList!= null){
                                            for(int k =0;k<cartProductList.get(currentPosi).materialList.size();k++){
                                                if(cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")){
                                                    // The cart's diamond material is matched on both
                                                    // color_id and clarity_id of pd.multiDiamondArr at
                                                    // the same index i as pd.multiDiamond. The two lists
                                                    // must stay parallel, one entry per option. After a
                                                    // match, the cart's own diamond text replaces the
                                                    // option text whenever the two differ, so the label
                                                    // shows what was stored in the cart.
                                                    if(cartProductList.get(currentPosi).materialList.get(k).colorId.equalsIgnoreCase(pd.multiDiamondArr.get(i).color_id) && cartProductList.get(currentPosi).materialList.get(k).clarityId.equalsIgnoreCase(pd.multiDiamondArr.get(i).clarity_id)){
                                                            indexDiamondPosi = i;
                                                            selectedDiamond = pd.multiDiamond.get(i);
                                                            if(!selectedDiamond.equalsIgnoreCase(cart_diamond))
                                                                selectedDiamond= cart_diamond;
                                                        tbg.updateSelectedIndex(indexDiamondPosi);
                                                        if(pd.materialList!= null) {
                                                            pd.materialList.get(materialPosi).selectedDiamond = selectedDiamond;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        else {
                                            // A cart line without a material list is matched on
                                            // the diamond group name instead.
                                            if (cartProductList.get(currentPosi).diamond != null && !cartProductList.get(currentPosi).diamond.isEmpty()) {

                                                if (cartProductList.get(currentPosi).diamond.equalsIgnoreCase(pd.multiDiamondArr.get(i).group_name)) {
                                                    indexDiamondPosi = i;
                                                    selectedDiamond = pd.multiDiamond.get(i);
                                                    tbg.updateSelectedIndex(indexDiamondPosi);
                                                    pd.materialList.get(materialPosi).selectedDiamond = selectedDiamond;
                                                }

                                            }
                                        }

                                    } else {

                                        if (pd.multiDiamond.get(i).equals(pd.default_diamond_id)) {
                                            indexDiamondPosi = i;
                                            selectedDiamond = pd.multiDiamond.get(i);
                                            tbg.updateSelectedIndex(indexDiamondPosi);
                                            if(pd.materialList!= null && pd.materialList.size()>0) {
                                                for(int j =0;j<pd.materialList.size();j++){
                                                    if(pd.materialList.get(j).type.equalsIgnoreCase("Diamond")){
                                                        pd.materialList.get(j).selectedDiamond = selectedDiamond;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    if (pd.multiDiamond.get(i).equals(pd.default_diamond_id)) {
                                        indexDiamondPosi = i;
                                        selectedDiamond = pd.multiDiamond.get(i);
                                        tbg.updateSelectedIndex(indexDiamondPosi);
                                        if(pd.materialList!= null && pd.materialList.size()>0) {
                                            for(int j =0;j<pd.materialList.size();j++){
                                                if(pd.materialList.get(j).type.equalsIgnoreCase("Diamond")){
                                                    pd.materialList.get(j).selectedDiamond = selectedDiamond;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The grouped material list gets the same diamond choice on every
                            // diamond entry, so both views of the materials agree.
                            if(pd.groupedMaterialList!= null && pd.groupedMaterialList.size()>0){
                                for(int j =0;j<pd.groupedMaterialList.size();j++){
                                    for(int k =0;k<pd.groupedMaterialList.get(j).size();k++){
                                        if(pd.groupedMaterialList.get(j).get(k).type.equalsIgnoreCase("Diamond")){
                                            pd.groupedMaterialList.get(j).get(k).selectedDiamond = selectedDiamond;
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            for (int i = 0; i < pd.multiDiamond.size(); i++) {

                                if (mode != null && mode.equals("UpdateCart")) {

                                    if (ProductCheckedList.get(currentPosi)) {
                                        if(cartProductList.get(currentPosi).materialList!= null){
                                            for(int k =0;k<cartProductList.get(currentPosi).materialList.size();k++){
                                                if(cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")){
                                                    if(cartProductList.get(currentPosi).materialList.get(k).colorId.equalsIgnoreCase(pd.multiDiamondArr.get(i).color_id) && cartProductList.get(currentPosi).materialList.get(k).clarityId.equalsIgnoreCase(pd.multiDiamondArr.get(i).clarity_id)){
                                                        indexDiamondPosi = i;
                                                        selectedDiamond = pd.multiDiamond.get(i);
                                                        if(!selectedDiamond.equalsIgnoreCase(cart_diamond))
                                                            selectedDiamond= cart_diamond;
                                                        tvSelectedDiamond.setText(selectedDiamond);
                                                        if(pd.materialList!= null) {
                                                            pd.materialList.get(materialPosi).selectedDiamond = selectedDiamond;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        else {
                                            if (cartProductList.get(currentPosi).diamond != null && !cartProductList.get(currentPosi).diamond.isEmpty()) {

                                                if (cartProductList.get(currentPosi).diamond.equalsIgnoreCase(pd.multiDiamondArr.get(i).group_name)) {
                                                    indexDiamondPosi = i;
                                                    selectedDiamond = pd.multiDiamond.get(i);
                                                    tvSelectedDiamond.setText(selectedDiamond);
                                                    pd.materialList.get(materialPosi).selectedDiamond = selectedDiamond;
                                                }

                                            }
                                        }

                                    } else {

                                        if (pd.multiDiamond.get(i).equals(pd.default_diamond_id)) {
                                            indexDiamondPosi = i;
                                            selectedDiamond = pd.multiDiamond.get(i);
                                            tvSelectedDiamond.setText(selectedDiamond);
                                            JfLogger.logD("!!!! selectedDiamond", selectedDiamond);
                                            if(pd.materialList!= null && pd.materialList.size()>0) {
                                                for(int j =0;j<pd.materialList.size();j++){
                                                    if(pd.materialList.get(j).type.equalsIgnoreCase("Diamond")){
                                                        pd.materialList.get(j).selectedDiamond = selectedDiamond;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    if (pd.multiDiamond.get(i).equals(pd.default_diamond_id)) {
                                        indexDiamondPosi = i;
                                        selectedDiamond = pd.multiDiamond.get(i);
                                        tvSelectedDiamond.setText(selectedDiamond);
                                        Log.wtf("!!!! selectedDiamond", selectedDiamond);
                                        if(pd.materialList!= null && pd.materialList.size()>0) {
                                            for(int j =0;j<pd.materialList.size();j++){
                                                if(pd.materialList.get(j).type.equalsIgnoreCase("Diamond")){
                                                    pd.materialList.get(j).selectedDiamond = selectedDiamond;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if(pd.groupedMaterialList!= null && pd.groupedMaterialList.size()>0){
                                for(int j =0;j<pd.groupedMaterialList.size();j++){
                                    for(int k =0;k<pd.groupedMaterialList.get(j).size();k++){
                                        if(pd.groupedMaterialList.get(j).get(k).type.equalsIgnoreCase("Diamond")){
                                            pd.groupedMaterialList.get(j).get(k).selectedDiamond = selectedDiamond;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < pd.multiDiamond.size(); i++) {
                    if (pd.multiDiamond.get(i).equals(pd.default_diamond_id)) {
                        indexDiamondPosi = i;
                        selectedDiamond = pd.multiDiamond.get(i);
                        tvSelectedDiamond.setText(selectedDiamond);
                        Log.wtf("!!!! selectedDiamond", selectedDiamond);
                    }
                }
            }
            tvSelectedDiamond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFromCart = false;
                    if (pd.multiDiamond.size() > 0) {
                        showBottomSheetDialog("diamond", pd.multiDiamond, indexDiamondPosi, tvSelectedDiamond, 0);
                    }
                }
            });
        } else {

            for (int i = 0; i < pd.multiDiamond.size(); i++) {
                if (pd.multiDiamond.get(i).equals(pd.default_diamond_id)) {
                    indexDiamondPosi = i;
                    selectedDiamond = pd.multiDiamond.get(i);
                    tvSelectedDiamond.setText(selectedDiamond);
                    Log.wtf("!!!! selectedDiamond", selectedDiamond);
                    if(pd.materialList!= null && pd.materialList.size()>0) {
                        for(int k =0;k<pd.materialList.size();k++){
                            if(pd.materialList.get(k).type.equalsIgnoreCase("Diamond")){
                                pd.materialList.get(k).selectedDiamond = selectedDiamond;
                            }
                        }
                    }
                }
            }
            llSelectionCatalogues.removeView(llDiamond);
        }


        //---------DIAMOND COLOR---------//
        Log.d("multiDiamondColor: ", String.valueOf(pd.multiDiamondColor));
        Log.d("mode: ", mode);
        Log.d("materialList: ", String.valueOf(pd.materialList));
        // Color options are built only when the individual_color_clarity setting turned the row on
        // and the product is not multi-diamond.
        if(hasDiamondColorSelection) {
            if(pd.materialList != null) {
                for (int materialPosi = 0; materialPosi < pd.materialList.size(); materialPosi++) {
                    if (pd.multiDiamondColor != null) {
                        if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                            rlDiamondColorDropDown.setVisibility(GONE);
                            llDiamondColorButtons.setVisibility(VISIBLE);
                            colorTbg =  JfTBG.with(getActivity())
                                    .setRecyclerViewHeight(48)
                                    .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                                    .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                                    .setDataList(pd.multiDiamondColor)
                                    .setSelectedIndex(0)
                                    .setColors(
                                            JfColors.get("button_unselected_bg_color"),
                                            JfColors.get("btn_primary_color"),
                                            JfColors.get("button_unselected_fg_color"),
                                            JfColors.get("btn_primary_foreground_color"),
                                            JfColors.get("button_unselected_border_color"),
                                            JfColors.get("btn_primary_color")
                                    )
                                    .setSelectListener(new JfTBG.ItemListener() {
                                        @Override
                                        public void onItemClick(String item, int pos) {
                                            // When diamond rates come from the database, picking a
                                            // color goes through getClarityBasedOnColor with the
                                            // current clarity, instead of reporting the change
                                            // directly.
                                            if(SingletonClass.getinstance().settings.get("pick_diamond_rate_from_db_in_online").equalsIgnoreCase("yes")){
                                                getClarityBasedOnColor("color",currentPosi,item,selectedDiamondClarity);
                                            }
                                            else{
                                                OnCatalogueValueChange("diamond_color", pos, 0, pd.multiDiamondColor, null);
                                            }
                                        }
                                    });
                            llDiamondColorButtons.addView(colorTbg.createView());
                            for (int i = 0; i < pd.multiDiamondColor.size(); i++) {

                                if (mode != null && mode.equals("UpdateCart")) {

                                        if(cartProductList.get(currentPosi).materialList!= null){
                                            boolean isSelected = false;
                                            for(int k =0;k<cartProductList.get(currentPosi).materialList.size();k++){
                                                if(cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")){
                                                    if(cartProductList.get(currentPosi).materialList.get(k).colorId.equalsIgnoreCase(pd.multiDiamondColorArr.get(i).color_id) ){
                                                        indexDiamondColorPosi = i;
                                                        selectedDiamondColor = pd.multiDiamondColor.get(i);
                                                        colorTbg.updateSelectedIndex(indexDiamondColorPosi);
                                                        // Index k belongs to the cart line's material list,
                                                        // but it is also used on pd.materialList. Each cart
                                                        // material is therefore expected to sit at the same
                                                        // position as its product material. The combined
                                                        // diamond text is "<color> <clarity>" joined with
                                                        // one space; for example, color "G" and clarity
                                                        // "VS1" give "G VS1".
                                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                            selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                                            pd.materialList.get(k).selectedDiamondColor = selectedDiamondColor;
                                                            pd.materialList.get(k).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                            pd.materialList.get(k).selectedDiamond = pd.materialList.get(k).selectedDiamondColor + " " +pd.materialList.get(k).selectedDiamondClarity;
                                                    }
                                                        isSelected = true;
                                                    }
                                                }
                                            }
                                            // If no cart material matched, the option at the
                                            // current index is applied as the color with position
                                            // 0, and the combined text goes to the first material.
                                            if (!isSelected) {
                                                indexDiamondColorPosi = 0;
                                                selectedDiamondColor = pd.multiDiamondColor.get(i);
                                                colorTbg.updateSelectedIndex(indexDiamondColorPosi);
                                                if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                    selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                                    pd.materialList.get(0).selectedDiamondColor = selectedDiamondColor;
                                                    pd.materialList.get(0).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                    pd.materialList.get(0).selectedDiamond = pd.materialList.get(0).selectedDiamondColor + " " +pd.materialList.get(0).selectedDiamondClarity;
                                                }
                                            } else {
                                                // As in the dropdown path, the loop stops at the first
                                                // color option found among the cart's diamond materials.
                                                break;
                                            }
                                        }
                                        else {
                                            if (!cartProductList.get(currentPosi).diamond.isEmpty()) {

                                                // With no material list on the cart line, the stored
                                                // diamond text is read as "<color> <clarity>". The
                                                // first space-separated token is compared with the
                                                // color name, and the clarity sections use the
                                                // second token.
                                                if (cartProductList.get(currentPosi).diamond.split(" ")[0].equalsIgnoreCase(pd.multiDiamondColorArr.get(i).color_name)) {
                                                    indexDiamondColorPosi = i;
                                                    selectedDiamondColor = pd.multiDiamondColor.get(i);
                                                    colorTbg.updateSelectedIndex(indexDiamondColorPosi);
                                                    if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                                    selectedDiamond = selectedDiamondColor+ " "+ selectedDiamondClarity;
                                                    pd.materialList.get(materialPosi).selectedDiamond = selectedDiamond;
                                                }

                                            }
                                        }


                                } else {

                                    if (pd.multiDiamondColor.get(i).equals(pd.default_diamond_color)) {
                                        indexDiamondColorPosi = i;
                                        selectedDiamondColor = pd.multiDiamondColor.get(i);
                                        colorTbg.updateSelectedIndex(indexDiamondColorPosi);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity"))
                                        selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                        if(pd.materialList!= null && pd.materialList.size()>0) {
                                            for(int l =0;l<pd.materialList.size();l++){
                                                if(pd.materialList.get(l).type.equalsIgnoreCase("Diamond")){
                                                    pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                    pd.materialList.get(l).selectedDiamondColor = selectedDiamondColor;
                                                    pd.materialList.get(l).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        else {

                            tvSelectedDiamondColor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isFromCart = false;
                                    if (pd.multiDiamondColor.size() > 0) {
                                        showBottomSheetDialog("diamond_color", pd.multiDiamondColor, indexDiamondColorPosi, tvSelectedDiamondColor, 0);
                                    }
                                }
                            });

                            for (int i = 0; i < pd.multiDiamondColor.size(); i++) {

                                if (mode != null && mode.equals("UpdateCart")) {

                                    if(cartProductList.get(currentPosi).materialList!= null){
                                        boolean isSelected = false;
                                        for(int k =0;k<cartProductList.get(currentPosi).materialList.size();k++){
                                            if(cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")){
                                                if(cartProductList.get(currentPosi).materialList.get(k).colorId.equalsIgnoreCase(pd.multiDiamondColorArr.get(i).color_id) ){
                                                    indexDiamondColorPosi = i;
                                                    selectedDiamondColor = pd.multiDiamondColor.get(i);
                                                    tvSelectedDiamondColor.setText(selectedDiamondColor);
                                                    if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                        selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                                        pd.materialList.get(k).selectedDiamondColor = selectedDiamondColor;
                                                        pd.materialList.get(k).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                        pd.materialList.get(k).selectedDiamond = pd.materialList.get(k).selectedDiamondColor + " " +pd.materialList.get(k).selectedDiamondClarity;
                                                    }
                                                    isSelected = true;
                                                    }
                                            }
                                        }
                                        // The dropdown path stops at the first color option found
                                        // among the cart's diamond materials. Until a match is
                                        // found, each option that does not match is written as a
                                        // provisional color with position 0, and the combined text
                                        // is applied to the first material.
                                        if (isSelected) {
                                            break;
                                        }
                                        indexDiamondColorPosi = 0;
                                        selectedDiamondColor = pd.multiDiamondColor.get(i);
                                        tvSelectedDiamondColor.setText(selectedDiamondColor);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                            selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                            pd.materialList.get(0).selectedDiamondColor = selectedDiamondColor;
                                            pd.materialList.get(0).selectedDiamondColorPosi = indexDiamondColorPosi;
                                            pd.materialList.get(0).selectedDiamond = pd.materialList.get(0).selectedDiamondColor + " " +pd.materialList.get(0).selectedDiamondClarity;
                                        }
                                    }
                                    else if (cartProductList.get(currentPosi).diamond != null && !cartProductList.get(currentPosi).diamond.isEmpty()) {

                                        if (cartProductList.get(currentPosi).diamond.split(" ")[0].equalsIgnoreCase(pd.multiDiamondColorArr.get(i).color_name)) {
                                            indexDiamondColorPosi = i;
                                            selectedDiamondColor = pd.multiDiamondColor.get(i);
                                            tvSelectedDiamondColor.setText(selectedDiamondColor);
                                            if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                            selectedDiamond = selectedDiamondColor+ " "+ selectedDiamondClarity;
                                            pd.materialList.get(materialPosi).selectedDiamond = selectedDiamond;
                                        }

                                    }
                                    else if (pd.multiDiamondColor.get(i).equals(pd.default_diamond_color)) {
                                        indexDiamondColorPosi = i;
                                        selectedDiamondColor = pd.multiDiamondColor.get(i);
                                        tvSelectedDiamondColor.setText(selectedDiamondColor);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity"))
                                        selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                        if(pd.materialList!= null && pd.materialList.size()>0) {
                                            for(int l =0;l<pd.materialList.size();l++){
                                                if(pd.materialList.get(l).type.equalsIgnoreCase("Diamond")){
                                                    pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                    pd.materialList.get(l).selectedDiamondColor = selectedDiamondColor;
                                                    pd.materialList.get(l).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                }
                                            }
                                        }
                                    }

                                } else {

                                    if (pd.multiDiamondColor.get(i).equals(pd.default_diamond_color)) {
                                        indexDiamondColorPosi = i;
                                        selectedDiamondColor = pd.multiDiamondColor.get(i);
                                        tvSelectedDiamondColor.setText(selectedDiamondColor);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity"))
                                        selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                        if(pd.materialList!= null && pd.materialList.size()>0) {
                                            for(int l =0;l<pd.materialList.size();l++){
                                                if(pd.materialList.get(l).type.equalsIgnoreCase("Diamond")){
                                                    pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                    pd.materialList.get(l).selectedDiamondColor = selectedDiamondColor;
                                                    pd.materialList.get(l).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Even without a color row, the cart or default color is still written into the
            // materials before the row is removed.
            if(pd.materialList != null) {
                for (int materialPosi = 0; materialPosi < pd.materialList.size(); materialPosi++) {
                    if (pd.multiDiamondColor != null) {
                        for (int i = 0; i < pd.multiDiamondColor.size(); i++) {

                            if (mode != null && mode.equals("UpdateCart")) {

                                if (cartProductList.get(currentPosi).materialList != null) {
                                    for (int k = 0; k < cartProductList.get(currentPosi).materialList.size(); k++) {
                                        if (cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")) {
                                            if (cartProductList.get(currentPosi).materialList.get(k).colorId.equalsIgnoreCase(pd.multiDiamondColorArr.get(i).color_id)) {
                                                indexDiamondColorPosi = i;
                                                selectedDiamondColor = pd.multiDiamondColor.get(i);
                                                tvSelectedDiamondColor.setText(selectedDiamondColor);
                                                if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity"))
                                                    selectedDiamond = selectedDiamondColor + " " + selectedDiamondClarity;
                                                if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                    pd.materialList.get(k).selectedDiamondColor = selectedDiamondColor;
                                                    pd.materialList.get(k).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                    pd.materialList.get(k).selectedDiamond = pd.materialList.get(k).selectedDiamondColor + " " + pd.materialList.get(k).selectedDiamondClarity;
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {

                                if (pd.multiDiamondColor.get(i).equals(pd.default_diamond_color)) {
                                    indexDiamondColorPosi = i;
                                    selectedDiamondColor = pd.multiDiamondColor.get(i);
                                    tvSelectedDiamondColor.setText(selectedDiamondColor);
                                    Log.wtf("!!!! selectedDiamondColor", selectedDiamondColor);
                                    if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity"))
                                        selectedDiamond = selectedDiamondColor + " " + selectedDiamondClarity;
                                    if (pd.materialList != null && pd.materialList.size() > 0) {
                                        for (int l = 0; l < pd.materialList.size(); l++) {
                                            if (pd.materialList.get(l).type.equalsIgnoreCase("Diamond")) {
                                                // In no_selection mode each diamond material keeps
                                                // its own individual_selected_color, provided that
                                                // color is one of the options. The shared default is
                                                // not copied to it.
                                                if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                    for (int j = 0; j < pd.multiDiamondColor.size(); j++) {
                                                        if (pd.multiDiamondColor.get(j).equals(pd.materialList.get(l).individual_selected_color)) {
                                                            pd.materialList.get(l).selectedDiamondColor = pd.materialList.get(l).individual_selected_color;
                                                            pd.materialList.get(l).selectedDiamondColorPosi = j;
                                                            pd.materialList.get(l).selectedDiamond = pd.materialList.get(l).selectedDiamondColor + " " + pd.materialList.get(l).selectedDiamondClarity;
                                                        }
                                                    }
                                                } else {
                                                    pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                    pd.materialList.get(l).selectedDiamondColor = selectedDiamondColor;
                                                    pd.materialList.get(l).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            llSelectionCatalogues.removeView(llDiamondColor);
        }
        //----------DIAMOND CLARITY-----------//
        if(hasDiamondClaritySelection) {
            if(pd.materialList != null) {
                for (int materialPosi = 0; materialPosi < pd.materialList.size(); materialPosi++) {
                    if (pd.multiDiamondClarity != null) {
                        if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                            rvDiamondClarityDropDown.setVisibility(GONE);
                            llDiamondClarityButton.setVisibility(VISIBLE);
                            clarityTbg = JfTBG.with(getActivity())
                                    .setRecyclerViewHeight(48)
                                    .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                                    .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                                    .setDataList(pd.multiDiamondClarity)
                                    .setSelectedIndex(0)
                                    .setColors(
                                            JfColors.get("button_unselected_bg_color"),
                                            JfColors.get("btn_primary_color"),
                                            JfColors.get("button_unselected_fg_color"),
                                            JfColors.get("btn_primary_foreground_color"),
                                            JfColors.get("button_unselected_border_color"),
                                            JfColors.get("btn_primary_color")
                                    )
                                    .setSelectListener(new JfTBG.ItemListener() {
                                        @Override
                                        public void onItemClick(String item, int pos) {
                                            // When rates come from the database, picking a clarity
                                            // goes through getClarityBasedOnColor with the current
                                            // color.
                                            if(SingletonClass.getinstance().settings.get("pick_diamond_rate_from_db_in_online").equalsIgnoreCase("yes")){
                                                getClarityBasedOnColor("clarity",currentPosi,selectedDiamondColor,item);
                                            }
                                            else{
                                                OnCatalogueValueChange("diamond_clarity", pos, 0, pd.multiDiamondClarity, null);
                                            }
                                        }
                                    });
                            llDiamondClarityButton.addView(clarityTbg.createView());
                            for (int i = 0; i < pd.multiDiamondClarity.size(); i++) {

                                if (mode != null && mode.equals("UpdateCart")) {

                                    if (cartProductList.get(currentPosi).materialList != null) {
                                        boolean isSelected = false;
                                        for (int k = 0; k < cartProductList.get(currentPosi).materialList.size(); k++) {
                                            if(cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")){
                                                if (cartProductList.get(currentPosi).materialList.get(k).clarityId.equalsIgnoreCase(pd.multiDiamondClarityArr.get(i).clarity_id)) {
                                                    indexDiamondClarityPosi = i;
                                                    selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                                    clarityTbg.updateSelectedIndex(indexDiamondClarityPosi);
                                                    if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                                        selectedDiamond = selectedDiamondColor + " "+ selectedDiamondClarity;
                                                    // Per-material clarity is written only in
                                                    // no_selection mode on this path. The combined text
                                                    // is rebuilt from the material's own color and
                                                    // clarity.
                                                    if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                        pd.materialList.get(materialPosi).selectedDiamondClarity = selectedDiamondClarity;
                                                        pd.materialList.get(materialPosi).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                        pd.materialList.get(k).selectedDiamond = pd.materialList.get(k).selectedDiamondColor + " " +pd.materialList.get(k).selectedDiamondClarity;
                                                    }
                                                    isSelected = true;
                                                }
                                            }
                                        }
                                        if (!isSelected) {
                                            indexDiamondClarityPosi = 0;
                                            selectedDiamondClarity = pd.multiDiamondClarity.get(0);
                                            clarityTbg.updateSelectedIndex(indexDiamondClarityPosi);
                                            if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                                selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                            if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                pd.materialList.get(materialPosi).selectedDiamondClarity = selectedDiamondClarity;
                                                pd.materialList.get(materialPosi).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                pd.materialList.get(0).selectedDiamond  = pd.materialList.get(0).selectedDiamondColor + " " +pd.materialList.get(0).selectedDiamondClarity;
                                            }
                                        } else {
                                            // As in the dropdown path, the loop stops at the first
                                            // clarity option found among the cart's diamond materials.
                                            break;
                                        }


                                    } else {
                                        if (!cartProductList.get(currentPosi).diamond.isEmpty()) {
                                            JfLogger.logD("UPDATE", "Diamond = " + cartProductList.get(currentPosi).diamond.split(" ")[1]);
                                            JfLogger.logD("UPDATE", "Diamond = " + cartProductList.get(currentPosi).diamond.split(" ")[0]);
                                            // The second space-separated token of the cart diamond
                                            // text is taken as the clarity name, matching the
                                            // "<color> <clarity>" form used when the text is
                                            // built.
                                            if (cartProductList.get(currentPosi).diamond.split(" ")[1].equalsIgnoreCase(pd.multiDiamondClarityArr.get(i).clarity_name)) {
                                                indexDiamondClarityPosi = i;
                                                selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                                clarityTbg.updateSelectedIndex(indexDiamondClarityPosi);
                                                if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                                    selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                            }
                                        }
                                    }
                                } else {

                                    if (pd.multiDiamondClarity.get(i).equals(pd.default_diamond_clarity)) {
                                        indexDiamondClarityPosi = i;
                                        selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                        clarityTbg.updateSelectedIndex(indexDiamondClarityPosi);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                        selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                        if (pd.materialList != null && pd.materialList.size() > 0) {
                                            for (int l = 0; l < pd.materialList.size(); l++) {
                                                if (pd.materialList.get(l).type.equalsIgnoreCase("Diamond")) {
                                                    // In no_selection mode each diamond material keeps
                                                    // its own individual_selected_clarity, provided it
                                                    // is one of the options.
                                                    if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                        for (int j = 0; j < pd.multiDiamondClarity.size(); j++) {
                                                            if (pd.multiDiamondClarity.get(j).equals(pd.materialList.get(l).individual_selected_clarity)) {
                                                                pd.materialList.get(l).selectedDiamondClarity = pd.materialList.get(l).individual_selected_clarity;
                                                                pd.materialList.get(l).selectedDiamondClarityPosi = j;
                                                                pd.materialList.get(l).selectedDiamond = pd.materialList.get(l).selectedDiamondColor + " " + pd.materialList.get(l).selectedDiamondClarity;
                                                            }
                                                        }
                                                    } else {
                                                        pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                        pd.materialList.get(l).selectedDiamondClarity = selectedDiamondClarity;
                                                        pd.materialList.get(l).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            for (int i = 0; i < pd.multiDiamondClarity.size(); i++) {

                                if (mode != null && mode.equals("UpdateCart")) {

                                    if (cartProductList.get(currentPosi).materialList != null) {
                                        boolean isSelected = false;
                                        for (int k = 0; k < cartProductList.get(currentPosi).materialList.size(); k++) {
                                            if(cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")){
                                                if (cartProductList.get(currentPosi).materialList.get(k).clarityId.equalsIgnoreCase(pd.multiDiamondClarityArr.get(i).clarity_id)) {
                                                    indexDiamondClarityPosi = i;
                                                    selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                                    tvSelectedDiamondClarity.setText(selectedDiamondClarity);
                                                    if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                        selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                                        pd.materialList.get(k).selectedDiamondClarity = selectedDiamondClarity;
                                                        pd.materialList.get(k).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                    pd.materialList.get(k).selectedDiamond = pd.materialList.get(k).selectedDiamondColor + " " +pd.materialList.get(k).selectedDiamondClarity;
                                                        }
                                                    isSelected = true;
                                                }
                                            }
                                        }
                                        // Same pattern as the color dropdown: the loop ends at the
                                        // first clarity found in the cart. Before that, every
                                        // option that does not match resets the clarity to the
                                        // first option, with position 0.
                                        if (isSelected) {
                                            break;
                                        }
                                        indexDiamondClarityPosi = 0;
                                        selectedDiamondClarity = pd.multiDiamondClarity.get(0);
                                        tvSelectedDiamondClarity.setText(selectedDiamondClarity);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                            selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                            pd.materialList.get(materialPosi).selectedDiamondClarity = selectedDiamondClarity;
                                            pd.materialList.get(materialPosi).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                            pd.materialList.get(0).selectedDiamond  = pd.materialList.get(0).selectedDiamondColor + " " +pd.materialList.get(0).selectedDiamondClarity;
                                        }
                                    }
                                    else if (cartProductList.get(currentPosi).diamond != null && !cartProductList.get(currentPosi).diamond.isEmpty()) {
                                        if (cartProductList.get(currentPosi).diamond.split(" ")[1].equalsIgnoreCase(pd.multiDiamondClarityArr.get(i).clarity_name)) {
                                            indexDiamondClarityPosi = i;
                                            selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                            tvSelectedDiamondClarity.setText(selectedDiamondClarity);
                                            if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                                selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                        }
                                    }
                                    else if (pd.multiDiamondClarity.get(i).equals(pd.default_diamond_clarity)) {
                                        indexDiamondClarityPosi = i;
                                        selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                        tvSelectedDiamondClarity.setText(selectedDiamondClarity);
                                        Log.wtf("!!!! selectedDiamondClarity", selectedDiamondClarity);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                            selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                        if (pd.materialList != null && pd.materialList.size() > 0) {
                                            for (int l = 0; l < pd.materialList.size(); l++) {
                                                if (pd.materialList.get(l).type.equalsIgnoreCase("Diamond")) {
                                                    if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                        for (int j = 0; j < pd.multiDiamondClarity.size(); j++) {
                                                            if (pd.multiDiamondClarity.get(j).equals(pd.materialList.get(l).individual_selected_clarity)) {
                                                                pd.materialList.get(l).selectedDiamondClarity = pd.materialList.get(l).individual_selected_clarity;
                                                                pd.materialList.get(l).selectedDiamondClarityPosi = j;
                                                                pd.materialList.get(l).selectedDiamond = pd.materialList.get(l).selectedDiamondColor + " " + pd.materialList.get(l).selectedDiamondClarity;
                                                            }
                                                        }
                                                    } else {
                                                        pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                        pd.materialList.get(l).selectedDiamondClarity = selectedDiamondClarity;
                                                        pd.materialList.get(l).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else {

                                    if (pd.multiDiamondClarity.get(i).equals(pd.default_diamond_clarity)) {
                                        indexDiamondClarityPosi = i;
                                        selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                        tvSelectedDiamondClarity.setText(selectedDiamondClarity);
                                        Log.wtf("!!!! selectedDiamondClarity", selectedDiamondClarity);
                                        if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                        selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                        if (pd.materialList != null && pd.materialList.size() > 0) {
                                            for (int l = 0; l < pd.materialList.size(); l++) {
                                                if (pd.materialList.get(l).type.equalsIgnoreCase("Diamond")) {
                                                    if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                                        for (int j = 0; j < pd.multiDiamondClarity.size(); j++) {
                                                            if (pd.multiDiamondClarity.get(j).equals(pd.materialList.get(l).individual_selected_clarity)) {
                                                                pd.materialList.get(l).selectedDiamondClarity = pd.materialList.get(l).individual_selected_clarity;
                                                                pd.materialList.get(l).selectedDiamondClarityPosi = j;
                                                                pd.materialList.get(l).selectedDiamond = pd.materialList.get(l).selectedDiamondColor + " " + pd.materialList.get(l).selectedDiamondClarity;
                                                            }
                                                        }
                                                    } else {
                                                        pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                        pd.materialList.get(l).selectedDiamondClarity = selectedDiamondClarity;
                                                        pd.materialList.get(l).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            tvSelectedDiamondClarity.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isFromCart = false;
                                    if (pd.multiDiamondClarity.size() > 0) {
                                        showBottomSheetDialog("diamond_clarity", pd.multiDiamondClarity, indexDiamondClarityPosi, tvSelectedDiamondClarity, 0);
                                    }
                                }
                            });
                        }
                    }
                }
            }

        } else {
            // Even without a clarity row, the cart or default clarity is still written into the
            // materials before the row is removed.
            if(pd.materialList != null) {
                for (int materialPosi = 0; materialPosi < pd.materialList.size(); materialPosi++) {
                    if (pd.multiDiamondClarity != null) {
                        for (int i = 0; i < pd.multiDiamondClarity.size(); i++) {

                            if (mode != null && mode.equals("UpdateCart")) {
                                if (cartProductList.get(currentPosi).materialList != null) {
                                    for (int k = 0; k < cartProductList.get(currentPosi).materialList.size(); k++) {
                                        if(cartProductList.get(currentPosi).materialList.get(k).material_type.equalsIgnoreCase("Diamond")){
                                            if (cartProductList.get(currentPosi).materialList.get(k).clarityId.equalsIgnoreCase(pd.multiDiamondClarityArr.get(i).clarity_id)) {
                                                indexDiamondClarityPosi = i;
                                                selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                                tvSelectedDiamondClarity.setText(selectedDiamondClarity);
                                                if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))
                                                    selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                                if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")||SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")){
                                                    pd.materialList.get(k).selectedDiamondClarity = selectedDiamondClarity;
                                                    pd.materialList.get(k).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                    pd.materialList.get(k).selectedDiamond = pd.materialList.get(k).selectedDiamondColor + " " +pd.materialList.get(k).selectedDiamondClarity;
                                                    }
                                            }
                                        }
                                    }
                                }

                            } else {
                                if (pd.multiDiamondClarity.get(i).equals(pd.default_diamond_clarity)) {
                                    indexDiamondClarityPosi = i;
                                    selectedDiamondClarity = pd.multiDiamondClarity.get(i);
                                    tvSelectedDiamondClarity.setText(selectedDiamondClarity);
                                    Log.wtf("!!!! selectedDiamondClarity", selectedDiamondClarity);
                                    if(SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity"))
                                    selectedDiamond = selectedDiamondColor + " "+selectedDiamondClarity;
                                    if(pd.materialList!= null && pd.materialList.size()>0) {
                                        for(int l =0;l<pd.materialList.size();l++){
                                            if(pd.materialList.get(l).type.equalsIgnoreCase("Diamond")){
                                                pd.materialList.get(l).selectedDiamond = selectedDiamond;
                                                pd.materialList.get(l).selectedDiamondClarity = selectedDiamondClarity;
                                                pd.materialList.get(l).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            llSelectionCatalogues.removeView(llDiamondClarity);
        }

        // In UpdateCart mode with database rates, both lookups run once with the restored color
        // and clarity, so the rates match the cart line before any user input.
        if(SingletonClass.getinstance().settings.get("pick_diamond_rate_from_db_in_online").equalsIgnoreCase("yes")) {
            if (mode != null && mode.equals("UpdateCart")) {
                getClarityBasedOnColor("color",currentPosi,selectedDiamondColor,selectedDiamondClarity);
                getClarityBasedOnColor("clarity",currentPosi,selectedDiamondColor,selectedDiamondClarity);
            }
        }
        //---------PIECE---------//
        if (pd.multiPiece != null) {
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlPieceDropDown.setVisibility(GONE);
                llPieceButtons.setVisibility(VISIBLE);
                JfTBG tbg = JfTBG.with(getActivity())
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(pd.multiPiece)
                        .setSelectedIndex(0)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setSelectListener(new JfTBG.ItemListener() {
                            @Override
                            public void onItemClick(String item, int pos) {
                                OnCatalogueValueChange("piece", pos, 0, pd.multiPiece, null);
                            }
                        });
                llPieceButtons.addView(tbg.createView());
                // With no piece options, a non-empty cart piece value is kept as the selection.
                if(pd.multiPiece.size() == 0 && !cart_piece.isEmpty()){
                    selectedPiece = cart_piece;
                }
                for (int i = 0; i < pd.multiPiece.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiPiece.get(i).equals(cart_piece)) {
                                indexPiecePosi = i;
                                selectedPiece = pd.multiPiece.get(i);
                                tbg.updateSelectedIndex(indexPiecePosi);
                            }

                        } else {
                            if (pd.multiPiece.get(i).equals(pd.default_piece_id)) {
                                indexPiecePosi = i;
                                selectedPiece = pd.multiPiece.get(i);
                                tbg.updateSelectedIndex(indexPiecePosi);
                            }
                        }

                    } else {
                        if (pd.multiPiece.get(i).equals(pd.default_piece_id)) {
                            indexPiecePosi = i;
                            selectedPiece = pd.multiPiece.get(i);
                            tbg.updateSelectedIndex(indexPiecePosi);
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < pd.multiPiece.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiPiece.get(i).equals(cart_piece)) {
                                indexPiecePosi = i;
                                selectedPiece = pd.multiPiece.get(i);
                                tvSelectedPiece.setText(selectedPiece);
                            }

                        } else {

                            if (pd.multiPiece.get(i).equals(pd.default_piece_id)) {
                                indexPiecePosi = i;
                                selectedPiece = pd.multiPiece.get(i);
                                tvSelectedPiece.setText(selectedPiece);
                            }

                        }

                    } else {
                        if (pd.multiPiece.get(i).equals(pd.default_piece_id)) {
                            indexPiecePosi = i;
                            selectedPiece = pd.multiPiece.get(i);
                            tvSelectedPiece.setText(selectedPiece);
                        }
                    }
                }

                tvSelectedPiece.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pd.multiPiece.size() > 0) {
                            showBottomSheetDialog("piece", pd.multiPiece, indexPiecePosi, tvSelectedPiece, 0);
                        }
                    }
                });
            }
        } else {
            llSelectionCatalogues.removeView(llPiece);
        }

        if(!hasPiecesSelection) {
            llSelectionCatalogues.removeView(llPiece);
        }

        //---------TONE---------//
        if (pd.multiTone != null) {
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlToneDropDown.setVisibility(GONE);
                llToneButton.setVisibility(VISIBLE);
                toneTbg = JfTBG.with(getActivity())
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(pd.multiTone)
                        .setSelectedIndex(0)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setSelectListener(new JfTBG.ItemListener() {
                            @Override
                            public void onItemClick(String item, int pos) {
                                OnCatalogueValueChange("tone", pos, 0, pd.multiTone, null);
                            }
                        });
                llToneButton.addView(toneTbg.createView());
                for (int i = 0; i < pd.multiTone.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiTone.get(i).equals(cart_tone)) {
                                indexTonePosi = i;
                                selectedTone = pd.multiTone.get(i);
                                toneTbg.updateSelectedIndex(indexTonePosi);
                            }

                        } else {

                            if (pd.multiTone.get(i).equals(pd.default_tone_id)) {
                                indexTonePosi = i;
                                selectedTone = pd.multiTone.get(i);
                                toneTbg.updateSelectedIndex(indexTonePosi);
                            }

                        }

                    } else {
                        if (pd.multiTone.get(i).equals(pd.default_tone_id)) {
                            indexTonePosi = i;
                            selectedTone = pd.multiTone.get(i);
                            toneTbg.updateSelectedIndex(indexTonePosi);
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < pd.multiTone.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiTone.get(i).equals(cart_tone)) {
                                indexTonePosi = i;
                                selectedTone = pd.multiTone.get(i);
                                tvSelectedTone.setText(selectedTone);
                            }

                        } else {

                            if (pd.multiTone.get(i).equals(pd.default_tone_id)) {
                                indexTonePosi = i;
                                selectedTone = pd.multiTone.get(i);
                                tvSelectedTone.setText(selectedTone);
                            }

                        }

                    } else {
                        if (pd.multiTone.get(i).equals(pd.default_tone_id)) {
                            indexTonePosi = i;
                            selectedTone = pd.multiTone.get(i);
                            tvSelectedTone.setText(selectedTone);
                        }
                    }
                }

                tvSelectedTone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pd.multiTone.size() > 0) {
                            showBottomSheetDialog("tone", pd.multiTone, indexTonePosi, tvSelectedTone, 0);
                        }
                    }
                });
            }
        } else {
            llSelectionCatalogues.removeView(llTone);
        }

        if(!hasToneSelection) {
            llSelectionCatalogues.removeView(llTone);
        }

        //---------VARIENT---------//
        if (pd.multiVariant != null) {
            // The buttons and the sheet show variant names. Picking one switches to that variant's
            // product_id through updateProductVariant.
            ArrayList<String> variantNameList = new ArrayList<>();
            for (Products.ProductVariant productVariant : pd.multiVariant){
                variantNameList.add(productVariant.variant_name);
            }
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlVariantDropDown.setVisibility(GONE);
                llVariantButton.setVisibility(VISIBLE);
                varientTbg = JfTBG.with(getActivity())
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(variantNameList)
                        .setSelectedIndex(0)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setSelectListener(new JfTBG.ItemListener() {
                            @Override
                            public void onItemClick(String item, int pos) {
                                updateProductVariant(pd.multiVariant.get(pos).product_id,pd.multiVariant.get(pos).variant_name);
                            }
                        });
                llVariantButton.addView(varientTbg.createView());
                for (int i = 0; i < pd.multiVariant.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {
                        if (ProductCheckedList.get(currentPosi)) {
                            String cart_variant = "";
                            // The variant is read only when currentPosi is inside cartProductList.
                            // Otherwise an empty cart variant matches no option.
                            if (cartProductList != null && cartProductList.size() > currentPosi) {
                                if (cartProductList.get(currentPosi).variant != null)
                                    cart_variant = cartProductList.get(currentPosi).variant;
                            }

                            if (pd.multiVariant.get(i).variant_name.equals(cart_variant)) {
                                indexVariantPosi = i;
                                selectedVariant = pd.multiVariant.get(i).variant_name;
                                varientTbg.updateSelectedIndex(indexVariantPosi);
                            }
                        } else {
                            if (pd.multiVariant.get(i).variant_name.equals(pd.default_variant_id)) {
                                indexVariantPosi = i;
                                selectedVariant = pd.multiVariant.get(i).variant_name;
                                varientTbg.updateSelectedIndex(indexVariantPosi);
                            }
                        }
                    } else {
                        if (pd.multiVariant.get(i).variant_name.equals(pd.default_variant_id)) {
                            indexVariantPosi = i;
                            selectedVariant = pd.multiVariant.get(i).variant_name;
                            varientTbg.updateSelectedIndex(indexVariantPosi);
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < pd.multiVariant.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {
                        if (ProductCheckedList.get(currentPosi)) {
                            String cart_variant = "";
                            if (cartProductList != null && cartProductList.size() > currentPosi) {
                                if (cartProductList.get(currentPosi).variant != null)
                                    cart_variant = cartProductList.get(currentPosi).variant;
                            }

                            if (pd.multiVariant.get(i).variant_name.equals(cart_variant)) {
                                indexVariantPosi = i;
                                selectedVariant = pd.multiVariant.get(i).variant_name;
                                tvSelectedVariant.setText(selectedVariant);
                            }
                        } else {
                            if (pd.multiVariant.get(i).variant_name.equals(pd.default_variant_id)) {
                                indexVariantPosi = i;
                                selectedVariant = pd.multiVariant.get(i).variant_name;
                                tvSelectedVariant.setText(selectedVariant);
                            }
                        }
                    } else {
                        if (pd.multiVariant.get(i).variant_name.equals(pd.default_variant_id)) {
                            indexVariantPosi = i;
                            selectedVariant = pd.multiVariant.get(i).variant_name;
                            tvSelectedVariant.setText(selectedVariant);
                        }
                    }
                }

                tvSelectedVariant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (pd.multiVariant.size() > 0) {
                            showBottomSheetDialog("Variant", variantNameList, indexVariantPosi, tvSelectedVariant, 0);
                        }
                    }
                });
            }
        } else {
            llSelectionCatalogues.removeView(llVariant);
        }

        if(!hasVariantSelection) {
            llSelectionCatalogues.removeView(llVariant);
        }

        //---------CERTI---------//
        if (pd.multiCertifications != null) {
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlCertiDropDown.setVisibility(GONE);
                llCertiButton.setVisibility(VISIBLE);
                JfTBG tbg = JfTBG.with(getActivity())
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(pd.multiCertifications)
                        .setSelectedIndex(0)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setSelectListener(new JfTBG.ItemListener() {
                            @Override
                            public void onItemClick(String item, int pos) {
                                OnCatalogueValueChange("certificate", pos, 0, pd.multiCertifications, null);
                            }
                        });
                llCertiButton.addView(tbg.createView());
                for (int i = 0; i < pd.multiCertifications.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiCertifications.get(i).equals(cart_certification)) {
                                indexCertificationPosi = i;
                                selectedCertification = pd.multiCertifications.get(i);
                                tbg.updateSelectedIndex(indexCertificationPosi);
                            }

                        } else {

                            if (pd.multiCertifications.get(i).equals(pd.default_certi_id)) {
                                indexCertificationPosi = i;
                                selectedCertification = pd.multiCertifications.get(i);
                                tbg.updateSelectedIndex(indexCertificationPosi);
                            }

                        }

                    } else {
                        if (pd.multiCertifications.get(i).equals(pd.default_certi_id)) {
                            indexCertificationPosi = i;
                            selectedCertification = pd.multiCertifications.get(i);
                            tbg.updateSelectedIndex(indexCertificationPosi);
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < pd.multiCertifications.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiCertifications.get(i).equals(cart_certification)) {
                                indexCertificationPosi = i;
                                selectedCertification = pd.multiCertifications.get(i);
                                tvSelectedCerti.setText(selectedCertification);
                            }

                        } else {

                            if (pd.multiCertifications.get(i).equals(pd.default_certi_id)) {
                                indexCertificationPosi = i;
                                selectedCertification = pd.multiCertifications.get(i);
                                tvSelectedCerti.setText(selectedCertification);
                            }

                        }

                    } else {
                        if (pd.multiCertifications.get(i).equals(pd.default_certi_id)) {
                            indexCertificationPosi = i;
                            selectedCertification = pd.multiCertifications.get(i);
                            tvSelectedCerti.setText(selectedCertification);
                        }
                    }
                }

                tvSelectedCerti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pd.multiCertifications.size() > 0) {
                            showBottomSheetDialog("certificate", pd.multiCertifications, indexCertificationPosi, tvSelectedCerti, 0);
                        }
                    }
                });

            }
        } else {
            llSelectionCatalogues.removeView(llCerti);
        }

        if(!hasCertificationSelection) {
            llSelectionCatalogues.removeView(llCerti);
        }

        //---------HALLMARK---------//
        if (pd.multiHallmarks != null) {
            if (SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") || SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                rlHallmarkDropDown.setVisibility(GONE);
                llHallmarkButton.setVisibility(VISIBLE);
                JfTBG tbg = JfTBG.with(getActivity())
                        .setRecyclerViewHeight(48)
                        .setLayout_manager(JfTBG.LINEAR_LAYOUT_MANAGER)
                        .setOrientation(JfTBG.ORIENTATION_HORIZONTAL)
                        .setDataList(pd.multiHallmarks)
                        .setSelectedIndex(0)
                        .setColors(
                                JfColors.get("button_unselected_bg_color"),
                                JfColors.get("btn_primary_color"),
                                JfColors.get("button_unselected_fg_color"),
                                JfColors.get("btn_primary_foreground_color"),
                                JfColors.get("button_unselected_border_color"),
                                JfColors.get("btn_primary_color")
                        )
                        .setSelectListener(new JfTBG.ItemListener() {
                            @Override
                            public void onItemClick(String item, int pos) {
                                OnCatalogueValueChange("hallmark", pos, 0, pd.multiHallmarks, null);
                            }
                        });
                llHallmarkButton.addView(tbg.createView());
                for (int i = 0; i < pd.multiHallmarks.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiHallmarks.get(i).equals(cart_hallmark)) {
                                indexHallmarkPosi = i;
                                selectedHallmark = pd.multiHallmarks.get(i);
                                tbg.updateSelectedIndex(indexHallmarkPosi);
                            }

                        } else {

                            if (pd.multiHallmarks.get(i).equals(pd.default_hallmark_id)) {
                                indexHallmarkPosi = i;
                                selectedHallmark = pd.multiHallmarks.get(i);
                                tbg.updateSelectedIndex(indexHallmarkPosi);
                            }

                        }

                    } else {
                        if (pd.multiHallmarks.get(i).equals(pd.default_hallmark_id)) {
                            indexHallmarkPosi = i;
                            selectedHallmark = pd.multiHallmarks.get(i);
                            tbg.updateSelectedIndex(indexHallmarkPosi);
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < pd.multiHallmarks.size(); i++) {

                    if (mode != null && mode.equals("UpdateCart")) {

                        if (ProductCheckedList.get(currentPosi)) {

                            if (pd.multiHallmarks.get(i).equals(cart_hallmark)) {
                                indexHallmarkPosi = i;
                                selectedHallmark = pd.multiHallmarks.get(i);
                                tvSelectedHallmark.setText(selectedHallmark);
                            }

                        } else {

                            if (pd.multiHallmarks.get(i).equals(pd.default_hallmark_id)) {
                                indexHallmarkPosi = i;
                                selectedHallmark = pd.multiHallmarks.get(i);
                                tvSelectedHallmark.setText(selectedHallmark);
                            }

                        }

                    } else {
                        if (pd.multiHallmarks.get(i).equals(pd.default_hallmark_id)) {
                            indexHallmarkPosi = i;
                            selectedHallmark = pd.multiHallmarks.get(i);
                            tvSelectedHallmark.setText(selectedHallmark);
                        }
                    }
                }

                tvSelectedHallmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hallmark opens the sheet only when there are at least two options. Most
                        // of the other rows open it with a single option.
                        if (pd.multiHallmarks.size() > 1) {
                            showBottomSheetDialog("hallmark", pd.multiHallmarks, indexHallmarkPosi, tvSelectedHallmark, 0);
                        }
                    }
                });
            }
        } else {
            llSelectionCatalogues.removeView(llHallmark);
        }

        if(!hasHallmarkingSelection) {
            llSelectionCatalogues.removeView(llHallmark);
        }

        // Each pd.index* field holds, as text, a position in pd.values. An empty index means that
        // value is absent and "0" is used. For example, indexNetWt "3" reads pd.values.get(3).
        // Gross weight comes from default_gross_wt rather than pd.values. The labour value is
        // parsed without TextUtil.getNumericString, so it must already be a plain number.
        showMaterialBottomSheet(pd, "", null, null, "", "",
                Double.parseDouble(TextUtil.getNumericString(pd.default_gross_wt.isEmpty()? "0" : pd.default_gross_wt)),
                Double.parseDouble(TextUtil.getNumericString(pd.indexNetWt.isEmpty()? "0" : pd.values.get(Integer.parseInt(pd.indexNetWt)))),
                "" + (pd.indexKaratRate.isEmpty()? "0" : pd.values.get(Integer.parseInt(pd.indexKaratRate))),
                Double.parseDouble(TextUtil.getNumericString(pd.indexGoldCharges.isEmpty()? "0" : pd.values.get(Integer.parseInt(pd.indexGoldCharges)))),
                0.0,
                (pd.indexSize.isEmpty()? "0" : pd.values.get(Integer.parseInt(pd.indexSize))),
                Double.parseDouble(pd.indexLabourCharges.isEmpty()? "0" : pd.values.get(Integer.parseInt(pd.indexLabourCharges))),
                (pd.indexKarat.isEmpty()? "0" : pd.values.get(Integer.parseInt(pd.indexKarat)))
        );



        // The material total is not shown in UpdateCart mode.
        if (!mode.equals("UpdateCart"))
            showMaterialTotal(pd, "");
        showLabourTotal(pd, "","");
        showOtherChargesTotal(pd, "","",null);

        // In UpdateCart mode with karat rates, the details are worked out again from the restored
        // selections. In every other case the label values come from the product defaults.
        if (mode != null) {
            if (mode.equals("UpdateCart")) {
                if (pd.multiKaratRates.size() > 0) {
                    Onchange_product_detail(pd, selectedGross, selectedSize, selectedKarat, pd.default_karat_id, selectedDiamond, selectedCertification, selectedHallmark);
                } else {
                    setupLabelValuesData(pd, "", "", "", "", "", "", "",
                            "", "");
                }
            } else {
                setupLabelValuesData(pd, "", "", "", "", "", "", "",
                        "", "");
            }


        } else {
            setupLabelValuesData(pd, "", "", "", "", "", "", "",
                    "", "");
        }

        // min_order_quantity must be an integer string. The filter enforces it as the lowest
        // quantity accepted.
        ProductQtyInputFilter filter = new ProductQtyInputFilter(Integer.parseInt(pd.min_order_quantity));
        subProduct_etQuantity.setFilters(new InputFilter[]{filter});

        // For unique inventory designs, the quantity is limited by the stock of the selected
        // gross, karat, size and tone. If the field holds more than is available, it is lowered:
        // available 3 with 5 entered sets it to 3. The field text must be an integer. With no
        // stock, the availability line is hidden and only the minimum filter applies.
        if(SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {

        int avl_count = getAvlCount(selectedGross, selectedKarat, selectedSize, selectedTone);
        if (avl_count > 0) {
            ProductQtyInputFilter filter2 = new ProductQtyInputFilter(Integer.parseInt(pd.min_order_quantity), avl_count, true);
            subProduct_etQuantity.setFilters(new InputFilter[]{filter2});
            tv_avl_qty.setVisibility(VISIBLE);
            tv_avl_qty.setText(getString(R.string.available_qty) + avl_count);
            // Lowers the current quantity to the available stock.
            if (Integer.parseInt(subProduct_etQuantity.getText().toString()) > avl_count) {
                subProduct_quantity = avl_count;
                subProduct_etQuantity.setText("" + avl_count);
            }
        } else {
            tv_avl_qty.setVisibility(GONE);
        }
    }
    else{
            tv_avl_qty.setVisibility(GONE);
    }
    }
    /**
     * Rebuilds the size/qty rows from checkedSize, reusing the current adapter's entries matched
     * by size text ignoring case. A reused entry keeps its qty unless its weight differs from
     * selectedWeight, in which case weight is replaced and qty reset to 1. Sizes no longer checked
     * are dropped. An empty checkedSize gives an empty list, but the layout is still shown.
     */
    private void showQTYLayout(double selectedWeight)
    {
        ArrayList<ModelSizeQty> arrayListSizeQty = new ArrayList<ModelSizeQty>();
        ArrayList<ModelSizeQty> arrSizeQty = new ArrayList<ModelSizeQty>();

        if (adpSizeQtyDialog != null && adpSizeQtyDialog.getItem().size() > 0) {
            arrSizeQty = adpSizeQtyDialog.getItem();
        }

        for (String checkSize : checkedSize) {
            if (arrSizeQty != null && arrSizeQty.size() > 0) {
                boolean found = false;
                for (int i = 0; i < arrSizeQty.size(); i++) {
                    if (arrSizeQty.get(i).getSizeText().equalsIgnoreCase(checkSize)) {
                        found = true;
                        // The existing object is reused and changed in place, not copied.
                        ModelSizeQty modelSizeQty = arrSizeQty.get(i);
                        // Exact double comparison. setWeight stores "" + selectedWeight (e.g.
                        // "5.0"), which parses back to the same value, so an unchanged weight
                        // keeps the user's qty.
                        if (selectedWeight != Double.parseDouble(modelSizeQty.getWeight())) {
                            modelSizeQty.setWeight("" + selectedWeight);
                            modelSizeQty.setQty(1);
                        }
                        arrayListSizeQty.add(modelSizeQty);
                        break;
                    }
                }
                if (!found) {
                    ModelSizeQty modelSizeQty = new ModelSizeQty();
                    modelSizeQty.setSizeText(checkSize);
                    modelSizeQty.setWeight("" + selectedWeight);
                    modelSizeQty.setTotalWeight("" + selectedWeight);
                    modelSizeQty.setQty(1);
                    arrayListSizeQty.add(modelSizeQty);
                }
            } else {
                ModelSizeQty modelSizeQty = new ModelSizeQty();
                modelSizeQty.setSizeText(checkSize);
                modelSizeQty.setWeight("" + selectedWeight);
                modelSizeQty.setTotalWeight("" + selectedWeight);
                modelSizeQty.setQty(1);
                arrayListSizeQty.add(modelSizeQty);
            }
        }

        // Sizes are ordered by numeric value, decimals included, so "10" follows "9" and "2.6"
        // follows "2.4".
        Collections.sort(arrayListSizeQty, new Comparator<ModelSizeQty>() {
            @Override
            public int compare(ModelSizeQty p1, ModelSizeQty p2) {
                return Double.compare(Double.parseDouble(p1.getSizeText()), Double.parseDouble(p2.getSizeText()));
            }
        });

        {
            layQtySize.setVisibility(View.VISIBLE);

            // A new adapter replaces the old one each time. The list built above is how previous
            // quantities carry over.
            adpSizeQtyDialog = new AdpMultiSizeQtyDialog(getActivity(), arrayListSizeQty, fullScreenFragment.default_min_quantity, "" + selectedWeight, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcySize.setLayoutManager(linearLayoutManager);
            rcySize.setNestedScrollingEnabled(false);
            rcySize.setAdapter(adpSizeQtyDialog);

            // Must run after the adapter is set, since calculateWeight reads adpSizeQtyDialog. The
            // pager height is updated last so it measures the visible list.
            calculateWeight();
            fullScreenFragment.updateViewPagerHeight();
        }

    }

    /**
     * Writes the total to fullScreenFragment according to moq_type. "product_piece" sums
     * quantities. "product_weight" sums weight * qty; for example, 2.5 g x 2 + 3.0 g x 1 = 8.0.
     * Any other moq_type leaves the totals unchanged.
     */
    private void calculateWeight()
    {
        if(product.moq_type.equalsIgnoreCase("product_piece"))
        {
            int total_qty=0;
            for(int i=0;i<adpSizeQtyDialog.getItem().size();i++)
            {
                total_qty=total_qty+adpSizeQtyDialog.getItem().get(i).getQty();
            }
            fullScreenFragment.tvTotalWt.setText("Total Pcs:     "+total_qty+" pcs");
            fullScreenFragment.totalPcs = total_qty;
        }
        else if(product.moq_type.equalsIgnoreCase("product_weight"))
        {
            double total_qty=0;
            for(int i=0;i<adpSizeQtyDialog.getItem().size();i++)
            {
                ModelSizeQty mdSizeQty=adpSizeQtyDialog.getItem().get(i);
                total_qty=total_qty+(Double.parseDouble(mdSizeQty.getWeight())*mdSizeQty.getQty());
            }

            String strQty = JfNumberFormatter.decimalFormat(total_qty, SingletonClass.getinstance().settings.get("gwt_decimal_count"));

            fullScreenFragment.tvTotalWt.setText("Total Wt:     "+strQty+" gms");
            // totalWeight is parsed back from the formatted text, so it equals the rounded value
            // shown, not the raw sum.
            fullScreenFragment.totalWeight = Double.parseDouble(strQty);
        }
    }

    /**
     * Tries the YouTube app scheme first and falls back to the web watch page only when no
     * activity handles the app intent.
     */
    private void showVideo(String video_id)
    {
        Log.d("RELOAD-" + productId, "reload showVideo");
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + video_id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video_id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    /**
     * Rebuilds the labour table into labourDetails on every call. removeAllViews first keeps
     * repeated calls from stacking tables. It returns the sum of labour amounts of visible rows
     * only when the amount column is shown, otherwise 0.
     */
    private double showLabourTotal(Products product, String szGrossWt, String szNetWt) {
        Log.d("RELOAD-" + productId, "reload showLabourTotal");
        double totalLabourAmt = 0;
        labourDetails.removeAllViews();

        if (product.multiLabour != null && product.multiLabour.size() > 0) {
            llLabour.setVisibility(View.VISIBLE);
            headerLabourDetails.setText(SingletonClass.getinstance().settings.get("fsv_labour_details_title"));
            TableLayout tableLayout = new TableLayout(getActivity());
            tableLayout.setId(findId());

            if (ViewUtil.init().isLandScapeMode(getActivity())) {
                tableLayout.setPadding(10, 5, 10, 5);
            } else {
                tableLayout.setPadding(10, 10, 10, 10);
            }

            TableLayout.LayoutParams tableLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

            TableRow trHeaderLabour = new TableRow(activity);

            if (ViewUtil.init().isLandScapeMode(getActivity())) {
                tableLP.setMargins(0, 0, 0, 5);
            } else {
                tableLP.setMargins(0, 0, 0, 10);
            }

            trHeaderLabour.setLayoutParams(tableLP);
            trHeaderLabour.setBackgroundColor(Color.TRANSPARENT);

            if (ViewUtil.init().isLandScapeMode(getActivity())) {
                trHeaderLabour.setPadding(0, 5, 0, 5);
            } else {
                trHeaderLabour.setPadding(0, 10, 0, 10);
            }

            // True when show_labour_amount_column is "No". The amount header and amount cells are
            // built only when this is false, so true means the amount column is hidden.
            boolean showLabourAmtColumn;
            if (SingletonClass.getinstance().settings.get("show_labour_amount_column").equalsIgnoreCase("No")) {
                showLabourAmtColumn = true;
            } else {
                showLabourAmtColumn = false;
            }

            // Every column has weight 3, so name, rate and amount sum to 9 and two columns sum to
            // 6. A hidden rate column forces 6 below, which overrides this choice. With only the
            // name column, it gets half the row width.
            if (showLabourAmtColumn) {
                trHeaderLabour.setWeightSum(6.0f);
            } else {
                trHeaderLabour.setWeightSum(9.0f);
            }

            if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("No")) {
                trHeaderLabour.setWeightSum(6.0f);
            }

            // Table header
            TextView tvLabourNameTitle = new TextView(activity);
            tvLabourNameTitle.setText(R.string.NAME);
            tvLabourNameTitle.setId(findId());
            tvLabourNameTitle.setGravity(Gravity.START);
            tvLabourNameTitle.setPadding(5, 5, 5, 5);
            tvLabourNameTitle.setTextAppearance(getActivity(), R.style.subtitle);
            tvLabourNameTitle.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
            tvLabourNameTitle.setTextSize(14f);
            tvLabourNameTitle.setTextColor(JfColors.get("fullscreen_label_color"));
            trHeaderLabour.addView(tvLabourNameTitle);

            if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("Yes")) {
                TextView tvLabourRateTitle = new TextView(activity);
                tvLabourRateTitle.setText(getString(R.string.RATE));
                tvLabourRateTitle.setId(findId());
                tvLabourRateTitle.setGravity(Gravity.END);
                tvLabourRateTitle.setPadding(5, 5, 5, 5);
                tvLabourRateTitle.setTextAppearance(getActivity(), R.style.subtitle);
                tvLabourRateTitle.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                tvLabourRateTitle.setTextSize(14f);
                tvLabourRateTitle.setTextColor(JfColors.get("fullscreen_label_color"));
                trHeaderLabour.addView(tvLabourRateTitle);
            }

            if (!showLabourAmtColumn) {
                TextView tvLabourAmountTitle = new TextView(activity);
                tvLabourAmountTitle.setText(SingletonClass.getinstance().settings.get("labour_amount_column_title"));
                tvLabourAmountTitle.setId(findId());
                tvLabourAmountTitle.setGravity(Gravity.END);
                tvLabourAmountTitle.setTextAppearance(getActivity(), R.style.subtitle);
                tvLabourAmountTitle.setPadding(5, 5, 5, 5);
                tvLabourAmountTitle.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                tvLabourAmountTitle.setTextSize(14f);
                tvLabourAmountTitle.setTextColor(JfColors.get("fullscreen_label_color"));
                trHeaderLabour.addView(tvLabourAmountTitle);
            }

            tableLayout.removeAllViews();
            tableLayout.addView(trHeaderLabour);

            // Table Rows
            for (int i = 0; i < product.multiLabour.size(); i++) {
                // Only entries with visible_on_frontend "1" get a row. A null value is skipped.
                if (product.multiLabour.get(i).visible_on_frontend != null &&
                        product.multiLabour.get(i).visible_on_frontend.equalsIgnoreCase("1")) {
                    TableRow trHeaderRow = new TableRow(activity);
                    trHeaderRow.setId(findId());
                    trHeaderRow.setLayoutParams(tableLP);
                    trHeaderRow.setBackgroundColor(Color.TRANSPARENT);

                    if (ViewUtil.init().isLandScapeMode(getActivity())) {
                        trHeaderRow.setPadding(0, 5, 0, 5);
                    } else {
                        trHeaderRow.setPadding(0, 10, 0, 10);
                    }

                    if (showLabourAmtColumn) {
                        trHeaderRow.setWeightSum(6.0f);
                    } else {
                        trHeaderRow.setWeightSum(9.0f);
                    }

                    if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("No")) {
                        trHeaderRow.setWeightSum(6.0f);
                    }

                    TextView tvLabourName = new TextView(activity);
                    tvLabourName.setId(findId());
                    if (product.multiLabour.get(i).labour_name.isEmpty()) {
                        tvLabourName.setText("");
                    } else {
                        tvLabourName.setText(product.multiLabour.get(i).labour_name);
                    }
                    tvLabourName.setGravity(Gravity.START);
                    tvLabourName.setMaxLines(1);
                    tvLabourName.setPadding(5, 5, 5, 5);
                    tvLabourName.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                    tvLabourName.setTextColor(JfColors.get("fullscreen_value_color"));
                    trHeaderRow.addView(tvLabourName);

                    if (SingletonClass.getinstance().settings.get("show_labour_rate_column").equalsIgnoreCase("Yes")) {
                        TextView tvLabourRate = new TextView(activity);
                        tvLabourRate.setId(findId());
                        if (product.multiLabour.get(i).rate.isEmpty()) {
                            tvLabourRate.setText("");
                        } else {
                            double labourRate = Double.parseDouble(product.multiLabour.get(i).rate);

                            // Type 1 rates are percentages, shown as the plain number with an
                            // optional " %". Other rates are shown as money.
                            if (product.multiLabour.get(i).type.equals("1")) {
                                tvLabourRate.setText(labourRate + "");
                                if (SingletonClass.getinstance().settings.get("labour_rate_column_show_percent_symbol").equalsIgnoreCase("Yes")) {
                                    tvLabourRate.append(" %");
                                }
                            } else {
                                tvLabourRate.setText(JfNumberFormatter.convertAndFormatMoney(labourRate));
                            }
                        }
                        tvLabourRate.setGravity(Gravity.END);
                        tvLabourRate.setMaxLines(1);
                        tvLabourRate.setPadding(5, 5, 5, 5);
                        tvLabourRate.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                        tvLabourRate.setTextColor(JfColors.get("fullscreen_value_color"));
                        trHeaderRow.addView(tvLabourRate);
                    }

                    if (!showLabourAmtColumn) {
                        TextView tvLabourAmount = new TextView(activity);
                        tvLabourAmount.setId(findId());
                        // An empty amount leaves the cell blank and adds nothing to the total. A
                        // formula is used only when at least one weight string is non-empty.
                        // Otherwise the stored amount is shown as is.
                        if (product.multiLabour.get(i).amount.isEmpty()) {
                            tvLabourAmount.setText("");
                        } else if ((szNetWt != null && !szNetWt.isEmpty()) || (szGrossWt != null && !szGrossWt.isEmpty())) {
                            double labourAmount=0;

                            Log.d("labour_amount_", "1st");
                            // Calculation on netwt/grwt

                            // Labour type 1 is a percentage rate, 2 a rate per gram, others a fixed rate
                            if ( product.multiLabour.get(i).type.equalsIgnoreCase("1")) {
                                Log.d("labour_amount_", "2st");
                                // With a karat fine percent list, the percent for selectedKarat is
                                // added to the rate before multiplying by weight. For example, (10
                                // + 75) * 4 g / 100 = 3.4. This branch does not multiply by
                                // karat_type_rate. Without the list, the rate 12 on 5 g with
                                // karat_type_rate 6000 gives 0.12 * 5 * 6000 = 3600.
                                if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("fine")) {
                                    Log.d("labour_amount_", "3st");
                                    if(product.karatFinePercentList != null && product.karatFinePercentList.size() != 0){
                                        double tmpRate;
                                        double labourRate= Double.parseDouble(product.multiLabour.get(i).rate);
                                        for (Products.KaratFinePercent klist : product.karatFinePercentList) {
                                            if (klist.karat.equalsIgnoreCase(selectedKarat)) {
                                                tmpRate = labourRate+Double.parseDouble(klist.percent);
                                                labourRate = tmpRate;
                                                break;
                                            }
                                        }

                                        // calc_labour_per_gram_amt_on "1" selects gross weight and
                                        // any other value selects net weight. The same choice is
                                        // repeated in every weight-based formula below.
                                        labourAmount = labourRate * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount/100d;


                                    }else{
                                        labourAmount = (Double.parseDouble(product.multiLabour.get(i).rate)/100d) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                    }
                                } else if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("amount")) {
                                    if(product.karatFinePercentList != null && product.karatFinePercentList.size() != 0){
                                        labourAmount = Double.parseDouble(product.multiLabour.get(i).rate) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount/100d;
                                        labourAmount = labourAmount * Double.parseDouble(product.multiLabour.get(i).karat_type_rate);
                                    }else{
                                        labourAmount = (Double.parseDouble(product.multiLabour.get(i).rate)/100d) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                                        labourAmount = labourAmount * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                    }
                                }
                            } else if (product.multiLabour.get(i).type.equalsIgnoreCase("2")) {
                                // Type 2 is a rate per gram, so 250 per gram on 4.2 g gives 1050.
                                labourAmount = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate)) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(szGrossWt) : TextUtil.getNumericString(szNetWt));
                            }else{
                                // Any other type uses the rate itself as a fixed amount,
                                // independent of weight.
                                labourAmount = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate));
                            }

                            // Updating totalLabourAmt
                            totalLabourAmt += labourAmount;

                            // Labour Amount Rounding
                            if (SingletonClass.getinstance().settings.get("labour_amount_rounding").equalsIgnoreCase("Yes")) {
                                // Rounding and decimal formatting happen after the amount is added
                                // to totalLabourAmt, so the returned total is the sum of unrounded
                                // amounts. With rounding on, 10.2 is shown as 11 but adds 10.2 to
                                // the total. Math.ceil always rounds up, so 10.01 also becomes 11.
                                labourAmount = Math.ceil(labourAmount);
                            }

                            labourAmount = Double.parseDouble(JfNumberFormatter.decimalFormat(labourAmount, SingletonClass.getinstance().settings.get("labour_amount_decimal")));
                            if (SingletonClass.getinstance().settings.get("labour_amount_column_show_rupee_symbol").equalsIgnoreCase("Yes")) {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRound(labourAmount));
                            } else {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRS(labourAmount));
                            }

                        } else {
                            // No calculation

                            double labourAmount = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).amount));

                            // Updating totalLabourAmt
                            totalLabourAmt += labourAmount;

                            // Labour Amount Rounding
                            if (SingletonClass.getinstance().settings.get("labour_amount_rounding").equalsIgnoreCase("Yes")) {
                                labourAmount = Math.ceil(labourAmount);
                            }

                            labourAmount = Double.parseDouble(JfNumberFormatter.decimalFormat(labourAmount, SingletonClass.getinstance().settings.get("labour_amount_decimal")));
                            if (SingletonClass.getinstance().settings.get("labour_amount_column_show_rupee_symbol").equalsIgnoreCase("Yes")) {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRound(labourAmount));
                            } else {
                                tvLabourAmount.setText(JfNumberFormatter.convertAndFormatMoneyNoRS(labourAmount));
                            }
                        }

                        tvLabourAmount.setGravity(Gravity.END);
                        tvLabourAmount.setMaxLines(1);
                        tvLabourAmount.setPadding(5, 5, 5, 5);
                        tvLabourAmount.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f));
                        tvLabourAmount.setTextColor(JfColors.get("fullscreen_value_color"));
                        trHeaderRow.addView(tvLabourAmount);
                    }

                    tableLayout.addView(trHeaderRow);

                    // Hair line
                    View lineView = new View(getActivity());
                    LinearLayout.LayoutParams lineViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                    lineView.setId(findId());
                    lineView.setLayoutParams(lineViewLP);
                    lineView.setBackgroundColor(JfColors.get("fsv_hairline_color"));

                    // No hairline after the last entry of multiLabour.
                    if (product.multiLabour.size() - 1 > i)
                        tableLayout.addView(lineView);
                }
            }

            labourDetails.addView(tableLayout);
        } else {
            // No labour list
            llLabour.setVisibility(View.GONE);
        }

        // This hides the section only after the table is built, so the table is still filled and
        // the total is still computed and returned.
        if (SingletonClass.getinstance().show_wastage.equalsIgnoreCase("0")) {
            llLabour.setVisibility(View.GONE);
        }

        if (product.show_labour_details.equalsIgnoreCase("0") && SingletonClass.getinstance().show_wastage.equalsIgnoreCase("0")) {
            llLabour.setVisibility(View.GONE);
        }
        return totalLabourAmt;
    }

    // Builds the other charges table and the tax table into taxDetails
    private void showOtherChargesTotal(final Products products, String cft, String hallmarking, ArrayList<String> mulTaxD){
        // When cft is non-empty, cft and hallmarking replace the stored values in the
        // certification and hallmarking rows. When mulTaxD is non-null, its entries replace the
        // computed tax amounts.
        Log.d("RELOAD-"+productId,"reload showOtherChargesTotal");
        try{
            // Clearing first means a reload rebuilds the tables rather than stacking a second copy
            // under the old ones.
            taxDetails.removeAllViews();
            taxDetails.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
            if ((products.otherLabel != null && products.otherLabel.size() > 0) ||( products.multiTaxes != null && products.multiTaxes.size() > 0)){
                // The charges table needs both the flag set to "1" and at least one label. The tax
                // table below is decided separately.
                if(SingletonClass.getinstance().show_other_charges_details.equalsIgnoreCase("1")&& products.otherLabel != null && products.otherLabel.size() > 0){
                    llTax.setVisibility(View.VISIBLE);
                    TableLayout tableLayout = new TableLayout(getActivity());
                    tableLayout.setId(findId());
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    tableLayout.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
                    tableLayout.removeAllViews();
                    for (int i = 0; i < products.otherLabel.size(); i++) {
                        TableRow tr = new TableRow(activity);
                        tr.setId(findId());
                        tr.setLayoutParams(params);
                        tr.setBackgroundColor(Color.TRANSPARENT);
                        if (ViewUtil.init().isLandScapeMode(getActivity())) {
                            tr.setPadding(0, 10, 0, 10);
                        } else {
                            tr.setPadding(0, 15, 0, 15);
                        }
                        // There are two columns of weight 1 out of a sum of 2, so the label and
                        // the value each take half the row width.
                        tr.setWeightSum(2.0f);
                        TextView nameTextView = new TextView(activity);
                        nameTextView.setId(findId());
                        nameTextView.setText(products.otherLabel.get(i));
                        nameTextView.setGravity(Gravity.START);
                        nameTextView.setPadding(5, 5, 5, 5);
                        nameTextView.setTextAppearance(getActivity(), R.style.subtitle);
                        nameTextView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameTextView.setTextSize(14);
                        nameTextView.setTextColor(JfColors.get("fullscreen_label_color"));
                        tr.addView(nameTextView);
                        TextView nameValueView = new TextView(activity);
                        nameValueView.setId(findId());
                        // With no cft, every row shows its own entry from otherValues, which must
                        // be at least as long as otherLabel. With cft, only the certification and
                        // hallmarking rows get a value and all other rows stay blank.
                        if (cft.isEmpty()) {
                            if (products.otherValues.get(i).isEmpty()) {
                                nameValueView.setText("");
                            } else {
                                // The value is rounded to whole units before formatting, so 1234.6
                                // shows as 1235.
                                nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(products.otherValues.get(i).isEmpty() ? 0.0 : Math.round(Double.parseDouble(TextUtil.getNumericString(products.otherValues.get(i))))));
                            }
                        } else if(i == Integer.parseInt(products.indexCertification)) {
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(cft.isEmpty() ? 0.0 : Math.round(Double.parseDouble(TextUtil.getNumericString(cft)))));
                        } else if (i == Integer.parseInt(products.indexHallmarking)){
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(hallmarking.isEmpty() ? 0.0 : Math.round(Double.parseDouble(TextUtil.getNumericString(hallmarking)))));
                        } else {
                            nameValueView.setText("");
                        }
                        nameValueView.setGravity(Gravity.END);
                        nameValueView.setMaxLines(1);
                        nameValueView.setPadding(5, 5, 5, 5);
                        nameValueView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameValueView.setTextColor(JfColors.get("fullscreen_value_color"));
                        tr.addView(nameValueView);
                        tableLayout.addView(tr);
                        View view = new View(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        view.setId(findId());
                        view.setLayoutParams(layoutParams);
                        view.setBackgroundColor(JfColors.get("fsv_hairline_color"));

                        // Dividers go only between rows, so three labels get two dividers and none
                        // after the last.
                        if ((products.otherLabel.size() - 1) > i) {
                            tableLayout.addView(view);
                        }

                    }
                    taxDetails.addView(tableLayout);
                }
                if(products.multiTaxes != null && products.multiTaxes.size() > 0){
                    llTax.setVisibility(View.VISIBLE);
                    TableLayout taxTable = new TableLayout(getActivity());
                    taxTable.setId(findId());
                    for (int i = 0; i < products.multiTaxes.size(); i++) {
                        TableRow tr = new TableRow(activity);
                        tr.setId(findId());
                        tr.setBackgroundColor(Color.TRANSPARENT);
                        if (ViewUtil.init().isLandScapeMode(getActivity())) {
                            tr.setPadding(0, 10, 0, 10);
                        } else {
                            tr.setPadding(0, 15, 0, 15);
                        }
                        tr.setWeightSum(2.0f);
                        TextView nameTextView = new TextView(activity);
                        nameTextView.setId(findId());
                        nameTextView.setText(products.multiTaxes.get(i).tax_name);
                        nameTextView.setGravity(Gravity.START);
                        nameTextView.setPadding(5, 5, 5, 5);
                        nameTextView.setTextAppearance(getActivity(), R.style.subtitle);
                        nameTextView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameTextView.setTextSize(14);
                        nameTextView.setTextColor(JfColors.get("fullscreen_label_color"));
                        tr.addView(nameTextView);
                        TextView nameValueView = new TextView(activity);
                        nameValueView.setId(findId());
                        // A non-null mulTaxD is read by the same index as multiTaxes and must have
                        // at least as many entries.
                        if(mulTaxD == null){
                            // An empty final_cost shows 0 regardless of the setting. With "No",
                            // the stored final_cost is shown at two decimals. Otherwise the amount
                            // is the product total times the percentage, so a total of 10000 at
                            // "3" shows 300.00.
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(products.multiTaxes.get(i).final_cost.isEmpty() ? 0.0 : SingletonClass.getinstance().settings.get("calc_total_cost_on_app").equalsIgnoreCase("No") ? pd(JfNumberFormatter.decimalFormat(products.multiTaxes.get(i).final_cost,"2")) : pd(JfNumberFormatter.decimalFormat(getFinalProductTotal(products) * (Double.parseDouble(TextUtil.getNumericString(products.multiTaxes.get(i).tax_percentage)) / 100),"2"))));
                        }else{
                            nameValueView.setText(JfNumberFormatter.convertAndFormatMoney(pd(JfNumberFormatter.decimalFormat(pd(TextUtil.getNumericString(mulTaxD.get(i))),"2"))));
                        }
                        nameValueView.setGravity(Gravity.END);
                        nameValueView.setMaxLines(1);
                        nameValueView.setPadding(5, 5, 5, 5);
                        nameValueView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        nameValueView.setTextColor(JfColors.get("fullscreen_value_color"));
                        tr.addView(nameValueView);
                        taxTable.addView(tr);
                        View view2 = new View(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        view2.setId(findId());
                        view2.setLayoutParams(layoutParams);
                        view2.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                        if((products.multiTaxes.size() - 1) > i){
                            taxTable.addView(view2);
                        }
                    }
                    taxDetails.addView(taxTable);
                }
            } else {
                llTax.setVisibility(View.GONE);
            }
            // This runs after both branches, so "0" hides the section even when the tax table was
            // just made visible. Any other value besides "1" or "0" keeps taxes visible while
            // skipping the charges table.
            if (SingletonClass.getinstance().show_other_charges_details.equalsIgnoreCase("0")) {
                llTax.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Builds the material totals table (one header row, then one row per material type).
    private void showMaterialTotal(Products p, String total_amount) {
        Log.d("RELOAD" + "-" + productId, "reload showMaterialTotal");
        // Clear the previous table first so that a reload does not stack a second table under the
        // old one. This also runs when materials are turned off, which leaves the area empty.
        matDetails.removeAllViews();
        // A show_material of "0" returns right after the clear. The header text, the button and
        // llMaterial's visibility are left as they were.
        if(SingletonClass.getinstance().show_material.equalsIgnoreCase("0")){
            return;
        }else {
            try {
                headerMaterialDetails.setText(SingletonClass.getinstance().settings.get("fsv_material_details_title"));
                // When materials are shown, the details button is shown. The info icon is made
                // INVISIBLE rather than GONE, so it still takes its space in the layout.
                view_details_btn.setVisibility(View.VISIBLE);
                iv_material_info.setVisibility(View.INVISIBLE);
                // llMaterial is shown only when totalList has at least one row. An empty list
                // hides it in the else branch.
                if (p.totalList != null && p.totalList.size() > 0) {
                    llMaterial.setVisibility(View.VISIBLE);

                    TableLayout l1 = new TableLayout(getActivity());
                    l1.setPadding(10, 10, 10, 10);
                    // Each created view gets its id from findId() so that ids do not repeat across
                    // the generated rows.
                    l1.setId(findId());

                    // header row
                    TableRow tr1 = new TableRow(activity);
                    TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 10);
                    tr1.setLayoutParams(lp);
                    tr1.setBackgroundResource(R.drawable.row_border);
                    tr1.setPadding(0, 10, 0, 10);
                    // setBackgroundColor replaces the row_border drawable set two lines up, so the
                    // header row has a transparent background.
                    tr1.setBackgroundColor(Color.TRANSPARENT);

                    // texts
                    TextView tv_material_type;
                    tv_material_type = new TextView(activity);
                    tv_material_type.setText(getString(R.string.TYPE));
                    tv_material_type.setGravity(Gravity.START);
                    tv_material_type.setPadding(5, 5, 5, 5);
                    tv_material_type.setTextAppearance(getActivity(), R.style.bold_label);
                    // Width 0 with weight 1 gives every column an equal share of the row width,
                    // whatever its text length.
                    tv_material_type.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                    tv_material_type.setTextSize(14f);
                    tv_material_type.setId(findId());
                    tv_material_type.setTextColor(JfColors.get("fullscreen_label_color"));
                    // This runs after setTextSize and setTextColor. Any size or colour defined in
                    // R.style.subtitle replaces the ones set above.
                    TextViewCompat.setTextAppearance(tv_material_type, R.style.subtitle);
                    tr1.addView(tv_material_type);

                    TextView pcs;
                    TextView cts;
                    TextView wt;
                    TextView oc;
                    TextView total;

                    // Header columns follow the order of materialPositionArrayList and the
                    // matching mtvSetting flag of "1". The value loop below must use the same
                    // order and the same flags, or values shift under the wrong header. A
                    // short_code that is not listed adds no column.
                    for (int k = 0; k < p.materialPositionArrayList.size(); k++) {
                        if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("pieces")) {
                            if (p.mtvSetting.pieces.equalsIgnoreCase("1")) {
                                pcs = new TextView(activity);
                                pcs.setText(getString(R.string.PCS));
                                pcs.setGravity(Gravity.END);
                                pcs.setId(findId());
                                pcs.setTextAppearance(getActivity(), R.style.bold_label);
                                pcs.setPadding(5, 5, 5, 5);
                                pcs.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                pcs.setTextSize(14f);
                                pcs.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(pcs, R.style.subtitle);
                                tr1.addView(pcs);
                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("cts")) {
                            if (p.mtvSetting.cts.equalsIgnoreCase("1")) {
                                cts = new TextView(activity);
                                cts.setText(getString(R.string.CTS));
                                cts.setGravity(Gravity.END);
                                cts.setId(findId());
                                cts.setPadding(5, 5, 5, 5);
                                cts.setTextAppearance(getActivity(), R.style.bold_label);
                                cts.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                cts.setTextSize(14f);
                                cts.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(cts, R.style.subtitle);
                                tr1.addView(cts);
                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("weight")) {
                            if (p.mtvSetting.weight.equalsIgnoreCase("1")) {
                                wt = new TextView(activity);
                                wt.setText(getString(R.string.WT));
                                wt.setGravity(Gravity.END);
                                wt.setTextAppearance(getActivity(), R.style.bold_label);
                                wt.setId(findId());
                                wt.setPadding(5, 5, 5, 5);
                                wt.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                wt.setTextSize(14f);
                                wt.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(wt, R.style.subtitle);
                                tr1.addView(wt);
                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("other_charges")) {
                            if (p.mtvSetting.other_charges.equalsIgnoreCase("1")) {
                                oc = new TextView(activity);
                                oc.setText(getString(R.string.OC));
                                oc.setGravity(Gravity.END);
                                oc.setTextAppearance(getActivity(), R.style.bold_label);
                                oc.setId(findId());
                                oc.setPadding(5, 5, 5, 5);
                                oc.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                oc.setTextSize(14f);
                                oc.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(oc, R.style.subtitle);
                                tr1.addView(oc);

                            }
                        } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("total")) {
                            if (p.mtvSetting.total.equalsIgnoreCase("1")) {
                                total = new TextView(activity);
                                total.setText(getString(R.string.TOTAL));
                                total.setGravity(Gravity.END);
                                total.setTextAppearance(getActivity(), R.style.bold_label);
                                total.setId(findId());
                                total.setPadding(5, 5, 5, 5);
                                total.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                total.setTextSize(14f);
                                total.setTextColor(JfColors.get("fullscreen_label_color"));
                                TextViewCompat.setTextAppearance(total, R.style.subtitle);
                                tr1.addView(total);

                            }
                        }
                    }
                    l1.removeAllViews();
                    l1.addView(tr1);
                    // A 2-pixel line in fsv_hairline_color separates the header from the first
                    // material row.
                    View ll_view1 = new View(getActivity());
                    LinearLayout.LayoutParams view_params1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    ll_view1.setId(findId());
                    ll_view1.setLayoutParams(view_params1);
                    ll_view1.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                    l1.addView(ll_view1);

                    // material rows

                    for (int i = 0; i < p.totalList.size(); i++) {
                        TableRow row1;


                        row1 = new TableRow(activity);
                        tr1.setLayoutParams(lp);
                        row1.setPadding(0, 10, 0, 10);
                        row1.setId(findId());
                        row1.setBackgroundColor(Color.TRANSPARENT);

                        // texts
                        TextView tv_material_name;

                        tv_material_name = new TextView(activity);

                        // An empty material_name still gets a cell, so the remaining columns keep
                        // their positions.
                        if (p.totalList.get(i).material_name.isEmpty()) {
                            tv_material_name.setText("");

                        } else {
                            tv_material_name.setText(p.totalList.get(i).material_name);
                        }

                        tv_material_name.setGravity(Gravity.START);
                        tv_material_name.setId(findId());
                        tv_material_name.setPadding(5, 5, 5, 5);
                        tv_material_name.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        tv_material_name.setTextColor(JfColors.get("fullscreen_value_color"));
                        row1.addView(tv_material_name);

                        // group of materials with the same material type; falls back to the row index
                        int grouped = i;
                        for (int j = 0; j < p.groupedMaterialList.size(); j++) {
                            // A group whose first entry is null is skipped and never matched.
                            if (p.groupedMaterialList.get(j).get(0) != null) {
                                if (p.totalList.get(i).material_type_id.equalsIgnoreCase(p.groupedMaterialList.get(j).get(0).mat_type_id)) {
                                    grouped = j;
                                    break;
                                } else {
                                    grouped = i;

                                }
                            } else {
                                grouped = i;
                            }

                        }

                        // This walks the same position list as the header loop, so each value
                        // lands under its header.
                        for (int k = 0; k < p.materialPositionArrayList.size(); k++) {


                            if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("pieces")) {
                                if (p.mtvSetting.pieces.equalsIgnoreCase("1")) {
                                    pcs = new TextView(activity);
                                    pcs.setId(findId());
                                    // Pieces of "" or "0" leave the cell blank, but the cell is
                                    // still added so the columns stay aligned.
                                    if (p.totalList.get(i).pieces.isEmpty() || p.totalList.get(i).pieces.equalsIgnoreCase("0")) {
                                        pcs.setText("");
                                    } else {
                                        pcs.setText(p.totalList.get(i).pieces);
                                    }
                                    pcs.setGravity(Gravity.END);
                                    pcs.setMaxLines(1);
                                    pcs.setPadding(5, 5, 5, 5);
                                    pcs.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    pcs.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(pcs);
                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("cts")) {
                                if (p.mtvSetting.cts.equalsIgnoreCase("1")) {
                                    cts = new TextView(activity);
                                    cts.setId(findId());
                                    // Only the zero spellings "0", "0.00" and "0.000" are blanked.
                                    // Any other form, such as "0.0", is shown.
                                    if (p.totalList.get(i).cts.isEmpty() || p.totalList.get(i).cts.equalsIgnoreCase("0") || p.totalList.get(i).cts.equalsIgnoreCase("0.00") || p.totalList.get(i).cts.equalsIgnoreCase("0.000")) {
                                        cts.setText("");
                                    } else {
                                        // Carats are shown only on rows named Diamond, unless
                                        // show_cts_for_other_material is "yes". They are rounded
                                        // to diamond_cts_decimal_count decimals.
                                        if (SingletonClass.getinstance().settings.get("show_cts_for_other_material").equalsIgnoreCase("yes") || (p.totalList.get(i).material_name.equalsIgnoreCase("Diamond"))) {
                                            cts.setText(JfNumberFormatter.decimalFormat(p.totalList.get(i).cts, SingletonClass.getinstance().settings.get("diamond_cts_decimal_count")));
                                        } else {
                                            cts.setText("");
                                        }
                                    }
                                    cts.setGravity(Gravity.END);
                                    cts.setMaxLines(1);
                                    cts.setPadding(5, 5, 5, 5);

                                    cts.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    cts.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(cts);
                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("weight")) {
                                if (p.mtvSetting.weight.equalsIgnoreCase("1")) {
                                    wt = new TextView(activity);
                                    wt.setId(findId());
                                    if (p.totalList.get(i).weight.isEmpty() || p.totalList.get(i).weight.equalsIgnoreCase("0") || p.totalList.get(i).weight.equalsIgnoreCase("0.00") || p.totalList.get(i).weight.equalsIgnoreCase("0.000")) {
                                        wt.setText("");
                                    } else {
                                        wt.setText(p.totalList.get(i).weight);
                                    }
                                    wt.setGravity(Gravity.END);
                                    wt.setMaxLines(1);
                                    wt.setPadding(5, 5, 5, 5);
                                    wt.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    wt.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(wt);
                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("other_charges")) {
                                if (p.mtvSetting.other_charges.equalsIgnoreCase("1")) {
                                    oc = new TextView(activity);
                                    oc.setId(findId());
                                    // Other charges are the sum over every item in this row's
                                    // group, rounded to the nearest whole value. For example 12.4
                                    // + 7.3 = 19.7 shows as 20.
                                    double otherCharges = 0;
                                    for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {

                                        String charges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                        double d = Double.parseDouble(charges);
                                        otherCharges = otherCharges + d;
                                    }
                                    oc.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(otherCharges)));
                                    oc.setGravity(Gravity.END);
                                    oc.setMaxLines(1);
                                    oc.setPadding(5, 5, 5, 5);
                                    oc.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                    oc.setTextColor(JfColors.get("fullscreen_value_color"));
                                    row1.addView(oc);

                                }
                            } else if (p.materialPositionArrayList.get(k).short_code.equalsIgnoreCase("total")) {

                                total = new TextView(activity);
                                total.setId(findId());
                                // With no total_amount, the cell is the sum over every item in
                                // this row's group, rounded to a whole value. For example 1200.4 +
                                // 350.3 = 1550.7 shows as 1551.
                                if (total_amount.isEmpty()) {
                                    double total_all = 0;
                                    for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {
                                        // A null mode counts as "not UpdateCart". In UpdateCart
                                        // mode every material uses the selected diamond rate when
                                        // the item has rates, not only diamond rows.
                                        if (mode != null && mode.equalsIgnoreCase("UpdateCart")) {
                                            if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                for (int m = 0; m < p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size(); m++) {
                                                    // The rate is picked by comparing the rate name with
                                                    // selectedDiamond, ignoring case. An item with no
                                                    // matching name, or a null selectedDiamond, adds
                                                    // nothing. Two rates with the same name would both
                                                    // be added. The item adds cts × rate +
                                                    // other_charges, e.g. 0.5 × 40000 + 250 = 20250.
                                                    if (p.groupedMaterialList.get(grouped).get(j).selectedDiamond != null && p.groupedMaterialList.get(grouped).get(j).selectedDiamond.equalsIgnoreCase(p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).name)) {
                                                        String fetchedRate = p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).rate;
                                                        String rat = TextUtil.getNumericString(fetchedRate);
                                                        double rate = Double.parseDouble(rat);
                                                        String otherCharges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                                        double otherChargesPrice = Double.parseDouble(otherCharges);
                                                        total_all = total_all + (Double.parseDouble(p.groupedMaterialList.get(grouped).get(j).cts) * rate) + otherChargesPrice;
                                                    }

                                                }
                                            } else {

                                                // Unlike the branch below, an empty amount is not
                                                // checked here before parsing.
                                                String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                double amoountValue = Double.parseDouble(amount);

                                                total_all = total_all + amoountValue;
                                            }
                                        } else {
                                            // Outside UpdateCart, a row named "diamond" that has
                                            // rates adds the total it holds, the one
                                            // reCalculateTotalCost adds. Every other material
                                            // adds its plain amount.
                                            if (p.totalList.get(i).material_name.equalsIgnoreCase("diamond")) {

                                                if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                    total_all = total_all + pdn(p.groupedMaterialList.get(grouped).get(j).total);
                                                } else {
                                                    String amount;
                                                    double amoountValue = 0;
                                                    // An empty amount adds 0 instead of being parsed.
                                                    if (!p.groupedMaterialList.get(grouped).get(j).amount.isEmpty()) {
                                                        amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                        amoountValue = Double.parseDouble(amount);
                                                    }

                                                    total_all = total_all + amoountValue;
                                                }
                                            } else {
                                                String amount;
                                                double amoountValue = 0;
                                                if (!p.groupedMaterialList.get(grouped).get(j).amount.isEmpty()) {
                                                    amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                    amoountValue = Double.parseDouble(amount);
                                                }

                                                total_all = total_all + amoountValue;
                                            }
                                        }

                                    }

                                    // Math.round returns a long. The cast makes the formatter
                                    // receive a double.
                                    total.setText(JfNumberFormatter.convertAndFormatMoney((double) Math.round(total_all)));
                                } else if (p.totalList.get(i).material_name.equalsIgnoreCase("diamond")) {
                                    // total_amount is reduced to its numeric part and rounded
                                    // before use.
                                    double totalAmount = Double.parseDouble(TextUtil.getNumericString(total_amount));
                                    totalAmount = Math.round(totalAmount);
                                    double total_diamond = 0;
                                    for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {
                                        // This has the same two ways of totalling as the
                                        // empty-total_amount case above. Here the result goes into
                                        // total_diamond.
                                        if (mode != null && mode.equalsIgnoreCase("UpdateCart")) {

                                            if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                for (int m = 0; m < p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size(); m++) {
                                                    if (p.groupedMaterialList.get(grouped).get(j).selectedDiamond != null && p.groupedMaterialList.get(grouped).get(j).selectedDiamond.equalsIgnoreCase(p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).name)) {
                                                        String fetchedRate = p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.get(m).rate;
                                                        String rat = TextUtil.getNumericString(fetchedRate);
                                                        double rate = Double.parseDouble(rat);
                                                        String otherCharges = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).other_charges);
                                                        double otherChargesPrice = Double.parseDouble(otherCharges);

                                                        total_diamond = total_diamond + (Double.parseDouble(p.groupedMaterialList.get(grouped).get(j).cts) * rate) + otherChargesPrice;

                                                    }

                                                }
                                            } else {
                                                double amoountValue = 0;
                                                String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                amoountValue = Double.parseDouble(amount);
                                                total_diamond = total_diamond + amoountValue;
                                            }
                                        } else {
                                            if (p.groupedMaterialList.get(grouped).get(j).multiDiamondRates != null && p.groupedMaterialList.get(grouped).get(j).multiDiamondRates.size() > 0) {
                                                total_diamond = total_diamond + pdn(p.groupedMaterialList.get(grouped).get(j).total);
                                            } else {
                                                // An item with no rates and an empty amount adds
                                                // nothing.
                                                if (!p.groupedMaterialList.get(grouped).get(j).amount.isEmpty()) {
                                                    double amoountValue = 0;
                                                    String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                                    amoountValue = Double.parseDouble(amount);
                                                    total_diamond = total_diamond + amoountValue;
                                                }
                                            }
                                        }
                                        totalAmount = Math.round(total_diamond);

                                    }

                                    total.setText(JfNumberFormatter.convertAndFormatMoney(totalAmount));
                                } else {
                                    // A non-diamond row with total_amount given uses its own total
                                    // when it has one. Otherwise it falls back to summing the
                                    // group's amounts. That fallback has no empty-amount check.
                                    if (p.totalList.get(i).total.isEmpty()) {
                                        double total_all = 0;
                                        for (int j = 0; j < p.groupedMaterialList.get(grouped).size(); j++) {
                                            String amount = TextUtil.getNumericString(p.groupedMaterialList.get(grouped).get(j).amount);
                                            double amoountValue = Double.parseDouble(amount);
                                            total_all = total_all + amoountValue;
                                        }
                                        total.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(total_all)));
                                    }
                                    else {
                                        String fetchedRate = p.totalList.get(i).total;
                                        String totalAmount = TextUtil.getNumericString(fetchedRate);
                                        double totalPrice = Double.parseDouble(totalAmount);
                                        total.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(totalPrice)));
                                    }
                                }

                                total.setGravity(Gravity.END);
                                total.setMaxLines(1);
                                // The marquee scrolls only while the view is selected and kept to
                                // a single line. Without the next two calls, long totals are cut
                                // off instead of scrolling.
                                total.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                total.setSelected(true);
                                total.setSingleLine(true);

                                total.setPadding(5, 5, 5, 5);
                                total.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                                total.setTextColor(JfColors.get("fullscreen_value_color"));
                                // The total value is always built but is added only when the total
                                // column is on. This keeps it aligned with the header, which uses
                                // the same flag.
                                if (p.mtvSetting.total.equalsIgnoreCase("1")) {
                                    row1.addView(total);
                                }
                            }
                        }
                        l1.addView(row1);

                        View ll_view = new View(getActivity());
                        LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        ll_view.setId(findId());
                        ll_view.setLayoutParams(view_params);
                        ll_view.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                        // The divider goes only between rows, never after the last one. Three
                        // material rows get two dividers.
                        if (p.totalList.size() - 1 > i) {
                            l1.addView(ll_view);
                        }
                    }

                    matDetails.addView(l1);

                } else {
                    Log.d("totallist count ", String.valueOf(p.totalList.size()));
                    llMaterial.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

    }

        /**
         * Builds the material breakdown into bsMaterialInfo: one section per material group, with
         * a fixed label column beside a scrollable table. The dialogs call it again with
         * selectedIndex set to the chosen row. The weight, karat, amount and size parameters are
         * only passed on to those calls and to reCalculateTotalCost.
         */
        private void showMaterialBottomSheet(Products product, String selectedIndex, ArrayList<String> diamondRate, ArrayList<String> diamondTotal,
                                 String selectedRate, String selectedSubtotal, double newgrossWt, double newnetWt, String selectedKaratRateD,
                                 double newGoldAmount, double newTotal, String changedSize, double newLabourAmount, String changedKarat) {
            Log.d("RELOAD-" + productId, "reload showMaterialBottomSheet");
            try {
                bsMaterialInfo = LayoutInflater.from(getActivity()).inflate(R.layout.bottomsheet_material_info, materialBottomSheetHolder, false);
                NestedScrollView nsvDetail = bsMaterialInfo.findViewById(R.id.nsv_material);
                nsvDetail.setBackgroundColor(JfColors.get("fullscreen_bg_color"));

                ViewGroup.LayoutParams layoutParamsNsv = nsvDetail.getLayoutParams();
                // Scroll area height = screen height minus 225dp. A 2400px screen at density 3
                // gives 2400 − 675 = 1725px.
                layoutParamsNsv.height = activity.getResources().getDisplayMetrics().heightPixels - ViewUtil.init().getPixelsInDP(activity, 225);
                nsvDetail.setLayoutParams(layoutParamsNsv);
                llMaterialBottomSheet = bsMaterialInfo.findViewById(R.id.llMaterialBottomSheet);
                llMaterialBottomSheet.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
                LinearLayout llHeading = bsMaterialInfo.findViewById(R.id.llHeading);
                llHeading.setBackgroundColor(JfColors.get("fullscreen_tab_color"));
                TextView tvHeading = bsMaterialInfo.findViewById(R.id.heading);
                tvHeading.setTextColor(JfColors.get("fullscreen_title_color"));
                ImageView ivClose = bsMaterialInfo.findViewById(R.id.ivClose);
                ivClose.setColorFilter(JfColors.get("fullscreen_title_color"));
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (materialBottomSheetHolder != null)
                            materialBottomSheetHolder.dismissSheet();
                    }
                });
                View headingLine = bsMaterialInfo.findViewById(R.id.headingLine);
                headingLine.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                // Both lists are rebuilt from scratch on every call, including rebuilds started
                // from the dialog. changeMaterialList ends with one entry per material row, in
                // group order.
                materialTotals = new ArrayList<>();
                product.changeMaterialList = new ArrayList<>();
                // groupTotal and total are declared once for the whole sheet, so they keep summing
                // across every material group. Only some branches of the total column add to them.
                double groupTotal = 0;
                // Clearing and then re-adding keeps the heading and hairline as the first two
                // children, above the group sections added below.
                llMaterialBottomSheet.removeAllViews();
                llMaterialBottomSheet.addView(llHeading);
                llMaterialBottomSheet.addView(headingLine);
                // With no grouped materials the sheet keeps only the heading and line, and both
                // lists stay empty.
                if (product.groupedMaterialList == null) return;
                String total = "";
                for (int i = 0; i < product.groupedMaterialList.size(); i++) {
                    // Inflated with no parent, so the root's XML layout params are dropped and
                    // defaults apply when the view is added below.
                    View view = getLayoutInflater().inflate(R.layout.featrured_header, null, false);
                    view.setPadding(0, 0, 0, 0);
                    view.setBackgroundColor(JfColors.get("fullscreen_tab_color"));
                    final TextView tv = view.findViewById(R.id.mycat_name);
                    LinearLayout lb = view.findViewById(R.id.llheading);
                    RelativeLayout.LayoutParams getPerameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtil.init().getPixelsInDP(getActivity(), 40));
                    // Plain numbers in margins and paddings here and below are pixels, not dp.
                    // They look smaller on denser screens: 32px is about 10.7dp at density 3.
                    getPerameters.setMargins(32, 0, 0, 0);
                    lb.setLayoutParams(getPerameters);
                    lb.setGravity(Gravity.START);
                    // Material_name_List is read at the group index, so it must hold one name per
                    // group in the same order. A shorter list throws, and the catch ends the build
                    // with only the sections added so far.
                    tv.setText(product.Material_name_List.get(i));
                    tv.setTextColor(JfColors.get("fullscreen_title_color"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // Applied after the color and size above, so any textColor or textSize defined
                    // in this style takes their place.
                    tv.setTextAppearance(getActivity(), R.style.title);
                    tv.setAllCaps(true);
                    tv.setBackground(null);
                    View viewBottomLine = view.findViewById(R.id.line);
                    viewBottomLine.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewBottomLine.getLayoutParams();
                    lp.height = ViewUtil.init().getPixelsInDP(getActivity(), 1);
                    viewBottomLine.setLayoutParams(lp);
                    llMaterialBottomSheet.addView(view);
                    //parent LinearLayout holding the label column and the scrollable table
                    LinearLayout llParent = new LinearLayout(getActivity());
                    llParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    //label column holding the material names
                    LinearLayout ll_vertical_Linear_layout = new LinearLayout(getActivity());
                    ll_vertical_Linear_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ll_vertical_Linear_layout.setOrientation(LinearLayout.VERTICAL);
                    // Landscape drops the vertical padding to fit more rows.
                    if (!ViewUtil.init().isLandScapeMode(getActivity()))
                        ll_vertical_Linear_layout.setPadding(32, 10, 16, 10);
                    else ll_vertical_Linear_layout.setPadding(32, 0, 16, 0);
                    LinearLayout individualLinearLayout = new LinearLayout(getActivity());
                    individualLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    //table layout for holding attributes
                    TableLayout tableLayout = new TableLayout(getActivity());
                    LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llParam1.setMargins(0, 0, 0, 20);
                    tableLayout.setLayoutParams(llParam1);
                    tableLayout.setBackgroundColor(JfColors.get("fullscreen_bg_color"));
                    //header row holding the column labels
                    TableRow container = new TableRow(activity);
                    Drawable rowBackground = DrawableUtil.init().createBottomBorderDrawable(getActivity(), JfColors.get("fullscreen_bg_color"), JfColors.get("fsv_hairline_color"), 1);
                    container.setBackground(rowBackground);
                    if (!ViewUtil.init().isLandScapeMode(getActivity())) container.setPadding(0, 10, 0, 10);
                    else container.setPadding(0, 5, 0, 5);
                    //add the column labels, the material label goes to the label column
                    for (int k = 0; k < product.materialPositionArrayList.size(); k++) {
                        String shortCode = product.materialPositionArrayList.get(k).short_code;
                        boolean showLabel = false;
                        // Columns are width/5 wide and sieve size is width/4. A width of 1080
                        // gives 216px and 270px. width must be set before this runs; at its
                        // default of 0 every column gets a layout width of 0.
                        int labelWidth = width / 5;
                        if (shortCode.equalsIgnoreCase("material") || shortCode.equalsIgnoreCase("shape") || shortCode.equalsIgnoreCase("cut")
                                || shortCode.equalsIgnoreCase("weight") || shortCode.equalsIgnoreCase("rate") || shortCode.equalsIgnoreCase("subtotal")
                                || shortCode.equalsIgnoreCase("other_charges") || shortCode.equalsIgnoreCase("total")) {
                            showLabel = product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1");
                        } else if (shortCode.equalsIgnoreCase("color") || shortCode.equalsIgnoreCase("clarity") || shortCode.equalsIgnoreCase("setting")) {
                            // The group's type is read from its first entry, so every group
                            // reaching this check needs at least one entry.
                            showLabel = product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1") &&
                                    (product.groupedMaterialList.get(i).get(0).type.equalsIgnoreCase("diamond") || Common.init().isRmPreciousCzStone(product.groupedMaterialList.get(i).get(0).type));
                        } else if (shortCode.equalsIgnoreCase("sieve_size")) {
                            showLabel = SingletonClass.getinstance().settings.get("show_full_diamond_details_vertically").equalsIgnoreCase("No")
                                    && product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1");
                            labelWidth = width / 4;
                        } else if (shortCode.equalsIgnoreCase("pieces")) {
                            showLabel = SingletonClass.getinstance().settings.get("show_full_diamond_details_vertically").equalsIgnoreCase("No")
                                    && product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1");
                        } else if (shortCode.equalsIgnoreCase("cts")) {
                            if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                ArrayList<String> mtpList = new ArrayList<>();
                                for (Products.Material mat : product.groupedMaterialList.get(i)) {
                                    if (!mtpList.contains(mat.type)) mtpList.add(mat.type);
                                }
                                // Types are collected without duplicates. The cts label shows only
                                // when the group has a single type and either
                                // show_cts_for_other_material is "yes" or that type is Diamond.
                                // The size check comes first, so get(0) never runs on an empty
                                // list.
                                showLabel = (mtpList.size() == 1) && (SingletonClass.getinstance().settings.get("show_cts_for_other_material").equalsIgnoreCase("yes") || mtpList.get(0).equalsIgnoreCase("Diamond"));
                            }
                        }
                        if (showLabel) {
                            TextView labelTV = new TextView(activity);
                            labelTV.setId(findId());
                            labelTV.setText(product.materialPositionArrayList.get(k).custom_label);
                            boolean isMaterialLabel = shortCode.equalsIgnoreCase("material");
                            labelTV.setGravity(isMaterialLabel ? Gravity.START : Gravity.CENTER);
                            if (ViewUtil.init().isLandScapeMode(getActivity())) labelTV.setPadding(15, 10, 15, 10);
                            else labelTV.setPadding(15, 15, 15, 15);
                            // The material label has no fixed width, so it sizes to its text in
                            // the label column.
                            if (!isMaterialLabel)
                                labelTV.setLayoutParams(new TableRow.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                            labelTV.setTextAppearance(getActivity(), R.style.subtitle);
                            labelTV.setTextSize(14);
                            labelTV.setMaxLines(1);
                            labelTV.setEllipsize(TextUtils.TruncateAt.END);
                            labelTV.setAllCaps(true);
                            labelTV.setTextColor(JfColors.get("fullscreen_label_color"));
                            // The material label goes into the label column so that it stays in
                            // place while the table scrolls.
                            if (isMaterialLabel) ll_vertical_Linear_layout.addView(labelTV);
                            else container.addView(labelTV);
                        }
                    }
                    tableLayout.addView(container);
                    if (product.groupedMaterialList.get(i) != null) {
                        for (int j = 0; j < product.groupedMaterialList.get(i).size(); j++) {
                            // materialNew is a reduced copy of the row for changeMaterialList.
                            // Most fields are copied only by the column branches that run, so
                            // which fields get filled depends on which columns are visible and on
                            // the settings.
                            Products.Material materialNew = new Products.Material();
                            materialNew.other_charges = product.groupedMaterialList.get(i).get(j).other_charges;
                            TableRow individualTableRow = new TableRow(activity);
                            individualTableRow.setId(findId());
                            individualTableRow.setBackground(rowBackground);
                            if (!ViewUtil.init().isLandScapeMode(getActivity())) individualTableRow.setPadding(0, 10, 0, 10);
                            else individualTableRow.setPadding(0, 5, 0, 5);

                            String color = "";
                            if (Common.init().isRmPreciousCzStone(product.groupedMaterialList.get(i).get(0).type))
                                color = product.groupedMaterialList.get(i).get(j).color_name;
                            boolean isDaimond = product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("diamond");
                            String selectedColor = color;
                            String selectedClarity = "";
                            if (isDaimond) {
                                // Three setting values choose where color and clarity come from.
                                // individual_color_clarity and no_selection read the per-row
                                // picks, and diamond_group reads them from the picked group. Any
                                // other value leaves them as set above.
                                if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity") ||
                                        (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))) {
                                    // Stored per-row picks are used only after a color has been
                                    // chosen on the fragment. The loop keeps the last matching
                                    // entry; with no match, selectedColor and exColor_id keep
                                    // their earlier values.
                                    if (product.multiDiamondColorArr.size() > 0 && hasDiamondColorSelection) {
                                        for (int c = 0; c < product.multiDiamondColorArr.size(); c++) {
                                            // set diamond color in textview on color selection
                                            if (product.groupedMaterialList.get(i).get(j).selectedDiamondColor != null &&
                                                    product.groupedMaterialList.get(i).get(j).selectedDiamondColor.equalsIgnoreCase(product.multiDiamondColorArr.get(c).color_name)) {
                                                selectedColor = product.multiDiamondColorArr.get(c).color_name;
                                                materialNew.exColor_id = product.multiDiamondColorArr.get(c).color_id;
                                            }
                                        }
                                    } else {
                                        // set diamond color in textview on color selection for no_selection condition
                                        if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                            selectedColor = product.groupedMaterialList.get(i).get(j).individual_selected_color;
                                            product.groupedMaterialList.get(i).get(j).selectedDiamond = selectedColor + " ";
                                        }
                                        materialNew.exColor_id = product.groupedMaterialList.get(i).get(j).color_id;
                                    }
                                    if (product.multiDiamondClarityArr.size() > 0 && hasDiamondClaritySelection) {
                                        for (int d = 0; d < product.multiDiamondClarityArr.size(); d++) {
                                            // set diamond clarity in textview on clarity selection
                                            if (product.groupedMaterialList.get(i).get(j).selectedDiamondClarity != null &&
                                                    product.groupedMaterialList.get(i).get(j).selectedDiamondClarity.equalsIgnoreCase(product.multiDiamondClarityArr.get(d).clarity_name)) {
                                                selectedClarity = product.multiDiamondClarityArr.get(d).clarity_name;
                                                materialNew.exClarity_id = product.multiDiamondClarityArr.get(d).clarity_id;
                                            }
                                        }
                                    } else {
                                        // set diamond clarity in textview on clarity selection for no_selection condition
                                        if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection")) {
                                            selectedClarity = product.groupedMaterialList.get(i).get(j).individual_selected_clarity;
                                            // Clarity is appended to whatever selectedDiamond
                                            // holds at this point.
                                            product.groupedMaterialList.get(i).get(j).selectedDiamond = product.groupedMaterialList.get(i).get(j).selectedDiamond + selectedClarity;
                                        }
                                        materialNew.exClarity_id = product.groupedMaterialList.get(i).get(j).clarity_id;
                                    }
                                } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase(
                                        "diamond_group")) {
                                    // Group picks are used only once a group has been chosen.
                                    // Otherwise the row's own color, clarity and their ids are
                                    // used.
                                    if (product.multiDiamondArr != null && product.multiDiamondArr.size() > 0 && hasDiamondSelection) {
                                        // set related color and clarity of the selected diamond group
                                        for (int b = 0; b < product.multiDiamondArr.size(); b++) {
                                            if (product.groupedMaterialList.get(i).get(j).selectedDiamond != null &&
                                                    product.groupedMaterialList.get(i).get(j).selectedDiamond.equalsIgnoreCase(product.multiDiamondArr.get(b).group_name)) {
                                                selectedClarity = product.multiDiamondArr.get(b).clarity_name;
                                                selectedColor = product.multiDiamondArr.get(b).color_name;
                                                materialNew.exClarity_id = product.multiDiamondArr.get(b).clarity_id;
                                                materialNew.exColor_id = product.multiDiamondArr.get(b).color_id;
                                            }
                                        }
                                    } else {
                                        selectedColor = product.groupedMaterialList.get(i).get(j).color_name;
                                        selectedClarity = product.groupedMaterialList.get(i).get(j).clarity_name;
                                        materialNew.exClarity_id = product.groupedMaterialList.get(i).get(j).clarity_id;
                                        materialNew.exColor_id = product.groupedMaterialList.get(i).get(j).color_id;
                                        // The literal string "null" in the data is shown as empty.
                                        if (selectedColor.equalsIgnoreCase("null")) selectedColor = "";
                                        if (selectedClarity.equalsIgnoreCase("null")) selectedClarity = "";
                                    }
                                }
                            }
                            materialNew.seive_size_name = product.groupedMaterialList.get(i).get(j).seive_size_name;
                            // seive_size is copied only when it holds a value other than the
                            // literal "null".
                            if (product.groupedMaterialList.get(i).get(j).seive_size != null && !product.groupedMaterialList.get(i).get(j).seive_size.equals("null")) {
                                materialNew.seive_size = product.groupedMaterialList.get(i).get(j).seive_size;
                            }

                            // row height, taken from the material name text when details are shown vertically
                            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            for (int k = 0; k < product.materialPositionArrayList.size(); k++) {
                                String shortCode = product.materialPositionArrayList.get(k).short_code;
                                if (shortCode.equalsIgnoreCase("material")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        materialNew.id = product.groupedMaterialList.get(i).get(j).id;
                                        materialNew.material_master_id = product.groupedMaterialList.get(i).get(j).material_master_id;
                                        if (product.groupedMaterialList.get(i).get(j).mat_name != null && !product.groupedMaterialList.get(i).get(j).mat_name.isEmpty()) {
                                            String txt = product.groupedMaterialList.get(i).get(j).mat_name;

                                            // Vertical mode folds shape, color, clarity, cut,
                                            // sieve size and pieces into the material text, one
                                            // per line. Of the matching separate columns, only
                                            // sieve size and pieces are then left out.
                                            if (SingletonClass.getinstance().settings.get("show_full_diamond_details_vertically").equalsIgnoreCase("Yes")) {
                                                String nameText = txt + "\n";
                                                String shapeText = "";
                                                if (product.groupedMaterialList.get(i).get(j).shape_name != null && !product.groupedMaterialList.get(i).get(j).shape_name.isEmpty() && !product.groupedMaterialList.get(i).get(j).shape_name.equalsIgnoreCase("null")) {
                                                    shapeText = getString(R.string.shape_label) + product.groupedMaterialList.get(i).get(j).shape_name + "\n";
                                                    if (!product.groupedMaterialList.get(i).get(j).shape_name.equalsIgnoreCase("null")) {
                                                        materialNew.shape_name = product.groupedMaterialList.get(i).get(j).shape_name;
                                                        materialNew.shape_id = product.groupedMaterialList.get(i).get(j).shape_id;
                                                    } else {
                                                        materialNew.shape_name = "";
                                                        materialNew.shape_id = "";
                                                    }
                                                }

                                                // An unset selected color is filled from color_name,
                                                // and its position in the row's selection list is
                                                // recorded; indexOf gives -1 when the name is not
                                                // there. This writes into the product, so the value
                                                // persists across rebuilds.
                                                // selection_diamond_color_list must be non-null
                                                // here.
                                                if (product.groupedMaterialList.get(i).get(j).color_name != null && !product.groupedMaterialList.get(i).get(j).color_name.isEmpty() && (product.groupedMaterialList.get(i).get(j).selectedDiamondColor == null || product.groupedMaterialList.get(i).get(j).selectedDiamondColor.isEmpty())) {
                                                    product.groupedMaterialList.get(i).get(j).selectedDiamondColor = product.groupedMaterialList.get(i).get(j).color_name;
                                                    product.groupedMaterialList.get(i).get(j).selectedDiamondColorPosi = product.groupedMaterialList.get(i).get(j).selection_diamond_color_list.indexOf(product.groupedMaterialList.get(i).get(j).color_name);
                                                }
                                                if (product.groupedMaterialList.get(i).get(j).clarity_name != null && !product.groupedMaterialList.get(i).get(j).clarity_name.isEmpty() && (product.groupedMaterialList.get(i).get(j).selectedDiamondClarity == null || product.groupedMaterialList.get(i).get(j).selectedDiamondClarity.isEmpty())) {
                                                    product.groupedMaterialList.get(i).get(j).selectedDiamondClarity = product.groupedMaterialList.get(i).get(j).clarity_name;
                                                    product.groupedMaterialList.get(i).get(j).selectedDiamondClarityPosi = product.groupedMaterialList.get(i).get(j).selection_diamond_clarity_list.indexOf(product.groupedMaterialList.get(i).get(j).clarity_name);
                                                }

                                                String colorText = "";
                                                if (product.groupedMaterialList.get(i).get(j).selectedDiamondColor != null && !product.groupedMaterialList.get(i).get(j).selectedDiamondColor.isEmpty()) {
                                                    colorText = getString(R.string.color_label) + product.groupedMaterialList.get(i).get(j).selectedDiamondColor + "\n";
                                                }
                                                String clarityText = "";
                                                if (product.groupedMaterialList.get(i).get(j).selectedDiamondClarity != null && !product.groupedMaterialList.get(i).get(j).selectedDiamondClarity.isEmpty()) {
                                                    clarityText = getString(R.string.clarity_label) + product.groupedMaterialList.get(i).get(j).selectedDiamondClarity + "\n";
                                                }
                                                String cutText = "";
                                                if (product.groupedMaterialList.get(i).get(j).cut_name != null && !product.groupedMaterialList.get(i).get(j).cut_name.isEmpty() && !product.groupedMaterialList.get(i).get(j).cut_name.equalsIgnoreCase("null")) {
                                                    cutText = getString(R.string.cut) + product.groupedMaterialList.get(i).get(j).cut_name + "\n";
                                                    if (!product.groupedMaterialList.get(i).get(j).cut_name.equalsIgnoreCase("null")) {
                                                        materialNew.cut_name = product.groupedMaterialList.get(i).get(j).cut_name;
                                                        materialNew.cut_id = product.groupedMaterialList.get(i).get(j).cut_id;
                                                    } else {
                                                        materialNew.cut_name = "";
                                                        materialNew.cut_id = "";
                                                    }
                                                }
                                                String sieveText = "";
                                                if (product.groupedMaterialList.get(i).get(j).seive_size_name != null && !product.groupedMaterialList.get(i).get(j).seive_size_name.isEmpty() && !product.groupedMaterialList.get(i).get(j).seive_size_name.equalsIgnoreCase("null")) {
                                                    sieveText = "Sieve Size:" + product.groupedMaterialList.get(i).get(j).seive_size + "\n";
                                                    if (!product.groupedMaterialList.get(i).get(j).seive_size_name.equalsIgnoreCase("null")) {
                                                        materialNew.seive_size_name = product.groupedMaterialList.get(i).get(j).seive_size_name;
                                                        materialNew.seive_size = product.groupedMaterialList.get(i).get(j).seive_size;
                                                    } else {
                                                        materialNew.seive_size_name = "";
                                                        materialNew.seive_size = "";
                                                    }
                                                }
                                                String piecesText = "";
                                                if (product.groupedMaterialList.get(i).get(j).pieces != null && !product.groupedMaterialList.get(i).get(j).pieces.isEmpty()) {
                                                    piecesText = getString(R.string.pcs_label) + product.groupedMaterialList.get(i).get(j).pieces;
                                                    materialNew.pieces = product.groupedMaterialList.get(i).get(j).pieces;
                                                }
                                                // When no selected color produced a line, the line
                                                // is built from color_name as it stands, so a color
                                                // line is always present. The same applies to
                                                // clarity below.
                                                if (colorText == null || colorText.trim().length() == 0 || colorText.equalsIgnoreCase("null")) {
                                                    colorText = getString(R.string.color_label) + product.groupedMaterialList.get(i).get(j).color_name + "\n";
                                                }
                                                if (clarityText == null || clarityText.trim().length() == 0 || clarityText.equalsIgnoreCase("null")) {
                                                    clarityText = getString(R.string.clarity_label) + product.groupedMaterialList.get(i).get(j).clarity_name + "\n";
                                                }
                                                // Stone rows show only the name and pieces.
                                                if (product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("Stone"))
                                                    txt = nameText + piecesText;
                                                else
                                                    txt = nameText + shapeText + colorText + clarityText + cutText + sieveText + piecesText;
                                            }
                                            valueTV.setText(txt);
                                            materialNew.mat_name = product.groupedMaterialList.get(i).get(j).mat_name;
                                        } else valueTV.setText("");
                                        valueTV.setGravity(Gravity.START);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        ll_vertical_Linear_layout.addView(valueTV);
                                        // In vertical mode the row height is the measured height
                                        // of the multi-line material text, wrapped at 200dp. Only
                                        // cells created after this point in the same row use it.
                                        // The "material" entry must therefore come before the
                                        // other columns in materialPositionArrayList for all the
                                        // cells to match the label height; cells built earlier
                                        // keep WRAP_CONTENT.
                                        height = SingletonClass.getinstance().settings.get("show_full_diamond_details_vertically").equalsIgnoreCase("Yes") ? ViewUtil.init().getTextHeight(activity, valueTV.getText().toString(), ViewUtil.init().getPixelsInDP(activity, 200)) : height;
                                    }
                                } else if (shortCode.equalsIgnoreCase("shape")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        if (product.groupedMaterialList.get(i).get(j).shape_name != null && !product.groupedMaterialList.get(i).get(j).shape_name.isEmpty()) {
                                            // selectedIndex is empty on the first build and holds
                                            // the row position chosen in the dialog on rebuilds.
                                            // Diamond-type groups then still show each row's own
                                            // shape.
                                            if (selectedIndex.isEmpty()) {
                                                if (!product.groupedMaterialList.get(i).get(j).shape_name.equalsIgnoreCase("null")) {
                                                    valueTV.setText(product.groupedMaterialList.get(i).get(j).shape_name);
                                                    materialNew.shape_name = product.groupedMaterialList.get(i).get(j).shape_name;
                                                    materialNew.shape_id = product.groupedMaterialList.get(i).get(j).shape_id;
                                                } else {
                                                    valueTV.setText("");
                                                    materialNew.shape_name = "";
                                                    materialNew.shape_id = "";
                                                }
                                            } else if (product.groupedMaterialList.get(i).get(0).type.equalsIgnoreCase("diamond") || Common.init().isRmPreciousCzStone(product.groupedMaterialList.get(i).get(0).type)) {
                                                if (!product.groupedMaterialList.get(i).get(j).shape_name.equals("null")) {
                                                    valueTV.setText(product.groupedMaterialList.get(i).get(j).shape_name);
                                                    materialNew.shape_name = product.groupedMaterialList.get(i).get(j).shape_name;
                                                    materialNew.shape_id = product.groupedMaterialList.get(i).get(j).shape_id;
                                                } else {
                                                    valueTV.setText("");
                                                    materialNew.shape_name = "";
                                                    materialNew.shape_id = "";
                                                }
                                            }
                                        } else {
                                            valueTV.setText("");
                                            materialNew.shape_name = "";
                                            materialNew.shape_id = "";
                                        }
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    } else {
                                        materialNew.shape_name = product.groupedMaterialList.get(i).get(j).shape_name;
                                        materialNew.shape_id = product.groupedMaterialList.get(i).get(j).shape_id;
                                    }
                                } else if (shortCode.equalsIgnoreCase("color")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1") &&
                                            (product.groupedMaterialList.get(i).get(0).type.equalsIgnoreCase("diamond") || Common.init().isRmPreciousCzStone(product.groupedMaterialList.get(i).get(0).type))) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        if (selectedColor != null && !selectedColor.isEmpty())
                                            valueTV.setText(selectedColor);
                                        else valueTV.setText("");
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    }
                                } else if (shortCode.equalsIgnoreCase("clarity")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1") &&
                                            (product.groupedMaterialList.get(i).get(0).type.equalsIgnoreCase("diamond") || Common.init().isRmPreciousCzStone(product.groupedMaterialList.get(i).get(0).type))) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        if (selectedClarity != null && !selectedClarity.isEmpty())
                                            valueTV.setText(selectedClarity);
                                        else valueTV.setText("");
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    }
                                } else if (shortCode.equalsIgnoreCase("setting")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1") &&
                                            (product.groupedMaterialList.get(i).get(0).type.equalsIgnoreCase("diamond") || Common.init().isRmPreciousCzStone(product.groupedMaterialList.get(i).get(0).type))) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        // setting_name must be non-null, and "0" counts as no
                                        // setting.
                                        if (!product.groupedMaterialList.get(i).get(j).setting_name.isEmpty() && !product.groupedMaterialList.get(i).get(j).setting_name.equalsIgnoreCase("0"))
                                            valueTV.setText(product.groupedMaterialList.get(i).get(j).setting_name);

                                        else valueTV.setText("");
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    }
                                } else if (shortCode.equalsIgnoreCase("cut")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        if (product.groupedMaterialList.get(i).get(j).cut_name != null && !product.groupedMaterialList.get(i).get(j).cut_name.isEmpty()) {
                                            // On rebuilds every row shows the cut of the row at
                                            // selectedIndex, in every group whatever its type. The
                                            // index must therefore be valid in each group reached.
                                            if (selectedIndex.isEmpty()) {
                                                if (!product.groupedMaterialList.get(i).get(j).cut_name.equalsIgnoreCase("null")) {
                                                    valueTV.setText(product.groupedMaterialList.get(i).get(j).cut_name);
                                                    materialNew.cut_name = product.groupedMaterialList.get(i).get(j).cut_name;
                                                    materialNew.cut_id = product.groupedMaterialList.get(i).get(j).cut_id;
                                                } else {
                                                    valueTV.setText("");
                                                    materialNew.cut_name = "";
                                                    materialNew.cut_id = "";
                                                }
                                            } else {
                                                if (!product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).cut_name.equalsIgnoreCase("null")) {
                                                    valueTV.setText(product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).cut_name);
                                                    materialNew.cut_name = product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).cut_name;
                                                    materialNew.cut_id = product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).cut_id;
                                                } else {
                                                    valueTV.setText("");
                                                    materialNew.cut_name = "";
                                                    materialNew.cut_id = "";
                                                }
                                            }
                                        } else {
                                            valueTV.setText("");
                                            materialNew.cut_name = "";
                                            materialNew.cut_id = "";
                                        }
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    } else {
                                        materialNew.cut_name = product.groupedMaterialList.get(i).get(j).cut_name;
                                        materialNew.cut_id = product.groupedMaterialList.get(i).get(j).cut_id;
                                    }
                                } else if (shortCode.equalsIgnoreCase("sieve_size")) {
                                    // In vertical mode sieve size is part of the material text. No
                                    // cell is added, but the values are still copied.
                                    if (SingletonClass.getinstance().settings.get("show_full_diamond_details_vertically").equalsIgnoreCase("No")) {
                                        if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 4, height);
                                            TextView valueTV = new TextView(activity);
                                            valueTV.setId(findId());
                                            if (product.groupedMaterialList.get(i) != null) {
                                                if (product.groupedMaterialList.get(i).get(j).seive_size_name != null && !product.groupedMaterialList.get(i).get(j).seive_size_name.equalsIgnoreCase("null")) {
                                                    valueTV.setText(product.groupedMaterialList.get(i).get(j).seive_size);
                                                    materialNew.seive_size_name = product.groupedMaterialList.get(i).get(j).seive_size_name;
                                                    if (!product.groupedMaterialList.get(i).get(j).seive_size.equals("null")) {
                                                        materialNew.seive_size = product.groupedMaterialList.get(i).get(j).seive_size;
                                                    } else {
                                                        materialNew.seive_size_name = "";
                                                        materialNew.seive_size = "";
                                                        valueTV.setText("");
                                                    }
                                                } else {
                                                    materialNew.seive_size_name = "";
                                                    materialNew.seive_size = "";
                                                    valueTV.setText("");
                                                }
                                            } else {
                                                materialNew.seive_size_name = "";
                                                materialNew.seive_size = "";
                                                valueTV.setText("");
                                            }
                                            valueTV.setGravity(Gravity.CENTER);
                                            if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                            else valueTV.setPadding(15, 15, 15, 15);
                                            valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                            valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                            individualTableRow.addView(valueTV, layoutParams);
                                        }
                                    } else {
                                        materialNew.seive_size_name = product.groupedMaterialList.get(i).get(j).seive_size_name;
                                        materialNew.seive_size = product.groupedMaterialList.get(i).get(j).seive_size;
                                    }
                                } else if (shortCode.equalsIgnoreCase("cts")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        // A cts cell appears for each diamond row, or for every
                                        // row when show_cts_for_other_material is "yes". This is a
                                        // per-row rule, while the header label uses the group rule
                                        // above.
                                        if (SingletonClass.getinstance().settings.get("show_cts_for_other_material").equalsIgnoreCase("yes") || product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("Diamond")) {
                                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                            TextView valueTV = new TextView(activity);
                                            valueTV.setId(findId());
                                            // Only "0", "0.00" and "0.000" are shown blank; any
                                            // other spelling of zero, such as "0.0", is still
                                            // formatted. The decimal places come from
                                            // diamond_cts_decimal_count. cts is copied into
                                            // materialNew either way.
                                            if (!product.groupedMaterialList.get(i).get(j).cts.isEmpty() && !product.groupedMaterialList.get(i).get(j).cts.equalsIgnoreCase("0") && !product.groupedMaterialList.get(i).get(j).cts.equalsIgnoreCase("0.00") && !product.groupedMaterialList.get(i).get(j).cts.equalsIgnoreCase("0.000")) {
                                                valueTV.setText(JfNumberFormatter.decimalFormat(product.groupedMaterialList.get(i).get(j).cts, SingletonClass.getinstance().settings.get("diamond_cts_decimal_count")));
                                            } else valueTV.setText("");
                                            materialNew.cts = product.groupedMaterialList.get(i).get(j).cts;
                                            valueTV.setGravity(Gravity.CENTER);
                                            if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                            else valueTV.setPadding(15, 15, 15, 15);
                                            valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                            valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                            individualTableRow.addView(valueTV, layoutParams);

                                        }
                                    }
                                } else if (shortCode.equalsIgnoreCase("weight")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        // The same three spellings of zero are blanked. The
                                        // decimal places come from material_decimal_count.
                                        if (!product.groupedMaterialList.get(i).get(j).weight.isEmpty() && !product.groupedMaterialList.get(i).get(j).weight.equalsIgnoreCase("0") && !product.groupedMaterialList.get(i).get(j).weight.equalsIgnoreCase("0.00") && !product.groupedMaterialList.get(i).get(j).weight.equalsIgnoreCase("0.000")) {
                                            valueTV.setText(JfNumberFormatter.decimalFormat(product.groupedMaterialList.get(i).get(j).weight, SingletonClass.getinstance().settings.get("material_decimal_count")));
                                        } else valueTV.setText("");
                                        materialNew.weight = product.groupedMaterialList.get(i).get(j).weight;
                                        materialNew.weight = product.groupedMaterialList.get(i).get(j).weight;
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    }
                                } else if (shortCode.equalsIgnoreCase("pieces")) {
                                    if (SingletonClass.getinstance().settings.get("show_full_diamond_details_vertically").equalsIgnoreCase("No")
                                            && product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                            TextView valueTV = new TextView(activity);
                                            valueTV.setId(findId());
                                            // pieces must be non-null here, and "0" is shown
                                            // blank.
                                            if (!product.groupedMaterialList.get(i).get(j).pieces.isEmpty() && !product.groupedMaterialList.get(i).get(j).pieces.equalsIgnoreCase("0")) {
                                                valueTV.setText(product.groupedMaterialList.get(i).get(j).pieces);
                                            } else valueTV.setText("");
                                            materialNew.pieces = product.groupedMaterialList.get(i).get(j).pieces;
                                            valueTV.setGravity(Gravity.CENTER);
                                            if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                            else valueTV.setPadding(15, 15, 15, 15);
                                            valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                            valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                            individualTableRow.addView(valueTV, layoutParams);
                                    }
                                } else if (shortCode.equalsIgnoreCase("rate")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        // The rate comes from one of five sources, in this order.
                                        // On the first build (no diamondRate and no selected row)
                                        // it is the row's own data. Non-diamond rows always use
                                        // their own rate. The selected diamond row uses the rate
                                        // passed in, and other diamond rows use diamondRate at
                                        // their row position. Failing those, it is the row's
                                        // own rate.
                                        if (diamondRate == null && selectedIndex.isEmpty()) {
                                            double rate;
                                            // In UpdateCart mode the multiDiamondRates entry whose
                                            // name equals the row's selectedDiamond wins, and with
                                            // no match the rate stays 0. Without multi rates, a
                                            // rate that is neither "0" nor empty is used.
                                            if (mode != null && mode.equalsIgnoreCase("UpdateCart")) {

                                                double rateD = 0;
                                                if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0) {
                                                    for (int d = 0; d < product.groupedMaterialList.get(i).get(j).multiDiamondRates.size(); d++) {
                                                        if (product.groupedMaterialList.get(i).get(j).selectedDiamond != null && product.groupedMaterialList.get(i).get(j).selectedDiamond.equalsIgnoreCase(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(d).name))
                                                            rateD = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(d).rate));
                                                    }
                                                } else if (!product.groupedMaterialList.get(i).get(j).rate.equalsIgnoreCase("0") && !product.groupedMaterialList.get(i).get(j).rate.isEmpty())
                                                    rateD = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).rate));
                                                else if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0)
                                                    rateD = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(0).rate));
                                                // Rounded to whole units: 4500.6 gives 4501.
                                                // Math.round returns a long, which is widened to
                                                // double here.
                                                rate = Math.round(rateD);
                                            }
                                            else if (!product.groupedMaterialList.get(i).get(j).rate.equalsIgnoreCase("0") && !product.groupedMaterialList.get(i).get(j).rate.isEmpty())
                                                rate = Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).rate)));
                                            else if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0)
                                                rate = Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(0).rate)));
                                            else rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).rate));
                                            valueTV.setText(JfNumberFormatter.convertAndFormatMoney(rate));
                                        } else if (!product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("diamond")) {
                                            // Non-diamond rows round and show their own rate even
                                            // on rebuilds after a diamond pick.
                                            valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).rate)))));
                                        } else if (!selectedIndex.isEmpty() && j == Integer.parseInt(selectedIndex)) {
                                            valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(selectedRate)))));
                                        } else if (diamondRate != null && diamondRate.size() > 0) {
                                            // diamondRate is indexed by row position within the
                                            // group, so it needs at least as many entries as the
                                            // group has rows.
                                            valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(diamondRate.get(j))))));
                                        } else {
                                            // Each row shows the rate it holds, the one its total
                                            // was worked out with. An empty rate is shown as 0.
                                            String rate = product.groupedMaterialList.get(i).get(j).rate;
                                            if (rate.isEmpty()) rate = "0";
                                            valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(rate)))));
                                        }
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    }
                                } else if (shortCode.equalsIgnoreCase("subtotal")) {
                                        if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                            TextView valueTV = new TextView(activity);
                                            valueTV.setId(findId());
                                            // Same source order as the rate column. In UpdateCart
                                            // mode with multi rates, the subtotal is cts × the
                                            // matched rate, so 0.25 × 40000 = 10000; no match
                                            // leaves 0. cts is parsed directly without
                                            // getNumericString, so it must be a plain number.
                                            if (diamondTotal == null && selectedIndex.isEmpty()) {
                                                long subT;
                                                if (mode != null && mode.equalsIgnoreCase("UpdateCart")) {
                                                    double subTotalD = 0;
                                                    if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0) {
                                                        for (int d = 0; d < product.groupedMaterialList.get(i).get(j).multiDiamondRates.size(); d++) {
                                                            if (product.groupedMaterialList.get(i).get(j).selectedDiamond != null && product.groupedMaterialList.get(i).get(j).selectedDiamond.equalsIgnoreCase(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(d).name)) {
                                                                subTotalD = Double.parseDouble(product.groupedMaterialList.get(i).get(j).cts) * Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(d).rate));
                                                            }
                                                        }
                                                    } else {
                                                        subTotalD = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).subtotal));
                                                    }
                                                    subT = Math.round(subTotalD);
                                                } else {
                                                    subT = Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).subtotal)));
                                                }
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(subT));
                                            } else if (product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("diamond")) {
                                                // The selected row shows the subtotal passed in from
                                                // the dialog, but only when that value is not empty.
                                                // Otherwise it falls through to diamondTotal or the
                                                // stored subtotal.
                                                if (!selectedIndex.isEmpty() && j == Integer.parseInt(selectedIndex) && !selectedSubtotal.isEmpty()) {
                                                    valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(selectedSubtotal)))));
                                                } else if (diamondTotal != null && diamondTotal.size() > 0) {
                                                    valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(diamondTotal.get(j))))));
                                                } else {
                                                    valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).subtotal)))));
                                                }
                                            } else {
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).subtotal)))));
                                            }
                                            valueTV.setGravity(Gravity.CENTER);
                                            if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                            else valueTV.setPadding(15, 15, 15, 15);
                                            valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                            valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                            individualTableRow.addView(valueTV, layoutParams);
                                        }
                                } else if (shortCode.equalsIgnoreCase("other_charges")) {
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        //  setting other charges value
                                        double otherCharges = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).other_charges));
                                        valueTV.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(otherCharges)));
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);
                                    }
                                } else if (shortCode.equalsIgnoreCase("total")) {
                                    // show textview for total price
                                    if (product.materialPositionArrayList.get(k).visible.equalsIgnoreCase("1")) {
                                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(width / 5, height);
                                        TextView valueTV = new TextView(activity);
                                        valueTV.setId(findId());
                                        double totalD = 0;
                                        // materialTotals receives a value only from the branches
                                        // below that add one. A diamond row whose total is "0" and
                                        // that has no multiDiamondRates adds nothing and leaves
                                        // the cell empty, so list positions can fall behind row
                                        // positions.
                                        if (diamondTotal == null && selectedIndex.isEmpty()) {
                                            if (mode != null && mode.equalsIgnoreCase("UpdateCart")) {

                                                if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0) {
                                                    for (int d = 0; d < product.groupedMaterialList.get(i).get(j).multiDiamondRates.size(); d++) {
                                                        if (product.groupedMaterialList.get(i).get(j).selectedDiamond != null && product.groupedMaterialList.get(i).get(j).selectedDiamond.equalsIgnoreCase(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(d).name))
                                                            totalD = Double.parseDouble(product.groupedMaterialList.get(i).get(j).cts) *
                                                                    Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(d).rate)) +
                                                                    Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).other_charges));
                                                    }
                                                } else if (product.groupedMaterialList.get(i).get(j).total.equalsIgnoreCase("0")) {
                                                    if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0) {
                                                        // This branch assigns this row's total to groupTotal
                                                        // and leaves total as it was.
                                                        groupTotal = Double.parseDouble(product.groupedMaterialList.get(i).get(j).cts) *
                                                                Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(0).rate)) +
                                                                Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).other_charges));
                                                        totalD = groupTotal;
                                                    }
                                                } else {
                                                    totalD = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).total));
                                                    groupTotal = groupTotal + totalD;
                                                    total = "" + groupTotal;
                                                }
                                                double value = Math.round(totalD);
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                                materialTotals.add(value);
                                            } else if (!product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("diamond")) {
                                                // setting other than diamond material type values in table view
                                                double value = Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).amount)));
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                                materialTotals.add(value);
                                            } else if (product.groupedMaterialList.get(i).get(j).total.equalsIgnoreCase("0")) {
                                                if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0) {
                                                    double rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(0).rate));
                                                    // The total is recomputed from the first multi rate:
                                                    // 0.3 cts × 40000 + 500 other charges = 12500.
                                                    double value = Math.round(Double.parseDouble(product.groupedMaterialList.get(i).get(j).cts) * rate + Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).other_charges)));
                                                    valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                                    materialTotals.add(value);
                                                }
                                            } else {
                                                double value = Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).amount)));
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                                materialTotals.add(value);
                                            }
                                        } else if (product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("diamond")) {
                                            // For the selected row, the subtotal passed in from
                                            // the dialog replaces the stored amount and is added
                                            // to the running group total.
                                            if (!selectedIndex.isEmpty() && j == Integer.parseInt(selectedIndex) && !selectedSubtotal.isEmpty()) {
                                                // setting value of diamond when user selected row from table view
                                                double value = Math.round(Double.parseDouble(TextUtil.getNumericString(selectedSubtotal)));
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                                totalD = value;
                                                groupTotal = groupTotal + totalD;
                                                total = "" + groupTotal;
                                                materialTotals.add(value);
                                            } else if (diamondTotal != null && diamondRate.size() > 0) {
                                                double value = Math.round(Double.parseDouble(TextUtil.getNumericString(diamondTotal.get(j))));
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                                totalD = value;
                                                groupTotal = groupTotal + totalD;
                                                total = "" + groupTotal;
                                                materialTotals.add(value);
                                            } else {
                                                // An empty amount is shown as 0.
                                                String rate = "0";
                                                if (!product.groupedMaterialList.get(i).get(j).amount.isEmpty())
                                                    rate = product.groupedMaterialList.get(i).get(j).amount;
                                                double value = Math.round(Double.parseDouble(TextUtil.getNumericString(rate)));
                                                valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                                totalD = value;
                                                groupTotal = groupTotal + totalD;
                                                total = "" + groupTotal;
                                                materialTotals.add(value);
                                            }
                                        } else {
                                            // setting other than diamond value
                                            double value = Math.round(Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(i).get(j).amount)));
                                            valueTV.setText(JfNumberFormatter.convertAndFormatMoney(value));
                                            materialTotals.add(value);
                                        }
                                        valueTV.setGravity(Gravity.CENTER);
                                        if (ViewUtil.init().isLandScapeMode(getActivity())) valueTV.setPadding(15, 10, 15, 10);
                                        else valueTV.setPadding(15, 15, 15, 15);
                                        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        valueTV.setTextColor(JfColors.get("fullscreen_value_color"));
                                        individualTableRow.addView(valueTV, layoutParams);

                                    }
                                }
                                // Falls back to the row's own cts when no shown cts column copied
                                // it, so every collected row carries a cts.
                                if (materialNew.cts == null)
                                    materialNew.cts = product.groupedMaterialList.get(i).get(j).cts;
                            }
                            // pieces are copied whenever they are non-null, regardless of what the
                            // pieces column did.
                            if (product.groupedMaterialList.get(i).get(j).pieces != null)
                                materialNew.pieces = product.groupedMaterialList.get(i).get(j).pieces;
                            product.changeMaterialList.add(materialNew);
                            // showMaterialTotal runs once per row with the total accumulated so
                            // far. It receives "" until one of the total branches has set it.
                            showMaterialTotal(product, "" + total);
                            // The tag is "row group", with the row first. Row 2 of group 1 gives
                            // "2 1". The click handler splits on the space and reads index 0 as
                            // the row and index 1 as the group, so both places must keep this
                            // order and the single space.
                            individualTableRow.setTag(j + " " + i);
                            if (product.groupedMaterialList.get(i) != null && product.groupedMaterialList.get(i).size() >= 1 && product.groupedMaterialList.get(i).get(j).type.equalsIgnoreCase("diamond"))
                                individualTableRow.setOnClickListener(new View.OnClickListener() {
                                    // This handler and the listeners it registers run after
                                    // showMaterialBottomSheet has returned. The try/catch around
                                    // the build does not cover them, so any parse or index
                                    // exception thrown from here on is not caught by it.
                                    @Override
                                    public void onClick(View view) {
                                        if (!isMultiDiamondProduct()) return;
                                        int rowPosition = Integer.parseInt(view.getTag().toString().split(" ")[0]);
                                        int groupPosition = Integer.parseInt(view.getTag().toString().split(" ")[1]);
                                        if (product.groupedMaterialList.get(groupPosition).get(rowPosition).type.equalsIgnoreCase("diamond")) {
                                            // arrayList holds the diamond group names. The color
                                            // and clarity lists are replaced by the row's own
                                            // selection lists when the product is multi-diamond.
                                            final ArrayList<String> arrayList = product.multiDiamond;
                                            ArrayList<String> multiDColor = product.multiDiamondColor;
                                            ArrayList<String> multiDClarity = product.multiDiamondClarity;
                                            if (isMultiDiamondProduct()) {
                                                multiDColor = product.groupedMaterialList.get(groupPosition).get(rowPosition).selection_diamond_color_list;
                                                multiDClarity = product.groupedMaterialList.get(groupPosition).get(rowPosition).selection_diamond_clarity_list;
                                            }

                                            // The dialog opens only when at least one of the three
                                            // lists has entries; otherwise the tap does nothing.
                                            if ((arrayList != null && arrayList.size() > 0) || (multiDColor != null && multiDColor.size() > 0) || (multiDClarity != null && multiDClarity.size() > 0)) {
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                                LayoutInflater li = getActivity().getLayoutInflater();
                                                View convertView = li.inflate(R.layout.alert_select_diamond, null);
                                                alertDialog.setView(convertView);
                                                TextView tvChooseDiamond = convertView.findViewById(R.id.textView2);
                                                tvChooseDiamond.setTextColor(JfColors.get("btn_primary_foreground_color"));
                                                tvChooseDiamond.setBackgroundColor(JfColors.get("btn_primary_color"));
                                                Button btnOkay = convertView.findViewById(R.id.btnOkay);
                                                btnOkay.setBackgroundColor(JfColors.get("btn_primary_color"));
                                                btnOkay.setTextColor(JfColors.get("btn_primary_foreground_color"));
                                                LinearLayout diamondContainer = convertView.findViewById(R.id.llDiamond);
                                                LinearLayout diamondColorContainer = convertView.findViewById(R.id.llDiamondColor);
                                                LinearLayout diamondClarityContainer = convertView.findViewById(R.id.llDiamondClarity);
                                                Spinner layDiamond = convertView.findViewById(R.id.layDiamond);
                                                Spinner layDiamondColor = convertView.findViewById(R.id.layDiamondColor);
                                                Spinner layDiamondClarity = convertView.findViewById(R.id.layDiamondClarity);
                                                if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity") ||
                                                        (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("no_selection"))) {
                                                    diamondContainer.setVisibility(View.GONE);
                                                    diamondColorContainer.setVisibility(View.VISIBLE);
                                                    diamondClarityContainer.setVisibility(View.VISIBLE);
                                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, multiDColor);
                                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    layDiamondColor.setAdapter(adapter);
                                                    // The preset positions come from the row. When they
                                                    // were filled from indexOf during the build, they
                                                    // are -1 if the name was not in the list.
                                                    layDiamondColor.setSelection(product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamondColorPosi);
                                                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, multiDClarity);
                                                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    layDiamondClarity.setAdapter(adapter1);
                                                    layDiamondClarity.setSelection(product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamondClarityPosi);
                                                } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase(
                                                        "diamond_group")) {
                                                    diamondContainer.setVisibility(View.VISIBLE);
                                                    diamondColorContainer.setVisibility(View.GONE);
                                                    diamondClarityContainer.setVisibility(View.GONE);
                                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrayList);
                                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    layDiamond.setAdapter(adapter);
                                                    // indexDiamondPosi is a single field on the
                                                    // fragment. The group dialog for any row therefore
                                                    // opens at the group last picked on any row.
                                                    layDiamond.setSelection(indexDiamondPosi);
                                                }
                                                AlertDialog alert = alertDialog.create();
                                                alert.show();
                                                // Spinner reports its current selection once after
                                                // layout. This listener can therefore run right
                                                // after the dialog opens, before any user pick, and
                                                // rebuild the sheet with the preset group. The
                                                // listener is registered in every mode, but it never
                                                // fires while the group spinner has no adapter.
                                                layDiamond.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View v, int pos1, long id) {
                                                        indexDiamondPosi = pos1;
                                                        selectedDiamond = arrayList.get(pos1);
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamond = selectedDiamond;
                                                        // In the group path the carat weight comes from cts.
                                                        double wt = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).cts));
                                                        double rate = 0, subT = 0, total = 0;
                                                        String amount = "";
                                                        if (product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates != null) {
                                                            for (int k = 0; k < product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates.size(); k++) {
                                                                if (selectedDiamond.equalsIgnoreCase(product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates.get(k).name)) {
                                                                    rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates.get(k).rate));
                                                                    subT = wt * rate;
                                                                    // total starts at 0, so it holds the change for this
                                                                    // row, not the row's full total. With an old amount
                                                                    // of 8000, a new subtotal of 10000 and other charges
                                                                    // of 500, it is 2500. In this path neither amount
                                                                    // nor other_charges is defaulted when empty.
                                                                    total = total - Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).amount)) + subT + Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).other_charges));
                                                                    amount = JfNumberFormatter.decimalFormat(String.valueOf(subT), SingletonClass.getinstance().settings.get("material_decimal_count"));
                                                                }
                                                            }
                                                        }
                                                        materialTotals.add(rowPosition, total);
                                                        total = 0;
                                                        for (int k = 0; k < materialTotals.size(); k++) {
                                                            total += materialTotals.get(k);
                                                        }
                                                        // Values are written back as plain double strings; a
                                                        // rate of 50000 becomes "50000.0". The next rebuild
                                                        // reads these from the row.
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).rate = rate + "";
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).subtotal = subT + "";
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).amount = amount + "";
                                                        String totalFormatted = JfNumberFormatter.decimalFormat(String.valueOf(total), SingletonClass.getinstance().settings.get("material_decimal_count"));
                                                        showMaterialTotal(product, totalFormatted);
                                                        // Rebuilds the whole sheet with this row as
                                                        // selectedIndex. The new rate and formatted amount
                                                        // are passed as the selected row's rate and
                                                        // subtotal, and bsMaterialInfo is replaced by the
                                                        // new view.
                                                        showMaterialBottomSheet(product, "" + rowPosition, diamondRate, diamondTotal, "" + rate, amount, newgrossWt, newnetWt, "" + selectedKaratRateD, newGoldAmount, newTotal, changedSize, newLabourAmount, changedKarat);
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });
                                                // A color change refreshes the clarity spinner only
                                                // when pick_diamond_rate_from_db_in_online is "yes".
                                                // Otherwise the clarity list stays as it was built.
                                                if (SingletonClass.getinstance().settings.get("pick_diamond_rate_from_db_in_online").equalsIgnoreCase("yes"))
                                                    layDiamondColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                            ArrayList<String> diamondColorList = product.groupedMaterialList.get(groupPosition).get(rowPosition).selection_diamond_color_list;
                                                            replaceClarity(layDiamondClarity, groupPosition, rowPosition, page, diamondColorList.get(i), product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamondClarity);
                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                        }
                                                    });
                                                btnOkay.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view1) {
                                                        // getSelectedItemPosition returns -1 when the
                                                        // spinner holds nothing, and get(-1) throws. For
                                                        // multi-diamond products the spinner adapters were
                                                        // built from these same row lists, so a position
                                                        // maps straight back to a name.
                                                        indexDiamondColorPosi = layDiamondColor.getSelectedItemPosition();
                                                        ArrayList<String> rmCZDiamondColorList = product.groupedMaterialList.get(groupPosition).get(rowPosition).selection_diamond_color_list;
                                                        selectedDiamondColor = rmCZDiamondColorList.get(indexDiamondColorPosi);
                                                        indexDiamondClarityPosi = layDiamondClarity.getSelectedItemPosition();
                                                        ArrayList<String> rmCZDiamondClarityList = product.groupedMaterialList.get(groupPosition).get(rowPosition).selection_diamond_clarity_list;
                                                        selectedDiamondClarity = rmCZDiamondClarityList.get(indexDiamondClarityPosi);
                                                        // Rate names are matched in the form "<color>
                                                        // <clarity>" with one space. This is the same form
                                                        // built for no_selection rows during the build.
                                                        // Changing the separator in one place breaks the
                                                        // match in the other.
                                                        selectedDiamond = selectedDiamondColor + " " + selectedDiamondClarity;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamond = selectedDiamond;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamondColor = selectedDiamondColor;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamondColorPosi = indexDiamondColorPosi;
                                                        // The catalogue lists are read at the positions
                                                        // taken from the selection lists. Each catalogue
                                                        // must have the same order and length as its
                                                        // selection list.
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).color_id = product.groupedMaterialList.get(groupPosition).get(rowPosition).selection_diamond_color_catalogue.get(indexDiamondColorPosi).color_id;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).color_name = selectedDiamondColor;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamondClarity = selectedDiamondClarity;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).selectedDiamondClarityPosi = indexDiamondClarityPosi;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).clarity_id = product.groupedMaterialList.get(groupPosition).get(rowPosition).selection_diamond_clarity_catalogue.get(indexDiamondClarityPosi).clarity_id;
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).clarity_name = selectedDiamondClarity;
                                                        double ctsWt = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).cts));
                                                        double rate = 0, subT = 0, total = 0;
                                                        String amount = "";
                                                        if (product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates != null) {
                                                            for (int k = 0; k < product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates.size(); k++) {
                                                                if (selectedDiamond.equalsIgnoreCase(product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates.get(k).name)) {
                                                                    rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).multiDiamondRates.get(k).rate));
                                                                    subT = ctsWt * rate;
                                                                    // calculate total by removing existing amount and adding new subtotal and other charges in last
                                                                    double same = (product.groupedMaterialList.get(groupPosition).get(rowPosition).amount.isEmpty()) ? 0 : Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).amount));
                                                                    // total starts at 0, so it ends as the new subtotal
                                                                    // minus the old amount plus other charges. With an
                                                                    // amount of "8000", cts 0.2 and rate 50000, the
                                                                    // subtotal is 10000; other charges of 500 give −8000
                                                                    // + 10000 + 500 = 2500. An empty amount counts as 0,
                                                                    // and empty other charges count as "0".
                                                                    total = total - same + subT;
                                                                    String temp = "0";
                                                                    if (!product.groupedMaterialList.get(groupPosition).get(rowPosition).other_charges.isEmpty())
                                                                        temp = product.groupedMaterialList.get(groupPosition).get(rowPosition).other_charges;
                                                                    total = total + Double.parseDouble(TextUtil.getNumericString(temp));
                                                                    amount = JfNumberFormatter.decimalFormat(String.valueOf(subT), SingletonClass.getinstance().settings.get("material_decimal_count"));
                                                                    // The row's total, which reCalculateTotalCost adds up, is the
                                                                    // new subtotal plus other charges, as in the database branch.
                                                                    product.groupedMaterialList.get(groupPosition).get(rowPosition).total = JfNumberFormatter.decimalFormat(subT + Double.parseDouble(TextUtil.getNumericString(temp)), "2");
                                                                }
                                                            }
                                                        }
                                                        materialTotals.add(rowPosition, total);
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).rate = rate + "";
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).subtotal = subT + "";
                                                        product.groupedMaterialList.get(groupPosition).get(rowPosition).amount = amount + "";

                                                        // fetch the rate of the selected color and clarity from the diamond database
                                                        if (isMultiDiamondProduct()) {
                                                            Products.Material material = product.groupedMaterialList.get(groupPosition).get(rowPosition);
                                                            String colorId = material.color_id;
                                                            String clarityId = material.clarity_id;
                                                            String shapeId = material.shape_id;
                                                            String cutId = material.cut_id;
                                                            double cts = pd(material.cts);

                                                            double pieces = pd(material.pieces);
                                                            // Per-piece weight used for the rate lookup: 0.50
                                                            // cts over 10 pieces gives 0.05. This is double
                                                            // division, so 0 pieces gives Infinity, or NaN when
                                                            // cts is also 0, rather than an exception.
                                                            double perPcsCts = cts / pieces;

                                                            String sieveSizeID = material.sieve_size_id;
                                                            double rateBase;
                                                            double rate1;
                                                            DiamondDataBaseHelper ddbh = new DiamondDataBaseHelper(activity);
                                                            rate1 = perPcsCts;
                                                            rateBase = perPcsCts;
                                                            // Both size arguments passed to getRate are the same
                                                            // per-piece weight. The rate is selected by color,
                                                            // clarity, shape, cut, the user's slab and sieve
                                                            // size.
                                                            double getSingleDiamondRateFromDB = ddbh.getRate(colorId, clarityId, shapeId, cutId, SingletonClass.getinstance().user_slab_id, "" + rateBase, "" + rate1, sieveSizeID);
                                                            // A database rate of 0 or less leaves the row with
                                                            // the rate, subtotal, amount and total computed
                                                            // from multiDiamondRates above. The totalList totals are
                                                            // touched only when a positive rate was found and
                                                            // materialList has entries.
                                                            if (getSingleDiamondRateFromDB > 0 && product.materialList.size() > 0) {
                                                                // Every total whose material_type_id matches this
                                                                // row's mat_type_id is reset to "0.0" here. The loop
                                                                // below then adds only this row's total. Afterwards
                                                                // each matching total holds this one row's total,
                                                                // not the sum of all rows of that type: a type total
                                                                // of 30000 with a row total of "21500.00" ends as
                                                                // "21500.0".
                                                                for (Products.Total total1 : product.totalList) {
                                                                    if (material.mat_type_id.equalsIgnoreCase(total1.material_type_id))
                                                                        total1.total = "0.0";
                                                                }

                                                                // Only rows typed Diamond get the looked-up rate.
                                                                // For other types the matching totals are still
                                                                // reset above and refilled below with the row's
                                                                // existing total.
                                                                if (material.type.equalsIgnoreCase("Diamond")) {
                                                                    if (!SingletonClass.getinstance().dia_mark_up_per.isEmpty())
                                                                        getSingleDiamondRateFromDB = getSingleDiamondRateFromDB + (pd(SingletonClass.getinstance().dia_mark_up_per) / 100) * getSingleDiamondRateFromDB;
                                                                    // Amount is cts × rate: 0.5 × 42000 = 21000. Other
                                                                    // charges of 500 then give a total of 21500. The
                                                                    // amount field receives this total including other
                                                                    // charges, while subtotal keeps only the carat
                                                                    // amount. All four values are formatted to 2
                                                                    // decimals whatever material_decimal_count says.
                                                                    double dAmount = pd(material.cts) * getSingleDiamondRateFromDB;
                                                                    double dTotal = pd(material.other_charges) + dAmount;

                                                                    material.rate = JfNumberFormatter.decimalFormat(getSingleDiamondRateFromDB, "2");
                                                                    material.subtotal = JfNumberFormatter.decimalFormat(dAmount, "2");
                                                                    material.total = JfNumberFormatter.decimalFormat(dTotal, "2");
                                                                    material.amount = JfNumberFormatter.decimalFormat(dTotal, "2");
                                                                }

                                                                for (Products.Total total1 : product.totalList) {
                                                                    if (material.mat_type_id.equalsIgnoreCase(total1.material_type_id)) {
                                                                        // String concatenation of a double, so 0.0 +
                                                                        // 21500.00 is stored as "21500.0".
                                                                        total1.total = (pd(total1.total) + pd(material.total)) + "";  // Add the material total to the total item
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        Products.Material material = product.groupedMaterialList.get(groupPosition).get(rowPosition);
                                                        // These steps run after the database rate has been
                                                        // written into the row. The rebuilt sheet therefore
                                                        // receives material.rate and material.total from
                                                        // that lookup, and reCalculateTotalCost then runs
                                                        // against the updated product.
                                                        showMaterialTotal(product, "");
                                                        showMaterialBottomSheet(product, "" + rowPosition, diamondRate, diamondTotal, material.rate, material.total, newgrossWt, newnetWt, "" + selectedKaratRateD, newGoldAmount, newTotal, changedSize, newLabourAmount, changedKarat);
                                                        reCalculateTotalCost(product, newgrossWt, newnetWt, "" + selectedKaratRateD, newGoldAmount, newTotal, changedSize, newLabourAmount, changedKarat);
                                                        alert.dismiss();
                                                        if (materialBottomSheetHolder != null) {
                                                            materialBottomSheetHolder.dismissSheet();
                                                            // The rebuild above replaced bsMaterialInfo with a
                                                            // newly inflated view. The sheet is dismissed and
                                                            // shown again with that view; otherwise the previous
                                                            // view would stay on screen.
                                                            materialBottomSheetHolder.showWithSheetView(bsMaterialInfo);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            tableLayout.addView(individualTableRow);
                        }
                    }
                    //making parent scrollable container
                    HorizontalScrollView hsv = new HorizontalScrollView(getActivity());
                    hsv.addView(tableLayout);
                    individualLinearLayout.addView(hsv);
                    llParent.addView(ll_vertical_Linear_layout);
                    llParent.addView(individualLinearLayout);
                    llMaterialBottomSheet.addView(llParent);
                    // In vertical mode rows already take the measured text height, so the height
                    // sync is skipped.
                    if (SingletonClass.getinstance().settings.get("show_full_diamond_details_vertically").equalsIgnoreCase("No")) {
                        TableLayout finalTableLayout1 = tableLayout;
                        LinearLayout finalLinearLayout11 = ll_vertical_Linear_layout;
                        // match the height of each label with the height of its table row
                        tableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                for (int z = 0; z < finalTableLayout1.getChildCount(); z++) {
                                    // When the label column has fewer children than the table, the
                                    // unmatched rows are skipped. For example, a hidden material
                                    // column leaves the label column empty.
                                    if (finalTableLayout1.getChildAt(z) == null || finalLinearLayout11.getChildAt(z) == null)
                                        continue;
                                    int height = finalTableLayout1.getChildAt(z).getHeight();
                                    JfLogger.logD("bs_gl", "c: " + z + " height: " + height);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) finalLinearLayout11.getChildAt(z).getLayoutParams();
                                    params.height = height;
                                    finalLinearLayout11.getChildAt(z).setLayoutParams(params);
                                }
                                // The listener is removed after its first pass. Setting layout
                                // params above requests another layout, and a listener that stayed
                                // registered would run again on every one of them.
                                finalTableLayout1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any exception ends the build early with only a stack trace. Views already added
                // stay on the sheet, and the lists keep what they collected.
                e.printStackTrace();
            }
        }
    
    /**
     * Shows a single-choice list for one option. A known tag gets a localized title and any other
     * tag is used as the title itself. The tag also decides how a pick is handled.
     */
    private void showBottomSheetDialog(final String tag, final ArrayList<String> str, int selectedItemPosi, TextView textView, int catalogueListIndex) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.selection_bottomsheet, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        
        if (tag.equalsIgnoreCase("grosswt"))
            tvTitle.setText(getString(R.string.select_gross_weigh));
        else if (tag.equalsIgnoreCase("diamond"))
            tvTitle.setText(getString(R.string.select_diamond_group));
        else if (tag.equalsIgnoreCase("diamond_color"))
            tvTitle.setText(getString(R.string.select_daimond_color));
        else if (tag.equalsIgnoreCase("diamond_clarity"))
            tvTitle.setText(getString(R.string.select_daimond_clarity));
        else if (tag.equalsIgnoreCase("piece"))
            tvTitle.setText(getString(R.string.select_piece));
        else if (tag.equalsIgnoreCase("karat"))
            tvTitle.setText(getString(R.string.select_karat));
        else if (tag.equalsIgnoreCase("selectedSize"))
            tvTitle.setText(getString(R.string.select_size));
        else if (tag.equalsIgnoreCase("Tone"))
            tvTitle.setText(getString(R.string.select_tone));
        else if (tag.equalsIgnoreCase("Variant"))
            tvTitle.setText("Variant");
        else if (tag.equalsIgnoreCase("certificate"))
            tvTitle.setText(getString(R.string.select_certificate));
        else if (tag.equalsIgnoreCase("hallmark"))
            tvTitle.setText(getString(R.string.select_hallmark));
        else tvTitle.setText(tag);
        
        tvTitle.setTextColor(JfColors.get("highlight_color"));
        
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new ItemOptionsAdapter(str, selectedItemPosi, new ItemOptionsAdapter.ItemListener() {
            @Override
            public void onItemClick(String item, int position) {
                
                // When diamond rates are picked from the database, a color or clarity pick goes to
                // getClarityBasedOnColor. It passes the new value together with the other value
                // currently selected. Otherwise color and clarity are handled like any other
                // catalogue value.
                if (SingletonClass.getinstance().settings.get("pick_diamond_rate_from_db_in_online").equalsIgnoreCase("yes")) {
                    if (tag.equalsIgnoreCase("diamond_color")) {
                        getClarityBasedOnColor("color", page, item, selectedDiamondClarity);
                    } else if (tag.equalsIgnoreCase("diamond_clarity")) {
                        getClarityBasedOnColor("clarity", page, selectedDiamondColor, item);
                    } else if (tag.equalsIgnoreCase("Variant")) {
                        // Position indexes product.multiVariant directly, so the shown list must
                        // be in the same order as multiVariant.
                        updateProductVariant(product.multiVariant.get(position).product_id, product.multiVariant.get(position).variant_name);
                    } else {
                        OnCatalogueValueChange(tag, position, catalogueListIndex, str, textView);
                    }
                } else {
                    if (tag.equalsIgnoreCase("Variant")) {
                        updateProductVariant(product.multiVariant.get(position).product_id, product.multiVariant.get(position).variant_name);
                        
                    } else {
                        OnCatalogueValueChange(tag, position, catalogueListIndex, str, textView);
                    }
                }
                
                mBottomSheetDialog.dismiss();
            }
            
        }));
        
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        
        // A new dialog is built on every call and replaces the field.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        // The sheet's parent only exists after setContentView, so this has to follow it.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The sheet cannot be swiped to hidden; it closes only through ivClose or an item pick.
        mDialogBehavior.setHideable(false);
        
        // Peek height is a fixed 600 px, and only in landscape.
        if (ViewUtil.init().isLandScapeMode(getActivity()))
            mDialogBehavior.setPeekHeight(600); // fixed peek height in landscape mode
        ((View) view.getParent()).
                setBackgroundColor(getResources().getColor(android.R.color.transparent));
        
        mBottomSheetDialog.show();
        // The field is cleared on dismiss, so a non-null mBottomSheetDialog always means a sheet
        // is open.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }
    
    /**
     * Applies a pick at list position posi for the option named by keyValue (case-insensitive),
     * then refreshes the price details. Any pick clears isFromCart. A key matching no known option
     * is treated as a custom catalogue entry at customCatalogueList[index].
     */
    void OnCatalogueValueChange(String keyValue, int posi, int index, ArrayList<String> list, TextView textView) {
        isFromCart = false;
        if (keyValue.equalsIgnoreCase("grosswt")) {
            this.indexGrossPosi = posi;
            this.selectedGross = this.product.multiGross.get(posi);
            this.tvSelectedGrossWt.setText(this.selectedGross);
            fullScreenFragment.tvVarient.setText("Variant:     "+this.selectedGross);
            // The selector arrow is hidden when there is at most one choice.
            if (this.product.multiGross.size() <= 1) {
                this.iv_gross.setVisibility(View.GONE);
            }
            // A size of "0" means none has been chosen yet, so the product's default size id is
            // sent instead.
            if(selectedSize.equals("0")){
                Onchange_product_detail(this.product, this.selectedGross, this.product.default_size_id, this.selectedKarat, this.product.default_karat_id,
                         this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
            }else{
                Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                        this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
            }
            
        } else if (keyValue.equalsIgnoreCase("diamond")) {
            this.indexDiamondPosi = posi;
            this.selectedDiamond = this.product.multiDiamond.get(posi);
            // store the selected diamond on every diamond material of the product
            if (product.materialList != null && product.materialList.size() > 0) {
                for (int i = 0; i < product.materialList.size(); i++) {
                    if (this.product.materialList.get(i).type.equalsIgnoreCase("Diamond")) {
                        this.product.materialList.get(i).selectedDiamond = this.selectedDiamond;
                    }
                }
            }
            
            this.tvSelectedDiamond.setText(this.selectedDiamond);
            if (this.product.multiDiamond.size() <= 1) {
                this.iv_diamond.setVisibility(View.GONE);
            }
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else if (keyValue.equalsIgnoreCase("diamond_color")) {
            this.indexDiamondColorPosi = posi;
            this.selectedDiamondColor = this.product.multiDiamondColor.get(posi);
            // In individual color/clarity mode, the diamond value is color and clarity joined by
            // one space. For example, color "X" and clarity "Y" give "X Y". Otherwise the group
            // value is kept.
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                this.selectedDiamond = this.selectedDiamondColor + " " + this.selectedDiamondClarity;
            }
            
            // store the selected diamond color on every diamond material of the product
            if (product.materialList != null && product.materialList.size() > 0) {
                for (int i = 0; i < product.materialList.size(); i++) {
                    if (this.product.materialList.get(i).type.equalsIgnoreCase("Diamond")) {
                        this.product.materialList.get(i).selectedDiamond = this.selectedDiamond;
                        this.product.materialList.get(i).selectedDiamondColor = this.selectedDiamondColor;
                        this.product.materialList.get(i).selectedDiamondColorPosi = this.indexDiamondColorPosi;
                    }
                }
            }
            
            
            this.tvSelectedDiamondColor.setText(this.selectedDiamondColor);
            if (this.product.multiDiamondColor.size() <= 1) {
                this.iv_diamond_color.setVisibility(View.GONE);
            }
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else if (keyValue.equalsIgnoreCase("diamond_clarity")) {
            this.indexDiamondClarityPosi = posi;
            this.selectedDiamondClarity = this.product.multiDiamondClarity.get(posi);
            // Same combination as for color, so both picks keep selectedDiamond in step.
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                this.selectedDiamond = this.selectedDiamondColor + " " + this.selectedDiamondClarity;
            }
            // store the selected diamond clarity on every diamond material of the product
            if (product.materialList != null && product.materialList.size() > 0) {
                for (int i = 0; i < product.materialList.size(); i++) {
                    if (this.product.materialList.get(i).type.equalsIgnoreCase("Diamond")) {
                        this.product.materialList.get(i).selectedDiamond = this.selectedDiamond;
                        this.product.materialList.get(i).selectedDiamondClarity = this.selectedDiamondClarity;
                        this.product.materialList.get(i).selectedDiamondClarityPosi = this.indexDiamondClarityPosi;
                    }
                }
            }
            
            this.tvSelectedDiamondClarity.setText(this.selectedDiamondClarity);
            if (this.product.multiDiamondClarity.size() <= 1) {
                this.iv_clarity.setVisibility(View.GONE);
            }
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else if (keyValue.equalsIgnoreCase("piece")) {
            this.indexPiecePosi = posi;
            this.selectedPiece = this.product.multiPiece.get(posi);
            this.tvSelectedPiece.setText(this.selectedPiece);
            if (this.product.multiPiece.size() <= 1) {
                this.iv_piece.setVisibility(View.GONE);
            }
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else if (keyValue.equalsIgnoreCase("karat")) {
            this.isKaratChange = true;
            // These values are read before the karat switch is applied, so they hold the weights
            // and labour of the previous karat. An empty index or empty value skips the read and
            // keeps the field's earlier number. The index strings must parse as ints.
            if (!this.product.indexGrossWt.isEmpty() && !this.product.values.get(Integer.parseInt(this.product.indexGrossWt)).isEmpty())
                this.changedGrossWt = Double.parseDouble(TextUtil.getNumericString(this.product.values.get(Integer.parseInt(this.product.indexGrossWt))));
            if (!this.product.indexNetWt.isEmpty() && !this.product.values.get(Integer.parseInt(this.product.indexNetWt)).isEmpty())
                this.changedNetWt = Double.parseDouble(TextUtil.getNumericString(this.product.values.get(Integer.parseInt(this.product.indexNetWt))));
            if (!this.product.indexLabourCharges.isEmpty() && !this.product.values.get(Integer.parseInt(this.product.indexLabourCharges)).isEmpty())
                this.changedLabourCharges = Double.parseDouble(TextUtil.getNumericString(this.product.values.get(Integer.parseInt(this.product.indexLabourCharges))));
            this.indexKaratPosi = posi;
            this.selectedKarat = this.product.multiKarat.get(posi);
            this.tvSelectedKarat.setText(this.selectedKarat);
            if (this.product.multiKarat.size() <= 1)
                this.iv_karat.setVisibility(View.GONE);
            Log.d("karat----", selectedKarat);
            // multiKarat.get(posi) is the same value just stored in selectedKarat.
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.product.multiKarat.get(posi), this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else if (keyValue.equalsIgnoreCase("selectedSize")) {
            this.indexSizePosi = posi;
            // A negative position leaves the previous size and label unchanged, but indexSizePosi
            // still takes the negative value.
            if(posi>=0) {
                this.selectedSize = this.product.multiSize.get(posi);
                this.tvSelectedSize.setText(this.selectedSize);
                if (this.product.multiSize.size() <= 1) {
                    this.iv_size.setVisibility(View.GONE);
                }
            }
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        }  else if (keyValue.equalsIgnoreCase("tone")) {
            this.indexTonePosi = posi;
            this.selectedTone = this.product.multiTone.get(posi);
            this.tvSelectedTone.setText(this.selectedTone);
            if (this.product.multiTone.size() <= 1) {
                this.iv_tone.setVisibility(View.GONE);
            }
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else if (keyValue.equalsIgnoreCase("certificate")) {
            this.indexCertificationPosi = posi;
            this.selectedCertification = this.product.multiCertifications.get(posi);
            this.tvSelectedCerti.setText(this.selectedCertification);
            if (this.product.multiCertifications.size() <= 1) {
                this.iv_certification.setVisibility(View.GONE);
            }
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else if (keyValue.equalsIgnoreCase("hallmark")) {
            // Hallmark has no selector arrow, so nothing is hidden here.
            this.indexHallmarkPosi = posi;
            this.selectedHallmark = this.product.multiHallmarks.get(posi);
            this.tvSelectedHallmark.setText(this.selectedHallmark);
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        }  else if(keyValue.equalsIgnoreCase("cc")){
            // "cc" only updates the label; no selection state is stored for it.
            if (textView != null)
                textView.setText("" + list.get(posi));
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        } else {
            // Records both the position and the text, so the entry can be shown as selected again.
            this.customCatalogueList.get(index).catalguePosiList = posi;
            this.customCatalogueList.get(index).selectedCustomCatalgueValue = list.get(posi);
            if (textView != null)
                textView.setText("" + list.get(posi));
            Onchange_product_detail(this.product, this.selectedGross, this.selectedSize, this.selectedKarat, this.product.default_karat_id,
                    this.selectedDiamond, this.selectedCertification, this.selectedHallmark);
        }
        // Runs after every branch and before the stock check below.
        updateCatalogueList();
        // if show_unique_inventory_designs = yes & master = inventory_master
        if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && this.whichMaster.equalsIgnoreCase("inventory_master")) {
            // The available count is limited only for unique inventory designs from
            // inventory_master. It depends on gross, karat, size and tone, but not on diamond or
            // certificate.
            int qty = getAvlCount(this.selectedGross, this.selectedKarat, this.selectedSize, this.selectedTone);
            if (qty > 0) {
                // The quantity input is then held between min_order_quantity and the available
                // count. min_order_quantity must parse as an int.
                ProductQtyInputFilter myFilter = new ProductQtyInputFilter(Integer.parseInt(product.min_order_quantity), qty, true);
                subProduct_etQuantity.setFilters(new InputFilter[]{myFilter});
                tv_avl_qty.setVisibility(View.VISIBLE);
                tv_avl_qty.setText("Available Qty: " + qty);
                // An entered quantity above stock is reduced to the stock, in both the field and
                // the text. For example, 5 entered with 3 available becomes 3. The text must parse
                // as an int.
                if (Integer.parseInt(this.subProduct_etQuantity.getText().toString()) > qty) {
                    this.subProduct_quantity = qty;
                    this.subProduct_etQuantity.setText("" + qty);
                }
            } else {
                // With no stock the label is hidden, but a filter set by an earlier pick stays on
                // the input.
                tv_avl_qty.setVisibility(View.GONE);
            }
        } else {
            tv_avl_qty.setVisibility(View.GONE);
        }
    }


    /**
     * The previous values are reset from the product defaults on every call, so each comparison is
     * against the defaults rather than the last selection. Empty numeric inputs count as 0.
     * karatId holds the parsed grossWeight and selectedSizValue the parsed karat.
     */
    public void Onchange_product_detail(Products product, String grossWeight, String size, String karat, String goldAdjustRate, String diamondId, String certificateRateId, String hallmarkRateId) {

        String changedGrossWt = grossWeight;
        previousGross = product.default_gross_wt;
        previousNet = product.default_net_wt;
        previousKarat = product.default_karat_id;
        previousSize = product.default_size_id;
        previousDiamond = product.default_diamond_id;
        // Only materials marked "Yes" count. They are taken out of the gross here and added back
        // in changeGrossWt.
        double totalMatWt = 0;
        if (product.materialList != null) {
            for (int m = 0; m < product.materialList.size(); m++) {
                if (product.materialList.get(m).mat_affects_wt.equalsIgnoreCase("Yes")) {
                    totalMatWt += pd(product.materialList.get(m).weight);
                }
            }
        }

        double selectedSizValue = 0;

        double karatIdOf = 0;
        double previousKaratId = 0;
        double karatId = 0;
        double selectedSizeValue = 0;

        if (previousSize.isEmpty()) {
            previousSize = "0";
        }

        if (!karat.isEmpty()) {
            selectedSizValue = Double.parseDouble(TextUtil.getNumericString(karat));
        } else {
            selectedSizValue = 0;
        }

        if (!previousKarat.isEmpty()) {
            previousKaratId = Double.parseDouble(TextUtil.getNumericString(previousKarat));
        } else {
            previousKaratId = 0;
        }

        if (!goldAdjustRate.isEmpty()) {
            karatIdOf = Double.parseDouble(TextUtil.getNumericString(goldAdjustRate));
        } else {
            karatIdOf = 0;
        }


        if (!grossWeight.isEmpty()) {
            karatId = Double.parseDouble(TextUtil.getNumericString(grossWeight));
        } else {
            karatId = 0;
        }

        if (!size.isEmpty()) {
            selectedSizeValue = Double.parseDouble(TextUtil.getNumericString(size));
        } else {
            selectedSizeValue = 0;
        }

        double earGrossWt;
        // A selected gross above 0 is reduced by the weight-bearing materials to get metal weight.
        // Otherwise the default net weight is used.
        if (Double.parseDouble(TextUtil.getNumericString(selectedGross)) > 0) {
            earGrossWt = (Double.parseDouble(TextUtil.getNumericString(selectedGross)) - totalMatWt);
        } else {
            earGrossWt = Double.parseDouble(TextUtil.getNumericString(previousNet));
        }

        // Only the first size whose name matches, ignoring case, sets the MOQ. The listener is
        // told only when one is registered.
        if (SingletonClass.getinstance().settings.get("change_moq_based_on_size").equalsIgnoreCase("Yes") && product.sizeMoqList != null) {
            for (int i = 0; i < product.sizeMoqList.size(); i++) {
                if (product.sizeMoqList.get(i).size_name.equalsIgnoreCase(size)) {
                    if (fullScreenFragment.onProductMoqChangeListener != null) {
                        fullScreenFragment.onProductMoqChangeListener.onProductMoqChangeL(product.sizeMoqList.get(i).moq);
                    }
                    break;
                }


            }
        }
        if (SingletonClass.getinstance().settings.get("change_labour_based_on_size").equalsIgnoreCase("Yes") && product.sizeLabourList != null) {

            for (int i = 0; i < product.sizeLabourList.size(); i++) {
                if (product.sizeLabourList.get(i).size_name.equalsIgnoreCase(size)) {
                    // This overwrites the rate of the first labour entry on the product itself, so
                    // later labour totals use it.
                    product.multiLabour.get(0).rate = product.sizeLabourList.get(i).labour;
                    break;
                }
            }
        }


        // Nothing differs from the defaults, so the labels are reset. Outside the cart, the
        // weights are still recomputed from the parsed gross.
        if (previousGross.equalsIgnoreCase(grossWeight) && previousKarat.equalsIgnoreCase(karat) && previousSize.equalsIgnoreCase(size) && previousDiamond.equalsIgnoreCase(diamondId) && product.default_certi_id.equalsIgnoreCase(certificateRateId) && product.default_hallmark_id.equalsIgnoreCase(hallmarkRateId))
        {

            setupLabelValuesData(product, "", "", "", "", "", "", "", "", "");
            if (!isFromCart) {
                selectedKarat = karat;
                changeGrossWt(product, earGrossWt, size, karat, diamondId, karatId + "");
            }
        } else {


            if (!karat.isEmpty()) {


                if (previousGross.equalsIgnoreCase(grossWeight) && previousKarat.equalsIgnoreCase(karat) && size.isEmpty() && diamondId.isEmpty() && product.default_certi_id.equalsIgnoreCase(certificateRateId) && product.default_hallmark_id.equalsIgnoreCase(hallmarkRateId)) {
                    setupLabelValuesData(product, "", "", "", "", "", "", "", "", "");

                } else if (previousGross.equalsIgnoreCase(grossWeight) && previousKarat.equalsIgnoreCase(karat) && diamondId.isEmpty() == false) {

                    // Only the diamond changed. The gross string is replaced by its parsed number,
                    // so "5.250" becomes "5.25".
                    changedGrossWt = karatId + "";

                } else if (previousKaratId < selectedSizValue && selectedSizValue != karatIdOf) {
                    Log.d("karat00011", goldAdjustRate);
                    for (int i = 0; i < product.multiKaratChangesRates.size(); i++) {
                        {
                            if (product.multiKaratChangesRates != null) {
                                if (product.multiKaratChangesRates.get(i).karat_from_name.equalsIgnoreCase(previousKarat) && product.multiKaratChangesRates.get(i).karat_name.equalsIgnoreCase(karat)) {

                                    earGrossWt = earGrossWt + (Double.parseDouble(TextUtil.getNumericString(product.multiKaratChangesRates.get(i).rate)) / 100) * earGrossWt;
                                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                                }
                            }
                        }
                    }

                } else if (previousGross.equalsIgnoreCase(grossWeight) && selectedSizValue == karatIdOf) {
                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                } else {
                    // When updating a cart line or changing karat, the matching pair's percent is
                    // taken off instead. For example, 10 g at 5 percent gives 9.5 g.
                    if (mode.equals("UpdateCart")) {

                        for (int i = 0; i < product.multiKaratChangesRates.size(); i++) {
                            if (product.multiKaratChangesRates != null) {
                                if (product.multiKaratChangesRates.get(i).karat_from_name.equalsIgnoreCase(previousKarat) && product.multiKaratChangesRates.get(i).karat_name.equalsIgnoreCase(karat)) {

                                    earGrossWt = earGrossWt - (Double.parseDouble(TextUtil.getNumericString(product.multiKaratChangesRates.get(i).rate)) / 100) * earGrossWt;
                                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                                }
                            }


                        }

                    } else if (isKaratChange) {
                        for (int i = 0; i < product.multiKaratChangesRates.size(); i++) {
                            if (product.multiKaratChangesRates != null) {
                                if (product.multiKaratChangesRates.get(i).karat_from_name.equalsIgnoreCase(previousKarat) && product.multiKaratChangesRates.get(i).karat_name.equalsIgnoreCase(karat)) {

                                    earGrossWt = earGrossWt - (Double.parseDouble(TextUtil.getNumericString(product.multiKaratChangesRates.get(i).rate)) / 100) * earGrossWt;
                                    earGrossWt = new BigDecimal(earGrossWt).doubleValue();
                                }
                            }


                        }
                    }


                }
                selectedKarat = karat;
            }


            Log.d("sam - defaultNetWt", String.valueOf(earGrossWt));
            // This local shadows the field of the same name. The field is set only in
            // changeGrossWt.
            double changedNetWt = earGrossWt;
            if (SingletonClass.getinstance().settings.get("size_change_wt_on").equalsIgnoreCase("calculation")) {
                if (product.sizeCalculationType != null && product.sizeCalculationType.equalsIgnoreCase("proportionate")) {
                    if (SingletonClass.getinstance().settings.get("size_diameter_based_wt_change").equalsIgnoreCase("Yes")) {
                        if (product.diameterForSizesList != null && product.diameterForSizesList.size() > 0) {
                            double selctedDiamtr = 0, prevDiamtr = 0;
                            for (int i = 0; i < product.diameterForSizesList.size(); i++) {
                                if (product.diameterForSizesList.get(i).size.equalsIgnoreCase(size)) {
                                    if (!product.diameterForSizesList.get(i).diameter.equalsIgnoreCase("")) {
                                        selctedDiamtr = pd(product.diameterForSizesList.get(i).diameter);
                                    }
                                    break;
                                }
                            }
                            for (int i = 0; i < product.diameterForSizesList.size(); i++) {
                                if (product.diameterForSizesList.get(i).size.equalsIgnoreCase(previousSize)) {
                                    prevDiamtr = pd(product.diameterForSizesList.get(i).diameter);
                                    break;


                                }
                            }

                            // The weight scales with diameter. For example, 10 g going from
                            // diameter 50 to 55 gives 11 g.
                            changedNetWt = (selctedDiamtr * earGrossWt) / prevDiamtr;
                            changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                        }

                    } else {
                        // The weight scales with the size number. For example, 10 g going from
                        // size 10 to 12 gives 12 g. A previous size of 0 leaves the weight
                        // unchanged.
                        if (!previousSize.isEmpty() && Double.parseDouble(TextUtil.getNumericString(previousSize)) != 0) {
                            changedNetWt = (selectedSizeValue * earGrossWt) / Double.parseDouble(TextUtil.getNumericString(previousSize));
                            changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                        }
                    }

                } else {
                    if (!size.isEmpty()) {
                        double sizeVal = Double.parseDouble(TextUtil.getNumericString(size));
                        double prevSizeVal = Double.parseDouble(TextUtil.getNumericString(previousSize));
                        if (previousGross.equalsIgnoreCase(changedGrossWt) && previousSize.equalsIgnoreCase(size) && karat.isEmpty() && diamondId.isEmpty()) {

                            setupLabelValuesData(product, "", "", "", "", "", "", "", "", "");

                        } else if (previousGross.equalsIgnoreCase(changedGrossWt) && previousSize.equalsIgnoreCase(size) && diamondId.isEmpty() == false) {

                            changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                            changedGrossWt = karatId + "";


                        } else if (prevSizeVal < sizeVal) {
                            // size difference in tenths, reduced to whole steps when it is a whole number
                            int exponent = (int) Math.round((sizeVal - prevSizeVal) * 10);
                            String a = exponent + "";
                            if (a != null && a.charAt(a.length() - 1) == '0') {
                                // Steps are counted in tenths of a size. A count ending in 0 is a
                                // whole number of sizes and becomes whole steps: size 7 to 8 gives
                                // 10, then 1 step, while 7 to 7.5 stays 5 steps.
                                exponent = Integer.parseInt(Integer.toString(exponent / 10));
                            }

                            if (product.multiSizeRates.get(1) != null && !product.multiSizeRates.get(1).isEmpty()) {

                                incDescValue = Double.parseDouble(TextUtil.getNumericString(product.multiSizeRates.get(1)));
                                // Index 1 of multiSizeRates is the increase percent per step. For
                                // example, 10 g at 2 percent over 1 step gives 10.2 g. An empty
                                // rate leaves the weight unchanged.
                                changedNetWt = earGrossWt + ((earGrossWt * incDescValue) / 100) * exponent;
                                changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                            }
                        } else {
                            // Equal sizes also reach this branch when the earlier checks fail. The
                            // count is then 0, so the weight does not change.
                            int exponent = (int) Math.round((prevSizeVal - sizeVal) * 10);


                            String a = exponent + "";
                            if (a != null && a.charAt(a.length() - 1) == '0') {
                                exponent = Integer.parseInt(Integer.toString(exponent / 10));
                            }
                            // Index 0 holds the decrease percent per step. For example, 10 g at 2
                            // percent over 3 steps gives 9.4 g.
                            if (product.multiSizeRates.get(0) != null && !product.multiSizeRates.get(0).isEmpty()) {

                                incDescValue = Double.parseDouble(TextUtil.getNumericString(product.multiSizeRates.get(0)));
                                changedNetWt = earGrossWt - (((earGrossWt * incDescValue) / 100) * exponent);
                                changedNetWt = new BigDecimal(changedNetWt).doubleValue();
                            }
                            selectedSize = size;
                        }
                    }
                }
            }
            else if(SingletonClass.getinstance().settings.get("size_change_wt_on").equalsIgnoreCase("value")){
                // Both gross and net are taken from the listed weight of the first size whose name
                // matches. With no match, both keep their earlier values.
                if(product.sizeWeightList!=null) {
                    for (int i = 0; i < product.sizeWeightList.size(); i++) {
                        if (product.sizeWeightList.get(i).size_name.equalsIgnoreCase(size)) {
                            changedGrossWt = product.sizeWeightList.get(i).weight;
                            changedNetWt = pd(changedGrossWt);
                            break;
                        }
                    }
                }
            }

            // The lookup is nested by gross, karat, size and tone. Any missing key throws
            // JSONException, which is logged, and the weights computed above are kept.
            if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {
                try {
                    JSONObject jsonSelection = product.JSONData.getJSONObject("selection_multiple_inventory");
                    JSONObject jsonObject = jsonSelection.getJSONObject(selectedGross).getJSONObject(selectedKarat).getJSONObject(selectedSize).getJSONObject(selectedTone);
                    changedGrossWt = jsonObject.getString("max_gross_wt");
                    changedNetWt = Double.parseDouble(jsonObject.getString("max_net_wt"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // selectedKarat equals karat unless karat was empty. In that case it keeps the earlier
            // selection.
            changeGrossWt(product, changedNetWt, size, selectedKarat, diamondId, changedGrossWt);
        }
    }

    /**
     * Gross is the net weight, formatted to gwt_decimal_count decimals, plus the weight-bearing
     * materials. For example, net 4.57 with 0.3 g of material gives 4.87 g.
     */
    public void changeGrossWt(Products product, double changedNetWt, String size, String karat, String diamondId, String changedGrossWt) {
        double changedNetWtNew = changedNetWt;
        double changedGrossWtNew = Double.parseDouble(TextUtil.getNumericString(changedGrossWt));

        double totalMatWt = 0;
        if (product.materialList != null) {
            for (int m = 0; m < product.materialList.size(); m++) {
                if (product.materialList.get(m).mat_affects_wt.equalsIgnoreCase("Yes")) {
                    totalMatWt += pd(product.materialList.get(m).weight);
                }
            }
        }
        BigDecimal a = new BigDecimal(JfNumberFormatter.decimalFormat(String.valueOf(changedNetWtNew), SingletonClass.getinstance().settings.get("gwt_decimal_count")));
        BigDecimal b = new BigDecimal(totalMatWt);
        double c = a.add(b).doubleValue();
        changedGrossWtNew = new BigDecimal(c).doubleValue();
        // A listed karat weight replaces the computed gross, and net becomes that gross minus
        // material weight.
        if (SingletonClass.getinstance().settings.get("karat_change_wt_on").equalsIgnoreCase("value") && product.karatWeightList != null) {
            for (Products.WeightKaratVise karatVise : product.karatWeightList) {
                if (karatVise.name.equalsIgnoreCase(karat)) {
                    double addWt = Double.parseDouble(TextUtil.getNumericString(karatVise.weight));
                    if (SingletonClass.getinstance().settings.get("size_diameter_based_wt_change").equalsIgnoreCase("Yes")) {
                        // The listed weight is per default_size_divider and is rescaled to the
                        // chosen size's diameter. For example, 6 g with divider 60 at diameter 65
                        // gives 6.5 g. A size not in the list keeps the divider, so the weight is
                        // unchanged.
                        double perUnitWt = addWt / Double.parseDouble(TextUtil.getNumericString(product.default_size_divider));
                        double pdDiamtr = Double.parseDouble(TextUtil.getNumericString(product.default_size_divider));
                        for (Products.DiameterForSize diameterForSize : product.diameterForSizesList) {
                            if (diameterForSize.size.equalsIgnoreCase(size)) {
                                pdDiamtr = Double.parseDouble(TextUtil.getNumericString(diameterForSize.diameter));
                            }
                        }
                        addWt = perUnitWt * pdDiamtr;
                    }
                    changedNetWtNew = Double.parseDouble(JfNumberFormatter.decimalFormat(addWt - totalMatWt, SingletonClass.getinstance().settings.get("gwt_decimal_count")));
                    changedGrossWtNew = Double.parseDouble(JfNumberFormatter.decimalFormat(addWt, SingletonClass.getinstance().settings.get("gwt_decimal_count")));

                    break;
                }
            }
        }
        this.changedNetWt = changedNetWtNew;
        this.changedGrossWt = changedGrossWtNew;
        // The label shows selectedGross, not the gross computed above.
        tvSelectedGrossWt.setText(selectedGross);
        changeLabourRate(product, changedNetWtNew, changedGrossWtNew, size, karat, diamondId);

    }

    public void changeLabourRate(Products product, double changedNetWt, double changedGrossWt, String size, String karat, String diamondId) {
        String grossWt = changedGrossWt + "";
        String netWt = changedNetWt + "";
        double totalLabour = showLabourTotal(product, grossWt, netWt);
        // The labour total is rounded to a whole amount. For example, 123.5 becomes 124.
        totalLabour = Math.round(totalLabour);
        changeGoldRate(product, changedNetWt, changedGrossWt, size, totalLabour, karat, diamondId);
    }

    /**
     * Gold total is weight times the rate of the first karat that matches, ignoring case. Net
     * weight is used unless calc_karat_amt_on is "1", in which case gross is used. For example,
     * 4.5 g at 6000 gives 27000.
     */
    public void changeGoldRate(Products product, double changedNetWt, double changedGrossWt, String size, double labourTotal, String karat, String diamondId) {
        boolean changedRate = false;
        double goldTotal = 0;
        if (product.multiKaratRates != null && product.multiKaratRates.size() > 0) {
            for (int i = 0; i < product.multiKaratRates.size(); i++) {
                if (karat.equalsIgnoreCase(product.multiKaratRates.get(i).karat_value)) {
                    double karatRate = Double.parseDouble(TextUtil.getNumericString(product.multiKaratRates.get(i).rate));
                    double defaultNetWt = changedNetWt;
                    if (SingletonClass.getinstance().settings.get("calc_karat_amt_on").equalsIgnoreCase("1"))
                        defaultNetWt = changedGrossWt;

                    goldTotal = defaultNetWt * karatRate;
                    changedRate = true;

                    makeDiamondRateTotalList(product, changedGrossWt, changedNetWt, goldTotal, labourTotal, karatRate, size, karat, diamondId);
                    break;
                }
            }
        }

        if (!changedRate) {
            // no rate for the selected karat: gold total and karat rate stay zero
            double karatRate = 0;
            goldTotal = 0;
            makeDiamondRateTotalList(product, changedGrossWt, changedNetWt, goldTotal, labourTotal, karatRate, size, karat, diamondId);

        }
    }


    /**
     * Builds per-diamond rate and amount lists, then shows the material sheet and recalculates the
     * total. Both lists stay null when the product has no multiDiamond or groupedMaterialList
     * entries, and null is passed on as is.
     */
    public void makeDiamondRateTotalList(Products product, double eqiGrossWeightVal, double eqiGoldRateText, double eqiTotalStoneChg, double eqiTotalMaking, double totalLabourCharge, String sizePosition, String qtyPosition, String changedDiamond) {
        ArrayList<String> diamondRateTotalList = null;
        ArrayList<String> diamondRateList = null;
        if (product.multiDiamond != null && product.multiDiamond.size() > 0 && product.groupedMaterialList != null && product.groupedMaterialList.size() > 0) {
            diamondRateTotalList = new ArrayList<>();
            diamondRateList = new ArrayList<>();
            for (int j = 0; j < product.groupedMaterialList.size(); j++) {
                if (product.groupedMaterialList.get(j) != null) {
                    for (int k = 0; k < product.groupedMaterialList.get(j).size(); k++) {
                        if (product.groupedMaterialList.get(j).get(k).type.equalsIgnoreCase("diamond")) {
                            double diamond_weight = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(j).get(k).cts));
                            if (product.groupedMaterialList.get(j).get(k).multiDiamondRates != null && product.groupedMaterialList.get(j).get(k).multiDiamondRates.size() > 0) {
                                for (int dm = 0; dm < product.groupedMaterialList.get(j).get(k).multiDiamondRates.size(); dm++) {
                                    Log.wtf("!!!changedDiamond", "changedDiamond= " + changedDiamond);
                                    // Only the rate whose name matches changedDiamond is used, so
                                    // a null changedDiamond adds nothing for diamonds that have
                                    // rates. If several names match, each adds its own entry.
                                    if (changedDiamond != null && changedDiamond.equalsIgnoreCase(product.groupedMaterialList.get(j).get(k).multiDiamondRates.get(dm).name)) {
                                        double diamond_rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(j).get(k).multiDiamondRates.get(dm).rate));
                                        // The amount is rate times carats, e.g. 50000 × 0.25 =
                                        // 12500.0. It is kept unformatted, while the rate itself
                                        // is shown to 2 decimals.
                                        String diamondTotal = diamond_rate * diamond_weight + "";
                                        product.groupedMaterialList.get(j).get(k).total = diamond_rate * diamond_weight + Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(j).get(k).other_charges)) + "";
                                        String diamond_rate_ = JfNumberFormatter.decimalFormat(String.valueOf(diamond_rate), "2") + "";
                                        diamondRateList.add(diamond_rate_);
                                        diamondRateTotalList.add(diamondTotal);
                                    }
                                }
                            } else {
                                // A diamond with no rate options still adds a "0.0" pair, so every
                                // such diamond gets an entry in both lists.
                                String diamond_rate = "0.0";
                                String grmTotal = "0.0";
                                diamondRateList.add(diamond_rate);
                                diamondRateTotalList.add(grmTotal);
                            }
                        }

                    }
                }
            }
        }
        showMaterialBottomSheet(product, "", diamondRateList, diamondRateTotalList, "", "",
                eqiGrossWeightVal, eqiGoldRateText, totalLabourCharge + "", eqiTotalStoneChg, 0.0, sizePosition, eqiTotalMaking, qtyPosition);
        // Material total starts at 0.0 here; reCalculateTotalCost adds the materialList totals to
        // it.
        reCalculateTotalCost(product, eqiGrossWeightVal, eqiGoldRateText, totalLabourCharge + "", eqiTotalStoneChg, 0.0, sizePosition, eqiTotalMaking, qtyPosition);
    }

    /**
     * Cost is built in a fixed order: materials, stones, labour, certification, hallmarking, then
     * MRP markup, then taxes. Moving a step changes which charges later percentages apply to.
     */
    public void reCalculateTotalCost(Products product, double eqiGrossWeightVal, double eqiGoldRateText,
                                     String totalLailqty, double eqiTotalStoneChg, double materialTotal
            , String position, double totalMaking, String qtyPosition) {
        if (product.materialList != null) {
            for (int i = 0; i < product.materialList.size(); i++) {
                materialTotal += pd(product.materialList.get(i).total);
            }
        }
        // Falls back to the computed labour total when no making charge was given
        double labourTotal = Math.round(totalMaking == 0.0 ? showLabourTotal(product, "", "") : totalMaking);
        double grand_total = materialTotal + eqiTotalStoneChg + labourTotal;
        String certification = "";
        if (hasCertificationSelection) {
            if (product.multiCertificationRates != null && !product.multiCertificationRates.isEmpty()) {
                for (int j = 0; j < product.multiCertificationRates.size(); j++) {

                    if (selectedCertification.equalsIgnoreCase(product.multiCertificationRates.get(j).name)) {
                        String certTotal = product.multiCertificationRates.get(j).rate;
                        double cert_calc_type;
                        // Calc type "1" charges per carat, e.g. 500 × 0.8 = 400. Any other type
                        // charges the flat rate.
                        if (product.multiCertificationRates.get(j).certification_calc_type.equalsIgnoreCase("1")) {
                            cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(j).cts));
                        } else {
                            cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal));
                        }
                        certification = cert_calc_type + "";
                        // Every matching name adds its charge, but certification keeps only the
                        // last one.
                        grand_total = grand_total + cert_calc_type;
                    }

                }
            }
        } else {
            // With no user choice, the product's default certification is priced and also stored
            // as selectedCertification.
            for (int j = 0; j < product.multiCertificationRates.size(); j++) {
                if (product.default_certi_id.equalsIgnoreCase(product.multiCertificationRates.get(j).name)) {
                    String certTotal = product.multiCertificationRates.get(j).rate;
                    double cert_calc_type;
                    if (product.multiCertificationRates.get(j).certification_calc_type.equalsIgnoreCase("1")) {
                        cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(j).cts));
                    } else {
                        cert_calc_type = Double.parseDouble(TextUtil.getNumericString(certTotal));
                    }
                    selectedCertification = product.default_certi_id;
                    certification = cert_calc_type + "";
                    grand_total = grand_total + cert_calc_type;
                }
            }

        }
        String hallCharge = "";
        if (hasHallmarkingSelection) {
            if (product.multiHallmarkingRates != null && !product.multiHallmarkingRates.isEmpty()) {
                for (int j = 0; j < product.multiHallmarkingRates.size(); j++) {

                    if (selectedHallmark.equalsIgnoreCase(product.multiHallmarkingRates.get(j).name)) {
                        // Hallmarking is rate times default_piece_id, so an empty piece id gives a
                        // charge of 0.
                        double hall_calc_type = Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(j).rate)) * Double
                                .parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));

                        grand_total = grand_total + hall_calc_type;
                        hallCharge = hall_calc_type + "";
                    }
                }
            }
        } else {
            for (int j = 0; j < product.multiHallmarkingRates.size(); j++) {
                if (product.default_hallmark_id.equalsIgnoreCase(product.multiHallmarkingRates.get(j).name)) {
                    double hall_calc_type = Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(j).rate))
                            * Double.parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));
                    grand_total = grand_total + hall_calc_type;
                    hallCharge = hall_calc_type + "";
                    // The default hallmark becomes the selection, as with certification.
                    selectedHallmark = product.default_hallmark_id;
                }
            }

        }
        if (SingletonClass.getinstance().display_type.equalsIgnoreCase("mrp")) {
            // An empty or "0" markup leaves the total unchanged. Otherwise, e.g., 10% on 10000
            // gives 11000.
            if (!SingletonClass.getinstance().mrp_mark_up_per.isEmpty() && !SingletonClass.getinstance().mrp_mark_up_per.equalsIgnoreCase("0")) {
                double diff = pd(SingletonClass.getinstance().mrp_mark_up_per) * grand_total / 100;
                grand_total = grand_total + diff;
            }
        }


        ArrayList<String> taxAmountList = new ArrayList<>();
        if (product.multiTaxes != null && !product.multiTaxes.isEmpty()) {
            for (int i = 0; i < product.multiTaxes.size(); i++) {
                double tax_per = Double.parseDouble(TextUtil.getNumericString(product.multiTaxes.get(i).tax_percentage));
                // Taxes compound: each one is taken on a total that already includes the earlier
                // taxes. For example, two 3% taxes on 10000 give 300 and then 309, for 10609.
                double total_amt = tax_per * grand_total / 100;
                taxAmountList.add(total_amt + "");
                grand_total += total_amt;
            }
        }
        showOtherChargesTotal(product, certification, hallCharge, taxAmountList);
        setupLabelValuesData(product, eqiGrossWeightVal + "", eqiGoldRateText + "", totalLailqty + "", eqiTotalStoneChg + "", grand_total + "", position, labourTotal + "", qtyPosition, certification);
    }
    /**
     * Rebuilds the label/value rows in productDetails from product.labels and product.values,
     * which are read at the same index. The passed-in gross, rates and amounts replace the
     * product's stored values only when gross, nettRate, newAmount and amount are all non-empty.
     * Otherwise the stored values are shown and the total is computed from the product's
     * materials, labour, karat rates, extras and taxes.
     */
    private void setupLabelValuesData(final Products product, final String gross, final String nettRate, final String leastRate, final String newAmount, final String amount, String size, String pieces, String karat, String tone) {

        try {

            Log.d("RELOAD-"+productId, "reload setupLabelValuesData");
            // Clearing first keeps repeated reloads from stacking duplicate rows.
            productDetails.removeAllViews();

            for (int i = 0; i < product.values.size(); i++) {

                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setId(findId());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(1f);
                // Padding is in pixels, tighter in landscape.
                if (ViewUtil.init().isLandScapeMode(getActivity())) {
                    linearLayout.setPadding(5, 10, 5, 10);
                } else {
                    linearLayout.setPadding(15, 15, 15, 15);
                }

                final TextView label = new TextView(getActivity());
                final TextView value = new TextView(getActivity());
                label.setId(findId());
                // Width 0 with weight 0.5 against a weight sum of 1 splits each row evenly between
                // label and value.
                TableRow.LayoutParams llp = new TableRow.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
                label.setLayoutParams(llp);
                label.setPadding(5, 5, 5, 5);
                label.setGravity(Gravity.START);
                label.setTextAppearance(getActivity(), R.style.bold_label);
                label.setId(i);
                label.setTextColor(JfColors.get("fullscreen_label_color"));
                // Tags carry the design master id so a product's label and value views can be
                // found by tag.
                label.setTag("label" + product.designMasterId);
                // The total cost row's label goes to the large total area instead of the row, and
                // only when show_total_amt is "1". Other labels are added to their row only when
                // indexTotalCost is non-null.
                if (product.indexTotalCost!=null){
                    if (!product.indexTotalCost.isEmpty()&& i == Integer.parseInt(product.indexTotalCost)) {
                        if( SingletonClass.getinstance().show_total_amt.equalsIgnoreCase("1")){
                            tvTotalAmount.setVisibility(View.VISIBLE);
                            totalAmount.setVisibility(View.VISIBLE);
                            line_grand_total.setVisibility(View.VISIBLE);
                            tvTotalAmount.setText(product.labels.get(i));
                            tvTotalAmount.setTextColor(JfColors.get("fullscreen_value_color"));
                            totalAmount.setTextColor(JfColors.get("fullscreen_value_color"));

                        }
                    }else {
                        label.setText(product.labels.get(i));
                        linearLayout.addView(label);

                    }

                }



                value.setLayoutParams(new TableRow.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
                value.setPadding(5, 5, 5, 5);
                value.setGravity(Gravity.END);
                value.setId(findId());
                value.setTextColor(JfColors.get("fullscreen_value_color"));
                value.setTag("value" + product.designMasterId);

                if (!product.values.get(i).equals(null) && !product.values.get(i).equals("") && !product.values.get(i).isEmpty()) {
                    // When calc_total_cost_on_app is "No", the total shown is the product's stored
                    // value instead of a computed one.
                    boolean hide_total_cost = SingletonClass.getinstance().settings.get("calc_total_cost_on_app").equalsIgnoreCase("No");

                    // the values passed in take precedence over the product's own values
                    if (gross.length() > 0 && nettRate.length() > 0 && newAmount.length() > 0 && amount.length() > 0) {
                        // The index fields are strings parsed on every row, so each must hold a
                        // valid integer or be empty.
                        if (!product.indexGrossWt.isEmpty() && i == Integer.parseInt(product.indexGrossWt)) {
                           if (gross.isEmpty()){
                               value.setText("");

                           }else {
                               calculatedGrossWt = JfNumberFormatter.decimalFormat(gross,SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                               if (SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app").equalsIgnoreCase("Yes")) {
                                   calculatedGrossWt = calculatedGrossWt + SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app_value");
                               }
                               value.setText(calculatedGrossWt);
                           }
                            // Listeners receive the displayed text, including any unit suffix.
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",value.getText().toString());
                            }
                            // Both references point at this row's view so the quantity-based
                            // weight code in the finally block can rewrite it.
                            tvgrosswt_arihanth =value;
                            tvgrosswt_oro = value;
                            linearLayout.addView(value);
                        } else if (!product.indexNetWt.isEmpty() && i == Integer.parseInt(product.indexNetWt)) {
                            if (nettRate.isEmpty()){
                                value.setText("");
                            }else {
                                calculatedNetWt = JfNumberFormatter.decimalFormat(nettRate,SingletonClass.getinstance().settings.get("nwt_decimal_count"));
                                if (SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app").equalsIgnoreCase("Yes")) {
                                    calculatedNetWt = calculatedNetWt + SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app_value");
                                }
                                value.setText(calculatedNetWt);
                            }
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("nwt",value.getText().toString());
                            }
                            tv_netwt_oro = value;
                            linearLayout.addView(value);

                        } else if (!product.indexKaratRate.isEmpty() && i == Integer.parseInt(product.indexKaratRate)) {
                            if (leastRate.isEmpty()){
                                value.setText("");
                            }else {
                                // The rate is rounded to a whole number before money formatting.
                                // For example, 1234.56 shows as 1235.
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(leastRate)))));
                            }

                            linearLayout.addView(value);

                        } else if (!product.indexKarat.isEmpty() && i == Integer.parseInt(product.indexKarat)) {
                            if (karat.isEmpty()){
                                value.setText("");
                            }else {
                                if (SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app").equalsIgnoreCase("Yes")) {
                                    karat = karat + SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app_value");
                                }
                                value.setText(karat+"");
                            }

                            linearLayout.addView(value);

                        } else if (!product.indexMaterialPercent.isEmpty() && i == Integer.parseInt(product.indexMaterialPercent)) {
                            if (gross.isEmpty() || nettRate.isEmpty()) {
                                value.setText("");
                            }  else{
                                // Material percent is (gross − net) / gross × 100, rounded up. For
                                // example, gross 10 and net 8.75 give 12.5, shown as 13. A zero
                                // gross gives a non-finite double rather than an exception.
                                double gross_wt = Double.parseDouble(TextUtil.getNumericString(gross));
                                double part = gross_wt - Double.parseDouble(TextUtil.getNumericString(nettRate));
                                double is_perc = part / gross_wt * 100;
                                String precentage = JfNumberFormatter.decimalFormat(Math.ceil(is_perc),"2");
                                value.setText(precentage);
                            }
                            linearLayout.addView(value);

                        }
                        else if (!product.indexSize.isEmpty() && i == Integer.parseInt(product.indexSize)) {
                            // selectedSize always tracks what is shown, falling back to the
                            // product's own size. It is later used as a key into the inventory
                            // selection JSON.
                            if (size.isEmpty()) {
                                value.setText("" + product.values.get(i));
                                selectedSize = product.values.get(i);
                            } else {
                                selectedSize = size;
                                value.setText("" + size);
                            }

                            linearLayout.addView(value);

                        }
                        else if (!product.indexWeightVariant.isEmpty() && i == Integer.parseInt(product.indexWeightVariant)) {

                            selectedWeightVariant = JfNumberFormatter.decimalFormat(gross, SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                            value.setText(selectedWeightVariant);
                            linearLayout.addView(value);

                        }  else if (!product.indexLength.isEmpty() && i == Integer.parseInt(product.indexLength)) {
                            // The first custom catalogue entry with this short code wins. If there
                            // is none, the value view is still added with no text.
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_(inches)")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);

                        } else if (!product.indexLengthPreference.isEmpty() && i == Integer.parseInt(product.indexLengthPreference)) {
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_preference")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLabourCharges.isEmpty() && i == Integer.parseInt(product.indexLabourCharges)) {
                            if (karat.isEmpty()){
                                value.setText("");
                            }else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(pieces)))));
                            }

                            linearLayout.addView(value);

                        }
                        else if (!product.indexGoldCharges.isEmpty() && i == Integer.parseInt(product.indexGoldCharges)) {
                            if (karat.isEmpty()){
                                value.setText("");
                            }else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(newAmount)))));
                            }

                            linearLayout.addView(value);

                        }
                        else if (product.indexTotalCost!=null&&!product.indexTotalCost.isEmpty()&& i == Integer.parseInt(product.indexTotalCost)) {

                            if (!hide_total_cost){
                                // Rounded to whole units before any MRP discount. For example,
                                // 1234.5 becomes 1235.
                                double total_amount = Math.round(Double.parseDouble(TextUtil.getNumericString(amount)));
                                changedAmount = TextUtil.getNumericString(total_amount+"");

                                // A non-empty MRP discount list replaces the total with the
                                // discounted float from calculateMRPDiscountTotal. changedAmount
                                // then holds that float's string form.
                                if (product.productMRPDiscount != null) {
                                    if (!product.productMRPDiscount.isEmpty() && product.productMRPDiscount.size() != 0) {
                                        float total_amount_mrpdis = calculateMRPDiscountTotal(product, (float) total_amount);
                                        changedAmount = total_amount_mrpdis+"";
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney((double) total_amount_mrpdis));
                                        updateTotalLable(totalAmount.getText().toString());
                                    } else {
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                        updateTotalLable(totalAmount.getText().toString());
                                    }

                                } else {
                                    totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                    updateTotalLable(totalAmount.getText().toString());
                                }

                                if (changedAmount.isEmpty()){
                                    llTotal.setVisibility(View.GONE);
                                }else {
                                    llTotal.setVisibility(View.VISIBLE);
                                }

                            }else {
                                totalAmount.setText(JfNumberFormatter.convertAndFormatMoney( String.valueOf(TextUtil.getNumericString(product.values.get(i)))));
                                updateTotalLable(totalAmount.getText().toString());
                                changedAmount = String.valueOf(TextUtil.getNumericString(product.values.get(i)));
                                // Returning here stops all later rows, the MRP and discount rows
                                // after the loop, and the net weight fallback at the end of the
                                // method. The finally block still runs with whatever
                                // calculatedGrossWt and calculatedNetWt hold at this point.
                                return;
                            }

                        }

                        else {
                            if (product.labels.get(i).equalsIgnoreCase("Weight Variant")) {

                            }

                            // The Pieces row shows selectedPiece and is remembered so quantity
                            // changes can update it. Metal color and tone rows show selectedTone.
                            // Every other row shows its stored value.
                            if (product.values.get(i).isEmpty()) {
                                value.setText("");
                            } else if (product.labels.get(i).equalsIgnoreCase("Pieces")) {
                                tv_piece = value;
                                value.setText(selectedPiece);
                            } else if (!product.labels.get(i).equalsIgnoreCase("metal color")
                                    && !product.labels.get(i).equalsIgnoreCase("tone")
                                    && !product.labels.get(i).equalsIgnoreCase("tone color")) {
                                value.setText(product.values.get(i));
                            } else {
                                value.setText(selectedTone);
                            }
                            linearLayout.addView(value);

                        }
                    } else {
                        if (!product.indexGrossWt.isEmpty() && i == Integer.parseInt(product.indexGrossWt)) {
                            tvgrosswt_arihanth = value;
                            tvgrosswt_oro = value;
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                double gross_wt = Double.parseDouble(TextUtil.getNumericString(product.values.get(i)));
                                if (SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app").equalsIgnoreCase("Yes")) {
                                    value.setText(JfNumberFormatter.decimalFormat(product.values.get(i), SingletonClass.getinstance().settings.get("gwt_decimal_count"))
                                            + SingletonClass.getinstance().settings.get("append_unit_to_gross_wt_in_app_value"));
                                } else {
                                    value.setText(JfNumberFormatter.decimalFormat(product.values.get(i), SingletonClass.getinstance().settings.get("gwt_decimal_count")));
                                }
                                // Both fields take the raw, unformatted gross value.
                                // calculatedNetWt keeps it unless the net weight row is reached
                                // later in the loop. If the net row's index comes before the gross
                                // row, the gross value wins.
                                calculatedNetWt = String.valueOf(gross_wt);
                                calculatedGrossWt = String.valueOf(gross_wt);
                            }
                            linearLayout.addView(value);
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",value.getText().toString());
                            }
                        } else if (!product.indexNetWt.isEmpty() && i == Integer.parseInt(product.indexNetWt)) {
                            tv_netwt_oro = value;
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                calculatedNetWt = JfNumberFormatter.decimalFormat(product.values.get(i), SingletonClass.getinstance().settings.get("nwt_decimal_count"));
                                if (SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app").equalsIgnoreCase("Yes")) {
                                    calculatedNetWt = calculatedNetWt + SingletonClass.getinstance().settings.get("append_unit_to_net_wt_in_app_value");
                                }
                                value.setText(calculatedNetWt);
                            }
                            linearLayout.addView(value);
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("net",value.getText().toString());
                            }
                        } else if (!product.indexKaratRate.isEmpty() && i == Integer.parseInt(product.indexKaratRate)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.values.get(i))))));
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexKarat.isEmpty() && i == Integer.parseInt(product.indexKarat)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                String karat_value = product.values.get(i);
                                if (SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app").equalsIgnoreCase("Yes")) {
                                    karat_value = product.values.get(i) + SingletonClass.getinstance().settings.get("append_kt_to_karat_in_app_value");
                                }
                                value.setText(karat_value);
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexSize.isEmpty() && i == Integer.parseInt(product.indexSize)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(product.values.get(i));
                                selectedSize = product.values.get(i);
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLength.isEmpty() && i == Integer.parseInt(product.indexLength)) {
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_(inches)")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLengthPreference.isEmpty() && i == Integer.parseInt(product.indexLengthPreference)) {
                            for (int j=0; j<customCatalogueList.size(); j++){
                                if (customCatalogueList.get(j).shortCode.equalsIgnoreCase("length_preference")){
                                    value.setText(customCatalogueList.get(j).selectedCustomCatalgueValue);
                                    break;
                                }
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexLabourCharges.isEmpty() && i == Integer.parseInt(product.indexLabourCharges)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.values.get(i))))));
                            }
                            linearLayout.addView(value);
                        } else if (!product.indexGoldCharges.isEmpty() && i == Integer.parseInt(product.indexGoldCharges)) {
                            if (String.valueOf(product.values.get(i)).isEmpty()) {
                                value.setText("");
                            } else {
                                value.setText(JfNumberFormatter.convertAndFormatMoney(Math.round(Double.parseDouble(TextUtil.getNumericString(product.values.get(i))))));
                            }
                            linearLayout.addView(value);
                        } else if (product.indexTotalCost!=null&&!product.indexTotalCost.isEmpty()&& i == Integer.parseInt(product.indexTotalCost)) {

                            if (!hide_total_cost){
                                double total_mrp = 0;
                                // Diamond lines with an amount of "0" are priced as carats × first
                                // rate + other charges. For example, 0.5 ct at 40000 plus 200
                                // gives 20200. Such a line adds nothing when it has no rates.
                                // Every other line adds its stored amount.
                                if (product.groupedMaterialList != null) {
                                    // grouped material cost
                                    for (int index = 0; index < product.groupedMaterialList.size(); index++) {
                                        for (int j = 0; j < product.groupedMaterialList.get(index).size(); j++) {
                                            if (product.groupedMaterialList.get(index).get(j).type.equalsIgnoreCase("Diamond") && product.groupedMaterialList.get(index).get(j).amount.equalsIgnoreCase("0")) {
                                                if (product.groupedMaterialList.get(index).get(j).multiDiamondRates.size() > 0) {
                                                    double rate = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).multiDiamondRates.get(0).rate));
                                                    total_mrp += Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).cts)) * rate
                                                            + Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).other_charges));
                                                }

                                            } else {
                                                total_mrp += Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(index).get(j).amount));
                                            }
                                        }
                                    }
                                }
                                // multi labour cost
                                for (int j = 0; j < product.multiLabour.size(); j++) {
                                    double labour;
                                    // Without a passed gross, each labour entry adds its stored
                                    // amount. Otherwise, type "1" adds rate/100 × weight ×
                                    // karat_type_rate, type "2" adds rate/100 × weight, and any
                                    // other type adds rate/100. Weight is gross when
                                    // calc_labour_per_gram_amt_on is "1", else nettRate. For
                                    // example, type "1" with rate 1500, weight 10 and
                                    // karat_type_rate 0.75 adds 112.5.
                                    if (gross == null||gross.isEmpty()){
                                        labour = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).amount));
                                    }else {
                                        if (product.multiLabour.get(j).type.equalsIgnoreCase("1")) {
                                            double labour_rate = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).rate)) / 100;
                                            double gross_wt = Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(gross) : TextUtil.getNumericString(nettRate));
                                            double karat_type_rate = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).karat_type_rate));
                                            labour = labour_rate * gross_wt * karat_type_rate;


                                        } else if (product.multiLabour.get(j).type.equalsIgnoreCase("2")) {

                                            double labour_rate = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).rate)) / 100;
                                            double gross_wt = Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(gross) : TextUtil.getNumericString(nettRate));
                                            labour = labour_rate * gross_wt;

                                        } else {
                                            labour = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(j).rate)) / 100;
                                        }
                                    }
                                    total_mrp += labour;

                                }
                                // multi karat rate
                                if (product.multiKaratRates != null && product.multiKaratRates.size() > 0) {
                                    for (int j = 0; j < product.multiKaratRates.size(); j++) {
                                        // Only the first karat rate matching selectedKarat,
                                        // compared case-insensitively, is added. It is applied to
                                        // the product's default gross or net weight, as chosen by
                                        // calc_karat_amt_on, not to the passed weights.
                                        if (selectedKarat.equalsIgnoreCase(product.multiKaratRates.get(j).karat_value)) {
                                            double rate = Double.parseDouble(TextUtil.getNumericString(product.multiKaratRates.get(j).rate));
                                            String default_gross_wt = product.default_gross_wt;
                                            String default_net_wt = product.default_net_wt;
                                            total_mrp += rate * (SingletonClass.getinstance().settings.get("calc_karat_amt_on").equalsIgnoreCase("1") ? pdn(default_gross_wt) : pdn(default_net_wt));
                                            break;

                                        }
                                    }
                                }
                                // Certification and hallmark fall back to the product defaults
                                // only when the user has made no selection. This happens only on
                                // the computed-total path.
                                if (!hasCertificationSelection) {
                                    selectedCertification = product.default_certi_id;
                                }
                                if (!hasHallmarkingSelection) {
                                    selectedHallmark = product.default_hallmark_id;
                                }

                                // other values
                                if (product.otherValues != null) {
                                    double otherSum = 0;
                                    String other;
                                    for (int j = 0; j < product.otherValues.size(); j++) {
                                        other = product.otherValues.get(j);
                                        otherSum += pd(other);
                                    }
                                    total_mrp += otherSum;
                                }

                                // The markup applies to the subtotal before taxes. For example,
                                // 10000 with a markup of 10 becomes 11000.
                                if (SingletonClass.getinstance().display_type.equalsIgnoreCase("mrp")) {
                                    if (!SingletonClass.getinstance().mrp_mark_up_per.isEmpty() && !SingletonClass.getinstance().mrp_mark_up_per.equalsIgnoreCase("0")) {
                                        total_mrp += pd(SingletonClass.getinstance().mrp_mark_up_per) * total_mrp / 100;
                                    }

                                }

                                if (product.multiTaxes != null && !product.multiTaxes.isEmpty()) {
                                    // each tax is applied on the running total
                                    for (int j = 0; j < product.multiTaxes.size(); j++) {
                                        String tax = product.multiTaxes.get(j).tax_percentage;
                                        // For example, 3 then 2 on 10000 gives 10300, then 10506.
                                        total_mrp += Double.parseDouble(TextUtil.getNumericString(tax)) * total_mrp / 100;
                                    }
                                }

                                // Rounding happens once, after markup and taxes.
                                double total_amount = Math.round(total_mrp);
                                changedAmount = TextUtil.getNumericString(total_amount+"");

                                if (product.productMRPDiscount != null) {
                                    if (!product.productMRPDiscount.isEmpty() && product.productMRPDiscount.size() != 0) {
                                        float total_amount_mrpdis = calculateMRPDiscountTotal(product, (float) total_amount);
                                        changedAmount = total_amount_mrpdis+"";
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount_mrpdis));
                                        updateTotalLable(totalAmount.getText().toString());
                                    } else {
                                        totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                        updateTotalLable(totalAmount.getText().toString());
                                    }

                                } else {
                                    totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(total_amount));
                                    updateTotalLable(totalAmount.getText().toString());
                                }

                                if (changedAmount.isEmpty()){
                                    llTotal.setVisibility(View.GONE);
                                }else {
                                    llTotal.setVisibility(View.VISIBLE);
                                }

                            }else {
                                totalAmount.setText(JfNumberFormatter.convertAndFormatMoney( String.valueOf(TextUtil.getNumericString(product.values.get(i)))));
                                updateTotalLable(totalAmount.getText().toString());
                                changedAmount = String.valueOf(TextUtil.getNumericString(product.values.get(i)));
                                // Same early exit as the passed-values branch. Later rows, the MRP
                                // rows and the closing net weight fallback are skipped, but the
                                // finally block still runs.
                                return;
                            }

                        } else {
                            if (product.labels.get(i).equalsIgnoreCase("Weight Variant")) {

                            }
                            value.setText(product.values.get(i));
                            if (product.labels.get(i).equalsIgnoreCase("pieces") || product.labels.get(i).toLowerCase().contains("pieces")) {
                                value.setText(selectedPiece);
                                tv_piece = value;
                            }
                            linearLayout.addView(value);
                        }
                    }

                    // The condition reduces to indexNetWt being empty. When the product has no net
                    // weight row, calculatedNetWt falls back to defaultNetWt if it is non-zero,
                    // otherwise to the formatted default_net_wt. It is re-run after every
                    // non-empty value row.
                    if ((product.indexNetWt!=null ||!product.indexNetWt.equals(""))&&product.indexNetWt.isEmpty()){
                        if (defaultNetWt!=0) {
                            calculatedNetWt = defaultNetWt+"";
                        }else {
                            calculatedNetWt = JfNumberFormatter.decimalFormat(product.default_net_wt,SingletonClass.getinstance().settings.get("nwt_decimal_count"));
                        }
                    }
                } else {
                    value.setText("");
                    linearLayout.addView(value);
                }

                // The total cost row is never added to productDetails. Its value lives in the
                // large total area.
                if (product.indexTotalCost==null||product.indexTotalCost.isEmpty()||i!= Integer.parseInt(product.indexTotalCost)){
                    // A 2-pixel hairline separates rows. It is skipped after the last row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    View view = new View(getActivity());
                    view.setId(findId());
                    view.setLayoutParams(params);
                    view.setBackgroundColor(JfColors.get("fsv_hairline_color"));

                    // Rows whose label contains "Weight" (case-sensitive) are shown only when at
                    // most one size is checked. With exactly one size, the value is replaced by
                    // the product's default gross weight.
                    if (product.labels.get(i).contains("Weight")) {
                        if (checkedSize == null || checkedSize.size() <= 1) {

                            if (checkedSize!= null && checkedSize.size() == 1) {
                                value.setText("" + product.default_gross_wt);
                            }
                            productDetails.addView(linearLayout);
                            if (product.values.size() - 1 > i) {
                                productDetails.addView(view);
                            }
                        }
                    } else {
                        productDetails.addView(linearLayout);
                        if (product.values.size() - 1 > i) {
                            productDetails.addView(view);
                        }
                    }
                }


            }

            // MRP and discount rows are appended after all detail rows. Because this runs after
            // the loop, the MRP overrides the total computed above.
            if (product.productMRPDiscount != null && !product.productMRPDiscount.isEmpty() && product.productMRPDiscount.size() > 0) {
                if (product.productMRPDiscount.get(0).mrp != null || product.productMRPDiscount.get(0).discount != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    View view = new View(getActivity());
                    view.setId(findId());
                    view.setLayoutParams(params);
                    view.setBackgroundColor(JfColors.get("fsv_hairline_color"));
                    productDetails.addView(view);
                }
                if (product.productMRPDiscount.get(0).mrp != null) {
                    setProductMRPDiscount("MRP", product.productMRPDiscount.get(0).mrp);
                    totalAmount.setText(JfNumberFormatter.convertAndFormatMoney(product.productMRPDiscount.get(0).mrp));
                    updateTotalLable(totalAmount.getText().toString());
                }
                if (product.productMRPDiscount.get(0).discount != null) {
                    setProductMRPDiscount("Discount(%) ", product.productMRPDiscount.get(0).discount);
                }
            }

        } catch (Exception e) {
            // Any exception inside the loop, including Integer.parseInt on a non-numeric index
            // string, stops the remaining rows from being built. The finally block still runs on
            // the partial state.
            e.printStackTrace();
        } finally {

            // The big total weight is the current quantity times calculatedGrossWt. For example,
            // quantity 3 and gross 2.5 give 7.5.
            if (SingletonClass.getinstance().settings.get("show_big_total_wt_in_fsv").equalsIgnoreCase("Yes")) {
                llTotal_weight.setVisibility(View.VISIBLE);
                line_total_weight.setVisibility(View.VISIBLE);
                tvTotalweight.setTextColor(JfColors.get("fullscreen_label_color"));
                totalWeight.setTextColor(JfColors.get("fullscreen_label_color"));
                // This value is captured once here, so later changes to calculatedGrossWt do not
                // reach the quantity listener below.
                final String local_newgrosswt = calculatedGrossWt;
                if (mode != null && (mode.equals("UpdateCart"))) {
                    if (local_newgrosswt.isEmpty()) {
                        totalWeight.setText("");
                    } else {
                        String total_gross;
                        total_gross = JfNumberFormatter.decimalFormat(String.valueOf(fullScreenFragment.current_qty * Double.parseDouble(TextUtil.getNumericString(local_newgrosswt))), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                        totalWeight.setText(total_gross);
                    }

                } else {
                    if (local_newgrosswt.isEmpty()) {
                        totalWeight.setText("");
                    } else {
                        String total_gross;
                        total_gross = JfNumberFormatter.decimalFormat(String.valueOf(fullScreenFragment.current_qty * Double.parseDouble(TextUtil.getNumericString(local_newgrosswt))), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                        totalWeight.setText(total_gross);
                    }
                }
                // This replaces the previous quantity listener on the parent fragment each time
                // the rows are rebuilt.
                fullScreenFragment.onQuantityChangeListerer = new OnQuantityChangeListerer() {
                    @Override
                    public void OnQuantityChange(int i) {
                        if (local_newgrosswt.isEmpty()) {
                            totalWeight.setText("");
                        } else {
                            String total_gross;
                            total_gross = JfNumberFormatter.decimalFormat(String.valueOf(i * Double.parseDouble(TextUtil.getNumericString(local_newgrosswt))), SingletonClass.getinstance().settings.get("gwt_decimal_count"));
                            totalWeight.setText(total_gross);
                        }
                    }
                };
            }

            // When weight follows quantity, each shown weight is the captured weight divided by
            // no_pcs and multiplied by the quantity. For example, gross 12, no_pcs 4 and quantity
            // 2 give 6. The result is always formatted to 3 decimals, not the configured counts.
            if (SingletonClass.getinstance().settings.get("change_wt_based_on_qty").equalsIgnoreCase("Yes")) {
                final String oro_newgrosswt = calculatedGrossWt;
                final String oro_newNetwt = calculatedNetWt;
                String no_pcs = product.no_pcs;
                if (no_pcs == null) {
                    // A missing piece count becomes "0". The division below is double by int, so
                    // it yields a non-finite double instead of throwing.
                    no_pcs = "0";
                }
                if (oro_newgrosswt.isEmpty()) {
                    tvgrosswt_oro.setText("");
                    tv_netwt_oro.setText("");
                } else {
                    try {
                        int quan = fullScreenFragment.current_qty;
                        // With the quantity field inside the sub-product, its text overrides the
                        // fragment quantity. Non-numeric text throws NumberFormatException, caught
                        // below, so selectedPiece and both weights stay unchanged.
                        if (SingletonClass.getinstance().settings.get("qty_remarks_position_in_fsv").equalsIgnoreCase("inside_subproduct")){
                            quan = Integer.parseInt(subProduct_etQuantity.getText().toString());
                        }
                        selectedPiece = quan+"";
                        double calc_qty_amt =   quan;
                        String gross_wt_decimal = "3";
                        // Uses the gross weight captured when the row was built, including any
                        // unit suffix appended from settings.
                        String gross_wt_oro = JfNumberFormatter.decimalFormat(String.valueOf(Double.parseDouble(TextUtil.getNumericString(oro_newgrosswt)) / Integer.parseInt(no_pcs) * calc_qty_amt), gross_wt_decimal);
                        tvgrosswt_oro.setText(gross_wt_oro);
                        if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                            fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",gross_wt_oro);
                        }
                        if (tv_netwt_oro != null) {
                            String net_wt_decimal = "3";
                            String net_wt_oro = JfNumberFormatter.decimalFormat(String.valueOf(calc_qty_amt * (Double.parseDouble(TextUtil.getNumericString(oro_newNetwt)) / Integer.parseInt(no_pcs))), net_wt_decimal);
                            tv_netwt_oro.setText(net_wt_oro);
                            if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("net",net_wt_oro);
                            }
                        }

                    } catch (final NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
                final String finalPcs_no = no_pcs;
                // This replaces any earlier listener on every rebuild. The gross and net values it
                // divides are those captured at this rebuild.
                fullScreenFragment.onQuantityChangeListerer_oro = new OnQuantityChangeListerer() {
                    @Override
                    public void OnQuantityChange(int i) {
                        // selectedPiece is updated before the weights, so the pieces label
                        // reflects the new quantity even when the weight computation fails.
                        selectedPiece = i+"";
                        if (oro_newgrosswt.isEmpty()) {
                            tvgrosswt_oro.setText("");
                            tv_netwt_oro.setText("");
                        } else {
                            try {
                                String gross_wt = "";
                                // For unique inventory designs, the weight is the sum of the first
                                // i per-piece variants, not an average times the quantity. The
                                // variants come from selection_multiple_inventory keyed by the
                                // current gross, karat, size and tone selections. For example,
                                // variants 2.1, 2.3, 2.2 with i = 2 give 4.4. If i exceeds the
                                // array length, a JSONException is thrown and caught below.
                                if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {

                                    JSONArray jsonArray = (JSONArray) product.JSONData.getJSONObject("selection_multiple_inventory")
                                            .getJSONObject(selectedGross)
                                            .getJSONObject(selectedKarat)
                                            .getJSONObject(selectedSize)
                                            .getJSONObject(selectedTone)
                                            .get("gross_wt_variants");
                                    // The sum is held in a float while each term is parsed as a
                                    // double.
                                    float sum = 0;
                                    for (int j = 0; j < i; j++) {
                                        sum += Double.parseDouble(jsonArray.getString(j));
                                    }

                                    double calc_qty_amt = Double.parseDouble(String.valueOf(sum));
                                    String gross_wt_decimal = "3";
                                    gross_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_qty_amt), gross_wt_decimal);

                                } else {
                                    double calc_qty_amt = i;
                                    String gross_wt_decimal = "3";
                                    gross_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_qty_amt * (Double.parseDouble(TextUtil.getNumericString(oro_newgrosswt)) / (Integer.parseInt(finalPcs_no)))), gross_wt_decimal);
                                }
                                tvgrosswt_oro.setText(gross_wt);
                                if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                    fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("gross",gross_wt);
                                }

                                if (tv_netwt_oro != null) {
                                    String net_wt_decimal = "3";
                                    String net_wt = "";

                                    // Net weight uses the same selection path as gross, reading
                                    // net_wt_variants instead.
                                    if (SingletonClass.getinstance().settings.get("show_unique_inventory_designs").equalsIgnoreCase("Yes") && whichMaster.equalsIgnoreCase("inventory_master")) {
                                        JSONArray jsonArray = (JSONArray) product.JSONData.getJSONObject("selection_multiple_inventory")
                                                .getJSONObject(selectedGross)
                                                .getJSONObject(selectedKarat)
                                                .getJSONObject(selectedSize)
                                                .getJSONObject(selectedTone)
                                                .get("net_wt_variants");
                                        float sum = 0;
                                        for (int j = 0; j < i; j++) {
                                            sum += Double.parseDouble(jsonArray.getString(j));
                                        }

                                        double calc_net_amt = Double.parseDouble(String.valueOf(sum));
                                        net_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_net_amt), net_wt_decimal);
                                    } else {
                                        double calc_net_amt = i;
                                        net_wt = JfNumberFormatter.decimalFormat(String.valueOf(calc_net_amt * (Double.parseDouble(TextUtil.getNumericString(oro_newNetwt)) / Integer.parseInt(finalPcs_no))), net_wt_decimal);
                                    }
                                    tv_netwt_oro.setText(net_wt);
                                    if (fullScreenFragment.onProductGrossNetWtChangeListener!=null){
                                        fullScreenFragment.onProductGrossNetWtChangeListener.onProductGrossNetWtChangeL("net",net_wt);
                                    }
                                }


                            } catch (final NumberFormatException | JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // The pieces row mirrors selectedPiece after every quantity change.
                        if (selectedPiece.isEmpty()) {
                            tv_piece.setText("");
                        } else {
                            tv_piece.setText(selectedPiece);
                        }
                    }
                };
            }
        }

        // Final fallback when no row set a net weight. It is not reached after an early return in
        // the total row, or when the finally block throws.
        if (calculatedNetWt == null || calculatedNetWt.equalsIgnoreCase("")) {
            calculatedNetWt = JfNumberFormatter.decimalFormat(product.default_net_wt, SingletonClass.getinstance().settings.get("nwt_decimal_count"));
        }

    }


    /**
     * Appends one label/value row and a 2px hairline to productDetails. Each call appends again,
     * so repeated calls add duplicate rows rather than replacing them.
     */
    private void setProductMRPDiscount(String lbl, String value) {

        Log.d("RELOAD-" + productId, "reload setProductMRPDiscount");
        LinearLayout layout_disc_mrp = new LinearLayout(getActivity());
        layout_disc_mrp.setId(findId());
        layout_disc_mrp.setOrientation(LinearLayout.HORIZONTAL);
        layout_disc_mrp.setWeightSum(1.0f);

        layout_disc_mrp.setPadding(15, 15, 15, 15);

        TextView mrp_label = new TextView(getActivity());
        mrp_label.setId(findId());

        // Width 0 with weight 0.5 on both views splits the row into equal halves against the
        // weightSum of 1.0.
        mrp_label.setLayoutParams(new TableRow.LayoutParams
                (0, RelativeLayout.LayoutParams.WRAP_CONTENT, 0.5f));


        mrp_label.setPadding(5, 5, 5, 5);


        mrp_label.setGravity(Gravity.START);
        mrp_label.setTextAppearance(getActivity(), R.style.bold_label);
        mrp_label.setId(findId());
        mrp_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        // Every row for the same design gets the same "label"/"value" tag, so a tag lookup returns
        // only the first match.
        mrp_label.setTag("label" + product.designMasterId);
        mrp_label.setText(lbl);

        layout_disc_mrp.addView(mrp_label);
        TextView product_mrp = new TextView(getActivity());


        product_mrp.setLayoutParams(new TableRow.LayoutParams
                (0, RelativeLayout.LayoutParams.WRAP_CONTENT, 0.5f));


        product_mrp.setPadding(5, 5, 5, 5);
        product_mrp.setGravity(Gravity.END);
        product_mrp.setId(findId());
        product_mrp.setTextColor(JfColors.get("fullscreen_value_color"));
        product_mrp.setTag("value" + product.designMasterId);

        // Only a label equal to "Mrp", ignoring case, is formatted as money. Any other value is
        // shown exactly as given.
        if (lbl.equalsIgnoreCase("Mrp")) {
            product_mrp.setText(JfNumberFormatter.convertAndFormatMoney(value));
        } else {
            product_mrp.setText(value);
        }


        layout_disc_mrp.addView(product_mrp);

        View hr = new View(getActivity());
        LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        hr.setId(findId());
        hr.setLayoutParams(rll);

        hr.setBackgroundColor(JfColors.get("fsv_hairline_color"));

        productDetails.addView(layout_disc_mrp);
        productDetails.addView(hr);


    }

    /**
     * Uses only the first productMRPDiscount entry, so an empty list throws, and a non-numeric mrp
     * or discount throws NumberFormatException. Example: mrp 1000, discount 10 gives offer 100 and
     * total 900, which is returned plus priceBreakUpAmnt.
     */
    private Float calculateMRPDiscountTotal(Products products, Float priceBreakUpAmnt) {
        float mrpFloat = Float.parseFloat(products.productMRPDiscount.get(0).mrp);
        float discount = Float.parseFloat(products.productMRPDiscount.get(0).discount);
        float offer = discount * mrpFloat / 100;
        float total = mrpFloat - offer;
        return (total + priceBreakUpAmnt);
    }

    /* ------ (Add,Update)(Cart,WishList--- ------*/

    /*---- (ADD-TO-CART-WISHLIST)--*/
    public void subProduct_addToCart() {
       // A loginFlag of "0" sends the user to login, and nothing is posted.
       if (SingletonClass.getinstance().loginFlag.equals("0")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // The payload is built before any dialog opens, so Continue posts the values that were
            // present when add was tapped.
            JSONArray outerarr = new JSONArray();
            JSONObject emparr = subProduct_generateJSONString(
                    subProduct_etQuantity.getText().toString(),
                    subProduct_etremark.getText().toString(),
                    this,
                    SingletonClass.getinstance().userId,
                    "temp_cart",
                    productId,
                    ((SubProductFragment) fullScreenFragment.subProductFragmentList.get(0)).productId,
                    selectedGross,
                    calculatedNetWt,
                    calculatedGrossWt,
                    selectedSize,
                    selectedPiece,
                    selectedKarat,
                    selectedTone,
                    selectedDiamond,
                    selectedDiamondClarity,
                    selectedDiamondColor,
                    selectedCertification,
                    selectedHallmark,
                    random,
                    changedAmount, customCatalogueList
            );
            outerarr.put(emparr);
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            cd.isConnectingToInternet();
            // The settings entry must exist, because equalsIgnoreCase is called on the value
            // returned by get.
            if (product.inCart.equalsIgnoreCase("1") && SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.alert_duplicate_entry, null);
                android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(getActivity());
                alertDialogBuilderUserInput.setView(view);
                final android.app.AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                // Not cancelable, so the dialog closes only through Continue or Cancel. Cancel
                // posts nothing.
                alertDialog.setCancelable(false);
                alertDialog.show();

                TextView alertTitle = (TextView) view.findViewById(R.id.alertTitle);
                alertTitle.setText(getString(R.string.Alert));
                alertTitle.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
                alertTitle.setTextColor(JfColors.get("nav_bar_foreground_color"));
                TextView message = view.findViewById(R.id.alertMsg);
                message.setText(getProductName() + getString(R.string.already_in_cart_want_again_add));
                Button dialogButton1 = (Button) view.findViewById(R.id.btnDialogContinue);
                Button dialogButton2 = (Button) view.findViewById(R.id.btnDialogCancel);
                dialogButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                dialogButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(outerarr.toString(), "temp_cart");
                        alertDialog.dismiss();
                    }
                });
            } else {
                addToCart(outerarr.toString(), "temp_cart");

            }
        }
    }

    public void subProduct_addToWishlist() {
       if (SingletonClass.getinstance().loginFlag.equals("0")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            JSONArray outerarr = new JSONArray();
            JSONObject emparr = subProduct_generateJSONString(
                    subProduct_etQuantity.getText().toString(),
                    subProduct_etremark.getText().toString(),
                    this, SingletonClass.getinstance().userId,
                    "temp_wishlist",
                    productId,
                    ((SubProductFragment) fullScreenFragment.subProductFragmentList.get(0)).productId,
                    selectedGross,
                    calculatedNetWt,
                    calculatedGrossWt,
                    selectedSize,
                    selectedPiece,
                    selectedKarat,
                    selectedTone,
                    selectedDiamond,
                    selectedDiamondClarity,
                    selectedDiamondColor,
                    selectedCertification,
                    selectedHallmark,
                    random,
                    changedAmount, customCatalogueList
            );
            outerarr.put(emparr);
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            cd.isConnectingToInternet();
            // The duplicate check here is keyed on inWishList and is gated by the same settings
            // key as the cart.
            if (product.inWishList.equalsIgnoreCase("1") &&  SingletonClass.getinstance().settings.get("alert_duplicate_entry_cart").equalsIgnoreCase("yes")) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.alert_duplicate_entry, null);
                android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(getActivity());
                alertDialogBuilderUserInput.setView(view);
                final android.app.AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                alertDialog.setCancelable(false);
                alertDialog.show();

                TextView alertTitle = (TextView) view.findViewById(R.id.alertTitle);
                alertTitle.setText(getString(R.string.Alert));
                alertTitle.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
                alertTitle.setTextColor(JfColors.get("nav_bar_foreground_color"));
                TextView message = view.findViewById(R.id.alertMsg);
                message.setText(getProductName() + getString(R.string.already_in_cart_want_again_add));
                Button dialogButton1 = (Button) view.findViewById(R.id.btnDialogContinue);
                Button dialogButton2 = (Button) view.findViewById(R.id.btnDialogCancel);
                dialogButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                dialogButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart(outerarr.toString(), "temp_wishlist");
                        alertDialog.dismiss();
                    }
                });
            } else {
                addToCart(outerarr.toString(), "temp_wishlist");

            }
        }
    }

    /*---- (UPDATE-CART)--*/

    public void subProduct_updateCart() {
        // Only the two shortlist/favourite update sources target temp_wishlist. Every other
        // from_where value updates temp_cart.
        String table = from_where.equalsIgnoreCase("UPDATE SHORTLIST") ||
                from_where.equalsIgnoreCase("UPDATE FAVOURITE") ? "temp_wishlist" : "temp_cart";
        JSONArray outerarr = new JSONArray();
        JSONObject emparr = subProduct_generateJSONString(
                subProduct_etQuantity.getText().toString(),
                subProduct_etremark.getText().toString(),
                this,
                SingletonClass.getinstance().userId,
                table,
                productId,
                ((SubProductFragment) fullScreenFragment.subProductFragmentList.get(0)).productId, /*parent ^*/
                selectedGross,
                calculatedNetWt,
                calculatedGrossWt,
                selectedSize,
                selectedPiece,
                selectedKarat,
                selectedTone,
                selectedDiamond,
                selectedDiamondClarity,
                selectedDiamondColor,
                selectedCertification,
                selectedHallmark,
                random,
                changedAmount, customCatalogueList

        );
        outerarr.put(emparr);
        updateCart(outerarr.toString());
    }

    /**
     * The result is prefixed directly to the already-in-cart message. Any naming format other than
     * the two recognised ones yields "This".
     */
    private String getProductName() {
        if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("subcat_search_item_code")) {
            return product.search_item_code;
        } else if (SingletonClass.getinstance().settings.get("sub_product_naming_format").equalsIgnoreCase("productname_mfg_code")) {
            String name = product.Product_name;
            // mfg_code must be non-null. The code is appended in parentheses only when it is
            // non-empty.
            if (!product.mfg_code.isEmpty()) {
                name = name + " (" + product.mfg_code + ")";
            }
            return name;
        } else {
            return "This";
        }
    }

    private JSONObject subProduct_generateJSONString(String qty, String remark, SubProductFragment currentFragment, String user_id, String flag, String product_id, String parent_id, String selectedGross,
            String netWt,
            String grosWt,
            String size,
            String piece,
            String karat,
            String tone,
            String diamond,
            String diamondClarity,
            String diamondColor,
            String certification,
            String hallmark,
            String random,
            String changedAmount, ArrayList<Products.CustomCatalogue> customCatalogueList) {


        JSONObject emp = new JSONObject();

        try {

            emp.put("user_id", user_id);
            emp.put("type_of_user", "normal_user");
            // type_of_user is always "normal_user". A session id is sent only for salesperson
            // users and is "" otherwise.
            if (SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
                emp.put("session_id", SingletonClass.getinstance().session_id);
            } else {
                emp.put("session_id", "");
            }
            emp.put("table", flag);
            emp.put("product_id", product_id);
            emp.put("parent_id", parent_id);
            // mode must be non-null here, since equals is called on it. Order and past-order modes
            // always send design_master. Every other mode maps whichMaster, where any value other
            // than design_master (compared case-insensitively), including "", becomes
            // inventory_master.
            if (this.mode.equals("filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("my_catalogue") || this.mode.equals("catalogue_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("UpdateCart")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("all") || this.mode.equals("all_filter")) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else if (this.mode.equals("order") || this.mode.equals("order_filter")
                    || this.mode.equals("all_past_orders") || this.mode.equals("past_orders") || this.mode.equals("all_past_orders_filter")) {
                emp.put("design_inventory", "design_master");
            } else if (this.mode.equalsIgnoreCase("featuredBased")
                    || this.mode.equalsIgnoreCase("featuredBased_filter")
            ) {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }
            } else {
                if (whichMaster.equalsIgnoreCase("design_master")) {
                    emp.put("design_inventory", "design_master");
                } else {
                    emp.put("design_inventory", "inventory_master");
                }

            }
            // gross_wt prefers the calculated gross weight, while selected_gross_wt always carries
            // the raw selection.
            if (grosWt.isEmpty()) {
                emp.put("gross_wt", selectedGross);
            } else {
                emp.put("gross_wt", grosWt);
            }

            emp.put("net_wt", netWt);
            emp.put("selected_gross_wt", selectedGross);
            emp.put("size", size);
            emp.put("piece", piece);
            emp.put("karat", karat);
            emp.put("tone", tone);
            emp.put("certification", certification);
            emp.put("hallmarking", hallmark);

           // Each custom catalogue entry adds a key named by its shortCode. put overwrites, so
           // duplicate shortCodes keep the last value, and a shortCode matching a fixed key loses
           // to any fixed put made later (diamond, price, quantity, remarks, random, device,
           // materials).
           if(customCatalogueList!=null)
           {
               for(int i=0;i<customCatalogueList.size();i++)
               {

                   emp.put(customCatalogueList.get(i).shortCode, customCatalogueList.get(i).selectedCustomCatalgueValue);


               }
           }
            // The diamond keys are always present. Only the fields for the configured mode carry
            // values, and the rest are "".
            if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("individual_color_clarity")) {
                emp.put("diamond_catalogue_id", "");
                emp.put("diamond_clarity_id", diamondClarity);
                emp.put("diamond_color_id", diamondColor);
            } else if (SingletonClass.getinstance().settings.get("diamond_group_or_individual_color_clarity").equalsIgnoreCase("diamond_group")) {
                emp.put("diamond_catalogue_id", diamond);
                emp.put("diamond_clarity_id", "");
                emp.put("diamond_color_id", "");
            } else {
                emp.put("diamond_catalogue_id", "");
                emp.put("diamond_clarity_id", "");
                emp.put("diamond_color_id", "");
            }
            emp.put("price", changedAmount);
            // Unlike the other fields, quantity is left out entirely when empty instead of being
            // sent as "".
            if (!qty.isEmpty()) {
                emp.put("quantity", qty);
            }
            emp.put("remarks", remark);
            // An UpdateCart keeps the existing random value, except for PAST_ORDER, which gets a
            // fresh timestamp. All other modes get a fresh timestamp. Timestamps have one-second
            // resolution, so two payloads built in the same second share the value.
            if (this.mode != null && this.mode.equalsIgnoreCase("UpdateCart")) {
                emp.put("random", random);
                if (from_where.equalsIgnoreCase("PAST_ORDER")) {
                    emp.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", java.util.Calendar.getInstance()));
                }
            } else {
                emp.put("random", DateUtil.getFormattedDate("dd-MM-yyyy HH:mm:ss", java.util.Calendar.getInstance()));
            }
            emp.put("device", "android-mobile");

            JSONArray inner_arr = new JSONArray();
            // In the shown callers currentFragment is always this, so product and
            // currentFragment.product are the same object.
            if (currentFragment.product.changeMaterialList != null) {
                for (int i = 0; i < currentFragment.product.changeMaterialList.size(); i++) {


                    // A missing weight is filled from the first material group at the same index,
                    // and only when that group has an entry at i. The fill is written back into
                    // changeMaterialList, so it persists for later calls.
                    if (currentFragment.product.changeMaterialList.get(i).weight == null) {
                        if (product.groupedMaterialList.size() >= currentFragment.product.changeMaterialList.size() && product.groupedMaterialList.get(0).size() >= i + 1) {
                            currentFragment.product.changeMaterialList.get(i).weight = product.groupedMaterialList.get(0).get(i).weight;
                        }
                    }


                    JSONObject item_inlineItem = new JSONObject();
                    // String concatenation turns a null field into the text "null", so a weight
                    // still null after the fill is sent as "null". The optional ids below are sent
                    // as "" instead.
                    item_inlineItem.put("material_table_id", "" + currentFragment.product.changeMaterialList.get(i).id);
                    item_inlineItem.put("material_id", "" + currentFragment.product.changeMaterialList.get(i).material_master_id);
                    item_inlineItem.put("weight", "" + currentFragment.product.changeMaterialList.get(i).weight);
                    item_inlineItem.put("cts", "" + currentFragment.product.changeMaterialList.get(i).cts);
                    item_inlineItem.put("pieces", "" + currentFragment.product.changeMaterialList.get(i).pieces);

                    item_inlineItem.put("shape_id", currentFragment.product.changeMaterialList.get(i).shape_id == null ? "" : currentFragment.product.changeMaterialList.get(i).shape_id);
                    item_inlineItem.put("cut_id", currentFragment.product.changeMaterialList.get(i).cut_id == null ? "" : currentFragment.product.changeMaterialList.get(i).cut_id);
                    item_inlineItem.put("color_id", currentFragment.product.changeMaterialList.get(i).exColor_id == null ? "" : currentFragment.product.changeMaterialList.get(i).exColor_id);
                    item_inlineItem.put("clarity_id", currentFragment.product.changeMaterialList.get(i).exClarity_id == null ? "" : currentFragment.product.changeMaterialList.get(i).exClarity_id);
                    item_inlineItem.put("sieve_size_id", currentFragment.product.changeMaterialList.get(i).seive_size_name == null ? "" : currentFragment.product.changeMaterialList.get(i).seive_size_name);
                    inner_arr.put(item_inlineItem);

                }
            }
            emp.put("materials", inner_arr);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emp;
    }


    /**
     * Any table other than "temp_cart" is treated as the wishlist. The server message is shown
     * whenever "msg" is present, but local state changes only when ack is "1".
     */
    public void addToCart(String addCart, final String table) {
        NetworkCommunication communication = new NetworkCommunication(getActivity());
        String url = communication.Server + communication.Folder + "Cart/AddtoCart";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Add_Cart", addCart);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, SubProductFragment.class.getSimpleName(), "AddtoCart", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A response with "msg" is handled first, so "error" is read only when "msg"
                    // is absent.
                    if (object.has("msg")) {
                        String ack = object.getString("ack");
                        String msg = object.getString("msg");
                        JfToast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
                        if (ack.equalsIgnoreCase("1")) {
                            // The singleton's whichMaster picks the design or inventory lists, not
                            // this fragment's own whichMaster field.
                            if (table.equalsIgnoreCase("temp_cart")) {
                                product.inCart = "1";
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_cart_id_list_design_session_object;
                                        // The array is built after the id is added, so it holds
                                        // the updated list, e.g. [12, 40] once 40 is added to
                                        // [12].
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_cart_id_list_design_session);
                                        try {
                                            // The stored object changes only when it already has a
                                            // key for the current session_id; otherwise only the
                                            // list is updated.
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            // This wraps the error as unchecked, so the outer
                                            // JSONException catch does not handle it.
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_design_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_cart_id_list_design_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_cart_id_list_inventory_session_object;
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_cart_id_list_inventory_session);
                                        try {
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_cart_id_list_inventory_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_cart_id_list_inventory_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_cart_id_list_inventory, product.designMasterId);
                                    }
                                }
                                // The listener is static and may be null when ProductViewActivity
                                // has not set it.
                                if(ProductViewActivity.onProductAddToCartFromFullScreenListener !=null){
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("cart",1, matrix_position, subProduct_etremark.getText().toString());
                                }
                            } else {
                                product.inWishList = "1";
                                if (SingletonClass.getinstance().whichMaster.equalsIgnoreCase("design_master")) {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_wishList_id_list_design_session_object;
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_wishList_id_list_design_session);
                                        try {
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_design_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_wishList_id_list_design_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_design, product.designMasterId);
                                    }
                                } else {
                                    if (PrefManager.getSessionEnabled(getContext())) {
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory_session, product.designMasterId);
                                        JSONObject cartjson=SingletonClass.getinstance().in_wishList_id_list_inventory_session_object;
                                        JSONArray newArray=new JSONArray(SingletonClass.getinstance().in_wishList_id_list_inventory_session);
                                        try {
                                            if(cartjson.has(SingletonClass.getinstance().session_id)){
                                                cartjson.put(SingletonClass.getinstance().session_id,newArray);
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                        SingletonClass.getinstance().in_wishList_id_list_inventory_session_object=cartjson;
                                        Log.d("cartjson",""+cartjson+SingletonClass.getinstance().in_wishList_id_list_inventory_session_object);
                                    }else{
                                        CartUtil.addItemInCartWishList(SingletonClass.getinstance().in_wishList_id_list_inventory, product.designMasterId);
                                    }
                                }
                                if(ProductViewActivity.onProductAddToCartFromFullScreenListener !=null){
                                    // For the wishlist the remark argument is always the literal
                                    // "1", not the remark text.
                                    ProductViewActivity.onProductAddToCartFromFullScreenListener.onProductAddRemove("wishlist", 1,matrix_position, "1");
                                }
                            }
                            // Called for both cart and wishlist adds, after the local lists and
                            // the product flags are updated.
                            fullScreenFragment.onAddToCartAndWishList.onAddToCartAndWishList(product);
                            // When the response carries "cart_total", the badges use those totals.
                            // Otherwise the counts are fetched in a second request.
                            if (object.has("cart_total")) {
                                CartTotalUtil.setCartTotalData(object.getJSONObject("cart_total"));
                                ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                                ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                            } else {
                                // The count request always uses "temp_cart", even after a wishlist
                                // add. That response also carries the shortlist count.
                                fetchCartProductsCount("temp_cart", SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                            }
                        }
                    }else if (object.has("error")){
                        String msg=object.getString("error");
                        JfToast.makeText(getActivity(),msg, Toast.LENGTH_LONG);
                    } else {
                        JfToast.makeText(getActivity(), getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                    }
                    // Checked after every response that parses, whether it held "msg", "error" or
                    // neither.
                    if(object.has("user_expired")) {
                        LoginUtil.init().isUserNotExpiredWithAction(getActivity(),"main",object.getString("user_expired"),"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    /**
     * Shows the server message and refreshes the badges from "cart_total" when present, or with a
     * count request otherwise. Local cart lists are not changed.
     */
    public void updateCart(final String updateCart) {
        NetworkCommunication communication = new NetworkCommunication(getActivity());
        String url = communication.Server + communication.Folder + "Cart/UpdateCart";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Update_Cart", updateCart);
        params.put("company_code", Constants.getCompanyCode());
        JfServer.request(getActivity(), url, params, "Style1CartShortListFragment", "UpdateCart", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("msg")) {
                        String msg = object.getString("msg");
                        JfToast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
                        if (object.has("cart_total")) {
                            CartTotalUtil.setCartTotalData(object.getJSONObject("cart_total"));
                            ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.cartIcon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                            ViewUtil.init().setFsvCartBadgeCount(activity, FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                        } else {
                            fetchCartProductsCount("temp_cart", SingletonClass.getinstance().userId, FullScreenActivity.cartIcon);
                        }
                    } else if (object.has("error")){
                        String msg=object.getString("error");
                        JfToast.makeText(getActivity(),msg, Toast.LENGTH_LONG);
                    } else {
                        JfToast.makeText(getActivity(), getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Sets the singleton's cart count, shortlist count and total weight from the server, then
     * redraws both badges. The icon argument is used only for the cart badge.
     */
    public void fetchCartProductsCount(String table, String userId, final LayerDrawable icon) {
        NetworkCommunication communication = new NetworkCommunication(getActivity());
        String url = communication.Server + communication.Folder + "Cart/CartCount";
        HashMap<String, String> params = new HashMap<>();
        params.put("table", table);
        params.put("company_code", Constants.getCompanyCode());
        if (SingletonClass.getinstance().loginFlag.equals("0")) {
            params.put("user_id", userId);
        } else {
            params.put("user_id", userId);
        }
        // Only salespersons send their session id. Other user types send an empty session_id.
        if(SingletonClass.getinstance().userType.equalsIgnoreCase("salesperson")) {
            params.put("session_id", SingletonClass.getinstance().session_id);
        }else{
            params.put("session_id", "");
        }
        JfServer.request(getActivity(), url, params, SubProductFragment.class.getSimpleName(), "CartCount", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // "count" is required: if it is missing, getString throws and nothing after it
                    // runs. A non-numeric value throws NumberFormatException, which this catch
                    // does not handle.
                    SingletonClass.getinstance().cartCount = Integer.parseInt(object.getString("count"));
                    // A missing shortlist count becomes 0 and a missing weight becomes "0.00".
                    SingletonClass.getinstance().shortlistCount = Integer.parseInt(object.has("shortlist_count") ? object.getString("shortlist_count") : "0");
                    SingletonClass.getinstance().totalWt = object.has("total_weight") ? object.getString("total_weight") : "0.00";
                    ViewUtil.init().setFsvCartBadgeCount(getActivity(), icon, "" + SingletonClass.getinstance().cartCount, "fullScreen");
                    ViewUtil.init().setFsvCartBadgeCount(getActivity(), FullScreenActivity.shortListIcon, "" + SingletonClass.getinstance().shortlistCount, "fullScreen");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Both counts are reset on a failed request, but the badges are not redrawn here.
                SingletonClass.getinstance().cartCount = 0;
                SingletonClass.getinstance().shortlistCount = 0;
            }
        });
    }

    // Returns the next view id not yet used in the activity
    private int findId() {
        // The pre-increment means the search starts one above the counter. With ids = 1 and id 2
        // unused, the call returns 2 and leaves ids at 3, so the next search starts at 4.
        while (getActivity().findViewById(++ids) != null) {
        }
        return ids++;
    }
    /**
     * Does nothing when the product or its tone list is null or empty.
     */
    public void updateToneSelection(String tone_name) {
        if (product != null && product.multiTone != null && product.multiTone.size() > 0) {
            // A tone name not in the list falls back to the first tone (index 0).
            int toneIndex = product.multiTone.contains(tone_name) ? product.multiTone.indexOf(tone_name) : 0;
            // The selection change is still passed on even when no tone selector view exists.
            if (toneTbg != null) {
                toneTbg.updateSelectedIndex(toneIndex);
            }
            OnCatalogueValueChange("tone", toneIndex, 0, product.multiTone, null);
        }
    }

    /**
     * True when at least two materials have type "Diamond", ignoring case. A null material list
     * counts as zero diamonds.
     */
    public boolean isMultiDiamondProduct() {
        boolean isMDia=false;
        int diamond_count=0;
        if(product.materialList!=null){
            for(Products.Material m:product.materialList){
                if(m.type.equalsIgnoreCase("Diamond")){
                    diamond_count++;
                }
            }
        }
        if(diamond_count>=2){
            isMDia=true;
        }
        return isMDia;
    }
    /**
     * Swaps the diamond clarity options after a color or clarity pick, reprices the diamond
     * materials and refreshes the labels. appliedIndex is this page's index; the page's own
     * product, the main product on page 0 and a sub-product on later pages, is the one changed.
     */
    @SuppressLint("DefaultLocale")
    private void getClarityBasedOnColor(String from, int appliedIndex,
                                               String selectedColorName, String selectedClarityName) {
        DiamondDataBaseHelper dbHelper = new DiamondDataBaseHelper(activity);

        Products applyProduct = product;

        // An empty or null clarity falls back to the product's default clarity.
        if (selectedClarityName == null || selectedClarityName.isEmpty()) {
            selectedClarityName = applyProduct.default_diamond_clarity;
        }

        // 1️⃣ Scan the material groups to retrieve shape & cut (each group stops at its first diamond)
        ArrayList<ArrayList<Products.Material>> materialData = applyProduct.groupedMaterialList;
        ArrayList<String> groupNames = applyProduct.Material_name_List;

        Products.Material firstDiamondMaterial = null;
        // Only the inner loop breaks. Afterwards this holds the first diamond of the last group,
        // or that group's last material if it has no diamond. With no groups it stays null.
        for (int i = 0; i < groupNames.size(); i++) {
            for (int j = 0; j < materialData.get(i).size(); j++) {
                Products.Material mat = materialData.get(i).get(j);
                firstDiamondMaterial = mat;
                if (mat.type.equalsIgnoreCase("Diamond")) {
                    break;
                }
            }
        }

        String shapeId = firstDiamondMaterial.shape_id;
        String cutId = firstDiamondMaterial.cut_id;

        // 2️⃣ Get color_id
        String colorId = "";
        // If no color name matches, colorId stays empty and is still passed to the lookups below.
        for (Products.Diamond diamond : applyProduct.multiDiamondColorArr) {
            if (diamond.color_name.equalsIgnoreCase(selectedColorName)) {
                colorId = diamond.color_id;
                break;
            }
        }

        // 3️⃣ Determine CTS per piece
        double cts = pd(firstDiamondMaterial.cts) / pd(firstDiamondMaterial.pieces);

        // --- CLARITY LOOKUP IF COLOR CHANGED ---
        if (from.equalsIgnoreCase("color")) {

            ArrayList<Products.Diamond> clarityList = dbHelper.getClarity(
                    colorId,
                    cts + "",
                    cts + "",
                    firstDiamondMaterial.sieve_size_id + "",
                    firstDiamondMaterial.shape_id + "",
                    firstDiamondMaterial.cut_id + ""
            );

            // An empty lookup leaves the existing clarity lists untouched.
            if (clarityList.size() > 0) {
                boolean found = false;
                for (Products.Diamond c : clarityList) {
                    if (c.clarity_name.equalsIgnoreCase(applyProduct.default_diamond_clarity)) {
                        found = true;
                        break;
                    }
                }
                // The default is kept while the new color still offers it; otherwise the first
                // returned clarity becomes the default.
                if (!found)
                    applyProduct.default_diamond_clarity = clarityList.get(0).clarity_name;

                // Update model
                applyProduct.multiDiamondClarityArr.clear();
                applyProduct.multiDiamondClarityArr.addAll(clarityList);

                applyProduct.multiDiamondClarity.clear();
                for (Products.Diamond clarity : clarityList) {
                    applyProduct.multiDiamondClarity.add(clarity.clarity_name);
                }

                // Dropdown mode, like any mode without option buttons, keeps the requested clarity,
                // as the new list spells it, while the new list offers it, and otherwise takes the
                // default. Toggle mode always switches selectedClarityName to the default. The rate
                // below is looked up for that clarity.
                if (!SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("button") && !SingletonClass.getinstance().settings.get("catalogue_selection_based_on").equalsIgnoreCase("buttonflow")) {
                    String requestedClarity = selectedClarityName;
                    selectedClarityName = applyProduct.default_diamond_clarity;
                    for (String clarity : applyProduct.multiDiamondClarity) {
                        if (clarity.equalsIgnoreCase(requestedClarity)) {
                            selectedClarityName = clarity;
                            break;
                        }
                    }
                    tvSelectedDiamondClarity.setText(selectedClarityName);
                } else {
                    if (clarityTbg != null) {
                        selectedClarityName = applyProduct.default_diamond_clarity;
                        clarityTbg.updateItemList(applyProduct.multiDiamondClarity);
                        clarityTbg.updateSelectedItemWithINFSupport(applyProduct.default_diamond_clarity);
                    }

                }
            }
        }

        // --- RATE LOOKUP ---
        String clarityId = "";
        // With no name match, clarityId stays empty.
        for (Products.Diamond d : applyProduct.multiDiamondClarityArr) {
            if (d.clarity_name.equalsIgnoreCase(selectedClarityName)) {
                clarityId = d.clarity_id;
                break;
            }
        }

        double rate = dbHelper.getRate(
                colorId,
                clarityId,
                shapeId,
                cutId,
                SingletonClass.getinstance().user_slab_id,
                cts + "",
                cts + "",
                firstDiamondMaterial.sieve_size_id
        );

        // If rate found -> update materials with new rate/clarity
        if (rate > 0 && applyProduct.materialList.size() > 0) {
            // The markup is added once; every diamond row then takes the same marked-up rate.
            if(!SingletonClass.getinstance().dia_mark_up_per.isEmpty())rate+= ((pd(SingletonClass.getinstance().dia_mark_up_per))/100.00)*rate;

            ArrayList<Products.Total> totalList = applyProduct.totalList;

            // Totals are zeroed before re-summing, otherwise repeated calls would add on top of
            // the old values.
            for (Products.Total t : totalList) t.total = "0.0";

            for (int i = 0; i < groupNames.size(); i++) {
                for (int j = 0; j < applyProduct.groupedMaterialList.get(i).size(); j++) {

                    Products.Material material = applyProduct.groupedMaterialList.get(i).get(j);

                    if (material.type.equalsIgnoreCase("Diamond")) {
                        // Example: rate 110 on 0.5 cts gives subtotal 55; with other_charges 5 the
                        // total is 60.
                        double subtotal = rate * pd(material.cts);
                        double total = subtotal + pd(material.other_charges);

                        material.clarity_id = clarityId;
                        material.clarity_name = selectedClarityName;
                        material.rate = JfNumberFormatter.decimalFormat(rate,"2");
                        material.subtotal =JfNumberFormatter.decimalFormat(subtotal,"2");
                        material.total = JfNumberFormatter.decimalFormat(total,"2");
                        material.amount = JfNumberFormatter.decimalFormat(total,"2");

                    }

                    // Update totalList
                    for (Products.Total t : totalList) {
                        // Every material, not only diamonds, adds its total to the entry with the
                        // same material type id.
                        if (material.mat_type_id.equalsIgnoreCase(t.material_type_id)) {
                            t.total = (pd(t.total) + pd(material.total)) + "";
                        }
                    }
                }
            }
        }

        // --- UI UPDATE ---

        // Find selected indexes
        int colorIndex = applyProduct.multiDiamondColor.indexOf(selectedColorName);
        // indexOf compares exactly and returns -1 when the name is absent, unlike the
        // case-insensitive matching above. After a color pick without buttons the name is the
        // new list's own entry or the default that the list offers.
        int clarityIndex = applyProduct.multiDiamondClarity.indexOf(selectedClarityName);

        // Update labels
        OnCatalogueValueChange("diamond_color", colorIndex, 0, product.multiDiamondClarity, null);
        OnCatalogueValueChange("diamond_clarity", clarityIndex, 0, product.multiDiamondClarity, null);

    }

    @SuppressLint("SetTextI18n")
    private void replaceClarity(Spinner claritySpinner, int matPosi, int pos, int applyPosition,
                                       String selectedColorName, String selectedClarityName) {

        DiamondDataBaseHelper dbHelper = new DiamondDataBaseHelper(activity);

        Products applyProduct = product;
        Products.Material material = applyProduct.groupedMaterialList.get(matPosi).get(pos);

        String colorId = "";
        for (Products.Diamond color : material.selection_diamond_color_catalogue) {
            if (color.color_name.equalsIgnoreCase(selectedColorName)) {
                colorId = color.color_id;
                break;
            }
        }

        double cts = pd(material.cts) / pd(material.pieces);

        ArrayList<Products.Diamond> getclrarity = dbHelper.getClarity(
                colorId,
                cts + "",
                cts + "",
                material.sieve_size_id + "",
                material.shape_id + "",
                material.cut_id + ""
        );

        if (getclrarity.size() > 0) {

            // Falls back to the first clarity when the previous one is not offered for this color.
            int selectedPosition = 0;
            for (int i = 0; i < getclrarity.size(); i++) {
                if (getclrarity.get(i).clarity_name.equalsIgnoreCase(selectedClarityName)) {
                    selectedPosition = i;
                    break;
                }
            }

            material.selection_diamond_clarity_catalogue.clear();
            material.selection_diamond_clarity_catalogue.addAll(getclrarity);
            material.selection_diamond_clarity_list.clear();

            for (Products.Diamond clarity : getclrarity) {
                material.selection_diamond_clarity_list.add(clarity.clarity_name);
            }

            material.selectedDiamondClarityPosi = selectedPosition;
            material.selectedDiamondClarity = material.selection_diamond_clarity_list.get(selectedPosition);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    getActivity(),
                    android.R.layout.simple_spinner_item,
                    material.selection_diamond_clarity_list
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            claritySpinner.setAdapter(adapter);
            // Keeps the spinner on the same item the model records in selectedDiamondClarityPosi.
            claritySpinner.setSelection(selectedPosition);
        }
    }
    /**
     * Price = metal + material totals + rounded labour + certification + hallmark, with the MRP
     * markup applied last to that sum.
     */
    private double getFinalProductTotal(Products applyProduct) {
        double finalProductPrice = 0;
            double karatRate = 0;
            if (applyProduct.multiKaratRates != null && applyProduct.multiKaratRates.size() > 0)
                for (int i = 0; i < applyProduct.multiKaratRates.size(); i++) {
                    // The karat matches on default_karat_id. Weight is gross when
                    // calc_karat_amt_on is "1", otherwise net. Example: rate 5000 × 2.5 g = 12500.
                    if (applyProduct.default_karat_id.equalsIgnoreCase(applyProduct.multiKaratRates.get(i).karat_value))
                        karatRate += Double.parseDouble(TextUtil.getNumericString(applyProduct.multiKaratRates.get(i).rate)) * pd(SingletonClass.getinstance().settings.get("calc_karat_amt_on").equalsIgnoreCase("1") ? applyProduct.default_gross_wt : applyProduct.default_net_wt);
                }
            finalProductPrice += karatRate;


            if (applyProduct.materialList != null)
                for (int i = 0; i < applyProduct.materialList.size(); i++) {
                    finalProductPrice += pd(applyProduct.materialList.get(i).total);
                }


            double lb = 0;
            String netweight = applyProduct.default_net_wt, grossweight = applyProduct.default_gross_wt;
            //Labour
            if (applyProduct.multiLabour != null) {
                for (int i = 0; i < applyProduct.multiLabour.size(); i++) {
                    double finalProductLb = 0;
                    // When both weights are empty, the stored labour amount is used as is, and no
                    // labour markup is added.
                    if ((netweight != null && !netweight.isEmpty()) || (grossweight != null && !grossweight.isEmpty())) {
                        // Type "1" is a percentage of weight, type "2" is a rate per gram, and any
                        // other type is a fixed rate.
                        if (product.multiLabour.get(i).type.equalsIgnoreCase("1")) {
                            if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("fine")) {
                                if (product.karatFinePercentList != null && product.karatFinePercentList.size() != 0) {
                                    double fine = Double.parseDouble(product.multiLabour.get(i).rate);
                                    for (Products.KaratFinePercent karatFinePercent : product.karatFinePercentList) {
                                        if (karatFinePercent.karat.equalsIgnoreCase(selectedKarat)) {
                                            fine += Double.parseDouble(karatFinePercent.percent);
                                            break;
                                        }
                                    }
                                    // The karat's percent is added to the labour rate, then
                                    // applied to the weight. Example: (12 + 75) × 10 g / 100 =
                                    // 8.7.
                                    finalProductLb = (fine * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) / 100;
                                } else {
                                    // Example: rate 10 gives 10% of 5 g = 0.5, times
                                    // karat_type_rate 6000 = 3000.
                                    finalProductLb = ((Double.parseDouble(product.multiLabour.get(i).rate) / 100) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                }
                            } else if (SingletonClass.getinstance().settings.get("labour_amount_column_type").equalsIgnoreCase("amount")) {
                                if (product.karatFinePercentList != null && product.karatFinePercentList.size() != 0) {
                                    finalProductLb = ((Double.parseDouble(product.multiLabour.get(i).rate) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) / 100) * Double.parseDouble(product.multiLabour.get(i).karat_type_rate);
                                } else {
                                    finalProductLb = ((Double.parseDouble(product.multiLabour.get(i).rate) / 100) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight))) * Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).karat_type_rate));
                                }
                            }
                        } else if (product.multiLabour.get(i).type.equalsIgnoreCase("2")) {
                            // Example: 200 per gram × 5 g = 1000.
                            finalProductLb = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate)) * Double.parseDouble(SingletonClass.getinstance().settings.get("calc_labour_per_gram_amt_on").equalsIgnoreCase("1") ? TextUtil.getNumericString(grossweight) : TextUtil.getNumericString(netweight));
                        } else
                            finalProductLb = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).rate));

                        // Example: a 10% labour markup turns 1000 into 1100.
                        if(!SingletonClass.getinstance().labour_mark_up_per.isEmpty()) finalProductLb+=((pd(SingletonClass.getinstance().labour_mark_up_per))*finalProductLb)/100.00;


                    } else {
                        finalProductLb = Double.parseDouble(TextUtil.getNumericString(product.multiLabour.get(i).amount));

                    }
                    lb += finalProductLb;
                }
            // The labour sum is rounded to the nearest whole unit before it is added to the price.
            finalProductPrice += (Math.round(lb));


            }

            if (hasCertificationSelection) {
                if (product.multiCertificationRates != null && !product.multiCertificationRates.isEmpty()) {
                    for (int i = 0; i < product.multiCertificationRates.size(); i++) {
                        if (selectedCertification.equalsIgnoreCase(product.multiCertificationRates.get(i).name)) {
                            String certificationRate = product.multiCertificationRates.get(i).rate;
                            double crt;
                            // Calc type "1" multiplies the rate by the certificate's cts; any
                            // other type charges the rate once.
                            if (product.multiCertificationRates.get(i).certification_calc_type.equalsIgnoreCase("1")) {
                                crt = Double.parseDouble(TextUtil.getNumericString(certificationRate)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(i).cts));
                            } else {
                                crt = Double.parseDouble(TextUtil.getNumericString(certificationRate));
                            }
                            finalProductPrice += crt;
                        }
                    }
                }
            } else {
                for (int i = 0; i < product.multiCertificationRates.size(); i++) {
                    if (product.default_certi_id.equalsIgnoreCase(product.multiCertificationRates.get(i).name)) {
                        String certificationRate = product.multiCertificationRates.get(i).rate;
                        double crt;
                        if (product.multiCertificationRates.get(i).certification_calc_type.equalsIgnoreCase("1")) {
                            crt = Double.parseDouble(TextUtil.getNumericString(certificationRate)) * Double.parseDouble(TextUtil.getNumericString(product.multiCertificationRates.get(i).cts));
                        } else {
                            crt = Double.parseDouble(TextUtil.getNumericString(certificationRate));
                        }
                        selectedCertification = product.default_certi_id;
                        finalProductPrice += crt;
                    }
                }
            }


            if (hasHallmarkingSelection) {
                if (product.multiHallmarkingRates != null && !product.multiHallmarkingRates.isEmpty()) {
                    for (int i = 0; i < product.multiHallmarkingRates.size(); i++) {
                        if (selectedHallmark.equalsIgnoreCase(product.multiHallmarkingRates.get(i).name)) {
                            // Rate times default_piece_id. An empty piece id counts as 0, which
                            // zeroes the hallmark charge.
                            finalProductPrice += Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(i).rate)) * Double.parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));
                        }
                    }
                }
            } else {
                for (int i = 0; i < product.multiHallmarkingRates.size(); i++) {
                    if (product.default_hallmark_id.equalsIgnoreCase(product.multiHallmarkingRates.get(i).name)) {
                        finalProductPrice += Double.parseDouble(TextUtil.getNumericString(product.multiHallmarkingRates.get(i).rate)) * Double.parseDouble(TextUtil.getNumericString(product.default_piece_id.isEmpty() ? "0" : product.default_piece_id));
                        selectedHallmark = product.default_hallmark_id;
                    }
                }
            }


            // An empty or "0" markup is skipped. Example: 10% on 20000 gives 22000.
            if (SingletonClass.getinstance().display_type.equalsIgnoreCase("mrp") && !SingletonClass.getinstance().mrp_mark_up_per.isEmpty() && !SingletonClass.getinstance().mrp_mark_up_per.equalsIgnoreCase("0"))
                finalProductPrice += (pd(SingletonClass.getinstance().mrp_mark_up_per) * finalProductPrice) / 100;


        return finalProductPrice;
    }

    /**
     * Plain parse. Empty or non-numeric text throws NumberFormatException, and null throws
     * NullPointerException.
     */
    private double pd(String s) {
        return Double.parseDouble(s);
    }

    /**
     * Parses after passing the text through TextUtil.getNumericString.
     */
    private double pdn(String s) {
        return Double.parseDouble(TextUtil.getNumericString(s));
    }


    /**
     * Without a registered callback the change is dropped.
     */
    private void updateProductVariant(String key, String value) {
        if (productVariantChangedCallback != null) {
            productVariantChangedCallback.productVariantChanged(key, value);
        }
    }

    private void updateTotalLable(String total) {
        if (productVariantChangedCallback != null) {
            productVariantChangedCallback.productTotalChanged(total);
        }
    }

    /**
     * Any quantity change in the dialog triggers a weight recalculation.
     */
    @Override
    public void qtyChange() {
        calculateWeight();
    }
}
