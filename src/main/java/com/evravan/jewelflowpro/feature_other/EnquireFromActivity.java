package com.evravan.jewelflowpro.feature_other;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * The enquiry form that a web page opens through WebViewActivity's bridge, in its plainest form:
 * it opens under its title.
 */
public class EnquireFromActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.enquire);
    }
}
