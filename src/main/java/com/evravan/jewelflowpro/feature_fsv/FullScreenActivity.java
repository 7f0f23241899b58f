package com.evravan.jewelflowpro.feature_fsv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * The product's full-screen view, in its plainest form until the full-screen view lands: it opens
 * under the title it is given (title_text).
 */
public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getIntent().getStringExtra("title_text"));
    }
}
