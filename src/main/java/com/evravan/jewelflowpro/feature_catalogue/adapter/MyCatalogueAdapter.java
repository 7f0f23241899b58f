/*
 * Feeds a RecyclerView with either the user's catalogue entries (DrawerItem) or PDF catalogues;
 * the mode passed to the constructor picks which one. "pdf", in any letter case, selects the PDF
 * list, and anything else selects the DrawerItem list. While more pages may still arrive, one
 * extra loader row sits after the data; updateData removes it once the caller reports that every
 * page is loaded. Each holder wires its click handlers in its constructor and looks up the item by
 * its current position at click time. DrawerItem rows forward clicks to the listener, while PDF
 * rows open a viewer themselves. Colours, the CDN base and feature flags come from SingletonClass
 * settings.
 */
package com.evravan.jewelflowpro.feature_catalogue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.MyCatalogueListItemClickListener;
import com.evravan.jewelflowpro.common.models.DrawerItem;
import com.evravan.jewelflowpro.common.models.PdfCatalogueItem;
import com.evravan.jewelflowpro.feature_other.PdfViewActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

public class MyCatalogueAdapter extends RecyclerView.Adapter {

    /**
     * Used both for Glide image loads and for starting activities; PDF row clicks start the viewer
     * directly from it.
     */
    private Activity context;
    /**
     * Set only by the first constructor; it stays null in pdf mode, where it is never read.
     */
    private ArrayList<DrawerItem> catList;
    /**
     * Set only by the second constructor; it stays null in normal mode.
     */
    private ArrayList<PdfCatalogueItem> pdfCatalogueList;
    /**
     * Receives open, copy, send, manage and edit requests for DrawerItem rows. It is null in pdf
     * mode, and each handler checks for null before calling it.
     */
    private MyCatalogueListItemClickListener listener;
    private String mode = "normal";
    /**
     * Stays false until updateData(true). While it is false, the list gets one trailing loader
     * row.
     */
    private boolean isAllPageLoaded = false;

    public MyCatalogueAdapter(Activity context, ArrayList<DrawerItem> catList,
                              MyCatalogueListItemClickListener listener) {
        this.context = context;
        this.catList = catList;
        this.listener = listener;
    }

    /**
     * Leaves the listener null, so PDF rows handle their own clicks.
     */
    public MyCatalogueAdapter(Activity context,
                              ArrayList<PdfCatalogueItem> pdfCatalogueList, String mode) {
        this.context = context;
        this.pdfCatalogueList = pdfCatalogueList;
        this.mode = mode;
    }

    /**
     * Adds one slot for the loader row until every page is loaded. For example, 5 items with more
     * pages pending give 6 rows, and getItemViewType marks the last one as the loader.
     */
    @Override
    public int getItemCount() {
        if (mode.equalsIgnoreCase("pdf")) {
            if (isAllPageLoaded) {
                return pdfCatalogueList.size();
            } else {
                return pdfCatalogueList.size() + 1;
            }
        } else {
            if (isAllPageLoaded) {
                return catList.size();
            } else {
                return catList.size() + 1;
            }
        }
    }

    /**
     * Returns 15 for the loader row and 20 for a data row. Any position at or past the list size
     * counts as the loader, and so does every position of an empty list. With 3 items and more
     * pages pending, positions 0 to 2 give 20 and position 3 gives 15.
     */
    @Override
    public int getItemViewType(int position) {
        if (mode.equalsIgnoreCase("pdf")) {
            if (pdfCatalogueList.size() == 0) {
                return 15;
            } else if (pdfCatalogueList.size() <= position) {
                return 15;
            }
        } else {
            if (catList.size() == 0) {
                return 15;
            } else if (catList.size() <= position) {
                return 15;
            }
        }
        return 20;
    }

