package com.evravan.jewelflowpro.feature_fsv.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Cart;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.ProductQtyInputFilter;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jfview.JfTBG;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {

    /**
     * Gross weight passed to showQTYLayout when several sizes are checked.
     */
    public double changedGrossWt;

    /**
     * Values copied from the matching cart line in UpdateCart mode and used as the targets when
     * selections are restored. They start empty, so the equals comparisons against them never hit
     * null.
     */
    public String cart_gross_wt = "", cart_net_wt = "", cart_karat = "", cart_diamond = "", cart_size = "",cart_piece="";
    public String cart_tone = "", cart_certification = "", cart_hallmark = "",random="";
    /**
     * Position in pd.multiGross of the current gross weight, passed to the bottom sheet as its
     * preselected entry.
     */
    public int  indexGrossPosi;
    public LinearLayout llVariant, llShowVideo, llSelectionCatalogues;
    public boolean isFromCart = false;
    TextView tvMinOrderWt;

    public EditText etSelectedGrossWt;

    /**
     * Positions of the current choice in each attribute's option list, passed to the bottom sheets
     * as the preselected entry.
     */
    public int indexKaratPosi, indexSizePosi, indexTonePosi,
            indexDiamondPosi, indexCertificationPosi, indexHallmarkPosi,
            indexVariantPosi, indexPiecePosi,indexDiamondClarityPosi,indexDiamondColorPosi;
    public RelativeLayout  rlGrossWtDropdown, rlKaratDropDown, rlSizeDropDown, rlToneDropDown,
            rlDiamondDropDown, rlDiamondColorDropDown,rvDiamondClarityDropDown,
            rlCertiDropDown, rlHallmarkDropDown, rlPieceDropDown,
            rlVariantDropDown;
    public LinearLayout ll_subProduct_quantity, ll_subProduct_remark;
    public LinearLayout llGrossWt, llKarat, llSize, llTone,
            llDiamond,llDiamondColor,llDiamondClarity, llCerti, llHallmark, llPiece,
            llGrossWtButtons, llKaratButtons, llSizeButton, llToneButton,
            llDiamondButtons,llDiamondColorButtons,llDiamondClarityButton, llCertiButton, llHallmarkButton, llPieceButtons,
            llVariantButton;
    public LinearLayout quantity_rmk_view;
    public TextView tv_avl_qty;
    public TextView totalWeight,tvSelectedDiamondClarity;

    public TextView subProduct_etQuantity;
    private Activity activity;
    private FullScreenFragment fullScreenFragment;
    /**
     * Set only when selectionPosiList names the attribute and the product JSON contains it. When
     * false, the attribute's row is removed after its section runs.
     */
    public boolean hasGrossWtSelection;
    public boolean hasKaratSelection;
    public boolean hasSizeSelection;
    public boolean hasToneSelection;
    public boolean hasDiamondClaritySelection,hasDiamondColorSelection;

    public boolean hasDiamondSelection;
    public boolean hasPiecesSelection;
    public boolean hasVariantSelection;
    public boolean hasCertificationSelection;
    public boolean hasHallmarkingSelection;
    public TextView tvSelectedGrossWt, tvSelectedKarat, tvSelectedSize,
            tvSelectedTone, tvSelectedDiamond,tvSelectedDiamondColor , tvSelectedCerti, tvSelectedHallmark, tvSelectedPiece,
            tvGrossLabel, tvKaratLabel, tvSizeLabel, tvToneLabel, tvDiamondLabel,
            tvDiamondClarityLabel,tvDiamondColorLabel, tvCretiLabel, tvHallmarkLabel, tvPieceLabel, tvVariantLabel,
            tvSelectedVariant;
    /**
     * Read at currentPosi in UpdateCart mode, so it must hold an entry at that index.
     */
    public ArrayList<Cart.Product> cartProductList;
    public String whichMaster;
    public String productId = "";
    public String mode;
    public LinearLayout layout_detils;
    /**
     * Kept as fields because listeners update them after setData returns, for example when the
     * gross weight prompt is declined.
     */
    public JfTBG tbgGrossWt, tbgKarat, tbgSize, toneTbg,colorTbg,clarityTbg, varientTbg;

    public ImageView iv_gross, iv_karat, iv_size, iv_tone, iv_diamond, iv_certification, iv_hallmark, iv_piece, iv_variant;
    /**
     * Keys looked up in the cart line's JSON when custom catalogue values are restored.
     */
    public ArrayList<String> catalogue_keys;
    public ArrayList<Products.CustomCatalogue> customCatalogueList;

    /**
     * Parsed with Double.parseDouble in several places, so it must always hold numeric text.
     */
    public String selectedGross = "0";
    public String selectedNetWt = "";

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
                            if (checkedSize!=null && checkedSize.size()==1 && !isReset && isMultiEnableStepper.equalsIgnoreCase("Yes"))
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
                            else if (checkedSize==null && !isReset && isMultiEnableStepper.equalsIgnoreCase("Yes"))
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
                            if (!isMultiEnableStepper.equalsIgnoreCase("Yes") && list.size()<=1)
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
                                    if (pd.multiDiamondColor.size() > 0) {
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


}
