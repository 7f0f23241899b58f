package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.adapter.AdpMultiSizeQtyDialog;
import com.evravan.jewelflowpro.utils.Common;
import com.evravan.jewelflowpro.utils.DrawableUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.TextUtil;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.DiamondDataBaseHelper;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import java.util.ArrayList;

    /**
     * Fragment that lays out a product's materials in a bottom sheet and lets diamond rows be
     * repriced by color, clarity or diamond group.
     */
    public class SubProductFragment extends Fragment implements AdpMultiSizeQtyDialog.onQtyChange {

        /**
         * When this is "UpdateCart", the rate, subtotal and total columns compute from the row's
         * selected diamond.
         */
        public String mode;
        public View bsMaterialInfo;
        public ArrayList<Double> materialTotals;
        public BottomSheetLayout materialBottomSheetHolder;
        public LinearLayout llMaterialBottomSheet;
        public LinearLayout llDiamond, llDiamondColor, llDiamondClarity;
        /**
         * Spinner positions are shared by every row's dialog.
         */
        public int indexDiamondPosi, indexDiamondColorPosi, indexDiamondClarityPosi;
        /**
         * Holds a group name or "<color> <clarity>". It is matched against multiDiamondRates names
         * when a row has no pick of its own.
         */
        public String selectedDiamond = "0", selectedDiamondColor = "0", selectedDiamondClarity = "0";
        /**
         * These flags gate whether stored picks are read while building the rows.
         */
        public boolean hasDiamondSelection, hasDiamondColorSelection, hasDiamondClaritySelection;
        public int page;
        public String productId = "";
        private Activity activity;
        /**
         * Width in pixels that the table columns are sized from.
         */
        public int width = 0;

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
                                            // For diamond-type groups, every row in the group then
                                            // shows that row's shape. The same index is used in
                                            // every group, so it must be a valid row position in
                                            // each group reached.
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
                                                if (!product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).shape_name.equals("null")) {
                                                    valueTV.setText(product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).shape_name);
                                                } else {
                                                    valueTV.setText("");
                                                    materialNew.shape_name = product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).shape_name;
                                                    materialNew.shape_id = product.groupedMaterialList.get(i).get(Integer.parseInt(selectedIndex)).shape_id;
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
                                        // their row position. Failing those, it is the
                                        // multiDiamondRates entry named like selectedDiamond, or
                                        // the row's rate.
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
                                            String rate = "";
                                            if (product.groupedMaterialList.get(i).get(j).multiDiamondRates != null && product.groupedMaterialList.get(i).get(j).multiDiamondRates.size() > 0) {
                                                for (int d = 0; d < product.groupedMaterialList.get(i).get(j).multiDiamondRates.size(); d++) {
                                                    Products.Material.DiamondRates diamondRates = product.groupedMaterialList.get(i).get(j).multiDiamondRates.get(d);
                                                    // The comparison is with the fragment's
                                                    // selectedDiamond, the value last picked on any row,
                                                    // not with this row's own selectedDiamond. With no
                                                    // match, rate stays empty and is shown as 0.
                                                    if (diamondRates.name.equalsIgnoreCase(selectedDiamond))
                                                        rate = diamondRates.rate;
                                                }
                                            } else rate = product.groupedMaterialList.get(i).get(j).rate;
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
                                                        // The OK handler below also reads weight, and it is
                                                        // that weight which is passed on to the rebuilt
                                                        // sheet.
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
                                                        double wt = Double.parseDouble(TextUtil.getNumericString(product.groupedMaterialList.get(groupPosition).get(rowPosition).weight));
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
                                                            // the rate, subtotal and amount computed from
                                                            // multiDiamondRates above. The totals are touched
                                                            // only when a positive rate was found and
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
                                                        showMaterialBottomSheet(product, "" + rowPosition, diamondRate, diamondTotal, material.rate, material.total, newgrossWt, wt, "" + selectedKaratRateD, newGoldAmount, newTotal, changedSize, newLabourAmount, changedKarat);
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
    }
