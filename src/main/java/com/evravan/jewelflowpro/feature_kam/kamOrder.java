package com.evravan.jewelflowpro.feature_kam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * The new KAM order form, in its plainest form: it opens under its title.
 */
public class kamOrder extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.new_order);
    }
}
