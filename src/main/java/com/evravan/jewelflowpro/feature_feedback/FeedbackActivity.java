package com.evravan.jewelflowpro.feature_feedback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.databinding.ActivityFeedbackBinding;

/**
 * The screen after an order is placed, in its plainest form: it shows the order's title and
 * subtitle from the server's answer.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFeedbackBinding binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.feedback);
        binding.tvMsgLabel.setText(getIntent().getStringExtra("title"));
        binding.tvMsgSubtest.setText(getIntent().getStringExtra("subtitle"));
    }
}
