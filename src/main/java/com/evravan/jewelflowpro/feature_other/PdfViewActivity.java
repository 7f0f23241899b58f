package com.evravan.jewelflowpro.feature_other;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The PDF catalogue's screen, in its plainest form: it opens under the title its caller gives.
 */
public class PdfViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
