package com.evravan.jewelflowpro.feature_other;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;

import java.util.ArrayList;

/**
 * Shows one image of a list full size: img_names holds the image urls (a KAM order's paths under
 * the cdn, mode kamOrder), position_vp the one shown.
 */
public class ZoomImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.zoom);
        ImageView image = new ImageView(this);
        setContentView(image);
        ArrayList<String> images = getIntent().getStringArrayListExtra("img_names");
        int position = getIntent().getIntExtra("position_vp", 0);
        String folder = "kamOrder".equals(getIntent().getStringExtra("mode")) ? SingletonClass.getinstance().settings.get("cdn") : "";
        if (images != null && position < images.size())
            GlideApp.with(this).load(folder + images.get(position)).error(R.drawable.default_img).into(image);
    }
}
