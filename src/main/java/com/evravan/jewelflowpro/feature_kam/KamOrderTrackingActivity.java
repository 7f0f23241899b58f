package com.evravan.jewelflowpro.feature_kam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * One KAM order's tracking, in its plainest form: it opens under its title.
 */
public class KamOrderTrackingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.order_tracking);
    }
}
