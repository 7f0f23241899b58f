package com.evravan.jewelflowpro.feature_order_v3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * One order's details with paging (cart style 1), in its plainest form: it opens under its title.
 */
public class OrderV3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.order_details);
    }
}
