package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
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
        Integer layoutRes = R.layout.fragment_product_details;
        View view = inflater.inflate(layoutRes, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
}
