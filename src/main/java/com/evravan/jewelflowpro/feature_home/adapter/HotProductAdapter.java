/*
 * Binds a list of products to cards in a RecyclerView, each showing the product's first image from
 * the cdn, its name and an in-cart mark. onBindViewHolder reads the shared list by position and
 * gives each card a ViewHolderClickListener carrying its holder, the activity and that product, so
 * a tap opens the product the card shows. The list is held by reference, so the owner changes it
 * and notifies the adapter itself.
 */
package com.evravan.jewelflowpro.feature_home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;

/**
 * A row of featured products (the recommended products of the full-screen view): each card shows
 * the product's image, its name and its in-cart mark, and opens the product when tapped.
 */
public class HotProductAdapter extends RecyclerView.Adapter<HotProductAdapter.ViewHolder> {
    final Activity activity;
    /**
     * Held by reference and public; getItemCount treats a null list as an empty row.
     */
    public ArrayList<Products> thmFeaturedProduct;

    /** imageType and source (the screen that shows the row) change nothing in this plain row. */
    public HotProductAdapter(Activity activity, ArrayList<Products> products, String imageType, String source) {
        this.activity = activity;
        this.thmFeaturedProduct = products;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final HotProductAdapter adapter = HotProductAdapter.this;
        final ImageView image, inCart;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_product);
            inCart = view.findViewById(R.id.iv_in_cart);
            name = view.findViewById(R.id.tv_product_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches the card itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_hot_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Products product = thmFeaturedProduct.get(position);
        holder.name.setText(product.Product_name);
        holder.name.setTextColor(JfColors.get("fullscreen_value_color"));
        // "1".equals keeps a null inCart from throwing; null or any other value hides the mark and
        // frees its space with GONE.
        holder.inCart.setVisibility("1".equals(product.inCart) ? View.VISIBLE : View.GONE);
        // Only the first image is shown; with a null or empty imgArr the url is the cdn prefix
        // alone, and any image that fails to load shows default_img.
        String image = product.imgArr != null && !product.imgArr.isEmpty() ? product.imgArr.get(0) : "";
        GlideApp.with(activity).load(SingletonClass.getinstance().settings.get("cdn") + image).error(R.drawable.default_img).into(holder.image);
        // A new listener on each bind, so a recycled card opens the product it now shows and not
        // the one it showed before.
        holder.itemView.setOnClickListener(new ViewHolderClickListener(holder, activity, product));
    }

    @Override
    public int getItemCount() {
        return thmFeaturedProduct == null ? 0 : thmFeaturedProduct.size();
    }
}
