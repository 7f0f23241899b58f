/*
 * Gives typed access to the views of R.layout.fragment_product_details so callers need not look
 * each one up. The inflate overloads build the view tree and then call bind; bind can also be
 * called on a tree inflated elsewhere. bind searches under the root for each view by its resource
 * ID in a fixed order, wraps the view with R.id.bottomSheet in its own
 * SelectionBottomsheetBinding, and passes every result to the private constructor. At the first
 * lookup that returns null, bind stops and throws a NullPointerException naming that ID, so an
 * instance exists only when all required views were found. The root must be a CoordinatorLayout:
 * getRoot returns it, and clSubProduct exposes the same object.
 */
package com.evravan.jewelflowpro.databinding;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evravan.jewelflowpro.R;

/**
 * Implements ViewBinding, whose one required method is getRoot. The class is final and its
 * constructor is private, so instances come only from bind or from the inflate overloads that call
 * it. Each public field is a final reference fixed at construction and cannot later be pointed at
 * a different view.
 */
public final class FragmentProductDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the view bind received, cast to
   * CoordinatorLayout, so bind throws ClassCastException if the layout's top view is of another
   * class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a view. bind finds the view with R.id.bottomSheet and hands it to
   * SelectionBottomsheetBinding.bind, so the views inside the sheet are reached through this
   * object. Whatever that nested bind does with its own views runs before any later lookup in this
   * class.
   */
  @NonNull
  public final SelectionBottomsheetBinding bottomSheet;

  /**
   * Not found by ID: bind assigns it the root view itself. clSubProduct and getRoot therefore
   * return the same CoordinatorLayout, and a listener or property set through one is seen through
   * the other.
   */
  @NonNull
  public final CoordinatorLayout clSubProduct;

  /**
   * Found by R.id.grossWtInfo and typed ImageButton, unlike the ImageView fields.
   * ViewBindings.findChildViewById is generic, so a view with this ID but of an unrelated class
   * does not yield null. Instead, bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final ImageButton grossWtInfo;

  /**
   * The four header text views come from the underscored IDs header_labourdetails,
   * header_materialdetails, header_productdetails and header_taxdetails. Search the layout for
   * those spellings, not for the field names.
   */
  @NonNull
  public final TextView headerLabourdetails;

  @NonNull
  public final TextView headerMaterialdetails;

  @NonNull
  public final TextView headerProductdetails;

  @NonNull
  public final TextView headerTaxdetails;

  /**
   * ivBtnCart, ivBtnUpdate and ivBtnWishlist use IDs spelled exactly like the fields. They are
   * separate from the cart, update and wishlist views further down, which bind finds under IDs
   * starting with subProduct_.
   */
  @NonNull
  public final ImageView ivBtnCart;

  @NonNull
  public final ImageView ivBtnUpdate;

  @NonNull
  public final ImageView ivBtnWishlist;

  /**
   * The image views from ivCertification to ivVariant come from underscored IDs such as
   * iv_certification, iv_dcolor and iv_material_info. Each one is required, so a layout without
   * any one of them makes bind throw.
   */
  @NonNull
  public final ImageView ivCertification;

  @NonNull
  public final ImageView ivClarity;

  @NonNull
  public final ImageView ivDcolor;

  @NonNull
  public final ImageView ivDiamond;

  @NonNull
  public final ImageView ivGross;

  @NonNull
  public final ImageView ivHallmark;

  @NonNull
  public final ImageView ivKarat;

  @NonNull
  public final ImageView ivMaterialInfo;

  @NonNull
  public final ImageView ivPiece;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final ImageView ivTone;

  @NonNull
  public final ImageView ivVariant;

  /**
   * Found by R.id.labourdetails, spelled the same way. llLabour, headerLabourdetails and this
   * field are three distinct views, and each is looked up from the root on its own.
   */
  @NonNull
  public final LinearLayout labourdetails;

  @NonNull
  public final LinearLayout layQtySize;

  /**
   * Found by R.id.layout_detils, which uses the same spelling as the field.
   */
  @NonNull
  public final LinearLayout layoutDetils;

  @NonNull
  public final LinearLayout layoutMain;

  /**
   * lineGrandTotal and lineTotalWeight come from line_grand_total and line_total_weight.
   * lineTotalWeight is a different view from llTotalWeight, which bind finds by llTotal_weight.
   */
  @NonNull
  public final LinearLayout lineGrandTotal;

  @NonNull
  public final LinearLayout lineTotalWeight;

  /**
   * Many sections come as a container plus a matching Button container, for example llCerti and
   * llCertiButton. Each member of a pair has its own ID and its own lookup from the root, and bind
   * requires both.
   */
  @NonNull
  public final LinearLayout llCerti;

  @NonNull
  public final LinearLayout llCertiButton;

  @NonNull
  public final LinearLayout llDiamond;

  @NonNull
  public final LinearLayout llDiamondButtons;

  @NonNull
  public final LinearLayout llDiamondClarity;

  @NonNull
  public final LinearLayout llDiamondClarityButton;

  @NonNull
  public final LinearLayout llDiamondColor;

  @NonNull
  public final LinearLayout llDiamondColorButtons;

  /**
   * Found by R.id.ll_fullSelection, which puts an underscore after the prefix and keeps camel case
   * for the rest.
   */
  @NonNull
  public final LinearLayout llFullSelection;

  @NonNull
  public final LinearLayout llGrossWt;

  @NonNull
  public final LinearLayout llGrossWtButtons;

  @NonNull
  public final LinearLayout llHallmark;

  @NonNull
  public final LinearLayout llHallmarkButton;

  @NonNull
  public final LinearLayout llKarat;

  @NonNull
  public final LinearLayout llKaratButton;

  @NonNull
  public final LinearLayout llLabour;

  @NonNull
  public final LinearLayout llMaterial;

  /**
   * Found by R.id.ll_material_detail_header. This is a different view from headerMaterialdetails
   * and from matdetails.
   */
  @NonNull
  public final LinearLayout llMaterialDetailHeader;

  @NonNull
  public final LinearLayout llPiece;

  @NonNull
  public final LinearLayout llPieceButtons;

  /**
   * Found by R.id.ll_product_details_shadow.
   */
  @NonNull
  public final LinearLayout llProductDetailsShadow;

  @NonNull
  public final LinearLayout llSelectionCatalogues;

  @NonNull
  public final LinearLayout llShowVideo;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final LinearLayout llSizeButton;

  @NonNull
  public final LinearLayout llSubProductCheckBox;

  @NonNull
  public final LinearLayout llTax;

  @NonNull
  public final LinearLayout llTone;

  @NonNull
  public final LinearLayout llToneButton;

  /**
   * llTotal, llTotalAbove and llTotalWeight map to the IDs llTotal, llTotal_above and
   * llTotal_weight. The suffixed IDs keep the underscore that the field names drop.
   */
  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final LinearLayout llTotalAbove;

  @NonNull
  public final LinearLayout llTotalWeight;

  @NonNull
  public final LinearLayout llVariant;

  @NonNull
  public final LinearLayout llVariantButton;

  /**
   * matdetails and prodetails, like taxdetails further down, are found by IDs spelled the same
   * way. They are distinct from llMaterial, llTax and the header text views.
   */
  @NonNull
  public final LinearLayout matdetails;

  @NonNull
  public final LinearLayout prodetails;

  /**
   * Found by R.id.quantity_rmk_view.
   */
  @NonNull
  public final LinearLayout quantityRmkView;

  /**
   * The only RecyclerView in this binding. The binding just holds the reference; neither an
   * adapter nor a layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rcySize;

  /**
   * The drop-down containers are RelativeLayouts found by IDs spelled like the fields.
   * rlGrossWtDropdown uses a lowercase d in Dropdown, unlike the others, and its ID matches that
   * spelling.
   */
  @NonNull
  public final RelativeLayout rlCertiDropDown;

  @NonNull
  public final RelativeLayout rlDiamondColorDropDown;

  @NonNull
  public final RelativeLayout rlDiamondDropDown;

  @NonNull
  public final RelativeLayout rlGrossWtDropdown;

  @NonNull
  public final RelativeLayout rlHallmarkDropDown;

  @NonNull
  public final RelativeLayout rlKaratDropDown;

  @NonNull
  public final RelativeLayout rlPieceDropDown;

  @NonNull
  public final RelativeLayout rlSizeDropDown;

  @NonNull
  public final RelativeLayout rlToneDropDown;

  @NonNull
  public final RelativeLayout rlVariantDropDown;

  /**
   * Typed RelativeLayout like the other drop-down containers, even though its prefix differs from
   * theirs. It is found by R.id.rvDiamondClarityDropDown.
   */
  @NonNull
  public final RelativeLayout rvDiamondClarityDropDown;

  /**
   * The text views from selectedCerti to selectedVariant are each found by an ID spelled exactly
   * like the field.
   */
  @NonNull
  public final TextView selectedCerti;

  @NonNull
  public final TextView selectedDiamond;

  @NonNull
  public final TextView selectedDiamondClarity;

  @NonNull
  public final TextView selectedDiamondColor;

  @NonNull
  public final TextView selectedGrossWt;

  @NonNull
  public final TextView selectedHallmark;

  @NonNull
  public final TextView selectedKarat;

  @NonNull
  public final TextView selectedPiece;

  @NonNull
  public final TextView selectedSize;

  @NonNull
  public final TextView selectedTone;

  @NonNull
  public final TextView selectedVariant;

  /**
   * An EditText, separate from the TextView selectedGrossWt. Both are looked up and both are
   * required, so the layout must contain both even if only one is shown at a time.
   */
  @NonNull
  public final EditText selectedgrosswtedit;

  /**
   * The subProduct views use IDs with an underscore after subProduct, such as subProduct_btnCart
   * and subProduct_img_inc. The btn fields are LinearLayouts, while the tvBtn fields are separate
   * TextViews found by their own IDs.
   */
  @NonNull
  public final LinearLayout subProductBtnCart;

  @NonNull
  public final LinearLayout subProductBtnUpdate;

  @NonNull
  public final LinearLayout subProductBtnWishList;

  @NonNull
  public final LinearLayout subProductBtns;

  /**
   * Typed TextView even though its ID is subProduct_etQuantity, so only the TextView API is
   * available through this field. subProductEtremark, right after it, is an EditText.
   */
  @NonNull
  public final TextView subProductEtQuantity;

  @NonNull
  public final EditText subProductEtremark;

  /**
   * subProductImgDec and subProductImgInc come from subProduct_img_dec and subProduct_img_inc.
   */
  @NonNull
  public final ImageView subProductImgDec;

  @NonNull
  public final ImageView subProductImgInc;

  @NonNull
  public final LinearLayout subProductQuantity;

  @NonNull
  public final LinearLayout subProductRemark;

  @NonNull
  public final TextView subProductTvBtnCart;

  @NonNull
  public final TextView subProductTvBtnUpdate;

  @NonNull
  public final TextView subProductTvBtnWishlist;

  /**
   * Found by R.id.subproduct_Checkbox, with a lowercase p. It is a LinearLayout and is distinct
   * from llSubProductCheckBox.
   */
  @NonNull
  public final LinearLayout subproductCheckbox;

  @NonNull
  public final LinearLayout taxdetails;

  /**
   * totalAmount, totalAmountAbove and totalWeight are separate views from tvTotalAmount,
   * tvTotalAmountAbove and tvTotalweight. Both Above fields come from IDs ending in _above.
   */
  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalAmountAbove;

  @NonNull
  public final TextView totalWeight;

  /**
   * Found by R.id.tv_avl_qty.
   */
  @NonNull
  public final TextView tvAvlQty;

  /**
   * Found by R.id.tvCretiLabel, spelled that way, while the matching container and drop-down
   * fields use Certi.
   */
  @NonNull
  public final TextView tvCretiLabel;

  @NonNull
  public final TextView tvDiamondClarityLabel;

  @NonNull
  public final TextView tvDiamondColorLabel;

  @NonNull
  public final TextView tvDiamondLabel;

  @NonNull
  public final TextView tvGrossLabel;

  @NonNull
  public final TextView tvHallmarkLabel;

  @NonNull
  public final TextView tvKaratLabel;

  /**
   * tvMinOrderWt, tvNotesDecs and tvNotesLabel are found by IDs spelled exactly like the fields.
   */
  @NonNull
  public final TextView tvMinOrderWt;

  @NonNull
  public final TextView tvNotesDecs;

  @NonNull
  public final TextView tvNotesLabel;

  @NonNull
  public final TextView tvPieceLabel;

  @NonNull
  public final TextView tvQtyLbl;

  @NonNull
  public final TextView tvSizeLabel;

  @NonNull
  public final TextView tvToneLabel;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalAmountAbove;

  @NonNull
  public final TextView tvTotalweight;

  @NonNull
  public final TextView tvVariantLabel;

  /**
   * Found by R.id.tvquantity_name.
   */
  @NonNull
  public final TextView tvquantityName;

  /**
   * The only Button field, found by R.id.view_details_btn. It is last in the lookup order, so it
   * is checked only after every other view was found.
   */
  @NonNull
  public final Button viewDetailsBtn;

  private FragmentProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SelectionBottomsheetBinding bottomSheet, @NonNull CoordinatorLayout clSubProduct,
      @NonNull ImageButton grossWtInfo, @NonNull TextView headerLabourdetails,
      @NonNull TextView headerMaterialdetails, @NonNull TextView headerProductdetails,
      @NonNull TextView headerTaxdetails, @NonNull ImageView ivBtnCart,
      @NonNull ImageView ivBtnUpdate, @NonNull ImageView ivBtnWishlist,
      @NonNull ImageView ivCertification, @NonNull ImageView ivClarity, @NonNull ImageView ivDcolor,
      @NonNull ImageView ivDiamond, @NonNull ImageView ivGross, @NonNull ImageView ivHallmark,
      @NonNull ImageView ivKarat, @NonNull ImageView ivMaterialInfo, @NonNull ImageView ivPiece,
      @NonNull ImageView ivSize, @NonNull ImageView ivTone, @NonNull ImageView ivVariant,
      @NonNull LinearLayout labourdetails, @NonNull LinearLayout layQtySize,
      @NonNull LinearLayout layoutDetils, @NonNull LinearLayout layoutMain,
      @NonNull LinearLayout lineGrandTotal, @NonNull LinearLayout lineTotalWeight,
      @NonNull LinearLayout llCerti, @NonNull LinearLayout llCertiButton,
      @NonNull LinearLayout llDiamond, @NonNull LinearLayout llDiamondButtons,
      @NonNull LinearLayout llDiamondClarity, @NonNull LinearLayout llDiamondClarityButton,
      @NonNull LinearLayout llDiamondColor, @NonNull LinearLayout llDiamondColorButtons,
      @NonNull LinearLayout llFullSelection, @NonNull LinearLayout llGrossWt,
      @NonNull LinearLayout llGrossWtButtons, @NonNull LinearLayout llHallmark,
      @NonNull LinearLayout llHallmarkButton, @NonNull LinearLayout llKarat,
      @NonNull LinearLayout llKaratButton, @NonNull LinearLayout llLabour,
      @NonNull LinearLayout llMaterial, @NonNull LinearLayout llMaterialDetailHeader,
      @NonNull LinearLayout llPiece, @NonNull LinearLayout llPieceButtons,
      @NonNull LinearLayout llProductDetailsShadow, @NonNull LinearLayout llSelectionCatalogues,
      @NonNull LinearLayout llShowVideo, @NonNull LinearLayout llSize,
      @NonNull LinearLayout llSizeButton, @NonNull LinearLayout llSubProductCheckBox,
      @NonNull LinearLayout llTax, @NonNull LinearLayout llTone, @NonNull LinearLayout llToneButton,
      @NonNull LinearLayout llTotal, @NonNull LinearLayout llTotalAbove,
      @NonNull LinearLayout llTotalWeight, @NonNull LinearLayout llVariant,
      @NonNull LinearLayout llVariantButton, @NonNull LinearLayout matdetails,
      @NonNull LinearLayout prodetails, @NonNull LinearLayout quantityRmkView,
      @NonNull RecyclerView rcySize, @NonNull RelativeLayout rlCertiDropDown,
      @NonNull RelativeLayout rlDiamondColorDropDown, @NonNull RelativeLayout rlDiamondDropDown,
      @NonNull RelativeLayout rlGrossWtDropdown, @NonNull RelativeLayout rlHallmarkDropDown,
      @NonNull RelativeLayout rlKaratDropDown, @NonNull RelativeLayout rlPieceDropDown,
      @NonNull RelativeLayout rlSizeDropDown, @NonNull RelativeLayout rlToneDropDown,
      @NonNull RelativeLayout rlVariantDropDown, @NonNull RelativeLayout rvDiamondClarityDropDown,
      @NonNull TextView selectedCerti, @NonNull TextView selectedDiamond,
      @NonNull TextView selectedDiamondClarity, @NonNull TextView selectedDiamondColor,
      @NonNull TextView selectedGrossWt, @NonNull TextView selectedHallmark,
      @NonNull TextView selectedKarat, @NonNull TextView selectedPiece,
      @NonNull TextView selectedSize, @NonNull TextView selectedTone,
      @NonNull TextView selectedVariant, @NonNull EditText selectedgrosswtedit,
      @NonNull LinearLayout subProductBtnCart, @NonNull LinearLayout subProductBtnUpdate,
      @NonNull LinearLayout subProductBtnWishList, @NonNull LinearLayout subProductBtns,
      @NonNull TextView subProductEtQuantity, @NonNull EditText subProductEtremark,
      @NonNull ImageView subProductImgDec, @NonNull ImageView subProductImgInc,
      @NonNull LinearLayout subProductQuantity, @NonNull LinearLayout subProductRemark,
      @NonNull TextView subProductTvBtnCart, @NonNull TextView subProductTvBtnUpdate,
      @NonNull TextView subProductTvBtnWishlist, @NonNull LinearLayout subproductCheckbox,
      @NonNull LinearLayout taxdetails, @NonNull TextView totalAmount,
      @NonNull TextView totalAmountAbove, @NonNull TextView totalWeight,
      @NonNull TextView tvAvlQty, @NonNull TextView tvCretiLabel,
      @NonNull TextView tvDiamondClarityLabel, @NonNull TextView tvDiamondColorLabel,
      @NonNull TextView tvDiamondLabel, @NonNull TextView tvGrossLabel,
      @NonNull TextView tvHallmarkLabel, @NonNull TextView tvKaratLabel,
      @NonNull TextView tvMinOrderWt, @NonNull TextView tvNotesDecs, @NonNull TextView tvNotesLabel,
      @NonNull TextView tvPieceLabel, @NonNull TextView tvQtyLbl, @NonNull TextView tvSizeLabel,
      @NonNull TextView tvToneLabel, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTotalAmountAbove, @NonNull TextView tvTotalweight,
      @NonNull TextView tvVariantLabel, @NonNull TextView tvquantityName,
      @NonNull Button viewDetailsBtn) {
    // Each line copies one argument into the field of the same name. Because the fields are final,
    // this is the only place they are set.
    this.rootView = rootView;
    // Stores the nested binding object, not the bottom sheet view itself. That view stays
    // reachable through the nested binding.
    this.bottomSheet = bottomSheet;
    // Receives the same object as rootView, because bind passes the cast root for both parameters.
    this.clSubProduct = clSubProduct;
    this.grossWtInfo = grossWtInfo;
    this.headerLabourdetails = headerLabourdetails;
    this.headerMaterialdetails = headerMaterialdetails;
    this.headerProductdetails = headerProductdetails;
    this.headerTaxdetails = headerTaxdetails;
    this.ivBtnCart = ivBtnCart;
    this.ivBtnUpdate = ivBtnUpdate;
    this.ivBtnWishlist = ivBtnWishlist;
    this.ivCertification = ivCertification;
    this.ivClarity = ivClarity;
    this.ivDcolor = ivDcolor;
    this.ivDiamond = ivDiamond;
    this.ivGross = ivGross;
    this.ivHallmark = ivHallmark;
    this.ivKarat = ivKarat;
    this.ivMaterialInfo = ivMaterialInfo;
    this.ivPiece = ivPiece;
    this.ivSize = ivSize;
    this.ivTone = ivTone;
    this.ivVariant = ivVariant;
    this.labourdetails = labourdetails;
    this.layQtySize = layQtySize;
    this.layoutDetils = layoutDetils;
    this.layoutMain = layoutMain;
    this.lineGrandTotal = lineGrandTotal;
    this.lineTotalWeight = lineTotalWeight;
    this.llCerti = llCerti;
    this.llCertiButton = llCertiButton;
    this.llDiamond = llDiamond;
    this.llDiamondButtons = llDiamondButtons;
    this.llDiamondClarity = llDiamondClarity;
    this.llDiamondClarityButton = llDiamondClarityButton;
    this.llDiamondColor = llDiamondColor;
    this.llDiamondColorButtons = llDiamondColorButtons;
    this.llFullSelection = llFullSelection;
    this.llGrossWt = llGrossWt;
    this.llGrossWtButtons = llGrossWtButtons;
    this.llHallmark = llHallmark;
    this.llHallmarkButton = llHallmarkButton;
    this.llKarat = llKarat;
    this.llKaratButton = llKaratButton;
    this.llLabour = llLabour;
    this.llMaterial = llMaterial;
    this.llMaterialDetailHeader = llMaterialDetailHeader;
    this.llPiece = llPiece;
    this.llPieceButtons = llPieceButtons;
    this.llProductDetailsShadow = llProductDetailsShadow;
    this.llSelectionCatalogues = llSelectionCatalogues;
    this.llShowVideo = llShowVideo;
    this.llSize = llSize;
    this.llSizeButton = llSizeButton;
    this.llSubProductCheckBox = llSubProductCheckBox;
    this.llTax = llTax;
    this.llTone = llTone;
    this.llToneButton = llToneButton;
    this.llTotal = llTotal;
    this.llTotalAbove = llTotalAbove;
    this.llTotalWeight = llTotalWeight;
    this.llVariant = llVariant;
    this.llVariantButton = llVariantButton;
    this.matdetails = matdetails;
    this.prodetails = prodetails;
    this.quantityRmkView = quantityRmkView;
    // Only the reference is stored. Configuring the RecyclerView is left to the code that uses the
    // binding.
    this.rcySize = rcySize;
    this.rlCertiDropDown = rlCertiDropDown;
    this.rlDiamondColorDropDown = rlDiamondColorDropDown;
    this.rlDiamondDropDown = rlDiamondDropDown;
    this.rlGrossWtDropdown = rlGrossWtDropdown;
    this.rlHallmarkDropDown = rlHallmarkDropDown;
    this.rlKaratDropDown = rlKaratDropDown;
    this.rlPieceDropDown = rlPieceDropDown;
    this.rlSizeDropDown = rlSizeDropDown;
    this.rlToneDropDown = rlToneDropDown;
    this.rlVariantDropDown = rlVariantDropDown;
    this.rvDiamondClarityDropDown = rvDiamondClarityDropDown;
    this.selectedCerti = selectedCerti;
    this.selectedDiamond = selectedDiamond;
    this.selectedDiamondClarity = selectedDiamondClarity;
    this.selectedDiamondColor = selectedDiamondColor;
    this.selectedGrossWt = selectedGrossWt;
    this.selectedHallmark = selectedHallmark;
    this.selectedKarat = selectedKarat;
    this.selectedPiece = selectedPiece;
    this.selectedSize = selectedSize;
    this.selectedTone = selectedTone;
    this.selectedVariant = selectedVariant;
    this.selectedgrosswtedit = selectedgrosswtedit;
    this.subProductBtnCart = subProductBtnCart;
    this.subProductBtnUpdate = subProductBtnUpdate;
    this.subProductBtnWishList = subProductBtnWishList;
    this.subProductBtns = subProductBtns;
    this.subProductEtQuantity = subProductEtQuantity;
    this.subProductEtremark = subProductEtremark;
    this.subProductImgDec = subProductImgDec;
    this.subProductImgInc = subProductImgInc;
    this.subProductQuantity = subProductQuantity;
    this.subProductRemark = subProductRemark;
    this.subProductTvBtnCart = subProductTvBtnCart;
    this.subProductTvBtnUpdate = subProductTvBtnUpdate;
    this.subProductTvBtnWishlist = subProductTvBtnWishlist;
    this.subproductCheckbox = subproductCheckbox;
    this.taxdetails = taxdetails;
    this.totalAmount = totalAmount;
    this.totalAmountAbove = totalAmountAbove;
    this.totalWeight = totalWeight;
    this.tvAvlQty = tvAvlQty;
    this.tvCretiLabel = tvCretiLabel;
    this.tvDiamondClarityLabel = tvDiamondClarityLabel;
    this.tvDiamondColorLabel = tvDiamondColorLabel;
    this.tvDiamondLabel = tvDiamondLabel;
    this.tvGrossLabel = tvGrossLabel;
    this.tvHallmarkLabel = tvHallmarkLabel;
    this.tvKaratLabel = tvKaratLabel;
    this.tvMinOrderWt = tvMinOrderWt;
    this.tvNotesDecs = tvNotesDecs;
    this.tvNotesLabel = tvNotesLabel;
    this.tvPieceLabel = tvPieceLabel;
    this.tvQtyLbl = tvQtyLbl;
    this.tvSizeLabel = tvSizeLabel;
    this.tvToneLabel = tvToneLabel;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalAmountAbove = tvTotalAmountAbove;
    this.tvTotalweight = tvTotalweight;
    this.tvVariantLabel = tvVariantLabel;
    this.tvquantityName = tvquantityName;
    // The last assignment. Nothing else happens on construction, so the binding holds no state
    // beyond these references.
    this.viewDetailsBtn = viewDetailsBtn;
  }

  /**
   * Fulfils ViewBinding. The return type is narrowed to CoordinatorLayout, so callers get the
   * root's own API without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The same object as clSubProduct, so returning either one gives identical results.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout parameters
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload with a null parent and false, so the parent is
    // never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. The result is the same as calling bind on a tree
   * inflated by hand with the same arguments.
   */
  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. When parent is given, LayoutInflater still uses it to
    // build layout parameters for the root, but the inflater itself does not add the root.
    View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
    // Attaching is done by hand so that root is the inflated layout's top view rather than the
    // parent. LayoutInflater returns the parent when it attaches, and binding that would search
    // from the wrong view.
    if (attachToParent) {
      // Dereferences parent, so callers passing attachToParent as true must also pass a non-null
      // parent. The view is added before bind runs, so if a lookup then fails, the view remains in
      // the parent.
      parent.addView(root);
    }
    // Any exception from bind passes straight to the caller; nothing is caught here.
    return bind(root);
  }

  /**
   * Checks each required view in a fixed order and builds the binding only if all are found.
   * Example: if the layout lacks iv_karat, every lookup before it succeeds, the iv_karat lookup
   * returns null, and the code jumps past the return. It then throws with a message naming the
   * iv_karat ID, and no lookup after iv_karat is attempted.
   */
  @NonNull
  public static FragmentProductDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so after a break
    // it still names the view that was not found.
    int id;
    // A labeled block. Each break missingId skips the remaining lookups and the return, and lands
    // on the code that builds the error.
    missingId: {
      // The nested bottom sheet is looked up first, before the root is cast, so a missing bottom
      // sheet fails with NullPointerException even when the root is not a CoordinatorLayout.
      id = R.id.bottomSheet;
      // ViewBindings.findChildViewById searches the views below rootView for this ID and returns
      // null when none matches. The variable's declared type decides the class the result is cast
      // to.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      // Every lookup follows this same null check and break. Adding a required view means
      // repeating the pattern and passing the new local to the constructor in the matching
      // position.
      if (bottomSheet == null) {
        break missingId;
      }
      // Runs only after a non-null view was found, so the nested bind always receives a real view.
      SelectionBottomsheetBinding binding_bottomSheet = SelectionBottomsheetBinding.bind(bottomSheet);

      // Casts rootView directly, with no lookup and no null check. A non-CoordinatorLayout root
      // throws ClassCastException here, and that exception is not turned into the missing-view
      // message.
      CoordinatorLayout clSubProduct = (CoordinatorLayout) rootView;

      // The order of these steps affects only which missing view is reported: if several IDs are
      // absent, the message names whichever comes first in this sequence.
      id = R.id.grossWtInfo;
      // Because the call is generic, the ImageButton type here is enforced by a cast at the
      // assignment. A view with this ID that is not an ImageButton throws ClassCastException
      // instead of taking the null branch.
      ImageButton grossWtInfo = ViewBindings.findChildViewById(rootView, id);
      if (grossWtInfo == null) {
        break missingId;
      }

      id = R.id.header_labourdetails;
      TextView headerLabourdetails = ViewBindings.findChildViewById(rootView, id);
      if (headerLabourdetails == null) {
        break missingId;
      }

      id = R.id.header_materialdetails;
      TextView headerMaterialdetails = ViewBindings.findChildViewById(rootView, id);
      if (headerMaterialdetails == null) {
        break missingId;
      }

      id = R.id.header_productdetails;
      TextView headerProductdetails = ViewBindings.findChildViewById(rootView, id);
      if (headerProductdetails == null) {
        break missingId;
      }

      id = R.id.header_taxdetails;
      TextView headerTaxdetails = ViewBindings.findChildViewById(rootView, id);
      if (headerTaxdetails == null) {
        break missingId;
      }

      id = R.id.ivBtnCart;
      ImageView ivBtnCart = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCart == null) {
        break missingId;
      }

      id = R.id.ivBtnUpdate;
      ImageView ivBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnUpdate == null) {
        break missingId;
      }

      id = R.id.ivBtnWishlist;
      ImageView ivBtnWishlist = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnWishlist == null) {
        break missingId;
      }

      // The image views from here through iv_variant each follow the same pattern. Each one is
      // required, so a layout without any one of them makes bind throw.
      id = R.id.iv_certification;
      ImageView ivCertification = ViewBindings.findChildViewById(rootView, id);
      if (ivCertification == null) {
        break missingId;
      }

      id = R.id.iv_clarity;
      ImageView ivClarity = ViewBindings.findChildViewById(rootView, id);
      if (ivClarity == null) {
        break missingId;
      }

      id = R.id.iv_dcolor;
      ImageView ivDcolor = ViewBindings.findChildViewById(rootView, id);
      if (ivDcolor == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      ImageView ivDiamond = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.iv_gross;
      ImageView ivGross = ViewBindings.findChildViewById(rootView, id);
      if (ivGross == null) {
        break missingId;
      }

      id = R.id.iv_hallmark;
      ImageView ivHallmark = ViewBindings.findChildViewById(rootView, id);
      if (ivHallmark == null) {
        break missingId;
      }

      id = R.id.iv_karat;
      ImageView ivKarat = ViewBindings.findChildViewById(rootView, id);
      if (ivKarat == null) {
        break missingId;
      }

      id = R.id.iv_material_info;
      ImageView ivMaterialInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialInfo == null) {
        break missingId;
      }

      id = R.id.iv_piece;
      ImageView ivPiece = ViewBindings.findChildViewById(rootView, id);
      if (ivPiece == null) {
        break missingId;
      }

      id = R.id.iv_size;
      ImageView ivSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.iv_tone;
      ImageView ivTone = ViewBindings.findChildViewById(rootView, id);
      if (ivTone == null) {
        break missingId;
      }

      id = R.id.iv_variant;
      ImageView ivVariant = ViewBindings.findChildViewById(rootView, id);
      if (ivVariant == null) {
        break missingId;
      }

      // The LinearLayout lookups begin here. A view with one of these IDs that is not a
      // LinearLayout or a subclass fails with ClassCastException at its assignment.
      id = R.id.labourdetails;
      LinearLayout labourdetails = ViewBindings.findChildViewById(rootView, id);
      if (labourdetails == null) {
        break missingId;
      }

      id = R.id.layQtySize;
      LinearLayout layQtySize = ViewBindings.findChildViewById(rootView, id);
      if (layQtySize == null) {
        break missingId;
      }

      id = R.id.layout_detils;
      LinearLayout layoutDetils = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetils == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.line_grand_total;
      LinearLayout lineGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (lineGrandTotal == null) {
        break missingId;
      }

      id = R.id.line_total_weight;
      LinearLayout lineTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (lineTotalWeight == null) {
        break missingId;
      }

      id = R.id.llCerti;
      LinearLayout llCerti = ViewBindings.findChildViewById(rootView, id);
      if (llCerti == null) {
        break missingId;
      }

      id = R.id.llCertiButton;
      LinearLayout llCertiButton = ViewBindings.findChildViewById(rootView, id);
      if (llCertiButton == null) {
        break missingId;
      }

      id = R.id.llDiamond;
      LinearLayout llDiamond = ViewBindings.findChildViewById(rootView, id);
      if (llDiamond == null) {
        break missingId;
      }

      id = R.id.llDiamondButtons;
      LinearLayout llDiamondButtons = ViewBindings.findChildViewById(rootView, id);
      if (llDiamondButtons == null) {
        break missingId;
      }

      id = R.id.llDiamondClarity;
      LinearLayout llDiamondClarity = ViewBindings.findChildViewById(rootView, id);
      if (llDiamondClarity == null) {
        break missingId;
      }

      id = R.id.llDiamondClarityButton;
      LinearLayout llDiamondClarityButton = ViewBindings.findChildViewById(rootView, id);
      if (llDiamondClarityButton == null) {
        break missingId;
      }

      id = R.id.llDiamondColor;
      LinearLayout llDiamondColor = ViewBindings.findChildViewById(rootView, id);
      if (llDiamondColor == null) {
        break missingId;
      }

      id = R.id.llDiamondColorButtons;
      LinearLayout llDiamondColorButtons = ViewBindings.findChildViewById(rootView, id);
      if (llDiamondColorButtons == null) {
        break missingId;
      }

      // Note the mixed spelling ll_fullSelection; it must match the layout's ID exactly for the
      // lookup to find the view.
      id = R.id.ll_fullSelection;
      LinearLayout llFullSelection = ViewBindings.findChildViewById(rootView, id);
      if (llFullSelection == null) {
        break missingId;
      }

      id = R.id.llGrossWt;
      LinearLayout llGrossWt = ViewBindings.findChildViewById(rootView, id);
      if (llGrossWt == null) {
        break missingId;
      }

      id = R.id.llGrossWtButtons;
      LinearLayout llGrossWtButtons = ViewBindings.findChildViewById(rootView, id);
      if (llGrossWtButtons == null) {
        break missingId;
      }

      id = R.id.llHallmark;
      LinearLayout llHallmark = ViewBindings.findChildViewById(rootView, id);
      if (llHallmark == null) {
        break missingId;
      }

      id = R.id.llHallmarkButton;
      LinearLayout llHallmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (llHallmarkButton == null) {
        break missingId;
      }

      id = R.id.llKarat;
      LinearLayout llKarat = ViewBindings.findChildViewById(rootView, id);
      if (llKarat == null) {
        break missingId;
      }

      id = R.id.llKaratButton;
      LinearLayout llKaratButton = ViewBindings.findChildViewById(rootView, id);
      if (llKaratButton == null) {
        break missingId;
      }

      id = R.id.llLabour;
      LinearLayout llLabour = ViewBindings.findChildViewById(rootView, id);
      if (llLabour == null) {
        break missingId;
      }

      id = R.id.llMaterial;
      LinearLayout llMaterial = ViewBindings.findChildViewById(rootView, id);
      if (llMaterial == null) {
        break missingId;
      }

      id = R.id.ll_material_detail_header;
      LinearLayout llMaterialDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (llMaterialDetailHeader == null) {
        break missingId;
      }

      id = R.id.llPiece;
      LinearLayout llPiece = ViewBindings.findChildViewById(rootView, id);
      if (llPiece == null) {
        break missingId;
      }

      id = R.id.llPieceButtons;
      LinearLayout llPieceButtons = ViewBindings.findChildViewById(rootView, id);
      if (llPieceButtons == null) {
        break missingId;
      }

      id = R.id.ll_product_details_shadow;
      LinearLayout llProductDetailsShadow = ViewBindings.findChildViewById(rootView, id);
      if (llProductDetailsShadow == null) {
        break missingId;
      }

      id = R.id.llSelectionCatalogues;
      LinearLayout llSelectionCatalogues = ViewBindings.findChildViewById(rootView, id);
      if (llSelectionCatalogues == null) {
        break missingId;
      }

      id = R.id.llShowVideo;
      LinearLayout llShowVideo = ViewBindings.findChildViewById(rootView, id);
      if (llShowVideo == null) {
        break missingId;
      }

      id = R.id.llSize;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.llSizeButton;
      LinearLayout llSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (llSizeButton == null) {
        break missingId;
      }

      id = R.id.llSubProductCheckBox;
      LinearLayout llSubProductCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (llSubProductCheckBox == null) {
        break missingId;
      }

      id = R.id.llTax;
      LinearLayout llTax = ViewBindings.findChildViewById(rootView, id);
      if (llTax == null) {
        break missingId;
      }

      id = R.id.llTone;
      LinearLayout llTone = ViewBindings.findChildViewById(rootView, id);
      if (llTone == null) {
        break missingId;
      }

      id = R.id.llToneButton;
      LinearLayout llToneButton = ViewBindings.findChildViewById(rootView, id);
      if (llToneButton == null) {
        break missingId;
      }

      id = R.id.llTotal;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      // The two suffixed IDs llTotal_above and llTotal_weight are looked up right after llTotal,
      // each as a separate view.
      id = R.id.llTotal_above;
      LinearLayout llTotalAbove = ViewBindings.findChildViewById(rootView, id);
      if (llTotalAbove == null) {
        break missingId;
      }

      id = R.id.llTotal_weight;
      LinearLayout llTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (llTotalWeight == null) {
        break missingId;
      }

      id = R.id.llVariant;
      LinearLayout llVariant = ViewBindings.findChildViewById(rootView, id);
      if (llVariant == null) {
        break missingId;
      }

      id = R.id.llVariantButton;
      LinearLayout llVariantButton = ViewBindings.findChildViewById(rootView, id);
      if (llVariantButton == null) {
        break missingId;
      }

      id = R.id.matdetails;
      LinearLayout matdetails = ViewBindings.findChildViewById(rootView, id);
      if (matdetails == null) {
        break missingId;
      }

      id = R.id.prodetails;
      LinearLayout prodetails = ViewBindings.findChildViewById(rootView, id);
      if (prodetails == null) {
        break missingId;
      }

      id = R.id.quantity_rmk_view;
      LinearLayout quantityRmkView = ViewBindings.findChildViewById(rootView, id);
      if (quantityRmkView == null) {
        break missingId;
      }

      // The RecyclerView is found like any other view. Its adapter and items play no part in
      // binding, so an empty list still binds.
      id = R.id.rcySize;
      RecyclerView rcySize = ViewBindings.findChildViewById(rootView, id);
      if (rcySize == null) {
        break missingId;
      }

      id = R.id.rlCertiDropDown;
      RelativeLayout rlCertiDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlCertiDropDown == null) {
        break missingId;
      }

      id = R.id.rlDiamondColorDropDown;
      RelativeLayout rlDiamondColorDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlDiamondColorDropDown == null) {
        break missingId;
      }

      id = R.id.rlDiamondDropDown;
      RelativeLayout rlDiamondDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlDiamondDropDown == null) {
        break missingId;
      }

      id = R.id.rlGrossWtDropdown;
      RelativeLayout rlGrossWtDropdown = ViewBindings.findChildViewById(rootView, id);
      if (rlGrossWtDropdown == null) {
        break missingId;
      }

      id = R.id.rlHallmarkDropDown;
      RelativeLayout rlHallmarkDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlHallmarkDropDown == null) {
        break missingId;
      }

      id = R.id.rlKaratDropDown;
      RelativeLayout rlKaratDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlKaratDropDown == null) {
        break missingId;
      }

      id = R.id.rlPieceDropDown;
      RelativeLayout rlPieceDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlPieceDropDown == null) {
        break missingId;
      }

      id = R.id.rlSizeDropDown;
      RelativeLayout rlSizeDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlSizeDropDown == null) {
        break missingId;
      }

      id = R.id.rlToneDropDown;
      RelativeLayout rlToneDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlToneDropDown == null) {
        break missingId;
      }

      id = R.id.rlVariantDropDown;
      RelativeLayout rlVariantDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rlVariantDropDown == null) {
        break missingId;
      }

      // Looked up as a RelativeLayout like its neighbours, so the layout must declare a
      // RelativeLayout or a subclass under this ID.
      id = R.id.rvDiamondClarityDropDown;
      RelativeLayout rvDiamondClarityDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rvDiamondClarityDropDown == null) {
        break missingId;
      }

      id = R.id.selectedCerti;
      TextView selectedCerti = ViewBindings.findChildViewById(rootView, id);
      if (selectedCerti == null) {
        break missingId;
      }

      id = R.id.selectedDiamond;
      TextView selectedDiamond = ViewBindings.findChildViewById(rootView, id);
      if (selectedDiamond == null) {
        break missingId;
      }

      id = R.id.selectedDiamondClarity;
      TextView selectedDiamondClarity = ViewBindings.findChildViewById(rootView, id);
      if (selectedDiamondClarity == null) {
        break missingId;
      }

      id = R.id.selectedDiamondColor;
      TextView selectedDiamondColor = ViewBindings.findChildViewById(rootView, id);
      if (selectedDiamondColor == null) {
        break missingId;
      }

      id = R.id.selectedGrossWt;
      TextView selectedGrossWt = ViewBindings.findChildViewById(rootView, id);
      if (selectedGrossWt == null) {
        break missingId;
      }

      id = R.id.selectedHallmark;
      TextView selectedHallmark = ViewBindings.findChildViewById(rootView, id);
      if (selectedHallmark == null) {
        break missingId;
      }

      id = R.id.selectedKarat;
      TextView selectedKarat = ViewBindings.findChildViewById(rootView, id);
      if (selectedKarat == null) {
        break missingId;
      }

      id = R.id.selectedPiece;
      TextView selectedPiece = ViewBindings.findChildViewById(rootView, id);
      if (selectedPiece == null) {
        break missingId;
      }

      id = R.id.selectedSize;
      TextView selectedSize = ViewBindings.findChildViewById(rootView, id);
      if (selectedSize == null) {
        break missingId;
      }

      id = R.id.selectedTone;
      TextView selectedTone = ViewBindings.findChildViewById(rootView, id);
      if (selectedTone == null) {
        break missingId;
      }

      id = R.id.selectedVariant;
      TextView selectedVariant = ViewBindings.findChildViewById(rootView, id);
      if (selectedVariant == null) {
        break missingId;
      }

      // The EditText is looked up after the TextView selectedGrossWt. A missing EditText is
      // reported only if every earlier view was found.
      id = R.id.selectedgrosswtedit;
      EditText selectedgrosswtedit = ViewBindings.findChildViewById(rootView, id);
      if (selectedgrosswtedit == null) {
        break missingId;
      }

      id = R.id.subProduct_btnCart;
      LinearLayout subProductBtnCart = ViewBindings.findChildViewById(rootView, id);
      if (subProductBtnCart == null) {
        break missingId;
      }

      id = R.id.subProduct_btnUpdate;
      LinearLayout subProductBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (subProductBtnUpdate == null) {
        break missingId;
      }

      id = R.id.subProduct_btnWishList;
      LinearLayout subProductBtnWishList = ViewBindings.findChildViewById(rootView, id);
      if (subProductBtnWishList == null) {
        break missingId;
      }

      id = R.id.subProduct_btns;
      LinearLayout subProductBtns = ViewBindings.findChildViewById(rootView, id);
      if (subProductBtns == null) {
        break missingId;
      }

      // The declared type is TextView, so an EditText under this ID also satisfies the cast, since
      // EditText extends TextView.
      id = R.id.subProduct_etQuantity;
      TextView subProductEtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (subProductEtQuantity == null) {
        break missingId;
      }

      id = R.id.subProduct_etremark;
      EditText subProductEtremark = ViewBindings.findChildViewById(rootView, id);
      if (subProductEtremark == null) {
        break missingId;
      }

      id = R.id.subProduct_img_dec;
      ImageView subProductImgDec = ViewBindings.findChildViewById(rootView, id);
      if (subProductImgDec == null) {
        break missingId;
      }

      id = R.id.subProduct_img_inc;
      ImageView subProductImgInc = ViewBindings.findChildViewById(rootView, id);
      if (subProductImgInc == null) {
        break missingId;
      }

      id = R.id.subProduct_quantity;
      LinearLayout subProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (subProductQuantity == null) {
        break missingId;
      }

      id = R.id.subProduct_remark;
      LinearLayout subProductRemark = ViewBindings.findChildViewById(rootView, id);
      if (subProductRemark == null) {
        break missingId;
      }

      id = R.id.subProduct_tvBtnCart;
      TextView subProductTvBtnCart = ViewBindings.findChildViewById(rootView, id);
      if (subProductTvBtnCart == null) {
        break missingId;
      }

      id = R.id.subProduct_tvBtnUpdate;
      TextView subProductTvBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (subProductTvBtnUpdate == null) {
        break missingId;
      }

      id = R.id.subProduct_tvBtnWishlist;
      TextView subProductTvBtnWishlist = ViewBindings.findChildViewById(rootView, id);
      if (subProductTvBtnWishlist == null) {
        break missingId;
      }

      // Note the lowercase spelling subproduct_Checkbox, which is different from the
      // llSubProductCheckBox lookup earlier.
      id = R.id.subproduct_Checkbox;
      LinearLayout subproductCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (subproductCheckbox == null) {
        break missingId;
      }

      id = R.id.taxdetails;
      LinearLayout taxdetails = ViewBindings.findChildViewById(rootView, id);
      if (taxdetails == null) {
        break missingId;
      }

      // The total text views from totalAmount to totalWeight are looked up before their
      // tv-prefixed counterparts, so a missing total is reported before a missing label.
      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalAmount_above;
      TextView totalAmountAbove = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountAbove == null) {
        break missingId;
      }

      id = R.id.totalWeight;
      TextView totalWeight = ViewBindings.findChildViewById(rootView, id);
      if (totalWeight == null) {
        break missingId;
      }

      id = R.id.tv_avl_qty;
      TextView tvAvlQty = ViewBindings.findChildViewById(rootView, id);
      if (tvAvlQty == null) {
        break missingId;
      }

      id = R.id.tvCretiLabel;
      TextView tvCretiLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCretiLabel == null) {
        break missingId;
      }

      id = R.id.tvDiamondClarityLabel;
      TextView tvDiamondClarityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondClarityLabel == null) {
        break missingId;
      }

      id = R.id.tvDiamondColorLabel;
      TextView tvDiamondColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondColorLabel == null) {
        break missingId;
      }

      id = R.id.tvDiamondLabel;
      TextView tvDiamondLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondLabel == null) {
        break missingId;
      }

      id = R.id.tvGrossLabel;
      TextView tvGrossLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGrossLabel == null) {
        break missingId;
      }

      id = R.id.tvHallmarkLabel;
      TextView tvHallmarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHallmarkLabel == null) {
        break missingId;
      }

      id = R.id.tvKaratLabel;
      TextView tvKaratLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvKaratLabel == null) {
        break missingId;
      }

      id = R.id.tvMinOrderWt;
      TextView tvMinOrderWt = ViewBindings.findChildViewById(rootView, id);
      if (tvMinOrderWt == null) {
        break missingId;
      }

      id = R.id.tvNotesDecs;
      TextView tvNotesDecs = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesDecs == null) {
        break missingId;
      }

      id = R.id.tvNotesLabel;
      TextView tvNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesLabel == null) {
        break missingId;
      }

      id = R.id.tvPieceLabel;
      TextView tvPieceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPieceLabel == null) {
        break missingId;
      }

      id = R.id.tvQtyLbl;
      TextView tvQtyLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyLbl == null) {
        break missingId;
      }

      id = R.id.tvSizeLabel;
      TextView tvSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeLabel == null) {
        break missingId;
      }

      id = R.id.tvToneLabel;
      TextView tvToneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToneLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount_above;
      TextView tvTotalAmountAbove = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmountAbove == null) {
        break missingId;
      }

      id = R.id.tvTotalweight;
      TextView tvTotalweight = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalweight == null) {
        break missingId;
      }

      id = R.id.tvVariantLabel;
      TextView tvVariantLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVariantLabel == null) {
        break missingId;
      }

      // Reached only when every earlier lookup returned non-null. Only this view and the Button
      // remain to be checked.
      id = R.id.tvquantity_name;
      TextView tvquantityName = ViewBindings.findChildViewById(rootView, id);
      if (tvquantityName == null) {
        break missingId;
      }

      // The final check. When it passes, every local passed to the constructor below is non-null.
      id = R.id.view_details_btn;
      Button viewDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsBtn == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as clSubProduct, with both cast to
      // CoordinatorLayout. The argument order must match the constructor's parameter list exactly,
      // because many parameters share a type and a swap would still compile.
      return new FragmentProductDetailsBinding((CoordinatorLayout) rootView, binding_bottomSheet,
          clSubProduct, grossWtInfo, headerLabourdetails, headerMaterialdetails, headerProductdetails,
          headerTaxdetails, ivBtnCart, ivBtnUpdate, ivBtnWishlist, ivCertification, ivClarity,
          ivDcolor, ivDiamond, ivGross, ivHallmark, ivKarat, ivMaterialInfo, ivPiece, ivSize,
          ivTone, ivVariant, labourdetails, layQtySize, layoutDetils, layoutMain, lineGrandTotal,
          lineTotalWeight, llCerti, llCertiButton, llDiamond, llDiamondButtons, llDiamondClarity,
          llDiamondClarityButton, llDiamondColor, llDiamondColorButtons, llFullSelection, llGrossWt,
          llGrossWtButtons, llHallmark, llHallmarkButton, llKarat, llKaratButton, llLabour,
          llMaterial, llMaterialDetailHeader, llPiece, llPieceButtons, llProductDetailsShadow,
          llSelectionCatalogues, llShowVideo, llSize, llSizeButton, llSubProductCheckBox, llTax,
          llTone, llToneButton, llTotal, llTotalAbove, llTotalWeight, llVariant, llVariantButton,
          matdetails, prodetails, quantityRmkView, rcySize, rlCertiDropDown,
          rlDiamondColorDropDown, rlDiamondDropDown, rlGrossWtDropdown, rlHallmarkDropDown,
          rlKaratDropDown, rlPieceDropDown, rlSizeDropDown, rlToneDropDown, rlVariantDropDown,
          rvDiamondClarityDropDown, selectedCerti, selectedDiamond, selectedDiamondClarity,
          selectedDiamondColor, selectedGrossWt, selectedHallmark, selectedKarat, selectedPiece,
          selectedSize, selectedTone, selectedVariant, selectedgrosswtedit, subProductBtnCart,
          subProductBtnUpdate, subProductBtnWishList, subProductBtns, subProductEtQuantity,
          subProductEtremark, subProductImgDec, subProductImgInc, subProductQuantity, subProductRemark,
          subProductTvBtnCart, subProductTvBtnUpdate, subProductTvBtnWishlist, subproductCheckbox,
          taxdetails, totalAmount, totalAmountAbove, totalWeight, tvAvlQty, tvCretiLabel,
          tvDiamondClarityLabel, tvDiamondColorLabel, tvDiamondLabel, tvGrossLabel, tvHallmarkLabel,
          tvKaratLabel, tvMinOrderWt, tvNotesDecs, tvNotesLabel, tvPieceLabel, tvQtyLbl, tvSizeLabel,
          tvToneLabel, tvTotalAmount, tvTotalAmountAbove, tvTotalweight, tvVariantLabel,
          tvquantityName, viewDetailsBtn);
    }
    // Reached only through a break, with id still holding the ID that was not found.
    // getResourceName turns it into a package:type/entry name, so a missing iv_karat is reported
    // as a name ending in id/iv_karat.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so callers of bind or inflate
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