    /**
     * The owner calls this after a page load to say whether more pages remain.
     * notifyDataSetChanged rebinds every row, because the row count changes by one when the loader
     * appears or disappears.
     */
    public void updateData(boolean isAllPageLoaded) {
        this.isAllPageLoaded = isAllPageLoaded;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 15 gets the loader layout; every other type gets the catalogue cell.
        if (viewType == 15) { // loader
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.my_catalogue_loader_item, parent, false);
            return new LoaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.my_catalogue_item, parent, false);
            return new ViewMaker(view);
        }
    }

    /**
     * Holders are recycled between rows, so each bind sets every text and visibility again.
     * Otherwise values from a previous row would stay on screen.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewMaker) {
            ViewMaker viewHolder = (ViewMaker) holder;
            if (mode.equalsIgnoreCase("pdf")) {
                PdfCatalogueItem item = pdfCatalogueList.get(position);
                viewHolder.catName.setText(item.getFile_display_name());
                // PDF rows use a fixed 22sp title and hide the count with INVISIBLE, which keeps
                // its space in the layout.
                viewHolder.catName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                viewHolder.catName.setTextColor(JfColors.get("mycatalogue_cell_title_fg_color"));
                viewHolder.catCount.setVisibility(View.INVISIBLE);
                viewHolder.catCount.setTextColor(JfColors.get("mycatalogue_cell_subtitle_fg_color"));
                // The icon path is relative and is joined to the CDN base from settings. The
                // default image shows while loading and on error.
                if (item.getPdf_icon() != null && !item.getPdf_icon().isEmpty()) {
                    viewHolder.iv_image.setVisibility(View.VISIBLE);
                    String url = SingletonClass.getinstance().settings.get("cdn") + item.getPdf_icon();
                    GlideApp.with(context).load(url)
                            .placeholder(R.drawable.home_default)
                            .error(R.drawable.home_default)
                            .into(viewHolder.iv_image);
                } else {
                    // Clearing cancels any load still pending on a recycled view, so an earlier
                    // row's icon cannot later replace the default image.
                    GlideApp.with(context).clear(viewHolder.iv_image);
                    viewHolder.iv_image.setImageResource(R.drawable.home_default);
                }
            } else {
                DrawerItem item = catList.get(position);
                viewHolder.catName.setText(item.catalogueName);
                viewHolder.catName.setTextColor(JfColors.get("mycatalogue_cell_title_fg_color"));
                // For example, a count of 12 shows as "12 Product(s)".
                viewHolder.catCount.setText(item.catalogueProductCount + " Product(s)");
                viewHolder.catCount.setTextColor(JfColors.get("mycatalogue_cell_subtitle_fg_color"));

                viewHolder.iv_image.setVisibility(View.VISIBLE);
                // The edit button and its divider show only when my_catalogue_push_to equals
                // Category-Subcategory, ignoring case. A missing setting hides them, just like any
                // other value.
                if (SingletonClass.getinstance().settings.get("my_catalogue_push_to") != null) {
                    if (SingletonClass.getinstance().settings.get("my_catalogue_push_to").equalsIgnoreCase("Category-Subcategory")) {
                        viewHolder.btnEdit.setVisibility(View.VISIBLE);
                        viewHolder.line_edit.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btnEdit.setVisibility(View.GONE);
                        viewHolder.line_edit.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.btnEdit.setVisibility(View.GONE);
                    viewHolder.line_edit.setVisibility(View.GONE);
                }

            }
        } else if (holder instanceof LoaderViewHolder) {
            // The loader row takes the cart cell background colour.
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
            loaderViewHolder.ll_loader.setBackgroundColor(JfColors.get("cart_cell_bg_color"));
        }

    }

    /**
     * This class is inner, not static, so it can read the adapter's mode, context, lists and
     * listener. Its constructor chooses the layout and click handlers from that mode, which is set
     * only when the adapter is created.
     */
    public class ViewMaker extends RecyclerView.ViewHolder {

        private ImageView iv_image, copy_image;
        private TextView catName, catCount, btnduplicate, manage, send, btnEdit;
        private CardView card;
        private View line_edit;

        private LinearLayout ll_admin_option;
        private View horizontalline, line_one, line_two;

        public ViewMaker(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            copy_image = itemView.findViewById(R.id.copy_img);
            catName = itemView.findViewById(R.id.cat_name);
            catCount = itemView.findViewById(R.id.cat_count);
            btnduplicate = itemView.findViewById(R.id.btnduplicate);
            manage = itemView.findViewById(R.id.btnmanage);
            send = itemView.findViewById(R.id.btnsend);
            card = itemView.findViewById(R.id.item_card);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            line_edit = itemView.findViewById(R.id.line_edit);
            ll_admin_option = itemView.findViewById(R.id.ll_admin_option);

            horizontalline = itemView.findViewById(R.id.horizontalline);
            line_one = itemView.findViewById(R.id.line_one);
            line_two = itemView.findViewById(R.id.line_two);

            card.setBackgroundColor(JfColors.get("mycatalogue_cell_bg_color"));
            btnduplicate.setTextColor(JfColors.get("mycatalogue_cell_button_fg_color"));
            send.setTextColor(JfColors.get("mycatalogue_cell_button_fg_color"));

            horizontalline.setBackgroundColor(JfColors.get("mycatalogue_cell_hairline_color"));
            line_one.setBackgroundColor(JfColors.get("mycatalogue_cell_hairline_color"));

            // Optional icon width in dp. When set, it must parse as an integer, and it is
            // converted to pixels to set the image width.
            if (SingletonClass.getinstance().settings.get("mycatalogue_icon_size") != null &&
                    !SingletonClass.getinstance().settings.get("mycatalogue_icon_size").isEmpty()) {
                int icon = Integer.parseInt(SingletonClass.getinstance().settings.get("mycatalogue_icon_size"));
                iv_image.getLayoutParams().width = ViewUtil.init().getPixelsInDP(context, icon);
            }

            // PDF cells get a fixed 100dp card with 8dp side margins, 4dp top and bottom margins,
            // and no admin buttons.
            if (mode.equalsIgnoreCase("pdf")) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        ViewUtil.init().getPixelsInDP(context, 100));
                params.setMargins(ViewUtil.init().getPixelsInDP(context, 8),
                        ViewUtil.init().getPixelsInDP(context, 4),
                        ViewUtil.init().getPixelsInDP(context, 8),
                        ViewUtil.init().getPixelsInDP(context, 4));
                card.setLayoutParams(params);

                ll_admin_option.setVisibility(View.GONE);

                //card clicked
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A holder that is being removed or is not yet laid out has no position.
                        // Ignoring the click avoids reading the list at NO_POSITION.
                        if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        /*RESET ALL FILTER PROPERTIES*/
                        if (SingletonClass.getinstance() != null) {
                            SingletonClass.getinstance().catSearchDesigNo = "";
                            SingletonClass.getinstance().catSearchDesigNoState = "";
                            SingletonClass.getinstance().catSearchPriceCode = "";
                            SingletonClass.getinstance().catSearchWeightMin = "";
                            SingletonClass.getinstance().catSearchWeightMax = "";
                            SingletonClass.getinstance().catSearchSelectedCategories = "";
                            SingletonClass.getinstance().catSearchSelectedPieces.clear();
                            SingletonClass.getinstance().catSearchSelectedWidth.clear();
                            SingletonClass.getinstance().catSearchSelectedKeywords.clear();
                        }
                        // The item is read at click time, not at bind time, so the click still
                        // matches its row after the list shifts.
                        PdfCatalogueItem item = pdfCatalogueList.get(getAbsoluteAdapterPosition());
                        Intent intent = new Intent(context, PdfViewActivity.class);
                        intent.putExtra("title", "Pdf catalogue");
                        // The viewer URL is the CDN base, then uploads/pdf_catalogue/, then the
                        // saved file name. The icon instead uses its own relative path.
                        intent.putExtra("url", SingletonClass.getinstance().settings.get("cdn") +
                                "uploads/pdf_catalogue/" + item.getFile_name_saved());
                        context.startActivity(intent);
                    }
                });
            } else {
                // The duplicate, manage and send buttons show only when the singleton allows My
                // Catalogue. This is decided once per holder, in its constructor.
                if (SingletonClass.getinstance().isAllowMyCatalogue) {
                    ll_admin_option.setVisibility(View.VISIBLE);
                } else {
                    ll_admin_option.setVisibility(View.GONE);
                }

                //card clicked
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //card open catalogue
                        if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                            // Each DrawerItem handler acts only when a listener exists and the row
                            // still has a position. It then passes the DrawerItem at that position
                            // to the matching listener method.
                            listener.openCatalogue(catList.get(getAbsoluteAdapterPosition()));
                        }
                    }
                });

                //btn duplicate
                btnduplicate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //duplicate catalogue
                        if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.copyCatalogue(catList.get(getAbsoluteAdapterPosition()));
                        }
                    }
                });

                //btn send
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //send catalogue
                        if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.sendCatalogue(catList.get(getAbsoluteAdapterPosition()));
                        }
                    }
                });

                //btn manage
                manage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //manage catalogue
                        if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.manageCatalogue(catList.get(getAbsoluteAdapterPosition()));
                        }
                    }
                });

                //btnEdit
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                            // Edit can reach the listener only while the edit button is visible.
                            // onBindViewHolder shows it only for the Category-Subcategory push
                            // target.
                            listener.editCatalogue(catList.get(getAbsoluteAdapterPosition()));
                        }
                    }
                });
            }


        }
    }

    /**
     * Static because it needs no adapter state. It only holds the loader container so that binding
     * can colour it.
     */
    static class LoaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_loader;

        public LoaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_loader = itemView.findViewById(R.id.ll_loader);
        }
    }
}
