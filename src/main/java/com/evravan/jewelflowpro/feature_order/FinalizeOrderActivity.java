package com.evravan.jewelflowpro.feature_order;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * The step from the cart to the order, as a placeholder until the orders area writes it: it opens
 * and shows its title.
 */
public class FinalizeOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.finalize_order_title);
    }
}
