package com.evravan.jewelflowpro.feature_matrix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnProductAddRemoveListener;

/**
 * The product listing, in its plainest form: it opens under its title. The full-screen view tells
 * the listing's listener when it adds or removes a product.
 */
public class ProductViewActivity extends AppCompatActivity {
    public static OnProductAddRemoveListener onProductAddToCartFromFullScreenListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.products);
    }
}
