package com.evravan.jewelflowpro.feature_mirrar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;

/**
 * The virtual try-on screen, in its plainest form: it opens under its title.
 */
public class MirrarJewelleryTryOnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.try_on);
    }
}
