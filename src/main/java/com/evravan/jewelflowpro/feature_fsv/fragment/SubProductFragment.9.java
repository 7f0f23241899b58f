package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.common_adapter.ItemOptionsAdapter;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.ProductQtyInputFilter;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import java.util.ArrayList;

/**
 * Fragment that holds the variant choices (gross, size, karat, diamond, tone and so on) for one
 * product, with a matching index for each choice. It also takes quantity changes from
 * AdpMultiSizeQtyDialog.
 */
public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {
    
    
    public BottomSheetDialog mBottomSheetDialog;
    public BottomSheetBehavior<View> mDialogBehavior;
    public ArrayList<Products.CustomCatalogue> customCatalogueList;
    
    public ImageView iv_size, iv_piece, iv_gross, iv_karat, iv_diamond,
            iv_clarity, iv_diamond_color, iv_certification, iv_tone;
    public TextView tvSelectedPiece, tvSelectedSize, tvSelectedGrossWt, tvSelectedKarat, tvSelectedDiamond, tvSelectedHallmark,
            tvSelectedDiamondColor, tvSelectedDiamondClarity, tvSelectedTone, tvSelectedCerti, tv_avl_qty;
    
    public int indexGrossPosi = 0, indexSizePosi = 0, indexPiecePosi = 0, indexKaratPosi = 0, indexDiamondPosi = 0,
            indexDiamondColorPosi = 0, indexDiamondClarityPosi = 0, indexTonePosi = 0, indexHallmarkPosi = 0, indexCertificationPosi = 0,
            page;
    
    public boolean isFromCart = false;
    public String selectedGross = "0", selectedSize = "0", selectedPiece = "0", selectedKarat = "0", selectedDiamond = "0",
            selectedDiamondColor = "0", selectedDiamondClarity = "0", selectedTone = "0", selectedCertification = "0", selectedHallmark = "0";
    public double changedGrossWt;
    public double changedLabourCharges;
    public double changedNetWt = 0;
    public boolean isKaratChange = false;
    public Products product;
    public String whichMaster;
    public int subProduct_quantity = 1;
    public TextView subProduct_etQuantity;
    private FullScreenFragment fullScreenFragment;
    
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
}
