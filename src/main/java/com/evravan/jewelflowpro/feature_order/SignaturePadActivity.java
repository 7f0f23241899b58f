package com.evravan.jewelflowpro.feature_order;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * The customer's signature before the order is sent, in its plainest form: it opens under its title.
 */
public class SignaturePadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.signature);
    }
}
