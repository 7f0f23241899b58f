/*
 * Handles a tap on a featured-product card: it puts a HotProductCartListener1 in
 * ProductViewActivity's static listener slot, then starts FullScreenActivity for that one product
 * in homescreen mode.
 */
package com.evravan.jewelflowpro.feature_home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.feature_fsv.FullScreenActivity;
import com.evravan.jewelflowpro.feature_matrix.ProductViewActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;

/**
 * Opens a featured product in the full-screen view; what is added to the cart there is reported to
 * the row through HotProductCartListener1, which marks the card.
 */
class ViewHolderClickListener implements View.OnClickListener {
    final HotProductAdapter.ViewHolder viewHolder;
    final Context context;
    final Products product;

    ViewHolderClickListener(HotProductAdapter.ViewHolder viewHolder, Context context, Products product) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Set before startActivity so it is in place when the full-screen view reports to it;
        // being static, it replaces whatever listener was there before.
        ProductViewActivity.onProductAddToCartFromFullScreenListener = new HotProductCartListener1(this, product);
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra("title_text", product.Product_name);
        intent.putExtra("mode", "homescreen");
        intent.putExtra("cat_id", "");
        intent.putExtra("product_id", product.designMasterId);
        // matrix_count 1 with matrix_position 0 describe a list holding only this product, and
        // cat_id is left empty.
        intent.putExtra("matrix_count", 1);
        intent.putExtra("sort", SingletonClass.getinstance().defaultSort);
        intent.putExtra("matrix_position", 0);
        intent.putExtra("which_master", product.designType);
        context.startActivity(intent);
    }
}
